/*
 * MessageAct_ViewBinding looks up the four views MessageAct needs by id and writes them into its
 * fields, then clears them again on unbind. It keeps the activity only between construction and
 * unbind, and it permits exactly one unbind.
 */
package com.elbevik.app.klxt.student.module.message.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageAct_ViewBinding implements Unbinder {
  private MessageAct target;

  @UiThread
  public MessageAct_ViewBinding(MessageAct target) {
    // Uses the window's decor view as the root, so the ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAct_ViewBinding(MessageAct target, View source) {
    this.target = target;

    // Each lookup is marked required, so a missing id or a view of another type fails here, during
    // binding.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAct target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mRecyclerView = null;
  }
}
