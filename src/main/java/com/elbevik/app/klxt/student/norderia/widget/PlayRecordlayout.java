/*
 * Animates a timed ring around a playback button. setTotalTime stores a duration in seconds. start
 * swaps the icon to the stop image and animates an arc from the top through a full circle over
 * that duration. When the sweep reaches 360 degrees, the icon returns to the replay image and
 * onDraw stops drawing the arc, because the isPaly flag drives both the icon choice and whether
 * the arc is painted. setTotalTime should run before start, since start reads the duration when it
 * builds the animator.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elbevik.app.klxt.student.norderia.R;
import com.tencent.mm.opensdk.utils.Log;

import app.ui.util.ResourceUtils;

public class PlayRecordlayout extends AppCompatImageView {
    private final String TAG = PlayRecordlayout.class.getSimpleName();
    private Paint mPaint;
    private boolean isPaly;
    private ValueAnimator valueAnimator;
    /**
     * Duration in milliseconds. It stays 0 until setTotalTime is called, so calling start on its
     * own gives a zero-length animation.
     */
    private long time;
    private float angel;
    private Context mContext;
    private final RectF rect;
    private Paint mArcPaint;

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
        mArcPaint.setColor(ResourceUtils.getColor(context, R.color.norderia_color_ffb600));
        mArcPaint.setStrokeWidth(10);
        mArcPaint.setStyle(Paint.Style.STROKE);
        // isPaly starts false, so the view first shows the replay icon.
        setDrawable();

    }

    private void setDrawable() {
        if (isPaly) {
            setImageResource(R.drawable.norderia_icon_record_stop);
        } else {
            setImageResource(R.drawable.norderia_icon_replay);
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
            // Both sides use the smaller dimension so the arc is circular. The 5px inset is half
            // the 10px stroke, which keeps the stroke inside the view.
            int max = Math.min(getMeasuredHeight(), getMeasuredWidth());
            rect.left = 5;
            rect.top = 5;
            rect.bottom = rect.right = max - 5;
            canvas.drawArc(rect, -90, angel, false, mArcPaint);
        }

    }

    public PlayRecordlayout setTotalTime(final long time) {
        // Converts seconds to milliseconds; for example, 15 becomes 15000. Returns this so the
        // call can be chained before start.
        this.time = time * 1000L;
        return this;
    }

    public void start() {
        isPaly = true;
        setDrawable();
        // The angle is cleared so a finished arc from the previous run is not drawn before the
        // first update. Any earlier animator is cancelled so two animators never write the angle
        // at once.
        angel = 0;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0f, 360f);
        valueAnimator.setDuration(time);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                angel = animatedValue;
                Log.d(TAG, "angle" + angel + ":animatedValue" + animatedValue);
                // Reaching 360 ends playback: the flag and icon flip back, and the invalidate
                // below redraws the view without the arc.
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
