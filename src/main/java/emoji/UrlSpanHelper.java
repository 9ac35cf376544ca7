/*
 * Thin wrappers that hand TextView text to EmoticonTextWatcher; setLinkText first builds link
 * spans with URLFilter for the given listener.
 */
package emoji;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.widget.spannable.URLClickListener;
import com.elbevik.app.klxt.student.common.widget.spannable.URLFilter;

import emoticon.EmoticonTextWatcher;

public class UrlSpanHelper {

    public static Spannable buildSpannable(final TextView view, String str) {
        // Null or empty text returns null instead of a spannable, so callers must check.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Uses the view's context and measured line height, so the view should be the one that
        // will show the result.
        return EmoticonTextWatcher.applyEmoticons(view.getContext(), builder, str, EmoticonTextWatcher.measureLineHeight(view));
    }

    public static void setLinkText(TextView view, CharSequence cs, URLClickListener listener) {
        EmoticonTextWatcher.setEmoticonSpannedText(view, cs, URLFilter.getURLSpannableStringBuilder(view, cs, listener));
    }

    public static void setFaceText(TextView view, String value) {
        EmoticonTextWatcher.setEmoticonText(view, value);
    }

}
