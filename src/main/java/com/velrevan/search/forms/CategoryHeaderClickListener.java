/*
 * Toggles a menu category's item table when its header is tapped, using the container layout in
 * which category i has its header at child 2i and its table at 2i + 1. It hides the soft keyboard
 * and counts the open tables to choose between opening just this category and a plain toggle,
 * keeping the arrow icons in step. It then scrolls to the tapped header after the next layout
 * pass, unless a search has cleared the scroll flag in the meantime.
 */
package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

class CategoryHeaderClickListener implements View.OnClickListener{
	private Menu menu;
	/**
	 * Child index of the header, equal to 2 × position; viewId + 1 is the index of that category's
	 * table.
	 */
	final int viewId;
	final int position;

	public CategoryHeaderClickListener(Menu menu, int viewId, int position) {
		this.menu = menu;
		this.viewId = viewId;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		try {
			// Keyboard hiding is posted to the main looper, and any failure, such as no view
			// holding focus, is printed while the toggle still runs.
			InputMethodManager imm = (InputMethodManager) menu.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

							@Override
							public void run() {

								try {
									InputMethodManager imm = (InputMethodManager) menu.context
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											((Activity) menu.context)
													.getCurrentFocus()
													.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						});
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		menu.scrollToCategory = true;
		final int tempViewId = viewId+1;
		menu.searchBox.clearFocus();
		int flag = 0;
		// Counts open tables by visiting header indices 0, 2, …, 2n-2.
		for(int index = 0; index <= ((menu.menuCategories.length()*2)-2);index += 2)
		{
			if(menu.categoryContainer.getChildAt(index+1).getVisibility() == View.VISIBLE)
			{
				flag++;
			}
		}
		// With several tables open, tapping a closed category collapses all of them and opens only
		// that one, while tapping an open one closes just it.
		if(flag>1)
		{
			for(int index = 0; index <= ((menu.menuCategories.length()*2)-2);index += 2)
			{
				if(index == viewId)
				{
					if(menu.categoryContainer.getChildAt(tempViewId).getVisibility() == View.GONE)
					{
						for(int idx = 0; idx <= ((menu.menuCategories.length()*2)-2);idx += 2)
						{
							menu.categoryContainer.getChildAt(idx+1).setVisibility(View.GONE);
							menu.arrowImages[idx/2].setBackgroundResource(R.drawable.close_arrow);
						}
						menu.categoryContainer.getChildAt(tempViewId).setVisibility(View.VISIBLE);
						menu.arrowImages[index/2].setBackgroundResource(R.drawable.open_arrow);
					}
					else
					{
						menu.categoryContainer.getChildAt(tempViewId).setVisibility(View.GONE);
						menu.arrowImages[index/2].setBackgroundResource(R.drawable.close_arrow);
					}
				}
			}
		}
		else
		{
			// Otherwise the tapped category toggles and every other table closes; for position 2,
			// viewId 4 toggles child 5 and arrowImages[2].
			for(int index = 0; index <= ((menu.menuCategories.length()*2)-2);index += 2)
			{
				if(index == viewId)
				{
					if(menu.categoryContainer.getChildAt(tempViewId).getVisibility() == View.GONE)
					{
						menu.categoryContainer.getChildAt(tempViewId).setVisibility(View.VISIBLE);
						LinearLayout headerlayout = (LinearLayout) menu.categoryContainer.getChildAt(tempViewId);
						menu.arrowImages[index/2].setBackgroundResource(R.drawable.open_arrow);
						headerlayout.setFocusable(true);
						headerlayout.setFocusableInTouchMode(true);
						headerlayout.requestFocus();
					}
					else
					{
						menu.categoryContainer.getChildAt(tempViewId).setVisibility(View.GONE);
						menu.arrowImages[index/2].setBackgroundResource(R.drawable.close_arrow);
					}
				}
				else
				{
					menu.categoryContainer.getChildAt(index+1).setVisibility(View.GONE);
					menu.arrowImages[index/2].setBackgroundResource(R.drawable.close_arrow);
				}
			}
		}
		// Waits for the next layout pass so the new visibility has been measured; the listener
		// removes itself, so it fires once per tap.
		menu.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				menu.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (menu.scrollToCategory) {
					LocalList.scrollToView(
							menu.categoryLayouts[position],
							menu.scrollView, menu.scrollView);
				}
			}
		});
	}
}
