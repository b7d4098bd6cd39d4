/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): receives the camera's errors.
 */
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {
    void onError(CameraException e);
}
