/*
 * Draws a horizontal level track above the items of a RecyclerView. getItemOffsets reserves a 50dp
 * band above every child, and onDraw paints into that band an icon centred on each child, joined
 * to neighbouring children by light-gray lines. The four icon bitmaps are decoded once in the
 * constructor and shared by every draw. A position's icon depends on whether it is below level
 * and, if so, on which group of indexes it falls in. data is used only for its size, to find the
 * last item.
 */
package com.elbevik.app.klxt.student.medal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.medal.R;

import java.util.List;

import app.ui.util.DensityUtils;

public class MedalLevelDectorationItem extends RecyclerView.ItemDecoration{

    public Context context;
    public int topOffset;
    public int level;
    public final Bitmap level1Icon;
    public final Bitmap level2Icon;
    public final Bitmap level3Icon;
    public final Bitmap level4Icon;
    public final Paint paint;
    public List<Integer> data;

    public MedalLevelDectorationItem(Context context, int level, List<Integer> data) {
        this.context = context;
        this.data = data;
        this.level = level;
        // The band height is used twice: as the top inset of every child and, halved, as the
        // vertical place of the icons.
        this.topOffset = DensityUtils.dp2px(context, 50.0F);
        level1Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.medal_level_icon1);
        level2Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.medal_level_icon2);
        level3Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.medal_level_icon3);
        level4Icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.medal_level_icon4);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ebeef2"));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Positions at or past level get level1Icon. For example, with level 4, positions 0 to 3 take
     * grouped icons and position 4 onward takes level1Icon.
     */
    public Bitmap getIconAt(int position) {
        if(position >= level) {
            return level1Icon;
        }
        return getIconByIndex(position);
    }

    /**
     * Index groups: 0–2 gives level2Icon, 3–5 gives level3Icon, 6–9 gives level4Icon. Any other
     * index returns null.
     */
    public Bitmap getIconByIndex (int index) {
        Bitmap bitmap = null;
        switch (index) {
            case 0:
            case 1:
            case 2:
                bitmap = level2Icon;
                break;
            case 3:
            case 4:
            case 5:
                bitmap = level3Icon;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                bitmap = level4Icon;
                break;
            default:
                break;
        }
        return bitmap;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets the same top inset, and that inset is the band onDraw paints into.
        outRect.top = topOffset;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            // Children that are being removed or not yet bound report NO_POSITION and are skipped.
            int viewLayoutPosition = parent.getChildAdapterPosition(view);
            if(viewLayoutPosition != RecyclerView.NO_POSITION) {
                Bitmap bitmap = getIconAt(viewLayoutPosition);
                // x is the child's horizontal centre. y is the same for all children, topOffset/2
                // below the parent's top padding, so all icons sit in one row.
                float xLocation = view.getLeft() + view.getWidth() / 2;
                float yLocation = parent.getPaddingTop() + topOffset/2;
                // The first item draws only the line to its right, the last item only the line to
                // its left, and the rest draw both. Each line runs at the icon's vertical middle
                // from the child's edge to the icon's edge, so the segments of adjacent children
                // meet.
                if(viewLayoutPosition == 0) {
                    c.drawBitmap(bitmap, xLocation - bitmap.getWidth()/2, yLocation, paint);
                    c.drawLine(xLocation + bitmap.getWidth()/2, yLocation + bitmap.getHeight()/2, view.getRight(), yLocation + bitmap.getHeight()/2, paint);
                } else if (viewLayoutPosition == data.size() - 1){
                    c.drawLine(view.getLeft(), yLocation + bitmap.getHeight()/2, xLocation - bitmap.getWidth()/2, yLocation + bitmap.getHeight()/2, paint);
                    c.drawBitmap(bitmap, xLocation - bitmap.getWidth()/2, yLocation, paint);
                } else {
                    c.drawLine(view.getLeft(), yLocation + bitmap.getHeight()/2, xLocation - bitmap.getWidth()/2, yLocation + bitmap.getHeight()/2, paint);
                    c.drawBitmap(bitmap, xLocation - bitmap.getWidth()/2, yLocation, paint);
                    c.drawLine(xLocation + bitmap.getWidth()/2, yLocation + bitmap.getHeight()/2, view.getRight(), yLocation + bitmap.getHeight()/2, paint);
                }
            }
        }
    }
}
