/*
 * Pixel and colour helpers: changeColor rewrites a bitmap in place through one getPixels and
 * setPixels pass, and darkerColor scales the HSV value.
 */
package cz.nordevio.adamviewer.view;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GraphicsHelper {
    /**
     * Paints every visible pixel of a mutable bitmap in color; keepAlpha keeps each pixel's own
     * transparency, otherwise color's alpha is used.
     */
    public static void changeColor(Bitmap bitmap, int color, boolean keepAlpha) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The whole bitmap is copied into one int array, e.g. 1000 × 1000 pixels take 1,000,000
        // ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            // Fully transparent pixels stay untouched, so the drawn shape keeps its outline.
            if (alpha != 0) {
                pixels[i] = Color.argb(keepAlpha ? alpha : Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        // setPixels throws on an immutable bitmap, hence the mutable precondition.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The same hue at 80 % of its brightness.
     */
    public static int darkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // E.g. a value of 1.0 becomes 0.8; hue and saturation stay, and the original alpha is
        // passed back in.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
