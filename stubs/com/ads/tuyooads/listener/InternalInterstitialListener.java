/** Stand-in for the ad SDK that loads the adapter: its interstitial callbacks, implemented by the host. */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

public interface InternalInterstitialListener {
    void onInternalInterstitialLoadFailure(InternalAd ad, String message, int code);
}
