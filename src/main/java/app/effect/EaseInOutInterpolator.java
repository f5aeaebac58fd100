/*
 * Gives a trapezoid curve: the output rises linearly from 0 to 1 until easeInEnd, holds at 1, then
 * falls linearly to 0 between easeOutStart and input 1.
 */
package app.effect;

import android.view.animation.Interpolator;

/** 自定义出入变速器 */
public final class EaseInOutInterpolator implements Interpolator {
  /** 第一次动画百分比限制 */
  public final float easeInEnd;

  /** 第二次动画百分比限制 */
  public final float easeOutStart;

  public EaseInOutInterpolator(float input) {
    // The one-argument form is symmetric: 0.2 ramps over 0 to 0.2 and falls over 0.8 to 1, and
    // values above 0.5 are capped at 0.5.
    this.easeInEnd = Math.min(Math.max(input, 0f), 0.5f);
    this.easeOutStart = 1f - this.easeInEnd;
  }

  /**
   * 自定义变速器构造函数
   *
   * @param firstPhasePercentage 第一次动画百分比
   * @param secondPhasePercentage 第二次动画百分比
   */
  public EaseInOutInterpolator(float firstPhasePercentage, float secondPhasePercentage) {
    this.easeInEnd =
        Math.min(
            Math.max(
            // 找到两个百分比最小的那个
            Math.min(firstPhasePercentage, secondPhasePercentage),
                0f),
            1f);
    this.easeOutStart =
        Math.min(
            Math.max(
                // 找到两个百分比最大的那个
                Math.max(firstPhasePercentage, secondPhasePercentage),
                0f),
            1f);
  }

  @Override
  public float getInterpolation(float input) {
    // 渐入阶段：从0升到1
    if (input <= this.easeInEnd && this.easeInEnd > 0) {
      return 1.0f / this.easeInEnd * input;
    }

    // 渐出阶段：从1降到0，其余时间保持1
    if (input >= this.easeOutStart && this.easeOutStart < 1) {
      // Equals (1 - input) / (1 - easeOutStart); with easeOutStart 0.6, input 0.8 gives 0.5.
      return 1f / (1f - this.easeOutStart) + 1f / (this.easeOutStart - 1f) * input;
    }
    return 1f;
  }
}
