/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a focus mode.
 */
package io.fotoapparat.parameter;

public enum FocusMode {
    CONTINUOUS_FOCUS_PICTURE, AUTO, FIXED
}
