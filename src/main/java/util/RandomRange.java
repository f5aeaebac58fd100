package util;

import java.util.Random;

/** r.nextFloat() * range - shift: next(r, 2, 1) is a spread in [-1, 1). */
public final class RandomRange {
    private RandomRange() {}

    public static float next(Random r, float range, float shift) {
        return r.nextFloat() * range - shift;
    }

    /** The same value under the name some particles use. */
    public static float randomRange(Random r, float range, float shift) {
        return next(r, range, shift);
    }

    /** The same value under the name other particles use. */
    public static float nextFloat(Random r, float range, float shift) {
        return next(r, range, shift);
    }
}
