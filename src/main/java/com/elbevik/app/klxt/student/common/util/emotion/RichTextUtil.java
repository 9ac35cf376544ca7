/*
 * Thin entry points over the emoticon filter for plain TextViews. One writes the converted text
 * straight into the view. The other returns a spannable whose codes are covered by emoticon spans
 * sized to the view's font height, and leaves the view untouched.
 */
package com.elbevik.app.klxt.student.common.util.emotion;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.util.emotion.filter.WXlikeEmoticonFilter;

/**
 * Description： 表情帮助类
 */

public class RichTextUtil {

    /**
     * 匹配文本中所有的表情并替换
     *
     * @param tv
     * @param str
     */
    public static void setText(TextView tv, String str) {
        // Null or empty text leaves the view's current text unchanged, because the filter returns
        // before calling setText.
        WXlikeEmoticonFilter.spannableEmoticonFilter(tv, str);
    }


    /**
     * 匹配文本中所有的表情并替换
     *
     * @param tv
     * @param str
     */
    public static Spannable getTextSpannable(TextView tv, String str) {
        Spannable spannable = null;
        // Null or empty input returns null, not an empty spannable, so callers must check the
        // result.
        if (TextUtils.isEmpty(str)) {
            return spannable;
        }
        int textSize = WXlikeEmoticonFilter.getFontHeight(tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // The spans are set on ssb itself, so the returned object is ssb.
        spannable = WXlikeEmoticonFilter.spannableFilter(tv.getContext(), ssb, str, textSize);
        return spannable;
    }
}
