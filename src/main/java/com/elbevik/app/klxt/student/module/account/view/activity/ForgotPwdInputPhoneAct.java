/*
 * First step of the password-recovery flow, where the user enters a phone number and an SMS code.
 * The send-code link and the Next button both validate the phone through checkPhone, then call the
 * presenter's plain or SST method depending on comeFrom. onCodeSent locks the link and starts a
 * 60-second SendCodeTimer, which updates the link each second and finally restores it through a
 * weak reference. The account lists that come back choose the next screen: the new-password screen
 * for a single account, or a list screen for several, carrying the phone and the typed code along.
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

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.module.account.presenter.ForgotPwdContract;
import com.elbevik.app.klxt.student.module.account.presenter.ForgotPwdPresenter;
import com.elbevik.app.klxt.student.module.account.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @descrition 输入手机号
 */
public class ForgotPwdInputPhoneAct extends BaseAppMVPActivity implements ForgotPwdContract.View {
    private static final String EXTRA_USER_PHONE = "extra_userPhone";
    private static final String EXTRA_COM_FROM = "extra_comFrom";
    /**
     * 0 selects the plain presenter calls; any other value selects the SST variants. Defaults to 0
     * when the extra is absent.
     */
    private int comeFrom;
    /**
     * Starts as the launching extra and is overwritten by checkPhone with the typed number, which
     * is what gets sent to the presenter and forwarded to later screens.
     */
    private String phone;

    /**
     * Null until the first code is sent; onDestroy cancels and clears it.
     */
    private ForgotPwdInputPhoneAct.SendCodeTimer countDownTimer;

    @BindView(R.id.et_account_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_send_code)
    TextView sendCode;

    @Override
    public BaseMvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void startActivity(Activity act, String phone, int comeFrom) {
        Intent intent = new Intent(act, ForgotPwdInputPhoneAct.class);
        intent.putExtra(EXTRA_USER_PHONE, phone);
        intent.putExtra(EXTRA_COM_FROM, comeFrom);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forgot_pwd_input_phone;
    }

  /**
   * Reads the extras as a side effect. phone is otherwise set only by checkPhone, so the prefill
   * in bindAndInit sees the extra only if this ran first.
   */
  public ForgotPwdPresenter newPresenter() {
      phone = getIntent().getStringExtra(EXTRA_USER_PHONE);
      comeFrom = getIntent().getIntExtra(EXTRA_COM_FROM, 0);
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
                CommonUtils.hideSoftInput(ForgotPwdInputPhoneAct.this, etCode);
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
      if(! StringUtils.isEmpty(phone)) {
          etPhone.setText(phone);
      }
      // Sets the initial Next state, which is enabled only when the prefilled phone and the code
      // are both non-empty.
      updateNextButton();
  }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        etPhone.addTextChangedListener(new TextWatcher() {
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

    @OnClick({R.id.btn_next, R.id.tv_send_code})
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) return;
      switch (view.getId()) {
          case R.id.btn_next:
              // The code is read once here and only checked for emptiness; its format is not
              // checked on this screen.
              String code = etCode.getText().toString().trim();
              // checkPhone also refreshes phone from the field, so the code is checked against the
              // number now typed, not the extra.
              if(checkPhone()) {
                  if(StringUtils.isEmpty(code)) {
                      etCode.requestFocus();
                      showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_verify_code));
                  } else {
                      if(comeFrom == 0) {
                          ((ForgotPwdPresenter) getPresenter()).checkVerifyCode(phone, code);
                      } else {
                          ((ForgotPwdPresenter) getPresenter()).checkSSTVerifyCode(phone, code);
                      }
                  }
              }
              break;
          case R.id.tv_send_code:
              if(checkPhone()) {
                  // Same comeFrom split as Next: 0 uses sendVerifyCode, and anything else uses
                  // sendSSTVerifyCode.
                  if(comeFrom == 0) {
                      ((ForgotPwdPresenter) getPresenter()).sendVerifyCode(phone);
                  } else {
                      ((ForgotPwdPresenter) getPresenter()).sendSSTVerifyCode(phone);
                  }
              }
              break;
          default:

              break;
      }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks or a finish callback after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown() {
        // Runs for 60,000 ms with a tick every 1,000 ms; a fresh timer is created for each code
        // sent.
        countDownTimer = new ForgotPwdInputPhoneAct.SendCodeTimer(this,60 * 1000, 1000);
        countDownTimer.start();
    }

    private void updateCountDownText(long millisUntilFinished) {
        if (sendCode != null) {
            // Integer division truncates, so 59,400 ms left shows 59.
            sendCode.setText(String.format(getString(R.string.resend_time_out), millisUntilFinished / 1000));
        }
    }

    private void resetSendCodeButton() {
        if (sendCode != null) {
            sendCode.setClickable(true);
            sendCode.setText(getString(R.string.resend_sms));
            sendCode.setTextColor(ContextCompat.getColor(appContext,R.color.tab_selected_color));
            // Cancel is skipped while the activity is finishing; onDestroy cancels in that case.
            if (!isFinishing() && countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
    @Override
    public void onUserInfoList(ArrayList<UserInfo> users) {
        // A null or empty list does nothing. One account goes straight to the new-password screen
        // on path 0, and several go to ForgotPwdListAct to choose from. The code is reread from
        // the field, so any edit made after Next was pressed is what gets forwarded.
        if(users != null && users.size() > 0) {
            if(users.size() == 1) {
                ForgotPwdInputNewPassAct.startWithUserInfo(this, users.get(0), phone, etCode.getText().toString().trim(), 0);
            } else {
                ForgotPwdListAct.start(this, phone, etCode.getText().toString().trim(), users);
            }
        }
    }

    @Override
    public void onSSTUserInfoList(ArrayList<SSTUserInfo> users) {
        if(users != null && users.size() > 0) {
            if(users.size() == 1) {
                // SST path 1 passes the single account's id and account type instead of a
                // UserInfo.
                ForgotPwdInputNewPassAct.startWithUserId(this, users.get(0).getUserId(), users.get(0).getUserAccountType(), phone, etCode.getText().toString().trim(), 1);
            } else {
                SSTForgotPwdListAct.start(this, phone, etCode.getText().toString().trim(), users);
            }
        }
    }

    @Override
    public void onCodeSent(String code) {
        // Only debug builds show and log the received code.
        if (DebugConfig.isDebug()) {
            showToast("验证码:"+code);
            Log.d(TAG, "@@==验证码:"+code);
        }
        // Shows the full 60 seconds at once, before the timer's first tick.
        sendCode.setText(String.format(getString(R.string.resend_time_out), 60));
        sendCode.setTextColor(ContextCompat.getColor(appContext,R.color.common_color_cccccc));
        // The link stays unclickable until resetSendCodeButton runs when the timer finishes.
        sendCode.setClickable(false);
        startCountDown();
    }

    @Override
    public void resetPassword() {

    }

    private void updateNextButton() {
        // Only the emptiness of both fields decides the state; the phone format is checked by
        // checkPhone on click.
        if(StringUtils.isEmpty(etPhone.getText().toString().trim())
                || StringUtils.isEmpty(etCode.getText().toString().trim())) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    private boolean checkPhone() {
        boolean result = false;
        // Checks stop at the first failure: network, then empty phone, then
        // StringUtils.isMobileNumber. phone is updated from the field only when the network is up.
        if(!isNetworkConnected()){
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
        } else {
            phone = etPhone.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                etPhone.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone));
            } else if (!StringUtils.isMobileNumber(phone)) {
                etPhone.requestFocus();
                showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.input_phone_num_error));
            }  else {
                result = true;
            }
        }
        return result;
    }



    /**
     * Static and holding the activity only weakly, so a running timer does not keep a closed
     * activity in memory; each callback skips its work when the activity is gone or finishing.
     */
    private static class SendCodeTimer extends CountDownTimer {
        WeakReference<ForgotPwdInputPhoneAct> activityRef;

        public SendCodeTimer(ForgotPwdInputPhoneAct activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
            ForgotPwdInputPhoneAct activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.updateCountDownText(l);
            }
        }

        @Override
        public void onFinish() {
            ForgotPwdInputPhoneAct activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.resetSendCodeButton();
            }
        }
    }
}
