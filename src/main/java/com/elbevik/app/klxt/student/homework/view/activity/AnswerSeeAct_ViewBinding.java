/*
 * Binds the three views that AnswerSeeAct needs from its layout into the activity's fields, and
 * clears them again on unbind. The one-argument constructor looks the views up under the window's
 * decor view. A view that is missing or of the wrong type fails through findRequiredViewAsType,
 * which names the field in its message.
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

public class AnswerSeeAct_ViewBinding implements Unbinder {
  private AnswerSeeAct target;

  @UiThread
  public AnswerSeeAct_ViewBinding(AnswerSeeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSeeAct_ViewBinding(AnswerSeeAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSeeAct target = this.target;
    // A second unbind throws, because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
  }
}
