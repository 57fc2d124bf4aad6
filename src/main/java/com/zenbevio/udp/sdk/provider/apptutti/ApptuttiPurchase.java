/*
 * Holds one Apptutti purchase as plain string fields, with chaining setters that each return this.
 * ApptuttiHelper serialises it by reflection, so each declared field name becomes a JSON key. It
 * parses back only gameOrderId, productId, developerPayload, productName, extension and
 * originPurchaseData, so renaming one of those fields breaks that read unless fromJsonString
 * changes to match.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import com.zenbevio.udp.sdk.common.rest.BaseModel;

public class ApptuttiPurchase extends BaseModel {

    /**
     * Set from the store purchase in querySuccess but not read back from JSON.
     */
    private String itemType;
    private String productId;
    private String productName;
    /**
     * In query results this is filled from the store's cpOrderId, and it keys the developer
     * payload cache.
     */
    private String gameOrderId;
    /**
     * purchase2PurchaseInfo takes the payload from the cache, not from this field.
     */
    private String developerPayload;
    private String orderQueryToken;

    /**
     * gameOrderId is the key for the payload cache lookup and the order id given to the UDP
     * purchase info; cpOrderId is not read for either.
     */
    private String cpOrderId;
    private String extension;

    /**
     * Like orderQueryToken, store and cpOrderId, this is written to the JSON when non-null but
     * never restored by fromJsonString.
     */
    private String storePurchaseJsonString;

    /**
     * productID is distinct from productId. The order query token and the UDP purchase info both
     * read productId.
     */
    private String productID;
    private String store;
    /**
     * Becomes INAPP_PURCHASE_DATA in the order-check request, and is left out there when null.
     */
    private String originPurchaseData;

    public String getOriginPurchaseData() {
        return originPurchaseData;
    }

    public ApptuttiPurchase setOriginPurchaseData(String originPurchaseData) {
        this.originPurchaseData = originPurchaseData;
        return this;
    }

    public String getProductID() {
        return productID;
    }

    public ApptuttiPurchase setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public ApptuttiPurchase setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public ApptuttiPurchase setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public ApptuttiPurchase setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public String getItemType() {
        return itemType;
    }

    public ApptuttiPurchase setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public ApptuttiPurchase setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public ApptuttiPurchase setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
        return this;
    }

    public String getOrderQueryToken() {
        return orderQueryToken;
    }

    public ApptuttiPurchase setOrderQueryToken(String orderQueryToken) {
        this.orderQueryToken = orderQueryToken;
        return this;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public ApptuttiPurchase setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    public String getStorePurchaseJsonString() {
        return storePurchaseJsonString;
    }

    public ApptuttiPurchase setStorePurchaseJsonString(String storePurchaseJsonString) {
        this.storePurchaseJsonString = storePurchaseJsonString;
        return this;
    }

    public String getStore() {
        return store;
    }

    public ApptuttiPurchase setStore(String store) {
        this.store = store;
        return this;
    }
}
