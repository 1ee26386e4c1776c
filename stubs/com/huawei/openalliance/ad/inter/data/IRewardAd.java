/** Stand-in for Huawei's ads SDK: a loaded rewarded ad. */
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    void setMute(boolean mute);

    boolean isValid();

    boolean isExpired();

    boolean hasShown();

    void show(Activity activity, IRewardAdStatusListener listener);
}
