/*
 * Connects AuthPhoneAct's view fields and click handler to the views of its layout, and undoes
 * that on unbind. The constructor looks up each required id under source, casts it and assigns it
 * to the matching activity field. It wraps the send and next views in DebouncingOnClickListener
 * instances that forward to target.onClick(View). Those two views are kept so unbind can detach
 * their listeners; unbind clears every field it set and works only once.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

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

public class AuthPhoneAct_ViewBinding implements Unbinder {
    public AuthPhoneAct target;

    public View viewSendCode;
    public View viewBtnNext;

    @UiThread
    public AuthPhoneAct_ViewBinding(AuthPhoneAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthPhoneAct_ViewBinding(final AuthPhoneAct target, View source) {
        this.target = target;

        View view;
        target.tvPhoneAuth = Utils.findRequiredViewAsType(source, R.id.tv_phone_auth, "field 'tvPhoneAuth'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Each clickable view is fetched as a plain View first, so the same reference can receive
        // the listener and be remembered for unbind.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
        target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
        viewSendCode = view;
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
        viewBtnNext = view;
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
        AuthPhoneAct target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPhoneAuth = null;
        target.tvTip = null;
        target.sendCode = null;
        target.etAccountPhone = null;
        target.etCode = null;
        target.btnNext = null;

        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
