/*
 * Shows the paged list of search results for one query and keeps it in step with the sort tabs, a
 * category filter, a view toggle and location-based near-me search. onCreateView gathers the query
 * from the arguments, the host intent and preferences, then loadResults and requestResultPage
 * build a parameter map for the searchziva.php endpoint. handleResultResponse parses each reply
 * into ResultPageModel objects, held both in resultModelMap by docId and in mResultPageData in
 * display order, and hands them to a ResultPageAdapter. Paging is driven by scroll events: each
 * non-empty reply sets pendingPage and advances pageNumber, and handleScrollPaging asks for the
 * next page until resultJsonStrings reaches the server's total. The sort methods and filter
 * results restart at page 1, and the location callbacks fill coordinates, city and area before a
 * near-me reload.
 */
package com.velrevan.search.resultpagepackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.networklib.JDErrorResponseListener;
import com.velrevan.networklib.JDNetworkRequester;
import com.velrevan.networklib.JDSuccessResponseListener;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.downloadhelpers.GlideImageDownloadHelper;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.progress.NativeMap2;
import com.velrevan.search.shopfront.util.Decorator;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CommonCityDetectionCall;
import com.velrevan.search.utils.CrossCountryAlertInterface;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Dialogs;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Also implements the city callbacks onCityDetected and onCityLocated, which turn a detected
 * location into coordinates, city and area and can end in a near-me reload; cityDetectionCall is
 * constructed with this fragment as its argument.
 */
public class ResultPageFragment extends BaseFragment implements CommonCityDetectionCall.GetCityInterface, CrossCountryAlertInterface {
    /**
     * Bounds of a window of about twenty rows around the first visible row, recomputed on every
     * scroll by handleScrollPaging and sent to the map screen by openMapView; both stay 0 until
     * the list is first scrolled.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * Shows placeholder rows while a fresh first page loads. It is static, so it always refers to
     * the view inflated by the most recent onCreateView of any instance, and handleResultResponse
     * reaches it through the class name.
     */
    protected static RecyclerView loadingRecyclerView;
    GPSFinder gpsFinder;
    // Started flag
    static boolean started = false;
    // Flipped by toggleFlipped().
    static boolean flipped = false;
    /**
     * Static copy of the catid from the latest first-page response, readable without an instance;
     * it starts as an empty string.
     */
    public static String categoryId = "";
    // View mode to understand which view to refer to.
    public static int viewMode = 0;

    /**
     * Set only when the token argument is non-blank; otherwise it stays null, and string
     * concatenation then writes the text null into mResultPageUri.
     */
    private String token;
    /**
     * Host activity, cast in onAttach. The tab handlers in onResume only record sortNumber and
     * notify it; nothing in this class reloads directly on a tab click.
     */
    private resultpafeinterface listener;
    /**
     * Code of the current sort, shared by all instances: 1 relevance, 2 rating, 3 near me, 4
     * popular, as set by the tab handlers and sortByNearMe. onActivityResult compares it with the
     * sortNumber returned by another screen, and openMapView sends it to the map screen as text.
     */
    private static int sortNumber = 1;
    private String vtlFlag;
    private String ratingsTab;
    /**
     * Server total from the first page's totalNumberofResults, kept as text; handleScrollPaging
     * parses it and stops paging once resultJsonStrings holds that many entries.
     */
    private String totalResultCount;
    public ResultPageAdapter adapter;
    /**
     * Same object as this, set in onCreateView and passed to the ResultPageAdapter constructor
     * from inside the anonymous listener code path of handleResultResponse.
     */
    private ResultPageFragment self;
    private CommonCityDetectionCall cityDetectionCall;

    String resultNationalCatId = "";
    private String nationalCatId;

    private ScrollView scrollView;
    private LinearLayout emptyStateLayout;
    private RecyclerView resultRecyclerView;
    private View loadingFooterView;
    private View headerView;
    private View noResultsView;
    private LinearLayoutManager layoutManager;
    Dialog progressDialog;
    private int firstPos;
    private int childCount;
    private int lastPos;

    public RelativeLayout mapLayout;
    public RelativeLayout sortLayout;
    public RelativeLayout filterLayout;
    public TextView filterButton;


    public TextView sortByTextView;
    public TextView viewToggleText;
    private LinearLayout popularLayout;


    /**
     * Host activity seen as NationalCategoryIDListener; each first page that has results passes
     * the response's national_catid to it.
     */
    private NationalCategoryIDListener categoryIdListener;


    /**
     * Callbacks the host activity must implement for the four sort tabs and the filter button;
     * onResume wires each control to one of them.
     */
    public interface resultpafeinterface {
        void onRatingClick();

        void onRelevanceClick();

        void onNearMeClick();

        void onPopularClick();

        void onFilterClick();
    }


    /**
     * Second contract on the host activity, told the national category of each new result set.
     */
    public interface NationalCategoryIDListener
    {
        void onNationalCategoryChanged(String categoryId);
    }


    /**
     * Both casts need the host to implement the interfaces: a failed first cast is rethrown with a
     * message naming the host, and the second cast has no handler, so its ClassCastException
     * leaves onAttach. Raw result strings left from an earlier attach are dropped here.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            listener = (resultpafeinterface) activity;
            if (resultJsonStrings != null) {
                LocalList.logMessage("Alex here 1234 mResultJsonObjectArray clear 3");
                resultJsonStrings.clear();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
        this.activity = (Activity) activity;
        categoryIdListener=(NationalCategoryIDListener) this.activity;
    }

    /**
     * Clears the raw JSON strings so a later attach starts without them; the models in
     * resultModelMap and mResultPageData are not touched here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (resultJsonStrings != null) {
            LocalList.logMessage("Alex here 1234 mResultJsonObjectArray clear 4");
            resultJsonStrings.clear();
        }
    }

    public TextView relevanceTab;
    public TextView ratingTab;
    public TextView nearMeTab;
    public TextView popularTab;

    public ImageView imageView;

    Activity activity;
    String catId;
    static final String TAG = ResultPageFragment.class.getSimpleName();


    /**
     * Gate for scroll paging: handleResultResponse sets it after a non-empty page and
     * handleScrollPaging clears it as it sends the next request, so scrolling starts at most one
     * page request per reply.
     */
    private boolean pendingPage = false;

    // Json Object used to store result.
    public ArrayList<String> resultJsonStrings = new ArrayList<String>();
    private Set<String> docIdSet = new HashSet<>();
    private boolean isLoading = false;
    // Shows the progress dialog on the next loadResults() call.
    private boolean showProgress = false;

    /**
     * Which sort is active. sortByRelevance, sortByPopular and sortByRating reload only when their
     * own flag is false, and every sort method sets its own flag and clears the other three;
     * relevance starts selected to match the tab styling set in onCreateView.
     */
    private boolean nearMeSelected = false;
    private boolean relevanceSelected = true;
    private boolean ratingSelected = false;
    private boolean popularSelected = false;
    /**
     * Set by the sort methods so handleResultResponse clears the old strings, models and list when
     * the next reply arrives rather than at once, which keeps the previous rows on screen while
     * the new first page loads.
     */
    private boolean resetPending = false;

    /**
     * Size of mResultPageData after the previous reply; the friend-ratings lookup uses it as the
     * start of the range of rows added by the current reply.
     */
    private int previousResultCount = 0;
    /**
     * Number of doc ids per group in nextDocIds, read from the first page's nextdocidcount; 0
     * until a first page supplies it.
     */
    private int nextDocIdCount = 0;
    /**
     * The first page's nextdocid list split into comma-joined groups of nextDocIdCount ids, used
     * for the nextdocid parameter and for friend-ratings lookups of later pages; entries are only
     * appended.
     */
    private ArrayList<String> nextDocIds = new ArrayList<String>();
    /**
     * Sort key sent as basedon: empty for relevance, popular and near me, rating for the rating
     * sort.
     */
    private String basedOn = "";
    /**
     * Set to 1 for near-me search, which changes the area, docid and search values
     * requestResultPage sends; the relevance, popular and rating sorts reset it to empty.
     */
    private String nearMeFlag = "";
    /**
     * Coordinates sent as lat and long, empty until a location is detected; kept as text so they
     * go straight into the query.
     */
    private String latitude = "", longitude = "";

    // Related to query
    private String docId = "";
    String searchQuery = "";
    private String caseType = "";
    private String searchType = "";
    private String city = "";
    private String area = "";
    /**
     * Query fragment from LocalList.buildRandomQuery, appended as-is to mResultPageUri and also
     * split into rnd1 to rnd3 by requestResultPage; stays empty if building it throws.
     */
    private String cacheValue = "";
    /**
     * Full GET URL of the last request, built next to the params map; it goes to the adapter and
     * to the map screen as uritodetail, while the request itself is sent from the params map.
     */
    private String mResultPageUri = "";
    /**
     * Argument area_flow_type, default 0; the value 1 makes requestResultPage send an empty area
     * unless near me is on.
     */
    private String areaFlowType = "0";
    private String extraState = "";
    /**
     * onational_catid returned with a filter selection; only the filtered branch of
     * requestResultPage sends it.
     */
    private String oNationalCatId = "";

    /**
     * One-shot value read from the menu_type preference in onCreateView, which then blanks that
     * preference; -1 remains only if onCreateView runs without an activity, otherwise a missing
     * preference gives an empty string.
     */
    private String menuType = "-1";
    /**
     * Coordinates as they were when the last request was built, handed to the map screen as mlat
     * and mlng.
     */
    private String mLastLongitude = "";
    private String mLastLatitude = "";

    String bestDealText = "";
    String keyword = "";
    String trendingNID = "";
    int trendingFlag;
    private String nationalId = "";
    String filterFlag;
    private String imageDomain = "";
    private String cityWithState = "";
    private String detectedArea = "";
    /**
     * Coordinates from onCityDetected; an empty string marks a missing or zero-like value and
     * prevents the city lookup.
     */
    private String xlatitude = "0.0", xlongitude = "0.0";
    private String vpfsValue = "";
    private String bdMessageType = "";
    private String bdCaptionType = "";
    private String banner = "";
    /**
     * Centre coordinates from a first-page response, sent as slat and slong on later requests; a
     * reply without them leaves the previous values in place.
     */
    private String median_latitude = "";
    private String median_longitude = "";
    private String sortBy = "";

    /**
     * Numeric copy of the device location, used for the zero check in detectCurrentLocation and
     * sent to the map screen as reslat and reslong.
     */
    private Double lat = 0.0;
    private Double lng = 0.0;
    /**
     * deal_pos from a first page, -1 when absent; it reaches the adapter only through the
     * constructor when the adapter is first created.
     */
    private int dealPosition = -1;
    /**
     * -1 until a filter result arrives in onActivityResult with request code 1, which sets it to
     * 0; from then on requestResultPage uses the filtered parameter set with the chosen
     * national_catid for every request.
     */
    private int stateForFilter = -1;
    /**
     * View type carried in by the viewtype argument or set by the toggle; a value of 0 or 1
     * overrides the view field of a first-page response, and a JSON error on a reply resets it to
     * -1.
     */
    private int previousViewType = -1;
    /**
     * Next page to request, starting at 1; each non-empty reply increments it after its rows are
     * added, and the sort and filter paths set it back to 1.
     */
    private int pageNumber = 1;
    private int pos = 0;
    /**
     * Layout mode handed to the adapter: switchToMapView sets 0, switchToListView and the return
     * from the map screen set 1, and a first page may take it from previousViewType or the
     * response's view field.
     */
    private int state = 1;
    /**
     * Makes the placeholder list appear only for the first page of a fresh load; requestResultPage
     * consumes it and a filter result sets it back to true.
     */
    private boolean isFirstLoad = true;

    /**
     * All known models by docId, in insertion order. Besides displayed rows it holds empty
     * placeholder models for each prefetched id from nextdocid, so a later page fills in the same
     * object and friend ratings can be attached by docId before the row is shown.
     */
    private LinkedHashMap<String, ResultPageModel> resultModelMap = new LinkedHashMap<String, ResultPageModel>();
    /**
     * Models in display order, the list the adapter renders; rows are only appended here, and it
     * is emptied by the deferred reset and by the filter path.
     */
    ArrayList<ResultPageModel> mResultPageData = new ArrayList<ResultPageModel>();

    /**
     * Last scroll state reported by the RecyclerView listener, -1 before any scroll event.
     */
    public int scrollState = -1;

    private RequestQueue requestQueue;
    private int locAttempt = 1;
    private RetryPolicy retryPolicy;


    /**
     * Reads the query and display state from the arguments, the host intent and preferences, finds
     * the bar controls in the host activity's layout, and starts the first load. A non-null
     * arguments bundle is required, since it is also read outside the null-activity check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemLog.logDebug(TAG, "onCreateView() called", true);
        View v = inflater.inflate(R.layout.result_page_activity, container, false);
        if (getActivity() != null) {
            // The preference is blanked right after reading, so menu_type is consumed by this
            // screen and a later read sees an empty value.
            menuType = Prefs.getStringOrDefault(getActivity(), "menu_type", "");
            Prefs.putString2(getActivity(), "menu_type", "");
            // Volley timeout of 40000 ms with one retry and multiplier 1f; Volley adds timeout
            // times multiplier before retrying, so the retry waits up to 80000 ms. Only
            // fetchConfig applies this policy.
            retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
            requestQueue = VectorApp.getInstance().getRequestQueue();
            progressDialog = CustomProgressDialog.create(getActivity(), "Loading...");
            scrollView = (ScrollView) v.findViewById(R.id.scrollview_nocatcity);
            emptyStateLayout = (LinearLayout) v.findViewById(R.id.layout_noresults);
            noResultsView = (View) v.findViewById(R.id.result_page_empty_state);
            loadingRecyclerView = (RecyclerView) v.findViewById(R.id.loaderrecycler);
            loadingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            resultRecyclerView = (RecyclerView) v.findViewById(R.id.scroll);
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            resultRecyclerView.setHasFixedSize(false);
            loadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.result_page_footer, null);
            headerView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.header_result_page, null);
            int paddingSize = getActivity().getResources().getDimensionPixelSize(R.dimen.search_categories_layout_dimen);
            loadingFooterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingSize));

            // Kept for the scroll listener, which asks it for the first and last visible positions
            // on every scroll.
            layoutManager = (LinearLayoutManager) resultRecyclerView.getLayoutManager();
            cityDetectionCall = new CommonCityDetectionCall(this);
            // showProgress true makes the first loadResults call show the dialog; it is set back
            // to false once that load has been started.
            isLoading = true;
            showProgress = true;
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The national_catid extra is kept both as the adapter's national id and as
                // nationalId for the map screen; each first-page response later overwrites
                // resultNationalCatId.
                resultNationalCatId = getActivity().getIntent().getStringExtra("national_catid");
                nationalId = resultNationalCatId;
            }
            try {
                // cacheValue is blanked first so that, if buildRandomQuery throws, it stays empty
                // rather than keeping an older value.
                cacheValue = "";
                new LocalList();
                cacheValue = LocalList.buildRandomQuery(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getActivity() != null) {
            area = Prefs.getStringOrDefault(activity, Prefs.area, "");
            // These controls are looked up in the host activity's layout, not in v, so they belong
            // to the surrounding screen and are expected to exist there before this view is
            // created.
            mapLayout = ((RelativeLayout) getActivity().findViewById(R.id.result_page_map_layout));
            sortLayout = ((RelativeLayout) getActivity().findViewById(R.id.result_page_sort_layout));
            filterLayout = ((RelativeLayout) getActivity().findViewById(R.id.result_page_filter_layout));
            sortByTextView = ((TextView) getActivity().findViewById(R.id.sortby_text));
            viewToggleText = ((TextView) getActivity().findViewById(R.id.toggle_text));
            relevanceTab = ((TextView) getActivity().findViewById(R.id.result_page_relevence_tab));
            ratingTab = ((TextView) getActivity().findViewById(R.id.result_page_rating_tab));
            nearMeTab = ((TextView) getActivity().findViewById(R.id.result_page_nearme_tab));
            popularTab = ((TextView) getActivity().findViewById(R.id.result_page_popular_tab));
            filterButton = ((TextView) getActivity().findViewById(R.id.result_page_filter_text));
            popularLayout = ((LinearLayout) getActivity().findViewById(R.id.result_page_filter_text_linearlayout));
            imageView = ((ImageView) getActivity().findViewById(R.id.image));
            // area_flow_type falls back to 0, while docid and search are taken as given and may be
            // null.
            areaFlowType = getArguments().getString("area_flow_type", "0");
            docId = getArguments().getString("docid");
            searchQuery = getArguments().getString("search");
            viewToggleText.setText(activity.getString(R.string.btn_listview));
            // token is kept only when non-blank after trimming; a missing or blank value leaves
            // the field as it was.
            if (getArguments().containsKey("token") && getArguments().getString("token") != null && getArguments().getString("token").trim().length() > 0) {
                token = getArguments().getString("token");
            }
            // vtl falls back to the book_a_table_flag extra of the host intent when the argument
            // is missing or blank.
            if (getArguments().containsKey("vtl") && getArguments().getString("vtl")!=null && getArguments().getString("vtl").trim().length() > 0) {
                vtlFlag = getArguments().getString("vtl");
            } else
            {
                vtlFlag=getActivity().getIntent().getStringExtra("book_a_table_flag");
            }
        }
        Log.e("Sam", "mVtl=" + vtlFlag);
        // A viewtype of 0 or 1 makes handleResultResponse use that layout on the first page
        // instead of the server's view value.
        if (getArguments().containsKey("viewtype")) {
            previousViewType = getArguments().getInt("viewtype", -1);
            Log.e("Kim", "mPreviousViewType=" + previousViewType);
        }
        caseType = getArguments().getString("case");
        searchType = getArguments().getString("stype");
        // A non-blank city argument wins; otherwise the decrypted search city preference is used.
        if (getArguments().containsKey("city") && getArguments().getString("city")!=null && getArguments().getString("city").trim().length() > 0) {
            city = getArguments().getString("city");

        } else {
            city = Prefs.getDecryptedString(activity, Prefs.searchCity);
        }
        if (getArguments().containsKey("banner")) {
            if (getArguments().getString("banner") != null) {
                banner = getArguments().getString("banner");
            }
        }

        isLoading = true;
        // After a city change the first load is skipped: the flag is consumed, fetchConfig asks
        // for the location list instead, and keyword is seeded with the query.
        if (!LocalList.cityChanged) {
            loadResults();

        } else {
            LocalList.cityChanged = false;

            fetchConfig();
            keyword = searchQuery;

        }
        // Only the first loadResults above shows the dialog; page loads triggered later by
        // scrolling run without it.
        showProgress = false;
        self = this;
        getArguments();
        // Each scroll recomputes the visible range and hands it to handleScrollPaging, which is
        // also where the next page gets requested.
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                childCount = recyclerView.getChildCount();
                lastPos = layoutManager.findLastVisibleItemPosition();
                firstPos = layoutManager.findFirstVisibleItemPosition();
                handleScrollPaging(recyclerView, firstPos, lastPos);
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(GlideImageDownloadHelper.class.getSimpleName(), "onScrollChangedCalled with state =" + newState);
                scrollState = newState;
                // For Grid view Update data after scrol complete.
                if (state == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // In state 1, once scrolling stops, the visible rows are rebound. Example:
                    // first 4 and last 9 give a range of 6 items starting at position 4.
                    int firstVisItemPos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisItemPos = layoutManager.findLastVisibleItemPosition();
                    // A non-null payload makes RecyclerView pass it to the adapter's
                    // three-argument onBindViewHolder, letting the adapter rebind only part of
                    // each row.
                    adapter.notifyItemRangeChanged(firstVisItemPos, lastVisItemPos - firstVisItemPos + 1, new Byte[1]);
                    Log.d(GlideImageDownloadHelper.class.getSimpleName(), "First Vis Item Pos =" + firstVisItemPos + " Last Vis Item Pos = " + lastVisItemPos);

                }

            }
        });
        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
        }
        // The screen opens with relevance ticked, matching relevanceSelected's initial true.
        setTabTouched(relevanceTab);
        setTabUntouched(ratingTab);
        setTabUntouched(nearMeTab);
        setTabUntouched(popularTab);
        relevanceTab.setTextColor(activity.getResources().getColor(R.color.result_page_rating_text));
        ratingTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
        nearMeTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
        popularTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
        // With no rows yet the placeholder list is prepared; the divider is added only together
        // with the first adapter, so the same list does not collect several dividers.
        if(mResultPageData.size()==0)
        {
            if (loadingRecyclerView != null) {
                SystemLog.logDebug(TAG, "mLoadingRecyclerView.getAdapter():" + loadingRecyclerView.getAdapter(), true);
                if ((loadingRecyclerView.getAdapter()) == null) {
                    Decorator.Divider ll = new Decorator.Divider(activity);
                    loadingRecyclerView.addItemDecoration(ll);
                    loadingRecyclerView.setAdapter(new ResultPageLoadingAdapter(activity));
                } else {
                    loadingRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }else

        {
            if (loadingRecyclerView != null) {
                loadingRecyclerView.setVisibility(View.GONE);
            }
        }
        // A tap first hides the view_changer panel when it is showing, then advances viewMode.
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && getActivity().findViewById(R.id.view_changer).getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                    getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.view_changer).setAnimation(anim);
                }
                // Cycle from the start: 0 goes to 3 with switchToMapView, 3 goes to 1 and opens
                // the map screen, 1 goes back to 0 with list state 1; 2 is handled as a return to
                // list mode. Cases 0 and 1 also record the mode being left in previousViewType.
                switch (ResultPageFragment.viewMode) {
                    case 0:
                        viewToggleText.setText(activity.getString(R.string.btn_mapview));
                        previousViewType = 0;
                        ResultPageFragment.viewMode = 3;
                        switchToMapView();
                        break;
                    case 1:
                        viewToggleText.setText(activity.getString(R.string.btn_listview));
                        previousViewType = 1;
                        ResultPageFragment.viewMode = 0;
                        try {
                            SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
                            ct.execute(SearchTracker.resultPage, SearchTracker.listView, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same effect as switchToListView without the tab changes; the adapter is
                        // updated only if one is attached to the list.
                        state = 1;
                        if (resultRecyclerView.getAdapter() != null) {
                            adapter.updateData(
                                    mResultPageData, state, searchQuery, resultJsonStrings, mResultPageUri, bestDealText,
                                    catId, keyword);
                            adapter.notifyDataSetChanged();
                            viewToggleText.setText(activity.getString(R.string.btn_mapview));

                        }
                        break;
                    case 2:
                        viewToggleText.setText(activity.getString(R.string.btn_listview));
                        ResultPageFragment.viewMode = 0;
                        switchToListView();
                        break;
                    case 3:
                        ResultPageFragment.viewMode = 1;
                        viewToggleText.setText(activity.getString(R.string.btn_imageview));
                        // The dialog shown here stays up until onResume dismisses it when this
                        // fragment comes back from the map screen.
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        openMapView();
                        break;
                    default:
                        break;
                }
            }
        });
        return v;
    }

    /**
     * BaseFragment's hook; nothing in the tree calls it. The view is built in the three-argument
     * onCreateView above, as in the other BaseFragment screens.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }

    /**
     * Listeners are reattached on every resume, any open progress dialog is dismissed, and the
     * adapter rebinds so changes made while away are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        SystemLog.logDebug(TAG, "onResume() called", true);
        progressDialog.dismiss();
        locAttempt = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


        // Each tab writes its sort code into sortNumber before telling the host activity, so the
        // value is already current when the host reacts.
        relevanceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemLog.logDebug(TAG, "onResume() called RelevenceClick", true);
                sortNumber = 1;
                listener.onRelevanceClick();
            }
        });
        ratingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemLog.logDebug(TAG, "onResume() called RatingClick", true);
                sortNumber = 2;
                listener.onRatingClick();
            }
        });

        popularTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemLog.logDebug(TAG, "onResume() called poplur is clicked", true);
                sortNumber = 4;
                listener.onPopularClick();
            }
        });
        nearMeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemLog.logDebug(TAG, "onResume() called NearMeClick", true);
                // The near-me callback fires only while near me is not active, but the filter dot
                // and the view_changer panel are hidden on every tap.
                if (!nearMeSelected) {
                    listener.onNearMeClick();
                }
                getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
                getActivity().findViewById(R.id.view_changer).setAnimation(anim);
            }
        });

        // Taps on the filter button's container are reported to the host as filter clicks.
        popularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterClick();
            }

        });
    }

    /**
     * started is static and gates handleResultResponse, so replies that arrive between onStop and
     * the next onStart are dropped.
     */
    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Retrofit declaration of the search endpoint; encodeValues = false tells Retrofit not to
     * encode query values, which fits a map like the one requestResultPage builds, where city,
     * area and search are already passed through Uri.encode.
     */
    private interface API {
        @GET("/searchziva.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> paramaters, Callback<retrofit.client.Response> callback);
    }

    /**
     * Called from onScrolled with the visible positions. It updates the map window and, when a
     * page is pending and fewer rows are loaded than the server total, turns on the load-more
     * footer and requests the next page, remembering the last visible position in pos.
     */
    public final void handleScrollPaging(RecyclerView recyclerView, int firstPosition, int lastPosition) {
        // Window examples: first 15, last 30 gives 5 to 25; first 15, last 24 gives 5 to the list
        // size; last at most 20, or first under 10, gives 0 to the list size. With first exactly
        // 10, or last exactly first plus 11, neither inner branch runs and the previous window is
        // kept.
        if (lastPosition > 20 && firstPosition >= 10) {
            if (firstPosition > 10 && lastPosition > firstPosition + 11) {
                firstVisibleItem = firstPosition - 10;
                lastVisibleItem = firstPosition + 10;
            } else if (firstPosition > 10 && lastPosition < firstPosition + 11) {
                lastVisibleItem = mResultPageData.size();
                firstVisibleItem = firstPosition - 10;
            }
        } else {
            firstVisibleItem = 0;
            lastVisibleItem = mResultPageData.size();
        }

        // add load more and update ResultPageAdapter
        if (recyclerView.getAdapter() != null && resultJsonStrings.size() < Integer.parseInt(totalResultCount)) {
            showProgress = false;
            isLoading = true;
            // pendingPage is cleared before requestResultPage runs and set again when the reply
            // brings rows. Example: with totalNumberofResults 45 and 20 rows a page, a scroll
            // after the second page (40 strings) fetches a third, and at 45 the else branch turns
            // load-more off.
            if (pendingPage) {
                showProgress = false;
                isLoading = true;
                adapter.loadMoreEnabled = true;
                adapter.notifyDataSetChanged();
                pendingPage = false;
                requestResultPage();

                pos = lastPosition;
            }
        } else {
            // Everything is loaded: load-more is switched off and later scrolls only refresh the
            // window.
            isLoading = false;
            pendingPage = false;
            adapter.loadMoreEnabled = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the progress dialog according to showProgress, then requests the current
     * pageNumber.
     */
    private void loadResults() {
        Log.d(TAG, "setDataWithHeader called");
        if (!showProgress) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
        requestResultPage();
    }

    /**
     * Builds both mResultPageUri and the params map for pageNumber and sends the map through
     * JDNetworkRequester; a successful reply goes to handleResultResponse. The unfiltered branch
     * takes national_catid from the host intent, while the filtered branch, used once
     * stateForFilter is set, sends the chosen nationalCatId and oNationalCatId.
     */
    private void requestResultPage() {
        SystemLog.logDebug(TAG, "setDataWithHeader: LocalList.apiPathRead=:" + LocalList.apiPathRead, true);
        // Saved before the request so the map screen later receives the coordinates this page was
        // requested with.
        mLastLongitude = longitude;
        mLastLatitude = latitude;
        Log.d(TAG, "Position after comimng from filter=======" + pageNumber);
        // The placeholder list is shown only for the first page of a fresh load; isFirstLoad is
        // consumed here, so a first page requested after a sort keeps the placeholders hidden.
        if (pageNumber == 1 && isFirstLoad) {
            isFirstLoad = false;
            if ((loadingRecyclerView.getAdapter()) == null) {
                Decorator.Divider ll = new Decorator.Divider(activity);
                loadingRecyclerView.addItemDecoration(ll);
                loadingRecyclerView.setAdapter(new ResultPageLoadingAdapter(activity));
            } else {
                loadingRecyclerView.getAdapter().notifyDataSetChanged();
            }
            loadingRecyclerView.setVisibility(View.VISIBLE);
        } else {
            loadingRecyclerView.setVisibility(View.GONE);
        }
        int categoryposition = pageNumber;


        String paramCity = city;
        String paramAreaFlowType = areaFlowType;

        getArguments().getString("search");

        String paramBanner = banner;

        // Both the URI string and the request read LocalList.apiPathRead at call time, so a
        // changed path applies from the next request on.
        String paramURL = LocalList.apiPathRead + "searchziva.php";
        Log.d(TAG, "setDataWithHeader resultPageApiPath=" + paramURL);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        if (stateForFilter == -1) {

            // The two URI variants differ only in a trailing banner parameter, added when banner
            // equals 1 ignoring case.
            if (paramBanner != null && paramBanner.equalsIgnoreCase("1")) {
                mResultPageUri = paramURL + "?city=" + Uri.encode(paramCity) + "&case=" + caseType + "&stype=" + searchType + "&search=" + Uri.encode(searchQuery) + "&docid=" + docId + "&lat=" + latitude + "&long=" + longitude + "&area_flow_type=" + paramAreaFlowType + "&token=" + token + "&area=" + Uri.encode(area) + "&gcity=&garea=&glat=&glon=&max=20&basedon=" + basedOn + "&nearme=" + nearMeFlag + "&login_mobile=" + Prefs.getDecryptedString(activity, "UserMobile") + "&udid=" + Prefs.getDecryptedString(activity, "Udid") + "&isdcode=" + LocalList.isdCode + "&source=2&asflg=0&enflg=0&enid=0" + cacheValue + "&opt=" + menuType + "&version=" + LocalList.apiVersion + "&mvbksrc=ft,pvr,cinemax,fc&sid=" + Prefs.getDecryptedString(activity, "sid") + LocalList.wapParam + "&banner=" + paramBanner;
            } else {
                mResultPageUri = paramURL + "?city=" + Uri.encode(paramCity) + "&case=" + caseType + "&stype=" + searchType + "&search=" + Uri.encode(searchQuery) + "&docid=" + docId + "&lat=" + latitude + "&long=" + longitude + "&area_flow_type=" + paramAreaFlowType + "&token=" + token + "&area=" + Uri.encode(area) + "&gcity=&garea=&glat=&glon=&max=20&basedon=" + basedOn + "&nearme=" + nearMeFlag + "&login_mobile=" + Prefs.getDecryptedString(activity, "UserMobile") + "&udid=" + Prefs.getDecryptedString(activity, "Udid") + "&isdcode=" + LocalList.isdCode + "&source=2&asflg=0&enflg=0&enid=0" + cacheValue + "&opt=" + menuType + "&version=" + LocalList.apiVersion + "&mvbksrc=ft,pvr,cinemax,fc&sid=" + Prefs.getDecryptedString(activity, "sid") + LocalList.wapParam;
            }

            params.put("city", Uri.encode(paramCity));
            params.put("case", caseType);

            params.put("stype", searchType);

            // Near me sends the server-returned keyword with an empty docid; area_flow_type 1
            // sends an empty area; otherwise the area, the docid and the typed query are sent.
            if (nearMeFlag.equalsIgnoreCase("1")) {
                params.put("area", Uri.encode(area));
                params.put("docid", "");
                params.put("search", Uri.encode(keyword));
            } else if (!paramAreaFlowType.equalsIgnoreCase("1")) {
                params.put("area", Uri.encode(area));
                params.put("docid", docId);
                params.put("search", Uri.encode(searchQuery));
            } else {
                params.put("area", "");
                params.put("docid", docId);
                params.put("search", Uri.encode(searchQuery));
            }

            params.put("lat", latitude);
            params.put("long", longitude);
            params.put("token", token);
            params.put("vtl", vtlFlag);
            params.put("gcity", "");
            params.put("garea", "");
            params.put("glat", "");
            params.put("glon", "");
            // pg_no is the page being requested; pageNumber advances only after a non-empty reply,
            // so a repeated request after a failure asks for the same page number.
            params.put("pg_no", categoryposition + "");

            // sortby is added only when set, which only sortByPopular does.
            if(!sortBy.isEmpty())
            {
                params.put("sortby",sortBy);
            }
            // From page 2 on, when prefetched id groups exist, one group is sent as nextdocid
            // together with any known median coordinates; otherwise nextdocid is sent empty.
            if (pageNumber > 1 && !nextDocIds.isEmpty() && nextDocIds.size() < categoryposition) {
                params.put("nextdocid", nextDocIds.get(pageNumber));

                if ((!median_latitude.isEmpty() && !median_longitude.isEmpty())) {

                    params.put("slat", median_latitude);
                    params.put("slong", median_longitude);
                }

            } else {
                params.put("nextdocid", "");
            }
            params.put("max", "20");
            params.put("basedon", basedOn);
            params.put("nearme", nearMeFlag);
            params.put("wap", "1");
            params.put("area_flow_type", paramAreaFlowType);
            params.put("login_mobile", Prefs.getDecryptedString(activity, "UserMobile"));
            params.put("mobileid", Prefs.getDecryptedString(activity, "UserMobile"));
            params.put("udid", Prefs.getDecryptedString(activity, "Udid"));
            params.put("isdcode", LocalList.isdCode);
            params.put("source", "2");
            params.put("asflg", "0");
            params.put("enflg", "0");
            params.put("enid", "0");
            // cacheValue is expected to hold at least four parts separated by &, the last three
            // being key=value. Example: &a=1&b=2&c=3 splits into an empty first part and a=1, b=2,
            // c=3, giving rnd1 1, rnd2 2 and rnd3 3.
            String[] cacheValueArr = cacheValue.split("&");
            String[] rndVal1 = cacheValueArr[1].split("=");
            String[] rndVal2 = cacheValueArr[2].split("=");
            String[] rndVal3 = cacheValueArr[3].split("=");
            params.put("rnd1", rndVal1[1]);
            params.put("rnd2", rndVal2[1]);
            params.put("rnd3", rndVal3[1]);
            Log.e("Sam", "testing mMenuType map=" + menuType);
            params.put("opt", menuType);
            params.put("version", LocalList.apiVersion);
            // The unfiltered request sends the category the host activity was started with,
            // skipped when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                params.put("national_catid", getActivity().getIntent().getStringExtra("national_catid"));
            }
            Log.d(TAG, "RESULTPAGE previous NationalCatId===" + getActivity().getIntent().getStringExtra("national_catid"));
            params.put("mvbksrc", "ft,pvr,cinemax,fc");
            // sid is added only when the stored value is non-empty, unlike login_mobile and udid,
            // which are always put.
            if (Prefs.getDecryptedString(activity, "sid") != null && Prefs.getDecryptedString(activity, "sid").length() > 0) {
                params.put("sid", Prefs.getDecryptedString(activity, "sid"));
            }
            if (paramBanner != null && paramBanner.equalsIgnoreCase("1")) {
                params.put("banner", paramBanner);
            }
        } else {

            // Filtered request: the same parameters as the branch above plus national_catid from
            // the filter result and onational_catid.
            if (paramBanner != null && paramBanner.equalsIgnoreCase("1")) {
                mResultPageUri = paramURL + "?city=" + Uri.encode(paramCity) + "&case=" + caseType + "&stype=" + searchType + "&search=" + Uri.encode(searchQuery) + "&docid=" + docId + "&national_catid=" + nationalCatId+ "&lat=" + latitude + "&long=" + longitude + "&area_flow_type=" + paramAreaFlowType + "&token=" + token + "&area=" + Uri.encode(area) + "&gcity=&garea=&glat=&glon=&max=20&basedon=" + basedOn + "&nearme=" + nearMeFlag + "&login_mobile=" + Prefs.getDecryptedString(activity, "UserMobile") + "&udid=" + Prefs.getDecryptedString(activity, "Udid") + "&isdcode=" + LocalList.isdCode + "&source=2&asflg=0&enflg=0&enid=0" + cacheValue + "&onational_catid=" + oNationalCatId + "&opt=" + menuType + "&version=" + LocalList.apiVersion + "&mvbksrc=ft,pvr,cinemax,fc" + LocalList.wapParam + "&banner=" + paramBanner;
            } else {
                mResultPageUri = paramURL + "?city=" + Uri.encode(paramCity) + "&case=" + caseType + "&stype=" + searchType + "&search=" + Uri.encode(searchQuery) + "&docid=" + docId + "&national_catid=" +nationalCatId+"&lat=" + latitude + "&long=" + longitude + "&area_flow_type=" + paramAreaFlowType + "&token=" + token + "&area=" + Uri.encode(area) + "&gcity=&garea=&glat=&glon=&max=20&basedon=" + basedOn + "&nearme=" + nearMeFlag + "&login_mobile=" + Prefs.getDecryptedString(activity, "UserMobile") + "&udid=" + Prefs.getDecryptedString(activity, "Udid") + "&isdcode=" + LocalList.isdCode + "&source=2&asflg=0&enflg=0&enid=0" + cacheValue + "&onational_catid=" + oNationalCatId + "&opt=" + menuType + "&version=" + LocalList.apiVersion + "&mvbksrc=ft,pvr,cinemax,fc" + LocalList.wapParam;
            }

            params.put("city", Uri.encode(paramCity));
            params.put("case", caseType);

            params.put("stype", searchType);

            if (nearMeFlag.equalsIgnoreCase("1")) {
                params.put("area", Uri.encode(area));
                params.put("docid", "");
                params.put("search", Uri.encode(keyword));
            } else if (!paramAreaFlowType.equalsIgnoreCase("1")) {
                params.put("area", Uri.encode(area));
                params.put("docid", docId);
                params.put("search", Uri.encode(searchQuery));
            } else {
                params.put("area", "");
                params.put("docid", docId);
                params.put("search", Uri.encode(searchQuery));
            }
            if (pageNumber > 1 && !nextDocIds.isEmpty() && nextDocIds.size() < categoryposition) {
                params.put("nextdocid", nextDocIds.get(pageNumber - 1));

                if ((!median_latitude.isEmpty() && !median_longitude.isEmpty())) {

                    params.put("slat", median_latitude);
                    params.put("slong", median_longitude);
                }

            } else {
                params.put("nextdocid", "");
            }

            // Known median coordinates are added to every filtered request, not only with a
            // nextdocid; putting the same key again replaces the value and keeps its position in
            // the LinkedHashMap.
            if(!median_latitude.isEmpty() && !median_longitude.isEmpty())
            {
                params.put("slat", median_latitude);
                params.put("slong", median_longitude);
            }
            params.put("pg_no", categoryposition + "");
            params.put("national_catid",nationalCatId);
            params.put("lat", latitude);
            params.put("long", longitude);
            params.put("token", token);
            params.put("vtl", vtlFlag);
            params.put("gcity", "");
            params.put("garea", "");
            params.put("glat", "");
            params.put("glon", "");
            params.put("max", "20");
            params.put("basedon", basedOn);
            params.put("nearme", nearMeFlag);
            params.put("wap", "1");
            params.put("area_flow_type", paramAreaFlowType);
            params.put("login_mobile", Prefs.getDecryptedString(activity, "UserMobile"));
            params.put("mobileid", Prefs.getDecryptedString(activity, "UserMobile"));
            params.put("udid", Prefs.getDecryptedString(activity, "Udid"));
            params.put("isdcode", LocalList.isdCode);
            params.put("source", "2");
            params.put("asflg", "0");
            params.put("enflg", "0");
            params.put("enid", "0");
            String[] cacheValueArr = cacheValue.split("&");
            String[] rndVal1 = cacheValueArr[1].split("=");
            String[] rndVal2 = cacheValueArr[2].split("=");
            String[] rndVal3 = cacheValueArr[3].split("=");
            params.put("rnd1", rndVal1[1]);
            params.put("rnd2", rndVal2[1]);
            params.put("rnd3", rndVal3[1]);
            params.put("onational_catid", oNationalCatId);
            params.put("opt", menuType);
            params.put("version", LocalList.apiVersion);
            params.put("mvbksrc", "ft,pvr,cinemax,fc");
            if (Prefs.getDecryptedString(activity, "sid") != null && Prefs.getDecryptedString(activity, "sid").length() > 0) {
                params.put("sid", Prefs.getDecryptedString(activity, "sid"));
            }
            if (paramBanner != null && paramBanner.equalsIgnoreCase("1")) {
                params.put("banner", paramBanner);
            }
        }
        // max is removed from the map after both branches, so the request never carries it, while
        // mResultPageUri still includes max=20.
        params.remove("max");
        SystemLog.logDebug(TAG, "setDataWithHeader paramsMap=:" + params, true);
        String addToTagReuqest = LocalList.apiPathRead + "searchziva.php";
        // Sent at IMMEDIATE priority, with both listeners constructed with the endpoint URL. Both
        // callbacks hide the placeholder list, but only a success reaches handleResultResponse, so
        // an error leaves pageNumber unchanged.
        JDNetworkRequester.getInstance().sendRequest(params, addToTagReuqest, new JDSuccessResponseListener(addToTagReuqest) {
            @Override
            public final void onResponse(JSONObject response) {
                super.onResponse(response);
                loadingRecyclerView.setVisibility(View.GONE);
                handleResultResponse(response);
            }
        }, new JDErrorResponseListener(addToTagReuqest) {
            @Override
            public final void onErrorResponse(VolleyError error) {
                loadingRecyclerView.setVisibility(View.GONE);
                super.onErrorResponse(error);
            }
        }, Request.Priority.IMMEDIATE);
    }

    /**
     * Asks the write API for friend ratings of a comma-joined list of doc ids, copies total,
     * review rate, reviewer mobile and reviewer name into the models in resultModelMap, and then
     * rebinds the adapter. The request is sent at LOW priority.
     */
    private void fetchFriendsRatings(String docIds) {
        String firendsRatingApi = LocalList.apiPathWrite + "getfrating.php?login_mobile=" + Prefs.getDecryptedString(activity, "UserMobile") + "&udid=" + Prefs.getDecryptedString(activity, "Udid") + LocalList.commonQueryParams + "&docid=" + docIds + "&case=result&city=" + Prefs.getDecryptedString(activity, Prefs.searchCity);
        Log.d("FriendsRating", "FriendsRAtingAPI========" + firendsRatingApi);
        JDNetworkRequester.getInstance().sendRequest(null, firendsRatingApi, new JDSuccessResponseListener(firendsRatingApi) {
            @Override
            public final void onResponse(JSONObject response) {
                super.onResponse(response);
                String logTag = ResultPageFragment.this.getClass().getSimpleName();
                Log.d(logTag, "parseAndHandleFriendsRatingResponse called " + response.toString());
                // Nothing changes unless the reply has a frating object; its entries are keyed by
                // docId.
                if (response != null && response.has("frating") && response.optJSONObject("frating") != null) {
                    JSONObject fratingObj = response.optJSONObject("frating");
                    Log.d(logTag, "FratingObj = " + fratingObj);
                    // Walks every known docId, placeholders included, so ratings for prefetched
                    // ids attach to the models that a later page will fill and display.
                    for (String mDocId : resultModelMap.keySet()) {
                        if (fratingObj.has(mDocId)) {
                            Log.d(logTag, "DocID found = " + mDocId);
                            JSONObject frObj = fratingObj.optJSONObject(mDocId);
                            resultModelMap.get(mDocId).friendsRatingTotal = frObj.optString("total");
                            JSONObject ratObj = frObj.optJSONObject("ratings");
                            resultModelMap.get(mDocId).reviewRate = ratObj.optString("review_rate");
                            resultModelMap.get(mDocId).reviewerMobile = ratObj.optString("reviewer_mobile");
                            resultModelMap.get(mDocId).reviewerName = ratObj.optString("reviewer_name");
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new JDErrorResponseListener(firendsRatingApi) {
            @Override
            public final void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        }, Request.Priority.LOW);
    }


    /**
     * Applies one search reply. A non-empty results array appends its rows; on page 1 it also
     * reads page-level settings such as view state, keyword, best deal, filter and sort options,
     * total count and the prefetched id groups. An empty or missing results array ends paging and,
     * on page 1, shows the empty state.
     */
    public final void handleResultResponse(JSONObject response) {
        if (ResultPageFragment.loadingRecyclerView.getVisibility() == View.VISIBLE) {
            ResultPageFragment.loadingRecyclerView.setVisibility(View.GONE);
        }
        // Deferred reset requested by a sort: the previous data is dropped only now that a reply
        // has arrived.
        if (resetPending) {
            LocalList.logMessage("Alex here 1234 mResultJsonObjectArray clear 1");
            resetPending = false;
            resultJsonStrings.clear();
            resultModelMap.clear();
            mResultPageData.clear();
        }

        // Replies are ignored while no instance is started or when the response is null; the outer
        // catch stops any runtime error in parsing from leaving the method.
        if (started && response != null) {
            try {
                try {
                    // results must be a JSONArray with at least one element; anything else is
                    // treated as no more pages.
                    if(response.optJSONArray("results") !=null&&response.get("results") instanceof JSONArray && response.optJSONArray("results").length()>0) {
                    // Page-level settings come only with page 1; later pages go straight to
                    // appending rows.
                    if (pageNumber == 1) {
                        resultJsonStrings.clear();
                        if (response.has("image_domain") && response.optString("image_domain") != null && !response.optString("image_domain").trim().isEmpty()) {
                            imageDomain = response.optString("image_domain");
                        } else {
                            imageDomain = "";
                        }
                        Log.e("PREVIOUSVIEWTYPE", "mPreviousViewType=====" + previousViewType);
                        SystemLog.logDebug(TAG, "PREVIOUSVIEWTYPE:mPreviousViewType=" + previousViewType, true);
                        // A caller-chosen view type of 0 or 1 wins over the server; otherwise a
                        // non-empty view field sets state, which becomes -1 when that field is not
                        // a number.
                        if (previousViewType == 0 || previousViewType == 1)
                            state = previousViewType;
                        else {
                            if (response.has("view") && response.optString("view").length() > 0)
                                state = response.optInt("view", -1);
                        }
                        // Each state value, 0, 1 or anything else, ticks one of three bar views
                        // and unticks the other two.
                        if (getActivity() != null) {

                            if (state == 0) {
                                getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
                                setTabTouched((TextView) getActivity().findViewById(2131689648));
                                setTabUntouched((TextView) getActivity().findViewById(2131689649));
                                setTabUntouched((TextView) getActivity().findViewById(2131689647));
                            } else if (state == 1) {
                                getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
                                setTabTouched((TextView) getActivity().findViewById(2131689647));
                                setTabUntouched((TextView) getActivity().findViewById(2131689649));
                                setTabUntouched((TextView) getActivity().findViewById(2131689648));
                            } else {
                                getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
                                setTabTouched((TextView) getActivity().findViewById(2131689649));
                                setTabUntouched((TextView) getActivity().findViewById(2131689647));
                                setTabUntouched((TextView) getActivity().findViewById(2131689648));
                            }
                        }
                        // The server keyword is spoken when present, otherwise the typed query;
                        // the keyword is also shown as the search bar title.
                        keyword = response.optString("keyword", "");
                        if (keyword != null && !keyword.isEmpty() && keyword.length() > 0) {
                            LocalList.speakText(activity, keyword);
                        } else {
                            LocalList.speakText(activity, searchQuery);
                        }
                        ResultPageActivity.keywordTitle = response.optString("keyword");
                        ((TextView) HeaderFooter.searchBarView.findViewById(R.id.txt_title)).setText(ResultPageActivity.keywordTitle);
                        // resultNationalCatId is replaced on every first page and is given to the
                        // adapter only when the adapter is created.
                        resultNationalCatId = response.optString("national_catid");
                        try {
                            // trending_nid can come as a string or an integer; both end up as
                            // text.
                            if (response.opt("trending_nid") instanceof String) {
                                this.trendingNID = response.optString("trending_nid");
                            } else if (response.opt("trending_nid") instanceof Integer) {
                                this.trendingNID = "" + response.optInt("trending_nid", -1);
                            }
                            // trending_flag is used when it is an integer; otherwise it is parsed
                            // from a non-empty trending_nid string, and a non-numeric value throws
                            // and is caught below, keeping the earlier flag.
                            if (response.opt("trending_flag") instanceof Integer) {
                                this.trendingFlag = response.optInt("trending_flag", -1);
                            } else if (response.opt("trending_nid") instanceof String &&
                                    !response.optString("trending_nid").isEmpty() &&
                                    !response.optString("trending_nid").isEmpty()) {
                                this.trendingFlag = Integer.parseInt(response.optString("trending_nid"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        categoryIdListener.onNationalCategoryChanged(response.optString("national_catid"));
                        filterFlag = response.optString("filter_flag");
                        // Best-deal state is reset on every first page and set again only when
                        // bd_text is non-empty and a bestDeal field is present.
                        boolean bestdeal = false;
                        ResultPageActivity.bestDealMode = false;
                        ResultPageAdapter.bestDealEnabled = false;
                        if (response.optString("bd_text") != null && !response.optString("bd_text").isEmpty()) {
                            if (response != null && response.has("bestDeal")) {
                                if (response.optString("bestDeal") != null) {
                                    ResultPageAdapter.bestDealEnabled = true;
                                    bestDealText = response.optString("bd_text");
                                    if (bestDealText != null && bestDealText.isEmpty()) {
                                        bestDealText = getActivity().getResources().getString(R.string.btn_bestdeal);
                                    }

                                    try {
                                        // bestDeal is split on ~ and parts 1 and 2 are used, since
                                        // arraysize - (arraysize - 1) is 1 and arraysize -
                                        // (arraysize - 2) is 2 for any length. Example:
                                        // x~|Deal|~Shop gives Deal and Shop with the bars removed,
                                        // stored as Deal "Shop". With fewer than three parts the
                                        // indexing throws, is caught, and bestdeal stays false.
                                        String[] extracts = response.optString("bestDeal").split("~");

                                        int arraysize = extracts.length;
                                        int index = arraysize - (arraysize - 1);
                                        int nextindex = arraysize - (arraysize - 2);
                                        String extract = extracts[index].replaceAll("[|]", "");
                                        String nextextract = extracts[nextindex].replaceAll("[|]", "");
                                        String bestDealTxt = extract + " " + "\"" + nextextract + "\"";
                                        Prefs.putString2(activity, "bestDealTxt", bestDealTxt);
                                        bestdeal = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Filter button rules: a non-empty filter_flag other than 1 shows the
                        // best-deal text without an icon when a deal was parsed, or a greyed
                        // disabled icon otherwise; filter_flag 1 leaves the button as it is; an
                        // empty flag greys it out.
                        if (filterFlag != null && !filterFlag.isEmpty() && filterFlag.length() > 0) {
                            if (!filterFlag.equals("1") && getActivity() != null) {
                                if (bestdeal) {
                                    bestDealText = response.optString("bd_text");
                                    if (bestDealText != null && bestDealText.isEmpty()) {
                                        filterButton.setText(getActivity().getResources().getString(R.string.btn_bestdeal));
                                    } else {
                                        filterButton.setText(bestDealText);
                                    }
                                    ResultPageActivity.bestDealMode = true;
                                    filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                } else {
                                    filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_disabled, 0);
                                    filterButton.setTextColor(LocalList.getColorCompat(R.color.black26, getActivity().getResources()));

                                }
                            }
                        } else {

                            filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_disabled, 0);
                            if (getActivity() != null) {
                                filterButton.setTextColor(LocalList.getColorCompat(R.color.black26, getActivity().getResources()));

                            }
                        }

                        ratingsTab = response.optString("ratingsTab");


                        // These three keep their previous values when the field is absent or JSON
                        // null, since isNull is true in both cases.
                        if (!response.isNull("vpfs")) {
                            vpfsValue = response.optString("vpfs");
                        }
                        if (!response.isNull("bd_msgtype")) {
                            bdMessageType = response.optString("bd_msgtype");
                        }

                        if (!response.isNull("bd_captiontype")) {
                            bdCaptionType = response.optString("bd_captiontype");
                        }


                        // deal_pos is read only when present as non-empty text; optInt gives -1
                        // when it is not a number.
                        if (response.has("deal_pos") && response.optString("deal_pos").length() != 0) {
                            dealPosition = response.optInt("deal_pos", -1);

                        }


                        Log.d(TAG, "resultDataJsonObject=" + response);

                        Log.d(TAG, "resultDataJsonObject.optJSONObject=" + response.optJSONObject("sortingOption"));
                        // When sortingOption.basedon is a non-empty array, near me, rating,
                        // popular and the popular layout are hidden and only the listed options
                        // are shown again; relevance is never hidden here. Example: [rating,
                        // relevance] leaves rating and relevance visible and hides near me and
                        // popular.
                        if (response.has("sortingOption") && response.optJSONObject("sortingOption") != null && response.optJSONObject("sortingOption").has("basedon")) {
                            JSONObject sortingOptionObj = response.optJSONObject("sortingOption");
                            if (sortingOptionObj != null && sortingOptionObj.optJSONArray("basedon") != null && sortingOptionObj.optJSONArray("basedon").length() > 0) {
                                if (sortingOptionObj.optJSONArray("basedon") != null && sortingOptionObj.optJSONArray("basedon").length() > 0) {
                                    JSONArray arrayBasedon = new JSONArray();
                                    arrayBasedon = sortingOptionObj.optJSONArray("basedon");
                                    nearMeTab.setVisibility(View.GONE);
                                    ratingTab.setVisibility(View.GONE);
                                    popularLayout.setVisibility(View.GONE);
                                    popularTab.setVisibility(View.GONE);
                                    for (int i = 0; i < arrayBasedon.length(); i++) {
                                        if (arrayBasedon.optString(i).equals("distance")) {
                                            nearMeTab.setVisibility(View.VISIBLE);
                                        }
                                        if (arrayBasedon.optString(i).equals("rating")) {
                                            ratingTab.setVisibility(View.VISIBLE);
                                        }
                                        if (arrayBasedon.optString(i).equals("relevance")) {
                                            relevanceTab.setVisibility(View.VISIBLE);
                                        }
                                        if (arrayBasedon.optString(i).equals("popular")) {
                                            popularTab.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                            } else {
                                // basedon is present but empty or not an array: sorting is
                                // disabled by removing the sort listener and greying the label.
                                sortLayout.setOnClickListener(null);

                                sortByTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sortby_disabled, 0);
                                sortByTextView.setTextColor(LocalList.getColorCompat(R.color.black26, getActivity().getResources()));

                            }
                        }
                        catId = response.optString("catid");


                        // A non-empty catid with a ratingsTab other than 1 also disables sorting;
                        // ratingsTab 1 changes nothing.
                        if (catId.length() > 0 && !catId.trim().equals("") && !ratingsTab.equals("") && ratingsTab.length() > 0) {
                            if (ratingsTab.equals("1")) {
                                if (getActivity() != null) {
                                }
                            } else {
                                if (getActivity() != null) {
                                    sortLayout.setOnClickListener(null);

                                    sortByTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sortby_disabled, 0);
                                    sortByTextView.setTextColor(LocalList.getColorCompat(R.color.black26, getActivity().getResources()));

                                }
                            }
                        }


                        // Kept as text for handleScrollPaging; the static categoryId receives the
                        // same catid as catId.
                        totalResultCount = response.optString("totalNumberofResults");
                        categoryId = response.optString("catid");

                        if (response.optString("median_latitude") != null &&
                                !response.optString("median_latitude").isEmpty()) {
                            median_latitude = response.optString("median_latitude");
                        }
                        if (response.optString("median_longitude") != null &&
                                !response.optString("median_longitude").isEmpty()) {
                            median_longitude = response.optString("median_longitude");
                        }
                    }

                        // Runs for every page: each element is appended to resultJsonStrings as
                        // JSON text and turned into a model.
                        JSONArray arrayResults = response.getJSONArray("results");

                        for (int i = 0; i < arrayResults.length(); i++) {
                            ResultPageModel hashArrayModel = null;
                            JSONObject resultObj = arrayResults.getJSONObject(i);
                            resultJsonStrings.add(resultObj.toString());

                            // Android's optString returns an empty string, not null, for a missing
                            // key, so this and the later null checks always pass; missing fields
                            // become empty strings and a result without docId is stored under the
                            // empty key.
                            if (resultObj.optString("docId") != null) {
                                // A docId already in the map, such as a prefetched placeholder,
                                // reuses that model, so friend ratings attached earlier stay on
                                // it.
                                if (resultModelMap.containsKey(resultObj.optString("docId"))) {
                                    hashArrayModel = resultModelMap.get(resultObj.optString("docId"));

                                }

                                if (hashArrayModel == null) {
                                    hashArrayModel = new ResultPageModel();
                                }
                                hashArrayModel.docId = resultObj.optString("docId");
                            }

                            // attr_data and the other object-valued fields are copied only when
                            // present as objects; otherwise the model keeps what it had.
                            if (resultObj.optJSONObject("attr_data") != null) {
                                JSONObject resultAttrDataObj = resultObj.optJSONObject("attr_data");
                                hashArrayModel.attrNode1 = resultAttrDataObj.optString("node1");
                                hashArrayModel.attrNode2 = resultAttrDataObj.optString("node2");

                            }
                            if (resultObj.optString("name") != null) {
                                hashArrayModel.name = resultObj.optString("name");
                            }
                            if (resultObj.optString("distance") != null) {
                                hashArrayModel.distance = resultObj.optString("distance");
                            }
                            if (resultObj.optString("deliveryTime") != null) {
                                hashArrayModel.deliveryTime = resultObj.optString("deliveryTime");
                            }
                            if (resultObj.optString("contact") != null) {
                                hashArrayModel.contact = resultObj.optString("contact");
                            }
                            if (resultObj.optString("address") != null) {
                                hashArrayModel.address = resultObj.optString("address");
                            }
                            if (resultObj.optString("NewAddress") != null) {
                                hashArrayModel.newAddress = resultObj.optString("NewAddress");
                            }
                            if (resultObj.optString("landmark") != null) {
                                hashArrayModel.landmark = resultObj.optString("landmark");
                            }
                            if (resultObj.optString("startPoint") != null) {
                                hashArrayModel.startPoint = resultObj.optString("startPoint");
                            }
                            if (resultObj.optString("startPoint") != null) {
                                hashArrayModel.startPoint = resultObj.optString("startPoint");
                            }
                            if (resultObj.optString("companyGeocodes") != null) {
                                hashArrayModel.companyGeocodes = resultObj.optString("companyGeocodes");
                            }

                            if (resultObj.optString("paidStatus") != null) {
                                hashArrayModel.paidStatus = resultObj.optString("paidStatus");
                            }

                            // optInt gives 0 when ishotel is missing or not numeric.
                            hashArrayModel.isHotel = resultObj.optInt("ishotel");
                            hashArrayModel.isCab = resultObj.optString("iscab");
                            if (resultObj.optString("compRating") != null) {
                                hashArrayModel.compRating = resultObj.optString("compRating");
                            }
                            if (resultObj.optString("resultType") != null) {
                                hashArrayModel.resultType = resultObj.optString("resultType");
                            }

                            if (resultObj.optString("verified") != null) {
                                hashArrayModel.verified = resultObj.optString("verified");
                            }
                            if (resultObj.optString("type_of_hotel") != null) {
                                hashArrayModel.typeOfHotel = resultObj.optString("type_of_hotel");
                            }
                            if (resultObj.optString("extra_payment_mode") != null) {
                                hashArrayModel.extraPaymentMode = resultObj.optString("extra_payment_mode");
                            }
                            if (resultObj.optString("exprience") != null) {
                                hashArrayModel.experience = resultObj.optString("exprience");
                            }
                            if (resultObj.optString("rateThis") != null) {
                                hashArrayModel.rateThis = resultObj.optString("rateThis");
                            }
                            if (resultObj.optString("price_range") != null) {
                                hashArrayModel.priceRange = resultObj.optString("price_range");
                            }
                            if (resultObj.optString("current_price") != null) {
                                hashArrayModel.currentPrice = resultObj.optString("current_price");
                            }
                            if (resultObj.optString("discount_price") != null) {
                                hashArrayModel.discountPrice = resultObj.optString("discount_price");
                            }
                            if (resultObj.optString("discount_p") != null) {
                                hashArrayModel.discountPercent = resultObj.optString("discount_p");
                            }

                            if (resultObj.optString("closeddown_flag") != null) {
                                hashArrayModel.closedDownFlag = resultObj.optString("closeddown_flag");
                            }
                            if (resultObj.optString("mappointer") != null) {
                                hashArrayModel.mapPointer = resultObj.optString("mappointer");
                            }
                            if (resultObj.optString("VNumber") != null) {
                                hashArrayModel.vNumber = resultObj.optString("VNumber");
                            }
                            if (resultObj.optString("totalReviews") != null) {
                                hashArrayModel.totalReviews = resultObj.optString("totalReviews");
                            }
                            if (resultObj.optJSONObject("AlsoListedIn") != null) {
                                hashArrayModel.alsoListedIn = resultObj.optJSONObject("AlsoListedIn").toString();
                            }
                            if (resultObj.optString("show") != null) {
                                hashArrayModel.show = resultObj.optString("show");
                            }
                            if (resultObj.optString("price_tag_d") != null) {
                                hashArrayModel.priceTagD = resultObj.optString("price_tag_d");
                            }
                            if (resultObj.optString("video") != null) {
                                hashArrayModel.video = resultObj.optString("video");
                            }
                            if (resultObj.optJSONObject("fratings") != null) {
                                hashArrayModel.friendRatings = resultObj.optJSONObject("fratings").toString();
                            }
                            hashArrayModel.city = resultObj.optString("city");
                            if (resultObj.optJSONObject("myratings") != null) {
                                hashArrayModel.myRatings = resultObj.optJSONObject("myratings").toString();
                            }
                            if (resultObj.optString("pqt") != null) {
                                hashArrayModel.pqt = resultObj.optString("pqt");
                            }
                            if (resultObj.optString("pqtr") != null) {
                                hashArrayModel.pqtr = resultObj.optString("pqtr");
                            }
                            if (resultObj.optString("minimum_order") != null) {
                                hashArrayModel.minimumOrder = resultObj.optString("minimum_order");
                            }
                            if (resultObj.optString("shopfront") != null) {
                                hashArrayModel.shopfront = resultObj.optString("shopfront");
                            }
                            if (resultObj.optString("thumbnail") != null) {

                                hashArrayModel.thumbnail = resultObj.optString("thumbnail");
                            }
                            // vertical_data and vertical_type_flag are stored as JSON text, or as
                            // empty strings when they are not arrays.
                            if (resultObj.optJSONArray("vertical_data") != null) {
                                hashArrayModel.verticalData = resultObj.optJSONArray("vertical_data").toString();
                            } else {
                                hashArrayModel.verticalData = "";
                            }

                            if (resultObj.optJSONArray("vertical_type_flag") != null) {
                                hashArrayModel.verticalTypeFlag = resultObj.optJSONArray("vertical_type_flag").toString();
                            } else {
                                hashArrayModel.verticalTypeFlag = "";
                            }

                            if (resultObj.optString("islogo") != null) {
                                hashArrayModel.isLogo = resultObj.optString("islogo");
                            }
                            if (resultObj.optString("totJdReviews") != null) {
                                hashArrayModel.totJdReviews = resultObj.optString("totJdReviews");
                            }
                            if (resultObj.optString("favflag") != null) {
                                hashArrayModel.favFlag = resultObj.optString("favflag");
                            }
                            if (resultObj.optJSONObject("an") != null) {
                                hashArrayModel.anData = resultObj.optJSONObject("an").toString();
                            }
                            if (resultObj.optString("isbookmovie") != null) {
                                hashArrayModel.isBookMovie = resultObj.optString("isbookmovie");
                            }

                            // The four catalogue lists are built fresh for every result and
                            // assigned even when empty, so a reused model loses lists from an
                            // earlier reply.
                            ArrayList<String> endItList = new ArrayList<String>();
                            ArrayList<String> endInList = new ArrayList<String>();
                            ArrayList<String> endIdList = new ArrayList<String>();
                            ArrayList<String> endIoList = new ArrayList<String>();
                            ArrayList<String> displayNameList = new ArrayList<String>();
                            JSONObject catalogue = resultObj.optJSONObject("Catalogue");
                            // optInt returns 0 for a missing tot, so any Catalogue object whose
                            // tot is not negative passes this check.
                            if (catalogue != null && catalogue.optInt("tot") >= 0) {
                                hashArrayModel.catalogue = catalogue.toString();
                                hashArrayModel.catalogueTotal = catalogue.optInt("tot");

                                JSONArray dnArray = catalogue.optJSONArray("dn");
                                JSONArray resArray = catalogue.optJSONArray("res");

                                // Display names are indexed modulo their count, so they repeat
                                // across the res entries. Example: dn [p, q] and res items with it
                                // values x, y, z give it entries px, qy and pz; in and id are
                                // copied without a prefix.
                                if (dnArray != null && resArray != null && dnArray.length() > 0) {
                                    for (int k = 0; k < dnArray.length(); k++) {
                                        displayNameList.add(dnArray.optString(k));
                                    }
                                    hashArrayModel.catalogueDisplayNames = displayNameList;
                                    for (int j = 0; j < resArray.length(); j++) {
                                        JSONObject resObj = resArray.optJSONObject(j);
                                        endItList.add(displayNameList.get(j % displayNameList.size()) + resObj.optString("it"));
                                        endIoList.add(displayNameList.get(j % displayNameList.size()) + resObj.optString("io"));
                                        endInList.add(resObj.optString("in"));
                                        endIdList.add(resObj.optString("id"));
                                    }
                                }
                            }
                            hashArrayModel.catalogueIoList = endIoList;
                            hashArrayModel.catalogueItList = endItList;
                            hashArrayModel.catalogueIdList = endIdList;
                            hashArrayModel.catalogueInList = endInList;
                            // The model is stored by docId and appended to the display list; a
                            // docId that is already shown is appended again as the same object.
                            resultModelMap.put(hashArrayModel.docId, hashArrayModel);
                            mResultPageData.add(hashArrayModel);
                        }
                        // Only the first page supplies nextdocidcount and the nextdocid list.
                        if (pageNumber == 1) {
                            if (response.optString("nextdocidcount") != null && !response.optString("nextdocidcount").isEmpty()) {
                                nextDocIdCount = Integer.parseInt(response.optString("nextdocidcount"));
                            }
                            // An empty nextdocid or the value 0 means there are no prefetched ids.
                            if(response.optString("nextdocid")!=null && !response.optString("nextdocid").isEmpty() && !response.optString("nextdocid").equalsIgnoreCase("0")) {
                                String[] nextIds = response.optString("nextdocid").split(",");
                                int numberOfDocIdsPerSearch = nextDocIdCount;
                                StringBuffer nextDocIdsBuffer = new StringBuffer();
                                // Groups the next doc ids into comma separated pages of nextDocIdCount ids each.
                                for (int i = 0; i < nextIds.length; i++) {

                                    // Every prefetched id gets an empty placeholder model so later
                                    // pages and friend ratings find it by docId.
                                    if (!resultModelMap.containsKey(nextIds[i])) {
                                        resultModelMap.put(nextIds[i], new ResultPageModel());
                                    }

                                    // A new group starts at every multiple of nextDocIdCount.
                                    // Example: count 3 and ids a,b,c,d,e,f,g give a,b,c then
                                    // d,e,f, and g is added after the loop.
                                    if (i % numberOfDocIdsPerSearch == 0) {
                                        if (nextDocIdsBuffer.length() > 0) {
                                            nextDocIds.add(nextDocIdsBuffer.toString());
                                            nextDocIdsBuffer.delete(0, nextDocIdsBuffer.length());
                                        }

                                        nextDocIdsBuffer.append(nextIds[i]);
                                    } else {
                                        nextDocIdsBuffer.append("," + nextIds[i]);
                                    }
                                }

                                if (nextDocIdsBuffer.length() > 0) {
                                    nextDocIds.add(nextDocIdsBuffer.toString());
                                }
                                Log.d(getClass().getSimpleName(), "NextDocIds = " + nextDocIds.toString());

                            }
                        }


                        // Friend ratings for the rows added by this reply, from
                        // previousResultCount to the list end. Example: previousResultCount 20 and
                        // 40 rows send the 20 new docIds comma-joined, the last without a comma.
                        // The division inside Math.ceil is integer division, so 4 groups with a
                        // count of 3 give 1.
                        if (nextDocIdCount == 0 || pageNumber == 1 || (nextDocIdCount > 0 && pageNumber > (int) Math.ceil((nextDocIds.size() / nextDocIdCount)) + 1)) {
                            int resultPageLengtEnd = mResultPageData.size();
                            Log.d(getClass().getSimpleName(), "mResultPageDatSize = " + resultPageLengtEnd + "resultPageLengthStart = " + previousResultCount);
                            int resultPageLengthStart = previousResultCount;
                            String docIdParam = "";
                            for (int i = resultPageLengthStart; i < resultPageLengtEnd; i++) {
                                if (i == resultPageLengtEnd - 1) {
                                    docIdParam = docIdParam + mResultPageData.get(i).docId;
                                } else {
                                    docIdParam = docIdParam + mResultPageData.get(i).docId + ",";
                                }
                            }
                            fetchFriendsRatings(docIdParam);
                        }
                        // While pageNumber is within that bound, the prefetched group at index
                        // pageNumber - 1 is also looked up.
                        if (nextDocIdCount > 0 && pageNumber > 0 && pageNumber <= (int) Math.ceil((nextDocIds.size() / nextDocIdCount))) {
                            fetchFriendsRatings(nextDocIds.get(pageNumber - 1));
                        }

                        // Updated before the display step, so the next reply's ratings range
                        // starts after these rows.
                        previousResultCount = mResultPageData.size();

                        if (mResultPageData != null && !mResultPageData.isEmpty()) {
                            progressDialog.cancel();
                            if (loadingRecyclerView != null) {
                                loadingRecyclerView.setAdapter(null);
                            }
                            loadingRecyclerView.setVisibility(View.GONE);
                            // The adapter is created once with the full settings; later replies
                            // only push data through updateData, so values such as dealPosition,
                            // vpfsValue and the best-deal message types stay as they were at
                            // creation.
                            if (resultRecyclerView.getAdapter() != null) {
                                Log.d("Sam", "mState--------------------------------------------------" + state);
                                adapter.updateData(mResultPageData, state, searchQuery, resultJsonStrings, mResultPageUri, this.bestDealText, catId, keyword);
                                adapter.notifyDataSetChanged();

                            } else {
                                if (getActivity() != null) {
                                    adapter = new ResultPageAdapter(getActivity(), getActivity(), mResultPageData, state, searchQuery, resultJsonStrings,
                                            self, catId, mResultPageUri, this.bestDealText, keyword, dealPosition,
                                            vpfsValue, bdMessageType, bdCaptionType, resultNationalCatId);

                                    loadingRecyclerView.setVisibility(View.GONE);
                                    resultRecyclerView.setAdapter(adapter);
                                }
                            }
                            // Arms the next scroll-driven page and moves pageNumber to it.
                            pendingPage = true;
                            pageNumber++;
                            // A filtered search that leaves exactly one row resets the host's
                            // pager selection; this cast needs the host to be a
                            // ResultPageActivity.
                            if (getActivity() != null && mResultPageData.size() == 1 && stateForFilter == 0) {
                                ResultPageActivity viewPage = ((ResultPageActivity) getActivity());
                                int categoryposition = mResultPageData.size();

                                if (viewPage.adapter != null) {
                                    if (categoryposition == 1) {

                                        viewPage.m_bScrollingPaused = true;
                                        viewPage.adapter.updateSelection(viewPage.viewPager.getCurrentItem());
                                        viewPage.adapter.scrollY = 0;
                                    } else {
                                        viewPage.m_bScrollingPaused = true;
                                        viewPage.adapter.updateSelection(viewPage.viewPager.getCurrentItem());
                                        viewPage.adapter.scrollY = ((viewPage.largePadding - viewPage.smallPadding - viewPage.smallPadding) + viewPage.pagerOffset);

                                    }
                                }
                            }
                            // totalItems is computed only for the log line below.
                            int totalItems;
                            String categorieNumOfElements;
                            categorieNumOfElements = response.optString("totalNumberofResults");
                            if (!categorieNumOfElements.isEmpty()) {
                                totalItems = Integer.parseInt(categorieNumOfElements);
                            } else {
                                totalItems = 0;
                            }
                            SystemLog.logDebug(TAG, "totalItems=mResultPageData size" + totalItems + "=" + mResultPageData.size(), true);

                            if (getActivity() != null) {
                                ((ResultPageActivity) getActivity()).shareButton.setClickable(true);
                            }
                            // Results exist, so the no-results scroll view and empty layout are
                            // hidden and the placeholder list is gone.
                            scrollView.setVisibility(View.GONE);
                            emptyStateLayout.setVisibility(View.GONE);
                            loadingRecyclerView.setVisibility(View.GONE);
                            isLoading = false;
                        }
                    } else {
                        // No usable results array: paging stops and the load-more footer is turned
                        // off.
                        SystemLog.logDebug(TAG, "No more Pages", true);
                        pendingPage = false;
                        if (adapter != null) {
                            adapter.loadMoreEnabled = false;
                            adapter.notifyDataSetChanged();
                        }
                        // On the first page this means no results: the list is hidden, the empty
                        // state shown, the filter, sort and map controls lose their click
                        // listeners and sharing is disabled.
                        if (pageNumber == 1) {
                            progressDialog.dismiss();
                            noResultsView.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);

                            filterLayout.setOnClickListener(null);
                            sortLayout.setOnClickListener(null);
                            mapLayout.setOnClickListener(null);

                            if (getActivity() != null) {
                                ((ResultPageActivity) getActivity()).shareButton.setClickable(false);
                            }
                            scrollView.setVisibility(View.VISIBLE);
                            emptyStateLayout.setVisibility(View.VISIBLE);
                            loadingRecyclerView.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    // A JSON error from getJSONArray or getJSONObject is handled like an empty
                    // first page, and previousViewType is cleared so the next first page follows
                    // the server's view value.
                    e.printStackTrace();
                    if (pageNumber == 1) {
                        progressDialog.dismiss();
                        noResultsView.setVisibility(View.GONE);
                        resultRecyclerView.setVisibility(View.GONE);

                        filterLayout.setOnClickListener(null);
                        sortLayout.setOnClickListener(null);
                        mapLayout.setOnClickListener(null);

                        if (getActivity() != null) {
                            ((ResultPageActivity) getActivity()).shareButton.setClickable(false);
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        emptyStateLayout.setVisibility(View.VISIBLE);
                        loadingRecyclerView.setVisibility(View.GONE);
                    }
                    previousViewType = -1;
                }
            } catch (Exception e) {
                // Any other runtime error is only logged; fields already changed earlier in this
                // reply keep their new values.
                SystemLog.logError(TAG, "IndexOutOfBoundsException:"+e, true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs instead of the first load after a city change. It shows the progress dialog and, when
     * connected, fetches the location list from LocalList.getCountryUrl through the app's Volley
     * queue, looking for the entry whose ccode equals city ignoring case and surrounding spaces.
     * It does not start a result load itself.
     */
    public final void fetchConfig() {
        progressDialog.show();

        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {

            Request req = new JsonObjectRequest(LocalList.getCountryUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String countrySearchCity = city;
                            String isd = "";
                            try {
                                if (response != null) {
                                    JSONArray countries = response.optJSONArray("locations");
                                    if (countries != null) {
                                        for (int k = 0; k < countries.length(); k++) {
                                            JSONObject jsonObject = countries.optJSONObject(k);
                                            // cityWithState is overwritten for each entry, so it
                                            // ends as area,code of the matching entry, or of the
                                            // last entry when none matches.
                                            cityWithState = jsonObject.optString("area");
                                            cityWithState += "," + jsonObject.optString("code");
                                            String stringOfCity = jsonObject.optString("ccode");
                                            String searchCity = countrySearchCity.toLowerCase().trim();
                                            stringOfCity = stringOfCity.toLowerCase().trim();
                                            if (searchCity.equals(stringOfCity)) {
                                                isd = jsonObject.optString("isdcode");
                                                if (Integer.parseInt(isd) == 0 || isd == null) {
                                                    isd = "0091";

                                                    String[] retValues = isd.split("91");
                                                    isd = retValues[1];
                                                    LocalList.isdCode = isd;
                                                }
                                                break;
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    LocalList.showToast(activity, "Please check your internet connection");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LocalList.showToast(activity, "Please check your internet connection");
                }
            }
            );
            req.setRetryPolicy(retryPolicy);
            requestQueue.add(req);

        } else {

            LocalList.showToast(activity, "Your Internet connection is unstable, Please try again later.");
        }

    }


    /**
     * List mode: ticks one bar view, sets state 1, records the switch through SearchTracker and
     * rebinds the existing adapter; with no adapter yet only state changes, and the adapter
     * receives it when created.
     */
    public final void switchToListView() {
        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(2131689647));
            setTabUntouched((TextView) getActivity().findViewById(2131689648));
            setTabUntouched((TextView) getActivity().findViewById(2131689649));
            viewToggleText.setText(activity.getString(R.string.btn_listview));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer_contents).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer_contents).setAnimation(anim);
        }
        try {
            SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
            ct.execute(SearchTracker.resultPage, SearchTracker.listView, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = 1;
        if (resultRecyclerView.getAdapter() != null) {
            adapter.updateData(
                    mResultPageData, state, searchQuery, resultJsonStrings, mResultPageUri, bestDealText,
                    catId, keyword);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Otto calls this for String events posted on a bus this object is registered with; it only
     * writes a log line.
     */
    @Subscribe
    public void getMessage(String s) {
        LocalList.logMessage("Alex frm map");
    }

    /**
     * Starts MainActivity with request code 101, passing the search state it needs to repeat the
     * same query there; onActivityResult handles the return. Constants.mapLaunchMode is set to 3
     * before the launch.
     */
    public final void openMapView() {
        if (getActivity() != null) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer_contents).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer_contents).setAnimation(anim);
        }
        try {
            SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
            ct.execute(SearchTracker.resultPage, SearchTracker.mapView, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getActivity() != null) {
            Intent mapViewIntent = new Intent(getActivity(),
                    MainActivity.class);
            Constants.mapLaunchMode = 3;
            // Window sent: both 0 (never scrolled) means all rows; first 0 with last above 20 is
            // capped to 0 through 19; otherwise the scroll window is sent as it is.
            if (lastVisibleItem == 0 && firstVisibleItem == 0) {
                mapViewIntent.putExtra("mFirstVisibleItem", 0);
                mapViewIntent.putExtra("mLastVisibleItem", mResultPageData.size());
            } else if (firstVisibleItem == 0 && lastVisibleItem > 20) {
                mapViewIntent.putExtra("mFirstVisibleItem", 0);
                mapViewIntent.putExtra("mLastVisibleItem", 19);
            } else {
                mapViewIntent.putExtra("mFirstVisibleItem", firstVisibleItem);
                mapViewIntent.putExtra("mLastVisibleItem", lastVisibleItem);
            }
            mapViewIntent.putExtra("mSearch", searchQuery);
            // The map screen shows the results of "search" in "city"/"area" (national_catid narrows them).
            mapViewIntent.putExtra("search", searchQuery);
            mapViewIntent.putExtra("national_catid", nationalId);
            mapViewIntent.putExtra("result_page_data", catId);
            mapViewIntent.putExtra("mCategoryName", keyword);
            mapViewIntent.putExtra("setCurrentLocation", true);
            mapViewIntent.putExtra("uritodetail", mResultPageUri);
            mapViewIntent.putExtra("case", caseType);
            mapViewIntent.putExtra("sortBy",sortBy);

            mapViewIntent.putExtra("stype", searchType);
            mapViewIntent.putExtra("docId", docId);

            // The page sent is the next page to request, since pageNumber was already advanced
            // after the last reply.
            String sCurrentPage=String.valueOf(pageNumber);
            mapViewIntent.putExtra("mcurrentpage", sCurrentPage);

            // area_flow_type is read again from the arguments, resetting the field to the original
            // argument before it is sent.
            areaFlowType = getArguments().getString("area_flow_type", "0");
            mapViewIntent.putExtra("mareaflowtype", areaFlowType);
            mapViewIntent.putExtra("mtoken", token);
            mapViewIntent.putExtra("area", area);
            mapViewIntent.putExtra("mvtl", vtlFlag);
            mapViewIntent.putExtra("mmenutype", menuType);
            mapViewIntent.putExtra("cacheval", cacheValue);
            mapViewIntent.putExtra("mNationalId", nationalId);
            mapViewIntent.putExtra("city", city);
            mapViewIntent.putExtra("mFilterFlag", filterFlag);
            mapViewIntent.putExtra("mTrendingNationalID", trendingNID);
            mapViewIntent.putExtra("mTrendingFlag", trendingFlag);
            mapViewIntent.putExtra("mlat", mLastLatitude);
            mapViewIntent.putExtra("mlng", mLastLongitude);
            mapViewIntent.putExtra("reslat", lat);
            mapViewIntent.putExtra("reslong", lng);
            mapViewIntent.putExtra("basedon", basedOn);
            mapViewIntent.putExtra("sortnumber", "" + sortNumber);
            mapViewIntent.putExtra("nearbyme", nearMeFlag);
            mapViewIntent.putExtra("mStateForFilter", stateForFilter);
            mapViewIntent.putExtra("mNationalCatIDForFilter", nationalCatId);
            mapViewIntent.putExtra("mONationalCatID", oNationalCatId);
            mapViewIntent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
            mapViewIntent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
            mapViewIntent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
            mapViewIntent.putExtra("LocalList.isdCode", LocalList.isdCode);
            startActivityForResult(mapViewIntent, 101);
            activity.overridePendingTransition(R.anim.animation_enter,
                    R.anim.animation_leave);

        }
        Log.d("Sam", " --------------------------------------------------------------------- mResultPageData=" + mResultPageData);
    }

    /**
     * Sets state 0, ticks the matching bar view and rebinds the adapter; the tracker records this
     * switch as the grid view.
     */
    public final void switchToMapView() {
        state = 0;
        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(2131689648));
            setTabUntouched((TextView) getActivity().findViewById(2131689649));
            setTabUntouched((TextView) getActivity().findViewById(2131689647));
            viewToggleText.setText(activity.getString(R.string.btn_mapview));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer_contents).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer_contents).setAnimation(anim);
        }
        try {
            SearchTracker.ClickTracker ct = new SearchTracker.ClickTracker();
            ct.execute(SearchTracker.resultPage, SearchTracker.gridView, Prefs.getStringOrDefault(activity, Prefs.searchCity, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultRecyclerView.getAdapter() != null) {
            adapter.updateData(
                    mResultPageData, state, searchQuery, resultJsonStrings, mResultPageUri, bestDealText,
                    catId, keyword);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selected style: highlight colour, tick drawable, 4 dp drawable padding and 8/12 dp padding
     * converted with the screen density.
     */
    private void setTabTouched(TextView textView) {
        if (getActivity() != null) {
            textView.setTextColor(LocalList.getColorCompat(2131623952, getActivity().getResources()));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_tick, 0);
            textView.setCompoundDrawablePadding((int) (4 * activity.getResources().getDisplayMetrics().density));
            // Example: density 2.0 gives padding of 16, 24, 16 and 24 px and a drawable padding of
            // 8 px.
            int leftR = (int) (8 * activity.getResources().getDisplayMetrics().density);
            int topR = (int) (12 * activity.getResources().getDisplayMetrics().density);
            int rightR = (int) (8 * activity.getResources().getDisplayMetrics().density);
            int bottomR = (int) (12 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(leftR, topR, rightR, bottomR);

        }

    }

    /**
     * Unselected style: underline background, no drawable, the standard tab colour, and the same
     * padding as setTabTouched so switching does not shift the text.
     */
    private void setTabUntouched(TextView textView) {
        if (getActivity() != null) {
            LocalList.setBackgroundCompat(LocalList.getDrawableCompat(R.drawable.view_underline, getResources()), textView);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(LocalList.getColorCompat(R.color.result_page_tab_text, getActivity().getResources()));
            int leftR = (int) (8 * activity.getResources().getDisplayMetrics().density);
            int topR = (int) (12 * activity.getResources().getDisplayMetrics().density);
            int rightR = (int) (8 * activity.getResources().getDisplayMetrics().density);
            int bottomR = (int) (12 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(leftR, topR, rightR, bottomR);

        }
    }

    /**
     * Reloads only when relevance is not already active, clearing basedon, sortby and near me and
     * restarting at page 1; the tab styling and hiding of the view panels run on every call.
     */
    public final void sortByRelevance() {
        if (!relevanceSelected) {
            basedOn = "";
            sortBy = "";
            nearMeFlag = "";
            isLoading = true;
            resetPending = true;
            showProgress = true;
            pageNumber = 1;
            popularSelected = false;
            ratingSelected = false;
            relevanceSelected = true;
            nearMeSelected = false;
            loadResults();
        }
        // Reset whether or not a load started, so later scroll-driven page loads do not show the
        // dialog.
        showProgress = false;
        if (getActivity() != null) {
            getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer_contents).setVisibility(View.GONE);
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(R.id.result_page_relevence_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_rating_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_nearme_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_popular_tab));

            relevanceTab.setTextColor(activity.getResources().getColor(R.color.result_page_rating_text));
            nearMeTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            ratingTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            popularTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer).setAnimation(anim);
        }
    }

    /**
     * Same flow as sortByRelevance with sortby set to popular and basedOn left empty.
     */
    public final void sortByPopular() {
        if (!popularSelected) {
            popularSelected = true;
            ratingSelected = false;
            relevanceSelected = false;
            nearMeSelected = false;
            resetPending = true;
            basedOn = "";
            sortBy = "popular";
            nearMeFlag = "";
            isLoading = true;
            showProgress = true;
            pageNumber = 1;
            loadResults();
        }
        showProgress = false;
        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(R.id.result_page_popular_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_rating_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_relevence_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_nearme_tab));
            popularTab.setTextColor(activity.getResources().getColor(R.color.result_page_rating_text));
            ratingTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            nearMeTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            relevanceTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer).setAnimation(anim);
        }
    }

    /**
     * Inverts the static flipped flag.
     */
    public static void toggleFlipped() {
        if (flipped) {
            flipped = false;
        } else {
            flipped = true;
        }
    }

    /**
     * Same flow with basedOn set to rating and an empty sortby.
     */
    public final void sortByRating() {
        if (!ratingSelected) {
            basedOn = "rating";
            sortBy = "";
            nearMeFlag = "";
            isLoading = true;
            resetPending = true;
            showProgress = true;
            pageNumber = 1;
            popularSelected = false;
            ratingSelected = true;
            relevanceSelected = false;
            nearMeSelected = false;
            loadResults();
        }
        showProgress = false;
        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(R.id.result_page_rating_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_popular_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_relevence_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_nearme_tab));

            ratingTab.setTextColor(activity.getResources().getColor(R.color.result_page_rating_text));
            nearMeTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            relevanceTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            popularTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
            getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
            getActivity().findViewById(R.id.view_changer).setAnimation(anim);
        }
    }

    /**
     * Result code 1 carries a sort choice and is checked for any request code; RESULT_OK results
     * are then routed by request code: 1 filter, 2 favourite change, 101 return from the map
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A different sort number is forwarded to the host: 1 relevance, 3 near me, any other
        // value rating.
        if (resultCode == 1) {
            int mSortNumber = intent.getIntExtra("sortNumber", 1);
            if (mSortNumber != sortNumber) {
                progressDialog.show();
                if (mSortNumber == 1) {
                    listener.onRelevanceClick();
                } else if (mSortNumber == 3) {
                    listener.onNearMeClick();
                } else {
                    listener.onRatingClick();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {


                if (intent != null) {
                    String national_catid = intent.getStringExtra("national_cat_id");
                    // A filter result switches requestResultPage to the filtered parameters for
                    // all later requests and sets both category fields used there and by the map
                    // screen.
                    stateForFilter = 0;
                    nationalCatId = national_catid;
                    nationalId = national_catid;
                    Log.e("Sam","mNationalCatIDForFilter="+nationalCatId);
                    oNationalCatId = intent.getStringExtra("onational_catid");


                    if (progressDialog != null) {
                        progressDialog.show();
                        // Full restart from page 1: placeholders are shown again and models,
                        // strings and visible rows are cleared at once rather than on the reply;
                        // this only runs when progressDialog exists.
                        isFirstLoad = true;
                        resultModelMap.clear();
                        mResultPageData.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                        LocalList.logMessage("Alex here 1234 mResultJsonObjectArray clear 2");
                        resultJsonStrings.clear();
                        showProgress = true;
                        resultRecyclerView.removeAllViewsInLayout();
                        pageNumber = 1;
                        loadResults();
                        showProgress = false;
                        if (getActivity() != null) {
                            getActivity().findViewById(R.id.view_changer).setVisibility(View.GONE);
                        }


                    }
                }
            } else if (requestCode == 2) {
                // Toggles the favourite of the row at position in the adapter's resultList: isFav
                // true adds it, or updates it when favFlag is already 1, and false deletes it. The
                // row's favFlag changes only after the server answers.
                final int position = intent.getIntExtra("position", -1);
                boolean isFav = intent.getBooleanExtra("isFav", false);
                if (adapter != null) {
                    if (isFav) {
                        final ResultPageAdapter favAdapter = this.adapter;
                        try {
                            Prefs.putBoolean(favAdapter.context, Prefs.favouritesChanged, true);
                            final ResultPageModel model = favAdapter.resultList.get(position);
                            favAdapter.progressDialog = CustomProgressDialog.create(favAdapter.activity, "Adding to your favourite..");
                            favAdapter.progressDialog.show();
                            String favUri;
                            if (model.favFlag != null && model.favFlag.equalsIgnoreCase("1")) {
                                favUri = LocalList.apiPathWrite + favAdapter.activity.getResources().getString(R.string.favUpdt)
                                        + "?&caseud=act&docid=" + model.docId + "&name="
                                        + Uri.encode(Prefs.getStringOrDefault(favAdapter.activity, "JdName", "")) + "&mobile="
                                        + Prefs.getStringOrDefault(favAdapter.activity, "UserMobile", "") + "&udid=" + Prefs.getStringOrDefault(favAdapter.activity, "Udid", "")
                                        + "&isdcode=" + LocalList.isdCode + "&wap=1&source=2&version=" + LocalList.apiVersion
                                        + "&native=1";
                            } else {
                                // The add endpoint path is chosen by comparing LocalList.isdCode
                                // with a fixed value.
                                String favPath = LocalList.isdCode.equalsIgnoreCase("0091") ? "add_favorite.php?"
                                        : "favourites/addFavourite?";
                                favUri = LocalList.apiPathWrite + favPath + "what=" + Uri.encode(model.name) + "&docid=" + model.docId
                                        + "&area=&name=" + Uri.encode(Prefs.getStringOrDefault(favAdapter.activity, "JdName", "")) + "&mobile="
                                        + Prefs.getStringOrDefault(favAdapter.activity, "UserMobile", "") + "&email=&udid=" + Prefs.getStringOrDefault(favAdapter.activity, "Udid", "")
                                        + "&isdcode=" + LocalList.isdCode + "&wap=1&source=2&version=" + LocalList.apiVersion
                                        + "&native=1";
                            }
                            LocalList.logMessage("addFavUri = " + favUri);
                            Request request = new JsonObjectRequest(favUri, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (favAdapter.progressDialog != null && favAdapter.progressDialog.isShowing()) {
                                        favAdapter.progressDialog.dismiss();
                                    }
                                    // Set only on success; a failure keeps the old flag and shows
                                    // a toast.
                                    model.favFlag = "1";
                                    favAdapter.notifyDataSetChanged();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    if (favAdapter.progressDialog != null && favAdapter.progressDialog.isShowing()) {
                                        favAdapter.progressDialog.dismiss();
                                    }
                                    LocalList.showToast(favAdapter.activity, "Error occurred while adding to favorites");
                                }
                            });
                            request.setRetryPolicy(favAdapter.retryPolicy);
                            try {
                                request.setShouldCache(false);
                                // Any queued request tagged delete fav is cancelled first, so only
                                // the latest favourite change stays queued; add and delete share
                                // this tag.
                                VectorApp.getInstance().cancelPendingRequests("delete fav");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            VectorApp.getInstance().addToRequestQueue(request, "delete fav");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        final ResultPageAdapter favAdapter = this.adapter;
                        final ResultPageModel model = favAdapter.resultList.get(position);
                        favAdapter.progressDialog = CustomProgressDialog.create(favAdapter.activity, "Deleting from your favourite..");
                        favAdapter.progressDialog.show();
                        String deleteUri = LocalList.apiPathWrite + "favoriteud.php?mobile=" + Prefs.getStringOrDefault(favAdapter.activity, "UserMobile", "") + "&docid="
                                + model.docId + "&caseud=deact&wap=1&source=2&isdcode=" + LocalList.isdCode;
                        LocalList.logMessage("delete layout alert : " + deleteUri);
                        Request request = new JsonObjectRequest(deleteUri, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (favAdapter.progressDialog != null && favAdapter.progressDialog.isShowing()) {
                                    favAdapter.progressDialog.dismiss();
                                }
                                model.favFlag = "0";
                                favAdapter.notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (favAdapter.progressDialog != null && favAdapter.progressDialog.isShowing()) {
                                    favAdapter.progressDialog.dismiss();
                                }
                                LocalList.showToast(favAdapter.activity, "some error occured try again later");
                            }
                        });
                        request.setRetryPolicy(favAdapter.retryPolicy);
                        try {
                            request.setShouldCache(false);
                            VectorApp.getInstance().cancelPendingRequests("delete fav");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        VectorApp.getInstance().addToRequestQueue(request, "delete fav");
                    }
                }
            } else if (requestCode == 101) {
                // Back from the map screen: list mode is forced for the adapter, the list's views
                // are removed and rebound, and a changed sort is forwarded as with result code 1.
                Log.e("Kim", "requestCode MAPACTIVITYREQ=101");
                ResultPageAdapter.displayMode = 1;
                state = 1;
                resultRecyclerView.removeAllViewsInLayout();
                adapter.notifyDataSetChanged();
                int mSortNumber = intent.getIntExtra("sortNumber", 1);
                if (mSortNumber != sortNumber) {
                    progressDialog.show();
                    if (mSortNumber == 1) {
                        listener.onRelevanceClick();
                    } else if (mSortNumber == 3) {
                        listener.onNearMeClick();
                    } else {
                        listener.onRatingClick();
                    }
                }
            }


        }
    }

    /**
     * Always reloads from page 1 with nearme set to 1, even when near me is already active, and
     * leaves basedOn and sortBy as they are, which detectCurrentLocation clears beforehand.
     * sortNumber becomes 3 only when an activity is attached.
     */
    void sortByNearMe() {
        resetPending = true;
        showProgress = true;
        pageNumber = 1;
        nearMeFlag = "1";
        loadResults();
        showProgress = false;
        nearMeSelected = true;
        ratingSelected = false;
        relevanceSelected = false;
        popularSelected = false;

        if (getActivity() != null) {
            getActivity().findViewById(R.id.result_page_filter_dot).setVisibility(View.GONE);
            setTabTouched((TextView) getActivity().findViewById(R.id.result_page_nearme_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_relevence_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_rating_tab));
            setTabUntouched((TextView) getActivity().findViewById(R.id.result_page_popular_tab));
            nearMeTab.setTextColor(activity.getResources().getColor(R.color.result_page_rating_text));
            ratingTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            relevanceTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            popularTab.setTextColor(activity.getResources().getColor(R.color.result_page_tab_text));
            sortNumber = 3;
        }
    }

    // Asks for the location permission, or detects the location when it is already granted.
    void requestLocation() {
        if (getActivity() != null) {
            // A new GPSFinder is made on each call; without the permission a request is raised
            // with the settings request code, and onLocationPermissionResult detects the location
            // when that code comes back.
            gpsFinder = new GPSFinder(getActivity(), getActivity());
            if (!gpsFinder.hasLocationPermission()) {
                new AndroidMPermissionSupport();
                AndroidMPermissionSupport.requestPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION",
                        UberOlaPageFragment.settingsRequestCode);
            } else {
                detectCurrentLocation();
            }
        }
    }

    /**
     * Prepares a near-me search from the device location. With a location the coordinates are
     * stored; zero-like coordinates go to detectCity and others to locateCity, both only when
     * connected. Without a location a GPS alert is shown. gpsFinder must already be set by
     * requestLocation.
     */
    final void detectCurrentLocation() {
        basedOn = "";
        sortBy="";
        nearMeFlag="1";
        if (gpsFinder.getLocation() != null) {
            String lati = String.valueOf(gpsFinder.getLatitude());
            String longi = String.valueOf(gpsFinder.getLongitude());
            latitude = lati;
            longitude = longi;
            lat=gpsFinder.getLatitude();
            lng=gpsFinder.getLongitude();
            NativeMap2.setCoordinates(gpsFinder.getLatitude(),gpsFinder.getLongitude());
            LocalList.logMessage("Sam herre vjhj");
            if (lati.length() > 0 && longi.length() > 0) {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // Zero-like means null, exactly 0, or text starting with 0.0; a latitude of
                    // 0.05 prints as 0.05 and so takes the detectCity path too.
                    if (lat == null || lng == null || lat == 0.0 || lng == 0.0 || String.valueOf(lat).startsWith("0.0") || String.valueOf(lng).startsWith("0.0") || String.valueOf(lat).equalsIgnoreCase("0") || String.valueOf(lng).equalsIgnoreCase("0")) {
                        cityDetectionCall.detectCity(activity);
                    } else {
                        locAttempt = 1;
                        LocalList.logMessage("Sam herre vjhj cjhchbjhs");
                        cityDetectionCall.locateCity(activity, lati, longi, false);
                    }
                }
            }
        } else {
            locAttempt = 1;
            if (getActivity() != null) {
                Dialogs.showGpsAlert(getActivity());
            }
        }
    }

    /**
     * Accepts xlat and xlon unless empty, 0, 0.0 or starting with 0.0; when both pass they become
     * the search coordinates and locateCity runs with skipArea true. sortByNearMe runs either way,
     * so a near-me load starts with whatever coordinates are current.
     */
    @Override
    public final void onCityDetected(JSONObject result) {
        try {
            if (result.length() > 0 && result.optString("xlat") != null && result.optString("xlat").length() > 0 && !result.optString("xlat").equalsIgnoreCase("0.0") && !result.optString("xlat").equalsIgnoreCase("0") && !result.optString("xlat").startsWith("0.0")) {
                xlatitude = result.optString("xlat");

            } else {
                xlatitude = "";
            }
        } catch (Exception e) {
            xlatitude = "";
            e.printStackTrace();
        }
        try {
            if (result.length() > 0 && result.optString("xlon") != null && result.optString("xlon").length() > 0 && !result.optString("xlon").equalsIgnoreCase("0.0") && !result.optString("xlon").equalsIgnoreCase("0") && !result.optString("xlon").startsWith("0.0")) {
                xlongitude = result.optString("xlon");

            } else {
                xlongitude = "";
            }
        } catch (Exception e) {
            xlongitude = "";
            e.printStackTrace();
        }
        try {
            if (!xlatitude.isEmpty() && !xlongitude.isEmpty() && xlatitude != null && xlongitude != null) {
                latitude = xlatitude;
                longitude = xlongitude;
                cityDetectionCall.locateCity(activity, xlatitude, xlongitude, true);
            } else {
                    if(getActivity()!=null) {
                        LocalList.showToast(getActivity(), "Unable to detect location!");
                    }
            }
            sortByNearMe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a located city and area in preferences and, when both are known, reloads near-me
     * results for them; otherwise closes the dialog and shows an alert.
     */
    @Override
    public final void onCityLocated(JSONObject result, boolean skipArea) {
        try {
            // city and area must both be non-blank strings; otherwise only the final check below
            // runs, using values left from an earlier call.
            if (result != null && result.length() > 0 && result.has("city") &&
                    result.has("area") && result.get("city") instanceof String &&
                    result.get("area") instanceof String &&
                    result.getString("city") != null && !result.getString("city").trim().isEmpty() && result.getString("area") != null && !result.getString("area").trim().isEmpty() && result.optString("city") != null && result.getString("city").length() > 0) {
                String cityName = result.getString("city");
                try {
                    // The state is appended in upper case unless it is missing or the text null.
                    // Example: city Town with state st gives Town,ST.
                    if (result.optString("state") != null &&
                            !result.optString("state").equalsIgnoreCase("null") &&
                            !result.optString("state").isEmpty()) {
                        cityName = cityName + "," + result.optString("state").toUpperCase();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cityWithState = cityName;
                if (getActivity() != null) {
                    Prefs.putString2(getActivity(), Prefs.mainCity, cityName);
                    Prefs.putString2(getActivity(), Prefs.searchCity, cityName);
                    Prefs.putString2(getActivity(), "resultpagesearchCity", Prefs.getDecryptedString(getActivity(), Prefs.searchCity));
                    if (result.optString("area") != null && result.getString("area").length() > 0) {
                        String areaName = result.getString("area");
                        // With skipArea the stored area becomes empty, as requested by
                        // onCityDetected.
                        if (skipArea) {
                            areaName = "";
                        }
                        detectedArea = areaName;
                        Prefs.putString2(getActivity(), Prefs.area, areaName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Both the area and the city-with-state must be non-blank to update the query and
            // reload.
            if (detectedArea != null && detectedArea.trim().length() > 0 && cityWithState != null && cityWithState.trim().length() > 0) {
                area = detectedArea;
                city = cityWithState;
                sortByNearMe();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JdAlert alert = new JdAlert();
                if (getActivity() != null) {
                    alert.showAlert("Could not detect your location!", getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of a permission flow: the permission request code launches the adapter's cabIntent
     * with mapLaunchMode 2, and the settings request code retries detectCurrentLocation.
     */
    public final void onLocationPermissionResult(int requestCode) {
        if (requestCode == UberOlaPageFragment.permissionRequestCode) {
            ResultPageAdapter cabAdapter = this.adapter;
            Constants.mapLaunchMode = 2;
            cabAdapter.context.startActivity(cabAdapter.cabIntent);
            cabAdapter.activity.overridePendingTransition(2131034181, 2131034182);
        } else if (requestCode == UberOlaPageFragment.settingsRequestCode) {
            detectCurrentLocation();
        }
    }

}
