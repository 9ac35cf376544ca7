/*
 * Countdown that does nothing on ticks and calls the given FinishCallback once the full time has
 * elapsed.
 */
package app.evaluation2;

import android.os.CountDownTimer;

import app.evaluation.FinishCallback;

public class FinishTimer extends CountDownTimer {

    public FinishCallback callback;

    public FinishTimer(long millisInFuture, long countDownInterval, FinishCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // 倒计时结束时通知回调
        callback.onFinish();
    }
}
