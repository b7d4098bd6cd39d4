/*
 * A MediaController whose fast-forward and rewind buttons follow useFastForward, anchored while it
 * is built when an anchor is given.
 */
package cz.nordevio.adamviewer.view;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * Media controls for the full-screen video, anchored to anchor when one is given.
 */
public class CustomMediaController extends MediaController {
    public CustomMediaController(Context context, View anchor, boolean useFastForward) {
        super(context, useFastForward);
        // A null anchor is skipped, leaving anchoring to the caller.
        if (anchor != null) {
            setAnchorView(anchor);
        }
    }
}
