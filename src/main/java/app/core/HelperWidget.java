package app.core;

/**
 * A widget that refers to a group of others: c holds them, F counts them.
 */
public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] c = new ConstraintWidget[4];
    public int F;
}
