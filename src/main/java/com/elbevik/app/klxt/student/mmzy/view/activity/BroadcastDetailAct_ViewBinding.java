/*
 * Connects BroadcastDetailAct's view fields to views in its layout using ButterKnife helpers, and
 * can undo that link. The constructor looks up each id under the given root view, fails when a
 * view is missing or of another type, and assigns the activity's public fields. It also puts a
 * debounced click listener on tv_view_more that calls the activity's onClick. unbind nulls those
 * fields and detaches the listener, and it may run only once per binding.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elbevik.app.klxt.student.common.widget.LikeAnimView;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressLinearLayout;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.widget.BlogContentView;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BroadcastDetailAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  public BroadcastDetailAct target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  public View clickView;

  @UiThread
  public BroadcastDetailAct_ViewBinding(BroadcastDetailAct target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastDetailAct_ViewBinding(final BroadcastDetailAct target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message names the quoted field when the id is absent
    // or the view has another type.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBlogTime = Utils.findRequiredViewAsType(source, R.id.tv_blog_time, "field 'tvBlogTime'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_view_number, "field 'tvViewNumber'", TextView.class);
    // tv_view_more is looked up once as a plain View, so the same reference both fills tvViewMore
    // and receives the click listener.
    clickView = Utils.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onClick'");
    target.tvViewMore =  Utils.castView(clickView, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
    // The debouncing listener ignores further clicks until a task it posts to the main thread
    // runs, so a fast double tap gives one onClick. onClick then applies its own ClickUtils check.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBlogTitle = Utils.findRequiredViewAsType(source, R.id.tv_blog_title, "field 'tvBlogTitle'", TextView.class);
    target.mRefreshLayout =  Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ProgressLinearLayout.class);
    target.mBlogContentView = Utils.findRequiredViewAsType(source, R.id.blog_webview, "field 'mBlogContentView'", BlogContentView.class);
    target.mLikeAnimView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'mLikeAnimView'", LikeAnimView.class);
    target.mAudioControlView = Utils.findRequiredViewAsType(source, R.id.v_audio_control, "field 'mAudioControlView'", CardView.class);
    target.tvListener =  Utils.findRequiredViewAsType(source, R.id.tv_start_listener, "field 'tvListener'", TextView.class);
    target.mSeekBar =  Utils.findRequiredViewAsType(source, R.id.sb_audio_control, "field 'mSeekBar'", SeekBar.class);
    target.cbPlayState = Utils.findRequiredViewAsType(source, R.id.cb_audio_play_state, "field 'cbPlayState'", CheckBox.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_audio_current, "field 'tvCurrent'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tvDuration'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_audio_close, "field 'ivClose'", ImageView.class);  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastDetailAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that touches these fields after unbind finds null.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvBlogTime = null;
    target.tvViewNumber = null;
    target.tvViewMore = null;
    target.tvBlogTitle = null;
    target.mRefreshLayout = null;
    target.scrollerLayout = null;
    target.mContentLayout = null;
    target.mBlogContentView = null;
    target.mLikeAnimView = null;
    target.mAudioControlView = null;
    target.tvListener = null;
    target.mSeekBar = null;
    target.cbPlayState = null;
    target.tvCurrent = null;
    target.tvDuration = null;
    target.ivClose = null;

    // Detaching the listener stops the view from reaching the activity through the anonymous class
    // that captured target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
