/*
 * Shows the all-categories or favourites list in a RecyclerView, fetching tab data from the server
 * and, when the running country is "in" outside favourites, first showing a copy cached in
 * preferences. onCreateView sets the title and starts either loadCachedTabs or a delayed loadData.
 * loadData posts the request with this fragment as listener, and the reply arrives in
 * onTabDataReceive or onTabDataFail. Every path shares loadState and dataExists: dataExists keeps
 * cached content on screen through errors, and loadState decides whether a sticky RefreshEvent2
 * reloads. Views exist only after onCreateView, so methods that touch them depend on that order or
 * catch the resulting exceptions.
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
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.resultpage.ResultPageApi;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCategoriesFragment extends Fragment implements BaseDataObjectListener {
    private RecyclerView recyclerView;
    private String city;
    private String area;
    private String country;
    private AppCompatImageView backButton;
    private TextView titleText;
    private View rootView;
    // 1: loading, 2: loaded, 3: failed
    private int loadState = 1;
    /**
     * Mirrors the "fav" argument; every branch in onCreateView ends by setting it from that flag.
     */
    private boolean favourite = false;
    private ShimmerFrameLayout shimmerLayout;


    private RelativeLayout errorLayout, retryLayout;
    private TextView retry;

    // set once cached tabs are shown, so fresh data does not replace them
    private boolean dataExists = false;


    /**
     * Shows the error and retry layouts only when nothing cached is on screen, so with cached tabs
     * a failure leaves the list as it is. The try/catch covers calls made before onCreateView has
     * bound the views.
     */
    private void onConnectionError() {
        try {
            if (!dataExists) {
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);

                retry.setOnClickListener(this::retryLoad);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends one tab request when a network is available; otherwise it marks the state as failed
     * and shows the error. The shimmer placeholder appears only when no cached tabs are displayed,
     * so a refresh over cached data is silent. getArguments() is used unchecked, so arguments must
     * be set.
     */
    private void loadData() {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            if (shimmerLayout != null && !dataExists) {
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);


            }
            loadState = 1;


            // A LinkedHashMap keeps insertion order, giving city, area, case and short followed by
            // what addCommonParams adds. For example, a favourites screen for city C and area A
            // sends city=C, area=A, case=fav, short=alpha.
            LinkedHashMap<String, String> postMap = new LinkedHashMap<>();


            postMap.put("city", city);
            postMap.put("area", area);
            if (getArguments().getBoolean("fav", false)) {
                postMap.put("case", "fav");
            } else {
                postMap.put("case", "a2z");
            }
            postMap.put("short", "alpha");

            HomepageUtils.addCommonParams(postMap);

            // Passes this fragment as the BaseDataObjectListener; its onTabDataReceive and
            // onTabDataFail handle the reply.
            ResultPageApi.getInstance().fetchTabsData2(postMap, this);
        } else {
            loadState = 3;
            onConnectionError();
        }
    }

    /**
     * Retry click handler; with no network the tap does nothing and the error layout stays
     * visible.
     */
    private void retryLoad(View v) {

        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {


            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadData();

        }

    }


    /**
     * Shows the tabs cached under allcategorieshotkeyversion, if any, and then calls loadData for
     * a fresh copy. With no cache, loading starts after a 300 ms delay. A parse or view exception
     * falls through to an immediate loadData.
     */
    public void loadCachedTabs() {
        try {
            Gson ob = new Gson();
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "").trim().length() > 0) {


                TabsData2 tabsData = ob.fromJson(PrefUtil.getString2(VectorApp.getInstance(), "allcategorieshotkeyversion"), TabsData2.class);

                if (tabsData != null) {
                    dataExists = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        recyclerView.removeAllViews();
                        recyclerView.setAdapter(new HomeTabsAdapter(getActivity(), new ArrayList<>(Collections.singletonList(tabsData)), city, area, favourite));
                    }
                }

                loadData();



            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);

            }
        } catch (Exception ex) {

            loadData();

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When onCreateView runs again on a retained instance, it returns the view already
        // inflated and does not reload; the shimmer is hidden unless loadState is 2.
        if (rootView != null) {
            if (loadState != 2) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }


        rootView = inflater.inflate(R.layout.activity_homepage_categories, container, false);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recync);
        backButton = (AppCompatImageView) rootView.findViewById(R.id.back_button);
        titleText = (TextView) rootView.findViewById(R.id.page_title);

        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerHotkey);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        retryLayout = (RelativeLayout) rootView.findViewById(R.id.retry_layout);
        retry = (TextView) rootView.findViewById(R.id.retry);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Adds and removals animate for 1000 ms each instead of the animator's default.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // getArguments() is dereferenced without a null check here, so the fragment must be
        // created with arguments.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");


        try {
            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                favourite = true;
            } else {
                favourite = false;
            }
            if (getArguments() != null && getArguments().getSerializable("hotkeydata") != null) {
                HotkeyItem hotkeyItem = (HotkeyItem) getArguments().getSerializable("hotkeydata");

                try {
                    if (hotkeyItem != null) {

                        if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {

                            if (hotkeyItem.getNameLocal() != null && hotkeyItem.getNameLocal().trim().length() > 0) {
                                // name_ln holds a map literal like {'hi':'...','mr':'...'}
                                String nameLocal = hotkeyItem.getNameLocal().replace("'", "").replace(":", "=");
                                // Example: {'hi':'X','mr':'Y'} becomes {hi=X,mr=Y}. Dropping the
                                // first and last characters and splitting on commas and '=' gives
                                // hi→X and mr→Y, so user_lang hi titles the page X. An entry
                                // without '=' throws, and the inner catch then sets the generic
                                // favourites or categories label instead of the hotkey name.
                                String[] mp = nameLocal.substring(1, nameLocal.length() - 1).split(",");

                                Map<String, String> map = new HashMap<>();
                                for (String keyValue : mp) {
                                    String[] nw = keyValue.split("=");
                                    map.put(nw[0].trim(), nw[1].trim());
                                }


                                if (map.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    titleText.setText(map.get(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en")).trim());


                                } else {
                                    titleText.setText(hotkeyItem.getName());
                                }

                            } else {

                                titleText.setText(hotkeyItem.getName());

                            }
                        } else {

                            titleText.setText(hotkeyItem.getName());

                        }


                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            favourite = true;
                        } else {
                            favourite = false;
                        }

                    } else {

                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            favourite = true;
                            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_favourite));
                        } else {
                            favourite = false;
                            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_categories));
                        }
                    }
                } catch (Exception e) {


                    if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                        favourite = true;
                        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_favourite));
                    } else {
                        favourite = false;
                        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_categories));
                    }
                }
            } else {
                // With no hotkey argument, the title is the favourites or the categories label,
                // chosen by the fav flag; both catch blocks below produce the same result.
                if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                    favourite = true;
                    titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_favourite));
                } else {
                    favourite = false;
                    titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_categories));
                }
            }
        } catch (Exception e) {

            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                favourite = true;
                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_favourite));
            } else {
                favourite = false;
                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.lbl_categories));
            }

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(AllCategoriesFragment.this.getActivity());
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });


        // Kept hidden until cached or fetched tabs are attached, so the shimmer or error view
        // shows on its own.
        recyclerView.setVisibility(View.GONE);


        country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // Only the "in", non-favourite case reads the cache; every other case fetches after a 300
        // ms delay.
        if (country != null && country.equalsIgnoreCase("in") && !favourite) {

            loadCachedTabs();

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 300);


        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignore) {
        }
    }

    /**
     * Sticky, so a RefreshEvent2 posted earlier is delivered as soon as onCreate registers. Acting
     * only on loadState 3 keeps it from touching views before they exist, because loadState starts
     * at 1. While data is loading or loaded, the event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {

        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (loadState == 3) {
                    errorLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    loadData();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Set by onPause so that onResume refreshes the adapter only after a real pause, not on the
     * first resume.
     */
    private boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (recyclerView.getAdapter() != null && paused) {
                paused = false;
                // Rebinds the rows, so recents and favourites saved meanwhile show.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Setting loadState to 3 lets a later RefreshEvent2 retry once the network returns.
     */
    @Override
    public void onTabDataFail() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        loadState = 3;
        onConnectionError();
    }

    @Override
    public void onTabDataReceive(BaseClass bcObject) {
        errorLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }


        // A null result leaves loadState unchanged and shows neither the list nor the error.
        if (bcObject != null) {
            loadState = 2;
            // The payload must be a TabsData2; this cast sits outside the try, so any other type
            // throws from this callback.
            TabsData2 tabsData = (TabsData2) bcObject.get();
            try {
                // The JSON is cached only in the non-favourite "in" case, the same case
                // loadCachedTabs reads, so favourites never overwrite the A-to-Z cache.
                if (getArguments() == null || !getArguments().getBoolean("fav", false)) {
                    if (country != null && country.equalsIgnoreCase("in")) {
                        Gson ob = new Gson();
                        PrefUtil.putString2(VectorApp.getInstance(), "allcategorieshotkeyversion", ob.toJson(tabsData));
                    }
                }
            } catch (Exception e) {

            }

            // While cached tabs are shown, the fresh response only updates the stored copy, which
            // the next creation of this fragment displays.
            if (tabsData != null && !dataExists) {


                recyclerView.setVisibility(View.VISIBLE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    recyclerView.removeAllViews();
                    recyclerView.setAdapter(new HomeTabsAdapter(getActivity(), new ArrayList<>(Collections.singletonList(tabsData)), city, area, favourite));
                }
            }
        }
    }
}
