/*
 * Looks up UserListAct's list, refresh layout and progress layout by id and stores them in its
 * fields; unbind sets them back to null. No click handlers are bound, so no views are kept here
 * apart from the target. A second unbind throws, because the first call clears the target.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserListAct_ViewBinding implements Unbinder {
  private UserListAct target;

  @UiThread
  public UserListAct_ViewBinding(UserListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListAct_ViewBinding(UserListAct target, View source) {
    this.target = target;

    // Each view must exist with the expected type, otherwise the lookup throws, naming the field
    // in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
  }
}
