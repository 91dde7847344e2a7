/*
 * Volley error listener for the activity that ignores failures entirely, so the user sees no
 * message.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommonAutoSuggestActivity$16
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$16(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {

    }



}
