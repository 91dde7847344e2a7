// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry serves: a plain
// service whose callbacks a subclass overrides; nothing delivers push messages to it here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
