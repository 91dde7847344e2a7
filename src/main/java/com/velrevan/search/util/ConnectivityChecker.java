/*
 * Lazily created singleton that reports whether the device has a connected active network, asking
 * ConnectivityManager afresh on every call.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    private static ConnectivityChecker instance;

    private static boolean connected = false;

    private ConnectivityChecker() {
    }

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized ConnectivityChecker getInstance() {
        if (instance == null) {
            instance = new ConnectivityChecker();
        }
        return instance;
    }

    public boolean isConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; the answer is also stored in the static
        // field.
        connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return connected;
    }
}
