/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the view that shows where the camera focuses.
 */
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FocusView extends FrameLayout {
    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
