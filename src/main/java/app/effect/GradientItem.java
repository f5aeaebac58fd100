/*
 * Mutable description of one frame fill; the adapter marks the item that is the same object as the
 * activity's gradient, so the item is shared by reference.
 */
package app.effect;

/** A colour of the photo cube's frame: type 0 one solid colour, type 1 a linear gradient. */
public final class GradientItem {
    public int type;
    public int[] colors;
    public float[] positions;
    /** Degrees the gradient is turned by, about the centre. */
    public int angle;
    /** As the gradient picker edits it: where stops 1 and 2 sit (fractions), stop 3 when used. */
    public float firstFraction = 0f;
    public float secondFraction = 1f;
    public float thirdFraction = 0.5f;
    /** Shifts of stops 1 and 2, -0.5..0.5. */
    public final float[] offsets = new float[2];

    public GradientItem(int type, int[] colors) {
        this.type = type;
        this.colors = colors;
    }

    /**
     * This constructor always makes type 1; the other leaves positions null.
     */
    public GradientItem(int[] colors, float[] positions) {
        this.type = 1;
        this.colors = colors;
        this.positions = positions;
    }
}
