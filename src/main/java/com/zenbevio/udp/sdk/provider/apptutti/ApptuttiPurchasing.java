/*
 * Wraps a single IapHelper behind a lazily created singleton and forwards init, purchase, consume
 * and inventory queries to it, each with the listener that will receive the result.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import android.app.Activity;

import com.zenbevio.udp.apptutti.IapHelper;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.common.Logger;
import com.zenbevio.udp.sdk.internal.ChannelHandler;

import java.util.List;

public class ApptuttiPurchasing {

    private static ApptuttiPurchasing instance;

    private IapHelper iapHelper;

    public static ApptuttiPurchasing getInstance() {
        if (instance == null) {
            instance = new ApptuttiPurchasing();
        }
        return instance;
    }

    /**
     * Each call replaces iapHelper with a newly created one.
     */
    public void init(Activity activity,String clientId,IListener listener) {
        this.iapHelper = new IapHelper();
        this.iapHelper.init(activity,clientId,listener);
    }

    public void purchase(String productId, ChannelHandler handler, String cpOrderId, String developerPayLoad, String extension, IListener listener) {
        // Before init() there is no IapHelper, so the request is dropped and the listener is never
        // called; consume and queryInventory do the same.
        if (this.iapHelper != null) {
            this.iapHelper.purchase(productId,handler,cpOrderId,developerPayLoad,extension,listener);
        }
    }

    public void consume(PurchaseInfo purchaseInfo,String extension, IListener consumeListener) {
        if (this.iapHelper != null) {
            this.iapHelper.consume(purchaseInfo,extension,consumeListener);
        }
    }

    public void queryInventory(ChannelHandler handler, List<String> productIdList, IListener queryListener) {
        if (this.iapHelper != null) {
            this.iapHelper.query(handler,productIdList,queryListener);
        }
    }

    /**
     * These are static calls, so debug logging for IapHelper and the UDP Logger can be switched
     * without an IapHelper instance.
     */
    void enableDebugLogging(boolean isEnable) {
        IapHelper.enableDebugLog(isEnable);
        Logger.enableDebugLog(isEnable);
    }

    void enableDebugLogging(boolean isEnable, String tag) {
        IapHelper.enableDebugLog(isEnable,tag);
        Logger.enableDebugLog(isEnable,tag);
    }

}
