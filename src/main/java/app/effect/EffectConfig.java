/*
 * Plain mutable holder; the constructor only stores its three arguments and checks none of them.
 */
package app.effect;

/** Base of every live-effect configuration: an icon, a label and the effect's name. */
public class EffectConfig {
    public int iconResId;
    public int nameResId;
    /** The effect id, e.g. "snow" or "picture_disc". */
    public String name;

    public EffectConfig(int iconResId, int nameResId, String name) {
        this.iconResId = iconResId;
        this.nameResId = nameResId;
        this.name = name;
    }
}
