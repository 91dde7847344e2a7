/*
 * Shows the live TV channels for one language tab in a video list, fetched from a remote API or
 * reused from a LiveTvCallback cache. onCreateView builds the view once, reads the language and
 * target channel from the arguments, then takes the cached list or calls fetchChannels; the
 * response comes back through onResponseSuccess or onResponseFailure, which parse into the shared
 * channels list or show an error with retry. The state and loaded fields decide when failures show
 * and when a sticky FlagArgument event retries. It is handed to each LiveTvAdapter it creates and
 * records the playing row, so pauses and visibility changes reach it.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import com.google.gson.Gson;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialLiveTvFragment2 extends Fragment implements ResponseCallback, ProgressController {


    /**
     * Language code sent with the request; onCreateView sets it from preferences, then from the
     * tab argument or the langcode argument.
     */
    private String langCode = "";
    private LiveTvAdapter adapter;
    /**
     * Tab passed in the arguments; its code keys the callback's channel cache. Null when no tab
     * argument is given.
     */
    private com.velrevan.search.social.livetv.LiveTvTab languageSelection;
    private LiveTvCallback callback;
    /**
     * Tag for the live TV request; onResponseSuccess and onResponseFailure ignore responses
     * carrying any other tag.
     */
    private String langRequestTag = "SOCIAL_LIVE_TV_LANG_REQUEST_TAG";


    private String countryCode;
    private TabSearchListener tabListener;
    private RelativeLayout errorLayout;
    private RelativeLayout offlineLayout;
    private TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Shows the offline error in place of the list. Retry only fetches again when the device
     * reports a connection; otherwise the error stays and the tap has no effect. Failures, such as
     * views not yet inflated, are ignored.
     */
    private void showError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            videoList.setVisibility(View.GONE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                        errorLayout.setVisibility(View.GONE);
                        offlineLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                        fetchChannels(false);
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    private View rootView;
    private ProgressBar progressBar;
    private Container videoList;
    /**
     * The list the adapter and the callback cache are given; a refresh clears and refills it in
     * place rather than replacing it, and after a cache hit it becomes the cached list itself.
     */
    private ArrayList<LiveTvChannel> channels = new ArrayList<>();
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * Bound to the looper of the thread that creates the fragment; the posted player selector
     * updates run there.
     */
    final Handler handler = new Handler();
    private LinearLayoutManager layoutManager;
    /**
     * selectedLang and channelId come from the arguments; together they decide which parsed
     * channel is reported to the callback as selected.
     */
    private String selectedLang = "";
    private String channelId = "";


    private SwipeRefreshLayout swipeRefresh;
    /**
     * Blocks a second refresh while one is already running.
     */
    private boolean refreshing = false;

    private void stopRefresh() {
        refreshing = false;
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


    /**
     * An empty list or a refresh already running only drops the spinner; otherwise it starts a
     * refresh fetch, whose response clears the list before refilling it.
     */
    private void onPullRefresh() {
        if (refreshing || channels.size() <= 0) {
            stopRefresh();
        } else {
            swipeRefresh.setRefreshing(true);
            refreshing = true;
            fetchChannels(true);
        }
    }

    private void setupRefresh() {

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
    }


    /** Redraws the list after the reader changed the font size. */
    public void refreshFontSize() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallback(LiveTvCallback callback) {
        this.callback = callback;
    }

    /**
     * state 2 marks a fetch in progress or done; only state 3, set on failure, lets a FlagArgument
     * event start another fetch.
     */
    private void fetchChannels(boolean refresh) {
        state = 2;
           LinkedHashMap<String, String> appkey = new LinkedHashMap<>();
           appkey.put("key", "YOUR_API_KEY");
           LinkedHashMap<String, String> userLoc = new LinkedHashMap<>();
           userLoc.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
           userLoc.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
           userLoc.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
           userLoc.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
           userLoc.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
           userLoc.put("lang", langCode);
           userLoc.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
           userLoc.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
           // Puts isdcode again, now resolved with the activity; the LinkedHashMap keeps the key
           // in its first position and takes this later value.
           userLoc.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
           // A refresh passes 0 and other loads pass -1 as the last argument; onResponseSuccess
           // parses as a refresh only when pageCount is 0.
           if (refresh) {
               ResultPageApi.getInstance().fetchLiveTv(HomepageHelper.createApiService(), appkey, userLoc, this, langRequestTag, 0);
           } else {
               ResultPageApi.getInstance().fetchLiveTv(HomepageHelper.createApiService(), appkey, userLoc, this, langRequestTag, -1);
           }

    }

    /**
     * Turns the response's result array into channels, appends them to the shared list and shows
     * them. A missing or empty array returns right after the loading and error views are hidden,
     * leaving the list, state and loaded flag unchanged.
     */
    private void parseChannels(JSONObject result, boolean refresh) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        videoList.setVisibility(View.VISIBLE);
        if(result == null || result.optJSONArray("result") == null || result.optJSONArray("result").length() <= 0){
            return;
        }
        Gson jsonMapper = new Gson();
        LiveTvChannel channelObj;
        JSONArray videoArray = result.optJSONArray("result");

        // On refresh the old entries are removed and the adapter is notified before the new ones
        // are added.
        if (refresh) {
            stopRefresh();
            try {
                channels.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }

        // Index of the entry whose id equals channelId; with duplicate ids the last match wins,
        // and -1 means no match.
        int scrollToPos = -1;
        for (int i = 0; i < videoArray.length(); i++) {
            JSONObject object = videoArray.optJSONObject(i);
             // Each entry is turned back into text for Gson, which fills the fields by their
             // @SerializedName keys.
             channelObj = jsonMapper.fromJson(object.toString(), LiveTvChannel.class);
            channels.add(channelObj);

            try {
                if (channelId != null && channelId.trim().length() > 0) {
                    if (channelId.equals(channelObj.getId())) {
                        scrollToPos = i;
                    }
                }
            } catch (Exception e) {


            }
        }
        // Stores the full list under this tab's code so a later onCreateView can reuse it without
        // fetching. languageSelection is set only from the tab argument, so without that argument
        // nothing is stored.
        if (callback != null && languageSelection != null) {
            callback.setChannels(languageSelection.getCode(), channels);
        }


        try {
            // Reports the matched channel only when the selectedLang argument names this tab's
            // language, ignoring case; if languageSelection is null the exception is swallowed and
            // nothing is reported.
            if (selectedLang != null && selectedLang.equalsIgnoreCase(languageSelection.getCode()) && scrollToPos >= 0) {
                if (callback != null) {
                    callback.setSelectedChannel(channels.get(scrollToPos));
                }
            }
        } catch (Exception e) {

        }

        // The adapter is built once, on the first non-empty result, around the shared list; later
        // results only notify it.
        if(videoList.getAdapter()==null){
            adapter = new LiveTvAdapter(getActivity(), channels,false,SocialLiveTvFragment2.this);
            videoList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        videoList.setVisibility(View.VISIBLE);
        // Setting loaded keeps later failures from replacing the shown list with the error screen
        // and stops FlagArgument refetches.
        state = 2;
        loaded = true;
    }


    /**
     * True when the rect's bottom lies inside the view's height, meaning the view is cut off at
     * the bottom.
     */
    private boolean isBottomVisible(int itemHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < itemHeight;
    }

    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    private boolean isOffScreen() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Shared and overwritten by every visiblePercent call, so the helper checks always read the
     * latest measurement.
     */
    final Rect visibleRect = new Rect();

    /**
     * Returns how much of the view's height is on screen, 0 to 100, truncated by integer division.
     * For a 400 px view with its top 100 px hidden, top is 100 and the result is (400-100)*100/400
     * = 75; with only its top 100 px shown, bottom is 100 and the result is 25. A null view gives
     * 0, and any exception, such as dividing by a zero height, also leaves 0.
     */
    public int visiblePercent(View videoPlayerView) {
        int playablePercentage = 0;
        try {
            if (videoPlayerView != null) {
                videoPlayerView.getLocalVisibleRect(visibleRect);

                final int viewHeight = videoPlayerView.getHeight();
                if (isTopVisible()) {
                    // view is cut off at the top
                    playablePercentage = ((viewHeight - visibleRect.top) * 100) / viewHeight;
                } else if (isBottomVisible(viewHeight)) {
                    playablePercentage = (visibleRect.bottom * 100) / viewHeight;
                } else if (isOffScreen()) {
                    playablePercentage = 0;
                } else {
                    // entire view is visible on the screen
                    playablePercentage = 100;
                }
            } else {
                playablePercentage = 0;
            }
        } catch (Exception e) {

        }

        return playablePercentage;
    }

    /**
     * Most ProgressController methods here do nothing; setProgress and seekTo both record the
     * playing row, which getMax returns and pausePlayerAt uses.
     */
    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public VolumeState getControls() {
        return null;
    }

    private int playingPosition = -1;

    @Override
    public void setProgress(int progress) {
        this.playingPosition = progress;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * Rebinds every row in place, for changes that affect all items.
     */
    public void refreshItems() {

        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void seekTo(int seektoposition) {
        this.playingPosition = seektoposition;
    }

    @Override
    public int getMax() {
        return playingPosition;
    }

    @Override
    public void setVolume(int i) {

    }

    @Override
    public void setRepeat(boolean repeat, int mode) {

    }

    @Override
    public boolean isMute() {
        return false;
    }

    /**
     * Finds the row at playingPosition: if its player exists, clearing playWhenReady pauses it,
     * otherwise the row is rebound. When that row is not on screen, including position -1, the
     * lookup throws and the exception is ignored.
     */
    public void pausePlayerAt(int position) {
        try {
            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(playingPosition).findViewById(R.id.player);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                adapter.notifyItemChanged(playingPosition);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hideControls() {
        try {
            pausePlayerAt(playingPosition);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isPlaying() {
        return paused ;
    }
    /**
     * 1 before any fetch, 2 once a fetch has started or a result was parsed, 3 after a failed
     * request was shown as an error.
     */
    private int state = 1;
    private boolean loaded = false;

    /**
     * True between onPause and onResume.
     */
    private boolean paused = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registers for sticky events, so the last FlagArgument and CursorRecord posted are
            // delivered at once; onDestroy unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view hierarchy is built once and returned again on later calls, keeping the list,
        // adapter and fetched channels; a non-null progressBar shows the views were already looked
        // up, so the shimmer is stopped.
        if (rootView != null) {
            if (progressBar != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.social_livetv_fragment, null, false);
        errorLayout = rootView.findViewById(R.id.error_container);
        offlineLayout = (RelativeLayout) rootView.findViewById(R.id.error_offline);
        retryButton = (TextView) rootView.findViewById(R.id.error_retry_button);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerLayout);
        // Defaults to "in" when no running country is stored; it selects the dial code and the
        // udid key sent with requests.
        countryCode = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        videoList = (Container) rootView.findViewById(R.id.video_list);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.live_tv_swipe);
        layoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(layoutManager);
         langCode = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
        // A tab argument wins over the langcode argument, and either one overrides the stored
        // language.
        if (getArguments() != null && getArguments().get(LiveTvPagerAdapter.TAB_DATA_KEY) != null) {
            languageSelection = (com.velrevan.search.social.livetv.LiveTvTab) getArguments().getSerializable(LiveTvPagerAdapter.TAB_DATA_KEY);
           langCode = languageSelection.getCode();
        } else if (getArguments() != null && getArguments().getString("langcode", "").trim().length() > 0) {
          langCode = getArguments().getString("langcode");
        }

        try {
            if (getArguments() != null) {
                if (getArguments().getString("selectedlang", "").trim().length() > 0) {
                    selectedLang = getArguments().getString("selectedlang", "");
                }
            }
            if (getArguments() != null) {
                if (getArguments().getString("channelid", "").trim().length() > 0) {
                    channelId = getArguments().getString("channelid", "");
                }
            }
        } catch (Exception e) {

        }

        // The player selector is applied 200 ms later, after this method has returned the view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoList != null) {
                    videoList.setPlayerSelector(playerSelector);
                }
            }
        }, 200);



        // Uses the callback's cached list for this tab when it is non-empty and skips the network;
        // setCallback must run before this for the cache to be used.
        if (callback != null && languageSelection != null && callback.getChannels(languageSelection.getCode()) != null && callback.getChannels(languageSelection.getCode()).size() > 0) {
                SpeechLogger.logWarning("Jordan", "mCallback is not null ");
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
                channels = callback.getChannels(languageSelection.getCode());
                langCode = languageSelection.getCode();
                if (videoList.getAdapter() == null) {
                    adapter = new LiveTvAdapter(getActivity(), channels,false,SocialLiveTvFragment2.this);
                    videoList.setAdapter(adapter);
                }
        } else {
                // Without a cache hit it loads from the network with refresh off, so the results
                // are appended.
                SpeechLogger.logWarning("Jordan", "SocialLiveTvLanguage call");
                fetchChannels(false);
        }
        setupRefresh();
        return rootView;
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
     * Delivered on the main thread; retries the load only when online, the last request failed and
     * nothing has been shown yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument callbackEvent) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && state == 3 && !loaded) {
                errorLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                fetchChannels(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        // Stops the shimmer and pauses the current row's player while the fragment is out of the
        // foreground.
        shimmerLayout.stopShimmer();
        super.onPause();
        paused = true;
        try {
            pausePlayerAt(playingPosition);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        // A failure after a successful load is ignored, so the list already shown stays.
        if (requestTag.equals(langRequestTag)) {
            if (!loaded) {
                state = 3;
                showError();
            }

        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestTag, int pageCount) {
        if (requestTag.equals(langRequestTag)) {
            SpeechLogger.logWarning("Jordan", "Social Live TV response : " + result);

            // pageCount 0 marks a refresh response, which replaces the list; any other value
            // appends.
            if (pageCount == 0) {
                parseChannels(result, true);
            } else {
                parseChannels(result, false);
            }


        }
    }

    /**
     * Any CursorRecord event pauses the current row's player.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord callbackEvent) {
        try {
            pausePlayerAt(playingPosition);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer animation on each resume, whether or not its layout is visible.
        shimmerLayout.startShimmer();
        paused = false;
        try {
            // Reports this fragment's title and searchterm arguments to the tab listener when one
            // is set; only JSON errors are caught here.
            if (tabListener != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", getArguments().getString("title", ""));
                jsonObject.put("searchterm", getArguments().getString("searchterm", ""));
                tabListener.showSearchResponse(jsonObject);
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
            // Before onCreateView, layoutManager is null; the exception is caught and only the
            // selector update below runs.
            try {
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int foundPos = -1;
                int mValue = -1;
                // pick the visible item whose player area is shown the most
                for (int pos = firstItem; pos <= lastItem; pos++) {
                    View myview = layoutManager.findViewByPosition(pos);
                    // Rows are scored only while the last visible position is inside the list.
                    // Ties keep the earlier row: with positions 2 to 4 at 30, 80 and 80 percent,
                    // row 2 is taken first, row 3 replaces it at 80, and row 4 is skipped because
                    // 80 is not more than 80.
                    if (myview != null && lastItem < channels.size()) {
                        if (mValue == -1) {
                            mValue = visiblePercent(myview.findViewById(R.id.player_layout));
                        } else {
                            if (visiblePercent(myview.findViewById(R.id.player_layout)) <= mValue) {
                                continue;
                            }
                            mValue = visiblePercent(myview.findViewById(R.id.player_layout));
                            layoutManager.findViewByPosition(pos - 1);
                        }
                        foundPos = pos;
                    } else {
                        layoutManager.findViewByPosition(pos);
                    }
                }


                // Rebinds the chosen row through the adapter; -1 means no row was scored.
                if (foundPos != -1) {
                    View targetView = layoutManager.findViewByPosition(foundPos);
                    if (targetView != null) {
                        visiblePercent(targetView.findViewById(R.id.top));
                    }
                    adapter.notifyItemChanged(foundPos);
                }
            } catch (Exception e) {

            }
        } else {
            playerSelector = PlayerSelector.NONE;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoList != null) {
                    videoList.setPlayerSelector(playerSelector);
                }
            }
        }, 200);
    }

    /**
     * Both onAttach overloads only call through to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
