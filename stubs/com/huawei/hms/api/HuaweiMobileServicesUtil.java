/**
 * Stand-in for HMS's set-up (plain): it only logs.
 */
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
        Log.i("HMS", "setApplication " + application.getPackageName());
    }
}
