/*
 * Returns 0 at input 0, then a 2^(-10t)-damped sine overshoots 1 and settles near it.
 */
package norderia.ui;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - 0.1f) * 2 * Math.PI / 0.4f) + 1);
    }
}
