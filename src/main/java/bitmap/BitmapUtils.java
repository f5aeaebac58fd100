/*
 * Builds the effect config lists and the bitmap helpers for effect previews. Every list getter
 * goes through particles, which puts "none" first and then one config per name from particle's
 * switch. So index 0 of every list is "none", and findEffect falls back to it. createEffect
 * handles the picture effects apart from the lists. refreshWallpaper drops cached wallpaper
 * bitmaps and recomputes the palette.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.text.TextUtils;

import java.util.ArrayList;

import com.zalmerix.launcher.R;

import app.effect.EffectConfig;
import app.effect.TextPathSetting;
import app.effect.particle.ParticleDef;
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
        // TextUtils.equals accepts null, so a null name fails every check and returns null.
        if (TextUtils.equals(name, "picture_disc") || TextUtils.equals(name, "picture_paper")
                || TextUtils.equals(name, "picture_bubbles")) {
            // The three picture particle effects share every argument except the name.
            return new ParticleOptions(0, 0, 1, name, false);
        }
        if (TextUtils.equals(name, "pendulums") || TextUtils.equals(name, "cube_photo")) {
            return new ImageEffectConfig(false, name, 0, 0);
        }
        // Any other name, including all names from the particle lists, gives null.
        return null;
    }

    /** A copy cut to the centred circle (circle = true), or a plain mutable copy. */
    public static Bitmap convertBitmap(Bitmap source, boolean circle) {
        // The copy branch always yields a new mutable ARGB_8888 bitmap, and the source is not
        // recycled here.
        return circle ? imaging.BitmapUtils.cropCircle(source) : source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** At most 720 px on the longer side; the source is recycled when asked and not reused. */
    public static Bitmap scaleBitmap(Bitmap source, boolean recycle) {
        // factor brings the longer side to 720: 1440x1080 gives 0.5 and becomes 720x540, while
        // 600x400 gives 1.2.
        float factor = 720f / Math.max(source.getWidth(), source.getHeight());
        // Pictures already within 720 px are copied, never enlarged, and the source is kept even
        // when recycle is true.
        if (factor >= 1f) return source.copy(Bitmap.Config.ARGB_8888, true);
        // Each side is rounded separately, which keeps the aspect ratio within a pixel; filtering
        // smooths the downscale.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * factor),
                Math.round(source.getHeight() * factor), true);
        // Recycling waits until the scaled copy exists, because createScaledBitmap reads the
        // source.
        if (recycle) source.recycle();
        return scaled;
    }

    /** The square around the first face found in the picture, or null when there is none. */
    public static Bitmap getFaceBitmap(Context context, Bitmap source) {
        // FaceDetector accepts only RGB_565 bitmaps, so the picture is first copied into that
        // format.
        Bitmap even = source.copy(Bitmap.Config.RGB_565, false);
        // FaceDetector also needs an even width, so an odd-width copy drops its last column; only
        // the right edge is cut, so coordinates still match the source.
        if (even.getWidth() % 2 == 1) even = Bitmap.createBitmap(even, 0, 0, even.getWidth() - 1, even.getHeight());
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // Searches for at most one face; a count below 1 or an empty slot means no face was found.
        if (new FaceDetector(even.getWidth(), even.getHeight(), 1).findFaces(even, faces) < 1 || faces[0] == null) {
            return null;
        }
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        // half is 1.5 eye distances, capped at half the shorter side so the square fits: eyes 100
        // px apart in a 1000x800 picture give half 150, a 300 px square.
        int half = (int) Math.min(faces[0].eyesDistance() * 1.5f, Math.min(source.getWidth(), source.getHeight()) / 2f);
        // left and top keep the square inside the picture: a mid x of 100 with half 150 gives -50,
        // raised to 0, and the upper bound keeps left + 2 * half within the width.
        int left = Math.max(0, Math.min(source.getWidth() - 2 * half, (int) mid.x - half));
        int top = Math.max(0, Math.min(source.getHeight() - 2 * half, (int) mid.y - half));
        return Bitmap.createBitmap(source, left, top, 2 * half, 2 * half);
    }

    /** "none": no effect; the renderer skips it (not a particle config). */
    private static EffectConfig none() {
        return new EffectConfig(0, 0, "none");
    }

    /**
     * Every list is "none" followed by one config per name in the given order; each call makes
     * fresh objects.
     */
    private static ArrayList<EffectConfig> particles(String... names) {
        ArrayList<EffectConfig> list = new ArrayList<>();
        list.add(none());
        // A name the switch doesn't list still gets a config with that name, using the default's
        // note drawable and count 8.
        for (String name : names) list.add(particle(name));
        return list;
    }

    /**
     * A built-in effect: its particle drawables and count; the leaf and flower factories take the
     * particle count and drawable index of each type instead. The renderer's split effects
     * (peach blossom, lotus lamp, meteor, cherry tree) keep their main drawables first.
     */
    private static ParticleDef particle(String name) {
        int snow = R.drawable.particle_snow, petal = R.drawable.particle_petal, heart = R.drawable.particle_heart;
        int green = R.drawable.particle_leaf_green, orange = R.drawable.particle_leaf_orange;
        int branch = R.drawable.particle_branch, firefly = R.drawable.particle_firefly, star = R.drawable.particle_star;
        // A String switch throws NullPointerException on null; every name reaching it comes from
        // the fixed lists below.
        switch (name) {
            case "flower3":
                // Per-type form: flower3 has 12 petal particles at drawable index 0 and 1 heart at
                // index 1.
                return new ParticleDef(0, 0, new int[]{petal, heart}, name, new int[]{12, 1}, new int[]{0, 1});
            case "flower4":
                return new ParticleDef(0, 0, new int[]{petal, green}, name, new int[]{8, 4}, new int[]{0, 1});
            case "leaves0": case "leaves1": case "leaves4": case "leaves7": case "leaves8":
                // Six green and six orange leaves, 12 in all, the same total as the single-count
                // leaf effects.
                return new ParticleDef(0, 0, new int[]{green, orange}, name, new int[]{6, 6}, new int[]{0, 1});
            case "leaves2": case "leaves5":
                return new ParticleDef(0, 0, new int[]{green, orange}, name, 12);
            case "leaves3":
                return new ParticleDef(0, 0, new int[]{orange}, name, 12);
            case "green_leaves":
                return new ParticleDef(0, 0, new int[]{green}, name, 12);
            case "flower1": case "flower2": case "flower5":
                return new ParticleDef(0, 0, new int[]{petal}, name, 12);
            case "peach_blossom2":
                return new ParticleDef(0, 0, new int[]{branch, petal, petal}, name, 12);
            case "cherry_tree":
                return new ParticleDef(0, 0, new int[]{branch, petal}, name, 12);
            case "lotus_lamp":
                return new ParticleDef(0, 0, new int[]{R.drawable.particle_lamp, firefly, firefly}, name, 8);
            case "rose": case "fly_love":
                return new ParticleDef(0, 0, new int[]{heart}, name, 10);
            case "fly_in_love": case "path_love":
                // Only 2 particles, compared with 10 for rose and fly_love.
                return new ParticleDef(0, 0, new int[]{heart}, name, 2);
            case "one_time_path":
                // The only TextPathSetting here: count 1 plus an extra path string argument.
                return new TextPathSetting(0, 0, new int[]{heart}, name, 1,
                        "M50,90 L15,55 A18,18 0 0,1 50,25 A18,18 0 0,1 85,55 Z");
            case "dandelion2": case "feather": case "snow": case "snow2":
                return new ParticleDef(0, 0, new int[]{snow}, name, 20);
            case "raindrops": case "shower":
                return new ParticleDef(0, 0, new int[]{R.drawable.particle_drop}, name, 30);
            case "firefly":
                return new ParticleDef(0, 0, new int[]{firefly}, name, 15);
            case "star":
                return new ParticleDef(0, 0, new int[]{star}, name, 15);
            case "meteor":
                // The meteor drawable is listed twice before the star, giving three drawable slots
                // for 9 particles.
                return new ParticleDef(0, 0, new int[]{R.drawable.particle_meteor, R.drawable.particle_meteor, star}, name, 9);
            case "blow bubbles":
                return new ParticleDef(0, 0, new int[]{R.drawable.particle_bubble}, name, 12);
            // Every unmatched name lands here, not only rock_music.
            default: // rock_music
                return new ParticleDef(0, 0, new int[]{R.drawable.particle_note}, name, 8);
        }
    }

    /** Every particle live effect (after "none"). */
    public static ArrayList<EffectConfig> getEffectList() {
        // Holds 34 entries: "none" plus 33 effects, the 30 of the three category lists and
        // rock_music, path_love and one_time_path.
        return particles("rock_music", "flower1", "flower2", "flower3", "flower4", "flower5", "leaves0", "leaves1",
                "leaves2", "leaves3", "leaves4", "leaves5", "leaves7", "leaves8", "green_leaves", "peach_blossom2",
                "cherry_tree", "rose", "lotus_lamp", "dandelion2", "feather", "snow", "snow2", "raindrops", "shower",
                "firefly", "star", "meteor", "blow bubbles", "fly_love", "fly_in_love", "path_love", "one_time_path");
    }

    /** The falling ("direct") effects: leaves, petals, snow and rain. */
    public static ArrayList<EffectConfig> getLeafEffects() {
        // 22 effects after "none"; the configs are new objects, not the instances getEffectList
        // returns.
        return particles("leaves0", "leaves1", "leaves2", "leaves3", "leaves4", "leaves5", "leaves7", "leaves8",
                "green_leaves", "flower1", "flower2", "flower3", "flower4", "flower5", "peach_blossom2", "cherry_tree",
                "rose", "feather", "snow", "snow2", "raindrops", "shower");
    }

    /** The scattered lights ("flares"). */
    public static ArrayList<EffectConfig> getFlareEffects() {
        // Three effects follow "none".
        return particles("firefly", "star", "meteor");
    }

    /** The effects blown by the wind ("hongbao" and the like). */
    public static ArrayList<EffectConfig> getHongBaoEffects() {
        // Five effects after "none"; dandelion2 and lotus_lamp sit here rather than in the leaf
        // list.
        return particles("blow bubbles", "fly_love", "fly_in_love", "dandelion2", "lotus_lamp");
    }

    /** The effect of that name in the list, else the list's first ("none"). */
    public static EffectConfig findEffect(String name, ArrayList<EffectConfig> effects) {
        for (EffectConfig effect : effects) {
            // A linear scan where the first match wins, so with duplicate names the earlier entry
            // is returned.
            if (TextUtils.equals(effect.name, name)) return effect;
        }
        // An empty list throws IndexOutOfBoundsException; every list built here has "none" at
        // index 0.
        return effects.get(0);
    }

    /** The cached wallpaper bitmaps and palette are made anew from the new wallpaper. */
    public static void refreshWallpaper(Context context) {
        // Clearing first makes later lookups rebuild from the new wallpaper instead of returning
        // old bitmaps.
        cache.WallpaperDataCache.entries.clear();
        com.zalmerix.launcher.util.UIUtils.setWallpaperPalette(context);
    }
}
