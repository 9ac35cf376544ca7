/*
 * Web page screen on BaseCommonWebViewAct that reads its options from intent extras: an analytics
 * page name, whether to show the header and the close button, and a module path. The module path
 * switches on duration tracking, which starts in initView and is stopped and uploaded in
 * onDestroy. The page name drives paired Umeng page start and end calls in onResume and onPause.
 * Load errors while offline or with no URL swap in an error layout whose retry button reloads the
 * page.
 */
package com.elbevik.app.klxt.student.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.common.widget.inputbox.SystemUtil;
import com.elbevik.app.library.base.BaseCommonWebViewAct;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.data.MediaUtils;
import app.data.ToastUtils;
import app.log2.LogDurationTracker;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonWebViewAct extends BaseCommonWebViewAct {

    /**
     * Keys read in initView. launch sets only the analytics event, so the close, header and module
     * extras fall back to true, true and null.
     */
    public static final String EXTRA_UMENG_EVENT = "extra.umengEvent";
    public static final String EXTRA_IS_SHOW_CLOSE = "extra.isshowClose";
    public static final String EXTRA_SHOW_HEADER = "extra.show.header";
    public static final String EXTRA_MODULE_PATH = "extra.module.path";
    public String umengEvent;
    public RelativeLayout headContainer;
    public TextView finishButton;
    public TextView backTextButton;
    public ProgressFrameLayout progressLayout;


    public String modulePath;


    public static void launch(Activity mActivity, String webUrl, String webTitle,
                              String umengEvent, boolean showProgressBar) {
        Intent intent = new Intent(mActivity,
                CommonWebViewAct.class);
        intent.putExtra("extra.webUrl", webUrl);
        intent.putExtra("extra.webTitle", webTitle);
        intent.putExtra("extra.progress", showProgressBar);
        intent.putExtra(EXTRA_UMENG_EVENT, umengEvent);
        mActivity.startActivity(intent);
    }

    @Override
    public void onUrlLoading(WebView view, String url) {
        super.onUrlLoading(view, url);
        // A new load clears any error layout left behind by onLoadError.
        progressLayout.showContent();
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

    public final void loadModule() {
        // Tracking starts only when a module path is set; onDestroy checks the same condition
        // before stopping and uploading, so the two calls stay paired.
        if (!StringUtils.isEmpty(modulePath)) {
            LogDurationTracker.getInstance().startTrackingModule(modulePath);
        }
    }

    @Override
    public void alertAppSetPermission(String message, int requestCode) {
        // Settings dialog for a permanently denied permission; requestCode is passed through so
        // the returning result can be matched.
        new AppSettingsDialog.Builder(this)
                .setRationale(message)
                .setTitle(getString(R.string.permission_deny_again_title))
                .setPositiveButton(getString(R.string.permission_deny_again_positive))
                .setNegativeButton(getString(R.string.permission_deny_again_nagative))
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_act_common_webview;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SystemUtil.hideSoftKeyboard(finishButton);
                finish();
            }
        });
        backTextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The text back button navigates back through the base goBack, whereas the close
                // button finishes the screen outright.
                goBack();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets page media start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        finishButton = findViewById(R.id.tv_finish);
        backTextButton = findViewById(R.id.tv_back);
        progressLayout = findViewById(R.id.refresh_content);
        headContainer = findViewById(R.id.ll_head_layout);

        // The text back button stands in for the base class's backButton, which is hidden.
        backTextButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        this.umengEvent = getIntent().getStringExtra(EXTRA_UMENG_EVENT);
        // Both default to visible when the extra is absent.
        boolean showClose = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CLOSE, true);
        boolean showHeader = getIntent().getBooleanExtra(EXTRA_SHOW_HEADER, true);
        modulePath = getIntent().getStringExtra(EXTRA_MODULE_PATH);
        headContainer.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        finishButton.setVisibility(showClose ? View.VISIBLE : View.GONE);


        // Called only after modulePath has been read from the intent, because loadModule checks
        // it.
        loadModule();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!StringUtils.isEmpty(modulePath)) {
            // Same condition as in loadModule, so stopAndUpload runs only when tracking was
            // started.
            LogDurationTracker.getInstance().stopAndUpload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        if (!StringUtils.isEmpty(umengEvent)) {
            MobclickAgent.onPageEnd(umengEvent);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms != null && perms.size() > 0) {
            // Only a permanent denial prompts; the message is built from the denied permissions
            // and the settings dialog uses request code 16061. An ordinary denial is ignored here.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                String message = MediaUtils.getPermissionsMessage(mAppContext, perms);
                alertAppSetPermission(message, 16061);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(umengEvent)) {
            MobclickAgent.onPageStart(umengEvent);
        }
    }

    public void showToast(ToastUtils.ToastType toastType, String msg) {
        // Skipped once the screen is finishing.
        if (!isFinishing()) {
            ToastUtils.show(this, toastType, msg);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Reports true for every permission, whatever the system state.
        return true;
    }

    @Override
    public void updateTitle(WebView view, String title) {
        super.updateTitle(view, title);
        if (view == null) {
            return;
        }
        if (!StringUtils.isEmpty(view.getUrl())) {
            if (view.getUrl().contains(title)) {
                titleText.setText("示例应用");
            }
        }
    }

    @Override
    public void onLoadError() {
        // The error layout appears only when the device is offline or no URL is set; other load
        // errors leave the page as it is.
        if (!DensityUtils.isNetworkConnected(mAppContext) || StringUtils.isEmpty(webUrl)) {
            progressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry first shows the content view again, then reloads through
                            // loadPageContent.
                            progressLayout.showContent();
                            loadPageContent();
                        }
                    });
        }
    }

}
