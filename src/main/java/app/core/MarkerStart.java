/*
 * Value object recording where a marker began: the marker number and the x and y of its start,
 * fixed at construction.
 */
package app.core;

/**
 * Immutable pair of a marker value and its start coordinates.
 */
public class MarkerStart {
    public final int marker;
    public final float startX;
    public final float startY;

    public MarkerStart(int marker, float startX, float startY) {
        this.marker = marker;
        this.startX = startX;
        this.startY = startY;
    }
}
