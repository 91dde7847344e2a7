/*
 * Loads the list of live TV language tabs through ResultPageApi and shows them as a horizontal tab
 * strip above a ViewPager of pages, with both adapters built over the same channels list.
 * fetchLiveTvData shows the shimmer and sends the request; onResponseSuccess and parseResponse
 * fill channels and call setupTabs, while onResponseFailure switches to the error panel.
 * loadingStatus records which of these happened, so a retry tap, or a sticky FlagArgument event
 * once the device is online, can start the fetch again. The fragment also acts as the pages'
 * LiveTvCallback, caching each page's channel list by payload in dataMap.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import com.google.gson.Gson;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialLiveTvFragment extends Fragment implements ResponseCallback, LiveTvCallback {

    private View rootView;
    private ViewPager viewPager;
    private LiveTvPagerAdapter mAdapter;
    private LiveTvAdapter2 tabAdapter;
    /**
     * Tag sent with the request and matched in both response callbacks so that unrelated responses
     * are ignored.
     */
    private String requestTag = "SOCIAL_LIVE_TV_TAB_REQUEST_TAG";
    /**
     * Shared by the tab strip adapter and the pager adapter; parseResponse appends to it before
     * either adapter is created or notified.
     */
    private ArrayList<LiveTvTab> channels = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Per-page channel lists keyed by payload string, filled through setChannels.
     */
    private HashMap<String, ArrayList<LiveTvChannel>> dataMap = new HashMap<>();
    private TabSearchListener listener;
    private RelativeLayout rlLoading, rlError;
    private TextView btnRetry;
    private ShimmerFrameLayout mShimmerLayout;
    /**
     * Status starts as NOT_LOADED; LOADED_BUT_ERROR is the only status that lets the sticky
     * connectivity event refetch.
     */
    private int loadingStatus = 1, NOT_LOADED = 1, LOADED = 2, LOADED_BUT_ERROR = 3;
    private String language = "", country;
    /**
     * Index of the selected tab, kept in step with the pager so the tab strip can highlight it.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration here is paired with unregistering in onDestroy, so events keep arriving
            // while the view is destroyed and recreated.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation and returned unchanged, so tabs and
        // loaded state survive; only the shimmer is hidden again if data has already arrived.
        if (rootView != null) {

            if (loadingStatus == LOADED) {
                mShimmerLayout.setVisibility(View.GONE);
            }

            return rootView;

        }

        rootView = inflater.inflate(R.layout.livetv_layout, null);
        mRecyclerView = rootView.findViewById(R.id.rvTab);
        // Country code from preferences, defaulting to "in"; it selects the dial code and the
        // per-country udid key sent with the request.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        rootView.findViewById(R.id.rlTopBar).setVisibility(View.VISIBLE);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        mShimmerLayout = rootView.findViewById(R.id.shimmer_view_container_tab_lang);

        rlLoading = rootView.findViewById(R.id.rlLoading);
        rlError = rootView.findViewById(R.id.rlError);
        btnRetry = rootView.findViewById(R.id.btnRetry);

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Language picks the initial tab: the hosting SocialLiveTvActivity's selection when there
        // is one, otherwise the stored user language, defaulting to "en".
        try {
            if (getActivity() instanceof SocialLiveTvActivity) {
                language = ((SocialLiveTvActivity) getActivity()).selectedLanguage;
            } else {
                language = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
            }
        } catch (Exception e) {
            language = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
            e.printStackTrace();
        }

        fetchLiveTvData();

        return rootView;
    }

    /**
     * Runs on the main thread and, because it is sticky, also receives the last posted event at
     * registration; it refetches only when the device is online and the previous load failed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument argument) {
        try {

            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadingStatus == LOADED_BUT_ERROR) {

                rlLoading.setVisibility(View.GONE);
                rlError.setVisibility(View.GONE);
                fetchLiveTvData();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while offline, so the error panel stays up until a retry is made with a
     * connection.
     */
    private void onRetry(View view) {

        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

            rlLoading.setVisibility(View.GONE);
            rlError.setVisibility(View.GONE);
            mShimmerLayout.setVisibility(View.VISIBLE);
            mShimmerLayout.startShimmer();

            fetchLiveTvData();
        }
    }

    /**
     * Hides the tab strip and pager behind the loading and error panels; the retry listener is set
     * each time the error shows.
     */
    private void showErrorState() {
        try {

            rlLoading.setVisibility(View.VISIBLE);
            rlError.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mShimmerLayout.setVisibility(View.GONE);

            btnRetry.setOnClickListener(view -> onRetry(view));

        } catch (Exception e) {
        }
    }

    public void setSearchListener(TabSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Called after each successful parse; the adapters are created on the first call and only
     * notified on later calls.
     */
    private void setupTabs() {
        try {
            country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting a page updates currentPosition, redraws the strip so its highlight
                    // moves, and scrolls the strip to that tab.
                    if (mRecyclerView != null) {
                        currentPosition = position;
                        tabAdapter.notifyDataSetChanged();
                        mRecyclerView.smoothScrollToPosition(position);
                    }
                    // Logs the selected tab's language; an index outside channels throws and is
                    // swallowed.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("live_tv", channels.get(position).getLanguage());
                    } catch (Exception e) {
                    }
                }
            });

            if (mRecyclerView.getAdapter() == null) {
                tabAdapter = new LiveTvAdapter2(getActivity(), channels, this);
                mRecyclerView.setAdapter(tabAdapter);
            } else {
                tabAdapter.notifyDataSetChanged();
            }

            if (viewPager.getAdapter() == null) {
                mAdapter = new LiveTvPagerAdapter(getChildFragmentManager(), channels, this);
                viewPager.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            try {
                int position = 0;
                // Finds the first tab whose code matches the language, ignoring case, and defaults
                // to 0: with language "hi" and codes en, hi, ta, the pager moves to index 1.
                if (language != null && language.trim().length() > 0) {
                    for (int i = 0; i < channels.size(); i++) {
                        if (language.equalsIgnoreCase(channels.get(i).getCode())) {
                            position = i;
                            break;
                        }
                    }
                }

                // With an empty channels list, position 0 fails this check and no page change is
                // scheduled.
                if (position >= 0 && position < channels.size()) {

                    int tabPosition = position;

                    // The page is set 700 ms later through a Handler on the current thread's
                    // looper, after both adapters have been set above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(tabPosition);
                        }
                    }, 700);

                }
                mRecyclerView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                viewPager.setCurrentItem(0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Each call resets loadingStatus to NOT_LOADED and restarts the shimmer before sending; the
     * result arrives later through onResponseSuccess or onResponseFailure.
     */
    private void fetchLiveTvData() {

        mShimmerLayout.setVisibility(View.VISIBLE);
        mShimmerLayout.startShimmer();
        loadingStatus = NOT_LOADED;

        // Request parameters go in one map, and the user's location and identity fields go in a
        // second.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("key", "YOUR_API_KEY");

        LinkedHashMap<String, String> user = new LinkedHashMap<>();
        user.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), country));
        user.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        user.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        user.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        user.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        user.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        user.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country)));
        // Putting isdcode again replaces the earlier value but keeps its first position in the
        // LinkedHashMap, so the dial code computed with the activity context is the one sent.
        user.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), country));

        ResultPageApi.getInstance().fetchStringResponse(HomepageHelper.createGapiService(), param, user, this, requestTag, -1);
    }

    private void parseResponse(JSONObject res) {
        // Status becomes LOADED and the loading UI is cleared even when data is absent or empty;
        // in that case no tabs are set up.
        loadingStatus = LOADED;
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);

        if (res == null || res.optJSONArray("data") == null || res.optJSONArray("data").length() <= 0) {

        } else {
            Gson mapper = new Gson();
            JSONArray array = res.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Each element of data is turned back into a JSON string, and Gson maps it onto
                // LiveTvTab fields.
                LiveTvTab video = mapper.fromJson(array.optJSONObject(i).toString(), LiveTvTab.class);
                channels.add(video);
            }
            setupTabs();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When a search listener is attached, each resume reports the title and search term
            // from the fragment's arguments, defaulting to empty strings.
            if (listener != null) {
                JSONObject searchResponse = new JSONObject();
                searchResponse.put("title", getArguments().getString("title", ""));
                searchResponse.put("searchterm", getArguments().getString("searchterm", ""));
                listener.showSearchResponse(searchResponse);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponseSuccess(JSONObject result, String tag, int responseStatus) {
        // Only the response carrying this fragment's tag is handled.
        if (tag.equals(requestTag)) {
            loadingStatus = LOADED;
            parseResponse(result);
        }
    }

    @Override
    public void onResponseFailure(String failureMsg) {
        // Failures are matched by comparing the failure message with the request tag.
        if (failureMsg.equals(requestTag)) {
            try {
                loadingStatus = LOADED_BUT_ERROR;
                showErrorState();
            } catch (Exception e) {

            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Moves the pager and the tab strip to the same index together; it relies on setupTabs having
     * already created tabAdapter.
     */
    public void selectPage(int pos) {
        currentPosition = pos;
        viewPager.setCurrentItem(pos);
        tabAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(pos);
    }

    @Override
    public void setChannels(String payload, ArrayList<LiveTvChannel> items) {
        dataMap.put(payload, items);
    }

    @Override
    public ArrayList<LiveTvChannel> getChannels(String payload) {

        // Returns null both for an unknown payload and for a payload stored with a null list.
        if (dataMap.containsKey(payload)) {
            return dataMap.get(payload);
        }

        return null;
    }

    @Override
    public void setSelectedChannel(LiveTvChannel SelectedChannel) {
    }
}
