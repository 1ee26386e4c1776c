/*
 * Connects the game SDK to the HMS account, games and in-app-purchase services. It initialises the
 * HMS game client, then signs the player in silently and falls back to the sign-in activity; the
 * resulting tokens go to SDKSnsLogin. A payment runs from thirdSDKPay through realPay to the
 * purchase result in onSDKActivityResult. Every purchase the client learns of goes through
 * notifyServer: a fresh payment, an entry from the owned-purchase query, or one cached in Record.
 * notifyServer posts it to the server callback endpoint and, once the server replies, consumes it
 * with HMS and drops it from the cache. mPurchaseTokenMap keeps each token from being posted
 * twice, and mPayData, hwBillingPoint and the login fields carry state from each starting call to
 * its asynchronous result.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.data.ApiResult;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Adapter instance holding the login and payment state for one activity. mRecord is the only
 * static field, so the purchase cache is shared by every instance and outlives any one of them.
 */
public class HuaWei {

    /**
     * Request code passed to startActivityForResult for the sign-in intent, and matched in
     * onSDKActivityResult to route that result to the login branch.
     */
    private static final int LOGIN = 1008888;
    /**
     * Request code for the purchase resolution started in realPay; onSDKActivityResult routes
     * results carrying it to the payment branch. The pay-page tracking events also send it as
     * sdk_event_tips.
     */
    private static final int PAY = 1006666;
    /**
     * Purchase cache keyed by purchase token, filled on a successful payment and emptied entry by
     * entry after the server replies. It is created lazily with the activity wherever it is first
     * needed.
     */
    private static Record mRecord;
    /**
     * The only action name command accepts; any other non-empty action is answered with an error
     * code.
     */
    private static final String ACTION_GET_SKU_DETAILS_LIST = "ACTION_GET_SKU_DETAILS_LIST";
    /**
     * Activity set by init and used for every HMS client call, the sign-in intent and the fallback
     * purchase receiver, so init must run before login, payment or command calls.
     */
    private Activity activity;

    /**
     * Registers the application with HMS, adds the channel pay type to ThirdSDKManager, and
     * installs lifecycle callbacks. The callbacks keep currentAct pointing at the activity that
     * most recently reached created, started or resumed. Paused, stopped, saved and destroyed
     * events leave currentAct unchanged, so it can still point at an activity that has already
     * finished.
     */
    public void applicationOnCreate(Application application) {
        HuaweiMobileServicesUtil.setApplication(application);
        // The same pay-type string is reused as sdk_pay_type in the tracking events throughout
        // this class.
        ThirdSDKManager.getIns().addSpecialPayType("huawei5.cn.app");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
    }

    /**
     * Latest activity seen by the lifecycle callbacks; thirdSDKPay compares it with SDKWrapper's
     * activity to decide whether to relay the payment through HuaweiPayActivity.
     */
    private Activity currentAct;

    /**
     * Stores the activity and starts HMS initialisation with no callback, so a failure here is
     * only tracked and logged. It then checks for an app update, creates an empty token map and
     * creates the Record cache if absent. Finally it subscribes to LOGIN_SUCCESS_DATA so that a
     * purchase sweep runs after a login succeeds.
     */
    public void init(Activity activity) {

        this.activity = activity;
        channelInitAfterUserAccepted(activity, "init", null);
        checkUpdata();
        // Replacing the map forgets every token submitted before this call, so a later sweep can
        // post those purchases again.
        mPurchaseTokenMap = new HashMap<>();
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }
        // The sweep on login success re-posts owned and cached purchases under scene "init", which
        // covers payments left unreported from an earlier session.
        EventBus.subscribe("LOGIN_SUCCESS_DATA", new EventHandler<LoginInfo>() {
            @Override
            public void call(LoginInfo obj) {
                SDKLog.i("---LOGIN_SUCCESS_DATA:---" + "HUAWEI5" + " ");
                //登录完成补发
                checkPurchase("init");
            }
        });
    }

    /**
     * Initialises the HMS Jos apps client with the game auth parameters and an anti-addiction
     * callback. Success sets hasInit and reports callback(0, ""). Failure with ApiException status
     * 7401 finishes the activity and kills the process. Status -10 or 907135003 calls this method
     * again with the same arguments and returns before the callback is invoked, so the caller
     * hears only the outcome of a later attempt. Other failures report callback(1, message). type
     * is only a tracking tag, "init" or "login".
     */
    private void channelInitAfterUserAccepted(Activity activity, String type, final SDKCallBack.Base1 callback) {
        ResourceLoaderUtil.setmContext(activity);
        AccountAuthParams mAuthParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AppParams appParams;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channle_init_start",
                getParamsBuilder().append("sdk_event_tips", type).append("sdk_channle_init_type", "huawei5"));
        // When HMS calls onExit, a verification event is tracked with the current stack frame's
        // method and line, and the login is failed with code 4.
        appParams = new AppParams(mAuthParam, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                SDKLog.i("AntiAddictionCallback onExit");
                IGASDK gasdk = GASDKMnanger.getGASDK();
                gasdk.track("sdk_c_verify",
                        SDKParamsBuilder.newInstance()
                                .append("sdk_interface_type", Thread.currentThread().getStackTrace()[2].getMethodName())
                                .append("sdk_code_line", String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber())));
                LoginManager.getInstance().loginFailed(4, "用户未成年");
            }
        });
        appsClient.init(appParams)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        hasInit = true;
                        SDKLog.i("init success");
                        GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channle_init_success",
                                getParamsBuilder().append("sdk_event_tips", type).append("sdk_channle_init_type", "huawei5"));
                        if (callback != null) {
                            callback.callback(0, "");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        SDKLog.i("init failed, " + e.getMessage());
                        GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channle_init_failed",
                                getParamsBuilder().append("sdk_event_tips", type).append("sdk_channel_error_msg", e.getMessage()).append("sdk_channle_init_type", "huawei5"));
                        // Only ApiException carries a status code; other exception types go
                        // straight to the failure callback.
                        if (e instanceof ApiException) {
                            int code = ((ApiException) e).getStatusCode();
                            if (code == 7401) {
                                // 该错误码下退出应用
                                activity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                            // There is no retry counter, so each of these codes leads to another
                            // attempt and another start and failure event.
                            if (code == -10 || code == 907135003) {
                                // 这些错误码下重新初始化
                                channelInitAfterUserAccepted(activity, type, callback);
                                return;
                            }
                            if (callback != null) {
                                callback.callback(1, e.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.callback(1, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Takes the result of the sign-in intent or the purchase resolution; the host or
     * HuaweiPayActivity must forward it here. For LOGIN, a successful auth result moves on to
     * fetching the player, and a failure is tracked and reported to LoginManager. For PAY, the
     * purchase result is parsed and split into success (0), user cancel (60000) and every other
     * return code.
     */
    public void onSDKActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN) {
            Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
            if (task.isSuccessful()) {
                AuthAccount authHuaweiId = task.getResult();
                currentPlayerInfo(authHuaweiId);
            } else {
                // The exception is cast to ApiException to read the HMS status code that is logged
                // and tracked.
                SDKLog.i("sign in failed : " + ((ApiException) task.getException()).getStatusCode());
                // Fills defaults in case this result arrives without login() having set the
                // fields: track id "" and login type "huawei5".
                loginTrackId = TextUtils.isEmpty(loginTrackId) ? "" : loginTrackId;
                mLoginType = TextUtils.isEmpty(mLoginType) ? "huawei5" : mLoginType;
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail",
                        SDKParamsBuilder.newInstance().append("sdk_channel_error_code", String.valueOf(((ApiException) task.getException()).getStatusCode()))
                                .append("sdk_channel_error_msg", task.getException().getMessage())
                                .append("sdk_login_track_id", loginTrackId)
                                .append("sdk_login_channel_type", mLoginType)
                                .append("sdk_event_tips", mType)
                                .append("sdk_event_type", "abnormal"));
                // The status is compared in string form, so status 7021 gives "7021" and fails the
                // login with code 8; any other status fails it with code 2 and the exception
                // message.
                if ("7021".equals(String.valueOf(((ApiException) task.getException()).getStatusCode()))) {
                    LoginManager.getInstance().loginFailed(8, "登录失败", mLoginData);
                } else {
                    LoginManager.getInstance().loginFailed(2, task.getException().getMessage(), mLoginData);
                }
            }
        }
        if (requestCode == PAY) {
            // A result without data, or arriving before init set the activity, is dropped with
            // only a log line, so no cancel or sweep happens for it.
            if (data == null) {
                SDKLog.e("data is null");
                return;
            }
            if (activity == null) {
                SDKLog.e("activity is null");
                return;
            }

            // Parsing uses the init activity's IAP client even when the purchase was launched from
            // the relay activity.
            PurchaseResultInfo result = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            switch (result.getReturnCode()) {
                // The purchase is cached in Record under its token before the server is told, so
                // later sweeps in obtainSPPurchases can post it again until consumeSPPurchases
                // removes it.
                case 0:
                    //支付成功
                    if (mRecord == null) {
                        mRecord = new Record(activity, "");
                    }
                    String inAppPurchaseData = result.getInAppPurchaseData();
                    String inAppDataSignature = result.getInAppDataSignature();
                    HwIapManager.CachePurchase cachePurchase = new HwIapManager.CachePurchase();
                    try {
                        cachePurchase.setPurchaseData(inAppPurchaseData);
                        cachePurchase.setSignature(inAppDataSignature);
                        cachePurchase.setUserId(SDKWrapper.getInstance().getUid());
                        cachePurchase.setOrderTrackId(SDKParamsBuilder.getOrderTrackId());
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        // platformOrderId is read back from the developer payload JSON that
                        // realPay wrote. If the payload lacks it, or any line in this block
                        // throws, the rest of the block is skipped, including addPurchase and the
                        // success event. notifyServer below still runs.
                        cachePurchase.setOrderId(new JSONObject(inAppPurchaseDataBean.getDeveloperPayload()).getString("platformOrderId"));
                        cachePurchase.setSku(inAppPurchaseDataBean.getProductId());
                        cachePurchase.setChannelProdId(inAppPurchaseDataBean.getOrderID());
                        cachePurchase.setKind(String.valueOf(inAppPurchaseDataBean.getKind()));
                        // mPayData is the order realPay stored just before starting the
                        // resolution; without it the game id is left unset.
                        if (mPayData != null && mPayData.payReq != null) {
                            cachePurchase.setGameId(mPayData.payReq.gameId);
                        }
                        // Key is the purchase token, the same key notifyServer uses for
                        // deduplication and consumeSPPurchases uses for removal.
                        mRecord.addPurchase(inAppPurchaseDataBean.getPurchaseToken(), cachePurchase);

                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_succ",
                                getParamsBuilder(mPayData).append("sdk_channel_purchase_signature", inAppDataSignature).append("sdk_billing_point", hwBillingPoint)
                                        .append("sdk_channel_order_id", inAppPurchaseDataBean.getOrderID()).append("sdk_channel_purchase_token", inAppPurchaseDataBean.getPurchaseToken())
                                        .append("sdk_sp1_data", cachePurchase.toString()).append("sdk_channel_order_info", inAppPurchaseData)
                                        .append("sdk_event_type", "normal"));
                    } catch (Exception e) {
                        SDKLog.e("onActivityResult Exception for " + e.getMessage());
                    }
                    SDKLog.e("===> ORDER_STATE_SUCCESS = " + result.getInAppPurchaseData());
                    // Scene "pay_succ" makes notifyServer track with mPayData's order fields.
                    // Because notifyServer records the token in mPurchaseTokenMap before posting,
                    // the redelivery sweep started two lines below skips this purchase when it
                    // comes back from the owned list or from Record. It posts it again only if the
                    // post has already failed.
                    notifyServer(inAppPurchaseData, inAppDataSignature, "pay_succ");
                    new QueryOrder().queryOrderStatus(mPayData);
                    checkPurchase("pay_succ_redelivery");
                    break;
                // A user cancel cancels the order with reason "支付取消" and flag 1, then sweeps so
                // any purchase left pending is still posted.
                case 60000:
                    //用户取消支付
                    SDKLog.e("===> ORDER_STATE_CANCEL = " + result.getErrMsg());
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                            getParamsBuilder(mPayData)
                                    .append("sdk_billing_point", hwBillingPoint)
                                    .append("sdk_channel_error_code", String.valueOf(result.getReturnCode()))
                                    .append("sdk_channel_error_msg", result.getErrMsg())
                                    .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(mPayData.orderInfo.platformOrderId, mPayData.orderInfo.chargeType, "支付取消", 1, mPayData);
                    checkPurchase("pay_fail");
                    break;
                // Any other return code cancels with "支付失败" and flag 0; the error message is
                // logged alongside the purchase data, which may be null here.
                default:
                    //支付失败
                    SDKLog.e("===> OrderStatusCode.ORDER_STATE_FAILED = code=" + result.getReturnCode() + " msg=" + result.getInAppPurchaseData());
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                            getParamsBuilder(mPayData).append("sdk_billing_point", hwBillingPoint).append("sdk_channel_error_code", String.valueOf(result.getReturnCode()))
                                    .append("sdk_channel_error_msg", result.getErrMsg()).append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(mPayData.orderInfo.platformOrderId, mPayData.orderInfo.chargeType, "支付失败", 0, mPayData);
                    checkPurchase("pay_fail");
                    break;
            }
        }
    }

    /**
     * mType, mLoginType, mLoginData and loginTrackId carry the login context from login() to the
     * asynchronous sign-in and player results, which read them for tracking and for the
     * LoginManager callbacks.
     */
    private String mType;
    private String mLoginType;
    private LoginEventData.Login mLoginData;
    private String loginTrackId;

    /**
     * If HMS is not initialised yet, starts initialisation and calls itself again when it
     * succeeds, or fails the login with code 2. Otherwise it reads the track id from login.extras,
     * with "" when missing, and the channel name from login.sdkName, with "huawei5" when missing.
     * It stores both as shared state and tries a silent sign-in. When the silent sign-in fails,
     * the full-screen sign-in activity is started with LOGIN, and its result must come back
     * through onSDKActivityResult.
     */
    public void login(LoginEventData.Login login, String type) {
        if (!hasInit) {
            channelInitAfterUserAccepted(activity, "login", new SDKCallBack.Base1() {
                @Override
                public void callback(int code, String msg) {
                    if (code == 0) {
                        login(login, type);
                    } else {
                        LoginManager.getInstance().loginFailed(2, msg, login);
                    }
                }
            });
            return;
        }
        // Example: extras {"sdk_login_track_id": "t1"} gives "t1"; a null login, null extras or an
        // empty value all give "".
        String trackId = (login != null && login.extras != null && !TextUtils.isEmpty(login.extras.get("sdk_login_track_id"))) ? login.extras.get("sdk_login_track_id") : "";
        String loginType = login != null && !TextUtils.isEmpty(login.sdkName) ? login.sdkName : "huawei5";
        GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_start",
                SDKParamsBuilder.newInstance().append("sdk_login_track_id", trackId)
                        .append("sdk_login_channel_type", loginType)
                        .append("sdk_event_tips", type)
                        .append("sdk_event_type", "normal"));
        mLoginData = login;
        mType = type;
        mLoginType = loginType;
        loginTrackId = trackId;
        AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams();
        // The cached service from getHuaweiService is used, so the sign-in intent below and logout
        // talk to the same AccountAuthService.
        getHuaweiService(activity).silentSignIn().addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authHuaweiId) {
                SDKLog.i("silentSignIn succ:" + authHuaweiId.getOpenId());
                currentPlayerInfo(authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                SDKLog.i("sign failed status:" + e.getMessage());
                Intent intent = getHuaweiService(activity).getSignInIntent();
                intent.putExtra("intent.extra.isfullscreen", true);
                activity.startActivityForResult(intent, LOGIN);
            }
        });
    }

    /**
     * Packs the HMS account and player into a login for SDKSnsLogin. The user name is the player
     * id prefixed with "huawei5:", for example "huawei5:123" for player "123", and the ID token
     * serves as the access token. ext carries the authorization code, open id, the player's
     * signature fields, level and the configured app id, with the pending mLoginData passed along.
     */
    private void snsLogin(Player player, AuthAccount authHuaweiId) {
        String authorizationCode = authHuaweiId.getAuthorizationCode();
        String id_token = authHuaweiId.getIdToken();
        String user_id = "huawei5:" + player.getPlayerId();
        String access_token = id_token;
        String user_name = user_id;
        Bundle ext = new Bundle();
        ext.putString("ignore", "0");
        ext.putString("id_token", id_token);
        ext.putString("authorization_code", authorizationCode);
        ext.putString("open_id", authHuaweiId.getOpenId());
        ext.putString("player_id", player.getPlayerId());
        ext.putString("player_ts", player.getSignTs());
        ext.putString("player_level", String.valueOf(player.getLevel()));
        ext.putString("player_sign", player.getPlayerSign());
        ext.putString("hw_app_id", ThirdSDKManager.getString("huaWei_appId"));
        ext.putString("deviceName", "");
        SDKSnsLogin.getIns().snsLogin(
                user_name,
                access_token,
                ext,
                null,
                mLoginData);
    }

    /**
     * Asks the HMS games client for the current player. On success it tracks the channel login as
     * succeeded and hands the player and account to snsLogin. On failure it tracks the error and
     * fails the login with code 2. Both the silent sign-in and the sign-in activity result arrive
     * here.
     */
    private void currentPlayerInfo(final AuthAccount authHuaweiId) {
        Task<Player> getPlayersClientTask = Games.getPlayersClient(activity).getCurrentPlayer();
        // Same defaults as in onSDKActivityResult, for a sign-in result that arrives without
        // login() having run.
        loginTrackId = TextUtils.isEmpty(loginTrackId) ? "" : loginTrackId;
        mLoginType = TextUtils.isEmpty(mLoginType) ? "huawei5" : mLoginType;
        getPlayersClientTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                SDKLog.i("getPlayerInfo Success, player info: " + player.toString());
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_succ",
                        SDKParamsBuilder.newInstance().append("sdk_login_track_id", loginTrackId)
                                .append("sdk_login_channel_type", mLoginType)
                                .append("sdk_event_tips", mType)
                                .append("sdk_event_type", "normal"));
                snsLogin(player, authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The error code starts as "exception_params"; for an ApiException the numeric
                // status is appended under the same key.
                ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                        .append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_login_track_id", loginTrackId)
                        .append("sdk_login_channel_type", mLoginType)
                        .append("sdk_event_tips", mType)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    SDKLog.e("getPlayerInfo failed, status: " + apiException.getStatusCode());
                    paramsBuilder.append("sdk_channel_error_code", String.valueOf(apiException.getStatusCode()));
                }
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail", paramsBuilder);
                LoginManager.getInstance().loginFailed(2, e.getMessage(), mLoginData);
            }
        });
    }

    /**
     * Signs out of the cached service and, whether sign-out succeeds or fails, reports loginFailed
     * with code 4 so LoginManager treats the session as ended.
     */
    public void logout() {
        getHuaweiService(activity).signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                SDKLog.i("signOut complete");
                LoginManager.getInstance().loginFailed(4, "退出登录", mLoginData);
            }
        });
    }

    /**
     * Shows the HMS floating buoy on resume; a null activity is ignored. onPause hides it in the
     * same way.
     */
    public void onResume(Activity activity) {
        if (activity != null) {
            Games.getBuoyClient(activity).showFloatWindow();
        }
    }

    public void onPause(Activity activity) {
        if (activity != null) {
            Games.getBuoyClient(activity).hideFloatWindow();
        }
    }

    /**
     * True while a payment is being relayed through HuaweiPayActivity; a second relayed request
     * during that time is rejected. lockPay sets it, and unlockPay or the 10-second timer in
     * lockPay clears it.
     */
    private volatile boolean hasPaying;
    /**
     * Channel product id of the latest direct payment, read by the result tracking in
     * onSDKActivityResult, which has no payData of its own.
     */
    private String hwBillingPoint;

    /**
     * Two paths. A request whose activity is not HuaweiPayActivity is relayed while SDKWrapper's
     * activity differs from currentAct: the relay activity is started, and from its startActivity
     * callback this method is called again with payReq.activity set to the relay, which takes the
     * direct path. Otherwise, including when the game activity is still currentAct, the channel
     * product id is read from chargeData and realPay starts at once.
     */
    public synchronized void thirdSDKPay(PayEventData.PayData payData) {
        SDKLog.i("run: thirdSDKPay: 1" + payData.payReq.activity);
        if (!(payData.payReq.activity instanceof HuaweiPayActivity) && SDKWrapper.getInstance().getAct() != currentAct) {
            // A second relayed request while one is open is tracked as sdk_c_pay_fail with code 5
            // and its order is cancelled with reason "重复请求".
            if (hasPaying) {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail",
                        getParamsBuilder(payData).append("sdk_error_msg", "华为支付处理中，请稍后重试")
                                .append("sdk_error_code", String.valueOf(5))
                                .append("sdk_event_type", "abnormal"));
                ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "重复请求", 0);
                return;
            }
            lockPay();
            // The callback object is the link between the relay activity and this class. Only
            // results received while payReq.activity is the relay unlock payments, reach
            // onSDKActivityResult and finish the relay.
            HuaweiPayActivity.startHWPayActivity(activity, new PayActivityCallback() {
                @Override
                public void startActivity(Activity activity) {
                    payData.payReq.activity = activity;
                    SDKLog.i("run: startActivity: " + (payData.payReq.activity instanceof HuaweiPayActivity));
                    thirdSDKPay(payData);
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_payment_page_start",
                            getParamsBuilder(payData).append("sdk_event_tips", String.valueOf(PAY))
                                    .append("sdk_event_type", "normal"));
                }

                @Override
                public void destoryActivity(Activity activity) {
                    SDKLog.i("run: destoryActivity: " + (payData.payReq.activity instanceof HuaweiPayActivity));
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_payment_page_finish",
                            getParamsBuilder(payData).append("sdk_event_tips", String.valueOf(PAY))
                                    .append("sdk_event_type", "normal"));
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    SDKLog.i("run: onActivityResult: " + (payData.payReq.activity instanceof HuaweiPayActivity));
                    if (payData.payReq.activity instanceof HuaweiPayActivity) {
                        unlockPay();
                        onSDKActivityResult(requestCode, resultCode, data);
                        payData.payReq.activity.finish();
                    }
                }
            });
        } else {
            // optString gives "" when hw_billing_point is missing, and realPay then fails the
            // order before contacting HMS.
            hwBillingPoint = payData.orderInfo.chargeData.optString("hw_billing_point");
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_start",
                    getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                            .append("sdk_event_type", "normal"));
            realPay(payData, hwBillingPoint);
        }

    }

    /**
     * Hooks HuaweiPayActivity calls on this class: startActivity once it exists, destoryActivity
     * when it ends, and onActivityResult with the purchase result it received.
     */
    public interface PayActivityCallback {
        void startActivity(Activity activity);

        void destoryActivity(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Sets the lock and schedules a new Timer to clear it after 10000 ms, so a relay that never
     * reports a result still lets payments through ten seconds later.
     */
    private void lockPay() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SDKLog.i("run: lockPay time out");
                hasPaying = false;
            }
        }, 10000);
        hasPaying = true;
    }

    private void unlockPay() {
        hasPaying = false;
    }

    /**
     * Callback of the latest command call; getProductInfo's listeners answer only this one, so a
     * newer request replaces the receiver of an older one still in flight.
     */
    private SDKCallBack.Extend getProductInfoCallback;
    /**
     * Payment whose purchase UI is showing; realPay sets it just before starting the resolution,
     * and onSDKActivityResult and notifyServer read it for the order fields and for tracking.
     */
    private PayEventData.PayData mPayData;

    /**
     * Queries HMS for product details. productIds is split on commas without trimming, so "a,b"
     * asks for ["a", "b"] while "a, b" asks for ["a", " b"], and "" asks for [""]. type is passed
     * as the price type. Success returns the product list as Gson JSON with code 0. Failure
     * returns code 1 with "code=N,msg=..." for an IapApiException and "msg=..." otherwise.
     */
    private void getProductInfo(int type, String productIds) {
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_start",
                SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_event_tips", String.valueOf(type))
                        .append("sdk_event_type", "normal"));
        List<String> productIdList = Arrays.asList(productIds.split(","));
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(type);
        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_succ",
                        SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app")
                                .append("sdk_event_tips", String.valueOf(type))
                                .append("sdk_event_type", "normal"));
                SDKLog.e("===> getProductInfo");
                // Obtain the commodity information sent by HUAWEI IAP.
                List<ProductInfo> productList = result.getProductInfoList();

                if (getProductInfoCallback != null) {
                    getProductInfoCallback.callback(0, new Gson().toJson(productList));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int errorCode = apiException.getStatusCode();
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_fail",
                            SDKParamsBuilder.newInstance().append("sdk_channel_error_msg", e.getMessage())
                                    .append("sdk_channel_error_code", String.valueOf(errorCode))
                                    .append("sdk_pay_type", "huawei5.cn.app")
                                    .append("sdk_event_type", "abnormal"));

                    if (getProductInfoCallback != null) {
                        getProductInfoCallback.callback(1, "code=" + errorCode + "," + "msg=" + apiException.getMessage());
                    }
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_fail",
                            SDKParamsBuilder.newInstance().append("sdk_channel_error_msg", e.getMessage())
                                    .append("sdk_channel_error_code", "defualt_params")
                                    .append("sdk_pay_type", "huawei5.cn.app")
                                    .append("sdk_event_type", "abnormal"));
                    if (getProductInfoCallback != null) {
                        getProductInfoCallback.callback(1, "msg=" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Starts an HMS purchase for one order. The price type comes from chargeData's hw_prod_type;
     * optInt gives 0 when it is missing, the consumable type per the comment in
     * obtainOwnedPurchases. An empty channel product id fails the order immediately. Every failure
     * path tracks the error, cancels the order with "支付失败" and flag 0, and sweeps with scene
     * "pay_fail". A purchase UI, when HMS offers one, returns its result under PAY.
     */
    private void realPay(final PayEventData.PayData payData, final String hwBillingPoint) {

        //得到订单
        OrderInfo order = payData.orderInfo;

        int mPriceType = order.chargeData.optInt("hw_prod_type");
        final String platformOrderId = order.platformOrderId;

        if (TextUtils.isEmpty(hwBillingPoint)) {
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                    getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                            .append("sdk_channel_error_code", "defualt_params")
                            .append("sdk_channel_error_msg", "渠道商品ID信息为空")
                            .append("sdk_event_type", "abnormal"));
            ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "支付失败", 0, payData);
            checkPurchase("pay_fail");
            return;
        }
        SDKLog.i("huawei billing:" + hwBillingPoint + "  ,type=" + mPriceType);
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(hwBillingPoint);
        req.setPriceType(mPriceType);
        // The developer payload travels with the purchase and is parsed back for platformOrderId
        // in onSDKActivityResult and notifyServer. If a put throws, the payload is still sent with
        // the keys added before the throw.
        JSONObject mDeveloperPayload = new JSONObject();
        try {
            mDeveloperPayload.put("platformOrderId", platformOrderId);
            mDeveloperPayload.put("userId", SDKWrapper.getInstance().getUid());
            mDeveloperPayload.put("prodOrderId", order.prodOrderId);
            mDeveloperPayload.put("appInfo", order.appInfo);
        } catch (Exception e) {
            SDKLog.e("setDeveloperPayload fail ====> " + e.getMessage());
        }
        req.setDeveloperPayload(mDeveloperPayload.toString());
        // The purchase UI reports to the activity that started it. The relay activity forwards
        // results through PayActivityCallback; otherwise the init activity's host must call
        // onSDKActivityResult.
        Activity receiveHuaWeiResultAty = payData.payReq.activity instanceof HuaweiPayActivity ? payData.payReq.activity : activity;
        SDKLog.i("run：" + "receiveHuaWeiResultAty 1: " + receiveHuaWeiResultAty.getClass().getSimpleName());
        Task<PurchaseIntentResult> task = Iap.getIapClient(receiveHuaWeiResultAty).createPurchaseIntent(req);
        task.getResult();
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // A resolution is the HMS purchase screen; without one the purchase cannot
                // continue and is handled as a failure with the returned code.
                if (status.hasResolution()) {
                    try {
                        // mPayData is set only here, just before the UI starts, so the result
                        // branch reads the order being paid.
                        mPayData = payData;
                        status.startResolutionForResult(receiveHuaWeiResultAty, PAY);
                    } catch (Exception exp1) {
                        SDKLog.e("===> " + exp1.getMessage());
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                                getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                                        .append("sdk_channel_error_code", "exception_params")
                                        .append("sdk_channel_error_msg", exp1.getMessage())
                                        .append("sdk_event_type", "abnormal"));
                        ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "支付失败", 0, payData);
                        checkPurchase("pay_fail");
                    }
                } else {
                    SDKLog.e("===> " + result.getErrMsg());
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                            getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                                    .append("sdk_channel_error_code", String.valueOf(result.getReturnCode()))
                                    .append("sdk_channel_error_msg", result.getErrMsg())
                                    .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "支付失败", 0, payData);
                    checkPurchase("pay_fail");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                            getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                                    .append("sdk_channel_error_code", String.valueOf(returnCode))
                                    .append("sdk_channel_error_msg", e.getMessage())
                                    .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "支付失败", 0, payData);
                    checkPurchase("pay_fail");
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
                            getParamsBuilder(payData).append("sdk_billing_point", hwBillingPoint)
                                    .append("sdk_channel_error_code", "exception_params")
                                    .append("sdk_channel_error_msg", e.getMessage())
                                    .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(payData.orderInfo.platformOrderId, payData.orderInfo.chargeType, "支付失败", 0, payData);
                    checkPurchase("pay_fail");
                }
            }
        });
    }

    /**
     * Entry point for the redelivery sweep; it covers consumables, priceType 0, and through
     * obtainOwnedPurchases also the Record cache.
     */
    private void checkPurchase(String type) {
        // 0: consumable
        obtainOwnedPurchases(0, type);
    }

    /**
     * Lists the purchases HMS still holds for priceType type and posts each one through
     * notifyServer under scene sc. An empty list is tracked as success, and a null result or list
     * is tracked as failure. For type 0 the Record cache is walked afterwards, whether the query
     * succeeds or fails, so cached purchases are posted even when HMS cannot be reached.
     */
    private void obtainOwnedPurchases(final int type, final String sc) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_start",
                SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_event_tips", String.valueOf(type))
                        .append("sdk_c_scene", sc)
                        .append("sdk_event_type", "normal"));
        // priceType: 0: consumable; 1: non-consumable; 2: subscription.
        ownedPurchasesReq.setPriceType(type);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {

                if (result != null && result.getInAppPurchaseDataList() != null) {
                    if (result.getInAppPurchaseDataList().size() == 0) {
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_succ",
                                SDKParamsBuilder.newInstance().append("sdk_channel_error_msg", "getInAppPurchaseDataList size == 0")
                                        .append("sdk_pay_type", "huawei5.cn.app")
                                        .append("sdk_event_tips", String.valueOf(type))
                                        .append("sdk_c_scene", sc)
                                        .append("sdk_event_type", "normal"));
                    } else {
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            // Signatures are matched to purchase data by position in the two
                            // parallel lists.
                            String inAppSignature = result.getInAppSignature().get(i); // An in-app signature corresponding to the InAppPurchaseData object.
                            SDKLog.e("====> obtainOwnedPurchases onSuccess for " + type + "   detail = " + inAppPurchaseData);
                            // A purchase that fails to parse only skips this tracking event;
                            // notifyServer below is still called with its raw data.
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_succ",
                                        SDKParamsBuilder.newInstance()
                                                .append("sdk_channel_order_info", inAppPurchaseData)
                                                .append("sdk_channel_order_id", inAppPurchaseDataBean.getOrderID())
                                                .append("sdk_channel_purchase_token", inAppPurchaseDataBean.getPurchaseToken())
                                                .append("sdk_channel_purchase_signature", inAppSignature)
                                                .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(inAppPurchaseDataBean.getPurchaseToken()) : "")
                                                .append("sdk_pay_type", "huawei5.cn.app")
                                                .append("sdk_event_tips", String.valueOf(type))
                                                .append("sdk_c_scene", sc)
                                                .append("sdk_event_type", "normal"));
                            } catch (Exception e) {
                                SDKLog.e("notifyServer Exception for " + e.getMessage());
                            }
                            notifyServer(inAppPurchaseData, inAppSignature, sc);
                        }
                    }
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_fail",
                            SDKParamsBuilder.newInstance().append("sdk_channel_error_code", String.valueOf(result != null ? result.getReturnCode() : "defualt_params"))
                                    .append("sdk_channel_error_msg", result != null ? result.getErrMsg() : "")
                                    .append("sdk_pay_type", "huawei5.cn.app")
                                    .append("sdk_event_tips", String.valueOf(type))
                                    .append("sdk_c_scene", sc)
                                    .append("sdk_event_type", "abnormal"));
                }
                if (type == 0) {
                    obtainSPPurchases(sc);
                }
                SDKLog.e("====> obtainOwnedPurchases onSuccess for " + type);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                SDKLog.e("====> obtainOwnedPurchases onFailure ：" + e.getMessage());
                ParamsBuilder builder = SDKParamsBuilder.newInstance().append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", sc)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof IapApiException) {
                    builder.append("sdk_channel_error_code", String.valueOf(((IapApiException) e).getStatusCode()));
                }
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_fail", builder);
                if (type == 0) {
                    obtainSPPurchases(sc);
                }
            }
        });
    }

    /**
     * Posts every purchase still in the Record cache. Tokens already in mPurchaseTokenMap, such as
     * ones just posted from the owned-purchase list in the same sweep, are skipped by
     * notifyServer.
     */
    private void obtainSPPurchases(String sc) {
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }

        for (String purchaseToken : mRecord.getmPurchaseMap().keySet()) {
            HwIapManager.CachePurchase cachePurchase = mRecord.getPurchase(purchaseToken);
            notifyServer(cachePurchase.getPurchaseData(), cachePurchase.getSignature(), sc);
        }
    }

    /**
     * Removes a token from the Record cache once the server has replied, so later sweeps stop
     * posting it; any server reply leads here, not only a success.
     */
    private void consumeSPPurchases(String purchaseToken) {
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }
        SDKLog.i("consumeSPPurchases ====> " + purchaseToken);
        mRecord.removePurchase(purchaseToken);
    }


    /**
     * Consume the product so that it can be purchased again.
     */
    private void consumeOwnedPurchase(String inAppPurchaseData, String billingPoint, String hwOrderId, String purchaseToken, String platformOrderId, String sc) {
        // Tracks the start and then asks HMS to consume the purchase by its token. Success leaves
        // the token in mPurchaseTokenMap, so it is not posted again until init replaces the map.
        // On failure, a token whose stored kind is not "1" is removed from the map so a later
        // sweep can post it and try the consume again. Kind "1" tokens stay and are not retried.
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_start",
                SDKParamsBuilder.newInstance()
                        .append("sdk_billing_point", billingPoint)
                        .append("sdk_order_id", platformOrderId)
                        .append("sdk_channel_order_info", inAppPurchaseData)
                        .append("sdk_channel_order_id", hwOrderId)
                        .append("sdk_channel_purchase_token", purchaseToken)
                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", sc)
                        .append("sdk_event_type", "normal"));
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task =
                Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                SDKLog.i("====> consumeOwnedPurchase：onSuccess = " + purchaseToken);
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_succ",
                        SDKParamsBuilder.newInstance()
                                .append("sdk_billing_point", billingPoint)
                                .append("sdk_order_id", platformOrderId)
                                .append("sdk_channel_order_info", inAppPurchaseData)
                                .append("sdk_channel_order_id", hwOrderId)
                                .append("sdk_channel_purchase_token", purchaseToken)
                                .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                                .append("sdk_pay_type", "huawei5.cn.app")
                                .append("sdk_c_scene", sc)
                                .append("sdk_event_type", "normal"));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The stored value is the purchase kind recorded by notifyServer; a token absent
                // from the map, or a null map, is left alone.
                if (mPurchaseTokenMap != null && mPurchaseTokenMap.containsKey(purchaseToken) && !"1".equals(mPurchaseTokenMap.get(purchaseToken))) {
                    SDKLog.i("===> 删除重复下单token： " + purchaseToken + " ,type=" + mPurchaseTokenMap.get(purchaseToken));

                    mPurchaseTokenMap.remove(purchaseToken);
                }
                ParamsBuilder builder = SDKParamsBuilder.newInstance()
                        .append("sdk_billing_point", billingPoint)
                        .append("sdk_order_id", platformOrderId)
                        .append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_channel_order_info", inAppPurchaseData)
                        .append("sdk_channel_order_id", hwOrderId)
                        .append("sdk_channel_purchase_token", purchaseToken)
                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", sc)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof IapApiException) {
                    builder.append("sdk_channel_error_code", String.valueOf(((IapApiException) e).getStatusCode()));
                }
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_fail", builder);
                SDKLog.e("====> consumeOwnedPurchase：onFailure = " + e.getMessage() + "  ，token=" + purchaseToken);
            }
        });
    }

    /**
     * Builds the server request from a purchase: package name, app id and signature, plus values
     * parsed from the purchase JSON. These are platformOrderId from the developer payload, the
     * token, both HMS order ids, the product id and the kind. If parsing fails those keys are
     * absent and Bundle.getString returns null for them. A null token is then the deduplication
     * key, so after the first failed parse, later unparseable purchases are skipped until the map
     * is replaced.
     */
    private void notifyServer(String inAppPurchaseData, String signature, final String sc) {
        Bundle ext = new Bundle();
        ext.putString("inAppPurchaseData", inAppPurchaseData);
        ext.putString("tyPackageName", SDKWrapper.getInstance().getPackageName());
        ext.putString("hw_app_id", ThirdSDKManager.getString("huaWei_appId"));
        ext.putString("dataSignature", signature);
        final String finalPurchaseToken;
        final String finalHwOrderId;
        final String finalPlatformOrderId;
        final String finalBillingPoint;
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            ext.putString("platformOrderId", new JSONObject(inAppPurchaseDataBean.getDeveloperPayload()).getString("platformOrderId"));
            ext.putString("purchaseToken", inAppPurchaseDataBean.getPurchaseToken());
            ext.putString("hw_order_id", inAppPurchaseDataBean.getOrderID());        //华为订单号
            ext.putString("hw_pay_order_id", inAppPurchaseDataBean.getPayOrderId());//华为支付订单号
            ext.putString("productId", inAppPurchaseDataBean.getProductId());
            ext.putString("kind", String.valueOf(inAppPurchaseDataBean.getKind()));

        } catch (Exception e) {
            SDKLog.e("notifyServer Exception for " + e.getMessage());
        }
        if (mPurchaseTokenMap == null) {
            mPurchaseTokenMap = new HashMap<>();
        }
        // Deduplication: a token already in the map returns without posting. Entries leave the map
        // only on a failed post or a failed consume of a kind other than "1".
        if (mPurchaseTokenMap.containsKey(ext.getString("purchaseToken"))) {
            SDKLog.i("===> 重复下单返回： " + ext.getString("purchaseToken"));
            return;
        }
        // The token is recorded before the asynchronous post, so overlapping sweeps, such as the
        // owned list and the Record walk of one checkPurchase, never post the same token at the
        // same time.
        mPurchaseTokenMap.put(ext.getString("purchaseToken"), ext.getString("kind"));

        finalPurchaseToken = ext.getString("purchaseToken");
        finalHwOrderId = ext.getString("hw_order_id");
        finalPlatformOrderId = ext.getString("platformOrderId");
        finalBillingPoint = ext.getString("productId");

        ext.putString("userId", SDKWrapper.getInstance().getUid());
        ParamsBuilder builder = ParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
        // Only scene "pay_succ" refers to the order in mPayData, so only then does the event carry
        // its order and product fields; sweeps carry just the pay type.
        if (sc.equals("pay_succ")) {
            builder = getParamsBuilder(mPayData);
        }
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_start",
                builder
                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(finalPurchaseToken) : "")
                        .append("sdk_billing_point", finalBillingPoint)
                        .append("sdk_order_id", finalPlatformOrderId)
                        .append("sdk_channel_order_info", inAppPurchaseData)
                        .append("sdk_channel_order_id", finalHwOrderId)
                        .append("sdk_channel_purchase_token", finalPurchaseToken)
                        .append("sdk_channel_purchase_signature", signature)
                        .append("sdk_c_scene", sc)
                        .append("sdk_event_type", "normal"));
        // Posts the purchase to the server's callback path; the reply or error arrives in the
        // subscriber below.
        ApiHelper.getInstance().post(SDKWrapper.getInstance().getServer() + "open/ve/pay/huawei5/cn/app/callback", ext)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed post drops the token from the map so the next sweep posts it
                        // again; the Record entry stays and nothing is consumed.
                        SDKLog.i("notifyServer onError =====> " + e.getMessage());
                        if (mPurchaseTokenMap != null && mPurchaseTokenMap.containsKey(finalPurchaseToken)) {
                            SDKLog.i("===> 删除重复下单token： " + finalPurchaseToken);
                            mPurchaseTokenMap.remove(finalPurchaseToken);
                        }
                        ParamsBuilder builder = ParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
                        if (sc.equals("pay_succ")) {
                            builder = getParamsBuilder(mPayData);
                        }
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_fail",
                                builder
                                        .append("sdk_error_code", "defualt_params")
                                        .append("sdk_error_msg", e.getMessage())
                                        .append("sdk_billing_point", finalBillingPoint)
                                        .append("sdk_order_id", finalPlatformOrderId)
                                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(finalPurchaseToken) : "")
                                        .append("sdk_channel_order_info", inAppPurchaseData)
                                        .append("sdk_channel_order_id", finalHwOrderId)
                                        .append("sdk_channel_purchase_token", finalPurchaseToken)
                                        .append("sdk_channel_purchase_signature", signature)
                                        .append("sdk_c_scene", sc)
                                        .append("sdk_event_type", "abnormal"));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        SDKLog.i("notifyServer onNext =====> " + jsonObject.toString());
                        ApiResult result = new ApiResult().parse(jsonObject);
                        ParamsBuilder builder = ParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
                        if (sc.equals("pay_succ")) {
                            builder = getParamsBuilder(mPayData);
                        }
                        if (result.getCode() == 0) {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_succ",
                                    builder
                                            .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(finalPurchaseToken) : "")
                                            .append("sdk_billing_point", finalBillingPoint)
                                            .append("sdk_order_id", finalPlatformOrderId)
                                            .append("sdk_channel_order_info", inAppPurchaseData)
                                            .append("sdk_channel_order_id", finalHwOrderId)
                                            .append("sdk_channel_purchase_token", finalPurchaseToken)
                                            .append("sdk_channel_purchase_signature", signature)
                                            .append("sdk_c_scene", sc)
                                            .append("sdk_event_type", "normal"));

                        } else {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_fail",
                                    builder
                                            .append("sdk_error_code", String.valueOf(result.getCode()))
                                            .append("sdk_error_msg", jsonObject.toString())
                                            .append("sdk_billing_point", finalBillingPoint)
                                            .append("sdk_order_id", finalPlatformOrderId)
                                            .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(finalPurchaseToken) : "")
                                            .append("sdk_channel_order_info", inAppPurchaseData)
                                            .append("sdk_channel_order_id", finalHwOrderId)
                                            .append("sdk_channel_purchase_token", finalPurchaseToken)
                                            .append("sdk_channel_purchase_signature", signature)
                                            .append("sdk_c_scene", sc)
                                            .append("sdk_event_type", "abnormal"));
                        }
                        // The consume runs with HMS while the cache entry is removed at once,
                        // without waiting for the consume to finish.
                        consumeOwnedPurchase(inAppPurchaseData, finalBillingPoint, finalHwOrderId, finalPurchaseToken, finalPlatformOrderId, sc);
                        consumeSPPurchases(finalPurchaseToken);
                    }
                });
    }

    /**
     * Purchase token to kind string for each purchase posted or being posted; notifyServer creates
     * it if init has not run.
     */
    private volatile HashMap<String, String> mPurchaseTokenMap;

    /**
     * Parses a JSON command. Only ACTION_GET_SKU_DETAILS_LIST is handled: it stores the callback
     * and queries products with productType, 0 when absent, and productIds. Example:
     * {"action":"ACTION_GET_SKU_DETAILS_LIST","productType":0,"productIds":"p1,p2"} queries p1 and
     * p2. A missing or empty action returns without calling the callback. Any other action gets
     * code 1. Bad JSON or a missing productIds, for which getString throws, gets code 1 with a
     * parse-failure message.
     */
    public void command(String extendInfo, SDKCallBack.Extend callback) {
        SDKLog.i("extendInfo==>" + extendInfo);

        try {

            JSONObject extendJson = new JSONObject(extendInfo);
            String action = extendJson.has("action") ? extendJson.optString("action") : "";
            SDKLog.i("action：" + action);

            if (!TextUtils.isEmpty(action)) {
                if (ACTION_GET_SKU_DETAILS_LIST.equals(action)) {
                    getProductInfoCallback = callback;
                    getProductInfo(extendJson.optInt("productType"), extendJson.getString("productIds"));
                } else if (callback != null) {
                    callback.callback(1, "huawei donot has this actin!");
                }
            }
        } catch (Exception e) {
            SDKLog.i("======>exception" + e);
            if (callback != null) {
                callback.callback(1, "huawei command parse fail!");
            }
            e.printStackTrace();
        }
    }


    /**
     * Account service created on first use by getHuaweiService and shared by silent sign-in, the
     * sign-in intent and sign-out.
     */
    private AccountAuthService service;

    /**
     * Asks the HMS update client to check for a new app version, with UpdateCallback receiving the
     * outcome; init calls it once.
     */
    private void checkUpdata() {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new UpdateCallback(activity));
    }

    /**
     * Set true only by a successful initialisation; login starts initialisation itself while it is
     * false.
     */
    private volatile boolean hasInit;

    /**
     * Builds the service with the game auth parameters and an ID token request on first call.
     * Later calls return the same service and ignore their activity argument.
     */
    private AccountAuthService getHuaweiService(Activity activity) {
        if (service == null) {
            service = AccountAuthManager.getService(activity,
                    new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams());
        }
        return service;
    }

    /**
     * Base parameters for the initialisation events: channel version and update time from
     * HuaWeiConstant.
     */
    private ParamsBuilder getParamsBuilder() {
        return ParamsBuilder.newInstance()
                .append("sdk_channle_veriosn", HuaWeiConstant.HUAWEI_CHANNEL_VERSION)
                .append("sdk_channle_update_time", HuaWeiConstant.HUAWEI_UPDATE_TIME);
    }

    /**
     * Builds payment tracking parameters. A null payData yields only the pay type. Otherwise each
     * missing part becomes "": product fields when productInfo is null, order fields when
     * orderInfo is null, and extra values when payReq or its extra map is missing. The event tip
     * is the request activity's class name, or SDKWrapper's activity's class name when there is no
     * request activity.
     */
    public ParamsBuilder getParamsBuilder(PayEventData.PayData payData) {
        if (payData == null) {
            return SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
        }
        PayEventData.PayReq payReq = payData.payReq;
        com.alritra.gamesdk.pay.model.ProductInfo productInfo = payData.productInfo;
        OrderInfo orderInfo = payData.orderInfo;
        // The interface type and order track id are read from payReq.extra and cast to String; a
        // missing key, or a null track id, gives "".
        String interfaceTyep = payReq != null && payReq.extra != null && payReq.extra.containsKey("sdk_interface_type") ? (String) payReq.extra.get("sdk_interface_type") : "";
        String orderTrackId = payReq != null && payReq.extra != null && payReq.extra.containsKey("sdk_order_track_id") && payReq.extra.get("sdk_order_track_id") != null ? (String) payReq.extra.get("sdk_order_track_id") : "";

        return SDKParamsBuilder.newInstance().append("sdk_event_tips", payReq != null && payReq.activity != null ? payReq.activity.getClass().getName() : SDKWrapper.getInstance().getAct().getClass().getName())
                .append("sdk_pay_type", orderInfo != null ? orderInfo.chargeType : "")
                .append("sdk_order_id", orderInfo != null ? orderInfo.platformOrderId : "")
                .append("sdk_product_id", productInfo != null ? productInfo.prodId : "")
                .append("sdk_product_count", String.valueOf(productInfo != null ? productInfo.prodCount : ""))
                .append("sdk_product_price", productInfo != null ? productInfo.prodPrice : "")
                .append("sdk_game_order_id", productInfo != null ? productInfo.appInfo : "")
                .append("sdk_order_track_id", orderTrackId)
                .append("sdk_interface_type", interfaceTyep);
    }
}
