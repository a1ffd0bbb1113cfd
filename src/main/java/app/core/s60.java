package app.core;

import android.text.Layout;

/**
 * A subtitle style; -1 marks an unset style or size unit.
 */
public final class s60 {
    public int style = -1;
    public boolean linethrough;
    public boolean underline;
    public boolean hasFontColor;
    public int fontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public String fontFamily;
    public Layout.Alignment textAlign;
    public int fontSizeUnit = -1;
    public float fontSize;

    public int h() {
        return style;
    }

    public boolean m() {
        return linethrough;
    }

    public boolean n() {
        return underline;
    }

    public boolean k() {
        return hasFontColor;
    }

    public int c() {
        return fontColor;
    }

    public boolean j() {
        return hasBackgroundColor;
    }

    public int b() {
        return backgroundColor;
    }

    public String d() {
        return fontFamily;
    }

    public Layout.Alignment i() {
        return textAlign;
    }

    public int f() {
        return fontSizeUnit;
    }

    public float e() {
        return fontSize;
    }

    /** Chains ancestor: takes each of its attributes that this style leaves unset; null adds nothing. */
    public s60 a(s60 ancestor) {
        if (ancestor != null) {
            if (style == -1) {
                style = ancestor.style;
            }
            linethrough |= ancestor.linethrough;
            underline |= ancestor.underline;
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
            if (fontSizeUnit == -1) {
                fontSizeUnit = ancestor.fontSizeUnit;
                fontSize = ancestor.fontSize;
            }
        }
        return this;
    }
}
