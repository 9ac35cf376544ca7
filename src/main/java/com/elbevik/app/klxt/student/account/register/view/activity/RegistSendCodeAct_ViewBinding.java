/*
 * Binds RegistSendCodeAct's send-code label, phone and code fields and next button to the layout,
 * and removes those bindings on unbind. The send-code label and the next button both forward
 * clicks through debouncing listeners to the same target.onClick, which tells them apart by view
 * id. Their views are kept in their own fields so unbind can clear the listeners after nulling the
 * target's fields.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistSendCodeAct_ViewBinding implements Unbinder {
  public RegistSendCodeAct target;

  public View sendCodeView;

  public View btnNextView;

  @UiThread
  public RegistSendCodeAct_ViewBinding(RegistSendCodeAct target) {
    // Uses the decor view, so binding depends on the content view already being set; the required
    // lookups fail if an id is missing from the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSendCodeAct_ViewBinding(final RegistSendCodeAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // This debouncing applies on top of the ClickUtils.isFastClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    RegistSendCodeAct target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCode = null;
    target.etAccountPhone = null;
    target.etCode = null;
    target.btnNext = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
