/*
 * A settings screen that shows the version, push-notification state and cache size. It hides
 * entries depending on whether the user is a visitor or comes from a non-default source, and sends
 * each tapped row to another screen, a web page opened through HomeworkService, an update check,
 * or the clear-cache or logout flow. The cache size comes from ClearCachePresenter through
 * showCacheSize. Clearing runs from the dialog to a storage permission request with code 1009,
 * then to onPermissionsGranted, presenter.clearCache and onCacheCleared, which reloads the size.
 * Logout clears the stored user data and starts a guest login. showEventResult then opens the main
 * screen or the phone-login screen.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import account.login.GuestLoginPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.presenter.CacheContract;
import app.account.presenter.ClearCachePresenter;
import app.api.ApiClient;
import app.constants.AppConstants;
import app.data.AppPrefs;
import app.data.DialogHelper;
import app.data.ToastUtils;
import app.data.UserStore;
import app.inject.RouterNavigator;
import session.SessionManager;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.DialogItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of CacheContract: the presenter it creates calls showCacheSize,
 * onCacheCleared and showEventResult back on this activity.
 */
public class SettingAct extends BaseAppActivity<ClearCachePresenter> implements CacheContract.View {

    @BindView(R2.id.tv_personal_info)
    public TextView tvPersonalInfo;
    @BindView(R2.id.tv_change_password)
    public TextView tvChangePassword;
    @BindView(R2.id.tv_version)
    public TextView tvVersionInfo;
    @BindView(R2.id.iv_version_tip)
    public ImageView ivVersionTip;
    @BindView(R2.id.tv_exit_login)
    public TextView tvExitLogin;
    @BindView(R2.id.tv_clear_cache)
    public TextView tvClearCache;

    /**
     * The row that opens the account cancellation page; initView hides it for users from a
     * non-default source.
     */
    @BindView(R2.id.layout_login_out)
    public LinearLayout layoutLoginOut;
    /**
     * Rewritten on every onResume, so it shows the current push preference after the user returns
     * from PushSettingAct.
     */
    @BindView(R2.id.tv_msg_state)
    public TextView tvMsgState;

    /**
     * Can be null when no provider was injected; every click branch that uses it checks for null
     * and otherwise does nothing.
     */
    @Autowired
    public HomeworkService homeworkService;

    /**
     * Read only in showEventResult, which skips opening the main screen when this is null.
     */
    @Autowired
    public MainService mainService;

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_setting;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.account_setting));
        titleBar.hiddenRightCtv();
        // Only onClickLeftCtv() does anything: it closes the screen. The other delegate callbacks are left
        // empty on purpose.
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
    public void initView(Bundle state) {
        // Runs before super.initView and before any click can arrive, so the injected service
        // fields are in place by the time onClick or showEventResult reads them.
        RouterNavigator.injectParams(this);
        super.initView(state);
        boolean isWhereFromVisitor = UserStore.isWhereFromVisitor(mAppContext);
        int newestVersionCode = DensityUtils.getVersionCode(mAppContext);
        String newestVersionName = DensityUtils.getVersionName(mAppContext);
        int oldCode = UserStore.getAppUpdateVersion(mAppContext);
        tvVersionInfo.setText(newestVersionName);
        // The tip shows only when the stored update version is strictly greater than the value
        // from getVersionCode. For example, 120 against 115 shows it, and 115 against 115 hides
        // it.
        ivVersionTip.setVisibility(oldCode > newestVersionCode ? View.VISIBLE : View.GONE);
        tvPersonalInfo.setVisibility(isWhereFromVisitor ? View.GONE : View.VISIBLE);
        // This label is the visitor state for later taps: onClick compares the label text with
        // account_login_now to choose between opening login and showing the logout dialog.
        tvExitLogin.setText(getString(isWhereFromVisitor ? R.string.account_login_now
                : R.string.account_exist_login));
        boolean isWhereFromSourceNotDefault = UserStore.isWhereFromSourceNotDefault(mAppContext);
        // Hidden in three of the four combinations and shown only for a non-visitor from the
        // default source.
        tvChangePassword.setVisibility(isWhereFromVisitor || isWhereFromSourceNotDefault ? View.GONE
                : View.VISIBLE);

        // Checks the source flag again instead of reusing the local value; both reads come from
        // the same UserStore call.
        if (UserStore.isWhereFromSourceNotDefault(mAppContext)) {
            layoutLoginOut.setVisibility(View.GONE);
        } else {
            layoutLoginOut.setVisibility(View.VISIBLE);
        }
        // The result is not returned here; it arrives later through showCacheSize.
        this.getPresenter().loadCacheSize();
    }

    @Override
    public ClearCachePresenter createPresenter() {
        return new ClearCachePresenter(this, mAppContext);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingAct.class);
        activity.startActivity(intent);
    }

    @OnClick({R2.id.tv_change_password, R2.id.tv_personal_info, R2.id.layout_msg,
            R2.id.tv_exit_login, R2.id.layout_xieyi, R2.id.layout_version, R2.id.layout_cache,
            R2.id.layout_kid, R2.id.layout_secret, R2.id.tv_beian, R2.id.layout_login_out})
    public void onClick(View view) {
        // Drops taps that ClickUtils flags as too quick, in addition to the debouncing the view
        // binding applies.
        if (ClickUtils.isFastClick())
            return;
        if (view.getId() == R.id.tv_change_password) {
            PasswordChangeAct.start(this);
        } else if (view.getId() == R.id.tv_personal_info) {
            MyInfoAct.start(this);
        } else if (view.getId() == R.id.layout_msg) {
            PushSettingAct.start(this);
        } else if (view.getId() == R.id.layout_version) {
            // Errors become an error toast of error.toString(). When an update agent is delivered,
            // the update dialog is shown with this activity's fragment manager.
            ApiClient.getInstance().checkUpdate(this, true, error -> showToast(ToastUtils.ToastType.ERROR2, error.toString()),
                    updateAgent -> {
                        DialogHelper.showUpdateDialog(this, getSupportFragmentManager(), updateAgent);
                    });
        } else if (view.getId() == R.id.tv_exit_login) {
            // If the string resource or the label set in initView changes, this comparison can
            // stop matching and every tap falls through to the logout dialog.
            if (tvExitLogin.getText().toString().equals(getString(R.string.account_login_now))) {
                KLXTLoginByPhoneAct.start(this);
            } else {
                showLogoutDialog();
            }
        } else if (view.getId() == R.id.layout_xieyi) {
            // Each web entry opens through submitHomework with a URL, a title, an empty string and
            // true.
            if (this.homeworkService != null) {
                String url = "http://portal.example/agreement/user.html";
                this.homeworkService.submitHomework(this, url, "服务协议", "", true);
            }
        } else if (view.getId() == R.id.layout_secret) {
            if (this.homeworkService != null) {
                String url = "http://portal.example/agreement/privacy.html";
                this.homeworkService.submitHomework(this, url, "隐私政策", "", true);
            }
        } else if (view.getId() == R.id.layout_cache) {
            showClearCacheDialog();
        } else if (view.getId() == R.id.layout_kid) {
            if (this.homeworkService != null) {
                String url = "https://portal.example/agreement/kid-privacy.html";
                this.homeworkService.submitHomework(this, url,
                        getString(R.string.common_kid_policy), "", true);
            }
        } else if (view.getId() == R.id.tv_beian) {
            if (this.homeworkService != null) {
                // The filing link is the only web entry that passes an empty title.
                String url = "https://beian.miit.gov.cn/#/home";
                this.homeworkService.submitHomework(this, url, "", "", true);
            }
        } else if (view.getId() == R.id.layout_login_out) {
            if (this.homeworkService != null) {
                // The cancellation URL is read from UserStore on each tap, not fixed in this
                // class.
                String url = UserStore.getCancellationUrl();
                this.homeworkService.submitHomework(this, url, "注销账号", "", true);
            }
        }

    }

    /**
     * Builds a one-item list dialog with a text header and a cancel footer, and starts the
     * permission request only when the tapped item's text matches account_clear.
     */
    public final void showClearCacheDialog() {
        final List<DialogItemInfo> dialogItemInfos = new ArrayList<DialogItemInfo>();
        dialogItemInfos.add(new DialogItemInfo(R.color.common_color_333333, this.getString(R.string.account_clear), 0,
                0));
        // Inflated with a null parent because the dialog, not an existing view group, takes the
        // header.
        View headerViewTitle = LayoutInflater.from(mAppContext).inflate(
                R.layout.common_dialog_header_title_text, null);
        TextView tv_title = (TextView) headerViewTitle.findViewById(R.id.title);
        tv_title.setText(this.getString(R.string.account_is_clear_cache));
        tv_title.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        tv_title.setGravity(Gravity.CENTER);
        CommonFragmentDialog.newInstance().setHeadView(headerViewTitle).setFooterView(R.layout.common_dialog_bottom_cancle).setIsListHolder(true).setData(dialogItemInfos).setDefulItemClickListener(new CommonFragmentDialog.DefulItemClickListener() {

            @Override
            public void onItemClick(int position, Object o, BaseFragmentDialog fragmentDialog) {
                fragmentDialog.dismiss();

                // If the item is not a DialogItemInfo, the cast throws, the exception is printed
                // and text stays null, so the tap is ignored.
                String text = null;
                try {
                    text = ((DialogItemInfo) o).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (text == null)
                    return;
                if (SettingAct.this.getString(R.string.account_clear).equals(text)) {
                    // Code 1009 must match the checks in requestStoragePermission and
                    // onPermissionsGranted, or the cache is never cleared.
                    requestStoragePermissionFrom(SettingAct.this, 1009);
                }
            }

        }).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog fragmentDialog, View view) {
                // Only the footer's cancel button dismisses the dialog; other footer clicks leave
                // it open.
                if (view.getId() == R.id.btn_action_cancel) {
                    fragmentDialog.dismiss();
                }
            }
        }).show(this.getSupportFragmentManager());
    }

    /**
     * A confirm dialog: confirm clears local user data and signs in as a guest; cancel and any
     * other clicked view only dismiss.
     */
    public final void showLogoutDialog() {
        View headerView = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false,
                -1);
        View contentView = new DialogView(this).getContentView(getString(R.string.account_setting_loginout),
                false);
        View footerView = new DialogView(this).getFooterView(false, true, false,
                getString(R.string.common_cancel), getString(R.string.common_sure), "");
        CommonFragmentDialog.newInstance().setHeadView(headerView).setFooterView(footerView)
                .setContentView(contentView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseFragmentDialog fragmentDialog, View v) {
                        int id = v.getId();
                        if (id == R.id.confirm_btn) {
                            fragmentDialog.dismiss();
                            // Stored user info and the guest id are cleared before the guest login
                            // starts, so the new guest session does not start from the old
                            // account's stored data.
                            UserStore.clearUserInfo(mAppContext);
                            UserStore.clearYoukeId();
                            // After logging out, continue as a guest
                            GuestLoginPresenter presenter = new GuestLoginPresenter(SettingAct.this);
                            presenter.loginAsGuest();
                        } else if (id == R.id.cancel_btn) {
                            fragmentDialog.dismiss();
                        } else {
                            fragmentDialog.dismiss();
                        }
                    }
                }).show(this.getSupportFragmentManager());
    }

    @Override
    public void showCacheSize(String cacheSize) {
        tvClearCache.setText(cacheSize);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Clears only when every requested storage permission was granted. For example, if two are
        // requested and one is granted, 1 does not equal 2 and nothing happens.
        if (requestCode == 1009 && perms.size() == AppConstants.STORAGE_PERMISSIONS.length) {
            getPresenter().clearCache();
        }
    }

    /**
     * Ignores any code other than 1009. The rationale string and the permission list go to the
     * base class's permission helper.
     */
    public final void requestStoragePermission(int requestCode) {
        if (requestCode == 1009) {
            this.performCodeWithPermission(this.getString(R.string.common_permission_app_storage),
                    requestCode, AppConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * A static entry point that lets the anonymous item-click listener reach the instance method
     * through the activity it is given.
     */
    public static void requestStoragePermissionFrom(SettingAct settingAct, int requestCode) {
        settingAct.requestStoragePermission(requestCode);

    }

    @Override
    public void onCacheCleared() {
        // Skips the refresh and the toast when the activity is closing, because the callback can
        // arrive after the user has left.
        if (!isFinishing()) {
            this.getPresenter().loadCacheSize();
            showToast(ToastUtils.ToastType.SUCCESS2,
                    getString(R.string.account_already_clear_cache));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean pushSetting = AppPrefs.getPushSetting(mAppContext);
        if (pushSetting) {
            tvMsgState.setText("已开启");
        } else {
            tvMsgState.setText("未开启");
        }
    }

    @Override
    public void showEventResult(Boolean result) {
        SessionManager.getInstance().clear();
        if (result) {
            if (mainService != null) {
                mainService.startMainActivity(this, null, 0);
            }
        } else KLXTLoginByPhoneAct.start(this);
    }

}
