/*
 * Binds each comment or reply of a topic blog to a recycled row: avatar, sender name, formatted
 * date, a content span, and the reply and hide views, whose taps go through the base adapter's
 * child-click mechanism. The display mode is read once from TopicPrefs in the constructor: 2
 * selects the full layout, 1 the compact layout, and any other value the simple layout.
 * buildContentSpan and shouldShowContent decide whether the text or a placeholder appears. The
 * bind*Mode methods only switch visibility and the hide toggle's label. Link taps inside the
 * content are forwarded to the listener set through setUrlClickListener.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.topic2.TopicPrefs;
import app.topic2.TopicTimeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.widget.spannable.URLClickListener;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import emoji.UrlSpanHelper;

import java.util.List;

public class TopicCommentDetailAdapter extends BaseQuickAdapter<TopicBlogCommentAtom, BaseViewHolder> {
    /**
     * Mode code fixed at construction, matched by the is*Mode checks below: 0 simple, 1 compact, 2
     * full.
     */
    public int viewMode;
    public Context context;

    /**
     * Looked up by bindContent's callback at tap time, so it can be set or replaced after rows are
     * bound; while it is null, link taps do nothing.
     */
    public CommentUrlClickListener urlClickListener;

    public TopicCommentDetailAdapter(Context context, @Nullable List<TopicBlogCommentAtom> data) {
        super(R.layout.topic_recycler_item_comment_detail, data);
        this.context = context;
        this.viewMode = TopicPrefs.getUserType(context);
    }

    @Override
    public void convert(BaseViewHolder helper, final TopicBlogCommentAtom item) {
        final ImageView imgUserAvatat = helper.getView(R.id.img_user_avatar);
        GlideImageLoader.loadWithOptions(context,  item.getSendUserPic(), imgUserAvatat, ImageOptions.circleHeadCacheOptions());

        // The reply and hide views are registered as child-click targets, so the handler attached
        // to the adapter receives those taps together with the row position.
        helper.setText(R.id.tv_user_name, item.getSendUserName())
                .setText(R.id.tv_blog_date, TopicTimeFormatter.formatTopicTime(item.getCreateDate()))
                .addOnClickListener(R.id.tv_reply)
                .addOnClickListener(R.id.tv_topic_blog_hide);

        TextView tvBlogContent = helper.getView(R.id.tv_blog_content);
        bindContent(tvBlogContent, buildContentSpan(item));


        // A viewMode outside 0 to 2 gets the simple layout here, yet isSimpleMode is false for it,
        // so shouldShowContent still lets the text through.
        if (isFullMode()) {
            bindFullMode(helper, item);
        } else if (isCompactMode()) {
            bindCompactMode(helper, item);
        } else {
            bindSimpleMode(helper);
        }

    }

    public final Spanned buildContentSpan(TopicBlogCommentAtom item) {
        Spanned content;
        // A parentId other than -1 marks a reply, which gets a gray prefix built from the reply
        // format string and the receiver's name. The name is HTML-encoded, so a name containing <
        // or & shows literally, and String.valueOf turns a null name into the text "null".
        if (item.getParentId() != -1) {
            String replyStr = context.getString(R.string.topic_comment_reply_format3, TextUtils.htmlEncode(String.valueOf(item.getReciveUserName())));
            if( shouldShowContent(item)){
                // The reply content is escaped before it is appended inside the HTML, so it is taken
                // as plain text, like a top-level comment's content.
                content = Html.fromHtml("<font color=\"#666666\">" + replyStr + "</font>" + TextUtils.htmlEncode(String.valueOf(item.getContent())));
            }else{
                // When the reply text is not shown, the gray prefix is followed by the hide
                // placeholder in a lighter gray instead of the content.
                content = Html.fromHtml("<font color=\"#666666\">" + replyStr + "</font>" + "<font color=\"#999999\">" + context.getString(R.string.topic_blog_hide_desc) + "</font>");

            }
        } else {
            if( shouldShowContent(item)){
                // Top-level content is wrapped as it is in a SpannableString, with no HTML
                // parsing.
                content = new SpannableString(item.getContent());
            }else{
                content = Html.fromHtml("<font color=\"#999999\">" + context.getString(R.string.topic_blog_hide_desc) + "</font>");
            }
        }
        return content;
    }

    /**
     * Status 0 is the only value counted as hidden here; every other status is treated as visible.
     */
    public final boolean isHidden(TopicBlogCommentAtom blogCommentAtom){
        return blogCommentAtom.getStatus() == 0;
    }

    /**
     * True for every comment in compact and full modes, but in simple mode only when status is 0.
     * Example: viewMode 0 with status 1 gives false, so buildContentSpan puts in the placeholder;
     * viewMode 1 with status 1 gives true.
     */
    public final boolean shouldShowContent(TopicBlogCommentAtom blogCommentAtom){
        return isHidden(blogCommentAtom) || !isSimpleMode();
    }

    public final boolean isFullMode(){
        return viewMode == 2;
    }

    public final boolean isSimpleMode(){
        return viewMode == 0;
    }

    public final boolean isCompactMode(){
        return viewMode == 1;
    }


    public void setUrlClickListener(CommentUrlClickListener onClickUrlLitener) {
        this.urlClickListener = onClickUrlLitener;
    }


    /**
     * UrlSpanHelper lays the span into the view with link handling. The callback reads
     * urlClickListener on each tap rather than capturing it when the row is bound.
     */
    public final void bindContent(TextView tvBlogContent, Spanned content) {
        UrlSpanHelper.setLinkText(tvBlogContent, content, new URLClickListener() {
            @Override
            public void onUrlClick(View view, String url) {
                if (urlClickListener != null) {
                    urlClickListener.onUrlClick(view, url);
                }
            }
        });
    }

    /**
     * All three views are set on every call because a recycled holder keeps the visibility of its
     * previous item. Status 0 removes the description and labels the toggle topic_hide; any other
     * status shows the description and labels the toggle topic_cancle_hide.
     */
    public final void bindFullMode(BaseViewHolder helper, TopicBlogCommentAtom item) {
        helper.setGone(R.id.tv_blog_content, true);
        helper.setGone(R.id.tv_topic_blog_hide, true);
        if(isHidden(item)){
            helper.setGone(R.id.tv_content_hide_desc, false);
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_hide);
        }else{
            helper.setGone(R.id.tv_content_hide_desc, true);
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_cancle_hide);
        }
    }

    /**
     * Simple mode shows only the content; the hide toggle and the description are always gone.
     */
    public final void bindSimpleMode(BaseViewHolder helper) {
        helper.setGone(R.id.tv_topic_blog_hide, false);
        helper.setGone(R.id.tv_content_hide_desc, false);
        helper.setGone(R.id.tv_blog_content, true);
    }

    /**
     * Status 0 shows the toggle labelled topic_hide and removes the description; any other status
     * removes the toggle and shows the description.
     */
    public final void bindCompactMode(BaseViewHolder helper, TopicBlogCommentAtom item) {
        helper.setGone(R.id.tv_blog_content, true);

        if(isHidden(item)){
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_hide);
            helper.setGone(R.id.tv_topic_blog_hide, true);
            helper.setGone(R.id.tv_content_hide_desc, false);

        }else{
            helper.setGone(R.id.tv_topic_blog_hide, false);
            helper.setGone(R.id.tv_content_hide_desc, true);
        }
    }


    public interface CommentUrlClickListener {
        void onUrlClick(View view, String url);
    }
}
