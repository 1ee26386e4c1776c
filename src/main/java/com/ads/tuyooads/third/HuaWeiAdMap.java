/*
 * One shared instance holds a HashMap from slot id to rewarded-video listener plus a single play
 * slot id. Only one slot can be marked as playing at a time, and a new id replaces the old.
 */
package com.ads.tuyooads.third;

import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the rewarded-video listener of each slot and the slot id being played, so that
 * HuaWei.rewardedVideoShow can report to the listener registered by the matching load.
 */
public class HuaWeiAdMap {

    private static final HuaWeiAdMap INSTANCE = new HuaWeiAdMap();

    /**
     * Loading a slot again replaces its earlier listener; HashMap also accepts a null slot id as a
     * key.
     */
    private final Map<String, InternalRewardedVideosListener> rewardedVideosListeners = new HashMap<>();
    /**
     * Null until set; setting it again changes which slot show reports to.
     */
    private String rewardedVideoPlaySlotId;

    private HuaWeiAdMap() {
    }

    public static HuaWeiAdMap getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener removes the slot's entry.
     */
    public void setRewardedVideosListener(String slotId, InternalRewardedVideosListener listener) {
        if (listener == null) {
            rewardedVideosListeners.remove(slotId);
        } else {
            rewardedVideosListeners.put(slotId, listener);
        }
    }

    public InternalRewardedVideosListener getRewardedVideosListener(String slotId) {
        // Null for a slot never registered or since removed.
        return rewardedVideosListeners.get(slotId);
    }

    public void setRewardedVideoPlaySlotId(String slotId) {
        rewardedVideoPlaySlotId = slotId;
    }

    public String getRewardedVideoPlaySlotId() {
        return rewardedVideoPlaySlotId;
    }
}
