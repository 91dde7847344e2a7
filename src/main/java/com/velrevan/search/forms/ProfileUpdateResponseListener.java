package com.velrevan.search.forms;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.UserProfileAPI;

import org.json.JSONObject;

class ProfileUpdateResponseListener implements Response.Listener<JSONObject> {
    final OtpVerificationPage page;

    ProfileUpdateResponseListener(OtpVerificationPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Dismissed before parsing, so the dialog closes even if the response is malformed.
        this.page.hideProgress();

        try {
            // Without "results", jsonObject is null. The outer catch then skips everything below,
            // and the page stays open.
            JSONObject jsonObject = response.optJSONObject("results");
            String msg = jsonObject.optString("message");

            // Closing the page is posted, so the profile calls below start before the page
            // finishes.
            new Handler(Looper.getMainLooper()).post(new ProfileMessageRunnable(this, msg));

            try {
                if (this.page.getIntent().getStringExtra("productUserEmail") != null && !this.page.getIntent().getStringExtra("productUserEmail").trim().isEmpty()) {
                    new UserProfileAPI(this.page.activity).updateProfileFields(this.page.getIntent().getStringExtra("productUserName"), this.page.getIntent().getStringExtra("productUserMobile"), this.page.getIntent().getStringExtra("productUserEmail"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in the field update also skips the profile reload below.
                return;
            }
            try {
                new UserProfileAPI(this.page.activity).loadProfile(Prefs.getStringOrDefault(this.page.activity, "UserMobile", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }


    }


}
