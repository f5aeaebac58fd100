/*
 * Carries two public fields and no lifecycle code; whatever sets glowIntensity or effectView does
 * so from outside.
 */
package com.lib.liveeffect;

import androidx.appcompat.app.AppCompatActivity;

/** Settings of the edge-glow live effect: its intensity and the view that previews it. */
public class LiveEffectSettingActivity extends AppCompatActivity {
    public float glowIntensity;
    public LiveEffectSurfaceView effectView;
}
