/*
 * Shows a topic post and its comments in one list, using view type 0 for the post head and 1 for
 * each comment. The user type read from TopicPrefs when the adapter is built sets mode, and mode
 * picks one of three ways to show hide toggles and hidden text for both the post and its comments.
 * topicType decides whether debate layout applies: the post gets an affirmative or negative badge
 * and no reply controls, and comments collapse. Body text goes through bindUrlText, which forwards
 * link clicks to the listener given to setUrlClickListener. Hide, reply, praise and content views
 * are registered as child clicks for the caller.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.widget.spannable.URLClickListener;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;

import java.util.List;

import app.data.ImageOptions;
import app.data.MediaUtils;
import app.glide.util.GlideImageLoader;
import app.topic2.TopicPrefs;
import app.topic2.TopicTimeFormatter;
import app.ui.util.StringUtils;
import emoji.UrlSpanHelper;
import constant.TopicType;

public class TopicBlogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * May stay null; bindUrlText reads this field only when a link is clicked, so a listener set
     * after binding still receives clicks from rows already shown.
     */
    public OnUrlClickListener urlClickListener;
    /**
     * Compared with TopicType.ARGUETOPICTYPE to switch debate layout on, and fixed for the
     * adapter's lifetime.
     */
    public int topicType;
    /**
     * Read once in the constructor, so a user-type change afterwards is not seen until a new
     * adapter is built. Values 0, 1 and 2 select the display branches, and any other value falls
     * to the default branch.
     */
    public int mode;
    public Context context;

    public interface OnUrlClickListener {
        void onUrlClick(View view, String url);
    }



    public TopicBlogAdapter(List<MultiItemEntity> data, Context context, int topicType) {
        super(data);
        this.context = context;
        this.topicType = topicType;
        mode = TopicPrefs.getUserType(context);
        // These keys must match the item types the entities report and the cases in convert.
        addItemType(0, R.layout.topic_recycler_item_topic_comment_head);
        addItemType(1, R.layout.topic_recycler_item_topic_comment);
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Casts assume every type 0 entity is a TopicBlogAtom and every type 1 entity is a
        // TopicBlogCommentAtom; any other view type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                bindBlog(helper, (TopicBlogAtom) item);
                break;
            case 1:
                bindComment(helper, (TopicBlogCommentAtom) item);
                break;
        }
    }

    /**
     * 绑定话题内容
     *
     * @param helper     BaseViewHolder
     * @param blogAtom TopicBlogAtom
     */
    public final void bindBlog(BaseViewHolder helper, TopicBlogAtom blogAtom) {
        // The counts are appended to "" so the CharSequence overload is chosen; a bare int would
        // be taken as a string resource id.
        helper.setText(R.id.tv_user_name, getUserName(blogAtom))
                .setText(R.id.tv_blog_date, formatCreateDate(blogAtom))
                .setText(R.id.tv_praise_count, blogAtom.getPraiseCount() + "")
                .setText(R.id.tv_reply_count, blogAtom.getCommentCount() + "")
                .addOnClickListener(R.id.img_reply);
        loadAvatar(helper, blogAtom);
        applyPraiseState(helper, blogAtom);
        // Mode 2 is checked first, then mode 1, and mode 0 or any other value takes the default
        // display.
        if (isModeTwo()) {
            applyBlogHideToggle(blogAtom, helper);
        } else if (isModeOne()) {
            applyBlogHideForMode1(blogAtom, helper);
        } else {
            applyBlogDisplayState(blogAtom, helper);
        }
        // Debate posts drop the reply icon and count and show a side badge, blue for affirmative
        // and red for negative; other topics do the reverse.
        if (isArgueTopicType()) {
            helper.setGone(R.id.img_reply, false);
            helper.setGone(R.id.tv_reply_count, false);
            helper.setGone(R.id.tv_debate_tip, true);
            if (blogAtom.isADebate()) {
                helper.setBackgroundRes(R.id.tv_debate_tip, R.drawable.topic_tips_blue);
                helper.setText(R.id.tv_debate_tip, R.string.topic_affirmative);
            } else {
                helper.setBackgroundRes(R.id.tv_debate_tip, R.drawable.topic_tips_red);
                helper.setText(R.id.tv_debate_tip, R.string.topic_negative);
            }
        } else {
            helper.setGone(R.id.img_reply, true);
            helper.setGone(R.id.tv_reply_count, true);
            helper.setGone(R.id.tv_debate_tip, false);
        }

        helper.addOnClickListener(R.id.tv_topic_blog_hide);
        helper.addOnClickListener(R.id.tv_blog_content);
    }

    /**
     * 点赞状态
     *
     * @param blogAtom 话题正文
     * @param helper   BaseViewHolder
     */
    public final void applyPraiseState(BaseViewHolder helper, TopicBlogAtom blogAtom) {
        // A praised post gets a non-clickable filled icon and no click registration, so it cannot
        // be praised twice from the list. Otherwise the icon is made clickable and registered.
        if (isPraised(blogAtom)) {
            helper.getView(R.id.img_blog_praise).setClickable(false);
            helper.setImageResource(R.id.img_blog_praise, R.drawable.topic_comment_praise);
        } else {
            helper.getView(R.id.img_blog_praise).setClickable(true);
            helper.setImageResource(R.id.img_blog_praise, R.drawable.topic_comment_unpraise);
            helper.addOnClickListener(R.id.img_blog_praise);
        }
    }


    /**
     * 设置话题头像
     *
     * @param helper     BaseViewHolder
     * @param blogAtom 话题正文
     */
    public final void loadAvatar(final BaseViewHolder helper, TopicBlogAtom blogAtom) {
        ImageView headView = helper.getView(R.id.img_user_avatar);

        GlideImageLoader.loadWithOptions(context, blogAtom.getUserAvatar(),
                headView, ImageOptions.circleHeadCacheOptions());
    }

    /**
     * 话题评论
     *
     * @param helper              Viewholder
     * @param blogCommentAtom TopicBlogCommentAtom
     */
    public final void bindComment(BaseViewHolder helper, TopicBlogCommentAtom blogCommentAtom) {
        // Debate comments hide the comment body, the more link and the comment row; the mode
        // branch below still runs on the inner views.
        if (isArgueTopicType()) {// 辩论话题回复无回复回复
            helper.setGone(R.id.comment_layout, false);
            helper.setGone(R.id.tv_topic_comment_more, false);
            helper.setGone(R.id.ll_comment, false);
        } else if (isRootComment(blogCommentAtom)) {
            setCommentText(helper, blogCommentAtom, context.getString(R.string.topic_comment_reply_format1, blogCommentAtom.getSendUserName()));
        } else if (isPlaceholderComment(blogCommentAtom)) {
            // 占位评论，显示更多布局
            helper.setGone(R.id.comment_layout, false);
            // Only the more link is shown for a placeholder; it carries no text of its own.
            helper.setGone(R.id.tv_topic_comment_more, true);
        } else {
            setCommentText(helper, blogCommentAtom, context.getString(R.string.topic_comment_reply_format2, blogCommentAtom.getSendUserName(), blogCommentAtom.getReciveUserName()));
        }
        if (isModeTwo()) {
            applyCommentHideForMode2(helper, blogCommentAtom);
        } else if (isModeOne()) {
            applyCommentHideForMode1(helper, blogCommentAtom);
        } else {
            applyCommentHideDefault(helper, blogCommentAtom);
        }
        helper.addOnClickListener(R.id.tv_topic_blog_comment_hide);
        helper.addOnClickListener(R.id.tv_topic_comment_more);
        helper.addOnClickListener(R.id.tv_topic_comment);
    }

    /**
     * userName is the already formatted prefix. It is HTML-escaped here so markup inside a name
     * shows literally, for example "<b>" becomes "&lt;b&gt;", before the prefix is wrapped in a
     * font tag.
     */
    public final void setCommentText(BaseViewHolder helper, TopicBlogCommentAtom blogCommentAtom, String userName) {
        helper.setGone(R.id.comment_layout, true);
        helper.setGone(R.id.ll_comment, true);
        helper.setGone(R.id.tv_topic_comment_more, false);
        TextView commentView = helper.getView(R.id.tv_topic_comment);
        bindCommentContent(blogCommentAtom, commentView, TextUtils.htmlEncode(userName));
    }

    /**
     * An empty date, as judged by StringUtils.isEmpty, yields "" instead of being passed to the
     * formatter.
     */
    public final String formatCreateDate(final TopicBlogAtom blogAtom) {
        String date = blogAtom.getCreateDateTime();
        if (StringUtils.isEmpty(date)) {
            return "";
        } else {
            return TopicTimeFormatter.formatTopicTime(date);
        }
    }


    /**
     * getIsPraise is a boxed value that may be null; null counts as not praised, and the null
     * check avoids an unboxing exception.
     */
    public final Boolean isPraised(TopicBlogAtom blogAtom) {
        Boolean isPraise = blogAtom.getIsPraise();
        return isPraise != null && isPraise;
    }

    public final String getUserName(TopicBlogAtom blogAtom) {
        return blogAtom.getUserName();
    }


    /**
     * A parentId of -1 marks a top-level reply; debate topics never count as root.
     */
    public final boolean isRootComment(TopicBlogCommentAtom blogCommentAtom) {
        return blogCommentAtom.getParentId() == -1
                && !isArgueTopicType();
    }

    /**
     * True when display equals 1; the three post display branches read it differently.
     */
    public final boolean isBlogHidden(TopicBlogAtom blogAtom) {
        return blogAtom.getDisplay() == 1;
    }

    public final boolean isPlaceholderComment(TopicBlogCommentAtom blogCommentAtom) {
        return blogCommentAtom.getParentId() == -2;
    }

    public final boolean isCommentHidden(TopicBlogCommentAtom blogCommentAtom) {
        // True when status equals 0; the hide toggle label and description in modes 1 and 2 switch
        // on it.
        return blogCommentAtom.getStatus() == 0;
    }

    /**
     * Returns true when status is 0 or mode is not 0. Example: in mode 0 a comment with status 1
     * gets false, and its content is replaced by the hidden description.
     */
    public final boolean shouldShowCommentContent(TopicBlogCommentAtom blogCommentAtom) {
        return isCommentHidden(blogCommentAtom)
                || !isModeZero();
    }

    public final boolean isArgueTopicType() {
        return topicType == TopicType.ARGUETOPICTYPE.getValue();
    }

    public final boolean isModeTwo() {
        return mode == 2;
    }

    public final boolean isModeZero() {
        return mode == 0;
    }

    public final boolean isModeOne() {
        return mode == 1;
    }

    /**
     * Both branches start with the escaped name in #666666. String.valueOf turns a null content
     * into the text "null". The hidden branch appends the resource description in #999999 without
     * escaping it.
     */
    public final void bindCommentContent(TopicBlogCommentAtom blogCommentAtom,
                                    TextView commentView,
                                    String userName) {
        if (shouldShowCommentContent(blogCommentAtom)) {
            // Content is escaped before it is appended, so it is taken as plain text. The name
            // prefix is drawn in #666666.
            CharSequence commentText = Html.fromHtml("<font color=\"#666666\">" + userName + "</font>" + TextUtils.htmlEncode(String.valueOf(blogCommentAtom.getContent())));
            bindUrlText(commentView, commentText);
        } else {
            String commentText = "<font color=\"#666666\">" + userName + "</font><font color=\"#999999\">" + context.getString(R.string.topic_blog_hide_desc) + "</font>";
            bindUrlText(commentView, Html.fromHtml(commentText));
        }
    }

    /**
     * Mode 2 always shows the comment and its toggle. Status 0 shows the hide label with the
     * description gone; any other status shows the cancel-hide label and the description.
     */
    public final void applyCommentHideForMode2(BaseViewHolder helper, TopicBlogCommentAtom blogCommentAtom) {
        helper.setGone(R.id.tv_topic_comment, true);
        helper.setGone(R.id.tv_topic_blog_comment_hide, true);
        if (isCommentHidden(blogCommentAtom)) {
            helper.setGone(R.id.tv_topic_comment_hide_desc, false);
            helper.setText(R.id.tv_topic_blog_comment_hide, R.string.topic_hide);
        } else {
            helper.setGone(R.id.tv_topic_comment_hide_desc, true);
            helper.setText(R.id.tv_topic_blog_comment_hide, R.string.topic_cancle_hide);
        }
    }

    /**
     * The default mode shows the comment text but never the toggle or description, so hidden state
     * is conveyed only by the text that bindCommentContent chose.
     */
    public final void applyCommentHideDefault(BaseViewHolder helper, TopicBlogCommentAtom blogCommentAtom) {
        if (isCommentHidden(blogCommentAtom)) {
            helper.setGone(R.id.tv_topic_comment, true);
            helper.setGone(R.id.tv_topic_blog_comment_hide, false);
            helper.setGone(R.id.tv_topic_comment_hide_desc, false);
        } else {
            helper.setGone(R.id.tv_topic_comment, true);
            helper.setGone(R.id.tv_topic_blog_comment_hide, false);
            helper.setGone(R.id.tv_topic_comment_hide_desc, false);
        }
    }

    /**
     * Mode 1 shows the toggle, with the hide label, only for status 0; other comments show the
     * description instead.
     */
    public final void applyCommentHideForMode1(BaseViewHolder helper, TopicBlogCommentAtom blogCommentAtom) {
        helper.setGone(R.id.tv_topic_comment, true);
        if (isCommentHidden(blogCommentAtom)) {
            helper.setGone(R.id.tv_topic_blog_comment_hide, true);
            helper.setGone(R.id.tv_topic_comment_hide_desc, false);
            helper.setText(R.id.tv_topic_blog_comment_hide, R.string.topic_hide);
        } else {
            helper.setGone(R.id.tv_topic_comment_hide_desc, true);
            helper.setGone(R.id.tv_topic_blog_comment_hide, false);
        }
    }

    /**
     * Mode 2 always shows the full content and the toggle. Display 1 gives the hide label with no
     * description; other values give the cancel-hide label with the description.
     */
    public final void applyBlogHideToggle(TopicBlogAtom blogAtom, BaseViewHolder helper) {
        TextView contentView = helper.getView(R.id.tv_blog_content);
        bindUrlText(contentView, blogAtom.getContent());
        helper.setGone(R.id.tv_topic_blog_hide, true);
        if (isBlogHidden(blogAtom)) {
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_hide);
            helper.setGone(R.id.tv_content_hide_desc, false);
        } else {
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_cancle_hide);
            helper.setGone(R.id.tv_content_hide_desc, true);
        }
    }

    /**
     * Mode 1 always shows the content. The toggle appears only when display is 1, and the
     * description only otherwise.
     */
    public final void applyBlogHideForMode1(TopicBlogAtom blogAtom, BaseViewHolder helper) {
        TextView contentView = helper.getView(R.id.tv_blog_content);
        bindUrlText(contentView, blogAtom.getContent());
        if (isBlogHidden(blogAtom)) {
            helper.setGone(R.id.tv_topic_blog_hide, true);
            helper.setText(R.id.tv_topic_blog_hide, R.string.topic_hide);
            helper.setGone(R.id.tv_content_hide_desc, false);
        } else {
            helper.setGone(R.id.tv_topic_blog_hide, false);
            helper.setGone(R.id.tv_content_hide_desc, true);
        }
    }

    /**
     * The default mode hides both toggle and description. Display 1 renders the content through
     * MediaUtils; otherwise the text is replaced by the grey hidden description.
     */
    public final void applyBlogDisplayState(TopicBlogAtom blogAtom, BaseViewHolder helper) {
        helper.setGone(R.id.tv_content_hide_desc, false);
        helper.setGone(R.id.tv_topic_blog_hide, false);
        if (isBlogHidden(blogAtom)) {
            TextView contentView = helper.getView(R.id.tv_blog_content);
            MediaUtils.setBlackHtmlText(context, contentView, blogAtom.getContent());
        } else {
            helper.setTextColor(R.id.tv_blog_content,
                    context.getResources().getColor(R.color.common_color_999999));
            helper.setText(R.id.tv_blog_content, R.string.topic_blog_hide_desc);
        }
    }


    /**
     * A new listener is wrapped on every bind, and it consults urlClickListener at click time, so
     * clicks are dropped while the field is null.
     */
    public final void bindUrlText(TextView topic_reply_content, CharSequence topic_reply_content2) {
        UrlSpanHelper.setLinkText(topic_reply_content, topic_reply_content2, new URLClickListener() {
            @Override
            public void onUrlClick(View v, String url) {
                if (urlClickListener != null) {
                    urlClickListener.onUrlClick(v, url);
                }
            }
        });
    }

    /**
     * Can be called before or after rows are bound, since bound rows read the field only when
     * clicked.
     */
    public void setUrlClickListener(final OnUrlClickListener onClickUrlLitener) {
        this.urlClickListener = onClickUrlLitener;
    }
}
