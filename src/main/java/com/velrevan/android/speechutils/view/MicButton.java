/*
 * Image button whose background shows the state of a speech session and, while recording, how loud
 * the input is. The constructor loads every drawable and a looping fade animation once. setState
 * then swaps the background for each state, and setVolumeLevel maps an rms dB value to one of the
 * recording images. Loading is skipped in the layout editor, so both setters rely on a runtime
 * instance.
 */
package com.velrevan.android.speechutils.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;

import java.util.ArrayList;
import java.util.List;

public class MicButton extends AppCompatImageView {
  public enum MicState {
    INIT, WAITING, RECORDING, LISTENING, TRANSCRIBING, ERROR
  }

  private Drawable idleDrawable, transcribingDrawable, waitingDrawable;
  private List<Drawable> recordingDrawables;
  private Animation fadeAnimation;
  /**
   * level is the index of the recording image now shown. maxLevel is the last valid index, which
   * is 3 with four images.
   */
  private int level = 0, maxLevel;

  public MicButton(Context context, AttributeSet attr) {
    super(context, attr);
    if (!isInEditMode()) {
      setup(context);
    }
  }

  private void setup(Context context) {
    loadDrawables(context);
    setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Gives a haptic tap on press only. Returning false lets normal click handling still run.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        return false;
      }
    });
  }

  private void loadDrawables(Context context) {
    Resources res = getResources();
    idleDrawable = res.getDrawable(R.drawable.button_mic);
    transcribingDrawable = res.getDrawable(R.drawable.button_mic_transcribing);
    waitingDrawable = res.getDrawable(R.drawable.button_mic_waiting);
    recordingDrawables = new ArrayList<Drawable>();
    recordingDrawables.add(res.getDrawable(R.drawable.button_mic_recording_0));
    recordingDrawables.add(res.getDrawable(R.drawable.button_mic_recording_1));
    recordingDrawables.add(res.getDrawable(R.drawable.button_mic_recording_2));
    recordingDrawables.add(res.getDrawable(R.drawable.button_mic_recording_3));
    // maxLevel comes from the list size, so adding recording images widens the volume scale with
    // no other change.
    maxLevel = recordingDrawables.size() - 1;
    fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_inout_inf);
  }

  public void setState(MicState state) {
    switch (state) {
      case WAITING:
        // While waiting the button is disabled, so presses are ignored.
        setEnabled(false);
        setBackgroundDrawable(waitingDrawable);
        break;
      case INIT:
      case ERROR:
        setEnabled(true);
        // Stops the fade that TRANSCRIBING starts. Otherwise the idle image would keep pulsing.
        clearAnimation();
        setBackgroundDrawable(idleDrawable);
        break;
      case RECORDING:
        setEnabled(true);
        // RECORDING leaves the current background as it is.
        break;
      case LISTENING:
        setEnabled(true);
        // Listening starts from the quietest image. setVolumeLevel then moves it up and down.
        setBackgroundDrawable(recordingDrawables.get(0));
        break;
      case TRANSCRIBING:
        setEnabled(true);
        setBackgroundDrawable(transcribingDrawable);
        startAnimation(fadeAnimation);
    }
  }

  public void setVolumeLevel(float rmsdB) {
    final float dbThreashold = 15f, dbMax = 15f;
    // Input at or below 15 dB maps to 0. For example, 25 dB gives (10 / 15) * 3 = 2, 30 dB gives
    // 3, and anything louder is clamped to 3. The cast truncates, so 19 dB gives 0.8 and becomes
    // 0.
    int newLevel = (int) ((rmsdB - dbThreashold) / dbMax * maxLevel);
    newLevel = Math.max(0, newLevel);
    newLevel = Math.min(newLevel, maxLevel);
    // The background is only replaced when the index changes, which avoids a redraw on every
    // volume callback.
    if (newLevel != level) {
      level = newLevel;
      setBackgroundDrawable(recordingDrawables.get(level));
    }
  }
}
