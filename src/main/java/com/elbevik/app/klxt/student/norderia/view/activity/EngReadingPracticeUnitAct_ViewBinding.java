/*
 * Butter Knife binding that fills the activity's three @BindView fields from its layout and clears
 * them again on unbind. The single-argument constructor searches the window's decor view.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EngReadingPracticeUnitAct_ViewBinding implements Unbinder {
  private EngReadingPracticeUnitAct target;

  @UiThread
  public EngReadingPracticeUnitAct_ViewBinding(EngReadingPracticeUnitAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngReadingPracticeUnitAct_ViewBinding(EngReadingPracticeUnitAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EngReadingPracticeUnitAct target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
  }
}
