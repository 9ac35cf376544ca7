/*
 * Butter Knife binding for the code-entry screen. The constructor looks up each view in the source
 * tree and writes it into the activity's fields. It points the send-code, call-phone and back
 * views at the activity's single onClick, which tells them apart by view id. Those three views are
 * kept here so unbind can detach their listeners and clear the activity's fields. unbind may run
 * only once.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindPwdByCheckCodeAct_ViewBinding implements Unbinder {
  public FindPwdByCheckCodeAct target;

  public View viewSendCode;

  public View viewCallPhone;

  public View viewBack;

  @UiThread
  public FindPwdByCheckCodeAct_ViewBinding(FindPwdByCheckCodeAct target) {
    // With no source given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByCheckCodeAct_ViewBinding(final FindPwdByCheckCodeAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.tvHeadCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_center_title, "field 'tvHeadCenterTitle'", TextView.class);
    target.etCcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // The view is kept only so unbind can remove its listener.
    viewSendCode = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onClick'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field of its own and only forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    FindPwdByCheckCodeAct target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCenterTitle = null;
    target.etCcode = null;
    target.tvSendCode = null;
    target.tvTip = null;
    target.tvCallPhone = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
