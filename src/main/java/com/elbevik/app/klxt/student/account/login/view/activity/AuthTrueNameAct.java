/*
 * Collects a user's real name, submits it through SubmitPresenter and announces success over
 * RxBus. The user and login parameters arrive as intent extras read in createPresenter, and
 * initView closes the screen when the user is missing. The next button is enabled while the
 * trimmed name is non-empty. A click rejects names longer than five characters, then writes the
 * name into userInfo and calls submitUserInfo. onSubmitSuccess posts event 18 with both objects;
 * onSubmitError shows the returned message or a default.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.SubmitContract;
import account.login.SubmitPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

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

/**
 * 类描述：真实姓名录入界面
 *
 */
public class AuthTrueNameAct extends BaseAppActivity<SubmitPresenter> implements SubmitContract.SubmitView {

    public static final String EXTRA_USER_INFO = "extra_userInfo";
    public static final String EXTRA_PARAMS = "extra_params";

    @BindView(R.id.et_true_name)
    public ClearEditText etTrueName;
    @BindView(R.id.btn_next)
    public Button btnNext;

    public UserInfo userInfo;
    public LoginRequestParams loginParams;

    /**
     * loginRequestParams must be non-null, because its from field becomes the request code for
     * startActivityForResult.
     */
    public static void launch(Activity context, UserInfo userInfo, LoginRequestParams loginRequestParams) {
        Intent intent = new Intent(context, AuthTrueNameAct.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_PARAMS, loginRequestParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(intent, loginRequestParams.from);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_regist_second_input_name;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        // Title and right-hand items are hidden; only the onClickLeftCtv() callback does anything on this
        // screen.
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
                DensityUtils.hideSoftInput(AuthTrueNameAct.this, etTrueName);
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
        // 下一步按钮的判断
        etTrueName.addTextChangedListener(textWatcher);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without userInfo there is nothing to attach the name to, so the screen closes before the
        // button state is set.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        btnNext.setText(getString(R.string.common_complete_text));
        if (userInfo == null) {
            finish();
            return;
        }
        // Initial state; the watcher only reacts to later edits.
        updateNextButton();
    }
    /**
     * Enables next for any non-blank name; the length limit is only checked on click.
     */
    public final void updateNextButton() {
        String text = etTrueName.getText().toString().trim();
        boolean enable = !StringUtils.isEmpty(text);
        btnNext.setEnabled(enable);
    }

    @Override
    public void onSubmitSuccess() {
        // No responseCode is set on these params; only the login parameters and user travel with
        // event 18.
        LoginResponseParams params = new LoginResponseParams();
        params.loginParams = loginParams;
        params.userInfo = userInfo;

        RxBus.getInstance().post(18, params);
    }

    @Override
    public boolean isViewFinished() {
        return isFinishing();
    }

    @Override
    public void onSubmitError(String msg) {
        // TextUtils.isEmpty treats null and "" alike, so either one produces the default failure
        // text.
        showToast(ToastUtils.ToastType.ERROR2, TextUtils.isEmpty(msg) ? getString(R.string.common_submit_data_failure) : msg);
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                // The name is trimmed before any check, so "  Ann  " counts as 3 characters.
                String username = etTrueName.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_true_name));
                    return;
                }
                // More than five characters is rejected: a 6-character name shows the max-length
                // toast, while a 5-character name passes.
                if (username.length() > 5) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_true_name_max_length));
                    return;
                }
                // userInfo is changed before the request. After a failed submit it still carries
                // the last attempted name until the next click overwrites it.
                userInfo.setTrueName(username);
                getPresenter().submitUserInfo(userInfo);
                break;
        }
    }

    @Override
    public SubmitPresenter createPresenter() {
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        loginParams = (LoginRequestParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        return new SubmitPresenter(this, this);
    }

}
