package com.umeng.commonsdk;

import android.content.Context;

import logging.AppLogger;

/**
 * Stand-in for the analytics SDK's configuration entry (not served by any registry): it only logs
 * the calls the app makes, and sends nothing.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            AppLogger.log("UMConfigure", "init " + channel + " for " + context.getPackageName());
        }
    }
}
