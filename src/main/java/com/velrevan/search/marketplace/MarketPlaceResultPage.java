/*
 * The marketplace search result page. It reads the search and the place its callers send
 * (searchterm/SEARCH, title, CITY, AREA, PINCODE, LAT, LON, ADDRESSID, ADDRESS, queryjson,
 * from_page, frmmainautosuggest ...), loads the results page by page and shows them with
 * MarketPlaceResultAdapter2 in a list or a two-column grid, under the grid, filter and column tabs
 * of FilterTabAdapter. Filters come from the filter carousels in the list or from
 * ResultFilterFragment (its SearchState event); up to three products can be picked for comparison
 * in CompareSlotsFragment.
 */
package com.velrevan.search.marketplace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.eraserMap.ResultModels.DirectionModel;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.marketplace.adapters.FilterTabAdapter;
import com.velrevan.search.marketplace.adapters.MarketPlaceResultAdapter2;
import com.velrevan.search.marketplace.filter.SearchState;
import com.velrevan.search.marketplace.model.CaraouselFilterModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.marketplace.utils.AddOnBottomSheetUtils;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.tracking.LeadsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class MarketPlaceResultPage extends AppCompatActivity implements ResponseListener, CartCallback {

    /** Request code of the pincode picker. */
    private static final int SELECT_PINCODE = 999;
    private static final String RESULT_TAG = "marketplaceresult";
    /** Results asked per page; a shorter page is the last one. */
    private static final int PAGE_SIZE = 10;
    private static final int COMPARE_LIMIT = 3;

    /** Reached as MarketPlaceResultPage.Companion.getSharedHelper() by the compare screen. */
    public static final class Companion {
        private static final SharedHelper SHARED_HELPER = new SharedHelper();

        public static SharedHelper getSharedHelper() {
            return SHARED_HELPER;
        }
    }

    /** Hands events (a ResultPageParams for a product taken out of the comparison) to the open result page. */
    public static final class SharedHelper {
        public void publishEvent(Object event) {
            EventBus.getDefault().post(event);
        }
    }

    private String searchText = "", categoryName = "";
    private String city = "", area = "", pincode = "", latitude = "", longitude = "", localityName = "";
    private SavedAddress onDemandServiceController;
    private boolean fromMainAutoSuggest = false;
    private String searchReferral = "", searchId = "";
    /** The caller's query (queryjson); its "hk" goes on to the product page. */
    private JSONObject filterJson = new JSONObject();
    /** Each product's event data by pid. */
    private final HashMap<String, JSONObject> productJsonMap = new HashMap<>();

    /** Selected filter values by filter sid. */
    private HashMap<String, HashSet<String>> selectedFilters = new HashMap<>();
    /** The filter dialog's own form of the selection, sent as it gave it. */
    private String filterQuery = "";
    private long filterRequestTime = 0L;

    private final ArrayList<MarketPlaceResultPageListModel> results = new ArrayList<>();
    private int page = 1;
    private boolean morePages = false;
    private boolean loading = false;
    private boolean loadingMore = false;
    private int columnCount = 2;
    /** The params of the latest results request. */
    private LinkedHashMap<String, String> lastParams = new LinkedHashMap<>();

    private final HashMap<String, MarketPlaceResultPageListModel> compareMap = new HashMap<>();
    private final ArrayList<String> compareKeys = new ArrayList<>();
    private CompareSlotsFragment compareFragment;

    private RecyclerView resultList;
    private RecyclerView tabList;
    private ProgressBar progressBar;
    private MarketPlaceResultAdapter2 adapter;
    private FilterTabAdapter tabAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketplace_result_page);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        HomepageUtils.setLightStatusBar(this);

        resultList = findViewById(R.id.result_list);
        tabList = findViewById(R.id.result_tabs);
        progressBar = findViewById(R.id.result_progress);

        readExtras(getIntent());
        ((TextView) findViewById(R.id.result_title)).setText(categoryName);

        tabAdapter = new FilterTabAdapter(this, true);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() >= results.size() - 2) {
                    loadMore();
                }
            }
        });
        showList();
        EventBus.getDefault().register(this);
        requestResults();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readExtras(Intent intent) {
        searchText = nonNull(intent.getStringExtra("searchterm"));
        if (searchText.isEmpty()) searchText = nonNull(intent.getStringExtra("SEARCH"));
        categoryName = nonNull(intent.getStringExtra("title"));
        if (categoryName.isEmpty()) categoryName = searchText;
        city = nonNull(intent.getStringExtra("CITY"));
        area = nonNull(intent.getStringExtra("AREA"));
        pincode = nonNull(intent.getStringExtra("PINCODE"));
        latitude = nonNull(intent.getStringExtra("LAT"));
        longitude = nonNull(intent.getStringExtra("LON"));
        localityName = nonNull(intent.getStringExtra("ADDRESSID"));
        searchReferral = nonNull(intent.getStringExtra("from_page"));
        fromMainAutoSuggest = intent.getBooleanExtra("frmmainautosuggest", false);
        String address = intent.getStringExtra("ADDRESS");
        if (address != null && !address.trim().isEmpty()) {
            try {
                onDemandServiceController = new Gson().fromJson(address, SavedAddress.class);
            } catch (Exception e) {
            }
        }
        try {
            String query = intent.getStringExtra("queryjson");
            if (query != null && query.trim().startsWith("{")) filterJson = new JSONObject(query);
        } catch (Exception e) {
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** Asks for the current page of results with the current filters. */
    private void requestResults() {
        Intent intent = getIntent();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "search");
        params.put("search", searchText);
        params.put("city", city);
        params.put("area", area);
        params.put("pincode", pincode);
        if (!latitude.trim().isEmpty() && !longitude.trim().isEmpty()) {
            params.put("lat", latitude);
            params.put("long", longitude);
        }
        params.put("address_id", localityName);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(PAGE_SIZE));
        // The launch's own search keys go along as the caller gave them.
        for (String key : new String[]{"N_CATID", "CATID", "STYPE", "SPCALL", "asflg", "enflg", "enid", "result_type", "from_page"}) {
            String value = intent.getStringExtra(key);
            if (value != null && !value.isEmpty()) params.put(key.toLowerCase(), value);
        }
        if (filterJson.length() > 0) params.put("queryjson", filterJson.toString());
        if (!filterQuery.isEmpty()) {
            params.put("filter", filterQuery);
        } else if (!selectedFilters.isEmpty()) {
            params.put("filter", selectionJson().toString());
        }
        loading = true;
        lastParams = params;
        if (page == 1) progressBar.setVisibility(View.VISIBLE);
        JdMartApiManager.getInstance().fetchMarketplaceData(params, this, RESULT_TAG);
    }

    private JSONObject selectionJson() {
        JSONObject json = new JSONObject();
        try {
            for (String sid : selectedFilters.keySet()) {
                json.put(sid, new JSONArray(selectedFilters.get(sid)));
            }
        } catch (Exception e) {
        }
        return json;
    }

    private boolean isLatestRequest(LinkedHashMap<String, String> postParams) {
        for (String key : lastParams.keySet()) {
            if (!lastParams.get(key).equals(postParams.get(key))) return false;
        }
        return true;
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestCode, LinkedHashMap<String, String> postParams) {
        if (!RESULT_TAG.equals(requestCode)) return;
        if (postParams != null && !isLatestRequest(postParams)) return;
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (page == 1) {
            results.clear();
            productJsonMap.clear();
        }
        int count = 0;
        JSONObject resultsJson = response != null ? response.optJSONObject("results") : null;
        if (resultsJson != null) {
            if (resultsJson.has("search_id")) searchId = resultsJson.optString("search_id");
            JSONArray data = resultsJson.optJSONArray("data");
            count = data != null ? data.length() : 0;
            Gson gson = new Gson();
            for (int i = 0; i < count; i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) continue;
                try {
                    MarketPlaceResultPageListModel model = gson.fromJson(item.toString(), MarketPlaceResultPageListModel.class);
                    model.setSearchid(searchId);
                    model.setSearchrefferal(searchReferral);
                    results.add(model);
                    if (item.optJSONObject("event_data") != null) productJsonMap.put(model.getPid(), item.optJSONObject("event_data"));
                } catch (Exception e) {
                }
            }
        }
        morePages = count >= PAGE_SIZE;
        adapter.enableFooter(morePages);
        adapter.isConnected(true);
        adapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(String data) {
        loading = false;
        if (page > 1) page--;
        progressBar.setVisibility(View.GONE);
        if (adapter != null) {
            // The footer turns into its retry row, which calls loadMore.
            adapter.isConnected(false);
            adapter.notifyDataSetChanged();
        }
    }

    /** Lays the results out in the current number of columns. */
    private void showList() {
        GridLayoutManager manager = new GridLayoutManager(this, columnCount);
        resultList.setLayoutManager(manager);
        adapter = new MarketPlaceResultAdapter2(this, results, this, manager, isGridLayout());
        adapter.enableFooter(morePages);
        resultList.setAdapter(adapter);
    }

    /** Asks for the next page, once the last one has arrived. */
    public void loadMore() {
        if (loading || !morePages) return;
        page++;
        requestResults();
    }

    private void reload() {
        page = 1;
        morePages = false;
        requestResults();
    }

    public String getSearchText() {
        return searchText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getPincode() {
        return pincode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /** The address id of the place the results are for. */
    public String getLocalityName() {
        return localityName;
    }

    /** The saved address the results are for (ADDRESS), or null. */
    public SavedAddress getOnDemandServiceController() {
        return onDemandServiceController;
    }

    public boolean isFromMainAutoSuggest() {
        return fromMainAutoSuggest;
    }

    public String getSearchReferral() {
        return searchReferral;
    }

    /** The kind of result page the caller asked for (result_type). */
    public String getTabName() {
        return nonNull(getIntent().getStringExtra("result_type"));
    }

    public JSONObject getFilterJson() {
        return filterJson;
    }

    public HashMap<String, JSONObject> getProductJsonMap() {
        return productJsonMap;
    }

    public JSONObject getProductJson(MarketPlaceResultPageListModel model) {
        return productJsonMap.get(model.getPid());
    }

    public boolean hasDeliveryLocation() {
        return !pincode.trim().isEmpty();
    }

    public boolean getHasDeliveryLocation() {
        return hasDeliveryLocation();
    }

    // Filters

    public boolean isFilterMatched(CaraouselFilterModel filter, int position) {
        HashSet<String> values = selectedFilters.get(filter.getSid());
        return values != null && values.contains(filter.getSlist().get(position));
    }

    /** Adds or takes away one value of a filter carousel and loads the results again. */
    public void toggleFilter(CaraouselFilterModel filter, int position) {
        String value = filter.getSlist().get(position);
        HashSet<String> values = selectedFilters.get(filter.getSid());
        if (values == null) {
            values = new HashSet<>();
            selectedFilters.put(filter.getSid(), values);
        }
        if (!values.remove(value)) values.add(value);
        if (values.isEmpty()) selectedFilters.remove(filter.getSid());
        filterQuery = "";
        reload();
    }

    public void toggleBrandFilter(CaraouselFilterModel filter, int position) {
        toggleFilter(filter, position);
    }

    public boolean hasNoFilters() {
        return selectedFilters.isEmpty() && filterQuery.isEmpty();
    }

    public void clearAllFilters() {
        selectedFilters.clear();
        filterQuery = "";
        reload();
    }

    /** Opens the filter dialog; its choice comes back as a SearchState. */
    public void applyFilter() {
        filterRequestTime = System.currentTimeMillis();
        Bundle args = new Bundle();
        args.putBoolean("mp", true);
        args.putLong("timeofstart", filterRequestTime);
        args.putString("CITY", city);
        args.putString("SEARCH", searchText);
        args.putString("interaction_text", searchText);
        args.putSerializable("incomingsfilter", selectedFilters);
        ResultFilterFragment dialog = new ResultFilterFragment();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "filter");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterApplied(SearchState state) {
        if (state.getTimestamp() == null || state.getTimestamp() != filterRequestTime) return;
        selectedFilters = state.getPrimaryValues() != null ? state.getPrimaryValues() : new HashMap<>();
        filterQuery = nonNull(state.getQuery());
        reload();
    }

    // Layout

    public int getGridSpan() {
        return columnCount;
    }

    public boolean isGridLayout() {
        return columnCount == 2;
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }

    /** Only the grid can go to one column. */
    public boolean canSwitchColumns() {
        return isGridLayout();
    }

    public boolean isMorePagesAvailable() {
        return morePages;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (adapter != null) adapter.enableFooter(loadingMore && morePages);
    }

    /** Shows the results in the column count just chosen on the tabs. */
    public void modelSortClick(View view) {
        showList();
        tabAdapter.notifyDataSetChanged();
    }

    /** Redraws the rows (their compare marks) and the compare slots. */
    public void refreshCompareState() {
        showList();
        refreshCompareFragment();
    }

    // Compare

    public boolean isInCompareList(MarketPlaceResultPageListModel model) {
        return model != null && compareMap.containsKey(model.getPid());
    }

    /**
     * Puts the product into the comparison or takes it out; with keepSelected it is only put in
     * (the picker hands back the product last chosen).
     */
    public void toggleCompare(MarketPlaceResultPageListModel model, boolean keepSelected) {
        if (model == null) return;
        String pid = model.getPid();
        if (compareMap.containsKey(pid)) {
            if (keepSelected) return;
            compareMap.remove(pid);
            compareKeys.remove(pid);
        } else if (compareKeys.size() < COMPARE_LIMIT) {
            compareMap.put(pid, model);
            compareKeys.add(pid);
        } else {
            HomepageUtils.showToastSafely(this, getString(R.string.remove_one_product_to_compare));
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Shows the picked products in the compare slots, or takes the slots away when none is left. */
    public void refreshCompareFragment() {
        if (compareKeys.isEmpty()) {
            if (compareFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(compareFragment).commitAllowingStateLoss();
                compareFragment = null;
            }
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("Hashmap", new HashMap<>(compareMap));
        args.putSerializable("ArraySeq", new ArrayList<>(compareKeys));
        if (compareFragment == null) {
            compareFragment = new CompareSlotsFragment();
            compareFragment.setArguments(args);
            compareFragment.setResultPage(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.result_compare, compareFragment).commitAllowingStateLoss();
        } else {
            compareFragment.getArguments().putAll(args);
            compareFragment.refreshSlots();
        }
    }

    /** A product taken out on the compare screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompareRemoved(ResultPageParams params) {
        MarketPlaceResultPageListModel model = compareMap.get(params.getSearchQuery());
        if (model != null) {
            toggleCompare(model, false);
            refreshCompareFragment();
        }
    }

    public void trackCompareNow() {
        trackClick("compare_now");
    }

    private void trackClick(String label) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(pincode);
            tracker.sendClickLead(label, DeepLinkRouter.MARKETPLACE_RESULT_PAGE, city, area, searchId, categoryName, "", searchReferral, 0);
        } catch (Exception e) {
        }
    }

    // Row actions

    /** The add-to-cart button of a row: the product goes into the cart as the row offers it. */
    public void openPreFilledProduct(MarketPlaceResultPageListModel model, int position) {
        CartManager.getInstance().setPageListModel(model);
        JSONObject productJson = getProductJson(model);
        CartManager.getInstance().addToCart(this, model.getAddOnCartData(), false, false, city, area, pincode,
                localityName, "1", this, onDemandServiceController, productJson != null ? productJson : new JSONObject(), latitude, longitude,
                DeepLinkRouter.MARKETPLACE_RESULT_PAGE, position);
    }

    /** The wishlist button of a row: shares the product's link. */
    public void saveSharedUrl(MarketPlaceResultPageListModel model) {
        if (!HomepageUtils.isNonEmpty(model.getSharedt_url())) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, model.getSharedt_url());
        startActivity(Intent.createChooser(share, model.getPdisp()));
    }

    public void handleBannerClick(MarketPlaceResultPageListModel model) {
        HomepageUtils.launchInternalWebview(this, model.getmBannerModel().getLink(), categoryName);
    }

    /** Opens the pincode picker; the results are loaded again for the place picked. */
    public void selectPincode(boolean fromCart) {
        Intent intent = new Intent(this, SelectPincode.class);
        intent.putExtra("marketplace", true);
        intent.putExtra("CITY", city);
        startActivityForResult(intent, SELECT_PINCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SELECT_PINCODE || resultCode != RESULT_OK || data == null) return;
        String newPincode;
        if (data.hasExtra("detecteddata")) {
            ArrayList<DirectionModel> detected = data.getParcelableArrayListExtra("detecteddata");
            if (detected == null || detected.isEmpty()) return;
            city = detected.get(0).getCity();
            area = detected.get(0).getArea();
            newPincode = detected.get(0).getPincode();
            latitude = detected.get(0).getLat();
            longitude = detected.get(0).getLng();
        } else if (data.hasExtra("data")) {
            ArrayList<PinCodeSearchModel> picked = data.getParcelableArrayListExtra("data");
            if (picked == null || picked.isEmpty()) return;
            city = picked.get(0).getCity();
            area = picked.get(0).getArea();
            newPincode = picked.get(0).getPincode();
            latitude = picked.get(0).getLat();
            longitude = picked.get(0).getLong();
        } else {
            return;
        }
        // The saved address belongs to the old pincode.
        if (newPincode == null || !newPincode.equals(pincode)) {
            onDemandServiceController = null;
            localityName = "";
        }
        pincode = nonNull(newPincode);
        city = nonNull(city);
        area = nonNull(area);
        latitude = nonNull(latitude);
        longitude = nonNull(longitude);
        reload();
    }

    // CartCallback

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCartAdded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCartRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCartCountUpdated(int pos) {
        adapter.notifyItemChanged(pos);
    }

    /** The cart's message after an add, with its "go to cart" action (AddOnBottomSheetUtils.goToCart). */
    @Override
    public void showPopupMessage(String message) {
        AddOnBottomSheetUtils.INSTANCE.showPincodeSnackbar(this, findViewById(R.id.result_compare), null, city, area, pincode, message, latitude, longitude);
    }

    @Override
    public void onAddOnSuccess(JSONObject result, String message) {
        HomepageUtils.showToastSafely(this, message);
    }
}
