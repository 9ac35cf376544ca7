/*
 * Works as a TypeEvaluator for PointF animation values. It returns the straight-line blend of
 * start and end at the given fraction, either in a new point or in the reuse point if one was
 * supplied.
 */
package ui.elastic;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {

  public PointF reusePoint;

  public PointFEvaluator() {
  }

  public PointFEvaluator(PointF reusePoint) {
    this.reusePoint = reusePoint;
  }

  @Override
  public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
    //1. x轴方向移动的距离 = 0 + (自定义的终点x坐标-起点x坐标)*时间百分比fraction;
    //2. y轴方向移动的距离 = 0 + (自定义的终点y坐标-起点y坐标)*时间百分比fraction;
    //3. 则实际坐标移动的距离是（startValue.x + (endValue.x - startValue.x) * fraction）;
    //M1 = P0 + (P1 - P0) * t  M1 =（x,y） 是点的移动轨迹。
    float x = startValue.x + (endValue.x - startValue.x) * fraction;
    float y = startValue.y + (endValue.y - startValue.y) * fraction;

    // A supplied point is overwritten on every call; for example, fraction 0.25 from (0,0) to
    // (8,4) gives (2,1).
    if (reusePoint != null) {
      reusePoint.set(x, y);
      return reusePoint;
    } else {
      return new PointF(x, y);
    }
  }

}
