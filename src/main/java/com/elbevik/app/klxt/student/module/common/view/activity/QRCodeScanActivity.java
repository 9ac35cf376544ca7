/*
 * Scans a QR code and returns the decoded text to the caller through the activity result.
 * bindAndInit requests the camera and storage permissions under request code 2. Only when that
 * request comes back with every permission granted is a capture fragment placed in the container,
 * with this activity as its analysis callback. Success returns the text and failure an empty
 * string, both as RESULT_OK, and the screen finishes either way.
 */
package com.elbevik.app.klxt.student.module.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class QRCodeScanActivity extends BaseAppActivity implements CodeUtils.AnalyzeCallback {

    /**
     * Result extra key; it holds the decoded text, or an empty string after a failed analysis.
     */
    public static String EXTRA_RESULT = "qrcode.result";

    public static void start(Activity activity) {
        Intent intent=new Intent(activity,QRCodeScanActivity.class);
        // Callers must match request code 308 in onActivityResult to read EXTRA_RESULT.
        activity.startActivityForResult(intent, 308);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_qrcode_scan;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // The code 2 must match the check in onPermissionsGranted, otherwise the scanner is never
        // shown.
        requestCameraPermission(2);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.qrcode_title));
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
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
    protected boolean isTitleBarEnabled() {
        return false;
    }

    private void requestCameraPermission(int requestCode){
        requestPermissionsSafely(getString(R.string.permission_app_camera), requestCode, CommonConst.PERMISSION_CAMERA_STORAGE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the count is compared: the granted list must be as long as the requested set, so a
        // partial grant shows nothing.
        if (requestCode == 2&&CommonConst.PERMISSION_CAMERA_STORAGE.length == perms.size()) {
            CaptureFragment fragment = new CaptureFragment();

            CodeUtils.setFragmentArgs(fragment, R.layout.layout_qrcode_camera);
            fragment.setAnalyzeCallback(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, fragment).commit();
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAnalyzeFailed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, "");
        // Failure still reports RESULT_OK, so callers tell it apart from success only by the empty
        // string.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
