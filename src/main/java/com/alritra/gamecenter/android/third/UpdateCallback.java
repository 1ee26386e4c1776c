/*
 * Receives the app update check's result as an Intent and acts only on the upgrade-available
 * status, passing the upgrade info to the app update client's dialog on the stored activity.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamesdk.util.SDKLog;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

/**
 * The update check's callback: when the store has a newer version the update dialog is shown,
 * otherwise the result is only logged.
 */
public class UpdateCallback implements CheckUpdateCallBack {
    private final Activity activity;

    public UpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // A missing status reads as -1, which takes the logging branch.
        int status = intent.getIntExtra(UpdateKey.STATUS, -1);
        if (status == UpdateKey.HAS_UPGRADE_INFO) {
            ApkUpgradeInfo info = (ApkUpgradeInfo) intent.getSerializableExtra(UpdateKey.INFO);
            SDKLog.i("checkAppUpdate has upgrade: " + info);
            // The same stored activity supplies the update client and shows the dialog.
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, false);
        } else {
            SDKLog.i("checkAppUpdate status: " + status);
        }
    }
}
