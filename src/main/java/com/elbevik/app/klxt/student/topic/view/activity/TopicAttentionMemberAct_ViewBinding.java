/*
 * Connects the three view fields of TopicAttentionMemberAct to views found by id in a source view,
 * and clears those fields again on unbind.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.topic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TopicAttentionMemberAct_ViewBinding implements Unbinder {
  public TopicAttentionMemberAct target;

  @UiThread
  public TopicAttentionMemberAct_ViewBinding(TopicAttentionMemberAct target) {
    // Uses the activity window's decor view as the source, so the content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicAttentionMemberAct_ViewBinding(TopicAttentionMemberAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAttentionMemberAct target = this.target;
    // A second unbind throws, because the first one sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
  }
}
