/*
 * Dismiss listener that does nothing, for callers that need a listener object but no dismiss
 * behavior.
 */
package app.launcher.ui;

import android.content.DialogInterface;

public final class EmptyDismissListener
implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface p0) {}
}
