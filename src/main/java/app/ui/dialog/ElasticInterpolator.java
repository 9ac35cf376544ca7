/*
 * Returns 2^(-10t)·sin((t−factor/4)·2π/factor)+1, so t=0 gives sin(−π/2)+1=0, then it oscillates
 * around 1 with shrinking swings.
 */
package app.ui.dialog;

import android.view.animation.Interpolator;

/**
 * 弹性插值器
 */
public class ElasticInterpolator implements Interpolator {
    public float factor;//振荡周期，大于0

    public ElasticInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
