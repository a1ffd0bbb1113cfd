/*
 * A TextView whose two XML constructors both pass the view, context and attributes to
 * FontAttrApplier.apply after the platform constructor runs, so its font attributes apply
 * whichever constructor inflation uses.
 */
package com.renbevio.tweakpasspm.UIHelper;

import app.core.FontAttrApplier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontAttrApplier.apply(this, context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontAttrApplier.apply(this, context, attrs);
    }

}
