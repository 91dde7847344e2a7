/*
 * Reports when horizontal scrolling has come to rest by sampling the scroll offset every 100 ms
 * after startScrollCheck is called. When two consecutive samples are equal the listener is
 * notified once; otherwise the check is posted again.
 */
package com.velrevan.search.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
	
	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnScrollStoppedListener scrollStoppedListener;

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		scrollStoppedListener = listener;
	}

	private int scrollCheckDelay = 100;
	private int lastScrollX;

	private Runnable scrollCheckRunnable = new Runnable() {
		@Override
		public void run() {
			int newScrollX = getScrollX();
			// e.g. samples of 120 then 240 store 240 and check again, while 240 then 240 counts as
			// stopped.
			if (lastScrollX - newScrollX == 0) { // stopped scrolling.
				if (scrollStoppedListener != null) {
					scrollStoppedListener.onScrollStopped();
				}
			} else {
				lastScrollX = getScrollX();
				CustomHorizontalScrollView.this.postDelayed(scrollCheckRunnable, scrollCheckDelay);
			}
		}
	};
	
	/**
	 * Each call posts its own chain of checks.
	 */
	public void startScrollCheck() {
		lastScrollX = getScrollX();
		CustomHorizontalScrollView.this.postDelayed(scrollCheckRunnable, scrollCheckDelay);
	}

	public interface OnScrollStoppedListener {

		void onScrollStopped();
	}
}
