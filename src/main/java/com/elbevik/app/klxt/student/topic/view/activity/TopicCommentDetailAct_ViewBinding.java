/*
 * Finds each header, list, composer and state view of TopicCommentDetailAct by id and assigns it
 * to the matching public field of the activity. unbind later nulls those same fields.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TopicCommentDetailAct_ViewBinding implements Unbinder {
  public TopicCommentDetailAct target;

  @UiThread
  public TopicCommentDetailAct_ViewBinding(TopicCommentDetailAct target) {
    // Uses the activity window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCommentDetailAct_ViewBinding(TopicCommentDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if no view has that id or the view is of a different type. The quoted
    // field name goes into the error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.compose, "field 'mCommentView'", CommentView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBlogDate = Utils.findRequiredViewAsType(source, R.id.tv_blog_date, "field 'tvBlogDate'", TextView.class);
    target.tvBlogContent = Utils.findRequiredViewAsType(source, R.id.tv_blog_content, "field 'tvBlogContent'", TextView.class);
    target.tvTopicBlogHide = Utils.findRequiredViewAsType(source, R.id.tv_topic_blog_hide, "field 'tvTopicBlogHide'", TextView.class);
    target.tvContentHideDesc = Utils.findRequiredViewAsType(source, R.id.tv_content_hide_desc, "field 'tvContentHideDesc'", TextView.class);
    target.imgBlogPraise = Utils.findRequiredViewAsType(source, R.id.img_blog_praise, "field 'imgBlogPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.tvReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommentDetailAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before resetting the fields, so a repeat call fails fast instead of resetting
    // them again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCommentView = null;
    target.mProgressLayout = null;
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvBlogDate = null;
    target.tvBlogContent = null;
    target.tvTopicBlogHide = null;
    target.tvContentHideDesc = null;
    target.imgBlogPraise = null;
    target.tvPraiseCount = null;
    target.tvReplyCount = null;
  }
}
