/*
 * Screen for binding a phone number to an account that has just logged in. start packs the user,
 * username, password and an origin code into an Intent, and createPresenter unpacks them and
 * builds the presenter with the user's id. The user enters a phone number, requests an SMS code
 * and submits both. Each request first passes validatePhone, which checks connectivity and number
 * format and caches the phone in a field that the presenter calls read. After a successful send, a
 * 60-second countdown locks the send link and restores it at the end. The skip action instead
 * hands the stored user and credentials to the presenter's bindAccount.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.module.account.presenter.PhoneAuthContract;
import com.elbevik.app.klxt.student.module.account.presenter.PhoneAuthPresenter;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.lang.ref.WeakReference;

/**
 * 绑定手机号
 */
public class PhoneAuthedAct extends BaseAppMVPActivity implements PhoneAuthContract.View {
    /**
     * Intent extra keys shared by start and createPresenter; both sides must use the same strings.
     */
    private static final String EXTRA_USER_INFO = "extra_userInfo";
    private static final String EXTRA_USERNAME = "extra_username";
    private static final String EXTRA_PASSWORD = "extra_password";
    private static final String EXTRA_COME_FROM = "extra_comeFrom";
    @BindView(R.id.tv_phone_auth)
    TextView tvPhoneAuth;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_send_code)
    TextView sendCode;
    @BindView(R.id.et_account_phone)
    ClearEditText etAccountPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Set only after a code was sent successfully; cleared again in onDestroy.
     */
    private ResendCountDownTimer resendTimer;
    /**
     * Last phone number read by validatePhone. Both the send and the verify requests use this
     * field rather than reading the input again.
     */
    private String phone;
    private UserInfo userInfo;
    private String username;
    private String password;
    private int comeFrom;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity. userInfo must not be null, because createPresenter dereferences it for the user
     * id.
     */
    public static void start(Context context, UserInfo userInfo, String username, String password, int comeFrom) {
        Intent intent = new Intent(context, PhoneAuthedAct.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_COME_FROM, comeFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_send_code;
    }

    @Override
    public PhoneAuthPresenter createPresenter() {
        // The extras are read while the presenter is created because it needs the user id at
        // construction. A start without a user extra leaves userInfo null, and getUserId then
        // throws.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        username = getIntent().getStringExtra(EXTRA_USERNAME);
        password = getIntent().getStringExtra(EXTRA_PASSWORD);
        // Defaults to 0 when the extra is absent.
        comeFrom = getIntent().getIntExtra(EXTRA_COME_FROM, 0);
        return new PhoneAuthPresenter(this, this, userInfo.getUserId());
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.phone_auth_text));
        titleBar.setRightText(getString(R.string.skip_text));
        // The left button closes the screen and the right (skip) button calls skipPhoneAuth. Both
        // hide the keyboard first, so it does not stay open over whatever comes next.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                CommonUtils.hideKeyboard(PhoneAuthedAct.this, etCode);
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                CommonUtils.hideKeyboard(PhoneAuthedAct.this, etCode);
                skipPhoneAuth();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // The shared code-entry layout is adjusted here: its tip is hidden, the phone-auth text is
        // shown, and the button gets the finish label.
        tvTip.setVisibility(View.GONE);
        tvPhoneAuth.setVisibility(View.VISIBLE);
        btnNext.setText(getString(R.string.finish_auth_phone));
        // Runs once before any typing so the button starts disabled while both inputs are empty.
        updateNextButton();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Each edit to either field re-evaluates the next button, so it is enabled only while both
        // phone and code are non-blank.
        etAccountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        // Rejects taps that come too soon after the previous one, a second guard behind the
        // binding's debouncing listener.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_code:
                // validatePhone also sets this.phone, so it must run before the presenter call
                // that reads that field.
                if (validatePhone()) {
                    ((PhoneAuthPresenter) getPresenter()).sendVerifyCode(this.phone);
                }
                break;
            case R.id.btn_next:
                if (validatePhone()) {
                    String code = etCode.getText().toString().trim();
                    // The phone is checked before the code. With an invalid phone and an empty
                    // code, only the phone toast appears.
                    if (StringUtils.isEmpty(code)) {
                        etCode.requestFocus();
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_verify_code));
                        return;
                    }
                    ((PhoneAuthPresenter) getPresenter()).verifyCode(this.phone, code);
                }
                break;
        }
    }


    @Override
    public void onSendCodeSuccess(String code) {
        // Shows 60 seconds at once and makes the link unclickable, so no second send starts during
        // the countdown.
        sendCode.setText(String.format(getString(R.string.resend_time_out), 60));
        sendCode.setTextColor(ContextCompat.getColor(context, R.color.common_color_cccccc));
        sendCode.setClickable(false);
        startCountDown();
    }

    @Override
    public void skipPhoneAuth() {
        ((PhoneAuthPresenter) getPresenter()).bindAccount(userInfo, username, password, 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the finish callback after the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void startCountDown() {
        // 60 000 ms in 1000 ms steps gives about one tick per second, then onFinish resets the
        // link.
        resendTimer = new ResendCountDownTimer(this, 60 * 1000, 1000);
        resendTimer.start();
    }

    private void updateResendText(long millisUntilFinished) {
        if (sendCode != null) {
            // Integer division rounds down, so 59 400 ms left shows as 59.
            sendCode.setText(String.format(getString(R.string.resend_time_out), millisUntilFinished / 1000));
        }
    }

    private void resetSendCode() {
        if (sendCode != null) {
            sendCode.setClickable(true);
            sendCode.setText(getString(R.string.resend_sms));
            sendCode.setTextColor(ContextCompat.getColor(context, R.color.tab_selected_color));
            // When reached from onFinish the timer has already ended, so this cancel matters only
            // for other callers.
            if (!isFinishing() && resendTimer != null) {
                resendTimer.cancel();
            }
        }
    }

    /**
     * Holds the activity weakly so the running timer does not leak it.
     */
    private static class ResendCountDownTimer extends CountDownTimer {
        WeakReference<PhoneAuthedAct> activityRef;

        public ResendCountDownTimer(PhoneAuthedAct activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PhoneAuthedAct activity = activityRef.get();
            // Skips the update once the activity has been collected or is finishing, so a closing
            // screen's views are not touched.
            if (null != activity && !activity.isFinishing()) {
                activity.updateResendText(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            PhoneAuthedAct activity = activityRef.get();
            if (null != activity && !activity.isFinishing()) {
                activity.resetSendCode();
            }
        }
    }

    /**
     * Returns true only when the network is up and the trimmed phone is non-empty and passes
     * StringUtils.isPhoneNumber. Each failure shows a single toast, and input errors also move
     * focus to the phone field.
     */
    private boolean validatePhone() {
        if (!isNetworkConnected()) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
        } else {
            // Stored even when the number turns out invalid. Callers read it only after a true
            // return.
            this.phone = etAccountPhone.getText().toString().trim();
            if (StringUtils.isEmpty(this.phone)) {
                etAccountPhone.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone));
            } else if (!StringUtils.isPhoneNumber(this.phone)) {
                etAccountPhone.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone_num_error));
            } else {
                return true;
            }
        }
        return false;
    }

    private void updateNextButton() {
        String phone = etAccountPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Inputs are trimmed first, so whitespace-only text keeps the button disabled.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }
}
