/*
 * Maps an integer type code to a newly built LiveEffect and pairs it with an initialized flag that
 * EffectRenderer sets after running the effect's surface setup. Each case either calls a
 * constructor that takes the context or fills an effect's fields by hand. Most cases then hand the
 * EffectConfig to the effect's applyConfig. An unknown code leaves effect null, which the renderer
 * checks before every call.
 */
package app.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Random;

import app.effect.particle.ParticleRenderer;
import base.LiveEffect;
import bokeh.BokehEffect;
import colorgrade.ColorGradeEffect;
import floating.FloatingParticleEffect;
import floating.ParticleSprite;
import glow.GradientGlowEffect;
import glow.LightLeakEffect;
import ripple.RippleEffect;
import snow.SnowEffect;
import sparkle.SparkleEffect;
import tracker.FrameCounterEffect;

/** 效果的包装类，统一Effect的生命周期操作 */
public final class EffectWrapper {
  // 具体的Effect实现 - Effect的具体实例
  public LiveEffect effect;

  // 是否已经初始化
  public boolean initialized = false;

  /**
   * 构造函数
   *
   * @param context Android上下文，用于资源加载
   * @param type Effect的类型标识
   * @param setting Effect的配置对象
   */
  public EffectWrapper(Context context, int type, EffectConfig setting) {
    // 根据type创建对应的Effect实例，未知类型不创建
    switch (type) {
      // Code 0, which EffectRenderer uses for particle configs, stores the config in the
      // renderer's setting field instead of calling applyConfig.
      case 0:
        effect = new ParticleRenderer(context);
        ((ParticleRenderer) effect).setting = setting;
        break;

      case 1:
        {
          // Allocates two slots each for texture, frame buffer and render buffer ids and three
          // floats for hsv. It clears the animation state and sets needsUpdate so the first frame
          // starts from a known state.
          ColorGradeEffect colorGradeEffect = new ColorGradeEffect();
          colorGradeEffect.textureIds = new int[2];
          colorGradeEffect.frameBufferIds = new int[2];
          colorGradeEffect.renderBufferIds = new int[2];
          colorGradeEffect.hsv = new float[3];
          colorGradeEffect.animating = false;
          colorGradeEffect.animationProgress = 0.0F;
          colorGradeEffect.lastFrameTime = 0L;
          colorGradeEffect.reversed = false;
          colorGradeEffect.needsUpdate = true;
          colorGradeEffect.context = context;
          effect = colorGradeEffect;
          break;
        }

      case 2:
        effect = new LightLeakEffect(context);
        ((LightLeakEffect) effect).applyConfig(setting);
        break;

      case 3:
        {
          // All fields are assigned before applyConfig runs at the end of this case, so they
          // already hold these defaults when the config is applied.
          GradientGlowEffect glowEffect = new GradientGlowEffect();
          glowEffect.duration = 10000;
          glowEffect.segmentCount = 32;
          glowEffect.intensity = 0.8F;
          glowEffect.context = context;
          glowEffect.blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          glowEffect.blurPaint.setMaskFilter(new BlurMaskFilter(65.0F, BlurMaskFilter.Blur.NORMAL));
          glowEffect.path = new Path();
          int[][] gradientColors = new int[4][];
          glowEffect.gradientColors = gradientColors;
          gradientColors[0] = new int[] {-1859932, -833961};
          gradientColors[1] = new int[] {-7764505, -10133506};
          gradientColors[2] = new int[] {-4726470, -6900170};
          gradientColors[3] = new int[] {-4077871, -7431773};
          // With these breakpoints, the EaseInOutInterpolator rises from 0 to 1 over the first
          // half, holds at 1 until 0.6, then falls to 0 by the end.
          glowEffect.interpolator = new EaseInOutInterpolator(0.5F, 0.6F);
          effect = glowEffect;
          glowEffect.applyConfig(setting);
          break;
        }

      case 4:
        effect = new SparkleEffect(context);
        ((SparkleEffect) effect).applyConfig(setting);
        break;

      case 5:
        effect = new BokehEffect(context);
        break;

      case 6:
        {
          // Both sprites take the effect itself as their first argument. They are created after
          // the sprites list exists and are added in order before applyConfig.
          FloatingParticleEffect floatingEffect = new FloatingParticleEffect();
          floatingEffect.startPoint = new PointF();
          floatingEffect.endPoint = new PointF();
          floatingEffect.context = context;
          floatingEffect.random = new Random();
          floatingEffect.paint = new Paint();
          floatingEffect.matrix = new Matrix();
          floatingEffect.sprites = new ArrayList<>();
          ParticleSprite firstSprite = new ParticleSprite(floatingEffect, 15, 10000);
          floatingEffect.sprites.add(firstSprite);
          ParticleSprite secondSprite = new ParticleSprite(floatingEffect, 10, 6000);
          floatingEffect.sprites.add(secondSprite);
          effect = floatingEffect;
          floatingEffect.applyConfig(setting);
          break;
        }

      case 7:
        effect = new FrameCounterEffect(context);
        ((FrameCounterEffect) effect).applyConfig(setting);
        break;

      case 8:
        {
          // Lists and rectangles are created up front, so the ripple effect starts with empty
          // collections.
          RippleEffect rippleEffect = new RippleEffect();
          rippleEffect.context = context;
          rippleEffect.ripples = new ArrayList<>();
          rippleEffect.bounds = new RectF();
          rippleEffect.clipBounds = new Rect();
          rippleEffect.pendingRipples = new ArrayList<>();
          effect = rippleEffect;
          rippleEffect.applyConfig(setting);
          break;
        }

      case 9:
        effect = new SimpleEffect(context);
        break;

      case 10:
        effect = new SnowEffect(context);
        ((SnowEffect) effect).applyConfig(setting);
        break;

      default:
        break;
    }
  }
}
