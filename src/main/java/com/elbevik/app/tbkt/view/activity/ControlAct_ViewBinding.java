/*
 * Binds ControlAct's progressFrameLayout to the view with id progress_layout, found under the
 * given root or the window's decor view, and clears the field again on unbind.
 */
package com.elbevik.app.tbkt.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;

import butterknife.internal.Utils;

public class ControlAct_ViewBinding implements Unbinder {
  public ControlAct target;

  @UiThread
  public ControlAct_ViewBinding(ControlAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlAct_ViewBinding(ControlAct target, View source) {
    this.target = target;

    target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlAct target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressFrameLayout = null;
  }
}
