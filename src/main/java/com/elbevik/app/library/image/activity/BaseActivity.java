/*
 * Base activity that adds a shared loading dialog, toasts and an EasyPermissions flow.
 * performCodeWithPermission either calls onPermissionsGranted at once or asks for the permissions.
 * onRequestPermissionsResult then hands the system results to EasyPermissions, which reports back
 * through onPermissionsGranted or onPermissionsDenied. When a denial is permanent, the user is
 * sent to the app settings dialog. Subclasses override onPermissionsGranted to run the guarded
 * work.
 */
package com.elbevik.app.library.image.activity;

import androidx.annotation.NonNull;

import com.elbevik.app.library.base.BaseAbstractActivity;
import com.elbevik.app.library.support.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import widget.LoadingDialog;
import app.data.ToastUtils;

public abstract class BaseActivity extends BaseAbstractActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Created lazily by showLoading and nulled by hideLoading, so each show after a hide builds a
     * new dialog.
     */
    public LoadingDialog loadingDialog;

    public void alertAppSetPermission(String rationale, int requestCode) {
        // Skipped while finishing so the settings dialog is not shown on an activity that is going
        // away.
        if (isFinishing()) {
            return;
        }
        new AppSettingsDialog.Builder(this).setRationale(rationale).setRequestCode(requestCode).build().show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it does not stay attached to the destroyed activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog always uses request code 1, whatever code the denied request
            // used.
            alertAppSetPermission(getString(R.string.permission_not_ask_again), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied for system results.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 执行需要权限的代码
     */
    public void performCodeWithPermission(@NonNull String rationale, final int permissionRequestCode, @NonNull String[] perms) {
        // When every permission is already held, onPermissionsGranted is called directly with the
        // caller's request code and no system dialog appears.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            onPermissionsGranted(permissionRequestCode, Arrays.asList(perms));
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, rationale, permissionRequestCode, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    public void showLoading(String msg, boolean isCancel) {
        // Returns early while finishing; otherwise reuses any existing dialog and sets message and
        // cancelable after show.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(isCancel);
    }

    public void showToast(String msg) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        ToastUtils.show(mAppContext, msg, false);
    }

    public void showToast(String msg, boolean isSound) {
        ToastUtils.show(mAppContext, msg, isSound);
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }
}
