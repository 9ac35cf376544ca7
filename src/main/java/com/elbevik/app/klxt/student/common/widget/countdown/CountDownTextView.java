/*
 * Draws a circular badge behind the text of a text view and runs a numeric countdown on it through
 * a CountDownAnimation helper. The constructors read the border and fill attributes and create the
 * helper with a start count of 3. onDraw then paints an optional stroked ring, a filled disc
 * inside it and finally the text. startAnimation picks a shrink, fade or combined per-step
 * animation, hands it to the helper with the requested count, starts it and then attaches any
 * listener.
 */
package com.elbevik.app.klxt.student.common.widget.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elbevik.app.klxt.student.common.R;

public class CountDownTextView extends AppCompatTextView {

    private CountDownAnimation countDownAnimation;
    /**
     * Count given to the helper at construction; each startAnimation call replaces it through
     * setStartCount.
     */
    private final int mStartCount = 3;
    private int backgroundColor;
    private float borderWidth;
    private int borderColor;
    private float borderAlpha;
    private float mRadius;
    private Paint paint;

    public enum AnimType {
        SCAL(1), ALPHA(2), SCAL_ALPHA(3);

        private final int value;

        private AnimType(int value) {
            this.value = value;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        countDownAnimation = new CountDownAnimation(this, mStartCount);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCountDownTextView);
        // Each attribute falls back to its default when the layout omits it: fill -1, border
        // colour 0, border width 0 (no ring) and a fully opaque border.
        backgroundColor = typedArray.getColor(R.styleable.CommonCountDownTextView_common_ct_backgroundColor, -1);
        borderColor = typedArray.getColor(R.styleable.CommonCountDownTextView_common_ct_border_color, 0);
        borderWidth = typedArray.getDimension(R.styleable.CommonCountDownTextView_common_ct_border_width, 0);
        borderAlpha = typedArray.getFloat(R.styleable.CommonCountDownTextView_common_ct_border_alpha, 1.0f);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division on the smaller side, so the circle always fits the shorter dimension: a
        // 100x80 view gives a radius of 40.
        mRadius = Math.min(getHeight(), getWidth()) / 2;

        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setAlpha((int) (255* borderAlpha));
            // A stroke is centred on its path, so drawing at mRadius - borderWidth/2 keeps the
            // ring inside the view: with radius 40 and width 4 the ring covers 36 to 40.
            canvas.drawCircle(getWidth()/2, getHeight()/2, mRadius - borderWidth/2, paint);
        }

        // setColor also replaces the alpha with the colour's own, so the border alpha set above
        // does not carry into the fill.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // The fill stops at mRadius - borderWidth (36 in the example above), so it meets the inner
        // edge of the ring instead of covering it.
        canvas.drawCircle(getWidth()/2, getHeight()/2, mRadius-borderWidth, paint);

        // Called last so the text is painted over both circles.
        super.onDraw(canvas);
    }

    /**
     * 开始动画
     *
     * @param animType
     * @param mStartCount
     */
    public void startAnimation(AnimType animType, int mStartCount) {
        startAnimation(animType, mStartCount, null);
    }

    /**
     * 开始动画
     *
     * @param animType
     * @param mStartCount
     * @param mListener
     */
    public void startAnimation(AnimType animType, int mStartCount,
                               CountDownAnimation.OnCountDownListener mListener) {
        // animType must not be null, since a switch on a null enum throws NullPointerException.
        switch (animType) {
            case SCAL:
                // Shrinks each step from full size to 60%, pivoting on the view's centre (0.5
                // relative to itself).
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.60f, 1, 0.60f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                countDownAnimation.setAnimation(scaleAnimation);
                break;
            case ALPHA:
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
                // AnimationSet(false) lets each child keep its own interpolator rather than
                // sharing the set's.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(alphaAnimation);
                countDownAnimation.setAnimation(animationSet);
                break;
            case SCAL_ALPHA:
                // Shrinks to 50% while fading out, both pivoting on the centre.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0.0f);
                AnimationSet animationSet2 = new AnimationSet(false);
                animationSet2.addAnimation(scaleAnimation2);
                animationSet2.addAnimation(alphaAnimation2);
                countDownAnimation.setAnimation(animationSet2);
                break;
            default:
                break;
        }

        countDownAnimation.setStartCount(mStartCount);
        countDownAnimation.start();

        // With a null listener the helper keeps whatever listener it already holds.
        if (mListener != null)
            countDownAnimation.setOnCountDownListener(mListener);
    }

    public CountDownTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
