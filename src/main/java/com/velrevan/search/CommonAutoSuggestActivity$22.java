/*
 * Volley error listener for the activity that shows a "Something went wrong" toast and nothing
 * else.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class CommonAutoSuggestActivity$22
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$22(CommonAutoSuggestActivity CommonAutoSuggestActivity) {
        this.activity = CommonAutoSuggestActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        LocalList.showToast(this.activity.context, "Something went wrong");
    }
}
