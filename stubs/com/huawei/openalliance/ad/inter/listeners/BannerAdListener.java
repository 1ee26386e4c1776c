/** Stand-in for Huawei's ads SDK: banner events. */
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdClosed();
}
