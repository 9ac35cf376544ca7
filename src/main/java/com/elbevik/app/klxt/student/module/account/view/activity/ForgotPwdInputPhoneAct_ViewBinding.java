/*
 * Wires the phone-entry screen's views to the activity's fields and sends clicks on its two
 * clickable views to the activity's onClick, then undoes all of it in unbind. The constructor
 * needs the activity's content view to be set already, because every lookup is required. unbind
 * may run only once. After it runs, the activity's view fields are null and both click listeners
 * are removed.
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

public class ForgotPwdInputPhoneAct_ViewBinding implements Unbinder {
  private ForgotPwdInputPhoneAct target;

  private View nextView;

  private View sendCodeView;

  @UiThread
  public ForgotPwdInputPhoneAct_ViewBinding(ForgotPwdInputPhoneAct target) {
    // Uses the window's decor view as the lookup root, so the activity's whole view hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPwdInputPhoneAct_ViewBinding(final ForgotPwdInputPhoneAct target, View source) {
    this.target = target;

    View view;
    // The required lookup throws, with the quoted description, if the id is missing from the
    // layout or the view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // The send-code view and the next button share the activity's single onClick(View), which gets
    // the clicked view as its argument. ButterKnife's debouncing listener sits in front of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPwdInputPhoneAct target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.sendCode = null;
    target.etCode = null;
    target.btnNext = null;

    // Removes the listeners and drops the view references so this binding holds no views after
    // unbind.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
