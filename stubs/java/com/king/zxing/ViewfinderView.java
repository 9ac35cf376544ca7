/*
 * Stand-in for zxing-lite's ViewfinderView (the served zxing-lite 3.x no longer has it): a plain view over the
 * preview that dims the frame and outlines the square where codes are looked for.
 */
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height) * 2 / 3;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top + size, width, height, maskPaint);
        canvas.drawRect(0, top, left, top + size, maskPaint);
        canvas.drawRect(left + size, top, width, top + size, maskPaint);
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }
}
