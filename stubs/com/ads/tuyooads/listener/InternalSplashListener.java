/** Stand-in for the ad SDK that loads the adapter: its splash callbacks, implemented by the host. */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

public interface InternalSplashListener {
    void onInternalSplashError(InternalAd ad, String message, int code);
}
