/*
 * Shows a star image that grows from nothing to full size with a bounce over two seconds, with the
 * view's text drawn on top. The view is always sized to the star bitmap. start clears the text and
 * runs the animation, and each frame stores the scale and redraws. An AnimEndListener is told when
 * the scale first passes 0.5 and when it reaches 1.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.elbevik.app.klxt.student.norderia.R;

import app.ui.util.ResourceUtils;

public class ScoreAnimView extends AppCompatTextView {
    private Bitmap mBitmap;
    private Paint mPaint;
    /**
     * The scale is 0 before start, so the star is drawn at zero size until the animation runs.
     */
    public float scale = 0;
    private ValueAnimator animator;
    private Matrix matrix;
    private Context mContext;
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
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.norderia_score_star);
        matrix = new Matrix();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        mAnimEndListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The pivot uses half the height for both axes, so a square star scales about the view's
        // centre.
        matrix.setScale(scale, scale, getHeight() / 2, getHeight() / 2);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
        // Text is drawn after the bitmap so it sits over the star.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view always takes the bitmap's width and height.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    public void setOnmAnimEndListener(AnimEndListener listener) {
        this.mAnimEndListener = listener;
    }

    public void start() {
        setText("");
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each start makes a new listener, and so a fresh flag.
            private boolean mHalfwayCalled = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With BounceInterpolator the first rise is 8·(1.1226t)², which passes 0.5 at
                // about t = 0.22. So onHalfway fires roughly 445 ms into the 2000 ms run, not at
                // its midpoint.
                scale = (float) animation.getAnimatedValue();
                Log.d("scale", "scale:" + scale);
                // A flag keeps the halfway callback to the first frame above 0.5; the end
                // callback runs on every frame at 1 or above.
                if (scale > 0.5f && !mHalfwayCalled && mAnimEndListener != null) {
                    mHalfwayCalled = true;
                    mAnimEndListener.onHalfway();
                }
                if (scale >= 1 && mAnimEndListener != null) {
                    mAnimEndListener.onAnimationEnd();
                }
                invalidate();
            }
        });
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
    }

    public interface AnimEndListener {
        void onHalfway();

        void onAnimationEnd();
    }
}
