/*
 * Shows a TextView's text with each URL swapped for a link label and icon, and installs the touch
 * handling that fires the links. getURLSpannableStringBuilder loads the label, link color and icon
 * from resources, wraps the text in a URLSpannableString carrying the listener, appends it to a
 * fresh URLReplaceSpannableStringBuilder and sets URLMovementMethod on the view. addFilter then
 * puts the result on screen.
 */
package com.elbevik.app.klxt.student.common.widget.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;

import app.ui.util.ResourceUtils;

public class URLFilter {

    public static void addFilter(TextView widget, CharSequence buffer, URLClickListener mUrlClickListener){
        try {
            URLReplaceSpannableStringBuilder builder = getURLSpannableStringBuilder(widget,buffer,mUrlClickListener);
            // Null means a failure came before the builder existed, so the plain buffer is shown
            // instead.
            if (builder!=null) {
                widget.setText(builder);
            }else {
                widget.setText(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static URLReplaceSpannableStringBuilder getURLSpannableStringBuilder(TextView widget, CharSequence buffer, URLClickListener mUrlClickListener){
        URLReplaceSpannableStringBuilder builder = null;
        try {
            Context context = widget.getContext();
            String text = context.getString(R.string.common_text_link);
            int color = ResourceUtils.getColor(context, R.color.common_color_link);
            Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.common_icon_link);
            URLSpannableString spannableString = new URLSpannableString(buffer, color, mUrlClickListener);
            // The builder is new and empty here, which its offset arithmetic in append depends on.
            builder = new URLReplaceSpannableStringBuilder(text,drawable);
            builder.append(spannableString);
            // The common_color_cccccc press color takes effect only if no URLMovementMethod
            // instance was created earlier.
            widget.setMovementMethod(URLMovementMethod.getInstance(ResourceUtils.getColor(context, R.color.common_color_cccccc)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;

    }

}
