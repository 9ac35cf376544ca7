/*
 * Detail screen for one medal, opened through startDetail with the medal serialized into the
 * Intent extras. initView closes the screen when the Intent or its extras are absent. Otherwise it
 * fills in the name, description, holder count and large cover, then builds a horizontal strip of
 * levels 1 to 10. The strip's adapter and decoration both receive the medal's level.
 */
package com.elbevik.app.klxt.student.medal.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.medal.R;
import com.elbevik.app.klxt.student.medal.model.MedalAtom;
import com.elbevik.app.klxt.student.medal.view.adapter.MedalLevelAdapter;
import com.elbevik.app.klxt.student.medal.widget.MedalLevelDectorationItem;

import java.util.ArrayList;
import java.util.List;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;

import app.data.ImageOptions;

import app.glide.util.GlideImageLoader;

public class MedalDetailAct extends BaseAppActivity<ContractPresenter> implements PresenterContract.ViewContract {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_conver)
    public ImageView ivConver;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.rl_layout)
    public RelativeLayout rlLayout;

    /**
     * Level numbers for the strip; the adapter and the decoration share this one list.
     */
    public List<Integer> levels = new ArrayList<>();

    public static final String EXTRA_DATA_MEDAL = "extra.data.medal";

    @Override
    public int getLayoutResId() {
        return R.layout.medal_act_medal_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            finish();
            return;
        }

        titleBar.getTitleCtv().setVisibility(View.GONE);
        MedalAtom medalAtom = (MedalAtom) extras.getSerializable(EXTRA_DATA_MEDAL);
        showMedal(medalAtom);
        // initLevels must run before the strip is set up, since both the decoration and the
        // adapter take the levels list.
        initLevels();
        setupLevelList(medalAtom);
        setupLevelAdapter(medalAtom);
    }

    public final void initLevels() {
        // Adds levels 1 through 10, because the bound 11 is exclusive. A second call would append
        // another run of ten.
        for (int i = 1; i < 11; i++) {
            levels.add(i);
        }
    }

    public final void setupLevelList(MedalAtom medalAtom) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MedalLevelDectorationItem(mAppContext, medalAtom.getMedalLevel(), levels));
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    public final void setupLevelAdapter(MedalAtom medalAtom) {
        MedalLevelAdapter adapter = new MedalLevelAdapter(mAppContext, levels, medalAtom.getMedalLevel());
        mRecyclerView.setAdapter(adapter);
    }

    public final void showMedal(MedalAtom medalAtom) {
        if (medalAtom == null) {
            return;
        }
        // Level medals show the level block and the description, and append the level to the name:
        // a medal at level 3 reads as its name followed by LV3. Other types hide both views with
        // INVISIBLE, which keeps their space in the layout.
        if (medalAtom.isLevelMedal()) {
            rlLayout.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvName.setText(medalAtom.getMedalName() + "LV" + medalAtom.getMedalLevel());
        } else {
            tvName.setText(medalAtom.getMedalName());
            tvContent.setVisibility(View.INVISIBLE);
            rlLayout.setVisibility(View.INVISIBLE);
            tvContent.setVisibility(View.INVISIBLE);
        }
        // Text and count are set on both branches, so the description gets its text even while
        // hidden.
        tvContent.setText(medalAtom.getContents());
        tvCount.setText("已有" + medalAtom.getHaveNum() + "人获得");
        // Loads the large cover rather than the grid cover, with a colour placeholder shown while
        // loading.
        GlideImageLoader.loadWithOptions(mAppContext, medalAtom.getBigCovers(), ivConver, ImageOptions.placeholderColorOptions());
    }


    /**
     * Uses the same key that initView reads back with getSerializable.
     */
    public static void startDetail(Activity activity, MedalAtom medalAtom) {
        Intent it = new Intent(activity, MedalDetailAct.class);
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_DATA_MEDAL, medalAtom);
        it.putExtras(b);
        activity.startActivity(it);
    }
}
