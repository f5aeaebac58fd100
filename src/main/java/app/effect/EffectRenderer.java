/*
 * GL renderer that owns a list of EffectWrapper objects and drives them from the GLSurfaceView
 * callbacks, which Android runs on the GL thread. This class only reads context and effectItems
 * and only clears needsRebuild. When needsRebuild is set, the next onDrawFrame builds new wrappers
 * from the configs and releases the previous ones. It then initializes any wrapper not yet set up
 * using the stored view size, draws each one and throttles the frame rate. The surface callbacks
 * forward creation and resizing to every current effect.
 */
package app.effect;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effect.particle.ParticleDef;
import app.effect.particle.ParticleOptions;
import colorgrade.ColorGradeItem;
import paper.PaperEffectConfig;

/** Effect渲染器 - 管理多个Effect的生命周期 */
public final class EffectRenderer implements GLSurfaceView.Renderer {
  public Context context;

  /** 当前激活的Effect列表 */
  public ArrayList<EffectWrapper> activeEffects;

  /** 视图宽度 */
  public int viewWidth;

  /** 视图高度 */
  public int viewHeight;

  /** Effect配置列表 */
  public ArrayList<EffectConfig> effectItems;

  /** 标记是否需要重建Effect列表 */
  public boolean needsRebuild = false;

  /** 待销毁的旧Effect列表（在GL线程中安全销毁） */
  public ArrayList<EffectWrapper> retiredEffects;

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    if (activeEffects != null) {
      for (EffectWrapper effectContainer : activeEffects) {
        if (effectContainer.effect != null) {
          effectContainer.effect.onSurfaceCreated(); // 初始化OpenGL资源
        }
      }
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    viewWidth = width;
    viewHeight = height;
    if (activeEffects != null) {
      for (EffectWrapper effectContainer : activeEffects) {
        if (effectContainer.effect != null) {
          effectContainer.effect.onSurfaceChanged(width, height);
        }
        // The wrapper is marked initialized even when effect is null, so the draw loop never
        // retries it.
        effectContainer.initialized = true;
      }
    }
  }

  public long lastFrameTime = 0;

  @Override
  public void onDrawFrame(GL10 gl) {
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    // Clean up old effects if rebuild is needed
    if (needsRebuild && context != null) {
      // 清理旧的Effect列表
      retiredEffects = activeEffects;
      // The previous list is parked in retiredEffects and released further down in this same call,
      // before the draw loop runs.
      if (effectItems != null) {
        activeEffects = new ArrayList<>();
        for (int i = 0; i < effectItems.size(); ++i) {
          EffectWrapper effectContainer = null;
          EffectConfig config = effectItems.get(i);
          if (config != null) {
            // Only three config kinds map to a wrapper type: 0 for the particle configs, 1 for
            // ColorGradeItem and 10 for PaperEffectConfig. Null configs and any other kind are
            // skipped.
            if (config instanceof ParticleDef || config instanceof ParticleOptions) {
              effectContainer = new EffectWrapper(context, 0, config);
            } else if (config instanceof ColorGradeItem) {
              effectContainer = new EffectWrapper(context, 1, config);
            } else if (config instanceof PaperEffectConfig) {
              effectContainer = new EffectWrapper(context, 10, config);
            } else {
              continue;
            }
            activeEffects.add(effectContainer);
          }
        }
      }
      needsRebuild = false;
    }

    // 销毁旧Effect资源（在GL线程中）
    if (retiredEffects != null) {
      for (EffectWrapper effectContainer : retiredEffects) {
        if (effectContainer.effect != null) {
          effectContainer.effect.release();
          effectContainer.effect = null;
        }
      }
      retiredEffects.clear();
      retiredEffects = null;
    }

    if (activeEffects != null) {
      for (EffectWrapper effectContainer : activeEffects) {

        // 初始化Effect（如果尚未初始化）
        if (!effectContainer.initialized) {
          // Wrappers built during a rebuild arrive here uninitialized and get their surface setup
          // with the size last given to onSurfaceChanged. Before any onSurfaceChanged call, that
          // size is 0 by 0.
          int savedWidth = viewWidth;
          int savedHeight = viewHeight;
          if (effectContainer.effect != null) {
            effectContainer.effect.onSurfaceCreated(); // 初始化OpenGL资源
          }
          if (effectContainer.effect != null) {
            effectContainer.effect.onSurfaceChanged(savedWidth, savedHeight);
          }
          effectContainer.initialized = true;
        }

        // 渲染
        if (effectContainer.effect != null) {
          // An exception from one effect is printed and swallowed, so the remaining effects still
          // draw this frame.
          try {
            effectContainer.effect.onDrawFrame();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    }

    // 帧率限制（避免CPU占用过高）
    long currentTime = System.currentTimeMillis();
    // The first frame has no previous timestamp and yields -1, which skips sleeping. The interval
    // runs between the ends of successive draws, so it includes the previous sleep.
    long frameTime = lastFrameTime > 0 ? (currentTime - lastFrameTime) : -1;
    lastFrameTime = currentTime;

    // 如果帧率过高，适当睡眠以降低CPU占用
    if (frameTime > 0 && frameTime < 16) {
      // Sleep is capped at 5 ms: a 14 ms interval sleeps 2 ms, and a 3 ms interval sleeps 5 ms.
      long sleepTime = Math.min(5, 16 - frameTime);
      try {
        Thread.sleep(sleepTime);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
