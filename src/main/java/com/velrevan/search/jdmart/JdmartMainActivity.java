/*
 * Hosts a tabbed home screen: the base activity's own bars are hidden, a header holding a search
 * box, tab strip and pager is inflated, and the city, area and from_page values come from intent
 * extras or preferences before loadTabs asks JdMartApiManager for tab data. The answer comes back
 * through onResponseSuccess or onResponseFailure, matched by tabDataTag. Success goes to
 * applyTabData, which caches the response, rebuilds homeTabs, starts the rotating search hints and
 * binds HomeTabPagerAdapter; failure or no network shows the offline layout with a retry. The
 * search box, mic, scan button and city chevron open other screens, and their results return
 * through onActivityResult and onRequestPermissionsResult, keyed by request code. The city, area,
 * searchId and trackingSource fields are shared by every tracking call and by the city-change
 * flow.
 */
package com.velrevan.search.jdmart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.ActivityLauncher;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter;
import com.velrevan.search.jdmart.filter.AllTabFragment;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.HomeAllTabFragment;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.materialbarcode.MaterialBarcodeScannerActivity;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same instance is handed to JdMartApiManager, HomeTabPagerAdapter and CitySearchDialog as
 * their callback, so responses, pager events and city picks all land back here.
 */
public class JdmartMainActivity extends BaseActivity implements ResponseListener, ActivityLauncher, SelectionListener
{
    /**
     * Holds a single selected "All" tab with id 1. applyTabData builds homeTabs from this array,
     * so the list always has one entry and the tab strip is hidden by the length check there.
     */
    private String defaultTabsJson = "{\n" +
            "\t\"topTabs\": [{\n" +
            "\t\t\"label\": \"All\",\n" +
            "\t\t\"id\": 1,\n" +
            "\t\t\"position\": 1,\n" +
            "\t\t\"catid\": 0,\n" +
            "\t\t\"subcategory\": [\n" +
            "\t\t\t\"\"\n" +
            "\t\t],\n" +
            "\t\t\"link\": \"https://www.market.example/mart/Mumbai/All/tid-1\",\n" +
            "\t\t\"selected\": true\n" +
            "\t}]\n" +
            "}";
    /**
     * Set from the intent extra named by HomepageUtils.trackerName. When true, loadTabs adds
     * HomepageUtils.appVersion to the request, and the flag is passed on to the pager adapter and
     * to the autosuggest intent.
     */
    private Boolean isModifiedLink = false;

    private TabLayout tabLayout;
    public AppCompatImageView searchIcon,backButton17;
    private ViewPager viewPager;
    private HomeTabPagerAdapter tabAdapter;
    private AppCompatMultiAutoCompleteTextView searchBox;
    private TextView cityText3;
    private RelativeLayout scanButton;
    private LinearLayout addressButton;
    private ShimmerFrameLayout shimmerView;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout offlineLayout;
    private RelativeLayout searchBarLayout;
    private TextView retryButton,noDataText;
    private TextView locationText;
    private AppCompatImageView clearIcon;
    private CardView searchCard;
    private View headerView;
    private boolean pageListenerAdded = false;
    /**
     * Tag passed with the tab request; both response callbacks compare against it, so answers to
     * any other request are ignored.
     */
    private String tabDataTag = "home_tab_data";
    /**
     * Cleared and refilled on every response that carries "data"; position i in this list matches
     * pager page i in onTabSelected and setupTabLayout.
     */
    private ArrayList<HomeTabModel> homeTabs = new ArrayList<>();
    /**
     * Filled from data.search_id and sent with every lead event, so events fired before the first
     * response carry an empty id.
     */
    public String searchId = "";
    public String fromPage = "others";
    /**
     * Starts as HomepageUtils.categoryId in onCreate and gets "|" plus fromPage appended unless
     * the page is "google"; for example "5" with from_page "notif" becomes "5|notif".
     */
    public String trackingSource = "";
    public String city = "";
    public String area = "";
    /** Sent with the tabs' impressions; the PINCODE extra when given. */
    public String pincode = "";
    /**
     * Only this code combined with RESULT_OK makes onActivityResult parse the "data" extra and
     * pass it to handleResultData.
     */
    public static int requestCodeSearch = 1117;
    public String pageCode = "000000";
    /**
     * Filled from the response's dynamicbar array; hintRunnable shows its entries in order.
     */
    private ArrayList<String> dynamicHints = new ArrayList<>();
    private String searchHintText ="";
    /**
     * Index of the next hint to show; hintRunnable wraps it back to 0 once it reaches the list
     * size.
     */
    private int hintIndex = 0;
    /**
     * Checked by hintRunnable before it reposts itself; stopHintRotation clears it to end the
     * cycle.
     */
    private boolean hintRotating = false;
    /**
     * Created during construction on the main thread, so the hint runnable runs there and may
     * touch searchBox.
     */
    private android.os.Handler hintHandler = new android.os.Handler();
    /**
     * Replaced with a new list on each response and filled by JdmartTabListParser.parseTabList.
     */
    private ArrayList<JdmartTabListData> tabListData = new ArrayList<>();
    // Cycles the search box hint through the dynamic hints every few seconds
    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // The wrap happens before the read, so the index stays in range; with three hints the
            // order shown is 0, 1, 2, 0, and so on.
            if (hintIndex == dynamicHints.size())
                hintIndex = 0;
            JdMartUtils.log("count inside" + hintIndex);
            JdMartUtils.log("count inside dynamic" + dynamicHints.get(hintIndex));
            searchBox.setHint(dynamicHints.get(hintIndex));
            // Advanced after showing, so the next run shows the following hint.
            hintIndex++;
            // Reposting through startHintRotation gives one hint change every 5000 ms until
            // stopHintRotation clears the flag.
            if (hintRotating)
                startHintRotation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The inflated header takes the place of the support action bar, so the bar is hidden when
        // present.
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        FrameLayout frameLayout = findViewById(R.id.action_bar_frame);
        // Inflate once into the frame layout
        headerView = getLayoutInflater().inflate(R.layout.activity_jdmart_header_layout, frameLayout);

        // Hides the base activity's own bars and content, leaving only the header frame on screen.
        findViewById(R.id.main_actionbar).setVisibility(View.GONE);
        findViewById(R.id.root).setVisibility(View.GONE);
        findViewById(R.id.filterBar).setVisibility(View.GONE);
        findViewById(R.id.action_bar_frame).setVisibility(View.VISIBLE);

        tabLayout = headerView.findViewById(R.id.tab_layout);
        viewPager = headerView.findViewById(R.id.viewpager);
        scanButton = findViewById(R.id.scan_barcode);
        shimmerView = findViewById(R.id.shimmer_view_container);
        emptyStateLayout = findViewById(R.id.empty_state);
        offlineLayout = findViewById(R.id.offline_layout);
        retryButton = findViewById(R.id.retry_button);
        addressButton = findViewById(R.id.address_chevron);
        cityText3 = findViewById(R.id.city_text);
        searchCard = headerView.findViewById(R.id.search_card);
        searchIcon = headerView.findViewById(R.id.icon);
        noDataText = headerView.findViewById(R.id.no_data_text);
        locationText = headerView.findViewById(R.id.location_text);
        clearIcon = headerView.findViewById(R.id.clear_icon);
        searchBox = headerView.findViewById(R.id.toolbar_search);
        searchBarLayout = headerView.findViewById(R.id.search_bar_layout);
        clearIcon.setVisibility(View.GONE);
        // Shows the stored user city right away, before any intent extra is read.
        cityText3.setText(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));

        backButton17 = headerView.findViewById(R.id.back_button);

        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // Seeds the tracking source; from_page may be appended to it further down.
        trackingSource = HomepageUtils.categoryId;

        try
        {
            // If the font cannot be loaded, the empty catch leaves the default typeface in place.
            searchBox.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.nunmedwn));
        }catch (Exception e1){}

        // The mic tap logs first and then opens voice search only once audio permission is held;
        // otherwise the 7007 permission result continues the flow.
        findViewById(R.id.voice).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                logMenuClick("micicon");
                logSearchEvent("micicon");
                checkVoicePermission();
            }
        });

        try
        {
            // A CITY extra is used only when it is non-blank; otherwise the saved jd_user_city is
            // used.
            if (getIntent() != null && getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0)
            {
                city = getIntent().getStringExtra("CITY");
            }
            else
            {
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
            }
        }
        catch (Exception e)
        {

        }
        try
        {
            // Same rule for AREA: a non-blank extra wins, otherwise the saved jd_user_area is
            // used.
            if (getIntent() != null && getIntent().getStringExtra("AREA") != null && getIntent().getStringExtra("AREA").trim().length() > 0)
            {
                area = getIntent().getStringExtra("AREA");
            }
            else
            {
                area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
            }
        }
        catch (Exception e)
        {

        }
        if (getIntent() != null && getIntent().getStringExtra("PINCODE") != null)
        {
            pincode = getIntent().getStringExtra("PINCODE");
        }

        try
        {
            // A blank or missing from_page keeps the default "others".
            if (getIntent() != null && getIntent().getStringExtra("from_page") != null && getIntent().getStringExtra("from_page").trim().length() > 0)
            {
                fromPage = getIntent().getStringExtra("from_page");
            }

            // The hasExtra guard leaves isModifiedLink false when the key is absent.
            if (getIntent() != null && getIntent().hasExtra(HomepageUtils.trackerName))
            {
                isModifiedLink = getIntent().getBooleanExtra(HomepageUtils.trackerName, false);
                JdMartUtils.log("modified link Main activity=>" + isModifiedLink);
            }
        }
        catch (Exception e)
        {

        }

        // Visits from "google" keep the bare category id as the tracking source.
        if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage))
        {
            trackingSource = trackingSource + "|" + fromPage;
        }

        TextView scanTextView = findViewById(R.id.textview_scan);

        try
        {
            // The scan button is shown only when the app_config_scan preference equals "1"; the
            // default "0" hides it.
            if ("1".equalsIgnoreCase(PrefUtil.getStringDefault(this, "app_config_scan", "0")))
            {
                scanButton.setVisibility(View.VISIBLE);
            }
            else
            {
                scanButton.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {

        }

        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The scanner opens right away only if camera permission is already held; the same
                // code 3003 is handled in onRequestPermissionsResult.
                if (AndroidMPermissionSupport.requestCameraPermission(JdmartMainActivity.this, 3003))
                {
                    openBarcodeScanner();
                }
            }
        });

        addressButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The chevron is disabled while the city dialog opens and re-enabled 500 ms
                    // later, so a fast double tap cannot open two dialogs.
                    addressButton.setEnabled(false);
                    showCitySelector();
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            // The Timer runs on a background thread, so re-enabling the view is
                            // posted back to the UI thread.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    addressButton.setEnabled(true);
                                }
                            });
                            buttonTimer.cancel();
                        }
                    }, 500);
                }
                catch (Exception e)
                {
                    JdMartUtils.log("address click timer issue=>" + e.getMessage());
                }

            }
        });


        backButton17.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The back arrow in the header goes through the same path as the system back key,
                // including its logging and drawer handling.
                openCallScreen(v);
            }
        });

        try
        {
            // Logs both the menu and lead events before opening the home screen.
            headerView.findViewById(R.id.jdmart_logo).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    logMenuClick("jdlogo");
                    logSearchEvent("jdlogo");
                    HomepageUtils.openHomeScreen(JdmartMainActivity.this, true);
                }
            });
        }
        catch (Exception e)
        {

        }

        try
        {
            HomepageUtils.initScreen(this);
        }
        catch (Exception e)
        {

        }

        populateMenuBars(this, null);

        // The search touch handler is set before the network request, so search works while the
        // tabs are still loading.
        setupSearchTouch();
        loadTabs();
    }

    private void applyTabData(JSONObject tabResponse)
    {
        try
        {
            // The raw response is cached before any parsing, so it is stored even if a later step
            // throws and ends in the error state below.
            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.homeJdMartNewKey, tabResponse.toString());

            if (shimmerView != null)
            {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
            }

            emptyStateLayout.setVisibility(View.GONE);
            JSONObject fallbackJson;
            JSONArray fallbackArray;
            // Without a "data" object only the shimmer and empty state are hidden; the tabs and
            // pager stay as they were.
            if (tabResponse != null && tabResponse.optJSONObject("data")!=null)
            {
                tabListData = new ArrayList<>();
                homeTabs.clear();

                try
                {
                    fallbackJson = new JSONObject(defaultTabsJson);
                    fallbackArray = fallbackJson.optJSONArray("topTabs");
                }
                catch (Exception cstEx)
                {

                    fallbackArray = null;
                }

                // Tabs come from defaultTabsJson, not from the response; a single entry fails the
                // greater-than-1 check and hides the tab strip.
                JSONArray topTabsArray = fallbackArray;
                if (topTabsArray.length() > 1)
                {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    tabLayout.setVisibility(View.GONE);
                }
                JSONObject responseObj = tabResponse.optJSONObject("data");

                // Both fields default to empty when absent, leaving an empty hint until the
                // dynamic hints start.
                searchId = tabResponse.optJSONObject("data").optString("search_id","");
                JdMartUtils.log("searchID=>"+searchId);
                searchHintText= tabResponse.optJSONObject("data").optString("searchBoxPlaceholderTxt","");
                JdMartUtils.log("searchHint=>"+searchHintText);
                searchBox.setHint(searchHintText);
                // A non-empty dynamicbar array refills dynamicHints, each element as its string form.
                if(responseObj!=null && responseObj.has("dynamicbar") && responseObj.optJSONArray("dynamicbar")!=null)
                {
                    JSONArray dynamicBarArrayList = responseObj.optJSONArray("dynamicbar");
                    JdMartUtils.log("dynamicBarArrayList object" + dynamicBarArrayList);
                    if(dynamicBarArrayList!= null && dynamicBarArrayList.length()>0)
                    {
                        dynamicHints.clear();
                        hintIndex = 0;
                        for (int i = 0; i < dynamicBarArrayList.length(); i++)
                        {
                            try {
                                dynamicHints.add(dynamicBarArrayList.get(i).toString());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            JdMartUtils.log("dynamicBarArrayList" + dynamicHints.get(i));
                        }
                    }
                    JdMartUtils.log("dynamicBarArrayList"+ dynamicHints.size());

                    // Rotation starts only when there is at least one hint; the first one replaces
                    // the placeholder after 5 seconds.
                    if(dynamicHints.size()>0)
                    {
                        startHintRotation();
                    }
                }

                // Entries that are not JSON objects are skipped; every object becomes a
                // HomeTabModel in array order.
                for (int i = 0; i < topTabsArray.length(); i++)
                {
                    JSONObject tabData = topTabsArray.optJSONObject(i);
                    if (tabData != null)
                    {
                        HomeTabModel tab = VectorApp.getInstance().formParams.fromJson(tabData.toString(), HomeTabModel.class);
                        boolean isTabSelected = tab.getSelected();
                        homeTabs.add(tab);
                    }
                }

                boolean modelPopulated;
                // The first tab's id ("1" from the default JSON) is passed as a string to the
                // parser. The pager is only bound when the parser reports success, and an empty
                // homeTabs throws here into the outer catch.
                modelPopulated= JdmartTabListParser.parseTabList(tabResponse,tabListData,String.valueOf(homeTabs.get(0).getId()));

                if(modelPopulated)
                {
                    // The first success creates and wires the adapter; later responses, such as
                    // after a city change, reuse it and only swap the tabs and notify.
                    if (viewPager.getAdapter() == null)
                    {
                        tabAdapter = new HomeTabPagerAdapter(getSupportFragmentManager());
                        tabAdapter.setTabs(homeTabs, isModifiedLink);
                        tabAdapter.setTabListener(this);
                        tabAdapter.setHeaderViews(searchCard, locationText,searchIcon,searchBarLayout);
                        viewPager.setAdapter(tabAdapter);
                    }
                    else
                    {
                        tabAdapter.setTabListener(this);
                        tabAdapter.setTabs(homeTabs, isModifiedLink);
                        viewPager.getAdapter().notifyDataSetChanged();
                    }

                    // Links tab titles to pager pages and then applies the deep-linked tab choice
                    // in setupTabLayout.
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabLayout(tabLayout, 20, 20);
                    // Setting the offscreen limit to the tab count keeps every tab's fragment
                    // alive while swiping.
                    viewPager.setOffscreenPageLimit(homeTabs.size());
                    // Records which city the cached data was fetched for, under lastCacheCityKey.
                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.lastCacheCityKey, PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    viewPager.setOffscreenPageLimit(homeTabs.size());

                    // Page changes are routed to onTabSelected for logging, refreshing and
                    // restyling. The listener is added on the first success only; later responses
                    // reuse it.
                    if (!pageListenerAdded)
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                        {
                        }

                        @Override
                        public void onPageSelected(int position)
                        {
                            try
                            {
                                homeTabs.size();
                            }
                            catch (Exception e)
                            {

                            }

                            onTabSelected(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state)
                        {
                        }
                    });
                    pageListenerAdded = true;

                    // ViewPager fires no page-selected event for the page it opens on, so tab 0 is
                    // handled by hand.
                    onTabSelected(0);
                }
            }
        }

        catch (Exception e)
        {
            showErrorState();
        }
    }

    private void setupSearchTouch()
    {
        // The box is never typed into here; touching it hands the user to the autosuggest screen
        // through onSearchTouch3.
        findViewById(R.id.toolbar_search).setOnTouchListener((v, event) ->
        {
            return onSearchTouch3(v, event);
        });
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.toolbar_search)).setCursorVisible(false);
    }

    private void onTabSelected(int index)
    {
        try
        {
            // Event value has the form "hm_" + id + "_" + label, for example "hm_1_All" for the
            // default tab.
            AnalyticsTracker.getInstance().logEvent("jdmarttab", "hm_" + homeTabs.get(index).getId() + "_" + homeTabs.get(index).getLabel());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Fetches the fragment at this position from the adapter and refreshes it by type:
            // refreshContent for HomeAllTabFragment, reloadContent for AllTabFragment.
            Fragment selectedFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, index);
            if (selectedFragment != null && selectedFragment instanceof HomeAllTabFragment)
                ((HomeAllTabFragment) selectedFragment).refreshContent();
            else if (selectedFragment != null && selectedFragment instanceof AllTabFragment)
                ((AllTabFragment) selectedFragment).reloadContent();
        }
        catch (Exception e) {

        }

        try
        {
            // The tab strip's first child holds one view group per tab; each TextView in those
            // groups is given the font.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++)
            {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++)
                {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView)
                    {
                        if (j == index)
                        {
                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.nunmedwn));
                        }
                        else
                        {
                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.nunmedwn));
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    private void openBarcodeScanner()
    {
        try
        {
            // Builder settings: autofocus, sound, back camera, center tracker, a prompt from the
            // jd_validation string and tracker colour 0. Any failure during setup is swallowed by
            // the empty catch.
            BarcodeScanBuilder barcodeScanner = new BarcodeScanBuilder();
            barcodeScanner.setActivity(JdmartMainActivity.this);
            barcodeScanner.setAutoFocusEnabled(true);
            barcodeScanner.setSoundEnabled(true);
            barcodeScanner.useBackCamera();
            barcodeScanner.useCenterTracker();
            barcodeScanner.setPromptText(VectorApp.getInstance().getResources().getString(R.string.jd_validation));
            barcodeScanner.setTrackerColor(0);
            barcodeScanner.setResultListener(new BarcodeScanStarter.ResultCallback2()
            {
                @Override
                public void onResult(Barcode detections, BarcodeResult barcodeResult)
                {

                }
            });
            barcodeScanner.build().startJdmartScan(2);
        }
        catch (Exception e)
        {

        }
    }

    private void openVoiceSearch()
    {
        // Sets the static voiceEnabled flag before launching; the result returns under code 777
        // and is routed by DeepLinkRouter.handleVoiceIntent.
        VoiceSettings.voiceEnabled = true;
        Intent speechIntent = new Intent(JdmartMainActivity.this, SpeechActionActivity.class);
        speechIntent.putExtra("b2b", true);
        speechIntent.putExtra("jdmarttabtype", JdMartAutoSuggest.productTabType);
        startActivityForResult(speechIntent, 777);
    }

    private void openCallScreen(View v)
    {
      try
      {
       // Delegates to onBackPressed, so the header arrow also closes an open drawer first.
       onBackPressed();
      }
      catch (Exception e)
      {
       e.printStackTrace();
      }
    }
    private void loadTabs()
    {
        // Offline devices skip the request and go straight to the error state.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
        {
            if (shimmerView != null)
            {
                shimmerView.startShimmer();
                shimmerView.setVisibility(View.VISIBLE);
            }

            emptyStateLayout.setVisibility(View.GONE);
            LinkedHashMap paramsLinkedHashMap = new LinkedHashMap();
            paramsLinkedHashMap.put("searchType", "tabdata");
            // frmtt is put twice; LinkedHashMap keeps the key's first position but the last value,
            // so "0" is sent.
            paramsLinkedHashMap.put("frmtt", "1");
            paramsLinkedHashMap.put("tid", "1");
            paramsLinkedHashMap.put("frmtt","0");
            // City and area come from the fields, which onValueSelected updates before calling
            // here again.
            paramsLinkedHashMap.put("city", city);
            paramsLinkedHashMap.put("area", area);
            paramsLinkedHashMap.put("page","1");
            if (isModifiedLink)
                paramsLinkedHashMap.put(HomepageUtils.trackerName, HomepageUtils.appVersion);
            JdMartUtils.log("jdmarmain=>" + paramsLinkedHashMap);
            // The call is asynchronous; the shimmer stays on until a callback carrying tabDataTag
            // stops it.
            JdMartApiManager.getInstance().fetchJdMartBeta(paramsLinkedHashMap, this, tabDataTag);
        }
        else
        {
            showErrorState();
        }
    }

    private boolean onSearchTouch3(View v, MotionEvent event)
    {
        int action = event.getAction();
        // Only ACTION_DOWN logs, launches and consumes the event; other actions return false.
        if (action == MotionEvent.ACTION_DOWN)
        {
            logSearchEvent("searchicon");
            Intent autoSuggestAvatar = new Intent(JdmartMainActivity.this, JdMartAutoSuggest.class);
            autoSuggestAvatar.putExtra("jdmart", true);
            if (isModifiedLink)
                autoSuggestAvatar.putExtra(HomepageUtils.trackerName, isModifiedLink);
            autoSuggestAvatar.putExtra("b2bstate", 1);
            autoSuggestAvatar.putExtra(AnalyticsEvents.getPageType(), AnalyticsEvents.getB2bHomePage());
            autoSuggestAvatar.putExtra("from_page", "b2bhmpge");
            // City and area are read fresh from preferences rather than from the fields.
            autoSuggestAvatar.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            autoSuggestAvatar.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
            startWithTransition(findViewById(R.id.right_icon), autoSuggestAvatar);
            return true;
        }
        else
        return false;
    }

    private void showErrorState()
    {
        try
        {
            if (shimmerView != null) {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
            }
            // Both the empty-state and offline layouts are shown, and the shimmer is stopped
            // first.
            emptyStateLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);

            // The listener is set again on every call. A retry tap while still offline does
            // nothing.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (shimmerView != null) {
                            shimmerView.startShimmer();
                            shimmerView.setVisibility(View.VISIBLE);
                        }
                        emptyStateLayout.setVisibility(View.GONE);
                        loadTabs();
                    }
                }
            });
        }
        catch (Exception e)
        {

        }

    }

    public void handleResultData(JSONObject intentData)
    {
        if(intentData!=null)
        {
            try
            {
                // Checked in order: a non-blank rurl wins; otherwise type MODE_PICK opens voice
                // search and type MODE_ALT opens autosuggest.
                if(intentData.optString("rurl","").trim().length()>0)
                {
                    JdMartTabListItemData itemData = new JdMartTabListItemData();
                    // lbl falls back to pname when absent, so {"rurl":"u","pname":"P"} gives both
                    // lbl and pname the value "P".
                    itemData.setLbl(intentData.optString("lbl",intentData.optString("pname")));
                    itemData.setPdname(intentData.optString("pdname"));
                    itemData.setPid(intentData.optString("pid"));
                    itemData.setPname(intentData.optString("pname"));
                    DeepLinkRouter.getInstance().routeUrl(this, intentData.optString("rurl", ""),itemData);
                }
                else if (MaterialBarcodeScannerActivity.MODE_PICK == intentData.optInt("type"))
                {
                    checkVoicePermission();
                }
                else if (MaterialBarcodeScannerActivity.MODE_ALT == intentData.optInt("type"))
                {
                    // Opened with a plain startActivity, without the shared-element transition
                    // used by onSearchTouch3.
                    Intent serchOpen = new Intent(JdmartMainActivity.this, JdMartAutoSuggest.class);
                    serchOpen.putExtra("jdmart", true);
                    serchOpen.putExtra("b2bstate", 1);
                    serchOpen.putExtra("from_page", "b2bhmpge");
                    serchOpen.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    serchOpen.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                    startActivity(serchOpen);
                }
            }
            catch (Exception e)
            {

            }
        }
    }
    public void logMenuClick(String menuName)
    {
        Bundle params = new Bundle();
        // Every menu click is sent under the same page type and "top menu" position; only the name
        // varies.
        params.putString("page_type", AnalyticsEvents.getB2bHomePage());
        params.putString("menu_position", "top menu");
        params.putString("menu_name", menuName);
        JdMartUtils.log("Firebase:: Bundle::" + params);
        AnalyticsEvents.trackEvent("menu_click", params);
    }

    public void startHintRotation() {
        // Each call replaces the pending run, and the runnable calls it again while the flag is
        // set.
        hintRotating = true;
        hintHandler.removeCallbacks(hintRunnable);
        hintHandler.postDelayed(hintRunnable, 5000);
    }

    public void stopHintRotation() {
        hintRotating = false;
        // Removing the pending callbacks stops hintRunnable from touching searchBox after destroy.
        hintHandler.removeCallbacks(hintRunnable);
    }

    public void notifyCityUpdated()
    {
        try
        {
            // Skipped when HomeActivity has no tracker. Otherwise this activity is registered only
            // for the one broadcast of {"cityupdated":true, city, area} and then removed.
            if (HomeActivity.dataHelper != null)
            {
                    HomeActivity.dataHelper.register(this);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cityupdated", true);
                    jsonObject.put("city", city);
                    jsonObject.put("area", area);
                    HomeActivity.dataHelper.post(jsonObject);
                    HomeActivity.dataHelper.unregister(this);
            }
        }
        catch (Exception e)
        {

        }

    }

    public void setupTabLayout(TabLayout tabLayout1, int startOffset, int endOffset)
    {
        try
        {
            int width = 0;
            for (int i = 0; i < tabLayout1.getChildCount(); i++)
                width += ((ViewGroup) tabLayout1.getChildAt(i)).getWidth();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                tabLayout1.setOnScrollChangeListener(new View.OnScrollChangeListener()
                {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                    {
                    }
                });
            }

            int tabId = -1;
            // The "tab" extra is a tab id, not an index; the matching id's position in homeTabs
            // becomes the current page.
            if (getIntent().getIntExtra("tab", -1) >= 0)
            {
                for (int i = 0; i < homeTabs.size(); i++)
                {
                    if (homeTabs.get(i).getId() == getIntent().getIntExtra("tab", -1))
                    {
                        tabId = i;
                        break;
                    }
                }

                if (tabId >= 0)
                {
                    viewPager.setCurrentItem(tabId);
                }
                else
                {
                    try
                    {
                        String searchQuery = getIntent().getStringExtra("search").replace("-", " ").replace("U 0026", "&");
                        ("" + getIntent().getIntExtra("tab", -1)).replace("tid-", "");
                        getIntent().getStringExtra("city");
                    }
                    catch (Exception e){}
                }
            }

            // The extra is removed after use, so a later response calling this again does not jump
            // back to that tab.
            getIntent().removeExtra("tab");
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void startWithTransition(View v, Intent intent)
    {
        // Every launch through here is marked as coming from "b2bhmpge".
        intent.putExtra("from_page", "b2bhmpge");
        // From Lollipop on, v is shared with the new screen under the transition name
        // "autosuggest"; older versions start without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            intent.putExtra("transition", true);
            Bundle bndlanimation =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(JdmartMainActivity.this, Pair.create(v, "autosuggest")).toBundle();
            startActivity(intent, bndlanimation);

        }
        else
        {
            startActivity(intent);
        }
    }

    //Analytics
    @Override
    public void logSearchEvent(String eventName)
    {
        try
        {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Every lead uses pageCode "000000", the home tag and the current city, area, searchId
            // and trackingSource; failures are swallowed so tracking cannot break the UI.
            leadsTracker.setPageCode(pageCode);
            leadsTracker.sendB2bLeadClick(eventName, DeepLinkRouter.b2bHomeTag, city, area, searchId, "", "", trackingSource, 0);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onPause()
    {
        JdMartUtils.log("on lifecycle pause called");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            JdMartUtils.log("on lifecycle resume called");
            // Menu bars are refreshed on each resume, so state changed on other screens shows on
            // return.
            refreshMenuBars();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop()
    {
        JdMartUtils.log("on lifecycle stop called");
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        JdMartUtils.log("on lifecycle destroy called");
        // Stopped before super.onDestroy so no hint runs against a destroyed view.
        stopHintRotation();
        super.onDestroy();
    }

    @Override
    public void onValueSelected(int position1, int position2, String selectedItem)
    {
        // Both events are logged even when the same city is picked again.
        logMenuClick("locationchange");
        logSearchEvent("city_changed");
        // Compared case-insensitively: a current city "Pune" with "pune" selected changes nothing
        // and triggers no reload. A null current city also skips the update.
        if (city != null && !city.equalsIgnoreCase(selectedItem))
        {
            // Writes both the running and the user city and clears both areas, so the old area is
            // not sent with the new city.
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", selectedItem);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", "");
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", selectedItem);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", "");
            // Re-read from preferences so the fields match what loadTabs and the lead events will
            // use.
            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
            area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
            cityText3.setText(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            // Reload first, then broadcast the new city and area to HomeActivity's tracker
            // listeners.
            loadTabs();
            notifyCityUpdated();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        JdMartUtils.log("activity called=>" + requestCode);
        if (requestCode == requestCodeSearch && resultCode == Activity.RESULT_OK)
        {
            try
            {
                // A missing or malformed "data" extra throws inside the try and is ignored.
                if (data != null)
                    handleResultData(new JSONObject(data.getStringExtra("data")));
            }
            catch (Exception e)
            {

            }
        }
        else if (requestCode == 101)
        {
            // Code 101 is the one given to the microphone settings dialog; voice search opens only
            // if permission is granted on return.
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            {
                openVoiceSearch();
            }
        }
        else if (requestCode == 3009)
        {
            // Code 3009 is the camera settings dialog's code; the scanner opens only if permission
            // is now granted.
            if ((ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))
            {
                openBarcodeScanner();
            }
        }
        else if (requestCode == 777)
        {
            if (data != null)
            {
                // The product tab type is added before the speech result is handed to the router.
                data.putExtra("tabtype",JdMartAutoSuggest.productTabType);
                DeepLinkRouter.getInstance().handleVoiceIntent(false, this, data);
            }
        }
        else if (requestCode == 990)
        {
            // Handled only when online, a verification is pending and VERIFICATIONOBJ is
            // non-blank.
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
                {
                    if (HomepageUtils.isVerificationPending() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0)
                    {
                        try {
                            JSONObject responseBundle = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            // openrfq, editprofile and enquire are ignored; webview opens "url",
                            // and orangestrip first scrolls the current tab to "id" and then opens
                            // "url".
                            if (!responseBundle.optString("calledFrom", "").equals("openrfq") && !responseBundle.optString("calledFrom", "").equals("editprofile") && !responseBundle.optString("calledFrom", "").equals("enquire"))
                            {
                                if (responseBundle.optString("calledFrom", "").equals("webview"))
                                {
                                    if (HomepageUtils.isVerificationPending()) {

                                        try {

                                            HomepageUtils.openWebLink(this, new JSONObject(data.getStringExtra("VERIFICATIONOBJ")).getString("url"), "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                                else if (responseBundle.optString("calledFrom", "").equals("orangestrip"))
                                {
                                    if (HomepageUtils.isVerificationPending()) {
                                        try {
                                            JSONObject newResponseBundle = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                                            searchInTab(newResponseBundle.getString("id"));
                                            HomepageUtils.openWebLink(this, newResponseBundle.getString("url"), "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
        else if (requestCode == 998)
        {
            // Opens the "redirectlink" from VERIFICATIONOBJ when a verification is pending.
            if (HomepageUtils.isVerificationPending() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0)
            {
                {

                    try {
                        HomepageUtils.openWebLink(this, new JSONObject(data.getStringExtra("VERIFICATIONOBJ")).getString("redirectlink"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        else if(requestCode==1000)
        {
            JdMartUtils.log("111 called");

        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            logMenuClick("back");
            logSearchEvent("back");
            // An open drawer is closed and the press consumed; the activity finishes only when no
            // drawer is open.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
        }
        catch (Exception e)
        {

        }

        super.onBackPressed();
        try
        {
            // Runs after super.onBackPressed so the slide animation applies to the finishing
            // activity.
            overridePendingTransition(R.anim.slide_to_right, R.anim.leftright);
        }
        catch (Exception e)
        {

        }

    }

    public int getCurrentTabIndex()
    {
        // Returns the pager's current page, which indexes into homeTabs.
        return viewPager.getCurrentItem();
    }

    public void showCitySelector()
    {
        logSearchEvent("city");
        CitySearchDialog fragmentDialog = new CitySearchDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putInt("viewtype", 0);
        // The dialog gets the current city and calls back onValueSelected, since this activity is
        // its listener.
        bundle.putString("selectedcity", city);
        fragmentDialog.setArguments(bundle);
        fragmentDialog.setListener(this);
        fragmentDialog.show(getSupportFragmentManager(), "cityselectiondialog");
    }

    public void checkVoicePermission()
    {
        // Code 7007 is matched in onRequestPermissionsResult, which opens voice search once
        // permission is granted.
        if (AndroidMPermissionSupport.requestRecordAudioPermission(JdmartMainActivity.this, 7007))
        {
            openVoiceSearch();
        }
    }

    public void searchInTab(String tabID)
    {
        try
        {
            if (tabID != null && tabID.trim().length() > 0)
            {
                Fragment selectedFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                // Scrolls only when the current page is a HomeAllTabFragment and the back stack is
                // empty, meaning no other fragment covers it.
                if (selectedFragment != null && selectedFragment instanceof HomeAllTabFragment && getSupportFragmentManager().getBackStackEntryCount() == 0)
                {
                    ((HomeAllTabFragment) selectedFragment).scrollToItem(tabID);
                }
            }
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7007)
        {

            // RECORD_AUDIO is preset to granted and then overwritten by the results, so only an
            // explicit denial for it counts as refused.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0)
            {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Granted opens voice search; otherwise both rationale branches show the same
                // settings dialog with code 101, which onActivityResult checks.
                if ((perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))
                {
                    openVoiceSearch();
                }
                else
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(JdmartMainActivity.this, Manifest.permission.RECORD_AUDIO))
                    {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                                "Your Microphone permission is disabled for Demoapp, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                                101, null);
                    }
                    else
                    {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                                "Your Microphone permission is disabled for Demoapp, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                                101, null);
                    }
                }

            }
            else
            {
                // Empty results, as when the request is cancelled, also lead to the settings
                // dialog.
                AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                        "Your Microphone permission is disabled for Demoapp, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                        101, null);
            }

        }
        else if (requestCode == 3003)
        {
            try
            {
                // Same scheme as the microphone case, applied to CAMERA.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0)
                {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Granted opens the scanner; a denial shows the camera dialog with code 3009,
                    // handled in onActivityResult.
                    if ((perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))
                    {
                        openBarcodeScanner();
                    }
                    else
                    {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(JdmartMainActivity.this, Manifest.permission.CAMERA))
                        {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                                    "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                    3009, null);
                        }
                        else
                        {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                                    "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                    3009, null);
                        }
                    }

                }
                else
                {
                    // Empty results also show the camera dialog.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(JdmartMainActivity.this,
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3009, null);
                }
            }
            catch (Exception e){}

        }
    }

    @Override
    public void onResponseFailure(String tag) {
        JdMartUtils.log("response failure=> "+tag);
        // Only failures of the tab request show the offline state.
        if (tabDataTag.equals(tag)) {
            showErrorState();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject outData, String tag, LinkedHashMap<String, String> params) {
        if (tabDataTag.equals(tag)) {
            JdMartUtils.log("jdmarmain=>"+outData);
            // An empty JSON object stops the shimmer and shows the no-data text; anything else
            // goes through applyTabData, which needs a "data" object to change the tabs.
            if (outData.length() > 0) {
                noDataText.setVisibility(View.GONE);
                applyTabData(outData);
            } else {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }


}
