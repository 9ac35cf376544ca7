/*
 * Shows the accounts passed in by launch() as a horizontal list and lets the user pick one of
 * them. initView reads the account list and the login request params from the intent extras. It
 * closes the screen when the list is null or empty, and otherwise builds the adapter through
 * refreshUserList. initEvent then hooks item clicks: a click marks only that account as checked
 * and copies the typed credentials into it when requestParams.from is 0. It then posts a
 * LoginResponseParams carrying the account and the login params on RxBus under code 9.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.R2;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.account.login.view.adapter.UserListAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.inject.RouterNavigator;
import app.ui.util.DensityUtils;

public class UserListSelectorAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {

    public static final String EXTRA_DATA_LIST = "extra_dataList";
    public static final String EXTRA_PARAMS = "extra_params";

    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerView;

    public ArrayList<UserInfo> userInfos;
    public UserListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LoginRequestParams requestParams;

    /**
     * Both extras go into the intent as Serializable values and are read back with
     * getSerializableExtra in initView. FLAG_ACTIVITY_NEW_TASK lets the screen be started from a
     * context that is not an Activity.
     */
    public static void launch(Context context, ArrayList<UserInfo> userList, LoginRequestParams params) {
        Intent intent = new Intent(context, UserListSelectorAct.class);
        intent.putExtra(EXTRA_DATA_LIST, userList);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_user_select;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.hiddenTitleCtv();
        titleBar.hiddenRightCtv();
        // Only onClickLeftCtv() does anything here, closing the screen; the other callbacks are left empty on
        // purpose.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The click listener is attached only if the adapter already exists at this point, so it
        // depends on refreshUserList having built it; when the screen is finishing, no listener is
        // set.
        if (!isFinishing() && adapter != null) {
            adapter.setItemClickListener(new UserListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(UserInfo data, int position) {
                    // Any exception while updating the checked state is only logged, so the
                    // clicked account is still posted afterwards.
                    try {
                        if (userInfos.size() > 0) {
                            //只选中当前点击的用户
                            for (UserInfo info : userInfos) {
                                info.setChecked(false);
                            }
                            userInfos.get(position).setChecked(true);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                    //from为0时，带上登录时输入的用户名和密码
                    if (requestParams.from == 0) {
                        data.setYhm(requestParams.username);
                        data.setMm(requestParams.password);
                    }
                    LoginResponseParams params = new LoginResponseParams();
                    //需要重新设置登录参数
                    params.loginParams = requestParams;
                    params.userInfo = data;
                    // The screen itself does not finish here; whatever subscribes to code 9 on
                    // RxBus receives the chosen account together with the login params.
                    RxBus.getInstance().post(9, params);
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // Both extras are cast back to the types launch() put in; a missing list gives null and
        // leads to finish() below.
        requestParams = (LoginRequestParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        userInfos = (ArrayList<UserInfo>) getIntent().getSerializableExtra(EXTRA_DATA_LIST);
        if (userInfos != null && userInfos.size() > 0) {
            refreshUserList();
            //超过两个账号时，滚动到第一个
            if (userInfos.size() >= 3) {
                // The negative offset places the start of item 0 twenty dp before the list's start
                // edge. With 2 accounts no scroll is done; with 3 or more it is.
                layoutManager.scrollToPositionWithOffset(0, -DensityUtils.dp2px(mAppContext, 20.0F));
            }
        } else {
            finish();
        }
    }

    public final void refreshUserList() {
        if (isFinishing() || recyclerView == null) {
            return;
        }
        // The first call creates the adapter over userInfos and a horizontal, non-reversed
        // LinearLayoutManager; later calls only ask the existing adapter to redraw its items.
        if (adapter == null) {
            adapter = new UserListAdapter(this, userInfos);
            layoutManager = new LinearLayoutManager(mAppContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
