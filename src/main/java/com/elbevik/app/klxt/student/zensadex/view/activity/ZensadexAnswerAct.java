/*
 * Runs a timed answering challenge against a champion. createPresenter reads the game id,
 * champion, money and points text from the Intent that start builds, initView asks the presenter
 * to load questions, and onContentsLoaded shows the first one. Each submit click checks the
 * calculator input, updates streak, score and progress, then shows the next question; after the
 * last one it stops the timer and sends the result, and a timeout also sends it. The presenter
 * holds all game state, and its getScore() serves as the current question index. onAnswerSubmitted
 * opens the success or failure dialog, and each offers review, retry or close.
 */
package com.elbevik.app.klxt.student.zensadex.view.activity;

import app.zensadex.presenter.GamePresenter;
import app.zensadex.presenter.ZensadexContract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.R2;
import com.elbevik.app.klxt.student.zensadex.model.ChampionInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameContentsAtom;
import com.elbevik.app.klxt.student.zensadex.model.UserAnswerResultParam;
import com.elbevik.app.klxt.student.zensadex.view.adapter.ZensadexAnswerRecordAdapter;
import com.elbevik.app.klxt.student.zensadex.widget.CalculatorView;
import com.elbevik.app.klxt.student.zensadex.widget.TimeView;
import com.elbevik.app.klxt.student.zensadex.widget.WinningStreakView;
import com.elbevik.app.library.rxbus.RxBus;

import java.text.DecimalFormat;
import java.util.List;

import app.audio2.AudioPlayer;
import app.data.ImageOptions;
import app.data.ToastUtils;
import app.data.UserStore;

import app.glide.util.GlideImageLoader;

/**
 * 答题挑战页
 */
public class ZensadexAnswerAct extends BaseAppActivity<GamePresenter> implements ZensadexContract.GameView {

    /**
     * Intent extra keys that start writes and createPresenter reads back; the champion travels as
     * a Serializable extra.
     */
    public static final String EXTRA_ID = "extra.id";
    public static final String EXTRA_MONEY = "extra.money";
    public static final String EXTRA_CHAMPION_DATA = "extra.champion.data";
    public static final String EXTRA_POINTS_DATA = "extra.points.data";

    /**
     * Progress numerator, which shows the presenter's current index, i.e. how many questions have
     * been answered.
     */
    @BindView(R2.id.tv_progress_name_fenzi)
    public TextView tvProgressNameFenZi;
    /**
     * Progress denominator, formatted from zensadex_progress_desc with the question count.
     */
    @BindView(R2.id.tv_progress_name_fenmu)
    public TextView tvProgressNameFenMu;
    @BindView(R2.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R2.id.tv_score)
    public TextView tvScore;
    @BindView(R2.id.tv_qs)
    public TextView tvQs;
    /**
     * Submit button; its background switches between the _n and _d drawables depending on whether
     * the calculator holds input.
     */
    @BindView(R2.id.img_submit)
    public ImageView imgSubmit;
    @BindView(R2.id.calculatorView)
    public CalculatorView mCalculatorView;
    /**
     * Timer view; its ticks feed the presenter's use time and its finish forces a submission.
     */
    @BindView(R2.id.tv_time)
    public TimeView mTimeView;
    @BindView(R2.id.winningStreakView)
    public WinningStreakView mWinningStreakView;
    /**
     * Kept in sync by the calculator's value listener; onClick refuses to check an answer while it
     * is false.
     */
    public boolean hasInput;
    /**
     * Opponent data from the Intent: its score and time fill the result dialogs, and its user id
     * goes into the submitted result.
     */
    public ChampionInfoAtom championInfo;
    public String gameId;
    /**
     * Passed through unchanged into the submitted result.
     */
    public String money;
    /**
     * Shown as the title of the answer-record dialog.
     */
    public String pointsData;

    /**
     * 挑战失败
     */
    public final void showChallengeFailedDialog() {
        // Inflated with a null parent because it becomes the dialog's content; the layout must
        // hold every id looked up below.
        View headView = LayoutInflater.from(mAppContext).inflate(R.layout.zensadex_dialog_chanllenge_failed, null);
        //头像
        ImageView imgUserHead = headView.findViewById(R.id.img_user_head);
        TextView tvUserName = headView.findViewById(R.id.tv_user_name);
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);
        // Both avatars load with circle-cropped head options.
        GlideImageLoader.loadWithOptions(mAppContext, userInfo.getAvatar(), imgUserHead, ImageOptions.circleHeadCacheOptions());
        tvUserName.setText(userInfo.getTrueName());

        ImageView imgRivalHead = headView.findViewById(R.id.img_rival_head);
        TextView tvRivalName = headView.findViewById(R.id.tv_rival_name);
        GlideImageLoader.loadWithOptions(mAppContext, championInfo.getUserPic(), imgRivalHead, ImageOptions.circleHeadCacheOptions());
        tvRivalName.setText(championInfo.getTrueName());

        TextView tvUserScore = headView.findViewById(R.id.tv_user_score);
        TextView tvRivalScore = headView.findViewById(R.id.tv_rival_score);
        ProgressBar progressBarScore = headView.findViewById(R.id.progress_bar_score);
        tvUserScore.setText("" + getPresenter().getTotalScore());
        tvRivalScore.setText("" + championInfo.getScore());
        // Bar shows the user's share of the combined score, truncated by integer division; e.g. 60
        // against 40 gives 60*100/100 = 60.
        progressBarScore.setProgress(getPresenter().getTotalScore() * 100 / (getPresenter().getTotalScore() + championInfo.getScore()));

        TextView tvUserUseTime = headView.findViewById(R.id.tv_user_time);
        TextView tvRivalUseTime = headView.findViewById(R.id.tv_rival_time);
        ProgressBar progressBarUseTime = headView.findViewById(R.id.progress_bar_use_time);
        tvUserUseTime.setText("" + getPresenter().getUseTime());
        tvRivalUseTime.setText("" + championInfo.getTime());
        // The 100L makes the product a long before dividing, and the result is cast to int for the
        // bar; e.g. 45 and 55 give 4500/100 = 45.
        progressBarUseTime.setProgress((int) (getPresenter().getUseTime() * 100L / (getPresenter().getUseTime() + championInfo.getTime())));

        TextView tvUserAverage = headView.findViewById(R.id.tv_user_speed);
        TextView tvRivalAverage = headView.findViewById(R.id.tv_rival_speed);
        ProgressBar progressBarAverage = headView.findViewById(R.id.progress_bar_speed);
        // Averages are shown to two decimals, e.g. 3.456 becomes 3.46.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvUserAverage.setText(decimalFormat.format(getPresenter().getAverageUseTime()));
        tvRivalAverage.setText(decimalFormat.format(getPresenter().getAverageScorePerContent()));
        progressBarAverage.setProgress((int) (getPresenter().getAverageUseTime() * 100 / (getPresenter().getAverageScorePerContent() + getPresenter().getAverageUseTime())));

        CommonFragmentDialog.newInstance()
                .setContentView(headView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Review dismisses this dialog first; the record dialog's back button
                        // reopens a result dialog.
                        if (v.getId() == R.id.img_answer_review) {
                            //作答回顾
                            dialog.dismiss();
                            openAnswerRecord();
                        } else if (v.getId() == R.id.img_retry_challeng) {
                            //重新挑战
                            dialog.dismiss();
                            // Order matters: the presenter is reset before resetQuestionView reads
                            // its contents and current index, and the timer restarts last.
                            getPresenter().reset();
                            resetQuestionView();
                            mTimeView.start();
                        } else if (v.getId() == R.id.img_close) {
                            // Posts event code 64 with true on the RxBus before closing.
                            RxBus.getInstance().post(64, true);
                            finish();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 挑战成功
     */
    public final void showChallengeSuccessDialog() {
        // Same contents and buttons as the failure dialog; only the layout differs, and this
        // dialog is sized to wrap its content.
        View headView = LayoutInflater.from(mAppContext).inflate(R.layout.zensadex_dialog_chanllenge_success, null);
        //头像
        ImageView imgUserHead = headView.findViewById(R.id.img_user_head);
        TextView tvUserName = headView.findViewById(R.id.tv_user_name);
        UserInfo userInfo = UserStore.getUserInfo(mAppContext);
        GlideImageLoader.loadWithOptions(mAppContext, userInfo.getAvatar(), imgUserHead, ImageOptions.circleHeadCacheOptions());
        tvUserName.setText(userInfo.getTrueName());

        ImageView imgRivalHead = headView.findViewById(R.id.img_rival_head);
        TextView tvRivalName = headView.findViewById(R.id.tv_rival_name);
        GlideImageLoader.loadWithOptions(mAppContext, championInfo.getUserPic(), imgRivalHead, ImageOptions.circleHeadCacheOptions());
        tvRivalName.setText(championInfo.getTrueName());

        TextView tvUserScore = headView.findViewById(R.id.tv_user_score);
        TextView tvRivalScore = headView.findViewById(R.id.tv_rival_score);
        ProgressBar progressBarScore = headView.findViewById(R.id.progress_bar_score);
        tvUserScore.setText(getPresenter().getTotalScore() + "");
        tvRivalScore.setText(championInfo.getScore() + "");
        progressBarScore.setProgress(getPresenter().getTotalScore() * 100 / (getPresenter().getTotalScore() + championInfo.getScore()));

        TextView tvUserUseTime = headView.findViewById(R.id.tv_user_time);
        TextView tvRivalUseTime = headView.findViewById(R.id.tv_rival_time);
        ProgressBar progressBarUseTime = headView.findViewById(R.id.progress_bar_use_time);
        tvUserUseTime.setText(getPresenter().getUseTime() + "");
        tvRivalUseTime.setText(championInfo.getTime() + "");
        progressBarUseTime.setProgress((int) (getPresenter().getUseTime() * 100L / (getPresenter().getUseTime() + championInfo.getTime())));

        TextView tvUserAverage = headView.findViewById(R.id.tv_user_speed);
        TextView tvRivalAverage = headView.findViewById(R.id.tv_rival_speed);
        ProgressBar progressBarAverage = headView.findViewById(R.id.progress_bar_speed);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tvUserAverage.setText(decimalFormat.format(getPresenter().getAverageUseTime()));
        tvRivalAverage.setText(decimalFormat.format(getPresenter().getAverageScorePerContent()));
        progressBarAverage.setProgress((int) (getPresenter().getAverageUseTime() * 100 / (getPresenter().getAverageScorePerContent() + getPresenter().getAverageUseTime())));

        CommonFragmentDialog.newInstance()
                .setContentView(headView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        if (v.getId() == R.id.img_answer_review) {
                            //作答回顾
                            dialog.dismiss();
                            openAnswerRecord();
                        } else if (v.getId() == R.id.img_retry_challeng) {
                            //重新挑战
                            dialog.dismiss();
                            getPresenter().reset();
                            resetQuestionView();
                            mTimeView.start();
                        } else if (v.getId() == R.id.img_close) {
                            RxBus.getInstance().post(64, true);
                            finish();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Launches this screen; the four values travel as extras that createPresenter unpacks.
     */
    public static void start(Activity activity, String id, ChampionInfoAtom championInfo, String money, String pointsData) {
        Intent intent = new Intent(activity, ZensadexAnswerAct.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CHAMPION_DATA, championInfo);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_POINTS_DATA, pointsData);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.zensadex_answer_act;
    }

    @Override
    public GamePresenter createPresenter() {
        // Extras are unpacked here so championInfo is set before the presenter is built with it;
        // loadQuestions, submitAnswer and the dialogs read these fields later.
        gameId = getIntent().getStringExtra(EXTRA_ID);
        championInfo = (ChampionInfoAtom) getIntent().getSerializableExtra(EXTRA_CHAMPION_DATA);
        money = getIntent().getStringExtra(EXTRA_MONEY);
        pointsData = getIntent().getStringExtra(EXTRA_POINTS_DATA);
        return new GamePresenter(this, mAppContext, championInfo);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Enables or disables the submit look and records hasInput whenever the calculator gains
        // or loses a value.
        mCalculatorView.setOnValueChangeListener(new CalculatorView.ValueChangeListener() {
            @Override
            public void onHasValueChanged(boolean hasValue) {
                hasInput = hasValue;
                if (hasInput)
                    imgSubmit.setBackgroundResource(R.drawable.zensadex_answer_btn_n);
                else
                    imgSubmit.setBackgroundResource(R.drawable.zensadex_answer_btn_d);
            }
        });
        mTimeView.setOnTimeListener(new TimeView.OnTimeListener() {
            @Override
            public void onTick(long time) {
                // Ticks after finish() are ignored; otherwise the elapsed time goes to the
                // presenter and is later sent as times.
                if (isFinishing()) return;
                getPresenter().setUseTime(time);
            }

            @Override
            public void onFinish() {
                if (isFinishing()) return;
                if (mTimeView != null) {
                    // On timeout the recorded time is set to the full max time and the timer is
                    // closed, and the current score is submitted even if questions remain.
                    getPresenter().setUseTime(mTimeView.getMaxTime());
                    mTimeView.closeTimer();
                    submitAnswer();
                }
            }
        });
    }

    public final void submitAnswer() {
        // Built from the Intent fields, the stored user and grade ids, and the presenter's time
        // and total score; the time is sent as a string.
        UserAnswerResultParam param = new UserAnswerResultParam();
        param.setGameId(gameId);
        param.setChuserid(championInfo.getUserId());
        param.setTimes(getPresenter().getUseTime() + "");
        param.setGrade(UserStore.getZensadexGradeId());
        param.setUserid(UserStore.getUserId(mAppContext));
        param.setMoney(money);
        param.setScore(getPresenter().getTotalScore());
        getPresenter().submitAnswer(param);
    }

    @Override
    public void onAnswerSubmitted() {
        // The presenter decides whether the champion was beaten, and the matching dialog and sound
        // follow.
        if (getPresenter().isBeatingChampion()) {
            showChallengeSuccessDialog();
            AudioPlayer.getInstance().playAsset(mAppContext, "success1.mp3");
        } else {
            showChallengeFailedDialog();
            AudioPlayer.getInstance().playAsset(mAppContext, "fail.mp3");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Questions load only after the base view setup, so onContentsLoaded can fill the bound
        // views.
        loadQuestions();
    }

    public final void loadQuestions() {
        getPresenter().loadGameContents(gameId, UserStore.getUserId(mAppContext));
    }

    @Override
    public void onContentsLoaded() {
        List<GameContentsAtom> contents = getPresenter().getContents();
        // The bar's max is the question count, and the first question shown is at the presenter's
        // current index, so contents.get throws if the list is empty.
        mProgressBar.setMax(contents.size());
        tvProgressNameFenZi.setText(getPresenter().getScore() + "");
        tvProgressNameFenMu.setText(getString(R.string.zensadex_progress_desc, contents.size()));
        // Starts with the disabled look because the calculator is still empty.
        imgSubmit.setBackgroundResource(R.drawable.zensadex_answer_btn_d);
        GameContentsAtom gameContents = contents.get(getPresenter().getScore());
        tvQs.setText(gameContents.getQS());
    }

    /**
     * Nothing on this screen reacts to game start.
     */
    @Override
    public void onGameStart() {

    }

    /**
     * Nothing on this screen reacts to game end.
     */
    @Override
    public void onGameEnd() {

    }

    /**
     * Bound to the back and submit views through the ViewBinding.
     */
    @OnClick({R2.id.img_back, R2.id.img_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            showExitDialog();
        } else if (v.getId() == R.id.img_submit) {
            // Empty input only shows an error toast; nothing is checked.
            if (!hasInput) {
                showToast(ToastUtils.ToastType.ERROR2, "请输入答案！");
                return;
            }
            // Once every question is answered, further clicks are ignored.
            if (getPresenter().isAllAnswered()) {
                return;
            }
            // Order matters: checkAnswer moves the index and streak, then updateWinningStreak
            // reads the streak and advanceQuestion reads the new index.
            checkAnswer();
            updateWinningStreak();
            advanceQuestion();
        }
    }

    /**
     * 判断当前题目的答案并更新进度
     */
    public final void checkAnswer() {
        // Answers are compared as exact strings, so "7" and "07" count as different.
        String inputAnswer = mCalculatorView.getValue();
        List<GameContentsAtom> contents = getPresenter().getContents();
        GameContentsAtom atom = contents.get(getPresenter().getScore());
        if (atom.getAnswer().equals(inputAnswer)) {
            atom.setResult(true);
            // A correct answer raises the streak, the correct count and the total score; the score
            // label shows the total returned by accumulateScore.
            getPresenter().increaseStreak();
            getPresenter().increaseSkipCount();
            tvScore.setText(getPresenter().accumulateScore() + "");
        } else {
            // A wrong answer resets the streak and leaves the score unchanged.
            atom.setResult(false);
            getPresenter().resetStreak();
        }
        // Stored so the answer record can show what was typed.
        atom.setUserResult(inputAnswer);
        // After nextQuestion the index points past the answered question, so the labels show
        // questions done; after the first of 10, the bar and numerator read 1.
        getPresenter().nextQuestion();
        mProgressBar.setProgress(getPresenter().getScore());
        tvProgressNameFenZi.setText(getPresenter().getScore() + "");
        tvProgressNameFenMu.setText(getString(R.string.zensadex_progress_desc, contents.size()));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 退出确认弹窗
     */
    public final void showExitDialog() {
        // Header, content and footer come from separate DialogView instances; cancel only
        // dismisses, while confirm and close both leave the screen without submitting.
        final DialogView dialogView = new DialogView(this);
        View headView = dialogView.getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(this).getContentView(getString(R.string.zensadex_exit_tip), true);
        View footerView = new DialogView(this).getFooterView(getString(R.string.cancel), getString(R.string.common_sure_text));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footerView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        if (v.getId() == R.id.tv_cancel) {
                            dialog.dismiss();
                        } else if (v.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                            finish();
                        } else if (v.getId() == R.id.img_close) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards against unbind having cleared the bound field; closing stops
        // further ticks.
        if (mTimeView != null)
            mTimeView.closeTimer();
    }

    /**
     * 连对三题及以上时显示连胜
     */
    public final void updateWinningStreak() {
        // Streaks below 3 skip the update entirely.
        if (getPresenter().getStreak() >= 3)
            mWinningStreakView.setLlNumLayout(getPresenter().getStreak());
    }

    /**
     * 切到下一题，全部答完则提交成绩
     */
    public final void advanceQuestion() {
        // If questions remain, clear the calculator, restore the disabled look and show the
        // question at the new index; otherwise stop the timer and submit the final result.
        if (!getPresenter().isAllAnswered()) {
            mCalculatorView.reset();
            imgSubmit.setBackgroundResource(R.drawable.zensadex_answer_btn_d);
            List<GameContentsAtom> contents = getPresenter().getContents();
            GameContentsAtom gameContents = contents.get(getPresenter().getScore());
            tvQs.setText(gameContents.getQS());
        } else {
            mTimeView.closeTimer();
            submitAnswer();
        }
    }

    @Override
    public void finish() {
        // Releases the shared AudioPlayer on every path that calls finish, including the result
        // dialogs' close button and the exit dialog.
        AudioPlayer.getInstance().release();
        super.finish();
    }

    /**
     * 重置答题界面
     */
    public final void resetQuestionView() {
        // Expects the presenter to be reset first: it shows the question at the current index and
        // puts score, bar and numerator back to zero.
        mCalculatorView.reset();
        imgSubmit.setBackgroundResource(R.drawable.zensadex_answer_btn_d);
        List<GameContentsAtom> contents = getPresenter().getContents();
        GameContentsAtom gameContents = contents.get(getPresenter().getScore());
        tvQs.setText(gameContents.getQS());
        tvScore.setText("0");
        mProgressBar.setProgress(0);
        tvProgressNameFenZi.setText("0");
        tvProgressNameFenMu.setText(getString(R.string.zensadex_progress_desc, contents.size()));
    }

    /**
     * 打开答题记录弹窗
     */
    public final void openAnswerRecord() {
        // The right count comes from getSkipCount, which checkAnswer raises on each correct
        // answer, and the wrong count comes from getRemainingCount; the list shows the contents
        // with the results and answers that checkAnswer recorded.
        View view = LayoutInflater.from(mAppContext).inflate(R.layout.zensadex_dialog_answer_record, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvRightCount = view.findViewById(R.id.tv_right_count);
        TextView tvWrongCount = view.findViewById(R.id.tv_wrong_count);
        tvTitle.setText(pointsData);
        tvRightCount.setText(getString(R.string.zensadex_answer_count, getPresenter().getSkipCount()));
        tvWrongCount.setText(getString(R.string.zensadex_answer_count, getPresenter().getRemainingCount()));
        RecyclerView recyclerView = view.findViewById(R.id.record_recyclerview);
        ZensadexAnswerRecordAdapter adapter = new ZensadexAnswerRecordAdapter(mAppContext, getPresenter().getContents());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        CommonFragmentDialog.newInstance()
                .setContentView(view)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Back reopens the result dialog that matches the presenter's outcome,
                        // then dismisses this one.
                        if (v.getId() == R.id.tv_back) {
                            if (getPresenter().isBeatingChampion()) {
                                showChallengeSuccessDialog();
                            } else {
                                showChallengeFailedDialog();
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }
}
