/*
 * Connects PhoneAuthedAct's six view fields to the views found by id, and sends clicks on the
 * send-code text and the next button to its onClick. unbind clears those fields and both
 * listeners, and throws if it is called a second time.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;

public class PhoneAuthedAct_ViewBinding implements Unbinder {
  private PhoneAuthedAct target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View viewTvSendCode;

  private View viewBtnNext;

  @UiThread
  public PhoneAuthedAct_ViewBinding(PhoneAuthedAct target) {
    // Searches the whole decor view, so these ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAuthedAct_ViewBinding(final PhoneAuthedAct target, View source) {
    this.target = target;

    View view;
    target.tvPhoneAuth = Utils.findRequiredViewAsType(source, R.id.tv_phone_auth, "field 'tvPhoneAuth'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // One lookup serves both the sendCode field and the click listener; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
    viewTvSendCode = view;
    // The debouncing listener ignores a click that follows another too closely. It sits in front
    // of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAuthedAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.tvPhoneAuth = null;
    target.tvTip = null;
    target.sendCode = null;
    target.etAccountPhone = null;
    target.etCode = null;
    target.btnNext = null;

    // Removing the listeners drops their references to the activity.
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
