package com.velrevan.search.newvoice.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The parts of a recognition intent that the voice screens read and answer.
 */
public class IntentBundleHelper {

    /**
     * Answers the caller with the query: as the only recognition result and as the search query.
     */
    public static void sendResult(Activity activity, String query) {
        ArrayList<String> results = new ArrayList<>();
        results.add(query);
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
        intent.putExtra(SearchManager.QUERY, query);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The recognizer's error codes mapped to the result codes that RecognizerIntent defines.
     */
    public static SparseArray<Integer> buildResultCodes() {
        SparseArray<Integer> codes = new SparseArray<>();
        codes.put(SpeechRecognizer.ERROR_NETWORK_TIMEOUT, RecognizerIntent.RESULT_NETWORK_ERROR);
        codes.put(SpeechRecognizer.ERROR_NETWORK, RecognizerIntent.RESULT_NETWORK_ERROR);
        codes.put(SpeechRecognizer.ERROR_AUDIO, RecognizerIntent.RESULT_AUDIO_ERROR);
        codes.put(SpeechRecognizer.ERROR_SERVER, RecognizerIntent.RESULT_SERVER_ERROR);
        codes.put(SpeechRecognizer.ERROR_CLIENT, RecognizerIntent.RESULT_CLIENT_ERROR);
        codes.put(SpeechRecognizer.ERROR_SPEECH_TIMEOUT, RecognizerIntent.RESULT_NO_MATCH);
        codes.put(SpeechRecognizer.ERROR_NO_MATCH, RecognizerIntent.RESULT_NO_MATCH);
        codes.put(SpeechRecognizer.ERROR_RECOGNIZER_BUSY, RecognizerIntent.RESULT_CLIENT_ERROR);
        codes.put(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, RecognizerIntent.RESULT_CLIENT_ERROR);
        return codes;
    }

    /**
     * The pending intent that the caller wants the results sent to, or null.
     */
    public static PendingIntent extractPendingIntent(Bundle extras) {
        return extras.getParcelable(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT);
    }
}
