/*
 * One mutable static field shared by all code, with no checks.
 */
package frame;

public final class FrameWidgetConfig {
    /** The kind of photo-frame widget being set up. */
    public static int widgetType;
}
