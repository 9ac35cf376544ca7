/*
 * Shows a user's results for one read-after question, loading the answer list through
 * AnswerListPresenter and listing it under a header with the average score. The question id comes
 * in the launch intent and is read in createPresenter. A pull-to-refresh calls the presenter,
 * whose callback onListLoaded builds the adapter and header once and only notifies the adapter
 * after that. Sharing goes through createShareBean and then share, which opens a share dialog. A
 * finished share opens a success dialog whose second button posts a bus event and closes the
 * screen.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadingPkResultAdapter;
import com.elbevik.app.klxt.student.norderia.widget.ChallengeResultProgressView;
import com.elbevik.app.library.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.media.UMImage;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import share.ShareBean;

import app.data.MediaUtils;
import app.data.UserStore;
import app.data.ToastUtils;

import app.share.ShareDialog;
import app.listener.TaskStateListener;
import platform.SharePlatform;

import app.ui.util.StringUtils;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;

import app.audio2.AudioPlayer;

import app.norderia.presenter.ListContract;
import app.norderia.presenter.AnswerListPresenter;

import app.subject.AnswerModelType;

public class EndReadingPkResultAct extends BaseAppActivity<AnswerListPresenter> implements ListContract.ListView2, OnRefreshListener {

    /**
     * Intent key for the question id; start writes it and createPresenter reads it back.
     */
    public static final String EXTRA_ID = "extra.id";

    @BindView(R.id.recyclerview)

    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)

    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_layout)
    public ProgressFrameLayout mFrameLayout;
    /**
     * Null when the intent lacks EXTRA_ID; the null is then passed on to the load request and the
     * share link.
     */
    public String questionId;
    public EngReadingPkResultAdapter adapter;
    /**
     * Score ring inside the list header, created once in addShareHeader.
     */
    public ChallengeResultProgressView challengeProgressView;


    /**
     * Opening the screen through this method puts the question id under EXTRA_ID, where
     * createPresenter expects it.
     */
    public static void start(Activity context, String questionId) {
        Intent intent = new Intent(context, EndReadingPkResultAct.class);
        intent.putExtra(EXTRA_ID, questionId);
        context.startActivity(intent);
    }

    /**
     * Reloads the answer list for the stored user and question with the read-after model type; the
     * presenter answers through onListLoaded, which also calls finishRefreshLoadDelayed on the
     * refresh layout.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getPresenter().loadAnswerList(UserStore.getUserId(mAppContext), questionId, AnswerModelType.READ_AFTER.getValue());
    }

    /**
     * The header added in addShareHeader counts toward getItemCount, so a count of 1 means a
     * header with no results and shows the empty view, while 2 or more shows the list. A null
     * adapter also shows the empty view.
     */
    public void updateEmptyState() {
        if (adapter != null && adapter.getItemCount() > 1) {
            mFrameLayout.showContent();
        } else {
            mFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.norderia_act_pk_result;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.norderia_challenge_result));
    }

    /**
     * The refresh listener is registered before autoRefreshLayout runs, so a refresh started there
     * reaches onRefresh and loads the first list.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setupRecyclerView();
        mRefreshLayout.setOnRefreshListener(this);
        MediaUtils.autoRefreshLayout(mRefreshLayout);
    }

    /**
     * Needs the adapter to exist, so it is called only from onListLoaded right after the adapter
     * is built. The ring is set to the presenter's average score out of a maximum of 100 and then
     * started.
     */
    public final void addShareHeader() {
        View head = View.inflate(this, R.layout.norderia_recycler_head_pk_result, null);
        challengeProgressView = head.findViewById(R.id.clr_progress);
        challengeProgressView.setMaxProgress(100)
                .setProgress(getPresenter().computeAverageScore())
                .start();

        head.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //userId questionId
                String baseShareUrl = String.format("http://www.share.example/englishshare/index.html?userId=%s&questionId=%s&englishAnswerModelType=1&type=1&score=%s#/", UserStore.getUserId(mAppContext), questionId, getPresenter().computeAverageScore() + "");
                // Share type 0 with an empty image path sends this web page straight to share().
                createShareBean(0, "", "口语秀起来， Let's talk ！", baseShareUrl, "我挑战了英语口语，快来听听我的开口秀吧！");
            }
        });
        adapter.addHeaderView(head);
    }

    public final void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Reads questionId before building the presenter, so the id is already set whenever onRefresh
     * queries with it.
     */
    @Override
    public AnswerListPresenter createPresenter() {
        questionId = getIntent().getStringExtra(EXTRA_ID);
        return new AnswerListPresenter(this, mAppContext);
    }


    /**
     * Fills a ShareBean, using the app title string whenever the title or the text is empty, and
     * always attaches the app logo image. The share type decides what follows: 0 shares the bean
     * as it is, 2 stores imagePath as video and 3 stores it as music before sharing, and any other
     * type only returns the bean. For example, the header's call with type 0 and an empty image
     * path opens the share dialog for the web URL with no image URL set.
     */
    public final ShareBean createShareBean(int shareType, String imagePath, String webTitle, String webUrl, String text) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(StringUtils.isEmpty(webTitle) ? getString(R.string.common_app_title) : webTitle);
        shareBean.setText(StringUtils.isEmpty(text) ? getString(R.string.common_app_title) : text);
        shareBean.setUrl(webUrl);
        shareBean.setShareType(shareType);
        shareBean.setImageUrl(imagePath);
        shareBean.setUmImage(new UMImage(this, R.mipmap.common_logo));
        switch (shareType) {
            case 0:
                share(shareBean);
                break;
            case 1:
                if (!TextUtils.isEmpty(shareBean.getImageUrl())) {

                }
                break;
            case 2:
                shareBean.setVideo(imagePath);
                share(shareBean);
                break;
            case 3:
                shareBean.setMusic(imagePath);
                share(shareBean);
                break;
            default:
                break;
        }
        return shareBean;
    }

    /**
     * The dialog reports the chosen platform to onProgress, which starts the actual share on the
     * same dialog. Completion opens the success dialog, failure shows the share-failed toast and
     * onPaused shows the share-cancelled toast.
     */
    public final void share(ShareBean umShareBean) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setActivity(this)
                .setShareBean(umShareBean).setListener(new TaskStateListener() {
            @Override
            public void onProgress(int platform) {
                shareDialog.share(platform);
            }

            @Override
            public void onCompleted(SharePlatform platform) {
                showShareSuccessDialog();
            }

            @Override
            public void onFailed(SharePlatform platform) {
                showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_fail));
            }

            @Override
            public void onPaused(SharePlatform platform) {
                showToast(ToastUtils.ToastType.ERROR, getString(R.string.share_cancel));
            }
        }).showShareDialog();

    }

    /**
     * Holds the most recent success dialog; each call to showShareSuccessDialog replaces it.
     */
    public CommonFragmentDialog dialog;

    /**
     * Inflates a layout with two buttons, each given a background from ClickUtils.createBackground
     * with a 23dp size value converted to pixels, and shows it centred with setOutCancel(false).
     */
    public final void showShareSuccessDialog() {
        View shareDialog = LayoutInflater.from(this).inflate(R.layout.norderia_pk_share_success, null);
        TextView shareSuccess = shareDialog.findViewById(R.id.tv_share_success);
        shareSuccess.setBackground(ClickUtils.createBackground(mAppContext, 0, DensityUtils.dp2px(mAppContext, 23.0F), R.color.norderia_color_33cc89, R.color.norderia_color_33cc89));

        TextView study = shareDialog.findViewById(R.id.tv_study);
        study.setBackground(ClickUtils.createBackground(mAppContext, 0, DensityUtils.dp2px(mAppContext, 23.0F), R.color.common_color_1a33cc89, R.color.common_color_1a33cc89));

        dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(shareDialog).setBackgroundResource(R.color.transparent)
                .setOutCancel(false).setGravity(Gravity.CENTER)
                .setHeight(-2)
                .setWidth(-2)
                .show(getSupportFragmentManager()).setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog dialog, View v) {
                // The share-success button only closes the dialog. The study button posts event 65
                // with true on RxBus and then finishes this screen.
                if (v.getId() == R.id.tv_share_success) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.tv_study) {
                    RxBus.getInstance().post(65, true);
                    finish();
                }
            }
        });

    }

    /**
     * On the first load, creates the adapter over the presenter's result list, adds the header and
     * the replay handler, and attaches it. Later loads only notify the existing adapter, so the
     * header and the listener are set once. updateEmptyState runs last so it sees the final item
     * count.
     */
    @Override
    public void onListLoaded() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (adapter == null) {
            adapter = new EngReadingPkResultAdapter(getPresenter().getResultList());
            addShareHeader();
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row's score view plays the recorded sound of that answer; a row
                    // without a text result does nothing.
                    if (view.getId() == R.id.tv_score) {
                        SubmitEnglishWorkQuestionTextResultInfo submitEnglishWorkQuestionTextResultInfo = ((EnglishWorkQuestionTextResultInfo) adapter.getData().get(position)).getTextResultInfo();
                        //播放声音
                        if (submitEnglishWorkQuestionTextResultInfo != null) {
                            AudioPlayer.getInstance().playPath(submitEnglishWorkQuestionTextResultInfo.getSoundUrl());
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

}
