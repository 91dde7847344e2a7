package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Runs on the main looper. It returns RESULT_OK (-1) with the server message to the caller and
 * closes the page.
 */
class ReferralSuccessRunnable implements Runnable {
    final ReferralResponseListener listener;
    final JSONObject response;

    ReferralSuccessRunnable(ReferralResponseListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {

        try {
            Intent intent = new Intent();
            intent.putExtra("headerDropdown", "friendReferral");
            intent.putExtra("friendReferral_success_msg", this.response.getString("message"));
            intent.putExtra("result", "SUCCESS");
            this.listener.page.setResult(Activity.RESULT_OK, intent);
            this.listener.page.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
