/*
 * Hosts SstTbktFragment for the route /tbkt/TbktAct. initView injects userId and subjectType from
 * the intent and saves whether a subjectType was given as the web-entry flag. It adds the fragment
 * only on a fresh start and subscribes to RxBus code 66, where a true value clears the flag and
 * closes the screen. onDestroy drops that subscription.
 */
package com.elbevik.app.tbkt.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.view.fragment.SstTbktFragment;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.data.AppPrefs;
import app.inject.RouterNavigator;

@Route(path = "/tbkt/TbktAct")
public class TbktAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract{
    @Autowired(name = "userId")
    public String userId;
    @Autowired(name = "subjectType")
    public String subjectType;
    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_act_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before the fields are read below; otherwise userId and subjectType are still
        // null.
        RouterNavigator.injectParams(this);
        super.initView(savedInstanceState);
        // A non-empty subjectType counts as a web entry.
        AppPrefs.saveFromWebEnter(mAppContext, !TextUtils.isEmpty(subjectType));
        if (savedInstanceState == null) {
            // Skipped on recreation, since the restored fragment manager already holds the
            // fragment, and adding it again would create a duplicate.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, SstTbktFragment.newInstance(userId,subjectType)).commit();
        }
        RxBus.getInstance().register(this, 66, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean bean) {
                // A false value leaves the screen open and the flag unchanged.
                if (bean) {
                    AppPrefs.clearFromWebEnter(mAppContext);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no bus event reaches this activity once it is being torn
        // down.
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }
}
