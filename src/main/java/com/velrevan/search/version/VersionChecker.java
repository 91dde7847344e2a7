/*
 * Handles a server version response: only when errorCode is "0" does it parse the current and base
 * supported versions as doubles and open a default-preferences editor. Any exception is caught and
 * printed, so callers never see a failure.
 */
package com.velrevan.search.version;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class VersionChecker {

    public static void checkVersion(JSONObject response) {
        try {
            if (response.has("errorCode")) {
                // Case-insensitive match, so only the text "0" passes.
                if (response.getString("errorCode").equalsIgnoreCase("0")) {
                    // A missing key gives "", which makes parseDouble throw NumberFormatException;
                    // the catch below handles it.
                    String current_version = response.optString("current_version");
                    String base_supported_version = response.optString("base_supported_version");

                    // versions are only parsed; nothing is written to the editor
                    Double _current_vers = Double.parseDouble(current_version);
                    // Decimal parsing, so "2.10" and "2.1" both become 2.1.
                    Double _base_vers = Double.parseDouble(base_supported_version);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(VectorApp.getInstance()).edit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
