package app.effect;

/** A colour of the photo cube's frame: type 0 one solid colour, type 1 a linear gradient. */
public final class GradientItem {
    public int type;
    public int[] colors;
    public float[] positions;
    /** Degrees the gradient is turned by, about the centre. */
    public int angle;

    public GradientItem(int type, int[] colors) {
        this.type = type;
        this.colors = colors;
    }

    public GradientItem(int[] colors, float[] positions) {
        this.type = 1;
        this.colors = colors;
        this.positions = positions;
    }
}
