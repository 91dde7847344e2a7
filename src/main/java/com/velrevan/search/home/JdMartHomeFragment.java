/*
 * Builds a marketplace home screen. It takes the city and area from the fragment arguments or from
 * stored preferences, wires the header controls (back, scan, city picker, mic and search box),
 * then requests tab data over the network. onResponseSuccess passes the reply to
 * parseHomeResponse. That method caches the reply, reads the search id and hint texts, builds tab
 * models from the built-in tab JSON and attaches the pager adapter. A failed request or no
 * connection goes to onConnectionError, whose retry link calls loadHomeData again. A city change
 * from the dialog or from setLocation updates the location and reloads, and city, area, searchId
 * and source feed every lead tracked here.
 */
package com.velrevan.search.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.ActivityLauncher;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.JdmartTabListParser;
import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter;
import com.velrevan.search.jdmart.filter.AllTabFragment;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.HomeAllTabFragment;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.SelectionListener;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.materialbarcode.BarcodeScanBuilder;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import com.squareup.otto.Bus;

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
 * The fragment serves as the API response listener, as the launcher and home listener for the tab
 * pager adapter, as the selection listener for the city dialog, and as a location source for other
 * components.
 */
public class JdMartHomeFragment extends Fragment
        implements ResponseListener, ActivityLauncher, SelectionListener, LocationProvider {

    /**
     * Kept across view recreation so that onCreateView can hand back the same inflated tree, with
     * its loaded tabs and listeners, instead of inflating and requesting again.
     */
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RelativeLayout scanLayout;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout, offlineLayout;
    private TextView retryText;
    private LinearLayout addressLayout;
    private TextView cityText;
    private CardView searchCard;
    public AppCompatImageView logoIcon;
    private TextView emptyText;
    private TextView hintText;
    private AppCompatImageView clearIcon;
    private AppCompatMultiAutoCompleteTextView searchEditText;
    private RelativeLayout footerLayout;

    private HomeTabPagerAdapter tabAdapter;

    /**
     * city and area start empty and are filled in onCreateView. colorCode is handed to the lead
     * tracker on every logSearchEvent call.
     */
    public String city = "", area = "", colorCode = "000000";

    /**
     * Tags the one request this fragment sends. Responses and failures carrying any other tag are
     * ignored in onResponseSuccess and onResponseFailure.
     */
    private String requestTag = "home_tab_data";

    /**
     * Rebuilt on each successful parse and cleared before refilling, so index 0 is always the
     * first entry of the topTabs array and selectTab indexes match pager positions.
     */
    private ArrayList<HomeTabModel> homeTabs = new ArrayList<>();

    public AppCompatImageView backIcon;

    /**
     * searchId comes from data.search_id in each reply and source from HomepageUtils.categoryId
     * when the view is created. Both go into every lead sent by logSearchEvent.
     */
    public String searchId = "", source = "";
    /**
     * Built-in tab definition. parseHomeResponse reads its topTabs array instead of tabs from the
     * server reply. With its single entry, the tab strip is hidden and the pager holds one page.
     */
    private String tabsJson = "{\n" +
            "\t\"topTabs\": [{\n" +
            "\t\t\"label\": \"All\",\n" +
            "\t\t\"id\": 1,\n" +
            "\t\t\"position\": 1,\n" +
            "\t\t\"catid\": 0,\n" +
            "\t\t\"subcategory\": [\n" +
            "\t\t\t\"\"\n" +
            "\t\t],\n" +
            "\t\t\"link\": \"https://www.marketplace.example/market/Mumbai/All/tid-1\",\n" +
            "\t\t\"selected\": true\n" +
            "\t}]\n" +
            "}";
    /**
     * When true, the request gets an extra parameter, the search intent gets an extra flag, and
     * the pager adapter receives the same value.
     */
    private Boolean isFiltered = false;
    /**
     * Hint texts cycled through the search box by hintRunnable. Refilled from each reply's
     * non-empty dynamicbar array.
     */
    private ArrayList<String> dynamicHints = new ArrayList<String>();
    private String searchHint = "";
    /**
     * Index of the next hint that hintRunnable will show. It wraps back to 0 once it reaches the
     * size of dynamicHints.
     */
    private int count = 0;
    /**
     * Replaced with a fresh list on every reply with data, then filled by JdmartTabListParser.
     */
    private ArrayList<JdmartTabListData> tabListData = new ArrayList<>();

    /**
     * Runs its setup only once per fragment instance. It resolves the location, binds views and
     * listeners, then starts the first load.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view early means the arguments are read and loadHomeData is called
        // only on the first creation.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_jd_mart_home, container, false);

        try {
            // The CITY argument wins only when it is non-blank. Otherwise the stored user city is
            // used. Any exception is swallowed, leaving city as it was ("" on first creation).
            if (getArguments() != null && getArguments().getString("CITY") != null && getArguments().getString("CITY").trim().length() > 0)
                city = getArguments().getString("CITY");
            else
                city = PrefUtil.getString2(VectorApp.getInstance(),
                        "jd_user_city");
        } catch (Exception e) {

        }

        try {
            // Same rule as for the city: a non-blank AREA argument, else the stored user area.
            if (getArguments() != null && getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0)
                area = getArguments().getString("AREA");
            else
                area = PrefUtil.getString2(VectorApp.getInstance(),
                        "jd_user_area");
        } catch (Exception e) {

        }

        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.vp_horizontal_ntb);
        scanLayout = rootView.findViewById(R.id.scan_lyt);

        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        errorLayout = rootView.findViewById(R.id.error_lyt);
        offlineLayout = rootView.findViewById(R.id.offline_frag);
        retryText = rootView.findViewById(R.id.retry_txt);

        addressLayout = rootView.findViewById(R.id.address_layout);
        cityText = rootView.findViewById(R.id.city_txt);

        searchCard = rootView.findViewById(R.id.search_card);
        logoIcon = rootView.findViewById(R.id.icon);
        emptyText = rootView.findViewById(R.id.nrfound_txt);
        hintText = rootView.findViewById(R.id.search_txt);
        clearIcon = rootView.findViewById(R.id.clear_img);
        searchEditText = rootView.findViewById(R.id.search_edt);
        footerLayout = rootView.findViewById(R.id.footer_layout);

        clearIcon.setVisibility(View.GONE);
        // The label shows the stored user city, even when the CITY argument supplied a different
        // value for the city field.
        cityText.setText(PrefUtil.getString2(
                VectorApp.getInstance(), "jd_user_city"));
        JdMartUtils.log("city home page=>" + PrefUtil.getString2(
                VectorApp.getInstance(), "jd_user_city"));

        backIcon = rootView.findViewById(R.id.back_img);

        PrefUtil.getStringDefault(VectorApp.getInstance(),
                "jd_running_country", "in");

        // Read once here, so a later change to HomepageUtils.categoryId only reaches leads after
        // the view is recreated.
        source = HomepageUtils.categoryId;

        try {
            searchEditText.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.assistant_regular));
        } catch (Exception ex) {
        }

        // Delegates to onBackClicked, which guards against a missing activity.
        backIcon.setOnClickListener((View v) -> {

            onBackClicked(v);

        });

        try {
            // The scan button is shown only when the config value is "1" (case-insensitive). Any
            // other value, or the default "0" when the key is absent, hides it.
            String value = PrefUtil.getStringDefault(getActivity(), "app_config_scan", "0");
            if ("1".equalsIgnoreCase(value))
                scanLayout.setVisibility(View.VISIBLE);
            else
                scanLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the helper returns true the scanner opens at once. Otherwise the grant
                // result arrives in onRequestPermissionsResult under code 3003, whose camera
                // branch opens the scanner.
                if (AndroidMPermissionSupport.requestCameraPermissionForFragment(JdMartHomeFragment.this, 3003)) {
                    openBarcodeScanner();
                }
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The button is disabled for 500 ms so that rapid taps cannot open several
                    // city dialogs. The Timer fires on a background thread, so re-enabling is
                    // posted to the UI thread.
                    addressLayout.setEnabled(false);
                    showCitySelector();
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            addressLayout.post(new Runnable() {
                                public void run() {
                                    addressLayout.setEnabled(true);
                                }
                            });
                        }
                    }, 500);
                } catch (Exception e) {
                    JdMartUtils.log("address click timer issue=>" + e.getMessage());
                }
            }
        });

        // The mic tap is tracked both as a menu click and as a lead before the record-audio
        // permission is requested under code 7007.
        rootView.findViewById(R.id.mic_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackMenuClick("micicon");
                logSearchEvent("micicon");
                requestMicPermission();
            }
        });

        // The search box listeners are attached before the first load, so the field works while
        // tabs are still shimmering.
        setupSearchEditText();

        // Starts the tab request. The reply later arrives through onResponseSuccess or
        // onResponseFailure.
        loadHomeData();

        return rootView;
    }

    /**
     * Skips the reload when both city and area match the current values, ignoring case. A null
     * city or area always counts as a change. For example, with current values "Pune" and "",
     * calling with "pune" and "" returns early, while calling with "Nagpur" and "" reloads.
     */
    public void setLocation(String city, String area) {
        if (city != null && city.equalsIgnoreCase(this.city) && area != null && area.equalsIgnoreCase(this.area))
            return;
        this.city = city;
        this.area = area;
        cityText.setText(city);
        loadHomeData();
    }

    /**
     * Shows the shimmer, hides the error view and sends the tagged request. With no connection it
     * goes straight to the error state without sending anything.
     */
    private void loadHomeData() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            errorLayout.setVisibility(View.GONE);

            // A LinkedHashMap keeps the parameters in insertion order. A key put twice (frmtt)
            // keeps its first position but holds the later value, "0".
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("searchType", "tabdata");
            paramsMap.put("frmtt", "1");
            paramsMap.put("tid", "1");
            paramsMap.put("frmtt", "0");
            paramsMap.put("city", city);
            paramsMap.put("area", area);
            paramsMap.put("page", "1");

            // The extra parameter is keyed by HomepageUtils.trackerName and carries
            // HomepageUtils.appVersion as its value.
            if (isFiltered) {
                paramsMap.put(HomepageUtils.trackerName, HomepageUtils.appVersion);
            }
            JdMartUtils.log("jdmarmain=>" + paramsMap);
            JdMartApiManager.getInstance().fetchJdMartTabs(paramsMap, this, requestTag);

        } else
            onConnectionError();
    }

    /**
     * Exceptions, such as a missing activity after detach, are printed rather than thrown.
     */
    private void onBackClicked(View view) {
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field works as a launcher: a touch opens the auto-suggest screen, and the cursor stays
     * hidden because no typing happens here.
     */
    private void setupSearchEditText() {
        JdMartUtils.log("editext clicked");
        rootView.findViewById(R.id.search_edt).setOnTouchListener((View v, MotionEvent event) ->
                onSearchTouch(v, event)
        );
        final AppCompatMultiAutoCompleteTextView editText = (AppCompatMultiAutoCompleteTextView) rootView.findViewById(R.id.search_edt);

        editText.setCursorVisible(false);
    }

    /**
     * Only ACTION_DOWN sends the search lead and opens the
     * auto-suggest screen. Returning true for that event consumes it, so the field's own touch
     * handling does not run for it.
     */
    private boolean onSearchTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            logSearchEvent("searchicon");
            Intent intent = new Intent(getActivity(), JdMartAutoSuggest.class);
            intent.putExtra("jdmart", true);
            if (isFiltered)
                intent.putExtra(HomepageUtils.trackerName, isFiltered);
            intent.putExtra("b2bstate", 1);
            intent.putExtra(AnalyticsEvents.getPageType(), AnalyticsEvents.getB2bHomePage());
            intent.putExtra("from_page", "b2bhmpge");
            // City and area are read from preferences here, not from the fields, so the two can
            // differ after setLocation.
            intent.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(),
                    "jd_user_city"));
            intent.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(),
                    "jd_user_area"));
            // The search image view is the shared element for the transition into the auto-suggest
            // screen.
            startWithTransition(rootView.findViewById(R.id.home_search_image), intent);
            handled = true;
        }
        return handled;
    }

    /**
     * From API 21 it runs a shared-element transition named "autosuggest" and sets the
     * "transition" extra for the target. On older versions it starts the activity plainly. The
     * from_page extra is always set to "b2bhmpge".
     */
    @Override
    public void startWithTransition(View toolbar, Intent intent) {
        intent.putExtra("from_page", "b2bhmpge");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("transition", true);
            Pair<View, String> pair = Pair.create(toolbar, "autosuggest");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * A non-empty reply with the matching tag is parsed. An empty JSON object stops the shimmer
     * and shows the no-results text, and leaves the error view untouched.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String mString,
                                  LinkedHashMap<String, String> paramsMap) {
        if (requestTag.equals(mString)) {
            JdMartUtils.log("jdmarmain=>" + response);
            if (response.length() > 0) {
                emptyText.setVisibility(View.GONE);
                parseHomeResponse(response);
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All steps run inside one try, so any exception (bad JSON, a missing field, no tabs) ends the
     * parse and shows the error view. Other views set before the failure keep their new state.
     */
    private void parseHomeResponse(JSONObject response) {
        try {
            // The raw reply is cached before any checks, so even a reply without a data object is
            // stored under homeJdMartNewKey.
            PrefUtil.putString2(VectorApp.getInstance(),
                    PrefUtil.homeJdMartNewKey, response.toString());
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);

            // Without a data object, only the shimmer and error views change.
            if (response != null && response.optJSONObject("data") != null) {
                tabListData = new ArrayList<JdmartTabListData>();
                homeTabs.clear();

                JSONObject jsonObject = new JSONObject(tabsJson);

                JSONArray topTabs = jsonObject.optJSONArray("topTabs");
                // The tab strip is shown only when there is more than one tab. The built-in JSON
                // has one, so it is hidden.
                if (topTabs.length() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }

                JSONObject dataObject = response.optJSONObject("data");

                // Defaults to "" when search_id is absent, and that empty value is then sent with
                // later leads.
                this.searchId = response.optJSONObject("data").optString("search_id", "");
                JdMartUtils.log("searchID=>" + this.searchId);

                this.searchHint = response.optJSONObject("data").optString("searchBoxPlaceholderTxt", "");
                JdMartUtils.log("searchHint=>" + this.searchHint);

                searchEditText.setHint(this.searchHint);

                // Hints are collected only when data.dynamicbar is a JSON array. Each element is
                // stored as its string form.
                if (dataObject != null && dataObject.has("dynamicbar") && dataObject.optJSONArray("dynamicbar") != null) {
                    JSONArray dynamicBarArrayList = dataObject.optJSONArray("dynamicbar");
                    JdMartUtils.log("dynamicBarArrayList object" + dynamicBarArrayList);
                    if (dynamicBarArrayList != null && dynamicBarArrayList.length() > 0) {
                        dynamicHints.clear();
                        count = 0;
                        for (int i = 0; i < dynamicBarArrayList.length(); ++i) {
                            try {
                                dynamicHints.add(dynamicBarArrayList.get(i).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JdMartUtils.log("dynamicBarArrayList" + dynamicHints.get(i));
                        }
                    }
                    JdMartUtils.log("dynamicBarArrayList" + dynamicHints.size());
                    // Rotation starts only when at least one hint was collected, and only while
                    // started (a stopped fragment starts it in onStart). The first change comes 5
                    // seconds later, and until then the placeholder set above stays.
                    if (dynamicHints.size() > 0 && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                        scheduleHintRotation();
                }

                for (int i = 0; i < topTabs.length(); i++) {
                    JSONObject rowObject = topTabs.optJSONObject(i);

                    if (rowObject != null) {
                        // Gson turns each tab object into a HomeTabModel, and null entries are
                        // skipped.
                        HomeTabModel tabModel = VectorApp.getInstance().formParams.fromJson(rowObject.toString(), HomeTabModel.class);
                        // Unboxing the selected flag throws when it is absent, which ends the
                        // whole parse through the outer catch. So each tab object must carry
                        // "selected".
                        tabModel.getSelected().booleanValue();
                        homeTabs.add(tabModel);
                    }
                }

                // The parser fills tabListData using the first tab's id. The pager is built or
                // refreshed only when it reports success. An empty homeTabs throws here and ends
                // the parse.
                if (JdmartTabListParser.parseTabList(response, tabListData, String.valueOf(homeTabs.get(0).getId()))) {
                    // The first successful reply creates the adapter on this fragment's child
                    // fragment manager and hands it the header views. Later replies only swap tabs and
                    // listeners and notify the adapter.
                    if (viewPager.getAdapter() == null) {
                        tabAdapter = new HomeTabPagerAdapter(getChildFragmentManager());
                        tabAdapter.setTabs(homeTabs, isFiltered);
                        tabAdapter.setTabListener(this);
                        tabAdapter.setHomeListener(this);
                        tabAdapter.setHeaderViews(searchCard, hintText, logoIcon, footerLayout);
                        viewPager.setAdapter(tabAdapter);
                    } else {
                        tabAdapter.setTabListener(this);
                        tabAdapter.setHomeListener(this);
                        tabAdapter.setTabs(homeTabs, isFiltered);
                        viewPager.getAdapter().notifyDataSetChanged();
                    }

                    //Assign the Tab Layout to View pager
                    tabLayout.setupWithViewPager(viewPager);
                    setupTabScrollListener(tabLayout, 20, 20);
                    // Setting the offscreen limit to the tab count keeps every tab page alive
                    // instead of recreating pages while swiping.
                    viewPager.setOffscreenPageLimit(homeTabs.size());

                    // setting the last cache city
                    PrefUtil.putString2(VectorApp.getInstance(),
                            PrefUtil.lastCacheCityKey, PrefUtil.getString2(
                                    VectorApp.getInstance(), "jd_user_city"));

                    viewPager.setOffscreenPageLimit(homeTabs.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            try {
                                homeTabs.size();
                            } catch (Exception e) {
                            }
                            // Each page change runs selectTab, which logs the tab and forwards the
                            // selection to that page's fragment.
                            selectTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // onPageSelected does not fire for the page already showing, so the first tab
                    // is selected explicitly here.
                    selectTab(0);
                }
            }
        } catch (Exception ex) {
            onConnectionError();
        }
    }

    /**
     * Only a failure for this fragment's request tag switches to the error view.
     */
    @Override
    public void onResponseFailure(String mString) {
        JdMartUtils.log("response failure=> " + mString);
        if (requestTag.equals(mString))
            onConnectionError();
    }

    /**
     * Three separate try blocks let the font and page-notification steps run even if analytics
     * logging fails. The event label is "hm_" + id + "_" + label, so a tab with id 1 and label All
     * logs "hm_1_All".
     */
    private void selectTab(int tabIndex) {
        try {
            AnalyticsTracker.getInstance().logEvent("jdmarttab",
                    "hm_" + homeTabs.get(tabIndex).getId() + "_" + homeTabs.get(tabIndex).getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The adapter supplies the page fragment at this index, and the selection is forwarded
            // only to the two known page types. Any other type, or null, is ignored.
            Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, tabIndex);
            if (fragment != null && fragment instanceof HomeAllTabFragment)
                ((HomeAllTabFragment) fragment).onTabSelected();
            else if (fragment != null && fragment instanceof AllTabFragment)
                ((AllTabFragment) fragment).onTabSelected();
        } catch (Exception e) {

        }

        // Walks the TabLayout's first child (the tab strip) and each tab's TextView children to
        // set the title font, with j compared against the selected index.
        try {
            // Now the tab at position tabIndex is selected
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        if (j == tabIndex)
                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.assistant_regular));
                        else
                            ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.assistant_regular));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a back-camera scan with autofocus, beep, centre tracking and the scan label, then
     * starts it. Any exception is swallowed, so a failed start shows nothing.
     */
    private void openBarcodeScanner() {
        try {
            BarcodeScanBuilder scanBuilder = new BarcodeScanBuilder();
            scanBuilder.setActivity(getActivity());
            scanBuilder.setAutoFocusEnabled(true);
            scanBuilder.setBleepEnabled(true);
            scanBuilder.useBackCamera();
            scanBuilder.useCenterTracker();
            scanBuilder.setText(VectorApp.getInstance().getResources()
                    .getString(R.string.scan_label_text));
            scanBuilder.setScanFormat(0);
            scanBuilder.setResultListener(new BarcodeScanStarter.ResultCallback2() {
                @Override
                public void onResult(Barcode detections, BarcodeResult bResult) {
                }
            });
            scanBuilder.build().startScan(2);
        } catch (Exception e) {

        }

    }

    /**
     * Public so that other components can start voice search. A grant that arrives later comes
     * back through onRequestPermissionsResult under code 7007.
     */
    public void requestMicPermission() {
        if (AndroidMPermissionSupport.requestRecordAudioPermissionForFragment(this, 7007)) {
            startVoiceSearch();
        }
    }

    /**
     * Sets the global voice flag before launching the speech screen for result 777, with
     * product-tab context. onActivityResult here only forwards to super.
     */
    private void startVoiceSearch() {
        VoiceSettings.voiceEnabled = Boolean.TRUE;
        Intent m = new Intent(getActivity(), SpeechActionActivity.class);
        m.putExtra("b2b", true);
        m.putExtra("jdmarttabtype", JdMartAutoSuggest.productTabType);
        startActivityForResult(m, 777);
    }

    /**
     * Each branch builds a map from the returned permissions to their results. An empty
     * grantResults, which Android delivers when the request is cancelled, goes straight to the
     * denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7007) {
            Map<String, Integer> result = new HashMap<>();
            result.put(Manifest.permission.RECORD_AUDIO, 0);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    result.put(permissions[i], grantResults[i]);
                }

                // A grant starts voice search. With or without a rationale, a denial shows the
                // same settings dialog under code 101.
                if (result.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceSearch();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.RECORD_AUDIO)) {
                    AndroidMPermissionSupport
                            .showPermissionDeniedDialog(
                                    getActivity(),
                                    "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission" +
                                            " , Go to Settings ---> Permission ---> Microphone",
                                    101, null);

                } else {
                    AndroidMPermissionSupport
                            .showPermissionDeniedDialog(
                                    getActivity(),
                                    "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission" +
                                            " , Go to Settings ---> Permission ---> Microphone",
                                    101, null);
                }
            } else {
                AndroidMPermissionSupport
                        .showPermissionDeniedDialog(
                                getActivity(),
                                "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission" +
                                        " , Go to Settings ---> Permission ---> Microphone",
                                101, null);
            }
        } else if (requestCode == 3003) {
            // The camera branch mirrors the microphone one, using dialog code 3009, and swallows
            // any exception.
            try {
                Map<String, Integer> result = new HashMap<>();
                result.put(Manifest.permission.CAMERA, 0);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        result.put(permissions[i], grantResults[i]);
                    }

                    if (result.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openBarcodeScanner();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport
                                .showPermissionDeniedDialog(
                                        getActivity(),
                                        "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                        3009, null);
                    } else {
                        AndroidMPermissionSupport
                                .showPermissionDeniedDialog(
                                        getActivity(),
                                        "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                        3009, null);
                    }
                } else {
                    AndroidMPermissionSupport
                            .showPermissionDeniedDialog(
                                    getActivity(),
                                    "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                    3009, null);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaces the shimmer with the error and offline views. A new retry listener is set on every
     * call, replacing the previous one.
     */
    private void onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            errorLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);

            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry tap while still offline does nothing, and the error view stays.
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.startShimmer();
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        errorLayout.setVisibility(View.GONE);
                        loadHomeData();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The dialog receives the current city as "selectedcity" and uses this fragment as its
     * listener, so the user's pick arrives in onValueSelected.
     */
    public void showCitySelector() {
        logSearchEvent("city");
        CitySearchDialog filterDialog = new CitySearchDialog();
        Bundle aBundle = new Bundle();
        aBundle.putInt("position", 0);
        aBundle.putInt("viewtype", 0);
        aBundle.putString("selectedcity", city);
        filterDialog.setArguments(aBundle);
        filterDialog.setListener(this);
        filterDialog.show(getActivity().getSupportFragmentManager(),
                "cityselectiondialog");
    }

    /**
     * Sends a "menu_click" analytics event tagged with the home page type and "top menu" as its
     * position.
     */
    public void trackMenuClick(String menuname) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", AnalyticsEvents.getB2bHomePage());
        bundle.putString("menu_position", "top menu");
        bundle.putString("menu_name", menuname);

        JdMartUtils.log("Firebase:: Bundle::" + bundle.toString());
        AnalyticsEvents.trackEvent("menu_click", bundle);
    }

    /**
     * Posts hintRunnable after 5000 ms. The runnable calls back here while hintRunning is true,
     * giving one hint change every 5 seconds.
     */
    public void scheduleHintRotation() {
        hintRunning = true;
        hintHandler.removeCallbacks(hintRunnable);
        hintHandler.postDelayed(hintRunnable, 5000);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dynamicHints.size() > 0)
            scheduleHintRotation();
    }

    @Override
    public void onStop() {
        hintRunning = false;
        hintHandler.removeCallbacks(hintRunnable);
        super.onStop();
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment, normally the main thread. That matters because hintRunnable updates the search
     * box.
     */
    private Handler hintHandler = new Handler();
    private boolean hintRunning = false;

    /**
     * Shows dynamicHints[count] and then advances count. With three hints, count runs 0, 1, 2 and
     * resets to 0 on the fourth run.
     */
    private Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // The wrap check comes before the lookup, so count never indexes past the end, as
            // count is reset whenever the list is refilled.
            if (count == dynamicHints.size())
                count = 0;

            JdMartUtils.log("count inside" + count);

            JdMartUtils.log("count inside dynamic" + dynamicHints.get(count));

            searchEditText.setHint(dynamicHints.get(count));

            count = count + 1;

            if (hintRunning)
                scheduleHintRotation();
        }
    };

    /**
     * Registers with the shared bus only for the duration of one post, which announces the new
     * city and area as a JSON object with "cityupdated" set to true. Nothing is sent when the bus
     * is null, and errors are swallowed.
     */
    public void notifyCityUpdated() {
        try {
            Bus b = HomeActivity.dataHelper;
            if (b != null) {
                b.register(this);

                JSONObject notificationObject = new JSONObject();
                notificationObject.put("cityupdated", true);
                notificationObject.put("city", city);
                notificationObject.put("area", area);
                HomeActivity.dataHelper.post(notificationObject);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, so the listener is attached only
     * when the device runs that level or later.
     */
    public void setupTabScrollListener(TabLayout mTabLayout, int epStart, int epEnd) {

        try {
            int totalWidth = 0;
            for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                totalWidth += ((ViewGroup) mTabLayout.getChildAt(i)).getWidth();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sends a lead with the current colour code, location, searchId and source. Any tracker
     * failure is ignored, so tracking can never interrupt a click handler.
     */
    @Override
    public void logSearchEvent(String variant) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setColorCode(colorCode);
            tracker.sendNewLeadsCall(variant, DeepLinkRouter.b2bHomeTag,
                    city, area, searchId, "", "",
                    source, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public String getCity() {
        return city;
    }

    /**
     * Tracks every pick, even the current city. Only a title that differs ignoring case writes the
     * new running and user city, clears both stored areas, reloads city and area from preferences,
     * refreshes the label, reloads data and then notifies. For example, with city "Mumbai",
     * picking "Delhi" reloads, while picking "mumbai" is only tracked. A null city skips the
     * update.
     */
    @Override
    public void onValueSelected(int from, int to, String title) {
        trackMenuClick("locationchange");
        logSearchEvent("city_changed");
        if (city != null && !city.equalsIgnoreCase(title)) {
            PrefUtil.putString2(VectorApp.getInstance(),
                    "jd_running_city", title);
            PrefUtil.putString2(VectorApp.getInstance(),
                    "jd_running_area", "");
            PrefUtil.putString2(VectorApp.getInstance(),
                    "jd_user_city", title);
            PrefUtil.putString2(VectorApp.getInstance(),
                    "jd_user_area", "");
            // City and area are read back from preferences, so area becomes the "" just written to
            // jd_running_area.
            city = PrefUtil.getString2(VectorApp.getInstance(),
                    "jd_user_city");
            area = PrefUtil.getString2(VectorApp.getInstance(),
                    "jd_running_area");
            cityText.setText(PrefUtil.getString2(
                    VectorApp.getInstance(), "jd_user_city"));
            // The reload starts before the bus notification, so listeners hear of the new city
            // while its tabs are loading.
            loadHomeData();
            notifyCityUpdated();
        }
    }

    @Override
    public String getArea() {
        return area;
    }
}
