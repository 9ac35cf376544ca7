/*
 * Copies the refresh layout, progress layout, list, description and modify views into an
 * EngReadingPracticeAct and sends clicks on the modify view to the activity's onClick. unbind
 * nulls those fields, removes the click listener and drops both references, so it can run only
 * once per binding.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EngReadingPracticeAct_ViewBinding implements Unbinder {
  public EngReadingPracticeAct target;

  /**
   * Keeps the modify view so unbind can detach its click listener.
   */
  public View view;

  @UiThread
  public EngReadingPracticeAct_ViewBinding(EngReadingPracticeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngReadingPracticeAct_ViewBinding(final EngReadingPracticeAct target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,  "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mFrameLayout'", ProgressFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,  "field 'mRecyclerView'", RecyclerView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc,  "field 'tvDesc'", TextView.class);
    // Looks the view up untyped first, because the same instance is needed both as the typed field
    // and as the listener host.
    View view = Utils.findRequiredView(source, R.id.tv_modify,  "field 'tvModify' and method 'onClick'");
    target.tvModify = Utils.castView(view, R.id.tv_modify,  "field 'tvModify'", TextView.class);
    this.view = view;
    // The debouncing listener filters out clicks that arrive in quick succession before calling
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EngReadingPracticeAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefreshLayout = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
    target.tvDesc = null;
    target.tvModify = null;

    // Removing the listener keeps the view from holding a reference to the activity through the
    // anonymous class.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
