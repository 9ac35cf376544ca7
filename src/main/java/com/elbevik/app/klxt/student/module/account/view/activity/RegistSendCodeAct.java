/*
 * Collects a phone number and an SMS code for registration, asks RegistPresenter to send and then
 * check the code, and opens ForgotPwdInputNewPassAct when the presenter reports success. Text
 * watchers on both fields keep the next button enabled only while both hold non-blank text.
 * validatePhoneInput stores the trimmed number in the phone field, and onVerifySuccess later reads
 * that field, so success uses the number from the most recent validation. After a code is sent, a
 * 60-second WeakCountDownTimer rewrites the send label each second and restores it at the end, and
 * onDestroy cancels it.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.module.account.presenter.RegistContract;
import com.elbevik.app.klxt.student.module.account.presenter.RegistPresenter;

import java.lang.ref.WeakReference;

public class RegistSendCodeAct extends BaseAppMVPActivity implements RegistContract.RegistSendView {

    @BindView(R.id.tv_send_code)
    TextView sendCode;
    @BindView(R.id.et_account_phone)
    ClearEditText etAccountPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String phone;
    /**
     * Holds the running countdown so onDestroy and resetSendCodeButton can cancel it; each
     * startCountDown replaces it, and it is null before the first code is sent and after destroy.
     */
    private WeakCountDownTimer countDownTimer;

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return createRegistPresenter();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, RegistSendCodeAct.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_send_code;
    }

    public RegistPresenter createRegistPresenter() {
        return new RegistPresenter(this, this);
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // Sets the starting state of the next button, since the watchers fire only on later text
        // changes.
        updateNextButtonState();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Each keystroke in either field re-evaluates the next button.
        etAccountPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void initTitleBar(Bundle savedInstnceState) {
        super.initTitleBar(savedInstnceState);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                // Hides the keyboard tied to the code field before the screen closes.
                CommonUtils.hideSoftInput(RegistSendCodeAct.this, etCode);
                finish();
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick({R.id.btn_next, R.id.tv_send_code})
    public void onClick(View v) {
        // Drops taps that ClickUtils counts as too soon after the previous one; this is on top of
        // the binding's own debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_send_code:
                CommonUtils.hideSoftInput(this, v);
                // validatePhoneInput also stores the trimmed number in phone, which the presenter
                // call below reads.
                if (validatePhoneInput()) {
                    ((RegistPresenter) getPresenter()).sendVerifyCode(phone);
                }
                break;
            case R.id.btn_next:
                CommonUtils.hideSoftInput(this, v);
                // The code check runs only after the phone passes, so an empty code together with
                // a bad number reports the phone error first.
                if (validatePhoneInput()) {
                    String code = etCode.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        etCode.requestFocus();
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_verify_code));
                        return;
                    }
                    ((RegistPresenter) getPresenter()).verifyCode(phone, code);
                }
                break;
        }

    }

    /**
     * Checks network, then an empty phone, then phone format, and stops at the first failure with
     * a toast. For example, with no network the network toast shows even if the field is empty.
     * phone is overwritten with the trimmed text before the empty and format checks, so it changes
     * even when validation fails.
     */
    private boolean validatePhoneInput() {
        if (!isNetworkConnected()) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
            return false;
        }
        phone = etAccountPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            etAccountPhone.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone));
            return false;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            etAccountPhone.requestFocus();
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone_num_error));
            return false;
        }
        return true;
    }

    @Override
    public void onCodeSent(String code) {
        // Only in debug builds is the received code echoed in a toast and in the log.
        if (DebugConfig.isDebug()) {
            showToast("code:" + code);
            Log.d(TAG, "code:" + code);
        }
        // Shows the full 60 at once. The first tick reports just under 60000 ms, which integer
        // division turns into 59.
        sendCode.setText(String.format(getString(R.string.resend_time_out), 60));
        sendCode.setTextColor(ContextCompat.getColor(context, R.color.common_color_cccccc));
        // Marked not clickable until onFinish resets it, so taps are not handled as clicks during
        // the countdown.
        sendCode.setClickable(false);
        startCountDown();
    }

    @Override
    public void onVerifySuccess() {
        // Passes the phone stored by validatePhoneInput and the code field's current untrimmed
        // text; the other arguments go through as given.
        ForgotPwdInputNewPassAct.startWithUserInfo(this, null, phone, etCode.getText().toString(), 3);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is gone. The weak reference only lets the
        // callbacks bail out; it does not stop the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 60 秒倒计时，每秒刷新一次
    private void startCountDown() {
        // A total of 60000 ms with 1000 ms steps gives about one label update per second.
        countDownTimer = new WeakCountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }
    private void updateCountDown(long millisUntilFinished) {
        // Guards against sendCode having been cleared by the binding's unbind.
        if (sendCode != null) {
            // Integer division floors the remaining time; for example, 42700 ms shows 42.
            sendCode.setText(String.format(getString(R.string.resend_time_out), millisUntilFinished / 1000));
        }
    }
    private void resetSendCodeButton() {
        if (sendCode != null) {
            sendCode.setClickable(true);
            sendCode.setText(getString(R.string.resend_sms));
            sendCode.setTextColor(ContextCompat.getColor(context, R.color.tab_selected_color));
            // The cancel is skipped once the activity is finishing, where onDestroy does it.
            if (!isFinishing() && countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    // 静态内部类，弱引用持有 Activity
    private static class WeakCountDownTimer extends CountDownTimer {
        /**
         * Weak, so a pending timer does not keep a finished activity reachable.
         */
        WeakReference<RegistSendCodeAct> activityRef;
        public WeakCountDownTimer(RegistSendCodeAct activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            RegistSendCodeAct activity = activityRef.get();
            // Ticks after the activity is collected or finishing are dropped instead of touching
            // its views.
            if (activity == null || activity.isFinishing()) return;
            activity.updateCountDown(millisUntilFinished);
        }
        @Override
        public void onFinish() {
            RegistSendCodeAct activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.resetSendCodeButton();
        }
    }

    /**
     * Only checks for blank text, unlike validatePhoneInput; format errors are reported on click.
     */
    private void updateNextButtonState() {
        // This local shadows the field, so the check never changes the stored phone.
        String phone = etAccountPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }
}
