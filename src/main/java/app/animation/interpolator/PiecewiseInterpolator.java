/*
 * Turns an animation fraction into a value read off evenly spaced samples: inputs at or below 0
 * give 0, inputs at or above 1 give 1, and anything in between blends the two neighbouring samples
 * linearly.
 */
package app.animation.interpolator;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / (float) (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        } else if (input <= 0.0F) {
            return 0.0F;
        } else {
            // With 5 values the step is 0.25, so an input of 0.6 gives position 2 and weight 0.4.
            // The min keeps position + 1 a valid index.
            int position = Math.min((int) (input * (float) (this.values.length - 1)), this.values.length - 2);
            float quantized = (float) position * this.step;
            float diff = input - quantized;
            float weight = diff / this.step;
            return this.values[position] + weight * (this.values[position + 1] - this.values[position]);
        }
    }
}
