/*
 * Attaches an EnglishWorkReportAct's recycler view, refresh layout and progress frame to the views
 * with the matching ids under a root view, and detaches them again in unbind. The one-argument
 * constructor takes the window's decor view as that root, so the content view must already be set.
 * unbind works only once: the second call finds target null and throws.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class EnglishWorkReportAct_ViewBinding implements Unbinder {
  public EnglishWorkReportAct target;

  @UiThread
  public EnglishWorkReportAct_ViewBinding(EnglishWorkReportAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnglishWorkReportAct_ViewBinding(EnglishWorkReportAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishWorkReportAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.progressFrameLayout = null;
  }
}
