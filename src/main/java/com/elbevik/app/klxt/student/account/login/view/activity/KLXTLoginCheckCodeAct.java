/*
 * Screen where a user enters an SMS code to log in with a phone number taken from the intent,
 * optionally tied to third-party platform info. createPresenter reads the extras. initView
 * requests a code right away and installs a watcher that submits once six characters are typed.
 * The presenter reports back through the view methods. showSmsCode and showTempPassword restart a
 * countdown on the send-code label. showLoginUsers logs in directly, opens a user picker, or does
 * third-party login. onAccountFrozen clears the session and opens the main screen. Only one
 * countdown subscription is kept; it is replaced on each restart and disposed in onDestroy.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import account.login.LoginContract;
import account.login.CodeLoginPresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.ShareConfig;
import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.TempPwdAtom;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import session.SessionManager;

import io.reactivex.disposables.Disposable;

public class KLXTLoginCheckCodeAct extends BaseAppActivity<CodeLoginPresenter>
    implements LoginContract.View {

  /**
   * ThirdPlatInfo is read back with getSerializableExtra, so it must be Serializable; passing null
   * gives the plain phone-login path.
   */
  public static void start(Activity mContext, String phone, ThirdPlatInfo mPlatInfo) {
    Intent intent = new Intent(mContext, KLXTLoginCheckCodeAct.class);
    intent.putExtra(EXTRA_PHONE, phone);
    intent.putExtra("mPlatInfo", mPlatInfo);
    mContext.startActivity(intent);
  }

  public static final String EXTRA_PHONE = "extra_phone";
  @BindView(R.id.tv_head_center_title) public TextView tvHeadCenterTitle;
  @BindView(R.id.et_code) public EditText etCcode;
  @BindView(R.id.tv_send_code) public TextView tvSendCode;
  @BindView(R.id.tv_tip) public TextView tvTip;
  @BindView(R.id.tv_message) public TextView tvMessage;
  public String phone;
  public Disposable countdownDisposable;
  /**
   * False for the automatic first send in initView; set true only by a manual resend, so the tips
   * dialog in showTempPassword appears only after the user asked again.
   */
  public boolean tipsRequested;
  /**
   * Non-null only when the caller passed platform info; that switches showLoginUsers to
   * third-party login.
   */
  public ThirdPlatInfo platInfo;

  @Override
  public void showUserList(ArrayList<UserInfo> users) {

    LoginRequestParams params = new LoginRequestParams();
    params.from = 4;
    // Exactly one user logs in directly; zero or several users go to the selector with the same
    // params.
    if (users.size() == 1) {
      UserInfo userInfo = users.get(0);
      getPresenter().loginWithUserInfo(params, userInfo);
    } else {

      UserListSelectorAct.launch(this, users, params);
    }
  }

  @Override
  public void onUserSelect(UserInfo userInfo, LoginRequestParams params) {
    AuthPhoneAct.launch(this, userInfo, params);
  }

  @Override
  public void onBindRequired(UserInfo userInfo, LoginRequestParams params) {
    AuthTrueNameAct.launch(this, userInfo, params);
  }

  @Autowired public MainService mainService;

  @Override
  public void onLoginSuccess() {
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
    RouterNavigator.injectParams(this);
    super.initView(savedInstanceState);
    this.tipsRequested = false;
    // Sends the first code as soon as the screen opens; it shows a toast instead if there is no
    // network.
    sendVerifyCode();

    setupCodeWatcher();
    tvTip.setText(getString(R.string.account_login_input_code_text));
  }

  public final void clearCodeInput() {
    etCcode.setText("");
  }

  public static class CheckCodeTextWatcher implements TextWatcher {

    /**
     * A weak reference, so the watcher does not keep a destroyed activity alive; afterTextChanged
     * does nothing once it is collected or finishing.
     */
    public WeakReference<KLXTLoginCheckCodeAct> activityRef;

    public CheckCodeTextWatcher(KLXTLoginCheckCodeAct checkCodeActAct) {
      this.activityRef = new WeakReference<>(checkCodeActAct);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      KLXTLoginCheckCodeAct checkCodeAct = activityRef.get();
      if (null != checkCodeAct && !checkCodeAct.isFinishing()) {

        // Submit automatically once all six digits are entered
        if (s.toString().length() == 6) {
          // Example: typing "12345" and then "6" gives length 6, so submitCode sends "123456"; a
          // pasted 7-character string does not trigger a submit.
          autoSubmit(checkCodeAct);
        }
      }
    }
  }

  @Override
  public void showSmsCode(String smsCode) {
    // Fixed 60-second resend countdown for this path, unlike showTempPassword, which uses the
    // server's wait time.
    startCountdown(60);
    showDebugCode(smsCode);
    tvHeadCenterTitle.setText(String.format(getString(R.string.account_login_input_code_Phone),
        phone));
    // Clearing fires the watcher with length 0, so it never auto-submits.
    clearCodeInput();
  }

  public static void autoSubmit(KLXTLoginCheckCodeAct activity) {
    activity.submitCode();
  }

  public final void setupCodeWatcher() {
    etCcode.addTextChangedListener(new CheckCodeTextWatcher(this));
  }

  @Override
  public void showTempPassword(TempPwdAtom tempPwdAtom) {
    startCountdown(tempPwdAtom.getWaitSeconds());
    tvHeadCenterTitle.setText(String.format(getString(R.string.account_login_input_code_Phone),
        phone));
    clearCodeInput();
    // The message is shown only for smsMode 2 with state 1; any other combination blanks it.
    if (tempPwdAtom.getSmsMode() == 2 && tempPwdAtom.getTempPasswordState() == 1) {
      tvMessage.setText(tempPwdAtom.getMessage());
      if (this.tipsRequested) {
        showTipsDialog();
      }
    } else {
      tvMessage.setText("");
    }
  }

  @Override
  public void showErrorCode(int errorCode) {
    // Only this code shows a loading indicator; every other error code is ignored here.
    if (errorCode == 2002) {
      showLoading(getString(R.string.account_login_loading));
    }
  }

  @Override
  public void onLoginResult(int resultCode) {
    // Codes other than these two produce no feedback.
    switch (resultCode) {
      case 1001:
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
        break;
      case 1002:
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_login_error));
        break;
    }

  }

  @Override
  public void onAccountFrozen() {
    // The session is cleared first; if mainService was not injected, the code only logs and the
    // user stays on this screen.
    SessionManager.getInstance().clear();
    if (mainService != null) {
      mainService.startMainActivity(this, null, -1);
    } else {
      Log.d(TAG, "init mainService error");
    }
  }

  public final void showDebugCode(String smsCode) {
    // Shows the received code as a toast only in the debug environment.
    if (CommonConfig.isDebugEnv()) {
      showToast(ToastUtils.ToastType.TEXT, smsCode);
    }
  }

  public final void submitCode() {
    // The input is trimmed, so whitespace-only input counts as empty and never reaches the
    // presenter.
    String code = etCcode.getText().toString().trim();
    if (StringUtils.isEmpty(code)) {
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_code));
      return;
    }
    getPresenter().loginByCode(phone, code);
  }

  public final void sendVerifyCode() {
    if (!hasNetwork()) {
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
      return;
    }
    getPresenter().sendLoginCode(phone);
  }

  @OnClick({ R.id.iv_back, R.id.tv_send_code, R.id.tv_call_phone }) public void onClick(View view) {
    // A second guard on top of the binding's debouncing listener; clicks that ClickUtils treats as
    // too fast are ignored.
    if (ClickUtils.isFastClick()) {
      return;
    }
    DensityUtils.hideSoftInput(this, view);
    if (view.getId() == R.id.iv_back) {
      finish();
    } else if (view.getId() == R.id.tv_send_code) {
      this.tipsRequested = true;
      sendVerifyCode();
    } else if (view.getId() == R.id.tv_call_phone) {
      DensityUtils.callPhone(this, "4000000000");
    }
  }

  @Override
  public void onDestroy() {
    // Stops the countdown so its callbacks no longer touch the views after destruction.
    if (null != countdownDisposable) {
      countdownDisposable.dispose();
      countdownDisposable = null;
    }
    super.onDestroy();
  }

  @Override
  public CodeLoginPresenter createPresenter() {
    // The phone number and platform info come from the extras written by start.
    phone = getIntent().getStringExtra(EXTRA_PHONE);
    platInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
    return new CodeLoginPresenter(this, this);
  }

  @Override
  public void showLoginUsers(ArrayList<UserInfo> users) {
    if (users.size() <= 0) {
      showToast(ToastUtils.ToastType.ERROR2, "该手机号下没有可供登录的帐号");
    } else {
      if (platInfo == null) {

        showUserList(users);
      } else {
        // The two checks are independent, so if both report true, both third-party logins are
        // started.
        if (platInfo.isQQPlat()) {
          getPresenter().loginByThirdParty(phone, platInfo.getQqUnionId(),
              platInfo.getQqOpenId(), ShareConfig.getInstance().getQqAppId(), "QQ");
        }
        if (platInfo.isWXPlat()) {
          getPresenter().loginByThirdParty(phone, platInfo.getWxUnionId(),
              platInfo.getWxOpenId(), ShareConfig.getInstance().getWxAppId(), "WX");
        }
      }
    }
  }

  /**
   * Disposing the previous countdown keeps two timers from writing to the same label.
   */
  @SuppressLint("CheckResult") public final void startCountdown(int seconds) {
    if (null != countdownDisposable) {
      countdownDisposable.dispose();
    }
    // Emits 0 to seconds, one per second, starting immediately. With seconds=60 the label shows
    // 60, 59 … 0, and completion then restores the resend text and clickability.
    countdownDisposable = Flowable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new io.reactivex.functions.Consumer<Long>() {
          @Override
          public void accept(Long number) throws Exception {
            if (isFinishing()) {
              return;
            }
            tvSendCode.setText(getString(R.string.account_code_down_time,
                String.valueOf(seconds - number)));
            tvSendCode.setClickable(false);
          }
        })
        .doOnComplete(new io.reactivex.functions.Action() {
          @Override
          public void run() throws Exception {
            if (isFinishing()) {
              return;
            }
            tvSendCode.setText(getString(R.string.account_reget_sms_code));
            tvSendCode.setClickable(true);
          }
        })
        .subscribe();
    // Also registered with the presenter's disposables.
    getPresenter().addDisposable(countdownDisposable);
  }

  public final void showTipsDialog() {
    View view = View.inflate(this, R.layout.account_act_login_tips_dialog, null);
    // Wider margin on tablet-sized screens
    int width = getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 60 : 10;

    // The dialog cannot be dismissed by touching outside; tv_phone dials the support number and
    // tv_button closes it.
    CommonFragmentDialog.newInstance()
        .setContentView(view)
        .setBackgroundResource(R.drawable.account_bg_solid_white_radius_20)
        .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
          @Override
          public void onClick(BaseFragmentDialog dialog, View v) {
            int id = v.getId();
            if (id == R.id.tv_phone) {
              DensityUtils.callPhone((Activity) v.getContext(), "4000000000");
            } else if (id == R.id.tv_button) {
              dialog.dismiss();
            }
          }
        })
        .setMargin(width)
        .setGravity(Gravity.CENTER)
        .setOutCancel(false)
        .show(getSupportFragmentManager());
  }
}
