/*
 * Lists the answers to a question as rows, each with the answer text, a score label and a play or
 * pause icon chosen from the item's play flag. Taps on the audio area are registered as child
 * clicks on the adapter and are handled by whoever listens for them. For text and dialogue
 * content, the answer text is colored by score. It is colored word by word when the item carries a
 * parsed evaluation result with per-word scores. Otherwise the whole text takes one color.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionTextResultInfo;

import java.util.List;

import app.subject.AnswerContentType;

import app.evaluation3.EngineType;
import app.evaluation3.EvaluationResult;
import app.evaluation3.WordScore;

import json.JsonUtil;

import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import homework.grade.HomeworkScoreHelper;

public class AnswerSeeadapter extends BaseQuickAdapter<SubmitEnglishWorkQuestionTextResultInfo,
        BaseViewHolder> {

    public Context context;
    /**
     * Compared against AnswerContentType values. Only TEXT and DIALOGUE trigger score coloring of
     * the answer text.
     */
    public int contentType;

    public AnswerSeeadapter(int layoutResId, @Nullable List<SubmitEnglishWorkQuestionTextResultInfo> data, Context mContext,
                            int tempType) {
        super(layoutResId, data);
        context = mContext;
        contentType = tempType;
    }

    /**
     * Maps a score to a color resource. From 0 to 59 it is the red score color, from 60 to 69 the
     * orange one, and from 70 to 100 black. Any other value also gets black, including negatives,
     * values over 100 and fractions that fall between bands. For example, 59.5 is above 59 but
     * below 60, so it is black.
     */
    public static int getScoreColor(Context context, float score) {
        int colorInt = ResourceUtils.getColor(context, R.color.black);

        if (score >= 0 && score <= 59) {
            colorInt = ResourceUtils.getColor(context, R.color.homework_score_red);
        } else if (score >= 60 && score <= 69) {
            colorInt = ResourceUtils.getColor(context, R.color.homework_score_orange);
        } else if (score >= 70 && score <= 84) {
            colorInt = ResourceUtils.getColor(context, R.color.black);
        } else if (score >= 85 && score <= 100) {
            colorInt = ResourceUtils.getColor(context, R.color.black);
        }

        return colorInt;
    }

    @Override
    public void convert(BaseViewHolder helper, SubmitEnglishWorkQuestionTextResultInfo item) {
        helper.setText(R.id.tv_content, item.getAnswerText())
                .setText(R.id.tv_score, HomeworkScoreHelper.getScoreRemarkText(item.getTotalScore()));
        ImageView img_audio = helper.getView(R.id.img_audio);
        if (item.isPlay()) {
            img_audio.setImageResource(R.drawable.homework_task_btn_pause);
        } else {
            img_audio.setImageResource(R.drawable.homework_task_btn_play);
        }
        // The listener for this child id is set on the adapter, not here, so this only registers
        // the view for child click reporting.
        helper.addOnClickListener(R.id.layout_audio);

        if (AnswerContentType.TEXT.getValue() == contentType || AnswerContentType.DIALOGUE.getValue() == contentType) {

            TextView tvContent = helper.getView(R.id.tv_content);
            setAnswerSpans(tvContent, item, contentType);
        }


    }

    public final void setAnswerSpans(TextView tvContent, SubmitEnglishWorkQuestionTextResultInfo item, int tempType) {
        String mJson = item.getMJson();    //结果map
        String text = item.getAnswerText(); //要评测的内容

        // The text is cleared first because the per-word path below appends to the view and would
        // otherwise add to the previous content.
        tvContent.setText("");
        if (StringUtils.isEmpty(mJson)) {
            // When there is no evaluation JSON, the text is colored with score 1. That falls in
            // the 0 to 59 band, so the whole answer shows in the red score color.
            setPlainAnswer(tvContent, text, 1);
        } else {
            try {
                EvaluationResult result = JsonUtil.parseObject(mJson, EvaluationResult.class);
                if (result == null) {
                    setPlainAnswer(tvContent, text, 1);
                } else {
                    List<WordScore> items = result.getItems();
                    // Splits on single spaces after trimming. "hello" gives 1 part and takes the
                    // single-color path, while "good morning" gives 2. A null answer text throws
                    // here and ends up in the catch below.
                    boolean isMultiWords = text.trim().split(" ").length > 1;
                    if (isMultiWords) {
                        if (items != null && items.size() > 0) {
                            // For this engine, each word's begin and end indices are mapped onto
                            // the original text. The span end is endindex + 2, capped at length.
                            // For a text of length 10 and an endindex of 9, 9 + 2 = 11 exceeds
                            // 10, so the span ends at 10.
                            if (result.getEngineType() == EngineType.CHIVOX.getType()) {
                                SpannableStringBuilder spanText = new SpannableStringBuilder(text);

                                for (WordScore wordScore : items) {
                                    spanText.setSpan(
                                            new ForegroundColorSpan(getScoreColor(context,
                                                    wordScore.getOverall())),
                                            wordScore.getBeginindex(),
                                            wordScore.getEndindex() + 2 > text
                                                    .length() ? text.length() :
                                                    wordScore.getEndindex() + 2, Spanned
                                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                tvContent.setText(spanText);
                            } else {
                                // For other engines, the shown text is rebuilt from the scored
                                // words and not from the answer text. Each word is followed by a
                                // space, and only the word's own characters are colored.
                                for (int i = 0; i < items.size(); i++) {
                                    WordScore wordScore = items.get(i);
                                    SpannableStringBuilder spanText = new SpannableStringBuilder
                                            (wordScore.getWord() + " ");
                                    spanText.setSpan(
                                            new ForegroundColorSpan(
                                                    getScoreColor(context, wordScore.getOverall())
                                            ),
                                            0,
                                            wordScore.getWord().length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvContent.append(spanText);
                                }
                            }
                        } else {
                            // When the result has no per-word scores, the whole text takes the
                            // color of the result's overall score.
                            setPlainAnswer(tvContent, text, result.getOverall());
                        }
                    } else {
                        setPlainAnswer(tvContent, text, result.getOverall());
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or building the spans is logged, and the plain text is
                // shown in the score 1 color, the same as when there is no JSON.
                Log.d(BaseQuickAdapter.TAG, Log.getStackTraceString(e));
                setPlainAnswer(tvContent, text, 1);
            }
        }
    }

    public final void setPlainAnswer(TextView tvContent, String text, float overall) {
        // A null view is ignored, so callers may pass a missing TextView.
        if (tvContent != null) {
            tvContent.setText(text);
            tvContent.setTextColor(getScoreColor(context, overall));
        }
    }
}
