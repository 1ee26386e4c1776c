/**
 * Stand-in for HMS game services' start-up (plain): it succeeds, except the one start-up after a
 * test's failNext, which fails with that status code.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    private static Integer nextFailure;

    public static void failNext(int statusCode) {
        nextFailure = statusCode;
    }

    public Task<Void> init(AppParams appParams) {
        Integer code = nextFailure;
        nextFailure = null;
        return new Task<>(null, code == null ? null : new ApiException(new Status(code, "init failed")));
    }
}
