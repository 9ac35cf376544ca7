/*
 * Draws one day of the sign-in row: a day label, a medal icon with an optional glow and a stroked
 * score text, all styled from a CardState. SignContentView holds six of these and calls setState
 * with each day's state, day number and score.
 */
package com.elbevik.app.klxt.student.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.common.widget.StrokeTextView;
import com.elbevik.app.klxt.student.main.R;

public class SignDayCardView extends FrameLayout {

    private Context mContext;
    private View layoutDayCard;
    private TextView tvDayNumber;
    private StrokeTextView tvMedalScore;
    private ImageView ivMedalIcon, ivMedalBg;

    public SignDayCardView(@NonNull Context context) {
        this(context, null);
    }

    public SignDayCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignDayCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added as the only child of this frame.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_layout_sign_day_card, null);
        layoutDayCard = view.findViewById(R.id.layout_day_card);
        tvDayNumber = view.findViewById(R.id.tv_day_number);
        tvMedalScore = view.findViewById(R.id.tv_medal_score);
        ivMedalIcon = view.findViewById(R.id.iv_medal_icon);
        ivMedalBg = view.findViewById(R.id.iv_medal_light);
        addView(view);
    }

    public void setState(CardState state, int dayNumber, int dayScore) {
        // Both labels are refreshed before the state branch, so even a DISABLE card, whose score
        // text is hidden, carries the new values.
        tvDayNumber.setText(mContext.getString(R.string.main_sign_day_number, dayNumber));
        tvMedalScore.setText(mContext.getString(R.string.main_sign_day_score, dayScore));
        switch (state) {
            // NORMAL and SELECTED differ in the selected flags, the stroke width (0 against 5) and
            // whether the glow shows; both show the medal and the score.
            case NORMAL:
                layoutDayCard.setSelected(false);
                layoutDayCard.setEnabled(true);
                tvDayNumber.setSelected(false);
                tvDayNumber.setEnabled(true);
                tvMedalScore.setVisibility(VISIBLE);
                tvMedalScore.setStrokeWidth(0);
                ivMedalIcon.setImageResource(R.drawable.main_sign_day_medal);
                ivMedalBg.setVisibility(GONE);
                break;
            case SELECTED:
                layoutDayCard.setSelected(true);
                layoutDayCard.setEnabled(true);
                tvDayNumber.setSelected(true);
                tvDayNumber.setEnabled(true);
                tvMedalScore.setVisibility(VISIBLE);
                tvMedalScore.setStrokeWidth(5);
                ivMedalIcon.setImageResource(R.drawable.main_sign_day_medal);
                ivMedalBg.setVisibility(VISIBLE);
                break;
            // DISABLE only clears enabled and hides the score and glow, leaving the selected flags
            // and the stroke width as the previous state set them.
            case DISABLE:
                layoutDayCard.setEnabled(false);
                tvDayNumber.setEnabled(false);
                tvMedalScore.setVisibility(GONE);
                ivMedalIcon.setImageResource(R.drawable.main_sign_day_signed);
                ivMedalBg.setVisibility(GONE);
                break;
        }
    }

    /**
     * Shared with SignContentView, which assigns one of these states to each day and reads all
     * three by static import.
     */
    public enum CardState {
        NORMAL, SELECTED, DISABLE
    }
}
