/*
 * Handles taps on two kinds of items. Kind 0 starts an external crop of one selected image. Kind 1
 * opens a theme for download, for applying, or in its own app. Each constructor fixes kind
 * together with the owner and data types that onClick casts to. For a crop, the output path is
 * recorded in the activity's crop item at the same position, and ImageSelectorAdapter loads from
 * that path once the item is marked cropped.
 */
package app.ui;

import android.widget.Toast;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import java.io.File;

import common.AnalyticsUtils;
import market.IntentLauncher;
import model.ThemeInfo;
import store.ThemeGridAdapter;

public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object data;

    public CropClickListener(ImageSelectorAdapter imageSelectorAdapter, int position, Image image) {
        this.kind = 0;
        this.owner = imageSelectorAdapter;
        this.position = position;
        this.data = image;
    }

    public CropClickListener(ThemeGridAdapter themeHost, ThemeInfo themeInfo, int position) {
        this.kind = 1;
        this.owner = themeHost;
        this.data = themeInfo;
        this.position = position;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ImageSelectorAdapter imageSelectorAdapter = (ImageSelectorAdapter) this.owner;
                // cropPosition and the item's path are both set before the source file is checked,
                // so they change even when no crop is started.
                imageSelectorAdapter.activity.cropPosition = this.position;
                StringBuilder stringBuilder = new StringBuilder();
                ImageSelectorActivity imageSelectorActivity = imageSelectorAdapter.activity;
                stringBuilder.append(imageSelectorActivity.getExternalCacheDir().getAbsolutePath());
                String separator = File.separator;
                stringBuilder.append(separator);
                stringBuilder.append("temp");
                String stringBuilder2 = stringBuilder.toString();
                // From API 30 the output goes to Download/<package> on external storage instead of
                // the cache's temp folder.
                if (Build.VERSION.SDK_INT >= 30) {
                    stringBuilder2 = Environment.getExternalStorageDirectory().getAbsolutePath() + separator + "Download" + separator + imageSelectorActivity.getPackageName();
                }
                String outputDir = stringBuilder2;
                // There is one file per position; for example, position 2 writes temp2.png in the
                // output folder.
                stringBuilder2 = "temp" + this.position + ".png";
                ((CropBitmapItem) imageSelectorActivity.cropItems.get(this.position)).path = outputDir + separator + stringBuilder2;
                Image image = (Image) this.data;
                Uri uri = image.uri;
                String imagePath = image.path;
                int cropWidth = imageSelectorActivity.cropWidth;
                int cropHeight = imageSelectorActivity.cropHeight;
                stringBuilder2 = outputDir + separator + stringBuilder2;
                File file = new File(outputDir);
                // The folder is created when it is missing; the result of mkdirs is not checked.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    AnalyticsUtils.makeToast(imageSelectorActivity, "image file not found", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (uri == null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(imageSelectorActivity, imageSelectorActivity.getPackageName() + ".provider", imageFile);
                    } else {
                        uri = Uri.fromFile(imageFile);
                    }
                }
                Intent intent = new Intent("com.android.camera.action.CROP");
                // Lets the receiving crop app read and write through the granted Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // Aspect ratio and output size are both cropWidth by cropHeight. For example, 1080
                // by 1920 asks for a 9:16 crop returned at exactly that size.
                intent.putExtra("aspectX", cropWidth);
                intent.putExtra("aspectY", cropHeight);
                intent.putExtra("outputX", cropWidth);
                intent.putExtra("outputY", cropHeight);
                intent.putExtra("scale", true);
                intent.putExtra("output", Uri.fromFile(new File(stringBuilder2)));
                intent.putExtra("outputFormat", "PNG");
                intent.resolveActivity(imageSelectorActivity.getPackageManager());
                // When no app handles the crop action, startActivityForResult throws and a toast
                // is shown instead. A successful crop reports back under request code 1000.
                try {
                    imageSelectorActivity.startActivityForResult(intent, 1000);
                    return;
                } catch (Exception unused) {
                    AnalyticsUtils.makeToast(imageSelectorActivity, "No app found", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                ThemeGridAdapter themeHost = (ThemeGridAdapter) this.owner;
                ThemeInfo themeInfo = (ThemeInfo) this.data;
                // A downloadable theme goes to the download screen only when its folder under
                // themeDir is missing and a zip URL exists; otherwise it is applied directly with
                // its position. The folder path is themeDir joined to the name with no separator
                // added.
                if (themeInfo.downloadable) {
                    Intent intent2;
                    if (!new File(AnalyticsUtils.themeDir + themeInfo.name).exists() && !TextUtils.isEmpty(themeInfo.zipUrl)) {
                        intent2 = new Intent(themeHost.context, ThemeDownloadActivity.class);
                        intent2.putExtra("theme_data", themeInfo);
                    } else {
                        intent2 = new Intent(themeHost.context, ThemeApplyActivity.class);
                        intent2.putExtra("theme_data", themeInfo);
                        intent2.putExtra("position", this.position);
                    }
                    themeHost.context.startActivity(intent2);
                    return;
                }
                // A theme that is not downloadable is opened through its package name.
                IntentLauncher.open(themeHost.context, themeInfo.pkg);
                return;
        }
    }
}
