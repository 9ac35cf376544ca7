/*
 * Fills the activity's three view fields from the layout by resource id and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, so the content view
 * must already be set. unbind empties target first, so a second call throws instead of clearing
 * twice.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CheckStudentAct_ViewBinding implements Unbinder {
  public CheckStudentAct target;

  @UiThread
  public CheckStudentAct_ViewBinding(CheckStudentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckStudentAct_ViewBinding(CheckStudentAct target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted string, when the view is absent or has
    // another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStudentAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mRecyclerView = null;
  }
}
