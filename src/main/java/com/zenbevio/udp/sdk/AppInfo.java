package com.zenbevio.udp.sdk;

/**
 * What the game tells the channel provider about itself at init.
 */
public class AppInfo {

    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public AppInfo setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
