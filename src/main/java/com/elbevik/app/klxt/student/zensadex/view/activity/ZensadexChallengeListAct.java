/*
 * Shows a two-column grid of challenges for the grade held in UserStore. It also plays looping
 * background music, offers a grade picker, and opens an explanation dialog for each challenge. The
 * presenter owns the challenge list and is asked for pages on start, on grade change and on
 * load-more. It answers through onChallengesLoaded, which builds the adapter once over the
 * presenter's list and afterwards only notifies it. The stored grade id is shared by startup, the
 * picker and paging. modelPath is read in createPresenter and then drives duration tracking in
 * initView and onDestroy.
 */
package com.elbevik.app.klxt.student.zensadex.view.activity;

import app.audio2.AudioPlayer;
import app.constant.GameEnum;
import app.data.ImageOptions;
import app.data.MediaUtils;
import app.data.UserStore;
import app.glide.util.GlideImageLoader;
import app.grade.GradeCodeMapper;
import app.zensadex.presenter.ChallengeContract;
import app.zensadex.presenter.ChallengePresenter;
import app.log2.LogDurationTracker;
import grade.GradeLevel;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;
import statistics.StatisticsManager;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.model.ChampionInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GradeInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;
import com.elbevik.app.klxt.student.zensadex.view.adapter.ZensadexChallengeListAdapter;
import com.elbevik.app.klxt.student.zensadex.widget.GradeSelectLayout;
import com.elbevik.app.klxt.student.zensadex.widget.GridDecorationSpace;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZensadexChallengeListAct extends BaseAppActivity<ChallengePresenter>
        implements ChallengeContract.ChallengeView, OnLoadMoreListener {

    /**
     * Grade id passed by startWithGrade. initView stores the GradeCodeMapper result for it, not
     * the raw extra.
     */
    public static final String EXTRA_ID = "extra.id"; // 年级 id
    /**
     * Module path for duration tracking. Tracking is started and stopped only when this is
     * non-empty.
     */
    public static final String EXTRA_MODEL_PATH = "extra.model.path";//log modulePath

    @BindView(R.id.img_back)
    public ImageView imgBack;       // 返回按钮
    @BindView(R.id.img_music)
    public ImageView imgMusic;      // 音量控制按钮
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_select_grade)
    public LinearLayout llSelectGrade;   // 年级选择
    @BindView(R.id.tv_grade_name)
    public TextView tvGradeName;// 年级名称
    @BindView(R.id.tv_subject_name)
    public TextView tvSubjectName;

    /**
     * Toggled by the music button. It starts true, so music plays on entry, and onResume restarts
     * music only while it stays true.
     */
    public boolean musicEnabled = true;

    /**
     * Null until the first onChallengesLoaded creates it.
     */
    public ZensadexChallengeListAdapter adapter;
    public String modelPath;

    /**
     * No grade id is passed, so the screen uses the grade already in UserStore, or shows the
     * picker if there is none.
     */
    public static void startWithModelPath(Activity activity, String modelPath) {
        Intent starter = new Intent(activity, ZensadexChallengeListAct.class);
        starter.putExtra(EXTRA_MODEL_PATH, modelPath);
        activity.startActivity(starter);
    }

    public static void startWithGrade(Activity activity, String gradeId, String modelPath) {
        Intent starter = new Intent(activity, ZensadexChallengeListAct.class);
        starter.putExtra(EXTRA_ID, gradeId);
        starter.putExtra(EXTRA_MODEL_PATH, modelPath);
        activity.startActivity(starter);
    }


    @Override
    public void initEvent2() {
        super.initEvent2();
    }

    /**
     * Presenter callback after a page loads. The adapter wraps the presenter's own list, so later
     * pages need only notifyDataSetChanged. The item listener is set again on every call,
     * replacing the previous one.
     */
    @Override
    public void onChallengesLoaded() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ZensadexChallengeListAdapter(mAppContext, getPresenter().getChallenges());
            mRecyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A wrong item type or an out-of-range position is only logged, and no dialog
                // opens.
                try {
                    ZensadexChallengeInfoAtom infoAtom = (ZensadexChallengeInfoAtom) adapter.getData().
                            get(position);
                    showChallengeExplain(infoAtom);
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        AudioPlayer.getInstance().release();
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.zensadex_challenge_list_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: the intent's grade must be stored before the label is set and before
        // ensureGradeSelected reads it.
        super.initView(savedInstanceState);
        if (!StringUtils.isEmpty(modelPath)) {
            LogDurationTracker.getInstance().startTrackingModule(modelPath);//开始追踪当前模块的时长
        }
        String gradeId = getIntent().getStringExtra(EXTRA_ID);
        if (!StringUtils.isEmpty(gradeId)) {
            // Stores the mapped value, which later reaches getGradeName and loadChallenges as the
            // grade id.
            UserStore.saveZensadexGradeId(GradeCodeMapper.getGradeName(gradeId));
        }
        tvGradeName.setText(getGradeName(UserStore.getZensadexGradeId()));
        playBackgroundMusic();
        initRecyclerView();
        ensureGradeSelected();
        // Pull-to-refresh is off, so only load-more fetches further pages through onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only reports usage. The first page is requested by ensureGradeSelected.
        requestChallengeList();
    }

    public final void requestChallengeList() {
        // The game value is turned into a string by concatenation with an empty string.
        StatisticsManager.getInstance(mAppContext).reportUsage(UserStore.getUserId(mAppContext),
                "" + GameEnum.INCLASS_KS.getValue());
    }

    /**
     * 根据项目缓存中的年级 id 获取年级名称
     */
    public final String getGradeName(String gradeId) {
        // A null or empty id yields an empty name, and the label stays blank.
        String name = "";
        if (StringUtils.isEmpty(gradeId)) {
            return name;
        }
        if (GradeLevel.FIRST_GRADE.getValue().equals(gradeId)) {
            name = GradeLevel.FIRST_GRADE.getName();
        } else if (GradeLevel.SEC_GRADE.getValue().equals(gradeId)) {
            name = GradeLevel.SEC_GRADE.getName();
        } else if (GradeLevel.THREE_GRADE.getValue().equals(gradeId)) {
            name = GradeLevel.THREE_GRADE.getName();
        } else if (GradeLevel.FOUR_GRADE.getValue().equals(gradeId)) {
            name = GradeLevel.FOUR_GRADE.getName();
        } else if (GradeLevel.FIVE_GRADE.getValue().equals(gradeId)) {
            name = GradeLevel.FIVE_GRADE.getName();
        } else {
            name = GradeLevel.SIX_GRADE.getName();
        }
        return name;
    }

    public final void initRecyclerView() {
        // Two columns, with 13dp spacing converted to pixels for the decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridDecorationSpace(mAppContext, DensityUtils.dp2px(mAppContext,
                13.0f)));
    }

    @OnClick({R.id.ll_select_grade, R.id.img_back, R.id.img_music})
    public void onClick(View view) {
        // One handler serves all three views wired in the view binding.
        if (view.getId() == R.id.ll_select_grade) {
            showGradeSelectDialog();
        } else if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_music) {
            // The icon follows the state: the _o drawable while playing, the _c drawable when
            // stopped.
            musicEnabled = !musicEnabled;
            if (musicEnabled) {
                imgMusic.setBackgroundResource(R.drawable.zensadex_btn_music_o);
                playBackgroundMusic();
            } else {
                imgMusic.setBackgroundResource(R.drawable.zensadex_btn_music_c);
                AudioPlayer.getInstance().stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops tracking only when initView could have started it, that is, when modelPath is
        // non-empty.
        if (!StringUtils.isEmpty(modelPath)) {
            LogDurationTracker.getInstance().stopAndUpload();//停止追踪时长模块
        }
        StatisticsManager.getInstance(mAppContext).stopPolling();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop always stops the player, so returning to the screen resumes music unless the user
        // muted it.
        if (musicEnabled) {
            playBackgroundMusic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.getInstance().stop();
    }

    @Override
    public ChallengePresenter createPresenter() {
        // modelPath is read here rather than in initView, because initView and onDestroy both
        // depend on it.
        modelPath = getIntent().getStringExtra(EXTRA_MODEL_PATH);
        return new ChallengePresenter(this, mAppContext);
    }

    public final void ensureGradeSelected() {
        // 未选择年级，则先要提示选择年级
        if (StringUtils.isEmpty(UserStore.getZensadexGradeId())) {
            showGradeSelectDialog();
        } else {
            getPresenter().loadChallenges(UserStore.getZensadexGradeId(), true);
        }
    }

    // 开启背景音乐
    public final void playBackgroundMusic() {
        // The listener callbacks do nothing. Looping is switched on after playback starts.
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onTick(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onProgress(int duration, int progress) {

            }

            @Override
            public void onFinish() {

            }
        }).playRawResource(mAppContext, R.raw.klylc_bgm01);
        AudioPlayer.getInstance().setLooping(true);
    }

    /**
     * 显示通关说明
     */
    public final void showChallengeExplain(final ZensadexChallengeInfoAtom challengeInfo) {
        // Music stops before game and champion info are checked. If either is missing, the music
        // is off but no dialog appears.
        if (challengeInfo == null) {
            return;
        }
        AudioPlayer.getInstance().stop();
        final GameInfoAtom gameInfo = challengeInfo.getGameInfo();
        final ChampionInfoAtom championInfo = challengeInfo.getChampionInfo();
        if (championInfo == null || gameInfo == null) {
            return;
        }
        View exploreDialogView = LayoutInflater.from(mAppContext).inflate(R.layout.zensadex_dialog_chanllenge_explain, null);
        TextView tvGameName = (TextView) exploreDialogView.findViewById(R.id.tv_game_name);
        ImageView imgHead = (ImageView) exploreDialogView.findViewById(R.id.img_head);
        TextView tvName = (TextView) exploreDialogView.findViewById(R.id.tv_name);
        TextView tvScore = (TextView) exploreDialogView.findViewById(R.id.tv_score);
        TextView tvUseTime = (TextView) exploreDialogView.findViewById(R.id.tv_use_time);
        TextView tvUseSpeed = (TextView) exploreDialogView.findViewById(R.id.tv_use_speed);
        TextView tvEsotericaContent = (TextView) exploreDialogView.findViewById(R.id.zensadex_esoterica_content);

        tvGameName.setText(gameInfo.getFlashTemplateName());
        tvUseTime.setText(getString(R.string.zensadex_time_desc, championInfo.getTime()));
        // Speed is the champion's time divided by the question count, for example 120 / 10 = 12.
        // Any exception here, such as an integer division by a zero count, shows 0 instead.
        try {
            tvUseSpeed.setText(getString(R.string.zensadex_speed_desc,
                    championInfo.getTime() / challengeInfo.getQNum()));
        } catch (Exception e) {
            tvUseSpeed.setText(getString(R.string.zensadex_speed_desc, 0));
        }

        GlideImageLoader.loadWithOptions(mAppContext, championInfo.getUserPic(), imgHead,
                ImageOptions.avatarOptions());
        tvName.setText(championInfo.getTrueName());
        tvScore.setText(getString(R.string.zensadex_score_desc, championInfo.getScore()));
        tvEsotericaContent.setText(gameInfo.getGameDescription());
        // tv_challenge dismisses the dialog and opens the answer screen with the game id, the
        // champion, the money as a string, and the points. img_close_explain only dismisses.
        CommonFragmentDialog.newInstance()
                .setContentView(exploreDialogView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_challenge) {
                            dialog.dismiss();
                            ZensadexAnswerAct.start(ZensadexChallengeListAct.this,
                                    gameInfo.getId(),
                                    championInfo,
                                    challengeInfo.getMoney() + "",
                                    gameInfo.getPoints());
                        } else if (view.getId() == R.id.img_close_explain) {
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setWidth(-1)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public final void showGradeSelectDialog() {
        final GradeSelectLayout gradeSelectLayout = new GradeSelectLayout(this);
        // Preselects the stored grade, or grade one when none is stored.
        gradeSelectLayout.setSelectGradeCode(StringUtils.isEmpty(UserStore.getZensadexGradeId())
                ? GradeLevel.FIRST_GRADE.getValue() : UserStore.getZensadexGradeId());
        CommonFragmentDialog.newInstance()
                .setContentView(gradeSelectLayout)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_select_confirm) {
                            GradeInfoAtom gradeAtom = gradeSelectLayout.getSelectGradeAtom();
                            // A null selection leaves the dialog open without loading.
                            if (gradeAtom == null) {
                                return;
                            }
                            // Clears the list the adapter wraps, so the old grade's items are gone
                            // before the new grade's first page arrives.
                            getPresenter().getChallenges().clear();
                            getPresenter().loadChallenges(gradeAtom.getId(), true);
                            // loadChallenges receives the id directly. The stored id is what
                            // onLoadMore reads for later pages.
                            UserStore.saveZensadexGradeId(gradeAtom.getId());
                            tvGradeName.setText(gradeAtom.getName());
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page (false) for the grade stored in UserStore. The picker keeps that
        // id current.
        getPresenter().loadChallenges(UserStore.getZensadexGradeId(), false);
    }
}
