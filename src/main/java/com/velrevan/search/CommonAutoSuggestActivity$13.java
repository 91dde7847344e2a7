/*
 * Volley error listener for the activity whose callback does nothing, so a failed request gives
 * the user no feedback.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommonAutoSuggestActivity$13
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$13(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
    }
}
