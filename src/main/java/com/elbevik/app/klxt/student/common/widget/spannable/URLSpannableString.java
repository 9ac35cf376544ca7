/*
 * Scans the text once at construction for web, ftp and file addresses and covers each match with
 * its own clickable span. Each span paints its link in the given colour without underline and
 * hands its own matched URL to the listener on tap.
 */
package com.elbevik.app.klxt.student.common.widget.spannable;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text whose links are drawn in the given colour and report a click with their URL.
 */
public class URLSpannableString extends SpannableString {
    /**
     * The last character class leaves out . , ; : ? and !, so a full stop or comma right after an
     * address stays outside the link.
     */
    private static final Pattern URL = Pattern.compile(
            "([Hh]ttps?|[Ff]tp|[Ff]ile)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);

    public URLSpannableString(CharSequence source, final int color, final URLClickListener listener) {
        super(source);
        Matcher m = URL.matcher(source);
        while (m.find()) {
            final String url = m.group();
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null listener still gives coloured links; a tap on one then does nothing.
                    if (listener != null) {
                        listener.onUrlClick(widget, url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
