/*
 * Presents a username and password login form and hands valid input to LoginPresenter. Text
 * watchers swap each field's icon between filled and empty variants, and enable the login button
 * only when the username is non-blank and the trimmed password has at least six characters. A
 * login tap checks the network and then validateLoginInput, which writes the trimmed values into
 * the fields the presenter call reads. The forgot-password link opens ForgotPwdInputPhoneAct with
 * the raw username text, and the fast-login and register views are hidden at start.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.module.account.presenter.LoginContract;
import com.elbevik.app.klxt.student.module.account.presenter.LoginPresenter;

public class SSTLoginAct extends BaseAppMVPActivity implements LoginContract.LoginView {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_login_username)
    ClearEditText etUsername;
    @BindView(R.id.et_login_password)
    ClearEditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_login_fast_group)
    LinearLayout llFastLoginGroup;
    @BindView(R.id.btn_regist)
    TextView tvRegist;
    @BindView(R.id.ll_fast_login)
    LinearLayout llFastLogin;
    /**
     * Set by validateLoginInput and read right after by the presenter call, so they hold the last
     * validated input.
     */
    private String username;
    private String password;

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, SSTLoginAct.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    public LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        ivIcon.setImageResource(R.drawable.klxt_sst_login);
        // Sets the starting button state, since the watchers react only to later edits.
        updateLoginButtonState();
        hideFastLoginViews();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateLoginInput()) {
                        ((LoginPresenter) getPresenter()).submitLogin(username, password);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the trimmed text, so spaces alone keep the empty icon.
                if (!StringUtils.isEmpty(etPassword.getText().toString().trim())) {
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_passwordon, 0, 0, 0);
                } else {
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_password, 0, 0, 0);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(etUsername.getText().toString().trim())) {
                    etUsername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_useron, 0, 0, 0);
                } else {
                    etUsername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_user, 0, 0, 0);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 替换上面的监听：完成键只收起软键盘
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Closes the keyboard only if the input method is active. The Done action
                    // still counts as handled, so it is consumed here.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                // Other editor actions return false and are left to the default handling.
                return false;
            }
        });
    }

    /**
     * Looser than validateLoginInput. For example, username "abc" with password "secret" enables
     * the button, but the click then fails the 6 to 20 username rule.
     */
    private void updateLoginButtonState() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Length is taken on the trimmed text; for example, " 12345 " counts as 5 and keeps the
        // button disabled.
        if (StringUtils.isEmpty(username) || password.length() < 6) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress indicator still showing as the screen is destroyed.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_login, R.id.btn_forgot_pwd})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_forgot_pwd:
                CommonUtils.hideSoftInput(this, v);
                // Passes the untrimmed username text and a flag of 1 as given.
                ForgotPwdInputPhoneAct.startActivity(this, etUsername.getText().toString(), 1);
                break;
            case R.id.btn_login:
                CommonUtils.hideSoftInput(this, v);
                // The network is checked before validation, so offline taps show only the network
                // toast.
                if (!isNetworkConnected()) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
                    return;
                }
                if (validateLoginInput()) {
                    ((LoginPresenter) getPresenter()).login(username, password);
                }
                break;
        }

    }

    private void hideFastLoginViews() {
        llFastLogin.setVisibility(View.GONE);
        llFastLoginGroup.setVisibility(View.GONE);
        tvRegist.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: empty username, empty password, username length, then password length.
     * They stop at the first failure and focus that field; for example, username "12345" with an
     * empty password reports the empty password before the username length rule. Both bounds are
     * inclusive, so 6 and 20 characters pass and 21 fails.
     */
    private boolean validateLoginInput() {
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        if (StringUtils.isEmpty(username)) {
            etUsername.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone));
            return false;
        }

        if (StringUtils.isEmpty(password)) {
            etPassword.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_pass));
            return false;
        }

        if (username.length() < 6 || username.length() > 20) {
            etUsername.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.login_input_username_rule));
            return false;
        }

        if (password.length() < 6 || password.length() > 20) {
            etPassword.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.login_input_password_rule));
            return false;
        }

        return true;
    }
}
