package com.velrevan.search.forms;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class ProfileErrorListener implements Response.ErrorListener {
    final OtpVerificationPage page;

    ProfileErrorListener(OtpVerificationPage page) {
        this.page = page;
    }

    /**
     * Only logs. The page stays open and its progress dialog is not dismissed here.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        LocalList.logMessage("Something went Wrong. Please try Later..");
    }
}
