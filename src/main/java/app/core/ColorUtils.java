/*
 * Static helpers for packed ARGB colour ints: converting CIE XYZ to an sRGB colour, compositing
 * one ARGB colour over another, clamping, and replacing alpha. alphaComposite uses screenBlend for
 * the output alpha and blendChannel for each colour channel, all in integer arithmetic.
 */
package app.core;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Per-thread scratch slot. Each thread gets its own value, which is null until that thread
     * sets it.
     */
    public static final ThreadLocal<double[]> tempXyz = new ThreadLocal<>();

    // XYZ to linear sRGB, then sRGB gamma encoding
    public static int xyzToColor(double x, double y, double z) {
        double r = (3.2406d * x) + (-1.5372d * y) + (-0.4986d * z);
        double g = (-0.9689d * x) + (1.8758d * y) + (0.0415d * z);
        double b = (0.0557d * x) + (-0.204d * y) + (1.057d * z);
        // XYZ is expected on a 0..100 scale, so dividing by 100 puts linear RGB on 0..1 before the
        // transfer curve.
        r /= 100.0d;
        g /= 100.0d;
        b /= 100.0d;
        // Values at or below 0.0031308 use the linear 12.92 segment, and values above it use the
        // 1/2.4 power curve.
        if (r > 0.0031308d) {
            r = (Math.pow(r, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            r *= 12.92d;
        }
        if (g > 0.0031308d) {
            g = (Math.pow(g, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            g *= 12.92d;
        }
        if (b > 0.0031308d) {
            b = (Math.pow(b, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            b *= 12.92d;
        }
        // Out-of-gamut inputs can give channels below 0 or above 1, so each is scaled, rounded and
        // then clamped to 0..255.
        return Color.rgb(clamp((int) Math.round(255.0d * r), 0, 255), clamp((int) Math.round(255.0d * g), 0, 255),
                clamp((int) Math.round(255.0d * b), 0, 255));
    }

    public static int screenBlend(int fgAlpha, int bgAlpha) {
        // Screen-combines two alphas: fg 128 over bg 128 gives 255 - (127 * 127) / 255 = 255 - 63
        // = 192. Either alpha at 255 yields 255.
        return 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;
    }

    public static int alphaComposite(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int a = screenBlend(fgAlpha, bgAlpha);
        return Color.argb(a, blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha,
                a), blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha,
                a), blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a));
    }

    public static int blendChannel(int fgChannel, int fgAlpha, int bgChannel, int bgAlpha, int a) {
        // a is 0 only when both alphas are 0, and returning 0 here avoids dividing by zero below.
        if (a == 0) {
            return 0;
        }
        // Weights the foreground channel by its alpha and the background channel by its alpha
        // times the foreground's remaining coverage, then divides by the output alpha. An opaque
        // foreground (255) gives a = 255 and returns fgChannel unchanged.
        return ((((fgChannel * 255) * fgAlpha) + ((bgChannel * bgAlpha) * (255 - fgAlpha))) / (a * 255));
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int setAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask keeps the low 24 bits (red, green, blue), and the shift puts the new alpha in
        // the top byte.
        return (16777215 & color) | (alpha << 24);
    }
}
