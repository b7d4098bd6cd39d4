/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): how the preview fills its view.
 */
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop, CenterInside
}
