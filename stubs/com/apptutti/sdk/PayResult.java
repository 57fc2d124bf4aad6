/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk;

public class PayResult {

    private final String cpOrderId;
    private final String productID;
    private final String productName;
    private final String extension;

    public PayResult(String cpOrderId, String productID, String productName, String extension) {
        this.cpOrderId = cpOrderId;
        this.productID = productID;
        this.productName = productName;
        this.extension = extension;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }
}
