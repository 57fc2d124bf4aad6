/*
 * Converts between Apptutti purchase and product objects and the UDP SDK's PurchaseInfo and
 * ProductInfo, and fills the check data of a server order-check request. Purchases are stored as
 * JSON built by reflection over ApptuttiPurchase's declared fields and read back by name for six
 * of them. The developer payload is not taken from the purchase itself but looked up in the
 * provider service's ApptuttiCache by game order id. One lazily created instance is shared by the
 * provider service and every callback.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import com.apptutti.sdk.server.json.ProductInfo;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.common.Logger;
import com.zenbevio.udp.sdk.internal.ChannelHandler;
import com.zenbevio.udp.sdk.provider.ChannelProviderHelper;
import com.zenbevio.udp.sdk.rest.OrderCheckRequest;
import com.zenbevio.udp.sdk.rest.OrderQueryToken;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ApptuttiHelper implements ChannelProviderHelper<ApptuttiPurchase, ProductInfo> {

    private final static String CHANNEL = "APPTUTTI";

    private static ApptuttiHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApptuttiHelper getInstance(){
        if(instance == null){
            instance = new ApptuttiHelper();
        }
        return instance;
    }


    @Override
    public PurchaseInfo purchase2PurchaseInfo(ChannelHandler handler, ApptuttiPurchase apptuttiPurchase) {
        // The token records the Apptutti product id and the channel name; its generated form is
        // stored in the purchase info.
        OrderQueryToken orderQueryToken = new OrderQueryToken();
        orderQueryToken.setChannelProductId(apptuttiPurchase.getProductId());
        orderQueryToken.setChannelType(CHANNEL);
        // The handler's provider service must be ApptuttiProviderService with its cache set by
        // init(), or the cast or the cache call throws. The payload was cached under the game
        // order id; an unknown order id gives an empty payload.
        String developerPayload = ((ApptuttiProviderService)handler.getProviderService()).cache
                .getDeveloperPayload(apptuttiPurchase.getGameOrderId());

        // The game order id doubles as the UDP order id, and the store purchase JSON embeds the
        // whole ApptuttiPurchase so purchaseInfo2Purchase can rebuild it later.
        PurchaseInfo.Builder builder = new PurchaseInfo.Builder(apptuttiPurchase.getProductId(), apptuttiPurchase.getGameOrderId());
        builder.store(CHANNEL).developerPayload(developerPayload).storePurchaseJsonString(purchase2JsonString(apptuttiPurchase))
                .orderQueryToken(orderQueryToken.genOrderQueryToken());
        return  builder.build();
    }

    @Override
    public ApptuttiPurchase purchaseInfo2Purchase(PurchaseInfo purchaseInfo) {
        // Only the fields fromJsonString reads survive this round trip; for example itemType,
        // cpOrderId and store come back null.
        return jsonString2Purchase(purchaseInfo.getStorePurchaseJsonString());
    }

    @Override
    public String purchase2JsonString(ApptuttiPurchase apptuttiPurchase) {
        return toJsonObject(apptuttiPurchase).toString();
    }

    @Override
    public ApptuttiPurchase jsonString2Purchase(String jsonString) {
        return fromJsonString(jsonString);
    }

    @Override
    public com.zenbevio.udp.sdk.ProductInfo product2ProductInfo(ChannelHandler handler, ProductInfo apptuttiProduct) {
        com.zenbevio.udp.sdk.ProductInfo productInfo = new com.zenbevio.udp.sdk.ProductInfo();
        productInfo.setProductId(apptuttiProduct.getProductId())
                .setItemType(apptuttiProduct.getItemType())
                .setPrice(apptuttiProduct.getPrice())
                .setCurrency(apptuttiProduct.getCurrency())
                .setTitle(apptuttiProduct.getProductTitle())
                .setDescription(apptuttiProduct.getProductDescription())
                .setConsumable(apptuttiProduct.isConsumable());

        return productInfo;
    }

    @Override
    public void setOrderCheckRequest(PurchaseInfo purchaseInfo, OrderCheckRequest orderCheckRequest) {
        // Depends on originPurchaseData surviving the JSON round trip; if it was null,
        // INAPP_PURCHASE_DATA is left out of the check data.
        ApptuttiPurchase apptuttiPurchase = purchaseInfo2Purchase(purchaseInfo);
        JSONObject checkDataJson = new JSONObject();
        try {
            checkDataJson.put("RESPONSE_CODE",0);
            checkDataJson.put("INAPP_PURCHASE_DATA",apptuttiPurchase.getOriginPurchaseData());
        } catch (JSONException e) {
            Logger.logError("Assemble orderCheckRequest JSON error: " +e.getMessage());
        }
        // Set even when building failed, in which case the check data holds only the keys added
        // before the exception.
        orderCheckRequest.setCheckData(checkDataJson.toString());

    }


    /**
     * getDeclaredFields lists only fields declared in ApptuttiPurchase itself, not those inherited
     * from BaseModel. Each becomes a key named after its field, for example gameOrderId. A null
     * value removes the key, so null fields are left out, and an exception stops the loop and
     * returns the partly filled object.
     */
    private JSONObject toJsonObject(ApptuttiPurchase apptuttiPurchase) {
        JSONObject jsonObject = new JSONObject();
        try {
            Field[] fields = apptuttiPurchase.getClass().getDeclaredFields();
            for(Field f : fields){
                // Lets the private fields be read directly without going through their getters.
                f.setAccessible(true);
                jsonObject.put(f.getName(),f.get(apptuttiPurchase));
            }
        } catch (JSONException e) {
            Logger.logError("JSONException: " + e.getMessage());
        } catch (IllegalAccessException e){
            Logger.logError("IllegalAccessException: " + e.getMessage());
        }
        return jsonObject;
    }

    private ApptuttiPurchase fromJsonString(String json) {
        try {
            // Malformed JSON is logged and yields null rather than an exception, so callers get
            // null.
            JSONObject jsonObject = new JSONObject(json);
            ApptuttiPurchase apptuttiPurchase = new ApptuttiPurchase();
            // A missing key (a field that was null when written) reads back as null. A value that
            // is not a string throws ClassCastException, which is not caught here.
            apptuttiPurchase.setGameOrderId((String) jsonObject.opt("gameOrderId"))
                    .setProductId((String) jsonObject.opt("productId"))
                    .setDeveloperPayload((String) jsonObject.opt("developerPayload"))
                    .setProductName((String) jsonObject.opt("productName"))
                    .setExtension((String) jsonObject.opt("extension"))
                    .setOriginPurchaseData((String) jsonObject.opt("originPurchaseData"));
            return apptuttiPurchase;
        } catch (JSONException e) {
            Logger.logError("JSONException: " + e.getMessage());
            return null;
        }
    }
}
