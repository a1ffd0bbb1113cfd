/*
 * An immutable value/label pair for a spinner. getCode returns the same string as getValue, so
 * sorting by code orders options by their stored value.
 */
package app.core;

/**
 * One entry of an option spinner: the value that is stored and the label that is shown.
 */
public abstract class SpinnerOption {
    public final String value;
    public final String label;

    protected SpinnerOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The code the option lists sort on; it is the stored value.
     */
    public String getCode() {
        return value;
    }
}
