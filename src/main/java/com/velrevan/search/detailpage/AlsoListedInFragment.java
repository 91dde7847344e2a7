/*
 * Shows the categories a listing also appears in, as a tappable list inside a full-screen
 * fragment. When the view is first created, the fragment wires the close and notification controls
 * and sends one GET request. The request's JSON "results" array feeds a CategoryAdapter. On
 * resume, the notification badge is refreshed from a per-country count in shared preferences.
 * Tapping a category may first store the city and area passed in the arguments and push a location
 * update through HomeActivity.dataHelper. It then hands the category's fields to
 * HomepageHelper.handleDeepLink.
 */
package com.velrevan.search.detailpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ContactSyncCallback events, but the handlers below are empty; the interface only lets
 * sendLocationUpdate register this fragment with HomeActivity.dataHelper.
 */
public class AlsoListedInFragment extends Fragment implements ContactSyncCallback {
    private View rootView;
    private Context context;
    private Dialog progressDialog;
    private AppCompatImageView closeButton;
    private RecyclerView recyclerView;
    private JdCustomTextView notificationCountView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls and handed back unchanged. Listener
        // wiring and the network load therefore run only the first time this instance builds its
        // view.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_also_listed, container, false);
        notificationCountView = rootView.findViewById(R.id.bottom_credit_count);
        context = getActivity();

        rootView.findViewById(R.id.bottom_notification_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the notification area hands off to the side menu's notification screen.
                SideMenuAdapter.openNotifications(getActivity(), 0, 1);
            }
        });

        recyclerView = rootView.findViewById(R.id.recycler_view);
        closeButton = rootView.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks the app to refresh the host activity instead of popping this
                // fragment.
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        // The dialog is built before the request is queued, so every response and error handler
        // can cancel it; each handler null-checks it first.
        progressDialog = LoadingDialog.createLoadingDialog(context, VectorApp.getInstance().getResources().getString(R.string.loading));
        loadAlsoListedIn();

        HomepageHelper.applyStatusBarStyle(getActivity());
        return rootView;
    }

    @Override
    public void onUploadFailure(String __, String ___) {

    }

    @Override
    public void onUdidSuccess(String jdphone, String rnic, String dt) {

    }

    @Override
    public void onUdidFailure(String jdUserId, String __) {

    }

    @Override
    public void onRatingFailure(String istatus, String response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The stored count is a string and is parsed on each check. For example, "150" shows
            // "99+", "7" shows "7", and "0" hides the badge. A non-numeric value throws, the catch
            // logs it, and the badge keeps its previous state.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationCountView.setText("99+");
                notificationCountView.setVisibility(View.VISIBLE);

            } else {
                if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                    notificationCountView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                    notificationCountView.setVisibility(View.VISIBLE);
                } else {
                    notificationCountView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    //function to load explicit items (Also Listed in)
    private void loadAlsoListedIn() {
        // The method does nothing when there is no connection: no request is sent and no message
        // is shown.
        ConnectivityChecker connChecker = ConnectivityChecker.getInstance();
        boolean isNetworkConn = connChecker.isConnected(getActivity());
        if (isNetworkConn) {
            // The request gets a 40-second timeout and one retry, with a backoff multiplier of
            // 1.0.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            /* Go for a GET */
            String sURL = HomepageHelper.baseUrlForCountry(SharedPrefs.getString2(context, "jd_running_country"));
            StringBuilder urlBuilder = new StringBuilder(sURL);
            // The endpoint depends on the running country's dial code. For "0091" it calls
            // more_listed.php with case=listed; for any other code it calls showAll.php. Both add
            // the doc_id argument and the language, which defaults to "en".
            if (HomepageHelper.getCountryDialCode(context, SharedPrefs.getString2(context, "jd_running_country")).equalsIgnoreCase("0091")) {
                urlBuilder.append("more_listed.php?");
                urlBuilder.append("docid=" + getArguments().getString("doc_id"));
                urlBuilder.append("&case=listed");
            } else {
                urlBuilder.append("showAll.php?");
                urlBuilder.append("docid=" + getArguments().getString("doc_id"));
            }
            urlBuilder.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));

            /* Get a Request obj ready with url & response and error handlers */
            Request<JSONObject> rowRequest = new JsonObjectRequest(0, urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject rowResponse) {
                            /* on response success*/
                            try {
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                if (rowResponse != null) {
                                    // An empty array leaves the list without an adapter. A
                                    // response with no "results" array throws on length(), which
                                    // lands in the catch below and only cancels the dialog.
                                    JSONArray array = rowResponse.optJSONArray("results");
                                    if (array.length() > 0) {
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        CategoryAdapter adapter = new CategoryAdapter(rowResponse.optJSONArray("results"));
                                        recyclerView.setAdapter(adapter);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    /* on response error*/
                    SpeechLogger.logMessage(AlsoListedInFragment.class.getSimpleName(), "Volley Error:" + error.getMessage());
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }) {
                // Each request sends a bearer token plus a "di" device-info header. If building
                // the device info throws, that header is silently left out.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());

                    try {
                        params2.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }

                    return params2;
                }
            };
            rowRequest.setRetryPolicy(retryPolicy);

            try {
                // Any queued request under the same tag is cancelled and the shared cache is
                // cleared before this one is queued. That way only the latest response fills the
                // list.
                rowRequest.setShouldCache(false);
                VectorApp.getInstance().cancelPendingRequests("also_listed_in");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            VectorApp.getInstance().addToRequestQueue(rowRequest, "also_listed_in");
        }
    }

    /**
     * Registers this fragment with dataHelper only around a single post and unregisters right
     * after. The city and area prefer the user-chosen values, then fall back to the running ones,
     * then to "". If dataHelper is null or anything throws, no update is sent and no error is
     * reported.
     */
    private void sendLocationUpdate() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(AlsoListedInFragment.this);
                JSONObject json = new JSONObject();
                try {
                    json.put("cityupdated", true);
                    json.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                    json.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                    HomeActivity.dataHelper.post(json);
                    HomeActivity.dataHelper.unregister(AlsoListedInFragment.this);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    //Category adapter to display Category Items
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private JSONArray results;

        public CategoryAdapter(JSONArray results) {
            this.results = results;
        }

        @Override
        public int getItemCount() {
            return results.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject object = results.optJSONObject(position);
            CategoryViewHolder holder1 = (CategoryViewHolder) holder;
            // The localized name "categoryln" wins over "category". Either value counts as missing
            // when it is empty or the literal text "null". If both are missing, the row keeps the
            // text it was inflated with.
            if (!object.optString("categoryln", "").isEmpty() && !object.optString("categoryln", "").equalsIgnoreCase("null")) {
                holder1.categoryText.setText(Html.fromHtml(object.optString("categoryln")));
            } else if (!object.optString("category", "").isEmpty() && !object.optString("category", "").equalsIgnoreCase("null")) {
                holder1.categoryText.setText(Html.fromHtml(object.optString("category")));
            }
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String area = "";
                    // Null or blank city and area arguments both become "", so the checks below
                    // only run for real values.
                    if (getArguments().getString("area") != null && getArguments().getString("area").trim().length() > 0) {
                        area = getArguments().getString("area");
                    }
                    String city = "";
                    if (getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0) {
                        city = getArguments().getString("city");
                    }
                    // With a city present, it becomes the running city and the detected/selected
                    // flag is set to 1. The area is stored only when it too is non-blank. The
                    // location update goes out before the deep link, so the search below reads the
                    // newly stored city.
                    if (city != null && !city.isEmpty()) {
                        SharedPrefs.putString2(context, "jd_running_city", city);
                        SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                        if (area != null && !area.isEmpty()) {
                            SharedPrefs.putString2(context, "jd_running_area", area);
                        }
                        sendLocationUpdate();
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        // Tags the deep link with the current tab key, mapped to the search tab
                        // name.
                        obj.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Passes the raw "category" name rather than the localized one, along with its
                    // catid, nid and flow types, the running city, the argument area, "-1" and the
                    // "als" source.
                    HomepageHelper.handleDeepLink(getActivity(), "spcall", "category_list", object.optString("category", ""), object.optString("catid", ""), object.optString("nid", ""), object.optString("area_flow_type", ""), object.optString("search_flow_type", ""), SharedPrefs.getString2(getActivity(), "jd_running_city"), area, "-1", "als", obj);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.categories_list_item, parent, false);
            CategoryViewHolder viewHolder = new CategoryViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a row's view is only
            // recycled for the same position.
            return position;
        }

        //ViewHolder to hold Category Item Layout
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public JdCustomTextView categoryText;
            public View itemView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                categoryText = itemView.findViewById(R.id.category_title);
                this.itemView = itemView;
            }
        }

    }
}
