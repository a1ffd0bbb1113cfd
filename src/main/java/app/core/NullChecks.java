/*
 * Checks arrays for null elements, throwing NullPointerException that names the failing index, and
 * passes copying on to ArrayUtils.
 */
package app.core;

public final class NullChecks {
    public static Object checkElementNotNull(Object element, int index) {
        if (element == null) throw new NullPointerException("at index " + index);
        return element;
    }

    public static Object[] checkAllNotNull(Object... array) {
        return checkNotNullUpTo(array, array.length);
    }

    /**
     * Returns the same array; a length above array.length throws ArrayIndexOutOfBoundsException
     * once the existing elements pass.
     */
    public static Object[] checkNotNullUpTo(Object[] array, int length) {
        for (int i = 0; i < length; ++i) {
            checkElementNotNull(array[i], i);
        }
        return array;
    }

    public static <T> T[] copyOf(T[] source, int newLength) {
        return ArrayUtils.copyOf(source, newLength);
    }
}
