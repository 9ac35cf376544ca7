/*
 * Shows the accounts linked to a phone number during password recovery and lets the user pick one
 * before setting a new password. start packs the phone, the verification code and the account list
 * into the Intent, and bindAndInit reads them back and gives the list to a UserInfoAdapter.
 * Tapping an item makes it the only checked entry and records its position in selectedIndex. The
 * next button then forwards that entry, with the phone and code, to ForgotPwdInputNewPassAct.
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
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.account.view.adapter.UserInfoAdapter;

import java.util.ArrayList;

public class ForgotPwdListAct extends BaseAppActivity{
    /**
     * Extra keys shared by start, which writes them, and bindAndInit, which reads them back.
     */
    private static final String EXTRA_USER_INFOS = "extra_userInfos";
    private static final String EXTRA_VERIFY_CODE = "extra_verifyCode";
    private static final String EXTRA_PHONE = "extra_phone";

    @BindView(R.id.account_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;

    private UserInfoAdapter adapter;
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    private String phone = "";
    private String verifyCode;
    /**
     * Defaults to 0, so if the first incoming account is already checked, next works without any
     * tap.
     */
    private int selectedIndex = 0;

    public static void start(Activity activity, String phone, String verifyCode, ArrayList<UserInfo> userInfos) {
        Intent intent = new Intent(activity, ForgotPwdListAct.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        // An ArrayList is Serializable, so the list travels as a serializable extra and comes back
        // through getSerializableExtra.
        intent.putExtra(EXTRA_USER_INFOS, userInfos);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_forgot_pwd;
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);

        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        // Only onClickLeftCtv() does anything: it closes this screen. The other callbacks are left
        // empty on purpose.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                ForgotPwdListAct.this.finish();
            }
            @Override
            public void onClickRightCtv() {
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
    protected void onPreCreate() {
        super.onPreCreate();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as a fast double click are ignored.
                if (!ClickUtils.isFastDoubleClick()) {
                    try {
                        // Both conditions are needed. For example, if the list is empty, or
                        // nothing was tapped and item 0 is unchecked, the user gets the
                        // choose-account toast instead of moving on.
                        if (userInfos.size() > 0 && userInfos.get(selectedIndex).isChecked()) {
                            UserInfo userInfo = userInfos.get(selectedIndex);
                            ForgotPwdInputNewPassAct.startWithUserInfo(ForgotPwdListAct.this, userInfo, phone, verifyCode, 0);
                        } else {
                            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.choose_account));
                        }
                    } catch (Exception e) {
                        // Any exception here is only logged, so the user sees no message.
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);

        verifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        // Replaces the empty default list with a copy of the one carried by the Intent, which
        // onDestroy empties.
        ArrayList<UserInfo> extraUserInfos = (ArrayList<UserInfo>) getIntent().getSerializableExtra(EXTRA_USER_INFOS);
        userInfos = extraUserInfos == null ? null : new ArrayList<UserInfo>(extraUserInfos);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserInfoAdapter(this, userInfos, new ItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    private class ItemClickListener implements UserInfoAdapter.OnUserInfoClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (!ClickUtils.isFastDoubleClick()) {
                try {
                    // Guards the empty list. Without it, get(position) below would throw.
                    if (userInfos.size() > 0) {
                        selectedIndex = position;
                        // Clears every flag first and then sets one, so exactly one account is
                        // checked. Tapping item 2 after item 0, for example, leaves only item 2
                        // checked.
                        for (UserInfo userInfo : userInfos) {
                            userInfo.setChecked(false);
                        }
                        userInfos.get(position).setChecked(true);
                        // Redraws every row, because the row that was checked before can be
                        // anywhere in the list.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    protected boolean needsToolbar() {
        // No base toolbar. The title bar set up in initTitleBar provides the back action.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfos.clear();
    }

}
