/*
 * Shows a page of search results: on first creation it inflates and binds the layout, wires click
 * handlers, reads the search parameters (city, area, category ids, search term, referrer) from its
 * arguments bundle, normalises them, and starts the first page load. The inflated root is kept in
 * rootView2, so a later onCreateView returns the same view tree instead of rebuilding it and
 * re-reading arguments. Load failures from the network layer come back through onResponseFailure,
 * which resets a failed carousel section or swaps the shimmer placeholder for an error layout with
 * tap-to-retry. Hotel prices posted on the event bus update matching rows, and microphone and
 * location permission results lead to voice search, a location flow, or a denied dialog.
 */
package com.velrevan.search.resultpage;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so the network, JSON parsing, contacts, action, view and
 * filter-dialog code can call back into one object; most search parameters are public fields
 * filled from the arguments bundle in onCreateView.
 */
public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback,
        ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {
    private LinearLayout containerLayout;
    private LinearLayoutManager layoutManager;
    public TextView checkInText, checkOutText;
    private FrameLayout carouselContainer;
    public ViewGroup rootView;
    private RelativeLayout layout_ratl, checkInLayout, checkOutLayout;
    private TextView emptyRetryMessage;
    private RelativeLayout retryLayout, errorLayout, bottomLayout, mapLayout;
    private TextView texttitle, headerId;
    public String city;
    private RelativeLayout filterContainer;
    public String area, caseType;
    public BaseClass baseActivity;
    public String searchType;
    private LinearLayout jdfltrBottomLayout;
    public String nationalCatId, nationalCatId2;
    private AppCompatImageView iv_back;
    public String originalCatId;
    private AppCompatImageView iv_clear;
    public String catIdAlt;
    private RecyclerView barrecyclerView;
    public String basePnc;
    private RecyclerView recyclerView;
    public String businessName;
    private RecyclerView filterrecyclerView;
    /**
     * Shimmer placeholder shown while results load; stopped in onPause and hidden when a result
     * request fails with no rows loaded.
     */
    private ShimmerFrameLayout container;
    public String catId2;
    private ResultPageAdapter3 resultAdapter3;
    public String lastQuery;
    /**
     * Cached inflated view; once non-null, onCreateView returns it directly and skips all binding
     * and argument parsing.
     */
    private View rootView2;
    private TabSearchCallback tabSearchListener;
    private Dialog progressDialog;
    private TextView titletextView, headerView, countText;
    public int adCount;
    public String basedOn, sortBy, originalKeyword, trendingNid, btype, trackingId;
    /**
     * Cleared in onPause.
     */
    private boolean isActive;
    /**
     * Indexed by the trailing number of a carousel request tag in onResponseFailure.
     */
    ArrayList<CarouselSection> carouselItems;
    /**
     * Maps a listing docid to the latest price string received in onEvent, keyed even when no row
     * matches yet.
     */
    HashMap<String, String> hotelPrices;
    private ArrayList<Object> itemList;
    private boolean dataReady, canLoadMore;
    private StringBuilder logBuilder;
    private String locationKey, attributeValues, attributeFilter, mvValue;
    /**
     * filterResponseReceived decides whether a retry tap after a failed first load also reloads
     * the filters.
     */
    private boolean fromHotkey, filterResponseReceived, reset, hasFeature, isLoading;
    /**
     * Result rows searched by docid in onEvent; an empty list is what turns a result request
     * failure into the full-page error state.
     */
    private ArrayList<ResultPageData> resultItems;
    private String optParam, searchTermEncoded, searchReferrer;
    private int areaMode;
    private Boolean isFetching;
    private int sendLogCount;
    /**
     * Unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver;
    private String fromPage;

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
        rootView2 = inflater.inflate(2131560330, container1, false);
        container = rootView2.findViewById(2131368741);
        ImageView info = rootView2.findViewById(2131365987);
        titletextView = rootView2.findViewById(2131365965);
        barrecyclerView = rootView2.findViewById(2131368063);

        recyclerView = rootView2.findViewById(2131368070);

        iv_back = rootView2.findViewById(2131362244);
        iv_clear = rootView2.findViewById(2131368606);

        filterrecyclerView = rootView2.findViewById(2131368077);
        headerView = rootView2.findViewById(2131366524);
        countText = rootView2.findViewById(2131364795);
        mapLayout = rootView2.findViewById(2131364710);
        filterContainer = rootView2.findViewById(2131368060);
        rootView = rootView2.findViewById(2131368212);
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

        containerLayout = rootView2.findViewById(2131368064);
        carouselContainer = rootView2.findViewById(2131365762);
        errorLayout = rootView2.findViewById(2131368057);
        bottomLayout = rootView2.findViewById(2131363293);
        texttitle = rootView2.findViewById(2131368082);
        TextView txttap = rootView2.findViewById(2131363303);
        jdfltrBottomLayout = rootView2.findViewById(2131362976);
        ImageView jdfltrimg = rootView2.findViewById(2131364903);
        layout_ratl = rootView2.findViewById(2131366694);
        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().
                getString(2131886624));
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
                    ((HotelPriceData) resultItems.get(i).getHotelPriceList().get(0)).setPrice(object.optString("price"));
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
                EventBus.getDefault().n(new DisablePauseEvent(object));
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
                            Animation animFadein = AnimationUtils.loadAnimation(getActivity(), 2130772044);
                        }
                    });
                }
            } catch (Exception e) {

            }

        }

    }
}
