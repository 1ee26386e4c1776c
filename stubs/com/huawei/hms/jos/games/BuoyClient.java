/**
 * Stand-in for HMS's floating buoy: it keeps the activity it shows on, null when hidden.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

public class BuoyClient {
    private static Activity shownOn;
    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        shownOn = activity;
    }

    public void hideFloatWindow() {
        shownOn = null;
    }

    public static Activity getShownOn() {
        return shownOn;
    }
}
