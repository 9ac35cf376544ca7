/*
 * Fills the activity's recycler view and next button from its layout and nulls both in unbind().
 * Each lookup must find a view of the declared type or it throws. No click listeners are bound
 * here, since the activity attaches its own in onPreCreate.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.R;

public class SSTForgotPwdListAct_ViewBinding implements Unbinder {
  private SSTForgotPwdListAct target;

  @UiThread
  public SSTForgotPwdListAct_ViewBinding(SSTForgotPwdListAct target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSTForgotPwdListAct_ViewBinding(SSTForgotPwdListAct target, View source) {
    this.target = target;

    target.accountRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'accountRecyclerView'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SSTForgotPwdListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind() again throws IllegalStateException.
    this.target = null;

    // After this both activity fields are null, so any later code touching them must allow for
    // that.
    target.accountRecyclerView = null;
    target.btnNext = null;
  }
}
