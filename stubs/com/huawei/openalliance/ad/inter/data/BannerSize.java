/** Stand-in for Huawei's ads SDK: banner sizes. */
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize();
}
