/*
 * Shows a paged list of shop products for a search, category, vendor profile or popular-products
 * entry, rendered into a RecyclerView through ShopListAdapter. onCreate binds views, reads intent
 * extras and calls fetchProducts, which runs loadProducts to build one of four request URLs from
 * shared search, sort, filter and paging fields. The response flows through showProductData into
 * renderShopResults or renderPopularProducts, which append Product2 items to the lists. Sort
 * taps, the FilterBy result, the search box and scrolling reset or advance pageNumber and fetch
 * again. Compare picks arrive as ShopEvent on the Otto bus and drive the compare fragments.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.shopfront.ShopEvent;
import com.velrevan.search.shopfront.homeAndResultFragments.CompareListFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ShopCompareFragment;
import com.velrevan.search.shopfront.model.PrimaryFilter;
import com.velrevan.search.shopfront.model.Product2;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.shopfront.util.ShopFilterAdapter;
import com.velrevan.search.shopfront.util.ShopListAdapter;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.shopfront.ShopResultModel;

/**
 * Of the ResponseListener methods, only onResponseSuccess does work here; it routes the brand
 * carousel reply and the share-URL reply by their request tags.
 */
public class ProductResultActivity extends BaseActivity implements ContactsCallback, ResponseListener
{
    /**
     * Public and static, so code outside this activity can reach it. It is recreated in each
     * onCreate, and onActivityResult sends it a Message whose bundle carries the position returned
     * under request code 999.
     */
    public static Handler uiHandler;
    /**
     * Otto bus recreated in onCreate with ThreadEnforcer.ANY, so events may be posted from any
     * thread. This activity registers itself so getMessage receives ShopEvent posts, and it
     * unregisters in onDestroy. Because the field is static, a newer instance replaces the bus
     * that an older one registered on.
     */
    public static Bus eventBus;
    /**
     * Adapter shared by both render paths and the view switchers. It is attached to recyclerView
     * on the first rendered page and afterwards only notified. Its compareMode flag is flipped by
     * the compare button and reset whenever the layout changes.
     */
    public ShopListAdapter shopAdapter;
    /**
     * Layout manager of the product list, created with one column near the end of onCreate. The
     * view switchers set its span count to 2 for viewType 2 and to 1 otherwise, and the scroll
     * listener reads it to detect when the last item is visible.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Despite its name, it drives the horizontal primary-filter chip row set up in
     * showProductData. findViewByPosition on it therefore returns chip views: position 0 for the
     * filter chip in onActivityResult and position 1 in the price-sort handlers.
     */
    public LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * Chip index the chip row scrolls to on page 1, and only when the chip adapter holds more
     * items than this value.
     */
    public int scrollPosition = 0;
    /**
     * noMoreResults is set when a response carries no results; sortChanged is set TRUE by every
     * sort tap and feeds toggledFlag.
     */
    public Boolean noMoreResults, sortChanged;
    /**
     * Flipped by every sort tap: TRUE becomes FALSE, and FALSE takes sortChanged, which is always
     * TRUE at that point, so consecutive taps alternate it.
     */
    public Boolean toggledFlag = Boolean.FALSE;
    /**
     * Products picked for comparison, keyed by Product2.getId(). toggleCompare adds freely
     * below three entries; a product added while three or more are held is still stored and opens
     * the removal list.
     */
    public HashMap<String, Product2> compareMap = new HashMap<>();
    /**
     * Primary filters from a page-1 response, keyed by their index in the primary_filters array
     * and handed whole to ShopFilterAdapter.
     */
    public HashMap<Integer, PrimaryFilter> primaryFilterMap = new HashMap<>();
    public AppCompatImageView shareButton, locationButton;
    /**
     * Holds the filter-4 object of the response's adword_snippet; its action_url is the address
     * loadBrandCarousel requests.
     */
    public JSONObject adwordSnippet = new JSONObject();
    public ShopFilterAdapter filterAdapter;
    public TextView selectedSortView;
    public DrawerLayout drawerLayout;
    public View menuButtonLayout;
    public RelativeLayout notificationLayout;
    /**
     * Layout mode: 1 single column, 2 two-column grid, 3 list, matching the view_single,
     * view_double and view_list icons. bindViews seeds it, the filterby_switchView extra can
     * override it, and the switch buttons cycle 1 to 2 to 3 to 1.
     */
    public byte viewType;
    /**
     * Filter string sent as shpfilter: entries of sid|@|value joined by |~|, where a value with
     * several choices joins them by |!|. It comes from apply_filter in a page-1 response, from the
     * extra-parameter lookup, or from the filter_map that FilterBy returns.
     */
    public String shopFilter = "";
    /**
     * Brand carousel items filled by onResponseSuccess for the brandcarousel tag and cleared
     * whenever a FilterBy result reloads the list.
     */
    final ArrayList<BusinessListing> brandList = new ArrayList<>();
    /**
     * Both lists receive the same Product2 for every parsed item and are cleared together by
     * clearShopLists; onDestroy sets both to null.
     */
    private ArrayList<Product2> shopListModel, shopListModelTemp;
    private EditText searchEdit;
    private RecyclerView recyclerView, filterRecycler;
    private LinearLayout searchHeaderLayout, sortOptionsLayout, searchOverlayLayout, filterButtonLayout, chipContainer, sortButtonLayout, compareButtonLayout;
    private RelativeLayout viewSwitchLayout, profileCard, headerContainer, docidLayout, profileHeaderLayout, loadingLayout, errorLayout;
    private TextView popularSortView, priceAscView, priceDescView, skipToDealersView, profileNameView, retryView, docidCountView, searchBackView, emptyTextView, priceTextView, mrpTextView, compareTextView, notificationBadge, titleView;
    private ImageView emptyImageView;
    private HorizontalScrollView chipScrollView, filterScrollView;
    private ImageButton clearSearchButton, clearButton, backButton;
    private AppCompatImageView viewSwitchButton;
    private View footerView;
    private ProgressBar progressBar;
    /**
     * sortBy holds pop_desc, price_asc or price_desc and is sent as sortby. caseParam comes from
     * the case extra and is used only by the popular-products URL. titleText is the title extra;
     * onResume shows the search text instead when it is null.
     */
    private String sortBy, caseParam, titleText;
    private String shopCatId = "";
    private String docId = "";
    private String categoryId = "";
    /**
     * Search text captured at start and at each search-box submit; onResume copies it back into
     * searchText, and sharing falls back to it when searchText is null.
     */
    private String originSearch = "";
    private String modelListCatId = "";
    private String comName = "";
    private String comStar = "";
    private String comVerified = "";
    private String comRating = "";
    /**
     * catid of the last page-1 response, or empty when it had none. It is stored under the docid
     * preference key in showProductData, and again in onResume when not empty.
     */
    private String docIdParam = "";
    private String comHeadName = "";
    private String filterApplied = "";
    /**
     * City value used only by the filter-from-shop-front URL, where it is sent without encoding;
     * it is also written into the shared product link.
     */
    private String cityParam = "";
    private String comHeadRat = "";
    private String comHeadStar = "";
    private String comHeadVerified = "";
    private String fromProfileStreet = "";
    private String fromProfileArea = "";
    private String comDocId = "";
    private String searchText = "";
    private String shopCase = "";
    private String shopSearchType = "";
    private String asFlag = "";
    private String enFlag = "";
    private String enId = "";
    private String extraParam = "";
    /**
     * filterApplied and filterSelected are copied from extras in readIntentExtras and sent
     * unchanged, only in the filter-from-shop-front URL.
     */
    private String filterSelected = "";
    /**
     * Sent as national_catid in the plain search URL and used for sharing and skip to dealers. If
     * no extra provides it, renderShopResults takes it from the first product that has one.
     */
    private String nationalCatId = "";
    /**
     * Set when an extraparam JSON extra is present. It selects the extra-parameter URL and the sid
     * lookup in renderShopResults, and it stays set after the built filter replaces extraParam
     * with an empty string.
     */
    private boolean extraParamMode = false;
    /**
     * Paging guard read by the scroll listener: true blocks the next page. It is set true before
     * every fetch and back to false only after a page with results renders, so a failed or empty
     * response stops paging until a new search, sort, filter or retry.
     */
    private boolean reachedEnd = true;
    /**
     * reloadFilters is set by a search-box submit so renderShopResults replaces filterArray from
     * the response on page 1, then cleared there; fromMyPreviousFlag mirrors the fromMyPrevious
     * extra.
     */
    private boolean fromMyPreviousFlag, reloadFilters;
    private boolean fromProfile = false;
    /**
     * Set by the from_pop_prods extra; it chooses the shop_home.php URL and renderPopularProducts
     * instead of the search path.
     */
    private boolean popularProductsMode = false;
    /**
     * Set by the filter_from_shop_front extra; it chooses the URL that carries filter_applied and
     * filter_selected, and is cleared when FilterBy returns with no filters.
     */
    private boolean filterFromShopFrontFlag = false;
    /**
     * Rebuilt on page 1 in extra-parameter mode to assemble the four sid|@|value pairs that become
     * shopFilter.
     */
    private StringBuilder filterParamsBuilder;
    /**
     * Elapsed-realtime mark of the last accepted tap, shared by the filter button and the sort
     * options, so one second must pass between any two of them.
     */
    private long lastClickTime = 0L;
    private TextWatcher searchTextWatcher;
    /**
     * Sent as asearch in the plain search URL after a cast to int; read from the asearch byte
     * extra and 0 when that extra is missing.
     */
    private byte asearchFlag;
    private Context context;
    private Activity activityContext;
    private AlertDialogHelper favourites = new AlertDialogHelper();
    private Timer timer = new Timer();
    /**
     * One-based page index sent as pg_no with max=20 items per page. It is reset to 1 by a new
     * sort, filter or search and raised by one by the scroll listener.
     */
    private int pageNumber = 1;
    /**
     * shopListJson is the latest raw response, read by showProductData; lastResultJson keeps the
     * last response that rendered, and the search path also writes it to the previousObject
     * preference.
     */
    private JSONObject shopListJson, lastResultJson;
    private JSONObject extraParamJsonObject = null;
    /**
     * extraParamJsonObject is the parsed extraparam extra, read for its brands, variant, model and
     * make values; extraParamResultObject collects the matching brandSID, variantSID, modelSID and
     * makeSID.
     */
    private JSONObject extraParamResultObject = null;
    /**
     * Filter definitions, each an object read for spos, sdname, slist and sid, kept sorted by
     * numeric spos. They reach FilterBy through VectorApp.savedItemsArray when the filter button
     * is tapped.
     */
    private JSONArray filterArray;
    /**
     * Filter choices keyed by sid, each a list of values. Built from apply_filter or taken from
     * FilterBy's checked_filter_map, and sent back to FilterBy as previous_map only when not
     * empty.
     */
    private HashMap<String, ArrayList<String>> appliedFilters;

    public ProductResultActivity()
    {
        // Starts as null; applyFilterParams creates a LinkedHashMap on first use, so keys keep the
        // order the server listed them in.
        appliedFilters = null;
    }

    /**
     * Builds the request URL for the current mode from the shared fields, then queues one GET
     * request whose listener stores the response in shopListJson and hands off to showProductData.
     * Any exception while building hides the progress and shows the fetch-error toast.
     */
    private void loadProducts()
    {
        try
        {
            // Only the first page shows the full-screen progress; later pages rely on the list
            // footer.
            if (pageNumber == 1)
                showProgress();

            StringBuilder urlBuilder;

            // Popular-products request: city from preferences, page, the case and qq_catid extras,
            // and no sort or filter parameters.
            if (popularProductsMode)
            {
                urlBuilder = new StringBuilder("https://api.shop-portal.example/01march2023/");
                urlBuilder.append("shop_home.php?city=");
                urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_city")));
                urlBuilder.append("&mobtype=2");
                urlBuilder.append("&revised=1");
                urlBuilder.append("&max=20&pg_no=");
                urlBuilder.append(this.pageNumber);
                urlBuilder.append("&case=");
                urlBuilder.append(this.caseParam);
                urlBuilder.append("&qq_catid=" + this.getIntent().getStringExtra("qq_catid"));
                urlBuilder.append(AppHelper.commonUrlParams);
                urlBuilder.append("&ln=" + PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            }
            else if (this.filterFromShopFrontFlag)
            {
                // Filter-from-shop-front request: sends the filter_applied and filter_selected
                // strings exactly as received from the extras, and no shpfilter.
                urlBuilder = new StringBuilder("https://api.shop-portal.example/01march2023/");
                urlBuilder.append("searchziva.php?city=");
                urlBuilder.append(this.cityParam);
                urlBuilder.append("&case=");
                urlBuilder.append(shopCase);
                urlBuilder.append("&stype=");
                urlBuilder.append(shopSearchType);
                urlBuilder.append("&search=");
                urlBuilder.append(Uri.encode(searchText));
                urlBuilder.append("&area=");
                urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_area")));
                urlBuilder.append("&max=20&pg_no=");
                urlBuilder.append(this.pageNumber);
                urlBuilder.append(HomepageUtils.getLocationParams(VectorApp.getInstance()));
                urlBuilder.append("&asflg=");
                urlBuilder.append(asFlag);
                urlBuilder.append("&enflg=");
                urlBuilder.append(enFlag);
                urlBuilder.append("&enid=");
                urlBuilder.append(enId);
                urlBuilder.append("&sortby=");
                urlBuilder.append(sortBy);
                urlBuilder.append("&shpcatid=");
                urlBuilder.append(this.shopCatId);
                urlBuilder.append("&docid=");
                urlBuilder.append(this.docId);
                urlBuilder.append("&catid=");
                urlBuilder.append(this.categoryId);
                urlBuilder.append(AppHelper.commonUrlParams);
                urlBuilder.append("&");
                urlBuilder.append("filter_applied");
                urlBuilder.append("=");
                urlBuilder.append(filterApplied);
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
                String filterLogUrl = "Filter url : " + urlBuilder;
            }
            else
            {
                String shopFilterLog = "Shop filter getproduct : " + shopFilter;
                // Plain search request, used when no extra parameters were given; here shpfilter
                // is URL-encoded.
                if (!this.extraParamMode)
                {
                    String headerLog = "22222222 : " + shopFilter;
                    urlBuilder = new StringBuilder("https://api.shop-portal.example/01march2023/");
                    urlBuilder.append("searchziva.php?city=");
                    urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_city")));
                    urlBuilder.append("&case=");
                    urlBuilder.append(shopCase);
                    urlBuilder.append("&stype=");
                    urlBuilder.append(shopSearchType);
                    urlBuilder.append("&search=");
                    urlBuilder.append(Uri.encode(searchText));
                    urlBuilder.append("&area=");
                    urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_area")));
                    urlBuilder.append(HomepageUtils.getLocationParams(VectorApp.getInstance()));
                    urlBuilder.append("&asflg=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&enflg=");
                    urlBuilder.append(enFlag);
                    urlBuilder.append("&enid=");
                    urlBuilder.append(enId);
                    urlBuilder.append("&sortby=");
                    urlBuilder.append(sortBy);
                    urlBuilder.append("&shpfilter=");
                    urlBuilder.append(Uri.encode(shopFilter));
                    urlBuilder.append("&shpcatid=");
                    urlBuilder.append(this.shopCatId);
                    urlBuilder.append("&docid=");
                    urlBuilder.append(this.docId);
                    urlBuilder.append("&catid=");
                    urlBuilder.append(this.categoryId);
                    urlBuilder.append("&max=20&pg_no=");
                    urlBuilder.append(this.pageNumber);
                    urlBuilder.append(AppHelper.commonUrlParams);
                    urlBuilder.append("&asearch=" + (int) asearchFlag);
                    urlBuilder.append("&sf=1");
                    urlBuilder.append("&version=1309");
                    urlBuilder.append("&");
                    urlBuilder.append("national_catid");
                    urlBuilder.append("=");
                    urlBuilder.append(this.nationalCatId);
                }
                else
                {
                    // Extra-parameter request: carries vtype from asFlag and the encoded
                    // extraparam JSON, and shopFilter encoded as in the plain branch. Once the
                    // first page has built shopFilter, extraParam is empty but this branch is
                    // still used.
                    urlBuilder = new StringBuilder("https://api.shop-portal.example/01march2023/");
                    urlBuilder.append("searchziva.php?city=");
                    urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_city")));
                    urlBuilder.append("&case=");
                    urlBuilder.append(shopCase);
                    urlBuilder.append("&stype=");
                    urlBuilder.append(shopSearchType);
                    urlBuilder.append("&search=");
                    urlBuilder.append(Uri.encode(searchText));
                    urlBuilder.append("&area=");
                    urlBuilder.append(Uri.encode(PrefUtil.getString(this.context, "jd_running_area")));
                    urlBuilder.append(HomepageUtils.getLocationParams(VectorApp.getInstance()));
                    urlBuilder.append("&asflg=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&enflg=");
                    urlBuilder.append(enFlag);
                    urlBuilder.append("&enid=");
                    urlBuilder.append(enId);
                    urlBuilder.append("&sortby=");
                    urlBuilder.append(sortBy);
                    urlBuilder.append("&shpfilter=");
                    urlBuilder.append(Uri.encode(shopFilter));
                    urlBuilder.append("&shpcatid=");
                    urlBuilder.append(this.shopCatId);
                    urlBuilder.append("&docid=");
                    urlBuilder.append(this.docId);
                    urlBuilder.append("&catid=");
                    urlBuilder.append(this.categoryId);
                    urlBuilder.append("&version=1309");
                    urlBuilder.append("&vtype=");
                    urlBuilder.append(asFlag);
                    urlBuilder.append("&extraparam=");
                    urlBuilder.append(Uri.encode(extraParam));
                    urlBuilder.append("&max=20&pg_no=");
                    urlBuilder.append(this.pageNumber);
                    urlBuilder.append(AppHelper.commonUrlParams);
                    urlBuilder.append("&sf=1");
                }
            }

            // Every branch ends with the user_lang preference as ln, default en, so the popular
            // branch sends ln twice.
            urlBuilder.append("&ln=" + PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            String urlLog = "url:" + urlBuilder;
            // Runs after the URL is built, so a one-off search type such as shopfront_detail set
            // by the search box goes out with exactly one request and later requests use
            // shopfront. renderShopResults therefore sees shopfront unless onResume restored the
            // intent's value in between.
            shopSearchType = "shopfront";

            // Offline nothing is queued and no message shows here; fetchProducts has already
            // checked connectivity before calling.
            if (NetworkUtils.getInstance().isConnected(this))
            {
                // Volley retry policy: 60,000 ms timeout, one retry, backoff multiplier 1.0, so a
                // timed-out request is tried once more with the same timeout.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
                Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        String responseLog = "Json response shop : " + response;
                        shopListJson = response;

                        // A missing or empty results array with an adapter attached marks the list
                        // finished and signals removal of the last row. Example: 41 rows gives
                        // notifyItemRemoved(40) and a range change from 40. reachedEnd stays true,
                        // so scrolling requests no more pages.
                        if ((response == null || response.optJSONArray("results") == null || response.optJSONArray("results").length() == 0) && recyclerView.getAdapter() != null)
                        {
                            noMoreResults = Boolean.TRUE;
                            recyclerView.getAdapter().notifyItemRemoved(recyclerView.getAdapter().getItemCount() - 1);
                            recyclerView.getAdapter().notifyItemRangeChanged(recyclerView.getAdapter().getItemCount() - 1, recyclerView.getAdapter().getItemCount());
                        }

                        String typeLog = "Switch rootView type getproducts : " + (int) viewType;
                        // Called for every response, including empty ones, so the empty-state
                        // handling in showProductData also runs.
                        showProductData();
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String errorLog = "error message:" + error.getMessage();
                        // On a network error the page number is kept and reachedEnd stays true, so
                        // only the footer's retry button reloads, and it asks for the same page.
                        hideProgress();
                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.issue_fetching_data));
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {
                        // Every request sends the shared header map from HomepageUtils.
                        return HomepageUtils.getHeaders();
                    }
                };

                jsonObjectRequest.setRetryPolicy(retryPolicy);

                try
                {
                    // Responses are never cached and the queue cache is cleared, so every page and
                    // sort change goes to the server.
                    jsonObjectRequest.setShouldCache(false);
                    // Cancels any earlier request tagged product_results before adding this one
                    // under the same tag, so only the newest request can deliver; a quick sort
                    // change discards the previous reply.
                    VectorApp.getInstance().cancelPendingRequests("product_results");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToRequestQueue(jsonObjectRequest, "product_results");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            hideProgress();
            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.issue_fetching_data));
        }
    }

    /**
     * Reads the response's apply_filter list into appliedFilters and into shopFilter and returns
     * shopFilter, unchanged when apply_filter is missing, not an array or empty. Each entry must
     * have exactly four elements: index 3 is the sid and index 0 the value; other lengths are
     * skipped.
     */
    private String applyFilterParams(JSONObject jsonResult)
    {
        try
        {
            if (jsonResult.has("apply_filter") && jsonResult.get("apply_filter") instanceof JSONArray)
            {
                StringBuilder filterParamsBuilder = new StringBuilder();

                if (jsonResult.optJSONArray("apply_filter").length() > 0)
                {
                    if (appliedFilters == null)
                    {
                        appliedFilters = new LinkedHashMap<>();
                    }

                    for (int i = 0; i < jsonResult.optJSONArray("apply_filter").length(); i++)
                    {
                        JSONArray applyFilterItem = jsonResult.optJSONArray("apply_filter").optJSONArray(i);
                        // Example: [["Red|!|Blue",a,b,"7"],["Acme",a,b,"3"]] builds
                        // 7|@|Red|!|Blue|~|3|@|Acme|~| before the trim, and appliedFilters maps 7
                        // to [Red, Blue] and 3 to [Acme].
                        if (applyFilterItem.length() == 4)
                        {
                            filterParamsBuilder.append(applyFilterItem.optString(3));
                            filterParamsBuilder.append("|@|");
                            filterParamsBuilder.append(applyFilterItem.optString(0));
                            filterParamsBuilder.append("|~|");

                            ArrayList<String> jsonFilterList = new ArrayList<>();

                            // An empty value still goes into the string but adds no map entry; a
                            // later entry with the same sid replaces the earlier list.
                            if (applyFilterItem.optString(0) != null && !applyFilterItem.optString(0).isEmpty())
                            {
                                if (applyFilterItem.optString(0).contains("|!|"))
                                {
                                    String jsonArrayLog = "jsonFilterArray:" + applyFilterItem.optString(0);
                                    // Multi-value entries are split by first turning |!| into
                                    // commas, so a comma inside a single value also splits it.
                                    String replaceStr = applyFilterItem.optString(0).replace("|!|", ",");
                                    String[] jsonFilterArray = replaceStr.split(",");
                                    String replaceLog = "replaceStr:" + replaceStr;
                                    if (jsonFilterArray != null)
                                    {
                                        for (int j = 0; j < jsonFilterArray.length; j++)
                                        {
                                            jsonFilterList.add(jsonFilterArray[j]);
                                        }
                                    }
                                }
                                else
                                {
                                    jsonFilterList.add(applyFilterItem.optString(0));
                                }
                                appliedFilters.put(applyFilterItem.optString(3), jsonFilterList);
                            }
                        }
                    }

                    // Drops the trailing |~|. If no entry had four elements, lastIndexOf gives -1,
                    // substring throws, and the catch sets shopFilter to empty.
                    shopFilter = filterParamsBuilder.substring(0, filterParamsBuilder.lastIndexOf("|~|"));
                }
            }
        }
        catch (Exception e)
        {
            shopFilter = "";
            e.printStackTrace();
        }

        return shopFilter;
    }

    /**
     * Handles the stored response. When results is a non-empty array it refreshes page-1 header
     * state (view icon, catid, brand carousel request, primary chips, applied filters) and then
     * renders products by mode; otherwise it shows the empty view on page 1. Progress is hidden
     * first in every case, and exceptions are only printed.
     */
    private void showProductData()
    {
        try
        {
            hideProgress();

            if (shopListJson.has("results") && shopListJson.get("results") instanceof JSONArray && shopListJson.optJSONArray("results").length() > 0)
            {
                // Header state, chips and applied filters are read only from the first page; later
                // pages only append products.
                if (pageNumber == 1)
                {
                    if (shopListJson.has("view_flag"))
                    {
                        SystemLog.logDebug("ProductResultActivity", "loadShopModel() called->has View Type:" + shopListJson.optInt("view_flag"), true);
                        try
                        {
                            String viewTypeLog = "Switch rootView type handle data : " + (int) viewType;
                            // view_flag only gates this block; the icon follows the current
                            // viewType, not the value in the response.
                            if (viewType == 1)
                            {
                                viewSwitchButton.setImageResource(R.drawable.view_single);
                            }
                            else if (viewType == 2)
                            {
                                viewSwitchButton.setImageResource(R.drawable.view_double);
                            }
                            else if (viewType == 3)
                            {
                                viewSwitchButton.setImageResource(R.drawable.view_list);
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // The catid is kept under the docid preference key and cleared when missing,
                    // so the stored value always matches the latest first page.
                    if (shopListJson != null && shopListJson.has("catid") && shopListJson.optString("catid") != null && !shopListJson.optString("catid").trim().isEmpty())
                    {
                        docIdParam = shopListJson.optString("catid");
                        PrefUtil.putString(context, "docid", docIdParam);
                    }
                    else
                    {
                        docIdParam = "";
                        PrefUtil.putString(context, "docid", "");
                    }

                    try
                    {
                        // The carousel is requested only when adword_pos and adword_snippet are
                        // both objects; a missing filter-4 entry throws inside, and the silent
                        // catch skips the carousel.
                        if (shopListJson.has("adword_pos") && shopListJson.optJSONObject("adword_pos") != null && shopListJson.has("adword_snippet") && shopListJson.optJSONObject("adword_snippet") != null)
                        {
                            adwordSnippet = shopListJson.optJSONObject("adword_snippet").optJSONObject("filter-4");
                            adwordSnippet.optString("tab_display");
                            loadBrandCarousel(this, adwordSnippet.optString("action_url"));
                            String adwordLog = "Adword Snippet : " + adwordSnippet;
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        // Each primary filter needs position, qq_catid, spec_display_value and
                        // spec_id; getString throws on a missing key, which skips the remaining
                        // entries and the adapter setup below.
                        if (shopListJson.has("primary_filters") && shopListJson.optJSONArray("primary_filters") != null)
                        {
                            JSONArray primaryFiltersArray = shopListJson.optJSONArray("primary_filters");

                            Integer sizeOfPrimaryFilter = shopListJson.optJSONArray("primary_filters").length();

                            for (int fs = 0; fs < sizeOfPrimaryFilter; fs++)
                            {
                                String primaryFiltersLog = "Primaryfilter : " + primaryFiltersArray.get(fs);
                                JSONObject primaryFilterJsonArray = (JSONObject) primaryFiltersArray.get(fs);
                                PrimaryFilter primaryFilterDTO = new PrimaryFilter();
                                primaryFilterDTO.setPosition(primaryFilterJsonArray.getString("position"));
                                primaryFilterDTO.setQqCatId(primaryFilterJsonArray.getString("qq_catid"));
                                primaryFilterDTO.setSpecDisplayValue(primaryFilterJsonArray.getString("spec_display_value"));
                                primaryFilterDTO.setSpecId(primaryFilterJsonArray.getString("spec_id"));
                                primaryFilterMap.put(fs, primaryFilterDTO);
                            }
                        }

                        // A new ShopFilterAdapter is attached on every first page, over the
                        // same primaryFilterMap instance.
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        filterRecycler.setLayoutManager(linearLayoutManager);
                        filterAdapter = new ShopFilterAdapter(primaryFilterMap);
                        filterRecycler.setAdapter(filterAdapter);
                    }
                    catch (Exception e)
                    {
                    }

                    if (filterRecycler.getAdapter() != null && filterRecycler.getAdapter().getItemCount() > scrollPosition)
                    {
                        filterRecycler.smoothScrollToPosition(scrollPosition);
                    }

                    // shopFilter changes only when apply_filter has entries, so later pages keep
                    // sending the same filter.
                    shopFilter = applyFilterParams(shopListJson);
                }

                if (popularProductsMode)
                {
                    renderPopularProducts(shopListJson);
                }
                else
                {
                    renderShopResults(shopListJson);
                }
            }
            else
            {
                // No results: page 1 swaps the list for the empty text and image, and any page
                // hides the footer spinner.
                if (pageNumber == 1)
                {
                    emptyTextView.setVisibility(View.VISIBLE);
                    SystemLog.logDebug(this, "Visible called");
                    emptyImageView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                loadingLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the layout's views and the footer, then picks the starting viewType. It must run
     * before readIntentExtras, which uses skipToDealersView, headerContainer and viewSwitchButton
     * found here.
     */
    private void bindViews()
    {
        LinearLayout rootLayout = findViewById(R.id.root_linear_layout);
        clearSearchButton = findViewById(R.id.search_close_button);
        clearButton = findViewById(R.id.clear_button);
        backButton = findViewById(R.id.back_button);
        viewSwitchButton = findViewById(R.id.rootView_change);

        findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
        findViewById(R.id.top_layout).setVisibility(View.VISIBLE);

        searchBackView = findViewById(R.id.tx_call_btn);
        profileNameView = findViewById(R.id.profile_name);
        skipToDealersView = findViewById(R.id.skip_to_dealers);
        docidCountView = findViewById(R.id.docid_count);
        popularSortView = findViewById(R.id.popular);
        priceAscView = findViewById(R.id.price_low_high);
        priceDescView = findViewById(R.id.price_high_low);
        emptyTextView = findViewById(R.id.empty_view);
        emptyImageView = findViewById(R.id.empty_img);
        priceTextView = findViewById(R.id.price_value);
        mrpTextView = findViewById(R.id.old_price_value);
        viewSwitchLayout = findViewById(R.id.view_switch_layout);
        searchOverlayLayout = findViewById(R.id.search_layout);
        sortButtonLayout = findViewById(R.id.sorting_layout);

        compareButtonLayout = findViewById(R.id.compare_layout);
        compareButtonLayout.setVisibility(View.GONE);

        compareTextView = findViewById(R.id.compare_count);
        sortOptionsLayout = findViewById(R.id.sort_options_layout);
        chipContainer = findViewById(R.id.chip_container);
        filterButtonLayout = findViewById(R.id.filter_layout_view);

        // The same id is looked up twice; the inner findViewById returns the view itself when its
        // own id matches.
        searchHeaderLayout = findViewById(R.id.search_header_layout).findViewById(R.id.search_header_layout);
        headerContainer = findViewById(R.id.header_container);
        profileHeaderLayout = findViewById(R.id.profile_header);
        profileCard = findViewById(R.id.profile_card);
        docidLayout = findViewById(R.id.docid_layout);
        chipScrollView = findViewById(R.id.chip_hole);

        // The footer is inflated without a parent; loadingLayout, progressBar, errorLayout and
        // retryView all live inside it.
        footerView = getLayoutInflater().inflate(R.layout.progress_footer, null);
        progressBar = footerView.findViewById(R.id.progress_bar);
        loadingLayout = footerView.findViewById(R.id.loading_layout);
        errorLayout = footerView.findViewById(R.id.error_layout);
        retryView = footerView.findViewById(R.id.retry);

        filterRecycler = findViewById(R.id.chip_view);

        // The saved view type is used only when hasConsent is non-null and true; otherwise the
        // list starts in single-column mode.
        if (VectorApp.getInstance().hasConsent != null && VectorApp.getInstance().hasConsent)
        {
            viewType = VectorApp.getInstance().getSavedViewType();
            VectorApp.getInstance().setPremium(Boolean.FALSE);
        }
        else
        {
            viewType = 1;
        }
    }

    /**
     * Turns one search response into Product2 rows: refreshes and sorts filterArray, wires the
     * filter button, builds shopFilter in extra-parameter mode, parses every result and attaches
     * or refreshes shopAdapter. showProductData calls it only with a non-empty results array, so
     * the early return below is taken when the response lacks a filter key.
     */
    private void renderShopResults(JSONObject jsonObject)
    {
        try
        {
            if (jsonObject.length() <= 0 || !jsonObject.has("filter") || !jsonObject.has("results"))
            {
                loadingLayout.setVisibility(View.GONE);

                JSONArray filt = new JSONArray();

                List<JSONObject> jsonValues = new ArrayList<JSONObject>();

                for (int i = 0; lastResultJson != null && lastResultJson.optJSONArray("filter") != null && i < lastResultJson.optJSONArray("filter").length(); i++)
                {
                    jsonValues.add(lastResultJson.optJSONArray("filter").getJSONObject(i));
                }

                Collections.sort(jsonValues, new Comparator<JSONObject>()
                {
                    @Override
                    public int compare(JSONObject a, JSONObject b)
                    {
                        String valA = "";
                        String valB = "";

                        try
                        {
                            valA = (String) a.get("spos");
                            valB = (String) b.get("spos");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            return Long.compare(Long.parseLong(valA), Long.parseLong(valB));
                        }
                        catch (NumberFormatException e)
                        {
                            return valA.compareTo(valB);
                        }
                    }
                });

                for (int i = 0; i < jsonValues.size(); i++)
                {
                    filt.put(jsonValues.get(i));
                }

                // Only the first page shows the empty state; a later page without filters just
                // stops the footer.
                if (pageNumber == 1)
                {
                    recyclerView.setVisibility(View.GONE);
                    SystemLog.logDebug(this, "Visible called2");
                    emptyTextView.setVisibility(View.VISIBLE);
                    emptyImageView.setVisibility(View.VISIBLE);
                }

                return;
            }

            // A non-blank keyword in the response replaces the search text and is saved under the
            // search preference.
            if (jsonObject.has("keyword") && jsonObject.optString("keyword") != null && !jsonObject.optString("keyword").trim().isEmpty())
            {
                searchText = jsonObject.optString("keyword");
                PrefUtil.putString(context, "search", searchText);
            }

            lastResultJson = jsonObject;
            PrefUtil.putString(context, "previousObject", jsonObject.toString());

            // A filterByObject extra wins unless this is a shopfront_detail search. Otherwise
            // filterArray is refilled from the response when still empty, or on page 1 after a box
            // search asked for a reload, and is kept as is in every other case.
            if (this.getIntent().hasExtra("filterByObject") && !this.getIntent().getStringExtra("filterByObject").isEmpty() && !shopSearchType.trim().equalsIgnoreCase("shopfront_detail"))
            {
                filterArray = new JSONArray(this.getIntent().getStringExtra("filterByObject"));
            }
            else if (filterArray.length() < 1 || (reloadFilters && pageNumber == 1))
            {
                filterArray = jsonObject.optJSONArray("filter");
            }

            // Cleared here so only the first page after a box search reloads filters.
            reloadFilters = false;

            JSONArray jsonArr1 = new JSONArray();

            HashMap<Integer, JSONObject> map = new HashMap<>();

            for (int i = 0; i < filterArray.length(); i++)
            {
                // Keyed by position in filterArray, so every object is kept; the sort below
                // orders them by their integer spos.
                map.put(i, filterArray.getJSONObject(i));
            }

            List<Map.Entry<Integer, JSONObject>> linkedList = new LinkedList<Map.Entry<Integer, JSONObject>>(map.entrySet());

            // Sorts numerically: spos values 10, 2 and 7 come out as 2, 7, 10, where a string sort
            // would put 10 first.
            Collections.sort(linkedList, new Comparator<Map.Entry<Integer, JSONObject>>()
            {
                @Override
                public int compare(Map.Entry<Integer, JSONObject> o1, Map.Entry<Integer, JSONObject> o2)
                {
                    Integer int1 = 0, int2 = 0;

                    try
                    {
                        int1 = Integer.parseInt(o1.getValue().optString("spos"));
                        int2 = Integer.parseInt(o2.getValue().optString("spos"));
                    }
                    catch (Exception ex)
                    {
                        String exceptionLog = "comparator exception : " + ex.toString();
                    }
                    return int1.compareTo(int2);
                }
            });

            String compareLinkedLog = "Compare linked list : " + linkedList;

            for (int i = 0; i < filterArray.length(); i++)
            {
                jsonArr1.put(linkedList.get(i).getValue());
            }

            String sortedLog = "sorted json array : " + jsonArr1;
            filterArray = jsonArr1;

            // The filter button is wired only on the first page of a search that is not
            // shopfront_detail, and only once some filter has an sdname that is not the text null.
            if (jsonArr1.length() > 0 && !shopSearchType.trim().equalsIgnoreCase("shopfront_detail") && pageNumber == 1)
            {
                for (int i = 0; i < filterArray.length(); i++)
                {
                    if (filterArray.getJSONObject(i).has("sdname") && !filterArray.getJSONObject(i).optString("sdname").equalsIgnoreCase("null"))
                    {
                        if (extraParamMode)
                        {
                            // Resolve the sid of each extra parameter value; the first failure stops the lookup
                            try
                            {
                                // Each slist value is compared, ignoring case, with the brands,
                                // variant, model and make values, and the owning filter's sid is
                                // stored under the matching key; a later match overwrites an
                                // earlier one.
                                for (int k = 0; k < filterArray.getJSONObject(i).optJSONArray("slist").length(); k++)
                                {
                                    if (filterArray.getJSONObject(i).optJSONArray("slist").optString(k).equalsIgnoreCase(extraParamJsonObject.optString("brands")))
                                    {
                                        extraParamResultObject.put("brandSID", filterArray.getJSONObject(i).optString("sid"));
                                    }
                                    else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(k).equalsIgnoreCase(extraParamJsonObject.optString("variant")))
                                    {
                                        extraParamResultObject.put("variantSID", filterArray.getJSONObject(i).optString("sid"));
                                    }
                                    else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(k).equalsIgnoreCase(extraParamJsonObject.optString("model")))
                                    {
                                        extraParamResultObject.put("modelSID", filterArray.getJSONObject(i).optString("sid"));
                                    }
                                    else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(k).equalsIgnoreCase(extraParamJsonObject.optString("make")))
                                    {
                                        extraParamResultObject.put("makeSID", filterArray.getJSONObject(i).optString("sid"));
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        filterButtonLayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The one-second window is shared with the sort options through
                                // lastClickTime.
                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L)
                                {
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                // Progress shows before FilterBy opens; request code 301 routes
                                // its result back to onActivityResult.
                                showProgress();
                                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Filter");
                                Intent intent = new Intent(context, FilterBy.class);
                                // The filter definitions travel through the application object
                                // rather than the intent, while the last choices go as
                                // previous_map.
                                VectorApp.getInstance().itemsArray = filterArray;
                                if (appliedFilters != null && !appliedFilters.isEmpty())
                                {
                                    intent.putExtra("previous_map", appliedFilters);
                                }
                                ProductResultActivity.this.startActivityForResult(intent, 301);
                                ProductResultActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                                try
                                {
                                    AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "filter");
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        });
                    }
                }
            }

            // Runs on page 1 after the lookup above. Example: brandSID 12 for brand Acme,
            // variantSID 5 for X, makeSID 9 for Y and modelSID 3 for Z give
            // 12|@|Acme|~|5|@|X|~|9|@|Y|~|3|@|Z. A value with no match leaves its sid part empty.
            if (extraParamMode && pageNumber == 1)
            {
                try
                {
                    filterParamsBuilder = new StringBuilder();
                    filterParamsBuilder.append(extraParamResultObject.optString("brandSID") + "|@|" + extraParamJsonObject.optString("brands") + "|~|");
                    filterParamsBuilder.append(extraParamResultObject.optString("variantSID") + "|@|" + extraParamJsonObject.optString("variant") + "|~|");
                    filterParamsBuilder.append(extraParamResultObject.optString("makeSID") + "|@|" + extraParamJsonObject.optString("make") + "|~|");
                    filterParamsBuilder.append(extraParamResultObject.optString("modelSID") + "|@|" + extraParamJsonObject.optString("model"));
                    shopFilter = filterParamsBuilder.toString();
                    // Cleared so later requests send an empty extraparam and rely on the built
                    // shopFilter instead.
                    extraParam = "";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (jsonObject.getJSONArray("results").length() <= 0)
            {
                loadingLayout.setVisibility(View.GONE);
            }
            else
            {
                if (jsonObject.has("image_domain") && jsonObject.optString("image_domain") != null && !jsonObject.optString("image_domain").trim().isEmpty())
                {
                    jsonObject.optString("image_domain");
                }
                // A non-blank shpcatid replaces shopCatId, so later pages send the catalogue id
                // the server returned.
                if (jsonObject.has("shpcatid") && jsonObject.optString("shpcatid") != null && !jsonObject.optString("shpcatid").trim().isEmpty())
                {
                    shopCatId = jsonObject.get("shpcatid").toString();
                }
                // Each result is copied field by field; missing, empty or literal null strings
                // become empty strings, so the adapter never receives null from these setters.
                for (int i = 0; i < jsonObject.getJSONArray("results").length(); i++)
                {
                    Product2 product = new Product2();
                    JSONObject productJson = jsonObject.getJSONArray("results").optJSONObject(i);

                    if (productJson.has("cname") && productJson.optString("cname") != null && !productJson.optString("cname").isEmpty() && !productJson.optString("cname").equalsIgnoreCase("null") && productJson.optString("cname").length() > 0)
                    {
                        product.setCname(productJson.optString("cname"));
                    }
                    else
                    {
                        product.setCname("");
                    }

                    if (productJson.has("bname") && productJson.optString("bname") != null && !productJson.optString("bname").isEmpty() && !productJson.optString("bname").equalsIgnoreCase("null") && productJson.optString("bname").length() > 0)
                    {
                        product.setBname(productJson.optString("bname"));
                    }
                    else
                    {
                        product.setBname("");
                    }

                    if (productJson.has("instock") && productJson.optString("instock") != null && !productJson.optString("instock").isEmpty() && !productJson.optString("instock").equalsIgnoreCase("null") && productJson.optString("instock").length() > 0)
                    {
                        product.setInstock(productJson.optString("instock"));
                    }
                    else
                    {
                        product.setInstock("");
                    }

                    if (productJson.has("pname") && productJson.optString("pname") != null && !productJson.optString("pname").isEmpty() && !productJson.optString("pname").equalsIgnoreCase("null") && productJson.optString("pname").length() > 0)
                    {
                        product.setPname(productJson.optString("pname"));
                    }
                    else
                    {
                        product.setPname("");
                    }

                    if (productJson.has("pdisp") && productJson.optString("pdisp") != null && !productJson.optString("pdisp").isEmpty() && !productJson.optString("pdisp").equalsIgnoreCase("null") && productJson.optString("pdisp").length() > 0)
                    {
                        product.setPdisp(productJson.optString("pdisp"));
                    }
                    else
                    {
                        product.setPdisp("");
                    }

                    // Prefers paimage_fs over paimage, and only when the value is a JSON string;
                    // an image given as an object or array yields an empty URL.
                    if (productJson.has("paimage_fs") && (productJson.get("paimage_fs") instanceof String) && productJson.optString("paimage_fs") != null && !productJson.optString("paimage_fs").isEmpty() && !productJson.optString("paimage_fs").equalsIgnoreCase("null") && productJson.optString("paimage_fs").length() > 0)
                    {
                        product.setPaimage(productJson.optString("paimage_fs"));
                    }
                    else if (productJson.has("paimage") && (productJson.get("paimage") instanceof String) && productJson.optString("paimage") != null && !productJson.optString("paimage").isEmpty() && !productJson.optString("paimage").equalsIgnoreCase("null") && productJson.optString("paimage").length() > 0)
                    {
                        product.setPaimage(productJson.optString("paimage"));
                    }
                    else
                    {
                        product.setPaimage("");
                    }

                    // A price of 0 or the text null counts as none. The hasExtra check makes the
                    // true default unused, so the price is hidden exactly when fromProfile is sent
                    // as true.
                    if (productJson.has("jdguarantee_price") && productJson.optString("jdguarantee_price") != null && productJson.optString("jdguarantee_price").length() > 0 && !productJson.optString("jdguarantee_price").equalsIgnoreCase("0") && !productJson.optString("jdguarantee_price").equalsIgnoreCase("null"))
                    {
                        if (this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", true))
                        {
                            product.setJdguaranteePrice("");
                        }
                        else
                        {
                            product.setJdguaranteePrice(productJson.optString("jdguarantee_price"));
                        }
                    }
                    else
                    {
                        product.setJdguaranteePrice("");
                    }

                    if (productJson.has("display_price") && productJson.optString("display_price").length() > 0 && !productJson.optString("display_price").equalsIgnoreCase("0"))
                    {
                        product.setDisplayPrice(productJson.optString("display_price"));
                    }
                    else
                    {
                        product.setDisplayPrice("");
                    }

                    if (productJson.has("exclusive_flag") && productJson.optString("exclusive_flag") != null && productJson.optString("exclusive_flag").length() > 0)
                    {
                        product.setExclusiveFlag(productJson.optString("exclusive_flag"));
                    }
                    else
                    {
                        product.setExclusiveFlag("");
                    }

                    // optInt turns a non-numeric wishlist into 0, and a missing key also gives the
                    // string 0.
                    if (productJson.has("wishlist"))
                    {
                        product.setWishlist(Integer.toString(productJson.optInt("wishlist")));
                    }
                    else
                    {
                        product.setWishlist("0");
                    }

                    if (productJson.has("minq") && productJson.optString("minq").length() > 0 && !productJson.optString("minq").equalsIgnoreCase("0"))
                    {
                        product.setMinq(productJson.optString("minq"));
                    }
                    else
                    {
                        product.setMinq("");
                    }

                    // optDouble gives NaN for a missing or non-numeric value, which fails the > 0
                    // test, so only a positive number is kept, in its original string form.
                    if ((productJson.has("docid_pqt")) && (productJson.optDouble("docid_pqt") > 0.0d))
                    {
                        product.setDocidPqt(productJson.optString("docid_pqt", ""));
                    }
                    else
                    {
                        product.setDocidPqt("");
                    }

                    if (productJson.has("pmrp") && productJson.optString("pmrp") != null && !productJson.optString("pmrp").trim().isEmpty())
                    {
                        product.setPmrp(productJson.optString("pmrp"));
                    }
                    else
                    {
                        product.setPmrp("");
                    }

                    if (productJson.has("rating") && productJson.optString("rating") != null && !productJson.optString("rating").trim().isEmpty())
                    {
                        product.setRating(productJson.optString("rating"));
                    }
                    else
                    {
                        product.setRating("");
                    }

                    if (productJson.has("numofrating") && productJson.optString("numofrating") != null && !productJson.optString("numofrating").trim().isEmpty())
                    {
                        product.setNumOfRating(productJson.optString("numofrating"));
                    }
                    else
                    {
                        product.setNumOfRating("");
                    }

                    if (productJson.has("tot_quotes") && productJson.optString("tot_quotes") != null && !productJson.optString("tot_quotes").trim().isEmpty())
                    {
                        product.setTotQuotes(productJson.optString("tot_quotes"));
                    }
                    else
                    {
                        product.setTotQuotes("");
                    }

                    if (productJson.has("pid") && productJson.optString("pid") != null && !productJson.optString("pid").trim().isEmpty())
                    {
                        product.setPid(productJson.optString("pid"));
                    }
                    else
                    {
                        product.setPid("");
                    }

                    if (productJson.has("national_catid") && productJson.optString("national_catid") != null && !productJson.optString("national_catid").trim().isEmpty())
                    {
                        product.setNationalCatid(productJson.getString("national_catid"));
                        // nationalCatId keeps the first non-blank value, from the extra or from
                        // the first product that has one.
                        if (nationalCatId.trim().length() == 0)
                        {
                            nationalCatId = productJson.getString("national_catid");
                        }
                    }
                    else
                    {
                        product.setNationalCatid("");
                    }

                    // Both lists get the same object, appended after earlier pages.
                    shopListModel.add(product);
                    shopListModelTemp.add(product);
                }

                recyclerView.setVisibility(View.VISIBLE);

                // The first rendered page attaches shopAdapter; later pages only notify it, so the
                // list keeps its place.
                if (recyclerView.getAdapter() == null)
                {
                    String viewTypeLog2 = "Switch rootView type shop : " + (int) viewType;

                    // Profile entries pass the vendorprofile parcelable from the intent extras to
                    // the adapter before rows bind.
                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) this.getIntent().getExtras().getParcelable("vendorprofile"));

                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                }
                else
                {
                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) this.getIntent().getExtras().getParcelable("vendorprofile"));
                    shopAdapter.notifyDataSetChanged();
                }

                // Paging is re-enabled only after a page with results has rendered.
                reachedEnd = false;
            }

            // Reached by every page that did not return early, so the empty state is cleared after
            // any rendered page.
            emptyTextView.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Popular-products counterpart of renderShopResults: reads items from results.popProds,
     * applies the same field defaults, and has no filter or sort handling. It differs in three
     * ways: minq also rejects blank and null, national_catid never updates nationalCatId, and
     * shopAdapter is set on recyclerView again even when already attached.
     */
    private void renderPopularProducts(JSONObject jsonObject)
    {
        try
        {
            // Replaces the sort and filter listeners with ones that do nothing, so those buttons
            // have no effect in this mode.
            sortButtonLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });

            filterButtonLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });

            priceTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));

            mrpTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));

            if (jsonObject.has("results") && (jsonObject.get("results") instanceof JSONObject) && jsonObject.optJSONObject("results").has("popProds") && (jsonObject.optJSONObject("results").get("popProds") instanceof JSONArray) && jsonObject.getJSONObject("results").getJSONArray("popProds").length() > 0)
            {
                // The search text is saved, but unlike the search path the response is not written
                // to the previousObject preference.
                PrefUtil.putString(context, "search", searchText);
                lastResultJson = jsonObject;

                if (jsonObject.has("image_domain") && jsonObject.optString("image_domain") != null && !jsonObject.optString("image_domain").trim().isEmpty())
                {
                    jsonObject.optString("image_domain");
                }

                for (int i = 0; i < jsonObject.getJSONObject("results").getJSONArray("popProds").length(); i++)
                {
                    Product2 product = new Product2();
                    JSONObject productJson = jsonObject.getJSONObject("results").getJSONArray("popProds").optJSONObject(i);

                    if (productJson.has("cname") && productJson.optString("cname") != null && !productJson.optString("cname").isEmpty() && !productJson.optString("cname").equalsIgnoreCase("null") && productJson.optString("cname").length() > 0)
                    {
                        product.setCname(productJson.optString("cname"));
                    }
                    else
                    {
                        product.setCname("");
                    }

                    if (productJson.has("bname") && productJson.optString("bname") != null && !productJson.optString("bname").isEmpty() && !productJson.optString("bname").equalsIgnoreCase("null") && productJson.optString("bname").length() > 0)
                    {
                        product.setBname(productJson.optString("bname"));
                    }
                    else
                    {
                        product.setBname("");
                    }

                    if (productJson.has("instock") && productJson.optString("instock") != null && !productJson.optString("instock").isEmpty() && !productJson.optString("instock").equalsIgnoreCase("null") && productJson.optString("instock").length() > 0)
                    {
                        product.setInstock(productJson.optString("instock"));
                    }
                    else
                    {
                        product.setInstock("");
                    }

                    if (productJson.has("pname") && productJson.optString("pname") != null && !productJson.optString("pname").isEmpty() && !productJson.optString("pname").equalsIgnoreCase("null") && productJson.optString("pname").length() > 0)
                    {
                        product.setPname(productJson.optString("pname"));
                    }
                    else
                    {
                        product.setPname("");
                    }

                    if (productJson.has("pdisp") && productJson.optString("pdisp") != null && !productJson.optString("pdisp").isEmpty() && !productJson.optString("pdisp").equalsIgnoreCase("null") && productJson.optString("pdisp").length() > 0)
                    {
                        product.setPdisp(productJson.optString("pdisp"));
                    }
                    else
                    {
                        product.setPdisp("");
                    }

                    if (productJson.has("paimage_fs") && (productJson.get("paimage_fs") instanceof String) && productJson.optString("paimage_fs") != null && !productJson.optString("paimage_fs").isEmpty() && !productJson.optString("paimage_fs").equalsIgnoreCase("null") && productJson.optString("paimage_fs").length() > 0)
                    {
                        product.setPaimage(productJson.optString("paimage_fs"));
                    }
                    else if (productJson.has("paimage") && (productJson.get("paimage") instanceof String) && productJson.optString("paimage") != null && !productJson.optString("paimage").isEmpty() && !productJson.optString("paimage").equalsIgnoreCase("null") && productJson.optString("paimage").length() > 0)
                    {
                        product.setPaimage(productJson.optString("paimage"));
                    }
                    else
                    {
                        product.setPaimage("");
                    }

                    // Only a missing, empty or 0 price is dropped here; the text null is kept as a
                    // price.
                    if (!productJson.has("jdguarantee_price") || productJson.optString("jdguarantee_price").length() <= 0 || productJson.optString("jdguarantee_price").equalsIgnoreCase("0"))
                    {
                        product.setJdguaranteePrice("");
                    }
                    else
                    {
                        if (this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", true))
                        {
                            product.setJdguaranteePrice("");
                        }
                        else
                        {
                            product.setJdguaranteePrice(productJson.optString("jdguarantee_price"));
                        }
                    }

                    if (productJson.has("display_price") && productJson.optString("display_price").length() > 0 && !productJson.optString("display_price").equalsIgnoreCase("0"))
                    {
                        product.setDisplayPrice(productJson.optString("display_price"));
                    }
                    else
                    {
                        product.setDisplayPrice("");
                    }

                    if (productJson.has("exclusive_flag") && productJson.optString("exclusive_flag") != null && productJson.optString("exclusive_flag").length() > 0)
                    {
                        product.setExclusiveFlag(productJson.optString("exclusive_flag"));
                    }
                    else
                    {
                        product.setExclusiveFlag("");
                    }


                    if (productJson.has("wishlist"))
                    {
                        product.setWishlist(Integer.toString(productJson.optInt("wishlist")));
                    }
                    else
                    {
                        product.setWishlist("0");
                    }

                    if (productJson.has("minq") && !productJson.optString("minq").trim().isEmpty() && !productJson.optString("minq").equalsIgnoreCase("0") && productJson.optString("minq") != null && !productJson.optString("minq").trim().equalsIgnoreCase("null"))
                    {
                        product.setMinq(productJson.optString("minq"));
                    }
                    else
                    {
                        product.setMinq("");
                    }

                    if ((productJson.has("docid_pqt")) && (productJson.optDouble("docid_pqt") > 0.0d))
                    {
                        product.setDocidPqt(productJson.optString("docid_pqt", ""));
                    }
                    else
                    {
                        product.setDocidPqt("");
                    }

                    if (productJson.has("pmrp") && productJson.optString("pmrp") != null && !productJson.optString("pmrp").trim().isEmpty())
                    {
                        product.setPmrp(productJson.optString("pmrp"));
                    }
                    else
                    {
                        product.setPmrp("");
                    }

                    if (productJson.has("rating") && productJson.optString("rating") != null && !productJson.optString("rating").trim().isEmpty())
                    {
                        product.setRating(productJson.optString("rating"));
                    }
                    else
                    {
                        product.setRating("");
                    }

                    if (productJson.has("numofrating") && productJson.optString("numofrating") != null && !productJson.optString("numofrating").trim().isEmpty())
                    {
                        product.setNumOfRating(productJson.optString("numofrating"));
                    }
                    else
                    {
                        product.setNumOfRating("");
                    }

                    if (productJson.has("tot_quotes") && productJson.optString("tot_quotes") != null && !productJson.optString("tot_quotes").trim().isEmpty())
                    {
                        product.setTotQuotes(productJson.optString("tot_quotes"));
                    }
                    else
                    {
                        product.setTotQuotes("");
                    }

                    if (productJson.has("pid") && productJson.optString("pid") != null && !productJson.optString("pid").trim().isEmpty())
                    {
                        product.setPid(productJson.optString("pid"));
                    }
                    else
                    {
                        product.setPid("");
                    }

                    if (productJson.has("national_catid") && productJson.optString("national_catid") != null && !productJson.optString("national_catid").trim().isEmpty())
                    {
                        product.setNationalCatid(productJson.getString("national_catid"));
                    }
                    else
                    {
                        product.setNationalCatid("");
                    }

                    shopListModel.add(product);
                    shopListModelTemp.add(product);
                }

                String aajLog = "aajnajnajn mShopListModel" + shopListModel + " nsjnsjnsjns mShopListModelTemp" + shopListModelTemp;
                recyclerView.setVisibility(View.VISIBLE);

                if (recyclerView.getAdapter() == null)
                {
                    String viewTypeLog3 = "Switch rootView type popular shop : " + (int) viewType;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) this.getIntent().getExtras().getParcelable("vendorprofile"));

                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                }
                else
                {
                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) this.getIntent().getExtras().getParcelable("vendorprofile"));
                    // Re-setting the same adapter makes RecyclerView drop and rebind its rows.
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                }

                reachedEnd = false;
                emptyTextView.setVisibility(View.GONE);
                emptyImageView.setVisibility(View.GONE);
            }
            else
            {
                // No popProds: the footer stops and, on page 1, the empty text and image replace
                // the list.
                loadingLayout.setVisibility(View.GONE);

                if (pageNumber == 1)
                {
                    recyclerView.setVisibility(View.GONE);
                    SystemLog.logDebug(this, "Visible called1");
                    emptyTextView.setVisibility(View.VISIBLE);
                    emptyImageView.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wires the view switchers, compare toggle, back, auto-suggest, sort options, skip to dealers
     * and the sort panel button. onCreate calls it last, after gridLayoutManager exists, since the
     * switchers change its span count.
     */
    private void setClickListeners()
    {
        viewSwitchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_ViewPattern");

                // Cycles 1 to 2 to 3 to 1. Example: from 1 the span becomes 2 and the double icon
                // shows; from 2 and from 3 the span is 1. Re-setting the adapter makes every row
                // bind again in the new layout.
                if (viewType == 1)
                {
                    viewType = 2;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(2);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_double);
                    // Any layout change leaves compare mode and restores the compare button's idle
                    // style.
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButtonLayout.setBackgroundResource(R.drawable.yellow_rounded_corner);
                    compareTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                }
                else if (viewType == 2)
                {
                    viewType = 3;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(1);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_list);
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButtonLayout.setBackgroundResource(R.drawable.yellow_rounded_corner);
                    compareTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                }
                else if (viewType == 3)
                {
                    viewType = 1;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(1);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_single);
                    shopAdapter.compareMode = Boolean.FALSE;
                    compareButtonLayout.setBackgroundResource(R.drawable.yellow_rounded_corner);
                    compareTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                }
            }
        });

        compareButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Compare mode toggles only once an adapter is attached; the button turns blue
                    // with white text while active and yellow with grey text when idle.
                    if (recyclerView.getAdapter() != null)
                    {
                        if (shopAdapter.compareMode)
                        {
                            shopAdapter.compareMode = Boolean.FALSE;
                            compareButtonLayout.setBackgroundResource(R.drawable.yellow_rounded_corner);
                            compareTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                        }
                        else
                        {
                            shopAdapter.compareMode = Boolean.TRUE;
                            compareButtonLayout.setBackgroundResource(R.drawable.blue_rounded_corner);
                            compareTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }

                        shopAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    String errorLog = "Compare Product exception : " + e.toString();
                }
            }
        });

        // Same cycle as the view switch button, but without the analytics event and without
        // leaving compare mode.
        viewSwitchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (viewType == 1)
                {
                    viewType = 2;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(2);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_double);
                }
                else if (viewType == 2)
                {
                    viewType = 3;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(1);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_list);
                }
                else if (viewType == 3)
                {
                    viewType = 1;

                    if (fromProfile) shopAdapter.setVendorProfile((ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));

                    gridLayoutManager.setSpanCount(1);
                    recyclerView.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.attachAdapter(shopAdapter);
                    viewSwitchButton.setImageResource(R.drawable.view_single);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ProductResultActivity.this.finish();
            }
        });

        try
        {
            // searchBackView and titleView share the tx_call_btn id, so touching the title opens
            // auto-suggest; returning false leaves the touch unconsumed.
            searchBackView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        AppHelper.openAutoSuggest(activityContext, false, 1);
                    }
                    return false;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        popularSortView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the sort already in use only closes the panel and restyles the options;
                // no request is made.
                if (sortBy.contains("pop_desc"))
                {
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;
                    setActiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceAscView);
                    setInactiveSortStyle(priceDescView);
                }
                else
                {
                    // Ignore taps that come within a second of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L)
                    {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // A new sort clears the lists, restarts at page 1 and blocks paging until the
                    // first page renders.
                    sortBy = "pop_desc";
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;

                    setActiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceAscView);
                    setInactiveSortStyle(priceDescView);
                    clearShopLists();
                    if (shopAdapter != null) shopAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    reachedEnd = true;
                    fetchProducts();
                }
            }
        });

        skipToDealersView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                JSONObject extraData = new JSONObject();

                try
                {
                    extraData.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Skiptodealers");

                HomepageUtils.openResultPage(activityContext, "spcall", "category_list", searchText, categoryId, nationalCatId, "0", "0", PrefUtil.getStringOrDefault(activityContext, "jd_running_city", ""), PrefUtil.getStringOrDefault(activityContext, "jd_running_area", ""), "", HomepageUtils.listingSource, extraData);

                try
                {
                    AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "Skip_to_dealers");
                }
                catch (Exception e)
                {
                }
            }
        });

        priceAscView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (sortBy.contains("price_asc"))
                {
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;

                    setActiveSortStyle(priceAscView);
                    setInactiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceDescView);
                }
                else
                {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L)
                    {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Same flow as the popular option, plus marking the second chip of the filter
                    // chip row with the selected border and white text.
                    sortBy = "price_asc";

                    View chipView = linearLayoutManager.findViewByPosition(1);
                    if (chipView != null)
                    {
                        View v_border = chipView.findViewById(R.id.selected);
                        v_border.setBackgroundResource(R.drawable.selected_rounded_corner);

                        selectedSortView = chipView.findViewById(R.id.popular_item);
                        selectedSortView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    setActiveSortStyle(priceAscView);
                    setInactiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceDescView);
                    clearShopLists();
                    if (shopAdapter != null) shopAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    reachedEnd = true;
                    fetchProducts();

                    try
                    {
                        // The analytics event name joins sort_by and the new sort directly, for
                        // example sort_byprice_asc.
                        AnalyticsTracker.getInstance().trackEvent("shopping_rtpg", "sort_by" + sortBy);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        priceDescView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (sortBy.contains("price_desc"))
                {
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;

                    setActiveSortStyle(priceDescView);
                    setInactiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceAscView);
                }
                else
                {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L)
                    {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Same flow as the ascending price option, with price_desc as the sort.
                    sortBy = "price_desc";

                    View chipView = linearLayoutManager.findViewByPosition(1);
                    if (chipView != null)
                    {
                        View v_border = chipView.findViewById(R.id.selected);
                        v_border.setBackgroundResource(R.drawable.selected_rounded_corner);

                        selectedSortView = chipView.findViewById(R.id.popular_item);
                        selectedSortView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    sortChanged = Boolean.TRUE;

                    if (toggledFlag) toggledFlag = Boolean.FALSE;
                    else toggledFlag = sortChanged;
                    searchOverlayLayout.setVisibility(View.GONE);
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                    setActiveSortStyle(priceDescView);
                    setInactiveSortStyle(popularSortView);
                    setInactiveSortStyle(priceAscView);
                    clearShopLists();
                    if (shopAdapter != null) shopAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    reachedEnd = true;
                    fetchProducts();
                }
            }
        });

        sortButtonLayout.setClickable(true);

        // One button toggles the sort panel: a visible panel slides down and hides together with
        // the search overlay, a hidden one slides up.
        sortButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (sortOptionsLayout.getVisibility() == View.VISIBLE)
                {
                    Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    searchOverlayLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setVisibility(View.GONE);
                    sortOptionsLayout.setAnimation(slideDown);
                }
                else
                {
                    Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    sortOptionsLayout.setVisibility(View.VISIBLE);
                    sortOptionsLayout.setAnimation(slideUp);
                }
            }
        });
    }

    /**
     * Reads results.data.share_text and share_url from the share-URL response and hands them to
     * ShareManager; a failure while sharing is ignored.
     */
    private void shareResponse(JSONObject responseData)
    {
        if (responseData != null && responseData.length() > 0)
        {
            JSONObject dataJsonObject = responseData.optJSONObject("results").optJSONObject("data");
            if (dataJsonObject != null && dataJsonObject.length() > 0)
            {
                String shareContentText = dataJsonObject.optString("share_text");
                String shareUrl = dataJsonObject.optString("share_url");

                try
                {
                    ShareManager.getInstance().share(this, shareUrl, shareContentText, "", "3", null, false);
                }
                catch (Exception ex)
                {
                }
            }
        }
    }

    /**
     * Copies launch extras into search, mode and profile fields and adjusts views to match. It
     * needs context, filterScrollView and the views from bindViews, so onCreate assigns those
     * first.
     */
    private void readIntentExtras()
    {
        if (this.getIntent().hasExtra("asearch"))
        {
            asearchFlag = this.getIntent().getByteExtra("asearch", (byte) 0);
            SystemLog.logDebug(this, "asearch:" + (int) asearchFlag);
        }
        else
        {
            SystemLog.logDebug(this, "asearch else:" + (int) asearchFlag);
        }

        if (this.getIntent().hasExtra("national_catid"))
        {
            nationalCatId = this.getIntent().getStringExtra("national_catid");
        }
        // A missing or empty shopSearch extra falls back to the last search stored in preferences.
        if (this.getIntent().hasExtra("shopSearch") && this.getIntent().getStringExtra("shopSearch").length() > 0)
        {
            searchText = this.getIntent().getStringExtra("shopSearch");
        }
        else
        {
            searchText = PrefUtil.getString(context, "search");
        }
        if (this.getIntent().hasExtra("from_pop_prods") && this.getIntent().getBooleanExtra("from_pop_prods", false))
        {
            popularProductsMode = true;
            // The chip scroll view is hidden in both branches; only popularProductsMode differs.
            filterScrollView.setVisibility(View.GONE);
        }
        else
        {
            filterScrollView.setVisibility(View.GONE);
        }
        if (this.getIntent().hasExtra("filter_from_shop_front") && this.getIntent().getBooleanExtra("filter_from_shop_front", false))
        {
            filterFromShopFrontFlag = true;
            filterApplied = this.getIntent().getStringExtra("filter_applied");
            filterSelected = this.getIntent().getStringExtra("filter_selected");
            cityParam = this.getIntent().getStringExtra("city");
        }
        // These string extras replace their defaults only when non-blank; onResume repeats the
        // same five reads, so the values from the intent are restored each time the screen
        // resumes.
        if (this.getIntent().hasExtra("shopCase") && this.getIntent().getStringExtra("shopCase") != null && !this.getIntent().getStringExtra("shopCase").trim().isEmpty())
        {
            shopCase = this.getIntent().getStringExtra("shopCase");
        }
        if (this.getIntent().hasExtra("shopSType") && this.getIntent().getStringExtra("shopSType") != null && !this.getIntent().getStringExtra("shopSType").trim().isEmpty())
        {
            shopSearchType = this.getIntent().getStringExtra("shopSType");
        }
        if (this.getIntent().hasExtra("shopAsFlag") && this.getIntent().getStringExtra("shopAsFlag") != null && !this.getIntent().getStringExtra("shopAsFlag").trim().isEmpty())
        {
            asFlag = this.getIntent().getStringExtra("shopAsFlag");
        }
        if (this.getIntent().hasExtra("shopEnFlag") && this.getIntent().getStringExtra("shopEnFlag") != null && !this.getIntent().getStringExtra("shopEnFlag").trim().isEmpty())
        {
            enFlag = this.getIntent().getStringExtra("shopEnFlag");
        }
        if (this.getIntent().hasExtra("shopEnID") && this.getIntent().getStringExtra("shopEnID") != null && !this.getIntent().getStringExtra("shopEnID").trim().isEmpty())
        {
            enId = this.getIntent().getStringExtra("shopEnID");
        }
        if (this.getIntent().hasExtra("extraparam") && this.getIntent().getStringExtra("extraparam") != null && !this.getIntent().getStringExtra("extraparam").trim().isEmpty())
        {
            extraParam = this.getIntent().getStringExtra("extraparam");
            extraParamMode = true;

            try
            {
                // Parsed once here; invalid JSON leaves both objects null, and the lookup and
                // filter build in renderShopResults then fail inside their own try blocks.
                extraParamJsonObject = new JSONObject(extraParam);
                extraParamResultObject = new JSONObject();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Profile entries hide skip to dealers, drop the header padding and snapshot the stored
        // header values, which onResume writes back.
        if (this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", false))
        {
            fromProfile = true;
            skipToDealersView.setVisibility(View.GONE);
            headerContainer.setPadding(0, 0, 0, 0);

            comHeadName = PrefUtil.getString(context, "com_head_name");
            comHeadRat = PrefUtil.getString(context, "com_head_rat");
            comHeadStar = PrefUtil.getString(context, "com_head_star");
            comHeadVerified = PrefUtil.getString(context, "com_head_verified");
            fromProfileStreet = PrefUtil.getString(context, "fromprofile_street");
            fromProfileArea = PrefUtil.getString(context, "fromprofile_area");
            comDocId = PrefUtil.getString(context, "com_docid");
        }
        else
        {
            skipToDealersView.setVisibility(View.VISIBLE);
        }
        if (this.getIntent().hasExtra("filterby_switchView"))
        {
            // The extra must be a decimal string in byte range; only 1, 2 and 3 change the icon.
            viewType = Byte.parseByte(this.getIntent().getStringExtra("filterby_switchView"));
            if (viewType == 1) viewSwitchButton.setImageResource(R.drawable.view_single);
            else if (viewType == 2) viewSwitchButton.setImageResource(R.drawable.view_double);
            else if (viewType == 3) viewSwitchButton.setImageResource(R.drawable.view_list);
        }
    }

    /**
     * Returns a sort option to plain text: no drawable, normal weight, medium grey.
     */
    private void setInactiveSortStyle(TextView textView)
    {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTextColor(ContextCompat.getColor(context, R.color.medium_grey));
    }

    /**
     * Marks the chosen sort option with a trailing down arrow and bold black text.
     */
    private void setActiveSortStyle(TextView textView)
    {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_light, 0);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and removing
     * children. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void recycleViewTree(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                recycleViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Wraps the base context with the locale from user_lang, default en, before the activity uses
     * it, so resources resolve in that language.
     */
    @Override
    public void attachBaseContext(Context base)
    {
        String newLanguage = PrefUtil.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(base, newLanguage));
    }

    /**
     * Requests the carousel URL through ResultPageApi with the brandcarousel tag; the reply
     * returns through onResponseSuccess on the given callback.
     */
    public void loadBrandCarousel(ResponseListener callback, String url)
    {
        ResultPageApi.getInstance().requestGetUrl(url, null, callback, "brandcarousel", -1);
    }

    @Override
    public void closeDrawer()
    {
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.START))
        {
            this.drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Entry point for every load. When online it syncs viewType from the attached adapter and
     * calls loadProducts for the current pageNumber; offline it only shows a toast, and reachedEnd
     * keeps whatever the caller set.
     */
    public void fetchProducts()
    {
        if (NetworkUtils.getInstance().isConnected(context))
        {
            try
            {
                if (NetworkUtils.getInstance().isConnected(context))
                {
                    if (recyclerView.getAdapter() != null)
                    {
                        String adapterLog = "Switch rootView getfiltermodel adpaternot null " + (int) viewType;
                        // Once an adapter is attached, its viewType is taken as the current
                        // layout.
                        viewType = ((ShopListAdapter) recyclerView.getAdapter()).viewType;
                    }

                    loadProducts();
                }
                else
                {
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Otto calls this for each ShopEvent posted on eventBus, on the posting thread since the
     * bus uses ThreadEnforcer.ANY; it toggles the product and then shows, updates or closes the
     * compare panel.
     */
    @Subscribe
    public void getMessage(ShopEvent comparePro)
    {
        toggleCompare(comparePro.getProduct());
        String shopLog = "Alex compare bus data : " + comparePro.getAction() + " " + comparePro.getProduct();
        showCompareFragment();
    }

    /**
     * Clears both product lists without notifying the adapter; callers reload or refresh the
     * adapter afterwards.
     */
    public void clearShopLists()
    {
        shopListModel.clear();
        shopListModelTemp.clear();
    }

    /**
     * Routes results by request code: 3003 returns from app settings and re-requests camera
     * permission with 2002, 301 carries FilterBy's choices and reloads the list, and 999 with
     * RESULT_OK forwards the returned position to uiHandler. Other codes, such as the location
     * picker's 7007, do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String resultLog = "##onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3003)
        {
            if (AndroidMPermissionSupport.requestCameraPermission(this, 2002))
            {
                openBarcodeScanner();
            }
        }
        else if (requestCode == 301)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                String filter_map = data.getStringExtra("filter_map");
                String filter_map_log = "Filter map : " + filter_map;
                int filter_count = data.getIntExtra("filter_count", 0);
                appliedFilters = new LinkedHashMap<>((HashMap<String, ArrayList<String>>) data.getSerializableExtra("checked_filter_map"));
                // The first chip shows a blue border and the selected text color while any filter
                // is set, and a transparent border with grey text otherwise.
                if (filter_count > 0)
                {
                    View chipView = linearLayoutManager.findViewByPosition(0);
                    if (chipView != null)
                    {
                        View v_border = chipView.findViewById(R.id.selected);
                        v_border.setBackgroundResource(R.drawable.blue_rounded_corner);
                        selectedSortView = chipView.findViewById(R.id.popular_item);
                        selectedSortView.setTextColor(ContextCompat.getColor(context, R.color.filter_selected_text));
                    }
                }
                else
                {
                    View chipView = linearLayoutManager.findViewByPosition(0);
                    if (chipView != null)
                    {
                        View v_border = chipView.findViewById(R.id.selected);
                        v_border.setBackgroundResource(R.drawable.transparent_rounded_corner);
                        selectedSortView = chipView.findViewById(R.id.popular_item);
                        selectedSortView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                    }
                }
                // A non-empty filter_map becomes shopFilter; an empty one clears the filter and
                // leaves filter-from-shop-front mode. Both paths restart at page 1, clear products
                // and brands, detach the adapter and fetch.
                if (filter_map != null && !filter_map.trim().isEmpty())
                {
                    shopFilter = filter_map;
                    String shopLog = "22222222 shpFilter:-" + shopFilter;
                    String shopLog2 = "22222222 onActivtyResult: " + shopFilter;
                    pageNumber = 1;
                    reachedEnd = true;
                    shopListModel.clear();
                    shopListModelTemp.clear();
                    brandList.clear();

                    try
                    {
                        if (shopAdapter != null)
                        {
                            shopAdapter.notifyDataSetChanged();
                        }
                    }
                    catch (Exception ex)
                    {
                    }

                    // Detaching the adapter means renderShopResults attaches it again when the
                    // next first page renders.
                    recyclerView.setAdapter(null);
                    fetchProducts();
                }
                else
                {
                    pageNumber = 1;
                    reachedEnd = true;
                    shopListModel.clear();
                    shopListModelTemp.clear();
                    brandList.clear();

                    try
                    {
                        if (shopAdapter != null)
                        {
                            shopAdapter.notifyDataSetChanged();
                        }
                    }
                    catch (Exception ex)
                    {
                    }

                    recyclerView.setAdapter(null);
                    shopFilter = "";
                    filterFromShopFrontFlag = false;
                    fetchProducts();
                }
            }
        }
        else
        {
            if (requestCode == 999 && resultCode == RESULT_OK && data != null)
            {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The position defaults to -1 when the returning screen sent none.
                bundle.putInt("position", data.getIntExtra("position", -1));
                message.setData(bundle);
                uiHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first and stops there.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.START))
        {
            this.drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        // With the removal list open, back empties compareMap and calls showCompareFragment, whose
        // empty-map branch pops the back stack and shows root_layout, then removes the removal
        // list.
        if (getSupportFragmentManager().findFragmentByTag("compareRemoveFragment") != null)
        {
            try
            {
                compareMap.clear();
                shopAdapter.notifyDataSetChanged();
                showCompareFragment();
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("compareRemoveFragment")).commit();
            }
            catch (Exception e)
            {
            }
        }
        else if (getSupportFragmentManager().findFragmentByTag("comparefragment") != null)
        {
            // With only the compare panel open, back empties the map and leaves compare mode
            // before falling through to super.onBackPressed.
            try
            {
                compareMap.clear();
                shopAdapter.compareMode = Boolean.FALSE;
                compareButtonLayout.setBackgroundResource(R.drawable.yellow_rounded_corner);
                compareTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_text));
                shopAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
            }
        }
        super.onBackPressed();
    }

    /**
     * Opens the cart screen when online, with a fixed set of intent flags and a slide-in
     * animation; offline it only shows a toast.
     */
    public void onCartClick(View view)
    {
        if (NetworkUtils.getInstance().isConnected(context))
        {
            Intent cartIntent = new Intent(context, ShopingCartDetails.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cartIntent);
            overridePendingTransition(R.anim.shop_slide_in_right, R.anim.shop_slide_out_left);
        }
        else
        {
            HomepageUtils.showToast(context, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Builds the screen: inflates the layout, wires header buttons, creates the bus, lists and
     * handler, reads extras, adds the paging scroll listener, resolves catalogue, category,
     * profile and sort state from the intent, starts the first fetch, then wires the search box
     * and the list layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The product layout is inflated into content_frame from the inherited content view;
        // every findViewById below depends on it.
        getLayoutInflater().inflate(R.layout.activity_product_list, frameLayout);

        findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
        findViewById(R.id.top_layout).setVisibility(View.VISIBLE);

        try
        {
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
        }
        catch (Exception e)
        {
        }

        titleText = this.getIntent().getStringExtra("title");

        titleView = findViewById(R.id.tx_call_btn);
        titleView.setText(titleText);

        notificationLayout = findViewById(R.id.info_button);

        shareButton = findViewById(R.id.share_button);

        locationButton = findViewById(R.id.location_button);

        locationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker's result comes back under 7007, which onActivityResult does not act
                // on.
                HomepageUtils.openLocationPicker(ProductResultActivity.this, 7007);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_RPGShare");

                try
                {
                    String shareProductName = originSearch;

                    if (searchText != null)
                    {
                        shareProductName = searchText;
                    }

                    // Example: the search red shoes becomes /Shop-Online/red-shoes/nid- followed
                    // by nationalCatId, with city, area, the flags, rootView as the numeric
                    // viewType and the sortby extra as query parameters.
                    String shareProductUrl = "https://www.shop-portal.example/Shop-Online/" + shareProductName.replace(" ", "-") + "/nid-" + nationalCatId + "?city=" + cityParam + "&area=" + fromProfileArea + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid=" + enId + "&rootView=" + (int) viewType + "&sortby=" + getIntent().getStringExtra("sortby");


                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("case", "insert");
                    map.put("name", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    map.put("wap", "1");
                    map.put("url", Uri.encode(shareProductUrl));
                    // The link goes to the share URL API; the reply reaches onResponseSuccess
                    // under SHARE_URL_REQUEST_CODE and ends in shareResponse.
                    AnalyticsTracker.getInstance().postRequest(HomepageUtils.getShareUrlApi(), map, ResultPageFragment.SHARE_URL_REQUEST_CODE, ProductResultActivity.this);
                }
                catch (Exception log)
                {
                    log.printStackTrace();
                }
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DrawerMenuAdapter.openNotifications(ProductResultActivity.this, 0, 1);
            }
        });

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsTracker.getInstance().trackEvent("sfrpg", "SF_Backbutton");

                // Routes through onBackPressed so the drawer and compare handling apply before the
                // screen closes.
                onBackPressed();
            }
        });

        searchBoxLayout.setVisibility(View.GONE);
        notificationBadge = findViewById(R.id.notification_view);
        // context and activityContext are set here, before readIntentExtras and the listeners use
        // them.
        context = this;
        activityContext = this;
        eventBus = new Bus(ThreadEnforcer.ANY);

        try
        {
            // Registering scans this instance for @Subscribe methods, so getMessage starts
            // receiving ShopEvent.
            eventBus.register(this);
        }
        catch (Exception ex)
        {
        }

        shopListModel = new ArrayList<>();
        shopListModelTemp = new ArrayList<>();
        uiHandler = new Handler();
        recyclerView = findViewById(R.id.list_view);
        searchEdit = findViewById(R.id.et_search);
        // filterScrollView must be found before readIntentExtras, which hides it.
        filterScrollView = findViewById(R.id.chip_hole_hsv);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuButtonLayout = findViewById(R.id.menu_button);

        menuButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the drawer only when it is not already open.
                if (ProductResultActivity.this.drawerLayout != null && !ProductResultActivity.this.drawerLayout.isDrawerOpen(Gravity.START))
                {
                    ProductResultActivity.this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        bindViews();
        readIntentExtras();

        if (loadingLayout.getVisibility() == View.GONE)
        {
            loadingLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        // Paging stays blocked until the first page renders, and the first page does not force a
        // filter reload.
        reachedEnd = true;
        reloadFilters = false;

        retryView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Retry swaps the error footer for the spinner and reloads the current page.
                    if (loadingLayout.getVisibility() == View.GONE)
                    {
                        errorLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    fetchProducts();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        HomepageUtils.getCountryCode(VectorApp.getInstance(), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")).equalsIgnoreCase("0091");

        showCompareFragmentOrNot(this, this);

        // Picks up the stored catid so onResume can write it back even before a response arrives.
        if (PrefUtil.hasKey(context, "docid") && PrefUtil.getString(context, "docid") != null && !PrefUtil.getString(context, "docid").trim().isEmpty())
        {
            docIdParam = PrefUtil.getString(context, "docid");
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager gridLayoutManager1 = (GridLayoutManager) ProductResultActivity.this.recyclerView.getLayoutManager();
                Integer totalitemCount1 = gridLayoutManager1.getItemCount();
                // Example: with 40 items loaded and index 39 visible, lastItem1 is 40 and equals
                // the count, so page 2 of the next 20 is requested.
                int lastItem1 = gridLayoutManager1.findLastVisibleItemPosition() + 1;
                String totalitemCountLog = "onscrolled totalitemcount : " + totalitemCount1;
                String lastItemLog = "onscrolled lastItem : " + lastItem1;
                // Load the next page once the last item is shown and no request is running
                if (lastItem1 == totalitemCount1.intValue() && !reachedEnd)
                {
                    // The page number rises before the connectivity check, so offline the error
                    // footer shows and retry asks for that same next page.
                    pageNumber = pageNumber + 1;
                    if (NetworkUtils.getInstance().isConnected(context))
                    {
                        String shopFilterLog = "22222222 onScroll: " + shopFilter;
                        reachedEnd = true;
                        fetchProducts();
                    }
                    else
                    {
                        reachedEnd = true;
                        loadingLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        caseParam = this.getIntent().getStringExtra("case");

        filterArray = new JSONArray();

        sortBy = "pop_desc";

        // shopCatId comes from the shopCatID extra, else from preferences for profile entries,
        // else empty.
        if (this.getIntent().hasExtra("shopCatID") && !this.getIntent().getStringExtra("shopCatID").isEmpty())
        {
            shopCatId = this.getIntent().getStringExtra("shopCatID");
        }
        else if (!PrefUtil.getString(context, "shopCatID").isEmpty() && this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", false))
        {
            shopCatId = PrefUtil.getString(context, "shopCatID");
        }
        else
        {
            shopCatId = "";
        }

        if (this.getIntent().getStringExtra("category_id") != null && this.getIntent().getStringExtra("category_id").length() > 0)
        {
            categoryId = this.getIntent().getStringExtra("category_id");
        }
        else
        {
            categoryId = "";
        }

        // Profile entries show the company card when a name is stored, search within that company
        // through docId, and clear categoryId and enId so neither is sent.
        if (this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", false))
        {
            try
            {
                if (PrefUtil.hasKey(context, "com_head_name") && PrefUtil.getString(context, "com_head_name").trim().length() > 0)
                {
                    searchHeaderLayout.setVisibility(View.GONE);
                    profileCard.setVisibility(View.VISIBLE);
                    profileNameView.setText(PrefUtil.getString(context, "com_head_name"));
                }
                else
                {
                    profileCard.setVisibility(View.GONE);
                    searchHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            comName = PrefUtil.getStringOrDefault(context, "com_head_name", "");
            comRating = PrefUtil.getStringOrDefault(context, "com_head_rat", "");
            comVerified = PrefUtil.getStringOrDefault(context, "com_head_verified", "0");
            comStar = PrefUtil.getStringOrDefault(context, "com_head_star", "");

            if (PrefUtil.hasKey(context, "com_docid") && PrefUtil.getString(context, "com_docid") != null)
            {
                docId = PrefUtil.getString(context, "com_docid");
            }
            categoryId = "";
            profileHeaderLayout.setVisibility(View.VISIBLE);
            enId = "";

            try
            {
                searchEdit.setText("");
                searchEdit.append(PrefUtil.getString(context, "search"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            profileHeaderLayout.setVisibility(View.GONE);
        }

        clearShopLists();

        // These snapshots are what onResume restores into searchText and stores as modelListCatid.
        originSearch = searchText;

        modelListCatId = categoryId;

        popularSortView.setTypeface(null, Typeface.BOLD);

        // A sortby extra overrides the pop_desc default set above; an unknown value keeps pop_desc
        // and the bold popular option.
        if (this.getIntent().hasExtra("sortby") && this.getIntent().getStringExtra("sortby").equalsIgnoreCase("price_asc"))
        {
            sortBy = "price_asc";
            setActiveSortStyle(priceAscView);
            setInactiveSortStyle(popularSortView);
            setInactiveSortStyle(priceDescView);
        }
        else if (this.getIntent().hasExtra("sortby") && this.getIntent().getStringExtra("sortby").equalsIgnoreCase("price_desc"))
        {
            sortBy = "price_desc";
            setActiveSortStyle(priceDescView);
            setInactiveSortStyle(popularSortView);
            setInactiveSortStyle(priceAscView);
        }
        else if (this.getIntent().hasExtra("sortby") && this.getIntent().getStringExtra("sortby").equalsIgnoreCase("pop_desc"))
        {
            sortBy = "pop_desc";
            setActiveSortStyle(popularSortView);
            setInactiveSortStyle(priceAscView);
            setInactiveSortStyle(priceDescView);
        }

        // Volley delivers responses on the main thread, so this first result is handled after
        // onCreate finishes, including the layout manager and listeners set below.
        fetchProducts();

        fromMyPreviousFlag = this.getIntent().getBooleanExtra("fromMyPrevious", false);

        try
        {
            if (this.getIntent().hasExtra("fromModelListItself") && this.getIntent().getBooleanExtra("fromModelListItself", false))
            {
                PrefUtil.putString(context, "jd_running_area", PrefUtil.getString(context, "jd_running_area"));
            }
            else if (!PrefUtil.getString(context, "jd_running_city").equalsIgnoreCase(PrefUtil.getString(context, "jd_running_city")) && !fromMyPreviousFlag)
            {
                PrefUtil.putString(context, "jd_running_area", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Tapping the overlay hides it and posts keyboard hiding to the main looper, so it runs
        // after the current tap is handled.
        searchOverlayLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                searchOverlayLayout.setVisibility(View.GONE);

                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        searchOverlayLayout.setVisibility(View.GONE);

        clearSearchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (ProductResultActivity.this.searchEdit.getText().toString().trim().length() > 0)
                {
                    Animation rotation = AnimationUtils.loadAnimation(ProductResultActivity.this.getApplicationContext(), R.anim.rotation);
                    clearSearchButton.setAnimation(rotation);
                    searchEdit.setText("");
                }
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Resolves the cross drawable by name at runtime; getIdentifier returns 0 when no
                // such drawable exists.
                int closeImage = ProductResultActivity.this.getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
                clearSearchButton.setImageResource(closeImage);
            }
        });

        if (searchEdit.getText().toString().length() > 0)
        {
            int closeImage = getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
            clearSearchButton.setImageResource(closeImage);
        }

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the Go action submits; returning false lets the editor run its default
                // handling as well.
                if (actionId == EditorInfo.IME_ACTION_GO)
                {
                    try
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // A box search starts a fresh shopfront_detail query: clears the catalogue
                        // id, chips and products, resets to page 1, and asks renderShopResults to
                        // reload filters from the response. Offline or with empty text, only a
                        // toast shows.
                        if (NetworkUtils.getInstance().isConnected(context) && ProductResultActivity.this.searchEdit.getText().toString().length() > 0)
                        {
                            PrefUtil.putString(context, "search", searchEdit.getText().toString().trim());
                            shopCase = "spcall";
                            shopSearchType = "shopfront_detail";
                            searchText = searchEdit.getText().toString().trim();
                            shopCatId = "";
                            modelListCatId = categoryId;
                            originSearch = searchText;
                            clearShopLists();
                            chipContainer.removeAllViews();
                            chipScrollView.setVisibility(View.GONE);
                            clearButton.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            pageNumber = 1;
                            reloadFilters = true;
                            reachedEnd = true;
                            fetchProducts();
                        }
                        else
                        {
                            favourites.showToast("Please enable internet connection", 1, context);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        searchTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                try
                {
                    // Any text change shows the product list again and restarts the 200 ms delay;
                    // a new Timer is created because a cancelled java.util.Timer cannot schedule
                    // more tasks.
                    recyclerView.setVisibility(View.VISIBLE);
                    timer.cancel();
                    timer.purge();
                    timer = new Timer();
                    timer.schedule(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            ((Activity) context).runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                }
                            });
                        }
                    }, 200L);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        };
        searchEdit.addTextChangedListener(searchTextWatcher);

        try
        {
            // The stored value is "<something>:<timestamp>:<count>" and expires after an hour
            if (PrefUtil.hasKey(this.context, PrefUtil.getString(this.context, "com_docid")) && PrefUtil.getString(this.context, PrefUtil.getString(this.context, "com_docid")) != null)
            {
                // Example: a stored value a:T:5 with T taken 30 minutes ago shows 5 and makes the
                // docid badge clickable; with T 90 minutes ago, 5,400,000 ms exceeds 3,600,000 and
                // the entry is removed.
                String docIdCountTime[] = PrefUtil.getString(this.context, PrefUtil.getString(this.context, "com_docid")).split(":");
                if (docIdCountTime.length > 0)
                {
                    // A value with no second part throws on the index, and the outer catch shows
                    // 0; a count starting with 0 leaves the badge text as it was.
                    long val = Long.valueOf(docIdCountTime[1]);
                    if ((System.currentTimeMillis() - val) > 3600000L)
                    {
                        SystemLog.logDebug("ProductResultActivity", "DELETED DOCID", true);
                        PrefUtil.remove(this.context, PrefUtil.getString(this.context, "com_docid"));
                    }
                    else
                    {
                        if (docIdCountTime.length > 2)
                        {
                            try
                            {
                                if (docIdCountTime[2] != null && !docIdCountTime[2].isEmpty() && !docIdCountTime[2].startsWith("0", 0))
                                {
                                    docidCountView.setText(docIdCountTime[2]);
                                    docidLayout.setClickable(true);
                                    docidLayout.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                        }
                                    });
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            docidCountView.setText("0");
                            docidLayout.setClickable(false);
                        }
                    }
                }
            }
            else
            {
                docidCountView.setText("0");
                docidLayout.setClickable(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            docidCountView.setText("0");
            docidLayout.setClickable(false);
        }

        // Starts with one column and switches to two when viewType is 2, matching what the switch
        // buttons do.
        gridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 1);

        if (viewType == 2)
        {
            gridLayoutManager.setSpanCount(2);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        shopAdapter = new ShopListAdapter(this, shopListModel, gridLayoutManager, brandList, fromProfile, searchText, asFlag);

        setClickListeners();

        HomepageUtils.setupScreen(this);
    }

    /**
     * Unregisters from the bus, drops the list and JSON references and recycles the header view
     * tree; errors are only printed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            ProductResultActivity.eventBus.unregister(this);
            this.shopListModel = null;
            this.shopListModelTemp = null;
            this.filterArray = null;
            this.lastResultJson = null;
            this.recycleViewTree(headerContainer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the progress view and copies the current area preference into mainarea.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            hideProgress();

            try
            {
                PrefUtil.putString(context, "mainarea", PrefUtil.getStringOrDefault(context, "jd_running_area", ""));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps each requested permission to its result. For request 2002 a granted camera opens the
     * scanner, and a denial without a rationale shows a toast and the settings dialog. An empty
     * result array goes straight to the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.CAMERA, 0);
        if (grantResults.length > 0)
        {
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (requestCode == 2002)
            {
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {
                    openBarcodeScanner();
                }
                else
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                    {
                        getClass().getSimpleName();
                    }
                    else
                    {
                        Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.camera_permission_no), Toast.LENGTH_LONG).show();
                        showCameraPermissionDialog();
                    }
                }
            }
        }
        else
        {
            showCameraPermissionDialog();
        }
    }

    /**
     * Ignores null responses and dispatches by tag: brandcarousel fills brandList and refreshes
     * the attached adapter, and the share tag, matched ignoring case, goes to shareResponse.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int userTriggeredAction) throws JSONException
    {
        if (response == null) return;

        if (tag.equals("brandcarousel"))
        {
            String brandLog = "Brand carousel response : " + response;
            HomepageUtils.parseCarouselItems(response, brandList, "brands");
            if (recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();
        }
        else if (tag.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE))
        {
            shareResponse(response);
        }
    }

    /**
     * Hides the keyboard 500 ms after resume, restores searchText from originSearch and the search
     * extras from the intent, writes search, model-list catalogue id, profile header and docid
     * values back to preferences, then refreshes the docid count and reads the notification count.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            new android.os.Handler().postDelayed(
                    new Runnable()
                    {
                        public void run()
                        {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            View view = ProductResultActivity.this.findViewById(android.R.id.content);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    },
                    500L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        SystemLog.logDebug("ProductResultActivity", "onResume() called: shopSearch:" + searchText + " originSearch:" + originSearch, true);
        // Undoes any search text a response keyword set, going back to the last search the user or
        // intent chose.
        searchText = originSearch;
        if (titleText == null)
        {
            titleView.setText(searchText);
        }
        PrefUtil.putString(context, "search", searchText);
        PrefUtil.putString(context, "modelListCatid", modelListCatId);
        if (this.getIntent().hasExtra("shopCase") && this.getIntent().getStringExtra("shopCase") != null && !this.getIntent().getStringExtra("shopCase").trim().isEmpty())
        {
            shopCase = this.getIntent().getStringExtra("shopCase");
        }
        if (this.getIntent().hasExtra("shopSType") && this.getIntent().getStringExtra("shopSType") != null && !this.getIntent().getStringExtra("shopSType").trim().isEmpty())
        {
            shopSearchType = this.getIntent().getStringExtra("shopSType");
        }
        if (this.getIntent().hasExtra("shopAsFlag") && this.getIntent().getStringExtra("shopAsFlag") != null && !this.getIntent().getStringExtra("shopAsFlag").trim().isEmpty())
        {
            asFlag = this.getIntent().getStringExtra("shopAsFlag");
        }
        if (this.getIntent().hasExtra("shopEnFlag") && this.getIntent().getStringExtra("shopEnFlag") != null && !this.getIntent().getStringExtra("shopEnFlag").trim().isEmpty())
        {
            enFlag = this.getIntent().getStringExtra("shopEnFlag");
        }
        if (this.getIntent().hasExtra("shopEnID") && this.getIntent().getStringExtra("shopEnID") != null && !this.getIntent().getStringExtra("shopEnID").trim().isEmpty())
        {
            enId = this.getIntent().getStringExtra("shopEnID");
        }
        if (this.getIntent().hasExtra("fromProfile") && this.getIntent().getBooleanExtra("fromProfile", false))
        {
            // Rewrites the header values snapshotted in readIntentExtras, so these keys again hold
            // what this screen read at start.
            PrefUtil.putString(context, "com_head_name", ProductResultActivity.this.comHeadName);
            PrefUtil.putString(context, "com_head_rat", ProductResultActivity.this.comHeadRat);
            PrefUtil.putString(context, "com_head_star", ProductResultActivity.this.comHeadStar);
            PrefUtil.putString(context, "com_head_verified", ProductResultActivity.this.comHeadVerified);
            PrefUtil.putString(context, "fromprofile_street", ProductResultActivity.this.fromProfileStreet);
            PrefUtil.putString(context, "fromprofile_area", ProductResultActivity.this.fromProfileArea);
            PrefUtil.putString(context, "com_docid", ProductResultActivity.this.comDocId);
        }
        // Empty values are skipped so they never erase stored ones.
        if (docIdParam != null && !docIdParam.trim().isEmpty())
        {
            PrefUtil.putString(context, "docid", docIdParam);
        }
        if (comName != null && !comName.trim().isEmpty())
        {
            PrefUtil.putString(context, "com_head_name", comName);
        }
        if (comRating != null && !comRating.trim().isEmpty())
        {
            PrefUtil.putString(context, "com_head_rat", comRating);
        }
        if (comVerified != null && !comVerified.trim().isEmpty())
        {
            PrefUtil.putString(context, "com_head_verified", comVerified);
        }
        if (comStar != null && !comStar.trim().isEmpty())
        {
            PrefUtil.putString(context, "com_head_star", comStar);
        }

        try
        {
            if (PrefUtil.hasKey(this.context, PrefUtil.getString(this.context, "com_docid")) && PrefUtil.getString(this.context, PrefUtil.getString(this.context, "com_docid")) != null)
            {
                String docIdCountTime[] = PrefUtil.getString(this.context, PrefUtil.getString(this.context, "com_docid")).split(":");
                if (docIdCountTime.length > 0)
                {
                    long val = Long.valueOf(docIdCountTime[1]);

                    if ((System.currentTimeMillis() - val) > 3600000L)
                    {
                        PrefUtil.remove(this.context, PrefUtil.getString(this.context, "com_docid"));
                        docidCountView.setText("0");
                        docidLayout.setClickable(false);
                    }
                    else
                    {
                        if (docIdCountTime.length > 2)
                        {
                            try
                            {
                                if (docIdCountTime[2] != null && !docIdCountTime[2].isEmpty() && !docIdCountTime[2].startsWith("0", 0))
                                {
                                    docidCountView.setText(docIdCountTime[2]);
                                    docidLayout.setClickable(true);
                                    docidLayout.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                        }
                                    });
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            docidCountView.setText("0");
                            docidLayout.setClickable(false);
                        }
                    }
                }
            }
            else
            {
                docidCountView.setText("0");
                docidLayout.setClickable(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            docidCountView.setText("0");
            docidLayout.setClickable(false);
        }

        String selectedCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country");
        try
        {
            // The notification count is read from a key scoped to the running country, default 0;
            // a non-numeric value throws and is only printed.
            if (Integer.parseInt(PrefUtil.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", selectedCountry), "0")) > 99)
            {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.GONE);
            }
            else if (Integer.parseInt(PrefUtil.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", selectedCountry), "0")) > 0)
            {
                notificationBadge.setText(PrefUtil.getStringOrDefault(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", selectedCountry), "0"));
                notificationBadge.setVisibility(View.GONE);
            }
            else
            {
                notificationBadge.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop()
    {
        // The sort panel is closed whenever the screen stops, so it is hidden on return.
        super.onStop();
        try
        {
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            sortOptionsLayout.setVisibility(View.GONE);
            sortOptionsLayout.setAnimation(slideDown);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes a product by id: an id already held is removed, refreshing the removal list
     * if it is open; a new id is added. With three or more held, the new one is still stored and
     * the removal list opens. Example: with A, B and C chosen, picking D makes four, and
     * showRemoveCompareFragment sees 4 > 3.
     */
    public void toggleCompare(Product2 product)
    {
        if (compareMap.containsKey(product.getId()))
        {
            compareMap.remove(product.getId());
            if (getSupportFragmentManager().findFragmentByTag("compareRemoveFragment") != null)
            {
                showRemoveCompareFragment();
            }
        }
        else if (compareMap.size() < 3)
        {
            compareMap.put(product.getId(), product);
        }
        else
        {
            compareMap.put(product.getId(), product);
            showRemoveCompareFragment();
        }
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the barcode scanner; a failure to start is only printed.
     */
    public void openBarcodeScanner()
    {
        try
        {
            startActivity(new Intent(context, ShopingBarcode.class));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open app settings with request code 3003, which onActivityResult answers by
     * requesting the camera again; cancel only closes the dialog.
     */
    public void showCameraPermissionDialog()
    {
        DialogInterface.OnClickListener settingsClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AndroidMPermissionSupport.openAppSettings(ProductResultActivity.this, 3003);
            }
        };

        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        };

        new AlertDialog.Builder(context).
                setTitle(VectorApp.getInstance().getResources().getString(R.string.request_missing_permissions)).
                setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("setting", settingsClickListener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), cancelClickListener).
                show();
    }

    /**
     * Product compare runs on the Indian shop front only (running country code 0091): there the
     * compare button shows, elsewhere it stays hidden.
     */
    private void showCompareFragmentOrNot(Context context, ProductResultActivity screen)
    {
        boolean india = HomepageUtils.getCountryCode(context, PrefUtil.getStringOrDefault(context, "jd_running_country", "in")).equalsIgnoreCase("0091");
        screen.compareButtonLayout.setVisibility(india ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the compare panel in step with compareMap: a non-empty map adds ShopCompareFragment
     * under comparefragment on the back stack and hides root_layout the first time, then passes
     * the map to that fragment; an empty map pops the back stack and shows root_layout again.
     */
    public void showCompareFragment()
    {
        if (!compareMap.isEmpty())
        {
            try
            {
                ShopCompareFragment fragmentNew = (ShopCompareFragment) getSupportFragmentManager().findFragmentByTag("comparefragment");
                if (fragmentNew == null)
                {
                    Fragment fragCompare = new ShopCompareFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    String compareLog = "Alex compare Activity " + data;
                    fragCompare.setArguments(data);

                    transaction.add(R.id.frame_compare, fragCompare, "comparefragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    findViewById(R.id.root_layout).setVisibility(View.GONE);
                }
                else
                {
                    fragmentNew.setProducts(compareMap);
                }
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            String fragmentLog = "Alex fragment back count " + getSupportFragmentManager().getBackStackEntryCount();
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.root_layout).setVisibility(View.VISIBLE);
            showCompareFragmentOrNot(this, this);
        }
    }

    /**
     * Opens CompareListFragment only while more than three products are held and it is not already
     * shown; with three or fewer, it pops the back stack instead.
     */
    public void showRemoveCompareFragment()
    {
        if (!compareMap.isEmpty() && compareMap.size() > 3)
        {
            try
            {
                if (getSupportFragmentManager().findFragmentByTag("compareRemoveFragment") == null)
                {
                    Fragment fragCompare = new CompareListFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    fragCompare.setArguments(data);
                    transaction.add(R.id.frame_compare_remove, fragCompare, "compareRemoveFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void onCardAction(String cardId, String actionType, String actionUrl)
    {
    }

    public void onSortChanged(String sortBy, String pageSourceModel)
    {
    }

    public void onSearchRequested(String query, String source)
    {
    }

    @Override
    public void onResponseFailure(String pageSourceModel)
    {
    }

    public void onDatesChanged(String checkInDate, String checkOutDate)
    {
    }
}
