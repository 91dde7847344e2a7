package com.velrevan.search.util;

import android.content.Context;

/**
 * The older name of NetworkUtils: its instance is NetworkUtils' one.
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    public static NetworkUtils getInstance() {
        return NetworkUtils.getInstance();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.getInstance().isNetworkAvailable(context);
    }
}
