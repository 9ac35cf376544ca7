/*
 * Hosts the student app's main screen: a locked ViewPager of up to four tab fragments, driven by a
 * BottomNavigationViewEx. The home fragment comes from a route, and the homework, topic and
 * account fragments come from the injected services. On creation the activity reads the user info
 * for MainFramePresenter, injects the services, builds the pager, then passes the launch intent to
 * the presenter and loads main data; a new intent repeats those last two steps after a login
 * check. The presenter calls back through the HomeView methods, which mostly open
 * MedalDialogManager popups, tab badges or homework service pages. Activity results handle scanned
 * URLs and returns from location-permission requests, and back must be pressed twice to exit.
 */
package com.elbevik.app.klxt.student.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.CommonConfig;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.ActivityADAtom;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;
import com.elbevik.app.klxt.student.main.model.PushMessage;
import com.elbevik.app.klxt.student.main.model.PushMessageHomework;
import com.elbevik.app.klxt.student.main.model.ScoreMedalDto;
import com.elbevik.app.klxt.student.main.model.UserSignScore;
import com.elbevik.app.klxt.student.main.model.UserVipTipAtom;
import com.elbevik.app.klxt.student.main.view.adapter.VpAdapter;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.elbevik.app.library.baseui.view.QRCodeScanAct;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import app.main.HomeContract;
import app.main.MainFramePresenter;

import app.ui.dialog.MedalDialogManager;

import app.constant.ModuleType;
import app.constant.PageType;
import app.constant.TaskType;

import app.share2.ShareConfigProvider;

import app.data.AppPrefs;
import app.data.DialogHelper;
import app.data.ShareConfig;
import app.data.StatisticsReporter;
import app.data.UserStore;

import app.constants.AppConstants;

import app.inject.RouterNavigator;

import app.update.UpdateAgent;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import app.log2.LogDurationTracker;

import appinit.UmengInitializer;

import listener.DayTaskActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import app.api.ApiClient;
import app.network.ApiCallback;
import session.SessionManager;
import badge.BadgeUtil;

public class MainFrameAct extends BaseAppActivity<MainFramePresenter> implements HomeContract.HomeView {
    // Back must be pressed twice within this interval to exit
    public static final long EXIT_INTERVAL_MS = 2000L;

    @BindView(R.id.bnve)
    public BottomNavigationViewEx bnve;

    @BindView(R.id.vp)
    public HackyViewPager vp;

    @Autowired
    public AccountService accountService;

    @Autowired
    public HomeworkService homeworkService;

    @Autowired
    public TopicService topicService;

    @Autowired
    public ClassroomService classroomService;

    /**
     * Tab fragments in pager order. It has four entries only when the home route and all three
     * services resolved, and createUnreadBadge uses that size to pick badge offsets. onDestroy
     * clears it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Shared by every popup path. onKeyDown and onStop dismiss its current dialog, and onDestroy
     * releases it.
     */
    public MedalDialogManager popupHelper = new MedalDialogManager();
    /**
     * Read in createPresenter and read again in refreshHomeData. Supplies the user id and school
     * code for URLs, presenter calls and the game parameter.
     */
    public UserInfo userInfo;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always toasts, because the current time minus 0 is far above EXIT_INTERVAL_MS.
     */
    public long lastBackPressTime = 0;

    /**
     * CLEAR_TOP removes activities stacked above an existing instance, and NEW_TASK allows a
     * non-activity context to start it. The bundle is nested under "bundle" only when it is
     * non-null, while actionType is always put, so the intent always carries it.
     */
    public static void start(Context context, Bundle bundle, int actionType) {
        Intent intent = new Intent(context, MainFrameAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        intent.putExtra("actionType", actionType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.main_act_main_frame;
    }

    public int getStatusBarHeight() {
        return 0;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Umeng is given a provider object whose getConfig builds the share parameters from
     * ShareConfig each time it is called. Any exception is printed and swallowed, so an SDK
     * failure does not abort initView.
     */
    public final void initSdk() {
        try {
            UmengInitializer.getInstance().init(getApplication(), new ShareConfigProvider() {
                @Override
                public app.share2.ShareConfig getConfig() {
                    return ShareConfig.getInstance().buildShareParams();
                }
            }, CommonConfig.isDebugEnv());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MainFramePresenter createPresenter() {
        // Caches the user info on this activity and passes the same reference to the presenter
        // along with this activity as both context and view.
        userInfo = UserStore.getUserInfo(mAppContext);
        return new MainFramePresenter(this, this, userInfo);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection comes first so the service fields are set before initViewPager asks them for
        // fragments. A null service only drops its tab.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        initViewPager(savedInstanceState);
        // The presenter receives the launch intent before loading main data. onNewIntent repeats
        // the same pair for each later intent.
        getPresenter().onIntentReceived(getIntent());
        getPresenter().loadMainData();
        initSdk();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1025, a successful non-null result is read as a string under
        // QRCodeScanAct.resultKey; an empty string ends handling.
        if (requestCode == 1025) {
            if (data != null && resultCode == RESULT_OK) {
                String temp = data.getStringExtra(QRCodeScanAct.resultKey);
                if (StringUtils.isEmpty(temp)) {
                    return;
                }

                try {
                    // If decoding fails, temp keeps its raw value and handling continues with it.
                    temp = URLDecoder.decode(temp, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Only strings that start with "http" are acted on; any other scanned text is
                // dropped silently.
                if (temp.startsWith("http") || temp.startsWith("https")) {
                    if (temp.contains("action=goh5")) {
                        // Everything after the first "url=" becomes the target, so a string ending
                        // in "action=goh5&url=X" yields X.
                        String url = temp.substring(temp.indexOf("url=") + 4);
                        String replaceUrl = url;
                        // the user id goes only to the app's own servers (CommonConfig's addresses), not to any scanned site
                        String host = Uri.parse(url).getHost();
                        // The host comparison ignores case. A url with no parsable host gives
                        // null, which skips substitution and leaves the placeholder in place.
                        if (url.contains("{userid}") && host != null && (host.equalsIgnoreCase(Uri.parse(CommonConfig.RAT_BASE_URL).getHost())
                                || host.equalsIgnoreCase(Uri.parse(CommonConfig.TRANSPORT_BASE_URL).getHost()))) {
                            // replace substitutes every occurrence of the placeholder, not just
                            // the first.
                            replaceUrl = url.replace("{userid}", UserStore.getUserId(mAppContext));
                        }
                        // Both branches open the page through submitHomework with empty extra
                        // strings and a false final flag. Nothing happens if the service was not
                        // injected.
                        if (homeworkService != null && !StringUtils.isEmpty(replaceUrl)) {
                            homeworkService.submitHomework(MainFrameAct.this, replaceUrl, "", "", false);
                        }
                    } else {
                        if (homeworkService != null && !StringUtils.isEmpty(temp)) {
                            homeworkService.submitHomework(MainFrameAct.this, temp, "", "", false);
                        }
                    }
                }
            }
        } else if (requestCode == 16061) {
            // For request 16061, the presenter state is reset only when all location permissions
            // are now held. EasyPermissions.hasPermissions requires every listed permission.
            if (EasyPermissions.hasPermissions(mAppContext, AppConstants.LOCATION_PERMISSIONS)) {
                getPresenter().resetState();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the fragment references and releases the popup manager before the base teardown
        // runs.
        hideLoading();
        fragments.clear();
        popupHelper.release();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        // Without a valid login, the user is sent to registration (when the account service
        // exists) and this screen closes; the intent never reaches the presenter.
        if (!UserStore.isLoginValid(mAppContext)) {
            if (accountService != null) {
                accountService.openRegister(MainFrameAct.this);
            }
            finish();
            return;
        }
        getPresenter().onIntentReceived(intent);
        getPresenter().loadMainData();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().copyText(userInfo.getUserId());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1004) {
            // The reset runs only when the granted list is as long as the full location-permission
            // set, so a partial grant does nothing.
            if (perms.size() == AppConstants.LOCATION_PERMISSIONS.length) {
                getPresenter().resetState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When DensityUtils.isResumeBlocked reports true, resume neither shows the next medal
        // dialog nor calls copyText. Confirming a medal dialog opens the homework page.
        if (!DensityUtils.isResumeBlocked(this)) {
            popupHelper.showNextMedal(this, new MedalDialogManager.DialogActionListener() {
                @Override
                public void onConfirm() {
                    openHomeworkPage();
                }
            });
            getPresenter().copyText(userInfo.getUserId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // showEmptyState dismisses any open popup dialog when the screen stops.
        showEmptyState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press first dismisses the current popup. A second press 1500 ms after the
            // first is under EXIT_INTERVAL_MS and exits: it uploads the tracked duration, clears
            // the session, notifies Umeng and finishes. A press 2500 ms after the first only
            // refreshes lastBackPressTime and toasts again.
            popupHelper.dismissDialog();
            if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL_MS) {
                LogDurationTracker.getInstance().startTracking(AppPrefs.getCurrentTimeMillis(mAppContext));
                LogDurationTracker.getInstance().stopAndUpload();
                SessionManager.getInstance().clear();
                MobclickAgent.onKillProcess(MainFrameAct.this);
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.common_press_again_exit, Toast.LENGTH_SHORT).show();
            }
            // Back is always consumed here, so the base class never handles it.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void setBottomNavVisible(boolean visible) {
        bnve.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPushMessage(PushMessage pushMessage, String pushJson) {
        // A non-empty URL takes priority over the module. The user id and school code are appended
        // with "&" when the URL already has a query, otherwise with "?": "p?a=1" becomes
        // "p?a=1&userid=U&school=S". The page then opens through publishHomework under the app
        // title.
        String pushUrl = pushMessage.getUrl();
        if (!TextUtils.isEmpty(pushUrl)) {
            pushUrl = pushUrl.contains("?") ? pushUrl + "&userid=" + userInfo.getUserId() + "&school=" + userInfo.getSchoolCode() : pushUrl + "?userid=" + userInfo.getUserId() + "&school=" + userInfo.getSchoolCode();
            if (homeworkService != null && !StringUtils.isEmpty(pushUrl)) {
                homeworkService.publishHomework(MainFrameAct.this, pushUrl, getString(R.string.common_app_title), "", true, true, "", "");
            }
            return;
        }
        // Without a URL, the module decides the action, and an unknown module is ignored.
        ModuleType type = ModuleType.get(pushMessage.getModule());
        if (type == null) {
            return;
        }
        switch (type) {
            case HOMEWORK:
                PushMessageHomework message = null;
                try {
                    // The raw push JSON is parsed again as the homework-specific type. A parse
                    // error is logged and, like a null result, ends handling without selecting a
                    // tab.
                    message = JSON.parseObject(pushJson, PushMessageHomework.class);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
                if (message == null) {
                    return;
                }
                int workCategory = message.getWorkCategory();
                // With a target id, category 7 opens the review, 8 opens submit and 1 to 4 open
                // the stats. Without a target id, 7 opens the review with an empty id and 4 opens
                // the list. Any other category goes to this screen through SessionManager, but
                // only while bnve is bound.
                if (!StringUtils.isEmpty(message.getTargetId())) {
                    if (workCategory == 7) {
                        if (homeworkService != null) {
                            homeworkService.openHomeworkReview(this, message.getTargetId());
                        }
                    } else if (workCategory == 8) {
                        if (homeworkService != null) {
                            homeworkService.openHomeworkSubmit(this, message.getTargetId(), true);
                        }
                    } else if (workCategory == 4
                            || workCategory == 1
                            || workCategory == 3
                            || workCategory == 2
                            ) {
                        if (homeworkService != null) {
                            homeworkService.openHomeworkStats(this, message.getTargetId(), null);
                        }
                    } else {
                        if (null != bnve) {
                            SessionManager.getInstance().goTo(MainFrameAct.class);
                        }
                    }
                } else {
                    if (workCategory == 7) {
                        if (homeworkService != null) {
                            homeworkService.openHomeworkReview(this, "");
                        }
                    } else if (workCategory == 4) {
                        if (homeworkService != null) {
                            homeworkService.openHomeworkList(this);
                        }
                    } else {
                        if (null != bnve) {
                            SessionManager.getInstance().goTo(MainFrameAct.class);
                        }
                    }
                }
                // Every homework branch that reaches here, fallbacks included, ends by selecting
                // the i_tab_zy item.
                showUnreadCount(R.id.i_tab_zy);
                break;
            // Moves to this screen in the session, restarts it with no bundle and actionType 0,
            // then selects the i_tab_kn item.
            case MAIN_FRAME:
                SessionManager.getInstance().goTo(MainFrameAct.class);
                start(this, null, 0);
                showUnreadCount(R.id.i_tab_kn);
                break;
        }
    }

    @Override
    public void showVipTip(UserVipTipAtom userVipTipAtom) {
        int iDay = userVipTipAtom.getIDay();
        // The dialog receives the tip's day count. Confirming records the VIP_Renew event, then
        // opens the stored VIP URL through submitHomework with the final flag true.
        popupHelper.showVipTipDialog(this, iDay, new MedalDialogManager.DialogActionListener() {
            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(MainFrameAct.this, "VIP_Renew");
                if (homeworkService != null) {
                    homeworkService.submitHomework(MainFrameAct.this, UserStore.getVipUrl(mAppContext), "", "", true);
                }
                if (homeworkService != null) {
                    String waitUrl = UserStore.getVipUrl(mAppContext);
                    if (!StringUtils.isEmpty(waitUrl)) {
                        homeworkService.submitHomework(MainFrameAct.this, UserStore.getVipUrl(mAppContext), "", "", true);
                    }
                }
            }
        });
    }


    @Override
    public void showSignScores(boolean showDialog, int iDay, List<UserSignScore> dataList) {
        // A non-positive day count or a null list shows no dialog at all.
        if (iDay <= 0 || dataList == null) {
            return;
        }
        popupHelper.showSignDialog(this, showDialog, iDay, dataList, new MedalDialogManager.DialogActionListener() {
            @Override
            public void onConfirm() {
                // Confirming the sign dialog passes the user id to the presenter's showMessage.
                getPresenter().showMessage(userInfo.getUserId());
            }
        });
    }

    @Override
    public void showSignSuccess() {
        popupHelper.showNetworkErrorDialog();
    }

    @Override
    public void setTabBadge(@IdRes int resid, int number, boolean point) {
        // point selects dot mode, so number is used only when point is false.
        showUnreadBadge(resid, number, point);
    }

    @Override
    public void showUnreadCount(int itemId) {
        // Selects the bottom item with this id and then calls copyText. A lookup exception is
        // swallowed, and an id that is not in the menu does nothing.
        MenuItem menuItem = null;
        try {
            menuItem = bnve.getMenu().findItem(itemId);
        } catch (Exception e) {
        }
        if (menuItem != null) {
            bnve.setCurrentItem(bnve.getMenuItemPosition(menuItem));
            getPresenter().copyText(userInfo.getUserId());
        }
    }

    public void performPermissionRequest(int requestCode) {
        // Only 1009 (storage permissions) and 1004 (location permissions) are recognised, and any
        // other code is ignored. Grants for 1004 come back through onPermissionsGranted.
        if (requestCode == 1009) {
            performCodeWithPermission(getString(R.string.common_permission_app_storage), 1009, AppConstants.STORAGE_PERMISSIONS);
        } else if (requestCode == 1004) {
            performCodeWithPermission(getString(R.string.common_permission_app_location), 1004, AppConstants.LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void showEmptyState() {
        popupHelper.dismissDialog();
    }

    /** The main frame has no total-score view (the Me tab shows the credits), so it shows nothing here. */
    @Override
    public void showScore(int totalScore) {
    }

    @Override
    public void showDayTasks(List<MultiItemEntity> multiItemEntities) {
        // Fast repeat clicks are dropped by ClickUtils. Otherwise the presenter updates the item
        // first, and handleTaskItemClick then routes the click.
        final DayTaskActionListener listener = new DayTaskActionListener() {
            @Override
            public void onTaskClick(DayTaskItemVo vo, CommonFragmentDialog mTaskDialog) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                getPresenter().updateDayTaskItem(vo);
                handleTaskItemClick(vo, mTaskDialog);
            }
        };
        popupHelper.showDayTaskDialog(this, multiItemEntities, listener);
    }

    @Override
    public void showSignCount(int count) {
        BadgeUtil.setBadgeCount(mAppContext, count);
    }

    @Override
    public void showActivityAd(ActivityADAtom activityADAtom, String imageUrl, final String targetUrl) {
        // The activity name is read before the dialog opens so the click report can name it.
        final String activityName = activityADAtom.getActivityName();
        popupHelper.showActivityDialog(this, imageUrl, targetUrl, new MedalDialogManager.DialogActionListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the target through publishHomework only when the service and
                // the URL are both present. It then logs the Umeng event and module visit and
                // sends a server report whose callbacks ignore every outcome.
                if (homeworkService != null && !StringUtils.isEmpty(targetUrl)) {
                    homeworkService.publishHomework(MainFrameAct.this, targetUrl, "", "", true, true, "", "");
                }
                MobclickAgent.onEvent(MainFrameAct.this, "Popimage_ClickNum");
                StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_POP_IMAGE_CLICK);
                ApiClient.getInstance().reportPopClick(TAG, UserStore.getUserId(mAppContext), activityName, "pop", new ApiCallback<ApiResponseInfo<String>>() {
                    @Override
                    public void onResponse(ApiResponseInfo<String> xmlApiResponseInfo) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, String exceptionMessage) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    @Override
    public void refreshHomeData() {
        // Only this activity's reference is replaced, so later URL building and game parameters
        // use the fresh values.
        userInfo = UserStore.getUserInfo(mAppContext);
    }

    @Override
    public void showMedalScore(ScoreMedalDto scoreMedalDto) {
        if (scoreMedalDto == null) {
            return;
        }
        // The classroom is visible only when isSign equals 1, and a null isSign leaves visibility
        // untouched. The medal dialogs show either way.
        if (classroomService != null && scoreMedalDto.getIsSign() != null) {
            classroomService.setClassroomVisible(scoreMedalDto.getIsSign() == 1);
        }
        popupHelper.showMedalDialogs(this, scoreMedalDto, new MedalDialogManager.DialogActionListener() {
            @Override
            public void onConfirm() {
                openHomeworkPage();
            }
        });
    }

    @Override
    public void showNotice(UpdateAgent syncAgent) {
        DialogHelper.showUpdateDialog(this, getSupportFragmentManager(), syncAgent);
    }

    public final void initViewPager(Bundle savedInstanceState) {
        // Tab order is home, homework, topic, account. Each piece that cannot be resolved is
        // logged and skipped, which shortens the list.
        Object object = ARouter.getInstance().build("/tbkt/HomePageFragment").navigation();
        Fragment homePageFragment = null;
        if (object != null) {
            homePageFragment = (Fragment) object;
        }
        if (homePageFragment != null) {
            fragments.add(homePageFragment);
        } else {
            Log.d(TAG, "MainFrameAct add inClassFragment error");
        }
        if (homeworkService != null) {
            fragments.add(homeworkService.getHomeworkListFragment());
        } else {
            Log.d(TAG, "MainFrameAct add MistakebookFragment error");
        }
        if (topicService != null) {
            fragments.add(topicService.getTopicFragment());
        } else {
            Log.d(TAG, "MainFrameAct add TopicListFragment error");
        }

        if (accountService != null) {
            fragments.add(accountService.getAccountFragment());
        } else {
            Log.d(TAG, "MainFrameAct add MeFragment error");
        }

        VpAdapter viewPagerAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(viewPagerAdapter);
        vp.setLocked(true);
        // An offscreen limit equal to the page count keeps every tab fragment alive once it has
        // been created.
        vp.setOffscreenPageLimit(viewPagerAdapter.getCount());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Each selected page reports its PageType. Pages 1 to 3 also post event 83 with
                // true on RxBus, while page 0 does not, and any position past 3 reports INDEX.
                PageType pageType = PageType.INDEX;
                switch (position) {
                    case 0:
                        pageType = PageType.INDEX;
                        break;
                    case 1:
                        pageType = PageType.COULD;
                        RxBus.getInstance().post(83, true);
                        break;
                    case 2:
                        pageType = PageType.DISCOVER;
                        RxBus.getInstance().post(83, true);
                        break;
                    case 3:
                        pageType = PageType.MEMODEL;
                        RxBus.getInstance().post(83, true);
                        break;
                }
                StatisticsReporter.reportModuleVisit(mAppContext, pageType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        // A null tint list keeps the icons in their own colours instead of tinting them.
        bnve.setItemIconTintList(null);
        bnve.setTextVisibility(true);
        bnve.setSmallTextSize(12f);
        bnve.setLargeTextSize(13f);
        bnve.setIconSize(28f, 28f);
        // Linking to the pager keeps the bar selection and the current page in step. The first
        // page's INDEX visit is reported directly here.
        bnve.setupWithViewPager(vp);
        bnve.setCurrentItem(0);
        StatisticsReporter.reportModuleVisit(mAppContext, PageType.INDEX);
    }

    public final Badge createUnreadBadge(View view, boolean point) {
        // The horizontal offset is 25 for a dot and 12 for a number when there are four tabs, or
        // 35 for a dot and 25 for a number otherwise. The vertical offset 2 and the padding 6 are
        // given in dp because of the true flags.
        int gravity = 25;
        if (fragments.size() == 4) {
            gravity = point ? 25 : 12;
        } else {
            gravity = point ? 35 : 25;
        }
        return new QBadgeView(this).bindTarget(view).setGravityOffset(gravity, 2, true).setBadgePadding(6, true);
    }

    public final void showUnreadBadge(int itemId, int count, boolean point) {
        MenuItem menuItem = null;
        View view = null;
        try {
            menuItem = bnve.getMenu().findItem(itemId);
            if (menuItem != null) {
                view = bnve.getBottomNavigationItemView(bnve.getMenuItemPosition(menuItem));
            }
        } catch (Exception e) {
        }
        if (view == null) {
            return;
        }
        // The badge is cached in the item view's tag, so it is built once per item with the
        // offsets chosen on the first call. Later calls with a different point flag reuse it.
        Badge unreadBadge = (Badge) view.getTag();
        if (unreadBadge == null) {
            unreadBadge = createUnreadBadge(view, point);
            view.setTag(unreadBadge);
        }
        // A count of zero or less hides the badge even in dot mode. Otherwise it shows either the
        // number or empty text, which gives a dot.
        if (count <= 0) {
            unreadBadge.hide(true);
        } else {
            if (!point) {
                unreadBadge.setBadgeNumber(count);
            } else {
                unreadBadge.setBadgeText("");
            }
        }
    }

    public final void handleTaskItemClick(DayTaskItemVo vo, CommonFragmentDialog mTaskDialog) {
        // okNum and maxNum both equal to -1 mark an item that only posts RxBus event 82 and closes
        // the dialog, without involving the presenter.
        if (vo.getOkNum() == -1 && vo.getMaxNum() == -1) {
            RxBus.getInstance().post(82, true);
            if (mTaskDialog != null) {
                mTaskDialog.dismiss();
            }
            return;
        }
        // Finished tasks go to the presenter's showDialog with the dialog left open. Unfinished
        // ones close it first and then route by TaskType: the manor game, the i_tab_fx tab for
        // topic tasks, the presenter dialog for FINISHALLTASK, or else RxBus event 88 with the
        // medal type.
        if (vo.isFinished()) {
            getPresenter().showDialog(vo.getMedalType(), mTaskDialog);
        } else {
            if (mTaskDialog != null) {
                mTaskDialog.dismiss();
            }
            TaskType taskType = TaskType.getEnumValue(vo.getMedalType());
            switch (taskType) {
                case GOHOUSE:
                    openManorGame();
                    break;
                case PUBLISHTOPIC:
                case TOPICZAN:
                    showUnreadCount(R.id.i_tab_fx);
                    break;
                case FINISHALLTASK:
                    getPresenter().showDialog(vo.getMedalType(), mTaskDialog);
                    break;
                default:
                    RxBus.getInstance().post(88, vo.getMedalType());
                    break;
            }
        }
    }

    public final void openHomeworkPage() {
        // Both medal-dialog confirm paths end here and open the URL from
        // UserStore.getFlowerNurseryUrl with the final flag true.
        homeworkService.submitHomework(MainFrameAct.this, UserStore.getFlowerNurseryUrl(), "", "", true);
    }

    public final void openManorGame() {
        // The parameter is "Manor|<userId>|1" when isMail is true and "...|2" otherwise, so user
        // 42 who is not mail gives "Manor|42|2".
        String param = String.format("Manor|%s|%s", userInfo.getUserId(),
                userInfo.isMail() ? 1 : 2);
        ARouter.getInstance().build("/tbkt/GameActivity").withString("param", param).navigation();
    }
}
