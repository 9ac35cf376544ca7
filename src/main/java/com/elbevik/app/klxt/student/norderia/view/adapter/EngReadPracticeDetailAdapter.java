/*
 * Binds the rows of a read-aloud practice list. The row whose adapter position equals
 * selectPosition is expanded, with recording controls and a white style; every other row is
 * collapsed on a grey style. A submitted item also shows its total score, and unless it is word
 * work, its sentence is recoloured word by word from the evaluation JSON in renderScoredText.
 * Recording events from each row's PracticeRecordLayout and taps on its replay view go to one
 * PracticeActionListener, along with the bound item and its current position. The onFinish event
 * also stores the record layout it came from, so it can be fetched later through getRecordLayout.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback2.ProgressCallback;
import app.score.ScoreHelper;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.widget.EngReadingPracticeEvaluateRuleLayout;
import com.elbevik.app.klxt.student.norderia.widget.PlayRecordlayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;

import java.util.List;

import json.JsonUtil;

import app.evaluation3.EngineType;
import speech.evaluation.EvaluationResult;
import speech.evaluation.WordResult;

public class EngReadPracticeDetailAdapter extends BaseQuickAdapter<EnglishWorkQuestionTextResultInfo, BaseViewHolder> {
    /**
     * Adapter position of the expanded row. It is compared with getAdapterPosition on each bind,
     * so a new value only shows once rows are rebound.
     */
    public int selectPosition;
    public Context context;
    /**
     * May stay null. Every callback checks it first, so until setRecordListener is called,
     * recording events only change the row's label text.
     */
    public PracticeActionListener listener;

    public EngReadPracticeDetailAdapter(Context context, @Nullable List<EnglishWorkQuestionTextResultInfo> data, int selectPosition) {
        super(R.layout.norderia_recycler_item_practice_detail, data);
        this.context = context;
        this.selectPosition = selectPosition;
    }

    public void setRecordListener(PracticeActionListener recordListener) {
        this.listener = recordListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final EnglishWorkQuestionTextResultInfo item) {
        // The finish-result image is hidden on every row, whatever its state.
        helper.setGone(R.id.img_finish_result, false);
        helper.setText(R.id.tv_eng_desc, item.getText());
        helper.setText(R.id.tv_chn_desc, item.getAnalysis());
        EngReadingPracticeEvaluateRuleLayout erperlLaout = helper.getView(R.id.erperl_laout);
        // Taps on the trumpet icon go to the adapter's item-child click listener rather than to a
        // listener set here.
        helper.addOnClickListener(R.id.img_trumpet);
        // getAdapterPosition can return NO_POSITION (-1) while an update is pending. Such a row
        // never matches and is drawn collapsed.
        if (selectPosition == helper.getAdapterPosition()) {
            //选中
            helper.setGone(R.id.ll_record, true);
            helper.setGone(R.id.img_trumpet, true);

            // Both branches for a submitted item read getTextResultInfo() without a null check, so
            // submitted items are expected to carry a result.
            if (item.isSubmit()) {
                //是否提交成功
                helper.setGone(R.id.erperl_laout, true);
                helper.setGone(R.id.img_reply, true);

                erperlLaout.setRuleStyle(item.getTextResultInfo().getTotalScore());
                //单词的跟读不渲染图文
                if (!item.isWordWork()) {
                    renderScoredText((TextView) helper.getView(R.id.tv_eng_desc), item);
                }
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_retry_record));
            } else {
                //没有提交
                helper.setGone(R.id.erperl_laout, false);
                helper.setGone(R.id.img_reply, false);
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_start_record));
            }
            // These colours are set after renderScoredText has run, so they become the base colour
            // for any characters that have no span.
            helper.setBackgroundColor(R.id.ll_root, ResourceUtils.getColor(context, R.color.white))
                    .setTextColor(R.id.tv_eng_desc, ResourceUtils.getColor(context, R.color.common_color_000000))
                    .setTextColor(R.id.tv_chn_desc, ResourceUtils.getColor(context, R.color.common_color_999999));


        } else {
            //未选中
            helper.setGone(R.id.img_trumpet, false);
            helper.setGone(R.id.ll_record, false);
            // A collapsed row still shows its score and coloured text once submitted. Only the
            // recording controls and trumpet stay hidden.
            if (item.isSubmit()) {
                //是否提交成功显示分数
                erperlLaout.setRuleStyle(item.getTextResultInfo().getTotalScore());
                helper.setGone(R.id.erperl_laout, true);
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_retry_record));
                //单词的跟读不渲染图文
                if (!item.isWordWork()) {
                    renderScoredText((TextView) helper.getView(R.id.tv_eng_desc), item);
                }
            } else {
                helper.setGone(R.id.erperl_laout, false);
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_start_record));
            }
            helper.setBackgroundColor(R.id.ll_root, ResourceUtils.getColor(context, R.color.norderia_color_f1f4f5))
                    .setTextColor(R.id.tv_eng_desc, ResourceUtils.getColor(context, R.color.norderia_color_929292))
                    .setTextColor(R.id.tv_chn_desc, ResourceUtils.getColor(context, R.color.norderia_color_919191));

        }

        // The listener is replaced on every bind, so the callbacks capture this row's item and
        // holder. The position is read when a callback fires, not when the row is bound, so it
        // follows any later moves of the row.
        final PracticeRecordLayout practiceLayout = (PracticeRecordLayout) helper.getView(R.id.prl);
        practiceLayout.setRecordListener(new ProgressCallback() {
            @Override
            public void onFinish() {
                // The layout is stored before the listener runs, so getRecordLayout already
                // returns it inside onRecordStart.
                if (listener != null) {
                    setRecordLayout(practiceLayout);
                    listener.onRecordStart(practiceLayout, item, helper.getAdapterPosition());
                }
            }

            @Override
            public void onProgress(long progress) {
                if (listener != null) {
                    // onProgress is forwarded as onRecordEnd, with the progress value as the
                    // recording time.
                    listener.onRecordEnd(practiceLayout, item, helper.getAdapterPosition(), progress);
                }
                // The replay view is hidden and the label set to the stop text even when no
                // listener is set.
                helper.setGone(R.id.img_reply, false);
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_stop_record));

            }

            @Override
            public void onSeek(long progress) {
                if (listener != null) {
                    // onSeek is forwarded as onRecordRetry, and the label goes back to the retry
                    // text.
                    listener.onRecordRetry(practiceLayout, item, helper.getAdapterPosition(), progress);
                }
                helper.setText(R.id.tv_record_desc, context.getString(R.string.norderia_retry_record));
            }


        });


        // A replay tap is also reported through onRecordStart, but it passes the replay view
        // instead of the record layout. The view argument is what tells the two cases apart.
        final PlayRecordlayout replayLayout = helper.getView(R.id.img_reply);
        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRecordStart(replayLayout, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Only stores the value. Rows change their expanded state when they are rebound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Null until the first onFinish callback. After that it holds the layout of the row that last
     * finished.
     */
    public PracticeRecordLayout recordLayout;

    public PracticeRecordLayout getRecordLayout() {
        return recordLayout;
    }

    public void setRecordLayout(PracticeRecordLayout selectPracticeRecordLayout) {
        recordLayout = selectPracticeRecordLayout;
    }

    /****
     * 渲染评分单词
     */
    public final void renderScoredText(TextView tvContent, EnglishWorkQuestionTextResultInfo item) {
        // If reading the result throws, for example because there is none, mJson stays null and
        // the text is shown plain.
        String mJson = null;
        int englishType;
        try {
            mJson = item.getTextResultInfo().getMJson();
        } catch (Exception e) {

        }

        String text = item.getText();
        // The view is cleared first because the non-CHIVOX branch appends word by word. Without
        // this, text from an earlier bind would stay in front.
        tvContent.setText("");
        if (!StringUtils.isEmpty(mJson)) {
            try {
                EvaluationResult evaluationResult = JsonUtil.parseObject(mJson, EvaluationResult.class);
                if (evaluationResult != null) {
                    List<WordResult> items = evaluationResult.getItems();
                    if (!item.isWordWork()) {
                        if (items != null && items.size() > 0) {
                            englishType = evaluationResult.getEngineType();
                            // CHIVOX results carry character indices into the original sentence,
                            // so spans colour the sentence in place. Other engines rebuild the
                            // text from the word list instead, as each word plus a space.
                            if (englishType == EngineType.CHIVOX.getType()) {
                                SpannableStringBuilder span_text = new SpannableStringBuilder(text);
                                for (WordResult result : items) {
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScoreHelper.getScoreColor(context, result.getOverall()));
                                    // The span end is endindex + 2, capped at text.length().
                                    // For a 20-character text, endindex 10 gives end 12 and
                                    // endindex 18 gives end 20. A range setSpan rejects throws,
                                    // and the catch below then shows plain text.
                                    span_text.setSpan(colorSpan, result.getBeginindex(), (result.getEndindex() + 2) > text.length() ? text.length() : (result.getEndindex() + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                tvContent.setText(span_text);
                            } else {
                                for (int i = 0; i < items.size(); i++) {
                                    WordResult wordResult = items.get(i);
                                    SpannableStringBuilder span_text2 = new SpannableStringBuilder(wordResult.getWord() + " ");
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScoreHelper.getScoreColor(context, wordResult.getOverall()));
                                    span_text2.setSpan(colorSpan, 0, wordResult.getWord().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvContent.append(span_text2);
                                }
                            }
                        } else {
                            // When there are no per-word items, the whole sentence takes one
                            // colour from the overall score.
                            SpannableStringBuilder span_all = new SpannableStringBuilder(text);
                            span_all.setSpan(new ForegroundColorSpan(ScoreHelper.getScoreColor(context, evaluationResult.getOverall())), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvContent.setText(span_all);
                        }
                    } else {
                        // For word work, the whole view's text colour comes from the overall score
                        // instead of from a span.
                        tvContent.setText(text);
                        tvContent.setTextColor(ScoreHelper.getScoreColor(context, evaluationResult.getOverall()));
                    }
                } else {
                    setPlainText(tvContent, text);
                }
            } catch (Exception e) {
                // Any parse or span failure falls back to the plain sentence. In convert, the row
                // colour set afterwards then replaces the black set here.
                setPlainText(tvContent, text);
            }
        } else {
            setPlainText(tvContent, text);
        }
    }

    /**
     * Null-safe. It sets the text and the black colour together.
     */
    public final void setPlainText(TextView tvContent, String text) {
        if (tvContent != null) {
            tvContent.setText(text);
            tvContent.setTextColor(ResourceUtils.getColor(context, R.color.common_color_000000));
        }
    }

    /**
     * Receives the three recording events: onFinish arrives as onRecordStart, onProgress as
     * onRecordEnd, and onSeek as onRecordRetry. Replay taps also arrive as onRecordStart.
     */
    public interface PracticeActionListener {
        public void onRecordStart(View view, EnglishWorkQuestionTextResultInfo item, int adapterPosition);

        public void onRecordEnd(View view, EnglishWorkQuestionTextResultInfo item, int adapterPosition, long recordTime);

        public void onRecordRetry(View view, EnglishWorkQuestionTextResultInfo item, int adapterPosition, long recordTime);
    }
}
