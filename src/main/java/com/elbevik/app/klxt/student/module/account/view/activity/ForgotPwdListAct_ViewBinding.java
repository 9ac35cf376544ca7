package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

/**
 * Binds the recycler view and next button of ForgotPwdListAct. There are no click handlers here;
 * the activity sets its own.
 */
public class ForgotPwdListAct_ViewBinding implements Unbinder {
  private ForgotPwdListAct target;

  @UiThread
  public ForgotPwdListAct_ViewBinding(ForgotPwdListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPwdListAct_ViewBinding(ForgotPwdListAct target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPwdListAct target = this.target;
    // Unbinding twice throws. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;
  }
}
