/*
 * Turns emoticon codes inside text into image spans, both for one-off display in a TextView and
 * live in an EditText as the user types. matchEmoticons builds one alternation regex from the
 * FaceEmoji.faceResIds keys. applyEmoticons and onTextChanged walk its matches, and insertEmoticon
 * looks up each drawable and sets an EmoticonSpan over that code's characters. Icons are sized by
 * measureLineHeight so they sit on the text line. The regex is cached in a static field shared by
 * every caller, while each watcher instance caches its own line height.
 */
package emoticon;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import emoji.FaceEmoji;
import com.elbevik.app.klxt.student.common.util.emotion.filter.EmoticonSpan;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将文字中的表情描述显示为表情图片
 */
public class EmoticonTextWatcher extends TextChangeListener {

    /**
     * Sentinel meaning no size was given: insertEmoticon then takes the drawable's bounds from its
     * intrinsic dimensions instead of making a square.
     */
    public static final int UNSET_SIZE = -1;

    /**
     * Line height in pixels for this watcher, measured on the first onTextChanged call and reused
     * afterwards, so a later change of the EditText's text size is not picked up.
     */
    public int cachedLineHeight = UNSET_SIZE;

    /**
     * 根据原始emoji描述设置表情
     *
     * @param context     视图上下文
     * @param text        要进行表情转换的文字
     * @param emoji       原始emoji描述
     * @param specifyWrap 指定高宽
     * @param sstart      emoji开始位置
     * @param send        emoji结束位置
     */
    public static void insertEmoticon(Context context, Spannable text, String emoji, int specifyWrap, int sstart, int send) {
        // Any exception from the lookup or the span placement is printed and swallowed, so a code
        // whose image fails stays visible as plain characters, just as it does when the drawable
        // is null.
        try {
            Drawable drawableIcon = FaceEmoji.getFaceDrawable(context, emoji);
            if (drawableIcon != null) {
                int wrap;
                int wrapBottom;
                // With a size given, the icon becomes a specifyWrap by specifyWrap square; for
                // example, 29 gives bounds 0,0,29,29.
                if (specifyWrap == UNSET_SIZE) {
                    wrap = drawableIcon.getIntrinsicHeight();
                    wrapBottom = drawableIcon.getIntrinsicWidth();
                } else {
                    wrap = specifyWrap;
                    wrapBottom = specifyWrap;
                }
                drawableIcon.setBounds(0, 0, wrap, wrapBottom);
                // INCLUSIVE_EXCLUSIVE means text inserted exactly at sstart falls inside the span,
                // while text inserted at send does not.
                text.setSpan(new EmoticonSpan(drawableIcon), sstart, send, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取字体高度
     *
     * @param textView 获取字体大小
     * @return 字体高度
     */
    public static int measureLineHeight(TextView textView) {
        // Only the view's text size is copied onto a fresh Paint, so a typeface set on the view
        // does not affect the result.
        Paint p = new Paint();
        p.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = p.getFontMetrics();
        // top lies above the baseline and is negative, while bottom is positive, so their distance
        // is the full line height, rounded up; for example, top -22.3 and bottom 5.9 give
        // ceil(28.2) = 29.
        return (int) Math.ceil(-fm.top + fm.bottom);
    }

    /**
     * emoji匹配正则
     */
    public static Pattern emoticonPattern;


    public static Matcher matchEmoticons(CharSequence text) {
        // The pattern is built once, on first use, from whichever keys faceResIds holds at that
        // moment; later calls reuse it, so keys added afterwards are never matched.
        if (emoticonPattern == null) {
            //((\\[hah\\])|(\\[hehe\\])|...|...)
            StringBuilder patternString = new StringBuilder();
            Set<String> emojis = FaceEmoji.faceResIds.keySet();
            patternString.append('(');
            for (String emoji : emojis) {
                // Each key is quoted so brackets or other regex characters in it match literally;
                // two keys A and B give (\QA\E|\QB\E| and the next line swaps the trailing | for
                // ).
                patternString.append(Pattern.quote(emoji)).append('|');
            }
            patternString.replace(patternString.length() - 1, patternString.length(), ")");
            emoticonPattern = Pattern.compile(patternString.toString());
        }
        return emoticonPattern.matcher(text);
    }

    /**
     * 设置字符串转成表情后显示到 TextView
     *
     * @param textView 控件
     * @param text     字符串
     */
    public static void setEmoticonText(TextView textView, CharSequence text) {
        // Null or empty text returns early, leaving whatever the view already shows.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // Spans go on this copy while matching runs on the original text; both hold the same
            // characters, so the match offsets line up.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            text = applyEmoticons(textView.getContext(), ssb, text, measureLineHeight(textView));
            textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置字符串转成表情后显示到 TextView
     *
     * @param textView 控件
     * @param text     处理过表情的字符串
     */
    public static void setEmoticonSpannedText(TextView textView, CharSequence text, SpannableStringBuilder resultSsb) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // resultSsb receives the spans while text is what gets scanned, so the two must hold the
        // same characters at the same offsets; with no builder, the call falls back to copying
        // text.
        if (resultSsb != null) {
            text = applyEmoticons(textView.getContext(), resultSsb, text, measureLineHeight(textView));
            textView.setText(text);
        } else {
            setEmoticonText(textView, text);
        }
    }

    /**
     * 处理字符串中的表情
     *
     * @param context      上下文
     * @param text         字符串
     * @param specifyWrap  指定文字高度
     */
    public static Spannable applyEmoticons(Context context, Spannable text, CharSequence displayText, int specifyWrap) {
        try {
            // Spans are added to text in place, and that same object is returned.
            Matcher matcher = matchEmoticons(displayText);
            if (matcher != null) {
                while (matcher.find()) {
                    String emojiCode = matcher.group();
                    if (!TextUtils.isEmpty(emojiCode)) {
                        insertEmoticon(context, text, emojiCode, specifyWrap, matcher.start(), matcher.end());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
        // The edit-range arguments go unused: every change strips and re-adds spans across the
        // whole text.
        cachedLineHeight = cachedLineHeight == UNSET_SIZE ? measureLineHeight(editText) : cachedLineHeight;
        // remove spans from the beginning to the end of the text
        removeEmoticonSpans(editText.getText(), 0, s.toString().length());
        // The whole text is rescanned, so a code that begins before the edit is still matched;
        // offsets are taken as they are when placing each span.
        Matcher matcher = matchEmoticons(s.toString()); //match whole text
        if (matcher != null) {
            while (matcher.find()) {
                String emojiCode = matcher.group();
                if (!TextUtils.isEmpty(emojiCode)) {
                    insertEmoticon(editText.getContext(), editText.getText(), emojiCode, cachedLineHeight,
                            matcher.start(), matcher.end());
                }
            }
        }

    }

    /**
     * Removes every EmoticonSpan overlapping start..end; an empty range, as with an empty
     * EditText, returns without touching the spans.
     */
    public final void removeEmoticonSpans(final Spannable text, final int start, final int end) {
        if (start == end) { //no change
            return;
        }
        EmoticonSpan[] oldSpans = text.getSpans(start, end, EmoticonSpan.class);
        for (EmoticonSpan oldSpan : oldSpans) {
            text.removeSpan(oldSpan);
        }
    }

}
