/*
 * Handles clicks in three kinds of dialog, chosen by type, with target and payload cast per
 * branch. Type 0 tries to send the user to the default launcher setting from the kid zone guide
 * and can show brand-specific guidance dialogs. Type 1 acts on a photo frame widget menu by item
 * index. Any other type stores the chosen theme sort order and refreshes the latest-themes list.
 */
package app.launcher.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.theme.store.ThemeLatestView;
import com.liblauncher.photoframe.NewCropPhotoActivity;
import com.liblauncher.photoframe.SelectRahmenActivity;
import com.zalmerix.kidzone.KidZoneGuide;
import com.zalmerix.launcher.setting.SettingsActivity;
import com.weather.widget.PhotoFrameState;
import com.zalmerix.launcher.R;

import frames.WidgetContext;
import rahmen.RahmenView;
import rahmen.SizeChangeListener;
import app.click.DismissClickListener;
import app.theme.ThemeStoreFragment;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public DialogClickListener(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.type) {
            case 0:
                // The prompt closes before any follow-up guidance dialog is built.
                dialogInterface.dismiss();
                Context context = (Context) payload;
                // The first checked brand combined with the country code cn skips the settings
                // route and gets its own guidance dialog. Every other device tries the settings
                // route first.
                if (!Build.BRAND.equalsIgnoreCase("oppo") || !locale.LocaleUtils.getCountry(context).toLowerCase().equals("cn")) {
                    try {
                        SettingsActivity.makeDefaultLauncherPre((KidZoneGuide) target);
                        return;
                    } catch (Exception e) {
                        // If the settings route throws, only the second checked brand gets a
                        // guidance dialog. On other devices the failure passes silently.
                        if (!Build.BRAND.equalsIgnoreCase("vivo")) {
                            return;
                        }
                        MaterialAlertDialogBuilder vivoBuilder = new MaterialAlertDialogBuilder(context, util.AppUtils.getDialogTheme(context));
                        vivoBuilder.setTitle(R.string.default_launcher_vivo_title).setMessage(R.string.default_launcher_vivo_message);
                        vivoBuilder.setPositiveButton(R.string.default_launcher_vivo_ok, new DismissClickListener(1));
                        vivoBuilder.show();
                        return;
                    }
                } else {
                    MaterialAlertDialogBuilder oppoBuilder = new MaterialAlertDialogBuilder(context, util.AppUtils.getDialogTheme(context));
                    oppoBuilder.setTitle(R.string.default_launcher_oppo_title).setMessage(R.string.default_launcher_oppo_message);
                    oppoBuilder.setPositiveButton(R.string.default_launcher_oppo_ok, new DismissClickListener(0));
                    oppoBuilder.show();
                    return;
                }
            case 1:
                PhotoFrameState photoFrameState = (PhotoFrameState) payload;
                WidgetContext widgetContext = (WidgetContext) target;
                // i is the picked item. Index 0 opens frame selection, 1 opens cropping, and any
                // other index asks the frame view's size listener to run.
                if (i == 0) {
                    // Both activities read one-element lists of the current image uri and path,
                    // under the same extra keys.
                    ArrayList uris = new ArrayList();
                    uris.add((Uri) photoFrameState.imageUri);
                    ArrayList paths = new ArrayList();
                    paths.add((String) photoFrameState.imagePath);
                    Intent intent = new Intent((Context) widgetContext.context, SelectRahmenActivity.class);
                    intent.putExtra("is_select_images_uri", uris);
                    intent.putExtra("is_select_images", paths);
                    // Here the widget id comes from the frame view, while the crop branch takes it
                    // from the frame state.
                    intent.putExtra("widget_id", ((RahmenView) widgetContext.frameView).widgetId);
                    ((RahmenView) widgetContext.frameView).getContext().startActivity(intent);
                    return;
                } else if (i == 1) {
                    Intent cropIntent = new Intent((Context) widgetContext.context, NewCropPhotoActivity.class);
                    cropIntent.putExtra("widget_id", photoFrameState.widgetId);
                    ArrayList cropUris = new ArrayList();
                    cropUris.add((Uri) photoFrameState.imageUri);
                    ArrayList cropPaths = new ArrayList();
                    cropPaths.add((String) photoFrameState.imagePath);
                    cropIntent.putExtra("is_select_images", cropPaths);
                    cropIntent.putExtra("is_select_images_uri", cropUris);
                    // Only the crop branch sets extra_change_photo.
                    cropIntent.putExtra("extra_change_photo", true);
                    ((RahmenView) widgetContext.frameView).getContext().startActivity(cropIntent);
                    return;
                } else {
                    SizeChangeListener sizeChangeListener = ((RahmenView) widgetContext.frameView).sizeChangeListener;
                    // Without a size listener the click has no effect.
                    if (sizeChangeListener != null) {
                        sizeChangeListener.sizeChange();
                        return;
                    }
                    return;
                }
            default:
                // The payload maps item index to sort value. For example, clicking item 1 of {3,
                // 5} stores 5, and an index past the end of the array throws.
                int sort = ((int[]) payload)[i];
                ThemeStoreFragment fragment = (ThemeStoreFragment) target;
                Context activity = fragment.getActivity();
                // commit writes synchronously, so the value is stored before update is called.
                activity.getSharedPreferences("store_pref_file", 0).edit().putInt("theme_latest_sort", sort).commit();
                ThemeLatestView latestView = fragment.latestView;
                if (latestView != null) {
                    latestView.update();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
