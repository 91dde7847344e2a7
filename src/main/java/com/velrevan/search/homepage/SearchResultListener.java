/*
 * Handles the drilldown response for a search. When the results array holds exactly one entry, it
 * stores that entry as the cached city, search text and docid, then requests the listing and hands
 * the reply to ShopFrontResponseListener. Any other response opens the shop search filter or shop
 * result screen instead. All inputs are fixed in the constructor, and ShopFrontResponseListener
 * reads them back through its reference to this object.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.PrefUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultListener implements Response.Listener<JSONObject> {
    /**
     * asFlag, enFlag and enId go both to the launched screens, as strings, and into the asflg,
     * enflg and enid URL parameters.
     */
    final int val$asFlag;
    final Activity val$context;
    final int val$enFlag;
    final String val$enId;
    final JSONObject val$jsonObject;
    final String val$lCategoryName;
    final String val$pageLabel;
    final Dialog val$prgDialog;
    final RetryPolicy val$retryPolicy;
    final String val$searchText;

    SearchResultListener(Dialog dialog, int asFlag, int enFlag, String enId, Activity activity, JSONObject jsonObject, RetryPolicy retryPolicy, String searchText, String categoryName, String pageLabel) {
        this.val$prgDialog = dialog;
        this.val$asFlag = asFlag;
        this.val$enFlag = enFlag;
        this.val$enId = enId;
        this.val$context = activity;
        this.val$jsonObject = jsonObject;
        this.val$retryPolicy = retryPolicy;
        this.val$searchText = searchText;
        this.val$lCategoryName = categoryName;
        this.val$pageLabel = pageLabel;
    }

    @Override
    public void onResponse(JSONObject jDrilldownResponse) {
        String location;
        try {
            // Null when the caller shows no progress dialog; it is dismissed before either branch
            // runs.
            if (this.val$prgDialog != null) {
                this.val$prgDialog.dismiss();
            }
            // Negated test: a missing results key, a non-array value, or an array of 0 or 2+
            // entries all take this branch. For example, a results array of length 3 opens a
            // result screen.
            if (!(jDrilldownResponse.has("results") && (jDrilldownResponse.get("results") instanceof JSONArray) && jDrilldownResponse.optJSONArray("results").length() == 1)) {
                LogUtil.logInfoFor(VectorApp.getInstance(), "loadShopResultPage() called ->startShowModelActivity:", true);
                try {
                    // freetextsearch true opens the filter screen; absent or false opens the plain
                    // result screen.
                    if (this.val$jsonObject.optBoolean("freetextsearch", false)) {
                        HomepageUtils.launchShopSearchFilter(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$jsonObject.optString("from_page", ""), this.val$context);
                    } else {
                        HomepageUtils.launchShopResult(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$context, "", "", this.val$jsonObject.optString("from_page", ""));
                    }
                } catch (Exception e) {
                    // If the first launch throws, fall back to the plain result screen whatever
                    // freetextsearch says.
                    HomepageUtils.launchShopResult(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$context, "", "", this.val$jsonObject.optString("from_page", ""));
                }
            } else {
                // Exactly one match: store it as the current search and load its listing directly
                try {
                    // The first entry's pid is kept in the shared HomepageUtils.cachedCity, which
                    // ShopFrontResponseListener later passes to MobileVerifier.
                    HomepageUtils.cachedCity = jDrilldownResponse.getJSONArray("results").optJSONObject(0).optString("pid");
                    location = jDrilldownResponse.getJSONArray("results").optJSONObject(0).optString("pdisp");
                    PrefUtil.putString2(VectorApp.getInstance(), "search", location);
                    PrefUtil.putString2(VectorApp.getInstance(), "showSearch", location);
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_area", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area"));
                    // catid is read from the top level of the response, not from the result entry;
                    // getString throws when it is missing, which lands in the catch below.
                    PrefUtil.putString2(VectorApp.getInstance(), "docid", jDrilldownResponse.getString("catid"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // On failure docid is blanked so the URL below is still built and sent, with
                    // an empty docid; writes that succeeded earlier in the try remain.
                    PrefUtil.putString2(VectorApp.getInstance(), "docid", "");
                }
                // Values come from preferences just written above, so search and docid reflect the
                // single match. City, search and area are URI-encoded, while the other values are
                // appended as they are.
                StringBuilder url = new StringBuilder().append("https://win.localsearch.example/01march2023/").append("searchziva.php").append("?city=").append(Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))).append("&version=1309").append("&state=&case=").append(PrefUtil.getString2(VectorApp.getInstance(), "case")).append("&stype=").append(PrefUtil.getString2(VectorApp.getInstance(), "stype")).append("&search=").append(Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "search"))).append("&docid=").append(PrefUtil.getString2(VectorApp.getInstance(), "docid")).append("&lat=&long=&max=20&pg_no=1&basedon=&nearme=").append("&area=").append(Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area"))).append(HomepageUtils.buildRandomQuery(VectorApp.getInstance())).append("&udid=").append(PrefUtil.getStringDefault(VectorApp.getInstance(), "Udid", "")).append("&asflg=").append(this.val$asFlag).append("&enflg=").append(this.val$enFlag).append("&enid=").append(this.val$enId).append(AppHelper.allParams);
                try {
                    // Method 0 is a GET with no body; success goes to ShopFrontResponseListener,
                    // which reads this object's fields.
                    Request<JSONObject> jsonRequest = new JsonObjectRequest(0, url.toString(), null, new ShopFrontResponseListener(this), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A failed request only shows the no-internet toast; no screen is
                            // opened.
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_no_internet));
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // Replaces Volley's default headers with the map from
                            // HomepageUtils.getHeaderData.
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    // Uses the retry policy supplied by the constructor's caller.
                    jsonRequest.setRetryPolicy(this.val$retryPolicy);
                    // Enqueuing returns at once; the reply arrives later through the listeners
                    // above.
                    VectorApp.getInstance().getRequestQueue().add(jsonRequest);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            // Any unexpected error in the outer flow, such as the dismiss or results lookup
            // throwing, falls back to launching a result screen, as the multi-result branch does.
            e4.printStackTrace();
            LogUtil.logInfoFor(VectorApp.getInstance(), "loadShopResultPage() called ->startShowModelActivity:exception", true);
            try {
                if (this.val$jsonObject.optBoolean("freetextsearch", false)) {
                    HomepageUtils.launchShopSearchFilter(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$jsonObject.optString("from_page", ""), this.val$context);
                    // Returning keeps the plain result launch below from also running after a
                    // successful filter launch.
                    return;
                }
                HomepageUtils.launchShopResult(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$context, "", "", this.val$jsonObject.optString("from_page", ""));
            } catch (Exception e5) {
                // Last fallback when the launch above throws; an exception from this call escapes
                // onResponse.
                HomepageUtils.launchShopResult(this.val$searchText, this.val$lCategoryName, "spcall", "shopfront", String.valueOf(this.val$asFlag), String.valueOf(this.val$enFlag), this.val$enId, this.val$pageLabel, false, this.val$context, "", "", this.val$jsonObject.optString("from_page", ""));
            }
        }
    }
}
