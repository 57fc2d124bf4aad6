/*
 * Each send method posts a Runnable to the channel handler, whose looper is the main one. That
 * Runnable calls the game's success or failure callback, as chosen by isSuccess. Purchase and
 * consume results arrive as store JSON, and they are turned into PurchaseInfo through the current
 * provider's helper only when the Runnable runs, not when the provider calls in.
 */
package com.zenbevio.udp.sdk.internal;

import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.InventoryInfo;
import com.zenbevio.udp.sdk.PurchaseCallback;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.ResultCode;
import com.zenbevio.udp.sdk.provider.ChannelProviderHelper;

/**
 * Delivers a provider's results to the game's callbacks on the channel handler's thread.
 */
public class Utils {

    public static void sendInitMessage(ChannelHandler handler, String channel, final int code, final String message,
                                       String detail, String extra, final InitCallback callback) {
        // Posting makes the callback run later on the main thread, after this method has returned,
        // whatever thread the provider calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(code)) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure(message);
                }
            }
        });
    }

    public static void sendPurchaseMessage(final ChannelHandler handler, String channel, final int code,
                                           final String purchaseJson, final String message, final PurchaseCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(code)) {
                    callback.onPurchaseSuccess(toPurchaseInfo(handler, purchaseJson));
                } else {
                    callback.onPurchaseFailure(message);
                }
            }
        });
    }

    public static void sendConsumeMessage(final ChannelHandler handler, String channel, final int code,
                                          final String purchaseJson, final String message, final PurchaseCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(code)) {
                    callback.onConsumeSuccess(toPurchaseInfo(handler, purchaseJson));
                } else {
                    // A failed consume still hands the game a purchase when the JSON is nonempty,
                    // and null otherwise.
                    callback.onConsumeFailure(message, toPurchaseInfo(handler, purchaseJson));
                }
            }
        });
    }

    public static void sendQueryInventoryMessage(ChannelHandler handler, String channel, final int code,
                                                 final InventoryInfo inventoryInfo, final String message,
                                                 final PurchaseCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(code)) {
                    callback.onQuerySuccess(inventoryInfo);
                } else {
                    callback.onQueryFailure(message);
                }
            }
        });
    }

    /**
     * Codes 0, 2, 4 and 6 count as success and every other int as failure, whatever operation sent
     * it; so SDK_PURCHASE_SUCCESS passed to sendInitMessage still reports init success.
     */
    private static boolean isSuccess(int code) {
        return code == ResultCode.SDK_INIT_SUCCESS || code == ResultCode.SDK_CONSUME_PURCHASE_SUCCESS
                || code == ResultCode.SDK_QUERY_INVENTORY_SUCCESS || code == ResultCode.SDK_PURCHASE_SUCCESS;
    }

    /**
     * Turns a store purchase JSON into the game's purchase through the provider's helper; an empty
     * JSON gives null.
     */
    private static PurchaseInfo toPurchaseInfo(ChannelHandler handler, String purchaseJson) {
        // Null or empty JSON gives null, which the success callbacks then receive as is.
        if (purchaseJson == null || purchaseJson.isEmpty()) {
            return null;
        }
        return toPurchaseInfo(handler, handler.getProviderService().getHelper(), purchaseJson);
    }

    /**
     * Capturing the helper's wildcard purchase type as P lets the object from jsonString2Purchase
     * be handed back to purchase2PurchaseInfo of the same helper.
     */
    private static <P> PurchaseInfo toPurchaseInfo(ChannelHandler handler, ChannelProviderHelper<P, ?> helper,
                                                   String purchaseJson) {
        return helper.purchase2PurchaseInfo(handler, helper.jsonString2Purchase(purchaseJson));
    }
}
