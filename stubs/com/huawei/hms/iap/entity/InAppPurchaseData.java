/**
 * Stand-in for HMS in-app purchases' purchase data, read from its JSON.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    public int getKind() {
        return json.optInt("kind");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getPayOrderId() {
        return json.optString("payOrderId");
    }
}
