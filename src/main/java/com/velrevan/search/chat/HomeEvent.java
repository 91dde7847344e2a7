/*
 * Manages call sounds from static state: a looping ringtone, a one-shot notification tone,
 * vibration, and speaker routing through AudioManager. Each player sits in a static field, and a
 * play request is ignored while its field is set. stopAllSounds stops and clears every player,
 * including the ringtones held by VectorApp, so each play method can start again afterwards. Audio
 * routing goes through prepareAudioState, which records the device's audio mode the first time
 * routing changes.
 */
package com.velrevan.search.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Vibrator;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.receiver.HeadsetConnectionReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class HomeEvent {
    private static Ringtone ringtone;
    private static MediaPlayer ringtonePlayer;
    private static MediaPlayer notificationPlayer;
    private static MediaPlayer tonePlayer;

    /**
     * Delay, on, off in milliseconds. Passing repeat index 0 to vibrate loops it from the start:
     * wait 0, buzz 500, pause 1000, until cancel.
     */
    private static final long[] VIBRATION_PATTERN = new long[]{0, 500, 1000};

    private static final ArrayList<Object> pendingEvents = new ArrayList<>();

    private static AudioManager audioManager = null;

    static {
        new HashMap<>();
    }

    /**
     * Null until the first routing change stores the mode. Nothing here clears it, so it keeps the
     * mode from before the first change.
     */
    private static Integer savedAudioMode = null;

    private static Timer pendingTimer = null;

    /**
     * Because of the else-if, a call that cancels a pending timer does not record the mode.
     */
    private static void prepareAudioState() {
        if (pendingTimer != null) {
            // if a pending timer was running, stop it
            pendingTimer.cancel();
            pendingTimer = null;
        } else if (savedAudioMode == null) {
            AudioManager audio = getAudioManager();
            savedAudioMode = audio.getMode();
            audio.isSpeakerphoneOn();
        }
    }

    private static void setVibrating(boolean vibrating) {
        Vibrator vibrator = (Vibrator) VectorApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                if (vibrating) {
                    vibrator.vibrate(VIBRATION_PATTERN, 0);
                } else {
                    vibrator.cancel();
                }
            }
        }
    }

    /**
     * Looked up once and cached for later calls.
     */
    private static AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) VectorApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Always routes as a call, using MODE_IN_COMMUNICATION.
     */
    public static void setSpeakerphone(boolean audioOnOff) {
        applySpeakerphone(true, audioOnOff);
    }

    private static void applySpeakerphone(boolean call, boolean audioOnOff) {

        String description = "setCallSpeakerphoneOn " + audioOnOff;

        prepareAudioState();
        AudioManager audio = getAudioManager();
        // With call false, the mode would be MODE_RINGTONE. Mode and speaker are changed only when
        // they differ from the current state, so repeated calls do nothing.
        int targetMode = call ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_RINGTONE;

        if (audio.getMode() != targetMode) {
            audio.setMode(targetMode);
        }
        if (audioOnOff != audio.isSpeakerphoneOn()) {
            audio.setSpeakerphoneOn(audioOnOff);
        }
    }

    public static void playNotificationTone() {
        // The completion listener releases and clears the field after playback ends, so a later
        // tone can play.
        if (notificationPlayer != null) return;

        // This also stops a ringing ringtone, so a notification tone silences an incoming call
        // sound.
        stopAllSounds();
        notificationPlayer = MediaPlayer.create(VectorApp.getInstance(), R.raw.notification);
        if (notificationPlayer != null) {
            notificationPlayer.setLooping(false);
            notificationPlayer.start();
            notificationPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (notificationPlayer == mp) notificationPlayer = null;
                }
            });
        }

    }

    /**
     * Example: speaker true with a headset connected routes with the speaker off, so the ring goes
     * to the headset.
     */
    public static void playRingtone(boolean speaker) {
        if (ringtonePlayer != null) return;

        // silence, unlike stopAllSounds alone, also cancels vibration.
        silence();
        ringtonePlayer = MediaPlayer.create(VectorApp.getInstance(), R.raw.ringtone);
        if (ringtonePlayer != null) {
            ringtonePlayer.setLooping(true);
            applySpeakerphone(true, speaker && !HeadsetConnectionReceiver.isHeadsetConnected());
            ringtonePlayer.start();
        }
    }

    /**
     * Setting each field to null is what lets the matching play method start a new player.
     */
    public static void stopAllSounds() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (ringtonePlayer != null) {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        if (notificationPlayer != null) {
            if (notificationPlayer.isPlaying()) {
                notificationPlayer.stop();
            }
            notificationPlayer.release();
            notificationPlayer = null;
        }
        if (tonePlayer != null) {
            if (tonePlayer.isPlaying()) {
                tonePlayer.stop();
            }
            tonePlayer.release();
            tonePlayer = null;
        }

        // Each app-level stop has its own try, so a failure in one still lets the next one run.
        try {
            if (VectorApp.getInstance().notificationRingtone != null) {
                VectorApp.getInstance().notificationRingtone.stop();
                VectorApp.getInstance().notificationRingtone = null;
            }
        } catch (Exception e) {

        }

        try {
            if (VectorApp.getInstance().ringtoneManager != null) {
                VectorApp.getInstance().ringtoneManager.stopPreviousRingtone();
                VectorApp.getInstance().ringtoneManager = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Incoming call: rings on the speaker and vibrates; false silences both.
     */
    public static void setRinging(boolean ringing) {
        if (ringing) {
            playRingtone(true);
            setVibrating(true);
        } else {
            silence();
        }
    }

    public static void silence() {
        stopAllSounds();
        setVibrating(false);
    }

    public static void ignore(boolean connected) {
    }
}
