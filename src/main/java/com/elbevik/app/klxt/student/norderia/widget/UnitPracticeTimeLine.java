/*
 * Draws a dashed vertical timeline in a left margin of a RecyclerView list, with an icon centred
 * on each row and a location marker over the row chosen by setSelectedPosition. getItemOffsets
 * reserves the margin. onDraw runs beneath the rows on each draw and picks which line segments to
 * draw for each row from its adapter position and the chapter list's size.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoAtom;

import java.util.List;

import app.ui.util.DensityUtils;

public class UnitPracticeTimeLine extends RecyclerView.ItemDecoration {
    public Paint linePaint;
    public Context context;
    public List<ChapterInfoAtom> chapters;
    public int indent;
    /**
     * -1 matches no adapter position, so no marker is drawn. The setter only stores the value, so
     * the marker moves at the list's next draw.
     */
    public int selectedPosition = -1;
    public Bitmap iconBitmap;
    public final Bitmap locationBitmap;

    public UnitPracticeTimeLine(Context context, List<ChapterInfoAtom> chapters) {
        this.context = context;
        this.chapters = chapters;
        indent = DensityUtils.dp2px(context, 34.0F);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ebeef2"));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 15px with 10px gaps.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        locationBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.norderia_location);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row is pushed right by the 34dp indent, leaving a strip for the timeline.
        outRect.set(indent, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows without an adapter position get no timeline.
            if (position == RecyclerView.NO_POSITION) continue;
            int left = parent.getPaddingLeft();
            iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.norderia_unit_icon);
            // Centre of the indent strip; for example, padding 0 and a 102px indent give x = 51.
            // The y value is the row's vertical middle.
            float locationX = left + indent / 2;
            float locationY = child.getTop() + child.getHeight() / 2;
            // The first row draws the icon and a line down to its bottom. The last row draws a
            // line from its top to the icon, and other rows draw both. A one-row list takes the
            // first branch.
            if (position == 0) {
                // Offsets by half the bitmap size so the icon is centred on the point.
                c.drawBitmap(iconBitmap, locationX - iconBitmap.getWidth() / 2, locationY - iconBitmap.getHeight() / 2, linePaint);
                c.drawLine(locationX, locationY + iconBitmap.getHeight() / 2, locationX, child.getBottom(), linePaint);
            } else if (position == chapters.size() - 1) {
                c.drawLine(locationX, child.getTop(), locationX, locationY - iconBitmap.getHeight() / 2, linePaint);
                c.drawBitmap(iconBitmap, locationX - iconBitmap.getWidth() / 2, locationY - iconBitmap.getHeight() / 2, linePaint);
            } else {
                c.drawLine(locationX, child.getTop(), locationX, locationY - iconBitmap.getHeight() / 2, linePaint);
                c.drawBitmap(iconBitmap, locationX - iconBitmap.getWidth() / 2, locationY - iconBitmap.getHeight() / 2, linePaint);
                c.drawLine(locationX, locationY + iconBitmap.getHeight() / 2, locationX, child.getBottom(), linePaint);
            }
            // The marker is drawn after the icon so it covers it.
            if (selectedPosition == position) {
                c.drawBitmap(locationBitmap, locationX - locationBitmap.getWidth() / 2, locationY - locationBitmap.getHeight() / 2, linePaint);
            }
        }
    }
}
