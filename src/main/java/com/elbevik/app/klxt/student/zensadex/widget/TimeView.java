/*
 * A text view that counts up once per second from 00:00, showing elapsed time as minutes and
 * seconds. Counting starts in the constructor through RxJava's intervalRange, with ticks delivered
 * on the main thread. It stops after maxTime seconds, when the listener's onFinish runs. The
 * subscription is kept so closeTimer, which runs on detach, can stop it early.
 */
package com.elbevik.app.klxt.student.zensadex.widget;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 描述:计时器控件
 */

public class TimeView extends AppCompatTextView {

    /**
     * Thirty minutes in seconds, 1800; the sequence emits 0 through 1800 inclusive, which is
     * maxTime + 1 values.
     */
    private long maxTime = 60 * 30;
    private OnTimeListener mOnTimeListener;
    public Disposable mDisposable;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        start();
    }

    public void start() {
        // Arguments are start 0, count maxTime + 1, initial delay 0 and a period of one second, so
        // 00:00 appears at once.
        Observable.intervalRange(0, maxTime + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so closeTimer can cancel the sequence; a later call to start
                        // replaces this reference.
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The listener receives the raw elapsed seconds before the text is
                        // updated.
                        if (mOnTimeListener != null) {
                            mOnTimeListener.onTick(aLong );
                        }
                        setText(getStringTime(aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (mOnTimeListener != null) {
                            mOnTimeListener.onFinish();
                        }
                    }
                });
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        mOnTimeListener = onTimeListener;
    }

    private String getStringTime(long time) {
        // Hours are dropped: 3725 seconds gives 125 / 60 = 2 minutes and 5 seconds, shown as
        // 02:05. Within maxTime the minutes never exceed 30.
        long minute= (time%3600)/60;
        long second = time%60;

        // A fixed locale keeps the digits in the same format whatever the device language.
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void closeTimer(){
        // Does nothing before the first subscription; disposing stops further ticks and also skips
        // onFinish.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
    }

    public interface OnTimeListener {
        void onTick(long time);

        void onFinish();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the ticks so they no longer reach a view that has left the window.
        closeTimer();
        super.onDetachedFromWindow();
    }
}
