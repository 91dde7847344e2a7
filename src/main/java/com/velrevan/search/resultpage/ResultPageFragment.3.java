/*
 * Turns one search response JSON into the list the result page shows. applyResults hides the
 * shimmer placeholder and reads page-level settings only while pageLoaded is false. It then builds
 * one ResultPageData per row of the results table, inserts extra cards into resultItems at
 * positions sent by the server, and either refreshes the existing ResultPageAdapter3 or creates
 * and attaches a new one. Flags such as pageLoaded, fixedAdAdded, feedAdded, abdInserted and
 * insertedTop, and the running insertedCount, keep their values between calls, so later pages
 * append to the same list and skip one-time work. Data and scroll requests also go out to
 * tabSearchListener and as DisablePauseEvent posts on the EventBus default instance.
 */
package com.velrevan.search.resultpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.detailpage.detailsbean.TabInfoData;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.social.event.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppLogger2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {
    /**
     * Index into each row's infotab list at which tabInfo is placed ahead of the server tab; it is
     * reassigned on every first-page response and becomes 0 when "bdButtonPos" is missing or not
     * numeric.
     */
    private int bdButtonPos;
    /**
     * Extra info tab parsed from the top-level "bdinfotab" string on the first page. Each row's
     * info tabs include it only when its tag text is not blank.
     */
    private TabInfoData tabInfo;
    private LinearLayout containerLayout;
    public ViewGroup rootView;
    private RelativeLayout noResultLayout;
    /**
     * Holds the "bd_params" object of the most recent response. It is replaced on every call that
     * gets past the result guards and becomes null when the key is absent.
     */
    public JSONObject bdApiObject;
    /**
     * Passed together with dataReady into markReady on the adapter, both when the adapter is
     * created and when it is refreshed.
     */
    private int dataReadyCount;
    private TextView countText;
    public String city;
    private RelativeLayout shimmerContainer;
    public String area;
    public String caseType;
    public BaseClass baseActivity;
    private LinearLayout bottomBar;
    /**
     * Card that carries the ServicePack from a "skipprod" snippet. It is inserted at skipPosition
     * - 1 at most once, guarded by fixedAdAdded.
     */
    ResultPageData skipProductItem;
    public String nationalCatId;
    private AppCompatImageView backButton;
    private RecyclerView bannerRecycler;
    private RecyclerView resultRecycler;
    public String searchCategory;
    private ShimmerFrameLayout shimmerLayout;
    private ResultPageAdapter3 resultAdapter3;
    /**
     * Card that carries the marketplace products from an "mpproduct" snippet. It persists across
     * calls, but only a first-page response places it or hands it to the listener.
     */
    private ResultPageData marketPlaceItem;
    private TabSearchCallback tabSearchListener;
    private BDPopupData popupData;
    public String abdType;
    private TextView titleView;
    public String advDealPos;
    private TextView headerView;
    /**
     * Set to 1 when view_flag is "1" at the time the adapter is created, otherwise 0. When it is
     * 1, every page's docids are also passed to loadHotels.
     */
    public int viewMode;
    public String trendingNid;
    public String category1;
    public String category2;
    public String newAddrCount;
    public String searchId;
    public String businessName;
    public String checkIn;
    public String checkOut;
    /**
     * Integers from the top-level "viewchange" array. The list is cleared and refilled only on the
     * first page, so later pages never change it.
     */
    ArrayList<Integer> viewChangeList;
    /**
     * Snippet sections built from adword_snippet keys that match none of the named types. Each
     * position is an absolute list index, computed as the list size before this page's rows are
     * appended plus the offset taken from the key.
     */
    ArrayList<CarouselSection> carouselItems;
    boolean isSorted;
    /**
     * Row items keyed by docid, in insertion order. A docid that repeats on a later page replaces
     * the map entry, while resultItems keeps both row objects.
     */
    private LinkedHashMap<String, ResultPageData> itemsById;
    private boolean isLoading;
    private boolean isFetching;
    /**
     * Stays false until one usable response has reached the row table. It gates all
     * first-page-only work, and every path that reaches the row table sets it to true. A response
     * rejected by the early guards leaves it false, so the next response is still treated as the
     * first page.
     */
    private boolean pageLoaded;
    private boolean countLoaded;
    private boolean rankingLoaded;
    private StringBuilder logBuilder;
    private String viewFlag;
    private boolean dataReady;
    private String selectedFilter;
    private String bdTextOriginal;
    private String bdText;
    private String bestDealKey;
    private String bdMsgType;
    private String bdCaptionType;
    private boolean isAttached;
    private boolean hasFeature;
    private boolean listShown;
    private boolean isHotel;
    private boolean dealScrolled;
    private boolean abdInserted;
    /**
     * Backing list for ResultPageAdapter3. The adapter is constructed with this same list, so
     * appends and inserts made here become visible after notifyDataSetChanged. Rows from every
     * page are appended, and the inserted cards sit between them.
     */
    private ArrayList<ResultPageData> resultItems;
    /**
     * Server position for the marketplace card, where -1 means the listener shows it outside the
     * list. It is unboxed inside a try block, so while it is null the marketplace step is skipped
     * without error.
     */
    private Integer marketPlacePos;
    /**
     * Running count of cards already inserted. It is added to the mid-filter and helpful-card
     * positions so that server positions land after earlier inserts. The marketplace and the
     * insert-first banner do not increase it.
     */
    private Integer insertedCount;
    private Integer skipPosition;
    private Integer helpfulPos;
    private Integer helpfulIndex;
    /**
     * One-time guard for the skip-product card. The ! operator unboxes it, so it must hold a value
     * before a skip-product card can be placed.
     */
    private Boolean fixedAdAdded;
    /**
     * One-time guard for the helpful card, unboxed the same way as fixedAdAdded.
     */
    private Boolean feedAdded;
    /**
     * Slider position from the last part of a "verticalslider" key, or -1 when the snippet's pos
     * is "-1". Values of 0 or less put the slider at index 0.
     */
    private Integer verticalPos;
    /**
     * Comma-split "nextdocid" of the first page. An empty or missing value still yields a
     * one-element list holding "".
     */
    private List<String> nextDocIds;
    private int nextDocCount;
    /**
     * Read from "dsmap" on the first page, where a missing key gives 0.
     */
    private int dsMap;
    /**
     * Read from the top-level "videoPos" on the first page and copied into every row's
     * FeaturedVideo.
     */
    private int videoPosition;
    /**
     * Derived from nextDocIds and nextDocCount once per first page. See the worked example where
     * it is computed below.
     */
    private int nextPageIndex;
    private ServicePack bannerDataC;
    private Banner bannerDataB;
    /**
     * A value above 0 puts a placeholder banner card at bannerPosition - 1, or at 0 when
     * insertFirst is set. A value of -1 together with a ServicePack in bannerDataC sends that pack
     * to the listener right after the adapter is created.
     */
    private int bannerPosition;
    /**
     * Makes sure the banner card or the ServicePack hand-off happens at most once per fragment.
     */
    private boolean insertedTop;
    private boolean insertFirst;
    private String searchReferrer;
    private JSONObject responseJson;
    /**
     * Copied into every row as a string, for example 2 becomes "2".
     */
    private int areaMode;
    ResultPageData helpfulItem;
    private DealForm abdData;
    private ArrayList<ThemeColors> bestDealItems;
    /**
     * Parallel to midFilterItems: entry j is the server position for card j. Both lists are filled
     * only on the first page.
     */
    ArrayList<Integer> midFilterPositions;
    ArrayList<ResultPageData> midFilterItems;
    private boolean isRefreshing;
    private int selectedPosition;
    /**
     * The "loc" object of the latest marketplace snippet. Its redirection_url and jdtracker are
     * copied into it, and it is handed to the listener and to the adapter as extra JSON.
     */
    private JSONObject locationJson;
    /**
     * One-based running number given to each kept row. It continues across pages and resets to 1
     * only when resultItems is empty at the start of a parse.
     */
    private int itemCounter;
    /**
     * Zero-based index of the inserted deal card, or the raw deal_pos when that value is 0 or
     * negative.
     */
    private int dealIndex;
    /**
     * Cleared on the first page together with the other per-search lists.
     */
    private ArrayList<Integer> dirtyPositions;

    /**
     * Must run with the fragment's views already in place: the shimmer views, the recycler views,
     * the header, the bottom bar and the no-result layout are all used without null checks. The
     * fragment's arguments must also be present, because they are read at the end. On the first
     * page the method sets up the whole list. On later pages it appends rows and adds only the
     * cards whose one-time guards are still open.
     */
    private void applyResults(JSONObject response) {
        JSONArray columns, rows;
        // Only JSONException is caught at this level. Other runtime exceptions that occur outside
        // the many inner try blocks go up to the caller.
        try {
            // Stored before the null check, so a null response also replaces the previous one.
            responseJson = response;
            // The placeholder is hidden on every call, even when the response later turns out to
            // be unusable, so the shimmer never keeps running after a reply arrives.
            shimmerContainer.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

            // First-page reset. applyKeywordData sees the response here even before the null
            // guard, and it is called again near the end of the first-page path.
            if (!pageLoaded) {
                viewChangeList.clear();
                carouselItems.clear();
                dirtyPositions.clear();
                applyKeywordData(response);
            }
            // Any of these four guards leaves pageLoaded unchanged and does not touch the list, so
            // the next response is still handled as a first page.
            if (response == null) {
                return;
            }
            if (!response.has("results")) {
                return;
            }
            // The value must be a JSON object. An array or a string under "results" is rejected
            // here, because the row table is read from its "columns" and "data" keys.
            if (!(response.get("results") instanceof JSONObject)) {
                return;
            }
            if (response.optJSONObject("results") == null) {
                return;
            }
            // Read now but written to nationalCatId only after the first-page block. Banners built
            // inside that block therefore still carry the previous nationalCatId.
            String catId = response.optString("national_catid");
            try {
                bdApiObject = response.optJSONObject("bd_params");
                String logText = " mBestDealObject===" + bdApiObject;
            } catch (Exception e) {
            }

            if (!pageLoaded) {
                // optString returns "" rather than null for a missing key. That keeps the later
                // equalsIgnoreCase("1") call from failing, and it selects view mode 0.
                viewFlag = response.optString("view_flag");
                // Non-numeric entries become 0 through optInt.
                if (response.optJSONArray("viewchange") != null) {
                    for (int i = 0; i < response.optJSONArray("viewchange").length(); i++) {
                        viewChangeList.add(Integer.valueOf(response.optJSONArray("viewchange").optInt(i)));
                    }
                }
                try {
                    dsMap = response.optInt("dsmap");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    videoPosition = response.optInt("videoPos");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppLogger2.logMessage("popup data " + response.optJSONObject("popupdata"));
                    // When "popupdata" is missing, toString() on null throws inside this try, and
                    // popupData keeps its previous value.
                    popupData = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("popupdata").toString(), BDPopupData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // optString never returns null, so the trim test is what hides the header for a
                // missing or blank value.
                if (response.optString("headerText") != null && response.optString("headerText").trim().length() > 0) {
                    String logText = " headertxt=== " + response.optString("headerText");
                    headerView.setText(response.optString("headerText"));
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }
                try {
                    // tabInfo is replaced only when "bdinfotab" holds non-blank text. The null
                    // test on the next check always passes, so bdButtonPos is reassigned on every
                    // first page.
                    if (response.optString("bdinfotab") != null && response.optString("bdinfotab").trim().length() > 0) {
                        tabInfo = VectorApp.getInstance().formParams.fromJson(response.optString("bdinfotab"), TabInfoData.class);
                    }
                    if (response.optString("bdButtonPos") != null) {
                        bdButtonPos = response.optInt("bdButtonPos");
                    }
                } catch (Exception e) {
                }

                try {
                    // Each banner entry is deserialized and then given this search's context and
                    // an impression status of "0". A banner without an "an" object throws at the
                    // first anObj use. The catch below then ends the whole banner block before
                    // showTopBanners is called.
                    if (response.optJSONArray("top_cat_banner") != null && response.optJSONArray("top_cat_banner").length() > 0) {
                        AppLogger2.logMessage("result page banner data=>" + response.optJSONArray("top_cat_banner"));
                        JSONArray banners = response.optJSONArray("top_cat_banner");
                        String logText = "allocation data " + banners.toString();
                        ArrayList<ResultPageBannerModel2> bannerList = new ArrayList<>();
                        for (int i = 0; i < banners.length(); i++) {
                            ResultPageBannerModel2 bannerModel = VectorApp.getInstance().formParams.fromJson(banners.optJSONObject(i).toString(), ResultPageBannerModel2.class);
                            bannerModel.setSearchId(searchId);
                            bannerModel.setSearchReferrer(searchReferrer);
                            ActionInfo actionInfo = new ActionInfo();
                            JSONObject anObj = banners.optJSONObject(i).optJSONObject("an");
                            // The action info takes the title, message and label from the "t", "m"
                            // and "l" keys of "an", each defaulting to "". The value is filled in
                            // only when the banner model has a VNumber.
                            actionInfo.setTitle(anObj.optString("t", ""));
                            actionInfo.setMessage(anObj.optString("m", ""));
                            actionInfo.setLabel(anObj.optString("l", ""));
                            if (bannerModel.getVNumber() != null) {
                                actionInfo.setValue(bannerModel.getVNumber());
                            }
                            bannerModel.setActionInfo(actionInfo);
                            // When event_data is present, the raw object text is kept and its
                            // docid is copied onto the banner model.
                            if (banners.optJSONObject(i).optJSONObject("event_data") != null) {
                                bannerModel.setEventData(banners.optJSONObject(i).optJSONObject("event_data").toString());
                                bannerModel.setDocId(banners.optJSONObject(i).optJSONObject("event_data").optString("docid"));
                            }
                            bannerModel.setImpressionStatus("0");
                            bannerModel.setNationalCatId(nationalCatId);
                            bannerModel.setSearchCategory(searchCategory);
                            bannerModel.setHotel(isHotel);
                            bannerModel.setCity(city);
                            bannerModel.setArea(area);
                            bannerModel.setBusinessName(businessName);
                            DebugLog.logVerbose("arlo here impre000- " + bannerList.size());
                            bannerList.add(bannerModel);
                        }
                        DebugLog.logVerbose("arlo here impre00 " + bannerList.size());
                        // Both branches hand the list to the listener and paint the root white.
                        // They differ only in the negative top margin, which is converted from dp
                        // with the screen density: at density 2.0, -3 dp becomes -6 px and -5 dp
                        // becomes -10 px.
                        if (bannerList.size() > 0) {
                            tabSearchListener.showTopBanners(bannerList, locationJson, businessName);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                            layoutParams.setMargins(0, (int) (-3 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                            bannerRecycler.setLayoutParams(layoutParams);

                            rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                        } else {
                            tabSearchListener.showTopBanners(bannerList, locationJson, businessName);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                            layoutParams.setMargins(0, (int) (-5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                            bannerRecycler.setLayoutParams(layoutParams);
                            rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                        }
                    } else {
                        // Without a banner array, an empty list is still passed to the listener,
                        // and the margin of -5 dp is applied.
                        tabSearchListener.showTopBanners(new ArrayList<>(), locationJson, businessName);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerRecycler.getLayoutParams();
                        layoutParams.setMargins(0, (int) (-5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, 0);
                        bannerRecycler.setLayoutParams(layoutParams);
                        rootView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                    }
                } catch (Exception ex) {
                    DebugLog.logVerbose("arlo here impre " + ex.toString());
                }
            }

            nationalCatId = catId;
            // Each row is a positional array. A column's index comes from list.indexOf on these
            // names, so a missing column gives -1. Reading at -1 gives "" from optString, 0 from
            // optInt and null from optJSONObject or optJSONArray.
            columns = response.optJSONObject("results").optJSONArray("columns");
            rows = response.optJSONObject("results").optJSONArray("data");
            // An empty page after the first one returns quietly and leaves the list and the footer
            // as they were. An empty first page shows the no-result layout, posts scrolltotop,
            // hides the bottom bar and marks the page loaded.
            if (rows == null || rows.length() <= 0) {
                if (pageLoaded) {
                    return;
                }
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                AppLogger2.logMessage("for scroll top ");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("scrolltotop", true);
                    EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                } catch (Exception e) {
                }
                bottomBar.setVisibility(View.GONE);
                pageLoaded = true;
                return;
            }
            // The hotel flag is only ever set to true here. Once a response marks the search as
            // hotel, later pages cannot turn it off.
            if (response.optInt("ishotel", 0) == 1) {
                containerLayout.setVisibility(View.VISIBLE);
                isHotel = true;
            }

            // Ad snippets: each key is "<type>-...-<position>"
            ResultPageData verticalItem = null;
            try {
                // Each key's part before the first "-" selects the card type by substring match,
                // tested in this order: mpproduct, verticalslider, skipprod, midfilter, then
                // everything else. An exception that escapes an inner try block ends the loop, and
                // the remaining keys are not read.
                if (response.optJSONObject("adword_snippet") != null) {
                    JSONObject object = response.optJSONObject("adword_snippet");
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (object.get(key) instanceof JSONObject) {
                            JSONObject snippet = (JSONObject) object.get(key);
                            String keycontent[] = key.split("-");
                            if (keycontent[0].contains("mpproduct")) {
                                try {
                                    // The position is the number of parts in the key minus one;
                                    // for example "mpproduct-a-3" gives 2. It is replaced only
                                    // when the snippet's pos is exactly "-1".
                                    marketPlacePos = keycontent.length - 1;

                                    if ("-1".equals(snippet.optString("pos"))) {
                                        marketPlacePos = Integer.parseInt(snippet.optString("pos"));
                                    }
                                } catch (Exception e) {
                                }
                                marketPlaceItem = new ResultPageData();

                                String title = snippet.optString("tab_display");

                                // locationJson is replaced only when this snippet has a "loc"
                                // object. Otherwise the URL and tracker below are written into the
                                // object kept from earlier.
                                if (snippet.optJSONObject("loc") != null) {
                                    locationJson = snippet.optJSONObject("loc");
                                }
                                try {
                                    if (snippet.optString("redirection_url", "").trim().length() > 0) {
                                        if (locationJson != null)
                                            locationJson.put("redirection_url", snippet.optString("redirection_url", ""));
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (snippet.optString("jdtracker", "").trim().length() > 0) {
                                        if (locationJson != null)
                                            locationJson.put("jdtracker", snippet.optString("jdtracker", ""));
                                    }
                                } catch (Exception e) {
                                }

                                marketPlaceItem.setTabDisplay(title);
                                marketPlaceItem.setSearchId(searchId);
                                marketPlaceItem.setSearchReferrer(searchReferrer);

                                // A snippet without a "data" object, or a product without an
                                // event_data object, throws outside the inner try blocks. That
                                // stops the snippet loop at this key.
                                JSONArray products = snippet.optJSONObject("data").optJSONArray("results");
                                String basePath = snippet.optJSONObject("data").optString("basepath");
                                marketPlaceItem.setBasePath(basePath);

                                ArrayList<MarketPlaceResultPageListModel> marketPlaceResultPageListModels = new ArrayList<>();
                                for (int i = 0; i < products.length(); i++) {
                                    MarketPlaceResultPageListModel marketPlaceResultPageListModel = VectorApp.getInstance().formParams.fromJson(products.optJSONObject(i).toString(), MarketPlaceResultPageListModel.class);
                                    marketPlaceResultPageListModel.setImpressionjdtracstatus("0");
                                    marketPlaceResultPageListModel.setEventData(products.optJSONObject(i).optJSONObject("event_data").toString());
                                    marketPlaceResultPageListModels.add(marketPlaceResultPageListModel);
                                }
                                marketPlaceItem.setMarketItems(marketPlaceResultPageListModels);
                            } else if (keycontent[0].contains("verticalslider")) {
                                try {
                                    // The last part of the key is the position; for example
                                    // "verticalslider-x-4" gives 4. A pos of "-1" overrides it to
                                    // -1. A non-numeric part leaves the previous verticalPos in
                                    // place.
                                    verticalPos = Integer.parseInt(keycontent[keycontent.length - 1]);
                                    if ("-1".equals(snippet.optString("pos"))) {
                                        verticalPos = Integer.parseInt(snippet.optString("pos"));
                                    }
                                } catch (Exception e) {
                                }
                                // verticalItem is local, so only a slider that arrives in this
                                // response can be inserted below.
                                verticalItem = new ResultPageData();
                                verticalItem.setSearchId(searchId);
                                verticalItem.setSearchReferrer(searchReferrer);
                                String title = snippet.optString("tab_display");

                                verticalItem.setTabDisplay(title);
                                String redirection_url = snippet.optString("redirection_url");
                                verticalItem.setRedirectionUrl(redirection_url);

                                String apiName = snippet.optString("apiname");
                                verticalItem.setApiName(apiName);

                                String li = snippet.optString("li");
                                verticalItem.setLi(li);

                                String ll = snippet.optString("ll");
                                verticalItem.setLl(ll);

                                // Each element of the snippet's "data" array is deserialized,
                                // given an impression status of "0", and given its event_data
                                // text. An element without event_data throws and ends the snippet
                                // loop.
                                JSONArray items = snippet.optJSONArray("data");
                                ArrayList<RealEstateResultPageListModel> realEstateResultPageListModels = new ArrayList<>();
                                for (int i = 0; i < items.length(); i++) {
                                    RealEstateResultPageListModel listModel = VectorApp.getInstance().formParams.fromJson(items.optJSONObject(i).toString(), RealEstateResultPageListModel.class);
                                    listModel.setImpressionJdTracStatus("0");
                                    listModel.setEventData(items.optJSONObject(i).optJSONObject("event_data").toString());
                                    realEstateResultPageListModels.add(listModel);
                                }
                                verticalItem.setItems(realEstateResultPageListModels);
                            } else if (keycontent[0].contains("skipprod")) {
                                String logText = " banner pos = " + skipPosition;
                                try {
                                    // Unlike the other types, this position comes from the
                                    // snippet's "pos" field, not from the key. A parse failure
                                    // leaves skipPosition and skipProductItem unchanged.
                                    skipPosition = Integer.parseInt(snippet.optString("pos"));
                                    String posText = " banner pos 2= " + skipPosition;
                                    ServicePack servicePack = VectorApp.getInstance().formParams.fromJson(snippet.optJSONObject("data").toString(), ServicePack.class);
                                    skipProductItem = new ResultPageData();
                                    skipProductItem.setServicePack(servicePack);
                                } catch (Exception e) {
                                }

                            } else if (keycontent[0].contains("midfilter")) {

                                String logText = "here pos " + keycontent[keycontent.length - 1];
                                // Mid filters are collected only from the first page. The position
                                // from the key and the card from parseTabData are appended at the
                                // same index, which keeps the two lists aligned.
                                if (!pageLoaded) {
                                    midFilterPositions.add(Integer.valueOf(Integer.parseInt(keycontent[keycontent.length - 1])));

                                    ResultPageData filterItem = new ResultPageData();
                                    filterItem.setSecondaryFilter(parseTabData(snippet.optJSONObject("data")));
                                    midFilterItems.add(filterItem);
                                }
                            } else {
                                if (!keycontent[0].contains("business_owner")) {
                                    String sortPos = keycontent[keycontent.length - 1];
                                    CarouselSection category = new CarouselSection();
                                    // Positions are absolute. With 20 items already in the list
                                    // and a key that ends in "5", the section is placed at 25. A
                                    // non-numeric suffix throws and ends the snippet loop.
                                    category.setPosition(resultItems.size() + Integer.parseInt(sortPos));

                                    category.setName(snippet.optString("tab_display", ""));
                                    category.setType(CarouselSection.TYPE_SNIPPET);

                                    CarouselTab carousel = new CarouselTab();

                                    carousel.setActionUrl(snippet.optString("action_url"));
                                    carousel.setApiName(snippet.optString("apiname"));
                                    carousel.setName(snippet.optString("name"));
                                    carousel.setTabDisplay(snippet.optString("tab_display"));
                                    category.setCarousel(carousel);
                                    carouselItems.add(category);

                                } else {
                                    String logText = "here pos " + keycontent[keycontent.length - 1];

                                    // business_owner keys only parse their pos, and the result is
                                    // not stored.
                                    if (!pageLoaded) {
                                        try {
                                            Integer.parseInt(snippet.optString("pos"));
                                        } catch (Exception e) {
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                AppLogger2.logMessage("milo here resultPage error " + ex.toString());
            }

            // Parse feed/deal data if available
            if (response.optJSONObject("helpful_data") != null) {
                try {
                    JSONObject dealsData = response.optJSONObject("helpful_data");
                    // The position is parsed before the card is created, so a non-numeric pos
                    // leaves helpfulItem as it was.
                    helpfulPos = Integer.parseInt(dealsData.optString("pos"));
                    helpfulItem = new ResultPageData();
                    helpfulItem.parseFromJson(dealsData);
                } catch (Exception ex) {
                }
            }

            if (resultItems.size() == 0) {
                itemCounter = 1;
            }
            ArrayList<String> list = new ArrayList<>();
            // Column names are collected once per page and map a name to its index in every row
            // below.
            for (int i = 0; i < columns.length(); i++) {
                list.add(columns.optString(i));
            }
            // Collects this page's kept docids separated by commas, for example "11,12,13" for
            // three rows. It is later passed to the listener, to loadHotels and to
            // loadFriendRating.
            String dociId = "";
            for (int i = 0; i < rows.length(); i++) {
                ResultPageData item;
                JSONArray rowData = rows.optJSONArray(i);
                item = new ResultPageData();
                // Rows without a docid are skipped
                if (rowData.optString(list.indexOf("docid"), "").trim().length() <= 0) {
                    continue;
                }
                if (i == rows.length() - 1) {
                    dociId = dociId + rowData.optString(list.indexOf("docid"));

                } else {
                    dociId = dociId + rowData.optString(list.indexOf("docid")) + ",";

                }
                item.setOrigImage(rowData.optString(list.indexOf("orig_image"), ""));
                item.setDocId(rowData.optString(list.indexOf("docid")));

                item.setName(rowData.optString(list.indexOf("name")));
                item.setNameLn(rowData.optString(list.indexOf("nameln")));

                item.setDistance(rowData.optString(list.indexOf("distance")));

                // The same NewAddress column fills both address fields.
                item.setAddress(rowData.optString(list.indexOf("NewAddress")));
                item.setNewAddress(rowData.optString(list.indexOf("NewAddress")));
                item.setNewAddressLn(rowData.optString(list.indexOf("NewAddressln")));
                item.setLat(rowData.optString(list.indexOf("lat")));
                item.setLon(rowData.optString(list.indexOf("lon")));
                item.setPaidStatus(rowData.optString(list.indexOf("paidStatus")));
                item.setCompRating(rowData.optString(list.indexOf("compRating")));
                item.setVerified(rowData.optString(list.indexOf("verified")));
                item.setRateThis(rowData.optString(list.indexOf("rateThis")));
                item.setPdg(rowData.optString(list.indexOf("pdg")));
                item.setMapPointer(rowData.optString(list.indexOf("mappointer")));
                if (rowData.opt(list.indexOf("opstring")) != null && rowData.opt(list.indexOf("opstring")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("opstring")) != null) {
                    item.setOpString(rowData.optJSONObject(list.indexOf("opstring")).toString());
                }
                item.setArea(rowData.optString(list.indexOf("area")));
                item.setOpenNow(rowData.optInt(list.indexOf("opennow")));
                item.setType(rowData.optString(list.indexOf("type")));
                item.setVNumber(rowData.optString(list.indexOf("VNumber")));
                item.setTotalReviews(rowData.optString(list.indexOf("totalReviews")));

                item.setVideo(rowData.optString(list.indexOf("video")));
                item.setCity(rowData.optString(list.indexOf("city")));

                item.setThumbnail(rowData.optString(list.indexOf("thumbnail")));
                item.setCanCall(rowData.optString(list.indexOf("cancall")));
                item.setLineFive(rowData.optString(list.indexOf("linefive")));
                item.setLineFiveColor(rowData.optString(list.indexOf("linefivecolor")));
                item.setNewAdd(rowData.optString(list.indexOf("newadd")));

                item.setPhotoCount(rowData.optString(list.indexOf("photocnt")));
                item.setNewAddColor(rowData.optString(list.indexOf("newaddcolor")));
                item.setCatalogFlag(rowData.optString(list.indexOf("catalog_flag")));
                item.setAskMobile(rowData.optString(list.indexOf("ask_mobile")));
                item.setSmsEmailLink(rowData.optString(list.indexOf("smsemaillink")));
                item.setCallALocation(rowData.optString(list.indexOf("callalocation")));
                item.setNoPrice(rowData.optString(list.indexOf("noprice")));
                item.setDs(rowData.optString(list.indexOf("ds")));
                item.setDtlView(rowData.optString(list.indexOf("dtlview")));
                // Both impression states start at "0" for every new row.
                item.setImpressionSent("0");
                item.setImpressionJdTracStatus("0");

                item.setSearchReferrer(this.searchReferrer);
                try {
                    // Reads cmp_params from the row's own bd_params. When that column is absent,
                    // the null dereference is caught and the field stays unset.
                    item.setCmpParams(rowData.optJSONObject(list.indexOf("bd_params")).optString("cmp_params"));
                } catch (Exception e) {

                }

                try {
                    item.setFlow(rowData.optString(list.indexOf("flow")));
                } catch (Exception e) {

                }

                try {
                    item.setSearchId(this.searchId);
                } catch (Exception e) {

                }

                try {
                    // The top-level spincode is copied into every row of the page.
                    item.setSpinCode(response.optString("spincode", ""));

                } catch (Exception e) {

                }

                try {
                    if (rowData.optJSONObject(list.indexOf("offer_count")) != null) {
                        item.setOfferBanner(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("offer_count")).toString(), OfferBanner.class));
                    }
                } catch (Exception e) {

                }

                item.setDisBold(rowData.optString(list.indexOf("disbold")));
                item.setVerticalName(rowData.optString(list.indexOf("vertical_name")));
                item.setPeOffer(rowData.optString(list.indexOf("pe_offer")));
                try {
                    if (rowData.optJSONObject(list.indexOf("jdpay")) != null) {
                        JSONObject jdPay = rowData.optJSONObject(list.indexOf("jdpay"));
                        item.setJdPay(VectorApp.getInstance().formParams.fromJson(jdPay.toString(), ImageBanner.class));
                    }
                } catch (Exception e) {

                }
                try {
                    if (response != null) {
                        if (response.optJSONObject("pharmacy_data") != null) {
                            // pharmacy_data is top-level, so every row gets its own ActionButton
                            // parsed from the same JSON with a fresh Gson instance.
                            item.setPharmacyButton(new Gson().fromJson(response.optJSONObject("pharmacy_data").toString(), ActionButton.class));

                        }
                    }
                } catch (Exception e) {

                }
                // Only rows that passed the docid check get a number, so the count has no gaps.
                // For example, a second page of 10 rows after 10 first-page rows numbers them 11
                // to 20.
                item.setItemCounter(itemCounter);
                itemCounter++;

                // Looks in the row's "vertical" object for the entry named by the item's own
                // vertical key. Each actionurl entry becomes a SearchParam: the key is
                // button_text, the value is button_url, and the label is "li" with button_text as
                // the fallback. Options are added only when "val" is a non-empty array.
                if (rowData.opt(list.indexOf("vertical")) != null && rowData.opt(list.indexOf("vertical")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("vertical")) != null && rowData.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {

                    JSONArray actionUrls = rowData.optJSONObject(list.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                    ArrayList<SearchParam> searchParams = new ArrayList<>();
                    for (int k = 0; k < actionUrls.length(); k++) {
                        JSONObject jsonObject = actionUrls.optJSONObject(k);
                        SearchParam searchParam = new SearchParam();
                        searchParam.setKey(jsonObject.optString("button_text", ""));
                        searchParam.setValue(jsonObject.optString("button_url", ""));
                        searchParam.setLabel(jsonObject.optString("li", jsonObject.optString("button_text", "")));
                        if (jsonObject.optJSONArray("val") != null && jsonObject.optJSONArray("val").length() > 0) {
                            ArrayList<String> options = new ArrayList<>();
                            for (int j = 0; j < jsonObject.optJSONArray("val").length(); j++) {
                                options.add(jsonObject.optJSONArray("val").optString(j));
                            }
                            searchParam.setOptions(options);
                        }
                        searchParams.add(searchParam);
                    }

                    item.setActionUrls(searchParams);
                }
                if (rowData.optJSONArray(list.indexOf("viewchange")) != null) {
                    ArrayList<Integer> viewChange = new ArrayList<>();
                    for (int j = 0; j < rowData.optJSONArray(list.indexOf("viewchange")).length(); j++) {
                        viewChange.add(rowData.optJSONArray(list.indexOf("viewchange")).optInt(j));
                    }
                    item.setViewChange(viewChange);
                }
                if (rowData.optJSONArray(list.indexOf("dimages")) != null) {
                    ArrayList<String> dImages = new ArrayList<>();
                    for (int j = 0; j < rowData.optJSONArray(list.indexOf("dimages")).length(); j++) {
                        dImages.add(rowData.optJSONArray(list.indexOf("dimages")).optString(j));
                    }
                    item.setDImages(dImages);
                }
                // Each bean's li comes from the JSON "li" field and falls back to the bean's
                // button text. Any failure drops the vertical data for this row only.
                if (rowData.optJSONArray(list.indexOf("vertical_data")) != null) {
                    try {
                        Gson gson = new Gson();
                        JSONArray verticalData = rowData.optJSONArray(list.indexOf("vertical_data"));
                        if (verticalData != null && !verticalData.toString().isEmpty() && verticalData.length() > 0) {
                            ArrayList<VerticalDataBean> dataBeans = new ArrayList<>();
                            for (int k = 0; k < verticalData.length(); k++) {
                                VerticalDataBean bean = gson.fromJson(verticalData.optJSONObject(k).toString(), VerticalDataBean.class);
                                bean.setLi(verticalData.optJSONObject(k).optString("li", bean.getButton_text()));
                                if (bean != null)
                                    dataBeans.add(bean);
                            }
                            item.setVerticalData(dataBeans);
                            item.setVerticalJson(verticalData);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                item.setTotJdReviews(rowData.optString(list.indexOf("totJdReviews")));
                // Each catalogue list is set only when its key holds a non-empty array. The "res"
                // strings are wrapped as CatalogueItem URLs, and the total comes from "tot",
                // defaulting to 0.
                if (rowData.opt(list.indexOf("catalogue")) != null && rowData.opt(list.indexOf("catalogue")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("catalogue")) != null) {
                    JSONObject catalogue = rowData.optJSONObject(list.indexOf("catalogue"));
                    CatalogueInfo catalogInfo = new CatalogueInfo();

                    // catalogue.get throws JSONException when the key is absent, but has() is
                    // evaluated first and short-circuits before that call.
                    if (catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray && catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0) {
                        ArrayList<String> dn = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("dn").length(); j++) {
                            dn.add(catalogue.optJSONArray("dn").optString(j));
                        }
                        catalogInfo.setDisplayNames(dn);
                    }
                    if (catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray && catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> thumbnail = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("thumbnails").length(); j++) {
                            thumbnail.add(catalogue.optJSONArray("thumbnails").optString(j));
                        }
                        catalogInfo.setThumbnails(thumbnail);
                    }
                    if (catalogue.has("res") && catalogue.get("res") instanceof JSONArray && catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0) {
                        ArrayList<CatalogueItem> result = new ArrayList<>();
                        for (int j = 0; j < catalogue.optJSONArray("res").length(); j++) {
                            CatalogueItem catalogueItem = new CatalogueItem();
                            catalogueItem.setUrl(catalogue.optJSONArray("res").optString(j));
                            result.add(catalogueItem);
                        }
                        catalogInfo.setResults(result);
                    }
                    catalogInfo.setTotal(catalogue.optInt("tot", 0));
                    item.setCatalogInfo(catalogInfo);

                }
                // node1 and node2 become the category id and name. node1color supplies a colour
                // and an image flag that defaults to "0". node3 is read by position: 0 is the
                // subtitle, 1 the icon URL, 2 the header and 3 the footer, and any entries beyond
                // index 3 are ignored.
                if (rowData.opt(list.indexOf("attr_data")) != null && rowData.opt(list.indexOf("attr_data")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("attr_data")) != null) {

                    JSONObject attrData = rowData.optJSONObject(list.indexOf("attr_data"));
                    AttributeTag attributeTag = new AttributeTag();
                    attributeTag.setCategoryId(attrData.optString("node1", ""));
                    attributeTag.setCategoryName(attrData.optString("node2", ""));
                    if (attrData.optJSONObject("node1color") != null) {
                        AttributeColor attributeColor = new AttributeColor();
                        attributeColor.setValue(attrData.optJSONObject("node1color").optString("colour", ""));
                        attributeColor.setImage(attrData.optJSONObject("node1color").optString("img", "0"));
                        attributeTag.setNodeColor(attributeColor);
                    }
                    try {
                        JSONArray subTags = attrData.optJSONArray("node3");
                        if (subTags != null && subTags.length() > 0) {

                            for (int j = 0; j < subTags.length(); j++) {
                                if (j == 0) {
                                    attributeTag.setSubtitle(subTags.optString(j));
                                } else if (j == 1) {
                                    attributeTag.setIconUrl(subTags.optString(j));
                                } else if (j == 2) {
                                    attributeTag.setHeaderText(subTags.optString(j));
                                } else if (j == 3) {
                                    attributeTag.setFooter(subTags.optString(j));
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }

                    item.setAttrData(attributeTag);
                }

                item.setFavFlag(rowData.optInt(list.indexOf("favflag")));
                item.setPriceRange(rowData.optString(list.indexOf("pricerange")));
                item.setDiscountOffer(rowData.optString(list.indexOf("discount_Offer")));
                item.setJadooPic(rowData.optString(list.indexOf("Jadoopic")));
                // The action info follows the banner layout: title, message and label come from
                // "t", "m" and "l", and the value is the row's VNumber column.
                if (rowData.opt(list.indexOf("an")) != null && rowData.opt(list.indexOf("an")) instanceof JSONObject && rowData.optJSONObject(list.indexOf("an")) != null) {

                    ActionInfo actionInfo = new ActionInfo();
                    JSONObject anObj = rowData.optJSONObject(list.indexOf("an"));
                    actionInfo.setTitle(anObj.optString("t", ""));
                    actionInfo.setMessage(anObj.optString("m", ""));
                    actionInfo.setLabel(anObj.optString("l", ""));
                    try {
                        actionInfo.setValue(rowData.optString(list.indexOf("VNumber")));
                    } catch (Exception exception) {

                    }
                    item.setActionInfo(actionInfo);
                }
                try {
                    // The rate card is parsed only when the column holds a JSON object.
                    if (rowData.opt(list.indexOf("ratecard")) != null && rowData.opt(list.indexOf("ratecard")) instanceof JSONObject) {
                        JSONObject object = rowData.optJSONObject(list.indexOf("ratecard"));
                        if (object != null) {
                            item.setRateCard(VectorApp.getInstance().formParams.fromJson(object.toString(), ImageTextItem.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setShareDtUrl(rowData.optString(list.indexOf("sharedt_url")));
                item.setUseShare(rowData.optString(list.indexOf("useshare")));

                item.setInApp(rowData.optString(list.indexOf("inapp")));

                try {
                    // Tags are parsed element by element. One malformed tag drops the whole tag
                    // list for this row.
                    if (response != null && rowData.optJSONArray(list.indexOf("tag")) != null) {
                        String logText = "here tag " + rowData.optJSONArray(list.indexOf("tag"));
                        ArrayList<ResultTag> tags = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("tag")).length(); j++) {
                            tags.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("tag")).optJSONObject(j).toString(), ResultTag.class));
                        }
                        item.setTags(tags);
                    }
                } catch (Exception e) {

                }
                // A failure here skips the remaining tag fields of this row
                try {
                    // These checks pass only for object or array columns. Any deserialization
                    // failure leaves the later fields of this block unset.
                    if (response != null && rowData.optJSONObject(list.indexOf("spTag")) != null) {
                        item.setSpTag(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("spTag")).toString(), ResultTag.class));

                    }
                    if (response != null && rowData.optJSONObject(list.indexOf("opstring")) != null) {
                        item.setOpStatus(VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("opstring")).toString(), TimingStatus.class));

                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("infoarr")) != null) {
                        ArrayList<ResultHighlight> infoList = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("infoarr")).length(); j++) {
                            infoList.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("infoarr")).optJSONObject(j).toString(), ResultHighlight.class));
                        }
                        item.setInfoList(infoList);
                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("quickInfoTags")) != null) {
                        ArrayList<ResultHighlight> quickInfo = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("quickInfoTags")).length(); j++) {
                            quickInfo.add(VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("quickInfoTags")).optJSONObject(j).toString(), ResultHighlight.class));
                        }
                        item.setQuickInfoTags(quickInfo);
                    }
                    if (response != null && rowData.optJSONArray(list.indexOf("dimages_tag")) != null) {
                        ArrayList<String> dImages = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("dimages_tag")).length(); j++) {
                            dImages.add(rowData.optJSONArray(list.indexOf("dimages_tag")).optString(j));
                        }
                        item.setDImagesTag(dImages);
                    }
                    // optString never returns null, so these two checks always pass, and a missing
                    // column stores "".
                    if (response != null && rowData.optString(list.indexOf("orig_image_tag")) != null) {
                        item.setOrigImageTag(rowData.optString(list.indexOf("orig_image_tag")));
                    }
                    if (response != null && rowData.optString(list.indexOf("rateColor")) != null) {
                        item.setRateColor(rowData.optString(list.indexOf("rateColor")));
                    }
                } catch (Exception e) {

                }

                try {
                    // optString turns an object value into its JSON text, so event_data is stored
                    // as a string.
                    if (response != null && rowData.optString(list.indexOf("event_data")) != null) {
                        item.setEventData(rowData.optString(list.indexOf("event_data")));
                    }
                } catch (Exception e) {

                }

                try {
                    // The null test always passes. When the column is not an array, the length
                    // call throws and the row keeps no info tabs. tabInfo goes before the tab at
                    // index bdButtonPos. For example, with bdButtonPos 1 and three server tabs the
                    // order is tab0, tabInfo, tab1, tab2. If bdButtonPos is equal to or beyond the
                    // tab count, tabInfo is never added.
                    if (response != null && rowData.optString(list.indexOf("infotab")) != null) {
                        ArrayList<TabInfoData> tabs = new ArrayList<>();
                        for (int j = 0; j < rowData.optJSONArray(list.indexOf("infotab")).length(); j++) {

                            if (tabInfo != null && bdButtonPos == j && tabInfo.getTagText() != null && tabInfo.getTagText().trim().length() > 0) {
                                tabs.add(tabInfo);
                            }
                            TabInfoData tabInfoData;

                            tabInfoData = VectorApp.getInstance().formParams.fromJson(rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).toString(), TabInfoData.class);

                            if (rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).optJSONObject("params") != null) {
                                tabInfoData.setParams(rowData.optJSONArray(list.indexOf("infotab")).optJSONObject(j).optJSONObject("params").toString());
                            }
                            tabs.add(tabInfoData);
                        }
                        item.setInfoTabs(tabs);
                    }
                } catch (Exception e) {
                    String logText = "here tab infor ex " + e.toString();

                }

                try {
                    // A popup entry is kept only when it has a non-empty "number" array and a
                    // non-blank "chat" type. The list is set only when the array itself is
                    // non-empty.
                    if (response != null && rowData.optString(list.indexOf("msg_pop")) != null) {
                        JSONArray popArray = rowData.optJSONArray(list.indexOf("msg_pop"));
                        if (popArray != null && popArray.length() > 0) {
                            ArrayList<ResultPageMessageModel> chatData = new ArrayList<>();
                            for (int j = 0; j < popArray.length(); j++) {
                                JSONObject jsonObject = popArray.optJSONObject(j);
                                if (jsonObject != null) {
                                    JSONArray array = jsonObject.optJSONArray("number");
                                    if (array != null && array.length() > 0 && jsonObject.optString("chat", "").trim().length() > 0) {
                                        ResultPageMessageModel model = new ResultPageMessageModel();
                                        model.setChatType(jsonObject.optString("chat", ""));
                                        try {
                                            model.setText(jsonObject.optString("text", ""));

                                            model.setUrl(jsonObject.optString("wpurl", ""));

                                            model.setName(jsonObject.optString("name", ""));
                                            model.setIcon(jsonObject.optString("icon", ""));

                                        } catch (Exception ex) {

                                        }
                                        ArrayList<String> numberList = new ArrayList<>();
                                        for (int k = 0; k < array.length(); k++) {
                                            numberList.add(array.optString(k));
                                        }
                                        model.setmNumberList(numberList);
                                        chatData.add(model);
                                    }
                                }
                            }
                            item.setPopupMessages(chatData);
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    // When the column is not an object, toString() on null throws, and the row
                    // keeps no featured video.
                    if (response != null && rowData.optString(list.indexOf("feature_video")) != null) {
                        FeaturedVideo featuredVideo = VectorApp.getInstance().formParams.fromJson(rowData.optJSONObject(list.indexOf("feature_video")).toString(), FeaturedVideo.class);
                        featuredVideo.setVideoPos(videoPosition);
                        item.setFeatureVideo(featuredVideo);
                    }
                } catch (Exception e) {

                }
                item.setAreaMode(String.valueOf(areaMode));
                // Both the map and the list receive the same object, so later changes made through
                // either one show up in the other.
                itemsById.put(item.getDocId(), item);
                this.resultItems.add(item);
            }

            // Reflects the whole accumulated list, not just this page. A later page with no kept
            // rows still reports TRUE.
            if (resultItems.size() > 0) {
                this.tabSearchListener.setLoading(Boolean.TRUE);
            } else {
                this.tabSearchListener.setLoading(Boolean.FALSE);
            }

            // Insert the snippet cards at the positions sent with them
            try {
                // A position of -1 shows the marketplace outside the list. Otherwise the card goes
                // to index pos - 1 when the list is longer than pos; for example, pos 3 with 25
                // items inserts at index 2. Both paths are limited to the first page.
                if (marketPlacePos.intValue() == -1 && marketPlaceItem != null && marketPlaceItem.getMarketItems() != null && marketPlaceItem.getMarketItems().size() > 0 && !pageLoaded) {
                    tabSearchListener.showMarketPlace(marketPlaceItem, locationJson, businessName);
                } else if (resultItems.size() > marketPlacePos.intValue()) {
                    if (marketPlaceItem != null && marketPlaceItem.getMarketItems() != null && marketPlaceItem.getMarketItems().size() > 0 && !pageLoaded) {
                        resultItems.add(marketPlacePos.intValue() - 1, marketPlaceItem);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Each mid filter is shifted by the inserts made before it. For example, positions
                // [4, 9] with insertedCount 0 land at 4, and then at 10 after the count rises to
                // 1. A filter is skipped when its position is not below the list size or when the
                // list already contains it.
                if (resultItems.size() > 0 && midFilterItems != null && midFilterItems.size() > 0) {
                    for (int j = 0; j < midFilterItems.size(); j++) {
                        String logText = "here data1 " + String.valueOf(midFilterPositions.get(j)) + " " + resultItems.size();
                        if (midFilterPositions.get(j).intValue() < resultItems.size() && !resultItems.contains(midFilterItems.get(j))) {
                            String positionText = "here dataset " + String.valueOf(midFilterPositions.get(j));
                            if (j == 0) {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            } else if (j == 1) {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            } else {
                                resultItems.add(midFilterPositions.get(j).intValue() + insertedCount.intValue(), midFilterItems.get(j));
                                insertedCount = insertedCount.intValue() + 1;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            try {
                // The slider is not shifted by insertedCount. A verticalPos of 0 or -1 passes the
                // size check and puts it at index 0, and only the positive branch increases the
                // count.
                if (resultItems.size() > verticalPos.intValue() && verticalItem != null && verticalItem.getItems() != null && verticalItem.getItems().size() > 0) {
                    if (verticalPos.intValue() > 0) {
                        resultItems.add(verticalPos.intValue() - 1, verticalItem);
                        insertedCount = insertedCount.intValue() + 1;
                    } else {
                        resultItems.add(0, verticalItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The skip-product card is placed at skipPosition - 1, at most once per fragment.
                // A later page can place it once the list has grown past skipPosition.
                if (resultItems.size() > skipPosition.intValue()) {
                    if (skipProductItem != null && skipProductItem.getServicePack() != null && !fixedAdAdded) {
                        fixedAdAdded = Boolean.TRUE;
                        insertedCount = insertedCount.intValue() + 1;
                        resultItems.add(skipPosition.intValue() - 1, skipProductItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String logText = "feed pos10 " + helpfulPos + " " + resultItems.size();
                // The list must already reach index helpfulPos. The card then goes to helpfulPos -
                // 1 + insertedCount; for example, pos 6 with 2 earlier inserts lands at index 7,
                // and helpfulIndex remembers that index.
                if (resultItems.size() - 1 >= helpfulPos.intValue()) {
                    if (helpfulItem != null && helpfulItem.getHelpfulJson() != null) {
                        String posText = "feed pos1 " + helpfulPos;
                        if (!feedAdded) {
                            new ResultPageData().parseFromJson(helpfulItem.getHelpfulJson());
                            feedAdded = Boolean.TRUE;
                            resultItems.add(helpfulPos.intValue() - 1 + insertedCount.intValue(), helpfulItem);
                            helpfulIndex = helpfulPos.intValue() - 1 + insertedCount.intValue();
                            String indexText = "feed pos12 " + helpfulIndex;
                            insertedCount = insertedCount.intValue() + 1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the snippet, filter, slider, skip-product and helpful inserts, and before
            // the deal, advanced-deal and banner cards are added.
            applyBestDealParams(response);
            onResultsParsed();
            // Adds a "Send Enquiry" placeholder at deal_pos - 1 while dealScrolled is false. A
            // deal_pos of 0 sets dealIndex to 0 and inserts nothing, and a non-numeric value is
            // ignored.
            String dealPos = response.optString("deal_pos");
            if (dealPos != null) {
                try {
                    if (!dealPos.isEmpty() && !dealScrolled) {
                        ResultPageData dealItem = new ResultPageData();
                        int position = Integer.parseInt(dealPos);
                        dealIndex = position;
                        if (position - 1 >= 0) {
                            dealIndex = position - 1;
                            dealItem.setDealIndex(Integer.parseInt(dealPos) - 1);
                            dealItem.setActionLabel("Send Enquiry");
                            resultItems.add(Integer.parseInt(dealPos) - 1, dealItem);
                            insertedCount = insertedCount.intValue() + 1;
                        }
                    }
                } catch (Exception e) {
                }
            }
            try {
                String dealPosition = advDealPos;
                // Only positions above 1 are inserted into the list. For example, "3" gives a card
                // at index 2 whose position is 2. Position "1" is handled after the adapter is
                // created, through showBestDeal. abdInserted limits this to one card.
                if (dealPosition != null && !dealPosition.isEmpty() && !abdInserted && Integer.parseInt(advDealPos) > 1) {
                    if (this.abdData != null && this.abdData.getData() != null) {
                        this.abdInserted = true;
                        ResultPageData abdItem = new ResultPageData();
                        abdItem.setPosition(Integer.parseInt(advDealPos) - 1);
                        resultItems.add(Integer.parseInt(advDealPos) - 1, abdItem);
                        insertedCount = insertedCount.intValue() + 1;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // A banner placeholder is placed once when bannerPosition is positive. With
                // insertFirst it goes to index 0 with view type 0 and is not counted. Otherwise it
                // goes to bannerPosition - 1 with that same value as its view type.
                if (bannerPosition > 0 && !insertedTop) {
                    insertedTop = true;
                    if (insertFirst) {
                        ResultPageData bannerItem = new ResultPageData();
                        bannerItem.setViewType(0);

                        resultItems.add(0, bannerItem);
                    } else {
                        ResultPageData bannerItem = new ResultPageData();
                        bannerItem.setViewType(bannerPosition - 1);

                        resultItems.add(bannerPosition - 1, bannerItem);
                        insertedCount = insertedCount.intValue() + 1;
                        AppLogger2.logMessage("ezra here data added " + this.resultItems.size());
                    }
                    AppLogger2.logMessage("ezra here data added " + this.resultItems.size());

                }
            } catch (Exception ex) {
            }

            try {
                // The footer slider is read once, on the first page. Its width is the screen
                // width, and its height follows an "a:b" ratio as width / (a / b). For example,
                // 1080 px with "16:9" gives 607. A missing or unparsable ratio falls back to 50
                // dp.
                if (!pageLoaded && response.optJSONObject("footerTab") != null) {

                    SliderImage sliderImage = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("footerTab").toString(), SliderImage.class);

                    if (sliderImage != null) {
                        int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

                        sliderImage.setWidth(width);
                        try {
                            if (sliderImage.getRatio() != null && sliderImage.getRatio().trim().length() > 0 && sliderImage.getRatio().contains(":")) {
                                String str[] = sliderImage.getRatio().split(":");
                                sliderImage.setHeight((int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1]))));
                            } else {
                                sliderImage.setHeight((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }
                        } catch (Exception ex) {
                            sliderImage.setHeight((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

                        }
                        try {
                            // Positions from 0 to size - 2 put the slider inline. Anything else,
                            // including a non-numeric position, sends it to the listener as a
                            // banner. For example, with 20 items, position 18 is inline and 19 is
                            // shown as a banner.
                            if (sliderImage.getPosition() != null && sliderImage.getPosition().trim().length() > 0 && Integer.parseInt(sliderImage.getPosition()) >= 0 && Integer.parseInt(sliderImage.getPosition()) < resultItems.size() - 1) {
                                ResultPageData sliderItem = new ResultPageData();

                                sliderItem.setSliderImage(sliderImage);
                                resultItems.add(Integer.parseInt(sliderImage.getPosition()), sliderItem);

                            } else {
                                if (tabSearchListener != null)
                                    tabSearchListener.showBanner(sliderImage);
                            }
                        } catch (Exception ex) {

                        }

                    }
                }
            } catch (Exception ex) {

            }
            if (!pageLoaded) {

                response.optString("trending_flag", "0");
                // Taken only from the first page. A missing value becomes "".
                trendingNid = response.optString("trending_nid", "");
                applyKeywordData(response);

                // The next index is nextDocCount when there are more ids than that count,
                // otherwise the last index. For example, 12 ids with a count of 10 give 10, and 5
                // ids with a count of 10 give 4. A blank count keeps its previous value.
                nextDocIds = Arrays.asList(response.optString("nextdocid", "").split(","));
                try {
                    if (!response.optString("nextdocidcount", "").trim().isEmpty())
                        nextDocCount = Integer.parseInt(response.optString("nextdocidcount", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (nextDocIds.size() > nextDocCount) {
                    nextPageIndex = nextDocCount;
                } else {
                    nextPageIndex = nextDocIds.size() - 1;
                }
            }

            try {
                // Read on every page, but these texts reach ResultPageAdapter3 only through its
                // constructor. After the adapter exists, only the first page's values are shown.
                // bestDealKey is replaced only by a non-empty value.
                bdTextOriginal = response.optString("bd_text_orig", "");
                bdText = response.optString("bd_text", "");

                if (HomepageUtils.isNonEmpty(response.optString("bestDeal", ""))) {
                    bestDealKey = response.optString("bestDeal", "");

                }

                bdMsgType = response.optString("bd_msgtype", "");
                bdCaptionType = response.optString("bd_captiontype", "");
                response.optString("bdtextdata", "");

            } catch (Exception ex) {

            }
            // Only the first page jumps to the top. Later pages keep the user's scroll position.
            if (!pageLoaded)
                resultRecycler.scrollToPosition(0);
            noResultLayout.setVisibility(View.GONE);

            // An adapter already attached to the recycler is refreshed in place with the current
            // search parameters, pack, extra JSON and ready state. The list it shows is
            // resultItems itself, so notifyDataSetChanged is enough. The other branch runs only
            // when rows exist and no adapter is attached yet.
            if (resultRecycler.getAdapter() != null || resultItems.size() <= 0) {
                resultAdapter3.setSearchParams(searchId, searchReferrer, searchCategory, nationalCatId, businessName);
                resultAdapter3.setServicePack(bannerDataC);
                resultAdapter3.setExtraJson(locationJson);
                resultAdapter3.markReady(dataReady, dataReadyCount);
                resultAdapter3.enableFooter(true);
                resultAdapter3.notifyDataSetChanged();
            } else {
                if (viewFlag.equalsIgnoreCase("1")) {
                    viewMode = 1;
                } else {
                    viewMode = 0;
                }

                // The adapter receives resultItems itself, the raw response and the best-deal
                // texts read above. This object serves as its listener.
                resultAdapter3 = new ResultPageAdapter3(getActivity(), resultItems, response, this,
                        bdTextOriginal, bdText, bestDealKey, bdMsgType, bdCaptionType, "", viewMode, city, area);
                resultAdapter3.setTabSearchCallback(tabSearchListener);
                resultAdapter3.setViewMode(viewMode);

                resultAdapter3.setMode(ResultPageAdapter3.DEFAULT_MODE);
                resultAdapter3.enableFooter(true);
                resultAdapter3.markReady(dataReady, dataReadyCount);

                resultAdapter3.setSearchParams(searchId, searchReferrer, searchCategory, nationalCatId, businessName);
                resultAdapter3.setServicePack(bannerDataC);
                resultAdapter3.setBanner(bannerDataB);

                resultAdapter3.setExtraJson(locationJson);
                resultRecycler.setAdapter(resultAdapter3);
                try {
                    resultRecycler.scrollToPosition(0);

                    // After creation, exactly one of three hand-offs runs. A pending ServicePack
                    // with bannerPosition -1 goes to onFilterSelected when it has a title and
                    // data, and otherwise to onItemSelected followed by showNoResults. If that
                    // does not apply, an advanced deal of type "2" at position "1" goes to
                    // showBestDeal. If neither applies and the first item's position is not -1,
                    // the share dialog path runs and sets dealScrolled.
                    ServicePack pack = bannerDataC;
                    if (pack != null && bannerPosition == -1 && !insertedTop) {
                        insertedTop = true;
                        String title = pack.getTitle();
                        if (title != null && bannerDataC.getData() != null) {
                            tabSearchListener.onFilterSelected(bannerDataC);
                            rankingLoaded = true;
                        } else {
                            tabSearchListener.onItemSelected(bannerDataC, dociId, nationalCatId);
                            tabSearchListener.showNoResults();
                            countLoaded = true;
                        }
                    } else if (abdType != null && "2".equalsIgnoreCase(abdType) && abdData != null && advDealPos.equalsIgnoreCase("1") && !abdInserted && abdData.getData() != null) {
                        tabSearchListener.showBestDeal(abdData, dociId, nationalCatId, searchCategory);
                        tabSearchListener.onPageSelected();
                        isSorted = true;
                        // Each scroll request is posted as a JSON flag map inside a
                        // DisablePauseEvent.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("changescroll", true);
                        jsonObject.put("scrollenteralways", false);
                        EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                    } else if (resultItems.get(0) != null && resultItems.get(0).getPosition() != -1) {
                        tabSearchListener.openShareDialog(getFilterQuery(), bdTextOriginal, dociId, nationalCatId);
                        tabSearchListener.dismissDialogs();
                        listShown = true;
                        dealScrolled = true;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("changescroll", true);
                            jsonObject.put("scrollenteralways", false);
                            EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // On the first page, every subscriber is asked to scroll to the top. The scroll
                // check runs only in the adapter's default mode.
                if (!pageLoaded) {
                    if (resultRecycler != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("scrolltotop", true);
                            EventBus.getDefault().post(new DisablePauseEvent(jsonObject));
                        } catch (Exception ex) {

                        }
                    }
                    if (this.resultAdapter3 != null && this.resultAdapter3.getMode() == ResultPageAdapter3.DEFAULT_MODE) {
                        this.checkAndNotifyScroll();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A page of 10 or more rows clears the isLoading and isFetching flags. A shorter page
            // hides the loading footer. Both paths mark the page loaded.
            if (rows.length() >= 10) {
                isLoading = false;
                isFetching = false;
                pageLoaded = true;
            } else {
                pageLoaded = true;
                if (resultAdapter3 != null) {
                    resultAdapter3.enableFooter(false);
                    resultAdapter3.notifyDataSetChanged();
                }
            }

            // Hotel data is requested for this page's docids only, using the check-in and
            // check-out values stored on the fragment.
            if (viewMode == 1) {
                loadHotels(dociId, checkIn, this.checkOut);
            }
            if (this.resultAdapter3 != null) {
                loadFriendRating(dociId);
            }

            // MAP_TYPE works as a one-shot request. It is removed from the arguments before the
            // permission request, so later pages skip it. This return also leaves the recycler's
            // visibility unchanged.
            if (getArguments().getBoolean("MAP_TYPE", false)) {
                getArguments().remove("MAP_TYPE");
                requestLocationPermission();
                return;
            }
            // Reached on every successful parse that does not take the map path. It undoes the
            // GONE state set by an earlier empty first page.
            resultRecycler.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
        }
    }

}
