/*
 * Binds a user's blog posts to card rows: name, date, praise and comment counts, HTML content,
 * avatar, praise state and a nested comment list. Taps on the card and on an unpraised praise icon
 * go through the base adapter's child-click mechanism. Link taps and "more" taps from the nested
 * TopicBlogCommentLayout are forwarded to the PersonalCommentClickListener set with
 * setClickListener, which is read at tap time.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.ImageOptions;
import app.data.MediaUtils;
import app.glide.util.GlideImageLoader;
import app.topic2.TopicTimeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.widget.TopicBlogCommentLayout;

import java.util.List;

public class TopicPersonalCommentAdapter extends BaseQuickAdapter<TopicBlogAtom, BaseViewHolder> {

    public PersonalCommentClickListener clickListener;

    public TopicPersonalCommentAdapter(Context context, @Nullable List<TopicBlogAtom> data) {
        super(R.layout.topic_recycler_item_personal_comment, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final TopicBlogAtom item) {
        // Appending "" turns the counts into strings so they show as digits; the holder also has a
        // setText overload that takes a string resource id.
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_blog_date, TopicTimeFormatter.formatTopicTime(item.getCreateDateTime()))
                .setText(R.id.tv_praise_count, item.getPraiseCount() + "")
                .setText(R.id.tv_reply_count, item.getCommentCount() + "");

        helper.addOnClickListener(R.id.cardView);
        TextView tvBlogContent = helper.getView(R.id.tv_blog_content);

        MediaUtils.setBlackHtmlText(mContext, tvBlogContent, item.getContent());
        bindAvatar(helper, item);
        bindPraise(helper, item);

        TopicBlogCommentLayout tblLayout = helper.getView(R.id.tbcl_comment);

        // A null or empty list hides the nested layout; any other list shows the layout and hands
        // it this item's comments.
        if (item.getCommentList() == null || item.getCommentList().size() == 0) {
            tblLayout.setVisibility(View.GONE);
        } else {
            tblLayout.setVisibility(View.VISIBLE);
            tblLayout.setCommentAtoms(item.getCommentList());

        }
        // A new listener replaces the old one on every bind, so a recycled layout reports for its
        // current item. getLayoutPosition is read only when "more" is tapped, so it gives the
        // row's position at that moment.
        tblLayout.setOnClickViewLitener(new TopicBlogCommentLayout.OnCommentClickListener() {
            @Override
            public void onCommentUrlClick(View view, String url) {
                if (clickListener != null)
                    clickListener.onUrlClick(view, url);
            }

            @Override
            public void onMoreClick(View view) {
                if (clickListener != null) {
                    clickListener.onMoreCommentsClick(view, helper.getLayoutPosition(), item);
                }
            }
        });

    }


    public void setClickListener(PersonalCommentClickListener litener) {
        this.clickListener = litener;
    }

    public final void bindPraise(BaseViewHolder helper, TopicBlogAtom blogAtom) {
        // A recycled holder may still carry the click handler added for an earlier unpraised item,
        // so a praised row turns clickability off to stop that handler firing. An unpraised row
        // turns it back on and registers the icon as a child-click target.
        if (blogAtom.getIsPraise()) {
            helper.getView(R.id.img_blog_praise).setClickable(false);
            helper.setImageResource(R.id.img_blog_praise, R.drawable.topic_comment_praise);
        } else {
            helper.getView(R.id.img_blog_praise).setClickable(true);
            helper.setImageResource(R.id.img_blog_praise, R.drawable.topic_comment_unpraise);
            helper.addOnClickListener(R.id.img_blog_praise);
        }
    }

    public final void bindAvatar(BaseViewHolder helper, TopicBlogAtom blogAtom) {
        ImageView imgUserAvatar = helper.getView(R.id.img_user_avatar);
        GlideImageLoader.loadWithOptions(mContext, blogAtom.getUserAvatar(), imgUserAvatar, ImageOptions.circleHeadCacheOptions());
    }

    public interface PersonalCommentClickListener {
        void onUrlClick(View view, String url);

        void onMoreCommentsClick(View view, int position, TopicBlogAtom blogAtom);
    }
}
