/*
 * Adapts a map of JSON arrays, keyed by group name, to an ExpandableListView. groupKeys gives the
 * group order, and each key's JSONArray supplies that group's child rows. A child row shows its
 * object's "ch_cdisplay" text, and tapping it starts LoadMoreFilterData with the object's ids,
 * name and level plus the adapter's category id. Group counts come from the map while lookups go
 * through groupKeys, so the two must hold the same keys.
 */
package com.velrevan.search.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.newfilterdesign.LoadMoreFilterData;
import com.velrevan.search.utils.DeprecatedAPIHandler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private TreeMap<String , JSONArray> childrenByGroup;
	private ArrayList<String> groupKeys;
	/**
	 * The default "89" is always replaced by the constructor's catId, even when catId is null.
	 */
	private String categoryId = "89";
	private ExpandableListView listView;

	public ExpandableListAdapter(Context context, TreeMap<String, JSONArray> childrenByGroup, ArrayList<String> groupKeys, ExpandableListView listView, String catId) {
		this.context = context;
		this.childrenByGroup = childrenByGroup;
		this.groupKeys = groupKeys;
		this.categoryId = catId;
		this.listView = listView;
	}

	/**
	 * Returns the group's whole JSONArray, not a single element, and childPosition is not used. An
	 * index outside groupKeys is caught and yields null.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		JSONArray chklist = null; 
		try {
			String key = groupKeys.get(groupPosition);
			chklist = childrenByGroup.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chklist;
	}

	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final JSONObject finalobj;
		View view = convertView;

		try {

			String key = groupKeys.get(groupPosition);
			// A key missing from the map or a bad child index throws here and is caught below, so
			// the view is left unbound, or null if no convertView was passed in.
			final JSONObject obj= childrenByGroup.get(key).getJSONObject(childPosition);
			finalobj = obj;

			if (view == null) {
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with a null parent, so the parent's layout params are not applied to
				// the root view.
				view = layoutInflater.inflate(R.layout.ch_list_item, null);
			}

			TextView response = (TextView) view.findViewById(R.id.create_list);
			response.setText(obj.optString("ch_cdisplay"));

			// The listener is reset on every bind, so a recycled view always acts on the object it
			// currently shows, captured in finalobj.
			response.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Passes null and "0" as the last two arguments; any exception from the
						// constructor is only printed.
						new LoadMoreFilterData(context, finalobj.optString("ch_nid"), finalobj.optString("ch_cid"),
								categoryId, finalobj.optString("ch_cname"), finalobj.optString("child_present"), finalobj.optString("lvl"), null, "0");
					} catch (Exception e) {
						e.printStackTrace();
					} 
				} 
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		JSONArray chklist = null;
		try {
			String key = groupKeys.get(groupPosition);
			chklist = childrenByGroup.get(key);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the key is missing from the map or the index was out of range, chklist stays null and
		// length() throws a NullPointerException.
		return chklist.length();
	}

	public Object getGroup(int groupPosition) {
		String name = null;
		try {
			name = groupKeys.get(groupPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public int getGroupCount() {
		// Counts map entries rather than groupKeys; if groupKeys is shorter, getGroup returns null
		// for the extra positions.
		return childrenByGroup.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String nameGroup = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.cl_header_row, null);
		}
		// Groups are always shown expanded, without the expand indicator
		listView.expandGroup(groupPosition); 
		// Calling expandGroup on each bind keeps every group from staying collapsed.
		listView.setGroupIndicator(null);
		convertView.findViewById(R.id.line1).setBackgroundColor(DeprecatedAPIHandler.getColor(context, R.color.border_divider_color));
		TextView txt = (TextView) convertView.findViewById(R.id.menuItem);
		txt.setText(nameGroup);
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}



}
