/*
 * Shows four smile icons in a row, highlighting a number of them chosen by score band.
 * setRuleStyle rebuilds all four icons as grey on every call and then switches the leading ones to
 * the highlighted smile.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevik.app.klxt.student.homework.R;

import app.ui.util.DensityUtils;

/**
 * 功能：英语跟读练习页评分规则：0~59分一个笑脸、60~69两个笑脸、70~84三个笑脸 85以上四个笑脸
 */

public class EngReadingPracticeEvaluateRuleLayout extends LinearLayout {
    private Context context;
    public EngReadingPracticeEvaluateRuleLayout(Context context) {
        this(context, null);
    }

    public EngReadingPracticeEvaluateRuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EngReadingPracticeEvaluateRuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setRuleStyle(float score) {
        // Clearing first keeps repeated calls from piling up icons and makes getChildAt(0..3)
        // refer to the four icons just added.
        removeAllViews();
        //添加笑脸
        for(int i = 0; i < 4; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // Only the first three icons get a 10dp right margin, so there is spacing between
            // icons but none after the last.
            if(i != 3) {
                params.rightMargin = DensityUtils.dp2px(context,10);
            }
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.homework_icon_smile_grey);
            imageView.setLayoutParams(params);
            addView(imageView);
        }

        ImageView iv1 = (ImageView) getChildAt(0);
        ImageView iv2 = (ImageView) getChildAt(1);
        ImageView iv3 = (ImageView) getChildAt(2);
        ImageView iv4 = (ImageView) getChildAt(3);
        // Bands: [0,60) highlights one icon, [60,70) two, [70,85) three, and 85 or more four.
        // Example: 72.5 lights three. A negative score or NaN fails every test and leaves all four
        // grey.
        if(score >= 0.0f && score < 60.0f) {
            iv1.setImageResource(R.drawable.homework_icon_smile);
        } else if(score >= 60.0f && score < 70.0f) {
            iv1.setImageResource(R.drawable.homework_icon_smile);
            iv2.setImageResource(R.drawable.homework_icon_smile);
        } else if(score >= 70.0f && score < 85.0f) {
            iv1.setImageResource(R.drawable.homework_icon_smile);
            iv2.setImageResource(R.drawable.homework_icon_smile);
            iv3.setImageResource(R.drawable.homework_icon_smile);
        } else if(score >= 85.0f) {
            iv1.setImageResource(R.drawable.homework_icon_smile);
            iv2.setImageResource(R.drawable.homework_icon_smile);
            iv3.setImageResource(R.drawable.homework_icon_smile);
            iv4.setImageResource(R.drawable.homework_icon_smile);
        }
    }
}
