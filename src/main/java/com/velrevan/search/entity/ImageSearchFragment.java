/*
 * Shows image search results in a two-column staggered grid, with a horizontal row of
 * color/product filter chips and a row of tag chips above it. onCreateView reads the fragment
 * arguments, hands them to the presenter and makes the first request through loadData. Results
 * come back through showAdditionalData (mode flags), showSearchData (filter chips) and
 * showLocations (images plus three source scores). The scroll listener calls loadMoreIfNeeded,
 * which uses those scores to choose which source's next page to request. Filter changes (tags,
 * text query, product chip, color toggle) reset the page counters, clear the grid and request
 * again. The isLoading and isIdle flags keep more than one page request from running at a time.
 */
package com.velrevan.search.entity;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks.ImageFilterListener;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mosby LCE fragment whose content view is a LinearLayout and whose model is a list of
 * SearchEntity; it also takes the filter chip callbacks.
 */
public class ImageSearchFragment extends MvpLceFragment<LinearLayout, ArrayList<SearchEntity>, EntityListView, EntityView> implements EntityListView, ImageFilterListener {

    /** The entities of the last search (the LCE model). */
    private ArrayList<SearchEntity> entities;

    /**
     * Comes from the "searchterm" argument, with each hyphen replaced by a space, so "red-shoes"
     * becomes "red shoes".
     */
    private String searchTerm;
    private RecyclerView resultsRecycler;
    private RecyclerView colorFilterRecycler, tagFilterRecycler;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout noResultsLayout;
    private FrameLayout bannerContainer;
    private TabSearchListener tabSearchController;
    private ArrayList<ImageDataModel> images = new ArrayList<>();
    private StaggeredGridLayoutManager gridLayoutManager;
    private View rootView = null;
    /**
     * isLoading and isIdle are both set to true before each request and cleared only when
     * showLocations gets a non-empty list; loadMoreIfNeeded needs both false, so only one page
     * request can be in flight.
     */
    private boolean isLoading = true;
    private boolean isIdle = true;
    private ImageGridAdapter imageAdapter;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Holds the first visible position per span; the buffer has two slots because the grid has two
     * spans.
     */
    private int firstVisiblePositions[];
    private int[] firstVisiblePositionsBuffer = new int[2];
    /**
     * 0/1 flags sent with every showFilters request; productsMode is forced to 1 when a "pid"
     * argument is present.
     */
    int jdNewsMode = 0;
    int productsMode = 0;
    ArrayList<ProductFilter> colorFilterItems = new ArrayList<>();
    private AppCompatTextView colorToggleView;
    /**
     * elapsedRealtime of the last accepted color toggle tap, used for the two second debounce.
     */
    private long lastColorToggleTime = 0L;
    /**
     * Source scores from showLocations that pick the next page source; mainScore starts at 1 so
     * the filtered source wins until the first result arrives.
     */
    private float mainScore = 1;
    private float rankScore = 0;
    private float altScore = 0;
    /**
     * Page counters, all reset to 1 by refreshResults: mainPage goes with showFilters, thirdPage
     * with showCategory and altPage with showTag.
     */
    private int mainPage = 1;
    private int altPage = 1;
    private int thirdPage = 1;
    private String city = "";
    private String itemId = "";
    private String area = "";
    private String productId = "";

    /**
     * Tag chips currently switched on; setQueryState adds or removes one per tap.
     */
    ArrayList<String> selectedFilters = new ArrayList<>();
    String query = "";
    /**
     * "1" or "0"; copied into the product chip's jdProduct when that chip is rebuilt in
     * showSearchData.
     */
    String colorFilterValue = "1";

    @Override
    public boolean isSearchValid(String term) {
        return selectedFilters.contains(term);
    }

    public void setTabSearchController(TabSearchListener controller) {
        this.tabSearchController = controller;
    }

    ArrayList<String> tagFilterItems = new ArrayList<>();
    Gson filterJson = new Gson();

    @Override
    public EntityView createPresenter() {
        // city may still be its empty default here; it is sent again through setSearchParams in
        // onCreateView.
        return new ImageSearchPresenter(getContext(), getActivity(), city);
    }

    @Override
    public void setQueryState(String query, boolean b) {
        // Toggles the tag. Because && binds tighter than ||, the refresh stays filtered when the
        // text query is non-blank or any tag remains. Example: tags ["red"], query "", tap "red"
        // again leaves no tags and a blank query, so refreshResults(1) falls back to the plain
        // reload.
        if (selectedFilters.contains(query)) {
            selectedFilters.remove(query);
            if (this.query != null && this.query.trim().length() != 0 || selectedFilters.size() != 0) {
                refreshResults(0);
            } else {
                refreshResults(1);
            }

        } else {
            selectedFilters.add(query);
            refreshResults(0);
        }
    }

    @Override
    public void saveQuery(String s) {
        // Same rule as setQueryState: a non-blank query or any selected tag gives a filtered
        // refresh, otherwise a plain reload.
        query = s;
        if (query != null && query.trim().length() != 0 || selectedFilters.size() != 0) {
            refreshResults(0);
        } else {
            refreshResults(1);
        }
    }

    /**
     * Flag 0 makes a filtered request; any other value reloads through loadData. Both paths reset
     * the three page counters, empty the grid and set both flags true, so scrolling cannot page
     * until new results arrive.
     */
    private void refreshResults(int flag) {
        mainPage = 1;
        altPage = 1;
        thirdPage = 1;
        if (flag == 0) {
            images.clear();
            try {
                // The catch covers the state where no adapter has been attached yet, because
                // getAdapter then returns null.
                resultsRecycler.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
            isLoading = true;
            isIdle = true;
            // The first filtered request passes page 0. mainPage was reset to 1 and is
            // pre-incremented in loadMoreIfNeeded, so the next scroll request sends page 2.
            presenter.showFilters(searchTerm, jdNewsMode, productsMode, 0, itemId, query, selectedFilters, productId);
        } else {
            images.clear();
            try {
                resultsRecycler.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
            isLoading = true;
            isIdle = true;
            loadData(true);
        }

    }

    public ArrayList<ProductFilter> getColorFilterItems() {
        return this.colorFilterItems;
    }

    @Override
    public void showSearchData(JSONObject object) {
        // Each color filter object is parsed with Gson and marked product "0". In products mode a
        // product chip (product "1") is put in front and carries colorFilterValue.
        if (object.optJSONArray("color_filters") != null && object.optJSONArray("color_filters").length() > 0) {
            JSONArray jsonArray = object.optJSONArray("color_filters");
            colorFilterItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject filterObject = jsonArray.optJSONObject(i);
                if (filterObject != null) {
                    ProductFilter filterItem = filterJson.fromJson(filterObject.toString(), ProductFilter.class);
                    filterItem.setProduct("0");
                    colorFilterItems.add(filterItem);
                }

            }

            if (1 == productsMode) {
                ProductFilter filterItem = new ProductFilter();
                filterItem.setProduct("1");
                filterItem.setJdProduct(colorFilterValue);
                colorFilterItems.add(0, filterItem);
            }

            // The adapter is created once over colorFilterItems; later responses change that same
            // list in place and only notify.
            if (colorFilterRecycler.getAdapter() == null) {
                ProductFilterAdapter adapter = new ProductFilterAdapter(getActivity(), colorFilterItems, productsMode, this);
                colorFilterRecycler.setAdapter(adapter);
            } else {
                colorFilterRecycler.getAdapter().notifyDataSetChanged();
            }
            colorFilterRecycler.setVisibility(View.VISIBLE);
        } else {
            // With no color filters, the chips become a single product chip switched off; recycler
            // visibility is left as it was.
            try {
                colorFilterItems.clear();
                ProductFilter filterItem = new ProductFilter();
                filterItem.setProduct("1");
                filterItem.setJdProduct("0");
                colorFilterItems.add(0, filterItem);

                if (colorFilterRecycler.getAdapter() == null) {
                    ProductFilterAdapter adapter = new ProductFilterAdapter(getActivity(), colorFilterItems, productsMode, this);
                    colorFilterRecycler.setAdapter(adapter);
                } else {
                    colorFilterRecycler.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
        // Tag chips are filled only while the tag recycler has no adapter, so only the first
        // response that contains tags sets them.
        if (tagFilterRecycler.getAdapter() == null) {
            if (object.optJSONArray("tag_filters") != null && object.optJSONArray("tag_filters").length() > 0) {
                JSONArray jsonArray = object.optJSONArray("tag_filters");
                for (int i = 0; i < jsonArray.length(); i++) {
                    tagFilterItems.add(jsonArray.optString(i));
                }

                if (tagFilterRecycler.getAdapter() == null) {
                    TagAdapter adapter = new TagAdapter(getActivity(), tagFilterItems, this);
                    tagFilterRecycler.setAdapter(adapter);
                } else {
                    tagFilterRecycler.getAdapter().notifyDataSetChanged();
                }
                tagFilterRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    public ArrayList<ImageDataModel> getImages() {
        // The result comes from presenter.getSelectedTags, not from the images field.
        return presenter.getSelectedTags();
    }

    /**
     * Builds the ordered parameters of an "insert" event: stored user name and number (empty by
     * default), wap "1", and the URL-encoded search URL. Any failure returns the keys added so
     * far.
     */
    public LinkedHashMap<String, String> buildSearchEventParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            String urlToLog = "https://www.search-directory.example/image-search?";
            try {
                String term = searchTerm;
                // A literal "U+0026" replaces each '&' so the term cannot split the logged URL's
                // parameters; "a&b" becomes "aU+0026b".
                if (searchTerm != null && searchTerm.contains("&")) {
                    term = searchTerm.replace("&", "U+0026");
                }
                urlToLog = "https://www.search-directory.example/image-search?city=" + city + "&term=" + term + "&srcterm=" + term;
            } catch (Exception e) {

            }
            map.put("case", "insert");
            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(urlToLog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** The LCE content: the entities found; the image grid itself is filled by showLocations. */
    @Override
    public void setData(ArrayList<SearchEntity> data) {
        entities = data;
        showContent();
    }

    /** The LCE error view shows the failure's own message, else the generic one. */
    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage() != null ? e.getMessage() : getString(R.string.something_went_wrong);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; the request uses only the term and item id.
        presenter.showSearchTerm(searchTerm, itemId);
    }

    @Override
    public void onResultSelected(ProductFilter item) {
        // Toggles the product chip. A null jdProduct counts as off. Switching off queues page-1
        // category, page-1 tag and filtered requests in that order; runOnUiThread runs each one at
        // once when it is called from the UI thread. Switching on sends only the filtered request.
        if ("1".equalsIgnoreCase(item.getJdProduct())) {
            productsMode = 0;
            item.setJdProduct("0");
            colorFilterValue = "0";
            images.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            getActivity().runOnUiThread(() -> reloadMainPage());
            getActivity().runOnUiThread(() -> reloadAltPage());
            getActivity().runOnUiThread(() -> reloadWithFilters());
        } else {
            productsMode = 1;
            item.setJdProduct("1");
            colorFilterValue = "1";
            images.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            presenter.showFilters(searchTerm, jdNewsMode, productsMode, 0, itemId, query, selectedFilters, productId);
        }
    }

    /**
     * Unlike onResultSelected, this toggle sends an empty query and null tags, leaves
     * colorFilterValue unchanged and restyles the button.
     */
    private void onColorToggleClick(View view) {

        // ignore taps within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - lastColorToggleTime < 2000){
            return;
        }

        lastColorToggleTime = SystemClock.elapsedRealtime();

        if (productsMode == 1) {
            colorToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.color_btn_selector));
            colorToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_grey));
            productsMode = 0;
            images.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            getActivity().runOnUiThread(() -> reloadMainPage());
            getActivity().runOnUiThread(() -> reloadAltPage());
            getActivity().runOnUiThread(() -> presenter.showFilters(searchTerm, jdNewsMode, productsMode, 0, itemId, "", null, productId));

        } else {
            productsMode = 1;

            //Color change on button
            colorToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.color_btn_selector_active));
            colorToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            images.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            presenter.showFilters(searchTerm, jdNewsMode, productsMode, 0, itemId, "", null, productId);

        }
    }

    private void reloadMainPage() {
        // Resets thirdPage because showCategory is paged through thirdPage in loadMoreIfNeeded.
        thirdPage = 1;
        presenter.showCategory(searchTerm, 1, itemId);
    }

    private void reloadAltPage() {
        // altPage is the counter that showTag paging uses.
        altPage = 1;
        presenter.showTag(searchTerm, 1, itemId);
    }

    private void reloadWithFilters() {
        presenter.showFilters(searchTerm, jdNewsMode, productsMode, 0, itemId, query, selectedFilters, productId);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void showAdditionalData(JSONObject additionalData) {
        if (additionalData.has("jdnews")) {
            // Missing keys leave the current flags unchanged.
            jdNewsMode = additionalData.optInt("jdnews");
        }
        if (additionalData.has("jdproducts")) {
            productsMode = additionalData.optInt("jdproducts");
            // A product id keeps products mode on even when the response sends jdproducts 0, but
            // only when that key is present.
            if (productId.trim().length() > 0) {
                productsMode = 1;
            }
        }
        if (productsMode == 1) {
            // Once products mode is on, the toggle is hidden; nothing here shows it again.
            colorToggleView.setVisibility(View.GONE);
        }
    }

    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        // Near-end check. Example: first visible 18, 6 visible, 24 total gives 24 >= 24, so a page
        // is requested if no request is pending, the grid has images and the device is connected.
        if (recyclerView.getAdapter() != null && (firstVisiblePosition + visibleItemCount) >= totalItemCount) {
            if (!isLoading && !isIdle && images.size() > 0) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    isLoading = true;
                    isIdle = true;
                    // fetch the next page of the source with the highest score
                    if (mainScore > altScore && mainScore > rankScore) {
                        int i = ++mainPage;
                        presenter.showFilters(searchTerm, jdNewsMode, productsMode, i, itemId, query, selectedFilters, productId);

                    } else if (rankScore > altScore && rankScore > mainScore) {
                        int i = ++thirdPage;
                        presenter.showCategory(searchTerm, i, itemId);
                    } else if (altScore > mainScore && altScore > rankScore) {
                        int i = ++altPage;
                        presenter.showTag(searchTerm, i, itemId);
                    } else {
                        int i = ++mainPage;
                        presenter.showFilters(searchTerm, jdNewsMode, productsMode, i, itemId, query, selectedFilters, productId);
                    }

                }
            }
        }
    }

    @Override
    public void showLocations(ArrayList<ImageDataModel> item, float ms, float rs, float as) {
        this.images = item;
        // These scores decide which source loadMoreIfNeeded pages next.
        this.mainScore = ms;
        this.rankScore = rs;
        this.altScore = as;

        // The first non-empty result builds the adapter with a footer and ends the shimmer; later
        // ones only notify. Clearing both flags allows the next page request.
        if (item.size() > 0) {
            bannerContainer.setVisibility(View.GONE);
            if (resultsRecycler.getAdapter() == null) {
                imageAdapter = new ImageGridAdapter(images, gridLayoutManager, this, searchTerm, getActivity());
                imageAdapter.setShowFooter(true);
                resultsRecycler.setAdapter(imageAdapter);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            } else {
                imageAdapter.notifyDataSetChanged();
                imageAdapter.setShowFooter(true);
            }
            isIdle = false;
            isLoading = false;
        } else if (ms == 0 && as == 0 && rs == 0) {
            bannerContainer.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the views built before, so no second request is made.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.image_result_container, container, false);
        resultsRecycler = rootView.findViewById(R.id.image_feed_recycler);
        colorFilterRecycler = rootView.findViewById(R.id.imagecolor_filter_recycler);
        tagFilterRecycler = rootView.findViewById(R.id.imagetag_filter_recycler);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        colorToggleView = rootView.findViewById(R.id.colorToggleView);
        shimmerLayout.startShimmer();
        noResultsLayout = rootView.findViewById(R.id.no_results_image_found);
        bannerContainer = rootView.findViewById(R.id.image_banner_container);
        // Puts the social fragment into the banner container, which is shown when a search finds
        // nothing.
        getActivity().getFragmentManager().beginTransaction().add(R.id.image_banner_container, SocialFragment.Factory.create()).commit();

        // Two vertical spans, which matches the two-slot position buffer.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        resultsRecycler.setLayoutManager(gridLayoutManager);
        colorFilterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        tagFilterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        resultsRecycler.setItemAnimator(null);

        noResultsLayout.setVisibility(View.GONE);

        if (tabSearchController != null) {
            tabSearchController.closeFilterSheet();
        }

        if (getArguments() != null && getArguments().getString("searchterm") != null)
            searchTerm = getArguments().getString("searchterm").replace("-", " ");
        if (getArguments() != null && getArguments().getString("id") != null) {
            itemId = getArguments().getString("id");
        }
        if (getArguments() != null && getArguments().getString("pid") != null) {
            productId = getArguments().getString("pid");
            productsMode = 1;
        }

        // These keys are read without a null check on the arguments; a missing key gives null.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");

        firstVisiblePositionsBuffer[0] = 0;
        firstVisiblePositionsBuffer[1] = 1;
        // The parameters must reach the presenter before loadData makes the first request.
        presenter.setSearchParams(searchTerm, itemId, city, area, productId);
        loadData(true);
        setupScrollListener();

        colorToggleView.setOnClickListener(view -> onColorToggleClick(view));

        return rootView;
    }

    private void setupScrollListener() {
        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                visibleItemCount = view.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisiblePositions = gridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositionsBuffer);
                // Uses the second span's first visible position as the scroll position.
                loadMoreIfNeeded(view, firstVisiblePositions[1], visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.TAB_TYPE_IMAGES);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabSearchController != null) {
            // Tells the tab controller that the images tab is showing and which term it shows.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", "IMAGES");
                jsonObject.put("searchterm", searchTerm);
                tabSearchController.showSearchResponse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.TAB_TYPE_SHOPFRONT);
        } catch (Exception e) {
        }
    }

}
