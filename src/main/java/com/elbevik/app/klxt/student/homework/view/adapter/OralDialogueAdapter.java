/*
 * Shows the lines of an oral English dialogue as chat-style rows, with the selected line
 * highlighted and, once scored, coloured word by word. The host sets the question type and whether
 * audio may play, and receives taps through the listener; the adapter does not change selection
 * itself. bindItem styles each row from the item's select and evaluation flags and passes scored
 * rows to renderScoredText. renderScoredText parses the stored evaluation JSON and builds coloured
 * spans whose layout depends on the engine type, falling back to plain black text on empty input,
 * a null result or any exception.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;

import java.util.List;

import app.evaluation3.EngineType;
import app.evaluation3.EvaluationResult;
import app.evaluation3.WordScore;
import json.JsonUtil;
import homework.grade.HomeworkScoreHelper;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class OralDialogueAdapter extends BaseRecyclerViewAdapter<EnglishWorkQuestionTextResultInfo, OralDialogueAdapter.ViewHolder> {
    /**
     * Read on every bind; it decides both whether the selected row's audio icon animates and, with
     * questionType, whether the type hint is shown.
     */
    public boolean canPlayCurrentAudio = false;
    public Context mContext;
    public OnOralDialogueAdapterListener mListener;
    /**
     * Only the values 1 and 2 are tested: 1 selects the follow-along hint text, and 2 keeps the
     * hint visible even while audio can play.
     */
    public int questionType;

    /**
     * Each callback receives the row position computed at bind time, so the host gets the index
     * the row had when it was last bound.
     */
    public interface OnOralDialogueAdapterListener {
        void onItemSelected(int i);

        void onPlayAudio(int i);
    }

    public OralDialogueAdapter(Context context, List<EnglishWorkQuestionTextResultInfo> dataList) {
        super(dataList);
        this.mContext = context;
    }

    /**
     * A null TextView is ignored; otherwise this resets both text and colour, clearing any colour
     * a scored binding left on a recycled view.
     */
    public final void setPlainText(TextView tvContent, String text) {
        if (tvContent != null) {
            tvContent.setText(text);
            tvContent.setTextColor(ResourceUtils.getColor(this.mContext, R.color.common_color_000000));
        }
    }

    public void setListener(OnOralDialogueAdapterListener listener) {
        this.mListener = listener;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    @Override // com.elbevik.app.library.base.BaseRecyclerViewAdapter
    public void bindItem(ViewHolder holder, final EnglishWorkQuestionTextResultInfo item) {
        Drawable currentDrawable;
        Drawable previewDrawable;
        // indexOf matches by equals, so if two items are equal both rows get the first one's
        // index, which affects the last-row check and the positions sent to the listener.
        final int position = this.items.indexOf(item);
        final int gray_666666 = ResourceUtils.getColor(this.mContext, R.color.common_color_666666);
        final int gray_999999 = ResourceUtils.getColor(this.mContext, R.color.common_color_999999);
        final int gray_cccccc = ResourceUtils.getColor(this.mContext, R.color.common_color_cccccc);
        final int black_000000 = ResourceUtils.getColor(this.mContext, R.color.common_color_000000);
        if (item.isSelect()) {
            currentDrawable = ResourceUtils.getDrawable(this.mContext, R.drawable.homework_oral_bg_white_dialogue);
        } else {
            currentDrawable = ResourceUtils.getDrawable(this.mContext, R.drawable.homework_oral_bg_gray_dialogue);
        }
        holder.contentLayout.setBackground(currentDrawable);
        // The avatar shows only the first character of the title; a null or empty title gives an
        // empty avatar instead of a substring exception.
        holder.avatarText.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle().substring(0, 1));
        holder.avatarText.setTextColor(item.isSelect() ? black_000000 : gray_999999);
        TextView textView = holder.avatarText;
        if (item.isSelect()) {
            previewDrawable = ResourceUtils.getDrawable(this.mContext, R.drawable.homework_oral_bg_white_avatar);
        } else {
            previewDrawable = ResourceUtils.getDrawable(this.mContext, R.drawable.homework_oral_bg_gray_avatar);
        }
        textView.setBackground(previewDrawable);
        holder.nameText.setText(item.getTitle());
        holder.nameText.setTextColor(item.isSelect() ? black_000000 : gray_999999);
        // 8 is GONE and 0 is VISIBLE. The hint appears only on a selected, unscored row when audio
        // cannot play or the question type is 2; for example, selected, unscored, type 1 with
        // audio allowed gives GONE.
        holder.typeText.setVisibility((!item.isSelect() || item.isEvaluation() || (this.questionType != 2 && this.canPlayCurrentAudio)) ? 8 : 0);
        holder.typeText.setText(this.questionType == 1 ? this.mContext.getString(R.string.homework_oral_pager_gendu_tip) : this.mContext.getString(R.string.homework_oral_pager_read_tip));
        holder.translateText.setText(item.getAnalysis());
        holder.contentText.setText(item.getText());
        // A scored row shows the score badge and the translation and is coloured by
        // renderScoredText; an unscored row hides both and uses one flat colour for its text.
        if (item.isEvaluation()) {
            float score = item.getTextResultInfo().getTotalScore();
            int scoreColor = HomeworkScoreHelper.getScoreColor(this.mContext, score);
            GradientDrawable gradientDrawable = ClickUtils.createBackground(this.mContext, 3, DensityUtils.dp2px(this.mContext, 15.0f), HomeworkScoreHelper.getScoreColorRes(score), R.color.white);
            holder.scoreText.setText(HomeworkScoreHelper.getScoreRemarkText(score));
            holder.scoreText.setTextColor(scoreColor);
            holder.scoreText.setBackground(gradientDrawable);
            // This runs after the content text was set above, because renderScoredText clears and
            // rebuilds it from the item.
            renderScoredText(holder.contentText, item);
            holder.translateText.setTextColor(item.isSelect() ? gray_666666 : gray_cccccc);
            holder.scoreText.setVisibility(0);
            holder.translateText.setVisibility(0);
        } else {
            holder.contentText.setTextColor(item.isSelect() ? black_000000 : gray_999999);
            holder.scoreText.setVisibility(8);
            holder.translateText.setVisibility(8);
        }
        // Logs each bind's position and flags under the tag OralDialogueAdapter.
        Log.d("OralDialogueAdapter", "=========position = " + position + "     canPlayCurrentAudio = " + this.canPlayCurrentAudio + "     item.isSelect() = " + item.isSelect());
        // The animation is started from a one-shot pre-draw listener, so it begins when the view
        // is about to draw; the listener removes itself before starting so it fires only once.
        if (item.isSelect() && this.canPlayCurrentAudio) {
            holder.audioAnimView.setBackgroundResource(R.drawable.homework_animation_english_audio_play);
            final AnimationDrawable animation = (AnimationDrawable) holder.audioAnimView.getBackground();
            holder.audioAnimView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override // android.view.ViewTreeObserver.OnPreDrawListener
                public boolean onPreDraw() {
                    holder.audioAnimView.getViewTreeObserver().removeOnPreDrawListener(this);
                    animation.start();
                    return true;
                }
            });
        } else {
            // Every other row gets the static frame, which also stops a running animation left on
            // a recycled holder.
            holder.audioAnimView.setBackground(ResourceUtils.getDrawable(this.mContext, R.drawable.homework_task_gif_play1));
        }
        // The trailing layout is shown only on the last row; every other row hides it, because
        // holders are recycled.
        if (position == this.items.size() - 1) {
            holder.lastItemLayout.setVisibility(0);
        } else {
            holder.lastItemLayout.setVisibility(8);
        }
        holder.audioAnimView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Taps on an unselected row's audio icon are ignored, so only the selected line
                // can ask the host to play.
                if (!item.isSelect() || OralDialogueAdapter.this.mListener == null) {
                    return;
                }
                OralDialogueAdapter.this.mListener.onPlayAudio(position);
            }
        });
        // Selection is handed to the host, which is expected to update the items' select flags and
        // rebind.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (OralDialogueAdapter.this.mListener != null) {
                    OralDialogueAdapter.this.mListener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Word work colours the whole text by the overall score; otherwise the words decide the
     * colours, and with no word scores the whole text is coloured by the overall score.
     */
    public final void renderScoredText(TextView tvContent, EnglishWorkQuestionTextResultInfo resultInfo) {
        String evlJson = resultInfo.getTextResultInfo().getMJson();
        String text = resultInfo.getText();
        // Clearing first matters because the non-CHIVOX branch builds the text with append;
        // without it the words would pile onto the previous binding's text.
        tvContent.setText("");
        if (!StringUtils.isEmpty(evlJson)) {
            try {
                EvaluationResult result = JsonUtil.parseObject(evlJson, EvaluationResult.class);
                if (result != null) {
                    List<WordScore> scores = result.getItems();
                    if (resultInfo.isWordWork()) {
                        tvContent.setText(text);
                        tvContent.setTextColor(HomeworkScoreHelper.getScoreColor(this.mContext, result.getOverall()));
                    } else if (scores != null && scores.size() > 0) {
                        // CHIVOX results carry character indices into the original text, so spans
                        // are laid over that text instead of rebuilding it from words.
                        if (result.getEngineType() == EngineType.CHIVOX.getType()) {
                            SpannableStringBuilder mSpantext = new SpannableStringBuilder(text);
                            for (WordScore score : scores) {
                                int scoreColor = HomeworkScoreHelper.getScoreColor(this.mContext, score.getOverall());
                                // The span end is clamped to the end of the text
                                if (score.getEndindex() + 2 > text.length()) {
                                    // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. With text length 10, an
                                    // end index of 5 gives a span end of 7, while an end index of
                                    // 9 gives 11 > 10, so the end becomes 10.
                                    mSpantext.setSpan(new ForegroundColorSpan(scoreColor), score.getBeginindex(), text.length(), 33);
                                } else {
                                    mSpantext.setSpan(new ForegroundColorSpan(scoreColor), score.getBeginindex(), 2 + score.getEndindex(), 33);
                                }
                            }
                            tvContent.setText(mSpantext);
                        } else {
                            // Other engines rebuild the line from the scored words, each followed
                            // by a space, and colour only the word: "good" becomes "good " with
                            // the span from 0 to 4.
                            for (int i = 0; i < scores.size(); i++) {
                                WordScore wordScore = scores.get(i);
                                SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(wordScore.getWord() + " ");
                                textSpanBuilder.setSpan(new ForegroundColorSpan(HomeworkScoreHelper.getScoreColor(this.mContext, wordScore.getOverall())), 0, wordScore.getWord().length(), 33);
                                tvContent.append(textSpanBuilder);
                            }
                        }
                    } else {
                        tvContent.setText(text);
                        tvContent.setTextColor(HomeworkScoreHelper.getScoreColor(this.mContext, result.getOverall()));
                    }
                } else {
                    setPlainText(tvContent, text);
                }
            } catch (Exception e) {
                setPlainText(tvContent, text);
            }
        } else {
            setPlainText(tvContent, text);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same dialogue layout, so viewType is ignored.
        View convertView = LayoutInflater.from(this.mContext).inflate(R.layout.homework_recycler_dialogue_english_pager, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * This only stores the flag; rows show the change when they are next bound.
     */
    public void setCanPlayCurrentAudio(boolean canPlayCurrentAudio) {
        this.canPlayCurrentAudio = canPlayCurrentAudio;
    }

    /**
     * Looks up each child view once when the holder is created, so bindItem can reach it through a
     * field.
     */
    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public ImageView audioAnimView;
        public TextView avatarText;
        public TextView contentText;
        public View contentLayout;
        public TextView nameText;
        public View lastItemLayout;
        public TextView scoreText;
        public TextView translateText;
        public TextView typeText;

        public ViewHolder(View view) {
            super(view);
            this.avatarText = (TextView) getView(R.id.tv_speaking_avatar);
            this.nameText = (TextView) getView(R.id.tv_speaking_name);
            this.typeText = (TextView) getView(R.id.tv_speaking_type);
            this.scoreText = (TextView) getView(R.id.tv_speaking_score);
            this.contentText = (TextView) getView(R.id.tv_speaking_content);
            this.translateText = (TextView) getView(R.id.tv_speaking_translate);
            this.audioAnimView = (ImageView) getView(R.id.iv_speaking_anim);
            this.contentLayout = getView(R.id.rl_speaking_content);
            this.lastItemLayout = getView(R.id.layout_last_item);
        }
    }
}
