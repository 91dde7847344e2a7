package com.velrevan.search.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Singleton that answers whether the device is online. The connected check is
 * ConnectivityChecker's; the other names ask the same question. Kotlin callers read the instance
 * as the field.
 */
public class NetworkUtils {

    public static final NetworkUtils instance = new NetworkUtils();

    private NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        return instance;
    }

    public boolean isConnected(Context context) {
        return ConnectivityChecker.getInstance().isConnected(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public boolean isOnline(Context context) {
        return isConnected(context);
    }

    public boolean isNetworkOnline(Context context) {
        return isConnected(context);
    }

    public boolean isInternetAvailable(Context context) {
        return isConnected(context);
    }

    /** A network that is still connecting counts as well. */
    public boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
