/*
 * Colour helper that rescales only the alpha channel and keeps red, green and blue.
 */
package cz.nordevio.adamviewer.util;

import android.graphics.Color;

public class AdamUtils {
    /**
     * Scales the colour's alpha by factor, e.g. an opaque colour with 0.5F becomes half transparent.
     */
    public static int adjustAlpha(int color, float factor) {
        // Rounding means 255 * 0.5F = 127.5 gives alpha 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
