/*
 * Reads text appearance, color state list and drawable attributes from a TypedArray, resolving a
 * resource id first and falling back as each method allows.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.resources.TextAppearance;

public class ThemedAttributes {
    /**
     * Returns null when the attribute is absent or has no resource id; there is no further
     * fallback.
     */
    public static TextAppearance readTextAppearance(
            Context context, TypedArray a, int attr) {
        if (a.hasValue(attr)) {
            int id = a.getResourceId(attr, 0);
            if (id != 0) {
                return new TextAppearance(context, id);
            }
        }
        return null;
    }

    public static int getValueOrDefault(
            TypedArray a, int index, int defaultValue) {
        if (a.hasValue(index)) {
            return index;
        }

        // The array has no value at this index, so the fallback index is returned.
        return defaultValue;
    }

    /**
     * A resource id is resolved through AppCompatResources first; if there is no id or that lookup
     * returns null, TypedArray.getColorStateList reads the attribute directly, which covers a
     * color written inline rather than as a resource.
     */
    public static ColorStateList readColorStateList(Context context, TypedArray a, int attr) {
        if (a.hasValue(attr)) {
            int id = a.getResourceId(attr, 0);
            if (id != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, id);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getColorStateList(attr);
    }

    /**
     * Follows the same order as readColorStateList, ending with TypedArray.getDrawable, which
     * returns null when the attribute is undefined.
     */
    public static Drawable readDrawable(Context context, TypedArray a, int attr) {
        if (a.hasValue(attr)) {
            int id = a.getResourceId(attr, 0);
            if (id != 0) {
                Drawable d = AppCompatResources.getDrawable(context, id);
                if (d != null) {
                    return d;
                }
            }
        }
        return a.getDrawable(attr);
    }
}
