/**
 * Stand-in for HMS game services' start-up (plain): it succeeds.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return new Task<>(null, null);
    }
}
