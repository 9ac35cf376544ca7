/*
 * Wires RegisterInputPassAct's password field, confirm button and eye icon from a root view, and
 * sends clicks on the button, the eye icon and the back icon to the activity's onClick through
 * debounced listeners. The one-argument constructor uses the decor view, so it must run after the
 * content view is set. Every lookup is required and fails on a missing id. unbind may run only
 * once; it clears the three activity fields and detaches all three listeners.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterInputPassAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a null value marks the binding as already
     * cleared.
     */
    public RegisterInputPassAct target;

    public View backView;
    public View ivPswVisableView;
    public View btnSetPwdView;

    @UiThread
    public RegisterInputPassAct_ViewBinding(RegisterInputPassAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterInputPassAct_ViewBinding(final RegisterInputPassAct target, View source) {
        this.target = target;

        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etPass'", ClearEditText.class);

        // Looked up once as a View, so the same instance becomes both the button field and the
        // holder of the listener.
        View view = Utils.findRequiredView(source, R.id.btn_set_pwd, "field 'btnSetPwd' and method 'onClick'");
        target.btnSetPwd = Utils.castView(view, R.id.btn_set_pwd, "field 'btnSetPwd'", Button.class);
        btnSetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_psw_visable, "field 'ivPswVisable' and method 'onClick'");
        target.ivPswVisable = Utils.castView(view, R.id.iv_psw_visable, "field 'ivPswVisable'", ImageView.class);
        ivPswVisableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon has only a click handler on the activity, so there is no field to cast
        // into.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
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
        RegisterInputPassAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPass = null;
        target.btnSetPwd = null;
        target.ivPswVisable = null;

        // Listeners are removed so the views stop calling onClick on the activity after unbinding.
        btnSetPwdView.setOnClickListener(null);
        btnSetPwdView = null;


        ivPswVisableView.setOnClickListener(null);
        ivPswVisableView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
