/*
 * Binds AuthTrueNameAct's name field and next button from its layout, and forwards next clicks
 * through a DebouncingOnClickListener to target.onClick(View). The button view is also kept in
 * viewBtnNext so unbind can remove its listener. unbind clears the fields and throws if it is
 * called a second time.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthTrueNameAct_ViewBinding implements Unbinder {
    public AuthTrueNameAct target;

    public View viewBtnNext;

    @UiThread
    public AuthTrueNameAct_ViewBinding(AuthTrueNameAct target) {
        // Searches from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthTrueNameAct_ViewBinding(final AuthTrueNameAct target, View source) {
        this.target = target;

        View view;
        target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", ClearEditText.class);
        // The button is fetched as a plain View so the same reference can take the listener and be
        // remembered for unbind.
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
        AuthTrueNameAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etTrueName = null;
        target.btnNext = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
