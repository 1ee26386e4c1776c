/** Stand-in for the ad SDK that loads the adapter: its logger. */
package com.ads.tuyooads.utils;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "TuYooAds";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
