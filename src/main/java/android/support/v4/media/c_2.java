package android.support.v4.media;

/** Small float helpers shared by the interpolators, particles and edge code. */
public final class c_2 {
    private c_2() {}

    /** Linear step from c by (a - b) * t: w(end, start, t, start) interpolates start..end. */
    public static float w(float a, float b, float t, float c) {
        return c + (a - b) * t;
    }

    /** (a - b) / c + d: the edge math's mirror of w, dividing by the ratio. */
    public static float B(float a, float b, float c, float d) {
        return d + (a - b) / c;
    }

    /** d - a * b / c. */
    public static float z(float a, float b, float c, float d) {
        return d - a * b / c;
    }

    /** a * b / c + d. */
    public static float A(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** a * b * c + d. */
    public static float D(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /** Fails with a NullPointerException when o is null. */
    public static void t(Object o) {
        if (o == null) throw new NullPointerException();
    }

    /** Appends a and b to the builder and returns its text. */
    public static String n(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
