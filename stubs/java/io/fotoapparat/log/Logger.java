/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the camera's log.
 */
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
