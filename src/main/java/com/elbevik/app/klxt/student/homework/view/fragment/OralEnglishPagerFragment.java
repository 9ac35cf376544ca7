/*
 * Shows one oral English question as a pager page: before evaluation it shows the text with a
 * reading tip, and after evaluation a score badge, the analysis text and the content coloured by
 * score. initView reads the arguments written by newInstance, binds them and subscribes to bus
 * code 33. Any result whose index matches questionIndex replaces resultInfo and is bound again,
 * and onDestroy unsubscribes. Tapping the read icon plays the question's first audio clip through
 * the host OralEnglishAct, or stops audio already playing. updatePlayState swaps that icon between
 * an animation and a still image.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.view.activity.OralEnglishAct;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.List;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.data.ToastUtils;
import app.evaluation3.EngineType;
import app.evaluation3.EvaluationResult;
import app.evaluation3.WordScore;
import homework.grade.HomeworkScoreHelper;
import json.JsonUtil;
import app.subject.AnswerContentType;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class OralEnglishPagerFragment extends BaseAppFragment<ContractPresenter> implements
        PresenterContract.ViewContract {


    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them back.
     */
    public static final String KEY_RESULT = "english.pager.result";
    public static final String KEY_INDEX = "english.pager.index";
    public static final String KEY_QUESTION_TYPE = "english.pager.question.type";
    public static final String KEY_TYPE = "english.pager.type";

    public TextView scoreView;
    public TextView tipView;
    public TextView contentView;
    public TextView translationView;
    public ImageView readTipView;
    /**
     * The result currently shown; each matching bus event replaces it, so updatePlayState reads
     * the latest evaluation state.
     */
    public EnglishWorkQuestionTextResultInfo resultInfo;


    public int questionIndex;
    /**
     * questionType is compared with AnswerContentType.WORD in showResult, and a pagerType of 1
     * picks the gendu tip over the read tip.
     */
    public int questionType;
    public int pagerType;
    /**
     * Sizes passed to TextView.setTextSize(float), which reads them in scaled pixels; the large
     * one is used for word work.
     */
    public static final int TEXT_SIZE_LARGE = 24;
    public static final int TEXT_SIZE_SMALL = 18;


    /**
     * The result object must be Serializable for putSerializable; the ints are read back unchanged
     * by initView.
     */
    public static OralEnglishPagerFragment newInstance(EnglishWorkQuestionTextResultInfo info, int type, int questionType, int index) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_RESULT, info);
        args.putInt(KEY_TYPE, type);
        args.putInt(KEY_QUESTION_TYPE, questionType);
        args.putInt(KEY_INDEX, index);
        OralEnglishPagerFragment fragment = new OralEnglishPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_fgmt_oral_english_pager;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        readTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so one double tap does not start and then stop the
                // audio.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The cast requires the host activity to be OralEnglishAct.
                OralEnglishAct act = (OralEnglishAct) mActivity;
                // A tap stops audio that is already playing, including the first clip this
                // listener started after setting the play state to 2.
                if (act.isAudioPlaying()) {
                    act.stopAudio();
                } else {
                    if (resultInfo != null) {
                        // Only the first clip of the list is played. A null or empty list, or an
                        // empty path from that clip, shows the no-audio toast, and a null
                        // resultInfo makes the tap do nothing.
                        List<DetailParagraphAudio> audioList = resultInfo.getAudioList();
                        if (audioList != null && audioList.size() > 0) {
                            String path = audioList.get(0).getIfHasFilePath(mAppContext);
                            if (!StringUtils.isEmpty(path)) {
                                act.setPlayState(2);
                                act.playSound(path, true);
                            } else {
                                showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_oral_pager_no_audio));
                            }
                        } else {
                            showToast(ToastUtils.ToastType.ERROR, getString(R.string.homework_oral_pager_no_audio));
                        }
                    }
                }

            }
        });

    }


    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        scoreView = mContentView.findViewById(R.id.tv_pager_score);
        tipView = mContentView.findViewById(R.id.tv_do_tip);
        contentView = mContentView.findViewById(R.id.tv_oral_content);
        translationView = mContentView.findViewById(R.id.tv_oral_translation);
        readTipView = mContentView.findViewById(R.id.iv_read_tip);
        // The arguments must be read before updatePlayState, which calls resultInfo.isEvaluation()
        // to decide whether the tip is visible.
        resultInfo = (EnglishWorkQuestionTextResultInfo) getArguments().getSerializable(KEY_RESULT);
        pagerType = getArguments().getInt(KEY_TYPE);
        questionType = getArguments().getInt(KEY_QUESTION_TYPE);
        questionIndex = getArguments().getInt(KEY_INDEX);
        updatePlayState(false);
        bindResult(resultInfo);
        registerResultBus();
    }


    /**
     * Switches the page on isEvaluation(). An evaluated result shows the badge and analysis and
     * colours the content through showResult. An unevaluated one hides them, shows the tip and
     * sets plain text with score -1.0F. It runs at start and again for each matching bus result,
     * so each branch sets visibility explicitly.
     */
    public void bindResult(EnglishWorkQuestionTextResultInfo result) {
        if (result.isEvaluation()) {
            // The total score drives the badge's text colour, its background colour resource and
            // the remark text, all taken from HomeworkScoreHelper.
            float score = result.getTextResultInfo().getTotalScore();
            int color = HomeworkScoreHelper.getScoreColor(mAppContext, score);
            int colorRes = HomeworkScoreHelper.getScoreColorRes(score);
            GradientDrawable drawable = ClickUtils.createBackground(mAppContext, 3,
                    DensityUtils.dp2px(mAppContext, 15.0F), colorRes, R.color.white);
            scoreView.setText(HomeworkScoreHelper.getScoreRemarkText(score));
            scoreView.setTextColor(color);
            scoreView.setBackground(drawable);
            scoreView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            translationView.setText(result.getAnalysis());
            translationView.setVisibility(View.VISIBLE);
            showResult(result);

        } else {
            scoreView.setVisibility(View.GONE);
            tipView.setText(getString(pagerType == 1 ? R.string.homework_oral_pager_gendu_tip : R.string.homework_oral_pager_read_tip));
            tipView.setVisibility(View.VISIBLE);
            setContentText(result.getText(), result.isWordWork() ? TEXT_SIZE_LARGE : TEXT_SIZE_SMALL, -1.0F);
            translationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops later bus results from binding into this fragment's views once
        // it is destroyed.
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again, the icon returns to its still image and the tip visibility
        // is recomputed from resultInfo.
        if (!hidden) {
            updatePlayState(false);
        }
    }

    public final void registerResultBus() {
        // Results are delivered on the main thread, so acceptData can update views directly.
        RxBus.getInstance().register(this, 33, ThreadMode.MAIN, EnglishWorkQuestionTextResultInfo.class, new SubscribeConsumer<EnglishWorkQuestionTextResultInfo>() {
            @Override
            public void acceptData(EnglishWorkQuestionTextResultInfo info) throws Exception {
                // Every page subscribed on code 33 receives every result; the index check keeps
                // each page to its own question.
                if (info != null && info.getIndex() == questionIndex) {
                    resultInfo = info;
                    bindResult(info);
                }
            }
        });
    }


    /**
     * Word questions always get plain text; otherwise the stored JSON is parsed as an
     * EvaluationResult. Non-word work with items is coloured per word: by index ranges over the
     * original text for the CHIVOX engine, or by rebuilding the text from the item words for other
     * engines. Word work, or an empty item list, colours the whole text by the overall score.
     * Missing JSON, a null parse or any exception falls back to the whole text with score 1.0F.
     */
    public final void showResult(EnglishWorkQuestionTextResultInfo info) {
        String json = info.getTextResultInfo().getMJson();
        String text = info.getText();
        Log.d(TAG, "jsonResult = " + json);
        // Clearing first is needed because the non-CHIVOX branch appends; without it, a second
        // bind would repeat every word.
        contentView.setText("");
        if (questionType == AnswerContentType.WORD.getValue()) {
            setContentText(text, info.isWordWork() ? TEXT_SIZE_LARGE : TEXT_SIZE_SMALL, -1.0F);
        } else if (!StringUtils.isEmpty(json)) {
            try {
                EvaluationResult result = JsonUtil.parseObject(json, EvaluationResult.class);
                if (result != null) {
                    List<WordScore> items = result.getItems();
                    if (!info.isWordWork()) {
                        if (items != null && items.size() > 0) {
                            if (result.getEngineType() == EngineType.CHIVOX.getType()) {
                                SpannableStringBuilder spanText = new SpannableStringBuilder(text);
                                for (int i = 0; i < items.size(); i++) {
                                    WordScore ws = items.get(i);
                                    // The span end is the item's end index plus 2, capped at
                                    // the text length. For a 20-character text, end index 4 gives 6,
                                    // and 18 gives 20, so the last character is coloured too. A
                                    // begin index past the end makes setSpan throw, and the catch
                                    // below then shows the whole text plainly.
                                    int end = ws.getEndindex() + 2;
                                    if (end > text.length()) {
                                        end = text.length();
                                    }
                                    spanText.setSpan(new ForegroundColorSpan(HomeworkScoreHelper.getScoreColor(getActivity(), ws.getOverall())),
                                            ws.getBeginindex(), end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                contentView.setTextSize(TEXT_SIZE_SMALL);
                                contentView.setText(spanText);
                            } else {
                                for (int i = 0; i < items.size(); i++) {
                                    WordScore ws = items.get(i);
                                    // Each word is followed by a space that stays outside the
                                    // coloured span; for the word "cat" the span covers 0–3 of
                                    // "cat ".
                                    SpannableStringBuilder spanText = new SpannableStringBuilder(ws.getWord() + " ");
                                    spanText.setSpan(new ForegroundColorSpan(HomeworkScoreHelper.getScoreColor(mAppContext, ws.getOverall())), 0,
                                            ws.getWord().length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    contentView.append(spanText);
                                    contentView.setTextSize(TEXT_SIZE_SMALL);
                                }
                            }
                        } else {
                            setContentText(text, TEXT_SIZE_SMALL, result.getOverall());
                        }
                    } else {
                        setContentText(text, TEXT_SIZE_LARGE, result.getOverall());
                    }
                } else {
                    setContentText(text, info.isWordWork() ? TEXT_SIZE_LARGE : TEXT_SIZE_SMALL, 1.0F);
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString((e)));
                setContentText(text, info.isWordWork() ? TEXT_SIZE_LARGE : TEXT_SIZE_SMALL, 1.0F);
            }
        } else {
            setContentText(text, info.isWordWork() ? TEXT_SIZE_LARGE : TEXT_SIZE_SMALL, 1.0F);
        }

    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }

    /**
     * 设置内容文字
     *
     * @param text       内容文字
     * @param textSize   文字大小
     * @param totalScore 总评分
     */
    public final void setContentText(String text, int textSize, float totalScore) {
        if (contentView != null) {
            contentView.setText(text);
            contentView.setTextColor(HomeworkScoreHelper.getScoreColor(mAppContext, totalScore));
            contentView.setTextSize(textSize);
        }
    }


    /**
     * While playing, this sets the animation drawable and starts it, which needs that resource to
     * be an AnimationDrawable, and hides the tip. When stopped, it restores the still icon and
     * shows the tip only while resultInfo is unevaluated. The readTipView check makes calls before
     * initView do nothing.
     */
    public void updatePlayState(boolean isPlaying) {
        if (readTipView != null) {
            if (isPlaying) {
                readTipView.setBackgroundResource(R.drawable.homework_animation_english_audio_play);
                AnimationDrawable drawable = (AnimationDrawable) readTipView.getBackground();
                drawable.start();
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(resultInfo.isEvaluation() ? View.GONE : View.VISIBLE);
                readTipView.setBackground(ResourceUtils.getDrawable(mAppContext, R.drawable.homework_task_gif_play1));
            }
        }
    }
}
