/*
 * Sets the system screen-off timeout from a ScreenTimeType, whose ordinal indexes TIMEOUTS, given
 * in milliseconds.
 */
package screen;

import android.app.Activity;
import android.provider.Settings;

import com.android.facecameracontrol.screen.ScreenTimeType;

import logging.AppLogger;

public class ScreenManager {

    /**
     * The enum constants' order must match these entries; the first maps to the largest int, the
     * longest possible timeout.
     */
    private static final int[] TIMEOUTS = {Integer.MAX_VALUE, 15000, 30000, 60000, 120000, 300000, 600000, 1800000};

    /**
     * Writes the system's screen-off timeout; Never keeps the screen on.
     */
    public static void setScreenTimeout(Activity activity, ScreenTimeType type) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[type.ordinal()]);
        } catch (SecurityException e) {
            AppLogger.error("ScreenManager", e);
        }
    }
}
