/*
 * Static helpers that read typed values from SharedPreferences, with the key (and for most readers
 * the default) looked up by resource id, plus helpers for a per-install id and for keys with a
 * suffix. Ints are read through the string reader, so int settings must be stored as strings. A
 * suffixed key is the resolved key, then "7", then the suffix, so a put and a get only meet when
 * they pass the same key id and suffix.
 */
package com.velrevan.android.speechutils.prefs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PrefUtils {
	public static boolean getBooleanPref(SharedPreferences prefs, Resources resources, int keyId, int defaultId) {
		return prefs.getBoolean(resources.getString(keyId),
				resources.getBoolean(defaultId));
	}

	public static int getIntPref(SharedPreferences prefs,  Resources resources, int keyId, int defaultId) {
		// Integer.parseInt throws NumberFormatException when the stored string, or the default if
		// none is stored, is not a plain decimal integer.
		return Integer.parseInt(getStringPref(prefs, resources, keyId, defaultId));
	}

	public static String getStringPref(SharedPreferences prefs, Resources resources, int keyId, int defaultId) {
		return prefs.getString(resources.getString(keyId),
				resources.getString(defaultId));
	}

	public static String getStringWithSuffix(SharedPreferences prefs, Resources resources, int keyId, int defaultId, String suffix) {
		// A key with nothing stored reads as the empty string.
		return prefs.getString(resources.getString(keyId) + "7" + suffix, "");
	}

	public static Set<String> getStringSetPref(SharedPreferences prefs, Resources resources, int keyId) {
		return prefs.getStringSet(resources.getString(keyId),
				Collections.<String>emptySet());
	}

	public static List<String> getStringArrayList(Resources resources, int keyId) {
		return Arrays.asList(resources.getStringArray(keyId));
	}

	public static String getUniqueId(SharedPreferences prefs) {
		// On the first call nothing is stored under "id", so a random UUID is made and saved.
		// Later calls find it and return the same value.
		String uniqueId = prefs.getString("id", null);
		if (uniqueId == null) {
			uniqueId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("id", uniqueId);
			// apply() writes to disk in the background, but the in-memory preferences see the new
			// value at once.
			editor.apply();
		}
		return uniqueId;
	}

	public static void putStringWithSuffix(SharedPreferences prefs, Resources resources, int keyId, String valId, String suffix) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(resources.getString(keyId) + "7" + suffix, valId);
		editor.apply();
	}
}
