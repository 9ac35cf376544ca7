/*
 * Shows the in-class textbook screen: three subject rows and a grade switcher in the title bar.
 * initView injects router fields, loads ad detail for the user id that createPresenter reads from
 * the arguments, fills the grade names, styles the title bar and opens the classroom for the
 * subject type. The contract callbacks showInClassAd and showInClassAds store the returned user id
 * and choose the current gradeCode, then hand a grade list to IxdaNixManager. Subject taps send
 * gradeCode to the classroom service. A picker choice replaces gradeCode, reloads ads and saves
 * the grade.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.InClassAd;

import app.inject.RouterNavigator;
import app.lesson.InClassAdContract;
import app.lesson.InClassAdPresenter;
import app.data.MediaUtils;
import app.data.UserStore;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;
import app.callback.ResultCallback;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import ixdanix.IxdaNixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment under this router path; the "grade" route parameter is filled into the
 * grade field by the injector.
 */
@Route(path = "/tbkt/SstTbktFragment")
public class SstTbktFragment extends BaseAppFragment<InClassAdPresenter> implements InClassAdContract.View {

    /**
     * Argument keys written by newInstance and read back in createPresenter and initView; a
     * mismatch on either side gives null values.
     */
    public static final String EXTRA_PARAM_USER_ID = "extra_param_userId";
    public static final String EXTRA_PARAM_SUBJECT_TYPE = "extra_param_subjectType";
    /**
     * Looked up by the router during RouterNavigator.injectParams; every use in this class checks
     * it for null, so without a provider the subject taps and openClassroom do nothing.
     */
    @Autowired
    public ClassroomService classroomService;
    /**
     * Filled from the "grade" argument key by the router injector.
     */
    @Autowired(name = "grade")
    public String grade;
    @BindView(R2.id.titlebar)
    public BGATitleBar mTitleBar;
    @BindView(R2.id.ll_chn_layout)
    public LinearLayout llChnLayout;
    @BindView(R2.id.ll_eng_layout)
    public LinearLayout llEngLayout;
    @BindView(R2.id.ll_math_layout)
    public LinearLayout llMathLayout;

    /**
     * Set in createPresenter from the arguments and passed to loadInClassAdDetail.
     */
    public String userId;
    /**
     * Index into gradeNames of the last picked grade, used as the picker's starting position; it
     * starts at 0.
     */
    public int selectedIndex;
    /**
     * Current grade number sent with every subject tap; it stays 0 until showInClassAds or a
     * picker choice sets it.
     */
    public int gradeCode;
    /**
     * Picker labels filled by initGradeNames; their order matches gradeNameToCode, so index 0 maps
     * to 1 and index 5 to 6.
     */
    public final ArrayList<String> gradeNames = new ArrayList<>();

    /**
     * Puts the user id and subject type in the arguments; subjectType is later passed to
     * openClassroom in initView.
     */
    public static SstTbktFragment newInstance(String userId, String subjectType) {
        SstTbktFragment view = new SstTbktFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PARAM_USER_ID, userId);
        args.putString(EXTRA_PARAM_SUBJECT_TYPE, subjectType);
        view.setArguments(args);
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_fgmt_sst_tbkt;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        bindTitleBarActions();

        // Chinese subject
        llChnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no classroom service the tap is ignored.
                if (classroomService != null) {
                    classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/chinese");
                }
            }
        });

        // English subject
        llEngLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classroomService != null) {
                    classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/english");
                }
            }
        });

        // Math subject
        llMathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classroomService != null) {
                    classroomService.checkClassroomAccess(mActivity, gradeCode, "/tbkt/math");
                }
            }
        });
    }

    /**
     * Only the right and left actions do work; the title and secondary handlers are empty.
     */
    public final void bindTitleBarActions() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                // Opens the options picker over gradeNames starting at selectedIndex; the chosen
                // position arrives as options1.
                MediaUtils.showOptionsPicker(mActivity, "", true, false, selectedIndex, gradeNames, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        selectedIndex = options1;
                        String targetName = gradeNames.get(options1);
                        // Converts the label back to its number, e.g. index 2 gives the third
                        // label and then code 3; every later step uses this new code.
                        gradeCode = gradeNameToCode(targetName);
                        // Reloads subject ads for the new grade, with the code passed as a string
                        // such as "3".
                        getPresenter().loadSubjectAds(UserStore.getUserId(mAppContext), gradeCode + "");
                        UserStore.saveSelectGrade(gradeCode);
                        mTitleBar.getRightCtv().setText(targetName);
                        // Pushes the new grade to IxdaNixManager for the stored user id; the
                        // callback ignores the result.
                        IxdaNixManager.getInstance(mAppContext).updateGradeCode(UserStore.getUserId(mAppContext), gradeCode, new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onClickLeftCtv() {
                // The left button carries the back drawable set in initTitleBar; its tap only
                // posts event code 66 with value true on RxBus.
                RxBus.getInstance().post(66, true);
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public InClassAdPresenter createPresenter() {
        // Also stores the user id from the arguments, which initPresenterData passes to the
        // presenter.
        userId = getArguments().getString(EXTRA_PARAM_USER_ID);
        return new InClassAdPresenter(this, mAppContext);
    }

    @Override
    public void initView(View mContentView) {
        // Injection runs first so classroomService is filled before openClassroom below reads it.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        initPresenterData();

        // Grade names must be in place before the picker can be opened from the title bar.
        initGradeNames();
        initTitleBar();

        String subjectType = getArguments().getString(EXTRA_PARAM_SUBJECT_TYPE);
        if (classroomService != null) {
            classroomService.openClassroom(mActivity, subjectType);
        }
    }

    /**
     * 初始化数据
     */
    public final void initPresenterData() {
        // Sets the shared application context only when it is still null, so an existing value is
        // kept.
        if (BaseAppContext.appContext == null) {
            BaseAppContext.appContext = mAppContext.getApplicationContext();
        }
        UserStore.saveVipState(1);
        getPresenter().loadInClassAdDetail(userId);
    }

    @Override
    public void showInClassAd(String kuaiLeXueTangUserId) {
        // Replaces the stored user id with the one from the presenter; later UserStore.getUserId
        // calls in this class read this value.
        UserStore.saveUserId(kuaiLeXueTangUserId);
    }

    /**
     * Hides the left action and sets white text on a transparent background; the right text is set
     * to the grade label later by showInClassAds or the picker.
     */
    public final void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.tbkt_inclass_tbkt));
        mTitleBar.hiddenLeftCtv();
        mTitleBar.setLeftDrawable(R.drawable.nav_back_def);
        mTitleBar.setRightDrawable(R.drawable.tbkt_course_icon_change);
        mTitleBar.setBackgroundColor(ResourceUtils.getColor(mAppContext, R.color.transparent));
        mTitleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        mTitleBar.getTitleCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.white));
        mTitleBar.getRightCtv().setTextSize(12);
    }

    public final void initGradeNames() {
        gradeNames.add("一年级");
        gradeNames.add("二年级");
        gradeNames.add("三年级");
        gradeNames.add("四年级");
        gradeNames.add("五年级");
        gradeNames.add("六年级");
    }

    /**
     * Any label not matched, including the first entry of gradeNames and unknown text, falls back
     * to 1; e.g. the fourth entry returns 4. A null name would throw NullPointerException, since a
     * String switch calls hashCode.
     */
    public final int gradeNameToCode(String name) {
        switch (name) {
            case "三年级":
                return 3;
            case "四年级":
                return 4;
            case "五年级":
                return 5;
            case "六年级":
                return 6;
            case "二年级":
                return 2;
        }
        return 1;
    }

    /**
     * Returns the localized label from resources; numbers outside 1 to 6, such as 0 or 7, fall
     * back to the first grade's label.
     */
    public final String gradeCodeToName(int grade) {
        switch (grade) {
            case 1: return getString(R.string.tbkt_grade_one);
            case 2: return getString(R.string.tbkt_grade_two);
            case 3: return getString(R.string.tbkt_grade_three);
            case 4: return getString(R.string.tbkt_grade_four);
            case 5: return getString(R.string.tbkt_grade_five);
            case 6: return getString(R.string.tbkt_grade_six);
        }
        return getString(R.string.tbkt_grade_one);
    }

    @Override
    public void showInClassAds() {
        List<InClassAd> inClassAds = getPresenter().getInClassAds();
        List<GradeAtom> gradeAtoms = new ArrayList<>();
        // A null or empty list goes to the else branch, which builds a single atom from the stored
        // user grade.
        if (inClassAds != null && inClassAds.size() != 0) {
            for (InClassAd inClassAd : inClassAds) {
                GradeAtom view = new GradeAtom();
                view.setUserId(UserStore.getUserId(mAppContext));
                view.setGradeCode(inClassAd.getGrade());
                view.setGradeName(gradeCodeToName(inClassAd.getGrade()));
                view.setChnTextbookId(inClassAd.getChineseTextbook());
                view.setEngTextbookId(inClassAd.getEnglishTextbook());
                view.setMathTextbookId(inClassAd.getMathTextbook());
                // Only ads with flag 1 move gradeCode, and with several flagged the last one wins;
                // if none is flagged, gradeCode keeps its earlier value.
                if (inClassAd.getIsDangQian() == 1) {
                    gradeCode = inClassAd.getGrade();
                    UserStore.saveSelectGrade(gradeCode);
                }
                gradeAtoms.add(view);
            }
        } else {
            GradeAtom view = new GradeAtom();
            view.setUserId(UserStore.getUserId(mAppContext));
            // An empty stored grade defaults to 1; otherwise the string is parsed, e.g. "4" gives
            // 4, and a non-numeric value throws NumberFormatException.
            int grade = StringUtils.isEmpty(UserStore.getUserGrade(mAppContext)) ? 1 : Integer.valueOf(UserStore.getUserGrade(mAppContext));
            view.setGradeCode(grade);
            view.setGradeName(gradeCodeToName(grade));
            gradeCode = grade;
            UserStore.saveSelectGrade(gradeCode);
            gradeAtoms.add(view);
        }
        // Shows the label of the chosen grade, e.g. gradeCode 3 shows the third grade label.
        mTitleBar.getRightCtv().setText(gradeCodeToName(gradeCode));
        // Hands the atoms to IxdaNixManager with a null callback.
        IxdaNixManager.getInstance(mAppContext).addIxdaNixList(gradeAtoms, null);
    }
}
