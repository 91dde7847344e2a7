/*
 * Shows a paged list of filter entries from the filter.php endpoint, twenty per page, under a
 * banner header, and routes taps on its rows. onCreate reads the intent extras, then either parses
 * JSON passed in the jsonobject extra or fetches page one in AddToFavouriteTask. Both paths end in
 * populateResults, which appends FilterModel rows to the models list that FilterPageListAdapter
 * renders. Scrolling to the end loads the next page through Volley. After an EOF error,
 * loadmorefilterjsononerror refetches requestUrl; any other failure puts the footer into its retry
 * state. pageNumber, totalPages, isLoading and requestUrl are shared by all these paths.
 */
package com.velrevan.search.newfilterdesign;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.tyresBatteries.TyresBatteriesActivity;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.utils.NavigationDrawer;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited toolbar, drawerLayout and updatePostCountBadge. Both broadcast receivers
 * are registered in onResume; filterReceiver is released in onPause and finishReceiver in
 * onDestroy. The inner task classes and the adapter read and write this activity's fields
 * directly, and the background step of AddToFavouriteTask also assigns requestUrl.
 */
public class FilterPageActivity extends NavigationDrawer {

    /**
     * Footer part shown in the failed state. showRetryRunnable makes it visible and hides
     * retryLayout and loadingProgress, and end-of-list paging only proceeds while this part is
     * gone.
     */
    private RelativeLayout loadingLayout;
    /**
     * Footer part that is visible, together with loadingProgress, while a page is being fetched;
     * populateResults hides it once the last page is in.
     */
    private RelativeLayout retryLayout;
    /**
     * Last URL built for a filter request. loadmorefilterjsononerror refetches exactly this value,
     * and routeFilterRequest and fetchFirstPage also overwrite it, so a fallback fetch uses
     * whichever request set it most recently.
     */
    private String requestUrl;
    /**
     * Written by AddToFavouriteTask on its background thread and read in its onPostExecute; stays
     * null when the fetch or the JSON parse fails.
     */
    private JSONObject firstPageJson;
    /**
     * Written by the fallback fetch in loadmorefilterjsononerror and read in its onPostExecute on
     * the main thread.
     */
    private JSONObject moreJson;
    ListView resultsList;
    /**
     * Screen density used to turn dp into pixels, e.g. 50 dp at density 2.0 gives 100 px.
     */
    private float density;
    View headerView;
    Context context;
    Activity activity3;
    private ImageView bannerImage;
    private View footerView, toolbarView;
    Dialog progressDialog;
    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;
    /**
     * Every parsed row across all loaded pages. The adapter holds a reference to this same list,
     * so populateResults only has to append and call notifyDataSetChanged.
     */
    private ArrayList<FilterModel> models;
    private FilterPageListAdapter adapter;
    /**
     * Blocks end-of-list paging while true. It starts true, becomes false only after
     * populateResults appends a non-empty page, and is set true again before each page request or
     * when no connection is found.
     */
    private boolean isLoading;
    private ProgressBar loadingProgress;
    private TextView retryButton;
    /**
     * Switches the footer to the failed state. It is run directly on request errors and posted
     * with a delay when there is no connection.
     */
    private Runnable showRetryRunnable;
    private Handler handler;
    /**
     * 1-based page sent as pg_no. The scroll handler increments it before requesting, while the
     * retry button resends the current value unchanged.
     */
    private int pageNumber;
    /**
     * Page count derived from totalNumberofResults with twenty rows per page, rounded up: 45
     * results give 45 / 20 + 1 = 3, 40 give exactly 2, and an unparsable count gives 1.
     */
    int totalPages;
    RelativeLayout loadingContainer;
    /**
     * Set once the first row with an integer res_src above 1 is seen, across all pages; later rows
     * with such a value are not marked.
     */
    private boolean resSrcFound = false;
    /**
     * expandedPosition is the row whose loading flag a tap set, cleared again in onPause.
     * highlightPosition is the models index whose highlight label is shown, -1 for none.
     */
    private int expandedPosition = -1, highlightPosition = -1;
    private String resultsKey = "results";
    /**
     * Intent values used in the request URLs. The empty defaults keep a query parameter present
     * but blank when its extra is missing.
     */
    String vendorId = "", searchText = "", levelValue = "";
    /**
     * Field names of the filter response, read by populateResults, startFilterShopActivity and the
     * response handlers.
     */
    private final String catIdKey =  "catId", categoryKey = "Category",
            categoryDisplayKey = "categoryDisplay", hasFilterKey = "hasFilter",
            nidKey = "nid", levelKey = "level", enidKey = "enid",
            jdRatingsKey = "jdRatings", usrRatingsKey = "usrRatings",
            movRatingKey = "movRating", isMovieKey = "isMovie",
            asflgKey = "asflg", enflgKey = "enflg", inexpensiveLabel = "Inexpensive", moderateLabel = "Moderate",
            expensiveLabel = "Expensive", veryExpensiveLabel = "Very Expensive",
            totalResultsKey = "totalNumberofResults", resSrcKey = "res_src";
    /**
     * Finishes this screen on an app_finish broadcast.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FilterPageActivity.this.finish();
        }
    };
    /**
     * Refreshes the badge only when the message extra equals LocalList.updateBadgeMessage,
     * ignoring case. A broadcast without that extra yields null, throws inside the try and is only
     * logged.
     */
    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("message").equalsIgnoreCase(LocalList.updateBadgeMessage)) {
                    FilterPageActivity.this.updatePostCountBadge();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * listingId comes from the id extra and is sent as id or vmapid. cityValue is read from Prefs
     * in onCreate and written back in onResume.
     */
    private String listingId = "", cityValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container;
        container = (FrameLayout) findViewById(R.id.contentLayout);

        // Inflates this screen's layout into the contentLayout container, attaching it directly.
        getLayoutInflater().inflate(R.layout.activity_filter_design_layout, container);
        context = this;
        activity3 = FilterPageActivity.this;
        density = context.getResources().getDisplayMetrics().density;
        highlightPosition = -1;
        // The inherited toolbar is hidden; the HeaderFooter view supplies the title bar instead.
        toolbar.setVisibility(View.GONE);
        HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.header_footer_filter);
        resultsList = (ListView) findViewById(R.id.filterDetailsListView);
        // Inflated against the list so its layout parameters suit a list row, but not attached;
        // addHeaderView attaches it. As a header it takes list position 0, which is why row clicks
        // subtract one.
        headerView = getLayoutInflater().inflate(R.layout.filterlist_banner_layout, resultsList, false);
        bannerImage = (ImageView) headerView.findViewById(R.id.bannerImageView);
        // Added before any adapter is set, which older platform versions require for header views.
        resultsList.addHeaderView(headerView);
        loadingContainer = (RelativeLayout) findViewById(R.id.loadingLay);
        // Shared application-wide Volley queue; routeFilterRequest clears its cache and cancels
        // tagged requests on it.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // 40 s initial timeout, one retry and backoff multiplier 1.0. Volley grows the timeout by
        // timeout times multiplier, so the single retry waits 80 s.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");
        models = new ArrayList<FilterModel>();
        // City for the city parameter, captured once here so every page of this list uses the same
        // value.
        cityValue = Prefs.getDecryptedString(context, Prefs.searchCity);
        // Without a search extra, searchText stays empty, the search parameter is sent blank and
        // the title bar gets an empty title.
        if(getIntent() != null && getIntent().hasExtra("search")
                && getIntent().getStringExtra("search") != null)
            searchText = getIntent().getStringExtra("search");

        // setting title bar on display
        headerFooter.setTitleBar(activity3, searchText);
        // searchBarView is a static view of HeaderFooter, read after setTitleBar. The search
        // layout gets a top margin equal to the status bar height so it sits below it.
        RelativeLayout searchLayout =  (RelativeLayout)HeaderFooter.searchBarView.findViewById(R.id.searchLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)searchLayout.getLayoutParams();
        layoutParams.setMargins(0,LocalList.getStatusBarHeight(activity3), 0, 0);
        searchLayout.setLayoutParams(layoutParams);
        toolbarView = HeaderFooter.searchBarView.findViewById(R.id.hidingToolbarView);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)toolbarView.getLayoutParams();
        // Toolbar height is 50 dp plus the status bar; density 2.0 and a 48 px status bar give 148
        // px. The fade in onScroll subtracts the same sum.
        layoutParams1.height = (int) (50 * density)
                + LocalList.getStatusBarHeight(activity3);
        toolbarView.setLayoutParams(layoutParams1);
        View searchBtnView = HeaderFooter.searchBarView.findViewById(R.id.searchBtnView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)searchBtnView.getLayoutParams();
        // The search button area gets the same 50 dp plus status bar height as the toolbar, so the
        // two line up.
        params.height = (int) (50 * density)
                + LocalList.getStatusBarHeight(activity3);
        searchBtnView.setLayoutParams(params);

        // The list stays hidden behind the loading container until a first page or JSON extra is
        // shown.
        loadingContainer.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);

        // Footer inflated without a parent. It carries the loading spinner, the failed state and
        // the retry button.
        footerView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loading_more_data, null, false);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.retryloading);
        retryLayout = (RelativeLayout) footerView.findViewById(R.id.loadingfailed);
        loadingLayout = (RelativeLayout) footerView.findViewById(R.id.loadinglay);
        retryButton = (TextView) footerView.findViewById(R.id.retry_button);
        // Starts the footer in the loading state, with retryLayout and loadingProgress visible.
        if(retryLayout.getVisibility() == View.GONE){
            retryLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
        }

        // Created on the main thread, so the delayed showRetryRunnable also runs there and may
        // touch the views.
        handler = new Handler();
        showRetryRunnable = new Runnable() {
            @Override
            public void run() {
                retryLayout.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        };
        // Resends the request for the current pageNumber, not the next one, after putting the
        // footer back into the loading state. isLoading is not touched here, so scrolling can page
        // again only after populateResults appends a non-empty page.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Switches only when the footer is in the failed state, in which retryLayout
                    // is gone.
                    if(retryLayout.getVisibility() == View.GONE){
                        loadingLayout.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                    String _filterUrl = LocalList.apiPathRead + "filter.php";
                    // Three URL forms, checked in this order. Shop-online requests add vflag=32,
                    // landing-page requests send the listing as vmapid, and all others send it as
                    // id. Each asks for max=20 rows of page pageNumber.
                    if(getIntent().getBooleanExtra("is_come_from_shop_online", false)){
                        requestUrl = _filterUrl + "?id=" + listingId
                                + "&vid=" +  vendorId
                                + "&search="+ Uri.encode(searchText)
                                + "&level=" + levelValue
                                + "&city=" + Uri.encode(cityValue)
                                + "&max=20&pg_no=" +
                                pageNumber +
                                "&filter=cur&vflag=32"
                                + LocalList.wapParam
                                + LocalList.nativeParam
                                + LocalList.versionParam;
                    } else if(getIntent().hasExtra("frmLandingPage") &&
                            getIntent().getBooleanExtra("frmLandingPage", false)){
                        requestUrl = _filterUrl + "?vmapid=" + listingId
                                + "&vid=" +  vendorId
                                + "&search="+ Uri.encode(searchText)
                                + "&level=" + levelValue
                                + "&city=" + Uri.encode(cityValue)
                                + "&max=20&pg_no=" +
                                pageNumber +
                                "&filter=cur"
                                + LocalList.wapParam
                                + LocalList.nativeParam
                                + LocalList.versionParam;
                    } else{
                        requestUrl = _filterUrl + "?id=" + listingId
                                + "&vid=" +  vendorId
                                + "&search="+ Uri.encode(searchText)
                                + "&level=" + levelValue
                                + "&city=" + Uri.encode(cityValue)
                                + "&max=20&pg_no=" +
                                pageNumber +
                                "&filter=cur"
                                + LocalList.wapParam
                                + LocalList.nativeParam
                                + LocalList.versionParam;
                    }

                    LocalList.logMessage("_filterUri : " + requestUrl);
                    JsonObjectRequest jsObjReq;
                    // The three-argument constructor makes a GET request with no body.
                    jsObjReq = new JsonObjectRequest(requestUrl,
                            new com.android.volley.Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try{
                                        if(progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        try{
                                            // The page count is derived here and again inside
                                            // populateResults from the same field. getString
                                            // throws for a missing count and parseInt for a
                                            // non-numeric one, and both give 1.
                                            if(Integer.parseInt(response.getString(totalResultsKey))%20 == 0){
                                                totalPages = Integer.parseInt(response.getString(totalResultsKey))/20;
                                            }else {
                                                totalPages = Integer.parseInt(response.getString(totalResultsKey))/20+1;
                                            }
                                        }catch (Exception e){
                                            totalPages = 1;
                                            e.printStackTrace();
                                        }
                                        // Makes the list visible in case it was still hidden
                                        // behind the loading container.
                                        resultsList.setVisibility(View.VISIBLE);
                                        loadingContainer.setVisibility(View.GONE);
                                        // Appends the rows, and clears isLoading when the page is
                                        // not empty.
                                        populateResults(response);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only errors whose text contains an EOFException fall back to a
                            // second fetch through JSONParser. Any other Volley error switches the
                            // footer to the retry state.
                            if(error.toString().contains("NoConnectionError: java.io.EOFException")
                                    || error.toString().contains("java.io.EOFException")){
                                try {
                                    // The fallback runs off the main thread and refetches
                                    // requestUrl, which still holds this request's URL unless
                                    // another request replaced it meanwhile.
                                    new loadmorefilterjsononerror().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showRetryRunnable.run();
                            }
                        }
                    });
                    // Same 40 s, one-retry policy as the other Volley requests of this screen.
                    jsObjReq.setRetryPolicy(retryPolicy);
                    requestQueue.add(jsObjReq);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The first page is 1. isLoading starts true, so no page 2 is requested before the first
        // page is populated.
        pageNumber = 1;
        isLoading = true;
        // Footer added before any adapter is set, like the header.
        resultsList.addFooterView(footerView);

        // Each extra is taken only when present and non-null; otherwise the empty default stays.
        if(getIntent() != null && getIntent().hasExtra("id")
                && getIntent().getStringExtra("id") != null)
            listingId = getIntent().getStringExtra("id");

        if(getIntent() != null && getIntent().hasExtra("vid")
                && getIntent().getStringExtra("vid") != null)
            vendorId = getIntent().getStringExtra("vid");

        if(getIntent() != null && getIntent().hasExtra("level")
                && getIntent().getStringExtra("level") != null)
            levelValue = getIntent().getStringExtra("level");
        // A non-empty jsonobject extra, as startFilterShopActivity sends, is shown directly,
        // without a first network fetch.
        if(getIntent().hasExtra("jsonobject")
                && getIntent().getStringExtra("jsonobject") != null
                && getIntent().getStringExtra("jsonobject").length() > 0){

            resultsList.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            try {
                // An unparsable string is only logged. The list is then visible with no adapter
                // and no rows.
                jsonObject = new JSONObject(getIntent().getStringExtra("jsonobject"));
                try {
                    // Only a non-empty results array is shown here; anything else forwards the
                    // search to ResultPageActivity.
                    if (jsonObject.has(resultsKey)
                            && jsonObject.get(resultsKey) instanceof JSONArray
                            && jsonObject.optJSONArray(resultsKey).length() > 0) {
                        // optString gives an empty string, not null, for a missing key, so the
                        // empty checks decide. A path without http gets the http scheme in front
                        // and a slash before the banner name, and one already containing http is
                        // joined to the name directly.
                        String banner_path = jsonObject.optString("banner_path");
                        String banner = jsonObject.optString("banner");
                        if (banner_path != null && !banner_path.isEmpty()) {
                            if (!banner_path.contains("http"))
                                banner_path = "http://" + banner_path + "/" + banner;
                            else
                                banner_path = banner_path + banner;
                        }
                        // The placeholder and the error image are the same default background, so
                        // a failed load looks like no banner at all.
                        if (banner_path != null && !banner_path.isEmpty()) {
                            RequestCreator creator = Picasso
                                    .with(context)
                                    .load(banner_path)
                                    .placeholder(R.drawable.default_banner_background)
                                    .error(R.drawable.default_banner_background);
                            // fit sizes the image to the view's measured size, and centerCrop
                            // fills it, cropping the overflow.
                            creator.fit();
                            creator.centerCrop().into(bannerImage, null);
                        }

                        // Shop-online screens replace the level with the shop_level extra, which
                        // later page URLs then carry.
                        if(getIntent().getBooleanExtra("is_come_from_shop_online", false)){
                            levelValue = getIntent().getStringExtra("shop_level");
                        }
                        populateResults(jsonObject);
                    } else {
                        // With no results, opens the what_where result list for this JSON's search
                        // value and finishes, so back does not return to an empty screen.
                        Intent rListItent = new Intent(activity3, ResultPageActivity.class);
                        rListItent.putExtra("docId", "");
                        rListItent.putExtra("search", jsonObject.optString("search"));
                        rListItent.putExtra("case", "what_where");
                        rListItent.putExtra("stype","what_where");
                        activity3.startActivity(rListItent);
                        activity3.overridePendingTransition(R.anim.wp_activity_slide_in_left, R.anim.wp_activity_slide_out_left);
                        finish();
                    }
                } catch (Exception pe) {
                    pe.printStackTrace();
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            // No JSON was handed over, so page one is fetched in the background.
            new AddToFavouriteTask().execute();
        }

        resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fade the toolbar in as the banner header scrolls away.
                View firstChild = resultsList.getChildAt(0);
                int scrollY;
                // Before any child is laid out, the scroll offset counts as zero, which keeps the
                // toolbar transparent.
                if (firstChild == null) {
                    scrollY = 0;
                } else {
                    // The offset is estimated from the first visible child. With the header still
                    // first (position 0) and its top at -100 px, scrollY is 0 * height + 100 =
                    // 100. Past the header, the header height is added to the child's height times
                    // its position, minus the child's top.
                    int firstVisiblePosition = resultsList.getFirstVisiblePosition();
                    int top = firstChild.getTop();
                    int headerHeight = firstVisiblePosition > 0 ? headerView.getHeight() : 0;
                    scrollY = headerHeight + (firstChild.getHeight() * firstVisiblePosition - top);
                }
                // Alpha is scrollY divided by 250 dp minus the toolbar height, passed through
                // LocalList.clamp01. At density 2.0 with a 48 px status bar the span is 500 - 148
                // = 352 px, so scrollY 176 gives 0.5.
                ViewHelper.setAlpha(toolbarView, LocalList.clamp01((float) scrollY
                        / ((int) (250 * density)
                        - ((int) (50 * density) + LocalList.getStatusBarHeight(activity3)))));
                // A fully transparent toolbar also drops its background colour; any visible alpha
                // uses the green toolbar colour.
                if(toolbarView.getAlpha() == 0){
                    toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                } else {
                    toolbarView.setBackgroundColor(ContextCompat.getColor(context,R.color.toolbar_green_color));
                }
                // Paging is considered only when the footer is not in the failed state and pages
                // remain. After a failure, the retry button is the only way on.
                if(loadingLayout.getVisibility() == View.GONE &&
                        pageNumber < totalPages){
                    // Puts the footer back into the loading state whenever retryLayout is hidden.
                    if(retryLayout.getVisibility() == View.GONE){
                        retryLayout.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    // True when the last visible position is the last list position. The counts
                    // include the header and the footer, so this fires once the footer comes into
                    // view.
                    if (firstVisibleItem + visibleItemCount == totalItemCount ) {

                        if(!isLoading) {
                            // Incremented before the connection check, so after a no-connection
                            // failure the retry button asks for this new page.
                            pageNumber++;
                            ConnectionDetector.getInstance();
                            Boolean isInternetPresent = ConnectionDetector.isConnected();
                            if (isInternetPresent) {
                                // Set before the request so later scroll callbacks do not start a
                                // second request for the same page.
                                isLoading = true;
                                String _filterUrl = LocalList.apiPathRead + "filter.php";
                                if(getIntent().getBooleanExtra("is_come_from_shop_online", false)){
                                    // Same three URL forms as the retry button, now carrying the
                                    // incremented page.
                                    requestUrl = _filterUrl + "?id=" + listingId
                                            + "&vid=" + vendorId
                                            + "&search=" + Uri.encode(searchText)
                                            + "&level=" + levelValue
                                            + "&city=" + Uri.encode(cityValue)
                                            + "&max=20&pg_no=" +
                                            pageNumber +
                                            "&filter=cur&vflag=32"
                                            + LocalList.wapParam
                                            + LocalList.nativeParam
                                            + LocalList.versionParam;
                                } else if(getIntent().hasExtra("frmLandingPage") &&
                                        getIntent().getBooleanExtra("frmLandingPage", false)){
                                    requestUrl = _filterUrl + "?vmapid=" + listingId
                                            + "&vid=" +  vendorId
                                            + "&search="+ Uri.encode(searchText)
                                            + "&level=" + levelValue
                                            + "&city=" + Uri.encode(cityValue)
                                            + "&max=20&pg_no=" +
                                            pageNumber +
                                            "&filter=cur"
                                            + LocalList.wapParam
                                            + LocalList.nativeParam
                                            + LocalList.versionParam;
                                } else{
                                    requestUrl = _filterUrl + "?id=" + listingId
                                            + "&vid=" + vendorId
                                            + "&search=" + Uri.encode(searchText)
                                            + "&level=" + levelValue
                                            + "&city=" + Uri.encode(cityValue)
                                            + "&max=20&pg_no=" +
                                            pageNumber +
                                            "&filter=cur"
                                            + LocalList.wapParam
                                            + LocalList.nativeParam
                                            + LocalList.versionParam;
                                }

                                LocalList.logMessage("_filterUri : " + requestUrl);

                            JsonObjectRequest jsObjReq;
                            jsObjReq = new JsonObjectRequest(requestUrl,
                                    new com.android.volley.Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try{
                                                if(progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                                try{
                                                    if(Integer.parseInt(response.getString(totalResultsKey))%20 == 0){
                                                        totalPages = Integer.parseInt(response.getString(totalResultsKey))/20;
                                                    }else {
                                                        totalPages = Integer.parseInt(response.getString(totalResultsKey))/20+1;
                                                    }
                                                }catch (Exception e){
                                                    totalPages = 1;
                                                    e.printStackTrace();
                                                }
                                                resultsList.setVisibility(View.VISIBLE);
                                                loadingContainer.setVisibility(View.GONE);
                                                // Appending keeps earlier pages, and a highlight
                                                // found on this page is indexed from models.size().
                                                populateResults(response);
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if(error.toString().contains("NoConnectionError: java.io.EOFException")
                                            || error.toString().contains("java.io.EOFException")){
                                        try {
                                            new loadmorefilterjsononerror().execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showRetryRunnable.run();
                                    }
                                }
                            });
                            jsObjReq.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsObjReq);
                            } else {
                                // Without a connection, isLoading stays true, so scrolling cannot
                                // page again. The failed footer appears two seconds later, and its
                                // retry button resends this page.
                                isLoading = true;
                                handler.postDelayed(showRetryRunnable, 2000);
                            }
                        }
                    }
                }
            }
        });

        setupStatusBar();
    }

    @Override
    public void onBackPressed() {
        // Reads the current task's root activity and running count. Any failure, including an
        // empty task list, leaves baseActivity null and falls through to the normal back
        // behaviour.
        String baseActivity = null;
        int numberOfRunningActivities = 0;
        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            baseActivity = activityManager.getRunningTasks(1).get(0).baseActivity.getClassName();
            numberOfRunningActivities = activityManager.getRunningTasks(1).get(0).numRunning;
        } catch (Exception e) {
            baseActivity = null;
        }
        // An open drawer is closed first, without leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        }else {
            // When this screen is the root of its task and the only running activity, back opens
            // HomeActivity instead, then finishes this screen.
            if(baseActivity != null && baseActivity.trim().isEmpty() == false
                    && baseActivity.contains("FilterPageActivity") && numberOfRunningActivities == 1 ) {
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.wp_activity_slide_in_right, R.anim.wp_activity_slide_out_right);
                finish();
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // finishReceiver is released only here. Unregistering a receiver that is not
            // registered throws IllegalArgumentException, which is only logged.
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered for the app_finish action on every resume.
            context.registerReceiver(finishReceiver,new IntentFilter("app_finish"));
        } catch(Exception e1) {
            e1.printStackTrace();
        }
        // Puts the city captured in onCreate back into Prefs.searchCity each time the screen
        // resumes.
        Prefs.putString2(context, Prefs.searchCity, cityValue);
        try {
            // Paired with the unregister in onPause, so badge broadcasts are handled only while
            // this screen is in the foreground.
            context.registerReceiver(filterReceiver,new IntentFilter("FilterPageActivity"));
        } catch(Exception e1) {
            e1.printStackTrace();
        }
        // Refreshes the badge directly, because broadcasts sent while the screen was paused were
        // not received.
        updatePostCountBadge();
    }

    /**
     * Appends one FilterModel per element of the results array, then binds or refreshes the
     * adapter. Rows are not checked against earlier ones, so the same page passed twice is listed
     * twice. A response without a results key throws inside and is only logged, leaving isLoading
     * unchanged.
     */
    final void populateResults(JSONObject response){

        try{
            // optString returns an empty string for a missing count, which parseInt rejects, so
            // totalPages becomes 1. Otherwise 20 results give 1 page and 21 give 2.
            if(Integer.parseInt(response.optString(totalResultsKey))%20 == 0){
                totalPages = Integer.parseInt(response.optString(totalResultsKey))/20;
            }else {
                totalPages = Integer.parseInt(response.optString(totalResultsKey))/20+1;
            }
        }catch (Exception e){
            totalPages = 1;
            e.printStackTrace();
        }

        // Parse json here.
        try {
            // get throws for a missing results key, and the outer catch only logs it. A non-array
            // or empty value appends nothing. In both cases isLoading keeps its value, so paging
            // stays blocked if it was true.
            if (response.get(resultsKey) instanceof JSONArray
                    && response.getJSONArray(resultsKey) != null
                    && response.getJSONArray(resultsKey).length() > 0) {
                FilterModel model;
                for (int i = 0; i < response.getJSONArray(resultsKey).length(); i++) {
                    model = new FilterModel();

                    // categoryDisplay is copied with optString, so any value type is kept as text
                    // and a missing key gives an empty string.
                    model.categoryDisplay = response.getJSONArray(resultsKey).
                            getJSONObject(i).optString(categoryDisplayKey);

                    // Text fields are kept only when the value is a JSON string that is not blank
                    // after trimming. A number or a blank string both give an empty string, e.g.
                    // usrRatings sent as the number 4.5 is stored as empty.
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey)
                            .getJSONObject(i).has(usrRatingsKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(usrRatingsKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(usrRatingsKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(usrRatingsKey).trim().length() > 0))
                    {
                        model.userRatings = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(usrRatingsKey);
                    } else
                        model.userRatings = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(jdRatingsKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(jdRatingsKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(jdRatingsKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(jdRatingsKey).trim().length() > 0))
                    {
                        model.jdRatings = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(jdRatingsKey);
                    } else
                        model.jdRatings = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(jdRatingsKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(jdRatingsKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(jdRatingsKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(jdRatingsKey).trim().length() > 0))
                    {
                        model.jdRatings = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(jdRatingsKey);
                    } else
                        model.jdRatings = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(movRatingKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(movRatingKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(movRatingKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(movRatingKey).trim().length() > 0))
                    {
                        model.movieRating = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(movRatingKey);
                    } else
                        model.movieRating = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(isMovieKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(isMovieKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(isMovieKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(isMovieKey).trim().length() > 0))
                    {
                        model.isMovie = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(isMovieKey);
                    } else
                        model.isMovie = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(nidKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(nidKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(nidKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(nidKey).trim().length() > 0))
                    {
                        model.nid = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(nidKey);
                    } else
                        model.nid = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(hasFilterKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(hasFilterKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(hasFilterKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(hasFilterKey).trim().length() > 0))
                    {
                        model.hasFilter = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(hasFilterKey);
                    } else
                        model.hasFilter = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(levelKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(levelKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(levelKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(levelKey).trim().length() > 0))
                    {
                        model.level = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(levelKey);
                    } else
                        model.level = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(categoryKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(categoryKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(categoryKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(categoryKey).trim().length() > 0))
                    {
                        model.category = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(categoryKey);
                    } else
                        model.category = "";

                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(catIdKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(catIdKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(catIdKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(catIdKey).trim().length() > 0))
                    {
                        model.catId = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(catIdKey);
                    } else
                        model.catId = "";

                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(catIdKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(catIdKey) instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString(catIdKey) != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString(catIdKey).trim().length() > 0))
                    {
                        model.catId = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString(catIdKey);
                    } else
                        model.catId = "";

                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has("url") &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get("url") instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString("url") != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString("url").trim().length() > 0))
                    {
                        model.url = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString("url");
                    } else
                        model.url = "";
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has("thumbnail") &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get("thumbnail") instanceof String)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getString("thumbnail") != null) &&
                            (response.getJSONArray(resultsKey).
                                    getJSONObject(i).getString("thumbnail").trim().length() > 0))
                    {
                        model.thumbnail = response.getJSONArray(resultsKey).
                                getJSONObject(i).getString("thumbnail");
                    } else
                        model.thumbnail = "";

                    // Flag fields are kept only when the value is an Integer above 0. A 1 sent as
                    // a string, 0 and negative values all give 0.
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(asflgKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(asflgKey) instanceof Integer)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getInt(asflgKey) > 0))
                    {
                        model.asFlag = response.getJSONArray(resultsKey).
                                getJSONObject(i).getInt(asflgKey);
                    } else
                        model.asFlag = 0;
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(enflgKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(enflgKey) instanceof Integer)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getInt(enflgKey) > 0))
                    {
                        model.enFlag = response.getJSONArray(resultsKey).
                                getJSONObject(i).getInt(enflgKey);
                    } else
                        model.enFlag = 0;

                    // enid follows the same rule: only a positive Integer is kept, anything else
                    // stores 0.
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(enidKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(enidKey) instanceof Integer)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getInt(enidKey) > 0))
                    {
                        model.enId = response.getJSONArray(resultsKey).
                                getJSONObject(i).getInt(enidKey);
                    } else
                        model.enId = 0;

                    // Only an Integer res_src above 1 counts, and only the first such row this
                    // screen ever sees is marked. Rows without it never have resSrc assigned here.
                    if ((response.getJSONArray(resultsKey).
                            getJSONObject(i) != null &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).has(resSrcKey) &&
                            response.getJSONArray(resultsKey).
                                    getJSONObject(i).get(resSrcKey) instanceof Integer)
                            && (response.getJSONArray(resultsKey).
                            getJSONObject(i).getInt(resSrcKey) > 1)) {
                        if(resSrcFound == false) {
                            resSrcFound = true;
                            model.resSrc = response.getJSONArray(resultsKey).getJSONObject(i).getInt(resSrcKey);
                            // The highlight index is the row's position in models. On page 1 that
                            // is i; later it is models.size() before this row is added, e.g. the
                            // fourth row of page 2 after 20 earlier rows gets 20 + 3 = 23.
                            if(highlightPosition < 0) {
                                if(pageNumber > 1)
                                    highlightPosition = models.size();
                                else
                                    highlightPosition = i;
                            } else {
                                // If a highlight index was already set, this row's resSrc is
                                // replaced by 1.
                                model.resSrc = 1;
                            }
                        }
                    }

                    // New rows start without the row spinner.
                    model.loading = false;

                    models.add(model);

                }
                // Once the last page is in, retryLayout is hidden so the footer no longer shows
                // loading.
                if(pageNumber == totalPages){
                    try{
                        retryLayout.setVisibility(View.GONE);
                    }catch(Exception e){e.printStackTrace();}
                }
                try {
                    // The adapter is created on the first non-empty page only. Later pages reuse
                    // it, since it already holds the same models list.
                    if(resultsList.getAdapter() == null ) {
                        String iconUrlString = getIntent().getStringExtra("icon_url");
                        resultsList.setDivider(null);
                        resultsList.setDividerHeight(0);
                        // Set on adapter.
                        adapter = new FilterPageListAdapter(activity3, models);
                        resultsList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) { e.printStackTrace(); }
                // Paging reopens only after a non-empty page was appended.
                isLoading = false;

            }

        } catch (JSONException e) { e.printStackTrace(); }

    }

    /**
     * Requests page 1 of the filter for another entry. A response with results goes to
     * startFilterShopActivity; one without results hands searchText to
     * HotKeysUtil.openWhatWhereResults. It overwrites the requestUrl field, which the EOF fallback
     * fetch also reads.
     */
    public void routeFilterRequest(Context context, String NID,
                                   String searchText, String levelValue){


        try {
            // Unlike the paging URLs, this one takes the path from the R.string.filter resource
            // and always asks for pg_no=1. It adds newlogic=6 with LocalList.commonQueryParams and
            // reads the city fresh from Prefs instead of using cityValue.
            requestUrl =  LocalList.apiPathRead + getResources().getString(R.string.filter)
                    +"?id="+NID
                    +"&vid="+vendorId
                    +"&search="+ Uri.encode(searchText)
                    +"&level="+levelValue+"&city="+Uri.encode(Prefs.getDecryptedString(FilterPageActivity.this.context,"searchCity"))
                    +"&max=20&pg_no=1&newlogic=6" + LocalList.commonQueryParams;

            LocalList.logMessage("_filterUri : " + requestUrl);

            JsonObjectRequest jsObjReq;
            jsObjReq = new JsonObjectRequest(requestUrl,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // results is read with optJSONArray, so a missing or non-array
                                // value counts as empty instead of throwing.
                                if(response != null && response.optJSONArray("results") != null &&
                                        response.optJSONArray("results").length() > 0){
                                    startFilterShopActivity(FilterPageActivity.this.context, response);
                                }else {
                                    HotKeysUtil.openWhatWhereResults(searchText, activity3, false);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network error only shows a short toast, and nothing is retried beyond
                    // the retry policy.
                    Toast.makeText(context, "Error in network", Toast.LENGTH_SHORT).show();
                }
            });
            jsObjReq.setRetryPolicy(retryPolicy);
            // Clearing the whole queue cache first means this response cannot come from a cached
            // entry of an earlier identical request.
            if(requestQueue.getCache() != null)
                requestQueue.getCache().clear();
            try {
                // Cancels requests on the queue tagged with the given context before adding this
                // one.
                requestQueue.cancelAll(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestQueue.add(jsObjReq);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the next screen from a filter response. More than one result opens a new shop-online
     * FilterPageActivity with the JSON attached, and a single result is routed by its asflg, enflg
     * and hasFilter values. A missing or non-numeric totalNumberofResults makes parseInt throw,
     * which the outer catch only logs, so nothing opens.
     */
    private void startFilterShopActivity(Context context, JSONObject object) {
        String docId = "", vendorId = "", shop_level = "", hasFilter = "";
        boolean comeFromLandingPg = false;
        String iconUrlString = "";
            try {
                JSONArray filterJson = object.getJSONArray(resultsKey);
                // A count of 0 also takes the single-result branch. filterJson is non-empty there
                // whenever the call comes from routeFilterRequest, which checks it first.
                if (Integer.parseInt(object.optString(totalResultsKey)) > 1) {
                    // The new screen inherits this screen's vendor id and level, and takes the
                    // response's own id as its listing id.
                    vendorId = this.vendorId;
                    shop_level = levelValue;
                    docId = object.optString("id");
                    String totalNumberofResults = "0";
                    try {
                        totalNumberofResults = object.get(totalResultsKey).toString();
                        // Stores the count under the key f_ followed by the field name.
                        Prefs.putString2(FilterPageActivity.this.context, "f_"+totalResultsKey, totalNumberofResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (Integer.parseInt(totalNumberofResults) > 1) {

                        if (object != null && object.length() > 0) {
                            // The new screen parses the jsonobject extra in onCreate instead of
                            // fetching. Its shop-online flag selects the vflag=32 URL for later
                            // pages and the asFlag routing on tap.
                            Intent intentToFilterActivity = new Intent(FilterPageActivity.this.context, FilterPageActivity.class);
                            intentToFilterActivity.putExtra("id", docId);
                            intentToFilterActivity.putExtra("vid", vendorId);
                            intentToFilterActivity.putExtra("is_come_from_shop_online",true);
                            intentToFilterActivity.putExtra("search", Prefs.getDecryptedString(FilterPageActivity.this.context,"showSearch"));
                            intentToFilterActivity.putExtra("city", Prefs.getDecryptedString(FilterPageActivity.this.context,Prefs.searchCity));
                            intentToFilterActivity.putExtra("frmLandingPage", comeFromLandingPg);
                            intentToFilterActivity.putExtra("icon_url", iconUrlString);
                            intentToFilterActivity.putExtra("jsonobject", object.toString());
                            intentToFilterActivity.putExtra("shop_level", shop_level);
                            intentToFilterActivity.putExtra(LocalList.shopCaseKey, "spcall");
                            intentToFilterActivity.putExtra(LocalList.shopSTypeKey, "shopfront");
                            // Shop extras are forwarded unchanged from this screen's own intent.
                            intentToFilterActivity.putExtra(LocalList.shopAsFlagKey, getIntent().getStringExtra(LocalList.shopAsFlagKey));
                            intentToFilterActivity.putExtra(LocalList.shopEnFlagKey, getIntent().getStringExtra(LocalList.shopEnFlagKey));
                            intentToFilterActivity.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                            FilterPageActivity.this.context.startActivity(intentToFilterActivity);
                            ((Activity) FilterPageActivity.this.context).overridePendingTransition(R.anim.wp_activity_slide_in_left,
                                    R.anim.wp_activity_slide_out_left);
                        } else
                            LocalList.showToast(FilterPageActivity.this.context, "No Products found at this time!");
                    }
                } else {
                    JSONObject singleFilterJsonObj = filterJson.optJSONObject(0);
                    // A single result with asflg 1 goes to the model list unless enflg is
                    // 1, in which case it opens the category result list.
                    if (singleFilterJsonObj.optInt("asflg") == 1) {
                                // Before the model list opens, the search is recorded in the
                                // background with case search and previouspage 5.
                                if (singleFilterJsonObj.optInt("enflg") != 1) {
                                    try {
                                        new searchTracker().execute(
                                                new String[]{searchText
                                                        , Prefs.getDecryptedString(FilterPageActivity.this.context,"area")
                                                        , "search", "5"});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intentModelListPage = new Intent(context, ShowModelList.class);

                                    intentModelListPage.putExtra("shopSearch", singleFilterJsonObj.optString("Category"));
                                    intentModelListPage.putExtra(LocalList.shopCaseKey, "spcall");
                                    intentModelListPage.putExtra(LocalList.shopSTypeKey, "shopfront");
                                    intentModelListPage.putExtra(LocalList.shopAsFlagKey, String.valueOf(singleFilterJsonObj.optInt("asflg")));
                                    intentModelListPage.putExtra(LocalList.shopEnFlagKey, String.valueOf(singleFilterJsonObj.optInt("enflg")));
                                    intentModelListPage.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));

                                    // catId is sent as category_id and also stored through
                                    // fetchMessageCount before the activity starts.
                                    String catId = singleFilterJsonObj.optString("catId");

                                    intentModelListPage.putExtra("category_id", catId);
                                    fetchMessageCount(context, catId);
                                     startActivity(intentModelListPage);
                                     overridePendingTransition(R.anim.wp_activity_slide_in_left, R.anim.wp_activity_slide_out_left);
                                } else {
                                    HotKeysUtil.openResultList(singleFilterJsonObj.optString("Category"),activity3, singleFilterJsonObj.optString("catId"),
                                            "spcall", "category_list");
                                }

                    } else if (singleFilterJsonObj.optInt("asflg") == 2 ||
                                singleFilterJsonObj.optInt("asflg") == 3 ||
                                singleFilterJsonObj.optInt("asflg") == 4 ||
                                singleFilterJsonObj.optInt("asflg") == 5) {
                        // asflg 2 to 5 open TyresBatteriesActivity, with the flags passed as
                        // strings.
                        Intent tyresActivity = new Intent(context, TyresBatteriesActivity.class);
                        tyresActivity.putExtra(LocalList.shopAsFlagKey, String.valueOf(singleFilterJsonObj.optInt("asflg")));
                        tyresActivity.putExtra(LocalList.shopEnFlagKey, String.valueOf(singleFilterJsonObj.optInt("enflg")));
                        tyresActivity.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                        tyresActivity.putExtra("search", singleFilterJsonObj.optString("Category"));
                        context.startActivity(tyresActivity);
                    } else {
                        // hasFilter 0 opens the category result list directly. Any other value,
                        // including a missing one, asks the server for the next filter level
                        // through routeFilterRequest, which can lead back into this method.
                        hasFilter = singleFilterJsonObj.optString("hasFilter");
                        if (hasFilter != null && hasFilter.equalsIgnoreCase("0")) {
                                HotKeysUtil.openResultList(singleFilterJsonObj.optString("Category"),
                                        activity3,
                                        singleFilterJsonObj.optString("catId"),
                                        "spcall",
                                        "category_list");
                        } else {
                            String NID = singleFilterJsonObj.optString("nid");
                            String searchText = singleFilterJsonObj.optString("Category");
                            String levelValue = singleFilterJsonObj.optString("level");
                            routeFilterRequest(FilterPageActivity.this.context, NID,
                                    searchText, levelValue);
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only preferences and makes no network call. The id goes under com_docid, docid and
     * modelListCatid, and this screen's searchText under search and showSearch.
     * startFilterShopActivity later passes showSearch as a new screen's search extra.
     */
    void fetchMessageCount(Context context, String docId) {
        Prefs.putString2(context, "com_docid", docId);
        Prefs.putString2(context, "docid", docId);
        Prefs.putString2(context, "search", searchText);
        Prefs.putString2(context, "showSearch", searchText);
        Prefs.putString2(context,"modelListCatid",docId);
    }

    /**
     * Shows a price band as stars or as text. Inexpensive, Moderate, Expensive, and Very Expensive
     * or Lavish give 1 to 4 stars and hide the price view. Matching trims and ignores case, so "
     * moderate " gives 2. Any other text goes to the price view with the rating bar hidden. A null
     * cType throws and is only logged, leaving both views as they were.
     */
    public static void setRatingOrPrice(RatingBar ratingBar, String cType, TextView price) {
        try {
            if (cType.trim().equalsIgnoreCase("Inexpensive")) {
                ratingBar.setRating(1.0f);
                ratingBar.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            } else if (cType.trim().equalsIgnoreCase("Moderate")) {
                ratingBar.setRating(2.0f);
                ratingBar.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            } else if (cType.trim().equalsIgnoreCase("Expensive")) {
                ratingBar.setRating(3.0f);
                ratingBar.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            } else if (cType.trim().equalsIgnoreCase("Very Expensive") ||
            		cType.trim().equalsIgnoreCase("Lavish")) {
                ratingBar.setRating(4.0f);
                ratingBar.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            } else {
                // Only when isdCode is "044" is the "&pound;" entity replaced with the pound sign.
                // Elsewhere the text is shown as it is.
                if (LocalList.isdCode.equalsIgnoreCase("044") && cType.contains("&pound;")) {
                    ratingBar.setVisibility(View.GONE);
                    cType = cType.replace("&pound;", "\u00A3");
                    price.setText(cType);
                    price.setVisibility(View.VISIBLE);
                } else {
                    ratingBar.setVisibility(View.GONE);
                    price.setText(cType);
                    price.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the row spinner that a tap set, so the row shows its thumbnail again when the
        // screen returns. Any exception here is swallowed.
        if(expandedPosition != -1) {
            try {
                FilterModel model = models.get(expandedPosition);
                model.loading = false;
                models.set(expandedPosition, model);
                adapter.models = models;
                adapter.notifyDataSetChanged();
            } catch (Exception e) { }
        }
        try {
            // filterReceiver is released here, matching its registration in onResume.
            context.unregisterReceiver(filterReceiver);
        } catch(Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fetches page one off the main thread when no JSON was handed over. The background step fills
     * firstPageJson and returns nothing. onPostExecute, on the main thread, derives totalPages,
     * then either shows the rows or the retry state.
     */
    public class AddToFavouriteTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The result is always null; the page travels through the firstPageJson field instead.
            return fetchFirstPage();
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            try {
                try{
                    // If the fetch failed, firstPageJson is still null. The parse falls back to
                    // totalPages = 1, the list gets its still empty adapter (without one the list
                    // shows neither header nor footer), and the footer switches to the retry state.
                    if(Integer.parseInt(firstPageJson.getString(totalResultsKey))%20 == 0){
                        totalPages = Integer.parseInt(firstPageJson.getString(totalResultsKey))/20;
                    }else {
                        totalPages = Integer.parseInt(firstPageJson.getString(totalResultsKey))/20+1;
                    }
                }catch (Exception e){
                    totalPages = 1;
                    e.printStackTrace();
                }
                // The list is made visible whether or not the fetch worked.
                resultsList.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                if(firstPageJson == null) {
                    resultsList.setDivider(null);
                    resultsList.setDividerHeight(0);
                    adapter = new FilterPageListAdapter(activity3, models);
                    resultsList.setAdapter(adapter);
                    showRetryRunnable.run();
                } else {
                    // A page whose results array is empty appends nothing and sets no adapter.
                    populateResults(firstPageJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds only the landing-page and default URL forms, without vflag=32, then fetches
         * synchronously through JSONParser. Any failure is only logged and leaves firstPageJson
         * unset.
         */
        private Long fetchFirstPage() {
            try {
                String _filterUrl = LocalList.apiPathRead + "filter.php";
                if(getIntent().hasExtra("frmLandingPage") &&
                        getIntent().getBooleanExtra("frmLandingPage", false)){
                    requestUrl = _filterUrl + "?vmapid=" + listingId
                            + "&vid=" +  vendorId
                            + "&search="+ Uri.encode(searchText)
                            + "&level=" + levelValue
                            + "&city=" + Uri.encode(cityValue)
                            + "&max=20&pg_no=" +
                            pageNumber +
                            "&filter=cur"
                            + LocalList.wapParam
                            + LocalList.nativeParam
                            + LocalList.versionParam;
                } else{
                    requestUrl = _filterUrl + "?id=" + listingId
                            + "&vid=" +  vendorId
                            + "&search="+ Uri.encode(searchText)
                            + "&level=" + levelValue
                            + "&city=" + Uri.encode(cityValue)
                            + "&max=20&pg_no=" +
                            pageNumber +
                            "&filter=cur"
                            + LocalList.wapParam
                            + LocalList.nativeParam
                            + LocalList.versionParam;
                }
               JSONParser jsonParser = new JSONParser(context);
               // Runs on the background thread; the field is read only once onPostExecute starts
               // on the main thread.
               firstPageJson = new JSONObject(jsonParser.fetch(requestUrl).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Renders FilterModel rows with a recycled view holder. It works on the activity's models list
     * itself, and getItemId is just the position. All row clicks go through one listener that
     * recovers the position from the list.
     */
    public class FilterPageListAdapter extends BaseAdapter {

        private Activity activity;
        List<FilterModel> models;
        private LayoutInflater layoutInflater = null;
        /**
         * Holds the holder of the row bound most recently; getView reassigns it on every call.
         */
        FilterViewHolder holder = null;

        public FilterPageListAdapter(Activity activity, List<FilterModel> models) {
            this.activity = activity;
            this.models = models;
            Log.e("Jordan ", "modelData =" + models);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (layoutInflater == null)
                layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // New rows inflate the layout without a parent and cache their views in a holder
            // stored as the tag. Recycled rows reuse that holder.
            if (convertView == null) {
                holder = new FilterViewHolder();
                convertView = layoutInflater.inflate(R.layout.filter_page_list_row, null);
                holder.rowContainer = (RelativeLayout) convertView.findViewById(R.id.rowContainer);
                holder.underlineContainer = (RelativeLayout) convertView.findViewById(R.id.underline);
                holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
                holder.tagLayout = (FlowLayout) convertView.findViewById(R.id.tags_layout_id);
                holder.usrRatingText = (TextView) convertView.findViewById(R.id.usrRatingText);
                holder.jdRatingText = (TextView) convertView.findViewById(R.id.jdRatingText);
                holder.defaultRatingBar = (RatingBar) convertView.findViewById(R.id.defaultRatingBar);
                holder.usaRatingBar = (RatingBar) convertView.findViewById(R.id.usaratingBar);
                holder.indianRatingBar = (RatingBar) convertView.findViewById(R.id.indianRatingBar);
                holder.movieRatingBar = (RatingBar) convertView.findViewById(R.id.rvMovieRatingBar);
                holder.jdRatingBar = (RatingBar) convertView.findViewById(R.id.jdRatingBar);
                holder.thumbnailView = (ImageView) convertView.findViewById(R.id.filterthumbnail);
                holder.rowProgress = (ProgressBar) convertView.findViewById(R.id.rowProgress);
                convertView.setTag(holder);
            } else {
                holder = (FilterViewHolder) convertView.getTag();
            }
            // The background is reset on every bind so a recycled row keeps the underline
            // selector.
            DeprecatedAPIHandler.setBackground(holder.rowContainer,
                    DeprecatedAPIHandler.getDrawable(getBaseContext(),R.drawable.selector_view_underline));
            final FilterModel model = models.get(position);
            // The label is hidden first and shown only for highlightPosition, so a recycled row
            // never keeps another row's label.
            TextView highlightToView = (TextView) convertView.findViewById(R.id.highlightLabel);
            highlightToView.setVisibility(View.GONE);
            if(highlightPosition >= 0 && highlightPosition == position)
                convertView.findViewById(R.id.highlightLabel).setVisibility(View.VISIBLE);
            // Rating bar choice: isdCode 044 uses indianRatingBar, otherwise the USA preference
            // selects usaRatingBar, and everything else uses defaultRatingBar. The other bars are
            // not touched here.
            if (LocalList.isdCode.equalsIgnoreCase("044")) {
                setRatingOrPrice(holder.indianRatingBar, model.categoryDisplay, holder.priceText);
            } else if (Prefs.getBooleanValue(context, "USA")) {
                setRatingOrPrice(holder.usaRatingBar, model.categoryDisplay, holder.priceText);
            } else
                setRatingOrPrice(holder.defaultRatingBar, model.categoryDisplay, holder.priceText);
            // A row marked loading shows its spinner in place of the thumbnail.
            if(model.loading == false) {
                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.rowProgress.setVisibility(View.GONE);
            } else{
                holder.thumbnailView.setVisibility(View.GONE);
                holder.rowProgress.setVisibility(View.VISIBLE);
            }
            // Every row shares one listener, which finds the row's position itself.
            holder.rowContainer.setOnClickListener(itemClickListener);

            return convertView;
        }

        /**
         * Handles row taps by locating the tapped container's parent in the list. Outside
         * shop-online mode, a row with hasFilter 1 is marked loading and LoadMoreFilterData is
         * built from its fields, while other rows open ResultPageActivity. In shop-online mode the
         * search is recorded first, then the row is routed by asFlag, enFlag and hasFilter.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Offset by one for the banner header row.
                final int pos = resultsList.getPositionForView((View) view.getParent()) - 1;
                final FilterModel model = models.get(pos);
                if(!getIntent().getBooleanExtra("is_come_from_shop_online", false)) {
                    if (model.hasFilter != null && model.hasFilter.equalsIgnoreCase("1")) {
                        // Marks the row as loading and records it in expandedPosition, so onPause
                        // can clear the spinner.
                        model.loading = true;
                        models.set(pos, model);
                        adapter.notifyDataSetChanged();
                        expandedPosition = pos;
                        // LoadMoreFilterData is constructed with the row's nid, catId, the vendor
                        // id, display name, hasFilter and level; no reference to it is kept here.
                        new LoadMoreFilterData(context, model.nid,
                                model.catId, vendorId,
                                model.categoryDisplay, model.hasFilter,
                                model.level, null,
                                "0");
                    } else {

                        // Rows without hasFilter 1 open the category result list with catId as
                        // docId.
                        Intent rListItent = new Intent(context, ResultPageActivity.class);
                        rListItent.putExtra("docId", model.catId);
                        rListItent.putExtra("search", model.categoryDisplay);
                        rListItent.putExtra("case", "spcall");
                        rListItent.putExtra("stype", "category_list");
                        startActivity(rListItent);
                        activity3.overridePendingTransition(R.anim.wp_activity_slide_in_left, R.anim.wp_activity_slide_out_left);
                    }
                } else{

                    try {
                        // Records the search in the background before routing, with case search
                        // and previouspage 5.
                        FilterPageActivity.this.new searchTracker().execute(new String[]{FilterPageActivity.this.searchText, Prefs.getDecryptedString(FilterPageActivity.this.context,"area"), "search", "5"});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // asFlag 1 opens the model list unless enFlag is 1. With enFlag 1 the row
                    // falls through to the hasFilter routing below.
                    if (model.asFlag == 1 && model.enFlag != 1) {
                            Intent intentModelListPage = new Intent(FilterPageActivity.this.context, ShowModelList.class);

                            intentModelListPage.putExtra("shopSearch", model.category);
                            intentModelListPage.putExtra(LocalList.shopCaseKey, "spcall");
                            intentModelListPage.putExtra(LocalList.shopSTypeKey, "shopfront");
                            intentModelListPage.putExtra(LocalList.shopAsFlagKey, String.valueOf(model.asFlag));
                            intentModelListPage.putExtra(LocalList.shopEnFlagKey, String.valueOf(model.enFlag));
                            intentModelListPage.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));

                            intentModelListPage.putExtra("category_id", String.valueOf(model.catId));
                            fetchMessageCount(FilterPageActivity.this.context, model.catId);
                            FilterPageActivity.this.startActivity(intentModelListPage);
                            FilterPageActivity.this.overridePendingTransition(R.anim.wp_activity_slide_in_left,
                                    R.anim.wp_activity_slide_out_left);

                    } else if (model.asFlag == 2 || model.asFlag == 3 || model.asFlag == 4 || model.asFlag == 5) {
                            // These extras are ints, while startFilterShopActivity sends strings
                            // for the same keys. enId here comes from the row, not from the
                            // intent.
                            Intent tyresActivity = new Intent(FilterPageActivity.this.context, TyresBatteriesActivity.class);
                            tyresActivity.putExtra(LocalList.shopAsFlagKey,model.asFlag);
                            tyresActivity.putExtra(LocalList.shopEnFlagKey,model.enFlag);
                            tyresActivity.putExtra(LocalList.shopEnIdKey,model.enId);
                            tyresActivity.putExtra("search", model.categoryDisplay);
                            FilterPageActivity.this.context.startActivity(tyresActivity);
                    } else {
                        // route search
                        String hasFilter = model.hasFilter;
                        // hasFilter 0 opens the category result list. Anything else, including an
                        // empty value, requests the next filter level.
                        if (hasFilter != null && hasFilter.equalsIgnoreCase("0")) {
                            HotKeysUtil.openResultList(model.category, activity3, model.catId, "spcall", "category_list");
                        } else
                            routeFilterRequest(FilterPageActivity.this.context, model.nid,
                                    model.category, model.level);
                    }

                }
            }
        };

        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        private class FilterViewHolder {
            RelativeLayout rowContainer;
            RelativeLayout underlineContainer;
            TextView priceText;
            FlowLayout tagLayout;
            TextView usrRatingText;
            TextView jdRatingText;
            RatingBar defaultRatingBar;
            RatingBar usaRatingBar;
            RatingBar indianRatingBar;
            RatingBar movieRatingBar;
            RatingBar jdRatingBar;
            ImageView thumbnailView;
            ProgressBar rowProgress;
        }
    }

    /**
     * Fallback taken when a Volley request fails with an EOFException. It refetches requestUrl
     * through JSONParser off the main thread, then on the main thread appends the rows or switches
     * the footer to its failed state.
     */
    public class loadmorefilterjsononerror extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMorePage();
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            try{
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                try{
                    // Only a non-empty results array is appended; a missing, non-array or empty
                    // one shows the failed state.
                    if(moreJson != null && moreJson.has("results")
                            && moreJson.get("results") instanceof JSONArray &&
                            moreJson.optJSONArray("results").length() > 0){
                        try{
                            if(Integer.parseInt(moreJson.getString(totalResultsKey))%20 == 0){
                                totalPages = Integer.parseInt(moreJson.getString(totalResultsKey))/20;
                            }else {
                                totalPages = Integer.parseInt(moreJson.getString(totalResultsKey))/20+1;
                            }
                        }catch (Exception e){
                            totalPages = 1;
                            e.printStackTrace();
                        }
                        resultsList.setVisibility(View.VISIBLE);
                        loadingContainer.setVisibility(View.GONE);
                        populateResults(moreJson);
                    } else {
                        // Switches only when retryLayout is visible, that is, while the footer is
                        // in its loading state.
                        if(retryLayout.getVisibility() == View.VISIBLE){
                            retryLayout.setVisibility(View.GONE);
                            loadingProgress.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }catch(Exception e){
                    if(retryLayout.getVisibility() == View.VISIBLE){
                        retryLayout.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }catch(Exception e){
                if(retryLayout.getVisibility() == View.VISIBLE){
                    retryLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Fetches synchronously on the background thread. An exception is only logged, and the
         * task returns null either way.
         */
        private Long fetchMorePage() {

            try {
                try {
                    JSONParser jsonParser = new JSONParser(context);
                    moreJson = new JSONObject(jsonParser.fetch(requestUrl).toString());
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Records a search on the server in the background. Callers pass four strings in order: the
     * what text, the where text, the case value and the previous page number. The response is
     * ignored.
     */
    public class searchTracker extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return saveSearchHistory((String[]) params);
        }

        private String saveSearchHistory(String... args) {
            try {
                ConnectionDetector.getInstance();
                // Without a connection nothing is sent, and nothing is queued for later.
                if (ConnectionDetector.isConnected()) {
                    JSONParser jsonParser = new JSONParser(context);
                    String url;
                    // Parameters come from Prefs, with empty defaults for the login, latitude and
                    // longitude. The what and where texts and the city are URL-encoded; the case
                    // and page values are not.
                    url =  LocalList.appUserIdUrl
                            + getResources().getString(R.string.savesearchhistory)
                            + "?userId=" + Prefs.getDecryptedString(context,"deviceId")
                            + "&loginId=" + Prefs.getStringOrDefault(context, "UserMobile", "")
                            + "&loginid=" + Prefs.getStringOrDefault(context, "UserMobile", "")
                            + "&what=" + Uri.encode(args[0])
                            + "&nType=&where=" + Uri.encode(args[1])
                            + "&city=" + Uri.encode(Prefs.getDecryptedString(context,"searchCity"))
                            + "&lat=" + Prefs.getStringOrDefault(context, "lat", "")
                            + "&lon=" + Prefs.getStringOrDefault(context, "lng", "")
                            + "&case=" + args[2]
                            + "&previouspage=" + args[3]
                            + "&isdcode=" + LocalList.isdCode
                            + LocalList.commonQueryParams;
                    // The response is discarded; only sending the request matters here.
                    jsonParser.fetchResponse(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
