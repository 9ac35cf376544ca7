/*
 * Binds system Message items into RecyclerView rows with a title, optional picture and optional
 * text, drawing a date header on the first row and wherever the day changes from the previous row.
 * convert reads the previous item from the shared messages list and asks isDifferentDate, which
 * compares the day part of the two creation times. Only the row root is registered for clicks, so
 * the owner's child-click listener receives that id.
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

public class MessageSystemAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public Context context;

    /**
     * Kept alongside the superclass copy so convert can fetch the item before the one being bound.
     */
    public List<Message> messages;

    public MessageSystemAdapter(Context context, List<Message> data) {
        super(R.layout.message_recycler_item_system, data);
        this.context = context;
        messages = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Message item) {
        // indexOf yields the first equal element, so the header for a duplicated item is decided
        // at its first position.
        int position = messages.indexOf(item);
        TextView tvDate = helper.getView(R.id.tv_date);
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(isDifferentDate(item, messages.get(position - 1)) ? View.VISIBLE : View.GONE);
        }
        tvDate.setText(item.getDate());

        ImageView ivImage = helper.getView(R.id.iv_pic);
        // Rows without an image hide the picture view, so a recycled row never keeps a picture
        // from an earlier item.
        if (item.hasImage()) {
            ivImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithOptions(context, item.getImgUrl(), ivImage, ImageOptions.plainOptions());
        } else {
            ivImage.setVisibility(View.GONE);
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        // An empty or null title is replaced by a fixed label, so the title line is never blank.
        tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "系统消息" : item.getTitle());

        TextView tvContent = helper.getView(R.id.tv_content);
        // Content is hidden when null or empty, and the concatenation still passes a String to the
        // span helper in that case.
        tvContent.setVisibility((!TextUtils.isEmpty(item.getContent())) ? View.VISIBLE : View.GONE);
        UrlSpanHelper.setFaceText(tvContent, item.getContent() + "");

        helper.addOnClickListener(R.id.layout_root);
    }

    /**
     * Takes the text before the first space of each creation time, so both must contain a space;
     * equal prefixes mean the same day and yield false.
     */
    public final boolean isDifferentDate(Message chat, Message chatOther) {
        String date = chat.getCreateDate().substring(0, chat.getCreateDate().indexOf(" "));
        String otherDate = chatOther.getCreateDate().substring(0, chatOther.getCreateDate().indexOf(" "));

        return !date.equals(otherDate);
    }
}
