/*
 * Shows countries as the groups of an expandable list, each with its areas as children, and passes
 * a tapped area to a callback. The constructor registers the adapter as the list view's
 * child-click listener, so taps arrive in onChildClick without any other wiring. Every binding of
 * a group header also expands that group, so all areas show under their country. Group and child
 * positions index straight into the shared country list and each country's areas list.
 */
package com.velrevan.search;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

public class GlobalAreaAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

	/**
	 * Kept by reference, not copied, so any changes the caller makes to this list show up on the
	 * next redraw.
	 */
	private ArrayList<CommonAutoSuggestActivity.Country> countries;
	private LayoutInflater inflater;
	private Activity activity;
	private int selectedIndex = 0;
	private ExpandableListView listView;
	private ClickEventPostInterface	clickListener;

	/**
	 * The list view must be non-null here because the adapter attaches itself as its child-click
	 * listener right away; that listener is the only path by which onAreaSelected gets called.
	 */
	public GlobalAreaAdapter(ArrayList<CommonAutoSuggestActivity.Country> groups, Activity activity, ExpandableListView listView, ClickEventPostInterface listner) {
		this.countries = groups;
		this.activity = activity;
		this.listView=listView;
		this.clickListener=listner;
		this.listView.setOnChildClickListener(this);
		inflater = LayoutInflater.from(activity);
		Log.e("Alex", "parentItems="+countries);
	}

	@Override
	public int getGroupCount() {
		return countries.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		if (countries.get(groupPosition).areas != null) {
			size = countries.get(groupPosition).areas.size();
		}
		Log.e("alex", "size="+size);
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return countries.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return countries.get(groupPosition).areas.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CountryViewHolder holder;
		Log.e("alex", "-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
		// The view-holder pattern: a new row is inflated and its title view is cached in the tag
		// once, and a recycled row reuses that cached view.
		if (convertView == null) {
			holder = new CountryViewHolder();
			convertView = inflater.inflate(R.layout.global_country_area_eachlist,parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title_area_country_global);
			convertView.setTag(holder);
		} else {
			holder = (CountryViewHolder) convertView.getTag();
		}
		// Only a non-blank name sets the title and flag; both are cleared first. The flag is picked by
		// a case-insensitive match on these five names, and any other name is left with no drawable.
		if(countries!=null && countries.size()>0){
			CommonAutoSuggestActivity.Country country = countries.get(groupPosition);
			// The reset is needed because recycled headers keep their old text and flag; without
			// it, a row that showed "India" and is reused for an unmatched name would keep the
			// India flag.
			holder.title.setText("");
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if(country.name!=null && country.name.trim().length()>0 && !country.name.equalsIgnoreCase("")){
				holder.title.setText(country.name);
				if(country.name.equalsIgnoreCase("India")){
					holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.india, 0, 0, 0);
				}else if(country.name.equalsIgnoreCase("US")){
					holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usa, 0, 0, 0);
				}else if(country.name.equalsIgnoreCase("UAE")){
					holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uae, 0, 0, 0);
				}else if(country.name.equalsIgnoreCase("UK")){
					holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uk, 0, 0, 0);
				}if(country.name.equalsIgnoreCase("CA")){
					holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.canada, 0, 0, 0);
				}
			}

			// Each header bind expands its group again, so a group collapsed by a tap opens again
			// the next time its header is bound.
			if(listView != null){
				listView.setDividerHeight(1);
				listView.expandGroup(groupPosition);
				listView.setGroupIndicator(null);
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AreaViewHolder holder;
		// Only a non-blank area name is written; a null or blank name leaves the title text as it
		// already is.
		if(countries!=null && countries.size()>0){
			final GlobalAreaModel child = countries.get(groupPosition).areas.get(childPosition);
			Log.e("alex", "groupPosition="+groupPosition+" childPosition ="+childPosition+ "child="+child.flag);
			if (convertView == null) {
				holder = new AreaViewHolder();
				convertView = inflater.inflate(R.layout.global_country_area_eachlist_child,parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.title_area_country);
				convertView.setTag(holder);
			} else {
				holder = (AreaViewHolder) convertView.getTag();
			}
			if(child.areaName!=null && child.areaName.trim().length()>0){
				// The name goes through CommonAutoSuggestActivity.toHtmlText and is then parsed as
				// HTML, so any markup in the result is shown as styled text rather than literal
				// tags.
				holder.title.setText(Html
						.fromHtml(CommonAutoSuggestActivity.toHtmlText(child.areaName)));
			}

		}
		return convertView;
	}

	private class CountryViewHolder {
		TextView title;
	}

	private static class AreaViewHolder {
		TextView title;
	}

	/**
	 * Unlike getGroupCount, this also treats a null country list as empty.
	 */
	@Override
	public boolean isEmpty() {
		return countries == null || countries.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	/**
	 * Implemented by the caller to receive the area model of a tapped child row.
	 */
	public interface ClickEventPostInterface{
		public void onAreaSelected(GlobalAreaModel model);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Uses the same group and child positions as getChild to find the tapped model. Returning
		// false tells the list view the click was not fully handled, so its default handling still
		// runs.
		GlobalAreaModel model = countries.get(groupPosition).areas.get(childPosition);
		clickListener.onAreaSelected(model);

		return false;
	}
}
