/*
 * Binds the four views that ForgotPwdInputNewPassAct marks with @BindView onto its fields, and
 * clears them again in unbind.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;

public class ForgotPwdInputNewPassAct_ViewBinding implements Unbinder {
  private ForgotPwdInputNewPassAct target;

  @UiThread
  public ForgotPwdInputNewPassAct_ViewBinding(ForgotPwdInputNewPassAct target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPwdInputNewPassAct_ViewBinding(ForgotPwdInputNewPassAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // change fails at bind time rather than later.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etPass'", ClearEditText.class);
    target.etRepeatPass = Utils.findRequiredViewAsType(source, R.id.et_repeat_new_pass, "field 'etRepeatPass'", ClearEditText.class);
    target.btnUpdatePwd = Utils.findRequiredViewAsType(source, R.id.btn_update_pwd, "field 'btnUpdatePwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPwdInputNewPassAct target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.etPass = null;
    target.etRepeatPass = null;
    target.btnUpdatePwd = null;
  }
}
