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
import com.velrevan.search.social.events.DisablePauseEvent;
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
import android.Manifest;
import android.net.Uri;
import com.velrevan.search.R;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONException;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.util.AppLogger2;
import java.util.Arrays;
import java.util.Iterator;
import com.velrevan.search.social.Container;
import com.velrevan.search.tracking.LeadsTracker;
import android.text.SpannableString;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import android.content.pm.PackageManager;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.webview.InternalWebview;
import java.util.Date;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.DialogUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.IntentFilter;
import android.view.inputmethod.InputMethodManager;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.tabsearch.TabSearchListener;

/**
 * Implements the response, parse, contacts, action, view and filter callback interfaces, so this
 * one object is passed as the listener to every request it starts and receives their results back.
 */
public class ResultPageFragment extends Fragment implements ResponseListener, ResponseCallback, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {
    private static final String TAG = ResultPageFragment.class.getSimpleName();
    /**
     * Public, static and non-final, so any class can read or reassign these share request keys.
     * Passed to sendRequest as the request code in onShareClick.
     * Compared case-insensitively in onResponseSuccess to route a response to shareResult.
     */
    public static String SHARE_URL_REQUEST_CODE = "share_url_requestcode";
    /** Tag of share-link requests; their responses go to the share handler. */
    public static String SHARE_TAG = "share_tag";
    public static String SHARE_URL_REQUEST_CODE_WHATSAPP = "share_url_requestcode_whatsapp";
    /**
     * Request code passed to requestLocationFromActivity when location permission is already
     * granted.
     * The field is public and not final, so any code can reassign it. It is tested before the
     * literal codes 1234 and 1008, so if it were set to one of those, its own branch would win.
     */
    public static int LOCATION_PERMISSION_REQUEST_CODE = 1239;
    /**
     * Request code of the location detection this screen starts through LocationHelper (the 1234
     * branch of onActivityResult); the location callbacks show and hide the screens' loaders
     * for it. The detail and business screens request their location under the same code.
     */
    public static int LOCATION_REQUEST_CODE = 1234;
    public static int REQUEST_LOCATION = LOCATION_REQUEST_CODE;
    public static int REQUEST_LOCATION_SETTINGS = LOCATION_REQUEST_CODE;
    /** The event details page requests its location under the permission request code. */
    public static int EVENT_DETAILS_REQUEST_CODE = LOCATION_PERMISSION_REQUEST_CODE;
    /** The share request key under the names other screens send and compare it with. */
    public static String SHARE_CALL = SHARE_URL_REQUEST_CODE;
    public static String shareCallId = SHARE_URL_REQUEST_CODE;
    public static String SHARE_URL_REQUEST = SHARE_URL_REQUEST_CODE;
    public static String SHARE_REQUEST_TAG = SHARE_URL_REQUEST_CODE;
    private int selectedTabIndex;
    private TabInfoData tabInfoData;
    private LinearLayout headerLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Display forms of the hotel dates. onParsed copies them from "checkinshow"/"checkoutshow" and
     * blanks them when a filter result asks to clear; checkOutDisplay is also what
     * getSelectedFilter returns.
     * Returned by getCategoryName.
     */
    private String checkInDisplay;
    private String checkOutDisplay;
    public TextView checkInText;
    public TextView checkOutText;
    private FrameLayout bannerContainer;
    public ViewGroup rootView;
    public String caseType;
    public BaseClass baseActivity;
    /**
     * Returned by getUserId, so interface callers asking for the user id receive this value.
     */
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
    /**
     * Cached inflated view; once non-null, onCreateView returns it directly and skips all binding
     * and argument parsing.
     */
    private View rootView2;
    private ResultPageData selectedDeal;
    public String apiKey;
    private TabSearchCallback tabSearchListener;
    private Dialog progressDialog;
    private BDPopupData bestDealHelper;
    private TextView rsltpgTitle;
    public String newBdDesign;
    private TextView rsltpgSubTitle;
    public String trendingNid;
    private TextView noResult;
    /**
     * Starts empty; buildMapUrl replaces it with the full static map URL.
     * Returned by getSessionId; starts empty rather than null.
     */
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
    /**
     * getTags hands this list out only when it has entries, so callers get null rather than an
     * empty list.
     */
    public List<String> adwordDocIds;
    /**
     * Handed to ResultPageFilterAdapter when that adapter is first created.
     */
    ArrayList<Integer> dealOrder;
    /**
     * Each carousel's index moves from TYPE_DEFAULT or TYPE_UNKNOWN to TYPE_LIST when its URL is
     * requested, and to TYPE_BANNER once its row is inserted; loadCarousels only picks entries
     * still in the first two states.
     * Snippet sections built from adword_snippet keys that match none of the named types. Each
     * position is an absolute list index, computed as the list size before this page's rows are
     * appended plus the offset taken from the key.
     * Indexed by the trailing number of a carousel request tag in onResponseFailure.
     * Indexed by the position carried in a carousel request tag, so entries must exist before
     * their responses arrive.
     */
    ArrayList<CarouselSection> carouselItems;
    /**
     * Section index of a filter choice waiting on a location answer; setItemState sets it to -1
     * when a choice is applied directly, and onSubmit replays the choice only while it is zero or
     * more.
     */
    int itemCount;
    int selectedIndex;
    /**
     * Checked state of the pending choice, passed to toggleFilterSelection when onSubmit replays
     * it.
     */
    boolean isFiltered;
    boolean isSorted;
    /**
     * Per document id subtitle overrides. applyResults2 uses them in place of the response's price
     * field.
     */
    HashMap<String, String> paramsMap;
    private ArrayList<DatumPair> docIdList;
    private ArrayList<ResultPageSecondaryFilterModel> itemList;
    /**
     * Row items keyed by docid, in insertion order. A docid that repeats on a later page replaces
     * the map entry, while resultItems keeps both row objects.
     * Keyed by document id. applyRatings and applyResults2 walk these keys and look up the same
     * keys in the response, so an entry gets merged data only if its id is present here.
     */
    private LinkedHashMap<String, ResultPageData> itemsById;
    /**
     * Keyed by document id, so a card that scrolls into view many times is stored once. It is
     * always passed to logImpressions together with impressionJson, which uses the same keys.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems;
    private LinkedHashMap<String, JSONObject> impressionJson;
    /**
     * onScroll starts a load only while both this and dataReady are false, and sets both true
     * before loading, so repeated scroll callbacks past the end start one load.
     */
    private boolean canLoadMore;
    private boolean inSearch;
    private boolean boxEnabled;
    private boolean scoreRequested;
    private boolean isLoadMore;
    private StringBuilder docIdBuilder;
    private String selectedSort;
    private String selectedFilter;
    /**
     * One-shot guard, so onScrollEnd removes a row at most once per fragment instance.
     */
    private boolean hasLoadedMore;
    /**
     * Set true by openMap after it hides the banner, carousel and result list.
     */
    private boolean needsLayoutReveal;
    private boolean isLoginPending;
    private boolean isFilterDialogOpen;
    private HashMap<String, ArrayList<FilterOption>> filterOptionsMap;
    private String originalFullCatList;
    private String processedCatList;
    /**
     * mvValue, attributeFilter and attributeValues hold JSON array text, or an empty string when
     * nothing is selected.
     */
    private String mvValue;
    private boolean isSourceHotel;
    /**
     * onParsed empties this map on every submit, then swaps in the submitted map only when
     * FILTER_ATTRIBUTE is non-blank. It must be non-null when onParsed runs, because the clear()
     * call is outside any try.
     * Keyed by section display text, with each list holding that section's chosen sub-filters. The
     * payload builders read element 0 of every list, so an empty list throws inside their try and
     * is skipped.
     * Multi-select picks, keyed by chip display text; each value is the full list of chosen
     * sub-filter models.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilters;
    private HashMap<String, Integer> indexByDocId;
    private JSONArray filterArray;
    private String derivedServiceCall;
    private String offerBenefitData;
    private String prefSynonyms;
    private String areaVicinity;
    private String cityData;
    private boolean guideJdcShown;
    /**
     * Makes sure the banner card or the ServicePack hand-off happens at most once per fragment.
     */
    private boolean insertedTop;
    private boolean insertFirst;
    private boolean isbdCancelled;
    private boolean isAttached;
    private boolean isRecreated;
    /**
     * Rows shown by resultAdapter3; carousel rows are inserted into this list at computed
     * positions, not appended.
     * Backing list for ResultPageAdapter3. The adapter is constructed with this same list, so
     * appends and inserts made here become visible after notifyDataSetChanged. Rows from every
     * page are appended, and the inserted cards sit between them.
     * checkAndNotifyScroll reads only element 0 and the first entry of its view types.
     * Listings behind resultAdapter3. openMap, removeExtraItem and onCitySelected all index into
     * it.
     * The rows behind the list. Verification payloads reach a row either by scanning for the first
     * row that matches, or by the msgmodelpos index straight into this list.
     * Result rows searched by docid in onEvent; an empty list is what turns a result request
     * failure into the full-page error state.
     * Rows shown by resultAdapter3; the slots of the row at index 0 decide how a negative-position
     * call in scrollToPosition2 switches sections.
     */
    private ArrayList<ResultPageData> resultItems;
    /**
     * Slider position from the last part of a "verticalslider" key, or -1 when the snippet's pos
     * is "-1". Values of 0 or less put the slider at index 0.
     */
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
     * Comma-split "nextdocid" of the first page. An empty or missing value still yields a
     * one-element list holding "".
     */
    private List<String> nextDocIds;
    private int nextDocCount;
    private int loadedCount;
    private int lastClickedPosition;
    /**
     * Cursor into nextDocIds that only moves forward, one step per id consumed.
     * Derived from nextDocIds and nextDocCount once per first page. See the worked example where
     * it is computed below.
     */
    public int nextPageIndex;
    private int dealInsertCount;
    private int carouselInsertCount;
    private int currentPage;
    private int totalResults;
    private String nStateName;
    private String searchTermEncoded;
    public String filterLabel;
    private ServicePack bannerDataC;
    private Banner bannerDataB;
    /**
     * A value above 0 puts a placeholder banner card at bannerPosition - 1, or at 0 when
     * insertFirst is set. A value of -1 together with a ServicePack in bannerDataC sends that pack
     * to the listener right after the adapter is created.
     */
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
    /**
     * Unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver;
    private String latitude;
    private String longitude;
    /**
     * Incremented just before each buildResultParams call from loadNextPage, so it counts the
     * pages requested so far.
     * Sent as pg_no; any value above 1 also makes the request carry view_flag.
     */
    private int nextPage;
    private int filterPage;
    private int lastDealPosition;
    private boolean isTabSearch;
    private ArrayList<QuickFilter> quickFilters;
    private ArrayList<Integer> dealPosToAdd;
    /**
     * Cleared on the first page together with the other per-search lists.
     * Each entry at or below a position shifts that position by one in adjustPositionForSkips.
     */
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
    /**
     * The visibility helpers compare its top and bottom edges against zero or a given y.
     * Filled in place by getLocalVisibleRect on every visiblePercent call, so its contents hold
     * only the last view measured.
     */
    final Rect visibleRect;
    public int selectedPosition;
    /**
     * Positions in itemList of models that parseResultList found selected.
     */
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
            String searchTerm = getArguments().getString("searchterm");
            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchTerm);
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
                        carouselItems.get(i).getCards().getTagName() + "carousel$" +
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
            parseListings(res, businessListings, carouselItems.get(index).getCards().getCardType());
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
                        businessListings.get(i).setPincode(res.optString("spincode"));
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
        ResultPageApi.getInstance().fetchFriendRating(HomepageUtils.createMarchApi(), params, this, docId + "loadFriendRating", 0);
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
        ResultPageApi.getInstance().fetchCallbackData(HomepageUtils.createMarchApi(), params, this, docId + "loadHotels", 0);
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
        ResultPageApi.getInstance().fetchListWithCountryCode(apiService, this, params, "RESULT_PAGE_FILTER_REQUESTTAG", 0, requestTag, filterLabel);
    }

    /*
     * Builds the search-result request from the fragment's fields, and turns the filter JSON from the
     * response into the models shown in the filter strip. buildResultParams gathers the fragment
     * fields, stored preferences, caller-supplied query text and the chosen deal filter into one
     * ordered map, where later puts win, and sends it through ResultPageApi with this fragment as
     * listener. parseResultList turns the primary filter array into secondary filter models with their
     * sub-options, and notes which are selected in selectedFilters2 and multiHeaderIndexes. It then
     * either reorders deals or creates or refreshes the adapter on bannerRecycler. The other helpers
     * build the static map URL, ask for location, open the map view, share a result and open the date
     * picker.
     */
    public TextView headerView;
    private RecyclerView bannerRecycler;
    private ResultPageFilterAdapter resultAdapter2;
    public String nextDocId;
    private TextView titleText;
    private StringBuilder layoutBuilder;
    /**
     * onShareClick splits this on "&" and needs at least four parts, with parts 1 to 3 each
     * containing "=".
     * Split on '&' in getShareParams, which reads the value after '=' in its second, third and
     * fourth parts.
     */
    private String locationKey;
    // empty until the server or a filter gives them: the result request sends both, and Retrofit refuses a null
    public String viewFlag = "";
    private boolean hasViewFlag;
    private String attributeValues = "";
    /**
     * Maps a filter's display text to the index of its selected sub-option, or -1 when its "ms"
     * hint is "0" and no sub-option is marked selected.
     * Maps a single-choice section's display text to the index of its preselected sub-filter, or
     * to -1 when none is preselected.
     * Maps a single-choice section's display text to its chosen option index; a missing key means
     * nothing is chosen in that section.
     * Single-choice picks, keyed by chip display text and holding the chosen sub-option index.
     */
    private HashMap<String, Integer> selectedFilters2 = new HashMap<>();
    /**
     * Serialized into the map URL, so it must be non-null before buildMapUrl runs.
     * Filled by updatePointers with pairs at indexes 0 to 9. Each call overwrites those indexes,
     * so entries beyond the current result count keep values from earlier calls.
     */
    private JSONArray pointers = new JSONArray();
    private boolean isLoadingMore;
    private Integer distanceRadius;
    private String optParam;
    /**
     * Value 1, value 0 and any other value each pick a different set of area flags and coordinate
     * sources in buildResultParams.
     * Copied into every row as a string, for example 2 becomes "2".
     * Set to 1 when the city JSON has "selected" equal to "1", otherwise 0.
     * Zero lets distance and popular choices always go through the location step; any other value
     * allows that step only in the detected city with no area set.
     */
    private int areaMode;
    private ArrayList<ThemeColors> bestDealItems = new ArrayList<>();
    private boolean dealSelected;
    private ArrayList<FilterOption> dealFilters = new ArrayList<>();
    private String fromPage;
    private String dealsHeader;
    /**
     * Index into dealFilters whose query string is merged into the request while dealSelected is
     * true.
     * Position of the deal tapped last, or -1 after the same deal is tapped twice in a row.
     */
    public int lastPosition;

    /**
     * A LinkedHashMap keeps insertion order, and a repeated put replaces the value but keeps the
     * key's first position. So the passdata and deal-filter pairs added later override any earlier
     * key of the same name. reqJson becomes nextdocid.
     */
    private void buildResultParams(String reqJson) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city",city);
        params.put("state",searchTermEncoded);
        params.put("case",caseType);
        params.put("stype",searchType);
        params.put("search",businessName);
        params.put("docid",catId2);
        params.put("national_catid",nationalCatId);
        // Skips both a null area and the literal text "null".
        if(area != null && !area.equalsIgnoreCase("null")) {
            params.put("area", area);
        }
        params.put("max", "10");
        params.put("pg_no", nextPage+"");
        // view_flag goes out on every page after the first, or on the first page when hasViewFlag
        // is set.
        if(nextPage>1 || hasViewFlag) {
            params.put("view_flag", viewFlag);
        }
        // isB2b is only ever set to true here; nothing in this method resets it.
        if("b2b".equalsIgnoreCase(searchType)){
            params.put("supplier","1");
            isB2b = true;
        }
        // The location key is query-style; its 2nd to 4th pairs carry the rnd values
        String[] loc = locationKey.split("&");
        // Needs at least four '&'-separated pieces, the 2nd to 4th each holding '='. For example
        // "k&rnd1=a&rnd2=b&rnd3=c" gives a, b and c. A shorter key throws out of this method,
        // since no try surrounds it.
        String[] rnd1=loc[1].split("=");
        String[] rnd2=loc[2].split("=");
        String[] rnd3=loc[3].split("=");
        params.put("rnd1",rnd1[1]);
        params.put("rnd2",rnd2[1]);
        params.put("rnd3",rnd3[1]);

        params.put("wap","3");
        params.put("sver","1.0");
        params.put("attribute_values",attributeValues);
        params.put("sfilters",mvValue);
        params.put("basedon",basedOn);
        params.put("sortby",sortBy);
        // Each preference block has its own catch, so a failure loses only the keys not yet put in
        // that block.
        try {

            params.put("detectedcity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            params.put("detectedarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));

        }catch (Exception e){}
        try {

            params.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
            params.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));

        }catch (Exception e){}

        // A distance sort always adds nearme. It also adds sarea for areaMode 1 or darea for
        // areaMode 0, and the areaMode block below writes the same value again.
        if(sortBy!=null && sortBy.trim().toLowerCase(Locale.getDefault()).equals("distance")){
            if(areaMode==1) {
                params.put("sarea", "1");
            }else if(areaMode==0){
                params.put("darea", "1");
            }
            params.put("nearme", "1");
        }


        // areaMode 1 uses the fragment's own coordinates only when both are non-blank, and falls
        // back to the app's location otherwise. Mode 0 always uses the app's location with the
        // darea flags, and any other mode sends the app's location without area flags.
        if(areaMode==1){
            params.put("darea_flag","0");
            params.put("sarea","1");
            if(latitude!=null && latitude.trim().length()>0 && longitude!=null && longitude.trim().length()>0){
                params.put("lat", latitude);
                params.put("long", longitude);
            }else {
                params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
                params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
            }

        }else if(areaMode==0){
            params.put("darea_flag","1");
            params.put("darea","1");
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }else{
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }

        // Both dates must be non-blank to be sent; otherwise both keys are still present but
        // empty.
        if(checkOut!=null && checkOut.trim().length()>0 && checkIn!=null && checkIn.trim().length()>0){
            params.put("checkin",checkIn);
            params.put("checkout",checkOut);
        }else {
            params.put("checkin","");
            params.put("checkout","");
        }
        if(optParam!=null && optParam.trim().length()>0){
            params.put("opt",optParam);
        }
        if(lastQuery!=null && lastQuery.trim().length()>0){
            params.put("vtl",lastQuery);
        }
        if(searchReferrer!=null && searchReferrer.trim().length()>0){
            params.put("searchReferrer",searchReferrer);
        }
        if(reqJson!=null && reqJson.trim().length()>0){
            params.put("nextdocid",reqJson);
        }
        if(peCounter!=null && peCounter.trim().length()>0){
            params.put("pecounter",peCounter);
        }
        try {

            // jde is sent only when the stored value equals "1", ignoring case, and the user
            // profile is complete; any exception just leaves it out.
            if (PrefUtil.getStringDefault(getActivity(), "jde", "") != null && PrefUtil.getStringDefault(getActivity(), "jde", "").length() > 0) {
                if (HomepageUtils.isUserProfileComplete()) {
                    if (PrefUtil.getStringDefault(getActivity(), "jde", "").equalsIgnoreCase("1")) {
                        params.put("jde", PrefUtil.getStringDefault(getActivity(), "jde", ""));

                    }
                }
            }
        }catch (Exception e){

        }

        // Query parameters passed in by the caller are merged into the request
        try{
            // passdata is appended to a base URL whose query already holds test=1, so it should
            // begin with "&". The test=1 pair is also copied into params. Example:
            // "&sortby=rating" replaces the sortby set earlier. A pair without '=' makes substring
            // throw, and the catch drops the remaining pairs while keeping those already added.
            if(getArguments().getString("passdata","").trim().length()>0) {
                final Uri uri=Uri.parse("https://www.listings.example/test?test=1"+getArguments().getString("passdata",""));
                final String path = uri.getPath();
                final String host = uri.getHost();
                final String scheme = uri.getScheme();
                String encodedQuery1 = uri.getEncodedQuery();
                Map queryParams = new LinkedHashMap();
                if (encodedQuery1 != null) {
                    final String[] pairs = encodedQuery1.split("&");
                    for (final String pair : pairs) {
                        final int idx = pair.indexOf("=");
                        final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                        final String value = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    }
                }
            }
        }catch (Exception e){

        }

        // Query parameters of the selected deal filter
        try {
            // Parsed the same way as passdata but applied afterwards, so the deal filter wins on
            // shared keys. A lastPosition beyond dealFilters throws and is swallowed, and no deal
            // pairs are added.
            if(dealSelected && lastPosition>=0){

                final Uri uri1=Uri.parse("https://www.listings.example/test?test=1"+dealFilters.get(lastPosition).getValue());
                final String path = uri1.getPath();
                final String host = uri1.getHost();
                final String scheme = uri1.getScheme();
                String encodedQuery1 = uri1.getEncodedQuery();
                Map queryParams = new LinkedHashMap();
                if (encodedQuery1 != null) {
                    final String[] pairs = encodedQuery1.split("&");
                    for (final String pair : pairs) {
                        final int idx = pair.indexOf("=");
                        final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                        final String value = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    }
                }

            }

        }catch (Exception e){

        }

        try{
            // search_id and trkid are added only when non-blank.
            if(searchId!=null && searchId.trim().length()>0){
                params.put("search_id",searchId);

            }

        }catch (Exception e){

        }

        try{
            if(trackingId!=null && trackingId.trim().length()>0){
                params.put("trkid",trackingId);
            }

        }catch (Exception e){

        }

        String logMsg = "##loadResultPageList params:" + params.toString();


        // The response comes back to this fragment's listener methods, with requestTag and
        // filterLabel passed through unchanged.
        ResultPageApi2 apiService = HomepageUtils.buildWinApiServiceV2();
        ResultPageApi api = ResultPageApi.getInstance();
        api.fetchWithCountryCode(apiService, this, params, "RESULT_PAGE_REQUESTTAG", 0,requestTag,filterLabel);
    }

    private void buildMapUrl() {
        // Index 0 holds latitude and index 1 holds longitude, so the array serializes as
        // [lat,long] in the URL.
        JSONArray userCoords = new JSONArray();
        try {
            userCoords.put(0, VectorApp.getInstance().getLatitude2());
            userCoords.put(1, VectorApp.getInstance().getLongitude2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", city);
        params.put("area", area);
        params.put("ncatid", nationalCatId);
        params.put("pointers", pointers.toString());
        // Only area is passed through Uri.encode; city, pointers and the stored user name are
        // joined as they are.
        filterTag = "https://win.listings.example/05july2019/static_map.php?" +
                "&city=" + city +
                "&area=" + Uri.encode(area) +
                "&userLatLong=" + userCoords.toString() +
                "&ncatid=" + nationalCatId +
                "&pointers=" + pointers.toString() +
                "&source=" + 1 +
                "&native=" + 1 +
                "&version=" + 1309 +
                "&nh=1" +
                "&wap=1" +
                "&name=" + PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name");
    }

    private void requestLocationPermission2() {
        DeepLinkRouter.getInstance();
        // When fine location is already granted, the location is fetched with this fragment as
        // both callbacks. Otherwise permission is requested, and the result arrives in the
        // permission callback tagged with this request code.
        if (DeepLinkRouter.hasPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            AppSessionUtils.fetchLocation(getActivity(), this, this);
        } else {
            DeepLinkRouter.getInstance();
            DeepLinkRouter.requestPermission(this, 4004);
        }
    }


    private void openMapView() {
        try {
            // Each analytics call has its own catch, so a failing tracker blocks neither the other
            // event nor the map.
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "map");
        } catch (Exception e) {
        }

        try {
            Bundle pushParams = new Bundle();
            pushParams.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            pushParams.putString(AnalyticsEvents.getInteractionType(), "Map");
            pushParams.putString(AnalyticsEvents.getInteractionHeader(), "Map");
            pushParams.putString(AnalyticsEvents.getInteractionText(), "Map");
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), pushParams);
        } catch (Exception e) {
        }

        // Without a TabSearchCallback the events are still logged but no map opens.
        if (tabSearchListener != null) {
            tabSearchListener.showMapView(nationalCatId, businessName, searchType, HomepageUtils.categoryId, fromPage);
        }
    }

    private void shareResult(JSONObject response) {
        if (response != null && response.length() > 0) {

            // When the response is non-empty it must hold "results", or the chained call throws
            // outside the try. A missing share_text or share_url becomes an empty string.
            JSONObject data = response.optJSONObject("results").optJSONObject("data");

            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");

                try {
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }

            }
        }
    }

    private void openCalendar(String checkin, String checkout) {
        Intent intent = new Intent(getActivity(), CalenderActivity.class);
        intent.putExtra("IntentActivity", "ResultPageActivity");
        intent.putExtra("checkin", checkin);
        intent.putExtra("checkout", checkout);
        // The picker gets the current dates and its answer comes back to onActivityResult with
        // this request code. The transition is overridden right after the start so the picker
        // slides in from the bottom.
        startActivityForResult(intent, 678);
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    }

    private void parseResultList(JSONArray primaryFilterJson,String regexUrl1) {
        String regexUrl = regexUrl1;
        try {
            String logMsg = "primaryFilterJson======" + primaryFilterJson;

            // Every "iphone" in the image base URL becomes "android"; the result prefixes each
            // filter and sub-option image path.
            if(regexUrl1.contains("iphone")){
                regexUrl = regexUrl1.replace("iphone","android");
            }


            int count = 0;
            JSONArray data5New = new JSONArray();
            JSONArray data5Delete;

            // The first entry is always kept, and the second is kept only when its mh is
            // "check-in". With fewer than two entries optJSONObject(1) is null, and the outer
            // catch abandons the whole parse.
            data5New.put(primaryFilterJson.optJSONObject(0));
            data5Delete = new JSONArray();
            if (primaryFilterJson.optJSONObject(1).optString("mh").equalsIgnoreCase("check-in")) {
                data5New.put(primaryFilterJson.optJSONObject(1));
                count=1;
            }

            count = count+1;

            TreeMap<Integer, JSONArray> multiHeaderTemp = new TreeMap<Integer, JSONArray>(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });
            for (Map.Entry<Integer, JSONArray> entry : multiHeaderTemp.entrySet()) {
                try {
                    primaryFilterJson.put(count, entry.getValue());
                    count++;
                }
                catch (Exception e) {
                }
            }


            for (int i = 0; i < data5Delete.length(); i++) {
                primaryFilterJson.put(data5Delete.optJSONObject(i));
            }

            // Only the index list is cleared; itemList keeps earlier models and new ones are
            // appended after them.
            multiHeaderIndexes.clear();
            new ArrayList<>();
            ResultPageSecondaryFilterModel s;
            ArrayList<ResultPageSecondarySubFilterModel> sec;
            for (int i = 0; i < primaryFilterJson.length(); i++) {
                JSONObject json = primaryFilterJson.optJSONObject(i);
                s = new ResultPageSecondaryFilterModel();
                s.setName(json.optString("mh"));
                s.setTag(json.optString("mh_ln"));
                s.setIconName(json.optString("mh"));
                s.setDisplayText(json.optString("mh"));
                s.setCode(json.optString("f_mv"));
                s.setBadge(json.optString("md"));
                s.setHint(json.optString("ms"));
                s.setSortKey(json.optString("tab_url",""));
                s.setHeaderText(json.optString("taf",""));
                s.setLabel(json.optString("i",""));
                s.setFooter(regexUrl + json.optString("i_s",""));
                // A hint of "0" seeds -1 for this filter; a selected sub-option below replaces it
                // with its index.
                if (s.getHint().equals("0")) {
                    selectedFilters2.put(s.getDisplayText(),-1);
                }
                // Entries with a tab_url get TYPE_NONE, and count as selected whenever attribute
                // values are already applied.
                if (json.optString("tab_url","").trim().length() > 0) {
                    s.setPosition(ResultPageSecondaryFilterModel.TYPE_NONE);
                    if (attributeValues != null && attributeValues.trim().length() > 0) {
                        s.setSelected(true);
                    }
                }
                // More than one sub-option sets headerText to "1", overwriting the taf value set
                // above.
                if (json.optJSONArray("d") != null && json.optJSONArray("d").length() > 0) {
                    if (json.optJSONArray("d").length() > 1) {
                        s.setHeaderText("1");
                    }
                    sec = new ArrayList<>();
                    for (int j = 0; j < json.optJSONArray("d").length(); j++) {
                        JSONObject subJson = json.optJSONArray("d").optJSONObject(j);
                        ResultPageSecondarySubFilterModel s1 = new ResultPageSecondarySubFilterModel();
                        s1.setValue(subJson.optString("v"));
                        s1.setDescription(subJson.optString("d"));
                        s1.setBadge(subJson.optString("d_ln"));
                        s1.setFilterKey(subJson.optString("f"));
                        s1.setSizeLabel(subJson.optString("s"));
                        s1.setNavigationCode(subJson.optString("nc"));
                        s1.setColor(subJson.optString("c"));
                        s1.setExtraInfo(subJson.optString("e"));
                        // Every sub-option copies the parent's mv and f_mv, so all siblings share
                        // one deep link and link.
                        s1.setDeepLink(json.optString("mv"));
                        s1.setLink(json.optString("f_mv"));
                        s1.setImage(regexUrl + subJson.optString("i"));
                        s1.setImageSelected(subJson.optString("i_s"));
                        // An "s" of "1" marks the option as chosen: it is recorded through
                        // addFilterSelection, and the parent is marked selected too.
                        if (s1.getSizeLabel().equals("1")) {
                            if (s.getHint().equals("0")) {
                                selectedFilters2.put(s.getDisplayText(),j);
                            }
                            addFilterSelection(s, s1);
                            s.setSelected(true);
                            s1.setSelected(true);
                        } else {
                            s1.setSelected(false);
                        }
                        // Only an "f" of exactly "1" leaves the option enabled; any other value,
                        // including a missing one, disables it.
                        if (s1.getFilterKey().equals("1")) {
                            s1.setDisabled(false);
                        } else {
                            s1.setDisabled(true);
                        }
                        sec.add(s1);
                    }
                    s.setSubFilters(sec);

                    // Several sub-options give a grid when taf is "1" and a list otherwise, with
                    // taf defaulting to "2", that is, a list. A single sub-option gives TYPE_MAP.
                    if (sec.size() > 1) {
                        if (json.optString("taf", "2").equals("1")) {
                            s.setPosition(ResultPageSecondaryFilterModel.TYPE_GRID);
                        } else {
                            s.setPosition(ResultPageSecondaryFilterModel.TYPE_LIST);
                        }
                    } else {
                        s.setPosition(ResultPageSecondaryFilterModel.TYPE_MAP);
                    }
                }
                if(s.isSelected()){
                    // The size is read before the add, so the stored index is exactly this model's
                    // position in itemList.
                    multiHeaderIndexes.add(itemList.size());
                }
                itemList.add(s);
            }

            // Any selected filter sends the list through reorderDeals instead of the adapter setup
            // below. Otherwise the first non-empty parse creates the adapter, and later parses
            // reuse resultAdapter2, which must already exist.
            if (multiHeaderIndexes.size() > 0) {
                reorderDeals(multiHeaderIndexes);

            } else if (bannerRecycler.getAdapter() == null && itemList.size() > 0) {
                resultAdapter2 = new ResultPageFilterAdapter(getActivity(), itemList, bannerRecycler, this, dealOrder);
                resultAdapter2.setTrackingParams(city, area, searchId, searchReferrer, businessName, nationalCatId);
                resultAdapter2.setFilterData(dealFilters, dealSelected, dealsHeader, this);
                bannerRecycler.setAdapter(resultAdapter2);
            } else {
                resultAdapter2.setTrackingParams(city, area, searchId, searchReferrer, businessName, nationalCatId);
                resultAdapter2.setFilterData(dealFilters, dealSelected, dealsHeader, this);
                resultAdapter2.notifyDataSetChanged();
            }
            // The result list adapter is refreshed too. An exception anywhere above skips this
            // refresh and leaves itemList partly filled.
            resultAdapter3.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /*
     * Turns one search response JSON into the list the result page shows. applyResults hides the
     * shimmer placeholder and reads page-level settings only while pageLoaded is false. It then builds
     * one ResultPageData per row of the results table, inserts extra cards into resultItems at
     * positions sent by the server, and either refreshes the existing ResultPageAdapter3 or creates
     * and attaches a new one. Flags such as pageLoaded, fixedAdAdded, feedAdded, abdInserted and
     * insertedTop, and the running insertedCount, keep their values between calls, so later pages
     * append to the same list and skip one-time work. Data and scroll requests also go out to
     * tabSearchListener and as DisablePauseEvent posts on the EventBus default instance.
     */
    /**
     * Index into each row's infotab list at which tabInfo is placed ahead of the server tab; it is
     * reassigned on every first-page response and becomes 0 when "bdButtonPos" is missing or not
     * numeric.
     */
    private int bdButtonPos;
    /**
     * Extra info tab parsed from the top-level "bdinfotab" string on the first page. Each row's
     * info tabs include it only when its tag text is not blank.
     */
    private TabInfoData tabInfo;
    private LinearLayout containerLayout;
    /**
     * Holds the "bd_params" object of the most recent response. It is replaced on every call that
     * gets past the result guards and becomes null when the key is absent.
     * Serialized into the best deal screen's arguments; if it is null, toString throws inside
     * showBestDeal and that argument is simply left out.
     * Forwarded as a string under bd_api_object when the best-deal screen opens from a row. When
     * it is null, toString throws inside a try and that key is simply left out.
     */
    public JSONObject bdApiObject;
    /**
     * Passed together with dataReady into markReady on the adapter, both when the adapter is
     * created and when it is refreshed.
     */
    private int dataReadyCount;
    private RelativeLayout shimmerContainer;
    /**
     * Card that carries the ServicePack from a "skipprod" snippet. It is inserted at skipPosition
     * - 1 at most once, guarded by fixedAdAdded.
     */
    ResultPageData skipProductItem;
    private AppCompatImageView backButton;
    public String searchCategory;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Card that carries the marketplace products from an "mpproduct" snippet. It persists across
     * calls, but only a first-page response places it or hands it to the listener.
     */
    private ResultPageData marketPlaceItem;
    public String abdType;
    /**
     * Set to 1 when view_flag is "1" at the time the adapter is created, otherwise 0. When it is
     * 1, every page's docids are also passed to loadHotels.
     */
    public int viewMode;
    public String category1;
    public String category2;
    public String newAddrCount;
    /**
     * Integers from the top-level "viewchange" array. The list is cleared and refilled only on the
     * first page, so later pages never change it.
     */
    ArrayList<Integer> viewChangeList = new ArrayList<>();
    private boolean isLoading;
    private boolean isFetching;
    /**
     * Stays false until one usable response has reached the row table. It gates all
     * first-page-only work, and every path that reaches the row table sets it to true. A response
     * rejected by the early guards leaves it false, so the next response is still treated as the
     * first page.
     */
    private boolean pageLoaded;
    private boolean countLoaded;
    private boolean rankingLoaded;
    private StringBuilder logBuilder;
    private boolean dataReady;
    private String bdTextOriginal;
    private String bdText;
    private String bestDealKey;
    private String bdMsgType;
    private String bdCaptionType;
    /**
     * True only after a section switch finds VIEW_TYPE_HEADER in the checked slot of the first
     * row.
     */
    private boolean hasFeature;
    private boolean listShown;
    private boolean isHotel;
    private boolean dealScrolled;
    private boolean abdInserted;
    /**
     * Server position for the marketplace card, where -1 means the listener shows it outside the
     * list. It is unboxed inside a try block, so while it is null the marketplace step is skipped
     * without error.
     */
    private Integer marketPlacePos;
    /**
     * Running count of cards already inserted. It is added to the mid-filter and helpful-card
     * positions so that server positions land after earlier inserts. The marketplace and the
     * insert-first banner do not increase it.
     */
    private Integer insertedCount;
    private Integer skipPosition;
    private Integer helpfulPos;
    private Integer helpfulIndex;
    /**
     * One-time guard for the skip-product card. The ! operator unboxes it, so it must hold a value
     * before a skip-product card can be placed.
     */
    private Boolean fixedAdAdded;
    /**
     * One-time guard for the helpful card, unboxed the same way as fixedAdAdded.
     */
    private Boolean feedAdded;
    /**
     * Read from "dsmap" on the first page, where a missing key gives 0.
     * checkAndNotifyScroll acts only while this is zero.
     */
    private int dsMap;
    /**
     * Read from the top-level "videoPos" on the first page and copied into every row's
     * FeaturedVideo.
     */
    private int videoPosition;
    private JSONObject responseJson;
    ResultPageData helpfulItem;
    /**
     * Parallel to midFilterItems: entry j is the server position for card j. Both lists are filled
     * only on the first page.
     */
    ArrayList<Integer> midFilterPositions = new ArrayList<>();
    private boolean isRefreshing;
    /**
     * The "loc" object of the latest marketplace snippet. Its redirection_url and jdtracker are
     * copied into it, and it is handed to the listener and to the adapter as extra JSON.
     */
    private JSONObject locationJson;
    /**
     * One-based running number given to each kept row. It continues across pages and resets to 1
     * only when resultItems is empty at the start of a parse.
     */
    private int itemCounter;
    /**
     * Zero-based index of the inserted deal card, or the raw deal_pos when that value is 0 or
     * negative.
     */
    private int dealIndex;

    /**
     * Reads the advanced best-deal card of a response: its position ("advdeal_pos") and its form
     * ("abd_data"). abdData keeps its previous value when the response has no abd_data object.
     */
    private void applyBestDealParams(JSONObject response) {
        advDealPos = response.optString("advdeal_pos", "");
        if (response.optJSONObject("abd_data") != null) {
            abdData = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("abd_data").toString(), DealForm.class);
        }
    }

    /** The city searched in: the best-deal enquiry dialog takes it as its city (its header's "####"). */
    private String getFilterQuery() {
        return getArguments().getString("CITY", "");
    }

    /**
     * Must run with the fragment's views already in place: the shimmer views, the recycler views,
     * the header, the bottom bar and the no-result layout are all used without null checks. The
     * fragment's arguments must also be present, because they are read at the end. On the first
     * page the method sets up the whole list. On later pages it appends rows and adds only the
     * cards whose one-time guards are still open.
     */
    private void applyResults(JSONObject response) {
        JSONArray columns, rows;
        // Only JSONException is caught at this level. Other runtime exceptions that occur outside
        // the many inner try blocks go up to the caller.
        try {
            // Stored before the null check, so a null response also replaces the previous one.
            responseJson = response;
            // The placeholder is hidden on every call, even when the response later turns out to
            // be unusable, so the shimmer never keeps running after a reply arrives.
            shimmerContainer.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

            // First-page reset. applyKeywordData sees the response here even before the null
            // guard, and it is called again near the end of the first-page path.
            if (!pageLoaded) {
                viewChangeList.clear();
                carouselItems.clear();
                dirtyPositions.clear();
                applyKeywordData(response);
            }
            // Any of these four guards leaves pageLoaded unchanged and does not touch the list, so
            // the next response is still handled as a first page.
            if (response == null) {
                return;
            }
            if (!response.has("results")) {
                return;
            }
            // The value must be a JSON object. An array or a string under "results" is rejected
            // here, because the row table is read from its "columns" and "data" keys.
            if (!(response.get("results") instanceof JSONObject)) {
                return;
            }
            if (response.optJSONObject("results") == null) {
                return;
            }
            // Read now but written to nationalCatId only after the first-page block. Banners built
            // inside that block therefore still carry the previous nationalCatId.
            String catId = response.optString("national_catid");
            try {
                bdApiObject = response.optJSONObject("bd_params");
                String logText = " mBestDealObject===" + bdApiObject;
            } catch (Exception e) {
            }

            if (!pageLoaded) {
                // optString returns "" rather than null for a missing key. That keeps the later
                // equalsIgnoreCase("1") call from failing, and it selects view mode 0.
                viewFlag = response.optString("view_flag");
                // Non-numeric entries become 0 through optInt.
                if (response.optJSONArray("viewchange") != null) {
                    for (int i = 0; i < response.optJSONArray("viewchange").length(); i++) {
                        viewChangeList.add(Integer.valueOf(response.optJSONArray("viewchange").optInt(i)));
                    }
                }
                try {
                    dsMap = response.optInt("dsmap");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    videoPosition = response.optInt("videoPos");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppLogger2.logMessage("popup data " + response.optJSONObject("popupdata"));
                    // When "popupdata" is missing, toString() on null throws inside this try, and
                    // bestDealHelper keeps its previous value.
                    bestDealHelper = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("popupdata").toString(), BDPopupData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // optString never returns null, so the trim test is what hides the header for a
                // missing or blank value.
                if (response.optString("headerText") != null && response.optString("headerText").trim().length() > 0) {
                    String logText = " headertxt=== " + response.optString("headerText");
                    headerView.setText(response.optString("headerText"));
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }
                try {
                    // tabInfo is replaced only when "bdinfotab" holds non-blank text. The null
                    // test on the next check always passes, so bdButtonPos is reassigned on every
                    // first page.
                    if (response.optString("bdinfotab") != null && response.optString("bdinfotab").trim().length() > 0) {
                        tabInfo = VectorApp.getInstance().formParams.fromJson(response.optString("bdinfotab"), TabInfoData.class);
                    }
                    if (response.optString("bdButtonPos") != null) {
                        bdButtonPos = response.optInt("bdButtonPos");
                    }
                } catch (Exception e) {
                }

                try {
                    // Each banner entry is deserialized and then given this search's context and
                    // an impression status of "0". A banner without an "an" object throws at the
                    // first anObj use. The catch below then ends the whole banner block before
                    // showTopBanners is called.
                    if (response.optJSONArray("top_cat_banner") != null && response.optJSONArray("top_cat_banner").length() > 0) {
                        AppLogger2.logMessage("result page banner data=>" + response.optJSONArray("top_cat_banner"));
                        JSONArray banners = response.optJSONArray("top_cat_banner");
                        String logText = "allocation data " + banners.toString();
                        ArrayList<ResultPageBannerModel2> bannerList = new ArrayList<>();
                        for (int i = 0; i < banners.length(); i++) {
                            ResultPageBannerModel2 bannerModel = VectorApp.getInstance().formParams.fromJson(banners.optJSONObject(i).toString(), ResultPageBannerModel2.class);
                            bannerModel.setShareSubject(searchId);
                            bannerModel.setSearchReferrer(searchReferrer);
                            ActionInfo actionInfo = new ActionInfo();
                            JSONObject anObj = banners.optJSONObject(i).optJSONObject("an");
                            // The action info takes the title, message and label from the "t", "m"
                            // and "l" keys of "an", each defaulting to "". The value is filled in
                            // only when the banner model has a VNumber.
                            actionInfo.setTitle(anObj.optString("t", ""));
                            actionInfo.setMessage(anObj.optString("m", ""));
                            actionInfo.setLabel(anObj.optString("l", ""));
                            if (bannerModel.getVNumber() != null) {
                                actionInfo.setValue(bannerModel.getVNumber());
                            }
                            bannerModel.setActionInfo(actionInfo);
                            // When event_data is present, the raw object text is kept (as the
                            // footnote the banner's lead impressions parse) and its docid is copied
                            // onto the banner model (as the headline that keys the impression).
                            if (banners.optJSONObject(i).optJSONObject("event_data") != null) {
                                bannerModel.setFootnote(banners.optJSONObject(i).optJSONObject("event_data").toString());
                                bannerModel.setHeadline(banners.optJSONObject(i).optJSONObject("event_data").optString("docid"));
                            }
                            // The banner model keeps the page context under the names its readers
                            // use: the impression status as helper text, the national category id
                            // and category as subheadline and tagline, the hotel flag as visible,
                            // city and area as share title and CTA label, and the business name as
                            // footer text.
                            bannerModel.setHelperText("0");
                            bannerModel.setSubheadline(nationalCatId);
                            bannerModel.setTagline(searchCategory);
                            bannerModel.setVisible(isHotel);
                            bannerModel.setShareTitle(city);
                            bannerModel.setCtaLabel(area);
                            bannerModel.setFooterText(businessName);
                            DebugLog.logVerbose("arlo here impre000- " + bannerList.size());
                            bannerList.add(bannerModel);
                        }
                        DebugLog.logVerbose("arlo here impre00 " + bannerList.size());
                        // Both branches hand the list to the listener and paint the root white.
                        // They differ only in the negative top margin, which is converted from dp
                        // with the screen density: at density 2.0, -3 dp becomes -6 px and -5 dp
                        // becomes -10 px.
                        if (bannerList.size() > 0) {
                            tabSearchListener.showTopBanners(bannerList, locationJson, businessName);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                            layoutParams.setMargins(0, (int) (-3 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                            bannerRecycler.setLayoutParams(layoutParams);

                            rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                        } else {
                            tabSearchListener.showTopBanners(bannerList, locationJson, businessName);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                            layoutParams.setMargins(0, (int) (-5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                            bannerRecycler.setLayoutParams(layoutParams);
                            rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                        }
                    } else {
                        // Without a banner array, an empty list is still passed to the listener,
                        // and the margin of -5 dp is applied.
                        tabSearchListener.showTopBanners(new ArrayList<>(), locationJson, businessName);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                        layoutParams.setMargins(0, (int) (-5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                        bannerRecycler.setLayoutParams(layoutParams);
                        rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                    }
                } catch (Exception ex) {
                    DebugLog.logVerbose("arlo here impre " + ex.toString());
                }
            }

            nationalCatId = catId;
            // Each row is a positional array. A column's index comes from list.indexOf on these
            // names, so a missing column gives -1. Reading at -1 gives "" from optString, 0 from
            // optInt and null from optJSONObject or optJSONArray.
            columns = response.optJSONObject("results").optJSONArray("columns");
            rows = response.optJSONObject("results").optJSONArray("data");
            // An empty page after the first one returns quietly and leaves the list and the footer
            // as they were. An empty first page shows the no-result layout, posts scrolltotop,
            // hides the bottom bar and marks the page loaded.
            if (rows == null || rows.length() <= 0) {
                if (pageLoaded) {
                    return;
                }
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                AppLogger2.logMessage("for scroll top ");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("scrolltotop", true);
                    EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                } catch (Exception e) {
                }
                bottomBar.setVisibility(View.GONE);
                pageLoaded = true;
                return;
            }
            // The hotel flag is only ever set to true here. Once a response marks the search as
            // hotel, later pages cannot turn it off.
            if (response.optInt("ishotel", 0) == 1) {
                containerLayout.setVisibility(View.VISIBLE);
                isHotel = true;
            }

            // Ad snippets: each key is "<type>-...-<position>"
            ResultPageData verticalItem = null;
            try {
                // Each key's part before the first "-" selects the card type by substring match,
                // tested in this order: mpproduct, verticalslider, skipprod, midfilter, then
                // everything else. An exception that escapes an inner try block ends the loop, and
                // the remaining keys are not read.
                if (response.optJSONObject("adword_snippet") != null) {
                    JSONObject object = response.optJSONObject("adword_snippet");
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (object.get(key) instanceof JSONObject) {
                            JSONObject snippet = (JSONObject) object.get(key);
                            String keycontent[] = key.split("-");
                            if (keycontent[0].contains("mpproduct")) {
                                try {
                                    // The position is the number of parts in the key minus one;
                                    // for example "mpproduct-a-3" gives 2. It is replaced only
                                    // when the snippet's pos is exactly "-1".
                                    marketPlacePos = keycontent.length - 1;

                                    if ("-1".equals(snippet.optString("pos"))) {
                                        marketPlacePos = Integer.parseInt(snippet.optString("pos"));
                                    }
                                } catch (Exception e) {
                                }
                                marketPlaceItem = new ResultPageData();

                                String title = snippet.optString("tab_display");

                                // locationJson is replaced only when this snippet has a "loc"
                                // object. Otherwise the URL and tracker below are written into the
                                // object kept from earlier.
                                if (snippet.optJSONObject("loc") != null) {
                                    locationJson = snippet.optJSONObject("loc");
                                }
                                try {
                                    if (snippet.optString("redirection_url", "").trim().length() > 0) {
                                        if (locationJson != null)
                                            locationJson.put("redirection_url", snippet.optString("redirection_url", ""));
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (snippet.optString("jdtracker", "").trim().length() > 0) {
                                        if (locationJson != null)
                                            locationJson.put("jdtracker", snippet.optString("jdtracker", ""));
                                    }
                                } catch (Exception e) {
                                }

                                marketPlaceItem.setTabDisplay(title);
                                marketPlaceItem.setSearchId(searchId);
                                marketPlaceItem.setSearchReferrer(searchReferrer);

                                // A snippet without a "data" object, or a product without an
                                // event_data object, throws outside the inner try blocks. That
                                // stops the snippet loop at this key.
                                JSONArray products = snippet.optJSONObject("data").optJSONArray("results");
                                String basePath = snippet.optJSONObject("data").optString("basepath");
                                marketPlaceItem.setBasePath(basePath);

                                ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModels = new ArrayList<>();
                                for (int i = 0; i < products.length(); i++) {
                                    MarketPlaceResultPageListModel marketPlaceResultPageListModel = VectorApp.getInstance().formParams.fromJson(products.optJSONObject(i).toString(), MarketPlaceResultPageListModel.class);
                                    marketPlaceResultPageListModel.setImpressionjdtracstatus("0");
                                    marketPlaceResultPageListModel.setEventData(products.optJSONObject(i).optJSONObject("event_data").toString());
                                    marketPlaceResultPageListModels.add(marketPlaceResultPageListModel);
                                }
                                marketPlaceItem.setMarketItems(marketPlaceResultPageListModels);
                            } else if (keycontent[0].contains("verticalslider")) {
                                try {
                                    // The last part of the key is the position; for example
                                    // "verticalslider-x-4" gives 4. A pos of "-1" overrides it to
                                    // -1. A non-numeric part leaves the previous verticalPos in
                                    // place.
                                    verticalPos = Integer.parseInt(keycontent[keycontent.length - 1]);
                                    if ("-1".equals(snippet.optString("pos"))) {
                                        verticalPos = Integer.parseInt(snippet.optString("pos"));
                                    }
                                } catch (Exception e) {
                                }
                                // verticalItem is local, so only a slider that arrives in this
                                // response can be inserted below.
                                verticalItem = new ResultPageData();
                                verticalItem.setSearchId(searchId);
                                verticalItem.setSearchReferrer(searchReferrer);
                                String title = snippet.optString("tab_display");

                                verticalItem.setTabDisplay(title);
                                String redirection_url = snippet.optString("redirection_url");
                                verticalItem.setRedirectionUrl(redirection_url);

                                String apiName = snippet.optString("apiname");
                                verticalItem.setApiName(apiName);

                                String li = snippet.optString("li");
                                verticalItem.setLi(li);

                                String ll = snippet.optString("ll");
                                verticalItem.setLl(ll);

                                // Each element of the snippet's "data" array is deserialized,
                                // given an impression status of "0", and given its event_data
                                // text. An element without event_data throws and ends the snippet
                                // loop.
                                JSONArray items = snippet.optJSONArray("data");
                                ArrayList<RealEstateResultPageListModel> realEstateResultPageListModels = new ArrayList<>();
                                for (int i = 0; i < items.length(); i++) {
                                    RealEstateResultPageListModel listModel = VectorApp.getInstance().formParams.fromJson(items.optJSONObject(i).toString(), RealEstateResultPageListModel.class);
                                    listModel.setImpressionJdTracStatus("0");
                                    listModel.setEventData(items.optJSONObject(i).optJSONObject("event_data").toString());
                                    realEstateResultPageListModels.add(listModel);
                                }
                                verticalItem.setItems(realEstateResultPageListModels);
                            } else if (keycontent[0].contains("skipprod")) {
                                String logText = " banner pos = " + skipPosition;
                                try {
                                    // Unlike the other types, this position comes from the
                                    // snippet's "pos" field, not from the key. A parse failure
                                    // leaves skipPosition and skipProductItem unchanged.
                                    skipPosition = Integer.parseInt(snippet.optString("pos"));
                                    String posText = " banner pos 2= " + skipPosition;
                                    ServicePack servicePack = VectorApp.getInstance().formParams.fromJson(snippet.optJSONObject("data").toString(), ServicePack.class);
                                    skipProductItem = new ResultPageData();
                                    skipProductItem.setServicePack(servicePack);
                                } catch (Exception e) {
                                }

                            } else if (keycontent[0].contains("midfilter")) {

                                String logText = "here pos " + keycontent[keycontent.length - 1];
                                // Mid filters are collected only from the first page. The position
                                // from the key and the card from parseTabData are appended at the
                                // same index, which keeps the two lists aligned.
                                if (!pageLoaded) {
                                    midFilterPositions.add(Integer.valueOf(Integer.parseInt(keycontent[keycontent.length - 1])));

                                    ResultPageData filterItem = new ResultPageData();
                                    filterItem.setSecondaryFilter(parseTabData(snippet.optJSONObject("data")));
                                    midFilterItems.add(filterItem);
                                }
                            } else {
                                if (!keycontent[0].contains("business_owner")) {
                                    String sortPos = keycontent[keycontent.length - 1];
                                    CarouselSection category = new CarouselSection();
                                    // Positions are absolute. With 20 items already in the list
                                    // and a key that ends in "5", the section is placed at 25. A
                                    // non-numeric suffix throws and ends the snippet loop.
                                    category.setPosition(resultItems.size() + Integer.parseInt(sortPos));

                                    category.setName(snippet.optString("tab_display", ""));
                                    category.setType(CarouselSection.TYPE_SNIPPET);

                                    CarouselTab carousel = new CarouselTab();

                                    carousel.setActionUrl(snippet.optString("action_url"));
                                    carousel.setApiName(snippet.optString("apiname"));
                                    carousel.setName(snippet.optString("name"));
                                    carousel.setTabDisplay(snippet.optString("tab_display"));
                                    category.setCarousel(carousel);
                                    carouselItems.add(category);

                                } else {
                                    String logText = "here pos " + keycontent[keycontent.length - 1];

                                    // business_owner keys only parse their pos, and the result is
                                    // not stored.
                                    if (!pageLoaded) {
                                        try {
                                            Integer.parseInt(snippet.optString("pos"));
                                        } catch (Exception e) {
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                AppLogger2.logMessage("milo here resultPage error " + ex.toString());
            }

            // Parse feed/deal data if available
            if (response.optJSONObject("helpful_data") != null) {
                try {
                    JSONObject dealsData = response.optJSONObject("helpful_data");
                    // The position is parsed before the card is created, so a non-numeric pos
                    // leaves helpfulItem as it was.
                    helpfulPos = Integer.parseInt(dealsData.optString("pos"));
                    helpfulItem = new ResultPageData();
                    helpfulItem.parseFromJson(dealsData);
                } catch (Exception ex) {
                }
            }

            if (resultItems.size() == 0) {
                itemCounter = 1;
            }
            ArrayList<String> list = new ArrayList<>();
            // Column names are collected once per page and map a name to its index in every row
            // below.
            for (int i = 0; i < columns.length(); i++) {
                list.add(columns.optString(i));
            }
            // Collects this page's kept docids separated by commas, for example "11,12,13" for
            // three rows. It is later passed to the listener, to loadHotels and to
            // loadFriendRating.
            String dociId = "";
            for (int i = 0; i < rows.length(); i++) {
                ResultPageData item;
                JSONArray rowData = rows.optJSONArray(i);
                item = new ResultPageData();
                // Rows without a docid are skipped
                if (rowData.optString(list.indexOf("docid"), "").trim().length() <= 0) {
                    continue;
                }
                if (i == rows.length() - 1) {
                    dociId = dociId + rowData.optString(list.indexOf("docid"));

                } else {
                    dociId = dociId + rowData.optString(list.indexOf("docid")) + ",";

                }
                item.setOrigImage(rowData.optString(list.indexOf("orig_image"), ""));
                item.setDocId(rowData.optString(list.indexOf("docid")));
                item.setTitle(rowData.optString(list.indexOf("docid")));

                item.setName(rowData.optString(list.indexOf("name")));
                item.setCompanyName(rowData.optString(list.indexOf("name")));
                item.setNameLn(rowData.optString(list.indexOf("nameln")));

                item.setDistance(rowData.optString(list.indexOf("distance")));

                // The same NewAddress column fills both address fields.
                item.setAddress(rowData.optString(list.indexOf("NewAddress")));
                item.setNewAddress(rowData.optString(list.indexOf("NewAddress")));
                item.setNewAddressLn(rowData.optString(list.indexOf("NewAddressln")));
                item.setLat(rowData.optString(list.indexOf("lat")));
                item.setLon(rowData.optString(list.indexOf("lon")));
                item.setPaidStatus(rowData.optString(list.indexOf("paidStatus")));
                item.setCompRating(rowData.optString(list.indexOf("compRating")));
                item.setVerified(rowData.optString(list.indexOf("verified")));
                item.setRateThis(rowData.optString(list.indexOf("rateThis")));
                item.setPdg(rowData.optString(list.indexOf("pdg")));
                item.setMapPointer(rowData.optString(list.indexOf("mappointer")));
                if (rowData.opt(list.indexOf("opstring")) != null && rowData.opt(list.indexOf("opstring")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("opstring")) != null) {
                    item.setOpString(rowData.optJSONObject(list.indexOf("opstring")).toString());
                }
                item.setArea(rowData.optString(list.indexOf("area")));
                item.setOpenNow(rowData.optInt(list.indexOf("opennow")));
                item.setType(rowData.optString(list.indexOf("type")));
                item.setVNumber(rowData.optString(list.indexOf("VNumber")));
                item.setTotalReviews(rowData.optString(list.indexOf("totalReviews")));

                item.setVideo(rowData.optString(list.indexOf("video")));
                item.setCity(rowData.optString(list.indexOf("city")));

                item.setThumbnail(rowData.optString(list.indexOf("thumbnail")));
                item.setCanCall(rowData.optString(list.indexOf("cancall")));
                item.setLineFive(rowData.optString(list.indexOf("linefive")));
                item.setLineFiveColor(rowData.optString(list.indexOf("linefivecolor")));
                item.setNewAdd(rowData.optString(list.indexOf("newadd")));

                item.setPhotoCount(rowData.optString(list.indexOf("photocnt")));
                item.setNewAddColor(rowData.optString(list.indexOf("newaddcolor")));
                item.setCatalogFlag(rowData.optString(list.indexOf("catalog_flag")));
                item.setAskMobile(rowData.optString(list.indexOf("ask_mobile")));
                item.setSmsEmailLink(rowData.optString(list.indexOf("smsemaillink")));
                item.setCallALocation(rowData.optString(list.indexOf("callalocation")));
                item.setNoPrice(rowData.optString(list.indexOf("noprice")));
                item.setDs(rowData.optString(list.indexOf("ds")));
                item.setDtlView(rowData.optString(list.indexOf("dtlview")));
                // Both impression states start at "0" for every new row.
                item.setImpressionSent("0");
                item.setImpressionJdTracStatus("0");

                item.setSearchReferrer(this.searchReferrer);
                try {
                    // Reads cmp_params from the row's own bd_params. When that column is absent,
                    // the null dereference is caught and the field stays unset.
                    item.setCmpParams(rowData.optJSONObject(list.indexOf("bd_params")).optString("cmp_params"));
                } catch (Exception e) {

                }

                try {
                    item.setFlow(rowData.optString(list.indexOf("flow")));
                } catch (Exception e) {

                }

                try {
                    item.setSearchId(this.searchId);
                } catch (Exception e) {

                }

                try {
                    // The top-level spincode is copied into every row of the page.
                    item.setSpinCode(response.optString("spincode", ""));

                } catch (Exception e) {

                }

                try {
                    if (rowData.optJSONObject(list.indexOf("offer_count")) != null) {
                        item.setOfferBanner(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("offer_count")).toString(), OfferBanner.class));
                    }
                } catch (Exception e) {

                }

                item.setDisBold(rowData.optString(list.indexOf("disbold")));
                item.setVerticalName(rowData.optString(list.indexOf("vertical_name")));
                item.setPeOffer(rowData.optString(list.indexOf("pe_offer")));
                try {
                    if (rowData.optJSONObject(list.indexOf("jdpay")) != null) {
                        JSONObject jdPay = rowData.optJSONObject(list.indexOf("jdpay"));
                        item.setJdPay(VectorApp.getInstance().formParams.fromJson(jdPay.toString(), ImageBanner.class));
                    }
                } catch (Exception e) {

                }
                try {
                    if (response != null) {
                        if (response.optJSONObject("pharmacy_data") != null) {
                            // pharmacy_data is top-level, so every row gets its own ActionButton
                            // parsed from the same JSON with a fresh Gson instance.
                            item.setPharmacyButton(new Gson().fromJson(response.optJSONObject("pharmacy_data").toString(), ActionButton.class));

                        }
                    }
                } catch (Exception e) {

                }
                // Only rows that passed the docid check get a number, so the count has no gaps.
                // For example, a second page of 10 rows after 10 first-page rows numbers them 11
                // to 20.
                item.setItemCounter(itemCounter);
                itemCounter++;

                // Looks in the row's "vertical" object for the entry named by the item's own
                // vertical key. Each actionurl entry becomes a SearchParam: the key is
                // button_text, the value is button_url, and the label is "li" with button_text as
                // the fallback. Options are added only when "val" is a non-empty array.
                if (rowData.opt(list.indexOf("vertical")) != null && rowData.opt(list.indexOf("vertical")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("vertical")) != null && rowData.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {

                    JSONArray actionUrls = rowData.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                    ArrayList<SearchParam> searchParams = new ArrayList<>();
                    for (int k = 0; k < actionUrls.length(); k++) {
                        JSONObject jsonObject = actionUrls.optJSONObject(k);
                        SearchParam searchParam = new SearchParam();
                        searchParam.setKey(jsonObject.optString("button_text", ""));
                        searchParam.setValue(jsonObject.optString("button_url", ""));
                        searchParam.setLabel(jsonObject.optString("li", jsonObject.optString("button_text", "")));
                        if (jsonObject.optJSONArray("val") != null && jsonObject.optJSONArray("val").length() > 0) {
                            ArrayList<String> options = new ArrayList<>();
                            for (int j = 0; j < jsonObject.optJSONArray("val").length(); j++) {
                                options.add(jsonObject.optJSONArray("val").optString(j));
                            }
                            searchParam.setOptions(options);
                        }
                        searchParams.add(searchParam);
                    }

                    item.setActionUrls(searchParams);
                }
                if (rowData.optJSONArray(list.indexOf("viewchange")) != null) {
                    ArrayList<Integer> viewChange = new ArrayList<>();
                    for (int j = 0; j < rowData.optJSONArray(list.indexOf("viewchange")).length(); j++) {
                        viewChange.add(rowData.optJSONArray(list.indexOf("viewchange")).optInt(j));
                    }
                    item.setViewChange(viewChange);
                }
                if (rowData.optJSONArray(list.indexOf("dimages")) != null) {
                    ArrayList<String> dImages = new ArrayList<>();
                    for (int j = 0; j < rowData.optJSONArray(list.indexOf("dimages")).length(); j++) {
                        dImages.add(rowData.optJSONArray(list.indexOf("dimages")).optString(j));
                    }
                    item.setDImages(dImages);
                }
                // Each bean's li comes from the JSON "li" field and falls back to the bean's
                // button text. Any failure drops the vertical data for this row only.
                if (rowData.optJSONArray(list.indexOf("vertical_data")) != null) {
                    try {
                        Gson gson = new Gson();
                        JSONArray verticalData = rowData.optJSONArray(list.indexOf("vertical_data"));
                        if (verticalData != null && !verticalData.toString().isEmpty() && verticalData.length() > 0) {
                            ArrayList<VerticalDataBean> dataBeans = new ArrayList<>();
                            for (int k = 0; k < verticalData.length(); k++) {
                                VerticalDataBean bean = gson.fromJson(verticalData.optJSONObject(k).toString(), VerticalDataBean.class);
                                bean.setLi(verticalData.optJSONObject(k).optString("li", bean.getButton_text()));
                                if (bean != null)
                                    dataBeans.add(bean);
                            }
                            item.setVerticalData(dataBeans);
                            item.setVerticalJson(verticalData);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                item.setTotJdReviews(rowData.optString(list.indexOf("totJdReviews")));
                // Each catalogue list is set only when its key holds a non-empty array. The "res"
                // strings are wrapped as CatalogueItem URLs, and the total comes from "tot",
                // defaulting to 0.
                if (rowData.opt(list.indexOf("catalogue")) != null && rowData.opt(list.indexOf("catalogue")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("catalogue")) != null) {
                    JSONObject catalogue = rowData.optJSONObject(list.indexOf("catalogue"));
                    CatalogueInfo catalogInfo = new CatalogueInfo();

                    // catalogue.get throws JSONException when the key is absent, but has() is
                    // evaluated first and short-circuits before that call.
                    if (catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray && catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0) {
                        ArrayList<String> dn = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("dn").length(); j++) {
                            dn.add(catalogue.optJSONArray("dn").optString(j));
                        }
                        catalogInfo.setDisplayNames(dn);
                    }
                    if (catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray && catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> thumbnail = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("thumbnails").length(); j++) {
                            thumbnail.add(catalogue.optJSONArray("thumbnails").optString(j));
                        }
                        catalogInfo.setThumbnails(thumbnail);
                    }
                    if (catalogue.has("res") && catalogue.get("res") instanceof JSONArray && catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0) {
                        ArrayList<CatalogueItem> result = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("res").length(); j++) {
                            CatalogueItem catalogueItem = new CatalogueItem();
                            catalogueItem.setUrl(catalogue.optJSONArray("res").optString(j));
                            result.add(catalogueItem);
                        }
                        catalogInfo.setResults(result);
                    }
                    catalogInfo.setTotal(catalogue.optInt("tot", 0));
                    item.setCatalogInfo(catalogInfo);

                }
                // node1color supplies a colour and an image flag that defaults to "0". The first
                // four node3 entries are kept in order, and any entries beyond index 3 are
                // ignored.
                if (rowData.opt(list.indexOf("attr_data")) != null && rowData.opt(list.indexOf("attr_data")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("attr_data")) != null) {

                    JSONObject attrData = rowData.optJSONObject(list.indexOf("attr_data"));
                    SearchPageModel attributeTag = new SearchPageModel();
                    attributeTag.setNode1(attrData.optString("node1", ""));
                    attributeTag.setNode2(attrData.optString("node2", ""));
                    if (attrData.optJSONObject("node1color") != null) {
                        PageMeta attributeColor = new PageMeta();
                        attributeColor.setColour(attrData.optJSONObject("node1color").optString("colour", ""));
                        attributeColor.setImg(attrData.optJSONObject("node1color").optString("img", "0"));
                        attributeTag.setNode1Color(attributeColor);
                    }
                    try {
                        JSONArray subTags = attrData.optJSONArray("node3");
                        if (subTags != null && subTags.length() > 0) {

                            for (int j = 0; j < subTags.length(); j++) {
                                if (j == 0) {
                                    attributeTag.setNode3First(subTags.optString(j));
                                } else if (j == 1) {
                                    attributeTag.setNode3Second(subTags.optString(j));
                                } else if (j == 2) {
                                    attributeTag.setNode3Third(subTags.optString(j));
                                } else if (j == 3) {
                                    attributeTag.setNode3Fourth(subTags.optString(j));
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }

                    item.setAttrData(attributeTag);
                }

                item.setFavFlag(rowData.optInt(list.indexOf("favflag")));
                item.setPriceRange(rowData.optString(list.indexOf("pricerange")));
                item.setDiscountOffer(rowData.optString(list.indexOf("discount_Offer")));
                item.setJadooPic(rowData.optString(list.indexOf("Jadoopic")));
                // The action info follows the banner layout: title, message and label come from
                // "t", "m" and "l", and the value is the row's VNumber column.
                if (rowData.opt(list.indexOf("an")) != null && rowData.opt(list.indexOf("an")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("an")) != null) {

                    ActionInfo actionInfo = new ActionInfo();
                    JSONObject anObj = rowData.optJSONObject(list.indexOf("an"));
                    actionInfo.setTitle(anObj.optString("t", ""));
                    actionInfo.setMessage(anObj.optString("m", ""));
                    actionInfo.setLabel(anObj.optString("l", ""));
                    try {
                        actionInfo.setValue(rowData.optString(list.indexOf("VNumber")));
                    } catch (Exception exception) {

                    }
                    item.setActionInfo(actionInfo);
                }
                try {
                    // The rate card is parsed only when the column holds a JSON object.
                    if (rowData.opt(list.indexOf("ratecard")) != null && rowData.opt(list.indexOf("ratecard")) instanceof JSONObject) {
                        JSONObject object = rowData.optJSONObject(list.indexOf("ratecard"));
                        if (object != null) {
                            item.setRateCard(VectorApp.getInstance().formParams.fromJson(object.toString(), ImageTextItem.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setShareDtUrl(rowData.optString(list.indexOf("sharedt_url")));
                item.setUseShare(rowData.optString(list.indexOf("useshare")));

                item.setInApp(rowData.optString(list.indexOf("inapp")));

                try {
                    // Tags are parsed element by element. One malformed tag drops the whole tag
                    // list for this row.
                    if (response != null && rowData.optJSONArray(list.indexOf("tag")) != null) {
                        String logText = "here tag " + rowData.optJSONArray(list.indexOf("tag"));
                        ArrayList<ResultTag> tags = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("tag")).length(); j++) {
                            tags.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("tag")).optJSONObject(j).toString(), ResultTag.class));
                        }
                        item.setTags(tags);
                    }
                } catch (Exception e) {

                }
                // A failure here skips the remaining tag fields of this row
                try {
                    // These checks pass only for object or array columns. Any deserialization
                    // failure leaves the later fields of this block unset.
                    if (response != null && rowData.optJSONObject(list.indexOf("spTag")) != null) {
                        item.setSpTag(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("spTag")).toString(), ResultTag.class));

                    }
                    if (response != null && rowData.optJSONObject(list.indexOf("opstring")) != null) {
                        item.setOpStatus(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("opstring")).toString(), TimingStatus.class));

                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("infoarr")) != null) {
                        ArrayList<ResultHighlight> infoList = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("infoarr")).length(); j++) {
                            infoList.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("infoarr")).optJSONObject(j).toString(), ResultHighlight.class));
                        }
                        item.setInfoList(infoList);
                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("quickInfoTags")) != null) {
                        ArrayList<ResultHighlight> quickInfo = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("quickInfoTags")).length(); j++) {
                            quickInfo.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("quickInfoTags")).optJSONObject(j).toString(), ResultHighlight.class));
                        }
                        item.setQuickInfoTags(quickInfo);
                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("dimages_tag")) != null) {
                        ArrayList<String> dImages = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("dimages_tag")).length(); j++) {
                            dImages.add(rowData.optJSONArray(list.indexOf("dimages_tag")).optString(j));
                        }
                        item.setDImagesTag(dImages);
                    }
                    // optString never returns null, so these two checks always pass, and a missing
                    // column stores "".
                    if (response != null && rowData.optString(list.indexOf("orig_image_tag")) != null) {
                        item.setOrigImageTag(rowData.optString(list.indexOf("orig_image_tag")));
                    }
                    if (response != null && rowData.optString(list.indexOf("rateColor")) != null) {
                        item.setRateColor(rowData.optString(list.indexOf("rateColor")));
                    }
                } catch (Exception e) {

                }

                try {
                    // optString turns an object value into its JSON text, so event_data is stored
                    // as a string.
                    if (response != null && rowData.optString(list.indexOf("event_data")) != null) {
                        item.setEventData(rowData.optString(list.indexOf("event_data")));
                    }
                } catch (Exception e) {

                }

                try {
                    // The null test always passes. When the column is not an array, the length
                    // call throws and the row keeps no info tabs. tabInfo goes before the tab at
                    // index bdButtonPos. For example, with bdButtonPos 1 and three server tabs the
                    // order is tab0, tabInfo, tab1, tab2. If bdButtonPos is equal to or beyond the
                    // tab count, tabInfo is never added.
                    if (response != null && rowData.optString(list.indexOf("infotab")) != null) {
                        ArrayList<TabInfoData> tabs = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("infotab")).length(); j++) {

                            if (tabInfo != null && bdButtonPos == j && tabInfo.getTagText() != null && tabInfo.getTagText().trim().length() > 0) {
                                tabs.add(tabInfo);
                            }
                            TabInfoData tabInfoData;

                            tabInfoData = VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).toString(), TabInfoData.class);

                            if (rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).optJSONObject("params") != null) {
                                tabInfoData.setParams(rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).optJSONObject("params").toString());
                            }
                            tabs.add(tabInfoData);
                        }
                        item.setInfoTabs(tabs);
                    }
                } catch (Exception e) {
                    String logText = "here tab infor ex " + e.toString();

                }

                try {
                    // A popup entry is kept only when it has a non-empty "number" array and a
                    // non-blank "chat" type. The list is set only when the array itself is
                    // non-empty.
                    if (response != null && rowData.optString(list.indexOf("msg_pop")) != null) {
                        JSONArray popArray = rowData.optJSONArray(list.indexOf("msg_pop"));
                        if (popArray != null && popArray.length() > 0) {
                            ArrayList<ResultPageMessageModel> chatData = new ArrayList<>();
                            for (int j = 0; j < popArray.length(); j++) {
                                JSONObject jsonObject = popArray.optJSONObject(j);
                                if (jsonObject != null) {
                                    JSONArray array = jsonObject.optJSONArray("number");
                                    if (array != null && array.length() > 0 && jsonObject.optString("chat", "").trim().length() > 0) {
                                        ResultPageMessageModel model = new ResultPageMessageModel();
                                        model.setChatType(jsonObject.optString("chat", ""));
                                        try {
                                            model.setText(jsonObject.optString("text", ""));

                                            model.setUrl(jsonObject.optString("wpurl", ""));

                                            model.setName(jsonObject.optString("name", ""));
                                            model.setIcon(jsonObject.optString("icon", ""));

                                        } catch (Exception ex) {

                                        }
                                        ArrayList<String> numberList = new ArrayList<>();
                                        for (int k = 0; k < array.length(); k++) {
                                            numberList.add(array.optString(k));
                                        }
                                        model.setmNumberList(numberList);
                                        chatData.add(model);
                                    }
                                }
                            }
                            item.setPopupMessages(chatData);
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    // When the column is not an object, toString() on null throws, and the row
                    // keeps no featured video.
                    if (response != null && rowData.optString(list.indexOf("feature_video")) != null) {
                        FeaturedVideo featuredVideo = VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("feature_video")).toString(), FeaturedVideo.class);
                        featuredVideo.setVideoPos(videoPosition);
                        item.setFeatureVideo(featuredVideo);
                    }
                } catch (Exception e) {

                }
                item.setAreaMode(String.valueOf(areaMode));
                // Both the map and the list receive the same object, so later changes made through
                // either one show up in the other.
                itemsById.put(item.getDocId(), item);
                this.resultItems.add(item);
            }

            // Reflects the whole accumulated list, not just this page. A later page with no kept
            // rows still reports TRUE.
            if (resultItems.size() > 0) {
                this.tabSearchListener.setLoading(Boolean.TRUE);
            } else {
                this.tabSearchListener.setLoading(Boolean.FALSE);
            }

            // Insert the snippet cards at the positions sent with them
            try {
                // A position of -1 shows the marketplace outside the list. Otherwise the card goes
                // to index pos - 1 when the list is longer than pos; for example, pos 3 with 25
                // items inserts at index 2. Both paths are limited to the first page.
                if (marketPlacePos.intValue() == -1 && marketPlaceItem != null && marketPlaceItem.getMarketItems() != null && marketPlaceItem.getMarketItems().size() > 0 && !pageLoaded) {
                    tabSearchListener.showMarketPlace(marketPlaceItem, locationJson, businessName);
                } else if (resultItems.size() > marketPlacePos.intValue()) {
                    if (marketPlaceItem != null && marketPlaceItem.getMarketItems() != null && marketPlaceItem.getMarketItems().size() > 0 && !pageLoaded) {
                        resultItems.add(marketPlacePos.intValue() - 1, marketPlaceItem);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Each mid filter is shifted by the inserts made before it. For example, positions
                // [4, 9] with insertedCount 0 land at 4, and then at 10 after the count rises to
                // 1. A filter is skipped when its position is not below the list size or when the
                // list already contains it.
                if (resultItems.size() > 0 && midFilterItems != null && midFilterItems.size() > 0) {
                    for (int j = 0; j < midFilterItems.size(); j++) {
                        String logText = "here data1 " + String.valueOf(midFilterPositions.get(j)) + " " + resultItems.size();
                        if (midFilterPositions.get(j).intValue() < resultItems.size() && !resultItems.contains(midFilterItems.get(j))) {
                            String positionText = "here dataset " + String.valueOf(midFilterPositions.get(j));
                            if (j == 0) {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            } else if (j == 1) {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            } else {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            try {
                // The slider is not shifted by insertedCount. A verticalPos of 0 or -1 passes the
                // size check and puts it at index 0, and only the positive branch increases the
                // count.
                if (resultItems.size() > verticalPos.intValue() && verticalItem != null && verticalItem.getItems() != null && verticalItem.getItems().size() > 0) {
                    if (verticalPos.intValue() > 0) {
                        resultItems.add(verticalPos.intValue() - 1, verticalItem);
                        insertedCount = insertedCount.intValue() + 1;
                    } else {
                        resultItems.add(0, verticalItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The skip-product card is placed at skipPosition - 1, at most once per fragment.
                // A later page can place it once the list has grown past skipPosition.
                if (resultItems.size() > skipPosition.intValue()) {
                    if (skipProductItem != null && skipProductItem.getServicePack() != null && !fixedAdAdded) {
                        fixedAdAdded = Boolean.TRUE;
                        insertedCount = insertedCount.intValue() + 1;
                        resultItems.add(skipPosition.intValue() - 1, skipProductItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String logText = "feed pos10 " + helpfulPos + " " + resultItems.size();
                // The list must already reach index helpfulPos. The card then goes to helpfulPos -
                // 1 + insertedCount; for example, pos 6 with 2 earlier inserts lands at index 7,
                // and helpfulIndex remembers that index.
                if (resultItems.size() - 1 >= helpfulPos.intValue()) {
                    if (helpfulItem != null && helpfulItem.getHelpfulJson() != null) {
                        String posText = "feed pos1 " + helpfulPos;
                        if (!feedAdded) {
                            new ResultPageData().parseFromJson(helpfulItem.getHelpfulJson());
                            feedAdded = Boolean.TRUE;
                            resultItems.add(helpfulPos.intValue() - 1 + insertedCount.intValue(), helpfulItem);
                            helpfulIndex = helpfulPos.intValue() - 1 + insertedCount.intValue();
                            String indexText = "feed pos12 " + helpfulIndex;
                            insertedCount = insertedCount.intValue() + 1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the snippet, filter, slider, skip-product and helpful inserts, and before
            // the deal, advanced-deal and banner cards are added.
            applyBestDealParams(response);
            updatePointers();
            // Adds a "Send Enquiry" placeholder at deal_pos - 1 while dealScrolled is false. A
            // deal_pos of 0 sets dealIndex to 0 and inserts nothing, and a non-numeric value is
            // ignored.
            String dealPos = response.optString("deal_pos");
            if (dealPos != null) {
                try {
                    if (!dealPos.isEmpty() && !dealScrolled) {
                        ResultPageData dealItem = new ResultPageData();
                        int position = Integer.parseInt(dealPos);
                        dealIndex = position;
                        if (position - 1 >= 0) {
                            dealIndex = position - 1;
                            dealItem.setDealIndex(Integer.parseInt(dealPos) - 1);
                            dealItem.setActionLabel("Send Enquiry");
                            resultItems.add(Integer.parseInt(dealPos) - 1, dealItem);
                            insertedCount = insertedCount.intValue() + 1;
                        }
                    }
                } catch (Exception e) {
                }
            }
            try {
                String dealPosition = advDealPos;
                // Only positions above 1 are inserted into the list. For example, "3" gives a card
                // at index 2 whose position is 2. Position "1" is handled after the adapter is
                // created, through showBestDeal. abdInserted limits this to one card.
                if (dealPosition != null && !dealPosition.isEmpty() && !abdInserted && Integer.parseInt(advDealPos) > 1) {
                    if (this.abdData != null && this.abdData.getUrl() != null) {
                        this.abdInserted = true;
                        ResultPageData abdItem = new ResultPageData();
                        abdItem.setPosition(Integer.parseInt(advDealPos) - 1);
                        resultItems.add(Integer.parseInt(advDealPos) - 1, abdItem);
                        insertedCount = insertedCount.intValue() + 1;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // A banner placeholder is placed once when bannerPosition is positive. With
                // insertFirst it goes to index 0 with view type 0 and is not counted. Otherwise it
                // goes to bannerPosition - 1 with that same value as its view type.
                if (bannerPosition > 0 && !insertedTop) {
                    insertedTop = true;
                    if (insertFirst) {
                        ResultPageData bannerItem = new ResultPageData();
                        bannerItem.setViewType(0);

                        resultItems.add(0, bannerItem);
                    } else {
                        ResultPageData bannerItem = new ResultPageData();
                        bannerItem.setViewType(bannerPosition - 1);

                        resultItems.add(bannerPosition - 1, bannerItem);
                        insertedCount = insertedCount.intValue() + 1;
                        AppLogger2.logMessage("ezra here data added " + this.resultItems.size());
                    }
                    AppLogger2.logMessage("ezra here data added " + this.resultItems.size());

                }
            } catch (Exception ex) {
            }

            try {
                // The footer slider is read once, on the first page. Its width is the screen
                // width, and its height follows an "a:b" ratio as width / (a / b). For example,
                // 1080 px with "16:9" gives 607. A missing or unparsable ratio falls back to 50
                // dp.
                if (!pageLoaded && response.optJSONObject("footerTab") != null) {

                    SliderImage sliderImage = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("footerTab").toString(), SliderImage.class);

                    if (sliderImage != null) {
                        int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

                        sliderImage.setWidth(width);
                        try {
                            if (sliderImage.getAspect() != null && sliderImage.getAspect().trim().length() > 0 && sliderImage.getAspect().contains(":")) {
                                String aspectParts[] = sliderImage.getAspect().split(":");
                                sliderImage.setHeight((int) (width / (Float.parseFloat(aspectParts[0]) / Float.parseFloat(aspectParts[1]))));
                            } else {
                                sliderImage.setHeight((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }
                        } catch (Exception ex) {
                            sliderImage.setHeight((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

                        }
                        try {
                            // Positions from 0 to size - 2 put the slider inline. Anything else,
                            // including a non-numeric position, sends it to the listener as a
                            // banner. For example, with 20 items, position 18 is inline and 19 is
                            // shown as a banner.
                            if (sliderImage.getPos() != null && sliderImage.getPos().trim().length() > 0 && Integer.parseInt(sliderImage.getPos()) >= 0 && Integer.parseInt(sliderImage.getPos()) < resultItems.size() - 1) {
                                ResultPageData sliderItem = new ResultPageData();

                                sliderItem.setSliderImage(sliderImage);
                                resultItems.add(Integer.parseInt(sliderImage.getPos()), sliderItem);

                            } else {
                                if (tabSearchListener != null)
                                    tabSearchListener.showBanner(sliderImage);
                            }
                        } catch (Exception ex) {

                        }

                    }
                }
            } catch (Exception ex) {

            }
            if (!pageLoaded) {

                response.optString("trending_flag", "0");
                // Taken only from the first page. A missing value becomes "".
                trendingNid = response.optString("trending_nid", "");
                applyKeywordData(response);

                // The next index is nextDocCount when there are more ids than that count,
                // otherwise the last index. For example, 12 ids with a count of 10 give 10, and 5
                // ids with a count of 10 give 4. A blank count keeps its previous value.
                nextDocIds = Arrays.asList(response.optString("nextdocid", "").split(","));
                try {
                    if (!response.optString("nextdocidcount", "").trim().isEmpty())
                        nextDocCount = Integer.parseInt(response.optString("nextdocidcount", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (nextDocIds.size() > nextDocCount) {
                    nextPageIndex = nextDocCount;
                } else {
                    nextPageIndex = nextDocIds.size() - 1;
                }
            }

            try {
                // Read on every page, but these texts reach ResultPageAdapter3 only through its
                // constructor. After the adapter exists, only the first page's values are shown.
                // bestDealKey is replaced only by a non-empty value.
                bdTextOriginal = response.optString("bd_text_orig", "");
                bdText = response.optString("bd_text", "");

                if (HomepageUtils.isNonEmpty(response.optString("bestDeal", ""))) {
                    bestDealKey = response.optString("bestDeal", "");

                }

                bdMsgType = response.optString("bd_msgtype", "");
                bdCaptionType = response.optString("bd_captiontype", "");
                response.optString("bdtextdata", "");

            } catch (Exception ex) {

            }
            // Only the first page jumps to the top. Later pages keep the user's scroll position.
            if (!pageLoaded)
                resultRecycler.scrollToPosition(0);
            noResultLayout.setVisibility(View.GONE);

            // An adapter already attached to the recycler is refreshed in place with the current
            // search parameters, pack, extra JSON and ready state. The list it shows is
            // resultItems itself, so notifyDataSetChanged is enough. The other branch runs only
            // when rows exist and no adapter is attached yet.
            if (resultRecycler.getAdapter() != null || resultItems.size() <= 0) {
                resultAdapter3.setSearchParams(searchId, searchReferrer, searchCategory, nationalCatId, businessName);
                resultAdapter3.setListener(bannerDataC);
                resultAdapter3.setExtraJson(locationJson);
                resultAdapter3.markReady(dataReady, dataReadyCount);
                resultAdapter3.enableFooter(true);
                resultAdapter3.notifyDataSetChanged();
            } else {
                if (viewFlag.equalsIgnoreCase("1")) {
                    viewMode = 1;
                } else {
                    viewMode = 0;
                }

                // The adapter receives resultItems itself, the raw response and the best-deal
                // texts read above. This object serves as its listener.
                resultAdapter3 = new ResultPageAdapter3(getActivity(), resultItems, response, this,
                        bdTextOriginal, bdText, bestDealKey, bdMsgType, bdCaptionType, "", viewMode, city, area);
                resultAdapter3.setTabSearchListener(tabSearchListener);
                resultAdapter3.setViewMode(viewMode);

                resultAdapter3.setMode(ResultPageAdapter3.DEFAULT_MODE);
                resultAdapter3.enableFooter(true);
                resultAdapter3.markReady(dataReady, dataReadyCount);

                resultAdapter3.setSearchParams(searchId, searchReferrer, searchCategory, nationalCatId, businessName);
                resultAdapter3.setListener(bannerDataC);
                resultAdapter3.setHandler(bannerDataB);

                resultAdapter3.setExtraJson(locationJson);
                resultRecycler.setAdapter(resultAdapter3);
                try {
                    resultRecycler.scrollToPosition(0);

                    // After creation, exactly one of three hand-offs runs. A pending ServicePack
                    // with bannerPosition -1 goes to onFilterSelected when it has a title and
                    // data, and otherwise to onItemSelected followed by showNoResults. If that
                    // does not apply, an advanced deal of type "2" at position "1" goes to
                    // showBestDeal. If neither applies and the first item's position is not -1,
                    // the share dialog path runs and sets dealScrolled.
                    ServicePack pack = bannerDataC;
                    if (pack != null && bannerPosition == -1 && !insertedTop) {
                        insertedTop = true;
                        String title = pack.getTitle();
                        if (title != null && bannerDataC.getData() != null) {
                            tabSearchListener.onFilterSelected(bannerDataC);
                            rankingLoaded = true;
                        } else {
                            tabSearchListener.onItemSelected(bannerDataC, dociId, nationalCatId);
                            tabSearchListener.showNoResults();
                            countLoaded = true;
                        }
                    } else if (abdType != null && "2".equalsIgnoreCase(abdType) && abdData != null && advDealPos.equalsIgnoreCase("1") && !abdInserted && abdData.getUrl() != null) {
                        tabSearchListener.showBestDeal(abdData, dociId, nationalCatId, searchCategory);
                        tabSearchListener.onPageSelected();
                        isSorted = true;
                        // Each scroll request is posted as a JSON flag map inside a
                        // DisablePauseEvent.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("changescroll", true);
                        jsonObject.put("scrollenteralways", false);
                        EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                    } else if (resultItems.get(0) != null && resultItems.get(0).getPosition() != -1) {
                        tabSearchListener.openShareDialog(getFilterQuery(), bdTextOriginal, dociId, nationalCatId);
                        tabSearchListener.dismissDialogs();
                        listShown = true;
                        dealScrolled = true;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("changescroll", true);
                            jsonObject.put("scrollenteralways", false);
                            EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // On the first page, every subscriber is asked to scroll to the top. The scroll
                // check runs only in the adapter's default mode.
                if (!pageLoaded) {
                    if (resultRecycler != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("scrolltotop", true);
                            EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                        } catch (Exception ex) {

                        }
                    }
                    if (this.resultAdapter3 != null && this.resultAdapter3.getMode() == ResultPageAdapter3.DEFAULT_MODE) {
                        this.checkAndNotifyScroll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A page of 10 or more rows clears the isLoading and isFetching flags. A shorter page
            // hides the loading footer. Both paths mark the page loaded.
            if (rows.length() >= 10) {
                isLoading = false;
                isFetching = false;
                pageLoaded = true;
            } else {
                pageLoaded = true;
                if (resultAdapter3 != null) {
                    resultAdapter3.enableFooter(false);
                    resultAdapter3.notifyDataSetChanged();
                }
            }

            // Hotel data is requested for this page's docids only, using the check-in and
            // check-out values stored on the fragment.
            if (viewMode == 1) {
                loadHotels(dociId, checkIn, this.checkOut);
            }
            if (this.resultAdapter3 != null) {
                loadFriendRating(dociId);
            }

            // MAP_TYPE works as a one-shot request. It is removed from the arguments before the
            // permission request, so later pages skip it. This return also leaves the recycler's
            // visibility unchanged.
            if (getArguments().getBoolean("MAP_TYPE", false)) {
                getArguments().remove("MAP_TYPE");
                requestLocationPermission();
                return;
            }
            // Reached on every successful parse that does not take the map path. It undoes the
            // GONE state set by an earlier empty first page.
            resultRecycler.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
        }
    }

    /*
     * Holds the state and views of a result page: lists of result entries, deal sections, impression
     * maps and scroll counters, plus a results list, a horizontal deal-section list and a shimmer
     * placeholder. resetState clears all of it and shows the shimmer, and loadFirstPage then restarts
     * paging at page 1 through buildResultParams. A scroll listener on the results list collects and
     * logs impressions, enables or disables tabs through TabSearchCallback, shows the best-deal popup
     * and tells carousels when they are visible. applyRatings and applyResults2 merge JSON maps keyed
     * by document id into the entries held in itemsById and refresh the adapter. reorderDeals rebuilds
     * the deal-section list in a priority order, and buildPlanUrl builds a plan URL from stored
     * preferences and the current city, area and category.
     *
     * Implements several callback interfaces so that the fragment itself can be passed as the
     * listener, as reorderDeals does when it hands this to ResultPageFilterAdapter.
     */
    /**
     * Indexed by the position argument of updateFilterSelection. Hint "0" marks a single-choice
     * section and hint "1" a multi-choice one.
     * Filter sections shown on the page, indexed by the section positions that setItemState,
     * getItemCount2 and toggleFilterSelection receive.
     * Chip models, indexed by the position passed to scrollToPosition2 and searched by display
     * text in onFilterOptionsSelected.
     */
    private ArrayList<ResultPageSecondaryFilterModel> dealSections = new ArrayList<>();
    /**
     * Together with isBestDealRowPending, this gates the redraw of the first best-deal row after a
     * verification returns. Either flag being true is enough.
     */
    private boolean filterApplied;
    /**
     * Passed with resultCount to markReady when the adapter is rebound at the end of
     * onActivityResult.
     */
    private boolean expanded;
    private boolean filterResponseReceived;
    /**
     * When false, setItemState ignores every filter tap.
     * When false, scrollToPosition2 still sends the click lead but returns before any chip or
     * section handling.
     */
    private boolean filtersEnabled;
    boolean impressionSent;
    private boolean cardImpressionSent;
    private Boolean flagBoxed;
    private int lastScrollY;
    private int scrollOffset;
    public int adCount;
    /**
     * Index of the row that onScrollEnd removes; it must be set before onScrollEnd runs with an
     * adapter present, since the comparison unboxes it.
     */
    private Integer lastDealIndex;
    private Integer endPosition;
    /**
     * Set only by buildPlanUrl. It stays unchanged when that method exits early or when the stored
     * preference matches neither branch.
     */
    private StringBuilder planUrlBuilder;

    private ArrayList<Integer> primaryIndexes = new ArrayList<>();
    private AppCompatImageView clearButton;
    private LinearLayout filterLayout;
    private ResultPageData bannerItem;
    private int scrollDistance;

    /**
     * Resets all fragment state and restores default values.
     */
    private void resetState() {
        isAttached = false;
        insertedTop = false;
        insertFirst = false;
        bannerDataB = null;
        bannerItem = null;
        bannerDataC = null;
        bannerItem = null;
        // Both position markers go back to -1, which the fields use to mean no position has been
        // placed yet.
        advDealPos = "-1";
        bannerPosition = -1;
        hideTabSearchViews();
        countText.setVisibility(View.GONE);

        // Clear collections
        resultItems.clear();
        midFilterItems.clear();
        dealIndexes.clear();
        impressionItems.clear();
        impressionSent = false;
        itemList.clear();
        indexByDocId.clear();
        primaryIndexes.clear();

        // Reset UI
        filterLayout.setVisibility(View.GONE);
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        bannerRecycler.setVisibility(View.GONE);

        // The adapters are notified before they are detached, so any views already bound see the
        // emptied lists. The adapters are then cleared from both lists and must be set again when
        // new data arrives.
        if (resultAdapter3 != null) resultAdapter3.notifyDataSetChanged();
        if (resultAdapter2 != null) resultAdapter2.notifyDataSetChanged();
        resultRecycler.setAdapter(null);
        bannerRecycler.setAdapter(null);

        // Reset flags
        filterApplied = false;
        expanded = false;
        filterResponseReceived = false;
        // Paging is reopened and dataReady set, so the first page after a reset can load.
        canLoadMore = true;
        dataReady = true;
        filtersEnabled = false;
        feedAdded = false;
        hasLoadedMore = false;
        endPosition = 0;
    }

    // ==================== INITIALIZATION ====================

    private void loadFirstPage() {
        if (nationalCatId2 != null) {
            nationalCatId2.trim().length();
        }
        // The page counter restarts at 1, and hasViewFlag is set, before the request parameters
        // for the first page are built.
        nextPage = 1;
        hasViewFlag = true;

        buildResultParams("");
    }

    /**
     * Every scroll callback reads layoutManager positions, so the layout manager must already be
     * attached to resultRecycler when this is called.
     */
    private void addScrollListener() {
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling stopped: log impressions and update the visible cards
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Each block has its own catch, so a failure in one (for example a null
                    // tabSearchListener) does not stop the ones after it.
                    try {
                        tabSearchListener.setLoading(true);
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setApiKey(apiKey);
                        tracker.logImpressions(impressionItems, nationalCatId, businessName, city, area,
                                "impression", "rsltpge", impressionJson, "2");
                    } catch (Exception ex) {

                    }

                    int tempCount = dealCount;
                    int tempScroll = lastScrollY;

                    try {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        // Within the first ten adapter positions the tab is disabled with index 0.
                        if (firstVisible < 10 && tabSearchListener != null) {
                            tabSearchListener.setTabEnabled(false, 0); // index 0
                        }
                    } catch (Exception ee) {
                    }

                    try {
                        // The popup opens once the last fully visible position passes the trigger
                        // position. For example, a trigger of "5" with position 6 fully visible
                        // shows it. A trigger that is not a number throws inside the try, and no
                        // popup is shown.
                        if (bestDealHelper != null && bestDealHelper.toString().trim().length() > 0) {
                            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                            int triggerIndex = Integer.valueOf(bestDealHelper.getPos());

                            if (lastVisiblePosition > triggerIndex) {
                                String message = "data bdpop " + bestDealHelper.toString();
                                showBestDealDialog();
                            }
                        }
                    } catch (Exception ss) {
                    }

                    try {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Any exception in this loop, such as a position with no attached view,
                        // abandons the remaining positions for this idle event.
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            View view = layoutManager.findViewByPosition(i);
                            Container carouselContainer = view.findViewById(R.id.carousel_container);
                            if (carouselContainer != null) {
                                int visibility = visiblePercent(carouselContainer);
                                // A carousel is told it is visible only when visiblePercent
                                // returns more than 10 for its container.
                                if (visibility > 10) {
                                    carouselContainer.onCardVisible();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // scrollState 1 marks an active drag. The delayed check below reads it 500 ms
                    // later, so a drag that ends near the top (which sets it to 0) cancels the
                    // enable.
                    scrollState = 1;
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisible < 10) {
                        scrollState = 0;
                        if (tabSearchListener != null) tabSearchListener.setTabEnabled(false, -1); // deselect
                    } else {
                        // The no-argument Handler binds to the calling thread's looper, here the
                        // thread delivering scroll callbacks. firstVisible is captured at drag
                        // time, and tab 1 is enabled only if the drag state still holds and
                        // adCount is exactly 1.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (scrollState == 1 && adCount == 1 && firstVisible >= 10 ) {
                                        if (tabSearchListener != null)
                                            tabSearchListener.setTabEnabled(true, 1);
                                    } else {
                                        if (tabSearchListener != null)
                                            tabSearchListener.setTabEnabled(false, 0);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These counters are refreshed on every scroll event and passed to onScroll.
                // scrollDistance adds up signed dy, so scrolling up lowers it.
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisibleCount = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                DebugLog.logVerbose("alex here pos " + firstVisibleCount + " " + end + " " + dy);
                scrollDistance = scrollDistance + dy;

                // A positive dy means the content moves toward later items. Loading is then
                // switched off and dealCount takes scrollOffset.
                if (dy > 0) {
                    dealCount = scrollOffset;
                    try {
                        tabSearchListener.setLoading(false);
                    } catch (Exception ee) {
                    }

                    boolean isExpanded = expanded;
                    resultItems.size();
                } else {
                    try {
                        // A dy of 0 is reported on layout passes without movement, and loading is
                        // switched on then.
                        if (dy == 0){

                            tabSearchListener.setLoading(true);
                        }else {
                            tabSearchListener.setLoading(false);
                        }
                    } catch (Exception ee) {
                    }
                    boolean isExpanded = expanded;
                    resultItems.size();
                }

                onScroll(recyclerView, firstVisibleCount, visibleCount, totalCount);

                // Carousels are reloaded on every scroll event while any carousel sections exist.
                if (carouselItems.size() > 0)
                    loadCarousels();


                // Track impressions of the visible cards
                try {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        // Adapter position i is read as resultItems index i - 1, so position 0 is
                        // skipped. For example, adapter position 3 reads resultItems[2].
                        int index = i - 1;

                        if (index >= 0) {
                            ResultPageData item = resultItems.get(index);

                            // Only plain listings count here: no child items, no banner, widget
                            // type -1 and rating count -1.
                            if ((item.getChildItems() == null || item.getChildItems().size() <= 0) && item.getBannerData() == null &&
                                    (resultItems.get(index) == null || resultItems.get(index).getWidgetType() == -1) &&
                                    (resultItems.get(index) == null || resultItems.get(index).getRatingCount() == -1)) {

                                if (resultItems.get(index) != null && resultItems.get(index).getMerchantCard() != null) {
                                    // cardImpressionSent is not cleared by resetState, so at most
                                    // one merchant-card impression is logged for the life of the
                                    // fragment.
                                    if (!cardImpressionSent) {
                                        try {
                                            LeadsTracker tracker = LeadsTracker.getInstance();
                                            tracker.setApiKey(apiKey);
                                            cardImpressionSent = true;
                                            tracker.logCardImpression(city, area, resultItems.get(1).getCardId(), resultItems.get(1).getCardName(),
                                                    "merchant_card_impression", "rsltpg");
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    View viewAtPosition = layoutManager.findViewByPosition(i);
                                    if (viewAtPosition != null) {
                                        // A listing qualifies when visiblePercent returns more
                                        // than 40 and its listing type passes the check. It is
                                        // then stored with its list position, and a repeat put for
                                        // the same id replaces the earlier one.
                                        int visibility = visiblePercent(viewAtPosition);
                                        if (visibility > 40 && (resultItems.get(index).getListingType() == "4" || resultItems.get(index).getListingType() == "0")) {
                                            resultItems.get(index).setListPosition(index);

                                            impressionItems.put(resultItems.get(index).getDocId(), resultItems.get(index));
                                            impressionJson.put(resultItems.get(index).getDocId(),
                                                    new JSONObject(resultItems.get(index).getTrackingJson()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The first scroll event after a reset sends whatever has been collected so
                    // far. Later sends happen only in the idle branch above.
                    if (!impressionSent) {
                        impressionSent = true;
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setApiKey(apiKey);
                        DebugLog.logVerbose("Sam here impress11 ");

                        tracker.logImpressions(impressionItems, nationalCatId, businessName, city, area,
                                "impression", "rsltpge", impressionJson, "2");
                    }
                } catch (Exception e) {
                }
            }


        });

    }

    // ==================== RATINGS ====================
    private void applyRatings(JSONObject response) {
        // Expects a "frating" object whose keys are document ids, each holding "ratings", "blc",
        // "total" and "ftext" members.
        if (response != null && response.has("frating")) {

            if (response.optJSONObject("frating") != null) {
                JSONObject FratingObj = response.optJSONObject("frating");
                getClass().getSimpleName();
                String message = "FratingObj = " + FratingObj;
                /**
                 * Processing Response
                 */
                for (String k : itemsById.keySet()) {
                    if (FratingObj.has(k)) {
                        JSONObject obj      = FratingObj.optJSONObject(k);
                        JSONObject rating   = obj.optJSONObject("ratings");
                        JSONObject blcObj   = obj.optJSONObject("blc");

                        // Reviewer name, reviewer mobile and review rate go into name, description
                        // and summary. The like, share, contractview and me values go into
                        // padding, margin, height and visible.
                        ItemLayoutStyle detail = new ItemLayoutStyle();
                        if (rating != null){
                            detail.setName(rating.optString("reviewer_name" , ""));
                            detail.setDescription(rating.optString("reviewer_mobile" , ""));
                            detail.setSummary(rating.optString("review_rate","")) ;
                        }


                        if (blcObj != null){
                            detail.setPadding(blcObj.optInt("like" , 0));
                            detail.setMargin(blcObj.optInt("share" , 0));
                            detail.setHeight(blcObj.optInt("contractview" , 0));
                            detail.setVisible(blcObj.optBoolean("me" , false));
                        }

                        // The name is replaced by what resolveContactNameFromHash returns for the
                        // description and the current name. This runs even when no "ratings"
                        // object was present.
                        detail.setName(HomepageUtils.resolveContactNameFromHash(detail.getDescription(), detail.getName()));

                        // A blank or missing total leaves spacing unset. A value such as "12"
                        // gives spacing 12, and one that does not parse, such as "12a", gives 1.
                        if (obj.optString("total", "").trim().length()>0){
                            try{
                                detail.setSpacing(Integer.parseInt(obj.optString("total")));
                            }catch (Exception e){
                                detail.setSpacing(1);
                            }
                        }

                        try {
                            String tagLine = obj.optString("ftext");

                            // Check & Setting Title
                            if (detail.getDescription() != null && detail.getDescription().trim().length() > 0){
                                // Occurrences of "####" in the ftext template are replaced with
                                // the resolved name, but only when a non-blank description exists.
                                tagLine = tagLine.replace("####",  HomepageUtils.resolveContactNameFromHash(detail.getDescription(), detail.getName())) ;
                            }

                            // Updating Label
                            detail.setLabel(tagLine);
                        } catch (Exception ignored) {}

                        // Any earlier rating detail on the entry is replaced, not merged.
                        itemsById.get(k).setRatingDetail(detail);
                    }
                }

                if (resultAdapter3 != null) {

                    resultAdapter3.notifyDataSetChanged();
                }
            }
        }
    }

    // ==================== RESULTS 2 ====================
    private void applyResults2(JSONObject response) {
        // Expects a "results" object keyed by document id. A key whose value is an object gets one
        // open deal item built from it. A key present with a non-object value gets one closed item
        // that carries the entry's existing deal info.
        if (response != null && response.has("results")) {

            if (response.optJSONObject("results") != null) {
                JSONObject resultObj = response.optJSONObject("results");
                /**
                 * Processing Response
                 */
                for (String k : itemsById.keySet()) {
                    if (resultObj.has(k)) {

                        // A new one-item list is made for every matched key, so the entry's
                        // earlier deal items are replaced, not added to.
                        ArrayList<ResultItemData> arrayList = new ArrayList<>();
                        JSONObject obj = resultObj.optJSONObject(k);
                        resultObj.optJSONArray(k);

                        if (obj != null) {
                            ResultItemData item = new ResultItemData();
                            item.setTitle(obj.optString("disp_name" , ""));
                            item.setDistance(obj.optString("hotel_price",""));
                            item.setPriority(obj.optInt("actual_price",0));

                            try {
                                // A subtitle override in paramsMap wins over the response's
                                // "price". If the lookup throws, the code falls back to "price".
                                if (paramsMap != null && paramsMap.containsKey(k) ){
                                    item.setSubtitle(paramsMap.get(k));
                                }else {
                                    item.setSubtitle(obj.optString("price",""));
                                }
                            } catch (Exception e) {
                                item.setSubtitle(obj.optString("price",""));
                            }

                            item.setAddress(obj.optString("colour",""));
                            item.setPhone(obj.optString("url",""));
                            item.setSource(obj.optString("hotel_id",""));
                            item.setCaption(obj.optString("hotel_name",""));
                            item.setLabel(obj.optString("docid",""));
                            item.setRating(obj.optString("deal_count",""));
                            // Image, filter description and filter description colour default to
                            // "0" rather than blank when missing.
                            item.setSortKey(obj.optString("img","0"));
                            item.setCategory(obj.optString("filter_desc","0"));
                            item.setTiming(obj.optString("filter_desc_color","0"));
                            item.setHeader(obj.optString("filter_attr",""));
                            item.setFooter(obj.optString("currency_code",""));
                            item.setImage(obj.optString("strike_price",""));
                            item.setCount(obj.optInt("offer_type",0));
                            item.setNote(obj.optString("offer_text",""));
                            item.setBadge(obj.optString("offer_heading",""));
                            item.setWebsite(obj.optString("text_color",""));
                            item.setTagline(obj.optString("offer_color",""));
                            item.setOfferText(obj.optString("offer_bg_color",""));
                            // Open marks an item built from response fields. Items built from the
                            // entry's existing deal info in the else branch are marked closed.
                            item.setOpen(true);
                            arrayList.add(item);
                            itemsById.get(k).setDealItems(arrayList);
                        }else {
                            ResultItemData item = new ResultItemData();
                            item.setExtras(itemsById.get(k).getDealInfo());
                            item.setOpen(false);
                            arrayList.add(item);
                            itemsById.get(k).setDealItems(arrayList);

                        }
                    }
                }

                if (resultAdapter3 != null)
                    resultAdapter3.notifyDataSetChanged();
            }
        }
    }

    // ==================== POINTERS ====================

    /**
     * Collects the coordinate pairs of the first ten results.
     */
    private void updatePointers() {
        // Covers at most the first ten results and writes each as a [latitude, longitude] pair at
        // the same index. A JSONException skips only that index, and buildMapUrl is called
        // even when no results exist.
        for (int i = 0; i < 10 && i < resultItems.size(); i++) {
            try {
                JSONArray point = new JSONArray();
                point.put(0, resultItems.get(i).getLatitude());
                point.put(1, resultItems.get(i).getLongitude());
                pointers.put(i, point);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        buildMapUrl();
    }

    // ==================== DEAL REORDERING ====================

    /**
     * Reorder deal sections based on priority order.
     */
    private void reorderDeals(ArrayList<Integer> priorityOrder) {
        // Section 0 is always kept first, so dealSections must not be empty, since get(0) would
        // throw. priorityOrder holds indexes into dealSections. With sections [A, B, C, D] and
        // order [2, 0, 3], 0 is skipped, C and D follow A, and unlisted B comes last, giving A, C,
        // D, B.
        ArrayList<ResultPageSecondaryFilterModel> reordered = new ArrayList<>();
        ArrayList<ResultPageSecondaryFilterModel> priorityItems = new ArrayList<>();
        priorityItems.add(dealSections.get(0)); // Keep first item

        HashMap<Integer, ResultPageSecondaryFilterModel> itemsMap = new HashMap<>();

        // With one section, nothing is reordered and the list view is left untouched.
        if (dealSections.size() > 1) {
            // Build priority items list
            for (int i = 0; i < priorityOrder.size(); i++) {
                if (priorityOrder.get(i) != 0) {
                    priorityItems.add(dealSections.get(priorityOrder.get(i)));
                    itemsMap.put(priorityOrder.get(i), dealSections.get(priorityOrder.get(i)));
                }
            }

            // Build reordered list
            for (int i = 0; i < priorityItems.size(); i++) {
                reordered.add(priorityItems.get(i));
            }

            // Add remaining items
            for (int i = 1; i < dealSections.size(); i++) {
                if (!itemsMap.containsKey(i)) {
                    reordered.add(dealSections.get(i));
                }
            }

            // Update original list
            dealSections.clear();
            for (int i = 0; i < reordered.size(); i++) {
                dealSections.add(reordered.get(i));
            }

            // Detaching the adapter first means a fresh ResultPageFilterAdapter is built over the
            // reordered list and dealOrder.
            bannerRecycler.setAdapter(null);
            bannerRecycler.removeAllViews();

            if (bannerRecycler.getAdapter() == null && dealSections.size() > 0) {
                resultAdapter2 = new ResultPageFilterAdapter(getActivity(), dealSections, bannerRecycler, this, dealOrder);
                bannerRecycler.setAdapter(resultAdapter2);
                bannerRecycler.scheduleLayoutAnimation();
            } else {
                resultAdapter2.notifyDataSetChanged();
                bannerRecycler.scheduleLayoutAnimation();
            }

            // Scroll to top
            bannerRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerRecycler.smoothScrollToPosition(0);
                }
            }, 500);
        }
    }

    // ==================== PLAN URL ====================

    /**
     * Build the plan URL for the JDE flow.
     */
    private void buildPlanUrl() {
        try {
            String jdeMessage = "Testing one JDE:" + PrefUtil.getStringDefault(getActivity(), "jde", "");
            // A stored "jde" of "1" always triggers the listener call and flagBoxed. The
            // completed-profile check picks clearFilters, otherwise onRetry.
            if (PrefUtil.getStringDefault(getActivity(), "jde", "").equals("1")) {

                if (tabSearchListener != null) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        tabSearchListener.clearFilters();
                    } else {
                        tabSearchListener.onRetry();
                    }
                }
                flagBoxed = true;

                String planUrl = PrefUtil.getStringDefault(getActivity(), "plan_url", "");
                StringBuilder urlBuilder = new StringBuilder(planUrl);

                PrefUtil.getStringDefault(getActivity(), "plan_nid", "");

                // The current city, area, category name and nationalCatId2 are appended to the
                // stored plan_url as raw query parameters, followed by hide_header=1.
                planUrlBuilder = urlBuilder.append("&city=" + city).append("&area=" + area).append("&catname=" + businessName)
                        .append("&national_catid=" + nationalCatId2).append("&hide_header=1");
            } else {
                String jdeZeroMessage = "Testing one JDE 3476345:" + PrefUtil.getStringDefault(getActivity(), "jde", "");
                // For "0", the listener call and flagBoxed depend on plan_nid. Any other "jde"
                // value leaves planUrlBuilder as it was.
                if (PrefUtil.getStringDefault(getActivity(), "jde", "").equals("0")) {
                    String planUrl = PrefUtil.getStringDefault(getActivity(), "plan_url", "");
                    String nid = PrefUtil.getStringDefault(getActivity(), "plan_nid", "");

                    StringBuilder urlBuilder = new StringBuilder(planUrl);

                    if (!nid.isEmpty()) {
                        try {
                            JSONObject nidJson = new JSONObject(nid);
                            JSONArray ncatArray = nidJson.optJSONArray("ncat");
                            StringBuilder nidBuilder = new StringBuilder();

                            // The "ncat" values are joined with commas into one parameter. For
                            // example, ["a","b"] appends &ncat=a,b. A missing "ncat" array throws
                            // a non-JSON exception, which the outer catch handles, so no URL is
                            // built.
                            for (int i = 0; i < ncatArray.length(); i++) {
                                if (i != 0) nidBuilder.append(",");
                                nidBuilder.append(ncatArray.getString(i));
                            }

                            if (nidBuilder.length() > 0) {
                                urlBuilder.append("&ncat=");
                                urlBuilder.append(nidBuilder.toString());
                            }

                            JSONObject cityObj = nidJson.optJSONObject("city");
                            if (cityObj != null) {
                                Iterator<String> keys = cityObj.keys();

                                // Stops after the first city that matches the current one
                                boolean cityMatched = false;
                                // Every city key visited is appended as its own &city= parameter,
                                // in iterator order, up to and including the one that matches. The
                                // current city is appended again at the end, so the URL can carry
                                // several city values.
                                while (keys.hasNext() && !cityMatched) {
                                    String key = keys.next();
                                    urlBuilder.append("&city=");
                                    urlBuilder.append(key);
                                    try {
                                        JSONArray catIdArray = cityObj.optJSONArray(key);

                                        // Names are compared lowercased with the default locale,
                                        // so "Pune" matches "pune". The listener is called only if
                                        // that city's array contains nationalCatId2 exactly.
                                        if (city.toLowerCase(Locale.getDefault()).equals(key.toLowerCase(Locale.getDefault()))) {
                                            boolean shouldOpenFlagBox = false;
                                            for (int i = 0; i < catIdArray.length(); i++) {
                                                if (catIdArray.getString(i).equals(nationalCatId2)) {
                                                    shouldOpenFlagBox = true;
                                                    break;
                                                }
                                            }
                                            if (shouldOpenFlagBox && tabSearchListener != null) {
                                                if (HomepageUtils.isUserProfileComplete()) {
                                                    tabSearchListener.clearFilters();
                                                } else {
                                                    tabSearchListener.onRetry();
                                                }
                                                flagBoxed = true;
                                            }
                                            cityMatched = true;
                                        }
                                    } catch (JSONException ex) {
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    planUrlBuilder = urlBuilder.append("&city=" + city).append("&area=" + area).append("&catname=" + businessName)
                            .append("&national_catid=" + nationalCatId2).append("&hide_header=1");

                }
            }
        } catch (Exception e) {
        }
    }

    /*
     * Holds a result page's list state and turns the user's filter choices into request payloads.
     * parseTabData maps tab JSON into filter section models and uses addFilterSelection to seed the
     * shared selectedFilters map from preselected entries. Later taps go through
     * updateFilterSelection, which edits that map and sortBy and then calls buildFilterPayloads.
     * buildFilterPayloads serialises the map into attributeFilter, attributeValues and mvValue, then
     * resets and loads the first page. Those strings are reused by the share request and by the
     * tab-search callback. The remaining methods hide tab-search views, adjust scrolling, start the
     * login or deal screens and expose fields through interface getters.
     */
    private JSONObject extraParams;
    private boolean keywordInitialized;
    boolean locationViewShown;
    /**
     * hideTabSearchViews clears these flags when the matching hide call succeeds.
     */
    private boolean sortViewShown, filterViewShown, mapViewShown;
    private String attributeFilter;

    // Builds the "mv", attribute and value payloads from the selected filters, then reloads the results.
    private void buildFilterPayloads() {
        // First pass: values are grouped by the link of each list's first sub-filter. Entries
        // sharing a link merge into one array, and mhKeys keeps links in first-seen order.
        JSONArray filterArray = new JSONArray();
        JSONArray mhKeys = new JSONArray();
        Map<String,JSONArray> map = new HashMap<>();
        String debugSelected = "filter data " + selectedFilters.toString();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                // If lists "A" = [a, b] and "B" = [c] share link L, map ends with L -> [a, b, c].
                // The merge order follows HashMap iteration order.
                if (map.containsKey(selUpdate.get(0).getLink())) {
                    JSONArray jsonArray = map.get(selUpdate.get(0).getLink());
                    for (int j = 0; j < selUpdate.size(); j++) {
                        jsonArray.put(selUpdate.get(j).getValue());
                    }
                } else {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        array.put(j, selUpdate.get(j).getValue());
                    }
                    mhKeys.put(selUpdate.get(0).getLink());
                    map.put(selUpdate.get(0).getLink(),array);
                }
            }catch (Exception e){

            }
        }
        try {
            // Produces [{"mv": link, "v": [values]}]. j and k advance together, so each object
            // lands at index j.
            for (int j = 0, k = 0; j < mhKeys.length(); j++, k++) {
                JSONObject obj = new JSONObject();
                obj.put("mv",mhKeys.optString(j));
                obj.put("v",map.get(mhKeys.optString(j)));
                filterArray.put(k,obj);
                filterArray.put(k,obj);
            }
        }catch (Exception e){

        }
        if(filterArray.length() > 0 ){
            attributeFilter = filterArray.toString();
        }else attributeFilter = "";

        // Second pass groups by extra info ("e") instead of link. filterKeys gives each new
        // extra-info value the next index, filterKeys.size(), so the first-seen keys get 0, 1, 2
        // in order.
        JSONArray values = new JSONArray();
        HashMap<String,Integer> filterKeys = new HashMap<>();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            ArrayList<ResultPageSecondarySubFilterModel> selUpdate ;
            try {
                selUpdate = entry.getValue();
                if (!filterKeys.containsKey(selUpdate.get(0).getExtraInfo())) {
                    JSONObject filterObj = new JSONObject();
                    filterObj.put("e", selUpdate.get(0).getExtraInfo());
                    JSONArray listValues = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        listValues.put(j, selUpdate.get(j).getValue());
                    }
                    filterObj.put("v", listValues);
                    filterKeys.put(selUpdate.get(0).getExtraInfo(), filterKeys.size());
                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()), filterObj);
                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()), filterObj);
                } else{
                    try{
                    JSONObject obj = values.optJSONObject(filterKeys.get(selUpdate.get(0).getExtraInfo()));
                    if(obj != null){
                        JSONArray listValues = obj.optJSONArray("v");
                        if(listValues != null){
                            for (int j = 0; j < selUpdate.size(); j++) {
                                listValues.put(listValues.length(),selUpdate.get(j).getValue());
                            }
                        }
                        obj.put("v",listValues);
                    }

                    values.put(filterKeys.get(selUpdate.get(0).getExtraInfo()),obj);
                }catch (Exception e){

                }
            }
        }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(values.length() > 0){
            attributeValues = values.toString();
        }else attributeValues = "";

        // Third pass repeats the link grouping with a LinkedHashMap, giving the same {"mv","v"}
        // shape. The result is stored in mvValue, which onShareClick sends as mvVal.
        JSONArray mvArray = new JSONArray();
        JSONArray mhKeys2 = new JSONArray();
        Map<String,JSONArray> map2 = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
            try {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                String debug2 = "here selcted map1 "+selUpdate.size();
                if (map2.containsKey(selUpdate.get(0).getLink())) {
                    JSONArray jsonArray = map2.get(selUpdate.get(0).getLink());
                    for (int j = 0; j < selUpdate.size(); j++) {
                        jsonArray.put(selUpdate.get(j).getValue());
                    }
                    debug2 = "here selcted map2 "+map2.size();
                } else {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < selUpdate.size(); j++) {
                        array.put(j, selUpdate.get(j).getValue());
                    }
                    mhKeys2.put(selUpdate.get(0).getLink());
                    map2.put(selUpdate.get(0).getLink(),array);
                    debug2 = "here selcted map "+map2.size();
                }
            }catch (Exception e){
                String debug = "here selcted mape "+e.toString();
            }
        }
        String debug = "here selcted mape "+mhKeys2.length();
        try {
            for (int j = 0, k = 0; j < mhKeys2.length(); j++, k++) {
                JSONObject obj = new JSONObject();
                obj.put("mv",mhKeys2.optString(j));
                obj.put("v",map2.get(mhKeys2.optString(j)));
                mvArray.put(k,obj);
                mvArray.put(k,obj);
            }
            debug = "here selcted map5 "+mvArray.toString();
        }catch (Exception e){
           String e1 = "here selcted mape2 "+mvArray.toString();
        }
        if(mvArray.length() > 0 ){
            mvValue = mvArray.toString();
        }else mvValue = "";

        // All three payload strings are assigned before resetState and loadFirstPage run, so
        // anything those calls read sees the new selection.
        resetState();
        loadFirstPage();
    }

    private void applyKeywordData(JSONObject data) {
        // With null data the keyword fields stay unchanged, but the location label is still built.
        if (data != null) {
            // optString falls back to the current businessName when "keyword" is missing.
            // keywordLn then falls back to the just-updated businessName.
            businessName = data.optString("keyword", businessName);
            keywordLn = data.optString("keyword_ln", businessName);
            // originalKeyword is captured once, on the first call that carries data, and later
            // calls leave it alone.
            if (!keywordInitialized) {
                keywordInitialized = true;
                originalKeyword = businessName;
            }
        }
        // Area is used only when it is non-blank and not the literal text "null". With area "Park"
        // and city "Metro" the location is "Park,Metro"; otherwise it is just "Metro".
        String location = area.trim().length() > 0 && !area.equalsIgnoreCase("null") ? (area + "," + city) : city;
        String locationLabel = businessName + "  " + location;
        new SpannableString(locationLabel);
    }

    /**
     * Counts the dirty positions at or below the given position and adds that count. With
     * dirtyPositions [2, 5], position 4 gives offset 1 and returns 5. Comparisons use the original
     * position, not the shifted one.
     */
    private int adjustPositionForSkips(int position) {
        int offset = 0;
        for (int i = 0; i < dirtyPositions.size(); i++) {
            if (position >= dirtyPositions.get(i))
                offset++;
        }
        return position + offset;
    }

    /**
     * position indexes dealSections and subPosition indexes that section's sub-filters. isSelected
     * is the new state of the tapped item.
     */
    private void updateFilterSelection(int position, int subPosition, boolean isSelected) {

        // For a single-choice section named "Distance" or "Popular", sortBy becomes the section's
        // display text when selected and is cleared when deselected.
        if (dealSections.get(position).getHint().equals("0")) {
            if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance")) {
                if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance") && isSelected) {
                    sortBy = dealSections.get(position).getDisplayText();
                } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Distance") && !isSelected) {
                    sortBy = "";
                }

            } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular")) {
                if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular") && isSelected) {
                    sortBy = dealSections.get(position).getDisplayText();
                } else if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Popular") && !isSelected) {
                    sortBy = "";
                }
            }
            try {
                // In a "Sort by" section, sortBy takes the tapped sub-filter's description when
                // its value is Distance, Popular or POP_ALLAREA and it is being selected. Every
                // other case clears sortBy. Exceptions are swallowed so the selection bookkeeping
                // below still runs.
                if ("Sort by".equalsIgnoreCase(dealSections.get(position).getDisplayText())) {
                    if ((dealSections.get(position).getSubFilters() != null && dealSections.get(position).getSubFilters().size() > 0)){
                        if (dealSections.get(position).getSubFilters().get(subPosition) != null &&
                                ("Distance".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue())) && isSelected) {
                            sortBy = dealSections.get(position).getSubFilters().get(subPosition).getDescription();
                        }
                        else if (dealSections.get(position).getSubFilters().get(subPosition) != null &&
                                ("Popular".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue()) ||
                                        "POP_ALLAREA".equalsIgnoreCase(dealSections.get(position).getSubFilters().get(subPosition).getValue())) && isSelected) {
                            sortBy = dealSections.get(position).getSubFilters().get(subPosition).getDescription();
                        }
                        else {
                            sortBy = "";
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        
        if (String.valueOf(dealSections.get(position).getHint()).equals("0")) {
            // Single choice: selecting replaces the section's whole list with just this
            // sub-filter.
            if (isSelected) {
                ArrayList<String> locationlbl = new ArrayList<>();
                locationlbl.add(dealSections.get(position).getSubFilters().get(subPosition).getValue());
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
            } else {
                // Deselecting drops the section's entry. It also drops any other entry whose first
                // value equals the tapped sub-filter's value.
                selectedFilters.remove(dealSections.get(position).getDisplayText());
                try {
                    ArrayList<String> removeKeys = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                        ArrayList<ResultPageSecondarySubFilterModel> selUpdate = entry.getValue();
                        if(selUpdate.get(0).getValue().equals(dealSections.get(position).getSubFilters().get(subPosition).getValue()))
                        removeKeys.add(entry.getKey());
                    }
                    for(int i = 0;i < removeKeys.size();i++)
                    selectedFilters.remove(removeKeys.get(i));

                }catch (Exception e){

                }
            }
        } else if (String.valueOf(dealSections.get(position).getHint()).equals("1")) {
            if (selectedFilters.containsKey(dealSections.get(position).getDisplayText())) {
                if (!isSelected) {
                    // Only the first sub-filter with a matching value is removed.
                    boolean isPresent = false;
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(dealSections.get(position).getDisplayText());
                    int index = -1;
                    for (int i = 0; i < selUpdate.size(); i++) {
                        if (dealSections.get(position).getSubFilters().get(subPosition).getValue().equals(selUpdate.get(i).getValue())) {
                            isPresent = true;
                            index = i;
                            break;
                        }
                    }
                    if (isPresent) {
                        if (index >= 0)
                            selUpdate.remove(index);
                    }
                    selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
                    // A list emptied by the removal stays in the map, because the size check skips
                    // it. Other entries led by the same value are removed.
                    try {
                        ArrayList<String> removeKeys = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                            ArrayList<ResultPageSecondarySubFilterModel> selUpdate2 = entry.getValue();
                            if(selUpdate2.size() > 0) {
                                if (selUpdate2.get(0).getValue().equals(dealSections.get(position).getSubFilters().get(subPosition).getValue()))
                                    removeKeys.add(entry.getKey());
                            }
                        }
                        for(int i = 0;i < removeKeys.size();i++)
                            selectedFilters.remove(removeKeys.get(i));

                    }catch (Exception e){

                    }
                } else {
                    // Selecting appends to the existing list without checking for an equal value,
                    // unlike addFilterSelection.
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(dealSections.get(position).getDisplayText());
                    selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                    selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
                }
            } else {
                // The first selection in a section creates its list.
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(dealSections.get(position).getSubFilters().get(subPosition));
                selectedFilters.put(dealSections.get(position).getDisplayText(), selUpdate);
            }
        }
        // Every call, including one that only changes sortBy, ends with a payload rebuild and
        // reload.
        buildFilterPayloads();
    }

    /**
     * Maps one tab object to a section model. "mh" supplies name, icon and display text, "f_mv"
     * the code, "ms" the hint, "tab_url" the sort key, "taf" the header text, "i" the label and
     * "hdr" the subtitle. Preselected sub-filters are also recorded in selectedFilters and
     * selectedFilters2.
     */
    private ResultPageSecondaryFilterModel parseTabData(JSONObject jsonObject) {
        String htmlStr = "here data "+jsonObject;
        ResultPageSecondaryFilterModel resultPageFilterModel = new ResultPageSecondaryFilterModel();

        resultPageFilterModel.setName(jsonObject.optString("mh"));
        resultPageFilterModel.setTag(jsonObject.optString("mh_ln"));
        resultPageFilterModel.setIconName(jsonObject.optString("mh"));
        resultPageFilterModel.setDisplayText(jsonObject.optString("mh"));
        resultPageFilterModel.setCode(jsonObject.optString("f_mv"));
        resultPageFilterModel.setBadge(jsonObject.optString("md"));
        resultPageFilterModel.setHint(jsonObject.optString("ms"));
        resultPageFilterModel.setSortKey(jsonObject.optString("tab_url",""));
        resultPageFilterModel.setHeaderText(jsonObject.optString("taf",""));
        resultPageFilterModel.setLabel(jsonObject.optString("i",""));
        resultPageFilterModel.setSubtitle(jsonObject.optString("hdr",""));

        // Single-choice sections start at -1 in selectedFilters2; a preselected sub-filter below
        // overwrites this with its index.
        if(resultPageFilterModel.getHint().equals("0"))
            selectedFilters2.put(resultPageFilterModel.getDisplayText(),-1);

        // A non-empty tab_url sets TYPE_NONE and marks the section selected when attribute values
        // exist. A non-empty "d" array below overrides this position.
        if(jsonObject.optString("tab_url","").trim().length() > 0) {
            resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_NONE);

            if(attributeValues!= null && attributeValues.trim().length() > 0)
                resultPageFilterModel.setSelected(true);
        }
        if (jsonObject.optJSONArray("d") != null && jsonObject.optJSONArray("d").length() > 0) {

            // More than one entry in "d" overwrites the header text with "1". The layout choice
            // further down reads "taf" from the JSON, not from the model.
            if (jsonObject.optJSONArray("d").length() > 1)
                resultPageFilterModel.setHeaderText("1");
            ArrayList<ResultPageSecondarySubFilterModel> subFilterList = new ArrayList<>();


            for (int i = 0; i < jsonObject.optJSONArray("d").length(); i++) {

                JSONObject subFilterJsonObject = jsonObject.optJSONArray("d").optJSONObject(i);

                ResultPageSecondarySubFilterModel subFilter = new ResultPageSecondarySubFilterModel();

                subFilter.setValue(subFilterJsonObject.optString("v"));
                subFilter.setDescription(subFilterJsonObject.optString("d"));
                subFilter.setBadge(subFilterJsonObject.optString("d_ln"));
                subFilter.setFilterKey(subFilterJsonObject.optString("f"));
                subFilter.setSizeLabel(subFilterJsonObject.optString("s"));
                subFilter.setNavigationCode(subFilterJsonObject.optString("nc"));
                subFilter.setColor(subFilterJsonObject.optString("c"));
                subFilter.setExtraInfo(subFilterJsonObject.optString("e"));
                // Every sub-filter carries its section's "mv" and "f_mv". buildFilterPayloads
                // groups values by that link.
                subFilter.setDeepLink(jsonObject.optString("mv"));
                subFilter.setLink(jsonObject.optString("f_mv")); 
                subFilter.setImage(subFilterJsonObject.optString("icon"));
                subFilter.setImageSelected(subFilterJsonObject.optString("i_s"));

                // An "s" of "1" marks a preselected item. In a single-choice section with several
                // of these, the last one wins in both selectedFilters2 and selectedFilters.
                if (subFilter.getSizeLabel().equals("1")) {
                    if(resultPageFilterModel.getHint().equals("0"))
                        selectedFilters2.put(resultPageFilterModel.getDisplayText(),i);
                    addFilterSelection(resultPageFilterModel, subFilter);
                    resultPageFilterModel.setSelected(true);
                    subFilter.setSelected(true);
                } else {
                    subFilter.setSelected(false);
                }

                // Only an "f" of exactly "1" leaves the item enabled; any other value, including a
                // missing one, disables it.
                if (subFilter.getFilterKey().equals("1")) {
                    subFilter.setDisabled(false);
                } else {
                    subFilter.setDisabled(true);
                }
                subFilterList.add(subFilter);
            }

            resultPageFilterModel.setSubFilters(subFilterList);

            // With several sub-filters, "taf" "1" gives TYPE_GRID, and any other value gives
            // TYPE_LIST, including a missing key that defaults to "2". A single sub-filter gives
            // TYPE_MAP.
            if (subFilterList.size() > 1) {
                if(jsonObject.optString("taf","2").equals("1"))
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_GRID);
                else
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_LIST);
            } else {
                resultPageFilterModel.setPosition(ResultPageSecondaryFilterModel.TYPE_MAP);
            }

        }
        String htmlStr1 = "here data1 "+resultPageFilterModel;
        return resultPageFilterModel;
    }


    /**
     * Seeds selectedFilters from a preselected sub-filter during parsing.
     */
    private void addFilterSelection(ResultPageSecondaryFilterModel resultPageFilterModel, ResultPageSecondarySubFilterModel subFilter2) {
        // Single choice: the section's list is replaced. Other sections whose first value matches
        // are removed, but the section's own key is kept.
        if (String.valueOf(resultPageFilterModel.getHint()).equals("0")) {
                ArrayList<String> locationlbl = new ArrayList<>();
                locationlbl.add(subFilter2.getValue());
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(subFilter2);
                selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
                try {
                    ArrayList<String> removeKeys = new ArrayList<>();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : selectedFilters.entrySet()) {
                        ArrayList<ResultPageSecondarySubFilterModel> selUpdate2 = entry.getValue();
                        if(selUpdate2.get(0).getValue().equals(subFilter2.getValue()) && !resultPageFilterModel.getDisplayText().equals(entry.getKey()) )
                            removeKeys.add(entry.getKey());
                    }
                    for(int i = 0;i < removeKeys.size();i++)
                        selectedFilters.remove(removeKeys.get(i));

                }catch (Exception e){

                }
        } else if (String.valueOf(resultPageFilterModel.getHint()).equals("1")) {
            // Multi choice: the sub-filter is appended only when no equal value is already in the
            // list, so repeated parsing does not duplicate entries.
            if (selectedFilters.containsKey(resultPageFilterModel.getDisplayText())) {
                    boolean isPresent = false;
                    ArrayList<ResultPageSecondarySubFilterModel> selUpdate = selectedFilters.get(resultPageFilterModel.getDisplayText());
                    int index = -1;
                    for (int i = 0; i < selUpdate.size(); i++) {
                        if (subFilter2.getValue().equals(selUpdate.get(i).getValue())) {
                            isPresent = true;
                            index = i;
                            break;
                        }
                    }
                    if (!isPresent && index == -1) {
                        selUpdate.add(subFilter2);
                        selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
                    }
            } else {
                ArrayList<ResultPageSecondarySubFilterModel> selUpdate = new ArrayList<>();
                selUpdate.add(subFilter2);
                selectedFilters.put(resultPageFilterModel.getDisplayText(),selUpdate);
            }
        }

    }


    /**
     * True only when the bottom edge lies strictly between 0 and y.
     */
    private boolean isBottomVisible(int y) {
        return visibleRect.bottom > 0 && visibleRect.bottom < y;
    }

    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * True only when both edges are negative.
     */
    private boolean isRectHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    // Each view is hidden on its own, so one failure does not stop the others.
    private void hideTabSearchViews() {
        try {
            // resetTabs has no flag. Each later flag is cleared only if its hide call returns
            // normally, so a failing hide leaves its flag set.
            tabSearchListener.resetTabs();
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideSortView();
            sortViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideFilterView();
            filterViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideLocationView();
            locationViewShown = false;
        } catch (Exception e) {
        }
        try {
            tabSearchListener.hideMapView();
            mapViewShown = false;
        } catch (Exception e) {
        }
    }

    private void scrollToTopIfNeeded(int position) {
        // Scrolls to 0 only when the adjusted position is 1 and item 1 is first visible. With
        // dirtyPositions [0], position 0 adjusts to 1.
        if (adjustPositionForSkips(position) == 1 && layoutManager.findFirstVisibleItemPosition() == 1) {
            resultRecycler.scrollToPosition(0);
        }
    }

    private void checkAndNotifyScroll() {
            // Null checks return early. An empty resultItems or view-type list throws, and the
            // catch ignores it.
            try {
                if (dsMap == 0) {
                    if (resultItems.get(0) == null) return;
                    if (resultItems.get(0).getViewTypes() == null) return;
                    if (resultItems.get(0).getViewTypes().get(0) == null) return;
                    // A header as the first view type sets hasFeature, forwards the current filter
                    // context to the tab-search listener and posts a DisablePauseEvent. That event
                    // carries changescroll true and scrollenteralways false.
                    if (ResultPageAdapter3.VIEW_TYPE_HEADER == resultItems.get(0).getViewTypes().get(0).intValue()) {
                        hasFeature = true;

                        tabSearchListener.showFilterResult(filterTag,  mvValue, extraParams, nationalCatId, city, area);
                        JSONObject object = new JSONObject();
                        object.put("changescroll",true);
                        object.put("scrollenteralways",false);
                        EventBus.getDefault().post(new DisablePauseEvent(object));
                    }
                }
            }catch (Exception e){

            }
    }

    private void onShareClick(View view) {
        try {
            // Nothing is sent unless nationalCatId, city and businessName are all non-empty.
            if (nationalCatId!= null && nationalCatId.length() > 0 && city!= null && city.length() > 0 && businessName!= null && businessName.length() > 0) {
                // Part 0 is ignored and parts 1 to 3 supply their text after "=". For
                // "x&a=1&b=2&c=3", rnd1, rnd2 and rnd3 are 1, 2 and 3. A shorter key throws, and
                // the catch sends nothing.
                String[] srnd = locationKey.split("&");
                String[] rnd1 = srnd[1].split("=");
                String[] rnd2 = srnd[2].split("=");
                String[] rnd3 = srnd[3].split("=");
                String shareUrl = "https://www.listings.example/" + city + "/" + businessName + " -in- " + area + "/" + "nct-" + nationalCatId + "?stype=category_list&rnd1=" + rnd1[1] + "&rnd2=" + rnd2[1] + "&rnd3=" + rnd3[1];
                // Every space becomes a hyphen, so "Car Repair" becomes "Car-Repair" and the "
                // -in- " separator becomes "--in--".
                shareUrl = shareUrl.replace(" ", "-");
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("case", "insert");
                param.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                param.put("wap", "1");
                param.put("url", Uri.encode(shareUrl));
                param.put("type", "0");
                // Filter payloads are attached only when non-empty, so an unfiltered share sends
                // only the base fields.
                if(attributeValues != null && attributeValues.trim().length() > 0) {
                    param.put("pfApplied", "1");
                    param.put("attrVal", attributeValues);
                }
                if(mvValue != null && mvValue.trim().length() > 0) {
                    param.put("mvVal", mvValue);
                }

                // This fragment is passed as the listener for the request's response.
                AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(), param, SHARE_URL_REQUEST_CODE, this);
            }
        }catch (Exception e){}
    }

    private void onLocationClick(View view) {
        VectorApp.getInstance().refreshActivity(getActivity());
    }

    private void onRefreshClick(View view) {
        this.openMapView();
    }


    /**
     * Starts LoginActivity with request code 1003. The intent carries a JSON string extra naming
     * "bestdeal" as the caller along with the page value.
     */
    @Override
    public void resetResults() {
        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "bestdeal");
            verificationObj.put("pagefrom", AnalyticsEvents.getNctPages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginActivityIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
        startActivityForResult(loginActivityIntent, 1003);
    }

    /**
     * The id is sent as DOCID. Both branches pass the same extras apart from forLogin and log
     * different events. forLogin is false when the profile check passes and true otherwise, and
     * both use request code 1078.
     */
    @Override
    public void setSearchQuery(String id) {
        if (HomepageUtils.isUserProfileComplete()) {
            AnalyticsTracker.getInstance().logEvent("lspg","abd_verified");
            Intent bestDealIntent = new Intent(getAppContext(), ABDActivity.class);
            bestDealIntent.putExtra("N_CATID", nationalCatId);
            bestDealIntent.putExtra("DOCID", id);
            bestDealIntent.putExtra("name", businessName);
            bestDealIntent.putExtra("forLogin", false);
            bestDealIntent.putExtra("searchreferal", searchReferrer);
            bestDealIntent.putExtra("ll", "lspg");
            startActivityForResult(bestDealIntent, 1078);
        } else {
            AnalyticsTracker.getInstance().logEvent("lspg","abd_nonverified");
            Intent bestDealIntent = new Intent(getActivity(), ABDActivity.class);
            bestDealIntent.putExtra("N_CATID", nationalCatId);
            bestDealIntent.putExtra("DOCID", id);
            bestDealIntent.putExtra("name", businessName);
            bestDealIntent.putExtra("forLogin", true);
            bestDealIntent.putExtra("searchreferal", searchReferrer);
            bestDealIntent.putExtra("ll", "lspg");
            startActivityForResult(bestDealIntent, 1078);
        }
    }

    @Override
    public JSONObject getRequestParams() {
        return bdApiObject;
    }

    /**
     * Returns viewFlag, not nationalCatId.
     */
    @Override
    public String getCategoryId() {
        return viewFlag;
    }

    @Override
    public DealForm getHeaderInfo() {
        return abdData;
    }

    /**
     * Returns count.
     */
    @Override
    public int getPageNumber() {
        return count;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return bestDealItems;
    }

    /*
     * Answers the result page's callbacks from adapters, filter sheets and tab search, using search
     * context kept in fields: city, area, keyword, category id, hotel dates, deal keys and selected
     * filters. A filter submit (onParsed) or a city change (onCityChanged) updates those fields, then
     * calls resetState and loadFirstPage to reload the list. openMap hides the list, packs up to 20
     * listings into a bundle and the application instance, and opens the map screen. parseListings
     * turns a column/row JSON table into BusinessListing objects and extends each one's action url
     * with the searched city and area. Lead-tracking and analytics calls run along the way, and their
     * failures are swallowed so they never stop the main flow.
     */
    private FrameLayout carouselContainer;
    public String hotelId;
    private TextView subtitleText;
    private String bestDealText;
    private String viewMoreText;
    private String selectedState;
    private ArrayList<ThemeColors> bestDealItems2;
    private boolean hotLeadSent;
    /**
     * Cleared together with the hotel dates when a filter result carries "clear".
     * Makes check-in and check-out dates apply once, from the first hotel response.
     */
    private boolean hotelDatesSet;

    /**
     * Fires a GET to the url passed in. On success it reports a tap on the listing at index 1; on
     * any error it shows the invalid-response toast.
     */
    @Override
    public void onCitySelected(String referenceKey) {
        // 40000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry also waits
        // 40 s.
        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        // Method 0 is GET with no body. Headers come from HomepageUtils.getHeaderData on every
        // attempt.
        Request<JSONObject> request = new JsonObjectRequest(0, referenceKey,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setApiKey(apiKey);
                    // The flag is set before tracking, so it stays true even if the next call
                    // throws. For example, a list with fewer than two items makes get(1) fail, and
                    // the catch swallows that.
                    hotLeadSent = true;
                    tracker.sendClickTrack(city, area, resultItems.get(1).getDocId(), resultItems.get(1).getSourceCode(),
                            "business_owner_tapped_success", "rsltpg");
                } catch (Exception e) {
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached for any failure, including a timeout after the single retry.
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.invalid_res));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };
        request.setRetryPolicy(retryPolicy);
        try {
            // Caching is turned off for this request and the whole queue cache is cleared. If that
            // throws, the user sees a toast and the activity is refreshed.
            request.setShouldCache(false);
            VectorApp.getInstance().publishEvent("hot_lead");
            VectorApp.getInstance().getRequestQueue().getCache().clear();

        } catch (Exception e) {
            e.printStackTrace();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.invalid_res));
            VectorApp.getInstance().refreshActivity(getActivity());
        }
        // Runs after the try, so the request is queued under the "hot_lead" tag even when the
        // setup above failed.
        VectorApp.getInstance().addToTaggedQueue(request, "hot_lead");
    }

    /**
     * Returns without doing anything on a null or empty list. Otherwise the banner, carousel and
     * list stay hidden while the map screen is up.
     */
    public void openMap() {
        if (resultItems == null || resultItems.isEmpty())
            return;
        rootView2.findViewById(R.id.banner_layout).setVisibility(View.GONE);
        carouselContainer.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.GONE);
        needsLayoutReveal = true;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle bundle = new Bundle();
        // With location enabled, the app's minLatitude/minLongitude go under the "customuser"
        // keys. Otherwise getLatitude2/getLongitude2 go under the "user" keys, so the map screen
        // receives only one of the two pairs.
        if (VectorApp.getInstance().isLocationEnabled) {
            bundle.putDouble("customuserLat", VectorApp.getInstance().minLatitude);
            bundle.putDouble("customuserLon", VectorApp.getInstance().minLongitude);
        } else {
            bundle.putDouble("userLat", VectorApp.getInstance().getLatitude2());
            bundle.putDouble("userLon", VectorApp.getInstance().getLongitude2());
        }

        // at most 20 listings that carry coordinates are handed to the map
        ArrayList<ResultPageData> headerMap = new ArrayList<>();
        HashMap<String, ResultPageData> values = new HashMap<>();
        // Keeps rows whose image-url field is non-blank, in list order, and stops at the 20th. For
        // 30 qualifying rows, only rows 0–19 are kept. A row that throws is skipped.
        for (int i = 0; i < resultItems.size(); i++) {
            try {
                if (resultItems.get(i).getImageUrl() != null
                        && !resultItems.get(i).getImageUrl().trim().isEmpty()) {
                    headerMap.add(resultItems.get(i));
                    if (headerMap.size() >= 20)
                        break;
                }
            } catch (Exception e) {
            }
        }
        // The arrays are sized to the kept rows, so all three have equal length and line up by
        // index.
        double[] latitudeArray = new double[headerMap.size()];
        double[] longitudeArray = new double[headerMap.size()];
        String[] nameArray = new String[headerMap.size()];

        for (int i = 0; i < headerMap.size(); i++) {
            try {
                if (headerMap.get(i).getImageUrl() != null
                        && !headerMap.get(i).getImageUrl().trim().isEmpty()) {
                    // The image-url field is parsed as the latitude. If the longitude parse then
                    // fails, that index keeps the parsed latitude, a 0.0 longitude and a null
                    // name.
                    latitudeArray[i] = Double.parseDouble(headerMap.get(i).getImageUrl());
                    longitudeArray[i] = Double.parseDouble(headerMap.get(i).getLongitude());
                    nameArray[i] = headerMap.get(i).getDisplayName();
                }
            } catch (Exception e) {
            }
        }

        bundle.putString("RESULT_PAGE_SEARCH_KEY", businessName);
        bundle.putString("RESULT_PAGE_SEARCH_CITY", city);
        bundle.putString("RESULT_PAGE_SEARCH_AREA", area);
        bundle.putString("RESULT_PAGE_SEARCH_NATIONAL_CATID", nationalCatId);
        bundle.putDoubleArray("destLatArray", latitudeArray);
        bundle.putDoubleArray("destLonArray", longitudeArray);
        bundle.putStringArray("destNameArray", nameArray);
        bundle.putString("RESULT_PAGE_BEST", bestDealKey);
        bundle.putString("RESULT_PAGE_BD_TEXT", bdText);
        bundle.putBoolean("RESULT_PAGE_DATA", true);
        // The int count is what the map screen receives under the is-hotel key.
        bundle.putInt("RESULT_PAGE_IS_HOTEL", count);
        bundle.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY",searchReferrer);
        bundle.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY",searchReferrer);

        bundle.putString("from_page", fromPage);
        bundle.putString("from_page", fromPage);


        // The same filtered list is stored on the application instance, next to the coordinate
        // arrays in the bundle.
        VectorApp.getInstance().setResultItems(headerMap);
        intent.putExtras(bundle);
        // The result comes back tagged with request code 4038. The slide-up transition must be set
        // after starting the activity to apply to it.
        startActivityForResult(intent, 4038);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    /**
     * Opens the login screen with a verification JSON for this row. Note that "docid" is filled
     * from getTitle and "comp_address" from getPhone. If a put fails, the keys written before it
     * are still sent.
     */
    @Override
    public void bindItem(ResultPageModel resultPageData) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("calledFrom", "bestdealfromrow");
            jsonObject.put("pagefrom", AnalyticsEvents.getNctPages());
            jsonObject.put("bd_detail_show", bdText);
            jsonObject.put("docid", resultPageData.getTitle());
            jsonObject.put("paidstatus", resultPageData.getPaidStatus());
            jsonObject.put("category_name", businessName);
            jsonObject.put("comp_name", resultPageData.getDisplayName());
            jsonObject.put("comp_address", resultPageData.getPhone());
            jsonObject.put("nationalCatId", nationalCatId);
            jsonObject.put("bd_text", bdText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
        // Uses request code 1003, the same as startActivityWithExtras, so both launches return to
        // one result code.
        startActivityForResult(intent, 1003);
    }


    @Override
    public String getBestPriceButtonText() {
        return bdTextData;
    }

    @Override
    public BaseClass getBaseActivity() {
        return baseActivity != null ? baseActivity : null;
    }

    /**
     * Prefers keywordLn when it is non-empty and falls back to businessName.
     */
    @Override
    public String getSortOrder() {
        return HomepageUtils.isNonEmpty(keywordLn) ? keywordLn : businessName;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle bundle) {
        // Launch failures are ignored, so the caller gets no signal if the activity cannot start.
        try {
            startActivityForResult(intent, 1003);
        } catch (Exception e) {
        }
    }

    @Override
    public String getSource() {
        return bdTextData;
    }

    @Override
    public String getSelectedFilter() {
        return checkOutDisplay;
    }

    @Override
    public String getSubCategory() {
        return bdText;
    }

    /**
     * Drops abdData, scrolls the tab to the top, then finds the first row whose rating count is
     * above 1. That row is removed only if it sits at index 2 or later. Counts [0,3,…] give index
     * 1, so nothing is removed; [0,0,5] removes index 2. Errors such as a null list are swallowed.
     */
    public void removeExtraItem() {
        try {
            abdData = null;
            if (tabSearchListener != null)
                tabSearchListener.scrollToTop();
            int index = -1;
            for (int i = 0; i < resultItems.size(); i++) {
                if (resultItems.get(i).getRatingCount() > 1) {
                    index = i;
                    break;
                }
            }

            if (index > 1) {
                resultItems.remove(index);
                resultAdapter3.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setCurrentPage(int pos) {
        // Animates the banner list to the given position. No bounds check is made here.
        bannerRecycler.smoothScrollToPosition(pos);
    }

    /**
     * Passes the response on as a JSON string under "bundle" to the detail screen, marked as a
     * landing type.
     */
    @Override
    public void onResponseReceived(JSONObject object) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("bundle", object.toString());
        intent.putExtra("fragmenttype", "landingtype");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    @Override
    public String getTrackingId() {
        return newAddTextColor;
    }

    /**
     * logBuilder must already be built; a null builder throws here, since nothing catches it.
     */
    public void launchWebview() {
        HomepageUtils.launchInternalWebview(getActivity(), logBuilder.toString(), "");
    }

    /**
     * Opens the competitors plan that buildPlanUrl prepared; with no plan URL built it throws, and
     * the caller catches it.
     */
    public void showCompetitorsPlan() {
        HomepageUtils.launchInternalWebview(getActivity(), planUrlBuilder.toString(), "");
    }

    public void scrollToTop() {
        try {
            if (resultItems.size() >= 0) {
                // Jumps without animation. A null list or recycler throws inside the try and is
                // ignored.
                resultRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return adwordDocIds != null && adwordDocIds.size() > 0 ? adwordDocIds : null;
    }

    @Override
    public String getCountryCode() {
        return bestDealKey;
    }

    /**
     * Sends a position lead for the tapped tab with the current search context. Tracker failures
     * are dropped.
     */
    @Override
    public void onSearchUpdated(String bundleTabID, String businessNames) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setApiKey(apiKey);
            tracker.sendPositionLead(bundleTabID, "rsltpge", city, area, searchId, businessName, nationalCatId, searchReferrer, businessNames);

        } catch (Exception e) {
        }
    }

    @Override
    public void onParsed(JSONObject object, HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> mfilterList) {
        // Missing keys become "". nationalCatId is overwritten too, so a result without N_CATID
        // blanks it for the lead below and for the reload.
        mvValue = object.optString("FILTER_TMV", "");
        attributeFilter = object.optString("FILTER_VALUES", "");
        attributeValues = object.optString("FILTER_ATTRIBUTE", "");
        basedOn = object.optString("FILTER_BASEDON", "");
        sortBy = object.optString("FILTER_SOTYBY", "");
        nationalCatId = object.optString("N_CATID", "");

        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setApiKey(apiKey);
            // Runs after the fields above are updated, so the lead carries the newly submitted
            // category id.
            tracker.sendClickLead("filter_submit", "rsltpge", city, area, searchId, businessName, nationalCatId, searchReferrer, 0);
        } catch (Exception e) {
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
            // Builds two parallel lists with one entry per selected sub-filter: the group key in
            // one, the filter key in the other. {"Rating":[a,b],"Price":[c]} gives
            // [Rating,Rating,Price] and [a,b,c], in the map's iteration order.
            ArrayList<String> filterList = new ArrayList<>();
            ArrayList<String> filterList2 = new ArrayList<>();
            if (mfilterList != null && mfilterList.size() > 0) {
                for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : mfilterList.entrySet()) {
                    String key = entry.getKey();
                    ArrayList<ResultPageSecondarySubFilterModel> value = entry.getValue();
                    for (int i = 0; i < value.size(); i++) {
                        filterList.add(key);
                        filterList2.add(value.get(i).getFilterKey());
                    }
                }
            }
            bundle.putStringArrayList(AnalyticsEvents.getInteractionHeader(), filterList);
            bundle.putStringArrayList(AnalyticsEvents.getInteractionText(), filterList2);
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
        } catch (Exception e) {
        }

        try {
            // "clear" restores the original keyword and wipes all hotel dates, but only when an
            // original keyword exists.
            if (object.optBoolean("clear", false) && originalKeyword != null && originalKeyword.trim().length() > 0 ) {
                businessName = originalKeyword;
                hotelDatesSet = false;
                checkIn = "";
                checkOut = "";
                checkInDisplay = "";
                checkOutDisplay = "";
            }
        } catch (Exception e) {
        }

        // Runs after the clear step, so a submit that both clears and sends new dates ends up with
        // the new dates. Dates are replaced only when both checkin and checkout are non-blank; the
        // display forms are copied even if blank.
        try {
            if (object != null && object.optString("checkin") != null
                    && !object.optString("checkin").trim().isEmpty()&&object.optString("checkout") != null&&
                    !object.optString("checkout").trim().isEmpty()) {
                checkIn = object.optString("checkin");
                checkOut = object.optString("checkout");
                checkInDisplay = object.optString("checkinshow");
                checkOutDisplay = object.optString("checkoutshow");
            }
        } catch (Exception e) {
        }

        selectedFilters.clear();

        if (attributeValues != null && attributeValues.trim().length() > 0) {
            selectedFilters = mfilterList;
        }
        // Every submit, even one with no changes, resets paging state and reloads from the first
        // page.
        resetState();
        loadFirstPage();
    }

    /**
     * The whole body sits in one try. Malformed city JSON, a missing country preference or missing
     * fragment arguments end it silently, before the reload.
     */
    public void onCityChanged(String cityData) {
        try {
            AppLogger2.logMessage("Marco here resetResultPageOnCityChange " + cityData);
            hideTabSearchViews();
            JSONObject object = new JSONObject(cityData);
            city = object.optString("city");
            area = object.optString("area", "");
            String code=PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
            // For any country code other than "in", the state and mobicode from the city JSON are
            // kept. For "in", all three fields are cleared.
            if(!code.equals("in")){
                searchTermEncoded = object.optString("state", "");
                filterLabel = object.optString("mobicode", "");
                selectedState =   object.optString("state", "");
            }
            else {
                searchTermEncoded="";
                filterLabel="";
                selectedState="";
            }


            if (object.optString("selected", "0").equalsIgnoreCase("1")) {
                areaMode = 1;
            } else {
                areaMode = 0;
            }

            try {
                if (tabSearchListener != null) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("title", getArguments().getString("title", ""));
                    jsonData.put("searchterm", getArguments().getString("searchterm", ""));
                    // The tab host gets the raw city object, then a page for the keyword in the
                    // area, falling back to the city when the area is blank.
                    tabSearchListener.showErrorResponse(object);
                    if (area != null && area.trim().length() > 0) {
                        tabSearchListener.openWebPage(businessName, area, viewFlag, nationalCatId);
                    } else {
                        tabSearchListener.openWebPage(businessName, city, viewFlag, nationalCatId);
                    }
                }
            } catch (JSONException e) {

            }
            // Reloads only if everything above succeeded.
            resetState();
            loadFirstPage();
        } catch (Exception e) {

        }
    }

    @Override
    public String getDealId() {
        return bdTextDataList;
    }
    /**
     * search_type is chosen in priority order: recentsearch, then freetext, then autosuggest, each
     * flagged by "1", else "". area_selected is added only when non-blank. Any exception, such as
     * null arguments, drops the event.
     */
    public void trackSearch() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("recentsearch"))){
                bundle.putString("search_type","recent_searches");
            }
            else if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("freetext"))){
                bundle.putString("search_type","free_text");
            }
            else if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("autosuggest"))){
                bundle.putString("search_type","auto_search");
            }
            else {
                bundle.putString("search_type","");
            }
            bundle.putString("searched_item", getArguments().getString("SEARCH"));
            bundle.putString("vertical", "B2C");
            bundle.putString("city", getArguments().getString("CITY"));
            if (getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0) {
                bundle.putString("area_selected", getArguments().getString("AREA"));
            }
            bundle.putString("pincode", "");
            AnalyticsEvents.trackEvent(AnalyticsEvents.getSearch(), bundle);
        } catch (Exception e) {

        }
    }

    /**
     * "results.columns" names the fields, and each "data" row is an array read by column position.
     * A column missing from the header gives indexOf -1, and optString(-1, "") returns "". Columns
     * ["id","name"] and row ["12","Cafe"] give id "12", name "Cafe", all else "". Non-array rows
     * are skipped; viewType becomes every row's view type. If the parse fails, rows already added stay
     * in modelList.
     */
    public void parseListings(JSONObject object, ArrayList<BusinessListing> modelList,
                              String viewType) {
        try {
            JSONArray rawColumns = object.optJSONObject("results").optJSONArray("columns");
            JSONArray rawResults = object.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnNames = new ArrayList<>();
            for (int i = 0; i < rawColumns.length(); i++) {
                columnNames.add(rawColumns.optString(i));
            }

            if (columnNames.size() > 0 && rawResults != null && rawResults.length() > 0) {
                for (int i = 0; i < rawResults.length(); i++) {
                    String key = "";
                    String value = "";
                    JSONArray model;
                    BusinessListing data;

                    model = rawResults.optJSONArray(i);
                    data = new BusinessListing();

                    if (model != null) {

                        data.setListingId(model.optString(columnNames.indexOf("id"), ""));
                        data.setName(model.optString(columnNames.indexOf("name"), ""));
                        data.setNameLine(model.optString(columnNames.indexOf("nameln"), ""));
                        data.setAddress(model.optString(columnNames.indexOf("addr"), ""));
                        data.setAddressLine(model.optString(columnNames.indexOf("addrln"), ""));
                        data.setRating(model.optString(columnNames.indexOf("rating"), ""));
                        data.setImageLink(model.optString(columnNames.indexOf("img"), ""));
                        data.setImageText(model.optString(columnNames.indexOf("imgtxt"), ""));
                        data.setProfileImage(model.optString(columnNames.indexOf("pimg"), ""));
                        data.setReviewCount(model.optString(columnNames.indexOf("reviews"), ""));
                        data.setOffers(model.optString(columnNames.indexOf("offers"), ""));
                        data.setAction(model.optString(columnNames.indexOf("action"), ""));
                        data.setEnabledFlag(model.optString(columnNames.indexOf("enflg"), ""));
                        data.setEnquiryId(model.optString(columnNames.indexOf("enid"), ""));
                        data.setActionUrl(model.optString(columnNames.indexOf("actionurl"), ""));
                        data.setType(model.optString(columnNames.indexOf("type"), ""));
                        data.setVerified(model.optString(columnNames.indexOf("verified"), ""));
                        data.setShareUrl(model.optString(columnNames.indexOf("shareurl"), ""));
                        data.setOffers(model.optString(columnNames.indexOf("offers"), ""));
                        data.setOfferColor(model.optString(columnNames.indexOf("offerColor"), ""));
                        data.setHeaderData(model.optString(columnNames.indexOf("headerdata"), ""));
                        data.setBold(model.optString(columnNames.indexOf("bold"), ""));
                        data.setPrice(model.optString(columnNames.indexOf("price"), ""));
                        data.setRedirectionUrl(model.optString(columnNames.indexOf("redirection_url"), ""));
                        data.setPaidStatus(model.optString(columnNames.indexOf("paidstatus"), ""));
                        data.setDataSource(model.optString(columnNames.indexOf("ds"), ""));
                        data.setCity(model.optString(columnNames.indexOf("city"), ""));
                        data.setDataCity(model.optString(columnNames.indexOf("data_city"), ""));
                        data.setDetailView(model.optString(columnNames.indexOf("dtlview")));
                        data.setViewType(viewType);

                        // the action url gets the result-page flag and the searched city and area appended
                        if(data.getActionUrl()!=null) {
                            try {
                                String url = data.getActionUrl();
                                String query = Uri.parse(url).getEncodedQuery();
                                Map<String, String> queryParams = new LinkedHashMap<>();

                                if (query != null) {
                                    try {
                                        for (String param : query.split("&")) {
                                            int pos = param.indexOf("=");
                                            key = URLDecoder.decode(param.substring(0, pos), "UTF-8").trim();
                                            value = URLDecoder.decode(param.substring(pos + 1).trim(), "UTF-8");
                                            queryParams.put(key, value);
                                        }
                                    } catch (Exception e) {
                                        // a malformed parameter ends the parsing; the url is still extended below
                                    }
                                }

                                try {
                                    String actionUrl;
                                    // Chooses the separator. "a?x=1&y=2" and "a?x=1" get
                                    // "&fromresultpage=1…" appended. "a?" has no parsed parameters
                                    // and gets "fromresultpage=1…" directly. "a" gets
                                    // "?fromresultpage=1…". City and area are appended as they
                                    // are.
                                    if (data.getActionUrl() != null && (data.getActionUrl().contains("?") && data.getActionUrl().contains("&"))) {
                                        actionUrl = url + "&fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                    } else if (data.getActionUrl()!=null&&data.getActionUrl().contains("?")) {
                                        if (queryParams.size() > 0) {
                                            actionUrl = url + "&fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                        } else {
                                            actionUrl = url + "fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                        }
                                    } else {
                                        actionUrl = url + "?fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                    }
                                    data.setActionUrl(actionUrl);
                                }catch (Exception e){}
                            }catch (Exception e){

                            }
                        }

                        // A non-null row is always added, even when rewriting its url failed, in
                        // which case it keeps the url it was given.
                        modelList.add(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
     * Backs a search results screen: it holds the search context (city, area, category ids, referrer)
     * and passes it to analytics, lead tracking, and the best-deal and advanced-best-deal screens, and
     * it owns the page's filter state. Filter taps arrive through setItemState, which logs analytics
     * and then either changes the selection at once or, for distance and popular choices near the
     * detected location, stores the choice in itemCount, selectedOption and isFiltered and asks for
     * location. onSubmit later saves the new city and area and replays that stored choice through
     * toggleFilterSelection. Single-choice sections keep their picked index in selectedFilters2, while
     * multi-choice sections flip flags on the sub-filter models held in dealSections. Other entry
     * points show the notification badge, open the best deal and UPI screens, answer feedback cards
     * and build share-link request parameters.
     */
    private RecyclerView resultsRecycler;
    public String searchSource;
    /**
     * Option index paired with itemCount for the pending choice; also -1 once a choice is applied
     * directly.
     */
    int selectedOption;
    private Integer startPosition;
    /**
     * Index in resultItems of the feedback card that updateFavourite removes after the user
     * answers it.
     */
    private Integer feedPos;
    /**
     * Event label logged on every deal tap in onDealClick.
     */
    private String dealTrackingTag;

    @Override
    public String getUserId() {
        // Hands back catId, not a stored user value.
        return catId;
    }

    @Override
    public String getCategoryName() {
        return checkInDisplay;
    }

    @Override
    public String getSessionId() {
        return filterTag;
    }

    @Override
    public void onPageChanged(int position, boolean firstSwipe) {
        showBestDeal(getActivity(), true, position, firstSwipe);
        AnalyticsTracker.getInstance().logEvent("rstpg", "bd_submit");
    }

    /**
     * Fills the notification badge from the stored unread count for the running country and wires
     * the bell to open notifications or login; it does nothing unless both views are non-null.
     */
    public void updateNotificationBadge(final TextView textView,
                                        RelativeLayout notLayoutClick,
                                        final Activity activity) {

        try {
            // Falls back to "in" when no running country has been stored.
            final String country_code = PrefUtil.getStringDefault(
                    VectorApp.getInstance(),"jd_running_country", "in");
            if (textView != null) {
                if (notLayoutClick != null) {
                    try {
                        // The count is stored as a string under a key built from the country code
                        // and is parsed each time; a non-numeric value throws, is caught below,
                        // and leaves the badge as it was.
                        if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                        country_code), "0"))
                                > 99) {
                            // Any count above 99 shows this fixed text instead of the number, so
                            // 150 displays "99+".
                            textView.setText("99+");
                            textView.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                        country_code),"0"))
                                > 0) {
                            // For counts from 1 to 99 the stored string is shown as it is; zero or
                            // a negative count hides the badge.
                            textView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                    HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                            country_code),"0"));
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Attached even when parsing the count failed, because the parse has its own
                    // try block.
                    notLayoutClick.setOnClickListener(v -> {
                        // Only a complete profile may open notifications; otherwise the login
                        // screen is launched with a verification payload.
                        if (HomepageUtils.isUserProfileComplete()) {
                            try {
                                // Re-reads the running country at click time, so the count is
                                // cleared under whatever country is active then, and the badge is
                                // hidden.
                                PrefUtil.putString2(VectorApp.getInstance(),
                                        HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT",
                                                PrefUtil.getStringDefault(VectorApp.getInstance(),
                                                        "jd_running_country", "in")), "0");
                                textView.setVisibility(View.GONE);
                            } catch (Exception ee) {
                            }

                            NotificationFragment notificationFragment = new NotificationFragment();
                            Bundle bundle = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(activity,
                                    notificationFragment, bundle, "notification",
                                    new JSONObject());
                        } else {
                            Intent loginIntent = new Intent(activity,
                                    LoginActivity.class);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("calledFrom",
                                        "notificationsfromlogin");
                                jsonObject.put("pagefrom",
                                        AnalyticsEvents.getNctPages());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // LoginActivity receives the payload as a JSON string under this
                            // extra.
                            loginIntent.putExtra("VERIFICATIONOBJ",
                                    jsonObject.toString());

                            activity.startActivity(loginIntent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemState(int position, int filterindex, boolean isChecked) {
        ResultPageSecondaryFilterModel primaryfiltermodel = dealSections.get(position);
        ArrayList<ResultPageSecondarySubFilterModel> secondaryfiltermodelArrayList = new ArrayList<>();
        String logMsg = "primaryFilterJson 2======" + filtersEnabled + "" + "primaryfiltermodel === " + primaryfiltermodel.getName() + " " + filterindex;

        // This early return comes after the section lookup, so an out-of-range position still
        // throws even when filters are off.
        if (!filtersEnabled) {
            return;
        }

        // Becomes true only when the location step is allowed for the current city and area, based
        // on areaMode.
        boolean flag = false;
        try {
            if (areaMode != 0) {
                // Example: with areaMode 1, city "Pune" matching a detected "pune" and a blank
                // area, flag becomes true; with a non-blank area it stays false.
                if (city != null && city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""))) {
                    if (area == null || area.trim().length() == 0) {
                        flag = true;
                    }
                }
            } else {
                flag = true;
            }
        } catch (Exception exception) {
        }


        // Analytics for filters/sort
        try {
            // Sort taps are logged with the section's display text as the interaction type; every
            // other section is logged as "Filter". Any failure here, such as a bad option index,
            // is swallowed so the selection still goes ahead.
            if ("Sort by".equalsIgnoreCase(dealSections.get(position).getDisplayText())) {
                Bundle bundlesort = new Bundle();
                bundlesort.putString(AnalyticsEvents.getPageType(),
                        AnalyticsEvents.getResultsPage());// resultPage
                bundlesort.putString(AnalyticsEvents.getInteractionType(),
                        dealSections.get(position).getDisplayText());
                bundlesort.putString(
                        AnalyticsEvents.getInteractionHeader(),
                        dealSections.get(position).getDisplayText());
                bundlesort.putString(AnalyticsEvents.getInteractionText(),
                        dealSections.get(position).getSubFilters().get(filterindex).getDescription());
                AnalyticsEvents
                        .trackEvent(AnalyticsEvents
                                        .getListPageInteraction(),
                                bundlesort);

            } else {

                Bundle bundlefilter = new Bundle();
                bundlefilter.putString(AnalyticsEvents.getPageType(),
                        AnalyticsEvents.getResultsPage());// resultPage
                bundlefilter.putString(AnalyticsEvents.getInteractionType(),
                        "Filter");
                bundlefilter.putString(
                        AnalyticsEvents.getInteractionHeader(),
                        dealSections.get(position).getDisplayText());
                bundlefilter.putString(AnalyticsEvents.getInteractionText(),
                        dealSections.get(position).getSubFilters().get(filterindex).getDescription());
                AnalyticsEvents
                        .trackEvent(AnalyticsEvents
                                        .getListPageInteraction(),
                                bundlefilter);

            }
        } catch (Exception e) {
        }

        //Location Set on Distance Sort/Filter Selected
        if (((dealSections.get(position).getIconName().trim().equalsIgnoreCase("distance")) || (dealSections.get(position).getIconName().trim().equalsIgnoreCase("popular")))&&
                (isChecked)&&
                (PrefUtil.getStringDefault(getActivity(), "jd_running_country","in").equals(PrefUtil.getStringDefault(getActivity(), "jd_detected_country","in")))&&
                (flag)){
            // Saves the tap so onSubmit can replay it through toggleFilterSelection once a
            // location arrives.
            isFiltered = isChecked;
            itemCount = position;
            selectedOption = filterindex;
            requestLocationPermission2();
        } else {
            // Same deferral when the chosen option's value, not the section icon, is distance or
            // popular.
            if ((dealSections.get(position) != null)&&(dealSections.get(position).getSubFilters() != null)&&(dealSections.get(position).getSubFilters().size() > 0)&&
                    (((dealSections.get(position).getSubFilters().get(filterindex).getValue().trim().equalsIgnoreCase("distance")) ||
                            (dealSections.get(position).getSubFilters().get(filterindex).getValue().trim().equalsIgnoreCase("popular"))))&&
                    (isChecked)&&
                    (PrefUtil.getStringDefault(getActivity(), "jd_running_country","in").equals(PrefUtil.getStringDefault(getActivity(), "jd_detected_country","in")))&&
                    (flag)){
                isFiltered = isChecked;
                itemCount = position;
                selectedOption = filterindex;
                requestLocationPermission2();
            } else {
                // Without a network the tap only shows an error toast and no selection changes.
                if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                    // Clears any pending deferred choice so a later onSubmit does not replay it.
                    itemCount = -1;
                    selectedOption = -1;
                    // Hint "0" marks a single-choice section: tapping the chosen option again
                    // removes it from selectedFilters2, and tapping any other option replaces it.
                    // Example: with "Rating" mapped to 1, tapping 1 clears it and tapping 2 stores
                    // 2.
                    if (dealSections.get(position).getHint().equals("0")) {
                        if (selectedFilters2.containsKey(dealSections.get(position).getDisplayText()) && selectedFilters2.get(dealSections.get(position).getDisplayText()).intValue() == filterindex) {
                            selectedFilters2.remove(dealSections.get(position).getDisplayText());
                        } else {
                            selectedFilters2.put(dealSections.get(position).getDisplayText(), filterindex);
                        }
                    } else if (dealSections.get(position).getSubFilters().size() > 1) {
                        ResultPageSecondarySubFilterModel secondaryfiltermodel = dealSections.get(position).getSubFilters().get(filterindex);
                        secondaryfiltermodel.setSelected(!secondaryfiltermodel.isSelected());
                        dealSections.get(position).getSubFilters().set(filterindex, secondaryfiltermodel);

                    }
                    // A single-choice section takes the tap's checked state as its own selected
                    // state.
                    if (dealSections.get(position).getHint().equals("0")) {
                        dealSections.get(position).setSelected(isChecked);
                        primaryfiltermodel = dealSections.get(position);
                        if (isChecked) {

                            updateFilterSelection(position, filterindex, isChecked);

                        } else {
                            updateFilterSelection(position, filterindex, isChecked);
                        }

                    } else {
                        // A multi-choice section's selected state comes from hasFlaggedItem over
                        // its sub-filters, not from isChecked.
                        boolean selected = hasFlaggedItem(dealSections.get(position).getSubFilters());
                        dealSections.get(position).setSelected(selected);
                        primaryfiltermodel = dealSections.get(position);
                        if (selected) {
                            updateFilterSelection(position, filterindex, isChecked);
                        } else {
                            updateFilterSelection(position, filterindex, isChecked);
                        }

                    }

                } else {
                    HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.some_error_msg));
                }

            }

        }

    }

    @Override
    public int getItemCount2(int position) {

        if (selectedFilters2.containsKey(dealSections.get(position).getDisplayText())) {
            return selectedFilters2.get(dealSections.get(position).getDisplayText()).intValue();
        }

        return -1;
    }

    /**
     * Handles a deal chip tap; a null option is ignored, and without a network only a toast is
     * shown.
     */
    public void onDealClick(FilterOption option, int position) {

        if (option == null) {
            return;
        }


        try {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    dealTrackingTag);
        } catch (Exception exception) {
        }
        try {
            if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.network_error_msg));
                return;
            }
            // Tapping a new position selects it, and tapping the same one again clears it.
            // Example: taps on 2, 2, 3 leave lastPosition at 2, then -1, then 3.
            if (lastPosition != position) {
                lastPosition = position;
                dealSelected = true;
            } else {
                lastPosition = -1;
                dealSelected = false;
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());// result
                bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
                bundle.putString(AnalyticsEvents.getInteractionHeader(), "Deals");// deals
                bundle.putString(AnalyticsEvents.getInteractionText(), option.getValue());
                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
            } catch (Exception e) {
            }
            // Called only after lastPosition and dealSelected are updated, so it sees the new deal
            // state; failures anywhere in this block are swallowed.
            buildFilterPayloads();
        } catch (Exception exception) {
        }
    }

    /**
     * Applies a saved filter choice with the same toggling rules as setItemState but with no
     * network check, analytics or location step; the section's selected state is set straight from
     * the selected argument.
     */
    public void toggleFilterSelection(int section, int optionIndex, boolean selected) {
        if ((this.dealSections.get(section)).getHint().equals("0")) {
            if (this.selectedFilters2.containsKey((this.dealSections.get(section)).getDisplayText()) &&
                    this.selectedFilters2.get((this.dealSections.get(section)).getDisplayText()).intValue() == optionIndex) {
                this.selectedFilters2.remove((this.dealSections.get(section)).getDisplayText());
            } else {
                this.selectedFilters2.put((this.dealSections.get(section)).getDisplayText(), Integer.valueOf(optionIndex));
            }
        } else if ((this.dealSections.get(section)).getSubFilters().size() > 1) {
            ResultPageSecondarySubFilterModel ff = (this.dealSections.get(section)).getSubFilters().get(optionIndex);
            ff.setSelected(!ff.isSelected());
            (this.dealSections.get(section)).getSubFilters().set(optionIndex, ff);
        }
        (this.dealSections.get(section)).setSelected(selected);
        ResultPageSecondaryFilterModel selectedModel = this.dealSections.get(section);
        if (selected) {
            updateFilterSelection(section, optionIndex, selected);
        } else {
            updateFilterSelection(section, optionIndex, selected);
        }
    }

    public void setTabSearch(TabSearchCallback callback) {
        this.tabSearchListener = callback;
    }

    @Override
    public String getTitle() {
        // Returns nationalCatId, which showBestDeal passes on as the nationalCatId argument.
        return nationalCatId;
    }

    /**
     * Opens the best deal screen; when isScroll is true it first records a lead click whose tag
     * depends on isSwipe.
     */
    public void showBestDeal(Activity activity, boolean isScroll, int pos, boolean isSwipe) {
        if (isScroll) {
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setApiKey(apiKey);
                if (isSwipe) {
                    // For pos 3 the swipe tag is "pop_bd3_click" and the non-swipe tag is
                    // "bd3_click".
                    tracker.trackLeadClick("pop_bd" + String.valueOf(pos) + "_click", "rsltpge", city, area,
                            searchId, businessName, nationalCatId, searchReferrer, 0);
                } else {
                    tracker.trackLeadClick("bd" + String.valueOf(pos) + "_click", "rsltpge", city, area,
                            searchId, businessName, nationalCatId, searchReferrer, 0);
                }
            } catch (Exception ignored) {
            }
        }
        try {
            BestDealFragment fragment = new BestDealFragment();
            Bundle b = new Bundle();
            b.putString("category_name", searchCategory);
            b.putString("nationalCatId", getTitle());
            b.putString("bd_text", bdText);
            b.putString("bdtextdata", bdTextData);
            b.putString("bestDeal", bestDealKey);
            b.putString("sub_header_text", bestDealKey);
            b.putString("magic_name", "bestdeal");
            b.putString("searchReferrer", searchReferrer);
            b.putString("pagename", "rsltpge");
            b.putString("leadtype", "bd_submit");
            try {
                if (isSwipe) {
                    // The position argument becomes "pop_bd_3" for a swipe at pos 3 and plain "3"
                    // otherwise.
                    b.putString("position", "pop_bd_" + String.valueOf(pos));
                } else {
                    b.putString("position", String.valueOf(pos));
                }
            } catch (Exception e) {
            }
            try {
                b.putString("bd_api_object", bdApiObject.toString());
            } catch (Exception e) {
            }
            try {
                if (!isSwipe) {
                    // This flag is added only for non-swipe opens.
                    b.putBoolean("IS_FROM_RESULT_PAGE_7TH", true);
                }
                VectorApp.getInstance().openFragmentScreen(activity, fragment,
                        b, "bestdealfragment", new JSONObject());
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        try {
            // Both dialog helpers act only when the dialog exists and is in the other state, and
            // they ignore any exception.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
        }
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    /** Reloads the list from its first page, e.g. once a new location is known. */
    public void refreshResults() {
        resetState();
        loadFirstPage();
    }

    public void refreshLocation() {
        refreshResults();
    }

    public void refresh() {
        refreshResults();
    }

    /** Takes the "city" and "area" of the area picker's JSON and reloads the list for them. */
    public void updateArea(String areaJson) {
        try {
            JSONObject jsonObject = new JSONObject(areaJson);
            city = jsonObject.optString("city");
            area = jsonObject.optString("area", "");
            refreshResults();
        } catch (JSONException e) {
        }
    }

    public void scrollListToTop() {
        scrollToTop();
    }

    public void trackEvent(String event, String page) {
        AnalyticsTracker.getInstance().logEvent(page, event);
    }

    /** The host's "Send Enquiry" button opens the best deal screen. */
    public void submitEnquiry(FragmentActivity activity, boolean isScroll, int pos, boolean isSwipe) {
        showBestDeal(activity, isScroll, pos, isSwipe);
    }

    public void showProgressDialog() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void removeResultItem(ResultPageModel data) {
        try {
            AnalyticsTracker.getInstance().logEvent("resultpg",
                    "jdpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent i = new Intent(getActivity(),
                    UpiDeepLinking.class);
            i.putExtra("url", data.getUpiData().getUrl());
            i.putExtra("frmlaunchinternal", true);
            getActivity().startActivity(i);
        } catch (Exception e) {
        }
    }

    public Context getAppContext() {
        // Gives the application object rather than the fragment's activity, so it can be used
        // while the fragment is detached.
        return VectorApp.getInstance();
    }

    /**
     * Stores the user info globally and, only when hosted by MainActivity, passes it the current
     * result list.
     */
    public void updateMainActivityData(JSONObject userInfo) {
        VectorApp.getInstance().setUserInfo(userInfo);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSearchResults(resultItems);
        }
    }

    @Override
    public String getCheckOut() {
        return checkOut;
    }

    @Override
    public void updateFavourite(Boolean sign, String msg) {

        try {
            Bundle bundlethumps = new Bundle();
            bundlethumps.putString(AnalyticsEvents.getPageType(),
                    AnalyticsEvents.getResultsPage());// resultpage
            bundlethumps.putString(AnalyticsEvents.getInteractionType(),
                    "feedbackcard_click");
            bundlethumps.putString(AnalyticsEvents.getInteractionHeader(),
                    businessName);
            bundlethumps.putString(AnalyticsEvents.getInteractionText(), "");
            if (sign) {
                bundlethumps.putString(AnalyticsEvents.getCtaClick(), "thumbsup");
            } else
                bundlethumps.putString(AnalyticsEvents.getCtaClick(),
                        "thumbsdown");
            AnalyticsEvents.trackEvent(
                    AnalyticsEvents.getListPageInteraction(),
                    bundlethumps);
        } catch (Exception e) {
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getContext(),
                R.style.DialogTheme);
        alertDialogBuilder.setTitle("LocalSearch");

        if (sign) {
            alertDialogBuilder
                    .setMessage("Thanks for your time, We appreciate your feedback!");
        } else {
            // For a thumbs down, a non-blank msg from the caller replaces the default message.
            if (msg != null && msg.trim().length() > 0) {
                alertDialogBuilder
                        .setMessage(msg);
            } else {
                alertDialogBuilder
                        .setMessage("We appreciate your time and will work on your feedback.");
            }

        }

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.show();
        // drop the feedback card from the list once it has been answered
        if (resultAdapter3 != null && resultItems.size() > feedPos) {
            AppLogger2.logMessage("alex pos to remove " + feedPos + " " + resultItems.size());
            resultItems.remove(0 + feedPos);
            AppLogger2.logMessage("alex pos to remove1 " + helpfulPos + " " + resultItems.size());
            resultAdapter3.notifyItemRemoved(feedPos);
            resultAdapter3.notifyItemRangeChanged(feedPos, resultItems.size() - 1);
            resultAdapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectedTab(int position) {
        if (HomepageUtils.isUserProfileComplete()) {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    "abd_verified");
            Intent bestDealIntent = new Intent(getAppContext(),
                    ABDActivity.class);
            bestDealIntent.putExtra("N_CATID", nationalCatId);
            bestDealIntent.putExtra("name", businessName);
            bestDealIntent.putExtra("forLogin", false);
            bestDealIntent.putExtra("position", String.valueOf(position));
            bestDealIntent.putExtra("searchreferal", searchReferrer);
            bestDealIntent.putExtra("ll", "rsltpge");
            startActivityForResult(bestDealIntent, 1078);
        } else {
            AnalyticsTracker.getInstance().logEvent("rsltpge",
                    "abd_nonverified");
            Intent bestDealIntent = new Intent(getActivity(),
                    ABDActivity.class);
            bestDealIntent.putExtra("N_CATID", nationalCatId);
            bestDealIntent.putExtra("name", businessName);
            bestDealIntent.putExtra("forLogin", true);
            bestDealIntent.putExtra("position", String.valueOf(position));
            bestDealIntent.putExtra("searchreferal", searchReferrer);
            bestDealIntent.putExtra("ll", "rsltpge");
            startActivityForResult(bestDealIntent, 1078);
        }
    }

    @Override
    public void onSubmit(String city, String area, String state, String clientip, String src) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Turns the shared location flag off before the new place is stored.
        VectorApp.getInstance().isLocationEnabled = false;
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
        PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
        this.city = city;
        this.area = area;
        // Example: a deferred tap on section 2, option 0, checked leaves itemCount 2,
        // selectedOption 0 and isFiltered true, so this calls toggleFilterSelection(2, 0, true).
        if (itemCount >= 0 && selectedOption >= 0) {
            toggleFilterSelection(itemCount, selectedOption, isFiltered);
        }
    }

    /**
     * Builds the request parameters for saving a share link; any failure, such as a locationKey
     * without four '&' parts, is swallowed and returns whatever entries were put so far, often an
     * empty map.
     */
    public LinkedHashMap<String, String> getShareParams() {
        String actualurl;
        String shareurl;
        LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
        try {
            // The running country "in" gives a path with only the city; other countries use
            // country, then state-city from preferences.
            if ((PrefUtil.getString2(getAppContext(), "jd_running_country")).equalsIgnoreCase("in")) {
                if (city != null) {
                    actualurl = "https://www.localsearch.example/" + city+"/";
                } else {
                    actualurl = "https://www.localsearch.example/";
                }
            } else {
                actualurl = "https://www.localsearch.example/" + PrefUtil.getString2(getAppContext(), "jd_running_country") + "/" + PrefUtil.getString2(getAppContext(), "running_state") + "-" + PrefUtil.getString2(getAppContext(), "jd_running_city") + "/";
            }
            // optParam "10" builds a dish-restaurant path from businessName instead of the usual
            // name, area and national category path.
            if (optParam != null && optParam.equalsIgnoreCase("10")) {
                if (businessName.contains("Dish-Restaurants")) {
                    actualurl = actualurl + businessName + "/";
                } else {
                    actualurl = actualurl + businessName + "-Dish-Restaurants";
                }
            } else {
                if (nationalCatId != null && nationalCatId.trim().length() > 0) {
                    actualurl = actualurl + businessName + " -in- " + area + "/" + "nct-" + nationalCatId;
                } else {
                    actualurl = actualurl + businessName + " -in- " + area + "/" + "nct-";
                }

            }
            if (searchType != null && searchType.trim().length() > 0) {
                shareurl = actualurl + "?stype=" + searchType;
            } else {
                shareurl = actualurl + "?stype=category_list";
            }
            shareurl += "&term=" + businessName +"&srcterm="+businessName;

            // Example: a locationKey of "p&k=a&k=b&k=c" yields rnd1=a, rnd2=b and rnd3=c.
            String[] arr = locationKey.split("&");

            String[] rnd1 = arr[1].split("=");
            String[] rnd2 = arr[2].split("=");
            String[] rnd3 = arr[3].split("=");

            shareurl = shareurl + "&rnd1=" + rnd1[1] + "&rnd2=" + rnd2[1] + "&rnd3=" + rnd3[1];
            // Every space becomes a hyphen, including spaces in businessName and the " -in- "
            // separator.
            shareurl = shareurl.replace(" ","-");

            String text = "share url result====" + shareurl;

            reqParams.put("case", "insert");
            reqParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            reqParams.put("wap", "1");
            if (attributeValues != null && attributeValues.length() > 0) {
                // Attribute and mv values are added to the URL only when attributeValues is
                // non-empty, and this happens before the URL is encoded below.
                shareurl += "?attrVal=" + attributeValues + "&" + "mvVal=" + mvValue;
            }
            reqParams.put("url", Uri.encode(shareurl));
            reqParams.put("type", "0");
            // pfApplied and attrVal are sent only for a non-blank attributeValues, while mvVal is
            // sent whenever mvValue itself is non-blank.
            if (attributeValues != null && attributeValues.trim().length() > 0) {
                reqParams.put("pfApplied", "1");
                reqParams.put("attrVal", attributeValues);
            }
            if (mvValue != null && mvValue.trim().length() > 0) {
                reqParams.put("mvVal", mvValue);
            }
        } catch (Exception ignored) {
        }
        return reqParams;
    }

    /*
     * Reacts to screens that return to the search result list, and logs the list as a screen when it
     * is created. onActivityResult routes on request code and then result code. It can ask for the
     * device location after a one-second delay, reload the list with stay dates, act on a verification
     * payload whose calledFrom value opens a best-deal, bill-pay, rating, enquiry or messaging screen,
     * or rebind the list's adapter from scratch. Branches share resultItems, addressed by row index,
     * and resultAdapter3, where a shown header shifts adapter positions by one. The filterApplied and
     * isBestDealRowPending flags decide whether the first best-deal row is redrawn. Most steps swallow
     * their own exceptions, so a bad payload usually just does nothing.
     *
     * The fragment implements many callback interfaces so it can hand itself to helpers as the
     * listener, as the location calls below do with ResultPageFragment.this.
     */
    private int resultCount;
    private AppCompatImageView headerIcon;
    public String searchTerm;
    public String categoryId;
    public String pageSource;
    public String docId;
    public String headerText;
    private ArrayList<Object> listItems;
    private boolean isBestDealRowPending;
    private boolean fromHotkey;
    private int lastVisiblePosition;

    /**
     * Dispatches on requestCode first and resultCode second; the shared view rebind at the end is
     * reached only for some request codes of the final else branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLogger2.logMessage("Result page data " + requestCode + " " + resultCode);

        // When request code 1078 comes back with a null intent, it fails this test and every later
        // test, and it returns inside the final else branch without touching the view.
        if (1078 == requestCode && intent != null) {
            try {
                // Any exception from the refresh is swallowed, so a failed refresh leaves the list
                // as it was.
                removeExtraItem();
            } catch (Exception e) {
            }

        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Result code 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK. Any other result code
            // matches neither case and does nothing.
            switch (resultCode) {
                case 0: {
                    // On cancel, the carousel and list are made visible again, a hint to switch
                    // location on is shown, and the app-wide active flag is cleared.
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                            .show();
                    VectorApp.getInstance().setActive(false);
                }
                break;
                case -1: {
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.getting_location), Toast.LENGTH_SHORT)
                            .show();
                    // In this branch the progress dialog appears at once, before the delayed
                    // request. The 1234 branch below shows it only when its runnable runs.
                    showProgressDialog();
                    try {
                        // A Handler built with no looper binds to the calling thread's looper.
                        // getActivity() is read when the runnable fires one second later, not when
                        // it is posted.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppSessionUtils.requestLocationFromActivity(getActivity(), LOCATION_PERMISSION_REQUEST_CODE, ResultPageFragment.this);
                            }
                        }, 1000);
                    } catch (Exception e) {

                    }
                }
            }
        } else if (requestCode == 1234) {
            // Mirrors the branch above, but detection goes through LocationHelper. The fragment is
            // passed in two listener roles, and 1234 is reused as the request code, so a later
            // result comes back to this same branch.
            switch (resultCode) {
                case 0: {
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                            .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                            .show();
                    VectorApp.getInstance().setActive(false);
                }
                break;
                case -1: {
                    Toast.makeText(getActivity(),
                            VectorApp.getInstance().getResources().getString(R.string.getting_location), Toast.LENGTH_SHORT).show();
                    try {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog();
                                LocationHelper.getInstance().beginFragmentLocationDetection(getActivity(),
                                        ResultPageFragment.this, ResultPageFragment.this, 1234);
                            }
                        }, 1000);
                    } catch (Exception e) {

                    }
                }

            }
        } else if (requestCode == 1008) {
            // The outcome depends only on whether fine-location permission is granted now;
            // resultCode is not consulted.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Gps ResultPageActivity", Toast.LENGTH_SHORT).show();
                AppSessionUtils.requestLocationFromActivityDefault(getActivity(), this);
            } else {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources()
                        .getString(R.string.please_switch_location_on), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Inside this branch, request code -1 skips straight to the rebind. 678 and 1003
            // always return early. 998 may open the web view and then rebinds. 4038 rebinds. Every
            // other code returns without change.
            if (requestCode != -1) {
                if (requestCode == 678) {
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String inDate = "", outDate = "";
                        // Both dates are read as Serializable extras and cast to Date. They are
                        // read only when the result is OK and an intent is present.
                        Date in = (java.util.Date) intent.getSerializableExtra(
                                "checkIndate");
                        Date out = (java.util.Date) intent.getSerializableExtra(
                                "checkOutdate");

                        // The pattern gives a four-digit year, then a two-digit month and a
                        // two-digit day, joined by hyphens.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        inDate = simpleDateFormat.format(in);
                        outDate = simpleDateFormat.format(out);

                        // The stay dates are stored before resetState and loadFirstPage, so the
                        // reload runs with them already set.
                        setStayDates(inDate, outDate);
                        resetState();
                        loadFirstPage();
                    }
                    // Returns even when the result is not OK, so code 678 never reaches the
                    // adapter rebind.
                    return;
                }
                if (requestCode != 998) {
                    if (requestCode == 1003) {
                        // Only result code 7 goes on; any other value ends handling of code 1003
                        // here.
                        if (resultCode != 7) {
                            return;
                        }
                        AppLogger2.logMessage("Result page data1 " + intent);
                        // This path needs a network connection, a verified user and a non-blank
                        // VERIFICATIONOBJ string. If any of these is missing, control falls to the
                        // return below and nothing visible changes.
                        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && HomepageUtils.isUserVerified()) {

                            if (intent != null && intent.getStringExtra("VERIFICATIONOBJ") != null && intent.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                                try {
                                    JSONObject verification;

                                    // If the payload is not valid JSON, the outer catch swallows
                                    // the error, so nothing happens at all.
                                    verification = new JSONObject(intent.getStringExtra("VERIFICATIONOBJ"));

                                    // The calledFrom value picks the branch. A missing key reads
                                    // as an empty string, which matches no branch but still
                                    // reaches the trailing redraw after the chain.
                                    if (verification.optString("calledFrom", "").equals("bestdeal")) {

                                        // This is the only redraw for calledFrom bestdeal, because
                                        // the trailing block after the chain skips that value.
                                        if (filterApplied || isBestDealRowPending) {
                                            // refresh the first row with a best-deal state; a shown header shifts rows by one
                                            int idx = -1;

                                            try {
                                                // Finds the first row whose best-deal status is not
                                                // -1, skipping null rows. If the scan throws, idx
                                                // stays -1 and no redraw happens.
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }

                                            } catch (Exception ex) {

                                            }
                                            // The list position has to be converted to an adapter
                                            // position. Example: the first best-deal row is at
                                            // index 2; with a header shown, item 3 is redrawn, and
                                            // without one, item 2. If no row matches, nothing is
                                            // redrawn.
                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }
                                        }

                                    } else if (verification.optString("calledFrom", "").equals("bestdealfromrow")) {
                                        // Unlike the bestdeal branch, this redraw needs only an
                                        // attached activity, not the filter or pending flags.
                                        if (getActivity() != null) {

                                            int idx = -1;

                                            try {
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }

                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }

                                            AppLogger2.logMessage("Result page data112 " + verification.toString());
                                        }

                                        BestDealFragment detailFragment = new BestDealFragment();

                                        // Mixes list-wide values (businessName, nationalCatId,
                                        // searchReferrer) with the company fields carried in the
                                        // payload.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("docid", verification.optString("docid"));
                                        bundle.putString("paidstatus", verification.optString("paidstatus"));
                                        bundle.putString("category_name", businessName);
                                        bundle.putString("comp_name", verification.optString("comp_name"));
                                        bundle.putString("comp_address", verification.optString("comp_address"));
                                        bundle.putString("nationalCatId", nationalCatId);
                                        bundle.putString("bd_text", getSubCategory());
                                        bundle.putString("bdtextdata", getLocationName());
                                        bundle.putString("bestDeal", getCountryCode());
                                        bundle.putString("sub_header_text", getCountryCode());
                                        bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                        bundle.putString("magic_name", "bestdeal");
                                        bundle.putString("searchReferrer", searchReferrer);
                                        bundle.putString("pagename", "rsltpge");
                                        bundle.putString("leadtype", "bd_submit");
                                        bundle.putString("position", "listing_" + getSubCategory());

                                        try {
                                            // Kept in its own try so that a null bdApiObject drops
                                            // only this key and the screen still opens.
                                            bundle.putString("bd_api_object", bdApiObject.toString());
                                        } catch (Exception ex) {
                                        }

                                        VectorApp.getInstance().openFragmentScreen(getActivity(), detailFragment, bundle, "bestdealfragment", new JSONObject());

                                    } else if (verification.optString("calledFrom", "").equals("getbestpriceresult")) {
                                        {
                                            if (getActivity() != null) {
                                                // The bundle named pricebundle is handed to the new
                                                // best-deal screen unchanged; nothing is added to
                                                // it.
                                                Bundle bundle = intent.getBundleExtra("pricebundle");
                                                BestDealFragment bestDealFragment = new BestDealFragment();
                                                VectorApp.getInstance().openFragmentScreen(getActivity(), bestDealFragment, bundle, "bestdealfragment", new JSONObject());
                                            }
                                        }
                                    } else if (verification.optString("calledFrom", "").equals("fromjdcash")) {
                                        Intent billPayIntent = new Intent(getActivity(), BillPayActivity.class);
                                        billPayIntent.putExtra("compname", verification.optString("compname"));
                                        billPayIntent.putExtra("compaddress", verification.optString("compaddress"));
                                        billPayIntent.putExtra("comparea", verification.optString("comparea"));
                                        billPayIntent.putExtra("compcity", verification.optString("compcity"));
                                        billPayIntent.putExtra("qrorder", verification.optString("qrorder"));
                                        try {
                                            // Falls back to an empty string when the payload has
                                            // no compimage.
                                            billPayIntent.putExtra("compimage", verification.optString("compimage", ""));
                                        } catch (Exception e) {
                                        }
                                        billPayIntent.putExtra("DOCID", verification.optString("DOCID"));
                                        getActivity().startActivity(billPayIntent);
                                        getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);
                                    } else if (verification.optString("calledFrom", "").equals("ratings")) {

                                        // The rating screen reads this bundle nested under the
                                        // intent extra named bundle, not as top-level extras.
                                        // national_cat_id comes from getTitle().
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isTabToRate", true);
                                        bundle.putString("doc_id", verification.optString("doc_id"));
                                        bundle.putString("business_name", verification.optString("business_name"));
                                        bundle.putString("business_area", verification.optString("business_area"));
                                        bundle.putString("paid_status", verification.optString("paid_status"));
                                        bundle.putString("ds", verification.optString("ds"));
                                        bundle.putString("searchreferal", verification.optString("searchreferal"));
                                        bundle.putString("search_id", verification.optString("search_id"));
                                        bundle.putString("national_cat_id", getTitle());
                                        bundle.putBoolean("limitUpload", true);

                                        Intent ratingIntent = new Intent(getActivity(), RatingAndReview.class);
                                        ratingIntent.putExtra("bundle", bundle);
                                        getActivity().startActivity(ratingIntent);
                                        getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);

                                    } else if (verification.optString("calledFrom", "").equals("fromhotleads")) {
                                        // onCitySelected runs before the row update below, whether
                                        // or not any row carries hot-lead data.
                                        onCitySelected("https://win.listings.example/20march2020-live/ownerlead.php");

                                        // first row that carries hot-lead data
                                        int refpos = -1;

                                        try {
                                            // Finds the first row whose hot-lead data is not null.
                                            // If no row has it, refpos stays -1.
                                            for (int i = 0; i < resultItems.size(); i++) {
                                                if (resultItems.get(i) != null && resultItems.get(i).getHotLeadData() != null) {
                                                    refpos = i;
                                                    break;
                                                }
                                            }
                                        } catch (Exception ex) {

                                        }

                                        JSONObject jk = null;
                                        try {
                                            // Sets apicall to true on that row's JSON and writes
                                            // it back through the setter, then redraws that
                                            // position and the whole list. A failure here is
                                            // rethrown unchecked rather than swallowed, and that
                                            // includes the case where refpos is still -1.
                                            jk = resultItems.get(refpos).getHotLeadData();
                                            jk.put("apicall", true);
                                            resultItems.get(refpos).setHotLeadData(jk);
                                            resultAdapter3.notifyItemChanged(refpos);
                                            resultAdapter3.notifyDataSetChanged();

                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                    } else if (verification.optString("calledFrom", "").equals("enquiry")) {

                                        try {
                                            // optInt returns 0 when msgmodelpos is missing or not
                                            // a number, so a payload without it targets the first
                                            // row. An out-of-range index throws, the catch
                                            // swallows it, and no screen opens.
                                            int modPos = verification.optInt("msgmodelpos");

                                            Intent mail_callback = new Intent(getActivity(), SendEnquiryByMail.class);
                                            mail_callback.putExtra("ContractName", resultItems.get(modPos).getCompanyName());
                                            mail_callback.putExtra("ContractAddress", resultItems.get(modPos).getArea());
                                            // The DocID extra is filled from the row's getTitle()
                                            // value.
                                            mail_callback.putExtra("DocID", resultItems.get(modPos).getTitle());
                                            mail_callback.putExtra("City", resultItems.get(modPos).getCity());
                                            getActivity().startActivity(mail_callback);
                                        } catch (Exception ex) {

                                        }
                                    } else if (verification.optString("calledFrom", "").equals("whats_app")) {

                                        try {
                                            // Uses the same msgmodelpos rule as the enquiry
                                            // branch: a missing index means row 0, and a bad index
                                            // means nothing opens.
                                            int modPos = verification.optInt("msgmodelpos");
                                            ResultPageModel resultPageModel = resultItems.get(modPos);

                                            BestDealFragment detailFragment = new BestDealFragment();

                                            Bundle bundle = new Bundle();
                                            bundle.putString("docid", resultPageModel.getTitle());
                                            bundle.putString("paidstatus", resultPageModel.getPaidStatus());
                                            bundle.putString("category_name", getCategoryName());
                                            bundle.putString("comp_name", resultPageModel.getCompanyName());
                                            bundle.putString("comp_address", resultPageModel.getArea());
                                            bundle.putString("nationalCatId", getTitle());
                                            bundle.putString("BD_DETAIL_CITY", resultPageModel.getCity());
                                            bundle.putString("bd_text", getSubCategory());
                                            bundle.putString("bd_text_ln", getCityId());

                                            bundle.putString("data_city", resultPageModel.getCity());
                                            bundle.putString("data_area", resultPageModel.getArea());

                                            bundle.putString("bdtextdata", getLocationName());
                                            bundle.putString("bestDeal", getCountryCode());
                                            bundle.putString("sub_header_text", getCountryCode());
                                            // A Bundle keeps one value per key, so this value is
                                            // replaced by the second magic_name put a few lines
                                            // below.
                                            bundle.putString("magic_name", "bestdeal");
                                            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                                            bundle.putString("searchReferrer", resultPageModel.getSearchReferrer());

                                            bundle.putString("pagename", "rsltpge");
                                            bundle.putString("leadtype", "whatsapp");
                                            bundle.putString("position", "listing_" + verification.optString("cta", ""));
                                            bundle.putBoolean("frommsg", true);

                                            // Overwrites the earlier magic_name, so the best-deal
                                            // screen receives only this value for that key.
                                            bundle.putString("magic_name", "&magicname=bdmsg");
                                            bundle.putSerializable("message_list", resultPageModel.getMessageList());

                                            try {
                                                // Starts from getRequestParams() and merges the
                                                // row's price JSON into it. The merged object is
                                                // sent as bd_api_object.
                                                JSONObject jk = getRequestParams();
                                                // the row's prices come wrapped in one extra character on each side
                                                String pricesStr = resultPageModel.getPrices();
                                                // Drops the first and last character before
                                                // unescaping. Example: a 10-character string keeps
                                                // characters 1 through 8. A null string, or one
                                                // shorter than two characters, throws; the catch
                                                // then leaves bd_api_object out, but the screen
                                                // still opens.
                                                pricesStr = pricesStr.substring(1, pricesStr.length() - 1);
                                                JSONObject jod = new JSONObject(DeepLinkRouter.unescapeJson(pricesStr));
                                                HomepageUtils.mergeJson(jk, jod);
                                                bundle.putString("bd_api_object", jk.toString());
                                            } catch (Exception ex) {
                                            }

                                            // This boolean key, magicname, is separate from the
                                            // magic_name string key set above.
                                            bundle.putBoolean("magicname", true);
                                            // requireActivity throws when the fragment is
                                            // detached. The enclosing catch swallows that, so no
                                            // screen opens.
                                            VectorApp.getInstance().openFragmentScreen(requireActivity(), detailFragment, bundle, "bestdealfragment", new JSONObject());

                                        } catch (Exception ex) {

                                        }

                                    }

                                    // A second redraw for every calledFrom value except bestdeal,
                                    // unknown values included. For bestdealfromrow this can redraw
                                    // the same row twice.
                                    if (!verification.optString("calledFrom", "").equals("bestdeal")) {
                                        AppLogger2.logMessage("Result page data11 " + verification.toString());
                                        if (filterApplied || isBestDealRowPending) {
                                            int idx = -1;

                                            try {
                                                for (int i = 0; i < resultItems.size(); i++) {
                                                    if (resultItems.get(i) != null && resultItems.get(i).getBestDealStatus() != (-1)) {
                                                        idx = i;
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }
                                            if (resultAdapter3.isHeaderShown()) {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx + 1);
                                                }
                                            } else {
                                                if (idx >= 0) {
                                                    resultAdapter3.notifyItemChanged(idx);
                                                }
                                            }

                                        }
                                    }

                                } catch (Exception ex) {
                                }

                            }
                        }
                        return;
                    }
                    if (requestCode != 4038) {
                        return;
                    }
                } else if (resultCode == 2 && NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && PrefUtil.hasKey(getActivity(),
                        "jd_user_number") && PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0) {
                    // Reached for code 998 only when the result code is 2, the network is up and a
                    // non-empty stored number exists. The URL and header extras are copied only
                    // when the returned intent has them.
                    Intent intent1Obj = new Intent(getActivity(), InternalWebview.class);

                    if (intent.hasExtra("fromLoginActivityURL")) {
                        intent.getStringExtra("fromLoginActivityURL");
                        intent1Obj.putExtra("url", intent.getStringExtra("fromLoginActivityURL"));
                    }

                    if (intent.hasExtra("fromLoginActivityHEADER")) {
                        intent.getStringExtra("fromLoginActivityHEADER");
                        intent1Obj.putExtra("header", intent.getStringExtra("fromLoginActivityHEADER"));
                    }

                    getActivity().startActivity(intent1Obj);
                    getActivity().overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);
                }

                flagBoxed.booleanValue();
            }

            // This rebind runs only for request codes -1, 998 and 4038 in the final else branch.
            // It resets the title to the generic results text.
            titleView.setText(getResources().getString(R.string.results));
            if (resultAdapter3 != null) {
                // The header count is set while the adapter is detached, so the next bind already
                // uses it.
                resultAdapter3.setHeaderCount(ResultPageAdapter3.VIEW_TYPE_HEADER);
                // Clearing the child views and detaching the adapter drops the views bound to the
                // old state. When the adapter is attached again, every row is bound anew with the
                // new header count and ready state.
                resultRecycler.removeAllViews();
                resultRecycler.setAdapter(null);
                // markReady is called before the adapter is reattached, so the first bind after
                // reattaching sees the expanded flag and the result count.
                resultAdapter3.markReady(expanded, resultCount);
                resultRecycler.setAdapter(resultAdapter3);
                resultAdapter3.notifyDataSetChanged();
            }
            // The progress bar is shown while the carousel and list stay visible, so the rebuilt
            // list appears under the loading indicator.
            rootView2.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            carouselContainer.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creation only logs a screen view and a page view; no views or data are set up here.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Each logging call has its own try, so a failure in screen tracking neither skips the
        // page-view log nor stops the fragment from being created.
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {
        }
        try {
            // A LinkedHashMap keeps insertion order, so the page-view parameters are passed in the
            // order they were put.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("pages", "results_page");
            VectorApp.getInstance().logPageView(getActivity(), map, "results_page");
        } catch (Exception e) {
        }
    }

    /*
     * Shows a page of search results: on first creation it inflates and binds the layout, wires click
     * handlers, reads the search parameters (city, area, category ids, search term, referrer) from its
     * arguments bundle, normalises them, and starts the first page load. The inflated root is kept in
     * rootView2, so a later onCreateView returns the same view tree instead of rebuilding it and
     * re-reading arguments. Load failures from the network layer come back through onResponseFailure,
     * which resets a failed carousel section or swaps the shimmer placeholder for an error layout with
     * tap-to-retry. Hotel prices posted on the event bus update matching rows, and microphone and
     * location permission results lead to voice search, a location flow, or a denied dialog.
     *
     * Implements several callback interfaces so the network, JSON parsing, contacts, action, view and
     * filter-dialog code can call back into one object; most search parameters are public fields
     * filled from the arguments bundle in onCreateView.
     */
    private RelativeLayout layout_ratl;
    private TextView emptyRetryMessage;
    private RelativeLayout errorLayout, bottomLayout, mapLayout;
    private TextView texttitle, headerId;
    private LinearLayout jdfltrBottomLayout;
    private AppCompatImageView iv_back;
    private AppCompatImageView iv_clear;
    private RecyclerView barrecyclerView;
    private RecyclerView recyclerView;
    private RecyclerView filterrecyclerView;
    /**
     * Shimmer placeholder shown while results load; stopped in onPause and hidden when a result
     * request fails with no rows loaded.
     */
    private ShimmerFrameLayout container;
    private TextView titletextView;
    public String btype;
    /**
     * Cleared in onPause.
     */
    private boolean isActive;
    /**
     * Maps a listing docid to the latest price string received in onEvent, keyed even when no row
     * matches yet.
     */
    HashMap<String, String> hotelPrices = new HashMap<>();
    /**
     * filterResponseReceived decides whether a retry tap after a failed first load also reloads
     * the filters.
     */
    private boolean reset;
    private int sendLogCount;

    /**
     * Everything below the early return runs only once per fragment instance, because rootView2
     * stays set after the first inflation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container1,
                             @Nullable Bundle savedInstanceState) {
        String createdMessage = "ResultPageActivity created " + rootView2;
        // The view already holds content, so the loading shimmer is hidden rather than restarted.
        if (rootView2 != null) {
            container.setVisibility(View.GONE);
            return rootView2;
        }
        String enterMessage = "ResultPageActivity created  hhghghj hhgjh hhgjgj " + rootView2;

        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // attaching here would add it twice.
        rootView2 = inflater.inflate(R.layout.resultpage, container1, false);
        container = rootView2.findViewById(R.id.shimmer_view_container);
        ImageView info = rootView2.findViewById(2131365987);
        titletextView = rootView2.findViewById(2131365965);
        // the filter bar, the result list and the secondary filters, under the names the other pieces use too
        barrecyclerView = bannerRecycler = rootView2.findViewById(R.id.resultpagefilter);

        recyclerView = resultRecycler = rootView2.findViewById(R.id.resultpagelist);

        iv_back = rootView2.findViewById(2131362244);
        iv_clear = rootView2.findViewById(2131368606);

        filterrecyclerView = filterRecycler = rootView2.findViewById(R.id.resultpagesecondaryfilter);
        headerView = rootView2.findViewById(2131366524);
        countText = rootView2.findViewById(2131364795);
        mapLayout = rootView2.findViewById(2131364710);
        filterContainer = shimmerContainer = rootView2.findViewById(R.id.resultpage_progress_lay);
        rootView = rootView2.findViewById(R.id.rootview);
        FrameLayout mapContainer = rootView2.findViewById(2131367213);
        retryLayout = rootView2.findViewById(2131366765);
        emptyRetryMessage = rootView2.findViewById(2131366750);
        RecyclerView innerRecyclerView = rootView2.findViewById(2131362338);
        headerId = rootView2.findViewById(2131365988);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick(v);
            }
        });

        headerId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(v);
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(v);
            }
        });

        LinearLayoutManager barLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        barrecyclerView.setLayoutManager(barLayoutManager);
        barrecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The vertical manager for the main result list is also kept in the layoutManager field.
        LinearLayoutManager listLayoutManager = layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(listLayoutManager);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterrecyclerView.setLayoutManager(filterLayoutManager);

        // Both flags start true each time the view is freshly built, before any page has been
        // requested.
        dataReady = true;
        canLoadMore = true;

        // the filter bar's frame: the filter answer shows it, resetState hides it
        containerLayout = filterLayout = rootView2.findViewById(R.id.resultpagefilterlay);
        carouselContainer = rootView2.findViewById(R.id.listimagelay);
        errorLayout = rootView2.findViewById(R.id.resultpage_connection_error);
        bottomLayout = rootView2.findViewById(R.id.connection_error_lay);
        texttitle = rootView2.findViewById(R.id.retry);
        TextView txttap = rootView2.findViewById(2131363303);
        jdfltrBottomLayout = rootView2.findViewById(2131362976);
        ImageView jdfltrimg = rootView2.findViewById(2131364903);
        // the no-result layout (JdMartResultFragment looks it up under the same id)
        layout_ratl = noResultLayout = rootView2.findViewById(2131366694);
        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().
                getString(R.string.detecting_location));
        // The filter icon opens FilterDialogFragment with the current category, city and filter
        // state, and registers this fragment as its FilterCallbacks listener; it uses the platform
        // FragmentManager from the activity, not the androidx one.
        jdfltrimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getFragmentManager();

                FilterDialogFragment editNameDialogFragment = new FilterDialogFragment();
                editNameDialogFragment.setFilterListener(ResultPageFragment.this);
                Bundle arguments = new Bundle();
                arguments.putString("N_CATID", nationalCatId);
                arguments.putString("originalcatid", originalCatId);
                arguments.putString("CITY", city);
                arguments.putString("FILTER_ATTRIBUTE", attributeFilter);
                arguments.putString("FILTER_BASEDON", basedOn);
                arguments.putString("FILTER_SOTYBY", sortBy);
                arguments.putString("FILTER_TRENDING_NID", trendingNid);
                editNameDialogFragment.setArguments(arguments);
                editNameDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, 2131951895);
                editNameDialogFragment.show(fm, "fragment_edit_name");
            }
        });

        // Check-in and check-out both default to today; check-in uses the dd-MMM-yyyy pattern,
        // while check-out is built by hand without zero padding, so day 5 gives "05-…" for
        // check-in but "5-…" for check-out. Calendar.MONTH is zero-based and is used directly as
        // the index into the month names. Any exception is swallowed so date setup cannot stop the
        // view from being created.
        try {

            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

            String date_1 = sdf.format(today);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int Month = Calendar.getInstance().get(Calendar.MONTH);
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            checkInLayout = rootView2.findViewById(2131363010);
            checkOutLayout = rootView2.findViewById(2131363015);
            checkInText = rootView2.findViewById(2131362977);
            checkInText.setText(date_1);

            checkOutText = rootView2.findViewById(2131362980);
            checkOutText.setText(day + "" + "-" + "" + new MonthNames().months[Month] + "" + "-" + "" + year);

        } catch (Exception e) {

        }

        // The arguments bundle is required here: it is dereferenced without a null check, so the
        // later null checks on getArguments never see a null bundle.
        if (getArguments().getSerializable(TabSearchFragment.HEADER_TAB_DATA) != null) {
            baseActivity = (BaseClass) getArguments().getSerializable(TabSearchFragment.HEADER_TAB_DATA);
        }

        // getBoolean defaults to false, so a missing "frmhotkey" argument takes this branch.
        // fromHotkey becomes true, the tab listener is told the result page is shown, the map
        // entry is made visible and the badge is updated.
        if (!getArguments().getBoolean("frmhotkey")) {
            fromHotkey = true;
            if (tabSearchListener != null) {
                tabSearchListener.onResultPageShown();
            }
            mapLayout.setVisibility(View.VISIBLE);

            updateNotificationBadge(emptyRetryMessage, retryLayout, getActivity());
        }
        String hotkeyMessage = "is fromohtkey " + fromHotkey;

        headerView.setText(getArguments().getString("searchterm"));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAutoSuggest(v);
            }
        });

        // Defaults to 0 when the preference has never been stored.
        areaMode = PrefUtil.getIntDefault(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 0);

        city = getArguments().getString("CITY");

        // trackingId is replaced only by a non-blank "trkid"; otherwise it keeps whatever value it
        // already had.
        if (getArguments() != null && getArguments().getString("trkid") != null
                && getArguments().getString("trkid").trim().length() > 0) {
            trackingId = getArguments().getString("trkid");
        }

        String country = PrefUtil.getStringDefault(getActivity(), "jd_running_country", "");
        // The country code prefix decides the city format: for any prefix other than "0091", the
        // city is cut at its first comma.
        if (!HomepageUtils.getCountryCodePrefix(getActivity(), country).equals("0091")) {
            // outside India only the first part of "city,region" is kept
            if (city != null && city.contains(",")) {
                // split breaks on every comma and only the first piece is kept, so "A,B,C" becomes
                // "A"; a value such as "A," splits to one element and is left unchanged.
                String[] cityArr = city.split(",");
                if (cityArr != null && cityArr.length >= 2) {
                    city = cityArr[0];
                }

            }
        }

        area = getArguments().getString("AREA");
        caseType = getArguments().getString("SPCALL");
        searchType = getArguments().getString("STYPE");
        nationalCatId = getArguments().getString("N_CATID");
        businessName = getArguments().getString("SEARCH");
        String searchMessage = "searchterm " + businessName;
        originalKeyword = businessName;
        catId2 = getArguments().getString("CATID");

        // The title prefers a non-blank area over the city. It runs before the URL decoding below,
        // so the listener receives the raw argument values.
        if (tabSearchListener != null) {
            String titleMessage = "searchterm " + businessName + " ";
            if (area != null && area.trim().length() > 0) {
                tabSearchListener.setSearchTitle(businessName, area, searchType, nationalCatId);
            } else {
                tabSearchListener.setSearchTitle(businessName, city, searchType, nationalCatId);
            }
        }

        // URL-decodes with UTF-8, so "New%20Delhi" or "New+Delhi" both become "New Delhi". A
        // malformed escape throws and is swallowed, which leaves the fields decoded only up to the
        // one that failed.
        try {

            if (area != null && area.trim().length() > 0)
                area = URLDecoder.decode(area, "UTF-8");
            if (city != null && city.trim().length() > 0)
                city = URLDecoder.decode(city, "UTF-8");
            if (searchTermEncoded != null && searchTermEncoded.trim().length() > 0)
                searchTermEncoded = URLDecoder.decode(searchTermEncoded, "UTF-8");

        } catch (Exception e) {

        }

        // optParam is set only from a non-blank "OPT_TYPE"; otherwise it stays null.
        if (getArguments() != null && getArguments().getString("OPT_TYPE") != null
                && getArguments().getString("OPT_TYPE").trim().length() > 0) {
            optParam = getArguments().getString("OPT_TYPE");
            String optMessage = "optType=======" + optParam;
        }

        // All four category id fields start as copies of the national category id from "N_CATID".
        nationalCatId2 = nationalCatId;
        catIdAlt = nationalCatId;
        basePnc = nationalCatId;
        originalCatId = nationalCatId;
        if (getArguments() != null && getArguments().getString("VTL") != null
                && getArguments().getString("VTL").trim().length() > 0) {
            lastQuery = getArguments().getString("VTL");
        }

        // basedOn starts empty for each fresh view, before any filter has been chosen.
        basedOn = "";
        // The raw "attrVal" string is stored only when non-empty; the JSON parse below throws on
        // malformed input and the exception is ignored.
        if (getArguments().getString("attrVal") != null && getArguments().getString("attrVal").length() > 0) {

            attributeValues = getArguments().getString("attrVal");
            String attributeMessage = "mAttributeValues====" + attributeValues;

            try {
                JSONArray jsonArray = new JSONArray(attributeValues);
            } catch (Exception e) {

            }

        }

        if (getArguments().getString("mvVal") != null && getArguments().getString("mvVal").length() > 0) {

            mvValue = getArguments().getString("mvVal");
            String mvMessage = "mAttributeValues====mTMVValues" + mvValue;

        }

        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
        }

        // An explicit referral type wins unless it is blank or "0", in which case
        // HomepageUtils.categoryId is used.
        if (getArguments() != null && getArguments().getString("SEARCH_REFERRAL_TYPE") != null
                && getArguments().getString("SEARCH_REFERRAL_TYPE").trim().length() > 0
                && !"0".equalsIgnoreCase(getArguments().getString("SEARCH_REFERRAL_TYPE"))) {
            searchReferrer = getArguments().getString("SEARCH_REFERRAL_TYPE");
        } else
            searchReferrer = HomepageUtils.categoryId;

        // A non-blank from_page other than "google" (any case) is appended after a pipe: referrer
        // "12" and page "deals" give "12|deals". A null referrer would give "null|deals" through
        // string concatenation. Otherwise fromPage is normalised to an empty string.
        try {

            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                searchReferrer = searchReferrer + "|" + fromPage;
            } else
                fromPage = "";
        } catch (Exception e) {

        }

        locationKey = "";

        // The empty string set just above is always overwritten by the generated value.
        locationKey = HomepageUtils.buildRandomQuery(getActivity());

        // Called only after every search parameter above has been read and normalised, and before
        // the first load is started.
        buildPlanUrl();

        addScrollListener();

        // With "frmcache" the first load is posted 300 ms later on the current thread's looper,
        // which is the main thread in onCreateView; otherwise it starts at once.
        if (getArguments().getBoolean("frmcache", false)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            }, 300);

        } else {
            loadFirstPage();
        }

        HomepageUtils.updateActivityState(getActivity());

        initViews();

        return rootView2;
    }

    /** The loading shimmer that page loads start and stop. */
    private void initViews() {
        shimmerLayout = rootView2.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Unregistering the connectivity receiver throws if it was never registered; the exception is
     * swallowed so onDestroy always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            getActivity().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }

    }

    // Shows the hotel price received for a listing on its result row
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject object) {
        // The subscription is sticky, so a price posted before this fragment registered is still
        // delivered, and it runs on the main thread so the adapter can be notified directly.
        try {
            String eventMessage = "result hotel json ====" + object;
            // The price is stored by docid before the scan. Only the first row with a matching
            // docid and a non-null price list is updated, and only element 0 of that list, which
            // is cast to HotelPriceData. Any exception, such as an empty price list, is swallowed.
            hotelPrices.put(object.optString("docid"), object.optString("price"));
            for (int i = 0; i < resultItems.size(); i++) {
                if (resultItems.get(i).getDocId().equals(object.optString("docid"))
                        && resultItems.get(i).getHotelPriceList() != null) {
                    resultItems.get(i).getHotelPriceList().get(0).setPrice(object.optString("price"));
                    resultAdapter3.notifyDataSetChanged();
                    return;
                }
            }
            return;
        } catch (Exception e) {

        }
    }

    /**
     * Stops the shimmer, then, when a tab listener is set, reports the page as hidden, resets its
     * scroll state and posts a DisablePauseEvent carrying both "changescroll" and
     * "scrollenteralways" set to true; isActive is cleared even when no listener is set.
     */
    @Override
    public void onPause() {
        String pauseMessage = "pause call " + isActive;
        container.stopShimmer();
        super.onPause();
        if (tabSearchListener != null) {
            try {
                tabSearchListener.onPageHidden();
                tabSearchListener.resetScrollState();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
                JSONObject object = new JSONObject();
                object.put("changescroll", true);
                object.put("scrollenteralways", true);
                EventBus.getDefault().post(new DisablePauseEvent(object));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isActive = false;
    }

    /**
     * Three request codes are handled: 7007 for the microphone leads to voice search, 7777 for
     * fine location calls requestLocationPermission, and 4004 for fine location calls
     * requestLocationPermission2. Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        Map<String, Integer> perms = new HashMap<String, Integer>();
        String toastText;
        if (requestCode == 7007) {
            // The map is seeded with the permission as granted, then overwritten by the actual
            // results; a non-empty result that does not include this permission is therefore
            // treated as granted.
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                    HomepageUtils.startVoiceSearch(getActivity());

                } else {

                    // Show permission denied dialog
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        FragmentActivity activity = getActivity();
                        Object searchUrl = HomepageUtils.cachedSearchUrl;
                        toastText = "Your Microphone permission is disabled for Findora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone";

                        AndroidMPermissionSupport.showPermissionDeniedDialog(activity, toastText, 101, null);
                    } else {
                        FragmentActivity activity = getActivity();
                        Object searchUrl = HomepageUtils.cachedSearchUrl;
                        toastText = "Your Microphone permission is disabled for Findora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone";
                        AndroidMPermissionSupport.showPermissionDeniedDialog(activity, toastText, 101, null);

                    }
                }
            } else {
                FragmentActivity activity = getActivity();
                Object searchUrl = HomepageUtils.cachedSearchUrl;
                toastText = "Your Microphone permission is disabled for Findora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone";
                AndroidMPermissionSupport.showPermissionDeniedDialog(activity, toastText, 101, null);

            }

        } else if (requestCode == 7777) {
            // Same seed-then-overwrite pattern as the microphone case, but for fine location;
            // denial leads to the dialog with code 222.
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    requestLocationPermission();

                } else {

                    // On denial the carousel and the result list are made visible, so results
                    // still appear without location.
                    carouselContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 222, null);
                    } else {
                        toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 222, null);

                    }
                }
            } else {
                toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 222, null);

            }
        } else if (requestCode == 4004) {
            // Same flow as code 7777, but a grant goes to requestLocationPermission2 and a denial
            // shows the dialog with code 5005.
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    requestLocationPermission2();

                } else {

                    // Show permission denied dialog
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 5005, null);
                    } else {
                        toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 5005, null);

                    }
                }
            } else {
                toastText = "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), toastText, 5005, null);

            }
        }
    }

    /**
     * A carousel failure and a result-page failure are handled independently; a tag containing
     * "carousel" is never equal to "RESULT_PAGE_REQUESTTAG", so only one of the two blocks runs.
     */
    @Override
    public void onResponseFailure(String requestTag) {

        String[] strArr;
        // Any tag containing "carousel" is expected in the form carousel$name$index; split takes a
        // regex, so "$" is escaped. For example, "carousel$offers$2" resets carouselItems.get(2)
        // to TYPE_DEFAULT.
        if (requestTag != null && requestTag.contains("carousel")) {
            // tag format: carousel$<name>$<index>
            strArr = requestTag.split("\\$");
            String arg2 = strArr[1];
            int index = Integer.parseInt(strArr[2]);
            carouselItems.get(index).setIndex(CarouselSection.TYPE_DEFAULT);
        }

        // For the main result request, the full-page error is shown only when no rows have loaded
        // yet; a failed later page leaves the rows already shown.
        if ("RESULT_PAGE_REQUESTTAG".equals(requestTag)) {
            if (resultItems.size() == 0) {
                container.stopShimmer();
                container.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                texttitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Retrying works only while connected: it restarts the shimmer, hides the
                        // error, rebuilds the result request with an empty argument and reloads
                        // the filters if their response never arrived. A tap while offline does
                        // nothing.
                        if (NetworkUtils.getInstance().isConnected(getActivity())) {
                            container.startShimmer();
                            container.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            buildResultParams("");
                            if (!filterResponseReceived)
                                loadResultFilters();
                        }

                    }
                });
            }
            // When offline, a fade-in animation is loaded on the UI thread; exceptions are
            // swallowed, for example when the fragment is no longer attached and getActivity
            // returns null.
            try {
                if (!NetworkUtils.getInstance()
                        .isConnected(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Animation animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big);
                        }
                    });
                }
            } catch (Exception e) {

            }

        }

    }

    /*
     * Shows a page of search results and sends each network response to a handler chosen by its
     * request tag. The main list response fills fragment fields (location, category ids, ad and
     * best-deal settings, banners, deal filters) before applyResults draws the list. The filter
     * response rebuilds the list from its "primary" array instead. Many fields are written only while
     * filtersEnabled is false, so list responses arriving while it is true leave the landing values in
     * place. onStart and onStop bound the event-bus registration, and paging runs through onScroll and
     * retry, which set guard flags before loadNextPage.
     *
     * One instance serves as network callback, contacts callback, data source and tracker at once; the
     * getters below answer from fields that onResponseSuccess fills.
     */
    private static final String PREFS_NOTIFICATION = "NEW_NOTIFICATION_COUNT";
    private static final String RESULT_PAGE_LIST_REQUEST = "RESULT_PAGE_REQUESTTAG";
    private static final String RESULT_PAGE_FILTER_REQUEST = "RESULT_PAGE_FILTER_REQUESTTAG";
    private static final String ACTION_CONNECTIVITY = "CONNECTIVITY_RECEIVER_INTENT";
    int carouselIndex;
    public String bdToAbd;
    /**
     * Lets originalCatId take the national category id of the first list response only; later
     * responses never overwrite it.
     */
    private boolean nationalCatIdSet;

    private ResultPageData bannerAdapter;
    private boolean restoreTabScroll;
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int id) {
        try {
            if (tag != null && tag.contains("carousel")) {
                // carousel tags look like "carousel$<tag>$<position>"
                String[] arr = tag.split("\\$");
                // Splitting on the escaped dollar sign, since split takes a regex: for
                // "carousel$top$3", carouselTag is "top" and pos is 3. A tag with fewer parts
                // throws and lands in the outer catch.
                String carouselTag = arr[1];
                int pos = Integer.parseInt(arr[2]);
                // The item is marked loaded before its results are added.
                carouselItems.get(pos).setIndex(CarouselSection.viewTypeDouble);
                addCarouselResults(response, id, carouselTag, pos);
            } else if (tag.equals(RESULT_PAGE_LIST_REQUEST)) {
                JdMartUtils.log("Result page Fragment response => " + response);
                // Location and category fields come only from landing responses, not from those
                // received while filters are enabled.
                if (!filtersEnabled) {
                    latitude = response.optString("median_latitude", "");
                    longitude = response.optString("median_longitude", "");
                    nationalCatId = response.optString("national_catid");
                    categoryId = response.optString("catid");
                    // Starts equal to the national category id; a later filter response with a
                    // usable base_pnc replaces it.
                    nationalCatId2 = nationalCatId;
                    if (!nationalCatIdSet) {
                        nationalCatIdSet = true;
                        originalCatId = nationalCatId;
                    }

                    if (response.optInt("ishotel", 0) == 1 && !hotelDatesSet) {
                        hotelDatesSet = true;
                        checkIn = response.optString("checkin", "");
                        checkOut = response.optString("checkout", "");
                        setStayDates(response.optString("checkin", ""), response.optString("checkout", ""));
                    }

                    // Filters are requested only when the response sets filter_flag to 1 and no
                    // filter response has come back yet; the filter branch sets
                    // filterResponseReceived, so later list responses do not request again.
                    if (response.optInt("filter_flag", 0) == 1 && !filterResponseReceived) {
                        filterApplied = true;
                        expanded = true;
                        loadResultFilters();
                    }
                }

                try {

                    if (!filtersEnabled) {
                        // Ad and best-deal settings are reset and then reread, so each landing
                        // response replaces the previous one's values rather than merging with
                        // them.
                        catId = "";
                        filterAttribute = "";
                        newBdDesign = "0";
                        callText = "";
                        bdTextData = "";
                        adwordDocIds = new ArrayList<>();
                        // Split on commas: "a,b" gives ["a","b"], and a missing key gives a
                        // one-element list holding an empty string. Arrays.asList returns a
                        // fixed-size list, so elements cannot be added to it later.
                        adwordDocIds = Arrays.asList(response.optString("adword_docids", "").split(","));
                        catId = response.optString("newadd", "");
                        filterAttribute = response.optString("newaddcolor", "");
                        newAddTextColor = response.optString("newaddtextcolor", "");
                        newBdDesign = response.optString("newbddesign", "0");
                        callText = response.optString("calltext", "");

                        bdTextData = response.optString("bdtextdata", "");
                        // Falls back to bdtextdata when bdtextdatali is absent.
                        bdTextDataList = response.optString("bdtextdatali", bdTextData);
                        advancedBdFlag = response.optString("advanced_bd_flag", "");
                        searchId = response.optString("search_id", "");
                        apiKey = response.optString("spincode", "");
                        bdToAbd = response.optString("bdtoabd", "");
                        applyBestDealParams(response);
                        try {
                            // The landing view is tracked through the same path as filter clicks;
                            // a tracking failure does not stop the parsing that follows.
                            onFilterApplied("landing", "");
                        } catch (Exception exception) {
                        }

                        // Each spec is tagged "call" or "other" and appended; bestDealItems is
                        // never cleared in this method, so every landing response adds to it.
                        if (response.optJSONObject("callButtonSpecs") != null) {
                            try {
                                ThemeColors bdModel = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("callButtonSpecs").toString(), ThemeColors.class);
                                bdModel.setExtra("call");
                                bestDealItems.add(bdModel);
                            } catch (Exception exception) {
                            }
                        }
                        if (response.optJSONObject("verticalButtonSpecs") != null) {
                            try {
                                ThemeColors bdModel = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("verticalButtonSpecs").toString(), ThemeColors.class);
                                bdModel.setExtra("other");
                                bestDealItems.add(bdModel);
                            } catch (Exception exception) {
                            }
                        }
                        if (response.optJSONObject("bd_banner") != null) {
                            // A type of "DtextBanner", in any case, gives a Banner placed first at
                            // position 1. Any other type gives a ServicePack at bd_banner_pos,
                            // default 0.
                            if (response.optString("bd_banner_type").equalsIgnoreCase("DtextBanner")) {
                                bannerDataB = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("bd_banner").toString(), com.velrevan.search.resultpage.banner.Banner.class);
                                insertFirst = true;
                                bannerPosition = 1;
                            } else {
                                bannerDataC = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("bd_banner").toString(), com.velrevan.search.resultpage.banner.ServicePack.class);
                                try {
                                    // If bd_banner has no event_data, toString on null throws and
                                    // the later setters are skipped, leaving area, city, spin
                                    // code, search id and referrer unset on the banner.
                                    bannerDataC.setSubtitle(response.optJSONObject("bd_banner").optJSONObject("event_data").toString());
                                    bannerDataC.setCaption(area);
                                    bannerDataC.setHint(city);
                                    bannerDataC.setTag(apiKey);
                                    bannerDataC.setFooter(searchId);
                                    bannerDataC.setNote(searchReferrer);
                                } catch (Exception e) {

                                }
                                JSONObject banner = response.optJSONObject("bd_banner");
                                bannerPosition = response.optInt("bd_banner_pos", 0);
                            }
                        }
                    }
                } catch (Exception exception) {

                }
                try {
                    if (response != null) {
                        if (response.optJSONObject("pharmacy_data") != null) {
                            // Runs whatever the value of filtersEnabled; peCounter changes only
                            // when pharmacy_data carries a non-blank pecounter.
                            if (response.optJSONObject("pharmacy_data").optString("pecounter", "").trim().length() > 0) {
                                peCounter = response.optJSONObject("pharmacy_data").optString("pecounter", "");
                            }
                        }
                    }
                } catch (Exception exception) {

                }

                try {
                    if (!filtersEnabled) {
                        // Cleared before refilling, so the list mirrors the latest landing
                        // response. Every deal is stored unselected, and the header defaults to
                        // "Deals". If jd_deal_filter lacks a deals array, the length call throws
                        // and the list stays empty.
                        dealFilters.clear();
                        // deal filters
                        if (response != null && response.optJSONObject("jd_deal_filter") != null && response.optJSONObject("jd_deal_filter").optJSONArray("deals").length() > 0) {
                            dealsHeader = response.optJSONObject("jd_deal_filter").optString("header", "Deals");
                            for (int i = 0; i < response.optJSONObject("jd_deal_filter").optJSONArray("deals").length(); i++) {
                                JSONObject jsonObject = response.optJSONObject("jd_deal_filter").optJSONArray("deals").optJSONObject(i);
                                FilterOption fil = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), FilterOption.class);
                                fil.setSelected(Boolean.valueOf(false));
                                dealFilters.add(fil);
                            }
                        }
                    }
                    String log = "here deal filterlist " + dealFilters + " " + filtersEnabled;
                } catch (Exception exception) {
                }


                // Called after all the blocks above, each with its own catch, so one failed field
                // does not stop the list from being applied.
                applyResults(response);
            } else if (tag.equals(RESULT_PAGE_FILTER_REQUEST)) {
                JdMartUtils.log("Result page Fragment response filter => " + response);
                // Set before parsing, so even a filter response without results stops later list
                // responses from requesting filters again.
                filterResponseReceived = true;
                if (response != null)
                    if (response.optString("pnc", "").trim().length() > 0 && !response.optString("pnc", "").equalsIgnoreCase("null"))
                        catIdAlt = response.optString("pnc", catIdAlt);
                if (response != null)
                    if (response.optString("base_pnc", "").trim().length() > 0 && !response.optString("base_pnc", "").equalsIgnoreCase("null")) {
                        basePnc = response.optString("base_pnc", basePnc);
                        // A usable base_pnc becomes the active national category id for the
                        // filtered list.
                        nationalCatId2 = basePnc;
                    }
                if (response != null && response.optJSONObject("results") != null
                        && response.optJSONObject("results").optJSONArray("primary") != null) {
                    // Every per-list collection and index map is cleared before parseResultList,
                    // so positions and doc-id lookups are rebuilt from the new primary array
                    // alone; icon_path defaults to empty.
                    dealSections.clear();
                    itemList.clear();

                    selectedFilters2.clear();
                    indexByDocId.clear();
                    primaryIndexes.clear();
                    parseResultList(response.optJSONObject("results").optJSONArray("primary"), response.optJSONObject("results").optString("icon_path", ""));
                    filterApplied = true;
                    expanded = true;
                    containerLayout.setVisibility(View.VISIBLE);
                    bannerRecycler.setVisibility(View.VISIBLE);
                } else {
                    bannerRecycler.setVisibility(View.GONE);
                }
                // The filter list is always hidden after a filter response. The banner list stays
                // visible only when a primary array arrived and expanded is true.
                filterRecycler.setVisibility(View.GONE);
                if (!expanded) {
                    bannerRecycler.setVisibility(View.GONE);
                    filterRecycler.setVisibility(View.GONE);
                }
            } else if (tag.contains("loadFriendRating")) {
                // These later tags are matched by contains, except the share code, which is
                // matched by case-insensitive equality.
                applyRatings(response);

            } else if (tag.contains("loadHotels")) {
                applyResults2(response);
            } else if (tag.equalsIgnoreCase(SHARE_URL_REQUEST_CODE)) {
                shareResult(response);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {

        super.onResume();


        // Shimmer restarts on every resume.
        shimmerLayout.startShimmer();
        try {
            if (tabSearchListener != null) {

                // Filters are cleared when the "jde" preference is "1" and the user profile is
                // complete.
                if (PrefUtil.getStringDefault(getActivity(), "jde", "").equals("1") && HomepageUtils.isUserProfileComplete()) {
                    tabSearchListener.clearFilters();
                }

                // Title and search term from the fragment arguments, each defaulting to empty, are
                // passed to the tab listener.
                JSONObject temp = new JSONObject();
                temp.put("title", getArguments().getString("title", ""));
                temp.put("searchterm", getArguments().getString("searchterm", ""));
                tabSearchListener.showErrorResponse(temp);
            }
        } catch (JSONException jsonException) {
        }
        if (countLoaded) {
            try {
                DebugLog.logDebug("sam here search " + originalKeyword);

            } catch (Exception exception) {
            }
        }

        // Each of the four flags below posts the same scroll event (changescroll true,
        // scrollenteralways false), so several set flags post several identical events.
        // restoreTabScroll also calls onResume2 first.
        if (restoreTabScroll) {
            try {
                if (tabSearchListener != null)
                    tabSearchListener.onResume2();
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new DisablePauseEvent(test));
            } catch (Exception ignored) {
            }
        }
        if (hasFeature) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new DisablePauseEvent(test));
            } catch (Exception ignored) {
            }
        }
        if (isSorted) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new DisablePauseEvent(test));
            } catch (Exception ignored) {
            }

        }
        if (rankingLoaded) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new DisablePauseEvent(test));
            } catch (Exception ignored) {
            }
        }
        buildPlanUrl();
        try {
            // Hides the soft keyboard 500 ms after resume, using the content view's window token.
            // The null check covers a fragment detached before the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    if (getActivity() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
                    }
                }
            }, 500);
        } catch (Exception iex) {
            iex.printStackTrace();
        }


        // Registered on every resume for the custom connectivity action string.
        HomepageUtils.registerNotExportedReceiver(getActivity(), connectivityReceiver, new IntentFilter(ACTION_CONNECTIVITY));
        String country_name = PrefUtil.getString2(getActivity(), "jd_running_country");

        // One-shot: the flag is cleared before the carousel and result list are made visible, so
        // later resumes skip this.
        if (needsLayoutReveal) {
            needsLayoutReveal = false;
            carouselContainer.setVisibility(View.VISIBLE);
            resultRecycler.setVisibility(View.VISIBLE);
        }

        // The notification count preference key joins PREFS_NOTIFICATION with the running country
        // name; a missing value reads as "0".
        if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(PREFS_NOTIFICATION, country_name), "0")) <= 99) {
            Integer.parseInt(PrefUtil.getStringDefault(getActivity(), HomepageUtils.concatStrings(PREFS_NOTIFICATION, country_name), "0"));
        }
    }


    /**
     * A load starts when the first visible index plus the visible count reaches the total: first
     * 10, 5 visible, 15 total gives 15 >= 15. An empty result list or a null adapter never loads.
     */
    public void onScroll(RecyclerView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount && !canLoadMore && !dataReady && resultItems.size() > 0) {
            canLoadMore = true;
            dataReady = true;
            loadNextPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration in onStart and removal in onStop limit event delivery to the started
            // state; registration errors are ignored.
            EventBus.getDefault().register(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception exception) {
        }
    }

    /**
     * Returns 0 for a null or fully hidden view. The first helper that holds picks the formula:
     * height 200 with top at 50 gives (200-50)*100/200 = 75; bottom at 120 gives 60. Otherwise a
     * view that is not hidden gives 100. Integer division truncates.
     */
    public int visiblePercent(View v) {
        int percent = 0;
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);
            int screen = v.getHeight();

            if (isTopVisible()) {
                percent = (screen - visibleRect.top) * 100 / screen;
            } else if (isBottomVisible(screen)) {
                percent = visibleRect.bottom * 100 / screen;
            } else if (!isRectHidden()) {
                percent = 100;
            }
        }
        return percent;
    }


    @Override
    public String getCheckIn() {
        // Holds the check-in date from the first hotel response, or null before one arrives.
        return checkIn;
    }

    public String getBdToAbd() {
        // Holds bdtoabd from the latest landing response, empty when that key is absent.
        return bdToAbd;
    }

    @Override
    public void onFilterApplied(String clickSection, String extraData) {
        try {
            LeadsTracker leadsClickType = LeadsTracker.getInstance();
            leadsClickType.setSpincode(apiKey);
            leadsClickType.trackClick(clickSection, "rsltpge", city, area, searchId, businessName, nationalCatId, searchReferrer, extraData);
        } catch (Exception exception) {
        }
    }

    //    to check the status of filter is applied or not
    public boolean hasFlaggedItem(ArrayList<ResultPageSecondarySubFilterModel> securedItem) {
        // True if any item is selected; a null or empty list gives false. The loop checks every
        // item, but the result is the same as stopping at the first match.
        boolean flag = false;
        if (securedItem != null) {
            if (securedItem != null) {
                for (int i = 0; i < securedItem.size(); i++) {
                    if (securedItem.get(i).isSelected()) {
                        flag = true;
                    }
                }
            }

        }
        return flag;
    }


    @Override
    public void retry() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            resultAdapter3.isConnected(true);
            resultAdapter3.notifyDataSetChanged();
            dataReady = true;
            dataReady = true;
            loadNextPage();
        }
    }

    /*
     * Handles the result page's filter chips and section tabs, takes back choices from the filter
     * dialog, and updates the result rows that resultAdapter3 draws. scrollToPosition2 is the main
     * entry point. A non-negative position indexes dealSections and opens the full filter dialog, the
     * search page, the check-in calendar, or toggles a single-option chip. A negative position
     * switches the list section according to type, using tabSearchListener. onFilterOptionsSelected
     * records dialog picks in selectedFilters2 or selectedFilters, then calls updateFilterSelection or
     * buildFilterPayloads. onScrollEnd and the sticky event handler change rows in resultItems, and
     * many other interface callbacks are empty or return null.
     */


    public void onCardAction(String contactNumber, String uploadValue, String name) {

    }

    /**
     * A non-negative position is a chip index into dealSections. A negative position switches
     * sections: type 2 advances the tab, while types 1 and 0 inspect slot 1 or slot 0 of the first
     * row.
     */
    @Override
    public void scrollToPosition2(int position, int type) {
        // The lead is sent in its own try block, so a tracking failure never stops the chip
        // handling below.
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setApiKey(apiKey);
            leadsTracker.sendClickLead("filter", "rsltpge",
                    city, area, searchId, businessName, nationalCatId,
                    searchReferrer, 0);
        } catch (Exception ex) {

        }
        try {
            if (!filtersEnabled) return;

            try {
                // A chip whose first sub-filter key is "0" is ignored entirely. Errors during this
                // lookup are only printed, and handling continues.
                ResultPageSecondaryFilterModel m = dealSections.get(position);

                if (m.getSubFilters() != null && m.getSubFilters().size() > 0) {
                    if (m.getSubFilters().get(0).getFilterKey().equalsIgnoreCase("0")) {
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (position >= 0) {

                // Header text "0" together with a non-blank sort key marks the chip that opens the
                // full filter dialog instead of toggling in place.
                if (dealSections.get(position).getHeaderText().equals("0") && dealSections.get(position).getSortKey() != null && dealSections.get(position).getSortKey().trim().length() > 0) {
                    try {
                        onFilterApplied("filter_icon", "top");
                    } catch (Exception e) {
                    }
                    FragmentManager fm = getActivity().getFragmentManager();
                    FilterDialogFragment filterDialog = new FilterDialogFragment();
                    // The dialog reports its results back through this fragment's FilterCallbacks
                    // methods.
                    filterDialog.setCallbacks(this);
                    Bundle bundle = new Bundle();

                    // The arguments carry the current category, city, attribute filter and sort
                    // state, so the dialog opens with them.
                    bundle.putString("N_CATID", nationalCatId);
                    bundle.putString("originalcatid", originalCatId);


                    bundle.putString("CITY", city);

                    bundle.putString("FILTER_ATTRIBUTE", attributeFilter);
                    bundle.putString("FILTER_BASEDON", basedOn);
                    bundle.putString("FILTER_SOTYBY", sortBy);
                    bundle.putString("FILTER_SOTYBY", sortBy);
                    bundle.putString("FILTER_TRENDING_NID", trendingNid);

                    try {
                        // The dates are added only when both are non-blank; if either is missing,
                        // neither is passed.
                        if (checkIn != null && checkOut != null) {
                            if (checkIn.trim().length() > 0 && checkOut.trim().length() > 0) {
                                bundle.putString("checkin", checkIn);
                                bundle.putString("checkout", checkOut);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    filterDialog.setArguments(bundle);
                    filterDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951897);
                    filterDialog.show(fm, "fragment_edit_name");

                } else {
                    // The display-text comparisons are case-insensitive, so "Check-In" and "MAP"
                    // also match their branches.
                    if (!dealSections.get(position).getDisplayText().equalsIgnoreCase("check-in")) {

                        if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Map")) {
                            try {
                                onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                            } catch (Exception e) {
                            }
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
                                bundle.putString(AnalyticsEvents.getInteractionType(), "Map");
                                bundle.putString(AnalyticsEvents.getInteractionHeader(), "Map");
                                bundle.putString(AnalyticsEvents.getInteractionText(), "Map");
                                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                            } catch (Exception e) {
                            }


                            // The Map chip hands over to the search page and returns without
                            // toggling any selection. With no listener set, only the analytics are
                            // recorded.
                            if (tabSearchListener != null)
                                tabSearchListener.openSearchPage(nationalCatId, businessName,
                                        searchType, HomepageUtils.categoryId, fromPage);

                            return;
                        }


                        try {
                            onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                        } catch (Exception e) {
                        }
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
                            bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
                            bundle.putString(AnalyticsEvents.getInteractionHeader(), dealSections.get(position).getDisplayText());
                            bundle.putString(AnalyticsEvents.getInteractionText(), dealSections.get(position).getDisplayText());
                            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                        } catch (Exception e) {
                        }

                        // The selection changes only while a network connection is available;
                        // otherwise a toast is shown and the chip's state stays as it was.
                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                            // Flips the chip's state, so a second tap on the same chip clears it.
                            if (dealSections.get(position).isSelected()) {
                                dealSections.get(position).setSelected(false);
                            } else {
                                dealSections.get(position).setSelected(true);
                            }
                            boolean isSelected = dealSections.get(position).isSelected();

                            // single-option chips apply their only option directly
                            if (dealSections.get(position).getSubFilters() != null && dealSections.get(position).getSubFilters().size() == 1) {
                                ResultPageSecondaryFilterModel m = dealSections.get(position);

                                // The banner list is reset to its start before the filter is
                                // reapplied.
                                bannerRecycler.scrollToPosition(0);
                                ArrayList<ResultPageSecondarySubFilterModel> selectedModel = new ArrayList<>();

                                // Both branches pass sub-option 0 and the chip's new state, so the
                                // single option follows the chip's toggle.
                                if (isSelected) {

                                    updateFilterSelection(position, 0, isSelected);
                                } else {

                                    updateFilterSelection(position, 0, isSelected);
                                }
                            }
                        } else {
                            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                        }


                    } else {

                        try {
                            onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                        } catch (Exception e) {
                        }
                        try {
                            AnalyticsTracker.getInstance().trackEvent("rsltpge", "open_filter");

                        } catch (Exception ex) {
                            try {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                return;
                            }
                        }

                        // The check-in chip never toggles; it only opens the calendar with the
                        // dates currently held.
                        openCalendar(checkIn, checkOut);
                    }
                }
            } else {
                // a negative position switches the result list section
                if (resultAdapter3 != null) {
                    if (type == 2) {
                        tabSearchListener.scrollToNextTab();
                        // Switching to the next tab restores the adapter's default header count.
                        resultAdapter3.setHeaderCount(ResultPageAdapter3.DEFAULT_HEADER_COUNT);
                    } else if (type == 1) {
                        try {
                            // For example, if the first row's slots are [A, VIEW_TYPE_HEADER],
                            // type 1 takes the featured path: filtered results are reloaded and a
                            // DisablePauseEvent with changescroll true is handed to the default
                            // EventBus. Any other slot value just advances the tab.
                            if (resultItems.get(0) != null && resultItems.get(0).getSlots() != null && resultItems.get(0).getSlots().get(1) != null) {
                                if (ResultPageAdapter3.VIEW_TYPE_HEADER == resultItems.get(0).getSlots().get(1)) {
                                    hasFeature = true;
                                    tabSearchListener.showFilterResult(filterTag, mvValue, extraParams, nationalCatId, city, area);
                                    tabSearchListener.onResume2();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("changescroll", true);
                                    jsonObject.put("scrollenteralways", false);
                                    EventBus.getDefault().post(new DisablePauseEvent(jsonObject));

                                } else {
                                    hasFeature = false;
                                    tabSearchListener.scrollToNextTab();
                                }
                            } else {
                                hasFeature = false;
                                tabSearchListener.scrollToNextTab();
                            }
                        } catch (Exception ex) {

                        }
                        // The header count is set to 1 whatever the branch above did, even if it
                        // threw.
                        resultAdapter3.setHeaderCount(1);
                    } else if (type == 0) {
                        try {
                            // Same check as type 1, but it reads slot 0 of the first row.
                            if (resultItems.get(0) != null && resultItems.get(0).getSlots() != null && resultItems.get(0).getSlots().get(0) != null) {
                                if (ResultPageAdapter3.VIEW_TYPE_HEADER == resultItems.get(0).getSlots().get(0)) {
                                    hasFeature = true;
                                    tabSearchListener.showFilterResult(filterTag, mvValue, extraParams, nationalCatId, city, area);
                                    tabSearchListener.onResume2();

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("changescroll", true);
                                    jsonObject.put("scrollenteralways", false);
                                    EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                                } else {
                                    hasFeature = false;
                                    tabSearchListener.scrollToNextTab();
                                }
                            } else {
                                hasFeature = false;
                                tabSearchListener.scrollToNextTab();
                            }
                        } catch (Exception ex) {

                        }
                        resultAdapter3.setHeaderCount(0);
                    }
                    try {
                        // The adapter is detached and reattached after markReady so the recycler
                        // rebuilds every holder with the new header count. If this throws, the
                        // method returns before the views are made visible.
                        resultRecycler.removeAllViews();
                        resultRecycler.setAdapter(null);
                        resultAdapter3.markReady(expanded, resultCount);

                        resultRecycler.setAdapter(resultAdapter3);
                        resultAdapter3.notifyDataSetChanged();
                    } catch (Exception ex) {
                        return;
                    }
                }
                try {
                    // Both containers are shown after a section switch, including when type
                    // matched none of the three cases.
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }
    }

    public void onDatesChanged(String checkin, String checkout) {

    }

    public void onSearchRequested(String query, String ncatId) {

    }

    @Override
    public void onSortChanged(ResultPageSecondaryFilterModel model, ArrayList<Integer> selectedPositions) {

        // Hint "0" marks a single-choice chip. Picking the index already stored clears the entry,
        // and a different index replaces it. For example, with "Rating" stored as 2, picking 2
        // removes "Rating" and picking 3 stores 3.
        if (model.getHint().equals("0")) {
            if (selectedFilters2.containsKey((model.getDisplayText()))) {
                if (selectedFilters2.get(model.getDisplayText()) == selectedPositions.get(0)) {
                    selectedFilters2.remove(model.getDisplayText());
                } else {
                    selectedFilters2.put(model.getDisplayText(), selectedPositions.get(0));
                }
            } else {
                selectedFilters2.put(model.getDisplayText(), selectedPositions.get(0));
            }
        }

        // Finds the chip in dealSections whose display text matches the dialog's model, ignoring
        // case.
        int position = -1;
        for (int i = 0; i < dealSections.size(); i++) {
            StringBuilder selectedText = new StringBuilder();
            selectedText.append("filter selected ").append(dealSections.get(i).getDisplayText()).append(" ").
                    append(model.getDisplayText());
            if (model.getDisplayText().equalsIgnoreCase(dealSections.get(i).getDisplayText())) {
                position = i;
                break;
            }
        }

        // Only positions above 0 are handled, so a chip at index 0 and a chip that was not found
        // (-1) are both ignored.
        if (position > 0) {
            if (dealSections.get(position).getHint().equals("0")) {
                StringBuilder builder = new StringBuilder();

                builder.append("here selected pos ")
                        .append(selectedPositions.get(0)).append(" ")
                        .append(model.getSubFilters()
                                .get(selectedPositions.get(0)).isSelected());

                // The chip's highlight follows the state of the first picked sub-option, which is
                // then applied through updateFilterSelection.
                dealSections.get(position).setSelected(model.getSubFilters()
                        .get(selectedPositions.get(0)).isSelected());

                if ((model.getSubFilters()
                        .get(selectedPositions.get(0)).isSelected())) {
                    updateFilterSelection(position, selectedPositions.get(0), model.getSubFilters()
                            .get(selectedPositions.get(0)).isSelected());
                } else {
                    updateFilterSelection(position, selectedPositions.get(0), model.getSubFilters()
                            .get(selectedPositions.get(0)).isSelected());
                }
            } else if (dealSections.get(position).getHint().equals("1")) {

                // Hint "1" is multi-select: the models at every picked index replace the chip's
                // entry in selectedFilters, and the request payloads are rebuilt from that map.
                ArrayList<ResultPageSecondarySubFilterModel> selectedModel = new ArrayList<>();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedModel.add(dealSections.get(position).getSubFilters().get(selectedPositions.get(i)));
                }

                selectedFilters.put(dealSections.get(position).getDisplayText(), selectedModel);
                buildFilterPayloads();
            }

        }


    }

    public void onSortChanged(String sort, String basedOn) {

    }

    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel partData, ResultPageSecondarySubFilterModel selectedItem) {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public String getSubtitle() {
        // Returns attributeValues as the subtitle.
        return this.attributeValues;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public String getHint() {
        // Returns filterAttribute as the hint.
        return this.filterAttribute;
    }

    @Override
    public String getCallButtonText() {
        return this.callText;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onValueSelected(int position, int index, String value) {

    }

    @Override
    public void onScrollEnd() {
        // This runs only once, when an adapter exists and resultItems holds at least lastDealIndex
        // rows. For example, with lastDealIndex 5 and 8 rows, the row at index 5 is removed and
        // the adapter is told about rows from 5 onward.
        if (resultAdapter3 != null && resultItems.size() >= lastDealIndex && (!hasLoadedMore)) {
            hasLoadedMore = true;
            // Adding 0 turns the Integer into an int, so List.remove(int) removes by index rather
            // than calling remove(Object).
            resultItems.remove(lastDealIndex + 0);
            resultAdapter3.notifyItemRemoved(lastDealIndex);
            resultAdapter3.notifyItemRangeChanged(lastDealIndex, resultItems.size() - 1);
        }
    }

    /**
     * Because the subscription is sticky, the most recent event is also delivered when the
     * fragment registers. Delivery happens on the main thread, where touching the adapter is
     * allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DisablePauseEvent payload) {
        String log = "result bd json ====" + payload.getPayload().optString("ncatid") + " " + payload.getPayload().optBoolean("from7thpos");
        // Only when the event's ncatid matches nationalCatId (ignoring case) and from7thpos is
        // true is every row with banner data marked "Already Availed". The adapter is refreshed
        // once for each such row.
        for (int i = 0; i < resultItems.size(); i++) {
            if (payload.getPayload().optString("ncatid").equalsIgnoreCase(nationalCatId)) {
                if (payload.getPayload().optBoolean("from7thpos")) {
                    if (resultItems.get(i).getBannerData() != null) {
                        resultItems.get(i).setAvailability("Already Availed");
                        if (resultAdapter3 != null) {
                            resultAdapter3.notifyDataSetChanged();

                        }
                    }

                }

            }

        }
    }

    /**
     * "newbddesign" of the landing response: "1" puts the best-price button beside the call
     * button.
     */
    @Override
    public String getBestPriceFlag() {
        return newBdDesign;
    }

    @Override
    public String getHighlightLabel() {
        return catId;
    }

    @Override
    public String getHighlightBgColor() {
        return filterAttribute;
    }

    @Override
    public String getHighlightTextColor() {
        return newAddTextColor;
    }

    @Override
    public String getMapBannerUrl() {
        return filterTag;
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public int getResultType() {
        return isSourceHotel ? 1 : 0;
    }

    /**
     * The page's "view_flag" as a number; 0 when it is absent or not a number.
     */
    @Override
    public int getLayoutMode() {
        try {
            return Integer.parseInt(viewFlag);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getAbdFlag() {
        return advancedBdFlag;
    }

    /**
     * "bdtextdatali", the best-deal text in the user's language.
     */
    @Override
    public String getBdTextLn() {
        return bdTextDataList;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
