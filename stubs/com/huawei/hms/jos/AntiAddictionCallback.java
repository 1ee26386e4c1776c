/**
 * Stand-in for HMS's anti-addiction callback.
 */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
