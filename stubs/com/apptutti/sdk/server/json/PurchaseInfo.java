/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk.server.json;

public class PurchaseInfo {

    private final String cpOrderId;
    private final String productId;
    private final String itemType;
    private final String extension;

    public PurchaseInfo(String cpOrderId, String productId, String itemType, String extension) {
        this.cpOrderId = cpOrderId;
        this.productId = productId;
        this.itemType = itemType;
        this.extension = extension;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getExtension() {
        return extension;
    }
}
