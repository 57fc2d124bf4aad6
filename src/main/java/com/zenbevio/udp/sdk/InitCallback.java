package com.zenbevio.udp.sdk;

/**
 * Implemented by the game to learn how the provider's init ended.
 */
public interface InitCallback {

    void onInitSuccess();

    void onInitFailure(String message);
}
