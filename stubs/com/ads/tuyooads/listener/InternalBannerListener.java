/** Stand-in for the ad SDK that loads the adapter: its banner callbacks, implemented by the host. */
package com.ads.tuyooads.listener;

import android.view.View;

import com.ads.tuyooads.model.InternalAd;

public interface InternalBannerListener {
    void onInternalBannerLoadSuccess(InternalAd ad, View view);

    void onInternalBannerLoadFailure(InternalAd ad, String message, int code);

    void onInternalBannerClosed(InternalAd ad);
}
