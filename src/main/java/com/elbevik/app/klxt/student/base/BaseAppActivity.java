/*
 * A shared base activity for the app's screens. bindAndInit binds ButterKnife views and wires the
 * title bar so its left button closes the screen. The resume and pause hooks pass the activity to
 * JPush. One loading dialog is created on first use by showProgress, dropped by dismissProgress
 * and released in onDestroy. Permissions go through EasyPermissions: requestPermissionsSafely
 * either reports the permissions as granted at once or asks for them, and the answer comes back
 * through onRequestPermissionsResult to the granted or denied callbacks, where a permanent denial
 * opens a system settings dialog.
 */
package com.elbevik.app.klxt.student.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.jpush.android.api.JPushInterface;

import com.b.a.d;
import com.elbevik.android.app.base.activity.BaseAbstractActivity;
import com.elbevik.android.common.widget.LoadingDialog;
import com.elbevik.app.klxt.student.AppContext;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.listener.AppPermissionCallbacks;
import com.elbevik.app.klxt.student.common.widget.CommonToast;
import com.elbevik.app.klxt.student.module.account.manager.AccountManager;
import com.elbevik.app.klxt.student.module.account.view.activity.LoginAct;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseAppActivity extends BaseAbstractActivity implements AppPermissionCallbacks {

    /**
     * Set in bindAndInit and unbound in onDestroy; it stays null if bindAndInit never ran.
     */
    protected Unbinder unbinder;
    /**
     * Null when the layout has no view with the id R.id.titlebar, so code that uses it must check
     * for null.
     */
    protected BGATitleBar titleBar;
    /**
     * Created on the first showProgress and set back to null after each dismissal, so at most one
     * dialog exists at a time.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        // Views are bound before initTitleBar runs, so subclasses that override initTitleBar can
        // already use their bound fields.
        unbinder = ButterKnife.bind(this);
        initTitleBar(savedInstanceState);
    }

    @Override
    protected void onPreCreate() {

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected boolean isLoggedIn() {
        // The login state comes from AccountManager for this activity's context; no value is
        // cached here.
        return AccountManager.isLoggedIn(context);
    }

    @Override
    protected void gotoLogin() {
        LoginAct.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush gets this call on every resume and the matching onPause call on every pause, so
        // the two always come in pairs.
        JPushInterface.onResume(this);
        d.a(tag);
        d.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        d.b(tag);
        d.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks let onDestroy run safely even if initialisation stopped early or no
        // dialog was ever shown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The activity is passed to the application's activityWatcher only after its own bindings
        // and dialog have been released.
        AppContext.activityWatcher.watch(this);
    }

    protected void initTitleBar(Bundle savedInstanceState) {
        // findViewById returns null when the layout has no title bar, and in that case no delegate
        // is set.
        titleBar = findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    // The left title button works as a back button and finishes the activity; the
                    // other three buttons do nothing here.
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
    }

    public void showToast(String message) {
        CommonToast.showToast(context, message);
    }

    public void showToastWithStatus(String message, boolean isSuccess) {
        // On success the completion drawable is shown; on failure the icon id is 0.
        CommonToast.showToast(context, isSuccess ? R.drawable.bg_prompt_complete : 0, message);
    }

    public void showToastWithIcon(int iconId, String message) {
        CommonToast.showToast(context, iconId, message);
    }

    public void showProgress(String message, boolean cancelable) {
        // Nothing is shown while the activity is finishing. If a dialog already exists, it is
        // reused and only its message and cancelable flag change.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.show();
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        }
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    public void dismissProgress() {
        // The reference is dropped after dismissal so the next showProgress builds a new dialog.
        // While finishing, the dismiss is skipped and the reference is kept for onDestroy.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity for the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Returns without doing anything for a null or empty list, or when the user can still be
        // asked again. Only a "never ask again" denial goes on to the settings dialog.
        if (perms == null || perms.size() <= 0 || !EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            return;
        }
        // Uses 153 as the settings dialog's request code, so results coming back from the settings
        // screen carry that code.
        showSettingsDialog(getString(R.string.permission_not_ask_again), 153);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always tells the caller that no rationale needs to be shown, whatever the permission.
        return false;
    }

    protected void requestPermissionsSafely(@NonNull String tips, int requestCode, @NonNull String[] permissions) {
        // When every permission is already held, no prompt appears and onPermissionsGranted runs
        // at once with the full requested array as a list. This is the same callback a successful
        // prompt leads to.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            EasyPermissions.requestPermissions(this, tips, requestCode, permissions);
        }
    }

    protected void showSettingsDialog(String tips, int dialogId) {
        // The settings dialog is not built while the activity is finishing, so it never opens over
        // a closing screen.
        if (!isFinishing()) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tips)
                    .setTitle(getString(R.string.permission_deny_again_title))
                    .setPositiveButton(getString(R.string.permission_deny_again_positive))
                    .setNegativeButton(getString(R.string.permission_deny_again_nagative))
                    .setRequestCode(dialogId)
                    .build()
                    .show();
        }
    }
}
