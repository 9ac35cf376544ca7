/*
 * Scans a QR code or barcode and returns it to the caller as an activity result. initView wires
 * the camera surface, viewfinder and flash view into a CaptureHelper, registers a result listener,
 * then asks for camera/storage permissions. The lifecycle and touch overrides forward to the
 * helper. A decoded string comes back under resultKey with RESULT_OK, while a back press yields
 * RESULT_CANCELED.
 */
package com.elbevik.app.library.baseui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elbevik.app.library.base.BaseActivity;
import com.elbevik.app.library.baseui.R;
import com.king.zxing.CaptureHelper;
import com.king.zxing.ViewfinderView;

import scan.OnScanResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import app.storage.StoragePaths;

import app.ui.util.ClickUtils;

/**
 * 功    能:扫描二维码/条码
 */
public class QRCodeScanAct extends BaseActivity {

    /**
     * Extra key under which finishWithResult stores the decoded text; callers read it from the
     * result Intent.
     */
    public static String resultKey="qrcode.result";

    //vew
    public ImageButton backButton;
    public TextView titleView;
    public SurfaceView surfaceView;
    public ViewfinderView viewfinderView;
    public View flashView;

    //variable
    public final int requestCode=1;

    //data
    public CaptureHelper captureHelper;


    /**
     * The given requestCode only matches the result in the caller; it is separate from this
     * activity's own permission request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QRCodeScanAct.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), QRCodeScanAct.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The outcome is handled by the onPermissionsGranted override, which matches on this request
     * code.
     */
    public final void requestPhotoPermission(int requestCode) {
        performCodeWithPermission(getString(R.string.permission_app_photo), requestCode,
            StoragePaths.CAMERA_STORAGE_PERMISSIONS);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baseui_act_qrcode_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        backButton=findViewById(R.id.ib_head_back);
        titleView=findViewById(R.id.tv_head_center_title);
        titleView.setText(getString(R.string.baseui_qrcode_page_title));
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        flashView = findViewById(R.id.ivFlash);
        captureHelper = new CaptureHelper(this, surfaceView, viewfinderView, flashView);
        // The listener holds the activity weakly, so the helper's reference to it does not keep a
        // finished activity alive.
        captureHelper.setOnCaptureCallback(new ScanResultListener(this));
        captureHelper.onCreate();
        // Scanner settings are applied only after the grant, in onPermissionsGranted.
        requestPhotoPermission(requestCode);
    }

    @Override
    public void initEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so back handling is not triggered twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * Turns on beep, vibration and full-screen scanning with continuous scanning off. It is called
     * only from the permission grant path.
     */
    public final void configureCapture() {
        captureHelper
            .playBeep(true)
            .vibrate(true)
            .fullScreenScan(true)
            .continuousScan(false)
            .autoRestartPreviewAndDecode(true);
    }



    public static class ScanResultListener implements OnScanResultCallback {
        public WeakReference<QRCodeScanAct> activityRef;

        public ScanResultListener(QRCodeScanAct activity) {
            this.activityRef = new WeakReference<QRCodeScanAct>(activity);
        }

        @Override
        public boolean onScanResult(String result) {
            // The activity may already be collected or finishing when a decode arrives; in either
            // case the result is dropped.
            QRCodeScanAct activity = activityRef != null ? activityRef.get() : null;
            if (activity != null && !activity.isFinishing()) {
                deliverResult(activity, result);
            }
            return false;
        }
    }

    public static void deliverResult(QRCodeScanAct activity, String result) {
        activity.finishWithResult(result);
    }

    public final void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra(resultKey, result);
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An empty Intent with RESULT_CANCELED lets the caller tell a back exit from a scan.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the helper first, and the normal activity handling still decides the
        // return value.
        captureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if(requestCode==this.requestCode) {
            // Configures only when the granted list is as long as the requested permission array.
            // For example, with two requested, a single grant leaves the scanner unconfigured.
            if (StoragePaths.CAMERA_STORAGE_PERMISSIONS.length == perms.size()) {
                configureCapture();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

}
