/*
 * Shows tab titles from TabInfo entries and keeps them in step with a ViewPager. The row whose
 * position equals the pager's current item gets the selected style: textColor01, a semibold font
 * and a visible indicator. All other rows get textColor07 and the regular font. Clicking a row
 * logs an analytics event, moves the pager to that position and rebinds every row, so the old
 * selection loses its styling.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity activity;
	private ArrayList<TabInfo> tabs;
	/**
	 * The pager decides which tab is selected: onBindViewHolder compares each position with its
	 * current item.
	 */
	private ViewPager viewPager;

	public TabAdapter(FragmentActivity activity, ArrayList<TabInfo> tabs, ViewPager parentViewPager) {
		this.activity = activity;
		this.tabs = tabs;
		this.viewPager = parentViewPager;
	}


	/**
	 * Styles the tapped row at once, then switches the page. setCurrentItem must run before
	 * notifyDataSetChanged so the rebind sees the new current item. For example, with page 0
	 * showing, tapping row 2 sets the pager to 2, and the rebind styles row 2 as selected and row
	 * 0 as regular.
	 */
	private void onTabClicked(TabViewHolder holder, int pos, View view) {
		holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textColor01));
		Typeface typefaceSemiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Semibold.ttf");
		holder.titleText.setTypeface(typefaceSemiBold);
		holder.indicator.setVisibility(View.VISIBLE);
		// Analytics failures are swallowed, so tracking cannot stop the tab switch.
		try {
			AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", tabs.get(pos).getName());
		} catch (Exception e) {
		}
		viewPager.setCurrentItem(pos);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return tabs.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder customHolder, int position) {
		// onCreateViewHolder only ever creates TabViewHolder, so this check always passes for
		// holders from this adapter.
		if (customHolder instanceof TabViewHolder) {
			TabViewHolder holder = (TabViewHolder) customHolder;
			holder.titleText.setText(tabs.get(position).getName());
			// Both branches set color, indicator and font, because a recycled holder may still
			// carry the other style.
			if (viewPager.getCurrentItem() == position) {
				holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textColor01));
				holder.indicator.setVisibility(View.VISIBLE);
				Typeface typefaceSemiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Semibold.ttf");
				holder.titleText.setTypeface(typefaceSemiBold);
			} else {
				holder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textColor07));
				holder.indicator.setVisibility(View.GONE);
				Typeface typefaceRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
				holder.titleText.setTypeface(typefaceRegular);
			}
			// The lambda captures the bound position. It stays accurate because each click
			// triggers a full rebind.
			holder.container.setOnClickListener(view -> onTabClicked(holder, position, view));
		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_album_tab_item, parent, false);
		return new TabViewHolder(view);
	}


	class TabViewHolder extends RecyclerView.ViewHolder {

		private AppCompatTextView titleText;
		private LinearLayout container;
		private View indicator;

		public TabViewHolder(View itemView) {
			super(itemView);
			titleText = (AppCompatTextView) itemView.findViewById(R.id.titleText);
			container = (LinearLayout) itemView.findViewById(R.id.actualContainer);
			// Clears whatever background the layout gave the clickable container.
			container.setBackground(null);
			indicator = itemView.findViewById(R.id.indicator);
		}
	}
}
