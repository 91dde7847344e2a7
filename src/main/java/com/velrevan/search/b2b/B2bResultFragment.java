/*
 * Shows a paged list of business-to-business search results under a horizontal strip of filter
 * chips, and turns each filter change into a new search. fetchResults and fetchFilters send
 * requests tagged B2B_RESULT_REQUESTING and B2B_FILTER_REQUESTING, and onResponseSuccess routes
 * each reply by that tag to handleResultsResponse, bindPrimaryFilters or handleShareResponse.
 * Filter taps arrive through setItemState, scrollToPosition2 or onValueSelected and go into
 * toggleFilterSelection, which edits selectedFilters. updateFilterParams then serializes that map
 * into attributeValues and mvValues, clears the list through resetResults2 and restarts from page
 * one. Paging and impression collection run from the scroll listener and are gated by loadingPage,
 * canPaginate and firstPageDone, while best-deal data from the first page feeds BestDealFragment
 * and login results return through onActivityResult.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ImageBanner;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultFilterAdapter;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.tracking.LeadsTracker;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

/**
 * Implements ResponseListener for network callbacks, ResultPageView for the result adapter and
 * best-deal flows, and FilterCallbacks for the filter strip. Many ResultPageView methods return
 * null or zero or do nothing here, so callers that rely on them get no data from this screen.
 */
public class B2bResultFragment extends Fragment
        implements ResponseListener, ResultPageView, FilterCallbacks {

    private RecyclerView resultList;
    private RecyclerView horizontalList;
    private LinearLayoutManager layoutManager;
    /**
     * Package-private and created only in handleResultsResponse, when resultList has no adapter
     * attached. resetResults2 detaches it so the next first page builds a fresh one, while
     * scrollToPosition2 reattaches the same instance to apply a new spacing.
     */
    B2bResultAdapter resultAdapter;
    private ResultFilterAdapter horizontalAdapter;

    private View rootView;
    private RelativeLayout emptyLayout;
    private ShimmerFrameLayout shimmerHorizontal;
    private ShimmerFrameLayout shimmerResults;
    RelativeLayout noResultLayout;
    RelativeLayout connectionErrorLayout;
    TextView retryButton;
    private RelativeLayout headerLayout;
    private AppCompatImageView shareButton;
    private TextView headerTitle;

    private AppCompatImageView closeButton;
    /**
     * city and area are public and are filled from the fragment arguments in onCreateView or
     * replaced by updateFromJson; both are sent with every results request.
     */
    public String city;
    public String area;
    public String searchTerm;
    /**
     * pendingQuery is only read in reloadResults, where the check has no effect on the request.
     */
    public String pendingQuery;
    public String basedOn = "";
    public String categoryName;
    public String sortBy = "";
    private String rndParams = "";
    /**
     * One-based page counter sent as pg_no. Only onScroll increments it; reloadResults and
     * updateFromJson put it back to 1, and onConnectionError and onEvent use it to tell the first
     * page from later ones.
     */
    private int pageNumber = 1;
    /**
     * Replaced from the first page's viewchange array and passed to the filter strip adapter when that
     * adapter is created. A later replacement assigns a new list object, so an adapter that
     * already exists keeps the old list.
     */
    private ArrayList<Integer> viewChange = new ArrayList<>();
    public String nationalCatId;
    /**
     * The best-deal fields below are reset and reread only from the first page of each load in
     * onResponseSuccess, and reach other screens through the interface getters near the end of the
     * class.
     */
    public String bdDesign = "0";
    public String callText = "";
    public String bdTextData = "";
    public String bdTextDataLi = "";
    public String spinCode = "";
    /**
     * attributeValues is a JSON array string sent as attribute_values and appended to share URLs;
     * mvValues is sent as values in the filter request. Both are rebuilt by updateFilterParams and
     * can be seeded from the attrVal and mvVal arguments.
     */
    private String attributeValues = "";
    private String categoryValues = "";
    private String mvValues = "";
    private String priceValues = "";
    private String businessTypeValues = "";
    /**
     * The three param fields hold request parameter names taken from a sub-filter's extra info;
     * fetchResults sends each matching value field under that name.
     */
    private String priceParam = "";
    private String businessTypeParam = "";
    private String categoryParam = "";
    /**
     * Rebuilt on every filter reply; positions in this list are the positions that the filter
     * strip callbacks pass back.
     */
    private ArrayList<ResultPageSecondaryFilterModel> primaryFilters = new ArrayList<>();
    /**
     * Maps a single-choice chip's display text to the chosen sub-filter index, with -1 meaning the
     * chip exists but nothing is chosen.
     */
    private HashMap<String, Integer> selectedPositions = new HashMap<>();
    private HashMap<String, Integer> filterCounts = new HashMap<>();
    /**
     * Display text of a chip mapped to its chosen sub-filters; this is the only source
     * updateFilterParams reads. As a HashMap its iteration order is not fixed.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilters = new HashMap<>();
    /**
     * Paging gate: onScroll requests another page only when both loadingPage and canPaginate are
     * false, which handleResultsResponse sets only after a full page of 10 rows.
     */
    private boolean loadingPage = true;
    private boolean canPaginate = true;
    /**
     * False until the first page of the current load is handled; it decides whether view settings
     * are reread, filters are fetched and the list scrolls to the top, and filter taps are ignored
     * while it is false.
     */
    private boolean firstPageDone = false;
    /**
     * The same list object is handed to the adapter, so it is always cleared in place and never
     * replaced; new rows appear after a notify call.
     */
    private ArrayList<ResultPageData> resultItems = new ArrayList<>();
    /**
     * Ad snippet rows grouped by the last part of their action node name, passed to the adapter at
     * creation.
     */
    private LinkedHashMap<String, ArrayList<ResultPageData>> groupedItems = new LinkedHashMap<>();
    /**
     * Listing rows keyed by docid; cleared only in updateFromJson.
     */
    private LinkedHashMap<String, ResultPageData> itemsById = new LinkedHashMap<>();
    /**
     * 1 while requests are in flight or have succeeded, 2 after a failure; onEvent refetches only
     * in state 2.
     */
    private int connectionState = 1;
    /**
     * Set after each handled page and cleared by resetResults2, so the best-deal placeholder is
     * inserted at most once per load.
     */
    private boolean listLoaded = false;
    /**
     * Zero-based index of the inserted best-deal placeholder, or -1 when none was placed.
     */
    private int bestDealPos = -1;
    private String formHeading = "";
    private String bdText = "";
    private String bestDeal = "";
    private String formButton = "";
    private String smsEmailLink = "";
    /**
     * Layout spacing chosen by a layout switch in scrollToPosition2, reapplied to a newly built
     * adapter; -1 means none chosen yet.
     */
    private int sortIndex = -1;
    /**
     * Parsed form of the attrVal argument, used once by bindPrimaryFilters to restore the value of
     * the filter with code 5003 and then set to null.
     */
    private JSONArray attrValueArray = null;
    /**
     * Rows counted as seen, keyed by docid so that seeing the same row again replaces its entry
     * instead of adding a second one; cleared only by resetResults2.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems = new LinkedHashMap<>();
    private boolean b2bAutoSuggest = true;
    public String fromPage = "others";
    private ArrayList<Integer> visibleIndices = new ArrayList<>();

    /**
     * Scroll metrics refreshed on every scroll event and passed to onScroll for the paging check.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    Gson gson = new Gson();

    /**
     * Set once by markResponseReceived and never cleared.
     */
    private boolean responseReceived = false;
    /**
     * Reused for every visibility check, so computeVisiblePercent and the three geometry helpers
     * share its latest contents.
     */
    final Rect visibleRect = new Rect();
    private String referrer = "";
    /**
     * Lets the first scroll after a reset send impressions at once; resetResults2 clears it.
     */
    boolean impressionSent = false;

    /**
     * bd_params object from the latest results page, forwarded to BestDealFragment; null before a
     * reply arrives or when the reply has none.
     */
    public JSONObject bdParams;
    /**
     * When set, it is told about title changes and makes onPause post a DisablePauseEvent.
     */
    private TabSearchCallback filterListener;

    /**
     * Starts LoginActivity with a verification object whose calledFrom is bestdeal;
     * onActivityResult matches that value after login and redraws the deal row.
     */
    @Override
    public void resetResults() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "bestdeal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
        // Request code 1003 is shared with startActivityWithExtras; onActivityResult acts on it
        // only when the result code is 7.
        startActivityForResult(intent, 1003);
    }

    @Override
    public JSONObject getRequestParams() {
        return bdParams;
    }

    @Override
    public String getCategoryId() {
        return bdDesign;
    }

    @Override
    public void refreshList() {
        openBestDealFragment(getActivity());
    }

    /**
     * Optional; without a listener, onResume, onPause and updateFromJson skip their notifications.
     */
    public void setFilterListener(TabSearchCallback listener) {
        this.filterListener = listener;
    }

    /**
     * Builds the BestDealFragment bundle from the interface getters: category_name is categoryName
     * or, when that is empty, searchTerm; nationalCatId comes from getTitle; bd_text from bdText;
     * bdtextdata from bdTextData; bestDeal and sub_header_text both from bestDeal. Every failure
     * is swallowed, so a missing activity simply opens nothing.
     */
    public void openBestDealFragment(Activity activity) {
        try {
            BestDealFragment bestDealFragment = new BestDealFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category_name", getSortOrder());
            bundle.putString("nationalCatId", getTitle());
            bundle.putString("bd_text", getSubCategory());
            bundle.putString("bdtextdata", getLocationName());
            bundle.putString("bestDeal", getCountryCode());
            bundle.putString("sub_header_text", getCountryCode());
            bundle.putBoolean("IS_FROM_RESULT_PAGE_7TH", true);
            bundle.putBoolean("IS_FROM_B2B_RESULT_PAGE", true);
            bundle.putString("LINK_B2B_RESULT_PAGE", smsEmailLink);
            // bdParams is null until a results reply carries bd_params; toString then throws and
            // only the bd_api_object key is left out.
            try {
                bundle.putString("bd_api_object", bdParams.toString());
            } catch (Exception e) {
            }
            VectorApp.getInstance().openFragmentScreen(activity, bestDealFragment, bundle, "bestdealfragment", new JSONObject());
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the request state from selectedFilters and reloads from page one. Three passes read
     * the same map: the first stores, for the keys With Price, Bussiness Type and Category, the
     * value and the parameter name of the last chosen sub-filter; the second writes
     * attributeValues; the third writes mvValues. Because selectedFilters is a HashMap, the order
     * of entries inside the JSON arrays can differ between calls.
     */
    private void updateFilterParams() {

        JSONArray pr_json = new JSONArray();
        priceValues = businessTypeValues = categoryValues = "";
        int i = 0;
        // An entry whose list is empty makes get(0) throw; the catch skips that entry and the
        // index is not advanced, so the array stays dense.
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                JSONObject pr_json_inner = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> selectedList = entry.getValue();
                switch (entry.getKey()) {
                    case "With Price":
                        pr_json_inner.put("mv", selectedList.get(0).getDeepLink());
                        JSONArray temp = new JSONArray();
                        for (int j = 0; j < selectedList.size(); j++) {
                            temp.put(j, selectedList.get(j).getValue());
                            // Each step overwrites priceValues and priceParam, so with several
                            // chosen prices only the last is sent as its own parameter: values a
                            // then b leave priceValues as b.
                            priceValues = selectedList.get(j).getValue();
                            priceParam = selectedList.get(j).getExtraInfo();
                        }

                        pr_json_inner.put("v", temp);
                        pr_json.put(i, pr_json_inner);
                        break;
                    case "Bussiness Type":

                        pr_json_inner.put("mv", selectedList.get(0).getDeepLink());
                        JSONArray temp_1 = new JSONArray();
                        for (int j = 0; j < selectedList.size(); j++) {
                            temp_1.put(j, selectedList.get(j).getValue());
                            businessTypeValues = selectedList.get(j).getValue();
                            businessTypeParam = selectedList.get(j).getExtraInfo();
                        }
                        pr_json_inner.put("v", temp_1);
                        pr_json.put(i, pr_json_inner);
                        break;
                    case "Category":
                        pr_json_inner.put("mv", selectedList.get(0).getDeepLink());
                        JSONArray temp_2 = new JSONArray();
                        for (int j = 0; j < selectedList.size(); j++) {
                            temp_2.put(j, selectedList.get(j).getValue());
                            categoryValues = selectedList.get(j).getValue();
                            categoryParam = selectedList.get(j).getExtraInfo();
                        }
                        pr_json_inner.put("v", temp_2);
                        pr_json.put(i, pr_json_inner);
                        break;
                }
                i++;
            } catch (Exception e) {
            }
        }


        // Builds attributeValues with one object per chip: e is the first sub-filter's extra info
        // and v lists every chosen value. Example: Category with x (extra info 12) and y chosen
        // gives [{"e":"12","v":["x","y"]}].
        JSONArray f1_json = new JSONArray();
        int k = 0;
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                JSONObject f1_json_inner = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> selectedList = entry.getValue();
                // Only the first sub-filter's extra info is written; the extra info of the others
                // is not read.
                f1_json_inner.put("e", selectedList.get(0).getExtraInfo());
                JSONArray temp = new JSONArray();
                for (int j = 0; j < selectedList.size(); j++) {
                    temp.put(j, selectedList.get(j).getValue());
                }

                f1_json_inner.put("v", temp);
                f1_json.put(k, f1_json_inner);
                f1_json.put(k, f1_json_inner);


                k++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // With no selection attributeValues becomes empty, so fetchResults sends an empty
        // attribute_values and getShareParams adds no filter query.
        if (f1_json.length() > 0) {
            attributeValues = f1_json.toString();
        } else {
            attributeValues = "";
        }

        // Builds mvValues the same way but with mv taken from getLink, which bindPrimaryFilters
        // fills from the chip's f_mv; fetchFilters sends this string as values.
        JSONArray mv_json = new JSONArray();
        int l = 0;
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {


                JSONObject mv_json_inner = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> selectedList = entry.getValue();

                mv_json_inner.put("mv", selectedList.get(0).getLink());
                JSONArray temp = new JSONArray();
                for (int j = 0; j < selectedList.size(); j++) {
                    temp.put(j, selectedList.get(j).getValue());
                }
                mv_json_inner.put("v", temp);
                mv_json.put(l, mv_json_inner);
                mv_json.put(l, mv_json_inner);
                l++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mv_json.length() > 0) {
            mvValues = mv_json.toString();
        } else {
            mvValues = "";
        }

        // Order matters: resetResults2 empties the list and detaches the adapter before
        // reloadResults sends the page-one request, so the reply lands in an empty list and builds
        // a new adapter.
        resetResults2();
        reloadResults();


    }


    /**
     * Sends one results request tagged B2B_RESULT_REQUESTING for the current pageNumber; the reply
     * comes back in onResponseSuccess or onResponseFailure. Page size is fixed at 10 through max,
     * which matches the size check in handleResultsResponse that decides whether another page may
     * be requested.
     */
    private void fetchResults() {
        try {
            // Clears any error state before sending; onEvent only refetches after this has been
            // set to 2 by a failure.
            connectionState = 1;
            LinkedHashMap<String, String> params;
            params = new LinkedHashMap<>();
            params.put("city", city);
            params.put("case", "spcall");
            params.put("stype", "b2b");
            params.put("search", searchTerm);
            params.put("nextdocid", "");
            params.put("national_catid", "");
            // area is left out when null or when it is the text null in any letter case.
            if (area != null && !area.equalsIgnoreCase("null")) {
                params.put("area", area);
            }

            // rndParams is an '&'-separated list of key=value pairs; entries 1..3 carry the rnd values
            String[] rParams = rndParams.split("&");

            // For a string shaped like a=0&r1=11&r2=22&r3=33 the values 11, 22 and 33 become rnd1
            // to rnd3. With fewer than four pieces, or a piece without an equals sign, an index
            // exception jumps to the catch and no request is sent.
            String[] rndParams1 = rParams[1].split("=");
            String[] rndParams2 = rParams[2].split("=");
            String[] rndParams3 = rParams[3].split("=");

            params.put("rnd1", rndParams1[1]);
            params.put("rnd2", rndParams2[1]);
            params.put("rnd3", rndParams3[1]);
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
            params.put("wap", "3");
            params.put("login_mobile", "");
            params.put("sver", "1.0");
            params.put("attribute_values", attributeValues);
            params.put("basedon", basedOn);
            params.put("sortby", sortBy);
            params.put("max", "10");
            params.put("pg_no", String.valueOf(pageNumber));

            // Each chosen single-value filter adds its own parameter, named by the sub-filter's
            // extra info stored in updateFilterParams; an empty or blank value adds nothing.
            if (categoryValues != null && categoryValues.trim().length() > 0) {
                params.put(categoryParam, categoryValues);
            }
            if (priceValues != null && priceValues.trim().length() > 0) {
                params.put(priceParam, priceValues);
            }
            if (businessTypeValues != null && businessTypeValues.trim().length() > 0) {
                params.put(businessTypeParam, businessTypeValues);
            }
            // jdmid and jdmbtype are forwarded from the arguments only when non-blank;
            // fetchFilters forwards them the same way.
            if (getArguments() != null && getArguments().getString("jdmid", "").trim().length() > 0) {
                params.put("jdmid", getArguments().getString("jdmid", ""));
            }
            if (getArguments() != null && getArguments().getString("jdmbtype", "").trim().length() > 0) {
                params.put("jdmbtype", getArguments().getString("jdmbtype", ""));
            }
            // referrer is built in onCreateView from HomepageUtils.categoryId and the from_page
            // argument.
            if (referrer != null && referrer.trim().length() > 0) {
                params.put("searchReferrer", referrer);
            }


            // The request tag is the string that onResponseSuccess and onResponseFailure compare
            // against to route the reply.
            ResultPageApi.getInstance().requestCatExample(HomepageUtils.createMarchApiAlt(), this, params, "B2B_RESULT_REQUESTING", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Retry handler installed by onConnectionError. It hides the error layouts, shows the shimmer
     * and refetches both results and filters; without a network it only shows a toast and the
     * error layout stays.
     */
    private void onRetryClicked(View v) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            noResultLayout.setVisibility(View.GONE);
            connectionErrorLayout.setVisibility(View.GONE);
            showProgressBar();
            fetchResults();
            fetchFilters();

        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_internet));
        }
    }

    /**
     * Requests the filter chips for the current query, tagged B2B_FILTER_REQUESTING, with values
     * set to mvValues, the current selection. The reply is bound by bindPrimaryFilters. It runs
     * after the first results page of each load, because resetResults2 clears firstPageDone and
     * the next results reply then calls it, and again on retry or after a sticky refresh event.
     */
    private void fetchFilters() {
        try {

            ResultPageApi2 api = HomepageUtils.buildApiClientMarch2023();
            LinkedHashMap<String, String> param;
            param = new LinkedHashMap<>();
            param.put("city", city);
            param.put("search_type", "b2b");
            param.put("nm", "api");
            param.put("wap", "1");
            param.put("searchType", "openfilters");
            param.put("query", searchTerm);
            param.put("values", mvValues);

            if (getArguments() != null && getArguments().getString("jdmid", "").trim().length() > 0) {
                param.put("jdmid", getArguments().getString("jdmid", ""));
            }
            if (getArguments() != null && getArguments().getString("jdmbtype", "").trim().length() > 0) {
                param.put("jdmbtype", getArguments().getString("jdmbtype", ""));
            }

            ResultPageApi.getInstance().loadPageLogged(api, this, param, "B2B_FILTER_REQUESTING", 0);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a share URL for the header share button and sends it with case insert; the reply
     * returns under TabSearchFragment.shareUrlRequestCode and handleShareResponse opens the share
     * sheet. For running country in, the path begins with the city, or with no city segment when
     * city is null; elsewhere it uses the country, then state and city joined by a hyphen. Unlike
     * getShareParams, it appends hheader=1 and srcterm rather than the filter values.
     */
    private void recordShareLink() {
        LinkedHashMap<String, String> params;
        params = new LinkedHashMap<>();
        try {
            String hostUrl = "";
            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                if (city != null) {
                    hostUrl = "https://www.directory.example/" + city + "/";
                } else {
                    hostUrl = "https://www.directory.example/";
                }
            } else {
                hostUrl = "https://www.directory.example/" + PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country") + "/" + PrefUtil.getString2(VectorApp.getInstance(), "running_state") + "-" + PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city") + "/";
            }

            hostUrl += "b2b/";

            String query = "";
            try {
                query = searchTerm;
                if (query != null && query.contains("&")) {
                    // An ampersand in the query is replaced by the literal text U+0026 before it
                    // becomes a path segment, so nuts & bolts becomes nuts U+0026 bolts; srcterm
                    // below still carries the raw term.
                    query = query.replace("&", "U+0026");
                }
            } catch (Exception e) {
            }
            hostUrl += query;


            hostUrl += "?hheader=1&srcterm=" + searchTerm;
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            // Uri.encode escapes the whole URL, separators included, so it travels as one
            // parameter value.
            params.put("url", Uri.encode(hostUrl));

            AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(),
                    params, TabSearchFragment.shareUrlRequestCode, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads share_text and share_url from results.data and hands them to ShareManager. A reply
     * without a results object makes the next lookup throw a NullPointerException, which the
     * caller's catch absorbs, so nothing is shared.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject resultsObj = response.optJSONObject("results");
            JSONObject obj = resultsObj.optJSONObject("data");

            String testStr = "onshare response : " + obj;
            if (obj != null && obj.length() > 0) {
                String shareText = obj.optString("share_text");
                String shareUrl = obj.optString("share_url");
                try {
                    ShareManager.getInstance().shareLink(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns the primary filter array into chip models appended to primaryFilters, which
     * onResponseSuccess clears first. Icon URLs are the given icon path with iphone replaced by
     * android, followed by the icon name, so a path ending /iphone/ with an icon a.png yields
     * /android/a.png. Sub-filters marked s = 1 are registered through addSelectedItem, so
     * selectedFilters matches what the reply marks as chosen. Any exception stops binding of the
     * remaining chips.
     */
    private void bindPrimaryFilters(JSONArray primaryFilterJson, String path) {
        try {
            String testStr = "primaryFilterJson======" + primaryFilterJson;
            String half = path;
            if (path.contains("iphone")) {
                half = half.replace("iphone", "android");
            }

            JSONArray companyTypeJson = new JSONArray();
            companyTypeJson.put(primaryFilterJson.optJSONObject(0));


            for (int i = 0; i < primaryFilterJson.length(); i++) {
                JSONObject jsonObject = primaryFilterJson.optJSONObject(i);
                ResultPageSecondaryFilterModel model = new ResultPageSecondaryFilterModel();
                model.setName(jsonObject.optString("mh"));
                model.setTag(jsonObject.optString("mh_ln"));
                model.setIconName(jsonObject.optString("mh"));
                model.setDisplayText(jsonObject.optString("mh"));
                model.setCode(jsonObject.optString("f_mv"));
                model.setBadge(jsonObject.optString("md"));
                model.setHint(jsonObject.optString("ms"));
                model.setSortKey(jsonObject.optString("tab_url", ""));
                model.setHeaderText(jsonObject.optString("taf", ""));
                model.setLabel(half + jsonObject.optString("i", ""));
                model.setFooter(half + jsonObject.optString("i_s", ""));

                // Chips whose ms is 0 behave as single-choice: they get a selectedPositions entry
                // of -1, meaning nothing chosen, which getItemCount2 reports to the strip.
                if (model.getHint().equals("0")) {
                    selectedPositions.put(model.getDisplayText(), -1);
                }

                // A non-blank tab_url makes the chip a TAB, shown as selected whenever any
                // attribute filter is active.
                if (jsonObject.optString("tab_url", "").trim().length() > 0) {
                    model.setPosition(ResultPageSecondaryFilterModel.TAB);
                    if (attributeValues != null && attributeValues.trim().length() > 0) {
                        model.setSelected(true);
                    }
                }


                // For the chip with code 5003, attrValueArray from the attrVal argument is
                // searched for the group whose e is 5003, and its first value becomes
                // selectedValue. attrValueArray is then set to null, so this restore runs only on
                // the first bind after the fragment opens.
                if ("5003".equalsIgnoreCase(model.getCode())) {
                    if (attrValueArray != null && attrValueArray.length() > 0) {
                        testStr = "mAttributeValues====" + attributeValues;
                        try {
                            if (attrValueArray != null) {
                                for (int k = 0; k < attrValueArray.length(); k++) {
                                    JSONObject jsonObject1 = attrValueArray.optJSONObject(k);
                                    if (jsonObject1 != null) {
                                        if ("5003".equalsIgnoreCase(jsonObject1.optString("e", ""))) {

                                            JSONArray jsonArray = jsonObject1.optJSONArray("v");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                selectedValue = jsonArray.optString(0);
                                                ArrayList<ResultPageSecondarySubFilterModel> subFilterModels = new ArrayList<>();
                                                ResultPageSecondarySubFilterModel subFilterModel = new ResultPageSecondarySubFilterModel();
                                                subFilterModel.setDeepLink(primaryFilters.get(1).getCode());
                                                subFilterModel.setValue(selectedValue);
                                                subFilterModel.setExtraInfo("5003");
                                                subFilterModels.add(subFilterModel);

                                                model.setSubFilters(subFilterModels);
                                            }


                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        attrValueArray = null;
                    }
                }
                // d holds the sub-filters. headerText becomes 1 when there are several entries, or
                // one entry whose d text is non-blank; otherwise it keeps the taf value set above.
                if (jsonObject.optJSONArray("d") != null && jsonObject.optJSONArray("d").length() > 0) {

                    if (jsonObject.optJSONArray("d").length() > 1) {
                        model.setHeaderText("1");
                    } else if (jsonObject.optJSONArray("d").length() == 1) {
                        try {
                            JSONObject jsonObjectTemp = jsonObject.optJSONArray("d").optJSONObject(0);
                            if (jsonObjectTemp.optString("d", "").trim().length() > 0) {
                                model.setHeaderText("1");
                            }
                        } catch (Exception e) {
                        }
                    }

                    ArrayList<ResultPageSecondarySubFilterModel> subFilterModels = new ArrayList<>();
                    for (int j = 0; j < jsonObject.optJSONArray("d").length(); j++) {
                        JSONObject jsonObject1 = jsonObject.optJSONArray("d").optJSONObject(j);

                        ResultPageSecondarySubFilterModel subFilterModel = new ResultPageSecondarySubFilterModel();
                        subFilterModel.setValue(jsonObject1.optString("v"));
                        subFilterModel.setDescription(jsonObject1.optString("d"));
                        subFilterModel.setBadge(jsonObject1.optString("d_ln"));
                        subFilterModel.setFilterKey(jsonObject1.optString("f"));
                        subFilterModel.setSizeLabel(jsonObject1.optString("s"));
                        subFilterModel.setNavigationCode(jsonObject1.optString("nc"));
                        subFilterModel.setColor(jsonObject1.optString("c"));
                        subFilterModel.setExtraInfo(jsonObject1.optString("e"));
                        // Each sub-filter copies the parent's mv as deep link and f_mv as link;
                        // updateFilterParams reads the link back into mvValues.
                        subFilterModel.setDeepLink(jsonObject.optString("mv"));
                        subFilterModel.setLink(jsonObject.optString("f_mv"));
                        subFilterModel.setImage(half + jsonObject1.optString("i"));
                        subFilterModel.setImageSelected(half + jsonObject1.optString("i_s"));


                        // s = 1 marks a sub-filter the reply already treats as chosen: it is
                        // selected in the model, recorded in selectedPositions for single-choice
                        // chips and added to selectedFilters, all without a reload.
                        if (subFilterModel.getSizeLabel().equals("1")) {
                            if (model.getHint().equals("0")) {
                                selectedPositions.put(model.getDisplayText(), j);
                            }
                            addSelectedItem(model, subFilterModel);
                            model.setSelected(true);
                            subFilterModel.setSelected(true);
                        } else {
                            subFilterModel.setSelected(false);
                        }

                        // f = 1 enables the sub-filter; any other value, including a missing one,
                        // disables it. scrollToPosition2 ignores taps on chips whose first
                        // sub-filter has f 0.
                        if (subFilterModel.getFilterKey().equals("1")) {
                            subFilterModel.setDisabled(false);
                        } else {
                            subFilterModel.setDisabled(true);
                        }

                        subFilterModels.add(subFilterModel);
                    }

                    model.setSubFilters(subFilterModels);


                    // Several sub-filters show as GRID when taf is 1 and as LIST otherwise;
                    // exactly one gives MAP, the kind scrollToPosition2 toggles directly.
                    if (subFilterModels.size() > 1) {
                        if (jsonObject.optString("taf", "2").equals("1")) {
                            model.setPosition(ResultPageSecondaryFilterModel.GRID);
                        } else {
                            model.setPosition(ResultPageSecondaryFilterModel.LIST);
                        }

                    } else {
                        model.setPosition(ResultPageSecondaryFilterModel.MAP);
                    }
                }

                // The chip with code 5003 always ends with one sub-filter holding selectedValue,
                // replacing any parsed from d. A non-empty value becomes the chip text and marks
                // it selected; an empty one falls back to the display text.
                if (model.getCode().equals("5003")) {
                    ArrayList<ResultPageSecondarySubFilterModel> subFilterModels = new ArrayList<>();
                    ResultPageSecondarySubFilterModel subFilterModel = new ResultPageSecondarySubFilterModel();
                    subFilterModel.setValue(selectedValue);
                    subFilterModel.setExtraInfo("5003");
                    subFilterModels.add(subFilterModel);

                    model.setSubFilters(subFilterModels);

                    if (selectedValue != null && selectedValue.trim().length() > 0) {
                        model.setSearchText(selectedValue);
                        model.setSelected(true);
                    } else {
                        model.setSearchText(model.getDisplayText());
                        model.setSelected(false);
                    }
                }


                primaryFilters.add(model);


            }
            // The strip adapter is created once, holding the live primaryFilters list and
            // viewChange; later binds only notify it of the changed list.
            if (horizontalList.getAdapter() == null && primaryFilters.size() > 0) {
                horizontalAdapter = new ResultFilterAdapter(getActivity(),
                        primaryFilters, horizontalList, this, viewChange);
                horizontalList.setAdapter(horizontalAdapter);
            } else {
                horizontalAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the current results in place before a fresh page-one load. The adapter keeps its
     * reference to resultItems, so clearing the list and detaching the adapter empties the screen,
     * and handleResultsResponse then finds no adapter and builds a new one. The flags return to
     * their start state: no paging until a full page arrives, and firstPageDone false so the next
     * reply rereads view settings, scrolls to the top and refetches filters. groupedItems and
     * itemsById are not cleared here.
     */
    private void resetResults2() {

        try {
            visibleIndices.clear();
            resultItems.clear();

            impressionItems.clear();
            // With impressionSent false, the next scroll event sends an impression batch straight
            // away.
            impressionSent = false;
            if (resultAdapter != null) {
                resultAdapter.enableFooter(false);
                resultAdapter.setResults(resultItems);
            }
            filterCounts.clear();
            listLoaded = false;
            filterCounts.clear();

            if (resultAdapter != null) {
                resultAdapter.notifyDataSetChanged();
                // removeAllViews and setAdapter(null) drop the old rows and the binding;
                // resultAdapter still points at the old adapter until the next first page replaces
                // it.
                resultList.removeAllViews();
                resultList.setAdapter(null);
            }
            if (horizontalAdapter != null) {
                horizontalAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
        loadingPage = true;
        canPaginate = true;
        firstPageDone = false;
    }

    /**
     * Restarts from page one; reached from updateFilterParams and updateFromJson, both right after
     * resetResults2.
     */
    private void reloadResults() {
        if (pendingQuery != null && pendingQuery.trim().length() > 0) {

        }
        pageNumber = 1;
        fetchResults();
        showProgressBar();
    }

    /**
     * Typed value of the chip with code 5003. Set by onValueSelected or restored in
     * bindPrimaryFilters, passed to the adapter through setDataCity after every results page, and
     * cleared by updateFromJson.
     */
    String selectedValue = "";


    /**
     * Handles a results row without a docid, whose action_node names an entry in the reply's
     * adword_snippet object. When that entry is an object, each row of its results.products is
     * decoded with the main column list, the rows are wrapped as subItems of one ResultPageData
     * appended to resultItems, and the list is stored in groupedItems under the last
     * underscore-separated part of the node name, so a node a_b_3 gives key 3. Missing snippet
     * data returns silently, and any exception drops the whole group.
     */
    private void parseAdwordSnippet(JSONObject responseObject, ArrayList<String> columns, String docId, String actionNode) {
        try {

            if (responseObject.optJSONObject("adword_snippet") == null) {
                return;
            }
            JSONObject adSnippetObj = responseObject.optJSONObject("adword_snippet");
            ArrayList<ResultPageData> temp = new ArrayList<>();
            ResultPageData item = new ResultPageData();

            if (adSnippetObj.get(actionNode) instanceof JSONObject) {
                JSONObject innerJo = (JSONObject) adSnippetObj.get(actionNode);

                String key = actionNode.split("_")[actionNode.split("_").length - 1];

                JSONArray resArray = innerJo.optJSONObject("results").optJSONArray("products");
                int pos = innerJo.optInt("pos", -1);

                for (int i = 0; i < resArray.length(); i++) {
                    JSONArray eachItem = resArray.optJSONArray(i);
                    item = new ResultPageData();
                    // columns.indexOf gives -1 for a missing column, and optString at an index
                    // outside the row gives the fallback, so absent columns yield empty strings
                    // and optInt yields 0 instead of throwing.
                    if (eachItem.optString(columns.indexOf("docid"), "").trim().length() > 0) {
                        if (i == resArray.length() - 1) {
                            docId = docId + eachItem.optString(columns.indexOf("docid"));
                        } else {
                            docId = docId + eachItem.optString(columns.indexOf("docid")) + ",";
                        }

                        item.setOrigImage(eachItem.optString(columns.indexOf("orig_image"), ""));
                        item.setTitle(eachItem.optString(columns.indexOf("docid")));
                        item.setNcatId(eachItem.optString(columns.indexOf("ncatid")));
                        item.setName(eachItem.optString(columns.indexOf("name")));
                        item.setNameLn(eachItem.optString(columns.indexOf("nameln")));
                        item.setSearchPrefix(eachItem.optString(columns.indexOf("distance")));
                        item.setPhone(eachItem.optString(columns.indexOf("NewAddress")));
                        item.setAddress(eachItem.optString(columns.indexOf("NewAddress")));
                        item.setNewAddressLn(eachItem.optString(columns.indexOf("NewAddressln")));
                        item.setLat(eachItem.optString(columns.indexOf("lat")));
                        item.setLon(eachItem.optString(columns.indexOf("lon")));
                        item.setPaidStatus(eachItem.optString(columns.indexOf("paidStatus")));
                        item.setCompRating(eachItem.optString(columns.indexOf("compRating")));
                        item.setVerified(eachItem.optString(columns.indexOf("verified")));
                        item.setRateThis(eachItem.optString(columns.indexOf("rateThis")));
                        item.setPdg(eachItem.optString(columns.indexOf("pdg")));
                        item.setRelatedCategory(eachItem.optString(columns.indexOf("mappointer")));
                        if (eachItem.opt(columns.indexOf("opstring")) != null && eachItem.opt(columns.indexOf("opstring")) instanceof JSONObject && eachItem.optJSONObject(columns.indexOf("opstring")) != null) {
                            item.setOpString(eachItem.optJSONObject(columns.indexOf("opstring")).toString());
                        }
                        item.setArea(eachItem.optString(columns.indexOf("area")));
                        item.setOpenNow(eachItem.optInt(columns.indexOf("opennow")));
                        item.setType(eachItem.optString(columns.indexOf("type")));
                        item.setVNumber(eachItem.optString(columns.indexOf("VNumber")));
                        item.setTotalReviews(eachItem.optString(columns.indexOf("totalReviews")));
                        item.setVideo(eachItem.optString(columns.indexOf("video")));
                        item.setCity(eachItem.optString(columns.indexOf("city")));
                        item.setThumbnail(eachItem.optString(columns.indexOf("thumbnail")));
                        item.setCanCall(eachItem.optString(columns.indexOf("cancall")));
                        item.setLineFive(eachItem.optString(columns.indexOf("linefive")));
                        item.setLineFiveColor(eachItem.optString(columns.indexOf("linefivecolor")));
                        item.setNewAdd(eachItem.optString(columns.indexOf("newadd")));
                        item.setPhotoCount(eachItem.optString(columns.indexOf("photocnt")));
                        item.setNewAddColor(eachItem.optString(columns.indexOf("newaddcolor")));
                        item.setPSeparator(eachItem.optString(columns.indexOf("p_separator")));
                        item.setRfqLink(eachItem.optString(columns.indexOf("rfqlink")));
                        item.setCompName(eachItem.optString(columns.indexOf("compName")));
                        item.setPid(eachItem.optString(columns.indexOf("pid")));
                        item.setCompName2(eachItem.optString(columns.indexOf("compName")));
                        item.setAskMobile(eachItem.optString(columns.indexOf("ask_mobile")));
                        item.setPDesc(eachItem.optString(columns.indexOf("pdesc")));
                        item.setPDescText(eachItem.optString(columns.indexOf("pdesc_text")));
                        item.setSpecs(eachItem.optString(columns.indexOf("specs")));
                        item.setSmsEmailLink(eachItem.optString(columns.indexOf("smsemaillink")));
                        item.setCallALocation(eachItem.optString(columns.indexOf("callalocation")));
                        item.setDs(eachItem.optString(columns.indexOf("ds")));
                        // Snippet rows are marked neither ad nor sponsored, the same as main rows.
                        item.setIsAd("0");
                        item.setIsSponsored("0");
                        item.setReferrer(referrer);

                    } else {
                        // rows without a docid are still added as empty items
                        temp.add(item);
                        continue;
                    }
                    try {
                        item.setBdParams(eachItem.optString(columns.indexOf("bd_params")));
                    } catch (Exception e) {
                    }

                    try {
                        item.setFlow(eachItem.optString(columns.indexOf("flow")));
                    } catch (Exception e) {
                    }

                    // search_id and spincode come from the top level of the reply and are copied
                    // onto every row.
                    try {
                        item.setSearchId(responseObject.optString("search_id", ""));
                    } catch (Exception e) {
                    }
                    try {
                        item.setSpinCode(responseObject.optString("spincode", ""));
                    } catch (Exception e) {
                    }
                    try {
                        if (eachItem.optJSONObject(columns.indexOf("jdpay")) != null) {
                            JSONObject jdObj = eachItem.optJSONObject(columns.indexOf("jdpay"));
                            ImageBanner data = VectorApp.getInstance().formParams.fromJson(jdObj.toString(), ImageBanner.class);
                            item.setJdPay(data);
                        }
                    } catch (Exception e) {
                    }

                    item.setDisBold(eachItem.optString(columns.indexOf("disbold")));
                    item.setVerticalName(eachItem.optString(columns.indexOf("vertical_name")));
                    item.setPeOffer(eachItem.optString(columns.indexOf("pe_offer")));
                    try {
                        if (responseObject != null && responseObject.optJSONObject("pharmacy_data") != null) {
                            ActionButton pharmacyData = gson.fromJson(responseObject.optJSONObject("pharmacy_data").toString(), ActionButton.class);
                            item.setPharmacyData(pharmacyData);
                        }

                    } catch (Exception e) {
                    }

                    // Action buttons come from vertical under the row's vertical id, key
                    // actionurl: button_text becomes the key, button_url the value and val the
                    // option list.
                    if (eachItem.opt(columns.indexOf("vertical")) != null && eachItem.opt(columns.indexOf("vertical")) instanceof JSONObject && eachItem.optJSONObject(columns.indexOf("vertical")) != null && eachItem.optJSONObject(columns.indexOf("vertical")).optJSONObject(item.getVerticalId()) != null) {
                        JSONArray jsonArray = eachItem.optJSONObject(columns.indexOf("vertical")).optJSONObject(item.getVerticalId()).optJSONArray("actionurl");
                        ArrayList<SearchParam> param = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject oj = jsonArray.optJSONObject(j);
                            SearchParam param1 = new SearchParam();
                            param1.setKey(oj.optString("button_text", ""));
                            param1.setValue(oj.optString("button_url", ""));
                            if (oj.optJSONArray("val") != null && oj.optJSONArray("val").length() > 0) {
                                ArrayList<String> options = new ArrayList<>();
                                for (int k = 0; k < oj.optJSONArray("val").length(); k++) {
                                    options.add(oj.optJSONArray("val").optString(k));
                                }
                                param1.setOptions(options);
                            }
                            param.add(param1);
                        }
                        item.setActionUrls(param);
                    }
                    if (eachItem.optJSONArray(columns.indexOf("viewchange")) != null) {
                        ArrayList<Integer> intList = new ArrayList<>();

                        for (int v = 0; v < eachItem.optJSONArray(columns.indexOf("viewchange")).length(); v++) {
                            intList.add(eachItem.optJSONArray(columns.indexOf("viewchange")).optInt(v));
                        }
                        item.setViewChange(intList);
                    }
                    if (eachItem.optJSONArray(columns.indexOf("dimages")) != null) {
                        ArrayList<String> dimages = new ArrayList<>();
                        for (int digit = 0; digit < eachItem.optJSONArray(columns.indexOf("dimages")).length(); digit++) {
                            dimages.add(eachItem.optJSONArray(columns.indexOf("dimages")).optString(digit));
                        }
                        item.setDImages(dimages);
                    }
                    if (eachItem.optJSONArray(columns.indexOf("vertical_data")) != null) {
                        try {
                            Gson gson = new Gson();
                            JSONArray jsonArray = eachItem.optJSONArray(columns.indexOf("vertical_data"));
                            if (jsonArray != null && !jsonArray.toString().isEmpty() && jsonArray.length() > 0) {
                                ArrayList<VerticalDataBean> dataBeans = new ArrayList<>();
                                for (int l = 0; l < jsonArray.length(); l++) {
                                    VerticalDataBean dataBean = gson.fromJson(jsonArray.optJSONObject(l).toString(), VerticalDataBean.class);
                                    if (dataBean != null) {
                                        dataBeans.add(dataBean);
                                    }
                                }
                                item.setVerticalData(dataBeans);
                                item.setVerticalDataJson(jsonArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    item.setTotJdReviews(eachItem.optString(columns.indexOf("totJdReviews")));
                    // Catalogue data: dn and thumbnails become string lists, each res entry
                    // becomes an image item, and tot defaults to 0.
                    if (eachItem.opt(columns.indexOf("catalogue")) != null && eachItem.opt(columns.indexOf("catalogue")) instanceof JSONObject && eachItem.optJSONObject(columns.indexOf("catalogue")) != null) {
                        JSONObject catObj = eachItem.optJSONObject(columns.indexOf("catalogue"));
                        CatalogueInfo catalogueInfo = new CatalogueInfo();
                        if (catObj.has("dn") && catObj.get("dn") instanceof JSONArray && catObj.optJSONArray("dn") != null && catObj.optJSONArray("dn").length() > 0) {
                            ArrayList<String> dns = new ArrayList<>();
                            for (int l = 0; l < catObj.optJSONArray("dn").length(); l++) {
                                dns.add(catObj.optJSONArray("dn").optString(l));
                            }
                            catalogueInfo.setDn(dns);
                        }

                        if (catObj.has("thumbnails") && catObj.get("thumbnails") instanceof JSONArray && catObj.optJSONArray("thumbnails") != null && catObj.optJSONArray("thumbnails").length() > 0) {
                            ArrayList<String> dns = new ArrayList<>();
                            for (int l = 0; l < catObj.optJSONArray("thumbnails").length(); l++) {
                                dns.add(catObj.optJSONArray("thumbnails").optString(l));
                            }
                            catalogueInfo.setThumbnails(dns);
                        }

                        if (catObj.has("res") && catObj.get("res") instanceof JSONArray && catObj.optJSONArray("res") != null && catObj.optJSONArray("res").length() > 0) {
                            ArrayList<CatalogueItem> resModels = new ArrayList<>();
                            for (int l = 0; l < catObj.optJSONArray("res").length(); l++) {
                                CatalogueItem catalogueItem = new CatalogueItem();
                                catalogueItem.setImage(catObj.optJSONArray("res").optString(l));
                                resModels.add(catalogueItem);
                            }
                            catalogueInfo.setItems(resModels);
                        }
                        catalogueInfo.setTotal(catObj.optInt("tot", 0));

                        item.setCatalogue(catalogueInfo);

                    }
                    // attr_data fills a SearchPageModel from node1, node2 and their font values;
                    // node1color supplies a colour and an img flag that falls back to 0.
                    if (eachItem.opt(columns.indexOf("attr_data")) != null && eachItem.opt(columns.indexOf("attr_data")) instanceof JSONObject && eachItem.optJSONObject(columns.indexOf("attr_data")) != null) {

                        JSONObject attrJson = eachItem.optJSONObject(columns.indexOf("attr_data"));
                        SearchPageModel model = new SearchPageModel();
                        model.setCategoryId(attrJson.optString("node1", ""));
                        model.setLabel(attrJson.optString("node2", ""));
                        model.setCategoryName(attrJson.optString("node1font", ""));
                        model.setHint(attrJson.optString("node2font", ""));

                        if (attrJson.optJSONObject("node1color") != null) {
                            PageMeta meta = new PageMeta();
                            meta.setValue(attrJson.optJSONObject("node1color").optString("colour", ""));
                            meta.notifyUpdate(attrJson.optJSONObject("node1color").optString("img", "0"));

                            model.setPageMeta(meta);
                        }

                        try {
                            // get subtitle, iconUrl, headerText and footer
                            JSONArray node3Array = attrJson.optJSONArray("node3");
                            if (node3Array != null && node3Array.length() > 0) {
                                for (int l = 0; l < node3Array.length(); l++) {
                                    // Only the first four node3 entries are used; any further
                                    // entries are ignored.
                                    if (l == 0) {
                                        model.setSubtitle(node3Array.optString(l));
                                    } else if (l == 1) {
                                        model.setIconUrl(node3Array.optString(l));
                                    } else if (l == 2) {
                                        model.setHeaderText(node3Array.optString(l));
                                    } else if (l == 3) {
                                        model.setFooter(node3Array.optString(l));
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        item.setAttrData(model);

                    }

                    try {
                        if (eachItem.optJSONArray(columns.indexOf("vid_node")) != null && eachItem.optJSONArray(columns.indexOf("vid_node")).length() > 0) {
                            JSONObject obj = eachItem.optJSONArray(columns.indexOf("vid_node")).optJSONObject(0);
                            if (obj != null) {
                                VideoItem videoItem = gson.fromJson(obj.toString(), VideoItem.class);
                                item.setVideoItem(videoItem);
                            }
                        }
                    } catch (Exception e) {
                    }
                    item.setFavFlag(eachItem.optInt(columns.indexOf("favflag")));
                    item.setPriceRange(eachItem.optString(columns.indexOf("pricerange")));
                    item.setDiscountOffer(eachItem.optString(columns.indexOf("discount_Offer")));
                    item.setJadooPic(eachItem.optString(columns.indexOf("Jadoopic")));
                    if (eachItem.opt(columns.indexOf("an")) != null && eachItem.opt(columns.indexOf("an")) instanceof JSONObject && eachItem.optJSONObject(columns.indexOf("an")) != null) {
                        ActionInfo info = new ActionInfo();
                        JSONObject jsonObject = eachItem.optJSONObject(columns.indexOf("an"));
                        info.setTitle(jsonObject.optString("t", ""));
                        info.setMessage(jsonObject.optString("m", ""));
                        info.setLabel(jsonObject.optString("l", ""));
                        item.setActionInfo(info);
                    }
                    item.setShareUrl(eachItem.optString(columns.indexOf("sharedt_url")));


                    temp.add(item);
                }

                // The whole snippet becomes a single row in resultItems, so one data row without a
                // docid adds one grouped row, not one row per product.
                ResultPageData itm = new ResultPageData();
                itm.setSubItems(temp);
                resultItems.add(itm);
                groupedItems.put(key, temp);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Turns one results page into rows. Only a reply with a non-empty results.data array is
     * parsed; anything else shows the empty layout on the first page or hides the footer on later
     * pages. Rows with a docid become listing items, rows without one go to parseAdwordSnippet. A
     * best-deal placeholder may be inserted, then the adapter is built or refreshed and the paging
     * flags are set from the page size. Any exception ends handling of the page silently.
     */
    private void handleResultsResponse(JSONObject responseObject) {
        try {
            if (responseObject != null && responseObject.has("results") && responseObject.get("results") instanceof JSONObject && responseObject.optJSONObject("results") != null && responseObject.optJSONObject("results").optJSONArray("data") != null && responseObject.optJSONObject("results").optJSONArray("data").length() > 0) {
                String nationCatId = responseObject.optString("national_catid");
                try {
                    // Overwritten on every page; a page without bd_params sets it to null.
                    bdParams = responseObject.optJSONObject("bd_params");
                } catch (Exception e) {
                }
                // View settings from viewchange are read only for the first page after a reset;
                // later pages keep them.
                if (!firstPageDone) {
                    String test = responseObject.optString("view_flag");
                    if (responseObject.optJSONArray("viewchange") != null) {
                        viewChange = new ArrayList<>();
                        for (int i = 0; i < responseObject.optJSONArray("viewchange").length(); i++) {
                            viewChange.add(responseObject.optJSONArray("viewchange").optInt(i));
                        }
                    }
                }
                nationalCatId = nationCatId;
                visibleIndices.clear();
                // columns names each position in a data row, and every field below is found
                // through its column index, so fields are matched by name whatever their order.
                JSONArray temp = responseObject.optJSONObject("results").optJSONArray("columns");
                JSONArray data = responseObject.optJSONObject("results").optJSONArray("data");

                ArrayList<String> columns = new ArrayList<>();
                for (int i = 0; i < temp.length(); i++) {
                    columns.add(temp.optString(i));
                }

                ArrayList<Integer> adword_pos = new ArrayList<>();

                // adword_pos keys whose values are strings are parsed as integers and sorted; a
                // non-numeric key throws, leaving the list as far as it got.
                try {
                    JSONObject adwordPos = responseObject.optJSONObject("adword_pos");
                    Iterator<String> iter = adwordPos.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        if (adwordPos.get(key) instanceof String) {
                            adword_pos.add(Integer.parseInt(key));
                        }
                    }
                    Collections.sort(adword_pos);
                } catch (Exception e) {
                }

                // Collects the docids seen so far as a comma-separated list that is passed to
                // parseAdwordSnippet.
                String docId = "";

                for (int i = 0; i < data.length(); i++) {
                    JSONArray temp1 = data.optJSONArray(i);
                    // The docid column decides the row kind: a non-blank docid makes a listing, a
                    // blank one means an ad snippet reference read through action_node.
                    if (temp1.optString(columns.indexOf("docid"), "").trim().length() > 0) {
                        ResultPageData item = new ResultPageData();

                        if (i == data.length() - 1) {
                            docId = docId + temp1.optString(columns.indexOf("docid"));
                        } else {
                            docId = docId + temp1.optString(columns.indexOf("docid")) + ",";
                        }
                        item.setOrigImage(temp1.optString(columns.indexOf("orig_image"), ""));
                        // title holds the docid, which keys itemsById and impressionItems.
                        item.setTitle(temp1.optString(columns.indexOf("docid")));
                        item.setNcatId(temp1.optString(columns.indexOf("ncatid")));
                        item.setName(temp1.optString(columns.indexOf("name")));
                        item.setNameLn(temp1.optString(columns.indexOf("nameln")));
                        item.setSearchPrefix(temp1.optString(columns.indexOf("distance")));
                        item.setPhone(temp1.optString(columns.indexOf("NewAddress")));
                        item.setAddress(temp1.optString(columns.indexOf("NewAddress")));
                        item.setNewAddressLn(temp1.optString(columns.indexOf("NewAddressln")));
                        item.setLat(temp1.optString(columns.indexOf("lat")));
                        item.setLon(temp1.optString(columns.indexOf("lon")));
                        item.setPaidStatus(temp1.optString(columns.indexOf("paidStatus")));
                        item.setCompRating(temp1.optString(columns.indexOf("compRating")));
                        item.setVerified(temp1.optString(columns.indexOf("verified")));
                        item.setRateThis(temp1.optString(columns.indexOf("rateThis")));
                        item.setPdg(temp1.optString(columns.indexOf("pdg")));
                        item.setRelatedCategory(temp1.optString(columns.indexOf("mappointer")));
                        if (temp1.opt(columns.indexOf("opstring")) != null && temp1.opt(columns.indexOf("opstring")) instanceof JSONObject && temp1.optJSONObject(columns.indexOf("opstring")) != null) {
                            item.setOpString(temp1.optJSONObject(columns.indexOf("opstring")).toString());
                        }
                        item.setArea(temp1.optString(columns.indexOf("area")));
                        item.setOpenNow(temp1.optInt(columns.indexOf("opennow")));
                        item.setType(temp1.optString(columns.indexOf("type")));
                        item.setVNumber(temp1.optString(columns.indexOf("VNumber")));
                        item.setTotalReviews(temp1.optString(columns.indexOf("totalReviews")));
                        item.setVideo(temp1.optString(columns.indexOf("video")));
                        item.setCity(temp1.optString(columns.indexOf("city")));
                        item.setThumbnail(temp1.optString(columns.indexOf("thumbnail")));
                        item.setCanCall(temp1.optString(columns.indexOf("cancall")));
                        item.setLineFive(temp1.optString(columns.indexOf("linefive")));
                        item.setLineFiveColor(temp1.optString(columns.indexOf("linefivecolor")));
                        item.setNewAdd(temp1.optString(columns.indexOf("newadd")));
                        item.setPhotoCount(temp1.optString(columns.indexOf("photocnt")));
                        item.setNewAddColor(temp1.optString(columns.indexOf("newaddcolor")));
                        item.setPSeparator(temp1.optString(columns.indexOf("p_separator")));
                        item.setRfqLink(temp1.optString(columns.indexOf("rfqlink")));
                        item.setCompName(temp1.optString(columns.indexOf("compName")));
                        item.setPid(temp1.optString(columns.indexOf("pid")));
                        item.setCompName2(temp1.optString(columns.indexOf("compName")));
                        item.setAskMobile(temp1.optString(columns.indexOf("ask_mobile")));
                        item.setPDesc(temp1.optString(columns.indexOf("pdesc")));
                        item.setPDescText(temp1.optString(columns.indexOf("pdesc_text")));
                        item.setSpecs(temp1.optString(columns.indexOf("specs")));
                        item.setSmsEmailLink(temp1.optString(columns.indexOf("smsemaillink")));
                        item.setCallALocation(temp1.optString(columns.indexOf("callalocation")));
                        item.setDs(temp1.optString(columns.indexOf("ds")));
                        item.setIsAd("0");
                        item.setIsSponsored("0");
                        item.setReferrer(referrer);
                        try {
                            item.setBdParams(temp1.optString(columns.indexOf("bd_params")));
                        } catch (Exception e) {
                        }
                        try {
                            item.setFlow(temp1.optString(columns.indexOf("flow")));
                        } catch (Exception e) {
                        }

                        try {
                            item.setSearchId(responseObject.optString("search_id", ""));
                        } catch (Exception e) {
                        }
                        try {
                            item.setSpinCode(responseObject.optString("spincode", ""));
                        } catch (Exception e) {
                        }
                        try {
                            if (temp1.optJSONArray(columns.indexOf("vid_node")) != null && temp1.optJSONArray(columns.indexOf("vid_node")).length() > 0) {
                                JSONObject obj = temp1.optJSONArray(columns.indexOf("vid_node")).optJSONObject(0);
                                if (obj != null) {
                                    VideoItem videoItem = gson.fromJson(obj.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (temp1.optJSONObject(columns.indexOf("jdpay")) != null) {
                                JSONObject jdObj = temp1.optJSONObject(columns.indexOf("jdpay"));
                                ImageBanner data1 = VectorApp.getInstance().formParams.fromJson(jdObj.toString(), ImageBanner.class);
                                item.setJdPay(data1);
                            }
                        } catch (Exception e) {
                        }

                        item.setDisBold(temp1.optString(columns.indexOf("disbold")));
                        item.setVerticalName(temp1.optString(columns.indexOf("vertical_name")));
                        item.setPeOffer(temp1.optString(columns.indexOf("pe_offer")));
                        try {
                            if (responseObject != null && responseObject.optJSONObject("pharmacy_data") != null) {
                                Gson gson = new Gson();
                                ActionButton pharmacyData = gson.fromJson(responseObject.optJSONObject("pharmacy_data").toString(), ActionButton.class);
                                item.setPharmacyData(pharmacyData);
                            }

                        } catch (Exception e) {
                        }
                        if (temp1.opt(columns.indexOf("vertical")) != null && temp1.opt(columns.indexOf("vertical")) instanceof JSONObject && temp1.optJSONObject(columns.indexOf("vertical")) != null && temp1.optJSONObject(columns.indexOf("vertical")).optJSONObject(item.getVerticalId()) != null) {
                            JSONArray jsonArray = temp1.optJSONObject(columns.indexOf("vertical")).optJSONObject(item.getVerticalId()).optJSONArray("actionurl");
                            ArrayList<SearchParam> param = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject oj = jsonArray.optJSONObject(j);
                                SearchParam param1 = new SearchParam();
                                param1.setKey(oj.optString("button_text", ""));
                                param1.setValue(oj.optString("button_url", ""));
                                // Unlike parseAdwordSnippet, main rows also get a label from li,
                                // falling back to button_text.
                                param1.setLabel(oj.optString("li", oj.optString("button_text", "")));
                                if (oj.optJSONArray("val") != null && oj.optJSONArray("val").length() > 0) {
                                    ArrayList<String> options = new ArrayList<>();
                                    for (int k = 0; k < oj.optJSONArray("val").length(); k++) {
                                        options.add(oj.optJSONArray("val").optString(k));
                                    }
                                    param1.setOptions(options);
                                }
                                param.add(param1);
                            }
                            item.setActionUrls(param);
                        }

                        if (temp1.optJSONArray(columns.indexOf("viewchange")) != null) {
                            ArrayList<Integer> intList = new ArrayList<>();

                            for (int v = 0; v < temp1.optJSONArray(columns.indexOf("viewchange")).length(); v++) {
                                intList.add(temp1.optJSONArray(columns.indexOf("viewchange")).optInt(v));
                            }
                            item.setViewChange(intList);

                        }

                        if (temp1.optJSONArray(columns.indexOf("dimages")) != null) {
                            ArrayList<String> dimages = new ArrayList<>();
                            for (int digit = 0; digit < temp1.optJSONArray(columns.indexOf("dimages")).length(); digit++) {
                                dimages.add(temp1.optJSONArray(columns.indexOf("dimages")).optString(digit));
                            }
                            item.setDImages(dimages);
                        }

                        if (temp1.optJSONArray(columns.indexOf("vertical_data")) != null) {
                            try {
                                Gson gson = new Gson();
                                JSONArray jsonArray = temp1.optJSONArray(columns.indexOf("vertical_data"));
                                if (jsonArray != null && !jsonArray.toString().isEmpty() && jsonArray.length() > 0) {
                                    ArrayList<VerticalDataBean> dataBeans = new ArrayList<>();
                                    for (int l = 0; l < jsonArray.length(); l++) {
                                        VerticalDataBean dataBean = gson.fromJson(jsonArray.optJSONObject(l).toString(), VerticalDataBean.class);
                                        // Each vertical data bean's li falls back to its button
                                        // text when li is absent.
                                        dataBean.setLi(jsonArray.optJSONObject(l).optString("li", dataBean.getButton_text()));
                                        if (dataBean != null) {
                                            dataBeans.add(dataBean);
                                        }
                                    }
                                    item.setVerticalData(dataBeans);
                                    item.setVerticalDataJson(jsonArray);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        item.setTotJdReviews(temp1.optString(columns.indexOf("totJdReviews")));
                        if (temp1.opt(columns.indexOf("catalogue")) != null && temp1.opt(columns.indexOf("catalogue")) instanceof JSONObject && temp1.optJSONObject(columns.indexOf("catalogue")) != null) {
                            JSONObject catObj = temp1.optJSONObject(columns.indexOf("catalogue"));
                            CatalogueInfo catalogueInfo = new CatalogueInfo();
                            if (catObj.has("dn") && catObj.get("dn") instanceof JSONArray && catObj.optJSONArray("dn") != null && catObj.optJSONArray("dn").length() > 0) {
                                ArrayList<String> dns = new ArrayList<>();
                                for (int l = 0; l < catObj.optJSONArray("dn").length(); l++) {
                                    dns.add(catObj.optJSONArray("dn").optString(l));
                                }
                                catalogueInfo.setDn(dns);
                            }

                            if (catObj.has("thumbnails") && catObj.get("thumbnails") instanceof JSONArray && catObj.optJSONArray("thumbnails") != null && catObj.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> dns = new ArrayList<>();
                                for (int l = 0; l < catObj.optJSONArray("thumbnails").length(); l++) {
                                    dns.add(catObj.optJSONArray("thumbnails").optString(l));
                                }
                                catalogueInfo.setThumbnails(dns);
                            }

                            if (catObj.has("res") && catObj.get("res") instanceof JSONArray && catObj.optJSONArray("res") != null && catObj.optJSONArray("res").length() > 0) {
                                ArrayList<CatalogueItem> resModels = new ArrayList<>();
                                for (int l = 0; l < catObj.optJSONArray("res").length(); l++) {
                                    CatalogueItem catalogueItem = new CatalogueItem();
                                    catalogueItem.setImage(catObj.optJSONArray("res").optString(l));
                                    resModels.add(catalogueItem);
                                }
                                catalogueInfo.setItems(resModels);
                            }
                            catalogueInfo.setTotal(catObj.optInt("tot", 0));

                            item.setCatalogue(catalogueInfo);

                        }
                        if (temp1.opt(columns.indexOf("attr_data")) != null && temp1.opt(columns.indexOf("attr_data")) instanceof JSONObject && temp1.optJSONObject(columns.indexOf("attr_data")) != null) {

                            JSONObject attrJson = temp1.optJSONObject(columns.indexOf("attr_data"));
                            SearchPageModel model = new SearchPageModel();
                            model.setCategoryId(attrJson.optString("node1", ""));
                            model.setLabel(attrJson.optString("node2", ""));
                            model.setCategoryName(attrJson.optString("node1font", ""));
                            model.setHint(attrJson.optString("node2font", ""));

                            if (attrJson.optJSONObject("node1color") != null) {
                                PageMeta meta = new PageMeta();
                                meta.setValue(attrJson.optJSONObject("node1color").optString("colour", ""));
                                meta.notifyUpdate(attrJson.optJSONObject("node1color").optString("img", "0"));

                                model.setPageMeta(meta);
                            }
                            try {
                                // get subtitle, iconUrl, headerText and footer
                                JSONArray node3Array = attrJson.optJSONArray("node3");
                                if (node3Array != null && node3Array.length() > 0) {
                                    for (int l = 0; l < node3Array.length(); l++) {
                                        if (l == 0) {
                                            model.setSubtitle(node3Array.optString(l));
                                        } else if (l == 1) {
                                            model.setIconUrl(node3Array.optString(l));
                                        } else if (l == 2) {
                                            model.setHeaderText(node3Array.optString(l));
                                        } else if (l == 3) {
                                            model.setFooter(node3Array.optString(l));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }


                            item.setAttrData(model);

                        }
                        try {
                            if (temp1.optJSONArray(columns.indexOf("vid_node")) != null && temp1.optJSONArray(columns.indexOf("vid_node")).length() > 0) {
                                JSONObject obj = temp1.optJSONArray(columns.indexOf("vid_node")).optJSONObject(0);
                                if (obj != null) {
                                    VideoItem videoItem = gson.fromJson(obj.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception e) {
                        }
                        item.setFavFlag(temp1.optInt(columns.indexOf("favflag")));
                        item.setPriceRange(temp1.optString(columns.indexOf("pricerange")));
                        item.setDiscountOffer(temp1.optString(columns.indexOf("discount_Offer")));
                        item.setJadooPic(temp1.optString(columns.indexOf("Jadoopic")));
                        if (temp1.opt(columns.indexOf("an")) != null && temp1.opt(columns.indexOf("an")) instanceof JSONObject && temp1.optJSONObject(columns.indexOf("an")) != null) {
                            ActionInfo info = new ActionInfo();
                            JSONObject jsonObject = temp1.optJSONObject(columns.indexOf("an"));
                            info.setTitle(jsonObject.optString("t", ""));
                            info.setMessage(jsonObject.optString("m", ""));
                            info.setLabel(jsonObject.optString("l", ""));
                            try {
                                // Main rows also copy VNumber into the action info value; snippet
                                // rows do not.
                                info.setValue(temp1.optString(columns.indexOf("VNumber")));
                            } catch (Exception ex) {
                            }
                            item.setActionInfo(info);
                        }
                        item.setShareUrl(temp1.optString(columns.indexOf("sharedt_url")));
                        // A later row with the same docid replaces the earlier entry in itemsById,
                        // but both rows stay in resultItems.
                        itemsById.put(item.getTitle(), item);

                        resultItems.add(item);
                    } else {
                        parseAdwordSnippet(responseObject, columns, docId, temp1.optString(columns.indexOf("action_node")));
                        continue;
                    }
                }
                // Best-deal data is read only when the screen is not in the hheader 1 header mode.
                if (!getArguments().getString("hheader", "").equalsIgnoreCase("1")) {
                    try {
                        // Two reply layouts are accepted: a bd_data object, or the same fields at
                        // top level with bd_text_orig as the form heading.
                        if (responseObject.optJSONObject("bd_data") != null) {
                            String dealPos = responseObject.optJSONObject("bd_data").optString("deal_pos");
                            if (dealPos != null && !dealPos.isEmpty() && !listLoaded) {
                                ResultPageData dealItem = new ResultPageData();
                                // deal_pos is one-based: a value of 3 inserts an empty placeholder
                                // at index 2 and stores bestDealPos 2, while 0 or less inserts
                                // nothing. It happens only while listLoaded is false, so at most
                                // once per load. A non-numeric value or an index past the list end
                                // throws, and in this branch that also skips the remaining bd_data
                                // fields.
                                bestDealPos = Integer.parseInt(dealPos);
                                if (bestDealPos - 1 >= 0) {
                                    bestDealPos -= 1;
                                    dealItem.setDealPosition(Integer.parseInt(dealPos) - 1);
                                    resultItems.add(Integer.parseInt(dealPos) - 1, dealItem);
                                }
                            }
                            formHeading = responseObject.optJSONObject("bd_data").optString("form_heading", "");
                            bdText = responseObject.optJSONObject("bd_data").optString("bd_text", "");
                            // bestDeal is only overwritten by a non-empty value, so a page without
                            // it keeps the earlier text.
                            if (HomepageUtils.isNonEmpty(responseObject.optJSONObject("bd_data").optString("bestDeal", ""))) {
                                bestDeal = responseObject.optJSONObject("bd_data").optString("bestDeal", "");
                            }
                            formButton = responseObject.optJSONObject("bd_data").optString("form_btn", "");
                            bdTextData = responseObject.optJSONObject("bd_data").optString("bdtextdata", "");
                            // smsEmailLink is set only from bd_data; the top-level layout leaves
                            // the previous value in place.
                            smsEmailLink = responseObject.optJSONObject("bd_data").optString("smsemaillink", "");

                        } else {
                            String dealPos = responseObject.optString("deal_pos");
                            try {
                                if (dealPos != null && !dealPos.isEmpty() && !listLoaded) {
                                    ResultPageData dealItem = new ResultPageData();
                                    bestDealPos = Integer.parseInt(dealPos);
                                    if (bestDealPos - 1 >= 0) {
                                        bestDealPos -= 1;
                                        dealItem.setDealPosition(Integer.parseInt(dealPos) - 1);
                                        resultItems.add(Integer.parseInt(dealPos) - 1, dealItem);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            formHeading = responseObject.optString("bd_text_orig", "");
                            bdText = responseObject.optString("bd_text", "");
                            if (HomepageUtils.isNonEmpty(responseObject.optString("bestDeal", ""))) {
                                bestDeal = responseObject.optString("bestDeal", "");
                            }
                            formButton = responseObject.optString("form_btn", "");
                            String data1 = responseObject.optString("bdtextdata", "");
                        }
                    } catch (Exception e) {
                    }
                }

                listLoaded = true;
                if (!firstPageDone) {
                    // Scrolling to the top only for the first page keeps the reader's place when
                    // later pages are appended.
                    resultList.scrollToPosition(0);
                }
                emptyLayout.setVisibility(View.GONE);
                // A new adapter is built only when none is attached, which after resetResults2
                // means the first page. It receives the shared resultItems and groupedItems plus
                // the best-deal texts read above, so those texts reach the adapter only when it is
                // created.
                if (resultList.getAdapter() == null) {
                    resultAdapter = new B2bResultAdapter(getActivity(), resultItems, groupedItems, this, formHeading, bdText, bdText, bestDeal, formButton, smsEmailLink, city, area);
                    // sortIndex carries a layout chosen earlier in scrollToPosition2 over to the
                    // rebuilt adapter.
                    if (sortIndex != -1) {
                        resultAdapter.setSpacing(sortIndex);
                    }
                    resultAdapter.enableFooter(true);
                    resultList.setAdapter(resultAdapter);
                } else {
                    resultAdapter.enableFooter(true);
                    resultAdapter.notifyDataSetChanged();

                }
                try {
                    if (resultAdapter != null) {
                        resultAdapter.setDataCity(selectedValue);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                resultList.setVisibility(View.VISIBLE);

                // A page of 10 or more rows clears loadingPage and canPaginate, which onScroll
                // needs before fetching the next page. A shorter page is treated as the last: the
                // flags stay true and the footer is removed. Example: 10 rows on page 1 allow page
                // 2; 7 rows on page 2 end paging.
                if (data.length() >= 10) {
                    loadingPage = false;
                    canPaginate = false;
                    firstPageDone = true;
                } else {
                    firstPageDone = true;
                    if (resultAdapter != null) {
                        resultAdapter.enableFooter(false);
                        resultAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                // An empty or unusable first page shows the empty layout; an empty later page only
                // hides the footer, ending paging.
                if (!firstPageDone) {
                    resultList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    firstPageDone = true;
                } else {
                    if (resultAdapter != null) {
                        resultAdapter.enableFooter(false);
                        resultAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception c) {

        }
    }

    /**
     * Attached once in onCreateView. When scrolling stops, the collected impressions are sent;
     * during scrolling it checks for the next page and collects rows that are mostly on screen.
     */
    private void addScrollListener() {
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker.getInstance().setSpincode(spinCode);
                        // Sends impressionItems with the current search context each time the list
                        // comes to rest.
                        LeadsTracker.getInstance().sendResultContractsImpressions(impressionItems, nationalCatId, searchTerm, city, area, "impression", "b2brsltpge");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Paging check, run before impression collection on every scroll event.
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

                try {
                    // Adapter positions are used directly as indices into resultItems. A row
                    // counts once more than 40 percent of it is visible and its display type is 4
                    // or 0; it is stamped with its position and stored by docid. An index outside
                    // resultItems throws, and the outer catch ends this pass.
                    for (int i = firstVisibleItem; i <= lastVisibleItemPosition; i++) {
                        if (i < 0)
                            continue;

                        View viewItem = layoutManager.findViewByPosition(i);
                        if (viewItem != null && (computeVisiblePercent(viewItem) > 40) && ((("4".equals(resultItems.get(i).getDisplayType())) || ("0".equals(resultItems.get(i).getDisplayType()))))) {
                            resultItems.get(i).setAdPosition(i);
                            impressionItems.put(resultItems.get(i).getTitle(), resultItems.get(i));
                        }
                    }
                    // The first scroll after a reset sends a batch immediately rather than waiting
                    // for the list to stop.
                    if (!impressionSent) {
                        impressionSent = true;

                        try {
                            LeadsTracker.getInstance().setSpincode(spinCode);
                            LeadsTracker.getInstance().sendResultContractsImpressions(impressionItems, nationalCatId, searchTerm, city, area, "impression", "b2brsltpge");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                }
            }

        });

    }

    /**
     * Records that a non-null first-page reply arrived; the flag never returns to false.
     */
    private void markResponseReceived(JSONObject object) {
        if (object != null) {
            if (!responseReceived) {
                responseReceived = true;
            }
        }
    }

    /**
     * Handles a tap on a sub-filter inside a chip, ignored until the first page has loaded. For
     * single-choice chips (ms 0) selectedPositions records the tapped index. For multi-choice
     * chips with more than one sub-filter the tapped one flips, and the chip stays selected while
     * any sub-filter is. Both paths go through toggleFilterSelection, which reloads; without a
     * network only a toast is shown.
     */
    @Override
    public void setItemState(int primaryPosition, int secondaryPosition, boolean isSelected) {
        ResultPageSecondaryFilterModel selected = primaryFilters.get(primaryPosition);
        ArrayList<ResultPageSecondarySubFilterModel> temp = new ArrayList<>();


        String testStr = "primaryFilterJson 2======" + firstPageDone + "primaryfiltermodel === " + selected.getLabel();
        if (!firstPageDone) {
            return;
        }

        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            if (primaryFilters.get(primaryPosition).getHint().equals("0")) {
                // Tapping the index already stored clears the entry; any other index replaces it.
                // Example: with 1 stored, a tap on 1 removes the entry and a tap on 2 stores 2.
                if (selectedPositions.containsKey(primaryFilters.get(primaryPosition).getDisplayText()) && selectedPositions.get(primaryFilters.get(primaryPosition).getDisplayText()) == secondaryPosition) {
                    selectedPositions.remove(primaryFilters.get(primaryPosition).getDisplayText());
                } else {
                    selectedPositions.put(primaryFilters.get(primaryPosition).getDisplayText(), secondaryPosition);
                }
            } else {
                if (primaryFilters.get(primaryPosition).getSubFilters().size() > 1) {
                    ResultPageSecondarySubFilterModel temp_model = primaryFilters.get(primaryPosition).getSubFilters().get(secondaryPosition);
                    temp_model.setSelected(!temp_model.isSelected());
                    primaryFilters.get(primaryPosition).getSubFilters().set(secondaryPosition, temp_model);
                }
            }
            if (primaryFilters.get(primaryPosition).getHint().equals("0")) {
                primaryFilters.get(primaryPosition).setSelected(isSelected);
                selected = primaryFilters.get(primaryPosition);
                if (isSelected) {
                    toggleFilterSelection(primaryPosition, secondaryPosition, isSelected);
                } else {
                    toggleFilterSelection(primaryPosition, secondaryPosition, isSelected);
                }
            } else {
                boolean sel = hasSelectedItem(primaryFilters.get(primaryPosition).getSubFilters());
                primaryFilters.get(primaryPosition).setSelected(sel);
                selected = primaryFilters.get(primaryPosition);

                if (sel) {
                    toggleFilterSelection(primaryPosition, secondaryPosition, isSelected);
                } else {
                    toggleFilterSelection(primaryPosition, secondaryPosition, isSelected);
                }
            }

        } else {
            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.check_internet));
        }

    }

    /**
     * Applies one sub-filter change to selectedFilters and always ends with updateFilterParams, so
     * every call reloads from page one. Single-choice chips named Distance or Popular also set
     * sortBy to that name when selected and clear it when deselected.
     */
    private void toggleFilterSelection(int parentPos, int subPos, boolean isSelected) {

        if (primaryFilters.get(parentPos).getHint().equals("0")) {
            if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Distance")) {
                if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Distance") && isSelected) {
                    sortBy = primaryFilters.get(parentPos).getDisplayText();
                } else if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Distance") && !isSelected) {
                    sortBy = "";
                }
            } else if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Popular")) {
                if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Popular") && isSelected) {
                    sortBy = primaryFilters.get(parentPos).getDisplayText();
                } else if (primaryFilters.get(parentPos).getDisplayText().equalsIgnoreCase("Popular") && !isSelected) {
                    sortBy = "";
                }
            }
        }

        int pos;
        // Single-choice: selecting replaces the chip's list with just the tapped sub-filter;
        // deselecting removes the chip's key and any other key whose first chosen value equals the
        // tapped value.
        if (String.valueOf(primaryFilters.get(parentPos).getHint()).equals("0")) {
            if (isSelected) {
                ArrayList<String> temp = new ArrayList<>();
                temp.add(primaryFilters.get(parentPos).getSubFilters().get(subPos).getValue());

                ArrayList<ResultPageSecondarySubFilterModel> temp2 = new ArrayList<>();
                temp2.add(primaryFilters.get(parentPos).getSubFilters().get(subPos));
                selectedFilters.put(primaryFilters.get(parentPos).getDisplayText(), temp2);

            } else {
                selectedFilters.remove(primaryFilters.get(parentPos).getDisplayText());
                try {
                    ArrayList<String> keyToBeRemoved = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                        if (entry.getValue().get(0).getValue().equals(primaryFilters.get(parentPos).getSubFilters().get(subPos).getValue())) {
                            keyToBeRemoved.add(entry.getKey());
                        }
                    }

                    for (int j = 0; j < keyToBeRemoved.size(); j++) {
                        selectedFilters.remove(keyToBeRemoved.get(j));
                    }
                } catch (Exception e) {
                }

            }

        } else if (String.valueOf(primaryFilters.get(parentPos).getHint()).equals("1")) {
            // Multi-choice: deselecting removes the matching value from the chip's list and then
            // drops any key whose first value equals it. The list can end up empty, e.g. Category
            // holding only x with x deselected keeps an empty list, which updateFilterParams
            // skips.
            if (selectedFilters.containsKey(primaryFilters.get(parentPos).getDisplayText())) {
                if (!isSelected) {

                    ArrayList<ResultPageSecondarySubFilterModel> selectedValues = selectedFilters.get(primaryFilters.get(parentPos).getDisplayText());

                    pos = -1;
                    boolean match = false;
                    for (int i = 0; i < selectedValues.size(); i++) {

                        if (primaryFilters.get(parentPos).getSubFilters().get(subPos).getValue().equals(selectedValues.get(i).getValue())) {
                            match = true;
                            pos = i;
                            break;
                        }

                    }
                    if (match && pos >= 0) {
                        selectedValues.remove(pos);
                    }
                    selectedFilters.put(primaryFilters.get(parentPos).getDisplayText(), selectedValues);


                    try {
                        ArrayList<String> keyToBeRemoved = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                            ArrayList<ResultPageSecondarySubFilterModel> values = entry.getValue();
                            if (values.size() > 0) {
                                if (values.get(0).getValue().equals(primaryFilters.get(parentPos).getSubFilters().get(subPos).getValue())) {
                                    keyToBeRemoved.add(entry.getKey());
                                }
                            }
                        }

                        for (int j = 0; j < keyToBeRemoved.size(); j++) {
                            selectedFilters.remove(keyToBeRemoved.get(j));
                        }
                    } catch (Exception e) {
                    }


                } else {
                    // Selecting appends without checking for an equal value, unlike
                    // addSelectedItem.
                    ArrayList<ResultPageSecondarySubFilterModel> selectedValues = selectedFilters.get(primaryFilters.get(parentPos).getDisplayText());
                    selectedValues.add(primaryFilters.get(parentPos).getSubFilters().get(subPos));
                    selectedFilters.put(primaryFilters.get(parentPos).getDisplayText(), selectedValues);
                }

            } else {
                // A chip seen for the first time starts a new one-item list.
                ArrayList<ResultPageSecondarySubFilterModel> temp = new ArrayList<>();
                temp.add(primaryFilters.get(parentPos).getSubFilters().get(subPos));
                selectedFilters.put(primaryFilters.get(parentPos).getDisplayText(), temp);
            }

        }

        updateFilterParams();
    }

    /**
     * The interface methods from here that return null or 0 or do nothing give callers no data
     * from this screen; only those returning fields carry state.
     */
    @Override
    public void setSearchQuery(String query) {

    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    /**
     * Returns callText, the first page's calltext value, through the interface's area-name method.
     */
    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void openItemDetail(ResultPageModel item, Activity activity) {

    }

    @Override
    public String getSelectedFilter() {
        return null;
    }

    @Override
    public void setCurrentPage(int currentPage) {

    }

    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public void onError(String text) {

    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getCheckOut() {
        return null;
    }

    @Override
    public void updateFavourite(Boolean status, String message) {

    }

    @Override
    public String getVersion() {
        return null;
    }

    /**
     * The three geometry helpers read visibleRect as last filled by getLocalVisibleRect in
     * computeVisiblePercent, so they must run after that call.
     */
    private boolean isBottomWithin(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * True when the view's top is cut off.
     */
    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    /**
     * True when the visible rectangle lies entirely above the view's origin.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Reacts to a failed results request. On page 1 it shows the no-result and connection-error
     * layouts; on later pages it keeps the loaded rows, shows a toast and notifies removal of the
     * last adapter item, the footer. connectionState 2 lets a sticky RefreshEvent2 retry later.
     */
    private void onConnectionError() {
        try {
            if (pageNumber == 1) {
                connectionState = 2;
                noResultLayout.setVisibility(View.VISIBLE);
                connectionErrorLayout.setVisibility(View.VISIBLE);
                hideProgressBar();
            } else {
                if (resultList.getAdapter() != null) {
                    connectionState = 2;
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_internet));
                    String test = "On connection error 1: " + resultList.getAdapter().getItemCount();
                    resultList.getAdapter().notifyItemRemoved(resultList.getAdapter().getItemCount() - 1);
                    String test2 = "On connection error 2: " + resultList.getAdapter().getItemCount();
                }
            }
            // The retry button is rewired on every error so it always calls onRetryClicked.
            retryButton.setOnClickListener(this::onRetryClicked);
        } catch (Exception e) {
            hideProgressBar();
            e.printStackTrace();
        }

    }

    /**
     * Registers a sub-filter that the filter reply marks as chosen, without reloading.
     * Single-choice chips get a one-item list, and any other key holding the same first value is
     * removed. Multi-choice chips append the value only when it is not already present, so binding
     * the same reply again does not duplicate entries in selectedFilters, which is never cleared
     * on rebind.
     */
    private void addSelectedItem(ResultPageSecondaryFilterModel primaryModel, ResultPageSecondarySubFilterModel model) {
        int pos;
        if (String.valueOf(primaryModel.getHint()).equals("0")) {
            ArrayList<String> temp = new ArrayList<>();
            temp.add(model.getValue());

            ArrayList<ResultPageSecondarySubFilterModel> temp2 = new ArrayList<>();
            temp2.add(model);
            selectedFilters.put(primaryModel.getDisplayText(), temp2);


            try {
                ArrayList<String> keyToBeRemoved = new ArrayList<>();
                for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                    if (entry.getValue().get(0).getValue().equals(model.getValue()) && !primaryModel.getDisplayText().equals(entry.getKey())) {
                        keyToBeRemoved.add(entry.getKey());
                    }
                }

                for (int j = 0; j < keyToBeRemoved.size(); j++) {
                    selectedFilters.remove(keyToBeRemoved.get(j));
                }
            } catch (Exception e) {
            }
        } else {
            if (String.valueOf(primaryModel.getHint()).equals("1")) {
                if (selectedFilters.containsKey(primaryModel.getDisplayText())) {
                    ArrayList<ResultPageSecondarySubFilterModel> selectedValues = selectedFilters.get(primaryModel.getDisplayText());

                    pos = -1;
                    boolean match = false;
                    for (int i = 0; i < selectedValues.size(); i++) {

                        if (model.getValue().equals(selectedValues.get(i).getValue())) {
                            match = true;
                            pos = i;
                            break;
                        }

                    }
                    if (!match && pos == -1) {
                        selectedValues.add(model);
                        selectedFilters.put(primaryModel.getDisplayText(), selectedValues);

                    }
                } else {

                    ArrayList<ResultPageSecondarySubFilterModel> temp = new ArrayList<>();
                    temp.add(model);
                    selectedFilters.put(primaryModel.getDisplayText(), temp);
                }
            }
        }
    }


    @Override
    public String getBdTextLn() {
        return null;
    }

    /**
     * Builds share-link parameters like recordShareLink but appends attrVal and mvVal when
     * attributeValues is set, matching the attrVal and mvVal arguments that onCreateView reads to
     * restore filters. On an error it returns whatever was added so far, possibly an empty map.
     */
    public LinkedHashMap<String, String> getShareParams() {
        LinkedHashMap<String, String> params;
        params = new LinkedHashMap<>();
        try {
            String hostUrl = "";
            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                if (city != null) {
                    hostUrl = "https://www.directory.example/" + city + "/";
                } else {
                    hostUrl = "https://www.directory.example/";
                }
            } else {
                hostUrl = "https://www.directory.example/" + PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country") + "/" + PrefUtil.getString2(VectorApp.getInstance(), "running_state") + "-" + PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city") + "/";
            }

            hostUrl += "b2b/";

            String query = "";
            try {
                query = searchTerm;
                if (query != null && query.contains("&")) {
                    query = query.replace("&", "U+0026");
                }
            } catch (Exception e) {
            }
            hostUrl += query;

            // The filter JSON is appended unescaped here and is escaped only as part of the whole
            // URL by Uri.encode below.
            if (attributeValues != null && attributeValues.length() > 0) {
                hostUrl += "?attrVal=" + attributeValues + "&mvVal=" + mvValues;
            }
            String testStr = "b2b share url===" + hostUrl;
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(hostUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Ignores the bundle and starts the intent with request code 1003, so its result also reaches
     * onActivityResult; a failure to start is swallowed.
     */
    @Override
    public void startActivityWithExtras(Intent intent, Bundle bundle) {
        try {
            startActivityForResult(intent, 1003);
        } catch (Exception e) {
        }
    }

    /**
     * Returns bdTextData through the interface's source method.
     */
    @Override
    public String getSource() {
        return bdTextData;
    }

    /**
     * Registers with EventBus so the sticky RefreshEvent2 reaches onEvent, then records the screen
     * view and a b2b_results_page analytics event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception exception) {
        }

        try {
            LinkedHashMap<String, String> bundle = new LinkedHashMap<String, String>();
            bundle.put("pages", "b2b_results_page");
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), bundle, "b2b_results_page");
        } catch (Exception exception) {
        }

    }

    /**
     * Returns the existing rootView when the view is requested again, so the list, filters and
     * scroll listener are kept and no new request is sent. On first creation it reads the
     * arguments, wires the views, restores filters from attrVal and mvVal and sends the first
     * results request; filters are requested only after that reply.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_b2b_result, container, false);
        // referrer starts from HomepageUtils.categoryId and gets a bar and fromPage appended
        // unless fromPage is google: abc with home gives abc|home, and without a from_page
        // argument it gives abc|others; for google fromPage becomes empty and referrer stays abc.
        referrer = HomepageUtils.categoryId;
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
        }
        try {
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                referrer += "|" + fromPage;
            } else {
                fromPage = "";
            }
        } catch (Exception e) {
        }

        if (getArguments() != null) {
            b2bAutoSuggest = getArguments().getBoolean("b2bautosuggest", true);
        }
        resultList = (RecyclerView) rootView.findViewById(R.id.result_list);
        shimmerResults = (ShimmerFrameLayout) rootView.findViewById(R.id.main_shimmer_layout);
        shimmerHorizontal = (ShimmerFrameLayout) rootView.findViewById(R.id.horizontal_shimmer_layout);
        noResultLayout = (RelativeLayout) rootView.findViewById(R.id.no_result_layout);
        connectionErrorLayout = (RelativeLayout) rootView.findViewById(R.id.connection_error_layout);
        retryButton = (TextView) rootView.findViewById(R.id.retry_button);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        shareButton = (AppCompatImageView) rootView.findViewById(R.id.share_button);
        headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        closeButton = (AppCompatImageView) rootView.findViewById(R.id.close_button);
        horizontalList = (RecyclerView) rootView.findViewById(R.id.horizontal_list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        resultList.setLayoutManager(layoutManager);
        horizontalList.setLayoutManager(linearLayoutManager);
        // data_city, when present, replaces CITY and leaves area null, so fetchResults sends no
        // area.
        if (getArguments() != null) {
            if (getArguments().getString("data_city", "").length() > 0) {
                city = getArguments().getString("data_city");
            } else {
                city = getArguments().getString("CITY");
                area = getArguments().getString("AREA");
            }
            searchTerm = getArguments().getString("SEARCH");
            // hheader 1 switches to a header mode with a titled bar, share and close buttons and
            // no filter strip; handleResultsResponse then skips best-deal data.
            if (getArguments().getString("hheader", "").trim().length() > 0 && getArguments().getString("hheader", "").equalsIgnoreCase("1")) {
                headerLayout.setVisibility(View.VISIBLE);
                horizontalList.setVisibility(View.GONE);
                String htitle = "Recommended Products";
                headerTitle.setText(htitle);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordShareLink();
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            VectorApp.getInstance().refreshActivity(getActivity());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            } else {
                horizontalList.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
            }
        }

        // attrVal restores attributeValues and is parsed into attrValueArray for
        // bindPrimaryFilters; invalid JSON leaves attrValueArray null while attributeValues is
        // still sent.
        if (getArguments().getString("attrVal") != null && getArguments().getString("attrVal").length() > 0) {
            attributeValues = getArguments().getString("attrVal");

            String testStr = "mAttributeValues====" + attributeValues;

            try {
                attrValueArray = new JSONArray(attributeValues);
            } catch (Exception e) {
            }

        }
        if (getArguments().getString("mvVal") != null && getArguments().getString("mvVal").length() > 0) {
            mvValues = getArguments().getString("mvVal");
            String testStr = "mAttributeValues====mTMVValues" + mvValues;


        }
        // rndParams has to be set before the first fetchResults, which splits it.
        rndParams = HomepageUtils.buildRandomQuery(getActivity());

        showProgressBar();

        // frmcache delays the first request by 300 ms on the main looper; otherwise it is sent at
        // once.
        if (getArguments().getBoolean("frmcache", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchResults();
                }
            }, 300);
        } else {
            fetchResults();
        }
        // Reached only on first view creation, so the listener is attached once.
        addScrollListener();
        return rootView;
    }

    /**
     * Unregisters from EventBus; a view rebuilt without a new onCreate registers again in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky event delivered on the main thread. After a failure (connectionState 2) and with a
     * network available it refetches the current page and the filters, hiding the error layouts
     * only for page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && connectionState == 2) {
                if (pageNumber == 1) {
                    noResultLayout.setVisibility(View.GONE);
                    connectionErrorLayout.setVisibility(View.GONE);
                    showProgressBar();
                }
                fetchResults();
                fetchFilters();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the results shimmer; with a filter listener set it posts a DisablePauseEvent with
     * changescroll and scrollenteralways true.
     */
    @Override
    public void onPause() {
        shimmerResults.stopShimmer();
        super.onPause();

        if (filterListener != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("changescroll", true);
                jo.put("scrollenteralways", true);
                EventBus.getDefault().post(new DisablePauseEvent(jo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any failed request sets connectionState 2, but only the results request shows error UI;
     * failed filter or share requests stay silent.
     */
    @Override
    public void onResponseFailure(String requestCode) {
        try {
            connectionState = 2;
            if (requestCode.equalsIgnoreCase("B2B_RESULT_REQUESTING")) {
                onConnectionError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes replies by request tag. A null results reply is ignored, leaving the shimmer running.
     */
    @Override
    public void onResponseSuccess(JSONObject data, String requestCode, int position) throws JSONException {
        if (requestCode.equalsIgnoreCase("B2B_RESULT_REQUESTING")) {
            if (data == null) {

            } else {
                hideProgressBar();
                // The first page of each load triggers the filter request, so the chips follow the
                // results.
                if (!firstPageDone) {
                    fetchFilters();
                }
                try {
                    // Best-deal and tracking values are reset and reread only for the first page;
                    // later pages keep them.
                    if (!firstPageDone) {
                        bdDesign = "0";
                        callText = "";
                        bdTextData = "";
                        markResponseReceived(data);
                        String adwordDocIds = data.optString("adword_docids", "");
                        String[] adwordIds = adwordDocIds.split(",");

                        String newadd = data.optString("newadd", "");
                        String newaddcolor = data.optString("newaddcolor", "");
                        String newaddtextcolor = data.optString("newaddtextcolor", "");

                        bdDesign = data.optString("newbddesign", "0");
                        callText = data.optString("calltext", "");
                        bdTextData = data.optString("bdtextdata", "");
                        // bdTextDataLi falls back to bdTextData when bdtextdatali is absent.
                        bdTextDataLi = data.optString("bdtextdatali", bdTextData);
                        String search_id = data.optString("search_id", "");
                        spinCode = data.optString("spincode", "");
                    }

                    // Before adding the new page, the last adapter item, the footer, is notified
                    // as removed.
                    if (resultList.getAdapter() != null && resultList.getAdapter().getItemCount() > 0) {
                        resultAdapter.notifyItemRemoved(resultAdapter.getItemCount() - 1);
                        resultAdapter.notifyItemRangeChanged(resultAdapter.getItemCount() - 1, resultAdapter.getItemCount());
                    }

                    handleResultsResponse(data);
                } catch (Exception e) {
                }
            }
        } else if ("B2B_FILTER_REQUESTING".equalsIgnoreCase(requestCode)) {
            try {
                // Each filter reply replaces primaryFilters completely, while selectedFilters is
                // kept, so earlier choices persist next to the newly bound chips.
                primaryFilters.clear();
                try {
                    if (horizontalList.getAdapter() != null) {
                        horizontalList.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                }
                if (data != null) {
                    if (data.optJSONObject("results") != null && data.optJSONObject("results").optJSONArray("primary") != null) {
                        bindPrimaryFilters(data.optJSONObject("results").optJSONArray("primary"), data.optJSONObject("results").optString("icon_path", ""));
                    }
                }
                // hideProgressBar hides the strip shimmer only if chips were bound.
                hideProgressBar();
            } catch (Exception e) {
            }
        } else if (requestCode.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            try {
                handleShareResponse(data);
            } catch (Exception e) {
            }

        }


    }


    @Override
    public String getAbdFlag() {
        return "";
    }

    /**
     * On every resume the filter listener receives the title and searchterm arguments.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (filterListener != null) {
                JSONObject object = new JSONObject();
                object.put("title", getArguments().getString("title", ""));
                object.put("searchterm", getArguments().getString("searchterm", ""));
                filterListener.onFilterChanged(object);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * With a network, marks the adapter connected and refetches the current page; canPaginate true
     * keeps onScroll from starting another page until this one is handled. Without a network
     * nothing happens.
     */
    @Override
    public void retry() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            resultAdapter.isConnected(true);
            resultAdapter.notifyDataSetChanged();
            canPaginate = true;
            canPaginate = true;
            showProgressBar();
            fetchResults();
        }
    }

    /**
     * Handles a chip tap, ignored until the first page has loaded and on chips whose first
     * sub-filter has f 0. A non-negative position flips the chip's selection, and only chips with
     * exactly one sub-filter apply it at once through toggleFilterSelection; chips with several
     * sub-filters are only marked.
     */
    @Override
    public void scrollToPosition2(int position, int type) {
        try {
            if (!firstPageDone) {
                return;
            }
            try {
                AnalyticsTracker.getInstance().trackEvent("b2brsltpge", primaryFilters.get(position).getDisplayText());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ResultPageSecondaryFilterModel primaryFilter = primaryFilters.get(position);
                if (primaryFilter.getSubFilters() != null && primaryFilter.getSubFilters().size() > 0) {
                    if (primaryFilter.getSubFilters().get(0).getFilterKey().equalsIgnoreCase("0")) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A negative position is a layout switch: type 0, 1 or 2 sets the adapter spacing,
            // remembered in sortIndex, and the adapter is detached and reattached so every row is
            // bound again with the new spacing.
            if (position < 0) {
                if (resultAdapter != null) {
                    if (type == 2) {
                        resultAdapter.setSpacing(2);
                        sortIndex = 2;
                    } else if (type == 0) {
                        resultAdapter.setSpacing(0);
                        sortIndex = 0;
                    } else if (type == 1) {
                        resultAdapter.setSpacing(1);
                        sortIndex = 1;
                    }
                    resultList.removeAllViews();
                    resultList.setAdapter(null);
                    resultAdapter.enableFooter(true);
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                }
                resultList.setVisibility(View.VISIBLE);
                return;
            } else {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    if (primaryFilters.get(position).isSelected()) {
                        primaryFilters.get(position).setSelected(false);
                    } else {
                        primaryFilters.get(position).setSelected(true);
                    }

                    boolean isSelected = primaryFilters.get(position).isSelected();
                    if (primaryFilters.get(position).getSubFilters() != null && primaryFilters.get(position).getSubFilters().size() == 1) {
                        ResultPageSecondaryFilterModel selected = primaryFilters.get(position);
                        if (isSelected) {
                            toggleFilterSelection(position, 0, isSelected);
                        } else {
                            toggleFilterSelection(position, 0, isSelected);
                        }
                    }
                } else {
                    HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.displ_msg));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the next page when the last item is in view and the previous page was full. Both
     * flags are set true before the request so further scroll events cannot ask for the same page
     * again. Example: first 5 plus visible 5 reaches total 10 after a full page 1, so pg_no 2 is
     * sent.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (loadingPage == false && canPaginate == false) {
                if (resultItems.size() > 0) {
                    loadingPage = true;
                    canPaginate = true;
                    pageNumber += 1;
                    fetchResults();
                }
            }
        }
    }

    /**
     * Reports the chosen sub-filter index for a chip from selectedPositions, or -1 when none is
     * recorded or the position is out of range.
     */
    @Override
    public int getItemCount2(int position) {
        try {
            if (selectedPositions.containsKey(primaryFilters.get(position).getDisplayText())) {
                return selectedPositions.get(primaryFilters.get(position).getDisplayText());
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * True when at least one sub-filter is selected; null or empty lists give false.
     */
    public boolean hasSelectedItem(ArrayList<ResultPageSecondarySubFilterModel> models) {
        boolean flag = false;
        if (models != null) {
            if (models != null) {
                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).isSelected()) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel primaryModel, ResultPageSecondarySubFilterModel model) {
        return null;
    }

    /**
     * Shows the results shimmer, and the strip shimmer only while no chips are bound and the strip
     * is visible, which is never the case in hheader mode.
     */
    public void showProgressBar() {
        if (shimmerResults != null) {
            shimmerResults.startShimmer();
            shimmerResults.setVisibility(View.VISIBLE);
        }
        if (primaryFilters.size() == 0) {
            try {
                if (horizontalList != null && horizontalList.getVisibility() == View.VISIBLE) {
                    shimmerHorizontal.startShimmer();
                    shimmerHorizontal.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The strip shimmer stays until chips exist, so hiding after the results reply leaves it
     * running until the filter reply binds them.
     */
    public void hideProgressBar() {
        if (shimmerResults != null) {
            shimmerResults.stopShimmer();
            shimmerResults.setVisibility(View.GONE);
        }
        if (shimmerHorizontal != null) {
            if (primaryFilters.size() > 0) {
                shimmerHorizontal.stopShimmer();
                shimmerHorizontal.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives a typed value for a value-entry chip. The chip gets a single sub-filter with extra
     * info 5003 and the chip's code as deep link, so attributeValues carries it under e 5003; a
     * blank value deselects the chip. Both paths call toggleFilterSelection, which reloads page
     * one.
     */
    @Override
    public void onValueSelected(int position, int secondaryPosition, String value) {
        try {
            ResultPageSecondaryFilterModel selected = primaryFilters.get(position);
            if (selected != null) {
                selectedValue = value;
                ArrayList<ResultPageSecondarySubFilterModel> subFilterModels = new ArrayList<>();
                ResultPageSecondarySubFilterModel subFilterModel = new ResultPageSecondarySubFilterModel();
                subFilterModel.setDeepLink(primaryFilters.get(position).getCode());
                subFilterModel.setValue(selectedValue);
                subFilterModel.setExtraInfo("5003");
                subFilterModels.add(subFilterModel);

                primaryFilters.get(position).setSubFilters(subFilterModels);

                if (selectedValue != null && selectedValue.trim().length() > 0) {
                    primaryFilters.get(position).setSearchText(selectedValue);
                    primaryFilters.get(position).setSelected(true);
                    toggleFilterSelection(position, 0, true);
                } else {
                    primaryFilters.get(position).setSearchText(primaryFilters.get(position).getDisplayText());
                    primaryFilters.get(position).setSelected(false);
                    toggleFilterSelection(position, 0, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindItem(ResultPageModel item) {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void setSelectedTab(int position) {

    }

    @Override
    public String getCheckIn() {
        return null;
    }

    /**
     * Records an analytics event and opens UpiDeepLinking with the item's pay redirection URL; a
     * missing pay object or activity throws and is ignored.
     */
    @Override
    public void removeResultItem(ResultPageModel data) {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bresultpg", "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent upiIntent = new Intent(getActivity(), UpiDeepLinking.class);
            upiIntent.putExtra("url", data.getUpiData().getUrl());
            upiIntent.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(upiIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns bestDeal, the text kept from the latest non-empty bestDeal value.
     */
    @Override
    public String getCountryCode() {
        return bestDeal;
    }


    @Override
    public String getBestPriceButtonText() {
        return bdTextData;
    }

    /**
     * Category name for best-deal screens: categoryName when non-empty, otherwise searchTerm.
     * categoryName is public and is not assigned inside this class.
     */
    @Override
    public String getSortOrder() {
        if (HomepageUtils.isNonEmpty(categoryName)) {
            return categoryName;
        } else {
            return searchTerm;
        }
    }

    @Override
    public String getSubCategory() {
        return bdText;
    }

    @Override
    public String getTitle() {
        return nationalCatId;
    }

    /**
     * Returns how much of the view is on screen, from 0 to 100, using its local visible rectangle.
     * Top clipped: height 200 and top 50 give (200 - 50) * 100 / 200 = 75. Bottom clipped: bottom
     * 60 of height 200 gives 30. Neither clipped nor hidden gives 100, and a null view gives 0.
     * Integer division truncates the result.
     */
    public int computeVisiblePercent(View view) {
        int percentage = 0;
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);
            int height = view.getHeight();
            if (isTopClipped()) {
                percentage = (height - visibleRect.top) * 100 / height;
            } else if (isBottomWithin(height)) {
                percentage = (visibleRect.bottom * 100) / height;
            } else if (!isFullyHidden()) {
                percentage = 100;
            }
        }
        return percentage;
    }

    public boolean isB2bAutoSuggest() {
        return b2bAutoSuggest;
    }

    /**
     * Applies a new query JSON: city and area come from it, and the filter listener receives the
     * parsed JSON as it is. All filter state, grouped items and indexed items are cleared, then
     * the list reloads from page one. Malformed JSON throws at parsing and nothing changes.
     */
    public void updateFromJson(String queryJson) {
        try {
            JSONObject jsonObject = new JSONObject(queryJson);
            city = jsonObject.optString("city");
            area = jsonObject.optString("area", "");

            try {

                if (filterListener != null) {
                    JSONObject object = new JSONObject();
                    object.put("title", getArguments().getString("title", ""));
                    object.put("searchterm", getArguments().getString("searchterm", ""));
                    filterListener.onFilterChanged(jsonObject);
                }
            } catch (JSONException e) {
            }

            mvValues = "";
            attributeValues = "";
            selectedPositions.clear();
            filterCounts.clear();
            selectedFilters.clear();
            groupedItems.clear();
            itemsById.clear();
            pageNumber = 1;
            priceValues = businessTypeValues = categoryValues = "";
            selectedValue = "";
            resetResults2();
            reloadResults();
        } catch (Exception e) {
        }

    }

    /**
     * Returns bdTextDataLi through the interface's deal-id method.
     */
    @Override
    public String getDealId() {
        return bdTextDataLi;
    }

    /**
     * Acts only on request code 1003 with result code 7, a network and a complete profile. The
     * calledFrom value in VERIFICATIONOBJ picks the action: bestdeal redraws one row,
     * bestdealfromrow opens BestDealFragment with the row details from the returned object, and
     * getbestpriceresult opens it with the returned pricebundle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == 7) {
            try {
                if (NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserProfileComplete()) {

                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                        JSONObject verificationObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));

                        if (verificationObj.optString("calledFrom", "").equals("bestdeal")) {

                            int pos = -1;

                            try {

                                // The first row whose getPosition is not -1 is redrawn; if there
                                // is none, nothing changes.
                                for (int j = 0; j < resultItems.size(); j++) {
                                    if (resultItems.get(j) != null && resultItems.get(j).getPosition() != -1) {
                                        pos = j;
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                            }

                            if (pos >= 0) {
                                resultAdapter.notifyItemChanged(pos);
                            }

                        } else if (verificationObj.optString("calledFrom", "").equals("bestdealfromrow")) {
                            if (getActivity() != null) {
                                BestDealFragment bestDealFragment = new BestDealFragment();
                                Bundle dealBundle = new Bundle();
                                dealBundle.putString("docid", verificationObj.optString("docid"));
                                dealBundle.putString("paidstatus", verificationObj.optString("paidstatus"));
                                dealBundle.putString("category_name", searchTerm);
                                dealBundle.putString("comp_name", verificationObj.optString("comp_name"));
                                dealBundle.putString("comp_address", verificationObj.optString("comp_address"));
                                dealBundle.putString("nationalCatId", nationalCatId);
                                dealBundle.putString("bd_text", verificationObj.optString("bd_text"));
                                dealBundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                dealBundle.putBoolean("IS_FROM_B2B_RESULT_PAGE", true);

                                try {
                                    dealBundle.putString("bd_api_object", bdParams.toString());
                                } catch (Exception e) {
                                }

                                VectorApp.getInstance().openFragmentScreen(getActivity(), bestDealFragment, dealBundle, "bestdealfragment", new JSONObject());
                            }
                        } else if (verificationObj.optString("calledFrom", "").equals("getbestpriceresult")) {
                            if (getActivity() != null) {
                                BestDealFragment bestDealFragment = new BestDealFragment();
                                VectorApp.getInstance().openFragmentScreen(getActivity(), bestDealFragment, data.getBundleExtra("pricebundle"), "bestdealfragment", new JSONObject());
                            }
                        }


                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public String getBestPriceFlag() {
        return bdDesign;
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public void showProgress() {
        showProgressBar();
    }

    @Override
    public void hideProgress() {
        hideProgressBar();
    }
}
