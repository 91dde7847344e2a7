/*
 * Shows a paged two-column grid of recommended products for one product, and handles loading,
 * paging and connection errors for it. onCreateView reads the city, data city, shop enid and
 * product idx from the arguments, then fetchSimilarProducts sends one page request with this
 * fragment as the ResponseListener. onResponseSuccess fills the shared products list, builds the
 * adapter on the first page and only notifies it after that. onScrolled feeds onScroll, which asks
 * for the next page once the end of the grid is visible. The loading and pending flags allow one
 * request at a time, and hasData decides whether an empty or failed response hides the tab, shows
 * a full-screen retry or only changes the list footer.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeLoadListener;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.SwipeRefreshView;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.util.ItemSpacingDecoration;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarProductsFragment extends Fragment implements ResponseListener, ResultPageView, OnPositionSelectedListener {
    private View rootView;
    private RecyclerView recyclerView;
    ProductDetailActivity productActivity;
    private SwipeRefreshView swipeRefresh;
    private GridLayoutManager layoutManager;
    private int firstVisiblePosition, visibleItemCount, totalItemCount;
    private ResultGridAdapter adapter;
    private RelativeLayout errorLayout;
    private RelativeLayout retryLayout;
    private TextView retryButton;
    /**
     * The same list instance is given to the adapter and filled by each successful response, so
     * new pages show after a notify without building a new adapter.
     */
    private ArrayList<ResultPageData> products = new ArrayList<>();
    /**
     * Both flags start true, so onScroll and retry do nothing until the first page has answered.
     */
    private boolean loading = true;
    private boolean pending = true;
    /**
     * Set once any page has returned data. It separates the failure of the first load (full-screen
     * error, hidden tab) from the failure of a later page (footer only).
     */
    private boolean hasData = false;
    /**
     * Set when the last page request failed, so that scrolling asks for the same page again.
     */
    private boolean pageFailed = false;
    /**
     * Page sent as "page" in each request. onScroll raises it before fetching unless the last
     * request failed, and retry sends it again unchanged.
     */
    public int pageNumber = 1;
    private String userCity = "", area = "", shopSearchQuery = "", dataCity = "", query = "";
    public boolean viewCreated = false;
    private String callText = "", nationalCatId = "", newBdDesign = "", bdTextData = "";
    /**
     * Makes sure the metadata is read from the first successful response only.
     */
    private boolean metaParsed = false;
    String productIdx = "";

    private void setupRecyclerView(ArrayList<ResultPageData> productList) {

        try {
            // Builds the grid only once products has entries and the activity is still alive. It
            // is reached only while the RecyclerView has no adapter, so the spacing decoration is
            // added once.
            if (products != null && products.size() > 0 && getActivity() != null && !getActivity().isFinishing()) {
                layoutManager = new GridLayoutManager(getActivity(), 2);

                recyclerView.setLayoutManager(layoutManager);

                adapter = new ResultGridAdapter(getActivity(), products, layoutManager, this, userCity, area, this, this);
                // The footer is the last adapter position. onConnectionError and retry later
                // update only that position to show the connection state.
                adapter.enableFooter(true);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void parseMetaData(JSONObject results) {

        try {

            if (!metaParsed) {
                metaParsed = true;


                // Read from the top-level response object. optString gives an empty string for a
                // missing key, so the getters below never see null from here.
                nationalCatId = results.optString("national_catid");
                callText = results.optString("calltext");
                bdTextData = results.optString("bdtextdata");
                newBdDesign = results.optString("newbddesign");


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // After each scroll, passes the child count, the total item count and the first
                // visible position to onScroll, which decides whether to load the next page.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();


                onScroll(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        });
    }

    private void onConnectionError() {

        try {

            // Nothing has loaded yet, so a full-screen error with a retry button replaces the
            // grid.
            if (products.size() == 0 && !hasData) {
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry click does nothing while offline. Once online it hides the
                        // error views and requests the current pageNumber again.
                        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                            errorLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.GONE);

                            fetchSimilarProducts();
                        }
                    }
                });
            } else {
                // Some items are already shown, so only the footer switches to its disconnected
                // state and retry is left to the footer.
                if (adapter != null) {
                    adapter.isConnected(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    return;
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * This getter and the ones below expose the metadata kept by parseMetaData, or the values read
     * from the arguments, through the ResultPageView interface. They hold empty strings until
     * these are set.
     */
    @Override
    public String getBestPriceFlag() {
        return newBdDesign;
    }

    @Override
    public String getSearchKeyword() {
        return userCity;
    }

    @Override
    public String getSortOrder() {
        return shopSearchQuery;
    }

    @Override
    public void openItemDetail(ResultPageModel model, Activity activityInstance) {
        ResultPageData modelData = (ResultPageData) model;
        // The tracking call has its own try block, so a tracking failure does not stop the
        // navigation below.
        try {

            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_get_quotes");


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // A user with a complete profile goes straight to the redirect URL in the internal web
            // view. Otherwise the redirect link is passed to LoginActivity so it can continue
            // after login.
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activityInstance, modelData.getRedirectUrl(), "");
            } else {
                String objectStr = "";
                Intent intent = new Intent(activityInstance, LoginActivity.class);

                JSONObject object = new JSONObject();
                // A JSONException is caught here, so whatever keys were added before it are still
                // sent.
                try {
                    object.put("calledFrom", "b2blink");
                    object.put("redirectlink", modelData.getRedirectUrl());

                    object.put("hidegooglefacebooklogin", true);
                    object.put("pagefrom", AnalyticsEvents.getJdMartPage());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                objectStr = object.toString();

                intent.putExtra("VERIFICATIONOBJ", objectStr);

                // Started from the given activity with request code 100, so the result goes to
                // that activity and not to this fragment.
                activityInstance.startActivityForResult(intent, 100);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSource() {
        return bdTextData;
    }

    @Override
    public void resetResults() {

    }

    @Override
    public void setSearchQuery(String txt) {

    }

    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public void refreshList() {

    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    /**
     * Always returns 0, whatever value the pageNumber field holds for paging.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getTitle() {
        return nationalCatId;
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
    public void bindItem(ResultPageModel ads) {

    }

    @Override
    public String getBestPriceButtonText() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in rootView. When the view is created again it is returned as
        // it is, so arguments are not read again, no new fetch is made and no second scroll
        // listener is added.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.jdm_similar_products_list_activity, container, false);

        // The host must be a ProductDetailActivity: the cast throws otherwise, and the refresh
        // header and hideRecommendedTab depend on it.
        productActivity = (ProductDetailActivity) getActivity();
        viewCreated = true;

        recyclerView = rootView.findViewById(R.id.recycler_view);

        RelativeLayout relativeLayout = rootView.findViewById(R.id.activity_sv_search);
        errorLayout = rootView.findViewById(R.id.errorview);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        retryButton = rootView.findViewById(R.id.retry_text);
        swipeRefresh = rootView.findViewById(R.id.refreash);
        swipeRefresh.setBaseHeaderAdapter(new PullHeaderView(getActivity(), false));
        // Pulling the header does not reload. After 500 ms it ends the refresh animation and
        // switches the activity to the previous tab.
        swipeRefresh.setOnHeaderRefreshListener(new SwipeLoadListener() {
            @Override
            public void onLoad(SwipeRefreshView pullRefreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.finishRefresh();
                        productActivity.goToPreviousTab();
                    }
                }, 500);
            }
        });

        if (getArguments() != null) {
            userCity = getArguments().getString("CITY", "");
            area = getArguments().getString("AREA", "");
            shopSearchQuery = getArguments().getString("shopSearch", "");
            getArguments().getString("national_catid", "");
            // shopEnid becomes the "query" parameter and data_city the "data_city" parameter, each
            // only when the argument is not empty.
            if (getArguments().getString("shopEnid", "").length() > 0)
                query = getArguments().getString("shopEnid", "");
            if (getArguments().getString("data_city", "").length() > 0)
                dataCity = getArguments().getString("data_city", "");

            // The product in "modeldata" supplies the idx that fetchSimilarProducts sends as
            // "idx".
            if (getArguments() != null && getArguments().getSerializable("modeldata") != null && getArguments().getSerializable("modeldata") instanceof ResultPageData) {
                try {
                    ResultPageData model = (ResultPageData) getArguments().getSerializable("modeldata");

                    if (model != null) {
                        try {
                            if (model.getIdx() != null) {
                                productIdx = model.getIdx();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        HomepageUtils.buildRandomQuery(getActivity());

        // The first page is requested only while the host activity is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            fetchSimilarProducts();
        }
        // The listener is attached before any response arrives, but onScroll checks for an
        // adapter, so it does nothing until the first page builds the grid.
        addScrollListener();
        return rootView;
    }

    private void fetchSimilarProducts() {

        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // LinkedHashMap keeps the parameters in the order they are added here.
                LinkedHashMap<String, String> paramHash = new LinkedHashMap<>();
                paramHash.put("user_city", userCity);
                paramHash.put("query", query);
                paramHash.put("data_city", dataCity);
                paramHash.put("searchType", "recommendedprod");
                paramHash.put("page", String.valueOf(pageNumber));
                // Ten products per page, and the page number comes from pageNumber. For example,
                // after two scroll-triggered loads the request carries page 3.
                paramHash.put("limit", "10");
                paramHash.put("viewall", "1");
                try {
                    // "idx" is sent only when the product idx is not blank.
                    if (productIdx != null && productIdx.trim().length() > 0)

                        paramHash.put("idx", productIdx);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                paramHash.put("city", userCity);


                String str = "Similar products api call " + paramHash;
                // The response comes back through onResponseSuccess or onResponseFailure on this
                // fragment.
                JdMartApiManager.getInstance().fetchFilterPageRetrofit(
                        ApiUtils.getAPIJSONService(),
                        paramHash,

                        this, "recommeded_product_call", -1);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void retry() {


        try {
            // Applies only after a paging failure: nothing is in flight and some products are
            // shown. The first-load failure is retried through retryButton instead.
            if (getActivity() != null && !getActivity().isFinishing() && NetworkUtils.getInstance().isNetworkAvailable(getActivity()) && !loading && !pending && products.size() > 0) {

                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    // The flags are set before the fetch so that scrolling cannot start a second
                    // request for the next page at the same time.
                    loading = true;
                    pending = true;
                    if (adapter != null) {
                        // Switches the footer back to its connected state. The request below uses
                        // the same pageNumber, so a failed page 2 is asked for again as page 2.
                        adapter.isConnected(true);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                    fetchSimilarProducts();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseFailure(String s) {
        // Clearing both flags lets retry, or further scrolling, send a new request.
        pending = false;
        loading = false;
        pageFailed = true;
        onConnectionError();
    }

    @Override
    public void onResponseSuccess(JSONObject object, String s, LinkedHashMap<String, String> paramHash) {
        pageFailed = false;
        try {
            // Parsing goes ahead only when "results" is an object whose "data" array is non-empty.
            // Any other shape falls through to the empty-response branches below.
            if (object != null && object.has("results") && object.get("results") instanceof JSONObject && object.optJSONObject("results") != null && object.optJSONObject("results").optJSONArray("data") != null && object.optJSONObject("results").optJSONArray("data").length() > 0) {
                hasData = true;
                parseMetaData(object);


                // Adds the parsed items of this page to the shared products list.
                DeepLinkRouter.getInstance().parseResults(object, products, new LinkedHashMap<>(), "", "");

                // The first successful page builds the adapter, and later pages only notify it.
                if (recyclerView.getAdapter() != null) {

                    adapter.notifyDataSetChanged();
                } else {

                    setupRecyclerView(products);

                }
                int newproducts = object.optJSONObject("results").optJSONArray("data").length();
                if (newproducts > 0) {

                    // The next page can be requested only after this point, once the flags are
                    // cleared.
                    loading = false;
                    pending = false;
                    hasData = true;
                } else {
                    hasData = true;
                    if (adapter != null) {
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (!hasData) {
                productActivity.hideRecommendedTab();
                return;
            } else if (adapter != null) {
                adapter.enableFooter(false);
                adapter.notifyDataSetChanged();
                hasData = true;
                return;
            }
        } catch (Exception e) {

        }
    }

    // Loads the next page once the end of the list becomes visible.
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (recyclerView.getAdapter() != null) {
            // With firstVisibleItem 6, visibleItemCount 4 and totalItemCount 10, the check gives 6
            // + 4 >= 10, so the next page is fetched if no request is in flight.
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !pending) {
                if (products.size() > 0) {
                    loading = true;
                    pending = true;
                    // pageNumber is raised before the request is sent, so fetchSimilarProducts
                    // sends the new page number. After a failed page it is kept, so that page is
                    // asked for again.
                    if (!pageFailed) {
                        pageNumber += 1;
                    }

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        fetchSimilarProducts();
                    }
                }


            }
        }
    }


    /**
     * This and the methods below complete the interfaces: they return null or do nothing, so
     * callers get no base activity, request params, ids or tags from this fragment.
     */
    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle options) {

    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public void removeResultItem(ResultPageModel resultPageData) {

    }

    @Override
    public String getSubCategory() {
        return null;
    }

    @Override
    public String getCheckOut() {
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
    public String getHint() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public void updateFavourite(Boolean isFav, String dialId) {

    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public void onPositionSelected(int selectedPosition) {

    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public void setSelectedTab(int selectedTab) {

    }


    /**
     * Both lifecycle overrides only call super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /** The row holders read the best-price flag under this name too. */
    @Override
    public String getCategoryId() {
        return getBestPriceFlag();
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
