/*
 * Shows the student's account screen: name, avatar, VIP status, level progress and like, fan and
 * follow counts, plus entries for purchase and VIP pages, topics, study reports, settings, account
 * binding and QR scanning. initView reads the visitor and purchase flags from UserStore and fills
 * the header from the cached user info. It then either hides member views for visitors or asks the
 * presenter to load user and social info. showUserInfo and showSnsUserInfo are the view callbacks
 * that display that info. notLoggedIn is shared: onClick sends visitors to phone login, and
 * setUserVisibleHint reloads data whenever a logged-in user sees the tab.
 */
package com.elbevik.app.klxt.student.account.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.presenter.UserInfoContract;
import app.account.presenter.UserInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.view.activity.KLXTLoginByPhoneAct;
import com.elbevik.app.klxt.student.account.view.activity.SettingAct;
import com.elbevik.app.klxt.student.account.view.activity.ThirdPartBindAct;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.SnsUserInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.model.UserPayServiceInfoAtom;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MedalService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.common.view.activity.AppQrCodeScanAct;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import app.analytics.EventAnalytics;
import app.constant.FollowType;
import app.constants.AppConstants;
import app.data.ImageOptions;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.inject.RouterNavigator;
import app.storage.StoragePaths;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MineFragment extends BaseAppFragment<UserInfoPresenter> implements UserInfoContract.View {

    /**
     * These fields stay null when no provider is registered for the interface.
     */
    @Autowired
    public TopicService topicService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public MedalService medalService;
    @Autowired
    public AccountService accountService;

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(4084)
    public TextView tvName;
    @BindView(R.id.tv_vip_time)
    public TextView tvVipTime;
    @BindView(R.id.tv_login_or_renew)
    public TextView tvLoginOrRenew;
    @BindView(R.id.iv_user_vip)
    public ImageView ivVipState;

    @BindView(R.id.tv_item_gmjl)
    public TextView layoutPurchaseRecord;
    @BindView(R.id.tv_item_hyzx)
    public TextView layoutMemberVip;
    @BindView(R.id.tv_item_kmkt)
    public TextView layoutOpenCard;

    @BindView(R.id.tv_item_sfzhbd)
    public TextView rlThirdPartBind;

    @BindView(R.id.tv_item_wyts)
    public TextView rlComplaint;
    /**
     * 点赞数
     */
    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;
    /**
     * 关注数
     */
    @BindView(R.id.tv_attention_count)
    public TextView tvAttentionCount;
    /**
     * 粉丝数
     */
    @BindView(R.id.tv_fans_count)
    public TextView tvFansCount;
    @BindView(R.id.ll_topic_info)
    public LinearLayout llTopicInfo;
    @BindView(R.id.ll_level)
    public LinearLayout llLevel;
    @BindView(R.id.tv_current_level)
    public TextView tvCurrentLevel;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.tv_next_level)
    public TextView tvNextLevel;

    @BindView(R.id.tv_item_h5test)
    public TextView tvH5Test;

    /**
     * 是否未登录; until initView reads the login state, the tab counts as not logged in, so a
     * visibility change that comes before the view exists loads nothing.
     */
    public Boolean notLoggedIn = true;
    /**
     * 是否是VIP用户，显示类型分
     */
    public Boolean isVip = false;
    /**
     * 是否购买，区分
     */
    public Boolean purchaseEnabled;

    /**
     * Passed with the scan permission request and matched again in onPermissionsGranted before the
     * scanner starts.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1002;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void showLocalUserInfo(UserInfo info) {
        // Only the avatar is refreshed from the locally stored info; the other header fields keep
        // their values.
        GlideImageLoader.loadWithOptions(mAppContext, info.getAvatar(), ivAvatar, ImageOptions.circleHeadCacheOptions());
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Results can arrive after the fragment is detached, and then they are dropped. The
        // isAdded check also protects the getString calls below, which throw when no context is
        // attached.
        if (info == null || !isAdded()) {
            return;
        }

        // getVip codes: 1 is VIP with the crown icon, 2 takes the same branch with the other VIP
        // icon, and 0 is non-VIP. Any other value leaves the VIP views untouched but still updates
        // the level info.
        isVip = info.getVip() == 1;

        UserStore.saveVipState(info.getVip());

        String trueName = info.getTrueName();
        tvName.setText(StringUtils.isEmpty(trueName) ? "未设置" : trueName);

        if (isVip || info.getVip() == 2) {
            // 学生是否VIP
            if (isVip) {
                ivVipState.setImageDrawable(ResourceUtils.getDrawable(mActivity, R.drawable.common_crown));
            } else {
                ivVipState.setImageDrawable(ResourceUtils.getDrawable(mActivity, R.drawable.account_vip_icon));
            }

            UserPayServiceInfoAtom userPayServiceInfo = info.getUserPayServiceInfo();
            // The stored VIP-account flag takes precedence. The pay-service expiry is read only
            // when that flag is off.
            if (UserStore.isVipAccount(mAppContext)) {
                tvLoginOrRenew.setText(getString(R.string.account_vip_center));
                tvVipTime.setText(getString(R.string.account_sst_vip));
                tvVipTime.setTextColor(ResourceUtils.getColor(getContext(), R.color.account_color_ff7100));
                tvVipTime.setVisibility(View.VISIBLE);
            } else if (userPayServiceInfo != null) {
                // 记录VIP剩余天数
                Date date = DateUtils.parseDate(userPayServiceInfo.getPayExpiredTime());
                // Whole days left are the millisecond difference divided by 86,400,000 and
                // truncated toward zero. Example: an expiry 45.5 days ahead gives 45 and shows the
                // date. One 10 days ahead shows 10天以后到期 with a renew button. Twelve hours past
                // expiry still gives 0, and only a full day or more past gives a negative value
                // and 已到期.
                long diff = (date.getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24);

                // 显示计算后的剩余天数
                if (diff <= 30) {
                    tvLoginOrRenew.setText(getString(R.string.account_immediately_renew));
                    tvVipTime.setText(diff < 0 ? "已到期" : diff + "天以后到期");
                } else {
                    tvLoginOrRenew.setText(getString(R.string.account_vip_center));
                    tvVipTime.setText(DateUtils.formatDate(DateUtils.parseDate(userPayServiceInfo.getPayExpiredTime()), "yyyy/MM/dd") + "到期");
                }
                tvVipTime.setTextColor(ResourceUtils.getColor(getContext(), R.color.account_color_ff7100));
                tvVipTime.setVisibility(View.VISIBLE);
            } else {
                // No VIP-account flag and no pay info, so the expiry line is hidden.
                tvVipTime.setVisibility(View.GONE);
            }
        } else if (info.getVip() == 0) {
            // 非VIP用户
            tvLoginOrRenew.setText(getString(R.string.account_open_vip));
            // Non-VIP: the button offers to open VIP and the tip replaces the expiry line.
            ivVipState.setImageDrawable(ResourceUtils.getDrawable(mAppContext, R.drawable.account_un_vip));
            tvVipTime.setText(getString(R.string.account_un_vip_tip));
            tvVipTime.setVisibility(View.VISIBLE);
        }

        showLevelInfo(info);
    }

    /**
     * 显示等级信息
     *
     * @param info 用户信息
     */
    public final void showLevelInfo(UserInfo info) {
        // The next level is always shown as current plus one, so level 3 shows 3级 and 4级.
        int currentLevel = info.getScoreLevel();
        tvCurrentLevel.setText(currentLevel + "级");
        tvNextLevel.setText((currentLevel + 1) + "级");

        tvCredits.setText(getString(R.string.account_credits_desc, info.getNewScore() + "", info.getNextScore() + ""));

        // Progress is the truncated percentage of the next threshold. Example: a new score of 30
        // with a next score of 120 gives 25.0, so the bar is set to 25.
        float params = (float) info.getNewScore() / (float) info.getNextScore() * 100;
        int progress = (int) params;

        progressBar.setProgress(progress);
    }

    @Override
    public void showSnsUserInfo(SnsUserInfo snsUserInfo) {
        showSocialCounts(snsUserInfo);
    }

    /**
     * 显示topic用户信息
     *
     * @param snsUserInfo topic用户信息
     */
    public final void showSocialCounts(SnsUserInfo snsUserInfo) {
        tvLikeCount.setText(String.valueOf(snsUserInfo.getPraiseCount()));
        tvFansCount.setText(String.valueOf(snsUserInfo.getFollowerCount()));
        tvAttentionCount.setText(String.valueOf(snsUserInfo.getFollowedCount()));
    }

    public final void openUrl(String url) {
        // The web pages on this screen open through the homework service. With no service or an
        // empty url, the click does nothing.
        if (homeworkService != null && !StringUtils.isEmpty(url)) {
            homeworkService.submitHomework(mActivity, url, "", "", true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_fgmt_mine;
    }

    @Override
    public void initView(View mContentView) {
        // Injection runs first, ahead of the base class's view setup.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);

        notLoggedIn = UserStore.isWhereFromVisitor(mAppContext);
        //是否是正常用户
        purchaseEnabled = UserStore.isUserTypeDefault();
        // purchaseEnabled must be assigned before this call, because refreshUserInfo unboxes it
        // and a null Boolean throws NullPointerException. The call also switches every view to the
        // logged-in layout, which the visitor branch below then overrides.
        refreshUserInfo();

        // Visitors get a login button, no topic, level or binding rows, and no data request.
        if (notLoggedIn) {
            ivVipState.setVisibility(View.GONE);
            tvVipTime.setText(getString(R.string.account_open_vip_desc));

            llTopicInfo.setVisibility(View.GONE);

            llLevel.setVisibility(View.GONE);

            tvLoginOrRenew.setBackgroundResource(R.drawable.account_login_btn_shape);
            tvLoginOrRenew.setText(getString(R.string.account_login_now));

            rlThirdPartBind.setVisibility(View.GONE);
        } else {
            loadData();
        }
    }

    /**
     * Fills the header from the cached UserInfo and sets the logged-in layout. The four
     * purchase-related entries follow purchaseEnabled, and the H5 test row shows only in debug or
     * beta environments.
     */
    public final void refreshUserInfo() {
        // 显示用户基本信息
        UserInfo info = UserStore.getUserInfo(mAppContext);
        String trueName = info.getTrueName();
        tvName.setText(StringUtils.isEmpty(trueName) ? "未设置" : trueName);
        String className = info.getUserClassRoom();
        if (!StringUtils.isEmpty(info.getSchoolName())) {
            if (!StringUtils.isEmpty(className)) {

            } else {

            }
        } else {
            if (!StringUtils.isEmpty(className)) {

            } else {

            }
        }

        GlideImageLoader.loadWithOptions(mAppContext, info.getAvatar(), ivAvatar, ImageOptions.circleHeadCacheOptions());

        llTopicInfo.setVisibility(View.VISIBLE);

        llLevel.setVisibility(View.VISIBLE);

        rlThirdPartBind.setVisibility(View.VISIBLE);

        tvLoginOrRenew.setBackgroundResource(R.drawable.account_renew_btn_shape);
        tvLoginOrRenew.setText(getString(R.string.account_immediately_renew));

        ivVipState.setVisibility(View.VISIBLE);

        tvLoginOrRenew.setVisibility(purchaseEnabled ? View.VISIBLE : View.GONE);
        layoutPurchaseRecord.setVisibility(purchaseEnabled ? View.VISIBLE : View.GONE);
        layoutMemberVip.setVisibility(purchaseEnabled ? View.VISIBLE : View.GONE);
        layoutOpenCard.setVisibility(purchaseEnabled ? View.VISIBLE : View.GONE);
        tvH5Test.setVisibility((CommonConfig.isDebugEnv() || CommonConfig.isBetaEnv()) ? View.VISIBLE : View.GONE);
    }

    public void loadData() {
        // Without a presenter, nothing is requested.
        if (getPresenter() != null) {
            getPresenter().loadUserInfo();
            getPresenter().loadSnsUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the tab becomes visible to a logged-in user, using the flag last read
        // in initView or onResume.
        if (isVisibleToUser && !notLoggedIn) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查登录状态
        notLoggedIn = UserStore.isWhereFromVisitor(mAppContext);
    }

    @OnClick({R.id.tv_item_gmjl, R.id.tv_item_hyzx, R.id.tv_item_kmkt, R.id.tv_item_sz, R.id.tv_item_service,
            R.id.tv_login_or_renew, R.id.iv_user_vip, R.id.tv_item_wdht, R.id.ll_fans,
            R.id.ll_attention, R.id.tv_item_xqbg, R.id.tv_item_sfzhbd, R.id.tv_item_wyts, R.id.tv_item_wdxz, R.id.tv_item_scan, R.id.tv_item_h5test})
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any other check.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // For a visitor, every listed view, settings and scan included, opens phone login instead.
        if (notLoggedIn) {
            KLXTLoginByPhoneAct.start(mActivity);
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.tv_item_gmjl) {// 购买记录
            openUrl(UserStore.getPayLogUrl());
        } else if (viewId == R.id.tv_item_hyzx) {// 会员中心
            if (!isVip) {
                EventAnalytics.recordEvent(mActivity, "VIPpages_Unvip");
            }
            openUrl(UserStore.getVipUrl(mAppContext));
        } else if (viewId == R.id.tv_item_kmkt) {
            // The event name depends on isVip, which is set only after showUserInfo has run; until
            // then the user counts as non-VIP.
            if (isVip) {
                MobclickAgent.onEvent(mActivity, "VIP_Cam");
            } else {
                MobclickAgent.onEvent(mActivity, "UnVIP_Cam");
            }
            openUrl(UserStore.getCardPayUrl());
        } else if (viewId == R.id.tv_item_sz) {// 设置
            SettingAct.start(mActivity);
        } else if (viewId == R.id.tv_item_service) {// 在线客服
            CommonWebViewAct.launch(mActivity, UserStore.getServiceUrl(), "", "", true);
        } else if (viewId == R.id.tv_login_or_renew) {// 开通或续费会员
            openUrl(UserStore.getVipUrl(mAppContext));
        } else if (viewId == R.id.iv_user_vip) {// VIP信息
            if (!isVip) {
                EventAnalytics.recordEvent(mActivity, "VIPpages_Unvip");
            }
            openUrl(UserStore.getVipUrl(mAppContext));
        } else if (viewId == R.id.tv_item_wdht) {// 我的话题
            if (topicService != null) {
                UserInfo info = UserStore.getUserInfo(mAppContext);
                topicService.publishTopic(mActivity, info.getUserId(), info.getUserName(), info.getAvatar());
            }
        } else if (viewId == R.id.ll_fans) {// 粉丝
            if (topicService != null) {
                topicService.openTopic(mActivity, FollowType.FANS.getValue());
            }
        } else if (viewId == R.id.ll_attention) {// 关注
            if (topicService != null) {
                topicService.openTopic(mActivity, FollowType.ATTENTION.getValue());
            }
        } else if (viewId == R.id.tv_item_xqbg) {// 学情报告
            if (homeworkService != null) {
                homeworkService.submitHomework(mActivity, UserStore.getStudyUrl(), "", "", true);
            }
        } else if (viewId == R.id.tv_item_sfzhbd) {// 第三方账号绑定
            ThirdPartBindAct.start(mActivity);
        } else if (viewId == R.id.tv_item_wyts) {// 我要投诉
            if (homeworkService != null) {
                homeworkService.submitHomework(mActivity, UserStore.getComplaintsUrl(), "", "", true);
            }
        } else if (viewId == R.id.tv_item_wdxz) {// 我的勋章
            if (medalService != null) {
                homeworkService.submitHomework(mActivity, UserStore.getMedalUrl(), "", "", true);
            }
        } else if (viewId == R.id.tv_item_scan) {// 扫一扫
            requestScanPermissions();
        } else if (viewId == R.id.tv_item_h5test) {// H5测试
            if (accountService != null) {
                accountService.openSecurity(mActivity);
            }
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this, mAppContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the request code the scanner is started with below. resultCode -1 is
        // Activity.RESULT_OK, so cancelled or empty scans are ignored.
        if (requestCode == 1025) {
            if (data != null && resultCode == -1) {
                String result = data.getStringExtra(QRCodeScanAct.resultKey);

                if (StringUtils.isEmpty(result)) {
                    return;
                }

                // Only URLs are opened; any other scanned text just shows an invalid-code toast.
                if (StringUtils.isUrl(result)) {// url跳转
                    // the user id goes only to the app's own servers (CommonConfig's addresses), not to any scanned site
                    String host = Uri.parse(result).getHost();
                    if (host != null && (host.equalsIgnoreCase(Uri.parse(CommonConfig.RAT_BASE_URL).getHost())
                            || host.equalsIgnoreCase(Uri.parse(CommonConfig.TRANSPORT_BASE_URL).getHost()))) {
                        String userId = UserStore.getUserId(mAppContext);
                        // The parameters are joined with & when the link already has a query, and
                        // with ? otherwise.
                        if (result.contains("?")) {
                            result += "&fromApp=1&userId=" + userId;
                        } else {
                            result += "?fromApp=1&userId=" + userId;
                        }
                    }
                    if (CommonConfig.isDebugEnv()) Log.d(TAG, "@@-->扫描的二维码： " + result);
                    if (homeworkService != null) {
                        // The link opens through the homework service, with or without the user id
                        // added. Nothing happens when that service is absent.
                        homeworkService.publishHomework(mActivity, result, "", "", true,
                                true, "", "");
                    }
                } else {// 其他信息点击无效
                    showToast(getString(R.string.account_invalid_qrcode));
                }
            }
        } else if (requestCode == 16061) {
            // The other request code restarts the scanner only if the camera and storage
            // permissions are now held.
            if (EasyPermissions.hasPermissions(mAppContext, AppConstants.CAMERA_STORAGE_PERMISSIONS)) {
                AppQrCodeScanAct.startFromFragment(this, 1025);
            }
        }
    }

    public final void requestScanPermissions() {
        // Asks for the camera and storage permissions with an explanatory message. A grant is
        // handled in onPermissionsGranted below.
        performCodeWithPermission(getString(R.string.common_permission_app_photo),
                REQUEST_CODE_QRCODE_PERMISSIONS, StoragePaths.CAMERA_STORAGE_PERMISSIONS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS) {
            // The scanner starts only when as many permissions were granted as were requested, so
            // a partial grant does nothing.
            if (StoragePaths.CAMERA_STORAGE_PERMISSIONS.length == perms.size()) {
                AppQrCodeScanAct.startFromFragment(this, 1025);
            }
        }
    }
}
