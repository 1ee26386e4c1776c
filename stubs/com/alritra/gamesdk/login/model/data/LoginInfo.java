/**
 * Stand-in for the game SDK's login result: the user, the channel's access token and its extras.
 */
package com.alritra.gamesdk.login.model.data;

import android.os.Bundle;

public class LoginInfo {
    public final String userId;
    public final String accessToken;
    public final Bundle ext;

    public LoginInfo(String userId, String accessToken, Bundle ext) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "LoginInfo{userId=" + userId + ", accessToken=" + accessToken + ", ext=" + ext + "}";
    }
}
