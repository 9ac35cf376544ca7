/*
 * Shows the KLXT accounts tied to a recovery request in a horizontal list and lets the user pick
 * one before setting a new password. initView copies the account list from the intent and builds
 * the adapter, and initEvent wires the Next button and the adapter's item clicks. Both handlers
 * share selectedPosition and the checked flag on each UserInfo. When Next is pressed with the
 * selected account checked, its user id and isbak value are written into requestParams, which is
 * passed on to FindPwdInputNewPassAct.
 */
package com.elbevik.app.klxt.student.account.findpwd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.findpwd.model.FindPwdRequestParams;
import com.elbevik.app.klxt.student.account.login.view.adapter.UserListAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;

import java.util.ArrayList;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;

import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;

public class KLXTFindPwdListAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {

    /**
     * Key for the ArrayList<UserInfo> extra; the request parameters travel under a literal key
     * equal to FindPwdInputPhoneAct.EXTRA_REQUEST_PARAMS.
     */
    public static final String EXTRA_USER_INFOS = "extra_userInfos";

    /**
     * Null when the extra was missing; the adapter shows this same list object, so changes to its
     * checked flags appear after notifyDataSetChanged.
     */
    public ArrayList<UserInfo> userInfos;
    /**
     * Index of the last tapped account, 0 until the first tap.
     */
    public int selectedPosition = 0;
    public FindPwdRequestParams requestParams;

    @BindView(R2.id.btn_next)
    public Button btnNext;
    @BindView(R2.id.account_recycler_view)
    public RecyclerView recyclerView;

    public UserListAdapter adapter;

    public static void start(Activity mContext, FindPwdRequestParams requestParams, ArrayList<UserInfo> userInfos) {
        Intent intent = new Intent(mContext, KLXTFindPwdListAct.class);
        intent.putExtra("extra_findpwd_request_params", requestParams);
        intent.putExtra(EXTRA_USER_INFOS, userInfos);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_forgot_pwd;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            // Only onClickLeftCtv() does anything, and it closes the screen.
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

    }

    @Override
    public void initEvent() {
        super.initEvent();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止用户点击过快
                if (ClickUtils.isFastClick()) {
                    return;
                }

                try {
                    // 如果有多个账号可选择，但是用户未做选择的提示
                    if (userInfos.size() > 0 && userInfos.get(selectedPosition).isChecked()) {
                        UserInfo userInfo = userInfos.get(selectedPosition);
                        // Writes the chosen account into the shared request object; isbak receives
                        // the value of getIsBlack().
                        requestParams.userId = userInfo.getUserId();
                        requestParams.isbak = userInfo.getIsBlack();
                        FindPwdInputNewPassAct.start(KLXTFindPwdListAct.this, requestParams);
                    } else {
                        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_choose_account));
                    }
                } catch (Exception e) {
                    // Any exception from the block is only logged, and the screen stays as it is.
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });

        // The adapter is created in initView, so this line needs initView to have run first;
        // otherwise it throws a NullPointerException.
        adapter.setItemClickListener(new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfo data, int position) {

                // 防止用户点击过快
                if (ClickUtils.isFastClick()) {
                    return;
                }

                try {
                    // Only the empty case is filtered here; position is used as the adapter
                    // reports it.
                    if (userInfos.size() > 0) {
                        selectedPosition = position;

                        // 设置账号是否已选择
                        for (UserInfo userInfo : userInfos) {
                            userInfo.setChecked(false);
                        }
                        userInfos.get(position).setChecked(true);

                        // A full refresh redraws both the previously and the newly checked items.
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        requestParams = (FindPwdRequestParams) getIntent().getSerializableExtra("extra_findpwd_request_params");
        ArrayList<UserInfo> extraUserInfos = (ArrayList<UserInfo>) getIntent().getSerializableExtra(EXTRA_USER_INFOS);
        // The new list holds the same UserInfo elements, so onDestroy's clear leaves the intent's
        // list intact.
        userInfos = extraUserInfos == null ? null : new ArrayList<UserInfo>(extraUserInfos);

        // Either missing extra shows an error toast and closes the screen before the adapter
        // exists.
        if (userInfos == null || requestParams == null) {
            showToast(ToastUtils.ToastType.ERROR2, "参数错误");
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(this, userInfos);
        recyclerView.setAdapter(adapter);

        // 账号数不少于3个时，列表起始位置偏移20dp
        if (userInfos.size() >= 3) {
            // The negative offset places the first item's start 20dp before the list's start edge,
            // so part of it sits off screen.
            layoutManager.scrollToPositionWithOffset(0, -DensityUtils.dp2px(mAppContext, 20.0F));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfos != null) {
            // Clears the entries of this screen's copy of the list taken from the intent.
            userInfos.clear();
        }
    }

    @Override
    public ContractPresenter createPresenter() {
        // This screen never calls its presenter, so a plain ContractPresenter is enough.
        return new ContractPresenter();
    }

}
