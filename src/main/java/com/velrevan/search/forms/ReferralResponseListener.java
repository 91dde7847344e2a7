package com.velrevan.search.forms;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

class ReferralResponseListener implements Response.Listener<JSONObject> {
    final OtpVerificationPage page;

    ReferralResponseListener(OtpVerificationPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(JSONObject response) {

        try {
            // optString never returns null. A non-empty response without a "message" key
            // yields an empty string, so the fallback runnable is posted.
            if (response.length() <= 0 || response.optString("message") == null || response.optString("message").isEmpty() || response.optString("message").length() <= 0) {


                new Handler(Looper.getMainLooper()).post(new ReferralFallbackRunnable(this));

            } else {

                new Handler(Looper.getMainLooper()).post(new ReferralSuccessRunnable(this, response));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
