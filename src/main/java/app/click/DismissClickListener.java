/*
 * Dismisses the dialog on any click; both values of type take the same path, so type does not
 * change the result.
 */
package app.click;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.type == 0) {
            dialogInterface.dismiss();
        } else {
            dialogInterface.dismiss();
        }
    }
}
