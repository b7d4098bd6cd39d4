/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): processes preview frames.
 */
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
