/*
 * Shows either the A to Z category tabs or the favourites tabs in a RecyclerView, chosen by the
 * "fav" argument, and loads them from a cached JSON preference, from the network, or from both.
 * onCreateView sets the title, then either shows the cached tabs and refreshes them, or schedules
 * a fetch after 300 ms. fetchTabs sends the request through ResultPageApi with this fragment as
 * the listener, and the reply arrives in onTabDataReceive or onTabDataFail. isLoaded is set only
 * when cached tabs are shown; after that, later replies and errors leave the list on screen. A
 * sticky FlagArgument event retries a failed load once the network is back.
 */
package com.velrevan.search.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabsFragment extends Fragment implements BaseDataObjectListener {

    private View rootView;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout, noInternetLayout;
    private TextView retryButton,titleView;

    private RecyclerView recyclerView;
    private AppCompatImageView backButton;

    /**
     * Read in onCreateView with a default of "in"; the cache is read and written only for "in".
     */
    private String country;
    private String city, area;
    /**
     * Mirrors the "fav" argument.
     */
    private boolean isFavorite = false;
    /**
     * Becomes true only in loadCachedTabs; fetchTabs, showError and onTabDataReceive each leave
     * the screen alone once it is set.
     */
    private boolean isLoaded = false;
    /**
     * Set in onPause, so onResume reloads recent searches only after a real pause and not on the
     * first resume.
     */
    private boolean isPaused = false;
    // 1 = loading, 2 = loaded, 3 = failed / no internet
    private int state = 1;

    /**
     * While offline, sets state 3 and shows the error without sending any request.
     */
    private void fetchTabs() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            // A null shimmerLayout means the view is not built yet, and then no views are touched.
            if (shimmerLayout != null && !isLoaded) {
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }

            // state is set to 1 before the request, so onEvent will not retry again until this
            // attempt has failed.
            state = 1;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("city", city);
            params.put("area", area);

            // getArguments() is dereferenced without a null check here, so the fragment needs an
            // arguments bundle.
            if (getArguments().getBoolean("fav", false)) {

                params.put("case", "fav");
            } else {

                params.put("case", "a2z");
            }
            params.put("short", "alpha");
            // LinkedHashMap keeps insertion order: city, area, case and short come first, followed
            // by the common params.
            PrefKeys.addCommonParams(params);

            ResultPageApi.getInstance().fetchHotkeyData(params, this);
        } else {
            state = 3;
            showError();
        }
    }

    /**
     * Does nothing while offline, so the error stays visible. When online it shows the shimmer
     * itself, because fetchTabs shows it only if nothing is loaded.
     */
    private void onRetryClick(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            fetchTabs();
        }
    }

    /**
     * The retry listener is set again on each call. An exception from views that are not built yet
     * is swallowed.
     */
    private void showError() {
        try {
            if (!isLoaded) {
                errorLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);
                retryButton.setOnClickListener(view -> onRetryClick(view));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows tabs from the cached JSON and always follows with a network fetch; with no cache, it
     * fetches after 300 ms instead.
     */
    public void loadCachedTabs() {
        try {
            Gson mapper = new Gson();
            // The check uses getStringOrDefault while the data comes from getString2. A blank
            // value counts as no cache.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "") != null
                    && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "").trim().length() > 0) {
                HomeTabsData tabsData = mapper.fromJson(SharedPrefs.getString2(VectorApp.getInstance(), "allcategorieshotkeyversion"), HomeTabsData.class);
                if (tabsData != null) {
                    // isLoaded is set before the fetch below, so the reply to that fetch updates
                    // the cache but does not replace this list or show the shimmer.
                    isLoaded = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String message = "tabsData 8938 383873 ===" + tabsData;
                        recyclerView.removeAllViews();
                        recyclerView.setAdapter(new HotkeyTabsAdapter(getActivity(), tabsData, city, area, isFavorite));
                    }
                }
                fetchTabs();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchTabs();
                    }
                }, 300);
            }
        } catch (Exception e) {
            // A parse failure or any other exception falls back to a direct fetch.
            fetchTabs();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration lasts until onDestroy; errors from register are ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built once and reused when the fragment's view is recreated. On reuse, the
        // shimmer is hidden only when state is 3.
        if (rootView != null) {
            if (state == 3) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }

        // This runs only on the first call.
        rootView = inflater.inflate(R.layout.hotkey_tabs_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        backButton = rootView.findViewById(R.id.backbutton);
        titleView = rootView.findViewById(R.id.title);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noInternetLayout = rootView.findViewById(R.id.no_internet_layout);
        retryButton = rootView.findViewById(R.id.btn_retry);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations each last 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        // CITY and AREA are read without a null check on getArguments().
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");

        try {
            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                isFavorite = true;
            } else {
                isFavorite = false;
            }

            // A "hotkeydata" argument supplies the title. Without it, the title is a fixed string
            // for favourites or for A to Z.
            if (getArguments() != null && getArguments().getSerializable("hotkeydata") != null) {
                HomeItem2 hotkeyData = (HomeItem2) getArguments().getSerializable("hotkeydata");
                try {
                    if (hotkeyData != null) {

                        // The localized name is used only when user_lang is not "en".
                        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {

                            if (hotkeyData.getLocalizedName() != null && hotkeyData.getLocalizedName().trim().length() > 0) {

                                // The localized name is parsed as map-like text: quotes are
                                // dropped, colons become '=', the outer characters are cut off,
                                // and the rest is split on commas. Example: {'hi':'X','ta':'Y'}
                                // becomes hi=X,ta=Y and then the map hi to X, ta to Y.
                                String localizedString = hotkeyData.getLocalizedName().replace("'", "");

                                localizedString = localizedString.replace(":", "=");

                                String localizedString2 = localizedString.substring(1, localizedString.length() - 1);

                                String[] strings1 = localizedString2.split(",");

                                Map<String, String> map = new HashMap<String, String>();
                                for (String string1 : strings1) {
                                    String[] o = string1.split("=");
                                    // A pair with no '=' throws here, and the catch below then
                                    // sets the fixed title instead of the hotkey name.
                                    map.put(o[0].trim(), o[1].trim());
                                }

                                // If the user's language is not in the map, the title falls back
                                // to hotkeyData.getName().
                                if (map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null)
                                    titleView.setText(map.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                else {
                                    titleView.setText(hotkeyData.getName());
                                }
                            } else {
                                titleView.setText(hotkeyData.getName());
                            }

                        } else {
                            titleView.setText(hotkeyData.getName());
                        }

                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            isFavorite = true;
                        } else {
                            isFavorite = false;
                        }
                    } else {
                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            isFavorite = true;
                            titleView.setText(VectorApp.getInstance().getResources().getString(R.string.favorite));
                        } else {
                            isFavorite = false;
                            titleView.setText(VectorApp.getInstance().getResources().getString(R.string.a2z_browse_by_categories));
                        }
                    }
                } catch (Exception e) {
                    if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                        isFavorite = true;
                        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.favorite));
                    } else {
                        isFavorite = false;
                        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.a2z_browse_by_categories));
                    }
                }
            } else {
                if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                    isFavorite = true;
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.favorite));
                } else {
                    isFavorite = false;
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.a2z_browse_by_categories));
                }
            }
        } catch (Exception e) {
            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                isFavorite = true;
                titleView.setText(VectorApp.getInstance().getResources().getString(R.string.favorite));
            } else {
                isFavorite = false;
                titleView.setText(VectorApp.getInstance().getResources().getString(R.string.a2z_browse_by_categories));
            }
        }

        // The back button asks VectorApp to refresh the host activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stays hidden until cached tabs or a reply make it visible.
        recyclerView.setVisibility(View.GONE);

        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // The cache is used only for country "in" outside favourites, the same condition
        // onTabDataReceive uses to write it.
        if (country != null && country.equalsIgnoreCase("in") && !isFavorite) {
            loadCachedTabs();
        } else {
            // The Handler takes the calling thread's looper, so the delayed fetch runs on the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchTabs();
                }
            }, 300);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the register call in onCreate.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Because the subscription is sticky, the last posted FlagArgument is also delivered right
     * after register in onCreate; state is still 1 then, so nothing happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument event) {

        try {
            // Retries only after a failure or offline start (state 3), and only once online.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && state == 3) {
                errorLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                fetchTabs();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only runs after a pause and once an adapter is set. The cast assumes a
            // HotkeyTabsAdapter, and any exception is ignored.
            if (recyclerView.getAdapter() != null && isPaused) {
                isPaused = false;
                ((HotkeyTabsAdapter) recyclerView.getAdapter()).reloadRecentSearches();
            }

        } catch (Exception e) {
        }
    }

    /**
     * The error views appear only if nothing is loaded yet, but state 3 still lets onEvent retry.
     */
    @Override
    public void onTabDataFail() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        state = 3;
        showError();
    }

    @Override
    public void onTabDataReceive(BaseClass bc) {
        errorLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        if (bc != null) {
            state = 2;
            // The payload is assumed to be HomeTabsData.
            HomeTabsData tabData = (HomeTabsData) bc.get();
            try {
                // The reply is cached only for country "in" outside favourites, whether or not it
                // is shown.
                if (getArguments() == null || !getArguments().getBoolean("fav", false)) {
                    if (country != null && country.equalsIgnoreCase("in")) {
                        String data = new Gson().toJson(tabData);
                        SharedPrefs.putString2(VectorApp.getInstance(), "allcategorieshotkeyversion", data);
                    }

                }

            } catch (Exception e) {

            }
            // isLoaded is not set here, so when no cache was shown, each later reply builds a
            // fresh adapter.
            if (tabData != null && !isLoaded) {
                recyclerView.setVisibility(View.VISIBLE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    String message = "tabsData 8938 ===" + bc;
                    recyclerView.removeAllViews();
                    recyclerView.setAdapter(new HotkeyTabsAdapter(getActivity(), tabData, city, area, isFavorite));
                }
            }
        }
    }
}
