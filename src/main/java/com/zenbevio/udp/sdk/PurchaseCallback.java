package com.zenbevio.udp.sdk;

/**
 * Implemented by the game to learn how a purchase, a consume or an inventory query ended.
 */
public interface PurchaseCallback {

    void onPurchaseSuccess(PurchaseInfo purchaseInfo);

    void onPurchaseFailure(String message);

    void onConsumeSuccess(PurchaseInfo purchaseInfo);

    void onConsumeFailure(String message, PurchaseInfo purchaseInfo);

    void onQuerySuccess(InventoryInfo inventoryInfo);

    void onQueryFailure(String message);
}
