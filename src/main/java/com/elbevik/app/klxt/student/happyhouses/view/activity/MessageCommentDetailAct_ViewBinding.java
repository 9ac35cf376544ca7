/*
 * Connects each annotated field of the activity to its view in the layout by resource id. It also
 * wires four clickable views (follow, praise, reply count, delete) to the activity's onClick
 * through debouncing listeners. The one-argument constructor uses the window's decor view as the
 * root to search, and both constructors must run on the UI thread. unbind reverses everything: it
 * clears the target's view fields, detaches the four listeners and drops the stored references,
 * and it can run only once.
 */
package com.elbevik.app.klxt.student.happyhouses.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.happyhouses.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageCommentDetailAct_ViewBinding implements Unbinder {
  public MessageCommentDetailAct target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  public View followView;
  public View praiseView;
  public View replyCountView;
  public View deleteView;

  @UiThread
  public MessageCommentDetailAct_ViewBinding(MessageCommentDetailAct target) {
    // Searches the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentDetailAct_ViewBinding(final MessageCommentDetailAct target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is missing or the view has another
    // type, rather than leaving the field null.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.compose, "field 'mCommentView'", CommentView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The view is looked up and cast in two steps because the same reference is also used for the
    // click listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    // The debouncing listener drops a click that comes too soon after a previous one, before the
    // activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvBlogDate = Utils.findRequiredViewAsType(source, R.id.tv_blog_date, "field 'tvBlogDate'", TextView.class);
    target.tvBlogContent = Utils.findRequiredViewAsType(source, R.id.tv_blog_content, "field 'tvBlogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise_count, "field 'tvPraiseCount' and method 'onClick'");
    target.tvPraiseCount = Utils.castView(view, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount' and method 'onClick'");
    target.tvReplyCount = Utils.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'", TextView.class);
    replyCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvMessageReplyCount = Utils.findRequiredViewAsType(source, R.id.tv_message_reply_count, "field 'tvMessageReplyCount'", TextView.class);
    target.llLevelBg = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevelBg'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentDetailAct target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCommentView = null;
    target.mProgressLayout = null;
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvFollow = null;
    target.tvBlogDate = null;
    target.tvBlogContent = null;
    target.tvPraiseCount = null;
    target.tvReplyCount = null;
    target.tvReply = null;
    target.tvMessageReplyCount = null;
    target.llLevelBg = null;
    target.tvLevel = null;
    target.ivRole = null;
    target.tvDelete = null;

    // Each listener holds the activity through target, so it is detached before the stored view
    // reference is dropped.
    followView.setOnClickListener(null);
    followView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    replyCountView.setOnClickListener(null);
    replyCountView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
