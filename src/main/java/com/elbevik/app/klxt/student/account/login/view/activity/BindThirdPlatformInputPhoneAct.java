/*
 * Asks for a phone number to bind a third-party platform account, then opens a login or
 * registration code screen depending on the presenter's answer. The ThirdPlatInfo arrives under
 * the "mPlatInfo" extra and is read in createPresenter. The button is enabled only when the
 * formatted input is exactly 13 characters long. A click hides the keyboard, checks the network,
 * validates the number, stores it without spaces in the phone field and calls checkAccount.
 * showLoginForm opens KLXTLoginCheckCodeAct and error code -4 opens RegisterCheckCodeAct, both
 * with phone and thirdPlatInfo; other errors show toasts.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.HjyBindPresenter;
import account.login.UserEntryContract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import app.data.ToastUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.register.view.activity.RegisterCheckCodeAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.support.widget.FormattedEditText;

import java.util.ArrayList;

/**  类描述：第三方平台绑定，输入手机号
 *
 */
public class BindThirdPlatformInputPhoneAct extends BaseAppActivity<HjyBindPresenter> implements UserEntryContract.UserEntryView {

    @BindView(R.id.et_login_phone)
    public FormattedEditText etPhone;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    /**
     * Space-free number from the last successful validatePhone(). The callbacks that open the next
     * screen read it.
     */
    public String phone;
    public ThirdPlatInfo thirdPlatInfo;

    /**
     * The "mPlatInfo" key must match the one read in createPresenter().
     */
    public static void launch(Activity context, ThirdPlatInfo thirdPlatInfo) {
        Intent intent = new Intent(context, BindThirdPlatformInputPhoneAct.class);
        intent.putExtra("mPlatInfo", thirdPlatInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_bind_input_phone;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);

        titleBar.hiddenRightCtv();
        titleBar.hiddenTitleCtv();

        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickLeftCtv() {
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
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 格式化后的手机号（含空格）长度为13
                btnLogin.setEnabled(s.length() == 13);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts disabled because the watcher only reacts to edits.
        btnLogin.setEnabled(false);
    }

    @Override
    public HjyBindPresenter createPresenter() {
        thirdPlatInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
        return new HjyBindPresenter(this, this);
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        if(ClickUtils.isFastClick()){
            return;
        }
        // The keyboard is hidden before any check, so it closes even when validation fails.
        DensityUtils.hideSoftInput(this, view);
        switch (view.getId()) {
            case R.id.btn_login:
                // Network is checked before the number, so no validation toast appears while
                // offline.
                if (!hasNetwork()) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                    return;
                }
                if (!validatePhone()) {
                    return;
                }
                getPresenter().checkAccount(phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccountList(ArrayList<UserInfo> userInfos) {
    }

    public final boolean validatePhone() {
        // Emptiness is checked on the trimmed text. The spaces added by formatting are then
        // removed before the format check; for example, "123 4567 8901" becomes "12345678901".
        phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone));
            return false;
        }
        phone = phone.replaceAll(" ", "");
        if (!StringUtils.isMobileNumber(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_mobile_error));
            return false;
        }
        return true;
    }

    @Override
    public void fillLoginForm(UserInfo userInfo, LoginRequestParams loginParams) {
    }

    @Override
    public void showLoginForm() {
        // Opens the code-login screen with the phone stored by the last validated click.
        KLXTLoginCheckCodeAct.start(this, phone, thirdPlatInfo);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        // Code -4 routes to registration with the same phone and platform info. Any other code
        // shows msg, or a default text when msg is null or empty.
        if(code == -4){
            RegisterCheckCodeAct.start(this, phone, thirdPlatInfo);
        }else {
            showToast(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(msg) ? getString(R.string.account_check_phone_error) : msg);
        }

    }

    @Override
    public void showProgress(int type) {
        // Only type 2002 shows a loading dialog; other types are ignored.
        switch (type) {
            case 2002:
                showLoading(getString(R.string.account_login_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showStatusCode(int code) {
        // 1001 and 1002 each have their own toast; other codes show nothing.
        switch (code) {
            case 1001:
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
                break;
            case 1002:
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_login_error));
                break;
            default:
                break;
        }

    }

    @Override
    public void onAccountsEmpty() {

    }
}
