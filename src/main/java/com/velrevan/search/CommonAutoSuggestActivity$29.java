/*
 * Applies a chosen area once its country settings arrive. The first object of the response goes to
 * ApiConstants.updateCountryUrlParams, keyed by the area's mobiCode, and then applySelectedArea
 * runs.
 */
package com.velrevan.search;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class CommonAutoSuggestActivity$29
        implements Response.Listener<JSONArray>
{
    final CommonAutoSuggestActivity activity;
    final GlobalAreaModel areaModel;

    CommonAutoSuggestActivity$29(CommonAutoSuggestActivity CommonAutoSuggestActivity, GlobalAreaModel areaModel) {
        this.activity = CommonAutoSuggestActivity;
        this.areaModel = areaModel;
    }

    @Override
    public final void onResponse(JSONArray response)
    {
        JSONArray localJSONArray1 = response;
        try {
            // Read before the emptiness check; a null response throws here and is caught, so
            // nothing is applied.
            JSONObject localJSONObject = localJSONArray1.optJSONObject(0);
            if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
                ApiConstants.updateCountryUrlParams(activity.getApplicationContext(), this.areaModel.mobiCode, localJSONObject);
                // Runs even when updateCountryUrlParams stored nothing because a field was empty.
                this.activity.applySelectedArea(this.areaModel);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
