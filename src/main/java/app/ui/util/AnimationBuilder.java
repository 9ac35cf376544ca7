/*
 * Wraps one Animation and configures it through chained setters that each return the builder;
 * startOn then runs it on a view. Each constructor makes the builder the animation's listener, so
 * its three callbacks pass events on to the optional start, repeat and end listeners held in its
 * public fields. A static helper starts frame-by-frame animations separately from the wrapped
 * Animation.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * @描述 ${动画帮助类 - 一套链式调用设置动画的方法}
 */
public class AnimationBuilder implements Animation.AnimationListener{

    /**
     * Set by each constructor and never replaced, so all chained setters act on the same instance.
     */
    public Animation animation;

    /**
     * These are read at callback time, so a listener set after startOn still gets later events; a
     * null listener means the event is dropped.
     */
    public OnRepeatListener repeatListener;
    public OnEndListener endListener;
    public OnStartListener startListener;

    /**
     * The builder registers itself as the animation's listener so that listeners set through
     * setStartListener, setEndListener or setRepeatListener are forwarded.
     */
    public AnimationBuilder(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        animation = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
        animation.setAnimationListener(this);
    }

    /**
     * A resId that is not an animation resource makes loadAnimation throw, so no builder is
     * created.
     */
    public AnimationBuilder(Context context, int resId) {
        animation = AnimationUtils.loadAnimation(context, resId);
        animation.setAnimationListener(this);
    }

    public void cancel(){
        if(animation != null){
            animation.cancel();
        }
    }

    /**
     * Replaces the builder as the animation's listener, so the start, repeat and end listeners set
     * on the builder are no longer called.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        animation.setAnimationListener(listener);
    }

    public AnimationBuilder setDuration(long durationMillis) {
        animation.setDuration(durationMillis);
        return this;
    }

    public AnimationBuilder setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public AnimationBuilder setInterpolator(Interpolator i) {
        animation.setInterpolator(i);
        return this;
    }

    public AnimationBuilder 	setLinearInterpolator() {
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    public AnimationBuilder setEndListener(OnEndListener listener) {
        endListener = listener;
        return this;
    }

    public AnimationBuilder setRepeatListener(OnRepeatListener listener) {
        repeatListener = listener;
        return this;
    }

    public AnimationBuilder setStartListener(OnStartListener listener) {
        this.startListener = listener;
        return this;
    }

    public AnimationBuilder setStartOffset(long startOffset) {
        animation.setStartOffset(startOffset);
        return this;
    }

    /**
     * Needs a non-null view; View.startAnimation begins the animation, applying any delay from
     * setStartOffset first.
     */
    public void startOn(View view) {
        view.startAnimation(animation);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        if (endListener != null) {
            endListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (repeatListener != null) {
            repeatListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (startListener != null) {
            startListener.onAnimationStart(animation);
        }
    }

    /**
     * The resource must be an animation-list drawable, or the cast throws ClassCastException; it
     * also replaces the view's current background.
     */
    public static void startFrameAnimation(int resourceId, View view) {
        view.setBackgroundResource(resourceId);
        AnimationDrawable frameAnim = (AnimationDrawable) view.getBackground();
        frameAnim.start();
    }

    public interface OnEndListener {
        void onAnimationEnd(Animation animation);
    }

    public interface OnRepeatListener {
        void onAnimationRepeat(Animation animation);
    }

    public interface OnStartListener {
        void onAnimationStart(Animation animation);
    }
}
