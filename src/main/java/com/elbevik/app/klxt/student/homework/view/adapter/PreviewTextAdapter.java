/*
 * Lists preview entries for a reading task, showing each as either its first image or aligned
 * text, with a divider under the last entry. showType, set from outside, decides whether entries
 * with images use image mode; all other entries use text mode with a 10dp padding. Each holder
 * stores the padding its layout was inflated with, so image mode can restore it after the holder
 * was padded for text.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.AnswerSourceInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import java.util.List;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;
import app.ui.util.DensityUtils;

public class PreviewTextAdapter extends BaseRecyclerViewAdapter<AnswerSourceInfo, PreviewTextAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Only the value 1 enables image mode, and it takes effect for rows bound after it is set.
     */
    public int showType;

    public PreviewTextAdapter(Context context, List<AnswerSourceInfo> dataList) {
        super(dataList);
        this.mContext = context;
    }

    @Override // com.elbevik.app.library.base.BaseRecyclerViewAdapter
    public void bindItem(ViewHolder holder, AnswerSourceInfo item) {
        // indexOf matches by equals, so equal entries all get the first index, and the divider
        // check below depends on it.
        int position = this.items.indexOf(item);
        List<String> imgs = item.getImgs();
        // Image mode needs showType 1 and a non-empty image list; an entry without images falls
        // back to text even when showType is 1.
        if (this.showType == 1 && imgs != null && imgs.size() > 0) {
            holder.imageView.setVisibility(0);
            holder.textView.setVisibility(8);
            // Restores the inflated padding because a recycled holder may still carry the 10dp
            // text padding.
            holder.previewLayout.setPadding(holder.defaultPadding[0], holder.defaultPadding[1], holder.defaultPadding[2], holder.defaultPadding[3]);
            // Only the first image is loaded; any further images in the list are not shown.
            GlideImageLoader.loadWithOptions(this.mContext, imgs.get(0), holder.imageView, ImageOptions.minTimeoutOptions());
        } else {
            holder.imageView.setVisibility(8);
            holder.textView.setVisibility(0);
            int padding = (int) DensityUtils.dp2px(this.mContext.getResources(), 10.0f);
            holder.previewLayout.setPadding(padding, padding, padding, padding);
            // Gravity 17 is CENTER, 3 is LEFT and 5 is RIGHT; any other position value leaves
            // whatever gravity the recycled view last had.
            if (item.getPosition() == 1) {
                holder.textView.setGravity(17);
            } else if (item.getPosition() == 0) {
                holder.textView.setGravity(3);
            } else if (item.getPosition() == 2) {
                holder.textView.setGravity(5);
            }
            holder.textView.setText(item.getText());
        }
        // Only the last entry shows the line view; all others hide it so recycled holders do not
        // keep it.
        if (position == this.items.size() - 1) {
            holder.lineView.setVisibility(0);
        } else {
            holder.lineView.setVisibility(8);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this.mContext).inflate(R.layout.homework_list_item_reading_preview_text, parent, false);
        return new ViewHolder(convertView);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public ImageView imageView;
        public View lineView;
        public View previewLayout;
        public TextView textView;
        /**
         * Padding read at creation in the order left, top, right, bottom, matching the order
         * setPadding takes it in image mode.
         */
        private final int[] defaultPadding;

        public ViewHolder(View view) {
            super(view);
            this.textView = (TextView) getView(R.id.tv_text);
            this.imageView = (ImageView) getView(R.id.iv_text);
            this.lineView = getView(R.id.recycler_line);
            this.previewLayout = getView(R.id.ll_recycler_preview);
            this.defaultPadding = new int[]{this.previewLayout.getPaddingLeft(), this.previewLayout.getPaddingTop(), this.previewLayout.getPaddingRight(), this.previewLayout.getPaddingBottom()};
        }
    }
}
