/*
 * Handles the end of a text-to-speech utterance. When an image view was given, it starts a
 * LegacyIconThread so the icon is updated on the UI thread. It hands the stored result text to the
 * callback only while the app-wide enabled flag is set. Any exception is swallowed.
 */
package com.velrevan.search.homepage;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks2.ResultCallback;

final class LegacySpeechListener implements TextToSpeech.OnUtteranceCompletedListener {
    final Context context;
    final ImageView imageView;
    final ResultCallback resultCallback;
    final String resultText;

    LegacySpeechListener(ImageView imageview, Context context, ResultCallback resultcallback, String s) {
        super();
        this.imageView = imageview;
        this.context = context;
        this.resultCallback = resultcallback;
        this.resultText = s;
    }

    @Override
    public void onUtteranceCompleted(String s) {
        try {
            if (imageView != null) {
                (new LegacyIconThread(this)).start();
            }
            if (resultCallback != null && VectorApp.getInstance().enabled) {
                resultCallback.onResult(resultText);
            }
            // The flag is cleared even when no callback ran, so a later completion delivers
            // nothing until something sets it again.
            VectorApp.getInstance().setEnabled(false);
        } catch (Exception exception) {
        }
    }
}
