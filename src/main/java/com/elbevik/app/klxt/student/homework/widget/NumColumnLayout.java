/*
 * Shows a number as three fixed digit cells for hundreds, tens and ones, all inflated from one
 * item layout. setNum splits the value with the getBaiWei, getShiWei and getGeWei helpers. Digits
 * that carry the value are shown in white and leading zero cells in homework_color_33ffffff.
 * Anything above 999 is shown as 999.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.util.ResourceUtils;

import com.elbevik.app.klxt.student.homework.R;

public class NumColumnLayout extends LinearLayout {
    private Context mContext;
    private int nllBgColor;

    private String[] mStrings = {"0","0","0"};

    private TextView tvGeNumColumn;
    private TextView tvShiNumColumn;
    private TextView tvBaiNumColumn;


    public NumColumnLayout(Context context) {
        this(context, null);
    }

    public NumColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With no attrs there is nothing to read and the default colour stays; the TypedArray is
        // recycled right after use.
        TypedArray typedArray = attrs == null ? null : getResources().obtainAttributes(attrs, R.styleable.NumColumnLayout);
        setOrientation(HORIZONTAL);
        nllBgColor = ResourceUtils.getColor(context, R.color.homework_color_7ec900);
        if (typedArray != null) {
            nllBgColor = typedArray.getColor(R.styleable.NumColumnLayout_nll_bg_color, nllBgColor);
            typedArray.recycle();
        }
        initLayout();
    }

    private void initLayout() {
        // Inflated without a parent, then added as a child of this horizontal row; all three cells
        // start at 0.
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_item_num_column, null);
        tvBaiNumColumn = view.findViewById(R.id.tv_bai_num_column);
        tvShiNumColumn = view.findViewById(R.id.tv_shi_num_column);
        tvGeNumColumn = view.findViewById(R.id.tv_ge_num_column);

        // 设置初始数字
        tvBaiNumColumn.setText("0");
        tvShiNumColumn.setText("0");
        tvGeNumColumn.setText("0");

        addView(view);
    }

    /**
     *  数据变更
     * @param num
     */
    public void setNum(int num) {
        // Above 999 every cell shows a white 9, e.g. 1234 displays as 999.
        if(num > 999) {
            tvBaiNumColumn.setText("9");
            tvBaiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvShiNumColumn.setText("9");
            tvShiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvGeNumColumn.setText("9");
            tvGeNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));

        } else if(num <= 999 && num >=100) {
            tvBaiNumColumn.setText(String.valueOf(getBaiWei(num)));
            tvBaiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvShiNumColumn.setText(String.valueOf(getShiWei(num)));
            tvShiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvGeNumColumn.setText(String.valueOf(getGeWei(num)));
            tvGeNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));

        } else if(num < 100 && num >= 10) {
            tvBaiNumColumn.setText("0");
            tvBaiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.homework_color_33ffffff));
            tvShiNumColumn.setText(String.valueOf(getShiWei(num)));
            tvShiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
            tvGeNumColumn.setText(String.valueOf(getGeWei(num)));
            tvGeNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));

        } else {
            tvBaiNumColumn.setText("0");
            tvBaiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.homework_color_33ffffff));
            tvShiNumColumn.setText("0");
            tvShiNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.homework_color_33ffffff));
            tvGeNumColumn.setText(String.valueOf(getGeWei(num)));
            tvGeNumColumn.setTextColor(ResourceUtils.getColor(mContext, R.color.white));
        }
    }

    /**
     *  几百位
     * @param num
     * @return
     */
    private int getBaiWei(int num) {
        // The modulo first drops thousands, e.g. 1234 % 1000 = 234, and 234 / 100 = 2.
        num %= 1000;
        return num / 100;
    }

    /**
     *  几十位
     * @param num
     * @return
     */
    private int getShiWei(int num) {
        // e.g. 507 % 100 = 7, and 7 / 10 = 0.
        num %= 100;
        return num / 10;
    }

    /**
     *  个数的个位
     * @param num
     * @return
     */
    private int getGeWei(int num) {
        return num % 10;
    }

    /**
     * 根据数字获取TextView的颜色
     * @param colorId
     * @return
     */
    private int getTextColor(int colorId) {
        // Any value above zero maps to white, while zero or below maps to the dim colour.
        int color;
        if (colorId > 0) {
            color = ResourceUtils.getColor(mContext, R.color.white);
        } else {
            color = ResourceUtils.getColor(mContext, R.color.homework_color_33ffffff);
        }
        return color;
    }
}
