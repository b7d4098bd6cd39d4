/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): preview frame rate selectors.
 */
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class PreviewFpsRangeSelectorsKt {
    public static Function1<Iterable<Integer>, Integer> highestFps() {
        return SelectorsKt.highest();
    }
}
