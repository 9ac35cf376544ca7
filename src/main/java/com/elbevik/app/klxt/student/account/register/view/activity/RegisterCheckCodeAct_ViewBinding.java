package com.elbevik.app.klxt.student.account.register.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;

import g.c_2;
import g.e_2;

/**
 * Binds RegisterCheckCodeAct's views and sends all three clicks to its single onClick, which has
 * to tell them apart by view id. After unbind the activity's bound fields are null.
 */
public class RegisterCheckCodeAct_ViewBinding implements Unbinder {

    public RegisterCheckCodeAct target;

    public View sendCodeView;
    public View backView;
    public View callPhoneView;

    @UiThread
    public RegisterCheckCodeAct_ViewBinding(RegisterCheckCodeAct target) {
        // The window's decor view is the root, so the ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterCheckCodeAct_ViewBinding(final RegisterCheckCodeAct target, View source) {
        this.target = target;
        target.tvHeadCenterTitle = e_2.f(source, R.id.tv_head_center_title, "field 'tvHeadCenterTitle'", TextView.class);
        target.etCcode = e_2.f(source, R.id.et_code, "field 'etCcode'", EditText.class);
        View view = e_2.e(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = e_2.c(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        // Kept so unbind can detach this listener. The same holds for backView and callPhoneView.
        sendCodeView = view;
        view.setOnClickListener(new c_2() {
            @Override
            public void b(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTip = e_2.f(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvMessage = e_2.f(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The back and call views get no field on the activity; only their clicks are wired.
        view = e_2.e(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new c_2() {
            @Override
            public void b(View p0) {
                target.onClick(p0);
            }
        });
        view = e_2.e(source, R.id.tv_call_phone, "method 'onClick'");
        callPhoneView = view;
        view.setOnClickListener(new c_2() {
            @Override
            public void b(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterCheckCodeAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call hits the exception above instead of touching
        // views already set to null.
        this.target = null;

        target.tvHeadCenterTitle = null;
        target.etCcode = null;
        target.tvSendCode = null;
        target.tvTip = null;
        target.tvMessage = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;

        backView.setOnClickListener(null);
        backView = null;

        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
    }
}
