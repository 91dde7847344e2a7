package com.velrevan.commonInterface;

/**
 * Told when a TimerClass countdown has finished.
 */
public interface CountDownTimerCallback {
    void onTimerFinished();
}
