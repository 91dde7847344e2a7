/*
 * Broadcast receiver that cancels a notification through the NotificationCanceller singleton on
 * every broadcast, whatever the intent's action.
 */
package com.velrevan.search.accountsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrevan.search.util.NotificationCanceller;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationCanceller.getInstance().cancelNotification(context);
		intent.getAction();
	}

}
