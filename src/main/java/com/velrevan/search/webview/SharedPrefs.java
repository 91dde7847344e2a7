/*
 * Static helpers over one private SharedPreferences file named by prefFileName, together with the
 * key names stored in it, plus a routine that wipes the app's data folder. Reads go through
 * getPrefs and fall back to an empty string, false or 0 unless a default is passed. Writes commit
 * with apply(), which updates memory at once and writes to disk in the background. putString
 * capitalizes the jd_running_city value, and the methods ending in 2 forward to their same-named
 * counterparts.
 */
package com.velrevan.search.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrevan.search.homepage.HomepageUtils;

import java.io.File;

public class SharedPrefs {
    public static String b2bHomeDataCityKey = "b2bhome_data_city";
    public static String b2bHomeDataKey = "b2bhome_data";
    private static Boolean defaultBoolean = false;
    private static String defaultString = "";
    public static String lastTimeKey = "lasttimeStr";
    public static String lastVersionKey = "lastversion";
    public static String ribbonDataKey = "RIBBON_DATA";
    public static String ribbonDataOtherKey = "RIBBON_DATA_OTHER";
    public static String rnd1Key = "rnd1";
    public static String rnd2Key = "rnd2";
    public static String rnd3Key = "rnd3";
    public static String recentSearchB2bKey = "recent_search_b2b";
    public static String recentSearchKey = "recent_search";
    public static String recentSearchMapKey = "recent_search_map";
    public static String recentSearchShopKey = "recent_search_shop";
    public static String referralIdKey = "refrreral_id";
    public static String referralShortcodeIdKey = "refrreralshortcode_id";
    public static String safetyNetCalledOnceKey = "safetynetcalledonce";
    public static String safetyNetVerifyKey = "safetynetverify";
    public static String shareJdAppKey = "share_jd_app";
    /**
     * Every method here reads and writes this file; changing the name makes them all use a
     * different, empty file.
     */
    private static String prefFileName = "justdialPref";
    public static String userMailIdKey = "UserMailId";
    public static String writeReviewSearchKey = "writeReviewSearch";
    public static String briefFirstOpenedTimeKey = "BriefFirstOpenedTime";

    /**
     * Uppercases only the first character, using the default locale: mumbai gives Mumbai, while
     * text starting with a space stays unchanged. Empty text throws, which putString avoids by
     * checking the trimmed length first.
     */
    private static String capitalize(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    // deletes everything in the app's data folder except native libraries and preferences
    public static void clearAppData(Context context) {
        // The cache folder's parent is the app's data folder. Skipping lib and shared_prefs keeps
        // this class's preference file through the wipe.
        File file = new File(context.getCacheDir().getParent());
        if (file.exists()) {
            for (String name : file.list()) {
                if (!name.equals("lib") && !name.equals("shared_prefs")) {
                    deleteRecursive(new File(file, name));
                }
            }
        }
    }

    public static void clearAll(Context context) {
        // Removes every key in the file, not only the keys named above.
        getPrefs(context).edit().clear().apply();
    }

    public static boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty folder. The first child that
     * cannot be deleted stops the walk and returns false, so a folder may be left partly emptied.
     */
    public static boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }
        if (!file.isDirectory()) {
            return file.delete();
        }
        String[] list = file.list();
        for (int i = 0; i < list.length; i++) {
            if (!deleteRecursive(new File(file, list[i]))) {
                return false;
            }
        }
        return file.delete();
    }

    public static Boolean getBoolean(Context context, String key) {
        // A value stored under another type makes SharedPreferences throw ClassCastException, here
        // and in the other getters.
        return Boolean.valueOf(getPrefs(context).getBoolean(key, defaultBoolean.booleanValue()));
    }

    public static Boolean getBooleanOrDefault(Context context, String key, Boolean defValue) {
        // defValue is unboxed, so it must not be null; the same holds for getIntOrDefault, getLong
        // and the put methods that take boxed values.
        return Boolean.valueOf(getPrefs(context).getBoolean(key, defValue.booleanValue()));
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, Integer defValue) {
        return getPrefs(context).getInt(key, defValue.intValue());
    }

    public static Long getLong(Context context, String key, Long defValue) {
        return Long.valueOf(getPrefs(context).getLong(key, defValue.longValue()));
    }

    public static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file to this app. Android returns the same instance for the same
        // name within a process, so fetching it on every call is cheap.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    /** A stored value counts when it is set: not null, blank or "null". */
    public static boolean isValidValue(Context context, String value) {
        // The context argument is not used.
        return HomepageUtils.isNonEmpty(value);
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, defaultString);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static String getStringPref(Context context, String key, boolean z) {
        // The boolean argument is ignored; this reads exactly like getString.
        return getPrefs(context).getString(key, defaultString);
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value.booleanValue()).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, Long value) {
        getPrefs(context).edit().putLong(key, value.longValue()).apply();
    }

    public static void putString(Context context, String key, String value) {
        // Only non-blank jd_running_city values are capitalized. key must not be null, since
        // equals is called on it.
        if (key.equals("jd_running_city") && value.trim().length() > 0) {
            value = capitalize(value);
        }
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString2(Context context, String key) {
        return getString(context, key);
    }

    public static void putString2(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean2(Context context, String key, Boolean value) {
        putBoolean(context, key, value);
    }

    public static void putInt2(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getInt2(Context context, String key) {
        return getInt(context, key);
    }

    public static void remove2(Context context, String key) {
        remove(context, key);
    }

    public static boolean contains2(Context context, String key) {
        return contains(context, key);
    }
}
