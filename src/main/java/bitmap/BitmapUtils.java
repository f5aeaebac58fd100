package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.text.TextUtils;

import java.util.ArrayList;

import app.effect.EffectConfig;
import app.effect.particle.ParticleOptions;
import image.ImageEffectConfig;

/** The picture effects' configs and the bitmap steps of their previews. */
public final class BitmapUtils {
    private BitmapUtils() {}

    /**
     * The config of a picture effect: the disc, paper and bubbles are particle effects (one disc;
     * one paper or bubble per picture), the pendulums and the photo cube 2D picture effects.
     */
    public static EffectConfig createEffect(String name) {
        if (TextUtils.equals(name, "picture_disc") || TextUtils.equals(name, "picture_paper")
                || TextUtils.equals(name, "picture_bubbles")) {
            return new ParticleOptions(0, 0, 1, name, false);
        }
        if (TextUtils.equals(name, "pendulums") || TextUtils.equals(name, "cube_photo")) {
            return new ImageEffectConfig(false, name, 0, 0);
        }
        return null;
    }

    /** A copy cut to the centred circle (circle = true), or a plain mutable copy. */
    public static Bitmap convertBitmap(Bitmap source, boolean circle) {
        return circle ? imaging.BitmapUtils.cropCircle(source) : source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** At most 720 px on the longer side; the source is recycled when asked and not reused. */
    public static Bitmap scaleBitmap(Bitmap source, boolean recycle) {
        float factor = 720f / Math.max(source.getWidth(), source.getHeight());
        if (factor >= 1f) return source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * factor),
                Math.round(source.getHeight() * factor), true);
        if (recycle) source.recycle();
        return scaled;
    }

    /** The square around the first face found in the picture, or null when there is none. */
    public static Bitmap getFaceBitmap(Context context, Bitmap source) {
        Bitmap even = source.copy(Bitmap.Config.RGB_565, false);
        if (even.getWidth() % 2 == 1) even = Bitmap.createBitmap(even, 0, 0, even.getWidth() - 1, even.getHeight());
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        if (new FaceDetector(even.getWidth(), even.getHeight(), 1).findFaces(even, faces) < 1 || faces[0] == null) {
            return null;
        }
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        int half = (int) Math.min(faces[0].eyesDistance() * 1.5f, Math.min(source.getWidth(), source.getHeight()) / 2f);
        int left = Math.max(0, Math.min(source.getWidth() - 2 * half, (int) mid.x - half));
        int top = Math.max(0, Math.min(source.getHeight() - 2 * half, (int) mid.y - half));
        return Bitmap.createBitmap(source, left, top, 2 * half, 2 * half);
    }

    /** "none": no effect; the renderer skips it (not a particle config). */
    private static EffectConfig none() {
        return new EffectConfig(0, 0, "none");
    }

    private static ArrayList<EffectConfig> particles(String... names) {
        ArrayList<EffectConfig> list = new ArrayList<>();
        list.add(none());
        for (String name : names) list.add(new ParticleOptions(0, 0, 0, name, false));
        return list;
    }

    /** Every particle live effect (after "none"). */
    public static ArrayList<EffectConfig> getEffectList() {
        return particles("rock_music", "flower1", "flower2", "flower3", "flower4", "flower5", "leaves0", "leaves1",
                "leaves2", "leaves3", "leaves4", "leaves5", "leaves7", "leaves8", "green_leaves", "peach_blossom2",
                "cherry_tree", "rose", "lotus_lamp", "dandelion2", "feather", "snow", "snow2", "raindrops", "shower",
                "firefly", "star", "meteor", "blow bubbles", "fly_love", "fly_in_love", "path_love", "one_time_path");
    }

    /** The falling ("direct") effects: leaves, petals, snow and rain. */
    public static ArrayList<EffectConfig> getLeafEffects() {
        return particles("leaves0", "leaves1", "leaves2", "leaves3", "leaves4", "leaves5", "leaves7", "leaves8",
                "green_leaves", "flower1", "flower2", "flower3", "flower4", "flower5", "peach_blossom2", "cherry_tree",
                "rose", "feather", "snow", "snow2", "raindrops", "shower");
    }

    /** The scattered lights ("flares"). */
    public static ArrayList<EffectConfig> getFlareEffects() {
        return particles("firefly", "star", "meteor");
    }

    /** The effects blown by the wind ("hongbao" and the like). */
    public static ArrayList<EffectConfig> getHongBaoEffects() {
        return particles("blow bubbles", "fly_love", "fly_in_love", "dandelion2", "lotus_lamp");
    }

    /** The effect of that name in the list, else the list's first ("none"). */
    public static EffectConfig findEffect(String name, ArrayList<EffectConfig> effects) {
        for (EffectConfig effect : effects) {
            if (TextUtils.equals(effect.name, name)) return effect;
        }
        return effects.get(0);
    }

    /** The cached wallpaper bitmaps and palette are made anew from the new wallpaper. */
    public static void refreshWallpaper(Context context) {
        cache.WallpaperDataCache.entries.clear();
        com.zalmerix.launcher.util.UIUtils.setWallpaperPalette(context);
    }
}
