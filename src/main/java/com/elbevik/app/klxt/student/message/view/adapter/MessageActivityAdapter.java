/*
 * Binds Message items into RecyclerView rows through BaseQuickAdapter, showing a date header only
 * where a row starts a new day compared with the row above it. convert fills one row and reads the
 * previous item from the shared messages list, and isDifferentDate decides whether the two fall on
 * different days. Root-row clicks are only registered here and are handled by whatever child-click
 * listener the owner sets.
 */
package com.elbevik.app.klxt.student.message.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.model.Message;

import java.util.List;

import app.data.ImageOptions;
import emoji.UrlSpanHelper;

import app.glide.util.GlideImageLoader;

public class MessageActivityAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public Context context;

    /**
     * Same list handed to the superclass, kept so convert can look up the item before the one
     * being bound.
     */
    public List<Message> messages;

    public MessageActivityAdapter(Context context, List<Message> data) {
        super(R.layout.message_recycler_item_activity, data);
        this.context = context;
        messages = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Message item) {
        // indexOf returns the first element equal to item, so with duplicate items the header test
        // uses that first occurrence and its predecessor.
        int position = messages.indexOf(item);
        TextView tvDate = helper.getView(R.id.tv_date);
        // The first row always shows its date, because it has no predecessor to compare against.
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(isDifferentDate(item, messages.get(position - 1)) ? View.VISIBLE : View.GONE);
        }
        tvDate.setText(item.getDate());

        ImageView ivImage = helper.getView(R.id.iv_pic);
        if (item.hasImage()) {
            ivImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithOptions(context, item.getImgUrl(), ivImage, ImageOptions.plainOptions());
        } else {
            ivImage.setVisibility(View.GONE);
        }

        TextView tvContent = helper.getView(R.id.tv_content);
        // A null or empty content hides the text view, and the "+ \"\"" keeps a String argument
        // even then.
        tvContent.setVisibility((!TextUtils.isEmpty(item.getContent())) ? View.VISIBLE : View.GONE);
        UrlSpanHelper.setFaceText(tvContent, item.getContent() + "");

        helper.addOnClickListener(R.id.layout_root);
    }

    /**
     * The day is the text before the first space of each creation time, so both values must
     * contain a space; equal prefixes mean the same day and return false.
     */
    public final boolean isDifferentDate(Message chat, Message chatOther) {
        String date = chat.getCreateDate().substring(0, chat.getCreateDate().indexOf(" "));
        String otherDate = chatOther.getCreateDate().substring(0, chatOther.getCreateDate().indexOf(" "));

        return !date.equals(otherDate);
    }
}
