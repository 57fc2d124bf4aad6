/*
 * The private constructor means a purchase can only be made through Builder, which fixes the
 * product id and the game's order id and lets the store, payload, order query token and store JSON
 * be set one by one. Product id and game order id are final once built. The tests read the store,
 * payload and order query token back from the purchase that the provider returns.
 */
package com.zenbevio.udp.sdk;

/**
 * A purchase as the game sees it. The game builds one to start a purchase; the provider builds
 * one for each purchase that a store reports.
 */
public class PurchaseInfo {

    private final String productId;
    private final String gameOrderId;
    private String itemType;
    private String developerPayload;
    private String orderQueryToken;
    private String store;
    private String storePurchaseJsonString;

    private PurchaseInfo(String productId, String gameOrderId) {
        this.productId = productId;
        this.gameOrderId = gameOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderQueryToken() {
        return orderQueryToken;
    }

    public String getStore() {
        return store;
    }

    public String getStorePurchaseJsonString() {
        return storePurchaseJsonString;
    }

    public static class Builder {

        /**
         * The one instance this builder fills in.
         */
        private final PurchaseInfo purchaseInfo;

        public Builder(String productId, String gameOrderId) {
            purchaseInfo = new PurchaseInfo(productId, gameOrderId);
        }

        public Builder store(String store) {
            purchaseInfo.store = store;
            return this;
        }

        public Builder developerPayload(String developerPayload) {
            purchaseInfo.developerPayload = developerPayload;
            return this;
        }

        public Builder storePurchaseJsonString(String storePurchaseJsonString) {
            purchaseInfo.storePurchaseJsonString = storePurchaseJsonString;
            return this;
        }

        public Builder orderQueryToken(String orderQueryToken) {
            purchaseInfo.orderQueryToken = orderQueryToken;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so a setter called on the builder
         * after build still changes the purchase it returned.
         */
        public PurchaseInfo build() {
            return purchaseInfo;
        }
    }
}
