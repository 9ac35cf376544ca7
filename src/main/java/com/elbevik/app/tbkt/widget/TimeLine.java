/*
 * Draws a timeline in a left gutter of each RecyclerView row. getItemOffsets reserves the gutter,
 * and onDraw paints behind the rows a circle or lock icon for header items (type 0) and a vertical
 * line for every other item. The entities list is read by adapter position, so it must hold the
 * same items in the same order as the adapter. Whether a header shows a lock depends on the user's
 * VIP state from UserStore, the header's position and the subject's GameEnum.
 */
package com.elbevik.app.tbkt.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.tbkt.R;

import app.constant.GameEnum;
import subject.Subject;
import app.data.UserStore;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import java.util.List;

/**
 * 时间轴-左边的圆圈和线
 */
public class TimeLine extends RecyclerView.ItemDecoration {

    /**
     * 线的偏移量
     */
    public final int lineOffset;
    /**
     * 画笔
     */
    public final Paint paint;
    /**
     * 点的图片
     */
    public final Bitmap circleBitmap;

    /**
     * 锁的图片
     */
    public final Bitmap lockBitmap;

    /**
     * Read by adapter position in onDraw; a list shorter than the adapter would throw
     * IndexOutOfBoundsException there.
     */
    public final List<MultiItemEntity> entities;

    public final String subject;

    public final Context context;

    /**
     * lineOffset is 54dp in pixels, for example 108 at density 2, which puts the gutter centre at
     * 54 plus the parent's left padding.
     */
    public TimeLine(Context context, List<MultiItemEntity> entities, String subject) {
        this.context = context;
        this.entities = entities;
        this.subject = subject;
        //设置距离左侧边距的大小
        lineOffset = DensityUtils.dp2px(context, 54);
        //画笔部分（点，线，颜色等）
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColor(context, R.color.tbkt_color_eff1f3));
        // The width of 4 is in pixels and applies to the connecting lines.
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        //图片部分
        Resources resources = context.getResources();
        // Both bitmaps are decoded once here and reused on every draw pass.
        circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.tbkt_circle);
        lockBitmap = BitmapFactory.decodeResource(resources, R.drawable.tbkt_lock);
    }

    /**
     * Chinese maps to INCLASS_TBKT_YW, math to INCLASS_TBKT_SX, and anything else, including a
     * null subject, falls back to INCLASS_TBKT_YY.
     */
    public final GameEnum getSubjectType(){
        GameEnum subjectType = GameEnum.INCLASS_TBKT_YY;
        if(Subject.CHINESE.getName().equals(subject)){
            subjectType = GameEnum.INCLASS_TBKT_YW;
        }else if(Subject.MATH.getName().equals(subject)){
            subjectType = GameEnum.INCLASS_TBKT_SX;
        }
        return subjectType;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //限制有图形边距（给item设置偏移）（左上右下）
        outRect.set(lineOffset, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Only attached children are visited, so only the rows currently laid out are decorated on
        // each pass.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //关联item处理
            int itemPosition = parent.getChildAdapterPosition(child);
            // Skips rows with no adapter position, such as rows being removed, since they cannot
            // be matched to entities.
            if (itemPosition != RecyclerView.NO_POSITION) {
                //开始坐标
                int startX = lineOffset / 2 + parent.getPaddingLeft();
                //结束坐标-处理同上-保证了分割线和点居中对齐（获取分割线基坐标X）
                int stopX = lineOffset / 2 + parent.getPaddingLeft();
                MultiItemEntity multiItemEntity = this.entities.get(itemPosition);
                // Icons are centred on the row's vertical middle; height/2 truncates, so top 100
                // and height 45 give 122.
                float decoratedTop = (float) (child.getTop()+child.getHeight()/2);
                //点--因为点的宽是不同item共用的
                float circle_x = (float) (startX);
                float circle_y = (float) (decoratedTop);
                //判断当前是不是大标题
                if (multiItemEntity.getItemType() == 0) {
                    //大标题不须画（线条）
                    //非vip&&不是第一个（展示锁）
                    boolean showLock = false;
                    // VIP users never see a lock; for other users, every header except position 0
                    // shows one when the subject's GameEnum reports isPay as false.
                    if(!UserStore.isVipActive(this.context)){
                        showLock = (itemPosition!=0) && (!getSubjectType().isPay());
                    }
                    if(showLock){
                        canvas.drawBitmap(lockBitmap, circle_x - (lockBitmap.getWidth() / 2), circle_y - (lockBitmap.getHeight() / 2), paint);
                    }else{
                        canvas.drawBitmap(circleBitmap, circle_x - (circleBitmap.getWidth() / 2), circle_y - (circleBitmap.getHeight() / 2), paint);
                    }
                } else {//小标题--获取子集线条
                    // The line spans exactly from the row's top to its bottom, so adjacent
                    // non-header rows join into one continuous line.
                    canvas.drawLine(stopX, child.getTop(),stopX, child.getBottom(), paint);
                }
            }
        }
    }
}
