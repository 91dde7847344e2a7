/*
 * Applies a chosen language to a Context so that resources load in that language.
 * wrapWithSavedLanguage reads the language saved under a fixed preference key, falling back to the
 * caller's default, and passes it to setLocale. setLocale also stores the language as "user_lang"
 * and picks a per-version way to apply it. Both paths set the JVM default locale, so
 * Locale-dependent formatting across the process follows the choice too.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Shares its key with persistLocale, and returns the given default when nothing has been saved
     * under that key.
     */
    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    /** Saves the language that wrapWithSavedLanguage applies from now on. */
    public static void persistLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Locale.Helper.Selected.Language", language).apply();
    }

    public static Context wrapWithSavedLanguage(Context context, String defaultLanguage) {
        SpeechLogger.logWarning("olvin", "languag=" + defaultLanguage);
        String language = getPersistedLanguage(context, defaultLanguage);
        return setLocale(context, language);
    }

    public static Context setLocale(Context context, String language) {
        SpeechLogger.logWarning("terro", "languag=" + language);
        // Writing "user_lang" here means the language actually applied becomes the fallback that
        // callers such as VectorSettingsActivity read on the next wrap.
        SharedPrefs.putString2(context, "user_lang", language);

        // From API 24 a new configuration context is returned, and callers must use it in place of
        // the one they passed in. Older versions update the existing resources in place and return
        // the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigContext(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    private static Context createConfigContext(Context context, String language) {
        // The Locale is built from a language code only, so no country or variant part is applied.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        context = context.createConfigurationContext(configuration);
        return context;
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
