// Stand-in for the Facebook SDK's FacebookSdk, which no registry serves: only the member that the
// app's code calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
