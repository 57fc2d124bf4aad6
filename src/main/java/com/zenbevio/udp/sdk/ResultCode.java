package com.zenbevio.udp.sdk;

/**
 * The outcome codes that a channel provider passes with its messages to the game.
 */
public final class ResultCode {

    public static final int SDK_INIT_SUCCESS = 0;
    public static final int SDK_INIT_ERROR = 1;
    public static final int SDK_CONSUME_PURCHASE_SUCCESS = 2;
    public static final int SDK_CONSUME_PURCHASE_FAILED = 3;
    public static final int SDK_QUERY_INVENTORY_SUCCESS = 4;
    public static final int SDK_QUERY_INVENTORY_FAILED = 5;
    public static final int SDK_PURCHASE_SUCCESS = 6;
    public static final int SDK_PURCHASE_FAILED = 7;

    private ResultCode() {
    }
}
