/**
 * Stand-in for the game server's login (plain): the user is logged in under the name given, and
 * LOGIN_SUCCESS_DATA is published with its LoginInfo, which is kept for the host to read.
 */
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.util.SDKLog;

public class SDKSnsLogin {
    private static final SDKSnsLogin INS = new SDKSnsLogin();
    private LoginInfo loginInfo;

    public static SDKSnsLogin getIns() {
        return INS;
    }

    public void snsLogin(String userName, String accessToken, Bundle ext, SDKCallBack.Base1 callback,
                         LoginEventData.Login login) {
        loginInfo = new LoginInfo(userName, accessToken, ext);
        SDKLog.i("snsLogin " + loginInfo);
        SDKWrapper.getInstance().setUid(userName);
        if (callback != null) {
            callback.callback(0, userName);
        }
        EventBus.publish("LOGIN_SUCCESS_DATA", loginInfo);
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
