/*
 * Connects the personal homepage screen's layout to the activity: each view the activity needs is
 * looked up by id and stored in its field, and seven clickable views get a click listener that
 * forwards every click to the activity's single onClick. Those seven views are also kept in this
 * object's own fields, so that unbind can remove their listeners and drop the references. Call
 * unbind once, when the screen's views are going away. A second call throws.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopicPersonalHomepageAct_ViewBinding implements Unbinder {
  public TopicPersonalHomepageAct target;

  /**
   * Each of these views holds a listener that refers to the activity. They are kept here only so
   * that unbind can detach those listeners.
   */
  public View rbMineTopicView;

  public View rbMineCommentView;

  public View imgAttentionView;

  public View tvCoverSetView;

  public View llAttentionView;

  public View imgBackView;

  public View llFansView;

  /**
   * This form searches the whole window's decor view, so a view in any part of the activity's
   * layout can be bound.
   */
  @UiThread
  public TopicPersonalHomepageAct_ViewBinding(TopicPersonalHomepageAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicPersonalHomepageAct_ViewBinding(final TopicPersonalHomepageAct target,
      View source) {
    this.target = target;

    View view;
    // The lookup is required: a missing id, or a view of another class, throws, and the message
    // names the field.
    target.rg = Utils.findRequiredViewAsType(source,R.id.rg, "field 'rg'", RadioGroup.class);
    // The view serves as both a field and a click source, so it is found once, cast for the
    // activity field, and then kept for the listener.
    view = Utils.findRequiredView(source,R.id.rb_mine_topic, "field 'rbMineTopic' and method 'onClick'");
    target.rbMineTopic = Utils.castView(view,R.id.rb_mine_topic, "field 'rbMineTopic'", RadioButton.class);
    rbMineTopicView = view;
    // The debouncing listener drops a click that comes too soon after the previous one before it
    // calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.rb_mine_comment, "field 'rbMineComment' and method 'onClick'");
    target.rbMineComment = Utils.castView(view,R.id.rb_mine_comment, "field 'rbMineComment'", RadioButton.class);
    rbMineCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.imgBackground = Utils.findRequiredViewAsType(source,R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source,R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source,R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivAccountAvatar = Utils.findRequiredViewAsType(source,R.id.iv_account_avatar, "field 'ivAccountAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source,R.id.img_attention, "field 'imgAttention' and method 'onClick'");
    target.imgAttention = Utils.castView(view,R.id.img_attention, "field 'imgAttention'", ImageView.class);
    imgAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvLikeCount = Utils.findRequiredViewAsType(source,R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source,R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvAttentionCount = Utils.findRequiredViewAsType(source,R.id.tv_attention_count, "field 'tvAttentionCount'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source,R.id.tv_cover_set, "field 'tvCoverSet' and method 'onClick'");
    target.tvCoverSet = Utils.castView(view,R.id.tv_cover_set, "field 'tvCoverSet'", TextView.class);
    tvCoverSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These last three views are click targets only, with no activity field, so this object holds
    // the only reference to them.
    view = Utils.findRequiredView(source,R.id.ll_attention, "method 'onClick'");
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.ll_fans, "method 'onClick'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Must run on the activity's own binding. Subclasses that override it have to call through to
   * this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicPersonalHomepageAct target = this.target;
    // Clearing target first turns a second unbind into this exception rather than a run of null
    // dereferences.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that the activity holds no views after unbinding.
    target.rg = null;
    target.rbMineTopic = null;
    target.rbMineComment = null;
    target.imgBackground = null;
    target.mNestedScrollView = null;
    target.tvUserName = null;
    target.ivAccountAvatar = null;
    target.imgAttention = null;
    target.tvLikeCount = null;
    target.tvFansCount = null;
    target.tvAttentionCount = null;
    target.mRefreshLayout = null;
    target.tvCoverSet = null;

    // Removing each listener breaks the link from view to listener to activity before the view
    // reference is dropped.
    rbMineTopicView.setOnClickListener(null);
    rbMineTopicView = null;
    rbMineCommentView.setOnClickListener(null);
    rbMineCommentView = null;
    imgAttentionView.setOnClickListener(null);
    imgAttentionView = null;
    tvCoverSetView.setOnClickListener(null);
    tvCoverSetView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
  }
}
