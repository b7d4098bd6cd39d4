/*
 * Passes an info message straight to Android's Log.i under the given tag.
 */
package cz.nordevio.adamviewer.util;

import android.util.Log;

public class AdamLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
