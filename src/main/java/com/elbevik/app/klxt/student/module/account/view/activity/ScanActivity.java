/*
 * Shows how to log in by scanning a code, opens a QR scanner, and turns the scanned text into a
 * login. start passes an HjyInfo whose name and login URL fill the tip texts; without it the
 * screen closes. The scan result comes back through onActivityResult, which takes the "key" query
 * parameter from the text and hands it to the presenter's getUsersByQrKey. The presenter answers
 * through showUsers. A single student account logs in directly, several accounts open UserListAct
 * to choose from, and none, or a non-student, shows a toast.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.module.account.presenter.ScanContract;
import com.elbevik.app.klxt.student.module.account.presenter.ScanPresenter;
import com.elbevik.app.klxt.student.module.account.model.HjyInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.view.activity.QRCodeScanActivity;

import java.util.ArrayList;

public class ScanActivity extends BaseAppMVPActivity<ScanPresenter> implements ScanContract.ScanView {

    /**
     * Intent key shared by start and bindAndInit; the HjyInfo travels as a Serializable extra.
     */
    private static final String EXTRA_HJY_INFO = "extra_hjyInfo";

    @BindView(R.id.iv_sketch_map)
    ImageView ivSketchMap;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_scan_tip)
    TextView tvScanTip;
    @BindView(R.id.tv_url)
    TextView tvUrl;

    private HjyInfo hjyInfo;
    private AnimationDrawable animationDrawable;

    public static void start(Activity activity, HjyInfo hjyInfo) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(EXTRA_HJY_INFO, hjyInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_scan;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.scan_text_1));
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
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // A missing HjyInfo ends the screen before any text is set or the animation starts.
        hjyInfo = (HjyInfo) getIntent().getSerializableExtra(EXTRA_HJY_INFO);
        if (hjyInfo == null) {
            finish();
        } else {
            tvName.setText(getString(R.string.scan_area_user, hjyInfo.getName()));
            tvScanTip.setText(getString(R.string.scan_tip_1, hjyInfo.getName()));
            tvUrl.setText(getString(R.string.scan_tip_url, hjyInfo.getName(), hjyInfo.getLoginUrl()));
            // The cast requires the image's drawable to be an AnimationDrawable, otherwise a
            // ClassCastException is thrown here.
            animationDrawable= (AnimationDrawable) ivSketchMap.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public ScanPresenter buildPresenter() {
        return new ScanPresenter(this, this);
    }

    @OnClick({R.id.btn_scan})
    public void onClick(View view) {
        // ClickUtils filters taps it judges too close together, on top of the binding's own
        // debouncing.
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_scan: {// 扫一扫
                    QRCodeScanActivity.start(this);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is read as a scan result, whatever the request and result codes are.
        if (data != null) {
            // A missing result string makes contains throw. That and any other failure below is
            // only logged, and no toast is shown.
            try {
                String qrInfo = data.getStringExtra(QRCodeScanActivity.EXTRA_RESULT);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "[QrCode] message: " + qrInfo);
                }

                if (!qrInfo.contains("key")) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.parse_qrcode_error));
                } else {
                    Uri uri = Uri.parse(qrInfo);
                    String key = uri.getQueryParameter("key");
                    if (TextUtils.isEmpty(key)) {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.parse_qrcode_error));
                    } else {
                        // Connectivity is checked just before the request, so an offline user gets
                        // a toast instead of a call.
                        if (CommonUtils.isNetworkAvailable(mContext)) {
                            getPresenter().getUsersByQrKey(key);
                        } else {
                            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.network_not_connected));
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void showUsers(ArrayList<UserInfo> list) {
        // A null or empty list, or an activity that is already finishing, falls through to the "no
        // users" toast at the end.
        if (!isFinishing() && list != null && list.size() > 0) {
            if (list.size() == 1) {// 单个用户直接登录
                UserInfo userInfo = list.get(0);
                if (userInfo == null) {
                    showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.no_find_users));
                } else {
                    // Only user type 0 proceeds to login; any other type gets the toast below.
                    if (userInfo.getUserType() == 0) {
                        // Empty username and password with comeFrom 2 are the same values handed
                        // to UserListAct in the multi-account case.
                        getPresenter().login(list.get(0), "", "", 2);
                    } else {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.teacher_cant_login_student_app));
                    }
                }
            } else {// 展示用户列表
                // Every returned account is listed. UserListAct checks the user type itself when
                // one is tapped.
                UserListAct.start(this, list, "", "", 2);
            }
        } else {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.no_find_users));
        }
    }
}
