/*
 * QR code scanner screen on QRCodeScanAct that supplies its layout and white system bars. The two
 * launchers let the scan result return either to an Activity or to a Fragment, in both cases under
 * the caller's requestCode.
 */
package com.elbevik.app.klxt.student.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;

public class AppQrCodeScanAct extends QRCodeScanAct {

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AppQrCodeScanAct.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment中启动扫码
     *
     * @param fragment
     * @param requestCode
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        // The fragment must be attached, since getActivity() supplies the Context that the Intent
        // needs.
        Intent intent = new Intent(fragment.getActivity(), AppQrCodeScanAct.class);
        // Started through the fragment so that onActivityResult is delivered to that fragment and
        // not only to its host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_act_qrcode_scan;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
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
        // Bar styling is applied after the base onCreate.
        initImmersionBar();
    }
}
