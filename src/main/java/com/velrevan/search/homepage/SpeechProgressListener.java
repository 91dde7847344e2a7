/*
 * Handles completion like SpeechCompletionListener, but through the UtteranceProgressListener
 * callbacks. onDone resets the image view via ProgressImageUpdateThread and, when contactsSynced
 * is set, passes the spoken text to the SpeechItem before clearing the flag. onStart turns the
 * ShareManager listening state off for the foreground activity as speech begins, and onError does
 * nothing.
 */
package com.velrevan.search.homepage;

import android.content.Context;
import android.speech.tts.UtteranceProgressListener;
import android.widget.ImageView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.speech.SpeechItem;
import com.velrevan.search.social.ShareManager;

class SpeechProgressListener extends UtteranceProgressListener {
    final Context context;
    final ImageView imageView;
    final SpeechItem speechItem;
    final String speechtext;

    SpeechProgressListener(ImageView imageView, Context context, SpeechItem speechItem, String str) {
        this.imageView = imageView;
        this.context = context;
        this.speechItem = speechItem;
        this.speechtext = str;
    }

    @Override
    public void onDone(String utteranceId) {
        try {
            if (this.imageView != null) {
                new ProgressImageUpdateThread(this).start();
            }
            if (this.speechItem != null && VectorApp.getInstance().contactsSynced) {
                this.speechItem.onSpeechFinished(this.speechtext);
            }
            // Cleared after every finished utterance, so a set flag triggers at most one
            // onSpeechFinished call.
            VectorApp.getInstance().setContactsSynced(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String utteranceId) {
    }

    @Override
    public void onStart(String utteranceId) {
        try {
            // Passing false switches listening off as soon as playback starts; any exception from
            // this is swallowed.
            ShareManager.getInstance().setListening(VectorApp.getInstance().getForegroundActivity(), false);
        } catch (Exception e) {
        }
    }
}
