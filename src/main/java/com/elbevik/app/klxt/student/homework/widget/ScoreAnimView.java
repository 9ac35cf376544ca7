/*
 * A text view sized to a star bitmap that clears its text on start and grows the star from nothing
 * to full size with a two-second bounce animation. Each animator update stores the current factor
 * in the shared scale field, tells the listener the first time the factor passes 0.5 and on every
 * update at or above 1, and redraws. onDraw paints the star at that scale beneath the text.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.elbevik.app.klxt.student.homework.R;

import app.ui.util.ResourceUtils;

public class ScoreAnimView extends AppCompatTextView {
    private Context mContext;
    private Paint mPaint;
    private Bitmap mBitmap;
    /**
     * Starts at 0, so the star is drawn at zero size until start runs.
     */
    public float scale = 0;
    private AnimEndListener mAnimEndListener;

    public ScoreAnimView(Context context) {
        this(context, null);
    }

    public ScoreAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ResourceUtils.getColor(context, R.color.white));
        Resources resources = context.getResources();
        mBitmap = BitmapFactory.decodeResource(resources, R.drawable.homework_score_star);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        // The pivot is (height/2, height/2). Because onMeasure sizes the view to the bitmap, this
        // is the star's centre when the bitmap is square.
        matrix.postScale(scale, scale, getHeight() / 2, getHeight() / 2);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
        // super.onDraw runs after the bitmap is drawn, so the text lands on top of the star.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view is always exactly the bitmap size, whatever the
        // text or parent constraints.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    public void setOnmAnimEndListener(AnimEndListener listener) {
        this.mAnimEndListener = listener;
    }

    public void start() {
        setText("");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean mHalfwayCalled = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                Log.d("scale", "scale:" + scale);
                // BounceInterpolator dips and rises again, so a flag keeps this to the first
                // update above 0.5.
                if (scale > 0.5f && !mHalfwayCalled) {
                    mHalfwayCalled = true;
                    if (mAnimEndListener != null) {
                        mAnimEndListener.onAnimHalfway();
                    }
                }
                // BounceInterpolator can touch 1 before it settles, so onAnimEnd may be called on
                // more than one update.
                if (scale >= 1f) {
                    if (mAnimEndListener != null) {
                        mAnimEndListener.onAnimEnd();
                    }
                }
                invalidate();
            }
        });
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.start();
    }

    public interface AnimEndListener {
        void onAnimHalfway();

        void onAnimEnd();
    }
}
