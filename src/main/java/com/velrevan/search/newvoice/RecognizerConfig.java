/*
 * Gathers what a network recognition request needs from the recognizer intent extras, the calling
 * app and default shared preferences, then builds a RecognitionSession from it. The constructor
 * resolves the calling package and caller id first, because MarketPlaceUtils is created from that
 * package and supplies the default language code, server base and grammar base. applyExtras then
 * combines those defaults with the extras. configureAudio or setAudioFormat must run before
 * createRecognitionRequest for a content type to be sent.
 */
package com.velrevan.search.newvoice;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;

import com.velrevan.android.netspeechapi.session.RecognitionSession;
import com.velrevan.android.speechutils.preferences.PreferenceUtils;
import com.velrevan.search.newvoice.extras.ExtrasReader;
import com.velrevan.search.newvoice.extras.IntentExtras;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class RecognizerConfig {


    private final Context context;
    private String language;
    private String phrase;
    private String grammarTargetLang;
    private URL grammarUrl;
    private URL serverUrl;
    private int maxResults;
    private String audioFormat;
    private String callerId;
    /**
     * Holds the value from getOrCreateUniqueId; createRecognitionRequest passes it to setUniqueId.
     */
    private String preferredLanguage;
    private boolean partialResults = false;
    private String callingPackage = null;

    /**
     * Builds the recognizer configuration from the given extras and the
     * default shared preferences.
     *
     * @throws MalformedURLException If the serverUrl or grammarUrl is not a
     *                               valid URL.
     */

    public RecognizerConfig(Context ctx, Bundle extras, ComponentName callingActivity)
            throws MalformedURLException {
        this.context = ctx;
        // A null bundle is replaced with an empty one so every lookup below has something to read.
        if (extras == null) extras = new Bundle();

        SharedPreferences mainPreferValues =
                PreferenceManager.getDefaultSharedPreferences(ctx);
        preferredLanguage = PreferenceUtils.getOrCreateUniqueId(mainPreferValues);

        PendingIntent callingIntent = IntentExtras.getPendingIntent(extras);
        // With no calling activity, the package comes from CallingPackage and the caller id uses
        // its "caller/package" form. Otherwise both use the resolved package alone.
        if (callingActivity == null) {
            CallingPackage cp =
                    new CallingPackage(callingIntent, extras);
            callingPackage = cp.getPackageName();
            setCallerId(cp.toString());
        } else {
            String packageValue =
                    resolveCallingPackage(callingActivity, callingIntent);
            callingPackage = packageValue;
            setCallerId(packageValue);
        }


        // Any failure here, including a malformed URL, is passed on to the caller. maxResults is
        // assigned last.
        try {
            String grammarTargetDefault = mainPreferValues.getString(ctx.getString(2131887132),
                    ctx.getString(2131886598));

            MarketPlaceUtils utils = new MarketPlaceUtils(ctx, callingPackage);
            applyExtras(extras, utils, grammarTargetDefault);
            maxResults = extractMaxResults(extras);
        } catch (Exception ex) {
            throw ex;
        }

    }

    private static String resolveCallingPackage(ComponentName callingActivity,
                                                PendingIntent callingIntent) {
        // The PendingIntent's target package wins over the calling activity's package.
        return callingIntent == null ?
                (callingActivity != null ? callingActivity.getPackageName() : null) :
                callingIntent.getTargetPackage();
    }

    private static String buildAudioFormat(String audioFormat, int samplingRate) {
        // "audio/x-flac" passes through unchanged. Any other value, including null, yields the raw
        // integer caps string with the rate appended; for example, a rate of 16000 ends it with
        // "rate=16000".
        if ("audio/x-flac".equals(audioFormat)) {
            return "audio/x-flac";
        }
        return "audio/x-raw-int,channels=1,signed=true,endianness=1234,depth=16,width=16,rate=" + samplingRate;
    }

    private static int extractMaxResults(Bundle extras) {
        // getInt returns 0 when the extra is missing. A missing or non-positive count falls back
        // to 5 for web search or no model, and to 1 for any other model.
        int maxResults = extras.getInt(RecognizerIntent.EXTRA_MAX_RESULTS);
        if (maxResults <= 0) {
            String language_model = extras.getString(RecognizerIntent.EXTRA_LANGUAGE_MODEL);
            if (language_model == null || language_model.equals(RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)) {
                maxResults = 5;
            } else {
                maxResults = 1;
            }
        }
        return maxResults;
    }

    private String resolveLanguage(Bundle extras) {
        // Order of preference: EXTRA_LANGUAGE, then a selectedLanguage extra via toString, then
        // the device default locale if a boolean preference is on. Otherwise null, which
        // createRecognitionRequest skips.
        String extrasLanguage = extras.getString(RecognizerIntent.EXTRA_LANGUAGE);
        if (extrasLanguage != null) {
            return extrasLanguage;
        }
        Object localeExtra = ExtrasReader.getExtra(extras, "selectedLanguage");
        if (localeExtra != null) {
            return localeExtra.toString();
        }

        SharedPreferences mainPreferValues = PreferenceManager.getDefaultSharedPreferences(context);
        if (mainPreferValues.getBoolean(context.getString(2131887137), false)) {
            Locale locale = Locale.getDefault();
            String localeLanguage = locale != null ? locale.toString() : null;
            return localeLanguage;
        }

        String localeLanguage = null;

        return localeLanguage;
    }

    private void applyExtras(Bundle extras, MarketPlaceUtils utils, String grammarTargetDefault) throws MalformedURLException {
        language = resolveLanguage(extras);
        partialResults = extras.getBoolean(
                RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);

        phrase = extras.getString("com.velrevan.android.extra.PHRASE");

        // Each of the three values combines a MarketPlaceUtils default with an optional extra
        // through ExtrasReader.
        String grammarTargetDefaultValue = utils.getLanguageCode();
        grammarTargetLang = ExtrasReader.pickValue(grammarTargetDefaultValue,
                extras.getString("com.velrevan.android.extra.GRAMMAR_TARGET_LANG"));


        String serverBase = utils.getServerBase();
        String serverUrlValue = ExtrasReader.buildServerUrl(serverBase,
                extras.getString("com.velrevan.android.extra.SERVER_URL"), grammarTargetDefault);

        // A malformed value throws here, and the constructor passes it on to the caller.
        serverUrl = new URL(serverUrlValue);

        String audioFormatValue = utils.getGrammarBase();
        String grammarUrlValue = ExtrasReader.pickValue(
                audioFormatValue,
                extras.getString("com.velrevan.android.extra.GRAMMAR_URL")
        );
        // grammarUrl stays null when the chosen value is null or empty.
        if (grammarUrlValue != null && grammarUrlValue.length() > 0) {
            grammarUrl = new URL(grammarUrlValue);
        }
    }

    public RecognitionSession createRecognitionRequest() {


        // Required values go into the constructor. Optional ones are set only when non-null, so
        // the session otherwise keeps its own defaults.
        RecognitionSession config = new RecognitionSession(serverUrl, grammarUrl, grammarTargetLang, maxResults);

        if (phrase != null) config.setPhrase(phrase);

        if (language != null) config.setLanguage(language);
        if (callerId != null) config.setUserAgent(callerId);
        if (audioFormat != null) config.setContentType(audioFormat);
        if (preferredLanguage != null) config.setUniqueId(preferredLanguage);

        // The partial=true parameter is added only when the extras asked for partial results.
        if (partialResults) {
            config.setParameter("partial", "true");
        }

        return config;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getGrammarTargetLang() {
        return grammarTargetLang;
    }

    public URL getGrammarUrl() {
        return grammarUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getCallerId() {
        return callerId;
    }

    public boolean isPartialResults() {
        return partialResults;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    /**
     * Builds the format string from the writer's format and rate. It only takes effect on sessions
     * created afterwards.
     */
    public void configureAudio(String writerAudio, int samplingRate) {


        String audioFormatToSet = buildAudioFormat(writerAudio, samplingRate);
        setAudioFormat(audioFormatToSet);
    }

    /**
     * Sets the caller user agent, prefixed with application specific information.
     *
     * @param appSpecificUserAgent The caller specific part of the user agent.
     */
    public void setCallerId(String appSpecificUserAgent) {
        // Overwrites any earlier caller id with a user agent built from this activity label, the
        // app version and the caller-specific part.
        String appVersionCode = ExtrasReader.getAppVersion(context);

        this.callerId = ExtrasReader.buildUserAgent("RecognizerIntentActivity",
                appVersionCode,
                appSpecificUserAgent
        );

    }
}
