/*
 * Image span that keeps an emoticon roughly centred on its text line. getSize changes the font
 * metrics so the line's height fits the drawable, and draw shifts the canvas to centre the
 * drawable between the line's top and bottom.
 */
package com.elbevik.app.klxt.student.common.util.emotion.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {

	public EmoticonSpan(Drawable d) {
		super(d);
	}

	public EmoticonSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Example: a 40 px drawable with a 32 px font gives top 12 and bottom 28. The reported
			// ascent is then -28 and the descent 12, a 40 px band around the baseline.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		// The width is the bounds' right edge, which equals the drawable width because
		// emoticonDisplay sets bounds starting at x 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Example: with line top 0, line bottom 50 and a 40 px drawable, transY is 0 + 10 / 2 = 5.
		int transY = bottom - top - b.getBounds().bottom;
		transY = top + transY / 2;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
