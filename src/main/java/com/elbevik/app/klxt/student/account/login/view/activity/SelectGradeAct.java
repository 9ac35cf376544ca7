/*
 * Lets the user pick a grade from a two-column grid. Depending on how the screen was started, it
 * then registers a youke account, registers a phone account and binds a QQ or WX identity, or
 * returns the grade to the caller. The three start methods write different extras; createPresenter
 * reads them all, and the one present selects the path taken in onClick. Registration results come
 * back through RegisterView callbacks, which post event 16 on RxBus. loadGradeInfo must run before
 * initAdapter, because the adapter is built on the list and selection it sets up.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import account.login.RegisterContract;
import account.login.RegisterPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.ThirdPlatInfo;
import com.elbevik.app.klxt.student.account.model.AccountGradeInfo;
import com.elbevik.app.klxt.student.account.register.model.RegistRequestParams;
import com.elbevik.app.klxt.student.account.view.adapter.SelectGradeAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.List;

import app.data.ShareConfig;
import app.data.UserStore;
import app.inject.RouterNavigator;
import com.elbevik.app.klxt.student.common.constant.enums.GradeEnum;
import app.ui.util.ClickUtils;

public class SelectGradeAct extends BaseAppActivity<RegisterPresenter>
        implements RegisterContract.RegisterView {
    /**
     * The key ends with a space, so callers must use this constant rather than retyping the
     * string.
     */
    public static final String EXTRA_YOUKE_PARAMS = "extra_youke_params ";

    public static void startForYouke(Activity context, LoginRequestParams loginRequestParams) {
        Intent intent = new Intent(context, SelectGradeAct.class);
        intent.putExtra(EXTRA_YOUKE_PARAMS, loginRequestParams);
        context.startActivity(intent);
    }

    /**
     * Registration path: the request params and third-party info are stored under literal keys
     * that createPresenter reads back under the same strings.
     */
    public static void startForRegist(Activity context, RegistRequestParams loginRequestParams,
            ThirdPlatInfo thirdPlatInfo) {
        Intent intent = new Intent(context, SelectGradeAct.class);
        intent.putExtra("extra_regist_request_params", loginRequestParams);
        intent.putExtra("mPlatInfo", thirdPlatInfo);
        context.startActivity(intent);
    }

    public static final String EXTRA_SELECT_GRADE = "extra.select.grade";
    public static final String EXTRA_FROM_MY_INFO = "extra.from.my.info";
    // 改变年级，重新选择
    public static void startForResult(Activity activity, AccountGradeInfo chooseGrade, boolean fromMyInfo) {
        Intent intent = new Intent(activity, SelectGradeAct.class);
        intent.putExtra(EXTRA_SELECT_GRADE, chooseGrade);
        intent.putExtra(EXTRA_FROM_MY_INFO, fromMyInfo); //是否是来自个人信息
        // 2003 is the request code; finishWithGrade returns the chosen grade under
        // EXTRA_SELECT_GRADE when fromMyInfo is true.
        activity.startActivityForResult(intent, 2003);
    }

    @BindView(R.id.tv_qq_num)
    TextView tvQqNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rcv_grades)
    RecyclerView recyclerView;

    private RegistRequestParams registRequestParams;
    private ThirdPlatInfo thirdPlatInfo;
    private LoginRequestParams loginRequestParams;
    private SelectGradeAdapter adapter;
    private List<AccountGradeInfo> gradeList;
    private AccountGradeInfo selectedGrade;
    private boolean fromMyInfo = false;

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        //do nothing
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_regist_third_select_grade;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // Order matters: the adapter is created on the gradeList and default selection that
        // loadGradeInfo has just set.
        loadGradeInfo();
        initAdapter();
    }

    @Override
    public RegisterPresenter createPresenter() {
        // Normally only one path's extras are present; the others read back as null or false, and
        // that decides the branch taken in onClick.
        loginRequestParams = (LoginRequestParams) getIntent().getSerializableExtra(EXTRA_YOUKE_PARAMS);
        registRequestParams = (RegistRequestParams) getIntent().getSerializableExtra("extra_regist_request_params");
        fromMyInfo = getIntent().getBooleanExtra(EXTRA_FROM_MY_INFO, false); //是否是来自个人信息
        thirdPlatInfo = (ThirdPlatInfo) getIntent().getSerializableExtra("mPlatInfo");
        return new RegisterPresenter(this, this);
    }

    @OnClick({R.id.btn_next, R.id.iv_back})
    public void onClick(View v) {
        if (ClickUtils.isFastClick())
            return;

        int id = v.getId();
        if (id == R.id.btn_next) {
            // Nothing happens until a grade is selected; loadGradeInfo normally preselects one.
            if (selectedGrade == null) {
                return;
            }
            // Youke params take priority over fromMyInfo, which in turn takes priority over plain
            // registration.
            if (loginRequestParams != null) {
                submitYoukeGrade(selectedGrade.getGradeCode());
            } else {
                if (fromMyInfo) { //来自个人信息
                    finishWithGrade();
                } else {
                    // The stored registration params are updated with the grade and with an empty
                    // name, sex and username. The presenter receives the phone, the password in
                    // two positions and the grade as direct arguments.
                    registRequestParams.grade = selectedGrade.getGradeCode();
                    registRequestParams.truename = "";
                    registRequestParams.sex = "";
                    registRequestParams.username = "";
                    getPresenter().register(
                            "",
                            "",
                            registRequestParams.pass,
                            registRequestParams.pass,
                            registRequestParams.phone,
                            selectedGrade.getGradeCode(),
                            "",
                            ""
                    );
                }
            }
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 返回所选年级
     */
    private void finishWithGrade() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_GRADE, selectedGrade);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRegisterSuccess() {
        // Youke path: saves the username and posts it as a String on event 16. Plain registration
        // goes straight to onBindFinished. The third-party path binds QQ and/or WX; the two checks
        // are independent, so a ThirdPlatInfo reporting both triggers two bind calls.
        if (loginRequestParams != null) {
            UserStore.saveYoukeUserName(mAppContext, loginRequestParams.username);
            RxBus.getInstance().post(16, loginRequestParams.username);
        } else if (thirdPlatInfo == null) {
            onBindFinished();
        } else {
            if (thirdPlatInfo.isQQPlat()) {
                getPresenter().bindThirdParty(registRequestParams.phone,
                        thirdPlatInfo.getQqUnionId(),
                        thirdPlatInfo.getQqOpenId(),
                        ShareConfig.getInstance().getQqAppId(),
                        "QQ"
                );
            }

            if (thirdPlatInfo.isWXPlat()) {
                getPresenter().bindThirdParty(registRequestParams.phone,
                        thirdPlatInfo.getWxUnionId(),
                        thirdPlatInfo.getWxOpenId(),
                        ShareConfig.getInstance().getWxAppId(),
                        "WX"
                );
            }
        }
    }

    @Override
    public void onBindFinished() {
        // Builds a fresh login request from the phone and password used to register and posts it
        // on event 16. The youke path posts a String on the same event, so subscribers have to
        // handle both payload types.
        LoginRequestParams loginRequestParams = new LoginRequestParams();
        loginRequestParams.cmd = "user";
        loginRequestParams.from = 0;
        loginRequestParams.username = registRequestParams.phone;
        loginRequestParams.password = registRequestParams.pass;

        RxBus.getInstance().post(16, loginRequestParams);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter is built once; later calls only refresh it.
        if (null == adapter) {
            adapter = new SelectGradeAdapter(mAppContext, gradeList);

            adapter.setOnGradeClickListener(new SelectGradeAdapter.OnGradeClickListener() {
                @Override
                public void onGradeClick(View v, AccountGradeInfo chooseGrade) {
                    // Clears every item and marks the one equal to the tapped grade, so at most
                    // one stays selected. If none matches, selectedGrade keeps its old value and
                    // the text below shows that grade.
                    for (AccountGradeInfo gradeInfo : gradeList) {
                        gradeInfo.setSelected(false);
                        if (gradeInfo.equals(chooseGrade)) {
                            selectedGrade = chooseGrade;
                            gradeInfo.setSelected(true);
                        }
                    }
                    tvQqNum.setText(getString(R.string.account_grade_qq_num, selectedGrade.getGradeName(), selectedGrade.getQqNum()));
                    adapter.notifyDataSetChanged();
                }
            });

            recyclerView.setAdapter(adapter);
            // Two columns, so for example 12 grades fill six rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mAppContext, 2));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载年级列表
     */
    private void loadGradeInfo() {
        // When changing grade from personal info, the current grade must arrive in the intent or
        // the screen closes. Otherwise the first entry of the full list becomes the default
        // selection.
        if (fromMyInfo) {
            selectedGrade = (AccountGradeInfo) getIntent().getSerializableExtra(EXTRA_SELECT_GRADE);
            if (selectedGrade == null) {
                finish();
                return;
            }
            gradeList = GradeEnum.getGradeLsit(selectedGrade);
        } else {
            gradeList = GradeEnum.getGradeLsit();
            if (gradeList != null) {
                selectedGrade = gradeList.get(0);
            }
        }
        // The QQ number text follows the current selection; it is set here for the default and
        // again on each grade tap.
        tvQqNum.setText(getString(R.string.account_grade_qq_num, selectedGrade.getGradeName(), selectedGrade.getQqNum()));
    }

    private void submitYoukeGrade(String grade) {
        // Youke registration sends only the youke username, the grade and two fixed strings in the
        // last two positions; the other four arguments are empty.
        getPresenter().register(
                loginRequestParams.username,
                "",
                "",
                "",
                "",
                grade,
                "男",
                "youke");
    }
}
