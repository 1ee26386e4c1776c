/*
 * Adapts the Huawei ad SDK to the channel's internal listener interfaces: it loads and shows
 * banners and rewarded videos, and answers interstitial, splash and native feed requests with a
 * failure. Each public load method except nativeFeedLoad first passes through ADBoxRandomTest. The
 * normal and timeout outcomes run the matching normal_ method, while the error outcome reports a
 * fixed 4000xx failure code without touching the SDK. Rewarded video load and show share state:
 * the load stores the activity, slot id and loaded IRewardAd in fields and registers the listener
 * in HuaWeiAdMap under the slot id, and rewardedVideoShow reads all of these back, so a show only
 * works after a successful load. SDK view and loader work is posted to the activity's UI thread,
 * so results reach listeners asynchronously.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.ads.tuyooads.utils.ADBoxRandomTest;
import com.ads.tuyooads.utils.SDKLog;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

import java.util.List;
import java.util.Map;

/**
 * 华为SDK
 */
public class HuaWei {

    
    /**
     * Activity used to show the rewarded video; set by onActivityCreate and replaced by every
     * banner or rewarded load that receives a non-null activity.
     */
    private Activity mActivity;

    

    /**
     * First ad from the latest rewarded load result that got past the map checks; it is assigned
     * before its validity check and is read by rewardedVideoShow.
     */
    private IRewardAd rewardAd;
    /**
     * Slot id of the latest rewarded load with a non-null activity; rewardedVideoShow uses it as
     * the HuaWeiAdMap key to find the listener.
     */
    private String rewardedVideosSlotId;
    private InternalRewardedVideosListener rewardedVideosListener;

    /**
     * True between onActivityStop and onActivityRestart; backActivity also sets it, so its
     * teardown runs at most once until the next restart.
     */
    private boolean hasPaused = false;
    /**
     * Container created lazily by addRootView that holds a single child over the activity content;
     * backActivity empties and detaches it.
     */
    private FrameLayout frameLayout;

    private String interstitialSlotId;
    private InternalInterstitialListener interstitialListener;

    private int MSG_AD_TIMEOUT = 1001;

    public HuaWei() {

    }

    /**
     * Calls HiAd.initLog with logging enabled at Log.INFO priority, using the application context.
     */
    public void onApplicationCreate(final Application application) {
        HiAd.getInstance(application).initLog(true, Log.INFO);
    }

    /**
     * Gives mActivity a starting value; later loads with a non-null activity overwrite it.
     */
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public void onActivityDestory(Activity activity) {
        SDKLog.i("mainActivity onActivityDestory");
    }

    /**
     * Marks the activity as stopped, which makes a later backActivity call do nothing.
     */
    public void onActivityStop(Activity activity) {
        SDKLog.i("Third SDK HuaWei splash onActivityStop");
        hasPaused = true;
    }

    /**
     * Clears the stopped mark, so the next backActivity call tears the frame layout down again.
     */
    public void onActivityRestart(Activity activity) {
        SDKLog.i("Third SDK HuaWei splash onActivityRestart");
        hasPaused = false;
    }

    /**
     * onNormal and onTimeout both go on to normal initialisation, while onError reports failure
     * 400001 to the listener and never calls normal_init.
     */
    public void init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                normal_init(config, listener);
            }

            @Override
            public void onError() {
                listener.onInitializationFailed(400001, "Random test init failed.", TuYooChannel.HUAWEI);
            }

            @Override
            public void onTimeout() {
                normal_init(config, listener);
            }
        });
    }

    /**
     * Publishes the version strings from HuaWeiConstant on TuYooChannel.HUAWEI before reporting
     * success, so they are already set when the listener runs. No HiAd call happens here; SDK
     * logging is set up separately in onApplicationCreate.
     */
    private void normal_init(final ProviderConfig config, final ThirdSDKManager.HInitListener listener) {
        SDKLog.i("Third SDK HuaWei init success");
        TuYooChannel.HUAWEI.setSDKVersion(HuaWeiConstant.SDK_VERSION);
        TuYooChannel.HUAWEI.setAdapterVersion(HuaWeiConstant.ADAPTER_VERSION);
        listener.onInitializationSuccess(TuYooChannel.HUAWEI);
    }

    /**
     * Same three-way split as init; the error outcome reports 400002 with an InternalAd built for
     * the configured slot.
     */
    public void bannerLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalBannerListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                normal_bannerLoad(activity, config, internalAdConfig, listener);
            }

            @Override
            public void onError() {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalBannerLoadFailure(internalAd, "Random test load banner failed.", 400002);
            }

            @Override
            public void onTimeout() {
                normal_bannerLoad(activity, config, internalAdConfig, listener);
            }
        });
    }

    /**
     * Needs a non-null activity: without one it fails at once with 42010. With one, the banner
     * view is created and loaded on the UI thread, so success, failure and close events reach the
     * listener later.
     */
    private void normal_bannerLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalBannerListener listener) {
        SDKLog.i("Third SDK HuaWei banner interval time: " + config.getBannerIntervalTime());
        if (activity != null) {
            // Turns on user info for this activity's HiAd instance and stores the activity in
            // mActivity, the same field the rewarded video show path uses.
            HiAd.getInstance(activity).enableUserInfo(true);
            mActivity = activity;
            activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            // PPSBannerView is an Android View, so it is built and configured inside this
            // UI-thread Runnable rather than on the calling thread.
            PPSBannerView bannerView = new PPSBannerView(activity);
            // The interval from AdConfig is passed through unchanged.
            bannerView.setBannerRefresh(config.getBannerIntervalTime());//设置广告轮播时间间隔
            bannerView.setBannerSize(BannerSize.BANNER);// 设置广告位尺寸
            bannerView.setAdId(internalAdConfig.getSlotId());//设置广告id

            bannerView.setAdListener(new BannerAdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    SDKLog.i("Third SDK HuaWei banner onAdFailedToLoad code：" + i);
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalBannerLoadFailure(internalAd, "HuaWei banner load failed", i);
                }

                @Override
                public void onAdLoaded() {
                    //广告加载成功回调
                    SDKLog.i("Third SDK HuaWei banner onAdLoaded");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    // The loaded view itself goes to the listener; this class keeps no reference
                    // to it and never adds it to a layout.
                    listener.onInternalBannerLoadSuccess(internalAd, bannerView);
                }

                @Override
                public void onAdClosed() {
                    SDKLog.i("Third SDK HuaWei banner onAdClosed");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalBannerClosed(internalAd);
                }
            });
            SDKLog.i("Third SDK HuaWei banner call Load()");
            // loadAd runs only after setAdListener, so every load result has a listener to receive
            // it.
            bannerView.loadAd();
            }
            });
        } else {
            // Without an activity there is nothing to build the view with, so failure 42010 is
            // reported synchronously on the calling thread.
            SDKLog.i("Third SDK HuaWei banner call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                .withSoltId(internalAdConfig.getSlotId())
                .withChannel(TuYooChannel.HUAWEI)
                .withNetworkName("UNKNOWN")
                .build();
            listener.onInternalBannerLoadFailure(internalAd, "HuaWei banner load failed", 42010);
        }
    }

    /**
     * The error outcome reports 400003; the other two outcomes go on to normal_interstitialLoad.
     */
    public void interstitialLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalInterstitialListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                normal_interstitialLoad(activity, config, internalAdConfig, listener);
            }

            @Override
            public void onError() {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalInterstitialLoadFailure(internalAd, "Random test load interstitial failed.", 400003);
            }

            @Override
            public void onTimeout() {
                normal_interstitialLoad(activity, config, internalAdConfig, listener);
            }
        });
    }

    /**
     * Interstitials are not supported. The listener is stored, then failure 400006 is always
     * reported synchronously.
     */
    private void normal_interstitialLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalInterstitialListener listener) {
        interstitialListener = listener;
        SDKLog.i("Third SDK HuaWei interstitial not support interstitial");
        InternalAd internalAd = new InternalAd.Builder()
            .withSoltId(internalAdConfig.getSlotId())
            .withChannel(TuYooChannel.HUAWEI)
            .withNetworkName("UNKNOWN")
            .build();
        listener.onInternalInterstitialLoadFailure(internalAd, "No support Ad type.", 400006);
    }

    /**
     * Only logs; no ad is shown and no listener is called.
     */
    public void interstitialShow() {
        SDKLog.i("Third SDK HuaWei interstitial not support interstitial");
    }


    /**
     * The error outcome reports 400004; the other two outcomes go on to normal_rewardedVideoLoad.
     */
    public void rewardedVideoLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalRewardedVideosListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                normal_rewardedVideoLoad(activity, config, internalAdConfig, listener);
            }

            @Override
            public void onError() {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalRewardedVideoLoadFailure(internalAd, "Random test load rewardedVideo failed.", 400004);
            }

            @Override
            public void onTimeout() {
                normal_rewardedVideoLoad(activity, config, internalAdConfig, listener);
            }
        });
    } 

    /**
     * On a non-null activity, stores the activity and slot id for rewardedVideoShow, then builds
     * and starts a RewardAdLoader on the UI thread. Failure codes are 42011 for no activity, 42002
     * for a gone activity or empty map, 42003 for no list under the slot, 42004 for a null first
     * ad, 42005 for an invalid ad, and the SDK's own code from onAdFailed.
     */
    private void normal_rewardedVideoLoad(final Activity activity,
        final AdConfig config, final InternalAdConfig internalAdConfig, final InternalRewardedVideosListener listener) {

        if (activity != null) {
            HiAd.getInstance(activity).enableUserInfo(true);
            mActivity = activity;
            // Stored before the asynchronous load starts, so rewardedVideoShow uses the most
            // recently requested slot even if this load later fails.
            rewardedVideosSlotId = internalAdConfig.getSlotId();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

        // Only the configured slot id is requested, and onAdsLoaded looks up that same key in the
        // returned map.
        RewardAdLoader rewardAdLoader = new RewardAdLoader(activity,
                new String[]{internalAdConfig.getSlotId()});

        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
                // The activity may have been destroyed or finished while the load was running, so
                // checkAdMap is tested before the map is read.
                if (!checkAdMap(activity, map)) {
                    SDKLog.i("Third SDK HuaWei RewardAdListener.onAdsLoaded, ad.size:" + ((map == null) ? null :map.size()));
                    InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(internalAdConfig.getSlotId()) 
                    .withChannel(TuYooChannel.HUAWEI)
                    .withNetworkName("UNKNOWN")
                    .build();
                    listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei activity isDestoryed or adMap isEmpty", 42002);
                    return;
                }

                List<IRewardAd> rewardAdList = map.get(internalAdConfig.getSlotId());
                if (rewardAdList == null || rewardAdList.isEmpty()) {
                    SDKLog.i("Third SDK HuaWei addRewardAdView, rewardAdList is empty");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId()) 
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei rewardAdList isEmpty", 42003);
                    return;
                }
                SDKLog.i("Third SDK HuaWei addRewardAdView, ad.id:" + internalAdConfig.getSlotId() + ", ad.size:" + ((rewardAdList == null) ? 0 :rewardAdList.size()));
                // Only the first ad is kept. It replaces any earlier rewardAd before the null and
                // validity checks below, so a failed check still leaves the field changed.
                rewardAd = rewardAdList.get(0);
                if (rewardAd == null) {
                    SDKLog.i("Third SDK HuaWei rewardAd is null");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId()) 
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei rewardAd is null", 42004);
                    return;
                }
                // Muted before the validity check, so any ad that later reaches show plays muted.
                rewardAd.setMute(true);
                if (rewardAd.isValid()) {
                    SDKLog.i("Third SDK HuaWei RewardAdListener.onAdsLoaded success");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId()) 
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoLoadSuccess(internalAd);
                } else {
                    SDKLog.i("Third SDK HuaWei rewardAd is not Valid");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId()) 
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei rewardAd is not Valid", 42005);
                }
            }
    
            @Override
            public void onAdFailed(int errorCode) {
                SDKLog.i("Third SDK HuaWei RewardAdListener.onAdFailed, errorCode: " + errorCode);
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId()) 
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei rewardAd load failed", errorCode);
                // Unregistering the listener after reporting makes a later rewardedVideoShow find
                // none for this slot, so that show reports nothing.
                HuaWeiAdMap.getInstance().setRewardedVideosListener(internalAdConfig.getSlotId(),null);
            }
        });
        // The debug flag logged here is the same value passed to loadAds below.
        SDKLog.i("Third SDK HuaWei Reward load config:" + config.isDebug());
        SDKLog.i("Third SDK HuaWei Reward call Load()");
        // Registered just before loadAds, keyed by slot id, so rewardedVideoShow can find it
        // through rewardedVideosSlotId; onAdFailed, onAdClosed and onAdError remove it again.
        HuaWeiAdMap.getInstance().setRewardedVideosListener(internalAdConfig.getSlotId(),listener);
        rewardAdLoader.loadAds(4, config.isDebug());
        }
        });
        } else {
            // No activity means no loader can be built, so failure 42011 is reported
            // synchronously.
            SDKLog.i("Third SDK HuaWei Reward call Load() but activity is null");
            InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(internalAdConfig.getSlotId()) 
                    .withChannel(TuYooChannel.HUAWEI)
                    .withNetworkName("UNKNOWN")
                    .build();
            listener.onInternalRewardedVideoLoadFailure(internalAd, "HuaWei rewardAd load failed", 42011);
        }
    }

    /**
     * Returns true only when the activity is neither destroyed nor finishing and the map has at
     * least one entry. The activity must be non-null; the only caller gets it from a load path
     * that already checked that.
     */
    private boolean checkAdMap(final Activity activity, final Map map) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (map == null || map.isEmpty()) {
                SDKLog.i("Third SDK HuaWei checkAdMap failed, ad.size:" + ((map == null) ? null : 0));
                return false;
            }
            return true;
        }

        SDKLog.i("Third SDK HuaWei checkAdMap failed, activity.isDestoryed:" + activity.isDestroyed() + ", activity.isFinishing:" + activity.isFinishing());
        return false;
    }

    /**
     * Marks rewardedVideosSlotId as the playing slot in HuaWeiAdMap, then fetches that slot's
     * listener from there. Shows only when rewardAd, mActivity and that listener all exist. If no
     * listener is registered, nothing is reported at all.
     */
    public void rewardedVideoShow() {
        HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(rewardedVideosSlotId);
        final InternalRewardedVideosListener listener = HuaWeiAdMap.getInstance().getRewardedVideosListener(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId());
        if (rewardAd != null && mActivity != null && listener != null) {
            // hasShown stops the same IRewardAd from being shown twice, so each show needs a fresh
            // successful load; an expired or already shown ad reports 42008.
            if (rewardAd.isExpired() || rewardAd.hasShown()) {
                SDKLog.i("Third SDK HuaWei rewardedVideos isExpired or hasShown");
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalRewardedVideoDisplayError(internalAd, "HuaWei rewardAd show invalid", 42008);
                return;
            }

            // The show call and its status callbacks are started from the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

            SDKLog.i("Third SDK HuaWei Reward call Show()");

            rewardAd.show(mActivity, new IRewardAdStatusListener() {

                @Override
                public void onRewarded() {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onRewarded");
                }
    
                @Override
                public void onAdShown() {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onAdShown");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoDisplayStarted(internalAd);
                }
    
                @Override
                public void onAdClicked() {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onAdClicked");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoClicked(internalAd);
                }
    
                @Override
                public void onAdCompleted() {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onAdCompleted");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    // Completion and reward are reported together on onAdCompleted, in that order
                    // and with the same InternalAd.
                    listener.onInternalRewardedVideoDisplayCompleted(internalAd);
                    listener.onInternalRewardedVideoRewarded(internalAd);
                }
    
                @Override
                public void onAdClosed() {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onAdClosed");
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoClosed(internalAd);
                    // The listener is removed before the play slot is cleared, because removal
                    // looks the slot up through getRewardedVideoPlaySlotId; swapping the two lines
                    // would remove under a null key and leave the listener registered.
                    HuaWeiAdMap.getInstance().setRewardedVideosListener(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId(),null);
                    HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(null);
                }
    
                @Override
                public void onAdError(int errorCode, int extra) {
                    SDKLog.i("Third SDK HuaWei IRewardAdStatusListener.onAdError: errorCode: " + errorCode + ", extra: "+ extra);
                    InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                    listener.onInternalRewardedVideoDisplayError(internalAd, "HuaWei rewardAd show failed", errorCode);
                    // Same cleanup order as in onAdClosed, so a failed show also leaves no
                    // listener registered for the slot.
                    HuaWeiAdMap.getInstance().setRewardedVideosListener(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId(),null);
                    HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(null);
                }
            });
        }
        });
        } else {
            // Reached when rewardAd or mActivity is missing, or no listener is registered. For
            // example, a listener still registered after a 42003 result (rewardAd null) receives
            // 42009 here.
            if (listener != null) {
                SDKLog.i("Third SDK HuaWei rewardedVideos not load(No Ready)");
                InternalAd internalAd = new InternalAd.Builder()
                    .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                    .withChannel(TuYooChannel.HUAWEI)
                    .withNetworkName("UNKNOWN")
                    .build();
                listener.onInternalRewardedVideoDisplayError(internalAd, "HuaWei showrewardedVideos not load(No Ready)", 42009);
            }
        }
    }

    
    /**
     * The error outcome reports 400005; the other two outcomes go on to normal_splashLoad.
     */
    public void splashLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalSplashListener listener) {
        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal() {
                normal_splashLoad(activity, config, internalAdConfig, listener);
            }

            @Override
            public void onError() {
                InternalAd internalAd = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalSplashError(internalAd, "Random test load splash failed.", 400005);
            }

            @Override
            public void onTimeout() {
                normal_splashLoad(activity, config, internalAdConfig, listener);
            }
        });
    }

    /**
     * Splash ads are not supported: failure 400006 is always reported synchronously.
     */
    private void normal_splashLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalSplashListener listener) {
        SDKLog.i("Third SDK HuaWei splash error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder()
            .withSoltId(internalAdConfig.getSlotId())
            .withChannel(TuYooChannel.HUAWEI)
            .withNetworkName("UNKNOWN")
            .build();
        listener.onInternalSplashError(internalAd, "No support Ad type.", 400006);
    }

    /**
     * A null context counts as landscape and returns true. Otherwise only ORIENTATION_LANDSCAPE
     * gives true, so portrait or undefined orientation returns false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }

        boolean isLand = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            SDKLog.i("Third SDK HuaWei splash landscape");
        } else {
            SDKLog.i("Third SDK HuaWei splash portrait");
        }

        return isLand;
    }

    /**
     * Acts only while hasPaused is false and sets it to true first, so a second call before
     * onActivityRestart does nothing. It empties frameLayout, then detaches it from its parent if
     * it has one.
     */
    private void backActivity() {
        if (hasPaused == false) {
            hasPaused = true;
            if (frameLayout != null) {
                if (frameLayout.getChildCount() > 0) {
                    frameLayout.removeAllViews();
                }
                ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(frameLayout);
                }
            }
        }
    }

    /**
     * Detaches splashRoot from any current parent, then empties and detaches the shared
     * frameLayout, so that one layout can be reused. Finally it adds splashRoot as the only child
     * and attaches the layout over the activity content at full width and height.
     */
    private void addRootView(Activity activity, View splashRoot) {

        if (frameLayout == null) {
            frameLayout = new FrameLayout(activity);
        }
        final FrameLayout.LayoutParams params = new
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (splashRoot.getParent() != null) {
            SDKLog.i("remove view from the parent");
            ((FrameLayout) splashRoot.getParent()).removeView(splashRoot);
        }
        if (frameLayout.getChildCount() > 0) {
            SDKLog.i("remove allViews from the parent");
            frameLayout.removeAllViews();
        }
        if (frameLayout.getParent() != null) {
            SDKLog.i("remove frameLayout from the parent");
            ((FrameLayout) frameLayout.getParent()).removeView(frameLayout);
        }
        frameLayout.addView(splashRoot);
        activity.addContentView(frameLayout, params);
    }

    /**
     * isInMultiWindowMode exists only from Android N (API 24), so the version check runs first; on
     * older devices the result is false.
     */
    private boolean isMultiWin(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            return true;
        }

        return false;
    }

    /**
     * Skips ADBoxRandomTest and always reports failure 400006 synchronously, because native feed
     * ads are not supported.
     */
    public void nativeFeedLoad(final Activity activity, final AdConfig config, final InternalAdConfig internalAdConfig, final InternalNativeFeedListener listener) {
        SDKLog.i("Third SDK HuaWei nativeFeed error: not support adtype");
        InternalAd internalAd = new InternalAd.Builder()
            .withSoltId(internalAdConfig.getSlotId())
            .withChannel(TuYooChannel.HUAWEI)
            .withNetworkName("UNKNOWN")
            .build();
        listener.onInternalNativeFeedLoadFailure(internalAd, "No support Ad type.", 400006);
    }


}
