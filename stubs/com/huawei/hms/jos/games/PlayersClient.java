/**
 * Stand-in for HMS's player client: the current player is the signed-in account's, and the
 * lookup fails when nobody is signed in.
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        return account != null ? new Task<>(new Player(account.getOpenId()), null)
                : new Task<>(null, new ApiException(new Status(2002, "sign in required")));
    }
}
