/*
 * Records constraints on SolverVariables instead of solving a system. Equalities resolve one
 * variable from another, greater-thans collect floors, and ratio rows are built by
 * createRowDimensionRatio and then copied onto their subject by addConstraint.
 */
package app.core;

/**
 * Collects the constraints of widgets and gives each anchor its solved position. Equalities and
 * ratios define an anchor from others; a greater-than puts a floor under it.
 */
public class LinearSystem {
    public SolverVariable createObjectVariable(Object anchor) {
        // The anchor must be a ConstraintAnchor, or the cast throws ClassCastException.
        return ((ConstraintAnchor) anchor).getSolverRow();
    }

    public int getObjectVariableValue(Object anchor) {
        return ((ConstraintAnchor) anchor).getSolverRow().value();
    }

    /** a = b + margin (the strength is not used: later equalities replace earlier ones). */
    public void addEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
        a.resolve(0, b, margin);
    }

    /** a >= b + margin. */
    public void addGreaterThan(SolverVariable a, SolverVariable b, int margin, int strength) {
        // floors and floorMargins are parallel lists: entry i of one pairs with entry i of the
        // other, so these two adds must stay together.
        a.floors.add(b);
        a.floorMargins.add(margin);
    }

    public void addConstraint(SolverVariable row) {
        // The row is not kept after this; only its subject holds the endpoints and ratio,
        // replacing any that were set earlier.
        row.subject.from = row.from;
        row.subject.to = row.to;
        row.subject.ratio = row.ratio;
    }

    /**
     * A row placing a at ratio of the way from b to c (from c to b when reversed).
     */
    public static SolverVariable createRowDimensionRatio(LinearSystem system, SolverVariable a, SolverVariable b,
                                                         SolverVariable c, float ratio, boolean reversed) {
        SolverVariable row = new SolverVariable(null);
        row.subject = a;
        // Example: a ratio of 0.25 places a a quarter of the way from b to c; reversed, it is a
        // quarter of the way from c to b, which is 0.75 from b.
        row.from = reversed ? c : b;
        row.to = reversed ? b : c;
        row.ratio = ratio;
        return row;
    }
}
