/*
 * Holds one named value in public fields that callers read and write directly. The getters return
 * those same fields unchanged.
 */
package app.core;

/**
 * One name/value pair of a PropertyBag, with its value's type.
 */
public abstract class PropertyBase {
    /** The value type recorded for a null value. */
    public static final Class<?> NULL_TYPE = Void.class;

    public String name;
    public Object value;
    public Class<?> valueType;
    public String category;
    public int flags;
    public String origin;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
