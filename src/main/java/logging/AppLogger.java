/*
 * Static helpers that write info messages, and errors with their stack traces, to the Android log.
 */
package logging;

import android.util.Log;

/**
 * The app's one logger, over android.util.Log.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, Throwable e) {
        // String.valueOf turns a null exception message into the text "null".
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
