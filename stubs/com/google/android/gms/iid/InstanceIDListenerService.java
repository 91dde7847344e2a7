// Stand-in for Play services' InstanceIDListenerService (play-services-iid, the old instance-id
// client, not served here): a plain service whose token-refresh callback a subclass overrides;
// nothing refreshes tokens here, so the callback is never called.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
