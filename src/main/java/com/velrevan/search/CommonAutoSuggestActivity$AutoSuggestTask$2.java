/*
 * Error listener for AutoSuggestTask requests. It cancels the activity's progress dialog when one
 * exists, then shows a "Something went wrong" toast.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class CommonAutoSuggestActivity$AutoSuggestTask$2
        implements Response.ErrorListener
{
    final CommonAutoSuggestActivity.AutoSuggestTask task;

    CommonAutoSuggestActivity$AutoSuggestTask$2(CommonAutoSuggestActivity.AutoSuggestTask AutoSuggestTask) {
        this.task = AutoSuggestTask;
    }

    @Override
    public final void onErrorResponse(VolleyError localVolleyError)
    {
        // The null check lets this run even before any progress dialog has been created.
        if (this.task.activity.progressDialog != null) {
            this.task.activity.progressDialog.cancel();
        }

        LocalList.showToast(this.task.activity, "Something went wrong");
    }
}
