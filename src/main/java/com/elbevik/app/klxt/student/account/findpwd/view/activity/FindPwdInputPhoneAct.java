/*
 * Collects a phone number for password recovery and asks the presenter to send a verification code
 * for it. The request parameters arrive as a serializable intent extra, are read in
 * createPresenter, and are then filled in place. initView prefills the number, and onClick copies
 * the cleaned number into mobile and clears verfyCode before calling sendVerifyCode. The
 * presenter's callbacks then pass the same object on to FindPwdByCheckCodeAct. A text watcher
 * keeps the Next button enabled only while the formatted entry has the full length.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.support.widget.FormattedEditText;

import app.data.ToastUtils;
import app.inject.RouterNavigator;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import findpwd.FindPwdVerifyContract;
import findpwd.FindPwdVerifyPresenterImpl;

/**
 * 通过手机号找回密码
 */
public class FindPwdInputPhoneAct extends BaseAppActivity<FindPwdVerifyPresenterImpl> implements FindPwdVerifyContract.FindPwdVerifyView {

    /**
     * Intent key for the FindPwdRequestParams; both list screens in this package use the same
     * literal string for their own request-parameter extra.
     */
    public static final String EXTRA_REQUEST_PARAMS = "extra_findpwd_request_params";

    @BindView(R2.id.btn_next)
    public Button btnNext;
    @BindView(R2.id.et_account_phone)
    public FormattedEditText etPhone;
    @BindView(R2.id.tv_find_pass)
    public TextView tvPass;
    @BindView(R2.id.tv_find_pwd_tip)
    public TextView tvPwdTip;
    @BindView(R2.id.tv_custom_qq)
    public TextView tvCustomQq;
    @BindView(R2.id.tv_custom_num)
    public TextView tvCustomNum;

    /**
     * One object is used for every step of this screen and handed on to the next one; its fields
     * are changed in place.
     */
    public FindPwdRequestParams requestParams;
    /**
     * Holds the prefilled number at first, then the space-free number produced by checkInput.
     */
    public String phone;

    public static void start(Activity mContext, FindPwdRequestParams requestParams) {
        Intent intent = new Intent(mContext, FindPwdInputPhoneAct.class);
        intent.putExtra(EXTRA_REQUEST_PARAMS, requestParams);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_forgot_pwd_input_phone;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change so the button always follows the current text
                // length.
                updateNextButton();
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
        // Closes the screen when no request parameters came with the intent, so the code below and
        // the later handlers can write to requestParams without a null check.
        if (requestParams == null) {
            finish();
            return;
        }

        phone = requestParams.mobile;
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }

        tvPass.setText(getString(R.string.account_find_passworld));
        tvPwdTip.setText(getString(R.string.account_find_pwd_by_phone));

        // Sets the initial enabled state, which matters when a prefilled number already has the
        // full length.
        updateNextButton();

        // A from value of 1 hides the two customer-contact views; any other value leaves them as
        // the layout declares.
        if (requestParams.from == 1) {
            tvCustomQq.setVisibility(View.GONE);
            tvCustomNum.setVisibility(View.GONE);
        }
    }

    /**
     * trim drops only leading and trailing whitespace, so the inner spaces count: for example, 11
     * digits plus 2 separating spaces make 13 and enable Next, while 12 or 14 characters disable
     * it.
     */
    public final void updateNextButton() {
        // 输入框按带空格的格式显示号码，完整号码长度为13
        btnNext.setEnabled(etPhone.getText().toString().trim().length() == 13);
    }

    @Override
    public void onVerifyCodeSent(String verfyCode) {
        // Stores the code returned by the presenter so the check-code screen receives it inside
        // requestParams.
        requestParams.verfyCode = verfyCode;
        goToCheckCode();
    }

    @Override
    public void onUserNotRegistered() {
        // Continues to the same screen without storing a code, so verfyCode keeps the empty string
        // set in onClick.
        goToCheckCode();
    }

    @Override
    public FindPwdVerifyPresenterImpl createPresenter() {
        // requestParams is read from the intent while the presenter is created; initView then
        // relies on this field.
        requestParams = (FindPwdRequestParams) getIntent().getSerializableExtra(EXTRA_REQUEST_PARAMS);
        return new FindPwdVerifyPresenterImpl(this, this);
    }

    public final void goToCheckCode() {
        // Passes the same requestParams object, now holding the mobile number and any code, to the
        // next screen.
        FindPwdByCheckCodeAct.start(this, requestParams);
    }

    @OnClick({R2.id.iv_back, R2.id.btn_next})
    public void onClick(View v) {
        // 防止用户点击过快
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Both bound views share this handler and are told apart by id.
        int id = v.getId();
        if (id == R.id.btn_next) {
            if (checkInput()) {
                // The number is copied only after checkInput succeeds; verfyCode is reset so a
                // code from an earlier attempt is not carried into the new request.
                requestParams.mobile = phone;
                requestParams.verfyCode = "";
                getPresenter().sendVerifyCode(requestParams);
            }
        } else if (id == R.id.iv_back) {
            // Hides the keyboard before closing so it does not stay open over the previous screen.
            DensityUtils.hideSoftInput(this, etPhone);
            finish();
        }
    }

    public final boolean checkInput() {

        // The network state is checked first, so while offline the number is neither validated nor
        // changed.
        if (!hasNetwork()) {
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
            return false;
        }

        // phone is overwritten here even when a later check fails.
        phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_and_psw));
            return false;
        }

        // Strips the display spaces before validation, e.g. "123 4567 8901" becomes "12345678901";
        // only ASCII spaces are removed.
        phone = phone.replaceAll(" ", "");
        if (!StringUtils.isMobileNumber(phone)) {
            etPhone.requestFocus();
            showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_input_phone_num_error));
            return false;
        }

        return true;
    }

}
