/*
 * Holds the Huawei channel and payment-type string constants, plus version and update labels.
 */
package com.alritra.gamecenter.android.third;

public interface HuaWeiConstant {
    String HUAWEI_CHANNEL_VERSION = "6.1.0.301";
    String HUAWEI_UPDATE_TIME="2021-10-12";
    String CHANNEL_PAY_TYPE = "huawei5.cn.app";
    String CHANNEL_TYPE="huawei5";

    /**
     * Nested set of the two init tag values.
     */
    interface initType {
        String INIT_FOR_INIT = "init";
        String INIT_FOR_LOGIN = "login";
    }   

}
