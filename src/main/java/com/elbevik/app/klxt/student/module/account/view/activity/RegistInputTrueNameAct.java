/*
 * Registration step that collects the user's real name. start forwards the phone and both password
 * entries as extras, and bindAndInit reads them back into fields. The next button then passes
 * them, with the trimmed name, to SelectGradeAct. The button is enabled only while the trimmed
 * name is non-empty, and names longer than five characters are rejected with a toast.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppActivity;

/**
 * 输入注册真实姓名
 */
public class RegistInputTrueNameAct extends BaseAppActivity {

    @BindView(R.id.et_true_name)
    ClearEditText etTrueName;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String phone;
    private String newPassword;
    private String rePassword;

    /**
     * These literal extra keys must match the ones read back in bindAndInit.
     */
    public static void start(Activity activity, String phone,String newPassword,String rePassword) {
        Intent intent = new Intent(activity, RegistInputTrueNameAct.class);
        intent.putExtra("extra_phone",phone);
        intent.putExtra("extra_newPwd",newPassword);
        intent.putExtra("extra_newRePwd",rePassword);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_second_input_name;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Hides the keyboard before closing so it does not stay over the previous screen.
                CommonUtils.hideKeyboard(RegistInputTrueNameAct.this,etTrueName);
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
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // A missing extra yields null, which is passed on unchanged to the next step.
        phone = getIntent().getStringExtra("extra_phone");
        newPassword = getIntent().getStringExtra("extra_newPwd");
        rePassword = getIntent().getStringExtra("extra_newRePwd");
        // Sets the button state for the initially empty field before any typing.
        updateNextButton();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Each edit re-evaluates the button, keeping it in step with the current text.
        etTrueName.addTextChangedListener(new TextWatcher() {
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

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // Ignores taps that come too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                String trueName = etTrueName.getText().toString().trim();
                // Length is counted after trimming: "  abcde  " becomes five characters and is
                // accepted, while a six-character name shows the toast.
                if (trueName.length() > 5) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.true_name_max_length));
                    return;
                }
                // This screen is not finished here, so going back from the grade step returns to
                // it.
                SelectGradeAct.startRegist(this,phone,trueName,newPassword,rePassword);
                break;
        }
    }

    private void updateNextButton() {
        String trueName = etTrueName.getText().toString().trim();
        // Whitespace-only input trims to empty and keeps the button disabled.
        if (StringUtils.isEmpty(trueName)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }
}
