/*
 * Shared base for the app's MVP activities. It binds ButterKnife views, styles the system bars and
 * wires an optional title bar. It also manages one reusable loading dialog, shows toasts and
 * routes runtime permission requests through EasyPermissions. onCreate styles the bars; initView
 * then binds views, sets up the title bar and registers fragment callbacks that report each hosted
 * fragment's resume and pause to PageAnalytics as page start and end. onDestroy releases the
 * binding, the dialog and the callback registration. A permanent permission denial leads to a
 * dialog that sends the user to the app settings.
 */
package com.elbevik.app.klxt.student.common.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.listener.AppPermissionCallbacks;
import com.elbevik.app.library.base.mvp.BaseMvpActivity;
import com.elbevik.app.library.base.mvp.MvpContract;

import app.request.PresenterView;

import widget.LoadingDialog;

import app.analytics.PageAnalytics;
import app.data.MediaUtils;
import app.data.ToastUtils;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseAppActivity<P extends MvpContract.Presenter> extends BaseMvpActivity<P>
        implements PresenterView<P>, AppPermissionCallbacks {

    /**
     * Pages are keyed by the fragment's simple class name, so the start and end calls for the same
     * fragment use the same key.
     */
    public final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks
            = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            PageAnalytics.startPage(f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            PageAnalytics.endPage(f.getClass().getSimpleName());
        }
    };

    public BGATitleBar titleBar;

    public LoadingDialog loadingDialog;
    public Unbinder unbinder;

    /**
     * Skipped while the activity is finishing, so no dialog is built for an activity that is going
     * away. The rationale, title and button texts come from string resources.
     */
    public void alertAppSetPermission(String message, int requestCode) {
        if (!isFinishing()) {
            new AppSettingsDialog.Builder(BaseAppActivity.this)
                    .setRationale(message)
                    .setTitle(getString(R.string.permission_deny_again_title))
                    .setPositiveButton(getString(R.string.permission_deny_again_positive))
                    .setNegativeButton(getString(R.string.permission_deny_again_nagative))
                    .setRequestCode(requestCode)
                    .build().show();
        }
    }

    @Override
    public void hideLoading() {
        // While the activity is finishing, the dialog is left alone here, and onDestroy dismisses
        // and clears it instead. Clearing the field makes the next showLoading build a new dialog.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void initTitleBar(Bundle savedInstanceState) {
        // Layouts without a view of id titlebar get no title bar handling at all.
        titleBar = findViewById(R.id.titlebar);
        if (titleBar != null) {
            // Only the left button does anything: it finishes this activity. The other callbacks
            // are empty.
            titleBar.setDelegate(new BGATitleBar.Delegate() {

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightCtv() {

                }

                @Override
                public void onClickLeftCtv() {
                    finish();
                }

                @Override
                public void onClickRightSecondaryCtv() {

                }
            });
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are bound first, so everything after this call sees bound fields. The unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        super.initView(savedInstanceState);
        initTitleBar(savedInstanceState);
        if (fragmentLifecycleCallbacks != null) {
            // With recursive set to false, only fragments added directly to this activity's
            // support FragmentManager are reported, not child fragments nested inside them.
            // onDestroy unregisters this same instance.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every subclass gets the white bars with dark icons unless
        // it overrides initImmersionBar.
        initImmersionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release step checks for null, so a step does nothing when initView never bound
        // views or no loading dialog was shown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (fragmentLifecycleCallbacks != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a non-empty list in which at least one permission is permanently denied opens the
        // settings dialog; other denials end here with no action. The dialog gets the fixed
        // request code 16061, not requestCode.
        if (perms != null && perms.size() > 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                alertAppSetPermission(MediaUtils.getPermissionsMessage(mAppContext, perms), 16061);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions with this activity as receiver turns the raw system result
        // into the granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 具备指定权限
     *
     * @param rationale             提示语
     * @param permissionRequestCode 权限请求码
     * @param perms                 权限列表
     */
    public void performCodeWithPermission(@NonNull String rationale,
                                          final int permissionRequestCode,
                                          @NonNull String[] perms) {
        // When every permission is already held, onPermissionsGranted runs at once with the whole
        // array as a list and nothing is shown. Otherwise EasyPermissions asks, and the answer
        // comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            onPermissionsGranted(permissionRequestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, rationale, permissionRequestCode, perms);
        }
    }

    @Override
    public void processLogic() {
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Always true, so any caller asking this activity whether to explain a permission first is
        // told yes.
        return true;
    }

    @Override
    public void showCacheData(ToastUtils.ToastType toastType, String tips) {
        // Toasts are dropped once the activity is finishing; showToast with a type also passes
        // through here.
        if (!isFinishing()) {
            ToastUtils.showToast(this, toastType, tips);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void showLoading(String msg, boolean cancelable) {
        if (!isFinishing()) {
            // One dialog is reused across calls. Each call shows it and applies the new message
            // and cancelable flag.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void showLoading(String msg) {
        // Defaults to a cancelable dialog.
        showLoading(msg, true);
    }

    public void showToast(ToastUtils.ToastType toastType, String msg) {
        showCacheData(toastType, msg);
    }

    @Override
    public void showToast(String msg, boolean isImg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showStatus(int type, String msg) {

    }
}
