/*
 * Screen listing the other categories a business is also listed in. onCreate inflates the content
 * into the base activity's frame, shows a progress dialog and starts a GET request whose URL
 * depends on the country prefix. The response's "results" array feeds AlsoListedAdapter, and the
 * dialog is cancelled on success, on error and in the exception path. Tapping a row can store the
 * intent's city and area as the running city and area, report the change to the analytics tracker,
 * and open search results for that category. The back arrow and the back key both go through
 * onBackPressed, and onResume refreshes the notification badge.
 */
package com.velrevan.search.detailpage;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAlsoListedIn extends BaseActivity implements ContactsCallback {


    private RecyclerView recyclerView;
    private Context context;
    private AppCompatImageView backButton7;
    private Dialog loadingDialog;

    private TextView notificationBadge5;


    /**
     * Left empty: calls made through ContactsCallback have no effect on this screen.
     */
    public void S6(String name, String number) {

    }

    public void a4(String name, String email) {

    }

    public void u4(String name, String number) {

    }

    public void D5(String latlong, String subAreaName, String nearByAreaNames) {

    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the language saved under "user_lang" (default "en"), so
        // resources load in that language.
        super.attachBaseContext(LocaleHelper.setLocale(base, PrefUtil.getStringDefault(base, "user_lang", "en")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        FrameLayout frameLayout = findViewById(R.id.mainframelayoutContent);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The content layout is inflated and attached to the base frame, so the views found below
        // come from it.
        layoutInflater.inflate(com.velrevan.search.R.layout.format_show_all_listed_in_detailpage, frameLayout);

        findViewById(R.id.searchlayoutheader).setVisibility(View.GONE);


        populateMenuBars(ShowAlsoListedIn.this, ShowAlsoListedIn.this);

        // Kept so the URL building and the adapter's click handler, which run outside onCreate,
        // have a Context.
        context = this;

        notificationBadge5 = (TextView) findViewById(R.id.notification_badge_listed);

        View menu_layout = findViewById(R.id.notification_menu_layoutlisted);

        menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DrawerMenuAdapter.openNotifications(ShowAlsoListedIn.this, 0, 1);

            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton7 = findViewById(R.id.backarrow5);

        backButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The dialog is shown before the request starts; it is cancelled by the response and
        // error handlers, or at once when no network is available.
        loadingDialog = DialogUtils.createProgressDialog(ShowAlsoListedIn.this, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.please_wait));
        loadingDialog.show();

        loadAlsoListed();

        HomepageUtils.setLightStatusBar(this);

    }

    private void loadAlsoListed() {
        // A request is built and queued only when the network is available.
        if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
            DefaultRetryPolicy retryPolicyStatus = new DefaultRetryPolicy(
                    40000,
                    1,
                    1.0F);
            StringBuilder urlBuilder = new StringBuilder(HomepageUtils.getBaseUrl(PrefUtil.getString2(context, "jd_running_country")));
            // The prefix "0091" selects more_listed.php with docid and case=listed; any other
            // prefix selects showAll.php with docid only. For example, doc id D1 appends
            // "more_listed.php?docid=D1&case=listed" to the base URL.
            if (HomepageUtils.getCountryCodePrefix(context, PrefUtil.getString2(context, "jd_running_country")).equalsIgnoreCase("0091")) {
                urlBuilder.append("more_listed.php?");
                urlBuilder.append("docid=" + getIntent().getStringExtra("doc_id"));
                urlBuilder.append("&case=listed");
            } else {
                urlBuilder.append("showAll.php?");
                urlBuilder.append("docid=" + getIntent().getStringExtra("doc_id"));

            }

            // method 0 is a GET request
            Request<JSONObject> getRequest = new JsonObjectRequest(
                    0, urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (loadingDialog != null)
                                    loadingDialog.cancel();
                                // Rows appear only when "results" has at least one entry; an empty
                                // array leaves the list blank. A missing "results" key ends in the
                                // catch below.
                                if (response != null && response.optJSONArray("results").length() > 0) {
                                    LinearLayoutManager llm = new LinearLayoutManager(ShowAlsoListedIn.this);
                                    recyclerView.setLayoutManager(llm);
                                    AlsoListedAdapter alsoListedAdapter = new AlsoListedAdapter(response.optJSONArray("results"));
                                    recyclerView.setAdapter(alsoListedAdapter);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (loadingDialog != null)
                                    loadingDialog.cancel();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On error the message is logged and the dialog is cancelled; the list
                            // stays empty.
                            DebugLog.logInfo(ShowAlsoListedIn.class.getSimpleName(), "Volley Error:" + error.getMessage());
                            if (loadingDialog != null)
                                loadingDialog.cancel();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }

            };
            getRequest.setRetryPolicy(retryPolicyStatus);
            try {
                // Caching is turned off for this request.
                getRequest.setShouldCache(false);
                VectorApp.getInstance().publishEvent("also_listed_in");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is queued under the tag "also_listed_in", the same name published as an
            // event just above.
            VectorApp.getInstance().addToTaggedQueue(getRequest, "also_listed_in");
        } else if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Adapter over the raw "results" array. Each row shows an item's "category" text and, when
     * tapped, opens a search for that category.
     */
    public class AlsoListedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private JSONArray items;

        public AlsoListedAdapter(JSONArray items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            JSONObject item = items.optJSONObject(position);
            AlsoListedViewHolder viewHolder = (AlsoListedViewHolder) holder;

            // The category is set only when it is non-empty and not the literal "null"; it is
            // parsed as HTML, so markup in it renders as styling.
            if (!item.optString("category", "").isEmpty() && !item.optString("category", "").equalsIgnoreCase("null")) {
                viewHolder.categoryText.setText(Html.fromHtml(item.optString("category")));
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.getInstance().isNetworkAvailable(context)) {

                        showProgress4();
                        String ccode = "";
                        String cityvalue = "";
                        // Area and city come from the intent and stay empty strings when they are
                        // missing or blank after trimming.
                        if (getIntent().getStringExtra("area") != null && getIntent().getStringExtra("area").trim().length() > 0) {
                            ccode = getIntent().getStringExtra("area");
                        }
                        if (getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").trim().length() > 0) {
                            cityvalue = getIntent().getStringExtra("city");
                        }

                        // Stored preferences change only when a city was given; the area is stored
                        // only together with a city, and notifyCityChanged then reports the new
                        // values.
                        if(cityvalue!=null&&!cityvalue.isEmpty()) {
                            PrefUtil.putString2(context, "jd_running_city", cityvalue);
                            if (ccode != null && !ccode.isEmpty())
                                PrefUtil.putString2(context, "jd_running_area", ccode);
                            notifyCityChanged();
                        }
                        JSONObject data = new JSONObject();
                        try {
                            // The extra data marks the search tab and gives the source page as
                            // "als".
                            data.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                            data.put("from_page", "als");
                        }catch (JSONException e1){
                            e1.printStackTrace();
                        }
                        // The stored running city is passed here, which equals the intent's city
                        // whenever one was given; the intent's area is passed as ccode.
                        HomepageUtils.openSearchResult(ShowAlsoListedIn.this, "spcall", "category_list", item.optString("category", ""), item.optString("catid", ""), item.optString("nid", ""), item.optString("area_flow_type", ""), item.optString("search_flow_type", ""), PrefUtil.getString2(ShowAlsoListedIn.this, "jd_running_city"), ccode, "-1", HomepageUtils.genKeyS, data);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout.
            View view = getLayoutInflater().inflate(R.layout.format_show_all_listed_in_detailpage_format, parent, false);
            AlsoListedViewHolder vh = new AlsoListedViewHolder(view);
            return vh;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so a recycled holder is
            // rebound only to the same position.
            return position;
        }

        public class AlsoListedViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryText;
            public View rootView;

            public AlsoListedViewHolder(View itemView) {
                super(itemView);
                categoryText = itemView.findViewById(R.id.textView2);
                rootView = itemView;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // Same badge rule as the report screen: a stored count above 99 shows "99+", 1 to 99
            // shows the stored text, and 0 or less hides the badge. Non-numeric text is caught and
            // leaves the badge unchanged.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationBadge5.setText("99+");
                notificationBadge5.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                notificationBadge5.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0"));
                notificationBadge5.setVisibility(View.VISIBLE);
            } else {
                notificationBadge5.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Build.VERSION.SDK holds the API level as a string. On levels above 5, a first, non-repeated
     * back press goes to onBackPressed and is consumed; held-key repeats and other keys fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //When Back button is clicked
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            onBackPressed();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    private void notifyCityChanged() {
        try {
            // Runs only when the shared tracker exists. It calls register, builds a JSON object
            // with "cityupdated" true plus the stored city and area (empty when unset), passes it
            // to post, and then calls unregister. Any exception is ignored.
            if (HomeActivity.dataHelper != null) {

                HomeActivity.dataHelper.register(ShowAlsoListedIn.this);

                JSONObject appStartVal = new JSONObject();
                appStartVal.put("cityupdated", true);
                appStartVal.put("city", PrefUtil.getStringDefault(ShowAlsoListedIn.this, "jd_running_city", ""));
                appStartVal.put("area", PrefUtil.getStringDefault(ShowAlsoListedIn.this, "jd_running_area", ""));
                HomeActivity.dataHelper.post(appStartVal);
                HomeActivity.dataHelper.unregister(ShowAlsoListedIn.this);

            }

        } catch (Exception e) {
        }
    }
}
