/**
 * Stand-in for HMS's update-check callback: the result carries UpdateKey.STATUS and, with an
 * upgrade, UpdateKey.INFO.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);
}
