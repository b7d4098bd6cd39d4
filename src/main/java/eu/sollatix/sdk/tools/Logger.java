/*
 * Static pass-throughs from four levels to the matching android.util.Log methods; nothing is
 * filtered here, so every call reaches the system log.
 */
package eu.sollatix.sdk.tools;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public class Logger {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
