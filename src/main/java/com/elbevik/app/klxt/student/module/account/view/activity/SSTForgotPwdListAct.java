/*
 * Lists the accounts passed in the intent, lets the user mark one, and forwards that account's
 * user id and account type, together with the phone and verification code, to
 * ForgotPwdInputNewPassAct. start writes the three extras that bindAndInit reads back under the
 * same keys. An item tap unchecks every account, checks the tapped one and records its index. The
 * next button proceeds only when the entry at that index is checked, and otherwise shows a toast.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppActivity;
import com.elbevik.app.klxt.student.module.account.model.SSTUserInfo;
import com.elbevik.app.klxt.student.module.account.view.adapter.AccountAdapter;

import java.util.ArrayList;

public class SSTForgotPwdListAct extends BaseAppActivity {

    @BindView(R.id.account_recycler_view)
    RecyclerView accountRecyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Shared with the adapter, which shows each entry's checked state.
     */
    private ArrayList<SSTUserInfo> accounts = new ArrayList<>();
    private String phone = "";
    private String verifyCode;
    private AccountAdapter adapter;
    /**
     * Starts at 0, so next succeeds without a tap only if the first entry arrived already checked.
     */
    private int selectedIndex = 0;

    /**
     * The keys written here must match the getStringExtra and getSerializableExtra calls in
     * bindAndInit.
     */
    public static void start(Activity activity, String phone, String verifyCode, ArrayList<SSTUserInfo> justOneAccount) {
        Intent intent = new Intent(activity, SSTForgotPwdListAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("accounts", justOneAccount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_forgot_pwd;
    }

    @Override
    protected void initTitleBar(Bundle savedInstnceState) {
        super.initTitleBar(savedInstnceState);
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
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                finish();
            }
        });
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                try {
                    // For example, with three accounts and no tap yet, index 0 is tested; if it is
                    // unchecked, the choose-account toast shows.
                    if (accounts.size() > 0 && accounts.get(selectedIndex).isChecked()) {
                        SSTUserInfo sstUserInfo = accounts.get(selectedIndex);
                        ForgotPwdInputNewPassAct.startWithUserId(
                                SSTForgotPwdListAct.this,
                                sstUserInfo.getUserId(),
                                sstUserInfo.getUserAccountType(),
                                phone,
                                verifyCode,
                                1);
                    } else {
                        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.choose_account));
                    }
                } catch (Exception e) {
                    // Any exception while reading the list is logged, and the tap ends with no
                    // navigation.
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        // The code and phone come from the previous screen and are not checked here.
        verifyCode = getIntent().getStringExtra("verifyCode");
        phone = getIntent().getStringExtra("phone");
        // Replaces the empty list from the field initializer with a copy of the intent's list,
        // which onDestroy empties. The adapter gets this same copy, so later setChecked changes
        // show after a refresh.
        ArrayList<SSTUserInfo> extraAccounts = (ArrayList<SSTUserInfo>) getIntent().getSerializableExtra("accounts");
        accounts = extraAccounts == null ? null : new ArrayList<SSTUserInfo>(extraAccounts);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        accountRecyclerView.setLayoutManager(llm);
        adapter = new AccountAdapter(this, accounts, new AccountItemClickListener());
        accountRecyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        accounts.clear();
    }

    private class AccountItemClickListener implements AccountAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            if (ClickUtils.isFastClick()) return;
            try {
                // Taps on an empty list change nothing.
                if (accounts.size() > 0) {
                    selectedIndex = position;
                    // Clears every mark first so at most one account is checked. For example,
                    // tapping row 2 after row 0 leaves only row 2 checked and selectedIndex at 2.
                    for (SSTUserInfo userInfo : accounts) {
                        userInfo.setChecked(false);
                    }
                    accounts.get(position).setChecked(true);
                    // refresh lets the adapter redraw the changed checked states.
                    adapter.refresh();
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        }
    }
}
