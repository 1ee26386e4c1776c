/** Stand-in for the ad SDK that loads the adapter: the app's ad settings. */
package com.ads.tuyooads.channel.config;

public class AdConfig {
    private final int bannerIntervalTime;
    private final boolean debug;

    public AdConfig(int bannerIntervalTime, boolean debug) {
        this.bannerIntervalTime = bannerIntervalTime;
        this.debug = debug;
    }

    public int getBannerIntervalTime() {
        return bannerIntervalTime;
    }

    public boolean isDebug() {
        return debug;
    }
}
