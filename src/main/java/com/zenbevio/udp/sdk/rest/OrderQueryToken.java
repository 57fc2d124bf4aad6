package com.zenbevio.udp.sdk.rest;

import com.zenbevio.udp.sdk.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names a purchase's channel and channel product, so that its order can be looked up later.
 */
public class OrderQueryToken {

    private String channelProductId;
    private String channelType;

    public OrderQueryToken setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
        return this;
    }

    public OrderQueryToken setChannelType(String channelType) {
        this.channelType = channelType;
        return this;
    }

    /**
     * The token is the JSON of both fields; a null field writes no key.
     */
    public String genOrderQueryToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelProductId", channelProductId).put("channelType", channelType);
        } catch (JSONException e) {
            Logger.logError("JSONException: " + e.getMessage());
        }
        return jsonObject.toString();
    }
}
