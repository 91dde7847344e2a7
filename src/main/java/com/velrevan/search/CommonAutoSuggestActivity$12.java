/*
 * Volley success listener that passes the JSON response unchanged to the activity through
 * CommonAutoSuggestActivity.access$9900.
 */
package com.velrevan.search;

import com.android.volley.Response;

import org.json.JSONObject;

class CommonAutoSuggestActivity$12
        implements Response.Listener<JSONObject>
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$12(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onResponse(JSONObject response)
    {
        JSONObject localJSONObject = response;
        CommonAutoSuggestActivity.access$9900(this.activity, localJSONObject);
    }
}
