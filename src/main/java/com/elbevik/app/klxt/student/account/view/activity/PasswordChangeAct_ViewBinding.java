/*
 * Binds the three password fields and their three TextInputLayout wrappers from a
 * PasswordChangeAct layout into the activity's fields, and clears them again in unbind. Each
 * lookup throws IllegalStateException if its id is missing under the root or has another widget
 * type. No click listeners are set here.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.elbevik.app.klxt.student.account.R;

import butterknife.internal.Utils;

public class PasswordChangeAct_ViewBinding implements Unbinder {
    public PasswordChangeAct target;

    /**
     * Searches the whole window, starting at the activity's decor view.
     */
    @UiThread
    public PasswordChangeAct_ViewBinding(PasswordChangeAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordChangeAct_ViewBinding(PasswordChangeAct target, View source) {
        this.target = target;

        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etNewPwd'", EditText.class);
        target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etConfirmPwd'", EditText.class);
        target.tilOldPass = Utils.findRequiredViewAsType(source, R.id.til_old_pass, "field 'tilOldPass'", TextInputLayout.class);
        target.tilNewPass = Utils.findRequiredViewAsType(source, R.id.til_new_pass, "field 'tilNewPass'", TextInputLayout.class);
        target.tilSurePass = Utils.findRequiredViewAsType(source, R.id.til_sure_pass, "field 'tilSurePass'", TextInputLayout.class);
    }

    /**
     * A second call throws because target was nulled by the first. Afterwards the activity's six
     * view fields are null, so isInputValid must not run after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        PasswordChangeAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etConfirmPwd = null;
        target.tilOldPass = null;
        target.tilNewPass = null;
        target.tilSurePass = null;

    }
}
