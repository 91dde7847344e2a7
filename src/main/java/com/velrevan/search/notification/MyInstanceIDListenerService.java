package com.velrevan.search.notification;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called when the InstanceID token is refreshed; restarts the registration service.
     */
    @Override
    public final void onTokenRefresh() {
    	Log.e("Alex" , "Notification Debug onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
