/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk;

import android.app.Activity;

import com.apptutti.sdk.server.Inventory;
import com.apptutti.sdk.server.json.PurchaseInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each call at once, on the calling thread. It takes no payment unless a test's own call
 * to setPaying(true) makes it pay; paid orders are kept as owned until they are consumed.
 */
public class ApptuttiSDK {

    private static ApptuttiSDK instance;

    private final Map<String, PurchaseInfo> ownedOrders = new LinkedHashMap<String, PurchaseInfo>();
    private boolean paying = false;

    public static ApptuttiSDK getInstance() {
        if (instance == null) {
            instance = new ApptuttiSDK();
        }
        return instance;
    }

    /**
     * For tests only: whether pay takes the payment.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void init(Activity activity, String clientId, IInitListener listener) {
        if (clientId == null || clientId.isEmpty()) {
            listener.onInitializeFailed("no client id");
        } else {
            listener.onInitialized(new UserInfo("user-" + clientId));
        }
    }

    public void pay(PayParams params, IPayListener listener) {
        if (!paying) {
            listener.onPayFailed("unpaid: the Apptutti stand-in takes no payment");
            return;
        }
        // The pay parameters carry no item type.
        ownedOrders.put(params.getCpOrderId(),
                new PurchaseInfo(params.getCpOrderId(), params.getProductId(), null, params.getExtension()));
        listener.onPaid(new PayResult(params.getCpOrderId(), params.getProductId(), params.getProductId(),
                params.getExtension()));
    }

    /**
     * The store has no catalog of its own: the product list comes back empty.
     */
    public void queryInventory(String userId, List<String> productIds, IQueryListener listener) {
        List<PurchaseInfo> purchases = new ArrayList<PurchaseInfo>();
        for (PurchaseInfo purchase : ownedOrders.values()) {
            if (productIds == null || productIds.contains(purchase.getProductId())) {
                purchases.add(purchase);
            }
        }
        listener.onSuccess(new Inventory(purchases));
    }

    public void consumePurchase(String productId, String extension, String cpOrderId, IConsumeListener listener) {
        if (ownedOrders.remove(cpOrderId) != null) {
            listener.onSuccess();
        } else {
            listener.onFailure("order " + cpOrderId + " is not owned");
        }
    }
}
