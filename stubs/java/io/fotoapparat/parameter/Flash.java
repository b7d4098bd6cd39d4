/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a flash mode.
 */
package io.fotoapparat.parameter;

public enum Flash {
    AUTO_RED_EYE, AUTO, TORCH, OFF
}
