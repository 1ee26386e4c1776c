/*
 * Checks the ad adapter against a Recorder that implements every host listener and logs each
 * callback as a string, so one list equality per test pins both which callbacks fire and their
 * order. Each test builds its own adapter and fresh activities through Robolectric, and all share
 * an AdConfig with refresh 30.
 */
package com.ads.tuyooads.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.InternalAdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.InternalSplashListener;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.views.PPSBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiTest {

    private final HuaWei huaWei = new HuaWei();
    private final Recorder rec = new Recorder();
    /**
     * The 30 reaches the banner view as its refresh value.
     */
    private final AdConfig config = new AdConfig(30, false);

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initReportsSuccessAndRecordsVersions() {
        huaWei.init(new ProviderConfig(), rec);

        // init reports success at once, with the HUAWEI channel and no failure.
        assertEquals(List.of("initSuccess:HUAWEI"), rec.calls);
        // init also stores the SDK and adapter version strings on the channel.
        assertEquals("13.4.33.300", TuYooChannel.HUAWEI.getSDKVersion());
        assertEquals("1.8.2.0", TuYooChannel.HUAWEI.getAdapterVersion());
    }

    @Test
    public void bannerLoadHandsOverConfiguredView() {
        huaWei.bannerLoad(activity(), config, new InternalAdConfig("banner-1"), rec);

        assertEquals(List.of("bannerSuccess:banner-1"), rec.calls);
        // The view handed to onInternalBannerLoadSuccess is the banner view itself, set up with
        // the slot id as ad id, the config's refresh and the standard banner size.
        PPSBannerView view = (PPSBannerView) rec.bannerView;
        assertEquals("banner-1", view.getAdId());
        assertEquals(30, view.getBannerRefresh());
        assertSame(BannerSize.BANNER, view.getBannerSize());
    }

    @Test
    public void rewardedVideoPlaysOnceThroughSlotListener() {
        huaWei.rewardedVideoLoad(activity(), config, new InternalAdConfig("reward-1"), rec);
        huaWei.rewardedVideoShow();
        huaWei.rewardedVideoShow();

        // One load and two shows give exactly this sequence, so the second show adds nothing;
        // every callback carries the slot of the load.
        assertEquals(List.of("loadSuccess:reward-1", "displayStarted:reward-1", "displayCompleted:reward-1",
                "rewarded:reward-1", "closed:reward-1"), rec.calls);
    }

    @Test
    public void loadsFailWithoutLiveActivity() {
        Activity finishing = activity();
        // A finished activity differs from null and fails with its own code, 42002.
        finishing.finish();

        huaWei.bannerLoad(null, config, new InternalAdConfig("banner-2"), rec);
        huaWei.rewardedVideoLoad(null, config, new InternalAdConfig("reward-2"), rec);
        huaWei.rewardedVideoLoad(finishing, config, new InternalAdConfig("reward-3"), rec);

        // With a null activity the codes differ by ad type: 42010 for banner, 42011 for rewarded
        // video.
        assertEquals(List.of("bannerFailure:banner-2:42010", "loadFailure:reward-2:42011",
                "loadFailure:reward-3:42002"), rec.calls);
    }

    @Test
    public void unsupportedTypesFailAndInterstitialShowReportsNothing() {
        Activity activity = activity();
        huaWei.interstitialLoad(activity, config, new InternalAdConfig("inter-1"), rec);
        huaWei.splashLoad(activity, config, new InternalAdConfig("splash-1"), rec);
        huaWei.nativeFeedLoad(activity, config, new InternalAdConfig("native-1"), rec);
        huaWei.interstitialShow();

        // interstitialShow adds nothing, so only the three load failures appear, all with code
        // 400006.
        assertEquals(List.of("interstitialFailure:inter-1:400006", "splashError:splash-1:400006",
                "nativeFailure:native-1:400006"), rec.calls);
        assertEquals(List.of("No support Ad type.", "No support Ad type.", "No support Ad type."), rec.messages);
    }

    @Test
    public void isLandscapeFollowsOrientationAndTreatsNullAsLandscape() {
        // setQualifiers changes the application's configuration, and isLandscape's result follows
        // it through the context.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(HuaWei.isLandscape(RuntimeEnvironment.getApplication()));
        assertTrue(HuaWei.isLandscape(null));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(HuaWei.isLandscape(RuntimeEnvironment.getApplication()));
    }

    /** Plays the host: records each call as "name:slot[:code]". */
    private static class Recorder implements ThirdSDKManager.HInitListener, InternalBannerListener,
            InternalInterstitialListener, InternalNativeFeedListener, InternalRewardedVideosListener,
            InternalSplashListener {
        /**
         * One entry per callback; a rewarded load failing on slot reward-2 with 42011 adds
         * 'loadFailure:reward-2:42011'.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Only failure callbacks add here, in the same order as their entries in calls.
         */
        final List<String> messages = new ArrayList<>();
        /**
         * The view from the last successful banner load.
         */
        View bannerView;

        private void add(String name, InternalAd ad) {
            calls.add(name + ":" + ad.getSlotId());
        }

        private void fail(String name, InternalAd ad, String message, int code) {
            calls.add(name + ":" + ad.getSlotId() + ":" + code);
            messages.add(message);
        }

        @Override public void onInitializationSuccess(TuYooChannel channel) { calls.add("initSuccess:" + channel); }
        /**
         * Records only the code, which is enough to tell a failed init from a success.
         */
        @Override public void onInitializationFailed(int code, String message, TuYooChannel channel) { calls.add("initFailed:" + code); }
        @Override public void onInternalBannerLoadSuccess(InternalAd ad, View view) { add("bannerSuccess", ad); bannerView = view; }
        @Override public void onInternalBannerLoadFailure(InternalAd ad, String message, int code) { fail("bannerFailure", ad, message, code); }
        @Override public void onInternalBannerClosed(InternalAd ad) { add("bannerClosed", ad); }
        @Override public void onInternalInterstitialLoadFailure(InternalAd ad, String message, int code) { fail("interstitialFailure", ad, message, code); }
        @Override public void onInternalNativeFeedLoadFailure(InternalAd ad, String message, int code) { fail("nativeFailure", ad, message, code); }
        @Override public void onInternalSplashError(InternalAd ad, String message, int code) { fail("splashError", ad, message, code); }
        @Override public void onInternalRewardedVideoLoadSuccess(InternalAd ad) { add("loadSuccess", ad); }
        @Override public void onInternalRewardedVideoLoadFailure(InternalAd ad, String message, int code) { fail("loadFailure", ad, message, code); }
        @Override public void onInternalRewardedVideoDisplayStarted(InternalAd ad) { add("displayStarted", ad); }
        @Override public void onInternalRewardedVideoClicked(InternalAd ad) { add("clicked", ad); }
        @Override public void onInternalRewardedVideoDisplayCompleted(InternalAd ad) { add("displayCompleted", ad); }
        @Override public void onInternalRewardedVideoRewarded(InternalAd ad) { add("rewarded", ad); }
        @Override public void onInternalRewardedVideoClosed(InternalAd ad) { add("closed", ad); }
        @Override public void onInternalRewardedVideoDisplayError(InternalAd ad, String message, int code) { fail("displayError", ad, message, code); }
    }
}
