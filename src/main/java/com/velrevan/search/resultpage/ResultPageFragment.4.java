/*
 * Holds the state and views of a result page: lists of result entries, deal sections, impression
 * maps and scroll counters, plus a results list, a horizontal deal-section list and a shimmer
 * placeholder. resetState clears all of it and shows the shimmer, and loadFirstPage then restarts
 * paging at page 1 through buildResultParams. A scroll listener on the results list collects and
 * logs impressions, enables or disables tabs through TabSearchCallback, shows the best-deal popup
 * and tells carousels when they are visible. applyRatings and applyResults2 merge JSON maps keyed
 * by document id into the entries held in itemsById and refresh the adapter. reorderDeals rebuilds
 * the deal-section list in a priority order, and buildPlanUrl builds a plan URL from stored
 * preferences and the current city, area and category.
 */
package com.velrevan.search.resultpage;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.social.Container;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.LogUtils;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the fragment itself can be passed as the
 * listener, as reorderDeals does when it hands this to ResultPageFilterAdapter.
 */
public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {

    // Request Parameters
    private ArrayList<ResultPageData> resultItems;
    ArrayList<ResultPageData> midFilterItems;
    private ArrayList<ThemeColors> bestDealItems;

    public String nationalCatId2;
    public String businessName;
    private String optParam;
    public String city, area, filterLabel;
    private String basedOn;
    public String apiKey;
    public String trackingId;
    public String caseType;
    private ArrayList<ResultPageSecondaryFilterModel> dealSections;
    private ArrayList<Object> itemList;

    private boolean isAttached;
    private boolean isLoading;
    private boolean filterApplied;
    private boolean expanded;
    private boolean filterResponseReceived;
    public String nationalCatId;
    private boolean isLoginPending;
    private boolean canLoadMore;
    /**
     * Filled by updatePointers with pairs at indexes 0 to 9. Each call overwrites those indexes,
     * so entries beyond the current result count keep values from earlier calls.
     */
    private JSONArray pointers;
    private boolean dataReady;
    private boolean filtersEnabled;
    private Boolean feedAdded;
    private boolean insertedTop;
    private boolean insertFirst;
    boolean impressionSent;
    private boolean cardImpressionSent;
    private Boolean flagBoxed;

    private int nextPage;
    private int lastScrollY;
    private int scrollState;
    private int dealCount;
    public String advDealPos;
    public int count;
    private int scrollOffset;
    private int adCount;
    private Integer lastDealIndex;
    private Integer endPosition;
    /**
     * Keyed by document id. applyRatings and applyResults2 walk these keys and look up the same
     * keys in the response, so an entry gets merged data only if its id is present here.
     */
    private LinkedHashMap<String, ResultPageData> itemsById;
    /**
     * Keyed by document id, so a card that scrolls into view many times is stored once. It is
     * always passed to logImpressions together with impressionJson, which uses the same keys.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems;
    private LinkedHashMap<String, JSONObject> impressionJson;
    private boolean hasLoadedMore;
    private boolean hasViewFlag;
    private BDPopupData bestDealHelper;
    private TabSearchCallback tabSearchListener;
    ArrayList<Integer> dealIndexes;
    private HashMap<String, Integer> indexByDocId;
    /**
     * Set only by buildPlanUrl. It stays unchanged when that method exits early or when the stored
     * preference matches neither branch.
     */
    private StringBuilder planUrlBuilder;
    ArrayList<Integer> dealOrder;
    /**
     * Per document id subtitle overrides. applyResults2 uses them in place of the response's price
     * field.
     */
    HashMap<String, String> paramsMap;

    private ArrayList<Integer> primaryIndexes;
    private int bannerPosition;
    ArrayList<CarouselSection> carouselItems;

    private String viewFlag;
    private Integer distanceRadius;

    // UI Components
    private LinearLayoutManager layoutManager;
    private RecyclerView resultRecycler;
    private RecyclerView bannerRecycler;
    private AppCompatImageView clearButton;
    private RelativeLayout filterLayout;
    private ShimmerFrameLayout shimmerLayout;
    private AppCompatImageView backButton;
    private ResultPageAdapter3 resultAdapter3;
    private ResultPageFilterAdapter resultAdapter2;
    private ResultPageData bannerItem;
    private Banner bannerDataB;
    private ServicePack bannerDataC;

    public BaseClass baseActivity;

    // Text Elements
    public String keywordLn;
    public String newAddTextColor;
    private TextView titleText;
    private TextView countText;

    private int visibleCount;
    private int firstVisibleCount;
    private int totalCount;
    private int scrollDistance;

    /**
     * Resets all fragment state and restores default values.
     */
    private void resetState() {
        isAttached = false;
        insertedTop = false;
        insertFirst = false;
        bannerDataB = null;
        bannerItem = null;
        bannerDataC = null;
        bannerItem = null;
        // Both position markers go back to -1, which the fields use to mean no position has been
        // placed yet.
        advDealPos = "-1";
        bannerPosition = -1;
        resetTabFlags();
        countText.setVisibility(View.GONE);

        // Clear collections
        resultItems.clear();
        midFilterItems.clear();
        dealIndexes.clear();
        impressionItems.clear();
        impressionSent = false;
        itemList.clear();
        indexByDocId.clear();
        primaryIndexes.clear();

        // Reset UI
        filterLayout.setVisibility(View.GONE);
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        bannerRecycler.setVisibility(View.GONE);

        // The adapters are notified before they are detached, so any views already bound see the
        // emptied lists. The adapters are then cleared from both lists and must be set again when
        // new data arrives.
        if (resultAdapter3 != null) resultAdapter3.notifyDataSetChanged();
        if (resultAdapter2 != null) resultAdapter2.notifyDataSetChanged();
        resultRecycler.setAdapter(null);
        bannerRecycler.setAdapter(null);

        // Reset flags
        filterApplied = false;
        expanded = false;
        filterResponseReceived = false;
        // Paging is reopened and dataReady set, so the first page after a reset can load.
        canLoadMore = true;
        dataReady = true;
        filtersEnabled = false;
        feedAdded = false;
        hasLoadedMore = false;
        endPosition = 0;
    }

    // ==================== INITIALIZATION ====================

    private void loadFirstPage() {
        if (nationalCatId2 != null) {
            nationalCatId2.trim().length();
        }
        // The page counter restarts at 1, and hasViewFlag is set, before the request parameters
        // for the first page are built.
        nextPage = 1;
        hasViewFlag = true;

        buildResultParams("");
    }

    /**
     * Every scroll callback reads layoutManager positions, so the layout manager must already be
     * attached to resultRecycler when this is called.
     */
    private void addScrollListener() {
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling stopped: log impressions and update the visible cards
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Each block has its own catch, so a failure in one (for example a null
                    // tabSearchListener) does not stop the ones after it.
                    try {
                        tabSearchListener.setLoading(true);
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setApiKey(apiKey);
                        tracker.logImpressions(impressionItems, nationalCatId, businessName, city, area,
                                "impression", "rsltpge", impressionJson, "2");
                    } catch (Exception ex) {

                    }

                    int tempCount = dealCount;
                    int tempScroll = lastScrollY;

                    try {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        // Within the first ten adapter positions the tab is disabled with index 0.
                        if (firstVisible < 10 && tabSearchListener != null) {
                            tabSearchListener.setTabEnabled(false, 0); // index 0
                        }
                    } catch (Exception ee) {
                    }

                    try {
                        // The popup opens once the last fully visible position passes the trigger
                        // position. For example, a trigger of "5" with position 6 fully visible
                        // shows it. A trigger that is not a number throws inside the try, and no
                        // popup is shown.
                        if (bestDealHelper != null && bestDealHelper.toString().trim().length() > 0) {
                            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                            int triggerIndex = Integer.valueOf(bestDealHelper.getTriggerPosition());

                            if (lastVisiblePosition > triggerIndex && bestDealHelper.getPopupData() != null) {
                                String message = "data bdpop " + bestDealHelper.toString();
                                showBestDealDialog();
                            }
                        }
                    } catch (Exception ss) {
                    }

                    try {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Any exception in this loop, such as a position with no attached view,
                        // abandons the remaining positions for this idle event.
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            View view = layoutManager.findViewByPosition(i);
                            Container carouselContainer = view.findViewById(R.id.carousel_container);
                            if (carouselContainer != null) {
                                int visibility = visiblePercent(carouselContainer);
                                // A carousel is told it is visible only when visiblePercent
                                // returns more than 10 for its container.
                                if (visibility > 10) {
                                    carouselContainer.onCardVisible();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // scrollState 1 marks an active drag. The delayed check below reads it 500 ms
                    // later, so a drag that ends near the top (which sets it to 0) cancels the
                    // enable.
                    scrollState = 1;
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisible < 10) {
                        scrollState = 0;
                        if (tabSearchListener != null) tabSearchListener.setTabEnabled(false, -1); // deselect
                    } else {
                        // The no-argument Handler binds to the calling thread's looper, here the
                        // thread delivering scroll callbacks. firstVisible is captured at drag
                        // time, and tab 1 is enabled only if the drag state still holds and
                        // adCount is exactly 1.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (scrollState == 1 && adCount == 1 && firstVisible >= 10 ) {
                                        if (tabSearchListener != null)
                                            tabSearchListener.setTabEnabled(true, 1);
                                    } else {
                                        if (tabSearchListener != null)
                                            tabSearchListener.setTabEnabled(false, 0);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These counters are refreshed on every scroll event and passed to onScroll.
                // scrollDistance adds up signed dy, so scrolling up lowers it.
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisibleCount = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                LogUtils.printInfo("alex here pos " + firstVisibleCount + " " + end + " " + dy);
                scrollDistance = scrollDistance + dy;

                // A positive dy means the content moves toward later items. Loading is then
                // switched off and dealCount takes scrollOffset.
                if (dy > 0) {
                    dealCount = scrollOffset;
                    try {
                        tabSearchListener.setLoading(false);
                    } catch (Exception ee) {
                    }

                    boolean isExpanded = expanded;
                    resultItems.size();
                } else {
                    try {
                        // A dy of 0 is reported on layout passes without movement, and loading is
                        // switched on then.
                        if (dy == 0){

                            tabSearchListener.setLoading(true);
                        }else {
                            tabSearchListener.setLoading(false);
                        }
                    } catch (Exception ee) {
                    }
                    boolean isExpanded = expanded;
                    resultItems.size();
                }

                onScroll(recyclerView, firstVisibleCount, visibleCount, totalCount);

                // Carousels are reloaded on every scroll event while any carousel sections exist.
                if (carouselItems.size() > 0)
                    loadCarousels();


                // Track impressions of the visible cards
                try {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        // Adapter position i is read as resultItems index i - 1, so position 0 is
                        // skipped. For example, adapter position 3 reads resultItems[2].
                        int index = i - 1;

                        if (index >= 0) {
                            ResultPageData item = resultItems.get(index);

                            // Only plain listings count here: no child items, no banner, widget
                            // type -1 and rating count -1.
                            if ((item.getChildItems() == null || item.getChildItems().size() <= 0) && item.getBannerData() == null &&
                                    (resultItems.get(index) == null || resultItems.get(index).getWidgetType() == -1) &&
                                    (resultItems.get(index) == null || resultItems.get(index).getRatingCount() == -1)) {

                                if (resultItems.get(index) != null && resultItems.get(index).getMerchantCard() != null) {
                                    // cardImpressionSent is not cleared by resetState, so at most
                                    // one merchant-card impression is logged for the life of the
                                    // fragment.
                                    if (!cardImpressionSent) {
                                        try {
                                            LeadsTracker tracker = LeadsTracker.getInstance();
                                            tracker.setApiKey(apiKey);
                                            cardImpressionSent = true;
                                            tracker.logCardImpression(city, area, resultItems.get(1).getCardId(), resultItems.get(1).getCardName(),
                                                    "merchant_card_impression", "rsltpg");
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    View viewAtPosition = layoutManager.findViewByPosition(i);
                                    if (viewAtPosition != null) {
                                        // A listing qualifies when visiblePercent returns more
                                        // than 40 and its listing type passes the check. It is
                                        // then stored with its list position, and a repeat put for
                                        // the same id replaces the earlier one.
                                        int visibility = visiblePercent(viewAtPosition);
                                        if (visibility > 40 && (resultItems.get(index).getListingType() == "4" || resultItems.get(index).getListingType() == "0")) {
                                            resultItems.get(index).setListPosition(index);

                                            impressionItems.put(resultItems.get(index).getDocId(), resultItems.get(index));
                                            impressionJson.put(resultItems.get(index).getDocId(),
                                                    new JSONObject(resultItems.get(index).getTrackingJson()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The first scroll event after a reset sends whatever has been collected so
                    // far. Later sends happen only in the idle branch above.
                    if (!impressionSent) {
                        impressionSent = true;
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setApiKey(apiKey);
                        DebugLog.logVerbose("Sam here impress11 ");

                        tracker.logImpressions(impressionItems, nationalCatId, businessName, city, area,
                                "impression", "rsltpge", impressionJson, "2");
                    }
                } catch (Exception e) {
                }
            }


        });

    }

    // ==================== RATINGS ====================
    private void applyRatings(JSONObject response) {
        // Expects a "frating" object whose keys are document ids, each holding "ratings", "blc",
        // "total" and "ftext" members.
        if (response != null && response.has("frating")) {

            if (response.optJSONObject("frating") != null) {
                JSONObject FratingObj = response.optJSONObject("frating");
                getClass().getSimpleName();
                String message = "FratingObj = " + FratingObj;
                /**
                 * Processing Response
                 */
                for (String k : itemsById.keySet()) {
                    if (FratingObj.has(k)) {
                        JSONObject obj      = FratingObj.optJSONObject(k);
                        JSONObject rating   = obj.optJSONObject("ratings");
                        JSONObject blcObj   = obj.optJSONObject("blc");

                        // Reviewer name, reviewer mobile and review rate go into name, description
                        // and summary. The like, share, contractview and me values go into
                        // padding, margin, height and visible.
                        ItemLayoutStyle detail = new ItemLayoutStyle();
                        if (rating != null){
                            detail.setName(rating.optString("reviewer_name" , ""));
                            detail.setDescription(rating.optString("reviewer_mobile" , ""));
                            detail.setSummary(rating.optString("review_rate","")) ;
                        }


                        if (blcObj != null){
                            detail.setPadding(blcObj.optInt("like" , 0));
                            detail.setMargin(blcObj.optInt("share" , 0));
                            detail.setHeight(blcObj.optInt("contractview" , 0));
                            detail.setVisible(blcObj.optBoolean("me" , false));
                        }

                        // The name is replaced by what resolveContactNameFromHash returns for the
                        // description and the current name. This runs even when no "ratings"
                        // object was present.
                        detail.setName(HomepageUtils.resolveContactNameFromHash(detail.getDescription(), detail.getName()));

                        // A blank or missing total leaves spacing unset. A value such as "12"
                        // gives spacing 12, and one that does not parse, such as "12a", gives 1.
                        if (obj.optString("total", "").trim().length()>0){
                            try{
                                detail.setSpacing(Integer.parseInt(obj.optString("total")));
                            }catch (Exception e){
                                detail.setSpacing(1);
                            }
                        }

                        try {
                            String tagLine = obj.optString("ftext");

                            // Check & Setting Title
                            if (detail.getDescription() != null && detail.getDescription().trim().length() > 0){
                                // Occurrences of "####" in the ftext template are replaced with
                                // the resolved name, but only when a non-blank description exists.
                                tagLine = tagLine.replace("####",  HomepageUtils.resolveContactNameFromHash(detail.getDescription(), detail.getName())) ;
                            }

                            // Updating Label
                            detail.setLabel(tagLine);
                        } catch (Exception ignored) {}

                        // Any earlier rating detail on the entry is replaced, not merged.
                        itemsById.get(k).setRatingDetail(detail);
                    }
                }

                if (resultAdapter3 != null) {

                    resultAdapter3.notifyDataSetChanged();
                }
            }
        }
    }

    // ==================== RESULTS 2 ====================
    private void applyResults2(JSONObject response) {
        // Expects a "results" object keyed by document id. A key whose value is an object gets one
        // open deal item built from it. A key present with a non-object value gets one closed item
        // that carries the entry's existing deal info.
        if (response != null && response.has("results")) {

            if (response.optJSONObject("results") != null) {
                JSONObject resultObj = response.optJSONObject("results");
                /**
                 * Processing Response
                 */
                for (String k : itemsById.keySet()) {
                    if (resultObj.has(k)) {

                        // A new one-item list is made for every matched key, so the entry's
                        // earlier deal items are replaced, not added to.
                        ArrayList<ResultItemData> arrayList = new ArrayList<>();
                        JSONObject obj = resultObj.optJSONObject(k);
                        resultObj.optJSONArray(k);

                        if (obj != null) {
                            ResultItemData item = new ResultItemData();
                            item.setTitle(obj.optString("disp_name" , ""));
                            item.setDistance(obj.optString("hotel_price",""));
                            item.setPriority(obj.optInt("actual_price",0));

                            try {
                                // A subtitle override in paramsMap wins over the response's
                                // "price". If the lookup throws, the code falls back to "price".
                                if (paramsMap != null && paramsMap.containsKey(k) ){
                                    item.setSubtitle(paramsMap.get(k));
                                }else {
                                    item.setSubtitle(obj.optString("price",""));
                                }
                            } catch (Exception e) {
                                item.setSubtitle(obj.optString("price",""));
                            }

                            item.setAddress(obj.optString("colour",""));
                            item.setPhone(obj.optString("url",""));
                            item.setSource(obj.optString("hotel_id",""));
                            item.setCaption(obj.optString("hotel_name",""));
                            item.setLabel(obj.optString("docid",""));
                            item.setRating(obj.optString("deal_count",""));
                            // Image, filter description and filter description colour default to
                            // "0" rather than blank when missing.
                            item.setSortKey(obj.optString("img","0"));
                            item.setCategory(obj.optString("filter_desc","0"));
                            item.setTiming(obj.optString("filter_desc_color","0"));
                            item.setHeader(obj.optString("filter_attr",""));
                            item.setFooter(obj.optString("currency_code",""));
                            item.setImage(obj.optString("strike_price",""));
                            item.setCount(obj.optInt("offer_type",0));
                            item.setNote(obj.optString("offer_text",""));
                            item.setBadge(obj.optString("offer_heading",""));
                            item.setWebsite(obj.optString("text_color",""));
                            item.setTagline(obj.optString("offer_color",""));
                            item.setOfferText(obj.optString("offer_bg_color",""));
                            // Open marks an item built from response fields. Items built from the
                            // entry's existing deal info in the else branch are marked closed.
                            item.setOpen(true);
                            arrayList.add(item);
                            itemsById.get(k).setDealItems(arrayList);
                        }else {
                            ResultItemData item = new ResultItemData();
                            item.setExtras(itemsById.get(k).getDealInfo());
                            item.setOpen(false);
                            arrayList.add(item);
                            itemsById.get(k).setDealItems(arrayList);

                        }
                    }
                }

                if (resultAdapter3 != null)
                    resultAdapter3.notifyDataSetChanged();
            }
        }
    }

    // ==================== POINTERS ====================

    /**
     * Collects the coordinate pairs of the first ten results.
     */
    private void updatePointers() {
        // Covers at most the first ten results and writes each as a [latitude, longitude] pair at
        // the same index. A JSONException skips only that index, and onPointersReady is called
        // even when no results exist.
        for (int i = 0; i < 10 && i < resultItems.size(); i++) {
            try {
                JSONArray point = new JSONArray();
                point.put(0, resultItems.get(i).getLatitude());
                point.put(1, resultItems.get(i).getLongitude());
                pointers.put(i, point);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onPointersReady();
    }

    // ==================== DEAL REORDERING ====================

    /**
     * Reorder deal sections based on priority order.
     */
    private void reorderDeals(ArrayList<Integer> priorityOrder) {
        // Section 0 is always kept first, so dealSections must not be empty, since get(0) would
        // throw. priorityOrder holds indexes into dealSections. With sections [A, B, C, D] and
        // order [2, 0, 3], 0 is skipped, C and D follow A, and unlisted B comes last, giving A, C,
        // D, B.
        ArrayList<ResultPageSecondaryFilterModel> reordered = new ArrayList<>();
        ArrayList<ResultPageSecondaryFilterModel> priorityItems = new ArrayList<>();
        priorityItems.add(dealSections.get(0)); // Keep first item

        HashMap<Integer, ResultPageSecondaryFilterModel> itemsMap = new HashMap<>();

        // With one section, nothing is reordered and the list view is left untouched.
        if (dealSections.size() > 1) {
            // Build priority items list
            for (int i = 0; i < priorityOrder.size(); i++) {
                if (priorityOrder.get(i) != 0) {
                    priorityItems.add(dealSections.get(priorityOrder.get(i)));
                    itemsMap.put(priorityOrder.get(i), dealSections.get(priorityOrder.get(i)));
                }
            }

            // Build reordered list
            for (int i = 0; i < priorityItems.size(); i++) {
                reordered.add(priorityItems.get(i));
            }

            // Add remaining items
            for (int i = 1; i < dealSections.size(); i++) {
                if (!itemsMap.containsKey(i)) {
                    reordered.add(dealSections.get(i));
                }
            }

            // Update original list
            dealSections.clear();
            for (int i = 0; i < reordered.size(); i++) {
                dealSections.add(reordered.get(i));
            }

            // Detaching the adapter first means a fresh ResultPageFilterAdapter is built over the
            // reordered list and dealOrder.
            bannerRecycler.setAdapter(null);
            bannerRecycler.removeAllViews();

            if (bannerRecycler.getAdapter() == null && dealSections.size() > 0) {
                resultAdapter2 = new ResultPageFilterAdapter(getActivity(), dealSections, bannerRecycler, this, dealOrder);
                bannerRecycler.setAdapter(resultAdapter2);
                bannerRecycler.scheduleLayoutAnimation();
            } else {
                resultAdapter2.notifyDataSetChanged();
                bannerRecycler.scheduleLayoutAnimation();
            }

            // Scroll to top
            bannerRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerRecycler.smoothScrollToPosition(0);
                }
            }, 500);
        }
    }

    // ==================== PLAN URL ====================

    /**
     * Build the plan URL for the JDE flow.
     */
    private void buildPlanUrl() {
        try {
            String jdeMessage = "Testing one JDE:" + PrefUtil.getStringDefault(getActivity(), "jde", "");
            // A stored "jde" of "1" always triggers the listener call and flagBoxed. The
            // completed-profile check picks clearFilters, otherwise onRetry.
            if (PrefUtil.getStringDefault(getActivity(), "jde", "").equals("1")) {

                if (tabSearchListener != null) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        tabSearchListener.clearFilters();
                    } else {
                        tabSearchListener.onRetry();
                    }
                }
                flagBoxed = true;

                String planUrl = PrefUtil.getStringDefault(getActivity(), "plan_url", "");
                StringBuilder urlBuilder = new StringBuilder(planUrl);

                PrefUtil.getStringDefault(getActivity(), "plan_nid", "");

                // The current city, area, category name and nationalCatId2 are appended to the
                // stored plan_url as raw query parameters, followed by hide_header=1.
                planUrlBuilder = urlBuilder.append("&city=" + city).append("&area=" + area).append("&catname=" + businessName)
                        .append("&national_catid=" + nationalCatId2).append("&hide_header=1");
            } else {
                String jdeZeroMessage = "Testing one JDE 3476345:" + PrefUtil.getStringDefault(getActivity(), "jde", "");
                // For "0", the listener call and flagBoxed depend on plan_nid. Any other "jde"
                // value leaves planUrlBuilder as it was.
                if (PrefUtil.getStringDefault(getActivity(), "jde", "").equals("0")) {
                    String planUrl = PrefUtil.getStringDefault(getActivity(), "plan_url", "");
                    String nid = PrefUtil.getStringDefault(getActivity(), "plan_nid", "");

                    StringBuilder urlBuilder = new StringBuilder(planUrl);

                    if (!nid.isEmpty()) {
                        try {
                            JSONObject nidJson = new JSONObject(nid);
                            JSONArray ncatArray = nidJson.optJSONArray("ncat");
                            StringBuilder nidBuilder = new StringBuilder();

                            // The "ncat" values are joined with commas into one parameter. For
                            // example, ["a","b"] appends &ncat=a,b. A missing "ncat" array throws
                            // a non-JSON exception, which the outer catch handles, so no URL is
                            // built.
                            for (int i = 0; i < ncatArray.length(); i++) {
                                if (i != 0) nidBuilder.append(",");
                                nidBuilder.append(ncatArray.getString(i));
                            }

                            if (nidBuilder.length() > 0) {
                                urlBuilder.append("&ncat=");
                                urlBuilder.append(nidBuilder.toString());
                            }

                            JSONObject cityObj = nidJson.optJSONObject("city");
                            if (cityObj != null) {
                                Iterator<String> keys = cityObj.keys();

                                // Stops after the first city that matches the current one
                                boolean cityMatched = false;
                                // Every city key visited is appended as its own &city= parameter,
                                // in iterator order, up to and including the one that matches. The
                                // current city is appended again at the end, so the URL can carry
                                // several city values.
                                while (keys.hasNext() && !cityMatched) {
                                    String key = keys.next();
                                    urlBuilder.append("&city=");
                                    urlBuilder.append(key);
                                    try {
                                        JSONArray catIdArray = cityObj.optJSONArray(key);

                                        // Names are compared lowercased with the default locale,
                                        // so "Pune" matches "pune". The listener is called only if
                                        // that city's array contains nationalCatId2 exactly.
                                        if (city.toLowerCase(Locale.getDefault()).equals(key.toLowerCase(Locale.getDefault()))) {
                                            boolean shouldOpenFlagBox = false;
                                            for (int i = 0; i < catIdArray.length(); i++) {
                                                if (catIdArray.getString(i).equals(nationalCatId2)) {
                                                    shouldOpenFlagBox = true;
                                                    break;
                                                }
                                            }
                                            if (shouldOpenFlagBox && tabSearchListener != null) {
                                                if (HomepageUtils.isUserProfileComplete()) {
                                                    tabSearchListener.clearFilters();
                                                } else {
                                                    tabSearchListener.onRetry();
                                                }
                                                flagBoxed = true;
                                            }
                                            cityMatched = true;
                                        }
                                    } catch (JSONException ex) {
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    planUrlBuilder = urlBuilder.append("&city=" + city).append("&area=" + area).append("&catname=" + businessName)
                            .append("&national_catid=" + nationalCatId2).append("&hide_header=1");

                }
            }
        } catch (Exception e) {
        }
    }
}
