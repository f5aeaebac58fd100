package app.particles;

/** GL settings shared by the particle renderers. */
public final class GlUtils {
    public static int flags;

    private GlUtils() {
    }
}
