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
    private static String prefFileName = "justdialPref";
    public static String userMailIdKey = "UserMailId";
    public static String writeReviewSearchKey = "writeReviewSearch";
    public static String briefFirstOpenedTimeKey = "BriefFirstOpenedTime";

    private static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    // deletes everything in the app's data folder except native libraries and preferences
    public static void clearAppData(Context context) {
        File file = new File(context.getCacheDir().getParent());
        if (file.exists()) {
            for (String str : file.list()) {
                if (!str.equals("lib") && !str.equals("shared_prefs")) {
                    deleteRecursive(new File(file, str));
                }
            }
        }
    }

    public static void clearAll(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    public static boolean contains(Context context, String str) {
        return getPrefs(context).contains(str);
    }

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

    public static Boolean getBoolean(Context context, String str) {
        return Boolean.valueOf(getPrefs(context).getBoolean(str, defaultBoolean.booleanValue()));
    }

    public static Boolean getBooleanOrDefault(Context context, String str, Boolean bool) {
        return Boolean.valueOf(getPrefs(context).getBoolean(str, bool.booleanValue()));
    }

    public static int getInt(Context context, String str) {
        return getPrefs(context).getInt(str, 0);
    }

    public static int getIntOrDefault(Context context, String str, Integer num) {
        return getPrefs(context).getInt(str, num.intValue());
    }

    public static Long getLong(Context context, String str, Long l) {
        return Long.valueOf(getPrefs(context).getLong(str, l.longValue()));
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefFileName, 0);
    }

    /** A stored value counts when it is set: not null, blank or "null". */
    public static boolean isValidValue(Context context, String value) {
        return HomepageUtils.isNonEmpty(value);
    }

    public static String getString(Context context, String str) {
        return getPrefs(context).getString(str, defaultString);
    }

    public static String getStringOrDefault(Context context, String str, String str2) {
        return getPrefs(context).getString(str, str2);
    }

    public static String getStringPref(Context context, String str, boolean z) {
        return getPrefs(context).getString(str, defaultString);
    }

    public static void remove(Context context, String str) {
        getPrefs(context).edit().remove(str).apply();
    }

    public static void putBoolean(Context context, String str, Boolean bool) {
        getPrefs(context).edit().putBoolean(str, bool.booleanValue()).apply();
    }

    public static void putInt(Context context, String str, int i) {
        getPrefs(context).edit().putInt(str, i).apply();
    }

    public static void putLong(Context context, String str, Long l) {
        getPrefs(context).edit().putLong(str, l.longValue()).apply();
    }

    public static void putString(Context context, String str, String str2) {
        if (str.equals("jd_running_city") && str2.trim().length() > 0) {
            str2 = capitalize(str2);
        }
        getPrefs(context).edit().putString(str, str2).apply();
    }

    public static String getString2(Context context, String str) {
        return getString(context, str);
    }

    public static void putString2(Context context, String str, String str2) {
        putString(context, str, str2);
    }

    public static void putBoolean2(Context context, String str, Boolean bool) {
        putBoolean(context, str, bool);
    }

    public static void putInt2(Context context, String str, int i) {
        putInt(context, str, i);
    }

    public static int getInt2(Context context, String str) {
        return getInt(context, str);
    }

    public static void remove2(Context context, String str) {
        remove(context, str);
    }

    public static boolean contains2(Context context, String str) {
        return contains(context, str);
    }
}
