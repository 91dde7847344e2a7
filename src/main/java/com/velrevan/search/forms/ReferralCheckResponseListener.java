package com.velrevan.search.forms;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.velrevan.search.Prefs;

import org.json.JSONObject;

class ReferralCheckResponseListener implements Response.Listener<JSONObject> {
    final OtpVerificationPage page;

    ReferralCheckResponseListener(OtpVerificationPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(JSONObject response) {


        try {

            // Whether or not refermob matches the referral number, referredLink is set true and
            // the server message is shown. That dialog is shown on this callback's thread.
            if (response.length() > 0) {

                JSONObject jsonObject = response;

                // A null extra makes equalsIgnoreCase return false, which leads to the else
                // branch.
                if (jsonObject.optString("refermob") != null && jsonObject.optString("refermob").equalsIgnoreCase(this.page.getIntent().getStringExtra("is_referral_mobile_number"))) {
                    Prefs.putBoolean2(this.page.activity, "referredLink", true);

                    String msg = jsonObject.optString("message");

                    this.page.showReferralDialog(msg);

                } else {
                    String mMobile = "";
                    if (jsonObject.optString("refermob") != null && !jsonObject.optString("refermob").isEmpty() && jsonObject.optString("refermob").length() > 0) {
                        mMobile = jsonObject.optString("refermob");
                    }
                    Prefs.putBoolean2(this.page.activity, "referredLink", true);
                    String msg = jsonObject.optString("message");


                    this.page.showReferralDialog(msg);
                }

            } else {

                // Only an empty response closes the page, and it does so via the main looper.
                new Handler(Looper.getMainLooper()).post(new ReferralEmptyRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
