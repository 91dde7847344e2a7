// Stand-in for Play services' GcmListenerService (play-services-gcm, not served here): a plain
// service whose message callback a subclass overrides; nothing delivers push messages to it here.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
