/*
 * Entry screen that takes a userCode, loads in-class ad data, settles the current grade, saves it
 * to UserStore and IxdaNixManager, then hands off to ClassroomService and closes. initView injects
 * router params, shows the loading view and asks InClassAdPresenter for the detail of userCode.
 * Results come back through the InClassAdContract.View callbacks: showInClassAd stores the user id
 * and starts updateGradeAndEnter, and showInClassAds turns the presenter's ad list into GradeAtom
 * records. gradeCode is shared state: it starts from the intent and may be overwritten by
 * showInClassAds. updateGradeAndEnter saves whatever value it holds when called and passes it to
 * the classroom check.
 */
package com.elbevik.app.tbkt.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.InClassAd;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.data.UserStore;
import ixdanix.IxdaNixManager;
import app.lesson.InClassAdContract;
import app.lesson.InClassAdPresenter;
import app.inject.RouterNavigator;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

@Route(path = "/tbkt/TbktSubjectControlAct")
public class ControlAct extends BaseAppActivity<InClassAdPresenter>
        implements InClassAdContract.View {

    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout progressFrameLayout;

    @Autowired
    public ClassroomService classroomService;

    @Autowired(name = "subjectName")
    public String subjectName;

    @Autowired(name = "gradeCode")
    public int gradeCode;

    @Autowired(name = "userCode")
    public String userCode;

    @Override
    public void showInClassAd(String userId) {
        // The id is stored first because updateGradeAndEnter reads the user id back from UserStore
        // rather than taking this parameter.
        UserStore.saveUserId(userId);
        updateGradeAndEnter();
    }

    /**
     * Builds one GradeAtom per ad. When the presenter's list is null or empty, it builds a single
     * fallback atom instead, then hands the list to IxdaNixManager with a null second argument.
     */
    @Override
    public void showInClassAds() {
        List<GradeAtom> data = new ArrayList<>();
        List<InClassAd> ads = getPresenter().getInClassAds();
        if (ads != null && ads.size() != 0) {
            for (InClassAd ad : ads) {
                GradeAtom atom = new GradeAtom();
                atom.setUserId(UserStore.getUserId(mAppContext));
                atom.setGradeCode(ad.getGrade());
                atom.setGradeName(getGradeName(ad.getGrade()));
                atom.setChnTextbookId(ad.getChineseTextbook());
                atom.setEngTextbookId(ad.getEnglishTextbook());
                atom.setMathTextbookId(ad.getMathTextbook());
                // An ad with getIsDangQian() == 1 sets the current grade. If several are flagged,
                // the last one in list order wins. If none is flagged, gradeCode keeps its
                // injected value.
                if (ad.getIsDangQian() == 1) {
                    gradeCode = ad.getGrade();
                    UserStore.saveSelectGrade(gradeCode);
                }
                data.add(atom);
            }
        } else {
            GradeAtom atom = new GradeAtom();
            atom.setUserId(UserStore.getUserId(mAppContext));
            // The fallback grade is the stored user grade string, or 1 when that is empty; e.g. a
            // stored "3" gives gradeCode 3 and the grade-three name. A non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            gradeCode = StringUtils.isEmpty(UserStore.getUserGrade(mAppContext)) ? 1 : Integer.valueOf(UserStore.getUserGrade(mAppContext));
            atom.setGradeCode(gradeCode);
            atom.setGradeName(getGradeName(gradeCode));
            UserStore.saveSelectGrade(gradeCode);
            data.add(atom);
        }
        IxdaNixManager.getInstance(mAppContext).addIxdaNixList(data, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_subject_control;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Params are injected before super.initView so userCode, gradeCode, subjectName and
        // classroomService are set before the base setup runs and before userCode is used below.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // The shared application context is set only when it is still null, so an existing value
        // is kept.
        if (BaseAppContext.appContext == null)
            BaseAppContext.appContext = this.mAppContext.getApplicationContext();
        UserStore.saveVipState(1);
        progressFrameLayout.showLoading();
        // The load is requested even when offline. The network check afterwards only swaps the
        // loading view for an error view whose retry repeats the same request.
        getPresenter().loadInClassAdDetail(userCode);
        if (!DensityUtils.isNetworkAvailable(mAppContext)) {
            progressFrameLayout.showError(R.drawable.common_net_error,
                    getString(R.string.common_network_not_connected),
                    null, getString(R.string.common_empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPresenter().loadInClassAdDetail(userCode);
                        }
                    });
        }
    }

    /**
     * Maps 1 to 6 to the grade name strings. Any other value, including 0 or negatives, falls to
     * the default branch and returns the grade-one name.
     */
    public final String getGradeName(int grade) {
        switch (grade) {
            case 1:
            default:
                return getString(R.string.tbkt_grade_one);
            case 2:
                return getString(R.string.tbkt_grade_two);
            case 3:
                return getString(R.string.tbkt_grade_three);
            case 4:
                return getString(R.string.tbkt_grade_four);
            case 5:
                return getString(R.string.tbkt_grade_five);
            case 6:
                return getString(R.string.tbkt_grade_six);
        }
    }

    @Override
    public InClassAdPresenter createPresenter() {
        return new InClassAdPresenter(this, mAppContext);
    }


    /**
     * Does nothing when no ClassroomService was injected, leaving the activity open. Otherwise it
     * asks the service to check access for the current gradeCode and subjectName, then finishes.
     */
    public final void enterClassroom() {
        if (classroomService != null) {
            classroomService.checkClassroomAccess(this, gradeCode, subjectName);
            finish();
        }
    }

    /**
     * 更新年级和教材信息
     */
    public final void updateGradeAndEnter() {
        // gradeCode is sent as a string, e.g. 4 becomes "4". The classroom is entered only from
        // the IxdaNixManager callback, whatever Boolean it reports, so entry waits for the grade
        // update to answer.
        getPresenter().loadSubjectAds(UserStore.getUserId(mAppContext), gradeCode + "");
        UserStore.saveSelectGrade(gradeCode);
        IxdaNixManager.getInstance(mAppContext).updateGradeCode(UserStore.getUserId(mAppContext), gradeCode, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                enterClassroom();
            }
        });

    }
}
