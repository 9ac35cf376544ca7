/*
 * Shows the answers a student gave for one homework result as a pull-to-refresh list under a
 * header that names the template type. The launching intent carries the ids, title, template type
 * and homework info, and createPresenter copies them into fields. initView builds the adapter over
 * the presenter's result list and then starts the first refresh. Each refresh either shows a
 * network error with a retry button or asks the presenter to load results for the user, result and
 * homework. The presenter then calls back through showContent, showEmptyView or showErrorView.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.adapter.AnswerSeeadapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.MediaUtils;
import app.homework.mission.QuestionTextPresenter;
import app.homework.mission.SimpleTaskContract;
import app.subject.AnswerContentType;
import app.ui.util.DensityUtils;

public class AnswerSeeAct  extends BaseAppActivity<QuestionTextPresenter> implements SimpleTaskContract.SimpleTaskView, OnRefreshListener {
    public static final String EXTRA_RESULT_ID = "extra.resultid";
    public static final String EXTRA_USER_ID = "extra.userid";
    public static final String EXTRA_TEMP_TYPE = "EXTRA.TEMP.TYPE";
    public static final String EXTRA_DATA = "extra.data";
    public static final String EXTRA_TITLE = "extra.title";
    /**
     * Only read once, in createPresenter, to take the homework id.
     */
    private HomeWorkListInfo homeWorkListInfo;
    private  String userId;
    private  String resultId;
    private  String title;
    /**
     * Taken from EXTRA_TEMP_TYPE, or -1 when the extra is absent. It selects the header text and
     * is passed to the adapter.
     */
    private  int templateType;
    private int homeworkId;
    private AnswerSeeadapter adapter;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout mProgressLayout;
    private View headerView;

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_toolbar_refresh_recyclerview;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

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
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title field is filled in createPresenter, so this relies on the extras having been
        // read already.
        titleBar.setTitleText(title);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // The adapter must exist before the first refresh, because showEmptyView calls
        // adapter.getItemCount() and would fail on a null adapter.
        showContent();
        onRefresh(mRefreshLayout);
    }


    @Override
    public void showContent() {
        if(adapter == null){
            // The adapter is built over the list that getPresenter().getResults() returns. Later
            // calls only notify it, so new data has to arrive through that same list.
            adapter = new AnswerSeeadapter(R.layout.homework_recycler_item_answer_see, getPresenter().getResults(),this,templateType);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The header is added before setAdapter, so it sits above every row as the first item.
            addHeader();
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        // The listener is set again on every call, replacing the old one. Each child click passes
        // the adapter position to the presenter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getPresenter().onItemClick(position);
            }
        });
    }

    @Override
    public void showEmptyView() {
        // The header added in addHeader counts as one item, so a count above one means there is at
        // least one answer row. With only the header, the empty state is shown.
        if (adapter.getItemCount() > 1) {
            mProgressLayout.showContent();
        } else {
            mProgressLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public void showErrorView() {
        // On error this only ends the refresh animation and leaves the progress layout as it was.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }
    private void addHeader() {
        headerView = View.inflate(this, R.layout.homework_recycler_item_answer_see_header, null);
        updateHeaderTitle();
        adapter.addHeaderView(headerView);
    }

    private void updateHeaderTitle() {

        TextView titleText = headerView.findViewById(R.id.tv_title);

        // If templateType matches none of the three types, for example the default -1, the header
        // keeps the text it was inflated with.
        if(AnswerContentType.TEXT.getValue() == templateType){
            titleText.setText(getString(R.string.homework_answer_see_sentence));
        }
        else if(AnswerContentType.WORD.getValue() == templateType){
            titleText.setText(getString(R.string.homework_answer_see_word));
        }
        else if(AnswerContentType.DIALOGUE.getValue() == templateType){
            titleText.setText(getString(R.string.homework_answer_see_conversation));
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, no request is made. The refresh is ended, and the error view's retry
        // button asks MediaUtils to refresh the layout again.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.network_not_connected), null,getString(R.string.common_empty_btn_click_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
            });
            return;
        }
        // The presenter loads the results. It answers through showContent, showEmptyView or
        // showErrorView.
        getPresenter().onResult(userId,resultId,homeworkId);

    }

    @Override
    public QuestionTextPresenter createPresenter() {
        // The fields read here are used by initView, showContent and onRefresh. The EXTRA_DATA
        // extra must be present, since getId is called on it directly.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        resultId = getIntent().getStringExtra(EXTRA_RESULT_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        templateType = getIntent().getIntExtra(EXTRA_TEMP_TYPE,-1);
        homeWorkListInfo = (HomeWorkListInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        homeworkId = homeWorkListInfo.getId();
        return new QuestionTextPresenter(this, mAppContext);
    }

    /**
     * 查看答案
     *
     * @param activity
     * @param homeWorkListInfo
     * @param resultId
     */
    public static void start(Activity activity, HomeWorkListInfo homeWorkListInfo, String resultId, String title,int templateType,String userId) {
        // Puts in every extra that createPresenter reads. Leaving out the homework info would make
        // the new screen fail as it starts.
        Intent intent = new Intent(activity, AnswerSeeAct.class);
        intent.putExtra(EXTRA_RESULT_ID, resultId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_DATA, homeWorkListInfo);
        intent.putExtra(EXTRA_TEMP_TYPE, templateType);
        activity.startActivity(intent);
    }

}
