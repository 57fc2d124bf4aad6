/*
 * Receives results from the Apptutti store listener and forwards each one to the UDP channel
 * handler as an init, purchase, consume or inventory message tagged with the APPTUTTI channel.
 * Before sending, purchases are turned into JSON or UDP purchase info by the shared
 * ApptuttiHelper. Each instance is built for either an init flow or a purchase flow, so only one
 * of its two callbacks is set. ApptuttiProviderService creates a new instance for every request it
 * forwards.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import com.apptutti.sdk.UserInfo;
import com.apptutti.sdk.server.Inventory;
import com.apptutti.sdk.server.json.ProductInfo;
import com.apptutti.sdk.server.json.PurchaseInfo;
import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.InventoryInfo;
import com.zenbevio.udp.sdk.PurchaseCallback;
import com.zenbevio.udp.sdk.ResultCode;
import com.zenbevio.udp.sdk.common.Logger;
import com.zenbevio.udp.sdk.internal.ChannelHandler;
import com.zenbevio.udp.sdk.internal.Utils;

public class ApptuttiCallback implements IListener {

    private static final String CHANNEL = "APPTUTTI";

    private ChannelHandler handler;
    private ApptuttiHelper apptuttiHelper;

    private PurchaseCallback purchaseCallback;
    private InitCallback initCallback;


    /**
     * Init-flow constructor: purchaseCallback stays null, and the purchase, consume and query
     * methods would pass that null on to Utils.
     */
    public ApptuttiCallback(ChannelHandler handler, InitCallback initCallback) {
        this.apptuttiHelper = ApptuttiHelper.getInstance();
        this.handler = handler;
        this.initCallback = initCallback;
    }

    /**
     * Purchase-flow constructor: initCallback stays null.
     */
    public ApptuttiCallback(ChannelHandler handler, PurchaseCallback purchaseCallback) {
        this.apptuttiHelper = ApptuttiHelper.getInstance();
        this.handler = handler;
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void initSuccess(UserInfo userInfo) {
        Logger.logInfo("This is apptutti, init success.");
        Utils.sendInitMessage(handler,CHANNEL,ResultCode.SDK_INIT_SUCCESS,"","","",initCallback);
    }

    @Override
    public void initFailure(String errorMessage) {
        Logger.logInfo("This is apptutti, init failure.");
        Utils.sendInitMessage(handler,CHANNEL, ResultCode.SDK_INIT_ERROR,errorMessage,"","",initCallback);

    }

    @Override
    public void onPurchaseSuccess(ApptuttiPurchase purchase) {
        Logger.logInfo("This is apptutti, purchase success.");
        // The message carries the purchase as the reflection-built JSON from ApptuttiHelper, keyed
        // by field names, with an empty error text.
        Utils.sendPurchaseMessage(handler,CHANNEL,ResultCode.SDK_PURCHASE_SUCCESS,apptuttiHelper.purchase2JsonString(purchase),"",purchaseCallback);
    }

    @Override
    public void onPurchaseFailure(String errorMessage) {
        Logger.logInfo("This is apptutti, purchase failure, message = " + errorMessage);
        Utils.sendPurchaseMessage(handler,CHANNEL, ResultCode.SDK_PURCHASE_FAILED,"",errorMessage,purchaseCallback);
    }

    @Override
    public void consumeSuccess(ApptuttiPurchase purchase) {
        Logger.logInfo("This is apptutti, consume success.");
        Utils.sendConsumeMessage(handler,CHANNEL, ResultCode.SDK_CONSUME_PURCHASE_SUCCESS,apptuttiHelper.purchase2JsonString(purchase),"",purchaseCallback);
    }

    @Override
    public void consumeFailure(ApptuttiPurchase purchase,String errorMessage) {
        Logger.logInfo("This is apptutti, consume failure, message = " + errorMessage);
        // Unlike a purchase failure, a consume failure still carries the purchase JSON alongside
        // the error message.
        Utils.sendConsumeMessage(handler,CHANNEL, ResultCode.SDK_CONSUME_PURCHASE_FAILED,apptuttiHelper.purchase2JsonString(purchase),errorMessage,purchaseCallback);
    }

    @Override
    public void querySuccess(Inventory inventory) {
        Logger.logInfo("This is apptutti, query success.");

        // Products and purchases are both optional; a null list is skipped, so a success message
        // can carry an empty InventoryInfo.
        InventoryInfo inventoryInfo = new InventoryInfo();
        if(inventory.getProductInfos() != null){
            for(ProductInfo productInfo : inventory.getProductInfos()){
               inventoryInfo.addProductInfo(apptuttiHelper.product2ProductInfo(handler,productInfo));

            }
        }

        if(inventory.getPurchaseInfos() != null){
            for(PurchaseInfo p : inventory.getPurchaseInfos()){
                // Only four fields are copied from the store purchase. Its cpOrderId becomes
                // gameOrderId, which purchase2PurchaseInfo uses both as the UDP order id and as
                // the key for the cached developer payload.
                ApptuttiPurchase apptuttiPurchase = new ApptuttiPurchase();
                    apptuttiPurchase.setGameOrderId(p.getCpOrderId())
                                    .setItemType(p.getItemType())
                                    .setProductId(p.getProductId())
                                    .setExtension(p.getExtension());
                    inventoryInfo.addPurchaseInfo(apptuttiHelper.purchase2PurchaseInfo(handler,apptuttiPurchase));
            }
        }
        Utils.sendQueryInventoryMessage(handler,CHANNEL,ResultCode.SDK_QUERY_INVENTORY_SUCCESS,inventoryInfo,"",purchaseCallback);

    }

    @Override
    public void queryFailure(String errorMessage) {
        Logger.logInfo("This is apptutti, query failure, message = " + errorMessage);
        // On failure no inventory is sent, only the error message.
        Utils.sendQueryInventoryMessage(handler,CHANNEL, ResultCode.SDK_QUERY_INVENTORY_FAILED,null,errorMessage,purchaseCallback);
    }
}
