/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk.server;

import com.apptutti.sdk.server.json.ProductInfo;
import com.apptutti.sdk.server.json.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

    private final List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
    private final List<PurchaseInfo> purchaseInfos;

    public Inventory(List<PurchaseInfo> purchaseInfos) {
        this.purchaseInfos = purchaseInfos;
    }

    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public List<PurchaseInfo> getPurchaseInfos() {
        return purchaseInfos;
    }
}
