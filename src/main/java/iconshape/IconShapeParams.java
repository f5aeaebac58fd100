/*
 * Holds the sizing inputs that IconShapeRenderer.render reads: the output width and height, the
 * icon's scale factor and the padding in dp taken from each side before scaling.
 */
package iconshape;

/** How one icon is fitted into its shape. */
public class IconShapeParams {
    public float scale;
    public final int width, height;
    public final IconShapeType type;
    public final int options;
    public int padding;
    public float intensity;

    public IconShapeParams(float scale, int width, int height, IconShapeType type, int options) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.type = type;
        this.options = options;
    }
}
