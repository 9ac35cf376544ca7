/*
 * Main screen that hosts the in-class, homework and me tabs in a pager driven by a bottom
 * navigation bar, leaving out the homework tab when the user lacks that module. initPresenter
 * fills userInfo, hasHomework and the title badge, which initFragments and setupTab later read.
 * bindAndInit builds the fragments, hands the intent to the presenter and asks for storage
 * permission; onNewIntent repeats the last two steps or sends a logged-out user to login. The
 * presenter calls back through the MainFrameView methods to change badges, show or close the
 * network dialog and route push messages.
 */
package com.elbevik.app.klxt.student.module.frame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.b.d.a.l;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elbevik.android.app.manager.ActivityStackManager;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.ResourceUtil;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.HackyViewPager;
import com.elbevik.android.common.widget.video.VideoPlayerAware;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.base.BaseMvpContract;
import com.elbevik.app.klxt.student.base.BaseTask;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.constant.enums.AppModuleEnum;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.common.model.PushMessage;
import com.elbevik.app.klxt.student.module.common.model.PushMessageHomework;
import com.elbevik.app.klxt.student.module.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.module.frame.presenter.MainFrameContract.MainFrameView;
import com.elbevik.app.klxt.student.module.frame.presenter.MainFramePresenter;
import com.elbevik.app.klxt.student.module.frame.view.fragment.HomeworkFragment;
import com.elbevik.app.klxt.student.module.frame.view.fragment.InClassFragment;
import com.elbevik.app.klxt.student.module.frame.view.fragment.MeFragment;
import com.elbevik.app.klxt.student.module.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.module.message.view.activity.MessageAct;
import com.elbevik.app.klxt.student.module.profile.view.activity.MyInfoAct;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主框架页面
 */

public class MainFrameAct extends BaseAppMVPActivity<MainFramePresenter> implements MainFrameView {

    private static final long BACK_EXIT_INTERVAL_MS = 2 * 1000; // 两次点击‘返回’键退出应用的间隔时间

    @BindView(R.id.vp)
    HackyViewPager viewPager;   //Fragment内容容器
    @BindView(R.id.bnve)
    BottomNavigationViewEx bnve;    //底部导航条

    private Badge knBadge; //“课内”标签 未读消息数
    private Badge zyBadge; //“作业”标签 未读消息数
    private Badge wdBadge; //“我的”标签 未读消息数
    private Badge titleBadge; //导航栏 未读消息数

    /**
     * Read once in initPresenter; handlePush and setupTab read its id, school code, avatar and
     * name without a null check, so it must be set before either runs.
     */
    private UserInfo userInfo;
    /**
     * The single network dialog; showNetworkDialog replaces it, while dismissDialog only dismisses
     * it and keeps the reference, so isDialogShowing relies on isShowing rather than on null
     * alone.
     */
    private AlertDialog dialog;
    /**
     * Decides whether the homework fragment and menu item exist, and therefore which bottom index
     * the me tab has.
     */
    private boolean hasHomework;    //是否含有作业信息
    private List<BaseTask> pendingTasks = new ArrayList<BaseTask>();   //任务列表
    /**
     * Shared by reference with MainPagerAdapter, so its order defines the pager positions: 0 is
     * in-class, then homework if present, then me.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(); //Fragment列表
    /**
     * Starting at 0 makes the first back press always show the toast, because the current time
     * minus 0 is far above two seconds.
     */
    private long lastBackPressTime = 0L;

    public static void start(Context context, Bundle data, int actionType) {
        // CLEAR_TOP removes any activities above an existing instance in its task; the "bundle"
        // extra is added only for non-null data, while "actionType" is always added.
        Intent intent = new Intent(context, MainFrameAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null)
            intent.putExtra("bundle", data);
        intent.putExtra("actionType", actionType);
        context.startActivity(intent);
    }

    @Override
    public BaseMvpContract.BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onViewResumed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_main_frame;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        initFragments(savedInstanceState);
        getPresenter().handleIntent(getIntent());
        requestStoragePermission();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    public MainFramePresenter initPresenter() {
        // Fills the fields that initFragments and setupTab depend on and creates titleBadge bound
        // to titleBar before the presenter is built with userInfo.
        this.userInfo = UserInfoManager.getUserInfo(this.context);
        this.hasHomework = UserInfoManager.hasHomeworkModule(this.context);
        initTitleBadge();
        return new MainFramePresenter(this, this, this.userInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // created the activity.
        setIntent(intent);

        // A logged-out user is sent to login and this screen finishes; otherwise the new intent
        // goes through the same presenter and permission steps as in bindAndInit.
        if(!UserInfoManager.isLoggedIn(context)){
            gotoLogin();
            finish();
        }else {
            getPresenter().handleIntent(intent);
            requestStoragePermission();
        }
    }

    @Override
    public void requestStoragePermission() {
        // Uses request code 153, the same number AppStartAct uses, but with the storage-only set;
        // onPermissionsGranted below compares against that set's length.
        requestPermissionsSafely(getString(R.string.permission_app_storage),
                153, CommonConst.PERMISSION_STORAGE);
    }

    @Override
    public void updateTitleBadge(int count) {
        // Acts only while tab 0 is current; a positive count shows titleBadge with empty text
        // instead of a number, and zero or less hides it without animation.
        if (bnve.getCurrentItem() == 0) {
            if (count > 0) {
                titleBadge.setBadgeText("");
            } else {
                titleBadge.hide(false);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The presenter is told about storage only when every storage permission arrives in one
        // callback and the presenter exists.
        if (requestCode == 153 && perms
                .size() == CommonConst.PERMISSION_STORAGE.length&&this.getPresenter()!=null) {
            this.getPresenter().onStorageGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onDestroy() {
        // The progress view is dismissed and the task list emptied before super.onDestroy runs.
        dismissProgress();
        pendingTasks.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by default: when VideoPlayerAware.isBackPress() is true the method
        // returns false, and while the network dialog is showing back does nothing; every other
        // key goes to super.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏状态下按“退后键”退出全屏
            if (VideoPlayerAware.isBackPress()) {
                result = false;
            } else if (!isDialogShowing()) {
                // Example: a first press at time T records T and shows the toast; a second at
                // T+1500 ms gives 1500 < 2000 and exits, while one at T+2500 ms only records the
                // new time and shows the toast again.
                if ((System.currentTimeMillis() - lastBackPressTime) < BACK_EXIT_INTERVAL_MS) {
                    AppSpUtil.setHeartbeatStopped(context, true); //退出App后应立即停止心跳
                    // Every activity on the stack is finished and the analytics SDK is told of the
                    // process end before this activity finishes.
                    ActivityStackManager.getInstance().finishAllActivity();

                    MobclickAgent.onKillProcess(this);
                    finish();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(MainFrameAct.this, R.string.press_again_exit, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void updateBadge(int id, int num, boolean isChange) {
        // num is negated before it reaches the badge. Example: isChange true with num 3 sends -3,
        // and num 0 or less hides the badge; isChange false always sends -num, so 0 sends 0 and -2
        // sends 2.
        if (isChange) {
            if (num > 0) {
                setBadgeNumber(id, -num);
            } else {
                dismissBadge(id);
            }
        } else {
            setBadgeNumber(id, -num);
        }
    }


    @Override
    public void showNetworkDialog() {
        // Any earlier dialog is dismissed and dropped first, so only one network dialog exists;
        // the new one is built on whichever activity is on top of the stack, and nothing is shown
        // if that activity is null or finishing.
        dismissDialog();
        dialog = null;
        final Activity activity = ActivityStackManager.getInstance().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            // Header, tip text and footer come from separate DialogView instances and are added to
            // ll_content in that order.
            View header = new DialogView(this).getHeaderView(true, null, false, R.drawable.int_elastic);
            View content = new DialogView(this).getContentView(getString(R.string.network_not_connected_tip), true);
            View footer = new DialogView(this).getFooterView(true, false, true, "", "", getString(R.string.sure));

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.a(true);
            View layout = View.inflate(context, R.layout.layout_common_dialog, null);
            LinearLayout llContent = (LinearLayout) layout.findViewById(R.id.ll_content);
            llContent.setBackgroundResource(R.drawable.bg_elastic);
            llContent.addView(header);
            llContent.addView(content);
            llContent.addView(footer);
            builder.b(layout);

            dialog = builder.b();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

            // neutral_btn is looked up in the inflated layout that holds the footer added above,
            // and it dismisses the dialog only if the dialog is still showing.
            View neutralBtn = layout.findViewById(R.id.neutral_btn);
            neutralBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void dismissDialog() {
        // Leaves the field set; isDialogShowing still turns false afterwards through isShowing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void handlePush(PushMessage message, String body) {
        // A non-empty url takes priority over the module field: the user id and school code are
        // appended and the page opens in CommonWebViewAct.
        String url = message.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Example: "page" becomes "page?userid=U&school=S", while "page?a=1" becomes
            // "page?a=1&userid=U&school=S".
            if (url.contains("?")) {
                url = url + "&userid=" + userInfo.getUserId() + "&school=" + userInfo.getSchoolCode();
            } else {
                url = url + "?userid=" + userInfo.getUserId() + "&school=" + userInfo.getSchoolCode();
            }
            CommonWebViewAct.start(this, url, getString(R.string.app_title), false);
        } else {
            // Only the HOMEWORK module is handled; a module value that maps to null, or any other
            // module, does nothing.
            AppModuleEnum module = AppModuleEnum.get(message.getModule());
            if (module != null) {
                switch (module) {
                    case HOMEWORK:
                        PushMessageHomework homeworkPush = null;
                        // A body that fails to parse is ignored and leaves homeworkPush null, so
                        // no navigation happens.
                        try {
                            homeworkPush = JSON.parseObject(body, PushMessageHomework.class);
                        } catch (Exception e) {
                        }
                        if (homeworkPush != null) {
                            // workCategory 7, or any other category without a target id, returns
                            // to this activity and selects bottom item 1; a non-empty targetId
                            // opens PublishedMissionDetailAct instead.
                            if (homeworkPush.getWorkCategory() == 7) {
                                if (bnve != null) {
                                    ActivityStackManager.getInstance().backToActivity(MainFrameAct.class);
                                    bnve.setCurrentItem(1);
                                }
                            } else {
                                if (!StringUtils.isEmpty(homeworkPush.getTargetId())) {
                                    PublishedMissionDetailAct.startActivity(MainFrameAct.this, homeworkPush.getTargetId(), null);
                                } else {
                                    if (bnve != null) {
                                        ActivityStackManager.getInstance().backToActivity(MainFrameAct.class);
                                        bnve.setCurrentItem(1);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private boolean isDialogShowing() {
        // Returns false while no dialog has been built yet.
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);

        // onClickLeftCtv() opens MyInfoAct and onClickRightCtv() opens MessageAct, both only while
        // tab 0 is selected; the title and second right callbacks do nothing.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                if (bnve.getCurrentItem() == 0)
                    MyInfoAct.start(MainFrameAct.this);
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                if (bnve.getCurrentItem() == 0)
                    MessageAct.start(MainFrameAct.this);
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }


    /**
     * 为不同的标签页设置标题栏样式
     *
     * @param id
     */
    private void setupTab(int id) {
        // Each case restyles titleBar for one tab and creates that tab's badge the first time the
        // tab is selected; unread messages are synced after any id, even one that matches no case.
        switch (id) {
            case R.id.i_tab_kn:
                titleBar.setVisibility(View.VISIBLE);
                int size = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_avatar);
                // The avatar request is sized to nav_titlebar_avatar pixels in both dimensions and
                // decoded as RGB_565.
                final RequestOptions opts = new RequestOptions().bitmapTransform(new l())
                        .u()
                        .h(R.drawable.circle_head_student)
                        .f(R.drawable.circle_head_student)
                        .diskCacheStrategy(DiskCacheStrategy.a)
                        .override(size, size)
                        .format(DecodeFormat.PREFER_RGB_565);
                // The avatar becomes titleBar's left drawable whenever Glide delivers it,
                // independently of the text styling applied below.
                Glide.with(this).load(userInfo.getAvatar()).apply(opts).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        titleBar.setLeftDrawable(resource);
                    }
                });

                // The in-class tab uses the taller nav_titlebar_height_home; the homework tab
                // resets the height to nav_titlebar_height, and the me tab sets it to 0 with the
                // bar gone.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_height_home);
                titleBar.setLayoutParams(layoutParams);

                titleBar.hiddenTitleCtv();
                titleBar.setLeftText(userInfo.getTrueName());
                titleBar.setLeftCtvMaxWidth(CommonUtils.dp2px(this, 250.0f));
                titleBar.getLeftCtv().setTextSize(20);
                titleBar.getLeftCtv().setTextColor(ResourceUtil.getColor(this, R.color.black));
                titleBar.getLeftCtv().setCompoundDrawablePadding(CommonUtils.dp2px(this, 10.0f));
                titleBar.getLeftCtv().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                titleBar.setRightDrawable(R.drawable.klxt_nav_notice);
                // Badges are created lazily, so setBadgeNumber and dismissBadge ignore a tab's
                // counts until that tab has been selected once; the offsets 38 and 2 and the
                // padding 6 are in dp.
                if (knBadge == null) {
                    knBadge = new QBadgeView(this)
                            .bindTarget(bnve.getBottomNavigationItemView(0))
                            .setGravityOffset(38, 2, true).setBadgePadding(6, true)
                            .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                @Override
                                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                }
                            });
                }
                break;

            case R.id.i_tab_zy:
                // The title badge is hidden when the homework tab is chosen; updateTitleBadge
                // shows it again only while tab 0 is current.
                titleBadge.hide(false);
                titleBar.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_height);
                titleBar.setLayoutParams(layoutParams2);

                titleBar.setTitleText(R.string.tab_zy);
                titleBar.hiddenLeftCtv();
                titleBar.hiddenRightCtv();

                if (zyBadge == null) {
                    zyBadge = new QBadgeView(this)
                            .bindTarget(bnve.getBottomNavigationItemView(1))
                            .setGravityOffset(38, 2, true).setBadgePadding(6, true)
                            .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                @Override
                                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                }
                            });
                }
                break;

            case R.id.i_tab_wd:
                titleBar.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                layoutParams3.height = 0;
                titleBar.setLayoutParams(layoutParams3);

                if (wdBadge == null) {
                    wdBadge = new QBadgeView(this)
                            .bindTarget(bnve.getBottomNavigationItemView(hasHomework ? 2 : 1))
                            .setGravityOffset(38, 2, true).setBadgePadding(6, true)
                            .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                @Override
                                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                }
                            });
                }
                break;
        }
        AppUtil.syncModuleUnreadMessage(context);
    }

    /**
     * 封装Fragment到内容容器
     *
     * @param savedInstanceState
     */
    private void initFragments(Bundle savedInstanceState) {
        // Fragments and menu items have to line up: without homework the i_tab_zy item is removed,
        // so the two remaining items match the two fragments.
        fragments.add(InClassFragment.newInstance());
        if (hasHomework) {
            fragments.add(HomeworkFragment.newInstance());
        } else {
            bnve.getMenu().removeItem(R.id.i_tab_zy);
        }
        fragments.add(MeFragment.newInstance());
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // setLocked(true) is applied, and the offscreen limit equals the page count, so every
        // fragment stays loaded.
        viewPager.setLocked(true);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        bnve.setIconSize(28, 28);
        bnve.setupWithViewPager(viewPager);
        // Every selection is routed through setupTab and returns true, so the tapped item is
        // displayed as selected.
        bnve.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                setupTab(item.getItemId());
                return true;
            }
        });

        // Tab 0 is selected only after the selection listener is attached.
        bnve.setCurrentItem(0);
    }


    /**
     * 设置标签数字
     *
     * @param id  页面id
     * @param num 数字
     */
    private void setBadgeNumber(int id, int num) {
        // Only the in-class and homework badges are handled; other ids, i_tab_wd included, are
        // ignored, as is a badge not yet created.
        switch (id) {
            case R.id.i_tab_kn:
                if (knBadge != null) knBadge.setBadgeNumber(num);
                break;

            case R.id.i_tab_zy:
                if (zyBadge != null) zyBadge.setBadgeNumber(num);
                break;
        }
    }

    /**
     * 消除指定标签未读消息数量展示
     *
     * @param id
     */
    private void dismissBadge(int id) {
        // Covers the same ids as setBadgeNumber; hide(true) animates, unlike the hide(false) calls
        // used for titleBadge.
        switch (id) {
            case R.id.i_tab_kn:
                if (knBadge != null) knBadge.hide(true);
                break;

            case R.id.i_tab_zy:
                if (zyBadge != null) zyBadge.hide(true);
                break;
        }
    }

    /**
     * 初始化Title消息提示
     *
     * @return
     */
    private Badge initTitleBadge() {
        // titleBadge starts with empty text and is bound to titleBar at an offset of 10 and 20 dp;
        // its drag listener does nothing.
        titleBadge = new QBadgeView(this)
                .setBadgeText("")
                .setGravityOffset(10, 20, true)
                .bindTarget(titleBar)
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    }
                });
        return titleBadge;
    }

    /**
     * 用于管理主页中将要展示的Fragment的适配器
     */
    private static class MainPagerAdapter extends android.support.v4.app.r {

        /**
         * This is the same list object as the activity's fragments field, so the activity's
         * additions are what the adapter counts.
         */
        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }
    }
}
