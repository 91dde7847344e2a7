/*
 * Drives a search result page: it holds the rows the list adapter renders, pages through further
 * document ids, splices separately fetched carousel rows into that list, and handles hotel stay
 * dates, location permission, filter loading and a one-time best-deal sheet. Network calls go
 * through ResultPageApi with this fragment as the listener, each carrying a tag string built from
 * its inputs. State shared across methods lives in fields: resultItems holds the rendered rows,
 * nextDocIds with nextPageIndex and nextDocCount define paging, and each carousel's index records
 * how far it has got. Carousels can only be placed once resultItems holds enough rows, so
 * loadCarousels is useful only after results arrive.
 */
package com.velrevan.search.resultpage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.detailsbean.TabInfoData;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.social.event.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the response, parse, contacts, action, view and filter callback interfaces, so this
 * one object is passed as the listener to every request it starts and receives their results back.
 */
public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {
    private static final String TAG = ResultPageFragment.class.getSimpleName();
    /**
     * Public, static and non-final, so any class can read or reassign these share request keys.
     */
    public static String SHARE_URL_REQUEST_CODE = "share_url_requestcode";
    public static String SHARE_URL_REQUEST_CODE_WHATSAPP = "share_url_requestcode_whatsapp";
    /**
     * Request code passed to requestLocationFromActivity when location permission is already
     * granted.
     */
    public static int LOCATION_PERMISSION_REQUEST_CODE = 1239;
    private int selectedTabIndex;
    private TabInfoData tabInfoData;
    private LinearLayout headerLayout;
    private LinearLayoutManager layoutManager;
    private String checkInDisplay;
    private String checkOutDisplay;
    public TextView checkInText;
    public TextView checkOutText;
    private FrameLayout bannerContainer;
    public ViewGroup rootView;
    public String caseType;
    public String baseActivity;
    public String catId;
    private RelativeLayout filterContainer;
    public JSONObject catActionData;
    private int scrollState;
    private RelativeLayout checkInLayout;
    private RelativeLayout checkOutLayout;
    private TextView titleView;
    private RelativeLayout hotelDateLayout;
    private RelativeLayout filterSection;
    private RelativeLayout sortLayout;
    private RelativeLayout noResultLayout;
    private int visibleCount;
    private TextView subtitleView;
    private int totalCount;
    private TextView countText;
    public String city;
    private int firstVisibleCount;
    private RelativeLayout retryLayout;
    public String area;
    public String basePnc;
    public BaseClass baseClass;
    public String searchType;
    private LinearLayout bottomBar;
    ResultPageData currentDeal;
    public String nationalCatId;
    public String nationalCatId2;
    private AppCompatImageView backBtn;
    public String originalCatId;
    private AppCompatImageView searchIcon;
    public String catId2;
    private RecyclerView resultRecycler;
    public String keywordLn;
    private RecyclerView filterRecycler;
    public String businessName;
    private RecyclerView middleRecycler;
    private ResultPageFilterAdapter filterAdapter;
    private ShimmerFrameLayout shimmerPlaceholder;
    public String lastQuery;
    private ResultPageAdapter3 resultAdapter3;
    public String originalKeyword;
    private View rootView2;
    private ResultPageData selectedDeal;
    public String apiKey;
    private TabSearchCallback tabSearchListener;
    private Dialog progressDialog;
    private BestDealHelper bestDealHelper;
    private TextView rsltpgTitle;
    public String newBdDesign;
    private TextView rsltpgSubTitle;
    public String trendingNid;
    private TextView noResult;
    public String filterTag = "";
    public int count;
    public String filterAttribute;
    public String advancedBdFlag;
    public String advDealPos;
    public String catIdAlt;
    public String peCounter;
    public String callText;
    public String bdTextData;
    public String bdTextDataList;
    public String newAddTextColor;
    public String searchId;
    public String basedOn;
    public String sortBy;
    public String trackingId;
    private boolean hasLoaded;
    public String checkIn;
    public String checkOut;
    public List<String> adwordDocIds;
    ArrayList<Integer> dealOrder;
    /**
     * Each carousel's index moves from TYPE_DEFAULT or TYPE_UNKNOWN to TYPE_LIST when its URL is
     * requested, and to TYPE_BANNER once its row is inserted; loadCarousels only picks entries
     * still in the first two states.
     */
    ArrayList<CarouselSection> carouselItems;
    int itemCount;
    int selectedIndex;
    boolean isFiltered;
    boolean isSorted;
    HashMap<String, String> paramsMap;
    private ArrayList<DatumPair> docIdList;
    private ArrayList<Object> itemList;
    private LinkedHashMap<String, ResultPageData> itemsById;
    private LinkedHashMap<String, ResultPageData> impressionItems;
    private LinkedHashMap<String, JSONObject> impressionJson;
    private boolean canLoadMore;
    private boolean inSearch;
    private boolean boxEnabled;
    private boolean scoreRequested;
    private boolean isLoadMore;
    private StringBuilder docIdBuilder;
    private String selectedSort;
    private String selectedFilter;
    private boolean hasLoadedMore;
    private boolean needsLayoutReveal;
    private boolean isLoginPending;
    private boolean isFilterDialogOpen;
    private HashMap<String, ArrayList<FilterOption>> filterOptionsMap;
    private String originalFullCatList;
    private String processedCatList;
    private String mvValue;
    private boolean isSourceHotel;
    private HashMap<String, Integer> selectedFilters;
    private HashMap<String, Integer> indexByDocId;
    private JSONArray filterArray;
    private String derivedServiceCall;
    private String offerBenefitData;
    private String prefSynonyms;
    private String areaVicinity;
    private String cityData;
    private boolean guideJdcShown;
    private boolean insertedTop;
    private boolean insertFirst;
    private boolean isbdCancelled;
    private boolean isAttached;
    private boolean isRecreated;
    /**
     * Rows shown by resultAdapter3; carousel rows are inserted into this list at computed
     * positions, not appended.
     */
    private ArrayList<ResultPageData> resultItems;
    private Integer verticalPos;
    private Integer firstVisiblePos;
    private Integer lastVisiblePos;
    private Integer latestProcessedPos;
    private Integer advertIndex;
    private Integer topDealIndex;
    private Boolean isTopDealShown;
    private Boolean isMidFilterShown;
    private Integer scrollY;
    /**
     * Ids waiting to be fetched; loadNextPage reads them in windows starting at nextPageIndex,
     * nextDocCount at a time.
     */
    private List<String> nextDocIds;
    private int nextDocCount;
    private int loadedCount;
    private int lastClickedPosition;
    /**
     * Cursor into nextDocIds that only moves forward, one step per id consumed.
     */
    private int nextPageIndex;
    private int dealInsertCount;
    private int carouselInsertCount;
    private int currentPage;
    private int totalResults;
    private String nStateName;
    private String searchTermEncoded;
    private String filterLabel;
    private ServicePack bannerDataC;
    private Banner bannerDataB;
    private int bannerPosition;
    private boolean isBannerLoaded;
    private boolean isFilterApplied;
    private String requestTag;
    private String searchReferrer;
    private JSONObject frontEndConfig;
    private int dealCount;
    ResultPageData topDeal;
    private DealForm abdData;
    private ArrayList<ThemeColors> themeColors;
    ArrayList<Integer> dealIndexes;
    ArrayList<ResultPageData> midFilterItems;
    private boolean gjCard0;
    private boolean gjCard1;
    private boolean gjCard2;
    private Boolean isDealDialogPending;
    private int filterCount;
    private int dealPage;
    private boolean hasResumed;
    private JSONObject aFilter;
    private BroadcastReceiver connectivityReceiver;
    private String latitude;
    private String longitude;
    /**
     * Incremented just before each buildResultParams call from loadNextPage, so it counts the
     * pages requested so far.
     */
    private int nextPage;
    private int filterPage;
    private int lastDealPosition;
    private boolean isTabSearch;
    private ArrayList<QuickFilter> quickFilters;
    private ArrayList<Integer> dealPosToAdd;
    private ArrayList<Integer> dirtyPositions;
    private boolean isFilterShown;
    private boolean isSortShown;
    private String locationType;
    private String dealsTitle;
    private Boolean bestDialogShown;
    /**
     * Switches paging from doc-id batches to plain page numbers and adds supplier and seller
     * parameters to the filter request.
     */
    private boolean isB2b;
    boolean isScrolling;
    final Rect visibleRect;
    public int selectedPosition;
    ArrayList<Integer> multiHeaderIndexes;

    /**
     * Gives every field a non-null starting value, strings mostly "", so code that reads them
     * before any response arrives does not hit null.
     */
    public ResultPageFragment() {
        count = 0;
        filterAttribute = "";
        advancedBdFlag = "";
        advDealPos = "";
        catIdAlt = "";
        peCounter = "0";
        callText = "";
        bdTextData = "";
        bdTextDataList = "";
        newAddTextColor = "";
        searchId = "";
        basedOn = "";
        sortBy = "";
        trackingId = "";
        hasLoaded = false;
        checkIn = "";
        checkOut = "";
        adwordDocIds = new ArrayList<>();
        dealOrder = new ArrayList<>();
        carouselItems = new ArrayList<>();
        // -1 marks that no item count or selection exists yet.
        itemCount = -1;
        selectedIndex = -1;
        isFiltered = false;
        isSorted = false;
        paramsMap = new HashMap<>();
        docIdList = new ArrayList<>();
        new ArrayList<>();
        itemList = new ArrayList<>();
        itemsById = new LinkedHashMap<>();
        impressionItems = new LinkedHashMap<>();
        impressionJson = new LinkedHashMap<>();
        canLoadMore = true;
        inSearch = true;
        boxEnabled = false;
        scoreRequested = false;
        isLoadMore = false;
        new ArrayList<>();
        docIdBuilder = new StringBuilder();
        selectedSort = "";
        selectedFilter = "";
        hasLoadedMore = false;
        needsLayoutReveal = false;
        isLoginPending = false;
        isFilterDialogOpen = false;
        filterOptionsMap = new HashMap<>();
        originalFullCatList = "";
        processedCatList = "";
        mvValue = "";
        isSourceHotel = false;
        selectedFilters = new HashMap<>();
        indexByDocId = new HashMap<>();
        String[][] pairs = (String[][]) Array.newInstance(String.class, 10, 2);
        filterArray = new JSONArray();
        derivedServiceCall = "";
        offerBenefitData = "";
        prefSynonyms = "";
        areaVicinity = "";
        cityData = "";
        guideJdcShown = false;
        insertedTop = false;
        insertFirst = false;
        isbdCancelled = false;
        isAttached = false;
        isRecreated = false;
        resultItems = new ArrayList<>();
        verticalPos = 0;
        firstVisiblePos = 0;
        // -1 means no visible, processed, advert or top-deal position has been recorded yet.
        lastVisiblePos = -1;
        latestProcessedPos = -1;
        advertIndex = -1;
        topDealIndex = -1;
        isTopDealShown = Boolean.FALSE;
        isMidFilterShown = Boolean.FALSE;
        scrollY = 0;
        nextDocIds = new ArrayList<>();
        // Batch size: loadNextPage asks for at most 10 doc ids per call.
        nextDocCount = 10;
        loadedCount = 0;
        lastClickedPosition = -1;
        nextPageIndex = 0;
        dealInsertCount = 0;
        carouselInsertCount = 0;
        currentPage = 1;
        totalResults = 0;
        nStateName = "";
        searchTermEncoded = "";
        filterLabel = "";
        bannerDataC = null;
        bannerDataB = null;
        bannerPosition = 0;
        isBannerLoaded = false;
        isFilterApplied = false;
        requestTag = "";
        // Default referrer, stamped onto every carousel listing in addCarouselResults.
        searchReferrer = "gen";
        frontEndConfig = new JSONObject();
        dealCount = 0;
        topDeal = null;
        abdData = null;
        themeColors = new ArrayList<>();
        dealIndexes = new ArrayList<>();
        midFilterItems = new ArrayList<>();
        gjCard0 = false;
        gjCard1 = false;
        gjCard2 = false;
        isDealDialogPending = Boolean.FALSE;
        filterCount = 0;
        dealPage = 1;
        hasResumed = false;
        aFilter = null;
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {}
        };
        latitude = "";
        longitude = "";
        nextPage = 1;
        filterPage = 1;
        lastDealPosition = -1;
        isTabSearch = false;
        quickFilters = new ArrayList<>();
        dealPosToAdd = new ArrayList<>();
        dirtyPositions = new ArrayList<>();
        isFilterShown = false;
        isSortShown = false;
        locationType = "others";
        dealsTitle = "Deals";
        bestDialogShown = Boolean.FALSE;
        isB2b = false;
        isScrolling = false;
        visibleRect = new Rect();
        selectedPosition = -1;
        multiHeaderIndexes = new ArrayList<>();
    }

    /**
     * When a tab search listener is set, the tap goes to it and AutoSuggest is not started;
     * otherwise AutoSuggest opens with this fragment's "searchterm" argument. If the fragment has
     * no arguments, the resulting exception is caught and nothing opens.
     */
    private void openAutoSuggest(View view) {
        try {
            TabSearchCallback tabSearchListener = this.tabSearchListener;
            if (tabSearchListener != null) {
                tabSearchListener.showLoginPrompt();
                return;
            }
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            // The Homeactivity extra is only added when the foreground activity is a HomeActivity.
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            String str = getArguments().getString("searchterm");
            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, str);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the best deal bottom sheet once per category in a session.
     */
    private void showBestDealDialog() {
        // Two guards: the per-instance bestDialogShown flag and the app-wide knownKeys set keyed
        // by nationalCatId, so a new fragment for the same category still skips the sheet.
        if (!bestDialogShown && !VectorApp.getInstance().knownKeys.contains(nationalCatId)) {
            BestDealBottomSheet bestDealBottomSheet = new BestDealBottomSheet(bestDealHelper, this);
            Bundle args = new Bundle();
            args.putString("searchcat", businessName);
            bestDealBottomSheet.setArguments(args);
            // The sheet can only be shown through an AppCompatActivity's fragment manager; other
            // hosts get nothing shown.
            if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
                bestDealBottomSheet.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "bestdealdialog");
            }
            // The category is recorded even when the show step was skipped, so a sheet that could
            // not be shown is not tried again for that category.
            VectorApp.getInstance().knownKeys.add(nationalCatId);
            bestDialogShown = Boolean.TRUE;
        }
    }

    /**
     * For each carousel with a non-blank card URL, a default or unknown index and a position no
     * greater than resultItems.size(), requests that URL. Entries whose position is past the
     * current rows keep their index, so a later call can request them once more rows exist.
     */
    private void loadCarousels() {
        for (int i = 0; i < carouselItems.size(); i++) {
            if (carouselItems.get(i).getCards().getUrl() != null && carouselItems.get(i).getCards().getUrl().trim().length() > 0
                    && (carouselItems.get(i).getIndex() == CarouselSection.TYPE_DEFAULT || carouselItems.get(i).getIndex() == CarouselSection.TYPE_UNKNOWN)
                    && carouselItems.get(i).getPosition().intValue() <= resultItems.size()) {
                // Marked before the request is sent, so a second pass while the response is
                // pending does not request it again.
                carouselItems.get(i).setIndex(CarouselSection.TYPE_LIST);
                // The tag joins category, "carousel$", title, "$" and the list index; category
                // "food", title "Top" at index 2 gives "foodcarousel$Top$2".
                ResultPageApi.getInstance().requestCarouselUrl(
                        carouselItems.get(i).getCards().getUrl(),
                        this,
                        carouselItems.get(i).getCards().getCategory() + "carousel$" +
                                carouselItems.get(i).getCards().getTitle() + "$" + i, carouselItems.get(i).getPosition());
            }
        }
    }

    /**
     * Turns a carousel response into one ResultPageData row holding its listings and inserts it
     * into resultItems; index selects the entry in carouselItems whose card flag and state are
     * used.
     */
    private void addCarouselResults(JSONObject res, int position, String carouselTitle, int index) {
        try {
            // Returns without change when the response is null, there are no rows yet, the
            // position is past the last row, or results.columns is absent or empty. A response
            // with no "results" object throws here and is caught below, so nothing is inserted.
            if (res == null || position > resultItems.size() || res.optJSONObject("results").optJSONArray("columns") == null || res.optJSONObject("results").optJSONArray("columns").length() <= 0 || resultItems.size() <= 0)
                return;
            ArrayList<BusinessListing> businessListings = new ArrayList<>();
            parseCarouselListings(res, businessListings, carouselItems.get(index).getCards().getFlag());
            try {
                // Stamps every listing with page context: area, search id and referrer from this
                // fragment, national_catid and spincode from the response, and fixed source
                // values.
                for (int i = 0; i < businessListings.size(); i++) {
                    // The per-listing try lets one failing listing leave the others stamped.
                    try {
                        businessListings.get(i).setArea(area);
                        businessListings.get(i).setSearchId(searchId);
                        businessListings.get(i).setNationalCatId(res.optString("national_catid"));
                        businessListings.get(i).setSpinCode(res.optString("spincode"));
                        businessListings.get(i).setSearchReferrer(searchReferrer);
                        businessListings.get(i).setSourcePage("rsltpge");
                        businessListings.get(i).setSourceSection("listing");
                        businessListings.get(i).setSourceFlag("0");

                        if (businessListings.get(i).getActionUrl() != null) {
                            String url = businessListings.get(i).getActionUrl();
                            // Appends the "rstpg-carsl" source parameter through DeepLinkRouter so
                            // taps from a carousel are marked as such.
                            String finalUrl = DeepLinkRouter.getInstance().addSourceParam(url, "rstpg-carsl");
                            businessListings.get(i).setActionUrl(finalUrl);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            // Empty carousels add no row and keep their TYPE_LIST state.
            if (businessListings.size() > 0) {
                ResultPageData resultPageData = new ResultPageData();
                resultPageData.setCarouselListings(businessListings);
                resultPageData.setCarouselTitle(carouselTitle);
                carouselItems.get(index).setIndex(CarouselSection.TYPE_BANNER);
                // The insert index comes from adjustPositionForSkips, while dirtyPositions and the
                // scroll step below use the unadjusted position.
                resultItems.add(adjustPositionForSkips(position), resultPageData);
                if (resultAdapter3 != null) {
                    resultAdapter3.notifyDataSetChanged();
                    dirtyPositions.add(position);
                }
                // Runs 100 ms later on the looper of the calling thread, after
                // notifyDataSetChanged has been posted.
                new Handler().postDelayed(() -> {
                    scrollToTopIfNeeded(position);
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests friend ratings for one doc id with a fixed case, empty udid and fixed docview list;
     * the tag is the doc id followed by "loadFriendRating".
     */
    private void loadFriendRating(String docId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "result");
        params.put("udid", "");
        params.put("docview", "0,1,2,3,4,5,6,7,8,9");
        params.put("docid", docId);
        String paramsLog = "##" + "loadFriendRating Params:" + params;
        ResultPageApi.getInstance().loadFriendRating(HomepageUtils.createMarchApi(), params, this, docId + "loadFriendRating", 0);
    }

    /**
     * Asks for hotel data for the given doc ids and stay dates; the tag is docId followed by
     * "loadHotels".
     */
    private void loadHotels(String docId, String checkIn, String checkOut) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("checkin", checkIn);
        params.put("checkout", checkOut);
        params.put("docids", docId);
        String paramsLog = "##" + "loadHotels Params:" + params;
        ResultPageApi.getInstance().fetchBySearchCallback(HomepageUtils.createMarchApi(), params, this, docId + "loadHotels", 0);
    }

    /**
     * Stores both raw date strings, then parses each as yyyy-MM-dd to fill a display string (day,
     * ordinal suffix, month name) and a label (day-month-year).
     */
    private void setStayDates(String checkIn, String checkOut) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The fields are set before parsing, so they hold the new strings even when
                // parsing fails.
                this.checkIn = checkIn;
                this.checkOut = checkOut;
                Calendar c = Calendar.getInstance();
                c.setTime(df.parse(checkIn.trim()));
                // ordinalSuffixes is indexed directly by day of month (1 to 31), while the months
                // array takes Calendar's zero-based month.
                checkInDisplay = c.get(Calendar.DAY_OF_MONTH) + HomepageUtils.ordinalSuffixes[c.get(Calendar.DAY_OF_MONTH)] + " " + new MonthNames().months[c.get(Calendar.MONTH)];
                checkInText.setText(c.get(Calendar.DAY_OF_MONTH) + "-" + new MonthNames().months[c.get(Calendar.MONTH)] + "-" + c.get(Calendar.YEAR));
                // Both listeners capture this method's parameters, not the fields, so later
                // changes to this.checkIn do not reach them. They are attached only when the
                // check-in string parses.
                checkInLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts a DisablePauseEvent with disablepause true before the calendar
                        // opens from the check-in row; the check-out row opens it without that
                        // event.
                        try {
                            JSONObject data = new JSONObject();
                            data.put("disablepause", true);
                            EventBus.getDefault().post(new DisablePauseEvent(data));
                        } catch (Exception e) {
                        }

                        openCalendar(checkIn, checkOut);
                    }
                });
                checkOutLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCalendar(checkIn, checkOut);
                    }
                });

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A separate try, so a bad check-in string still lets the check-out text update. A
            // null string throws NullPointerException instead of ParseException and skips both
            // halves through the outer catch.
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(df.parse(checkOut.trim()));
                checkOutDisplay = c.get(Calendar.DAY_OF_MONTH) + HomepageUtils.ordinalSuffixes[c.get(Calendar.DAY_OF_MONTH)] + " " + new MonthNames().months[c.get(Calendar.MONTH)];
                checkOutText.setText(c.get(Calendar.DAY_OF_MONTH) + "-" + new MonthNames().months[c.get(Calendar.MONTH)] + "-" + c.get(Calendar.YEAR));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * With fine location already granted it asks the activity for a location result under
     * LOCATION_PERMISSION_REQUEST_CODE; otherwise it requests the permission through
     * DeepLinkRouter with its own code.
     */
    private void requestLocationPermission() {
        if (AndroidMPermissionSupport.isPermissionGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            AppSessionUtils.requestLocationFromActivity(getActivity(), LOCATION_PERMISSION_REQUEST_CODE, this);
        } else {
            DeepLinkRouter.getInstance();
            DeepLinkRouter.requestFragmentLocationPermission(this, 7777);
        }
    }

    /**
     * Does nothing while offline. B2B mode just moves to the next page number; otherwise it sends
     * the next window of doc ids as a comma-separated string.
     */
    private void loadNextPage() {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            String docs = "";
            if (isB2b) {
                nextPage += 1;
                buildResultParams("");
            } else {
                // Collect the next batch of doc ids, comma separated
                int nextIndex = nextPageIndex + nextDocCount;
                // Clips the window at the end of the list: with 23 ids, nextPageIndex 20 and a
                // batch of 10, only 3 remain, so nextIndex becomes 23.
                if (nextDocIds.size() - nextPageIndex < nextDocCount) {
                    nextIndex = nextDocIds.size();
                }
                for (int iItems = nextPageIndex; iItems < nextIndex; iItems++) {
                    // The last id of the window gets no trailing comma, so ids 20 to 22 give
                    // "a,b,c".
                    if (iItems == nextIndex - 1) {
                        if (!itemsById.containsKey(docs))
                            docs += nextDocIds.get(iItems);
                    } else {
                        if (!itemsById.containsKey(docs))
                            docs += nextDocIds.get(iItems) + ",";
                    }
                    // Advances once per id consumed, so after the example the cursor is 23 and the
                    // next call finds an empty window.
                    nextPageIndex++;
                }
                // An empty window means paging is finished: the footer is switched off instead of
                // sending a request.
                if (docs.trim().length() > 0) {
                    nextPage += 1;
                    buildResultParams(docs);
                } else if (resultAdapter3 != null) {
                    resultAdapter3.enableFooter(false);
                    resultAdapter3.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the related-keyword filter request for the current category and city, sending mvValue
     * as values, and tags it RESULT_PAGE_FILTER_REQUESTTAG along with requestTag and filterLabel.
     */
    private void loadResultFilters() {
        ResultPageApi2 apiService = HomepageUtils.createReadApiV1();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("national_catid", nationalCatId2);
        params.put("city", city);
        params.put("state", searchTermEncoded);
        params.put("limit", "10");
        params.put("p_tab", "1");
        params.put("nm", "RelatedKeywords_v2");
        params.put("wap", "1");
        params.put("sver", "1.0");
        params.put("design", "5");
        params.put("values", mvValue);

        // In B2B mode supplier and seller are added and design goes from 5 to 2; replacing a key
        // in a LinkedHashMap keeps its first place, so the parameter order is unchanged.
        if (isB2b) {
            params.put("supplier", "1");
            params.put("seller", "1");
            params.put("design", "2");
        }
        String paramsLog = "##loadResultFilter params:" + params.toString();
        ResultPageApi.getInstance().loadFilterPage(apiService, this, params, "RESULT_PAGE_FILTER_REQUESTTAG", 0, requestTag, filterLabel);
    }
}
