/*
 * Scales and shifts nextFloat: range 10 with shift 5 gives values in [-5, 5).
 */
package util;

import java.util.Random;

/** r.nextFloat() * range - shift: nextFloat(r, 2, 1) is a spread in [-1, 1). */
public final class RandomRange {
    private RandomRange() {}

    public static float nextFloat(Random r, float range, float shift) {
        return r.nextFloat() * range - shift;
    }
}
