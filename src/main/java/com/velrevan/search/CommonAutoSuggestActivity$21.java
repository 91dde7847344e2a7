/*
 * Handles a lookup response for a typed search. When it holds exactly one result, the code saves
 * that result's id and display text, then sends a follow-up search request whose responses go to
 * CommonAutoSuggestActivity$21$1 and $21$2. Otherwise it falls back to access$6600 with the
 * captured category name, id, search text and source tag.
 */
package com.velrevan.search;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.local.LocalList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommonAutoSuggestActivity$21
        implements Response.Listener<JSONObject>
{
    final CommonAutoSuggestActivity activity;
    final String searchText;
    final String catName;
    final String catId;
    final String sourceTag;

    CommonAutoSuggestActivity$21(CommonAutoSuggestActivity CommonAutoSuggestActivity, String searchText, String catName, String catId, String sourceTag) {
        activity = CommonAutoSuggestActivity;
        this.searchText = searchText;
        this.catName = catName;
        this.catId = catId;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject localJSONObject1 = response;
        try {
            // The single-result path needs "results" to be an array of exactly one element. A
            // missing key, a non-array value, zero results or three results all go to the fallback
            // below.
            if ((localJSONObject1.has("results")) && ((localJSONObject1.get("results") instanceof JSONArray)) && (localJSONObject1.optJSONArray("results").length() == 1)) {
                try {
                    CommonAutoSuggestActivity localAutoSuggestActivity1 = this.activity;
                    JSONObject localJSONObject2 = localJSONObject1.getJSONArray("results").optJSONObject(0);
                    // entityId is assigned first, so it keeps the new pid even if a later step in
                    // this block throws.
                    localAutoSuggestActivity1.entityId = localJSONObject2.optString("pid");
                    Prefs.putString2(this.activity.hostActivity, "search", localJSONObject1.getJSONArray("results").optJSONObject(0).optString("pdisp"));
                    Prefs.putString2(this.activity.hostActivity, "showSearch", localJSONObject1.getJSONArray("results").optJSONObject(0).optString("pdisp"));
                    Prefs.putString2(this.activity.hostActivity, Prefs.area, Prefs.getDecryptedString(this.activity.hostActivity, Prefs.area));
                    // docid comes from the top-level "catid", not from the result entry. A missing
                    // key throws, and the catch resets docid to "" so the request below still gets
                    // built.
                    Prefs.putString2(this.activity.context, "docid", localJSONObject1.getString("catid"));
                }
                catch (Exception localException1) {
                    localException1.printStackTrace();
                    Prefs.putString2(this.activity.context, "docid", "");
                }

                StringBuilder localStringBuilder = new StringBuilder();
                // apiPathRead is the value setCountryUrlParams loaded. For countries other than
                // India it already carries the base URL, so the searchz path is simply appended.
                localStringBuilder.append(LocalList.apiPathRead).append(this.activity.getResources().getString(R.string.searchz));
                // Only city, search and area are Uri-encoded. The other stored values are appended
                // as they are.
                localStringBuilder.append("?city=").append(Uri.encode(Prefs.getDecryptedString(this.activity.context, Prefs.searchCity)));
                localStringBuilder.append("&state=");
                localStringBuilder.append("&case=").append(Prefs.getDecryptedString(this.activity.context, "case"));
                localStringBuilder.append("&stype=").append(Prefs.getDecryptedString(this.activity.context, "stype"));
                localStringBuilder.append("&search=").append(Uri.encode(Prefs.getDecryptedString(this.activity.context, "search")));
                localStringBuilder.append("&docid=").append(Prefs.getDecryptedString(this.activity.context, "docid"));
                localStringBuilder.append("&lat=").append("");
                localStringBuilder.append("&long=").append("");
                localStringBuilder.append("&max=20");
                localStringBuilder.append("&pg_no=1");
                localStringBuilder.append("&basedon=");
                localStringBuilder.append("&nearme=");
                localStringBuilder.append("&area=").append(Uri.encode(Prefs.getDecryptedString(this.activity.context, Prefs.area)));
                localStringBuilder.append("&rnd1=0.53161");
                localStringBuilder.append("&rnd2=0.13827");
                localStringBuilder.append("&rnd3=0.96691");
                localStringBuilder.append("&login_mobile=").append(Prefs.getDecryptedString(this.activity.hostActivity, "UserMobile"));
                localStringBuilder.append("&udid=").append(Prefs.getStringOrDefault(this.activity.context, "Udid", ""));
                localStringBuilder.append("&asflg=").append(this.activity.asFlag);
                localStringBuilder.append("&enflg=").append(this.activity.enFlag);
                localStringBuilder.append("&enid=").append(this.activity.entityId);
                // LocalList.commonQueryParams is appended last, after all the fixed parameters.
                localStringBuilder.append(LocalList.commonQueryParams);


                try {
                    // Only building and queuing the request is covered by this try. An exception
                    // here just logs and returns, without the fallback.
                    Request localJsonObjectRequest = new JsonObjectRequest(localStringBuilder.toString(), new CommonAutoSuggestActivity$21$1(this), new CommonAutoSuggestActivity$21$2(this));
                    localJsonObjectRequest.setRetryPolicy(this.activity.retryPolicy);
                    this.activity.requestQueue.add(localJsonObjectRequest);
                    return;
                } catch (Exception localException2) {
                    localException2.printStackTrace();
                    return;
                }
            }

            CommonAutoSuggestActivity.access$6600(this.activity, catName, catId, "spcall", "shopfront", searchText, sourceTag, activity.entityId, false);

        } catch (Exception localException3) {
            localException3.printStackTrace();
            // An exception in the checks or while building the URL sends the user to the same
            // fallback as the non-single-result case.
            CommonAutoSuggestActivity.access$6600(this.activity, catName, catId, "spcall", "shopfront", searchText, sourceTag, activity.entityId, false);
        }
    }
}
