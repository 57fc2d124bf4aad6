/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk;

public class PayParams {

    private final String productId;
    private final String cpOrderId;
    private final String extension;

    /**
     * The stand-in charges nothing, so price and user id are not kept.
     */
    public PayParams(String productId, String price, String userId, String cpOrderId, String extension) {
        this.productId = productId;
        this.cpOrderId = cpOrderId;
        this.extension = extension;
    }

    public String getProductId() {
        return productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtension() {
        return extension;
    }
}
