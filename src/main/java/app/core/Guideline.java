package app.core;

import androidx.constraintlayout.solver.widgets.Rectangle;

import java.util.ArrayList;

/**
 * A constraint widget allowing to define the relative position (percent) or
 * absolute position (margin) of a vertical or horizontal constraint
 */
public class Guideline extends ConstraintWidget {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Placement along the parent widget as a ratio of its size, -1 when unset.
     */
    public float percent = -1;

    /**
     * The relative position from the beginning of the parent
     */
    public int begin = -1;

    /**
     * The relative position from the end of the parent
     */
    public int end = -1;

    /**
     * The anchor positioning the guideline (top or left, depending on the orientation)
     */
    public ConstraintAnchor anchor = top;

    /**
     * The orientation of the guideline
     */
    public int orientation = HORIZONTAL;

    public int mode = 0;

    public boolean reversed = false;

    public Rectangle widgetCache = new Rectangle();

    public int spacing = 8;

    /**
     * Every anchor slot points at the one active anchor, so any side lookup resolves to it. The
     * default top anchor matches the default HORIZONTAL orientation.
     */
    public Guideline() {
        mAnchors.clear();
        mAnchors.add(this.anchor);
        final int anchorsSize = mListAnchors.length;
        for (int i = 0; i < anchorsSize; i++) {
            mListAnchors[i] = this.anchor;
        }
    }

    /**
     * Updates the position and size from the solved value of the anchor.
     */
    @Override
    public void applyConstraints(LinearSystem linearSystem) {
        if (getParent() == null) {
            return;
        }

        // solved position of the guideline anchor
        int position = linearSystem.getObjectVariableValue(anchor);
        // The solved value is the position along the guideline's own axis; the cross-axis
        // coordinate is pinned to 0.
        if (orientation == VERTICAL) {
            setX(position);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(position);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Set the guide relative position from the first side of the parent widget
     * @param value the new guide position
     */
    public void setGuideBegin(int value) {
        // begin, end and percent are exclusive: setting one clears the other two. Values of -1 or
        // less are ignored and keep the current mode.
        if (value > -1) {
            percent = -1;
            begin = value;
            end = -1;
        }
    }

    /**
     * Set the guide relative position from the second side of the parent widget
     * @param value the new guide position
     */
    public void setGuideEnd(int value) {
        if (value > -1) {
            percent = -1;
            begin = -1;
            end = value;
        }
    }

    /**
     * Set the guide relative position as a percentage of the parent widget.
     * @param ratio the new guide position, in ratio of the parent widget dimension
     */
    public void setGuidePercent(float ratio) {
        // Any ratio above -1 is accepted, including values over 1.
        if (ratio > -1) {
            percent = ratio;
            begin = -1;
            end = -1;
        }
    }

    /**
     * Set the orientation of the Guideline
     * @param orientation the new orientation of the Guideline
     */
    public void setOrientation(int orientation) {
        // Same orientation returns early, so the anchor lists are rebuilt only on a real change.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        mAnchors.clear();
        if (this.orientation == VERTICAL) {
            this.anchor = this.left;
        } else {
            this.anchor = this.top;
        }
        mAnchors.add(this.anchor);
        final int anchorsSize = mListAnchors.length;
        for (int i = 0; i < anchorsSize; i++) {
            mListAnchors[i] = this.anchor;
        }
    }

    /**
     * Add this widget to the solver
     * @param system the solver in which the widget should be added
     */
    @Override
    public void addToSolver(LinearSystem system) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) getParent();
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);

        // Wrap content is read on the axis the guideline moves along: horizontal size for vertical
        // guides, vertical size for horizontal ones.
        boolean wrapContent = this.parent != null && this.parent.dimensionBehaviours[HORIZONTAL] == DimensionBehaviour.WRAP_CONTENT;

        // For horizontal guidelines, left and right are reused to hold the parent's top and bottom
        // anchors.
        if (orientation == HORIZONTAL) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            wrapContent = this.parent != null && this.parent.dimensionBehaviours[VERTICAL] == DimensionBehaviour.WRAP_CONTENT;
        }

        // Modes are checked in order begin, end, percent; with none set, no constraint is added.
        if (begin != -1) {
            SolverVariable guideline = system.createObjectVariable(anchor);
            SolverVariable parentAnchor = system.createObjectVariable(left);
            system.addEquality(guideline, parentAnchor, begin, 6);
            if (wrapContent) {
                SolverVariable solverVariableRight = system.createObjectVariable(right);
                // With a wrapping parent, the parent's far edge must not end before the guideline.
                system.addGreaterThan(solverVariableRight, guideline, 0, 5);
            }
        } else if (end != -1) {
            SolverVariable guideline = system.createObjectVariable(anchor);
            SolverVariable parentAnchor = system.createObjectVariable(right);
            // The offset is negative because end counts back from the far edge: end 20 places the
            // guide 20 before the right or bottom.
            system.addEquality(guideline, parentAnchor, -end, 6);
            if (wrapContent) {
                // Keeps the guideline between both parent edges when the parent wraps its content.
                system.addGreaterThan(guideline, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(parentAnchor, guideline, 0, 5);
            }
        } else if (percent != -1) {
            system.addConstraint(LinearSystem.createRowDimensionRatio(system,
                    system.createObjectVariable(anchor),
                    system.createObjectVariable(left),
                    system.createObjectVariable(right), percent, reversed));
        }
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    /**
     * Resolves the anchors directly against the parent: the cross axis to the parent's start,
     * the guideline axis from begin, end or percent.
     */
    @Override
    public void resolve(int orientation) {
        // Which axis is resolved follows getOrientation(), not the orientation argument.
        ConstraintWidget p = getParent();
        if (p == null) {
            return;
        }
        int position;

        if (getOrientation() == VERTICAL) {
            // Both anchors on an axis resolve to the same offset, so the guideline has zero
            // thickness.
            top.getSolverRow().resolve(1,
                    p.top.getSolverRow(), 0);
            bottom.getSolverRow().resolve(1,
                    p.top.getSolverRow(), 0);
            if (begin != -1) {
                left.getSolverRow().resolve(1,
                        p.left.getSolverRow(), begin);
                right.getSolverRow().resolve(1,
                        p.left.getSolverRow(), begin);
            } else if (end != -1) {
                left.getSolverRow().resolve(1,
                        p.right.getSolverRow(), -end);
                right.getSolverRow().resolve(1,
                        p.right.getSolverRow(), -end);
            } else if (percent != -1) {
                // Percent resolves only against a FIXED parent width; otherwise the anchors stay
                // unresolved here. The cast truncates: width 333 at 0.3 gives 99.
                if (p.getHorizontalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                    position = (int) (p.width * percent);
                    left.getSolverRow().resolve(1,
                            p.left.getSolverRow(), position);
                    right.getSolverRow().resolve(1,
                            p.left.getSolverRow(), position);
                }
            }
        } else {
            left.getSolverRow().resolve(1,
                    p.left.getSolverRow(), 0);
            right.getSolverRow().resolve(1,
                    p.left.getSolverRow(), 0);
            if (begin != -1) {
                top.getSolverRow().resolve(1,
                        p.top.getSolverRow(), begin);
                bottom.getSolverRow().resolve(1,
                        p.top.getSolverRow(), begin);
            } else if (end != -1) {
                top.getSolverRow().resolve(1,
                        p.bottom.getSolverRow(), -end);
                bottom.getSolverRow().resolve(1,
                        p.bottom.getSolverRow(), -end);
            } else if (percent != -1) {
                // Same rule on the vertical axis, using the parent's height.
                if (p.getVerticalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                    position = (int) (p.height * percent);
                    top.getSolverRow().resolve(1,
                            p.top.getSolverRow(), position);
                    bottom.getSolverRow().resolve(1,
                            p.top.getSolverRow(), position);
                }
            }
        }
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT: {
                // A side on the other axis breaks out of the switch and ends in the AssertionError
                // below.
                if (orientation == VERTICAL) {
                    return this.anchor;
                }
                break;
            }
            case RIGHT: {
                if (orientation == VERTICAL) {
                    return this.anchor;
                }
                break;
            }
            case TOP: {
                if (orientation == HORIZONTAL) {
                    return this.anchor;
                }
                break;
            }
            case BOTTOM: {
                if (orientation == HORIZONTAL) {
                    return this.anchor;
                }
                break;
            }
            case BASELINE: {
                return null;
            }
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE: {
                return null;
            }
        }
        throw new AssertionError(type.name());
    }

    @Override
    public ArrayList<ConstraintAnchor> getAnchors() {
        return mAnchors;
    }
}
