/*
 * Base activity offering toasts, a reusable loading dialog and a permission flow built on
 * EasyPermissions. performCodeWithPermission calls onPermissionsGranted directly when every
 * permission is already held, or otherwise asks for them. The system's answer comes back through
 * onRequestPermissionsResult, which hands it to EasyPermissions so that it calls
 * onPermissionsGranted or onPermissionsDenied.
 */
package com.elbevik.app.library.video.activity;

import androidx.annotation.NonNull;

import com.elbevik.app.library.base.BaseAbstractActivity;
import com.elbevik.app.library.support.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.data.ToastUtils;
import widget.LoadingDialog;

public abstract class BaseActivity extends BaseAbstractActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Created on the first showLoading and set back to null by hideLoading, so a later showLoading
     * builds a new dialog.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onDestroy() {
        // Closes any open loading dialog before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }

    public void showToast(String message) {
        ToastUtils.show(mAppContext, message, false);
    }

    public void showToast(String message, boolean sound) {
        ToastUtils.show(mAppContext, message, sound);
    }

    public void alertAppSetPermission(String tips, final int requestCode) {
        if (!isFinishing()) {
            new AppSettingsDialog.Builder(this).setRationale(tips).setRequestCode(requestCode).build().show();
        }
    }

    /**
     * <p> 执行带权限判定{@link EasyPermissions}的相关代码</p>
     * <p> 带请求码{@link EasyPermissions#requestPermissions}以获取授权后的继续操作</p>
     *
     * @param rationale         请求权限说明话术
     * @param requestCode       请求码
     * @param perms             请求的权限
     */
    public void performCodeWithPermission(
            @NonNull final String rationale, final int requestCode,
            @NonNull final String[] perms
    ) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Reports the whole requested list as granted, so subclasses see the same callback
            // whether or not a prompt was shown.
            onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
        }
    }

    /**
     * Empty by default; subclasses override it to continue the work matching requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only permanent denials open the app settings dialog, and it always uses request code 1
        // rather than the original one; plain denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {// 权限被永久禁止，弹出授权对话框
            alertAppSetPermission(getString(R.string.permission_not_ask_again), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoading(String message, boolean canback) {
        // Skips showing a dialog on an activity that is already finishing.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }

            loadingDialog.show();
            loadingDialog.setMessage(message);
            // Passing true lets the back key dismiss the dialog.
            loadingDialog.setCancelable(canback);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
