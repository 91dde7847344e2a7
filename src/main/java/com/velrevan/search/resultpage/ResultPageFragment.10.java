/*
 * Shows a page of search results and sends each network response to a handler chosen by its
 * request tag. The main list response fills fragment fields (location, category ids, ad and
 * best-deal settings, banners, deal filters) before applyResults draws the list. The filter
 * response rebuilds the list from its "primary" array instead. Many fields are written only while
 * filtersEnabled is false, so list responses arriving while it is true leave the landing values in
 * place. onStart and onStop bound the event-bus registration, and paging runs through onScroll and
 * retry, which set guard flags before loadNextPage.
 */
package com.velrevan.search.resultpage;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.contacts.ContactsListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartLogger;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.resultpage.advancebestdeal.AdvanceBestDealData;
import com.velrevan.search.resultpage.advancebestdeal.ButtonSpec;
import com.velrevan.search.social.events.ScrollEvent;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.DebugLog;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as network callback, contacts callback, data source and tracker at once; the
 * getters below answer from fields that onResponseSuccess fills.
 */
public class ResultPageFragment extends Fragment implements ResultPageListener, ResultPageActions, ContactsListener, ResponseListener, ResultPageDataProvider, ResultPageTracker {
    private static final String PREFS_NOTIFICATION = "NEW_NOTIFICATION_COUNT";
    private static final String RESULT_PAGE_LIST_REQUEST = "RESULT_PAGE_REQUESTTAG";
    private static final String RESULT_PAGE_FILTER_REQUEST = "RESULT_PAGE_FILTER_REQUESTTAG";
    private static final String ACTION_CONNECTIVITY = "CONNECTIVITY_RECEIVER_INTENT";
    /**
     * Compared case-insensitively in onResponseSuccess to route a response to shareResult.
     */
    public static String SHARE_URL_REQUEST_CODE = "share_url_requestcode";
    /**
     * Indexed by the position carried in a carousel request tag, so entries must exist before
     * their responses arrive.
     */
    ArrayList<CarouselItem> carouselItems;
    int carouselIndex;
    boolean isSorted;
    public String lastQuery;
    public String searchId;
    public String apiKey;
    public String originalKeyword;
    public int count;
    public String nationalCatId;
    public String categoryId;
    public String nationalCatId2;
    public String city;
    public String area;
    public String businessName;
    private String searchReferrer;
    private String latitude;
    private String longitude;

    private Integer distanceRadius;
    public String bdTextData;
    public String bdTextDataList;
    public String advancedBdFlag;
    public String advDealPos;
    public String bdToAbd;
    public String callText;
    //ads
    public String catId;
    public String filterAttribute;
    public String newAddTextColor;
    public String newBdDesign;
    public List<String> adwordDocIds;
    /**
     * Lets originalCatId take the national category id of the first list response only; later
     * responses never overwrite it.
     */
    private boolean nationalCatIdSet;

    //custompnc
    public String originalCatId;
    public String catIdAlt;
    public String basePnc;
    public String peCounter;
    private Boolean feedAdded;
    private Boolean flagBoxed;
    public String checkIn;
    public String checkOut;
    /**
     * Makes check-in and check-out dates apply once, from the first hotel response.
     */
    private boolean hotelDatesSet;

    private ShimmerFrameLayout shimmerLayout;
    private com.velrevan.search.resultpage.banner.Banner bannerDataB;
    private com.velrevan.search.resultpage.banner.ServicePack bannerDataC;
    private int bannerPosition;
    private boolean insertFirst;
    private LinearLayout containerLayout;
    private FrameLayout carouselContainer;
    private RecyclerView resultRecycler;
    private RecyclerView filterRecycler;
    private RecyclerView bannerRecycler;
    private ArrayList<ResultEntry> resultItems;
    private ArrayList<Object> itemList;
    private ResultEntry bannerAdapter;
    private ArrayList<Integer> primaryIndexes;
    private ArrayList<Integer> dirtyPositions;
    private HashMap<String, Integer> selectedFilters2;
    private HashMap<String, Integer> indexByDocId;
    private ArrayList<DealSection> dealSections;
    private ArrayList<FilterOption> dealFilters;
    private String dealsHeader;

    /**
     * onScroll starts a load only while both this and dataReady are false, and sets both true
     * before loading, so repeated scroll callbacks past the end start one load.
     */
    private boolean canLoadMore;
    private boolean dataReady;
    private boolean hasFeature;
    private boolean expanded;
    private boolean filterApplied;
    private boolean countLoaded;
    private boolean rankingLoaded;
    private boolean filterResponseReceived;
    private boolean restoreTabScroll;
    private boolean filtersEnabled;
    private boolean needsLayoutReveal;
    private BroadcastReceiver connectivityReceiver;
    private TabSearchListener tabSearchListener;
    private AdvanceBestDealData abdData;
    private TextView headerView;
    private TextView titleText;

    private RelativeLayout errorLayout;
    private ArrayList<ButtonSpec> bestDealItems;
    private StringBuilder logBuilder;
    /**
     * Filled in place by getLocalVisibleRect on every visiblePercent call, so its contents hold
     * only the last view measured.
     */
    final Rect visibleRect;

    private ResultPageAdapter resultAdapter3;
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
                carouselItems.get(pos).setIndex(CarouselItem.LOADED_INDEX);
                addCarouselResults(response, id, carouselTag, pos);
            } else if (tag.equals(RESULT_PAGE_LIST_REQUEST)) {
                JdMartLogger.log("Result page Fragment response => " + response);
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
                        advDealPos = response.optString("advdeal_pos", "");
                        searchId = response.optString("search_id", "");
                        apiKey = response.optString("spincode", "");
                        bdToAbd = response.optString("bdtoabd", "");
                        if (response.optJSONObject("abd_data") != null) {
                            // abdData keeps its previous value when the response has no abd_data
                            // object.
                            abdData = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("abd_data").toString(), AdvanceBestDealData.class);
                        }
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
                                ButtonSpec bdModel = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("callButtonSpecs").toString(), ButtonSpec.class);
                                bdModel.setType("call");
                                bestDealItems.add(bdModel);
                            } catch (Exception exception) {
                            }
                        }
                        if (response.optJSONObject("verticalButtonSpecs") != null) {
                            try {
                                ButtonSpec bdModel = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("verticalButtonSpecs").toString(), ButtonSpec.class);
                                bdModel.setType("other");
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
                JdMartLogger.log("Result page Fragment response filter => " + response);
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
                DebugLog.logMessage("sam here search " + originalKeyword);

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
                EventBus.getDefault().post(new ScrollEvent(test));
            } catch (Exception ignored) {
            }
        }
        if (hasFeature) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new ScrollEvent(test));
            } catch (Exception ignored) {
            }
        }
        if (isSorted) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new ScrollEvent(test));
            } catch (Exception ignored) {
            }

        }
        if (rankingLoaded) {
            try {
                JSONObject test = new JSONObject();
                test.put("changescroll", true);
                test.put("scrollenteralways", false);
                EventBus.getDefault().post(new ScrollEvent(test));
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
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ACTION_CONNECTIVITY));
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
    public void onScroll(RecyclerView absListView, int i, int i2, int i3) {
        if (absListView.getAdapter() != null && i + i2 >= i3 && !canLoadMore && !dataReady && resultItems.size() > 0) {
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

    @Override
    public String getBdToAbd() {
        // Holds bdtoabd from the latest landing response, empty when that key is absent.
        return bdToAbd;
    }

    @Override
    public void onFilterApplied(String clickSection, String extraData) {
        try {
            LeadsTracker leadsClickType = LeadsTracker.getInstance();
            leadsClickType.setSpinCode(apiKey);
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
}
