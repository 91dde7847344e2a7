/*
 * Shows a paged list of sellers for one shop product, with a tab row for top, near me, rating and
 * price order, and a header row of competitor prices. Start-up reads the fragment arguments. If
 * product JSON was passed in, it renders that and any vendor JSON passed with it; otherwise it
 * calls the vendor API. Each response goes through handleVendorResponse into parseVendorResults,
 * which appends rows to vendorItems, the single list behind VendorAdapter. Sort tabs clear that
 * list and reload page 1 through setFilterAndLoad, which stores the filter values that scrolling
 * and the retry button reuse. Near me first checks the location providers, then runs location
 * detection, a city check, and a page-1 load at the device coordinates.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.JdPay;
import com.velrevan.search.resultpage.ListingViewHolder;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultViewHolder;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.shopfront.holder.ShopInfoHolder;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.util.JsonFetcher;
import com.velrevan.search.shopfront.util.ResourceHelper;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

/**
 * Receives vendor API results through ResponseCallback and the location detection outcome through
 * SelectionCallback, because LocationHelper.startDetection is handed this fragment. It is also
 * passed as the ResultPageView argument of ListingViewHolder.bindView for every seller row.
 */
public class VendorListFragment extends Fragment implements ResponseCallback, SelectionCallback, ResultPageView {

    private static final String TAG = ProductDetailFragment.class.getSimpleName();

    /**
     * Created in onCreateView after the click listeners are set, so the listeners must only use it
     * inside callbacks, never while they are being registered.
     */
    private VendorAdapter adapter;
    private RecyclerView vendorRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Rows are only ever appended by parseVendorResults, so any reload that must not mix result
     * sets clears this list first and notifies the adapter.
     */
    private ArrayList<ResultPageItem> vendorItems = new ArrayList<>();

    /**
     * The 1-based page that was last requested. The scroll listener raises it before it asks for a
     * page, and onResponseFailure lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Derived from the first page's totalNumberofResults, with 10 rows per page; it is the upper
     * bound for scroll paging.
     */
    private int totalPages = 1;
    /**
     * Item count at which the last next-page request fired. A further request goes out only after
     * the count changes, so repeated scroll events at the same end of the list send one request.
     */
    private int lastItemCount = 0;
    private boolean firstLoad = true;
    /**
     * Set by the city check: false when the category has a city-specific id that is used as docid,
     * true when the load runs without a docid.
     */
    private boolean cityFallback = false;
    /**
     * Request inputs. Non-blank fragment arguments fill them in readArguments. searchKeyword and
     * categoryId are overwritten by the first page of each response.
     */
    private String searchKeyword = "";
    private String searchCase = "";
    private String searchType = "";
    private String categoryId = "";
    private String deviceId = "";
    private String asFlag = "";
    private String enFlag = "";
    private String enId = "";
    private String vendorJson = "";
    private String nationalCatId = "";
    private String enIdSuffix = "";

    /**
     * Product JSON from the arguments. bindCompetitorHeader reads its "competitor" object when no
     * competitor array was passed in.
     */
    private JSONObject productDetail;

    private String productDetailsJson = "";
    /**
     * The filter last used for a load. setFilterAndLoad stores it so the retry button and scroll
     * paging can repeat the same query with another page number.
     */
    private String basedOn = "";
    private String sortBy = "";
    private String nearMe = "";
    private String latitude = "";
    private String longitude = "";
    private String docId = "";

    private TextView topTab;
    private TextView filterTab;
    private TextView nearMeTab;
    private TextView ratingTab;
    private TextView lowToHighTab;
    private TextView highToLowTab;

    /**
     * One of "top", "near_me", "rating", "lowtohigh" or "hightolow". Tapping the tab that is
     * already selected starts no load.
     */
    private String selectedTab = "top";

    /**
     * Overwritten by every competitor row bind, so it holds the type of whichever row was bound
     * last.
     */
    private String competitorType = "";
    /**
     * Best-deal texts from the most recently parsed page. Every seller row bind passes them to
     * ListingViewHolder.bindView.
     */
    String bestDealDisplayText = "";
    String bestDealText = "";
    String bestDeal = "";
    String bestDealMsgType = "";
    String bestDealCaptionType = "";

    /**
     * Running 1-based position given to each parsed row. It continues across pages and restarts at
     * 1 when the list is empty.
     */
    private int cardSequence = 1;

    private RelativeLayout noInternetLayout;
    private Button retryButton;
    /**
     * Parsed from the "competitorJSON" argument, and only on the start-up path that calls the
     * network because no product JSON was given.
     */
    private JSONArray competitorArray;
    /**
     * Non-null only when the parent fragment is a ShopResultHostFragment. It owns the progress bar
     * and the location permission dialog.
     */
    private ShopResultHostFragment parentCallback;
    private RelativeLayout priceRatingLayout;
    private LinearLayout filterPanel;
    private Activity hostActivity;
    private Context appContext;
    /**
     * Running city read from preferences at view creation; the city check sends it as cur_city.
     */
    public String runningCity;
    /**
     * Dial code for the running country from preferences, sent as isdcode on every vendor request.
     */
    private String isdCode = "";
    /**
     * Re-read from preferences by buildRequestParams before each request and sent URI-encoded as
     * area.
     */
    private String detectedArea;
    private ArrayList<String> selectedTabs = new ArrayList<>();


    /**
     * Single entry point for a filtered load: it records the filter so later pages and retries
     * reuse it, then calls the API.
     */
    private void setFilterAndLoad(int pageNo, String basedOn, String sortBy, String nearMe, String latitude, String longitude, String docId, boolean showLoading) {
        pageNumber = pageNo;
        // A fresh first page resets the scroll guard, so the new list can page from its first
        // end-of-list scroll even when it has the same count as the old list.
        if (pageNo == 1) {
            lastItemCount = 0;
        }
        this.basedOn = basedOn;
        this.sortBy = sortBy;
        this.nearMe = nearMe;
        this.latitude = latitude;
        this.longitude = longitude;
        this.docId = docId;
        loadVendorApi(pageNo, basedOn, sortBy, nearMe, latitude, longitude, docId, showLoading);
    }

    private void setupClickListeners() {
        // Retry restarts at page 1 with the stored filter. Both layouts are hidden first, and
        // loadVendorApi or the response handler shows the recycler or the offline layout again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vendorRecycler.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                pageNumber = 1;
                loadVendorApi(pageNumber, basedOn, sortBy, nearMe, latitude, longitude, docId, true);
            }
        });

        // A tap anywhere on the open filter panel closes it with the slide-up animation.
        filterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                filterPanel.setVisibility(View.GONE);
                filterPanel.setAnimation(buttonClick);
            }
        });

        // Toggles the panel that holds the price order options: slide up and hide if it is
        // visible, otherwise show it sliding down.
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                } else {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_down);
                    filterPanel.setVisibility(View.VISIBLE);
                    filterPanel.setAnimation(buttonClick);
                }
            }
        });

        // Top clears basedOn, sortBy, nearMe and the coordinates, which gives the default ordering
        // for the current category.
        topTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
                // Each tab below closes an open filter panel before it acts, so the panel never
                // stays over a reloaded list.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                }
                SpeechLogger.logWarning(TAG, "Alex click tab selected" + selectedTab);
                if (!selectedTab.trim().equalsIgnoreCase("top")) {
                    selectedTab = "top";
                    // setTabStyle marks the whole tab, while the two price options inside the
                    // panel only change text colour through setTabTextColor.
                    setTabStyle(topTab, true);
                    setTabStyle(nearMeTab, false);
                    setTabStyle(filterTab, false);
                    setTabStyle(ratingTab, false);
                    setTabTextColor(lowToHighTab, false);
                    setTabTextColor(highToLowTab, false);
                    // Cleared and notified before the load because parsing appends, and the
                    // adapter must not bind rows from the old ordering.
                    if (vendorItems != null) {
                        vendorItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // docId is the current categoryId, which the first page of the last response
                    // may have replaced.
                    setFilterAndLoad(1, "", "", "", "", "", categoryId, true);
                }
            }
        });

        // Near me loads only after location is known: provider check, then detection, then the
        // city check in checkCategoryExistInCity.
        nearMeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                }
                SpeechLogger.logWarning(TAG, "Alex click tab selected " + selectedTab + " " + getActivity().toString());
                // selectedTab is not changed here. It becomes "near_me" only when the city check
                // answers, so a failed or refused detection or check leaves the previous tab selected.
                if (!selectedTab.trim().equalsIgnoreCase("near_me")) {
                    if (parentCallback != null) {
                        // Shown while the providers are checked; each branch below hides it again
                        // before detection or the dialog takes over.
                        parentCallback.showProgressBar();
                    }
                    SpeechLogger.logWarning("Alex", "permission check : " + getActivity());
                    try {
                        SpeechLogger.logWarning("Alex", "permission check try : " + getActivity() + " " + LocationHelper.getInstance().isGpsEnabled(getActivity()));
                        // Either provider is enough. If both are off, the user is asked to open
                        // the location settings instead of starting detection.
                        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        Boolean gps_enabled = false, network_enabled = false;

                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        if (gps_enabled || network_enabled) {
                            SpeechLogger.logWarning("Alex", "permission check try if : " + getActivity());
                            // The list is emptied now, before detection answers, so a later
                            // near-me page 1 is not appended to the previous results.
                            if (vendorItems != null) {
                                vendorItems.clear();
                                adapter.notifyDataSetChanged();
                            }
                            parentCallback.hideProgressBar();
                            // The outcome arrives later on onFilterSelected or onFilterCleared of
                            // this fragment.
                            LocationHelper.getInstance().startDetection(getActivity(), VendorListFragment.this);
                        } else {
                            SpeechLogger.logWarning("Alex", "permission check try else : " + getActivity());
                            parentCallback.hideProgressBar();
                            try {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                // Not cancelable, so the dialog ends only through Yes, which opens
                                // settings, or No, which shows a toast and leaves the tab
                                // unchanged.
                                builder1.setMessage("Location must be enabled to use Near Me. Would you like to update your location settings?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes",
                                                (dialog, i) -> {
                                                    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    // Request code 1 is what onActivityResult checks to
                                                    // re-test the providers when the user returns from
                                                    // settings.
                                                    startActivityForResult(viewIntent, 1);
                                                })
                                        .setNegativeButton("No",
                                                (dialog, i) -> {
                                                    dialog.cancel();
                                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.location_disabled));
                                                });
                                AlertDialog alertDialog1 = builder1.create();
                                alertDialog1.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, such as getActivity returning null after detach, is
                        // logged and leaves both the tab and the list as they were.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Rating sends basedon=rating with no sort order, starting again at page 1 of the current
        // category.
        ratingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackEvent("sfseller", "sf_sellerfilter");
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                }
                SpeechLogger.logWarning(TAG, "Alex click tab selected" + selectedTab);
                if (!selectedTab.trim().equalsIgnoreCase("rating")) {
                    selectedTab = "rating";
                    setTabStyle(topTab, false);
                    setTabStyle(nearMeTab, false);
                    setTabStyle(filterTab, false);
                    setTabStyle(ratingTab, true);
                    setTabTextColor(lowToHighTab, false);
                    setTabTextColor(highToLowTab, false);
                    if (vendorItems != null) {
                        vendorItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    setFilterAndLoad(1, "rating", "", "", "", "", categoryId, true);
                }
            }
        });

        // The two price options style the filter tab as selected because they live inside its
        // panel, and they load without the progress bar.
        lowToHighTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                }
                SpeechLogger.logWarning(TAG, "Alex click tab selected" + selectedTab);
                if (!selectedTab.trim().equalsIgnoreCase("lowtohigh")) {
                    selectedTab = "lowtohigh";
                    setTabStyle(topTab, false);
                    setTabStyle(nearMeTab, false);
                    setTabStyle(filterTab, true);
                    setTabStyle(ratingTab, false);
                    setTabTextColor(lowToHighTab, true);
                    setTabTextColor(highToLowTab, false);
                    if (vendorItems != null) {
                        vendorItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Ascending price order goes out as sortby=price_asc.
                    setFilterAndLoad(1, "", "price_asc", "", "", "", categoryId, false);
                }
            }
        });

        // Same as low to high, with sortby=price_desc.
        highToLowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    Animation buttonClick = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.setAnimation(buttonClick);
                }
                SpeechLogger.logWarning(TAG, "Alex click tab selected" + selectedTab);
                if (!selectedTab.trim().equalsIgnoreCase("hightolow")) {
                    selectedTab = "hightolow";
                    setTabStyle(topTab, false);
                    setTabStyle(nearMeTab, false);
                    setTabStyle(ratingTab, false);
                    setTabTextColor(lowToHighTab, false);
                    setTabTextColor(highToLowTab, true);
                    setTabStyle(filterTab, true);
                    if (vendorItems != null) {
                        vendorItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    setFilterAndLoad(1, "", "price_desc", "", "", "", categoryId, false);
                }
            }
        });

        // Infinite scroll: when the last row comes into view while scrolling down, the next page
        // is requested.
        vendorRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up never fires a page request.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Example: 11 adapter rows (10 sellers plus the footer), first visible
                    // position 5 and 6 rows on screen gives 5 + 6 = 11 >= 11, so the end has been
                    // reached.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // With 11 rows stored in lastItemCount, further scroll events at the same
                        // end do nothing until the appended page changes the count.
                        if (totalItemCount != lastItemCount) {
                            lastItemCount = totalItemCount;
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                // While online the footer shows its spinner instead of the end
                                // view.
                                adapter.setMoreAvailable(true);
                                adapter.setShowEmptyState(false);
                                SpeechLogger.logMessage("Sam", "##addOnScrollListener noOfPages :-" + totalPages);
                                SpeechLogger.logMessage("Sam", "##addOnScrollListener pageNumber :-" + pageNumber);
                                // Example: with 25 results totalPages is 3, so pages 2 and 3 are
                                // requested in turn and scrolling past page 3 requests nothing
                                // more.
                                if (pageNumber < totalPages) {
                                    pageNumber = pageNumber + 1;
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        setFilterAndLoad(pageNumber, basedOn, sortBy, nearMe, latitude, longitude, docId, false);
                                    }
                                }
                            } else {
                                // Offline the footer switches to its end view. No page is
                                // requested and pageNumber is unchanged.
                                adapter.setMoreAvailable(false);
                                adapter.setShowEmptyState(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the vendor API query as a key and value map for the given page and filter. Fixed
     * fields come from the fragment and the rest from the arguments.
     */
    private LinkedHashMap<String,String>  buildRequestParams(int pageNumber, String basedON, String sortBY, String nearMe, String latitude, String longitude, String docID){
        // LinkedHashMap keeps the insertion order, so the parameters reach the API call in the
        // order they are put below.
        LinkedHashMap<String,String>  requestMap = new LinkedHashMap<>();

        if(cityFallback){
             // Read again on each request, so a detected area stored in preferences after the
             // fragment started is still sent.
             detectedArea = SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_area");;

            // Only city, search, sortby and area are URI-encoded here. The other values are put in
            // as stored.
            requestMap.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            requestMap.put("case", searchCase);
            requestMap.put("stype", searchType);
            requestMap.put("search", Uri.encode(searchKeyword));
            requestMap.put("docid",docID);
            requestMap.put("basedon", basedON);
            requestMap.put("sortby",Uri.encode(sortBY));
            requestMap.put("nearme", nearMe);
            requestMap.put("mobileid", "");
            requestMap.put("isdcode",isdCode);

            requestMap.put("udid",deviceId);
            requestMap.put("asflg",asFlag);
            requestMap.put("enflg",enFlag);
            // The entity id sent is enId followed by enIdSuffix.
            requestMap.put("enid",enId+ enIdSuffix);
            requestMap.put("lat", latitude);
            requestMap.put("long",longitude);
            requestMap.put("area",Uri.encode(detectedArea));
            requestMap.put("wap", "1");
            requestMap.put("source", "1");
            requestMap.put("version", "7.3.1");
            requestMap.put("native", "1");
            // Page size 10, which handleVendorResponse also uses to turn the result count into
            // totalPages.
            requestMap.put("max", "10");
            // Page number as a decimal string, for example "2" for the second page.
            requestMap.put("pg_no", pageNumber+"");
            requestMap.put("&iscategoryexist", "0");
            requestMap.put("national_catid", nationalCatId);
        }else{
            detectedArea = SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_area");;

            requestMap.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            requestMap.put("case", searchCase);
            requestMap.put("stype", searchType);
            requestMap.put("search", Uri.encode(searchKeyword));
            requestMap.put("docid", docID);
            requestMap.put("basedon", basedON);
            requestMap.put("sortby",Uri.encode(sortBY));
            requestMap.put("nearme", nearMe);
            requestMap.put("mobileid", "");
            requestMap.put("isdcode",isdCode);

            requestMap.put("udid",deviceId);
            requestMap.put("asflg",asFlag);
            requestMap.put("enflg",enFlag);
            requestMap.put("enid",enId+ enIdSuffix);
            requestMap.put("lat", latitude);
            requestMap.put("long",longitude);
            requestMap.put("area",Uri.encode(detectedArea));
            requestMap.put("wap", "1");
            requestMap.put("source", "1");
            requestMap.put("version", "7.3.1");
            requestMap.put("native", "1");
            requestMap.put("max", "10");
            requestMap.put("pg_no", pageNumber+"");
            requestMap.put("&iscategoryexist", "0");
            requestMap.put("national_catid", nationalCatId);
        }

        // Language from preferences, "en" when none is stored.
        requestMap.put("ln",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));

        return requestMap;
    }

    /**
     * Asks the backend whether the current category has an id for the user's city, then loads page
     * 1 of near me at the device coordinates using that id or no id. Offline it does nothing and
     * the previous tab stays selected.
     */
    private void checkCategoryExistInCity() {
        if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // 40-second timeout, one retry and a backoff multiplier of 1.0, so the second attempt
            // waits just as long.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1.0f);
            // cur_city is the running city, new_city is the app session id, and catid is the
            // current category, each URI-encoded. The helper's area parameter is appended as is.
            String categoryExistAPI = "https://win.shopfront.example/01march2019/citywise_categoryidchange.php?cur_city=" + Uri.encode(runningCity) + "&new_city=" + Uri.encode(VectorApp.getInstance().getSessionId()) + "&catid="+Uri.encode(categoryId) + HomepageHelper.areaParam;

            SpeechLogger.logDebug("##getCitySpecificIds categoryExistAPI:" + categoryExistAPI);

            // Method 0 is a Volley GET, and HomepageHelper.decorateUrl adds to the URL before it
            // is sent.
            Request<JSONObject> sessionIdRequest = new JsonObjectRequest(0, HomepageHelper.decorateUrl(categoryExistAPI, VectorApp.getInstance()), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObj) {
                    SpeechLogger.logDebug("##getDetailsOwnerInformation jsonObj:" + jsonObj);

                    detectedArea = nearMe;
                    // The near-me tab becomes selected only here, after the city check answers;
                    // the click handler left selectedTab unchanged.
                    selectedTab = "near_me";

                    setTabStyle(topTab, false);
                    setTabStyle(nearMeTab, true);
                    setTabStyle(filterTab, false);
                    setTabStyle(ratingTab, false);
                    setTabTextColor(lowToHighTab, false);
                    setTabTextColor(highToLowTab, false);

                    // A usable city-specific id needs flag "1" and a non-empty cid. Anything else,
                    // including a missing key, takes the fallback branch.
                    if (jsonObj != null && jsonObj.has("flag") && jsonObj.optString("flag").equalsIgnoreCase("1") && jsonObj.has("cid") && jsonObj.optString("cid") != null && jsonObj.optString("cid").length() > 0) {
                        cityFallback = false;
                        // Loads with nearme=1, the app's current latitude and longitude, and cid
                        // as docid.
                        setFilterAndLoad(1, "", "", "1", String.valueOf(VectorApp.getInstance().getLatitude()), String.valueOf(VectorApp.getInstance().getLongitude()), jsonObj.optString("cid"), true);
                    } else {
                        try {
                            cityFallback = true;
                            // Fallback: same near-me load but with an empty docid, and
                            // cityFallback is set to true.
                            setFilterAndLoad(1, "", "", "1", String.valueOf(VectorApp.getInstance().getLatitude()), String.valueOf(VectorApp.getInstance().getLongitude()), "", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error only a toast appears. Tab styles and the list
                    // are left as they were before the check.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every check carries a bearer token. The device info header is left out if
                    // building it throws.
                    Map<String,String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try{headers.put("di", HomepageHelper.deviceInfoJson());}catch(Exception e){}
                    return headers;
                }

            };
            sessionIdRequest.setRetryPolicy(retryPolicy);
            try {
                // Caching is off, and any earlier request tagged owner_info is cancelled, so only
                // the latest city check can still call back. The shared Volley cache is cleared as
                // well.
                sessionIdRequest.setShouldCache(false);
                VectorApp.getInstance().cancelRequest("owner_info");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(sessionIdRequest, "owner_info");
        }
    }

    /**
     * Sends one vendor API page request, or shows the offline state. The answer arrives through
     * onResponseSuccess or onResponseFailure of this fragment.
     */
    private void loadVendorApi(int pageNumber, String basedON, String sortBY, String nearMe, String latitude, String longitude, String docID, boolean showLoading) {
        SpeechLogger.logWarning("Alex","loadVendorApi vendor fragment : ");

        LinkedHashMap<String, String> params = buildRequestParams(pageNumber, basedON, sortBY, nearMe, latitude, longitude, docID);
        // Cleared until a response arrives; onResponseSuccess stores the new response text here.
        vendorJson = null;
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
        {
            // The price-order tabs and scroll paging pass false, so only the other loads show the
            // parent's progress bar.
            if (parentCallback != null && showLoading) {
                parentCallback.showProgressBar();
            }
            // The tag must match the one onResponseSuccess checks, otherwise the response is
            // ignored.
            ResultPageApi.getInstance().fetchVendorDetails(HomepageHelper.buildIndiaApiService(),params,this,"product_details_vendor_call",-1);
        } else {
            // Offline: toast, controls re-enabled, footer possibly hidden, and the recycler
            // swapped for the no-internet layout with its retry button.
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_network_not_available));
            enableTabs();
            adapter.hideLoadingRow();
            vendorRecycler.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Applies one vendor API page. Page 1 also sets the keyword, category and page total, and
     * every page appends its rows and shows the list.
     */
    private void handleVendorResponse(JSONObject response) {
        // Connectivity is checked again when the response arrives. If it is gone, the page is not
        // parsed and the offline layout is shown.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            if (pageNumber == 1) {
                try {
                    searchKeyword = response.optString("keyword");
                    // The category id from the response replaces the argument value, and later
                    // sort tab loads send it as docid.
                    categoryId = response.optString("catid");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response.has("image_domain") && response.optString("image_domain") != null && !response.optString("image_domain").trim().isEmpty()) {
                    response.optString("image_domain");
                }

                try {
                    // Ten rows per page: 25 results gives 25 / 10 = 2 with remainder 5, so 3
                    // pages, and 30 results gives exactly 3 pages. 0 results gives 0.
                    int totalResultCount = Integer.parseInt(response.optString("totalNumberofResults"));
                    if (totalResultCount % 10 == 0) {
                        totalPages = (totalResultCount / 10);
                    } else {
                        totalPages = (totalResultCount / 10) + 1;
                    }
                } catch (Exception e) {
                    // A missing or non-numeric count makes parseInt throw, so paging stops after
                    // this page.
                    totalPages = 1;
                    e.printStackTrace();
                }
            }

            try {
                // Rows are parsed only when "results" is a JSON object. A missing or differently
                // typed value still shows the recycler, unchanged.
                if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.optJSONObject("results") != null) {
                    parseVendorResults(response);
                }

                if (pageNumber == 1 && firstLoad) {
                    firstLoad = false;
                }

                // On a first page after a retry or offline state, the no-internet layout is taken
                // down as the list comes back.
                if (vendorRecycler.getVisibility() == View.GONE && pageNumber == 1) {
                    noInternetLayout.setVisibility(View.GONE);
                }
                vendorRecycler.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            vendorRecycler.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so the adapter always leaves its loading-more state and redraws
        // after a response.
        adapter.refreshAfterLoad();
    }

    /**
     * Runs the city check, which marks near me as the selected tab and loads page 1 at the device
     * location. The progress is dismissed here, because the city check shows none of its own.
     */
    @Override
    public void onFilterSelected(String filterKey, String filterValue, String displayText) {
        SpeechLogger.logWarning("Alex","onLocationDetected");
        checkCategoryExistInCity();
        if (parentCallback != null) {
            parentCallback.hideProgressBar();
        }
    }

    @Override
    public void onFilterCleared() {
        SpeechLogger.logWarning("Alex","onLocationDetectionFailed");
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_location));
        if (parentCallback != null) {
            parentCallback.hideProgressBar();
        }
    }

    /**
     * Adapter over vendorItems with one extra footer row, and the owner of the competitor header
     * and the competitor price rows.
     */
    public class VendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, OnPositionSelectedListener {
        private boolean competitorBound = false;
        /**
         * While true, getItemCount reports no rows at all. refreshAfterLoad sets it back to false
         * after each response.
         */
        private boolean loadingMore = false;
        private boolean moreAvailable = true;
        /**
         * The last footer holder bound, kept so hideLoadingRow can hide its layouts outside a
         * bind.
         */
        private LoadingViewHolder loadingHolder;
        /**
         * Set by the scroll listener: true when offline, which makes the footer show its end view
         * instead of the spinner.
         */
        private boolean showEmptyState = false;

        /**
         * View types: 1 is the competitor header, 2 a seller row, 3 the loading footer and 4 the
         * empty view. Any other type yields null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder itemHolder = null;
            switch (viewType) {
                case 1:
                    itemHolder = new ShopInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_competitor_header, parent, false));
                    break;
                case 2:
                    // Seller rows are inflated with the application context, not the parent's.
                    itemHolder = new ListingViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listing_item, parent, false));
                    break;
                case 3:
                    itemHolder = new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_view, parent, false));
                    break;
                case 4:
                    // The empty view needs no binding, so it gets an anonymous holder.
                    itemHolder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_empty_view, parent, false)) {
                    };
                    break;
                default:
                    break;
            }

            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null holder, which onCreateViewHolder returns for unknown types, is skipped
            // instead of bound.
            if (holder == null) {
                return;
            }
            if (holder instanceof ShopInfoHolder) {
                bindCompetitorHeader((ShopInfoHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                // Stored so hideLoadingRow can hide this footer once the last page is in.
                loadingHolder = (LoadingViewHolder) holder;
                bindLoadingHolder(loadingHolder, position);
            } else if (holder instanceof ResultViewHolder) {
                // Guards against binding a seller row while the list is being cleared for a
                // reload.
                if (vendorItems != null && vendorItems.size() > 0) {
                    ResultPageItem item = vendorItems.get(position);
                    ListingViewHolder itemHolder = (ListingViewHolder) holder;
                    // Each row gets a ResultPageData wrapper, the host activity, this adapter as
                    // the selection listener, the best-deal texts of the last parsed page, this
                    // fragment as view, and the "sfseller" source label.
                    itemHolder.bindView(new ResultPageData(item), hostActivity, position, this, bestDealDisplayText, bestDealText, bestDeal, bestDealMsgType, bestDealCaptionType, VendorListFragment.this, null, "sfseller");
                }
            }
        }

        @Override
        public int getItemCount() {
            // 0 rows while loading more. Otherwise the list size, plus one footer row when more
            // items are flagged. For example 10 sellers give 11 rows with the footer at position
            // 10.
            return isLoadingMore() ? 0 : !hasMoreItems() ? vendorItems.size() : vendorItems.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The row just after the last seller is the footer: type 3 (spinner or end view) when
            // there are sellers, type 4 (empty view) when the list is empty.
            if (position == vendorItems.size()) {
                return (vendorItems.size() > 0) ? 3 : 4;
            } else {
                return 2;
            }
        }

        @Override
        public void onSelected(int position) {

        }

        /** The listing holder's row selection, as onSelected. */
        @Override
        public void onPositionSelected(int position) {
            onSelected(position);
        }

        /**
         * Called after every vendor response to leave the loading-more state and redraw all rows.
         */
        public void refreshAfterLoad() {
            setLoadingMore(false);
            notifyDataSetChanged();
        }

        /**
         * Hides both footer layouts only once the last page is loaded. For example, with 3 pages,
         * the footer is taken down after page 3 arrives.
         */
        public void hideLoadingRow() {
            if (loadingHolder != null) {
                if (pageNumber >= totalPages) {
                    loadingHolder.loadingLayout.setVisibility(View.GONE);
                    loadingHolder.endLayout.setVisibility(View.GONE);
                }
            }
        }

        public boolean isLoadingMore() {
            return this.loadingMore;
        }

        public boolean hasMoreItems() {
            return this.moreAvailable;
        }

        public void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
        }

        public void setMoreAvailable(boolean moreAvailable) {
            this.moreAvailable = true;
        }

        /**
         * The footer shows either the spinner layout or the end layout, never both, chosen by
         * showEmptyState.
         */
        private void bindLoadingHolder(LoadingViewHolder holder, int position) {
            setMoreAvailable(true);
            holder.progressBar.setIndeterminate(true);

            if (showEmptyState) {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.endLayout.setVisibility(View.VISIBLE);
            } else {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.endLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the competitor header with a horizontal list of competitor price cards. It does
         * this once per adapter, and the competitorBound flag makes later binds of the header do
         * nothing.
         */
        private void bindCompetitorHeader(ShopInfoHolder holder, int position) {
            if (competitorBound) {
                return;
            } else {
                if(holder.headerLayout!=null){
                    // Views left from an earlier bind of the same holder are removed before the
                    // list is set up again.
                    holder.headerLayout.removeAllViews();
                }
                holder.titleText.setVisibility(View.GONE);
                try {
                    if (holder.itemsList.getAdapter() != null) {
                        holder.itemsList.setAdapter(null);
                    }
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    // The competitor cards scroll horizontally inside the header.
                    holder.itemsList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                    // The competitor array from the arguments comes first; otherwise the product's
                    // "competitor" object is turned into an array.
                    if (competitorArray != null && competitorArray.length() > 0) {
                        CompetitorAdapter itemsListAdapter = new CompetitorAdapter(competitorArray, getActivity());
                        holder.itemsList.setAdapter(itemsListAdapter);
                        competitorBound = true;
                    } else {
                        // Any failure in here, such as productDetail being null, is caught below,
                        // and the header then has no competitor list.
                        JSONArray competitorJson1 = toJsonArray(productDetail.optJSONObject("competitor"));
                        String competJSonLog = "Competitor json : " + competitorJson1;

                        CompetitorAdapter itemsListAdapter = new CompetitorAdapter(competitorJson1, getActivity());
                        holder.itemsList.setAdapter(itemsListAdapter);
                        competitorBound = true;
                    }
                } catch (Exception e) {
                    String competExLog = "competitor exception : " + e.toString();
                }


                // The subtitle is shown only when there are seller rows under the header.
                if (vendorItems != null && vendorItems.size() > 0) {
                    holder.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Collects each value of the object, in the order its key iterator returns, into an array.
         * A null object or any failure gives the values gathered so far, possibly none.
         */
        private JSONArray toJsonArray(JSONObject json) {
            JSONArray array = new JSONArray();
            try {
                Iterator it = json.keys();
                while (it.hasNext()) {
                    // Values that are not JSON objects go in as null.
                    JSONObject jsonObj = json.optJSONObject(it.next().toString());
                    array.put(jsonObj);
                }
            } catch (Exception e) {

            }
            return array;
        }

        public void setShowEmptyState(boolean isShow) {
            this.showEmptyState = isShow;
        }

        /**
         * Footer holder with a spinner layout for paging and an end layout for the end or offline
         * state.
         */
        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public RelativeLayout loadingLayout;
            public RelativeLayout endLayout;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loading_layout);
                endLayout = (RelativeLayout) itemView.findViewById(R.id.endLayout);
                TextView noListingFound = (TextView) itemView.findViewById(R.id.noListingFound);
            }
        }

        /**
         * Horizontal list of competitor cards, one per object in the given array, each with a
         * source name, price, offer and buy-now action.
         */
        private class CompetitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            Context context;
            JSONArray competitorsJSON;

            public CompetitorAdapter(JSONArray competitorsJSON, Context context) {
                this.competitorsJSON = competitorsJSON;
                this.context = context;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                try {
                    // A non-object entry fails the cast and the whole card is skipped by the outer
                    // catch.
                    JSONObject data = (JSONObject) competitorsJSON.get(position);
                    if (data != null) {
                        ((CompetitorViewHolder) holder).sourceText.setText(data.optString("source_dp"));

                        try {
                            // Colour and font size come from the card data. An unparsable colour
                            // throws, and then the font size is not applied either.
                            if (data.optString("aff_text_color", "").trim().length() > 0) {
                                ((CompetitorViewHolder) holder).sourceText.setTextColor(Color.parseColor(data.optString("aff_text_color")));
                            }
                            if (data.optString("aff_font_size", "").trim().length() > 0) {
                                ((CompetitorViewHolder) holder).sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Float.parseFloat(data.optString("aff_font_size","16")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // With a livecall path the price is fetched in the background; without
                            // one, offer_price is used directly.
                            if (data.has("livecall") && !data.optString("livecall").isEmpty() && data.optString("livecall").length() > 0 && data.optString("livecall") != null) {
                                final String liveCallPath = data.getString("livecall");
                                // Above KitKat the fetch runs on the thread pool, so several cards
                                // can load their live prices at the same time.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                    new AsyncTask<String, Void, String>() {
                                        JSONObject result = null;

                                        @Override
                                        protected String doInBackground(String... strings) {
                                            try {
                                                String livePriceUrl = "https://win.shopfront.example/01march2019/" + liveCallPath;
                                                JsonFetcher fetchJson = new JsonFetcher(appContext);
                                                result = new JSONObject(fetchJson.fetchJson(livePriceUrl).toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String string) {
                                            super.onPostExecute(string);
                                            try {
                                                // The live price is used only when it is non-empty
                                                // and does not start with "0", so a price of "0" or
                                                // "0.5" falls through to offer_price.
                                                if (result != null && result.has("price") && result.optString("price") != null && !result.optString("price").isEmpty() && !result.optString("price").startsWith("0") && result.getString("price").length() > 0) {
                                                    String retStrFinal = result.getString("price").trim();
                                                    String logCompetitorPrice = "Competitor price : " + retStrFinal;
                                                    // The fraction is cut off, not rounded: "1299.75"
                                                    // becomes "1299", shown as the rupee sign and the
                                                    // helper's Indian-grouped form of 1299.
                                                    if (retStrFinal.contains(".")) {
                                                        retStrFinal = retStrFinal.split("\\.")[0];
                                                    }
                                                    retStrFinal = Long.toString(Math.round(Long.parseLong(retStrFinal)));
                                                    // A result starting with "0" hides the price view
                                                    // instead of showing a zero price.
                                                    if (retStrFinal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("\u20b9 " + HomepageHelper.formatIndianNumber(retStrFinal));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (data.has("offer_price") && data.optString("offer_price").length() > 0 && data.optString("offer_price") != null) {
                                                    String retStrFinal = data.getString("offer_price").trim();
                                                    String logCompetitorPrice = "Competitor offer_price : " + retStrFinal;
                                                    if (retStrFinal.contains(".")) {
                                                        retStrFinal = retStrFinal.split("\\.")[0];
                                                    }
                                                    retStrFinal = Long.toString(Math.round(Long.parseLong(retStrFinal)));
                                                    if (retStrFinal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("\u20b9 " + HomepageHelper.formatIndianNumber(retStrFinal));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                String logCompetitorPriceEx = "Competitor onpostExecute exception :" + e.toString();
                                                e.printStackTrace();
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    // Up to KitKat the same fetch runs with execute(), on
                                    // AsyncTask's default executor.
                                    new AsyncTask<String, Void, String>() {
                                        JSONObject result = null;

                                        @Override
                                        protected String doInBackground(String... strings) {
                                            try {
                                                String livePriceUrl = "https://win.shopfront.example/01march2019/" + liveCallPath;
                                                JsonFetcher fetchJson = new JsonFetcher(appContext);
                                                result = new JSONObject(fetchJson.fetchJson(livePriceUrl).toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String string) {
                                            super.onPostExecute(string);
                                            try {
                                                if (result != null && result.has("price") && result.optString("price") != null && !result.optString("price").isEmpty() && !result.optString("price").startsWith("0") && result.getString("price").length() > 0) {
                                                    String retStrFinal = result.getString("price").trim();
                                                    String logCompetitorPrice = "Competitor price : " + retStrFinal;
                                                    if (retStrFinal.contains(".")) {
                                                        retStrFinal = retStrFinal.split("\\.")[0];
                                                    }
                                                    retStrFinal = Long.toString(Math.round(Long.parseLong(retStrFinal)));
                                                    if (retStrFinal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("\u20b9 " + HomepageHelper.formatIndianNumber(retStrFinal));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (data.has("offer_price") && data.optString("offer_price").length() > 0 && data.optString("offer_price") != null) {
                                                    String retStrFinal = data.getString("offer_price").trim();
                                                    String logCompetitorPrice = "Competitor offer_price : " + retStrFinal;
                                                    if (retStrFinal.contains(".")) {
                                                        retStrFinal = retStrFinal.split("\\.")[0];
                                                    }
                                                    retStrFinal = Long.toString(Math.round(Long.parseLong(retStrFinal)));
                                                    if (retStrFinal.startsWith("0")) {
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                                    } else {
                                                        ((CompetitorViewHolder) holder).priceText.setText("\u20b9 " + HomepageHelper.formatIndianNumber(retStrFinal));
                                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                String logCompetitorPriceEx = "Competitor onpostExecute exception :" + e.toString();
                                                e.printStackTrace();
                                            }
                                        }
                                    }.execute();
                                }
                            } else {
                                // No livecall: offer_price is shown straight away, for example
                                // "45.00" becomes "45".
                                if (data.has("offer_price") && data.optString("offer_price").length() > 0 && data.optString("offer_price") != null) {
                                    String retStrFinal = data.getString("offer_price").trim();
                                    String logCompetitorPrice1 = "Competitor price 1 : " + retStrFinal;
                                    if (retStrFinal.contains(".")) {
                                        retStrFinal = retStrFinal.split("\\.")[0];
                                        String logCompetitorPrice2 = "Competitor price 2 : " + retStrFinal;
                                    }
                                    retStrFinal = Long.toString(Math.round(Long.parseLong(retStrFinal)));
                                    if (retStrFinal.startsWith("0")) {
                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.GONE);
                                    } else {
                                        String logCompetitorPrice3 = "Competitor price 3 : " + retStrFinal;
                                        ((CompetitorViewHolder) holder).priceText.setText("\u20b9 " + HomepageHelper.formatIndianNumber(retStrFinal));
                                        ((CompetitorViewHolder) holder).priceText.setVisibility(View.VISIBLE);
                                    }
                                    // Any parse failure, such as a non-numeric price, is caught
                                    // below and leaves the price view as it was.
                                    String logCompetitorPrice4 = "Competitor price 4 : " + retStrFinal;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((CompetitorViewHolder) holder).offerText.setText(data.optString("offer"));
                        // Copied into a final local, because the shared field is overwritten by
                        // the next card bind before any click happens.
                        competitorType = data.optString("tp");
                        final String cardType = competitorType;
                        final String sourceUrl = data.optString("source_url");
                        ((CompetitorViewHolder) holder).buyNowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String logOnClickComp = "Onclick comp lay : " + cardType + " " + sourceUrl;
                                    // tp "0" opens the URL through an ACTION_VIEW intent, "1" and
                                    // "2" go through HomepageHelper, and any other value does
                                    // nothing.
                                    switch (cardType) {
                                        case "0":
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(sourceUrl));
                                            // Started from the activity VectorApp reports as
                                            // resumed, not from this fragment's host.
                                            VectorApp.getInstance().getResumedActivity().startActivity(i);
                                            try {
                                                // Only the "0" branch records an analytics event,
                                                // labelled with the card's source name.
                                                AnalyticsTracker.getInstance().trackEvent("Shopping_dtpg", "Buynow_" + data.optString("source_dp",""));
                                            } catch (Exception e) {
                                            }
                                            break;
                                        case "1":
                                            try {
                                                HomepageHelper.openPaytmOrWebLink(hostActivity, sourceUrl);
                                            } catch (Exception e) {
                                            }
                                            break;
                                        case "2":
                                            try {
                                                HomepageHelper.openUrl(hostActivity, sourceUrl, "");
                                            } catch (Exception e) {
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    String logOnClickComp = "Onclick comp lay ex : " + competitorType + " " + sourceUrl + " " + e.toString();
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with the context passed to the constructor, which is the fragment's
                // activity.
                View view = LayoutInflater.from(context).inflate(R.layout.shop_buy_rate_booklet, parent, false);
                return new CompetitorViewHolder(view);
            }

            @Override
            public int getItemCount() {
                // One card for each array entry, null entries included.
                return competitorsJSON.length();
            }

            /**
             * Views of one competitor card: source name, price, offer and the buy-now area.
             */
            private class CompetitorViewHolder extends RecyclerView.ViewHolder {
                JdCustomTextView sourceText, priceText, offerText;
                LinearLayout buyNowLayout;

                public CompetitorViewHolder(View itemView) {
                    super(itemView);
                    sourceText = itemView.findViewById(R.id.comp_source_name);
                    priceText = itemView.findViewById(R.id.competitor_prize);
                    offerText = itemView.findViewById(R.id.comp_source_offer);
                    buyNowLayout = itemView.findViewById(R.id.buy_now_layout);
                }
            }
        }
    }

    /**
     * Start-up path when product JSON was passed in: it shows the price rating, keeps the product
     * for the competitor header, and renders any vendor JSON passed along without a network call.
     */
    private void handleProductDetail(JSONObject response) {
        // A missing productDetail object makes showPriceRating fail inside its own catch, and the
        // layout stays hidden.
        showPriceRating(response.optJSONObject("productDetail"));
        productDetail = response.optJSONObject("productDetail");
        try {
            // Preloaded vendor data is handled like a network response. pageNumber is still 1
            // here, so keyword, category and page count come from it.
            vendorJson = getArguments().getString("vendorJson");
            if (vendorJson != null) {
                handleVendorResponse(new JSONObject(vendorJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one page's "results" into ResultPageItem rows and appends them to vendorItems. Rows
     * are arrays whose positions are named by the "columns" array.
     */
    private void parseVendorResults(JSONObject response) {
        try {
            response.optString("national_catid");
            try {
                // Stored for every page, so rows bound later use the texts of the last parsed
                // page.
                bestDealDisplayText = response.optString("bd_disp_text", "");
                bestDealText = response.optString("bd_text", "");
                bestDeal = response.optString("bestDeal", "");
                bestDealMsgType = response.optString("bd_msgtype", "");
                bestDealCaptionType = response.optString("bd_captiontype", "");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // columns holds the field names and data the rows; each row's value at index i belongs
            // to column i.
            JSONArray columnArray = response.optJSONObject("results").optJSONArray("columns");
            JSONArray dataArray = response.optJSONObject("results").optJSONArray("data");

            if (dataArray != null && dataArray.length() > 0) {
                int cnt = 0;
                if (vendorItems != null) {
                    cnt = vendorItems.size();
                }
                // An empty list means a new result set, so numbering starts again at 1.
                if (cnt == 0) {
                    cardSequence = 1;
                }

                // Looking up a name gives its position, and a missing column gives -1. With an
                // index of -1, optString returns "", optInt 0 and opt null, so absent fields
                // become empty values, not errors.
                ArrayList<String> columnList = new ArrayList<String>();
                for (int count = 0; count < columnArray.length(); count++) {
                    columnList.add(columnArray.optString(count));
                }


                // Comma-separated docids of this page, for example "A,B,C" for three rows.
                String docIdArray = "";
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONArray jsonArray = dataArray.optJSONArray(i);

                    ResultPageItem resultPageItem = new ResultPageItem();

                    // A row without a docid is dropped entirely and takes no card number.
                    if (jsonArray.optString(columnList.indexOf("docid"), "").trim().length() == 0) {
                        continue;
                    }

                    if (i == dataArray.length() - 1) {
                        docIdArray += jsonArray.optString(columnList.indexOf("docid"));
                    } else {
                        docIdArray += jsonArray.optString(columnList.indexOf("docid")) + ",";
                    }

                    resultPageItem.setOrigImage(jsonArray.optString(columnList.indexOf("orig_image"), ""));
                    resultPageItem.setDocId(jsonArray.optString(columnList.indexOf("docid")));

                    resultPageItem.setName(jsonArray.optString(columnList.indexOf("name")));

                    resultPageItem.setNameLn(jsonArray.optString(columnList.indexOf("nameln")));

                    resultPageItem.setDistance(jsonArray.optString(columnList.indexOf("distance")));

                    resultPageItem.setAddress(jsonArray.optString(columnList.indexOf("NewAddress")));

                    resultPageItem.setNewAddress(jsonArray.optString(columnList.indexOf("NewAddress")));

                    resultPageItem.setNewAddressLn(jsonArray.optString(columnList.indexOf("NewAddressln")));

                    resultPageItem.setLatitude(jsonArray.optString(columnList.indexOf("lat")));

                    resultPageItem.setLongitude(jsonArray.optString(columnList.indexOf("lon")));

                    resultPageItem.setPaidStatus(jsonArray.optString(columnList.indexOf("paidStatus")));

                    resultPageItem.setCompRating(jsonArray.optString(columnList.indexOf("compRating")));

                    resultPageItem.setVerified(jsonArray.optString(columnList.indexOf("verified")));

                    resultPageItem.setRateThis(jsonArray.optString(columnList.indexOf("rateThis")));

                    resultPageItem.setPdg(jsonArray.optString(columnList.indexOf("pdg")));

                    resultPageItem.setMapPointer(jsonArray.optString(columnList.indexOf("mappointer")));

                    // opstring is kept as JSON text, and only when it is an object.
                    if (jsonArray.opt(columnList.indexOf("opstring")) != null && jsonArray.opt(columnList.indexOf("opstring")) instanceof JSONObject && jsonArray.optJSONObject(columnList.indexOf("opstring")) != null) {
                        resultPageItem.setOpString(jsonArray.optJSONObject(columnList.indexOf("opstring")).toString());
                    }

                    resultPageItem.setArea(jsonArray.optString(columnList.indexOf("area")));

                    resultPageItem.setOpenNow(jsonArray.optInt(columnList.indexOf("opennow")));

                    resultPageItem.setType(jsonArray.optString(columnList.indexOf("type")));

                    resultPageItem.setVNumber(jsonArray.optString(columnList.indexOf("VNumber")));

                    resultPageItem.setTotalReviews(jsonArray.optString(columnList.indexOf("totalReviews")));

                    resultPageItem.setVideo(jsonArray.optString(columnList.indexOf("video")));

                    resultPageItem.setCity(jsonArray.optString(columnList.indexOf("city")));

                    resultPageItem.setThumbnail(jsonArray.optString(columnList.indexOf("thumbnail")));

                    resultPageItem.setCanCall(jsonArray.optString(columnList.indexOf("cancall")));

                    resultPageItem.setLineFive(jsonArray.optString(columnList.indexOf("linefive")));

                    resultPageItem.setLineFiveColor(jsonArray.optString(columnList.indexOf("linefivecolor")));

                    resultPageItem.setNewAdd(jsonArray.optString(columnList.indexOf("newadd")));

                    resultPageItem.setPhotoCount(jsonArray.optString(columnList.indexOf("photocnt")));

                    resultPageItem.setNewAddColor(jsonArray.optString(columnList.indexOf("newaddcolor")));

                    resultPageItem.setCallALocation(jsonArray.optString(columnList.indexOf("callalocation")));

                    resultPageItem.setDisBold(jsonArray.optString(columnList.indexOf("disbold")));

                    resultPageItem.setVerticalName(jsonArray.optString(columnList.indexOf("vertical_name")));

                    // Numbers continue across pages: page 1 gets 1 to 10 and page 2 starts at 11.
                    resultPageItem.setCardSequence(cardSequence);
                    cardSequence++;

                    // The vertical object is keyed by docid. Only this row's entry supplies its
                    // action buttons.
                    if (jsonArray.opt(columnList.indexOf("vertical")) != null && jsonArray.opt(columnList.indexOf("vertical")) instanceof JSONObject && jsonArray.optJSONObject(columnList.indexOf("vertical")) != null && jsonArray.optJSONObject(columnList.indexOf("vertical")).optJSONObject(resultPageItem.getDocId()) != null) {
                        JSONArray actionUrlArray = jsonArray.optJSONObject(columnList.indexOf("vertical")).optJSONObject(resultPageItem.getDocId()).optJSONArray("actionurl");
                        ArrayList<ActionButton> buttonsList = new ArrayList<ActionButton>();
                        // Each button gets text, URL and, when a non-empty "val" array is present,
                        // its values as strings.
                        for (int iCount = 0; iCount < actionUrlArray.length(); iCount++) {
                            JSONObject jsonObj11 = actionUrlArray.optJSONObject(iCount);
                            ActionButton actionButton = new ActionButton();
                            actionButton.setButtonText(jsonObj11.optString("button_text", ""));
                            actionButton.setButtonUrl(jsonObj11.optString("button_url", ""));
                            if(jsonObj11.optJSONArray("val") != null && jsonObj11.optJSONArray("val").length() > 0) {
                                ArrayList<String> valArray = new ArrayList<>();
                                for (int valCnt = 0; valCnt < jsonObj11.optJSONArray("val").length(); valCnt++) {
                                    valArray.add(jsonObj11.optJSONArray("val").optString(valCnt));
                                }
                                actionButton.setValues(valArray);
                            }
                            buttonsList.add(actionButton);
                        }
                        resultPageItem.setActionButtons(buttonsList);
                    }

                    // viewchange values are kept as integers, with 0 for entries that are not
                    // numbers.
                    if (jsonArray.optJSONArray(columnList.indexOf("viewchange")) != null) {
                        ArrayList<Integer> viewChange = new ArrayList<Integer>();
                        for (int iCount = 0; iCount < jsonArray.optJSONArray(columnList.indexOf("viewchange")).length(); iCount++) {
                            viewChange.add(jsonArray.optJSONArray(columnList.indexOf("viewchange")).optInt(iCount));
                        }
                        resultPageItem.setViewChanges(viewChange);
                    }

                    if (jsonArray.optJSONArray(columnList.indexOf("dimages")) != null) {
                        ArrayList<String> dImages = new ArrayList<String>();
                        for (int iCount = 0; iCount < jsonArray.optJSONArray(columnList.indexOf("dimages")).length(); iCount++) {
                            dImages.add(jsonArray.optJSONArray(columnList.indexOf("dimages")).optString(iCount));
                        }
                        resultPageItem.setDImages(dImages);
                    }

                    // Each vertical_data object is mapped to VerticalDataBean with Gson. Entries
                    // that map to null are left out, and a mapping failure drops the whole list
                    // for that row.
                    if (jsonArray.optJSONArray(columnList.indexOf("vertical_data")) != null) {
                        try {
                            Gson mapper = new Gson();
                            JSONArray jsonArray3 = jsonArray.optJSONArray(columnList.indexOf("vertical_data"));
                            if (jsonArray3 != null && (!jsonArray3.toString().isEmpty()) && jsonArray3.length() > 0) {
                                ArrayList<VerticalDataBean> verticalsDataList = new ArrayList<VerticalDataBean>();
                                for (int iCount = 0; iCount < jsonArray3.length(); iCount++) {
                                    VerticalDataBean verticalData = mapper.fromJson(jsonArray3.optJSONObject(iCount).toString(), VerticalDataBean.class);
                                    if (verticalData != null) {
                                        verticalsDataList.add(verticalData);
                                    }
                                }
                                resultPageItem.setVerticalData(verticalsDataList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    resultPageItem.setTotJdReviews(jsonArray.optString(columnList.indexOf("totJdReviews")));

                    // The catalogue object fills labels from "dn", values from "thumbnails", items
                    // from "res" and the count from "tot", which defaults to 0.
                    if (jsonArray.opt(columnList.indexOf("catalogue")) != null && jsonArray.opt(columnList.indexOf("catalogue")) instanceof JSONObject && jsonArray.optJSONObject(columnList.indexOf("catalogue")) != null) {
                        JSONObject jsonObj1 = jsonArray.optJSONObject(columnList.indexOf("catalogue"));
                        ResultPageFilters resultPageFilters = new ResultPageFilters();
                        if (jsonObj1.has("dn") && jsonObj1.get("dn") instanceof JSONArray && jsonObj1.optJSONArray("dn") != null && jsonObj1.optJSONArray("dn").length() > 0) {
                            ArrayList<String> dnList = new ArrayList<String>();
                            for (int iCount = 0; iCount < jsonObj1.optJSONArray("dn").length(); iCount++) {
                                dnList.add(jsonObj1.optJSONArray("dn").optString(iCount));
                            }
                            resultPageFilters.setLabels(dnList);
                        }

                        if (jsonObj1.has("thumbnails") && jsonObj1.get("thumbnails") instanceof JSONArray && jsonObj1.optJSONArray("thumbnails") != null && jsonObj1.optJSONArray("thumbnails").length() > 0) {
                            ArrayList<String> imgList = new ArrayList<String>();
                            for (int iCount = 0; iCount < jsonObj1.optJSONArray("thumbnails").length(); iCount++) {
                                imgList.add(jsonObj1.optJSONArray("thumbnails").optString(iCount));
                            }
                            resultPageFilters.setValues(imgList);
                        }

                        if (jsonObj1.has("res") && jsonObj1.get("res") instanceof JSONArray && jsonObj1.optJSONArray("res") != null && jsonObj1.optJSONArray("res").length() > 0) {
                            ArrayList<ResultPageOption> listValues = new ArrayList<ResultPageOption>();
                            for (int iCount = 0; iCount < jsonObj1.optJSONArray("res").length(); iCount++) {
                                ResultPageOption resultPageOption = new ResultPageOption();
                                resultPageOption.setText(jsonObj1.optJSONArray("res").optString(iCount));
                                listValues.add(resultPageOption);
                            }
                            resultPageFilters.setItems(listValues);
                        }

                        resultPageFilters.setCount(jsonObj1.optInt("tot", 0));
                        resultPageItem.setCatalogue(resultPageFilters);
                    }

                    // attr_data gives two text nodes, an optional colour node whose image defaults
                    // to "0", and up to four node3 entries.
                    if (jsonArray.opt(columnList.indexOf("attr_data")) != null && jsonArray.opt(columnList.indexOf("attr_data")) instanceof JSONObject && jsonArray.optJSONObject(columnList.indexOf("attr_data")) != null) {
                        JSONObject jsonObj2 = jsonArray.optJSONObject(columnList.indexOf("attr_data"));
                        ResultPageLabels resultPageLabels = new ResultPageLabels();
                        resultPageLabels.setNode1(jsonObj2.optString("node1", ""));
                        resultPageLabels.setNode2(jsonObj2.optString("node2", ""));
                        if (jsonObj2.optJSONObject("node1color") != null) {
                            NodeColor nodeColor = new NodeColor();
                            nodeColor.setColour(jsonObj2.optJSONObject("node1color").optString("colour", ""));
                            nodeColor.setImage(jsonObj2.optJSONObject("node1color").optString("img", "0"));
                            resultPageLabels.setNodeColor(nodeColor);
                        }
                        try {
                            JSONArray node3Array = jsonObj2.optJSONArray("node3");
                            if (node3Array != null && node3Array.length() > 0) {
                                // Only the first four node3 entries are kept; any further entries
                                // are ignored.
                                for (int iCounter = 0; iCounter < node3Array.length(); iCounter++) {
                                    if (iCounter == 0) {
                                        resultPageLabels.setNode3First(node3Array.optString(iCounter));
                                    } else if (iCounter == 1) {
                                        resultPageLabels.setNode3Second(node3Array.optString(iCounter));
                                    } else if (iCounter == 2) {
                                        resultPageLabels.setNode3Third(node3Array.optString(iCounter));
                                    } else if (iCounter == 3) {
                                        resultPageLabels.setNode3Fourth(node3Array.optString(iCounter));
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        resultPageItem.setAttrData(resultPageLabels);
                    }

                    resultPageItem.setFavFlag(jsonArray.optInt(columnList.indexOf("favflag")));

                    resultPageItem.setPriceRange(jsonArray.optString(columnList.indexOf("pricerange")));

                    resultPageItem.setDiscountOffer(jsonArray.optString(columnList.indexOf("discount_Offer")));

                    resultPageItem.setJadooPic(jsonArray.optString(columnList.indexOf("Jadoopic")));

                    // jdpay is mapped to JdPay by VectorApp's formParams. Any failure leaves the
                    // row without it.
                    try {
                        if (jsonArray.optJSONObject(columnList.indexOf("jdpay")) != null) {
                            JSONObject j = jsonArray.optJSONObject(columnList.indexOf("jdpay"));
                            resultPageItem.setJdPay(VectorApp.getInstance().formParams.fromJson(j.toString(), JdPay.class));
                        }
                    } catch (Exception e) {

                    }

                    // The "an" object maps t to code, m to label and l to title.
                    if (jsonArray.opt(columnList.indexOf("an")) != null && jsonArray.opt(columnList.indexOf("an")) instanceof JSONObject && jsonArray.optJSONObject(columnList.indexOf("an")) != null) {
                        FilterOption filterOption = new FilterOption();
                        JSONObject jsonObj6 = jsonArray.optJSONObject(columnList.indexOf("an"));
                        filterOption.setCode(jsonObj6.optString("t", ""));
                        filterOption.setLabel(jsonObj6.optString("m", ""));
                        filterOption.setTitle(jsonObj6.optString("l", ""));
                        resultPageItem.setAnInfo(filterOption);
                    }

                    resultPageItem.setShareUrl(jsonArray.optString(columnList.indexOf("sharedt_url")));
                    // Rows are appended one by one, so if a later row throws, the rows parsed
                    // before it stay in the list.
                    vendorItems.add(resultPageItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the UpiDeepLinking activity with the URL from the model's UPI data and the
     * internal-launch flag. Any failure, including a null model, is swallowed.
     */
    @Override
    public void removeResultItem(ResultPageModel filterKey) {
        try {
            Intent intent = new Intent(getActivity(), UpiDeepLinking.class);
            intent.putExtra("url", filterKey.getUpiData().getUrl());
            intent.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the product's rated price in the price rating layout when the product has a usable
     * p_jdg value. Otherwise the layout keeps its current state.
     */
    public void showPriceRating(JSONObject productDetail) {
        try {
            // p_jdg must be non-empty, must not start with "0" and must be longer than one
            // character, so "5" or "0.9" is rejected.
            if (productDetail.has("p_jdg") && productDetail.optString("p_jdg") != null && !productDetail.optString("p_jdg").isEmpty() && !productDetail.optString("p_jdg").startsWith("0") && !productDetail.optString("p_jdg").equalsIgnoreCase("0") && productDetail.optString("p_jdg").length() > 1) {
                try {
                    // Rounded, then the trailing ".0" that Float.toString adds is cut off:
                    // "1499.6" rounds to 1500, becomes "1500.0", and finally "1500".
                    String jdg = Float.toString(Math.round(Float.parseFloat(productDetail.optString("p_jdg"))));
                    if (jdg.contains(".")) {
                        jdg = jdg.split("\\.")[0];
                    }

                    priceRatingLayout.setVisibility(View.VISIBLE);
                    ImageView jdgImage = (ImageView) priceRatingLayout.findViewById(R.id.jdg_image);
                    TextView jdPicked = (TextView) priceRatingLayout.findViewById(R.id.jd_picked);
                    ProgressBar jdgProgress = (ProgressBar) priceRatingLayout.findViewById(R.id.jdg_progress);
                    TextView jdgRate = (TextView) priceRatingLayout.findViewById(R.id.jdg_rate);
                    TextView jdgRateThis = (TextView) priceRatingLayout.findViewById(R.id.jdg_rate_this);
                    TextView txtPreorder = (TextView) priceRatingLayout.findViewById(R.id.txt_preorder);
                    // A preorder flag of "1" adds the preorder label; otherwise the label keeps
                    // its layout text.
                    if (productDetail.optString("preorder", "").equals("1")) {
                        txtPreorder.setText(VectorApp.getInstance().getResources().getString(R.string.preorder));
                    }
                    jdgImage.setImageResource(R.drawable.jdg_small_icon_1);
                    // The progress in the layout is hidden and the picked label shown together
                    // with the formatted price.
                    jdgProgress.setVisibility(View.GONE);
                    jdPicked.setVisibility(View.VISIBLE);

                    jdgRate.setText(HomepageHelper.formatIndianNumber(jdg));
                    jdgRateThis.setText(Html.fromHtml(getString(R.string.jdg_rate_this)));
                    jdgRateThis.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    @Override
    public String getCategoryId() {
        return null;
    }

    public String getCurrentTab() {
        return null;
    }

    /**
     * Return from location settings opened by the near-me dialog, request code 1. If a provider is
     * now on, detection starts as it would from the tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                SpeechLogger.logWarning("Alex", "permission check onActivityResult : " + getActivity());
                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                Boolean gps_enabled = false, network_enabled = false;
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gps_enabled || network_enabled) {
                    SpeechLogger.logWarning("Alex", "permission check onActivityResult else : " + getActivity());
                    if (parentCallback != null) {
                        parentCallback.showProgressBar();
                    }
                    // The list is emptied before detection, as in the near-me click handler, so
                    // the near-me page 1 is not appended to the old rows.
                    if (vendorItems != null) {
                        vendorItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    LocationHelper.getInstance().startDetection(getActivity(), VendorListFragment.this);
                } else {
                    SpeechLogger.logWarning("Alex", "permission check onActivityResult if : " + getActivity());
                    // Both providers are still off: only a toast appears and the previous tab
                    // stays selected.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_location));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshList() {

    }

    /**
     * Answer to the location permission request: granted starts detection, refused hides the
     * progress and asks for location to be enabled in settings.
     */
    public void handleLocationPermission(boolean isAccepted) {
        if (isAccepted) {
            LocationHelper.getInstance().startDetection(getActivity(), VendorListFragment.this);
        } else {
            parentCallback.hideProgressBar();
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_location_from_settings));
        }
    }

    @Override
    public void startActivityWithExtras(Intent passedIntent, Bundle extras) {

    }

    @Override
    public String getBestPriceButtonText() {
        return "";
    }


    @Override
    public String getCallButtonText() {
        return null;
    }

    public String getSearchQuery() {
        return "";
    }

    public String getRegion() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getNationalCatId() {
        // The national category id from the arguments, empty when none was passed.
        return nationalCatId;
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getBestPriceFlag() {
        return "0";
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return "";
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public String getLanguage() {
        return "";
    }

    public FormConfig getBestDealSection() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public String getListingId() {
        return null;
    }

    public String getSelectedCity() {
        return "";
    }

    @Override
    public void bindItem(ResultPageModel filterKey) {

    }

    @Override
    public void resetResults() {

    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    public String getPageToken() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    /**
     * Recolours only the text, for the two price options inside the filter panel, which keep their
     * background.
     */
    public void setTabTextColor(TextView tabView, boolean isSelected) {
        selectedTabs.clear();
        if (isSelected) {
            tabView.setTextColor(ResourceHelper.getColorCompat(VectorApp.getInstance(), R.color.jd_selected_color, null));
        } else {
            tabView.setTextColor(ResourceHelper.getColorCompat(VectorApp.getInstance(), R.color.jd_text_color, null));
        }
    }

    /**
     * Selected tabs get the selected text colour and blue background, the others the normal text
     * colour and grey background.
     */
    public void setTabStyle(TextView tabView, boolean isSelected) {
        selectedTabs.clear();
        if (isSelected) {
            tabView.setTextColor(ResourceHelper.getColorCompat(VectorApp.getInstance(), R.color.jd_selected_color, null));
            tabView.setBackground(ResourceHelper.getDrawableCompat(VectorApp.getInstance(), R.drawable.jd_blue_back, null));
        } else {
            tabView.setTextColor(ResourceHelper.getColorCompat(VectorApp.getInstance(), R.color.jd_text_color, null));
            tabView.setBackground(ResourceHelper.getDrawableCompat(VectorApp.getInstance(), R.drawable.jd_grey_tab_back, null));
        }
    }

    /**
     * Keeps the host activity for seller row binds, competitor buy-now links and the permission
     * rationale check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    /**
     * Order matters: views are found first, then arguments are read and listeners set, then the
     * adapter and layout manager are attached before the first load is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_container, container, false);
        hostActivity = getActivity();

        // parentCallback stays null under any other parent. Some near-me paths call it without a
        // null check.
        if (getParentFragment() != null && getParentFragment() instanceof ShopResultHostFragment) {
            parentCallback = ((ShopResultHostFragment) getParentFragment());
        }
        // Dial code derived from the running country stored in preferences.
        isdCode = HomepageHelper.getCountryDialCode(getActivity(),SharedPrefs.getString(getActivity(),"jd_running_country"));

        runningCity = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.noInternetLayout);
        priceRatingLayout = (RelativeLayout) view.findViewById(R.id.price_rating_layout);
        filterPanel = (LinearLayout) view.findViewById(R.id.filter_panel);
        vendorRecycler = (RecyclerView) view.findViewById(R.id.vendor_recycler);
        retryButton = (Button) view.findViewById(R.id.retryButton);

        topTab = (TextView) view.findViewById(R.id.top_tab);
        filterTab = (TextView) view.findViewById(R.id.filter_tab);
        nearMeTab = (TextView) view.findViewById(R.id.near_me_tab);
        ratingTab = (TextView) view.findViewById(R.id.rating_tab);
        lowToHighTab = (TextView) view.findViewById(R.id.low_to_high_tab);
        highToLowTab = (TextView) view.findViewById(R.id.high_to_low_tab);

        // The activity context later passed to JsonFetcher for live competitor prices.
        appContext = getActivity();
        readArguments();
        setupClickListeners();

        adapter = new VendorAdapter();
        vendorRecycler.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(VectorApp.getInstance());
        vendorRecycler.setLayoutManager(layoutManager);

        // Its presence decides the start-up path: preloaded data below, or a network call.
        productDetailsJson = getArguments().getString("productDetailsJson");

        // Device coordinates are taken only when both are known; otherwise both stay empty
        // strings.
        if (VectorApp.getInstance().getLatitude() != null && VectorApp.getInstance().getLongitude() != null) {
            latitude = String.valueOf(VectorApp.getInstance().getLatitude());
            longitude = String.valueOf(VectorApp.getInstance().getLongitude());
        }

        SpeechLogger.logMessage(TAG, "##onCreateView productDetailsJson:" + productDetailsJson);
        if (productDetailsJson != null) {
            try {
                JSONObject productDetailJson = new JSONObject(productDetailsJson);
                // Parsing errors are logged and leave the list empty, with no network call as
                // fallback.
                handleProductDetail(productDetailJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The competitor array argument is read only on this network path; the preloaded path
            // uses the product's competitor object.
            if (getArguments().getString("competitorJSON") != null && getArguments().getString("competitorJSON").trim().length() > 0) {
                try {
                    competitorArray = new JSONArray(getArguments().getString("competitorJSON"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The first page with the default filter, with the progress bar shown.
            loadVendorApi(pageNumber, basedOn, sortBy, nearMe, latitude, longitude, docId, true);
        }
        return view;
    }

    /**
     * Copies each non-blank string argument into its field. Missing or blank arguments keep the
     * field's default.
     */
    private void readArguments() {
        if (getArguments().getString("shopSearch") != null && !getArguments().getString("shopSearch").trim().isEmpty()) {
            searchKeyword = getArguments().getString("shopSearch");
        }
        if (getArguments().getString("shopCase") != null && !getArguments().getString("shopCase").trim().isEmpty()) {
            searchCase = getArguments().getString("shopCase");
        }
        if (getArguments().getString("shopSType") != null && !getArguments().getString("shopSType").trim().isEmpty()) {
            searchType = getArguments().getString("shopSType");
        }
        if (getArguments().getString("shopDocId") != null && !getArguments().getString("shopDocId").trim().isEmpty()) {
            categoryId = getArguments().getString("shopDocId");
        }
        if (getArguments().getString("shopUdid") != null && !getArguments().getString("shopUdid").trim().isEmpty()) {
            deviceId = getArguments().getString("shopUdid");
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

        // When no running area is stored, detectedArea is empty; otherwise it takes the stored
        // detected area.
        if(!SharedPrefs.contains(VectorApp.getInstance(), "jd_running_area") || SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area") == null){
            detectedArea = "";
        }  else {
            detectedArea = SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_area");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4004 is the request code this fragment answers for the location permission.
        if (requestCode == 4004) {
            try {
                SpeechLogger.logWarning("Alex"," onRequestPermissionsResult product result vendor : " + permissions.toString() + " " + grantResults.toString());
                // Only the first result is checked. An empty results array throws and is caught
                // below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleLocationPermission(true);
                } else {
                    // When Android would show a rationale, the parent's dialog gets false; after a
                    // permanent denial it gets true.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        parentCallback.showLocationPermissionDialog(false);
                    } else {
                        parentCallback.showLocationPermissionDialog(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles every successful API response: the controls come back, and only the vendor call tag
     * leads to parsing.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestFlag, int statusCode) {
        SpeechLogger.logMessage(TAG, "##onResponseSuccess requestTag:" + requestFlag);
        // Re-enabled and the progress hidden before the tag is checked, so other tags still
        // restore the screen.
        enableTabs();
        if (parentCallback != null) {
            parentCallback.hideProgressBar();
        }

        if (requestFlag != null) {
            if (requestFlag.equals("product_details_vendor_call")) {
                try {
                    SpeechLogger.logWarning("Alex","On response success vendor fragment : ");
                    // The raw response text is kept alongside the parsed rows.
                    vendorJson = response.toString();
                    handleVendorResponse(response);
                    adapter.setMoreAvailable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (adapter != null) {
            // Runs after the rows are appended. Once the last page is loaded, the footer's spinner
            // and end views disappear.
            adapter.hideLoadingRow();
        }
    }

    /**
     * A failure changes no list or tab state. It steps the page counter back so the failed page
     * can be requested again, and restores the controls.
     */
    @Override
    public void onResponseFailure(String error) {
        // Example: page 3 fails, pageNumber drops back to 2 and the scroll guard is cleared, so
        // the next scroll to the end asks for page 3 again.
        lastItemCount = 0;
        if (pageNumber > 1) {
            pageNumber--;
        }
        enableTabs();
        if (parentCallback != null) {
            parentCallback.hideProgressBar();
        }
    }

    /**
     * Makes all six tabs enabled and clickable again after a response, a failure or the offline
     * branch.
     */
    private void enableTabs() {
        topTab.setEnabled(true);
        topTab.setClickable(true);
        filterTab.setEnabled(true);
        filterTab.setClickable(true);
        nearMeTab.setEnabled(true);
        nearMeTab.setClickable(true);
        ratingTab.setEnabled(true);
        ratingTab.setClickable(true);
        lowToHighTab.setEnabled(true);
        lowToHighTab.setClickable(true);
        highToLowTab.setEnabled(true);
        highToLowTab.setClickable(true);
    }

    @Override
    public void retry() {
    }
}
