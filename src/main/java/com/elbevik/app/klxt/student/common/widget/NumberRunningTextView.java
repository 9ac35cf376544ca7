/*
 * Parses the content as an int and animates the text from 0 to that value over one second. Content
 * that does not parse is shown unchanged.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a whole number by counting up to it from 0; any other text is shown as it is.
 */
public class NumberRunningTextView extends AppCompatTextView {

    private static final long DURATION_MS = 1000;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        int target;
        try {
            // trim lets " 42 " count up to 42. Text like "1,200" fails to parse and is shown as
            // given. A null content throws inside the try, so it is caught and set as text.
            target = Integer.parseInt(content.trim());
        } catch (Exception e) {
            setText(content);
            return;
        }
        // A negative target counts down from 0 instead of up.
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // The content is shown first. The animator then overwrites it, starting from 0 and ending
        // on the parsed value.
        setText(content);
        animator.start();
    }
}
