/*
 * Shows the app entries as a four-column grid that reloads on pull-to-refresh. onRefresh asks
 * CoursePresenter to load courses for the current user, and onCoursesLoaded binds the presenter's
 * list to AppListAdapter. A tapped entry goes to dispatchAtom, which reports statistics and
 * analytics events and then chooses a route: a web page through HomeworkService, registration for
 * visitors, or one of the provider services. The injected services can be null and are checked
 * before most uses.
 */
package com.elbevik.app.tbkt.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.NordeRiaService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.AppListSection;
import com.elbevik.app.tbkt.view.adapter.AppListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import app.constant.GameEnum;
import app.constant.PageType;

import subject.Subject;

import app.lesson.CourseContract;
import app.lesson.CoursePresenter;

import app.data.MediaUtils;
import app.data.StatisticsReporter;
import app.data.UserStore;

import app.analytics.EventAnalytics;

import app.inject.RouterNavigator;

import app.ui.util.StringUtils;

/**
 * 应用列表
 */
public class AppListAct extends BaseAppActivity<CoursePresenter> implements CourseContract.CourseView, OnRefreshListener {

    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mFrameLayout;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @Autowired
    public AccountService accountService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public ZensadexService zensadexService;
    @Autowired
    public NordeRiaService nordeRiaService;

    public UserInfo userInfo;
    public AppListAdapter adapter;
    /**
     * Set by dispatchAtom to subject|appName, for example math|Quiz, so it always describes the
     * last tapped entry and is passed to the services that entry opens.
     */
    public String statisticsKey;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AppListAct.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_app_list;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The listener is attached before autoRefreshLayout, so any refresh that call starts
        // already reaches onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        MediaUtils.autoRefreshLayout(mRefreshLayout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        titleBar.setTitleText(getString(R.string.tbkt_st));
        setupLayoutManager();
    }

    /**
     * 刷新列表
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The load is keyed to the stored user id; its results are bound in onCoursesLoaded.
        getPresenter().loadCourses(UserStore.getUserId(mAppContext));
    }

    @Override
    public void onCoursesLoaded() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        // The adapter is built once with the presenter's list. Later loads only call
        // notifyDataSetChanged, so new courses appear only if they land in the list the adapter
        // already holds.
        if (null == adapter) {
            adapter = new AppListAdapter(mAppContext, getPresenter().getCourses());
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Registered again on every load, each call replacing the previous listener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries are AppListSection items; those whose t is null are ignored, so only
                // items carrying an AppListAtom are dispatched.
                AppListAtom atom = ((AppListSection) adapter.getData().get(position)).t;
                if (atom != null) {
                    dispatchAtom(atom);
                }
            }
        });
    }


    @Override
    public CoursePresenter createPresenter() {
        // userInfo is loaded here, before the presenter exists, and is read later by
        // handleInClassEvent.
        userInfo = UserStore.getUserInfo(mAppContext);
        return new CoursePresenter(this, mAppContext);
    }

    /**
     * 处理点击
     *
     * @param appListAtom
     */
    public final void dispatchAtom(final AppListAtom appListAtom) {
        // appEnum can be null for some ids; the analytics steps and openAppUrl check for that.
        GameEnum appEnum = GameEnum.getEnum(appListAtom.getId());
        statisticsKey = appListAtom.getSubject() + "|" + appListAtom.getAppName();
        // Statistics go to the first match: a Chinese, math or English parent name, otherwise the
        // enum's own statistics value when both the enum and the value exist. If none applies,
        // nothing is reported.
        if (Subject.CHINESE.getName().equals(appListAtom.getParentName())) {
            StatisticsReporter.reportModuleVisit(mAppContext, PageType.MOBILE_PK_CHINESE);
        } else if (Subject.MATH.getName().equals(appListAtom.getParentName())) {
            StatisticsReporter.reportModuleVisit(mAppContext, PageType.MOBILE_PK_MATH);
        } else if (Subject.ENG.getName().equals(appListAtom.getParentName())) {
            StatisticsReporter.reportModuleVisit(mAppContext, PageType.MOBILE_PK_ENGLISH);
        } else if (appEnum != null && appEnum.getStatisticsEventValue() != null) {
            StatisticsReporter.reportModuleVisit(mAppContext, appEnum.getStatisticsEventValue());
        }

        // When an enum is present, a VIP logs the click event and a non-VIP logs the unVip event,
        // so exactly one of the two fires. Visitors also log the tourist click event.
        if (UserStore.isVipActive(mAppContext) && appEnum != null) {
            MobclickAgent.onEvent(this, appEnum.getClickEventValue());
        }
        if (!UserStore.isVipActive(mAppContext) && appEnum != null) {
            EventAnalytics.recordEvent(this, appEnum.getUnVipClickEventValue());
        }
        if (UserStore.isWhereFromVisitor(mAppContext) && appEnum != null) {
            MobclickAgent.onEvent(this, appEnum.getTouristsClickEventValue());
        }

        // These two ids open their URL before the visitor check, so visitors reach them without
        // logging in.
        if (appListAtom.getId() == GameEnum.INCLASS_YYDD.getValue() || appListAtom.getId() == GameEnum.INCLASS_PYDD.getValue()) {
            openAppUrl(appListAtom, appEnum);
            return;
        }

        // Every other entry sends visitors to registration instead of opening it.
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            promptTouristLogin(appEnum);
            return;
        }

        // html5 entries open their URL. Native entries route only for the ZLDBP, KS and YYKY ids;
        // any other native id does nothing.
        if ("html5".equals(appListAtom.getAppType())) {
            openAppUrl(appListAtom, appEnum);
        } else {
            if (appListAtom.getId() == GameEnum.INCLASS_ZLDBP.getValue()
                    || appListAtom.getId() == GameEnum.INCLASS_KS.getValue()) {
                handleInClassEvent(GameEnum.getEnum(appListAtom.getId()));
                return;
            }
            if (appListAtom.getId() == GameEnum.INCLASS_YYKY.getValue()) {
                nordeRiaService.openSpokenPractice(this, statisticsKey);
                return;
            }
        }
    }

    public final void openHomework() {
        // Requires both an injected HomeworkService and a non-empty VIP URL; otherwise nothing
        // happens.
        if (null != homeworkService && !StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
            homeworkService.publishHomework(this, UserStore.getVipUrl(mAppContext), "", "", true, false, "", "");
        }
    }

    public final void promptTouristLogin(final GameEnum appEnum) {
        // The event name falls back to an empty string when appEnum is null.
        MobclickAgent.onEvent(this, (null != appEnum) ? appEnum.getTouristsGoLoginEventValue() : "");
        if (null != accountService) {
            accountService.openRegister(this);
        }
    }

    public final void openAppUrl(AppListAtom appListAtom, GameEnum appEnum) {
        String url = appListAtom.getAppUrl();
        // The flag after true is set only for INCLASS_JDSD. The last argument is the enum value as
        // text, so 12 becomes "12", or empty without an enum. A missing HomeworkService skips the
        // call.
        if (null != homeworkService)
            homeworkService.publishHomework(this, url, appListAtom.getAppName(), (null != appEnum) ? appEnum.getVisitEventValue() : "", true, appEnum == GameEnum.INCLASS_JDSD, statisticsKey, (null != appEnum) ? appEnum.getValue() + "" : "");
    }

    /**
     * Set RecyclerView's LayoutManager
     */
    public final void setupLayoutManager() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mAppContext, 4));
    }

    /**
     * 功能：各个活动入口跳转
     *
     * @param appEnum
     */
    public final void handleInClassEvent(GameEnum appEnum) {
        // appEnum must not be null, because switching on a null enum throws NullPointerException;
        // dispatchAtom calls this only for the ZLDBP and KS ids.
        switch (appEnum) {
            case INCLASS_KS:
                if (null != zensadexService) {
                    zensadexService.openZensadexDetail(this, statisticsKey);
                }
                break;
            case INCLASS_ZLDBP:
                userInfo.getUserId();
                userInfo.getAvatar();
                userInfo.getTrueName();
                userInfo.getUserGrede();
                break;
            case INCLASS_TBKT_YW:
                if (UserStore.isVipActive(mAppContext)) {
                    userInfo.getUserId();
                } else {
                    // Non-VIP users are sent to the VIP homework page through openHomework.
                    openHomework();
                }
                break;
            case INCLASS_TBKT_SX:
                if (UserStore.isVipActive(mAppContext)) {
                    userInfo.getUserId();
                } else {
                    openHomework();
                }
                break;
            case INCLASS_TBKT_YY:
                if (UserStore.isVipActive(mAppContext)) {
                    userInfo.getUserId();
                } else {
                    openHomework();
                }
                break;
            default:
                break;
        }
    }
}
