/*
 * Shows four smiley images in a row and lights a number of them chosen from a score.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevik.app.klxt.student.norderia.R;

import app.ui.util.DensityUtils;

/**
 *      评测分数的笑脸列表布局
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

    /**
     * 根据评测的分数，点亮对应数量的笑脸
     *
     * @param averageScore
     */
    public void setRuleStyle(float averageScore) {
        // Children are removed and rebuilt on every call, so repeated calls never add more than
        // four faces and each call starts from all grey.
        this.removeAllViews();

        // 将灰的笑脸图片加到layout中
        for (int i = 0; i < 4; ++i) {
            LayoutParams Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // 设置layout中的子view之间的距离
            if (i != 3){
                // Only the first three faces get the 10-dp right margin, leaving no gap after the
                // last one.
                Params.rightMargin = DensityUtils.dp2px(context, 10.0F);
            }

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.norderia_icon_smile_grey);
            imageView.setLayoutParams(Params);
            this.addView(imageView);
        }

        // The four faces added above are fetched back by index 0 to 3, which depends on the layout
        // holding only those children.
        ImageView imageView0 = (ImageView) this.getChildAt(0);
        ImageView imageView1 = (ImageView) this.getChildAt(1);
        ImageView imageView2 = (ImageView) this.getChildAt(2);
        ImageView imageView3 = (ImageView) this.getChildAt(3);
        // 0–59 lights 1 face, 60–69 lights 2, 70–84 lights 3, and 85 or more lights 4. The bounds
        // are checked on a float, so a score between bands (such as 59.5 or 84.5) goes to the lower
        // band; a negative score matches no branch and leaves every face grey.
        if (averageScore >= 0 && averageScore < 60){
            imageView0.setImageResource(R.drawable.norderia_icon_smile);
        }else if (averageScore >= 60 && averageScore < 70){
            imageView0.setImageResource(R.drawable.norderia_icon_smile);
            imageView1.setImageResource(R.drawable.norderia_icon_smile);
        }else if (averageScore >= 70 && averageScore < 85){
            // A score of 72.0 fails the first two checks and lands here, lighting faces 0 to 2 and
            // leaving face 3 grey.
            imageView0.setImageResource(R.drawable.norderia_icon_smile);
            imageView1.setImageResource(R.drawable.norderia_icon_smile);
            imageView2.setImageResource(R.drawable.norderia_icon_smile);
        }else if (averageScore >= 85){
            imageView0.setImageResource(R.drawable.norderia_icon_smile);
            imageView1.setImageResource(R.drawable.norderia_icon_smile);
            imageView2.setImageResource(R.drawable.norderia_icon_smile);
            imageView3.setImageResource(R.drawable.norderia_icon_smile);
        }
    }
}
