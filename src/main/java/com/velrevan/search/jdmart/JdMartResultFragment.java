/*
 * Runs a paged product search screen: it builds request parameters from the search text, city,
 * session values and the current filter selections, asks JdMartApiManager for results and filters,
 * and turns the replies into rows and filter chips in two RecyclerViews. The first results reply
 * of each reload triggers the filters request. Every filter change funnels through
 * applySelectedFilters, which rewrites the attribute JSON, clears the list and reloads page 1.
 * Paging is gated by canFetchMore, hasNoMoreData and isLastPageLoaded, which scrolling, retries,
 * network events and replies flip. Sticky EventBus events from other screens deliver city changes,
 * filter selections and refresh requests.
 */
package com.velrevan.search.jdmart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.JdMartFilterAdapter;
import com.velrevan.search.jdmart.adapters.ProductListAdapter3;
import com.velrevan.search.jdmart.model.BdWithQue;
import com.velrevan.search.jdmart.model.CategorySliderModel;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.Banner;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ResultSection2;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.ItemSpacingDecoration;
import com.velrevan.search.util.ListDividerDecoration;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Passed as "this" to JdMartApiManager, ProductListAdapter3 and JdMartFilterAdapter, so network
 * replies, filter taps, retry taps and city picks all come back into the methods below.
 */
public class JdMartResultFragment extends Fragment
        implements ResponseListener,
        ResultPageView,
        SelectionListener,
        FilterCallbacks,
        OnPositionSelectedListener,
        JdMartMarker,
        ActionListener {

    /**
     * Filled in onCreateView from HomepageUtils.getSessionParams. requestResults splits it on "&"
     * and then "=", and sends the values of the second, third and fourth pairs as rnd1, rnd2 and
     * rnd3. For "k=v&a=11&b=22&c=33" it sends 11, 22 and 33.
     */
    private String sessionKey = "";
    public String city, area;
    public String searchQuery;
    public String nationalCatId;

    /**
     * JSON array text sent as attribute_values. applySelectedFilters rebuilds it from
     * selectedFilterValues, multiFilters and appliedFilterJson, and onCreateView seeds it from the
     * attrVal argument or queryJson. It is the empty string when nothing is selected.
     */
    public String attributeValuesJson = "";
    /**
     * JSON array of {"mv": parent value, "v": [values]} objects, one per entry of
     * selectedFilterValues, sent as "values" in the filters request. It is the empty string when
     * that map is empty, and onCreateView can seed it from the mvVal argument.
     */
    public String mvValuesJson = "";
    /**
     * These per-search texts are reset and refilled from the first page of every reload in
     * onResponseSuccess. The adapters read them back through getNewBdDesign, getCallText,
     * getBdTextData and getSource. searchId is also sent with later requests and clicks.
     */
    public String newBdDesign = "0";
    public String callText = "";
    public String bdTextData = "";
    public String viewFlag = "";
    public String searchId = "";
    public String spinCode = "";

    /**
     * Page index sent as pg_no, starting at 1. reloadResults resets it, while onScroll and retry
     * advance it. onConnectionError steps it back after a failed later page, so retrying asks for
     * the same page again.
     */
    private int pageNumber = 1;
    /**
     * With hasNoMoreData, this gates paging: onScroll and retry ask for another page only when
     * both are false. handleResultsResponse clears both after a full page of 10 rows. Both are set
     * true while that page is in flight, so scrolling cannot fire a second request. After a short
     * page they stay true, so paging stops.
     */
    private boolean canFetchMore = true;
    private boolean hasNoMoreData = true;
    /**
     * True once a results reply has been handled for the current reload, including an empty one;
     * false means the next reply is treated as the first page. Banners, sliders, best-deal rows,
     * bd texts and the jump to the top are applied only when it is false. Filter taps are ignored
     * until it turns true.
     */
    private boolean isLastPageLoaded = false;
    /**
     * Makes the view_flag / stored-layout decision in handleResultsResponse run once per fragment
     * instance. Nothing sets it back to false, so reloads after a filter change keep the layout
     * the user last picked.
     */
    private boolean viewFlagApplied = false;
    /**
     * Scroll metrics refreshed in onScrolled and the network-change handler. They are passed to
     * onScroll for paging. lastVisiblePosition is also compared with floatingPosition to decide
     * the floating label.
     */
    private int totalItemCount, visibleItemCount, firstVisiblePosition;
    int lastVisiblePosition;

    private RelativeLayout errorRetryLayout, errorLayout, backToTopButton, noResultsLayout;
    private TextView retryButton, skipToSuppliersButton, recommendedTitleText;
    private View headerDivider;

    /**
     * Integers from the first page's viewchange array. The list is handed to JdMartFilterAdapter
     * when parseFilterResponse creates it.
     */
    private ArrayList<Integer> viewChangeList = new ArrayList<>();
    /**
     * Rows shown by resultsAdapter; the same list object is given to the adapter. parseResults
     * appends each page to it, and banner, popular-city, slider and best-deal rows are written
     * into it by index. Impression tracking also reads it by adapter position.
     */
    private ArrayList<ResultPageData> resultItems = new ArrayList<>();
    /**
     * Filter chips in server order, also held by filterAdapter. The filterPos / position values
     * that the adapter passes back to setItemState and onPrimaryFilterClicked are indexes into
     * this list. It is cleared before each filters reply is parsed and by resetResults.
     */
    private ArrayList<ResultPageSecondaryFilterModel> filterItems = new ArrayList<>();
    /**
     * Passed to DeepLinkRouter.parseResults with resultItems on every page, and cleared when the
     * city changes.
     */
    private LinkedHashMap<String, ResultPageData> resultsById = new LinkedHashMap<>();
    private RecyclerView resultsRecyclerView, filtersRecyclerView;
    private JdMartFilterAdapter filterAdapter;
    private ProductListAdapter3 resultsAdapter;

    /**
     * Best-deal texts taken from bd_data, or from top-level keys when bd_data is absent. They are
     * given to every ProductListAdapter3 constructed here, so a new adapter picks up the latest
     * values.
     */
    private String formHeading = "", bdText = "", bestDealText = "", formButtonText = "";
    private String smsEmailLink = "", defaultSpincode = "000000";

    /**
     * Current layout of the result list, compared against ProductListAdapter3.VIEW_TYPE_LIST and
     * VIEW_TYPE_GRID. onCreateView starts it at grid. The first reply may replace it from the
     * lastviewtype preference or view_flag, and the view toggle in onPrimaryFilterClicked flips it
     * and stores it back.
     */
    private int currentViewType = -1;
    /**
     * Set when a filters reply arrives, so the filters are requested only once per reload. It is
     * cleared by resetResults, the "products" refresh event and both city-change paths, which
     * makes the next first-page reply fetch filters again.
     */
    private boolean filterResponseReceived = false;
    private ShimmerFrameLayout shimmerFrame, filterShimmerFrame;
    /**
     * Per filter name, the value of the chosen option for single-select filters.
     * parseFilterResponse seeds "-1" for mode "0" filters with nothing chosen. setItemState reads
     * it to spot a tap on the option that is already selected, and buildFilterQuery returns it.
     */
    private HashMap<String, String> selectedFilterIds = new HashMap<>();
    private HashMap<String, String> selectedFilterNames = new HashMap<>();
    private HashMap<String, Integer> selectedFilterPositions = new HashMap<>();
    /**
     * Filter name to the chosen option models. It is the single source from which
     * applySelectedFilters writes both attributeValuesJson and mvValuesJson, so anything added
     * here is sent on the next apply.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilterValues = new HashMap<>();
    private GridLayoutManager gridLayoutManager;

    /**
     * Attribute values parsed from the attrVal argument or queryJson. The next parseFilterResponse
     * uses it to mark filters that were already applied and to pick up a preset city. It is then
     * set to null, so it affects only the first filters reply.
     */
    private JSONArray pendingAttributeArray = null;
    private boolean isRecommendedProduct = false;
    private TextView floatingTitleText, floatingSubtitleText;
    private RelativeLayout floatingButtonLayout;
    /**
     * The first page's floating_bd object. When its type is floating_lbl, the scroll listener
     * shows floatingButtonLayout once the list has reached floatingPosition.
     */
    private JSONObject floatingBdData;

    /**
     * Read by the delayed back-to-top check, which shows the button only while this equals 1.
     */
    private int currentSpanCount = 1;
    /**
     * Set to 1 by any scroll state other than SETTLING and to 0 by SETTLING. The delayed
     * back-to-top runnables read it after their delay, so only the most recent state decides the
     * button.
     */
    int scrollState = 0;

    RelativeLayout pendingLayout, pendingLayoutBottom;
    TextView noResultsText;
    /**
     * TxnButtons from first-page replies, exposed through getButtons. openItemDetail uses the text
     * of the entry at index 1 as the lead label.
     */
    public ArrayList<TxtButtonData> txnButtons = new ArrayList<>();
    /**
     * Parsed from the queryjson argument. Every key except stype and spcall is copied into both
     * the results and the filters request, where it overrides a parameter of the same name.
     */
    private JSONObject queryJson = null;

    /**
     * Brand choices under the key "Brand Name". They are seeded from an attrVal entry whose "e" is
     * brand, set by applyFilterSelection, replaced wholesale by the FilterSelection event,
     * and counted by isNoFilterApplied.
     */
    private HashMap<String, HashSet<String>> brandFilters = new HashMap<>();
    /**
     * Set by the FilterSelection event. applySelectedFilters turns each string in each set
     * into its own {"e": string, "v": ["1"]} entry of attributeValuesJson.
     */
    private HashMap<String, HashSet<String>> multiFilters = new HashMap<>();
    private String selectedFilterText = "";
    /**
     * Items counted as seen, keyed by doc id, so an item scrolled past twice is stored once. The
     * matching event JSON is kept in trackedResultJson under the same key. Both maps go to
     * LeadsTracker.trackImpressions on the first scroll and whenever scrolling goes idle.
     */
    private LinkedHashMap<String, ResultPageData> trackedResults = new LinkedHashMap<>();
    private LinkedHashMap<String, JSONObject> trackedResultJson = new LinkedHashMap<>();
    /**
     * fromPage comes from the from_page argument; searchReferrer is the referral type, or the
     * default, with "|" and fromPage appended. searchReferrer is sent with both requests and
     * tracking calls and is stamped on banners and sliders.
     */
    private String fromPage = "others", searchReferrer = "";
    /**
     * The first page's floatingbuttonnew object. A buttondisplay of "1" shows
     * skipToSuppliersButton, and buttonurl is the page its click opens.
     */
    private JSONObject floatingButtonJson = null;
    private JdMartForm bestDealData = null;
    private BdWithQue bestDealWithQue = null;
    private View rootView;
    private Dialog loadingDialog;
    private String jdmId = "";
    private String floatingButtonUrl = "";
    /**
     * Adapter position at which the floating label starts to show, derived by
     * updateFloatingPosition from floatingPositionFromApi. That API value is a count of plain
     * listing rows; -1 in either field means there is no label.
     */
    private Integer floatingPosition = -1;
    private Integer floatingPositionFromApi = -1;
    /**
     * Set from the isAllindia argument; requestResults then sends the city as "india" instead of
     * the current city.
     */
    private boolean isAllIndia = false;
    private Integer tabPosition = 2;
    private String commonEventData = "";
    private String selectedBrandName = "";
    /**
     * Set by onCitySelected. Once true, syncCityFromActivity stops overwriting cityName with the
     * header text but still updates city.
     */
    private Boolean isCityChanged = false;

    /**
     * Rebuilt on every results reply and non-empty only when a first page carries top_slider data.
     * While it is non-empty, a slider row sits at index 0, so best-deal positions are used as
     * indexes without subtracting one.
     */
    ArrayList<CategorySliderModel> categorySliders = new ArrayList<>();
    /**
     * Scratch rectangle written by getVisiblePercent through getLocalVisibleRect. The three
     * visibility helpers read it, so they are meaningful only right after that call for the same
     * view.
     */
    final Rect visibleRect = new Rect();
    /**
     * Makes the first onScrolled pass send impressions at once. After that, impressions are sent
     * only when scrolling goes idle.
     */
    boolean hasTrackedImpression = false;
    /**
     * Index in filterItems of the filter whose id is 5003, the city filter. It starts at 1 until a
     * filters reply says otherwise and is used by applyCityFilter and onSubmit to target that
     * chip.
     */
    private int primaryFilterIndex = 1;
    /**
     * City chosen through the city filter. It is sent as the 5003 value, used as the chip label
     * and counted by isNoFilterApplied unless it is "All india". City-change paths clear it.
     */
    public String selectedCity = "";
    public String cityName = "";
    private String cachedLocation = "";
    /**
     * JSON array text from the FilterSelection event. applySelectedFilters appends its
     * elements unchanged after the locally built entries.
     */
    String appliedFilterJson = "";
    /**
     * Key to set of values that buildSffilterParam serializes into the sffilter parameter. The key
     * "122" holds the brand choice from applyFilterSelection. The map can come from the sffilter
     * argument or be replaced by the filter-selection event.
     */
    HashMap<String, HashSet<String>> sffilterMap = new HashMap<>();
    /**
     * Filled from the sffilter argument, holding the same HashSet objects as sffilterMap rather
     * than copies of them. It is cleared when a FilterSelection event arrives.
     */
    HashMap<String, HashSet<String>> sffilterCopy = new HashMap<>();

    /**
     * Turns on VoiceSettings.voiceEnabled and opens SpeechActionActivity in b2b mode for the
     * current tab type. The recognized query returns to onActivityResult under code 777, which
     * adds city, area and tab type and hands it to DeepLinkRouter.openSearchResult.
     */
    private void launchSpeechSearch() {
        VoiceSettings.voiceEnabled = Boolean.TRUE;
        Intent searchIntent = new Intent(getActivity(), SpeechActionActivity.class);
        searchIntent.putExtra("b2b", true);
        searchIntent.putExtra("jdmarttabtype", JdMartAutoSuggest.currentTabType);
        startActivityForResult(searchIntent, 777);
    }

    /**
     * Walks resultItems counting only plain listing rows: rows that are non-null, have no banner,
     * slider, deal, popular-city or question-deal item, and have special type -1. It stops at the
     * row where the count reaches the API value and stores that index plus one. For example, an
     * API value of 2 over [slider, listing, banner, listing] stops at index 3, giving 4. If the
     * list runs out first, the last index is used, so the result equals the list size, or 0 for an
     * empty list.
     */
    private void updateFloatingPosition() {
        if (floatingPositionFromApi != -1) {
            int index = 0;
            int count = 0;
            int previousIndex = -1;
            while (true) {
                if (index >= resultItems.size()) {
                    index = previousIndex;
                    break;
                }
                if (resultItems.get(index) != null && resultItems.get(index).getBannerItem() == null
                        && resultItems.get(index).getSliderItem() == null && resultItems.get(index).getDealItem() == null
                        && resultItems.get(index).getPopularCity() == null && resultItems.get(index).getQuestionDeal() == null
                        && resultItems.get(index).getSpecialType() == -1) {
                    ++count;
                    if (count == floatingPositionFromApi) {
                        break;
                    }
                }
                previousIndex = index;
                index++;
            }

            floatingPosition = index + 1;

            AppLogger.logMessage("JdMartResultPage:: Floating position::" + floatingPosition);
            AppLogger.logMessage("JdMartResultPage:: value::" + count);
            AppLogger.logMessage("JdMartResultPage:: floatingPositionFromApi::" + floatingPositionFromApi);
        }
    }

    /**
     * Applies a city to the chip at primaryFilterIndex, going through the same path as a city
     * picked in the filter bar.
     */
    public void applyCityFilter(String cityName) {
        JdMartUtils.log("filter called5");
        onCitySelected(primaryFilterIndex, currentViewType, cityName);
    }

    /**
     * Applies one option tap to selectedFilterValues and then reloads. pos indexes filterItems and
     * valuePosition indexes that filter's options. Mode "0" is single-select, where a selection
     * replaces the filter's list; mode "1" is multi-select, where options are added or removed one
     * by one.
     */
    private void applyFilterSelection(int pos, int valuePosition, boolean selected) {
        JdMartUtils.log("filter called8");
        if ((filterItems.get(pos).getSelectionMode().equals("0"))) {

            if (filterItems.get(pos).getName().equalsIgnoreCase("Distance")) {
                if (filterItems.get(pos).getName().equalsIgnoreCase("Distance") && selected) {
                    filterItems.get(pos).getName();
                } else {
                    filterItems.get(pos).getName().equalsIgnoreCase("Distance");
                }

            } else if (filterItems.get(pos).getName().equalsIgnoreCase("Popular")) {
                if (filterItems.get(pos).getName().equalsIgnoreCase("Popular") && selected) {
                    filterItems.get(pos).getName();
                } else {
                    filterItems.get(pos).getName().equalsIgnoreCase("Popular");
                }
            } else if (filterItems.get(pos).getName().equalsIgnoreCase("Brands")) {
                // Brand choices are mirrored into two stores: sffilterMap key 122 feeds the
                // sffilter parameter, and brandFilters feeds isNoFilterApplied. Both are cleared
                // first so only the newest brand survives. "All Brands" fills only the sffilter
                // entry, and a deselection leaves both empty.
                try {
                    sffilterMap.remove("122");
                    brandFilters.remove("Brand Name");
                    if (filterItems.get(pos).getSubFilters().get(valuePosition).getName().equalsIgnoreCase("All Brands") && selected) {
                        brandFilters.remove("Brand Name");
                        HashSet<String> filterArray = new HashSet<>();
                        filterArray.add(filterItems.get(pos).getSubFilters().get(valuePosition).getName());
                        sffilterMap.put("122", filterArray);
                    } else if (selected) {
                        HashSet<String> filterArray = new HashSet<>();
                        filterArray.add(filterItems.get(pos).getSubFilters().get(valuePosition).getName());
                        brandFilters.put("Brand Name", filterArray);
                        HashSet<String> filterArray2 = new HashSet<>();
                        filterArray2.add(filterItems.get(pos).getSubFilters().get(valuePosition).getName());
                        sffilterMap.put("122", filterArray2);
                    }
                    JdMartUtils.log("ssfilter remove=>" + sffilterMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (String.valueOf(filterItems.get(pos).getSelectionMode()).equals("0")) {
            if (selected) {
                ArrayList<String> values = new ArrayList<>();
                values.add(filterItems.get(pos).getSubFilters().get(valuePosition).getValue());
                ArrayList<ResultPageSecondarySubFilterModel> list = new ArrayList<>();
                list.add(filterItems.get(pos).getSubFilters().get(valuePosition));
                selectedFilterValues.put(filterItems.get(pos).getName(), list);
            } else {

                // A deselection drops this filter's entry, then drops every other entry whose
                // first option has the same value, so a value reached under two filter names does
                // not linger. Keys are gathered first and removed afterwards, so the map is not
                // changed while its entries are iterated. An entry with an empty list makes get(0)
                // throw, and the catch ends the sweep.
                selectedFilterValues.remove(filterItems.get(pos).getName());

                try {

                    ArrayList<String> colorSet = new ArrayList<String>();
                    Set<Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>>> entrySet = selectedFilterValues.entrySet();
                    for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : entrySet) {
                        if (entry.getValue().get(0).getValue().equals(filterItems.get(pos).getSubFilters().get(valuePosition).getValue())) {
                            colorSet.add(entry.getKey());
                        }

                    }

                    for (int i = 0; i < colorSet.size(); i++) {

                        selectedFilterValues.remove(colorSet.get(i));
                    }
                } catch (Exception e) {

                }
            }
        } else if (String.valueOf(filterItems.get(pos).getSelectionMode()).equals("1")) {

            // Multi-select: a deselection removes the first option with the same value and puts
            // the shorter list back, then runs the same cross-filter sweep, skipping empty lists.
            // A list emptied this way stays in the map. applySelectedFilters then skips it,
            // because its get(0) throws inside that loop's try.
            if (selectedFilterValues.containsKey(filterItems.get(pos).getName())) {
                if (!selected) {
                    ArrayList<ResultPageSecondarySubFilterModel> filterList = selectedFilterValues.get(filterItems.get(pos).getName());
                    int position = -1;
                    boolean boo = false;
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterItems.get(pos).getSubFilters().get(valuePosition).getValue().equals(filterList.get(i).getValue())) {
                            boo = true;
                            position = i;
                            break;
                        }
                    }
                    if (boo && position >= 0)
                        filterList.remove(position);
                    selectedFilterValues.put(filterItems.get(pos).getName(), filterList);

                    try {

                        ArrayList<String> colorSet = new ArrayList<String>();
                        Set<Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>>> entrySet = selectedFilterValues.entrySet();
                        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : entrySet) {
                            ArrayList<ResultPageSecondarySubFilterModel> val = entry.getValue();
                            if (val.size() > 0) {
                                if (val.get(0).getValue().equals(filterItems.get(pos).getSubFilters().get(valuePosition).getValue())) {
                                    colorSet.add(entry.getKey());
                                }
                            }

                        }

                        for (int i = 0; i < colorSet.size(); i++) {

                            selectedFilterValues.remove(colorSet.get(i));
                        }
                    } catch (Exception e) {

                    }

                } else {
                    ArrayList<ResultPageSecondarySubFilterModel> filterList = selectedFilterValues.get(filterItems.get(pos).getName());
                    filterList.add(filterItems.get(pos).getSubFilters().get(valuePosition));

                    selectedFilterValues.put(filterItems.get(pos).getName(), filterList);
                }
            } else {
                ArrayList<ResultPageSecondarySubFilterModel> filterList = new ArrayList<>();
                filterList.add(filterItems.get(pos).getSubFilters().get(valuePosition));

                selectedFilterValues.put(filterItems.get(pos).getName(), filterList);
            }

        }
        // Every path, including a deselection, ends in a full reload of page 1.
        applySelectedFilters();
    }

    /**
     * After getLocalVisibleRect, a bottom edge between 0 and the view's height means the lower
     * part of the view is cut off.
     */
    private boolean isBottomPartiallyVisible(int viewHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < viewHeight;
    }

    /**
     * A top edge above 0 in local coordinates means the upper part of the view is scrolled out of
     * sight.
     */
    private boolean isTopPartiallyVisible() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative means getLocalVisibleRect found no visible part of the view.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * True when any set in the map holds the value. isNoFilterApplied calls it only to log whether
     * "All Brands" is chosen; the result does not change the count.
     */
    private static boolean hasAnySelectedValue(Map<String, HashSet<String>> filters, String value) {

        return filters.values().stream()
                .filter(set -> set.contains(value))
                .findFirst()
                .orElse(null) != null;
    }

    /**
     * Rebuilds both request JSON strings from the current selections, then clears and reloads. For
     * example, {"Color": [option with key "k1", values "red" and "blue"]} plus multiFilters {"x":
     * {"m1"}} gives [{"e":"k1","v":["red","blue"]},{"e":"m1","v":["1"]}], followed by the elements
     * of appliedFilterJson.
     */
    private void applySelectedFilters() {

        JdMartUtils.log("on filter apply");
        JSONArray array = new JSONArray();

        JdMartUtils.log("selected filter map=>" + selectedFilterValues);

        // The index is shared by both loops, so multiFilters entries land after the
        // selectedFilterValues entries. An entry that throws before being put does not advance it,
        // so no gap is left.
        int i = 0;
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> di : selectedFilterValues.entrySet()) {
            try {
                JSONObject obj = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> list = di.getValue();
                obj.put("e", list.get(0).getKey());
                JSONArray array2 = new JSONArray();
                for (int j = 0; j < list.size(); j++) {
                    array2.put(j, list.get(j).getValue());
                }

                obj.put("v", array2);

                array.put(i, obj);
                array.put(i, obj);

                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            for (Map.Entry<String, HashSet<String>> di : multiFilters.entrySet()) {
                for (String multipleFiltersArray : di.getValue()) {

                    JSONObject obj = new JSONObject();

                    JdMartUtils.log("values=>" + multipleFiltersArray);

                    obj.put("e", multipleFiltersArray);

                    JSONArray array2 = new JSONArray();
                    array2.put("1");
                    obj.put("v", array2);

                    array.put(i, obj);

                    i++;

                    JdMartUtils.log("single array=>" + array);
                }
            }

            JdMartUtils.log("multiple array=>" + array);
        } catch (Exception e) {
            JdMartUtils.log("Exception=>" + e.getMessage());
        }

        // Elements of appliedFilterJson are appended after the locally built ones. Text that does
        // not parse as a JSON array is only logged, and the local entries are still sent.
        if (appliedFilterJson != null && appliedFilterJson.trim().length() > 0) {
            try {
                JSONArray array2 = new JSONArray(appliedFilterJson);

                if (array2.length() > 0) {
                    for (int j = 0; j < array2.length(); j++) {
                        array.put(array2.get(j));
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (array.length() > 0) {
            attributeValuesJson = array.toString();
            JdMartUtils.log("attribute values=>" + attributeValuesJson);
        } else {
            attributeValuesJson = "";
        }

        // Second pass over the same map, this time keyed by the option's parent value under "mv".
        // The result is sent as "values" in the filters request, so the server can report which
        // filters are applied.
        JSONArray array3 = new JSONArray();

        i = 0;
        for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> di : selectedFilterValues.entrySet()) {
            try {
                JSONObject obj = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> list = di.getValue();
                obj.put("mv", list.get(0).getParentValue());
                JSONArray array2 = new JSONArray();
                for (int j = 0; j < list.size(); j++) {
                    array2.put(j, list.get(j).getValue());

                }

                obj.put("v", array2);
                array3.put(i, obj);
                array3.put(i, obj);

                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (array3.length() > 0) {
            mvValuesJson = array3.toString();
        } else {
            mvValuesJson = "";
        }

        // resetResults clears the rows, the chips and filterResponseReceived, so the page-1 reply
        // requested next rebuilds both the list and the filters against the new selections.
        resetResults();

        reloadResults();
    }

    /**
     * One listener drives four jobs: the floating label, impression tracking, the back-to-top
     * button and paging through onScroll. It must be added after gridLayoutManager exists, because
     * every callback reads positions from it.
     */
    private void addScrollListener() {
        resultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only when scrolling stops is the floating label allowed to appear, and
                // impressions are sent at the same moment, so taps on the label and the tracked
                // set reflect the position where the user stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {

                        if (floatingBdData != null && floatingBdData.length() > 0 && floatingBdData.has("type")
                                && floatingBdData.optString("type").equalsIgnoreCase("floating_lbl")) {

                            // The label shows once the last visible position reaches
                            // floatingPosition, and the skip button is hidden in its place. Before
                            // that point the label stays hidden, and the skip button returns if
                            // buttondisplay is "1".
                            if (floatingPosition != -1 && lastVisiblePosition >= floatingPosition) {
                                JdMartUtils.log("floating position inside=>" + String.valueOf(floatingPosition));
                                floatingButtonLayout.setVisibility(View.VISIBLE);
                                skipToSuppliersButton.setVisibility(View.GONE);
                            } else {
                                if (floatingButtonJson != null && "1".equalsIgnoreCase(floatingButtonJson.optString("buttondisplay"))) {
                                    skipToSuppliersButton.setVisibility(View.VISIBLE);
                                }
                                floatingButtonLayout.setVisibility(View.INVISIBLE);
                            }
                        }

                        // The tracked maps are not cleared here, so each idle sends everything
                        // collected so far together with the current search context and pincode.
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setPincode(spinCode);
                        tracker.sendB2bImpressions(trackedResults, nationalCatId, searchQuery, city, area, "impression", DeepLinkRouter.PRSL_PAGE_TAG, trackedResultJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Any dragging or settling hides the label again, so it never moves with the
                    // list.
                    floatingButtonLayout.setVisibility(View.INVISIBLE);
                }

                try {
                    // DRAGGING and IDLE set scrollState to 1. If the first visible row is 10 or
                    // later, a check 500 ms later shows the button while scrollState is still 1
                    // and currentSpanCount is 1, and tags it 1 so onCreateView can restore it.
                    // SETTLING sets 0 and hides the button 100 ms later unless another state has
                    // set 1 meanwhile.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {

                        scrollState = 1;

                        if (gridLayoutManager.findFirstVisibleItemPosition() >= 10) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    String str = "scrollState====if" + scrollState;
                                    if (scrollState == 1 && currentSpanCount == 1) {
                                        backToTopButton.setTag(1);
                                        backToTopButton.setVisibility(View.VISIBLE);

                                    } else {
                                        backToTopButton.setTag(0);
                                        backToTopButton.setVisibility(View.GONE);
                                    }

                                }
                            }, 500);
                        }
                    } else {
                        scrollState = 0;
                        String str = "scrollState====" + scrollState;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollState == 0) {
                                    backToTopButton.setVisibility(View.GONE);
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();

                JdMartUtils.log("lastposition=>" + lastVisiblePosition + " " + firstVisiblePosition);

                JdMartUtils.log("floating button data =>" + String.valueOf(floatingBdData));
                JdMartUtils.log("floating position=>" + String.valueOf(floatingPosition));

                if (floatingBdData != null && floatingBdData.length() > 0 && floatingBdData.has("type")) {
                    if (floatingBdData.optString("type").equalsIgnoreCase("floating_lbl")) {

                        if (floatingPosition != -1 && lastVisiblePosition >= floatingPosition) {
                            JdMartUtils.log("floating position inside=>" + String.valueOf(floatingPosition));
                            floatingButtonLayout.setVisibility(View.INVISIBLE);
                            skipToSuppliersButton.setVisibility(View.GONE);
                        } else {
                            if (floatingButtonJson != null && "1".equalsIgnoreCase(floatingButtonJson.optString("buttondisplay"))) {
                                skipToSuppliersButton.setVisibility(View.VISIBLE);
                            }
                            floatingButtonLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Asks onScroll whether the end of the list is reached and whether another page
                // may be fetched.
                onScroll(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
                try {
                    // A row counts as seen only when more than 40 percent of its view is on
                    // screen. Grouped rows are tracked by their first child. Only listing types
                    // "4" and "0" are recorded, with the adapter position stored on the item.
                    // Event data that is not valid JSON throws, and the outer catch ends this
                    // pass.
                    for (int pos = firstVisiblePosition; pos <= lastVisiblePosition; pos++) {
                        if (pos >= 0) {
                            View view = gridLayoutManager.findViewByPosition(pos);
                            // only count items that are more than 40% on screen as impressions
                            if (view != null && getVisiblePercent(view) > 40) {

                                if (resultItems.get(pos) != null && resultItems.get(pos) != null && resultItems.get(pos).getChildItems() != null) {
                                    if ("4".equals(resultItems.get(pos).getChildItems().get(0).getListingType()) || "0".equals(resultItems.get(pos).getChildItems().get(0).getListingType())) {
                                        resultItems.get(pos).getChildItems().get(0).setPosition(pos);
                                        trackedResults.put(resultItems.get(pos).getChildItems().get(0).getDocId(), resultItems.get(pos).getChildItems().get(0));
                                        trackedResultJson.put(resultItems.get(pos).getChildItems().get(0).getDocId(), new JSONObject(resultItems.get(pos).getChildItems().get(0).getEventData()));

                                    }
                                } else {
                                    if ("4".equals(resultItems.get(pos).getListingType()) || "0".equals(resultItems.get(pos).getListingType())) {
                                        resultItems.get(pos).setPosition(pos);
                                        trackedResults.put(resultItems.get(pos).getDocId(), resultItems.get(pos));
                                        trackedResultJson.put(resultItems.get(pos).getDocId(), new JSONObject(resultItems.get(pos).getEventData()));

                                    }
                                }

                            }
                        }
                    }

                    // The first pass sends whatever became visible immediately, so items seen
                    // before any idle state are still reported.
                    if (!hasTrackedImpression) {
                        hasTrackedImpression = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setPincode(spinCode);
                            tracker.sendB2bImpressions(trackedResults, nationalCatId, searchQuery, city, area, "impression", DeepLinkRouter.PRSL_PAGE_TAG, trackedResultJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * Builds the results request for the current pageNumber from the search context, session
     * values, location, filters and arguments. A failure while building the base parameters, such
     * as a session string with fewer than four "&" parts, returns without sending anything.
     */
    private void requestResults() {
        LinkedHashMap<String, String> params;
        try {
            params = new LinkedHashMap<>();

            if (isAllIndia) {
                params.put("city", "india");
            } else {
                params.put("city", city);
            }
            JdMartUtils.log("passing city =>" + city);
            params.put("case", "spcall");
            params.put("stype", "b2b");
            params.put("search", searchQuery);
            params.put("nextdocid", "");
            params.put("national_catid", "");
            // The area is left out when it is null or the literal text "null".
            if (this.area != null && !this.area.equalsIgnoreCase("null"))
                params.put("area", this.area);

            String[] rnds = this.sessionKey.split("&");
            String[] p1 = rnds[1].split("=");
            String[] p2 = rnds[2].split("=");
            String[] p3 = rnds[3].split("=");
            params.put("rnd1", p1[1]);
            params.put("rnd2", p2[1]);
            params.put("rnd3", p3[1]);
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude()));
            params.put("sver", "1.0");
            params.put("attribute_values", attributeValuesJson);
            // max 10 is the page size. handleResultsResponse treats a reply of 10 or more rows as
            // a sign that another page exists.
            params.put("max", "10");
            params.put("pg_no", String.valueOf(pageNumber));
            params.put("sffilter", buildSffilterParam());

            if (searchReferrer != null && searchReferrer.trim().length() > 0) {
                params.put("searchReferrer", searchReferrer);
            }

            if (searchId != null && searchId.trim().length() > 0) {
                params.put("search_id", searchId);
            }
        } catch (Exception e) {
            return;
        }

        // queryJson keys override parameters of the same name set above, except stype and spcall.
        // LinkedHashMap keeps the original position of a key whose value is replaced.
        try {
            if (queryJson != null) {
                Iterator<String> ite = queryJson.keys();

                while (ite.hasNext()) {
                    String key = ite.next();
                    String vl = queryJson.optString(key);
                    try {
                        if (!key.equals("stype") && !key.equals("spcall")) {
                            params.put(key, vl);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        } catch (Exception e) {

        }

        // jdmId is stored here as well because requestFilters sends it. Filters are requested only
        // after a results reply, so this has run by then.
        try {
            if (getArguments() != null && getArguments().getString("resultpagejdmurl", "").trim().length() > 0) {
                params.put("jdmid", getArguments().getString("resultpagejdmurl", ""));
                jdmId = getArguments().getString("resultpagejdmurl", "");
            }
        } catch (Exception e) {

        }

        try {
            // b2bhk is "1" when the screen came from a hot key or from the page b2bflt, and "0"
            // otherwise. Missing arguments throw here and the parameter is left out.
            if (getArguments().getBoolean("fromhotkey", false) || "b2bflt".equals(getArguments().getString("from_page", ""))) {
                JdMartUtils.log("b2bhk 1");
                params.put("b2bhk", "1");
            } else {
                JdMartUtils.log("b2bhk 0");
                params.put("b2bhk", "0");
            }
        } catch (Exception e) {

        }

        try {
            // The tag routes the reply: onResponseSuccess and onResponseFailure compare the
            // request code with this exact string.
            JdMartApiManager.getInstance().fetchResultSupplier(params, this, "B2B_RESULT_REQUESTING");
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the filters request. It shares city, query, attribute values, sffilter and jdmid with
     * the results request, adds the mv values, and applies the same queryJson overrides. Replies
     * arrive tagged B2B_FILTER_REQUESTING.
     */
    private void requestFilters() {

        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("city", city);
            params.put("search_type", "b2b");
            params.put("nm", "api");
            params.put("wap", "1");
            params.put("searchType", "openfilters");
            params.put("query", searchQuery);
            params.put("values", mvValuesJson);
            params.put("attribute_values", attributeValuesJson);
            params.put("sffilter", buildSffilterParam());
            params.put("jdmid", jdmId);

            if (searchReferrer != null && searchReferrer.trim().length() > 0) {
                params.put("searchReferrer", searchReferrer);
            }

            try {
                if (queryJson != null) {
                    Iterator<String> ite = queryJson.keys();

                    while (ite.hasNext()) {
                        String key = ite.next();
                        String vl = queryJson.optString(key);
                        try {
                            if (!key.equals("stype") && !key.equals("spcall")) {
                                params.put(key, vl);
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            } catch (Exception e) {

            }

            JdMartApiManager.getInstance().fetchFilterPage(params, this, "B2B_FILTER_REQUESTING");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes sffilterMap as key|@|value, with values joined by |!| and entries joined by |~|.
     * For example, {"122": {"All Brands"}} becomes "122|@|All Brands", and a key with values a and
     * b becomes "key|@|a|!|b". Order follows HashMap and HashSet iteration, so it can differ
     * between runs.
     */
    private String buildSffilterParam() {

        StringBuilder append = new StringBuilder();

        Iterator<Map.Entry<String, HashSet<String>>> iterator = sffilterMap.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<String, HashSet<String>> next = iterator.next();

            HashSet<String> value = next.getValue();
            int size = value.size();
            String key = next.getKey();

            if (value != null && value.size() > 0) {
                if (size == 1) {
                    Iterator<String> its = value.iterator();
                    append.append(key);
                    append.append("|@|");
                    append.append(its.next());
                } else {
                    append.append(key);
                    append.append("|@|");
                    Iterator<String> iterator2 = value.iterator();
                    while (iterator2.hasNext()) {
                        String sString = iterator2.next();

                        if (iterator2.hasNext()) {
                            append.append(sString);
                            append.append("|!|");
                        } else {
                            append.append(sString);
                        }
                    }
                }
                if (iterator.hasNext()) {
                    append.append("|~|");
                }

            }
        }

        return append.toString();
    }

    /**
     * Turns the primary filter array into filterItems and restores what is already selected. Each
     * object supplies heading (mh), id (mv), description (md), selection mode (ms), tab_url, taf
     * and icons. Its "d" array becomes the option list, whose "s" flag marks options the server
     * already considers selected.
     */
    private void parseFilterResponse(JSONArray response, String iconPath) {
        try {

            String str = "primaryFilterJson======" + response;
            // Icon paths naming iphone are rewritten to android before being prefixed to every
            // icon name.
            if (iconPath.contains("iphone")) {
                iconPath = iconPath.replace("iphone", "android");
            }

            JSONArray filterArray = new JSONArray();
            filterArray.put(response.optJSONObject(0));

            for (int i = 0; i < response.length(); i++) {

                JSONObject filterObject = response.optJSONObject(i);


                ResultPageSecondaryFilterModel model = new ResultPageSecondaryFilterModel();

                model.setHeading(filterObject.optString("mh"));
                model.setHeadingLocal(filterObject.optString("mh_ln"));
                model.setTitle(filterObject.optString("mh"));
                model.setName(filterObject.optString("mh"));
                model.setFilterId(filterObject.optString("mv"));
                model.setDescription(filterObject.optString("md"));
                model.setSelectionMode(filterObject.optString("ms"));
                model.setTabUrl(filterObject.optString("tab_url", ""));
                model.setFilterFlag(filterObject.optString("taf", ""));
                model.setIcon(iconPath + filterObject.optString("i", ""));
                model.setSelectedIcon(iconPath + filterObject.optString("i_s", ""));

                // Single-select filters start with "-1" / "" so setItemState and buildFilterQuery
                // see the filter as present but unselected until an option marked selected
                // overwrites them.
                if (model.getSelectionMode().equals("0")) {
                    selectedFilterIds.put(model.getName(), "-1");
                    selectedFilterNames.put(model.getName(), "");

                }

                // Filters that open a separate tab have no inline options. They are shown
                // highlighted whenever any attribute values are in force.
                if (filterObject.optString("tab_url", "").trim().length() > 0) {
                    model.setViewType(ResultPageSecondaryFilterModel.TYPE_NONE);


                    if (attributeValuesJson != null && attributeValuesJson.trim().length() > 0) {
                        JdMartUtils.log("is filter selected1");
                        model.setSelected(true);
                    }

                }

                // The filter with id 5003 is the city filter. Its index is remembered and passed
                // to the adapter so city rows can refer to that chip.
                if ("5003".equalsIgnoreCase(model.getFilterId())) {
                    primaryFilterIndex = i;
                    try {
                        if (resultsAdapter != null) {
                            resultsAdapter.setSpanInfo(currentViewType, i);

                            resultsAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                    // The lasting effect of this block is selectedCity, taken from the first value
                    // of a pending 5003 entry. The option list built here is replaced by the 5003
                    // block further down.
                    if (pendingAttributeArray != null && pendingAttributeArray.length() > 0) {
                        String str10 = "mAttributeValues====" + attributeValuesJson;


                        try {
                            if (pendingAttributeArray != null) {
                                for (int k = 0; k < pendingAttributeArray.length(); k++) {
                                    JSONObject filterJson = pendingAttributeArray.optJSONObject(k);

                                    if (filterJson != null && "5003".equalsIgnoreCase(filterJson.optString("e", ""))) {
                                        JSONArray valuesJson = filterJson.optJSONArray("v");

                                        if (valuesJson != null && valuesJson.length() > 0) {
                                            selectedCity = valuesJson.optString(0);

                                            ArrayList<ResultPageSecondarySubFilterModel> mSecondaryFilterList = new ArrayList<>();
                                            ResultPageSecondarySubFilterModel secondaryFilterModel = new ResultPageSecondarySubFilterModel();
                                            secondaryFilterModel.setParentValue(filterItems.get(1).getFilterId());
                                            secondaryFilterModel.setValue(selectedCity);
                                            secondaryFilterModel.setKey("5003");

                                            mSecondaryFilterList.add(secondaryFilterModel);


                                            model.setSubFilters(mSecondaryFilterList);
                                        }

                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                }

                // Builds the option models. An option whose "f" is "1" is shown disabled. Options
                // marked selected by the server are recorded through addFilterValue without a
                // reload, and they also fill selectedFilterIds for single-select filters.
                if ((filterObject.optJSONArray("d") != null && filterObject.optJSONArray("d").length() > 0)) {

                    if (filterObject.optJSONArray("d").length() > 0) {
                        model.setFilterFlag("1");
                    }

                    ArrayList<ResultPageSecondarySubFilterModel> mSecondaryFilterList = new ArrayList<>();
                    for (int j = 0; j < filterObject.optJSONArray("d").length(); j++) {
                        JSONObject secondaryFilterObject = filterObject.optJSONArray("d").optJSONObject(j);
                        ResultPageSecondarySubFilterModel secondaryFilterModel = new ResultPageSecondarySubFilterModel();
                        secondaryFilterModel.setValue(secondaryFilterObject.optString("v"));
                        secondaryFilterModel.setName(secondaryFilterObject.optString("d"));
                        secondaryFilterModel.setNameLocal(secondaryFilterObject.optString("d_ln"));
                        secondaryFilterModel.setFlag(secondaryFilterObject.optString("f"));
                        secondaryFilterModel.setSelectedFlag(secondaryFilterObject.optString("s"));
                        secondaryFilterModel.setNameColor(secondaryFilterObject.optString("nc"));
                        secondaryFilterModel.setCount(secondaryFilterObject.optString("c"));
                        secondaryFilterModel.setKey(secondaryFilterObject.optString("e"));
                        secondaryFilterModel.setParentValue(filterObject.optString("mv"));
                        secondaryFilterModel.setParentFlag(filterObject.optString("f_mv"));

                        secondaryFilterModel.setIcon(iconPath + secondaryFilterObject.optString("i"));
                        secondaryFilterModel.setSelectedIcon(iconPath + secondaryFilterObject.optString("i_s"));

                        if (secondaryFilterModel.getSelectedFlag().equals("1")) {

                            if (model.getSelectionMode().equals("0")) {
                                selectedFilterIds.put(model.getName(), secondaryFilterModel.getValue());
                                selectedFilterNames.put(model.getName(), secondaryFilterModel.getName());
                            }
                            addFilterValue(model, secondaryFilterModel);
                            JdMartUtils.log("is filter selected2");

                            JdMartUtils.log("is filter selected2=>" + secondaryFilterModel.getName());


                            // Choosing "All Brands" or "All" counts as a selection for the request
                            // but leaves the chip unhighlighted. Any other choice highlights it
                            // and becomes selectedBrandName.
                            if ((secondaryFilterModel.getName().equalsIgnoreCase("All Brands")) || (secondaryFilterModel.getName().equalsIgnoreCase("All"))) {
                                model.setSelected(false);

                            } else {
                                selectedBrandName = secondaryFilterModel.getName();
                                model.setSelected(true);

                            }
                            secondaryFilterModel.setChecked(true);


                        } else if (pendingAttributeArray != null && pendingAttributeArray.length() > 0 && model.getFilterId() != null && filterObject.optJSONArray("d") != null && filterObject.optJSONArray("d").length() == 1 && pendingAttributeArray.toString().contains(model.getFilterId())) {


                            selectedFilterIds.put(model.getName(), secondaryFilterModel.getValue());
                            selectedFilterNames.put(model.getName(), secondaryFilterModel.getName());

                            addFilterValue(model, secondaryFilterModel);
                            JdMartUtils.log("is filter selected3");


                            if (secondaryFilterModel.getName().equalsIgnoreCase("All")) {
                                model.setSelected(false);
                            } else {
                                model.setSelected(true);
                                selectedBrandName = secondaryFilterModel.getName();
                            }

                            secondaryFilterModel.setChecked(true);


                        } else {

                            secondaryFilterModel.setChecked(false);
                        }
                        if ((secondaryFilterModel.getFlag().equals("1"))) {
                            secondaryFilterModel.setEnabled(false);
                        } else {
                            secondaryFilterModel.setEnabled(true);

                        }
                        mSecondaryFilterList.add(secondaryFilterModel);
                    }
                    model.setSubFilters(mSecondaryFilterList);

                    // More than one option shows as a grid when taf is "1" and as a list
                    // otherwise. A single option uses TYPE_MAP, the one-tap toggle that
                    // onPrimaryFilterClicked applies directly.
                    if (mSecondaryFilterList.size() > 1) {
                        if (filterObject.optString("taf", "2").equals("1")) {
                            model.setViewType(ResultPageSecondaryFilterModel.TYPE_GRID);
                        } else {
                            model.setViewType(ResultPageSecondaryFilterModel.TYPE_LIST);
                        }
                    } else {
                        model.setViewType(ResultPageSecondaryFilterModel.TYPE_MAP);
                    }
                }

                // The city chip always ends up with one 5003 option carrying selectedCity,
                // labelled with the city when one is set and with the filter name otherwise.
                if (model.getFilterId().equals("5003")) {
                    primaryFilterIndex = i;
                    try {
                        if (resultsAdapter != null) {
                            resultsAdapter.setSpanInfo(currentViewType, i);

                            resultsAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                    ArrayList<ResultPageSecondarySubFilterModel> mSecondaryFilterList = new ArrayList<>();
                    ResultPageSecondarySubFilterModel secondaryFilterModel = new ResultPageSecondarySubFilterModel();
                    secondaryFilterModel.setValue(selectedCity);
                    secondaryFilterModel.setKey("5003");
                    mSecondaryFilterList.add(secondaryFilterModel);
                    model.setSubFilters(mSecondaryFilterList);
                    if (selectedCity != null && selectedCity.trim().length() > 0) {
                        model.setSelectedLabel(selectedCity);
                        JdMartUtils.log("is filter selected4");
                        model.setSelected(true);
                    } else {
                        model.setSelectedLabel(model.getName());
                        model.setSelected(false);
                    }

                }


                filterItems.add(model);
            }


            if (pendingAttributeArray != null && pendingAttributeArray.length() > 0) {
                try {
                    if (pendingAttributeArray != null) {
                        for (int k = 0; k < pendingAttributeArray.length(); k++) {
                            JSONObject filterJson = pendingAttributeArray.optJSONObject(k);

                            if (filterJson != null && "100005".equalsIgnoreCase(filterJson.optString("e", ""))) {

                                JSONArray valuesJson = filterJson.optJSONArray("v");

                                if (valuesJson != null && valuesJson.length() > 0) {
                                    valuesJson.optString(0);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Pending values are consumed by this first filters reply only.
            pendingAttributeArray = null;

            // The adapter is created once, with this fragment as selection, city and view
            // callback. Later replies refill the same filterItems list and notify it.
            if (filtersRecyclerView.getAdapter() == null && filterItems.size() > 0) {
                filterAdapter = new JdMartFilterAdapter(getActivity(), filterItems, this,
                        this, viewChangeList, "prd_type");

                filterAdapter.setFilterChangeListener(this);
                filterAdapter.setFragment(this);

                filterAdapter.setViewType(1);

                filtersRecyclerView.setAdapter(filterAdapter);
            } else {
                filterAdapter.notifyDataSetChanged();
            }

            // In recommended-products mode the filter bar stays hidden.
            if (!isRecommendedProduct)
                filtersRecyclerView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            String str = "hjhg" + e.getMessage();
        }
    }

    /**
     * Handles a failed results request. When a later page failed, pageNumber goes back one and the
     * list footer shows the disconnected state. A first page that failed with no rows shown
     * replaces the screen with the error layout.
     */
    private void onConnectionError() {
        try {

            if (isLastPageLoaded) {
                if (this.pageNumber > 1) {
                    this.pageNumber--;
                }
            }

            if (this.resultItems.size() != 0 || isLastPageLoaded) {
                NetworkUtils.getInstance().isConnected(VectorApp.getInstance());
                if (this.resultsAdapter != null) {
                    this.resultsAdapter.isConnected(false);
                    this.resultsAdapter.notifyItemChanged(this.resultsAdapter.getItemCount() - 1);
                }
                return;

            }

            hideShimmers();
            errorLayout.setVisibility(View.VISIBLE);
            errorRetryLayout.setVisibility(View.VISIBLE);
            // The retry button asks again only when the device is connected, and it re-requests
            // the current page behind the shimmer.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (NetworkUtils.getInstance().isConnected(getActivity())) {
                        showProgressBar();
                        errorLayout.setVisibility(View.GONE);
                        requestResults();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears rows, chips and per-reload selections and detaches the adapter. It then sets the
     * paging flags so the next reply is handled as a first page: canFetchMore and hasNoMoreData
     * true, isLastPageLoaded false.
     */
    public void resetResults() {

        try {


            this.resultItems.clear();
            if (this.resultsAdapter != null) {

                resultsAdapter.enableFooter(false);
                resultsAdapter.setItems(resultItems);
            }

            this.selectedFilterIds.clear();
            this.selectedFilterPositions.clear();
            this.selectedFilterNames.clear();

            filterItems.clear();

            this.filterResponseReceived = false;
            this.bestDealData = null;
            this.bestDealWithQue = null;
            this.selectedBrandName = "";
            this.selectedFilterPositions.clear();

            if (this.resultsAdapter != null) {
                resultsAdapter.notifyDataSetChanged();
                // Detaching the adapter is what makes handleResultsResponse take its branch that
                // builds a new ProductListAdapter3.
                resultsRecyclerView.removeAllViews();
                resultsRecyclerView.setAdapter(null);
            }
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.canFetchMore = true;
        this.hasNoMoreData = true;
        this.isLastPageLoaded = false;
    }

    /**
     * The request is sent before the shimmer is shown. The shimmer is hidden when a reply arrives,
     * through hideProgressBar.
     */
    private void reloadResults() {
        pageNumber = 1;
        JdMartUtils.log("api called");
        requestResults();

        showProgressBar();

    }

    /**
     * Hides the host's loaderView. The cast assumes the host is JdMartResultActivity.
     */
    private void hideActivityOverlay() {
        if (getActivity() != null) {
            ((JdMartResultActivity) getActivity()).loaderView.setVisibility(View.GONE);
        }
    }

    private void trackFloaterClick() {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
        bundle.putString("cta_name", "click_floater_gbp");
        bundle.putString("cta_position", "floater");
        AnalyticsEvents.trackEvent(AnalyticsEvents.getCtaClick(), bundle);
    }

    /**
     * Merges one results page into resultItems and the adapter. A reply with rows goes through the
     * first-page extras, which apply only when isLastPageLoaded is false, then appends the page
     * and sets the paging flags. An empty first page shows the no-results layout; an empty later
     * page just removes the footer.
     */
    private void handleResultsResponse(JSONObject response) {
        try {
            if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.optJSONObject("results") != null &&
                    response.optJSONObject("results").optJSONArray("data") != null && response.optJSONObject("results").optJSONArray("data").length() > 0) {
                String nationCatId = response.optString("national_catid");
                noResultsText.setVisibility(View.GONE);

                try {
                    if (!this.isLastPageLoaded) {
                        // Top banners are built only on the first page. Each entry's "an" object
                        // supplies the action, and event_data.contract_info.docid becomes the
                        // banner's doc id. An entry without "an" throws, and the catch skips the
                        // rest of this block, including common_event_data and the search id.
                        if (response.optJSONArray("top_cat_banner") != null && response.optJSONArray("top_cat_banner").length() > 0) {
                            JSONArray array5 = response.optJSONArray("top_cat_banner");
                            JdMartUtils.log("banner data =>" + array5);
                            ArrayList<ResultPageBannerModel2> mResultPageDataModels1 = new ArrayList<>();
                            for (int l = 0; l < array5.length(); l++) {

                                ResultPageBannerModel2 model = VectorApp.getInstance().formParams.fromJson(array5.optJSONObject(l).toString(), ResultPageBannerModel2.class);
                                model.setShareSubject(searchId);
                                model.setSearchReferrer(searchReferrer);
                                ActionInfo actionInfo = new ActionInfo();
                                JSONObject jsonObject = array5.optJSONObject(l).optJSONObject("an");

                                actionInfo.setType(jsonObject.optString("t", ""));
                                actionInfo.setMethod(jsonObject.optString("m", ""));
                                actionInfo.setLink(jsonObject.optString("l", ""));
                                actionInfo.setValue(jsonObject.optString("v", ""));

                                model.setActionInfo(actionInfo);

                                if (array5.optJSONObject(l).optJSONObject("event_data") != null) {
                                    model.setFootnote(array5.optJSONObject(l).optJSONObject("event_data").toString());
                                    String otbDocId = array5.optJSONObject(l).optJSONObject("event_data").optJSONObject("contract_info").optString("docid");
                                    model.setHeadline(otbDocId);
                                }

                                model.setHelperText("0");
                                model.setSubheadline(nationalCatId);
                                model.setTagline(searchQuery);

                                JdMartUtils.log("banner data size=>" + mResultPageDataModels1.size());

                                mResultPageDataModels1.add(model);

                            }

                            JdMartUtils.log("banner data size=>" + mResultPageDataModels1.size());

                            if (getActivity() instanceof JdMartResultActivity) {
                                ((JdMartResultActivity) getActivity()).showTopBanners(mResultPageDataModels1, DeepLinkRouter.PRSL_PAGE_TAG);
                            }
                        } else {
                            if (getActivity() instanceof JdMartResultActivity) {
                                ((JdMartResultActivity) getActivity()).hideTopBanners();
                            }
                        }
                        // Stored here as well because trackAction sends commonEventData with every
                        // click it tracks.
                        if (response.optJSONObject("common_event_data") != null) {
                            ((JdMartResultActivity) getActivity()).setCommonEventData(response.optJSONObject("common_event_data").toString());
                            commonEventData = response.optJSONObject("common_event_data").toString();
                        }

                        ((JdMartResultActivity) getActivity()).setSearchId(searchId);
                    }

                } catch (Exception ex2) {
                    JdMartUtils.log("banner data exception=> " + ex2.toString());
                }

                // Replaced on each first page; a later page never changes it.
                if (!this.isLastPageLoaded && response.optJSONArray("viewchange") != null) {
                    this.viewChangeList.clear();

                    for (int i = 0; i < response.optJSONArray("viewchange").length(); i++) {
                        viewChangeList.add(response.optJSONArray("viewchange").optInt(i));
                    }
                }
                // Decides the layout once per fragment. A stored lastviewtype wins unless
                // override_view_flag is "1"; with nothing stored, the preference read falls back
                // to view_flag. Text that does not parse as an integer leaves currentViewType
                // unchanged.
                if (!viewFlagApplied) {
                    viewFlagApplied = true;

                    viewFlag = response.optString("view_flag", "0");
                    String overrideViewFlag = response.optString("override_view_flag", "0");

                    try {

                        if (PrefUtil.getString(VectorApp.getInstance(), "lastviewtype", viewFlag).trim().length() > 0 && !"1".equalsIgnoreCase(overrideViewFlag)) {
                            currentViewType = Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), "lastviewtype", viewFlag));
                        } else {
                            currentViewType = Integer.parseInt(viewFlag);
                        }

                    } catch (Exception e) {

                    }
                    updateSkipButton();

                }

                this.nationalCatId = nationCatId;
                // Number of rows before this page is appended. The vertical-banner and
                // popular-city positions, which are 1-based within the page, are offset by it.
                int position = this.resultItems.size();
                DeepLinkRouter.getInstance().parseResults(response, this.resultItems, this.resultsById, "", searchReferrer);

                // Unless the hheader argument is "1", the best-deal texts are taken from bd_data,
                // or from top-level keys when bd_data is absent. bestDealText is replaced only
                // when the new text passes HomepageUtils.isValidText.
                if (!getArguments().getString("hheader", "").equalsIgnoreCase("1")) {
                    if (response.optJSONObject("bd_data") != null) {
                        String position2 = response.optJSONObject("bd_data").optString("deal_pos");
                        this.formHeading = response.optJSONObject("bd_data").optString("form_heading", "");
                        this.bdText = response.optJSONObject("bd_data").optString("bd_text", "");
                        if (HomepageUtils.isValidText(response.optJSONObject("bd_data").optString("bestDeal", ""))) {
                            this.bestDealText = response.optJSONObject("bd_data").optString("bestDeal", "");
                        }
                        this.formButtonText = response.optJSONObject("bd_data").optString("form_btn", "");
                        String bdTextData = response.optJSONObject("bd_data").optString("bdtextdata", "");
                        this.smsEmailLink = response.optJSONObject("bd_data").optString("smsemaillink", "");

                    } else {
                        this.formHeading = response.optString("bd_text_orig", "");
                        this.bdText = response.optString("bd_text", "");
                        if (HomepageUtils.isValidText(response.optString("bestDeal", ""))) {
                            this.bestDealText = response.optString("bestDeal", "");
                        }
                        this.formButtonText = response.optString("form_btn", "");
                        String position3 = response.optString("bdtextdata", "");

                    }
                }


                // The vertical banner overwrites the row at its 1-based position within the page.
                // With 0 earlier rows and position 3, it lands at index 2. A position past the end
                // of the list is dropped.
                if (!this.isLastPageLoaded && response.optJSONObject("vertical_banner") != null) {
                    Banner qf = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("vertical_banner").toString(), Banner.class);
                    ResultPageData mResultPageData = new ResultPageData();
                    mResultPageData.setVerticalBanner(qf);
                    JdMartUtils.log("vertical banner position=>" + qf.getPosition());
                    int totalPosition = qf.getPosition().intValue() + position - 1;
                    if (resultItems.size() > totalPosition) {
                        resultItems.set(totalPosition, mResultPageData);
                    }

                }

                // The popular-city block uses the same placement as the vertical banner,
                // overwriting an existing row and never extending the list.
                if (!this.isLastPageLoaded && response.optJSONObject("pop_city") != null) {
                    ResultSection2 qf = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("pop_city").toString(), ResultSection2.class);
                    ResultPageData mResultPageData = new ResultPageData();
                    mResultPageData.setPopularCity(qf);
                    String dt = "pop up city data=>" + response.optJSONObject("pop_city");
                    JdMartUtils.log(dt);

                    dt = "pop up city data=>" + new Gson().toJson(mResultPageData.getPopularCity().getData());
                    JdMartUtils.log(dt);


                    int totalPosition = (qf.getPosition().intValue() - 1) + position;
                    JdMartUtils.log("mdatalist=>" + resultItems.size());
                    JdMartUtils.log("positionvetical=>" + position);

                    if (resultItems.size() > totalPosition) {
                        resultItems.set(totalPosition, mResultPageData);
                    }

                }

                // The slider row is inserted at index 0 after the banners were placed, which
                // shifts every row, and the rows' adapter positions, down by one.
                categorySliders = new ArrayList<>();
                if (!isLastPageLoaded && response != null && (response.optJSONObject("top_slider") != null && (response.optJSONObject("top_slider").optJSONArray("data") != null) && response.optJSONObject("top_slider").optJSONArray("data").length() > 0)) {
                    ResultPageData dataItem = new ResultPageData();
                    dataItem.setSliderHeading((response.optJSONObject("top_slider").optString("heading", "")));
                    JSONArray topSliderArray = response.optJSONObject("top_slider").optJSONArray("data");
                    categorySliders = new ArrayList<>();
                    for (int sliderItem = 0; sliderItem < topSliderArray.length(); sliderItem++) {
                        JSONObject categoryJson = topSliderArray.optJSONObject(sliderItem);
                        CategorySliderModel categorySliderModel = VectorApp.getInstance().formParams.fromJson(categoryJson.toString(), CategorySliderModel.class);
                        categorySliderModel.setFrompage(fromPage);
                        categorySliderModel.setSearchReferral(searchReferrer);

                        categorySliders.add(categorySliderModel);

                    }
                    dataItem.setCategorySliders(categorySliders);
                    resultItems.add(0, dataItem);
                }

                // The best-deal form goes at its 1-based position. With a slider in front it uses
                // that value as the index, so position 4 becomes index 4, not 3. If the list is
                // shorter, it is appended at the end instead.
                if (!this.isLastPageLoaded && bestDealData != null && (bestDealData.getDealPosition() >= 1 && (bestDealData.getHeading() != null && bestDealData.getHeading().trim().length() > 0))) {
                    ResultPageData mResultPageData = new ResultPageData();
                    mResultPageData.setBestDeal(bestDealData);

                    if (resultItems.size() > bestDealData.getDealPosition()) {
                        if (categorySliders.size() > 0) {
                            resultItems.set(bestDealData.getDealPosition(), mResultPageData);
                            JdMartUtils.log("mjdmartBDataposition=>" + bestDealData.getDealPosition());

                        } else {
                            resultItems.set(bestDealData.getDealPosition() - 1, mResultPageData);
                            JdMartUtils.log("mjdmartBDataposition3=>" + bestDealData.getDealPosition());
                        }
                    } else {
                        resultItems.add(mResultPageData);
                    }
                }

                // The question-style best deal follows the same slider-aware placement as
                // bestDealData. When both are present and share a position, it overwrites the form
                // row.
                if (!this.isLastPageLoaded && bestDealWithQue != null && (bestDealWithQue.getPos() >= 1)) {
                    ResultPageData mResultPageData = new ResultPageData();
                    mResultPageData.setBestDealWithQue(bestDealWithQue);

                    JdMartUtils.log("result page mdatalist size =>" + resultItems.size());
                    JdMartUtils.log("result best deal position =>" + bestDealWithQue.getPos());
                    if (resultItems.size() > bestDealWithQue.getPos()) {
                        if (categorySliders.size() > 0) {
                            resultItems.set(bestDealWithQue.getPos(), mResultPageData);
                            JdMartUtils.log("mjdmartBDataposition1=>" + bestDealWithQue.getPos());
                        } else {
                            resultItems.set(bestDealWithQue.getPos() - 1, mResultPageData);
                            JdMartUtils.log("mjdmartBDataposition2=>" + bestDealWithQue.getPos());
                        }
                    } else {
                        resultItems.add(mResultPageData);
                    }
                }

                if (!this.isLastPageLoaded) {
                    resultsRecyclerView.scrollToPosition(0);


                }

                noResultsLayout.setVisibility(View.GONE);

                // A first page, or any page after resetResults, gets a new adapter. Its span count
                // is 2 for view type 1 and 1 otherwise. Existing decorations are removed before
                // spacing is added, so repeated builds do not stack margins.
                if (this.resultsRecyclerView.getAdapter() == null) {

                    JdMartUtils.log("Devan here resultPage Milo here list " + resultItems.size());

                    resultsAdapter = new ProductListAdapter3(getActivity(), gridLayoutManager, resultItems, this, formHeading, bdText, bdText, bestDealText, formButtonText, smsEmailLink, city, area, this, "result");

                    if (currentViewType != -1) {
                        resultsAdapter.setLayoutMode(currentViewType);
                    }

                    if ("1".equalsIgnoreCase(String.valueOf(currentViewType))) {
                        gridLayoutManager.setSpanCount(2);
                    } else {
                        gridLayoutManager.setSpanCount(1);
                    }

                    while (resultsRecyclerView.getItemDecorationCount() > 0)
                        resultsRecyclerView.removeItemDecorationAt(resultsRecyclerView.getItemDecorationCount() - 1);

                    resultsRecyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));

                    resultsAdapter.setFragment(this);
                    resultsAdapter.setSpanInfo(currentViewType, this.primaryFilterIndex);
                    resultsAdapter.enableFooter(true);
                    resultsAdapter.setListener(this);
                    // The floating position is derived only after all inserted rows are in place,
                    // because it counts plain rows in the final list.
                    updateFloatingPosition();
                    resultsRecyclerView.setAdapter(resultsAdapter);

                } else {

                    resultsAdapter.setItems(resultItems);
                    resultsAdapter.enableFooter(true);
                    resultsAdapter.setListener(this);
                    updateFloatingPosition();
                    resultsAdapter.notifyDataSetChanged();
                }

                // Bottom padding in pixels is density times dp: 170 dp when there are more than 2
                // rows, 80 dp otherwise. At density 2 that is 340 or 160 px.
                if (resultItems.size() > 2) {
                    resultsRecyclerView.setPadding(0, 0, 0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 170.0F));
                } else {
                    resultsRecyclerView.setPadding(0, 0, 0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 80.0F));
                }

                if (resultsAdapter != null)
                    resultsAdapter.setSource(this.selectedCity);

                resultsRecyclerView.setVisibility(View.VISIBLE);

                // A full page of 10 or more rows re-opens paging by clearing both flags. A shorter
                // page removes the footer and leaves the flags as they are, so onScroll stops
                // asking for more.
                if (response.optJSONObject("results").optJSONArray("data").length() >= 10) {
                    this.canFetchMore = false;
                    this.hasNoMoreData = false;
                    this.isLastPageLoaded = true;
                } else {
                    this.isLastPageLoaded = true;
                    if (resultsAdapter != null) {

                        resultsAdapter.enableFooter(false);
                        resultsAdapter.setListener(this);
                        resultsAdapter.notifyDataSetChanged();
                    }

                }

            } else if (!this.isLastPageLoaded) {
                JdMartUtils.log("No results found");

                resultsRecyclerView.setVisibility(View.GONE);
                noResultsLayout.setVisibility(View.VISIBLE);

                this.isLastPageLoaded = true;
            } else {

                if (resultsAdapter != null) {

                    resultsAdapter.enableFooter(false);
                    resultsAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception error) {
            JdMartUtils.log("Milo here error " + error.toString());
        }

    }

    /**
     * Shows the skip button when buttondisplay is "1". Its click listener is attached only when
     * buttonurl is non-empty.
     */
    private void updateSkipButton() {
        try {
            if (floatingButtonJson != null && "1".equalsIgnoreCase(floatingButtonJson.optString("buttondisplay"))) {
                skipToSuppliersButton.setVisibility(View.VISIBLE);

                if (floatingButtonJson.optString("buttonurl", "").trim().length() > 0) {
                    skipToSuppliersButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
                            bundle.putString("interaction_type", "skip to suppliers");
                            bundle.putString("interaction_text", searchQuery);
                            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);

                            trackAction("skip_to_suppliers");

                            String buttonUrl = floatingButtonJson.optString("buttonurl", "");

                            JdMartUtils.log("skip_to_suppliers=>" + buttonUrl);

                            // The query is split into name/value pairs only to decide how
                            // fromb2bpage=1 is joined. "path?a=1&b=2" and "path?a=1" get
                            // "&fromb2bpage=1", "path?" gets "fromb2bpage=1", and a URL without
                            // "?" gets "?fromb2bpage=1". A pair without "=" throws and stops the
                            // parsing.
                            String qry = Uri.parse(buttonUrl).getEncodedQuery();
                            Map<String, String> urlParams = new LinkedHashMap<>();
                            if (qry != null) {
                                try {
                                    final String[] arrParams = qry.split("&");
                                    for (final String tmpParams : arrParams) {
                                        final int sidx = tmpParams.indexOf("=");
                                        final String pName = URLDecoder.decode(tmpParams.substring(0, sidx), "UTF-8").trim();
                                        final String pVal = URLDecoder.decode(tmpParams.substring(sidx + 1).trim(), "UTF-8");
                                        urlParams.put(pName, pVal);
                                    }
                                } catch (Exception exc) {
                                }
                            }

                            if (buttonUrl != null && buttonUrl.contains("?") && buttonUrl.contains("&")) {
                                buttonUrl = buttonUrl + "&fromb2bpage=1";
                            } else if (buttonUrl != null && buttonUrl.contains("?") && urlParams.size() > 0) {
                                buttonUrl = buttonUrl + "&fromb2bpage=1";
                            } else if (buttonUrl != null && buttonUrl.contains("?") && !(urlParams.size() > 0)) {
                                buttonUrl = buttonUrl + "fromb2bpage=1";
                            } else {
                                buttonUrl = buttonUrl + "?fromb2bpage=1";
                            }
                            JdMartUtils.log("skip_to_suppliers after modification=>" + buttonUrl);

                            AnalyticsTracker.getInstance().openUrl(getActivity(), buttonUrl, null, null);

                        }
                    });
                }

            } else {
                skipToSuppliersButton.setVisibility(View.GONE);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Applies a city picked in the filter UI through the same path as applyCityFilter.
     */
    public void onCitySelectedFromFilter(String value) {
        applyCityFilter(value);
    }

    /**
     * Opens login with calledFrom set to bestdeal under request code 7. On return,
     * onActivityResult redraws the best-deal row.
     */
    public void onBestDealLoginRequired() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject verificationObj = new JSONObject();
        try {
            verificationObj.put("calledFrom", "bestdeal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
        startActivityForResult(loginIntent, 7);
    }

    /**
     * Creates the dialog once and reuses it. If it is already showing, nothing happens.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (loadingDialog == null) {
                loadingDialog = DialogUtils.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.detecting_location));
                loadingDialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns the stored value for the filter's name, which is "-1" for a single-select filter
     * with nothing chosen, or "" for a filter that is not tracked. The option argument is not
     * used.
     */
    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel filter, ResultPageSecondarySubFilterModel subFilter) {

        if (selectedFilterIds.containsKey(filter.getName())) {
            return selectedFilterIds.get(filter.getName());
        } else {
            return "";
        }
    }

    @Override
    public String getBestPriceFlag() {
        return this.newBdDesign;
    }

    /**
     * Returns selectedCity, the city-filter value, not the search text.
     */
    @Override
    public String getSearchKeyword() {
        return this.selectedCity;
    }

    @Override
    public String getBestPriceButtonText() {
        return this.bdTextData;
    }

    @Override
    public String getSearchTerm() {
        return this.searchQuery;
    }

    /**
     * Records a get_best_price lead using the text of the second transaction button and opens the
     * item's best-price page with the page name, lead type and a listing_ position built from
     * getSource. With fewer than two buttons, the lead call throws and is skipped, but the page
     * still opens.
     */
    @Override
    public void openItemDetail(ResultPageModel model, Activity activity) {
        ResultPageData position = (ResultPageData) model;
        try {
            AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(position.getPincode());
            tracker.sendLeadWithPosition(this.txnButtons.get(1).getTxt(), DeepLinkRouter.PRSL_PAGE_TAG, city, area, position.getCompanyName(), position.getCategory(), position.getDocId(), position.getAreaName(), position.getContractId(), position.getNationalCatId(), 0, position.getEventData(), "get_best_price", "listing_" + getSource(), "b2b_prsltpg");
        } catch (Exception ignored) {
        }
        try {
            HomepageUtils.openWebView(activity, position.getBestPriceUrl() + "&pagename=b2b_prsltpg&leadtype=get_best_price&position=listing_" + getSource(), "");
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns bdTextData, which openItemDetail appends to "listing_".
     */
    @Override
    public String getSource() {
        return this.bdTextData;
    }

    @Override
    public String getSubCategory() {
        return this.bdText;
    }

    /**
     * Copies the host header's city text into city, and into cityName too until the user has
     * picked a city here. The refresh event calls it before reloading.
     */
    public void syncCityFromActivity() {

        if (getActivity() != null) {

            if (!isCityChanged) {
                cityName = ((JdMartResultActivity) getActivity()).headerArea.getText().toString();
            }
            city = ((JdMartResultActivity) getActivity()).headerArea.getText().toString();
        }
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return this.txnButtons;
    }

    @Override
    public String getCountryCode() {
        return this.bestDealText;
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public String getCachedLocation() {
        return cachedLocation;
    }

    public HashMap<String, HashSet<String>> getSffilterCopy() {
        return sffilterCopy;
    }

    /**
     * Asks for fine location under request code 4004. When permission is already available, it
     * shows the loading dialog and requests the location. onSubmit or onLocationCancelled later
     * dismisses the dialog.
     */
    public void fetchCurrentLocation() {

        if (AndroidMPermissionSupport.requestLocationPermissionForFragment(this, 4004)) {
            showLoadingDialog();
            AppSessionUtils.requestLocationForFragmentDefault(getActivity(), this, this);

        }
    }

    public String getSelectedFilterText() {
        return selectedFilterText;
    }

    /**
     * Click tracking uses defaultSpincode, not the spincode from the reply, along with
     * commonEventData from the first page.
     */
    public void trackAction(String action) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(defaultSpincode);
            tracker.sendNewLeadsCallWithTrd(action, DeepLinkRouter.PRSL_PAGE_TAG, city, area, searchId, "", "", searchReferrer, 0, commonEventData);
        } catch (Exception ignored) {
        }
    }

    public String getCityFilterValue() {
        return selectedCity;
    }

    /**
     * Percentage of the view's height that is on screen, using integer division. For a height of
     * 200, a local top of 50 gives (200-50)*100/200 = 75, and a bottom of 60 gives 60*100/200 =
     * 30. A fully visible view gives 100 and a fully hidden one gives 0. The top test runs first.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);

            int totalHeight = v.getHeight();

            if (isTopPartiallyVisible()) {
                return ((totalHeight - visibleRect.top) * 100) / totalHeight;
            } else if (isBottomPartiallyVisible(totalHeight)) {
                return (visibleRect.bottom * 100) / totalHeight;
            } else if (!isFullyHidden()) {
                return 100;
            }
        }
        return 0;
    }

    /**
     * Handles an option tap from the filter adapter. It logs the analytics event, then does
     * nothing until the first page has loaded; offline it shows a toast. Otherwise it updates the
     * id maps or the checked state and passes the tap to applyFilterSelection.
     */
    @Override
    public void setItemState(int filterPos, int valuePos, boolean selected) {
        JdMartUtils.log("filter called11");
        ResultPageSecondaryFilterModel primaryFilter = this.filterItems.get(filterPos);
        ArrayList<ResultPageSecondarySubFilterModel> secondaryFilters = new ArrayList<>();


        try {
            if ("Sort by".equalsIgnoreCase(filterItems.get(filterPos).getName())) {
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.PRSL_PAGE_TAG);
                bundle.putString(AnalyticsEvents.getInteractionType(), filterItems.get(filterPos).getName());
                bundle.putString(AnalyticsEvents.getInteractionText(), filterItems.get(filterPos).getSubFilters().get(valuePos).getName());

                JdMartUtils.log("Devan here applyFilter 4" + bundle.toString());

                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);


            } else {
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.PRSL_PAGE_TAG);
                bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
                bundle.putString(AnalyticsEvents.getInteractionText(), filterItems.get(filterPos).getSubFilters().get(valuePos).getName());

                JdMartUtils.log("Devan here applyFilter 5" + bundle.toString());

                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
            }

        } catch (Exception e) {

        }

        String str5 = "primaryFilterJson 2======" + isLastPageLoaded + "primaryfiltermodel === " + primaryFilter.getDisplayText();
        if (!isLastPageLoaded) {
            return;
        }
        if (NetworkUtils.getInstance().isConnected(getActivity())) {

            if ((filterItems.get(filterPos).getSelectionMode().equals("0"))) {
                // Tapping the "all" option when it is already selected does nothing, so the list
                // is not reloaded for no change.
                if ("all".equalsIgnoreCase(filterItems.get(filterPos).getSubFilters().get(valuePos).getValue())) {


                    if (selectedFilterIds.containsKey(filterItems.get(filterPos).getName()) && selectedFilterIds.get(filterItems.get(filterPos).getName()).equalsIgnoreCase(filterItems.get(filterPos).getSubFilters().get(valuePos).getValue())) {
                        return;

                    } else {
                        selectedFilterIds.put(filterItems.get(filterPos).getName(), filterItems.get(filterPos).getSubFilters().get(valuePos).getValue());
                        selectedFilterNames.put(filterItems.get(filterPos).getName(), filterItems.get(filterPos).getSubFilters().get(valuePos).getName());

                    }
                } else {
                    // Tapping the option that is already selected clears it. If the filter's first
                    // option is "all", by value or name, the method calls itself for that option
                    // and returns, so the filter falls back to "all" instead of being left empty.
                    if (selectedFilterIds.containsKey(filterItems.get(filterPos).getName()) && selectedFilterIds.get(filterItems.get(filterPos).getName()).equalsIgnoreCase(filterItems.get(filterPos).getSubFilters().get(valuePos).getValue())) {
                        selectedFilterIds.remove(filterItems.get(filterPos).getName());
                        try {
                            selectedFilterNames.remove(filterItems.get(filterPos).getName());
                        } catch (Exception e) {

                        }

                        try {
                            if (filterItems.get(filterPos).getSubFilters() != null && filterItems.get(filterPos).getSubFilters().size() > 0) {
                                if ("all".equalsIgnoreCase(filterItems.get(filterPos).getSubFilters().get(0).getValue()) || "all".equalsIgnoreCase(filterItems.get(filterPos).getSubFilters().get(0).getName())) {
                                    setItemState(filterPos, 0, true);
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        selectedFilterIds.put(filterItems.get(filterPos).getName(), filterItems.get(filterPos).getSubFilters().get(valuePos).getValue());
                        selectedFilterNames.put(filterItems.get(filterPos).getName(), filterItems.get(filterPos).getSubFilters().get(valuePos).getName());

                    }

                }
            } else {
                // In multi-select filters, a tap flips the option's checked state, but only when
                // there is more than one option.
                if (filterItems.get(filterPos).getSubFilters().size() > 1) {
                    ResultPageSecondarySubFilterModel selectedFilter = filterItems.get(filterPos).getSubFilters().get(valuePos);
                    JdMartUtils.log("is filter selected6");
                    selectedFilter.setChecked(!selectedFilter.isChecked());
                    filterItems.get(filterPos).getSubFilters().set(valuePos, selectedFilter);
                }

            }

            if ((filterItems.get(filterPos).getSelectionMode().equals("0"))) {
                filterItems.get(filterPos).setSelected(selected);
                ResultPageSecondaryFilterModel second = filterItems.get(filterPos);
                if (selected) {
                    applyFilterSelection(filterPos, valuePos, selected);
                } else {
                    JdMartUtils.log("remove selected value");
                    applyFilterSelection(filterPos, valuePos, selected);
                }
            } else {

                // A multi-select chip stays highlighted while any of its options is checked.
                boolean anySelected = hasAnySelected(filterItems.get(filterPos).getSubFilters());

                filterItems.get(filterPos).setSelected(anySelected);
                ResultPageSecondaryFilterModel second = filterItems.get(filterPos);
                if (anySelected) {
                    applyFilterSelection(filterPos, valuePos, selected);
                } else {
                    applyFilterSelection(filterPos, valuePos, selected);
                }
            }


        } else {
            HomepageUtils.showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
        }
    }

    /**
     * Returns the live maps, not copies, so a caller's changes are seen by the next
     * applySelectedFilters.
     */
    public HashMap<String, HashSet<String>> getMultiFilterSelections() {
        return multiFilters;
    }

    public HashMap<String, HashSet<String>> getBrandFilterSelections() {
        return brandFilters;
    }

    /**
     * Reveals the lists once a reply arrives. The filter shimmer stops only when filter chips
     * exist, so it keeps running until the filters reply fills them.
     */
    public void hideProgressBar() {
        if (shimmerFrame != null) {

            shimmerFrame.stopShimmer();
            shimmerFrame.setVisibility(View.GONE);

            resultsRecyclerView.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.GONE);
            if (!isRecommendedProduct)
                filtersRecyclerView.setVisibility(View.VISIBLE);

            filtersRecyclerView.setBackground(ContextCompat.getDrawable(getActivity(), 2131234047));
        }

        if (filterShimmerFrame != null && filterItems.size() > 0) {
            filterShimmerFrame.stopShimmer();
            filterShimmerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the city chip's options at filterPos with one 5003 option for the city, updates its
     * label and highlight, and applies it, which reloads page 1. An empty name deselects the chip
     * instead. A filterPos outside filterItems throws and is caught, leaving the city fields
     * already updated.
     */
    public void onCitySelected(int filterPos, int viewType, String selectedCityName) {
        JdMartUtils.log("filter called6" + selectedCityName);
        hideActivityOverlay();
        isCityChanged = Boolean.TRUE;
        try {
            trackInteractionWithHeader("city", selectedCityName);
            this.cityName = selectedCityName;
            this.selectedCity = selectedCityName;
            if (filterItems.get(filterPos) != null) {
                ArrayList<ResultPageSecondarySubFilterModel> mSecondaryFilterList = new ArrayList<>();
                ResultPageSecondarySubFilterModel secondaryFilterModel = new ResultPageSecondarySubFilterModel();
                secondaryFilterModel.setParentValue(filterItems.get(filterPos).getFilterId());
                secondaryFilterModel.setValue(this.selectedCity);
                secondaryFilterModel.setKey("5003");
                mSecondaryFilterList.add(secondaryFilterModel);
                filterItems.get(filterPos).setSubFilters(mSecondaryFilterList);
                if (this.selectedCity != null && this.selectedCity.trim().length() > 0) {
                    filterItems.get(filterPos).setSelectedLabel(this.selectedCity);
                    filterItems.get(filterPos).setSelected(true);
                    applyFilterSelection(filterPos, 0, true);
                } else {
                    filterItems.get(filterPos).setSelectedLabel(filterItems.get(filterPos).getName());
                    filterItems.get(filterPos).setSelected(false);
                    applyFilterSelection(filterPos, 0, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNationalCatId() {
        return this.nationalCatId;
    }

    public String getSearchQuery() {
        return this.searchQuery;
    }

    /**
     * Stops both shimmers without changing the lists, which the connection-error screen needs.
     */
    public void hideShimmers() {
        if (shimmerFrame != null) {
            shimmerFrame.stopShimmer();
            shimmerFrame.setVisibility(View.GONE);

        }

        if (filterShimmerFrame != null) {
            filterShimmerFrame.stopShimmer();
            filterShimmerFrame.setVisibility(View.GONE);

        }
    }

    /**
     * True when at least one option in the list is checked; a null list gives false.
     */
    public boolean hasAnySelected(ArrayList<ResultPageSecondarySubFilterModel> subFilterModelArrayList) {
        boolean isAnyItemSelected = false;
        if (subFilterModelArrayList != null) {
            if (subFilterModelArrayList != null) {
                for (int i = 0; i < subFilterModelArrayList.size(); i++) {
                    if (subFilterModelArrayList.get(i).isChecked()) {
                        isAnyItemSelected = true;
                    }
                }
            }
        }
        return isAnyItemSelected;
    }

    /**
     * Counts active filter sources: every key in multiFilters and brandFilters, plus one each for
     * a filter text, a city other than "All india", and a selected brand name. For example, one
     * multiFilters key and a city gives 2, so the result is false. sffilterMap is only logged and
     * is not counted.
     */
    public boolean isNoFilterApplied() {

        int filterSize = 0;
        if (multiFilters != null) {
            filterSize = filterSize + multiFilters.size();
            JdMartUtils.log("filter selected size2=>" + multiFilters.size());
        }

        if (brandFilters != null) {
            filterSize = filterSize + brandFilters.size();

            JdMartUtils.log("filter selected size1=>" + brandFilters.size());
        }

        if (selectedFilterText != null && selectedFilterText.trim().length() > 0) {
            JdMartUtils.log("filter selected size=>" + selectedFilterText);

            filterSize = filterSize + 1;
        }

        if (selectedCity != null && selectedCity.trim().length() > 0) {
            if (!selectedCity.equalsIgnoreCase("All india")) {
                JdMartUtils.log("filter selected size=>" + selectedCity);

                filterSize = filterSize + 1;
            }
        }

        if (sffilterMap != null && sffilterMap.size() > 0) {

            JdMartUtils.log("sffilter value=>" + sffilterMap);
            JdMartUtils.log("compared value=>" + hasAnySelectedValue(sffilterMap, "All Brands"));

        }

        if (!selectedBrandName.isEmpty()) {
            JdMartUtils.log("filter selected size=>" + selectedBrandName);

            filterSize = filterSize + 1;
        }

        JdMartUtils.log("filter size=>" + filterSize);

        return filterSize == 0;

    }

    public String getCity() {
        return this.city;
    }

    /**
     * A location result applies its city through the city chip at primaryFilterIndex.
     */
    @Override
    public void onSubmit(@Nullable String currentCity, @Nullable String selectedCategory, @Nullable String spellingMistake, @Nullable String cityCallText, @Nullable String areaList) {
        dismissLoadingDialog();
        onCitySelected(primaryFilterIndex, currentViewType, currentCity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JdMartUtils.log("request code=>" + requestCode);
        String str = "onActivityResultdata===" + getClass().getSimpleName() + " " + data;
        // Code 111 with result 333 carries area data. When connected, the new city and area
        // replace the old ones, every selection and the city filter are cleared, and page 1 is
        // reloaded.
        if (111 == requestCode && 333 == resultCode && data != null) {
            try {
                JSONObject areaData = new JSONObject(data.getStringExtra("areadata"));
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                    city = areaData.optString("city");
                    area = areaData.optString("area", "");
                    this.filterResponseReceived = false;

                    selectedFilterIds.clear();
                    selectedFilterNames.clear();
                    selectedFilterPositions.clear();
                    resultsById.clear();

                    selectedFilterValues.clear();
                    this.selectedCity = "";
                    applySelectedFilters();


                } else {
                    HomepageUtils.showToast(getActivity(), VectorApp.getInstance().getString(R.string.no_internet_connection));
                }
            } catch (Exception e) {
            }
        } else if (1003 == requestCode || 7 == requestCode) {

            JdMartUtils.log("after login success BD7=>");
            if (bestDealData != null && bestDealData.getDealPosition() != null) {
                int pos = bestDealData.getDealPosition();
                JdMartUtils.log("daeal position=>" + pos);
                if (resultsAdapter != null) {
                    if (categorySliders.size() > 0) {
                        resultsAdapter.notifyItemChanged(pos);
                    } else {
                        resultsAdapter.notifyItemChanged(pos - 1);
                    }

                }
            }
        } else if (HomepageUtils.isUserLoggedIn() && (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0)) {
            try {
                String verificationObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ")).optString("calledFrom", "");
                if (!verificationObj.equals("b2blink")) {
                    JSONObject intent = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    HomepageUtils.openWebView(getActivity(), intent.getString("redirectlink"), "");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                launchSpeechSearch();
            }
        } else if (requestCode == 777) {

            if (data != null) {
                data.putExtra("CITY", city);
                data.putExtra("AREA", area);

                data.putExtra("tabtype", JdMartAutoSuggest.currentTabType);

                DeepLinkRouter.getInstance().openSearchResult(false, getActivity(), data);
            }
        } else if (requestCode == 5005) {
            if (AndroidMPermissionSupport.isPermissionGrantedForFragment(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                fetchCurrentLocation();
            }
        } else if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.gps_enabled), Toast.LENGTH_SHORT).show();
                try {
                    showLoadingDialog();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            AppSessionUtils.requestLocationForFragmentDefault(activity, JdMartResultFragment.this, JdMartResultFragment.this);
                        }
                    }, 1000);
                } catch (Exception e) {

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.gps_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registration makes EventBus deliver any sticky event already posted to the matching onEvent
     * methods. onDestroy is where it is undone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the cached rootView when one exists, so a recreated view keeps its rows, flags and
     * listeners. On first creation it reads the arguments, seeds filters, starts the first request
     * after 300 ms and wires the listeners.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        isCityChanged = Boolean.FALSE;
        rootView = inflater.inflate(R.layout.jdmartresultpage, container, false);
        recommendedTitleText = (TextView) rootView.findViewById(2131364762);
        headerDivider = rootView.findViewById(2131362408);
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(2131363126);
        shimmerFrame = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        filterShimmerFrame = (ShimmerFrameLayout) rootView.findViewById(2131368750);
        pendingLayout = (RelativeLayout) rootView.findViewById(R.id.connection_error_lay_main);
        pendingLayoutBottom = (RelativeLayout) rootView.findViewById(R.id.connection_error_lay);
        TextView pendingRetryText = (TextView) rootView.findViewById(R.id.retry);
        noResultsLayout = (RelativeLayout) rootView.findViewById(2131366694);
        resultsRecyclerView = (RecyclerView) rootView.findViewById(R.id.resultpagerecycler);
        filtersRecyclerView = (RecyclerView) rootView.findViewById(2131364320);
        // These lookups use the same ids as pendingLayout, pendingLayoutBottom and
        // pendingRetryText, so each pair names the same view.
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.connection_error_lay_main);
        errorRetryLayout = (RelativeLayout) rootView.findViewById(R.id.connection_error_lay);
        retryButton = (TextView) rootView.findViewById(R.id.retry);
        backToTopButton = (RelativeLayout) rootView.findViewById(2131368377);
        TextView noResultsLabel = (TextView) rootView.findViewById(2131366741);
        skipToSuppliersButton = (TextView) rootView.findViewById(2131366187);
        floatingButtonLayout = (RelativeLayout) rootView.findViewById(R.id.rel_floating_button);
        floatingTitleText = (TextView) rootView.findViewById(2131370236);
        floatingSubtitleText = (TextView) rootView.findViewById(2131370235);
        noResultsText = (TextView) rootView.findViewById(2131370258);
        ContextCompat.getDrawable(getActivity(), 2131231847);
        ContextCompat.getDrawable(getActivity(), 2131231847);
        // Starts with two columns. handleResultsResponse and the view toggle later set the span
        // count to match currentViewType.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        resultsRecyclerView.setLayoutManager(gridLayoutManager);
        resultsRecyclerView.setHasFixedSize(true);
        resultsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            while (resultsRecyclerView.getItemDecorationCount() > 0)
                resultsRecyclerView.removeItemDecorationAt(resultsRecyclerView.getItemDecorationCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (getArguments() != null) {
                getArguments().getBoolean("tabpage", false);
            }
            if (getArguments() != null) {
                tabPosition = getArguments().getInt(JdMartAutoSuggest.TAB_POSITION_KEY, 2);
                JdMartUtils.log("tabposition=>" + tabPosition);
            }
            if (getArguments() != null && getArguments().getBoolean("isAllindia", false)) {
                isAllIndia = getArguments().getBoolean("isAllindia", false);
            }
            if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
                fromPage = getArguments().getString("from_page");
            }
            // The referral type argument is used unless it is empty or "0". Then, unless fromPage
            // is empty or "google", "|" and fromPage are appended. For referrer "r" and fromPage
            // "home" the result is "r|home".
            if (getArguments() != null && getArguments().getString("SEARCH_REFERRAL_TYPE") != null
                    && getArguments().getString("SEARCH_REFERRAL_TYPE").trim().length() > 0
                    && !"0".equalsIgnoreCase(getArguments().getString("SEARCH_REFERRAL_TYPE"))) {
                searchReferrer = getArguments().getString("SEARCH_REFERRAL_TYPE");
            } else {
                searchReferrer = HomepageUtils.defaultSearchReferrer;
            }
            try {
                JdMartUtils.log("fromPage=>" + fromPage);
                if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                    searchReferrer = searchReferrer + "|" + fromPage;
                } else {
                    fromPage = "";
                }
            } catch (Exception e) {

            }
            if (getArguments() != null) {
                getArguments().getBoolean("frmautosuggest", false);
            }
        } catch (Exception e) {

        }

        try {
            if (getArguments() != null && getArguments().getString("queryjson", "").trim().length() > 0) {
                queryJson = new JSONObject(getArguments().getString("queryjson", ""));
            }
        } catch (Exception e) {

        }

        filtersRecyclerView.setLayoutManager(filterLayoutManager);
        filtersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        currentViewType = ProductListAdapter3.VIEW_TYPE_GRID;
        hideActivityOverlay();
        sessionKey = HomepageUtils.getSessionParams(getActivity());

        if (getArguments() != null) {
            cityName = city = getArguments().getString("CITY", "");
            JdMartUtils.log("city=>" + city);
            getArguments().getString("CITY", "");
            area = getArguments().getString("AREA", "");
            getArguments().getString("AREA", "");
            getArguments().getString("SPCALL", "");
            getArguments().getString("STYPE", "");
            searchQuery = getArguments().getString("SEARCH", "");
            JdMartUtils.log("search keyword=>" + searchQuery);
            try {
                if (getArguments().getSerializable("sffilter") != null) {
                    // The map passed in is used as sffilterMap itself, and sffilterCopy gets the
                    // same sets under the same keys.
                    sffilterMap = (HashMap<String, HashSet<String>>) getArguments().getSerializable("sffilter");
                    for (Map.Entry<String, HashSet<String>> entry : sffilterMap.entrySet()) {
                        sffilterCopy.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getArguments().getString("showsearch") != null) {
                    getArguments().getString("showsearch").trim().length();
                }
            } catch (Exception e) {

            }
            try {
                // Removes &, commas, / and \ from the search text, so "a&b/c" becomes "abc".
                searchQuery = searchQuery.replace("&", "").replace(",", "").replace("/", "").replace("\\", "");
            } catch (Exception e) {

            }
            initFilterDefaults();
            // Recommended-products mode hides the filter bar and its shimmer and shows a fixed
            // title. parseFilterResponse also checks isRecommendedProduct so filters stay hidden.
            if (getArguments().getBoolean("isRecommendedProduct", false)) {
                try {
                    isRecommendedProduct = true;
                    filtersRecyclerView.setVisibility(View.GONE);
                    filterShimmerFrame.setVisibility(View.GONE);
                    recommendedTitleText.setVisibility(View.VISIBLE);
                    recommendedTitleText.setText("Recommended Products");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // An attrVal argument becomes the initial attribute values. Its brand entry, whose "v"
        // text is read as a JSON array, seeds brandFilters, and the whole array is kept for
        // parseFilterResponse. Without the argument, the same is read from queryJson.
        if (getArguments().getString("attrVal") != null && getArguments().getString("attrVal").length() > 0) {
            String attrVal = getArguments().getString("attrVal");
            attributeValuesJson = attrVal;
            if (attrVal != null) {
                try {
                    if (attrVal.trim().length() > 0) {
                        JSONArray array = new JSONArray(attributeValuesJson);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            if (object.optString("e", "").equalsIgnoreCase("brand")) {
                                JSONArray brandArray = new JSONArray(object.optString("v", ""));
                                HashSet<String> brands = new HashSet<>();
                                for (int j = 0; j < brandArray.length(); j++) {
                                    brands.add((String) brandArray.get(j));
                                }
                                brandFilters.put("Brand Name", brands);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String str = "mAttributeValues selected brand ====" + attributeValuesJson + " " + brandFilters;
            try {
                pendingAttributeArray = new JSONArray(attributeValuesJson);
            } catch (Exception e) {

            }
        } else if (queryJson != null) {
            try {
                if (queryJson.optString("attrVal", "").trim().length() > 0) {
                    String attrVal = queryJson.optString("attrVal", "");
                    attributeValuesJson = attrVal;
                    if (attrVal != null) {
                        try {
                            if (attrVal.trim().length() > 0) {
                                JSONArray array = new JSONArray(attributeValuesJson);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    if (object.optString("e", "").equalsIgnoreCase("brand")) {
                                        JSONArray brandArray = new JSONArray(object.optString("v", ""));
                                        HashSet<String> brands = new HashSet<>();
                                        for (int j = 0; j < brandArray.length(); j++) {
                                            brands.add((String) brandArray.get(j));
                                        }
                                        brandFilters.put("Brand Name", brands);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String str = "mAttributeValues====" + attributeValuesJson + " " + brandFilters;
                    pendingAttributeArray = new JSONArray(queryJson.optString("attrVal", ""));
                }
            } catch (Exception e) {

            }
        }

        // mvVal seeds the values sent with the first filters request, falling back to queryJson.
        if (getArguments().getString("mvVal") != null && getArguments().getString("mvVal").length() > 0) {
            mvValuesJson = getArguments().getString("mvVal");
            String str = "mAttributeValues====mTMVValues" + mvValuesJson;
        } else if (queryJson != null) {
            try {
                if (queryJson.optString("mvVal", "").trim().length() > 0) {
                    mvValuesJson = queryJson.optString("mvVal", "");
                }
            } catch (Exception e) {

            }
        }

        // The first request is delayed by 300 ms and then shows the shimmer before asking.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                requestResults();
            }
        }, 300);

        addScrollListener();

        try {
            // Scrolls to the top and hides the button. The tap is logged as both an analytics
            // interaction and a back_to_top click.
            backToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
                        bundle.putString("interaction_type", "Back to top");
                        AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                        trackAction("back_to_top");
                        if (resultItems.size() >= 0) {
                            resultsRecyclerView.scrollToPosition(0);
                            resetBackToTopState();
                            backToTopButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // The tag set by the scroll listener lets a cached view show the button again.
            if (backToTopButton.getTag() != null && ((Integer) backToTopButton.getTag()) == 1) {
                backToTopButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        try {
            // The floater click is always logged. When the first page supplied a URL, it opens in
            // a web view and is tracked with page b2b_prsltpg, action click_floater_gbp and code
            // 311.
            floatingButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackFloaterClick();
                    if (!floatingButtonUrl.isEmpty()) {
                        HashMap<String, String> trackingParams = new HashMap<>();
                        trackingParams.put(AnalyticsTracker.TRACK_PAGE, "b2b_prsltpg");
                        trackingParams.put(AnalyticsTracker.TRACK_ACTION, "click_floater_gbp");
                        trackingParams.put(AnalyticsTracker.TRACK_CODE, "311");
                        AnalyticsTracker.getInstance().trackParams(trackingParams);
                        JdMartUtils.log("tracker hashmap=>" + trackingParams);
                        JdMartUtils.log("floating button url=>" + floatingButtonUrl);
                        HomepageUtils.openWebView(getActivity(), floatingButtonUrl, "Listora");
                    }
                }
            });
        } catch (Exception e) {

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Tells a hosting HomeActivity or DefaultSearchTabActivity that this screen is gone. onResume
     * and onViewCreated post true.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * A "products" string triggers a full refresh: rows and best deals are cleared, the adapter is
     * detached, the paging flags are reset, the city is re-read from the header and page 1 is
     * requested. This handler does not remove the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equalsIgnoreCase("products")) {
            JdMartUtils.log("refresh called");
            isLastPageLoaded = false;
            this.resultItems.clear();
            if (this.resultsAdapter != null) {

                resultsAdapter.enableFooter(false);
                resultsAdapter.setItems(resultItems);
            }
            this.bestDealData = null;
            this.bestDealWithQue = null;

            if (this.resultsAdapter != null) {
                resultsAdapter.notifyDataSetChanged();
                resultsRecyclerView.removeAllViews();
                resultsRecyclerView.setAdapter(null);
            }

            this.canFetchMore = true;
            this.hasNoMoreData = true;
            this.isLastPageLoaded = false;
            this.filterResponseReceived = false;
            hideActivityOverlay();
            syncCityFromActivity();
            reloadResults();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 7007 is the microphone request and 4004 the location request. Results are copied into a
     * map keyed by permission name. When granted, speech or location starts; otherwise a dialog is
     * shown with code 101 or 5005, the codes under which onActivityResult checks the permission
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = 0;
        Integer granted = 0;
        if (requestCode == 7007) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.RECORD_AUDIO, granted);
            if (grantResults.length > 0) {
                for (; index < permissions.length; index++) {
                    perms.put(permissions[index], grantResults[index]);
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    launchSpeechSearch();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                            "Your Microphone permission is disabled for Listora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                            101, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                            "Your Microphone permission is disabled for Listora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                            101, null);
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                        "Your Microphone permission is disabled for Listora, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                        101, null);
            }
        } else if (requestCode == 4004) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, granted);
            if (grantResults.length > 0) {
                for (; index < permissions.length; index++) {
                    perms.put(permissions[index], grantResults[index]);
                }
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                            "Your Location permission is disabled for Listora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            5005, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                            "Your Location permission is disabled for Listora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            5005, null);
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this,
                        "Your Location permission is disabled for Listora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                        5005, null);
            }
        }
    }

    /**
     * A failed results request clears both paging flags so reaching the end, retry or reconnection
     * can ask again. The error display is left to onConnectionError. A failed filters request only
     * stops the filter shimmer.
     */
    @Override
    public void onResponseFailure(String requestCode) {
        if ("B2B_RESULT_REQUESTING".equals(requestCode)) {
            this.hasNoMoreData = false;
            this.canFetchMore = false;
            onConnectionError();
        } else if ("B2B_FILTER_REQUESTING".equals(requestCode)) {
            try {
                if (filterShimmerFrame != null) {
                    filterShimmerFrame.stopShimmer();
                    filterShimmerFrame.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A results reply hides the shimmer and, on the first page of a reload, requests filters once.
     * It then reads per-search data such as bd texts, buttons, best-deal models and the floating
     * label before handleResultsResponse places the rows.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestCode, LinkedHashMap<String, String> requestParams) {
        if ("B2B_RESULT_REQUESTING".equals(requestCode)) {
            JdMartUtils.log("result page response=>" + response);

            if (response != null) {

                hideProgressBar();
                if (!this.isLastPageLoaded && !filterResponseReceived) {
                    JdMartUtils.log("result page  filter called");
                    requestFilters();
                }

                try {
                    if (!this.isLastPageLoaded) {
                        this.newBdDesign = "0";
                        this.callText = "";
                        this.bdTextData = "";


                        String smsVendor = response.optString("adword_docids", "");

                        String[] smsDocId = smsVendor.split(",");

                        String adTag = response.optString("newadd", "");
                        String adTagBgColor = response.optString("newaddcolor", "");
                        String adTagTextColor = response.optString("newaddtextcolor", "");

                        this.newBdDesign = response.optString("newbddesign", "0");
                        this.callText = response.optString("calltext", "");
                        this.bdTextData = response.optString("bdtextdata", "");
                        this.searchId = response.optString("search_id", "");

                        // "000000" is used when the reply has no spincode. Impression and
                        // filter-click tracking send this value.
                        this.spinCode = response.optString("spincode", "000000");
                        try {
                            if (response != null) {
                                // txnButtons is cleared and refilled, and openItemDetail reads it
                                // by index.
                                this.txnButtons.clear();
                                if (response.optJSONArray("TxnButtons") != null && response.optJSONArray("TxnButtons").length() > 0) {
                                    JSONArray txnArray = response.optJSONArray("TxnButtons");

                                    for (int i = 0; i < txnArray.length(); i++) {
                                        JSONObject jsonObject = txnArray.optJSONObject(i);
                                        TxtButtonData model = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), TxtButtonData.class);
                                        this.txnButtons.add(model);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (response.optJSONObject("floatingbuttonnew") != null) {
                                floatingButtonJson = response.optJSONObject("floatingbuttonnew");
                            }
                        } catch (Exception e) {

                        }

                        try {
                            String countValue = response.optString("totalNumberofResults", "");
                            noResultsText.setVisibility(View.GONE);

                            // bestDealData and bestDealWithQue must be set before
                            // handleResultsResponse, which places them into the list on the same
                            // first page.
                            if (response.optJSONObject("bd_data") != null) {
                                bestDealData = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("bd_data").toString(), JdMartForm.class);
                                JdMartUtils.log("bd_data=>" + response.optJSONObject("bd_data"));
                            }

                            if (response.optJSONObject("bd_with_que") != null) {
                                bestDealWithQue = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("bd_with_que").toString(), BdWithQue.class);

                            }

                            // The label's heading, text, URL and position come from
                            // floating_bd.data. The position is a count of plain rows and is
                            // converted by updateFloatingPosition.
                            floatingBdData = null;
                            floatingButtonUrl = "";
                            floatingPositionFromApi = -1;
                            floatingPosition = -1;
                            if (response.optJSONObject("floating_bd") != null) {
                                JdMartUtils.log("floating_bd=>" + response.optJSONObject("floating_bd"));
                                floatingBdData = response.optJSONObject("floating_bd");

                                if (floatingBdData != null && floatingBdData.length() > 0) {
                                    if (floatingBdData.has("data")) {
                                        JSONObject dataObj = floatingBdData.optJSONObject("data");

                                        if (dataObj != null && dataObj.length() > 0) {

                                            floatingTitleText.setText(dataObj.optString("heading", ""));
                                            floatingSubtitleText.setText(dataObj.optString("text", ""));
                                            floatingButtonUrl = dataObj.optString("url", "");
                                            floatingPositionFromApi = dataObj.optInt("pos", -1);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    int pos = 0;
                    if (resultsRecyclerView.getAdapter() != null) {
                        pos = resultsRecyclerView.getAdapter().getItemCount();
                    }

                    handleResultsResponse(response);
                } catch (Exception ignored) {

                }
            }
        } else if ("B2B_FILTER_REQUESTING".equals(requestCode)) {

            // Set before parsing, so a reply that fails to parse is not requested again until the
            // next reload.
            filterResponseReceived = true;
            try {

                JdMartUtils.log("filter result=> " + response);

                // The chips are cleared and the adapter is told before parsing, so it never draws
                // rows that have been removed.
                filterItems.clear();

                try {
                    if (filtersRecyclerView.getAdapter() != null) {
                        filtersRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                } catch (Exception e) {

                }

                if (response != null) {
                    if (response.optJSONObject("results") != null) {
                        if (response.optJSONObject("results").optJSONArray("primary") != null) {
                            parseFilterResponse(response.optJSONObject("results").optJSONArray("primary"), response.optJSONObject("results").optString("icon_path", ""));
                        }
                    }
                }


                if (filterShimmerFrame != null) {
                    filterShimmerFrame.stopShimmer();
                    filterShimmerFrame.setVisibility(View.GONE);
                }

            } catch (Exception ignored) {
            }

        } else if (ResultPageFragment.SHARE_URL_REQUEST_CODE.equalsIgnoreCase(requestCode)) {
            DeepLinkRouter.getInstance().handleShareResponse(response, getActivity());
        }
    }

    /**
     * Hides the loader, restyles the system bars and re-announces visibility to a HomeActivity or
     * DefaultSearchTabActivity host.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            hideActivityOverlay();
            HomepageUtils.updateStatusBar(getActivity());
            HomepageUtils.updateNavigationBar(getActivity());
        } catch (Exception e) {

        }

        try {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Requests the next page when the last row is on screen and paging is open. For example, first
     * visible 6 plus 4 visible reaches a total of 10. Both flags are set true first, so further
     * scroll events cannot send a second request for the same page.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !this.canFetchMore && !this.hasNoMoreData) {
                if (this.resultItems.size() > 0) {
                    this.canFetchMore = true;
                    this.hasNoMoreData = true;
                    this.pageNumber++;
                    requestResults();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            HomepageUtils.updateStatusBar(getActivity());
            HomepageUtils.updateNavigationBar(getActivity());
        } catch (Exception e) {

        }
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Footer retry: it acts only when connected, rows exist and both flags are false, as after a
     * failed page. onConnectionError has already stepped pageNumber back, so advancing it here
     * asks for the failed page again: page 2 fails, drops to 1, and retry asks for 2.
     */
    @Override
    public void retry() {
        try {


            if (getActivity() != null && !getActivity().isFinishing() && NetworkUtils.getInstance().isConnected(getActivity())) {

                if (this.canFetchMore || this.hasNoMoreData || this.resultItems.size() <= 0) {
                    return;
                }

                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                    this.canFetchMore = true;
                    this.hasNoMoreData = true;
                    this.pageNumber++;

                    if (this.resultsAdapter != null) {
                        this.resultsAdapter.isConnected(true);
                        this.resultsAdapter.notifyItemChanged(this.resultsAdapter.getItemCount() - 1);
                    }

                    requestResults();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles a chip tap. A negative position toggles list and grid layout; otherwise it opens the
     * map, or toggles a one-option filter. Click tracking runs first, but nothing else happens
     * until the first page has loaded. A chip whose first option has flag "0" does nothing
     * further.
     */
    @Override
    public void scrollToPosition2(int position, int viewType) {
        JdMartUtils.log("filter called1");

        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(spinCode);
            tracker.sendClickLead("filter", DeepLinkRouter.PRSL_PAGE_TAG, city, area, searchId, searchQuery, nationalCatId, searchReferrer, 0);

        } catch (Exception e) {

        }
        if (position < 0) {
            trackAction("filter_viewchanger");
        } else {
            trackAction("filter_" + filterItems.get(position).getName());
        }

        if (!this.isLastPageLoaded) {
            return;
        }

        try {
            AnalyticsTracker.getInstance().trackEvent("prsltpge", filterItems.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ResultPageSecondaryFilterModel primaryModel = filterItems.get(position);
            if (primaryModel.getSubFilters() != null && primaryModel.getSubFilters().size() > 0) {
                if (primaryModel.getSubFilters().get(0).getFlag().equalsIgnoreCase("0")) {

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The map chip opens the map screen with the current city, area and search, but only
            // when there are rows.
            if (filterItems.get(position).getName().equalsIgnoreCase("map")) {
                if (resultItems.size() == 0)
                    return;
                Intent mapIntent = new Intent(getActivity(), MainActivity.class);
                mapIntent.putExtra("search", true);
                JSONObject mapRequestJson = new JSONObject();
                try {
                    mapRequestJson.put("CITY", this.city);
                    mapRequestJson.put("AREA", this.area);
                    mapRequestJson.put("SPCALL", "spcall");
                    mapRequestJson.put("STYPE", "category_list");
                    mapRequestJson.put("N_CATID", "");
                    mapRequestJson.put("SEARCH", this.searchQuery);

                    mapIntent.putExtra("jsonobject", mapRequestJson.toString());
                    getActivity().startActivity(mapIntent);
                    getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                } catch (Exception ignored) {
                }
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(AnalyticsEvents.getPageType(), DeepLinkRouter.PRSL_PAGE_TAG);
                    bundle.putString(AnalyticsEvents.getInteractionType(), "Map");
                    bundle.putString(AnalyticsEvents.getInteractionText(), "Map");
                    bundle.putString(AnalyticsEvents.getInteractionHeader(), "Map");
                    AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout toggle swaps span count and decoration and builds a new adapter over the same
        // rows, because the adapter's layout type is set when it is built. The choice is saved as
        // lastviewtype so the next first page reuses it.
        if (position < 0) {
            try {

                if (this.resultItems.size() > 0 && this.resultsAdapter != null) {

                    if (this.currentViewType == ProductListAdapter3.VIEW_TYPE_LIST) {
                        currentViewType = ProductListAdapter3.VIEW_TYPE_GRID;

                        gridLayoutManager.setSpanCount(2);
                        resultsRecyclerView.removeAllViews();
                        resultsRecyclerView.setAdapter(null);

                        try {
                            while (resultsRecyclerView.getItemDecorationCount() > 0)
                                resultsRecyclerView.removeItemDecorationAt(resultsRecyclerView.getItemDecorationCount() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        resultsRecyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));

                        resultsAdapter = new ProductListAdapter3(getActivity(), gridLayoutManager, resultItems, this, formHeading, bdText, bdText, bestDealText, formButtonText, smsEmailLink, city, area, this, "result");
                        resultsAdapter.setFragment(this);
                        resultsAdapter.setSpanInfo(currentViewType, this.primaryFilterIndex);

                        resultsAdapter.setLayoutMode(this.currentViewType);
                        resultsRecyclerView.setAdapter(resultsAdapter);


                    } else {
                        this.currentViewType = ProductListAdapter3.VIEW_TYPE_LIST;
                        gridLayoutManager.setSpanCount(1);
                        resultsRecyclerView.removeAllViews();
                        resultsRecyclerView.setAdapter(null);

                        try {
                            while (resultsRecyclerView.getItemDecorationCount() > 0)
                                resultsRecyclerView.removeItemDecorationAt(resultsRecyclerView.getItemDecorationCount() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        resultsRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));

                        resultsAdapter = new ProductListAdapter3(getActivity(), gridLayoutManager, resultItems, this, formHeading, bdText, bdText, bestDealText, formButtonText, smsEmailLink, city, area, this, "result");
                        resultsAdapter.setFragment(this);
                        resultsAdapter.setSpanInfo(currentViewType, this.primaryFilterIndex);

                        resultsAdapter.setLayoutMode(this.currentViewType);
                        resultsRecyclerView.setAdapter(resultsAdapter);


                    }
                    PrefUtil.putString(VectorApp.getInstance(), "lastviewtype", String.valueOf(currentViewType));
                }
            } catch (Exception ex) {
            }
        } else if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            // Single-option chips toggle on tap and apply at once, which reloads page 1. Chips
            // with more options are left to the adapter's own option UI.
            if (this.filterItems.get(position).isSelected()) {
                this.filterItems.get(position).setSelected(false);
            } else {
                this.filterItems.get(position).setSelected(true);
            }

            boolean isFilterSelected = this.filterItems.get(position).isSelected();

            if (this.filterItems.get(position).getSubFilters() != null && this.filterItems.get(position).getSubFilters().size() == 1) {
                ResultPageSecondaryFilterModel second = filterItems.get(position);
                if (isFilterSelected)
                    applyFilterSelection(position, 0, isFilterSelected);
                else
                    applyFilterSelection(position, 0, isFilterSelected);
            }

        } else {
            HomepageUtils.showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
        }
    }

    /**
     * Shows the shimmers and hides the list, the filter bar, the no-results views, the floating
     * label, the back-to-top button and the host's top banners until the next reply. A missing
     * filter shimmer is logged and the rest still runs.
     */
    public void showProgressBar() {

        try {
            filterShimmerFrame.startShimmer();

            filterShimmerFrame.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shimmerFrame != null) {

            shimmerFrame.startShimmer();
            shimmerFrame.setVisibility(View.VISIBLE);

            backToTopButton.setVisibility(View.GONE);
            resultsRecyclerView.setVisibility(View.GONE);
            filtersRecyclerView.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
            floatingButtonLayout.setVisibility(View.GONE);
            if (getActivity() instanceof JdMartResultActivity) {
                ((JdMartResultActivity) getActivity()).hideTopBanners();
            }

        }
        noResultsLayout.setVisibility(View.GONE);

    }

    /**
     * Location lookup was cancelled, so the dialog opened by fetchCurrentLocation is closed.
     */
    @Override
    public void onCancel() {
        dismissLoadingDialog();
    }

    public void trackCtaClick(String pageType, String ctaName, String ctaPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("cta_name", ctaName);
        bundle.putString("cta_position", ctaPosition);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getCtaClick(), bundle);
    }

    @Override
    public String getCallButtonText() {
        return this.callText;
    }

    /**
     * Logs an interaction with the current search text attached; trackInteractionWithHeader sends
     * the same fields.
     */
    public void trackHeaderInteraction(String name, String header) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
        bundle.putString("interaction_type", name);
        bundle.putString("interaction_header", header);
        bundle.putString("interaction_text", searchQuery);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
    }

    /**
     * Records an option the server marked as selected, without reloading. Single-select replaces
     * the filter's list with that option. Multi-select adds the option unless one with the same
     * value is already there, so repeated filter replies do not duplicate it.
     */
    public void addFilterValue(ResultPageSecondaryFilterModel pos, ResultPageSecondarySubFilterModel subFilter) {
        if (String.valueOf(pos.getSelectionMode()).equals("0")) {
            ArrayList<String> values = new ArrayList<>();
            values.add(subFilter.getValue());
            ArrayList<ResultPageSecondarySubFilterModel> list = new ArrayList<>();
            list.add(subFilter);
            selectedFilterValues.put(pos.getName(), list);

            try {

                ArrayList<String> colorSet = new ArrayList<String>();
                Set<Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>>> entrySet = selectedFilterValues.entrySet();
                for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : entrySet) {
                    if (entry.getValue().get(0).getValue().equals(subFilter.getValue())) {
                        if (!pos.getName().equals(entry.getKey())) {
                            colorSet.add(entry.getKey());
                        }

                    }

                }

                for (int i = 0; i < colorSet.size(); i++) {

                }
            } catch (Exception e) {

            }
        } else if (String.valueOf(pos.getSelectionMode()).equals("1")) {

            if (selectedFilterValues.containsKey(pos.getName())) {
                ArrayList<ResultPageSecondarySubFilterModel> filterList = selectedFilterValues.get(pos.getName());
                int position = -1;
                boolean boo = false;
                for (int i = 0; i < filterList.size(); i++) {
                    if (subFilter.getValue().equals(filterList.get(i).getValue())) {
                        boo = true;
                        position = i;
                        break;
                    }
                }
                if (!boo && position == -1) {
                    filterList.add(subFilter);
                    selectedFilterValues.put(pos.getName(), filterList);
                }
            } else {
                ArrayList<ResultPageSecondarySubFilterModel> filterList = new ArrayList<>();
                filterList.add(subFilter);
                selectedFilterValues.put(pos.getName(), filterList);
            }

        }
    }

    /**
     * Called by onCitySelected with type "city" and the chosen city as header.
     */
    public void trackInteractionWithHeader(String name, String header) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
        bundle.putString("interaction_type", name);
        bundle.putString("interaction_header", header);
        bundle.putString("interaction_text", searchQuery);
        AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
    }

    public void trackMenuClick(String menu) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG);
        bundle.putString("menu_name", menu);
        bundle.putString("menu_Position", "top_menu");
        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), bundle);
    }

    /**
     * Finds the chip whose filter id equals filterKey and gives it one 5003 option with the city.
     * selectedCity and cityName change even when no chip matches. Nothing is reloaded here; the
     * next apply sends the value.
     */
    public void setCityFilterByName(String filterKey, String value) {
        JdMartUtils.log("filter called4=>" + value);
        try {
            int pos = -1;

            for (int i = 0; i < filterItems.size(); i++) {
                if (filterKey.equalsIgnoreCase(filterItems.get(i).getFilterId())) {
                    pos = i;
                    break;
                }
            }

            selectedCity = value;

            cityName = value;

            if (pos >= 0 && filterItems.get(pos) != null) {
                ArrayList<ResultPageSecondarySubFilterModel> mSecondaryFilterList = new ArrayList<>();
                ResultPageSecondarySubFilterModel secondaryFilterModel = new ResultPageSecondarySubFilterModel();
                secondaryFilterModel.setParentValue(filterItems.get(pos).getFilterId());
                secondaryFilterModel.setValue(selectedCity);
                secondaryFilterModel.setKey("5003");

                mSecondaryFilterList.add(secondaryFilterModel);


                filterItems.get(pos).setSubFilters(mSecondaryFilterList);
                if (selectedCity != null && selectedCity.trim().length() > 0) {
                    filterItems.get(pos).setSelectedLabel(selectedCity);
                    filterItems.get(pos).setSelected(true);
                } else {
                    filterItems.get(pos).setSelectedLabel(filterItems.get(pos).getName());
                    filterItems.get(pos).setSelected(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a connectivity change the footer's connected state is refreshed. If paging was
     * interrupted after the first page, both flags are cleared and onScroll re-checks the end of
     * the list. If the error layout is showing before any page loaded, page 1 is requested again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent params) {
        try {
            boolean isConnected = NetworkUtils.getInstance().isConnected(VectorApp.getInstance());


            if (this.resultsAdapter != null && this.resultsAdapter.getItemCount() > 0) {
                this.resultsAdapter.isConnected(isConnected);
                this.resultsAdapter.notifyItemChanged(this.resultsAdapter.getItemCount() - 1);
            }

            if (isConnected) {

                if (this.isLastPageLoaded) {
                    if (this.resultsAdapter.footerEnabled) {
                        if (this.resultsRecyclerView != null && this.gridLayoutManager != null && this.resultsRecyclerView.getLayoutManager() != null && !this.canFetchMore) {
                            this.visibleItemCount = this.resultsRecyclerView.getChildCount();
                            this.totalItemCount = this.gridLayoutManager.getItemCount();
                            this.firstVisiblePosition = this.gridLayoutManager.findFirstVisibleItemPosition();
                            this.hasNoMoreData = false;
                            this.canFetchMore = false;
                            onScroll(this.resultsRecyclerView, this.firstVisiblePosition, this.visibleItemCount, this.totalItemCount);
                        }
                    }
                } else if (this.pendingLayout.getVisibility() == View.VISIBLE && !this.canFetchMore) {
                    this.pendingLayout.setVisibility(View.GONE);
                    this.pendingLayoutBottom.setVisibility(View.GONE);
                    showProgressBar();
                    requestResults();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A city change from elsewhere replaces city, clears area, every selection and the city
     * filter, reloads page 1, and updates the host header. Offline, only a toast is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CityUpdateEvent event) {
        JdMartUtils.log("updated result called");
        JdMartUtils.log("updated result called" + event.isUpdated());
        if (event != null && event.isUpdated()) {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                city = event.getCity();
                area = "";

                filterResponseReceived = false;
                selectedFilterIds.clear();
                selectedFilterNames.clear();
                selectedFilterPositions.clear();
                resultsById.clear();
                selectedFilterValues.clear();
                selectedCity = "";
                JdMartUtils.log("updated result called" + city);
                cityName = event.getCity();
                hideActivityOverlay();

                applySelectedFilters();

                if (getActivity() != null) {
                    ((JdMartResultActivity) getActivity()).updateCityName(city);
                }
            } else {
                HomepageUtils.showToast(getActivity(), VectorApp.getInstance().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Replaces the sffilter, brand, multi-filter, text and attribute selections with the event's
     * values. A "Brands" entry is dropped when no brand remains, and the list is reloaded.
     * Removing the sticky event keeps it from being applied again when this fragment registers
     * later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FilterSelection event) {

        try {
            // The dialog posts (sid map, e-keyed JSON, selections, base selections, city, minimum
            // order quantity); FilterSelection hands the base selections back from
            // getAvailableFilters and the selections from getAppliedFilters.
            sffilterMap = event.getSelectedFilters();
            try {
                sffilterCopy.clear();
            } catch (Exception e) {

            }
            selectedFilterText = event.getSubtitle();
            appliedFilterJson = event.getTitle();
            brandFilters = event.getAvailableFilters();
            multiFilters = event.getAppliedFilters();


            if (brandFilters.size() == 0) {
                JdMartUtils.log("selected hashmap before=>" + selectedFilterValues);
                selectedFilterValues.remove("Brands");
                JdMartUtils.log("selected hashmap after=>" + selectedFilterValues);
            }

            JdMartUtils.log("filter selected value1=>" + sffilterMap);
            JdMartUtils.log("filter selected value2=>" + selectedFilterText);
            JdMartUtils.log("filter selected value3=>" + brandFilters);
            JdMartUtils.log("filter selected value4=>" + multiFilters);

            applySelectedFilters();

        } catch (Exception e) {

        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Stores the picked city on the matching chip and records the filter's first option in
     * selectedFilterValues, or removes the entry if it has none. No reload happens until the next
     * apply.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LocationFilterEvent event) {

        try {
            setCityFilterByName(event.getFilter().getFilterKey(), event.getCityName());
            JdMartUtils.log("event city name=>" + event.getCityName());
            ArrayList<String> values = new ArrayList<>();
            values.add(event.getCityName());

            ArrayList<ResultPageSecondarySubFilterModel> filterModels = new ArrayList<>();
            try {
                filterModels.add(event.getFilter().getSubFilters().get(0));

            } catch (Exception e) {

            }

            if (filterModels.size() > 0) {

                selectedFilterValues.put(event.getFilter().getName(), (filterModels));

            } else {

                selectedFilterValues.remove(event.getFilter().getName());


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Keeps the event's text for getCachedLocation and removes the sticky event so it is read
     * once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JdMartText event) {
        try {
            cachedLocation = event.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().removeStickyEvent(event);

    }

    private void resetBackToTopState() {
    }

    private void initFilterDefaults() {

    }

    @Override
    public void setSearchQuery(String searchQuery) {

    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    @Override
    public String getBdTextLn() {
        return null;
    }

    @Override
    public void removeResultItem(ResultPageModel data) {

    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle extras) {

    }

    @Override
    public void onPositionSelected(int position) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setSelectedTab(int position) {

    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public int getItemCount2(int position) {
        return 0;
    }

    @Override
    public void bindItem(ResultPageModel data) {

    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void updateFavourite(Boolean loggedIn, String source) {

    }

    @Override
    public void setCurrentPage(int position) {

    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }
    /** The filter chips' city and search text, under the names FilterCallbacks gives them. */
    @Override
    public String getMessage() {
        return getCity();
    }

    @Override
    public String getTitleText() {
        return getSearchQuery();
    }

    /** A value picked in the city dialog applies that city. */
    @Override
    public void onValueSelected(int filterPos, int viewType, String value) {
        onCitySelected(filterPos, viewType, value);
    }

    /** The filter screen's notices ("filter_applied") are tracked as clicks. */
    @Override
    public void onError(String msg) {
        trackAction(msg);
    }

    @Override
    public String getSelectedFilter() {
        return null;
    }

    /** The row holders read the best-price flag under this name too. */
    @Override
    public String getCategoryId() {
        return getBestPriceFlag();
    }

    @Override
    public String getCheckOut() {
        return null;
    }

    @Override
    public String getHighlightLabel() {
        return null;
    }

    @Override
    public String getHighlightBgColor() {
        return null;
    }

    @Override
    public String getHighlightTextColor() {
        return null;
    }

    @Override
    public String getMapBannerUrl() {
        return null;
    }

    @Override
    public int getResultType() {
        return 0;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }
}
