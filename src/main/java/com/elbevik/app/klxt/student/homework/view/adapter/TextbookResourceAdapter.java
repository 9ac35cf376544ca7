/*
 * Lists textbook resources as rows showing each book's name and cover, and marks the selected
 * ones. Selection is read from each item's isSelect when a row is bound, so the selection shown
 * changes only after the items are updated and the rows are rebound.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.TextbookResourceInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;

import java.util.List;

public class TextbookResourceAdapter extends BaseRecyclerViewAdapter<TextbookResourceInfo, TextbookResourceAdapter.ViewHolder> {

    public Context context;

    public TextbookResourceAdapter(Context context, List<TextbookResourceInfo> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void bindItem(TextbookResourceAdapter.ViewHolder holder, TextbookResourceInfo item) {
        holder.bookName.setText(item.getName());

        if (item.isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.bookName.setTextColor(ContextCompat.getColor(context, R.color.common_tab_selected_color));
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.bookName.setTextColor(ContextCompat.getColor(context, R.color.common_nav_title_color));
        }
        GlideImageLoader.loadWithOptions(context, item.getPics(), holder.bookIcon, ImageOptions.bigPlaceholderOptions());
    }

    @Override
    public TextbookResourceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homework_recycler_item_textbook_resource, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public RelativeLayout layoutContent;
        public TextView bookName;
        public ImageView bookIcon;
        public ImageView selectIcon;

        /**
         * Child views are found directly with findViewById when the holder is built, and bindItem
         * only updates them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutContent = itemView.findViewById(R.id.layout_content);
            bookName = itemView.findViewById(R.id.iv_book_name);
            bookIcon = itemView.findViewById(R.id.iv_book_icon);
            selectIcon = itemView.findViewById(R.id.iv_sel);
        }
    }
}
