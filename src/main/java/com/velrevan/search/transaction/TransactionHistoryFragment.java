/*
 * Shows the user's transaction groups as an expandable list loaded from the deals API.
 * onCreateView builds the view once, wires the click, expand and collapse listeners, and calls
 * loadTransactions. The response arrives through ResponseCallback under the tag
 * TRANSACTION_REQUESTTAG, and parseTransactions turns it into TransactionGroup and TransactionItem
 * objects appended to groups. That list is shared state: the listeners and the inner
 * TransactionAdapter all index into it by list position. A failure before any group has loaded
 * shows the error layout with a retry button that refetches when the device is online.
 */
package com.velrevan.search.transaction;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryFragment extends Fragment implements ResponseCallback  {
    private RelativeLayout noDataLayout, errorLayout, loadingLayout;
    /**
     * Backing data for the adapter and all four list listeners; parseTransactions only appends to
     * it, and nothing clears it.
     */
    private ArrayList<TransactionGroup> groups = new ArrayList<TransactionGroup>();
    private ExpandableListView groupList;
    private TextView retryButton;
    /**
     * Created lazily on the first parsed response, so it stays null until then; the expand and
     * collapse listeners use it only once groups are on screen.
     */
    private TransactionAdapter groupAdapter;
    /**
     * Cached inflated view; together with the retained instance, it lets later onCreateView calls
     * return the same hierarchy without refetching.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and with it rootView and groups, across activity
        // re-creation, which the null check in onCreateView relies on.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds views, installs listeners and starts the fetch;
        // later calls return the cached view as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_content, container, false);
            groupList = (ExpandableListView) rootView.findViewById(R.id.expMyAccount_lv);
            loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_rl);
            errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_rl);
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.logon_rl);
            retryButton = (TextView) rootView.findViewById(R.id.title_bar_retry_button);
            // The default indicator is removed because getGroupView draws its own dropdown,
            // drop-up or share arrow.
            groupList.setGroupIndicator(null);
            TextView titleText = (TextView) rootView.findViewById(R.id.title_bar_text_view);
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.accounts_drawer_transaction_history));
            rootView.findViewById(R.id.go_back_image_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            groupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    TransactionGroup group = groups.get(groupPosition);
                    // Only a group with children opens the tapped child's URL and name; false is
                    // returned so the list still carries out its default child click handling.
                    if (group.getHasChildren()) {
                        TransactionItem item = group.getChildren().get(childPosition);
                        HomepageHelper.openUrl(getActivity(), item.getUrl(), item.getName());
                    }
                    return false;
                }
            });
            groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    TransactionGroup group = groups.get(groupPosition);
                    // Operator precedence reads this as (version contains shfront and no children)
                    // or has children, and that branch is empty. Any group with children is left
                    // to expand normally, a childless group whose version contains shfront does
                    // nothing, and only a childless group without it opens its own URL. For
                    // example, version "shfront1" with no children is ignored, while version ""
                    // with no children opens its URL.
                    if (group.getVersion().contains("shfront") && !group.getHasChildren() || group.getHasChildren()) {

                    } else if (!group.getHasChildren()) {
                        HomepageHelper.openUrl(getActivity(), group.getUrl(), group.getName());
                    }
                    // Returning false lets ExpandableListView go on to expand or collapse the
                    // group itself.
                    return false;
                }
            });

            groupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    TransactionGroup group = groups.get(groupPosition);
                    // The expanded flag feeds getGroupView, and the notify redraws the row so its
                    // arrow turns to drop-up; childless groups never change state.
                    if (group.getHasChildren()) {
                        group.setExpanded(true);
                        groups.set(groupPosition, group);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            });

            groupList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    TransactionGroup group = groups.get(groupPosition);
                    // Works like the expand listener in reverse: it clears the flag so the row
                    // goes back to the dropdown arrow.
                    if (group.getHasChildren()) {
                        group.setExpanded(false);
                        groups.set(groupPosition, group);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Starts the only automatic fetch; after this, a refetch happens only through the
            // retry button.
            loadTransactions();
        }
        return rootView;
    }


    private void loadTransactions() {
         // Builds the default deals API target and sends it with an empty parameter map; the tag
         // string must match the checks in onResponseSuccess and onResponseFailure, or the result
         // is ignored.
         ResultPageApi2 TRANSACTION_URL = HomepageHelper.createDefaultDealsApi();
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
        ResultPageApi.getInstance().fetchCallbackM1(TRANSACTION_URL, requestParams, this, "TRANSACTION_REQUESTTAG", 0);
    }

    private void parseTransactions(JSONObject jsonTransactionObject) {
        try {
            boolean hasChildren;

            // Hidden first so the spinner goes away even when the response has no my_trans entries
            // or parsing throws; in the empty case nothing else is shown.
            loadingLayout.setVisibility(View.GONE);

            // get throws a JSONException when my_trans is missing, and the catch below absorbs it;
            // otherwise the key must be a non-empty array for any group to be built.
            if (jsonTransactionObject.get("my_trans") instanceof JSONArray && jsonTransactionObject.optJSONArray("my_trans") != null && jsonTransactionObject.optJSONArray("my_trans").length() > 0) {

                for (int my_trans_count = 0; my_trans_count < jsonTransactionObject.getJSONArray("my_trans").length(); my_trans_count++) {

                    TransactionGroup group = new TransactionGroup();

                    JSONObject myTransObject = jsonTransactionObject.getJSONArray("my_trans").getJSONObject(my_trans_count);


                    // Text fields accept only a present, non-empty value that is not the word null
                    // in any case; anything else becomes an empty string, so these getters never
                    // return null. For example, "vname":"NULL" gives the name "", and a numeric
                    // "total_count":5 is read by optString as "5".
                    if ((myTransObject.has("vname") && myTransObject.optString("vname") != null && !myTransObject.optString("vname").isEmpty() && !myTransObject.optString("vname").equalsIgnoreCase("null") && myTransObject.optString("vname").length() > 0)) {
                        group.setName(myTransObject.getString("vname"));
                    } else {
                        group.setName("");
                    }

                    if ((myTransObject.has("weburl") && myTransObject.optString("weburl") != null && !myTransObject.optString("weburl").isEmpty() && !myTransObject.optString("weburl").equalsIgnoreCase("null") && myTransObject.optString("weburl").length() > 0)) {


                        String shortname = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number");
                        String pwd = VectorApp.getInstance().getUserName();

                        // The stored user number and the app's user name are appended as mobile
                        // and name query parameters, so weburl "p?id=1" becomes "p?id=1&mobile="
                        // followed by the number, then "&name=" followed by the user name; both
                        // values are read at parse time.
                        group.setUrl(myTransObject.getString("weburl") + "&mobile=" + shortname + "&name=" + pwd);
                    } else {
                        group.setUrl("");
                    }

                    if ((myTransObject.has("ver") && myTransObject.optString("ver") != null && !myTransObject.optString("ver").isEmpty() && !myTransObject.optString("ver").equalsIgnoreCase("null") && myTransObject.optString("ver").length() > 0)) {
                        group.setVersion(myTransObject.getString("ver"));
                    } else {
                        group.setVersion("");
                    }

                    if ((myTransObject.has("total_count") && myTransObject.optString("total_count") != null && !myTransObject.optString("total_count").isEmpty() && !myTransObject.optString("total_count").equalsIgnoreCase("null") && myTransObject.optString("total_count").length() > 0)) {
                        group.setTotalCount(myTransObject.getString("total_count"));
                    } else {
                        group.setTotalCount("");
                    }


                    // Children are built only when vinfo is a non-empty array; otherwise children
                    // stays null and hasChildren is false, which getChildrenCount turns into zero
                    // rows.
                    if ((myTransObject.has("vinfo") && myTransObject.get("vinfo") instanceof JSONArray) && myTransObject.getJSONArray("vinfo").length() > 0) {
                        group.setChildren(new ArrayList<TransactionItem>());

                        for (int vinfo_count = 0; vinfo_count < myTransObject.getJSONArray("vinfo").length(); vinfo_count++) {
                            TransactionItem child = new TransactionItem();
                            JSONObject vInfoObject = myTransObject.getJSONArray("vinfo").optJSONObject(vinfo_count);

                            // Child fields, unlike group fields, must be JSON strings: "count":3
                            // fails the instanceof check and becomes "", while "count":"3" is
                            // kept.
                            if ((vInfoObject.has("name") && vInfoObject.get("name") instanceof String) && (vInfoObject.getString("name") != null && vInfoObject.getString("name").length() > 0)) {
                                child.setName(vInfoObject.getString("name"));
                            } else {
                                child.setName("");
                            }

                            if ((vInfoObject.has("count") && vInfoObject.get("count") instanceof String) && (vInfoObject.getString("count") != null && vInfoObject.getString("count").length() > 0)) {
                                child.setCount(vInfoObject.getString("count"));
                            } else {
                                child.setCount("");
                            }

                            if ((vInfoObject.has("tver") && vInfoObject.get("tver") instanceof String) && (vInfoObject.getString("tver") != null && vInfoObject.getString("tver").length() > 0)) {
                                child.setVersion(vInfoObject.getString("tver"));
                            } else {
                                child.setVersion("");
                            }

                            if ((vInfoObject.has("weburl") && vInfoObject.get("weburl") instanceof String) && (vInfoObject.getString("weburl") != null && vInfoObject.getString("weburl").length() > 0)) {


                                String shortname = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number");
                                String pwd = VectorApp.getInstance().getUserName();

                                // Appends the same two parameters as the group URL above.
                                child.setUrl(vInfoObject.getString("weburl") + "&mobile=" + shortname + "&name=" + pwd);
                            } else {
                                child.setUrl("");
                            }
                            group.getChildren().add(child);

                        }

                        hasChildren = true;
                        group.setHasChildren(hasChildren);


                    } else {
                        hasChildren = false;
                        group.setHasChildren(hasChildren);
                    }
                    // Every new group starts collapsed, so a group with children first shows the
                    // dropdown arrow.
                    group.setExpanded(false);

                    groups.add(group);
                }

                // The adapter is created once, on the first response that reaches this point;
                // later responses reuse it and only notify it of the appended groups.
                if (groupList.getExpandableListAdapter() == null) {
                    groupAdapter = new TransactionAdapter();
                    groupList.setAdapter(groupAdapter);
                    groupAdapter.notifyDataSetChanged();
                } else {
                    groupAdapter.notifyDataSetChanged();
                }


            }

        } catch (Exception e) {
            // malformed response: keep the groups parsed so far
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String responseTag, int adpPosition) {
        // Responses carrying any other tag are ignored.
        if (responseTag.equals("TRANSACTION_REQUESTTAG")) {
            parseTransactions(response);
        }
    }

    @Override
    public void onResponseFailure(String responseTag) {
        // The error state is shown only while no group has loaded; a failure after data is on
        // screen leaves the list as it is.
        if (responseTag.equals("TRANSACTION_REQUESTTAG") && groups.size()==0) {
            errorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // Each failure installs a fresh listener that replaces the previous one. A tap while
            // offline does nothing; a tap while online shows the spinner, hides the error and
            // refetches.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        loadTransactions();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the outer groups list directly on every call, with group and child positions serving
     * as ids.
     */
    private class TransactionAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        public TransactionAdapter() {
            // Takes its inflater from the activity current at construction, which happens inside
            // parseTransactions.
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups without vinfo have null children, which are reported as zero rows.
            if (groups.get(groupPosition).getChildren() != null) {
                return groups.get(groupPosition).getChildren().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Relies on children being non-null, which holds whenever getChildrenCount reported at
            // least one row.
            return groups.get(groupPosition).getChildren().get(childPosition);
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            TransactionItem child = groups.get(groupPosition).getChildren().get(childPosition);

            ChildViewHolder holder;
            // Rows are recycled: a fresh row caches its label in a ChildViewHolder tag, and a
            // reused row reads it back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grouped_lv_item, parent, false);
                holder = new ChildViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.title_text_view);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The label is the name followed by the count in parentheses; for example, name
            // "Bills" and count "3" give "Bills (3)", and an empty count gives "Bills ()".
            holder.label.setText(child.getName() + " (" + child.getCount() + ")");
            holder.label.setTextColor(getResources().getColor(R.color.normal_text_color));

            return convertView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.group_lv_item, parent, false);
                holder = new GroupViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text_view);
                holder.container = (LinearLayout) convertView.findViewById(R.id.fan_container);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            TransactionGroup group = groups.get(groupPosition);
            // Text, color, arrow and background are set only for a name that is non-blank and not
            // the word null.
            if (group.getName() != null && !group.getName().trim().isEmpty() && group.getName().length() > 0 && !group.getName().equalsIgnoreCase("null")) {
                // The total count is appended unless it is empty or starts with 0: "12" gives
                // "Name (12)", while "0" or "05" show just "Name".
                if (group.getTotalCount() != null && !group.getTotalCount().isEmpty() && !group.getTotalCount().startsWith("0")) {
                    holder.titleText.setText(group.getName() + " (" + group.getTotalCount() + ")");
                } else {
                    holder.titleText.setText(group.getName());
                }
                holder.titleText.setTextColor(getResources().getColor(R.color.normal_text_color));
                // There are three cases from hasChildren and expanded. A collapsed parent gets a
                // dropdown arrow and the selector background, an expanded parent gets a drop-up
                // arrow and the divider color background, and a childless group gets a share arrow
                // and the selector background.
                if (group.getHasChildren() && !group.getExpanded()) {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_dropdown_2), null);
                    holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_item_selector));
                } else if (group.getHasChildren() && group.getExpanded()) {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_dropup_2), null);
                    holder.container.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
                } else if (!group.getHasChildren()) {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_share_arrow), null);
                    holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_item_selector));
                }
            }

            return convertView;
        }

        @Override
        public boolean isEmpty() {
            // groups is initialized at its declaration, so this reports whether any group has been
            // parsed yet.
            if (groups == null || groups.isEmpty()) {
                return true;
            }
            return false;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

    /**
     * Per-row cache of the group row's container and title, stored as the view tag.
     */
    private class GroupViewHolder {
        LinearLayout container;
        TextView titleText;
    }

    private static class ChildViewHolder {
        TextView label;
    }
}
