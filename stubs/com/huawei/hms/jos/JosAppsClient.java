/**
 * Stand-in for HMS game services' start-up (plain): it succeeds, unless a test's failNext gave
 * status codes; then each start-up fails with the next of them.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class JosAppsClient {
    private static final Deque<Integer> failures = new ArrayDeque<>();

    public static void failNext(Integer... statusCodes) {
        failures.addAll(Arrays.asList(statusCodes));
    }

    public Task<Void> init(AppParams appParams) {
        Integer code = failures.poll();
        return new Task<>(null, code == null ? null : new ApiException(new Status(code, "init failed")));
    }
}
