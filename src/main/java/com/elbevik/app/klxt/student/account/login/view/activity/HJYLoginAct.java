/*
 * Guides the user through logging in by scanning a QR code for one HjyInfo passed in the launch
 * intent. The scan button asks for the camera and storage permissions under request code 1002.
 * When every one is granted, the scanner starts with request code 1025. The scan result must carry
 * a key query parameter, which is handed to the presenter's searchUsers. The presenter answers
 * through showSearchedUsers. With one user, a LoginResponseParams is posted on RxBus event 17.
 * With several users, UserListSelectorAct lets the user pick one.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.UserSearchContract;
import account.login.UserSearchPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.storage.StoragePaths;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class HJYLoginAct extends BaseAppActivity<UserSearchPresenter> implements UserSearchContract.UserSearchView {

  @BindView(3592)
  public ImageView ivSketchMap;
  @BindView(4058)
  public TextView tvName;
  @BindView(4083)
  public TextView tvUrl;
  @BindView(4071)
  public TextView tvScanTip;

  public AnimationDrawable animationDrawable;

  public HjyInfo hjyInfo;


  public static final String EXTRA_HJY_INFO = "extra_hjy_Info";

  public static void launch(Activity context, HjyInfo params) {
    Intent intent = new Intent(context, HJYLoginAct.class);
    intent.putExtra(EXTRA_HJY_INFO, params);
    context.startActivity(intent);
  }

  @Override
  public void showSearchedUsers(ArrayList<UserInfo> userInfoList) {
    // A null or empty list, or a callback after finishing, ends in the "no users found" toast.
    if (!isFinishing() && userInfoList != null && userInfoList.size() > 0) {
      LoginRequestParams params = new LoginRequestParams();
      // from is set to 2 both for the single-user event and for the parameters given to the
      // selector screen.
      params.from = 2;
      if (userInfoList.size() == 1) {
        UserInfo infoSearched = userInfoList.get(0);
        // A list of exactly one null element counts as no match, not as a login.
        if (infoSearched == null) {
          showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
        } else {
          LoginResponseParams newParams = new LoginResponseParams();
          newParams.userInfo = userInfoList.get(0);
          newParams.loginParams = params;
          // Uses the same response code and event number as the web login in HjyLoginWebAct.
          newParams.responseCode = 3003;
          RxBus.getInstance().post(17, newParams);
        }
      } else {
        UserListSelectorAct.launch(this, userInfoList, params);
      }
    } else {
      showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_no_find_users));
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.account_act_scan;
  }

  @Override
  public void initTitleBar(Bundle savedInstanceState) {
    super.initTitleBar(savedInstanceState);
    titleBar.setTitleText(getString(R.string.account_scan_text_1));
    titleBar.hiddenRightCtv();
    titleBar.setDelegate(new BGATitleBar.Delegate() {
      @Override
      public void onClickLeftCtv() {
        HJYLoginAct.this.finish();
      }

      @Override
      public void onClickTitleCtv() {}

      @Override
      public void onClickRightCtv() {}

      @Override
      public void onClickRightSecondaryCtv() {}
    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Router parameters are injected before the base setup runs.
    RouterNavigator.injectParams(this);
    super.initView(savedInstanceState);
    hjyInfo = (HjyInfo) getIntent().getSerializableExtra(EXTRA_HJY_INFO);
    // Without HjyInfo the screen cannot fill its texts, so it closes before any view is touched.
    if (hjyInfo == null) {
      finish();
      return;
    }
    tvName.setText(getString(R.string.account_scan_area_user, hjyInfo.getName()));
    tvScanTip.setText(getString(R.string.account_scan_tip_1, hjyInfo.getName()));
    tvUrl.setText(getString(R.string.account_scan_tip_url, hjyInfo.getName(), hjyInfo.getLoginUrl()));
    // The image's drawable must be an AnimationDrawable, or this cast throws.
    animationDrawable = (AnimationDrawable) ivSketchMap.getDrawable();
    animationDrawable.start();
  }

  public final void requestPhotoPermission() {
    performCodeWithPermission(getString(R.string.common_permission_app_photo),
            1002, StoragePaths.CAMERA_STORAGE_PERMISSIONS);
  }

  @Override
  public UserSearchPresenter createPresenter() {
    return new UserSearchPresenter(this, this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results with no data or that are not RESULT_OK are ignored.
    if (data != null && Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 1025:
          try {
            // If the scanner returns no message, contains throws on null. The catch below only
            // logs that, and no toast is shown.
            String message = data.getStringExtra(QRCodeScanAct.resultKey);
            if (CommonConfig.isDebugEnv()) {
              Log.d(TAG, "[QrCode] message: " + message);
            }
            boolean isQrCodeLogin = message.contains("key");
            if (isQrCodeLogin) {
              String qrCodeData = Uri.parse(message).getQueryParameter("key");
              if (TextUtils.isEmpty(qrCodeData)) {
                showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_parse_qrcode_error));
              } else {
                // The return skips the search when offline, after telling the user.
                if (!DensityUtils.isNetworkConnected(mAppContext)) {
                  showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_network_not_connected));
                  return;
                }
                getPresenter().searchUsers(qrCodeData);
              }
            } else {
              showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_parse_qrcode_error));
            }
          } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
          }
          break;
      }
    }
  }

  @OnClick(3293)
  public void onClick(final View v) {
    // Taps that come too quickly are dropped, so two scanners cannot be opened.
    if (ClickUtils.isFastClick()) return;
    if (v.getId() == R.id.btn_scan) {
      requestPhotoPermission();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the looping animation and drops the reference when the screen is destroyed.
    if (animationDrawable != null) {
      animationDrawable.stop();
      animationDrawable = null;
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    super.onPermissionsGranted(requestCode, perms);
    switch (requestCode) {
      case 1002:
        // The scanner opens only when the granted list is as long as CAMERA_STORAGE_PERMISSIONS,
        // meaning every permission requested was granted.
        if (StoragePaths.CAMERA_STORAGE_PERMISSIONS.length == perms.size()) {
          AppQrCodeScanAct.start(this, 1025);
        }
        break;
      default:
        break;
    }
  }
}
