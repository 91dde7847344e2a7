/*
 * Runs a title-less voice capture that keeps the screen on, starts listening as soon as it is
 * created, and passes the first recognised phrase to VectorApp's requestQueue2 before closing.
 * onCreate sets the status text from SpeechConstants and builds the extras bundle in
 * prepareExtras. It then hands that bundle, with the calling activity, to a RecognizerSession, and
 * wires the session and the listener from createSpeechListener into the SpeechInputView. Error
 * code 9 triggers a request for the record-audio permission; other errors and the remaining
 * callbacks do nothing.
 */
package com.velrevan.search;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velrevan.android.speechutils.prefs.PrefUtils;
import com.velrevan.search.newvoice.SpeechConstants;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.newvoice.utils.IntentBundleHelper;
import com.velrevan.search.newvoice.recognizer.RecognizerSession;
import com.velrevan.search.newvoice.view.SpeechInputView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SpeechActionWithoutWebSocketActivity  extends Activity {

    private static final Collection<String> SUPPORTED_AUDIO_TYPES = Collections
            .singleton("audio/wav");


    private SpeechInputView speechInputView;


    /**
     * Filled by prepareExtras and null until then.
     */
    private Bundle activityExtras;
    TextView statusText;

    protected Bundle getActivityExtras() {
        return activityExtras;
    }

    /**
     * requestWindowFeature has to come before setContentView, since the framework throws once
     * content has been added.
     */
    protected void initWindow(int layoutResourceId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(layoutResourceId);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private SpeechInputView.SpeechResultListener createSpeechListener() {
        return new SpeechInputView.SpeechResultListener() {

            @Override
            public void onResults(List<String> result, Bundle extras) {


                // A null or empty result list keeps the activity open; a non-empty one always
                // closes it, even when passing the phrase on fails.
                if (result != null && result.size() > 0) {
                    try {
                        // Only the top result is passed on, and only when requestQueue2 is set.
                        if (VectorApp.getInstance().requestQueue2 != null) {
                            VectorApp.getInstance().requestQueue2.onValueSelected(result.get(0));
                        }
                    } catch (Exception e) {
                        Log.e("SpeechActionActivity", "Passing the recognised phrase failed", e);
                    }

                    finish();
                }
            }

            @Override
            public void onBufferReceived(byte[] buffer) {

                SpeechLogger.logDebug("Activity: onBufferReceived:hello " + buffer.length);

            }

            @Override
            public void onPartialResults(List<String> results) {

            }

            @Override
            public void onError(int errorCode) {

                if(errorCode == 9){

                    ActivityCompat.requestPermissions(SpeechActionWithoutWebSocketActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            1);

                }

            }

            @Override
            public void onSpeechTimeout() {

            }

            @Override
            public void onReady(){

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }

        };
    }

    /**
     * Starts from the launching intent's extras, or from an empty bundle when there are none, so
     * getActivityExtras does not return null after this runs. A missing EXTRA_MAX_RESULTS is
     * filled from the voice max-results preference, read through PrefUtils with its resource
     * default. A non-empty bundle then goes through IntentBundleHelper.extractPendingIntent.
     */
    protected void prepareExtras() {
        activityExtras = getIntent().getExtras();
        if (activityExtras == null) {
            activityExtras = new Bundle();
        }
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (!activityExtras.containsKey(RecognizerIntent.EXTRA_MAX_RESULTS)) {
            activityExtras.putInt(RecognizerIntent.EXTRA_MAX_RESULTS, PrefUtils
                    .getIntPref(sharedPreferences,
                            getResources(),
                            R.string.key_prefs_voice_max_results,
                            R.string.default_prefs_voice_max_results));
        }
        if (!activityExtras.isEmpty()) {
            IntentBundleHelper.extractPendingIntent(activityExtras);
        }
        activityExtras
                .getBoolean("android.speech.extra.GET_AUDIO");
        activityExtras
                .getBoolean("com.velrevan.android.extra.RETURN_ERRORS", PrefUtils
                        .getBooleanPref(sharedPreferences, getResources(),
                                R.string.key_prefs_voice_force_show_errors,
                                R.bool.default_prefs_voice_force_show_errors));
    }

    public SpeechActionWithoutWebSocketActivity(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initWindow(R.layout.activity_voice_record);


        statusText = (TextView) findViewById(R.id.tvAssistantSpeechStatus);


        // The status text is set only when voiceSource matches one of the two named sources;
        // otherwise it keeps its layout text.
        if(SpeechConstants.voiceSource.equals(SpeechConstants.defaultVoiceSource)){

            statusText.setText(SpeechConstants.decimalSeparator);

        }else  if(SpeechConstants.voiceSource.equals(SpeechConstants.alternateVoiceSource)){

            statusText.setText(SpeechConstants.doubleDot);

        }

        // Must run before getActivityExtras is passed to the session, which would otherwise get
        // null.
        prepareExtras();
        speechInputView =

                (SpeechInputView) findViewById(R.id.sivAssistantInputView);
        // getCallingActivity is null unless this activity was started for a result, and the
        // session receives it as is.
        RecognizerSession voiceInputAdapter = new RecognizerSession(
                getActivityExtras(), getCallingActivity());
        // The listener is created fresh here; its onResults is what ends the activity.
        speechInputView.setup(
                R.array.array_full_voice_actions, voiceInputAdapter,
                createSpeechListener(), getCallingActivity());

        // Listening starts right away, with no tap needed.
        speechInputView.startListening();

    }
}
