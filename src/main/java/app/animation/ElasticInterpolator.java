package app.animation;

import android.view.animation.Interpolator;

/**
 * A temporal interpolation technique that overshoots 1, then reverts to
 * 1 in an elastic fashion to simulate inertia after a user input gesture
 * has ended.
 */
public class ElasticInterpolator implements Interpolator {
    /**
     * Maps an elapsed time velocity to an interpolated value.
     *
     * @param t
     *            the elapsed time of acceleration, in the range [0f, 1f]
     * @return the interpolated value
     */
    @Override
    public float getInterpolation(final float t) {
        // s is the sine period in t, so there is one full wobble every 0.4.
        final double s = 0.4f;
        // At t=0 this gives sin(-π/2)+1 = 0; at t=1 it gives 1 + 1/1024 ≈ 1.001.
        return (float) (Math.pow(2, -10 * t)
                * Math.sin((t - s / 4) * 2 * Math.PI / s) + 1);
    }
}
