package com.lib.liveeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.effect.EffectConfig;
import glow.GradientGlowEffect;
import image.ImageEffectConfig;
import prefs.AnalyticsUtils;

/**
 * The 2D live effects: the picture effects of an ImageEffectConfig (pendulums: the pictures hang
 * on threads and swing; photo cube: one picture at a time turning like a cube face every 3 s)
 * and the glow renderer, drawn frame by frame while resumed.
 */
public class LiveEffectSurfaceView extends View {
    public EffectConfig effect;
    public GradientGlowEffect renderer;
    public final ArrayList<Bitmap> pictures = new ArrayList<>();
    public boolean running;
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
        release();
        if (effect instanceof ImageEffectConfig && !((ImageEffectConfig) effect).fullPrice) {
            // a saved effect (not the settings preview) shows its saved previews at its saved size
            int size = AnalyticsUtils.getSizeLevel(getContext(), effect.name);
            ((ImageEffectConfig) effect).names = AnalyticsUtils.getSelectedStyles(getContext(), effect.name);
            ((ImageEffectConfig) effect).weight = size == 0 ? 0.8f : size == 2 ? 1.2f : 1f;
        }
        if (effect instanceof ImageEffectConfig && ((ImageEffectConfig) effect).names != null) {
            for (String path : ((ImageEffectConfig) effect).names) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) pictures.add(bitmap);
            }
        }
        startTime = System.currentTimeMillis();
        invalidate();
    }

    /** Shows the first of the effects that this 2D view draws (a picture effect), or none. */
    public void setEffects(ArrayList<EffectConfig> effects) {
        EffectConfig drawn = null;
        for (EffectConfig config : effects) {
            if (config instanceof ImageEffectConfig) {
                drawn = config;
                break;
            }
        }
        setEffect(drawn);
    }

    public void release() {
        pictures.clear();
    }

    public void resume() {
        running = true;
        invalidate();
    }

    public void pause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long time = System.currentTimeMillis() - startTime;
        if (effect instanceof ImageEffectConfig && !pictures.isEmpty()) {
            float size = getWidth() * 0.2f * ((ImageEffectConfig) effect).weight;
            if (TextUtils.equals(effect.name, "cube_photo")) {
                Bitmap picture = pictures.get((int) (time / 3000 % pictures.size()));
                float turn = (float) Math.abs(Math.cos(Math.PI * (time % 3000) / 3000.0));
                float w = getWidth() * 0.66f * ((ImageEffectConfig) effect).weight;
                rect.set((getWidth() - w * turn) / 2, (getHeight() - w) / 2, (getWidth() + w * turn) / 2, (getHeight() + w) / 2);
                canvas.drawBitmap(picture, null, rect, paint);
            } else {
                for (int i = 0; i < pictures.size(); i++) {
                    float x = getWidth() * (i + 1f) / (pictures.size() + 1);
                    float angle = 20f * (float) Math.sin(2 * Math.PI * time / 2000.0 + i);
                    canvas.save();
                    canvas.rotate(angle, x, 0);
                    canvas.drawLine(x, 0, x, getHeight() / 3f, paint);
                    rect.set(x - size / 2, getHeight() / 3f, x + size / 2, getHeight() / 3f + size);
                    canvas.drawBitmap(pictures.get(i), null, rect, paint);
                    canvas.restore();
                }
            }
        }
        if (renderer != null) {
            renderer.onDrawFrame();
            renderer.draw(canvas);
        }
        if (running) postInvalidateOnAnimation();
    }
}
