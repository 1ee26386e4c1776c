/** Stand-in for Huawei's ads SDK: its entry point; the settings are only logged. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();

    /** Any context, null included, gives the one instance. */
    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void initLog(boolean enable, int level) {
        Log.i("HiAd", "initLog " + enable + ", level " + level);
    }

    public void enableUserInfo(boolean enable) {
        Log.i("HiAd", "enableUserInfo " + enable);
    }
}
