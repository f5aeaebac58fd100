/*
 * Runs one of twenty-five numbered tasks, or a default task, so that a single Runnable class can
 * carry many small jobs to whatever thread or queue runs it. The constructor stores a task code
 * and two untyped objects, and run() casts those objects to the types the chosen case expects. A
 * caller must therefore pair each code with matching argument types, or the cast throws
 * ClassCastException when the task runs. Most cases pass both objects to a single method
 * elsewhere. The larger cases build picture-effect preview bitmaps and save them to files, remove
 * a favorite package from its database table and in-memory list, bind launcher items, and set the
 * system wallpaper.
 */
package app.launcher.task;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ironsource.bw;
import com.ironsource.ck;
import com.ironsource.fm;
import com.ironsource.iq;
import com.ironsource.ld;
import com.ironsource.lj;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.ml;
import com.ironsource.mv;
import com.ironsource.ps;
import com.ironsource.qm;
import com.ironsource.rr;
import com.ironsource.tr;
import com.ironsource.tv_2;
import com.ironsource.wm;
import com.ironsource.x5_2;
import com.ironsource.xm;
import com.ironsource.xw;
import com.ironsource.zj;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.LauncherAppState;
import com.zalmerix.launcher.allapps.AllAppsContainerView;
import com.zalmerix.launcher.compat.WallpaperUtils;
import com.zalmerix.launcher.welcomeguide.ThemeChooseView;
import com.zalmerix.launcher.widget.weather.GifView;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import common.AppUtils;

import bitmap.BitmapUtils;

import app.effect.OptionItem;
import app.effect.ApplyClickListener;

import app.favorite.FavoriteItem;
import app.favorite.FavoriteStore;
import app.favorite.AppChangeListener;

public final class MultiTaskRunnable implements Runnable {

    // selects which task run() performs with target and param
    public final int type;
    /**
     * The object the chosen case acts on, cast to that case's type. In some cases it is passed as
     * the second argument instead of the first, for example code 10 passes ad info as target and
     * the ml object as param.
     */
    public final Object target;
    /**
     * The second object for the chosen case, cast the same way. Its meaning depends on the code: a
     * drawable, a rect, a dialog, a package name, a bitmap and so on.
     */
    public final Object param;

    /**
     * type is the task selector. Values 0 to 24 pick a case and any other value falls
     * through to the GifView default.
     */
    public MultiTaskRunnable(int type, Object target, Object param) {
        this.type = type;
        this.target = target;
        this.param = param;
    }

    /**
     * Each call performs exactly one branch. Every case ends with break, so control never falls
     * through into the next case.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                View v = ((View) target);
                // An ImageView receives the drawable as its image content, while any other view
                // receives it as its background.
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageDrawable((Drawable) param);
                } else {
                    v.setBackgroundDrawable((Drawable) param);
                }
                break;
            }
            case 1: {
                ((AllAppsContainerView) target).setInsets((Rect) param);
                break;
            }
            case 2: {
                ((AllAppsContainerView) target).updateIconBadges((Set) param);
                break;
            }
            // Codes 3 to 19 forward both objects unchanged to a static method of the imported
            // classes. The argument order follows each method's signature.
            case 3: {
                bw.j((bw) target, (iq[]) param);
                break;
            }
            case 4: {
                ck.b((ps) target, (InitListener) param);
                break;
            }
            case 5: {
                ld.b((ld) target, (LevelPlayAdInfo) param);
                break;
            }
            case 6: {
                lj.c((lj) target, (zj) param);
                break;
            }
            case 7: {
                ml.c((ml) target, (LevelPlayBannerAdViewListener) param);
                break;
            }
            case 8: {
                ml.q((ml) target, (String) param);
                break;
            }
            case 9: {
                ml.k((ml) target, (LevelPlayAdSize) param);
                break;
            }
            case 10: {
                ml.g((LevelPlayAdInfo) target, (ml) param);
                break;
            }
            case 11: {
                mv.c((TestSuiteActivity) target, (LevelPlayBannerAdView) param);
                break;
            }
            case 12: {
                qm.h((qm) target, (String) param);
                break;
            }
            case 13: {
                qm.i((qm) target, (LevelPlayAdError) param);
                break;
            }
            case 14: {
                rr.c((rr) target, (zj) param);
                break;
            }
            case 15: {
                tr.b((RewardedAd) target, (tr) param);
                break;
            }
            case 16: {
                tv_2.c((tv_2) target, (TestSuiteActivity) param);
                break;
            }
            case 17: {
                wm.e((LevelPlayInitListener) target, (fm) param);
                break;
            }
            case 18: {
                x5_2.L((x5_2) target, (xw) param);
                break;
            }
            case 19: {
                xm.c((xm) target, (Runnable) param);
                break;
            }
            case 20: {
                PictureEffectSettingActivity activity = (PictureEffectSettingActivity) target;
                Dialog dialog = (Dialog) param;
                // The whole rebuild holds the lock on placeholderList. Another thread that locks
                // the same list therefore never sees it between the clear and the refill.
                synchronized (activity.placeholderList) {
                    ArrayList<Bitmap> effectBitmaps = new ArrayList<Bitmap>();
                    activity.placeholderList.clear();
                    // The loop walks copies of the picked and loaded lists, and its length follows
                    // only the picked list. The loaded list just supplies a preferred source image
                    // at the same index.
                    ArrayList<Bitmap> pickBitmaps = new ArrayList<Bitmap>(activity.pickedBitmaps);
                    ArrayList<Bitmap> loadBitmaps = new ArrayList<Bitmap>(activity.loadedBitmaps);
                    for (int i = 0; i < pickBitmaps.size(); i++) {
                        // For picture_disc, every picked bitmap is run through applyEffect with
                        // the current edge value. A null result is skipped.
                        if (TextUtils.equals(activity.effectName, "picture_disc")) {
                            Bitmap effectBitmap = PictureEffectSettingActivity.applyEffect(activity, pickBitmaps.get(i), activity.edgeValue);
                            if (effectBitmap != null) {
                                effectBitmaps.add(effectBitmap);
                            }
                        } else if (TextUtils.equals(activity.effectName, "picture_paper")
                                || TextUtils.equals(activity.effectName, "picture_bubbles")
                                || TextUtils.equals(activity.effectName, "pendulums")
                                || TextUtils.equals(activity.effectName, "cube_photo")) {
                            Bitmap effectBitmap = null;
                            if (AppUtils.isNotEmpty(activity.shapeTypes)) {
                                // Each picture draws a random shape from shapeTypes. For example,
                                // with shapeTypes holding 0 and 3, a picture gets either the plain
                                // scaled image or the shape whose tag is "3".
                                int shapeType = (Integer) activity.shapeTypes.get(new Random().nextInt(activity.shapeTypes.size()));
                                if (shapeType == 0) {
                                    Bitmap srcBitmap;
                                    // The loaded bitmap at the same index is preferred. With 3
                                    // picked and 1 loaded, index 0 uses the loaded bitmap, and
                                    // indexes 1 and 2 use the picked ones.
                                    if (i < loadBitmaps.size()) {
                                        srcBitmap = loadBitmaps.get(i);
                                    } else {
                                        srcBitmap = pickBitmaps.get(i);
                                    }
                                    effectBitmap = BitmapUtils.scaleBitmap(srcBitmap, false);
                                } else {
                                    OptionItem selItem = null;
                                    // Shape options are matched by their tag text, so type 3
                                    // matches an item whose tag is "3". If no item matches, this
                                    // picture yields null and is left out of the previews.
                                    String shapeId = "" + shapeType;
                                    for (OptionItem item : activity.shapeOptions) {
                                        if (TextUtils.equals(shapeId, item.tag)) {
                                            selItem = item;
                                            break;
                                        }
                                    }
                                    if (selItem == null) {
                                        effectBitmap = null;
                                    } else {
                                        // The mask resource is decoded and then copied into a
                                        // mutable ARGB_8888 bitmap before it is handed to
                                        // cropToMask.
                                        Bitmap maskBitmap = BitmapFactory.decodeResource(activity.getResources(), selItem.iconRes).copy(
                                                Bitmap.Config.ARGB_8888, true);
                                        Bitmap srcBitmap;
                                        if (i < loadBitmaps.size()) {
                                            srcBitmap = loadBitmaps.get(i);
                                        } else {
                                            srcBitmap = pickBitmaps.get(i);
                                        }
                                        effectBitmap = PictureEffectSettingActivity.cropToMask(srcBitmap, maskBitmap);
                                    }
                                }
                            } else if (TextUtils.equals(activity.effectName, "cube_photo")) {
                                Bitmap maskBitmap = BitmapFactory.decodeResource(activity.getResources(), 2131231686).copy(
                                        Bitmap.Config.ARGB_8888, true);
                                Bitmap srcBitmap;
                                if (i < loadBitmaps.size()) {
                                    srcBitmap = loadBitmaps.get(i);
                                } else {
                                    srcBitmap = pickBitmaps.get(i);
                                }
                                effectBitmap = PictureEffectSettingActivity.cropToMask(srcBitmap, maskBitmap);
                            }
                            if (effectBitmap != null) {
                                if (TextUtils.equals(activity.effectName, "cube_photo")) {
                                    // With a gradient set, a new bitmap of the same size is
                                    // painted with the tint. The effect image is then drawn over
                                    // it, inset on every side, so the tint remains visible as a
                                    // border.
                                    if (activity.gradient != null) {
                                        Bitmap cubeBitmap = Bitmap.createBitmap(effectBitmap.getWidth(),
                                                effectBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(cubeBitmap);
                                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                                        Paint paint = new Paint();
                                        Rect targetRect = new Rect(0, 0, effectBitmap.getWidth(), effectBitmap.getHeight());

                                        // type 1: linear gradient, type 0: solid color
                                        if (activity.gradient.type == 1) {
                                            // The gradient runs along the diagonal from the
                                            // top-left to the bottom-right corner. A nonzero angle
                                            // rotates it by that many degrees about the bitmap's
                                            // centre.
                                            Shader shader = new LinearGradient(0, 0, effectBitmap.getWidth(), effectBitmap.getHeight(),
                                                    activity.gradient.colors, activity.gradient.positions, Shader.TileMode.CLAMP);
                                            if (activity.gradient.angle != 0) {
                                                Matrix matrix = new Matrix();
                                                shader.getLocalMatrix(matrix);
                                                matrix.postRotate(activity.gradient.angle, targetRect.width() / 2f, targetRect.height() / 2f);
                                                shader.setLocalMatrix(matrix);
                                            }

                                            // Under DST_IN, the gradient is kept only where the
                                            // effect image has alpha. The gradient fill therefore
                                            // takes the image's shape rather than filling the
                                            // whole rectangle.
                                            paint.setShader(new ComposeShader(shader, new BitmapShader(effectBitmap, Shader.TileMode.CLAMP,
                                                    Shader.TileMode.CLAMP), PorterDuff.Mode.DST_IN));
                                            canvas.drawRect(targetRect, paint);
                                            paint.setShader(null);
                                        } else if (activity.gradient.type == 0) {
                                            // A solid tint uses only the first colour. SRC_IN
                                            // paints that colour wherever the image's pixels are
                                            // opaque.
                                            paint.setColorFilter(new PorterDuffColorFilter(activity.gradient.colors[0], PorterDuff.Mode.SRC_IN));
                                            canvas.drawBitmap(effectBitmap, 0, 0, paint);
                                            paint.setColorFilter(null);
                                        }

                                        // Example: with a 200 by 200 image, the rect becomes 6 to
                                        // 194 on both axes. The image is scaled to 188 by 188,
                                        // leaving a 6-pixel tinted border. A gradient type other
                                        // than 0 or 1 paints no tint, so only the inset image is
                                        // drawn.
                                        int frameWidth = 6;
                                        targetRect.left += frameWidth;
                                        targetRect.top += frameWidth;
                                        targetRect.bottom -= frameWidth;
                                        targetRect.right -= frameWidth;
                                        // The canvas density is matched to the effect bitmap so
                                        // that drawing it into the explicit rect does not rescale
                                        // it for a density difference.
                                        canvas.setDensity(effectBitmap.getDensity());
                                        canvas.drawBitmap(effectBitmap, null, targetRect, paint);

                                        effectBitmap = cubeBitmap;
                                    }

                                    Bitmap face = null;
                                    Bitmap srcBitmap;
                                    if (i < loadBitmaps.size()) {
                                        srcBitmap = loadBitmaps.get(i);
                                    } else {
                                        srcBitmap = pickBitmaps.get(i);
                                    }
                                    // getFaceBitmap is asked for a face bitmap from the same
                                    // source picture. When it returns one, applyFrame combines it
                                    // with the framed image using offsets 0 and -0.1. Otherwise
                                    // the framed image is kept as it is.
                                    face = BitmapUtils.getFaceBitmap(activity, srcBitmap);
                                    if (face != null) {
                                        effectBitmap = PictureEffectSettingActivity.applyFrame(face, effectBitmap, 0, -0.1F);
                                    }
                                }
                            }
                            if (effectBitmap != null) {
                                effectBitmaps.add(effectBitmap);
                            }
                        }
                    }

                    // Only non-null results reach this list, so placeholderList can be shorter
                    // than the number of picked pictures.
                    for (int i = 0; i < effectBitmaps.size(); i++) {
                        activity.placeholderList.add(effectBitmaps.get(i));
                    }
                    // The path array is reallocated only when its length differs from the new
                    // preview count. Otherwise it is reused and every entry is overwritten below.
                    if (activity.selectedStyles == null || activity.selectedStyles.length != activity.placeholderList.size()) {
                        activity.selectedStyles = new String[activity.placeholderList.size()];
                    }
                    for (int i = 0; i < activity.placeholderList.size(); i++) {
                        // Previews are named by index, such as preview0.png and preview1.png,
                        // under outputPath. The same path is recorded in selectedStyles at that
                        // index.
                        String filePath = activity.outputPath + File.separator + "preview" + i + ".png";
                        activity.selectedStyles[i] = filePath;
                        PictureEffectSettingActivity.saveBitmap(filePath, (Bitmap) activity.placeholderList.get(i), Bitmap.CompressFormat.PNG);
                    }
                }
                // This step runs after the lock is released. It posts an ApplyClickListener with
                // the dialog and code 1 to the activity's UI thread.
                activity.runOnUiThread(new ApplyClickListener(activity, dialog, 1));
                break;
            }
            case 21: {
                // Here target is the FavoriteStore and param is the package name to remove.
                removeFavorite();
                break;
            }
            case 22: {
                Launcher launcher = (Launcher) target;
                ArrayList list = (ArrayList) param;
                // The items are bound without the extra flag. The launcher's mScreenRunnable field
                // is cleared only after bindItems returns.
                launcher.bindItems(list, false);
                launcher.mScreenRunnable = null;
                break;
            }
            case 23: {
                int sdkInt;
                try {
                    sdkInt = Build.VERSION.SDK_INT;
                } catch (Exception e) {
                    e.getMessage();
                    break;
                }
                WallpaperManager wallpaperManager = (WallpaperManager) target;
                Bitmap bitmap = (Bitmap) param;
                try {
                    // On Android N and later, the bitmap goes through
                    // WallpaperUtils.setBitmapCompat. Earlier versions call setBitmap directly.
                    // Any exception from either call is swallowed, with no report to the caller.
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        WallpaperUtils.setBitmapCompat(wallpaperManager, bitmap);
                    } else {
                        wallpaperManager.setBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            case 24: {
                // Here target is the ThemeChooseView and param is the LauncherAppState it needs
                // for prepareIconCache.
                ThemeChooseView.prepareIconCache((ThemeChooseView) target, (LauncherAppState) param);
                break;
            }
            default: {
                // Any code outside 0 to 24, including a negative one, ends up here. Target must
                // then be a GifView and param a Drawable.
                GifView.applyDrawable((GifView) target, (Drawable) param);
                break;
            }

        }//switch

    }//run

    /**
     * Deletes every row for the package from the favorite table, removes each matching item from
     * the in-memory list, and then asks every listener to refresh.
     */
    private void removeFavorite() {
        FavoriteStore favorite = (FavoriteStore) target;
        String pkg = (String) param;
        try {
            favorite.dbHelper.getWritableDatabase().delete("favorite", "package=?", new String[]{pkg});
        } catch (Exception e) {
            // database errors are ignored; the in-memory list is still updated
        }
        synchronized (favorite.favorites) {
            // Walking from the end means a removal never shifts an index that has not been visited
            // yet. Duplicate entries for the package are all removed.
            for (int i = favorite.favorites.size() - 1; i >= 0; i--) {
                FavoriteItem item = (FavoriteItem) favorite.favorites.get(i);
                if (TextUtils.equals(pkg, item.packageName)) {
                    favorite.favorites.remove(item);
                }
            }
        }
        // Every listener is cast to AllAppsContainerView and receives both refresh calls, the
        // recent-apps change first. This loop does not hold the favorites lock.
        for (AppChangeListener l : favorite.listeners) {
            AllAppsContainerView view = (AllAppsContainerView) l;
            view.onRecentChange();
            view.onAppInstallChange();
        }
    }
}
