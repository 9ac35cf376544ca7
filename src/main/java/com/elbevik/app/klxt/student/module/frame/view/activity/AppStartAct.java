/*
 * Start screen that asks for the permission set in CommonConst.PERMISSION_STORAGE_LOACTION_PHONE
 * and then routes the user onward. bindAndInit binds the views and requests the set under code
 * 153. A denial asks again. A callback that grants the whole set stores the device ids, tells the
 * presenter, and after a 1.5 s delay opens either the main frame or the login screen. This screen
 * then finishes.
 */
package com.elbevik.app.klxt.student.module.frame.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.module.account.view.activity.LoginAct;
import com.elbevik.app.klxt.student.module.frame.presenter.AppStartContract.AppStartView;
import com.elbevik.app.klxt.student.module.frame.presenter.AppStartPresenter;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class AppStartAct extends BaseAppMVPActivity<AppStartPresenter> implements AppStartView {

    private final int stepNone = 0, stepOne = 1, stepTwo = 2;
    // 展示的图片
    private ImageView startImage;
    // 展示的布局
    private LinearLayout startupLayout;
    // 跳转延迟时间
    private static final long DELAY_MILLIS = 1500;

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_app_start;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);

        startupLayout = (LinearLayout) findViewById(R.id.ll_app_startup);
        startImage = (ImageView) findViewById(R.id.iv_start_image);

        performPermission();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, returns false here without calling super, so the base class's
        // onKeyDown handling never runs on this screen.
        return false;
    }

    public AppStartPresenter buildPresenter() {
        return new AppStartPresenter(this, context);
    }

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    private void navigateNext() {
        // MainFrameAct opens only when isLoginRequired is false and isLoggedIn is true; any other
        // combination goes to LoginAct.
        boolean isAccountLogged = UserInfoManager.isLoginRequired(context);
        boolean isTokenPresent = UserInfoManager.isLoggedIn(context);
        if (!isAccountLogged && isTokenPresent) {
            MainFrameAct.start(AppStartAct.this, null, 0);
        } else {
            LoginAct.start(AppStartAct.this);
        }
        // finish() runs after either start call, so this screen does not stay behind the next one.
        finish();
    }

    // 153: 启动时存储、定位、电话权限的请求码
    @AfterPermissionGranted(153)
    private void performPermission() {
        // The 153 passed here has to match the @AfterPermissionGranted value and the checks in
        // both callbacks below, or the results would not be acted on.
        String[] permissions = CommonConst.PERMISSION_STORAGE_LOACTION_PHONE;
        requestPermissionsSafely(
                getString(R.string.permission_app_start),
                153,
                permissions
        );
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // Proceeds only when the granted list is as long as the whole permission array; a partial
        // grant falls through and leaves the screen waiting.
        if (requestCode == 153 && perms
                .size() == CommonConst.PERMISSION_STORAGE_LOACTION_PHONE.length) {

            AppSpUtil.storeDeviceId(context, AppUtil.getDeivceId(context));
            AppSpUtil.storeRemarkDeviceId(context, CommonUtils.getRemarkDeviceId(context));

            ((AppStartPresenter) getPresenter()).onPermissionsReady();

            // postDelayed on startupLayout runs navigateNext on the main thread after
            // DELAY_MILLIS, 1500 ms.
            startupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, DELAY_MILLIS);

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial of request 153 asks again, and navigateNext is reached only through the grant
        // path, so the app cannot move past this screen until every permission in the set is
        // granted.
        if (requestCode == 153) {
            performPermission();
        }
    }

}
