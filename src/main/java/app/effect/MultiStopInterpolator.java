/*
 * Android interpolator that maps an input fraction onto a piecewise curve through the given
 * values, which sit at evenly spaced stops from 0 to 1. The constructor computes the stops and the
 * segment width. setSegmentInterpolator can reshape the progress inside one segment.
 * getInterpolation picks the segment, normalizes the input within it and blends that segment's two
 * end values through MathHelpers.
 */
package app.effect;

import android.support.v4.media.MathHelpers;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/** 多端变速器 (允许多个锚点) */
public final class MultiStopInterpolator implements Interpolator {
  /** 每个锚点对应的动画数值 */
  public final float[] values;

  /** 每个锚点的百分比位置值 */
  @Nullable public float[] stops;

  /** 储存每个锚点之间的变速器 */
  @Nullable public Interpolator[] segmentInterpolators;

  /** 每个锚点之间的纵轴范围 */
  public float segmentSize;

  /** 通过所有锚点的动画数值设定 */
  public MultiStopInterpolator(float... values) {
    this.values = values;
    if (this.values.length > 1) {
      this.stops = new float[this.values.length];
      this.segmentInterpolators = new Interpolator[this.values.length - 1];
      // Values (0, 1, 0.5) give segmentSize 0.5 and stops 0, 0.5 and 1. With fewer than two
      // values, stops and segmentInterpolators stay null.
      this.segmentSize = 1f / (this.values.length - 1);
      for (int i = 0; i < this.values.length; i++) {
        this.stops[i] = i * this.segmentSize;
      }
    }
  }

  /** 设定锚点的变速器 */
  public void setSegmentInterpolator(Interpolator interpolator, int segmentIndex) {
    if (this.segmentInterpolators == null || segmentIndex < 0 || segmentIndex >= this.segmentInterpolators.length) {
      return;
    }
    this.segmentInterpolators[segmentIndex] = interpolator;
  }

  @Override
  public float getInterpolation(float input) {
    float current = 0f;

    // 处理没有数值或者只有一个数值的特殊情况
    if (values == null || values.length == 0) {
      return 0f;
    }
    if (values.length == 1) {
      return values[0];
    }

    // 将当前 input 限制在 0 ~ 1 之间
    float currentInput = Math.max(0f, Math.min(input, 1f));

    // 查找最匹配的segment，找不到时使用第一段
    int segmentPosition = 0;
    int searchPosition = 0;
    while (searchPosition < values.length - 1) {
      // A boundary belongs to the first segment that contains it, so input 0.5 with three values
      // lands in segment 0 at fraction 1, not in segment 1 at 0.
      if (currentInput == stops[searchPosition]
          || currentInput == stops[searchPosition + 1]
          || (currentInput > stops[searchPosition]
              && currentInput < stops[searchPosition + 1])) {
        segmentPosition = searchPosition;
        break;
      }
      searchPosition++;
    }

    // 将input数值修改到0到1之间
    float segmentCurrent = (currentInput - stops[segmentPosition]) / segmentSize;

    // 根据获取的input动画值进行插值
    Interpolator interpolator = segmentInterpolators[segmentPosition];
    // Input 0.75 with stops 0, 0.5 and 1 yields fraction (0.75 - 0.5) / 0.5 = 0.5. Without a
    // segment interpolator that fraction goes to MathHelpers as is; otherwise it is reshaped
    // first.
    if (interpolator == null) {
      // 线性变速器
      current =
          MathHelpers.diffMulAdd(
              values[segmentPosition + 1],
              values[segmentPosition],
              segmentCurrent,
              values[segmentPosition]);
    } else {
      // 自定义变速器
      current =
          MathHelpers.diffMulAdd(
              values[segmentPosition + 1],
              values[segmentPosition],
              interpolator.getInterpolation(segmentCurrent),
              values[segmentPosition]);
    }

    return current;
  }
}
