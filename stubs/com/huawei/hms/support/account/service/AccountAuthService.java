/**
 * Stand-in for HMS's sign-in service: silent sign-in succeeds only for an account already signed
 * in; otherwise the sign-in screen is needed.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        return account != null ? new Task<>(account, null)
                : new Task<>(null, new ApiException(new Status(2002, "sign in required")));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        AccountAuthManager.signOut();
        return new Task<>(null, null);
    }
}
