/*
 * Volley error listener for the activity that only reads the error message and discards it, so no
 * feedback is shown.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommonAutoSuggestActivity$28
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$28(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        error.getMessage();
    }
}
