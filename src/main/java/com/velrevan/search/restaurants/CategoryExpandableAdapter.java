/*
 * Shows category groups as a list whose groups are all expanded: each group header is a key from
 * groupKeys, and its children are the JSON objects stored in dataMap under that key. The caller
 * must pass groupKeys holding exactly the map's keys, because getGroupCount counts the map while
 * getGroup and the child lookups index the list. Each child row shows a category name and, when
 * tapped, sends that category's fields to HomepageHelper.handleDeepLink. Views are inflated only
 * when the list hands in no view to reuse.
 */
package com.velrevan.search.restaurants;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group key → array of child JSON objects; this adapter only reads it.
     */
    private TreeMap<String, JSONArray> dataMap;
    private ArrayList<String> groupKeys;
    private ExpandableListView listView;

    public CategoryExpandableAdapter(Context context, TreeMap<String, JSONArray> dataMap,
                                     ArrayList<String> groupKeys, ExpandableListView listView,
                                     String vendorId) {
        this.context = context;
        this.dataMap = dataMap;
        this.groupKeys = groupKeys;
        this.listView = listView;

        SpeechLogger.logWarning("Manish","view all data : "+dataMap);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JSONArray childList = null;
        try {
            String groupKey = groupKeys.get(groupPosition);
            childList = dataMap.get(groupKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childList;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {
        try {
            String groupKey = groupKeys.get(groupPosition);
            JSONArray jsonArray = dataMap.get(groupKey);
            // Any failure here, such as a bad position, a missing key or a non-object element, is
            // caught below, and the view is returned as it stands.
            final JSONObject item = jsonArray.getJSONObject(childPosition);
            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.category_list_list_item,
                        null);
            }

            TextView catname = (TextView) view.findViewById(R.id.categoryList_name);
            // Uses catdnameln when HomepageHelper.isNotEmptyString accepts it, else ch_cdisplay.
            if (HomepageHelper.isNotEmptyString(item.optString("catdnameln"))) {
                catname.setText(item.optString("catdnameln"));
            } else {
                catname.setText(item.optString("ch_cdisplay"));
            }
            // The listener sits on the name text, not the whole row, and is replaced on every bind
            // of a reused view.
            catname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject tickerObj = new JSONObject();
                    try {
                        tickerObj.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The context must be an Activity, since it is cast here for the deep link.
                    Activity activity = (Activity) context;
                    String catName = item.optString("ch_cname");
                    String catId = item.optString("ch_cid");
                    String node_id = item.optString("ch_nid");
                    String area_flow = item.optString("area_flow_type", "");
                    String search_flow = item.optString("search_flow_type", "");
                    String jd_running_city = SharedPrefs.getString2(context, "jd_running_city");
                    String jd_running_area = SharedPrefs.getString2(context, "jd_running_area");
                    // type falls back to the opt field, then to an empty string.
                    String type = item.optString("type", item.optString("opt", ""));

                    HomepageHelper.handleDeepLink(activity, "spcall", "category_list", catName, catId, node_id, area_flow, search_flow, jd_running_city, jd_running_area, type, "flt", tickerObj);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        JSONArray childListSize = null;
        try {
            String groupKey = groupKeys.get(groupPosition);
            childListSize = dataMap.get(groupKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Count of the group's child objects.
        return childListSize.length();
    }

    @Override
    public Object getGroup(int groupPosition) {
        String groupObj = null;
        try {
            groupObj = groupKeys.get(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupObj;
    }

    @Override
    public int getGroupCount() {
        return dataMap.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.category_list_group,
                    null);
        }
        // Expands each group as it is drawn, so a collapsed group opens again on its next draw;
        // the default expand indicator is removed.
        listView.expandGroup(groupPosition);
        listView.setGroupIndicator(null);
        view.findViewById(R.id.categoryGroupView).setBackgroundColor(ContextCompat.getColor(context, R.color.green));
        TextView txtListChild = (TextView) view
                .findViewById(R.id.categoryGroupHeader);
        txtListChild.setText(headerTitle);

        return view;
    }

    /**
     * Ids are plain positions, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
