/*
 * Computes and holds the CAM16 viewing-condition parameters derived from a white point, adapting
 * luminance, background L*, surround level and a discounting flag. create does all the arithmetic
 * once and hands the results to the constructor. After that every field is final and the getters
 * only read them back. DEFAULT is built at class load with the D65 white point, background L* 50
 * and surround 2.0.
 */
package app.core;

public final class Cam16Color {
    /**
     * Adapting luminance here is the Y of L* 50, multiplied by the constant and divided by 100.
     * The illuminant is not discounted, so create derives the degree of adaptation from that
     * luminance.
     */
    public static final Cam16Color DEFAULT = create(CamUtils.WHITE_POINT_D65, (float) (CamUtils.yFromLstar(50.0f) * 63.66197723675813 / 100.0), 50.0f, 2.0f, false);
    public final float achromaticResponse;
    public final float backgroundInduction;
    public final float chromaticityInduction;
    public final float fl;
    public final float flRoot;
    public final float n;
    /**
     * Per-channel adaptation gains applied to the white point's RGB in create. getRgbFactors
     * returns this same array, so writing into it changes this instance.
     */
    public final float[] rgbFactors;
    public final float surround;
    public final float surroundInduction;
    public final float z;

    public Cam16Color(float n, float achromaticResponse, float backgroundInduction, float surroundInduction, float chromaticityInduction, float surround, float[] rgbFactors, float fl, float flRoot, float z) {
        this.n = n;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.surroundInduction = surroundInduction;
        this.chromaticityInduction = chromaticityInduction;
        this.surround = surround;
        this.rgbFactors = rgbFactors;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    public static Cam16Color create(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discountingIlluminant) {
        float rW = (CamUtils.XYZ_TO_CAM16RGB[0][0] * whitePoint[0]) + (CamUtils.XYZ_TO_CAM16RGB[0][1] * whitePoint[1]) + (CamUtils.XYZ_TO_CAM16RGB[0][2] * whitePoint[2]);
        float gW = (CamUtils.XYZ_TO_CAM16RGB[1][0] * whitePoint[0]) + (CamUtils.XYZ_TO_CAM16RGB[1][1] * whitePoint[1]) + (CamUtils.XYZ_TO_CAM16RGB[1][2] * whitePoint[2]);
        float bW = (CamUtils.XYZ_TO_CAM16RGB[2][0] * whitePoint[0]) + (CamUtils.XYZ_TO_CAM16RGB[2][1] * whitePoint[1]) + (CamUtils.XYZ_TO_CAM16RGB[2][2] * whitePoint[2]);
        // Maps the surround level onto f: surround 2.0 gives 0.2 + 0.8 = 1.0, and surround 0.0
        // gives 0.8. At f = 1.0 the f >= 0.9 branch runs with t = (1.0 - 0.9) * 10 = 1.0. Below
        // 0.9 the 0.525..0.59 pair is used instead.
        float f = (surround / 10.0f) + 0.8f;
        float c = f >= 0.9 ? CamUtils.lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : CamUtils.lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        // Degree of adaptation d is forced to 1 when the illuminant is discounted. Otherwise it
        // grows with adapting luminance and is scaled by f, and the next line clamps it to [0, 1].
        float d = discountingIlluminant ? 1.0f : (1.0f - (((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f)) * f;
        float d2 = d > 1.0f ? 1.0f : d < 0.0f ? 0.0f : d;
        // Each gain blends full adaptation (100 divided by the white's channel) with none (1.0),
        // weighted by d2. d2 = 1 gives 100 / rW, and d2 = 0 gives exactly 1.
        float[] rgbFactors = {100.0f / rW * d2 + 1.0f - d2, 100.0f / gW * d2 + 1.0f - d2, 100.0f / bW * d2 + 1.0f - d2};
        // k = 1 / (5La + 1) feeds the luminance adaptation factor fl. For La = 0, k is 1, so k4F
        // is 0 and fl reduces to k4 * La = 0.
        float k = 1.0f / ((adaptingLuminance * 5.0f) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d)));
        // n is the background's relative luminance, the Y of the background L* over the white
        // point's Y. z and nbb both derive from it, and nbb is passed for both background and
        // surround induction.
        float n = CamUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        float z = ((float) Math.sqrt(n)) + 1.48f;
        float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
        // Adapts the white's RGB with the gains and fl and raises each channel to 0.42. Each
        // result p is then compressed as 400p / (p + 27.13) in the return expression.
        float[] rgbPostAdaptionFactors = {(float) Math.pow(rgbFactors[0] * fl * rW / 100.0d, 0.42d), (float) Math.pow(rgbFactors[1] * fl * gW / 100.0d, 0.42d), (float) Math.pow(rgbFactors[2] * fl * bW / 100.0d, 0.42d)};
        // The achromatic response of the white is (2R + G + 0.05B) of those compressed values,
        // times nbb. The constructor receives c as chromaticityInduction, f as surround, and fl to
        // the 0.25 as flRoot.
        return new Cam16Color(n, ((((rgbPostAdaptionFactors[0] * 400.0f) / (rgbPostAdaptionFactors[0] + 27.13f)) * 2.0f) + ((rgbPostAdaptionFactors[1] * 400.0f) / (rgbPostAdaptionFactors[1] + 27.13f)) + (((rgbPostAdaptionFactors[2] * 400.0f) / (rgbPostAdaptionFactors[2] + 27.13f)) * 0.05f)) * nbb, nbb, nbb, c, f, rgbFactors, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public float getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public float getChromaticityInduction() {
        return this.chromaticityInduction;
    }

    public float getFl() {
        return this.fl;
    }

    public float getFlRoot() {
        return this.flRoot;
    }

    public float getN() {
        return this.n;
    }

    public float getBackgroundInduction() {
        return this.backgroundInduction;
    }

    public float getSurround() {
        return this.surround;
    }

    public float getSurroundInduction() {
        return this.surroundInduction;
    }

    public float[] getRgbFactors() {
        return this.rgbFactors;
    }

    public float getZ() {
        return this.z;
    }
}
