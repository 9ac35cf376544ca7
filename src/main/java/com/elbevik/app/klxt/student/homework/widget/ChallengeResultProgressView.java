/*
 * Draws a circular score dial: a filled disc, a pale track ring, a green arc sweeping clockwise
 * from the top, the score number centred inside and a "分" unit label beside it. Callers chain
 * setMaxProgress and setProgress, then call start. start runs the arc sweep (500 ms) and then the
 * unit fade-in (1000 ms) as one set. When the set ends, an elastic vertical bounce of the number
 * runs (2000 ms). The fields degree, alpha, textY and numAniStat are written by the animator
 * callbacks and read by onDraw on each invalidate.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.ui.util.DensityUtils;

import app.animation.ElasticInterpolator;

/**
 * Class Note: 成绩结果动画进度条
 */
public class ChallengeResultProgressView extends View {

    private Context mContext;
    private int maxProgress,progress;

    private Paint mCirclePaint;
    private Paint mBottomCircle;
    private Paint mTopCircle;
    private int degree;
    private int alpha;
    private int textY;

    private RectF rectF;
    private int strokenWidth;
    private TextPaint mTextScorePaint;
    private TextPaint mTextPaint;
    private boolean numAniStat;

    public ChallengeResultProgressView(Context context) {
        this(context,null);
    }

    public ChallengeResultProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChallengeResultProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context mContext) {
        strokenWidth = DensityUtils.dp2px(mContext,8);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#E5FAF3"));
        mCirclePaint.setStyle(Paint.Style.FILL);

        mBottomCircle = new Paint();
        mBottomCircle.setColor(Color.parseColor("#B7F1DD"));
        mBottomCircle.setStrokeWidth(strokenWidth);
        mBottomCircle.setStyle(Paint.Style.STROKE);

        mTopCircle = new Paint();
        mTopCircle.setColor(Color.parseColor("#00cd86"));
        mTopCircle.setStrokeWidth(strokenWidth);
        mTopCircle.setStyle(Paint.Style.STROKE);
        mTopCircle.setStrokeCap(Paint.Cap.ROUND);

        rectF = new RectF();

        mTextScorePaint = new TextPaint();
        mTextScorePaint.setAntiAlias(true);
        mTextScorePaint.setTextSize(DensityUtils.sp2px(mContext,36));
        mTextScorePaint.setColor(Color.parseColor("#00cd86"));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DensityUtils.sp2px(mContext, 15));
        mTextPaint.setColor(Color.parseColor("#00cd86"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // All geometry is taken from getWidth() alone, so the dial is centred correctly only when
        // the view's height equals its width.
        canvas.drawCircle(getWidth()/2,getWidth()/2,getWidth()/2,mCirclePaint);
        // The centre expression reduces to width/2; the radius is inset by half the stroke so the
        // ring stays inside the bounds. Example: width 200, stroke 24 gives radius 88, so the
        // stroke spans 76..100 from the centre.
        canvas.drawCircle(strokenWidth/2 + (getWidth()/2 - strokenWidth/2),strokenWidth/2 + (getWidth()/2 - strokenWidth/2),getWidth()/2 - strokenWidth/2,mBottomCircle);
        rectF.left = strokenWidth/2;
        rectF.top = strokenWidth/2;
        rectF.right = getWidth() - strokenWidth/2;
        rectF.bottom = getWidth() - strokenWidth/2;
        // Android measures angles clockwise from 3 o'clock, so a start angle of 270 puts the arc's
        // start at 12 o'clock.
        canvas.drawArc(rectF,270,degree,false,mTopCircle);

        String text = progress + "";
        float widths = mTextScorePaint.measureText(text);
        float x = (getWidth() - widths)/2;
        Paint.FontMetrics fontMetrics = mTextScorePaint.getFontMetrics();
        // Adding half of (|ascent| - descent) to the vertical centre places the baseline so the
        // glyphs sit visually centred.
        float y = getHeight()/2 +(Math.abs(fontMetrics.ascent) - fontMetrics.descent)/2; //居中

        if(numAniStat){
            Log.d("ProgressView","x:y-textY"+x+":"+(y-textY));
            // The number appears only after the fade finishes; subtracting textY moves it up when
            // textY is positive and down when it is negative.
            canvas.drawText(progress+"",x,y - textY,mTextScorePaint);
        }
        //画单位“分”
        x = getWidth()/2  + widths/2;
        Paint.FontMetrics fontpm = mTextPaint.getFontMetrics();
        // The first two terms approximate the top of the score glyphs. Adding the unit's own glyph
        // height puts the unit's baseline so its top aligns with the top of the number.
        y = getHeight()/2 - (Math.abs(fontMetrics.ascent) - fontMetrics.descent)/2 + (Math.abs(fontpm.ascent) - fontpm.descent);
        // alpha starts at 0, so the unit is drawn invisibly until the alpha animator runs.
        mTextPaint.setAlpha(alpha);
        Log.d("ProgressView","y1:x1"+y+":"+x);
        canvas.drawText("分",x,y,mTextPaint);
    }

    /**
     * Must be called with the maximum before start, because the sweep is computed as a fraction of
     * it.
     */
    public ChallengeResultProgressView setMaxProgress(int maxProgress){
        this.maxProgress = maxProgress;
        return this;
    }

    public ChallengeResultProgressView setProgress(int progress){
        this.progress = progress;
        return this;
    }

    /**
     * progress is read at the moment start is called, so setProgress must come first.
     */
    public void start(){
        ValueAnimator animator = ValueAnimator.ofInt(0,progress);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                // Multiplying before dividing keeps integer precision. Example: value 80, max 100
                // gives 360*80/100 = 288 degrees.
                degree = 360 * value / maxProgress;
                invalidate();
            }
        });
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0,255);
        alphaAnimator.setDuration(1000);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                alpha = (int) animator.getAnimatedValue();
                // The flag is set once, when the fade reaches 255, and is never cleared; on a
                // later start the number stays visible from the beginning.
                if(alpha >= 255){
                    numAniStat = true;
                }
                invalidate();
            }
        });
        // textY goes from +30dp to -30dp and settles at 0. The number therefore starts 30dp above
        // centre, swings 30dp below, then comes to rest centred.
        final ValueAnimator textYAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(mContext,30),DensityUtils.dp2px(mContext,-30),0);
        textYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textY = (int) animator.getAnimatedValue();
                Log.d("ProgressView","textY:"+textY);
                invalidate();
            }
        });
        textYAnimator.setInterpolator(new ElasticInterpolator());
        textYAnimator.setDuration(2000);
        final AnimatorSet set = new AnimatorSet();
        // The arc sweep and the fade run one after the other, about 1500 ms in all.
        set.play(animator).before(alphaAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The bounce animator is not part of the set, so it starts only after both set
                // animations have ended.
                textYAnimator.start();
            }
        });
        set.start();
    }
}
