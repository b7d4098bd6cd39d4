/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a camera error.
 */
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
