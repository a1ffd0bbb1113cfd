/*
 * A dialog preference that stores one int chosen on a centered NumberPicker. Its bounds come from
 * XML, with defaults of 0 and 100. onCreateDialogView builds the picker, and onBindDialogView then
 * sets its bounds, wrapping and current value. On OK, onDialogClosed reads the picker and persists
 * the value if the change listener accepts it. onSetInitialValue seeds the value from storage or
 * from the XML default.
 */
package com.renbevio.tweakpasspm.UIHelper;

import app.core.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.renbevio.tweakpasspm.R;

public class NumberPickerPreference extends DialogPreference {

    public NumberPicker picker;
    /**
     * In-memory copy of the preference value; setValue writes it to storage each time it changes.
     */
    public int value;

    // allow the attribute to be set in the XML layout file
    public final boolean wrapWheel;
    public int maxValue;
    public int minValue;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        // Uses the platform dialogPreferenceStyle as the default style attribute.
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public NumberPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read parameters from attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.NumberPickerPreference);
        // Bounds default to 0 and 100 when the attributes are absent; wrapWheel defaults to true.
        minValue = attributes.getInteger(R.styleable.NumberPickerPreference_pickerMin, 0);
        maxValue = attributes.getInteger(R.styleable.NumberPickerPreference_pickerMax, 100);
        wrapWheel = attributes.getBoolean(R.styleable.NumberPickerPreference_pickerWrap, true);
        attributes.recycle();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        persistInt(this.value);
    }

    @Override
    public void onBindDialogView(View view) {

        super.onBindDialogView(view);
        // picker exists here because onCreateDialogView runs first, and the value is set after the
        // bounds so the range is in place when it is applied.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setWrapSelectorWheel(wrapWheel);
        picker.setValue(getValue());
    }

    @Override
    public View onCreateDialogView() {

        // Define dialog layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Define the number picker and add it to the dialog
        picker = new NumberPicker(getContext());
        picker.setLayoutParams(params);

        FrameLayout dialogView = new FrameLayout(getContext());
        dialogView.addView(picker);

        return(dialogView);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {

        // When the user selects "OK", persist the new value
        if (positiveResult) {
            // Clearing focus lets a number typed into the picker's text box be taken in before
            // getValue reads it.
            picker.clearFocus();
            int newValue = picker.getValue();
            // A change listener returning false vetoes the change, so nothing is stored.
            if (callChangeListener(newValue)) {
                setValue(newValue);
            }
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray array, int index) {
        // minValue is what getInt returns when the entry holds no usable integer.
        return(array.getInt(index, minValue));
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the stored int is used, or minValue if none is stored; otherwise
        // defaultValue must be a non-null Integer for the unboxing to succeed.
        setValue(restoreValue ? getPersistedInt(minValue)
                : (Integer) defaultValue);
    }

}
