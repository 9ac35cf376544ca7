/*
 * Fills a vertical list with one text row per topic blog comment, replacing any rows shown before.
 * Each row's text is a grey user prefix followed by the comment body, built as escaped HTML and
 * given clickable links, and a "more" row ends the list when it is longer than the cap. Taps on
 * links and on the "more" row go to a single listener field, which is read at tap time.
 */
package com.elbevik.app.klxt.student.topic.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.widget.spannable.URLClickListener;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;

import java.util.List;

import emoji.UrlSpanHelper;

/**
 * <Pre>
 * 话题博客，动态消息评论显示view
 * </Pre>
 */
public class TopicBlogCommentLayout extends LinearLayout {

    /**
     * How many comment rows are shown before the "more" row replaces the rest.
     */
    private final static int comment_count_max = 3;
    private OnCommentClickListener litener;
    private Context mContext;

    public TopicBlogCommentLayout(Context context) {
        this(context, null);
    }

    public TopicBlogCommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicBlogCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 是不是一级评论
     */
    private boolean isBlogComment(TopicBlogCommentAtom commentAtom) {
        return commentAtom.getParentId() == -1;
    }

    /**
     * 是不是更多回复
     */
    private boolean isCommentMore(TopicBlogCommentAtom commentAtom) {
        return commentAtom.getParentId() == -2;
    }

    private void setCommentView(TextView tv_comment, TopicBlogCommentAtom commentAtom) {
        // A top-level comment names only its sender; any other comment names both sender and
        // receiver. Names are escaped so that markup characters in them stay plain text when
        // Html.fromHtml parses the line.
        if (isBlogComment(commentAtom)) {
            setCommentViewContent(tv_comment, commentAtom, mContext.getString(R.string.topic_comment_reply_format1, htmlEncode(commentAtom.getSendUserName())));
        } else {
            setCommentViewContent(tv_comment, commentAtom, mContext.getString(R.string.topic_comment_reply_format2, htmlEncode(commentAtom.getSendUserName()), htmlEncode(commentAtom.getReciveUserName())));
        }
    }

    /**
     * Passes null through unchanged; any other text gets its HTML special characters escaped.
     */
    private String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void setCommentViewContent(TextView tv_comment, TopicBlogCommentAtom commentAtom, String userPrefix) {
        // The user prefix is drawn in grey and is followed directly by the comment content, escaped
        // like the names so that it is taken as plain text.
        setRichText(tv_comment, Html.fromHtml("<font color=\"#666666\">" + userPrefix + "</font>" + htmlEncode(commentAtom.getContent())));
    }

    private void setRichText(TextView textView, CharSequence richText) {
        UrlSpanHelper.setLinkText(textView, richText, new URLClickListener() {
            @Override
            public void onUrlClick(View widget, String url) {
                if (litener != null) {
                    litener.onCommentUrlClick(widget, url);
                }
            }
        });
    }

    public void setCommentAtoms(List<TopicBlogCommentAtom> commentAtoms) {
        // Old rows are removed first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (commentAtoms == null) {
            return;
        }
        for (int i = 0; i < commentAtoms.size(); i++) {
            // With a cap of 3, five comments give rows for items 0 to 2, then the "more" row at
            // index 3 and a stop; exactly three comments never reach index 3 and get no "more"
            // row.
            if (i == comment_count_max) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.topic_comment_more, null);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (litener != null) {
                            litener.onMoreClick(v);
                        }
                    }
                });
                addView(view);
                break;
            }
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.topic_comment, null);
            setCommentView(view, commentAtoms.get(i));
            addView(view);
        }
    }

    /**
     * Can be set before or after setCommentAtoms, since the click handlers read this field when
     * tapped.
     */
    public void setOnClickViewLitener(OnCommentClickListener litener) {
        this.litener = litener;
    }

    public interface OnCommentClickListener {
        void onMoreClick(View view);

        void onCommentUrlClick(View view, String url);
    }
}
