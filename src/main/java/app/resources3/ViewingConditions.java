/*
 * Holds color-appearance parameters that create works out once from a white point, an adapting
 * luminance, a background L*, a surround value and a discounting flag. Later code reads them
 * through the getters instead of redoing the math. DEFAULT is built in the static initializer from
 * ColorMath.WHITE_POINT, a background L* of 50 and a surround of 2.0, so building this class needs
 * ColorMath to be usable while classes are initialized.
 */
package app.resources3;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float f;
    /**
     * The constructor stores this array as given and getRgbD returns the same array, so writing to
     * it changes this instance, DEFAULT included.
     */
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        double d;
        float[] fArr = ColorMath.WHITE_POINT;
        d = 63.66197723675813;
        // The adapting luminance is the Y of L* 50, multiplied by the constant d and divided by
        // 100.
        float f = (float) ((ColorMath.yFromLstar(50.0f) * d) / 100.0);
        ViewingConditions viewingConditions = create(fArr, f, 50.0F, 2.0F, false);
        DEFAULT = viewingConditions;
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float f, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.f = f;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    // Precomputes the color-appearance parameters for the given white point, adapting luminance, background and surround
    public static ViewingConditions create(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discounting_illuminant) {
        float[][] matrix = ColorMath.MATRIX;
        float rW = (whitePoint[0] * matrix[0][0]) + (whitePoint[1] * matrix[0][1]) + (whitePoint[2] * matrix[0][2]);
        float gW = (whitePoint[0] * matrix[1][0]) + (whitePoint[1] * matrix[1][1]) + (whitePoint[2] * matrix[1][2]);
        float bW = (whitePoint[0] * matrix[2][0]) + (whitePoint[1] * matrix[2][1]) + (whitePoint[2] * matrix[2][2]);
        // A surround of 0, 1 or 2 gives f of 0.8, 0.9 or 1.0; DEFAULT's surround of 2.0 gives 1.0.
        float f = (surround / 10.0f) + 0.8f;
        // Each branch turns its tenth of the range of f into an interpolation amount from 0 to 1.
        // f = 1.0 takes the upper branch with amount 1.0, and f = 0.85 takes the lower branch with
        // amount 0.5.
        float c = (f >= 0.9d) ? ColorMath.interpolate(0.59f, 0.69f, (f - 0.9f) * 10.0f) : ColorMath.interpolate(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        // Without discounting, d rises toward f as the luminance rises, because the exponential
        // term shrinks. A luminance of 0 with f = 1.0 gives about 0.824. The next line clamps d to
        // the range 0 to 1.
        float d = (discounting_illuminant) ? 1.0f : (1.0f - (((float) Math.exp(((-adaptingLuminance) - 42.0f) / 92.0f)) * 0.2777778f)) * f;
        float d2 = (d > 1.0d) ? 1.0f : (d < 0.0d) ? 0.0f : d;
        float nBB = (100.0f / rW) * d2;
        float nBB3 = (100.0f / gW) * d2;
        float nBB5 = (100.0f / bW) * d2;
        // Blends full adaptation, 100/W per channel, with none, which is 1, by d2: d2 = 1 gives
        // 100/W and d2 = 0 gives 1.
        float[] rgbD = {nBB + 1.0f - d2, nBB3 + 1.0f - d2, nBB5 + 1.0f - d2};
        float l = adaptingLuminance * 5.0f;
        float k = 1.0f / (l + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // An adaptingLuminance of 0 makes k4 equal 1 and fl equal 0, which turns flRoot, every
        // rgbA value and aw into 0.
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d)));
        float n = ColorMath.yFromLstar(backgroundLstar) / whitePoint[1];
        double d3 = n;
        // n is the background's Y relative to the white point's Y. z rises with n while nbb falls,
        // and ncb is set equal to nbb.
        float z = ((float) Math.sqrt(d3)) + 1.48f;
        float nbb = 0.725f / ((float) Math.pow(d3, 0.2d));
        float ncb = nbb;
        float[] rgbAFactors = {(float) Math.pow((rgbD[0] * fl * rW) / 100.0d, 0.42d), (float) Math.pow((rgbD[1] * fl * gW) / 100.0d, 0.42d), (float) Math.pow((rgbD[2] * fl * bW) / 100.0d, 0.42d)};
        // Compresses each adapted channel x with 400x/(x + 27.13), so for any positive x the
        // result stays below 400.
        float[] rgbA = {(rgbAFactors[0] * 400.0f) / (rgbAFactors[0] + 27.13f), (rgbAFactors[1] * 400.0f) / (rgbAFactors[1] + 27.13f), (rgbAFactors[2] * 400.0f) / (rgbAFactors[2] + 27.13f)};
        // Weights red twice, green once and blue by 0.05, then scales the sum by nbb.
        float aw = (((rgbA[0] * 2.0f) + rgbA[1]) + (rgbA[2] * 0.05f)) * nbb;
        return new ViewingConditions(n, aw, nbb, ncb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public float getAw() {
        return this.aw;
    }

    public float getC() {
        return this.c;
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

    public float getNbb() {
        return this.nbb;
    }

    public float getF() {
        return this.f;
    }

    public float getNcb() {
        return this.ncb;
    }

    public float[] getRgbD() {
        return this.rgbD;
    }

    public float getZ() {
        return this.z;
    }
}
