/*
 * Declares a link receiver that keeps a fixed list of four path prefixes; its onReceive leaves
 * each received intent untouched.
 */
package com.velrevan.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class VectorUniversalLinkReceiver extends BroadcastReceiver {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    private static final List<String> validPathPrefixes = Arrays.asList("/beta/", "/develop/", "/app/", "/staging/");

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
