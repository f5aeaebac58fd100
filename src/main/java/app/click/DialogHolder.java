/*
 * Plain holder: both fields are public Object fields, settable after construction, and the
 * constructor only stores them.
 */
package app.click;

/** A dialog and the context it was shown in. */
public class DialogHolder {
    public Object context;
    public Object dialog;

    public DialogHolder(Object context, Object dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}
