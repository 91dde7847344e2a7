package com.velrevan.search.newvoice.recognizer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

/**
 * One recognition run: the extras of the recognition intent that started the screen and the
 * activity that asked for the result (null when the screen was not started for a result).
 */
public class RecognizerSession {

    private final Bundle extras;
    private final ComponentName callingActivity;

    public RecognizerSession(Bundle extras, ComponentName callingActivity) {
        this.extras = extras != null ? extras : new Bundle();
        this.callingActivity = callingActivity;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * The intent handed to the recognizer: free-form speech with partial results, the caller's
     * extras on top, and the calling package when there is one.
     */
    public Intent buildRecognizerIntent(String packageName) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtras(extras);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                callingActivity != null ? callingActivity.getPackageName() : packageName);
        return intent;
    }
}
