/**
 * Stand-in for HMS in-app purchases (a billing service: plain). The purchase screen answers
 * unpaid (60000, cancelled) unless a test's own call to setPaid(true) says the user paid; a paid
 * purchase is owned until it is consumed.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.PURCHASE";
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();
    private static boolean paid;

    public static void setPaid(boolean userPays) {
        paid = userPays;
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        // Each requested id becomes a product, with no price, where HMS returns only products
        // configured for the app.
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId, req.getPriceType()));
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    /**
     * The purchase screen carries the request; the host hands it back as the screen's result.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent(ACTION_PURCHASE).putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType()).putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, "success", screen)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!paid) {
            return new PurchaseResultInfo(60000, "cancelled", null, null);
        }
        Map<String, Object> purchase = new HashMap<>();
        String purchaseToken = UUID.randomUUID().toString();
        purchase.put("productId", data.getStringExtra("productId"));
        purchase.put("developerPayload", data.getStringExtra("developerPayload"));
        purchase.put("orderId", UUID.randomUUID().toString());
        purchase.put("payOrderId", UUID.randomUUID().toString());
        purchase.put("purchaseToken", purchaseToken);
        purchase.put("kind", data.getIntExtra("priceType", 0));
        String purchaseData = new JSONObject(purchase).toString();
        // A hex hash code, not the RSA signature HMS makes with the app's key, so RSA checks on it
        // fail.
        String signature = Integer.toHexString(purchaseData.hashCode());
        OWNED.put(purchaseToken, new String[]{purchaseData, signature});
        return new PurchaseResultInfo(0, "success", purchaseData, signature);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> purchases = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        // The request's price type is ignored: all unconsumed purchases are listed, where HMS
        // lists only those of that type.
        for (String[] owned : OWNED.values()) {
            purchases.add(owned[0]);
            signatures.add(owned[1]);
        }
        return new Task<>(new OwnedPurchasesResult(purchases, signatures), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (OWNED.remove(req.getPurchaseToken()) == null) {
            return new Task<>(null, new IapApiException(new Status(60051, "product not owned")));
        }
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }
}
