/**
 * Stand-in for the game SDK's channel manager: the channel settings (huaWei_appId among them),
 * which the host fills, and the pay types a channel claims.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class ThirdSDKManager {
    private static final ThirdSDKManager INS = new ThirdSDKManager();
    private static final Map<String, String> SETTINGS = new HashMap<>();

    public static ThirdSDKManager getIns() {
        return INS;
    }

    public void addSpecialPayType(String payType) {
        SDKLog.i("addSpecialPayType " + payType);
    }

    public static void putString(String key, String value) {
        SETTINGS.put(key, value);
    }

    public static String getString(String key) {
        return SETTINGS.get(key);
    }
}
