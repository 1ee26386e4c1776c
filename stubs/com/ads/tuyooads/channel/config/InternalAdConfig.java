/** Stand-in for the ad SDK that loads the adapter: the settings of one ad slot. */
package com.ads.tuyooads.channel.config;

public class InternalAdConfig {
    private final String slotId;

    public InternalAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
