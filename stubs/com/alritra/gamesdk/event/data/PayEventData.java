/**
 * Stand-in for the game SDK's pay request.
 */
package com.alritra.gamesdk.event.data;

import android.app.Activity;

import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.Map;

public class PayEventData {
    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
        public OrderInfo orderInfo;
    }

    public static class PayReq {
        public Activity activity;
        public Map<String, Object> extra;
        public String gameId;
    }
}
