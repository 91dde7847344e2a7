package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Intent;

/**
 * Returns RESULT_OK with an empty "result" and the server message, then closes the page. It runs
 * on the main looper.
 */
class ProfileMessageRunnable implements Runnable {
    final ProfileUpdateResponseListener listener;
    final String message;

    ProfileMessageRunnable(ProfileUpdateResponseListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {

        Intent intent = new Intent();
        intent.putExtra("result", "");
        intent.putExtra("message", this.message);
        this.listener.page.setResult(Activity.RESULT_OK, intent);
        this.listener.page.finish();

    }
}
