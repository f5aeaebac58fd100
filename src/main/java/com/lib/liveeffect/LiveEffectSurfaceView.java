/*
 * Loads everything up front and computes each frame from elapsed time alone. setEffect empties the
 * lists, resets startTime and decodes the picture files, and setEffects also decodes every
 * drawable frame of each flare it keeps. onDraw derives every angle, size, spot and alpha from the
 * milliseconds since startTime, so the only per-frame state is the lights list. resume starts the
 * redraw loop by invalidating, each onDraw posts the next frame while running is true, and pause
 * lets the loop end. Because setEffect calls release first, setEffects must add its flares only
 * after calling it.
 */
package com.lib.liveeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import app.effect.EffectConfig;
import app.effect.particle.ParticleDef;
import bitmap.BitmapUtils;
import glow.GradientGlowEffect;
import image.ImageEffectConfig;
import prefs.LiveEffectPrefs;

/**
 * The 2D live effects: the picture effects of an ImageEffectConfig (pendulums: the pictures hang
 * on threads and swing; photo cube: one picture at a time turning like a cube face every 3 s),
 * the scattered lights (flares) and the glow renderer, drawn frame by frame while resumed.
 */
public class LiveEffectSurfaceView extends View {
    public EffectConfig effect;
    /**
     * Set from outside; while null, onDraw skips the glow step.
     */
    public GradientGlowEffect renderer;
    public final ArrayList<Bitmap> pictures = new ArrayList<>();
    /** The flares shown, their particle drawables, and where each of their lights shines this frame. */
    public final ArrayList<ParticleDef> flares = new ArrayList<>();
    /**
     * Parallel to flares: entry k holds the decoded frames of flares.get(k). Both are added and
     * cleared together, so index k stays aligned.
     */
    private final ArrayList<Bitmap[]> flareTextures = new ArrayList<>();
    /**
     * Rebuilt by every drawFlares call; it holds the centre of each light drawn in the latest
     * frame.
     */
    public final ArrayList<PointF> lights = new ArrayList<>();
    /**
     * Reseeded before each light, so it serves as a repeatable hash: the same seed always yields
     * the same spot.
     */
    private final Random spot = new Random();
    private static final long LIGHT_LIFE = 1500;
    public boolean running;
    /**
     * Reset by setEffect; every animation phase in onDraw is measured from it.
     */
    public long startTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public LiveEffectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientGlowEffect getGlowEffect() {
        return renderer;
    }

    public void setEffect(EffectConfig effect) {
        this.effect = effect;
        // Clears the pictures and the flares of the previous effect before anything new is loaded.
        release();
        // Size level 0 gives weight 0.8, 2 gives 1.2 and any other value gives 1.0. On a 1080 px
        // wide view, weight 1.2 makes each pendulum picture 1080 × 0.2 × 1.2 ≈ 259 px.
        if (effect instanceof ImageEffectConfig && !((ImageEffectConfig) effect).fullPrice) {
            // a saved effect (not the settings preview) shows its saved previews at its saved size
            int size = LiveEffectPrefs.getSizeLevel(getContext(), effect.name);
            ((ImageEffectConfig) effect).names = LiveEffectPrefs.getSelectedStyles(getContext(), effect.name);
            ((ImageEffectConfig) effect).weight = size == 0 ? 0.8f : size == 2 ? 1.2f : 1f;
        }
        // A null effect or null names loads nothing. A path that fails to decode is skipped, so
        // pictures can be shorter than names.
        if (effect instanceof ImageEffectConfig && ((ImageEffectConfig) effect).names != null) {
            for (String path : ((ImageEffectConfig) effect).names) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) pictures.add(bitmap);
            }
        }
        startTime = System.currentTimeMillis();
        // Draws once even while paused; further frames follow only when running is true.
        invalidate();
    }

    /**
     * Shows the first picture effect of the selected effects, and their flares: the theme receiver
     * hands those to this view only, and the rest to the GL view too.
     */
    public void setEffects(ArrayList<EffectConfig> effects) {
        // Only the first ImageEffectConfig is kept. With none, setEffect(null) leaves the view
        // without a picture effect.
        EffectConfig drawn = null;
        for (EffectConfig config : effects) {
            if (config instanceof ImageEffectConfig) {
                drawn = config;
                break;
            }
        }
        setEffect(drawn);
        ArrayList<EffectConfig> flareEffects = BitmapUtils.getFlareEffects();
        for (EffectConfig config : effects) {
            // flareEffects must hold at least one entry for get(0). A config that matches that
            // first entry is not loaded as a flare.
            if (config instanceof ParticleDef && BitmapUtils.findEffect(config.name, flareEffects) != flareEffects.get(0)) {
                ParticleDef flare = (ParticleDef) config;
                Bitmap[] textures = new Bitmap[flare.frames.length];
                // All frames are decoded now, so drawFlares never decodes while drawing.
                for (int i = 0; i < textures.length; i++) textures[i] = BitmapFactory.decodeResource(getResources(), flare.frames[i]);
                flares.add(flare);
                flareTextures.add(textures);
            }
        }
    }

    public void release() {
        pictures.clear();
        flares.clear();
        flareTextures.clear();
    }

    public void resume() {
        running = true;
        invalidate();
    }

    /**
     * A frame already posted still draws once, but it posts no further frame.
     */
    public void pause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long time = System.currentTimeMillis() - startTime;
        if (effect instanceof ImageEffectConfig && !pictures.isEmpty()) {
            // Pendulum picture edge: 20% of the view width times weight.
            float size = getWidth() * 0.2f * ((ImageEffectConfig) effect).weight;
            if (TextUtils.equals(effect.name, "cube_photo")) {
                // The index advances every 3000 ms and wraps. With 3 pictures, time 7500 selects
                // picture 2 and time 9000 selects picture 0.
                Bitmap picture = pictures.get((int) (time / 3000 % pictures.size()));
                // |cos| runs 1 → 0 → 1 over each 3000 ms (0 at 1500 ms). The switch to the next
                // picture therefore falls at full width.
                float turn = (float) Math.abs(Math.cos(Math.PI * (time % 3000) / 3000.0));
                float w = getWidth() * 0.66f * ((ImageEffectConfig) effect).weight;
                // The rect is centred, w tall and w·turn wide. On a 1000 px view with weight 1 at
                // 750 ms, it is 660 tall and about 467 wide.
                rect.set((getWidth() - w * turn) / 2, (getHeight() - w) / 2, (getWidth() + w * turn) / 2, (getHeight() + w) / 2);
                canvas.drawBitmap(picture, null, rect, paint);
            } else {
                for (int i = 0; i < pictures.size(); i++) {
                    // Spreads n pictures evenly; 3 pictures on 1000 px hang at x 250, 500 and 750.
                    float x = getWidth() * (i + 1f) / (pictures.size() + 1);
                    // Swings ±20° with a 2000 ms period. The +i radians offsets the phase so
                    // neighbours are out of step.
                    float angle = 20f * (float) Math.sin(2 * Math.PI * time / 2000.0 + i);
                    canvas.save();
                    // Rotates about the top point (x, 0), so thread and picture swing as one.
                    // restore keeps the rotation from carrying over to the next picture.
                    canvas.rotate(angle, x, 0);
                    canvas.drawLine(x, 0, x, getHeight() / 3f, paint);
                    rect.set(x - size / 2, getHeight() / 3f, x + size / 2, getHeight() / 3f + size);
                    canvas.drawBitmap(pictures.get(i), null, rect, paint);
                    canvas.restore();
                }
            }
        }
        // Order sets layering: pictures first, then flares, then the glow on top.
        drawFlares(canvas, time);
        if (renderer != null) {
            renderer.onDrawFrame();
            renderer.draw(canvas);
        }
        // Schedules the next frame for the next display refresh; the loop stops once running is
        // false.
        if (running) postInvalidateOnAnimation();
    }

    /**
     * Each light of a flare (particleCount) shines up and fades in 1.5 s at a spot of its own, then
     * at the next; they come in one after another, each with the flare's drawables in turn.
     */
    private void drawFlares(Canvas canvas, long time) {
        lights.clear();
        for (int k = 0; k < flares.size(); k++) {
            int count = flares.get(k).particleCount;
            Bitmap[] textures = flareTextures.get(k);
            for (int i = 0; i < count; i++) {
                // Light i starts i·1500/count ms after startTime; with count 5 the lights begin at
                // 0, 300, 600, 900 and 1200 ms.
                long age = time - i * LIGHT_LIFE / count;
                // A larger i means a later start, so once one light has not begun, none after it
                // has either.
                if (age < 0) break;
                // Flare k and light i fill the high bits and the cycle number age/1500 fills the
                // low bits. A light keeps its spot for 1.5 s and moves each cycle; k 0, i 2 in
                // cycle 3 seeds (2<<32)+3.
                spot.setSeed(((31L * k + i) << 32) + age / LIGHT_LIFE);
                PointF light = new PointF(spot.nextFloat() * getWidth(), spot.nextFloat() * getHeight());
                // Drawables are reused in turn; with 2 frames, lights 0, 2 and 4 use the first.
                Bitmap texture = textures[i % textures.length];
                // Alpha follows a sine over the cycle: 0 at 0 ms, 255 at 750 ms, 0 again at 1500
                // ms.
                paint.setAlpha((int) (255 * Math.sin(Math.PI * (age % LIGHT_LIFE) / LIGHT_LIFE)));
                canvas.drawBitmap(texture, light.x - texture.getWidth() / 2f, light.y - texture.getHeight() / 2f, paint);
                lights.add(light);
            }
        }
        // The paint is shared with the pictures and threads, so it is restored to opaque for the
        // next frame.
        paint.setAlpha(255);
    }
}
