/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a picture size, compared by area.
 */
package io.fotoapparat.parameter;

public class Resolution implements Comparable<Resolution> {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Resolution other) {
        return Integer.compare(width * height, other.width * other.height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
