/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): receives a finished result.
 */
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    void whenDone(T result);
}
