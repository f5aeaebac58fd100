/*
 * Models the four sides of one rectangle. Each enum constant stores its side's coordinate in the
 * mutable position field. Because enum constants are singletons, those four values are shared
 * process-wide, and every method reads the other sides through LEFT, TOP, RIGHT and BOTTOM.
 * setPositionFromRatio and clampPosition move one side while keeping width divided by height equal
 * to ratio and each dimension at least 40. isBlockedBy, isNearEdge and snapToEdge test or move a
 * side against the bounding maxRect.
 */
package app.edge;

import android.graphics.Rect;
import android.support.v4.media.MathHelpers;

/** 边缘侧 */
public enum EdgeSide {
  LEFT,
  TOP,
  RIGHT,
  BOTTOM;

  /** 侧边位置 */
  public float position;

  /** 侧边是否在最大框之外 */
  public static boolean isOutside(Rect maxRect, float top, float left, float bottom, float right) {
    // Arguments run top, left, bottom, right, and a coordinate lying exactly on a maxRect edge
    // counts as inside.
    return (top < maxRect.top
        || left < maxRect.left
        || bottom > maxRect.bottom
        || right > maxRect.right);
  }

  /** 根据比例移动侧边 */
  public final void setPositionFromRatio(float ratio) {
    // Treats ratio as width over height: LEFT with top 0, bottom 50, right 200 and ratio 2 becomes
    // 200 - 50 * 2 = 100. TOP divides by ratio, so ratio 0 gives no usable position.
    float left = LEFT.position;
    float top = TOP.position;
    float right = RIGHT.position;
    float bottom = BOTTOM.position;
    switch (ordinal()) {
      case 0:
        position = right - (bottom - top) * ratio;
        break;
      case 1:
        position = bottom - (right - left) / ratio;
        break;
      case 2:
        position = MathHelpers.diffMulAdd(bottom, top, ratio, left);
        break;
      case 3:
        position = MathHelpers.diffDivAdd(right, left, ratio, top);
        break;
    }
  }

  /** 确定侧边位置 */
  public final void clampPosition(
      Rect maxRect, float xClamp, float yClamp, float clampRange, float ratio) {
    // A proposal within clampRange of its maxRect edge, or beyond that edge, snaps to it;
    // otherwise it is limited so the box stays at least 40 on both axes. LEFT example:
    // maxRect.left 0, clampRange 20, right 100, ratio 2 and xClamp 95 give maxX 60. The implied
    // height (100 - 95) / 2 is under 40, so the ratio limit is 100 - 80 = 20. The minimum is 20, a
    // box 80 wide and 40 high.
    float newPosition;
    switch (ordinal()) {
      case 0:
        {
          // 离最大框边缘足够近时直接贴齐
          newPosition = maxRect.left;
          if (!(xClamp - newPosition < clampRange)) {
            // 否则与对边保持至少40的距离
            float right = RIGHT.position;
            float maxX = right - 40;
            // A limit that does not apply becomes positive infinity, so Math.min ignores it.
            newPosition =
                Math.min(
                    xClamp,
                    Math.min(
                        xClamp >= maxX ? maxX : Float.POSITIVE_INFINITY,
                        (right - xClamp) / ratio <= 40
                            ? right - ratio * 40
                            : Float.POSITIVE_INFINITY));
          }
          break;
        }
      case 1:
        {
          newPosition = maxRect.top;
          // (bottom - yClamp) * ratio is the width implied by the new height, and bottom - 40 /
          // ratio keeps that width at 40.
          if (!(yClamp - newPosition < clampRange)) {
            float bottom = BOTTOM.position;
            float maxY = bottom - 40;
            newPosition =
                Math.min(
                    yClamp,
                    Math.min(
                        yClamp >= maxY ? maxY : Float.POSITIVE_INFINITY,
                        (bottom - yClamp) * ratio <= 40
                            ? bottom - 40 / ratio
                            : Float.POSITIVE_INFINITY));
          }
          break;
        }
      case 2:
        {
          newPosition = maxRect.right;
          // The right and bottom sides mirror this with Math.max and negative infinity.
          if (!(newPosition - xClamp < clampRange)) {
            float left = LEFT.position;
            float minX = left + 40;
            newPosition =
                Math.max(
                    xClamp,
                    Math.max(
                        xClamp <= minX ? minX : Float.NEGATIVE_INFINITY,
                        (xClamp - left) / ratio <= 40
                            ? ratio * 40 + left
                            : Float.NEGATIVE_INFINITY));
          }
          break;
        }
      case 3:
        {
          newPosition = maxRect.bottom;
          if (!(newPosition - yClamp < clampRange)) {
            float top = TOP.position;
            float minY = top + 40;
            newPosition =
                Math.max(
                    yClamp,
                    Math.max(
                        (yClamp - top) * ratio <= 40
                            ? 40 / ratio + top
                            : Float.NEGATIVE_INFINITY,
                        yClamp <= minY ? minY : Float.NEGATIVE_INFINITY));
          }
          break;
        }
      default:
        return;
    }
    position = newPosition;
  }

  /** 检测某个边是否阻塞了目前边的形状改变 */
  public final boolean isBlockedBy(EdgeSide blockedSide, Rect maxRect, float ratio) {
    // Places blockedSide on its maxRect edge and subtracts that same signed distance from the side
    // opposite it. It then recomputes this side from ratio and reports whether the resulting box
    // leaves maxRect.
    float distance;

    // 阻塞边贴齐最大框需要移动的距离
    float sidePosition = blockedSide.position;
    switch (blockedSide.ordinal()) {
      case 0:
        distance = maxRect.left - sidePosition;
        break;
      case 1:
        distance = maxRect.top - sidePosition;
        break;
      case 2:
        distance = maxRect.right - sidePosition;
        break;
      case 3:
        distance = maxRect.bottom - sidePosition;
        break;
      default:
        distance = 0;
    }

    switch (ordinal()) {
      case 0:
        if (blockedSide.equals(TOP)) {
          float top = maxRect.top;
          // With maxRect.top 0, TOP 10, BOTTOM 110, RIGHT 300 and ratio 2, distance is -10, bottom
          // becomes 120 and left is 300 - 240 = 60.
          float bottom = BOTTOM.position - distance;
          float right = RIGHT.position;

          return isOutside(maxRect, top, right - (bottom - top) * ratio, bottom, right);
        } else if (blockedSide.equals(BOTTOM)) {
          float bottom = maxRect.bottom;
          float top = TOP.position - distance;
          float right = RIGHT.position;

          return isOutside(maxRect, top, right - (bottom - top) * ratio, bottom, right);
        }
        break;
      case 1:
        if (blockedSide.equals(LEFT)) {
          float left = maxRect.left;
          float right = RIGHT.position - distance;
          float bottom = BOTTOM.position;

          return isOutside(maxRect, bottom - (right - left) / ratio, left, bottom, right);
        } else if (blockedSide.equals(RIGHT)) {
          float right = maxRect.right;
          float left = LEFT.position - distance;
          float bottom = BOTTOM.position;

          return isOutside(maxRect, bottom - (right - left) / ratio, left, bottom, right);
        }
        break;
      case 2:
        if (blockedSide.equals(TOP)) {
          float top = maxRect.top;
          float bottom = BOTTOM.position - distance;
          float left = LEFT.position;

          return isOutside(maxRect, top, left, bottom, MathHelpers.diffMulAdd(bottom, top, ratio, left));
        } else if (blockedSide.equals(BOTTOM)) {
          float bottom = maxRect.bottom;
          float top = TOP.position - distance;
          float left = LEFT.position;

          return isOutside(maxRect, top, left, bottom, MathHelpers.diffMulAdd(bottom, top, ratio, left));
        }
        break;
      case 3:
        if (blockedSide.equals(LEFT)) {
          float left = maxRect.left;
          float right = RIGHT.position - distance;
          float top = TOP.position;

          return isOutside(maxRect, top, left, MathHelpers.diffDivAdd(right, left, ratio, top), right);
        } else if (blockedSide.equals(RIGHT)) {
          float right = maxRect.right;
          float left = LEFT.position - distance;
          float top = TOP.position;

          return isOutside(maxRect, top, left, MathHelpers.diffDivAdd(right, left, ratio, top), right);
        }
        break;
    }
    // Pairings not handled above, such as a side with itself or with its opposite, report true.
    return true;
  }

  /** 是否该边接近预期边界 */
  public final boolean isNearEdge(Rect maxRect, float threshold) {
    // The gap is measured inward from the matching edge, so a side already past that edge gives a
    // negative gap and counts as near.
    switch (ordinal()) {
      case 0:
        return (this.position - maxRect.left < threshold);
      case 1:
        return (this.position - maxRect.top < threshold);
      case 2:
        return (maxRect.right - this.position < threshold);
      case 3:
        return (maxRect.bottom - this.position < threshold);
    }
    return false;
  }

  /** 该边移动一定数值 */
  public final void shiftPosition(float shift) {
    this.position += shift;
  }

  /** 该侧边返回接近边界的数值并移动到边界 */
  public final float snapToEdge(Rect maxRect) {
    // Returns the signed move, new minus old: LEFT at 12 snapping to maxRect.left 0 returns -12.
    float dis = this.position;

    switch (ordinal()) {
      case 0:
        this.position = maxRect.left;
        break;
      case 1:
        this.position = maxRect.top;
        break;
      case 2:
        this.position = maxRect.right;
        break;
      case 3:
        this.position = maxRect.bottom;
        break;
    }

    return this.position - dis;
  }
}
