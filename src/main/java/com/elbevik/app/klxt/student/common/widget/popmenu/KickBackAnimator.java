package com.elbevik.app.klxt.student.common.widget.popmenu;

import android.animation.TypeEvaluator;

/**
 * Evaluates a float animation that overshoots its end and settles back (an ease-out-back curve);
 * the duration is the span, in ms, the curve is laid out over.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

    private static final float OVERSHOOT = 1.70158f;

    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float d = mDuration;
        float c = endValue - startValue;
        if (d <= 0) {
            return endValue;
        }
        float x = t / d - 1;
        return c * (x * x * ((OVERSHOOT + 1) * x + OVERSHOOT) + 1) + startValue;
    }
}
