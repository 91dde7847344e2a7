package com.velrevan.search.newvoice.view;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrevan.search.newvoice.recognizer.RecognizerSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The mic area of the voice search screen. It runs the device's speech recognizer for the session
 * given to setup and reports each stage to its SpeechResultListener.
 */
public class SpeechInputView extends LinearLayout {

    /**
     * Told about every stage of a recognition: ready, speech start and end, audio, partial and
     * final hypotheses, errors (SpeechRecognizer codes), cancel and the end of listening.
     */
    public interface SpeechResultListener {
        void onResults(List<String> results, Bundle extras);

        void onPartialResults(List<String> results);

        void onError(int errorCode);

        void onCancel();

        void onFinished();

        void onBufferReceived(byte[] buffer);

        void onReady();

        void onSpeechTimeout();

        void onBeginningOfSpeech();

        void onEndOfSpeech();
    }

    private SpeechRecognizer recognizer;
    private RecognizerSession session;
    private SpeechResultListener listener;
    private boolean listening = false;

    public SpeechInputView(Context context) {
        super(context);
    }

    public SpeechInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the view to a new session and listener, replacing the recognizer of an earlier setup.
     * The calling activity already travels in the session's recognizer intent.
     */
    public void setup(int settingsKeys, RecognizerSession session, SpeechResultListener listener, ComponentName callingActivity) {
        this.session = session;
        this.listener = listener;
        release();
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                SpeechInputView.this.listener.onReady();
            }

            @Override
            public void onBeginningOfSpeech() {
                SpeechInputView.this.listener.onBeginningOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                SpeechInputView.this.listener.onBufferReceived(buffer);
            }

            @Override
            public void onEndOfSpeech() {
                SpeechInputView.this.listener.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                listening = false;
                if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    SpeechInputView.this.listener.onSpeechTimeout();
                }
                SpeechInputView.this.listener.onError(error);
                SpeechInputView.this.listener.onFinished();
            }

            @Override
            public void onResults(Bundle results) {
                listening = false;
                SpeechInputView.this.listener.onResults(hypotheses(results), SpeechInputView.this.session.getExtras());
                SpeechInputView.this.listener.onFinished();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                SpeechInputView.this.listener.onPartialResults(hypotheses(partialResults));
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    private static List<String> hypotheses(Bundle results) {
        ArrayList<String> list = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        return list != null ? list : new ArrayList<String>();
    }

    public void startListening() {
        if (recognizer == null) {
            return;
        }
        listening = true;
        recognizer.startListening(session.buildRecognizerIntent(getContext().getPackageName()));
    }

    /**
     * Stops a running recognition; the listener hears it as a cancel.
     */
    public void stopListening() {
        if (recognizer != null && listening) {
            listening = false;
            recognizer.cancel();
            listener.onCancel();
        }
    }

    /** Frees the recognizer; setup makes a new one. */
    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listening = false;
    }
}
