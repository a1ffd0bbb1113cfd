/*
 * A mutable set of text attributes for one subtitle style. chain merges an ancestor into this
 * object in place and returns this, so this style's own set values win and only its unset ones are
 * inherited.
 */
package app.core;

import android.text.Layout;

/**
 * A subtitle style; -1 marks an unset style or size unit.
 */
public final class SubtitleStyle {
    /**
     * Stays -1 until set. Any other value counts as explicit and blocks inheritance in chain.
     */
    public int style = -1;
    public boolean linethrough;
    public boolean underline;
    /**
     * Each colour has a flag that marks it as set, since 0 is also a valid colour int.
     */
    public boolean hasFontColor;
    public int fontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public String fontFamily;
    public Layout.Alignment textAlign;
    public int fontSizeUnit = -1;
    public float fontSize;

    public int getStyle() {
        return style;
    }

    public boolean isLinethrough() {
        return linethrough;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean hasFontColor() {
        return hasFontColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public boolean hasBackgroundColor() {
        return hasBackgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public Layout.Alignment getTextAlign() {
        return textAlign;
    }

    public int getFontSizeUnit() {
        return fontSizeUnit;
    }

    public float getFontSize() {
        return fontSize;
    }

    /** Chains ancestor: takes each of its attributes that this style leaves unset; null adds nothing. */
    public SubtitleStyle chain(SubtitleStyle ancestor) {
        if (ancestor != null) {
            if (style == -1) {
                style = ancestor.style;
            }
            // Decorations can only be added, never cleared: if either style has underline, the
            // merged style has it.
            linethrough |= ancestor.linethrough;
            underline |= ancestor.underline;
            // A colour is copied only together with its flag, so an ancestor's unset fontColor
            // never overrides this style's value.
            if (!hasFontColor && ancestor.hasFontColor) {
                hasFontColor = true;
                fontColor = ancestor.fontColor;
            }
            if (!hasBackgroundColor && ancestor.hasBackgroundColor) {
                hasBackgroundColor = true;
                backgroundColor = ancestor.backgroundColor;
            }
            if (fontFamily == null) {
                fontFamily = ancestor.fontFamily;
            }
            if (textAlign == null) {
                textAlign = ancestor.textAlign;
            }
            // Unit and size travel together. If this style has no unit, the ancestor's size
            // replaces any size already set here. For example, unit -1 with size 12, chained with
            // unit 1 and size 20, gives unit 1 and size 20.
            if (fontSizeUnit == -1) {
                fontSizeUnit = ancestor.fontSizeUnit;
                fontSize = ancestor.fontSize;
            }
        }
        return this;
    }
}
