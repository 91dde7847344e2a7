/*
 * Handles a Volley JSON response that carries a detected country code and compares it with the
 * country stored under "runningcountry" in Prefs. A matching code makes the enclosing
 * ResultPageFragment request location. A non-empty code that differs opens a GpsCrossCountryAlert
 * with the lowercased code. A blank code shows a "could not detect" alert. Each branch, including
 * the exception path, first dismisses the fragment's progressDialog if it is still showing.
 */
package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.GpsCrossCountryAlert;
import com.velrevan.search.utils.JdAlert;

import org.json.JSONObject;

class ResultPageFragment$12 implements Response.Listener {
    final ResultPageFragment this$0;

    ResultPageFragment$12(ResultPageFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        LocalList.logMessage(result.toString());
        if (result != null) {
            try {
                LocalList.logMessage("data country api Object: " + result);
                // Both sides are lowercased and the response code is also trimmed before
                // equalsIgnoreCase, so a response code of "IN " matches a stored "in". A blank
                // code fails the length check in both conditions and so reaches the final else.
                if ((result.optString("geo_country_code") != null)
                        && (result.optString("geo_country_code")
                        .toString().trim().length() > 0)
                        && (result.getString("geo_country_code").toString().trim().toLowerCase()
                        .equalsIgnoreCase(Prefs.getDecryptedString(this.this$0.activity,
                                "runningcountry").toLowerCase()))) {
                    if (this.this$0.progressDialog.isShowing()) {
                        this.this$0.progressDialog.dismiss();
                    }
                    this.this$0.requestLocation();
                } else if ((result.optString("geo_country_code") != null)
                        && (result.optString("geo_country_code")
                        .toString().trim().length() > 0)
                        && (!result.getString("geo_country_code").toString()
                        .trim().toLowerCase()
                        .equalsIgnoreCase(Prefs.getDecryptedString(this.this$0.activity,
                                "runningcountry").toLowerCase()))) {
                    if (this.this$0.progressDialog.isShowing()) {
                        this.this$0.progressDialog.dismiss();
                    }
                    GpsCrossCountryAlert alert = new GpsCrossCountryAlert(this.this$0.activity, this.this$0);
                    // The code passed on here is lowercased but not trimmed, unlike the one used
                    // in the comparison.
                    alert.showCountryAlert("Your detected country is different would you like to change it ?",
                            this.this$0.activity, result.getString("geo_country_code").toLowerCase());
                } else {
                    if (this.this$0.progressDialog.isShowing()) {
                        this.this$0.progressDialog.dismiss();
                    }
                    new JdAlert().showAlert("Could not detect your location!",
                            this.this$0.activity);
                }
            } catch (Exception e) {
                // A failure such as getString throwing JSONException only dismisses the dialog and
                // prints the trace, so no alert is shown in that case.
                if (this.this$0.progressDialog.isShowing()) {
                    this.this$0.progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            new JdAlert().showAlert("Could not detect your location!",
                    this.this$0.activity);
        }
    }
}
