/*
 * A grade picker with two modes, chosen by the boolean extra EXTRA_FROM_MY_INFO. Registration
 * mode, entered through startRegist, carries the phone, name and passwords forward to
 * RegistSelectSexAct via the next button or the title bar's skip action. Settings mode, entered
 * through startForResult with request code 309, starts from a passed grade and returns the choice
 * as EXTRA_SELECT_GRADE with RESULT_OK. bindAndInit sets up the title bar, reads the intent, then
 * builds the grid; each step relies on the one before it. Grid taps update the selection flags and
 * selectedGrade.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.constant.enums.GradeEnum;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.GridSpacingItemDecoration;
import com.elbevik.app.klxt.student.module.account.model.GradeInfo;
import com.elbevik.app.klxt.student.module.account.view.adapter.GradeAdapter;

import java.util.List;

/**
 * 选择年级页面
 * 1.注册第三步
 * 2.个人中心-个人设置-年级设置
 */
public class SelectGradeAct extends BaseAppActivity {

    public static final String EXTRA_SELECT_GRADE = "extra.select.grade";
    public static final String EXTRA_FROM_MY_INFO = "extra.from.my.info";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rcv_grades)
    RecyclerView recyclerView;

    /**
     * These are filled only in registration mode and are forwarded unchanged to
     * RegistSelectSexAct. In settings mode they stay null.
     */
    private String phone;
    private String trueName;
    private String newPwd;
    private String newRePwd;

    private List<GradeInfo> grades;
    private GradeAdapter adapter;
    /**
     * Looked up by id in initTitleBar; readIntentData styles it, so it must be set before that
     * call.
     */
    protected BGATitleBar titleBar2;// 页面顶部标题栏
    private boolean fromMyInfo = false;
    /**
     * Starts as the grade passed in settings mode and as null in registration mode; each grid tap
     * replaces it.
     */
    private GradeInfo selectedGrade;

    /** 用于注册 */
    public static void startRegist(Activity activity, String phone, String trueName, String newPwd, String newRePwd) {
        Intent intent = new Intent(activity, SelectGradeAct.class);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_trueName", trueName);
        intent.putExtra("extra_newPwd", newPwd);
        intent.putExtra("extra_newRePwd", newRePwd);
        activity.startActivity(intent);
    }

    /** 用于个人中心-个人设置 */
    public static void startForResult(Activity activity, GradeInfo gradeInfo, boolean fromMyInfo) {
        Intent intent = new Intent(activity, SelectGradeAct.class);
        intent.putExtra(SelectGradeAct.EXTRA_SELECT_GRADE, gradeInfo);
        intent.putExtra(SelectGradeAct.EXTRA_FROM_MY_INFO, fromMyInfo);
        // Callers match request code 309 in their onActivityResult to read EXTRA_SELECT_GRADE from
        // the result.
        activity.startActivityForResult(intent, 309);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_third_select_grade;
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // The order matters. readIntentData uses titleBar2, and initRecyclerView needs the grades
        // list that readIntentData fills.
        initTitleBar();
        readIntentData();
        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar2 = (BGATitleBar) findViewById(R.id.titlebar);
        // The cast requires the title bar's parent to be a LinearLayout; its height is then forced
        // to the nav_titlebar_height dimension.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.titleBar2.getLayoutParams();
        localLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_height);
        this.titleBar2.setLayoutParams(localLayoutParams);
        titleBar2.showLeftCtv();
        titleBar2.showRightCtv();
        titleBar2.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // In settings mode the right button confirms. It returns the current selection,
                // which is still the passed grade, possibly null, if nothing was tapped.
                if (fromMyInfo) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_GRADE, selectedGrade);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // In registration mode the right button is the skip action. It sends the code
                    // of the first grade in the list, whatever is selected.
                    RegistSelectSexAct.start(SelectGradeAct.this, phone, newPwd, newRePwd, trueName, grades.get(0).getGradeCode());
                }
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    private void readIntentData() {
        fromMyInfo = getIntent().getBooleanExtra(EXTRA_FROM_MY_INFO, false);
        if (fromMyInfo) {
            titleBar2.setBackgroundResource(R.drawable.nav_bg);
            selectedGrade = (GradeInfo) getIntent().getSerializableExtra(EXTRA_SELECT_GRADE);
            // Settings mode builds the list from the overload that takes the passed grade;
            // registration mode uses the no-argument overload.
            grades = GradeEnum.getGradeLsit(selectedGrade);
            // With the tip and next button hidden, the title bar's right button is the only way to
            // confirm in settings mode.
            tvTip.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            titleBar2.setRightText(getString(R.string.complete_text));
            titleBar2.setTitleText(R.string.select_grade_title);
        } else {
            titleBar2.setBackgroundResource(R.color.white);
            phone = getIntent().getStringExtra("extra_phone");
            trueName = getIntent().getStringExtra("extra_trueName");
            newPwd = getIntent().getStringExtra("extra_newPwd");
            newRePwd = getIntent().getStringExtra("extra_newRePwd");
            grades = GradeEnum.getGradeLsit();
            tvTip.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            titleBar2.setRightText(getString(R.string.skip_text));
            titleBar2.hiddenTitleCtv();
        }
    }

    private void initRecyclerView() {
        // The adapter is built only once; any later call just refreshes it.
        if (adapter == null) {
            adapter = new GradeAdapter(mContext, grades);
            adapter.setOnGradeClickListener(new GradeAdapter.OnGradeClickListener() {
                @Override
                public void onGradeClick(View view, GradeInfo data) {
                    // Every flag is cleared, then set on entries equal to the tapped one. For
                    // example, tapping the third cell after the first leaves only the third
                    // marked, with selectedGrade pointing to it.
                    for (GradeInfo gradeInfo : grades) {
                        gradeInfo.setSelected(false);
                        if (gradeInfo.equals(data)) {
                            selectedGrade = data;
                            gradeInfo.setSelected(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(adapter);
            // The spacing decoration assumes three columns, matching the GridLayoutManager, with
            // 10dp converted to pixels for the device density.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, CommonUtils.dip2px(this, 10.0F), false, ""));
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_next:
                    // The next button does nothing until a grade is tapped, because registration
                    // mode starts with selectedGrade null.
                    if (selectedGrade == null) {
                        break;
                    }
                    RegistSelectSexAct.start(this, phone, newPwd, newRePwd, trueName, selectedGrade.getGradeCode());
                    break;
            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
