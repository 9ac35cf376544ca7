/*
 * Hosts a SubjectFragment for one subject and textbook under a title prefixed with a grade name,
 * and lets the user move to textbook selection. initView reads subject, textbook id and grade from
 * the launch intent, adds the fragment on a fresh start, styles the title bar and reports a usage
 * event to StatisticsManager; onDestroy stops StatisticsManager's polling. textBookId is shared
 * state: setTextBookId can replace it, and the right title-bar button passes its current value on.
 * The back key posts event code 66 on RxBus when AppPrefs reports web entry, then finishes, and
 * setupTitleBar gives the left button the same listener.
 */
package com.elbevik.app.tbkt.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.view.fragment.SubjectFragment;

import app.constant.GameEnum;
import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.data.AppPrefs;
import app.data.UserStore;
import subject.Subject;
import statistics.StatisticsManager;
import app.ui.util.ResourceUtils;

public class SubjectAct extends BaseAppActivity<ContractPresenter>
        implements PresenterContract.ViewContract {

    public String subject;
    public String textBookId;
    public int gradeCode;

    public static final String EXTRA_DATA = "extra.data";
    public static final String EXTRA_DATA_TEXT_ID = "extra.data.text.id";
    public static final String EXTRA_DATA_GRADE_CODE = "extra.data.grade.code";

    /**
     * The extras put here use the keys that initView reads back.
     */
    public static void launch(Activity activity,
                              String subject, String textBookId, int gradeCode) {
        Intent intent = new Intent(activity, SubjectAct.class);
        intent.putExtra(SubjectAct.EXTRA_DATA, subject);
        intent.putExtra(SubjectAct.EXTRA_DATA_TEXT_ID, textBookId);
        intent.putExtra(SubjectAct.EXTRA_DATA_GRADE_CODE, gradeCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_subject;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // onClickRightCtv() opens textbook selection with the current textBookId, which setTextBookId may have
        // changed. onClickLeftCtv() finishes the activity.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {
                SelectTeachingMaterialAct.launch(SubjectAct.this, subject, textBookId, gradeCode);
            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        subject = getIntent().getStringExtra(EXTRA_DATA);
        textBookId = getIntent().getStringExtra(EXTRA_DATA_TEXT_ID);
        // A missing grade extra gives -1, for which getGradeText returns null.
        gradeCode = getIntent().getIntExtra(EXTRA_DATA_GRADE_CODE, -1);
        // This is skipped when restoring from saved state, since the fragment manager restores the
        // fragments it held, and adding again would put a second SubjectFragment in R.id.fl.
        if (savedInstanceState == null) {
            addSubjectFragment();
        }
        setupTitleBar();
        reportSubjectUsage();
    }

    public final void addSubjectFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SubjectFragment fragment = SubjectFragment
                .newInstance(textBookId, subject);
        ft.add(R.id.fl, fragment);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        StatisticsManager.getInstance(mAppContext).stopPolling();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, it posts event code 66 when AppPrefs reports web entry and then finishes. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPrefs.isFromWebEnter(mAppContext)) {
                RxBus.getInstance().post(66, true);
            }
            finish();
        }
        return false;
    }

    /**
     * Prefixes the given title with the grade name; e.g. gradeCode 2 and title "T" give the
     * grade-two string followed by "T".
     */
    public void setTitleWithGrade(String title) {
        titleBar.setTitleText(getGradeText(gradeCode) + title);
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    /**
     * Only the stored id changes; the SubjectFragment already added is not touched, and the right
     * title-bar button passes the new id on its next tap.
     */
    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public final void reportSubjectUsage() {
        // subject must be non-null because equals is called on it. Chinese and math names get
        // their own usage codes, and any other subject reports the INCLASS_TBKT_YY code, with each
        // code sent as a string.
        if (subject.equals(Subject.CHINESE.getName())) {
            StatisticsManager.getInstance(mAppContext).reportUsage(UserStore.getUserId(mAppContext), GameEnum.INCLASS_TBKT_YW.getValue() + "");
        } else if (subject.equals(Subject.MATH.getName())) {
            StatisticsManager.getInstance(mAppContext).reportUsage(UserStore.getUserId(mAppContext), GameEnum.INCLASS_TBKT_SX.getValue() + "");
        } else {
            StatisticsManager.getInstance(mAppContext).reportUsage(UserStore.getUserId(mAppContext), GameEnum.INCLASS_TBKT_YY.getValue() + "");
        }
    }

    /**
     * Unlike ControlAct.getGradeName, codes outside 1 to 6 return null here rather than the
     * grade-one name.
     */
    public final String getGradeText(int gradeCode) {
        switch (gradeCode) {
            case 1:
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
            default:
                return null;
        }
    }

    /**
     * The right button shows the modify label at size 17 in color common_color_00cd86. The left
     * button's listener posts event code 66 when AppPrefs reports web entry, then finishes.
     */
    public final void setupTitleBar() {
        titleBar.setRightText(getString(R.string.tbkt_modify));
        titleBar.getRightCtv().setTextSize(17);
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.isFromWebEnter(mAppContext)) {
                    RxBus.getInstance().post(66, true);
                }
                finish();
            }
        });
    }
}
