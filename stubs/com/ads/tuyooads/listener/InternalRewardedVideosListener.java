/** Stand-in for the ad SDK that loads the adapter: its rewarded video callbacks, implemented by the host. */
package com.ads.tuyooads.listener;

import com.ads.tuyooads.model.InternalAd;

public interface InternalRewardedVideosListener {
    void onInternalRewardedVideoLoadSuccess(InternalAd ad);

    void onInternalRewardedVideoLoadFailure(InternalAd ad, String message, int code);

    void onInternalRewardedVideoDisplayStarted(InternalAd ad);

    void onInternalRewardedVideoClicked(InternalAd ad);

    void onInternalRewardedVideoDisplayCompleted(InternalAd ad);

    void onInternalRewardedVideoRewarded(InternalAd ad);

    void onInternalRewardedVideoClosed(InternalAd ad);

    void onInternalRewardedVideoDisplayError(InternalAd ad, String message, int code);
}
