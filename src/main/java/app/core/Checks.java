/*
 * Static guards that throw on a bad argument. Most throw IllegalArgumentException, but
 * checkNotNull throws NullPointerException and returns its argument so that it can be used inline.
 */
package app.core;

/**
 * Argument checks shared by Node and the media readers.
 */
public final class Checks {
    public static void notNull(Object obj) {
        if (obj == null) throw new IllegalArgumentException("Object must not be null");
    }

    public static void isTrue(boolean val) {
        if (!val) throw new IllegalArgumentException("Must be true");
    }

    public static void notEmpty(String string) {
        if (string == null || string.length() == 0) throw new IllegalArgumentException("String must not be empty");
    }

    public static void noNullElements(Object[] objects) {
        // A null array fails with a NullPointerException from the loop, not an
        // IllegalArgumentException.
        for (Object obj : objects) notNull(obj);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
