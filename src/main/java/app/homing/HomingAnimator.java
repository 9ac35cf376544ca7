/*
 * Animates between two Homing values on an accelerate-decelerate curve, using a single
 * HomingEvaluator that is kept across runs.
 */
package app.homing;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.Homing;
import anim.HomingEvaluator;

/**
 * 描述：返航动画
 */
public class HomingAnimator extends ValueAnimator {

    public boolean homingDone =false;

    public HomingEvaluator evaluator;

    public HomingAnimator() {
        setInterpolator(new AccelerateDecelerateInterpolator());

    }

    public boolean isHoming(){
        return homingDone;
    }

    public void startHoming(Homing homing, Homing to) {
        setObjectValues(homing, to);
        // The flag is set from Homing.differs after the values are stored, and isHoming returns
        // it; starting the animator is left to the caller.
        homingDone = Homing.differs(homing, to);
    }

    @Override
    public void setObjectValues(Object... values) {
        super.setObjectValues(values);
        // The evaluator is created once and then reused, but it is set again on every call.
        if (null == evaluator) {
            evaluator = new HomingEvaluator();
        }
        setEvaluator(evaluator);
    }

}
