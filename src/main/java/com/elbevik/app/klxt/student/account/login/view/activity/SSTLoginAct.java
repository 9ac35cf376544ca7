/*
 * Shows a username and password login screen. It is started through start() with a
 * LoginRequestParams that createPresenter reads back from the intent. Text watchers on both fields
 * swap the field icons and call refreshLoginState to enable or disable the login button. The
 * button and the keyboard Done action both pass through isInputValid before performLogin fills the
 * shared request params and hands them to the presenter's doLogin. Results come back through the
 * LoginView callbacks, which open a user selector, the find-password screen or the main activity,
 * or show toasts and a loading dialog.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.SSTLoginContract;
import account.login.SSTLoginPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.findpwd.view.activity.FindPwdInputPhoneAct;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.library.support.widget.ClearEditText;

import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import java.util.ArrayList;

import session.SessionManager;

public class SSTLoginAct extends BaseAppActivity<SSTLoginPresenter>
        implements SSTLoginContract.LoginView {

    /**
     * Intent key shared by start(), which writes the params, and createPresenter, which reads them
     * back with getSerializableExtra.
     */
    private static final String EXTRA_LOGIN_REQUEST_PARAMS =
            "extra_login_request_params";

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_login_username)
    ClearEditText etUsername;
    @BindView(R.id.et_login_password)
    ClearEditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_regist)
    TextView tvRegist;
    @BindView(R.id.ll_fast_login)
    LinearLayout llFastLogin;
    @BindView(R.id.ll_login_fast_group)
    LinearLayout llFastLoginGroup;

    /**
     * Trimmed input captured by isInputValid; performLogin reads these fields instead of the
     * views, so validation has to run first on every login path.
     */
    String username;
    String password;

    /**
     * Read from the intent in createPresenter and mutated by performLogin before each attempt;
     * initView closes the screen when it is null.
     */
    private LoginRequestParams loginRequestParams;

    /**
     * Set through ARouter by the companion injector; onNoAccount checks it for null before use.
     */
    @Autowired
    MainService mainService;

    public static void start(Activity mContext, LoginRequestParams loginRequestParams) {
        Intent intent = new Intent(mContext, SSTLoginAct.class);
        intent.putExtra(EXTRA_LOGIN_REQUEST_PARAMS, loginRequestParams);
        mContext.startActivity(intent);
    }

    /**
     * Hands both the candidate users and the params that produced them to UserListSelectorAct, so
     * the choice made there can continue the same login.
     */
    @Override
    public void onUsersLoaded(LoginRequestParams loginParams, ArrayList<UserInfo> userInfoList) {
        UserListSelectorAct.launch(this, userInfoList, loginParams);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_login;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar = findViewById(R.id.titlebar);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        // Only the left title button is shown; tapping it hides the keyboard for the username
        // field and then finishes the activity.
        titleBar.showLeftCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                DensityUtils.hideSoftInput(SSTLoginAct.this, etUsername);
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Done on the password keyboard runs the same validation and login as the button, but
        // without the network check, and returns true so the editor does not handle the action
        // further.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DensityUtils.hideSoftInput(SSTLoginAct.this, v);
                    if (isInputValid()) {
                        performLogin();
                    }
                    return true;
                }
                return false;
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole trimmed field text decides the icon, not just the changed span, so
                // whitespace-only input counts as empty and keeps the plain icon.
                if (StringUtils.isEmpty(
                        etPassword.getText().toString().trim())) {
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.account_login_password, 0, 0, 0);
                } else {
                    etPassword.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.account_login_passwordon, 0, 0, 0);
                }
                // Re-run on every edit so the login button state follows both fields.
                refreshLoginState();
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
                // Same rule as the password field: whitespace-only text keeps the plain user icon.
                if (StringUtils.isEmpty(
                        etUsername.getText().toString().trim())) {
                    etUsername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_login_user,
                            0,
                            0, 0);
                } else {
                    etUsername.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_login_useron,
                            0, 0, 0);
                }
                refreshLoginState();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);

        // Without request params there is nothing to log in with, so the screen closes before any
        // view is touched.
        if (loginRequestParams == null) {
            finish();
            return;
        }

        ivIcon.setImageResource(R.drawable.account_sst_login);
        // Sets the button state once at start, since the watchers only fire on later edits.
        refreshLoginState();
        hideFastLoginViews();
    }

    @Override
    public void showMessage(String msg) {
        // Opens the find-password flow: msg becomes the mobile number and from is set to 1. The
        // forgot-password click passes the trimmed username here.
        FindPwdRequestParams findPwdRequestParams = new FindPwdRequestParams();
        findPwdRequestParams.mobile = msg;
        findPwdRequestParams.from = 1;
        FindPwdInputPhoneAct.start(SSTLoginAct.this,
                findPwdRequestParams);
    }

    @Override
    public void onNoAccount() {
        // The session is reset first, then MainService opens the main activity with a null
        // argument and -1. If mainService was not injected, the session is still reset but nothing
        // is opened.
        SessionManager.getInstance().reset();
        if (mainService != null) {
            mainService.startMainActivity(this, null, -1);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_forgot_pwd})
    public void onClick(View v) {
        // Repeated taps inside ClickUtils' fast-click window are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            DensityUtils.hideSoftInput(SSTLoginAct.this, v);
            // Only the login button checks connectivity; with no network it shows a toast and
            // skips validation entirely.
            if (!hasNetwork()) {
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                return;
            }
            if (isInputValid()) {
                performLogin();
            }

        } else if (id == R.id.btn_forgot_pwd) {
            DensityUtils.hideSoftInput(SSTLoginAct.this, v);
            showMessage(etUsername.getText().toString().trim());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog shown by onRetryLogin so it does not outlive the activity.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRetryLogin(int delaySec) {
        // Only the value 2002 shows the loading dialog; any other value does nothing here.
        if (delaySec == 2002) {
            showLoading(getString(R.string.account_login_loading));
        }
    }

    @Override
    public void showStatus(int mStatus, String message) {
        // 1001 shows a fixed no-users message. 1002 shows the given message, or a generic login
        // error when it is null or empty. Any other status is ignored.
        switch (mStatus) {
            case 1001:
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
                break;
            case 1002:
                showToast(ToastUtils.ToastType.ERROR2,
                        TextUtils.isEmpty(message) ? getString(R.string.account_login_error)
                                : message);
                break;
        }
    }

    @Override
    public SSTLoginPresenter createPresenter() {
        // The params are read here, so the field is filled when the presenter is created; initView
        // later finishes the screen if it is still null.
        loginRequestParams = (LoginRequestParams) getIntent().getSerializableExtra(
                EXTRA_LOGIN_REQUEST_PARAMS);
        return new SSTLoginPresenter(this, this);
    }

    private void refreshLoginState() {
        // Enabled only when the trimmed username is non-empty and the trimmed password has at
        // least six characters. For example, user "a" with "12345" stays disabled, while "123456"
        // enables it. There is no upper bound here, so a 25-character password enables the button
        // and is then rejected by the 20-character limit in isInputValid.
        btnLogin.setEnabled(!StringUtils.isEmpty(
                etUsername.getText().toString().trim()) && etPassword.getText().toString().trim().length() >= 6);
    }

    private void performLogin() {
        // cmd, username and password are overwritten on the same object each attempt, so the
        // params passed in through start() carry the values of the last attempt.
        loginRequestParams.cmd = "user";
        loginRequestParams.username = username;
        loginRequestParams.password = password;

        getPresenter().doLogin(loginRequestParams);
    }

    private boolean isInputValid() {
        // Each failing check focuses the offending field and shows the same toast. After trimming,
        // the password must be 6 to 20 characters: "  abc  " trims to 3 and fails, while a
        // 20-character password passes.
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            etUsername.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_phone_and_psw));
            return false;
        } else if (StringUtils.isEmpty(password)) {
            etPassword.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_phone_and_psw));
            return false;
        } else if (password.length() < 6 || password.length() > 20) {
            etPassword.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2,
                    getString(R.string.account_input_phone_and_psw));
            return false;
        }
        return true;
    }

    private void hideFastLoginViews() {
        // The fast-login sections and the register link are hidden every time this screen is set
        // up.
        llFastLogin.setVisibility(View.GONE);
        llFastLoginGroup.setVisibility(View.GONE);
        tvRegist.setVisibility(View.GONE);
    }

}
