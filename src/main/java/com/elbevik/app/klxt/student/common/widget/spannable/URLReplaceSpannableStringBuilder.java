/*
 * Appends text and replaces each URL in it with a tab followed by a fixed label, drawing an icon
 * over the tab. Match offsets come from the appended text and are shifted by the running length
 * change. They therefore line up with the builder only when it was empty before append, as in
 * URLFilter.
 */
package com.elbevik.app.klxt.student.common.widget.spannable;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 超链接文本替换类
 */
public class URLReplaceSpannableStringBuilder extends SpannableStringBuilder {

    private final String replaceText;
    private final Drawable drawable;

    public URLReplaceSpannableStringBuilder(String replaceText, Drawable drawable) {
        this.replaceText = replaceText;
        this.drawable = drawable;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        String emoji = "\t" + replaceText;
        SpannableStringBuilder sb = super.append(text);
        // The last character class excludes . , ; : ! and ?, so punctuation right after a URL
        // stays outside the match.
        String regex = "([Hh]ttps?|[Ff]tp|[Ff]ile)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        int index = 0;
        while (m.find()) {
            String group = m.group();
            int start = m.start();
            int end = m.end();
            // 判断非ASCII字符的索引
            int pos = -1;
            for (int i = 0; i < group.length(); i++) {
                char c = group.charAt(i);
                if (c >= 127) {
                    pos = i;
                    break;
                }
            }
            if (pos > 0) {
                group = group.substring(0, pos);
                end = group.length() + start;
            }
            // index is the total shrink from earlier replacements: with a two-character label the
            // replacement is 3 characters, so a 20-character URL shortens the text by 17 and later
            // matches move 17 left.
            start = start - index;
            end = end - index;
            sb.replace(start, end, emoji);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // 1 即 ALIGN_BASELINE
                ImageSpan span = new ImageSpan(drawable, 1);
                // The icon span covers only the tab at start, leaving the label text after it.
                setSpan(span, start, start + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index += group.length() - emoji.length();
        }
        return sb;
    }

}
