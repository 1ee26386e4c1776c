/*
 * Version strings that normal_init publishes on TuYooChannel.HUAWEI.
 */
package com.ads.tuyooads.third;

class HuaWeiConstant {

    private HuaWeiConstant() {}

    final static String SDK_VERSION = "13.4.33.300";
    final static String ADAPTER_VERSION = "1.8.2.0";
}
