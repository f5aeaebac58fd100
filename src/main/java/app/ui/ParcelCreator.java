/*
 * Serves as the Parcelable CREATOR for eight unrelated types, chosen by kind. createFromParcel
 * rebuilds one instance from a Parcel, and newArray allocates an array of the same type. Kinds 0
 * to 7 map to crop items, media items, media descriptions, session tokens, app processes, control
 * groups, statm records and icon shadow options; any other kind falls back to MagicFingerItem.
 * Parcel fields are positional, so each branch's read order must match the order in which that
 * type was written.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.android.customization.model.shadow.IconShadowOption;
import com.gallery.imageselector.CropBitmapItem;
import com.lib.liveeffect.fingerslideanim.MagicFingerItem;
import com.liblauncher.clean.model.AndroidAppProcess;
import com.liblauncher.clean.model.ControlGroup;
import com.liblauncher.clean.model.Statm;

public final class ParcelCreator implements Parcelable.Creator
{
    /**
     * Fixed for each instance, so createFromParcel and newArray always agree on the element type.
     */
    public final int kind;
    
    public ParcelCreator(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        switch (kind) {
            default: {
                return new MagicFingerItem(parcel);
            }
            case 7: {
                // Defaults numbered 1 to 5 are assigned and then replaced by five parcel reads in
                // the same order; a config written as null comes back as null, not as its default.
                final IconShadowOption iconShadowOption = new IconShadowOption();
                iconShadowOption.firstConfig = new IconShadowOption.ShadowConfig(1);
                iconShadowOption.secondConfig = new IconShadowOption.ShadowConfig(2);
                iconShadowOption.thirdConfig = new IconShadowOption.ShadowConfig(3);
                iconShadowOption.fourthConfig = new IconShadowOption.ShadowConfig(4);
                iconShadowOption.fifthConfig = new IconShadowOption.ShadowConfig(5);
                iconShadowOption.firstConfig = parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.secondConfig = parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.thirdConfig = parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.fourthConfig = parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.fifthConfig = parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                return iconShadowOption;
            }
            case 6: {
                return new Statm(parcel);
            }
            case 5: {
                return new ControlGroup(parcel);
            }
            case 4: {
                return new AndroidAppProcess(parcel);
            }
            case 3: {
                // The token wraps whatever parcelable comes next, read with a null class loader,
                // and carries no extra bundle.
                final Parcelable parcelable = parcel.readParcelable((ClassLoader)null);
                return new MediaSessionCompat.Token(parcelable, null);
            }
            case 1: {
                return new MediaBrowserCompat.MediaItem(parcel);
            }
            case 2: {
                MediaDescriptionCompat fromMediaDescription = null;
                // The framework MediaDescription is read first and converted; when that read
                // yields null, the result is null rather than a compat object.
                final Object instance = MediaDescription.CREATOR.createFromParcel(parcel);
                if (instance != null) {
                    final MediaDescription mediaDescription = (MediaDescription)instance;
                    final String mediaId = mediaDescription.getMediaId();
                    final CharSequence title = mediaDescription.getTitle();
                    final CharSequence subtitle = mediaDescription.getSubtitle();
                    final CharSequence description = mediaDescription.getDescription();
                    final Bitmap iconBitmap = mediaDescription.getIconBitmap();
                    final Uri iconUri = mediaDescription.getIconUri();
                    Bundle extras = mediaDescription.getExtras();
                    Uri uri;
                    if (extras != null) {
                        android.support.v4.media.session.h.a(extras);
                        // A media URI may travel inside the extras under the compat key, so it is
                        // looked up there before the description's own field.
                        uri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    }
                    else {
                        uri = null;
                    }
                    if (uri != null) {
                        // extras that only carried the media uri and the null marker are dropped
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                            extras = null;
                        }
                        else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    Uri uri2;
                    Bundle bundle = extras;
                    // With no URI from the extras, API 23 and above read it from getMediaUri, and
                    // below 23 it stays null. The repeated assignments leave bundle unchanged.
                    if ((uri2 = uri) == null) {
                        uri2 = uri;
                        bundle = extras;
                        if (Build.VERSION.SDK_INT >= 23) {
                            uri2 = mediaDescription.getMediaUri();
                            bundle = extras;
                        }
                    }
                    fromMediaDescription = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, bundle, uri2);
                    // Keeps the framework description on the compat result alongside the copied
                    // fields.
                    fromMediaDescription.i_2 = instance;
                }
                return fromMediaDescription;
            }
            case 0: {
                // Fields are read in this order: path, cropPath, the cropped flag as a byte where
                // any nonzero value means true, then the uri parcelable.
                final CropBitmapItem cropBitmapItem = new CropBitmapItem();
                cropBitmapItem.path = parcel.readString();
                cropBitmapItem.cropPath = parcel.readString();
                cropBitmapItem.cropped = (parcel.readByte() != 0);
                cropBitmapItem.uri = (Uri)parcel.readParcelable((ClassLoader)null);
                return cropBitmapItem;
            }
        }
    }
    
    @Override
    public Object[] newArray(final int n) {
        switch (kind) {
            default: {
                return new MagicFingerItem[n];
            }
            case 7: {
                return new IconShadowOption[n];
            }
            case 6: {
                return new Statm[n];
            }
            case 5: {
                return new ControlGroup[n];
            }
            case 4: {
                return new AndroidAppProcess[n];
            }
            case 3: {
                return new MediaSessionCompat.Token[n];
            }
            case 1: {
                return new MediaBrowserCompat.MediaItem[n];
            }
            case 2: {
                return new MediaDescriptionCompat[n];
            }
            case 0: {
                return new CropBitmapItem[n];
            }
        }
    }
}
