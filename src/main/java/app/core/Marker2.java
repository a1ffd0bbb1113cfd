package app.core;

/**
 * Immutable pair of a marker value and its start coordinates.
 */
public class Marker2 {
    public final int marker;
    public final float startX;
    public final float startY;

    public Marker2(int marker, float startX, float startY) {
        this.marker = marker;
        this.startX = startX;
        this.startY = startY;
    }
}
