/*
 * A RecyclerView decoration that reserves a left margin on every item and draws a dashed vertical
 * timeline in it. Each row gets a unit icon at its centre, and the selected row also gets a
 * location marker. getItemOffsets supplies the margin, and onDraw walks the visible children and
 * picks line segments by adapter position. The first row gets only the segment below its icon, the
 * row at chapters.size() - 1 only the segment above, and every other row both, so the segments
 * join into one line. The caller sets selectPosition, and onDraw reads it on each redraw.
 */
package com.elbevik.app.klxt.student.homework.widget;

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

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.ChapterInfoAtom;

import java.util.List;

import app.ui.util.DensityUtils;

public class UnitPracticeTimeLine extends RecyclerView.ItemDecoration {
    public Context context;
    public int lineOffsetPx;
    public Paint linePaint;
    public List<ChapterInfoAtom> chapters;
    /**
     * -1 matches no adapter position, so no marker is drawn until a position is set; a new value
     * shows on the next redraw.
     */
    public int selectPosition = -1;
    public Bitmap unitIconBitmap;
    public final Bitmap locationBitmap;


    public UnitPracticeTimeLine(Context context, List<ChapterInfoAtom> chapterList) {
        this.context = context;
        chapters = chapterList;
        // Width of the margin that holds the timeline; the line runs down its middle.
        lineOffsetPx = DensityUtils.dp2px(context, 34);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);// 设置非锯齿
        linePaint.setColor(Color.parseColor("#ebeef2"));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes 15 px long with 10 px gaps, starting with no phase offset.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        locationBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.homework_location);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only a left inset is added; the other three offsets are zero.
        outRect.set(lineOffsetPx, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int childPosition = 0;
        float left, x, y;
        View child;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            childPosition = parent.getChildAdapterPosition(child);

            // Children being removed during item animations have no adapter position and are
            // skipped.
            if (childPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            left = (float) parent.getPaddingLeft();
            unitIconBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.homework_unit_icon);

            // lineOffsetPx / 2 uses integer division; e.g. 34 dp at density 3 is 102 px, giving x
            // = paddingLeft + 51.
            x = left + lineOffsetPx / 2;   // 取中点
            y = child.getTop() + child.getHeight() / 2;

            // With a single item, position 0 is also the last; this branch wins, so only the lower
            // segment is drawn.
            if (childPosition == 0) {
                // 第一个单元
                c.drawBitmap(unitIconBitmap, x - unitIconBitmap.getWidth() / 2, y - unitIconBitmap.getHeight() / 2, linePaint);// 画单元icon
                // The segment starts at the icon's bottom edge, so the dashes do not run through
                // the icon.
                c.drawLine(x, y + unitIconBitmap.getHeight() / 2, x, child.getBottom(), linePaint); // 开始绘制竖线：从中心往下
            } else if (childPosition == chapters.size() - 1) {// 最后一个单元
                c.drawLine(x, child.getTop(), x, y - unitIconBitmap.getHeight() / 2, linePaint);// 从上画到中心
                c.drawBitmap(unitIconBitmap, x - unitIconBitmap.getWidth() / 2, y - unitIconBitmap.getHeight() / 2, linePaint);// 画单元icon
            } else {
                c.drawLine(x, child.getTop(), x, y - unitIconBitmap.getHeight() / 2, linePaint);// 从上画到中心
                c.drawBitmap(unitIconBitmap, x - unitIconBitmap.getWidth() / 2, y - unitIconBitmap.getHeight() / 2, linePaint);// 画单元icon
                c.drawLine(x, y + unitIconBitmap.getHeight() / 2, x, child.getBottom(), linePaint); // 开始绘制竖线：从中心往下
            }
            // The marker is drawn after the unit icon, so it sits on top of it.
            if (selectPosition == childPosition) {
                c.drawBitmap(locationBitmap, x - locationBitmap.getWidth() / 2, y - locationBitmap.getHeight() / 2, linePaint);
            }
        }
    }
}
