/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): aspect ratio selectors.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AspectRatioSelectorsKt {
    /**
     * Chooses with selector among the 4:3 resolutions.
     */
    public static Function1<Iterable<Resolution>, Resolution> standardRatio(final Function1<Iterable<Resolution>, Resolution> selector) {
        return new Function1<Iterable<Resolution>, Resolution>() {
            @Override
            public Resolution invoke(Iterable<Resolution> offered) {
                List<Resolution> standard = new ArrayList<>();
                for (Resolution resolution : offered) {
                    // Exact 4:3 only, e.g. 1600x1200 passes (4800 == 4800); the library also
                    // accepts a tolerance.
                    if (resolution.width * 3 == resolution.height * 4) standard.add(resolution);
                }
                return selector.invoke(standard);
            }
        };
    }
}
