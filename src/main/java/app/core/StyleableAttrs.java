/*
 * Copies references to the generated R.styleable arrays, so indexes into these fields are the same
 * as indexes into R.styleable.
 */
package app.core;

import com.renbevio.tweakpasspm.R;

/**
 * The attribute sets of the custom views, as declared in res/values/attrs.xml (their indexes are
 * the declaration order).
 */
public final class StyleableAttrs {
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
    public static final int[] NumberPickerPreference = R.styleable.NumberPickerPreference;
}
