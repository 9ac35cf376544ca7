/*
 * Builds the reward popup body for one of three ScoreAction kinds: points earned, medal earned, or
 * level upgraded. The constructor inflates the shared layout, fills the ViewStub with the kind's
 * layout, and sets the title. setShowValue then writes the value into the view of that kind, and
 * startAnim plays the background spin, the medal frames where used, and staged button entrances.
 * The enter and close buttons start invisible and appear only through startAnim. stopAnim ends
 * everything and also runs on detach. The kind is fixed at construction, and each method switches
 * on it.
 */
package com.elbevik.app.klxt.student.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.common.widget.NumberRunningTextView;
import com.elbevik.app.klxt.student.main.R;

import app.model.ScoreAction;

import app.ui.dialog.PushHelper;

import app.ui.util.DensityUtils;

import app.glide.util.GlideImageLoader;

/**
 * 获取勋章弹出框自定义View
 */
public class MedalCreditsView extends FrameLayout {

    private Context mContext;
    /**
     * Fixed at construction. It decides which of tvMealScore, tvMedalLevel or tvUpgradeLevel
     * exists; the other two stay null.
     */
    private ScoreAction mMedalDialogType;

    private ImageView ivBg;
    private ImageView ivMedal;
    private TextView tvTitle;
    private ViewStub mViewStub;
    private NumberRunningTextView tvMealScore;
    private TextView tvMedalLevel;
    private TextView tvUpgradeLevel;
    private View vEnter;
    private View vClose;

    /**
     * Held between start and stop so that stopMedalFrameAnim can halt the same drawable that was
     * started.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Endless background spin. It is null when not running, which lets stopAnim run more than
     * once.
     */
    private ObjectAnimator rotationAnim;

    public MedalCreditsView(@NonNull Context context, ScoreAction medalDialogType) {
        this(context, null, medalDialogType);
    }

    public MedalCreditsView(@NonNull Context context, @Nullable AttributeSet attrs, ScoreAction medalDialogType) {
        this(context, attrs, 0, medalDialogType);
    }

    public MedalCreditsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, ScoreAction medalDialogType) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mMedalDialogType = medalDialogType;
        init();
    }

    private void init() {
        // Inflated without a parent and then added as the single child of this FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_medal_credits_dialog, null);
        tvTitle = view.findViewById(R.id.tv_medal_title);
        ivBg = view.findViewById(R.id.iv_bg);
        ivMedal = view.findViewById(R.id.iv_medal_icon);
        mViewStub = view.findViewById(R.id.view_stub);
        // Each ViewStub can be inflated only once, so each instance shows exactly one kind.
        switch (mMedalDialogType) {
            case OBTAIN_SCORE:
                mViewStub.setLayoutResource(R.layout.main_layout_medal_obtain_score);
                tvMealScore = mViewStub.inflate().findViewById(R.id.tv_medal_score);
                // The score view starts invisible and becomes visible only when setShowValue
                // receives a non-empty value.
                tvMealScore.setVisibility(INVISIBLE);
                tvTitle.setText(mContext.getString(R.string.main_medal_title_obtain_score));
                break;
            case OBTAIN_MEDAL:
                mViewStub.setLayoutResource(R.layout.main_layout_medal_obtain_medal);
                tvMedalLevel = mViewStub.inflate().findViewById(R.id.tv_tbkt_level);
                tvTitle.setText(mContext.getString(R.string.main_medal_title_obtain_medal));
                break;
            case UPGRADE_LEVEL:
                mViewStub.setLayoutResource(R.layout.main_layout_medal_upgrade_medal);
                tvUpgradeLevel = mViewStub.inflate().findViewById(R.id.tv_upgrade_level);
                tvTitle.setText(mContext.getString(R.string.main_medal_title_upgrade_level));
                break;
        }

        vEnter = view.findViewById(R.id.tv_medal_enter);
        vClose = view.findViewById(R.id.iv_medal_close);
        // Both buttons stay hidden until startAnim's delayed entrance makes them visible.
        vEnter.setVisibility(INVISIBLE);
        vClose.setVisibility(INVISIBLE);

        addView(view);

    }

    /**
     * Chains the entrances: enter animates over 800ms, and its end callback starts close's 300ms
     * entrance, so close appears only after enter has arrived.
     */
    private void startBtnAnim() {
        startButtonAlphaTranslateAnim(vEnter, 800, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startButtonAlphaTranslateAnim(vClose, 300, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Makes the view visible first, then plays a fade from 0 to 1 alongside a slide from one
     * own-height below to its resting place. Both take the same duration, and the listener hangs
     * on the slide.
     */
    private void startButtonAlphaTranslateAnim(View mTargetView, int mDuration, Animation.AnimationListener mAnimationListener) {
        mTargetView.setVisibility(VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(mDuration);
        animationSet.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(mDuration);
        if (mAnimationListener != null) {
            translateAnimation.setAnimationListener(mAnimationListener);
        }
        animationSet.addAnimation(translateAnimation);
        mTargetView.startAnimation(animationSet);
    }

    private void startMedalBgRotateAnim() {
        // Ending at 359 rather than 360 means each repeat restarts at 0 without drawing the same
        // angle twice. A repeat count of -1 means infinite, and each turn takes 10 seconds at a
        // constant speed.
        rotationAnim = ObjectAnimator.ofFloat(ivBg, "rotation", 0, 359);
        rotationAnim.setRepeatCount(-1);
        rotationAnim.setDuration(10000);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.start();
    }

    private void startMedalFrameAnim() {
        // Works only when the image's current drawable is an AnimationDrawable. A null drawable
        // just skips starting.
        animationDrawable = (AnimationDrawable) ivMedal.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void stopMedalFrameAnim() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Clearing the callback and the field detaches the drawable from the view and makes a
            // second stop a no-op.
            animationDrawable.setCallback(null);
            animationDrawable = null;
            ivMedal.clearAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping on detach keeps the infinite spin and the frame animation from running after
        // the popup is removed.
        super.onDetachedFromWindow();
        stopAnim();
    }

    public void setShowValue(String numberScore, String medalIcon) {
        // An empty value returns early, so in the score case the score view stays invisible.
        if (TextUtils.isEmpty(numberScore)) return;
        switch (mMedalDialogType) {
            case OBTAIN_SCORE:
                tvMealScore.setVisibility(VISIBLE);
                // Each case touches only the view inflated for the current kind, so the null views
                // of other kinds are never reached.
                tvMealScore.setContent(numberScore);
                ivMedal.setMaxWidth(DensityUtils.dp2px(mContext, 200));
                break;
            case OBTAIN_MEDAL:
                tvMedalLevel.setText(numberScore);
                ivMedal.setMaxWidth(DensityUtils.dp2px(mContext, 180));
                // Only the medal kind loads its icon from medalIcon. The other kinds ignore that
                // argument.
                GlideImageLoader.loadWithOptions(mContext, medalIcon, ivMedal, PushHelper.createGlideOptions());
                break;
            case UPGRADE_LEVEL:
                tvUpgradeLevel.setText(numberScore);
                ivMedal.setMaxWidth(DensityUtils.dp2px(mContext, 200));
                break;
        }
    }

    /**
     * Call after setShowValue. Score and upgrade also play the medal frame animation, while the
     * medal kind only spins the background. In every kind the buttons begin 200ms later.
     */
    public void startAnim() {
        switch (mMedalDialogType) {
            case OBTAIN_SCORE:
            case UPGRADE_LEVEL:
                startMedalBgRotateAnim();
                startMedalFrameAnim();
                ivMedal.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBtnAnim();
                    }
                }, 200);
                break;
            case OBTAIN_MEDAL:
                startMedalBgRotateAnim();
                ivMedal.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBtnAnim();
                    }
                }, 200);
                break;
        }
    }

    /**
     * Can be called repeatedly or before startAnim, since each part checks for null or clears view
     * animations harmlessly.
     */
    public void stopAnim() {
        stopMedalFrameAnim();
        if (rotationAnim != null) {
            rotationAnim.cancel();
            rotationAnim = null;
        }
        ivBg.clearAnimation();
        vEnter.clearAnimation();
        vClose.clearAnimation();
    }

}
