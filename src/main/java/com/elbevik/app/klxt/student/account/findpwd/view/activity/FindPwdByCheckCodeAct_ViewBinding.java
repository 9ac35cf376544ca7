package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import g.c_2;
import g.e_2;

public class FindPwdByCheckCodeAct_ViewBinding implements Unbinder {
  public FindPwdByCheckCodeAct target;

  public View viewSendCode;

  public View viewCallPhone;

  public View viewBack;

  @UiThread
  public FindPwdByCheckCodeAct_ViewBinding(FindPwdByCheckCodeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByCheckCodeAct_ViewBinding(final FindPwdByCheckCodeAct target, View source) {
    this.target = target;

    View view;
    target.tvHeadCenterTitle = e_2.f(source, R.id.tv_head_center_title, "field 'tvHeadCenterTitle'", TextView.class);
    target.etCcode = e_2.f(source, R.id.et_code, "field 'etCcode'", EditText.class);
    view = e_2.e(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = e_2.c(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = e_2.f(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = e_2.e(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onClick'");
    target.tvCallPhone = e_2.c(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    viewCallPhone = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    view = e_2.e(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    FindPwdByCheckCodeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCenterTitle = null;
    target.etCcode = null;
    target.tvSendCode = null;
    target.tvTip = null;
    target.tvCallPhone = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
