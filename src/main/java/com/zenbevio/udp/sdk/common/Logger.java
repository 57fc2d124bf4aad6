package com.zenbevio.udp.sdk.common;

import android.util.Log;

/**
 * The SDK's log. Info lines are written only while debug logging is on; errors always are.
 */
public class Logger {

    private static String tag = "UDP";
    private static boolean enableDebugLog = false;

    public static void enableDebugLog(boolean enable) {
        enableDebugLog = enable;
    }

    public static void enableDebugLog(boolean enable, String tag) {
        enableDebugLog = enable;
        Logger.tag = tag;
    }

    public static void logInfo(String message) {
        if (enableDebugLog) {
            Log.i(tag, message);
        }
    }

    public static void logError(String message) {
        Log.e(tag, message);
    }
}
