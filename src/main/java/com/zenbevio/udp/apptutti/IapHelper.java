/*
 * Wraps the Apptutti SDK's init, inventory query, purchase and consume calls behind one helper
 * that reports each outcome to an IListener. `init` must succeed first, because it sets `isInit`
 * and `userId`; `purchase`, `query` and `consume` each call `checkSetupDone` and throw until then.
 * A purchase is carried out as an inventory query for one product, so the helper can learn the
 * price before calling `pay`. Purchase and query share one query callback, and the
 * `isQueryPriceById` flag decides which path a result takes. Each operation stores its arguments
 * and listener in fields that the later SDK callbacks read.
 */
package com.zenbevio.udp.apptutti;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.apptutti.sdk.ApptuttiSDK;
import com.apptutti.sdk.IConsumeListener;
import com.apptutti.sdk.IInitListener;
import com.apptutti.sdk.IPayListener;
import com.apptutti.sdk.IQueryListener;
import com.apptutti.sdk.PayParams;
import com.apptutti.sdk.PayResult;
import com.apptutti.sdk.UserInfo;
import com.apptutti.sdk.server.Inventory;
import com.apptutti.sdk.server.json.ProductInfo;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.common.Logger;
import com.zenbevio.udp.sdk.internal.ChannelHandler;
import com.zenbevio.udp.sdk.provider.apptutti.ApptuttiPurchase;
import com.zenbevio.udp.sdk.provider.apptutti.IListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one slot per operation kind, so starting a new operation of the same kind replaces the
 * stored listener and arguments of the previous one.
 */
public class IapHelper {

    /**
     * Static, so a tag set through `enableDebugLog(enable, tag)` applies to every instance.
     */
    private static String tag = "AppTuttiIapHelper";
    private boolean isInit = false;
    /**
     * Set true by `purchase` and false by `query`; the shared query callback reads it to route its
     * result, so the most recent call decides the route.
     */
    private boolean isQueryPriceById = false;
    private static boolean enableDebugLog = false;
    private ApptuttiPurchase purchase;
    private String userId;
    /**
     * Stored for the pending purchase: the query callback builds `PayParams` and the purchase
     * record after `purchase` has returned.
     */
    private String developerPayLoad;
    private String cpOrderId;
    private String extension;
    private ChannelHandler handler;
    private String productId;
    private List<String> productIds;

    private IInitListener iInitListener = new IInitListener() {
        @Override
        public void onInitialized(UserInfo userInfo) {
            logDebug("sdk init success");
            if (initListener != null) {
                // Setup counts as done only when an init listener is present; without one, later
                // operations still fail `checkSetupDone`.
                isInit = true;
                userId = userInfo.getUserId();
                initListener.initSuccess(userInfo);
            }
        }

        @Override
        public void onInitializeFailed(String error) {
            logError("sdk init failure, message = " + error);
            if (initListener != null) {
                initListener.initFailure(error);
            }
        }
    };

    private IPayListener payListener = new IPayListener() {
        @Override
        public void onPaid(PayResult payResult) {
            logDebug("sdk purchase success");
            if (purchaseListener != null) {
                // The raw SDK result is kept as JSON in the purchase's origin data.
                JSONObject jsonObject = toJsonObject(payResult);
                ApptuttiPurchase purchase = new ApptuttiPurchase();
                // The developer payload comes from the helper's field, not from the pay result, so
                // it is whatever the latest `purchase` call stored.
                purchase.setGameOrderId(payResult.getCpOrderId())
                        .setProductId(payResult.getProductID())
                        .setProductName(payResult.getProductName())
                        .setDeveloperPayload(developerPayLoad)
                        .setExtension(payResult.getExtension())
                        .setOriginPurchaseData(jsonObject.toString());
                purchaseListener.onPurchaseSuccess(purchase);
            }
        }

        @Override
        public void onPayFailed(String error) {
            logError("sdk purchase failure, message = " + error);
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFailure(error);
            }
        }

    };

    private IQueryListener iQueryListener = new IQueryListener() {
        @Override
        public void onSuccess(Inventory inventory) {
            // Purchase path: this query was started by `purchase` only to learn the price of
            // `productId`.
            if (isQueryPriceById) {
                // Look up the price for the single product, then start the payment
                String price = "";
                // The price comes from the first product the SDK returned. If the SDK returned
                // none, it comes from the handler's local catalog. With neither source, it stays
                // an empty string.
                if (inventory.getProductInfos() != null && inventory.getProductInfos().size() > 0) {
                    price = inventory.getProductInfos().get(0).getPrice();
                } else if (handler != null) {
                    com.zenbevio.udp.sdk.ProductInfo productInfo = handler.getCatalog().get(productId);
                    price = productInfo.getPrice();
                }
                // Builds the order from the product, price, init user id and the stored order id
                // and extension, then starts the payment with the pay callback.
                PayParams orderInfo = new PayParams(productId, price, userId, cpOrderId, extension);
                ApptuttiSDK.getInstance().pay(orderInfo, payListener);

            } else {
                logDebug("sdk query success");
                if (queryListener != null) {

                    // Fall back to the local catalog when the SDK returned no products
                    if (inventory.getProductInfos().size() == 0) {
                        if (handler != null && productIds != null) {
                            for (String prdId : productIds) {
                                com.zenbevio.udp.sdk.ProductInfo productInfo = handler.getCatalog().get(prdId);
                                if (productInfo != null) {
                                    ProductInfo info = new ProductInfo();
                                    info.setItemType(productInfo.getItemType());
                                    info.setProductId(productInfo.getProductId());
                                    info.setPrice(productInfo.getPrice());
                                    // Catalog entries carry no currency here, so the fallback
                                    // entries are fixed to CNY.
                                    info.setCurrency("CNY");
                                    info.setProductTitle(productInfo.getTitle());
                                    info.setProductDescription(productInfo.getDescription());
                                    info.setConsumable(productInfo.isConsumable());
                                    // Appends to the SDK's own product list, so the listener
                                    // receives the same inventory object with the fallback entries
                                    // added.
                                    inventory.getProductInfos().add(info);

                                }
                            }
                        }
                    }
                    queryListener.querySuccess(inventory);
                }

            }
        }

        @Override
        public void onFailure(String error) {
            // On the purchase path, a query failure is reported as a purchase failure, because
            // `pay` was never reached.
            if (isQueryPriceById) {
                logError("sdk purchase failure, message = " + error);
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFailure(error);
                }

            } else {
                logError("sdk query failure, message = " + error);
                if (queryListener != null) {
                    queryListener.queryFailure(error);
                }
            }
        }
    };

    private IConsumeListener iConsumeListener = new IConsumeListener() {
        @Override
        public void onSuccess() {
            logDebug("sdk consume success");
            if (consumeListener != null) {
                // Reports the `ApptuttiPurchase` built by the latest `consume` call, not data from
                // the SDK callback.
                consumeListener.consumeSuccess(purchase);
            }
        }

        @Override
        public void onFailure(String error) {
            logError("sdk consume failure, message = " + error);
            if (consumeListener != null) {
                consumeListener.consumeFailure(purchase, error);
            }

        }
    };

    private IListener initListener;
    private IListener purchaseListener;
    private IListener queryListener;
    private IListener consumeListener;


    /**
     * Guard called first by `purchase`, `query` and `consume`; `isInit` becomes true only in the
     * init success callback.
     */
    private void checkSetupDone(String operation) {
        if (!isInit) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAP helper is not set up. Can't perform operation: " + operation);
        }

    }

    public void init(Activity activity, String clientId, IListener listener) {
        initListener = listener;
        // Prepares a message loop on the calling thread before the SDK init; Android throws if the
        // thread already has a Looper, so `init` must run on a thread that lacks one.
        Looper.prepare();
        ApptuttiSDK.getInstance().init(activity, clientId, iInitListener);
    }

    public void purchase(String productId, ChannelHandler handler, String cpOrderId, String developerPayLoad, String extension, IListener listener) {
        checkSetupDone("purchase");
        purchaseListener = listener;
        this.developerPayLoad = developerPayLoad;
        this.cpOrderId = cpOrderId;
        this.extension = extension;
        this.handler = handler;
        this.productId = productId;
        isQueryPriceById = true;
        // Wraps the single product id in a list because the inventory query takes a list.
        List<String> productIds = new ArrayList<String>();
        productIds.add(productId);
        // Passes the user id saved at init; the result arrives in `iQueryListener` on the purchase
        // path.
        ApptuttiSDK.getInstance().queryInventory(userId, productIds, iQueryListener);

    }

    public void query(ChannelHandler handler, List<String> productIds, IListener listener) {
        checkSetupDone("query");
        this.handler = handler;
        queryListener = listener;
        this.productIds = productIds;
        isQueryPriceById = false;
        // Same query as in `purchase`, but with the flag false, so the result goes to the query
        // listener with the catalog fallback.
        ApptuttiSDK.getInstance().queryInventory(userId, productIds, iQueryListener);
    }

    public void consume(PurchaseInfo purchaseInfo, String extension, IListener listener) {
        checkSetupDone("consume");
        consumeListener = listener;
        // Rebuilds the purchase from the caller's info. Product name, extension and origin data
        // are set to empty strings because `PurchaseInfo` does not supply them here.
        this.purchase = new ApptuttiPurchase();
        purchase.setDeveloperPayload(purchaseInfo.getDeveloperPayload())
                .setGameOrderId(purchaseInfo.getGameOrderId())
                .setProductId(purchaseInfo.getProductId())
                .setItemType(purchaseInfo.getItemType())
                .setOrderQueryToken(purchaseInfo.getOrderQueryToken())
                .setStore(purchaseInfo.getStore())
                .setProductName("")
                .setExtension("")
                .setOriginPurchaseData("")
                .setStorePurchaseJsonString(purchaseInfo.getStorePurchaseJsonString());
        // The SDK is called with the product id, the extension and the game order id; the
        // `extension` argument is passed only to the SDK call, while the stored purchase keeps an
        // empty extension.
        ApptuttiSDK.getInstance().consumePurchase(purchaseInfo.getProductId(), extension, purchaseInfo.getGameOrderId(), iConsumeListener);
    }

    public static void enableDebugLog(boolean enable) {
        enableDebugLog = enable;
    }

    public static void enableDebugLog(boolean enable, String tag) {
        enableDebugLog = enable;
        IapHelper.tag = tag;
    }

    /**
     * Debug messages are written only after `enableDebugLog(true)`.
     */
    private static void logDebug(String message) {
        if (enableDebugLog) {
            Log.d(tag, message);
        }
    }

    /**
     * Errors are logged whatever the debug setting.
     */
    private static void logError(String message) {
        Log.e(tag, message);
    }

    // Copies all declared fields of the pay result into a JSON object via reflection
    private JSONObject toJsonObject(PayResult payResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            Class<?> cls = payResult.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                // Needed so that private fields of the result can be read.
                field.setAccessible(true);
                jsonObject.put(field.getName(), field.get(payResult));
            }
        } catch (JSONException e) {
            Logger.logError("JSONException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.logError("IllegalAccessException: " + e.getMessage());
        }
        return jsonObject;
    }
}
