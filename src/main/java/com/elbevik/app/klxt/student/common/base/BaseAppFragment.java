/*
 * Fragment counterpart of the activity base. It binds ButterKnife views to the content view, keeps
 * one reusable loading dialog built on the host activity and reports page start and end to Umeng
 * under TAG on resume and pause. It also runs permission requests through EasyPermissions. Views
 * are unbound in onDestroyView, while the dialog lives until onDestroy. Both permission callbacks
 * are empty hooks for subclasses.
 */
package com.elbevik.app.klxt.student.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbevik.app.klxt.student.common.listener.AppPermissionCallbacks;
import com.elbevik.app.library.base.mvp.BaseMvpFragment;
import com.elbevik.app.library.base.mvp.MvpContract;
import com.umeng.analytics.MobclickAgent;

import app.request.PresenterView;

import java.util.Arrays;
import java.util.List;

import app.data.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

import widget.LoadingDialog;

public abstract class BaseAppFragment<P extends MvpContract.Presenter> extends BaseMvpFragment<P>
        implements PresenterView<P>, AppPermissionCallbacks {

    public LoadingDialog loadingDialog;

    @Nullable
    public Unbinder unbinder;

    /**
     * 具备指定权限
     */
    public void performCodeWithPermission(@NonNull String rationale,
                                          final int permissionRequestCode,
                                          @NonNull String[] perms) {
        // The check uses the host activity as context, but the request is made from this fragment,
        // so the result arrives in this fragment's onRequestPermissionsResult. If every permission
        // is held, onPermissionsGranted runs at once.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            onPermissionsGranted(permissionRequestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, rationale, permissionRequestCode, perms);
        }
    }

    @Override
    public void hideLoading() {
        // Skipped while the host activity is finishing; onDestroy then dismisses and clears the
        // dialog.
        if (loadingDialog != null && !mActivity.isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView(View mContentView) {
        // Binds to the given content view before the base initView, so later code sees bound
        // fields. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        super.initView(mContentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception thrown while unbinding is swallowed, so view teardown still completes.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void processLogic() {
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return true;
    }

    @Override
    public void showCacheData(ToastUtils.ToastType toastType, String tips) {
        ToastUtils.showToast(getActivity(), toastType, tips);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void showLoading(String msg, boolean canCanceledOnTouchOutside) {
        // Needs an attached activity that is not finishing. The dialog is created once on
        // mActivity and reused, and each call applies the new message and the cancelable flag.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mActivity);
            }
            loadingDialog.show();
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(canCanceledOnTouchOutside);
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoading(msg, true);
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

    public void showToast(ToastUtils.ToastType toastType, String msg) {
        showCacheData(toastType, msg);
    }
}
