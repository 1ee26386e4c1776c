/**
 * Stand-in for HMS's signed-in account.
 */
package com.huawei.hms.support.account.result;

import java.io.Serializable;

public class AuthAccount implements Serializable {
    private final String openId;
    private final String idToken;
    private final String authorizationCode;

    public AuthAccount(String openId, String idToken, String authorizationCode) {
        this.openId = openId;
        this.idToken = idToken;
        this.authorizationCode = authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
