/*
 * Connects MessageReplyFragment's three @BindView fields to the views with matching ids under a
 * source view. The constructor fills the fields, and unbind nulls them again; unbind may run only
 * once.
 */
package com.elbevik.app.klxt.student.message.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.message.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageReplyFragment_ViewBinding implements Unbinder {
  public MessageReplyFragment target;

  @UiThread
  public MessageReplyFragment_ViewBinding(MessageReplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, if the id is missing or the
    // view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReplyFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mRecyclerView = null;
  }
}
