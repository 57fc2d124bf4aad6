/*
 * Plugs the Apptutti store into the UDP channel framework. init builds the payload cache and
 * initialises ApptuttiPurchasing; purchase, inventory and consume requests are then forwarded to
 * it, each with a fresh ApptuttiCallback that reports the outcome to the caller's callback. init()
 * must run first, since the handler, the cache and apptuttiPurchasing are all set there and the
 * other methods use them without null checks. Each purchase's developer payload is cached here by
 * game order id, because ApptuttiHelper reads it back from this class's cache when turning store
 * purchases into PurchaseInfo.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import android.app.Activity;
import android.os.Handler;

import com.zenbevio.udp.sdk.AppInfo;
import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.LicenseCheckCallback;
import com.zenbevio.udp.sdk.ProductInfo;
import com.zenbevio.udp.sdk.PurchaseCallback;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.internal.ChannelHandler;
import com.zenbevio.udp.sdk.provider.ChannelProviderHelper;
import com.zenbevio.udp.sdk.provider.ChannelProviderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApptuttiProviderService extends ChannelProviderService {

    private static final String CHANNEL = "APPTUTTI";

    private ChannelHandler handler;
    private ApptuttiPurchasing apptuttiPurchasing;
    private ApptuttiHelper apptuttiHelper = ApptuttiHelper.getInstance();

    /**
     * Package-private because ApptuttiHelper reaches it by casting the handler's provider service;
     * null until init().
     */
    ApptuttiCache cache;

    @Override
    public String getProviderName() {
        return "APPTUTTI";
    }

    @Override
    public String getProviderDisplayName() {
        return "Apptutti";
    }


    @Override
    public void init(Activity activity, AppInfo appInfo, ChannelHandler handler, InitCallback initCallback) {
        this.apptuttiPurchasing = ApptuttiPurchasing.getInstance();

        this.handler = handler;

        // The application context, not the activity, backs the SharedPreferences.
        cache = new ApptuttiCache(activity.getApplicationContext());

        // Success or failure of init reaches initCallback through the ApptuttiCallback, not as a
        // return value.
        this.apptuttiPurchasing.init(activity, appInfo.getClientId(), new ApptuttiCallback(handler, initCallback));
    }

    @Override
    public void licenseCheck(Activity activity, Handler handler, LicenseCheckCallback callback) {

    }

    @Override
    public void handlePremiseValidationError(Activity activity, int errorCode) {

    }

    @Override
    public void purchase(Activity activity, PurchaseInfo purchaseInfo, PurchaseCallback callback) {
        String productId = purchaseInfo.getProductId();
        String orderId = purchaseInfo.getGameOrderId();
        // The lookup uses the UDP product id against the handler's catalog.
        ProductInfo productInfo = handler.getCatalog().get(productId);

        // The payload is cached before the catalog check, so it is stored even when the purchase
        // is then refused.
        cache.add(orderId,purchaseInfo.getDeveloperPayload());

        // A product missing from the catalog is reported as a purchase failure.
        if (productInfo != null) {
            // The game order id goes to Apptutti as its cp order id, which querySuccess later maps
            // back to gameOrderId; the extension is empty.
            this.apptuttiPurchasing.purchase(productId,handler,purchaseInfo.getGameOrderId(), purchaseInfo.getDeveloperPayload(), "",
                    new ApptuttiCallback(this.handler, callback));
        } else {
            new ApptuttiCallback(this.handler, callback).onPurchaseFailure("Product " + productId + " is not in the catalog");
        }

    }

    @Override
    public void queryInventory(String[] skuList, PurchaseCallback callback) {
        // A null sku list is passed through as null rather than as an empty list.
        if(skuList != null){
            ArrayList<String> productIdList = new ArrayList<String>(skuList.length);
            productIdList.addAll(Arrays.asList(skuList));
            this.apptuttiPurchasing.queryInventory(handler,productIdList,new ApptuttiCallback(handler, callback));
        } else {
            this.apptuttiPurchasing.queryInventory(handler,null,new ApptuttiCallback(handler, callback));
        }
    }

    @Override
    public void consumePurchase(PurchaseInfo purchaseInfo, PurchaseCallback callback) {
        // With a null purchase nothing is forwarded and no result reaches the callback.
        if(purchaseInfo != null){
            this.apptuttiPurchasing.consume(purchaseInfo,"",new ApptuttiCallback(this.handler, callback));
        }
    }

    @Override
    public void consumePurchases(List<PurchaseInfo> purchaseInfoList, PurchaseCallback callback) {
        if(purchaseInfoList != null){
            for(PurchaseInfo p : purchaseInfoList){
                // Each purchase is consumed separately with its own ApptuttiCallback, so the
                // callback receives one consume result per purchase.
                this.apptuttiPurchasing.consume(p,"",new ApptuttiCallback(this.handler, callback));
            }
        }
    }

    @Override
    public ChannelProviderHelper getHelper() {
        return apptuttiHelper;
    }

    @Override
    public void enableDebugLogging(boolean isEnable) {
        // apptuttiPurchasing is set only in init(), so both logging methods need init() to have
        // run.
        this.apptuttiPurchasing.enableDebugLogging(isEnable);
    }

    @Override
    public void enableDebugLogging(boolean isEnable, String tag) {
        this.apptuttiPurchasing.enableDebugLogging(isEnable,tag);
    }
}
