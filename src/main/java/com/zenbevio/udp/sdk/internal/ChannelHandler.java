package com.zenbevio.udp.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.zenbevio.udp.sdk.ProductInfo;
import com.zenbevio.udp.sdk.provider.ChannelProviderService;

import java.util.Map;

/**
 * Carries the provider's results to the game on the main thread. The game creates it with its
 * channel provider and its catalog, keyed by product id.
 */
public class ChannelHandler extends Handler {

    private final ChannelProviderService providerService;
    private final Map<String, ProductInfo> catalog;

    public ChannelHandler(ChannelProviderService providerService, Map<String, ProductInfo> catalog) {
        super(Looper.getMainLooper());
        this.providerService = providerService;
        this.catalog = catalog;
    }

    public ChannelProviderService getProviderService() {
        return providerService;
    }

    public Map<String, ProductInfo> getCatalog() {
        return catalog;
    }
}
