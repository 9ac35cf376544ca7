/*
 * Registration step that takes a phone number and an SMS code. When the presenter reports the code
 * verified, it moves on to RegisterInputPassAct with that phone and the third-party info passed in
 * by start. Both taps run checkPhoneInput first, which also stores the number in the phone field
 * that later callbacks read; the send-code tap calls checkCode with a null code, and the next tap
 * calls it with the typed code. onCodeSent locks the send label and starts a 60-second
 * WeakCountDownTimer; its ticks update the label and its finish re-enables it, and onDestroy
 * cancels it.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import account.verification.VerifyCodeContract;
import account.verification.VerifyCodePresenterImpl;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.register.model.RegistRequestParams;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.support.widget.ClearEditText;

import java.lang.ref.WeakReference;

import app.inject.RouterNavigator;

import android.os.CountDownTimer;

import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;

/**
 * 注册输入手机号
 */
public class RegistSendCodeAct
    extends BaseAppActivity<VerifyCodePresenterImpl>
    implements VerifyCodeContract.VerifyCodeView {

  public static final String EXTRA_REGIST_REQUEST_PARAMS = "extra_regist_request_params";

  @BindView(R2.id.tv_send_code)
  public TextView sendCode;
  @BindView(R2.id.et_account_phone)
  public ClearEditText etAccountPhone;
  @BindView(R2.id.et_code)
  public ClearEditText etCode;
  @BindView(R2.id.btn_next)
  public Button btnNext;

  /**
   * Set only by checkPhoneInput, after the network check but before the emptiness and format
   * checks; onCodeVerified copies it into the request params.
   */
  public String phone;
  public WeakCountDownTimer countDownTimer;

  /**
   * Read from the "mPlatInfo" extra in createPresenter and forwarded unchanged to
   * RegisterInputPassAct.
   */
  public ThirdPlatInfo platInfo;

  /**
   * The info is stored under the "mPlatInfo" key, and createPresenter reads it back under that
   * same key.
   */
  public static void start(Activity activity, ThirdPlatInfo mPlatInfo) {
    Intent intent = new Intent(activity, RegistSendCodeAct.class);
    intent.putExtra("mPlatInfo", mPlatInfo);
    activity.startActivity(intent);
  }


  @Override
  public int getLayoutResId() {
    return R.layout.account_act_regist_send_code;
  }

  @Override
  public void initTitleBar(Bundle savedInstanceState) {
    super.initTitleBar(savedInstanceState);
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
      public void onClickLeftCtv() {
        DensityUtils.hideSoftInput(RegistSendCodeAct.this, etCode);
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
    etAccountPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshNextButtonState();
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
        refreshNextButtonState();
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
    // Runs after the base setup, so both input fields exist; with both inputs empty, the next
    // button starts disabled.
    refreshNextButtonState();
  }

  @OnClick({R2.id.tv_send_code, R2.id.btn_next})
  public void onClick(View view) {
    if (ClickUtils.isFastClick()) {
      return;
    }
    if (view.getId() == R.id.btn_next) {
      DensityUtils.hideSoftInput(this, view);
      if (!checkPhoneInput()) {
        return;
      }
      // The code is checked only for emptiness here; its content is left to the presenter's
      // checkCode.
      String vcode = etCode.getText().toString().trim();
      if(StringUtils.isEmpty(vcode)){
        etCode.requestFocus();
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string
            .account_input_verify_code));
        return;
      }
      // Verification is asynchronous, and success arrives through onCodeVerified.
      getPresenter().checkCode(phone, vcode);
    } else if (view.getId() == R.id.tv_send_code) {
      DensityUtils.hideSoftInput(this, view);
      if (!checkPhoneInput()) {
        return;
      }
      // Requesting a code reuses checkCode, passing null in place of a typed code.
      getPresenter().checkCode(phone, null);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling stops the timer from ticking after the screen is destroyed, and clearing the
    // field drops the last reference held here.
    if(countDownTimer!=null){
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  @Override
  public VerifyCodePresenterImpl createPresenter() {
    // The extra is read here, so platInfo is set at the same moment the presenter is created.
    platInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
    return new VerifyCodePresenterImpl(this, this);
  }

  @Override
  public void onCodeSent(String code) {
    // In debug environments the received code is shown in a toast and logged, so it can be entered
    // without the phone.
    if (CommonConfig.isDebugEnv()) {
      showToast(ToastUtils.ToastType.ERROR2,  "code:" + code);
      Log.d(TAG,  "验证码 code:" + code);
    }
    //显示倒计时
    sendCode.setText(String.format(getString(R.string.account_resend_time_out), 60));
    // The label is greyed out and made unclickable; resetSendCodeButton restores both when the
    // countdown finishes.
    sendCode.setTextColor(ContextCompat.getColor(mAppContext,R.color
        .common_color_cccccc));
    sendCode.setClickable(false);
    startCountDown();
  }

  @Override
  public void onCodeVerified() {
    RegistRequestParams params = new RegistRequestParams();
    params.phone = phone;
    // 跳转到设置密码的界面
    RegisterInputPassAct.launch(this, params, platInfo);
  }



  public final void startCountDown() {
    // 60000 ms with 1000 ms ticks: each tick shows the remaining time in whole seconds, so the
    // label counts down from about 60 until onFinish resets it.
    countDownTimer = new WeakCountDownTimer(this, 60000L, 1000L);
    countDownTimer.start();
  }

  /**
   * Holds the activity weakly, so a running timer does not keep a destroyed screen reachable; each
   * callback checks that the activity still exists and is not finishing.
   */
  public static class WeakCountDownTimer extends CountDownTimer {

    public WeakReference<RegistSendCodeAct> activityRef;

    public WeakCountDownTimer(RegistSendCodeAct activity, long millisInFuture,
        long countDownInterval) {
      super(millisInFuture, countDownInterval);
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      RegistSendCodeAct activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.updateCountDownText(millisUntilFinished);
      }
    }

    @Override
    public void onFinish() {
      RegistSendCodeAct activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.resetSendCodeButton();
      }
    }
  }

  public final void updateCountDownText(long millisUntilFinished) {
    if (sendCode != null) {
      // Integer division drops the fraction: a remaining 59999 ms shows 59.
      sendCode.setText(String.format(getString(R.string.account_resend_time_out), millisUntilFinished / 1000));
    }
  }

  public final void resetSendCodeButton() {
    if (sendCode != null) {
      sendCode.setClickable(true);
      sendCode.setText(getString(R.string.account_resend_sms));
      sendCode.setTextColor(ContextCompat.getColor(mAppContext,R.color.common_tab_selected_color));
      // Reached from onFinish, after the timer has already run out; the field keeps its reference,
      // and onDestroy later cancels it again and clears it.
      if(!isFinishing()&&countDownTimer!=null){
        countDownTimer.cancel();
      }
    }
  }

  public final boolean checkPhoneInput() {
    // Checks run in a fixed order: a missing network is reported before any input problem, and the
    // phone field is read only after that check passes.
    if(!hasNetwork()){
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string
          .common_network_not_connected));
      return false;
    }
    phone = etAccountPhone.getText().toString().trim();
    if (StringUtils.isEmpty(phone)) {
      etAccountPhone.requestFocus();
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string
          .account_input_phone));
      return false;
    }

    // StringUtils.isMobileNumber decides which format is accepted; a failing number moves focus
    // back to the field so it can be corrected.
    if (!StringUtils.isMobileNumber(phone)) {
      etAccountPhone.requestFocus();
      showToast(ToastUtils.ToastType.ERROR2,
          getString(R.string.account_input_phone_num_error));
      return false;
    }
    return true;
  }

  public final void refreshNextButtonState() {
    String phone = etAccountPhone.getText().toString().trim();
    String code = etCode.getText().toString().trim();

    // Both trimmed fields must be non-empty; the number itself is validated only on tap, in
    // checkPhoneInput.
    btnNext.setEnabled(!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code));
  }

}
