/*
 * Collects the password for a new registration. It reads the registration parameters and
 * third-party platform info from the launching intent, and it keeps the confirm button and the
 * show-password icon in step with the typed text. On confirm it validates the password, writes it
 * into the parameters and passes both objects on to the grade selection screen. launch puts the
 * two extras under the keys that initView reads, and the activity closes itself when the
 * parameters extra is missing.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.login.view.activity.SelectGradeAct;
import com.elbevik.app.klxt.student.account.register.model.RegistRequestParams;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.support.widget.ClearEditText;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;

import app.data.ToastUtils;

import app.inject.RouterNavigator;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class RegisterInputPassAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {

    /**
     * 传递过来的信息
     */
    public static final String EXTRA_REGIST_REQUEST_PARAMS = "extra_regist_request_params";

    @BindView(R.id.et_new_pass)
    public ClearEditText etPass;
    @BindView(R.id.btn_set_pwd)
    public Button btnSetPwd;
    @BindView(R.id.iv_psw_visable)
    public ImageView ivPswVisable;

    /**
     * 密码是否可见
     */
    public boolean passVisible;

    /**
     * The confirm branch of onClick writes the password into this object, so it must not be null;
     * initView closes the activity when the extra is absent.
     */
    public RegistRequestParams requestParams;
    /**
     * May be null; it is handed on unchanged to the grade screen.
     */
    public ThirdPlatInfo platInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_set_psw;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Runs refreshViewState on every edit, so the button and the eye icon always match the
        // current text.
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshViewState();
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
        requestParams = (RegistRequestParams) getIntent().getSerializableExtra(EXTRA_REGIST_REQUEST_PARAMS);
        platInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
        // Runs before the null check, so the button and icon get their starting state even when
        // the activity is about to close.
        refreshViewState();
        if (requestParams == null) {
            showToast(ToastUtils.ToastType.ERROR2, "[userInfo]参数错误");
            finish();
        }
    }

    public final void refreshViewState() {
        // Counts raw characters, spaces included, while validatePass trims first; for example "
        // abc  " (6 characters) enables the button but fails on submit because it trims to 3
        // characters.
        btnSetPwd.setEnabled(etPass.getText().length() >= 6);
        if (!StringUtils.isEmpty(etPass.getText().toString())) {
            ivPswVisable.setVisibility(View.VISIBLE);
        } else {
            ivPswVisable.setVisibility(View.GONE);
        }
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    /**
     * The trimmed password that validatePass sets; the confirm branch of onClick reads it right
     * after a successful check.
     */
    public String pass;

    /**
     * Checks in this order: network, then empty text, then a length of 6 to 20 after trimming. It
     * stops at the first failure with a toast, and it moves focus to the field for the two text
     * checks.
     */
    public final boolean validatePass() {
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
            return false;
        }

        pass = etPass.getText().toString().trim();
        if (StringUtils.isEmpty(pass)) {
            etPass.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_new_password));
            return false;
        }
        if (pass.length() < 6 || pass.length() > 20) {
            etPass.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_password_rule));
            return false;
        }

        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_psw_visable, R.id.btn_set_pwd})
    public void onClick(View v) {
        // Drops clicks that come too fast, on top of the debouncing in the binding's listeners.
        if (ClickUtils.isFastClick()) {
            return;
        }
        DensityUtils.hideSoftInput(this, v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_psw_visable) {
            if (passVisible) {
                passVisible = false;
                ivPswVisable.setImageResource(R.drawable.account_closeeye);
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passVisible = true;
                ivPswVisable.setImageResource(R.drawable.account_openeye);
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the caret back at the end of the text after the transformation method is
            // swapped.
            etPass.setSelection(etPass.getText().length());
        } else if (v.getId() == R.id.btn_set_pwd) {
            if (validatePass()) {
                requestParams.pass = pass;
                // The updated parameters and the platform info go to the grade screen, which
                // carries on the registration.
                SelectGradeAct.startForRegist(this, requestParams,platInfo);
            }
        }
    }

    /**
     * The extra keys used here must match the ones initView reads.
     */
    public static void launch(Activity context, RegistRequestParams registRequestParams,
                              ThirdPlatInfo mPlatInfo) {
        Intent intent = new Intent(context, RegisterInputPassAct.class);
        intent.putExtra(RegisterInputPassAct.EXTRA_REGIST_REQUEST_PARAMS, registRequestParams);
        intent.putExtra("mPlatInfo", mPlatInfo);
        context.startActivity(intent);
    }
}
