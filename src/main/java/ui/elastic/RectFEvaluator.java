/*
 * Works as an animator's TypeEvaluator for RectF values, interpolating each edge on its own
 * between start and end at the animation fraction.
 */
package ui.elastic;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

//自定义矩形评估
public class RectFEvaluator implements TypeEvaluator<RectF> {

  public RectF reuseRect;

  public RectFEvaluator() {
  }

  public RectFEvaluator(RectF reuseRect) {
    this.reuseRect = reuseRect;
  }

  @Override
  public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
    float left = startValue.left + (endValue.left - startValue.left) * fraction;
    float top = startValue.top + (endValue.top - startValue.top) * fraction;
    float right = startValue.right + (endValue.right - startValue.right) * fraction;
    float bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
    // Without a reuse rectangle each call allocates a new one; with one, the same object is
    // mutated and returned, so fraction 0.5 from left 0 to left 10 sets left to 5.
    if(reuseRect == null) {
      return new RectF(left, top, right, bottom);
    } else {
      reuseRect.set(left, top, right, bottom);
      return reuseRect;
    }
  }
}
