/*
 * An image button that swaps between a replay icon and a stop icon. While playing, it draws a
 * clockwise arc that grows from the top of the view to a full circle over the configured time.
 * Callers set the duration with setTotalTime before start. start resets the angle, replaces any
 * running animator, and starts a new one. Each animator update stores the angle, restores the
 * replay icon once the angle reaches 360, and redraws. onDraw reads the shared angle and play
 * flag, so the arc is drawn only while isPaly is true.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elbevik.app.klxt.student.homework.R;
import com.tencent.mm.opensdk.utils.Log;

import app.ui.util.ResourceUtils;

public class PlayRecordlayout extends AppCompatImageView {
    private final String TAG = PlayRecordlayout.class.getSimpleName();
    private Context mContext;
    /**
     * Sweep of the progress arc in degrees, from 0 to 360; the animator writes it and onDraw reads
     * it.
     */
    private float angel;
    private Paint mArcPaint;
    private Paint mPaint;
    private ValueAnimator valueAnimator;
    private final RectF rect;
    /**
     * Sweep duration in milliseconds. It stays 0 until setTotalTime is called, so a start before
     * that runs the animator with zero duration.
     */
    private long time;
    private boolean isPaly;

    public PlayRecordlayout(Context context) {
        this(context, null);
    }

    public PlayRecordlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayRecordlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        rect = new RectF();
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(ResourceUtils.getColor(context, R.color.homework_color_ffb600));
        // Stroke width 10 px; the 5 px inset in onDraw is half of this, so the outer edge of the
        // stroke lands on the view edge instead of being clipped.
        mArcPaint.setStrokeWidth(10);
        mArcPaint.setStyle(Paint.Style.STROKE);
        setDrawable();
    }

    /**
     * The icon mirrors isPaly, so this must run after every change to that flag.
     */
    private void setDrawable() {
        if (isPaly) {
            setImageResource(R.drawable.homework_icon_record_stop);
        } else {
            setImageResource(R.drawable.homework_icon_replay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            valueAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPaly) {
            // The smaller side is used, so the arc is a circle that stays inside the view.
            int size = Math.min(getMeasuredHeight(), getMeasuredWidth());
            rect.left = 5;
            rect.top = 5;
            rect.right = size - 5;
            rect.bottom = size - 5;
            // In Android's angle convention, 270 is the 12 o'clock position, and positive sweeps
            // go clockwise; e.g. angel 90 draws the quarter from top to right.
            canvas.drawArc(rect, 270, angel, false, mArcPaint);
        }
    }

    public PlayRecordlayout setTotalTime(final long seconds) {
        // Converts seconds to the milliseconds that setDuration expects, e.g. 15 becomes 15000;
        // returning this lets the call chain into start().
        this.time = seconds * 1000;
        return this;
    }

    public void start() {
        isPaly = true;
        setDrawable();
        angel = 0;
        // Cancelling the previous animator keeps two animators from both writing angel.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0, 360);
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                angel = animatedValue;
                Log.d(TAG, "angle" + angel + ":animatedValue" + animatedValue);
                // The final update, at fraction 1, yields the end value 360, so this runs at the
                // end of the sweep; it hides the arc and brings back the replay icon.
                if (angel >= 360) {
                    isPaly = false;
                    setDrawable();
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
