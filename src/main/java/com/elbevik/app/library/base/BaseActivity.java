/*
 * Adds EasyPermissions-based runtime permission requests and a reusable loading dialog to the base
 * Activity. performCodeWithPermission calls onPermissionsGranted directly when all permissions are
 * already held. Otherwise it asks the system, whose answer returns through
 * onRequestPermissionsResult and is routed by EasyPermissions to onPermissionsGranted or
 * onPermissionsDenied. A permanent denial leads to the app settings dialog. The loading dialog is
 * created lazily by showLoading, released by hideLoading, and dismissed in onDestroy before the
 * base teardown.
 */
package com.elbevik.app.library.base;

import androidx.annotation.NonNull;

import com.elbevik.app.library.support.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.data.ToastUtils;
import widget.LoadingDialog;

/**
 * Activity基类
 */
@Deprecated
public abstract class BaseActivity extends BaseAbstractActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * 请求权限的Code
     *
     * @param requestCode
     */
    public void performCodeWithPermission(@NonNull String description,
                                          int requestCode, @NonNull String[] perms) {
        // 检查是否已有权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            // When everything is already granted, the full requested list goes through the same
            // callback the system path uses, so callers handle both cases in one place.
            onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, description, requestCode, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 有权限被永久拒绝时提示去设置
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog always gets request code 1, whatever code the denied request
            // used.
            alertAppSetPermission(getString(R.string.permission_not_ask_again),
                    1);
        }
    }

    /**
     * 有人勾选了"在不询问"，提示用手动去设置
     *
     * @param content
     * @param aRequestCode
     */
    public void alertAppSetPermission(String content, int aRequestCode) {
        // A finishing Activity gets no dialog, since its window is going away.
        if (isFinishing()) {
            return;
        }
        new AppSettingsDialog.Builder(this).setRationale(content)
                .setRequestCode(aRequestCode).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The superclass handles the result first; the next call then dispatches it to this
        // Activity's granted and denied callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Non-null only between showLoading and hideLoading.
     */
    public LoadingDialog mLodingDialog;

    public void showLoading(String hint, boolean cancelable) {
        if (isFinishing()) {
            return;
        }

        // An existing dialog is reused, so repeated calls update the message and cancelability
        // instead of stacking dialogs.
        if (mLodingDialog == null) {
            mLodingDialog = new LoadingDialog(this);
        }
        // The message and cancelable flag are applied after show, on the same dialog instance.
        mLodingDialog.show();
        mLodingDialog.setMessage(hint);
        mLodingDialog.setCancelable(cancelable);
    }

    public void showLoading(String hint) {
        // Defaults to a dialog the user can cancel.
        showLoading(hint, true);
    }

    public void showToast(String message) {
        // Relies on mAppContext, which the base onCreate fills in.
        ToastUtils.show(mAppContext, message, false);
    }

    public void showToast(String message, boolean isLong) {
        ToastUtils.show(mAppContext, message, isLong);
    }

    public void hideLoading() {
        if (mLodingDialog != null) {
            mLodingDialog.dismiss();
            // Clearing the field makes the next showLoading build a new dialog.
            mLodingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog before the base onDestroy clears memory and deregisters the
        // Activity.
        hideLoading();
        super.onDestroy();
    }
}
