/*
 * Backs an expandable category menu and turns a tap on a category into a filter search followed by
 * navigation. Group positions come from groupNames, and each group's children are looked up in
 * childrenMap by that name; a group with no list there acts as a leaf. A tap on a child, or on a
 * leaf group other than the header row, copies that item's JSON fields into preferences and
 * adapter fields, shows the progress dialog and calls preFilter2. preFilter2 sends an asynchronous
 * Retrofit GET; on success the body is parsed and passed to onProceed, and on failure
 * ShopProceedAsynctask fetches filterUrl again and also ends in onProceed. onProceed then opens
 * TyresBatteriesActivity, hands a map to categoryCallBack, or opens FilterPageActivity. The fields
 * shopLevel, asFlag, enId, catId, nationalCatId and verticalId carry values from the click through
 * the request to onProceed, so they always reflect the most recent tap.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newfilterdesign.FilterPageActivity;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.SearchTracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Acts as its own child and group click listener, and wires both listeners in the constructor.
 * groupItems must be indexed in parallel with groupNames, because onGroupClick and getGroupView
 * read groupItems.get(groupPosition) for the same position.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * DefaultRetryPolicy(40000, 1, 1.0f) means a 40000 ms initial timeout, one retry, and a
     * backoff multiplier of 1.0, so the retry waits just as long.
     */
    public RetryPolicy retryPolicy;
    public Context context;
    public ArrayList<String> groupNames;
    /**
     * Keyed by the strings in groupNames. A group whose name maps to no list reports zero
     * children, has no indicator, and starts a filter request when tapped instead of expanding.
     */
    public HashMap<String, ArrayList<ExpandListItems>> childrenMap;
    public ExpandableListView listView;
    public RequestQueue requestQueue;
    public Dialog progressDialog;
    /**
     * The group at this position is drawn as plain header text with no title or arrow, and
     * onGroupClick never starts a request for it.
     */
    public int headerGroupIndex = 0;
    /**
     * Position of the last tapped group, starting at -1. onGroupClick uses it to collapse the
     * previous group when a different one is tapped.
     */
    private int selectedGroup = -1;
    public ArrayList<ExpandListItems> groupItems;
    private String parentId = "0", productDetailType = "productDetail",
            sortOrder = "lowestprice";

    /**
     * Written by ShopProceedAsynctask on its background thread and read in its onPostExecute. It
     * is reset to null before each fetch.
     */
    private JSONObject filterJson;
    /**
     * Defaults that are overwritten at run time: preFilter2 replaces searchQuery, city, verticalId
     * and nationalCatId from preferences, the click handlers set shopLevel, asFlag and enId, and
     * the results branch of onProceed sets searchType, listType, enFlag and enId. filterUrl holds
     * the full URL from the latest preFilter2 call and is reused by the fallback fetch.
     */
    private String filterUrl = "", searchQuery = "Movies", verticalId = "39",
            city = "Bangalore", shopLevel = "1", maxResults = "20",
            nationalCatId = "", searchType = "spcall", listType = "",
            asFlag = "", enFlag = "", enId = "";
    public SearchTracker searchTracker = null;
    /**
     * Taken from "catid" on a child tap or from "enid" on a group tap, and passed on only as
     * "qq_catid" in the map sent to categoryCallBack.
     */
    private String catId = "";
    private String categoryName = "";
    /**
     * Set from outside. When it is non-null, onProceed sends the category map to it instead of
     * starting FilterPageActivity, unless asFlag routes to TyresBatteriesActivity.
     */
    public ICategoryCallBack categoryCallBack;

    /* Constructor */
    public ExpandListAdapter(Context context, ExpandableListView listView,
                             ArrayList<String> groupNames,
                             HashMap<String, ArrayList<ExpandListItems>> childrenMap,
                             ArrayList<ExpandListItems> groupItems, int headerGroupIndex) {
        this.context = context;
        this.groupNames = groupNames;
        this.childrenMap = childrenMap;
        this.groupItems = groupItems;
        this.listView = listView;
        // Both handlers return true, so the list view's own expand and collapse on tap is
        // suppressed and onGroupClick does it by hand.
        this.listView.setOnChildClickListener(this);
        this.listView.setOnGroupClickListener(this);
        // The built-in arrow is removed because getGroupView draws its own indicator image.
        this.listView.setGroupIndicator(null);
        this.headerGroupIndex = headerGroupIndex;
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        // Created once and reused, so showProgress and dismissProgress always act on this one
        // dialog.
        this.progressDialog = CustomProgressDialog.createProgressDialog(context,
                "Loading please wait..");
        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.searchTracker = new SearchTracker(context);
    }

    /* On Child Click - navigate do details catrgories */
    @Override
    public boolean onChildClick(ExpandableListView parent, View clckdView,
                                int groupPosition, int childPosition, long id) {
        // The group's display name is the key into childrenMap, so names in groupNames must match
        // the map keys exactly.
        String category = groupNames.get(groupPosition);
        SystemLog.logDebug(this, "onChildClick() called");
        if (childrenMap.size() > 0) {
            ArrayList<ExpandListItems> list = childrenMap.get(category);
            JSONObject catObject = list.get(childPosition).details;
            // A child without a details object is ignored, but the tap is still consumed by the
            // return value below.
            if (catObject != null) {
                try {
                    // optString gives "" for a missing key, so catId and categoryName are never
                    // null after this.
                    catId = catObject.optString("catid");
                    categoryName = catObject.optString("mname");
                    SystemLog.logDebug(this, "onChildClick() called catid:" + catId + " mCategoryName:" + categoryName);

                    // Only a child with a non-empty "mname" starts a request. Otherwise nothing
                    // below runs and the spinner is not shown.
                    if (!(catObject.optString("mname").isEmpty())
                            && catObject.optString("mname").length() > 0) {

                        // "search" becomes the query text in preFilter2. "showSearch" is later
                        // sent as the "search" extra of the activity that opens.
                        Prefs.putString2(context, "search",
                                catObject.optString("mname"));
                        Prefs.putString2(context, "showSearch",
                                catObject.optString("mname"));

                        try {
                            // "fid" is written only when "ncid" is present, so a child without it
                            // leaves the previous tap's value in preferences, and preFilter2 then
                            // uses that value.
                            if (!catObject.optString("ncid").isEmpty()) {
                                Prefs.putString2(context, "fid",
                                        catObject.optString("ncid"));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            // "vid" is kept the same way: a missing key leaves the earlier
                            // vertical in place.
                            if (!catObject.optString("vid").isEmpty()) {
                                Prefs.putString2(context, "vid",
                                        catObject.optString("vid"));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            // optInt returns 0 when "lvl" is missing or not numeric, so shopLevel
                            // becomes "0". A string "3" is coerced to 3, giving "3".
                            shopLevel = String.valueOf(catObject.optInt("lvl"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            // onProceed parses this flag. The values 2 to 5 send the user to
                            // TyresBatteriesActivity, and "" keeps the default routing.
                            asFlag = catObject.optString("asflg");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            // The response handling in onProceed may replace this with the first
                            // result's "enid".
                            enId = catObject.optString("enid");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // preFilter2 reads back the "search", "fid" and "vid" prefs written just
                        // above, so those writes must happen before this call.
                        // Shown before the request. It is dismissed in onProceed or in the failure paths.
                        showProgress();
                        preFilter2(context);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        // Always true, so the list view does no default child handling.
        return true;
    }

    /* Group Click-expand and collapse */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View cvtView,
                                int groupPosition, long id) {
        // Collapsing the previously tapped group when another is tapped keeps only one group open
        // through taps.
        if (groupPosition != selectedGroup) {
            parent.collapseGroup(selectedGroup);
        }
        // Updated before checking for children, so a leaf group also becomes the selected one.
        selectedGroup = groupPosition;
        String category = groupNames.get(groupPosition);
        ArrayList<ExpandListItems> list = childrenMap.get(category);
        // A non-null list means an expandable group, and expansion is toggled here because the
        // return value below suppresses the default toggle.
        if (list != null) {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
            }
        } else {
            // The header row never starts a request, even when it has no child list.
            if (groupPosition != headerGroupIndex) {
                // Requires groupItems to have an entry at every group position. Its extras object
                // holds the leaf group's category data.
                JSONObject obj = groupItems.get(groupPosition).extras;
                if (obj != null) {
                    try {
                        // Leaf groups use different keys from children: "qq_catname" instead of
                        // "mname", "pn_catid" instead of "ncid", and "enid" for both catId and
                        // enId. For example, extras {"qq_catname":"Shoes","enid":"12"} give
                        // categoryName "Shoes", catId "12" and enId "12".
                        if (!(obj.optString("qq_catname").isEmpty())
                                && obj.optString("qq_catname").length() > 0) {
                            categoryName = obj.optString("qq_catname");
                            catId = obj.optString("enid");

                            Prefs.putString2(context, "search",
                                    obj.optString("qq_catname"));
                            Prefs.putString2(context, "showSearch",
                                    obj.optString("qq_catname"));

                            try {
                                if (!obj.optString("pn_catid").isEmpty()) {
                                    Prefs.putString2(context, "fid",
                                            obj.optString("pn_catid"));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                if (!obj.optString("vid").isEmpty()) {
                                    Prefs.putString2(context, "vid",
                                            obj.optString("vid"));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                shopLevel = String.valueOf(obj.optInt("lvl"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                asFlag = obj.optString("asflg");
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                enId = obj.optString("enid");
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            // Uses the same ordering as the child path, with preferences written
                            // before the request reads them.
                            showProgress();
                            preFilter2(context);
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        // Always consumed, so the list view never toggles the group a second time.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String grp = groupNames.get(groupPosition);
        Object list = null;
        // Returns null when no group has children. Otherwise the group's list must exist, which
        // holds for any child position the list view asks for, because getChildrenCount reports 0
        // for groups without a list.
        if (childrenMap.size() > 0) {
            list = childrenMap.get(grp).get(childPosition);
        }
        return list;
    }

    @Override
    public long getChildId(int arg0, int childPosition) {
        // The child id is just its position in the group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean lastChild, View convertView, ViewGroup parent) {
        ExpandListItems item = (ExpandListItems) getChild(groupPosition,
                childPosition);
        // Uses the holder pattern: a recycled row keeps its TextView in the tag, so findViewById
        // runs only when a row is first inflated.
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_child, null);
            viewHolder = new ChildViewHolder();
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.childText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(item.name);
        SystemLog
                .logDebug(
                        "View",
                        "childPosition==getChildrenCount(groupPosition)"
                                + childPosition + "= "
                                + getChildrenCount(groupPosition), true);
        // Only the last child of a group shows the divider. With 3 children, positions 0 and 1
        // hide it and position 2 shows it. Both branches set visibility because recycled rows keep
        // their old state.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String group = groupNames.get(groupPosition);
        int size = 0;
        // Returns 0 both when the map is empty and when the group has no entry. That 0 is what
        // makes a group a leaf in the views and click handling.
        if (childrenMap.size() > 0) {
            ArrayList<ExpandListItems> list = childrenMap.get(group);
            if (list != null) {
                size = list.size();
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change if groupNames is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        final GroupViewHolder viewHolder;
        // Same holder reuse as the child rows, but caching the title, header text, indicator and
        // divider.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater
                    .inflate(R.layout.expand_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.categoryHeader);
            viewHolder.headerText = (TextView) convertView
                    .findViewById(R.id.headerText);
            viewHolder.indicator = (ImageView) convertView
                    .findViewById(R.id.indicator);
            viewHolder.divider = convertView.findViewById(R.id.groupDivider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(group);

        // The indicator shows the collapse image while expanded and the expand image while
        // collapsed. Later branches may still hide it.
        viewHolder.indicator.setImageResource(isExpanded ? R.drawable.menucollapse : R.drawable.menuexpand);
        viewHolder.indicator.setVisibility(View.VISIBLE);

        // An expanded group's title uses the header colour, and a collapsed one uses the normal
        // child text colour.
        if (isExpanded) {
            viewHolder.title.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.category_header_title_normal));
        } else {
            viewHolder.title.setTextColor(DeprecatedAPIHandler.getColor(context, R.color.childtext_color_normal));
        }

        viewHolder.divider.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        // The header row swaps the title for headerText and hides the arrow. headerText is made
        // non-clickable so it does not take the tap itself.
        if (groupPosition == headerGroupIndex) {
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.indicator.setVisibility(View.GONE);
            viewHolder.headerText.setVisibility(View.VISIBLE);
            viewHolder.headerText.setClickable(false);

        } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            String groupName = groupNames.get(groupPosition);
            ArrayList<ExpandListItems> list = childrenMap.get(groupName);
            if (groupItems.get(groupPosition).url.equals("")) {
            }
            // Only groups with a child list show the arrow, so leaf groups, which open a search on
            // tap, look different.
            if (list != null) {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.GONE);
            }
            viewHolder.headerText.setVisibility(View.GONE);

        }
        // Applied to every group row, including the header, after visibility is set.
        viewHolder.title.setBackgroundResource(R.color.group_title_background);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Caches the child label so a recycled row needs no lookup when rebound.
     */
    public class ChildViewHolder {
        TextView label;
    }

    /**
     * Caches the group row's views, which are set on every bind because rows are recycled between
     * normal groups and the header.
     */
    public class GroupViewHolder {
        TextView title;
        TextView headerText;
        ImageView indicator;
        View divider;
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated taps do not stack dialogs.
     * Any exception from show() is swallowed, so the tap flow continues without a spinner.
     */
    private void showProgress() {

        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Does nothing when the dialog is not showing, which is why the many success, failure and
     * navigation paths can call it more than once.
     */
    public final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /* Builds the filter request from the stored preferences and loads it */
    private void preFilter2(Context ctx) {

        // Builds one query from preferences and adapter fields, stores the same query as the
        // string filterUrl, sends the request, and leaves the response to onProceed or the
        // fallback task.
        SystemLog.logDebug(this, "preFilter() called");
        // A new Retrofit 1 RestAdapter is built on each call, with LocalList.apiPathRead as the
        // endpoint for the APIFilter "/filter.php" GET.
        APIFilter apiFilter = new RestAdapter.Builder()
                .setEndpoint(LocalList.apiPathRead).build()
                .create(APIFilter.class);

        // A LinkedHashMap keeps insertion order, so the query parameters go out in the order they
        // are put. Because the QueryMap has encodeValues=false, values are sent as given, which is
        // why search, city and area are passed through Uri.encode first.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String filterPath = ctx.getResources().getString(R.string.filter);
        ConnectionDetector.getInstance();
        // When offline, no request is made: the else branch at the end dismisses the spinner and
        // shows a toast.
        if (ConnectionDetector.isConnected()) {

            try {
                // searchQuery changes only when the "search" key exists. A failed read clears it
                // to "", and an absent key keeps the previous value, which starts as "Movies".
                if (Prefs.hasKey(ctx, "search")) {
                    searchQuery = Prefs.getDecryptedString(ctx, "search");
                }
            } catch (Exception ex) {
                searchQuery = "";
            }
            try {
                try {
                    // City comes from "mainCity", falling back to "" if the key is missing or the
                    // read throws.
                    city = Prefs.getStringOrDefault(ctx, "mainCity", "");
                } catch (Exception ex) {
                    city = "";
                    ex.printStackTrace();
                }

                try {
                    // verticalId is replaced only when "vid" exists and decrypts to a non-null
                    // value. Otherwise the last value, initially "39", is kept.
                    if (Prefs.hasKey(ctx, "vid")
                            && Prefs.getDecryptedString(ctx, "vid") != null) {
                        verticalId = Prefs.getDecryptedString(ctx, "vid");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                try {
                    if (Prefs.hasKey(ctx, "fid")
                            && Prefs.getDecryptedString(ctx, "fid") != null) {
                        nationalCatId = Prefs.getDecryptedString(ctx, "fid");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Before the request, paging is reset to page 1, and the national category id is
                // mirrored into "nid" for later readers.
                Prefs.putString2(ctx, "filterPg_no", "1");
                Prefs.putString2(ctx, "nid", nationalCatId);
                // Two query shapes are used. With the "USA" preference set and vertical "6", no
                // "id" is sent and "filter=cur" is added. Otherwise "id" carries nationalCatId.
                // For example, USA true and vid "6" give
                // ...?vid=6&search=...&level=...&filter=cur&vflag=32.
                if (Prefs.getBooleanValue(ctx, "USA")
                        && verticalId.equalsIgnoreCase("6")) {
                    // filterUrl is used only by the fallback fetch in ShopProceedAsynctask, while
                    // Retrofit sends the params map. The map carries wap=1 in place of
                    // LocalList.wapParam and none of the source, version or native suffixes, so a
                    // change to one query must be made in both.
                    filterUrl = LocalList.apiPathRead
                            + filterPath
                            + "?vid="
                            + verticalId
                            + "&search="
                            + Uri.encode(searchQuery)
                            + "&level="
                            + shopLevel
                            + "&city=" + Uri.encode(city)
                            + "&area="
                            + Uri.encode(Prefs.getStringOrDefault(ctx,
                            Prefs.area, "")) + "&max=" + maxResults
                            + "&pg_no=1&filter=cur&vflag=32" + LocalList.wapParam
                            + LocalList.sourceParam + LocalList.versionParam
                            + LocalList.nativeParam;
                    params.put("vid", verticalId);
                    params.put("search", Uri.encode(searchQuery));
                    params.put("level", shopLevel);
                    params.put("city", Uri.encode(city));
                    params.put("area",
                            Uri.encode(Prefs.getStringOrDefault(ctx, Prefs.area, "")));
                    params.put("wap", "1");
                    params.put("max", maxResults);
                    params.put("pg_no", "1");
                    params.put("filter", "cur");
                    params.put("vflag", "32");

                } else {
                    // In this shape the query starts with id=nationalCatId, which may be "" when
                    // no "fid" preference has been stored yet.
                    filterUrl = LocalList.apiPathRead + filterPath + "?id="
                            + nationalCatId + "&vid=" + verticalId + "&search="
                            + Uri.encode(searchQuery)
                            + "&level=" + shopLevel + "&city=" + Uri.encode(city)
                            + "&area="
                            + Uri.encode(Prefs.getStringOrDefault(ctx, Prefs.area, ""))
                            + "&max=" + maxResults + "&pg_no=1&vflag=32" + LocalList.wapParam
                            + LocalList.sourceParam + LocalList.versionParam
                            + LocalList.nativeParam;
                    params.put("id", nationalCatId);
                    params.put("vid", verticalId);
                    params.put("search", Uri.encode(searchQuery));
                    params.put("level", shopLevel);
                    params.put("city", Uri.encode(city));
                    params.put("area", Uri.encode(Prefs.getStringOrDefault(ctx, Prefs.area, "")));
                    params.put("wap", "1");
                    params.put("max", maxResults);
                    params.put("pg_no", "1");
                    params.put("vflag", "32");
                }
                LocalList.logMessage("filterUri : " + filterUrl);
                // Each new request starts "filterCount" at "1". onProceed's results branch lowers
                // it when it is above 1 and otherwise resets it to "1".
                Prefs.putString2(ctx, "filterCount", "1");
                Prefs.putString2(ctx, "level", shopLevel);
                Prefs.putBoolean2(ctx, "ReferredDiv", true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Retrofit 1 on Android delivers these callbacks on the main thread, so onProceed can
            // start activities and update the dialog directly.
            apiFilter.getParamaters(params, new Callback() {

                @Override
                public void success(Object t, Response response) {
                    try {
                        LocalList.logMessage("Shop Online Slider Filter API : "
                                + response.getUrl());
                        // The callback receives the raw Response, so the body is read line by line
                        // and joined without newlines before JSON parsing.
                        InputStream isInputStream = response.getBody().in();
                        BufferedReader bReader = new BufferedReader(
                                new InputStreamReader(isInputStream));
                        String line = bReader.readLine();
                        String result = "";
                        while (line != null) {
                            result = result + line;
                            line = bReader.readLine();
                        }
                        JSONObject jobj = new JSONObject(result);
                        onProceed(jobj);

                    } catch (Exception exception) {
                        // A body that cannot be read or parsed only dismisses the spinner. No
                        // screen opens and no fallback fetch runs.
                        dismissProgress();
                        exception.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or HTTP failure the spinner is dismissed first, then the same
                    // query is fetched again through filterUrl on a background thread. That retry
                    // therefore runs with no spinner showing.
                    dismissProgress();
                    try {
                        ShopProceedAsynctask shopProceedAsynctask = new ShopProceedAsynctask();
                        shopProceedAsynctask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // The click is logged as soon as the request is sent, whatever the outcome of the
                // request.
                new SearchTracker.ClickTracker().execute(SearchTracker.shopPageLabel,
                        SearchTracker.internalShopFilterLabel,
                        Prefs.getStringOrDefault(context, Prefs.searchCity, ""));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The offline path dismisses the spinner that the caller showed, because no callback
            // will do it.
            dismissProgress();
            LocalList.showToast(
                    ctx,
                    "Your Internet connection is unstable, Please try again later.");
        }
    }

    /* Opens the matching screen for the filter response */
    public final void onProceed(JSONObject jsonObject) {
        // Chooses on "totalNumberofResults". A value above 1 opens a screen with the whole
        // response. Otherwise a non-empty "results" array has its first entry copied into
        // preferences and fields before a screen opens. Anything else shows a "No Products" toast.
        try {
            SystemLog.logDebug(this, "Onproceed() called:" + jsonObject);
            // Stays "0" when the key is missing or jsonObject is null. For a null object from a
            // failed fallback, get throws and is caught, the count is 0, the null check below
            // fails, and the toast is shown.
            String totalNoOfResults = "0";
            try {
                totalNoOfResults = jsonObject.get("totalNumberofResults")
                        .toString();
                Prefs.putString2(context, "f_totalNumberofResults", totalNoOfResults);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // "5" takes the list branch and "1" or "0" falls through to the results check. A
            // non-integer such as "1.5" throws here and is caught by the outer handler, skipping
            // every branch below.
            if (Integer.parseInt(totalNoOfResults) > 1) {
                dismissProgress();
                if (jsonObject != null && jsonObject.length() > 0) {
                    try {

                        // An asFlag of 2, 3, 4 or 5 opens TyresBatteriesActivity. A non-numeric
                        // flag such as "x" makes parseInt throw, and the catch below opens
                        // FilterPageActivity instead.
                        if (!(asFlag.isEmpty())
                                && (Integer.parseInt(asFlag) == 2
                                || Integer.parseInt(asFlag) == 3
                                || Integer.parseInt(asFlag) == 4 || Integer.parseInt(asFlag) == 5)) {
                            SystemLog.logDebug("ExpandListAdapter",
                                    "child on click1", true);
                            Intent filterPage1 = new Intent(context,
                                    TyresBatteriesActivity.class);
                            filterPage1.putExtra(LocalList.shopAsFlagKey, asFlag);
                            filterPage1.putExtra(LocalList.shopEnFlagKey, enFlag);
                            filterPage1.putExtra(LocalList.shopEnIdKey, enId);
                            filterPage1.putExtra("search",
                                    Prefs.getDecryptedString(context, "showSearch"));
                            context.startActivity(filterPage1);
                        } else {
                            SystemLog.logDebug("ExpandListAdapter",
                                    "child on click2", true);
                            // With a host callback, connectivity is checked again and the category
                            // is handed to the host instead of starting an activity here.
                            if (categoryCallBack != null) {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    SystemLog
                                            .logDebug(
                                                    "ExpandListAdapter",
                                                    "mCategoryCallBack:"
                                                            + categoryCallBack
                                                            + " mCategoryCallBack.isFromShopFrontLandingPage():"
                                                            + true, true);
                                    // The map carries the click's values, with the en flag always
                                    // "2" whatever enFlag holds.
                                    Map<String, String> categoryInfo = new HashMap<String, String>();
                                    categoryInfo.put("national_catid",
                                            nationalCatId);
                                    categoryInfo.put("vid", verticalId);
                                    categoryInfo.put("lvl", shopLevel);
                                    categoryInfo.put("catname", categoryName);
                                    categoryInfo.put("asflg", asFlag);
                                    categoryInfo.put(
                                            LocalList.shopEnFlagKey, "2");
                                    categoryInfo.put("qq_catid", catId);
                                    SystemLog.logDebug("ExpandListAdapter",
                                            "mCategoryCallBack:"
                                                    + categoryCallBack, true);
                                    categoryCallBack
                                            .onCategorySelected2(categoryInfo);
                                } else {
                                    dismissProgress();
                                    LocalList.showToast(
                                            context,
                                            "Your Internet connection is unstable, Please try again later.");
                                }
                            } else {
                                // Without a callback, FilterPageActivity receives the full
                                // response as a JSON string along with the query fields.
                                // searchType and listType are whatever the last results-branch
                                // response left, or "spcall" and "" initially.
                                Intent filterPage = new Intent(context,
                                        FilterPageActivity.class);
                                filterPage.putExtra("id", nationalCatId);
                                filterPage.putExtra("vid", verticalId);
                                filterPage.putExtra("is_come_from_shop_online",
                                        true);
                                filterPage
                                        .putExtra(
                                                "city",
                                                Prefs.getDecryptedString(
                                                        context,
                                                        Prefs.searchCity));
                                filterPage.putExtra("frmLandingPage", false);
                                filterPage.putExtra("icon_url", "");
                                filterPage.putExtra("jsonobject",
                                        jsonObject.toString());
                                filterPage.putExtra("shop_level", shopLevel);
                                filterPage.putExtra("search", Prefs
                                        .getDecryptedString(context, "showSearch"));
                                filterPage.putExtra(LocalList.shopCaseKey,
                                        searchType);
                                filterPage.putExtra(LocalList.shopSTypeKey,
                                        listType);
                                filterPage.putExtra(LocalList.shopAsFlagKey,
                                        asFlag);
                                filterPage.putExtra(LocalList.shopEnFlagKey,
                                        enFlag);
                                filterPage.putExtra(LocalList.shopEnIdKey,
                                        enId);
                                context.startActivity(filterPage);
                            }
                        }
                    } catch (Exception exception) {
                        // Any exception while routing still ends in FilterPageActivity, with the
                        // same extras as the normal path.
                        exception.printStackTrace();
                        Intent filterPage = new Intent(context,
                                FilterPageActivity.class);
                        filterPage.putExtra("id", nationalCatId);
                        filterPage.putExtra("vid", verticalId);
                        filterPage
                                .putExtra("is_come_from_shop_online", true);
                        filterPage
                                .putExtra(
                                        "city",
                                        Prefs.getDecryptedString(context,
                                                Prefs.searchCity));
                        filterPage.putExtra("frmLandingPage", false);
                        filterPage.putExtra("icon_url", "");
                        filterPage.putExtra("jsonobject", jsonObject.toString());
                        filterPage.putExtra("shop_level", shopLevel);
                        filterPage.putExtra("search",
                                Prefs.getDecryptedString(context, "showSearch"));
                        filterPage
                                .putExtra(LocalList.shopCaseKey, searchType);
                        filterPage
                                .putExtra(LocalList.shopSTypeKey, listType);
                        filterPage
                                .putExtra(LocalList.shopAsFlagKey, asFlag);
                        filterPage
                                .putExtra(LocalList.shopEnFlagKey, enFlag);
                        filterPage.putExtra(LocalList.shopEnIdKey, enId);
                        context.startActivity(filterPage);
                    }
                } else {
                    LocalList.showToast(context, "No Products found at this time!");
                }
                // Returns early because the spinner was already dismissed at the start of this
                // branch.
                return;
            } else if (jsonObject != null && jsonObject.length() > 0
                    && jsonObject.optJSONArray("results") != null
                    && jsonObject.optJSONArray("results").length() > 0) {
                try {
                    SystemLog.logDebug("ExpandListAdapter",
                            "goToResults() called:" + jsonObject, true);
                    // Only the first result is used. Its "catId" goes to "docid", and its
                    // "Category" becomes both the query and the displayed search text.
                    Prefs.putString2(context, "docid", jsonObject
                            .optJSONArray("results").optJSONObject(0)
                            .optString("catId").toString());
                    Prefs.putString2(context, "search", jsonObject
                            .optJSONArray("results").optJSONObject(0)
                            .optString("Category").toString());

                    // These fields persist for later calls. In this branch no intent sends them,
                    // but a later response with more than one result passes them to
                    // FilterPageActivity.
                    searchType = "spcall";
                    listType = "category_list";
                    Prefs.putString2(context, "showSearch", jsonObject
                            .optJSONArray("results").optJSONObject(0)
                            .optString("Category").toString());
                    try {
                        // enflg above 0 becomes its string, for example 4 gives "4". A missing
                        // value reads as 0 and gives "". A first entry that is not an object
                        // throws and also gives "".
                        if (jsonObject.optJSONArray("results").optJSONObject(0)
                                .optInt("enflg") > 0) {
                            enFlag = String.valueOf(jsonObject
                                    .optJSONArray("results").optJSONObject(0)
                                    .optInt("enflg"));
                        } else {
                            enFlag = "";
                        }

                    } catch (Exception exception) {
                        enFlag = "";
                        exception.printStackTrace();
                    }

                    try {
                        // The first result's enid replaces the enId set by the tap, using the same
                        // rules as enflg.
                        if (jsonObject.optJSONArray("results").optJSONObject(0)
                                .optInt("enid") > 0) {
                            enId = String.valueOf(jsonObject
                                    .optJSONArray("results").optJSONObject(0)
                                    .optInt("enid"));
                        } else {
                            enId = "";
                        }

                    } catch (Exception exception) {
                        enId = "";
                        exception.printStackTrace();
                    }

                    try {
                        // A stored "3" becomes "2", while "1", a missing key or an unparseable
                        // value becomes "1". Since preFilter2 writes "1" before each request, this
                        // flow normally reaches the reset.
                        if (Prefs.hasKey(context, "filterCount")
                                && Integer.parseInt(Prefs.getDecryptedString(
                                context, "filterCount")) > 1) {

                            String filterCount = Integer.toString(Integer
                                    .parseInt(Prefs.getDecryptedString(context,
                                            "filterCount")) - 1);
                            Prefs.putString2(context, "filterCount", filterCount);
                        } else {
                            Prefs.putString2(context, "filterCount", "1");
                        }
                    } catch (Exception exception) {
                        Prefs.putString2(context, "filterCount", "1");
                        exception.printStackTrace();
                    }

                    try {

                        // The routing matches the list branch, except that the FilterPageActivity
                        // launch here sends no search type or list type extras and applies a
                        // push-down transition, which needs context to be an Activity.
                        if (!(asFlag.isEmpty())
                                && (Integer.parseInt(asFlag) == 2
                                || Integer.parseInt(asFlag) == 3
                                || Integer.parseInt(asFlag) == 4 || Integer.parseInt(asFlag) == 5)) {
                            Intent filterPage1 = new Intent(context,
                                    TyresBatteriesActivity.class);
                            filterPage1.putExtra(LocalList.shopAsFlagKey, asFlag);
                            filterPage1.putExtra(LocalList.shopEnFlagKey, enFlag);
                            filterPage1.putExtra(LocalList.shopEnIdKey, enId);
                            filterPage1.putExtra("search",
                                    Prefs.getDecryptedString(context, "showSearch"));
                            context.startActivity(filterPage1);
                        } else if (categoryCallBack != null) {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                SystemLog
                                        .logDebug(
                                                "ExpandListAdapter",
                                                "mCategoryCallBack:"
                                                        + categoryCallBack
                                                        + " mCategoryCallBack.isFromShopFrontLandingPage():"
                                                        + true, true);
                                Map<String, String> categoryInfo = new HashMap<String, String>();
                                categoryInfo
                                        .put("national_catid", nationalCatId);
                                categoryInfo.put("vid", verticalId);
                                categoryInfo.put("lvl", shopLevel);
                                categoryInfo.put("catname", categoryName);
                                categoryInfo.put("asflg", asFlag);
                                categoryInfo.put(LocalList.shopEnFlagKey, "2");
                                categoryInfo.put("qq_catid", catId);
                                SystemLog.logDebug("ExpandListAdapter",
                                        "mCategoryCallBack:" + categoryCallBack, true);
                                categoryCallBack.onCategorySelected2(categoryInfo);
                            } else {
                                dismissProgress();
                                LocalList.showToast(
                                        context,
                                        "Your Internet connection is unstable, Please try again later.");
                            }
                        } else {
                            Intent filterPage = new Intent(context,
                                    FilterPageActivity.class);
                            filterPage.putExtra("id", nationalCatId);
                            filterPage.putExtra("vid", verticalId);
                            filterPage.putExtra("is_come_from_shop_online",
                                    true);
                            filterPage.putExtra("search", Prefs
                                    .getDecryptedString(context, "showSearch"));
                            filterPage
                                    .putExtra(
                                            "city",
                                            Prefs.getDecryptedString(context,
                                                    Prefs.searchCity));
                            filterPage.putExtra("frmLandingPage", false);
                            filterPage.putExtra("icon_url", "");
                            filterPage.putExtra("jsonobject",
                                    jsonObject.toString());
                            filterPage.putExtra("shop_level", shopLevel);
                            filterPage.putExtra(LocalList.shopAsFlagKey, asFlag);
                            filterPage.putExtra(LocalList.shopEnFlagKey, enFlag);
                            filterPage.putExtra(LocalList.shopEnIdKey, enId);
                            context.startActivity(filterPage);
                            ((Activity) context).overridePendingTransition(
                                    R.anim.push_down_in, R.anim.push_down_out);
                        }
                    } catch (Exception exception) {
                        // If routing throws, FilterPageActivity is still opened with the same
                        // extras and transition.
                        exception.printStackTrace();
                        Intent filterPage = new Intent(context,
                                FilterPageActivity.class);
                        filterPage.putExtra("id", nationalCatId);
                        filterPage.putExtra("vid", verticalId);
                        filterPage.putExtra("is_come_from_shop_online",
                                true);
                        filterPage.putExtra("search",
                                Prefs.getDecryptedString(context, "showSearch"));
                        filterPage
                                .putExtra(
                                        "city",
                                        Prefs.getDecryptedString(context,
                                                Prefs.searchCity));
                        filterPage.putExtra("frmLandingPage", false);
                        filterPage.putExtra("icon_url", "");
                        filterPage.putExtra("jsonobject",
                                jsonObject.toString());
                        filterPage.putExtra("shop_level", shopLevel);
                        filterPage.putExtra(LocalList.shopAsFlagKey, asFlag);
                        filterPage.putExtra(LocalList.shopEnFlagKey, enFlag);
                        filterPage.putExtra(LocalList.shopEnIdKey, enId);
                        context.startActivity(filterPage);
                        ((Activity) context).overridePendingTransition(
                                R.anim.push_down_in, R.anim.push_down_out);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else {
                // Shown when the count is 1 or less and there is no usable "results" array,
                // including a null response.
                LocalList.showToast(context, "No Products found at this time!");
            }
            // Reached by the results and no-results branches, since the count-above-one branch
            // returns before this line.
            dismissProgress();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A Retrofit 1 declaration. The void return with a Callback makes the call asynchronous, and
     * encodeValues=false sends the map's values exactly as they were put.
     */
    private interface APIFilter {
        @GET("/filter.php")
        void getParamaters(
                @QueryMap(encodeValues = false) LinkedHashMap<String, String> options,
                Callback<Response> callBack);
    }

    /**
     * Fallback used after a Retrofit failure. It fetches filterUrl off the main thread, passes the
     * parsed object through the filterJson field rather than the task result, and calls onProceed
     * on the main thread.
     */
    public class ShopProceedAsynctask extends AsyncTask<Object, Object, Object> {

        public ShopProceedAsynctask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            return fetchFilterJson();
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // The failure callback already dismissed the spinner, and this second dismiss does
                // nothing when it is not showing.
                dismissProgress();
                onProceed(filterJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String fetchFilterJson() {
            try {
                // Cleared first so that a response from an earlier run is never passed to
                // onProceed again.
                filterJson = null;
                JSONParser jParser = new JSONParser(context);
                try {
                    // If this throws, filterJson stays null, and onProceed receives null.
                    filterJson = new JSONObject(jParser.getJSONFromUrl(filterUrl).toString());
                    LocalList.logMessage("JSON FILTER : " + filterJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Always returns null. The result reaches onPostExecute only through filterJson.
            return null;
        }

    }

    /**
     * Implemented by a host that handles category selection itself. It receives national_catid,
     * vid, lvl, catname, asflg, qq_catid and the en flag key fixed to "2".
     */
    public interface ICategoryCallBack {
        public void onCategorySelected2(Map<String, String> shop_online_map);
    }

}
