package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Intent;

/**
 * Returns RESULT_OK with result "SUCCESS" and no message, then closes the page.
 */
class ReferralEmptyRunnable implements Runnable {
    final ReferralCheckResponseListener listener;

    ReferralEmptyRunnable(ReferralCheckResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        Intent intent = new Intent();
        intent.putExtra("result", "SUCCESS");
        this.listener.page.setResult(Activity.RESULT_OK, intent);
        this.listener.page.finish();

    }

}
