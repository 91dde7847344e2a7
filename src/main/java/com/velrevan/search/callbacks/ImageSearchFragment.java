/*
 * Shows image search results in a two-column staggered grid, filled from four HTTP endpoints
 * queued through Volley under one request tag. A new term goes through applySearchTerm or
 * onSearchTermChanged: an empty term shows home banners, and any other term first asks the popular
 * endpoint. handleCategoryData reads flags and a category id from that reply, then starts product
 * loads, or news, color and product loads together. Each reply is dropped unless its query still
 * equals searchQuery. Accepted rows are appended to the shared items list and pushed to the
 * adapter by displayResults. Scrolling near the end fetches the next page from the source whose
 * last score is strictly highest, gated by isLoading and isPaused.
 */
package com.velrevan.search.callbacks;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.entity.ImageDataModel;
import com.velrevan.search.entity.ProductFilter;
import com.velrevan.search.entity.ProductFilterAdapter;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.entity.TagAdapter;
import com.velrevan.search.entity.TopicEntity;
import com.velrevan.search.imagesearch.ImageItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the response callback for tagged requests (onResponseSuccess) and as the listener for
 * the color and tag chip rows (saveQuery, setQueryState, isSearchValid, onResultSelected,
 * getQuery). Almost all of its state is plain fields shared by those callbacks and the Volley
 * listeners.
 */
public class ImageSearchFragment extends BaseFragment implements ResponseCallback, ImageFilterListener {
    /**
     * Once inflated, the view is kept, and later onCreateView calls return it unchanged, so
     * adapters, filters and loaded rows survive view re-creation.
     */
    View rootView = null;
    RecyclerView imageRecycler = null;
    RecyclerView colorFilterRecycler;
    RecyclerView tagRecycler;
    private String searchTerm = "";
    private String city = "";
    private String searchQuery = "";
    private String categoryId = "";
    private String area = "";
    /**
     * Each holds the score of the last row in the most recent page from its source: products,
     * social/color, or news. loadMoreIfNeeded compares them to pick the next source, and an empty
     * page sets that source's score to 0.
     */
    private float productScore = 0, newsScore = 0, socialScore = 0;
    /**
     * The color and tag rows are built only from the first product reply after this flag is false.
     * onSearchTermChanged clears it, and onProductResponse sets it.
     */
    boolean colorFiltersLoaded = false;
    /**
     * Both flags come from the category reply as 0 or 1. loadProducts sends newspop or shoppop
     * only when the value is 1. The filter button and the shop chip also flip shopEnabled.
     */
    int newsEnabled = 0, shopEnabled = 0;
    /**
     * All grid rows in display order: product rows have type 0 and news/social rows have type 1.
     * The same list is handed to SearchAdapter, so clearing it here empties the grid once the
     * adapter is notified.
     */
    private ArrayList<ImageDataModel> items = new ArrayList<>();
    /**
     * isLoading and isPaused must both be false before a scroll can request another page. Both are
     * set when a load starts and cleared by displayResults when rows exist, or by the product
     * error listener.
     */
    private boolean isLoading = true;
    private boolean isPaused = true;
    private int visibleCount, totalCount;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private int[] firstVisiblePositions;
    /**
     * Two slots, one for each span of the two-column grid, filled by
     * findFirstVisibleItemPositions.
     */
    private int[] spanPositions = new int[2]; // Buffer for finding visible positions
    /**
     * Sent as limit on every product request, and also the step by which offset advances. Only the
     * category fallbacks change it, to 10, and nothing sets it back to 12 afterwards.
     */
    private int pageLimit = 12;
    private Activity activity;
    /**
     * One page counter per source. Only news and color send their page; for products the offset
     * field sets the position, and productPage serves only to hold the last page asked for.
     */
    private int productPage = 0, colorPage = 1, newsPage = 1;
    /**
     * Product offset for the next request. With pageLimit 12, successive requests send 0, 12, 24.
     * It returns to 0 on every reload or new term.
     */
    private int offset = 0;
    private RelativeLayout loadingLayout;
    private AppCompatTextView filterToggleView;
    /**
     * Elapsed-realtime millis of the last accepted filter-button click.
     */
    private long lastClickTime = 0;  // For debounce

    /**
     * A 20 dp gap in pixels, subtracted from half the screen width to get one column's width when
     * sizing rows.
     */
    float itemMarginPx;
    DisplayMetrics displayMetrics;
    /**
     * Every request from this fragment is queued under this tag, so cancelRequests(requestTag)
     * drops pending home, popular, product, news and color requests alike.
     */
    String requestTag = "IMAGE_REQ";
    /**
     * Home banner rows. Once filled, loadInitialData shows them again without a new request.
     */
    List<ImageItem> imageEntries = new ArrayList<>();
    String homeUrl = "https://www.listings.example/image-search/searchapi/home-dynamic.php?";
    String searchUrl = "https://www.listings.example/image-search/api?";
    String socialUrl = "https://www.listings.example/image-search/searchapi/social.php?";
    String popularUrl = "https://www.listings.example/image-search/searchapi/popular.php?";
    /**
     * Read by onResume to choose which flag to send to the tab listener. Every applySearchTerm or
     * onSearchTermChanged call leaves it true.
     */
    private boolean resumeSearch = false;
    private TabSearchListener tabSearchCallback;
    private String firstSearchTerm = "";
    private boolean isFirstSearch = false;
    ArrayList<ProductFilter> colorFilters = new ArrayList<>();
    ArrayList<String> tagFilters = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Tags picked in the tag row. loadProducts joins them into the tags parameter, and
     * isSearchValid reports membership.
     */
    ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * colorFilter is sent as clr on product requests. colorToggleValue ("1" or "0") is copied onto
     * the shop chip whenever the chip row is rebuilt.
     */
    String colorFilter = "", colorToggleValue = "1";
    ShimmerFrameLayout shimmerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An analytics failure is swallowed so that creating the fragment still goes on.
        try {
            VectorApp.getInstance().setAnalyticsScreen(
                    getActivity(),
                    getClass().getSimpleName(),
                    getClass().getSimpleName()
            );
        } catch (Exception e) {

        }
    }

    /**
     * Left empty; all view setup happens in the three-argument onCreateView below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    // Debounced filter toggle click handler
    private void onFilterToggleClicked(View view) {
        // Debounce: a click within 2000 ms of the last accepted one is ignored. For example, with
        // the last accept at 10,000 ms, a click at 11,500 is dropped and one at 12,100 is taken.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Turning shop mode off reloads news, color and products from their first page. Turning it
        // on reloads only products.
        if (shopEnabled == 1) {

            filterToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bt_filter_inactive));
            filterToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.Black));
            shopEnabled = 0;
            // The rows are cleared and the adapter notified before any request goes out, so that
            // old rows never mix with the reloaded ones. offset is reset so product paging
            // restarts at 0.
            items.clear();
            if (imageRecycler.getAdapter() != null) imageRecycler.getAdapter().notifyDataSetChanged();
            offset = 0;

            // A click arrives on the main thread, where runOnUiThread runs the action at once, so
            // the news, color and product requests are queued in this order.
            getActivity().runOnUiThread(() -> reloadNewsFromStart());
            getActivity().runOnUiThread(() -> reloadColorFromStart());

            getActivity().runOnUiThread(() -> reloadProductsFromStart());

        } else {

            shopEnabled = 1;
            filterToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bt_filter_active));
            filterToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            items.clear();
            if (imageRecycler.getAdapter() != null) imageRecycler.getAdapter().notifyDataSetChanged();
            offset = 0;
            // Page 0 is passed, so loadProducts also sets productPage back to 0.
            loadProducts(searchQuery, newsEnabled, shopEnabled, 0);
        }
    }


    /**
     * The load* helpers serve onResultSelected and the reload* helpers serve the filter button.
     * Each restarts one source: news and color at page 1, and products at page 0 with the current
     * offset.
     */
    private void loadNewsFromStart() {
        loadNews(searchQuery, 1);
    }

    private void loadColorFromStart() {
        loadColorImages(searchQuery, 1);
    }

    private void loadProductsFromStart() {
        loadProducts(searchQuery, newsEnabled, shopEnabled, 0);
    }

    private void reloadNewsFromStart() {
        loadNews(searchQuery, 1);
    }

    private void reloadColorFromStart() {
        loadColorImages(searchQuery, 1);
    }

    private void reloadProductsFromStart() {
        loadProducts(searchQuery, newsEnabled, shopEnabled, 0);
    }


    /**
     * value 0 means a color or tag filter is active: rows and offset are reset and products alone
     * are reloaded with those filters. Any other value reruns the whole search for searchQuery
     * through applySearchTerm, starting again from the popular request.
     */
    private void resetResults(int value) {
        if (value == 0) {
            items.clear();
            offset = 0;

            // Before the first results there is no adapter, and the resulting exception is
            // swallowed here.
            try {
                imageRecycler.getAdapter().notifyDataSetChanged();
            } catch (Exception ex) {

            }
            // Paging stays blocked until displayResults shows the reloaded rows.
            isLoading = true;
            isPaused = true;

            //loading with initial call

            loadProducts(searchQuery, newsEnabled, shopEnabled, 0);

        } else {
            applySearchTerm(searchQuery);
        }
    }
    /**
     * Each entry of "data" becomes an ImageItem appended to imageEntries, which is not cleared
     * here. The grid then shows banners, either through a new banner-mode adapter or by switching
     * the existing adapter into banner mode.
     */
    private void showHomeImages(JSONObject object) throws JSONException {
        colorFilterRecycler.setVisibility(View.GONE);
        Gson gson = new Gson();
        JSONArray data = object.getJSONArray("data");
        for (int x = 0; x < data.length(); x++) {
            ImageItem impr = gson.fromJson(data.getJSONObject(x).toString(), ImageItem.class);
            imageEntries.add(impr);
        }
        if (imageRecycler.getAdapter() == null) {
            SearchAdapter adapter = new SearchAdapter(getActivity(), imageEntries, this, true);
            imageRecycler.setAdapter(adapter);
            loadingLayout.setVisibility(View.GONE);
        } else {
            ((SearchAdapter) imageRecycler.getAdapter()).setBanners(imageEntries);
            ((SearchAdapter) imageRecycler.getAdapter()).setBannerMode(true);
            // The old result count is reported as removed and the banner count as inserted, so the
            // grid redraws both ranges with no full data reset.
            imageRecycler.getAdapter().notifyItemRangeRemoved(0, ((SearchAdapter) imageRecycler.getAdapter()).getResultCount());
            imageRecycler.getAdapter().notifyItemRangeInserted(0, imageEntries.size());
            loadingLayout.setVisibility(View.GONE);
        }
    }


    private void setupScrollListener() {
        imageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the soft keyboard after a delay.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    HomepageHelper.hideKeyboardDelayed(getActivity());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleCount counts the child views laid out in both columns, and totalCount
                // counts the items in the adapter.
                visibleCount = recyclerView.getChildCount();
                totalCount = staggeredLayoutManager.getItemCount();

                // The returned array has one first-visible position per span; index 1 is the
                // second column.
                firstVisiblePositions = staggeredLayoutManager.findFirstVisibleItemPositions(spanPositions);

                // Check if we've reached near the end of the list
                loadMoreIfNeeded(recyclerView, firstVisiblePositions[1], visibleCount, totalCount);
            }
        });
    }
    /**
     * Turns each product in "data" into a SearchEntity with a computed display size, wraps it as a
     * type 0 row and appends it to items. The last row's score becomes productScore. A null or
     * empty reply sets productScore to 0. If a category id was in use, the category is then
     * dropped and news, color and products are asked for again.
     */
    private void handleProductData(JSONObject object, String searchQuery) {
        Gson gson = new Gson();
        JSONArray data = new JSONArray();
        if (object != null) {
            data = object.optJSONArray("data");
        }
        if (data != null && data.length() > 0) {
            for (int x = 0; x < data.length(); x++) {
                SearchEntity impr = gson.fromJson(data.optJSONObject(x).toString(), SearchEntity.class);
                try {
                    String ratio = impr.getAspectRatio();
                    // ratio is "width:height". The height is the column width times height/width.
                    // For example, at 1080 px width with a 60 px margin the column is 540 - 60 =
                    // 480, and "4:3" gives 480 × 0.75 = 360. A missing or malformed ratio throws
                    // into the catch, which leaves the sizes unset, but the row is still added.
                    float numerator = Float.valueOf(ratio.split(":")[0]);
                    float denominator = Float.valueOf(ratio.split(":")[1]);
                    float divisor = denominator / numerator;
                    // widthPixels / 2 is integer division, so an odd width rounds down before the
                    // margin is subtracted.
                    int subResult = (displayMetrics.widthPixels / 2) - ((int) itemMarginPx);

                    impr.setIndex((int) (subResult * divisor));
                    impr.setTotal(subResult);
                } catch (Exception e) {
                    e.toString();
                }
                ImageDataModel model = new ImageDataModel();
                model.setType(0);
                model.setObject(impr);
                items.add(model);
                if (x == (data.length() - 1)) {
                    productScore = impr.getScore();
                }
            }
        } else {
            productScore = 0;
            // Fallback for a category search that returned nothing; with no category id an empty
            // reply simply ends here.
            if (categoryId.trim().length() > 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNews(ImageSearchFragment.this.searchQuery, newsPage);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadColorImages(ImageSearchFragment.this.searchQuery, colorPage);
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The category id is cleared only inside this last runnable, so this
                        // product request goes out without catpop and nid. The news and color
                        // requests queued before it do not use the category id.
                        pageLimit = 10;
                        categoryId = "";
                        loadProducts(ImageSearchFragment.this.searchQuery, newsEnabled, shopEnabled, productPage);
                    }
                });
            }
        }

        // Rows from a reply for an older query are still appended above, but displayResults runs
        // only for the current query.
        if (this.searchQuery.equals(searchQuery)) {
            displayResults(productScore, newsScore, socialScore);
        }
    }

    /**
     * Reads the news and shop flags, the search term and the category id. It then loads products
     * when a category or search term came back, and otherwise news, color and products with a
     * 10-row limit.
     */
    private void handleCategoryData(JSONObject object, String searchQuery) throws JSONException {
        if (object != null) {
            if (object.has("jdnews")) {
                newsEnabled = object.optInt("jdnews");
            }
            if (object.has("jdproducts")) {
                shopEnabled = object.optInt("jdproducts");
            }

            // Overwritten on every reply, and empty when the key is missing.
            searchTerm = object.optString("srchterm", "");
            // When the key is absent, the category id from an earlier reply is kept.
            if (object.has("ncid")) {
                categoryId = object.optString("ncid", "");
            }
            // Reads the same flags again and clears items, so the new term's loads append to an
            // empty list.
            applyCategoryFlags(object);

            if (this.searchQuery.equals(searchQuery)) {
                if (categoryId.trim().length() > 0) {
                    loadProducts(searchQuery, newsEnabled, shopEnabled, productPage);
                } else {
                    if (searchTerm.trim().length() > 0) {
                        loadProducts(searchQuery, newsEnabled, shopEnabled, productPage);
                    } else {
                        activity.runOnUiThread(() -> loadNewsPage(searchQuery));
                        activity.runOnUiThread(() -> loadColorPage(searchQuery));
                        activity.runOnUiThread(() -> retryProductsLoad(searchQuery));
                    }
                }
            }
        }
    }

    /**
     * The 10-row limit set here stays in effect for every later product request, because pageLimit
     * is never set back to 12.
     */
    private void retryProductsLoad(String searchQuery) {
        pageLimit = 10;
        loadProducts(searchQuery, newsEnabled, shopEnabled, productPage);
    }

    private void loadNewsPage(String searchQuery) {
        loadNews(searchQuery, newsPage);
    }

    private void loadColorPage(String searchQuery) {
        loadColorImages(searchQuery, colorPage);
    }



    /**
     * Turns each entry of "data" into a TopicEntity row (type 1) with the same column sizing as
     * products. code 16 marks color/social rows and 64 marks news rows. The last row's score goes
     * to socialScore when code is 16 and to newsScore for any other code. An empty reply zeroes
     * only the score that matches the code.
     */
    private void handleSocialNewsData(JSONObject object, int code, String searchQuery) {
        Gson gson = new Gson();
        JSONArray data = new JSONArray();
        if (object != null) {
            data = object.optJSONArray("data");
        }
        if (data != null && data.length() > 0) {
            for (int x = 0; x < data.length(); x++) {
                TopicEntity impr = gson.fromJson(data.optJSONObject(x).toString(), TopicEntity.class);
                try {
                    String ratio = impr.getAspectRatio();
                    float numerator = Float.valueOf(ratio.split(":")[0]);
                    float denominator = Float.valueOf(ratio.split(":")[1]);
                    float divisor = denominator / numerator;
                    int subResult = (displayMetrics.widthPixels / 2) - ((int) itemMarginPx);

                    impr.setPosition((int) (subResult * divisor));
                    impr.setTotal(subResult);
                } catch (Exception e) {
                    e.toString();
                }

                // Callers pass only 16 (color requests and the "social_image_data" tag) or 64
                // (news requests and the "news_image_data" tag).
                if (code == 16) {
                    impr.setDelimiter("social");
                } else if (code == 64) {
                    impr.setDelimiter("news");
                }

                ImageDataModel model = new ImageDataModel();
                model.setType(1);
                model.setSocialObject(impr);
                items.add(model);
                if (x == (data.length() - 1)) {
                    if (code == 16) {
                        socialScore = impr.getScore();
                    } else {
                        newsScore = impr.getScore();
                    }

                }
            }
        } else {
            if (code == 16) {
                socialScore = 0;
            } else if (code == 64) {
                newsScore = 0;
            }
        }
        if (this.searchQuery.equals(searchQuery)) {
            displayResults(productScore, newsScore, socialScore);
        }
    }

    /**
     * Banners are shown only when no term was entered while the request was pending.
     */
    private void onHomeDataLoaded(JSONObject object) {
        if (searchQuery.length() == 0) {
            try {
                showHomeImages(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies for an older query are dropped. A JSON error is logged, and nothing further loads.
     */
    private void onPopularResponse(String searchQuery, JSONObject object) {
        if (this.searchQuery.equals(searchQuery)) {
            try {
                handleCategoryData(object, this.searchQuery);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For the current query, the color and tag rows are rebuilt once per term and the products are
     * then appended. A null reply clears both rows. A reply for an older query clears both rows
     * and adds no products.
     */
    private void onProductResponse(String searchQuery, JSONObject object) {
        if (this.searchQuery.equals(searchQuery)) {
            if (object != null) {
                // Later pages of the same term skip this block, so the chip rows stay as first
                // built.
                if (!colorFiltersLoaded) {
                    colorFilters.clear();
                    if (colorFilterRecycler.getAdapter() != null) {
                        colorFilterRecycler.getAdapter().notifyDataSetChanged();
                        colorFilterRecycler.setVisibility(View.GONE);
                    }
                    colorFiltersLoaded = true;
                    if (object.optJSONArray("color_filters") != null && object.optJSONArray("color_filters").length() > 0) {
                        JSONArray colorfilterlist = object.optJSONArray("color_filters");
                        for (int i = 0; i < colorfilterlist.length(); i++) {
                            JSONObject colorfilterObj = colorfilterlist.optJSONObject(i);
                            if (colorfilterObj != null) {
                                ProductFilter colorProductFilter = gson.fromJson(colorfilterObj.toString(), ProductFilter.class);
                                // Color chips are marked with product "0". The shop chip added
                                // below uses "1" and goes to index 0, but only when the color list
                                // is non-empty and shopEnabled is 1.
                                colorProductFilter.setProduct("0");
                                colorFilters.add(colorProductFilter);
                            }
                        }
                        if (1 == shopEnabled) {
                            ProductFilter pf = new ProductFilter();
                            pf.setProduct("1");
                            pf.setJdProduct(colorToggleValue);
                            colorFilters.add(0, pf);
                        }
                        // The adapter is given this same colorFilters list, so later clear/add
                        // calls plus notifyDataSetChanged update it in place.
                        if (colorFilterRecycler.getAdapter() == null) {
                            ProductFilterAdapter colorFilterAdapter = new ProductFilterAdapter(getActivity(), colorFilters, shopEnabled, this);
                            colorFilterRecycler.setAdapter(colorFilterAdapter);
                        } else {
                            colorFilterRecycler.getAdapter().notifyDataSetChanged();
                        }
                        colorFilterRecycler.setVisibility(View.VISIBLE);
                    }
                    // The tag row is rebuilt whether or not any color filters came back.
                    tagFilters.clear();
                    if (tagRecycler.getAdapter() != null) {
                        tagRecycler.getAdapter().notifyDataSetChanged();
                        tagRecycler.setVisibility(View.GONE);
                    }
                    if (object.optJSONArray("tag_filters") != null && object.optJSONArray("tag_filters").length() > 0) {
                        JSONArray tagfilterlist = object.optJSONArray("tag_filters");

                        for (int t = 0; t < tagfilterlist.length(); t++) {
                            tagFilters.add(tagfilterlist.optString(t));
                        }
                        if (tagRecycler.getAdapter() == null) {
                            TagAdapter tagAdapter = new TagAdapter(getActivity(), tagFilters, this);
                            tagRecycler.setAdapter(tagAdapter);
                        } else {
                            tagRecycler.getAdapter().notifyDataSetChanged();
                        }
                        tagRecycler.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                colorFilters.clear();
                if (colorFilterRecycler.getAdapter() != null) {
                    colorFilterRecycler.getAdapter().notifyDataSetChanged();
                    colorFilterRecycler.setVisibility(View.GONE);
                }
                tagFilters.clear();
                if (tagRecycler.getAdapter() != null) {
                    tagRecycler.getAdapter().notifyDataSetChanged();
                    tagRecycler.setVisibility(View.GONE);
                }
            }
            // Runs even for a null reply, so that the empty-result fallback in handleProductData
            // can start.
            handleProductData(object, this.searchQuery);
        } else {
            colorFilters.clear();
            if (colorFilterRecycler.getAdapter() != null) {
                colorFilterRecycler.getAdapter().notifyDataSetChanged();
                colorFilterRecycler.setVisibility(View.GONE);
            }
            tagFilters.clear();
            if (tagRecycler.getAdapter() != null) {
                tagRecycler.getAdapter().notifyDataSetChanged();
                tagRecycler.setVisibility(View.GONE);
            }
        }
    }

    private void onNewsResponse(String searchQuery, JSONObject object) {
        if (this.searchQuery.equals(searchQuery)) {
            handleSocialNewsData(object, 64, this.searchQuery);
        }
    }

    private void onColorResponse(String searchQuery, JSONObject object) {
        if (this.searchQuery.equals(searchQuery)) {
            handleSocialNewsData(object, 16, this.searchQuery);
        }
    }

    /**
     * Loads the next page once the second column's first visible position plus the child count
     * reaches the item count. For example, 20 + 8 >= 28 triggers a load. The source with a
     * strictly highest score is chosen. Ties, such as product 0.5 with social and news both at
     * 0.7, fall through to products.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisiblePosition, int visibleCount, int totalCount) {
        if (recyclerView.getAdapter() != null &&
                (firstVisiblePosition + visibleCount) >= totalCount &&
                !isLoading &&
                !isPaused &&
                items.size() > 0) {

            // Offline, the method returns before setting the flags, so a later scroll can try
            // again.
            if (!ConnectivityChecker.getInstance().isConnected(getActivity())) {
                return;
            }

            // Both flags are set before the request, so scroll events during the request cannot
            // start a second one. With an empty searchQuery no request is sent, and the flags stay
            // set.
            isLoading = true;
            isPaused = true;

            if (searchQuery != null && searchQuery.length() > 0) {
                if (productScore > socialScore && productScore > newsScore) {
                    ++productPage;
                    loadProducts(searchQuery, newsEnabled, shopEnabled, productPage);
                } else if (socialScore > productScore && socialScore > newsScore) {
                    ++colorPage;
                    loadColorImages(searchQuery, colorPage);
                } else if (newsScore > socialScore && newsScore > productScore) {
                    ++newsPage;
                    loadNews(searchQuery, newsPage);
                } else {
                    ++productPage;
                    loadProducts(searchQuery, newsEnabled, shopEnabled, productPage);
                }
            }
        }
    }

    /**
     * Stores the scores, then shows items through a new adapter or through updateItems in
     * non-banner mode. Paging reopens only when items is non-empty, so an empty result leaves
     * scroll loading blocked.
     */
    public void displayResults(float prodScore, float newScore, float socialScr) {
        this.productScore = prodScore;
        this.newsScore = newScore;
        this.socialScore = socialScr;

        if (items.size() > 0 && loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (items.size() > 0) {
            if (imageRecycler.getAdapter() == null) {
                SearchAdapter adapter = new SearchAdapter(getActivity(), items, this, searchQuery);
                imageRecycler.setAdapter(adapter);
                loadingLayout.setVisibility(View.GONE);
            } else {
                ((SearchAdapter) imageRecycler.getAdapter()).updateItems(items, searchQuery);
                ((SearchAdapter) imageRecycler.getAdapter()).setBannerMode(false);
                imageRecycler.getAdapter().notifyDataSetChanged();
            }

            isPaused = false;
            isLoading = false;
        }
    }

    /**
     * handle view creation logic in this method
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }

        activity = getActivity();
        rootView = inflater.inflate(R.layout.layout_image_search, container, false);
        imageRecycler = rootView.findViewById(R.id.imageRecycler);
        filterToggleView = rootView.findViewById(R.id.filter);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        colorFilterRecycler = rootView.findViewById(R.id.colorFilterRecycler);
        tagRecycler = rootView.findViewById(R.id.tagRecycler);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Two vertical spans match the widthPixels / 2 column sizing and the two-slot
        // spanPositions buffer. GAP_HANDLING_NONE stops items being moved between columns after a
        // scroll.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        imageRecycler.setLayoutManager(staggeredLayoutManager);
        // With no animator, the frequent notifyDataSetChanged and range updates redraw at once.
        imageRecycler.setItemAnimator(null);
        colorFilterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        setupScrollListener();

        itemMarginPx = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
        displayMetrics = new DisplayMetrics();

        // Screen metrics come from the resumed activity, else from this fragment's activity, else
        // from the started activity. With none of these, displayMetrics keeps its zero defaults.
        if (VectorApp.getInstance() != null && VectorApp.getInstance().getResumedActivity() != null) {
            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else if (VectorApp.getInstance() != null && VectorApp.getInstance().getStartedActivity() != null) {
            VectorApp.getInstance().getStartedActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // Three argument shapes are handled: "data" with preloaded rows (plus optional "colordata"
        // chips), "dataland" with banners, or "searchterm" to run a search. With none of them,
        // nothing loads until a term is applied.
        if (getArguments() != null && getArguments().containsKey("data") && getArguments().<ImageDataModel>getParcelableArrayList("data") != null) {
            ArrayList<ImageDataModel> itemsList = getArguments().<ImageDataModel>getParcelableArrayList("data");
            searchQuery = getArguments().getString("search");
            city = getArguments().getString("city");
            area = getArguments().getString("area");
            // The adapter starts on the passed list, not on items. displayResults later swaps in
            // items through updateItems.
            SearchAdapter adapter = new SearchAdapter(getActivity(), itemsList, this, searchQuery);
            imageRecycler.setAdapter(adapter);
            loadingLayout.setVisibility(View.GONE);
            if (getArguments() != null && getArguments().containsKey("colordata") && getArguments().<ProductFilter>getParcelableArrayList("colordata") != null) {
                ArrayList<ProductFilter> colorDataLists = getArguments().<ProductFilter>getParcelableArrayList("colordata");
                if (colorFilterRecycler.getAdapter() == null) {
                    ProductFilterAdapter colorFilterAdapter = new ProductFilterAdapter(getActivity(), colorDataLists, 1, this);
                    colorFilterRecycler.setAdapter(colorFilterAdapter);
                    colorFiltersLoaded = true;
                    colorFilterRecycler.setVisibility(View.VISIBLE);
                }
            }
        } else if (getArguments() != null && getArguments().containsKey("dataland") && getArguments().<ImageItem>getParcelableArrayList("dataland") != null) {
            // Stored in imageEntries, so loadInitialData can show these banners again without a
            // request.
            imageEntries = getArguments().getParcelableArrayList("dataland");
            searchQuery = getArguments().getString("search");
            SearchAdapter adapter = new SearchAdapter(getActivity(), imageEntries, this, true);
            imageRecycler.setAdapter(adapter);
            colorFilterRecycler.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else if (getArguments() != null && getArguments().getString("searchterm") != null) {
            // Opened for a term (a search tab, a deep link) with CITY and AREA: that search runs
            // at once; hyphens in the term stand for spaces.
            city = getArguments().getString("CITY", "");
            area = getArguments().getString("AREA", "");
            applySearchTerm(getArguments().getString("searchterm").replace("-", " "));
        }

        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);

        shimmerLayout.setVisibility(View.GONE);

        filterToggleView.setOnClickListener(this::onFilterToggleClicked);

        return rootView;
    }




    @Override
    public void onResponseFailure(String errorReason) {

    }

    /**
     * handle response on successful request
     */
    @Override
    public void onResponseSuccess(JSONObject object, String tag, int emergencyNumber) throws JSONException {
        // Tags other than "image_default" must hold "9999" followed by the query, or split()[1]
        // throws. For example, "image_data_request9999red sofa" yields "red sofa". Only a reply
        // whose query text matches searchQuery is routed by its tag prefix.
        if (tag.equals("image_default")) {
            if (searchQuery.length() == 0) {
                showHomeImages(object);
            }
        } else {
            String queryText = tag.split("9999")[1];
            if (queryText.equals(searchQuery)) {
                if (tag.contains("image_ctaegory_request")) {
                    this.loadingLayout.setVisibility(View.GONE);
                    handleCategoryData(object, this.searchQuery);
                } else if (tag.contains("image_data_request")) {
                    this.loadingLayout.setVisibility(View.GONE);
                    handleProductData(object, this.searchQuery);
                } else if (tag.contains("social_image_data")) {
                    this.loadingLayout.setVisibility(View.GONE);
                    handleSocialNewsData(object, 16, this.searchQuery);
                } else if (tag.contains("news_image_data")) {

                    this.loadingLayout.setVisibility(View.GONE);
                    handleSocialNewsData(object, 64, this.searchQuery);
                }
            }
        }
    }

    /**
     * Works like applySearchTerm but does nothing when the term is unchanged. It also clears
     * colorFiltersLoaded so that the next product reply rebuilds the chip rows.
     */
    public void onSearchTermChanged(String newTerm) {
        colorFiltersLoaded = false;
        if (!searchQuery.equals(newTerm)) {
            try {
                if (imageRecycler.getAdapter() == null) {
                    // The loading layout shows only when the grid is empty, so current results
                    // stay visible while the new term loads.
                    loadingLayout.setVisibility(View.VISIBLE);
                } else if (imageRecycler.getAdapter().getItemCount() == 0) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchQuery = newTerm;
            // Traced case by case, every call ends with isFirstSearch false and firstSearchTerm
            // equal to the new term, and resumeSearch ends true.
            if (!isFirstSearch) {
                isFirstSearch = true;
                firstSearchTerm = newTerm;
            }
            if ((isFirstSearch && !firstSearchTerm.equals(newTerm))) {
                resumeSearch = true;
            } else {
                isFirstSearch = false;
            }
            resumeSearch = true;

            // An empty term shows home banners; any other term starts with the popular request.
            if (newTerm.length() == 0) {
                loadInitialData();
            } else {
                loadSuggestions(newTerm);
            }

            // Pages restart at 1 and the product offset at 0 for the new term.
            productPage = 1;
            colorPage = 1;
            newsPage = 1;
            offset = 0;
        }
    }

    /**
     * Unlike onSearchTermChanged, this method runs even for an unchanged term and leaves
     * colorFiltersLoaded as it is. It is used by resetResults(1) and by the "searchterm" argument.
     */
    public void applySearchTerm(String newTerm) {

        try {
            if (imageRecycler.getAdapter() == null) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else if (imageRecycler.getAdapter().getItemCount() == 0) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchQuery = newTerm;
        if (!isFirstSearch) {
            isFirstSearch = true;
            firstSearchTerm = newTerm;
        }
        if ((isFirstSearch && !firstSearchTerm.equals(newTerm))) {
            resumeSearch = true;
        } else {
            isFirstSearch = false;
        }
        resumeSearch = true;

        if (newTerm.length() == 0) {
            loadInitialData();
        } else {
            loadSuggestions(newTerm);
        }

        productPage = 1;
        colorPage = 1;
        newsPage = 1;
        offset = 0;
    }

    public void setTabSearchCallback(TabSearchListener listener) {
        tabSearchCallback = listener;
    }

    /**
     * With cached banners, they are shown and all pending requests are cancelled, so late search
     * replies cannot overwrite them. Otherwise the home endpoint is fetched for city and area,
     * after the pending requests are cancelled.
     */
    public void loadInitialData() {
        colorFilterRecycler.setVisibility(View.GONE);
        if (imageEntries != null && imageEntries.size() > 0) {
            if (imageRecycler.getAdapter() == null) {
                SearchAdapter adapter = new SearchAdapter(getActivity(), imageEntries, this, true);
                imageRecycler.setAdapter(adapter);
                loadingLayout.setVisibility(View.GONE);
            } else {
                ((SearchAdapter) imageRecycler.getAdapter()).setBanners(imageEntries);
                ((SearchAdapter) imageRecycler.getAdapter()).setBannerMode(true);
                imageRecycler.getAdapter().notifyItemRangeRemoved(0, ((SearchAdapter) imageRecycler.getAdapter()).getResultCount());
                imageRecycler.getAdapter().notifyItemRangeInserted(0, imageEntries.size());
            }

            try {
                VectorApp.getInstance().cancelRequests(requestTag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            String requestUrl = homeUrl + "city=" + Uri.encode(city) + "&area=" + Uri.encode(area);
            Request req = new JsonObjectRequest(Request.Method.GET, requestUrl, null, this::onHomeDataLoaded, error -> {
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Every request sends a bearer token. A failure building the device-info JSON
                    // drops only the "di" header.
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }
                    return headers;
                }
            };
            // The long retry policy applies, and the response cache is off, so each call hits the
            // network.
            req.setRetryPolicy(VectorApp.longRetryPolicy);

            try {
                req.setShouldCache(false);
                VectorApp.getInstance().cancelRequests(requestTag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            VectorApp.getInstance().addToRequestQueue(req, requestTag);
        }
    }

    /**
     * Asks the popular endpoint for the term. Its reply goes through onPopularResponse into
     * handleCategoryData, after all pending requests under requestTag are cancelled. On error, the
     * loading layout is hidden only if the term is still current.
     */
    public void loadSuggestions(String searchQuery) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(popularUrl);
        urlBuilder.append("q=" + Uri.encode(searchQuery));
        urlBuilder.append("&city=" + Uri.encode(city));
        urlBuilder.append("&area=" + Uri.encode(area));

        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
        HomepageHelper.addCommonParams(queryParams);

        // The common parameters are appended as given, without encoding here.
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }

        String requestUrl = urlBuilder.toString();
        long requestTime = System.currentTimeMillis();

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                response -> onPopularResponse(searchQuery, response),
                error -> {
                    if (ImageSearchFragment.this.searchQuery.equals(searchQuery)) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }
                return headers;
            }
        };

        request.setRetryPolicy(VectorApp.longRetryPolicy);

        try {
            request.setShouldCache(false);
            VectorApp.getInstance().cancelRequests(requestTag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        VectorApp.getInstance().addToRequestQueue(request, requestTag);
    }

    /**
     * True when the tag chip is currently selected.
     */
    @Override
    public boolean isSearchValid(String tag) {
        return selectedTags.contains(tag);
    }

    /**
     * Builds the product URL from the term, location, limit, offset and filters, and routes the
     * reply to onProductResponse. The page argument is only stored; offset decides which rows come
     * back.
     */
    public void loadProducts(String searchQuery, int newspop, int shppop, int page) {
        this.productPage = page;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(searchUrl);
        urlBuilder.append("search_term=" + Uri.encode(searchQuery));
        urlBuilder.append("&city=" + Uri.encode(city));
        urlBuilder.append("&area=" + Uri.encode(area));
        urlBuilder.append("&lat=" + Uri.encode(String.valueOf(VectorApp.getInstance().getLatitude())));
        urlBuilder.append("&lng=" + Uri.encode(String.valueOf(VectorApp.getInstance().getLongitude())));
        urlBuilder.append("&limit=" + Uri.encode(String.valueOf(pageLimit)));
        urlBuilder.append("&offset=" + Uri.encode(String.valueOf(offset)));
        // offset advances as soon as the URL is built. A request sent with offset 12 makes the
        // next one use 24, even if this one fails.
        offset += pageLimit;
        if (categoryId.trim().length() > 0) {
            urlBuilder.append("&catpop=" + Uri.encode("1"));
            urlBuilder.append("&nid=" + Uri.encode(categoryId));
        }
        if (newspop == 1) {
            urlBuilder.append("&newspop=" + Uri.encode(String.valueOf(newspop)));
        }
        if (shppop == 1) {
            urlBuilder.append("&shoppop=" + shppop);
        }
        // clr is always sent, appended without encoding, and with an empty value when no color is
        // chosen.
        if (colorFilter != null && colorFilter.trim().length() > 0) {
            urlBuilder.append("&clr=" + colorFilter);
        } else {
            urlBuilder.append("&clr=" + colorFilter);
        }

        // Each tag is encoded and the tags are joined with "~", so ["red","sofa"] gives "red~sofa".
        if (selectedTags != null && selectedTags.size() > 0) {
            String tags = "";
            for (int t = 0; t < selectedTags.size(); t++) {
                if (t == 0) {
                    tags = tags + Uri.encode(selectedTags.get(t));
                } else {
                    tags = tags + "~" + Uri.encode(selectedTags.get(t));
                }
            }
            urlBuilder.append("&tags=" + tags);
        }
        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
        HomepageHelper.addCommonParams(queryParams);

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        String requestUrl = urlBuilder.toString();
        long requestTime = System.currentTimeMillis();
        // Product requests do not cancel one another, so several pages can be in flight at once.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                response -> onProductResponse(searchQuery, response),
                error -> {
                    // After an error, paging reopens only for the current query and only when rows
                    // exist, so a later scroll can retry. News and color errors are ignored.
                    if (ImageSearchFragment.this.searchQuery.equals(searchQuery) && items.size() > 0) {
                        isLoading = false;
                        isPaused = false;
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }
                return headers;
            }
        };

        request.setRetryPolicy(VectorApp.longRetryPolicy);
        VectorApp.getInstance().addToRequestQueue(request, requestTag);
    }

    @Override
    public void saveQuery(String tag) {
        colorFilter = tag;
        if ((tag == null || tag.trim().length() == 0) && selectedTags.size() == 0) {
            resetResults(1);
        } else {
            resetResults(0);
        }
    }

    /**
     * Queries the shared social endpoint with ctype "news" and np set to the page. Replies reach
     * handleSocialNewsData as code 64.
     */
    public void loadNews(String searchQuery, int page) {
        this.newsPage = page;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(socialUrl);
        urlBuilder.append("search_term=" + Uri.encode(searchQuery));
        urlBuilder.append("&city=" + Uri.encode(city));
        urlBuilder.append("&area=" + Uri.encode(area));
        urlBuilder.append("&ctype=" + Uri.encode("news"));
        urlBuilder.append("&chash=" + Uri.encode(""));
        urlBuilder.append("&np=" + Uri.encode(String.valueOf(newsPage)));
        urlBuilder.append("&is=" + Uri.encode(""));
        urlBuilder.append("&tags=" + Uri.encode(""));
        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
        HomepageHelper.addCommonParams(queryParams);

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        String requestUrl = urlBuilder.toString();
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                response -> onNewsResponse(searchQuery, response),
                error -> {
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }
                return headers;
            }
        };
        request.setRetryPolicy(VectorApp.longRetryPolicy);
        VectorApp.getInstance().addToRequestQueue(request, requestTag);
    }

    @Override
    public void setQueryState(String tag, boolean value) {
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            if ((colorFilter != null && colorFilter.trim().length() != 0) || selectedTags.size() != 0) {
                resetResults(0);
            } else {
                resetResults(1);
            }
        } else {
            selectedTags.add(tag);
            resetResults(0);

        }
    }

    /**
     * Builds parameters for an "insert" call: the stored user name and number (empty by default),
     * a wap flag and the search page URL. Any failure returns whatever has been added so far.
     */
    public LinkedHashMap<String, String> buildAnalyticsParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            String urlValue;
            urlValue = "https://www.listings.example/image-search?";
            try {
                urlValue = "https://www.listings.example/image-search?" + "city=" + city + "&term=" + searchQuery + "&srcterm="
                        + searchQuery;
            } catch (Exception ex) {
            }

            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            // City and term sit raw inside urlValue, and the whole URL is then encoded once as a
            // single value.
            params.put("url", Uri.encode(urlValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // After any search, the tab listener gets a "frminstasearchresume" flag; otherwise it
            // gets "frminstasearchshowtab". With no listener nothing is sent, and JSON errors are
            // swallowed.
            if (tabSearchCallback != null && resumeSearch) {
                JSONObject obj = new JSONObject();
                obj.put("frminstasearchresume", true);
                tabSearchCallback.showSearchResponse(obj);
            } else if (tabSearchCallback != null && !resumeSearch) {
                JSONObject obj = new JSONObject();
                obj.put("frminstasearchshowtab", true);
                tabSearchCallback.showSearchResponse(obj);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same endpoint as loadNews with ctype "cf" and np set to the page. Replies reach
     * handleSocialNewsData as code 16 and are marked "social".
     */
    public void loadColorImages(String searchQuery, int page) {
        colorPage = page;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(socialUrl);
        urlBuilder.append("search_term=" + Uri.encode(searchQuery));
        urlBuilder.append("&city=" + Uri.encode(city));
        urlBuilder.append("&area=" + Uri.encode(area));
        urlBuilder.append("&ctype=" + Uri.encode("cf"));
        urlBuilder.append("&chash=" + Uri.encode(""));
        urlBuilder.append("&np=" + Uri.encode(String.valueOf(colorPage)));
        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
        HomepageHelper.addCommonParams(queryParams);

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        String requestUrl = urlBuilder.toString();

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                response -> onColorResponse(searchQuery, response),
                error -> {
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }
                return headers;
            }
        };
        request.setRetryPolicy(VectorApp.longRetryPolicy);
        VectorApp.getInstance().addToRequestQueue(request, requestTag);
    }

    @Override
    public void onResultSelected(ProductFilter productFilter) {

        // The shop chip works like the filter button: a value of "1" turns shop mode off and
        // reloads all three sources, and any other value turns it on and reloads only products.
        // colorToggleValue keeps the chip state for the next rebuild of the chip row.
        if ("1".equalsIgnoreCase(productFilter.getJdProduct())) {

            filterToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bt_filter_inactive));
            filterToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.Black));
            shopEnabled = 0;
            productFilter.setJdProduct("0");
            colorToggleValue = "0";
            items.clear();
            if (imageRecycler.getAdapter() != null) imageRecycler.getAdapter().notifyDataSetChanged();
            offset = 0;

            getActivity().runOnUiThread(() -> loadNewsFromStart());
            getActivity().runOnUiThread(() -> loadColorFromStart());

            getActivity().runOnUiThread(() -> loadProductsFromStart());
        } else {
            shopEnabled = 1;
            productFilter.setJdProduct("1");
            colorToggleValue = "1";

            filterToggleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bt_filter_active));
            filterToggleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            items.clear();
            if (imageRecycler.getAdapter() != null) imageRecycler.getAdapter().notifyDataSetChanged();
            offset = 0;
            loadProducts(searchQuery, newsEnabled, shopEnabled, 0);
        }
    }

    @Override
    public String getQuery() {
        return colorFilter;
    }


    /**
     * Reads jdnews and jdproducts when present, then hides filterToggleView whichever value
     * shopEnabled has. It clears items without notifying the adapter; the next displayResults does
     * that.
     */
    public void applyCategoryFlags(JSONObject object) {

        if (object.has("jdnews")) {
            newsEnabled = object.optInt("jdnews");
        }
        if (object.has("jdproducts")) {
            shopEnabled = object.optInt("jdproducts");
        }


        if (shopEnabled == 1) {
            filterToggleView.setVisibility(View.GONE);
        } else {
            filterToggleView.setVisibility(View.GONE);
        }

        items.clear();
    }
}
