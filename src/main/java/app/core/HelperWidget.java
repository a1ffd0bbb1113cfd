/*
 * Constraint widget that holds references to other widgets; the array starts with room for four.
 */
package app.core;

/**
 * A widget that refers to a group of others: widgets holds them, widgetsCount counts them.
 */
public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount;
}
