/*
 * Mutable holder of two int sizes and two float scale values, with no logic.
 */
package app.model;

public final class VideoStats {
    public int width;
    public float scaleX;
    public float scaleY;
    public int height;
}
