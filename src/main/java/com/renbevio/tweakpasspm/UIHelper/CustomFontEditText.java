/*
 * An edit field that takes its font from XML attributes and shows a cross icon at its end side
 * while it is focused and non-empty. The end side is the right in left-to-right layouts and the
 * left in right-to-left ones. Tapping the icon empties the field. applyAttributes, run by both
 * constructors, reads the attributes, sets the typeface and installs a focus listener. Icon
 * changes are posted to the view's message queue rather than applied at once. TextView's own
 * onTextChanged callback marks the shared uiController as edited when the text is non-empty and
 * differs from the last setText(String) value.
 */
package com.renbevio.tweakpasspm.UIHelper;

import app.core.FontCache;
import app.core.PasswordManagerHelper;
import app.core.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.renbevio.tweakpasspm.R;

public class CustomFontEditText extends AppCompatEditText implements TextWatcher {

    public final int initialStyle;
    public final String androidNamespace = "http://schemas.android.com/apk/res/android";
    public boolean pressedClear = false;
    public boolean clearButtonEnabled = true;
    public Context context;

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialStyle = 0; 
        this.context = context;
        applyAttributes(this, context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialStyle = 0;
        this.context = context;
        applyAttributes(this, context, attrs);
    }

    public final Typeface createTypeface(Context context, String path, int style) {
        return FontCache.getTypeface(path + ".ttf", context);
    }

    public void updateClearIcon(CharSequence text, boolean hasFocus){

        // The update runs later on the UI thread. From the focus listener, text is the field's own
        // Editable, so the runnable reads its content at run time, while hasFocus is fixed when
        // the runnable is posted.
        post(new Runnable() {
            @Override
            public void run() {
                try {

                    int endDrawable = hasFocus && clearButtonEnabled && !TextUtils.isEmpty(text)
                            ? R.drawable.popup_cross : 0;
                    // These are relative slots, so the third one is the end drawable and the cross
                    // follows the layout direction; the other three slots are cleared.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endDrawable, 0);
                    setCompoundDrawablePadding(20);

                } catch (Exception e) {
                    // Any exception in the update is printed and dropped, and the previous icon
                    // stays in place.
                    e.printStackTrace();
                }

            }
        });

    }



    public final void applyAttributes(final TextView textView, Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontTextView);
        String typeFace = ta.getString(R.styleable.CustomFontTextView_fontAsset);
        clearButtonEnabled = ta.getBoolean(R.styleable.CustomFontTextView_fontClearButton, true);
        int textStyle = ta.getInt(R.styleable.CustomFontTextView_fontTextStyle, 0);
        // Falls back to the standard android:textStyle only when fontTextStyle is 0 or unset.
        if (textStyle == 0) {
            textStyle = attrs.getAttributeIntValue(androidNamespace, "textStyle", 0);
        }
        textView.setTypeface(createTypeface(context, typeFace, textStyle));
        ta.recycle();
        // Replaces any earlier focus listener, and a listener set later from outside would stop
        // the icon from following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                updateClearIcon(((EditText)view).getText(), focused);
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * The last value passed to setText(String); onTextChanged does not count text equal to it as
     * an edit.
     */
    public String currentText = "";

    // A tap on the end padding area (where the clear icon sits, the left in RTL) clears the text.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        // In RTL x is measured from the right edge, so the zone below is the end padding.
        final int x = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - (int)event.getX() : (int)event.getX();

        // The width is the zone's outer edge in both directions. For example, in RTL with width
        // 600 and a raw touch at 50, x is 550, which lies inside 520 to 600 when the end padding
        // is 80.
        int rightDrawableRight = getWidth();
        int rightDrawablePaddingAfter = getCompoundPaddingEnd();
        int rightDrawableY = 0;

        switch (event.getAction()) {
            // Index 2 of the relative array is the end drawable, so the zone is live only while
            // the cross is showing.
            case MotionEvent.ACTION_DOWN:
                // While the icon shows, the clear zone runs from the width minus the end compound
                // padding up to the width. For example, 600 and 80 give x from 520 to 600.
                // Claiming DOWN here makes the UP arrive.
                if (getCompoundDrawablesRelative()[2] != null && x + rightDrawableY >= rightDrawableRight - rightDrawablePaddingAfter &&
                        x <= rightDrawableRight + rightDrawableY) {
                    pressedClear = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // The text is cleared only if the down began in the zone and the up ends there
                // too; returning false keeps that up from the superclass.
                if ( pressedClear &&
                        x + rightDrawableY >= rightDrawableRight - rightDrawablePaddingAfter &&
                        x <= rightDrawableRight + rightDrawableY) {
                    pressedClear = false;
                    // "" picks the String overload, so currentText becomes empty and the empty
                    // text raises no edit flag.
                    setText("");
                    return false;
                }

                pressedClear = false;

                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, after setText("abc"), typing to "abcd" marks an edit, while a return to
        // "abc" or to empty does not.
        if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(currentText)){
            PasswordManagerHelper.uiController.setEdited(true);
        }
        updateClearIcon(s, hasFocus());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setText(String text) {
        currentText = text;
        super.setText(text);
        setSelection(getText().length());
    }


    /**
     * Passes all four drawables through unchanged.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
