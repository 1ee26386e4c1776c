/**
 * Stand-in for the game SDK's log.
 */
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "GameSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
