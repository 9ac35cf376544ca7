/*
 * Registration screen that requests an SMS code for a phone passed in by start and counts down
 * before a resend is allowed. It submits the code automatically once six characters are typed.
 * initView attaches CodeInputWatcher and calls requestSmsCode, which asks the presenter to send a
 * code; the presenter answers through onCodeSent with a fixed 60-second countdown, or through
 * showTempPassword with the atom's wait time plus an optional message and tips dialog. A
 * successful register call reaches onRegisterSuccess, which opens RegisterInputPassAct with the
 * phone and the third-party info. The countdown is a single RxJava subscription held in
 * timerDisposable; it is replaced on each restart and disposed in onDestroy.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import account.verification.RegisterContract;
import account.verification.RegisterPresenterImpl;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.register.model.RegistRequestParams;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RegisterCheckCodeAct
    extends BaseAppActivity<RegisterPresenterImpl> implements RegisterContract.RegisterView {

    @BindView(R2.id.tv_head_center_title)
    public TextView tvHeadCenterTitle;
    @BindView(R2.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R2.id.et_code)
    public EditText etCcode;
    @BindView(R2.id.tv_tip)
    public TextView tvTip;
    @BindView(R2.id.tv_message)
    public TextView tvMessage;

    public String phone;
    public static final String EXTRA_PHONE = "extra_phone";

    public ThirdPlatInfo platInfo;
    /**
     * Only one countdown is live at a time, because startCountDown disposes the previous
     * subscription before storing the new one.
     */
    public Disposable timerDisposable;
    /**
     * False for the automatic request made in initView and true after the user taps resend, so the
     * tips dialog appears only for resends the user asked for.
     */
    public boolean resendRequested;

    public static void start(Activity mContext,String phone,ThirdPlatInfo info) {
        Intent mIntent = new Intent(mContext, RegisterCheckCodeAct.class);
        mIntent.putExtra(EXTRA_PHONE, phone);
      mIntent.putExtra("mPlatInfo", info);
        mContext.startActivity(mIntent);
    }

    @Override
    public void showTempPassword(TempPwdAtom atom) {
        // The wait time comes from the atom rather than the fixed 60 that onCodeSent uses.
        startCountDown(atom.getWaitSeconds());
        tvHeadCenterTitle.setText(String.format(getString(R.string.account_login_input_code_Phone), phone));
        clearCodeInput();
    // The message, and on a requested resend the tips dialog, appear only when both atom values
    // match; otherwise the message line is cleared so an earlier message does not stay on screen.
    if (atom.getSmsMode() == 2 && atom.getTempPasswordState() == 1) {
      tvMessage.setText(atom.getMessage());
      if (resendRequested) {
        showTipsDialog();
      }
    } else {
      tvMessage.setText("");
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.account_act_login_check_code;
  }
  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    addCodeWatcher();
    tvTip.setText(getString(R.string.account_register_input_code_text));
    resendRequested = false;
    // The first code is requested as soon as the screen opens, after resendRequested has been
    // reset.
    requestSmsCode();
  }

  public final void clearCodeInput(){
    // Clearing fires the watcher with empty text, which is shorter than six characters, so it
    // never triggers verification.
    etCcode.setText("");
  }

  @Override
  public void onCodeSent(String code) {
    showDebugCode(code);
    startCountDown(60);
    tvHeadCenterTitle.setText(String.format(getString(R.string.account_login_input_code_Phone), phone));
    clearCodeInput();
  }

  @Override
  public RegisterPresenterImpl createPresenter() {
    // phone and platInfo are read from the launch intent here, so both are set when the presenter
    // is created.
    phone = getIntent().getStringExtra(EXTRA_PHONE);
    platInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
    return new RegisterPresenterImpl(this, this);
  }

  public final void requestSmsCode() {
    // Without a network the request is skipped with a toast and no countdown starts, so the resend
    // label keeps its current state.
    if (!hasNetwork()) {
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
      return;
    }
    getPresenter().sendCode(phone);
  }



  @Override
  public void onRegisterSuccess() {
    RegistRequestParams params = new RegistRequestParams();
    params.phone = phone;
    // 跳转到设置密码的界面
    RegisterInputPassAct.launch(this, params,platInfo);
  }

  public final void addCodeWatcher(){
    // The watcher holds the activity only weakly, so its registration on the EditText does not by
    // itself keep the activity reachable.
    etCcode.addTextChangedListener(new CodeInputWatcher(this));
  }

  /**
   * 验证码输入完毕，自动验证
   */
  public static class CodeInputWatcher implements TextWatcher {

    public WeakReference<RegisterCheckCodeAct> activityRef;

    public CodeInputWatcher(RegisterCheckCodeAct act) {
      activityRef = new WeakReference<RegisterCheckCodeAct>(act);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      RegisterCheckCodeAct act = activityRef.get();
      // Length is counted untrimmed and must be exactly 6: typing the sixth digit submits, pasting
      // seven characters does not, and verifyInputCode trims before sending.
      if (act != null && !act.isFinishing() && s.toString().length() == 6) {
        act.verifyInputCode();
      }
    }
  }

  @OnClick({R2.id.iv_back,R2.id.tv_send_code,R2.id.tv_call_phone})
  public void onClick(View view) {
    if (ClickUtils.isFastClick()) {
      return;
    }
    // The keyboard is hidden for every handled click, including back.
    DensityUtils.hideSoftInput(this, view);
    if (view.getId() == R.id.iv_back) {
      finish();
    } else  if(view.getId()==R.id.tv_send_code) {
      // Set before the request so that a temp-password response to this tap can show the tips
      // dialog.
      resendRequested = true;
      requestSmsCode();
    }else if (view.getId()==R.id.tv_call_phone){
      DensityUtils.callPhone(this,"4000000000");
    }
  }

  @Override
  public void onDestroy() {
    // Disposing stops any further ticks and the completion callback from running after teardown.
    if (timerDisposable != null) {
      timerDisposable.dispose();
      timerDisposable = null ;
    }
    super.onDestroy();
  }

  public final void verifyInputCode() {
    String code = etCcode.getText().toString().trim();
    // Since the watcher calls this only at six characters, this branch is reached only for
    // whitespace-only input that trims to empty.
    if (StringUtils.isEmpty(code)) {
      showToast(ToastUtils.ToastType.ERROR2,getString(R.string.account_input_code));
      return;
    }
    // The result arrives asynchronously through onRegisterSuccess.
    getPresenter().register(phone, code);
  }

  public final void showDebugCode(String code) {
    // Debug environments show the received code as a plain text toast to ease testing.
    if (CommonConfig.isDebugEnv()) {
      showToast(ToastUtils.ToastType.TEXT,  code);
    }
  }

  public final void showTipsDialog() {
    View rootView = View.inflate(this, R.layout.account_act_login_tips_dialog, null);
    //somallestScreenWidthDp>=600对应sw600dp下 为平板 小于对应为手机。
    int margin;
    // For example, a screen reporting smallestScreenWidthDp 720 gets a margin of 60, and one
    // reporting 360 gets 10.
    if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
      margin = 60;
    } else {
      margin = 10;
    }

    // The dialog's content is the inflated tips layout; its phone item dials the fixed number and
    // its button closes the dialog.
    CommonFragmentDialog.newInstance().setContentView(rootView).setBackgroundResource(R.drawable
        .account_bg_solid_white_radius_20).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
      @Override
      public void onClick(final BaseFragmentDialog dialog, View view) {
        int id = view.getId();
        if (id == R.id.tv_phone) {
          //跳转电话
          DensityUtils.callPhone((Activity) view.getContext(), "4000000000");
        } else if (id == R.id.tv_button) {
          //知道了
          dialog.dismiss();
        }
      }
    }).setMargin(margin).setGravity(Gravity.CENTER).setOutCancel(false).show
        (getSupportFragmentManager());

  }

  /**
   * The displayed number is seconds minus the emitted value. The previous countdown's Disposable
   * is disposed and replaced by this one.
   */
  @SuppressLint("CheckResult")
  public final void startCountDown(final int seconds) {
    // Disposing first stops an older countdown from overwriting the label when a resend restarts
    // the timer.
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
    //每秒发射一次，共 seconds+1 次
    timerDisposable =
        Flowable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                //增加一系列的判断，页面再使用中finish掉时。
                if (tvSendCode != null) {
                  // Example for seconds = 60: the emitted values 0 through 60 display 60 down to
                  // 0, one per second starting at once, and the label stays unclickable until
                  // completion.
                  tvSendCode.setText(getString(R.string.account_code_down_time, String
                      .valueOf(seconds - aLong)));
                  tvSendCode.setClickable(false);
                }
              }
            })
            .doOnComplete(new Action() {
              @Override
              public void run() throws Exception {
                if (tvSendCode != null) {
                  //请重新获取验证码
                  tvSendCode.setText(getString(R.string.account_reget_sms_code));
                  // Re-enabling the label lets a tap reach onClick again, which sets
                  // resendRequested and requests a new code.
                  tvSendCode.setClickable(true);
                }
              }
            }).subscribe();

    //防止内存泄露的代码
    getPresenter().addDisposable(timerDisposable);
  }

}
