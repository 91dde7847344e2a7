/*
 * Shows one or more detail pages in a swipeable ViewPager, each page a DetailPageFragment whose
 * arguments are built from this activity's intent extras. onCreate copies many extras into fields
 * and picks a mode. In result mode, pages come from a list of JSON strings taken from
 * ResultDetailPageDataHolder or the "resultObjectList" extra. In the single-object mode, one JSON
 * object comes from "detailjson". Fragments call back into position-keyed maps (jsonMap,
 * updatedJsonMap, valuesByPosition, flagsByPosition), and the adapter reads updatedJsonMap when it
 * refreshes a page. Swiping near the end of the list starts a paged request answered by
 * DetailPageLoadCallback, with canLoadMore and pageNumber shared between both classes; back
 * handling either closes the current fragment's menus or reopens the map screen with the saved
 * extras.
 */
package com.velrevan.search.newdetailpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.velrevan.commonInterface.CheckInCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomInOutTransformer;

import java.util.ArrayList;
import java.util.HashMap;

import net.norlalix.map.Constants;
import com.velrevan.search.eraserMap.controller.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The drawer of the NavigationDrawer base is kept locked closed, and the two interfaces are the
 * channel through which each DetailPageFragment reports and reads per-position state.
 */
public class DetailPage extends NavigationDrawer
        implements CheckInCallback, DetailPageFragment.OnHeadlineSelectedListener {

    @Override
    public final void putJsonValue(JSONObject jsonObject, String useForApi) {
        // The position arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException to the caller; a second call for the same position replaces the
        // earlier object.
        jsonMap.put(Integer.parseInt(useForApi), jsonObject);
    }

    @Override
    public final JSONObject getDetail(int position) {
        // Returns null both when the position has no entry and when the stored value is null; the
        // catch also turns the NullPointerException after onDestroy has nulled jsonMap into a null
        // result.
        try {
            JSONObject json = null;
            if (jsonMap.containsKey(position) && jsonMap.get(position) != null) {
                json = jsonMap.get(position);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**---------------------------------------------------------------------------------------------------**/

    public enum ResultDetailPageDataHolder {
        /**
         * Single shared slot that hands a list of result strings to onCreate outside the intent;
         * onCreate looks at it only when "frmresultPage" is true.
         */
        INSTANCE;

        /**
         * Null means nothing is pending, which is exactly what hasItems tests.
         */
        private ArrayList<String> items;

        public static boolean hasItems() {
            return INSTANCE.items != null;
        }

        public static void setItems(ArrayList<String> items) {
            INSTANCE.items = items;
        }

        /**
         * Read-and-clear, so each list is handed out once and any later call returns null until
         * setItems runs again.
         */
        public static ArrayList<String> takeItems() {
            final ArrayList<String> items = INSTANCE.items;
            INSTANCE.items = null;
            return items;
        }
    }

    /**---------------------------------------------------------------------------------------------------**/

    private JSONObject detailJson;
    /**
     * Pager showing one DetailPageFragment per position; its current item is used as the index
     * into resultItems.
     */
    private ViewPager viewPager;
    /**
     * Package-private because DetailPageLoadCallback calls notifyDataSetChanged on it after a page
     * loads.
     */
    DetailPageFragmentAdapter pagerAdapter;
    private Context context;

    /**
     * Contains all the DetailPageFragments that are created.
     */
    private HashMap<Integer, Fragment> fragmentMap;

    /**
     * Contains the json objects corresponding to each DetailPageFragment item.
     */
    private HashMap<Integer, JSONObject> jsonMap;

    /**
     * Contains the cached json objects saved by each DetailPageFragment.
     */
    private HashMap<Integer, JSONObject> updatedJsonMap;

    /**
     * Contains the current object's flag in the form of text corresponding to each DetailPageFragment items.
     */
    private HashMap<Integer, String> valuesByPosition;

    /**
     * Contains the current object's flags in the form of text corresponding to each DetailPageFragment items.
     */
    private HashMap<Integer, Boolean> flagsByPosition;

    /**
     * A reference to the currently selected DetailPageFragment
     */
    private DetailPageFragment currentFragment;

    /**
     * The documentId corresponding to the currently viewed json object.
     */
    private String jsonDocId;

    /**
     * Flag to indicate whether map view should be shown on backButton press
     */
    private boolean showMap = false;

    /**
     * Flag to indicate whether more result pages should be loaded
     */
    boolean canLoadMore = true;

    /**
     * Flag to indicate whether activity has been launched from the map list
     */
    private boolean mapFromList = false;


    /**
     * These strings are copied from intent extras in onCreate and passed back unchanged when back
     * navigation restarts the map screen.
     */
    private String cacheValue, search, latitude, longitude, sortNumber,basedOn,city;
    private Integer trendingFlag;
    private CallbackManager callbackManager;
    private String caseType, searchType, vtl, position, currentPage, token, docId, uriToDetail, area, menuType, categoryName, nationalId, filterFlag, trendingNationalId,
            nearbyMe,nationalCatIdForFilter, oNationalCatId;
    /**
     * stateForFilter stays -1 when "mStateForFilter" is absent, but becomes 0 if the extra exists
     * without an int value.
     */
    private int pageCount, firstVisibleItem, lastVisibleItem, stateForFilter = -1;
    /**
     * In result mode, one JSON string per page; its size is the page count the adapter reports.
     */
    private ArrayList<String> resultItems = new ArrayList<>();
    private String area2 = "";
    /**
     * Paged request URL taken from "uritodetail"; "&pg_no=" plus the page number is appended to it
     * as is, so the stored value must already carry a query string.
     */
    String baseUrl = "";
    /**
     * Upper bound from the "pagcount" extra; no further pages are requested once pageNumber
     * reaches it.
     */
    private int totalPageCount;
    /**
     * Number of the last page requested; the prefetch step increments it before sending and the
     * callback's failure path decrements it again.
     */
    int pageNumber;
    ProgressBar progressBar;
    /**
     * Loading and error views that DetailPageLoadCallback switches between when a page request
     * fails.
     */
    RelativeLayout loadingLayout, errorLayout;
    private String vpfsValue = "", captionType = "", msgType = "";
    private String resultPageData;
    /**
     * Coordinates of the result stay 0.0 unless the "reslat"/"reslong" extras are present, and are
     * forwarded as is on back navigation.
     */
    private Double resultLat = 0.0, resultLong = 0.0;

    /**
     * Listener for page changes of the view pager
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // ViewPager reports no selection for the page shown first, so the first scroll event at
        // rest (offset 0, 0 pixels) calls onPageSelected(0) once and then clears this flag.
        boolean firstScroll = true;

        @Override

        public final void onPageScrolled(int position, float offset, int offsetPixels) {

            if (firstScroll && offset == 0 && offsetPixels == 0) {
                onPageSelected(0);
                firstScroll = false;
            }

            // Prefetch once the page is within five of the end: with 20 items, position 15 gives
            // 20 - 15 = 5 and triggers a request, provided pages remain and no request is in
            // flight.
            if (resultItems != null && resultItems.size() > 0 && ((resultItems.size() - position) <= 5)
                    && (pageNumber < totalPageCount) && canLoadMore) {
                // Cleared before sending because onPageScrolled fires many times per swipe;
                // without this, each event would start another request for the next page.
                canLoadMore = false;
                pageNumber = pageNumber + 1;

                // For page 3 this yields baseUrl + "&pg_no=3", used as the Retrofit endpoint for
                // this one request.
                String url = baseUrl + "&pg_no=" + pageNumber;

                RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();

                MyApiEndpointInterface apiService =
                        adapter.create(MyApiEndpointInterface.class);

                // The call is asynchronous; success or failure lands in DetailPageLoadCallback,
                // which sets canLoadMore back to true.
                apiService.getJson(new DetailPageLoadCallback(DetailPage.this));
            }
        }

        @Override
        public final void onPageScrollStateChanged(int s) {

        }

        @Override
        public final void onPageSelected(int position) {

            // A page that has not been created yet has no map entry, so the expand button keeps
            // its previous listener until that page's fragment exists.
            if (pagerAdapter.getFragmentAt(position) != null) {
                currentFragment = (DetailPageFragment) pagerAdapter.getFragmentAt(position);
                // The listener reads currentFragment when clicked, not when set, so it always acts
                // on whichever page was selected last.
                expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A GONE menu counts as closed: the button turns 45 degrees
                        // counter-clockwise and the menu opens; otherwise the button turns back
                        // and the fragment collapses the menu.
                        if (currentFragment.menuLayout.getVisibility() == View.GONE) {

                            RotateAnimation rotate = new RotateAnimation(0, -45,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillEnabled(true);
                            // Fill-after keeps the button at its end angle after the 200 ms
                            // animation, so its rotation shows the menu state.
                            rotate.setFillAfter(true);

                            expandButton.startAnimation(rotate);

                            // Final copy for the animator listener, so the reveal keeps the
                            // fragment that started it even if currentFragment changes
                            // mid-animation.
                            final DetailPageFragment fragment = currentFragment;
                            // Circular reveal exists only from API 21; older devices use a view
                            // animation loaded from resources.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // reveal the menu in a circle from the middle of its bottom edge
                                int centerX = (fragment.menuLayout.getLeft() + fragment.menuLayout.getRight()) / 2;
                                int centerY = fragment.menuLayout.getBottom();
                                // The reveal radius grows from 0 to the larger of the menu's width
                                // and height.
                                int radius = Math.max(fragment.menuLayout.getWidth(), fragment.menuLayout.getHeight());
                                Animator reveal = ViewAnimationUtils.createCircularReveal(fragment.menuLayout, centerX, centerY, 0, radius);
                                reveal.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // The menu is made visible only when the reveal starts, so
                                        // it does not appear fully drawn before the animation
                                        // runs.
                                        fragment.menuLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                                fragment.menuLayout.setBackgroundColor(ContextCompat.getColor(fragment.context, 2131623955));
                                reveal.setDuration(200);
                                reveal.setInterpolator(new AccelerateInterpolator());
                                reveal.start();
                            } else {
                                Animation animation = AnimationUtils.loadAnimation(fragment.context, 2131034184);
                                fragment.menuLayout.startAnimation(animation);
                                // On older devices, visibility is set right after the animation
                                // starts, because there is no start callback here.
                                fragment.menuLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            RotateAnimation rotate = new RotateAnimation(-45, 0,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillEnabled(true);
                            rotate.setFillAfter(true);

                            expandButton.startAnimation(rotate);

                            // Closing is left to the fragment, which owns the menu's hide
                            // animation.
                            currentFragment.collapseMenu();
                        }
                    }
                });
            }

            // In result mode, the document id is read from the JSON of the pager's current item,
            // not from the position argument; in single-object mode, it is re-read from the intent
            // on each selection.
            if (getIntent().hasExtra("frmresultPage") && getIntent().getBooleanExtra("frmresultPage", false)) {
                try {
                    // A missing or non-JSON entry only logs the exception, leaving jsonDocId at
                    // its previous value.
                    JSONObject jsonObject = new JSONObject(resultItems.get(viewPager.getCurrentItem()));
                    jsonDocId = jsonObject.optString("docId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getIntent().hasExtra("jsonavailable") && getIntent().getBooleanExtra("jsonavailable", false)) {
                try {
                    detailJson = new JSONObject(getIntent().getStringExtra("detailjson"));
                    jsonDocId = getIntent().getStringExtra("docid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The loading indicator is hidden on every page except the last: with 10 pages,
            // positions 0 to 8 hide it and position 9 leaves it showing while more results may
            // load.
            if (position < pagerAdapter.getCount() - 1) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Closes this activity when an "app_finish" broadcast arrives; it is registered in onResume
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout is inflated into the drawer container provided by NavigationDrawer,
        // not set as the content view.
        FrameLayout container = (FrameLayout) findViewById(R.id.navigation_drawer_layout);
        getLayoutInflater().inflate(R.layout.detailpage, container);
        // Receives activity results first in onActivityResult before this class inspects them.
        callbackManager = CallbackManager.Factory.create();
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        // The navigation drawer is locked closed so it cannot be swiped open over the pager.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // All maps are created before the adapter is attached, because the adapter and the
        // fragment callbacks read them as soon as pages exist.
        jsonMap = new HashMap<>();
        updatedJsonMap = new HashMap<>();
        valuesByPosition = new HashMap<>();
        flagsByPosition = new HashMap<>();
        fragmentMap = new HashMap<>();
        currentFragment = null;
        context = this;
        pagerAdapter = new DetailPageFragmentAdapter(getSupportFragmentManager());
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingIndictator);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);

        // The counter starts at 1 on first use and rises by one per opening until it reaches 6,
        // then stays there: 5 becomes 6, and 6 stays 6.
        if (!Prefs.hasKey(context, Prefs.shareDetailCount)) {
            Prefs.putInt2(context, Prefs.shareDetailCount, 1);
        } else if (Prefs.getInt2(context, Prefs.shareDetailCount) < 6) {
            Prefs.putInt2(context, Prefs.shareDetailCount, Prefs.getInt2(context, Prefs.shareDetailCount) + 1);
        }

        // Both flags decide, in onBackPressed, whether back navigation reopens the map screen.
        if (getIntent().hasExtra("map"))
            showMap = getIntent().getBooleanExtra("map", false);

        if (getIntent().hasExtra("mapfromlist"))
            mapFromList = getIntent().getBooleanExtra("mapfromlist", false);

        try {
            // Preset to "" so the forwarded "cacheval" extra is empty rather than null if
            // buildRandomQuery throws.
            cacheValue = "";
            cacheValue = new LocalList().buildRandomQuery((Context) this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A city passed in is saved to preferences; without one, the last saved city is read back,
        // so the value survives launches that omit it.
        if (getIntent().hasExtra("city") && getIntent().getStringExtra("city") != null) {
        city = getIntent().getStringExtra("city");
            Prefs.putString(activity, Prefs.searchCity, city);
        }else {
            city = Prefs.getDecryptedString(activity, Prefs.searchCity);
        }
        // Each optional string extra is copied only when present and non-null; otherwise the field
        // keeps its initial value (null, or "" for area2 and the vpfs/caption/message fields).
        if (getIntent().hasExtra("case"))
            if (getIntent().getStringExtra("case") != null)
                caseType = getIntent().getStringExtra("case");

        if (getIntent().hasExtra("stype"))
            if (getIntent().getStringExtra("stype") != null)
                searchType = getIntent().getStringExtra("stype");

        if (getIntent().hasExtra("pos"))
            if (getIntent().getStringExtra("pos") != null)
                position = getIntent().getStringExtra("pos");

        if (getIntent().hasExtra("mcurrentpage"))
            if (getIntent().getStringExtra("mcurrentpage") != null)
                currentPage = getIntent().getStringExtra("mcurrentpage");

        if (getIntent().hasExtra("mtoken"))
            if (getIntent().getStringExtra("mtoken") != null)
                token = getIntent().getStringExtra("mtoken");

        if (getIntent().hasExtra("mvtl"))
            if (getIntent().getStringExtra("mvtl") != null)
                vtl = getIntent().getStringExtra("mvtl");

        if (getIntent().hasExtra("mmenutype"))
            if (getIntent().getStringExtra("mmenutype") != null)
                menuType = getIntent().getStringExtra("mmenutype");

        if (getIntent().hasExtra("result_page_data"))
            if (getIntent().getStringExtra("result_page_data") != null)
                resultPageData = getIntent().getStringExtra("result_page_data");

        if (getIntent().hasExtra("mCategoryName"))
            if (getIntent().getStringExtra("mCategoryName") != null)
                categoryName = getIntent().getStringExtra("mCategoryName");

        if (getIntent().hasExtra("mNationalId"))
            if (getIntent().getStringExtra("mNationalId") != null)
                nationalId = getIntent().getStringExtra("mNationalId");

        if (getIntent().hasExtra("mFilterFlag"))
            if (getIntent().getStringExtra("mFilterFlag") != null)
                filterFlag = getIntent().getStringExtra("mFilterFlag");

        if (getIntent().hasExtra("mTrendingNationalID"))
            if (getIntent().getStringExtra("mTrendingNationalID") != null)
                trendingNationalId = getIntent().getStringExtra("mTrendingNationalID");

        // Stays null when the extra is absent, because trendingFlag is an Integer, not an int.
        if (getIntent().hasExtra("mTrendingFlag")) {
            trendingFlag = getIntent().getIntExtra("mTrendingFlag", 0);
        }

        if (getIntent().hasExtra("mlat"))
            if (getIntent().getStringExtra("mlat") != null)
                latitude = getIntent().getStringExtra("mlat");

        if (getIntent().hasExtra("mlng"))
            if (getIntent().getStringExtra("mlng") != null)
                longitude = getIntent().getStringExtra("mlng");

        if (getIntent().hasExtra("reslat")) {
            resultLat = getIntent().getDoubleExtra("reslat", 0);
        }

        if (getIntent().hasExtra("reslong")) {
            resultLong = getIntent().getDoubleExtra("reslong", 0);
        }

        if (getIntent().hasExtra("basedon"))
            if (getIntent().getStringExtra("basedon") != null)
                basedOn = getIntent().getStringExtra("basedon");

        if (getIntent().hasExtra("nearbyme"))
            if (getIntent().getStringExtra("nearbyme") != null)
                nearbyMe = getIntent().getStringExtra("nearbyme");

        if (getIntent().hasExtra("mStateForFilter")) {
            stateForFilter = getIntent().getIntExtra("mStateForFilter", 0);
        }

        if (getIntent().hasExtra("mNationalCatIDForFilter"))
            if (getIntent().getStringExtra("mNationalCatIDForFilter") != null)
                nationalCatIdForFilter = getIntent().getStringExtra("mNationalCatIDForFilter");

        if (getIntent().hasExtra("mONationalCatID"))
            if (getIntent().getStringExtra("mONationalCatID") != null)
                oNationalCatId = getIntent().getStringExtra("mONationalCatID");

        if (getIntent().hasExtra("sortnumber"))
            if (getIntent().getStringExtra("sortnumber") != null)
                sortNumber = getIntent().getStringExtra("sortnumber");

        if (getIntent().hasExtra("area"))
            if (getIntent().getStringExtra("area") != null)
                area = getIntent().getStringExtra("area");

        if (getIntent().hasExtra("docId"))
            if (getIntent().getStringExtra("docId") != null)
                docId = getIntent().getStringExtra("docId");

        if (getIntent().hasExtra("mareaflowtype"))
            if (getIntent().getStringExtra("mareaflowtype") != null)
                area2 = getIntent().getStringExtra("mareaflowtype");

        // Defaults to "" rather than null, and is forwarded as is on back navigation.
        if (getIntent().hasExtra("uritodetail")) {
            uriToDetail = getIntent().getStringExtra("uritodetail");
        } else
            uriToDetail = "";

        if (getIntent().hasExtra("pagcount")) {
            pageCount = getIntent().getIntExtra("pagcount", 0);
        } else
            pageCount = 0;

        // An empty search string is used when the extra is absent or null, so the map screen
        // always receives a non-null "search".
        if (getIntent().hasExtra("search") && getIntent().getStringExtra("search") != null)
            search = getIntent().getStringExtra("search");
        else
            search = "";

        if (getIntent().hasExtra("mFirstVisibleItem")) {
            firstVisibleItem = getIntent().getIntExtra("mFirstVisibleItem", 0);
        }
        if (getIntent().hasExtra("mLastVisibleItem")) {
            lastVisibleItem = getIntent().getIntExtra("mLastVisibleItem", 0);
        }

        // These three values are added to every fragment's arguments in createFragment.
        if (getIntent().hasExtra("vpfs")) {
            vpfsValue = getIntent().getStringExtra("vpfs");
        }

        if (getIntent().hasExtra("bdCaptionType")) {
            captionType = getIntent().getStringExtra("bdCaptionType");
        }
        if (getIntent().hasExtra("bdMsgType")) {
            msgType = getIntent().getStringExtra("bdMsgType");
        }

        // Result mode: pages come from the holder when it has a pending list, and otherwise from
        // the serializable "resultObjectList" extra.
        if (getIntent().hasExtra("frmresultPage") && getIntent().getBooleanExtra("frmresultPage", false)) {
            if (ResultDetailPageDataHolder.hasItems()) {
                // Taking and parsing happen under the holder's class lock.
                synchronized (ResultDetailPageDataHolder.class) {
                    resultItems = ResultDetailPageDataHolder.takeItems();

                    final JSONArray jsonArray = new JSONArray(ResultDetailPageDataHolder.takeItems());
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultItems.add(jsonArray.optJSONObject(i).toString());
                        }

                        // Tells the pager the page list changed after resultItems was filled.
                        pagerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (getIntent().hasExtra("resultObjectList")) {
                resultItems = (ArrayList<String>) getIntent().getSerializableExtra("resultObjectList");
            }

            // Counts pages already loaded, treating every 20 items as one page and rounding up: 45
            // items give 45 / 20 = 2.25, so pageNumber becomes 3 and the next request asks for
            // page 4.
            double totalCount = Float.parseFloat(String.valueOf(resultItems.size()));
            double countThreshold = Float.parseFloat("20");
            double pages = ((totalCount / countThreshold));

            pageNumber = (int) Math.ceil(pages);

            // Same extra as uriToDetail, kept separately as the base for paged requests.
            baseUrl = getIntent().getStringExtra("uritodetail");

            // With "pagcount" absent, this is 0, so pageNumber < totalPageCount never holds and no
            // further pages are requested.
            totalPageCount = getIntent().getIntExtra("pagcount", 0);

        }

        else if (getIntent().hasExtra("jsonavailable") && getIntent().getBooleanExtra("jsonavailable", false)) {
            // A malformed "detailjson" only logs the exception and leaves detailJson null.
            try {
                detailJson = new JSONObject(getIntent().getStringExtra("detailjson"));
                jsonDocId = getIntent().getStringExtra("docid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The listener is attached before the adapter; the posted call runs after layout, so
        // onPageSelected sees the page chosen by setCurrentItem below.
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        });

        // set adapter to view pager
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.eight_dp));
        viewPager.setPageTransformer(true, new ViewPagerZoomInOutTransformer());
        // "pos" must be present and hold an integer string; a missing extra becomes "null", and
        // parseInt then throws, failing onCreate.
        viewPager.setCurrentItem(Integer.parseInt(String.valueOf(getIntent().getStringExtra("pos"))));

        setupStatusBar();
    }

    @Override
    public final void setItemText(int position, String text) {
        // Ignored when only one page exists, so per-position text is kept only for multi-page
        // browsing.
        if (pagerAdapter.getCount() != 1) {
            valuesByPosition.put(position, text);
        }
    }

    @Override
    public final void setFavourite(int position, Boolean flag) {
        flagsByPosition.put(position, flag);
    }

    @Override
    public final Boolean isFavouriteAt(int position) {
        // Defaults to false for positions never reported; the null check keeps a stored null
        // Boolean from failing on unboxing.
        boolean retVal = false;
        try {
            if (flagsByPosition.containsKey(position) && flagsByPosition.get(position) != null) {
                retVal = flagsByPosition.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Caches created fragments in fragmentMap by position, so the listener and callbacks can reach
     * the live fragment for a page.
     */
    public class DetailPageFragmentAdapter
            extends FragmentAdvanceStatePagerAdapter {

        /**
         * Constructor of the class
         *
         * @param fm fragment manager instance of the activity
         */

        private DetailPageFragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public final int getCount() {
            com.velrevan.search.shopfront.util.SystemLog.logDebug(this, "getCount() called child");
            // One page by default and in "fromBookButton" mode; in result mode the list size, so
            // an empty list gives zero pages.
            int count = 1;
            if (getIntent().hasExtra("fromBookButton") && getIntent().getBooleanExtra("fromBookButton", false)) {
            } else if (getIntent().hasExtra("frmresultPage") && getIntent().getBooleanExtra("frmresultPage", false)) {
                count = resultItems.size();
            }

            return count;
        }

        @Override
        public final Fragment getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public final int getItemPosition(Object object) {
            com.velrevan.search.shopfront.util.SystemLog.logDebug(this, "getItemPosition() called child");
            return super.getItemPosition(object);
        }


        @Override
        public final Fragment createFragment(int position) {

            com.velrevan.search.shopfront.util.SystemLog.logDebug(this, "getFragmentItem() called child");

           // In "fromBookButton" mode, the single page is built for the item named by "pos", not
           // for pager position 0.
           if (getIntent().hasExtra("fromBookButton") && getIntent().getBooleanExtra("fromBookButton", false)) {
                    position = Integer.parseInt(String.valueOf(getIntent().getStringExtra("pos")));
            }

            Fragment f = null;
            Bundle args = new Bundle();
            args.putString("search", getIntent().getStringExtra("search"));
            args.putString("voiceArea", area);
            args.putString("position", String.valueOf(position));

            // Result mode passes the page's own JSON string; single-object mode passes detailJson
            // and the document id, plus the optional review and map flags.
            if(getIntent().hasExtra("frmresultPage") && getIntent().getBooleanExtra("frmresultPage", false)) {
                args.putBoolean("frmresultPage", true);
                args.putString("modelData", resultItems.get(position));
            } else if (getIntent().hasExtra("jsonavailable") && getIntent().getBooleanExtra("jsonavailable", false)) {
                args.putBoolean("jsonavailable", true);
                if (getIntent().hasExtra("writereview") && getIntent().getBooleanExtra("writereview", false)) {
                    args.putBoolean("writereview", true);
                }

                if (getIntent().hasExtra("showmap") && getIntent().getBooleanExtra("showmap", false)) {
                    args.putBoolean("showmap", true);
                }
                args.putString("json", detailJson.toString());
                args.putString("argumentdocid", jsonDocId);
            }

            // Boolean options are copied only when true, so fragments see a missing key and a
            // false value alike.
            if (getIntent().hasExtra("isshop") && getIntent().getBooleanExtra("isshop", false)) {
                args.putBoolean("isshop", true);
                args.putString(LocalList.shopCaseKey, getIntent().getStringExtra(LocalList.shopCaseKey));
                args.putString(LocalList.shopSTypeKey, getIntent().getStringExtra(LocalList.shopSTypeKey));
                args.putString(LocalList.shopAsFlagKey, getIntent().getStringExtra(LocalList.shopAsFlagKey));
                args.putString(LocalList.shopEnFlagKey, getIntent().getStringExtra(LocalList.shopEnFlagKey));
                args.putString(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                args.putString("shpcatid", getIntent().getStringExtra("shpcatid"));
                args.putString("shpprice", getIntent().getStringExtra("shpprice"));
            }

            if (getIntent().hasExtra("isbestd") && getIntent().getBooleanExtra("isbestd", false)) {
                args.putBoolean("isbestd", true);
                args.putString("bestD_Catid", getIntent().getStringExtra("bestD_Catid"));
            }

            if (getIntent().hasExtra("date") && getIntent().getStringExtra("date") != null && getIntent().getStringExtra("date").trim().length() > 0) {
                args.putString("comingDates", getIntent().getStringExtra("date"));
            }

            if (getIntent().hasExtra("movieid") && getIntent().getStringExtra("movieid") != null && !getIntent().getStringExtra("movieid").trim().isEmpty()) {
                args.putString("movieId", getIntent().getStringExtra("movieid"));
            }

            if (getIntent().hasExtra("usevents") && getIntent().getBooleanExtra("usevents", false)) {
                args.putBoolean("usevents", true);
            }

            if (getIntent().hasExtra("also_list_clear_area") && getIntent().getBooleanExtra("also_list_clear_area", false)) {
                args.putBoolean("also_list_clear_area", true);
            }

            if (getIntent().hasExtra("skiptodealers") && getIntent().getBooleanExtra("skiptodealers", false)) {
                args.putBoolean("skiptodealers", true);
            }

            if (getIntent().hasExtra("productJson") && getIntent().getStringExtra("productJson") != null && getIntent().getStringExtra("productJson").trim().length() > 0) {
                args.putString("productJson", getIntent().getStringExtra("productJson"));
            }

            if (getIntent().hasExtra("fromBookButton") && getIntent().getBooleanExtra("fromBookButton", false)) {
                args.putBoolean("isMovieButtonClick", true);
            }

            args.putString("vpfs", vpfsValue);
            args.putString("bdCaptionType", captionType);
            args.putString("bdMsgType", msgType);

            // A fragment is created and cached only for a position with no entry; otherwise the
            // cached one is returned and keeps its arguments and state.
            if (fragmentMap != null && !fragmentMap.containsKey(position) && fragmentMap.get(position) == null) {
                 f = new DetailPageFragment();
                 f.setArguments(args);

                 fragmentMap.put(position, f);
            }else {
                f = pagerAdapter.getFragmentAt(position);
            }

            return f;
        }

        /**
         * Reapplies a rating saved in updatedJsonMap to the given page, then records the fragment
         * as the live one for that position.
         */
        @Override
        public final void refreshFragment(int position, Fragment fragment) {
            SystemLog.logDebug("Detail Page",
                    "Testing FragmentAdvanceStatePagerAdapter updateFragmentItem called fragment:" + fragment.toString() + " : position : " + position, true);

            if (updatedJsonMap != null && updatedJsonMap.containsKey(position)) {
                JSONObject currentDataJson = updatedJsonMap.get(position);

                if (currentDataJson != null) {
                    JSONObject myRating = currentDataJson.optJSONObject("myrating");

                    if (myRating != null) {
                        String myRate = myRating.optString("review_rate");

                        // A review_rate of "4" sets the rating bar to 4.0 and marks the page as
                        // rated; a non-numeric value makes parseFloat throw, and nothing here
                        // catches it.
                        if (myRate != null && !myRate.isEmpty()) {
                            Float rating = Float.parseFloat(myRate);
                            if (fragment instanceof DetailPageFragment) {
                                ((DetailPageFragment) fragment).scrollLayout.userRated = true;
                                ((DetailPageFragment) fragment).scrollLayout.mainRatingBar.setRating(rating);
                            }
                        }
                    }
                }
            }

            // Recorded even when there is no saved rating, so getFragmentAt returns the instance
            // the pager is actually showing.
            fragmentMap.put(position, fragment);

        }

        public final Fragment getFragmentAt(int position) {
            return fragmentMap.get(position);
        }
    }


    /**
     * Callback method for putting current json object <br/>
     * into the updatedJsonMap hashMap
     *
     * @param jsonObject json object to put into hashMap
     * @param position   position index corresponding to hashmap where json is inserted
     */
    @Override
    public final void saveJsonValue(JSONObject jsonObject, String position) {
        // A non-numeric position or a map already nulled by onDestroy is logged and ignored
        // instead of failing the fragment.
        try {
            if (updatedJsonMap != null)
                updatedJsonMap.put(Integer.parseInt(position), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback method for getting current json object <br/>
     * from the updatedJsonMap hashMap
     *
     * @param position position index corresponding to hashmap where json is inserted
     *                 and from which json string must be fetched
     * @return the json object corresponding to the given position
     */
    @Override
    public final JSONObject getCachedJson(int position) {
        JSONObject json = null;
        try {
            // Returns null for positions with nothing saved; after onDestroy the null map raises
            // an exception, which is caught, and null is returned.
            if (updatedJsonMap.containsKey(position) && updatedJsonMap.get(position) != null)
                json = updatedJsonMap.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        // Results go to the CallbackManager before this class inspects them.
        callbackManager.onActivityResult(requestCode, resultCode, Data);
        super.onActivityResult(requestCode, resultCode, Data);
        // Only request code 7 with a non-blank "rating" extra is handled; all other results stop
        // after the two forwards above.
        if (requestCode == 7 && Data != null && Data.hasExtra("rating") && Data.getStringExtra("rating") != null && Data.getStringExtra("rating").trim().length() > 0) {
            try {
                int getPosition = -1;
                // A missing "position" gives -1, which has no map entry, so the result changes
                // nothing.
                getPosition = Data.getIntExtra("position", -1);
                JSONObject currentDataJson = null;
                if (updatedJsonMap.containsKey(getPosition) && updatedJsonMap.get(getPosition) != null)
                    currentDataJson = updatedJsonMap.get(getPosition);

                if (currentDataJson != null) {
                    // Only an existing review_rate inside a non-empty myrating object is
                    // overwritten; no rating key is created when none was saved.
                    if (currentDataJson.has("myrating") && currentDataJson.optJSONObject("myrating") != null && currentDataJson.optJSONObject("myrating").length() > 0) {
                        if (currentDataJson.optJSONObject("myrating").has("review_rate")) {
                            currentDataJson.optJSONObject("myrating").put("review_rate", Data.getStringExtra("rating"));
                            LocalList.logMessage("Kiran detail page activity result 123 : " + Data.getStringExtra("rating"));

                            // The same object is put back under its position, and the pager is
                            // told its data changed so its pages are queried again.
                            updatedJsonMap.put(getPosition, currentDataJson);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCheckIn(int position) {
        try {
            // Updates the views of the currently selected fragment; if currentFragment is null,
            // the exception is caught and no state is saved.
            currentFragment.scrollLayout.checkInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_checkin, 0, 0, 0);
            currentFragment.bottomBar.setTag("1");
            LocalList.showToast(context, "Successfully checked in");
            if (updatedJsonMap.containsKey(position) && updatedJsonMap.get(position) != null) {
                JSONObject currentDataJson = updatedJsonMap.get(position);
                // Sets "checkin" to "1" only when the cached JSON already has that key, and
                // signals the adapter only in that case.
                if (currentDataJson != null && currentDataJson.has("checkin")) {
                    currentDataJson.put("checkin", "1");
                    updatedJsonMap.put(position, currentDataJson);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        String currentRunningActivity = null;
        int numActivities = 0;
        try {
            // The base activity and activity count of the top task feed the home-screen branch
            // below; any failure leaves currentRunningActivity null, which skips that branch.
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            currentRunningActivity = manager.getRunningTasks(1).get(0).baseActivity.getClassName();
            numActivities = manager.getRunningTasks(1).get(0).numRunning;
        } catch (Exception e) {
            currentRunningActivity = null;
        }

        // Back first closes an open menu, then an open action menu; only when neither is open does
        // it navigate.
        if (currentFragment != null && currentFragment.menuLayout.getVisibility() == View.VISIBLE) {
            currentFragment.collapseMenu();
        } else if (currentFragment != null && currentFragment.actionMenu.isOpened()) {
            currentFragment.actionMenu.close(true);
        } else {
            try {
                if (mapFromList) {
                    // Restarts the map screen with every value copied in onCreate, so it can
                    // rebuild its results and list position; CLEAR_TOP reuses an existing map
                    // screen in the task.
                    Intent intent = new Intent(this, MainActivity.class);
                    // The map screen searches again for "search" and shows the results on the map.
                    intent.putExtra("search", search);
                    intent.putExtra("sortnumber", sortNumber);
                    intent.putExtra("fromdetailpageback", true);
                    intent.putExtra("pos", position);
                    intent.putExtra("mSearch", search);
                    intent.putExtra("mFirstVisibleItem", firstVisibleItem);
                    intent.putExtra("mLastVisibleItem", lastVisibleItem);
                    intent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
                    intent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
                    intent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
                    intent.putExtra("LocalList.isdCode", LocalList.isdCode);
                    intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
                    intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
                    intent.putExtra("result_page_data", resultPageData);
                    intent.putExtra("mCategoryName", categoryName);
                    intent.putExtra("setCurrentLocation", true);
                    intent.putExtra("uritodetail", uriToDetail);
                    intent.putExtra("pagcount", pageCount);
                    intent.putExtra("case", caseType);
                    intent.putExtra("stype", searchType);
                    intent.putExtra("docId", docId);
                    intent.putExtra("mcurrentpage", currentPage);
                    intent.putExtra("mareaflowtype", area2);
                    intent.putExtra("mtoken", token);
                    intent.putExtra("area", area);
                    intent.putExtra("mvtl", vtl);
                    intent.putExtra("mmenutype", menuType);
                    intent.putExtra("cacheval", cacheValue);
                    intent.putExtra("mNationalId", nationalId);
                    intent.putExtra("city", city);
                    intent.putExtra("mFilterFlag", filterFlag);
                    intent.putExtra("mTrendingNationalID", trendingNationalId);
                    intent.putExtra("mTrendingFlag", trendingFlag);
                    intent.putExtra("mlat", latitude);
                    intent.putExtra("mlng", longitude);
                    intent.putExtra("reslat", resultLat);
                    intent.putExtra("reslong", resultLong);
                    intent.putExtra("basedon", basedOn);
                    intent.putExtra("nearbyme", nearbyMe);
                    intent.putExtra("mStateForFilter", stateForFilter);
                    intent.putExtra("mNationalCatIDForFilter", nationalCatIdForFilter);
                    intent.putExtra("mONationalCatID", oNationalCatId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showMap = false;
                    // finish() is called before startActivity, so this page is already leaving
                    // when the map screen starts.
                    finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (getIntent().getBooleanExtra("fromdetailpagemap", false)) {
                    finish();
                } else if ((getIntent().getBooleanExtra("bookmovie", false) || getIntent().getBooleanExtra("shoponline", false))) {
                    super.onBackPressed();
                }
                else {

                    // When this activity is the task's base and the only running activity, back
                    // would leave the app, so the home screen is started in a fresh task instead.
                    if (currentRunningActivity != null && !currentRunningActivity.trim().isEmpty() && currentRunningActivity.contains("DetailPage") && numActivities == 1) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK|intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_push_right_in, R.anim.anim_push_right_out);
                        finish();
                    } else if (showMap) {
                        Intent intent = new Intent(this, MainActivity.class);
                        // The map screen searches again for "search" and shows the results on the map.
                        intent.putExtra("search", search);
                        intent.putExtra("mSearch", search);
                        intent.putExtra("mFirstVisibleItem", firstVisibleItem);
                        intent.putExtra("mLastVisibleItem", lastVisibleItem);
                        intent.putExtra("LocalList.apiPathRead", LocalList.apiPathRead);
                        intent.putExtra("LocalList.baseUrl", LocalList.baseUrl);
                        intent.putExtra("LocalList.apiPathWrite", LocalList.apiPathWrite);
                        intent.putExtra("LocalList.isdCode", LocalList.isdCode);
                        intent.putExtra("Constants.Current_location_lat", Constants.currentLocationLat);
                        intent.putExtra("Constants.Current_location_long", Constants.currentLocationLong);
                        showMap = false;
                        finish();
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
                // Every navigation branch falls through to the default back handling and back
                // transition; an exception in any branch reaches the same two calls through the
                // catch.
                super.onBackPressed();
                overridePendingTransition(R.anim.backpressin, R.anim.backpressout);
            } catch (Exception e) {
                super.onBackPressed();
                overridePendingTransition(R.anim.backpressin, R.anim.backpressout);
            }
        }
    }

    @Override
    protected void onResume() {
        // The soft keyboard stays hidden whenever the page resumes.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        try {
            // Registration errors are only logged, so the page still resumes.
            registerReceiver(finishReceiver,
                    new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws, so the call is wrapped and
            // the error only logged.
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            // The maps are cleared and nulled after destruction; late fragment callbacks then
            // reach the null checks and catch blocks in the accessors, which return null or ignore
            // the call.
            jsonMap.clear();
            updatedJsonMap.clear();
            updatedJsonMap = null;
            valuesByPosition.clear();
            jsonMap = null;
            valuesByPosition = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission result is checked; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 120 starts the current fragment's stored dialIntent, and both
            // ride-service codes reopen its directions.
            if (requestCode == 120) {
                if (currentFragment != null)
                    currentFragment.startActivity(currentFragment.dialIntent);
            } else if (requestCode == UberOlaPageFragment.UBER_PERMISSION_REQUEST_CODE) {
                if (currentFragment != null)
                    currentFragment.openDirections();
            } else if (requestCode == UberOlaPageFragment.OLA_PERMISSION_REQUEST_CODE) {
                if (currentFragment != null)
                    currentFragment.openDirections();
            }
        }

    }

    /**
     * Retrofit 1 interface with void methods taking a Callback, so each call runs asynchronously
     * and answers on the callback.
     */
    public interface MyApiEndpointInterface {

        @GET("/users/{username}")
        void getUser(@Path("username") String username, Callback<JSONObject> callback);

        /**
         * Used by the pager's prefetch and by the retry button, each time on an endpoint built for
         * one page number.
         */
        @GET("/10aug2016/searchziva.php")
        void getJson(Callback<Response> callback);
    }
}
