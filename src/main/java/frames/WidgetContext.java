/*
 * Pairs two references typed as Object, so users must cast them back before use.
 */
package frames;

/** A photo-frame widget's context and its picture view (a rahmen.RahmenView). */
public class WidgetContext {
    public final Object context;
    public final Object frameView;

    public WidgetContext(Object context, Object frameView) {
        this.context = context;
        this.frameView = frameView;
    }
}
