package com.velrevan.utility;

import android.content.Context;

import com.velrevan.search.util.ConnectivityChecker;

/**
 * Whether the device has a working network connection right now.
 */
public class InternetConnectionStatus {

    private final Context context;

    public InternetConnectionStatus(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return ConnectivityChecker.getInstance().isConnected(context);
    }
}
