/*
 * Screen that shows per-subject mistake counts for Chinese, math and English, with a login prompt
 * for users flagged by UserStore.isWhereFromVisitor. createPresenter sets isYouke and
 * cloudEnabled, which initView then reads to choose between the login prompt and the content, and
 * whether the cloud-learn entry is shown. When the fragment becomes visible, three classroom
 * values are fetched off the main thread and passed to the presenter. The presenter reports back
 * through showMistakeNum, which updates the counters and the "new" tips. Tapping a subject opens
 * its detail screen when a classroom value exists, or the textbook selection route when it does
 * not.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.router.provider.MessageService;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MistakeNumAtom;
import com.elbevik.app.klxt.student.homework.view.activity.HomeworkAct;
import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;
import com.elbevik.app.klxt.student.homework.widget.NumColumnLayout;

import app.constant.ModelType;
import app.constant.PageType;
import app.constant.SourceKey;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;

import app.data.BadgeNumberTreeManager;
import app.data.StatisticsReporter;
import app.data.UserStore;

import app.homework.mission.MistakeNumContract;
import app.homework.mission.MistakeNumPresenter;

import app.inject.RouterNavigator;

import app.subject.SubjectType;

import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @类名：错题集
 */
public class MistakeBookFragment extends BaseAppFragment<MistakeNumPresenter> implements MistakeNumContract.View {

    @BindView(R.id.nll_chn)
    public NumColumnLayout nllChn;
    @BindView(R.id.nll_math)
    public NumColumnLayout nllMAth;
    @BindView(R.id.nll_eng)
    public NumColumnLayout nllEng;
    @BindView(R.id.tv_chn_tip)
    public TextView tvChnTip;
    @BindView(R.id.tv_math_tip)
    public TextView tvMathTip;
    @BindView(R.id.tv_eng_tip)
    public TextView tvEngTip;
    @BindView(R.id.layout_youke_root)
    public View homeworkLayoutYouke;
    @BindView(R.id.homework_layout_content)
    public LinearLayout homeworkLayoutContent;
    @BindView(R.id.rl_cloud_learn)
    public RelativeLayout llCloudLearn;
    @BindView(R.id.tv_homework_tip)
    public TextView tvHomeworkTip;
    @BindView(R.id.titlebar)
    public BGATitleBar mTitlebar;

    /**
     * Filled in by ARouter injection and null until then; most uses below check for null before
     * calling.
     */
    @Autowired
    public AccountService accountService;
    @Autowired
    public MessageService messageService;
    @Autowired
    public HomeworkService homeworkService;
    @Autowired
    public ClassroomService classroomService;
    /**
     * Key for the grade code extra sent to the textbook selection route.
     */
    public static final String EXTRA_DATA_GRADE_CODE = "extra.data.grade.code";
    /**
     * Key for the subject name extra sent to the same route.
     */
    public static final String EXTRA_DATA = "extra.data";

    /**
     * Read by initView to decide whether the cloud-learn entry is shown; stays false until
     * createPresenter assigns it.
     */
    public boolean cloudEnabled;
    public boolean isYouke = false;

    /**
     * Attaches an empty Bundle, so getArguments() returns a bundle rather than null.
     */
    public static MistakeBookFragment newInstance() {
        Bundle args = new Bundle();
        MistakeBookFragment fragment = new MistakeBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_fgmt_mistake_book;
    }

    @Override
    public MistakeNumPresenter createPresenter() {
        // Both flags are assigned here, not in initView, so initView sees them only if the
        // presenter has been created first; otherwise isYouke keeps its false default and the full
        // content is shown.
        cloudEnabled = UserStore.isWhereFromSourceNotDefault(mAppContext);
        isYouke = UserStore.isWhereFromVisitor(mAppContext);
        return new MistakeNumPresenter(this, mAppContext);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                // Opens the message list only when the service was injected, but the badge is
                // cleared either way.
                if (messageService != null) {
                    messageService.openMessages(mActivity);
                }
                // Passing 0 takes the count <= 0 branch of showMistakeCount and hides the badge on
                // the notice icon.
                showMistakeCount(0);
            }

            @Override
            public void onClickLeftCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initView(View contentView) {
        // Services are injected before the base setup runs, so anything that runs during
        // super.initView already sees them.
        RouterNavigator.injectParams(this);
        super.initView(contentView);
        // Visitors get the login prompt instead of the mistake book content
        if (isYouke) {
            mTitlebar.setVisibility(View.GONE);
            homeworkLayoutContent.setVisibility(View.INVISIBLE);
            homeworkLayoutYouke.setVisibility(View.VISIBLE);
        } else {
            setupTitleBar();
            homeworkLayoutContent.setVisibility(View.VISIBLE);
            homeworkLayoutYouke.setVisibility(View.GONE);
            // The cloud-learn row appears only for the default user type, when
            // isWhereFromSourceOne is false, and when cloudEnabled is true. Any other combination
            // hides it.
            if (UserStore.isUserTypeDefault()) {
                if (UserStore.isWhereFromSourceOne()) {
                    llCloudLearn.setVisibility(View.GONE);
                } else {
                    if (cloudEnabled) {
                        llCloudLearn.setVisibility(View.VISIBLE);
                    } else {
                        llCloudLearn.setVisibility(View.GONE);
                    }
                }
            } else {
                llCloudLearn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The left text is used as the heading, with the centre title hidden. The right slot holds the
     * notice icon that onClickRightCtv handles and that showMistakeCount decorates with a badge.
     */
    public final void setupTitleBar() {
        mTitlebar.setVisibility(View.VISIBLE);
        mTitlebar.hiddenTitleCtv();
        mTitlebar.setLeftText(getString(R.string.homework_ctb));
        mTitlebar.setLeftDrawable(null);
        mTitlebar.getLeftCtv().setTextSize(20f);
        mTitlebar.getLeftCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.black));
        mTitlebar.getLeftCtv().getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        mTitlebar.setRightDrawable(R.drawable.homework_nav_notice);
        mTitlebar.setBackgroundColor(Color.WHITE);
        mTitlebar.hiddenRightSecondaryCtv();
    }

    /**
     * Builds a single badge type range, from CATEGORY_NAV_HOMEWORK_MIN to
     * CATEGORY_NAV_HOMEWORK_MAX, and asks for the current user's badge counts in it. tvHomeworkTip
     * is shown only when the total is above zero.
     */
    @Override
    public void showMistakeLoading() {
        List<BadgeNumberTreeManager.BadgeTypeRange> list = new ArrayList<>();
        BadgeNumberTreeManager.BadgeTypeRange typeRange = new BadgeNumberTreeManager.BadgeTypeRange();
        typeRange.setTypeMin(BadgeNumber.CATEGORY_NAV_HOMEWORK_MIN);
        typeRange.setTypeMax(BadgeNumber.CATEGORY_NAV_HOMEWORK_MAX);
        list.add(typeRange);
        if (list.size() > 0) {
            BadgeNumberTreeManager.getInstance().loadBadgeCounts(list, UserStore.getUserId(mAppContext), new ResultCallback<BadgeNumberTreeManager.BadgeResult>() {
                @Override
                public void onResult(BadgeNumberTreeManager.BadgeResult badgeResult) {
                    if (badgeResult.getTotalCount() > 0) {
                        tvHomeworkTip.setVisibility(View.VISIBLE);
                    } else {
                        tvHomeworkTip.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * One handler serves all six clickable ids and branches on the view id. The three subject
     * branches differ only in the classroom lookup, subject type and model path they use.
     */
    @OnClick({R.id.rl_cloud_learn, R.id.rl_chn, R.id.rl_math, R.id.rl_eng,
            R.id.tv_go_login, R.id.rl_happy_reading})
    public void onCLick(View v) {
        if (v.getId() == R.id.rl_cloud_learn) {
            HomeworkAct.start(mActivity);
        } else if (v.getId() == R.id.rl_chn) {
            // The subject's "new" tip is hidden as soon as it is tapped, without waiting for the
            // lookup.
            if (tvChnTip.getVisibility() == View.VISIBLE) {
                tvChnTip.setVisibility(View.GONE);
            }
            TaskExecutor.getInstance().executeTask(new BackgroundTask<String>() {
                @Override
                public String doInBackground() {
                    // Starts as the empty string, so a missing classroomService falls through to
                    // the textbook selection branch.
                    String title = "";
                    if (classroomService != null) {
                        // The Chinese branch uses getClassroomTitle; the math branch uses
                        // getClassroomName and the English branch uses getClassroomStatus.
                        title = classroomService.getClassroomTitle(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    }
                    return title;
                }

                @Override
                public void onPostExecute(String data) {
                    // With a non-empty value, the detail screen opens with the subject value, this
                    // value, the grade name the presenter derives from the selected grade, and the
                    // subject's model path.
                    if (!StringUtils.isEmpty(data)) {
                        MistakeBookDetailAct.startMistakeBookDetail(mActivity, SubjectType.YUWEN.getValue(), data, getPresenter().gradeName(UserStore.getYoukeSelectGrade()), ModelType.CLOUD_LEARN_CHN.getModelPath());
                    } else {
                        // The CTB source is recorded before navigating, then the selection route
                        // receives the subject name and the grade code under the extra keys above.
                        UserStore.saveSelectTextBookSource(SourceKey.CTB_SOURCE.getName());
                        ARouter.getInstance().build("/tbkt/SelectTeachingMaterialAct")
                                .withString(EXTRA_DATA, SubjectType.YUWEN.getName())
                                .withInt(EXTRA_DATA_GRADE_CODE, UserStore.getYoukeSelectGrade())
                                .navigation();
                    }
                }
            });
        } else if (v.getId() == R.id.rl_math) {
            if (tvMathTip.getVisibility() == View.VISIBLE) {
                tvMathTip.setVisibility(View.GONE);
            }
            TaskExecutor.getInstance().executeTask(new BackgroundTask<String>() {
                @Override
                public String doInBackground() {
                    String title = "";
                    if (classroomService != null) {
                        // Same flow as the Chinese branch, but keyed on getClassroomName and the
                        // MATH subject and model path.
                        title = classroomService.getClassroomName(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    }
                    return title;
                }

                @Override
                public void onPostExecute(String data) {
                    if (!StringUtils.isEmpty(data)) {
                        MistakeBookDetailAct.startMistakeBookDetail(mActivity, SubjectType.MATH.getValue(), data, getPresenter().gradeName(UserStore.getYoukeSelectGrade()), ModelType.CLOUD_LEARN_MATH.getModelPath());
                    } else {
                        UserStore.saveSelectTextBookSource(SourceKey.CTB_SOURCE.getName());
                        ARouter.getInstance().build("/tbkt/SelectTeachingMaterialAct")
                                .withString(EXTRA_DATA, SubjectType.MATH.getName())
                                .withInt(EXTRA_DATA_GRADE_CODE, UserStore.getYoukeSelectGrade())
                                .navigation();
                    }
                }
            });
        } else if (v.getId() == R.id.rl_eng) {
            if (tvEngTip.getVisibility() == View.VISIBLE) {
                tvEngTip.setVisibility(View.GONE);
            }
            TaskExecutor.getInstance().executeTask(new BackgroundTask<String>() {
                @Override
                public String doInBackground() {
                    String title = "";
                    if (classroomService != null) {
                        // Same flow again, keyed on getClassroomStatus and the ENG subject and
                        // model path.
                        title = classroomService.getClassroomStatus(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    }
                    return title;
                }

                @Override
                public void onPostExecute(String data) {
                    if (!StringUtils.isEmpty(data)) {
                        MistakeBookDetailAct.startMistakeBookDetail(mActivity, SubjectType.ENG.getValue(), data, getPresenter().gradeName(UserStore.getYoukeSelectGrade()), ModelType.CLOUD_LEARN_ENG.getModelPath());
                    } else {
                        UserStore.saveSelectTextBookSource(SourceKey.CTB_SOURCE.getName());
                        ARouter.getInstance().build("/tbkt/SelectTeachingMaterialAct")
                                .withString(EXTRA_DATA, SubjectType.ENG.getName())
                                .withInt(EXTRA_DATA_GRADE_CODE, UserStore.getYoukeSelectGrade())
                                .navigation();
                    }
                }
            });
        } else if (v.getId() == R.id.tv_go_login) {
            // Opens registration from the login prompt when the account service was injected;
            // otherwise the tap does nothing.
            if (accountService != null) {
                accountService.openRegister(mActivity);
            }
        } else if (v.getId() == R.id.rl_happy_reading) {
            // The visit is reported before the URL check, so it is counted even when no URL is
            // stored.
            StatisticsReporter.reportModuleVisit(mAppContext, PageType.HAPPY_READ);
            String url = UserStore.getHappyReadUrl();
            // Publishes only when a URL is stored. The remaining arguments are fixed empty strings
            // and flags.
            if (!StringUtils.isEmpty(url))
                homeworkService.publishHomework(mActivity, url, "", "", true, false, "", "");
        }
    }

    @Override
    public void showMistakeNum(MistakeNumAtom atom) {
        // A null result leaves the counters and tips as they were.
        if (atom == null) return;
        nllChn.setNum(atom.getChineseNum());
        nllMAth.setNum(atom.getMathNum());
        nllEng.setNum(atom.getEnglishNum());
        // Each tip follows its own subject's new count. For example, getMathNew() of 3 shows
        // tvMathTip and 0 hides it, independently of the other two subjects.
        if (atom.getChineseNew() > 0) {
            tvChnTip.setVisibility(View.VISIBLE);
        } else {
            tvChnTip.setVisibility(View.GONE);
        }
        if (atom.getMathNew() > 0) {
            tvMathTip.setVisibility(View.VISIBLE);
        } else {
            tvMathTip.setVisibility(View.GONE);
        }
        if (atom.getEnglishNew() > 0) {
            tvEngTip.setVisibility(View.VISIBLE);
        } else {
            tvEngTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMistakeCount(int count) {
        // The badge is cached in the right view's tag, so it is created and bound only on the
        // first call and reused afterwards.
        Badge target = (Badge) mTitlebar.getRightCtv().getTag();
        if (target == null) {
            target = new QBadgeView(mActivity).setGravityOffset(10, 5, true).bindTarget(mTitlebar.getRightCtv());
            mTitlebar.getRightCtv().setTag(target);
        }
        // The number itself is never displayed. For example, counts 1 and 5 give the same badge,
        // and counts 0 or -2 hide it with animation.
        if (count <= 0) {
            target.hide(true);
        } else {
            target.setBadgeText("");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visitor sessions never trigger a load here, matching the login-only layout initView
        // shows them.
        if (UserStore.isWhereFromVisitor(mAppContext))
            return;
        // Nothing happens when the fragment is hidden. cancelLoad is skipped when getPresenter()
        // returns null.
        if (isVisibleToUser) {
            loadClassroomInfo();
            if (getPresenter() != null) {
                getPresenter().cancelLoad();
            }
        }
    }

    /**
     * Makes three lookups on the executor and feeds them to loadMistakeNum. If classroomService is
     * null, nothing is requested and the counters keep their current values.
     */
    public void loadClassroomInfo() {
        // Classroom lookups run off the main thread before the counts are requested
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (classroomService != null) {
                    String classId = classroomService.getClassroomTitle(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    String classStatus = classroomService.getClassroomStatus(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    String studentClassId = classroomService.getClassroomName(mAppContext, UserStore.getUserId(mAppContext), UserStore.getYoukeSelectGrade());
                    // Argument order differs from lookup order. Title goes in as classId, name as
                    // studentClassId, and status last as classStatus.
                    getPresenter().loadMistakeNum(UserStore.getUserId(mAppContext), classId, studentClassId, classStatus);
                }
            }
        });
    }

}
