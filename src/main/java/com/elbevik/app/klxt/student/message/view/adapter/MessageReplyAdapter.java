/*
 * Binds MessageReply items into RecyclerView rows, each with the sender's avatar and name, the
 * topic it came from, the quoted content and the user's own reply. A date header is drawn on the
 * first row and on every row whose day differs from the row above, judged by isDifferentDate on
 * the order time. Three parts of each row are registered for child clicks so the owner can tell a
 * row tap, a reply tap and a topic tap apart.
 */
package com.elbevik.app.klxt.student.message.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.model.MessageReply;

import java.util.List;

import app.data.ImageOptions;
import emoji.UrlSpanHelper;

import app.glide.util.GlideImageLoader;

public class MessageReplyAdapter extends BaseQuickAdapter<MessageReply, BaseViewHolder> {

    public Context context;

    /**
     * Same list given to the superclass; convert reads the neighbouring reply from it.
     */
    public List<MessageReply> messages;

    public MessageReplyAdapter(Context context, List<MessageReply> data) {
        super(R.layout.message_recycler_item_reply, data);
        this.context = context;
        messages = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageReply item) {
        // Position is the first index of an equal element, and the row before it decides whether
        // this row gets a header.
        int position = messages.indexOf(item);
        TextView tvDate = helper.getView(R.id.tv_date);
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(isDifferentDate(item, messages.get(position - 1)) ? View.VISIBLE : View.GONE);
        }
        tvDate.setText(item.getDate());

        ImageView ivHead = helper.getView(R.id.iv_head);
        // Avatars use the circular, cached image options, unlike the plain options used for
        // message pictures.
        GlideImageLoader.loadWithOptions(context, item.getUserAvatar(), ivHead, ImageOptions.circleHeadCacheOptions());

        helper.setText(R.id.tv_name, item.getUserName());

        // The topic title is shown after a fixed prefix; a null title would appear as the text
        // "null".
        helper.setText(R.id.tv_from, "来自话题 · " + item.getTopicTitle());

        TextView tvDescription = helper.getView(R.id.tv_description);
        UrlSpanHelper.setFaceText(tvDescription, item.getReContent() + "");

        TextView tvReply = helper.getView(R.id.tv_reply);
        UrlSpanHelper.setFaceText(tvReply, item.getMyContent());

        helper.addOnClickListener(R.id.layout_root);
        // The reply button and topic line get their own listeners so a tap on them reports those
        // view ids instead of the row root.
        helper.addOnClickListener(R.id.btn_reply);
        helper.addOnClickListener(R.id.tv_from);
    }

    /**
     * Compares only the text before the first space in each order time, so both must contain a
     * space; the same prefix counts as the same day.
     */
    public final boolean isDifferentDate(MessageReply reply, MessageReply replyOther) {
        String date = reply.getOrderTime().substring(0, reply.getOrderTime().indexOf(" "));
        String otherDate = replyOther.getOrderTime().substring(0, replyOther.getOrderTime().indexOf(" "));

        return !date.equals(otherDate);
    }
}
