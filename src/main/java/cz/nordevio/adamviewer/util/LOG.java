/*
 * Single static helper over Log.d; source must not be null, since its class gives the tag.
 */
package cz.nordevio.adamviewer.util;

import android.util.Log;

/**
 * Debug log tagged with the simple class name of the object that writes it.
 */
public class LOG {
    public static void print(Object source, String message) {
        Log.d(source.getClass().getSimpleName(), message);
    }
}
