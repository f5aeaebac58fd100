/*
 * Stateless static helpers in float arithmetic, so a zero divisor gives infinity or NaN instead of
 * throwing.
 */
package android.support.v4.media;

/** Small float helpers shared by the interpolators, particles and edge code, a null check and a join. */
public final class MathHelpers {
    private MathHelpers() {}

    /** Linear step from c by (a - b) * t: diffMulAdd(end, start, t, start) interpolates start..end. */
    public static float diffMulAdd(float a, float b, float t, float c) {
        // diffMulAdd(10, 2, 0.25f, 2) = 2 + 8 * 0.25 = 4, a quarter of the way from 2 to 10.
        return c + (a - b) * t;
    }

    /** (a - b) / c + d: the edge math's mirror of diffMulAdd, dividing by the ratio. */
    public static float diffDivAdd(float a, float b, float c, float d) {
        return d + (a - b) / c;
    }

    /** d - a * b / c. */
    public static float subtractMulDiv(float a, float b, float c, float d) {
        // subtractMulDiv(2, 3, 4, 10) = 10 - 6 / 4 = 8.5; the product is formed before the
        // division.
        return d - a * b / c;
    }

    /** a * b / c + d. */
    public static float mulDivAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** a * b * c + d. */
    public static float mulMulAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /** Appends a and b to the builder and returns its text. */
    public static String concat(StringBuilder builder, String a, String b) {
        // The builder keeps what it already held, so the result includes that prefix and the
        // builder is left extended.
        return builder.append(a).append(b).toString();
    }
}
