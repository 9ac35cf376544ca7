package ui.elastic;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * ElasticAnimator is a subclass of {@link ValueAnimator} that animates between a given point and the pivot
 * of an {@link ElasticShape}.
 */

public class ElasticAnimator extends ValueAnimator {

  public ElasticShape imgElastic;

  public ElasticAnimator() {
    super();
    // This evaluator has no reuse point, so each animation frame gets a new PointF.
    setEvaluator(new PointFEvaluator());
    setInterpolator(new AccelerateDecelerateInterpolator());
  }

  public void setElastic(ElasticShape imgElastic) {
    this.imgElastic = imgElastic;
    if(imgElastic == null) {
      throw new IllegalArgumentException("IMGElastic cannot be null.");
    }
  }

  public void animateToPivot(float pivotX, float pivotY){
    // imgElastic must be set first. The animation runs from the given point to the shape's current
    // pivot object.
    setObjectValues(new PointF(pivotX, pivotY), imgElastic.getPivot());
    start();
  }


  public ElasticAnimator(ElasticShape imgElastic) {
    this();
    setElastic(imgElastic);
  }
}
