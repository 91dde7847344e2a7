/*
 * Holds a broadcast receiver whose onReceive takes no action, plus a static check that reads the
 * current audio routing through the application-wide AudioManager, so callers need no receiver
 * instance.
 */
package com.velrevan.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.velrevan.search.VectorApp;

public class HeadsetConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /** True while a wired headset or a Bluetooth audio device is connected. */
    public static boolean isHeadsetConnected() {
        AudioManager audioManager = (AudioManager) VectorApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager gives false rather than throwing, and Bluetooth counts only
        // through the A2DP route check.
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }
}
