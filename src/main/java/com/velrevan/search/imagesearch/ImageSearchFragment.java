/*
 * Shows image search results in a two-column staggered grid, with a row of colour chips and a row
 * of tag chips above it, and pages in more results as the user scrolls. The view is built once,
 * reads the search term, category, product, city and area from the arguments, initialises the
 * presenter and asks it for filters. The presenter answers through handleFilterCounts,
 * handleColorFilters and showResults. Chip, tag, query and filter-button events clear the list and
 * start new fetches. The isLoading and isRequestPending flags are set before every fetch and
 * cleared only when a non-empty result arrives, so onScroll never pages while a request is open.
 */
package com.velrevan.search.imagesearch;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.listing.SearchFilterListener;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchFragment extends MvpLceFragment<LinearLayout, ArrayList<ImageListData>, ImageSearchView, ImageSearchPresenterBase> implements ImageSearchView, SearchFilterListener {
    private String searchTerm;
    private RecyclerView resultsRecycler;
    private RecyclerView colorRecycler;
    private RecyclerView tagRecycler;
    private StaggeredGridLayoutManager gridLayoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Filled by the layout manager on every scroll, one entry per span; onScroll reads the entry
     * for the second span.
     */
    private int[] firstVisiblePositions;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private ImageResultAdapter resultAdapter;
    private RelativeLayout emptyLayout;
    private ShimmerFrameLayout shimmerLayout;
    private TabSearchCallback tabListener;
    private View rootView = null;
    /**
     * Both flags start true, so no page is requested on scroll until the first non-empty
     * showResults clears them.
     */
    private boolean isLoading = true;
    private boolean isRequestPending = true;
    private FrameLayout fragmentContainer;
    private AppCompatTextView filterButton;

    /**
     * Two-element buffer passed to findFirstVisibleItemPositions, matching the grid's two spans.
     */
    private int[] scrollPosition;
    int jdNewsCount = 0;
    /**
     * 0 means all sources (images, news and products), 1 means products only; sent with every
     * image fetch and given to the colour chip adapter.
     */
    int filterMode = 0;
    ArrayList<ColorFilter> colorFilters = new ArrayList<>();
    private long lastClickTime = 0;
    /**
     * Relevance scores from the last showResults; onScroll pages only the source with the strictly
     * highest score.
     */
    private float imageScore = 1;
    private float newsScore = 0;
    private float productScore = 0;
    /**
     * Next-page counters, pre-incremented in onScroll, so the first scroll-triggered load of any
     * source asks for page 2.
     */
    private int imagePage = 1;
    private int productPage = 1;
    private int newsPage = 1;
    private String city = "";
    private String categoryId = "";
    private String area = "";
    private String productId = "";
    ArrayList<String> selectedTags = new ArrayList<>();
    String query = "";
    /**
     * Selected state copied onto the products chip when handleColorFilters rebuilds the chip list.
     */
    String colorFilterValue = "1";
    ArrayList<String> tagList = new ArrayList<>();
    Gson jsonParser = new Gson();

    public ImageSearchFragment() {
        scrollPosition = new int[2];
    }

    private void setupScrollListener() {
        this.resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counts are recomputed on every scroll callback, so onScroll always compares
                // fresh values.
                ImageSearchFragment.this.visibleItemCount = recyclerView.getChildCount();
                ImageSearchFragment.this.totalItemCount = ImageSearchFragment.this.gridLayoutManager.getItemCount();
                ImageSearchFragment.this.firstVisiblePositions = ImageSearchFragment.this.gridLayoutManager.findFirstVisibleItemPositions(ImageSearchFragment.this.scrollPosition);
                ImageSearchFragment.this.onScroll(recyclerView, ImageSearchFragment.this.firstVisiblePositions[1], ImageSearchFragment.this.visibleItemCount, ImageSearchFragment.this.totalItemCount);
            }
        });
    }

    /**
     * Toggles the filter button between all results and products only, restyles it, and clears the
     * list before fetching again.
     */
    private void onFilterClick(View view) {
        // Prevent rapid clicks
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Toggle filter state: 0 (All) <-> 1 (Products)
        if (filterMode == 1) {
            // Products -> All
            filterButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.filter_normal_background));
            filterButton.setTextColor(ContextCompat.getColor(getContext(), R.color.carribean_green));
            filterMode = 0;
            items.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            // Called from the click handler on the UI thread, runOnUiThread runs each block at
            // once, so news, products and images are requested in that order.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    presenter.fetchNews(searchTerm, 1, categoryId);
                }
            });
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    presenter.fetchProducts(searchTerm, 1, categoryId);
                }
            });
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    presenter.fetchImages(searchTerm, jdNewsCount, filterMode, 0, categoryId,"", null, productId);
                }
            });
        } else {
            // All -> Products
            filterMode = 1;
            filterButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.filter_selected_background));
            filterButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            items.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            // Products mode needs only the image fetch; the query and tags are not sent here.
            presenter.fetchImages(searchTerm, jdNewsCount, filterMode, 0, categoryId, "", null, productId);
        }
    }

    private void loadNewsResults() {
        newsPage = 1;
        presenter.fetchNews(searchTerm, 1, categoryId);
    }

    private void loadProductResults() {
        productPage = 1;
        presenter.fetchProducts(searchTerm,1, categoryId);
    }

    private void loadImageResults() {
        presenter.fetchImages(searchTerm, jdNewsCount, filterMode, 0, categoryId, query, selectedTags, productId);
    }

    /**
     * A value of 0 re-fetches images with the current query and selected tags; any other value
     * reloads the filters through loadSearch. Both paths clear the list and set the loading flags
     * first, so paging waits for the new results.
     */
    private void refreshResults(int i) {
        imagePage = 1;
        productPage = 1;
        newsPage = 1;
        if (i == 0) {
            items.clear();
            try {
                // The exception is swallowed because the adapter may not exist yet when no results
                // have been shown.
                resultsRecycler.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
            isLoading = true;
            isRequestPending = true;
            presenter.fetchImages(searchTerm, jdNewsCount, filterMode, 0, categoryId, query, selectedTags, productId);
        } else {
            items.clear();
            try {
                resultsRecycler.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
            }
            isLoading = true;
            isRequestPending = true;
            loadSearch(true);
        }
    }

    /**
     * Replaces the item list and scores. The adapter and footer are created on the first non-empty
     * result, which also stops the shimmer; later results only notify the adapter that already
     * exists.
     */
    @Override
    public void showResults(ArrayList<ImageItem> results, float imageScore, float newsScore, float productScore) {
        this.items = results;
        this.imageScore = imageScore;
        this.newsScore = newsScore;
        this.productScore = productScore;
        // An empty result leaves the loading flags set, so scrolling cannot request more pages.
        if (this.items.size() > 0) {
            fragmentContainer.setVisibility(View.GONE);
            if (this.resultsRecycler.getAdapter() == null) {
                this.resultAdapter = new ImageResultAdapter(this.items, this.gridLayoutManager, this, this.searchTerm, getActivity());
                this.resultAdapter.enableFooter(true);
                this.resultsRecycler.setAdapter(this.resultAdapter);
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
            } else {
                this.resultAdapter.notifyDataSetChanged();
                this.resultAdapter.enableFooter(true);
            }
            this.isRequestPending = false;
            this.isLoading = false;
        }else{
            // The social fragment container is shown only when every score is zero, meaning no
            // source had anything.
            if(imageScore==0 && productScore==0 && newsScore==0){
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onColorFilterSelected(ColorFilter colorFilter) {
        if ("1".equalsIgnoreCase(colorFilter.getSelected())) {
            filterMode = 0;
            colorFilter.setSelected("0");
            this.colorFilterValue = "0";
            items.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            getActivity().runOnUiThread(() -> loadNewsResults());
            getActivity().runOnUiThread(() -> loadProductResults());
            getActivity().runOnUiThread(() -> loadImageResults());
        } else {
            filterMode = 1;
            colorFilter.setSelected("1");
            this.colorFilterValue = "1";
            items.clear();
            if (resultsRecycler.getAdapter() != null) resultsRecycler.getAdapter().notifyDataSetChanged();
            presenter.fetchImages(searchTerm, jdNewsCount, filterMode, 0, categoryId, query, selectedTags, productId);
        }
    }

    /**
     * A blank or whitespace-only query with no selected tags reloads the filters; any other query
     * re-fetches images filtered by query and tags.
     */
    @Override
    public void onQueryChanged(String query) {
        this.query = query;
        if ((query == null || query.trim().length() == 0) && selectedTags.size() == 0) {
            refreshResults(1);
        } else {
            refreshResults(0);
        }
    }

    public void setTabListener(TabSearchCallback listener) {
        this.tabListener = listener;
    }

    @Override
    public ImageSearchPresenterBase createPresenter() {
        return new ImageSearchPresenter(getContext(), getActivity(), this.city);
    }

    public ArrayList<ColorFilter> getColorFilters() {
        return this.colorFilters;
    }

    /**
     * Returns the presenter's list, which need not be the same list the fragment holds in items.
     */
    public ArrayList<ImageItem> getItems() {
        return this.presenter.getItems();
    }

    /**
     * Builds share request parameters. The link contains the city and the search term, where every
     * "&" in the term is replaced by the literal text "U+0026" so it cannot split the query
     * string; the whole link is then encoded with Uri.encode. The user name comes from preferences
     * and defaults to "". Any exception still returns the map as filled so far.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            String imageSearchUrl = "https://www.localsearch.example/image-search?";
            try {
                String encodedTerm = searchTerm;
                if (encodedTerm != null && encodedTerm.contains("&")) {
                    encodedTerm = encodedTerm.replace("&", "U+0026");
                }
                imageSearchUrl = "https://www.localsearch.example/image-search?city=" + city + "&term=" + encodedTerm + "&srcterm=" + encodedTerm;
            } catch (Exception e) {
            }
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(imageSearchUrl));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    @Override
    public boolean isTagSelected(String name) {
        if (selectedTags.contains(name)) {
            return true;
        } else
            return false;
    }

    /**
     * Adds or removes the tag depending on whether the list already holds it. Removing the last
     * tag while the query is blank reloads the filters; every other change re-fetches images with
     * the new tag set.
     */
    @Override
    public void onTagToggled(String tag, boolean isChecked) {
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            if ((query == null || query.trim().length() == 0) && selectedTags.size() == 0) {
                refreshResults(1);
            } else {
                refreshResults(0);
            }
        } else {
            selectedTags.add(tag);
            refreshResults(0);
        }
    }

    @Override
    public void loadSearch(boolean fireAnalytics) {
        // The analytics flag plays no part here; this only asks the presenter for filters, and the
        // answer arrives in handleFilterCounts and handleColorFilters.
        this.presenter.fetchFilters(this.searchTerm, this.categoryId);
    }

    @Override
    public void handleFilterCounts(JSONObject jsonObject) {
        if (jsonObject.has("jdnews")) {
            jdNewsCount = jsonObject.optInt("jdnews");
        }
        if (jsonObject.has("jdproducts")) {
            filterMode = jsonObject.optInt("jdproducts");
            if (productId.trim().length() > 0) filterMode = 1;
        }

        if (filterMode == 1) {
            filterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleColorFilters(JSONObject jsonObject) {
        if (jsonObject.optJSONArray("color_filters") != null && jsonObject.optJSONArray("color_filters").length() > 0) {

            JSONArray colorFiltersArray = jsonObject.optJSONArray("color_filters");
            // Cleared before refilling so repeated filter responses do not add the same chips
            // again.
            this.colorFilters.clear();

            for (int i = 0; i < colorFiltersArray.length(); i++) {
                {

                    JSONObject colorFilterObject = colorFiltersArray.optJSONObject(i);
                    if (colorFilterObject != null) {
                        // Each non-null entry is mapped through its JSON text into a ColorFilter;
                        // null entries are skipped.
                        ColorFilter colorFilter = this.jsonParser.fromJson(colorFilterObject.toString(),ColorFilter.class);
                        colorFilter.setType("0");
                        this.colorFilters.add(colorFilter);
                    }
                }
            }

            // The products toggle is shown as the first chip
            if (1 == filterMode) {
                ColorFilter colorFilter = new ColorFilter();
                colorFilter.setType("1");
                colorFilter.setSelected(colorFilterValue);
                this.colorFilters.add(0, colorFilter);
            }

            if (colorRecycler.getAdapter() == null) {
                ColorFilterAdapter adapter = new ColorFilterAdapter(getActivity(), this.colorFilters, filterMode, this);
                this.colorRecycler.setAdapter(adapter);
            } else {
                this.colorRecycler.getAdapter().notifyDataSetChanged();
            }

            colorRecycler.setVisibility(View.VISIBLE);

        } else {
            try {
                this.colorFilters.clear();
                ColorFilter colorFilter = new ColorFilter();
                colorFilter.setType("1");
                colorFilter.setSelected("0");
                this.colorFilters.add(0, colorFilter);
                if (colorRecycler.getAdapter() == null) {
                    ColorFilterAdapter adapter = new ColorFilterAdapter(getActivity(), this.colorFilters, filterMode, this);
                    this.colorRecycler.setAdapter(adapter);
                } else {
                    this.colorRecycler.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
        // Once the tag adapter exists, later tag_filters arrays are ignored, so tagList is never
        // filled twice.
        if (tagRecycler.getAdapter() == null && jsonObject.optJSONArray("tag_filters") != null && jsonObject.optJSONArray("tag_filters").length() > 0) {
            JSONArray tagFiltersArray = jsonObject.optJSONArray("tag_filters");
            for (int i = 0; i < tagFiltersArray.length(); i++) {
                tagList.add(tagFiltersArray.optString(i));
            }
            if (tagRecycler.getAdapter() == null) {
                TagFilterAdapter adapter = new TagFilterAdapter(getActivity(), this.tagList, this);
                this.tagRecycler.setAdapter(adapter);
            } else {
                this.tagRecycler.getAdapter().notifyDataSetChanged();
            }
            tagRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().trackScreen(this.getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    /**
     * The inflated view is cached in rootView and returned again when the view is recreated, so
     * the setup below runs only once per fragment instance.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView != null) {
            return this.rootView;
        } else {
            this.rootView = inflater.inflate(R.layout.image_search_layout, container, false);
            this.resultsRecycler = this.rootView.findViewById(R.id.resultsRecycler);
            this.colorRecycler = this.rootView.findViewById(R.id.colorsRecycler);
            this.tagRecycler = this.rootView.findViewById(R.id.tagRecycler);
            this.shimmerLayout = this.rootView.findViewById(R.id.shimmerLayout);
            this.filterButton = this.rootView.findViewById(R.id.filterText);
            this.shimmerLayout.startShimmer();
            this.emptyLayout = this.rootView.findViewById(R.id.emptyLayout);
            this.fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
            // The social fragment is added to the container that showResults shows when every
            // score is zero.
            getActivity().getFragmentManager().beginTransaction().add(R.id.fragmentContainer, SocialFragment.Factory.create()).commit();
            // Two spans in vertical orientation; gap strategy 2 lets the manager move items
            // between spans to close gaps.
            this.gridLayoutManager = new StaggeredGridLayoutManager(2, 1);
            this.gridLayoutManager.setGapStrategy(2);
            this.resultsRecycler.setLayoutManager(this.gridLayoutManager);
            // Both chip rows scroll horizontally (orientation 0).
            this.colorRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), 0, false));
            this.tagRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), 0, false));
            // The item animator is removed so the frequent notifyDataSetChanged calls do not
            // animate items.
            this.resultsRecycler.setItemAnimator((RecyclerView.ItemAnimator) null);
            this.emptyLayout.setVisibility(View.GONE);
            if (this.tabListener != null) {
                this.tabListener.closeSearch();
            }
            if (this.getArguments() != null && this.getArguments().getString("searchterm") != null) {
                // Hyphens in the term become spaces, for example "red-sofa" becomes "red sofa".
                this.searchTerm = (this.getArguments().getString("searchterm")).replace("-", " ");
            }
            if (this.getArguments() != null && this.getArguments().getString("id") != null) {
                this.categoryId = this.getArguments().getString("id");
            }
            if (this.getArguments() != null && this.getArguments().getString("pid") != null) {
                this.productId = this.getArguments().getString("pid");
                // A product id forces products-only mode before the first fetch.
                this.filterMode = 1;
            }
            // Unlike the keys above, this reads the arguments without a null check.
            this.city = this.getArguments().getString("CITY");
            this.area = this.getArguments().getString("AREA");
            this.scrollPosition[0] = 0;
            this.scrollPosition[1] = 1;
            // The presenter must be initialised before loadSearch asks it for filters; the scroll
            // listener is attached afterwards.
            this.presenter.init(this.searchTerm, this.categoryId, this.city, this.area, this.productId);
            this.loadSearch(true);
            this.setupScrollListener();
            filterButton.setOnClickListener(this::onFilterClick);
            return this.rootView;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.tabListener != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("title", "IMAGES");
                jsonObject.put("searchterm", this.searchTerm);
                this.tabListener.showErrorResponse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.callRequestCode);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the next page once the last visible row reaches the end of the list, unless a
     * request is open, the list is empty or there is no network. For example, a first position of
     * 18 with 6 visible and 24 in total triggers a load.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleCount, int totalCount) {
        if (recyclerView.getAdapter() != null && firstVisibleItem + visibleCount >= totalCount && !this.isLoading && !this.isRequestPending && this.items.size() > 0 && NetworkUtils.getInstance().isNetworkAvailable(this.getActivity())) {
            this.isLoading = true;
            this.isRequestPending = true;

            // Load the next page of the source with the highest score
            if (this.imageScore > this.productScore && this.imageScore > this.newsScore) {
                int page = ++this.imagePage;
                // Paging sends the current query and selected tags.
                this.presenter.fetchImages(this.searchTerm, this.jdNewsCount, this.filterMode, page, this.categoryId, query, selectedTags, productId);
            } else if (this.newsScore > this.productScore && this.newsScore > this.imageScore) {
                int page = ++this.newsPage;
                this.presenter.fetchNews(this.searchTerm, page, this.categoryId);
            } else if (this.productScore > this.imageScore && this.productScore > this.newsScore) {
                int page = ++this.productPage;
                this.presenter.fetchProducts(this.searchTerm, page, this.categoryId);
            } else {
                int page = ++this.imagePage;
                this.presenter.fetchImages(this.searchTerm, this.jdNewsCount, this.filterMode, page, this.categoryId, query, selectedTags, productId);
            }
        }
    }
}
