/*
 * Shows a paged list of sellers for one product inside a parent host fragment, with tabs that
 * order it by top, price ascending or descending, rating, or near-me. Arguments fill the request
 * fields. After that, a product JSON passed in is parsed and any vendor JSON passed in is replayed
 * through the normal response path; without a product JSON, the first page is requested from the
 * network. Each tab resets the list and calls setFiltersAndLoad, which stores the filter values
 * that later pages and retry reuse. Responses arrive in onResponseSuccess, are parsed into
 * ResultPageData rows and are shown by the inner VendorAdapter. Scrolling drives both pagination
 * and impression tracking, and the two share the pageNumber, pageCount and impressionMap state.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultViewHolder;
import com.velrevan.search.resultpage.ListingViewHolder;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ImageBanner;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.productdetail.holder.CompetitorSectionHolder;
import com.velrevan.search.shopfront.util.JsonFetcher;
import com.velrevan.search.shopfront.util.ResourceUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

/**
 * Acts as the vendor API's ResponseListener, as the ActionListener for location detection started
 * with this fragment, and as the ResultPageView handed to ResultViewHolder when rows are bound.
 * Most ResultPageView members further down return empty, null or fixed values.
 */
public class VendorFragment extends Fragment implements ResponseListener, ActionListener, ResultPageView {


    private static final String TAG = ProductDetailFragment.class.getSimpleName();

    private ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Backing list for VendorAdapter. parseResults appends each page to it, and every tab handler
     * clears it before a page-1 reload, so it holds all pages loaded for the current sort.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();


    /**
     * Sort tabs. tabPrice opens filterLayout, and the two price option views inside that panel
     * start the actual price sort.
     */
    private TextView tabTop;
    private TextView tabPrice;
    private TextView tabNearMe;
    private TextView tabRating;

    private TextView tabPriceLowToHigh;
    private TextView tabPriceHighToLow;

    /**
     * The list and the layouts the load flow toggles: errorLayout replaces the list when offline,
     * and ratingLayout appears only when bindProductRating accepts a rating.
     */
    private RecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private RelativeLayout ratingLayout;
    private VendorAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout filterLayout;

    private Button retryButton;

    /**
     * Page last requested, counted from 1. The scroll listener advances it, and tabs, retry and
     * the near-me lookup set it back to 1 through setFiltersAndLoad.
     */
    private int pageNumber = 1;
    /**
     * Total pages, computed from the first page's totalNumberofResults. Load-more stops once
     * pageNumber reaches it.
     */
    private int pageCount = 1;
    /**
     * Adapter item count at the moment the last load-more fired. onScrolled runs many times at the
     * bottom, and this value lets the same end of list trigger only one request until the count
     * changes.
     */
    private int lastLoadedCount = 0;
    private boolean firstLoad = true;
    /**
     * Set by the near-me city lookup when the server reports no city-specific id, and cleared when
     * it returns one. buildRequestParams branches on it.
     */
    private boolean isCityFallback = false;

    // request params
    private String searchKeyword = "";
    private String caseType = "";
    private String searchType = "";
    private String docId = "";
    private String udid = "";
    private String asFlag = "";
    private String enFlag = "";
    private String enId = "";
    private String vendorJson = "";
    private String nationalCatId = "";
    private String enSuffix = "";
    private String productDetailsJson = "";

    /**
     * Filter values from the most recent setFiltersAndLoad call. Pagination and the retry button
     * pass them again, so later pages keep the same sort and location.
     */
    private String basedOn = "";
    private String sortBy = "";
    private String nearMe = "";
    private String lat = "";
    private String lng = "";
    private String docIdParam = "";
    /**
     * Active sort: top, near_me, rating, lowtohigh or hightolow. Each tab handler compares against
     * it, so tapping the tab that is already active does nothing.
     */
    private String sortKey = "top";
    /**
     * Product object taken from productDetailsJson. The competitor section falls back to its
     * competitor field when no competitorJSON argument was given.
     */
    private JSONObject productDetail;
    /**
     * Competitor list parsed from the competitorJSON argument. bindCompetitorHolder uses it ahead
     * of productDetail's competitors.
     */
    private JSONArray competitorArray;
    /**
     * Activity context, captured in onCreateView and passed to JsonFetcher for the live competitor
     * price fetches.
     */
    private Context context;
    private String countryCode = "";
    private String competitorType = "";
    /**
     * Area sent as the area request param. buildRequestParams re-reads it from preferences on
     * every request.
     */
    private String detectedArea;
    /**
     * Best-deal texts read from each parsed response and passed unchanged to every row binding.
     * Each new page overwrites them.
     */
    String bestDealDisplayText = "";
    String bestDealText = "";
    String bestDeal = "";
    String bestDealMsgType = "";
    String bestDealCaptionType = "";
    /**
     * Rows seen at least 40 percent on screen, keyed by docid (stored as the row title), so a row
     * scrolled past twice is tracked once. Insertion order is kept for the tracker. Cleared when a
     * page-1 load starts.
     */
    private LinkedHashMap<String, ResultPageData> impressionMap = new LinkedHashMap<>();
    /**
     * Whether the first impression batch for the current first page has gone out. That batch is
     * sent on the first downward scroll, and later batches are sent when scrolling goes idle.
     */
    boolean impressionSent = false;
    /**
     * search_id taken from the first page of a response and stamped on every row parsed
     * afterwards.
     */
    String searchId = "";
    /**
     * Reused scratch rectangle. calculateVisiblePercent fills it, and the three visibility helpers
     * read it, so those helpers are meaningful only right after that fill.
     */
    final Rect visibleRect = new Rect();

    private Activity activity;
    /**
     * City from the jd_running_city preference, sent as cur_city in the city-id lookup.
     */
    public String runningCity;
    /**
     * Parent host fragment, or null when the parent is some other fragment. It owns the shared
     * progress bar and the location permission dialog.
     */
    private ShopResultHostFragment controller;
    String searchCity = "";
    String area = "";
    /**
     * Running 1-based index stored on each parsed row. It restarts at 1 when items is empty at
     * parse time, so a new sort numbers from 1 again.
     */
    private int itemIndex = 1;
    /**
     * Built once when the fragment object is created, from HomepageUtils.categoryId as it is at
     * that moment. Attached to every parsed row.
     */
    String sourceTag = HomepageUtils.categoryId + "|sfdtlpg";

    /**
     * Copies each argument string that is present and not blank into its field. Missing or blank
     * arguments keep the empty default, so request params are never null from this source.
     * getArguments() must be non-null here, because it is dereferenced with no check.
     */
    private void readArguments() {
        if (getArguments().getString("shopSearch") != null && !getArguments().getString("shopSearch").trim().isEmpty()) {
            searchKeyword = getArguments().getString("shopSearch");
        }

        if (getArguments().getString("shopCase") != null && !getArguments().getString("shopCase").trim().isEmpty()) {
            caseType = getArguments().getString("shopCase");
        }

        if (getArguments().getString("shopSType") != null && !getArguments().getString("shopSType").trim().isEmpty()) {
            searchType = getArguments().getString("shopSType");
        }

        if (getArguments().getString("shopDocId") != null && !getArguments().getString("shopDocId").trim().isEmpty()) {
            docId = getArguments().getString("shopDocId");
        }

        if (getArguments().getString("shopUdid") != null && !getArguments().getString("shopUdid").trim().isEmpty()) {
            udid = getArguments().getString("shopUdid");
        }

        if (getArguments().getString("shopAsFlag") != null && !getArguments().getString("shopAsFlag").trim().isEmpty()) {
            asFlag = getArguments().getString("shopAsFlag");
        }

        if (getArguments().getString("shopEnFlag") != null && !getArguments().getString("shopEnFlag").trim().isEmpty()) {
            enFlag = getArguments().getString("shopEnFlag");
        }

        if (getArguments().getString("shopEnID") != null && !getArguments().getString("shopEnID").trim().isEmpty()) {
            enId = getArguments().getString("shopEnID");
        }

        if (getArguments().getString("national_catid") != null && !getArguments().getString("national_catid").trim().isEmpty()) {
            nationalCatId = getArguments().getString("national_catid");
        }

        if (getArguments().getString("city") != null && !getArguments().getString("city").trim().isEmpty()) {
            searchCity = getArguments().getString("city");
        }

        if (getArguments().getString("area") != null && !getArguments().getString("area").trim().isEmpty()) {
            area = getArguments().getString("area");
        }
        if (PrefUtil.hasKey(VectorApp.getInstance(), "jd_running_area") && PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area") != null)
            detectedArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
        else
            detectedArea = "";
    }

    /**
     * Central entry point for a load. It resets impression tracking when the requested page is 1,
     * stores the filters and page so pagination and retry repeat them, then requests. The fields
     * are assigned before loadVendorData so that a later response and load-more use the filters
     * that produced it.
     */
    private void setFiltersAndLoad(int page, String basedOn, String sortBy, String nearMe, String lat, String lng, String def, boolean addLoadingFooter) {
        if (page == 1) {
            impressionMap.clear();
            impressionSent = false;
        }
        pageNumber = page;
        this.basedOn = basedOn;
        this.sortBy = sortBy;
        this.nearMe = nearMe;
        this.lat = lat;
        this.lng = lng;
        this.docIdParam = def;
        loadVendorData(page, basedOn, sortBy, nearMe, lat, lng, def, addLoadingFooter);
    }

    /**
     * True when the view is cut off at the bottom, meaning the visible rect's bottom lies strictly
     * between 0 and the view height. Example: height 200 with bottom 150 counts as partially
     * visible.
     */
    private boolean isBottomPartiallyVisible(int viewHeight) {
        int bottom = visibleRect.bottom;
        return bottom > 0 && bottom < viewHeight;
    }

    /**
     * True when part of the view has scrolled above the visible area, leaving a positive top
     * offset in its local visible rect.
     */
    private boolean hasTopOffset() {
        return visibleRect.top > 0;
    }

    /**
     * True when both edges of the visible rect are negative, which calculateVisiblePercent treats
     * as 0 percent.
     */
    private boolean isFullyOffScreen() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Wires retry, the price panel, the five sort handlers and the scroll listener for paging and
     * impressions. The lambdas read adapter and layoutManager only when an event fires, so
     * creating them before onCreateView assigns those fields is fine.
     */
    private void setListeners() {
        // Retry hides both the list and the error layout while loading, restarts at page 1 and
        // repeats the last filters. handleVendorResponse, or the offline branch of loadVendorData,
        // makes one of them visible again.
        retryButton.setOnClickListener(v -> {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);

            pageNumber = 1;

            loadVendorData(pageNumber, basedOn, sortBy, nearMe, lat, lng, docIdParam, true);
        });

        // Tapping the open price option panel itself closes it with the bottom-to-top animation.
        filterLayout.setOnClickListener(view -> {
            Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
            filterLayout.setVisibility(View.GONE);
            filterLayout.setAnimation(topToButton);

        });

        // The price tab only opens or closes the ascending and descending panel. No request is
        // made until one of the two options is picked.
        tabPrice.setOnClickListener(view -> {
            com.velrevan.search.homepage.AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);

            } else {
                Animation buttonToTop = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.top_to_bottom);
                filterLayout.setVisibility(View.VISIBLE);
                filterLayout.setAnimation(buttonToTop);
            }
        });

        // Every sort handler first closes the price panel if it is open, then acts only when its
        // sort is not already active.
        tabTop.setOnClickListener(view -> {
            com.velrevan.search.homepage.AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);
            }
            DebugLog.logPair(TAG, "Arun click tab selected" + sortKey);

            // Top sort sends empty basedon and sortby, with the current docId as docid.
            if (!sortKey.trim().equalsIgnoreCase("top")) {
                sortKey = "top";
                setTabSelected(tabTop, true);
                setTabSelected(tabNearMe, false);
                setTabSelected(tabPrice, false);
                setTabSelected(tabRating, false);

                setPriceTabStyle(tabPriceLowToHigh, false);
                setPriceTabStyle(tabPriceHighToLow, false);

                // Clearing before the reload makes the new page replace the old rows, and makes
                // parseResults restart itemIndex at 1.
                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                setFiltersAndLoad(1, "", "", "", "", "", docId, true);
            }
        });
        // Near-me does not set sortKey here. It checks that a location provider is on and starts
        // detection, and onSubmit later sets near_me and loads.
        tabNearMe.setOnClickListener(view -> {

            com.velrevan.search.homepage.AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);

            }

            DebugLog.logPair(TAG, "Arun click tab selected " + sortKey + " " + getActivity().toString());

            if (!sortKey.trim().equalsIgnoreCase("near_me")) {
                if (controller != null)
                    controller.showProgressBar();
                DebugLog.logPair("Arun", "permission check : " + getActivity());
                try {
                    DebugLog.logPair("Arun", "permission check try : " + getActivity()+" "+LocationHelper.getInstance().isGpsEnabled(getActivity()));
                    LocationManager lm = (LocationManager) getActivity()
                            .getSystemService(Context.LOCATION_SERVICE);
                    Boolean gps_enabled = false;
                    Boolean network_enabled = false;

                    // One enabled provider, GPS or network, is enough to continue.
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // With both providers off, a dialog offers the system location settings.
                    // Choosing Yes comes back through onActivityResult with request code 1, and
                    // choosing No shows the GPS error toast.
                    if (!(gps_enabled || network_enabled)) {
                        DebugLog.logPair("Arun", "permission check try else : " + getActivity());
                        controller.hideProgressBar();

                        try {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage("Location must be enabled to use Near Me. Would you like to update your location settings?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", (dialog1, id) -> openLocationSettings(dialog1, id))
                                    .setNegativeButton("No", (dialog1, id) -> {
                                        dialog1.cancel();
                                        HomepageUtils.showToastLowOffset(
                                                VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.gps_error));
                                    });
                            dialog.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        DebugLog.logPair("Arun", "permission check try if : " + getActivity());

                        // The list is emptied before detection, so the near-me results replace the
                        // old ones instead of being appended.
                        if (items != null) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        controller.hideProgressBar();
                        // This fragment is passed as the listener, so detection finishes in
                        // onSubmit or onCancel.
                        LocationHelper.getInstance().beginLocationDetection(getActivity(), VendorFragment.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tabRating.setOnClickListener(view -> {
            com.velrevan.search.homepage.AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);

            }
            DebugLog.logPair(TAG, "Arun click tab selected" + sortKey);
            // Rating sort is sent as basedon=rating with an empty sortby.
            if (!sortKey.trim().equalsIgnoreCase("rating")) {
                sortKey = "rating";
                setTabSelected(tabTop, false);
                setTabSelected(tabNearMe, false);
                setTabSelected(tabPrice, false);
                setTabSelected(tabRating, true);

                setPriceTabStyle(tabPriceLowToHigh, false);
                setPriceTabStyle(tabPriceHighToLow, false);

                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                setFiltersAndLoad(1, "rating", "", "", "", "", docId, true);
            }
        });

        // Ascending price sends sortby=price_asc. The price tab is marked selected, and the chosen
        // option gets the highlighted text color. addLoadingFooter is false, so this load does not
        // show the controller's progress bar.
        tabPriceLowToHigh.setOnClickListener(view -> {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);

            }
            DebugLog.logPair(TAG, "Arun click tab selected" + sortKey);
            if (!sortKey.trim().equalsIgnoreCase("lowtohigh")) {

                sortKey = "lowtohigh";
                setTabSelected(tabTop, false);
                setTabSelected(tabNearMe, false);
                setTabSelected(tabPrice, true);
                setTabSelected(tabRating, false);

                setPriceTabStyle(tabPriceLowToHigh, true);
                setPriceTabStyle(tabPriceHighToLow, false);

                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                setFiltersAndLoad(1, "", "price_asc", "", "", "", docId, false);
            }
        });

        // Descending price sends sortby=price_desc. Apart from that it mirrors the ascending
        // handler, including the false addLoadingFooter.
        tabPriceHighToLow.setOnClickListener(view -> {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                Animation topToButton = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.bottom_to_top);
                filterLayout.setVisibility(View.GONE);
                filterLayout.setAnimation(topToButton);

            }
            DebugLog.logPair(TAG, "Arun click tab selected" + sortKey);
            if (!sortKey.trim().equalsIgnoreCase("hightolow")) {
                sortKey = "hightolow";
                setTabSelected(tabTop, false);
                setTabSelected(tabNearMe, false);
                setTabSelected(tabRating, false);

                setPriceTabStyle(tabPriceLowToHigh, false);
                setPriceTabStyle(tabPriceHighToLow, true);

                setTabSelected(tabPrice, true);

                if (items != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }

                setFiltersAndLoad(1, "", "price_desc", "", "", "", docId, false);
            }
        });


        // One listener serves both load-more paging and impression capture, and both read
        // layoutManager positions.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the whole accumulated impressionMap is sent again. Errors
                // are swallowed so that tracking never disturbs scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /*send impression event triggered*/
                    try {
                        LeadsTracker.getInstance().sendResultContractsImpressions(impressionMap, nationalCatId, searchKeyword, searchCity, area, "impression", "sfdtlpg");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                // Only a downward scroll can reach the end of the list, so paging and impression
                // capture run only for positive dy.
                if (dy > 0) { /* means scrolling down */
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Load-more fires once the last adapter position is visible. Example: 5
                    // visible children starting at position 7, with 12 items, gives 12 >= 12.
                    // lastLoadedCount then becomes 12, so further events at the same end do
                    // nothing until the item count changes.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && totalItemCount != lastLoadedCount) {
                        lastLoadedCount = totalItemCount;
                        // Offline at the bottom, the footer switches to its end layout and no
                        // request is made.
                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                            adapter.setFooterEnabled(true);
                            adapter.setEndReached(false);
                            DebugLog.logInfo("Kiran", "##addOnScrollListener noOfPages :-" + pageCount);
                            DebugLog.logInfo("Kiran", "##addOnScrollListener pageNumber :-" + pageNumber);
                            // A next page is requested only while pageNumber is below pageCount.
                            // With pageCount 3, pages 2 and 3 are fetched and then paging stops.
                            if (pageNumber < pageCount) {
                                pageNumber = pageNumber + 1;
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
                                    setFiltersAndLoad(pageNumber, basedOn, sortBy, nearMe, lat, lng, docIdParam, false);
                            }
                        } else {
                            adapter.setFooterEnabled(false);
                            adapter.setEndReached(true);
                        }
                    }

                    // Each visible adapter position i is paired with items entry i. That entry is
                    // recorded once more than 40 percent of its view is on screen.
                    try {
                        // impression event
                        int first = firstVisibleItemPosition;
                        int last = layoutManager.findLastVisibleItemPosition();
                        for (int i = first; i <= last; i++) {
                            if (i >= 0) {
                                if (items.size() > i) {
                                    View v = layoutManager.findViewByPosition(i);
                                    if (v != null && calculateVisiblePercent(v) > 40) {
                                        if (items.get(i).getResultType() == "4" || items.get(i).getResultType() == "0") {
                                            // The row's list index is stored for the tracker, and
                                            // keying by title means a repeat overwrites the entry
                                            // instead of duplicating it.
                                            items.get(i).setItemPosition(i);
                                            impressionMap.put(items.get(i).getTitle(), items.get(i));
                                        }
                                    }
                                }
                            }
                        }

                        // The first downward scroll after a first-page load sends one batch
                        // immediately, and later batches wait for the idle state.
                        if (!impressionSent) {
                            impressionSent = true;
                            LeadsTracker.getInstance().sendResultContractsImpressions(impressionMap, nationalCatId, searchKeyword, searchCity, area, "impression", "sfdtlpg");
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Builds the ordered query params for the vendor API. City and area always come from the
     * running-city and detected-area preferences, not from the city and area arguments. Free-text
     * values (city, search, sortby, area) are URI-encoded. pg_no carries the requested page, and
     * max fixes the page size at 10, the same size handleVendorResponse divides by when it
     * computes pageCount.
     */
    private LinkedHashMap<String, String> buildRequestParams(int page, String basedOn, String sortBy, String nearMe, String lat, String lng, String def) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();


        // isCityFallback is true after the near-me city lookup found no city-specific id, in which
        // case def arrives empty.
        if (isCityFallback) {
            detectedArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("case", this.caseType);
            params.put("stype", this.searchType);
            params.put("search", Uri.encode(this.searchKeyword));
            params.put("docid", def);
            params.put("basedon", basedOn);
            params.put("sortby", Uri.encode(sortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", "");
            params.put("isdcode", countryCode);  // country code
            params.put("udid", udid);
            params.put("asflg", asFlag);
            params.put("enflg", enFlag);
            // enid is enId followed by enSuffix.
            params.put("enid", enId+enSuffix);
            params.put("lat", lat);
            params.put("long", lng);
            params.put("area",  Uri.encode(detectedArea));

            params.put("wap", "1");
            params.put("source", "1");
            params.put("version", "7.3.1");
            params.put("native", "1");
            params.put("max", "10");
            // pagination use below param
            params.put("pg_no", page + "");
            params.put("&iscategoryexist", "0");
            params.put("national_catid", nationalCatId);
        } else {
            detectedArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area");
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("case", this.caseType);
            params.put("stype", this.searchType);
            params.put("search", Uri.encode(this.searchKeyword));
            params.put("docid", def);
            params.put("basedon", basedOn);
            params.put("sortby", Uri.encode(sortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", "");
            params.put("isdcode", countryCode);  // country code
            params.put("udid", udid);
            params.put("asflg", asFlag);
            params.put("enflg", enFlag);
            params.put("enid", enId+enSuffix);
            params.put("lat", lat);
            params.put("long", lng);
            params.put("area", Uri.encode(detectedArea));

            params.put("wap", "1");
            params.put("source", "1");
            params.put("version", "7.3.1");
            params.put("native", "1");
            params.put("max", "10");
            // pagination use below param
            params.put("pg_no", page + "");
            params.put("&iscategoryexist", "0");
            params.put("national_catid", nationalCatId);
        }
        // Added after either branch. It defaults to en when no user_lang preference is stored.
        params.put("ln", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        return params;
    }


    /**
     * Second step of near-me. It asks a server whether the current category id has a city-specific
     * counterpart for the app's current city, then loads page 1 with nearme=1 and the device
     * coordinates. Offline it does nothing, and the progress bar has already been hidden by
     * onSubmit.
     */
    private void fetchCitySpecificIds() {
        if (
                NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
        ) {

            // 40-second timeout, one retry, backoff multiplier 1.0.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(40000,
                    1, 1.0f);

            String url = "https://win.vendor.example/01march2023/citywise_categoryidchange.php?cur_city=" + Uri.encode(runningCity) + "&new_city=" + Uri.encode(VectorApp.getInstance().getCurrentCity()) + "&catid=" + Uri.encode(docId) + HomepageUtils.areaSuffix;
            DebugLog.logDebug("##getCitySpecificIds categoryExistAPI:" + url);
            // App-wide query params are appended after the URL is logged, so the log shows only
            // the base query.
            url = HomepageUtils.appendAppParams(url, VectorApp.getInstance());
            Request<JSONObject> jsonObjectReq = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logDebug("##getDetailsOwnerInformation jsonObj:" + response);

                    detectedArea = nearMe;
                    // Tabs switch to the near-me style only when the lookup answers, whether or
                    // not an id was found. On a network error they stay as they were.
                    setTabSelected(tabTop, false);
                    setTabSelected(tabNearMe, true);
                    setTabSelected(tabPrice, false);
                    setTabSelected(tabRating, false);

                    setPriceTabStyle(tabPriceLowToHigh, false);
                    setPriceTabStyle(tabPriceHighToLow, false);

                    // flag 1 with a non-empty cid means a city-specific id exists. It is sent as
                    // docid, and the fallback flag is cleared.
                    if (
                            response != null
                                    && response.has("flag")
                                    && response.optString("flag").equalsIgnoreCase("1")
                                    && response.has("cid")
                                    && response.optString("cid") != null
                                    && response.optString("cid").length() > 0
                    ) {
                        isCityFallback = false;
                        setFiltersAndLoad(1, "", "", "1", String.valueOf(VectorApp.getInstance().getLatitude2()), String.valueOf(VectorApp.getInstance().getLongitude2()), response.optString("cid"), true);

                    } else {
                        try {
                            // Otherwise the fallback flag is set and docid is sent empty. The
                            // coordinates come from the app's stored location in both cases.
                            isCityFallback = true;
                            setFiltersAndLoad(1, "", "", "1", String.valueOf(VectorApp.getInstance().getLatitude2()), String.valueOf(VectorApp.getInstance().getLongitude2()), "", true);
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unable_to_process));
                        }
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed lookup shows a generic toast. No vendor request follows, so
                            // the list stays empty from the earlier clear.
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unable_to_process));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            jsonObjectReq.setRetryPolicy(policy);

            // Caching is turned off for this request, and the whole request queue cache is cleared
            // before queueing, so the lookup always reaches the network. A failure in this block
            // is logged, and the request is still queued.
            try {
                /* Disable request cache*/
                jsonObjectReq.setShouldCache(false);
                VectorApp.getInstance().publishEvent("owner_info");

                /* Disable cache */
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Queued under the owner_info tag, the same name as the event published above.
            VectorApp.getInstance().addToTaggedQueue(jsonObjectReq, "owner_info");
        }
    }

    /**
     * Sends one vendor page request, or shows the error layout when offline. vendorJson is cleared
     * first so that it only ever holds the most recent successful response, which
     * onResponseSuccess stores.
     */
    private void loadVendorData(int page, String basedOn, String sortBy, String nearMe, String lat, String lng, String def, boolean addLoadingFooter) {
        DebugLog.logPair("Arun", "loadVendorApi vendor fragment : ");
        LinkedHashMap<String, String> requestParams = buildRequestParams(page, basedOn, sortBy, nearMe, lat, lng, def);

        this.vendorJson = null;
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            // The controller's progress bar is shown only when addLoadingFooter is true. The price
            // sorts and load-more pass false.
            if (controller != null && addLoadingFooter) {
                controller.showProgressBar();
            }

            // The reply arrives in onResponseSuccess or onResponseFailure, tagged
            // product_details_vendor_call, and onResponseSuccess checks that tag before parsing.
            ResultPageApi.getInstance().fetchProductVendorDetails(HomepageUtils.createWinReadApi(), requestParams, this, "product_details_vendor_call", -1);
        } else {
            // Offline: toast, re-enable the tabs, settle the footer, then swap the list for the
            // error layout so the retry button is reachable.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_network_cnect));

            enableTabs();
            adapter.hideLoadingIfLastPage();

            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Applies one page of vendor response to the fragment. On page 1 it also adopts the server's
     * keyword, catid and search_id and computes pageCount. It always ends with an adapter refresh,
     * so whatever items holds gets redrawn.
     */
    private void handleVendorResponse(JSONObject response) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            if (pageNumber == 1) {
                try {
                    searchKeyword = response.optString("keyword");
                    // docId is replaced by the server's catid, so later tab reloads send that
                    // value as docid.
                    docId = response.optString("catid");
                    searchId = response.optString("search_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String url;
                if (
                        response.has("image_domain")
                                && response.optString("image_domain") != null
                                && (!(response.optString("image_domain").trim().isEmpty()))
                ) {
                    url = response.optString("image_domain");

                }

                try {
                    // pageCount is a ceiling division by the page size of 10. 25 results give 2 +
                    // 1 = 3 pages, and 30 give exactly 3. A missing or non-numeric count throws on
                    // parsing and lands in the catch, which sets 1 page and so disables load-more.
                    int count = Integer.parseInt(response.optString("totalNumberofResults"));

                    if (count % 10 == 0) {
                        pageCount = count / 10;
                    } else {
                        pageCount = count / 10 + 1;
                    }
                } catch (Exception ex) {
                    pageCount = 1;
                    ex.printStackTrace();
                }
            }

            try {
                // Rows are parsed only when results is a JSON object. Any other shape adds
                // nothing, but the list is still made visible.
                if (
                        response != null
                                && response.has("results")
                                && response.get("results") instanceof JSONObject
                                && response.optJSONObject("results") != null
                ) {

                    parseResults(response);
                }

                if (pageNumber == 1 && firstLoad) {
                    firstLoad = false;
                }

                // The error layout is hidden only for a first page arriving while the list is
                // hidden, as happens after retry.
                if (recyclerView.getVisibility() == View.GONE && pageNumber == 1)
                    errorLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If connectivity dropped between request and handling, the error layout replaces the
            // list instead.
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // Always clears the stopped flag and notifies, so the adapter re-reads items even when
        // nothing was added.
        adapter.resetAndRefresh();
    }

    /**
     * Makes all six tab views enabled and clickable again. Called whenever a request ends or is
     * abandoned offline.
     */
    private void enableTabs() {
        tabTop.setEnabled(true);
        tabTop.setClickable(true);

        tabPrice.setEnabled(true);
        tabPrice.setClickable(true);

        tabNearMe.setEnabled(true);
        tabNearMe.setClickable(true);

        tabRating.setEnabled(true);
        tabRating.setClickable(true);

        tabPriceLowToHigh.setEnabled(true);
        tabPriceLowToHigh.setClickable(true);

        tabPriceHighToLow.setEnabled(true);
        tabPriceHighToLow.setClickable(true);
    }


    /**
     * Path taken when the fragment receives an already-fetched product. It shows the product
     * rating, keeps productDetail for the competitor section, and replays any vendorJson argument
     * through handleVendorResponse as if it were a network page. With no vendorJson argument, no
     * vendor request is made on this path.
     */
    private void parseProductDetail(JSONObject response) {
        // A missing productDetail makes bindProductRating throw inside its own catch, so the
        // rating layout simply stays as inflated.
        bindProductRating(response.optJSONObject("productDetail"));
        productDetail = response.optJSONObject("productDetail");

        try {
            vendorJson = getArguments().getString("vendorJson");

            if (vendorJson != null) {
                handleVendorResponse(new JSONObject(vendorJson));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the columnar results block into ResultPageData rows. Column names arrive once in
     * results.columns, and each row in results.data is an array of values in that order, so every
     * field is read through columns.indexOf(name). A column the server did not send gives index
     * -1, and JSONArray opt calls return their fallback (empty string or 0) for that index instead
     * of failing.
     */
    private void parseResults(JSONObject response) {
        try {
            String nationCatid;
            nationCatid = response.optString("national_catid");
            try {
                // Best-deal texts are overwritten on every page, so rows bound later use the
                // newest values.
                bestDealDisplayText = response.optString("bd_disp_text", "");
                bestDealText = response.optString("bd_text", "");
                bestDeal = response.optString("bestDeal", "");
                bestDealMsgType = response.optString("bd_msgtype", "");
                bestDealCaptionType = response.optString("bd_captiontype", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray colmsArray = null;
            JSONArray dataArray = null;

            colmsArray = response.optJSONObject("results").optJSONArray("columns");
            dataArray = response.optJSONObject("results").optJSONArray("data");

            // An empty or missing data array adds nothing and leaves itemIndex untouched.
            if (dataArray != null && dataArray.length() > 0) {
                // Numbering continues from the rows already held, so it restarts at 1 after a
                // reset.
                itemIndex = items.size() + 1;

                ArrayList<String> columns = new ArrayList<>();
                for (int i = 0; i < colmsArray.length(); i++) {
                    columns.add(colmsArray.optString(i));
                }
                String itemId = "";
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONArray rowVal = dataArray.optJSONArray(i);

                    ResultPageData data = new ResultPageData();

                    // Rows without a docid are skipped completely and do not consume an itemIndex.
                    if (rowVal.optString(columns.indexOf("docid"), "").trim().length() > 0) {
                        if (i == dataArray.length() - 1)
                            itemId = itemId + rowVal.optString(columns.indexOf("docid"));
                        else
                            itemId = itemId + rowVal.optString(columns.indexOf("docid")) + ",";

                        // Result type 0 is the value the impression filter looks for.
                        data.setResultType("0");
                        data.setSearchId(searchId);
                        data.setSourceTag(sourceTag);
                        data.setOriginalImage(rowVal.optString(columns.indexOf("orig_image"), ""));
                        // The title holds the docid, which impressionMap uses as its key.
                        data.setTitle(rowVal.optString(columns.indexOf("docid")));
                        data.setName(rowVal.optString(columns.indexOf("name")));
                        data.setNameLine(rowVal.optString(columns.indexOf("nameln")));

                        // The distance column is stored as the search prefix.
                        data.setSearchPrefix(rowVal.optString(columns.indexOf("distance")));
                        data.setPhone(rowVal.optString(columns.indexOf("NewAddress")));
                        data.setAddress(rowVal.optString(columns.indexOf("NewAddress")));
                        data.setAddressLine(rowVal.optString(columns.indexOf("NewAddressln")));

                        data.setLatitude(rowVal.optString(columns.indexOf("lat")));
                        data.setLongitude(rowVal.optString(columns.indexOf("lon")));

                        data.setPaidStatus(rowVal.optString(columns.indexOf("paidStatus")));
                        data.setCompRating(rowVal.optString(columns.indexOf("compRating")));
                        data.setVerifiedFlag(rowVal.optString(columns.indexOf("verified")));
                        data.setRateThis(rowVal.optString(columns.indexOf("rateThis")));
                        data.setPdg(rowVal.optString(columns.indexOf("pdg")));

                        data.setRelatedCategory(rowVal.optString(columns.indexOf("mappointer")));

                        // opstring is kept only when it is a JSON object, and it is stored as JSON
                        // text.
                        if (
                                rowVal.opt(columns.indexOf("opstring")) != null
                                        && rowVal.opt(columns.indexOf("opstring")) instanceof JSONObject
                                        && rowVal.optJSONObject(columns.indexOf("opstring")) != null
                        )

                            data.setOpeningHours(rowVal.optJSONObject(columns.indexOf("opstring")).toString());

                        data.setArea(rowVal.optString(columns.indexOf("area")));
                        data.setOpenNow(rowVal.optInt(columns.indexOf("opennow")));
                        data.setType(rowVal.optString(columns.indexOf("type")));
                        data.setVNumber(rowVal.optString(columns.indexOf("VNumber")));
                        data.setTotalReviews(rowVal.optString(columns.indexOf("totalReviews")));
                        data.setVideo(rowVal.optString(columns.indexOf("video")));
                        data.setCity(rowVal.optString(columns.indexOf("city")));
                        data.setThumbnail(rowVal.optString(columns.indexOf("thumbnail")));
                        data.setCanCall(rowVal.optString(columns.indexOf("cancall")));
                        data.setLineFive(rowVal.optString(columns.indexOf("linefive")));
                        data.setLineFiveColor(rowVal.optString(columns.indexOf("linefivecolor")));

                        data.setNewAdd(rowVal.optString(columns.indexOf("newadd")));
                        data.setPhotoCount(rowVal.optString(columns.indexOf("photocnt")));
                        data.setNewAddColor(rowVal.optString(columns.indexOf("newaddcolor")));
                        data.setCallALocation(rowVal.optString(columns.indexOf("callalocation")));
                        data.setDisBold(rowVal.optString(columns.indexOf("disbold")));
                        data.setVerticalName(rowVal.optString(columns.indexOf("vertical_name")));
                        // Numbering continues across pages: with 10 rows per page, the second
                        // page's first row gets 11.
                        data.setItemIndex(itemIndex);
                        itemIndex++;
                        // Vertical actions are looked up under the key returned by
                        // data.getVerticalKey(), inside the row's vertical object.
                        if (
                                rowVal.opt(columns.indexOf("vertical")) != null
                                        && rowVal.opt(columns.indexOf("vertical")) instanceof JSONObject
                                        && rowVal.optJSONObject(columns.indexOf("vertical")) != null
                                        && rowVal.optJSONObject(columns.indexOf("vertical")).optJSONObject(data.getVerticalKey()) != null

                        ) {
                            JSONArray vertivalActionArr = rowVal.optJSONObject(columns.indexOf("vertical")).optJSONObject(data.getVerticalKey()).optJSONArray("actionurl");

                            ArrayList<SearchParam> vAction = new ArrayList<>();
                            for (int j = 0; j < vertivalActionArr.length(); j++) {

                                // Each actionurl entry becomes a SearchParam whose key is
                                // button_text and whose value is button_url, plus the val strings
                                // as options when there are any.
                                JSONObject obj = vertivalActionArr.optJSONObject(j);
                                SearchParam item = new SearchParam();
                                item.setKey(obj.optString("button_text", ""));
                                item.setValue(obj.optString("button_url", ""));

                                if (obj.optJSONArray("val") != null && obj.optJSONArray("val").length() > 0) {
                                    ArrayList<String> options = new ArrayList();
                                    for (int k = 0; k < obj.optJSONArray("val").length(); k++) {
                                        options.add(obj.optJSONArray("val").optString(k));
                                    }
                                    item.setOptions(options);
                                }
                                vAction.add(item);
                            }
                            data.setVerticalActions(vAction);
                        }

                        // viewchange and dimages are copied element by element into int and string
                        // lists, and only when the column holds an array.
                        if (rowVal.optJSONArray(columns.indexOf("viewchange")) != null) {
                            ArrayList<Integer> viewChnage = new ArrayList<>();
                            for (int j = 0; j < rowVal.optJSONArray(columns.indexOf("viewchange")).length(); j++) {
                                viewChnage.add(rowVal.optJSONArray(columns.indexOf("viewchange")).optInt(j));
                            }
                            data.setViewChanges(viewChnage);
                        }

                        if (rowVal.optJSONArray(columns.indexOf("dimages")) != null) {
                            ArrayList<String> images = new ArrayList<>();
                            for (int j = 0; j < rowVal.optJSONArray(columns.indexOf("dimages")).length(); j++) {
                                images.add(rowVal.optJSONArray(columns.indexOf("dimages")).optString(j));
                            }
                            data.setImages(images);
                        }

                        // Each vertical_data object is mapped to VerticalDataBean with Gson, and
                        // null results are dropped. A parse error discards only the vertical data,
                        // and the row is still added.
                        if (rowVal.optJSONArray(columns.indexOf("vertical_data")) != null) {
                            try {
                                Gson mapper = new Gson();

                                JSONArray verticalDataArr = rowVal.optJSONArray(columns.indexOf("vertical_data"));

                                if (verticalDataArr != null && !(verticalDataArr.toString().isEmpty()) && verticalDataArr.length() > 0) {
                                    ArrayList<VerticalDataBean> verticalDataObjArr = new ArrayList();
                                    for (int j = 0; j < verticalDataArr.length(); j++) {
                                        VerticalDataBean verticalDataBeanObj = mapper.fromJson(verticalDataArr.optJSONObject(j).toString(), VerticalDataBean.class);
                                        if(verticalDataBeanObj != null)
                                            verticalDataObjArr.add(verticalDataBeanObj);
                                    }
                                    data.setVerticalData(verticalDataObjArr);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        data.setTotalJdReviews(rowVal.optString(columns.indexOf("totJdReviews")));

                        // Catalogue block: dn becomes display names, thumbnails stays thumbnails,
                        // res becomes item URLs, and tot becomes the total (0 when absent). Each
                        // list is set only when present and non-empty.
                        if (
                                rowVal.opt(columns.indexOf("catalogue")) != null
                                        && rowVal.opt(columns.indexOf("catalogue")) instanceof JSONObject
                                        && rowVal.optJSONObject(columns.indexOf("catalogue")) != null
                        ) {

                            JSONObject catalogueObj = rowVal.optJSONObject(columns.indexOf("catalogue"));

                            CatalogueInfo catalogue = new CatalogueInfo();

                            if (
                                    catalogueObj.has("dn")
                                            && catalogueObj.get("dn") instanceof JSONArray
                                            && catalogueObj.optJSONArray("dn") != null
                                            && catalogueObj.optJSONArray("dn").length() > 0
                            ) {

                                ArrayList<String> dns = new ArrayList<>();
                                for (int k = 0; k < catalogueObj.optJSONArray("dn").length(); k++) {
                                    dns.add(catalogueObj.optJSONArray("dn").optString(k));
                                }
                                catalogue.setDisplayNames(dns);
                            }

                            if (
                                    catalogueObj.has("thumbnails")
                                            && catalogueObj.get("thumbnails") instanceof JSONArray
                                            && catalogueObj.optJSONArray("thumbnails") != null
                                            && catalogueObj.optJSONArray("thumbnails").length() > 0
                            ) {
                                ArrayList<String> thumbnails = new ArrayList<>();
                                for (int k = 0; k < catalogueObj.optJSONArray("thumbnails").length(); k++) {
                                    thumbnails.add(catalogueObj.optJSONArray("thumbnails").optString(k));
                                }
                                catalogue.setThumbnails(thumbnails);
                            }

                            if (
                                    catalogueObj.has("res")
                                            && catalogueObj.get("res") instanceof JSONArray
                                            && catalogueObj.optJSONArray("res") != null
                                            && catalogueObj.optJSONArray("res").length() > 0
                            ) {

                                ArrayList<CatalogueItem> catalogueItems = new ArrayList<>();

                                for (int k = 0; k < catalogueObj.optJSONArray("res").length(); k++) {
                                    CatalogueItem itm = new CatalogueItem();
                                    itm.setUrl(catalogueObj.optJSONArray("res").optString(k));
                                    catalogueItems.add(itm);
                                }
                                catalogue.setCatalogueItems(catalogueItems);
                            }

                            catalogue.setTotal(catalogueObj.optInt("tot", 0));

                            data.setCatalogue(catalogue);
                        }
                        if (
                                rowVal.opt(columns.indexOf("attr_data")) != null
                                        && rowVal.opt(columns.indexOf("attr_data")) instanceof JSONObject
                                        && rowVal.optJSONObject(columns.indexOf("attr_data")) != null
                        ) {

                            // attr_data: node1 is the category id, node2 the category name, and
                            // node1color supplies a colour and an img value for the page meta,
                            // with img defaulting to 0.
                            JSONObject attrData = rowVal.optJSONObject(columns.indexOf("attr_data"));
                            SearchPageModel model = new SearchPageModel();
                            model.setCategoryId(attrData.optString("node1", ""));
                            model.setCategoryName(attrData.optString("node2", ""));
                            if (
                                    attrData.optJSONObject("node1color") != null
                            ) {

                                PageMeta meta = new PageMeta();
                                meta.setValue(attrData.optJSONObject("node1color").optString("colour", ""));

                                meta.notifyUpdate(attrData.optJSONObject("node1color").optString("img", "0"));

                                model.setPageMeta(meta);

                            }

                            try {
                                // node3 is read by position: index 0 is the subtitle, 1 the icon
                                // URL, 2 the header text and 3 the footer. Extra entries are
                                // ignored.
                                JSONArray node3Array = attrData.optJSONArray("node3");
                                if (node3Array != null && node3Array.length() > 0) {
                                    for (int k = 0; k < node3Array.length(); k++) {
                                        if (k == 0) {
                                            model.setSubtitle(node3Array.optString(k));
                                        } else if (k == 1) {
                                            model.setIconUrl(node3Array.optString(k));
                                        } else if (k == 2) {
                                            model.setHeaderText(node3Array.optString(k));
                                        } else if (k == 3) {
                                            model.setFooter(node3Array.optString(k));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            data.setPageModel(model);
                        }
                        data.setFavFlag(rowVal.optInt(columns.indexOf("favflag")));
                        data.setPriceRange(rowVal.optString(columns.indexOf("pricerange")));
                        data.setDiscountOffer(rowVal.optString(columns.indexOf("discount_Offer")));
                        data.setJadooPic(rowVal.optString(columns.indexOf("Jadoopic")));
                        try {
                            if (
                                    rowVal.optJSONObject(columns.indexOf("jdpay")) != null

                            ) {
                                // jdpay is parsed into ImageBanner with the app's shared Gson. A
                                // malformed object is ignored and the row is kept.
                                JSONObject jdPayObj = rowVal.optJSONObject(columns.indexOf("jdpay"));
                                ImageBanner im = VectorApp.getInstance().formParams.fromJson(jdPayObj.toString()
                                        , ImageBanner.class);
                                data.setJdPay(im);
                            }
                        } catch (Exception e) {

                        }
                        if (
                                rowVal.opt(columns.indexOf("an")) != null
                                        && rowVal.opt(columns.indexOf("an")) instanceof JSONObject
                                        && rowVal.optJSONObject(columns.indexOf("an")) != null
                        ) {
                            // The an object maps t to title, m to message and l to label.
                            ActionInfo action = new ActionInfo();
                            JSONObject actionObj = rowVal.optJSONObject(columns.indexOf("an"));
                            action.setTitle(actionObj.optString("t", ""));
                            action.setMessage(actionObj.optString("m", ""));
                            action.setLabel(actionObj.optString("l", ""));
                            data.setActionInfo(action);
                        }
                        data.setShareUrl(rowVal.optString(columns.indexOf("sharedt_url")));
                        // Rows are appended, never inserted, so adapter positions stay stable
                        // across pages.
                        items.add(data);

                    }
                }
            }
        } catch (Exception exception) {
            // An exception anywhere stops the rest of this page. Rows added before it remain in
            // items and are shown.
            exception.printStackTrace();
        }
    }


    /**
     * Reached through ResultPageView. Here it opens UpiDeepLinking with the row's action URL and
     * marks the launch as internal. Any failure, such as a row with no action URL, is swallowed.
     */
    @Override
    public void removeResultItem(ResultPageModel removedItem) {

        try {
            Intent upi = new Intent(getActivity(), UpiDeepLinking.class);
            upi.putExtra("url", removedItem.getUpiData().getUrl());
            upi.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(upi);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the product rating block only when p_jdg has at least two characters and does not
     * start with 0, so 0.5 or 4 is rejected while 3.7 is shown. The value is rounded: 4.6 goes
     * through Math.round to 5, Float.toString gives 5.0, and the split keeps 5.
     */
    public void bindProductRating(JSONObject pRating) {

        try {
            if (
                    pRating.has("p_jdg")
                            && pRating.optString("p_jdg") != null && !pRating.optString("p_jdg").isEmpty()
                            && !pRating.optString("p_jdg").startsWith("0")
                            && !pRating.optString("p_jdg").equalsIgnoreCase("0")
                            && pRating.optString("p_jdg").length() > 1
            ) {
                try {
                    float f = Float.parseFloat(pRating.optString("p_jdg"));
                    String val = Float.toString(Math.round(f));
                    if (val.contains("."))
                        val = val.split("\\.")[0];

                    ratingLayout.setVisibility(View.VISIBLE);

                    ImageView jdRating = ratingLayout.findViewById(R.id.ivRateThis);
                    TextView rateThisValue = ratingLayout.findViewById(R.id.rateThisValue);
                    ProgressBar rateThisProgress = ratingLayout.findViewById(R.id.ratingProgress);
                    TextView rateThisRatingValue = ratingLayout.findViewById(R.id.rateThisRatingValue);
                    TextView rateThisText = ratingLayout.findViewById(R.id.rateThisText);
                    TextView preorder = ratingLayout.findViewById(R.id.preorder);

                    // A preorder flag of exactly 1 switches the preorder label to its string.
                    // Otherwise the label keeps its layout text.
                    if (pRating.optString("preorder", "").equals("1")) {
                        preorder.setText(VectorApp.getInstance().getResources().getString(R.string.preorder));
                    }

                    jdRating.setImageResource(R.drawable.ic_rating);
                    // Hides the loading indicator and shows the value, since the number is already
                    // known here.
                    rateThisProgress.setVisibility(View.GONE);
                    rateThisValue.setVisibility(View.VISIBLE);
                    rateThisRatingValue.setText(HomepageUtils.formatIndianNumber2(val));
                    rateThisText.setText(Html.fromHtml(getString(R.string.rate_this)));
                    rateThisText.setVisibility(View.VISIBLE);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ActionListener callback that continues near-me after location detection. It marks near_me as
     * the active sort and starts the city-id lookup. The progress bar is hidden at once, before
     * that lookup answers.
     */
    @Override
    public void onSubmit(String type, String id, String phone, String data1, String data2) {
        DebugLog.logPair("Arun", "onLocationDetected");

        sortKey = "near_me";
        fetchCitySpecificIds();
        if (controller != null)
            controller.hideProgressBar();
    }


    /**
     * Request code 1 is the one onActivityResult checks.
     */
    private void openLocationSettings(final DialogInterface dialog, final int id) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }

    /**
     * Coming back from location settings, the providers are checked again because the user may
     * have left them off. If one is on, the list is cleared and detection starts just as it does
     * from the near-me tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                DebugLog.logPair("Arun", "permission check onActivityResult : " + getActivity());
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                Boolean gps_enabled = false;
                Boolean network_enabled = false;
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!(gps_enabled || network_enabled)) {

                    DebugLog.logPair("Arun", "permission check onActivityResult if : " + getActivity());
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_gsp_error));
                } else {
                    if (controller != null)
                        controller.showProgressBar();
                    DebugLog.logPair("Arun", "permission check onActivityResult else : " + getActivity());
                    if (items != null) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    LocationHelper.getInstance().beginLocationDetection(getActivity(), VendorFragment.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Keeps the host activity for row binding and the permission rationale check. onCreateView
     * overwrites it with getActivity().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Order matters here. Views are found before readArguments and setListeners, and the adapter
     * and layout manager are installed before any load, because loadVendorData's offline branch
     * and handleVendorResponse both call the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendor, container, false);

        activity = getActivity();

        // controller stays null under any other parent, and the null checks around showProgressBar
        // and hideProgressBar cover that case.
        if (getParentFragment() != null && getParentFragment() instanceof ShopResultHostFragment)
            controller = (ShopResultHostFragment) getParentFragment();

        // Country code prefix derived from the running-country preference, sent as isdcode.
        countryCode = HomepageUtils.getCountryCodePrefix(getActivity(), PrefUtil.getString2(getActivity(), "jd_running_country"));
        runningCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
        errorLayout = view.findViewById(R.id.layoutNetworkError);
        ratingLayout = view.findViewById(R.id.ratingLayout);
        filterLayout = view.findViewById(R.id.filterLayout);
        recyclerView = view.findViewById(R.id.autoSuggestList);

        retryButton = view.findViewById(R.id.btnRetry);

        tabTop = view.findViewById(R.id.tabTop);
        tabPrice = view.findViewById(R.id.tabPrice);
        tabNearMe = view.findViewById(R.id.tabNear);
        tabRating = view.findViewById(R.id.tabRating);
        tabPriceLowToHigh = view.findViewById(R.id.tabPriceLowToHigh);
        tabPriceHighToLow = view.findViewById(R.id.tabPriceHighToLow);

        context = getActivity();
        readArguments();

        setListeners();

        adapter = new VendorAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(VectorApp.getInstance());

        recyclerView.setLayoutManager(layoutManager);

        this.productDetailsJson = getArguments().getString("productDetailsJson");
        // Device coordinates, when known, become the lat and lng sent with the first load.
        if (VectorApp.getInstance().getLatitude2() != null && VectorApp.getInstance().getLongitude2() != null) {
            lat = String.valueOf(VectorApp.getInstance().getLatitude2());
            lng = String.valueOf(VectorApp.getInstance().getLongitude2());
        }
        DebugLog.logInfo(TAG, "##onCreateView productDetailsJson:" + productDetailsJson);
        // A productDetailsJson argument means the data was already fetched, so it is parsed and no
        // network request is made here. Otherwise any competitorJSON argument is parsed, and page
        // 1 is requested with the default filters.
        if (productDetailsJson != null) {
            try {
                parseProductDetail(new JSONObject(productDetailsJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getArguments().getString("competitorJSON") != null && getArguments().getString("competitorJSON").trim().length() > 0) {
                try {
                    competitorArray = new JSONArray(getArguments().getString("competitorJSON"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            loadVendorData(pageNumber, basedOn, sortBy, nearMe, lat, lng, docIdParam, true);
        }

        return view;
    }

    /**
     * For request code 4004, a grant starts location detection. A denial asks the controller for a
     * permission dialog, passing false when Android reports that a rationale should be shown and
     * true otherwise. An empty result array throws on index 0 and is caught.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4004) {
            try {
                DebugLog.logPair("Arun", " onRequestPermissionsResult product result vendor : " + permissions.toString() + " " + grantResults.toString());
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission(true);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        controller.showLocationPermissionDialog(false);
                    } else {
                        controller.showLocationPermissionDialog(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On failure the tabs are restored and progress is hidden. The list and error layout are left
     * as they were, so the previous rows stay on screen.
     */
    @Override
    public void onResponseFailure(String message) {
        enableTabs();
        if (controller != null)
            controller.hideProgressBar();
    }

    @Override
    public void onResponseSuccess(JSONObject response, String type, int page) {
        DebugLog.logInfo(TAG, "##onResponseSuccess requestTag:" + type);
        enableTabs();
        if (controller != null)
            controller.hideProgressBar();

        // Only the vendor page tag is handled. vendorJson keeps the raw text of the latest page.
        if (type != null && type.equals("product_details_vendor_call")) {

            try {
                DebugLog.logPair("Arun", "On response success vendor fragment : ");
                vendorJson = response.toString();
                handleVendorResponse(response);
                adapter.setFooterEnabled(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // Runs for every response type, so the footer hides as soon as pageNumber reaches
        // pageCount.
        if (adapter != null)
            adapter.hideLoadingIfLastPage();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Price option views change only their text color, with the theme background color marking the
     * selected option.
     */
    public void setPriceTabStyle(TextView tb, boolean b) {
        selectedItems.clear();
        if (b) {
            tb.setTextColor(ResourceUtils.getColor(VectorApp.getInstance(), R.color.themeBackgroundColor, null));

        } else {

            tb.setTextColor(ResourceUtils.getColor(VectorApp.getInstance(), R.color.searchResultColor, null));
        }
    }

    /**
     * Main tabs change both text color and background, using the primary rounded drawable when
     * selected and the gray rounded drawable otherwise.
     */
    public void setTabSelected(TextView tb, boolean b) {
        selectedItems.clear();
        if (b) {
            tb.setTextColor(ResourceUtils.getColor(VectorApp.getInstance(), R.color.themeBackgroundColor, null));
            tb.setBackground(ResourceUtils.getDrawable(VectorApp.getInstance(), R.drawable.tab_round_corner_primary, null));
        } else {

            tb.setTextColor(ResourceUtils.getColor(VectorApp.getInstance(), R.color.searchResultColor, null));
            tb.setBackground(ResourceUtils.getDrawable(VectorApp.getInstance(), R.drawable.gray_rounded, null));
        }
    }

    /**
     * The ResultPageView members from here on return empty, null or fixed values. Row views bound
     * through this fragment receive those values rather than the fragment's real state.
     */
    @Override
    public void resetResults() {

    }

    @Override
    public void retry() {

    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle extras) {

    }

    @Override
    public String getBdTextLn() {
        return "";
    }

    @Override
    public void setSearchQuery(String query) {

    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public String getCategoryId() {
        return "0";
    }

    /**
     * Reports 0, not the pageNumber field.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    @Override
    public String getCallButtonText() {
        return "";
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void setSelectedTab(int tabToSelect) {

    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getAbdFlag() {
        return "";
    }


    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public void openItemDetail(ResultPageModel data, Activity activity) {

    }

    @Override
    public String getCheckIn() {
        return null;
    }


    @Override
    public void bindItem(ResultPageModel data) {

    }

    @Override
    public void updateFavourite(Boolean favFlag, String docId) {

    }

    @Override
    public String getBestPriceButtonText() {
        return "";
    }

    @Override
    public String getCheckOut() {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return "";
    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    public String getPageType() {
        return null;
    }

    public String getFilterKey() {
        return null;
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    /**
     * Returns how much of v is on screen, from 0 to 100, by filling visibleRect with
     * getLocalVisibleRect. A clipped top is checked first: height 200 with top 120 gives (200 -
     * 120) * 100 / 200 = 40. Then a clipped bottom: bottom 150 of 200 gives 75. Fully off screen
     * gives 0, anything else gives 100, and null gives 0. Integer division truncates, so 200 of
     * 300 gives 66.
     */
    public int calculateVisiblePercent(View v) {

        if (v != null) {
            int percent;
            v.getLocalVisibleRect(visibleRect);
            int height = v.getHeight();

            if (hasTopOffset()) {
                percent = ((height - visibleRect.top) * 100) / height;
                return percent;
            }

            if (isBottomPartiallyVisible(height)) {
                percent = (visibleRect.bottom * 100) / height;
                return percent;
            }

            if (isFullyOffScreen()) {
                percent = 0;
                return percent;
            }

            percent = 100;
            return percent;

        }
        return 0;
    }

    /**
     * ActionListener callback for failed detection: a toast and hidden progress. sortKey is
     * unchanged, so the near-me tab can be tapped again.
     */
    @Override
    public void onCancel() {
        DebugLog.logPair("Arun", "onLocationDetectionFailed");
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_gsp_error));
        if (controller != null)
            controller.hideProgressBar();
    }


    /**
     * true starts location detection with this fragment as listener. false hides the controller's
     * progress and shows the not-allowed toast.
     */
    public void requestLocationPermission(boolean mHomePageLoad) {
        if (
                mHomePageLoad
        ) {
            LocationHelper.getInstance().beginLocationDetection(getActivity(), this);

        } else {
            controller.hideProgressBar();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.not_allowed));
        }
    }

    /**
     * Adapter over the fragment's items list, plus one trailing footer position. The footer shows
     * a loading row when items exist and a no-results row when the list is empty. As an inner
     * class it reads the fragment's items, pageNumber, pageCount and best-deal texts directly.
     */
    public class VendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener {

        private boolean footerEnabled = true;
        private boolean endReached = false;
        /**
         * Footer holder bound most recently, kept so that hideLoadingIfLastPage can change it
         * without rebinding.
         */
        private ProgressViewHolder lastHolder;


        /**
         * Set once a competitor list is attached, so later binds of that section keep the first
         * adapter.
         */
        private boolean competitorBound = false;


        /**
         * While true, the adapter reports zero items. resetAndRefresh clears it.
         */
        private boolean stopped = false;

        /**
         * Example: 10 rows with the footer enabled give 11 positions. An empty list gives 1, the
         * no-results row.
         */
        @Override
        public int getItemCount() {
            if (isStopped())
                return 0;
            if (!isFooterEnabled()) {
                return items.size();
            }

            return items.size() + 1;
        }


        /**
         * 2 is a listing row, 3 the loading footer after existing rows, and 4 the no-results
         * footer for an empty list.
         */
        @Override
        public int getItemViewType(int position) {


            if (position < items.size()) {
                return 2;
            } else if (position == items.size()) {
                if (items.size() > 0) {

                    return 3;
                } else {

                    return 4;
                }
            }
            return 2;
        }

        // This method will tell if the footerview should be enabled
        public boolean isFooterEnabled() {
            return footerEnabled;
        }


        /**
         * View types map to layouts: 1 the competitor section, 2 a listing row, 3 the loading
         * footer and 4 the no-result view.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 1: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_competitor_title, parent, false);
                    return new CompetitorSectionHolder(view);
                }
                case 2: {

                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_row, parent, false);

                    return new ListingViewHolder(view);
                }
                default:
                case 0:
                    return null;

                case 3:
                    return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.loading, parent, false));

                case 4: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_result_dialog, parent, false);

                    return new RecyclerView.ViewHolder(view) {
                    };
                }

            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder == null) return;
            if (holder instanceof CompetitorSectionHolder) {
                bindCompetitorHolder((CompetitorSectionHolder) holder, position);
            }
            else if (holder instanceof ProgressViewHolder) {
                // The footer holder is remembered before binding, so it can be hidden once the
                // last page arrives.
                lastHolder = (ProgressViewHolder) holder;
                bindProgressHolder(lastHolder, position);
            }
            else if (holder instanceof ListingViewHolder) {

                itemIndex = itemIndex + 1;

                // Rows are bound through ResultViewHolder with the best-deal texts, this fragment
                // as the ResultPageView and sfseller as the source label. position equals the
                // items index here.
                if (items != null && items.size() > 0)
                    ((ResultViewHolder) holder).bindView(items.get(position), activity, position, this, bestDealDisplayText, bestDealText, bestDeal, bestDealMsgType, bestDealCaptionType, VendorFragment.this, null, "sfseller");

            }

        }

        /**
         * Binding the footer turns it back on. endReached chooses between the loading layout and
         * the end layout.
         */
        private void bindProgressHolder(ProgressViewHolder holder, int position) {
            setFooterEnabled(true);
            holder.progressBar.setIndeterminate(true);
            if (endReached) {

                holder.normalLayout.setVisibility(View.GONE);
                holder.endLayout.setVisibility(View.VISIBLE);
            } else {

                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.endLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Fills the horizontal competitor strip only once. competitorArray from the arguments
         * wins, and otherwise the values of productDetail's competitor object are used. An error,
         * such as a null productDetail, leaves the strip without an adapter, and competitorBound
         * stays false so a later bind tries again.
         */
        private void bindCompetitorHolder(CompetitorSectionHolder holder, int position) {
            if (competitorBound) return;
            if (holder.container != null)
                holder.container.removeAllViews();


            holder.emptyView.setVisibility(View.GONE);
            try {

                if (holder.competitorList.getAdapter() != null)
                    holder.competitorList.setAdapter(null);


                holder.header.setVisibility(View.VISIBLE);
                holder.footer.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
                holder.competitorList.setLayoutManager(llm);

                if (competitorArray != null && competitorArray.length() > 0) {
                    CompetitorAdapter adapter = new CompetitorAdapter(competitorArray, getActivity());
                    holder.competitorList.setAdapter(adapter);
                    competitorBound = true;
                } else {

                    JSONArray arr = competitorsToArray(productDetail.optJSONObject("competitor"));
                    String json = "Competitor json : " + arr;
                    CompetitorAdapter adapter = new CompetitorAdapter(arr, getActivity());
                    holder.competitorList.setAdapter(adapter);
                    competitorBound = true;
                }
            } catch (Exception ex) {
                String ero = "competitor exception : " + ex.toString();
            }


            // The divider shows only when listing rows follow the competitor section.
            if (items != null && items.size() > 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        /**
         * Footer holder: normalLayout holds the spinner and endLayout the end-of-list view.
         */
        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public RelativeLayout normalLayout;
            public RelativeLayout endLayout;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = v.findViewById(R.id.inifnite_progress_bar);
                normalLayout = (RelativeLayout) v.findViewById(R.id.defaultLayout);
                endLayout = (RelativeLayout) v.findViewById(R.id.endLayout);
                TextView oopsText = (TextView) v.findViewById(R.id.tvOopsNoResultFound);
            }
        }

        /**
         * One competitor card: source name, price, offer text, and the clickable container.
         */
        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView sourceText;
            TextView priceText;
            TextView offerText;
            LinearLayout container;

            public CompetitorViewHolder(View v) {
                super(v);
                sourceText = (TextView) v.findViewById(R.id.compSourceText);
                priceText = (TextView) v.findViewById(R.id.compPriceText);
                offerText = (TextView) v.findViewById(R.id.compOfferText);
                container = (LinearLayout) v.findViewById(R.id.compItemLayout);
            }
        }

        /**
         * Flattens a keyed object into an array of its values in key iteration order. Values that
         * are not objects are put as null entries. A null obj throws inside the try and yields an
         * empty array.
         */
        private JSONArray competitorsToArray(JSONObject obj) {
            JSONArray arr = new JSONArray();
            try {
                Iterator<String> keys = obj.keys();

                while (keys.hasNext()) {


                    String key = keys.next();

                    arr.put(obj.optJSONObject(key));
                }
            } catch (Exception e) {

            }
            return arr;
        }

        /**
         * Holds its own JSONArray named items, which inside this class hides the fragment's list.
         * It creates one comp_item_row per competitor.
         */
        private class CompetitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            JSONArray items;
            Context context;

            public CompetitorAdapter(JSONArray arr, Context ctx) {

                this.items = arr;
                this.context = ctx;
            }

            @Override
            public int getItemCount() {
                return items.length();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                try {

                    // Each entry must be a JSONObject. Anything else fails the cast and is caught,
                    // leaving the row unbound.
                    JSONObject itm = (JSONObject) items.get(position);
                    if (itm != null) {


                        ((CompetitorViewHolder) holder).sourceText.setText(itm.optString("source_dp"));
                        // Optional text color and font size in dip come from aff_text_color and
                        // aff_font_size. A bad color or number is logged, and the default styling
                        // is kept.
                        try {
                            if (itm.optString("aff_text_color", "").trim().length() > 0)
                                ((CompetitorViewHolder) holder).sourceText.setTextColor(Color.parseColor(itm.optString("aff_text_color")));
                            if (itm.optString("aff_font_size", "").trim().length() > 0)
                                ((CompetitorViewHolder) holder).sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(itm.optString("aff_font_size", "16")));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            // With a livecall path, the price is fetched off the main thread from
                            // the base path plus that path and written into priceText in
                            // onPostExecute. Without it, the static offer_price is shown right
                            // away.
                            if (
                                    itm.has("livecall")
                                            && !itm.optString("livecall").isEmpty()
                                            && itm.optString("livecall").length() > 0
                                            && itm.optString("livecall") != null
                            ) {


                                final String url = itm.getString("livecall");
                                String basePath = "https://win.vendor.example/01march2023/";

                                // Above KitKat the task runs on the thread-pool executor so
                                // several rows can fetch in parallel. Older versions use plain
                                // execute. Both tasks do the same work.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                    new AsyncTask<String, Void, String>() {

                                        JSONObject object = null;

                                        @Override
                                        protected String doInBackground(String... params) {

                                            try {
                                                JsonFetcher fetcher = new JsonFetcher(VendorFragment.this.context);
                                                // A fetch or parse failure leaves object null, which
                                                // makes onPostExecute use the offer_price fallback.
                                                object = new JSONObject(fetcher.fetchJson(basePath + url).toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String s) {
                                            super.onPostExecute(s);

                                            try {

                                                // The live price is used when present and not
                                                // starting with 0. Otherwise the item's offer_price
                                                // is shown instead.
                                                if (
                                                        object != null
                                                                && object.has("price")
                                                                && object.optString("price") != null && !object.optString("price").isEmpty()
                                                                && !object.optString("price").startsWith("0")
                                                                && object.getString("price").length() > 0
                                                ) {

                                                    String priceVal = "";
                                                    priceVal = object.getString("price").trim();
                                                    String ero = "Competitor price : " + priceVal;
                                                    // Normalizes the price to a whole number. 1299.50
                                                    // splits to 1299, parses as a long, and is then
                                                    // formatted with Indian digit grouping behind a
                                                    // rupee sign. A non-numeric value throws and is
                                                    // caught, which leaves priceText unchanged.
                                                    if (priceVal.contains("."))
                                                        priceVal = priceVal.split("\\.")[0];
                                                    priceVal = Long.toString(Math.round(Long.parseLong(priceVal)));
                                                    // A value starting with 0 hides the price view
                                                    // instead of showing a zero price.
                                                    if (priceVal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("₹ " + HomepageUtils.formatIndianNumber2(priceVal
                                                        ));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (
                                                        itm.has("offer_price")
                                                                && itm.optString("offer_price").length() > 0
                                                                && itm.optString("offer_price") != null
                                                ) {


                                                    String priceVal = "";
                                                    priceVal = itm.getString("offer_price").trim();
                                                    String ero = "Competitor offer_price : " + priceVal;
                                                    if (priceVal.contains("."))
                                                        priceVal = priceVal.split("\\.")[0];
                                                    priceVal = Long.toString(Math.round(Long.parseLong(priceVal)));

                                                    if (priceVal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("₹ " + HomepageUtils.formatIndianNumber2(priceVal
                                                        ));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            } catch (Exception ex) {
                                                String ero = "Competitor onpostExecute exception :" + ex.toString();
                                                ex.printStackTrace();
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                } else {
                                    new AsyncTask<String, Void, String>() {

                                        JSONObject object = null;

                                        @Override
                                        protected String doInBackground(String... params) {

                                            try {
                                                JsonFetcher fetcher = new JsonFetcher(VendorFragment.this.context);
                                                object = new JSONObject(fetcher.fetchJson(basePath + url).toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String s) {
                                            super.onPostExecute(s);

                                            try {

                                                if (
                                                        object != null
                                                                && object.has("price")
                                                                && object.optString("price") != null && !object.optString("price").isEmpty()
                                                                && !object.optString("price").startsWith("0")
                                                                && object.getString("price").length() > 0
                                                ) {

                                                    // Same live-price handling as the executor branch
                                                    // above.
                                                    String priceVal = "";
                                                    priceVal = object.getString("price").trim();
                                                    String ero = "Competitor price : " + priceVal;
                                                    if (priceVal.contains("."))
                                                        priceVal = priceVal.split("\\.")[0];
                                                    priceVal = Long.toString(Math.round(Long.parseLong(priceVal)));

                                                    if (priceVal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("₹ " + HomepageUtils.formatIndianNumber2(priceVal
                                                        ));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (
                                                        itm.has("offer_price")
                                                                && itm.optString("offer_price").length() > 0
                                                                && itm.optString("offer_price") != null
                                                ) {


                                                    String priceVal = "";
                                                    priceVal = itm.getString("offer_price").trim();
                                                    String ero = "Competitor offer_price : " + priceVal;
                                                    if (priceVal.contains("."))
                                                        priceVal = priceVal.split("\\.")[0];
                                                    priceVal = Long.toString(Math.round(Long.parseLong(priceVal)));

                                                    if (priceVal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("₹ " + HomepageUtils.formatIndianNumber2(priceVal
                                                        ));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                            } catch (Exception ex) {
                                                String ero = "Competitor onpostExecute exception :" + ex.toString();
                                                ex.printStackTrace();
                                            }
                                        }
                                    }.execute(new String[0]);
                                }
                            } else if (
                                    itm.has("offer_price")
                                            && itm.optString("offer_price").length() > 0
                                            && itm.optString("offer_price") != null
                            ) {


                                // No livecall path: offer_price is normalized the same way, so
                                // 499.00 becomes 499. A leading 0 hides the price.
                                String priceVal = "";
                                priceVal = itm.getString("offer_price").trim();
                                String ero = "Competitor price 1 : " + priceVal;
                                if (priceVal.contains(".")) {
                                    priceVal = priceVal.split("\\.")[0];
                                    ero = "Competitor price 2 : " + priceVal;
                                }
                                priceVal = Long.toString(Math.round(Long.parseLong(priceVal)));
                                if (priceVal.startsWith("0")) {
                                    ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                } else {
                                    ero = "Competitor price 3 : " + priceVal;

                                    ((CompetitorViewHolder) holder).priceText.setText("₹ " + HomepageUtils.formatIndianNumber2(priceVal));
                                    ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                }
                                ero = "Competitor price 4 : " + priceVal;

                            }
                        } catch (Exception eex) {
                            eex.printStackTrace();
                        }
                        ((CompetitorViewHolder) holder).offerText.setText(itm.optString("offer"));
                        final String competitorType = itm.optString("tp");
                        // The click handler captures source_url for this row.
                        final String url = itm.optString("source_url");
                        ((CompetitorViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    String ere = "Onclick comp lay : " + competitorType + " " + url;

                                    // tp chooses how source_url opens: 0 uses an ACTION_VIEW
                                    // intent from the foreground activity and tracks a Buynow
                                    // event labelled with source_dp, 1 uses
                                    // HomepageUtils.openPaytmOrBrowser, and 2 uses the internal
                                    // web view. Other values do nothing.
                                    switch (competitorType) {
                                        case "0": {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            VectorApp.getInstance().getForegroundActivity().startActivity(intent);
                                            try {
                                                AnalyticsTracker.getInstance().trackEvent("Shopping_dtpg", "Buynow_" + itm.optString("source_dp", ""));
                                            } catch (Exception ed) {

                                            }
                                            break;
                                        }
                                        case "1":
                                            try {
                                                HomepageUtils.openPaytmOrBrowser(activity, url);
                                            } catch (Exception ex) {

                                            }
                                            break;

                                        case "2":
                                            try {
                                                HomepageUtils.launchInternalWebview(activity, url, "");
                                            } catch (Exception e) {
                                            }
                                            break;

                                    }
                                } catch (Exception e) {
                                    String etg = "Onclick comp lay ex : " + competitorType + " " + url + " " + e.toString();
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Inflates with the context passed to this adapter, which is the fragment's
                // activity.
                View view = LayoutInflater.from(context).inflate(R.layout.comp_item_row, parent, false);

                return new CompetitorViewHolder(view);
            }
        }

        @Override
        public void onPositionSelected(int pos) {

        }

        /**
         * Once pageNumber reaches pageCount, both layouts of the last bound footer are hidden,
         * leaving a blank footer row. Example: with pageCount 3, this happens after page 3 loads.
         */
        public void hideLoadingIfLastPage() {
            if (lastHolder != null && pageNumber >= pageCount) {

                lastHolder.normalLayout.setVisibility(View.GONE);
                lastHolder.endLayout.setVisibility(View.GONE);
            }
        }

        public boolean isStopped() {
            return stopped;
        }

        public void setStopped(boolean stop) {
            stopped = stop;
        }

        /**
         * Makes the adapter report its real count again and redraw everything, including the
         * footer.
         */
        public void resetAndRefresh() {
            setStopped(false);
            notifyDataSetChanged();
        }

        public void setFooterEnabled(boolean footerEnabled) {
            this.footerEnabled = true;
        }

        /**
         * Read the next time the footer is bound.
         */
        public void setEndReached(boolean b) {
            endReached = b;
        }
    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
