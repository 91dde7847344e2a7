/*
 * Loads one shopping group's category sections for the gid passed in the arguments and shows them
 * in a vertical RecyclerView through ShopFrontAdapter. onCreateView inflates the tab-search layout
 * once, wires the search and location buttons, reads gid and search_term, and calls loadData.
 * loadData asks ResultPageApi for the data, with this fragment as the listener. onResponseSuccess
 * turns each entry of results.data into a CategoryData keyed by its cdpos and installs a new
 * adapter. onResponseFailure marks the request failed and shows the error views with a retry
 * action. A sticky RefreshEvent2 or the retry button reloads only while the last request is in the
 * failed state.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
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

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductHomeFragment extends BaseFragment implements ResponseListener {

    Context context;
    View rootView;
    private ShopFrontAdapter adapter;
    ProgressBar progressBar;
    /**
     * Keyed by the cdpos string of each entry, so two entries with the same cdpos keep only the
     * later one; cleared and refilled on every successful response that carries data.
     */
    private HashMap<String, CategoryData> itemsByPosition = new HashMap<>();
    /**
     * Group id from the arguments; it is the only request parameter and is also handed to each
     * adapter. It stays empty until onCreateView reads it.
     */
    String gid = "";
    RecyclerView recyclerView;
    RelativeLayout errorLayout;
    RelativeLayout emptyLayout;
    TextView retryButton;
    // 1 while a request is pending, 2 after it failed
    private int responseState = 1;
    LinearLayoutManager layoutManager;
    /**
     * Set from outside through setTabListener. It must be set before onCreateView for the overlay
     * to be hidden, and it is passed to every new adapter.
     */
    private TabSearchCallback tabListener;
    String searchTerm = "";
    AppCompatImageView locationButton;
    AppCompatImageView searchButton;
    TextView searchTextView;

    /**
     * Left empty; all view setup happens in the inflater overload of onCreateView below.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Swaps the list for the error and empty layouts and hides the progress bar. The retry
     * listener is attached here rather than at inflation, so the button does nothing until a
     * request has failed. Any exception, such as a view not yet bound, is swallowed.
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
     * Resets the state to pending before each request, so a refresh event arriving mid-request
     * does not start a second one. The tag passed here is the reqId that both response callbacks
     * match; with any other tag they would ignore the reply.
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
     * Acts only when a network is available; otherwise the error views stay and a toast is shown.
     * When it proceeds, it restores the list and the progress bar before reloading, undoing
     * onConnectionError.
     */
    private void retry(View v) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgressBar();
            loadData();
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_network));
        }
    }

    /**
     * progressBar is bound only in onCreateView, so this must not run before the view exists.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Registers with EventBus before any view exists. Because onEvent is sticky, a RefreshEvent2
     * already posted is delivered at once. The state is still at its initial pending value then,
     * so the event is ignored.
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
        // The inflated view is cached, so a later call returns it unchanged and neither rebinds
        // the views nor reloads the data.
        if (rootView != null) {
            return rootView;
        }

        rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_tab_search, container, false);

        rootView.findViewById(R.id.top_hollow_view).setVisibility(View.VISIBLE);
        // Only a TabSearchFragment listener has an overlay to hide; other TabSearchCallback types
        // are left alone.
        if (tabListener != null && tabListener instanceof TabSearchFragment) {
            ((TabSearchFragment) tabListener).hideOverlay();
        }

        searchButton = (AppCompatImageView) rootView.findViewById(R.id.button_custom_search_top);
        searchTextView = (TextView) rootView.findViewById(R.id.dialog_search_edit_tab);
        locationButton = (AppCompatImageView) rootView.findViewById(R.id.location_btn_custom_search_top);

        // The button is hidden but still gets its click handler below, so making it visible is
        // enough to enable it.
        searchButton.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), AutoSuggest.class);
                    intent.putExtra(HomeActivity.currentTabKey, "SHOPPING");
                    intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA,"");
                    intent.putExtra("shop_online", 1);
                    // The Homeactivity extra is added only when the foreground activity is a
                    // HomeActivity.
                    if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                        intent.putExtra("Homeactivity", true);
                    }
                    // Started from the activity rather than the fragment, so the result with
                    // request code 111 arrives in the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        });

        // Shown before the arguments are read, so the bar is visible for the whole first request.
        progressBar = rootView.findViewById(R.id.home_categories_progress);
        showProgressBar();
        // Without arguments, gid and the search text stay empty and the request is still sent,
        // with an empty gid.
        if (getArguments() != null) {
            gid = getArguments().getString("gid", "");
            searchTerm = getArguments().getString("search_term", "");
        }
        searchTextView.setText(searchTerm);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.product_cat_list);
        errorLayout = rootView.findViewById(R.id.lay_error_layout);
        emptyLayout = rootView.findViewById(R.id.errorTextLayout);
        retryButton = rootView.findViewById(R.id.retry_button);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Called last, after the list and error views are bound, because both response callbacks
        // use them.
        loadData();
        return rootView;
    }


    /**
     * Unregisters when the view is destroyed; onViewCreated registers again when a new view is
     * created.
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
     * Runs on the main thread because it changes views. Only the failed state triggers a reload.
     * After a success the state stays pending, so refresh events are ignored from then on.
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
     * Replies with other request ids are ignored. If results or results.data is missing or empty,
     * the error views are shown.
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
                                    // getString throws when cid, ctid or cdpos is absent, and
                                    // Integer.valueOf throws on non-numeric text. Either one ends
                                    // the whole loop in the inner catch, so no adapter is set for
                                    // that response. An entry with cid "12", ctid "4" and cdpos
                                    // "3" gets 12, 4 and 3 and is stored under key "3".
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

                                    // slide is set only when the key exists; a value that is not a
                                    // boolean falls back to false.
                                    if (main_category_obj.has("slide")) {
                                        item.setSlide(main_category_obj.optBoolean("slide", false));
                                    }

                                    if (main_category_obj.optJSONObject("data") != null) {
                                        item.setData(main_category_obj.optJSONObject("data"));
                                    }
                                    itemsByPosition.put(main_category_obj.getString("cdpos"), item);
                                }

                                // A fresh adapter is built over the refilled map on every
                                // successful response.
                                adapter = new ShopFrontAdapter(VectorApp.getInstance(), recyclerView, getActivity(), itemsByPosition, gid, false, false, null);
                                adapter.setTabListener(tabListener);
                                // Set before setAdapter because RecyclerView refuses to change
                                // stable ids once the adapter has registered observers.
                                adapter.setHasStableIds(true);
                                recyclerView.setAdapter(adapter);
                                hideProgressBar();
                            } catch (Exception e) {
                                DebugLog.logPair("ShopLog", "Producthomefragment response Exception inside " + e.toString());
                                responseState = 2;
                                onConnectionError();
                            }
                        } else {
                            responseState = 2;
                            onConnectionError();
                        }

                    } else {
                        responseState = 2;
                        onConnectionError();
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
            // Recording state 2 is what lets a later refresh event reload; the retry button is
            // wired by onConnectionError.
            if (reqId.equalsIgnoreCase("shop_intermediate_tag")) {
                responseState = 2;
                onConnectionError();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Also read by onResponseSuccess, so a listener set after the data has loaded reaches an
     * adapter only with the next response.
     */
    public void setTabListener(TabSearchCallback tabListener) {
        this.tabListener = tabListener;
    }
}
