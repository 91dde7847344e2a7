/*
 * Reacts to each change in the menu search box. The clear button is shown while there is text and
 * slides out when the box empties, and filtering is debounced so that Menu.applySearchFilter runs
 * on the UI thread 200 ms after the latest change.
 */
package com.velrevan.search.forms;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velrevan.search.R;

import java.util.Timer;
import java.util.TimerTask;

class SearchTextWatcher implements TextWatcher{
	private Menu menu;
	public SearchTextWatcher(Menu menu) {
		this.menu = menu;
	}
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {

		if(menu.searchBox.getText().toString().length()>0)
		{

			if(menu.clearSearchButton.getVisibility() == View.GONE)
			{
				menu.clearSearchButton.setVisibility(View.VISIBLE);

			}
		}
		else if(menu.searchBox.getText().toString().length()==0)
		{
			Animation anim=AnimationUtils.loadAnimation(menu.getApplicationContext(), R.anim.slide_out_left);
			menu.clearSearchButton.startAnimation(anim);
			menu.clearSearchButton.setVisibility(View.GONE);
		}
		// Restart the delay so filtering runs only after typing pauses
		menu.searchTimer.cancel();
		menu.searchTimer.purge();
		// A cancelled Timer cannot schedule again, so a fresh one is made; keys typed 100 ms apart
		// keep resetting the wait, and the filter runs once, 200 ms after the last key.
		menu.searchTimer = new Timer();
		menu.searchTimer.schedule(new TimerTask() {
			
			// The TimerTask runs on the timer's background thread, so the view work is posted to
			// the UI thread.
			@Override
			public void run() {
				
				((Activity) menu.context).runOnUiThread(new Runnable() {
							
					@Override
					public void run() {
						
						Menu.applySearchFilter(menu);
					}
				});
			}
		}, 200);	
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
