/**
 * Stand-in for the game SDK's login manager: each failed login is logged and kept, as
 * "code:msg", for the host to read.
 */
package com.alritra.gamesdk.login;

import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final List<String> failures = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void loginFailed(int code, String msg) {
        loginFailed(code, msg, null);
    }

    public void loginFailed(int code, String msg, LoginEventData.Login login) {
        SDKLog.i("loginFailed " + code + " " + msg);
        failures.add(code + ":" + msg);
    }

    public List<String> getFailures() {
        return failures;
    }
}
