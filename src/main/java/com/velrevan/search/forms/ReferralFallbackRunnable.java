package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Intent;

/**
 * Same result as ReferralSuccessRunnable, with an empty message. The caller still receives SUCCESS
 * when the server sent no message.
 */
class ReferralFallbackRunnable implements Runnable {
    final ReferralResponseListener listener;

    ReferralFallbackRunnable(ReferralResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            Intent intent = new Intent();
            intent.putExtra("headerDropdown", "friendReferral");
            intent.putExtra("friendReferral_success_msg", "");
            intent.putExtra("result", "SUCCESS");
            this.listener.page.setResult(Activity.RESULT_OK, intent);
            this.listener.page.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
