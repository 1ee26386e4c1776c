/*
 * Drives the Huawei pay adapter, huaWei, under Robolectric. Each test builds an order and pays it
 * through thirdSDKPay, then answers the purchase screen through onSDKActivityResult. It then reads
 * the results from shared places: the cancelled orders in ActionRecord, the tracked events, the
 * posts the game server received, the purchases Record still keeps, and the purchases IapClient
 * still reports as owned. IapClient.setPaid(true) makes the answered screen count as paid, and
 * only then does the adapter post the purchase to the server.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gameserver.GameServer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HuaWeiPayTest extends HuaWeiHost {

    /**
     * Builds an order as the game server hands it over. chargeData holds the billing point and
     * product type 0, and prodOrderId is "prod-" plus the platform id, so order("order-5", ...)
     * gives "prod-order-5", which the delivery test finds again in the payload. A null
     * billingPoint makes JSONObject.put drop the key, so "hw_billing_point" is then absent.
     */
    private PayEventData.PayData order(String platformOrderId, String billingPoint) throws Exception {
        PayEventData.PayData payData = new PayEventData.PayData();
        payData.payReq = new PayEventData.PayReq();
        // The purchase screen is started from this activity, which is why pay() reads the started
        // activity for result from game.
        payData.payReq.activity = game;
        payData.orderInfo = new OrderInfo();
        payData.orderInfo.platformOrderId = platformOrderId;
        payData.orderInfo.chargeType = "huawei5.cn.app";
        payData.orderInfo.chargeData = new JSONObject().put("hw_billing_point", billingPoint).put("hw_prod_type", 0);
        payData.orderInfo.prodOrderId = "prod-" + platformOrderId;
        payData.orderInfo.appInfo = "app-info";
        return payData;
    }

    /**
     * Pays from the game's activity and answers the purchase screen; gives its request code.
     */
    private int pay(String platformOrderId) throws Exception {
        huaWei.thirdSDKPay(order(platformOrderId, "coin_6"));
        // The intent the adapter started is handed back as the result data with RESULT_OK, so no
        // real screen is needed; IapClient.setPaid alone decides whether the result is a payment.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        huaWei.onSDKActivityResult(screen.requestCode, Activity.RESULT_OK, screen.intent);
        return screen.requestCode;
    }

    /**
     * Reads the result of the owned-purchases task directly; the tests read 0 as consumed and 1 as
     * still waiting to be consumed.
     */
    private int owned() {
        return Iap.getIapClient(game).obtainOwnedPurchases(new OwnedPurchasesReq()).getResult()
                .getInAppPurchaseDataList().size();
    }

    /**
     * A fresh Record over the same app with the name "" sees what the adapter stored, since
     * Records of one name share their purchases (see RecordTest).
     */
    private int recorded() {
        return new Record(app, "").getmPurchaseMap().size();
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws Exception {
        // Without setPaid, even a RESULT_OK answer cancels the order with code 1, and the adapter
        // then checks the owned list in the pay_fail scene.
        assertEquals(PAY, pay("order-1"));
        assertEquals(List.of("order-1:支付取消:1"), ActionRecord.getCancelled());
        assertTrue(tracked("sdk_c_check_purchased_list_start", "sdk_c_scene=pay_fail"));
    }

    @Test
    public void purchaseRunsFromPayActivityWhileAnotherActivityIsCurrent() throws Exception {
        // Resumes a second activity so that game is no longer in front; the adapter then starts
        // HuaweiPayActivity from game instead of the purchase screen.
        Robolectric.buildActivity(Activity.class).setup();
        huaWei.thirdSDKPay(order("order-2", "coin_6"));
        Intent start = shadowOf(game).getNextStartedActivity();
        assertEquals(HuaweiPayActivity.class.getName(), start.getComponent().getClassName());
        // A second pay while order-2 is pending is refused at once with code 0, and order-2 is
        // left as it was.
        huaWei.thirdSDKPay(order("order-3", "coin_6"));
        assertEquals(List.of("order-3:重复请求:0"), ActionRecord.getCancelled());

        // HuaweiPayActivity is built from the captured intent and launches the purchase screen
        // itself, with the same PAY request code.
        ActivityController<HuaweiPayActivity> host = Robolectric.buildActivity(HuaweiPayActivity.class, start).setup();
        ShadowActivity.IntentForResult screen = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(PAY, screen.requestCode);
        // The first argument matches the pending request; the same intent is passed back again as
        // the result data.
        shadowOf(host.get()).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
        // Index 1 because the refusal of order-3 was recorded first; after the cancel the pay
        // activity finishes itself.
        assertEquals("order-2:支付取消:1", ActionRecord.getCancelled().get(1));
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void orderWithoutBillingPointFails() throws Exception {
        // With no billing point, the order fails with code 0 before any screen is started.
        huaWei.thirdSDKPay(order("order-4", null));
        assertEquals(List.of("order-4:支付失败:0"), ActionRecord.getCancelled());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void paidPurchaseIsDeliveredOnceThenConsumed() throws Exception {
        // This uid comes back both in the payload's userId and in the post's userId.
        SDKWrapper.getInstance().setUid("huawei5:p1");
        IapClient.setPaid(true);
        pay("order-5");

        // Exactly one post: the paid purchase is delivered a single time.
        assertEquals(1, server.getPosts().size());
        Map<String, String> post = server.getPosts().get(0);
        // The server receives the purchase data as raw JSON; parsing it back exposes the developer
        // payload, which carries the order's ids and appInfo.
        InAppPurchaseData purchase = new InAppPurchaseData(post.get("inAppPurchaseData"));
        JSONObject payload = new JSONObject(purchase.getDeveloperPayload());
        assertEquals("order-5", payload.getString("platformOrderId"));
        assertEquals("huawei5:p1", payload.getString("userId"));
        assertEquals("prod-order-5", payload.getString("prodOrderId"));
        assertEquals("app-info", payload.getString("appInfo"));
        assertEquals("order-5", post.get("platformOrderId"));
        assertEquals(purchase.getPurchaseToken(), post.get("purchaseToken"));
        assertEquals(purchase.getOrderID(), post.get("hw_order_id"));
        assertEquals("coin_6", post.get("productId"));
        // "0" is the hw_prod_type that order() puts in chargeData.
        assertEquals("0", post.get("kind"));
        assertEquals("huawei5:p1", post.get("userId"));
        assertEquals("10086", post.get("hw_app_id"));
        // Record held the purchase while it was posted, and dropped it once the server answered.
        assertTrue(tracked("sdk_c_charge_callback_start", "\"sku\":\"coin_6\""));
        assertTrue(tracked("sdk_c_charge_callback_succ", "sdk_c_scene=pay_succ"));
        // Once the server answered, the purchase is both gone from Record and consumed.
        assertEquals(0, recorded());
        assertEquals(0, owned());
    }

    @Test
    public void rejectedDeliveryIsStillConsumed() throws Exception {
        IapClient.setPaid(true);
        pay("order-6");
        // The server answers with code 1 and the callback is tracked as failed, yet the purchase
        // is still dropped and consumed, so nothing is left to deliver again.
        assertTrue(tracked("sdk_c_charge_callback_fail", "sdk_error_code=1"));
        assertEquals(0, recorded());
        assertEquals(0, owned());
    }

    @Test
    public void purchaseKeptWhileServerIsDownIsRedeliveredAtLogin() throws Exception {
        SDKWrapper.getInstance().setUid("huawei5:p1");
        // With the server stopped, the post fails in transport; the purchase then stays both in
        // Record and unconsumed, tracked under the pay_succ scene it came from.
        server.stop();
        IapClient.setPaid(true);
        pay("order-7");
        assertTrue(tracked("sdk_c_charge_callback_fail", "sdk_c_scene=pay_succ"));
        assertEquals(1, recorded());
        assertEquals(1, owned());

        // A new server gets a new address, so SDKWrapper is pointed at it again; the sign-in then
        // redelivers the kept purchase under the init scene and clears both places.
        server = new GameServer();
        SDKWrapper.getInstance().init(game, server.getUrl());
        signIn();
        assertEquals(1, server.getPosts().size());
        assertEquals("order-7", server.getPosts().get(0).get("platformOrderId"));
        assertTrue(tracked("sdk_c_charge_callback_succ", "sdk_c_scene=init"));
        assertEquals(0, recorded());
        assertEquals(0, owned());
    }

    @Test
    public void commandAnswersTheProductList() throws Exception {
        List<String> answers = new ArrayList<>();
        // Each answer is stored as "code msg", so the product list is the JSON after "0 ".
        huaWei.command("{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\",\"productIds\":\"a,b\",\"productType\":0}",
                (code, msg) -> answers.add(code + " " + msg));
        huaWei.command("{\"action\":\"ACTION_UNKNOWN\"}", (code, msg) -> answers.add(code + " " + msg));
        huaWei.command("not json", (code, msg) -> answers.add(code + " " + msg));
        // Four commands give three answers: the one with an empty action gets none, while an
        // unknown action and text that is not JSON each answer with code 1.
        huaWei.command("{\"action\":\"\"}", (code, msg) -> answers.add(code + " " + msg));

        assertEquals(3, answers.size());
        assertTrue(answers.get(0).startsWith("0 "));
        JSONArray products = new JSONArray(answers.get(0).substring(2));
        assertEquals(2, products.length());
        // Both requested ids come back, in the order asked, "b" second.
        assertEquals("b", products.getJSONObject(1).getString("productId"));
        assertTrue(answers.get(1).startsWith("1 "));
        assertTrue(answers.get(2).startsWith("1 "));
    }
}
