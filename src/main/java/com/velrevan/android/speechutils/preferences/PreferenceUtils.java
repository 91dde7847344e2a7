/*
 * Provides static helpers for reading and writing SharedPreferences entries whose key names and
 * defaults come from Android resource IDs. Each accessor first turns resource IDs into a key
 * string and a default value, then reads the store. The suffix pair builds keys as resource string
 * + "7" + name. getOrCreateUniqueId keeps one random identifier under the fixed key "id".
 */
package com.velrevan.android.speechutils.preferences;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PreferenceUtils {

    public static boolean getBooleanPref(SharedPreferences prefs, Resources res, int keyId,
                                         int defKeyId) {
        String keyName = res.getString(keyId);
        boolean defValue = res.getBoolean(defKeyId);
        return prefs.getBoolean(keyName, defValue);
    }

    /**
     * The value is stored as a string and parsed, so "3" gives 3; a stored or default value that
     * is not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public static int getIntPref(SharedPreferences prefs, Resources res, int keyId, int defKeyId) {
        return Integer.parseInt(getStringPref(prefs, res, keyId, defKeyId));
    }

    public static String getStringPref(SharedPreferences prefs, Resources res, int keyId, int defKeyId) {
        String keyName = res.getString(keyId);
        String defValue = res.getString(defKeyId);
        return prefs.getString(keyName, defValue);
    }

    /**
     * Reads a key built the same way as putStringPref's, so a value written with a name comes back
     * with that name; the default is always "" and defKeyId plays no part.
     */
    public static String getStringWithSuffix(SharedPreferences prefs, Resources res, int keyId, int defKeyId, String name) {
        String keyName = res.getString(keyId) + "7" +name;
        return prefs.getString(keyName, "");
    }

    public static void putStringPref(SharedPreferences prefs, Resources res, int keyId, String result, String name) {
        String keyName = res.getString(keyId) + "7" +name;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyName, result);
        editor.apply();
    }

    public static Set<String> getStringSetPref(
            SharedPreferences prefs, Resources res, int keyId) {
        String keyName = res.getString(keyId);
        return prefs.getStringSet(keyName, Collections.<String>emptySet());
    }

    public static List<String> getStringList(Resources res, int keyId) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so add or remove
        // throw UnsupportedOperationException.
        return Arrays.asList(res.getStringArray(keyId));
    }

    public static String getOrCreateUniqueId(SharedPreferences prefs) {
        String id = prefs.getString("id", null);
        // Only the first call generates a UUID; apply() writes it in the background, and later
        // calls return the stored value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("id", id);
            editor.apply();
        }
        return id;
    }
}
