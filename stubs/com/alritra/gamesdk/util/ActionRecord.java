/**
 * Stand-in for the game SDK's order record: each cancelled order is logged and kept, as
 * "platformOrderId:msg:code", for the host to read.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.event.data.PayEventData;

import java.util.ArrayList;
import java.util.List;

public class ActionRecord {
    private static final List<String> CANCELLED = new ArrayList<>();

    public static void cancelOrder(String platformOrderId, String chargeType, String msg, int code) {
        cancelOrder(platformOrderId, chargeType, msg, code, null);
    }

    public static void cancelOrder(String platformOrderId, String chargeType, String msg, int code,
                                   PayEventData.PayData payData) {
        SDKLog.i("cancelOrder " + platformOrderId + " " + chargeType + " " + msg + " " + code);
        CANCELLED.add(platformOrderId + ":" + msg + ":" + code);
    }

    public static List<String> getCancelled() {
        return CANCELLED;
    }
}
