package com.zenbevio.udp.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an inventory query: the products asked for and the purchases the player owns.
 */
public class InventoryInfo {

    private final List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
    private final List<PurchaseInfo> purchaseInfoList = new ArrayList<PurchaseInfo>();

    public void addProductInfo(ProductInfo productInfo) {
        productInfoList.add(productInfo);
    }

    public void addPurchaseInfo(PurchaseInfo purchaseInfo) {
        purchaseInfoList.add(purchaseInfo);
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public List<PurchaseInfo> getPurchaseInfoList() {
        return purchaseInfoList;
    }
}
