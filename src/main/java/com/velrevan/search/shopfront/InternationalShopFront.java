/*
 * Shows a static international storefront layout whose back button closes the screen; the screen
 * also closes itself when an "app_finish" broadcast arrives while its receiver is registered.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.velrevan.search.R;

public class InternationalShopFront extends Activity {
	
	
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_sf_layout);
		context =this;
		View backbutton = findViewById(R.id.back_button);
		backbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InternationalShopFront.this.finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		try {
			context.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			context.registerReceiver(finishReceiver, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
