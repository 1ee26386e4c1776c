/*
 * Keeps purchases in memory, keyed by product ID, and mirrors them into SharedPreferences. The
 * preferences file is named after the SDK package name. The whole map is stored as one Gson JSON
 * string. The constructor loads that string once, and every change re-serializes the entire map.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.api.SDKWrapper;

import java.util.HashMap;
import java.util.Map;

public class Record {
    private SharedPreferences mSharedPreferences;
    /**
     * The constructor's name is appended to this prefix, so each instance uses its own preference
     * key; for example, name "a" gives "huawei_purchasea".
     */
    private static String keyName = "huawei_purchase";
    private String extraName = "";
    private Map<String, HwIapManager.CachePurchase> mPurchaseMap;

    public Record(Context context, String name) {
        // 创建SharedPreferences数据存储对象
        extraName = name;
        mSharedPreferences = context.getSharedPreferences(SDKWrapper.getInstance().getPackageName(), Context.MODE_PRIVATE);
        String map = mSharedPreferences.getString(keyName + extraName, "");
        mPurchaseMap = new HashMap<>();

        if (!TextUtils.isEmpty(map)) { //把json字符串转换成map
            Gson gson = new Gson();
            mPurchaseMap = gson.fromJson(map, new TypeToken<Map<String, HwIapManager.CachePurchase>>() {
            }.getType());
        }

    }

    public Map<String, HwIapManager.CachePurchase> getmPurchaseMap() {
        // If the map is null, it is rebuilt from the stored JSON before being returned.
        return mPurchaseMap == null ? getSp() : mPurchaseMap;
    }

    public String getOneOfPurchase(String productID) {
        // A product that is not in the map still serializes, because Gson writes a null value as
        // the text "null".
        if (mPurchaseMap.isEmpty()) {
            return "";
        } else {
            Gson gson = new Gson();
            return gson.toJson(mPurchaseMap.get(productID));
        }
    }

    public void setmPurchaseMap(Map<String, HwIapManager.CachePurchase> mPurchaseMap) {
        // An empty replacement map is ignored, so it cannot wipe the stored data; clearing needs
        // removeAllPurchase.
        if (!mPurchaseMap.isEmpty()) {
            this.mPurchaseMap = mPurchaseMap;
            saveSp();
        }
    }

    public synchronized HwIapManager.CachePurchase getPurchase(String productID) {
        return mPurchaseMap == null ? getSp().get(productID) : mPurchaseMap.get(productID);
    }

    public void addPurchase(String productID, HwIapManager.CachePurchase purchase) {
        // A null product ID is dropped, but a null purchase is still stored under a valid ID.
        if (null != productID) {
            mPurchaseMap.put(productID, purchase);
            saveSp();
        }

    }

    public void removePurchase(String productID) {
        if (null != mPurchaseMap) {
            if (mPurchaseMap.containsKey(productID)) {
                mPurchaseMap.remove(productID);
                saveSp();
            }
        }
    }

    public void removeAllPurchase() {
        // This persists "{}", so later loads see an empty map rather than the old entries.
        mPurchaseMap = new HashMap<>();
        saveSp();
    }

    private void saveSp() {
        if (null != mSharedPreferences) {
            Gson gson = new Gson();
            // apply() writes in the background and does not report failures.
            mSharedPreferences.edit().putString(keyName + extraName, gson.toJson(mPurchaseMap)).apply();
        }
    }

    private Map<String, HwIapManager.CachePurchase> getSp() {
        if (null != mSharedPreferences) {
            String map = mSharedPreferences.getString(keyName + extraName, "");
            // This replaces the in-memory map with the stored copy. Without preferences, the
            // caller gets a fresh map that is never kept.
            mPurchaseMap = new HashMap<>();
            if (!TextUtils.isEmpty(map)) { //把json字符串转换成map
                Gson gson = new Gson();
                mPurchaseMap = gson.fromJson(map, new TypeToken<Map<String, HwIapManager.CachePurchase>>() {
                }.getType());
            }
            return mPurchaseMap;
        }
        return new HashMap<>();
    }
}
