/*
 * Defines CachePurchase, a plain holder for a paid purchase's fields that turns itself into JSON
 * through Gson.
 */
package com.alritra.gamecenter.android.third;

import com.google.gson.Gson;

/**
 * Holds CachePurchase, the paid purchase that Record keeps as JSON until the server has answered.
 */
public class HwIapManager {

    /**
     * Setters fill it. Only purchaseData and signature can be read back through getters; the other
     * fields leave only through toString.
     */
    public static class CachePurchase {
        private String purchaseData;
        private String signature;
        private String userId;
        private String orderTrackId;
        private String orderId;
        private String sku;
        private String channelProdId;
        private String kind;
        private String gameId;

        public String getPurchaseData() {
            return purchaseData;
        }

        public void setPurchaseData(String purchaseData) {
            this.purchaseData = purchaseData;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setOrderTrackId(String orderTrackId) {
            this.orderTrackId = orderTrackId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setChannelProdId(String channelProdId) {
            this.channelProdId = channelProdId;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        /**
         * The same JSON that Record stores.
         */
        @Override
        public String toString() {
            // Gson reads the private fields by reflection, so fields without getters are included
            // too, while a default Gson leaves null fields out: a purchase with only sku set to
            // coin_6 gives {"sku":"coin_6"}.
            return new Gson().toJson(this);
        }
    }
}
