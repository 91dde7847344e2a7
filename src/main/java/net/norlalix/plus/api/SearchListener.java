/*
 * Debounces typing in a search box. Each edit records its time, and a timer task 500 ms later lets
 * filtering proceed only if no newer edit has arrived. The text is then handed to the activity
 * adapter's filter on the Handler's thread. Empty text detaches the adapter from the list.
 */
package net.norlalix.plus.api;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ListView;

import com.velrevan.search.utils.WidgetActivityMap;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.norlalix.map.Constants;
import net.norlalix.plus.views.controls.AutoCompleteAdapter;

public class SearchListener implements TextWatcher {


	private ListView listView;
	private AutoCompleteAdapter adapter;
	private WidgetActivityMap activity;
	private Timer timer;
	/**
	 * Time of the latest edit. beforeTextChanged sets it before onTextChanged schedules a task, so
	 * it is set whenever a task runs.
	 */
	private Date getstuff;
	private Handler handler;
	public SearchListener(WidgetActivityMap activity, ListView listView,
			AutoCompleteAdapter adapter) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		// Daemon timer, so its thread does not keep the process alive.
		timer = new Timer(true);
	    getstuff = null;
		// Bound to the thread that constructs the listener; filtering is posted back to that
		// thread.
		handler = new Handler();

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		getstuff = new java.util.Date();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			listView.setAdapter(null);
		}
		if (s.length() > 0) {
			timer.schedule(new TimerTask2(s), 500);
			listView.setAdapter(adapter);
		}

	}

	class TimerTask2 extends TimerTask {
		CharSequence s;

		public TimerTask2(CharSequence s) {
			this.s = s;
		}

		public void run() {
			// Example: edits at 0 ms and 300 ms schedule tasks at 500 and 800. The first sees 300
			// + 500 = 800 > 500 and cancels; the second sees 800 <= 800 and filters.
			java.util.Date now = new java.util.Date();
			long nowDouble = now.getTime();
			long dbdouble = getstuff.getTime();
			dbdouble += 500;

			// only filter once no further edit happened within the delay
			if (dbdouble <= nowDouble) {
				handler.postDelayed(new TimerTask1(s), 1);

			} else {
				Log.d("JUSTDIAL MAP ",
						"Canceled");
			}

		}
	}


	class TimerTask1 implements Runnable {
		CharSequence s;

		public TimerTask1(CharSequence s) {
			this.s = s;
		}

		public void run() {
			// Preset placeholder texts are not filtered; filtering uses activity.adapter, not the
			// adapter field.
			if (!s.toString().equals(Constants.presetLocationText) && !s.toString().equals(Constants.presetSearchText)) {
				activity.adapter.getFilter().filter(s);
			}

		}
	}

}
