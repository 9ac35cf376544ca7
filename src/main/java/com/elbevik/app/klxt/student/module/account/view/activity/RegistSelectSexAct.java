/*
 * Final registration step. start packs the earlier steps' phone, passwords, real name and grade
 * into extras, and createPresenter reads them into fields before building the RegistPresenter.
 * Both the next button and the title bar's skip action submit registration through the presenter
 * with a sex string. When the presenter reports success through onSelectSexSuccess, this screen
 * asks it to log in with the phone and the new password.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.module.account.presenter.RegistContract;
import com.elbevik.app.klxt.student.module.account.presenter.RegistPresenter;

/**
 * 选择性别
 */
public class RegistSelectSexAct extends BaseAppMVPActivity implements RadioGroup.OnCheckedChangeListener, RegistContract.View {
    /**
     * Public keys used by both start and createPresenter; the two sides must agree on all five.
     */
    public static final String EXTRA_NEW_PASSWORD = "extra_newPwd";
    public static final String EXTRA_NEW_RE_PASSWORD = "extra_newRePwd";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_TRUE_NAME = "extra_trueName";
    public static final String EXTRA_GRADE = "extra_grade";

    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.sex_boy)
    RadioButton cbBoy;
    @BindView(R.id.sex_girl)
    RadioButton cbGirl;
    /**
     * 1 means boy and 0 girl. submitRegister sends "男" for 1 and "女" for any other value.
     */
    private int sex;
    private String phone;
    private String trueName;
    private String grade;
    private String newPassword;
    private String rePassword;

    public static void start(Activity activity, String phone,String newPassword,String rePassword,String trueName, String grade) {
        Intent intent = new Intent(activity, RegistSelectSexAct.class);
        intent.putExtra(EXTRA_PHONE,phone);
        intent.putExtra(EXTRA_NEW_PASSWORD,newPassword);
        intent.putExtra(EXTRA_NEW_RE_PASSWORD,rePassword);
        intent.putExtra(EXTRA_TRUE_NAME,trueName);
        intent.putExtra(EXTRA_GRADE,grade);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_fourth_select_sex;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenTitleCtv();
        titleBar.setRightText(getString(R.string.skip_text));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Skip sets 1 without looking at the radio buttons, so skipping always registers
                // "男".
                sex = 1;
                submitRegister();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the two buttons exclusive and sex in step with them; any other id leaves both
        // unchanged.
        switch (checkedId) {
            case R.id.sex_boy:
                sex = 1;
                cbBoy.setChecked(true);
                cbGirl.setChecked(false);
                break;
            case R.id.sex_girl:
                sex = 0;
                cbBoy.setChecked(false);
                cbGirl.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                // Reads the radio state at click time, so the result is 0 ("女") whenever the boy
                // button is unchecked, including when neither button is checked.
                sex = cbBoy.isChecked() ? 1 : 0;
                submitRegister();
                break;
        }
    }

    private void submitRegister() {
        // Without a network only a toast appears and nothing is sent.
        if (!isNetworkConnected()) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
        } else {
            ((RegistPresenter) getPresenter()).register("", trueName, newPassword, rePassword, phone, grade, sex == 1 ? "男" : "女");
        }
    }

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    @Override
    public RegistPresenter createPresenter() {
        // The extras are read here so the fields are filled before any submission can use them.
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        trueName = getIntent().getStringExtra(EXTRA_TRUE_NAME);
        grade = getIntent().getStringExtra(EXTRA_GRADE);
        newPassword = getIntent().getStringExtra(EXTRA_NEW_PASSWORD);
        rePassword = getIntent().getStringExtra(EXTRA_NEW_RE_PASSWORD);
        return new RegistPresenter(this, this);
    }

    /**
     * These view callbacks are empty, so start, loading, completion and errors cause no visible
     * change on this screen.
     */
    @Override
    public void onRegistStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onSelectSexSuccess() {
        ((RegistPresenter) getPresenter()).login(phone,newPassword);
    }
}
