package app.core;

/**
 * One side (or the baseline or centre) of a ConstraintWidget, optionally connected to an anchor
 * of another widget. ConstraintSolver reads it under short names: a_11 owner, a_12 type, a_6
 * target, d() margin.
 */
public class ConstraintAnchor {
    public enum Type { NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y }

    /** ConstraintSolver's name for Type. */
    public interface d {
        Type LEFT = Type.LEFT;
        Type TOP = Type.TOP;
        Type RIGHT = Type.RIGHT;
        Type BOTTOM = Type.BOTTOM;
    }

    /** The owner widget. */
    public final ConstraintWidget a_11;
    /** The side. */
    public final Type a_12;
    /** The anchor this one is connected to, or null. */
    public ConstraintAnchor a_6;
    public int margin;
    public final SolverVariable solverRow = new SolverVariable(this);

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.a_11 = owner;
        this.a_12 = type;
    }

    /** The margin to the target. */
    public int d() {
        return margin;
    }

    public SolverVariable getSolverRow() {
        return solverRow;
    }

    /**
     * Where this side of the owner currently is.
     */
    public int position() {
        switch (a_12) {
            case LEFT: return a_11.m;
            case RIGHT: return a_11.m + a_11.width;
            case TOP: return a_11.n;
            case BOTTOM: return a_11.n + a_11.height;
            default: return 0;
        }
    }
}
