/*
 * Shows the other categories a business is listed under, for the doc_id passed in the fragment
 * arguments. onCreateView inflates the screen once and starts loadAlsoListed. That method sends a
 * Volley GET and, when the results array is non-empty, fills the RecyclerView with an
 * AlsoListedAdapter; every way the request ends cancels the shared progress dialog. Tapping a row
 * either follows its url as a deep link or, when there is none, saves the city and area from the
 * arguments, notifies the home screen and opens a category search. onResume refreshes the
 * notification badge from stored preferences.
 */
package com.velrevan.search.detailpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlsoListedFragment extends Fragment implements ContactsCallback {
    private Context context;
    /**
     * Built in onCreateView before the request is sent; the success, failure and error paths below
     * all cancel it.
     */
    private Dialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Kept after the first inflation so later onCreateView calls return the same view without
     * reloading the list.
     */
    private View rootView;
    private TextView badgeCount;
    private AppCompatImageView menuButton;

    /**
     * Does nothing when no network is available, leaving the list empty. It needs context and the
     * doc_id argument, so it runs from onCreateView only after context is assigned.
     */
    private void loadAlsoListed() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            // Volley policy: 40000 ms timeout per attempt, at most one retry, backoff multiplier
            // 1.0.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            StringBuilder result = new StringBuilder(HomepageUtils.getBaseUrl(PrefUtil.getString2(context, "jd_running_country")));
            // Country code "0091" uses a different listing endpoint
            if (HomepageUtils.getCountryCodePrefix(context, PrefUtil.getString2(context, "jd_running_country")).equalsIgnoreCase("0091")) {
                result.append("more_listed.php?");
                result.append(("docid=" + getArguments().getString("doc_id")));
                result.append("&case=listed");
            } else {
                result.append("showAll.php?");
                result.append(("docid=" + getArguments().getString("doc_id")));
            }
            // ln is appended last on both endpoints and defaults to en; e.g. with prefix 0091 and
            // doc_id D the URL is base + more_listed.php?docid=D&case=listed&ln=en, otherwise base
            // + showAll.php?docid=D&ln=en.
            result.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            // Method 0 is a GET with no request body; headers come from getHeaders below.
            JsonObjectRequest JDAlsoListed = new JsonObjectRequest(0, result.toString(), null, new Response.Listener<JSONObject>() {

                public void onResponse(JSONObject object) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        // If the object has no results array, optJSONArray returns null, the
                        // length call throws, and the catch below still cancels the dialog.
                        if (object != null
                                && object.optJSONArray("results").length() > 0) {
                            // The layout manager and adapter are set only when results exist, so
                            // an empty answer leaves the RecyclerView blank.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            RecyclerView.Adapter mAdapter = new AlsoListedAdapter(object.optJSONArray("results"));
                            recyclerView.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                public void onErrorResponse(VolleyError error) {
                    DebugLog.logInfo(AlsoListedFragment.class.getSimpleName(), "Volley Error:" + error.getMessage());
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }) {
                // Adds the app's common header set from HomepageUtils to the request.
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }

            };
            JDAlsoListed.setRetryPolicy(retryPolicy);

            // Response caching is turned off and the queue cache cleared so the list comes from
            // the server. These steps sit in their own try, so a failure here still lets the
            // request be queued.
            try {
                JDAlsoListed.setShouldCache(false);
                VectorApp.getInstance().publishEvent("also_listed_in");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued under the also_listed_in tag; the response and error listeners above run when
            // it completes.
            VectorApp.getInstance().addToTaggedQueue(JDAlsoListed, "also_listed_in");
        }
    }

    // Tells the home screen that the selected city and area changed
    private void syncLocationWithHome() {
        // Any failure while building or posting the event is ignored, so a location change never
        // stops the search from opening.
        try {
            if (HomeActivity.dataHelper != null) {
                // The fragment is registered only while the event is posted. City and area prefer
                // the user's chosen values, then the running ones, then an empty string.
                HomeActivity.dataHelper.register(this);
                JSONObject object = new JSONObject();
                object.put("cityupdated", true);
                object.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                object.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(object);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips inflation, listener setup and loadAlsoListed, so the
        // request runs once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.also_in_listed_activity, container, false);
        badgeCount = rootView.findViewById(R.id.tv_notifCount);
        // context must be set before the dialog is built and before loadAlsoListed reads
        // preferences through it.
        context = getActivity();
        rootView.findViewById(R.id.notif_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerMenuAdapter.openNotifications(getActivity(),0,1);
            }
        });
        recyclerView = rootView.findViewById(R.id.alsolisted_rv);
        menuButton = (AppCompatImageView) rootView.findViewById(R.id.alsolisted_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (VectorApp.getInstance()).refreshActivity(getActivity());
            }
        });
        progressDialog = DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.loading_progress_bar_description));
        loadAlsoListed();
        HomepageUtils.setLightStatusBar(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        String countryCode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // Reads the per-country count key: e.g. 150 shows 99+, 7 shows 7 and 0 hides the
            // badge. A non-numeric value throws NumberFormatException, caught below, and the badge
            // keeps its previous state.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                badgeCount.setText("99+");
                badgeCount.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                badgeCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                badgeCount.setVisibility(View.VISIBLE);
            } else {
                badgeCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The ContactsCallback methods are required by the interface and do nothing here.
     */
    @Override
    public void onContactsSynced(String listType, String catCount, String playStoreRating) {

    }

    @Override
    public void onContactSelected(String name, String number) {

    }

    @Override
    public void onContactsFailed(String name, String number) {

    }

    @Override
    public void onContactsRefreshed(String action, String value) {

    }


    /**
     * A non-static inner class, so row clicks can read the fragment's arguments, context and
     * activity.
     */
    public class AlsoListedAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private JSONArray results;

        public class ItemViewHolder extends
                RecyclerView.ViewHolder {
            public TextView title;
            public View container;

            public ItemViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.item_title);
                container = view;
            }
        }

        public AlsoListedAdapter(JSONArray results) {
            this.results = results;
        }

        @Override
        public int getItemCount() {
            return results.length();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                     final int position) {
            // The title uses categoryln first, then category, skipping empty values and the
            // literal string null; if neither is present, the title text is left as it was.
            final JSONObject item = results.optJSONObject(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (!item.optString("categoryln", "").isEmpty() && !item.optString("categoryln", "").equalsIgnoreCase("null")) {
                itemViewHolder.title.setText(Html.fromHtml(item.optString("categoryln")));
            } else if (!item.optString("category", "").isEmpty() && !item.optString("category", "").equalsIgnoreCase("null")) {
                itemViewHolder.title.setText(Html.fromHtml(item.optString("category")));
            }

            itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows do nothing when the fragment was opened with frommarketplace set to
                    // true.
                    if (!getArguments().getBoolean("frommarketplace", false)) {
                        // optString returns an empty string when url is absent, so the length
                        // check takes the deep-link path only for a real url. Errors from the
                        // router are swallowed.
                        if (item.optString("url") != null && item.optString("url").length() > 0) {
                            try {
                                DeepLinkRouter.getInstance().handleDeepLink(getActivity(), item.optString("url"), "", HomepageUtils.genKeyS);
                            } catch (Exception e) {
                            }
                        } else {
                            String area = "", city = "";
                            // Blank or whitespace-only arguments count as missing and leave area
                            // or city empty.
                            if (getArguments().getString("area") != null && getArguments().getString("area").trim().length() > 0) {
                                area = getArguments().getString("area");
                            }
                            if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0) {
                                city = getArguments().getString("city");
                            }
                            // The area is saved only together with a city, and the home screen is
                            // notified only when a city was saved.
                            if (city != null && !city.isEmpty()) {
                                PrefUtil.putString2(context, "jd_running_city", city);
                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                if (area != null && !area.isEmpty()) {
                                    PrefUtil.putString2(context, "jd_running_area", area);

                                }
                                syncLocationWithHome();
                            }

                            JSONObject object = new JSONObject();
                            try {
                                object.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                                object.put("from_page", "als");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Passes the running city from preferences, which is the argument city
                            // when one was just saved, and the area exactly as read from the
                            // arguments, possibly empty.
                            HomepageUtils.openSearchResult(getActivity(),"spcall", "category_list", item.optString("category", ""), item.optString("catid", ""), item.optString("nid", ""), item.optString("area_flow_type", ""),
                                    item.optString("search_flow_type", ""), PrefUtil.getString2(getActivity(), "jd_running_city"), area, "-1", HomepageUtils.genKeyS, object);
                        }
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.also_item, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * Returning the position gives every row its own view type, so holders are never reused
         * across positions and a row with no title cannot show another row's text.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
