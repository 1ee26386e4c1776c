/**
 * Stand-in for HMS's app update service (plain): the store's version code is the one
 * setStoreVersionCode gave, 0 until then; a check reports an upgrade when it is above the
 * installed one, and the update dialog is the store's update screen.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public class AppUpdateClient {
    public static final String ACTION_UPDATE = "com.huawei.appmarket.UPDATE";
    private static long storeVersionCode;

    public static void setStoreVersionCode(long versionCode) {
        storeVersionCode = versionCode;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent result = new Intent();
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            if (storeVersionCode > installed) {
                result.putExtra(UpdateKey.STATUS, UpdateKey.HAS_UPGRADE_INFO)
                        .putExtra(UpdateKey.INFO, new ApkUpgradeInfo(storeVersionCode));
            } else {
                result.putExtra(UpdateKey.STATUS, UpdateKey.NO_UPGRADE_INFO);
            }
        } catch (PackageManager.NameNotFoundException e) {
            result.putExtra(UpdateKey.STATUS, UpdateKey.NO_UPGRADE_INFO);
        }
        callback.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // forceUpdate is ignored here; in HMS it makes the update dialog impossible to skip.
        context.startActivity(new Intent(ACTION_UPDATE).putExtra(UpdateKey.INFO, info));
    }
}
