/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): resolution selectors.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

import kotlin.jvm.functions.Function1;

public final class ResolutionSelectorsKt {
    public static Function1<Iterable<Resolution>, Resolution> highestResolution() {
        return SelectorsKt.highest();
    }
}
