/*
 * Handles the location-detection response by comparing the detected country with the stored
 * "runningcountry". A match calls access$10000, a different non-empty code offers a country change
 * through GpsCrossCountryAlert, and an empty code or null response shows a "Could not detect"
 * alert.
 */
package com.velrevan.search;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.GpsCrossCountryAlert;
import com.velrevan.search.utils.JdAlert;

import org.json.JSONObject;

class CommonAutoSuggestActivity$15
        implements Response.Listener<JSONObject>
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$15(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onResponse(JSONObject response)
    {
        JSONObject localJSONObject1 = response;
        // Dismissed before any checks, so the dialog closes on every outcome, including a null
        // response.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        Log.d("Alex", "Testing jObj=" + localJSONObject1);
        if (localJSONObject1 != null) {
            try
            {
                Log.d("Alex",
                        "Testing geo_country_code=" + localJSONObject1.optString("geo_country_code"));
                GpsCrossCountryAlert localGpsCrossCountryAlert;
                Activity localActivity;
                // optString returns "" for a missing key, so the non-null test always passes and
                // the length test does the filtering. Both sides are trimmed and lowercased: a
                // code of "IN " and a stored "in" match.
                if ((localJSONObject1.optString("geo_country_code") != null) && (localJSONObject1.optString("geo_country_code").trim().length() > 0) && (localJSONObject1.optString("geo_country_code").trim().toLowerCase().equalsIgnoreCase(Prefs.getDecryptedString(this.activity.hostActivity, "runningcountry").toLowerCase())))
                {
                    CommonAutoSuggestActivity.access$10000(this.activity);
                    return;
                }
                if ((localJSONObject1.optString("geo_country_code") != null) && (localJSONObject1.optString("geo_country_code").trim().length() > 0) && (!localJSONObject1.optString("geo_country_code").trim().toLowerCase().equalsIgnoreCase(Prefs.getDecryptedString(this.activity.hostActivity, "runningcountry").toLowerCase())))
                {
                    Log.d("Alex", "Testing else condition=" + localJSONObject1.optString("geo_country_code"));
                    localGpsCrossCountryAlert = new GpsCrossCountryAlert(this.activity.hostActivity, this.activity);
                    localActivity = this.activity.hostActivity;
                    this.activity.searchEditText.getText().toString();
                    // The code is passed trimmed and lowercased, so the alert gets the same form
                    // that was compared.
                    localGpsCrossCountryAlert.showCountryAlert("Your detected country is different would you like to change it ?", localActivity, localJSONObject1.optString("geo_country_code").trim().toLowerCase());
                    return;
                }
                Log.d("Alex", "alLocNotFound called");
                new JdAlert().showAlert("Could not detect your location!", this.activity.hostActivity);
                return;

            }
            catch (Exception localException)
            {
                // Any exception here ends the callback with only a stack trace; no alert is shown.
                localException.printStackTrace();
                return;
            }
        }
        LocalList.logMessage("Sam here 1235667767667688678777997");
        new JdAlert().showAlert("Could not detect your location!", this.activity.hostActivity);
    }
}
