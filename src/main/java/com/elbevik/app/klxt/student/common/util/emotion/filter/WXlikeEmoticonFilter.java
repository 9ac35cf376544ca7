/*
 * Finds emoticon codes in text with one regex built from EmoticonParser's keys and covers each
 * match with an EmoticonSpan. The static methods build a Spannable for a TextView, sizing each
 * emoticon to the view's font height. The instance filter rescans an EditText's whole current text
 * after each change, removing the old emoticon spans first. Every route ends in emoticonDisplay,
 * which resolves the drawable, sets its bounds and attaches the span at the match offsets.
 */
package com.elbevik.app.klxt.student.common.util.emotion.filter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.util.emotion.EmoticonParser;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXlikeEmoticonFilter extends EmoticonFilter {
	/**
	 * Built on the first getMatcher call and reused afterwards.
	 */
	private static Pattern EMOTICON_PATTER;
	public static final int WRAP_DRAWABLE = -1;
	/**
	 * Stays WRAP_DRAWABLE until the first filter call measures the font. Later changes to the
	 * EditText's text size are not picked up.
	 */
	private int emoticonSize = WRAP_DRAWABLE;

	/**
	 * Alternation order follows HashMap iteration, so "[//face1]" may be tried before
	 * "[//face10]". The closing bracket in every key stops the shorter code from matching inside
	 * the longer one. Pattern.quote makes the brackets and slashes match literally.
	 */
	public static Matcher getMatcher(CharSequence source) {
		if (EMOTICON_PATTER == null) {
			StringBuilder patten = new StringBuilder();
			Set<String> emoticonStrings = EmoticonParser.emoticons.keySet();
			patten.append("(");
			for (String emoticonString : emoticonStrings) {
				String quote = Pattern.quote(emoticonString);
				patten.append(quote).append("|");
			}
			// Replaces the trailing "|" left by the loop with the closing parenthesis.
			patten.replace(patten.length() - 1, patten.length(), ")");

			EMOTICON_PATTER = Pattern.compile(patten.toString());
		}

		Matcher matcher = EMOTICON_PATTER.matcher(source);
		return matcher;
	}

	@Override
	public void filter(EditText editText, CharSequence source, int start,
			int end, int delCount) {
		// WRAP_DRAWABLE means not yet measured, so the first call sets the size to the EditText's
		// font height and later calls keep it.
		emoticonSize = emoticonSize == WRAP_DRAWABLE ? getFontHeight(editText)
				: emoticonSize;
		// Removes old spans from the whole text, because all of it is matched again below.
		clearSpan(editText.getText(), 0, source.toString().length());

		// The whole text is matched, so a code that begins before start is still found; match
		// offsets index the whole text as they are.
		Matcher matcher = getMatcher(source.toString());
		if (matcher != null) {

			while (matcher.find()) {
				String matchStr = matcher.group();
				if (!TextUtils.isEmpty(matchStr)) {
					emoticonDisplay(editText.getContext(),
							editText.getText(), matchStr, emoticonSize,
							matcher.start(), matcher.end());
				}
			}
		}
	}

	/**
	 * Gives the height from the top to the bottom of the font metrics for the view's text size,
	 * rounded up. For example, a top of -30.2 and a bottom of 7.9 give ceil(38.1) = 39.
	 */
	public static int getFontHeight(TextView editText) {
		float textSize = editText.getTextSize();

		Paint paint = new Paint();
		paint.setTextSize(textSize);

		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.bottom - fm.top);
	}

	public static void spannableEmoticonFilter(TextView editText, String source) {
		if(TextUtils.isEmpty(source)){
			return;
		}
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(source);
			editText.setText(spannableFilter(editText.getContext(), builder,
					source, getFontHeight(editText)));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The caller's builder receives the spans, so it must hold the same text as source. With a
	 * null builder the method falls back to a new builder over source.
	 */
	public static void spannableEmoticonFilter(TextView editText, String source,SpannableStringBuilder ssb) {
		if(TextUtils.isEmpty(source)){
			return;
		}
		if (ssb != null) {
			editText.setText(spannableFilter(editText.getContext(), ssb, source,
					getFontHeight(editText)));
		} else {
			spannableEmoticonFilter(editText, source);
		}
	}

	/**
	 * Matches run on source but spans are set on spannable, so both must hold the same text at the
	 * same offsets. Any exception ends the scan, and the method returns whatever spans were
	 * already set.
	 */
	public static Spannable spannableFilter(Context context,
			Spannable spannable, CharSequence source, int emoticonSize) {
		try {
			Matcher localMatcher = getMatcher(source);
			if (localMatcher != null) {
				while (localMatcher.find()) {
					String matchStr = localMatcher.group();
					if (!TextUtils.isEmpty(matchStr)) {
						emoticonDisplay(context, spannable, matchStr,
								emoticonSize, localMatcher.start(),
								localMatcher.end());
					}
				}
			}
		}catch (Exception e){

		}
		return spannable;
	}

	/**
	 * When start equals end the query is skipped. Only EmoticonSpan instances are removed, so
	 * other spans on the text stay.
	 */
	private void clearSpan(Spannable spannable, int start, int end) {
		if (start == end) {
			return;
		}
		EmoticonSpan[] spans = spannable.getSpans(start, end,
				EmoticonSpan.class);
		for (EmoticonSpan span : spans) {
			spannable.removeSpan(span);
		}
	}

	/**
	 * A code with no map entry gives a null drawable and stays as plain text.
	 */
	public static void emoticonDisplay(Context context, Spannable spannable,
			String matchStr, int emoticonSize, int start, int end) {
		try {
			Drawable drawable = EmoticonParser.getEmoticonDrawable(context,
					matchStr);
			if (drawable != null) {
				// WRAP_DRAWABLE keeps the drawable's intrinsic size. Any other value makes it a
				// square with sides of emoticonSize pixels.
				if (emoticonSize == WRAP_DRAWABLE) {
					int width = drawable.getIntrinsicWidth();
					emoticonSize = drawable.getIntrinsicHeight();
					drawable.setBounds(0, 0, width, emoticonSize);
				} else {
					drawable.setBounds(0, 0, emoticonSize, emoticonSize);

				}
				// SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span,
				// while text inserted at its end does not.
				spannable.setSpan(new EmoticonSpan(drawable), start, end,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}catch (Exception e){

		}

	}
}
