/*
 * Verifies a phone number by SMS code for a user passed in through the launching intent, then
 * reports success over RxBus rather than returning a result. createPresenter reads userInfo and
 * loginParams from the intent, and initView closes the screen when userInfo is missing. Tapping
 * send validates the phone, stores it in the phone field and asks VerifyCodePresenter for a code.
 * showVerifyMessage locks the send view and starts a 60-second SendCodeTimer, which drives
 * showCountdown and finally resetSendCodeButton. Tapping next validates again and passes phone and
 * code to verifyCode; the skip item posts the same event as onVerifySuccess.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.VerifyCodeContract;
import account.login.VerifyCodePresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.ClearEditText;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 类描述：手机号验证码认证界面
 *
 */
public class AuthPhoneAct extends BaseAppActivity<VerifyCodePresenter> implements VerifyCodeContract.View {

    /**
     * Keys under which launch() stores the user and login parameters and createPresenter() reads
     * them back.
     */
    public static final String EXTRA_USER_INFO = "extra_userInfo";
    public static final String EXTRA_LOGIN_REQUEST_PARAMS = "extra_loginrequest_params";
    @BindView(R.id.tv_phone_auth)
    public TextView tvPhoneAuth;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_send_code)
    public TextView sendCode;
    @BindView(R.id.et_account_phone)
    public ClearEditText etAccountPhone;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.btn_next)
    public Button btnNext;
    /**
     * Trimmed phone from the last validateInputs() call that got past the network check.
     * sendVerifyCode and verifyCode read it, so it only holds a checked number right after
     * validation returns true.
     */
    public String phone;
    public UserInfo userInfo;
    /**
     * Current countdown. startCountdown() replaces it on each call, and onDestroy() cancels and
     * clears it.
     */
    public SendCodeTimer countDownTimer;
    public LoginRequestParams loginParams;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. Both objects travel as
     * extras and are read back with getSerializableExtra, so they must be Serializable.
     */
    public static void launch(Context context, UserInfo userInfo, LoginRequestParams loginRequestParams) {
        Intent intent = new Intent(context, AuthPhoneAct.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_LOGIN_REQUEST_PARAMS, loginRequestParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_regist_send_code;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.account_phone_auth_text));
        titleBar.setRightText(getString(R.string.account_skip_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            // The skip item hides the keyboard and posts the same success event that a verified
            // code would, without contacting the presenter.
            @Override
            public void onClickRightCtv() {
                DensityUtils.hideSoftInput(AuthPhoneAct.this, etCode);
                onVerifySuccess();
            }

            @Override
            public void onClickLeftCtv() {
                DensityUtils.hideSoftInput(AuthPhoneAct.this, etCode);
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without userInfo there is no user id for the presenter calls, so the screen closes
        // before the button state is set.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // The shared send-code layout is reconfigured for this flow: the tip is hidden, the
        // phone-auth label is shown and the button is relabelled.
        tvTip.setVisibility(View.GONE);
        tvPhoneAuth.setVisibility(View.VISIBLE);
        btnNext.setText(getString(R.string.account_finish_auth_phone));
        if (userInfo == null) {
            finish();
            return;
        }
        // Sets the initial enabled state, because the text watcher only reacts to later edits.
        updateNextButton();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TextWatcher textWatcher = new TextWatcher() {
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
        };
        // 下一步按钮的判断，两者都有内容才可以点击下一步
        etAccountPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    /**
     * Enables next only when both trimmed fields are non-empty. For example, a phone of "  " with
     * a code of "1234" trims to an empty phone, so the button stays disabled. Only presence is
     * checked here; the phone format is checked by validateInputs() on click.
     */
    public final void updateNextButton() {
        String phone = etAccountPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        boolean enable = !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code);
        btnNext.setEnabled(enable);
    }

    @Override
    public void showVerifyMessage(String msg) {
        // Shows 60 immediately so the label is correct before the first tick, then greys out and
        // disables the send view so no new request starts until resetSendCodeButton runs.
        sendCode.setText(String.format(getString(R.string.account_resend_time_out), 60));
        sendCode.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_color_cccccc));
        sendCode.setClickable(false);
        startCountdown();
    }

    @Override
    public void onVerifySuccess() {
        // Posts event 17 on RxBus with responseCode 3003 and the held user and login parameters;
        // this method does not finish the screen.
        LoginResponseParams responseParams = new LoginResponseParams();
        responseParams.responseCode = 3003;
        responseParams.userInfo = userInfo;
        responseParams.loginParams = loginParams;
        RxBus.getInstance().post(17, responseParams);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        // Returns without action when ClickUtils.isFastClick() is true. This is on top of the
        // debouncing listener installed by the view binding.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_code:
                // A successful validateInputs() has just refreshed the phone field passed here.
                if (validateInputs()) {
                    getPresenter().sendVerifyCode(userInfo.getUserId(), phone);
                }
                break;
            case R.id.btn_next:
                if (validateInputs()) {
                    // The code is checked again even though the button is disabled while either
                    // field is empty.
                    String code = etCode.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        etCode.requestFocus();
                        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_verify_code));
                        return;
                    }
                    getPresenter().verifyCode(userInfo.getUserId(), phone, code);
                }
                break;
        }
    }

    /**
     * Restores the send view to clickable, with the resend text and accent colour. The null check
     * covers calls after unbind has cleared sendCode. The timer is cancelled only while the
     * activity is not finishing.
     */
    public final void resetSendCodeButton() {
        if (sendCode != null) {
            sendCode.setClickable(true);
            sendCode.setText(getString(R.string.account_resend_sms));
            sendCode.setTextColor(ContextCompat.getColor(mAppContext, R.color.common_tab_selected_color));
            if (!isFinishing() && countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Converts the remaining time to whole seconds by integer division; for example, 59400 ms
     * shows 59.
     */
    public final void showCountdown(long millisUntilFinished) {
        if (sendCode != null) {
            sendCode.setText(String.format(getString(R.string.account_resend_time_out), millisUntilFinished / 1000));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks after destruction; the timer callbacks also skip work while the
        // activity is finishing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public VerifyCodePresenter createPresenter() {
        // Reads the intent extras here, so userInfo and loginParams are set by the time the
        // presenter exists.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        loginParams = (LoginRequestParams) getIntent().getSerializableExtra(EXTRA_LOGIN_REQUEST_PARAMS);
        return new VerifyCodePresenter(this, this);
    }

    public final void startCountdown() {
        // Runs 60000 ms in total with one tick every 1000 ms. Each tick is shown in whole seconds
        // by showCountdown().
        countDownTimer = new SendCodeTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * 手机号校验
     */
    public final boolean validateInputs() {
        // Checks run in the order network, empty, mobile format. The first failure shows a toast
        // and returns false; the phone checks also move focus to the phone field. The phone field
        // is only updated once the network check passes.
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
            return false;
        }
        phone = etAccountPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            etAccountPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone));
            return false;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            etAccountPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_num_error));
            return false;
        }
        return true;
    }


    /**
     * Each callback skips work when the activity has been collected or is finishing, so a late
     * tick never touches a closing screen.
     */
    public static class SendCodeTimer extends CountDownTimer {
        //持有activity弱引用，防止内存泄露
        public WeakReference<AuthPhoneAct> activityRef;

        public SendCodeTimer(AuthPhoneAct context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onFinish() {
            AuthPhoneAct activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.resetSendCodeButton();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AuthPhoneAct activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.showCountdown(millisUntilFinished);
            }
        }
    }
}
