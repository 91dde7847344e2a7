/*
 * Drives a news screen. It requests a landing page of news tabs, fills a horizontal tab strip and
 * a ViewPager of topic pages from one shared tab list, and polls a cricket ticker whose matches
 * are handed to the page on screen. Both requests answer through onResponseSuccess and
 * onResponseFailure, keyed by task ID. The ticker's Timer is shared by parseCricketResponse,
 * handleTickerChange, onPause, onResume and onDestroy, which coordinate through timerStopped,
 * tickerPaused and lastTimerValue. A shimmer shows until the first tabs arrive, and error layouts
 * with a retry button show while no tabs have loaded.
 */
package com.velrevan.search.newsfeed;

import android.content.Intent;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements ResponseCallback, ItemClickListener, NewsFeedListener, SocialCallback, NewsCallback, PagePositionListener {

    public static String PAGE_NAME = "News_Page";
    private RecyclerView tickerRecyclerView;
    private String countryCode;
    /**
     * Set by refreshOnSelect. While true, the next landing response detaches both adapters and
     * resets selectedPosition before rebuilding, then clears the flag.
     */
    private boolean isRefreshing;
    private RelativeLayout contentLayout;
    private RelativeLayout noInternetLayout, serverErrorLayout;
    private TextView retryButton;
    private RelativeLayout liveTvLayout;
    private RelativeLayout notificationLayout;
    private TextView notificationCount;
    private AppCompatImageView searchButton;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Set to this in onCreateView and given to the discover dialog as its section source.
     */
    private NewsFragment currentFragment;
    /**
     * Reset to 1 by refresh and raised by loadMoreNews before a landing request.
     */
    private int pageNo = 1;
    private TopicTabAdapter listAdapter;
    private ViewPager viewPager;
    /**
     * This one list object is handed to both TopicTabAdapter and TopicPagerAdapter. Each
     * successful landing response clears and refills it in place, and at most one entry carries a
     * true flag, the selected tab.
     */
    private ArrayList<MediaHash> newsTabs = new ArrayList<>();
    private String languageCode = "en";
    /**
     * The first setupTicker(false) sets this to true. Later calls pass true and so skip the
     * reload, which stops each landing response from sending another landing request.
     */
    private boolean forceRefresh = false;
    /**
     * Passed to TopicPagerAdapter.setTopics when the pager adapter is created. refresh copies its
     * force argument here.
     */
    private boolean reloadTabs = false;
    private String requestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG";
    private AppCompatImageView headerMenuButton;
    private HashMap<String, String> commonParams = new HashMap<>();
    private int selectedPosition = 0;
    private String dialCode = "0091";
    private LinearLayout discoverLayout;
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();
    /**
     * loadMoreNews returns early while either this flag or isLastPage is true. Both start true,
     * and loadMoreNews sets them true before a page request and false when it finds no item id.
     */
    private boolean isLoadingMore = true;
    private boolean isLastPage = true;
    /**
     * Becomes true on the first landing response that has tabs. From then on showErrorState does
     * nothing, so a failed later reload leaves the current tabs on screen.
     */
    private boolean tabsLoaded = false;
    private String lastItemId = "";
    /**
     * When a cached root view is returned and this isn't 2, the shimmer is hidden.
     */
    private int viewMode = 1;
    private TextView titleText;
    /**
     * selectedTabId and currentTabId both take the first tab's hash on each landing response.
     * handleTickerChange compares them after trimming, ignoring case.
     */
    private String selectedTabId = "";
    private String currentTabId = "";
    /**
     * At most one Timer is held here. Every stop path cancels it, purges it and sets it to null,
     * so a null field means no polling is scheduled.
     */
    Timer timer;
    /**
     * Last ticker status passed to updateTabSelection. handleTickerChange acts only on 0 and 1.
     */
    int tickerState = 0;
    /**
     * While true, parseCricketResponse neither creates nor reschedules the Timer. onPause and
     * handleTickerChange set it, and onResume and the restart branch of handleTickerChange clear
     * it.
     */
    private boolean timerStopped = false;
    /**
     * Marks that onPause cancelled a running Timer, so onResume sends one fresh ticker request.
     */
    private boolean tickerPaused = false;
    /**
     * Period in seconds from the last ticker response. Setting it to 0 makes the next response
     * with a positive period schedule a new Timer.
     */
    private long lastTimerValue = 0;
    private TopicPagerAdapter topicPagerAdapter;
    /**
     * refresh sets this. A call to refresh while it is set only clears it, so the call after that
     * can start again. refreshOnSelect clears it before refreshing.
     */
    boolean refreshInProgress = false;
    /**
     * Kept across view recreation. onCreateView returns it instead of inflating again, so the
     * listeners and bindings from the first call stay in place.
     */
    private View rootView;

    /**
     * Rebuilt from each ticker response and passed to the current page.
     */
    private ArrayList<Match> cricketList = new ArrayList<>();
    Gson jsonParser = new Gson();

    /**
     * Sends the landing request under task ID landingPageCategoryAPINews, with parameters built in
     * insertion order from saved preferences. Without a connection no request is made and the
     * error state is shown instead.
     */
    private void loadLandingPage() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
            params.put("pgNo", "1");
            ResultPageApi.getInstance().fetchCallbackR2(HomepageHelper.buildApiService(), params, this, "landingPageCategoryAPINews");
        } else {
            showErrorState();
        }
    }

    /**
     * Opens the start drawer of a HomeActivity or DefaultSearchTabActivity host whose drawerLayout
     * is set. With any other host nothing happens. The analytics call has its own catch, so a
     * tracking failure doesn't block the drawer.
     */
    private void openNavigationDrawer(View anchor) {
        try {
            try {
                AnalyticsTracker.getInstance().trackClick("social_header", "menu");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).drawerLayout != null) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null) {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onItemAction(int i, NewsItem2 newsItem2, RecyclerView recyclerView) {

    }

    /**
     * Acts only before any tabs have loaded. It shows both error layouts, hides the shimmer and
     * the content, and sets a new retry listener on each call, replacing the previous one.
     */
    private void showErrorState() {
        try {
            if (!tabsLoaded) {
                noInternetLayout.setVisibility(View.VISIBLE);
                serverErrorLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while still offline does nothing and leaves the error layouts
                        // visible.
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            noInternetLayout.setVisibility(View.GONE);
                            serverErrorLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.VISIBLE);
                            // The shimmer restarts before the request, so loading is visible until
                            // the response hides it.
                            shimmerLayout.startShimmer();
                            loadLandingPage();
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Rebuilds cricketList from the "result" array, skipping entries that aren't objects, and
     * passes the list with selectedTabId to the current page. It then sets polling from the
     * "timer" field in seconds. For example, with lastTimerValue at 0 a response of timer 30
     * schedules TickerTask with a 30000 ms delay and period. A second response of 30 changes
     * nothing. A response of 0 or with no timer cancels polling.
     */
    private void parseCricketResponse(JSONObject response) {
        try {
            cricketList.clear();
            if (response != null && response.optJSONArray("result") != null && response.optJSONArray("result").length() > 0) {
                JSONArray cricketArray = response.optJSONArray("result");
                for (int i = 0; i < cricketArray.length(); i++) {
                    JSONObject cricketObject = cricketArray.optJSONObject(i);
                    if (cricketObject != null) {
                        Match singleMatch = jsonParser.fromJson(cricketObject.toString(), Match.class);
                        cricketList.add(singleMatch);
                    }
                }
                try {
                    if (viewPager.getCurrentItem() >= 0 && cricketList != null && cricketList.size() > 0) {
                        // Asks the pager adapter for the page at the current position and casts it
                        // to SocialNewsFragment. Any exception from the lookup or the cast is
                        // swallowed, so the list simply isn't delivered.
                        SocialNewsFragment fragment = (SocialNewsFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (fragment != null)
                            fragment.applyRelatedList(cricketList, selectedTabId);
                    }

                } catch (Exception e) {
                }
            }
            // A null response throws here, and the outer catch swallows it, leaving the Timer as
            // it was.
            if (response.optLong("timer", 0) > 0) {
                if (!timerStopped) {
                    if (timer == null)
                        timer = new Timer();
                    // A new TickerTask is scheduled only when the value differs from the last one
                    // seen, so repeated responses with the same value add no further tasks. A new
                    // value replaces the old Timer and its task.
                    if (lastTimerValue != response.optLong("timer", 0)) {
                        timer.cancel();
                        timer = new Timer();
                        // Delay and period are both the response's seconds times 1000. The
                        // fallback of 5 can't apply because the value was checked to be above 0.
                        timer.schedule(new TickerTask(), response.optLong("timer", 5) * 1000L,
                                response.optLong("timer", 5) * 1000L);
                    }

                }
                // Stored even while polling is stopped. Every path that restarts polling sets it
                // back to 0 first, so its next response reschedules.
                lastTimerValue = response.optLong("timer", 0);
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

            }
        } catch (Exception e) {
        }
    }


    private void resetRefreshFlag() {
        refreshInProgress = false;
    }

    /**
     * Starts only when no refresh is flagged and tabs exist. It resets paging, records whether
     * pages should reload, and requests the landing page.
     */
    private void refresh(Boolean force) {
        if (refreshInProgress == false && newsTabs.size() > 0) {
            refreshInProgress = true;
            pageNo = 1;
            lastItemId = "";
            reloadTabs = force;
            loadLandingPage();
        } else {
            resetRefreshFlag();
        }
    }

    /**
     * Decides ticker polling from the tab IDs and tickerState. When the IDs differ and the state
     * is 0 or 1, or when the state is 0, polling stops and is marked stopped. When they match and
     * the state is 1, polling restarts. Example: selectedTabId "abc", currentTabId "ABC " and
     * state 1 match after trim and ignore-case, so the restart branch runs. Any other state leaves
     * the Timer alone.
     */
    public void handleTickerChange() {
        try {
            if (selectedTabId.trim().equalsIgnoreCase(currentTabId.trim()) == false && (tickerState == 1 || tickerState == 0)) {
                timerStopped = true;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            } else if (selectedTabId.trim().equalsIgnoreCase(currentTabId.trim()) && tickerState == 1) {
                timerStopped = false;
                // onPause and onResume are called directly to reuse their teardown. onPause
                // overwrites lastPausedTime and onResume then clears it, so the prior value is
                // saved and put back to keep the ten-minute check unchanged.
                long pausedAt = lastPausedTime;
                onPause();
                // Clearing the flag between the two calls stops onResume from sending a ticker
                // request, so only the explicit loadCricketTicker below runs. Its lastTimerValue
                // of 0 makes the response schedule a new Timer.
                tickerPaused = false;
                onResume();
                lastPausedTime = pausedAt;
                lastTimerValue = 0;
                loadCricketTicker();

            } else if (tickerState == 0) {
                timerStopped = true;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Clears the in-progress flag first, so with tabs present refresh(true) always starts.
     * isRefresh makes the response detach and rebuild both adapters.
     */
    public void refreshOnSelect(boolean isRefresh) {
        isRefreshing = isRefresh;
        refreshInProgress = false;
        refresh(true);
    }

    public void setupTicker(boolean force) {
        // With force false, this marks forceRefresh and sends the landing and ticker requests. The
        // delayed call from onCreateView takes this branch on the first view, and it is where
        // loading begins.
        if (force == false) {
            try {
                forceRefresh = true;
                loadLandingPage();
                loadCricketTicker();
            } catch (Exception e) {
            }
        }
        try {
            // Re-read so loadCricketTicker builds its udid key and dial code from the current
            // country.
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // The tab strip adapter is created once on the shared newsTabs list. Later calls only
            // redraw it.
            if (tickerRecyclerView.getAdapter() == null) {
                listAdapter = new TopicTabAdapter(getActivity(), newsTabs, viewPager, this, tickerRecyclerView);
                listAdapter.setSelectionListener(this);
                tickerRecyclerView.setAdapter(listAdapter);
            } else {
                tickerRecyclerView.getAdapter().notifyDataSetChanged();
            }
            tickerRecyclerView.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    // Periodically reloads the cricket ticker.
    class TickerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own background thread, not the main thread.
            loadCricketTicker();
        }
    }

    /**
     * Builds the ticker request under task ID cricketlivematch, and its response goes to
     * parseCricketResponse. City and area are URI-encoded before being sent as GET parameters. The
     * udid preference key is built from countryCode, so the key changes with the running country.
     * Exceptions are swallowed, and no request is sent in that case.
     */
    public void loadCricketTicker() {
        try {
            final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
            params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            params.put("test", "1");
            ResultPageApi.getInstance().sendGetWithTag("https://win.example/01march2019/ticker_strip.php?", NewsFragment.this, "cricketlivematch", params, -1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Always records tabId, but runs handleTickerChange only when the status differs from the
     * stored one. Example: with state 0, a call with status 1 stores 1 and calls
     * handleTickerChange. A later call with status 1 and a different tab only updates
     * selectedTabId.
     */
    public void updateTabSelection(String tabId, int tickerStatus) {
        selectedTabId = tabId;
        if (tickerStatus != tickerState) {
            tickerState = tickerStatus;
            handleTickerChange();
        } else
            tickerState = tickerStatus;
    }

    public void setCurrentTabId(String tabID) {
        currentTabId = tabID;
    }

    @Override
    public void onItemClick(int position, View view) {

    }

    @Override
    public void onItemSelected(int position, View rootView, NewsItem2 data) {
    }

    /**
     * Moves the ViewPager view itself to scroll offset 0,0 and calls resetTickerView. Errors are
     * printed and swallowed.
     */
    public void scrollToTop() {
        try {
            if (newsItems.size() >= 0) {
                viewPager.scrollTo(0, 0);
            }
            resetTickerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
    }

    private void resetTickerView() {

    }

    /**
     * Match set through setCricketMatch. onActivityResult sends it to the floating card service
     * once overlay permission is granted.
     */
    private Match cricketData;

    public void setCricketMatch(Match data) {
        this.cricketData = data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Records the position, moves the pager to it, and flags exactly that tab when it is in range,
     * clearing every other flag. It then redraws the strip so the highlight follows. An
     * out-of-range position flags none, and any exception is printed.
     */
    @Override
    public void onPageSelected2(int position) {
        try {
            String msg = "pos " + position;
            this.selectedPosition = position;
            viewPager.setCurrentItem(selectedPosition);
            for (int i = 0; i < newsTabs.size(); i++) {
                if (i == selectedPosition) {
                    newsTabs.get(i).setFlag(true);
                } else {
                    newsTabs.get(i).setFlag(false);
                }
            }
            tickerRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<Match> getItems() {
        return null;
    }

    @Override
    public GeneralTabModel getTabController() {
        return null;
    }

    @Override
    public void onListRequested(int position, View view, ArrayList<NewsItem2> newsItems) {

    }

    @Override
    public void onItemSelected(NewsItem2 item) {

    }

    @Override
    public void onTextClick(String text, String value, View view) {

    }

    @Override
    public void onItemToggled(NewsItem2 item, int position, boolean checked) {

    }

    @Override
    public void onItemLongPress(NewsItem2 item, Point point, int offset) {

    }

    @Override
    public void onItemShare(NewsItem2 item) {
    }

    /**
     * Requests the next landing page only when the host is alive, a connection exists, no load or
     * last-page flag is set and news items are present. It walks from the last item down to index
     * 1, so index 0 is never checked, and takes the height of the first item without a redirect
     * URL as lastItemId. Example: with five items, where items 4 and 3 have URLs and item 2 has
     * none, item 2's height is used.
     */
    public void loadMoreNews() {
        try {
            if (getActivity() == null || getActivity().isFinishing() || ConnectivityChecker.getInstance().isConnected(getActivity()) == false || isLoadingMore == true || isLastPage == true || newsItems.size() <= 0 || ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) == false)
                return;
            isLoadingMore = true;
            isLastPage = true;
            lastItemId = "";
            for (int i = newsItems.size() - 1; i >= 1; i--) {
                if (newsItems.get(i).getRedirectUrl() == null) {
                    lastItemId = String.valueOf(newsItems.get(i).getHeight());
                    break;
                }
            }
            // When no item qualifies, both flags are cleared and no request is sent.
            if (lastItemId == null || lastItemId.trim().length() <= 0) {
                isLoadingMore = false;
                isLastPage = false;
                return;
            }
            pageNo++;
            loadLandingPage();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onItemChanged(NewsItem2 data, int pos) {

    }

    @Override
    public void onItemRemoved(NewsItem2 item, int position) {

    }

    @Override
    public void onViewHolderClick(FeedItem feedItem, View view) {

    }

    /**
     * Acts only for request code 2087 on API 23 or higher, where Settings.canDrawOverlays exists,
     * and only once the permission is granted. It starts FloatingCricketCard with the stored match
     * in a one-item list, a timer extra of 5 and the cutout safe area. Above API 26 the service is
     * started as a foreground service, otherwise with startService.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2087 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.canDrawOverlays(getActivity())) {
                try {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (cricketData != null) {
                                Intent i = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                                ArrayList<Match> newlist = new ArrayList<>();
                                newlist.add(cricketData);
                                i.putExtra("cricketdata", newlist);
                                i.putExtra("timer", (long) 5);
                                i.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(getActivity()));
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    VectorApp.getInstance().startForegroundService(i);
                                } else {
                                    VectorApp.getInstance().startService(i);
                                }
                            }
                        }
                    });

                } catch (Exception ignored) {

                }
            }

        }
    }

    /**
     * On a repeat call this returns the cached view, so the bindings, listeners and the delayed
     * setupTicker below run only on the first call.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView != null) {
            if (viewMode != 2) {
                shimmerLayout.setVisibility(View.GONE);

            }
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.fragment_social_news_fragment, container, false);
        contentLayout =(RelativeLayout) rootView.findViewById(R.id.relLayoutR1);
        shimmerLayout = (ShimmerFrameLayout)rootView. findViewById(R.id.shimmer_view_container);
        noInternetLayout = (RelativeLayout)rootView. findViewById(R.id.noInternetLayout);
        serverErrorLayout = (RelativeLayout)rootView. findViewById(R.id.serverErrorLayout);
        retryButton =(TextView) rootView.findViewById(R.id.retryButton);
        tickerRecyclerView = (RecyclerView)rootView. findViewById(R.id.ticker_recyclerview);
        discoverLayout = (LinearLayout)rootView. findViewById(R.id.discoverLayout);
        RecyclerView r1 = (RecyclerView) rootView.findViewById(R.id.topics_recyclerview);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        RelativeLayout relLayoutHeaderBtns = (RelativeLayout)rootView. findViewById(R.id.relLayoutHeaderBtns);
        RelativeLayout relLayoutNotificationBtn = (RelativeLayout)rootView. findViewById(R.id.relLayoutNotificationBtn);
        AppCompatImageView backButton = (AppCompatImageView)rootView. findViewById(R.id.back_btn);
        liveTvLayout = (RelativeLayout) rootView.findViewById(R.id.relLayoutLiveTvBtn);
        notificationLayout = (RelativeLayout) rootView.findViewById(R.id.notification_count_layout);
        notificationCount = (TextView) rootView.findViewById(R.id.notification_count);
        titleText = rootView.findViewById(R.id.title_text);
        headerMenuButton = (AppCompatImageView) rootView.findViewById(R.id.menu_button);
        searchButton = (AppCompatImageView) rootView.findViewById(R.id.search_button);
        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.social_net_news_text));
        // Defaults to "in" when no running country is saved.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            dialCode = HomepageHelper.getCountryDialCode(getActivity(), countryCode);
            HomepageHelper.countryNameFromCode(dialCode);
        } catch (Exception e) {

        }
        // Only for country "in" is a saved news language code used, when it isn't blank. Every
        // other country uses "en".
        if (countryCode != null && countryCode.equalsIgnoreCase("in")) {

            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "").trim().length() > 0) {
                languageCode = SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
                SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE");
            }
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", "").trim().length() > 0) {
                SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
                SharedPrefs.getString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME");
            }


        } else {
            languageCode = "en";
        }
        commonParams.put("lang", languageCode);
        try {
            if (getArguments() != null && getArguments().getString("chash", "").trim().length() > 0) {
                getArguments().getString("chash", "");
            }
        } catch (Exception e) {
        }
        AnalyticsTracker.getInstance().trackScreen();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (tickerRecyclerView.getLayoutManager() == null) {
            // Horizontal CenterLayoutManager for the tab strip, set only when none is attached.
            RecyclerView.LayoutManager mLayoutManager = new CenterLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false);
            tickerRecyclerView.setLayoutManager(mLayoutManager);
        }
        SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        // The shimmer runs until a landing response or failure stops it.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        try {
            notificationLayout.setVisibility(View.VISIBLE);
            // The badge count is read from a key made of NEW_NOTIFICATION_COUNT and the running
            // country, defaulting to "0". onResume binds the badge again.
            notificationCount.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), "0"));
            notificationCount.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }

        headerMenuButton.setOnClickListener(v -> openNavigationDrawer(v));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("news", "newssearch", "insert");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        LinkedHashMap<String, String> dd = new LinkedHashMap<>();
                        dd.put("pages", "News_Search");
                        VectorApp.getInstance().logAnalyticsEvent(getActivity(), dd, "News_Search");
                    } catch (Exception ignored) {
                    }
                    // The search screen gets languageCode as both lang and langcode, with empty
                    // search text, and area defaults to empty.
                    Fragment searchFragment = new NewsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchtext", "");
                    bundle.putString("lang", languageCode);
                    bundle.putString("langcode", languageCode);
                    bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
                    bundle.putString("searchterm", "");
                    bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                    bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    searchFragment.setArguments(bundle);
                    VectorApp.getInstance().openFragmentActivity(getActivity(), searchFragment, searchFragment.getArguments(), "newssearch", new JSONObject());
                } catch (Exception e) {
                }
            }
        });
        // The handler is bound to the thread running onCreateView. After 300 ms it calls
        // setupTicker(forceRefresh), which on the first view is false and so sends the first
        // landing and ticker requests.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTicker(forceRefresh);
            }

        }, 300);
        liveTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackClick("news_page", "live_tv_button");
                    Intent LiveTVIntent = new Intent(getActivity(), SocialLiveTvActivity.class);
                    getActivity().startActivity(LiveTVIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Hides the top bar when the fragment was opened with the frmsearchtag argument.
        if (this.getArguments() != null && this.getArguments().getBoolean("frmsearchtag", false)) {
            rootView.findViewById(R.id.relLayTop).setVisibility(View.GONE);
        }
        currentFragment = this;
        discoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabbedSectionDialogFragment feedItem = new TabbedSectionDialogFragment();
                feedItem.setSectionSource(currentFragment);
                feedItem.setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentNewsSheetItem);
                feedItem.setCancelable(true);
                feedItem.show(getFragmentManager(), "newsfragmnetdiscover");
            }
        });
        setupListeners();
        // Pages aren't reloaded unless forceRefresh is already set.
        if (forceRefresh == false) {
            reloadTabs = false;
        }

        // A swipe updates the selection and flags, then scrolls the tab strip to the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    onPageSelected2(position);
                    tickerRecyclerView.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops polling so TickerTask doesn't keep sending requests after the fragment is
            // destroyed. Exceptions here are swallowed.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Reports requestCodeFour to the app when the view goes. onViewStateRestored and
            // onResume report requestCodeTwo.
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeFour);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The timestamp feeds the ten-minute reload check in onResume.
            lastPausedTime = System.currentTimeMillis();
            timerStopped = true;
            if (timer != null) {
                // Only a Timer that was running is marked paused. lastTimerValue is zeroed so the
                // ticker response after resume schedules again.
                tickerPaused = true;
                lastTimerValue = 0;
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemDurationChanged(NewsItem2 item, Long timeInMills, int position) {

    }

    @Override
    public void onItemOpen(NewsItem2 item) {

    }

    /**
     * Only landing failures change the screen. A ticker failure leaves the current Timer running.
     */
    @Override
    public void onResponseFailure(String taskID) {
        if ("landingPageCategoryAPINews".equalsIgnoreCase(taskID)) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            showErrorState();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject object, String taskID, int statusCode) throws JSONException {
        // For the landing task, tabs are rebuilt, the first tab is flagged and selected, the pager
        // adapter is created once or else notified, and the loading and error layouts are hidden.
        if (taskID.equalsIgnoreCase("landingPageCategoryAPINews")) {
            // An answer without tabs is handled as a failure, and the tabs shown stay.
            JSONObject data = object != null ? object.optJSONObject("data") : null;
            if (data == null || data.optJSONArray("newstabs") == null || data.optJSONArray("newstabs").length() == 0) {
                onResponseFailure(taskID);
                return;
            }
            newsTabs.clear();
            if (isRefreshing) {
                viewPager.setAdapter(null);
                tickerRecyclerView.setAdapter(null);
                selectedPosition = 0;
                isRefreshing = false;
            }
            if (object != null && object.optJSONObject("data") != null) {
                tabsLoaded = true;
                Gson mapper = new Gson();
                JSONArray jsonArray = object.optJSONObject("data").optJSONArray("newstabs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MediaHash oo = mapper.fromJson(jsonArray.optJSONObject(i).toString(), MediaHash.class);
                    // Only the first parsed tab is flagged as selected.
                    if (newsTabs.size() == 0) {
                        oo.setFlag(true);
                    } else {
                        oo.setFlag(false);
                    }
                    newsTabs.add(oo);
                }
            }
            // Selection returns to the first tab's hash after every landing response.
            selectedTabId = newsTabs.get(0).getHash();
            currentTabId = newsTabs.get(0).getHash();
            if (viewPager.getAdapter() == null) {
                topicPagerAdapter = new TopicPagerAdapter(getFragmentManager());
                topicPagerAdapter.setTopics(newsTabs, reloadTabs);
                topicPagerAdapter.setListener(this);
                viewPager.setAdapter(topicPagerAdapter);
                // The starting page comes from the position argument, defaulting to 0. Three pages
                // on each side are kept alive.
                viewPager.setCurrentItem(getArguments().getInt("position", 0));
                viewPager.setOffscreenPageLimit(3);
            } else {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            // forceRefresh is already true here, since every landing request starts after
            // setupTicker(false) has set it. So this only attaches or redraws the tab strip.
            setupTicker(forceRefresh);
            contentLayout.setVisibility(View.VISIBLE);
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            noInternetLayout.setVisibility(View.GONE);
            serverErrorLayout.setVisibility(View.GONE);
        } else if (taskID.equalsIgnoreCase("cricketlivematch")) {
            try {
                parseCricketResponse(object);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.requestCodeTwo);
        } catch (Exception ignored) {
        }
        try {
            // Any timer left from before is dropped. When onPause or this block stopped a running
            // ticker, a ticker request is sent, and its response schedules a new timer because
            // lastTimerValue is 0.
            timerStopped = false;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                lastTimerValue = 0;
                tickerPaused = true;
            }
            if (tickerPaused) {
                tickerPaused = false;
                lastTimerValue = 0;
                loadCricketTicker();
            }
        } catch (Exception ignored) {
        }
        try {
            // Reload when the screen was away for ten minutes or more.
            if (0 != lastPausedTime) {
                // Example: a pause of 12.5 minutes gives 750000 ms, divided by 1000 and 60 with
                // integer division, which is 12, so refresh(false) runs. A pause of 9 min 59 s
                // gives 9, so nothing reloads. Clearing lastPausedTime makes a later resume
                // without a pause skip this check.
                long dd = (System.currentTimeMillis() - lastPausedTime) / 1000 / 60;
                if (dd >= 10)
                    refresh(false);
                lastPausedTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HomepageHelper.bindNotificationBadge(notificationCount, notificationLayout, getActivity());
        } catch (Exception ignored) {

        }
    }

    /**
     * Zero means no pause is pending. onPause sets it, and onResume reads and clears it.
     */
    private long lastPausedTime;

}
