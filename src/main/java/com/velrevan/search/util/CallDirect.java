package com.velrevan.search.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened by LeadsTracker when the app may not place a call itself (no call-phone permission):
 * hands the "phonenumber" extra to the phone's dialer and closes.
 */
public class CallDirect extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("phonenumber");
        try {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(dial);
        } catch (Exception e) {
        }
        finish();
    }
}
