package util;

import java.util.Random;

/** r.nextFloat() * a - b: next(r, 2, 1) is a spread in [-1, 1). */
public final class RandomRange {
    private RandomRange() {}

    public static float next(Random r, float a, float b) {
        return r.nextFloat() * a - b;
    }

    /** The same value under the name some particles use. */
    public static float randomRange(Random r, float a, float b) {
        return next(r, a, b);
    }

    /** The same value under the name other particles use. */
    public static float nextFloat(Random r, float a, float b) {
        return next(r, a, b);
    }
}
