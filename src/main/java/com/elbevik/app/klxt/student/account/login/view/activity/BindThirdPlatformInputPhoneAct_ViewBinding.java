/*
 * Binds BindThirdPlatformInputPhoneAct's phone field and login button from the layout, and
 * forwards button clicks through a DebouncingOnClickListener to target.onClick(View). unbind
 * clears both fields and removes the listener from the remembered button view. A second unbind
 * throws IllegalStateException, because target is already null.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.FormattedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindThirdPlatformInputPhoneAct_ViewBinding implements Unbinder {
    public BindThirdPlatformInputPhoneAct target;

    public View viewBtnLogin;

    @UiThread
    public BindThirdPlatformInputPhoneAct_ViewBinding(BindThirdPlatformInputPhoneAct target) {
        // Uses the decor view as the lookup root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindThirdPlatformInputPhoneAct_ViewBinding(final BindThirdPlatformInputPhoneAct target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent or the view has a different type, naming
        // the field from the quoted description.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", FormattedEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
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
        BindThirdPlatformInputPhoneAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.btnLogin = null;

        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
    }
}
