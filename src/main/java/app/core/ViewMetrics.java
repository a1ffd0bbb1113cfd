/*
 * Holds six layout measurements (ratio, baseline, minimum width and height, flags and scale), all
 * set once by the constructor, which takes minwidth before minheight.
 */
package app.core;

public class ViewMetrics {

    public final float ratio;
    public final float baseline;
    public final int flags;
    public final int minHeight;
    public final int minWidth;
    public final float scale;

    public ViewMetrics(float ratio, float baseline, int minwidth, int minheight, int flags, float scale) {
        this.ratio = ratio;
        this.baseline = baseline;
        this.minWidth = minwidth;
        this.minHeight = minheight;
        this.flags = flags;
        this.scale = scale;
    }

}
