/*
 * Shows restaurant categories or cuisines for a vendor id. The data is fetched from a listings
 * endpoint and shown in one of two ways. The first is a ListView of category rows, optionally
 * topped by a horizontal banner carousel. The second, used when the response carries ad positions,
 * is a RecyclerView of carousel sections with ad sections mixed in. onCreateView builds the view
 * once, caches it in rootView and starts fetchFilterData; parseBannerData flattens the response
 * into resultsData, which is routed to setupListView or showSearchResults. Row clicks open a
 * webview, search results or RestaurantsShowAll, or start a second fetch that openSubCategories
 * turns into navigation. The hasBanner flag and the two click-busy flags are shared by list setup,
 * the adapters' click listeners and onResume.
 */
package com.velrevan.search.restaurants;

import com.nineoldandroids.view.ViewHelper;
import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentCallBack so the carousel adapter can report item clicks and view creation
 * back here; of ResponseListener only the share response is handled, and the ContactsCallback
 * methods are left empty.
 */
public class RestaurantListFragment extends BaseFragment implements ContactsCallback, ResponseListener, FragmentCallBack {
    /**
     * Built once in onCreateView and returned as-is on later calls, so the views and listeners set
     * up there survive the fragment's view being recreated.
     */
    View rootView;
    private TextView headerTitle;
    private ImageView searchIcon;
    private View toolbarBackground;
    /**
     * Four-slot array from parseBannerData: slot 0 holds data rows as objects keyed by column
     * name, slot 1 one object merged from all banner rows, slot 2 the raw results object and slot
     * 3 the banner rows as objects. The filter fetch writes it, and so does loadSubCategory's
     * response.
     */
    private JSONArray resultsData;
    private JSONArray bannerArray;
    private TextView notificationBadge;
    private String cityName;
    private String areaName;
    RelativeLayout errorLayout;
    RelativeLayout noNetworkLayout;
    TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;
    private ListView listView;
    private float density;
    /**
     * 40 second initial timeout with one retry; with Volley's backoff multiplier of 1 the retry's
     * timeout doubles to 80 seconds, so a request can run for two minutes before the error
     * listener fires.
     */
    private RetryPolicy retryPolicy;
    private RequestQueue requestQueue;
    private View bannerHeaderView;
    private View footerView;
    private RelativeLayout filterLayout;
    /**
     * Read from the vid argument and passed to every follow-up request and RestaurantsShowAll
     * intent.
     */
    private String vendorId = null;
    private AppCompatImageView voiceSearchButton;
    private Context context;
    private Activity activity;
    private String searchTerm = "";
    /**
     * Tracking string handed to the carousel adapter: HomepageUtils.categoryId, with a bar and the
     * from_page argument appended when that argument is non-blank.
     */
    private String pageFlow = "";
    public String fromPage = "";

    private RecyclerView resultsRecycler;
    /**
     * Sections shown by the RecyclerView; showSearchResults only appends to this list, so a second
     * call would add its sections after the first ones.
     */
    private ArrayList<RestaurantAdSection> resultSections = new ArrayList<>();
    /**
     * Receives the title and search term on resume and the cuisine bundle from openSubCategories;
     * only onResume checks it for null.
     */
    private TabSearchCallback callback;

    public RestaurantListFragment() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Base endpoint for the sub-category requests; loadSubCategory and loadCategoryResults append
     * their query strings to it, while fetchFilterData builds its own address.
     */
    private String filterUrl = "https://win.listings.example/01march2023/filter.php";
    /**
     * Filled by setupBanner and shared by reference with the banner carousel adapter; items are
     * only appended, never cleared.
     */
    ArrayList<RestaurantItem> bannerItems = new ArrayList<RestaurantItem>();

    /**
     * Pixel value passed to RoundedCornersTransform for every row image, set in onCreateView to 4
     * dp.
     */
    private int imageMargin;

    /**
     * Must be set for the callback paths to do anything; onResume skips the callback while it is
     * null.
     */
    public void setTabSearchCallback(TabSearchCallback callback) {
        this.callback = callback;
    }

    /** The shop home's name for setTabSearchCallback. */
    public void setCallback(TabSearchCallback callback) {
        setTabSearchCallback(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Posted with a 500 ms delay instead of run at once; it uses the activity field
            // captured in onCreateView, so onCreateView must already have run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            if (pendingFlag) {
                pendingFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The busy flags are cleared here, so once a list click starts handling, further clicks
        // are ignored until the fragment resumes again, unless a restaurant row click fails first.
        cuisineClickBusy = false;
        itemClickBusy = false;

        // The unread notification count is stored per country, under NEW_NOTIFICATION_COUNT joined
        // with the running country code.
        String countryCode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // The badge shows 99+ above 99, the stored text from 1 to 99, and is hidden at 0. A
            // stored "150" gives 99+ and "7" gives 7. A non-numeric value throws
            // NumberFormatException, which leaves the badge as it was.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                notificationBadge.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Reports the title and searchterm arguments to the tab host on every resume; a
            // JSONException while building the object is ignored.
            if (callback != null) {
                JSONObject ctrlObj = new JSONObject();
                ctrlObj.put("title", getArguments().getString("title", ""));
                ctrlObj.put("searchterm", getArguments().getString("searchterm", ""));
                callback.showErrorResponse(ctrlObj);
            }
        } catch (JSONException e) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // true if a click handler is currently processing
    private boolean itemClickBusy = false;
    /**
     * Separate guard for the cuisine list's click listener, cleared together with itemClickBusy in
     * onResume.
     */
    private boolean cuisineClickBusy = false;


    /**
     * True once setupBanner has added the carousel header as list position 0; both click listeners
     * subtract one from the clicked position while it is set.
     */
    boolean hasBanner = false;

    /**
     * Builds the view only on the first call. Later calls stop the shimmer and return the cached
     * rootView, so no new fetch starts when the view is recreated. The first call reads the
     * arguments, wires the header buttons and the list's scroll handling, and then starts
     * fetchFilterData if the network is up, or shows the error state if it is not.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (rootView != null) {

            try {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            return rootView;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mrestaurant_simple_list_layout, container, false);

        // For categoryId "12" and from_page "home" this ends as "12|home"; a blank from_page
        // leaves "12".
        pageFlow = HomepageUtils.categoryId;

        // getArguments() is dereferenced without a null check here and in later methods, so the
        // fragment must be created with an arguments bundle.
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
        }

        try {
            if (null != fromPage && fromPage.trim().length() > 0) {
                pageFlow = pageFlow + "|" + fromPage;
            }
        } catch (Exception e) {

        }


        context = getContext();
        activity = getActivity();

        density = context.getResources().getDisplayMetrics().density;
        notificationBadge = (TextView) rootView.findViewById(R.id.header_icon_badge);
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        requestQueue = VectorApp.getInstance().getRequestQueue();

        headerTitle = rootView.findViewById(R.id.header_title);
        toolbarBackground = rootView.findViewById(R.id.toolbar_background);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.filter_options_layout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        retryButton = (TextView) rootView.findViewById(R.id.retry_button);
        // Cuisine mode shows the filter options row and titles the header with categoryName, or
        // Cuisines when that argument is absent or blank; setupListView may overwrite this title
        // once data arrives.
        if (getArguments() != null && getArguments().getBoolean("is_come_from_cuisines", false)) {
            filterLayout.setVisibility(View.VISIBLE);

            if (getArguments().containsKey("categoryName") && null != getArguments().getString("categoryName") && getArguments().getString("categoryName").trim().length() > 0) {
                headerTitle.setText(getArguments().getString("categoryName"));
            } else {
                headerTitle.setText("Cuisines");
            }
        }
        resultsRecycler = rootView.findViewById(R.id.restaurant_recycler);

        // Missing or empty running city and area prefs become empty strings, which flow into the
        // share address and the carousel tracking info.
        cityName = PrefUtil.getString2(context, "jd_running_city") != null && PrefUtil.getString2(context, "jd_running_city").length() > 0 ? PrefUtil.getString2(context, "jd_running_city") : "";
        areaName = PrefUtil.getString2(context, "jd_running_area") != null && PrefUtil.getString2(context, "jd_running_area").length() > 0 ? PrefUtil.getString2(context, "jd_running_area") : "";

        AppCompatImageView backBtn = rootView.findViewById(R.id.back_button);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(context));


        voiceSearchButton = rootView.findViewById(R.id.voice_search_button);
        adContainer = (FrameLayout) rootView.findViewById(R.id.adContainer);
        voiceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Request code 7007 must match the one checked in onRequestPermissionsResult,
                // which starts voice search once microphone access is granted.
                HomepageUtils.openIfPermitted(activity, 7007);
            }
        });

        rootView.findViewById(R.id.fav_ratings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FriendsRatingsActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.notification_button).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.notification_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resets the stored unread count to 0 before opening notifications; the key's
                    // country falls back to in when none is stored.
                    String key = HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                    PrefUtil.putString2(VectorApp.getInstance(), key, "0");
                    notificationBadge.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                DrawerMenuAdapter.openNotifications(activity, 0, 1);
            }
        });

        rootView.findViewById(R.id.left_drawer_button).setVisibility(View.GONE);
        rootView.findViewById(R.id.header_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The header back icon does not pop this fragment; it asks VectorApp to
                    // refresh the current activity.
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        listView = (ListView) rootView.findViewById(R.id.restaurant_list_view);

        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                int scrollY = getScrollOffset();
                // Toolbar opacity follows scrolling. The scroll offset is divided by the room
                // between a 250 dp header and a 50 dp toolbar plus the status bar, then clamped to
                // 0..1. With density 2 and a 48 px status bar, maxHeight = 500 - (100 + 48) = 352,
                // so an offset of 176 gives 0.5.
                final int maxHeight = (int) (250 * density) - ((int) (50 * density) + AppHelper.getStatusBarHeight(activity));
                float ratio = (float) scrollY / maxHeight;
                float alpha = AppHelper.clamp(ratio, 0f, 1f);
                ViewHelper.setAlpha(toolbarBackground, alpha);
                // A fully transparent toolbar gets a transparent background colour; any visible
                // alpha gets white.
                if (toolbarBackground.getAlpha() == 0) {
                    toolbarBackground.setBackgroundColor(ContextCompat.getColor(context, com.peldelia.R.color.transparent));
                } else {
                    toolbarBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });


        // Inflated without a parent so they can later be attached to the ListView as header and
        // footer in setupBanner and setupListView.
        bannerHeaderView = activity.getLayoutInflater().inflate(R.layout.carousel_header, null);
        footerView = activity.getLayoutInflater().inflate(R.layout.listview_footer, null);


        searchIcon = rootView.findViewById(R.id.search_icon);

        vendorId = getArguments().getString("vid");


        // The shimmer runs until the fetch succeeds or showErrorState stops it.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.getInstance().isConnected(context)) {
            boolean freshFlag = false;
            // With frmcache set, the first fetch is posted 100 ms later instead of started at
            // once; freshFlag is false on both paths.
            if (getArguments().getBoolean("frmcache", false)) {
                freshFlag = false;
                final boolean finalFreshFlag = freshFlag;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchFilterData(activity, getArguments().getString("vid"), finalFreshFlag);

                    }
                }, 100);

            } else {
                fetchFilterData(activity, getArguments().getString("vid"), freshFlag);
            }
        } else {
            // Offline at creation: the error views appear with the retry button wired, and no
            // request is sent until retryLoad finds a connection.
            showErrorState();
            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.msgInternet));
        }


        // Opens AutoSuggest tagged as coming from the restaurant filter, then records a
        // header_search analytics event; tracker failures are swallowed.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    Intent intent = new Intent(activity, AutoSuggest.class);
                    intent.putExtra("from_page", "restaurant_filter");
                    intent.putExtra("come_from_restaurant", true);
                    startActivity(intent);

                    try {
                        AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                    }catch (Exception e){}


            }
        });

        // 4 dp converted to pixels and truncated; density 2.625 gives 10.5, stored as 10.
        imageMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4f);

        HomepageUtils.setLightStatusBar(activity);
        // setupSearchBar looks up views in the host activity rather than in rootView, so the
        // activity layout must contain search_container and search_edittext.
        setupSearchBar();
        return rootView;
    }

    /**
     * Shows the error and no-network views together, stops the shimmer and points the retry button
     * at retryLoad; any exception, such as a missing view, is swallowed.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.VISIBLE);

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            retryButton.setOnClickListener(view -> retryLoad(view));

        } catch (Exception e) {

        }
    }


    /**
     * Holds the view lookups for one restaurant_listview_item row and is stored in the row's tag,
     * so recycled rows skip findViewById; both adapters use it.
     */
    private static class ItemViewHolder {

        private TextView title;
        private TextView description;
        private TextView badge;
        private RelativeLayout container;
        private ImageView image;
        private LinearLayout infoLayout;
        private View divider;
    }

    /**
     * Supplies the scroll offset read by the toolbar fade in the list's onScroll.
     */
    public int getScrollOffset() {
        return 0;
    }


    private Boolean pendingFlag = false;


    /**
     * Picks the header title and the adapter from the launch arguments, checked in this order:
     * is_come_from_other, is_come_from_cuisines, fromRestaurantBanner, and otherwise the default
     * restaurant list. The first three build a CuisineListAdapter from a JSON string in the
     * arguments. Only the default path uses the fetched data, through setupBanner and resultsData.
     */
    private void setupListView(JSONObject jsonObject) {
        boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
        boolean isComeFromOther = getArguments().getBoolean("is_come_from_other", false);
        if (isComeFromOther) {
            headerTitle.setText(getArguments().getString("category_name"));
        } else if (isComeFromCuisines) {
            // mstate 1 and 2 choose different titles; any other value keeps the title set in
            // onCreateView.
            if (getArguments().getInt("mstate", 0) == 1) {
                headerTitle.setText(getResources().getString(R.string.cats_cuisines));
            } else if (getArguments().getInt("mstate", 0) == 2) {
                headerTitle.setText(getResources().getString(R.string.trends_cuisines));
            }

        } else if (getArguments().getBoolean("fromRestaurantBanner", false)) {
            headerTitle.setText(getResources().getString(R.string.trends_title));
        } else {

            headerTitle.setText(getResources().getString(R.string.trends_title));
            try {


                // Slot 1 is the merged banner object and slot 3 the banner rows, as laid out by
                // parseBannerData.
                JSONObject banner_object = resultsData.optJSONObject(1);
                bannerArray = resultsData.optJSONArray(3);

                if (banner_object != null) {
                    String clickable = banner_object.optString("clickable");
                    if (clickable != null) {
                        clickable.equalsIgnoreCase("1");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.restaurant_list_footer, null);
        LinearLayout footer = (LinearLayout) vi.findViewById(R.id.footer_container);
        footer.setVisibility(View.GONE);
        try {

            // The footer, and on the default path the banner header, are added before setAdapter
            // so the ListView wraps the adapter with them. The header shifts row positions by one,
            // which the click listeners correct through hasBanner.
            listView.addFooterView(footerView);
            if (isComeFromOther) {
                // cuisineResponse must be a JSON string with a results array; otherwise the catch
                // below leaves the list without an adapter.
                JSONObject cityResponse = new JSONObject(getArguments().getString("cuisineResponse"));
                CuisineListAdapter adapter = new CuisineListAdapter(cityResponse.getJSONArray("results"), cityResponse, true);
                listView.setAdapter(adapter);
            } else if (isComeFromCuisines) {
                JSONObject cityResponse = new JSONObject(getArguments().getString("cuisineResponse"));
                CuisineListAdapter adapter = new CuisineListAdapter(cityResponse.getJSONArray("results"), cityResponse, false);
                listView.setAdapter(adapter);
            } else if (getArguments().getBoolean("fromRestaurantBanner", false)) {
                JSONObject cityResponse = new JSONObject(getArguments().getString("restaurantResponse"));
                CuisineListAdapter adapter = new CuisineListAdapter(cityResponse.getJSONArray("results"), cityResponse, false);
                listView.setAdapter(adapter);
            } else {
                setupBanner(jsonObject);
                // Rows come from slot 0, and the results object in slot 2 supplies the icon_path
                // used for row images.
                RestaurantListAdapter adapter = new RestaurantListAdapter(resultsData.optJSONArray(0), resultsData.optJSONObject(2));
                listView.setAdapter(adapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds an array of cuisine or category objects (categoryDisplay, description, image_path,
     * catId and so on) to restaurant_listview_item rows and installs the list's item click
     * listener. Image paths are resolved against the image_path of the whole response object.
     */
    public class CuisineListAdapter extends BaseAdapter {
        private JSONArray cuisineArray = null;
        private JSONObject mBannerIamge = null;
        private boolean isCuisineMode = false;

        /**
         * setupItemClick runs in finally, so the click listener is installed even if reading the
         * banner fields throws; it replaces whatever listener an earlier adapter set on the list.
         */
        public CuisineListAdapter(JSONArray cusines, JSONObject object, boolean isComeFromOther) {
            this.cuisineArray = cusines;
            this.mBannerIamge = object;
            this.isCuisineMode = isComeFromOther;
            try {
                String _bannerPath = object.optString("banner_path");
                String _imgName = object.optString("banner");
                HomepageUtils.resolveImageUrl(context, _imgName, _bannerPath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                setupItemClick();
            }
        }


        @Override
        public int getCount() {
            // Both modes return the full array length, one row per object.
            if (!isCuisineMode) {
                if (cuisineArray.length() % 2 == 0) {

                    return cuisineArray.length();

                }
                return cuisineArray.length();
            } else {
                return cuisineArray.length();
            }

        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; the click handler reads cuisineArray directly instead
            // of using getItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // Reuses the holder stored in a recycled row's tag. If binding throws, the row's
            // container is hidden, so the row collapses instead of showing stale content.
            try {
                LayoutInflater inflater = getLayoutInflater();

                // view binding
                RestaurantListFragment.ItemViewHolder holder = null;
                if (row == null) {
                    row = inflater.inflate(R.layout.restaurant_listview_item, parent, false);
                    holder = new RestaurantListFragment.ItemViewHolder();
                    holder.container = (RelativeLayout) row.findViewById(R.id.item_container);
                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.description = (TextView) row.findViewById(R.id.description);
                    holder.badge = (TextView) row.findViewById(R.id.badge);
                    holder.image = (ImageView) row.findViewById(R.id.place_image);
                    holder.infoLayout = (LinearLayout) row.findViewById(R.id.info_layout);
                    holder.divider = row.findViewById(R.id.divider_view);
                    row.setTag(holder);
                } else {
                    holder = (RestaurantListFragment.ItemViewHolder) row.getTag();
                }

                // data binding
                try {
                    bindCuisine(holder, position);
                    holder.container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }


        /**
         * Hides the badge, shows the divider and info area, and takes the title from
         * categoryDisplay. The description is shown only when it is present, non-blank and not the
         * text null; otherwise its text is cleared but the view stays visible. A null image URL
         * skips loading, and any exception hides the image.
         */
        private void bindCuisine(final ItemViewHolder holder, int position) {
            try {
                JSONObject object = cuisineArray.optJSONObject(position);
                String vmapId = object.optString("catId");
                holder.badge.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.title.setText(object.optString("categoryDisplay"));
                if (object.has("description") && null != object.optString("description") && !object.optString("description").trim().isEmpty() && !object.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.description.setText(object.optString("description"));
                    holder.description.setVisibility(View.VISIBLE);
                } else {
                    holder.description.setText("");
                    holder.description.setVisibility(View.VISIBLE);
                }

                String url = HomepageUtils.resolveImageUrl(context, object.optString("image_path"), mBannerIamge.optString("image_path"));

                if (url != null) {

                    // The listener returns false in both callbacks, so Glide still applies its own
                    // error placeholder or sets the loaded drawable; onResourceReady only makes
                    // sure the image view is visible.
                    Glide.with(context).load(url).placeholder(R.drawable.img_default_userphoto).transform(new RoundedCornersTransform(context, imageMargin, 0)).error(R.drawable.img_default_userphoto).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.image.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(holder.image);

                }

            } catch (Exception e) {
                holder.image.setVisibility(View.GONE);
            }


        }

        /**
         * Clicks are dropped while cuisineClickBusy is set. The flag stays set after a click until
         * onResume clears it, even when the click leads to no navigation.
         */
        public void setupItemClick() {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    if (cuisineClickBusy) {
                        return;
                    }

                    cuisineClickBusy = true;
                    try {
                        JSONObject jsonObject = null;
                        try {
                            // With the banner header at list position 0, list position 1 maps to
                            // array index 0, so the position is shifted down by one.
                            if (hasBanner) {
                                jsonObject = (JSONObject) cuisineArray.get(position - 1);
                            } else {
                                jsonObject = (JSONObject) cuisineArray.get(position);
                            }

                            String ncatID = jsonObject.optString("catId");

                            // Any catId other than 777777777 enters the sub-category flow, with
                            // nid as the id and Category as the search term; 777777777 opens
                            // RestaurantsShowAll instead.
                            if (ncatID != null && !ncatID.equals("777777777")) {
                                String vmapid = jsonObject.optString("catId");
                                String photourl = jsonObject.optString("nid");
                                String searchTerm = jsonObject.optString("Category");
                                String isChildPresent = jsonObject.optString("orig_child_present");
                                String areaFlowType = jsonObject.optString("area_flow_type", "0");
                                String searchFlowType = jsonObject.optString("search_flow_type", "0");

                                loadSubCategory(photourl, vmapid, vendorId, searchTerm, isChildPresent, jsonObject.optString("level"), areaFlowType, searchFlowType);
                            } else {
                                boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
                                boolean isComeFromOthers = getArguments().getBoolean("is_come_from_other", false);

                                Intent intent = new Intent(activity, RestaurantsShowAll.class);
                                String category = getArguments().getString("category_name");
                                if (isComeFromCuisines) {

                                    if (null != category && category.trim().length() > 0) {
                                        intent.putExtra("category", category);
                                    } else {
                                        intent.putExtra("category", "Cuisines");
                                    }
                                } else if (isComeFromOthers) {

                                    if (null != category && category.trim().length() > 0) {
                                        intent.putExtra("category", category);
                                    } else {
                                        intent.putExtra("category", "Cuisines");
                                    }
                                }
                                intent.putExtra("vid", vendorId);
                                intent.putExtra("catid", ncatID);
                                intent.putExtra("is_from_cuisines", true);
                                if (!isComeFromCuisines && !isComeFromOthers) {
                                    intent.putExtra("category", category);
                                }
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds the flattened data rows from parseBannerData (catdname, description, img, vmapid, link
     * and so on) and installs the click listener that routes a row to a webview, search results, a
     * sub-category fetch or RestaurantsShowAll. The results object passed in supplies icon_path
     * for the images.
     */
    public class RestaurantListAdapter extends BaseAdapter {

        private JSONArray rows = null;
        private JSONObject mBannerIamge = null;

        public RestaurantListAdapter(JSONArray rowsarray, JSONObject object) {
            this.rows = rowsarray;
            this.mBannerIamge = object;
            setupItemClick();
        }

        @Override
        public int getCount() {
            // A null rows array yields an empty list instead of throwing.
            if (rows != null) {
                return rows.length();
            }

            return 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // Same holder reuse and collapse-on-failure pattern as the cuisine adapter.
            try {
                LayoutInflater inflater = getLayoutInflater();

                // view binding
                RestaurantListFragment.ItemViewHolder holder = null;
                if (row == null) {
                    row = inflater.inflate(R.layout.restaurant_listview_item, parent, false);
                    holder = new RestaurantListFragment.ItemViewHolder();
                    holder.container = (RelativeLayout) row.findViewById(R.id.item_container);
                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.description = (TextView) row.findViewById(R.id.description);
                    holder.badge = (TextView) row.findViewById(R.id.badge);
                    holder.image = (ImageView) row.findViewById(R.id.place_image);
                    holder.infoLayout = (LinearLayout) row.findViewById(R.id.info_layout);
                    holder.divider = row.findViewById(R.id.divider_view);
                    row.setTag(holder);
                } else {
                    holder = (RestaurantListFragment.ItemViewHolder) row.getTag();
                }

                // data binding
                try {
                    bindRow(holder, position);
                    holder.container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }

        /**
         * Sets the title and description the same way as bindCuisine, then loads the image from
         * icon_path followed by the img file name.
         */
        private void bindRow(final ItemViewHolder holder, int position) {
            String mUrl = null;
            try {
                JSONObject object = rows.optJSONObject(position);
                String vmapId = object.optString("vmapid");

                holder.badge.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);

                holder.title.setText(object.optString("catdname"));
                if (object.has("description") && null != object.optString("description") && !object.optString("description").trim().isEmpty() && !object.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.description.setText(object.optString("description"));
                    holder.description.setVisibility(View.VISIBLE);
                } else {
                    holder.description.setText("");
                    holder.description.setVisibility(View.VISIBLE);
                }
                String mBasepath = object.optString("img");
                mUrl = HomepageUtils.resolveImageUrl(context, object.optString("img"), mBannerIamge.optString("icon_path"));
                mUrl = mBannerIamge.optString("icon_path");
                if (mBasepath != null && mBasepath.contains(".jpg")) {
                    mBasepath.replaceAll(".jpg", "");
                } else {
                    mBasepath.replaceAll(".png", "");
                }

                holder.image.setVisibility(View.VISIBLE);


                if (mUrl != null && Uri.parse(mUrl).getScheme() == null) {

                    Glide.with(context).load("https://" + mUrl + mBasepath) .placeholder(R.drawable.img_default_userphoto).transform(new RoundedCornersTransform(context, imageMargin, 0)).error(R.drawable.img_default_userphoto) .fitCenter().into(holder.image);
                } else {
                    Glide.with(context).load(mUrl + mBasepath) .placeholder(R.drawable.img_default_userphoto).transform(new RoundedCornersTransform(context, imageMargin, 0)).error(R.drawable.img_default_userphoto) .into(holder.image);

                }


            } catch (Exception e) {
                // On any failure the image load runs again with mUrl alone, which is still null if
                // the row object could not be read.
                Glide.with(context).load(mUrl) .placeholder(R.drawable.img_default_userphoto).transform(new RoundedCornersTransform(context, imageMargin, 0)).error(R.drawable.img_default_userphoto) .into(holder.image);

            }


        }

        /**
         * A row is routed in this order. A non-empty link opens the internal webview. Otherwise a
         * vmapid other than 777777777 opens search results directly when orig_child_present is 0,
         * or fetches level 2 sub-categories with state 3. 777777777 opens RestaurantsShowAll, and
         * an empty vmapid does nothing. itemClickBusy blocks further clicks until onResume, or
         * until the click throws or its fetch fails.
         */
        public void setupItemClick() {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    if (itemClickBusy) {
                        return;
                    }

                    itemClickBusy = true;
                    try {
                        JSONObject jsonObject = null;
                        try {
                            // Offsets the banner header row, as in the cuisine listener.
                            if (hasBanner) {
                                jsonObject = rows.optJSONObject(position - 1);
                            } else {
                                jsonObject = rows.optJSONObject(position);
                            }
                            String vmapId = jsonObject.optString("vmapid");
                            String gridFlag = jsonObject.optString("grid_flag");
                            String link = jsonObject.optString("link");
                            String catName = jsonObject.optString("catdname");
                            String isChildPresent = jsonObject.optString("orig_child_present");

                            if ((link != null) && (!link.isEmpty())) {

                                String countryCode = HomepageUtils.getCountryCodePrefix(context, PrefUtil.getString2(context, "jd_running_country"));
                                // When the country prefix is 0091, the stored JdName pref is
                                // appended to the link as a name parameter.
                                if (countryCode.equals("0091")) {
                                    String JdName = PrefUtil.getStringDefault(context, "JdName", "");
                                    link = link + "&name=" + Uri.encode(JdName);
                                }

                                HomepageUtils.launchInternalWebview(activity, link, catName);
                                activity.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_from_center);

                            } else if (vmapId != null && !vmapId.equals("777777777")) {
                                if (!vmapId.isEmpty()) {
                                    if (isChildPresent != null && isChildPresent.equals("0")) {
                                        try {
                                            // The row object itself is tagged with the search
                                            // source and passed along as the extra data for the
                                            // results page.
                                            jsonObject.put(HomeActivity.SEARCH_SOURCE_KEY, HomeActivity.SEARCH_SOURCE_VALUE);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        HomepageUtils.openSearchResult(activity, "spcall", "category_list", catName, "", jsonObject.optString("n_catid", ""), jsonObject.optString("area_flow_type", ""), jsonObject.optString("search_flow_type", ""), PrefUtil.getString2(context, "jd_running_city"), PrefUtil.getString2(context, "jd_running_area"), "", HomepageUtils.pendingUrl, jsonObject);

                                    } else {
                                        loadCategoryResults(jsonObject.optString("n_catid"), vmapId, jsonObject.optString("catdname"), jsonObject.optString("img"), "2", 3);

                                    }

                                }
                            } else {
                                Intent intent = new Intent(activity, RestaurantsShowAll.class);
                                intent.putExtra("v_map_id", vmapId);
                                intent.putExtra("vid", vendorId);
                                intent.putExtra("catid", vmapId);
                                intent.putExtra("is_from_cuisines", false);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            itemClickBusy = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Turns results.banner_multi rows into RestaurantItems by looking up each field's index in
     * results.columns. If at least one row exists, it adds the carousel header to the list and
     * sets hasBanner. A field missing from columns gives index -1, for which optString returns the
     * empty fallback. Image URLs are banner_path followed by the row's img value.
     */
    private void setupBanner(JSONObject object) {
        JSONObject resultsObj = object.optJSONObject("results");
        // columns must be present; without it the loop throws, and setupListView's catch leaves
        // the list without an adapter.
        JSONArray mColArray = resultsObj.optJSONArray("columns");
        JSONArray mbannermultiarray = resultsObj.optJSONArray("banner_multi");

        ArrayList<String> columns = new ArrayList<String>();
        for (int i = 0; i < mColArray.length(); i++) {
            columns.add(mColArray.optString(i));
        }


        if ((mbannermultiarray != null) && (mbannermultiarray.length() > 0)) {
            for (int i = 0; i < mbannermultiarray.length(); i++) {
                JSONArray rawData = mbannermultiarray.optJSONArray(i);
                RestaurantItem item = new RestaurantItem();
                item.setSearch(rawData.optString(columns.indexOf("catdname"), ""));
                item.setCategoryDisplayNameLn(rawData.optString(columns.indexOf("catdnameln"), ""));
                item.setVmapId(rawData.optString(columns.indexOf("vmapid"), ""));
                String img_url = resultsObj.optString("banner_path") + rawData.optString(columns.indexOf("img"), "");
                item.setImageUrl(img_url);
                item.setNcatId(rawData.optString(columns.indexOf("n_catid"), ""));
                item.setAttrSearch(rawData.optString(columns.indexOf("attr_search"), ""));
                item.setRunningFlag(rawData.optString(columns.indexOf("clickable"), ""));
                item.setOrigChildPresent(rawData.optString(columns.indexOf("orig_child_present"), ""));
                item.setAreaFlowType(rawData.optString(columns.indexOf("area_flow_type"), ""));
                item.setSearchFlowType(rawData.optString(columns.indexOf("search_flow_type"), ""));
                bannerItems.add(item);
            }

            // hasBanner must be set together with adding the header, because both click listeners
            // subtract one from the position whenever it is true.
            hasBanner = true;
            listView.addHeaderView(bannerHeaderView);
            TextView title = (TextView) bannerHeaderView.findViewById(R.id.carousel_header_textview);

            RecyclerView mrecyclerView = (RecyclerView) bannerHeaderView.findViewById(R.id.carousel_header_recyclerview);

            View mRelativeLayout1 = bannerHeaderView.findViewById(R.id.viewall_banner);
            // The view-all link and both separator lines of the shared carousel header layout are
            // hidden for this banner.
            mRelativeLayout1.setVisibility(View.GONE);
            View mLinearLayout = bannerHeaderView.findViewById(R.id.sepline_up);
            mLinearLayout.setVisibility(View.GONE);
            View mLinearLayout2 = bannerHeaderView.findViewById(R.id.sepline_down);
            mLinearLayout2.setVisibility(View.GONE);
            // Falls back to a fixed title when the response has no banner_title.
            title.setText(resultsObj.optString("banner_title", "Are you feeling hungry?"));

            mrecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The package's banner adapter, named in full because the inner RestaurantListAdapter
            // below hides it.
            com.velrevan.search.restaurants.RestaurantListAdapter mComedyHorizontalAdapter =
                    new com.velrevan.search.restaurants.RestaurantListAdapter(activity, bannerItems);
            mrecyclerView.setAdapter(mComedyHorizontalAdapter);


        }

    }

    /**
     * Reads share_text and share_url from results.data and hands them to ShareManager, with
     * share_url as the subject argument. A missing or empty data object shares nothing, and errors
     * from the share call are ignored.
     */
    private void shareResults(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject resultJson = response.optJSONObject("results");
            JSONObject dataArray = resultJson.optJSONObject("data");
            if (dataArray != null && dataArray.length() > 0) {
                String msg = dataArray.optString("share_text");
                String subj = dataArray.optString("share_url");
                try {
                    ShareManager.getInstance().shareContent(activity, subj, msg, "", "3", null, false);
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestToken, int request) throws JSONException {
        // Only the share request token is handled; any other successful response is ignored.
        if (requestToken.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            shareResults(response);
        }
    }

    @Override
    public void onResponseFailure(String requestToken) {

    }

    // Opens the sub-category list of a category, or its search results when it has no children
    public void loadSubCategory(String ncatId, String vmapId, String vid, String catName, String isChildPresent, String level, String areaFlowType, String searchFlowType) {

        // Only the exact value "1" counts as having children; null, "0" or anything else goes to
        // the search-results branch. For the fetch, openSubCategories receives state 0 and this
        // map of the row's ids.
        LinkedHashMap<String, String> resparams = new LinkedHashMap<>();
        if (isChildPresent != null && isChildPresent.equals("1")) {
            resparams.put("vmap_id", vmapId);
            resparams.put("categoryName", Uri.encode(catName));
            resparams.put("level", level);
            resparams.put("ncat_id", ncatId);

            String encodedSearch = Uri.encode(catName);
            String urlNew = filterUrl + "?id=" + ncatId + "&vid=" + vid + "&search=" + encodedSearch + "&level=" + level + "&max=20&pg_no=1&filter=cur";


            StringBuilder url = new StringBuilder(filterUrl);
            url.append("?");
            url.append("id=" + ncatId);
            url.append("&vid=" + vid);
            url.append("&search=" + Uri.encode(catName));
            url.append("&level=" + level);
            url.append("&max=20");
            url.append("&pg_no=1");

            // appendQueryParams works on the builder itself, so it must run before toString.
            HomepageUtils.appendQueryParams(url);

            Request<JSONObject> jsArrRequest = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Replaces the fragment's resultsData with this sub-category response
                        // before navigating.
                        resultsData = parseBannerData(response.toString(), context);
                        openSubCategories(response, 0, resparams, catName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            jsArrRequest.setRetryPolicy(retryPolicy);
            // Clearing the shared Volley cache first keeps this GET from being answered by a
            // cached entry; it also drops every other cached response in the app-wide queue.
            try {
                requestQueue.getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestQueue.add(jsArrRequest);

        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(HomeActivity.SEARCH_SOURCE_KEY, HomeActivity.SEARCH_SOURCE_VALUE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HomepageUtils.openSearchResult(activity, "spcall", "category_list", catName, vmapId, ncatId, areaFlowType, searchFlowType, PrefUtil.getString2(context, "jd_running_city"), PrefUtil.getString2(context, "jd_running_area"), "", HomepageUtils.pendingUrl, jsonObject);
        }
    }

    /**
     * Turns a category response into navigation. Nothing happens when totalNumberofResults is 0 or
     * results is not an array. With more than one result, states 1 to 3 hand a restaurant_cuisines
     * bundle to the callback and other states open the filter fragment from resparams. Exactly one
     * result opens search results for that child. Every exception is swallowed, so a failure
     * leaves the user on the current screen.
     */
    private void openSubCategories(JSONObject jsonObject, int state, LinkedHashMap<String, String> resparams, String mcatName) {
        try {

            String totalNumberofResults = jsonObject.optString("totalNumberofResults");
            if ((totalNumberofResults != null && totalNumberofResults.equals("0")) || jsonObject == null || !jsonObject.has("results")
                    || !(jsonObject.get("results") instanceof JSONArray)) {
            } else {
                if (jsonObject.optJSONArray("results").length() > 1) {
                    // States 1, 2 and 3 build the same bundle; the receiving fragment's
                    // setupListView later uses mstate to pick the header title.
                    if (state == 1 || state == 2) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_come_from_cuisines", true);
                        bundle.putInt("mstate", state);
                        bundle.putString("vid", vendorId);
                        bundle.putString("categoryName", mcatName);
                        // The whole response travels as a string under cuisineResponse and is
                        // parsed again by the next fragment's setupListView.
                        bundle.putString("cuisineResponse", jsonObject.toString());
                        JSONObject obj = new JSONObject();
                        obj.put("type", "restaurant_cuisines");
                        obj.put("bundle", bundle);
                        callback.showAdResponse(obj);

                    } else if (state == 3) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_come_from_cuisines", true);
                        bundle.putInt("mstate", state);
                        bundle.putString("vid", vendorId);
                        bundle.putString("categoryName", mcatName);
                        bundle.putString("cuisineResponse", jsonObject.toString());
                        JSONObject obj = new JSONObject();
                        obj.put("type", "restaurant_cuisines");
                        obj.put("bundle", bundle);
                        callback.showAdResponse(obj);

                    } else {

                        // Relies on resparams holding ncat_id, vmap_id, categoryName and level, as
                        // loadCategoryResults provides; level must parse as an integer.
                        HomepageUtils.openFilterFragment(activity, vendorId, resparams.get("ncat_id"), resparams.get("vmap_id"), resparams.get("categoryName"), PrefUtil.getString2(context, "jd_running_city"), PrefUtil.getString2(context, "jd_running_area"), Integer.parseInt(resparams.get("level")), null, false, "");

                    }


                } else if (jsonObject.optJSONArray("results").length() == 1) {
                    JSONArray NewJsArray = jsonObject.optJSONArray("results");
                    JSONObject childObj = NewJsArray.optJSONObject(0);
                    try {
                        childObj.put(HomeActivity.SEARCH_SOURCE_KEY, HomeActivity.SEARCH_SOURCE_VALUE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The single child's type, or opt when type is absent, fills the search type
                    // argument.
                    HomepageUtils.openSearchResult(activity, "spcall", "category_list", childObj.optString("Category", ""), childObj.optString("catId", ""), childObj.optString("nid", ""), childObj.optString("area_flow_type", ""), childObj.optString("search_flow_type", ""), PrefUtil.getString2(context, "jd_running_city"), PrefUtil.getString2(context, "jd_running_area"), childObj.optString("type", childObj.optString("opt", "")), HomepageUtils.pendingUrl, childObj);
                }
            }
        } catch (Exception e) {
        }
    }


    // load category data and open the sub categories
    public void loadCategoryResults(String ncatId, String vmapId, String categoryName, String imageName, String level, int state) {

        // These keys are read back by openSubCategories when the state routes to the filter
        // fragment; categoryName is stored already URI-encoded.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("vmap_id", vmapId);
        params.put("categoryName", Uri.encode(categoryName));
        params.put("imageName", imageName);
        params.put("level", level);
        params.put("ncat_id", ncatId);


        // This query carries vmapid rather than id, and neither max nor pg_no, unlike the query in
        // loadSubCategory.
        StringBuilder url = new StringBuilder(filterUrl);
        url.append("?");
        url.append("&vmapid=" + vmapId);
        url.append("&vid=" + vendorId);
        url.append("&search=" + Uri.encode(categoryName));
        url.append("&level=" + level);
        url.append("&filter=cur");

        HomepageUtils.appendQueryParams(url);


        Request<JSONObject> jsArrRequest = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    openSubCategories(response, state, params, categoryName);

                } catch (Exception e) {
                    e.printStackTrace();
                    HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                itemClickBusy = false;
                HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };

        jsArrRequest.setRetryPolicy(retryPolicy);
        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestQueue.add(jsArrRequest);
    }

    /**
     * Hidden when the carousel adapter reports its view creation through onCreateView(Bundle).
     */
    private FrameLayout adContainer;

    // Fetch restaurants filter
    public void fetchFilterData(final Activity activity, String vId, boolean freshFlag) {

        // Builds its own retry policy and queue instead of using the fields; the timeout and retry
        // settings are the same.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        RequestQueue requestQueue = VectorApp.getInstance().getRequestQueue();
        // Requests the first page of level-1 results for the vendor: empty search, up to 21 items,
        // high-resolution images.
        StringBuilder url = new StringBuilder("https://win.listings.example/01march2023/");

        url.append("filternew.php");

        url.append("?");
        url.append("vid=" + vId);
        url.append("&search=");
        url.append("&level=1");
        url.append("&max=21");
        url.append("&pg_no=1");
        url.append("&highres=1");

        HomepageUtils.appendQueryParams(url);

        Request<JSONObject> jsArrRequest = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Success clears the shimmer and both error views before parsing, so a later
                    // parse failure shows only a toast over an empty screen.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                    resultsData = parseBannerData(response.toString(), activity);
                    boolean iscomeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
                    boolean iscomeFromOther = getArguments().getBoolean("is_come_from_other", false);

                    String adwordString = response.optString("adword_posstring", "");

                    boolean isSearchListing = false;

                    try {
                        // A non-blank adword_posstring selects the RecyclerView layout, but only
                        // on the default entry; cuisine and other entries always use the ListView.
                        // For example, "2,5" on the default entry shows the recycler, while an
                        // empty string shows the list.
                        if (adwordString.trim().length() > 0 && !iscomeFromOther && !iscomeFromCuisines) {
                            isSearchListing = true;
                        } else {
                            isSearchListing = false;
                        }
                    } catch (Exception e) {

                    }

                    if (isSearchListing) {

                        resultsRecycler.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        showSearchResults(response);

                    } else {
                        resultsRecycler.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        setupListView(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure shows the error state with a working retry button as
                // well as the toast.
                showErrorState();
                HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.service_not_available));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = HomepageUtils.getHeaderData();
                return params;
            }
        };

        jsArrRequest.setRetryPolicy(retryPolicy);

        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue.add(jsArrRequest);
    }

    /**
     * Builds the insert parameters for a share link: case, the stored user name, wap=1 and the
     * URI-encoded page address built from cityName and areaName. Those fields are set in
     * onCreateView, so this must run after it; an empty city or area leaves its part of the
     * address empty.
     */
    public LinkedHashMap<String, String> getShareParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            boolean isIndia = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in");
            String countryId = "89";
            String baseUrl = "https://www.listings.example/";
            if (!isIndia) {
                if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                    baseUrl = "https://www.listings.example/uae/";
                    countryId = "105";
                } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                    baseUrl = "https://us.listings.example/";
                    countryId = "105";
                } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                    baseUrl = "https://www.listings.example/ca/";
                    countryId = "105";
                }
            }
            String pageUrl = baseUrl + cityName + "/" + countryId + "/Restaurants_fil?area=" + areaName;
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(pageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the recycler content: one section holding every data row as a RestaurantCarouselItem,
     * then one ad section for each comma-separated key in adword_posstring that exists in
     * adword_snippet. Fields are looked up by their index in results.columns; a name missing from
     * columns gives -1 and an empty string. The adapter is created only when the recycler has
     * none, and every exception is swallowed.
     */
    private void showSearchResults(JSONObject response) {
        if (response != null) {
            try {
                JSONArray arrayColumn = response.optJSONObject("results").optJSONArray("columns");
                JSONArray arrayResult = response.optJSONObject("results").optJSONArray("data");

                ArrayList<String> columns = new ArrayList<String>();
                for (int i = 0; i < arrayColumn.length(); i++) {
                    columns.add(arrayColumn.optString(i));
                }


                if (null != columns && columns.size() > 0) {


                    if (null != arrayResult && arrayResult.length() > 0) {

                        RestaurantAdSection contextualSection = new RestaurantAdSection();
                        ArrayList<RestaurantCarouselItem> contextualList = new ArrayList<>();

                        for (int i = 0; i < arrayResult.length(); i++) {
                            JSONArray rawData = arrayResult.optJSONArray(i);
                            if (rawData != null) {
                                RestaurantCarouselItem item = new RestaurantCarouselItem();
                                // Each column goes to the field that onListItemClick reads it from:
                                // vmapid in label, link in distance, n_catid in priceRange, catname
                                // in categoryId, img in reviewCount, child_present in rating, the
                                // area and search flow types in detailUrl and badge.
                                item.setName(rawData.optString(columns.indexOf("catdname"), ""));
                                item.setDisplayName(rawData.optString(columns.indexOf("catdnameln"), ""));
                                item.setLabel(rawData.optString(columns.indexOf("vmapid"), ""));
                                item.setReviewCount(rawData.optString(columns.indexOf("img"), ""));
                                item.setPosition(rawData.optString(columns.indexOf("pos"), ""));
                                item.setAType(rawData.optString(columns.indexOf("atype"), ""));
                                item.setDistance(rawData.optString(columns.indexOf("link"), ""));
                                item.setPopCatFlag(rawData.optString(columns.indexOf("pop_cat_flg"), ""));
                                item.setViewFlag(rawData.optString(columns.indexOf("view_flag"), ""));
                                item.setPriceRange(rawData.optString(columns.indexOf("n_catid"), ""));
                                item.setRating(rawData.optString(columns.indexOf("child_present"), ""));
                                item.setClickable(rawData.optString(columns.indexOf("clickable"), ""));
                                item.setGridFlag(rawData.optString(columns.indexOf("grid_flag"), ""));
                                item.setSkipVerif(rawData.optString(columns.indexOf("skipVerif"), ""));
                                item.setDescription(rawData.optString(columns.indexOf("description"), ""));
                                item.setDetailUrl(rawData.optString(columns.indexOf("area_flow_type"), ""));
                                item.setBadge(rawData.optString(columns.indexOf("search_flow_type"), ""));
                                item.setUFlag(rawData.optString(columns.indexOf("uflag"), ""));
                                item.setOrigChildPresent(rawData.optString(columns.indexOf("orig_child_present"), ""));
                                item.setAttrSearch(rawData.optString(columns.indexOf("attr_search"), ""));
                                item.setCategoryId(rawData.optString(columns.indexOf("catname"), ""));

                                // Thumbnail URLs are the response's icon_path followed by the
                                // row's thumb value.
                                String mThumbImage = rawData.optString(columns.indexOf("thumb"), "");
                                mThumbImage = response.optJSONObject("results").optString("icon_path") + mThumbImage;
                                item.setImageUrl(mThumbImage);

                                contextualList.add(item);


                            }
                        }

                        contextualSection.setItems(contextualList);
                        resultSections.add(contextualSection);



                        String adPositionString = response.optString("adword_posstring");

                        // For example, "3,8" yields the keys "3" and "8". Each key that maps to an
                        // object in adword_snippet becomes an ad section; keys without one are
                        // skipped.
                        String[] adPositions = adPositionString.split(",");

                        JSONObject adwordSnippetJson = response.optJSONObject("adword_snippet");

                        if (null != adwordSnippetJson) {
                            for (int i = 0; i < adPositions.length; i++) {


                                JSONObject mJsonObject = adwordSnippetJson.optJSONObject(adPositions[i]);

                                if (mJsonObject != null) {

                                    RestaurantAdSection adSection = new RestaurantAdSection();

                                    CarouselSection carouselSection = new CarouselSection();

                                    // The position is the list size before this section is added,
                                    // which is the section's own index in resultSections.
                                    carouselSection.setPosition(resultSections.size());
                                    carouselSection.setName(mJsonObject.optString("tab_display", ""));
                                    carouselSection.setIndex(CarouselSection.TYPE_UNKNOWN);

                                    CarouselTab carouselTab = new CarouselTab();

                                    carouselTab.setActionUrl(mJsonObject.optString("action_url"));
                                    carouselTab.setApiName(mJsonObject.optString("apiname"));
                                    carouselTab.setName(mJsonObject.optString("name"));
                                    carouselTab.setTabDisplay(mJsonObject.optString("tab_display"));
                                    carouselTab.setTabDisplayHeight(mJsonObject.optString("tab_display_height"));
                                    carouselTab.setTabDisplayWidth(mJsonObject.optString("tab_display_width"));

                                    carouselSection.setCards(carouselTab);

                                    adSection.setCarouselSection(carouselSection);

                                    resultSections.add(adSection);
                                }
                            }
                        }

                        if (null == resultsRecycler.getAdapter()) {

                            // The fragment is passed as the callback, so carousel clicks come back
                            // through onListItemClick and view creation through
                            // onCreateView(Bundle).
                            RestaurantCarouselAdapter carouselAdapter = new RestaurantCarouselAdapter(activity, resultSections, this);

                            carouselAdapter.setSearchParams(cityName, areaName, searchTerm, pageFlow, "restflt", "listing");
                            resultsRecycler.setAdapter(carouselAdapter);
                        }

                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {

        // Handles request 7007 from the voice search button. The map is seeded with the microphone
        // marked granted and then overwritten with the result for each requested permission. An
        // empty result array goes straight to the denied dialog.
        if (requestCode == 7007) {

            Map<String, Integer> mPermissionMap = new HashMap<>();
            mPermissionMap.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

            if (grantResult != null && grantResult.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    mPermissionMap.put(permissions[i], grantResult[i]);
                }

                if (mPermissionMap.containsKey(Manifest.permission.RECORD_AUDIO) && mPermissionMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    HomepageUtils.startVoiceSearch(getActivity());
                } else  // permission is denied
                {
                    // Both rationale branches show the same dialog with request code 101, which
                    // onActivityResult uses to check the permission again when the user returns.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(activity, "Your Microphone permission is disabled for Citylister, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(activity, "Your Microphone permission is disabled for Citylister, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                }

            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(activity, "Your Microphone permission is disabled for Citylister, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
            }

        }

    }


    /**
     * Checks connectivity again, then restores the loading state and repeats the first fetch for
     * the vid argument; when still offline it only shows a toast and leaves the error views up.
     */
    private void retryLoad(View view) {

        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }

            errorLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            // retry network call
            fetchFilterData(getActivity(), getArguments().getString("vid"), false);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }

    }

    /**
     * Flattens a column/row response into the four-slot array kept in resultsData. Each data and
     * banner_multi row is zipped with results.columns, so columns [catdname, vmapid] and row
     * [Pizza, 12] give {catdname: Pizza, vmapid: 12}. rootArray is filled only after every row is
     * parsed, so a JSONException returns an empty array. A missing results, columns or data object
     * throws an exception that is not caught here.
     */
    public static JSONArray parseBannerData(String args, Context context) {

        JSONArray rootArray = new JSONArray();
        JSONArray datatArray = new JSONArray();
        JSONArray dataBannerMulti = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(args);
            JSONObject _resultRoot = jsonObject.optJSONObject("results");
            JSONArray cols = _resultRoot.optJSONArray("columns");
            JSONArray bannerMultiArray = _resultRoot.optJSONArray("banner_multi");
            JSONArray data = _resultRoot.optJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject object = new JSONObject();
                JSONArray arr = data.optJSONArray(i);
                for (int k = 0; k < cols.length(); k++) {
                    // arr.get(k) throws JSONException when a row is shorter than columns, which
                    // ends the whole parse.
                    object.put(cols.optString(k), arr.get(k));
                }
                datatArray.put(i, object);
            }


            JSONObject bannerMultipleJsObject = new JSONObject();

            if (bannerMultiArray != null) {
                for (int i = 0; i < bannerMultiArray.length(); i++) {
                    JSONArray arr = bannerMultiArray.optJSONArray(i);
                    // All banner rows write into one object, so for a key present in several rows
                    // the last row's value wins.
                    for (int k = 0; k < cols.length(); k++) {
                        bannerMultipleJsObject.put(cols.optString(k), arr.get(k));
                    }
                }


                for (int i = 0; i < bannerMultiArray.length(); i++) {
                    JSONObject object = new JSONObject();
                    JSONArray arr = bannerMultiArray.optJSONArray(i);
                    for (int k = 0; k < cols.length(); k++) {
                        object.put(cols.optString(k), arr.get(k));
                    }
                    dataBannerMulti.put(i, object);
                }

            }

            rootArray.put(0, datatArray);
            rootArray.put(1, bannerMultipleJsObject);
            rootArray.put(2, _resultRoot);
            rootArray.put(3, dataBannerMulti);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootArray;
    }

    /**
     * The ContactsCallback notifications are accepted and ignored by this fragment.
     */
    @Override
    public void onResult(String result, String jsonObject, String flag) {

    }

    @Override
    public void onValueUpdated(String f, String s) {
    }

    @Override
    public void onStatusChanged(String result, String flag) {

    }

    @Override
    public void onValueAdded(String f, String s) {

    }

    /**
     * Called by the carousel adapter through FragmentCallBack; it hides the ad container.
     */
    @Override
    public void onCreateView(Bundle bundle) {
        adContainer.setVisibility(View.GONE);
    }


    /**
     * Routes a carousel item with the same rules as the list rows, using the item's getters in
     * place of row fields. getLabel supplies vmapId, getDistance the link, getName catName,
     * getCategoryId n_catId, and getRating the value compared with 0. It also sets the header
     * title to catName, and any exception is swallowed.
     */
    @Override
    public void onListItemClick(RestaurantCarouselItem item) {

        try {
            String vmapId = item.getLabel();
            item.getGridFlag();
            String uRi = item.getDistance();
            String catName = item.getName();
            String n_catId = item.getCategoryId();
            String rating = item.getRating();
            headerTitle.setText(catName);

            if (uRi != null && !uRi.isEmpty()) {

                String countryCode = HomepageUtils.getCountryCodePrefix(context, PrefUtil.getString2(context, "jd_running_country"));
                if (countryCode.equals("0091")) {
                    String JdName = PrefUtil.getStringDefault(context, "JdName", "");
                    uRi = uRi + "&name=" + Uri.encode(JdName);
                }

                HomepageUtils.launchInternalWebview(activity, uRi, catName);
                activity.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_from_center);

            } else if (vmapId != null && !vmapId.equals("777777777")) {

                if (!vmapId.isEmpty()) {
                    if (rating != null && rating.equals("0")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(HomeActivity.SEARCH_SOURCE_KEY, HomeActivity.SEARCH_SOURCE_VALUE);
                            jsonObject.put("hotkeysearch", true);
                            jsonObject.put("from_page", "restflt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomepageUtils.openSearchResult(activity, "spcall", "category_list", n_catId, "", item.getPriceRange(), item.getDetailUrl(), item.getBadge(), PrefUtil.getString2(context, "jd_running_city"), PrefUtil.getString2(context, "jd_running_area"), "", HomepageUtils.pendingUrl, jsonObject);
                    } else {
                        // Fetches level 2 with state 3, so an answer with several results goes to
                        // the tab callback as a cuisine bundle.
                        loadCategoryResults(item.getPriceRange(), vmapId, item.getCategoryId(), item.getReviewCount(), "2", 3);
                    }
                }
            } else {
                Intent intent = new Intent(activity, RestaurantsShowAll.class);
                intent.putExtra("v_map_id", vmapId);
                intent.putExtra("vid", vendorId);
                intent.putExtra("catid", vmapId);
                intent.putExtra("is_from_cuisines", false);
                startActivity(intent);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the permission-denied dialog (request 101), voice search starts only if
        // the microphone permission is now granted.
        if (requestCode == 101 && ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            HomepageUtils.startVoiceSearch(activity);
        }
    }

    /**
     * Cuisine and other entries hide the activity's search bar. Otherwise the search field never
     * takes input: an ACTION_DOWN opens AutoSuggest and returns true to consume the touch. When
     * AutoSuggest is already in the foreground, the touch is passed on. Any exception, such as the
     * activity lacking these views, is ignored.
     */
    private void setupSearchBar() {
        try {
            boolean iscomeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
            boolean iscomeFromOther = getArguments().getBoolean("is_come_from_other", false);
            if (iscomeFromCuisines || iscomeFromOther) {
                activity.findViewById(R.id.search_container).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.search_edittext).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (!(VectorApp.getInstance().getForegroundActivity() instanceof AutoSuggest)) {
                                Intent intent = new Intent(activity, AutoSuggest.class);
                                intent.putExtra("from_page", "restaurant_filter");
                                intent.putExtra("come_from_restaurant", true);
                                String _test = "intent =" + intent;
                                startActivity(intent);
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                                }catch (Exception e){}
                                return true;
                            }
                        }
                        return false;
                    }
                });
                AppCompatMultiAutoCompleteTextView multAutoText = activity.findViewById(R.id.search_edittext);
                // The cursor is hidden because the field only acts as a button that opens
                // AutoSuggest.
                multAutoText.setCursorVisible(false);
            }
        } catch (Exception e) {

        }

    }
}
