/*
 * Lazily created singleton that holds a shared dialog, a title and a string cache. It also shows
 * or dismisses that dialog, reads the stored cart count, and builds initials from text.
 */
package com.velrevan.search.shopfront.util;

import android.app.Dialog;
import android.content.Context;

import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;

import java.util.HashMap;
import java.util.Map;

public class Util {

	public String title;
	private static Util instance;
	public Dialog dialog;
	public Map<String, String> cache = new HashMap<String, String>();

	private Util() {

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized Util getInstance() {
		if (instance == null) {
			instance = new Util();
		}
		return instance;
	}

	public final void showDialog2() {
		try {
			// A null dialog, or one already showing, is left alone.
			if (dialog != null && (dialog.isShowing() == false)) {
				dialog.show();
			}

		} catch (Exception e) {
			SystemLog.logDebug("Util", "showDialog():Exception:" + e, true);

		}
	}

	public final void dismissDialog() {

		try {

			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

		} catch (Exception e) {
			SystemLog.logDebug("Util", "stopDialog():Exception:" + e, true);
		}
	}

	public static int getCartCount(Context context) {
		return Prefs.getInt2(context, "cartcount");
	}

	// Returns the first letter of the first word, followed by the first letter of the second word if present.
	public final String initialsOf(String source) {

		if (source != null && source.trim().length() > 0) {
			try {
				final String[] tokens = HotKeysUtil.splitWords(source);
				SystemLog.logDebug(this, "tokens size:" + tokens.length);
				return (tokens.length > 1) ? tokens[0].substring(0, 1)
						+ tokens[1].substring(0, 1) : tokens[0]
						.substring(0, 1);
			} catch (Exception e) {
				// If a token is shorter than one character, substring throws, and the exception is
				// logged here instead of being rethrown.
				SystemLog.logDebug("Util",
						"appendFirstLettersOfWord() called", true);
			}
		}
		// Reached for null or blank input, or after a caught exception.
		return null;
	}

}
