/**
 * Stand-in for HMS's resource loader (plain): it keeps the context.
 */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
