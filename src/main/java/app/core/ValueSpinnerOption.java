/*
 * A spinner option whose value serves as its id; both value and label go straight to
 * SpinnerOption.
 */
package app.core;

/**
 * A plain option whose value is an id of its own (months, gender, title, delay).
 */
public class ValueSpinnerOption extends SpinnerOption {
    public ValueSpinnerOption(String value, String label) {
        super(value, label);
    }
}
