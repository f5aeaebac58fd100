package com.lib.liveeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.effect.EffectConfig;
import glow.GradientGlowEffect;

/** The 2D preview of a live effect: draws the glow renderer over its area. */
public class LiveEffectSurfaceView extends View {
    public EffectConfig effect;
    public GradientGlowEffect renderer;

    public LiveEffectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientGlowEffect getGlowEffect() {
        return renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.onDrawFrame();
            renderer.draw(canvas);
        }
    }
}
