/*
 * Drives the "in class" home screen. The fragment asks InClassPresenter for data, and the
 * presenter answers through the HomeContract.HomeView callbacks. showEmpty walks the presenter's
 * main contents and inflates one ViewStub-backed section per content type: banner, grade and
 * subject block, app grid, recommendation, and activity images. Clicks in these sections route
 * through the injected services. initView must inject the services, create guideBuilder and load
 * userInfo-based state before refreshData and the presenter run. showTongbuketang adds pages to
 * guideBuilder, and showEmpty shows it afterwards. Shared state such as gradeCode, vipState,
 * userInfo and subjectName is written by the section builders and dialogs and read later by click
 * handlers. Visitors are routed to login on most actions.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.flexbox.FlexboxLayout;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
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
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.ActivityADAtom;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.InClassAd;
import com.elbevik.app.tbkt.model.MainContentAtom;
import com.elbevik.app.tbkt.view.activity.AppListAct;
import com.elbevik.app.tbkt.widget.CustomBGATitleBar;
import com.elbevik.app.tbkt.widget.GradeSelectLayout;
import com.elbevik.app.tbkt.widget.ObservableScrollView;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.model.ActivityType;
import ad.AdType;
import app.analytics.EventAnalytics;
import app.callback.ResultCallback;
import app.constant.GameEnum;
import app.constant.PageType;
import app.constant.TaskType;
import ixdanix.IxdaNixManager;
import app.glide.util.GlideImageLoader;
import app.lesson.HomeContract;
import app.lesson.InClassPresenter;
import app.inject.RouterNavigator;
import session.SessionManager;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import app.data.DrawableTouchHelper;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.PayModuleManager;
import app.data.StatisticsReporter;
import app.data.ToastUtils;
import app.data.UserStore;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主界面 - 课内
 */

@Route(path = "/tbkt/InClassFragment")
public class InClassFragment extends BaseAppFragment<InClassPresenter> implements HomeContract.HomeView, OnRefreshListener {

    /**
     * Each page section sits behind a ViewStub that is inflated the first time its data arrives. A
     * stub can inflate only once, so every show method catches the repeat-inflate exception, makes
     * the stub visible again and reuses the view kept from the earlier render.
     */
    @BindView(R2.id.vs_poetry)
    public ViewStub vsPoetry;

    @BindView(R2.id.vs_banner)
    public ViewStub vsBanner;

    @BindView(R2.id.vs_tongbuketang)
    public ViewStub vsTongbuketang;

    @BindView(R2.id.vs_specialized_training)
    public ViewStub vsSpecializedTraining;

    @BindView(R2.id.vs_recommend)
    public ViewStub vsRecommend;

    @BindView(R2.id.img_activity_suspend)
    public ImageView imgActivitySuspend;

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.titlebar)
    public CustomBGATitleBar mTitlebar;

    @BindView(R2.id.scroll_view)
    public ObservableScrollView mScrollView;

    /**
     * These hold the inflated section views and stay null until their stub is inflated. Later
     * handlers such as showTypeBadge, clickAppByEnum and the guide's onShowed read them.
     */
    public Banner banner;
    public LinearLayout tongbuketangLayout;
    public LinearLayout specializedTrainingLayout;
    public LinearLayout recommendLayout;
    public FlexboxLayout appFlexLayout;
    public ImageView poetryImage;

    public TextView gradeText;
    /**
     * This grade is used for classroom access checks and to preselect the grade picker. It starts
     * at 1 and is replaced by the server's current grade, the stored user grade, or the grade
     * picked in the dialog.
     */
    public int gradeCode = 1;
    public String suspendUrl;
    /**
     * -1 means no VIP state has been reported yet, and buildVipBadgeDrawable then draws no badge.
     * showVipInfo sets the reported value, and the values 0, 1 and 2 map to badge icons.
     */
    public int vipState = -1;

    /**
     * Created in initView with label guide1. It receives its pages from showTongbuketang and is
     * built and shown at the end of showEmpty.
     */
    public Builder guideBuilder;
    /**
     * Shimmer placeholder bound in onViewCreated. showEmpty hides it once real content is drawn.
     */
    public SkeletonScreen skeletonScreen;

    /**
     * These stay null until the generated injector fills them during initView. Handlers below
     * check most of them before use, so a missing provider turns a click into a no-op.
     */
    @Autowired
    public TopicService topicService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public AccountService accountService;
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
     * Set by openAppItem as subject and app name joined by "|", for example "Math|Quick Calc". It
     * is passed to the screen that opens next.
     */
    public String subjectName;
    /**
     * Loaded from UserStore when the presenter is created and reloaded on VIP and list refresh
     * callbacks. The title bar and refreshData read it.
     */
    public UserInfo userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_fgmt_inclass;
    }

    @Override
    public void initView(View mContentView) {
        // Injection runs first so the services are present for refreshData, the presenter calls
        // below and any listener set up by super.initView.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);

        // Because alwaysShow is false, the guide library shows this label's guide only once. Its
        // pages are added later by showTongbuketang, once the target views exist.
        guideBuilder = NewbieGuide.with(mActivity)
                .setLabel("guide1")
                .alwaysShow(false);

        // The order matters: refreshData and initTitleBar both dereference userInfo, and
        // updateUserInfo then replaces the placeholder avatar set by initTitleBar.
        refreshData();
        initTitleBar();
        updateUserInfo(userInfo);
        getPresenter().refresh();
    }

    @Override
    public InClassPresenter createPresenter() {
        // userInfo is loaded together with the presenter so the title bar and refresh code have a
        // user to read.
        userInfo = UserStore.getUserInfo(mAppContext);
        return new InClassPresenter(this, mActivity);
    }

    @Override
    public boolean isLoading() {
        // Returns the fragment's attached state rather than a separate loading flag.
        return isAdded();
    }

    @Override
    public void showEmpty() {
        // The skeleton exists only after onViewCreated, hence the null check.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        // Sections are drawn in the order the presenter lists them. listType selects the renderer:
        // 1 banner, 2 grade and subject block, 3 app grid, 4 recommendation, 5 activity images.
        // Any other value is skipped.
        for (MainContentAtom mainContentAtom : getPresenter().getMainContents()) {
            if (mainContentAtom.getListType() == 1) {
                showBanner(mainContentAtom);
            } else if (mainContentAtom.getListType() == 2) {
                showTongbuketang(mainContentAtom);
            } else if (mainContentAtom.getListType() == 3) {
                showSpecializedTraining(mainContentAtom);
            } else if (mainContentAtom.getListType() == 4) {
                showRecommend(mainContentAtom);
            } else if (mainContentAtom.getListType() == 5) {
                showActivityAds(mainContentAtom);
            }
        }

        // The event 83 is posted on both paths: from onShowed, or at once when the chain's last
        // call returns false.
        if (!guideBuilder
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    // Fires when the guide actually appears. It posts event 83 and scrolls down by
                    // the app grid height plus 150dp. For example, a 400 px grid at density 3
                    // scrolls to y = 400 + 450 = 850.
                    @Override
                    public void onShowed(Controller controller) {
                        RxBus.getInstance().post(83, Boolean.TRUE);
                        if (appFlexLayout != null) {
                            mScrollView.scrollTo(0, appFlexLayout.getHeight() + DensityUtils.dp2px(mAppContext, 150));
                        }
                    }

                    // Nothing is done when the guide is dismissed.
                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .build()
                .show()) {
            RxBus.getInstance().post(83, Boolean.TRUE);
        }
    }

    /**
     * Builds the grade and subject section. It derives a GradeAtom list from the ads or the stored
     * user grade, sets gradeCode and the grade label, passes the list to IxdaNixManager, wires the
     * grade picker and three subject buttons, and appends two guide pages to guideBuilder.
     */
    public final void showTongbuketang(MainContentAtom mainContentAtom) {
        final List<InClassAd> commodities = mainContentAtom.getOb();

        try {
            // On the first render the stub inflates. On later renders inflate throws and the
            // layout kept from the first call is used by the finally block.
            tongbuketangLayout = (LinearLayout) vsTongbuketang.inflate();
        } catch (Exception e) {
            vsTongbuketang.setVisibility(View.VISIBLE);
        } finally {
            // All wiring runs in finally, so it happens on both the first and repeat renders.
            ImageView imgSwitch = (ImageView) tongbuketangLayout.findViewById(R.id.img_switch);
            gradeText = (TextView) tongbuketangLayout.findViewById(R.id.tv_tbkt_grade);
            LinearLayout llSelectGradeLayout = (LinearLayout) tongbuketangLayout.findViewById(R.id.ll_select_grade_layout);
            View viewTarget = (View) tongbuketangLayout.findViewById(R.id.view_target);

            LinearLayout llSubjectLayout = (LinearLayout) tongbuketangLayout.findViewById(R.id.ll_subject_layout);
            LinearLayout llSubjectLayout2 = (LinearLayout) tongbuketangLayout.findViewById(R.id.ll_subject_layout2);
            ImageView imgChn = (ImageView) tongbuketangLayout.findViewById(R.id.img_chn);
            ImageView imgEng = (ImageView) tongbuketangLayout.findViewById(R.id.img_eng);
            ImageView imgMath = (ImageView) tongbuketangLayout.findViewById(R.id.img_math);

            List<GradeAtom> grades = new ArrayList<>();
            // With a server list, each ad becomes one GradeAtom carrying its three textbook ids.
            // The entry with getIsDangQian() == 1 becomes gradeCode and is saved. If several are
            // flagged, the last one wins. If none is flagged, gradeCode keeps its previous value.
            if (commodities != null && commodities.size() != 0) {

                for (InClassAd inClassAd : commodities) {
                    GradeAtom grade = new GradeAtom();
                    grade.setUserId(UserStore.getUserId(mAppContext));
                    grade.setGradeCode(inClassAd.getGrade());
                    grade.setGradeName(getPresenter().getGradeName(inClassAd.getGrade()));
                    grade.setChnTextbookId(inClassAd.getChineseTextbook());
                    grade.setEngTextbookId(inClassAd.getEnglishTextbook());
                    grade.setMathTextbookId(inClassAd.getMathTextbook());

                    if (inClassAd.getIsDangQian() == 1) {
                        gradeCode = inClassAd.getGrade();
                        UserStore.saveSelectGrade(gradeCode);
                    }

                    grades.add(grade);
                }
            } else {
                // Without a list, a single grade is built from the stored user grade, or "1" when
                // that is empty. For example, a stored "3" gives gradeCode 3. A non-numeric stored
                // value makes Integer.valueOf throw NumberFormatException.
                GradeAtom grade = new GradeAtom();
                grade.setUserId(UserStore.getUserId(mAppContext));
                String gradeC = "1";
                if (!StringUtils.isEmpty(UserStore.getUserGrade(mAppContext))) {
                    gradeC = UserStore.getUserGrade(mAppContext);
                }
                grade.setGradeCode(Integer.valueOf(gradeC));
                grade.setGradeName(getPresenter().getGradeName(Integer.valueOf(gradeC)));
                gradeCode = Integer.valueOf(gradeC);
                UserStore.saveSelectGrade(gradeCode);
                grades.add(grade);
            }
            // The label always follows gradeCode, not the last GradeAtom built.
            gradeText.setText(getPresenter().getGradeName(gradeCode));
            // Hands the whole grade list to IxdaNixManager without a completion callback.
            IxdaNixManager.getInstance(mAppContext).addIxdaNixList(grades, null);

            llSelectGradeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGradeSelectDialog();
                }
            });

            // Each subject button asks classroomService to check access for its route with the
            // gradeCode current at click time, so a grade picked later in the dialog applies. It
            // then reloads the account through the presenter.
            imgChn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classroomService != null) {
                        classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/chinese");
                    }
                    getPresenter().loadAccount(accountService);
                }
            });

            imgEng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classroomService != null) {
                        classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/english");
                    }
                    getPresenter().loadAccount(accountService);
                }
            });

            imgMath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classroomService != null) {
                        classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/math");
                    }
                    getPresenter().loadAccount(accountService);
                }
            });

            // The first guide page highlights viewTarget twice, with one layout to its left and
            // one below it. The second page highlights the second subject row, with a layout above
            // it. Pages are appended on every call, and guideBuilder shows them at the end of
            // showEmpty.
            guideBuilder.addGuidePage(GuidePage.newInstance()
                    .addHighLight(
                            viewTarget,
                            HighLight.Shape.ROUND_RECTANGLE,
                            10,
                            20,
                            new RelativeGuide(R.layout.tbkt_guide_first, Gravity.LEFT, 0)
                    )
                    .addHighLight(
                            viewTarget,
                            HighLight.Shape.ROUND_RECTANGLE,
                            10,
                            20,
                            new RelativeGuide(R.layout.tbkt_guide_star, Gravity.BOTTOM, 0)
                    ));

            guideBuilder.addGuidePage(GuidePage.newInstance()
                    .addHighLight(
                            llSubjectLayout2,
                            HighLight.Shape.ROUND_RECTANGLE,
                            10,
                            20,
                            new RelativeGuide(R.layout.tbkt_guide_second, Gravity.TOP, 0)
                    ));
        }
    }

    /**
     * Shows the rotating banner. A null or empty ad list hides the stub. The URL list only decides
     * emptiness, while setPages receives the ad objects themselves and BannerHolder draws each
     * one.
     */
    public final void showBanner(MainContentAtom mainContentAtom) {
        List bannerData = new ArrayList();
        final List<InClassAd> ads = mainContentAtom.getOb();
        if (ads == null) {
            vsBanner.setVisibility(View.GONE);
            return;
        }

        for (InClassAd inClassAd : ads) {
            bannerData.add(inClassAd.getImgUrl());
        }

        if (bannerData.size() == 0) {
            vsBanner.setVisibility(View.GONE);
            return;
        }

        // On a repeat render inflate throws and the banner field from the first inflate is reused.
        try {
            banner = vsBanner.inflate().findViewById(R.id.banner);
        } catch (Exception e) {
            vsBanner.setVisibility(View.VISIBLE);
        }
        banner.setBannerStyle(0);
        banner.setPages(ads, new BannerHolder());
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List datas, int position) {
                // position indexes the same ads list given to setPages, so the clicked page maps
                // straight to its ad.
                handleBannerClick(ads.get(position));
            }
        });
        banner.start();
    }

    /**
     * Shows only the first recommended app. The stub is hidden when the list is null or empty, the
     * first entry is null, or it has no icon URL.
     */
    public final void showRecommend(MainContentAtom mainContentAtom) {
        List<InClassAd> ads = mainContentAtom.getOb();

        if (ads == null || ads.isEmpty() || ads.get(0) == null || StringUtils.isEmpty(ads.get(0).getAppIconUrl())) {
            vsRecommend.setVisibility(View.GONE);
            return;
        }

        // A repeat render reuses recommendLayout from the first inflate.
        try {
            recommendLayout = (LinearLayout) vsRecommend.inflate();
        } catch (Exception e) {
            vsRecommend.setVisibility(View.VISIBLE);
        }
        TextView tvName = (TextView) recommendLayout.findViewById(R.id.tv_name);
        ImageView imgRecommend = (ImageView) recommendLayout.findViewById(R.id.img_recommend);
        TextView tvRecommendName = (TextView) recommendLayout.findViewById(R.id.tv_recommend_name);
        TextView tvRecommendDesc = (TextView) recommendLayout.findViewById(R.id.tv_recommend_desc);
        final InClassAd appListAtom = ads.get(0);

        TextView tvUseCount = (TextView) recommendLayout.findViewById(R.id.tv_use_count);
        tvName.setText(appListAtom.getAppName());
        // The use-count view displays the ad's subject text.
        tvUseCount.setText(appListAtom.getSubject());
        GlideImageLoader.loadWithOptions(mAppContext, appListAtom.getAppIconUrl(), imgRecommend, ImageOptions.defaultOptions());
        // Visitors go to tourist login with no game, so an empty event name is logged. Signed-in
        // users need homeworkService to continue.
        recommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsReporter.reportModuleVisit(mAppContext, PageType.INDEX_RECOMMEND);
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoTouristLogin(null);
                } else {
                    if (homeworkService == null) {
                        return;
                    }

                    // Users without active VIP and without a paid INCLASS_JDSD module get a pay
                    // page. That is the stored VIP URL when a version update is needed and the URL
                    // exists, otherwise the module's pay URL with the module id. Users with access
                    // open the app URL with the app name.
                    if (!UserStore.isVipActive(mAppContext) && !PayModuleManager.getInstance().isModulePaid(GameEnum.INCLASS_JDSD.getValue())) {
                        if (UserStore.needsVersionUpdate(mAppContext) && !StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
                            homeworkService.publishHomework(mActivity, UserStore.getVipUrl(mAppContext),
                                    "", "", true, false, "", "");
                        } else {
                            homeworkService.publishHomework(mActivity, PayModuleManager.getInstance().buildPayUrl(GameEnum.INCLASS_JDSD.getValue()),
                                    "", "", true, false, "", GameEnum.INCLASS_JDSD.getValue() + "");
                        }
                    } else {
                        homeworkService.publishHomework(mActivity, appListAtom.getAppUrl(),
                                appListAtom.getAppName(), "", true, true, "", "");
                    }
                }
            }
        });

        // The title is expected as "name|description". Without a "|", the name and description
        // views keep their layout text. For example, "Poems|Daily reading" sets the name to
        // "Poems" and the description to "Daily reading".
        String title = appListAtom.getTitle();
        if (StringUtils.isEmpty(title) || !title.contains("|")) {
            return;
        }

        // The separator is escaped as a regex. A title such as "Poems|" leaves only one element,
        // so the description is left alone.
        String[] titles = StringUtils.split(title, "\\|").toArray(new String[0]);
        tvRecommendName.setText(titles[0]);
        if (titles.length > 1) {
            tvRecommendDesc.setText(titles[1]);
        }
    }

    /**
     * The ads are stored on the presenter first, because the emptiness check here and
     * clickAppByEnum's index lookup both read the presenter's copy.
     */
    public final void showSpecializedTraining(MainContentAtom mainContentAtom) {
        getPresenter().setInClassAds(mainContentAtom.getOb());
        if (getPresenter().getInClassAds() == null || getPresenter().getInClassAds().size() == 0) {
            vsSpecializedTraining.setVisibility(View.GONE);
            return;
        }

        try {
            specializedTrainingLayout = (LinearLayout) vsSpecializedTraining.inflate();
        } catch (Exception e) {
            vsSpecializedTraining.setVisibility(View.VISIBLE);
        }
        TextView lookAllStView = (TextView) specializedTrainingLayout.findViewById(R.id.tv_look_all_st);
        appFlexLayout = (FlexboxLayout) specializedTrainingLayout.findViewById(R.id.fb_layout);
        // Clearing first keeps repeat renders from stacking a second set of tiles.
        appFlexLayout.removeAllViews();
        for (int i = 0; i < getPresenter().getInClassAds().size(); i++) {
            InClassAd ad = getPresenter().getInClassAds().get(i);
            View view = LayoutInflater.from(mAppContext).inflate(R.layout.tbkt_recycler_item_app_list, null);
            LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Four tiles per row across the screen minus 8dp on each side. For example, 1080 px at
            // density 3 gives (1080 − 24 × 2) / 4 = 258 px per tile.
            layoutParams.width = (DensityUtils.getScreenWidth(mAppContext) - (DensityUtils.dp2px(mAppContext, 8) * 2)) / 4;
            llRoot.setLayoutParams(layoutParams);

            ImageView img = (ImageView) view.findViewById(R.id.img_app);
            GlideImageLoader.loadWithOptions(mAppContext, ad.getAppIconUrl(), img, ImageOptions.defaultOptions());
            TextView txt = (TextView) view.findViewById(R.id.tv_app);
            txt.setText(ad.getAppName());
            appFlexLayout.addView(view);
            // A tile click converts the ad through showAd, which ends in openAppItem.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAd(ad);
                }
            });
        }

        lookAllStView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppListAct.start(mActivity);
            }
        });

        // A separate guide labelled guide2 highlights the app grid and is shown right away. It is
        // not part of guideBuilder.
        NewbieGuide.with(mActivity)
                .setLabel("guide2")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(
                                appFlexLayout,
                                HighLight.Shape.ROUND_RECTANGLE,
                                20,
                                20,
                                new RelativeGuide(R.layout.tbkt_guide_three, Gravity.TOP, 0)
                        ))
                .show();
    }

    /**
     * Handles activity images. For each ad, only the first ActivityADAtom is used. EMBED ads fill
     * the inline image stub, and SUSPEND ads drive the floating image. A null list hides only the
     * inline stub.
     */
    public final void showActivityAds(MainContentAtom mainContentAtom) {
        List<InClassAd> activityAds = mainContentAtom.getOb();
        if (activityAds == null) {
            vsPoetry.setVisibility(View.GONE);
            return;
        }

        for (final InClassAd ad : activityAds) {
            final ActivityADAtom activityAD = (ActivityADAtom) ad.getActivityAD().get(0);
            // Any activity name other than EMBED or SUSPEND is ignored.
            if (ad.getActivityName().equals(ActivityType.EMBED.getValue())) {
                // A closed EMBED ad hides the inline stub and moves to the next ad.
                if (!ad.getIsOpen()) {
                    vsPoetry.setVisibility(View.GONE);
                    continue;
                }

                try {
                    poetryImage = vsPoetry.inflate().findViewById(R.id.img_poetry);
                } catch (Exception e) {
                    vsPoetry.setVisibility(View.VISIBLE);
                } finally {
                    // The image URL decides whether Glide decodes it as an animated GIF or as a
                    // plain drawable.
                    if (MediaUtils.isGifUrl(activityAD.getActivityImage())) {
                        Glide.with(mAppContext).asGif().load(activityAD.getActivityImage()).apply(ImageOptions.gifOptions()).into(poetryImage);
                    } else {
                        Glide.with(mAppContext).asDrawable().load(activityAD.getActivityImage()).apply(ImageOptions.defaultOptions()).into(poetryImage);
                    }
                    poetryImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeworkService != null && !StringUtils.isEmpty(activityAD.getActivityUrl())) {
                                homeworkService.publishHomework(mActivity, activityAD.getActivityUrl(),
                                        "", "", true, true, "", "");
                            }
                        }
                    });
                }
            } else if (ad.getActivityName().equals(ActivityType.SUSPEND.getValue())) {
                // An open SUSPEND ad shows the floating image and stores its URL for onClick. The
                // image itself loads after its size is fetched in loadSuspendImageSize.
                if (ad.getIsOpen()) {
                    imgActivitySuspend.setVisibility(View.VISIBLE);
                    suspendUrl = activityAD.getActivityUrl();
                    loadSuspendImageSize(activityAD.getActivityImage());
                } else {
                    imgActivitySuspend.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the VIP badge shown right of the name. It returns null for visitors and while
     * vipState is still -1; states 0, 1 and 2 select the no-VIP, crown and VIP icons. Bounds are
     * set because setCompoundDrawables draws with the drawable's existing bounds.
     */
    public final Drawable buildVipBadgeDrawable() {
        if (!UserStore.isWhereFromVisitor(mAppContext) && vipState != -1) {
            int res = 0;
            if (vipState == 1) {
                res = R.drawable.common_crown;
            } else if (vipState == 0) {
                res = R.drawable.common_novip;
            } else if (vipState == 2) {
                res = R.drawable.tbkt_vip_icon;
            }

            Drawable badgeDrawable = ResourceUtils.getDrawable(mAppContext, res);
            badgeDrawable.setBounds(0, 0, badgeDrawable.getMinimumWidth(), badgeDrawable.getMinimumHeight());
            return badgeDrawable;
        }

        return null;
    }

    /**
     * Sets up the static title bar: the bold name, or "未设置" when the user has no name, the title
     * text hidden, a 32dp placeholder avatar on the left, and the notice and task icons on the
     * right. updateUserInfo later swaps in the real avatar and the VIP badge.
     */
    public final void initTitleBar() {
        mTitlebar.hiddenTitleCtv();
        String name = userInfo.getTrueName();
        mTitlebar.setLeftText(StringUtils.isEmpty(name) ? "未设置" : name);
        mTitlebar.setLeftCtvMaxWidth(DensityUtils.dp2px(mAppContext, 300));

        mTitlebar.getLeftCtv().setTextSize(18);
        mTitlebar.getLeftCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.black));
        mTitlebar.getLeftCtv().setCompoundDrawablePadding(DensityUtils.dp2px(mAppContext, 10));
        mTitlebar.getLeftCtv().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        mTitlebar.setRightDrawable(R.drawable.tbkt_nav_notice);

        mTitlebar.setBackgroundColor(Color.WHITE);
        Drawable left = ResourceUtils.getDrawable(mAppContext, R.drawable.common_circle_head_student);
        // Explicit bounds are needed here for setCompoundDrawables to draw the placeholder at
        // 32dp.
        left.setBounds(0, 0, DensityUtils.dp2px(mAppContext, 32), DensityUtils.dp2px(mAppContext, 32));
        mTitlebar.getLeftCtv().setCompoundDrawables(left, null, null, null);

        mTitlebar.setRightSecondaryDrawable(R.drawable.tbkt_icon_task);
        mTitlebar.showRightSecondaryCtv();
    }

    /**
     * Installs two click paths on the title bar. DrawableTouchHelper catches taps on the avatar
     * and VIP badge drawables of the name view, and the title bar delegate handles message,
     * avatar, task, setting and back clicks. Visitors are sent to registration on every path that
     * acts.
     */
    public final void initTitleBarListeners() {
        AppCompatCheckedTextView leftCtv = mTitlebar.getLeftCtv();
        DrawableTouchHelper helper = new DrawableTouchHelper(leftCtv);
        helper.attach(new DrawableTouchHelper.DrawableClickListener() {
            @Override
            public void onLeftDrawableClick(View v, Drawable drawable) {
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoLogin();
                    return;
                }

                if (accountService != null) {
                    accountService.openAccountHome(mActivity);
                }
            }

            @Override
            public void onRightDrawableClick(View v, Drawable drawable) {
                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoLogin();
                    return;
                }

                if (homeworkService != null) {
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

        mTitlebar.setCustomDelegate(new CustomBGATitleBar.TitleBarListener() {
            @Override
            public void onMessageClick() {
                // Debounces rapid taps before any navigation.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoLogin();
                    return;
                }

                if (messageService != null) {
                    messageService.openMessages(mActivity);
                    MobclickAgent.onEvent(mActivity, "Message_Reg");
                }
                // Messages now count as seen: showGradeCount(0) hides the badge on the right icon,
                // even when messageService is missing.
                showGradeCount(0);
            }

            @Override
            public void onSettingClick() {

            }

            @Override
            public void onAvatarClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoLogin();
                    return;
                }

                if (accountService != null) {
                    accountService.openAccountHome(mActivity);
                    EventAnalytics.recordEvent(mActivity, "PhotoClick");
                }
            }

            @Override
            public void onTaskClick() {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (UserStore.isWhereFromVisitor(mAppContext)) {
                    gotoLogin();
                    return;
                }

                // Switches the host's main tab to index 1 and logs the task click.
                if (mainService != null) {
                    mainService.selectMainTab(1);
                    MobclickAgent.onEvent(mActivity, "TaskClickNum_UnReg");
                }
            }

            @Override
            public void onBackClick() {

            }
        });
    }

    /**
     * Routes a banner tap by ad type. URL ads open their link through homeworkService. Topic ads
     * open topic detail for signed-in users when the service and link exist, and otherwise post
     * event 57. Other types only log the view.
     */
    public final void handleBannerClick(InClassAd ad) {
        MobclickAgent.onEvent(mActivity, "ViewBanner");
        boolean notLogin = UserStore.isWhereFromVisitor(mAppContext);
        String url = ad.getImgLink();
        if (AdType.URL_TYPE.getValue().equals(ad.getType())) {
            if (homeworkService != null && !StringUtils.isEmpty(url)) {
                homeworkService.submitHomework(mActivity, url, "", "", true);
            }
        } else if (AdType.TOPIC_TYPE.getValue().equals(ad.getType())) {
            if (notLogin) {
                RxBus.getInstance().post(57, true);
            } else if (topicService != null && !StringUtils.isEmpty(url)) {
                topicService.openTopicDetail(mActivity, url, ad.getAdvType());
            } else {
                RxBus.getInstance().post(57, true);
            }
        }
    }

    /**
     * Shared entry for opening an app tile. It logs analytics first: the statistics event when
     * defined, the VIP or non-VIP click event, and a tourist event for visitors. It then routes in
     * order: YYDD and PYDD open their URL even for visitors; other visitors go to tourist login;
     * html5 apps open their URL; ZLDBP and KS go to handleAppEnumAction; YYKY opens spoken
     * practice.
     */
    public void openAppItem(final AppListAtom appListAtom) {
        final GameEnum gameEnum = GameEnum.getEnum(appListAtom.getId());
        // subjectName is set before any routing, because openAppUrl, spoken practice and the KS
        // detail screen all read it.
        subjectName = appListAtom.getSubject() + "|" + appListAtom.getAppName();
        if (gameEnum.getStatisticsEventValue() != null) {
            StatisticsReporter.reportModuleVisit(mAppContext, gameEnum.getStatisticsEventValue());
        }

        if (UserStore.isVipActive(mAppContext)) {
            MobclickAgent.onEvent(mActivity, gameEnum.getClickEventValue());
        }

        if (!UserStore.isVipActive(mAppContext)) {
            EventAnalytics.recordEvent(mActivity, gameEnum.getUnVipClickEventValue());
        }

        if (UserStore.isWhereFromVisitor(mAppContext)) {
            MobclickAgent.onEvent(mActivity, gameEnum.getTouristsClickEventValue());
        }

        if (appListAtom.getId() == GameEnum.INCLASS_YYDD.getValue() || appListAtom.getId() == GameEnum.INCLASS_PYDD.getValue()) {
            openAppUrl(appListAtom, gameEnum);
            return;
        }

        if (UserStore.isWhereFromVisitor(mAppContext)) {
            gotoTouristLogin(gameEnum);
            return;
        }

        if ("html5".equals(appListAtom.getAppType())) {
            openAppUrl(appListAtom, gameEnum);
            return;
        }

        if (appListAtom.getId() == GameEnum.INCLASS_ZLDBP.getValue() || appListAtom.getId() == GameEnum.INCLASS_KS.getValue()) {
            handleAppEnumAction(GameEnum.getEnum(appListAtom.getId()));
        } else if (appListAtom.getId() == GameEnum.INCLASS_YYKY.getValue()) {
            nordeRiaService.openSpokenPractice(mActivity, subjectName);
        }
    }

    @Override
    public void showGradeCount(int count) {
        View targetView = mTitlebar.getRightCtv();
        updateBadge(targetView, count, true);
    }

    /**
     * One badge is kept per view in the view's tag, so repeat calls update it instead of stacking
     * new ones. A count of 0 or less hides it. In number mode it shows the count, and in dot mode
     * empty text gives a bare dot shifted 10 horizontally. For example, num 5 with dot false shows
     * "5", and with dot true shows a dot.
     */
    public final void updateBadge(View targetView, int num, boolean dot) {
        Badge badge = (Badge) targetView.getTag();
        if (badge == null) {
            badge = new QBadgeView(mActivity)
                    .setGravityOffset(dot ? 10 : 0, 5, true)
                    .bindTarget(targetView);
            targetView.setTag(badge);
        }

        if (num <= 0) {
            badge.hide(true);
        } else {
            if (!dot) {
                badge.setBadgeNumber(num);
            } else {
                badge.setBadgeText("");
            }
        }
    }

    @Override
    public void showAd(InClassAd inClassAd) {
        AppListAtom appAtom = new AppListAtom();
        appAtom.setAppIconUrl(inClassAd.getAppIconUrl());
        appAtom.setAppName(inClassAd.getAppName());
        appAtom.setId(inClassAd.getId());
        appAtom.setSubject(inClassAd.getSubject());
        appAtom.setAppUrl(inClassAd.getAppUrl());
        appAtom.setIsMaintenance(inClassAd.getIsMaintenance());
        appAtom.setAppType(inClassAd.getAppType());
        openAppItem(appAtom);
    }

    /**
     * Opens the app URL through homeworkService when both are present. A null gameEnum sends empty
     * event and id strings, and the flag after true is set only for INCLASS_JDSD.
     */
    public final void openAppUrl(AppListAtom appAtom, GameEnum gameEnum) {
        String url = appAtom.getAppUrl();
        if (homeworkService != null && !StringUtils.isEmpty(url)) {
            homeworkService.publishHomework(mActivity, url, appAtom.getAppName(),
                    gameEnum == null ? "" : gameEnum.getVisitEventValue(), true,
                    gameEnum == GameEnum.INCLASS_JDSD,
                    subjectName,
                    gameEnum == null ? "" : gameEnum.getValue() + "");
        }
    }

    /**
     * Sizes and loads the floating activity image. A background task reads only the image bounds
     * from the URL. On the main thread the view is sized to half the pixel dimensions, treated as
     * dp. For example, a 300 × 200 px image becomes 150 × 100 dp, which is 450 × 300 px at density
     * 3. Then the image is loaded as a GIF or a plain drawable.
     */
    public final void loadSuspendImageSize(final String url) {
        TaskExecutor.getInstance().execute(new BackgroundTask<BitmapFactory.Options>() {
            @Override
            public BitmapFactory.Options doInBackground() {
                // A malformed URL or a failed stream leaves options null, so onSuccess returns
                // without touching the view.
                URL imgUrl = null;
                BitmapFactory.Options options = null;
                try {
                    imgUrl = new URL(url);
                    InputStream is = imgUrl.openStream();
                    options = new BitmapFactory.Options();
                    // 设置为true,解析Bitmap对象，该对象不占内存
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return options;
            }

            @Override
            public void onSuccess(BitmapFactory.Options options) {
                // Skips view work when the activity is already finishing.
                if (mActivity.isFinishing()) {
                    return;
                }

                if (options == null) {
                    return;
                }

                ViewGroup.LayoutParams para = imgActivitySuspend.getLayoutParams();
                int height = options.outHeight / 2;
                int width = options.outWidth / 2;
                para.width = DensityUtils.dp2px(mAppContext, width);
                para.height = DensityUtils.dp2px(mAppContext, height);

                imgActivitySuspend.setLayoutParams(para);
                imgActivitySuspend.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (MediaUtils.isGifUrl(url)) {
                    Glide.with(mAppContext).asGif().load(url).apply(ImageOptions.gifOptions()).into(imgActivitySuspend);
                } else {
                    Glide.with(mAppContext).asDrawable().load(url).apply(ImageOptions.defaultOptions()).into(imgActivitySuspend);
                }
            }
        });
    }

    @Override
    public void showVipInfo(int userVipState, String vipDate) {
        this.vipState = userVipState;
        userInfo = UserStore.getUserInfo(mAppContext);
        updateUserInfo(userInfo);
    }

    @Override
    public void refreshList() {
        userInfo = UserStore.getUserInfo(mAppContext);
        updateUserInfo(userInfo);
    }

    @Override
    public void setReadStatus(int unReadCount) {
        if (!UserStore.isWhereFromVisitor(mAppContext)) {
            updateBadge(mTitlebar.getRightSecondaryCtv(), unReadCount, true);
        }
    }

    @Override
    public void showTypeBadge(int type) {
        switch (TaskType.getEnumValue(type)) {
            case FINISHKSYLC:
                clickAppByEnum(GameEnum.INCLASS_KS);
                break;
            case ENGLISHSPOKEN:
                clickAppByEnum(GameEnum.INCLASS_YYKY);
                break;
            case ENGLISHREAD:
                clickAppByEnum(GameEnum.INCLASS_YYDD);
                break;
            case ZLDBP:
                clickAppByEnum(GameEnum.INCLASS_ZLDBP);
                break;
            case THREESTART:
                View targetView = tongbuketangLayout.findViewById(R.id.img_chn);
                targetView.callOnClick();
                break;
            case RECITEPOEM:
                clickAppByEnum(GameEnum.INCLASS_JDSD);
                break;
            case VIEWZWXTD:
                clickAppByEnum(GameEnum.INCLASS_ZWXTD);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the tile by its position in the presenter's ad list, which matches the child order
     * because showSpecializedTraining adds tiles in list order. A negative index means the app is
     * not in the grid, and nothing happens.
     */
    public final void clickAppByEnum(GameEnum gameEnum) {
        int pos = getPresenter().indexOfAdById(gameEnum.getValue());
        if (pos < 0) {
            return;
        }

        View targetView = appFlexLayout.getChildAt(pos);
        targetView.callOnClick();
    }

    /**
     * A null game logs an empty event name before opening registration.
     */
    public final void gotoTouristLogin(final GameEnum gameEnum) {
        String goClickEventValue = "";
        if (gameEnum != null) {
            goClickEventValue = gameEnum.getTouristsGoLoginEventValue();
        }

        MobclickAgent.onEvent(mActivity, goClickEventValue);
        gotoLogin();
    }

    /**
     * Builds each banner page from the ad's image URL. imageView is overwritten on every
     * createView call, so it holds only the last page's image view.
     */
    public static class BannerHolder implements BannerViewHolder<InClassAd> {
        public ImageView imageView;

        @Override
        public View createView(Context context, int position, InClassAd data) {
            View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_viewpager_image, null);
            imageView = (ImageView) view.findViewById(R.id.iv_ad);
            GlideImageLoader.loadWithOptions(context, data.getImgUrl(), imageView, ImageOptions.bannerOptions(context));
            return view;
        }
    }

    /**
     * Opens a bottom sheet grade picker preselected with gradeCode. The close icon dismisses it,
     * and tapping outside cancels it.
     */
    public final void showGradeSelectDialog() {
        final GradeSelectLayout gradeSelectLayout = new GradeSelectLayout(mActivity);
        gradeSelectLayout.setSelectGradeCode(gradeCode);
        final CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(gradeSelectLayout)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.img_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(DensityUtils.getScreenWidth(mAppContext))
                .setOutCancel(true)
                .show(getFragmentManager());
        gradeSelectLayout.setOnClickTermViewListener(new GradeSelectLayout.GradeSelectListener() {
            @Override
            public void onGradeSelected(final GradeAtom gradeAtom) {
                // On selection the server update is requested first. Then gradeCode, the stored
                // grade and the label are updated before the dialog closes, so later subject
                // clicks use the new grade.
                getPresenter().updateGrade(UserStore.getUserId(mAppContext), gradeAtom.getGradeCode() + "");

                gradeCode = gradeAtom.getGradeCode();
                UserStore.saveSelectGrade(gradeCode);
                gradeText.setText(gradeAtom.getGradeName());
                dialog.dismiss();

                // The grade change is also passed to IxdaNixManager, and its result is ignored.
                IxdaNixManager.getInstance(mAppContext).updateGradeCode(UserStore.getUserId(mAppContext), gradeCode, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                    }
                });
            }
        });
    }

    /**
     * 刷新数据
     */
    public final void refreshData() {
        // When offline, the spinner is ended, a warning toast is shown and nothing is requested,
        // so a pull-to-refresh does not hang.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_network_not_connected));
            return;
        }

        // userInfo must already be loaded here, because its id keys the classroom request.
        getPresenter().loadClassRooms(userInfo.getUserId());
        getPresenter().loadAccount(accountService);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // The skeleton covers the scroll view from creation until showEmpty hides it after content
        // arrives.
        skeletonScreen = Skeleton.bind(mScrollView)
                .load(R.layout.tbkt_act_main_skeleton)
                .shimmer(false)
                .duration(500)
                .angle(20)
                .show();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // This fragment handles pull-to-refresh through onRefresh. Load-more is turned off.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        initTitleBarListeners();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void hideLoading() {
        // Ends any pull-to-refresh animation once the presenter finishes loading.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    @Override
    public void showSessionExpired() {
        if (accountService != null) {
            accountService.openUserInfo(mActivity);
        }
    }

    @Override
    public void showRedDot(int redDot) {
        View targetView = mTitlebar.getRightSecondaryCtv();
        updateBadge(targetView, redDot, true);
    }

    @Override
    public void onVisibilityChanged(Boolean result) {
        SessionManager.getInstance().reset();
        if (result) {
            if (mainService != null) {
                int type = 0;
                mainService.startMainActivity(mActivity, null, type);
            }
        }
    }

    /**
     * Every login prompt on this screen opens the account service's register flow.
     */
    public final void gotoLogin() {
        if (accountService != null) {
            accountService.openRegister(mActivity);
        }
    }

    /**
     * A null enum is ignored. The click event, VIP or not, is logged by openAppItem.
     */
    public final void handleAppEnumAction(GameEnum gameEnum) {
        if (gameEnum == null) {
            return;
        }

        // Only INCLASS_KS leads to a navigation call, opening the detail screen with subjectName.
        // The other listed cases read userInfo fields and end, and enum values not listed fall
        // through silently.
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);

        switch (gameEnum) {
            case INCLASS_TBKT_YW:
                userInfo.getUserId();
                break;
            case INCLASS_TBKT_SX:
                userInfo.getUserId();
                break;
            case INCLASS_TBKT_YY:
                userInfo.getUserId();
                break;
            case INCLASS_ZLDBP:
                String userId = userInfo.getUserId();
                String headImgUrl = userInfo.getAvatar();
                String userName = userInfo.getTrueName();
                String grade = userInfo.getUserGrede();
                break;
            case INCLASS_KS:
                if (zensadexService != null) {
                    zensadexService.openZensadexDetail(mActivity, subjectName);
                }
                break;
        }
    }

    @OnClick({R2.id.img_activity_suspend})
    public void onClick(View view) {
        if (view.getId() == R.id.img_activity_suspend && homeworkService != null && !StringUtils.isEmpty(suspendUrl)) {
            homeworkService.publishHomework(mActivity, suspendUrl,
                    "", "", true, true, "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account is reloaded on every resume so VIP and badge state stay current after
        // returning from other screens.
        getPresenter().loadAccount(accountService);
    }

    /**
     * Shows the user's name, or "未设置" when missing, and loads the avatar as a circle at the title
     * bar avatar size, with a placeholder and an error image. When the image is ready, the avatar
     * goes left of the name and the VIP badge right. If loading fails, the 32dp default head is
     * used with the same badge.
     */
    public void updateUserInfo(UserInfo userInfo) {
        int avaSize = this.getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_avatar);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .dontAnimate()
                .error(R.drawable.common_circle_head_student)
                .placeholder(R.drawable.common_circle_head_student)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(avaSize, avaSize)
                .format(DecodeFormat.PREFER_RGB_565);


        String name = userInfo.getTrueName();
        mTitlebar.setLeftText(StringUtils.isEmpty(name) ? "未设置" : name);

        Glide.with(mAppContext)
                .load(userInfo.getAvatar())
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The load finishes asynchronously, so the callback skips view changes
                        // once the activity is finishing.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        Drawable rightDrawable = buildVipBadgeDrawable();
                        resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                        mTitlebar.getLeftCtv().setCompoundDrawables(resource, null, rightDrawable, null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (!mActivity.isFinishing() && mTitlebar != null) {
                            Drawable rightDrawable = buildVipBadgeDrawable();
                            Drawable left = ResourceUtils.getDrawable(mAppContext, R.drawable.common_circle_head_student);
                            left.setBounds(0, 0, DensityUtils.dp2px(mAppContext, 32),
                                    DensityUtils.dp2px(mAppContext, 32));
                            if (mTitlebar.getLeftCtv() != null) {
                                mTitlebar.getLeftCtv().setCompoundDrawables(left, null, rightDrawable, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().refresh();
            if (mainService != null) {
                int type = 0;
                mainService.selectMainTab(type);
            }

            getPresenter().loadAccount(accountService);
        }
    }
}
