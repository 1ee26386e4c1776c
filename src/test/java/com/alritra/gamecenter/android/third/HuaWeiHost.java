/*
 * Base for the game-center adapter tests. Before each test it clears the shared records of events,
 * cancelled orders, login failures and sign-in state, resets the adapter's static record, then
 * starts a local server and inits the SDK and adapter on a fresh game activity. Subclasses log in
 * through signIn and check tracked events through tracked.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gameserver.GameServer;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.ActionRecord;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game SDK's part: it starts the adapter on the game's activity, with the game server on this
 * machine. Robolectric keeps static state between tests, so each test starts the host afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HuaWeiHost {
    /**
     * Request codes the adapter is expected to use for the sign-in and purchase screens.
     */
    static final int LOGIN = 1008888;
    static final int PAY = 1006666;
    final Application app = RuntimeEnvironment.getApplication();
    final HuaWei huaWei = new HuaWei();
    GameServer server;
    Activity game;

    @Before
    public void startHost() throws Exception {
        EventBus.clear();
        GASDKMnanger.getEvents().clear();
        ActionRecord.getCancelled().clear();
        LoginManager.getInstance().getFailures().clear();
        AccountAuthManager.signOut();
        // HuaWei keeps mRecord in a private static field; setting it back to null by reflection
        // keeps one test's record out of the next.
        Field record = HuaWei.class.getDeclaredField("mRecord");
        record.setAccessible(true);
        record.set(null, null);
        server = new GameServer();
        huaWei.applicationOnCreate(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.getInstance().init(game, server.getUrl());
        // Clears any user id an earlier test left in the shared SDKWrapper.
        SDKWrapper.getInstance().setUid(null);
        // Set before init; login reports it as hw_app_id.
        ThirdSDKManager.putString("huaWei_appId", "10086");
        huaWei.init(game);
    }

    @After
    public void stopHost() {
        server.stop();
        // Clears IapClient's paid flag so a purchase in one test does not count as paid in the
        // next.
        IapClient.setPaid(false);
    }

    /**
     * Logs in through the sign-in screen, answered with an account; gives the screen's request code.
     */
    int signIn() {
        huaWei.login(null, "login");
        // If login started no screen, getNextStartedActivityForResult gives null and this line
        // throws NullPointerException.
        int requestCode = shadowOf(game).getNextStartedActivityForResult().requestCode;
        huaWei.onSDKActivityResult(requestCode, Activity.RESULT_OK,
                AccountAuthManager.signInResult(new AuthAccount("open-1", "id-token-1", "auth-code-1")));
        return requestCode;
    }

    /**
     * Whether an event of this name was tracked with all these fields.
     */
    boolean tracked(String event, String... fields) {
        // The space after the name stops a prefix match, so 'x_start' does not match
        // 'x_start_more'; each field is a substring test, such as 'sdk_event_tips=init'.
        return GASDKMnanger.getEvents().stream().anyMatch(e -> e.startsWith(event + " ")
                && java.util.Arrays.stream(fields).allMatch(e::contains));
    }
}
