/*
 * Handles taps on three kinds of items. Kind 0 removes an image from the selection strip, kind 1
 * opens a theme's apply screen, and any other kind opens a color picker for one RGB light color.
 * The first constructor always builds kind 1; the second takes kind explicitly, and owner and data
 * must match what that kind casts to. The position is fixed when the listener is made.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.click.TaskDispatcher;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.liblauncher.colorpicker.ColorPickerLayout;

import java.io.Serializable;
import java.util.ArrayList;

import model.ThemeInfo;
import store.ThemeAdapterHost;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object data;

    public ThemeItemClickListener(ThemeAdapterHost themeAdapterHost, ThemeInfo themeInfo, int position) {
        this.kind = 1;
        this.owner = themeAdapterHost;
        this.data = themeInfo;
        this.position = position;
    }

    public ThemeItemClickListener(Object owner, int position, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ImageSelectorAdapter imageSelectorAdapter = (ImageSelectorAdapter) this.owner;
                // Any exception during removal, such as a stale position, ends it silently.
                try {
                    // The same index is removed from selectedImages, the static selectedImageList
                    // and cropItems to keep them aligned. The first two are only touched when
                    // non-empty.
                    int size = imageSelectorAdapter.activity.selectedImages.size();
                    ImageSelectorActivity imageSelectorActivity = imageSelectorAdapter.activity;
                    if (size > 0) {
                        imageSelectorActivity.selectedImages.remove(this.position);
                    }
                    if (imageSelectorActivity.imageListener != null) {
                        imageSelectorActivity.imageListener.onImageRemoved((Image) this.data);
                    }
                    ArrayList selectedImageList = ImageSelectorActivity.selectedImageList;
                    if (selectedImageList.size() > 0) {
                        selectedImageList.remove(this.position);
                    }
                    imageSelectorActivity.cropItems.remove(this.position);
                    // The whole adapter is refreshed so every row rebinds with its new position.
                    // The activity's handler then gets what 0 after 100 ms.
                    imageSelectorAdapter.notifyDataSetChanged();
                    imageSelectorActivity.handler.sendEmptyMessageDelayed(0, 100);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                ThemeAdapterHost themeAdapterHost = (ThemeAdapterHost) this.owner;
                Intent intent = new Intent(themeAdapterHost.context, ThemeApplyActivity.class);
                ThemeInfo themeInfo = (ThemeInfo) this.data;
                intent.putExtra("theme_data", themeInfo);
                intent.putExtra("position", this.position);
                // The icon background color is looked up by the theme's package and passed on as a
                // Serializable.
                intent.putExtra("theme_icon_bg_color", (Serializable) themeAdapterHost.iconBgColors.get(themeInfo.pkg));
                themeAdapterHost.context.startActivity(intent);
                return;
            default:
                RGBLightSettingActivity activity = (RGBLightSettingActivity) this.owner;
                // The picker opens with the color stored at this position and reports through a
                // TaskDispatcher that wraps this listener.
                ColorPickerLayout.showDialog(activity, activity.colors[this.position], false, new TaskDispatcher(this, 18));
                return;
        }
    }
}
