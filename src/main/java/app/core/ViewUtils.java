/*
 * Static helpers for Android views. They compute bounds in window or screen coordinates, find the
 * content root and convert dp to pixels. They also adjust a view's width and position, and map a
 * gravity constant to an index.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class ViewUtils {

    /**
     * The rectangle is extended by the measured size, so a view not yet measured gives a zero-size
     * rectangle at its position.
     */
    public static RectF getWindowBounds(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new RectF(
                loc[0],
                loc[1],
                loc[0] + view.getMeasuredWidth(),
                loc[1] + view.getMeasuredHeight());
    }

    public static RectF getScreenBounds(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new RectF(
                loc[0],
                loc[1],
                loc[0] + view.getMeasuredWidth(),
                loc[1] + view.getMeasuredHeight());
    }

    /**
     * Steps into the root's sole child when that child is a FrameLayout. For example, a root
     * holding one FrameLayout returns that FrameLayout, while a root with two children returns the
     * root itself.
     */
    public static ViewGroup getRootContainer(View v) {
        ViewGroup root = (ViewGroup) v.getRootView();
        if (root.getChildCount() == 1 && root.getChildAt(0) instanceof FrameLayout) {
            root = (ViewGroup) root.getChildAt(0);
        }
        return root;
    }

    public static int getColor(
            Context context,
            int color
    ) {
        // Context.getColor exists only from API level 23.
        return context.getColor(color);
    }

    public static float dpToPx(float dp) {
        // Uses the system display density, so 8 dp at density 2.0 gives 16 px, and the result is
        // not rounded.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void removeLayoutListener(View view,
                                            ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void setWidth(View v, float value) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if(params == null) {
            // Without existing params, a new set is made using the current height, which is 0
            // before layout. The width is truncated, so 12.7 becomes 12.
            params = new ViewGroup.LayoutParams((int) value, v.getHeight());
        } else {
            params.width = (int) value;
        }
        v.setLayoutParams(params);
    }

    public static void setViewX(View v, int value) {
        v.setX(value);
    }

    public static void setViewY(View v, int value) {
        v.setY(value);
    }


    /** Converts a gravity:int to an index, one of 0, 1, 2, or 3. */
    public static int gravityToIndex(int gravity) {
        // Matches exact values only, so a combined gravity such as START | TOP throws, and so does
        // LEFT, whose value differs from START.
        switch (gravity) {
            case Gravity.END:
                return 0;
            case Gravity.CENTER:
            case Gravity.BOTTOM:
                return 1;
            case Gravity.START:
                return 2;
            case Gravity.TOP:
                return 3;
            default:
                throw new IllegalArgumentException("Gravity must have be CENTER, "
                        + "START, END, TOP or BOTTOM.");
        }
    }
}
