package com.zenbevio.udp.sdk.rest;

/**
 * The request that asks the server to check a purchase's order.
 */
public class OrderCheckRequest {

    private String checkData;

    public String getCheckData() {
        return checkData;
    }

    public OrderCheckRequest setCheckData(String checkData) {
        this.checkData = checkData;
        return this;
    }
}
