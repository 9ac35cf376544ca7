/*
 * Lets the user change their password. The title bar's right button debounces, checks the network,
 * hides the keyboard, validates the three fields and only then asks PasswordChangePresenter to
 * change the password. createPresenter also reads the stored password and its type, which are
 * passed with the new and old entries. validateInput fills oldPassword and newPassword, so they
 * are set only after it runs. onUpdateSuccess saves newPassword locally and closes the screen.
 */
package com.elbevik.app.klxt.student.module.profile.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.module.profile.presenter.PasswordChangeContract;
import com.elbevik.app.klxt.student.module.profile.presenter.PasswordChangePresenter;

public class PasswordChangeAct extends BaseAppMVPActivity implements PasswordChangeContract.PasswordChangeView {

    @BindView(R.id.til_old_pass)
    TextInputLayout tilOldPass;
    @BindView(R.id.til_new_pass)
    TextInputLayout tilNewPass;
    @BindView(R.id.til_sure_pass)
    TextInputLayout tilSurePass;
    @BindView(R.id.et_pwd_old)
    EditText etOldPwd;
    @BindView(R.id.et_pwd_new)
    EditText etNewPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etConfirmPwd;

    /**
     * Set by validateInput from the trimmed field text.
     */
    private String oldPassword;
    private String newPassword;
    /**
     * Read from UserInfoManager in createPresenter and passed unchanged to the presenter.
     */
    private String savedPassword;
    private int savedPasswordType;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordChangeAct.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_password_change;
    }

    @Override
    @NonNull
    public PasswordChangePresenter createPresenter() {
        savedPassword = UserInfoManager.getSavedPassword(context);
        savedPasswordType = UserInfoManager.getPasswordType(context);
        return new PasswordChangePresenter(this, context);
    }

    /**
     * Both active buttons hide the soft keyboard using the window token of the currently focused
     * view before acting.
     */
    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.account_update_password));
        titleBar.setRightText(getString(R.string.save_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // The steps run in order: debounce, network check, keyboard hide, then validation.
                // Only a form that passes every check reaches the presenter.
                if (!ClickUtils.isFastClick()) {
                    if (!isNetworkConnected()) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (validateInput()) {
                            ((PasswordChangePresenter) getPresenter()).changePassword(newPassword, oldPassword, savedPassword, savedPasswordType);
                        }
                    }
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // Asks for the keyboard to open so the old-password field can be typed into right away.
        toggleSoftKeyboard(true, etOldPwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdateSuccess() {
        // Saves newPassword, the value validateInput set and passed to changePassword.
        UserInfoManager.savePassword(context, newPassword);
        finish();
    }

    /**
     * Posts to a Handler on the calling thread with a 500 ms delay. Opening uses toggleSoftInput,
     * which does not use et; closing uses et's window token.
     */
    private void toggleSoftKeyboard(final boolean isOpen, final EditText et) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager ims = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isOpen) {
                    ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ims.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            }
        }, 500);
    }

    /**
     * Clears earlier errors, then checks in a fixed order and stops at the first failure with a
     * toast, plus an inline error for some checks. Lengths from 6 to 20 pass: 5 fails, 20 passes,
     * 21 fails. The old password is compared with UserInfoManager.getPassword only after the
     * format checks, and the new-versus-confirm match is checked last.
     */
    private boolean validateInput() {
        boolean isFormatCorrect = false;

        tilOldPass.setErrorEnabled(false);
        tilNewPass.setErrorEnabled(false);
        tilSurePass.setErrorEnabled(false);

        // Trimmed, so leading and trailing spaces are neither checked nor sent.
        oldPassword = etOldPwd.getText().toString().trim();
        newPassword = etNewPwd.getText().toString().trim();
        String confirmPassword = etConfirmPwd.getText().toString().trim();

        if (StringUtils.isEmpty(oldPassword)) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.account_input_old_password));
        } else if (StringUtils.isEmpty(newPassword)) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.account_input_new_password));
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_password_rule));
            tilNewPass.setError(getString(R.string.input_password_rule));
        } else if (StringUtils.isEmpty(confirmPassword)) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_confirm_password));
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_confirm_pass_rule));
            tilSurePass.setError(getString(R.string.input_confirm_pass_rule));
        } else if (!oldPassword.equals(UserInfoManager.getPassword(context))) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_old_pass_error));

            tilOldPass.setError(getString(R.string.input_old_pass_error));
        } else if (!newPassword.equals(confirmPassword)) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_two_pass_diff));
            tilSurePass.setError(getString(R.string.input_two_pass_diff));
        } else {
            isFormatCorrect = true;
        }

        return isFormatCorrect;
    }
}
