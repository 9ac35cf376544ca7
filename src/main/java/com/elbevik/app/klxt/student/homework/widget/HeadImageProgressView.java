/*
 * Draws a progress ring over a round image, sweeping clockwise from the top by the angle that
 * setProgress derives from a percentage.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.library.support.widget.CircleImageView;

public class HeadImageProgressView extends CircleImageView {

    private Paint mPaint;

    private float angle;

    private RectF mRectF;

    private int strokenWidth;

    public HeadImageProgressView(Context context) {
        this(context, null);
    }

    public HeadImageProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeadImageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        strokenWidth = DensityUtils.dp2px(context, 3.0f);
        mPaint = new Paint();
        mPaint.setColor(ResourceUtils.getColor(context, R.color.common_color_00cd86));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokenWidth);

        mRectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets the arc by half the stroke so the ring stays inside the view; integer division
        // makes a 9px stroke give a 4px inset.
        mRectF.left = strokenWidth/2;
        mRectF.top = strokenWidth/2;
        mRectF.bottom = getHeight()-strokenWidth/2;
        mRectF.right = getWidth()-strokenWidth/2;

        // In Canvas angles 270 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(mRectF,270,angle,false,mPaint);

    }

    /**
     * 0-100
     * @param progress
     */
    public void setProgress(int progress) {
       // Percent to sweep, e.g. 25 gives 90 degrees; values are not clamped, and postInvalidate
       // allows calls from outside the UI thread.
       angle = progress/100f * 360;
        Log.d("progress", angle + "");
        postInvalidate();
    }
}
