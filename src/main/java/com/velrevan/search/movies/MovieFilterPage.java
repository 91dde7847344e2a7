/*
 * Activity that shows movie and event filter pages in a ViewPager. onCreate reads city and area
 * from preferences, packs the launching intent's extras and a fixed event-category list into one
 * JSONObject, and hands it to MoviePagerAdapter; for country "in" it also wires a tab strip and
 * four page buttons. While resumed, a connectivity broadcast toggles an offline banner and updates
 * page 0 and pages 1 to 4. The map icon sends a share-url request whose reply reaches shareMovie
 * through onResponseSuccess. Back presses close the drawer, then return to page 0, then go to the
 * first page's fragment.
 */
package com.velrevan.search.movies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieFilterPage extends BaseActivity implements NavigationListener, ContactSyncCallback, ResponseCallback, BusActionListener {
    private ViewPager viewPager;
    private MoviePagerAdapter pagerAdapter;
    private SlidingTabLayout tabStrip;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Replaced in onCreate by the saved country, which defaults to "in"; that value picks the
     * tabbed layout and is passed to the pager adapter.
     */
    private String countryCode = "";
    /**
     * City and area are set in onCreate from preferences, with null or empty read as "", and are
     * spliced into the url that the map icon shares.
     */
    private String areaName;
    private String cityName;
    /**
     * Unread-notification badge: filled from the saved count in onResume and hidden when the
     * notification page is opened.
     */
    private TextView notificationBadge9;

    /**
     * Registered in onResume for the app's own "CONNECTIVITY_RECEIVER_INTENT" action and
     * unregistered in onPause and onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Animation animation;
            boolean isi = intent.getBooleanExtra("IS_INTERNET_CONNECTED", false);
            // The state used below is read fresh from ConnectivityChecker when the broadcast
            // arrives, not taken from the intent extra.
            boolean isInternet = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());

            if (isInternet) {
                animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.push_up_in);
                offlineBanner.setAnimation(animation);
                offlineBanner.setVisibility(View.GONE);
            } else {
                animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.push_down_in);
                offlineBanner.setAnimation(animation);
                offlineBanner.setVisibility(View.VISIBLE);
            }
            // Walks pages 0 to 4. Page 0 must be a MovieFilterFragment and pages 1 to 4
            // EventListFragment, or the cast throws ClassCastException; a null page is skipped.
            // The bound is fixed at five rather than taken from getCount.
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    MovieFilterFragment frag = (MovieFilterFragment) pagerAdapter.getFragment(i);
                    if (frag != null)
                        frag.setLoadingState(isInternet);
                } else {
                    EventListFragment list = (EventListFragment) pagerAdapter.getFragment(i);
                    if (list != null)
                        list.retryIfVisible(isInternet);
                }
            }
        }
    };

    private TextView offlineBanner;
    /**
     * Starts empty and is passed to MoviePagerAdapter.setup; nothing in this class adds to it.
     */
    private ArrayList<MovieCategory> filterSections = new ArrayList<>();
    private Button firstTabButton;
    private Button secondTabButton;
    private Button thirdTabButton;
    private LinearLayout tabContainer;
    private Button fourthTabButton;
    private AppCompatImageView mapIcon;

    /**
     * Wired to the back button: it hides the keyboard, then goes through onBackPressed, so the
     * drawer and page-0 rules there apply.
     */
    private void openLocationPicker(View view) {
        HomepageHelper.hideKeyboard(MovieFilterPage.this);
        MovieFilterPage.this.onBackPressed();
    }

    /**
     * These four handlers only move the pager: location tab to page 3, second tab to 1, third tab
     * to 2 and first tab to 0. They are wired only when the country is "in".
     */
    private void openAreaSearch(View view) {
        viewPager.setCurrentItem(3);
    }

    private void openMenuDrawer(View view) {
        viewPager.setCurrentItem(1);
    }

    private void showThirdTab(View view) {
        viewPager.setCurrentItem(2);
    }

    private void openFriendsRatings(View view) {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The page layout is inflated into the content_frame container rather than set as the
        // whole content view.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_movie_filter_page, contentFrameLayout);
        shimmerLayout = findViewById(R.id.shimmer_search_filter);

        findViewById(R.id.toplayout2).setVisibility(View.GONE);
        viewPager = findViewById(R.id.filterviewpager);
        offlineBanner = findViewById(R.id.offline_text);


        firstTabButton = findViewById(R.id.first_tab);
        mapIcon = findViewById(R.id.map_icon);
        thirdTabButton = findViewById(R.id.third_tab);
        TextView filterText = findViewById(R.id.filtertext);
        findViewById(R.id.events_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.events_header).setVisibility(View.VISIBLE);
        // Each preference is read twice. A null or empty city or area becomes "", so the shared
        // url never carries the text null.
        if (SharedPrefs.getString2(this, "jd_running_city") != null && SharedPrefs.getString2(this, "jd_running_city").length() > 0) {
            cityName = SharedPrefs.getString2(this, "jd_running_city");
        } else {
            cityName = "";
        }
        if (SharedPrefs.getString2(this, "jd_running_area") != null && SharedPrefs.getString2(this, "jd_running_area").length() > 0) {
            areaName = SharedPrefs.getString2(this, "jd_running_area");
        } else {
            areaName = "";
        }


        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: city Pune and area Baner give the path /Pune/Movies-in-Baner with query
                // area=Baner. The whole string is then passed through Uri.encode before it goes
                // into the params.
                String mappedurl = "https://www.localsearch.example/" + cityName + "/Movies-in-" + areaName + "?area=" + areaName;
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("case", "insert");
                params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("wap", "1");
                params.put("url", Uri.encode(mappedurl));
                // Sent with the SHARE_URL_REQUEST tag and this activity as callback;
                // onResponseSuccess matches that tag and hands the reply to shareMovie. User name
                // and number default to "" when unset.
                AnalyticsTracker.getInstance().sendUrlRequest(HomepageHelper.createDefaultDealsApi(), params, ResultPageFragment.SHARE_URL_REQUEST, MovieFilterPage.this);

            }
        });

        findViewById(R.id.map_icon_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CITY extra is the saved city, which can be null when no city is saved.
                Intent i = new Intent(MovieFilterPage.this, AutoSuggest.class);
                i.putExtra("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                startActivity(i);

            }

        });

        findViewById(R.id.cat_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A tracking failure is caught and printed, so the drawer still opens.
                    AnalyticsTracker.getInstance().trackClick("header", "menu");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // drawerLayout is inherited and may be null; the drawer opens only when it is not
                // already open.
                if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        notificationBadge9 = (TextView) findViewById(R.id.notification_badge9);
        findViewById(R.id.notification_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Resets the per-country counter to "0" under the key NEW_NOTIFICATION_COUNT
                    // joined with the country (default "in"); onResume reads a key built the same
                    // way. The notification page opens even if this reset throws.
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    notificationBadge9.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                SideMenuAdapter.openNotifications(MovieFilterPage.this, 0, 1);


            }
        });


        fourthTabButton = findViewById(R.id.location_tab);
        secondTabButton = findViewById(R.id.second_tab);
        tabContainer = findViewById(R.id.tab_container);
        tabStrip = findViewById(R.id.tabs);
        // Defaults to "in" when no country is saved, which selects the tabbed layout below.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");


        // The shimmer is stopped and hidden before the pages are built.
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }

        ArrayList<Object> paramsar = new ArrayList<>();
        populateFooter(this, this);

        try {


            // Request object for the pager. Android's JSONObject.put drops the key when the value
            // is null, so string extras missing from the intent leave their keys out.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VID", getIntent().getStringExtra("VID"));
            jsonObject.put("SEARCH", getIntent().getStringExtra("SEARCH"));
            jsonObject.put("N_CATID", getIntent().getStringExtra("N_CATID"));
            jsonObject.put("LEVEL", getIntent().getStringExtra("LEVEL"));
            jsonObject.put("CITY", getIntent().getStringExtra("CITY"));
            jsonObject.put("AREA", getIntent().getStringExtra("AREA"));

            // Fixed list of four categories, each an event_id with an event_name, stored further
            // down under entertainmenntarray.
            JSONArray jsonArray = new JSONArray();
            JSONObject plays = new JSONObject();
            plays.put("event_id", 1000012);
            plays.put("event_name", "plays");
            jsonArray.put(plays);

            JSONObject events = new JSONObject();
            events.put("event_id", 1000003);
            events.put("event_name", "events");
            jsonArray.put(events);

            JSONObject sports = new JSONObject();
            sports.put("event_id", 1000005);
            sports.put("event_name", "sports");
            jsonArray.put(sports);

            JSONObject all = new JSONObject();
            all.put("event_id", 1000001);
            all.put("event_name", "all");
            jsonArray.put(all);


            // filterjson is "1" whenever HomepageHelper.extraParams is set and "" otherwise; the
            // params themselves are not copied in.
            if (HomepageHelper.extraParams != null) {
                jsonObject.put("filterjson", "1");
            } else {
                jsonObject.put("filterjson", "");
            }
            jsonObject.put("moviefreetext", getIntent().getBooleanExtra("moviefreetext", false));
            jsonObject.put("play", getIntent().getStringExtra("play"));
            jsonObject.put("sport", getIntent().getStringExtra("sport"));
            jsonObject.put("entertainment", getIntent().getStringExtra("entertainment"));
            jsonObject.put("entertainmenntarray", jsonArray);

            // A LANG extra that is missing or only whitespace is sent as "" rather than left out.
            if (getIntent() != null && getIntent().getStringExtra("LANG") != null && getIntent().getStringExtra("LANG").trim().length() > 0) {
                jsonObject.put("LANG", getIntent().getStringExtra("LANG"));
            } else {
                jsonObject.put("LANG", "");
            }
            // The adapter gets the request object, country code, section list and this activity;
            // every later lookup of a page by index goes through its getFragment.
            pagerAdapter = new MoviePagerAdapter(getSupportFragmentManager());
            pagerAdapter.setup(jsonObject, countryCode, this, filterSections,this);
            viewPager.setAdapter(pagerAdapter);

            // The country match ignores case, and both branches keep one page on each side of the
            // current one alive.
            if (countryCode.equalsIgnoreCase("in")) {
                viewPager.setOffscreenPageLimit(1);
                tabStrip.setVisibility(View.VISIBLE);
                tabStrip.setDistributeEvenly(true);
                mapIcon.setVisibility(View.GONE);

                tabStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.jd_color);
                    }
                });

                // The colorizer is set before the strip is bound to the pager, and every tab gets
                // the same indicator color.
                tabStrip.setViewPager(viewPager);
                firstTabButton.setOnClickListener(view -> MovieFilterPage.this.openFriendsRatings(view));
                secondTabButton.setOnClickListener(view -> openMenuDrawer(view));
                thirdTabButton.setOnClickListener(view -> MovieFilterPage.this.showThirdTab(view));
                fourthTabButton.setOnClickListener(view -> MovieFilterPage.this.openAreaSearch(view));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                // The tab container's children are taken to be Buttons in page
                                // order, and a missing child is skipped. Example: selecting page 2
                                // colors child 2 with jd_color and every other child with
                                // button_text_tab.
                                Button rb = (Button) tabContainer.getChildAt(i);
                                if (rb == null) {
                                    continue;
                                }
                                if (i == position) {
                                    rb.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_color));
                                } else {
                                    rb.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.button_text_tab));
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Called when the scroll state changes:
                        // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
                    }
                });
            } else {
                // Outside "in" the tab strip and buttons are hidden, and the buttons get no
                // listeners.
                viewPager.setOffscreenPageLimit(1);
                tabContainer.setVisibility(View.GONE);
                tabStrip.setVisibility(View.GONE);
            }
            // An exception anywhere earlier in this try goes to the empty catch, and the remaining
            // steps, this listener included, are skipped.
            findViewById(R.id.back_button).setOnClickListener(view -> openLocationPicker(view));
        } catch (Exception ex) {

        }

        HomepageHelper.applyStatusBarStyle(this);

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onNavigateBack() {
        // Off page 0 this only returns to page 0. On page 0 it opens the home activity if that is
        // not running, then finishes with a slide-out-bottom exit.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            if (!HomepageHelper.isHomeActivityRunning(MovieFilterPage.this))
                HomepageHelper.openHomeActivity(MovieFilterPage.this);
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_bottom);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Order: an open drawer closes first, then any page other than 0 returns to 0, and only on
        // page 0 does the press go to that page's MovieFilterFragment. super.onBackPressed is
        // never called, so leaving the screen from here depends on handleBackPress.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            MovieFilterFragment frag = (MovieFilterFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (frag != null)
                frag.handleBackPress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has normally unregistered the receiver already; unregisterReceiver then throws
        // IllegalArgumentException, which the empty catch absorbs.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // The shimmer stops and the receiver is removed before super.onPause; an exception from
        // unregistering a receiver that is not registered is swallowed.
        if (shimmerLayout != null)
            shimmerLayout.stopShimmer();
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }
        super.onPause();
    }


    private void shareMovie(JSONObject data) {
        // Expects a reply shaped results, then data, then share_text and share_url. A null or
        // empty reply, or a missing results or data object, shares nothing; optString gives "" for
        // a missing text or url.
        if (data != null && data.length() > 0) {
            JSONObject result = data.optJSONObject("results");
            JSONObject jdata = result != null ? result.optJSONObject("data") : null;
            if (jdata != null && jdata.length() > 0) {
                String sharetext = jdata.optString("share_text");
                String shareurl = jdata.optString("share_url");


                try {
                    // Any exception thrown while opening the share list is swallowed, so a failed
                    // share shows nothing.
                    SocialCardBinder.getInstance().shareWithAppList(MovieFilterPage.this, shareurl, sharetext, "", "3", null, false);

                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String Url, int statusCode) throws JSONException {
        // Only replies tagged SHARE_URL_REQUEST, compared ignoring case, are handled; any other
        // reply is dropped.
        if (Url.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST)) {
            shareMovie(result);
        }
    }

    /**
     * This callback and the ones below have empty bodies, so failures and udid results are ignored
     * on this screen.
     */
    @Override
    public void onResponseFailure(String errorMsg) {

    }


    @Override
    public void onUdidSuccess(String udid, String advertisementId, String referringSource) {
    }

    @Override
    public void onUdidFailure(String udid, String advertisementId) {

    }

    @Override
    public void onRatingFailure(String errorCode, String errorMessage) {

    }

    @Override
    public void onUploadFailure(String errorCode, String errorMessage) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved user_lang, default "en", before the activity
        // uses it, so resources resolve in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the shimmer that onPause stopped.
        if (shimmerLayout != null)
            shimmerLayout.startShimmer();

        try {
            // Hides the soft keyboard 500 ms after resume, through a Handler on the calling
            // thread's looper, using the content view's window token.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because this runs on every resume and onPause undoes it, connectivity broadcasts reach
        // the banner and pages only while the activity is resumed.
        HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver, new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));
        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        try {

            // The stored count decides the badge: above 99 shows "99+", 1 to 99 shows the stored
            // text, and 0 or less hides it. Example: "150" shows 99+, and "7" shows 7. A value
            // that is not a number throws NumberFormatException, which is printed and leaves the
            // badge as it was.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationBadge9.setText("99+");
                notificationBadge9.setVisibility(View.VISIBLE);
            } else {
                if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                    notificationBadge9.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                    notificationBadge9.setVisibility(View.VISIBLE);
                } else {
                    notificationBadge9.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pager's margins in dp, scaled by screen density and truncated to whole pixels: 4 dp
     * left, top and right, and a bottom of 0 dp when reset is true or 50 dp otherwise. Example at
     * density 2.5: 4 dp is 10 px and 50 dp is 125 px. The pager's layout params must be
     * RelativeLayout params, or the cast fails.
     */
    public void setFilterMargins(boolean reset) {
        if (reset) {
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            mParams.setMargins((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)), ((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), ((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), ((int) (0 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))));
            viewPager.setLayoutParams(mParams);
        } else {
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            mParams.setMargins((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)), ((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), ((int) (4 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), (((int) (50 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)))));
            viewPager.setLayoutParams(mParams);
        }
    }

}
