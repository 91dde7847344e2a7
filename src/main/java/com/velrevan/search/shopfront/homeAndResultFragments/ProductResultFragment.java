/*
 * Fetches the shopping category sections for a gid and shows them in a vertical RecyclerView
 * through ShopFrontAdapter, using a shimmer placeholder while loading. onCreateView inflates the
 * tab-search layout once, reads city and area from preferences and gid and searchterm from the
 * arguments, then calls loadData. The ResponseListener callbacks either build CategoryData entries
 * keyed by cdpos into a new adapter, or mark the request failed and show the error views. onResume
 * and onPause report this tab to the tab listener and VectorApp. buildParams packs searchterm,
 * gid, city and area into an encoded URL parameter.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.shopfront.adapter.ShopFrontAdapter;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductResultFragment extends BaseFragment implements ResponseListener {

    Context context;
    View rootView;
    private ShopFrontAdapter adapter;
    /**
     * One entry per distinct cdpos string; a repeated cdpos replaces the earlier item. Cleared
     * before each successful response is parsed.
     */
    private HashMap<String, CategoryData> itemsByPosition = new HashMap<>();
    String gid = "";
    RecyclerView recyclerView;
    RelativeLayout errorLayout;
    RelativeLayout emptyLayout;
    TextView retryButton;
    // 1 while a request is pending, 2 after it failed
    private int responseState = 1;
    LinearLayoutManager layoutManager;
    /**
     * Must be set before onCreateView to hide the overlay. It also receives the tab report in
     * onResume and is passed to each adapter.
     */
    private TabSearchCallback tabListener;
    String searchTerm = "";
    /**
     * Takes the progress bar's role. Both show and hide check it for null because it is bound only
     * in onCreateView.
     */
    private ShimmerFrameLayout shimmerLayout;
    /**
     * area and city are read in onCreateView and used only by buildParams. They are empty when the
     * stored value is missing or empty, and stay null if reading preferences throws.
     */
    private String area;
    private String city;

    /**
     * Left empty; view setup lives in the inflater overload below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Hides the list and stops the shimmer, then shows the error layouts. The retry button gets
     * its listener only from here, after a failure. Exceptions are swallowed.
     */
    private void onConnectionError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideProgressBar();
            retryButton.setOnClickListener(v -> retry(v));
        } catch (Exception e) {
        }

    }

    /**
     * Marks the request pending so onEvent will not start a duplicate request. The tag must match
     * the one checked in both callbacks.
     */
    private void loadData() {
        responseState = 1;
        LinkedHashMap<String, String> dataParams = new LinkedHashMap<>();
        dataParams.put("gid", gid);
        ResultPageApi.getInstance().fetchShoppingHome(HomepageUtils.buildApiClientMarch2023(),
                dataParams,
                this,
                "shop_intermediate_tag",
                -1);
    }

    /**
     * Needs a network. Without one, only a connection-error toast appears and the error views
     * stay. Otherwise the list and shimmer come back and the data is requested again.
     */
    private void retry(View v) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgressBar();
            loadData();
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connection_err));
        }
    }

    /**
     * Stops the animation before hiding the layout, so the shimmer does not keep animating while
     * hidden.
     */
    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribing here, before the view exists, means a pending sticky RefreshEvent2 arrives at
     * once. It is ignored because the state starts as pending.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VectorApp.getInstance().trackScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips rebinding and reloading when the view is requested
        // again.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_tab_search, container, false);

        if (tabListener != null && tabListener instanceof TabSearchFragment) {
            ((TabSearchFragment) tabListener).hideOverlay();
        }

        // showProgressBar runs only after shimmerLayout is bound; called earlier it would do
        // nothing.
        shimmerLayout = rootView.findViewById(R.id.shimmer_frame_layout);
        ProgressBar progress = rootView.findViewById(R.id.home_categories_progress);
        showProgressBar();
        try {
            // A preference value is kept only if it is non-null and non-empty; otherwise an empty
            // string is stored.
            city = PrefUtil.getString2(getContext(), "jd_running_city") != null && PrefUtil.getString2(getContext(), "jd_running_city").length() > 0 ? PrefUtil.getString2(getContext(), "jd_running_city") : "";
            area = PrefUtil.getString2(getContext(), "jd_running_area") != null && PrefUtil.getString2(getContext(), "jd_running_area").length() > 0 ? PrefUtil.getString2(getContext(), "jd_running_area") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        gid = getArguments().getString("gid", "");
        String catName = getArguments().getString("title", "");
        // The search term comes from the searchterm key, not search_term. It feeds onResume and
        // buildParams and is not written to any view here.
        searchTerm = getArguments().getString("searchterm", "");

        context = getActivity();
        recyclerView = rootView.findViewById(R.id.product_cat_list);
        errorLayout = rootView.findViewById(R.id.lay_error_layout);
        emptyLayout = rootView.findViewById(R.id.errorTextLayout);
        retryButton = rootView.findViewById(R.id.retry_button);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Runs last, once every view the callbacks touch is bound.
        loadData();
        return rootView;
    }


    /**
     * The EventBus subscription ends with the view; onCreateView registers again when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads only while the last request has failed and a network is available. Main-thread
     * delivery is needed because views change.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 refreshEvent) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (responseState == 2) {
                    errorLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showProgressBar();
                    loadData();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On pause the activity tab is set to TabSearchFragment.maxVisibleTabs. onResume sets
     * TAB_REQUEST_CODE_B, so the two calls alternate with the fragment's visibility.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception e) {
        }
    }

    /**
     * Ignores other request ids. A reply without results or with an empty data array is treated
     * as a failed request, so the error views appear.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String reqId, int library_count) throws JSONException {

        try {
            if (reqId.equalsIgnoreCase("shop_intermediate_tag")) {
                DebugLog.logPair("ShopLog", "Producthomefragment response : " + response.toString());
                if (response != null) {
                    if (response.optJSONObject("results") != null) {
                        JSONArray data_array = new JSONArray();
                        data_array = response.optJSONObject("results").optJSONArray("data");
                        if (data_array != null && data_array.length() > 0) {
                            try {
                                if (itemsByPosition.size() > 0) {
                                    itemsByPosition.clear();
                                }
                                DebugLog.logPair("ShopLog", "Producthomefragment response data not null ");
                                for (int i = 0; i < data_array.length(); i++) {
                                    // A missing cid, ctid or cdpos makes getString throw, and
                                    // non-numeric text makes Integer.valueOf throw. Both abort the
                                    // loop into the inner catch, with no adapter set. For cid "7",
                                    // ctid "2" and cdpos "5", the item gets 7, 2 and 5 under key
                                    // "5".
                                    JSONObject main_category_obj = (JSONObject) data_array.get(i);
                                    CategoryData item = new CategoryData();
                                    if (main_category_obj.getString("cid") != null) {
                                        item.setCid(Integer.valueOf(main_category_obj.optString("cid")));

                                    }
                                    if (main_category_obj.getString("ctid") != null) {
                                        item.setCtid(Integer.valueOf(main_category_obj.optString("ctid")));
                                    }

                                    if (main_category_obj.getString("cdpos") != null) {
                                        item.setCdpos(Integer.valueOf(main_category_obj.optString("cdpos")));
                                    }

                                    // A missing slide key leaves the item's default untouched; a
                                    // non-boolean value gives false.
                                    if (main_category_obj.has("slide")) {
                                        item.setSlide(main_category_obj.optBoolean("slide", false));
                                    }

                                    if (main_category_obj.optJSONObject("data") != null) {
                                        item.setData(main_category_obj.optJSONObject("data"));
                                    }
                                    itemsByPosition.put(main_category_obj.getString("cdpos"), item);
                                }

                                // A new adapter is created for each successful response; the
                                // shimmer is hidden only after it is attached.
                                adapter = new ShopFrontAdapter(VectorApp.getInstance(), recyclerView, getActivity(), itemsByPosition, gid, false, false, null);
                                adapter.setTabListener(tabListener);
                                // Must come before setAdapter, since RecyclerView refuses the
                                // change once observers are registered.
                                adapter.setHasStableIds(true);
                                recyclerView.setAdapter(adapter);
                                hideProgressBar();
                            } catch (Exception e) {
                                DebugLog.logPair("ShopLog", "Producthomefragment response Exception inside " + e.toString());
                                onResponseFailure(reqId);
                            }
                        } else {
                            onResponseFailure(reqId);
                        }

                    } else {
                        onResponseFailure(reqId);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logPair("ShopLog", "Producthomefragment response Exception " + e.toString());
        }
    }

    @Override
    public void onResponseFailure(String reqId) {
        try {
            // State 2 is the only value that lets onEvent reload.
            if (reqId.equalsIgnoreCase("shop_intermediate_tag")) {
                responseState = 2;
                onConnectionError();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On every resume, sends the tab listener a JSON object such as
     * {"title":"SHOPPING","searchterm":"shoes"} and then sets the activity tab. Only JSONException
     * is caught, so other exceptions from these calls propagate.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (tabListener != null) {
                JSONObject json = new JSONObject();
                json.put("title", "SHOPPING");
                json.put("searchterm", searchTerm);
                tabListener.showErrorResponse(json);
            }
            VectorApp.getInstance().setActivityTab(getActivity(), TabSearchFragment.TAB_REQUEST_CODE_B);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Does nothing until onCreateView has bound shimmerLayout.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTabListener(TabSearchCallback tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Returns an insert request map in insertion order: case insert, the stored user name (empty
     * if unset), wap 1, and a URL built from searchTerm, gid, city and area. Uri.encode
     * percent-encodes the whole URL, including slashes, ? and &, so it travels as one value. For
     * example, city Pune and area Baner give city=Pune&area=Baner before encoding. It relies on
     * onCreateView having set gid, city and area; a null city or area appears as the text null.
     */
    public LinkedHashMap<String, String> buildParams() {
        LinkedHashMap<String, String> dataParams = new LinkedHashMap<>();
        try {
            String url = "https://www.shopfront.example/Shop-Online/" + searchTerm + "/gid-" + gid + "?city=" + city + "&area=" + area;
            dataParams.put("case", "insert");
            dataParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            dataParams.put("wap", "1");
            dataParams.put("url", Uri.encode(url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataParams;
    }
}
