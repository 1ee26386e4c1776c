/** Stand-in for the ad SDK that loads the adapter: its native feed callbacks, implemented by the host. */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

public interface InternalNativeFeedListener {
    void onInternalNativeFeedLoadFailure(InternalAd ad, String message, int code);
}
