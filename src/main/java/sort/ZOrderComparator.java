/*
 * Compares particles by one field picked by axis: posX for 0, posY for 1 and alpha for any other
 * value; an ascending sort puts the smallest value first.
 */
package sort;

import java.util.Comparator;

import app.effect.particle.Particle;

/** Orders particles back to front along one axis (0 x, 1 y, 2 depth), so nearer ones draw last. */
public final class ZOrderComparator implements Comparator<Particle> {
    public final int axis;

    public ZOrderComparator(int axis) {
        this.axis = axis;
    }

    @Override
    public int compare(Particle a, Particle b) {
        // Float.compare gives a total order, with NaN after every number, which the sort needs.
        return Float.compare(value(a), value(b));
    }

    private float value(Particle p) {
        return axis == 0 ? p.posX : axis == 1 ? p.posY : p.alpha;
    }
}
