/*
 * Callbacks through which IapHelper reports the Apptutti SDK's answers, with a success and a
 * failure method each for init, purchase, consume and inventory query.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import com.apptutti.sdk.UserInfo;
import com.apptutti.sdk.server.Inventory;

/**
 * What IapHelper reports of the Apptutti SDK's answers.
 */
public interface IListener {

    void initSuccess(UserInfo userInfo);

    void initFailure(String errorMessage);

    void onPurchaseSuccess(ApptuttiPurchase purchase);

    void onPurchaseFailure(String errorMessage);

    void consumeSuccess(ApptuttiPurchase purchase);

    /**
     * Carries the purchase as well as the message.
     */
    void consumeFailure(ApptuttiPurchase purchase, String errorMessage);

    void querySuccess(Inventory inventory);

    void queryFailure(String errorMessage);
}
