/*
 * Draws one CheckBox dot per ViewPager page and keeps the dot for the selected page checked.
 * setViewPager reads the page count once, subscribes to page selection, and builds the dots, so
 * the indicator is empty until it is called. Any custom drawable must be set with setPointDrawable
 * before setViewPager, because init applies drawableResId only while it builds the dots.
 */
package com.elbevik.app.klxt.student.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elbevik.app.klxt.student.main.R;

import app.ui.util.DensityUtils;

/****************************************
 * 功能说明:   自定义指示器
 ****************************************/
public class CustomIndicator extends LinearLayout {

    /**
     * Number of dots. It is read from the adapter only inside setViewPager and is 0 before that,
     * so select does nothing until then.
     */
    private int count;

    /**
     * Left gap added before every dot, including the first. It goes straight into setMargins, so
     * it is in pixels.
     */
    private final int margin = 20;

    private int drawableResId = R.drawable.indicator_check_bg;

    public CustomIndicator(Context context) {
        super(context);
    }

    public CustomIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds all dots from scratch, so a second call does not stack old dots. With 3 pages the
     * layout holds 3 checkboxes, and only index 0 starts checked.
     */
    private void init(Context context) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setMinimumWidth(DensityUtils.dp2px(context, 12));
            checkBox.setLayoutParams(params);
            checkBox.setButtonDrawable(drawableResId);
            checkBox.setChecked(i == 0);
            LayoutParams marginParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(margin, 0, 0, 0);
            addView(checkBox, marginParams);
        }
    }

    /**
     * Checks exactly the dot at pos and unchecks the rest. A pos outside 0..count-1 leaves every
     * dot unchecked. getChildAt is cast to CheckBox, which holds only while init has added nothing
     * else to this layout.
     */
    public void select(int pos) {
        for (int i = 0; i < count; i++) {
            CheckBox box = (CheckBox) getChildAt(i);
            box.setChecked(i == pos);
        }
    }

    public void setPointDrawable(int drawRes) {
        this.drawableResId = drawRes;
    }

    /**
     * Null is accepted and skips both the count update and the listener, but init still rebuilds
     * the dots from the current count.
     */
    public void setViewPager(@Nullable ViewPager viewpager) {
        if (viewpager != null) {
            // The count is captured now. If the adapter's size changes later, the dots do not
            // follow until this method runs again.
            count = viewpager.getAdapter().getCount();
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    select(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
        init(getContext());
    }

}
