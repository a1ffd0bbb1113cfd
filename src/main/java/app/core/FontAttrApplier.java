/*
 * Reads custom-font attributes, loads the named font through FontCache, and sets it on the view
 * together with the resolved style.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Applies a custom-font view's XML attributes: the font asset (index 0) and the text style (index
 * 2, else android:textStyle).
 */
public class FontAttrApplier {

    public static void apply(TextView textView, Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontTextView);
        String fontName = ta.getString(0);
        // 0 is the normal style, so only an unset or normal value falls back to the platform
        // attribute.
        int textStyle = ta.getInt(2, 0);
        ta.recycle();
        if (textStyle == 0 && attrs != null) {
            // attrs can be null for a view built in code; the style then stays 0.
            textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        }
        Typeface typeface = fontName == null ? null : FontCache.getTypeface(fontName + ".ttf", context);
        // When no font name is given or the asset is missing, the view's current typeface is kept
        // and only the style changes.
        textView.setTypeface(typeface != null ? typeface : textView.getTypeface(), textStyle);
    }
}
