/*
 * Holds a widget's rectangle and its five anchors, and links them to a LinearSystem. addToSolver
 * writes one equality per connected anchor, and once the system is solved, applyConstraints copies
 * the left and top values into x and y. Width and height come only from the setters. visited,
 * placedBySolver and positioned are plain fields that ConstraintSolver sets and reads.
 */
package app.core;

import java.util.ArrayList;

/**
 * A rectangle laid out by constraints on its anchors. ConstraintSolver orders the widgets (visited)
 * and places those marked placedBySolver, each once (positioned).
 */
public class ConstraintWidget {
    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public ConstraintAnchor baseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    /**
     * Field initializers run in order, so the five anchors above exist before this array is built.
     * The constructor then copies them, in this order, into mAnchors.
     */
    public ConstraintAnchor[] mListAnchors = {left, right, top, bottom, baseline};
    public ArrayList<ConstraintAnchor> mAnchors = new ArrayList<>();
    public ConstraintWidget parent;
    /**
     * Index 0 is horizontal and index 1 vertical; both stay FIXED until changed.
     */
    public DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int x;
    public int y;
    public int width;
    public int height;
    public int baselineDistance;
    public boolean visited;
    public boolean placedBySolver;
    public boolean positioned;

    public ConstraintWidget() {
        for (ConstraintAnchor anchor : mListAnchors) mAnchors.add(anchor);
    }

    public ConstraintWidget getParent() {
        return parent;
    }

    /** Whether this is the root widget, whose position is given rather than solved. */
    public boolean isRoot() {
        // Any widget whose parent is never set also counts as a root.
        return parent == null;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHorizontalDimension(int left, int right) {
        x = left;
        // Example: left 10 and right 50 give x 10 and width 40. A right below left gives a
        // negative width, which is kept.
        width = right - left;
    }

    public void setVerticalDimension(int top, int bottom) {
        y = top;
        height = bottom - top;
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
            if (anchor.target != null) {
                // An anchor without a target adds nothing. Example: a left anchor with margin 8
                // whose target solves to 100 is made equal to 108.
                system.addEquality(system.createObjectVariable(anchor), system.createObjectVariable(anchor.target), anchor.margin, 6);
            }
        }
    }

    /** Takes the solved position of the left and top anchors. */
    public void applyConstraints(LinearSystem system) {
        // Only x and y change here; right and bottom are not read, so width and height keep the
        // values the setters gave.
        x = system.getObjectVariableValue(left);
        y = system.getObjectVariableValue(top);
    }

    public boolean isTerminal() {
        return false;
    }

    /** A plain widget is placed through the solver; only terminal widgets resolve themselves. */
    public void resolve(int orientation) {
    }

    /**
     * NONE, CENTER, CENTER_X and CENTER_Y have no anchor field on this widget, so they return
     * null.
     */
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
        // Returns the live list, so a caller's changes alter what addToSolver goes through.
        return mAnchors;
    }
}
