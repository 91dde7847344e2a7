// Stand-in for the old GCM client library's GCMRegistrar (gcm.jar, never published to a registry):
// the two calls the app makes. No push service runs here, so no registration id is ever issued.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
