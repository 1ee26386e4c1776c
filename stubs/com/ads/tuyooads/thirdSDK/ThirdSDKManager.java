/** Stand-in for the ad SDK that loads the adapter: its manager of third-party networks. */
package com.ads.tuyooads.thirdSDK;

import com.ads.tuyooads.channel.TuYooChannel;

public class ThirdSDKManager {

    public interface HInitListener {
        void onInitializationSuccess(TuYooChannel channel);

        void onInitializationFailed(int code, String message, TuYooChannel channel);
    }
}
