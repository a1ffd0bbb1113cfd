package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {


    /**
     * When set, every evaluate call overwrites and returns this same Rect, so a caller must copy
     * any result it keeps.
     */
    public Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reuseRect) {
        reusableRect = reuseRect;
    }

    /**
     * This function returns the result of linearly interpolating the start and end Rect objects,
     * with <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation on each of the separate components in the
     * Rect objects (left, top, right, and bottom).
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startRect  The start Rect
     * @param endRect    The end Rect
     * @return A linear interpolation between the start and end values, given the
     *         <code>fraction</code> parameter.
     */
    @Override
    public Rect evaluate(float fraction, Rect startRect, Rect endRect) {
        // Each edge is cast to int, truncating toward zero: start 0, end 10, fraction 0.55 gives
        // 5. Fractions outside 0 to 1 extrapolate.
        int left = startRect.left + (int)((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int)((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int)((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int)((endRect.bottom - startRect.bottom) * fraction);
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            reusableRect.set(left, top, right, bottom);
            return reusableRect;
        }
    }
}
