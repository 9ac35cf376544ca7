/*
 * Builds the content of a sign-in dialog in one of two layouts, chosen by the ExpiryRange passed
 * at construction. One layout is a row of six day cards plus a separate seventh-day card. The
 * other is a single panel with a day count, a medal and a score. After construction the caller
 * passes the signed day and the score list to setSignData. It first rewrites each entry's
 * CardState relative to that day, then pushes the matching entries into the inflated views, and
 * last toggles the submit and close icons so that only one of them shows.
 */
package com.elbevik.app.klxt.student.main.widget;

import static com.elbevik.app.klxt.student.main.widget.SignDayCardView.CardState.DISABLE;
import static com.elbevik.app.klxt.student.main.widget.SignDayCardView.CardState.NORMAL;
import static com.elbevik.app.klxt.student.main.widget.SignDayCardView.CardState.SELECTED;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.UserSignScore;
import com.elbevik.app.klxt.student.main.widget.SignDayCardView.CardState;

import app.model.ExpiryRange;

import java.util.List;

public class SignContentView extends FrameLayout {

    private Context mContext;
    /**
     * Fixed at construction. Both init and setSignData switch on it, so each touches only the
     * views that the chosen stub layout provides.
     */
    private ExpiryRange mSignDialogType;
    private ViewStub mViewStub;
    /**
     * Set only for LESS_TAHN_7DAYS; they stay null in the other layout.
     */
    private SignDayCardView mCardDay1, mCardDay2, mCardDay3, mCardDay4, mCardDay5, mCardDay6;
    /**
     * ivCardDay7 belongs to the under-seven-days layout and the medal views to the other one. The
     * submit and close icons come from the outer dialog layout and exist in both.
     */
    private ImageView ivCardDay7, ivMedalIcon, ivMealState, ivSignSubmit, ivDialogClose;
    /**
     * tvCardDay7 is set only for LESS_TAHN_7DAYS, while tvDayNumber and tvMedalScore are set only
     * for GRANTER_TAHN_7DAYS.
     */
    private TextView tvCardDay7, tvDayNumber, tvMedalScore;
    private FrameLayout vMedalScore;

    /**
     * Every constructor needs the dialog type, because init reads it to pick the layout before
     * anything else could set it.
     */
    public SignContentView(@NonNull Context context, ExpiryRange signDialogType) {
        this(context, null, signDialogType);
    }

    public SignContentView(@NonNull Context context, @Nullable AttributeSet attrs, ExpiryRange signDialogType) {
        this(context, attrs, 0, signDialogType);
    }

    public SignContentView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr, ExpiryRange signDialogType) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mSignDialogType = signDialogType;
        // init runs last, so the context and dialog type it reads are already stored.
        init();
    }

    /**
     * 根据签到天数，获取到该天得签到积分
     */
    private UserSignScore getUserSignScore(int date, List<UserSignScore> userSignScoreList) {
        // A null list or a day with no entry gives null, which setSignData treats as leaving that
        // card unchanged. If several entries share a day, the first one wins.
        if (userSignScoreList != null) {
            for (UserSignScore userSignScore : userSignScoreList) {
                if (date == userSignScore.getDay()) {
                    return userSignScore;
                }
            }
        }
        return null;
    }

    private void init() {
        // The dialog layout is inflated without a parent and attached by addView at the end, once
        // the stub has been filled.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_sign_dialog, null);
        mViewStub = (ViewStub) view.findViewById(R.id.view_stub);
        ivSignSubmit = (ImageView) view.findViewById(R.id.iv_sign_submit);
        ivDialogClose = (ImageView) view.findViewById(R.id.iv_sign_close);
        // Only one stub layout is inflated, so only the fields of that branch are looked up; a
        // ViewStub can be inflated only once.
        switch (mSignDialogType) {
            case LESS_TAHN_7DAYS:
                mViewStub.setLayoutResource(R.layout.main_layout_sign_less_than_7days);
                View llLessThan7DaysContent = mViewStub.inflate();
                mCardDay1 = llLessThan7DaysContent.findViewById(R.id.v_card_day1);
                mCardDay2 = llLessThan7DaysContent.findViewById(R.id.v_card_day2);
                mCardDay3 = llLessThan7DaysContent.findViewById(R.id.v_card_day3);
                mCardDay4 = llLessThan7DaysContent.findViewById(R.id.v_card_day4);
                mCardDay5 = llLessThan7DaysContent.findViewById(R.id.v_card_day5);
                mCardDay6 = llLessThan7DaysContent.findViewById(R.id.v_card_day6);
                ivCardDay7 = llLessThan7DaysContent.findViewById(R.id.iv_card_day7_bg);
                tvCardDay7 = llLessThan7DaysContent.findViewById(R.id.tv_card_day7_text);
                break;
            case GRANTER_TAHN_7DAYS:
                mViewStub.setLayoutResource(R.layout.main_layout_sign_greater_than_7days);
                View llGranterThan7DaysContent = mViewStub.inflate();
                tvDayNumber = llGranterThan7DaysContent.findViewById(R.id.tv_sign_daynumber);
                vMedalScore = llGranterThan7DaysContent.findViewById(R.id.ll_medal_score);
                ivMedalIcon = llGranterThan7DaysContent.findViewById(R.id.iv_medal_icon);
                ivMealState = llGranterThan7DaysContent.findViewById(R.id.iv_medal_state);
                tvMedalScore = llGranterThan7DaysContent.findViewById(R.id.tv_medal_score);
                break;
        }
        addView(view);
    }

    /**
     * 设置第七天的签到状态
     */
    private void setStateDay7(SignDayCardView.CardState state, int dayScore) {
        // The score label is refreshed in every state and only the enabled flag differs, so NORMAL
        // and SELECTED look the same here.
        tvCardDay7.setText(mContext.getString(R.string.main_sign_score_label, dayScore));
        if (CardState.DISABLE == state) {
            ivCardDay7.setEnabled(false);
            tvCardDay7.setEnabled(false);
        } else {
            ivCardDay7.setEnabled(true);
            tvCardDay7.setEnabled(true);
        }
    }

    /**
     * 设置大于七天后的签到状态
     */
    private void setStateGreaterThan7Days(SignDayCardView.CardState state, int dayNumber, int dayScore) {
        // Shows the day number passed in, not the entry's own day, so the same day-8 entry serves
        // any day count from 8 upward.
        tvDayNumber.setText(dayNumber + "");
        tvMedalScore.setText(mContext.getString(R.string.main_sign_day_score, dayScore));
        // DISABLE swaps in the claimed medal picture and shows the state badge; NORMAL and
        // SELECTED swap the picture back and hide the badge.
        if (CardState.DISABLE == state) {
            vMedalScore.setEnabled(false);
            tvMedalScore.setEnabled(false);
            ivMedalIcon.setImageResource(R.drawable.main_sign_medal_ylq);
            ivMealState.setVisibility(VISIBLE);
        } else if (CardState.NORMAL == state || CardState.SELECTED == state) {
            vMedalScore.setEnabled(true);
            tvMedalScore.setEnabled(true);
            ivMedalIcon.setImageResource(R.drawable.main_sign_medal_wlq);
            ivMealState.setVisibility(GONE);
        }
    }

    /**
     * 更新签到状态列表
     *
     * @param isSigned     是否完全签到过
     * @param signNumber   签到哪一天
     */
    private void updateUserSignScoreList(boolean isSigned, int signNumber, List<UserSignScore> userSignScoreList) {
        // Entries are changed in place, so the caller's list keeps the new states after this
        // returns.
        if (userSignScoreList != null) {
            for (UserSignScore userSignScore : userSignScoreList) {
                int date = userSignScore.getDay();
                // Past days within the first week are always DISABLE. Beyond day 7 they follow
                // isSigned: for example, signNumber 10 with isSigned false leaves day 8 NORMAL.
                if (date < signNumber) {
                    if (signNumber <= 7) {
                        userSignScore.setState(DISABLE);
                    } else {
                        //签到累计多天
                        userSignScore.setState(isSigned ? DISABLE : NORMAL);
                    }
                }

                // The current day is DISABLE once signed and SELECTED while it still waits to be
                // signed; later days below are always NORMAL.
                if (date == signNumber) {
                    //当前签到的日期
                    if (isSigned) {
                        userSignScore.setState(DISABLE);
                    } else {
                        userSignScore.setState(SELECTED);
                    }
                }

                if (date > signNumber) {
                    userSignScore.setState(NORMAL);
                }
            }
        }
    }

    /**
     * 设置签到布局内容
     *
     * @param isSigned     是否进入默认状态，true:正常状态，false:刚完成签到
     * @param signNumber   签到哪一天
     */
    public void setSignData(boolean isSigned, int signNumber, List<UserSignScore> userSignScoreList) {
        // States are rewritten first so that every lookup below reads the updated values. For
        // example, signNumber 3 with isSigned false gives days 1–2 DISABLE, day 3 SELECTED and
        // days 4–7 NORMAL; with isSigned true, day 3 is DISABLE as well.
        updateUserSignScoreList(isSigned, signNumber, userSignScoreList);
        switch (mSignDialogType) {
            case LESS_TAHN_7DAYS:
                // Each of days 1–6 has its own card, and a missing entry leaves that card
                // unchanged.
                UserSignScore score1 = getUserSignScore(1, userSignScoreList);
                if (score1 != null) {
                    mCardDay1.setState(score1.getState(), score1.getDay(), score1.getDayScore());
                }
                UserSignScore score2 = getUserSignScore(2, userSignScoreList);
                if (score2 != null) {
                    mCardDay2.setState(score2.getState(), score2.getDay(), score2.getDayScore());
                }
                UserSignScore score3 = getUserSignScore(3, userSignScoreList);
                if (score3 != null) {
                    mCardDay3.setState(score3.getState(), score3.getDay(), score3.getDayScore());
                }
                UserSignScore score4 = getUserSignScore(4, userSignScoreList);
                if (score4 != null) {
                    mCardDay4.setState(score4.getState(), score4.getDay(), score4.getDayScore());
                }
                UserSignScore score5 = getUserSignScore(5, userSignScoreList);
                if (score5 != null) {
                    mCardDay5.setState(score5.getState(), score5.getDay(), score5.getDayScore());
                }
                UserSignScore score6 = getUserSignScore(6, userSignScoreList);
                if (score6 != null) {
                    mCardDay6.setState(score6.getState(), score6.getDay(), score6.getDayScore());
                }
                // Day 7 uses the separate image-and-text card, which takes only the state and the
                // score.
                UserSignScore score7 = getUserSignScore(7, userSignScoreList);
                if (score7 != null) {
                    setStateDay7(score7.getState(), score7.getDayScore());
                }
                break;
            case GRANTER_TAHN_7DAYS:
                // Only the day-8 entry is read in this layout. With signNumber 8 it is SELECTED or
                // DISABLE; with a larger signNumber it is NORMAL or DISABLE depending on isSigned.
                UserSignScore score8 = getUserSignScore(8, userSignScoreList);
                if (score8 != null) {
                    setStateGreaterThan7Days(score8.getState(), signNumber, score8.getDayScore());
                }
                break;
        }
        // Runs in both layouts, because the submit and close icons live in the outer dialog
        // layout.
        setSubmitCloseState(isSigned);
    }

    /**
     * 设置“确定”和“关闭”按钮的状态
     */
    public void setSubmitCloseState(boolean isSigned) {
        // Exactly one of the two icons is visible: signed shows close, and not yet signed shows
        // submit.
        if (isSigned) {
            ivSignSubmit.setVisibility(GONE);
            ivDialogClose.setVisibility(VISIBLE);
        } else {
            ivSignSubmit.setVisibility(VISIBLE);
            ivDialogClose.setVisibility(GONE);
        }
    }
}
