/*
 * Reacts when a text-to-speech utterance completes. If an image view was given, it resets that
 * view to the refresh icon through ImageUpdateThread. When the app's contactsSynced flag is set,
 * it passes the spoken text to the SpeechItem, then clears the flag.
 */
package com.velrevan.search.homepage;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.speech.SpeechItem;

class SpeechCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {
    final Context context;
    final ImageView imageView;
    final SpeechItem speechItem;
    final String val$speechtext;

    SpeechCompletionListener(ImageView imageView, Context context, SpeechItem speechItem, String str) {
        this.imageView = imageView;
        this.context = context;
        this.speechItem = speechItem;
        this.val$speechtext = str;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        try {
            if (this.imageView != null) {
                new ImageUpdateThread(this).start();
            }
            if (this.speechItem != null && VectorApp.getInstance().contactsSynced) {
                this.speechItem.onSpeechFinished(this.val$speechtext);
            }
            // Cleared on every completion whether or not the callback ran, so a flag set earlier
            // is used up by the next finished utterance.
            VectorApp.getInstance().setContactsSynced(false);
        } catch (Exception e) {
        }
    }
}
