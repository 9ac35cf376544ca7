/*
 * Lists the SST accounts found for a password-recovery request horizontally, lets the user check
 * one, and forwards it to FindPwdInputNewPassAct. initView copies the accounts from the intent and
 * builds the adapter with an AccountItemClickListener, whose taps update selectedPosition and the
 * checked flags. The Next handler set in initEvent reads those values to copy userId and
 * userAccountType into requestParams. Missing extras close the screen with an error toast.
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
import com.elbevik.app.klxt.student.account.findpwd.view.adapter.SSTFindPwdListAdapter;
import com.elbevik.app.klxt.student.account.login.model.SSTUserInfo;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;

import java.util.ArrayList;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;

import app.data.ToastUtils;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;

public class SSTFindPwdListAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {

    /**
     * Starts empty but is replaced in initView by a copy of the intent extra, and becomes null
     * when that extra is missing.
     */
    public ArrayList<SSTUserInfo> accounts = new ArrayList<>();

    /**
     * Index of the last valid tap, 0 until one happens.
     */
    public int selectedPosition = 0;

    public FindPwdRequestParams requestParams;

    @BindView(R2.id.btn_next)
    public Button btnNext;
    @BindView(R2.id.account_recycler_view)
    public RecyclerView accountRecyclerView;

    public SSTFindPwdListAdapter adapter;

    public static void start(Activity mContext, FindPwdRequestParams requestParams, ArrayList<SSTUserInfo> accounts) {
        Intent intent = new Intent(mContext, SSTFindPwdListAct.class);
        intent.putExtra("extra_findpwd_request_params", requestParams);
        // The accounts travel under the literal key "accounts", which initView must read with the
        // same string.
        intent.putExtra("accounts", accounts);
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

            @Override
            public void onClickLeftCtv() {
                // Only onClickLeftCtv() does anything, and it closes the screen.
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

        // Unlike the KLXT screen, initEvent touches only btnNext here, because the item listener
        // is passed to the adapter in initView.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                try {
                    // 如果有多个账号可选择，但是用户未做选择的提示
                    if (accounts.size() > 0 && accounts.get(selectedPosition).isChecked()) {
                        SSTUserInfo sstUserInfo = accounts.get(selectedPosition);
                        // Fills the shared request with the chosen account's id and account type
                        // before starting the next screen.
                        requestParams.userId = sstUserInfo.getUserId();
                        requestParams.userAccountType = sstUserInfo.getUserAccountType();
                        FindPwdInputNewPassAct.start(SSTFindPwdListAct.this, requestParams);
                    } else {
                        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.account_choose_account));
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, and the screen stays open.
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        requestParams = (FindPwdRequestParams) getIntent().getSerializableExtra("extra_findpwd_request_params");
        ArrayList<SSTUserInfo> extraAccounts = (ArrayList<SSTUserInfo>) getIntent().getSerializableExtra("accounts");
        // The new list holds the same SSTUserInfo elements, so onDestroy's clear leaves the
        // intent's list intact.
        accounts = extraAccounts == null ? null : new ArrayList<SSTUserInfo>(extraAccounts);

        // Either missing extra shows the error toast and closes the screen before the adapter is
        // created.
        if (accounts == null || requestParams == null) {
            showToast(ToastUtils.ToastType.ERROR2, "参数错误");
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        accountRecyclerView.setLayoutManager(layoutManager);
        // The listener is given at construction, so item taps reach AccountItemClickListener from
        // the first bind.
        adapter = new SSTFindPwdListAdapter(this, accounts, new AccountItemClickListener());
        accountRecyclerView.setAdapter(adapter);

        // 账号数不少于3个时，列表起始位置偏移20dp
        if (accounts.size() >= 3) {
            // The negative offset places the first item's start 20dp before the list's start edge,
            // so part of it is hidden.
            layoutManager.scrollToPositionWithOffset(0, -DensityUtils.dp2px(mAppContext, 20.0F));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accounts != null) {
            // Clears the entries of this screen's copy of the list taken from the intent.
            accounts.clear();
        }
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    /**
     * An inner, non-static class, so it can update the enclosing activity's selectedPosition,
     * accounts and adapter.
     */
    public class AccountItemClickListener implements SSTFindPwdListAdapter.ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            // 防止用户点击过快
            if (ClickUtils.isFastClick()) {
                return;
            }

            try {
                // Taps outside 0 to size-1 are ignored; with three accounts, position -1 or 3
                // changes nothing.
                if (position >= 0 && position < accounts.size()) {
                    selectedPosition = position;

                    // 设置账号是否已选择
                    for (SSTUserInfo account : accounts) {
                        account.setChecked(false);
                    }
                    accounts.get(position).setChecked(true);

                    // Redraws every item so both the old and the new selection update.
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }

        }
    }
}
