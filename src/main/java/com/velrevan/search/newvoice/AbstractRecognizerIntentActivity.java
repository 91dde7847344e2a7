package com.velrevan.search.newvoice;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velrevan.android.speechutils.AudioEncoder;
import com.velrevan.android.speechutils.prefs.AudioUtils;
import com.velrevan.android.speechutils.prefs.PrefUtils;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.utils.IntentBundleHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A basic voice input Activity, extending this class yields all of the logic that is common to any Activity that partakes in a
 * Voice Action.
 */
public abstract class AbstractRecognizerIntentActivity extends FragmentActivity implements TextToSpeech.OnInitListener {
    public static String verticalUrl = "";
    static String verticalName = "";
    static JSONObject analysisJson;
    static JSONObject resultsJson;
    static String analysisString ="";
    public static String resultsString ="";
    public static Double toLat;
    public static Double toLong;
    private Bundle extras;
    public static String toLocation = "";
    /**
     * Default mime type in the absence of a specified type.
     */
    private final static String DEFAULT_MIME_TYPE = "audio/wav";
    public static final Set<String> audioTypes = Collections.singleton(DEFAULT_MIME_TYPE);
    private MessageHandler handler;
    String speakText ="";
    String queryText = "";
    private boolean getAudio;
    private PendingIntent pendingIntent;
    Object parsedResults;

    /**
     * Get an empty audio chunk store.
     */
    private List<byte[]> audioChunks = new ArrayList<byte[]>();

    /**
     * Utility for copying lists.
     *
     * @param <T>   The element type.
     * @param input The list that will be copied.
     * @return An ArrayList with the same elements.
     */
    private <T> ArrayList<T> copyList(List<T> input) {
        // The returned list is a separate ArrayList, so changes to it do not reach the input.
        final ArrayList<T> output = new ArrayList<T>();
        output.addAll(input);
        return output;
    }

    public List<String> results;


    /**
     * Delivers the query, wrapped in the requested prefix and suffix, and finishes the activity.
     *
     * @param query The query that will be delivered.
     */
    private void deliverResult(final String query) {
        final Bundle bundle = getExtras2();
        final String prefix = bundle.getString("com.velrevan.android.extra.RESULT_PREFIX", "");
        final String suffix = bundle.getString("com.velrevan.android.extra.RESULT_SUFFIX", "");
        // The prefix and suffix default to empty strings. For example, prefix "find " and query
        // "pizza" give "find pizza".
        final String finalQuery = prefix + query + suffix;
        IntentBundleHelper.sendResult(this, finalQuery);
        finish();
    }

    /**
     * Given the Intent's action, this method will return true if it matches the {@link RecognizerIntent#ACTION_VOICE_SEARCH_HANDS_FREE},
     * {@link Intent#ACTION_SEARCH_LONG_PRESS}, {@link Intent#ACTION_VOICE_COMMAND} or {@link Intent#ACTION_ASSIST}, all of which imply
     * automatic starting behavior, without button press.
     *
     * @param action The string Action of the starting Intent.
     * @return true if the action implies automatic starting behavior, otherwise false.
     */

    static boolean isVoiceAction(final String action) {
        // A null action matches none of the constants and yields false.
        return RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE.equals(action) ||
                Intent.ACTION_SEARCH_LONG_PRESS.equals(action) ||
                Intent.ACTION_VOICE_COMMAND.equals(action) ||
                Intent.ACTION_ASSIST.equals(action);
    }

    /**
     * Updates the result intent with the provided results.
     *
     * @param handler A handler to which messages can be sent.
     * @param data    The results that will be delivered to the result Intent.
     */
    private void setVoiceResult(final Handler handler, final List<String> data) {
        final Intent intent = new Intent();
        // Audio is attached only when the caller asked for it and the requested type is in
        // audioTypes, which holds only audio/wav. If no type is given, wav is assumed. If saving
        // fails, the transcripts are still returned, with no data URI.
        if (getAudio) {
            final String requestedMime = getExtras2().getString("android.speech.extra.GET_AUDIO_FORMAT");
            String mime2 = requestedMime;
            if (mime2 == null) {
                mime2 = DEFAULT_MIME_TYPE;
            }
            if (audioTypes.contains(mime2)) {
                final Uri audioUri = saveAudio("audio.wav");
                if (audioUri != null) {
                    intent.setDataAndType(audioUri, mime2);
                }
            }
        }

        // The intent gets its own copy, so later changes to data do not alter the delivered
        // extras.
        intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, copyList(data));
        data.toString();
        setResult(RESULT_OK, intent);
    }

    /**
     * Get localized error messages.
     *
     * @return A localized array of strings for use in identifying error messages.
     */
    private SparseArray<String> loadErrorMessages() {
        final SparseArray<String> errorMessages = new SparseArray<String>();
        errorMessages.put(SpeechRecognizer.ERROR_CLIENT, getString(R.string.edittext_mock_location_dialog_title));
        errorMessages.put(SpeechRecognizer.ERROR_NETWORK, getString(R.string.edittext_mock_location_summary));
        errorMessages.put(SpeechRecognizer.ERROR_SERVER, getString(R.string.edittext_mock_location_title));
        errorMessages.put(SpeechRecognizer.ERROR_AUDIO, getString(R.string.edittext_mock_route_dialog_title));
        errorMessages.put(SpeechRecognizer.ERROR_NETWORK_TIMEOUT, getString(R.string.edittext_mock_route_default_value));
        return errorMessages;
    }

    /**
     * Creates a {@link Message} with a bundle which contains one {@link String} entry associated with the {@code MSG} key.
     *
     * @param type Message's type, corresponding to the values within {@link Message}.
     * @param msg  The value associated with the {@code MSG} key.
     * @return A message with a {@link Bundle} object containing the value.
     */
    protected static Message createMessage(final int type, final String msg) {
        final Bundle bundle = new Bundle();
        bundle.putString("MSG", msg);
        // Message.obtain reuses a pooled instance instead of allocating a new one.
        final Message message = Message.obtain();
        message.what = type;
        message.setData(bundle);
        return message;
    }

    /**
     * A Handler that shows messages of type 1 to the user and passes messages of type 2 to {@link #showResultText(String)}.
     */
    protected static class MessageHandler extends Handler {

        /**
         * A weak reference keeps a queued message from holding a finished activity in memory. Once
         * the activity is collected, messages are dropped.
         */
        private final WeakReference<AbstractRecognizerIntentActivity> activityRef;

        public MessageHandler(final AbstractRecognizerIntentActivity activity) {
            this.activityRef = new WeakReference<AbstractRecognizerIntentActivity>(activity);
        }

        @Override
        public void handleMessage(final Message message) {
            final AbstractRecognizerIntentActivity act = activityRef.get();
            // The activity may already have been collected when a delayed message arrives.
            if (act == null) {
                return;
            }
            final String data = message.getData().getString("MSG");
            // Message types other than 1 and 2 are ignored.
            switch (message.what) {
                case 1:
                    act.showToast(data);
                    break;
                case 2:
                    act.showResultText(data);
                    break;
            }
        }
    }

    /**
     * @return The extras Bundle read in from the recognition Intent. This will not be valid until after {@link #readIntentExtras()} is
     * called.
     */
    protected Bundle getExtras2() {
        return extras;
    }

    /**
     * Retrieve the pending intent from the bundle Intent.
     */
    protected PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * @return true if the Intent requests automatic recognition, either given appropriate intent parameter or if the calling Intent
     * specifies a VOICE action. Otherwise, return false.
     */
    protected boolean isAutoStart() {
        return autoStart;
    }


    protected void handleResults(final List<String> results, String searchCity, String searchArea, String searchState) throws JSONException {
        this.results = results;
        final Intent intent = new Intent();
        Handler handler = this.handler;

        final int MAX_RESULTS = 6;
        // Trims the caller's list in place, because subList().clear() writes through. With 8
        // results, entries 6 and 7 are removed and 6 remain.
        if (results.size() > MAX_RESULTS) {
            results.subList(MAX_RESULTS, results.size()).clear();
        }

        String intentAction = this.getIntent().getAction();
        if (getPendingIntent() == null) {
            // Strips everything but letters, digits and spaces, then joins the words with '+'. For
            // example, "Pizza near me!" becomes "Pizza near me" and then "Pizza+near+me".
            queryText = results.get(0).replaceAll(
                    "[^a-zA-Z0-9 ]+", "");
            queryText = queryText.replaceAll("[ ]+", "+");
            queryText = queryText.replaceAll("'", "\\'");

            if (queryText != null) {
                String extra = results.size() > 1 ? results.get(1) : "";
                // The positional fields below are read only when exactly six entries are present:
                // 2 is the vertical URL, 3 the analysis JSON, 4 the results JSON and 5 the search
                // text. With fewer entries, nothing is parsed and the result intent carries only
                // the search location extras added at the end.
                if (results.size() == MAX_RESULTS) {
                    verticalUrl = results.get(2);
                    analysisString = results.get(3);
                    resultsString = results.get(4);
                    String tSearchText = results.get(5);

                    // The first JSON value decides the type of parsedResults. An object or an
                    // array selects which of the branches below can apply.
                    JSONTokener tokener = new JSONTokener(resultsString);
                    Object obj = tokener.nextValue();
                    parsedResults = obj;

                    // Any failure from here to the end of the block, such as a missing "tts" or
                    // "search" key, ends the block. Extras already put on the intent stay, and the
                    // activity still finishes with RESULT_OK below.
                    try {
                        analysisJson = new JSONObject(analysisString);

                        verticalName = "";
                        if (analysisJson.has("vertical")) {
                            verticalName = analysisJson.getString("vertical");
                        }
                        String verticalId = "";
                        if (analysisJson.has("vertical_id")) {
                            verticalId = analysisJson.getString("vertical_id");
                        }
                        if (analysisJson.has("cquery")) {
                            String cquery = analysisJson.getString("cquery");
                        }
                        // Branch order matters. Maps is checked first, then any non-blank vertical
                        // URL, then the two named verticals, then a generic object or array. For
                        // example, a notifications analysis that also has a vertical URL takes the
                        // URL branch.
                        if (parsedResults instanceof JSONObject && verticalName.equals("Maps")) {
                            resultsJson = new JSONObject(resultsString);
                            intent.putExtra("resultsJsonString", resultsString);
                            if (resultsJson.has("dlon")) {
                                toLong = resultsJson.getDouble("dlon");
                            } else {
                                toLong = null;
                            }
                            if (resultsJson.has("dlat")) {
                                toLat = resultsJson.getDouble("dlat");
                            } else {
                                toLat = null;
                            }
                            if (resultsJson.has("mname")) {
                                toLocation = resultsJson.getString("mname");
                            } else {
                                toLocation = "";
                            }

                            intent.putExtra("toLocation", toLocation);
                            intent.putExtra("toLat", toLat == null ? null : toLat.toString());
                            intent.putExtra("toLong", toLong == null ? null : toLong.toString());
                            intent.putExtra("verticalname", verticalName);
                            speakText = analysisJson.getString("tts");

                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        } else if (verticalUrl != null && verticalUrl.trim().length() > 0) {
                            intent.putExtra("verticalurl", verticalUrl);
                            intent.putExtra("verticalname", verticalName);
                            try {
                                intent.putExtra("resultsJsonString", resultsString);
                                intent.putExtra("analysisJsonString", analysisJson.toString());
                            } catch (Exception e) {

                            }
                            speakText = analysisJson.getString("tts");
                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        } else if (verticalName.equals("xxx_notifications")) {
                            intent.putExtra("voiceToNotifications", true);
                            intent.putExtra("analysisJsonString", analysisJson.toString());
                            speakText = analysisJson.getString("tts");
                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        } else if (verticalName.equals("xxx_friends")) {
                            intent.putExtra("voiceToFriends", true);
                            intent.putExtra("analysisJsonString", analysisJson.toString());
                            speakText = analysisJson.getString("tts");
                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        } else if (parsedResults instanceof JSONObject) {
                            resultsJson = new JSONObject(resultsString);
                            intent.putExtra("resultsJsonString", resultsString);
                            intent.putExtra("analysisJsonString", analysisJson.toString());
                            intent.putExtra("verticalname", "");
                            speakText = analysisJson.getString("tts");
                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        } else if (parsedResults instanceof JSONArray) {
                            JSONArray resultsJsonArray = new JSONArray(resultsString);
                            intent.putExtra("resultsJsonArrayString", resultsJsonArray.toString());
                            intent.putExtra("analysisJsonString", analysisJson.toString());
                            String vertical_name = "";
                            intent.putExtra("verticalname", vertical_name);
                            speakText = analysisJson.getString("tts");
                            HomepageHelper.speakWithTts(getApplicationContext(), speakText,null,null,null);
                        }
                        intent.putExtra("speak_text", speakText);
                        intent.putExtra("searchtext", analysisJson.getString("search"));
                    } catch (Throwable t) {
                    }

                }
            } else {
                setVoiceResult(handler, results);
            }
        } else {
            // The caller's bundle is copied in first, so the QUERY and EXTRA_RESULTS extras put
            // after it override any keys of the same name.
            Bundle bundle = getExtras2().getBundle(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT_BUNDLE);
            if (bundle == null) {
                bundle = new Bundle();
            }
            String query = results.get(0);
            Intent pendingIntentResult = new Intent();
            pendingIntentResult.putExtras(bundle);
            pendingIntentResult.putExtra(SearchManager.QUERY, query);
            pendingIntentResult.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, copyList(results));

            // A single result is shown as the bare query. Several are shown as the list's
            // toString, for example "[a, b]".
            String printableQuery = results.size() != 1 ? results.toString() : query;
            final String pendingIntentSuccess = String.format(
                    getString(R.string.resouces_language), printableQuery);

            // Type 1 makes MessageHandler show a toast. A cancelled pending intent is reported the
            // same way, and the activity still finishes.
            handler.sendMessage(createMessage(1, pendingIntentSuccess));
            try {
                getPendingIntent().send(this, Activity.RESULT_OK, pendingIntentResult);

            } catch (final PendingIntent.CanceledException e) {
                handler.sendMessage(createMessage(1, e.getMessage()));
            }
        }
        // Runs on every path, including the pending intent one. This setResult replaces any result
        // set earlier, so the activity always ends with RESULT_OK and these three extras.
        intent.putExtra("searchcity", searchCity);
        intent.putExtra("searcharea", searchArea);
        intent.putExtra("searchstate", searchState);
        setResult(Activity.RESULT_OK, intent);
        this.finish();

    }


    private static SparseArray<Integer> resultCodes;

    static {
        // The code mapping is built once, when the class loads, and is shared by all instances.
        resultCodes = IntentBundleHelper.buildResultCodes();
    }

    private boolean returnErrors;
    private boolean autoStart;

    /**
     * If errors are to be returned, finishes with the result code that matches the given recognizer error code.
     *
     * @param code An error code based on {@link SpeechRecognizer}'s codes.
     */
    protected void finishWithCode(int code) {
        if (this.returnErrors) {
            // Recognizer codes with no mapping in resultCodes leave the activity running and its
            // result unchanged.
            final Integer errorCode = resultCodes.get(code);
            if (errorCode != null) {
                setResult(errorCode);
                finish();
            }
        }
    }

    /**
     * Sets the given layout without a title bar and keeps the screen on. Any Activity that extends this will need to
     * make calls to this method.
     */
    protected void setLayout(final int layout) {
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reads the recognition Intent's extras, filling in defaults from the preferences.
     */
    protected void readIntentExtras() {
        // An empty bundle is used when the intent has no extras, so later reads never see null.
        extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The preference default applies only when the caller did not set EXTRA_MAX_RESULTS
        // itself.
        if (!extras.containsKey(RecognizerIntent.EXTRA_MAX_RESULTS)) {
            extras.putInt(RecognizerIntent.EXTRA_MAX_RESULTS,
                    PrefUtils.getIntPref(prefs, getResources(), R.string.gps_disabled_in_device, R.string.confirm));
        }

        if (!extras.isEmpty()) {
            pendingIntent = IntentBundleHelper.extractPendingIntent(extras);
        }

        getAudio = extras.getBoolean("android.speech.extra.GET_AUDIO");

        //Set return errors
        returnErrors = extras.getBoolean("com.velrevan.android.extra.RETURN_ERRORS", PrefUtils.getBooleanPref(prefs, getResources(),
                R.string.grag_cancel, R.bool.defaultRewrite));

        // Autostart implying either auto start flag or automatic voice action intent.
        autoStart = isVoiceAction(getIntent().getAction())
                || extras.getBoolean("com.velrevan.android.extra.AUTO_START", PrefUtils.getBooleanPref(prefs, getResources(), R.string.godel_build_version, R.bool.defaultAutoStopAfterPause));

        // handleResults sends messages through this handler, and getExtras2 returns null until
        // this method has run. readIntentExtras must therefore run before results arrive.
        handler = new MessageHandler(this);
        loadErrorMessages();
    }

    /**
     * Display message for the user.
     *
     * @param message Message to be displayed.
     */
    protected void showToast(final String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Implemented by subclasses; receives messages of type 2 and is called with an empty message once the
     * permission request succeeds.
     *
     * @param message A message to be shown to the user.
     */
    abstract void showResultText(String message);

    /**
     * Add a chunk of audio, only if the Intent requires it.
     *
     * @param data Audio data.
     */
    protected void addAudioChunk(final byte[] data) {
        if (getAudio) {
            // Chunks are kept only when the intent asked for audio, so memory is not used
            // otherwise.
            audioChunks.add(data);
        }
    }

    /**
     * Save the audio file in the shared resource.
     *
     * @param data Audio data.
     * @return The {@link Uri} of the new file if creation was successful, otherwise {@code null}.
     */
    protected Uri saveAudioFile(final String fileName, final byte[] data) {
        final Uri uri;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name. fileName must be a plain
            // name, because openFileOutput rejects path separators.
            final FileOutputStream out = openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(data);
            out.close();
            // Only the file name is appended to the provider authority, so the URI and the stored
            // file share the same name.
            uri = Uri.parse("content://com.velrevan.search.newvoice.provider.FileContentProvider/" + fileName);
        } catch (final FileNotFoundException e) {
            SpeechLogger.logError("FileNotFoundException: " + e.getMessage());
            return null;
        } catch (final IOException e) {
            SpeechLogger.logError("IOException: " + e.getMessage());
            return null;
        }
        return uri;
    }

    /**
     * Delivers the query returned for request code 1.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes, cancellations and a null data intent leave the activity open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            final String query = data.getStringExtra(SearchManager.QUERY);
            deliverResult(query);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls {@link #showResultText(String)} with an empty message once permission request 1 is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
                case 1: {
                // An interrupted permission request delivers empty arrays, so the length check
                // comes before reading the first grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showResultText("");
                }
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Get a new audio chunk store.
     */
    @SuppressWarnings("unused")
    protected void resetAudioChunks() {
        audioChunks = new ArrayList<byte[]>();
    }

    /**
     * Collects audio chunks into a file and returns its {@link Uri}.
     */
    protected Uri saveAudio(final String filename) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final int sampleRate = PrefUtils.getIntPref(prefs, getResources(), R.string.gps_enabled, R.string.confirm_location);
        // Chunks are merged in the order they were added, then encoded at the sample rate taken
        // from preferences.
        return saveAudioFile(filename, AudioEncoder.encodeAudio(AudioUtils.mergeChunks(audioChunks), sampleRate));
    }
}
