/**
 * Stand-in for the game SDK's order, as the game server created it.
 */
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public JSONObject chargeData;
    public String prodOrderId;
    public String appInfo;
}
