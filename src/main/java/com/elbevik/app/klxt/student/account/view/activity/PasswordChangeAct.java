/*
 * Lets the signed-in user change their password. Three text fields collect the old password, the
 * new one and its repeat, and the title bar's right button submits them. Submitting passes a
 * fast-click guard and a network check, hides the keyboard, then runs isInputValid, which fills
 * oldPassword and newPassword and reports the first failed rule with a toast or an inline error.
 * Only when that returns true is the presenter asked to change the password, with the user id and
 * type read when the presenter was created. onPasswordChanged then stores newPassword locally and
 * closes the screen, so it depends on the fields set by the last validation.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.account.presenter.PasswordContract;
import app.account.presenter.PasswordPresenter;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.google.android.material.textfield.TextInputLayout;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;

import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class PasswordChangeAct extends BaseAppActivity<PasswordPresenter> implements PasswordContract.View {

    @BindView(R.id.et_pwd_old)
    public EditText etOldPwd;
    @BindView(R.id.et_pwd_new)
    public EditText etNewPwd;
    @BindView(R.id.et_pwd_confirm)
    public EditText etConfirmPwd;
    @BindView(R.id.til_old_pass)
    public TextInputLayout tilOldPass;
    @BindView(R.id.til_new_pass)
    public TextInputLayout tilNewPass;
    @BindView(R.id.til_sure_pass)
    public TextInputLayout tilSurePass;
    /**
     * Set by isInputValid from the trimmed field text and read again by onPasswordChanged. They
     * stay null until the first save attempt.
     */
    public String oldPassword;
    public String newPassword;
    /**
     * Read from UserStore in createPresenter and passed unchanged with every change request.
     */
    public String userId;
    public int userType;

    /**
     * Opens this screen from any activity without extras, because the user data comes from
     * UserStore.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordChangeAct.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_password_change;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.account_update_password));
        titleBar.setRightText(getString(R.string.common_save_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                try {
                    // Hiding the keyboard is wrapped so that any exception it throws cannot stop
                    // finish() from running.
                    DensityUtils.hideSoftInput(PasswordChangeAct.this, titleBar);
                } catch (Exception e) {
                }
                finish();
            }

            @Override
            public void onClickRightCtv() {
                // A rapid second tap is ignored, so a double tap sends at most one request.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!PasswordChangeAct.this.hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                    return;
                }
                InputMethodManager imm = (InputMethodManager) PasswordChangeAct.this.getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard closes whether or not the validation below then fails.
                imm.hideSoftInputFromWindow(PasswordChangeAct.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (isInputValid()) {
                    // The arguments go new password first, then old password, then user id and
                    // type.
                    getPresenter().changePassword(newPassword, oldPassword, userId, userType);
                }

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toggleKeyboard(true, etOldPwd); // 弹出软键盘
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PasswordPresenter createPresenter() {
        // The user id and type are loaded here, before the presenter is built, so they are already
        // set when the first save runs.
        userId = UserStore.getUserId(mAppContext);
        userType = UserStore.getFromBak(mAppContext);
        return new PasswordPresenter(PasswordChangeAct.this, this);
    }

    @Override
    public void onPasswordChanged() {
        // newPassword holds the value validated for the last save attempt, which is the value that
        // was sent in the request.
        UserStore.saveUserPassword(mAppContext, newPassword);
        finish();
    }

    /**
     * Runs the keyboard request 500 ms after the call, on a Handler bound to the calling thread's
     * looper. With show true it toggles the soft input, opening it when it is closed, and does not
     * use editText; with false it hides the keyboard for editText's window.
     */
    public final void toggleKeyboard(final boolean show, final EditText editText) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                        INPUT_METHOD_SERVICE);
                if (show) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 500);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each attempt shows one
     * message. The inline errors from the previous attempt are switched off first, so none of them
     * stays visible.
     */
    public final boolean isInputValid() {
        tilOldPass.setErrorEnabled(false);
        tilNewPass.setErrorEnabled(false);
        tilSurePass.setErrorEnabled(false);

        // Trimming means surrounding spaces are neither counted nor sent: "  abc123  " becomes
        // "abc123", six characters, which passes the length rule.
        oldPassword = etOldPwd.getText().toString().trim(); // 原密码
        newPassword = etNewPwd.getText().toString().trim(); // 新密码
        String confirmPassword = etConfirmPwd.getText().toString().trim(); // 确认密码

        if (StringUtils.isEmpty(oldPassword)) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_old_password));
            return false;
        }

        if (StringUtils.isEmpty(newPassword)) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_new_password));
            return false;
        }

        // Length bounds are inclusive, from 6 to 20 characters: "abc12" (5 characters) and any
        // 21-character value get a toast and an inline error on the new-password field. The old
        // password has no length rule, and empty fields get only a toast.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_password_rule));
            tilNewPass.setError(getString(R.string.account_input_password_rule));
            return false;
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_confirm_password));
            return false;
        }

        // The confirmation has its own length check and message before the equality test, so a
        // short confirmation is reported as too short, not as a mismatch.
        if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_confirm_pass_rule));
            tilSurePass.setError(getString(R.string.account_input_confirm_pass_rule));
            return false;
        }

        // The comparison happens after trimming, so "abc123 " and "abc123" count as equal.
        if (!newPassword.equals(confirmPassword)) {
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_two_pass_diff));
            tilSurePass.setError(getString(R.string.account_input_two_pass_diff));
            return false;
        }

        return true;
    }

}
