/*
 * Finds the list, refresh layout and progress layout of HJYListTypeAct by resource ID and stores
 * them in its fields. If a view is missing or has the wrong type, it fails with a message naming
 * the field. unbind clears those fields and may run only once.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class HJYListTypeAct_ViewBinding implements Unbinder {
  public HJYListTypeAct target;

  @UiThread
  public HJYListTypeAct_ViewBinding(HJYListTypeAct target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HJYListTypeAct_ViewBinding(HJYListTypeAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source,R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
  }

  ; @Override
  @CallSuper
  public void unbind() {
    HJYListTypeAct target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why HJYListTypeAct checks mRefreshLayout and mProgressLayout for
    // null before using them.
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
  }
}
