/*
 * Binds the lines of a dialogue practice. Each row shows the speaker's picture, the English text,
 * and the Chinese text only when isEng is false. The row at selectPosition gets the dialogue
 * background and dark text; the others get the grey background. When an item has a result, its
 * score style is shown and the English text is recoloured from the evaluation JSON with the score
 * text colours. recordLayout is only stored and returned for callers; this adapter attaches no
 * recording listeners itself.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;
import app.score.ScoreHelper;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.widget.EngReadingPracticeEvaluateRuleLayout;
import com.elbevik.app.klxt.student.norderia.widget.PracticeRecordLayout;
import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

import json.JsonUtil;

import app.evaluation3.EngineType;
import speech.evaluation.EvaluationResult;
import speech.evaluation.WordResult;

public class EngReadPracticeDetailDialogueAdapter extends BaseQuickAdapter<EnglishWorkQuestionTextResultInfo, BaseViewHolder> {
    public int selectPosition;
    public Context context;
    public boolean isEng;

    public EngReadPracticeDetailDialogueAdapter(Context context, @Nullable List<EnglishWorkQuestionTextResultInfo> data, boolean isEng) {
        super(R.layout.norderia_recycler_item_practice_dialogue_detail, data);
        // Starts at 0, so the first line is highlighted until setSelectPosition is called and the
        // rows are rebound.
        selectPosition = 0;
        this.context = context;
        this.isEng = isEng;
    }

    @Override
    public void convert(final BaseViewHolder helper, final EnglishWorkQuestionTextResultInfo item) {
        helper.setText(R.id.tv_eng, item.getText());
        helper.setText(R.id.tv_chn, item.getAnalysis());
        CircleImageView headPhoto = (CircleImageView) helper.getView(R.id.img_head);
        // With an empty picture URL no load is made, and the view's image is cleared.
        if (!StringUtils.isEmpty(item.getUserPic()))
            GlideImageLoader.loadWithOptions(context, item.getUserPic(), headPhoto, ImageOptions.circleHeadCacheOptions());
        else
            headPhoto.setImageDrawable(null);
        // setGone shows the view when its flag is true, so the Chinese line is visible only when
        // isEng is false.
        helper.setGone(R.id.tv_chn, !isEng);
        LinearLayout llLayout = (LinearLayout) helper.getView(R.id.ll_layout);
        // getAdapterPosition returns -1 while an update is pending, so such a row is drawn
        // unhighlighted.
        if (selectPosition == helper.getAdapterPosition()) {
            llLayout.setBackgroundResource(R.drawable.norderia_bg_dialogue);
            helper.setTextColor(R.id.tv_eng, ResourceUtils.getColor(context, R.color.common_color_000000))
                    .setTextColor(R.id.tv_chn, ResourceUtils.getColor(context, R.color.common_color_999999));

        } else {
            llLayout.setBackgroundResource(R.drawable.norderia_bg_dialogue_grey);
            helper.setTextColor(R.id.tv_eng, ResourceUtils.getColor(context, R.color.norderia_color_4b4b4b))
                    .setTextColor(R.id.tv_chn, ResourceUtils.getColor(context, R.color.common_color_999999));

        }
        EngReadingPracticeEvaluateRuleLayout ruleLayout = (EngReadingPracticeEvaluateRuleLayout) helper.getView(R.id.erperl_laout );
        // Without a result, the rule layout is hidden and tv_eng keeps the plain text and row
        // colour set above.
        if(item.getTextResultInfo()==null){
            ruleLayout.setVisibility(View.GONE);
        }else {
            ruleLayout.setVisibility(View.VISIBLE);
            // This runs after the row colours are set, so the colour it applies wins. For example,
            // an unselected row whose JSON fails to parse shows black text, not the grey row
            // colour.
            renderScoredText((TextView) helper.getView(R.id.tv_eng), item);
            ruleLayout.setRuleStyle(   item.getTextResultInfo().getTotalScore());
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Set only through setRecordLayout; null until then.
     */
    public PracticeRecordLayout recordLayout;

    public int getSelectPosition() {
        return selectPosition;
    }

    public PracticeRecordLayout getRecordLayout() {
        return recordLayout;
    }

    public boolean isEng() {
        return isEng;
    }

    public void setRecordLayout(PracticeRecordLayout selectPracticeRecordLayout) {
        recordLayout = selectPracticeRecordLayout;
    }
    /**
     * Follows the same path as the list adapter, but uses getScoreTextColor. Here an empty item
     * list and word work both colour the whole view by the overall score.
     */
    public final void renderScoredText(TextView tvContent, EnglishWorkQuestionTextResultInfo item) {
        String mJson = null;
        int englishType;
        try {
            // A missing result makes this throw, which leaves mJson null and leads to plain text.
            mJson = item.getTextResultInfo().getMJson();
        } catch (Exception e) {

        }

        String text = item.getText();
        // Cleared because the non-CHIVOX branch appends to whatever the view already holds.
        tvContent.setText("");
        if (!StringUtils.isEmpty(mJson)) {
            try {
                EvaluationResult evaluationResult = JsonUtil.parseObject(mJson, EvaluationResult.class);
                if (evaluationResult != null) {
                    List<WordResult> items = evaluationResult.getItems();
                    if (!item.isWordWork()) {
                        if (items != null && items.size() > 0) {
                            englishType = evaluationResult.getEngineType();
                            // For CHIVOX, each span runs from beginindex to min(endindex + 2, text
                            // length) in the original sentence.
                            if (englishType == EngineType.CHIVOX.getType()) {
                                SpannableStringBuilder span_text = new SpannableStringBuilder(text);
                                for (WordResult result : items) {
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScoreHelper.getScoreTextColor(context, result.getOverall()));
                                    // End is min(endindex + 2, text.length()). For example,
                                    // length 15 and endindex 14 give 15. A range setSpan rejects
                                    // is caught below and shows plain text.
                                    span_text.setSpan(colorSpan, result.getBeginindex(), (result.getEndindex() + 2) > text.length() ? text.length() : (result.getEndindex() + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                tvContent.setText(span_text);
                            } else {
                                // Other engines rebuild the line as each word plus a space, and
                                // colour only the word.
                                for (int i = 0; i < items.size(); i++) {
                                    WordResult wordResult = items.get(i);
                                    SpannableStringBuilder span_text2 = new SpannableStringBuilder(wordResult.getWord() + " ");
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScoreHelper.getScoreTextColor(context, wordResult.getOverall()));
                                    span_text2.setSpan(colorSpan, 0, wordResult.getWord().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvContent.append(span_text2);
                                }
                            }
                        } else {
                            // With no per-word items, the overall score colours the whole view.
                            // This is set as a view colour, not as a span.
                            tvContent.setText(text);
                            tvContent.setTextColor(ScoreHelper.getScoreTextColor(context, evaluationResult.getOverall()));
                        }
                    } else {
                        tvContent.setText(text);
                        tvContent.setTextColor(ScoreHelper.getScoreTextColor(context, evaluationResult.getOverall()));
                    }
                } else {
                    setPlainText(tvContent, text);
                }
            } catch (Exception e) {
                // If parsing or a span range fails, the line shows the plain text in black.
                setPlainText(tvContent, text);
            }
        } else {
            setPlainText(tvContent, text);
        }
    }
    public final void setPlainText(TextView tvContent, String text) {
        if (tvContent != null) {
            tvContent.setText(text);
            tvContent.setTextColor(ResourceUtils.getColor(context, R.color.common_color_000000));
        }
    }
    /**
     * Only stores the flag. The Chinese line shows or hides when rows are rebound.
     */
    public void setEng(boolean eng) {
        isEng = eng;
    }


}
