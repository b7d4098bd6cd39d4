/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): sensor sensitivity selectors.
 */
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class SensorSensitivitySelectorsKt {
    public static Function1<Iterable<Integer>, Integer> highestSensorSensitivity() {
        return SelectorsKt.highest();
    }
}
