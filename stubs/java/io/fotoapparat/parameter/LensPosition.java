/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a lens of the camera.
 */
package io.fotoapparat.parameter;

public enum LensPosition {
    BACK, FRONT
}
