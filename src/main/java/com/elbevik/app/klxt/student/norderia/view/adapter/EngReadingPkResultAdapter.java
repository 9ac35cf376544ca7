/*
 * Renders reading-result rows. Each row shows an item's text coloured by the speech evaluation
 * stored as JSON on its result info, plus a score badge. convert binds the badge and passes the
 * text to renderContent, which parses the JSON into an EvaluationResult and picks a colouring
 * path. Word items, and results without word entries, colour the whole text by the overall score.
 * The CHIVOX engine puts spans over the text, and other engines rebuild the text word by word.
 * Missing, unparseable or failing input falls back to setPlainText, which shows the text in black.
 */
package com.elbevik.app.klxt.student.norderia.view.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.evaluation3.EngineType;
import speech.evaluation.EvaluationResult;
import speech.evaluation.WordResult;

import app.score.ScoreHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;

import java.util.List;

import json.JsonUtil;

import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class EngReadingPkResultAdapter extends BaseQuickAdapter<EnglishWorkQuestionTextResultInfo, BaseViewHolder> {

    public EngReadingPkResultAdapter(@Nullable List<EnglishWorkQuestionTextResultInfo> data) {
        super(R.layout.norderia_recycler_item_pk_result, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EnglishWorkQuestionTextResultInfo item) {

        TextView content = helper.getView(R.id.tv_content);

        renderContent(content, item);

        SubmitEnglishWorkQuestionTextResultInfo submitInfo = item.getTextResultInfo();
        TextView img = helper.getView(R.id.tv_score);
        // The threshold is inclusive: a total of 60 shows the rounded badge reading "60", while 59
        // or a null result info shows the face icon. Both branches set background and text because
        // rows are recycled.
        if(submitInfo != null && submitInfo.getTotalScore()>=60){
            img.setBackgroundResource(R.drawable.norderia_bg_radius_16_color_00cd86);
            img.setText(submitInfo.getTotalScore()+"");
        }
        else{
            img.setBackgroundResource(R.drawable.norderia_icon_face_w);
            img.setText("");
        }

        // Taps on the badge go to the adapter's child-click listener rather than to the row click
        // listener.
        helper.addOnClickListener(R.id.tv_score);

    }

    public final void renderContent(TextView tvContent, EnglishWorkQuestionTextResultInfo item){

        String json = null;
        // Any exception here, including a null result info, leaves json null and so routes the
        // item to plain text.
        try{
            json = item.getTextResultInfo().getMJson();
        }catch (Exception e){
        }

        String text = item.getText();
        // Text and colour are reset first because the per-word branches colour only the words, and
        // build the text with append(), on a recycled view.
        tvContent.setText("");
        tvContent.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_000000));

        if(StringUtils.isEmpty(json)){
            //直接放文本显示即可
            setPlainText(tvContent, text);
            return;
        }

        try{
            // A parse error, or any exception while colouring, lands in the catch below and
            // replaces whatever was shown with plain black text.
            EvaluationResult evaluationResult = JsonUtil.parseObject(json, EvaluationResult.class);
            if(evaluationResult!=null){
                //测评结果构建
                List<WordResult> wordResultList = evaluationResult.getItems();

                // Word items ignore per-word results and take one colour from the overall score.
                if(item.isWordWork()){
                    //单词
                    tvContent.setText(text);
                    int score=evaluationResult.getOverall();
                    tvContent.setTextColor(ScoreHelper.getScoreTextColor(mContext, score));
                }
                else{
                    if(wordResultList != null && wordResultList.size()>0){
                        int engineType = evaluationResult.getEngineType();

                        // For CHIVOX, the word indices point into the original text, so spans go
                        // over it directly. The end is beginindex-relative endindex + 2, capped at
                        // length: with length 10 and endindex 9, the end becomes 10.
                        if(engineType==EngineType.CHIVOX.getType()){
                            SpannableStringBuilder spanString = new SpannableStringBuilder(text);
                            // A begin index past the end of the text, or an end before the begin,
                            // makes setSpan throw, and the outer catch then shows plain text.
                            for (WordResult wordResult : wordResultList) {
                                int color = ScoreHelper.getScoreTextColor(mContext, wordResult.getOverall());
                                spanString.setSpan(new ForegroundColorSpan(color), wordResult.getBeginindex(),
                                        wordResult.getEndindex() + 2> text.length() ? text.length() : wordResult.getEndindex()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            tvContent.setText(spanString);
                        }
                        else{
                            //其他引擎：逐词拼接着色
                            for(int i=0; i<wordResultList.size(); i++){
                                WordResult wordResult = wordResultList.get(i);
                                SpannableStringBuilder spanString = new SpannableStringBuilder(wordResult.getWord()+" ");
                                int color = ScoreHelper.getScoreTextColor(mContext, wordResult.getOverall());
                                spanString.setSpan(new ForegroundColorSpan(color), 0, wordResult.getWord().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent.append(spanString);
                            }
                        }

                    }
                    else{
                        tvContent.setText(text);
                        int score=evaluationResult.getOverall();
                        tvContent.setTextColor(ScoreHelper.getScoreTextColor(mContext, score));
                    }

                }

            }
            else{
                setPlainText(tvContent, text);
            }
        }catch (Exception e){
            setPlainText(tvContent, text);
        }

    }

    /**
     * Does nothing for a null view. Resetting the colour to black clears a score colour left by an
     * earlier binding of a recycled view.
     */
    public final void setPlainText(TextView tvContent, String text){
        if(tvContent != null){
            tvContent.setText(text);
            tvContent.setTextColor(ResourceUtils.getColor(mContext, R.color.common_color_000000));
        }
    }

}
