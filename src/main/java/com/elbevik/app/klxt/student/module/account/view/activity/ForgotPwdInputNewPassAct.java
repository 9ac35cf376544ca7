/*
 * Lets the user type and confirm a new password, then submits it along one of three paths chosen
 * by the comeFrom extra. The two static starters build the Intent, and bindAndInit reads the
 * extras back, closing the screen when the forgot-password path arrives without a UserInfo. Typing
 * in either field refreshes the button. A click runs checkInput and then submit, which updates the
 * password for path 0 or 1, or hands both entries to the registration screen for path 3. The
 * resetPassword callback then logs in with the phone and the stored new password, so it relies on
 * checkInput having filled newPass.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.module.account.presenter.ForgotPwdContract;
import com.elbevik.app.klxt.student.module.account.presenter.ForgotPwdPresenter;
import com.elbevik.app.klxt.student.module.account.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

/**
 * @descrition 输入新密码
 */
public class ForgotPwdInputNewPassAct extends BaseAppMVPActivity implements ForgotPwdContract.View {
    private int userAccountType;
    /**
     * Values acted on are 0 (forgot password, needs userInfo), 1 (SST, needs userId and
     * userAccountType) and 3 (register); it defaults to 0 when the extra is absent.
     */
    private int comeFrom;
    private String phone;
    private String userId;
    private String verifyCode;
    /**
     * Filled by checkInput on every click made while the network is up, even when validation then
     * fails, and reused by submit and resetPassword; both stay null until the first such click.
     */
    private String newPass;
    private String repeatPass;

    @BindView(R.id.et_new_pass)
    ClearEditText etPass;
    @BindView(R.id.et_repeat_new_pass)
    ClearEditText etRepeatPass;
    @BindView(R.id.btn_update_pwd)
    Button btnUpdatePwd;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Set only through startWithUserInfo; startWithUserId leaves it null, which every path except
     * 0 tolerates.
     */
    private UserInfo userInfo;

    @Override
    public BaseMvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Used for path 0: the UserInfo goes in as a Serializable extra, and userId and
     * userAccountType are left absent, so they read back as null and 0.
     */
    public static void startWithUserInfo(Activity act, UserInfo userInfo, String phone, String verifyCode, int comeFrom) {
        Intent intent = new Intent(act, ForgotPwdInputNewPassAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("comeFrom", comeFrom);
        act.startActivity(intent);
    }
    /**
     * Used for the SST path: only the id and account type are sent, with no UserInfo object.
     */
    public static void startWithUserId(Activity act, String userId, int userAccountType, String phone, String verifyCode, int comeFrom) {
        Intent intent = new Intent(act, ForgotPwdInputNewPassAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("userId", userId);
        intent.putExtra("userAccountType", userAccountType);
        intent.putExtra("comeFrom", comeFrom);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forgot_pwd_input_pass;
    }
    public ForgotPwdPresenter newPresenter() {
         return new ForgotPwdPresenter(this, appContext);
    }
    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Hides the keyboard opened for the password field so it closes together with the
                // screen.
                CommonUtils.hideSoftInput(ForgotPwdInputNewPassAct.this, etPass);
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void bindAndInit(Bundle args) {
        super.bindAndInit(args);
        verifyCode = getIntent().getStringExtra("verifyCode");
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        userAccountType = getIntent().getIntExtra("userAccountType",0);
        comeFrom = getIntent().getIntExtra("comeFrom",0);
        // getSerializableExtra returns null when the extra is absent, as it is when the screen was
        // started by startWithUserId.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        updateButtonState();
        // Without userInfo, submit on path 0 would call getUserId on null. finish() does not
        // return from this method, so the tip text below is still set.
        if (comeFrom ==0&&userInfo==null) {
            showToastWithIcon(R.drawable.bg_prompt_tip,"[userInfo]参数错误");
            finish();
        }
        // Path 3 shows the registration tip; every other comeFrom value shows the forgot-password
        // tip.
        tvTip.setText(comeFrom==3?getString(R.string.letus_know_you):getString(R.string.forget_password));
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRepeatPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a click that comes too soon after the previous one, so a double tap
                // cannot submit twice.
                if (ClickUtils.isFastDoubleClick()) return;
                if (checkInput()) {
                    submit();
                }
            }
        });
    }

    @Override
    public void onUserInfoList(ArrayList<UserInfo> users) {

    }

    @Override
    public void onSSTUserInfoList(ArrayList<SSTUserInfo> users) {

    }

    @Override
    public void onCodeSent(String code) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void resetPassword() {
        // Path 0 uses login. Every other value, including 3, uses loginSST. Both use the password
        // that checkInput stored.
        if(comeFrom == 0) {
            ((ForgotPwdPresenter) getPresenter()).login(phone, newPass);
        } else {
            ((ForgotPwdPresenter) getPresenter()).loginSST(phone, newPass);
        }
    }

    private boolean checkInput() {
        boolean result = false;
        // Checks run in order and stop at the first failure, each showing a toast: network, empty
        // new password, new password length outside 6 to 20, empty repeat, repeat length, then
        // equality. For example, "abc12" (5 characters) focuses the first field and shows the rule
        // toast. "abc123" against "abc124" passes both length checks but fails on the mismatch,
        // which moves focus nowhere.
        if(!isNetworkConnected()){
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
        } else {
            // Trimming drops spaces at both ends before the length check, so "  abc12  " counts as
            // 5 characters and is rejected.
            newPass = etPass.getText().toString().trim();
            repeatPass = etRepeatPass.getText().toString().trim();
            if(StringUtils.isEmpty(newPass)) {
                etPass.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.account_input_new_password));
            } else if(newPass.length() < 6 || newPass.length() > 20) {
                etPass.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_password_rule));
            } else if(StringUtils.isEmpty(repeatPass)) {
                etRepeatPass.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_confirm_password));
            } else if(repeatPass.length() < 6 || repeatPass.length() > 20) {
                etRepeatPass.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_password_rule));
            } else if(!repeatPass.equals(newPass)) {
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_two_pass_diff));
            } else {
                result = true;
            }
        }
        return result;
    }
    private void submit(){
        // A comeFrom other than 0, 1 or 3 falls through every branch, and the click does nothing.
        if (comeFrom == 0) {//forget password
            ((ForgotPwdPresenter)getPresenter()).updatePassword(newPass,userInfo.getUserId(),userInfo.getFromBak());

        }else if(comeFrom == 1){//sst
            ((ForgotPwdPresenter)getPresenter()).updateSSTPassword(newPass, userId, userAccountType , phone, verifyCode);
        }else if (comeFrom == 3){//register
            // Registration updates no password here; both entries are forwarded to the next
            // screen.
            RegistInputTrueNameAct.start(this,phone,newPass,repeatPass);
        }
    }
     private void updateButtonState(){
         // Only emptiness is checked here; length and match are left to checkInput on click.
         if (StringUtils.isEmpty(etPass.getText().toString().trim())|| StringUtils.isEmpty(etRepeatPass.getText().toString().trim())){
             btnUpdatePwd.setEnabled(false);
         }else {
             btnUpdatePwd.setEnabled(true);
         }
     }
}
