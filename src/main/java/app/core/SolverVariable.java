/*
 * Computes a position lazily in value(). It follows the from/to chain recursively, then raises the
 * result to any floors. resolve rewrites the definition as a plain offset from another variable.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A position on one axis, for LinearSystem and for direct resolution. Defined as another
 * variable plus an offset, or as a ratio between two variables (a row of LinearSystem); an
 * undefined variable of an anchor sits where the anchor's widget is now.
 */
public class SolverVariable {
    public final ConstraintAnchor anchor;
    public SolverVariable subject;
    public SolverVariable from;
    public SolverVariable to;
    public float ratio;
    public int offset;
    /**
     * Parallel lists: floors.get(i) plus floorMargins.get(i) is one lower bound on value(), so
     * both lists must grow together.
     */
    public final List<SolverVariable> floors = new ArrayList<>();
    public final List<Integer> floorMargins = new ArrayList<>();

    public SolverVariable(ConstraintAnchor anchor) {
        this.anchor = anchor;
    }

    /**
     * Defines this variable as target + offset (the type is ignored: every resolution is direct).
     */
    public void resolve(int type, SolverVariable target, int offset) {
        this.from = target;
        // Clearing to drops any earlier ratio definition, so value() takes the offset branch.
        this.to = null;
        this.offset = offset;
    }

    public int value() {
        int value;
        if (from == null) {
            value = anchor != null ? anchor.position() : 0;
        } else if (to == null) {
            value = from.value() + offset;
        } else {
            // Interpolates between the two variables. For example, from 100, to 300 and ratio 0.25
            // give 100 + 200 * 0.25 = 150, with the cast truncating toward zero.
            value = (int) (from.value() + (to.value() - from.value()) * ratio);
        }
        // Floors can only raise the value. A value of 150 with a floor at 160 and margin 8 becomes
        // 168.
        for (int i = 0; i < floors.size(); i++) {
            value = Math.max(value, floors.get(i).value() + floorMargins.get(i));
        }
        return value;
    }
}
