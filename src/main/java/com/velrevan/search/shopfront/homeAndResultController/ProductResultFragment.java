/*
 * Shows shopping product search results in a paged recycler, loaded with Volley from a search
 * endpoint. The query is built from launch arguments (a JSON string under "bundleData"), stored
 * preferences, and the current sort and filter state. onCreateView binds views, reads the
 * arguments and calls reloadProducts. loadProducts picks a URL shape and passes each reply to
 * handleProductResponse, which does page-1 setup and then hands off to handleShopResponse or
 * handlePopularResponse; these append Product2 items to shopList and displayList. Sorting,
 * filtering and keyword search reset pageNumber to 1, clear the lists and reload, and scrolling to
 * the end requests the next page.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.zhouwei.library.CustomPopWindow;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.shopfront.ShopEvent;
import com.velrevan.search.shopfront.model.PrimaryFilter;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.shopfront.util.ShopFilterAdapter;
import com.velrevan.search.shopfront.util.ProductAdapter;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ContactsCallback methods are all empty here. ResponseListener receives the brand-carousel
 * and share replies, because loadBrandCarousel and onShareClick pass this fragment as the
 * listener, and both arrive in onResponseSuccess.
 */
public class ProductResultFragment extends Fragment implements ContactsCallback, ResponseListener {
    /**
     * Assigned in onCreateView to a Handler on the thread that builds the view. onActivityResult
     * sends it a Message carrying a "position" int when request 999 returns OK. Because the field
     * is static, each newly created view replaces the previous handler.
     */
    public static Handler uiHandler;
    /**
     * An Otto bus created in onCreateView with ThreadEnforcer.ANY, so events may be posted from
     * any thread. This fragment registers on it to receive ShopEvent in getMessage, and onDestroy
     * unregisters it. Being static, each new instance's view creation replaces it.
     */
    public static Bus busRegistrar;
    /**
     * The three SORT_ constants are the values stored in sortMode. Rows 0, 1 and 2 of
     * showSortPopup map to them in order, and the sortBy methods reload only when sortMode differs
     * from their constant or sortOrder differs from their sort.
     */
    public static final Integer SORT_POP_DESC = 0;
    public static final Integer SORT_PRICE_DESC = 1;
    public static final Integer SORT_PRICE_ASC = 2;
    private TextView headerStarView;
    private TextView compareLabelView;
    private EditText searchEdit;
    private HorizontalScrollView tagScrollView;
    private ImageButton clearSearchButton;
    public AppCompatImageView shareBack;
    private ImageButton filterButton;
    public AppCompatImageView locationButton;
    private ImageButton actionButton;
    /**
     * Parsed in onCreateView from the "bundleData" argument string. readArguments, loadProducts,
     * the response parsers, onShareClick and onResume all read it with optX or getX calls. It must
     * be set before any of those run.
     */
    JSONObject bundleArgs;
    private AppCompatImageView viewPatternIcon;
    View headerView;
    /**
     * Filter definitions for the FilterBy screen, reordered by numeric "spos" in
     * handleShopResponse. onFilterClick and openFilterScreen pass them through
     * VectorApp.savedItemsArray rather than the Intent.
     */
    private JSONArray filterArray;
    /**
     * Set to this in onCreateView and handed to every ProductAdapter and ShopFilterAdapter so
     * they can call back into the fragment.
     */
    public ProductResultFragment fragmentListener;
    public ProductAdapter shopAdapter;
    private TextWatcher searchTextWatcher;
    RelativeLayout emptyStateLayout;
    private StringBuilder filterBuilder;
    RelativeLayout errorLayout;
    TextView retryButton;
    private LinearLayout profileHeaderLayout;
    private boolean fromMyPrevious;
    private LinearLayout sortPanel;
    /**
     * Set true by a keyboard search so the next page-1 reply replaces filterArray with that
     * reply's own "filter" list. handleShopResponse always resets it to false afterwards.
     */
    private boolean useFreshFilters;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout sortDimLayout;
    private LinearLayout popularLayout;
    private LinearLayout tagContainer;
    private TabSearchCallback tabSearchCallback;
    private LinearLayout viewToggleLayout;
    private LinearLayout compareButton;
    /**
     * The most recent sort popup. Each option row in showSortPopup dismisses it before changing
     * the sort.
     */
    CustomPopWindow popWindow;
    private RelativeLayout viewPatternLayout;
    /**
     * The last raw page reply, stored by the Volley listener just before handleProductResponse
     * reads it.
     */
    private JSONObject responseJson;
    private RelativeLayout profileNameLayout;
    /**
     * The last shop or popular reply that carried results. handleShopResponse also saves it under
     * the "previousObject" preference.
     */
    private JSONObject filterResponse;
    private RelativeLayout headerContainer;
    private Activity hostActivity;
    private RelativeLayout docIdLayout;
    /**
     * shopList and displayList always receive the same parsed products in the same order. Adapters
     * are built over displayList, so clearing it empties the shown data until an adapter is
     * notified. onDestroy nulls both.
     */
    private ArrayList<Product2> shopList;
    private RelativeLayout profileInfoLayout;
    private ArrayList<Product2> displayList;
    private RelativeLayout emptyLayout;
    private RelativeLayout contentLayout;
    /**
     * Taken from the "asearch" argument and sent as the asearch parameter in the default URL.
     */
    private int asearchFlag;
    private Context appContext;
    private TextView popSortView;
    private TextView notificationBadge;
    private RecyclerView resultRecycler;
    private TextView priceAscSortView;
    private HorizontalScrollView filterScroll;
    private TextView priceDescSortView;
    private ImageView emptyImage;
    /**
     * The layout mode, cycling 1 to 2 to 3 to 1. Mode 2 is the only one using a two-column grid
     * span. It starts from bindViews and may be overridden by the "filterby_switchView" argument.
     */
    public byte viewType;
    private TextView skipToDealersView;
    /**
     * The "case" argument, used only in the popular-products URL.
     */
    private String caseType;
    private View shimmerHeader;
    public DrawerLayout drawerLayout;
    private ProgressBar progressBar;
    public RelativeLayout drawerOpenLayout;
    public RelativeLayout shopInfoLayout;
    /**
     * One of "pop_desc", "price_asc" or "price_desc", sent as sortby. onCreateView starts it at
     * "pop_desc" and may replace it with the "sortby" argument.
     */
    private String sortOrder;
    private String title;
    private TextView titleView;
    private RecyclerView filterRecycler;
    public ShopFilterAdapter primaryFilterAdapter;
    public TextView filterCountView;
    private TextView companyNameView;
    private TextView headerBackView;
    private TextView docIdCountView;
    public String adwordTabDisplay;
    private TextView emptyMessageView;
    public GridLayoutManager gridManager;
    private TextView companyStarView;
    private TextView searchBar;
    /**
     * A single timestamp shared by the sort chips, onFilterClick and openFilterScreen. For
     * example, a filter tap 600 ms after a sort tap is ignored, because 600 is below the 1000 ms
     * window.
     */
    private long lastClickTime = 0L;
    private AlertDialogHelper toaster = new AlertDialogHelper();
    /**
     * Replaced on every text change, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private Timer debounceTimer = new Timer();
    /**
     * A 1-based page index sent as pg_no with max=20. Sort, filter and search reset it to 1, and
     * the scroll listener increments it. Page 1 alone decides empty states, filter setup and the
     * result-count toast.
     */
    private int pageNumber = 1;
    /**
     * Seeded from the "shopCatID" argument or preference, then replaced by any non-blank
     * "shpcatid" in a reply, so later pages send back what the server returned.
     */
    private String shopCategoryId = "";
    private String docId = "";
    private String categoryId = "";
    private String originSearch = "";
    private String modelListCatId = "";
    private String companyName = "";
    private String companyStar = "";
    private String companyVerified = "";
    private String companyRating = "";
    private String catId = "";
    private String profileName = "";
    /**
     * appliedFilter and filterSelected come from arguments only when "filter_from_shop_front" is
     * true. They are sent unchanged as filter_applied and filter_selected.
     */
    private String appliedFilter = "";
    private String city = "";
    private String area = "";
    private String profileRating = "";
    private String profileStar = "";
    private String profileVerified = "";
    private String profileStreet = "";
    private String profileArea = "";
    private String profileDocId = "";
    private String searchKeyword = "";
    private String shopCase = "";
    private String shopSType = "";
    private String asFlag = "";
    private String enFlag = "";
    private String enId = "";
    private String extraParam = "";
    private String imageDomain = "";
    private String filterSelected = "";
    /**
     * The filter string sent as shpfilter, in the form id|@|value joined by |~|, for example
     * "12|@|Red|~|7|@|XL". It is set by parseAppliedFilters, the extra-param matching, or the
     * FilterBy result.
     */
    public String shopFilter = "";
    /**
     * True when a non-blank "extraparam" argument was given. It switches loadProducts to the
     * extra-param URL, and handleShopResponse uses it to derive shopFilter on page 1.
     */
    private boolean hasExtraParam = false;
    /**
     * True from the moment a page is requested. handleShopResponse and handlePopularResponse set
     * it back to false only after appending results, so the scroll listener never asks for page
     * n+1 while page n is pending or came back empty.
     */
    private boolean isLoading = true;
    private boolean fromProfile = false;
    private boolean fromPopProducts = false;
    private boolean filterFromShopFront = false;
    private JSONObject extraParamsJson = null;
    private JSONObject extraParamsResult = null;
    private String nationalCatId;
    /**
     * compareMap gives lookup by Product2 id, and compareIds keeps the order of selection. The two
     * are updated together in toggleCompare, and both are passed to the tab search compare screen.
     */
    public HashMap<String, Product2> compareMap;
    public ArrayList<String> compareIds;
    /**
     * Keyed by the index within the reply's "primary_filters" array, so a later page-1 reply
     * overwrites entries at the same indexes.
     */
    public HashMap<Integer, PrimaryFilter> primaryFilters;
    /**
     * A horizontal manager for filterRecycler. The sort and filter handlers restyle the chip at
     * its position 1 through findViewByPosition.
     */
    public LinearLayoutManager centerLayoutManager;
    /**
     * sortToggle flips on every sort change. sortChanged, filterChanged and compareEnabled record
     * the last user action for other classes to read. All four start FALSE.
     */
    public Boolean sortToggle;
    public Boolean sortChanged;
    public Boolean filterChanged;
    public Boolean compareEnabled;
    public JSONObject adwordSnippet;
    /**
     * Filled by the brand-carousel reply and shared by reference with every ProductAdapter. Sort
     * and filter reloads clear it.
     */
    final ArrayList<BusinessListing> brandList;
    public Boolean brandCarouselLoaded;
    public Integer sortMode;
    /**
     * Set TRUE when a page comes back without results while an adapter exists, marking that no
     * further pages follow.
     */
    public Boolean endOfResults;
    /**
     * On page 1, filterRecycler smooth-scrolls to this index, but only when the primary filter
     * adapter has more items than the index.
     */
    public int scrollPosition;
    Boolean filterPending;
    /**
     * 1 while a request is in progress or about to be sent, 2 after a failure or when offline.
     * onEvent(RefreshEvent2) retries only in state 2.
     */
    private int connectionState;
    /**
     * When TRUE, onStart asks a TabSearchFragment without an all tab to show progress again.
     */
    private Boolean pendingTabSync;
    /**
     * HomepageUtils.searchReferrer with "|" and fromPage appended, sent as searchReferrer when
     * non-blank. For example, a referrer "home" with the default fromPage gives "home|others".
     */
    String referrerChain;
    String fromPage;
    /**
     * Filter id to checked values, passed to FilterBy as "previous_map". parseAppliedFilters
     * creates it lazily and onActivityResult replaces it from the filter screen's result.
     */
    private HashMap<String, ArrayList<String>> checkedFilterMap;

    /**
     * Only sets defaults: every Boolean flag is FALSE, sortMode is 0, connectionState is 1,
     * fromPage is "others" and checkedFilterMap is null. Views, lists and context are assigned
     * later in onCreateView.
     */
    public ProductResultFragment() {
        new ArrayList<>();
        nationalCatId = "";
        compareMap = new HashMap<>();
        compareIds = new ArrayList<>();
        primaryFilters = new HashMap<>();
        centerLayoutManager = new LinearLayoutManager(getActivity());
        Boolean initial = Boolean.FALSE;
        sortToggle = initial;
        sortChanged = initial;
        filterChanged = initial;
        compareEnabled = initial;
        adwordSnippet = new JSONObject();
        brandList = new ArrayList<>();
        brandCarouselLoaded = initial;
        sortMode = 0;
        new HashMap<>();
        endOfResults = initial;
        scrollPosition = 0;
        filterPending = initial;
        connectionState = 1;
        pendingTabSync = initial;
        referrerChain = "";
        fromPage = "others";
        checkedFilterMap = null;
    }

    /**
     * Leaves the product list for category results on the current keyword. City and area come from
     * the running-city and running-area preferences here, not from the fields as in skipToDealers.
     * Opening failures are swallowed so the second analytics event still fires.
     */
    private void skipToDealersOnClick(View v) {
        String test = "skip to dealers on click" + searchKeyword;
        JSONObject jsonObjectSource = new JSONObject();
        try {
            jsonObjectSource.put(HomeActivity.SOURCE_KEY, HomeActivity.SOURCE_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Skiptodealers");
        try {
            HomepageUtils.openCategoryResults(hostActivity, "spcall", "category_list", Uri.decode(searchKeyword), categoryId, nationalCatId, "0", "0",
                    PrefUtil.getString(hostActivity, "jd_running_city", ""),
                    PrefUtil.getString(hostActivity, "jd_running_area", ""), "", HomepageUtils.searchSource, jsonObjectSource);
        } catch (Exception ignored) {
        }
        try {
            AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "Skip_to_dealers");
        } catch (Exception ignored) {
        }
    }

    /**
     * Tapping the chip that is already active only closes the sort panel and restyles the chips,
     * without sending a request. Otherwise the tap is debounced for one second, price_asc is
     * stored, the lists are cleared and page 1 is requested.
     */
    private void onPriceAscClick(View v) {
        if (!sortOrder.contains("price_asc")) {
            // Debounce example: if the last tap was at 4400 ms and this one is at 5000 ms,
            // elapsedRealtime minus lastClickTime is 600, below 1000, so the tap is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            sortOrder = "price_asc";
            // Restyles the chip at position 1 of the horizontal filter row with the highlighted
            // background and text colour, when that row is laid out.
            View sortView = centerLayoutManager.findViewByPosition(1);
            if (sortView != null) {
                sortView.findViewById(2131367314).setBackgroundResource(R.drawable.details_flow_layout_green);
                filterCountView = (TextView) sortView.findViewById(2131367315);
                filterCountView.setTextColor(ContextCompat.getColor(appContext, 2131099832));
            }
            sortChanged = Boolean.TRUE;
            // Unboxes and flips the flag, so two successive sort changes bring it back to its
            // starting value.
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            styleActiveSort(priceAscSortView);
            styleInactiveSort(popSortView);
            styleInactiveSort(priceDescSortView);
            // Clears the lists before resetting pageNumber to 1 and setting isLoading, so the
            // scroll listener cannot request page 2 from a stale list while the new page 1 loads.
            // The current adapter stays attached, is notified of the emptied list now, and again
            // when results arrive.
            clearLists();
            if (shopAdapter != null) {
                shopAdapter.notifyDataSetChanged();
            }
            pageNumber = 1;
            isLoading = true;
            reloadProducts();
            try {
                AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "sort_by" + sortOrder);
            } catch (Exception ignored) {
            }
        } else {
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            styleActiveSort(priceAscSortView);
            styleInactiveSort(popSortView);
            styleInactiveSort(priceDescSortView);
        }
    }

    /**
     * Same flow as onPriceAscClick but for price_desc. A tap on the chip that is already active
     * only closes the panel and restyles.
     */
    private void onPriceDescClick(View v) {
        if (!sortOrder.contains("price_desc")) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            sortOrder = "price_desc";
            View sortView = centerLayoutManager.findViewByPosition(1);
            if (sortView != null) {
                sortView.findViewById(2131367314).setBackgroundResource(R.drawable.details_flow_layout_green);
                filterCountView = (TextView) sortView.findViewById(2131367315);
                filterCountView.setTextColor(ContextCompat.getColor(appContext, 2131099832));
            }
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            styleActiveSort(priceDescSortView);
            styleInactiveSort(popSortView);
            styleInactiveSort(priceAscSortView);
            clearLists();
            if (shopAdapter != null) {
                shopAdapter.notifyDataSetChanged();
            }
            pageNumber = 1;
            isLoading = true;
            reloadProducts();
        } else {
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            styleActiveSort(priceDescSortView);
            styleInactiveSort(popSortView);
            styleInactiveSort(priceAscSortView);
        }
    }

    /**
     * Hiding the panel also hides the dim overlay. Showing it only reveals the panel, and the
     * animation resources differ for each direction.
     */
    private void onSortPanelToggle(View v) {
        if (sortPanel.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortDimLayout.setVisibility(View.GONE);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_big);
            sortPanel.setVisibility(View.VISIBLE);
            sortPanel.setAnimation(animation);
        }
    }

    /**
     * Attached to the retry view by onConnectionError. It requests the same pageNumber again when
     * online, and otherwise shows a toast.
     */
    private void onRetryClick(View v) {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            reloadProducts();
        } else {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
        }
    }

    /**
     * Starts the location picker with request code 7007.
     */
    private void onLocationClick(View v) {
        HomepageUtils.openLocationPicker(getActivity(), 7007);
    }

    /**
     * Builds a shareable link from the keyword, or originSearch when the keyword is null, plus the
     * national category id, city, profileArea, the flags, viewType and the sortby argument. Spaces
     * become hyphens, so "red shoes" becomes "red-shoes". The link is posted to the share API, and
     * the reply arrives in onResponseSuccess under SHARE_URL_REQUEST_CODE.
     */
    private void onShareClick(View v) {
        AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_RPGShare");
        try {
            String name = searchKeyword != null ? searchKeyword : originSearch;
            String subject = "https://www.shop-site.example/Shop-Online/" + name.replace(" ", "-") + "/nid-" + nationalCatId
                    + "?city=" + city + "&area=" + profileArea + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid=" + enId
                    + "&rootView=" + (int) viewType + "&sortby=" + bundleArgs.optString("sortby", "");
            // A LinkedHashMap keeps the post parameters in insertion order. The whole link is
            // encoded once as a single "url" value.
            LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
            mHashMap.put("case", "insert");
            mHashMap.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
            mHashMap.put("wap", "1");
            mHashMap.put("url", Uri.encode(subject));
            AnalyticsTracker.getInstance().postRequest(HomepageUtils.getShareUrlApi(), mHashMap, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
        } catch (Exception ignored) {
        }
    }

    private void onShopInfoClick(View v) {
        DrawerMenuAdapter.openInbox(getActivity(), 0, 1);
    }

    /**
     * Opens the drawer only when it exists and is not already open on that side.
     */
    private void onOpenDrawerClick(View v) {
        if (this.drawerLayout != null && !this.drawerLayout.isDrawerOpen(8388611)) {
            this.drawerLayout.openDrawer(8388611);
        }
    }

    /**
     * Shows the empty layout with its progress bar in place of the content when it is hidden, then
     * requests the current page again.
     */
    private void onHeaderTitleClick(View v) {
        try {
            if (emptyLayout.getVisibility() == View.GONE) {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            reloadProducts();
        } catch (Exception ignored) {
        }
    }

    /**
     * Any failure, such as no focused view or a detached activity, is swallowed so hiding the
     * keyboard never interrupts the caller.
     */
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posting to the main looper hides the keyboard after the current click has finished
     * dispatching.
     */
    private void onOverlayClick(View v) {
        sortDimLayout.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).post(() -> hideKeyboard());
    }

    /**
     * Acts only when the field holds non-blank text. Setting "" fires the text watcher like any
     * other edit.
     */
    private void onClearSearchClick(View v) {
        if (searchEdit.getText().toString().trim().length() > 0) {
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.rotate);
            clearSearchButton.setAnimation(animation);
            searchEdit.setText("");
        }
    }

    /**
     * Handle shop products result
     */
    private void handleShopResponse(JSONObject response) {
        // Receives a reply from handleProductResponse. A reply missing either "filter" or
        // "results" counts as empty. Otherwise the method updates keyword, filters and category,
        // maps each result to a Product2, and either creates the adapter or notifies the existing
        // one. Any exception only stops the shimmer, and products appended before it stay in the
        // lists.
        try {
            // An empty or incomplete reply shows the empty message and image only on page 1. On
            // later pages the already loaded list stays visible, and the method returns before
            // anything else is read.
            if (response.length() <= 0 || !response.has("filter") || !response.has("results")) {
                emptyLayout.setVisibility(View.GONE);
                JSONArray sortedFilters = new JSONArray();
                List<JSONObject> filterList = new ArrayList<>();
                for (int i = 0; filterResponse != null && i < filterResponse.optJSONArray("filter").length(); i++) {
                    filterList.add(filterResponse.optJSONArray("filter").getJSONObject(i));
                }
                Collections.sort(filterList, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject o1, JSONObject o2) {
                        String s1 = "";
                        String s2 = "";
                        try {
                            s1 = (String) o1.get("spos");
                            s2 = (String) o2.get("spos");
                        } catch (JSONException ignored) {
                        }
                        try {
                            return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
                        } catch (NumberFormatException e) {
                            return s1.compareTo(s2);
                        }
                    }
                });
                for (int i = 0; filterResponse != null && i < filterResponse.optJSONArray("filter").length(); i++) {
                    sortedFilters.put(filterList.get(i));
                }
                if (pageNumber == 1) {
                    resultRecycler.setVisibility(View.GONE);
                    SystemLog.logDebug(getActivity(), "Visible called2");
                    emptyMessageView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                hideProgressBar();
                return;
            }
            // A non-blank keyword from the server replaces searchKeyword and the "search"
            // preference. onResume later restores it to originSearch.
            if (response.has("keyword") && response.optString("keyword") != null && !response.optString("keyword").trim().isEmpty()) {
                searchKeyword = response.optString("keyword");
                PrefUtil.putString(appContext, "search", searchKeyword);
            }
            if (filterPending) {
                filterPending = Boolean.FALSE;
            }

            // The result-count toast appears only on page 1 when totalresult is non-blank. The
            // "####" placeholder in the string resource is replaced by the formatted count.
            if (response.has("totalresult") && response.optString("totalresult") != null && response.optString("totalresult", "").trim().length() > 0 && pageNumber == 1) {
                HomepageUtils.showToast(appContext, VectorApp.getInstance().getResources().getString(R.string.num_results)
                        .replace("####", HomepageUtils.formatNumber(response.optString("totalresult", ""))));
            }
            filterResponse = response;
            PrefUtil.putString(appContext, "previousObject", response.toString());

            // Filter source priority: first a caller-supplied filterByObject, unless the search
            // type is shopfront_detail. Next, the reply's "filter", when nothing is loaded yet or
            // a fresh search asked for it on page 1. Otherwise the filterArray from the earlier
            // page is kept.
            if (!bundleArgs.optString("filterByObject", "").isEmpty() && !shopSType.trim().equalsIgnoreCase("shopfront_detail")) {
                filterArray = new JSONArray(bundleArgs.getString("filterByObject"));
            } else if (filterArray.length() < 1 || (useFreshFilters && pageNumber == 1)) {
                filterArray = response.optJSONArray("filter");
            }
            useFreshFilters = false;

            JSONArray dartArray = new JSONArray();

            //Making a list out of the filters, so filters sharing a spos are all kept
            // Keys each filter by its "spos" parsed as an integer. A non-numeric spos throws here,
            // and the outer catch then skips the rest of this reply.
            List<Map.Entry<Integer, JSONObject>> linkedList = new LinkedList<>();
            for (int i = 0; i < filterArray.length(); i++) {
                linkedList.add(new AbstractMap.SimpleEntry<>(Integer.parseInt(filterArray.getJSONObject(i).optString("spos")), filterArray.getJSONObject(i)));
            }

            //sorting the linked list
            Collections.sort(linkedList, (o1, o2) -> {
                // Compares "spos" numerically, so "2" sorts before "10". When the first entry's
                // spos cannot be parsed, the comparison returns 0.
                Integer spos1 = 0;
                try {
                    spos1 = Integer.parseInt(o1.getValue().optString("spos"));
                } catch (Exception ignored) {
                    return spos1.compareTo(0);
                }
                Integer spos2 = 0;
                try {
                    spos2 = Integer.parseInt(o2.getValue().optString("spos"));
                } catch (Exception ignored) {
                }
                return (spos1.compareTo(spos2));
            });

            String testComapreTEMP = "Compare linked list : " + linkedList;
            // Rebuilds filterArray in the sorted order, so FilterBy receives the filters ordered
            // by spos.
            for (int i = 0; i < filterArray.length(); i++) {
                dartArray.put(linkedList.get(i).getValue());
            }

            String newArray = "sorted json array : " + dartArray;
            filterArray = dartArray;

            // Runs on page 1 only, and not for shopfront_detail. For each filter with a non-"null"
            // sdname, the values in its slist are compared case-insensitively with the extra-param
            // brands, variant, model and make. For example, brands "Acme" found in a filter whose
            // sid is "b1" stores brandSID "b1".
            if (dartArray.length() > 0 && !shopSType.trim().equalsIgnoreCase("shopfront_detail") && pageNumber == 1) {
                for (int k = 0; k < filterArray.length(); k++) {
                    if (filterArray.getJSONObject(k).has("sdname") && !filterArray.getJSONObject(k).optString("sdname").equalsIgnoreCase("null")) {
                        if (hasExtraParam) {
                            // match the extra params against the filter values to find their filter ids
                            try {
                                for (int p = 0; p < filterArray.getJSONObject(k).optJSONArray("slist").length(); p++) {
                                    if (filterArray.getJSONObject(k).optJSONArray("slist").optString(p).equalsIgnoreCase(extraParamsJson.optString("brands"))) {
                                        extraParamsResult.put("brandSID", filterArray.getJSONObject(k).optString("sid"));
                                    } else if (filterArray.getJSONObject(k).optJSONArray("slist").optString(p).equalsIgnoreCase(extraParamsJson.optString("variant"))) {
                                        extraParamsResult.put("variantSID", filterArray.getJSONObject(k).optString("sid"));
                                    } else if (filterArray.getJSONObject(k).optJSONArray("slist").optString(p).equalsIgnoreCase(extraParamsJson.optString("model"))) {
                                        extraParamsResult.put("modelSID", filterArray.getJSONObject(k).optString("sid"));
                                    } else if (filterArray.getJSONObject(k).optJSONArray("slist").optString(p).equalsIgnoreCase(extraParamsJson.optString("make"))) {
                                        extraParamsResult.put("makeSID", filterArray.getJSONObject(k).optString("sid"));
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Wires the popular layout to open the filter screen. Each matching filter
                        // sets the same listener again, so the outcome is the same as setting it
                        // once.
                        popularLayout.setOnClickListener(v -> onFilterClick(v));
                    }
                }
            }
            // On page 1 with extra params, builds the four-part shopFilter from the matched sids
            // and the raw values. For example: "b1|@|Acme|~|v2|@|Pro|~|m3|@|X|~|m4|@|Y". An
            // unmatched part has an empty id. extraParam is then cleared, so later pages send an
            // empty extraparam alongside this filter string.
            if (hasExtraParam && pageNumber == 1) {
                try {
                    filterBuilder = new StringBuilder();
                    filterBuilder.append(extraParamsResult.optString("brandSID") + "|@|" + extraParamsJson.optString("brands") + "|~|");
                    filterBuilder.append(extraParamsResult.optString("variantSID") + "|@|" + extraParamsJson.optString("variant") + "|~|");
                    filterBuilder.append(extraParamsResult.optString("makeSID") + "|@|" + extraParamsJson.optString("make") + "|~|");
                    filterBuilder.append(extraParamsResult.optString("modelSID") + "|@|" + extraParamsJson.optString("model"));
                    shopFilter = filterBuilder.toString();
                    extraParam = "";
                } catch (Exception ignored) {
                }
            }
            if (response != null && response.getJSONArray("results") != null && response.getJSONArray("results").length() > 0) {
                if (response.has("image_domain") && response.optString("image_domain") != null
                        && !response.optString("image_domain").trim().isEmpty()) {
                    imageDomain = response.optString("image_domain");
                }

                // Captures shpcatid so later pages and reloads send the server's category back.
                if (response.has("shpcatid") && response.optString("shpcatid") != null && !response.optString("shpcatid").trim().isEmpty()) {
                    shopCategoryId = response.get("shpcatid").toString();
                }
                // Maps each result into a Product2. Text fields become "" when missing, empty or
                // the literal "null", so the adapter never receives null strings from this parser.
                for (int i = 0; i < response.getJSONArray("results").length(); i++) {
                    Product2 shop = new Product2();
                    JSONObject jsonObject = response.getJSONArray("results").optJSONObject(i);
                    if (jsonObject.has("cname") && jsonObject.optString("cname") != null &&
                            !jsonObject.optString("cname").isEmpty() && !jsonObject.optString("cname").equalsIgnoreCase("null")
                            && jsonObject.optString("cname").length() > 0) {
                        shop.setCname(jsonObject.optString("cname"));
                    } else shop.setCname("");
                    if (jsonObject.has("bname") && jsonObject.optString("bname") != null &&
                            !jsonObject.optString("bname").isEmpty()
                            && !jsonObject.optString("bname").equalsIgnoreCase("null")
                            && jsonObject.optString("bname").length() > 0) {
                        shop.setBname(jsonObject.optString("bname"));
                    } else shop.setBname("");
                    if (jsonObject.has("instock") && jsonObject.optString("instock") != null &&
                            !jsonObject.optString("instock").isEmpty()
                            && !jsonObject.optString("instock").equalsIgnoreCase("null")
                            && jsonObject.optString("instock").length() > 0) {
                        shop.setInstock(jsonObject.optString("instock"));
                    } else shop.setInstock("");
                    if (jsonObject.has("pname") && jsonObject.optString("pname") != null &&
                            !jsonObject.optString("pname").isEmpty()
                            && !jsonObject.optString("pname").equalsIgnoreCase("null")
                            && jsonObject.optString("pname").length() > 0) {
                        shop.setPname(jsonObject.optString("pname"));
                    } else shop.setPname("");
                    if (jsonObject.has("pdisp") && jsonObject.optString("pdisp") != null &&
                            !jsonObject.optString("pdisp").isEmpty()
                            && !jsonObject.optString("pdisp").equalsIgnoreCase("null")
                            && jsonObject.optString("pdisp").length() > 0) {
                        shop.setPdisp(jsonObject.optString("pdisp"));
                    } else shop.setPdisp("");
                    if (jsonObject.has("best_price") && jsonObject.optString("best_price") != null &&
                            !jsonObject.optString("best_price").isEmpty()
                            && !jsonObject.optString("best_price").equalsIgnoreCase("null")
                            && jsonObject.optString("best_price").length() > 0) {
                        shop.setBestPrice(jsonObject.optString("best_price"));
                    } else shop.setBestPrice("");
                    if (jsonObject.has("from_store") && jsonObject.optString("from_store") != null &&
                            !jsonObject.optString("from_store").isEmpty()
                            && !jsonObject.optString("from_store").equalsIgnoreCase("null")
                            && jsonObject.optString("from_store").length() > 0) {
                        shop.setFromStore(jsonObject.optString("from_store"));
                    } else shop.setFromStore("");
                    if (jsonObject.has("qqcid") && jsonObject.optString("qqcid") != null && !jsonObject.optString("qqcid").isEmpty()
                            && !jsonObject.optString("qqcid").equalsIgnoreCase("null")
                            && jsonObject.optString("qqcid").length() > 0) {
                        shop.setQqcid(jsonObject.optString("qqcid"));
                    } else shop.setQqcid("");
                    // Prefers paimage_fs and falls back to paimage. The instanceof String checks
                    // skip a value the server sends as an object or array.
                    if (jsonObject.has("paimage_fs") && jsonObject.get("paimage_fs") instanceof String &&
                            jsonObject.optString("paimage_fs") != null && !jsonObject.optString("paimage_fs").isEmpty()
                            && !jsonObject.optString("paimage_fs").equalsIgnoreCase("null")
                            && jsonObject.optString("paimage_fs").length() > 0) {
                        shop.setPaimage(jsonObject.optString("paimage_fs"));
                    } else if (jsonObject.has("paimage") && jsonObject.get("paimage") instanceof String &&
                            jsonObject.optString("paimage") != null && !jsonObject.optString("paimage").isEmpty()
                            && !jsonObject.optString("paimage").equalsIgnoreCase("null")
                            && jsonObject.optString("paimage").length() > 0) {
                        shop.setPaimage(jsonObject.optString("paimage"));
                    } else shop.setPaimage("");
                    // The guarantee price is shown only when the "fromProfile" argument is
                    // explicitly false. optBoolean defaults to true, so arguments without that key
                    // also blank it. A price of "0" is treated as absent.
                    if (jsonObject.has("jdguarantee_price") && jsonObject.optString("jdguarantee_price") != null && jsonObject.optString("jdguarantee_price").length() > 0
                            && !jsonObject.optString("jdguarantee_price").equalsIgnoreCase("0")
                            && !jsonObject.optString("jdguarantee_price").equalsIgnoreCase("null")) {
                        if (bundleArgs.optBoolean("fromProfile", true)) {
                            shop.setJdguaranteePrice("");
                        } else
                            shop.setJdguaranteePrice(jsonObject.optString("jdguarantee_price"));
                    } else shop.setJdguaranteePrice("");
                    if (jsonObject.has("display_price") && jsonObject.optString("display_price").length() > 0 && !jsonObject.optString("display_price").equalsIgnoreCase("0")) {
                        shop.setDisplayPrice(jsonObject.optString("display_price"));
                    } else shop.setDisplayPrice("");
                    if (jsonObject.has("exclusive_flag") && jsonObject.optString("exclusive_flag") != null
                            && jsonObject.optString("exclusive_flag").length() > 0) {
                        shop.setExclusiveFlag(jsonObject.optString("exclusive_flag"));
                    } else shop.setExclusiveFlag("");
                    // Present keys go through optInt, so a non-numeric wishlist becomes "0". A
                    // missing key also gives "0".
                    if (jsonObject.has("wishlist")) {
                        shop.setWishlist(Integer.toString(jsonObject.optInt("wishlist")));
                    } else shop.setWishlist("0");
                    if (jsonObject.has("minq") && jsonObject.optString("minq").length() > 0 && !jsonObject.optString("minq").equalsIgnoreCase("0")) {
                        shop.setMinq(jsonObject.optString("minq"));
                    } else shop.setMinq("");

                    // optDouble returns NaN for non-numeric text, and NaN > 0.0 is false, so only
                    // a positive number is kept. For example, "2.5" is kept, while "abc" and "0"
                    // become "".
                    if (jsonObject.has("docid_pqt") && jsonObject.optDouble("docid_pqt") > 0.0) {
                        shop.setDocidPqt(jsonObject.optString("docid_pqt", ""));
                    } else shop.setDocidPqt("");

                    if (jsonObject.has("pmrp") && jsonObject.optString("pmrp") != null && !jsonObject.optString("pmrp").trim().isEmpty()) {
                        shop.setPmrp(jsonObject.optString("pmrp"));
                    } else shop.setPmrp("");

                    if (jsonObject.has("rating") && jsonObject.optString("rating") != null && !jsonObject.optString("rating").trim().isEmpty()) {
                        shop.setRating(jsonObject.optString("rating"));
                    } else shop.setRating("");

                    if (jsonObject.has("numofrating") && jsonObject.optString("numofrating") != null && !jsonObject.optString("numofrating").trim().isEmpty()) {
                        shop.setNumOfRating(jsonObject.optString("numofrating"));
                    } else shop.setNumOfRating("");

                    if (jsonObject.has("tot_quotes") && jsonObject.optString("tot_quotes") != null && !jsonObject.optString("tot_quotes").trim().isEmpty()) {
                        shop.setTotQuotes(jsonObject.optString("tot_quotes"));
                    } else shop.setTotQuotes("");

                    if (jsonObject.has("pid") && jsonObject.optString("pid") != null && !jsonObject.optString("pid").trim().isEmpty()) {
                        shop.setPid(jsonObject.optString("pid"));
                    } else shop.setPid("");

                    if (jsonObject.has("national_catid") && jsonObject.optString("national_catid") != null && !jsonObject.optString("national_catid").trim().isEmpty()) {
                        shop.setNationalCatid(jsonObject.getString("national_catid"));
                    } else shop.setNationalCatid("");
                    shopList.add(shop);
                    displayList.add(shop);
                }
                resultRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built only when the recycler has none, as on first load or
                // after a sort or filter set it to null. Later pages append to displayList and
                // notify the adapter that already wraps it.
                if (resultRecycler.getAdapter() == null) {
                    String switchTemp = "Switch rootView type shop : " + (int) viewType;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType,
                            fromProfile, searchKeyword, asFlag, imageDomain, gridManager, brandList, this, tabSearchCallback);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                } else {
                    shopAdapter.notifyDataSetChanged();
                }
                // The only place in this path that re-enables paging. A reply without results
                // leaves isLoading true, so the scroll listener stops requesting further pages.
                isLoading = false;
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            emptyMessageView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            hideProgressBar();
        } catch (Exception e) {
            hideProgressBar();
            e.printStackTrace();
        }
    }

    /**
     * Handle popular products result
     *
     * @param result Popular product results
     */
    private void handlePopularResponse(JSONObject result) {
        // Same mapping as handleShopResponse, but products come from results.popProds, and the
        // popular layout and compare button get empty click listeners. On page 1 an empty reply
        // shows the empty message and image. Any exception only stops the shimmer.
        try {
            popularLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            companyStarView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
            headerStarView.setTextColor(ContextCompat.getColor(appContext, 2131100073));

            // Requires "results" to be an object holding a non-empty popProds array. A shop-style
            // reply with a results array falls through to the empty branch.
            if (result.has("results") && result.get("results") instanceof JSONObject && result.optJSONObject("results").has("popProds") &&
                    result.optJSONObject("results").get("popProds") instanceof JSONArray &&
                    result.getJSONObject("results").getJSONArray("popProds").length() > 0) {
                PrefUtil.putString(appContext, "search", searchKeyword);
                filterResponse = result;
                if (result.has("image_domain") && result.optString("image_domain") != null
                        && !result.optString("image_domain").trim().isEmpty()) {
                    imageDomain = result.optString("image_domain");
                }
                for (int i = 0; i < result.getJSONObject("results").getJSONArray("popProds").length(); i++) {
                    Product2 popularProduct = new Product2();
                    JSONObject jsonObject = result.getJSONObject("results").getJSONArray("popProds").optJSONObject(i);
                    if (jsonObject.has("cname") && jsonObject.optString("cname") != null &&
                            !jsonObject.optString("cname").isEmpty() && !jsonObject.optString("cname").equalsIgnoreCase("null")
                            && jsonObject.optString("cname").length() > 0) {
                        popularProduct.setCname(jsonObject.optString("cname"));
                    } else popularProduct.setCname("");
                    if (jsonObject.has("bname") && jsonObject.optString("bname") != null &&
                            !jsonObject.optString("bname").isEmpty()
                            && !jsonObject.optString("bname").equalsIgnoreCase("null")
                            && jsonObject.optString("bname").length() > 0) {
                        popularProduct.setBname(jsonObject.optString("bname"));
                    } else popularProduct.setBname("");
                    if (jsonObject.has("instock") && jsonObject.optString("instock") != null &&
                            !jsonObject.optString("instock").isEmpty()
                            && !jsonObject.optString("instock").equalsIgnoreCase("null")
                            && jsonObject.optString("instock").length() > 0) {
                        popularProduct.setInstock(jsonObject.optString("instock"));
                    } else popularProduct.setInstock("");
                    if (jsonObject.has("pname") && jsonObject.optString("pname") != null &&
                            !jsonObject.optString("pname").isEmpty()
                            && !jsonObject.optString("pname").equalsIgnoreCase("null")
                            && jsonObject.optString("pname").length() > 0) {
                        popularProduct.setPname(jsonObject.optString("pname"));
                    } else popularProduct.setPname("");
                    if (jsonObject.has("pdisp") && jsonObject.optString("pdisp") != null &&
                            !jsonObject.optString("pdisp").isEmpty()
                            && !jsonObject.optString("pdisp").equalsIgnoreCase("null")
                            && jsonObject.optString("pdisp").length() > 0) {
                        popularProduct.setPdisp(jsonObject.optString("pdisp"));
                    } else popularProduct.setPdisp("");
                    if (jsonObject.has("best_price") && jsonObject.optString("best_price") != null &&
                            !jsonObject.optString("best_price").isEmpty()
                            && !jsonObject.optString("best_price").equalsIgnoreCase("null")
                            && jsonObject.optString("best_price").length() > 0) {
                        popularProduct.setBestPrice(jsonObject.optString("best_price"));
                    } else popularProduct.setBestPrice("");
                    if (jsonObject.has("from_store") && jsonObject.optString("from_store") != null &&
                            !jsonObject.optString("from_store").isEmpty()
                            && !jsonObject.optString("from_store").equalsIgnoreCase("null")
                            && jsonObject.optString("from_store").length() > 0) {
                        popularProduct.setFromStore(jsonObject.optString("from_store"));
                    } else popularProduct.setFromStore("");
                    if (jsonObject.has("qqcid") && jsonObject.optString("qqcid") != null && !jsonObject.optString("qqcid").isEmpty()
                            && !jsonObject.optString("qqcid").equalsIgnoreCase("null")
                            && jsonObject.optString("qqcid").length() > 0) {
                        popularProduct.setQqcid(jsonObject.optString("qqcid"));
                    } else popularProduct.setQqcid("");
                    if (jsonObject.has("paimage_fs") && jsonObject.get("paimage_fs") instanceof String &&
                            jsonObject.optString("paimage_fs") != null && !jsonObject.optString("paimage_fs").isEmpty()
                            && !jsonObject.optString("paimage_fs").equalsIgnoreCase("null")
                            && jsonObject.optString("paimage_fs").length() > 0) {
                        popularProduct.setPaimage(jsonObject.optString("paimage_fs"));
                    } else if (jsonObject.has("paimage") && jsonObject.get("paimage") instanceof String &&
                            jsonObject.optString("paimage") != null && !jsonObject.optString("paimage").isEmpty()
                            && !jsonObject.optString("paimage").equalsIgnoreCase("null")
                            && jsonObject.optString("paimage").length() > 0) {
                        popularProduct.setPaimage(jsonObject.optString("paimage"));
                    } else popularProduct.setPaimage("");
                    if (jsonObject.has("jdguarantee_price") && jsonObject.optString("jdguarantee_price").length() > 0 &&
                            !jsonObject.optString("jdguarantee_price").equalsIgnoreCase("0")) {
                        if (bundleArgs.optBoolean("fromProfile", true)) {
                            popularProduct.setJdguaranteePrice("");
                        } else
                            popularProduct.setJdguaranteePrice(jsonObject.optString("jdguarantee_price"));
                    } else popularProduct.setJdguaranteePrice("");
                    if (jsonObject.has("display_price") && jsonObject.optString("display_price").length() > 0
                            && !jsonObject.optString("display_price").equalsIgnoreCase("0")) {
                        popularProduct.setDisplayPrice(jsonObject.optString("display_price"));
                    } else popularProduct.setDisplayPrice("");
                    if (jsonObject.has("exclusive_flag") && jsonObject.optString("exclusive_flag") != null
                            && jsonObject.optString("exclusive_flag").length() > 0) {
                        popularProduct.setExclusiveFlag(jsonObject.optString("exclusive_flag"));
                    } else popularProduct.setExclusiveFlag("");

                    if (jsonObject.has("wishlist")) {
                        popularProduct.setWishlist(Integer.toString(jsonObject.optInt("wishlist")));
                    } else popularProduct.setWishlist("0");

                    // minq is kept only when non-blank, not "0" and not the text "null"; otherwise
                    // it is "".
                    if (jsonObject.has("minq") && !jsonObject.optString("minq").trim().isEmpty() && !jsonObject.optString("minq").equalsIgnoreCase("0")
                            && jsonObject.optString("minq") != null && !jsonObject.optString("minq").trim().equalsIgnoreCase("null")) {
                        popularProduct.setMinq(jsonObject.optString("minq"));
                    } else popularProduct.setMinq("");
                    if (jsonObject.has("docid_pqt") && jsonObject.optDouble("docid_pqt") > 0.0) {
                        popularProduct.setDocidPqt(jsonObject.optString("docid_pqt", ""));
                    } else popularProduct.setDocidPqt("");
                    if (jsonObject.has("pmrp") && jsonObject.optString("pmrp") != null && !jsonObject.optString("pmrp").trim().isEmpty()) {
                        popularProduct.setPmrp(jsonObject.optString("pmrp"));
                    } else popularProduct.setPmrp("");

                    if (jsonObject.has("rating") && jsonObject.optString("rating") != null && !jsonObject.optString("rating").trim().isEmpty()) {
                        popularProduct.setRating(jsonObject.optString("rating"));
                    } else popularProduct.setRating("");

                    if (jsonObject.has("numofrating") && jsonObject.optString("numofrating") != null && !jsonObject.optString("numofrating").trim().isEmpty()) {
                        popularProduct.setNumOfRating(jsonObject.optString("numofrating"));
                    } else popularProduct.setNumOfRating("");

                    if (jsonObject.has("tot_quotes") && jsonObject.optString("tot_quotes") != null && !jsonObject.optString("tot_quotes").trim().isEmpty()) {
                        popularProduct.setTotQuotes(jsonObject.optString("tot_quotes"));
                    } else popularProduct.setTotQuotes("");

                    if (jsonObject.has("pid") && jsonObject.optString("pid") != null && !jsonObject.optString("pid").trim().isEmpty()) {
                        popularProduct.setPid(jsonObject.optString("pid"));
                    } else popularProduct.setPid("");

                    if (jsonObject.has("national_catid") && jsonObject.optString("national_catid") != null && !jsonObject.optString("national_catid").trim().isEmpty()) {
                        popularProduct.setNationalCatid(jsonObject.getString("national_catid"));
                    } else popularProduct.setNationalCatid("");

                    shopList.add(popularProduct);
                    displayList.add(popularProduct);
                }
                String mShopListModel = "aajnajnajn mShopListModel" + shopList + " nsjnsjnsjns mShopListModelTemp" + displayList;
                resultRecycler.setVisibility(View.VISIBLE);
                // When an adapter already exists it is set on the recycler again before notifying,
                // which also restores it if the recycler had been cleared.
                if (resultRecycler.getAdapter() == null) {
                    String switchTemp = "Switch rootView type popular shop : " + (int) viewType;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile,
                            searchKeyword, asFlag, imageDomain, gridManager, brandList, this, tabSearchCallback);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                } else {
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                }
                isLoading = false;
                emptyMessageView.setVisibility(View.GONE);
                hideProgressBar();
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                if (pageNumber == 1) {
                    resultRecycler.setVisibility(View.GONE);
                    SystemLog.logDebug(getActivity(), "Visible called1");
                    emptyMessageView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                hideProgressBar();
            }
        } catch (Exception e) {
            hideProgressBar();
        }
    }

    /**
     * Called at the end of onCreateView, after gridManager exists, because the view-pattern
     * listeners change its span count. It also wires the sort chips, the search bar touch,
     * skip-to-dealers and the sort panel toggle.
     */
    private void setupListeners() {
        // Cycles viewType 1 to 2 to 3 to 1, building a new adapter over the same displayList each
        // time. Only mode 2 uses two columns. For example, pressing in mode 2 switches to mode 3
        // with span 1. Compare mode is switched off and its button restyled, because the new
        // adapter starts fresh.
        viewPatternIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_ViewPattern");
                byte currentType = viewType;
                if (currentType == 1) {
                    viewType = 2;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(2);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233104);
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButton.setBackgroundResource(2131231724);
                    compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
                } else if (currentType == 2) {
                    viewType = 3;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(1);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233103);
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButton.setBackgroundResource(2131231724);
                    compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
                } else if (currentType == 3) {
                    viewType = 1;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(1);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233102);
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButton.setBackgroundResource(2131231724);
                    compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
                }
            }
        });
        // Flips the adapter's compareMode and the button style, and only does so when an adapter
        // is attached. The whole list is redrawn so every row picks up the new mode.
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (resultRecycler.getAdapter() != null) {
                        if (shopAdapter.compareMode) {
                            shopAdapter.compareMode = Boolean.FALSE;
                            compareButton.setBackgroundResource(2131231724);
                            compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
                        } else {
                            shopAdapter.compareMode = Boolean.TRUE;
                            compareButton.setBackgroundResource(R.drawable.details_flow_layout_orange);
                            compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131099832));
                        }
                        shopAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    String temp = "Compare Product exception : " + ex.toString();
                }
            }
        });

        // Same 1 to 2 to 3 cycle as the icon, but without logging an analytics event or resetting
        // the compare button.
        viewPatternLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte currentType = viewType;
                if (currentType == 1) {
                    viewType = 2;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(2);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233104);
                } else if (currentType == 2) {
                    viewType = 3;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(1);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233103);
                } else if (currentType == 3) {
                    viewType = 1;
                    shopAdapter = new ProductAdapter(appContext, displayList, viewType, fromProfile, searchKeyword,
                            asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
                    boolean compareCheck = fromProfile;
                    gridManager.setSpanCount(1);
                    resultRecycler.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.bindAdapter(shopAdapter);
                    viewPatternIcon.setImageResource(2131233102);
                }
            }
        });

        actionButton.setOnClickListener(v -> {
        });

        try {
            // Opens the search screen on ACTION_DOWN. Returning false lets the view still handle
            // the rest of the gesture.
            searchBar.setOnTouchListener((v, event) -> onSearchTouch(v, event));
        } catch (Exception ignored) {
        }

        popSortView.setOnClickListener(v -> onPopDescClick(v));
        skipToDealersView.setOnClickListener(v -> skipToDealersOnClick(v));
        priceAscSortView.setOnClickListener(v -> onPriceAscClick(v));
        priceDescSortView.setOnClickListener(v -> onPriceDescClick(v));

        // The view toggle layout opens and closes the sort panel rather than changing the layout.
        viewToggleLayout.setClickable(true);
        viewToggleLayout.setOnClickListener(v -> onSortPanelToggle(v));
    }

    /**
     * Reads results.data.share_text and share_url from the share API reply and passes them to
     * ShareManager. Share errors are swallowed.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject dataJson = response.optJSONObject("results").optJSONObject("data");
            if (dataJson != null && dataJson.length() > 0) {
                String shareText = dataJson.optString("share_text");
                String shareUrl = dataJson.optString("share_url");
                try {
                    ShareManager.getInstance().share(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Copies launch arguments into fields and adjusts header views. It must run after bindViews
     * and after appContext is set, because it touches filterScroll, headerContainer and
     * viewPatternIcon and reads preferences. setTabSearch must already have been called for the
     * tab search branches to take effect.
     */
    private void readArguments() {
        String temp = "setIntent Data arg : " + bundleArgs;
        // optInt returns 0 for a missing key, so asearchFlag becomes 0 unless the argument is
        // exactly -1, which leaves the field's previous value.
        if (bundleArgs.optInt("asearch") != -1) {
            asearchFlag = bundleArgs.optInt("asearch");
            SystemLog.logDebug(this, "asearch:" + asearchFlag);
        } else {
            SystemLog.logDebug(this, "asearch else:" + asearchFlag);
        }
        if (bundleArgs.optString("national_catid", "").length() > 0) {
            nationalCatId = bundleArgs.optString("national_catid");
        }

        // A non-empty "shopSearch" argument wins; otherwise the keyword from the last search
        // stored under "search" is used.
        if (bundleArgs.optString("shopSearch", "").length() > 0) {
            searchKeyword = bundleArgs.optString("shopSearch", "");
        } else {
            searchKeyword = PrefUtil.get(appContext, "search");
        }

        // filterScroll is hidden either way. The only difference is fromPopProducts, which later
        // selects the popular URL in loadProducts and the popular parser in handleProductResponse.
        if (bundleArgs.optBoolean("from_pop_prods", false)) {
            fromPopProducts = true;
            filterScroll.setVisibility(View.GONE);
        } else
            filterScroll.setVisibility(View.GONE);
        if (bundleArgs.optBoolean("filter_from_shop_front", false)) {
            filterFromShopFront = true;
            appliedFilter = bundleArgs.optString("filter_applied", "");
            filterSelected = bundleArgs.optString("filter_selected", "");
        }

        try {
            // City and area fall back to the running-city and running-area preferences when the
            // arguments are empty.
            if (bundleArgs.optString("city", "").length() > 0) {
                city = bundleArgs.optString("city", "");
            } else {
                city = PrefUtil.getString(appContext, "jd_running_city", "");
            }
            if (bundleArgs.optString("area", "").length() > 0) {
                area = bundleArgs.optString("area", "");
            } else {
                area = PrefUtil.getString(appContext, "jd_running_area", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of these shop parameters is overwritten only by a non-blank argument, so the field
        // defaults of "" remain otherwise. onResume repeats the same copies.
        if (bundleArgs.optString("shopCase", "") != null && !bundleArgs.optString("shopCase", "").trim().isEmpty()) {
            shopCase = bundleArgs.optString("shopCase", "");
        }

        if (bundleArgs.optString("shopSType", "") != null && !bundleArgs.optString("shopSType", "").trim().isEmpty()) {
            shopSType = bundleArgs.optString("shopSType", "");
        }

        if (bundleArgs.optString("shopAsFlag", "") != null && !bundleArgs.optString("shopAsFlag", "").trim().isEmpty()) {
            asFlag = bundleArgs.optString("shopAsFlag", "");
        }

        if (bundleArgs.optString("shopEnFlag", "") != null && !bundleArgs.optString("shopEnFlag", "").trim().isEmpty()) {
            enFlag = bundleArgs.optString("shopEnFlag", "");
        }

        if (bundleArgs.optString("shopEnID", "") != null && !bundleArgs.optString("shopEnID", "").trim().isEmpty()) {
            enId = bundleArgs.optString("shopEnID", "");
        }

        // The argument is JSON text holding brands, variant, model and make. extraParamsResult
        // collects the matching filter sids in handleShopResponse.
        if (bundleArgs.optString("extraparam", "") != null && !bundleArgs.optString("extraparam", "").trim().isEmpty()) {
            extraParam = bundleArgs.optString("extraparam", "");
            hasExtraParam = true;
            try {
                extraParamsJson = new JSONObject(extraParam);
                extraParamsResult = new JSONObject();
            } catch (JSONException ignored) {
            }
        }

        // In profile mode, a tab search without an all tab is closed and pendingTabSync cleared.
        // Otherwise progress is shown and pendingTabSync is set. The profile header preferences
        // are copied into fields so onResume can write them back.
        if (bundleArgs.optBoolean("fromProfile", false)) {
            fromProfile = true;
            if (tabSearchCallback instanceof TabSearchFragment && !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                pendingTabSync = Boolean.FALSE;
                tabSearchCallback.closeSearch();
            }
            headerContainer.setPadding(0, 0, 0, 0);
            profileName = PrefUtil.get(appContext, "com_head_name");
            profileRating = PrefUtil.get(appContext, "com_head_rat");
            profileStar = PrefUtil.get(appContext, "com_head_star");
            profileVerified = PrefUtil.get(appContext, "com_head_verified");
            profileStreet = PrefUtil.get(appContext, "fromprofile_street");
            profileArea = PrefUtil.get(appContext, "fromprofile_area");
            profileDocId = PrefUtil.get(appContext, "com_docid");
        } else {
            if (tabSearchCallback instanceof TabSearchFragment && !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                pendingTabSync = Boolean.TRUE;
                tabSearchCallback.showProgress();
            }
        }

        if (bundleArgs.optString("filterby_switchView", "") != null && bundleArgs.optString("filterby_switchView").length() > 0) {
            // Overrides the viewType chosen in bindViews. Non-numeric text throws
            // NumberFormatException, and onCreateView's outer catch then skips the rest of setup.
            byte parsedType = Byte.parseByte(bundleArgs.optString("filterby_switchView"));
            viewType = parsedType;
            if (parsedType == 1) {
                viewPatternIcon.setImageResource(2131233102);
            } else if (parsedType == 2) {
                viewPatternIcon.setImageResource(2131233104);
            } else if (parsedType == 3) {
                viewPatternIcon.setImageResource(2131233103);
            }
        }
    }

    /**
     * Builds one of three GET URLs. The popular-products URL is used with from_pop_prods. The
     * filter URL is used when filters came from the shop front. Otherwise the default search URL
     * is used, with or without extraparam. All three carry pg_no=pageNumber and max=20, then the
     * request is queued with this fragment's listeners. Any exception while building shows a toast
     * and stops the shimmer.
     */
    private void loadProducts() {
        try {
            String countryCode = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");
            StringBuilder urlBuilder;
            if (fromPopProducts) {
                urlBuilder = new StringBuilder("https://search-api.example/01march2023/");
                urlBuilder.append("shop_home.php?city=");
                urlBuilder.append(Uri.encode(city));
                urlBuilder.append("&mobtype=2");
                urlBuilder.append("&revised=1");
                urlBuilder.append("&max=20&pg_no=");
                urlBuilder.append(pageNumber);
                urlBuilder.append("&case=");
                urlBuilder.append(caseType);
                // getString throws when qq_catid is absent. The outer catch then shows the error
                // toast and no request is sent.
                urlBuilder.append("&qq_catid=" + bundleArgs.getString("qq_catid"));
                urlBuilder.append(AppHelper.allParams);
                urlBuilder.append("&ln=" + PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en"));
            } else if (filterFromShopFront) {
                urlBuilder = new StringBuilder("https://search-api.example/01march2023/");
                urlBuilder.append("searchziva.php?city=");
                urlBuilder.append(city);
                urlBuilder.append("&case=");
                urlBuilder.append(shopCase);
                urlBuilder.append("&stype=");
                urlBuilder.append(shopSType);
                urlBuilder.append("&search=");
                urlBuilder.append(Uri.encode(searchKeyword));
                urlBuilder.append("&area=");
                urlBuilder.append(Uri.encode(PrefUtil.get(appContext, "jd_running_area")));
                urlBuilder.append("&max=20&pg_no=");
                urlBuilder.append(pageNumber);
                urlBuilder.append(HomepageUtils.getCommonParams(VectorApp.getInstance()));
                urlBuilder.append("&asflg=");
                urlBuilder.append(asFlag);
                urlBuilder.append("&enflg=");
                urlBuilder.append(enFlag);
                urlBuilder.append("&enid=");
                urlBuilder.append(enId);
                urlBuilder.append("&sortby=");
                urlBuilder.append(sortOrder);
                urlBuilder.append("&shpcatid=");
                urlBuilder.append(shopCategoryId);
                urlBuilder.append("&docid=");
                urlBuilder.append(docId);
                urlBuilder.append("&catid=");
                urlBuilder.append(categoryId);
                urlBuilder.append(AppHelper.allParams);
                urlBuilder.append("&");
                urlBuilder.append("filter_applied");
                urlBuilder.append("=");
                urlBuilder.append(appliedFilter);
                urlBuilder.append("&");
                urlBuilder.append("filter_selected");
                urlBuilder.append("=");
                urlBuilder.append(filterSelected);
                urlBuilder.append("&");
                urlBuilder.append("help_choose");
                urlBuilder.append("=");
                urlBuilder.append("1");
                urlBuilder.append("&version=1309");
                urlBuilder.append("&");
                urlBuilder.append("type");
                urlBuilder.append("=");
                urlBuilder.append("2");
                urlBuilder.append("&sf=1");
                urlBuilder.append("&udid=");
                urlBuilder.append(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", countryCode), ""));
                String temp = "Filter url : " + urlBuilder;
            } else {
                String shopFilterJoy = "Shop filter getproduct : " + shopFilter;
                if (!hasExtraParam) {
                    String temp = "22222222 : " + shopFilter;
                    urlBuilder = new StringBuilder("https://search-api.example/01march2023/");
                    urlBuilder.append("searchziva.php?city=");
                    urlBuilder.append(Uri.encode(city));
                    urlBuilder.append("&case=");
                    // Blank case and search type default to "spcall" and "shopfront".
                    urlBuilder.append(shopCase.trim().length() > 0 ? shopCase : "spcall");
                    urlBuilder.append("&stype=");
                    urlBuilder.append(shopSType.trim().length() > 0 ? shopSType : "shopfront");
                    urlBuilder.append("&search=");
                    urlBuilder.append(Uri.encode(searchKeyword));
                    urlBuilder.append("&area=");
                    urlBuilder.append(Uri.encode(PrefUtil.get(appContext, "jd_running_area")));
                    urlBuilder.append(HomepageUtils.getCommonParams(VectorApp.getInstance()));
                    urlBuilder.append("&asflg=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&enflg=");
                    urlBuilder.append(enFlag);
                    urlBuilder.append("&enid=");
                    urlBuilder.append(enId);
                    urlBuilder.append("&sortby=");
                    urlBuilder.append(sortOrder);
                    urlBuilder.append("&shpfilter=");
                    urlBuilder.append(Uri.encode(shopFilter));
                    urlBuilder.append("&shpcatid=");
                    urlBuilder.append(shopCategoryId);
                    urlBuilder.append("&docid=");
                    urlBuilder.append(docId);
                    urlBuilder.append("&catid=");
                    urlBuilder.append(categoryId);
                    urlBuilder.append("&max=20&pg_no=");
                    urlBuilder.append(pageNumber);
                    urlBuilder.append(AppHelper.allParams);
                    urlBuilder.append("&asearch=" + asearchFlag);
                    urlBuilder.append("&sf=1");
                    urlBuilder.append("&version=1309");
                    urlBuilder.append("&");
                    urlBuilder.append("national_catid");
                    urlBuilder.append("=");
                    urlBuilder.append(nationalCatId);
                    urlBuilder.append("&udid=");
                    urlBuilder.append(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", countryCode), ""));
                } else {
                    urlBuilder = new StringBuilder("https://search-api.example/01march2023/");
                    urlBuilder.append("searchziva.php?city=");
                    urlBuilder.append(Uri.encode(city));
                    urlBuilder.append("&case=");
                    urlBuilder.append(shopCase);
                    urlBuilder.append("&stype=");
                    urlBuilder.append(shopSType);
                    urlBuilder.append("&search=");
                    urlBuilder.append(Uri.encode(searchKeyword));
                    urlBuilder.append("&area=");
                    urlBuilder.append(Uri.encode(PrefUtil.get(appContext, "jd_running_area")));
                    urlBuilder.append(HomepageUtils.getCommonParams(VectorApp.getInstance()));
                    urlBuilder.append("&asflg=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&enflg=");
                    urlBuilder.append(enFlag);
                    urlBuilder.append("&enid=");
                    urlBuilder.append(enId);
                    urlBuilder.append("&sortby=");
                    urlBuilder.append(sortOrder);
                    urlBuilder.append("&shpfilter=");
                    urlBuilder.append(Uri.encode(shopFilter));
                    urlBuilder.append("&shpcatid=");
                    urlBuilder.append(shopCategoryId);
                    urlBuilder.append("&docid=");
                    urlBuilder.append(docId);
                    urlBuilder.append("&catid=");
                    urlBuilder.append(categoryId);
                    urlBuilder.append("&version=1309");
                    urlBuilder.append("&vtype=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&extraparam=");
                    urlBuilder.append(Uri.encode(extraParam));
                    urlBuilder.append("&max=20&pg_no=");
                    urlBuilder.append(pageNumber);
                    urlBuilder.append(AppHelper.allParams);
                    urlBuilder.append("&sf=1");
                    urlBuilder.append("&udid=");
                    urlBuilder.append(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", countryCode), ""));
                }
            }
            urlBuilder.append("&ln=" + PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en"));
            // The searchReferrer parameter is added only when referrerChain is non-blank, encoded
            // like the other values: the chain joins pages with "|".
            if (referrerChain != null && referrerChain.trim().length() > 0) {
                urlBuilder.append("&searchReferrer=" + Uri.encode(referrerChain));
            }

            String urlTemp = "url:" + urlBuilder;

            // The search type just placed in the URL is overwritten here, so a "shopfront_detail"
            // set by a keyboard search goes out with this request only. Later pages send
            // "shopfront" unless onResume restores the argument value first.
            shopSType = "shopfront";
            try {
                String apiLogTest = "api call product result : " + pageNumber + " " + NetworkUtils.getInstance().isConnected(appContext);
                if (NetworkUtils.getInstance().isConnected(appContext)) {
                    // 60 000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry
                    // also waits up to 60 seconds.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, 1, 1.0F);
                    final StringBuilder requestUrl = urlBuilder;
                    // Method 0 is Volley's GET. Responses are delivered on the main thread, which
                    // lets the listener touch views directly.
                    Request<JSONObject> request = new JsonObjectRequest(0, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String temp = "Json response shop : " + requestUrl.toString() + " " + response;
                            responseJson = response;
                            // A page without results marks endOfResults and tells the adapter that
                            // its last row was removed and the range from there changed. On page 1
                            // it also closes a tab search that has no all tab.
                            // handleProductResponse still runs afterwards and shows the empty
                            // state on page 1.
                            if (response == null || response.optJSONArray("results") == null ||
                                    response.optJSONArray("results").length() == 0) {
                                if (resultRecycler.getAdapter() != null) {
                                    endOfResults = Boolean.TRUE;
                                    resultRecycler.getAdapter().notifyItemRemoved(resultRecycler.getAdapter().getItemCount() - 1);
                                    resultRecycler.getAdapter().notifyItemRangeChanged(resultRecycler.getAdapter().getItemCount() - 1,
                                            resultRecycler.getAdapter().getItemCount());
                                }
                                if (pageNumber == 1 && tabSearchCallback instanceof TabSearchFragment &&
                                        !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                                    pendingTabSync = Boolean.FALSE;
                                    tabSearchCallback.closeSearch();
                                }
                            }

                            String switchTempTwo = "Switch rootView type getproducts : " + (int) viewType;
                            handleProductResponse();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error sets state 2, so a later RefreshEvent2 can
                            // retry the same page.
                            connectionState = 2;
                            onConnectionError();
                        }
                    }) {
                        /**
                         * Passing some request headers
                         */
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getRequestHeaders();
                        }
                    };
                    request.setRetryPolicy(policy);
                    try {
                        // Disables caching for this request and clears the whole cache of the
                        // shared request queue, so every page is fetched fresh.
                        request.setShouldCache(false);
                        VectorApp.getInstance().publishEvent("product_results");
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception ignored) {
                    }
                    // Tagged "product_results" so the queue can address these requests as a group.
                    VectorApp.getInstance().addToTaggedQueue(request, "product_results");
                } else {
                    // Offline is handled like a failed request: state 2 and the same error views,
                    // without sending anything.
                    connectionState = 2;
                    onConnectionError();
                }
            } catch (Exception e) {
                hideProgressBar();
            }
        } catch (Exception ex) {
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_error));
            hideProgressBar();
        }
    }

    /**
     * Checks on connection mode and its connection errors and show error views
     */
    private void onConnectionError() {
        // On page 1 the list is replaced by the error layout. On later pages a toast appears and
        // the adapter is told its last row was removed, so the loaded list stays visible. The
        // retry listener is attached again each time.
        try {
            if (pageNumber == 1) {
                connectionState = 2;
                emptyStateLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.GONE);
                hideProgressBar();
            } else if (resultRecycler.getAdapter() != null) {
                connectionState = 2;
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
                String temp = "On connection error 1: " + resultRecycler.getAdapter().getItemCount();
                resultRecycler.getAdapter().notifyItemRemoved(resultRecycler.getAdapter().getItemCount() - 1);
                temp = "On connection error 2: " + resultRecycler.getAdapter().getItemCount();
                resultRecycler.getAdapter().notifyItemRangeChanged(resultRecycler.getAdapter().getItemCount() - 1, resultRecycler.getAdapter().getItemCount());
            }
            retryButton.setOnClickListener(v -> onRetryClick(v));
        } catch (Exception e) {
            hideProgressBar();
            e.printStackTrace();
        }
    }

    /**
     * Builds the shop filter string from the applied filters and remembers the checked values
     *
     * @param filterObj Filter object response
     * @return Shop filter string
     */
    private String parseAppliedFilters(JSONObject filterObj) {
        // Example: an apply_filter entry ["Red|!|Blue", a, b, "12"] adds "12|@|Red|!|Blue|~|" to
        // the string and maps "12" to [Red, Blue]. Only entries of exactly four elements are used.
        // Without an apply_filter array, the current shopFilter is returned unchanged.
        try {
            if (filterObj.has("apply_filter") && filterObj.get("apply_filter") instanceof JSONArray) {
                StringBuilder stringBuilderShopFilter = new StringBuilder();
                if (filterObj.optJSONArray("apply_filter").length() > 0) {
                    // Created once and then only added to or overwritten by filter id, so values
                    // checked in an earlier reply remain unless the same id appears again.
                    if (checkedFilterMap == null) {
                        checkedFilterMap = new LinkedHashMap<>();
                    }
                    for (int j = 0; j < filterObj.optJSONArray("apply_filter").length(); j++) {
                        JSONArray appliedFilterArray = filterObj.optJSONArray("apply_filter").optJSONArray(j);
                        if (appliedFilterArray.length() == 4) {
                            stringBuilderShopFilter.append(appliedFilterArray.optString(3));
                            stringBuilderShopFilter.append("|@|");
                            stringBuilderShopFilter.append(appliedFilterArray.optString(0));
                            stringBuilderShopFilter.append("|~|");
                            ArrayList<String> checkedArrayList = new ArrayList<>();
                            if (appliedFilterArray.optString(0) != null && !appliedFilterArray.optString(0).isEmpty()) {
                                // Multiple checked values share one slot separated by "|!|", which
                                // is split into one list entry per value.
                                if (appliedFilterArray.optString(0).contains("|!|")) {
                                    String str = "jsonFilterArray:" + appliedFilterArray.optString(0);
                                    String replaceStr = appliedFilterArray.optString(0).replace("|!|", ",");
                                    final String[] strArray = replaceStr.split(",");
                                    String str1 = "replaceStr:" + replaceStr;
                                    if (strArray != null) {
                                        for (int k = 0; k < strArray.length; k++) {
                                            checkedArrayList.add(strArray[k]);
                                        }
                                    }
                                } else {
                                    checkedArrayList.add(appliedFilterArray.optString(0));
                                }
                                checkedFilterMap.put(appliedFilterArray.optString(3), checkedArrayList);
                            }
                        }
                    }
                    // Drops the trailing "|~|". When no four-element entry was appended,
                    // lastIndexOf is -1, substring throws, and the catch sets shopFilter to "".
                    shopFilter = stringBuilderShopFilter.substring(0, stringBuilderShopFilter.lastIndexOf("|~|"));
                }
            }
        } catch (Exception e) {
            shopFilter = "";
        }
        String temp = "shpfilter 2 : " + shopFilter;
        return shopFilter;
    }

    /**
     * Inflates a popup with three sort rows. The row matching sortMode gets the highlight colour
     * and checkmark, and choosing a row dismisses the popup and calls the matching sortBy method.
     * The popup drops down 10 px below the anchor. A MainActivity host gets no background dimming
     * (alpha 1.0); other hosts get 0.7.
     */
    private void showSortPopup(View anchor) {
        View popupView = hostActivity.getLayoutInflater().inflate(R.layout.resultfilterpopuplay, null);
        LinearLayout popupContainer = (LinearLayout) popupView.findViewById(2131367215);
        ImageView triangle = (AppCompatImageView) popupView.findViewById(com.google.android.material.R.id.triangle);
        View optionsView = hostActivity.getLayoutInflater().inflate(R.layout.popuplinearlay, null);
        LinearLayout optionsLayout = (LinearLayout) optionsView.findViewById(2131367199);
        // Row index order matches the constants: 0 is popularity, 1 is price descending, 2 is
        // price ascending.
        for (int index = 0; index < 3; index++) {
            View optionView = hostActivity.getLayoutInflater().inflate(R.layout.resultfilterpopuplist, null);
            TextView optionText = (TextView) optionView.findViewById(2131369207);
            ImageView checkmark = (AppCompatImageView) optionView.findViewById(in.juspay.hypersdk.R.id.checkmark);
            LinearLayout optionRow = (LinearLayout) optionView.findViewById(R.id.listlay);
            optionText.setVisibility(View.VISIBLE);
            // highlight the option matching the current sort mode
            if (index == 0) {
                optionText.setText(R.string.popularity);
                if (sortMode.intValue() == 0) {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100048));
                    checkmark.setVisibility(View.VISIBLE);
                } else {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820));
                    checkmark.setVisibility(View.GONE);
                }
            } else if (index == 1) {
                optionText.setText(R.string.price_high_to_low);
                if (sortMode.intValue() == 1) {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100048));
                    checkmark.setVisibility(View.VISIBLE);
                } else {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820));
                    checkmark.setVisibility(View.GONE);
                }
            } else if (index == 2) {
                optionText.setText(R.string.price_low_to_high);
                if (sortMode.intValue() == 2) {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100048));
                    checkmark.setVisibility(View.VISIBLE);
                } else {
                    optionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820));
                    checkmark.setVisibility(View.GONE);
                }
            }
            final int position = index;
            optionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing any sort turns off compareEnabled before the reload.
                    compareEnabled = Boolean.FALSE;
                    if (position == 0) {
                        try {
                            if (popWindow != null) {
                                popWindow.dissmiss();
                            }
                            sortByPopularity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 1) {
                        try {
                            if (popWindow != null) {
                                popWindow.dissmiss();
                            }
                            sortByPriceDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (position == 2) {
                        try {
                            if (popWindow != null) {
                                popWindow.dissmiss();
                            }
                            sortByPriceAsc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            optionsLayout.addView(optionView);
        }
        popupContainer.addView(optionsView);
        int[] location = new int[2];
        Point point = new Point();
        anchor.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];
        // Moves the pointer triangle 100 px right of the anchor's x position on screen.
        triangle.setTranslationX(point.x + 100);
        // Density multiplied by 0 subtracts nothing, so the popup is as wide as the display. For
        // example, a 1080 px wide screen gives a 1080 px popup.
        int popupWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F);
        Activity activity = hostActivity;
        if (activity instanceof MainActivity) {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity);
            builder.setView(popupView);
            builder.setFocusable(true);
            builder.size(popupWidth, -2);
            builder.setOutsideTouchable(true);
            builder.setBgDarkAlpha(1.0F);
            builder.setAnimationStyle(2131951891);
            builder.enableBackgroundDark(true);
            CustomPopWindow window = builder.create();
            window.showAsDropDown(anchor, 0, 10);
            popWindow = window;
        } else {
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity);
            builder.setView(popupView);
            builder.setFocusable(true);
            builder.size(popupWidth, -2);
            builder.setOutsideTouchable(true);
            builder.setBgDarkAlpha(0.7F);
            builder.setAnimationStyle(2131951891);
            builder.enableBackgroundDark(true);
            CustomPopWindow window = builder.create();
            window.showAsDropDown(anchor, 0, 10);
            popWindow = window;
        }
        DebugLog.logInfo("tarun", "popWindow height==" + popWindow.getHeight());
        DebugLog.logInfo("tarun", "popWindow width==" + popWindow.getWidth());
    }

    /**
     * Handle products result
     */
    private void handleProductResponse() {
        // Entry point for every page reply. With results, page 1 also refreshes the view icon,
        // stores catid, starts the brand carousel, rebuilds the primary filter row and parses
        // applied filters; then the shop or popular parser runs. Without results, page 1 shows the
        // empty state. Exceptions only stop the shimmer.
        try {
            if (responseJson.has("results") && ((responseJson.get("results") instanceof JSONArray &&
                    responseJson.optJSONArray("results").length() > 0) || (fromPopProducts && responseJson.get("results") instanceof JSONObject))) {
                // A non-empty result asks a tab search without an all tab to show progress, and
                // records pendingTabSync for onStart.
                if (tabSearchCallback instanceof TabSearchFragment && !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                    pendingTabSync = Boolean.TRUE;
                    tabSearchCallback.showProgress();
                }
                if (pageNumber == 1) {
                    // view_flag only triggers an icon refresh for the current viewType; its value
                    // is logged but not applied.
                    if (responseJson.has("view_flag")) {
                        SystemLog.logDebug("ProductResultFragment", "loadShopModel() called->has View Type:" + responseJson.optInt("view_flag"), true);
                        try {
                            String temp1 = "Switch rootView type handle data : " + (int) viewType;
                            if (viewType == 1) {
                                viewPatternIcon.setImageResource(2131233102);
                            } else if (viewType == 2) {
                                viewPatternIcon.setImageResource(2131233104);
                            } else if (viewType == 3) {
                                viewPatternIcon.setImageResource(2131233103);
                            }
                        } catch (NumberFormatException ne) {
                            hideProgressBar();
                        }
                    }

                    // catid is saved under the "docid" preference, which onCreateView reads back
                    // into catId. A blank catid clears that preference.
                    if (responseJson != null && responseJson.has("catid") && responseJson.optString("catid") != null && !responseJson.optString("catid").trim().isEmpty()) {
                        catId = responseJson.optString("catid");
                        PrefUtil.putString(appContext, "docid", catId);
                    } else {
                        catId = "";
                        PrefUtil.putString(appContext, "docid", "");
                    }

                    try {
                        // When both ad keys are present, the "filter-4" snippet is kept and its
                        // action_url fetched as the brand carousel, whose reply arrives in
                        // onResponseSuccess. A missing "filter-4" makes adwordSnippet null, and
                        // the resulting exception only stops the shimmer.
                        if (responseJson.has("adword_pos") && responseJson.optJSONObject("adword_pos") != null
                                && responseJson.has("adword_snippet") && responseJson.optJSONObject("adword_snippet") != null) {
                            adwordSnippet = responseJson.optJSONObject("adword_snippet").optJSONObject("filter-4");
                            adwordTabDisplay = adwordSnippet.optString("tab_display");
                            loadBrandCarousel(this, adwordSnippet.optString("action_url"));
                            String snippet = "Adword Snippet : " + adwordSnippet;
                        } else
                            brandCarouselLoaded = Boolean.FALSE;
                    } catch (Exception e) {
                        hideProgressBar();
                    }

                    try {
                        // Every primary filter needs all five string fields. getString throws on a
                        // missing one, which skips attaching the new filter adapter for this
                        // reply.
                        if (responseJson.has("primary_filters") && responseJson.optJSONArray("primary_filters") != null) {
                            JSONArray primaryFilterJson = responseJson.optJSONArray("primary_filters");
                            Integer primaryFilterCount = responseJson.optJSONArray("primary_filters").length();
                            for (int fil = 0; fil < primaryFilterCount.intValue(); fil++) {
                                String filterText = "Primaryfilter : " + primaryFilterJson.get(fil);
                                JSONObject filterJson = (JSONObject) primaryFilterJson.get(fil);
                                PrimaryFilter primaryFilter = new PrimaryFilter();
                                primaryFilter.setPosition(filterJson.getString("position"));
                                primaryFilter.setQqCatId(filterJson.getString("qq_catid"));
                                primaryFilter.setSpecDisplayValue(filterJson.getString("spec_display_value"));
                                primaryFilter.setSpecDisplayValueLn(filterJson.getString("spec_display_value_ln"));
                                primaryFilter.setSpecId(filterJson.getString("spec_id"));
                                primaryFilters.put(fil, primaryFilter);
                            }
                        }
                        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        filterRecycler.setLayoutManager(centerLayoutManager);
                        primaryFilterAdapter = new ShopFilterAdapter(primaryFilters, fragmentListener);
                        filterRecycler.setAdapter(primaryFilterAdapter);
                    } catch (Exception e) {
                        hideProgressBar();
                    }
                    if (filterRecycler.getAdapter() != null && filterRecycler.getAdapter().getItemCount() > scrollPosition) {
                        filterRecycler.smoothScrollToPosition(scrollPosition);
                    }

                    // Rebuilds shopFilter from the server's apply_filter on page 1, so later pages
                    // and the filter screen reflect what the server applied.
                    shopFilter = parseAppliedFilters(responseJson);
                    String temp = "shpfilter 1 : " + shopFilter;
                }

                // fromPopProducts, set from arguments, decides which parser reads the reply.
                if (fromPopProducts) {
                    handlePopularResponse(responseJson);
                } else {
                    handleShopResponse(responseJson);
                }
            } else {
                // Results missing or not usable: page 1 shows the empty message and image; later
                // pages keep their list.
                if (pageNumber == 1) {
                    emptyMessageView.setVisibility(View.VISIBLE);
                    SystemLog.logDebug(this, "Visible called");
                    emptyImage.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.GONE);
                    hideProgressBar();
                }
                emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            hideProgressBar();
        }
    }

    /**
     * Looks up header views by id. The progress bar, empty and content layouts and the retry-title
     * view come from a separate layout inflated with no parent. The starting viewType is taken
     * from VectorApp when hasConsent is TRUE, otherwise 1.
     */
    private void bindViews() {
        LinearLayout rootLayout = (LinearLayout) headerView.findViewById(2131361807);
        clearSearchButton = headerView.findViewById(2131366128);
        filterButton = headerView.findViewById(2131366131);
        actionButton = headerView.findViewById(2131366163);
        viewPatternIcon = headerView.findViewById(2131366137);
        searchBar = headerView.findViewById(2131361842);
        companyNameView = headerView.findViewById(2131366165);
        skipToDealersView = headerView.findViewById(2131366186);
        docIdCountView = headerView.findViewById(2131366125);
        popSortView = headerView.findViewById(2131366171);
        priceAscSortView = headerView.findViewById(2131366170);
        priceDescSortView = headerView.findViewById(2131366168);
        emptyMessageView = headerView.findViewById(2131366182);
        emptyImage = headerView.findViewById(2131366641);
        companyStarView = headerView.findViewById(2131366181);
        headerStarView = headerView.findViewById(2131366180);
        viewPatternLayout = headerView.findViewById(2131366135);
        sortDimLayout = headerView.findViewById(2131366141);
        viewToggleLayout = headerView.findViewById(2131366134);
        compareButton = headerView.findViewById(2131366130);
        // The compare button starts hidden.
        compareButton.setVisibility(View.GONE);
        compareLabelView = headerView.findViewById(2131366179);
        sortPanel = headerView.findViewById(2131366136);
        tagContainer = headerView.findViewById(2131366132);
        popularLayout = headerView.findViewById(2131366138);
        profileHeaderLayout = headerView.findViewById(2131368771).findViewById(2131368771);
        headerContainer = headerView.findViewById(R.id.result_outermost_lay);
        profileInfoLayout = headerView.findViewById(2131366126);
        profileNameLayout = headerView.findViewById(2131366164);
        docIdLayout = headerView.findViewById(2131366129);
        tagScrollView = headerView.findViewById(2131366133);
        shimmerHeader = getLayoutInflater().inflate(R.layout.laodmore, null);
        progressBar = shimmerHeader.findViewById(2131367507);
        emptyLayout = shimmerHeader.findViewById(R.id.listviewfooter);
        contentLayout = shimmerHeader.findViewById(R.id.listviewfooter_error);
        headerBackView = shimmerHeader.findViewById(R.id.retry);
        filterRecycler = headerView.findViewById(2131367310);
        if (VectorApp.getInstance().hasConsent != null && VectorApp.getInstance().hasConsent) {
            viewType = VectorApp.getInstance().getStatusByte();
            VectorApp.getInstance().setPremium(Boolean.FALSE);
        } else {
            viewType = 1;
        }
    }

    /**
     * Debounced by the shared one-second click window. filterArray goes to FilterBy through
     * VectorApp.savedItemsArray, and previously checked values go as "previous_map" only when
     * non-empty. The screen returns to onActivityResult with request 301.
     */
    private void onFilterClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Filter");
        Intent intent = new Intent(appContext, FilterBy.class);
        VectorApp.getInstance().itemsArray = filterArray;
        if (checkedFilterMap != null && !checkedFilterMap.isEmpty()) {
            intent.putExtra("previous_map", checkedFilterMap);
        }
        startActivityForResult(intent, 301);
        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        try {
            AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "filter");
        } catch (Exception ignored) {
        }
    }

    private void styleInactiveSort(TextView sortText) {
        sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The active chip is bold with a
        // trailing drawable and the inactive ones are plain.
        sortText.setTypeface(null, Typeface.NORMAL);
        sortText.setTextColor(ContextCompat.getColor(appContext, 2131099974));
    }

    private void styleActiveSort(TextView sortText) {
        sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231202, 0);
        sortText.setTypeface(null, Typeface.BOLD);
        sortText.setTextColor(ContextCompat.getColor(appContext, 2131100092));
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppHelper.openSearch(hostActivity, false, 1);
        }
        return false;
    }

    /**
     * Detaches background callbacks and removes all child views recursively
     */
    private void recycleViewTree(View view) {
        // Clearing each background drawable's callback drops its reference back to the view.
        // AdapterView is excluded because it does not support removeAllViews.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleViewTree(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /**
     * Same flow as the price chips for pop_desc: an already active sort only closes the panel, and
     * otherwise a debounced reload of page 1 follows.
     */
    private void onPopDescClick(View v) {
        if (!sortOrder.contains("pop_desc")) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            sortOrder = "pop_desc";
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            styleActiveSort(popSortView);
            styleInactiveSort(priceAscSortView);
            styleInactiveSort(priceDescSortView);
            clearLists();
            if (shopAdapter != null) {
                shopAdapter.notifyDataSetChanged();
            }
            pageNumber = 1;
            isLoading = true;
            reloadProducts();
        } else {
            sortDimLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            styleActiveSort(popSortView);
            styleInactiveSort(priceAscSortView);
            styleInactiveSort(priceDescSortView);
        }
    }

    /**
     * Public entry to the filter screen for other classes. It marks filterPending before opening,
     * and handleShopResponse clears that flag once a reply with results is parsed.
     */
    public void openFilterScreen() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        filterPending = Boolean.TRUE;
        Intent intent = new Intent(appContext, FilterBy.class);
        VectorApp.getInstance().itemsArray = filterArray;
        String temp = "Selected filter map : " + checkedFilterMap;
        if (checkedFilterMap != null && !checkedFilterMap.isEmpty()) {
            intent.putExtra("previous_map", checkedFilterMap);
        }
        startActivityForResult(intent, 301);
        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        try {
            AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "filter");
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks a filter change as pending, then shows the sort popup anchored on the tapped view.
     */
    public void onSortClick(View v) {
        filterPending = Boolean.TRUE;
        showSortPopup(v);
    }

    /**
     * Otto subscriber on busRegistrar. It toggles the event's product in the compare set, then
     * reopens the tab search compare screen with the updated map and ids.
     */
    @com.squareup.otto.Subscribe
    public void getMessage(ShopEvent event) {
        toggleCompare(event.getProduct(), false);
        String temp = "Tarun compare bus data : " + event.getAction() + " " + event.getProduct();
        if (tabSearchCallback != null && tabSearchCallback instanceof TabSearchFragment) {
            ((TabSearchFragment) tabSearchCallback).toggleCompareFragment(compareMap, this, compareIds);
        }
    }

    /**
     * Clears the loaded product lists
     */
    public void clearLists() {
        // Callers either notify the adapter or set it to null themselves, because adapters hold
        // displayList by reference.
        shopList.clear();
        displayList.clear();
    }

    /**
     * Null-safe because the shimmer is looked up only when onCreateView inflates the view.
     */
    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-blank shopFilter it keeps the filter and marks filterChanged. With a blank one it
     * clears the filter and the shop-front flag. Both paths reset to page 1, empty the lists and
     * brands, and detach the adapter so the next reply builds a new one.
     */
    public void reloadWithFilter() {
        if (shopFilter != null && !shopFilter.trim().isEmpty()) {
            String temp2 = "22222222 shpFilter:-" + shopFilter;
            String temp1 = "22222222 onActivtyResult: " + shopFilter;
            pageNumber = 1;
            isLoading = true;
            shopList.clear();
            displayList.clear();
            filterChanged = Boolean.TRUE;
            brandList.clear();
            try {
                if (shopAdapter != null) {
                    shopAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
            resultRecycler.setAdapter(null);
            filterPending = Boolean.TRUE;
            reloadProducts();
        } else {
            pageNumber = 1;
            isLoading = true;
            shopList.clear();
            displayList.clear();
            shopFilter = "";
            filterFromShopFront = false;
            filterChanged = Boolean.FALSE;
            brandList.clear();
            try {
                if (shopAdapter != null) {
                    shopAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
            resultRecycler.setAdapter(null);
            filterPending = Boolean.TRUE;
            reloadProducts();
        }
    }

    /**
     * Should be called before onCreateView, because readArguments and onCreateView only talk to
     * the tab search when this reference is already set.
     */
    public void setTabSearch(TabSearchCallback tabSearch) {
        this.tabSearchCallback = tabSearch;
    }

    /*
     * Toggle for product compare
     */
    public void toggleCompare(Product2 product, boolean remove) {
        // With remove true, a product already in the set is dropped without notifying the tab
        // search. Otherwise a present product is removed and the tab search told, and an absent
        // one is added when fewer than three are held. The adapter is redrawn afterwards, which
        // requires shopAdapter to exist.
        if (remove) {
            if (compareMap.containsKey(product.getId())) {
                compareMap.remove(product.getId());
                compareIds.remove(product.getId());
                shopAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (compareMap.containsKey(product.getId())) {
            compareMap.remove(product.getId());
            compareIds.remove(product.getId());
            try {
                if (tabSearchCallback != null && tabSearchCallback instanceof TabSearchFragment) {
                    ((TabSearchFragment) tabSearchCallback).toggleCompareRemove(compareMap, this, product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (compareMap.size() < 3) {
            compareMap.put(product.getId(), product);
            compareIds.add(product.getId());
        } else {
            compareMap.put(product.getId(), product);
            compareIds.add(product.getId());
            try {
                if (tabSearchCallback != null && tabSearchCallback instanceof TabSearchFragment) {
                    ((TabSearchFragment) tabSearchCallback).toggleCompareRemove(compareMap, this, product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * The reply returns through listener.onResponseSuccess tagged "brandcarousel", where it fills
     * brandList.
     */
    public void loadBrandCarousel(ResponseListener listener, String url) {
        ResultPageApi.getInstance().requestGetUrl2(url, null, listener, "brandcarousel", -1);
    }

    /**
     * Resets the connection state and requests the next page of products
     */
    public void reloadProducts() {
        try {
            // Resetting to 1 before the request stops a RefreshEvent2 arriving meanwhile from
            // retrying a failure that is already being retried.
            connectionState = 1;
            loadProducts();
        } catch (Exception e) {
            try {
                hideProgressBar();
            } catch (Exception ee) {
                hideProgressBar();
            }
        }
    }

    public void openBarcodeScanner() {
        try {
            startActivity(new Intent(appContext, ShopingBarcode.class));
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps compareEnabled in step with the adapter's compareMode. The primary filter row is
     * redrawn too, so it reflects the compare state.
     */
    public void toggleCompareMode() {
        try {
            if (resultRecycler.getAdapter() != null) {
                if (shopAdapter.compareMode) {
                    compareEnabled = Boolean.FALSE;
                    if (primaryFilterAdapter != null) {
                        primaryFilterAdapter.notifyDataSetChanged();
                    }
                    shopAdapter.compareMode = Boolean.FALSE;
                } else {
                    compareEnabled = Boolean.TRUE;
                    if (primaryFilterAdapter != null) {
                        primaryFilterAdapter.notifyDataSetChanged();
                    }
                    shopAdapter.compareMode = Boolean.TRUE;
                }
                shopAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            String temp = "Compare Product exception : " + ex.toString();
        }
    }

    /**
     * Builds the same share parameters as onShareClick without posting them. If building fails,
     * for example when bundleArgs is null, an empty map is returned.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
        try {
            String name = searchKeyword != null ? searchKeyword : originSearch;
            String subject = "https://www.shop-site.example/Shop-Online/" + name.replace(" ", "-") + "/nid-" + nationalCatId
                    + "?city=" + city + "&area=" + profileArea + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid=" + enId
                    + "&rootView=" + (int) viewType + "&sortby=" + bundleArgs.optString("sortby", "");
            mHashMap.put("case", "insert");
            mHashMap.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
            mHashMap.put("wap", "1");
            mHashMap.put("url", Uri.encode(subject));
        } catch (Exception ignored) {
        }
        return mHashMap;
    }

    /**
     * The settings button opens app settings with request 3003, and onActivityResult checks the
     * camera permission again when it returns.
     */
    public void showCameraPermissionDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(getActivity(), 3003);
            }
        };
        DialogInterface.OnClickListener dialogCancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied))
                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("setting", dialogClickListener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), dialogCancelClickListener).show();
    }

    /**
     * Request 3003 (back from settings) opens the scanner when permission 2002 now passes. Request
     * 999 forwards the returned position to uiHandler. Request 301 with OK applies the FilterBy
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String temp = "##onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3003) {
            if (AndroidMPermissionSupport.requestCameraPermissionForFragment(this, 2002)) {
                openBarcodeScanner();
            }
            return;
        }
        if (requestCode != 301) {
            if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // A missing "position" extra is forwarded as -1.
                bundle.putInt("position", data.getIntExtra("position", -1));
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            compareEnabled = Boolean.FALSE;
            showProgressBar();
            String filterMap = data.getStringExtra("filter_map");
            String filterTest = "Filter map : " + filterMap;
            int filterCount = data.getIntExtra("filter_count", 0);
            // The checked map returned by the filter screen replaces the stored one, keeping its
            // iteration order, and is offered back as "previous_map" next time.
            checkedFilterMap = new LinkedHashMap<>((HashMap) data.getSerializableExtra("checked_filter_map"));
            // A filter count above 0 marks the chip at position 1 as active; 0 restores its plain
            // style.
            if (filterCount > 0) {
                View filterView = centerLayoutManager.findViewByPosition(1);
                if (filterView != null) {
                    filterView.findViewById(R.id.resultfilter).setBackgroundResource(2131233916);
                    filterCountView = (TextView) filterView.findViewById(2131364313);
                    filterCountView.setTextColor(ContextCompat.getColor(appContext, 2131100092));
                }
            } else {
                View filterView = centerLayoutManager.findViewByPosition(1);
                if (filterView != null) {
                    filterView.findViewById(R.id.resultfilter).setBackgroundResource(2131233644);
                    filterCountView = (TextView) filterView.findViewById(2131364313);
                    filterCountView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
                }
            }
            // A non-blank filter_map becomes the new shopFilter. A blank one clears the filter and
            // the shop-front flag. Either way the lists and brands are emptied, the adapter
            // detached, and page 1 requested again.
            if (filterMap != null && !filterMap.trim().isEmpty()) {
                shopFilter = filterMap;
                String temp2 = "22222222 shpFilter:-" + shopFilter;
                String temp1 = "22222222 onActivtyResult: " + shopFilter;
                pageNumber = 1;
                isLoading = true;
                shopList.clear();
                displayList.clear();
                brandList.clear();
                try {
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
                resultRecycler.setAdapter(null);
                filterChanged = Boolean.TRUE;
                reloadProducts();
            } else {
                showProgressBar();
                pageNumber = 1;
                isLoading = true;
                shopList.clear();
                displayList.clear();
                brandList.clear();
                try {
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
                resultRecycler.setAdapter(null);
                shopFilter = "";
                filterFromShopFront = false;
                filterChanged = Boolean.FALSE;
                reloadProducts();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Opens the cart only when online. NEW_TASK with CLEAR_TOP reuses an existing cart activity at
     * the top of its task.
     */
    public void onCartClick(View v) {
        try {
            if (NetworkUtils.getInstance().isConnected(appContext)) {
                Intent intent = new Intent(appContext, ShopingCartDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            } else {
                HomepageUtils.showToast(appContext, VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers on EventBus so onEvent receives RefreshEvent2. onDestroyView undoes the
     * registration, and onCreateView registers again when the view is recreated.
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
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the view once per instance: later calls return the cached headerView. The order
     * matters. Arguments are parsed before anything reads bundleArgs, views are bound before
     * readArguments, and the first reloadProducts is queued before gridManager and listeners are
     * set up. The reply is delivered only after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (headerView != null) {
                return headerView;
            }
        } catch (Exception ignored) {
        }
        headerView = inflater.inflate(R.layout.model_selection, container, false);
        shimmerLayout = (ShimmerFrameLayout) headerView.findViewById(R.id.shimmer_view_container);
        referrerChain = HomepageUtils.searchReferrer;
        showProgressBar();
        try {
            // A missing or invalid "bundleData" leaves bundleArgs null, so the first optString in
            // the try below throws and skips the remaining setup.
            bundleArgs = new JSONObject(getArguments().getString("bundleData"));
            String temp3 = "JSONObject data argument : " + bundleArgs;
        } catch (Exception ex) {
            String temp2 = "Product result fragment onCreateView: " + ex.toString();
        }
        try {
            referrerChain = HomepageUtils.searchReferrer;
            try {
                // from_page inside tab_json wins over a plain "from_page" argument. Because
                // fromPage defaults to "others", the referrer always gains at least "|others".
                if (bundleArgs != null && bundleArgs.optJSONObject("tab_json") != null && bundleArgs.optJSONObject("tab_json").optString("from_page", "").trim().length() > 0) {
                    fromPage = bundleArgs.optJSONObject("tab_json").optString("from_page", "");
                } else if (getArguments() != null && getArguments().getString("from_page", "").trim().length() > 0) {
                    fromPage = getArguments().getString("from_page", "");
                }

                if (fromPage != null && fromPage.trim().length() > 0) {
                    referrerChain = referrerChain + "|" + fromPage;
                }
            } catch (Exception ignored) {
            }

            fragmentListener = this;
            title = bundleArgs.optString("title", "");
            titleView = headerView.findViewById(2131361842);
            titleView.setText(title);

            shopInfoLayout = headerView.findViewById(2131367429);
            shareBack = headerView.findViewById(2131362663);
            locationButton = headerView.findViewById(R.id.restaurant_mic);
            emptyStateLayout = headerView.findViewById(R.id.connection_error_lay_main);
            errorLayout = headerView.findViewById(R.id.connection_error_lay);
            retryButton = headerView.findViewById(R.id.retry);
            locationButton.setOnClickListener(v -> onLocationClick(v));
            shareBack.setOnClickListener(v -> onShareClick(v));
            shopInfoLayout.setOnClickListener(v -> onShopInfoClick(v));
            headerView.findViewById(2131364781).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Backbutton");
                }
            });

            notificationBadge = headerView.findViewById(2131366749);
            // The application context is used for preferences and adapters; hostActivity serves
            // calls that need an activity.
            appContext = getActivity().getApplicationContext();
            hostActivity = getActivity();

            // A new bus per created view. This fragment is its only registered subscriber, and
            // onDestroy unregisters it.
            busRegistrar = new Bus(ThreadEnforcer.ANY);
            try {
                busRegistrar.register(this);
            } catch (Exception ignored) {
            }
            shopList = new ArrayList<>();
            displayList = new ArrayList<>();
            uiHandler = new Handler();

            resultRecycler = headerView.findViewById(2131366162);
            searchEdit = headerView.findViewById(2131366127);
            filterScroll = headerView.findViewById(2131366139);
            drawerLayout = headerView.findViewById(R.id.drawer_layout);
            drawerOpenLayout = headerView.findViewById(2131367426);
            drawerOpenLayout.setOnClickListener(v -> onOpenDrawerClick(v));
            String temp1 = "shpfilter oncreate : " + shopFilter;

            // bindViews must come before readArguments, which uses the views it finds.
            bindViews();
            readArguments();

            if (emptyLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            isLoading = true;
            useFreshFilters = false;

            headerBackView.setOnClickListener(v -> onHeaderTitleClick(v));

            HomepageUtils.getCountryCode(VectorApp.getInstance(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in")).equalsIgnoreCase("0091");

            // Restores catId from the "docid" preference that handleProductResponse writes on page
            // 1.
            if (PrefUtil.hasKey(appContext, "docid") && PrefUtil.get(appContext, "docid") != null && !PrefUtil.get(appContext, "docid").trim().isEmpty()) {
                catId = PrefUtil.get(appContext, "docid");
            }

            // Pagination trigger. For example, with 20 items and the last visible index at 19, 19
            // + 1 equals 20, so pageNumber becomes 2 and a request is sent. isLoading blocks
            // repeat triggers until that page is parsed.
            resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Assumes the recycler uses gridManager; any cast or lookup failure is
                        // only logged.
                        GridLayoutManager layoutManager = (GridLayoutManager) resultRecycler.getLayoutManager();
                        Integer totalCount = layoutManager.getItemCount();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition() + 1;
                        String temp1 = "onscrolled : " + totalCount + " " + lastVisiblePosition + " " + isLoading;

                        // load the next page once the last item becomes visible
                        if (lastVisiblePosition == totalCount.intValue() && !isLoading) {
                            pageNumber += 1;
                            try {
                                String ss = "22222222 onScroll: " + shopFilter;
                                isLoading = true;
                                reloadProducts();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            caseType = bundleArgs.optString("case", "");
            filterArray = new JSONArray();
            sortOrder = "pop_desc";
            // shopCatID comes from the arguments; the stored preference is used only in profile
            // mode; otherwise it is "".
            if (!bundleArgs.optString("shopCatID").isEmpty()) {
                shopCategoryId = bundleArgs.optString("shopCatID", "");
            } else if (!PrefUtil.get(appContext, "shopCatID").isEmpty() && bundleArgs.optBoolean("fromProfile", false)) {
                shopCategoryId = PrefUtil.get(appContext, "shopCatID");
            } else {
                shopCategoryId = "";
            }

            if (bundleArgs.optString("category_id", "") != null && bundleArgs.optString("category_id", "").length() > 0) {
                categoryId = bundleArgs.optString("category_id", "");
            } else {
                categoryId = "";
            }

            // The profile header shows either the company name line or the default header,
            // depending on whether a stored company name exists. Profile mode also loads company
            // details and docid from preferences and clears categoryId and enId.
            if (!bundleArgs.optBoolean("fromProfile", false)) {
                profileInfoLayout.setVisibility(View.GONE);
            } else {
                try {
                    if (PrefUtil.hasKey(appContext, "com_head_name") && PrefUtil.get(appContext, "com_head_name").trim().length() > 0) {
                        profileHeaderLayout.setVisibility(View.GONE);
                        profileNameLayout.setVisibility(View.VISIBLE);
                        companyNameView.setText(PrefUtil.get(appContext, "com_head_name"));
                    } else {
                        profileNameLayout.setVisibility(View.GONE);
                        profileHeaderLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }

                companyName = PrefUtil.getString(appContext, "com_head_name", "");
                companyRating = PrefUtil.getString(appContext, "com_head_rat", "");
                companyVerified = PrefUtil.getString(appContext, "com_head_verified", "0");
                companyStar = PrefUtil.getString(appContext, "com_head_star", "");
                if (PrefUtil.hasKey(appContext, "com_docid") && PrefUtil.get(appContext, "com_docid") != null) {
                    docId = PrefUtil.get(appContext, "com_docid");
                }
                categoryId = "";
                profileInfoLayout.setVisibility(View.VISIBLE);
                enId = "";
                try {
                    // Clearing first and then appending leaves the cursor after the restored text.
                    searchEdit.setText("");
                    searchEdit.append(PrefUtil.get(appContext, "search"));
                } catch (Exception ignored) {
                }
            }

            // originSearch snapshots the starting keyword; onResume restores searchKeyword from it
            // after the server may have changed it.
            clearLists();
            originSearch = searchKeyword;
            modelListCatId = categoryId;

            popSortView.setTypeface(null, Typeface.BOLD);

            // The "sortby" argument sets sortOrder and the chip styles; sortMode keeps its value.
            if (bundleArgs.optString("sortby", "") != null && bundleArgs.optString("sortby", "").equalsIgnoreCase("price_asc")) {
                sortOrder = "price_asc";
                styleActiveSort(priceAscSortView);
                styleInactiveSort(popSortView);
                styleInactiveSort(priceDescSortView);
            } else if (bundleArgs.optString("sortby", "") != null && bundleArgs.optString("sortby", "").equalsIgnoreCase("price_desc")) {
                sortOrder = "price_desc";
                styleActiveSort(priceDescSortView);
                styleInactiveSort(popSortView);
                styleInactiveSort(priceAscSortView);
            } else if (bundleArgs.optString("sortby", "") != null && bundleArgs.optString("sortby", "").equalsIgnoreCase("pop_desc")) {
                sortOrder = "pop_desc";
                styleActiveSort(popSortView);
                styleInactiveSort(priceAscSortView);
                styleInactiveSort(priceDescSortView);
            }

            // First page request. Its reply arrives after this method has finished setting up
            // gridManager and listeners.
            reloadProducts();

            fromMyPrevious = bundleArgs.optBoolean("fromMyPrevious", false);
            try {
                if (bundleArgs.getString("fromModelListItself") != null && bundleArgs.optBoolean("fromModelListItself", false)) {
                    PrefUtil.putString(appContext, "jd_running_area", PrefUtil.get(appContext, "jd_running_area"));
                } else if (!PrefUtil.get(appContext, "jd_running_city").equalsIgnoreCase(PrefUtil.get(appContext, "jd_running_city")) && !fromMyPrevious) {
                    PrefUtil.putString(appContext, "jd_running_area", "");
                }
            } catch (Exception ignored) {
            }

            sortDimLayout.setOnClickListener(v -> onOverlayClick(v));
            sortDimLayout.setVisibility(View.GONE);

            clearSearchButton.setOnClickListener(v -> onClearSearchClick(v));
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up a drawable named "cross" by name at runtime and shows it on the
                    // clear button once the field is tapped.
                    int id = getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
                    clearSearchButton.setImageResource(id);
                }
            });
            if (searchEdit.getText().toString().length() > 0) {
                int id = getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
                clearSearchButton.setImageResource(id);
            }

            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A keyboard Go starts a fresh search. The keyword comes from the field, the
                    // case becomes spcall and the type shopfront_detail, category and filter chips
                    // are cleared, and useFreshFilters lets the page-1 reply supply new filters.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        try {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                            if (NetworkUtils.getInstance().isConnected(appContext) && searchEdit.getText().toString().length() > 0) {
                                PrefUtil.putString(appContext, "search", searchEdit.getText().toString().trim());
                                shopCase = "spcall";
                                shopSType = "shopfront_detail";
                                searchKeyword = searchEdit.getText().toString().trim();
                                shopCategoryId = "";
                                modelListCatId = categoryId;
                                originSearch = searchKeyword;
                                clearLists();
                                tagContainer.removeAllViews();
                                tagScrollView.setVisibility(View.GONE);
                                filterButton.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                pageNumber = 1;
                                useFreshFilters = true;
                                isLoading = true;
                                reloadProducts();
                            } else {
                                // Offline, or an empty field, only shows the message and keeps the
                                // current results.
                                toaster.showMessage("Please enable internet connection", 1, appContext);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Returning false lets the editor's default Go handling continue as well.
                    return false;
                }
            });

            searchTextWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        resultRecycler.setVisibility(View.VISIBLE);
                        // Each keystroke cancels the pending task and schedules a new one 200 ms
                        // later, so a burst of typing collapses into one run after the last key.
                        debounceTimer.cancel();
                        debounceTimer.purge();
                        debounceTimer = new Timer();
                        debounceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                hostActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }, 200L);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };
            searchEdit.addTextChangedListener(searchTextWatcher);

            // stored docid value is "<value>:<timestamp>[:<count>]" and expires after an hour
            try {
                // The preference key is the value stored under "com_docid". Its value is split on
                // ":", with the stored time in part 1 and an optional count in part 2. For
                // example, a value written 30 minutes earlier gives 1 800 000 ms, below 3 600 000,
                // so a count such as "4" is shown; after an hour the entry is removed.
                if (PrefUtil.hasKey(appContext, PrefUtil.get(appContext, "com_docid")) && PrefUtil.get(appContext, PrefUtil.get(appContext, "com_docid")) != null) {
                    String[] docidArr = PrefUtil.get(appContext, PrefUtil.get(appContext, "com_docid")).split(":");
                    if (docidArr.length > 0) {
                        long timeStampDelta = Long.valueOf(docidArr[1]);
                        if (System.currentTimeMillis() - timeStampDelta > 3600000L) {
                            SystemLog.logDebug("ProductResultFragment", "DELETED DOCID", true);
                            PrefUtil.remove(appContext, PrefUtil.get(appContext, "com_docid"));
                        } else if (docidArr.length > 2) {
                            try {
                                // A count starting with "0" is not shown and leaves the label
                                // unchanged.
                                if (docidArr[2] != null && !docidArr[2].isEmpty() && !docidArr[2].startsWith("0", 0)) {
                                    docIdCountView.setText(docidArr[2]);
                                    docIdLayout.setClickable(true);
                                    docIdLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            docIdCountView.setText("0");
                            docIdLayout.setClickable(false);
                        }
                    }
                } else {
                    docIdCountView.setText("0");
                    docIdLayout.setClickable(false);
                }
            } catch (Exception ignored) {
                docIdCountView.setText("0");
                docIdLayout.setClickable(false);
            }

            // One column except in view mode 2, which uses two. The view-pattern listeners change
            // the span afterwards.
            gridManager = new GridLayoutManager(VectorApp.getInstance(), 1);
            if (viewType == 2) {
                gridManager.setSpanCount(2);
            }
            resultRecycler.setLayoutManager(gridManager);

            // Must follow the gridManager creation, because the listeners capture and resize it.
            setupListeners();

            HomepageUtils.prepareWindow(getActivity());
        } catch (Exception e) {
            String temp22 = "Onviewcreated Exception e : " + e.toString();
            e.printStackTrace();
        }
        try {
            // Repeats the tab search progress request after setup, covering the paths above that
            // closed it.
            if (tabSearchCallback instanceof TabSearchFragment && !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                pendingTabSync = Boolean.TRUE;
                tabSearchCallback.showProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerView;
    }

    /**
     * Unregisters from the Otto bus, drops the product and filter data, and detaches drawables and
     * children under headerContainer. Any failure is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            debounceTimer.cancel();
            busRegistrar.unregister(this);
            shopList = null;
            displayList = null;
            filterArray = null;
            filterResponse = null;
            recycleViewTree(headerContainer);
        } catch (Exception ignored) {
        }
    }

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
     * Sticky, so a RefreshEvent2 posted before registration is still delivered. It retries only
     * when online and the last attempt failed. On page 1 it also hides the error views and
     * restarts the shimmer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        try {
            // retry loading once the connection is back after a failed request
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && connectionState == 2) {
                if (pageNumber == 1) {
                    emptyStateLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    resultRecycler.setVisibility(View.VISIBLE);
                    showProgressBar();
                }
                reloadProducts();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Saves the running area under "mainarea" whenever the fragment pauses.
            PrefUtil.putString(appContext, "mainarea", PrefUtil.getString(appContext, "jd_running_area", ""));
        } catch (Exception ignored) {
        }
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception ignored) {
        }
    }

    /**
     * Results are put in a map keyed by permission name, with camera pre-seeded. For request 2002,
     * a grant opens the scanner, a denial that still allows a rationale does nothing, and other
     * denials show a toast and the settings dialog. An empty result also shows the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> permissionMap = new HashMap<>();
        // Initial
        permissionMap.put(Manifest.permission.CAMERA, 0);
        // Fill with results
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                permissionMap.put(permissions[i], grantResults[i]);
            }
            if (requestCode == 2002) {
                if (permissionMap.get(Manifest.permission.CAMERA).intValue() == 0) {
                    openBarcodeScanner();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    getClass().getSimpleName();
                } else {
                    Toast.makeText(appContext, VectorApp.getInstance().getResources().getString(R.string.settings_permission), Toast.LENGTH_LONG).show();
                    showCameraPermissionDialog();
                }
            }
        } else {
            showCameraPermissionDialog();
        }
    }

    /**
     * Null replies are ignored. A brand-carousel reply fills brandList with its "brands" items and
     * redraws the list; a share reply goes to handleShareResponse. Other tags are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String REQ_TAG, int requestCode) throws JSONException {
        if (response == null) {
            return;
        }
        if (REQ_TAG.equals("brandcarousel")) {
            String temp = "Brand carousel response : " + response;
            brandCarouselLoaded = Boolean.TRUE;
            HomepageUtils.parseCarouselItems(response, brandList, "brands");
            if (resultRecycler.getAdapter() != null) {
                resultRecycler.getAdapter().notifyDataSetChanged();
            }
        } else if (REQ_TAG.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            handleShareResponse(response);
        }
    }

    /**
     * Tells the tab search the screen title and search term and resets the active tab. It restores
     * searchKeyword from originSearch, saves search and category preferences, re-applies the shop
     * parameters from arguments, writes the profile and company header preferences back, and
     * refreshes the docid count and notification badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (tabSearchCallback != null) {
                JSONObject json = new JSONObject();
                json.put("title", "SHOPPING");
                json.put("searchterm", bundleArgs.optString("value", ""));
                String temp = "TabSearch onresume : " + json.toString();
                tabSearchCallback.showErrorResponse(json);
            }
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_REQUEST_CODE_B);
        } catch (Exception ex) {
            String temp = "ProductResultFragemnt on resume ex: " + ex.toString();
        }
        try {
            new Handler().postDelayed(() -> {
            }, 500L);
        } catch (Exception ignored) {
        }
        SystemLog.logDebug("ProductResultFragment", "onResume() called: shopSearch:" + searchKeyword + " originSearch:" + originSearch, true);
        // Undoes any keyword the server substituted in handleShopResponse, so searches resume from
        // the keyword the screen opened with.
        searchKeyword = originSearch;
        if (title == null) {
            titleView.setText(searchKeyword);
        }
        PrefUtil.putString(appContext, "search", searchKeyword);
        PrefUtil.putString(appContext, "modelListCatid", modelListCatId);

        if (bundleArgs.optString("shopCase", "") != null && !bundleArgs.optString("shopCase", "").trim().isEmpty()) {
            shopCase = bundleArgs.optString("shopCase", "");
        }

        if (bundleArgs.optString("shopSType", "") != null && !bundleArgs.optString("shopSType", "").trim().isEmpty()) {
            shopSType = bundleArgs.optString("shopSType", "");
        }

        if (bundleArgs.optString("shopAsFlag", "") != null && !bundleArgs.optString("shopAsFlag", "").trim().isEmpty()) {
            asFlag = bundleArgs.optString("shopAsFlag", "");
        }

        if (bundleArgs.optString("shopEnFlag", "") != null && !bundleArgs.optString("shopEnFlag", "").trim().isEmpty()) {
            enFlag = bundleArgs.optString("shopEnFlag", "");
        }

        if (bundleArgs.optString("shopEnID", "") != null && !bundleArgs.optString("shopEnID", "").trim().isEmpty()) {
            enId = bundleArgs.optString("shopEnID", "");
        }

        // Writes back the profile header values read in readArguments, in case another screen
        // changed them meanwhile.
        if (bundleArgs.optBoolean("fromProfile", false)) {
            PrefUtil.putString(appContext, "com_head_name", profileName);
            PrefUtil.putString(appContext, "com_head_rat", profileRating);
            PrefUtil.putString(appContext, "com_head_star", profileStar);
            PrefUtil.putString(appContext, "com_head_verified", profileVerified);
            PrefUtil.putString(appContext, "fromprofile_street", profileStreet);
            PrefUtil.putString(appContext, "fromprofile_area", profileArea);
            PrefUtil.putString(appContext, "com_docid", profileDocId);
        }

        if (catId != null && !catId.trim().isEmpty()) {
            PrefUtil.putString(appContext, "docid", catId);
        }
        if (companyName != null && !companyName.trim().isEmpty()) {
            PrefUtil.putString(appContext, "com_head_name", companyName);
        }
        if (companyRating != null && !companyRating.trim().isEmpty()) {
            PrefUtil.putString(appContext, "com_head_rat", companyRating);
        }
        if (companyVerified != null && !companyVerified.trim().isEmpty()) {
            PrefUtil.putString(appContext, "com_head_verified", companyVerified);
        }
        if (companyStar != null && !companyStar.trim().isEmpty()) {
            PrefUtil.putString(appContext, "com_head_star", companyStar);
        }
        try {
            // Same expiry check as in onCreateView: entries older than 3 600 000 ms are removed,
            // and a non-"0" count is shown.
            if (PrefUtil.hasKey(appContext, PrefUtil.get(appContext, "com_docid")) && PrefUtil.get(appContext, PrefUtil.get(appContext, "com_docid")) != null) {
                String[] docidArr = PrefUtil.get(appContext, PrefUtil.get(appContext, "com_docid")).split(":");
                if (docidArr.length > 0) {
                    long timeStampDelta = Long.valueOf(docidArr[1]);
                    if (System.currentTimeMillis() - timeStampDelta > 3600000L) {
                        PrefUtil.remove(appContext, PrefUtil.get(appContext, "com_docid"));
                        docIdCountView.setText("0");
                        docIdLayout.setClickable(false);
                    } else if (docidArr.length > 2) {
                        try {
                            if (docidArr[2] != null && !docidArr[2].isEmpty() && !docidArr[2].startsWith("0", 0)) {
                                docIdCountView.setText(docidArr[2]);
                                docIdLayout.setClickable(true);
                                docIdLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        docIdCountView.setText("0");
                        docIdLayout.setClickable(false);
                    }
                }
            } else {
                docIdCountView.setText("0");
                docIdLayout.setClickable(false);
            }
        } catch (Exception ignored) {
            docIdCountView.setText("0");
            docIdLayout.setClickable(false);
        }

        String countryId = PrefUtil.get(VectorApp.getInstance(), "jd_running_country");
        try {
            // Counts above 99 are given the text "99+". A non-numeric stored count throws
            // NumberFormatException, which is only logged.
            if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("NEW_NOTIFICATION_COUNT", countryId), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.GONE);
            } else if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("NEW_NOTIFICATION_COUNT", countryId), "0")) > 0) {
                notificationBadge.setText(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.countryKey("NEW_NOTIFICATION_COUNT", countryId), "0"));
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A pending tab sync set by readArguments or a reply asks the tab search to show progress
     * again when the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (pendingTabSync) {
                if (tabSearchCallback instanceof TabSearchFragment && !((TabSearchFragment) tabSearchCallback).hasAllTab) {
                    tabSearchCallback.showProgress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the sort panel so it is closed when the user returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_small);
            sortPanel.setVisibility(View.GONE);
            sortPanel.setAnimation(animation);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The popup's price-descending path. It acts only when sortMode or sortOrder differs. From
     * mode 0 it sets mode 1 and price_desc, empties the lists and brands, detaches the adapter,
     * starts the shimmer and loads page 1.
     */
    public void sortByPriceDesc() {
        Integer currentMode = sortMode;
        Integer targetMode = SORT_PRICE_DESC;
        if (!currentMode.equals(targetMode) || !"price_desc".equals(sortOrder)) {
            sortMode = targetMode;
            sortOrder = "price_desc";
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            clearLists();
            brandList.clear();
            resultRecycler.setAdapter(null);
            pageNumber = 1;
            isLoading = true;
            showProgressBar();
            reloadProducts();
        }
    }

    /**
     * Same as sortByPriceDesc for mode 2 and price_asc.
     */
    public void sortByPriceAsc() {
        Integer currentMode = sortMode;
        Integer targetMode = SORT_PRICE_ASC;
        if (!currentMode.equals(targetMode) || !"price_asc".equals(sortOrder)) {
            sortMode = targetMode;
            sortOrder = "price_asc";
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            clearLists();
            brandList.clear();
            resultRecycler.setAdapter(null);
            pageNumber = 1;
            isLoading = true;
            showProgressBar();
            reloadProducts();
        }
    }

    /**
     * Membership is by Product2 id, so two product objects with the same id count as one.
     */
    public boolean isCompared(Product2 product) {
        return compareMap.containsKey(product.getId());
    }

    /**
     * Same as the other popup sort methods for mode 0 and pop_desc.
     */
    public void sortByPopularity() {
        Integer currentMode = sortMode;
        Integer targetMode = SORT_POP_DESC;
        if (!currentMode.equals(targetMode) || !"pop_desc".equals(sortOrder)) {
            sortMode = targetMode;
            sortOrder = "pop_desc";
            sortChanged = Boolean.TRUE;
            sortToggle = (sortToggle) ? Boolean.FALSE : Boolean.TRUE;
            clearLists();
            brandList.clear();
            resultRecycler.setAdapter(null);
            pageNumber = 1;
            isLoading = true;
            showProgressBar();
            reloadProducts();
        }
    }

    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the compare screen on the tab search with the current selection, and only when the
     * callback is a TabSearchFragment.
     */
    public void openCompare() {
        if (tabSearchCallback != null && tabSearchCallback instanceof TabSearchFragment) {
            ((TabSearchFragment) tabSearchCallback).toggleCompareFragment(compareMap, this, compareIds);
        }
    }

    /**
     * Unlike skipToDealersOnClick, this uses the fragment's city and area fields and tags the
     * source with from_page "shp_lst".
     */
    public void skipToDealers() {
        JSONObject jsonObjectSource = new JSONObject();
        try {
            jsonObjectSource.put(HomeActivity.SOURCE_KEY, HomeActivity.SOURCE_VALUE);
            jsonObjectSource.put("from_page", "shp_lst");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.print(" Kiran here SkipToDealersClick " + searchKeyword);
        try {
            AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Skiptodealers");
            HomepageUtils.openCategoryResults(hostActivity, "spcall", "category_list", Uri.decode(searchKeyword), categoryId, nationalCatId, "0", "0", city, area, "", HomepageUtils.searchSource, jsonObjectSource);
        } catch (Exception ignored) {
        }
        try {
            AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "Skip_to_dealers");
        } catch (Exception ignored) {
        }
    }

    /**
     * Called with the primary filter row's icon. It cycles viewType 1 to 2 to 3 to 1 with a new
     * adapter each time, two columns only for mode 2. It logs grid_view, image_view or list_view,
     * lets filterAdapter update the icon, and turns compare mode off.
     */
    public void toggleViews(ShopFilterAdapter filterAdapter, ImageView view) {
        AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_ViewPattern");
        String temp = "toggleViews: " + (int) viewType;
        byte currentType = viewType;
        if (currentType == 1) {
            try {
                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "grid_view");
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewType = 2;
            shopAdapter = new ProductAdapter(appContext, displayList, (byte) 2, fromProfile, searchKeyword, asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
            gridManager.setSpanCount(2);
            resultRecycler.setAdapter(shopAdapter);
            shopAdapter.notifyDataSetChanged();
            shopAdapter.bindAdapter(shopAdapter);
            filterAdapter.setFilterIcon(view);
            shopAdapter.compareMode = Boolean.FALSE;
            compareButton.setBackgroundResource(2131231724);
            compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
        } else if (currentType == 2) {
            try {
                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "image_view");
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewType = 3;
            shopAdapter = new ProductAdapter(appContext, displayList, (byte) 3, fromProfile, searchKeyword, asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
            gridManager.setSpanCount(1);
            resultRecycler.setAdapter(shopAdapter);
            shopAdapter.notifyDataSetChanged();
            shopAdapter.bindAdapter(shopAdapter);
            filterAdapter.setFilterIcon(view);
            shopAdapter.compareMode = Boolean.FALSE;
            compareButton.setBackgroundResource(2131231724);
            compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
        } else if (currentType == 3) {
            try {
                AnalyticsTracker.getInstance().trackEvent("sfresultpage", "list_view");
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewType = 1;
            shopAdapter = new ProductAdapter(appContext, displayList, (byte) 1, fromProfile, searchKeyword, asFlag, imageDomain, gridManager, brandList, fragmentListener, tabSearchCallback);
            gridManager.setSpanCount(1);
            resultRecycler.setAdapter(shopAdapter);
            shopAdapter.notifyDataSetChanged();
            shopAdapter.bindAdapter(shopAdapter);
            filterAdapter.setFilterIcon(view);
            shopAdapter.compareMode = Boolean.FALSE;
            compareButton.setBackgroundResource(2131231724);
            compareLabelView.setTextColor(ContextCompat.getColor(appContext, 2131100073));
        }
    }

    /**
     * The contact callbacks and onResponseFailure do nothing here, so a failed brand-carousel or
     * share request leaves the screen as it was.
     */
    @Override
    public void onContactsUpdate(String screenType, String contactList, String jsonObject) {
    }

    @Override
    public void onContactError(String s, String s1) {
    }

    @Override
    public void onContactAdded(String screenType, String response) {
    }

    @Override
    public void onResponseFailure(String REQ_TAG) {
    }

    @Override
    public void onContactRemoved(String screenType, String deletedContactDocIds) {
    }
}
