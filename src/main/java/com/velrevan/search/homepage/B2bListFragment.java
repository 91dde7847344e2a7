/*
 * Requests and shows a list of categories for one city: the b2b set or the A to Z set, chosen by
 * the ISB2B argument. onCreateView sets up the header and, when online, calls requestData.
 * requestData sends the query with this fragment as the callback. onResponseSuccess then turns the
 * JSON into CategoryItems via parseListings, hands them to a new CategoryListAdapter and reveals
 * the list, which starts hidden. onResume refreshes the notification badge from a stored count
 * keyed by running country. The fragment's arguments must carry CITY, and AREA for the adapter.
 */
package com.velrevan.search.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.utils.IndexableListView;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class B2bListFragment extends Fragment implements ResponseCallback {
    private static final String TAG = B2bListFragment.class.getSimpleName();
    /**
     * Replaced with a new adapter on every successful response.
     */
    private CategoryListAdapter adapter;
    private IndexableListView listView;
    private TextView titleText;
    private TextView badgeText;
    private ImageView backButton;
    private RelativeLayout overlayLayout;
    private RelativeLayout menuLayout;

    /**
     * Builds the query in insertion order (city, case, short) and sends it under tag
     * B2B_REQUESTTAG. When offline, no request is made and a no-network toast is shown instead.
     */
    private void requestData() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // getArguments() must be non-null here, and a missing CITY puts a null value in the
            // map.
            map.put("city", getArguments().getString("CITY"));
            // case is "b2b" only when ISB2B is true; a missing ISB2B counts as false and gives
            // "a2z".
            if (getArguments().getBoolean("ISB2B", false)) {
                map.put("case", "b2b");
            } else {
                map.put("case", "a2z");
            }
            map.put("short", "alpha");
            ResultPageApi.getInstance().fetchCallbackH(HomepageHelper.createDefaultDealsApi(), map, this, "B2B_REQUESTTAG", 0);
        } else {
            HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.check_network));
        }
    }

    /**
     * Static; builds one CategoryItem per row of results.data.sort. A null response gives an empty
     * list.
     */
    public static ArrayList<CategoryItem> parseListings(JSONObject response, boolean isb2b) {
        CategoryItem categoryItem;
        JSONObject json;
        ArrayList<CategoryItem> items = new ArrayList<>();
        if (response != null) {
            try {
                // If results, columns, data or sort is absent, an opt call returns null and the
                // next use throws. The catch below then ends parsing with the items built so far.
                json = response.optJSONObject("results");
                JSONArray columns = json.optJSONArray("columns");
                JSONArray sortJsonArray = json.optJSONObject("data").optJSONArray("sort");
                for (int i = 0; i < sortJsonArray.length(); i++) {
                    categoryItem = new CategoryItem();
                    // each row is a plain array whose values line up with the column names
                    json = new JSONObject();
                    JSONArray jsonArray = sortJsonArray.optJSONArray(i);
                    // Pairs column names with row values by index. Example: columns [vid, vn] and
                    // row ["12", "Shoes"] give {vid: "12", vn: "Shoes"}. A row shorter than
                    // columns makes get(j) throw, which stops the whole parse. Values beyond the
                    // column count are ignored.
                    for (int j = 0; j < columns.length(); j++) {
                        json.put(columns.getString(j), jsonArray.get(j));
                    }
                    // optString returns an empty string for a column the response lacks, so a
                    // missing field does not stop the row.
                    categoryItem.setVid(json.optString("vid"));
                    categoryItem.setVn(json.optString("vn"));
                    categoryItem.setVdn(json.optString("vdn"));
                    categoryItem.setImage(json.optString("img"));
                    categoryItem.setPos(json.optString("pos"));
                    categoryItem.setAtype(json.optString("atype"));
                    categoryItem.setLink(json.optString("link"));
                    // b2b rows take their title from the column named "1" and also carry an icon;
                    // other rows use title and textColor instead.
                    if (isb2b) {
                        categoryItem.setTitle(json.optString("1"));
                    } else {
                        categoryItem.setTitle(json.optString("title"));
                    }
                    categoryItem.setTag(json.optString("tag"));
                    if (isb2b) {
                        categoryItem.setGradient(json.optString("0"));
                        categoryItem.setIcon(json.optString("icon"));
                    } else {
                        categoryItem.setTextColor(json.optString("textColor"));
                    }
                    // This later setGradient replaces the value set above, so for b2b rows the
                    // gradient comes from column "1".
                    if (isb2b) {
                        categoryItem.setGradient(json.optString("1"));
                    } else {
                        categoryItem.setGradient(json.optString("gradient"));
                    }
                    items.add(categoryItem);
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b2b_list, container, false);
        this.listView = (IndexableListView) view.findViewById(R.id.list);
        this.overlayLayout = (RelativeLayout) view.findViewById(R.id.overlay_layout);
        this.backButton = (ImageView) view.findViewById(R.id.back_layout_icon);
        // Stays hidden until a response with a non-empty results object arrives in
        // onResponseSuccess.
        this.listView.setVisibility(View.GONE);
        this.listView.setDivider(null);
        this.badgeText = (TextView) view.findViewById(R.id.badge_text);
        this.menuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
        // Tapping the menu area opens notifications through SideMenuAdapter.
        this.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SideMenuAdapter.openNotifications(getActivity(), 0, 1);
            }
        });
        this.titleText = (TextView) view.findViewById(R.id.title_text);
        this.titleText.setText(getResources().getString(R.string.list_categories_title));
        // Because of this outer check, requestData's own offline toast is never reached from this
        // path. When offline the screen just stays empty.
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            requestData();
        }
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        this.overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        HomepageHelper.hideKeyboardDelayed(getActivity());
        return view;
    }

    @Override
    public void onResponseFailure(String requestTag) {
        // The same error toast is shown for every failed request, since the tag is not checked.
        HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.errtag));
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int responseNo) {
        String logMsg = "onResponseSuccess Called :  response : " + response + " requestTag : " + requestTag;
        if (response != null) {
            try {
                if (response.has("results")) {
                    // Returns without any change when results is not a JSONObject or has no keys.
                    // A response with no results key is also ignored.
                    if (!(response.get("results") instanceof JSONObject) || response.optJSONObject("results") == null || response.optJSONObject("results").length() <= 0) {
                        return;
                    }
                    this.listView.setVisibility(View.VISIBLE);
                    // parseListings and the adapter both receive the same ISB2B flag. A missing
                    // argument or a parse error thrown here goes to the catch below.
                    this.adapter = new CategoryListAdapter(getActivity(), getActivity(), parseListings(response, getArguments().getBoolean("ISB2B", false)), getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getBoolean("ISB2B", false));
                    this.listView.setFastScrollEnabled(true);
                    this.listView.setAdapter(this.adapter);
                }
            } catch (Exception logException) {
                logException.printStackTrace();
                HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.errtag));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String run_cntry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The count is read under a key built from NEW_NOTIFICATION_COUNT and the running
            // country, defaulting to "0". Example: "150" shows "99+", "7" shows "7", and "0" hides
            // the badge. A non-numeric value throws in parseInt, and the badge is left as it was.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", run_cntry), "0")) > 99) {
                this.badgeText.setText("99+");
                this.badgeText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", run_cntry), "0")) > 0) {
                this.badgeText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", run_cntry), "0"));
                this.badgeText.setVisibility(View.VISIBLE);
            } else {
                this.badgeText.setVisibility(View.GONE);
            }
        } catch (Exception badgeException) {
            badgeException.printStackTrace();
        }
    }
}
