/** Stand-in for the ad SDK that loads the adapter: the ad a listener call refers to. */
package com.ads.tuyooads.model;

import com.ads.tuyooads.channel.TuYooChannel;

public class InternalAd {
    private final String slotId;
    private final TuYooChannel channel;
    private final String networkName;

    private InternalAd(Builder builder) {
        slotId = builder.slotId;
        channel = builder.channel;
        networkName = builder.networkName;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String toString() {
        return slotId + "/" + channel + "/" + networkName;
    }

    public static class Builder {
        private String slotId;
        private TuYooChannel channel;
        private String networkName;

        public Builder withSoltId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withChannel(TuYooChannel channel) {
            this.channel = channel;
            return this;
        }

        public Builder withNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public InternalAd build() {
            return new InternalAd(this);
        }
    }
}
