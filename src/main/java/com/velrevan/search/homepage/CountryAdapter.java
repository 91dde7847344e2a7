/*
 * Fills an ExpandableListView with one group per HomeSection4 and one row per SearchLocation in
 * that group's items, with a flag icon picked by the group title. The constructor registers the
 * adapter as the list's child-click listener. Taps therefore arrive at onChildClick, which passes
 * the tapped SearchLocation and a JSONObject parsed from its city id to the caller's
 * OnChildItemClickListener. Each group expands itself whenever its view is drawn, so groups show
 * open. Both row kinds reuse inflated views through holder objects stored in the view tag.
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

public class CountryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; every getter indexes straight into this list, so positions
     * must be valid for its current contents.
     */
    private ArrayList<HomeSection4> groups;
    private ExpandableListView listView;
    private OnChildItemClickListener listener;
    private Activity activity;

    public CountryAdapter(ArrayList<HomeSection4> data, Activity activity, ExpandableListView listView, OnChildItemClickListener listener) {

        this.groups = data;
        this.listView = listView;
        this.listener = listener;
        // Only the click listener is wired here; the adapter itself still has to be set on the
        // list by the caller.
        listView.setOnChildClickListener(this);
        // The inflater comes from the activity, so inflated rows use the activity's theme.
        this.inflater = LayoutInflater.from(activity);
        this.activity=activity;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position inside the group, so the same id occurs in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View cl, ViewGroup parent) {

        // With a null or empty group list, the passed view is returned untouched, which may be
        // null.
        if (groups != null && groups.size() > 0) {
            SearchLocation child = groups.get(groupPosition).getItems().get(childPosition);
            ChildViewHolder holder;
            // A null view means nothing can be recycled, so a row is inflated and its TextView
            // cached in the tag; otherwise the cached holder is reused.
            if (cl == null) {
                holder = new ChildViewHolder();
                cl = inflater.inflate(R.layout.new_item_countries, parent, false);
                holder.title = cl.findViewById(R.id.title);
                cl.setTag(holder);
            } else {
                holder = (ChildViewHolder) cl.getTag();
            }

            // The row shows the pincode field as HTML. When it is blank, the row text is
            // cleared.
            if (child.getPincode()!=null && child.getPincode().trim().length()>0){
                HomepageHelper.setHtmlText(child.getPincode(), holder.title);

            } else {
                // Clearing is needed because a recycled row would otherwise still show the
                // previous location's text.
                holder.title.setText("");
            }
        }
        return cl;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose items list is null counts as having no children rather than failing.
        if (groups.get(groupPosition).getItems() != null) {
            return groups.get(groupPosition).getItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View cl, ViewGroup parent) {
        GroupViewHolder holder;
        // Same recycling as the child rows, caching both the title and the flag view.
        if (cl == null) {
            holder = new GroupViewHolder();
            cl = inflater.inflate(R.layout.new_item_countries_group,
                    parent, false);
            holder.title = cl.findViewById(R.id.name);
            holder.flag =cl.findViewById(R.id.satellite);
            cl.setTag(holder);
        } else {
            holder = (GroupViewHolder) cl.getTag();
        }

        if (groups != null && groups.size() > 0) {
            HomeSection4 group = groups.get(groupPosition);
            // With a null or blank title, neither the text nor the flag is set in this pass.
            if (group.getTitle() != null && group.getTitle().trim().length() > 0
                    && !group.getTitle().equalsIgnoreCase("")) {
                holder.title.setText(group.getTitle());
                // The flag is chosen by title, ignoring case. Any other title clears the flag.
                if (group.getTitle().equalsIgnoreCase("India")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.flag_india));
                } else if (group.getTitle().equalsIgnoreCase("US")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_united_states_flag));
                } else if (group.getTitle().equalsIgnoreCase("UAE")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.uae_flag));
                } else if (group.getTitle().equalsIgnoreCase("UK")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_united_kingdom_flag));
                } else if (group.getTitle().equalsIgnoreCase("CA")) {
                    holder.flag.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_canada_flag));
                } else {
                    holder.flag.setImageDrawable(null);
                }
            }


            // Groups are expanded on every draw, so a collapse does not last past the next redraw;
            // the expand arrow is removed to match.
            if (listView != null) {
                listView.expandGroup(groupPosition);
                listView.setGroupIndicator(null);
            }
        }
        return cl;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Covers both a null and an empty list, unlike getGroupCount, which needs a non-null list.
        return (groups == null || groups.isEmpty());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                View v, int groupPosition, int childPosition,
                                long id) {
        // If the city id is not JSON object text, the constructor throws, the error is printed and
        // the listener is not called; exceptions from the listener are caught the same way.
        // Returning false leaves the click unconsumed.
        SearchLocation child = groups.get(groupPosition).getItems().get(childPosition);

        try {
            listener.onItemClick(child, new JSONObject(child.getCityId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Receives the tapped location together with its city id parsed as a JSON object.
     */
    public interface OnChildItemClickListener {
        public void onItemClick(SearchLocation mSearchResultItem, JSONObject jsonObject);
    }

    /**
     * Cached views of one row, kept in the row's tag so findViewById runs only when the row is
     * inflated.
     */
    private static class ChildViewHolder {
        TextView title;
    }

    private class GroupViewHolder {
        TextView title;
        ImageView flag;
    }
}
