/*
 * Drives three hosts in turn from one Robolectric test: the ad adapter's load and show calls, the
 * game-center adapter's init, login, pay and command flows against a GameServer started on this
 * machine, and the alarm-driven notifications. Host listeners are dynamic proxies built by
 * printer. Every outcome goes through print as a '==> what: value' line, so the run is read from
 * standard output rather than checked by assertions. Screens the adapter opens are answered by
 * taking the started intent from the shadow activity and feeding a result back through
 * onSDKActivityResult or the pay activity.
 */
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.InternalAdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.InternalSplashListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.alritra.gamecenter.android.third.HuaWei;
import com.alritra.gamecenter.android.third.HuaweiPayActivity;
import com.alritra.gameserver.GameServer;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.main.NotificationCenter;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays each host under Robolectric: the ad SDK, the game SDK (with the game server on this
 * machine) and the rest of the game, answering the screens as a user would, and prints what comes
 * back. Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The Robolectric application, used as the context for the adapters, the alarms and the
     * package manager in all three job groups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, so the adapters' own log lines appear
        // between the printed results.
        ShadowLog.stream = System.out;
        runAdJobs();
        runGameCenterJobs();
        runNotificationJobs();
    }

    /**
     * The ad SDK's part: it creates the adapter and runs each ad job.
     */
    private void runAdJobs() {
        // A created, started and resumed activity; the null-activity loads below show that loads
        // fail without one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.ads.tuyooads.third.HuaWei huaWei = new com.ads.tuyooads.third.HuaWei();
        // Feeds the adapter the application and activity lifecycle calls a host makes before init.
        huaWei.onApplicationCreate(app);
        huaWei.onActivityCreate(activity);
        // The first argument, 30, becomes the banner view's refresh value, as HuaWeiTest checks.
        AdConfig config = new AdConfig(30, false);

        huaWei.init(new ProviderConfig(), printer(ThirdSDKManager.HInitListener.class));
        print("HUAWEI versions", TuYooChannel.HUAWEI.getSDKVersion() + " / " + TuYooChannel.HUAWEI.getAdapterVersion());
        InternalBannerListener banner = printer(InternalBannerListener.class);
        huaWei.bannerLoad(activity, config, new InternalAdConfig("ex-banner"), banner);
        // A null activity makes the banner load fail; HuaWeiTest expects code 42010 here.
        huaWei.bannerLoad(null, config, new InternalAdConfig("ex-banner-noact"), banner);
        InternalRewardedVideosListener reward = printer(InternalRewardedVideosListener.class);
        huaWei.rewardedVideoLoad(activity, config, new InternalAdConfig("ex-reward"), reward);
        // Plays the video loaded just above; the listener sees display start, completion, reward
        // and close for slot ex-reward.
        huaWei.rewardedVideoShow();
        print("second show", "(nothing expected)");
        // That play is already used, so this call reaches no listener.
        huaWei.rewardedVideoShow();
        // Without an activity the rewarded load fails, with code 42011 in HuaWeiTest.
        huaWei.rewardedVideoLoad(null, config, new InternalAdConfig("ex-reward-noact"), reward);
        // Interstitial, splash and native feed are not supported: each load reports code 400006
        // with the message 'No support Ad type.', and interstitialShow reports nothing.
        huaWei.interstitialLoad(activity, config, new InternalAdConfig("ex-inter"), printer(InternalInterstitialListener.class));
        huaWei.interstitialShow();
        huaWei.splashLoad(activity, config, new InternalAdConfig("ex-splash"), printer(InternalSplashListener.class));
        huaWei.nativeFeedLoad(activity, config, new InternalAdConfig("ex-native"), printer(InternalNativeFeedListener.class));
        // isLandscape treats a null context as landscape, so the second value prints true whatever
        // the orientation.
        print("isLandscape(activity), isLandscape(null)",
                com.ads.tuyooads.third.HuaWei.isLandscape(activity) + ", " + com.ads.tuyooads.third.HuaWei.isLandscape(null));
    }

    /**
     * The game SDK's part: it starts the adapter, logs in and out, pays and asks for products.
     */
    private void runGameCenterJobs() throws Exception {
        // The server's URL is what SDKWrapper talks to; it is stopped at the end of this method.
        GameServer server = new GameServer();
        HuaWei huaWei = new HuaWei();
        huaWei.applicationOnCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised with the game's activity and server before the adapter's init,
        // the same order HuaWeiHost uses.
        SDKWrapper.getInstance().init(game, server.getUrl());
        // Stored before init; after login the value shows up in the login info's ext as hw_app_id.
        com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager.putString("huaWei_appId", "10086");
        huaWei.init(game);
        print("tracked at init", GASDKMnanger.getEvents());

        // The first login opens the sign-in screen for result; its request code is kept to answer
        // this screen and the failures below.
        huaWei.login(null, "login");
        int screen = shadowOf(game).getNextStartedActivityForResult().requestCode;
        print("sign-in screen request code", screen);
        // Answers the screen with an account; the login info then carries the id token as access
        // token and a user id of 'huawei5:' plus the player id.
        huaWei.onSDKActivityResult(screen, Activity.RESULT_OK,
                AccountAuthManager.signInResult(new AuthAccount("open-1", "id-token-1", "auth-code-1")));
        print("logged in", SDKSnsLogin.getIns().getLoginInfo());
        // Already signed in, so this login completes without a sign-in screen and the next line
        // prints null.
        huaWei.login(null, "login");
        print("second login, sign-in screen", shadowOf(game).getNextStartedActivityForResult());
        // Two cancelled sign-ins with channel error codes 7021 and 2012; each adds an entry to
        // LoginManager's failures, printed after logout together with logout's own entry.
        huaWei.onSDKActivityResult(screen, Activity.RESULT_CANCELED, AccountAuthManager.signInFailure(7021));
        huaWei.onSDKActivityResult(screen, Activity.RESULT_CANCELED, AccountAuthManager.signInFailure(2012));
        // The buoy follows the game's activity: shown on resume, gone after pause.
        huaWei.onResume(game);
        print("buoy on resume", BuoyClient.getShownOn());
        huaWei.onPause(game);
        print("buoy on pause", BuoyClient.getShownOn());
        huaWei.logout();
        print("login failures", LoginManager.getInstance().getFailures());
        // Logout signed the account out, so this login needs the sign-in screen again.
        huaWei.login(null, "login");
        print("login after logout, sign-in screen", shadowOf(game).getNextStartedActivityForResult().requestCode);

        // The game's activity is the current one, so the purchase screen is started for result
        // directly on it.
        huaWei.thirdSDKPay(order(game, "order-1", "coin_6"));
        ShadowActivity.IntentForResult purchase = shadowOf(game).getNextStartedActivityForResult();
        print("purchase screen request code", purchase.requestCode);
        // Feeds the purchase intent back as the screen's result data.
        huaWei.onSDKActivityResult(purchase.requestCode, Activity.RESULT_OK, purchase.intent);

        // Building a second activity makes it the current one, so the next orders go through
        // HuaweiPayActivity instead of the game's activity.
        Robolectric.buildActivity(Activity.class).setup();
        huaWei.thirdSDKPay(order(game, "order-2", "coin_6"));
        // HuaweiPayActivity's plain start, not for result.
        Intent start = shadowOf(game).getNextStartedActivity();
        print("started", start);
        // Started before the pay activity exists; HuaweiPayActivity keeps only the latest
        // callback, so the host built next reports to this order's start rather than order-2's.
        huaWei.thirdSDKPay(order(game, "order-3", "coin_6"));
        // Creating the host runs its onCreate, which hands it to the callback; the callback then
        // starts the purchase screen from the host for result.
        HuaweiPayActivity host = Robolectric.buildActivity(HuaweiPayActivity.class, start).setup().get();
        purchase = shadowOf(host).getNextStartedActivityForResult();
        // Delivers the purchase screen's result to the host, whose onActivityResult forwards it to
        // the callback.
        shadowOf(host).receiveResult(purchase.intent, Activity.RESULT_OK, purchase.intent);
        print("pay activity finishing", host.isFinishing());

        // A null billing point leaves hw_billing_point out of chargeData, since JSONObject.put
        // removes a key given null.
        huaWei.thirdSDKPay(order(game, "order-4", null));
        print("cancelled orders", ActionRecord.getCancelled());

        // A known action with two product ids, an unknown action, text that is not JSON and an
        // empty action; each callback prints its code and message.
        for (String command : new String[]{"{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\",\"productIds\":\"a,b\",\"productType\":0}",
                "{\"action\":\"ACTION_UNKNOWN\"}", "not json", "{\"action\":\"\"}"}) {
            huaWei.command(command, (code, msg) -> print("command " + command, code + " " + msg));
        }
        server.stop();
    }

    /**
     * Builds the pay event for one order: the activity to pay from, the order ids, and chargeData
     * with billing point and product type. For order-1 it gives prodOrderId 'prod-order-1'.
     */
    private static PayEventData.PayData order(Activity game, String platformOrderId, String billingPoint) throws Exception {
        PayEventData.PayData payData = new PayEventData.PayData();
        payData.payReq = new PayEventData.PayReq();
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
     * The rest of the game's part: a launcher activity, two notifications, the due alarm and a tap.
     */
    private void runNotificationJobs() throws Exception {
        // Registers a launcher activity for the package so getLaunchIntentForPackage has something
        // to open after the tap; without the MAIN/LAUNCHER filter it returns null and nothing
        // starts.
        ComponentName game = new ComponentName(app, "com.alritra.main.GameActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, filter);

        NotificationCenter center = NotificationCenter.getInstance();
        // Two alarms, one minute and one day ahead, under separate keys and so separate
        // PendingIntents.
        center.schedule(app, "energy_full", "Your energy is full", 60_000);
        center.schedule(app, "daily_reward", "Your daily reward is waiting", 86_400_000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires only one of the scheduled alarms; the other stays pending in the alarm manager.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the main looper so the broadcast sent by the alarm is delivered and the
        // notification is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the notification posted under id 1.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        print("posted", n.extras.getString(Notification.EXTRA_TITLE));
        // Taps the notification by sending its content intent; the looper run after it delivers
        // what that send queued.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        print("started", shadowOf(app).getNextStartedActivity());
        // The keys NotificationCenter still holds after one alarm and one tap.
        print("still held", center.getKeys());
    }

    private static void print(String what, Object value) {
        System.out.println("==> " + what + ": " + value);
    }

    /**
     * Plays a host listener: prints every call with its arguments.
     */
    private static <T> T printer(Class<T> type) {
        // Each call on the proxy prints the interface's simple name, the method and its arguments,
        // then returns null; a call with no arguments prints 'null', since args is null then.
        // Returning null only suits listener methods that return void or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            print(type.getSimpleName() + "." + method.getName(), Arrays.toString(args));
            return null;
        }));
    }
}
