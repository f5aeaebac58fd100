/*
 * Confirms the image selection on a tap. Kind 0 confirms with no checks. Any other kind first
 * checks how many images are selected and, if the count is wrong, explains by toast what is
 * needed.
 */
package app.ui;

import android.widget.Toast;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.zalmerix.launcher.R;

import java.util.ArrayList;

import common.AnalyticsUtils;

public final class SelectorConfirmListener implements View.OnClickListener {
    public final int kind;
    public final ImageSelectorActivity activity;

    public SelectorConfirmListener(ImageSelectorActivity imageSelectorActivity, int kind) {
        this.kind = kind;
        this.activity = imageSelectorActivity;
    }

    public final void onClick(View view) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        switch (kind) {
            case 0:
                imageSelectorActivity.confirmSelection();
                return;
            default:
                ArrayList selected = imageSelectorActivity.selectedImages;
                // With exactCount the list must hold exactly maxCount images; otherwise at least
                // one is needed. A null list always fails.
                if (selected != null && ((imageSelectorActivity.exactCount && selected.size() == imageSelectorActivity.maxCount) || (!imageSelectorActivity.exactCount && imageSelectorActivity.selectedImages.size() >= 1))) {
                    imageSelectorActivity.confirmSelection();
                    return;
                } else if (imageSelectorActivity.maxCount == 1) {
                    AnalyticsUtils.makeToast(imageSelectorActivity, imageSelectorActivity.getResources().getString(R.string.select_one_image), Toast.LENGTH_SHORT).show();
                    return;
                } else if (imageSelectorActivity.exactCount) {
                    AnalyticsUtils.makeToast(imageSelectorActivity, imageSelectorActivity.getResources().getString(R.string.select_exact_images, new Object[]{Integer.valueOf(imageSelectorActivity.maxCount)}), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    AnalyticsUtils.makeToast(imageSelectorActivity, imageSelectorActivity.getResources().getString(R.string.select_images), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
