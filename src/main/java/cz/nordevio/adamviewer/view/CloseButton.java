/*
 * A plain View made clickable, built through the constructor used when inflating layouts.
 */
package cz.nordevio.adamviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The close control of a dialog; its look is the background its dialog sets.
 */
public class CloseButton extends View {
    public CloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable from the start, so the view takes taps even before any listener is set.
        setClickable(true);
    }
}
