/** Stand-in for the ad SDK that loads the adapter: its ad network channels. */
package com.ads.tuyooads.channel;

public enum TuYooChannel {
    HUAWEI;

    private String sdkVersion;
    private String adapterVersion;

    public void setSDKVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }
}
