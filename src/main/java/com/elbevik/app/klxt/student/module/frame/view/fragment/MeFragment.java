/*
 * Shows the signed-in student's profile page: avatar, name, grade, app version with an update
 * marker, a change-password link, and a service-agreement entry. createPresenter calls
 * initPresenter, which loads the user record and the local and server version codes into fields
 * before the presenter is built. initView then renders those fields through showUserInfo. onResume
 * re-reads grade and avatar only when a shared-preference flag asks for it, then clears the flag.
 * Taps on the bound views go through one onClick switch, and logout runs through a confirmation
 * dialog.
 */
package com.elbevik.app.klxt.student.module.frame.view.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.android.app.manager.AppManager;
import com.elbevik.android.common.util.image.ImageLoader;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPFragment;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.util.ImageGlideOptionsUtil;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.account.view.activity.LoginAct;
import com.elbevik.app.klxt.student.module.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.module.frame.presenter.FrameContract;
import com.elbevik.app.klxt.student.module.frame.presenter.FramePresenter;
import com.elbevik.app.klxt.student.module.profile.view.activity.MyInfoAct;
import com.elbevik.app.klxt.student.module.profile.view.activity.PasswordChangeAct;

/**
 * 学生端信息页面
 */
public class MeFragment extends BaseAppMVPFragment implements FrameContract.FrameView {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;
    @BindView(R.id.tv_version)
    TextView tvVersionInfo;
    @BindView(R.id.iv_version_tip)
    ImageView ivVersionTip;
    @BindView(R.id.layout_version)
    LinearLayout layoutVersion;
    @BindView(R.id.tv_setting_linces)
    TextView tvSettingLinces;

    /**
     * Loaded in initPresenter and reloaded in onResume when the refresh flag is set; showUserInfo
     * reads it without a null check, so it must be loaded before the view is rendered.
     */
    private UserInfo userInfo;
    private int localVersionCode;
    private String localVersionName;
    /**
     * Compared with localVersionCode in showUserInfo: a larger server code, for example 12 against
     * 10, shows ivVersionTip, while an equal or smaller one hides it.
     */
    private int serverVersionCode;

    /**
     * Delegates to initPresenter so the user and version fields are filled as part of presenter
     * creation.
     */
    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return initPresenter();
    }

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    /**
     * Only grade and avatar are refreshed here, and only when AppSpUtil reports that the profile
     * needs a refresh; the name and version rows keep what showUserInfo drew.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppSpUtil.getMyInfoNeedRefresh(context)) {
            userInfo = UserInfoManager.getUserInfo(context);
            tvGrade.setText(AppUtil.getUserGrade(userInfo.getUserGrede()));
            ImageLoader.display(context, userInfo.getAvatar(),ivHead,ImageGlideOptionsUtil.optImageUserHead());

            // Cleared so later resumes skip the reload until the flag is set again.
            AppSpUtil.setMyInfoNeedRefresh(context, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fgmt_me;
    }

    /**
     * Renders after the base view setup, using the fields that initPresenter filled.
     */
    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        showUserInfo();
    }

    /**
     * 显示基本信息
     */
    private void showUserInfo() {
        ImageLoader.display(context, userInfo.getAvatar(),ivHead,ImageGlideOptionsUtil.optImageUserHead());
        tvName.setText(userInfo.getTrueName());

        tvGrade.setText(AppUtil.getUserGrade(userInfo.getUserGrede()));
        // The version row is enabled so a tap reaches onClick and asks the presenter to check for
        // a newer version.
        layoutVersion.setEnabled(true);
        tvVersionInfo.setText(localVersionName);
        // The tip shows only when the stored server code is strictly greater than the installed
        // code.
        ivVersionTip.setVisibility(serverVersionCode > localVersionCode ? View.VISIBLE : View.GONE);
        boolean isPasswordChanged = UserInfoManager.isPasswordChanged(context);
        // The change-password link stays visible until UserInfoManager reports that the password
        // has been changed.
        tvChangePassword.setVisibility(isPasswordChanged ? View.GONE : View.VISIBLE);
        // The agreement label is built from the app's own label resource, resolved by getAppName.
        tvSettingLinces.setText(getAppName(context)+"服务协议");
    }

    /**
     * One handler for all five bound views, told apart by view id.
     */
    @OnClick({R.id.tv_change_password, R.id.tv_personal_info, R.id.layout_version, R.id.tv_exit_login
    ,R.id.layout_setting_linces})
    public void onClick(View view) {
        // A tap that isFastClick reports as too soon after the last one is dropped before any
        // screen is opened.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_change_password://修改密码
                PasswordChangeAct.start(activity);
                break;

            case R.id.tv_personal_info://个人信息
                MyInfoAct.start(activity);
                break;

            // The cast holds because initPresenter always returns a FramePresenter.
            case R.id.layout_version://版本
                ((FramePresenter) getPresenter()).checkVersion();
                break;

            case R.id.tv_exit_login://退出登录
                showLogoutDialog();
                break;

            case R.id.layout_setting_linces://服务协议
                CommonWebViewAct.start(activity,"http://www.service-terms.example/app.htm","服务协议",false);
                break;
        }
    }

    /**
     * Fills userInfo and the two local version values from the installed package, and the server
     * version code from UserInfoManager, then builds the presenter with this fragment as its view.
     */
    public FramePresenter initPresenter() {
        userInfo = UserInfoManager.getUserInfo(context);
        localVersionCode = CommonUtils.getVersionCode(context);
        localVersionName = CommonUtils.getVersionName(context);

        serverVersionCode = UserInfoManager.getServerVersionCode(context);
        return new FramePresenter(this,activity);
    }



    /**
     * Builds a confirm dialog from three DialogView parts (header, message, cancel and confirm
     * footer) and reacts to the cancel_btn and confirm_btn ids.
     */
    private void showLogoutDialog() {
        View headView = new DialogView(context).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
        View contentView = new DialogView(context).getContentView(getString(R.string.setting_loginout), false);
        View footerView = new DialogView(activity).getFooterView(false, true, false, getString(R.string.cancel), getString(R.string.sure), "");
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.cancel_btn:
                                dialog.dismiss();
                                break;

                            case R.id.confirm_btn:
                                // On confirm the dialog closes first, then the session is cleared
                                // and the heartbeat flag set before the login screen is started
                                // and exitApp is called.
                                dialog.dismiss();

                                UserInfoManager.logout(context);
                                AppSpUtil.setHeartbeatStopped(context,true);

                                LoginAct.start(context);
                                AppManager.getInstance().exitApp();
                                break;
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Resolves the label resource id from the installed package's application info into a string;
     * any failure, such as an unresolvable label id, is printed and null is returned. The method
     * is static and synchronized on the class.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
