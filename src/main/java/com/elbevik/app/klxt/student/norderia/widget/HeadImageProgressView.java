/*
 * Draws a circular image with a progress ring on top of it. setProgress turns a percentage into a
 * sweep angle and schedules a redraw. onDraw then paints the image first and a clockwise arc from
 * the top, kept inside the view bounds.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.library.support.widget.CircleImageView;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

public class HeadImageProgressView extends CircleImageView {

    private Paint mPaint;
    private int strokenWidth;
    private RectF mRectF;
    private float angle;

    public HeadImageProgressView(Context context) {
        this(context, null);
    }

    public HeadImageProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HeadImageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The ring stroke is 3dp converted to pixels. onDraw insets the arc by half of this width
        // so the stroke stays inside the view.
        strokenWidth = DensityUtils.dp2px(context, 3.0F);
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
        // This is integer division, so a 9px stroke gives a 4px inset.
        mRectF.left = strokenWidth / 2;
        mRectF.top = strokenWidth / 2;
        mRectF.bottom = getHeight() - strokenWidth / 2;
        mRectF.right = getWidth() - strokenWidth / 2;
        canvas.drawArc(mRectF, -90, angle, false, mPaint);
    }

    public void setProgress(final int progress) {
        // Maps 0–100 to degrees; for example, 25 gives 90. postInvalidate lets a caller off the UI
        // thread request the redraw.
        angle = 360f * (progress / 100f);
        Log.d("progress", angle + "");
        postInvalidate();
    }

}
