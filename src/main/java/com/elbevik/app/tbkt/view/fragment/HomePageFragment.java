/*
 * Shows the home page as a web page inside a WebView and links it both ways to native screens,
 * analytics and the ClassRoomPresenter. initView injects the router services, starts data loading
 * and sets the page address. When a load finishes the fragment sends apiReady, and when the page
 * replies with webReady it sets bridgeReady and pushes user info, banners, grade and the task
 * badge. Presenter callbacks such as showEmpty, showRedDot, setReadStatus and showVipInfo store
 * data in fields and call a push method, which does nothing until bridgeReady is true, so early
 * data is sent at webReady instead. Page events go to the injected services, and visitors are sent
 * to login for most actions.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.common.router.provider.TopicService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.InClassAd;
import com.elbevik.app.tbkt.model.MainContentAtom;
import com.elbevik.app.tbkt.widget.GradeSelectLayout;
import com.umeng.analytics.MobclickAgent;

import app.analytics.EventAnalytics;
import app.constant.GameEnum;
import app.constant.PageType;
import app.constant.TaskType;
import app.data.MediaUtils;
import app.data.StatisticsReporter;
import app.data.ToastUtils;
import app.data.UserStore;
import app.data.WebViewBridge;
import app.glide.util.GlideCacheUtils;
import app.inject.RouterNavigator;
import app.lesson.ClassRoomContract;
import app.lesson.ClassRoomPresenter;
import app.ui.util.DateUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import app.callback.ResultCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ixdanix.IxdaNixManager;

import java.util.ArrayList;
import java.util.List;

import ad.AdType;

import bridge.BridgeHandler;
import bridge.JsCallback;

import com.alibaba.fastjson.JSONArray;
import json.JsonParams;
import json.JsonUtil;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import session.SessionManager;

/**
 * Registered under this route path. As a ClassRoomView, the presenter from getPresenter() calls
 * back into the show* and set* methods below.
 */
@Route(path = "/tbkt/HomePageFragment")
public class HomePageFragment extends CommonWebViewFragment<ClassRoomPresenter>
        implements ClassRoomContract.ClassRoomView, OnRefreshListener {

    public static int instanceCount;

    // ========================================================================
    // Injected services
    // ========================================================================

    @Autowired
    public AccountService accountService;
    @Autowired
    public TopicService topicService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public MessageService messageService;
    @Autowired
    public ZensadexService zensadexService;
    @Autowired
    public NordeRiaService nordeRiaService;
    @Autowired
    public MainService mainService;

    @Autowired
    public ClassroomService classroomService;

    /**
     * Read from UserStore in createPresenter, refreshList and showVipInfo. pushUserInfo and
     * refreshData read it, so it must be loaded before either of them runs.
     */
    public UserInfo userInfo;
    /**
     * Set by openAppAtom as subject, a pipe and the app name. For example, subject 2 and name
     * "Quiz" give "2|Quiz". It is then passed on to the services that open the app.
     */
    public String currentAppLabel;
    public WebViewBridge webViewBridge;
    /**
     * The list-type 1 item taken from the presenter's content list in showEmpty. Its ads are the
     * banners sent by pushBanners and searched by openBannerByTitle.
     */
    public MainContentAtom mainContent;

    /**
     * Stays at -1 until showVipInfo stores the status reported by the presenter.
     */
    public int vipState = -1;
    /**
     * Expiry as epoch milliseconds from DateUtils.parseDate(...).getTime(). It stays 0 until
     * showVipInfo runs and is sent to the page as "expired".
     */
    public long payExpiredTime = 0;
    /**
     * Bound to the main looper, so the delayed closeRefresh call in hideLoading runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 1. It is replaced by the stored grade, by the server's current grade in
     * handleGradeContent, or by a pick in the grade dialog.
     */
    public int gradeCode = 1;
    /**
     * reddotCount and taskCount come from showRedDot and setReadStatus. The page only receives
     * their sum, so 2 and 3 are shown as 5.
     */
    public int reddotCount = 0;
    public int taskCount = 0;

    // ========================================================================
    // Event name constants
    // ========================================================================

    public final String webReadyEvent = "webReady";
    /**
     * Names from webReady through refreshForce are registered in initEvent as handlers the page
     * calls. Names from apiReady onward are sent to the page through callJavascript.
     */
    public final String openInfoEvent = "openInfo";
    public final String openVipEvent = "openVip";
    public final String openGradeEvent = "openGrade";
    public final String openBannerEvent = "openBanner";
    public final String openReportEvent = "openReport";
    public final String openTaskEvent = "openTask";
    public final String openSyncEvent = "openSync";
    public final String openModuleEvent = "openModule";
    public final String refreshIndexEvent = "refreshIndex";
    public final String setTabbarVisibleEvent = "setTabbarVisible";
    public final String openUrlEvent = "openUrl";
    public final String openLoginEvent = "openLogin";
    public final String openPurchaseEvent = "openPurchase";
    public final String refreshForceEvent = "refreshForce";
    public final String apiReadyEvent = "apiReady";
    public final String setSafeAreaEvent = "setSafeArea";
    public final String setUserInfoEvent = "setUserInfo";
    public final String setBannersEvent = "setBanners";
    public final String setGradeEvent = "setGrade";
    public final String closeRefreshEvent = "closeRefresh";
    public final String setTaskBadgeEvent = "setTaskBadge";

    /**
     * Cleared in onPageStartedHook and set by the first showContentOnPageLoad after it, so
     * apiReady is sent once per page load.
     */
    public boolean pageLoaded = false;
    public boolean apiReadySent = false;
    /**
     * Set only by the webReady handler and cleared by refreshForce. Every push* method returns
     * early while it is false.
     */
    public boolean bridgeReady = false;

    /**
     * Guards refreshForce. It starts true and is set false on the first forced refresh; nothing in
     * this class sets it back to true.
     */
    public boolean isRefreshing = true;

    // ========================================================================
    // Constructor
    // ========================================================================

    public HomePageFragment() {
    }

    // ========================================================================
    // Subject classroom navigation
    // ========================================================================

    public final void openSubjectClassroom(int subject) {
        String route;

        // Subject 2 maps to math and 3 to English. Any other value, including unknown ones, falls
        // to the Chinese route.
        if (subject == 2) {
            route = "/tbkt/math";
        } else if (subject == 3) {
            route = "/tbkt/english";
        } else {
            route = "/tbkt/chinese";
        }

        // The access check gets the current gradeCode along with the route and is skipped when no
        // ClassroomService is injected.
        if (classroomService != null) {
            classroomService.checkClassroomAccess(mActivity, gradeCode, route);
        }
        // Account data is reloaded after every subject tap, whether or not the classroom service
        // was called.
        getPresenter().loadAccount(accountService);
    }

    // ========================================================================
    // In-class app navigation
    // ========================================================================

    public final void openInClassApp(GameEnum gameEnum) {
        // Goes through the presenter's in-class ad list by numeric id, so nothing opens unless
        // that list holds an ad with the enum's value.
        openModuleById(gameEnum.getValue());
    }

    // ========================================================================
    // Ignored error codes
    // ========================================================================

    @Override
    public int[] getIgnoredErrorCodes() {
        return new int[]{0, 2, 2, 2, 2, 0, 2};
    }

    // ========================================================================
    // In-class app handler
    // ========================================================================

    public final void handleInClassApp(GameEnum gameEnum) {
        // A null enum returns at once, before the user is read.
        if (gameEnum == null) {
            return;
        }

        // Reads the stored user on every call instead of using the userInfo field.
        UserInfo currentUser = UserStore.getUserInfo(mAppContext);

        switch (gameEnum) {
            case INCLASS_TBKT_YW:
                currentUser.getUserId();
                break;
            case INCLASS_TBKT_SX:
                currentUser.getUserId();
                break;
            case INCLASS_TBKT_YY:
                currentUser.getUserId();
                break;
            case INCLASS_ZLDBP:
                currentUser.getUserId();
                currentUser.getAvatar();
                currentUser.getTrueName();
                currentUser.getUserGrede();
                break;
            case INCLASS_KS:
                // Opens the detail with currentAppLabel, which openAppAtom sets just before it
                // calls this method.
                if (zensadexService != null) {
                    zensadexService.openZensadexDetail(mActivity, currentAppLabel);
                }
                break;
            default:
                break;
        }

    }

    // ========================================================================
    // Grade selection dialog
    // ========================================================================

    public final void showGradeSelectDialog() {
        // The layout gets the current gradeCode before the dialog is built around it.
        GradeSelectLayout layout = new GradeSelectLayout(mActivity);
        layout.setSelectGradeCode(gradeCode);
        final CommonFragmentDialog fragmentDialog = CommonFragmentDialog.newInstance();
        // A bottom-anchored dialog, as wide as the screen, with a transparent background; touching
        // outside it cancels it.
        fragmentDialog.setContentView(layout)
                .setBackgroundResource(com.elbevik.app.tbkt.R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Only the close image is handled here. Grade picks go through the
                        // layout's own listener set below.
                        if (v.getId() == com.elbevik.app.tbkt.R.id.img_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(DensityUtils.getScreenWidth(mAppContext))
                .setOutCancel(true)
                .show(getFragmentManager());

        // The listener captures fragmentDialog so a pick can dismiss the dialog that holds the
        // layout.
        layout.setOnClickTermViewListener(new GradeSelectLayout.GradeSelectListener() {
            @Override
            public void onGradeSelected(final GradeAtom gradeAtom) {
                // First the presenter sends the new grade as a string, for example 3 becomes "3".
                // Then the field and store are updated, and the page is sent the new grade.
                getPresenter().updateGrade(UserStore.getUserId(mAppContext), gradeAtom.getGradeCode() + "");
                gradeCode = gradeAtom.getGradeCode();
                UserStore.saveSelectGrade(gradeCode);
                pushGrade();

                fragmentDialog.dismiss();

                // After the dialog closes, the grade manager is told of the change through a
                // callback that ignores its result.
                IxdaNixManager.getInstance(mAppContext)
                        .updateGradeCode(UserStore.getUserId(mAppContext), gradeCode, new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                            }
                        });
            }
        });

    }

    public final void openLoginPage() {
        // Visitors are routed to the register screen of AccountService; without that service
        // nothing happens.
        if (accountService != null) {
            accountService.openRegister(mActivity);
        }
    }

    @Override
    public void onVisibilityChanged(Boolean visible) {
        // The session is cleared on every visibility change, including becoming hidden. The main
        // activity is started only when the fragment becomes visible and a MainService exists.
        SessionManager.getInstance().clearSession();
        if (visible && mainService != null) {
            mainService.startMainActivity(mActivity, null, 0);
        }
    }

    public final void pushBanners() {
        // Needs both the page bridge and the list-type 1 item. If either is missing nothing is
        // sent, and webReady later calls this again.
        if (!bridgeReady || mainContent == null) {
            return;
        }

        JSONArray array = new JSONArray();
        // A null ad list still sends an empty array. Two ads produce two objects, each holding
        // only title and imgUrl.
        List<InClassAd> ads = mainContent.getOb();

        if (ads != null) {
            for (InClassAd ad : ads) {
                JsonParams p = new JsonParams();
                p.put("title", ad.getTitle());
                p.put("imgUrl", ad.getImgUrl());
                array.add(p);
            }
        }

        // The page receives the array as a JSON string, not as an object.
        callJavascript(setBannersEvent, JsonUtil.toJSONString(array));
    }

    public final void pushGrade() {
        if (!bridgeReady) {
            return;
        }

        JsonParams params = new JsonParams();
        // Sends the numeric grade with the display name the presenter gives for it.
        params.put("grade", gradeCode);
        params.put("name", getPresenter().getGradeName(gradeCode));
        callJavascript(setGradeEvent, JsonUtil.toJSONString(params));
    }

    public final void pushTaskBadge() {
        if (!bridgeReady) {
            return;
        }

        JsonParams params = new JsonParams();
        // A badge of zero is still sent, so the page can clear its count.
        params.put("num", reddotCount + taskCount);
        callJavascript(setTaskBadgeEvent, JsonUtil.toJSONString(params));
    }

    public final void pushUserInfo() {
        if (!bridgeReady) {
            return;
        }

        JsonParams params = new JsonParams();
        // The page gets user id, name, avatar and VIP flag from userInfo, expired from
        // payExpiredTime, and isTourist from the visitor flag in UserStore.
        params.put("userId", userInfo.getUserId());
        params.put("name", userInfo.getTrueName());
        params.put("avatar", userInfo.getAvatar());
        params.put("vip", userInfo.getVip());
        params.put("expired", payExpiredTime);
        params.put("isTourist", UserStore.isWhereFromVisitor(mAppContext));
        callJavascript(setUserInfoEvent, JsonUtil.toJSONString(params));
    }

    public final void updateBadge(View viewById, int value, boolean isWithoutNum) {
        // The badge is cached in the view's tag. The first call creates and binds it, and later
        // calls reuse it, so that tag must not hold anything else.
        Badge badge = (Badge) viewById.getTag();
        if (badge == null) {
            // The dot-only form is shifted 10 horizontally; the numbered form has no horizontal
            // shift. Both use a vertical offset of 5.
            badge = new QBadgeView(mActivity)
                    .setGravityOffset(isWithoutNum ? 10 : 0, 5, true)
                    .bindTarget(viewById);
            viewById.setTag(badge);
        }
        // Zero or negative values hide the badge. Otherwise it shows an empty dot or the number,
        // depending on isWithoutNum.
        if (value <= 0) {
            badge.hide(true);
        } else {
            if (isWithoutNum) {
                badge.setBadgeText("");
            } else {
                badge.setBadgeNumber(value);
            }
        }
    }

    // ========================================================================
    // Banner click - by title
    // ========================================================================

    public final void openBannerByTitle(String title) {
        // Without content or banner ads the tap is ignored.
        if (mainContent == null || mainContent.getOb() == null) {
            return;
        }
        for (InClassAd ad : mainContent.getOb()) {
            // Only the first ad whose title equals the tapped one is handled. An ad that needs
            // login sends visitors to the login page instead of opening it.
            if (title.equals(ad.getTitle())) {
                if (ad.isLogin() && UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                } else {
                    openBannerAd(ad);
                }
                return;
            }
        }
    }

    // ========================================================================
    // Module click - by id
    // ========================================================================

    public final void openModuleById(int appId) {
        // A linear search by id over the presenter's section ads. If no list is set or no id
        // matches, nothing opens.
        List<InClassAd> inClassAds = getPresenter().getInClassAds();
        if (inClassAds == null) {
            return;
        }
        for (InClassAd ad : inClassAds) {
            if (ad.getId() == appId) {
                showAd(ad);
                return;
            }
        }
    }

    @Override
    public void showAd(InClassAd ad) {
        // Copies the ad's app fields into an AppListAtom so banner, module and task taps all go
        // through openAppAtom.
        AppListAtom entity = new AppListAtom();
        entity.setAppIconUrl(ad.getAppIconUrl());
        entity.setAppName(ad.getAppName());
        entity.setId(ad.getId());
        entity.setSubject(ad.getSubject());
        entity.setAppUrl(ad.getAppUrl());
        entity.setIsMaintenance(ad.getIsMaintenance());
        entity.setAppType(ad.getAppType());
        openAppAtom(entity);
    }

    @Override
    public void showGradeCount(int gradeCount) {
    }

    // ========================================================================
    // JS bridge handler names
    // ========================================================================

    @Override
    public String getJsHandlerNamesText() {
        // Joins by pipe the same fifteen names that initEvent registers as handlers.
        return webReadyEvent + "|" + openInfoEvent + "|" + openVipEvent + "|" + openGradeEvent
                + "|" + openBannerEvent + "|" + openReportEvent + "|" + openTaskEvent
                + "|" + openSyncEvent + "|" + openModuleEvent + "|" + refreshIndexEvent
                + "|" + setTabbarVisibleEvent + "|" + openUrlEvent + "|" + openLoginEvent
                + "|" + openPurchaseEvent + "|" + refreshForceEvent;
    }

    @Override
    public String getSkipUrlPrefixesText() {
        // Joins by pipe the seven names this class sends to the page.
        return apiReadyEvent + "|" + setSafeAreaEvent + "|" + setUserInfoEvent
                + "|" + setBannersEvent + "|" + setGradeEvent + "|" + closeRefreshEvent
                + "|" + setTaskBadgeEvent;
    }

    @Override
    public void showTitle(String title) {
        // The title is sent as the setSafeArea payload only while the bridge is ready; it is not
        // kept for later.
        if (bridgeReady) callJavascript(setSafeAreaEvent, title);
    }

    @Override
    public void refreshList() {
        // Only reloads the stored user. Nothing is pushed, so the page sees the change at the next
        // pushUserInfo.
        userInfo = UserStore.getUserInfo(mAppContext);
    }

    @Override
    public void initEvent() {
        // Base setup runs first, then one bridge handler is registered per incoming event name.
        super.initEvent();

        webView.registerHandler(webReadyEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {

                // The flag is set first because every push method checks it. The four pushes then
                // send everything gathered before the page was ready.
                bridgeReady = true;
                getPresenter().postRefreshEvent();
                pushUserInfo();
                pushBanners();
                pushGrade();
                pushTaskBadge();
            }
        });

        webView.registerHandler(openInfoEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Avatar taps are counted first. Visitors then go to login, and signed-in users to
                // the account home.
                MobclickAgent.onEvent(mActivity, "UserAvatar_ClickNum");
                StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_USER_AVATAR_CLICK);
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                } else if (accountService != null) {
                    accountService.openAccountHome(mActivity);
                }
            }
        });

        webView.registerHandler(openVipEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Visitors go to login with no analytics. Signed-in users are counted only when
                // HomeworkService exists, and only the default user type goes on to open a
                // non-empty VIP URL.
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                    return;
                }

                if (homeworkService != null) {
                    MobclickAgent.onEvent(mActivity, "VIPicon_ClickNum");
                    StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_VIP_ICON_CLICK);
                    if (!UserStore.isVipActive(mAppContext)) {
                        EventAnalytics.recordEvent(mActivity, "VIPpages_Unvip");
                    }
                    if (!UserStore.isUserTypeDefault()) {
                        return;
                    }
                    if (!StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
                        homeworkService.publishHomework(mActivity, UserStore.getVipUrl(mAppContext),
                                "", "", true, false, "", "");
                    }
                }
            }
        });

        webView.registerHandler(openGradeEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {

                // The tap is counted before the grade dialog opens.
                MobclickAgent.onEvent(mActivity, "Grades_ClickNum");
                StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_GRADES_CLICK);
                showGradeSelectDialog();
            }
        });

        webView.registerHandler(openBannerEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // The payload is parsed as a JSON object and its title string is read. A missing
                // or empty title is ignored.
                String title = JsonUtil.parseObject(data).getString("title");
                if (!StringUtils.isEmpty(title)) {
                    openBannerByTitle(title);
                }
            }
        });

        webView.registerHandler(openReportEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // The report tap is counted before the service check, then the stored study URL is
                // opened through submitHomework.
                MobclickAgent.onEvent(mActivity, "Report_ClickNum");
                StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_REPORT_CLICK);
                if (homeworkService != null) {
                    homeworkService.submitHomework(mActivity, UserStore.getStudyUrl(), "", "", true);
                }
            }
        });

        webView.registerHandler(openTaskEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Visitors go to login. Others switch the main screen to tab 1, and that switch
                // and its analytics happen only when MainService exists.
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                } else {
                    if (mainService != null) {
                        mainService.selectMainTab(1);
                        MobclickAgent.onEvent(mActivity, "TaskClickNum_UnReg");
                        MobclickAgent.onEvent(mActivity, "TaskTable_ClickNum");
                        StatisticsReporter.reportModuleVisit(mAppContext, PageType.H5_HOME_PAGE_TASK_TABLE_CLICK);
                    }
                }
            }
        });

        webView.registerHandler(openSyncEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // A missing subject key yields null and is ignored. For example, {"subject":2}
                // opens the math route.
                Integer subject = JsonUtil.parseObject(data).getInteger("subject");
                if (subject != null) {
                    openSubjectClassroom(subject);
                }
            }
        });

        webView.registerHandler(openModuleEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // For example, {"id":12} runs openModuleById(12); a payload without id does
                // nothing.
                Integer appId = JsonUtil.parseObject(data).getInteger("id");
                if (appId != null) {
                    openModuleById(appId);
                }
            }
        });

        webView.registerHandler(refreshIndexEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Null is passed because onRefresh never reads its layout argument.
                onRefresh(null);
            }
        });

        webView.registerHandler(setTabbarVisibleEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // A missing flag or 0 hides the tab bar; any other number, such as 1, shows it.
                Integer flag = JsonUtil.parseObject(data).getInteger("visible");
                getPresenter().postVisibility(flag != null && flag != 0);
            }
        });

        webView.registerHandler(openUrlEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // An empty or missing url is dropped. Otherwise it opens through publishHomework
                // with the same flags as the VIP page.
                String url = JsonUtil.parseObject(data).getString("url");
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                if (homeworkService != null) {
                    homeworkService.publishHomework(mActivity, url, "", "", true, false, "", "");
                }
            }
        });

        webView.registerHandler(openLoginEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Only visitors are sent to login; for signed-in users this event does nothing.
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                }
            }
        });

        webView.registerHandler(openPurchaseEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // Works like the VIP event without its analytics: visitors go to login, and only
                // the default user type opens a non-empty VIP URL.
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    openLoginPage();
                    return;
                }

                if (homeworkService != null) {
                    if (!UserStore.isUserTypeDefault()) {
                        return;
                    }
                    if (!StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
                        homeworkService.publishHomework(mActivity, UserStore.getVipUrl(mAppContext),
                                "", "", true, false, "", "");
                    }
                }
            }
        });

        webView.registerHandler(refreshForceEvent, new BridgeHandler() {
            @Override
            public void handle(String data, JsCallback callback) {
                // The first call clears the guard and marks the bridge as not ready, so pushes
                // stop until the reloaded page sends webReady again. It then empties the image and
                // media caches and reloads the WebView. Later calls do nothing.
                if (isRefreshing) {
                    isRefreshing = false;
                    bridgeReady = false;
                    GlideCacheUtils.clearDiskCache(mAppContext);
                    MediaUtils.clearAllCaches(mAppContext);
                    clearCacheAndReload();
                }
            }
        });

    }

    // ========================================================================
    // Grade content parsing
    // ========================================================================

    /**
     * Parse grade-related content and update the grade selection state.
     */
    public final void handleGradeContent(MainContentAtom item) {
        // The grade list is rebuilt on each call and then handed to the grade manager.
        List<InClassAd> inClassAds = item.getOb();
        List<GradeAtom> gradeAtomList = new ArrayList<>();

        if (inClassAds == null || inClassAds.size() == 0) {
            // No grade data from server; fall back to local storage.
            String storedGrade = UserStore.getUserGrade(mAppContext);
            // Without server grades the stored grade is used, for example "4" gives 4, and an
            // empty value gives 1. A non-numeric stored value makes Integer.valueOf throw.
            gradeCode = StringUtils.isEmpty(storedGrade) ? 1 : Integer.valueOf(storedGrade);
            UserStore.saveSelectGrade(gradeCode);

            GradeAtom localGrade = new GradeAtom();
            localGrade.setGradeCode(gradeCode);
            localGrade.setGradeName(getPresenter().getGradeName(gradeCode));
            gradeAtomList.add(localGrade);
        } else {
            // Build grade list from server data.
            for (InClassAd ad : inClassAds) {
                // Each server item becomes one grade with its three textbook ids. The id is that
                // of the signed-in user.
                GradeAtom grade = new GradeAtom();
                grade.setUserId(UserStore.getUserId(mAppContext));
                grade.setGradeCode(ad.getGrade());
                grade.setGradeName(getPresenter().getGradeName(ad.getGrade()));
                grade.setChnTextbookId(ad.getChineseTextbook());
                grade.setEngTextbookId(ad.getEnglishTextbook());
                grade.setMathTextbookId(ad.getMathTextbook());
                gradeAtomList.add(grade);

                // The item flagged 1 becomes the current grade. If several are flagged the last
                // one wins, and if none is flagged gradeCode keeps its earlier value.
                if (ad.getIsDangQian() == 1) {
                    gradeCode = ad.getGrade();
                    UserStore.saveSelectGrade(gradeCode);
                }
            }
        }

        // The list goes to the manager before the current grade, both with null callbacks, and
        // then the grade is pushed to the page.
        IxdaNixManager.getInstance(mAppContext).addIxdaNixList(gradeAtomList, null);
        IxdaNixManager.getInstance(mAppContext).updateGradeCode(UserStore.getUserId(mAppContext), gradeCode, null);
        pushGrade();
    }

    // ========================================================================
    // Current user visibility change
    // ========================================================================

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while getPresenter() returns null. Otherwise, on becoming visible, it refreshes,
        // selects main tab 0 and reloads the account.
        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().refresh();
            if (mainService != null) {
                mainService.selectMainTab(0);
            }
            getPresenter().loadAccount(accountService);
        }
    }

    @Override
    public boolean isLoading() {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
    }

    // ========================================================================
    // Content list handling
    // ========================================================================

    @Override
    public void showEmpty() {
        // Dispatches each content item by list type: 1 banners, 2 grades, 3 section ads. Other
        // types are ignored.
        final List<MainContentAtom> contentList = getPresenter().getContentList();
        if (contentList != null) {
            for (MainContentAtom item : contentList) {
                if (item.getListType() == 1) {
                    mainContent = item;
                    pushBanners();

                } else if (item.getListType() == 2) {
                    handleGradeContent(item);
                } else if (item.getListType() == 3) {
                    handleSectionAds(item);
                }
            }
        }
        // This bus event is posted even when the content list is null.
        RxBus.getInstance().post(83, Boolean.TRUE);
    }

    // ========================================================================
    // Section ads
    // ========================================================================

    /**
     * Hand section-level ad items to the presenter.
     */
    public final void handleSectionAds(MainContentAtom item) {
        // Stores the section ads in the presenter, where openModuleById later reads them through
        // getInClassAds.
        getPresenter().setInClassAds(item.getOb());
    }

    @Override
    public void showRedDot(int redDotNums) {
        // Stores the red-dot count and pushes the new sum with taskCount.
        reddotCount = redDotNums;
        pushTaskBadge();
    }

    @Override
    public void showSessionExpired() {
        // An expired session opens the user-info screen when AccountService is available.
        if (accountService != null) {
            accountService.openUserInfo(mActivity);
        }
    }

    @Override
    public void setReadStatus(int readStatus) {
        // Stores the task count and pushes the new sum with reddotCount.
        taskCount = readStatus;
        pushTaskBadge();
    }

    @Override
    public void hideLoading() {
        // The page is told to close its refresh indicator 500 ms later on the main thread, with a
        // null payload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callJavascript(closeRefreshEvent, null);
            }
        }, 500);
    }

    @Override
    public void showVipInfo(int vipStatus, String payExpiredDate) {
        vipState = vipStatus;
        // The expiry string becomes milliseconds, and the user is reloaded, so the push carries
        // the newest VIP data.
        payExpiredTime = DateUtils.parseDate(payExpiredDate).getTime();
        userInfo = UserStore.getUserInfo(mAppContext);
        pushUserInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The layout argument is not read, so the page's refreshIndex handler can pass null.
        refreshData();
    }

    // ========================================================================
    // Task type navigation
    // ========================================================================

    @Override
    public void showTypeBadge(int type) {
        // Maps the numeric task type to its enum. Any value not listed below does nothing.
        TaskType taskEnum = TaskType.getEnumValue(type);
        switch (taskEnum) {
            case THREESTART:
                if (classroomService != null) {
                    // Goes to the Chinese route with the current grade, like openSubjectClassroom
                    // for a subject other than 2 or 3.
                    classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/chinese");
                }
                getPresenter().loadAccount(accountService);
                break;
            case VIEWZWXTD:
                // Each of the remaining task types opens one in-class app by its enum id through
                // openInClassApp.
                openInClassApp(GameEnum.INCLASS_ZWXTD);
                break;
            case RECITEPOEM:
                openInClassApp(GameEnum.INCLASS_JDSD);
                break;
            case ZLDBP:
                openInClassApp(GameEnum.INCLASS_ZLDBP);
                break;
            case ENGLISHREAD:
                openInClassApp(GameEnum.INCLASS_YYDD);
                break;
            case ENGLISHSPOKEN:
                openInClassApp(GameEnum.INCLASS_YYKY);
                break;
            case FINISHKSYLC:
                openInClassApp(GameEnum.INCLASS_KS);
                break;
            default:
                break;
        }
    }

    // ========================================================================
    // Fragment initialisation
    // ========================================================================

    @Override
    public ClassRoomPresenter createPresenter() {
        // The user is loaded before the presenter exists, because initView's refreshData reads
        // userInfo.getUserId().
        userInfo = UserStore.getUserInfo(mAppContext);
        return new ClassRoomPresenter(this, mActivity);
    }

    @Override
    public void initView(View mContentView) {
        // Services are injected first so the data loads that follow can use them. The page address
        // is set last, after loading has started.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        refreshData();
        getPresenter().refresh();
        setUrl("https://www.school.example/proj/klxtindex/index.html#/");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Account data is reloaded on every resume.
        getPresenter().loadAccount(accountService);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // ========================================================================
    // WebView page-load hook
    // ========================================================================

    @Override
    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        super.onPageStartedHook(view, url, favicon);
        // A new page load clears the flag so its first content load sends apiReady again.
        pageLoaded = false;
    }

    @Override
    public void showContentOnPageLoad(WebView view, String url) {
        super.showContentOnPageLoad(view, url);
        // Only the first content-load call after a page start sends apiReady; later calls for the
        // same page do nothing here.
        if (!pageLoaded) {
            apiReadySent = true;
            pageLoaded = true;
            callJavascript(apiReadyEvent, null);
        }
    }

    // ========================================================================
    // Data refresh
    // ========================================================================

    public final void refreshData() {
        // Without a network it shows a warning toast and loads nothing.
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            showToast(ToastUtils.ToastType.WARNING, getString(com.elbevik.app.tbkt.R.string.common_network_not_connected));
            return;
        }
        // Classrooms are loaded by the stored user's id, then account data is loaded.
        getPresenter().loadClassRooms(userInfo.getUserId());
        getPresenter().loadAccount(accountService);
    }

    // ========================================================================
    // Open ad detail
    // ========================================================================

    /**
     * Open the advertisement detail based on the ad type (topic or external link).
     */
    public final void openBannerAd(InClassAd actorInfo) {
        // Every banner tap is counted before the ad type is checked.
        MobclickAgent.onEvent(mActivity, "ViewBanner");
        boolean whereFromVisitor = UserStore.isWhereFromVisitor(mAppContext);
        String imageUrl = actorInfo.getImgLink();

        // URL ads open their link through submitHomework. Topic ads open the topic detail only for
        // signed-in users with TopicService and a non-empty link; otherwise bus event 57 is
        // posted. Other types do nothing.
        if (AdType.URL_TYPE.getValue().equals(actorInfo.getType())) {
            if (homeworkService != null) {
                homeworkService.submitHomework(mActivity, imageUrl, "", "", true);
            }
        } else if (AdType.TOPIC_TYPE.getValue().equals(actorInfo.getType())) {
            if (whereFromVisitor) {
                RxBus.getInstance().post(57, Boolean.TRUE);
            } else if (topicService != null && !StringUtils.isEmpty(imageUrl)) {
                topicService.openTopicDetail(mActivity, imageUrl, actorInfo.getAdvType());
            } else {
                RxBus.getInstance().post(57, Boolean.TRUE);
            }
        }
    }

    /**
     * Main dispatcher: routes the user to the correct treatment based on app type and login state.
     */
    public void openAppAtom(AppListAtom appAtom) {
        GameEnum gameEnum = GameEnum.getEnum(appAtom.getId());
        // The label is set before any branch, so handleInClassApp and the services below see this
        // app's label.
        currentAppLabel = appAtom.getSubject() + "|" + appAtom.getAppName();

        // Module visits are reported only when the enum has a statistics value.
        if (gameEnum.getStatisticsEventValue() != null) {
            StatisticsReporter.reportModuleVisit(mAppContext, gameEnum.getStatisticsEventValue());
        }

        // The VIP click event and the non-VIP event test the same flag, so one of the two is
        // recorded; visitors also get the tourist event.
        if (UserStore.isVipActive(mAppContext)) {
            MobclickAgent.onEvent(mActivity, gameEnum.getClickEventValue());
        }

        if (!UserStore.isVipActive(mAppContext)) {
            EventAnalytics.recordEvent(mActivity, gameEnum.getUnVipClickEventValue());
        }

        if (UserStore.isWhereFromVisitor(mAppContext)) {
            MobclickAgent.onEvent(mActivity, gameEnum.getTouristsClickEventValue());
        }

        // These two apps always open their URL directly, even for visitors
        boolean isReadOrPronoun =
                appAtom.getId() == GameEnum.INCLASS_YYDD.getValue() ||
                        appAtom.getId() == GameEnum.INCLASS_PYDD.getValue();

        // The two ids above open their URL for anyone. Any other app sends visitors to login, then
        // html5 apps open their URL, then ZLDBP or KS go to handleInClassApp, and YYKY opens
        // spoken practice; other apps do nothing more.
        if (!isReadOrPronoun) {
            if (UserStore.isWhereFromVisitor(mAppContext)) {
                openTouristLogin(gameEnum);
                return;
            }

            if ("html5".equals(appAtom.getAppType())) {
                openAppUrl(appAtom, gameEnum);
                return;
            }

            boolean isZldbpOrKs =
                    appAtom.getId() == GameEnum.INCLASS_ZLDBP.getValue() ||
                            appAtom.getId() == GameEnum.INCLASS_KS.getValue();

            if (isZldbpOrKs) {
                handleInClassApp(GameEnum.getEnum(appAtom.getId()));
                return;
            }

            if (appAtom.getId() == GameEnum.INCLASS_YYKY.getValue()) {
                nordeRiaService.openSpokenPractice(mActivity, currentAppLabel);
            }
        } else {
            openAppUrl(appAtom, gameEnum);
        }
    }

    // ========================================================================
    // Tourist (guest) handling
    // ========================================================================

    public final void openTouristLogin(final GameEnum gameEnum) {
        // A null enum still sends an event, with an empty name, before login opens.
        String touristUmengEvent = "";
        if (gameEnum != null) {
            touristUmengEvent = gameEnum.getTouristsGoLoginEventValue();
        }
        MobclickAgent.onEvent(mActivity, touristUmengEvent);
        openLoginPage();
    }

    // ========================================================================
    // HTML5 app URL launch
    // ========================================================================

    public final void openAppUrl(AppListAtom appAtom, GameEnum gameEnum) {
        // Despite its name, appType holds the app's URL, which is passed as the page to open.
        String appType = appAtom.getAppUrl();
        String urlName = appAtom.getAppName();
        String visitCode = "";
        if (gameEnum != null) {
            visitCode = gameEnum.getVisitEventValue();
        }
        if (homeworkService != null) {
            // The flag after true is set only for INCLASS_JDSD. The last argument is the enum id
            // as a string, for example 7 becomes "7", or empty when there is no enum.
            homeworkService.publishHomework(
                    mActivity, appType, urlName, visitCode, true,
                    gameEnum == GameEnum.INCLASS_JDSD, currentAppLabel, gameEnum != null ? gameEnum.getValue() + "" : "");
        }
    }
}
