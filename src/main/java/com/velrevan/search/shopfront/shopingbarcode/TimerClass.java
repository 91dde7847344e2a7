/*
 * Counts down for the given number of milliseconds, ticking once a second without doing anything,
 * and calls onTimerFinished on the supplied callback when the time runs out; start() begins the
 * countdown.
 */
package com.velrevan.search.shopfront.shopingbarcode;

import android.os.CountDownTimer;

import com.velrevan.commonInterface.CountDownTimerCallback;

public class TimerClass extends CountDownTimer {
    private CountDownTimerCallback callback;
    public TimerClass(long millisInFuture, CountDownTimerCallback callbacka) {
        super(millisInFuture, 1000);
        this.callback = callbacka;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        callback.onTimerFinished();
    }

}
