/*
 * Screen that collects a true name and returns it to the activity that launched it for a result.
 * As the field changes, the text watcher calls refreshNextButton, which enables the next button
 * only for non-blank input. Pressing next validates the trimmed name, puts it under the "name"
 * extra with RESULT_OK and finishes. The title bar's back button finishes without setting a
 * result.
 */
package com.elbevik.app.klxt.student.account.register.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.support.widget.ClearEditText;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;

import app.data.ToastUtils;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class RegistInputTrueNameAct extends
    BaseAppActivity<ContractPresenter> implements
    PresenterContract.ViewContract {

  @BindView(R2.id.et_true_name)
  public ClearEditText etTrueName;

  @BindView(R2.id.btn_next)
  public Button btnNext;

  /**
   * The caller receives the name in its onActivityResult under the given requestCode; the activity
   * argument is both the launch context and the receiver of the result.
   */
  public static void launchForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, RegistInputTrueNameAct.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.account_act_regist_second_input_name;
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
        DensityUtils.hideSoftInput(RegistInputTrueNameAct.this, etTrueName);
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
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
    etTrueName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshNextButton();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // Runs once at startup, before any text change fires, so the button starts disabled while the
    // field is still empty.
    refreshNextButton();
  }

  @Override
  public ContractPresenter createPresenter() {
    return new ContractPresenter();
  }

  @OnClick({R2.id.btn_next})
  public void onClick(View view) {
    // Rapid repeat taps are dropped before any validation runs.
    if (ClickUtils.isFastClick()) {
      return;
    }
    if (view.getId() == R.id.btn_next) {
      // Trimming makes a name of only spaces count as empty here, which matches the check in
      // refreshNextButton.
      String truename = etTrueName.getText().toString().trim();
      if (TextUtils.isEmpty(truename)) {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string
            .account_input_true_name));
        return;
      }
      // The limit counts Java chars after trimming: a two-character name passes, while a
      // six-character one is rejected with a toast and the screen stays open.
      if(truename.length()>5){
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_true_name_max_length));
        return;
      }

      Intent intent = new Intent();
      intent.putExtra("name", truename);
      setResult(RESULT_OK, intent);
      DensityUtils.hideSoftInput(this, view);
      finish();

    }
  }

  /**
   * Called from the watcher on every text change and once from initView; it only toggles the
   * enabled state and shows no message, which leaves the error toasts to onClick.
   */
  public final void refreshNextButton() {
    String name = etTrueName.getText().toString().trim();
    btnNext.setEnabled(!StringUtils.isEmpty(name));
  }

}
