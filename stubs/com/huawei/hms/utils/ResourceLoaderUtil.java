/**
 * Stand-in for HMS's resource loader (plain): the stand-ins load no resources, so the context is
 * not needed.
 */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context mContext) {
    }
}
