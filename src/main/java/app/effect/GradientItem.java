package app.effect;

/** A fill for an effect: its type and its colours (one colour is a solid fill). */
public class GradientItem {
    public int type;
    public int[] colors;

    public GradientItem(int type, int[] colors) {
        this.type = type;
        this.colors = colors;
    }
}
