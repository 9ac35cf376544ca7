/*
 * Binds the check-code screen. The constructor stores five views in the activity's fields and
 * attaches debouncing click listeners to the send-code, back and call-phone views, all of which
 * forward to the activity's onClick. Those three clickable views are also kept here so unbind can
 * detach their listeners. unbind clears the activity's fields and works only once.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KLXTLoginCheckCodeAct_ViewBinding implements Unbinder {
  public KLXTLoginCheckCodeAct target;

  public View viewTvSendCode;

  public View viewIvBack;

  public View viewTvCallPhone;

  @UiThread
  public KLXTLoginCheckCodeAct_ViewBinding(KLXTLoginCheckCodeAct target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLXTLoginCheckCodeAct_ViewBinding(final KLXTLoginCheckCodeAct target, View source) {
    this.target = target;

    View view;
    target.tvHeadCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_center_title, "field 'tvHeadCenterTitle'", TextView.class);
    target.etCcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCcode'", EditText.class);
    // Found once and then cast, so the send-code label is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Back and call-phone get listeners only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    viewTvCallPhone = view;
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
    KLXTLoginCheckCodeAct target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCenterTitle = null;
    target.etCcode = null;
    target.tvSendCode = null;
    target.tvTip = null;
    target.tvMessage = null;

    // Detaching the listeners releases their reference to the activity through target.
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;
  }
}
