/*
 * Volley error listener for the activity whose callback is empty, so a failed request changes
 * nothing.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommonAutoSuggestActivity$30
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$30(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
    }
}
