/*
 * Draws a dashed vertical timeline in a left gutter beside each row of a RecyclerView list of
 * mistake entries. getItemOffsets reserves the gutter. For each visible row, onDraw uses the
 * adapter position to look up the row's entry in items. Type 0 rows get one of six circle icons
 * centred on the line, other rows a plain segment, and a type 1 or 2 row whose id equals
 * selectedId gets a location marker. items must stay in step with the adapter, since positions
 * index straight into it.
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

import app.ui.util.DensityUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelThree;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelTwo;

import java.util.List;

public class MistakeTimeLine extends RecyclerView.ItemDecoration {

    public Paint linePaint;
    public int leftOffset;
    public Context context;

    public String selectedId;
    public List<MultiItemEntity> items;

    public Bitmap iconBitmap;
    /**
     * Decoded once, whereas the circle icon is decoded again for every visible row on every draw.
     */
    public final Bitmap locationBitmap;

    public MistakeTimeLine(Context context, List<MultiItemEntity> items, String id) {
        this.context = context;
        this.items = items;
        this.selectedId = id;
        leftOffset = DensityUtils.dp2px(context, 34.0f);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ebeef2"));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes 15px long with 10px gaps, drawn 4px thick.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        locationBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.homework_location);
    }

    /**
     * Index 0 and any value outside 0 to 5 give the first icon.
     */
    public final int getCircleIconRes(int index) {
        switch (index) {
            case 0:
            default:
                return R.drawable.homework_circle_icon1;
            case 1:
                return R.drawable.homework_circle_icon2;
            case 2:
                return R.drawable.homework_circle_icon3;
            case 3:
                return R.drawable.homework_circle_icon4;
            case 4:
                return R.drawable.homework_circle_icon5;
            case 5:
                return R.drawable.homework_circle_icon6;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row is shifted right by leftOffset (34dp), leaving the gutter the line is drawn
        // in.
        outRect.set(leftOffset, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Rows without an adapter position, such as ones being removed, are skipped.
            int index = parent.getChildAdapterPosition(view);
            if (index == RecyclerView.NO_POSITION) {
                continue;
            }
            //左边起始坐标
            float startX = parent.getPaddingLeft();
            // Icons cycle with position, e.g. position 7 uses 7 % 6 = 1, the second icon.
            iconBitmap = BitmapFactory.decodeResource(this.context.getResources(), getCircleIconRes(index % 6));
            MultiItemEntity item = items.get(index);
            //绘制竖线
            float x = startX + leftOffset / 2;
            float y = view.getTop() + view.getHeight() / 2;
            // A type 0 first row starts the timeline with the icon and a line only below it; later
            // type 0 rows break the line around the icon, and every other row, including a first
            // row of another type, gets one unbroken segment.
            if (index == 0 && item.getItemType() == 0) {
                c.drawBitmap(iconBitmap, x - iconBitmap.getWidth() / 2, y - iconBitmap.getHeight() / 2, linePaint);
                c.drawLine(x, y + iconBitmap.getHeight() / 2, x, view.getBottom(), linePaint);
            } else {
                if (index != 0 && item.getItemType() == 0) {
                    c.drawLine(x, view.getTop(), x, y - iconBitmap.getHeight() / 2, linePaint);
                    c.drawBitmap(iconBitmap, x - iconBitmap.getWidth() / 2, y - iconBitmap.getHeight() / 2, linePaint);
                    c.drawLine(x, y + iconBitmap.getHeight() / 2, x, view.getBottom(), linePaint);
                } else {
                    c.drawLine(x, view.getTop(), x, view.getBottom(), linePaint);
                }
            }
            // 绘制地理定位icon
            if (item.getItemType() == 1) {
                MistakeTextBookLevelTwo levelTwo = (MistakeTextBookLevelTwo) item;
                if (selectedId.equals(levelTwo.getId())) {
                    c.drawBitmap(locationBitmap, x - locationBitmap.getWidth() / 2, y - locationBitmap.getHeight() / 2, linePaint);
                }
            }
            if (item.getItemType() == 2) {
                MistakeTextBookLevelThree levelThree = (MistakeTextBookLevelThree) item;
                if (selectedId.equals(levelThree.getId())) {
                    c.drawBitmap(locationBitmap, x - locationBitmap.getWidth() / 2, y - locationBitmap.getHeight() / 2, linePaint);
                }
            }

        }

    }

}
