/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the preview's view: a plain colour for each lens (back grey, front blue), black while stopped; a picture is a bitmap of its size in that colour.
 */
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import io.fotoapparat.parameter.LensPosition;

public class CameraRenderer extends View {
    private int previewColor = Color.BLACK;

    public CameraRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(previewColor);
    }

    /**
     * null shows no preview.
     */
    public void showPreview(LensPosition lens) {
        previewColor = lens == null ? Color.BLACK : lens == LensPosition.BACK ? Color.DKGRAY : Color.rgb(0x1A, 0x3A, 0x8A);
        setBackgroundColor(previewColor);
    }

    public Bitmap capture() {
        Bitmap picture = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        picture.eraseColor(previewColor);
        return picture;
    }
}
