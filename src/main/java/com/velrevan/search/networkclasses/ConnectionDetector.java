/*
 * Keeps one process-wide flag saying whether the device has an active network that is connected or
 * connecting. initConnectionState sets the flag once from ConnectivityManager. The inner
 * NetworkReceiver sets it again each time it receives a broadcast, and callers read it through
 * isConnected. The flag is static, so every caller sees the same value whether or not getInstance
 * has been called.
 */
package com.velrevan.search.networkclasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionDetector {

    private static ConnectionDetector instance = null;
    /**
     * Starts false, so isConnected reports no network until initConnectionState or a receiver
     * broadcast has run.
     */
    private static boolean connected = false;

    private ConnectionDetector() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * create an instance.
     */
    public static synchronized ConnectionDetector getInstance() {
        if (instance == null) {
            instance = new ConnectionDetector();
        }
        return instance;
    }

    public static void initConnectionState(Context context){
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as disconnected, and a network that is still connecting
        // counts as connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        connected= isConnected;
        Log.d(ConnectionDetector.class.getSimpleName(), "Init received connection as"+connected);
    }

    public static void setConnected(boolean connected) {
        ConnectionDetector.connected = connected;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * NetworkReceiver is an inner (non-static) class, so creating one needs an enclosing
     * ConnectionDetector instance.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            // The returned instance is discarded; the call only makes sure the singleton exists
            // before the static flag is written.
            ConnectionDetector.getInstance();
            ConnectionDetector.setConnected(isConnected);
            Log.d(ConnectionDetector.class.getSimpleName(), "NetworkBR received connection as"+isConnected);
        }
    }
}
