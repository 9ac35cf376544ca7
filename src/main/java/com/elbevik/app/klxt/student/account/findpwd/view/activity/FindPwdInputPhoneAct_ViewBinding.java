/*
 * Connects FindPwdInputPhoneAct's annotated fields to the views of its layout and routes clicks on
 * the Next and back views to the activity's onClick. The one-argument constructor binds against
 * the activity's window decor view. unbind reverses every assignment and detaches both click
 * listeners, and a second unbind call throws IllegalStateException.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.FormattedEditText;

public class FindPwdInputPhoneAct_ViewBinding implements Unbinder {
  public FindPwdInputPhoneAct target;

  /**
   * Kept so unbind can remove the listener installed on the Next button.
   */
  public View btnNextView;

  /**
   * The back view has no field in the activity, so this reference is the only way unbind can reach
   * it to detach its listener.
   */
  public View ivBackView;

  @UiThread
  public FindPwdInputPhoneAct_ViewBinding(FindPwdInputPhoneAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdInputPhoneAct_ViewBinding(final FindPwdInputPhoneAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etPhone'", FormattedEditText.class);
    // Looked up once and then used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops repeated clicks that arrive too close together, before
    // onClick's own ClickUtils check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_find_pass, "field 'tvPass'", TextView.class);
    target.tvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd_tip, "field 'tvPwdTip'", TextView.class);
    target.tvCustomQq = Utils.findRequiredViewAsType(source, R.id.tv_custom_qq, "field 'tvCustomQq'", TextView.class);
    target.tvCustomNum = Utils.findRequiredViewAsType(source, R.id.tv_custom_num, "field 'tvCustomNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    FindPwdInputPhoneAct target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnNext = null;
    target.tvPass = null;
    target.tvPwdTip = null;
    target.tvCustomQq = null;
    target.tvCustomNum = null;

    // Removing the listeners drops their references to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
