/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a preview frame.
 */
package io.fotoapparat.preview;

public class Frame {
}
