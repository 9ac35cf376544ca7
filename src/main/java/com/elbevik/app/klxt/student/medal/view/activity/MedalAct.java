/*
 * Medal list screen. On start it sets up a three-column grid and asks MedalPresenter to load
 * medals for the stored user id. The presenter calls back showMedals, which binds the presenter's
 * section list to a MedalAdapter and shows the number of level medals in the header. Tapping a row
 * opens MedalDetailAct with that row's MedalAtom, and the back icon closes the screen.
 */
package com.elbevik.app.klxt.student.medal.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.medal.R;
import com.elbevik.app.klxt.student.medal.model.MedalAtom;
import com.elbevik.app.klxt.student.medal.model.MedalAtomSection;
import com.elbevik.app.klxt.student.medal.view.adapter.MedalAdapter;
import com.elbevik.app.klxt.student.medal.widget.MedalDectorationItem;

import app.data.UserStore;
import app.medal.MedalContract;
import app.medal.MedalPresenter;

public class MedalAct extends BaseAppActivity<MedalPresenter> implements MedalContract.MedalView {
    @BindView(R.id.tv_medal)
    public TextView tvMedal;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public MedalAdapter adapter;

    @Override
    public void showMedals() {
        // The first call creates the adapter over the list returned by getMedalSections. Later
        // calls only notify the adapter, so new data appears only if getMedalSections still
        // returns the list the adapter already holds.
        if (adapter == null) {
            adapter = new MedalAdapter(mAppContext, getPresenter().getMedalSections());
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each data item is a MedalAtomSection, and t holds the MedalAtom passed to its
                // row constructor.
                MedalAtomSection section = (MedalAtomSection) adapter.getData().get(position);
                MedalAtom m = section.t;
                MedalDetailAct.startDetail(MedalAct.this, m);
            }
        });

        // Fills the medal_count format string with the presenter's count of level medals.
        tvMedal.setText(getString(R.string.medal_count, getPresenter().countLeveledMedals()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.medal_act_medal_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
        // The layout manager and decoration are set before loading, so the grid is ready when
        // showMedals attaches the adapter.
        getPresenter().loadMedals(UserStore.getUserId(mAppContext));

    }

    public final void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new MedalDectorationItem(mAppContext));
    }

    @Override
    public MedalPresenter createPresenter() {
        return new MedalPresenter(this, mAppContext);
    }


    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    /**
     * No extras are passed, because the user id is read from UserStore in initView.
     */
    public static void start(Activity activity) {
        Intent it = new Intent(activity, MedalAct.class);
        activity.startActivity(it);
    }


}
