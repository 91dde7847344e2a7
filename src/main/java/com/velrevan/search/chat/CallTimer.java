/*
 * Counts a call's duration in one-second ticks on an Android Handler, formats the total as
 * HH:MM:SS, and writes it to the current call model and to the app's activities. There is a single
 * shared instance. setTicking(true) schedules a runnable that reposts itself every second, adding
 * 1000 ms and calling updateTimeDisplay each time. setCallModel(null) clears the call state and
 * sets running to false, which stops display updates. The tick chain itself stops only when reset
 * or setTicking(false) removes the callback.
 */
package com.velrevan.search.chat;

import android.os.Handler;

import com.velrevan.search.VectorApp;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CallTimer {

    private static CallTimer instance;

    private CallManagerModel callModel;
    private int timerOffset;

    public JSONObject callData, extraData;

    /**
     * Gates whether a tick writes the duration out. setCallModel sets it true for a non-null model
     * and false when the model is cleared.
     */
    public boolean running = true;

    public static synchronized CallTimer getInstance() {
        if (instance == null) {
            instance = new CallTimer();
        }
        return instance;
    }

    /**
     * Zeroes the count and drops the pending tick, leaving the model and the running flag
     * unchanged. A later setTicking(true) therefore restarts from 00:00:00.
     */
    public void reset() {
        try {
            elapsedMillis = 0;
            handler.removeCallbacks(tickRunnable);
        } catch (Exception e) {

        }
    }

    public CallManagerModel getCallModel() {
        return callModel;
    }

    public int getTimerOffset() {
        return timerOffset;
    }

    public void setCallData(JSONObject callData, JSONObject extraData) {
        this.callData = callData;
        this.extraData = extraData;
    }

    /**
     * Clearing with null also wipes call data, elapsed time and offset. It does not remove the
     * tick callback, so ticks keep counting but no longer publish.
     */
    public void setCallModel(CallManagerModel model) {

        if(model == null) {
            this.callData = null;
            this.extraData = null;
            this.elapsedMillis = 0;
            this.timerOffset = 0;
            this.running = false;
        } else {
            this.running = true;
        }

        this.callModel = model;
    }

    public void updateTimeDisplay() {

        try {
            // Example: an elapsedMillis of 3,725,000 gives hours 1, minutes 62 - 60 = 2 and
            // seconds 3725 - 3720 = 5, which prints as "01:02:05". Hours are not wrapped.
            String text = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(elapsedMillis),
                    TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis)),
                    TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)));

            if(callModel != null && running) {
                callModel.setDuration(text);
                VectorApp.getInstance().notifyActivitiesOfText(text);
            }
        } catch(Exception e){

        }
    }

    public void setTimerOffset(int offset) {

        this.timerOffset = offset;
    }

    protected Handler handler = null;
    /**
     * Changed only by ticks (+1000 each) and by the zeroing paths.
     */
    private int elapsedMillis = 0;

    protected Runnable tickRunnable;

    public void setTicking(boolean ticking) {

        try {
            if (ticking) {

                if (handler == null) {
                    // new Handler() binds to the calling thread's Looper, so the first start must
                    // come from a thread that has one.
                    handler = new Handler();
                } else {
                    try {
                        // Removing the old runnable first keeps two tick chains from running at
                        // once, which would add 2000 ms per second. The count is not reset here,
                        // so restarting continues from the current total.
                        handler.removeCallbacks(tickRunnable);
                    } catch (Exception e) {

                    }
                }
                tickRunnable = new Runnable() {
                    public void run() {
                        elapsedMillis += 1000;
                        updateTimeDisplay();

                        // The runnable reposts itself, so ticking continues until removeCallbacks
                        // is called.
                        handler.postDelayed(this, 1000);
                    }
                };

                // The first tick fires after one second, so the display first shows 00:00:01.
                handler.postDelayed(tickRunnable, 1000);

            } else {

                if (handler != null && tickRunnable != null) {
                    elapsedMillis = 0;
                    handler.removeCallbacks(tickRunnable);
                } else {
                    elapsedMillis = 0;
                    handler.removeCallbacks(tickRunnable);
                }
            }
        } catch (Exception e) {

        }
    }

}
