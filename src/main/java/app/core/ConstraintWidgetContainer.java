package app.core;

/**
 * A widget that holds others (the parent of a Guideline).
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
}
