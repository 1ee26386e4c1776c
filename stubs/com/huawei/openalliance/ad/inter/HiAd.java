/** Stand-in for Huawei's ads SDK: its entry point; the settings are only logged. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    /** Any context gives the one instance; the SDK needs one, so a null context throws. */
    public static HiAd getInstance(Context context) {
        Objects.requireNonNull(context, "context");
        return INSTANCE;
    }

    public void initLog(boolean enable, int level) {
        Log.i("HiAd", "initLog " + enable + ", level " + level);
    }

    public void enableUserInfo(boolean enable) {
        Log.i("HiAd", "enableUserInfo " + enable);
    }
}
