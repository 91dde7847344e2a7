/*
 * Wraps one private SharedPreferences file, named by prefsName, that every getter and putter
 * reaches through getPrefs, so all keys share one namespace. Reads return a fixed fallback ("" for
 * strings, false, 0) or the caller's default. Writes go through apply, so they land in memory at
 * once and on disk in the background. clearAppData wipes the app's data directory apart from lib
 * and shared_prefs, while clearAll empties the preference file itself.
 */
package com.velrevan.search.webview;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class PrefUtil {

    /**
     * The preference file's name; changing it makes every existing stored value invisible to this
     * class.
     */
    private static String prefsName = "justdialPref";
    /**
     * Fallbacks used by getString2, its aliases and getStringWithFlag (the empty string) and by
     * getBoolean2 (false).
     */
    private static String emptyString = "";
    private static Boolean defaultFalse = false;

    public static String lastTimeKey = "lasttimeStr";
    public static String lastVersionKey = "lastversion";
    public static String rnd1Key = "rnd1";
    public static String rnd2Key = "rnd2";
    public static String rnd3Key = "rnd3";

    public static String recentSearchKey = "recent_search";
    public static String recentSearchB2bKey = "recent_search_b2b";
    public static String recentSearchShopKey = "recent_search_shop";

    public static String recentSearchMapKey = "recent_search_map";
    public static String recentSearchJdMartMapKey = "recent_search_jdmart_map";

    public static String ribbonDataKey = "RIBBON_DATA";
    public static String ribbonDataOtherKey = "RIBBON_DATA_OTHER";

    public static String shareJdAppKey = "share_jd_app";
    public static String userMailIdKey = "UserMailId";

    public static String writeReviewSearchKey = "writeReviewSearch";

    public static String referralIdKey = "refrreral_id";
    public static String referralShortCodeIdKey = "refrreralshortcode_id";
    public static String safetyNetCalledOnceKey = "safetynetcalledonce";
    public static String safetyNetVerifyKey = "safetynetverify";
    public static String b2bHomeDataKey = "b2bhome_data";
    public static String b2bHomeDataCityKey = "b2bhome_data_city";
    public static String briefFirstOpenedTimeKey = "BriefFirstOpenedTime";
    public static String homeTabKey = "home_tab";
    public static String homeJdMartNewKey = "home_jd_mart_new";
    public static String lastCacheCityKey = "lastcachecity";
    public static String rfqUrlKey = "rfq_url";
    public static String videoShownTimeKey = "videoshowntime";
    public static String defaultNotifTimeKey = "default_notif_dormat_time";
    /** The login (e-mail) of the signed-in user, the key LoginActivity writes it under. */
    public static String loginKey = "jd_user_email";
    /**
     * Holds the same string as loginKey, so reads and writes under either name reach the same
     * entry.
     */
    public static String KEY_JD_USER_MAILID = loginKey;

    /**
     * Takes the parent of the cache directory as the app's data directory and deletes each child
     * except lib and shared_prefs, so stored preferences survive. deleteRecursive stops inside a
     * child at its first failed delete, and the loop goes on to the next child.
     */
    public static void clearAppData(Context context) {
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib") && !fileName.equals("shared_prefs")) {
                    deleteRecursive(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Removes every key in this file, including the ones clearAppData leaves on disk.
     */
    public static void clearAll(Context context) {
        SharedPreferences appSharedPrefs = getPrefs(context);
        appSharedPrefs.edit().clear().apply();
    }

    public static boolean hasKey(Context context, String key) {
        SharedPreferences appSharedPrefs = getPrefs(context);
        return appSharedPrefs.contains(key);
    }

    /**
     * Upper-cases only the first character, e.g. "mumbai" becomes "Mumbai"; it needs at least one
     * character, which putString2 checks before calling.
     */
    private static String capitalize(final String line) {
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }

    /**
     * Deletes depth first, since a directory can be deleted only once it is empty. It returns
     * false at the first child that fails and leaves the rest in place. It also returns false for
     * null or for a path that is neither file nor directory, such as one that no longer exists.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;

    }

    public static Boolean getBoolean2(Context context, String key) {
        return getPrefs(context).getBoolean(key, defaultFalse);
    }

    /**
     * defValue is unboxed for the lookup, so it must not be null; the same holds for the Integer
     * and Long defaults below and for the Boolean and Long values passed to the putters.
     */
    public static Boolean getBooleanDefault(Context context, String key, Boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntDefault(Context context, String key, Integer defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static Long getLong2(Context context, String key, Long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Every accessor calls this on each use; MODE_PRIVATE keeps the file readable only by this
     * app.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key) {
        return getPrefs(context).getString(key, emptyString);
    }

    public static String getStringDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Looks up the key exactly as getString2 does and returns "" when it is absent.
     */
    public static String getStringWithFlag(Context context, String key, boolean fromLogin) {
        return getPrefs(context).getString(key, emptyString);
    }

    public static void remove2(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    public static void putBoolean2(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt2(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, Long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Example: key "jd_running_city" with "pune" stores "Pune". A blank value is stored as given,
     * and " pune" stays " pune", since the trim only gates the change and is not stored.
     */
    public static void putString2(Context context, String key, String value) {
        // the running city is stored with its first letter upper-cased
        if ((key.equals("jd_running_city")) && value.trim().length() > 0)
            value = capitalize(value);
        getPrefs(context).edit().putString(key, value).apply();
    }

    /*
     * The names under which callers read and write these preferences; each one does the job of the
     * member it calls.
     */
    public static String getString(Context context, String key) {
        return getString2(context, key);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStringDefault(context, key, defaultValue);
    }

    public static String getStrPref(Context context, String key) {
        return getString2(context, key);
    }

    public static String getStrPref(Context context, String key, String defaultValue) {
        return getStringDefault(context, key, defaultValue);
    }

    public static String get(Context context, String key) {
        return getString2(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString2(context, key);
    }

    public static String getPref(Context context, String key) {
        return getString2(context, key);
    }

    public static String getStringPref(Context context, String key) {
        return getString2(context, key);
    }

    public static String getStringObjectNotParsed2(Context context, String key) {
        return getString2(context, key);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getStringDefault(context, key, defaultValue);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getStringDefault(context, key, defaultValue);
    }

    public static Boolean getBoolPref(Context context, String key, Boolean defValue) {
        return getBooleanDefault(context, key, defValue);
    }

    /**
     * Goes through putString2, so the running-city capitalization applies here and in putString
     * too.
     */
    public static void setStrPref(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static void remove(Context context, String key) {
        remove2(context, key);
    }
}
