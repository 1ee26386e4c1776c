/** Stand-in for Huawei's ads SDK: the banner view; it loads an ad for any ad id that is set. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends View {
    private static final int NO_AD_ID = 1;

    private String adId;
    private long bannerRefresh;
    private BannerSize bannerSize;
    private BannerAdListener adListener;

    public PPSBannerView(Context context) {
        super(context);
    }

    public void setBannerRefresh(long seconds) {
        bannerRefresh = seconds;
    }

    public long getBannerRefresh() {
        return bannerRefresh;
    }

    public void setBannerSize(BannerSize size) {
        bannerSize = size;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    /**
     * Reports a load at once for any non-null id, with no request made, unlike the real view,
     * which fetches an ad and answers later.
     */
    public void loadAd() {
        if (adId != null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(NO_AD_ID);
        }
    }
}
