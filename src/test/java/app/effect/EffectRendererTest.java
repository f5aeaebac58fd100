/*
 * Robolectric tests, with native graphics, for EffectRenderer, the EffectWrapper factory and the
 * particle renderers it builds. They drive the surface lifecycle by hand (onSurfaceCreated,
 * onSurfaceChanged, then onDrawFrame) and sleep between frames so the time-based animation moves
 * on. Config objects decide what gets built: EffectRenderer turns its effectItems list into
 * activeEffects when needsRebuild is set, while EffectWrapper maps a type number to one effect
 * class. Results are read straight from public fields such as particles, activeEffects and
 * setting.
 */
package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.effect.particle.Particle;
import app.effect.particle.ParticleDef;
import app.effect.particle.ParticleOptions;
import app.effect.particle.ParticleRenderer;
import app.effect.particle.TiltParticle;
import app.effect.particle.TrailParticle;
import app.effect.particle.VariantParticle;
import bokeh.BokehEffect;
import colorgrade.ColorGradeEffect;
import colorgrade.ColorGradeItem;
import floating.FloatingParticleEffect;
import glow.GradientGlowEffect;
import glow.LightLeakEffect;
import paper.PaperEffectConfig;
import ripple.RippleEffect;
import snow.SnowEffect;
import sparkle.SparkleEffect;
import tracker.FrameCounterEffect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two drawable resources used as the frames of every particle definition in these tests.
     */
    private static final int[] FRAMES = {com.zalmerix.launcher.R.drawable.icon_picture_effect_shape_circle,
            com.zalmerix.launcher.R.drawable.icon_picture_effect_shape_star};

    /**
     * Draws `count` frames with a null GL argument, 30 ms apart, so each frame sees time elapsed
     * since the last.
     */
    private static void frames(EffectRenderer renderer, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
            Thread.sleep(30);
        }
    }

    @Test
    public void rendererRunsEachConfiguredEffectAndSnowFalls() throws Exception {
        EffectRenderer renderer = new EffectRenderer();
        renderer.context = context;
        // Four items go in but only three effects are expected: the plain EffectConfig yields
        // none, and the paper config is expected to show up as the SnowEffect at index 2.
        renderer.effectItems = new ArrayList<>(Arrays.asList(new ParticleDef(0, 0, FRAMES, "snow", 6),
                new ColorGradeItem(0, 0, "grade"), new PaperEffectConfig(FRAMES[0]), new EffectConfig(0, 0, "skipped")));
        // needsRebuild makes the next frame rebuild activeEffects from effectItems, and the
        // surface size is given before that frame so the effects are sized from it.
        renderer.needsRebuild = true;
        renderer.onSurfaceChanged(null, 1080, 1920);
        frames(renderer, 2);
        assertEquals(3, renderer.activeEffects.size());
        ParticleRenderer particles = (ParticleRenderer) renderer.activeEffects.get(0).effect;
        assertTrue(renderer.activeEffects.get(1).effect instanceof ColorGradeEffect);
        assertTrue(renderer.activeEffects.get(2).effect instanceof SnowEffect);
        // The particle count comes from the last ParticleDef argument, 6.
        assertEquals(6, particles.particles.size());
        TrailParticle flake = (TrailParticle) particles.particles.get(0);
        float y = flake.posY, progress = flake.progress;
        frames(renderer, 3);
        // snow falls and ages
        assertTrue(flake.progress > progress);
        // The flake's posY is expected to drop while its progress grows.
        assertTrue(flake.posY < y || flake.progress < progress);
        // widthScale is width over height: 1080 / 1920 = 0.5625.
        assertEquals(1080f / 1920f, flake.widthScale, 1e-6f);

        // a new list replaces the running effects, which are released
        renderer.effectItems = new ArrayList<>();
        // Rebuilding from an empty list leaves no active effects and clears the old particle
        // renderer's setting, which shows it was released.
        renderer.needsRebuild = true;
        frames(renderer, 1);
        assertTrue(renderer.activeEffects.isEmpty());
        assertNull(particles.setting);
    }

    @Test
    public void wrapperMakesTheEffectOfEachTypeAndRunsItsFrames() throws Exception {
        // The array index is the type number given to EffectWrapper, so types 0 to 10 map to these
        // classes in order.
        Class<?>[] kinds = {ParticleRenderer.class, ColorGradeEffect.class, LightLeakEffect.class, GradientGlowEffect.class,
                SparkleEffect.class, BokehEffect.class, FloatingParticleEffect.class, FrameCounterEffect.class,
                RippleEffect.class, SimpleEffect.class, SnowEffect.class};
        for (int type = 0; type < kinds.length; type++) {
            EffectWrapper wrapper = new EffectWrapper(context, type, new ParticleDef(0, 0, FRAMES, "star", 3));
            assertEquals(kinds[type], wrapper.effect.getClass());
            wrapper.effect.onSurfaceCreated();
            wrapper.effect.onSurfaceChanged(200, 400);
            wrapper.effect.onDrawFrame();
            // The sleep lets the second frame run with time elapsed since the first.
            Thread.sleep(40);
            wrapper.effect.onDrawFrame();
        }
        // Type 11, one past the last class, gives no effect.
        assertNull(new EffectWrapper(context, 11, null).effect);

        ColorGradeEffect grade = (ColorGradeEffect) new EffectWrapper(context, 1, null).effect;
        grade.onSurfaceCreated();
        grade.onDrawFrame();
        Thread.sleep(60);
        grade.onDrawFrame();
        // After 60 ms between frames, the grade animation has advanced and its hue is above zero.
        assertTrue(grade.animationProgress > 0f && grade.hsv[0] > 0f);

        RippleEffect ripple = (RippleEffect) new EffectWrapper(context, 8, null).effect;
        ripple.onSurfaceChanged(200, 400);
        // One ripple at (100, 100) on a 200 × 400 surface is still alive after 100 ms and has
        // non-empty bounds.
        ripple.addRipple(100, 100);
        ripple.onDrawFrame();
        Thread.sleep(100);
        ripple.onDrawFrame();
        assertEquals(1, ripple.ripples.size());
        assertTrue(ripple.bounds.width() > 0);

        FloatingParticleEffect floating = (FloatingParticleEffect) new EffectWrapper(context, 6, null).effect;
        floating.onSurfaceChanged(200, 400);
        floating.onDrawFrame();
        // The floating effect places two sprites, and the first one's first x value is 100, half
        // the 200-wide surface.
        assertEquals(2, floating.sprites.size());
        assertEquals(100f, floating.sprites.get(0).x[0], 0f);
    }

    /**
     * Writes a blank 60 × 40 PNG to the cache directory and returns its path, for use as a picture
     * particle's source.
     */
    private String picture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pictureOptionsMakeOnePaperPerPictureAndTapsHitThem() throws Exception {
        ParticleOptions options = new ParticleOptions(0, 0, 1, "picture_paper", true);
        // The third path names no file, so only two particles are expected, one per readable
        // picture.
        options.names = new String[]{picture("p0.png"), picture("p1.png"), "/missing.png"};
        // The weight ends up as each particle's scale, 1.2.
        options.weight = 1.2f;
        ParticleRenderer renderer = (ParticleRenderer) new EffectWrapper(context, 0, options).effect;
        renderer.onSurfaceCreated();
        renderer.onSurfaceChanged(1080, 1920);
        renderer.onDrawFrame();
        assertEquals(2, renderer.particles.size());
        assertTrue(renderer.particles.get(0) instanceof VariantParticle);
        assertEquals(1.2f, renderer.particles.get(1).scale, 0f);
        // The texture width is taken from the 60-pixel-wide PNG.
        assertEquals(60, renderer.textureWidths[0]);

        Particle paper = renderer.particles.get(0);
        // The first paper's bounds, life factor and base scale are pinned so that the tap at (540,
        // 864) is expected to land on it and the tap at (10, 10) to miss.
        paper.bounds.set(-0.1f, 0.2f, 0.1f, 0f);
        paper.lifeFactor = 1f;
        paper.baseScale = 1f;
        renderer.onTap(540, 864, new int[]{0, 0});
        // A hit counts one event in default shared preferences; the miss that follows leaves the
        // count at 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("event_count_picture_disc", 0));
        renderer.onTap(10, 10, new int[]{0, 0});
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("event_count_picture_disc", 0));
        // a reload waits while a tap holds the list
        renderer.needsLoad = true;
        // The reload runs on another thread while the test holds renderer.lock, so for those 300
        // ms the old particle must stay in place; once the lock is released and the thread joined,
        // the list holds new particles.
        Thread reload = new Thread(renderer::onDrawFrame);
        synchronized (renderer.lock) {
            reload.start();
            Thread.sleep(300);
            assertEquals(paper, renderer.particles.get(0));
        }
        reload.join(5000);
        assertNotEquals(paper, renderer.particles.get(0));

        // a saved "no picture" setting loads nothing for a setting that is not built in
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_picture_effect_picture_number_picture_bubbles", -1).apply();
        // With -1 saved as this name's picture number, the renderer loads no particles yet still
        // keeps its setting.
        ParticleRenderer none = (ParticleRenderer) new EffectWrapper(context, 0, new ParticleOptions(0, 0, 1, "picture_bubbles", false)).effect;
        none.onSurfaceChanged(100, 100);
        none.onDrawFrame();
        assertEquals(0, none.particles.size());
        assertNotEquals(null, none.setting);
    }

    @Test
    public void showerStartsOnTheEdgesPathFollowersKeepTheLeadersDepthAndFirstSegmentsEase() throws Exception {
        // Each of the 30 shower drops is expected to start on an edge: mirrored drops at |yStart|
        // = 1, the others at |xStart / widthScale| = 1.
        ParticleRenderer shower = (ParticleRenderer) new EffectWrapper(context, 0, new ParticleDef(0, 0, FRAMES, "shower", 30)).effect;
        shower.onSurfaceChanged(1080, 1920);
        shower.onDrawFrame();
        for (Particle p : shower.particles) {
            TiltParticle drop = (TiltParticle) p;
            assertEquals(1f, Math.abs(drop.mirrored ? drop.yStart : drop.xStart / drop.widthScale), 0f);
        }

        ParticleRenderer path = (ParticleRenderer) new EffectWrapper(context, 0,
                new TextPathSetting(0, 0, FRAMES, "one_time_path", 1, "M10,10 L90,90")).effect;
        path.onSurfaceChanged(1080, 1920);
        path.onDrawFrame();
        // The path setting asks for 1 particle yet 4 are expected, and all of them share the first
        // particle's alphaStart.
        assertEquals(4, path.particles.size());
        for (Particle p : path.particles) assertEquals(path.particles.get(0).alphaStart, p.alphaStart, 0f);

        MultiStopInterpolator ease = new MultiStopInterpolator(0f, 1f);
        // Only segment 0 gets t × t, so with stops 0 and 1 an input of 0.5 gives 0.5 × 0.5 = 0.25.
        ease.setSegmentInterpolator(t -> t * t, 0);
        assertEquals(0.25f, ease.getInterpolation(0.5f), 1e-6f);
    }

    @Test
    public void leafFactoryMakesTiltedLeavesOfEachTypeAndTheLampRocks() throws Exception {
        // The two count arrays, 2 and 1, add up to the particleCount of 3 checked below.
        ParticleDef leaves = new ParticleDef(0, 0, FRAMES, "leaves7", new int[]{2, 1}, new int[]{0, 1});
        ParticleRenderer renderer = (ParticleRenderer) new EffectWrapper(context, 0, leaves).effect;
        renderer.onSurfaceChanged(1080, 1920);
        // Gravity is set before the frame, so the first leaf copies 9.8 into its anchorX.
        renderer.gravity[0] = 9.8f;
        renderer.onDrawFrame();
        assertEquals(3, renderer.particleCount);
        app.effect.particle.SensorParticle leaf = (app.effect.particle.SensorParticle) renderer.particles.get(0);
        assertEquals(9.8f, leaf.anchorX, 0f);
        assertEquals(2, leaf.level);
        // the tilt moves the leaf left of where its course puts it
        float course = Particle.lerp(leaf.xStart, leaf.xEnd, leaf.interpolatorX.getInterpolation(leaf.progress));
        // With widthScale 0.5625 the tilt offset is 9.8 × 0.02 × 0.5625 = 0.11025 to the left of
        // the interpolated course.
        assertEquals(course - 9.8f * 0.02f * leaf.widthScale, leaf.posX, 1e-4f);

        ParticleRenderer lotus = (ParticleRenderer) new EffectWrapper(context, 0,
                new ParticleDef(0, 0, new int[]{FRAMES[0], FRAMES[1], FRAMES[0]}, "lotus_lamp", 4)).effect;
        lotus.onSurfaceChanged(1080, 1920);
        lotus.onDrawFrame();
        Thread.sleep(300);
        lotus.onDrawFrame();
        Particle lamp = null;
        for (Particle p : lotus.particles) if (p instanceof app.effect.particle.LotusLampParticle) lamp = p;
        assertEquals(4, lotus.particles.size());
        assertTrue(lamp.isLotusLampParticle());
        // After 300 ms the lamp is expected to rock within the open range −5 to 5 while sitting at
        // posY −0.6.
        assertTrue(lamp.rotation > -5f && lamp.rotation < 5f && lamp.rotation != -5f);
        assertEquals(-0.6f, lamp.posY, 1e-6f);
    }
}
