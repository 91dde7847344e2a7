/*
 * Runs the voice search screen. onCreate wires the views and resolves city, area and state from
 * saved preferences, with launch extras overriding them. It asks for microphone permission and,
 * only if location permission is already granted, starts a LocationHelper that copies each fix
 * into static fields and VoiceSettings. onStart resets the VectorApp mode flags from the launch
 * extras, binds a fresh RecognizerSession and the listener from createResultListener to the
 * SpeechInputView, and starts listening when isAutoStart allows. Final results are bolded into
 * resultText, an animation plays, and three seconds later handleResults receives them with the
 * static city, area and state. onPause, onStop and onDestroy stop tracking and stop or release the
 * input view.
 */
package com.velrevan.search.newvoice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.recognizer.RecognizerSession;
import com.velrevan.search.newvoice.view.SpeechInputView;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.util.List;

import org.json.JSONException;

/**
 * Voice search activity. Records speech and shows the recognized query.
 */
public class SpeechActionActivity extends AbstractRecognizerIntentActivity {

    /**
     * Mirrors the keyVoiceTrigger default preference, read as false when unset. Every lifecycle
     * callback re-reads it, and being static it is shared by all instances of this screen.
     */
    static boolean voiceTriggerEnabled = false;

    private SpeechInputView inputView;

    ImageView backButton, idleIcon;


    TextView resultText, hintText;

    LocationHelper locationTracker;
    private LocationHelper.LocationCallback locationCallback;
    private boolean locationPaused = false;
    private boolean inputReleased = false;
    private final Handler resultHandler = new Handler();

    /**
     * Static, so the resolved location text outlives an instance. The delayed result task reads
     * these when it runs, not when listening started.
     */
    public static String city = "";
    public static String area = "";
    public static String state = "";

    /**
     * Written only from the location callback, so they keep their previous values (0.0 at first)
     * until a fix arrives or when location permission was missing at creation.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Only read in this class. While it is empty, onResults shows the capitalized top result;
     * otherwise this text is shown instead.
     */
    public static String spokenText = "";
    LottieAnimationView listeningAnimation;
    TextView titleText;


    /**
     * Creates the result listener for the voice input view.
     *
     * @return the result listener
     */
    private SpeechInputView.SpeechResultListener createResultListener() {

        // Only onResults, onError, onFinished and onBufferReceived act; the other callbacks have
        // empty bodies.
        return new SpeechInputView.SpeechResultListener() {

            // Capitalizes the first letter of each word in the search query.
            private String capitalizeWords(String resu) {
                StringBuilder res = new StringBuilder();
                // Splits on single spaces and appends a space after every word, so "pizza near me"
                // becomes "Pizza Near Me " with a trailing space. An empty input returns an empty
                // string.
                if (!resu.isEmpty()) {
                    String[] words = resu.split(" ");
                    for (String word :
                            words) {
                        res.append(word.substring(0, 1).toUpperCase() + word.substring(1) + " ");
                    }
                    AppLogger2.logMessage("modified string=>" + res.toString());

                }

                return res.toString();
            }

            @Override
            public void onResults(final List<String> results, Bundle extras) {
                SpeechActionActivity activity = SpeechActionActivity.this;
                // Result handling is skipped once the activity is finishing, so views of a closing
                // screen are not touched.
                if (SpeechActionActivity.this != null && !activity.isFinishing()) {
                    try {

                        // A null or empty list leaves the screen unchanged and schedules nothing.
                        if (results != null && results.size() > 0) {
                            AppLogger2.logMessage("on final result called");
                            // Only the first hypothesis is displayed, but the full list is what
                            // gets handed on later.
                            String str2 = capitalizeWords(results.get(0));

                            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                            // Both branches build the same heading prefix; highlightText then
                            // bolds only the query part after it.
                            if (spokenText.isEmpty()) {
                                highlightText(resultText, "Showing Result for \n" + str2, str2, boldSpan);
                                AppLogger2.logMessage("voice result final=>" + str2);
                            } else {
                                highlightText(resultText, "Showing Result for \n" + spokenText, spokenText, boldSpan);

                                AppLogger2.logMessage("voice result fina voice=>" + spokenText);

                            }

                            // Hides the idle icon and the hint and shows the animation view with a
                            // new animation resource before the delayed hand-off.
                            idleIcon.setVisibility(View.GONE);
                            listeningAnimation.setVisibility(View.VISIBLE);
                            listeningAnimation.setAnimation(R.raw.right_mark_json);
                            listeningAnimation.playAnimation();
                            hintText.setVisibility(View.GONE);

                            // Hand the results over after a short delay so the animation can show
                            Handler handler = resultHandler;
                            // The Handler uses the looper of the thread that created the activity,
                            // and onDestroy removes its pending tasks. After 3000 ms,
                            // handleResults gets the original list together with the static city,
                            // area and state as they are at that moment. A JSONException raised
                            // inside the posted task is logged and rethrown unchecked, outside the
                            // surrounding try.
                            handler.postDelayed(() -> {

                                try {

                                    AppLogger2.logMessage("on final result called1");
                                    SpeechActionActivity.this.handleResults(results, city, area, state);
                                } catch (JSONException e) {
                                    AppLogger2.logMessage("Exception=>" + e.getMessage());
                                    throw new RuntimeException(e);
                                }
                            }, 3000);

                        }

                    } catch (Exception exception) {
                        // Only covers display and scheduling; a failure there is logged and the
                        // results are dropped.
                        AppLogger2.logMessage("Exception voice" + exception.getMessage());
                    }

                }
            }

            // Bolds the first occurrence of str in the heading. Example: for "Showing Result for
            // \nPizza " and str "Pizza ", the prefix is 20 characters long, so start is 20 and end
            // is 26. If the query text also appears in the prefix, the earlier match is bolded.
            private void highlightText(TextView resultText, String showingResultValueFor, String str, StyleSpan boldSpan) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(showingResultValueFor);
                int startText = showingResultValueFor.indexOf(str);
                AppLogger2.logMessage("start text=>" + startText);
                int endText = startText + str.length();
                AppLogger2.logMessage("end text=>" + endText);
                // With an inclusive-inclusive span, text inserted at either edge of the range also
                // becomes bold.
                spannableString.setSpan(boldSpan, startText, endText, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                resultText.setText(spannableString);
            }


            @Override
            public void onError(int errorCode) {
                // Error code 9 is answered with a RECORD_AUDIO permission request under code 1,
                // which onRequestPermissionsResult does not act on. Every other code goes to the
                // base class finishWithCode.
                if (errorCode == 9) {
                    ActivityCompat.requestPermissions(SpeechActionActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);

                } else {
                    SpeechActionActivity.this.finishWithCode(errorCode);

                }


            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinished() {
                // Routes the end of listening to the overridable onListeningStopped hook, which is
                // empty here.
                SpeechActionActivity.this.onListeningStopped();
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                DebugLog.logDebug("Activity: onBufferReceived:hello " + buffer.length);
                // Raw audio chunks go to the base class addAudioChunk as they arrive.
                SpeechActionActivity.this.addAudioChunk(buffer);
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onSpeechTimeout() {
            }

            @Override
            public void onPartialResults(List<String> list) {

            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }


        };
    }


    @Override
    public void onInit(int status) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved user_lang (default "en") before onCreate, so
        // resources in this screen follow the app language rather than the system locale.
        String savedLang = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        Context newContext = LocaleHelper.wrapWithSavedLanguage(newBase, savedLang);
        super.attachBaseContext(newContext);
    }

    /**
     * Writes into the same partial_out view that resultText holds, so this method and onResults
     * overwrite each other's text.
     */
    @Override
    void showResultText(String resultText) {
        ((TextView) inputView.findViewById(R.id.partial_out)).setText(resultText);
    }

    /**
     * Default shared preferences: the same store the lifecycle methods read keyVoiceTrigger from.
     */
    SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. The backpressed
        // extra lets the caller tell a back press apart from other cancellations.
        Intent intent = new Intent();
        intent.putExtra("backpressed", true);  // Key and boolean value
        setResult(RESULT_CANCELED, intent); // Include the intent here

        super.onBackPressed();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.layout_recognizer_1);

        titleText = findViewById(R.id.voice_other_cities);
        backButton = findViewById(R.id.imageview1);
        resultText = findViewById(R.id.partial_out);
        idleIcon = findViewById(R.id.tv_recognarrow);
        listeningAnimation = findViewById(R.id.search_progress);
        hintText = findViewById(R.id.partial_in_sub);
        // The on-screen back arrow runs the same path as the system back key, including the cancel
        // result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title follows the voiceSource that SpeechRequestTask fetched. A value matching
        // neither source code leaves the layout's own title text.
        if (VoiceSettings.voiceSource.equals(VoiceSettings.sourceDefault)) {
            titleText.setText(VoiceSettings.defaultText);

        } else if (VoiceSettings.voiceSource.equals(VoiceSettings.sourceAlternate))
            titleText.setText(VoiceSettings.alternateText);

        // Preferences supply the defaults, and launch extras below may override them.
        city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
        // State applies only when the running country is not "in"; for "in", or when the
        // preference is missing, state is blanked.
        if(! PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_country","in").equals("in"))
        {
            state=PrefUtil.getString2(VectorApp.getInstance(),"running_state");

        }
        else
            state="";

        if (getIntent() != null) {

            // A null or whitespace-only CITY extra is ignored. AREA is taken whenever present, so
            // an empty AREA extra clears the saved area.
            if (getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0) {
                city = getIntent().getStringExtra("CITY");

            }
            if (getIntent().getStringExtra("AREA") != null) {
                area = getIntent().getStringExtra("AREA");
            }
            if(! PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_country","in").equals("in"))
            {
                if(getIntent().getStringExtra("state") != null)
                    state=getIntent().getStringExtra("state");

            }
        }


        // Request code 2 is the one onRequestPermissionsResult checks. The request is
        // asynchronous, so onCreate continues either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted, request it
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }


        // Tracking starts only if location permission is already granted, because this screen
        // never requests it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {

            LocationHelper.LocationCallback myLocationCallback = new LocationHelper.LocationCallback() {
                @Override
                public void onLocationFound(Location myLocation) {
                    DebugLog.logInfo("Location is ", myLocation.toString());

                    // Each fix is copied into both this class's statics and VoiceSettings, so
                    // other code can read it without holding this activity.
                    latitude = myLocation.getLatitude();
                    longitude = myLocation.getLongitude();
                    VoiceSettings.latitude = latitude;
                    VoiceSettings.longitude = longitude;

                }
            };

            locationTracker = new LocationHelper();
            locationCallback = myLocationCallback;
            locationTracker.startLocationUpdates(this, myLocationCallback);
        }


        // Failures while styling the status bar are swallowed so they cannot abort creation.
        try {
            HomepageUtils.setLightStatusBar(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        resultHandler.removeCallbacksAndMessages(null);

        // Each teardown step has its own try, so a failure in one does not skip the others.
        try {
            if (locationTracker != null) {
                locationTracker.stopLocationUpdates();

            }
        } catch (Exception e) {
        }
        try {
            if (inputView != null) {

                inputView.stopListening();
            }
        } catch (Exception e) {
        }

        try {
            if (inputView != null) {
                inputView.release();
            }
        } catch (Exception e) {
        }

        // Refreshes the cached trigger flag on the way out, as every other lifecycle callback
        // does.
        voiceTriggerEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keyVoiceTrigger", false);
        DebugLog.logInfo("onStop", Boolean.toString(voiceTriggerEnabled));
        DebugLog.logInfo("", "inside onstop function");
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Tracking stopped here is started again in onResume.
            if (locationTracker != null) {

                locationTracker.stopLocationUpdates();
                locationPaused = true;
            }
        } catch (Exception e) {
        }

        try {
            // The input view is released on pause, and it is set up again in onStart or onResume.
            if (inputView != null) {
                inputView.release();
                inputReleased = true;
            }
        } catch (Exception e) {
        }
        DebugLog.logInfo("", "inside onpause function");
        voiceTriggerEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keyVoiceTrigger", false);
        DebugLog.logInfo("onPause,", Boolean.toString(voiceTriggerEnabled));

        SharedPreferences sharedPreferences = getPrefs();
        DebugLog.logInfo("hi", Boolean.toString(sharedPreferences.getBoolean("keyVoiceTrigger", false)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted microphone request (code 2) is examined. Below API level M the activity
        // then finishes; on newer versions nothing happens here.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logInfo("", "inside onresume function");
        voiceTriggerEnabled = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("keyVoiceTrigger", false);
        DebugLog.logInfo("onResume", Boolean.toString(voiceTriggerEnabled));
        if (locationPaused && locationTracker != null) {
            locationTracker.startLocationUpdates(this, locationCallback);
            locationPaused = false;
        }
        if (inputReleased && inputView != null) {
            inputView.setup(R.array.keysActivity, new RecognizerSession(getExtras2(), getCallingActivity()), createResultListener(), getCallingActivity());
            inputReleased = false;
            if (isAutoStart()) {
                inputView.startListening();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logInfo("", "inside onstart function");

        // Resets the VectorApp mode fields, then the first matching launch flag sets one group.
        // marketplace copies marketplacetabtype into attemptCount and sets isOffline2. b2b copies
        // jdmarttabtype into errorCount, sets isBusy2 and clears active. jdxpert sets active. With
        // no flag, everything is cleared. Example: marketplace and b2b together apply only
        // marketplace, and active keeps its earlier value.
        VectorApp.getInstance().errorCount = 0;
        VectorApp.getInstance().isBusy2 = false;
        VectorApp.getInstance().attemptCount = 0;
        VectorApp.getInstance().isOffline2 = false;

        if (getIntent() != null && getIntent().getBooleanExtra("marketplace", false)) {
            VectorApp.getInstance().attemptCount = getIntent().getIntExtra("marketplacetabtype", 0);
            VectorApp.getInstance().isOffline2 = true;

        } else if (getIntent() != null && getIntent().getBooleanExtra("b2b", false)) {

            VectorApp.getInstance().errorCount = getIntent().getIntExtra("jdmarttabtype", 0);
            VectorApp.getInstance().isBusy2 = true;
            VectorApp.getInstance().active = false;


        } else if (getIntent() != null && getIntent().getBooleanExtra("jdxpert", false)) {

            VectorApp.getInstance().errorCount = 0;
            VectorApp.getInstance().isBusy2 = false;
            VectorApp.getInstance().active = true;


        } else {
            VectorApp.getInstance().attemptCount = 0;
            VectorApp.getInstance().isOffline2 = false;

            VectorApp.getInstance().errorCount = 0;
            VectorApp.getInstance().isBusy2 = false;
            VectorApp.getInstance().active = false;
        }


        // Runs on every start, so the session and listener are rebuilt each time the screen
        // becomes visible.
        readIntentExtras();
        initViews();

        inputView = findViewById(R.id.mic_layout);
        // getCallingActivity is null unless the screen was started for a result, and that value is
        // passed to both the session and the view.
        RecognizerSession session = new RecognizerSession(getExtras2(), getCallingActivity());
        inputView.setup(R.array.keysActivity, session, createResultListener(), getCallingActivity());
        inputReleased = false;


        voiceTriggerEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keyVoiceTrigger", false);
        DebugLog.logInfo("onStart", Boolean.toString(voiceTriggerEnabled));

        // isAutoStart comes from the base class; otherwise listening waits for the user.
        if (isAutoStart()) {
            DebugLog.logDebug("Auto-starting");
            inputView.startListening();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        voiceTriggerEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keyVoiceTrigger", false);
        DebugLog.logInfo("onStop", Boolean.toString(voiceTriggerEnabled));
        DebugLog.logInfo("", "inside onstop function");
        // Listening survives configuration changes such as rotation and is stopped on any other
        // stop. inputView is assigned in onStart, which always precedes onStop.
        if (!isChangingConfigurations()) {
            inputView.stopListening();
        }
    }


    /**
     * Shows the prompt that the caller passed in EXTRA_PROMPT under the mic; without one the
     * layout's own hint stays.
     */
    private void initViews() {
        String prompt = getExtras2().getString(RecognizerIntent.EXTRA_PROMPT);
        if (prompt != null && prompt.trim().length() > 0) {
            hintText.setText(prompt);
        }
    }

    // Called when the input view reports that listening has finished.
    protected void onListeningStopped() {
    }
}
