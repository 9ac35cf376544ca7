/*
 * Renders a list of Praise entries as one styled line of text in a FavortListView, not as one row
 * per item. Callers bind the view with bindListView, pass the data and total count to setDatas,
 * then call notifyDataSetChanged, which is the only step that rebuilds the text. The text is an
 * optional leading icon, then each non-null item's name as a comma-separated clickable span, then
 * a colored suffix holding the total count. Name taps pass from FavortItemClickable through an
 * ISpanClick to the listener, along with the item and its index.
 */
package com.elbevik.app.klxt.student.common.widget.favortview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.model.Praise;

import java.util.List;

import app.ui.util.ResourceUtils;

public class FavortListAdapter {

    /**
     * Held by reference, so changes to this list appear only after notifyDataSetChanged.
     */
    private List<Praise> datas;
    private final Context context;
    private final int drawable;
    private final int nameColorResId;
    private final int strColorResId;
    private final int nameSelectColorResId;
    private FavortListView mListView;
    /**
     * Shown in the suffix, and may be larger than datas.size(), since the caller supplies it
     * separately from the listed names.
     */
    private long totalCount;
    private IFavortItemClickListener mFavortItemClickListener;

    /**
     * Uses the module's default color resources for names, pressed names and the count suffix.
     */
    public FavortListAdapter(Context context, int drawable) {
        super();
        this.context = context;
        this.drawable = drawable;
        this.nameColorResId = R.color.common_color_ffa200;
        this.nameSelectColorResId = R.color.common_color_cccccc;
        this.strColorResId = R.color.common_color_333333;
    }

    public FavortListAdapter(Context context, int drawable, int nameColorResId, int nameSelectColorResId, int strColorResId) {
        super();
        this.context = context;
        this.drawable = drawable;
        this.nameColorResId = nameColorResId;
        this.nameSelectColorResId = nameSelectColorResId;
        this.strColorResId = strColorResId;
    }


    public List<Praise> getDatas() {
        return datas;
    }

    public void bindListView(FavortListView listView) {
        mListView = listView;
    }

    @NonNull
    private SpannableString setClickableSpan(final Praise item, int position) {
        // The whole name is one span, so a tap anywhere on it reports this item. The position is
        // the index in datas, which counts skipped null entries.
        SpannableString spanableInfo = new SpannableString(item.getTrueName());
        spanableInfo.setSpan(new FavortItemClickable(context,
                new ISpanClick() {
                    @Override
                    public void onClick(int position) {
                        if (mFavortItemClickListener != null) {
                            mFavortItemClickListener.onNameClick(item, position);
                        }
                    }
                }, position, nameColorResId), 0, spanableInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private SpannableString setFavortCount() {
        SpannableString spanableInfo = new SpannableString(" 等" + totalCount + "人觉得很赞");
        spanableInfo.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, strColorResId)), 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private SpannableString setImageSpan() {
        // Two spaces: the image replaces only the first, leaving the second as a gap before the
        // first name.
        SpannableString spanableInfo = new SpannableString("  ");
        spanableInfo.setSpan(new ImageSpan(context, drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    public int getCount() {
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public Object getItem(int position) {
        return (datas != null && datas.size() > position) ? datas.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void notifyDataSetChanged() {
        // item显示
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && datas.size() > 0) {
            // Resource ids are positive, so zero or less means no icon.
            if (drawable > 0) {
                builder.append(setImageSpan());
            }
            for (int i = 0; i < datas.size(); i++) {
                Praise item = datas.get(i);
                if (item == null) {
                    continue;
                }
                SpannableString value = setClickableSpan(item, i);
                builder.append(value);
                // No comma is appended after the final index, so the count suffix follows the last
                // name directly.
                if (i != datas.size() - 1) {
                    builder.append(", ");
                }
            }
            builder.append(setFavortCount());
        }
        // bindListView must have been called before this. With null or empty data, an empty
        // builder is set, which clears the text.
        mListView.setText(builder);
        // Set after the text, because the view needs a movement method before its clickable spans
        // respond to taps.
        CircleMovementMethod cmm = new CircleMovementMethod(
                context, nameSelectColorResId, R.color.transparent);
        mListView.setMovementMethod(cmm);
    }

    public void setDatas(List<Praise> datas, long totalCount) {
        this.datas = datas;
        this.totalCount = totalCount;
    }

    public void setOnFavortItemClickListener(IFavortItemClickListener callback) {
        this.mFavortItemClickListener = callback;
    }


    public interface IFavortItemClickListener {
        void onNameClick(Praise item, int positon);
    }

}
