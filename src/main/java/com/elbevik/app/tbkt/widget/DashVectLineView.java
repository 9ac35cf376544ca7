/*
 * Draws one vertical dashed line down the horizontal middle of the view, using a stroke paint set
 * up once when the view is constructed.
 */
package com.elbevik.app.tbkt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：利用DashPathEffect为Paint设置路径效果实现虚线绘制
 * Dash实现虚线的间隔调整需要在代码里面的图形Path即路径进行设置的
 */
public class DashVectLineView extends View {


    private Paint linePaint;

    public DashVectLineView(Context context) {
        this(context, null);
    }

    public DashVectLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once per view, whether it is created in
     * code or inflated.
     */
    public DashVectLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ebeef2"));
        // Stroke width is in pixels, not dp, so the line is thinner on denser screens.
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);// 设置空心
        //(15-dashone的长度，10--空白区域的长度，0--dash绘制的初始偏移量(这个相当于scrollx/y的那个效果，可以来个属性动画，移动改数据即动画水平右移压))
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画垂直虚线,将paint的样式设置为Paint.Style.STROKE来画一条裂开的直线。
        int center = getWidth() / 2;
        // center uses integer division, so a width of 9 puts the line at x=4; the line runs from
        // y=0 to the full view height.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//这一行必须加上否则不好使
        //范围为画布以左上角为原点(0，0)，Y轴向下，X轴向右
        //参数：起点x,y,终点x,y，画笔
        canvas.drawLine(center, 0, center, getHeight(), linePaint);
    }
}
