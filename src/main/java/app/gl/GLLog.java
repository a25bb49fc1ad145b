/*
 * Sends debug and error messages to Android's log under one shared, changeable tag.
 */
package app.gl;

import android.util.Log;

/**
 * Log
 */

public class GLLog {
    public static String TAG = "OPENGL";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
