/**
 * Stand-in for HMS's upgrade description: the store's version code.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final long versionCode;

    public ApkUpgradeInfo(long versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "ApkUpgradeInfo{versionCode=" + versionCode + "}";
    }
}
