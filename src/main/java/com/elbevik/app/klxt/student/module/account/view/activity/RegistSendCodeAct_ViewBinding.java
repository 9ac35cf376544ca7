/*
 * Each bound view is looked up under the given root and must exist with the declared type,
 * otherwise the lookup throws with the description string. The send label and the next button both
 * forward clicks to the activity's single onClick, which tells them apart by view id. The text
 * fields get only their references. unbind() may run once.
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

/**
 * Binds the activity's fields and click handlers to views of its layout, and undoes that in unbind().
 */
public class RegistSendCodeAct_ViewBinding implements Unbinder {
  private RegistSendCodeAct target;

  private View sendCodeView;

  private View nextView;

  @UiThread
  public RegistSendCodeAct_ViewBinding(RegistSendCodeAct target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSendCodeAct_ViewBinding(final RegistSendCodeAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
    // Kept so unbind() can detach the listener later.
    sendCodeView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text fields have no click handlers here, so only their references are stored.
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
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
    RegistSendCodeAct target = this.target;
    // A second unbind() throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCode = null;
    target.etAccountPhone = null;
    target.etCode = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer reach the activity through them.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
