/*
 * Turns a battery-status broadcast into a percentage and stores it on the app instance through
 * updateBatteryLevel. It then rebroadcasts the value as a string extra, with a true flag, under
 * the "installreceoverintent" action.
 */
package com.velrevan.search.social.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;

public class BatteryBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// The float cast avoids integer division: level 45 on scale 100 gives 0.45, times 100 is
		// 45.0.
		float batteryPct = (level / (float) scale) * 100;

		updateBatteryLevel(batteryPct);
		Intent installintent = new Intent("installreceoverintent");
		installintent.putExtra(PrefKeys.batteryLevelKey,true);
		installintent.putExtra(PrefKeys.batteryLevelValueKey,batteryPct+"");
		context.sendBroadcast(installintent);

	}

	public void updateBatteryLevel(float level) {
		VectorApp.getInstance().setBatteryLevel(level);
	}
}
