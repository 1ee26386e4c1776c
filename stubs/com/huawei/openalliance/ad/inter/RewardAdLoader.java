/** Stand-in for Huawei's ads SDK: loads rewarded ads; every slot gets one ad that plays through. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final String[] slotIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * deviceType and test are ignored, and the listener is called at once, where the SDK answers
     * after fetching ads.
     */
    public void loadAds(int deviceType, boolean test) {
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String slotId : slotIds) {
            ads.put(slotId, Collections.singletonList(new RewardAd()));
        }
        listener.onAdsLoaded(ads);
    }

    private static class RewardAd implements IRewardAd {
        private boolean shown;

        @Override
        public void setMute(boolean mute) {
            // Nothing is heard anyway.
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isExpired() {
            return shown;
        }

        @Override
        public boolean hasShown() {
            return shown;
        }

        @Override
        public void show(Activity activity, IRewardAdStatusListener statusListener) {
            shown = true;
            // Events fire at once, not as the ad plays.
            statusListener.onAdShown();
            statusListener.onAdCompleted();
            statusListener.onRewarded();
            statusListener.onAdClosed();
        }
    }
}
