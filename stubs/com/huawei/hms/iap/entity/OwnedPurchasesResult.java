/**
 * Stand-in for HMS in-app purchases' owned purchases: purchase data and signatures, index-aligned.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    public int getReturnCode() {
        // Always 0 here; HMS gives the query's real result code.
        return 0;
    }

    public String getErrMsg() {
        return "";
    }
}
