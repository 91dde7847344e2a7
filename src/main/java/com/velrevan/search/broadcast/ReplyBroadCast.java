/*
 * Broadcast receiver that reads each received intent's data as a string.
 */
package com.velrevan.search.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReplyBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Null when the intent carries no data URI.
        String pkg = intent.getDataString();

    }
}
