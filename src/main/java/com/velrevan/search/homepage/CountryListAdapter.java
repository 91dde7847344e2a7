/*
 * Feeds an ExpandableListView with country groups (SectionGroup) whose children are LocationInfo
 * rows. Each child row shows its pincode, and each group row shows the name and a flag picked by
 * name. The constructor registers the adapter as the list's child-click listener. getGroupView
 * expands each group as it is drawn, so every country stays open. A child tap parses the row's
 * state string as JSON and hands both the row and that JSON to ItemSelectionCallback.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CountryListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private LayoutInflater inflater;
    /**
     * The adapter reads this list directly and does not copy it. Child items are cast to
     * LocationInfo, so every group's items must hold LocationInfo objects.
     */
    private ArrayList<SectionGroup> countries;
    private ExpandableListView listView;
    private ItemSelectionCallback callback;
    private Activity activity;

    public CountryListAdapter(ArrayList<SectionGroup> sectionGroupArrayList, Activity activity, ExpandableListView listView, ItemSelectionCallback callback) {
        countries = sectionGroupArrayList;
        this.listView = listView;
        // Registering here means onChildClick below handles taps as soon as the adapter is
        // constructed.
        listView.setOnChildClickListener(this);
        this.callback = callback;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return countries.get(groupPosition).getItems().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (countries != null && countries.size() > 0) {
            // The cast fails if a group's items hold anything other than LocationInfo.
            LocationInfo localInfo = countries.get(groupPosition).getItems().get(childPosition) ;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.county_areaanddetail,
                        parent, false);
                holder.label = convertView.findViewById(R.id.child);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The label is updated only for a non-blank value, so a recycled row with a blank
            // value keeps whatever text it showed before.
            if (localInfo.getValue() != null && localInfo.getValue().trim().length() > 0) {
                HomepageUtils.setHtmlText(localInfo.getValue(), holder.label);
            }
        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A group whose item list is null counts as having zero children, rather than failing.
        return countries.get(groupPosition).getItems() != null ? countries
                .get(groupPosition).getItems().size() : 0;
    }

    public Object getGroup(int groupPosition) {
        return countries.get(groupPosition);
    }

    public int getGroupCount() {
        return countries.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.countries_childview, parent, false);
            holder.label = convertView.findViewById(R.id.county);
            holder.flag = convertView.findViewById(R.id.flag);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }


        // When the list is empty, the inflated row is returned without text or flag.
        if (countries != null && countries.size() > 0) {
            SectionGroup country = countries.get(groupPosition);
            if (country.getName() != null && country.getName().trim().length() > 0
                    && !country.getName().equalsIgnoreCase("")) {
                holder.label.setText(country.getName());
                // The name is compared ignoring case against five fixed codes. Any other name
                // leaves the flag image as it was.
                if (country.getName().equalsIgnoreCase("India")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_flag_india_vector));
                } else if (country.getName().equalsIgnoreCase("US")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_flag_us_vector));
                } else if (country.getName().equalsIgnoreCase("UAE")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_flag_uae_new_vector));
                } else if (country.getName().equalsIgnoreCase("UK")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_flag_uk_vector));
                } else if (country.getName().equalsIgnoreCase("CA")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_flag_canda_vector));
                }
            }

            // Expanding the group each time it is drawn keeps all groups open. Passing null as the
            // group indicator hides the expand arrow.
            if (listView != null) {
                listView.expandGroup(groupPosition);
                listView.setGroupIndicator(null);
            }
        }

        return convertView;
    }

    /**
     * Returns true because ids are simply positions: group ids are group positions and child ids
     * are child positions.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isEmpty() {
        return countries == null || countries.isEmpty();
    }

    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

        // getRawJson must hold a JSON object string. If parsing throws, the exception is printed and
        // the callback is not called.
        LocationInfo localInfo = countries.get(groupPosition).getItems().get(childPosition) ;

        try {
            String tag = this.getClass().getSimpleName();
            String eventString = "JsonRawData:" + localInfo.getRawJson();
            // The callback gets the row and a JSON object parsed from its state. A second parse
            // supplies the "oval" value for the analytics event.
            callback.onItemSelected(localInfo,new JSONObject(localInfo.getRawJson()));
            AnalyticsTracker.getInstance().trackEvent("Area_AutoSuggest",new JSONObject(localInfo.getRawJson()).optString("oval"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    private class GroupViewHolder {
        TextView label;
        ImageView flag;
    }

    private static class ChildViewHolder {
        TextView label;
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped LocationInfo and a
     * JSONObject parsed from its state string.
     */
    public interface ItemSelectionCallback {
        void onItemSelected(LocationInfo info,JSONObject localInfo);
    }

}
