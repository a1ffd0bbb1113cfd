package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Method;

/** Stands in for androidx.core's TypefaceCompatApi26Impl base, under the names TypefaceCompatApi uses. */
public abstract class TypefaceCompatBase {
    public final Class<?> fontFamilyClass;
    public final Method createFromFamiliesWithDefault;

    public TypefaceCompatBase() {
        Class<?> familyClass;
        Method method;
        try {
            familyClass = Class.forName("android.graphics.FontFamily");
            method = getCreateFromFamiliesMethod(familyClass);
        } catch (Exception e) {
            // Any exception leaves both fields null here, where androidx catches only a missing
            // class or method and logs it.
            familyClass = null;
            method = null;
        }
        fontFamilyClass = familyClass;
        createFromFamiliesWithDefault = method;
    }

    public abstract Typeface createTypeface(Object family);

    public abstract Method getCreateFromFamiliesMethod(Class<?> familyClass);
}
