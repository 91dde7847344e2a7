/*
 * Shows a business's product catalogue as a paged grid or list of products, with a horizontal
 * strip of filter chips above it, inside a detail screen. onCreateView builds the views and calls
 * fetchProducts, which sends a request tagged with the tab name; onResponseSuccess routes the
 * reply by that tag to either the product handler or buildFilterList. A chip tap goes through
 * setSelectedFilter, then toggleFilterValue, then applyFilters, which rebuilds the category filter
 * string, empties the list and reloads from page 1. A scroll listener drives paging and collects
 * product impressions for LeadsTracker. Video rows are paused and resumed through playingPosition,
 * pausePlayer and refreshPlayerAt.
 */
package com.velrevan.search.b2b;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.adapters.ProductCategoryAdapter;
import com.velrevan.search.detailpage.adapters.ProductFilterAdapter;
import com.velrevan.search.detailpage.model.ProductCategoryList;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ResultPageAdapter3;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultFilterAdapter;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.events.ListHandler;
import com.velrevan.search.util.ItemSpacingDecoration;
import com.velrevan.search.util.ListDividerDecoration;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

public class CatalogueFragment extends Fragment implements ResponseListener, FilterCallbacks, ResultPageView, VideoPlayerCallback {
    /**
     * Holds the last filters response, so the sticky LabelCountHolder event can rebuild the chip
     * list later without a new request.
     */
    private JSONObject filterJson;
    /**
     * While false, buildFilterList marks any chip whose text is "All" as selected.
     */
    private boolean filterRestored = false;
    /**
     * True while the "All" chip is the active choice; setSelectedFilter skips a tap on "All" when
     * this is already true, so a second tap does not reload.
     */
    private boolean allFilterSelected = false;
    private View rootView;
    /**
     * Passed to every product and filter adapter; setSelectedFilter flips it between
     * ResultPageAdapter3.VIEW_TYPE_ITEM and VIEW_TYPE_HEADER.
     */
    private int viewType = 1;
    /**
     * -2 means no chip matched the detail activity's category. A negative position given to
     * setSelectedFilter toggles the view type, so buildFilterList checks for -2 before calling it.
     */
    private int selectedFilterPos = -2;
    private String categoryId = "0";
    private String listingId = "";
    private String sourceLabel = "";
    private ResultFilterAdapter filterAdapter;
    private ArrayList<ResultPageData> productList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    B2bProductAdapter2 productAdapter;
    /**
     * 1-based page sent as "pageno"; restartLoading resets it to 1 and onScroll moves it forward
     * by one per page.
     */
    private int pageNo = 1;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Comma-joined ids sent as "catidfilters"; applyFilters rebuilds it and sets it to "" when
     * nothing is selected.
     */
    private String filterCategoryIds = "";
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Only the first entry is used; applyFilters puts it in front of the filter ids. It is cleared
     * when its value equals the code of a deselected chip, or when "All" is tapped.
     */
    private ArrayList<String> selectedKeys = new ArrayList<>();
    /**
     * Chips in display order. A selected chip is moved to index 2, so indices here drift away from
     * those in originalFilterItems.
     */
    private ArrayList<ResultPageSecondaryFilterModel> filterItems = new ArrayList<>();
    /**
     * Same chips in the order the server sent them, with "View type" added in front; tapping "All"
     * copies this order back from index 2 on.
     */
    private ArrayList<ResultPageSecondaryFilterModel> originalFilterItems = new ArrayList<>();
    private HashMap<String, Integer> filterDefaultMap = new HashMap<>();
    /**
     * Maps a chip's display text to its index in the original order, so a deselected chip can go
     * back to its slot. If two chips share a display text, the later one overwrites the earlier.
     */
    private HashMap<String, Integer> filterPositionMap = new HashMap<>();
    /**
     * Chip display text mapped to its chosen sub-filters. A HashMap gives no fixed iteration
     * order, so the order of ids in filterCategoryIds can vary.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilterValues = new HashMap<>();
    private StringBuilder filterIdBuilder;
    private Container playerContainer;
    private RecyclerView categoryRecycler;
    private ProductCategoryAdapter gridCategoryAdapter;
    private ProductFilterAdapter listCategoryAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private RecyclerView filterRecycler;
    private CatalogueCallback filterHandler;
    /**
     * Together with isPageIdle, this must be false for onScroll to request the next page.
     */
    private boolean isRequestIdle = true;
    private boolean isPageIdle = true;
    private DetailActivity detailActivity;
    CardView filterCard;
    /**
     * setSelectedFilter ignores every tap while this is false; clearProducts sets it back to
     * false.
     */
    private boolean loadedFirstTime = false;
    /**
     * Products counted as seen, keyed by impression key. Insertion order is kept, and re-putting a
     * key replaces the value without moving it.
     */
    private LinkedHashMap<String, ResultPageData> impressionProducts = new LinkedHashMap<>();
    private LinkedHashMap<String, JSONObject> impressionJson = new LinkedHashMap<>();
    private String docId = "";
    private String tabName = "";
    private ShimmerFrameLayout shimmerLayout;
    TextView viewToggle;
    final Handler handler = new Handler();
    /**
     * AUTO while the fragment is visible to the user and MANUAL while hidden; applied to
     * playerContainer after a 200 ms delay.
     */
    PlayerSelector playerSelector = PlayerSelector.AUTO;
    /**
     * Which layout the toggle last chose: true gives two columns and false gives one.
     * setSelectedFilter reads it to choose the span count when it rebuilds the adapter.
     */
    Boolean isGridMode = true;
    private ArrayList<ProductCategoryList> productCategories = new ArrayList<>();
    /**
     * Shared scratch rect. calculateVisiblePercent fills it, and the three helper checks read it,
     * so those checks are only valid right after getLocalVisibleRect.
     */
    final Rect visibleRect = new Rect();
    /**
     * Ensures the first onScrolled call sends impressions once; after that they are sent only when
     * scrolling settles.
     */
    boolean impressionSent = false;
    private boolean isPaused = false;
    /**
     * Adapter position of the row whose player is active, or -1 for none; set through
     * onPlaybackStarted.
     */
    private int playingPosition = -1;

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * The handler is passed into each new B2bProductAdapter2, so it must be set before a layout
     * switch or view-type toggle builds one.
     */
    public void setFilterHandler(CatalogueCallback handler) {
        this.filterHandler = handler;
    }

    @Override
    public String getSource() {
        return this.sourceLabel;
    }

    /**
     * Returns the same sourceLabel as getSource.
     */
    @Override
    public String getBestPriceButtonText() {
        return this.sourceLabel;
    }

    /**
     * Callers empty productList first (see applyFilters), so page 1 replaces the list rather than
     * being appended to it.
     */
    private void restartLoading() {
        this.pageNo = 1;
        showProgressBar();
        fetchProducts();
    }

    /**
     * Turns selectedFilterValues into filterCategoryIds and reloads. Each entry adds its first
     * sub-filter's link, and the first selected key goes in front. For example, selectedKeys ["7"]
     * with entries whose links are "12" and "40" gives "7,12,40", though the order of 12 and 40
     * follows HashMap iteration.
     */
    private void applyFilters() {
        JSONArray jsonArray = new JSONArray();
        this.filterIdBuilder = new StringBuilder();
        int position = 0;
        // position counts each entry that completes, so a comma goes before every link except the
        // first one written.
        for (Map.Entry entry: this.selectedFilterValues.entrySet()) {
            try {
                JSONObject jsonObject = new JSONObject();
                ArrayList arrayList = (ArrayList) entry.getValue();
                if (entry.getValue() != null) {
                    if (position > 0) {
                        this.filterIdBuilder.append(",");
                    }

                    // An empty list throws here before ++position, so the catch skips that entry
                    // and the next entry still has no leading comma.
                    this.filterIdBuilder.append(((ResultPageSecondarySubFilterModel) arrayList.get(0)).getLink());
                }

                ++position;
            } catch (Exception ex) {
            }
        }
        this.filterCategoryIds = "";
        // The key is joined with a comma even when the builder is empty, so for example "7," is
        // possible before the emptiness check below.
        if (this.selectedKeys.size() > 0) {
            this.filterCategoryIds = this.selectedKeys.get(0) + "," + this.filterIdBuilder.toString();
        } else {
            this.filterCategoryIds = this.filterIdBuilder.toString();
        }

        // With no selections the string is always empty, whatever selectedKeys holds.
        if (this.selectedFilterValues.isEmpty()) {
            this.filterCategoryIds = "";
        }
        JSONArray jsonArray_sel1 = new JSONArray();
        int pos1 = 0;
        Iterator filterIterator = this.selectedFilterValues.entrySet().iterator();

        int pos2;
        while(filterIterator.hasNext()) {
            Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry = (Map.Entry)filterIterator.next();

            try {
                JSONObject jsonObject = new JSONObject();
                ArrayList<ResultPageSecondarySubFilterModel> arrayList = entry.getValue();
                jsonObject.put("e", arrayList.get(0).getExtraInfo());
                JSONArray jsonArray_VALUES = new JSONArray();

                for(pos2 = 0; pos2 < arrayList.size(); ++pos2) {
                    jsonArray_VALUES.put(pos2, arrayList.get(pos2).getValue());
                }

                jsonObject.put("v", jsonArray_VALUES);
                jsonArray_sel1.put(pos1, jsonObject);
                jsonArray_sel1.put(pos1, jsonObject);
                ++pos1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonArray_sel1.length() > 0) {
            String sSEL_FILTERS_VALUES = jsonArray_sel1.toString();
        }

        JSONArray jsonArray_sel = new JSONArray();
        pos2 = 0;

        Iterator deepLinkIterator = this.selectedFilterValues.entrySet().iterator();

        while(true) {
            while(deepLinkIterator.hasNext()) {
                Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry = (Map.Entry)deepLinkIterator.next();

                try {
                    JSONObject jsonObject = new JSONObject();
                    ArrayList<ResultPageSecondarySubFilterModel> arrayList = entry.getValue();
                    jsonObject.put("mv", arrayList.get(0).getDeepLink());
                    JSONArray jsonArray_VALUES = new JSONArray();

                    for(int index = 0; index < arrayList.size(); ++index) {
                        jsonArray_VALUES.put(index, arrayList.get(index).getValue());
                    }

                    jsonObject.put("v", jsonArray_VALUES);
                    jsonArray_sel.put(pos2, jsonObject);
                    jsonArray_sel.put(pos2, jsonObject);
                    ++pos2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The clear has to come first: it empties productList and resets the paging flags, so
            // the reload starts a fresh list at page 1.
            this.clearProducts();
            this.restartLoading();
            return;
        }
    }

    /**
     * Sends one page request of 15 products for docId. The tag "CATALOGUE_PRODUCT_" + tabName is
     * what onResponseSuccess matches, so fragments on different tabs keep their replies apart.
     */
    private void fetchProducts() {
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap params = new LinkedHashMap();
        params.put("searchType", "vcatalogue");
        params.put("docid", docId);
        params.put("limit", "15");
        params.put("tab", "products");
        try {
            // "pid" is sent only when the argument exists and is not blank.
            if (getArguments() != null && getArguments().getString("pid") != null && getArguments().getString("pid").trim().length() > 0) {
                params.put("pid", getArguments().getString("pid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty filterCategoryIds is still sent, which means no category filter.
        params.put("catidfilters", filterCategoryIds);
        params.put("pageno", String.valueOf(pageNo));
        if (getArguments().getString("catlgType") != null && getArguments().getString("catlgType").length() > 0) {
            params.put("catlgType", getArguments().getString("catlgType"));
        }

        ResultPageApi api = ResultPageApi.getInstance();
        ResultPageApi2 url = HomepageUtils.createMarchApiAlt();
        api.requestCatalogue(url, params, this, "CATALOGUE_PRODUCT_" + this.tabName, -1);
    }

    /**
     * Builds the chip models from the server's "primary" array and binds them to filterRecycler.
     * When called again, it clears and rebuilds everything instead of appending. Any exception
     * ends the build quietly, leaving the chips built so far.
     */
    private void buildFilterList(JSONArray filterArray, String iconPath) {
        try {
            // The icon path is adjusted once and then put in front of every chip's "i" and "i_s"
            // image names.
            if (iconPath.contains("iphone")) {
                iconPath = iconPath.replace("iphone", "android");
            }

            final JSONArray jsonArray_FLT = new JSONArray();
            final JSONArray jsonArray_SEL = new JSONArray();
            jsonArray_FLT.put(filterArray.optJSONObject(0));
            JSONObject jsonObject1 = filterArray.optJSONObject(1);
            if (jsonObject1.optString("mh").equalsIgnoreCase("check-in")) {
                jsonArray_FLT.put(filterArray.optJSONObject(1));
            }

            Map sortedMap = new TreeMap(new Comparator<Integer>() {
                @Override
                public int compare(Integer obj1, Integer obj2) {
                    return obj2.compareTo(obj1);
                }
            });
            ArrayList<String> key1 = new ArrayList();
            // These four collections are cleared together so their indices stay in step for the
            // rebuilt list.
            this.filterItems.clear();
            this.originalFilterItems.clear();
            this.filterDefaultMap.clear();
            this.filterPositionMap.clear();
            int filterIndex = 0;

            int position;
            for (position = 0; position < filterArray.length(); ++position) {
                JSONObject jsonObject = filterArray.optJSONObject(position);
                ResultPageSecondaryFilterModel filter = new ResultPageSecondaryFilterModel();
                filter.setName(jsonObject.optString("mh"));
                filter.setTag(jsonObject.optString("mh_ln"));
                filter.setIconName(jsonObject.optString("mh"));
                filter.setDisplayText(jsonObject.optString("mh"));
                filter.setCode(jsonObject.optString("f_mv"));
                filter.setBadge(jsonObject.optString("md"));
                filter.setHint(jsonObject.optString("ms"));
                filter.setSortKey(jsonObject.optString("tab_url", ""));
                filter.setHeaderText(jsonObject.optString("taf", ""));
                filter.setLabel(iconPath + jsonObject.optString("i", ""));
                filter.setFooter(iconPath + jsonObject.optString("i_s", ""));
                // A hint of "0" marks a single-choice chip; toggleFilterValue replaces its value,
                // while hint "1" chips collect several values.
                if (filter.getHint().equals("0")) {
                    this.filterDefaultMap.put(filter.getDisplayText(), -1);
                }

                if (filter.getDisplayText().equalsIgnoreCase("All") && !this.filterRestored) {
                    allFilterSelected = true;
                    filter.setSelected(true);
                }

                // Exactly one sub-filter is built per chip, taking "mv" as its deep link and
                // "f_mv" as its link; applyFilters sends that link.
                ArrayList subfilterList = new ArrayList();
                ResultPageSecondarySubFilterModel subFilter = new ResultPageSecondarySubFilterModel();
                subFilter.setDeepLink(jsonObject.optString("mv"));
                subFilter.setLink(jsonObject.optString("f_mv"));
                subfilterList.add(subFilter);
                filter.setSubFilters(subfilterList);
                // With the single sub-filter added above, this size check always chooses TYPE_MAP.
                if (subfilterList.size() > 1) {
                    if (jsonObject.optString("taf", "2").equals("1")) {
                        filter.setPosition(ResultPageSecondaryFilterModel.TYPE_GRID);
                    } else {
                        filter.setPosition(ResultPageSecondaryFilterModel.TYPE_LIST);
                    }
                } else {
                    filter.setPosition(ResultPageSecondaryFilterModel.TYPE_MAP);
                }

                String logMessage = "selectedFilterpos====123" + this.detailActivity.getDtlCategory();

                // A leading "All" filter gets a "View type" entry placed before it
                if (filter.getDisplayText().equalsIgnoreCase("All") && position == 0) {
                    // With "All" first, "View type" takes index 0 and "All" index 1, and the other
                    // chips start at 2. toggleFilterValue and resetFilterSelection rely on this
                    // layout when they read index 1, and setSelectedFilter when it moves chips to
                    // index 2.
                    ResultPageSecondaryFilterModel viewFilter = new ResultPageSecondaryFilterModel();
                    viewFilter.setCode("0");
                    viewFilter.setDisplayText("View type");
                    this.filterItems.add(viewFilter);
                    this.originalFilterItems.add(viewFilter);
                    this.filterPositionMap.put(viewFilter.getDisplayText(), filterIndex);
                    ++filterIndex;
                    this.filterItems.add(filter);
                    this.originalFilterItems.add(filter);
                    this.filterPositionMap.put(filter.getDisplayText(), filterIndex);
                } else {
                    this.filterItems.add(filter);
                    this.originalFilterItems.add(filter);
                    this.filterPositionMap.put(filter.getDisplayText(), filterIndex);
                }

                // Counts the items actually added, including the "View type" entry, so the map
                // values match indices in filterItems.
                ++filterIndex;
                // If the chip's "f_mv" equals the detail activity's category, the index of the
                // chip just added is stored; the last match wins.
                if (this.detailActivity.getDtlCategory() != null && this.detailActivity.getDtlCategory().length() > 0) {
                    if (jsonObject.optString("f_mv", "").equalsIgnoreCase(this.detailActivity.getDtlCategory())) {
                        this.selectedFilterPos = filterIndex - 1;
                    }
                }
            }

            String selectedLog;
            // The adapter is created only the first time; later calls reuse it and only notify it,
            // since it keeps the same filterItems list.
            if (this.filterRecycler.getAdapter() == null && this.filterItems.size() > 0) {
                this.filterAdapter = new ResultFilterAdapter(this.getActivity(), this.filterItems, this.filterRecycler, this, this.selectedPositions);
                this.filterAdapter.setViewType(this.viewType);
                this.filterAdapter.enableFilterMode();
                this.filterRecycler.setAdapter(this.filterAdapter);
            } else {
                this.filterAdapter.enableFilterMode();
                this.filterAdapter.notifyDataSetChanged();
            }

            selectedLog = "selectedFilterpos====" + this.selectedFilterPos;
            // Selects the chip preselected by the category, which goes through the normal tap
            // path, including its reload.
            if (this.selectedFilterPos != -2) {
                this.setSelectedFilter(this.selectedFilterPos);
            }

            this.filterRecycler.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds the product list with a new layout manager of spanCount columns and a new adapter
     * over the same productList. The label shows the layout the next tap will switch to, so two
     * columns shows "List".
     */
    private void switchLayout(String label, int spanCount) {
        playerContainer.removeAllViews();
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        playerContainer.setLayoutManager(gridLayoutManager);
        viewToggle.setText(label);

        productAdapter = new B2bProductAdapter2(getActivity(),
                productList,
                this,
                gridLayoutManager,
                viewType,
                this.filterHandler,
                this,
                this.detailActivity.getDetailsPojo().getSearch_id(),
                this.detailActivity.getDetailsPojo().getResults().getDs(),
                this.detailActivity.getDetailsPojo().getSearchreferal());
        // The view mode is applied only to the two-column layout; a one-column adapter keeps its
        // default.
        if (spanCount==2) { // Grid layout
            productAdapter.setViewMode(viewType);
        }

        playerContainer.setAdapter(productAdapter);
    }

    /**
     * Empties the shared productList and detaches the adapter, then resets the paging flags and
     * loadedFirstTime. Until loadedFirstTime is set again, setSelectedFilter ignores taps.
     */
    private void clearProducts() {
        this.productList.clear();
        playerContainer.setVisibility(View.GONE);
        playerContainer.setAdapter(null);
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
        isRequestIdle = true;
        isPageIdle = true;
        loadedFirstTime = false;
    }

    /**
     * Walks results.category.data and adds one ProductCategoryList per element. The list is not
     * cleared first, so repeated responses add to it. Both category recyclers become visible only
     * when at least one element was added.
     */
    private void handleCategoryResponse(JSONObject responseParams) {
        AppLogger2.logMessage("catalogue response=>" + responseParams);
        if (responseParams != null && responseParams.length() > 0) {
            final JSONObject results = responseParams.optJSONObject("results");
            if (results != null && results.length() > 0) {
                JSONObject categoryData = results.optJSONObject("category");
                if (categoryData != null && categoryData.length() > 0) {
                    JSONArray categoryArray = categoryData.optJSONArray("data");
                    AppLogger2.logMessage("catalogue data=>" + categoryArray);
                    if (categoryArray != null && categoryArray.length() > 0) {
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject categoryObject = categoryArray.optJSONObject(i);
                            ProductCategoryList categoryModel = VectorApp.getInstance().formParams.fromJson(categoryObject.toString(), ProductCategoryList.class);
                            productCategories.add(categoryModel);
                            JdMartUtils.logData("category data=>" + categoryArray);
                        }
                        if (productCategories.size() > 0) {
                            filterRecycler.setVisibility(View.VISIBLE);
                            filterRecycler.setAdapter(gridCategoryAdapter);
                            categoryRecycler.setVisibility(View.VISIBLE);
                            categoryRecycler.setAdapter(listCategoryAdapter);
                        }
                    }
                }
            }

            // The shimmer is hidden for any non-empty response, even one without category data,
            // but it stays up for a null or empty response.
            this.hideProgressBar();
        }
    }

    /**
     * Applies one chip tap to selectedFilterValues, then calls applyFilters. For single-choice
     * (hint "0") chips, selecting stores a one-element list and deselects "All". Deselecting
     * removes the entry. Multi-choice (hint "1") chips either add a new entry, remove one value,
     * or append one value.
     */
    private void toggleFilterValue(int position, int valuePosition, boolean isAllSelected) {
        boolean foundIndex = false;
        int index = 0;
        if (String.valueOf(this.filterItems.get(position).getHint()).equals("0")) {
            if (isAllSelected) {
                // Reads index 1 because buildFilterList puts "All" right after "View type".
                ResultPageSecondaryFilterModel allFilter = this.filterItems.get(1);
                if (allFilter.getDisplayText().equalsIgnoreCase("All")) {
                    allFilter.setSelected(false);
                    allFilterSelected = false;
                    this.filterAdapter.notifyDataSetChanged();
                }

                ArrayList chosenValues = new ArrayList();
                chosenValues.add(this.filterItems.get(position).getSubFilters().get(valuePosition));
                this.selectedFilterValues.put(this.filterItems.get(position).getDisplayText(), chosenValues);
            } else {
                try {
                    // A stored key equal to the deselected chip's code is dropped, so it no longer
                    // comes before the ids in applyFilters.
                    if (this.selectedKeys != null && this.selectedKeys.size() > 0 && this.selectedKeys.get(0).equalsIgnoreCase(this.filterItems.get(position).getCode())) {
                        this.selectedKeys.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.selectedFilterValues.remove(this.filterItems.get(position).getDisplayText());
                if (this.selectedFilterValues.isEmpty()) {
                     allFilterSelected = true;
                    ResultPageSecondaryFilterModel allFilter = this.filterItems.get(position);
                    if (allFilter.getDisplayText().equalsIgnoreCase("All")) {
                        allFilter.setSelected(true);
                        allFilterSelected = true;
                        this.filterAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (String.valueOf(this.filterItems.get(position).getHint()).equals("1")) {
            // The first value chosen for a multi-choice chip creates its entry, whatever
            // isAllSelected says.
            if (!this.selectedFilterValues.containsKey(this.filterItems.get(position).getDisplayText())) {
                ArrayList chosenValues = new ArrayList();
                chosenValues.add(this.filterItems.get(position).getSubFilters().get(valuePosition));
                this.selectedFilterValues.put(this.filterItems.get(position).getDisplayText(), chosenValues);
            } else if (!isAllSelected) {
                ArrayList<ResultPageSecondarySubFilterModel> selectedValues = this.selectedFilterValues.get(this.filterItems.get(position).getDisplayText());

                // Finds the first stored value equal to the tapped sub-filter's value; index stays
                // 0 when there is no match, but foundIndex keeps that from removing anything.
                for(int i = 0; i < selectedValues.size(); ++i) {
                    if (this.filterItems.get(position).getSubFilters().get(valuePosition).getValue().equals(selectedValues.get(i).getValue())) {
                        foundIndex = true;
                        index = i;
                        break;
                    }
                }

                if (foundIndex && index >= 0) {
                    selectedValues.remove(index);
                }

                if (selectedValues.isEmpty()) {
                    this.selectedFilterValues.remove(this.filterItems.get(position).getDisplayText());
                } else {
                    this.selectedFilterValues.put(this.filterItems.get(position).getDisplayText(), selectedValues);
                }

                try {
                    ArrayList<String> statelist = new ArrayList();
                    // Then drops every entry whose first value equals the tapped value, so
                    // matching entries of other chips are removed as well.
                    Iterator entryIterator = this.selectedFilterValues.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry = (Map.Entry)entryIterator.next();
                        ArrayList<ResultPageSecondarySubFilterModel> arrayList = entry.getValue();
                        if (arrayList.size() > 0 && arrayList.get(0).getValue().equals(this.filterItems.get(position).getSubFilters().get(valuePosition).getValue())) {
                            statelist.add(entry.getKey());
                        }
                    }

                    for(int i = 0; i < statelist.size(); ++i) {
                        this.selectedFilterValues.remove(statelist.get(i));
                    }
                } catch (Exception e) {
                }
            } else {

                // Selecting a value on a chip that already has an entry appends it, so the same
                // value can end up listed twice.
                ArrayList<ResultPageSecondarySubFilterModel> selectedValues = this.selectedFilterValues.get(this.filterItems.get(position).getDisplayText());
                selectedValues.add(this.filterItems.get(position).getSubFilters().get(valuePosition));
                this.selectedFilterValues.put(this.filterItems.get(position).getDisplayText(), selectedValues);
            }
        }

        this.applyFilters();
    }

    private boolean isTopHidden() {
        // A top above 0 means part of the view is hidden above the visible area.
        return this.visibleRect.top > 0;
    }

    /**
     * Returns true if the bottom edge of the view is cut off while part of it is still visible.
     */
    private boolean isBottomPartiallyVisible(int height) {
        return this.visibleRect.bottom > 0 && this.visibleRect.bottom < height;
    }

    // Returns true if the view is entirely outside the visible area
    private boolean isRectOffScreen() {
        return this.visibleRect.bottom < 0 && this.visibleRect.top < 0;
    }

    /**
     * Returns the visible share of a view as a whole percent, with integer division. With height
     * 200: top 50 gives (200 - 50) × 100 / 200 = 75; bottom 80 gives 80 × 100 / 200 = 40. A null
     * view gives 0, and a fully shown view falls through to 100. The top check runs first, so a
     * view clipped at both ends is measured from the top.
     */
    public int calculateVisiblePercent(View view) {
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);

            int videoHeight = view.getHeight();
            if (isTopHidden()) {
                return ((videoHeight - visibleRect.top) * 100) / videoHeight;
            } else if (isBottomPartiallyVisible(videoHeight)) {
                return (visibleRect.bottom * 100) / videoHeight;
            } else if (isRectOffScreen()) {
                return 0;
            }

            return 100;
        }
        return 0;
    }

    /**
     * The listener does three jobs: paging through onScroll, collecting impressions for rows more
     * than 40% visible, and sending those impressions. They are sent once on the first scroll
     * callback and again whenever scrolling settles. The whole impression maps are passed on each
     * send.
     */
    private void addScrollListener() {
        playerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Sends once scrolling stops, rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker iLeadsTracker = LeadsTracker.getInstance();
                        iLeadsTracker.setLastParams("");
                        iLeadsTracker.sendB2bImpressions(impressionProducts, detailActivity.getDtlCategory(), "", detailActivity.getDetailsPojo().getResults().getCity(), detailActivity.getDetailsPojo().getResults().getArea(), "impression", DeepLinkRouter.b2bCataloguePage, impressionJson);
                    } catch (Exception er) {
                        er.printStackTrace();

                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount =recyclerView.getChildCount();
                // These counts come from gridLayoutManager, which must be the manager currently
                // attached; switchLayout and setSelectedFilter reassign it whenever they attach a
                // new one.
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                CatalogueFragment fragment = CatalogueFragment.this;
                fragment.onScroll(recyclerView, fragment.firstVisibleItem, fragment.visibleItemCount, fragment.totalItemCount);

                try {
                    for(int i=firstVisibleItem;i<=lastVisibleItem;i++) {
                        // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when
                        // nothing is laid out, so negative indices are skipped.
                        if(i >= 0){
                            View recyclerViewView = gridLayoutManager.findViewByPosition(i);
                            if(recyclerViewView!=null){
                                int currentPercentage = calculateVisiblePercent(recyclerViewView);

                                // Record items that are more than 40% visible
                                if(currentPercentage>40 && ("4".equals(productList.get(i).getDisplayType()) || "0".equals(productList.get(i).getDisplayType()))){
                                    // Only display types "4" and "0" are counted. The position is
                                    // stored on the item before it goes into the maps, so a later
                                    // sighting updates it.
                                    productList.get(i).setImpressionPosition(i);
                                    impressionProducts.put(productList.get(i).getImpressionKey(),productList.get(i));
                                    impressionJson.put(productList.get(i).getImpressionKey(),new JSONObject(productList.get(i).getImpressionJson()));
                                }
                            }
                        }

                    }

                    if(!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker iLeadsTracker = LeadsTracker.getInstance();
                            iLeadsTracker.setLastParams("");
                            iLeadsTracker.sendB2bImpressions(impressionProducts, detailActivity.getDtlCategory(), "", detailActivity.getDetailsPojo().getResults().getCity(), detailActivity.getDetailsPojo().getResults().getArea(), "impression", DeepLinkRouter.b2bCataloguePage, impressionJson);
                        } catch (Exception er) {
                            er.printStackTrace();

                        }
                    }
                } catch (Exception er) {

                }

            }


        });
    }

    @Override
    public String getCallButtonText() {
        return this.listingId;
    }

    /**
     * Registration is paired with the unregister in onDestroy. Both subscribers are sticky, so any
     * stored LabelCountHolder or ListHandler event is delivered right after this call. A failure
     * to register is ignored.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof DetailActivity) {
            this.detailActivity = (DetailActivity) getActivity();
        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * No-op; reloads in this fragment go through applyFilters and restartLoading.
     */
    @Override
    public void resetResults() {

    }

    @Override
    public void setSearchQuery(String query) {

    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel filter, ResultPageSecondarySubFilterModel item) {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void bindItem(ResultPageModel item) {

    }

    @Override
    public void startActivityWithExtras(Intent joinIntent, Bundle bundle) {

    }

    @Override
    public void openItemDetail(ResultPageModel item, Activity activity) {

    }

    @Override
    public String getSelectedFilter() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return null;
    }

    @Override
    public void setCurrentPage(int page) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so on later calls the fetch, the listeners and the
        // scroll listener below are not repeated or added twice.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.search_result_page_layout, container, false);
        playerContainer = rootView.findViewById(R.id.recycler_view);
        filterRecycler = rootView.findViewById(R.id.filter_recycler);
        categoryRecycler = rootView.findViewById(R.id.category_recycler);

        playerContainer.setItemAnimator(new DefaultItemAnimator());
        // Both this divider and the spacing decoration added below stay attached until a view-type
        // toggle in setSelectedFilter removes all decorations and adds just one.
        playerContainer.addItemDecoration(new ListDividerDecoration(getActivity()));

        filterRecycler.setNestedScrollingEnabled(true);
        filterCard = rootView.findViewById(R.id.filter_card);
        filterCard.setVisibility(View.GONE);

        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        viewToggle = rootView.findViewById(R.id.viewToggle);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        playerContainer.setLayoutManager(gridLayoutManager);
        playerContainer.setItemAnimator(new DefaultItemAnimator());
        playerContainer.addItemDecoration(new ItemSpacingDecoration(getActivity()));

        categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);

        // Each tap flips isGridMode and rebuilds the adapter: grid goes to one column labelled
        // "Grid", list goes to two columns labelled "List".
        viewToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGridMode) {
                    isGridMode = false;
                    switchLayout("Grid", 1);
                } else {
                    isGridMode = true;
                    switchLayout("List",2);
                }
            }
        });
        // Applies the current playerSelector after 200 ms, the same delay setUserVisibleHint uses.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerContainer != null) {
                    playerContainer.setPlayerSelector(playerSelector);
                }
            }
        }, 200);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
        docId = getArguments().getString("docid");
        if (getArguments() != null && getArguments().containsKey("tabName")) {
            tabName = getArguments().getString("tabName");
        }
        if (getArguments() != null && getArguments().containsKey("compName")) {
            String compName = getArguments().getString("compName");
        }
        // When "fromFilter" is true the first load is skipped; products are then loaded only
        // through a filter change or retry.
        if (getArguments() == null || !getArguments().getBoolean("fromFilter", false)) {
            showProgressBar();
            fetchProducts();
        }

        addScrollListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        String destroyLog = "onDestroy  is called" + this.getClass().getSimpleName();
    }

    /**
     * Runs on the main thread for a sticky LabelCountHolder. It sets the title, then rebuilds the
     * chips from the stored filterJson. The event is removed only after that succeeds, so if
     * filterJson is still null the exception skips the removal and the event is delivered again on
     * the next registration.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LabelCountHolder holder) {
        try {
            String fragmentLog = "catalougeFragment====" + this.detailActivity;
            this.detailActivity.setDocTitle(holder.getLabel());
            String labelLog = "ncid mFilterJson is comming " + holder.getLabel();
            this.buildFilterList(this.filterJson.optJSONObject("results").optJSONArray("primary"), this.filterJson.optJSONObject("results").optString("icon_path", ""));
            EventBus.getDefault().removeStickyEvent(holder);
        } catch (Exception e) {
            String errorLog = "Exception====" + e.getMessage();
        }

    }



    @Override
    public boolean isPlaybackBlocked() {
        return this.isPaused;
    }

    /**
     * Marks the fragment paused before stopping the active player, so isPlaybackBlocked() is
     * already true while the pause runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            pausePlayer();
        } catch (Exception e) {

        }
    }


    /**
     * Routes a response by its request tag, compared without regard to case and including tabName.
     * A tag from another tab matches neither branch and is ignored, as is a null tag.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag,int id) throws JSONException {

        String responseLog = "onResponseSuccess====requesttag==" + tag + " data===" + response;
        if (tag != null && tag.equalsIgnoreCase("CATALOGUE_PRODUCT_" + this.tabName)) {
            if (response != null) {
                this.loadedFirstTime = true;
                try {
                    handleCategoryResponse(B2bSearchSampleJson.createSampleResponse());
                } catch (Exception e) {
                    AppLogger2.logMessage("exception=>" + e.getMessage());
                }

            }

        } else if (tag != null && tag.equalsIgnoreCase("CATALOGUE_FILTERS_" + this.tabName) && response != null) {
            try {
                // The response is kept before the chips are built so the sticky LabelCountHolder
                // handler can rebuild from it later.
                this.filterJson = response;
                this.buildFilterList(response.optJSONObject("results").optJSONArray("primary"), response.optJSONObject("results").optString("icon_path", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String resumeLog = "onResume  is called" + this.getClass().getSimpleName();
        isPaused = false;
    }

    /**
     * Requests the next page when the last visible row reaches the end of the list. For example,
     * first 10, visible 6 and total 16 gives 16 ≥ 16. It does so only when both flags are false
     * and the list is not empty.
     */
    public void onScroll(RecyclerView lazyList, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no adapter the position is 0, and the guard below also needs an adapter, so no page
        // is fetched.
        int position = lazyList.getAdapter() == null ? 0 : firstVisibleItem + visibleItemCount;
        if (lazyList.getAdapter() != null && position >= totalItemCount && !this.isRequestIdle && !this.isPageIdle && this.productList.size() > 0) {
            // Both flags are set before fetching, so further scroll callbacks fail the guard and
            // do not repeat the request.
            this.isRequestIdle = true;
            this.isPageIdle = true;
            ++this.pageNo;
            this.fetchProducts();
        }

    }

    /**
     * Only acts when the network is connected. It refetches the current pageNo without resetting
     * it, after telling the adapter it is online again.
     */
    @Override
    public void retry() {
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            this.productAdapter.isConnected(true);
            this.productAdapter.notifyDataSetChanged();
            this.isPageIdle = true;
            this.isPageIdle = true;
            this.showProgressBar();
            this.fetchProducts();
        }

    }

    /**
     * The second argument is ignored; every call is treated as a tap on that chip position.
     */
    @Override
    public void scrollToPosition2(int position, int isNISpecificFilter) {
        this.setSelectedFilter(position);
    }

    /**
     * Handles a chip tap. A negative position toggles the product view type, the "All" chip clears
     * every filter, and any other chip toggles its own selection and moves it. Every path is
     * ignored while loadedFirstTime is false, and the non-negative paths need a network
     * connection.
     */
    public void setSelectedFilter(int position) {
        String positionLog = "setSelectedpos===" + position + " mLoadedFirstTime==" + this.loadedFirstTime;
        if (!this.loadedFirstTime) {

            return;
        }
        String filterListLog = "mResultFilterList===" + this.filterItems;
        String viewTypeLog = " viewtype setselected position : " + position + " ";
        // A negative position toggles between the two product view types
        if (position < 0) {
            try {
                if (this.productList.size() > 0 && this.productAdapter != null) {
                    // Both branches make the same rebuild: switch the view type, drop all item
                    // decorations, add the matching one, attach a new layout manager and a new
                    // adapter. Only the decoration and the span count set on the old manager
                    // differ.
                    if (this.viewType == ResultPageAdapter3.VIEW_TYPE_ITEM) {
                        this.viewType = ResultPageAdapter3.VIEW_TYPE_HEADER;
                        gridLayoutManager.setSpanCount(1);
                        playerContainer.removeAllViews();
                        playerContainer.setAdapter(null);
                        try {
                            // Removes decorations from the last one back to the first, so each
                            // index is still valid when it is removed.
                            while (playerContainer.getItemDecorationCount() > 0) {
                                playerContainer.removeItemDecorationAt(playerContainer.getItemDecorationCount() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playerContainer.addItemDecoration(new ListDividerDecoration(getActivity()));
                        AppLogger2.logMessage("selected type=>" + isGridMode + this.viewType);
                        // The span count of the new manager follows isGridMode, not viewType, so
                        // the layout chosen with the toggle button is kept.
                        if (isGridMode) {
                            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                            playerContainer.setLayoutManager(gridLayoutManager);
                        } else {
                            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                            playerContainer.setLayoutManager(gridLayoutManager);
                        }

                        productAdapter = new B2bProductAdapter2(getActivity(), this.productList, this, this.gridLayoutManager, viewType, this.filterHandler, this,
                                this.detailActivity.getDetailsPojo().getSearch_id(), this.detailActivity.getDetailsPojo().getResults().getDs(),
                                this.detailActivity.getDetailsPojo().getSearchreferal());
                        if (isGridMode) {
                            productAdapter.setViewMode(viewType);
                        }
                        playerContainer.setAdapter(productAdapter);
                        // The "viewchanger" event is posted only when the chip list starts with
                        // the "View type" entry.
                        if ("view type".equalsIgnoreCase(this.filterItems.get(0).getDisplayText())) {
                            EventBus.getDefault().post(new NamedValue("viewchanger"));
                        }
                    } else {
                        this.viewType = ResultPageAdapter3.VIEW_TYPE_ITEM;
                        gridLayoutManager.setSpanCount(2);
                        playerContainer.removeAllViews();
                        playerContainer.setAdapter(null);
                        try {
                            while (playerContainer.getItemDecorationCount() > 0) {
                                playerContainer.removeItemDecorationAt(playerContainer.getItemDecorationCount() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playerContainer.addItemDecoration(new ItemSpacingDecoration(getActivity()));

                        if (isGridMode) {
                            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                            playerContainer.setLayoutManager(gridLayoutManager);
                        } else {
                            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                            playerContainer.setLayoutManager(gridLayoutManager);
                        }

                        productAdapter = new B2bProductAdapter2(getActivity(),
                                this.productList,
                                this,
                                this.gridLayoutManager,
                                viewType,
                                this.filterHandler,
                                this,
                                this.detailActivity.getDetailsPojo().getSearch_id(),
                                this.detailActivity.getDetailsPojo().getResults().getDs(),
                                this.detailActivity.getDetailsPojo().getSearchreferal());
                        if (isGridMode) {
                            productAdapter.setViewMode(viewType);
                        }
                        playerContainer.setAdapter(productAdapter);
                        if ("view type".equalsIgnoreCase(this.filterItems.get(0).getDisplayText())) {
                            EventBus.getDefault().post(new NamedValue("viewchanger"));
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {

            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                if (this.filterItems != null && this.filterItems.size() > 0) {
                    if (!this.filterItems.get(position).getDisplayText().equalsIgnoreCase("All")) {
                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                            try {
                                // Records the tap as a lead click named "filter_" plus the chip's
                                // text; tracking failures are ignored so the filter still applies.
                                LeadsTracker.getInstance().sendLeadClick("filter_" + this.filterItems.get(position).getDisplayText(), "pd_b2bcatalogue", this.detailActivity.getDetailsPojo().getResults().getCity(), this.detailActivity.getDetailsPojo().getResults().getArea(), this.detailActivity.getDetailsPojo().getSearch_id(),
                                        this.detailActivity.getDetailsPojo().getResults().getPaidstatus(), this.detailActivity.getDetailsPojo().getDocId(), this.detailActivity.getDetailsPojo().getResults().getName(), this.detailActivity.getDetailsPojo().getResults().getDs(), this.detailActivity.getDetailsPojo().getSearchreferal(), 0);
                            } catch (Exception e) {

                            }
                            if (this.filterItems.get(position).isSelected()) {
                                this.filterItems.get(position).setSelected(false);
                            } else {
                                this.filterItems.get(position).setSelected(true);
                            }

                            boolean isSelected = this.filterItems.get(position).isSelected();
                            if (this.filterItems.get(position).getSubFilters() != null) {
                                ResultPageSecondaryFilterModel slectedFilterItem = this.filterItems.get(position);
                                // Selected filters move to position 2, deselected ones go back to their original slot
                                if (this.filterItems.get(position).isSelected()) {
                                    allFilterSelected = false;
                                    // Example: selecting the chip at index 5 removes it and
                                    // inserts it at 2, so the chips that were at 2 to 4 move to 3
                                    // to 5.
                                    this.filterItems.remove(position);
                                    this.filterAdapter.notifyItemRemoved(position);
                                    this.filterItems.add(2, slectedFilterItem);
                                    this.filterAdapter.notifyItemInserted(2);
                                    this.filterAdapter.notifyItemMoved(position, 2);
                                    this.filterRecycler.scrollToPosition(0);
                                    this.filterAdapter.setItems(this.filterItems);
                                    this.filterAdapter.notifyItemRangeChanged(1, this.filterAdapter.getItemCount());
                                } else {
                                    slectedFilterItem = this.filterItems.get(position);
                                    this.filterItems.remove(position);
                                    this.filterAdapter.notifyItemRemoved(position);
                                    // The original index comes from filterPositionMap. For
                                    // example, a chip first at index 4 and now at 2 goes back to
                                    // 4, and position follows it for the toggle call below.
                                    int newPosition = this.filterPositionMap.get(slectedFilterItem.getDisplayText()).intValue();
                                    this.filterItems.add(newPosition, slectedFilterItem);
                                    this.filterAdapter.notifyItemInserted(newPosition);
                                    this.filterAdapter.notifyItemMoved(position, newPosition);
                                    this.filterAdapter.notifyDataSetChanged();
                                    position = newPosition;
                                }

                                // A selected chip now sits at index 2, so that index is toggled; a
                                // deselected one is toggled at its restored position. The value
                                // index is always 0 because each chip has a single sub-filter.
                                if (isSelected) {
                                    this.toggleFilterValue(2, 0, isSelected);
                                } else {
                                    this.toggleFilterValue(position, 0, isSelected);
                                }

                                // When nothing is left selected, index 1 is marked selected again,
                                // which is where "All" sits in the list buildFilterList makes.
                                if (this.selectedFilterValues.size() == 0) {
                                    try {
                                        this.filterItems.get(1).setSelected(true);
                                        this.filterAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        } else {
                            HomepageUtils.showBottomToast(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                        }
                    } else {
                        try {
                            // "All" resets everything: it clears the selections and keys,
                            // unselects the original chips from index 2 on, copies the original
                            // order back into filterItems, then reloads through applyFilters.
                            // Index 0 and 1 hold "View type" and "All" and are left in place.
                            if (!allFilterSelected) {
                                allFilterSelected = true;
                                try {
                                    EventBus.getDefault().post(new NamedValue("filter " + this.filterItems.get(position).getDisplayText()));
                                } catch (Exception e) {

                                }

                                this.filterItems.get(position).setSelected(true);
                                this.filterAdapter.notifyDataSetChanged();
                                this.selectedFilterValues.clear();
                                this.selectedKeys.clear();

                                for(int i = 2; i < this.originalFilterItems.size(); ++i) {
                                    this.originalFilterItems.get(i).setSelected(false);
                                }

                                for(int i = 2; i < this.filterItems.size(); ++i) {
                                    this.filterItems.set(i, this.originalFilterItems.get(i));
                                }

                                this.filterAdapter.notifyDataSetChanged();
                                this.applyFilters();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Offline taps show a toast and change nothing.
                HomepageUtils.showBottomToast(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        }
    }

    /**
     * Visible means automatic playback and not paused; hidden means manual playback and paused.
     * The selector is applied 200 ms later, and only if the list view exists by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            playerSelector = PlayerSelector.AUTO;
            isPaused = false;
        }else {
            playerSelector = PlayerSelector.MANUAL;
            isPaused = true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerContainer != null) {
                        playerContainer.setPlayerSelector(playerSelector);
                    }
                } catch (Exception e) {
                }

            }
        }, 200);
    }
    /**
     * Goes back to "All" by tapping index 1, where buildFilterList puts it after "View type". The
     * "viewchanger" event is posted only before the first load. Because setSelectedFilter ignores
     * taps until loadedFirstTime is set, that tap itself has no effect then.
     */
    public void resetFilterSelection() {
        try {
            if (this.filterItems != null && this.filterItems.size() > 0) {
                if ("view type".equalsIgnoreCase(this.filterItems.get(0).getDisplayText())) {
                    try {
                        if (!this.loadedFirstTime) {
                            EventBus.getDefault().post(new NamedValue("viewchanger"));
                        }
                    } catch (Exception e) {

                    }

                    this.scrollToPosition2(1, 0);
                } else {
                    this.scrollToPosition2(1, 0);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * The null check allows calls before onCreateView has found the shimmer view.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts or resumes the player in the row at position. If that row has no player yet, the
     * adapter is asked to rebind the row. If the row is off screen, findViewByPosition returns
     * null and the exception is swallowed, so nothing happens.
     */
    public void refreshPlayerAt(int position) {
        if (position >= 0) {
            try {
                View view = gridLayoutManager.findViewByPosition(position);
                PlayerView playerView = view.findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null) {
                    // 4: playback has ended, restart from the beginning
                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                        playerView.getPlayer().seekTo(0L);
                        playerView.getPlayer().setPlayWhenReady(true);
                    } else {
                        playerView.getPlayer().setPlayWhenReady(true);
                    }
                } else {
                    playerContainer.getAdapter().notifyItemChanged(position);
                }
            } catch (Exception e) {
            }

        }
    }
    /**
     * Stops the player at playingPosition without releasing it. A row that is off screen gives a
     * null view, and the exception is swallowed.
     */
    public void pausePlayer() {
        try {
            if (playingPosition >= 0) {
                View view = gridLayoutManager.findViewByPosition(playingPosition);
                PlayerView playerView = view.findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    playerContainer.getAdapter().notifyItemChanged(playingPosition);
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void playVideoAt(int position) {

        // The pause has to run first because it uses the old playingPosition; this method does not
        // change that field, and onPlaybackStarted does.
        pausePlayer();

        refreshPlayerAt(position);
    }

    @Override
    public void onPlaybackStarted(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    @Override
    public void onItemClicked() {
        pausePlayer();
    }
    /**
     * A sticky ListHandler event pauses playback. The event is not removed, so it is delivered
     * again each time this fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListHandler listHandler) {
        try {
            pausePlayer();
        } catch (Exception e) {
        }


    }

    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other getters below, it returns null or an empty value; this screen supplies none
     * of this data through these interfaces.
     */
    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public String getCheckOut() {
        return null;
    }

    @Override
    public String getBdTextLn() {
        return null;
    }

    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getTitleText() {return null;}

    @Override
    public ArrayList<TxtButtonData> getButtons() {return null;}

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
    @Override
    public String getMessage() {
        return null;
    }


    /**
     * Empty; chip taps here go through scrollToPosition2 and setSelectedFilter.
     */
    @Override
    public void onValueSelected(int position, int valuePosition, String value) {
    }

    @Override
    public void setSelectedTab(int tab) {}

    @Override
    public void setItemState(int position, int valuePosition, boolean state) {}

    @Override
    public int getItemCount2(int position) {
        return 0;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getSortOrder() {return null;}

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    /**
     * Empty, as is onResponseFailure below: a failed request changes no state, so the shimmer and
     * the paging flags stay as they were.
     */
    @Override
    public void onError(String message) {
    }

    @Override
    public void onResponseFailure(String error) {
    }

    /**
     * Reports 0 regardless of pageNo.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void removeResultItem(ResultPageModel resultPageData) {

    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public void updateFavourite(Boolean isTrue, String docId) {

    }

    /**
     * Empty; the given fragment is not stored or used.
     */
    public void bindFilterSource(CatalogueFragment2 lsFilterUsingFrag) {

    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    @Override
    public void showProgress() {
        showProgressBar();
    }

    @Override
    public void hideProgress() {
        hideProgressBar();
    }
}
