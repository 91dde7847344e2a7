/*
 * Runs a search screen with live suggestions, driven by how it is launched: Intent extras pick the
 * hint text, the starting term, the tabs and the city, area, pincode and coordinates, with saved
 * preferences as the fallback. A Products/Suppliers tab pair, shown only for one launch type, sets
 * defaultType, which the suggestion adapter and requestSuggestions use. Location work spans
 * several callbacks: locationPending and lastResult are set before detection starts, and onSubmit
 * later finishes the saved choice with the fix held in currentLocation. onActivityResult sends
 * permission, settings, voice and area-picker results back into these flows.
 */
package com.velrevan.search.homepage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the listener for responses, actions, home tabs, location state and contacts, so helpers
 * pass this activity back in as their callback target.
 */
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, LocationSelector.LocationStateListener, ContactsCallback {
    /**
     * These keys and mode values are static but not final; OTHERS_TYPE is reassigned in every
     * onCreate, so all instances share its latest value.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String SEARCH_TERM_EXTRA = "SEARCH_TERM";
    public static String SOCIAL_TYPE = "social";
    public static String SEARCH_TAG = "SEARCH";
    public static String OTHERS_TYPE = "others";
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    /**
     * The suggestion kept while a location fix is fetched; onSubmit reads its type and url once
     * the location is resolved.
     */
    public JSONObject lastResult;
    private RelativeLayout emptyStateLayout;
    private TabLayout tabLayout;
    private TextView clearText;
    private AppCompatImageView clearButton2;
    private TextView headerText;
    private ImageView clearButton = null;
    private AppCompatMultiAutoCompleteTextView searchInput4;
    private SuggestionAdapter suggestionAdapter;
    private RelativeLayout containerLayout2 = null;
    private ListView suggestList = null;
    private ListView secondaryList;
    private ExpandableListView expandableList = null;
    /**
     * Backing list for the suggestion adapter; it is cleared before each new request so rows from
     * the previous mode do not remain.
     */
    private ArrayList<JSONObject> suggestions = new ArrayList<>();
    private Typeface activeTypeface;
    private Typeface boldFont;
    private LinearLayout bottomLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout areaContainer;
    private boolean b2bState = false;
    public String searchMode = "search";
    /**
     * Reset to false in onCreate, whatever the launch Intent says.
     */
    boolean expectsResult = false;
    public String cityName = "";
    public String areaName = "";
    public String pincode = "";
    public String latitude = "";
    public String longitude = "";
    private boolean b2bAutoSuggest = false;
    /**
     * Holds MODE_1 or MODE_2; onCreate sets it to MODE_2, and only a tab change can move it to
     * MODE_1.
     */
    public int defaultType = 1;
    /**
     * Starts as HomepageUtils.categoryId; onCreate may append "|" and the from_page value, for
     * example categoryId "c" with from_page "p" gives "c|p".
     */
    public String defaultCountry = HomepageUtils.categoryId;
    /**
     * Filled by location detection and read in onSubmit to add lat and long to the URL; onSubmit
     * clears it after use so an old fix is not reused.
     */
    Location currentLocation = null;
    /**
     * True while a suggestion waits for location; it decides whether onSubmit finishes that choice
     * or saves the location and goes home.
     */
    boolean locationPending = false;
    /**
     * Progress dialog built once in onCreate with the loading string.
     */
    private Dialog loadingDialog;

    /**
     * Ends a location step in one of two ways: it finishes the suggestion held in lastResult, or
     * it saves the current city and area and goes home.
     */
    @Override
    public void onSubmit(String cityName, String cityId, String areaId, String areaName, String devType) {
        // The flag is cleared first, so a second callback for the same selection falls to the
        // save-and-go-home branch instead.
        if (locationPending) {
            locationPending = false;
            if (lastResult != null) {
                // A result of type 1010 is opened as a link; any other type is treated as an area
                // choice and applied with the submitted city and area ids.
                if (lastResult.optInt("type", 0) == 1010) {
                    // Builds the link from the result url, for example url "u" with a fix at 19.1,
                    // 72.8 gives "u&fetchlocation=1&lat=19.1&long=72.8"; with no fix only
                    // fetchlocation=1 is added.
                    String path = lastResult.optString("url") + "&fetchlocation=1";
                    if (currentLocation != null) {
                        path = path + "&lat=" + currentLocation.getLatitude();
                        path = path + "&long=" + currentLocation.getLongitude();
                    }
                    Uri uri = Uri.parse(path);
                    List<String> pathSegments = uri.getPathSegments();
                    String scheme = null;
                    if (uri != null) {
                        scheme = uri.getScheme();
                    }
                    // Matching is case-insensitive on the lowercased path. Streaming links on
                    // either host open in the movie handler, other short-host links go to the
                    // tracker's openLink, and anything else opens in the internal webview.
                    if (path != null && scheme != null && (path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/streaming") || path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/entertainment") || path.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                        if (path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/streaming") || path.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                            HomepageUtils.openMovieOnlineUrl(this, path);
                        } else if (path.toLowerCase(Locale.getDefault()).contains("short.example")) {
                            AnalyticsTracker.getInstance().openLink(this, path);
                        } else {
                            // The webview gets the raw result url and its disp title, not the path
                            // with the location parameters added.
                            HomepageUtils.launchInternalWebview(this, lastResult.optString("url"), lastResult.optString("disp"));
                        }
                    } else if (path.toLowerCase(Locale.getDefault()).contains("short.example")) {
                        AnalyticsTracker.getInstance().openLink(this, path);
                    } else {
                        HomepageUtils.launchInternalWebview(this, lastResult.optString("url"), lastResult.optString("disp"));
                    }
                } else {
                    applySelectedArea(cityName, cityId, areaId, lastResult);
                }
            }
            // Runs after either branch, so the next pending selection has to get a fresh fix.
            currentLocation = null;
        } else {
            // Uses the city, area and pincode saved on the app object, together with the area name
            // and device type that were passed in.
            saveLocationAndGoHome(VectorApp.getInstance().getSavedCity(), VectorApp.getInstance().getSavedArea(), VectorApp.getInstance().getSavedPincode(), "", areaName, devType);
        }
    }

    /**
     * Sorts results by request code; codes that match no branch are ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Exception error;
        // Request 111 with result 333 passes the picked areadata back to the caller under result
        // 333 and closes this screen.
        if (111 == requestCode && 333 == resultCode && data != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("areadata", data.getStringExtra("areadata"));
                setResult(333, intent);
                finish();
            } catch (Exception ex) {
                error = ex;
            }
        } else if (requestCode == 5005) {
            if (locationPending && AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
                LocationHelper.getInstance().beginLocationDetection(this, this);
            }
        } else if (requestCode == 101) {

            // Request 101 starts voice search once microphone permission is granted, using the B2B
            // flow when b2bState is set.
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                if (b2bState)
                    startB2bVoiceSearch();
                else
                    startVoiceSearch();

            }
        } else if (requestCode == 777) {
            // Request 777 carries the voice recognition result; a null Intent is skipped.
            if (data != null) {
                handleVoiceIntent(data);
            }
        } else if (requestCode == 1) {
            // Request 1 is the location settings prompt. RESULT_OK (-1) shows the progress dialog
            // and registers callbacks after a 1000 ms delay so the provider has time to turn on.
            if (resultCode == -1) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_on), Toast.LENGTH_SHORT).show();

                showDialog();

                try {
                    new Handler().postDelayed(() -> {
                        registerCallbacks();
                    }, 1000);
                } catch (Exception ex) {
                    error = ex;
                }

            } else if (resultCode == 0) {
                // RESULT_CANCELED (0) marks location inactive, and a pending selection is then
                // resolved through handlePendingSelection.
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_off), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setActive(false);


                if (locationPending) {

                    handlePendingSelection();
                }


            }
        } else if (requestCode == 1008) {

            // Request 1008 checks fine location permission again after the user comes back, and
            // requests a location through the session helper only if it was granted.
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_on), Toast.LENGTH_SHORT).show();

                AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, AutoSuggest.this);

            } else {

                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_off), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * An open start drawer takes priority and is closed without leaving. Otherwise the back action
     * is tracked, and the home activity is relaunched first if it is no longer running.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        trackSearch("back");
        if (HomepageUtils.isHomeActivityRunning(this)) {


            try {
                // Clears the hint while leaving; errors here are swallowed so leaving always goes
                // on.
                searchInput.setHint("");

            } catch (Exception ex) {


            }


            super.onBackPressed();
            return;
        }

        HomepageUtils.relaunchHomeActivity(this);


        super.onBackPressed();
    }

    /**
     * Builds the screen inside the base layout's content frame, then reads launch extras to set
     * mode, hint, search term, source and location, and starts suggestion setup and location
     * detection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout is inflated into the base activity's content frame, whose bottom margin is
        // then set to zero.
        FrameLayout baseContent = findViewById(R.id.content);
        getLayoutInflater().inflate(R.layout.activity_autosuggest, baseContent);

        RelativeLayout.LayoutParams baseParams = (RelativeLayout.LayoutParams) baseContent.getLayoutParams();
        baseParams.bottomMargin = 0;
        baseContent.setLayoutParams(baseParams);

        suggestList = findViewById(R.id.suggestList);
        expandableList = findViewById(R.id.expandableListView);
        contentLayout = findViewById(R.id.contentLayout);
        areaContainer = findViewById(R.id.areaContainer);
        secondaryList = findViewById(R.id.secondaryList);
        bottomLayout = findViewById(R.id.bottomLayout);
        clearButton2 = findViewById(R.id.clearButton2);
        clearText = findViewById(R.id.tvClear);
        headerText = findViewById(R.id.headerText);
        suggestList.setDivider(null);
        expandableList.setDivider(null);
        secondaryList.setDivider(null);
        // The content layout and the fourth side area start hidden.
        contentLayout.setVisibility(View.GONE);
        findViewById(R.id.sidearea4).setVisibility(View.GONE);

        try {
            // The regular font is used when the field already has text and the semibold one when
            // it is empty; any failure is swallowed so the screen still opens.
            activeTypeface = ResourcesCompat.getFont(this, R.font.helveticaneueroman_autosuggest);
            boldFont = ResourcesCompat.getFont(this, R.font.helveticaneuesemibold);

            if (searchInput4.getText().toString().trim().length() > 0) {
                searchInput4.setTypeface(activeTypeface);
            } else {
                searchInput4.setTypeface(boldFont);
            }

        } catch (Exception ex) {

        }

        tabLayout = findViewById(R.id.tabLayout);

        // MODE_2 is the default whether or not the tabs are shown.
        defaultType = MODE_2;

        // Only the jdmart launch shows tabs: Products tagged MODE_2 first, then Suppliers tagged
        // MODE_1.
        if (getIntent().getBooleanExtra("jdmart", false)) {

            tabLayout.addTab(tabLayout.newTab().setText("Products").setTag(MODE_2));
            tabLayout.addTab(tabLayout.newTab().setText("Suppliers").setTag(MODE_1));
            tabLayout.setVisibility(View.VISIBLE);
            try {

                // Walks the tab strip's child views to set the semibold font on each tab's
                // TextView; this depends on TabLayout's internal view layout, so failures are
                // ignored.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

                int tabsCount = vg.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

                    int tabChildCount = vgTab.getChildCount();

                    for (int i = 0; i < tabChildCount; i++) {

                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {

                            if (j == 0) {
                                ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helveticaneuesemibold));
                            } else {

                                ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helveticaneuesemibold));
                            }
                        }
                    }

                }
            } catch (Exception ex) {
            }

            defaultType = AutoSuggest.MODE_2;
            // The first tab is selected before the listener is added, so this starting selection
            // triggers no re-query.
            tabLayout.getTabAt(0).select();

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Tab tags are the mode constants; a tab with no tag leaves defaultType as it
                    // was.
                    if (tab.getTag() != null && (int) tab.getTag() == AutoSuggest.MODE_1) {
                        defaultType = AutoSuggest.MODE_1;
                    } else if (tab.getTag() != null && (int) tab.getTag() == AutoSuggest.MODE_2) {
                        defaultType = AutoSuggest.MODE_2;
                    }


                    try {

                        if (suggestionAdapter != null) {

                            // The adapter is given the new mode and redrawn before new data comes
                            // in, so existing rows show in the new mode's style at once.
                            suggestionAdapter.setLevel(defaultType);
                            suggestionAdapter.notifyDataSetChanged();

                        }


                    } catch (Exception ex) {


                    }

                    // When the field holds non-blank text, the old rows are cleared and
                    // suggestions are fetched again for the trimmed text in the new mode.
                    if (searchInput.getText() == null || searchInput.getText().toString().trim().length() != 0) {


                        suggestions.clear();

                        if (suggestionAdapter != null) {
                            suggestionAdapter.notifyDataSetChanged();
                        }

                        requestSuggestions(searchInput.getText().toString().trim());

                    }

                    JdMartUtils.log("AutoSuggest " + defaultType);


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

        }

        // The clear-text view opens the call screen.
        clearText.setOnClickListener(v -> openCallScreen(v));
        // Consumes the click without any action
        clearButton2.setOnClickListener(v -> {});
        // The vIOCB view and the back icon are hidden, but the back icon still gets a click
        // handler in case it is shown later.
        findViewById(R.id.vIOCB).setVisibility(View.GONE);
        findViewById(R.id.back_imgview).setVisibility(View.GONE);

        findViewById(R.id.back_imgview).setOnClickListener(v -> onBackIconClick(v));

        // The current home tab, if one is given and not blank, replaces the default "search" mode.
        if (getIntent() != null && getIntent().getStringExtra(HomeActivity.currentTabKey) != null && getIntent().getStringExtra(HomeActivity.currentTabKey).trim().length() > 0) {

            searchMode = getIntent().getStringExtra(HomeActivity.currentTabKey);
        }

        expectsResult = false;

        searchInput4 = findViewById(R.id.etPlace4);

        loadingDialog = DialogUtils.createProgressDialog(this, VectorApp.getInstance().getResources().getString(R.string.loading));


        clearButton = findViewById(R.id.OffClickFilter4);

        containerLayout2 = findViewById(R.id.sideFilter4);
        emptyStateLayout = findViewById(R.id.btnSideView4);

        TextView b2bHeader = findViewById(R.id.txtfilt2);

        b2bHeader.setVisibility(View.GONE);

        // The hint and header come from the first matching extra: shop_online, then b2bstate equal
        // to 1, then a non-zero search type (default 1), and otherwise the city and area hint.
        if (getIntent().getIntExtra("shop_online", 0) != 0) {

            try {
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.searchproducts));
                searchInput4.setTypeface(boldFont);

                ((TextView) findViewById(R.id.tvMyShops)).setVisibility(View.GONE);
                b2bHeader.setVisibility(View.VISIBLE);
                b2bHeader.setText(VectorApp.getInstance().getResources().getString(R.string.shop_online_caps));
            } catch (Exception ex) {

                ex.printStackTrace();
            }

        } else if (getIntent().getIntExtra("b2bstate", 0) == 1) {

            try {
                // Only this launch path sets b2bAutoSuggest.
                b2bAutoSuggest = true;
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_products_or_services));
                searchInput4.setTypeface(boldFont);

            } catch (Exception ex) {
            }
        } else if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {

            searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_for_businesses));
            searchInput4.setTypeface(boldFont);


        } else {

            searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_city_area));
            searchInput4.setTypeface(boldFont);

        }

        // A starting term fills the field with the cursor at the end, shows the clear button and
        // hides the side filter.
        if (getIntent() != null && getIntent().getStringExtra(SEARCH_TERM_EXTRA) != null && getIntent().getStringExtra(SEARCH_TERM_EXTRA).trim().length() > 0) {

            searchInput4.setText(getIntent().getStringExtra(SEARCH_TERM_EXTRA));

            searchInput4.setSelection(searchInput4.getText().toString().length());

            clearButton.setVisibility(View.VISIBLE);
            containerLayout2.setVisibility(View.GONE);

        }

        if (getIntent() != null && getIntent().getStringExtra("from_page") != null
                && getIntent().getStringExtra("from_page").trim().length() > 0) {

            // OTHERS_TYPE is reset on each launch to the from_page value, or to "others" when it
            // is missing or blank.
            OTHERS_TYPE = getIntent().getStringExtra("from_page");
        } else {

            OTHERS_TYPE = "others";

        }

        try {
            // Every source except "google", case-insensitive, is appended to defaultCountry.
            if (OTHERS_TYPE != null && OTHERS_TYPE.trim().length() > 0 && !"google".equalsIgnoreCase(OTHERS_TYPE)) {
                defaultCountry = defaultCountry + "|" + OTHERS_TYPE;
            }
        } catch (Exception ex) {
        }

        JdMartUtils.log("Arjun here " + getIntent().getStringExtra("CITY") + " " + getIntent().getStringExtra("AREA"));

        // A CITY extra overrides saved preferences. If PINCODE is also given, area, lat and lon
        // come from extras. A result-page source reads area and coordinates from extras without a
        // pincode. A city matching the saved user or running city takes the saved area, pincode
        // and coordinates. Any other city gets an empty area.
        if (getIntent() != null && getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0) {

            JdMartUtils.log("Arjun here area  " + areaName);

            cityName = getIntent().getStringExtra("CITY");

            if (getIntent() != null && getIntent().getStringExtra("PINCODE") != null && getIntent().getStringExtra("PINCODE").trim().length() > 0) {

                pincode = getIntent().getStringExtra("PINCODE");

                if (getIntent() != null && getIntent().getStringExtra("ADDRESS") != null && getIntent().getStringExtra("ADDRESS").trim().length() > 0) {

                    String address = getIntent().getStringExtra("ADDRESS");
                }

                if (getIntent() != null && getIntent().getStringExtra("LAT") != null && getIntent().getStringExtra("LAT").trim().length() > 0) {

                    latitude = getIntent().getStringExtra("LAT");
                }

                if (getIntent() != null && getIntent().getStringExtra("LON") != null && getIntent().getStringExtra("LON").trim().length() > 0) {

                    longitude = getIntent().getStringExtra("LON");
                }

                if (getIntent() != null && getIntent().getStringExtra("AREA") != null && getIntent().getStringExtra("AREA").trim().length() > 0) {

                    areaName = getIntent().getStringExtra("AREA");
                }

            } else if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null && "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {


                if (getIntent() != null && getIntent().getStringExtra("AREA") != null && getIntent().getStringExtra("AREA").trim().length() > 0) {

                    areaName = getIntent().getStringExtra("AREA");
                }

                if (getIntent() != null && getIntent().getStringExtra("ADDRESS") != null && getIntent().getStringExtra("ADDRESS").trim().length() > 0) {

                    String address = getIntent().getStringExtra("ADDRESS");
                }

                if (getIntent() != null && getIntent().getStringExtra("LAT") != null && getIntent().getStringExtra("LAT").trim().length() > 0) {

                    latitude = getIntent().getStringExtra("LAT");
                }

                if (getIntent() != null && getIntent().getStringExtra("LON") != null && getIntent().getStringExtra("LON").trim().length() > 0) {

                    longitude = getIntent().getStringExtra("LON");
                }

            } else if (cityName.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")))) {


                // Stored user values are used first and running values second; the pincode and
                // coordinates have no running fallback and default to empty.
                areaName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                pincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
                latitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
                longitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");


                JdMartUtils.log("Arjun here area1  " + areaName);

            } else {

                // Only the area is cleared; pincode and coordinates keep their empty field
                // defaults.
                areaName = "";

                JdMartUtils.log("Arjun here area2  " + areaName);

            }


        } else {

            // With no CITY extra, everything comes from preferences, with the user city and area
            // first and the running ones as fallback.
            cityName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            areaName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
            pincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
            latitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
            longitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");

            JdMartUtils.log("Arjun here area3  " + areaName);

        }

        JdMartUtils.log("Arjun here city " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

        // A search type of exactly 0 sets up views at once. Any other value, or a missing one,
        // waits 700 ms, focuses the input again and then sets up views.
        if (getIntent() != null && getIntent().getIntExtra(SEARCH_TYPE_KEY, -1) == 0) {

            searchInput.requestFocus();
            JdMartUtils.log("Arjun here city " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

            setupViews();
        } else {

            searchInput.requestFocus();

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {

                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                searchInput.requestFocus();
                            }
                        });

                    } catch (Exception ex) {
                    }

                    JdMartUtils.log("Arjun here city1 " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

                    setupViews();

                }
            };
            handler.postDelayed(r, 700);

        }

        try {

            // Detection only starts when fine location is already granted; this activity is both
            // the context and the listener, and errors are swallowed.
            if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {

                LocationHelper.getInstance().startLocationDetectionWithSettings(this, this);


            }


        } catch (Exception ex) {
        }

    }

    /**
     * The keyboard is hidden before the activity is paused.
     */
    @Override
    protected void onPause() {
        HomepageUtils.hideKeyboardIfActive(this);
        super.onPause();
    }

    /**
     * Holds the views of one suggestion row. The optional category, detail and badge views start
     * null, so code using them has to handle rows that lack them.
     */
    private static class ViewHolder {
        public LinearLayout rowLayout;
        public TextView title;
        public TextView subtitle;
        public AppCompatImageView actionIcon;
        public TextView category = null;
        public TextView detailView = null;
        public ImageView badgeIcon = null;
    }


}
