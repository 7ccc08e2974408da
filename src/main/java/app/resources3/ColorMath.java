package app.resources3;

/**
 * Constants and helpers of the CAM16 color-appearance model that ViewingConditions reads.
 */
public final class ColorMath {

    /**
     * The D65 white point in XYZ, with Y = 100.
     */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /**
     * Converts XYZ to the cone responses (RGB) of CAM16.
     */
    public static final float[][] MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /**
     * Relative luminance Y (0..100) of a lightness L* (0..100); L* 50 gives about 18.42.
     */
    public static float yFromLstar(float lstar) {
        if (lstar > 8.0f) {
            // Cube curve above L* 8; at L* 50, (66/116)^3 * 100 is about 18.42.
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        // Linear part near black; at L* 8 both branches give about 0.886, so the curve is
        // continuous.
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }

    /**
     * Linear interpolation: amount 0 gives start and 1 gives end.
     */
    public static float interpolate(float start, float end, float amount) {
        // amount is not clamped, so values outside 0..1 extrapolate.
        return start + (end - start) * amount;
    }
}
