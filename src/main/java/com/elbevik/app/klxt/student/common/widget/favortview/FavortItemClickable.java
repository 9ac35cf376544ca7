/*
 * A clickable text span for one name in a praise list. Tapping it reports its stored position to
 * an ISpanClick callback. Drawing it paints the text in a resource color, with no underline or
 * shadow.
 */
package com.elbevik.app.klxt.student.common.widget.favortview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.util.ResourceUtils;

public class FavortItemClickable extends ClickableSpan implements View.OnClickListener {
    private final Context context;
    private final int mPosition;
    private final int nameColorResId;
    private final ISpanClick mListener;

    public FavortItemClickable(Context context, ISpanClick listener, int position, int nameColorResId) {
        super();
        this.context = context;
        mListener = listener;
        mPosition = position;
        this.nameColorResId = nameColorResId;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mPosition);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link style first, so the color, underline and shadow
        // settings below override it.
        super.updateDrawState(ds);
        ds.setColor(ResourceUtils.getColor(context, nameColorResId));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
