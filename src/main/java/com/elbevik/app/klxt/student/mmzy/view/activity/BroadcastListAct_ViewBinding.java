/*
 * Links the three views of the broadcast list activity to its fields by resource id, and clears
 * them again in unbind. The one-argument constructor searches the activity's decor view. Each
 * lookup fails at bind time if its view is missing or has the wrong type.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.mmzy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BroadcastListAct_ViewBinding implements Unbinder {
  public BroadcastListAct target;

  @UiThread
  public BroadcastListAct_ViewBinding(BroadcastListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastListAct_ViewBinding(BroadcastListAct target, View source) {
    this.target = target;

    target.mEmtyView = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mEmtyView'", ProgressFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastListAct target = this.target;
    // unbind may run only once per binding, and a second call throws because target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.mEmtyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
