/*
 * Binds KLXTFindPwdListAct's recycler view and Next button from its layout and clears them again
 * in unbind. No click listeners are attached here because the activity installs its own in
 * initEvent. A second unbind call throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.account.R;

public class KLXTFindPwdListAct_ViewBinding implements Unbinder {
  public KLXTFindPwdListAct target;

  @UiThread
  public KLXTFindPwdListAct_ViewBinding(KLXTFindPwdListAct target) {
    // Uses the window decor view, which contains the inflated layout, as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLXTFindPwdListAct_ViewBinding(KLXTFindPwdListAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Throws an exception naming the field when the id is missing or the view is not a Button.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLXTFindPwdListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;
  }
}
