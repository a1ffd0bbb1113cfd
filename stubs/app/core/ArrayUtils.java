package app.core;

import java.util.Arrays;

/** Stands in for Guava's internal ObjectArrays copy helper, as NullChecks calls it. */
public final class ArrayUtils {
    public static <T> T[] copyOf(T[] source, int newLength) {
        return Arrays.copyOf(source, newLength);
    }
}
