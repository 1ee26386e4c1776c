/**
 * Stand-in for HMS sign-in (a sign-in service: plain). The sign-in screen is answered by the
 * host with signInResult or signInFailure; the account it returns stays signed in until signOut.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_STATUS = "status";
    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        // The activity and params are ignored: the service acts the same for any params, where HMS
        // returns only what the params request.
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = (AuthAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(data.getIntExtra(EXTRA_STATUS, 0), "sign in failed")));
        }
        signedIn = account;
        return new Task<>(account, null);
    }

    /**
     * The sign-in screen's answer when the user signed in with this account.
     */
    public static Intent signInResult(AuthAccount account) {
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    /**
     * The sign-in screen's answer when signing in failed with this status code.
     */
    public static Intent signInFailure(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, statusCode);
    }

    public static AuthAccount getSignedInAccount() {
        return signedIn;
    }

    public static void signOut() {
        signedIn = null;
    }
}
