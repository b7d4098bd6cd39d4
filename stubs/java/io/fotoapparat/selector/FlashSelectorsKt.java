/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): flash selectors.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;

import kotlin.jvm.functions.Function1;

public final class FlashSelectorsKt {
    public static Function1<Iterable<Flash>, Flash> autoRedEye() {
        return SelectorsKt.single(Flash.AUTO_RED_EYE);
    }

    public static Function1<Iterable<Flash>, Flash> autoFlash() {
        return SelectorsKt.single(Flash.AUTO);
    }

    public static Function1<Iterable<Flash>, Flash> torch() {
        return SelectorsKt.single(Flash.TORCH);
    }

    public static Function1<Iterable<Flash>, Flash> off() {
        return SelectorsKt.single(Flash.OFF);
    }
}
