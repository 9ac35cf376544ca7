/*
 * Draws an animated score ring with the score number centered inside it and the suffix 分 to its
 * right. The ring is a filled disc, a light full ring, and a darker arc that grows clockwise from
 * the top. Callers chain setMaxProgress and setProgress, then call start, which runs the arc
 * sweep, then a fade of the suffix, then a bounce of the number. Each animator only writes a
 * shared field (degree, alpha, textY or numAniStat) and invalidates. onDraw reads those fields on
 * the next frame.
 */
package com.elbevik.app.klxt.student.norderia.widget;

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

import norderia.ui.ElasticInterpolator;

import app.ui.util.DensityUtils;

public class ChallengeResultProgressView extends View {

    /**
     * 圆环最大进度
     */
    private int maxProgress;

    /**
     * 当前圆环进度
     */
    private int progress;

    /**
     * 当前圆环角度
     */
    private int degree;

    private Paint mCirclePaint;

    private Paint mTopCircle;

    private Paint mBottomCircle;

    private TextPaint mTextScorePaint;

    private TextPaint mTextPaint;

    /**
     * Ring thickness in pixels, shared by both ring paints. It is also used to inset the ring by
     * half its width so the stroke is not clipped at the view edge.
     */
    private int strokenWidth;

    /**
     * Reused on every frame so drawing does not allocate; its bounds are recomputed from the
     * current width each time.
     */
    private RectF rectF;

    /**
     * Vertical offset subtracted from the score baseline, so positive values lift the number; it
     * is set only by the bounce animator.
     */
    private int textY;

    /**
     * Stays false until the fade reaches 255, so the number is not drawn during the arc sweep or
     * the fade.
     */
    private boolean numAniStat;

    private Context mContext;
    
    /**
     * Alpha for the suffix text; it is 0 until start runs, so the suffix is invisible before the
     * fade.
     */
    private int alpha;

    public ChallengeResultProgressView(Context context) {
        this(context, null);
    }

    public ChallengeResultProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChallengeResultProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init(context);
    }

    private void init(Context context) {

        strokenWidth = DensityUtils.dp2px(context, 8.0F);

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
        mTextScorePaint.setTextSize(DensityUtils.sp2px(context, 36.0F));
        mTextScorePaint.setColor(Color.parseColor("#00cd86"));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DensityUtils.sp2px(context, 15.0F));
        mTextPaint.setColor(Color.parseColor("#00cd86"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The width is used for both center coordinates and the radius, so the disc fills a square
        // the width of the view, anchored at the top-left.
        canvas.drawCircle(getWidth()/2, getWidth()/2, getWidth()/2, mCirclePaint);
        int diamter = getWidth()/2;
        // The added and subtracted half-strokes cancel, so the center is (width/2, width/2). The
        // radius is width/2 minus half a stroke, which keeps the whole stroke inside the disc.
        canvas.drawCircle(diamter- strokenWidth/2 + strokenWidth/2, diamter- strokenWidth/2 + + strokenWidth/2, diamter- strokenWidth/2, mBottomCircle);

        rectF.left = strokenWidth/2;
        rectF.top = strokenWidth/2;
        rectF.right = getWidth() - strokenWidth/2;
        rectF.bottom = getWidth() - strokenWidth/2;
        // Starts at 270 degrees, the top of the circle, and sweeps clockwise by degree; with
        // degree 0 nothing is drawn.
        canvas.drawArc(rectF, 270, degree, false, mTopCircle);

        // 文字
        // 1.首先绘制分数
        float xProgress = mTextScorePaint.measureText(progress +"");
        //让进度数字居中
        float x = (getWidth() - xProgress)/2;
        Paint.FontMetrics fontMetrics = mTextScorePaint.getFontMetrics();
        // Adding half of (|ascent| - descent) to the vertical middle places the baseline so the
        // body of the digits is centered on getHeight()/2.
        float y = getHeight()/2 + (Math.abs(fontMetrics.ascent)-fontMetrics.descent)/2;
        if(numAniStat) {
            Log.d("ProgressView", "x:y-textY" + x + ":" + (y-textY));
            canvas.drawText(progress +"", x, y-textY, mTextScorePaint);
        }
        // 2.接着绘制分
        //x坐标：紧跟在进度数字的右侧
        float x1 = getWidth()/2 + xProgress/2;
        //y坐标：对齐进度数字的上部
        Paint.FontMetrics s = mTextPaint.getFontMetrics();
        float y1 = getHeight()/2 - (Math.abs(fontMetrics.ascent)-fontMetrics.descent)/2 + (Math.abs(s.ascent)-s.descent);
        // 设置渐显的透明度
        mTextPaint.setAlpha(alpha);
        Log.d("ProgressView", "y1:x1" + y1 + ":" + x1);
        canvas.drawText("分", x1, y1, mTextPaint);

    }

    /**
     * Must be set to a nonzero value before start, because each progress frame divides by it.
     */
    public ChallengeResultProgressView setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    /**
     * Sets the final score; the number drawn is this value, while the arc animates from 0 up to
     * it.
     */
    public ChallengeResultProgressView setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /**
     * The arc sweep (500 ms) runs first, then the suffix fade (1000 ms), chained by the
     * AnimatorSet. The number bounce (2000 ms) is started from the set's end listener, so it
     * begins only after both earlier phases finish.
     */
    public void start() {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, progress);
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Multiplies before dividing to keep integer precision: progress 80 of max 100
                // gives 360*80/100 = 288 degrees on the last frame.
                degree = 360 * value / maxProgress;
                invalidate();

            }
        });
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.setDuration(1000);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                // The number appears only when the fade completes, so it stays hidden for the
                // first 1.5 s.
                if (alpha >= 255){
                    numAniStat = true;
                }
                invalidate();
            }
        });
        // The offset passes from +30 dp through -30 dp to 0, so the number ends at its centered
        // baseline when the bounce finishes.
        final ValueAnimator textAnimtor = ValueAnimator.ofInt(DensityUtils.dp2px(mContext, 30.0F), DensityUtils.dp2px(mContext, -30.0F), 0);
        textAnimtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textY = (int) animation.getAnimatedValue();
                Log.d("ProgressView", "textY:" + textY);
                invalidate();

            }
        });
        textAnimtor.setInterpolator(new ElasticInterpolator());
        textAnimtor.setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(progressAnimator).before(alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textAnimtor.start();
            }
        });
        animatorSet.start();
    }
}
