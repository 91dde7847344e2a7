/*
 * Background task that asks the server whether the stored mobile number belongs to a vendor and
 * mirrors the answer into preferences. A vendor object with a non-empty button_url stores that URL
 * under docVendorUri, sets docVendorPro true and refreshes the menu. An empty button_url, a
 * missing results object or any exception removes docVendorUri and sets the flag false. The task
 * result is always null.
 */
package com.velrevan.search.local;

import android.os.AsyncTask;

import com.velrevan.search.MenuListAdapter;
import com.velrevan.search.Prefs;
import com.velrevan.search.networkclasses.JSONParser;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class LoadDocProfile extends AsyncTask {
    @Override
    protected Object doInBackground(Object... voids) {
        return fetchDocProfile();
    }

    private static String fetchDocProfile() {
        try {
            JSONParser parser = new JSONParser(VectorApp.getInstance());
            // Mobile defaults to an empty string when no UserMobile preference exists.
            String docUri = LocalList.baseUrl + "isSpVendor.php?mobileno=" + Prefs.getString(VectorApp.getInstance(), "UserMobile", "") + "&source=2&wap=1&spvert=2&native=1&version=" + LocalList.appVersion;
            LocalList.log("DOC URI : " + docUri);
            JSONObject response = new JSONObject(parser.getResponse(docUri).toString());
            if (response.has("results") && response.optJSONObject("results") != null) {
                // When results exists but vendor is null or empty, no branch runs and both
                // preferences keep their earlier values.
                if (response.optJSONObject("results").optJSONObject("vendor") != null && response.optJSONObject("results").optJSONObject("vendor").length() > 0) {
                    if (!response.optJSONObject("results").optJSONObject("vendor").optString("button_url").isEmpty()) {
                        Prefs.putString(VectorApp.getInstance(), "docVendorUri", response.optJSONObject("results").optJSONObject("vendor").optString("button_url"));
                        Prefs.putBoolean(VectorApp.getInstance(), "docVendorPro", Boolean.valueOf(true));
                        MenuListAdapter.updateMenu(VectorApp.getInstance());
                    } else {
                        Prefs.remove(VectorApp.getInstance(), "docVendorUri");
                        Prefs.putBoolean(VectorApp.getInstance(), "docVendorPro", Boolean.valueOf(false));
                    }
                }
            } else {
                Prefs.remove(VectorApp.getInstance(), "docVendorUri");
                Prefs.putBoolean(VectorApp.getInstance(), "docVendorPro", Boolean.valueOf(false));
            }
        } catch (Exception e) {
            Prefs.remove(VectorApp.getInstance(), "docVendorUri");
            Prefs.putBoolean(VectorApp.getInstance(), "docVendorPro", Boolean.valueOf(false));
        }
        return null;
    }
}
