package com.gplibs.magicsurfaceview;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the MagicSurfaceView library's GL view (a renderer is not rebuilt): a plain
 * GLSurfaceView; b is its scene, null until one is set.
 */
public class MagicSurfaceView extends GLSurfaceView {
    public Object b;

    public MagicSurfaceView(Context context) {
        super(context);
    }
}
