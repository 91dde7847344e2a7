/*
 * Error listener for the search request built in CommonAutoSuggestActivity$21; it only shows a
 * "Something went wrong" toast.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class CommonAutoSuggestActivity$21$2
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity$21 parentListener;

    CommonAutoSuggestActivity$21$2(CommonAutoSuggestActivity$21 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        LocalList.showToast(this.parentListener.activity.context ,  "Something went wrong");
    }
}
