package app.core;

import java.util.ArrayList;

/**
 * A rectangle laid out by constraints on its anchors. ConstraintSolver reads it under short names:
 * a_12/b_8/c_6/d_6/e_3 the left/top/right/bottom/baseline anchors, a_13 the anchor array, m/n the
 * x/y position, k the height, w the baseline distance, D()/r() width/height, u() the parent,
 * f0/t0 the horizontal/vertical extent; g_4 visited, e_5 to be positioned by ConstraintSolver,
 * f_4 positioned.
 */
public class ConstraintWidget {
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public ConstraintAnchor baseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    public final ConstraintAnchor a_12 = left, b_8 = top, c_6 = right, d_6 = bottom, e_3 = baseline;
    public ConstraintAnchor[] mListAnchors = {left, right, top, bottom, baseline};
    public final ConstraintAnchor[] a_13 = mListAnchors;
    public ArrayList<ConstraintAnchor> mAnchors = new ArrayList<>();
    public ConstraintWidget parent;
    public DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int m;
    public int n;
    public int width;
    public int height;
    public int k;
    public int w;
    public boolean g_4;
    public boolean e_5;
    public boolean f_4;

    public ConstraintWidget() {
        for (ConstraintAnchor anchor : mListAnchors) mAnchors.add(anchor);
    }

    public ConstraintWidget getParent() {
        return parent;
    }

    public ConstraintWidget u() {
        return parent;
    }

    /** Whether this is the root widget, whose position is given rather than solved. */
    public boolean L() {
        return parent == null;
    }

    public void setX(int x) {
        m = x;
    }

    public void setY(int y) {
        n = y;
    }

    public int getX() {
        return m;
    }

    public int getY() {
        return n;
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = k = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int D() {
        return width;
    }

    public int r() {
        return height;
    }

    public void f0(int left, int right) {
        m = left;
        width = right - left;
    }

    public void t0(int top, int bottom) {
        n = top;
        height = k = bottom - top;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return dimensionBehaviours[0];
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return dimensionBehaviours[1];
    }

    /** Adds an equality for every connected anchor: the anchor sits at its target plus its margin. */
    public void addToSolver(LinearSystem system) {
        for (ConstraintAnchor anchor : getAnchors()) {
            if (anchor.a_6 != null) {
                system.addEquality(system.createObjectVariable(anchor), system.createObjectVariable(anchor.a_6), anchor.margin, 6);
            }
        }
    }

    /** Takes the solved position of the left and top anchors. */
    public void applyConstraints(LinearSystem system) {
        m = system.getObjectVariableValue(left);
        n = system.getObjectVariableValue(top);
    }

    public boolean isTerminal() {
        return false;
    }

    /** A plain widget is placed through the solver; only terminal widgets resolve themselves. */
    public void resolve(int orientation) {
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT: return left;
            case TOP: return top;
            case RIGHT: return right;
            case BOTTOM: return bottom;
            case BASELINE: return baseline;
            default: return null;
        }
    }

    public ArrayList<ConstraintAnchor> getAnchors() {
        return mAnchors;
    }
}
