/*
 * Shows the resource list for one subject and routes each tap to a web page, an in-class game or a
 * pay page. createPresenter copies the launch SubjectParam into fields, and initView injects the
 * services and sets the title, background and list. onResume asks the presenter to load the list
 * and the collect state, which come back through showKeWenList and showCollectState. A tap caches
 * the app name, logs an analytics event and then picks a target. The choice rests on the resource
 * type, the free flag, VIP state and whether the module is paid.
 */
package com.elbevik.app.tbkt.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.ZensadexService;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.AppContent;
import com.elbevik.app.tbkt.model.AppResourcesContent;
import com.elbevik.app.tbkt.model.SubjectParam;
import com.elbevik.app.tbkt.view.adapter.SubjectDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import app.constant.GameEnum;
import app.data.PayModuleManager;
import app.data.UserStore;
import app.inject.RouterNavigator;
import app.lesson.KeWenContract;
import app.lesson.KeWenPresenter;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import subject.Subject;

public class SubjectDetailAct extends BaseAppActivity<KeWenPresenter> implements KeWenContract.View {
    /**
     * The key that start stores the SubjectParam under and that createPresenter reads it back
     * from.
     */
    public static final String EXTRA_DATA = "extra.data";
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Autowired
    public ZensadexService zensadexService;
    @Autowired
    public HomeworkService homeworkService;
    /**
     * Filled in createPresenter; subject is compared with the Subject names to choose the
     * background, the cached-name slot and the game route.
     */
    public String subjectId, gradCode, parentId, modulePath, subjectName, subject;
    @BindView(R2.id.img_complete)
    public ImageView imgComplete;
    @BindView(R2.id.tv_detail_title)
    public TextView tvDetailTitle;
    @BindView(R2.id.ll_bg)
    public LinearLayout llBg;
    public SubjectDetailAdapter adapter;
    /**
     * When true, resources open without any VIP or payment check.
     */
    public boolean isFree;

    /**
     * Intended launch path: the param travels as a Serializable extra, so SubjectParam must be
     * Serializable for this to compile.
     */
    public static void start(Activity activity, SubjectParam param) {
        Intent intent = new Intent(activity, SubjectDetailAct.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_DATA, param);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public KeWenPresenter createPresenter() {
        Bundle mExtras = getIntent().getExtras();
        // A launch that skips start leaves extras or the param null, and the next lines throw
        // NullPointerException.
        SubjectParam subjectParam = (SubjectParam) mExtras.getSerializable(EXTRA_DATA);
        subjectId = subjectParam.getId();
        gradCode = subjectParam.getGradCode();
        parentId = subjectParam.getParentId();
        subject = subjectParam.getSubject();
        subjectName = subjectParam.getName();
        modulePath = subjectParam.getModulePath();
        isFree = subjectParam.isFree();
        return new KeWenPresenter(this, mAppContext);
    }

    public final boolean isVip() {
        return UserStore.isVipActive(mAppContext);
    }

    /**
     * Logs one event picked by user kind (visitor, then VIP, then non-VIP) and opens the matching
     * target; a null appEnum does neither. The modulePath parameter shadows the field, and only
     * INCLASS_KS uses it.
     */
    public final void trackAndOpenInClass(GameEnum appEnum, AppResourcesContent content, String modulePath) {
        if (appEnum == null) {
            return;
        }
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            MobclickAgent.onEvent(this, appEnum.getTouristsClickEventValue());
        } else {
            if (isVip()) {
                MobclickAgent.onEvent(this, appEnum.getClickEventValue());
            } else {
                MobclickAgent.onEvent(this, appEnum.getUnVipClickEventValue());
            }
        }

        switch (appEnum) {
            case INCLASS_TBKT_YW:
                // The game gets one pipe-separated string of subject key, user id, grade code,
                // parent id and content id. For user u1, grade g3, parent p7 and content 42 it is
                // "yuwen|u1|g3|p7|42".
                String yw = String.format("yuwen|%s|%s|%s|%s", UserStore.getUserId(mAppContext), gradCode, parentId, content.getId());
                // The enum's int value is passed alongside, so the game screen can tell the three
                // subjects apart.
                ARouter.getInstance().build("/tbkt/GameActivity").withString("param", yw).withInt("gameEnum", appEnum.getValue()).navigation(this);
                break;
            case INCLASS_TBKT_SX:
                String sx = String.format("math|%s|%s|%s|%s", UserStore.getUserId(mAppContext), gradCode, parentId, content.getId());
                ARouter.getInstance().build("/tbkt/GameActivity").withString("param", sx).withInt("gameEnum", appEnum.getValue()).navigation(this);
                break;
            case INCLASS_TBKT_YY:
                String yy = String.format("english|%s|%s|%s|%s", UserStore.getUserId(mAppContext), gradCode, parentId, content.getId());
                ARouter.getInstance().build("/tbkt/GameActivity").withString("param", yy).withInt("gameEnum", appEnum.getValue()).navigation(this);
                break;
            case INCLASS_KS:
                // zensadexService is router-injected and may be null, in which case the tap does
                // nothing. The grade is turned into a string by concatenation.
                if (zensadexService != null) {
                    zensadexService.openZensadex(this, "" + UserStore.getYoukeSelectGrade(), modulePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback after loadKeWenList. The first call builds the adapter over the
     * presenter's list, adds spacing and attaches the tap handler. Later calls only refresh, so
     * new data shows only if the presenter changes that same list object.
     */
    @Override
    public void showKeWenList() {
        if (adapter == null) {
            adapter = new SubjectDetailAdapter(this, getPresenter().getKeWenList(), subjectId,modulePath,subject);
            // Added only inside the null check, so the 16dp spacing is not stacked again on each
            // refresh.
            mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(DensityUtils.dp2px(mAppContext, 16.0F)));
            mRecyclerView.setAdapter(adapter);
            adapter.setClickListener(new SubjectDetailAdapter.ContentClickListener() {
                @Override
                public void onContentClick(final AppResourcesContent resourcesContent, View view, final AppContent appContent) {
                    // Runs before any branch, so the name is cached even when the tap opens
                    // nothing.
                    cacheAppName(appContent);
                    if (resourcesContent.isHtmlApp()) {
                        GameEnum gameEnum = GameEnum.getEnum(resourcesContent.getResourcesAppId());
                        trackEvent(gameEnum);
                        openResourceLink(resourcesContent, appContent.getModelPath(), gameEnum);
                        // Reports the visit with the resource id as a string, whichever page
                        // openResourceLink chose.
                        getPresenter().loadKeWenContent(UserStore.getUserId(mAppContext), subjectId, "" + resourcesContent.getId());
                    } else if (resourcesContent.isInnerApp() && "同步练习".equals(resourcesContent.getResourcesApp())) {
                        if (Subject.CHINESE.getName().equals(subject)) {
                            trackAndOpenInClass(GameEnum.INCLASS_TBKT_YW, resourcesContent, appContent.getModelPath());
                        } else if (Subject.ENG.getName().equals(subject)) {
                            trackAndOpenInClass(GameEnum.INCLASS_TBKT_YY, resourcesContent, appContent.getModelPath());
                        } else if (Subject.MATH.getName().equals(subject)) {
                            trackAndOpenInClass(GameEnum.INCLASS_TBKT_SX, resourcesContent, appContent.getModelPath());
                        }
                    } else if ("口算训练".equals(resourcesContent.getResourcesApp())) {
                        // Access is allowed if the subject is free, the user's VIP is active, or
                        // this module id has been paid for.
                        if (isFree || UserStore.isVipActive(mAppContext) || PayModuleManager.getInstance().isModulePaid(resourcesContent.getResourcesAppId())) {
                            trackAndOpenInClass(GameEnum.INCLASS_KS, resourcesContent, appContent.getModelPath());
                        } else {
                            // When a VIP page is required but its URL is empty, or homeworkService
                            // is absent, the tap does nothing. Otherwise the user goes to the pay
                            // URL for this module id.
                            if (UserStore.needsVersionUpdate(mAppContext)) {
                                if (homeworkService != null && !StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
                                    homeworkService.publishHomework(SubjectDetailAct.this, UserStore.getVipUrl(mAppContext), "", "", true, false, "", "");
                                }
                            } else if (homeworkService != null) {
                                homeworkService.publishHomework(SubjectDetailAct.this, PayModuleManager.getInstance().buildPayUrl(resourcesContent.getResourcesAppId()), "", "", true, false, "", "" + resourcesContent.getResourcesAppId());
                            }
                        }
                    }
                }
            });
        } else {
            // The adapter already holds the presenter's list, so a redraw is all that is needed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_subject_detail;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills zensadexService and homeworkService; until then both are null.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        tvDetailTitle.setText(subjectName);
        setLayoutBackground();
        initRecyclerView();
    }


    @OnClick({R2.id.img_back})
    public void onClick(View v) {
        // Taps that come too soon after the last one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a game or pay page refreshes both the
        // completion mark and the list.
        getPresenter().loadKeWenCollect(UserStore.getUserId(mAppContext), subjectId);
        getPresenter().loadKeWenList(UserStore.getUserId(mAppContext), subjectId);
    }

    @Override
    public void showCollectState(boolean isCompleted) {
        // VISIBLE shows the completed badge; GONE hides it and frees its layout space.
        if (isCompleted) {
            imgComplete.setVisibility(View.VISIBLE);
        } else {
            imgComplete.setVisibility(View.GONE);
        }
    }

    /**
     * Without homeworkService, opens the link in the common web view with no access check. Free,
     * VIP or paid users get the link with the visit event and enum value, both empty when appEnum
     * is null. Others go to the VIP URL if an update is needed and that URL is set, else to the
     * pay URL for the module id.
     */
    public final void openResourceLink(final AppResourcesContent resource, final String modulePath, final GameEnum appEnum) {
        if (homeworkService == null) {
            CommonWebViewAct.launch(this, resource.getLinkUrl(), "", "", true);
            return;
        }
        if (isFree || UserStore.isVipActive(mAppContext) || PayModuleManager.getInstance().isModulePaid(resource.getResourcesAppId())) {
            homeworkService.publishHomework(this, resource.getLinkUrl(), "", appEnum == null ? "" : appEnum.getVisitEventValue(), true, false, modulePath, appEnum == null ? "" : "" + appEnum.getValue());
        } else {
            if (UserStore.needsVersionUpdate(mAppContext) && !StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
                homeworkService.publishHomework(SubjectDetailAct.this, UserStore.getVipUrl(mAppContext), "", "", true, false, "", "");
            } else {
                homeworkService.publishHomework(SubjectDetailAct.this, PayModuleManager.getInstance().buildPayUrl(resource.getResourcesAppId()), "", "", true, false, "", "" + resource.getResourcesAppId());
            }
        }
    }

    /**
     * Stores the display name (show name, or the app name when that is empty) joined to the
     * subject id by "&". For show name "Reading" and id 12 it stores "Reading&12" in the current
     * subject's slot; other subjects store nothing.
     */
    public final void cacheAppName(AppContent appContent) {
        String appName;
        if (TextUtils.isEmpty(appContent.getShowName())) {
            appName = appContent.getAppName();
        } else {
            appName = appContent.getShowName();
        }
        if (Subject.CHINESE.getName().equals(subject)) {
            UserStore.saveChineseDetailsAppName(appName+"&"+subjectId);
        }
        if (Subject.ENG.getName().equals(subject)) {
            UserStore.saveEnglishDetailsAppName(appName+"&"+subjectId);
        }
        if (Subject.MATH.getName().equals(subject)) {
            UserStore.saveMathDetailsAppName(appName+"&"+subjectId);
        }
    }

    /**
     * Chooses the event the same way as trackAndOpenInClass, but a null appEnum only skips the
     * logging.
     */
    public final void trackEvent(GameEnum appEnum) {
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            if (appEnum != null) {
                MobclickAgent.onEvent(this, appEnum.getTouristsClickEventValue());
            }
        } else {
            if (isVip()) {
                if (appEnum != null) {
                    MobclickAgent.onEvent(this, appEnum.getClickEventValue());
                }
            } else {
                if (appEnum != null) {
                    MobclickAgent.onEvent(this, appEnum.getUnVipClickEventValue());
                }
            }
        }
    }

    /**
     * A subject matching none of the three keeps the layout's default background.
     */
    public final void setLayoutBackground() {
        if (Subject.CHINESE.getName().equals(subject)) {
            llBg.setBackgroundResource(R.drawable.tbkt_chinese_bg);
        } else if (Subject.ENG.getName().equals(subject)) {
            llBg.setBackgroundResource(R.drawable.tbkt_eng_bg);
        } else if (Subject.MATH.getName().equals(subject)) {
            llBg.setBackgroundResource(R.drawable.tbkt_math_bg);
        }
    }
}
