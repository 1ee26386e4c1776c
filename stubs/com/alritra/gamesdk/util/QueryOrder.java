/**
 * Stand-in for the game SDK's order query, which asks the game server how an order stands; here
 * it only logs the order.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.event.data.PayEventData;

public class QueryOrder {
    public void queryOrderStatus(PayEventData.PayData payData) {
        SDKLog.i("queryOrderStatus " + (payData != null ? payData.orderInfo.platformOrderId : null));
    }
}
