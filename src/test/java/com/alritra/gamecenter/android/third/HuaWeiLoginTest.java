/*
 * Tests the game-center adapter's init, login, logout and buoy on the host that HuaWeiHost starts.
 * Each test checks the tracked events, LoginManager's failures, the login info or the screens
 * started on the game's activity.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HuaWeiLoginTest extends HuaWeiHost {

    @Test
    public void initTracksStartAndSuccessAndChecksForUpdate() {
        assertTrue(tracked("sdk_c_channle_init_start", "sdk_event_tips=init"));
        assertTrue(tracked("sdk_c_channle_init_success", "sdk_event_tips=init"));
        // With the default store version no update is found, so init starts nothing.
        assertNull(shadowOf(game).getNextStartedActivity());

        // A store version no installed build can exceed makes the update check find one; finally
        // restores 0 even if init throws, so later tests see no update.
        AppUpdateClient.setStoreVersionCode(Long.MAX_VALUE);
        try {
            huaWei.init(game);
        } finally {
            AppUpdateClient.setStoreVersionCode(0);
        }
        // The update dialog shows up as a started activity with the update action.
        assertEquals(AppUpdateClient.ACTION_UPDATE, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void loginThroughSignInScreenThenSilently() {
        assertEquals(LOGIN, signIn());

        LoginInfo info = SDKSnsLogin.getIns().getLoginInfo();
        String playerId = Games.getPlayersClient(game).getCurrentPlayer().getResult().getPlayerId();
        // The user id joins a 'huawei5:' prefix with the current player's id.
        assertEquals("huawei5:" + playerId, info.userId);
        assertEquals("id-token-1", info.accessToken);
        Bundle ext = info.ext;
        assertEquals("open-1", ext.getString("open_id"));
        assertEquals(playerId, ext.getString("player_id"));
        assertEquals("1", ext.getString("player_level"));
        // For the signature and timestamp only presence is checked.
        assertNotNull(ext.getString("player_sign"));
        assertNotNull(ext.getString("player_ts"));
        assertEquals("auth-code-1", ext.getString("authorization_code"));
        assertEquals("10086", ext.getString("hw_app_id"));
        // Login goes on to check purchases already made, tagged with scene init.
        assertTrue(tracked("sdk_c_check_purchased_list_start", "sdk_c_scene=init"));

        // Cleared so the check below sees only the second login's events.
        GASDKMnanger.getEvents().clear();
        huaWei.login(null, "login");
        // Already signed in, so the second login starts no screen.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(tracked("sdk_c_login_by_channel_succ"));
    }

    @Test
    public void loginWaitsForARetriedInitInsteadOfFailing() {
        HuaWei notStarted = new HuaWei();
        // failNext is set before init and again before login; login is expected to retry init and
        // open the sign-in screen rather than add a failure.
        JosAppsClient.failNext(1);
        notStarted.init(game);
        JosAppsClient.failNext(-10);
        notStarted.login(null, "login");

        assertEquals(List.of(), LoginManager.getInstance().getFailures());
        assertEquals(LOGIN, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void failedSignInEndsTheLogin() {
        huaWei.login(null, "login");
        huaWei.onSDKActivityResult(LOGIN, Activity.RESULT_CANCELED, AccountAuthManager.signInFailure(7021));
        huaWei.onSDKActivityResult(LOGIN, Activity.RESULT_CANCELED, AccountAuthManager.signInFailure(2012));

        List<String> failures = LoginManager.getInstance().getFailures();
        // The first cancelled result ends the login with code 8; the second adds an entry with
        // code 2.
        assertEquals("8:登录失败", failures.get(0));
        assertTrue(failures.get(1).startsWith("2:"));
        // The channel's own error code goes into the tracked failure event.
        assertTrue(tracked("sdk_c_login_by_channel_fail", "sdk_channel_error_code=7021"));
    }

    @Test
    public void logoutSignsOutSoTheNextLoginNeedsTheScreen() {
        signIn();
        huaWei.logout();
        // Logout adds exactly one entry, with code 4.
        assertEquals(List.of("4:退出登录"), LoginManager.getInstance().getFailures());

        huaWei.login(null, "login");
        assertEquals(LOGIN, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void buoyShowsOnResumeAndHidesOnPause() {
        huaWei.onResume(game);
        assertSame(game, BuoyClient.getShownOn());
        // Null is ignored: pausing without an activity leaves the buoy shown, and resuming without
        // one further down shows nothing.
        huaWei.onPause(null);
        assertSame(game, BuoyClient.getShownOn());
        huaWei.onPause(game);
        assertNull(BuoyClient.getShownOn());
        huaWei.onResume(null);
        assertNull(BuoyClient.getShownOn());
    }
}
