/*
 * One anchor of a ConstraintWidget: its owner, its side, an optional target with a margin, and its
 * own SolverVariable. position works out the side's coordinate from the owner's current x, y,
 * width and height.
 */
package app.core;

/**
 * One side (or the baseline or centre) of a ConstraintWidget, optionally connected to an anchor
 * of another widget.
 */
public class ConstraintAnchor {
    public enum Type { NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y }

    /** The owner widget. */
    public final ConstraintWidget owner;
    /** The side. */
    public final Type type;
    /** The anchor this one is connected to, or null. */
    public ConstraintAnchor target;
    /**
     * Zero until set; addToSolver adds it to the target's position.
     */
    public int margin;
    /**
     * Each anchor creates its own SolverVariable and passes itself to it.
     */
    public final SolverVariable solverRow = new SolverVariable(this);

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    /** The margin to the target. */
    public int getMargin() {
        return margin;
    }

    public SolverVariable getSolverRow() {
        return solverRow;
    }

    /**
     * Where this side of the owner currently is.
     */
    public int position() {
        // Example: an owner at x 10 with width 30 gives 10 for LEFT and 40 for RIGHT. BASELINE,
        // NONE and the centre types give 0.
        switch (type) {
            case LEFT: return owner.x;
            case RIGHT: return owner.x + owner.width;
            case TOP: return owner.y;
            case BOTTOM: return owner.y + owner.height;
            default: return 0;
        }
    }
}
