/*
 * Sets up an OpenGL ES 2 surface with 8-bit alpha and a translucent holder, so whatever is behind
 * it can show through, and drives an EffectRenderer. Changing effects only swaps the renderer's
 * list and raises needsRebuild. release queues the teardown onto the GL thread.
 */
package com.lib.liveeffect;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.ArrayList;

import app.effect.EffectConfig;
import app.effect.EffectRenderer;
import app.effect.EffectWrapper;

/** A translucent GL surface that runs the given live effects through an EffectRenderer. */
public class LiveEffectGLSurfaceView extends GLSurfaceView {
    public final EffectRenderer renderer = new EffectRenderer();

    public LiveEffectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // RGBA at 8 bits each, a 16-bit depth buffer and no stencil; the alpha bits are what let
        // the translucent format blend.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer.context = context;
        setRenderer(renderer);
    }

    /** Shows one effect (null: none); the renderer rebuilds its effects on the next frame. */
    public void setEffect(EffectConfig effect) {
        ArrayList<EffectConfig> effects = new ArrayList<>();
        if (effect != null) effects.add(effect);
        setEffects(effects);
    }

    public void applyEffect(EffectConfig effect) {
        setEffect(effect);
    }

    public void setEffects(ArrayList<EffectConfig> effects) {
        // The caller's list is handed over without a copy, so later changes to it reach the
        // renderer.
        renderer.effectItems = effects;
        renderer.needsRebuild = true;
    }

    /** Releases the running effects on the GL thread. */
    public void release() {
        // Runs on the GL thread, where the effects' GL resources live. activeEffects is set to
        // null afterwards, so the same effects are not released twice.
        queueEvent(() -> {
            if (renderer.activeEffects != null) {
                for (EffectWrapper wrapper : renderer.activeEffects) {
                    if (wrapper.effect != null) wrapper.effect.release();
                }
                renderer.activeEffects = null;
            }
        });
    }
}
