/*
 * Screen where the user enters the SMS code for password recovery, then chooses where to go next
 * based on the accounts found. requestParams is assigned only in createPresenter, and initView,
 * the click handler and every presenter callback read or change it. So verfyCode, userId, isbak
 * and userAccountType build up on one shared object that is then passed to the next screen. When
 * the screen opens, it starts a 60-second resend countdown and attaches a watcher that submits the
 * code once six characters are typed. The countdown's Disposable is replaced on each restart and
 * disposed in onDestroy.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import findpwd.FindPwdContract;
import findpwd.FindPwdPresenterImpl;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.data.ToastUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import io.reactivex.functions.Consumer;

public class FindPwdByCheckCodeAct extends BaseAppActivity<FindPwdPresenterImpl> implements FindPwdContract.FindPwdView {

    /**
     * The new-password screen reads the same literal key, so both must stay identical.
     */
    public static final String EXTRA_FINDPWD_REQUEST_PARAMS = "extra_findpwd_request_params";

    /**
     * Puts the params into the Intent as a Serializable extra; createPresenter reads them back.
     */
    public static void start(Activity context, FindPwdRequestParams findPwdRequestParams) {
        Intent intent = new Intent(context, FindPwdByCheckCodeAct.class);
        intent.putExtra(EXTRA_FINDPWD_REQUEST_PARAMS, findPwdRequestParams);
        context.startActivity(intent);
    }

    @BindView(R2.id.tv_head_center_title)
    public TextView tvHeadCenterTitle;
    @BindView(R2.id.et_code)
    public EditText etCcode;
    @BindView(R2.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R2.id.tv_tip)
    public TextView tvTip;
    @BindView(R2.id.tv_call_phone)
    public TextView tvCallPhone;

    /**
     * The countdown that is running, if any; startCountdown disposes the old one before replacing
     * it, and onDestroy releases it.
     */
    public Disposable timerSubscription;

    public FindPwdRequestParams requestParams;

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
        // In a debug environment, shows the verfyCode that came in with the params as a toast.
        showCodeTip();
        startCountdown();
        addCodeWatcher();

        tvHeadCenterTitle.setText(String.format(getString(R.string.account_login_input_code_Phone), requestParams.mobile));
        tvTip.setText(getString(R.string.account_find_pwd_by_code));
        
        // When from is 1, the call-phone option is hidden; other values leave it visible.
        if(requestParams.from == 1) {
            tvCallPhone.setVisibility(View.GONE);
        }
    }

    public final void clearCode() {
        etCcode.setText("");
    }

    /**
     * Called after the presenter sends a new code. Stores the returned code, restarts the
     * 60-second lock on the resend button, and empties the input. submitCode later overwrites
     * verfyCode with the typed text.
     */
    @Override
    public void onVerifyCodeSent(String code) {
        requestParams.verfyCode = code;
        showCodeTip();
        startCountdown();
        clearCode();
    }

    @Override
    public FindPwdPresenterImpl createPresenter() {
        // Only assignment of requestParams; everything else in this class relies on it being set
        // here.
        requestParams = (FindPwdRequestParams) getIntent().getSerializableExtra(EXTRA_FINDPWD_REQUEST_PARAMS);
        return new FindPwdPresenterImpl(this, this);
    }

    public final void addCodeWatcher() {
        etCcode.addTextChangedListener(new CodeWatcher(this));
    }

    /**
     * Toast only outside release builds; otherwise it does nothing.
     */
    public final void showCodeTip() {
        if (CommonConfig.isDebugEnv()) {
            showToast(ToastUtils.ToastType.TEXT, requestParams.verfyCode);
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_send_code, R2.id.tv_call_phone})
    public void onClick(View v) {
        // Repeat taps that ClickUtils treats as too fast are ignored before any branch runs.
        if (ClickUtils.isFastClick()) return;
        DensityUtils.hideSoftInput(this, v);
        if (v.getId() == R.id.iv_back) {
            DensityUtils.hideSoftInput(FindPwdByCheckCodeAct.this, etCcode);
            finish();
        } else if (v.getId() == R.id.tv_send_code) {
            // Without a network, a toast is shown and no request is made.
            if (checkNetwork()) {
                getPresenter().sendVerifyCode(requestParams);
            }
        } else if (v.getId() == R.id.tv_call_phone) {
            DensityUtils.callPhone(FindPwdByCheckCodeAct.this, "4000000000");
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the timer callbacks from writing to tvSendCode after the screen is gone.
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        super.onDestroy();
    }

    // Counts down 60 seconds before a new code can be requested
    @SuppressLint("CheckResult")
    public final void startCountdown() {
        // Without this, a resend would leave two timers writing alternating numbers to the same
        // label.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        // Emits 0 through 60, the first at once and then one per second, so the label reads 60,
        // 59, … 0 and completes after 60 seconds. Each tick runs on the main thread because it
        // touches views.
        timerSubscription = Flowable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvSendCode.setText(getString(R.string.account_code_down_time, String.valueOf(60 - aLong)));
                        // Keeps the resend button disabled for every tick, not just the first.
                        tvSendCode.setClickable(false);
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the label switches to the re-get text and the button
                        // becomes clickable again.
                        tvSendCode.setText(getString(R.string.account_reget_sms_code));
                        tvSendCode.setClickable(true);
                    }
                }).subscribe();

        // The timer is also handed to the presenter through addDisposable.
        getPresenter().addDisposable(timerSubscription);
    }

    public final boolean checkNetwork() {
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
            return false;
        }
        return true;
    }

    /**
     * Trims the typed text and stores it as verfyCode, replacing any code that came from sending.
     * Blank input shows a toast and sends nothing; otherwise the presenter checks the code.
     */
    public final void submitCode() {
        requestParams.verfyCode = etCcode.getText().toString().trim();
        if (StringUtils.isEmpty(requestParams.verfyCode)) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_code));
            return;
        }
        getPresenter().checkVerifyCode(requestParams);
    }

    /**
     * Static nested class that holds the screen only through a WeakReference, so the listener on
     * the EditText does not keep the activity alive by a strong reference.
     */
    public static class CodeWatcher implements TextWatcher {
        public WeakReference<FindPwdByCheckCodeAct> activityRef;

        public CodeWatcher(FindPwdByCheckCodeAct activity) {
            activityRef = new WeakReference<>(activity);
        }

        // Submits automatically once a six-digit code has been entered
        @Override
        public void afterTextChanged(Editable s) {
            FindPwdByCheckCodeAct activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Fires on exactly six characters of untrimmed text. Typing a seventh does not
                // resubmit, but deleting back down to six submits again.
                if (s.toString().length() == 6) {
                    activity.submitCode();
                }
            }
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }

    @Override
    public void showUsers(ArrayList<UserInfo> userInfos) {
        // A null or empty list leaves the screen as it is.
        if(userInfos != null && userInfos.size() > 0) {
            // With exactly one account, its userId and isbak are copied into the params and the
            // user goes straight to the new-password screen. With two or more, a list screen
            // receives the params to choose from.
            if(userInfos.size() == 1) {
                requestParams.userId = userInfos.get(0).getUserId();
                requestParams.isbak = userInfos.get(0).getIsBlack();
                FindPwdInputNewPassAct.start(this, requestParams);
            } else {
                KLXTFindPwdListAct.start(this, requestParams, userInfos);
            }
        }
    }

    @Override
    public void showSstUsers(ArrayList<SSTUserInfo> userInfos) {
        // Same routing as showUsers, but a single account contributes userAccountType instead of
        // isbak.
        if(userInfos != null && userInfos.size() > 0) {
            if(userInfos.size() == 1) {
                requestParams.userId = userInfos.get(0).getUserId();
                requestParams.userAccountType = userInfos.get(0).getUserAccountType();
                FindPwdInputNewPassAct.start(this, requestParams);
            } else {
                SSTFindPwdListAct.start(this, requestParams, userInfos);
            }
        }
    }
}
