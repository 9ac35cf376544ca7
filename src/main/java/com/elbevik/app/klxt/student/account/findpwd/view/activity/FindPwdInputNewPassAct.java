/*
 * Last password-recovery screen, where the user sets a new password and is then logged in with it.
 * Typing updates the button and eye-icon state. The button runs validatePassword, which stores the
 * trimmed text in newPassword, and then resetPassword with that password placed in the shared
 * params. On success the same mobile and newPassword go into a login request. The login outcomes
 * lead to the account selector, the true-name or phone check screens, or toasts. onNeedLogin
 * clears the session and opens the main screen through the injected mainService.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.view.activity.AuthPhoneAct;
import com.elbevik.app.klxt.student.account.login.view.activity.AuthTrueNameAct;
import com.elbevik.app.klxt.student.account.login.view.activity.UserListSelectorAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.library.support.widget.ClearEditText;

import findpwd.ResetPasswordContract;
import findpwd.ResetPasswordPresenterImpl;
import java.util.ArrayList;
import app.inject.RouterNavigator;
import session.SessionManager;
import app.data.ToastUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class FindPwdInputNewPassAct extends BaseAppActivity<ResetPasswordPresenterImpl> implements ResetPasswordContract.ResetPasswordView {

    /**
     * Uses the same literal extra key as FindPwdByCheckCodeAct, and initView reads it back with
     * that key.
     */
    public static void start(Activity context, FindPwdRequestParams findPwdRequestParams) {
        Intent intent = new Intent(context, FindPwdInputNewPassAct.class);
        intent.putExtra("extra_findpwd_request_params", findPwdRequestParams);
        context.startActivity(intent);
    }

    @BindView(R2.id.et_new_pass)
    public ClearEditText etPass;
    @BindView(R2.id.btn_set_pwd)
    public Button btnSetPwd;
    @BindView(R2.id.iv_psw_visable)
    public ImageView ivPswVisable;
    @BindView(R2.id.tv_custom_qq)
    public TextView tvCustomQq;
    @BindView(R2.id.tv_custom_num)
    public TextView tvCustomNum;

    /**
     * Tracks whether the password is shown as plain text; starts masked.
     */
    public boolean passwordVisible = false;
    /**
     * Set only by validatePassword, then reused by submitNewPassword and by the login after a
     * successful reset.
     */
    public String newPassword;

    public FindPwdRequestParams requestParams;

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_forgot_pwd_input_pass;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Recomputes button and icon state on every edit.
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateViewState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills mainService through the ARouter injector before the rest of set-up.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        requestParams = (FindPwdRequestParams) getIntent().getSerializableExtra("extra_findpwd_request_params");
        // Runs before the null check because it reads only the views, not requestParams.
        updateViewState();
        // Without params from the Intent the screen shows an error toast and closes at once.
        if(requestParams == null) {
            showToast(ToastUtils.ToastType.ERROR2, "参数错误");
            finish();
            return;
        }
        
        // When from is 1, both customer-contact views are hidden.
        if(requestParams.from == 1){
            tvCustomQq.setVisibility(View.GONE);
            tvCustomNum.setVisibility(View.GONE);
        }
    }

    public final void updateViewState() {
        // Enabled only at six or more trimmed characters: "  abc12 " trims to 5 and stays
        // disabled. No upper limit is checked here; validatePassword rejects more than 20.
        btnSetPwd.setEnabled(etPass.getText().toString().trim().length() >= 6);
        
        // The show/hide eye icon appears only while the trimmed text is non-empty.
        if (!StringUtils.isEmpty(etPass.getText().toString().trim())) {
            ivPswVisable.setVisibility(View.VISIBLE);
        } else {
            ivPswVisable.setVisibility(View.GONE);
        }
    }

    @Override
    public ResetPasswordPresenterImpl createPresenter() {
        return new ResetPasswordPresenterImpl(this, this);
    }

    @Override
    public void onNeedLogin() {
        // The session is cleared even when mainService is null, in which case no screen is opened.
        SessionManager.getInstance().clear();
        if (mainService != null) {
            mainService.startMainActivity(FindPwdInputNewPassAct.this, null, -1);
        }
    }

    public final void submitNewPassword() {
        // Relies on validatePassword having just set newPassword; onClick calls it only after
        // validation passes.
        requestParams.pass = newPassword;
        getPresenter().resetPassword(requestParams);
    }

    @OnClick({R2.id.iv_back, R2.id.iv_psw_visable, R2.id.btn_set_pwd})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        DensityUtils.hideSoftInput(FindPwdInputNewPassAct.this, v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_psw_visable) {
            // Each tap flips the state. PasswordTransformationMethod masks the text, and
            // HideReturnsTransformationMethod shows it as typed.
            if (passwordVisible) {
                passwordVisible = false;
                ivPswVisable.setImageResource(R.drawable.account_closeeye);
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordVisible = true;
                ivPswVisable.setImageResource(R.drawable.account_openeye);
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the caret back at the end of the text after switching the transformation.
            etPass.setSelection(etPass.getText().length());
        } else if (v.getId() == R.id.btn_set_pwd) {
            if (validatePassword()) {
                submitNewPassword();
            }
        }
    }

    @Override
    public void onLoginErrorCode(int errorCode) {
        // Only code 2002 shows the login loading dialog; any other code is ignored here.
        if (errorCode == 2002) {
            showLoading(getString(R.string.account_login_loading));
        }
    }

    @Override
    public void showMultipleAccounts(LoginRequestParams requestParams, ArrayList<UserInfo> data) {
        UserListSelectorAct.launch(this, data, requestParams);
    }

    @Override
    public void showLoginPrompt(UserInfo userInfo, LoginRequestParams requestParams) {
        AuthTrueNameAct.launch(this, userInfo, requestParams);
    }

    @Override
    public void showLoginConfirm(UserInfo userInfo, LoginRequestParams requestParams) {
        AuthPhoneAct.launch(this, userInfo, requestParams);
    }

    @Override
    public void showStatus(int status, String errorMsg) {
        // 1001 always shows the no-users message. 1002 shows the server's message, falling back to
        // the generic login error when it is empty. Any other status shows nothing.
        switch (status) {
            case 1001:
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
                break;
            case 1002:
                showToast(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(errorMsg) ? getString(R.string.account_login_error) : errorMsg);
                break;
            default:
                break;

        }
    }

    public final boolean validatePassword() {
        // Network is checked first, so offline taps show that toast without reading the field.
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
            return false;
        }

        newPassword = etPass.getText().toString().trim();
        if (StringUtils.isEmpty(newPassword)) {
            etPass.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_new_password));
            return false;
        }

        // Length counts after trimming: 5 or 21 characters fail with the rule message, while 6
        // through 20 pass.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            etPass.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_password_rule));
            return false;
        }
        return true;
    }

    @Override
    public void onResetPasswordSuccess() {
        LoginRequestParams loginRequestParams = new LoginRequestParams();
        // Any from value other than 0 becomes 1, so 2 maps to 1 and 0 stays 0.
        loginRequestParams.from = requestParams.from == 0 ? 0 : 1;
        loginRequestParams.username = requestParams.mobile;
        loginRequestParams.password = newPassword;
        loginRequestParams.cmd = "user";
        getPresenter().doLogin(loginRequestParams);
    }

    /**
     * Filled by the ARouter injector through RouterNavigator.injectParams in initView.
     */
    @Autowired
    public MainService mainService;
}
