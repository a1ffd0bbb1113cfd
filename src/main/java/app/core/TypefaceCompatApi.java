/*
 * Creates a Typeface from a single font family by calling Typeface's non-public
 * createFromFamiliesWithDefault through reflection. The inherited fontFamilyClass and
 * createFromFamiliesWithDefault fields supply the array type and the method, and
 * getCreateFromFamiliesMethod looks that method up.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceCompatApi extends TypefaceCompatBase {
    @Override
    public Typeface createTypeface(Object family) {
        try {
            // The reflected method takes an array of families, so the single family is wrapped in
            // a one-element array of the family class, with "sans-serif" as the fallback name.
            Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesWithDefault.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method getCreateFromFamiliesMethod(Class<?> familyClass) {
        try {
            // getDeclaredMethod needs the exact parameter types, so the array class is taken from
            // a throwaway one-element array. setAccessible allows a non-public method to be
            // called.
            Method createMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(familyClass, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
            createMethod.setAccessible(true);
            return createMethod;
        } catch (Throwable thrown) {
            // Because sneakyThrow declares a RuntimeException return, this line can use throw and
            // the compiler sees the branch end. The original throwable still propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
