/*
 * Fragment that fetches B2B search results page by page, turns the server's column-and-row JSON
 * into ResultPageItem objects, and shows them in a vertical RecyclerView with a horizontal strip
 * of filter chips above it. onCreateView reads the arguments and calls requestResults.
 * onResponseSuccess routes each reply by its request name, and the first results page triggers
 * requestFilters, whose reply rebuilds resultGroups through parsePrimaryFilters. Filter taps go
 * through onRangeChanged, onScrolled2 or onAction into updateSelection, which edits selectedItems
 * and calls buildFilterValues to serialise the choice, clear the list and reload page one.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.JdPay;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultItemListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ResultPageSecondaryFilter;
import com.velrevan.search.resultpage.ResultPageSubFilter;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.ScrollChangeEvent;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

/**
 * Serves as the network callback for the results, filters and share replies, and as the host that
 * the result and filter adapters call back into. The best-deal getters return values captured from
 * the first results reply of each result set.
 */
public class B2bResultsFragment extends Fragment implements ResponseCallback, ResultPageView, ResultItemListener {

    /**
     * States for requestState. requestPending is set at the start of every requestResults call.
     * requestFailure is set by onResponseFailure for any request name and by
     * handleConnectionError. Only the sticky FlagArgument handler reads the value, and it resends
     * requests only in the failure state.
     */
    private static final int requestPending = 1;
    private static final int requestFailure = 2;
    /**
     * RESULT_LOGIN_BESTDEAL is the request code that showProgress and startActivityWithExtras pass
     * to startActivityForResult. onActivityResult reacts only when that code comes back with
     * RESULT_LOGIN_SUCCESS, the value 7, as the result code, so any other outcome from the started
     * screen is ignored.
     */
    private static final int RESULT_LOGIN_BESTDEAL = 1003;
    private static final int RESULT_LOGIN_SUCCESS = 7;

    /**
     * Adapter position of the first visible result row, refreshed on every scroll callback.
     * onScrolledLoadMore adds it to the visible child count to decide whether the end of the list
     * is on screen.
     */
    private int firstVisiblePos;

    /**
     * No code in this class assigns it. When it is non-empty, getSessionId returns it instead of
     * searchTerm, so it becomes the category_name sent to the best-deal page.
     */
    public String categoryDisplayName;
    private ShimmerFrameLayout resultsShimmer, filterShimmer;
    RelativeLayout errorLayout;
    RelativeLayout errorRetryLayout;
    JdCustomTextView retryButton;
    private JdCustomTextView recommendedText;
    private RecyclerView filterList, resultsList;
    B2bResultAdapter2 resultsAdapter;
    private ResultFilterAdapter primaryFilterAdapter;
    public String searchTerm;
    public String city, area;
    public String basedOn = "", sortBy = "";
    /**
     * Values read from the first results reply in onResponseSuccess (newbddesign, calltext,
     * bdtextdata) and handed out through getSearchType, getCallButtonText, getBestPriceButtonText
     * and getUserId. They are set back to these defaults before each first-page reply is read, so
     * a reply without the keys clears old values.
     */
    public String bestDealDesign = "0", callText = "", bestDealBdText = "";
    /**
     * Query-string template from HomepageHelper.buildRandomParams, built once per inflate.
     * requestResults splits it on every call to take the rnd1 to rnd3 values, so every page
     * request of this view sends the same three values.
     */
    private String urlTemplate = "";

    /**
     * Host listener set through setResultsListener. While it is null, onResume, onPause and
     * applyCity skip their notifications to the host.
     */
    private TabSearchListener resultsListener;
    private LinearLayoutManager layoutManager, layoutManager2;
    private int visibleCount, totalItemCount;
    /**
     * One-based page number sent as pg_no. onScrolledLoadMore increases it, and reloadFirstPage
     * and applyCity reset it to 1. handleConnectionError uses the test pageNo == 1 to choose
     * between the full-screen error and a toast.
     */
    private int pageNo = 1;
    /**
     * Filled from the top-level viewchange array of a first page only, and replaced rather than
     * mutated. The filter adapter receives whichever list the field holds at the moment that
     * adapter is created.
     */
    private ArrayList<Integer> viewChangeIndexes = new ArrayList<>();
    /**
     * attributeValues and filterValues are JSON-array strings, either seeded from the attrVal and
     * mvVal arguments or rebuilt by buildFilterValues. attributeValues goes with every results
     * request as attribute_values. filterValues goes with the filters request as values. The other
     * three hold single values flattened out of the Category, Bussiness Type and With Price
     * groups.
     */
    private String attributeValues = "", categoryValue = "", filterValues = "", withPriceValue = "", businessTypeValue = "";
    /**
     * Header names for the three flattened values, taken from the attribute id of the chosen
     * sub-filter in buildFilterValues. requestResults adds a pair only when its value is
     * non-blank, so a stale key with an empty value is not sent.
     */
    private String withPriceKey = "", businessTypeKey = "", categoryKey = "";

    /**
     * Filter chip models in server order. Positions in this list are the parent positions that the
     * filter adapter passes to onAction, onRangeChanged and onScrolled2. The list is cleared and
     * refilled on every filters reply.
     */
    private ArrayList<ResultPageSecondaryFilter> resultGroups = new ArrayList<>();
    /**
     * groupPositions maps the name of each group with select type 0 to the index of its chosen
     * sub-filter, with -1 meaning none chosen. getSpanSize reads it back, and onRangeChanged
     * toggles it.
     */
    private HashMap<String, Integer> groupPositions = new HashMap<>(), groupCounts = new HashMap<>();
    /**
     * Chosen sub-filters per group, keyed by the group name (the mh text). Select type 0 keeps one
     * sub-filter per key and select type 1 keeps a list. buildFilterValues reads only this map and
     * takes element zero of each list, so an empty list drops that group from the request.
     */
    private HashMap<String, ArrayList<ResultPageSubFilter>> selectedItems = new HashMap<>();

    /* Response & Pagination */
    private boolean canLoadMore = true, noMoreResults = true, responseLoaded = false;
    /**
     * Backing list of the results adapter. The same instance is passed to the adapter constructor
     * and to setResults. It holds parsed rows, holder items carrying ad groups, and at most one
     * best-deal placeholder per result set.
     */
    private ArrayList<ResultPageItem> resultItems = new ArrayList<>();
    /**
     * Ad product lists keyed by the trailing number of their action node name. The order of
     * insertion is kept. resetResults does not clear this map; only applyCity does.
     */
    private LinkedHashMap<String, ArrayList<ResultPageItem>> adGroups = new LinkedHashMap<>();
    /**
     * Parsed rows keyed by ResultPageItem.getId(). A repeated id overwrites the map entry while
     * resultItems keeps both rows. Only applyCity clears the map.
     */
    private LinkedHashMap<String, ResultPageItem> itemsById = new LinkedHashMap<>();
    /**
     * Starts pending. The paging flags declared above work as a pair: canLoadMore and
     * noMoreResults start true and block paging. parseResults sets both false only when a page has
     * ten or more rows, and onScrolledLoadMore sets both true again before fetching the next page,
     * so a second scroll event cannot send a duplicate request. responseLoaded becomes true after
     * the first page is handled and gates the filter callbacks.
     */
    private int requestState = requestPending;

    /**
     * Allows one best-deal placeholder per result set. parseResults sets it true after every
     * successful page, and resetResults clears it so the next first page may insert a new one.
     */
    private boolean dealInserted = false;
    /**
     * Zero-based position of the best-deal placeholder. The server's deal_pos is one-based, so a
     * deal_pos of 3 becomes 2. It stays -1 until a usable deal_pos arrives.
     */
    private int bestDealPos = -1;
    /**
     * Best-deal texts from the bd_data object, or from top-level keys when bd_data is absent. They
     * are passed to the adapter constructor only when the adapter is first built. bestDeal and
     * bestDealLink are also read by openBestDealPage.
     */
    private String bestDealFormHeading = "", bestDealText = "", bestDeal = "", bestDealFormButton = "", bestDealLink = "";
    private RelativeLayout filterContainer, noResultsLayout;
    private AppCompatImageView refreshIcon, shareIcon;

    /**
     * Last view mode chosen through onScrolled2 with a negative position: 0, 1 or 2, with -1
     * meaning never chosen. parseResults applies it to every newly built adapter, so the mode
     * survives filter reloads.
     */
    private int savedBestDealSort = -1;

    /**
     * Value entered for the group whose mv is 5003. onAction sets it, and parsePrimaryFilters can
     * restore it from attrVal. It is given to the adapter through setDataCity and becomes the only
     * sub-filter of that group. applyCity clears it.
     */
    String priceValue = "";
    /**
     * Parsed attrVal argument. parsePrimaryFilters reads it once to restore priceValue and then
     * sets it to null, so later filter replies do not restore the value again.
     */
    private JSONArray attrArray = null;
    public String filterSummary;
    Gson jsonMapper = new Gson();
    private boolean responseSeen = false;

    /**
     * The bd_params object of the latest page that had rows, or null when that page had none.
     * getRequestParams returns it, and both best-deal launch paths serialise it into the
     * bd_api_object extra.
     */
    public JSONObject bdParams;

    /**
     * The national_catid of the latest page that had rows, or an empty string when the key is
     * missing. It is sent to the best-deal page opened from a row.
     */
    public String nationalCatId;

    /**
     * Cached layout root. When it is non-null, onCreateView returns it unchanged, so the widgets,
     * adapters and loaded results survive view recreation.
     */
    private View rootView;

    /**
     * Tags passed to ResultPageApi with each request and matched case-insensitively in
     * onResponseSuccess and onResponseFailure. They are the only way the shared callback tells a
     * filters reply from a results reply.
     */
    private String filtersRequestName = "B2B_FILTER_REQUESTING";
    private String resultsRequestName = "B2B_RESULT_REQUESTING";

    private ArrayList<Integer> pendingIndexes = new ArrayList<>();

    /**
     * Registers with EventBus so the sticky FlagArgument handler can resend failed requests, then
     * records screen and page-visit analytics. The second registration happens only when the
     * subscriber is not yet registered. Every block swallows its own exceptions, so a tracking
     * failure cannot stop onCreate.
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
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {

        }
        try {
            LinkedHashMap<String, String> pageParams = new LinkedHashMap<>();
            pageParams.put("pages", "b2b_results_page");
            VectorApp.getInstance().trackPageVisit(getActivity(), pageParams, "b2b_results_page");
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the layout only once. Later calls return the cached rootView and re-register with
     * EventBus, because onDestroyView unregisters; in that case the arguments are not read again
     * and no request is sent. On the first call it binds the widgets, reads city, search term and
     * filter seeds from the arguments, shows shimmer, sends the first results request and attaches
     * the paging scroll listener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return rootView;
        }

        /** Inflating Layout*/
        rootView = inflater.inflate(R.layout.upcoming_results_layout, container, false);
        /** Linking Widgets*/
        resultsList = rootView.findViewById(R.id.resultsList);
        resultsShimmer = rootView.findViewById(R.id.resultsShimmer);
        filterShimmer = rootView.findViewById(R.id.filtersShimmer);
        errorLayout = rootView.findViewById(R.id.error_layout);
        errorRetryLayout = rootView.findViewById(R.id.error_retry_layout);
        retryButton = rootView.findViewById(R.id.Retry_btn);
        filterContainer = rootView.findViewById(R.id.filter_list_container);
        shareIcon = rootView.findViewById(R.id.share_icon);
        recommendedText = rootView.findViewById(R.id.recommended_text);
        refreshIcon = rootView.findViewById(R.id.refreshIcon);
        filterList = rootView.findViewById(R.id.filterList);
        noResultsLayout = rootView.findViewById(R.id.noResultsLayout);

        /** Layout Managers */
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        resultsList.setLayoutManager(layoutManager);
        filterList.setLayoutManager(layoutManager2);

        // city comes from data_city when that key is non-empty. Otherwise CITY and AREA are read,
        // so on the data_city path area stays null and requestResults leaves it out.
        if (getArguments() != null) {
            if (getArguments().getString("data_city", "").length() > 0) {
                city = getArguments().getString("data_city");
            } else {
                city = getArguments().getString("CITY");
                area = getArguments().getString("AREA");
            }

            /** Search Term */
            searchTerm = getArguments().getString("SEARCH");

            // An hheader value of 1 (any case) swaps the chip strip for a header bar with share
            // and refresh icons and a fixed title. The same flag later stops parseResults from
            // inserting a best-deal placeholder.
            if (getArguments().getString("hheader", "").trim().length() > 0 && getArguments().getString("hheader", "").equalsIgnoreCase("1")) {
                filterContainer.setVisibility(View.VISIBLE);
                filterList.setVisibility(View.GONE);
                recommendedText.setText("Recommended Products");

                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareB2bResults();
                    }
                });
                // Refresh asks the application object to recreate the hosting activity. Any
                // exception is only logged.
                refreshIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            VectorApp.getInstance().refreshActivity(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                /** Filter List Visibility */

                filterList.setVisibility(View.VISIBLE);
                filterContainer.setVisibility(View.GONE);
            }

        }
        // A non-empty attrVal seeds attributeValues, so the first results request already carries
        // those attributes and the share link reproduces them.
        if (getArguments().getString("attrVal") != null && getArguments().getString("attrVal").length() > 0) {
            attributeValues = getArguments().getString("attrVal");


            String mAttributeValues = "mAttributeValues====" + attributeValues;
            try {
                // A malformed attrVal leaves attrArray null, so parsePrimaryFilters skips
                // restoring priceValue while attributeValues still holds the raw text.
                attrArray = new JSONArray(attributeValues);
            } catch (Exception e) {

            }


        }
        // mvVal seeds filterValues, which the first filters request sends as values so the server
        // can mark those options as chosen.
        if (getArguments().getString("mvVal") != null && getArguments().getString("mvVal").length() > 0) {
            filterValues = getArguments().getString("mvVal");

            String mAttributeValues = "mAttributeValues====mTMVValues" + filterValues;

        }

        /** Builds the random request params */
        urlTemplate = HomepageHelper.buildRandomParams(getActivity());

        // Shimmer shows before the first request. hideShimmer runs when a reply arrives, and
        // handleConnectionError hides it when page one fails.
        showShimmer();

        // When frmcache is true, the first results request is posted 300 ms later on the main
        // thread instead of going out at once. Filters are requested later in either case, after
        // the first results reply.
        if (getArguments().getBoolean("frmcache", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    /** Function Responsible for Sending Results Api Request */
                    requestResults();
                }
            }, 300);


        } else {
            requestResults();
        }
        // Attached only on the first inflate, because the early return above skips this line for a
        // cached view, so exactly one scroll listener exists.
        addScrollListener();
        return rootView;
    }

    /**
     * Unregisters from EventBus while the view is gone, so FlagArgument events do not reach the
     * fragment without widgets. The cached-view path of onCreateView registers again.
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
     * Stops the results shimmer. Only when a host listener is attached, it posts a
     * ScrollChangeEvent whose JSON has changescroll and scrollenteralways both true. A JSON
     * failure is only logged.
     */
    @Override
    public void onPause() {
        resultsShimmer.stopShimmer();
        super.onPause();
        if (resultsListener != null) {
            try {
                JSONObject scrollState = new JSONObject();
                scrollState.put("changescroll", true);
                scrollState.put("scrollenteralways", true);
                EventBus.getDefault().post(new ScrollChangeEvent(scrollState));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each resume with a host listener sends the title and searchterm arguments, blank when
     * missing, back through showSearchResponse.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (resultsListener != null) {
                JSONObject obj = new JSONObject();
                obj.put("title", getArguments().getString("title", ""));
                obj.put("searchterm", getArguments().getString("searchterm", ""));
                resultsListener.showSearchResponse(obj);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Sticky main-thread subscriber, so a FlagArgument posted before registration is still
     * delivered when the fragment registers. When the device is online and the last request
     * failed, it resends results and filters for the current pageNo. On page one it first hides
     * the error views and shows shimmer; on later pages the loaded list stays as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument flagArgument) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                /** Identify If error occurred During Api Hit For Results*/
                if (requestState == requestFailure) {

                    /** Identify If Current Request For Fetching Data for First Page*/
                    if (pageNo == 1) {
                        errorLayout.setVisibility(View.GONE);
                        errorRetryLayout.setVisibility(View.GONE);
                        showShimmer();
                    }
                    /** Sending Request to Get Results and Filters*/
                    requestResults();
                    requestFilters();
                }
            }
        } catch (Exception exception) {
            // Done Purposely
        }
    }



    /**
     * Bound to the retry button by handleConnectionError. When online, it clears the error views,
     * shows shimmer and resends results and filters for the current pageNo. When offline, it only
     * shows the no-connection toast and leaves the error views on screen.
     */
    private void onRetryClicked(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            /** Hiding Error Button and Layout*/
            errorLayout.setVisibility(View.GONE);
            errorRetryLayout.setVisibility(View.GONE);

            /* Showing Shimmer*/
            showShimmer();

            /** Sending Request to Get Results Again*/
            requestResults();
            requestFilters();
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noInternetConnection));
        }
    }

    /**
     * Only onScrolled does work. On every scroll step it samples the vertical layout manager and
     * passes the positions to onScrolledLoadMore, which decides whether to fetch the next page.
     */
    private void addScrollListener() {
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                    /* Get Item Count, Visible Count & First Visible Position */
                visibleCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                onScrolledLoadMore(recyclerView, firstVisiblePos, visibleCount, totalItemCount);


            }
        });
    }

    /**
     * Turns selectedItems into request parameters and reloads page one. Three passes run over the
     * same map: the first flattens the Category, Bussiness Type and With Price groups into header
     * pairs, the second builds attributeValues and the third builds filterValues. Because the map
     * is a HashMap, the arrays follow its iteration order, not the order of choice. Each entry has
     * its own try, so an empty list fails at get(0) and only that group is dropped.
     */
    private void buildFilterValues() {

        JSONArray filterjsonArray = new JSONArray();
        int index = 0;
        // The three flattened values are cleared first, so a group no longer in selectedItems
        // stops being sent. The keys stay, but requestResults ignores a key whose value is blank.
        categoryValue = "";
        businessTypeValue = "";
        withPriceValue = "";

        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
            try {
                JSONObject filterObj = new JSONObject();
                ArrayList<ResultPageSubFilter> vList = entry.getValue();
                String entryKey = entry.getKey();
                // Names are matched exactly, including the spelling Bussiness Type. A group with
                // any other name is not flattened but still reaches attributeValues and
                // filterValues.
                switch (entryKey) {
                    case "Category":
                        filterObj.put("mv", vList.get(0).getMv());

                        JSONArray valuesArray = new JSONArray();
                        // Each pass overwrites categoryValue and categoryKey, so only the last
                        // chosen value becomes the header pair. With values a then b chosen, the
                        // header sends b, while the JSON array holds both.
                        for (int i = 0; i < vList.size(); i++) {
                            valuesArray.put(i, vList.get(i).getValue());
                            categoryValue = vList.get(i).getValue();
                            categoryKey = vList.get(i).getAttributeId();
                        }
                        filterObj.put("v", valuesArray);
                        filterjsonArray.put(index, filterObj);
                        break;
                    case "Bussiness Type":
                        filterObj.put("mv", vList.get(0).getMv());
                        JSONArray valuesBusinessTypeArray = new JSONArray();
                        for (int i = 0; i < vList.size(); i++) {
                            valuesBusinessTypeArray.put(i, vList.get(i).getValue());
                            businessTypeValue = vList.get(i).getValue();
                            businessTypeKey = vList.get(i).getAttributeId();
                        }
                        filterObj.put("v", valuesBusinessTypeArray);
                        filterjsonArray.put(index, filterObj);
                        break;
                    case "With Price":
                        filterObj.put("mv", vList.get(0).getMv());
                        JSONArray valuesWithPriceArray = new JSONArray();
                        for (int i = 0; i < vList.size(); i++) {
                            valuesWithPriceArray.put(i, vList.get(i).getValue());
                            withPriceValue = vList.get(i).getValue();
                            withPriceKey = vList.get(i).getAttributeId();
                        }
                        filterObj.put("v", valuesWithPriceArray);
                        filterjsonArray.put(index, filterObj);
                        break;
                }
                index = index + 1;
            } catch (Exception e) {
                //
            }
        }
        //attribute values param
        JSONArray attributesParamArray = new JSONArray();
        int attributeParamsIndex = 0;
        // Example: Category with one sub-filter whose attribute id is e1 and value x yields
        // attributeValues [{"e":"e1","v":["x"]}]. A second group with values x and y under id e2
        // adds {"e":"e2","v":["x","y"]}. The attribute id is taken from the first sub-filter only.
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
            try {
                JSONObject filterObj = new JSONObject();
                ArrayList<ResultPageSubFilter> vList = entry.getValue();

                filterObj.put("e", vList.get(0).getAttributeId());

                JSONArray valuesArray2 = new JSONArray();
                for (int i = 0; i < vList.size(); i++) {
                    valuesArray2.put(i, vList.get(i).getValue());//values
                }
                filterObj.put("v", valuesArray2);
                attributesParamArray.put(attributeParamsIndex, filterObj);
                attributesParamArray.put(attributeParamsIndex, filterObj);
                attributeParamsIndex = attributeParamsIndex + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty selection yields an empty string rather than [], so the request carries a blank
        // attribute_values.
        if (attributesParamArray.length() > 0) {
            attributeValues = attributesParamArray.toString();
        } else {
            attributeValues = "";
        }
        //primary filter values param
        JSONArray primaryFilterParamsArray = new JSONArray();
        int primaryParamsIndex = 0;
        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
            try {
                JSONObject filterObj = new JSONObject();
                ArrayList<ResultPageSubFilter> vList = entry.getValue();

                // Same shape as the attribute pass but keyed by mv, using the first sub-filter's
                // filter mv, which parsePrimaryFilters copies from the group's f_mv. Example:
                // [{"mv":"m1","v":["x"]}].
                filterObj.put("mv", vList.get(0).getFilterMv());

                JSONArray valuesArray2 = new JSONArray();
                for (int i = 0; i < vList.size(); i++) {
                    valuesArray2.put(i, vList.get(i).getValue());//values
                }
                filterObj.put("v", valuesArray2);
                primaryFilterParamsArray.put(primaryParamsIndex, filterObj);
                primaryFilterParamsArray.put(primaryParamsIndex, filterObj);
                primaryParamsIndex = primaryParamsIndex + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // filterValues is sent only with the filters request and in the share link, never with the
        // results request.
        if (primaryFilterParamsArray.length() > 0) {
            filterValues = primaryFilterParamsArray.toString();
        } else {
            filterValues = "";
        }

        /** Resetting Results for Re-Applying*/
        resetResults();

        /** Reloading Results with Selected Filters */
        reloadFirstPage();
    }

    /**
     * Records a sub-filter that the server marks as chosen while filters are parsed. Select type 0
     * replaces the group's entry with just this child, then drops every other group whose first
     * chosen value equals the child's value. Select type 1 appends the child unless a sub-filter
     * with the same value is already listed. Any other select type leaves the map unchanged.
     */
    private void addSelectedItem(ResultPageSecondaryFilter parentItem, ResultPageSubFilter childItem) {
        if (String.valueOf(parentItem.getSelectType()).equals("0")) {
            ArrayList<String> mVList = new ArrayList<>();
            mVList.add(childItem.getValue());
            ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
            filterSubList.add(childItem);
            selectedItems.put(parentItem.getName(), filterSubList);

            //remove same value in other MV
            try {
                // Keys are collected first and removed afterwards, because removing from a HashMap
                // while iterating its entry set throws ConcurrentModificationException.
                ArrayList<String> removeListItemArray = new ArrayList<>();
                for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
                    String entryKey = entry.getKey();
                    ArrayList<ResultPageSubFilter> vList = entry.getValue();
                    String valueSelected = vList.get(0).getValue();
                    if (valueSelected.equals(childItem.getValue()) && !parentItem.getName().equals(entryKey)) {
                        removeListItemArray.add(entry.getKey());
                    }
                }
                for (int i = 0; i < removeListItemArray.size(); i++) {
                    String removeKey = removeListItemArray.get(i);
                    selectedItems.remove(removeKey);
                }
            } catch (Exception e) {
                //
            }
        } else if (String.valueOf(parentItem.getSelectType()).equals("1")) {
            // Example: a multi-select group holding values a and b receives b again. The loop
            // finds b at index 1 and nothing is added, while a new value c would be appended to
            // the same list.
            if (selectedItems.containsKey(parentItem.getName())) {
                boolean valueAdded = false;
                int indexId = -1;
                ArrayList<ResultPageSubFilter> filterSubList = selectedItems.get(parentItem.getName());
                for (int i = 0; i < filterSubList.size(); i++) {
                    if (childItem.getValue().equals(filterSubList.get(i).getValue())) {
                        valueAdded = true;
                        indexId = i;
                        break;
                    }
                }
                if (!valueAdded && indexId == -1) {
                    filterSubList.add(childItem);
                    selectedItems.put(parentItem.getName(), filterSubList);
                }
            } else {
                ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                filterSubList.add(childItem);
                selectedItems.put(parentItem.getName(), filterSubList);
            }
        }
    }

    /**
     * Sends the open-filters request tagged filtersRequestName. Its reply is handled in
     * onResponseSuccess, which clears and rebuilds resultGroups. jdmid and jdmbtype are copied
     * from the arguments only when non-blank. Any exception is only logged, and then no request
     * goes out.
     */
    private void requestFilters() {
        try {
            ResultPageApi2 apiObject = HomepageHelper.createDefaultDealsApi();

            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("city", city);
            header.put("search_type", "b2b");
            header.put("nm", "api");
            header.put("wap", "1");
            header.put("searchType", "openfilters");
            header.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            header.put("query", searchTerm);
            header.put("values", filterValues);

            if (getArguments() != null) {


                if (getArguments().getString("jdmid", "").trim().length() > 0) {
                    header.put("jdmid", getArguments().getString("jdmid", ""));
                }
                if (getArguments().getString("jdmbtype", "").trim().length() > 0) {
                    header.put("jdmbtype", getArguments().getString("jdmbtype", ""));
                }
            }

            ResultPageApi.getInstance().fetchCallbackX1(apiObject, this, header, filtersRequestName, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the failure for the results request only; onResponseFailure calls it for that request
     * name.
     */
    private void handleConnectionError() {
        try {
            // On page one nothing has loaded, so the full-screen error and its retry button
            // replace the shimmer.
            if (pageNo == 1) {
                requestState = requestFailure;

                errorLayout.setVisibility(View.VISIBLE);
                errorRetryLayout.setVisibility(View.VISIBLE);
                hideShimmer();

            } else {
                // On later pages the loaded rows stay. The last adapter position is reported
                // removed and a toast is shown. pageNo was already increased, so a retry asks for
                // the same page again.
                if (resultsList.getAdapter() != null) {
                    requestState = requestFailure;
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noInternetConnection));
                    String str = "On connection error 1: " + resultsList.getAdapter().getItemCount();
                    resultsList.getAdapter().notifyItemRemoved(resultsList.getAdapter().getItemCount() - 1);
                    str = "On connection error 2: " + resultsList.getAdapter().getItemCount();
                }
            }

            // The listener is set again after every handled error; setOnClickListener replaces the
            // previous one, so one tap triggers one retry.
            retryButton.setOnClickListener(view -> onRetryClicked(view));
        } catch (Exception e) {
            hideShimmer();
            e.printStackTrace();
        }
    }

    /**
     * Starts the login screen with a verification object whose calledFrom is bestdeal. The result
     * returns to onActivityResult, which then refreshes the best-deal placeholder row.
     */
    @Override
    public void showProgress() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("calledFrom", "bestdeal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginIntent.putExtra(LoginActivity.verificationObjExtra, jobj.toString());
        startActivityForResult(loginIntent, RESULT_LOGIN_BESTDEAL);
    }

    /**
     * Starts any intent handed in by the adapter with the best-deal request code, so its result
     * reaches the calledFrom branches in onActivityResult. Failures are swallowed.
     */
    @Override
    public void startActivityWithExtras(Intent intent, Bundle bundle) {
        try {
            startActivityForResult(intent, RESULT_LOGIN_BESTDEAL);
        } catch (Exception e) {

        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCategoryId() {
        return null;
    }

    @Override
    public String getSubtitleText() {
        return null;
    }

    public String getCurrentTab() {
        return null;
    }

    public String getListingId() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    public String getPageToken() {
        return null;
    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getAreaName() {
        return null;
    }

    public String getSelectedCity() {
        return null;
    }

    public String getRegion() {
        return null;
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    public void clearFilters() {

    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void bindItem(ResultPageModel item) {

    }

    /**
     * Opens the row's payment deep link, whatever the method name says. It logs an analytics
     * event, then starts UpiDeepLinking with the item's UPI url and frmlaunchinternal set to true.
     * A missing activity or missing UPI data makes the call throw; the exception is swallowed and
     * nothing opens.
     */
    @Override
    public void removeResultItem(ResultPageModel item) {

        try {
            AnalyticsTracker.getInstance().trackEvent("b2bresultpg", "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent offersIntent = new Intent(getActivity(), UpiDeepLinking.class);
            offersIntent.putExtra("url", item.getUpiData().getUrl());
            offersIntent.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(offersIntent);
        } catch (Exception e) {
            // Handle Exception
        }
    }

    /**
     * The best-deal getters below return the fields captured from the first results reply, or from
     * bd_data and its top-level fallbacks in parseResults.
     */
    @Override
    public String getSearchType() {
        return bestDealDesign;
    }

    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public JSONObject getRequestParams() {
        return bdParams;
    }

    @Override
    public String getBestPriceFlag() {
        return bestDeal;
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    public FormConfig getSearchBarType() {
        return null;
    }

    public String getPostalCode() {
        return null;
    }

    /**
     * Returns the category display name when it is non-empty, otherwise the raw search term.
     * openBestDealPage sends the result as category_name.
     */
    @Override
    public String getSessionId() {
        if (HomepageHelper.isNotEmptyString(categoryDisplayName)) {
            return categoryDisplayName;
        } else {
            return searchTerm;
        }
    }

    @Override
    public String getSubCategory() {
        return bestDealText;

    }

    @Override
    public String getBestPriceButtonText() {
        return bestDealBdText;

    }

    @Override
    public String getUserId() {
        return bestDealBdText;
    }

    /**
     * Must be set before the fragment resumes for the host to receive the onResume and onPause
     * notifications.
     */
    public void setResultsListener(TabSearchListener listener) {
        resultsListener = listener;
    }

    /**
     * Builds the header map for one results page and sends it tagged resultsRequestName. The map
     * carries city, optional area, the three random values, location, session id,
     * attribute_values, sort settings, a page size of 10, pg_no and the flattened filter pairs.
     * The reply goes to onResponseSuccess or onResponseFailure.
     */
    private void requestResults() {
        try {
            // Marked pending first, so a failure arriving later can switch it and the FlagArgument
            // handler can tell a failed request from one in flight.
            requestState = requestPending;

            LinkedHashMap<String, String> header = new LinkedHashMap<>();
            header.put("city", this.city);
            header.put("case", "spcall");
            header.put("stype", "b2b");

            header.put("search", this.searchTerm);
            header.put("nextdocid", "");
            header.put("national_catid", "");

            // area is left out when it is null or the literal text null in any case.
            if (area != null && !area.equalsIgnoreCase("null")) {
                header.put("area", area);
            }
            // The template is split on & and parts 1 to 3 are split on =, taking the text after
            // the first =. Example: a=0&rnd1=p&rnd2=q&rnd3=r sends p, q and r. Part 0 is ignored.
            // A template with fewer than four parts throws, and the outer catch then drops the
            // request.
            String[] values = urlTemplate.split("&");
            String[] rnd1 = values[1].split("=");
            String[] rnd2 = values[2].split("=");
            String[] rnd3 = values[3].split("=");

            header.put("rnd1", rnd1[1]);
            header.put("rnd2", rnd2[1]);
            header.put("rnd3", rnd3[1]);

            // Latitude and longitude come from the application object on every request, so each
            // page uses the current location.
            header.put("lat", String.valueOf(VectorApp.getInstance().getLatitude()));
            header.put("long", String.valueOf(VectorApp.getInstance().getLongitude()));

            header.put("wap", "3");
            header.put("login_mobile", "");
            header.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            header.put("sver", "1.0");
            header.put("attribute_values", this.attributeValues);
            header.put("basedon", this.basedOn);
            header.put("sortby", this.sortBy);
            // The page size is fixed at 10. parseResults treats a page of ten or more rows as a
            // sign that another page may follow.
            header.put("max", "10");
            header.put("pg_no", String.valueOf(pageNo));

            // Each flattened filter is sent under its own attribute id as the header name. The
            // matching key is set in buildFilterValues whenever the value is.
            if (categoryValue != null && categoryValue.trim().length() > 0) {

                header.put(categoryKey, categoryValue);
            }

            if (withPriceValue != null && withPriceValue.trim().length() > 0) {
                header.put(withPriceKey, withPriceValue);
            }
            if (businessTypeValue != null && businessTypeValue.trim().length() > 0) {

                header.put(businessTypeKey, businessTypeValue);
            }

            if (getArguments() != null) {


                if (getArguments().getString("jdmid", "").trim().length() > 0) {
                    header.put("jdmid", getArguments().getString("jdmid", ""));
                }
                if (getArguments().getString("jdmbtype", "").trim().length() > 0) {
                    header.put("jdmbtype", getArguments().getString("jdmbtype", ""));
                }

            }

            // Any exception while building the header is only logged. requestState then stays
            // pending and no request is sent.
            ResultPageApi.getInstance().fetchCallbackV1(HomepageHelper.createResultApi(), this, header, resultsRequestName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Switches the search to a new city and starts over. Unlike a filter reload, it also clears
     * the chosen filters, groupPositions, adGroups, itemsById and priceValue, so the next filters
     * reply starts from the server defaults. A malformed JSON string leaves everything unchanged.
     */
    public void applyCity(String cityJson) {

        try {
            JSONObject jsonObject = new JSONObject(cityJson);
            // optString returns an empty string when city is missing, so the next request is then
            // sent with a blank city.
            city = jsonObject.optString("city");
            area = jsonObject.optString("area", "");

            try {
                if (resultsListener != null) {

                    JSONObject obj = new JSONObject();
                    obj.put("title", getArguments().getString("title", ""));
                    obj.put("searchterm", getArguments().getString("searchterm", ""));
                    // The host listener receives the parsed city JSON itself.
                    resultsListener.showSearchResponse(jsonObject);
                }
            } catch (JSONException e) {

            }
            // The filter strings are emptied before the reset, so the reload sends no attributes
            // and the filters request sent after its first reply sends no values.
            filterValues = "";
            attributeValues = "";

            groupPositions.clear();
            groupCounts.clear();
            selectedItems.clear();
            adGroups.clear();
            itemsById.clear();
            pageNo = 1;
            withPriceValue = "";
            categoryValue = "";
            businessTypeValue = "";
            priceValue = "";
            // resetResults detaches the adapter and clears the paging flags, and reloadFirstPage
            // then requests page one.
            resetResults();
            reloadFirstPage();

        } catch (Exception e) {

        }
    }

    /**
     * Starts the results shimmer when it exists. The filter shimmer starts only while no filter
     * groups are loaded and the chip strip is visible, so the hheader layout never shows it.
     */
    public void showShimmer() {
        if (resultsShimmer != null) {
            resultsShimmer.startShimmer();
            resultsShimmer.setVisibility(View.VISIBLE);
        }
        if(resultGroups.size() == 0){
          try {
              if (filterList != null && filterList.getVisibility() == View.VISIBLE) {
                  filterShimmer.startShimmer();
                  filterShimmer.setVisibility(View.VISIBLE);
              }
          }catch (Exception e){
              e.printStackTrace();
          }
        }
    }

    /**
     * The filter shimmer is stopped only once at least one filter group exists, so it keeps
     * running until a filters reply produces groups.
     */
    public void hideShimmer() {
        if (resultsShimmer != null) {
            resultsShimmer.stopShimmer();
            resultsShimmer.setVisibility(View.GONE);

        }

        if (filterShimmer != null) {
            if (resultGroups.size() > 0) {
                filterShimmer.stopShimmer();
                filterShimmer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one page of rows to resultItems, inserts the best-deal placeholder on the first
     * page, builds or refreshes the adapter and updates the paging flags. Rows come as arrays
     * whose cells line up with results.columns. Every exception is swallowed, so a malformed page
     * changes nothing visible except the work already done.
     */
    private void parseResults(JSONObject dataObject) {

        try {
            // The page counts as empty when results is missing or not an object, or its data array
            // is missing or empty.
            if (dataObject == null || !dataObject.has("results") || !(dataObject.get("results") instanceof JSONObject) || dataObject.optJSONObject("results") == null || dataObject.optJSONObject("results").optJSONArray("data") == null ||
                    dataObject.optJSONObject("results").optJSONArray("data").length() <= 0) {
                // On the first page, empty means no results: the list is hidden and the empty
                // layout shown. On a later page the footer is turned off, which marks the end of
                // the list. responseLoaded becomes true either way, and because the paging flags
                // stay true, no further page is requested.
                if (responseLoaded == false) {
                    resultsList.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.VISIBLE);
                    responseLoaded = true;
                }else{
                    if(resultsAdapter != null){
                        resultsAdapter.setShowFooter(false);
                        resultsAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            // nationalCatId and bdParams are overwritten by every non-empty page, so they follow
            // the latest page.
            String responseCatId = dataObject.optString("national_catid");

            try {

                bdParams = dataObject.optJSONObject("bd_params");
            } catch (Exception e) {

            }

            // The top-level viewchange list is read only while the first page is handled.
            if (responseLoaded == false) {
                String viewFlag = dataObject.optString("view_flag");
                if (dataObject.optJSONArray("viewchange") != null) {
                    viewChangeIndexes = new ArrayList<>();
                    for (int i = 0; i < dataObject.optJSONArray("viewchange").length(); i++) {
                        viewChangeIndexes.add(dataObject.optJSONArray("viewchange").optInt(i));
                    }
                }
            }
            nationalCatId = responseCatId;
            pendingIndexes.clear();

            // Each column name's index locates a cell in every row. A missing column gives index
            // -1, and org.json returns null for that index, so the optString calls yield an empty
            // string, optInt yields 0 and optJSONObject yields null.
            JSONArray columnsArray = dataObject.optJSONObject("results").optJSONArray("columns");

            JSONArray dataArray = dataObject.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnsList = new ArrayList<>();

            for (int i = 0; i < columnsArray.length(); i++) {
                columnsList.add(columnsArray.optString(i));
            }

            ResultPageItem resultPageItem;
            JSONArray rowJson;

            String positionString = "";
            ArrayList<Integer> adwordPositionList = new ArrayList<>();
            try {
                JSONObject adwordobj = dataObject.optJSONObject("adword_pos");
                Iterator<String> positionKeys = adwordobj.keys();
                while (positionKeys.hasNext()) {
                    String keyValue = positionKeys.next();
                    Object vObject = adwordobj.get(keyValue);
                    if (vObject instanceof String) {
                        adwordPositionList.add(Integer.parseInt(keyValue));
                    }
                }
                Collections.sort(adwordPositionList);
            } catch (Exception exception) {
                // Handle Exception Here
            }

            // Rows are processed in server order and appended, so later pages continue after
            // earlier ones.
            for (int counter = 0; counter < dataArray.length(); counter++) {
                rowJson = dataArray.optJSONArray(counter);

                resultPageItem = new ResultPageItem();

                // A row without a docid is an ad slot: its action_node cell names an entry in
                // adword_snippet, which parseAdwordSnippet expands into a holder item. If the
                // docid column itself is missing, every row takes this path.
                if (!(rowJson.optString(columnsList.indexOf("docid"), "").trim().length() > 0)) {
                    parseAdwordSnippet(dataObject, columnsList, positionString, rowJson.optString(columnsList.indexOf("action_node")));
                    continue;

                }
                if (counter == dataArray.length() - 1) {
                    positionString = positionString + rowJson.optString(columnsList.indexOf("docid"));
                } else {
                    positionString = positionString + rowJson.optString(columnsList.indexOf("docid")) + ",";
                }

                // Plain text fields are copied one to one; missing columns become empty strings.
                // NewAddress feeds both the address and the display address, and compName feeds
                // both the company and the display name.
                resultPageItem.setOrigImage(rowJson.optString(columnsList.indexOf("orig_image"), ""));
                resultPageItem.setDocId(rowJson.optString(columnsList.indexOf("docid")));
                resultPageItem.setNcatId(rowJson.optString(columnsList.indexOf("ncatid")));
                resultPageItem.setName(rowJson.optString(columnsList.indexOf("name")));
                resultPageItem.setNameLn(rowJson.optString(columnsList.indexOf("nameln")));
                resultPageItem.setDistance(rowJson.optString(columnsList.indexOf("distance")));
                resultPageItem.setAddress(rowJson.optString(columnsList.indexOf("NewAddress")));
                resultPageItem.setAddressDisplay(rowJson.optString(columnsList.indexOf("NewAddress")));
                resultPageItem.setAddressLn(rowJson.optString(columnsList.indexOf("NewAddressln")));

                resultPageItem.setLatitude(rowJson.optString(columnsList.indexOf("lat")));
                resultPageItem.setLongitude(rowJson.optString(columnsList.indexOf("lon")));

                resultPageItem.setPaidStatus(rowJson.optString(columnsList.indexOf("paidStatus")));
                resultPageItem.setRating(rowJson.optString(columnsList.indexOf("compRating")));
                resultPageItem.setVerified(rowJson.optString(columnsList.indexOf("verified")));
                resultPageItem.setRateThis(rowJson.optString(columnsList.indexOf("rateThis")));
                resultPageItem.setPdg(rowJson.optString(columnsList.indexOf("pdg")));
                resultPageItem.setMapPointer(rowJson.optString(columnsList.indexOf("mappointer")));
                // opstring is kept only when the cell is a JSON object, and it is stored as its
                // JSON text.
                if (rowJson.opt(columnsList.indexOf("opstring")) != null && rowJson.opt(columnsList.indexOf("opstring")) instanceof JSONObject && rowJson.optJSONObject(columnsList.indexOf("opstring")) != null) {
                    resultPageItem.setOpString(rowJson.optJSONObject(columnsList.indexOf("opstring")).toString());
                }
                resultPageItem.setArea(rowJson.optString(columnsList.indexOf("area")));
                resultPageItem.setOpenNow(rowJson.optInt(columnsList.indexOf("opennow")));
                resultPageItem.setType(rowJson.optString(columnsList.indexOf("type")));
                resultPageItem.setVNumber(rowJson.optString(columnsList.indexOf("VNumber")));
                resultPageItem.setTotalReviews(rowJson.optString(columnsList.indexOf("totalReviews")));
                resultPageItem.setVideo(rowJson.optString(columnsList.indexOf("video")));
                resultPageItem.setCity(rowJson.optString(columnsList.indexOf("city")));

                resultPageItem.setThumbnail(rowJson.optString(columnsList.indexOf("thumbnail")));
                resultPageItem.setCanCall(rowJson.optString(columnsList.indexOf("cancall")));
                resultPageItem.setLineFiveText(rowJson.optString(columnsList.indexOf("linefive")));
                resultPageItem.setLineFiveColor(rowJson.optString(columnsList.indexOf("linefivecolor")));
                resultPageItem.setNewAdd(rowJson.optString(columnsList.indexOf("newadd")));
                resultPageItem.setPhotoCount(rowJson.optString(columnsList.indexOf("photocnt")));
                resultPageItem.setNewAddColor(rowJson.optString(columnsList.indexOf("newaddcolor")));
                resultPageItem.setSeparator(rowJson.optString(columnsList.indexOf("p_separator")));
                resultPageItem.setRfqLink(rowJson.optString(columnsList.indexOf("rfqlink")));
                resultPageItem.setCompName(rowJson.optString(columnsList.indexOf("compName")));
                resultPageItem.setPid(rowJson.optString(columnsList.indexOf("pid")));
                resultPageItem.setDisplayName(rowJson.optString(columnsList.indexOf("compName")));
                resultPageItem.setAskMobile(rowJson.optString(columnsList.indexOf("ask_mobile")));
                resultPageItem.setPdesc(rowJson.optString(columnsList.indexOf("pdesc")));
                resultPageItem.setPdescText(rowJson.optString(columnsList.indexOf("pdesc_text")));
                resultPageItem.setSpecsText(rowJson.optString(columnsList.indexOf("specs")));
                resultPageItem.setSmsEmailLink(rowJson.optString(columnsList.indexOf("smsemaillink")));
                resultPageItem.setCallLocation(rowJson.optString(columnsList.indexOf("callalocation")));


                try {

                    // Kept as the raw cell text; a missing column gives an empty string.
                    resultPageItem.setBdParams(rowJson.optString(columnsList.indexOf("bd_params")));
                } catch (Exception e) {

                }

                try {

                    resultPageItem.setFlow(rowJson.optString(columnsList.indexOf("flow")));
                } catch (Exception e) {

                }

                // Only the first element of vid_node is used, mapped by Gson onto VideoItem. A
                // mapping failure leaves the row without a video.
                try {
                    if (rowJson.optJSONArray(columnsList.indexOf("vid_node")) != null && rowJson.optJSONArray(columnsList.indexOf("vid_node")).length() > 0) {
                        JSONObject vidNode = rowJson.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                        if(vidNode != null){
                            VideoItem videoItem=jsonMapper.fromJson(vidNode.toString(),VideoItem.class);
                            resultPageItem.setVideoNode(videoItem);
                        }

                    }
                } catch (Exception e) {

                }

                // The jdpay object is mapped with the application's shared Gson instance. A
                // failure leaves the row without payment data.
                try {

                    if(rowJson.optJSONObject(columnsList.indexOf("jdpay")) != null){
                        JSONObject jsonObject = rowJson.optJSONObject(columnsList.indexOf("jdpay"));

                        JdPay jdPay = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), JdPay.class);
                        resultPageItem.setJdPay(jdPay);
                    }

                } catch (Exception e) {

                }

                resultPageItem.setDisBold(rowJson.optString(columnsList.indexOf("disbold")));
                resultPageItem.setVerticalName(rowJson.optString(columnsList.indexOf("vertical_name")));
                resultPageItem.setPeOffer(rowJson.optString(columnsList.indexOf("pe_offer")));

                // pharmacy_data sits at page level, so every row of the page receives its own copy
                // parsed from the same object.
                try {
                    if(dataObject != null && dataObject.optJSONObject("pharmacy_data") != null){
                        String jsonObject = dataObject.optJSONObject("pharmacy_data").toString();

                        PharmacyData pharmacyData =  new Gson().fromJson(jsonObject,PharmacyData.class);
                        resultPageItem.setPharmacyData(pharmacyData);
                    }

                } catch (Exception e) {

                }

                // Action buttons come from the vertical object under the key returned by
                // getVerticalKey. Each entry gives button text, url and an optional val list; an
                // empty val array leaves the values unset.
                if (rowJson.opt(columnsList.indexOf("vertical")) != null && rowJson.opt(columnsList.indexOf("vertical")) instanceof JSONObject && rowJson.optJSONObject(columnsList.indexOf("vertical")) != null
                        && rowJson.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(resultPageItem.getVerticalKey()) != null) {

                    JSONArray actionurl = rowJson.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(resultPageItem.getVerticalKey()).optJSONArray("actionurl");

                    ArrayList<ActionButton> buttonsData = new ArrayList<>();

                    for (int k = 0; k < actionurl.length(); k++) {
                        JSONObject jsonObject = actionurl.optJSONObject(k);

                        ActionButton item = new ActionButton();
                        item.setButtonText(jsonObject.optString("button_text", ""));
                        item.setButtonUrl(jsonObject.optString("button_url", ""));
                        if(jsonObject.optJSONArray("val") != null && jsonObject.optJSONArray("val").length() > 0){
                            ArrayList<String> valList = new ArrayList<>();
                            for(int j=0;j < jsonObject.optJSONArray("val").length();j++){
                                valList.add(jsonObject.optJSONArray("val").optString(j));
                            }
                            item.setValues(valList);
                        }
                        buttonsData.add(item);


                    }

                    resultPageItem.setActionButtons(buttonsData);
                }

                // The per-row viewchange list is copied as integers; non-numeric entries become 0
                // through optInt.
                if (rowJson.optJSONArray(columnsList.indexOf("viewchange")) != null){

                    ArrayList<Integer> viewChanges=new ArrayList<>();

                    for (int p = 0; p < rowJson.optJSONArray(columnsList.indexOf("viewchange")).length(); p++) {
                        viewChanges.add(rowJson.optJSONArray(columnsList.indexOf("viewchange")).optInt(p));
                    }

                    resultPageItem.setViewChanges(viewChanges);
                }

                if (rowJson.optJSONArray(columnsList.indexOf("dimages")) != null){

                    ArrayList<String> dImages=new ArrayList<>();

                    for (int p = 0; p < rowJson.optJSONArray(columnsList.indexOf("dimages")).length(); p++) {
                        dImages.add(rowJson.optJSONArray(columnsList.indexOf("dimages")).optString(p));
                    }

                    resultPageItem.setDimages(dImages);
                }
                // Each vertical_data object is mapped to VerticalDataBean, and the raw array is
                // kept alongside it. A single failing element aborts the whole block, so the row
                // gets neither form.
                JSONArray vertical_data = rowJson.optJSONArray(columnsList.indexOf("vertical_data"));
                if (vertical_data != null){
                    try {
                        Gson jsonMapper = new Gson();
                        JSONArray tempArray = rowJson.optJSONArray(columnsList.indexOf("vertical_data"));
                        if (tempArray != null && !tempArray.toString().isEmpty() && tempArray.length() > 0) {

                            ArrayList<VerticalDataBean> vertical_data_list = new ArrayList<>();

                            for (int i = 0; i < tempArray.length(); i++) {
                                VerticalDataBean item = jsonMapper.fromJson(tempArray.optJSONObject(i).toString(), VerticalDataBean.class);
                                if (item != null) {
                                    vertical_data_list.add(item);
                                }
                            }
                            resultPageItem.setVerticalData(vertical_data_list);
                            resultPageItem.setVerticalDataJson(tempArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                resultPageItem.setTotJdReviews(rowJson.optString(columnsList.indexOf("totJdReviews")));


                // Catalogue: dn fills the labels, thumbnails the values, res the option items and
                // tot the count, which defaults to 0. Each array is used only when it is present
                // and non-empty.
                if (rowJson.opt(columnsList.indexOf("catalogue")) != null && rowJson.opt(columnsList.indexOf("catalogue")) instanceof JSONObject && rowJson.optJSONObject(columnsList.indexOf("catalogue")) != null) {
                    JSONObject catalogueObject = rowJson.optJSONObject(columnsList.indexOf("catalogue"));
                    ResultPageFilters catalogue = new ResultPageFilters();

                    if (catalogueObject.has("dn") && catalogueObject.get("dn") instanceof JSONArray && catalogueObject.optJSONArray("dn") != null &&
                            catalogueObject.optJSONArray("dn").length() > 0) {

                        ArrayList<String> dOptions = new ArrayList<>();
                        for (int l = 0; l < catalogueObject.optJSONArray("dn").length(); l++) {
                            dOptions.add(catalogueObject.optJSONArray("dn").optString(l));
                        }
                        catalogue.setLabels(dOptions);
                    }


                    if (catalogueObject.has("thumbnails") && catalogueObject.get("thumbnails") instanceof JSONArray && catalogueObject.optJSONArray("thumbnails") != null &&
                            catalogueObject.optJSONArray("thumbnails").length() > 0) {


                        ArrayList<String> fOptions = new ArrayList<>();
                        for (int l = 0; l < catalogueObject.optJSONArray("thumbnails").length(); l++) {
                            fOptions.add(catalogueObject.optJSONArray("thumbnails").optString(l));
                        }
                        catalogue.setValues(fOptions);
                    }

                    if (catalogueObject.has("res") && catalogueObject.get("res") instanceof JSONArray && catalogueObject.optJSONArray("res") != null &&
                            catalogueObject.optJSONArray("res").length() > 0) {

                        ArrayList<ResultPageOption> filterOptions = new ArrayList<>();
                        for (int k = 0; k < catalogueObject.optJSONArray("res").length(); k++) {
                            ResultPageOption option = new ResultPageOption();
                            option.setValue(catalogueObject.optJSONArray("res").optString(k));
                            filterOptions.add(option);
                        }
                        catalogue.setItems(filterOptions);
                    }


                    catalogue.setCount(catalogueObject.optInt("tot", 0));

                    resultPageItem.setCatalogue(catalogue);

                }

                // attr_data supplies two text nodes with fonts, an optional node1 colour whose img
                // defaults to 0, and up to four node3 strings; entries past the fourth are
                // ignored.
                if (rowJson.opt(columnsList.indexOf("attr_data")) != null && rowJson.opt(columnsList.indexOf("attr_data")) instanceof JSONObject && rowJson.optJSONObject(columnsList.indexOf("attr_data")) != null) {
                    JSONObject attrData = rowJson.optJSONObject(columnsList.indexOf("attr_data"));
                    ResultPageLabels attributes = new ResultPageLabels();

                    attributes.setNode1(attrData.optString("node1", ""));
                    attributes.setNode2(attrData.optString("node2", ""));
                    attributes.setNode1Font(attrData.optString("node1font", ""));
                    attributes.setNode2Font(attrData.optString("node2font", ""));

                    if (attrData.optJSONObject("node1color") != null) {
                        NodeColor node1color = new NodeColor();
                        node1color.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
                        node1color.setImg(attrData.optJSONObject("node1color").optString("img", "0"));
                        attributes.setNode1Color(node1color);
                    }

                    try {
                        JSONArray node3Array = attrData.optJSONArray("node3");
                        if (node3Array != null && node3Array.length() > 0) {
                            for (int k = 0; k < node3Array.length(); k++) {
                                if (k == 0) {
                                    attributes.setNode3First(node3Array.optString(k));
                                } else if (k == 1) {
                                    attributes.setNode3Second(node3Array.optString(k));
                                } else if (k == 2) {
                                    attributes.setNode3Third(node3Array.optString(k));
                                } else if (k == 3) {
                                    attributes.setNode3Fourth(node3Array.optString(k));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    resultPageItem.setAttributes(attributes);

                }

                try {
                    if (rowJson.optJSONArray(columnsList.indexOf("vid_node")) != null && rowJson.optJSONArray(columnsList.indexOf("vid_node")).length() > 0) {
                        JSONObject vidNode = rowJson.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                        if(vidNode != null){
                            VideoItem videoItem=jsonMapper.fromJson(vidNode.toString(),VideoItem.class);
                            resultPageItem.setVideoNode(videoItem);
                        }

                    }
                } catch (Exception e) {

                }


                // favflag and opennow read through optInt, so a missing column gives 0.
                resultPageItem.setFavFlag(rowJson.optInt(columnsList.indexOf("favflag")));
                resultPageItem.setPriceRange(rowJson.optString(columnsList.indexOf("pricerange")));
                resultPageItem.setDiscountOffer(rowJson.optString(columnsList.indexOf("discount_Offer")));
                resultPageItem.setJadooPic(rowJson.optString(columnsList.indexOf("Jadoopic")));


                // The an object maps t to code, m to label and l to title, and the row's VNumber
                // becomes the hint. Ad items in parseAdwordSnippet do not get that hint.
                if (rowJson.opt(columnsList.indexOf("an")) != null && rowJson.opt(columnsList.indexOf("an")) instanceof JSONObject && rowJson.optJSONObject(columnsList.indexOf("an")) != null) {
                    FilterOption anOffer = new FilterOption();
                    JSONObject anJson = rowJson.optJSONObject(columnsList.indexOf("an"));
                    anOffer.setCode(anJson.optString("t", ""));
                    anOffer.setLabel(anJson.optString("m", ""));
                    anOffer.setTitle(anJson.optString("l", ""));

                    try{
                        anOffer.setHint(rowJson.optString(columnsList.indexOf("VNumber")));
                    }catch (Exception e){
                        //Handle Exception
                    }
                    resultPageItem.setAnOffer(anOffer);

                }

                resultPageItem.setShareUrl(rowJson.optString(columnsList.indexOf("sharedt_url")));

                // The item is indexed by id and appended to the adapter's list. The adapter sees
                // it only after the notify calls at the end of the page.
                itemsById.put(resultPageItem.getId(), resultPageItem);
                resultItems.add(resultPageItem);


            }

            // Best-deal data is skipped entirely for the hheader layout, so no placeholder appears
            // there.
            if (!getArguments().getString("hheader", "").equalsIgnoreCase("1")) {
                try {
                    // bd_data, when present, supplies the placeholder position and all best-deal
                    // texts; otherwise the same values are read from top-level keys.
                    if (dataObject.optJSONObject("bd_data") != null) {
                        String bestDealPosition = dataObject.optJSONObject("bd_data").optString("deal_pos");
                        if (bestDealPosition != null && !bestDealPosition.isEmpty()) {
                            // dealInserted is checked so that only the first page of a result set
                            // inserts a placeholder.
                            if (!dealInserted) {
                                ResultPageItem dealsItem = new ResultPageItem();
                                bestDealPos = Integer.parseInt(bestDealPosition);
                                // Example: deal_pos 3 inserts an empty item at index 2, shifting
                                // later rows down. A deal_pos of 0 fails the test, so nothing is
                                // inserted while bestDealPos stays 0. A position beyond the list
                                // size makes add throw, and the surrounding catch drops the
                                // remaining best-deal texts.
                                if (bestDealPos - 1 >= 0) {
                                    bestDealPos = bestDealPos - 1;
                                    dealsItem.setDealPos(Integer.parseInt(bestDealPosition) - 1);
                                    resultItems.add(Integer.parseInt(bestDealPosition) - 1, dealsItem);
                                }
                            }
                        }
                        bestDealFormHeading = dataObject.optJSONObject("bd_data").optString("form_heading", "");

                        bestDealText = dataObject.optJSONObject("bd_data").optString("bd_text", "");
                        // bestDeal is replaced only by a non-empty value, so an earlier flag
                        // survives a page that omits it.
                        if (HomepageHelper.isNotEmptyString(dataObject.optJSONObject("bd_data").optString("bestDeal", ""))) {
                            bestDeal = dataObject.optJSONObject("bd_data").optString("bestDeal", "");
                        }
                        bestDealFormButton = dataObject.optJSONObject("bd_data").optString("form_btn", "");
                        bestDealBdText = dataObject.optJSONObject("bd_data").optString("bdtextdata", "");
                        bestDealLink = dataObject.optJSONObject("bd_data").optString("smsemaillink", "");
                    } else {
                        // Top-level fallback. Here the form heading comes from bd_text_orig, and
                        // bestDealBdText and bestDealLink are left untouched.
                        String bestDealPosition = dataObject.optString("deal_pos");
                        try {
                            if (bestDealPosition != null && !bestDealPosition.isEmpty()) {
                                if (!dealInserted) {
                                    ResultPageItem dealsItem = new ResultPageItem();
                                    bestDealPos = Integer.parseInt(bestDealPosition);
                                    if (bestDealPos - 1 >= 0) {
                                        bestDealPos = bestDealPos - 1;
                                        dealsItem.setDealPos(Integer.parseInt(bestDealPosition) - 1);
                                        resultItems.add(Integer.parseInt(bestDealPosition) - 1, dealsItem);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            bestDealFormHeading = dataObject.optString("bd_text_orig", "");
                            bestDealText = dataObject.optString("bd_text", "");
                            if (HomepageHelper.isNotEmptyString(dataObject.optString("bestDeal", ""))) {
                                bestDeal = dataObject.optString("bestDeal", "");
                            }
                            bestDealFormButton = dataObject.optString("form_btn", "");
                            dataObject.optString("bdtextdata", "");
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }
            }
            // Set even when no placeholder was inserted, so a deal_pos on a later page of the same
            // result set is ignored.
            dealInserted = true;

            // Only the first page scrolls to the top; later pages keep the user's place.
            if (!responseLoaded) {
                resultsList.scrollToPosition(0);
            }
            noResultsLayout.setVisibility(View.GONE);
            // A detached list, after resetResults or on the first load, gets a new adapter built
            // from the current best-deal texts. Otherwise the existing adapter is notified of the
            // appended rows.
            if (resultsList.getAdapter() == null) {
                resultsAdapter = new B2bResultAdapter2(getActivity(), resultItems, adGroups, this,
                        bestDealFormHeading, bestDealText, bestDealText, bestDeal,
                        bestDealFormButton, bestDealLink, city, area);
                // Reapplies the view mode last chosen through onScrolled2, so a filter reload
                // keeps it.
                if (savedBestDealSort != -1) {
                    resultsAdapter.setCurrentPage(savedBestDealSort);
                }
                resultsAdapter.setShowFooter(true);
                resultsList.setAdapter(resultsAdapter);

            } else {
                resultsAdapter.setShowFooter(true);
                resultsAdapter.notifyDataSetChanged();
            }
            // priceValue is handed to the adapter after every page, so the adapter always sees the
            // current value.
            try {
                if(resultsAdapter != null){
                    resultsAdapter.setDataCity(priceValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            resultsList.setVisibility(View.VISIBLE);
            // Ten or more raw rows, ad rows included, allow the next page by clearing both paging
            // flags. Example: 10 rows allow page 2, while 7 rows turn the footer off and paging
            // stays blocked.
            if (dataArray.length() >= 10) {

                canLoadMore = false;
                noMoreResults = false;
                responseLoaded = true;
            } else {
                responseLoaded = true;
                if(resultsAdapter != null){
                    resultsAdapter.setShowFooter(false);
                    resultsAdapter.notifyDataSetChanged();

                }
            }


        } catch (Exception e) {

        }

    }

    /**
     * Expands one ad slot. nodeName is looked up in adword_snippet, its results.products rows are
     * parsed with the page's column list, and the products are stored both as a holder item
     * appended to resultItems and in adGroups under the node's trailing number. A missing node or
     * any parsing error is swallowed and the slot adds nothing.
     */
    private void parseAdwordSnippet(JSONObject dataObject, ArrayList<String> columnsList, String positionString, String nodeName) {
        try {
            // Pages without an adword_snippet object skip ad slots entirely.
            if (dataObject.optJSONObject("adword_snippet") == null) {
                return;
            }
            JSONObject adwordObject = dataObject.optJSONObject("adword_snippet");
            ArrayList<ResultPageItem> items = new ArrayList<>();
            ResultPageItem model = new ResultPageItem();
            // get throws when the node name is absent, and the outer catch swallows it, so an
            // unknown node adds nothing.
            if (adwordObject.get(nodeName) instanceof JSONObject) {
                JSONObject nodeObj = (JSONObject) adwordObject.get(nodeName);
                // The key is the part after the last underscore. Example: node_4 gives 4, while a
                // name with no underscore is used whole.
                String[] nodeNumbers = nodeName.split("_");
                String nodeNumber = nodeNumbers[Integer.valueOf(nodeNumbers.length - 1)];


                // Ad products reuse the main column list, so their cells must follow the same
                // column order as ordinary rows.
                JSONArray productArr = nodeObj.optJSONObject("results").optJSONArray("products");
                ResultPageItem adItem;
                int nodePosition = nodeObj.optInt("pos", -1);
                for (int i = 0; i < productArr.length(); i++) {
                    JSONArray objArry = productArr.optJSONArray(i);
                    adItem = new ResultPageItem();
                    // Products without a docid are kept as empty items
                    if (objArry.optString(columnsList.indexOf("docid"), "").trim().length() > 0) {
                        if (i == productArr.length() - 1) {
                            positionString = positionString + objArry.optString(columnsList.indexOf("docid"));
                        } else {
                            positionString = positionString + objArry.optString(columnsList.indexOf("docid")) + ",";
                        }

                        adItem.setOrigImage(objArry.optString(columnsList.indexOf("orig_image"), ""));
                        adItem.setDocId(objArry.optString(columnsList.indexOf("docid")));
                        adItem.setNcatId(objArry.optString(columnsList.indexOf("ncatid")));
                        adItem.setName(objArry.optString(columnsList.indexOf("name")));
                        adItem.setNameLn(objArry.optString(columnsList.indexOf("nameln")));
                        adItem.setDistance(objArry.optString(columnsList.indexOf("distance")));
                        adItem.setAddress(objArry.optString(columnsList.indexOf("NewAddress")));

                        adItem.setAddressDisplay(objArry.optString(columnsList.indexOf("NewAddress")));
                        adItem.setAddressLn(objArry.optString(columnsList.indexOf("NewAddressln")));
                        adItem.setLatitude(objArry.optString(columnsList.indexOf("lat")));
                        adItem.setLongitude(objArry.optString(columnsList.indexOf("lon")));
                        adItem.setPaidStatus(objArry.optString(columnsList.indexOf("paidStatus")));
                        adItem.setRating(objArry.optString(columnsList.indexOf("compRating")));
                        adItem.setVerified(objArry.optString(columnsList.indexOf("verified")));
                        adItem.setRateThis(objArry.optString(columnsList.indexOf("rateThis")));
                        adItem.setPdg(objArry.optString(columnsList.indexOf("pdg")));
                        adItem.setMapPointer(objArry.optString(columnsList.indexOf("mappointer")));
                        if (objArry.opt(columnsList.indexOf("opstring")) != null && objArry.opt(columnsList.indexOf("opstring")) instanceof JSONObject && objArry.optJSONObject(columnsList.indexOf("opstring")) != null) {
                            adItem.setOpString(objArry.optJSONObject(columnsList.indexOf("opstring")).toString());
                        }
                        adItem.setArea(objArry.optString(columnsList.indexOf("area")));
                        adItem.setOpenNow(objArry.optInt(columnsList.indexOf("opennow")));
                        adItem.setType(objArry.optString(columnsList.indexOf("type")));
                        adItem.setVNumber(objArry.optString(columnsList.indexOf("VNumber")));

                        adItem.setTotalReviews(objArry.optString(columnsList.indexOf("totalReviews")));
                        adItem.setVideo(objArry.optString(columnsList.indexOf("video")));
                        adItem.setCity(objArry.optString(columnsList.indexOf("city")));

                        adItem.setThumbnail(objArry.optString(columnsList.indexOf("thumbnail")));
                        adItem.setCanCall(objArry.optString(columnsList.indexOf("cancall")));
                        adItem.setLineFiveText(objArry.optString(columnsList.indexOf("linefive")));
                        adItem.setLineFiveColor(objArry.optString(columnsList.indexOf("linefivecolor")));
                        adItem.setNewAdd(objArry.optString(columnsList.indexOf("newadd")));
                        adItem.setPhotoCount(objArry.optString(columnsList.indexOf("photocnt")));
                        adItem.setNewAddColor(objArry.optString(columnsList.indexOf("newaddcolor")));
                        adItem.setSeparator(objArry.optString(columnsList.indexOf("p_separator")));
                        adItem.setRfqLink(objArry.optString(columnsList.indexOf("rfqlink")));
                        adItem.setCompName(objArry.optString(columnsList.indexOf("compName")));
                        adItem.setPid(objArry.optString(columnsList.indexOf("pid")));
                        adItem.setDisplayName(objArry.optString(columnsList.indexOf("compName")));
                        adItem.setAskMobile(objArry.optString(columnsList.indexOf("ask_mobile")));
                        adItem.setPdesc(objArry.optString(columnsList.indexOf("pdesc")));
                        adItem.setPdescText(objArry.optString(columnsList.indexOf("pdesc_text")));
                        adItem.setSpecsText(objArry.optString(columnsList.indexOf("specs")));
                        adItem.setSmsEmailLink(objArry.optString(columnsList.indexOf("smsemaillink")));
                        adItem.setCallLocation(objArry.optString(columnsList.indexOf("callalocation")));

                        try {

                            adItem.setBdParams(objArry.optString(columnsList.indexOf("bd_params")));
                        } catch (Exception e) {

                        }

                        try {

                            adItem.setFlow(objArry.optString(columnsList.indexOf("flow")));
                        } catch (Exception e) {

                        }

                        try {

                            if(objArry.optJSONObject(columnsList.indexOf("jdpay")) != null){
                                JSONObject jsonObject = objArry.optJSONObject(columnsList.indexOf("jdpay"));

                                JdPay jdPay = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), JdPay.class);
                                adItem.setJdPay(jdPay);
                            }

                        } catch (Exception e) {

                        }

                        adItem.setDisBold(objArry.optString(columnsList.indexOf("disbold")));
                        adItem.setVerticalName(objArry.optString(columnsList.indexOf("vertical_name")));
                        adItem.setPeOffer(objArry.optString(columnsList.indexOf("pe_offer")));

                        try {
                            if(dataObject != null && dataObject.optJSONObject("pharmacy_data") != null){
                                String adObject = dataObject.optJSONObject("pharmacy_data").toString();

                                PharmacyData adData =  jsonMapper.fromJson(adObject,PharmacyData.class);
                                adItem.setPharmacyData(adData);
                            }

                        } catch (Exception e) {

                        }

                        if (objArry.opt(columnsList.indexOf("vertical")) != null && objArry.opt(columnsList.indexOf("vertical")) instanceof JSONObject && objArry.optJSONObject(columnsList.indexOf("vertical")) != null
                                && objArry.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(adItem.getVerticalKey()) != null) {

                            JSONArray actionurl = objArry.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(adItem.getVerticalKey()).optJSONArray("actionurl");

                            ArrayList<ActionButton> buttonsData = new ArrayList<>();

                            for (int k = 0; k < actionurl.length(); k++) {
                                JSONObject jsonObject = actionurl.optJSONObject(k);

                                ActionButton item = new ActionButton();
                                item.setButtonText(jsonObject.optString("button_text", ""));
                                item.setButtonUrl(jsonObject.optString("button_url", ""));
                                if(jsonObject.optJSONArray("val") != null && jsonObject.optJSONArray("val").length() > 0){
                                    ArrayList<String> valList = new ArrayList<>();
                                    for(int j=0;j < jsonObject.optJSONArray("val").length();j++){
                                        valList.add(jsonObject.optJSONArray("val").optString(j));
                                    }
                                    item.setValues(valList);
                                }
                                buttonsData.add(item);


                            }
                            adItem.setActionButtons(buttonsData);
                        }

                        if (objArry.optJSONArray(columnsList.indexOf("viewchange")) != null){

                            ArrayList<Integer> viewChanges=new ArrayList<>();

                            for (int p = 0; p < objArry.optJSONArray(columnsList.indexOf("viewchange")).length(); p++) {
                                viewChanges.add(objArry.optJSONArray(columnsList.indexOf("viewchange")).optInt(p));
                            }

                            adItem.setViewChanges(viewChanges);
                        }

                        if (objArry.optJSONArray(columnsList.indexOf("dimages")) != null){

                            ArrayList<String> dImages=new ArrayList<>();

                            for (int p = 0; p < objArry.optJSONArray(columnsList.indexOf("dimages")).length(); p++) {
                                dImages.add(objArry.optJSONArray(columnsList.indexOf("dimages")).optString(p));
                            }

                            adItem.setDimages(dImages);
                        }

                        if (objArry.optJSONArray(columnsList.indexOf("vertical_data")) != null){
                            try {
                                Gson jsonMapper = new Gson();
                                JSONArray tempArray = objArry.optJSONArray(columnsList.indexOf("vertical_data"));
                                if (tempArray != null && !tempArray.toString().isEmpty() && tempArray.length() > 0) {

                                    ArrayList<VerticalDataBean> vertical_data_list = new ArrayList<>();

                                    for (int k = 0; k < tempArray.length(); k++) {
                                        VerticalDataBean item = jsonMapper.fromJson(tempArray.optJSONObject(k).toString(), VerticalDataBean.class);
                                        if (item != null) {
                                            vertical_data_list.add(item);
                                        }
                                    }
                                    adItem.setVerticalData(vertical_data_list);
                                    adItem.setVerticalDataJson(tempArray);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        adItem.setTotJdReviews(objArry.optString(columnsList.indexOf("totJdReviews")));

                        if (objArry.opt(columnsList.indexOf("catalogue")) != null && objArry.opt(columnsList.indexOf("catalogue")) instanceof JSONObject && objArry.optJSONObject(columnsList.indexOf("catalogue")) != null) {
                            JSONObject catalogueObject = objArry.optJSONObject(columnsList.indexOf("catalogue"));
                            ResultPageFilters catalogue = new ResultPageFilters();

                            if (catalogueObject.has("dn") && catalogueObject.get("dn") instanceof JSONArray && catalogueObject.optJSONArray("dn") != null &&
                                    catalogueObject.optJSONArray("dn").length() > 0) {

                                ArrayList<String> dOptions = new ArrayList<>();
                                for (int l = 0; l < catalogueObject.optJSONArray("dn").length(); l++) {
                                    dOptions.add(catalogueObject.optJSONArray("dn").optString(l));
                                }
                                catalogue.setLabels(dOptions);
                            }


                            if (catalogueObject.has("thumbnails") && catalogueObject.get("thumbnails") instanceof JSONArray && catalogueObject.optJSONArray("thumbnails") != null &&
                                    catalogueObject.optJSONArray("thumbnails").length() > 0) {


                                ArrayList<String> fOptions = new ArrayList<>();
                                for (int l = 0; l < catalogueObject.optJSONArray("thumbnails").length(); l++) {
                                    fOptions.add(catalogueObject.optJSONArray("thumbnails").optString(l));
                                }
                                catalogue.setValues(fOptions);
                            }

                            if (catalogueObject.has("res") && catalogueObject.get("res") instanceof JSONArray && catalogueObject.optJSONArray("res") != null &&
                                    catalogueObject.optJSONArray("res").length() > 0) {

                                ArrayList<ResultPageOption> filterOptions = new ArrayList<>();
                                for (int k = 0; k < catalogueObject.optJSONArray("res").length(); k++) {
                                    ResultPageOption option = new ResultPageOption();
                                    option.setValue(catalogueObject.optJSONArray("res").optString(k));
                                    filterOptions.add(option);
                                }
                                catalogue.setItems(filterOptions);
                            }


                            catalogue.setCount(catalogueObject.optInt("tot", 0));

                            adItem.setCatalogue(catalogue);

                        }

                        if (objArry.opt(columnsList.indexOf("attr_data")) != null && objArry.opt(columnsList.indexOf("attr_data")) instanceof JSONObject && objArry.optJSONObject(columnsList.indexOf("attr_data")) != null) {
                            JSONObject attrData = objArry.optJSONObject(columnsList.indexOf("attr_data"));
                            ResultPageLabels attributes = new ResultPageLabels();

                            attributes.setNode1(attrData.optString("node1", ""));
                            attributes.setNode2(attrData.optString("node2", ""));
                            attributes.setNode1Font(attrData.optString("node1font", ""));
                            attributes.setNode2Font(attrData.optString("node2font", ""));

                            if (attrData.optJSONObject("node1color") != null) {
                                NodeColor node1color = new NodeColor();
                                node1color.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
                                node1color.setImg(attrData.optJSONObject("node1color").optString("img", "0"));
                                attributes.setNode1Color(node1color);
                            }

                            try {
                                JSONArray node3Array = attrData.optJSONArray("node3");
                                if (node3Array != null && node3Array.length() > 0) {
                                    for (int k = 0; k < node3Array.length(); k++) {
                                        if (k == 0) {
                                            attributes.setNode3First(node3Array.optString(k));
                                        } else if (k == 1) {
                                            attributes.setNode3Second(node3Array.optString(k));
                                        } else if (k == 2) {
                                            attributes.setNode3Third(node3Array.optString(k));
                                        } else if (k == 3) {
                                            attributes.setNode3Fourth(node3Array.optString(k));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }

                            adItem.setAttributes(attributes);

                        }

                        try {
                            if (objArry.optJSONArray(columnsList.indexOf("vid_node")) != null && objArry.optJSONArray(columnsList.indexOf("vid_node")).length() > 0) {
                                JSONObject vidNode = objArry.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                                if(vidNode != null){
                                    VideoItem videoItem=jsonMapper.fromJson(vidNode.toString(),VideoItem.class);
                                    adItem.setVideoNode(videoItem);
                                }

                            }
                        } catch (Exception e) {

                        }



                        adItem.setFavFlag(objArry.optInt(columnsList.indexOf("favflag")));
                        adItem.setPriceRange(objArry.optString(columnsList.indexOf("pricerange")));
                        adItem.setDiscountOffer(objArry.optString(columnsList.indexOf("discount_Offer")));
                        adItem.setJadooPic(objArry.optString(columnsList.indexOf("Jadoopic")));


                        if (objArry.opt(columnsList.indexOf("an")) != null && objArry.opt(columnsList.indexOf("an")) instanceof JSONObject && objArry.optJSONObject(columnsList.indexOf("an")) != null) {
                            FilterOption anOffer = new FilterOption();
                            JSONObject anJson = objArry.optJSONObject(columnsList.indexOf("an"));
                            anOffer.setCode(anJson.optString("t", ""));
                            anOffer.setLabel(anJson.optString("m", ""));
                            anOffer.setTitle(anJson.optString("l", ""));
                            adItem.setAnOffer(anOffer);

                        }
                        adItem.setShareUrl(objArry.optString(columnsList.indexOf("sharedt_url")));
                    }

                    // Every product adds an item, so products without a docid become empty
                    // placeholders and the group keeps the server's product count.
                    items.add(adItem);
                }
                // The holder sits at the position of the ad row among the results, and the adapter
                // can also find its products in adGroups by node number.
                model.setAdItems(items);
                resultItems.add(model);
                adGroups.put(nodeNumber, items);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Applies a value typed for a filter group. The group's sub-filters are replaced by one
     * sub-filter carrying the group's mv, the value and attribute id 5003. A non-blank value marks
     * the group selected and shows the value as its label; a blank one restores the group name.
     * Either way updateSelection reloads page one. A position outside resultGroups throws and is
     * only logged.
     */
    @Override
    public void onAction(int parentPosition, int childPosition, String value) {
        try {
            if (resultGroups.get(parentPosition) != null) {
                priceValue = value;
                ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                ResultPageSubFilter filterTemp = new ResultPageSubFilter();
                filterTemp.setMv(resultGroups.get(parentPosition).getMv());
                filterTemp.setValue(priceValue);
                filterTemp.setAttributeId("5003");
                filterSubList.add(filterTemp);
                resultGroups.get(parentPosition).setSubFilters(filterSubList);

                if (priceValue != null && priceValue.trim().length() > 0) {
                    resultGroups.get(parentPosition).setDisplayText(priceValue);
                    resultGroups.get(parentPosition).setSelected(true);
                    updateSelection(parentPosition, 0, true);
                } else {
                    resultGroups.get(parentPosition).setDisplayText(resultGroups.get(parentPosition).getName());
                    resultGroups.get(parentPosition).setSelected(false);
                    updateSelection(parentPosition, 0, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on sub-filter offset of group position. Nothing happens until the first page
     * has loaded. Offline, only a toast is shown. Online, the tap is recorded and updateSelection
     * reloads page one.
     */
    @Override
    public void onRangeChanged(int position, int offset, boolean isChecked) {
        ResultPageSecondaryFilter item = resultGroups.get(position);
        ArrayList<ResultPageItem> resultItems = new ArrayList<>();

        String str1 = "primaryFilterJson 2======" + responseLoaded + "primaryfiltermodel === " + item.getViewType();



        if (!responseLoaded) {
            return;
        }

        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            // Single-select groups toggle their stored offset. Example: tapping offset 2 stores 2,
            // and tapping 2 again removes the entry, so getSpanSize then returns -1.
            if (resultGroups.get(position).getSelectType().equals("0")) {
                if (groupPositions.containsKey(resultGroups.get(position).getName()) && groupPositions.get(resultGroups.get(position).getName()) == offset) {
                    groupPositions.remove(resultGroups.get(position).getName());
                } else {
                    groupPositions.put(resultGroups.get(position).getName(), offset);
                }
            } else {
                // Multi-select groups flip the tapped sub-filter's checked state, but only when
                // the group has more than one sub-filter.
                if (resultGroups.get(position).getSubFilters().size() > 1) {
                    ResultPageSubFilter filterTemp = resultGroups.get(position).getSubFilters().get(offset);
                    filterTemp.setChecked(!filterTemp.isChecked());
                    resultGroups.get(position).getSubFilters().set(offset, filterTemp);
                }
            }
            // A single-select group takes its selected state straight from the tap. A multi-select
            // group is selected while any of its sub-filters is checked. Both branches pass the
            // tap's isChecked on to updateSelection.
            if (resultGroups.get(position).getSelectType().equals("0")) {//primary
                boolean selected = isChecked;
                resultGroups.get(position).setSelected(selected);
                item = resultGroups.get(position);
                if (!selected) {
                    updateSelection(position, offset, selected);
                } else {
                    updateSelection(position, offset, selected);
                }
            } else {//secondary
                boolean selected = hasSelectedItem(resultGroups.get(position).getSubFilters());
                resultGroups.get(position).setSelected(selected);
                item = resultGroups.get(position);
                if (!selected) {
                    updateSelection(position, offset, isChecked);
                } else {
                    updateSelection(position, offset, isChecked);
                }
            }
        } else {
            HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.noInternetConnection));

        }
    }

    /**
     * Handles a chip tap at group position, or a view-mode switch when position is negative.
     * Nothing happens until the first page has loaded. A chip whose first sub-filter has
     * dependency 0 only logs analytics.
     */
    @Override
    public void onScrolled2(int position, int viewMode) {
        try {
            if (!responseLoaded) {
                return;
            }
            try {
                AnalyticsTracker.getInstance().trackEvent("b2brsltpge", resultGroups.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A negative position makes this lookup throw, and the exception is caught, so control
            // still reaches the view-mode branch below.
            try {
                ResultPageSecondaryFilter item = resultGroups.get(position);
                if (item.getSubFilters() != null && item.getSubFilters().size() > 0
                        && item.getSubFilters().get(0).getDependency().equalsIgnoreCase("0")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // viewMode values 0, 1 and 2 are passed to the adapter's setCurrentPage and saved for
            // later adapters; other values change nothing but still rebind the list.
            if (position < 0) {
                // A negative position switches the results view mode
                if (resultsAdapter != null) {
                    if (viewMode == 2) {
                        resultsAdapter.setCurrentPage(2);
                        savedBestDealSort = 2;
                    } else if (viewMode == 0) {
                        resultsAdapter.setCurrentPage(0);
                        savedBestDealSort = 0;
                    } else if (viewMode == 1) {
                        resultsAdapter.setCurrentPage(1);
                        savedBestDealSort = 1;
                    }
                    // The adapter is detached and attached again so every visible row is rebuilt
                    // for the new mode.
                    resultsList.removeAllViews();
                    resultsList.setAdapter(null);
                    resultsAdapter.setShowFooter(true);
                    resultsList.setAdapter(resultsAdapter);
                    resultsAdapter.notifyDataSetChanged();
                }
                resultsList.setVisibility(View.VISIBLE);
            } else if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                // Online chip taps flip the group's selected state.
                if (resultGroups.get(position).isSelected()) {
                    resultGroups.get(position).setSelected(false);
                } else {
                    resultGroups.get(position).setSelected(true);
                }
                boolean selected = resultGroups.get(position).isSelected();
                // Only groups with exactly one sub-filter apply the change at once; groups with
                // several sub-filters toggle just the chip.
                if (resultGroups.get(position).getSubFilters() != null && resultGroups.get(position).getSubFilters().size() == 1) {
                    updateSelection(position, 0, selected);
                }
            } else {
                HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.noInternetConnection));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Online only: marks the footer done, blocks paging and resends the current pageNo. When
     * offline it does nothing.
     */
    @Override
    public void retry() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            resultsAdapter.setFooterDone(true);
            resultsAdapter.notifyDataSetChanged();
            noMoreResults = true;
            showShimmer();
            requestResults();
        }
    }

    /**
     * Applies one selection change to selectedItems, updates sortBy for the Distance and Popular
     * groups, then calls buildFilterValues, which always resets the list and reloads page one.
     */
    private void updateSelection(int position, int offset, boolean chec) {
        // Only single-select groups named Distance or Popular (any case) drive sortBy. Checking
        // one sends its name as sortby, and unchecking clears it.
        if (resultGroups.get(position).getSelectType().equals("0")) {
            if (resultGroups.get(position).getName().equalsIgnoreCase("Distance")) {
                if (resultGroups.get(position).getName().equalsIgnoreCase("Distance") && chec) {
                    sortBy = resultGroups.get(position).getName();
                } else if (resultGroups.get(position).getName().equalsIgnoreCase("Distance") && !chec) {
                    sortBy = "";
                }
            } else if (resultGroups.get(position).getName().equalsIgnoreCase("Popular")) {
                if (resultGroups.get(position).getName().equalsIgnoreCase("Popular") && chec) {
                    sortBy = resultGroups.get(position).getName();
                } else if (resultGroups.get(position).getName().equalsIgnoreCase("Popular") && !chec) {
                    sortBy = "";
                }
            }
        }
        if (String.valueOf(resultGroups.get(position).getSelectType()).equals("0")) {
            // Checking a single-select sub-filter replaces the whole group entry with that one
            // sub-filter.
            if (chec) {
                ArrayList<String> mVList = new ArrayList<>();
                mVList.add(resultGroups.get(position).getSubFilters().get(offset).getValue());
                ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                filterSubList.add(resultGroups.get(position).getSubFilters().get(offset));
                selectedItems.put(resultGroups.get(position).getName(), filterSubList);

            } else {
                // Unchecking drops the group, then every other group whose first chosen value
                // equals the unchecked value.
                selectedItems.remove(resultGroups.get(position).getName());//remove mv
                try {
                    ArrayList<String> removeListItemArray = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
                        ArrayList<ResultPageSubFilter> vList = entry.getValue();
                        String valueSelected = vList.get(0).getValue();
                        if (valueSelected.equals(resultGroups.get(position).getSubFilters().get(offset).getValue())) {
                            removeListItemArray.add(entry.getKey());
                        }
                    }
                    for (int i = 0; i < removeListItemArray.size(); i++) {
                        String removeKey = removeListItemArray.get(i);
                        selectedItems.remove(removeKey);
                    }
                } catch (Exception e) {
                    //
                }
            }

        } else if (String.valueOf(resultGroups.get(position).getSelectType()).equals("1")) {
            if (selectedItems.containsKey(resultGroups.get(position).getName())) {
                // Checking appends the sub-filter without looking for an existing entry with the
                // same value.
                if (chec) {
                    ArrayList<ResultPageSubFilter> filterSubList = selectedItems.get(resultGroups.get(position).getName());
                    filterSubList.add(resultGroups.get(position).getSubFilters().get(offset));
                    selectedItems.put(resultGroups.get(position).getName(), filterSubList);
                } else {
                    // Unchecking removes the first entry with the same value. The list may become
                    // empty, and buildFilterValues then leaves the group out.
                    ArrayList<ResultPageSubFilter> filterSubList = selectedItems.get(resultGroups.get(position).getName());
                    int indexId = -1;
                    boolean removeFlag = false;
                    for (int i = 0; i < filterSubList.size(); i++) {
                        if (resultGroups.get(position).getSubFilters().get(offset).getValue().equals(filterSubList.get(i).getValue())) {
                            removeFlag = true;
                            indexId = i;
                            break;
                        }
                    }
                    if (removeFlag && indexId >= 0) {
                        filterSubList.remove(indexId);
                    }
                    selectedItems.put(resultGroups.get(position).getName(), filterSubList);

                    //remove other keys whose first value matches the removed child value
                    try {
                        // Other groups whose first chosen value equals the removed value are
                        // dropped as well. Keys are collected first to avoid modifying the map
                        // while iterating it.
                        ArrayList<String> removeListItemArray = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<ResultPageSubFilter>> entry : selectedItems.entrySet()) {
                            ArrayList<ResultPageSubFilter> vList = entry.getValue();
                            if (vList.size() > 0) {
                                if (vList.get(0).getValue().equals(resultGroups.get(position).getSubFilters().get(offset).getValue())) {
                                    removeListItemArray.add(entry.getKey());
                                }
                            }
                        }
                        for (int i = 0; i < removeListItemArray.size(); i++) {
                            String removeKey = removeListItemArray.get(i);
                            selectedItems.remove(removeKey);
                        }
                    } catch (Exception e) {
                        //
                    }
                }


            } else {
                // First choice in a multi-select group starts a new list.
                ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                filterSubList.add(resultGroups.get(position).getSubFilters().get(offset));
                selectedItems.put(resultGroups.get(position).getName(), filterSubList);
            }
        }
        buildFilterValues();
    }

    /**
     * Returns true when any sub-filter in the list is checked, and false for a null or empty list.
     */
    public boolean hasSelectedItem(ArrayList<ResultPageSubFilter> secondaryList) {
        boolean hasItem = false;
        if (secondaryList != null && secondaryList != null) {
            for (int i = 0; i < secondaryList.size(); i++) {
                if (secondaryList.get(i).isChecked()) {
                    hasItem = true;
                }
            }
        }
        return hasItem;
    }

    /**
     * Returns the chosen sub-filter index stored for the group's name, or -1 when none is stored
     * or the position is out of range.
     */
    @Override
    public int getSpanSize(int position) {

        try {
            if (groupPositions.containsKey(resultGroups.get(position).getName())) {
                return groupPositions.get(resultGroups.get(position).getName());
            }
        } catch (Exception e) {

        }

        return -1;
    }

    /**
     * Opens the best-deal page from the hosting activity.
     */
    @Override
    public void refreshList() {
        openBestDealPage(getActivity());
    }

    /**
     * Opens BestDealFragment in its own activity with the category name, best-deal texts and link,
     * marked as coming from the B2B result page. Any failure is swallowed and nothing opens.
     */
    public void openBestDealPage(Activity activity) {

        try {

            BestDealFragment fragment = new BestDealFragment();
            Bundle bundle = new Bundle();
            bundle.putString("category_name", getSessionId());
            bundle.putString("nationalCatId", getKeyword());
            bundle.putString("bd_text", getLanguage());
            // bdtextdata is filled from getUserId, which returns bestDealBdText.
            bundle.putString("bdtextdata", getUserId());
            bundle.putString("bestDeal", bestDeal);
            bundle.putString("sub_header_text", bestDeal);
            bundle.putBoolean("IS_FROM_RESULT_PAGE_7TH", true);
            bundle.putBoolean("IS_FROM_B2B_RESULT_PAGE", true);
            bundle.putString("LINK_B2B_RESULT_PAGE", bestDealLink);

            try {
                // When bdParams is null, toString throws, the catch swallows it, and the bundle
                // goes without bd_api_object.
                bundle.putString("bd_api_object", bdParams.toString());
            }catch (Exception e){

            }
            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "bestdealfragment", new JSONObject());


        } catch (Exception e) {

        }

    }

    /**
     * Clears all loaded rows and detaches the adapter so the next first page builds a fresh one.
     * It also re-arms the best-deal placeholder and blocks paging until that first page arrives.
     * adGroups and itemsById are kept.
     */
    @Override
    public void resetResults() {

        try {
            /** Clearing Pending Indexes*/
            pendingIndexes.clear();

            /** Clearing All Result Data*/
            resultItems.clear();
            // The adapter is given the emptied list before being notified, so it draws no stale
            // rows while detached.
            if(resultsAdapter != null){
                resultsAdapter.setShowFooter(false);
                resultsAdapter.setResults(resultItems);
            }
            groupCounts.clear();
            dealInserted = false;
            groupCounts.clear();

            /** Notifying Result Adapter*/
            if (resultsAdapter != null) {
                resultsAdapter.notifyDataSetChanged();
                resultsList.removeAllViews();
                // Detaching makes parseResults see a null adapter and create a new one. That new
                // adapter reapplies savedBestDealSort.
                resultsList.setAdapter(null);
            }

            /** Notifying Filters Adapter*/
            if (primaryFilterAdapter != null) {
                primaryFilterAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        /** Availabiltiy For Loading More Results */
        canLoadMore = true;
        // Paging stays blocked and responseLoaded false until the next first page, so filter
        // callbacks ignore taps and onResponseSuccess requests filters again.
        noMoreResults = true;
        responseLoaded = false;
    }

    /**
     * Starts a result set from page one. It assumes resetResults has already cleared the list and
     * flags.
     */
    private void reloadFirstPage() {

        if (filterSummary != null && filterSummary.trim().length() > 0) {

        }
        pageNo = 1;
        requestResults();
        showShimmer();
    }

    /**
     * Requests the next page when the end of the list is visible, there are rows, and the last
     * page had ten or more rows, which is the only case that clears both flags.
     */
    public void onScrolledLoadMore(RecyclerView recyclerView, int firstVisiblePos, int visibleCount, int totalItemCount) {
        // Example: firstVisiblePos 6 plus 4 visible children is 10, which reaches a total of 10,
        // so page 2 is requested.
        if (recyclerView.getAdapter() != null && firstVisiblePos + visibleCount >= totalItemCount && !canLoadMore && !noMoreResults) {
            // Setting both flags true first blocks further calls until the next reply clears them
            // again.
            if (resultItems.size() > 0) {
                canLoadMore = true; //  Avoiding Duplicate Requests
                noMoreResults = true; //  Avoiding Duplicate Requests
                // The page number is not rolled back when the request fails. The retry paths
                // (retry and the FlagArgument event) therefore ask again for this same
                // page.
                pageNo++; //  Increasing Page No
                requestResults(); //  Requesting With Increased Page No
            }
        }
    }


    /**
     * Marks failure for any request, but only a failed results request changes the screen. A
     * failed filters or share request leaves the view as it is.
     */
    @Override
    public void onResponseFailure(String screenName) {
        try {
            requestState = requestFailure;
            if (screenName.equalsIgnoreCase(resultsRequestName)) {
                handleConnectionError();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Routes each reply by the tag it was sent with. Results replies hide the shimmer, request
     * filters and capture the best-deal settings on the first page, then parse the rows. Filters
     * replies rebuild resultGroups. Share replies open the share sheet. Null results replies are
     * ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String screenName, int code) throws JSONException {
        if (screenName.equalsIgnoreCase(resultsRequestName)) {
            if (response != null) {

                hideShimmer();

                // Filters are requested only after the first page of a result set, so each reset
                // or city change also refreshes the chips.
                if (responseLoaded == false) {
                    requestFilters();
                }
                try {
                    // First-page reply: the best-deal settings go back to their defaults and are
                    // then read from this reply, so keys missing here become blank.
                    if (responseLoaded == false) {
                        bestDealDesign = "0";
                        callText = "";
                        bestDealBdText = "";
                        markResponseSeen(response);
                        String bdOnResult = response.optString("adword_docids", "");
                        String[] adWords = bdOnResult.split(",");
                        String newAd1 = response.optString("newadd", "");
                        String newAddColor1 = response.optString("newaddcolor", "");
                        String newAddTextColor1 = response.optString("newaddtextcolor", "");
                        bestDealDesign = response.optString("newbddesign", "0");
                        callText = response.optString("calltext", "");
                        bestDealBdText = response.optString("bdtextdata", "");
                    }
                    // Before new rows are appended, the last adapter position is reported removed
                    // and changed, so the adapter redraws the end of the list.
                    if (resultsList.getAdapter() != null && resultsList.getAdapter().getItemCount() > 0) {
                        resultsAdapter.notifyItemRemoved(resultsAdapter.getItemCount() - 1);
                        resultsAdapter.notifyItemRangeChanged(resultsAdapter.getItemCount() - 1, resultsAdapter.getItemCount());
                    }
                    parseResults(response);
                } catch (Exception e) {

                }

            }

        } else if (filtersRequestName.equalsIgnoreCase(screenName)) {


            try {
                // The old groups are cleared and the chip adapter notified before parsing, so a
                // failing parse leaves an empty strip instead of stale chips.
                resultGroups.clear();

                try {
                    if (filterList.getAdapter() != null) {
                        filterList.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }

                // Only results.primary is read. icon_path, empty when missing, becomes the prefix
                // of every icon url.
                if (response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optJSONArray("primary") != null) {

                    JSONArray primaryFilterArray = response.optJSONObject("results").optJSONArray("primary");
                    String imageIcon=response.optJSONObject("results").optString("icon_path","");

                    parsePrimaryFilters(primaryFilterArray,imageIcon);

                }


                // Runs after parsing, so the filter shimmer stops once at least one group exists.
                hideShimmer();

            } catch (Exception e) {

            }


        } else if (screenName.equalsIgnoreCase(TabSearchFragment.shareUrlRequestCode)) {
            // Share replies come from shareB2bResults, which sends its request with this code as
            // the tag.
            try {
                handleShareResponse(response);
            } catch (Exception e) {

            }


        }
    }

    /**
     * Opens the share sheet with share_url and share_text from results.data. A reply without
     * results throws here, and the caller's catch swallows it. An empty data object does nothing.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject data = response.optJSONObject("results").optJSONObject("data");
            String strLog = "onshare response : " + data;
            if (data != null && data.length() > 0) {
                String shareContent, shareUrl;
                shareContent = data.optString("share_text");
                shareUrl = data.optString("share_url");
                try {
                    SocialCardBinder.getInstance().shareWithAppList(getActivity(), shareUrl, shareContent, "", "3", null, false);
                }catch (Exception e){
                    //Handle Exception
                }
            }
        }

    }

    /**
     * Builds one ResultPageSecondaryFilter per primary entry and appends it to resultGroups,
     * copying headings, mv values, tab url and icons. It marks sub-filters that the server reports
     * as chosen and picks each group's view type. The chip adapter is created on the first
     * non-empty reply and only notified afterwards.
     */
    private void parsePrimaryFilters(JSONArray primaryFilterJson,String imagePath) {

        try {
            String str = "primaryFilterJson======" + primaryFilterJson;

            // An icon path containing iphone is rewritten to use android, so the icons match this
            // platform.
            if(imagePath.contains("iphone")){
                imagePath=imagePath.replace("iphone","android");
            }

            JSONArray primaryFilterArray = new JSONArray();
            primaryFilterArray = primaryFilterArray.put(primaryFilterJson.optJSONObject(0));
            for (int i = 0; i < primaryFilterJson.length(); i++) {
                JSONObject primaryFilterObject = primaryFilterJson.optJSONObject(i);
                ResultPageSecondaryFilter filterModel = new ResultPageSecondaryFilter();
                filterModel.setHeading(primaryFilterObject.optString("mh"));
                filterModel.setHeadingLn(primaryFilterObject.optString("mh_ln"));
                filterModel.setLabel(primaryFilterObject.optString("mh"));
                filterModel.setName(primaryFilterObject.optString("mh"));
                filterModel.setFilterMv(primaryFilterObject.optString("f_mv"));
                filterModel.setMd(primaryFilterObject.optString("md"));
                filterModel.setMs(primaryFilterObject.optString("ms"));
                filterModel.setTabUrl(primaryFilterObject.optString("tab_url", ""));
                filterModel.setTaf(primaryFilterObject.optString("taf", ""));

                // Icon urls are the path prefix plus the entry's i and i_s names; missing names
                // leave the bare prefix.
                filterModel.setIconUrl(imagePath+primaryFilterObject.optString("i",""));
                filterModel.setSelectedIconUrl(imagePath+primaryFilterObject.optString("i_s",""));


                // Single-select groups start with -1 in groupPositions, meaning none chosen,
                // unless a preselected sub-filter below overwrites it.
                if (filterModel.getSelectType().equals("0")) {
                    groupPositions.put(filterModel.getName(), -1);
                }


                // A tab_url makes the group a tab-url chip. It is shown selected whenever any
                // attributes are being sent.
                if (primaryFilterObject.optString("tab_url", "").trim().length() > 0) {
                    filterModel.setViewType(ResultPageSecondaryFilter.TYPE_TAB_URL);

                    if (attributeValues != null && attributeValues.trim().length() > 0) {
                        filterModel.setSelected(true);
                    }
                }

                // For the group whose mv is 5003, the first value of the attrVal entry whose e is
                // 5003 is restored into priceValue. The loop stops at the first matching entry.
                if ("5003".equalsIgnoreCase(filterModel.getMv())) {

                    if (attrArray != null && attrArray.length() > 0) {

                        String str2 = "mAttributeValues====" + attributeValues;

                        try {
                            if (attrArray != null) {
                                for (int j = 0; j < attrArray.length(); j++) {

                                    JSONObject jsonObject = attrArray.optJSONObject(j);
                                    if (jsonObject != null) {

                                        String mc = jsonObject.optString("e", "");
                                        if ("5003".equalsIgnoreCase(mc)) {


                                            JSONArray jsonArray = jsonObject.optJSONArray("v");

                                            if (jsonArray != null && jsonArray.length() > 0) {

                                                priceValue = jsonArray.optString(0);
                                                ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                                                ResultPageSubFilter filterTemp = new ResultPageSubFilter();
                                                filterTemp.setMv(resultGroups.get(1).getMv());
                                                filterTemp.setValue(priceValue);
                                                filterTemp.setAttributeId("5003");
                                                filterSubList.add(filterTemp);
                                                filterModel.setSubFilters(filterSubList);

                                            }
                                            break;
                                        }
                                    }


                                }
                            }
                        } catch (Exception e) {

                        }

                        // attrArray is cleared whether or not a match was found, so later filter
                        // replies do not restore the value again.
                        attrArray = null;

                    }


                }

                // taf becomes 1 when the group has several options, or a single option with a
                // non-blank d label.
                if (primaryFilterObject.optJSONArray("d") != null && primaryFilterObject.optJSONArray("d").length() > 0) {

                    if (primaryFilterObject.optJSONArray("d").length() > 1) {
                        filterModel.setTaf("1");

                    } else if (primaryFilterObject.optJSONArray("d").length() == 1) {
                        try {
                            if (primaryFilterObject.optJSONArray("d").optJSONObject(0).optString("d", "").trim().length() > 0) {
                                filterModel.setTaf("1");
                            }
                        } catch (Exception e) {

                        }
                    }
                    ArrayList<ResultPageSubFilter> subItems = new ArrayList<>();
                    for (int j = 0; j < primaryFilterObject.optJSONArray("d").length(); j++) {
                        JSONObject mvSelectObject = primaryFilterObject.optJSONArray("d").optJSONObject(j);
                        ResultPageSubFilter subItem = new ResultPageSubFilter();
                        subItem.setValue(mvSelectObject.optString("v"));
                        subItem.setDisplay(mvSelectObject.optString("d"));
                        subItem.setDisplayLn(mvSelectObject.optString("d_ln"));
                        subItem.setFlag(mvSelectObject.optString("f"));
                        subItem.setSelectedState(mvSelectObject.optString("s"));
                        subItem.setNc(mvSelectObject.optString("nc"));
                        subItem.setCode(mvSelectObject.optString("c"));
                        subItem.setAttributeId(mvSelectObject.optString("e"));
                        subItem.setMv(primaryFilterObject.optString("mv"));
                        subItem.setFilterMv(primaryFilterObject.optString("f_mv"));
                        subItem.setIconUrl(imagePath+mvSelectObject.optString("i"));
                        subItem.setSelectedIconUrl(imagePath+mvSelectObject.optString("i_s"));

                        // An option with s equal to 1 is chosen by the server. It is recorded in
                        // groupPositions for single-select groups, added to selectedItems and
                        // shown checked.
                        if (subItem.getSelectedState().equals("1")) {
                            if (filterModel.getSelectType().equals("0")) {
                                groupPositions.put(filterModel.getName(), j);
                            }
                            addSelectedItem(filterModel, subItem);
                            filterModel.setSelected(true);
                            subItem.setChecked(true);
                        } else {
                            subItem.setChecked(false);
                        }

                        // Dependency 1 marks the option not dependent; any other value marks it
                        // dependent.
                        if (subItem.getDependency().equals("1")) {
                            subItem.setDependent(false);
                        } else {
                            subItem.setDependent(true);
                        }
                        subItems.add(subItem);
                    }

                    filterModel.setSubFilters(subItems);

                    // Several options give a multi chip. The alternate style applies when the raw
                    // taf is 1, which defaults to 2, rather than the taf set on the model above. A
                    // single option gives a single chip.
                    if (subItems.size() > 1) {
                        if(primaryFilterObject.optString("taf", "2").equals("1")){
                            filterModel.setViewType(ResultPageSecondaryFilter.TYPE_MULTI_ALT);
                        }else{
                            filterModel.setViewType(ResultPageSecondaryFilter.TYPE_MULTI);

                        }
                    } else {
                        filterModel.setViewType(ResultPageSecondaryFilter.TYPE_SINGLE);
                    }

                }

                // The 5003 group always ends with one sub-filter holding priceValue, even if d
                // options were parsed above. A non-blank value makes it selected and labels it
                // with the value.
                if (filterModel.getMv().equals("5003")) {

                    ArrayList<ResultPageSubFilter> filterSubList = new ArrayList<>();
                    ResultPageSubFilter filterTemp = new ResultPageSubFilter();
                    filterTemp.setValue(priceValue);
                    filterTemp.setAttributeId("5003");
                    filterSubList.add(filterTemp);
                    filterModel.setSubFilters(filterSubList);

                    if (priceValue != null && priceValue.trim().length() > 0) {


                        filterModel.setDisplayText(priceValue);
                        filterModel.setSelected(true);

                    } else {
                        filterModel.setDisplayText(filterModel.getName());
                        filterModel.setSelected(false);
                    }
                }

                resultGroups.add(filterModel);
            }


            // An existing adapter already holds this same resultGroups list, so a notify is
            // enough.
            if (filterList.getAdapter() == null && resultGroups.size() > 0) {
                primaryFilterAdapter = new ResultFilterAdapter(getActivity(), resultGroups, filterList, this, viewChangeIndexes);
                filterList.setAdapter(primaryFilterAdapter);
            } else {
                primaryFilterAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    private void markResponseSeen(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }
        if (responseSeen == false) {
            responseSeen = true;
        }
    }

    /**
     * Acts only on RESULT_LOGIN_BESTDEAL with result code 7, when online,
     * HomepageHelper.hasUserNumber() is true and the verification extra is non-blank. The
     * calledFrom value in the returned JSON selects the follow-up. Every failure is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOGIN_BESTDEAL && resultCode == RESULT_LOGIN_SUCCESS) {
            try {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    if (HomepageHelper.hasUserNumber()) {
                        if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                            JSONObject jsonObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));

                            // bestdeal: the first item whose getDealPos() is not -1 is redrawn, so
                            // the placeholder reflects the login.
                            if (jsonObject.optString("calledFrom", "").equals("bestdeal")) {
                                int pos = -1;
                                try {
                                    for (int i = 0; i < resultItems.size(); i++) {
                                        if (resultItems.get(i) != null && resultItems.get(i).getDealPos() != -1) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                if (pos >= 0) {
                                    resultsAdapter.notifyItemChanged(pos);
                                }
                            } else if (jsonObject.optString("calledFrom", "").equals("bestdealfromrow")) {
                                // bestdealfromrow: opens the best-deal page for one business,
                                // using the docid, name, address and bd_text returned by the login
                                // screen.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    BestDealFragment fragment = new BestDealFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("docid", jsonObject.optString("docid"));
                                    bundle.putString("paidstatus", jsonObject.optString("paidstatus"));
                                    bundle.putString("category_name", this.searchTerm);
                                    bundle.putString("comp_name", jsonObject.optString("comp_name"));
                                    bundle.putString("comp_address", jsonObject.optString("comp_address"));
                                    bundle.putString("nationalCatId", nationalCatId);
                                    bundle.putString("bd_text", jsonObject.optString("bd_text"));
                                    bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                    bundle.putBoolean("IS_FROM_B2B_RESULT_PAGE", true);

                                    try {
                                        bundle.putString("bd_api_object", bdParams.toString());
                                    }catch (Exception e){

                                    }
                                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "bestdealfragment", new JSONObject());
                                }
                            }else if (jsonObject.optString("calledFrom", "").equals("getbestpriceresult")) {
                                // getbestpriceresult: reopens the best-deal page with the
                                // pricebundle extra returned by the login screen, unchanged.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    BestDealFragment fragment = new BestDealFragment();
                                    Bundle oldBundle = data.getBundleExtra("pricebundle");
                                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, oldBundle, "bestdealfragment", new JSONObject());
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Handle Exception
            }
        }
    }

    /**
     * Builds the payload for saving a share link without sending it. The link is the site base,
     * then a city segment or a country, state and city segment, then b2b/ and the search term,
     * with the attrVal and mvVal query when attributes are set. Any failure returns whatever was
     * put into the payload before it.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        try {
            String strUrl = "https://www.directory.example/";
            // Country code in (any case) uses the city segment, or no segment when city is null.
            // Any other country uses the stored country, state and city preferences.
            if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                if (city != null) {
                    strUrl = "https://www.directory.example/" + city + "/";
                }
            } else {
                strUrl = "https://www.directory.example/" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country") + "/" + SharedPrefs.getString2(VectorApp.getInstance(), "running_state") +
                        "-" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city") + "/";
            }
            strUrl = strUrl + "b2b/";

            try {
                String term = searchTerm;
                // Every & in the term becomes the six characters U+0026. A null term is appended
                // as the text null.
                strUrl = strUrl + (term != null && term.contains("&") ? term.replace("&", "U+0026") : term);
            } catch (Exception e) {
                //
            }

            // The filter query is added only when attributeValues is non-empty; mvVal is then
            // added even when filterValues is empty.
            if (attributeValues != null && attributeValues.length() > 0) {
                strUrl = strUrl + "?attrVal=" + attributeValues + "&mvVal=" + filterValues;
            }

            payload.put("case", "insert");
            payload.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            payload.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            payload.put("wap", "1");
            // Uri.encode percent-encodes the whole url as one value, including the colon and
            // slashes.
            payload.put("url", Uri.encode(strUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Builds the same kind of link as buildShareParams but with hheader=1 and srcterm instead of
     * the filter query, so the shared screen opens with the header layout. It sends the payload
     * tagged shareUrlRequestCode, and onResponseSuccess passes the reply to handleShareResponse.
     * Failures are only logged.
     */
    private void shareB2bResults() {
        LinkedHashMap<String, String> payload = new LinkedHashMap<>();
        String strUrl = "";
        try {

            if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                if (city != null) {
                    strUrl = "https://www.directory.example/" + city + "/";
                } else {
                    strUrl = "https://www.directory.example/";
                }

            } else {

                strUrl = "https://www.directory.example/" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country") + "/" + SharedPrefs.getString2(VectorApp.getInstance(), "running_state") +
                        "-" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city") + "/";
            }
            strUrl = strUrl + "b2b/";

            try {
                String term = searchTerm;
                if (term != null && term.contains("&")) {
                    term = term.replace("&", "U+0026");
                }
                strUrl = strUrl + term;


            } catch (Exception e) {
                //
            }

            // srcterm carries the unchanged search term, while the path segment carries the
            // version with & replaced.
            String strFiltershareUrl = strUrl + "?hheader=1" + "&srcterm=" + searchTerm;

            strUrl = strFiltershareUrl;

            payload.put("case", "insert");
            payload.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            payload.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            payload.put("wap", "1");
            payload.put("url", Uri.encode(strUrl));
            // The request goes through AnalyticsTracker with this fragment as the callback, so the
            // reply returns through onResponseSuccess.
            AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(), payload, TabSearchFragment.shareUrlRequestCode, this);
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void hideProgress() {
    }
}
