/*
 * Renders an OpenGL ES 2.0 particle effect. The first draw after needsLoad is set builds textures
 * and a particle list from the current setting: bundled drawable frames for a ParticleDef, or user
 * pictures for ParticleOptions. Every draw then advances each particle's timing and animation and
 * draws it as one textured quad. Accelerometer readings are copied into gravity and handed to
 * SensorParticle instances. onPause, onResume and onScreenChanged set timestamps and one-shot
 * flags that the next draw consumes to shift paused time or fade particles in or out over 500 ms.
 * onSurfaceCreated must run before draw so that the program and attribute handles exist.
 */
package app.effect.particle;

import com.zalmerix.launcher.R;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import app.effect.EffectConfig;
import app.effect.TextPathSetting;
import gl.BufferUtils;
import imaging.BitmapUtils;
import path.PathData;
import render.InteractiveEffect;
import sort.ZOrderComparator;
import textures.TextureUtils;
import tracking.EventTracker;
import util.AppUtils;

// Renderer for particle effects
public final class ParticleRenderer extends InteractiveEffect implements SensorEventListener {
    /**
     * Guards particles between sorting in draw, the picture effect's reload, hit testing in onTap
     * and registerSensor.
     */
    public final Object lock = new Object ();
    /**
     * Used for resources, preferences, the sensor service and the media store; release sets it to
     * null.
     */
    public Context context;
    /**
     * Filled by BufferUtils.createProgram with the two shader names, which destroy deletes.
     */
    public final int[] shaderHandles = new int[2];
    public int program;
    public int mvpMatrixHandle;
    public int alphaHandle;
    public int positionHandle;
    public int texCoordsHandle;
    /**
     * GL texture names for the current effect, index-aligned with textureWidths and
     * textureHeights; an entry is 0 when its frame could not be decoded.
     */
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    /**
     * The three matrices are recomputed for every particle in draw and hold nothing between
     * particles.
     */
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public int viewWidth;
    public int viewHeight;
    /**
     * Width divided by height; x positions span [-aspectRatio, aspectRatio] while y spans [-1, 1].
     */
    public float aspectRatio;
    /**
     * Overwritten for each particle in draw with the quad's horizontal half-size.
     */
    public float scaleX;
    /**
     * Four xyz vertices in triangle-strip order: top-left, bottom-left, top-right, bottom-right.
     * draw rewrites the x and y values per particle, and every z stays 0.
     */
    public final float[] quadVertices = {-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
    public FloatBuffer vertexBuffer;
    /**
     * UV pairs in the same vertex order as quadVertices; draw rewrites them to mirror the image.
     */
    public final float[] quadTexCoords = {0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
    public FloatBuffer texCoordBuffer;
    /**
     * Read by draw, onTap and registerSensor; the factory branch of draw replaces the whole list
     * rather than clearing it.
     */
    public ArrayList<Particle> particles = new ArrayList<>();
    public int[] particleResIds;
    /**
     * Default count until a setting supplies one; the factory branch overwrites it with the number
     * it actually created.
     */
    public int particleCount = 10;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * Latest accelerometer x, y and z, written on the sensor callback and read in draw.
     */
    public final float[] gravity;
    public EffectConfig setting;
    /**
     * draw returns before any GL work while this is false; no shown code resets it once it is
     * true.
     */
    public boolean loaded = false;
    public float touchXNorm;
    public float touchYNorm;
    /**
     * Time of the last onPause, or 0 if there has been none; draw adds the paused span to each
     * particle's start time.
     */
    public long touchTimeMillis = 0;
    /**
     * Starts true so the first draw loads the effect; draw clears it after one load attempt,
     * whether or not that attempt succeeds.
     */
    public boolean needsLoad = true;
    /**
     * One-shot flag set by onResume and cleared at the end of the next draw.
     */
    public boolean touchReleased = false;
    /**
     * selected and deselected are set by onScreenChanged, start the fade-in or fade-out in the
     * next draw, and are then cleared.
     */
    public boolean selected = false;
    public boolean deselected = false;
    public final ZOrderComparator zOrder = new ZOrderComparator (2);
    /**
     * Prevents double registration and lets unregisterSensor do nothing when the listener was
     * never added.
     */
    public boolean sensorRegistered;

    /**
     * The float buffers are built once from the quad arrays and refilled in place on every draw.
     * sensorManager and accelerometer stay null when there is no context or no accelerometer, and
     * the sensor methods check accelerometer before using them.
     */
    public ParticleRenderer(Context context) {
        this.context = context;
        this.texCoordBuffer = BufferUtils.createFloatBuffer (this.quadTexCoords);
        this.vertexBuffer = BufferUtils.createFloatBuffer (this.quadVertices);
        if (this.context != null)
            this.sensorManager = (SensorManager) this.context.getSystemService (Context.SENSOR_SERVICE);
        if (this.sensorManager != null)
            this.accelerometer = this.sensorManager.getDefaultSensor (Sensor.TYPE_ACCELEROMETER);
        this.gravity = new float[3];
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        // Only the stored size and ratio change; the projection is rebuilt per particle in draw,
        // so no GL work is needed here. Example: 1080x1920 gives an aspectRatio of 0.5625.
        if (this.viewHeight == height && this.viewWidth == width) {
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        this.aspectRatio = (float) width / height;

    }

    @Override
    public final void onPause() {
        // The timestamp lets draw move each particle's start time forward on resume, so an
        // animation continues from where it stopped instead of jumping ahead.
        this.touchTimeMillis = System.currentTimeMillis ();
    }

    @Override
    public final void onResume() {
        // Consumed by the next draw, which applies the pause shift to every particle once.
        this.touchReleased = true;
    }

    @Override
    public final boolean onTouch(MotionEvent event, int[] mp) {
        // The action is read but not acted on, and returning false leaves the event unconsumed.
        event.getAction ();

        return false;
    }

    @Override
    public final void onTap(float xpos, float ypos, int[] mp) {
        // Hit testing applies only to picture effects.
        if (setting instanceof ParticleOptions) {
            // mp is the offset of the view origin, so the tap becomes view-relative first.
            xpos -= mp[0];
            ypos -= mp[1];
            float halfWidth = this.viewWidth / 2.0F;
            // Maps the tap into the space of the particle bounds, with y pointing up. Example:
            // view 1080x1920, mp {0,0}, tap (810, 480): halfWidth 540 gives x = 270/540*0.5625 =
            // 0.28125; halfHeight 960 gives y = 480/960 = 0.5.
            this.touchXNorm = (xpos - halfWidth) / halfWidth * this.aspectRatio;
            float halfHeight = this.viewHeight / 2.0F;
            this.touchYNorm = (halfHeight - ypos) / halfHeight;

            synchronized (lock) {
                for (Particle pa : particles) {
                    // The product is the alpha draw passes to the shader, so a fully faded
                    // particle cannot be hit.
                    if (pa.lifeFactor * pa.baseScale != 0.0F) {
                        RectF bounds = pa.bounds;
                        // Requires non-empty bounds (top above bottom because y points up) and
                        // uses half-open edges. The first hit records one tracking event and ends
                        // the search.
                        if (bounds.left < bounds.right && bounds.bottom < bounds.top &&
                                this.touchXNorm >= bounds.left && this.touchXNorm < bounds.right &&
                                this.touchYNorm >= bounds.bottom && this.touchYNorm < bounds.top) {
                            EventTracker.track (this.context, "picture_disc");
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onScreenChanged(int selectId, int lastId) {
        if (setting instanceof ParticleOptions) {
            ParticleOptions opt = (ParticleOptions) setting;
            // A stored index of -2 always selects. -1 selects only when selectId equals lastId.
            // Any other value selects only when it equals selectId. Exactly one of the two flags
            // is set in every case.
            int index = prefs.LiveEffectPrefs.getHomePage (this.context, opt.name);

            if (index == -2) {
                selected = true;
                deselected = false;
            } else {
                if (index == -1) {
                    if (selectId == lastId) {
                        selected = true;
                        deselected = false;
                    } else {
                        selected = false;
                        deselected = true;
                    }

                } else {
                    if (index == selectId) {
                        selected = true;
                        deselected = false;
                    } else {
                        selected = false;
                        deselected = true;
                    }
                }
            }
        }
    }

    @Override
    public final void onSurfaceCreated() {
        // build the shader program from two raw resources
        this.program = BufferUtils.createProgram (AppUtils.readRawText (R.raw.particle_vertex_shader, this.context),
                AppUtils.readRawText (R.raw.particle_fragment_shader, this.context), this.shaderHandles);
        // These names must match the shader sources; glGetAttribLocation and glGetUniformLocation
        // return -1 for a name the program lacks.
        this.mvpMatrixHandle = GLES20.glGetUniformLocation (this.program, "uMVPMatrix");
        this.positionHandle = GLES20.glGetAttribLocation (this.program, "a_Position");
        this.texCoordsHandle = GLES20.glGetAttribLocation (this.program, "a_TexCoords");
        this.alphaHandle = GLES20.glGetAttribLocation (this.program, "a_Alpha");
    }

    /**
     * Loads the effect lazily because texture creation needs the current GL context, then updates
     * and draws every particle in z order. The whole body must run on the GL thread.
     */
    @Override
    public final void draw() {
        if (this.needsLoad) {
            // Old textures and the sensor listener are dropped before a reload, so switching
            // effects does not keep the previous effect's GL names or listener.
            deleteTextures ();
            unregisterSensor ();

            // The labeled block lets the picture branch abort with break load; needsLoad is still
            // cleared below, and loaded keeps its earlier value.
            load:
            if (this.setting != null) {
                String effectId = this.setting.name;
                // The id "none" loads nothing.
                if (!TextUtils.equals (effectId, "none")) {
                    // The default quad scale, used only by the picture branch.
                    float scale = 0.8F;
                    if (this.setting instanceof ParticleDef) {
                        ParticleDef particleSetting = (ParticleDef) this.setting;

                        this.particleResIds = particleSetting.frames;
                        this.particleCount = particleSetting.particleCount;
                        // The list is cleared here without the lock, unlike the picture branch.
                        this.particles.clear ();

                        if (this.particleResIds != null && this.particleResIds.length > 0) {
                            // Create textures for each particle resource
                            textureIds = new int[particleResIds.length];
                            textureWidths = new int[particleResIds.length];
                            textureHeights = new int[particleResIds.length];
                            int[] textureSize = new int[2];

                            // Creates one texture per frame resource. textureSize is reused across
                            // iterations, so a frame that fails keeps the size recorded for the
                            // previous frame (0 for the first).
                            for (int i = 0; i < particleResIds.length; i++) {
                                int textureId = 0;
                                int[] textures = new int[1];
                                GLES20.glGenTextures (1, textures, 0);
                                if (textures[0] != 0) {
                                    BitmapFactory.Options opts = new BitmapFactory.Options ();
                                    // Decodes at the resource's native pixel size instead of
                                    // scaling it for screen density.
                                    opts.inScaled = false;
                                    Bitmap bitmap = BitmapFactory.decodeResource (context.getResources (), particleResIds[i], opts);
                                    if (null != bitmap) {
                                        textureSize[0] = bitmap.getWidth ();
                                        textureSize[1] = bitmap.getHeight ();

                                        GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, textures[0]);
                                        // The mipmap minification filter depends on the
                                        // glGenerateMipmap call after the upload; clamping keeps
                                        // edge texels from wrapping onto the opposite side.
                                        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                                        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                                        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                                        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                                        GLUtils.texImage2D (GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                                        GLES20.glGenerateMipmap (GLES20.GL_TEXTURE_2D);
                                        // The bitmap can be recycled here because texImage2D has
                                        // already copied its pixels into GL.
                                        bitmap.recycle ();
                                        GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, 0);

                                        textureId = textures[0];
                                    } else {
                                        // A frame that cannot be decoded gives up its texture name
                                        // and is recorded as 0.
                                        GLES20.glDeleteTextures (1, textures, 0);
                                    }
                                }

                                this.textureIds[i] = textureId;
                                this.textureWidths[i] = textureSize[0];
                                this.textureHeights[i] = textureSize[1];
                            }

                            // Some effect ids use a particle factory, the others create their particles directly
                            AppUtils particleFactory = null;
                            if (TextUtils.equals(effectId, "flower3")) {
                                particleFactory = new TypedParticleFactory();
                            } else if (TextUtils.equals(effectId, "leaves7")) {
                                particleFactory = new LeafFallParticle(2);
                            } else if (TextUtils.equals(effectId, "leaves1")) {
                                particleFactory = new LeafSwayParticle(0);
                            } else if (TextUtils.equals(effectId, "leaves4")) {
                                LeafPathParticle leafPath = new LeafPathParticle();
                                particleFactory = leafPath;
                                // leaves4 receives an empty PathData with an empty point list and
                                // bounds.
                                PathData pathData = new PathData(7);
                                pathData.points = new ArrayList<>();
                                pathData.bounds = new RectF();
                                leafPath.pathData = pathData;
                            } else if (TextUtils.equals(effectId, "flower4")) {
                                particleFactory = new LeafSwayParticle(1);
                            } else if (TextUtils.equals(effectId, "leaves0")) {
                                particleFactory = new LeafFallParticle(1);
                            } else if (TextUtils.equals(effectId, "leaves8")) {
                                particleFactory = new LeafFallParticle(0);
                            }

                            // Directly create specific particle effects for some effectIds
                            else if (TextUtils.equals(effectId, "snow")) {
                                // Each direct branch adds particleCount particles that share the
                                // full texture arrays.
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TrailParticle (4, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "rose")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TypedParticle (2, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "rain") || TextUtils.equals(effectId, "raindrops")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TrailParticle (2, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "snow2")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new CurvedParticle (1, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "feather")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new FeatherParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "firefly")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TrailParticle (1, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "blow bubbles")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TrailParticle (0, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "fly_love")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new FlyLoveParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "fly_in_love")) {
                                // Each of the particleCount heads gets seven followers, which are
                                // added before the head, so the list holds particleCount*8 entries
                                // (3 heads give 24). Every head after the first points to the
                                // first head through first.
                                LoveFlyParticle leaderParticle = null;
                                for (int i = 0; i < particleCount; i++) {
                                    LoveFlyParticle particle = new LoveFlyParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    if (i == 0) {
                                        leaderParticle = particle;
                                    } else {
                                        particle.first = leaderParticle;
                                    }
                                    for (int j = 0; j < 7; j++) { // followers trailing this particle
                                        LoveFlyParticle follow = new LoveFlyParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                        follow.leader = particle;
                                        follow.slot = j;
                                        particles.add (follow);
                                    }
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "path_love")) {
                                // Each leader is followed by five children linked both ways
                                // through parent and children, so the list holds particleCount*6
                                // entries.
                                for (int i = 0; i < particleCount; i++) {
                                    PathLoveParticle leaderParticle = new PathLoveParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (leaderParticle);
                                    for (int j = 0; j < 5; j++) { // followers trailing the leader
                                        PathLoveParticle remain = new PathLoveParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                        remain.parent = leaderParticle;
                                        leaderParticle.children.add (remain);
                                        particles.add (remain);
                                    }
                                }
                            } else if (TextUtils.equals(effectId, "one_time_path")) {
                                // particleSetting is cast to TextPathSetting; any other
                                // ParticleDef throws ClassCastException here. Each leader and its
                                // three followers share the same path, scales and offset, giving
                                // particleCount*4 particles.
                                for (int i = 0; i < particleCount; i++) {
                                    PathParticle leaderParticle = new PathParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    leaderParticle.pathData = ((TextPathSetting) particleSetting).path;
                                    leaderParticle.pathScaleX = ((TextPathSetting) particleSetting).scaleX;
                                    leaderParticle.pathScaleY = ((TextPathSetting) particleSetting).scaleY;
                                    leaderParticle.pathOffsetY = ((TextPathSetting) particleSetting).offsetY;
                                    leaderParticle.scaleStart = 0.8F;
                                    particles.add (leaderParticle);

                                    for (int j = 0; j < 3; j++) { // followers trailing the leader
                                        PathParticle remain = new PathParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                        remain.pathData = ((TextPathSetting) particleSetting).path;
                                        remain.pathScaleX = ((TextPathSetting) particleSetting).scaleX;
                                        remain.pathScaleY = ((TextPathSetting) particleSetting).scaleY;
                                        remain.pathOffsetY = ((TextPathSetting) particleSetting).offsetY;
                                        remain.parent = leaderParticle;
                                        leaderParticle.children.add (remain);

                                        // The first two followers start smaller, at 0.6; the third
                                        // starts at 0.8, like the leader.
                                        if (j == 0 || j == 1) {
                                            remain.scaleStart = 0.6F;
                                        } else {
                                            remain.scaleStart = 0.8F;
                                        }
                                        particles.add (remain);
                                    }
                                }
                            } else if (TextUtils.equals(effectId, "shower")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TiltParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "music") || TextUtils.equals(effectId, "rock_music")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new WobblingParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "flower1")) {
                                for (int i = 0; i < particleCount; i++) {
                                    RotatingParticle particle = new RotatingParticle (1, this.textureIds, this.textureWidths, this.textureHeights);
                                    particle.flipped = false;
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "flower2")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new SpinParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "flower5")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new CurvedParticle (0, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "leaves2")) {
                                for (int i = 0; i < particleCount; i++) {
                                    RotatingParticle particle = new RotatingParticle (0, this.textureIds, this.textureWidths, this.textureHeights);
                                    particle.flipped = false;
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "leaves3")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new LeafSpinParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "leaves5")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new VariantParticle (0, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "star")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new BurstParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "peach_blossom2")) {
                                // The first frame goes to one main particle, and the mix uses
                                // frames 1 through length-2, so the last frame is left out.
                                // Example: 5 frames give mix indices 1..3. With a single frame,
                                // copyOfRange(1, 0) throws IllegalArgumentException.
                                int[] mainTextures = Arrays.copyOf (this.textureIds, 1);
                                int[] mainWidths = Arrays.copyOf (this.textureWidths, 1);
                                int[] mainHeights = Arrays.copyOf (this.textureHeights, 1);
                                Particle particle = new TypedParticle (3, mainTextures, mainWidths, mainHeights);
                                particles.add (particle);

                                int[] mixTextures = Arrays.copyOfRange (this.textureIds, 1, this.textureIds.length - 1);
                                int[] mixWidths = Arrays.copyOfRange (this.textureWidths, 1, this.textureIds.length - 1);
                                int[] mixHeights = Arrays.copyOfRange (this.textureHeights, 1, this.textureIds.length - 1);

                                // One main particle plus particleCount-1 mix particles keeps the
                                // total at particleCount.
                                for (int i = 0; i < particleCount - 1; i++) {
                                    Particle mixParticle = new VariantParticle (3, mixTextures, mixWidths, mixHeights);
                                    particles.add (mixParticle);
                                }
                            } else if (TextUtils.equals(effectId, "peach_blossom1") || TextUtils.equals(effectId, "rose2") || TextUtils.equals(effectId, "green_leaves")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TrailParticle (3, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "lotus_lamp")) {
                                int[] mainTextures = Arrays.copyOf (this.textureIds, 1);
                                int[] mainWidths = Arrays.copyOf (this.textureWidths, 1);
                                int[] mainHeights = Arrays.copyOf (this.textureHeights, 1);
                                Particle particle = new LotusLampParticle (mainTextures, mainWidths, mainHeights);
                                particles.add (particle);

                                // As for peach_blossom2, the mix covers frames 1 through length-2.
                                int[] mixTextures = Arrays.copyOfRange (this.textureIds, 1, this.textureIds.length - 1);
                                int[] mixWidths = Arrays.copyOfRange (this.textureWidths, 1, this.textureIds.length - 1);
                                int[] mixHeights = Arrays.copyOfRange (this.textureHeights, 1, this.textureIds.length - 1);

                                for (int i = 0; i < particleCount - 1; i++) {
                                    Particle mixParticle = new VariantParticle (1, mixTextures, mixWidths, mixHeights);
                                    particles.add (mixParticle);
                                }
                            } else if (TextUtils.equals(effectId, "dandelion2")) {
                                for (int i = 0; i < particleCount; i++) {
                                    Particle particle = new TypedParticle (1, this.textureIds, this.textureWidths, this.textureHeights);
                                    particles.add (particle);
                                }
                            } else if (TextUtils.equals(effectId, "meteor")) {
                                // The first two frames feed the fading particles, and frames from
                                // index 2 to the end feed the mix.
                                int[] mainTextures = Arrays.copyOf (this.textureIds, 2);
                                int[] mainWidths = Arrays.copyOf (this.textureWidths, 2);
                                int[] mainHeights = Arrays.copyOf (this.textureHeights, 2);

                                // Integer division. Example: particleCount 10 gives count 3, so 7
                                // fading particles are created and the loop below runs 10-(10-3) =
                                // 3 times.
                                int count = particleCount / 3;

                                for (int i = 0; i < particleCount - count; i++) {
                                    Particle particle = new FadingParticle (mainTextures, mainWidths, mainHeights);
                                    particles.add (particle);
                                }

                                int[] mixTextures = Arrays.copyOfRange (this.textureIds, 2, this.textureIds.length);
                                int[] mixWidths = Arrays.copyOfRange (this.textureWidths, 2, this.textureIds.length);
                                int[] mixHeights = Arrays.copyOfRange (this.textureHeights, 2, this.textureIds.length);

                                for (int i = 0; i < particleCount - (particleCount - count); i++) {
                                    Particle mixParticle = new VariantParticle (2, mixTextures, mixWidths, mixHeights);
                                    particles.add (mixParticle);
                                }
                            } else if (TextUtils.equals(effectId, "cherry_tree")) {
                                int[] mainTextures = Arrays.copyOf (this.textureIds, 1);
                                int[] mainWidths = Arrays.copyOf (this.textureWidths, 1);
                                int[] mainHeights = Arrays.copyOf (this.textureHeights, 1);
                                Particle particle = new StaticParticle (mainTextures, mainWidths, mainHeights);
                                particles.add (particle);

                                // Unlike peach_blossom2 and lotus_lamp, this mix takes every frame
                                // from index 1 to the end.
                                int[] mixTextures = Arrays.copyOfRange (this.textureIds, 1, this.textureIds.length);
                                int[] mixWidths = Arrays.copyOfRange (this.textureWidths, 1, this.textureIds.length);
                                int[] mixHeights = Arrays.copyOfRange (this.textureHeights, 1, this.textureIds.length);

                                for (int i = 0; i < particleCount - 1; i++) {
                                    Particle mixParticle = new TypedParticle (0, mixTextures, mixWidths, mixHeights);
                                    particles.add (mixParticle);
                                }
                            }

                            // The factory path replaces the particle list with a new one instead
                            // of filling the cleared list.
                            if (particleFactory != null) {
                                int[] typeNumbers = particleSetting.typeCounts;
                                int[] textureIndexes = particleSetting.typeFrames;
                                // typeCounts and typeFrames must have the same length; otherwise
                                // this exception propagates out of draw.
                                if (typeNumbers.length != textureIndexes.length) {
                                    throw new IllegalArgumentException ("typeNumbers.length(" + typeNumbers.length
                                            + ") != textureIndexs.length(" + textureIndexes.length + ")");
                                }
                                // create typeNumbers[type] particles of each type
                                ArrayList<Particle> list = new ArrayList<>();
                                int count = 0;
                                // Creates typeCounts[type] particles for each type in order.
                                // Example: {3, 2} gives five particles of types 0, 0, 0, 1, 1, and
                                // particleCount becomes 5.
                                for (int type = 0; type < typeNumbers.length; type++) {
                                    for (int n = 0; n < typeNumbers[type]; n++) {
                                        list.add (particleFactory.createParticle (this.textureIds, this.textureWidths,
                                                this.textureHeights, type, textureIndexes));
                                        count++;
                                    }
                                }
                                this.particles = list;
                                this.particleCount = count;
                                // Among the ParticleDef branches, only the factory path registers
                                // the accelerometer here, and registerSensor checks only the first
                                // particle.
                                registerSensor ();
                            }
                            this.loaded = true;
                        }
                    } else if (this.setting instanceof ParticleOptions) {
                        ParticleOptions opt = (ParticleOptions) this.setting;
                        this.particleCount = opt.particleCount;
                        String imageId = opt.name;

                        // fullPrice options carry their own weight. Otherwise the stored size
                        // level applies: 0 keeps 0.8, 2 gives 1.2, and any other nonzero level
                        // gives 1.0.
                        if (opt.fullPrice) {
                            scale = opt.weight;
                        } else {
                            int sizeLevel = prefs.LiveEffectPrefs.getSizeLevel (this.context, imageId);
                            if (sizeLevel != 0) {
                                scale = sizeLevel == 2 ? 1.2F : 1.0F;
                            }
                        }
                        // Cleared under the lock because onTap may be iterating the same list.
                        synchronized (lock) {
                            this.particles.clear ();
                        }

                        ArrayList<Bitmap> mBitmaps = new ArrayList<>();
                        // A stored picture number of -1 means the effect runs without pictures;
                        // fullPrice options carry the flag directly.
                        boolean noPicture = opt.fullPrice
                                 ? opt.noPicture
                                 : PreferenceManager.getDefaultSharedPreferences (this.context)
                                .getInt ("pref_picture_effect_picture_number_" + imageId, 0) == -1;

                        if (!noPicture) {
                            String[] photoPaths = opt.fullPrice ? opt.names : prefs.LiveEffectPrefs.getPicturePaths (this.context, imageId);
                            // With no paths the load stops, leaving an empty particle list and
                            // loaded unchanged.
                            if (photoPaths == null || photoPaths.length == 0)
                                break load;

                            for (int i = 0; i < photoPaths.length; i++) {
                                File file = new File (photoPaths[i]);
                                // Missing or undecodable files are skipped without error.
                                if (file.exists ()) {
                                    Bitmap decoded = BitmapFactory.decodeFile (photoPaths[i]);
                                    if (decoded != null) {
                                        // Copies each decoded image to a mutable ARGB_8888 bitmap
                                        // before upload.
                                        Bitmap bmp = decoded.copy (Bitmap.Config.ARGB_8888, true);
                                        if (bmp != null)
                                            mBitmaps.add (bmp);
                                    }
                                }
                            }
                            // If no picture could be decoded the load stops, as when no paths
                            // exist.
                            if (mBitmaps.size () == 0)
                                break load;
                            this.textureIds = new int[mBitmaps.size ()];
                            this.textureWidths = new int[mBitmaps.size ()];
                            this.textureHeights = new int[mBitmaps.size ()];
                            int[] textureSize = new int[2];
                            for (int i = 0; i < mBitmaps.size (); i++) {
                                // createTexture writes each bitmap's size into textureSize, which
                                // is copied out before the next iteration overwrites it.
                                this.textureIds[i] = TextureUtils.createTexture (mBitmaps.get (i), textureSize);
                                this.textureWidths[i] = textureSize[0];
                                this.textureHeights[i] = textureSize[1];
                            }
                        } else {
                            // Without pictures, the texture arrays are null for the particles
                            // created below.
                            this.textureIds = null;
                            this.textureHeights = null;
                            this.textureWidths = null;
                        }

                        // These two effects create one particle per decoded picture; picture_disc
                        // keeps the configured count. Example: 3 pictures give 3 particles, and a
                        // no-picture setup gives 0.
                        if (TextUtils.equals (effectId, "picture_paper") ||
                                TextUtils.equals (effectId, "picture_bubbles")) {
                            this.particleCount = mBitmaps.size ();
                        }
                        for (int i = 0; i < this.particleCount; i++) {
                            Particle particle = null;
                            if (TextUtils.equals (effectId, "picture_paper")) {
                                particle = new VariantParticle (4, this.textureIds, this.textureWidths, this.textureHeights);
                            } else if (TextUtils.equals (effectId, "picture_disc")) {
                                // wasExpired starts true, so the first draw of this particle while
                                // it has no frames loads a random gallery picture.
                                particle = new PulseParticle (this.textureIds, this.textureWidths, this.textureHeights);
                                ((PulseParticle) particle).reversed = true;
                                ((PulseParticle) particle).wasExpired = true;
                            } else if (TextUtils.equals (effectId, "picture_bubbles")) {
                                particle = new TypedParticle (4, this.textureIds, this.textureWidths, this.textureHeights);
                            }
                            // An id outside the three picture effects produces null here, and
                            // nothing is added.
                            if (particle != null) {
                                particle.scale = scale;
                                synchronized (lock) {
                                    this.particles.add (particle);
                                }
                            }
                        }
                        this.loaded = true;
                    }
                }
            }
            // Cleared even after a failed or aborted load, so a failure is not retried until
            // something sets needsLoad again.
            this.needsLoad = false;
        }
        if (!this.loaded) {

            return;
        }
        GLES20.glUseProgram (this.program);
        GLES20.glEnable (GLES20.GL_BLEND);
        // Blending with GL_ONE assumes premultiplied alpha, which Android bitmaps uploaded by
        // GLUtils provide.
        GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Every particle samples unit 0; draw only changes which texture is bound to it.
        GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray (this.positionHandle);
        GLES20.glEnableVertexAttribArray (this.texCoordsHandle);

        synchronized (lock) {
            // Draw order follows the comparator, which decides which particle covers which under
            // blending; the loop below runs outside the lock.
            Collections.sort (this.particles, this.zOrder);
        }

        for (int i = 0; i < this.particles.size (); i++) {
            Particle particle = this.particles.get (i);
            // Particle logic processing
            if (this.touchReleased) {
                particle.startTime = this.touchTimeMillis;
                if (particle.startTime != 0) {
                    long curPauseTime = System.currentTimeMillis ();
                    particle.duration += (curPauseTime - particle.startTime); // shift by the paused time
                }
                particle.startTime = 0;
            }
            // Starts a fade-in from the current baseScale. lastTime is backdated so that (now -
            // lastTime)/500 equals the current value. Example: baseScale 0.4 gives lastTime = now
            // - 200, and the fade-in reaches 1 after 300 more ms.
            if (this.selected) {
                if (particle.baseScale != 1.0F) {
                    particle.lastTime = System.currentTimeMillis () - (long) (particle.baseScale * 500.0F);
                    particle.isFinished = true;
                    particle.isActive = false;
                }
            }
            // Mirror of the selected case for fading out. Example: baseScale 1 gives lastTime =
            // now, and the fade-out reaches 0 in 500 ms.
            if (this.deselected) {
                if (particle.baseScale != 0.0F) {
                    particle.lastTime = System.currentTimeMillis () - (long) ((1.0F - particle.baseScale) * 500.0F);
                    particle.isActive = true;
                    particle.isFinished = false;
                }
            }
            // update the particle's state
            {
                if (particle instanceof SensorParticle) {
                    // Sensor-driven particles receive the latest accelerometer vector every frame.
                    particle.setAnchor (this.gravity);
                }

                // The view size is pushed into every particle each frame, so a surface change
                // takes effect without a reload.
                particle.widthScale = (float) this.viewWidth / this.viewHeight;
                particle.heightScale = 1.0F;
                particle.maxAlpha = 2.0F;
                particle.bitmapWidth = this.viewWidth;
                particle.bitmapHeight = this.viewHeight;

                // paused serves as the marker that setupDefaults has already run once for this
                // particle.
                if (!particle.paused) {
                    particle.setupDefaults ();
                    particle.paused = true;
                }

                // An expired particle is flagged visible, which triggers the respawn block below;
                // that block clears the flag, so respawn happens once per expiry.
                if (particle.isExpired ()) {
                    particle.visible = true;
                }

                if (particle.visible) {
                    // A zero start time makes the code below restart the particle's clock at the
                    // current time.
                    particle.duration = 0;

                    particle.randomizeLifetime ();
                    particle.onFinish ();
                    particle.onDestroy ();
                    particle.onResume ();
                    particle.randomizeScale ();
                    // Each amplitude is the absolute range taken right after the step that
                    // randomizes its endpoints. Example: scaleStart 0.8 and scaleEnd 0.5 give 0.3.
                    particle.amplitudeScale = particle.scaleEnd >= particle.scaleStart
                             ? particle.scaleEnd - particle.scaleStart
                             : particle.scaleStart - particle.scaleEnd;

                    particle.initialize ();
                    particle.amplitudeX = particle.xEnd >= particle.xStart
                             ? particle.xEnd - particle.xStart
                             : particle.xStart - particle.xEnd;
                    particle.amplitudeY = particle.yEnd >= particle.yStart
                             ? particle.yEnd - particle.yStart
                             : particle.yStart - particle.yEnd;

                    particle.randomizeRotation ();
                    particle.amplitudeRotation = particle.rotationEnd >= particle.rotationStart
                             ? particle.rotationEnd - particle.rotationStart
                             : particle.rotationStart - particle.rotationEnd;

                    particle.randomizeSpin ();
                    particle.randomizeTint ();
                    particle.onReset ();
                    particle.onStart ();
                    particle.onInit ();
                    particle.onRecycle ();
                    particle.onPause ();
                    // A new frame is picked on respawn only when repeat is false.
                    if (!particle.repeat) {
                        particle.randomizeFrame ();
                    }

                    particle.visible = false;
                }

                if (particle.duration == 0L) {
                    particle.duration = System.currentTimeMillis ();
                }

                // Elapsed milliseconds since the start timestamp. progress is elapsed over
                // lifetime: 1500 ms of a 3000 ms lifetime gives 0.5. A lifetime of 0 or less
                // leaves progress unchanged.
                particle.elapsedTime = (int) (System.currentTimeMillis () - particle.duration);
                if (particle.lifetime > 0) {
                    particle.progress = ((float) particle.elapsedTime) / particle.lifetime;
                }

                particle.updatePositionAndAlpha ();
                particle.updateScale ();
                particle.updateRotation ();

                // spinVelocity is eased between spinStart and spinEnd by the rotation interpolator
                // at the current progress, and later rotates the projection.
                if (particle.isSpinParticle()) {
                    float value = particle.interpolatorRotation.getInterpolation (particle.progress);
                    particle.spinVelocity = Particle.lerp (particle.spinStart, particle.spinEnd, value);
                }

                if (particle.isActive) {
                    // Fades out over 500 ms from lastTime: 250 ms after it, baseScale is 0.5. At 0
                    // it clamps and ends the fade.
                    particle.baseScale = 1.0F - (System.currentTimeMillis () - particle.lastTime) / 500.0F;
                    if (particle.baseScale < 0.0F) {
                        particle.baseScale = 0.0F;
                        particle.isActive = false;
                    }
                }
                if (particle.isFinished) {
                    // Fade-in counterpart: baseScale grows by 1 per 500 ms and stops at 1.
                    particle.baseScale = (System.currentTimeMillis () - particle.lastTime) / 500.0F;
                    if (particle.baseScale > 1.0F) {
                        particle.baseScale = 1.0F;
                        particle.isFinished = false;
                    }
                }

                particle.resetProgress();
                // A particle whose progress still exceeds 1 after resetProgress is skipped for
                // this frame, though it still took part in the updates above.
                if (particle.progress > 1.0F) {
                    continue;
                }
            }

            // draw the particle
            {
                // Update vertex and texture coordinates
                float scale = particle.scale;
                // Half-sizes in normalized units; x is multiplied by the aspect ratio because x
                // spans [-aspect, aspect]. Example: a 108x108 frame on 1080x1920 gives scaleX =
                // 0.1*0.5625 = 0.05625 and scaleY = 108/1920 = 0.05625, so the quad stays square
                // on screen.
                this.scaleX = ((float) particle.getFrameWidth() / this.viewWidth) * this.aspectRatio;
                float scaleY = (float) particle.getFrameHeight() / this.viewHeight;

                float left = -scale * this.scaleX;
                float top = scale * scaleY;
                float right = scale * this.scaleX;
                float bottom = -scale * scaleY;

                // Only x and y change; each vertex's z stays 0 from the initial array.
                quadVertices[0] = left;
                quadVertices[1] = top;
                quadVertices[3] = left;
                quadVertices[4] = bottom;
                quadVertices[6] = right;
                quadVertices[7] = top;
                quadVertices[9] = right;
                quadVertices[10] = bottom;

                // Rewinding both before and after put lets glVertexAttribPointer read from the
                // first vertex.
                vertexBuffer.position(0);
                vertexBuffer.put(quadVertices);
                vertexBuffer.position(0);

                // Update texture coordinates
                quadTexCoords[0] = particle.isScaled() ? 1.0F : 0.0F;
                // With both flags false these lines reproduce the initial coordinates. isScaled
                // swaps u, mirroring the image horizontally, and isAnimated swaps v, mirroring it
                // vertically.
                quadTexCoords[1] = particle.isAnimated() ? 1.0F : 0.0F;
                quadTexCoords[2] = particle.isScaled() ? 1.0F : 0.0F;
                quadTexCoords[3] = particle.isAnimated() ? 0.0F : 1.0F;
                quadTexCoords[4] = particle.isScaled() ? 0.0F : 1.0F;
                quadTexCoords[5] = particle.isAnimated() ? 1.0F : 0.0F;
                quadTexCoords[6] = particle.isScaled() ? 0.0F : 1.0F;
                quadTexCoords[7] = particle.isAnimated() ? 0.0F : 1.0F;

                // Rewound the same way as the vertex buffer so the shader reads from the first
                // pair.
                texCoordBuffer.position(0);
                texCoordBuffer.put(quadTexCoords);
                texCoordBuffer.position(0);

                // model-view-projection transformation
                Matrix.setIdentityM(viewMatrix, 0);
                // Near plane 1 with the eye at z 2 means that at z 0 the visible half-height is
                // 0.5*2 = 1 and the half-width is ratio. Points at x = ±aspect and y = ±1
                // therefore reach the screen edges, matching the space onTap uses.
                float ratio = (float) this.viewWidth / this.viewHeight;
                Matrix.frustumM (this.projectionMatrix, 0, -ratio / 2.0F, ratio / 2.0F, -0.5F, 0.5F, 1.0F, 10.0F);
                // Rotating the projection by spinVelocity degrees about z spins this particle
                // around the screen center. The projection is rebuilt for every particle, so the
                // rotation does not carry over to the next one.
                if (particle.isSpinParticle()) {
                    Matrix.rotateM (this.projectionMatrix, 0, particle.spinVelocity, 0.0F, 0.0F, 1.0F);
                }
                Matrix.setLookAtM (this.viewMatrix, 0, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);

                // particle.alpha is used as the z offset here, moving the quad toward or away from
                // the eye.
                Matrix.translateM (viewMatrix, 0, particle.posX, particle.posY, particle.alpha);
                if (particle.isLotusLampParticle()) {

                    // rotate around the point (velocityX, velocityY)
                    Matrix.translateM (viewMatrix, 0, particle.velocityX, particle.velocityY, 0.0F);
                    Matrix.rotateM (this.viewMatrix, 0, particle.rotation, particle.tintRed, particle.tintGreen, particle.tintBlue);
                    Matrix.translateM (viewMatrix, 0, -particle.velocityX, -particle.velocityY, -0.0F);
                } else {
                    // The rotation axis is taken from the three tint fields as they stand.
                    Matrix.rotateM (this.viewMatrix, 0, particle.rotation, particle.tintRed, particle.tintGreen, particle.tintBlue);
                }
                // The final matrix is projection times view, so each vertex is first placed by the
                // view transform and then projected.
                Matrix.multiplyMM (this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);

                int texture = 0;
                // A PulseParticle without frames draws the shared textureIds. When wasExpired is
                // set, the old textures are deleted and one random gallery picture becomes the
                // only texture; a bind happens only when exactly one texture is present.
                if (particle instanceof PulseParticle)
                {
                    if (((PulseParticle) particle).frames == null) {
                        if (((PulseParticle) particle).wasExpired) {
                            deleteTextures ();
                            loadRandomPicture ();
                            ((PulseParticle) particle).wasExpired = false;
                        }
                        if (textureIds != null && this.textureIds.length == 1) {
                            texture = this.textureIds[0];
                            GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texture);
                        }
                    } else {
                        texture = particle.frames == null ? 0 : particle.frames[particle.frameIndex];
                        GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texture);
                    }
                } else {
                    // frameIndex picks this particle's texture; null frames bind 0.
                    texture = particle.frames == null ? 0 : particle.frames[particle.frameIndex];
                    GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, texture);
                }

                GLES20.glUniformMatrix4fv (this.mvpMatrixHandle, 1, false, this.mvpMatrix, 0);
                // Alpha is a constant attribute value, not an array, and uses the same product
                // that onTap tests.
                GLES20.glVertexAttrib1f (this.alphaHandle, particle.lifeFactor * particle.baseScale);
                // Positions have three floats per vertex and texture coordinates two, both tightly
                // packed.
                GLES20.glVertexAttribPointer (this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
                GLES20.glVertexAttribPointer (this.texCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
                // Drawn with 12/3 = 4 vertices.
                GLES20.glDrawArrays (GLES20.GL_TRIANGLE_STRIP, 0, this.quadVertices.length / 3);
            }
        }
        // The one-shot flags are cleared only after every particle has been processed, including
        // those skipped by continue, so each applies for exactly one frame.
        this.touchReleased = false;
        this.deselected = false;
        this.selected = false;

        // Restores the attribute and blend state so later GL drawing is not affected.
        GLES20.glDisableVertexAttribArray (this.positionHandle);
        GLES20.glDisableVertexAttribArray (this.texCoordsHandle);
        GLES20.glDisable (GLES20.GL_BLEND);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int acc) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType () == Sensor.TYPE_ACCELEROMETER) {
            // Runs on the sensor callback and copies x, y and z into gravity, which draw reads
            // without the lock.
            System.arraycopy (event.values, 0, this.gravity, 0, this.gravity.length);
        }
    }

    @Override
    public final void onStateChanged(int state) {
        // State 0 unregisters and state 1 registers; other values are ignored.
        if (state == 0) {
            unregisterSensor();
        } else if (state == 1) {
            registerSensor ();
        }
    }

    /**
     * Only the first list element decides whether the effect wants the accelerometer, and the list
     * is read under the lock because draw and reload can change it. SENSOR_DELAY_UI keeps the
     * update rate modest.
     */
    public final void registerSensor() {
        synchronized (lock) {
            if (particles != null && particles.size () > 0) {
                Particle particle = particles.get (0);
                if (particle instanceof SensorParticle) {
                    if (this.accelerometer != null && !this.sensorRegistered) {
                        this.sensorManager.registerListener (this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
                        this.sensorRegistered = true;
                    }
                }
            }
        }
    }

    public final void unregisterSensor() {
        // Does nothing when there is no accelerometer or the listener is not registered.
        if (this.accelerometer != null && this.sensorRegistered) {
            this.sensorManager.unregisterListener (this, this.accelerometer);
            this.sensorRegistered = false;
        }
    }


    /**
     * Replaces the textures with a single circular texture cut from a random picture in the device
     * media store, sized to half the shorter view side. It is used by picture_disc when a pulse
     * particle has no frames.
     */
    public final void loadRandomPicture() {
        String picturePath = null;
        Context context = this.context;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver ();

        try {
            // Any exception from the query, such as a SecurityException without storage
            // permission, is caught and printed, and picturePath stays null so no texture is made.
            Cursor imageCursor = contentResolver.query (imageUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID}, null, null, null);
            if (imageCursor != null) {
                if (imageCursor.getCount () > 0) {
                    // Picks a uniform random row between 0 and count-1.
                    imageCursor.moveToPosition (new Random ().nextInt (imageCursor.getCount ()));
                    int dataColumnIndex = imageCursor.getColumnIndex (MediaStore.Images.Media.DATA);

                    // getColumnIndex returns -1 when the column is absent, and the path then stays
                    // null.
                    picturePath = dataColumnIndex >= 0
                             ? imageCursor.getString (dataColumnIndex)
                             : null;
                }
                imageCursor.close ();
            }

        } catch (Throwable s) {
            s.printStackTrace ();
        }
        if (null != picturePath) {
            if (this.setting instanceof ParticleOptions) {
                int width = this.viewWidth;
                int height = this.viewHeight;
                // decode with a sample size that fits the picture to the view
                BitmapFactory.Options options = new BitmapFactory.Options ();
                // A bounds-only decode reads the image dimensions without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile (picturePath, options);
                // Rounds each ratio to the nearest integer and keeps the larger. Example:
                // 4000x3000 into 1080x1920 gives (int)(3.70+0.5) = 4 and (int)(1.56+0.5) = 2, so
                // 4; the decoder rounds the sample size down to a power of two.
                int sampleSize = (int) ((double) options.outWidth / width + 0.5);
                int heightSampleSize = (int) ((double) options.outHeight / height + 0.5);
                if (heightSampleSize > sampleSize) {
                    sampleSize = heightSampleSize;
                }
                // If the bounds decode failed, outWidth is -1 and the ratio truncates to 0, so
                // clamping to 1 keeps inSampleSize valid.
                if (sampleSize <= 1) {
                    sampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                Bitmap scaledBitmap = null;
                try {
                    options.inSampleSize = sampleSize;
                    // A decode failure leaves scaledBitmap null and no texture is created.
                    scaledBitmap = BitmapFactory.decodeFile (picturePath, options);
                } catch (OutOfMemoryError | Exception e) {
                    // the picture is skipped when it can't be decoded
                }
                if (scaledBitmap != null) {
                    // Scaled to half the shorter view side: 540 on a 1080x1920 view.
                    Bitmap resizedBitmap = BitmapUtils.scale (scaledBitmap, Math.min (this.viewWidth, this.viewHeight) / 2);
                    Bitmap circularBitmap = BitmapUtils.cropCircle (resizedBitmap);

                    ParticleOptions particleOptions = (ParticleOptions) this.setting;
                    // The edge size comes from the option for fullPrice settings, otherwise from
                    // preferences with a default of 0.
                    int edgeSize = particleOptions.fullPrice
                             ? particleOptions.edgeValue
                             : PreferenceManager.getDefaultSharedPreferences (this.context)
                            .getInt ("pref_picture_effect_edge_" + particleOptions.name, 0);
                    Bitmap finalBitmap = PictureEffectSettingActivity.applyEffect (this.context, circularBitmap, edgeSize);

                    // Only the id array is replaced; textureWidths and textureHeights keep their
                    // previous contents.
                    this.textureIds = new int[1];
                    this.textureIds[0] = TextureUtils.createTexture (finalBitmap, null);
                }
            }
        }
    }

    /**
     * Needs the GL context current: textures, both shaders and the program are deleted before
     * release drops the remaining references.
     */
    @Override
    public final void destroy() {
        deleteTextures ();
        GLES20.glUseProgram (0); // Reset GL state.
        GLES20.glDeleteShader (this.shaderHandles[0]);
        GLES20.glDeleteShader (this.shaderHandles[1]);
        GLES20.glDeleteProgram (this.program);

        release();
    }

    @Override
    public final void release() {
        // Unregistering comes first because it needs sensorManager, which is set to null just
        // below.
        unregisterSensor();

        this.context = null;
        this.sensorManager = null;
        this.accelerometer = null;

        this.vertexBuffer = null;
        this.texCoordBuffer = null;
        this.setting = null;
    }

    /**
     * Deletes every stored name, including zero entries, which glDeleteTextures ignores. Setting
     * the array to null makes a second call do nothing; the width and height arrays are left as
     * they are.
     */
    public final void deleteTextures() {
        if (textureIds != null && this.textureIds.length > 0) {
            GLES20.glDeleteTextures (this.textureIds.length, this.textureIds, 0);
            this.textureIds = null;
        }
    }
}
