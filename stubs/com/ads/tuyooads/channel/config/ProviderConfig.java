/** Stand-in for the ad SDK that loads the adapter: a network's provider settings (none used). */
package com.ads.tuyooads.channel.config;

public class ProviderConfig {
}
