/*
 * Runs a live-TV screen that lists channel tabs by language and plays or hands off videos.
 * onCreate reads the language and channel from the launch intent, wires an embedded YouTube player
 * and its overlay buttons, and requests the tab list. The reply comes back through
 * onResponseSuccess, is parsed into LiveTvTab objects, and feeds both a horizontal language strip
 * and a ViewPager that share one tabs list. Choosing a channel, or receiving a local broadcast,
 * opens the SocialiveTvDetails screen, while the fullscreen button moves the current video into
 * FloatingVideoService. The YouTube player's view tag holds the playback state codes that the
 * overlay, the back handling and the broadcast receiver all read, and sticky EventBus events
 * refresh the profile, the cricket ticker and the tab icons.
 */
package com.velrevan.search.social.livetv;

import android.Manifest;
import com.google.gson.Gson;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.SocialiveTvDetails;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.MetaRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.feed.LiveTvLanguageAdapter;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * Also acts as the network callback for the tab and share requests, as the LiveTvCallback that
 * caches channel lists per tab, and as a ContactSyncCallback.
 */
public class SocialLiveTvActivity extends BaseActivity implements ResponseCallback, LiveTvCallback, ContactSyncCallback {

    /**
     * Boolean extra key that makes playerReceiver open a detail screen for the youtubeid or
     * videopath carried in the same broadcast.
     */
    public static String launchFullscreenAction = "SOCIAL_LIVE_TV_LANGUE_LAUNCH_FULLSCREEN";
    /**
     * Extra key under which openSearch passes the current tab's language code to the search
     * screen.
     */
    public static String searchAction = "SOCIAL_LIVE_TV_LANGUE_SEARCH";
    /**
     * Fallback that getCurrentTabId returns when no tab can be resolved from the pager.
     */
    public static String defaultLanguage = "en";
    /**
     * streamType and youtubeType are compared with LiveTvChannel.getType() in setSelectedChannel
     * to decide how a channel opens.
     */
    public static String streamType = "stream";
    public static String youtubeType = "youtube";
    public static String redirectionType = "redirection";
    /**
     * Used both as the request tag for the share call and as the tag onResponseSuccess matches to
     * route the reply to handleShareResponse.
     */
    public static String shareRequestCode = "share_url_requestcode";
    private RelativeLayout playerContainer;
    private YoutubePlayerJustdialWithActivity youtubePlayer;
    private AppCompatImageView playPauseButton, overlayButton, fullscreenButton;
    // Playback states, stored as the YouTube player's view tag
    private static int stateIdle = 3;
    /**
     * playerReceiver treats any tag above stateReady (playing, paused or buffering) as a player
     * that needs stopping.
     */
    private static int stateReady = 4;
    public static int statePlaying = 5;
    public static int statePaused = 6;
    public static int stateBuffering = 7;
    /**
     * onBackPressed compares this with youtubeMode and videoMode to pick which player to tear
     * down; it starts out equal to youtubeMode.
     */
    private int playMode = 1;
    /**
     * youtubeMode and videoMode are the values startFloatingVideo accepts for choosing which
     * extras go to the floating service.
     */
    private int youtubeMode = 1;
    private int videoMode = 2;
    private JustdialTextureVideo textureVideo;
    private ViewPager viewPager;
    private LiveTvPagerAdapter pagerAdapter;
    AppCompatImageView shareButton;
    /**
     * Tag given to the tab-list request so onResponseSuccess can tell its reply apart from the
     * share reply.
     */
    private String tabRequestTag = "SOCIAL_LIVE_TV_TAB_REQUEST_TAG";
    private RecyclerView channelRecycler;
    private RelativeLayout searchLayout;
    private LiveTvLanguageAdapter channelAdapter;
    /**
     * The same list instance is handed to both the language adapter and the pager adapter, so
     * parseTabs appending to it is what both of them display.
     */
    private ArrayList<LiveTvTab> tabs = new ArrayList<>();
    /**
     * Channel lists cached per tab key through setChannels and read back through getChannels.
     */
    private HashMap<String, ArrayList<LiveTvChannel>> tabVideos = new HashMap<>();
    /**
     * Language code taken from the "lang" extra or the saved user_lang; setupViewPager uses it to
     * choose the first page and as the pager adapter's filter.
     */
    public String selectedLanguage = "";
    private String channelId = "";
    private CricketTickerOverlay socialCardHelper;
    /**
     * Index of the selected tab, kept in step with the ViewPager by onPageSelected and selectTab
     * and exposed through getCurrentTab.
     */
    private int currentTab = 0;
    /**
     * Created with the activity on the main thread; hideOverlayTask is posted to it and cancelled
     * from it.
     */
    protected final Handler handler = new Handler();
    /**
     * At most one pending hide task is tracked here; cancelHideOverlay removes it before a new one
     * is scheduled.
     */
    protected Runnable hideOverlayTask;
    private String runningCountry;
    private TextView locationText3, feedbackCountText;
    private RelativeLayout searchBarLayout, bottomLayout;
    private AppCompatImageView micButton;
    AppCompatImageView searchIconButton;
    /**
     * Computed in onCreate from the display width and a 16:9 ratio.
     */
    int screenWidth, playerHeight;
    /**
     * Video id loaded when the player becomes ready and passed to the floating service in YouTube
     * mode.
     */
    private String youtubeId = "";
    /**
     * Set while a delayed detail launch from playerReceiver is pending, so repeated broadcasts in
     * that window are dropped.
     */
    private boolean launching = false;
    /**
     * Size of the floating window, derived in onCreate from screenWidth and playerHeight.
     */
    int smallVideoWidth, smallVideoHeight;
    private String city, area;


    /**
     * Must run after onCreate has looked up the player views, because it sets tags and listeners
     * on youtubePlayer and playPauseButton directly.
     */
    private void initPlayer() {
        // Sets the controls, showinfo, disablekb and rel parameters to 0 before the player is
        // initialized with them.
        final YTParams parameter = new YTParams();
        parameter.setControls(0);
        parameter.setShowinfo(0);
        parameter.setDisablekb(0);
        parameter.setRel(0);
        // The play/pause button keeps its own state as a Float tag: 1f means playing and 0f means
        // paused, and its click handler flips between them.
        playPauseButton.setTag(1f);
        // The player's tag starts at stateIdle and moves to stateReady in onReady, then follows
        // onPlayerStateChange.
        youtubePlayer.setTag(stateIdle);
        // Touches on the player go through this detector; of the callbacks, only onPageSelected
        // does any work.
        GestureDetector mGestureDetector = new GestureDetector(SocialLiveTvActivity.this, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only while playing does a gesture bring up the pause overlay, and it is
                // scheduled to hide again after 3000 ms.
                if (((int) youtubePlayer.getTag()) == statePlaying) {
                    // Cancelling both before and after showing the overlay leaves at most one hide
                    // task pending, so rapid gestures restart the 3-second timer instead of
                    // stacking.
                    cancelHideOverlay();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            overlayButton.setVisibility(View.GONE);
                            overlayButton.setVisibility(View.VISIBLE);
                            overlayButton.setImageResource(R.drawable.ic_ytpuase);
                        }
                    });
                    cancelHideOverlay();
                    hideOverlayTask = new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again when the timer fires, so if playback
                            // paused in the meantime the overlay stays on screen.
                            if (((int) youtubePlayer.getTag()) == statePlaying) {
                                overlayButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(hideOverlayTask, 3000);
                }
            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onPageChanged(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mPlayer) {

            }
        }));
        youtubePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                }
                // Every touch is passed to the gesture detector and its result is returned as
                // whether the touch was consumed.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        youtubePlayer.initialize("", parameter, new YoutubePlayerJustdialWithActivity.PlayerListener() {

            @Override
            public void logs(String logs) {

            }

            @Override
            public void onReady() {
                // The ready work touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        youtubePlayer.setTag(stateReady);
                        youtubePlayer.prepare();
                        // A video is loaded only when youtubeId is not blank; the floating video
                        // is stopped first and the fullscreen button stays hidden until the
                        // PLAYING state shows it again.
                        if (youtubeId.trim().length() > 0) {
                            SocialCardBinder.getInstance().stopFloatingVideo(SocialLiveTvActivity.this);
                            fullscreenButton.setVisibility(View.GONE);
                            youtubePlayer.loadVideo(youtubeId, 0f);
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                        // These click listeners are attached only inside onReady, so the buttons
                        // do nothing before the player reports ready.
                        playPauseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tag 1f pauses and shows the play icon; tag 0f plays and shows
                                // the pause icon; the tag is updated before the player call.
                                if ((float) playPauseButton.getTag() == 1.0f) {
                                    playPauseButton.setTag(0f);
                                    youtubePlayer.pause();
                                    playPauseButton.setImageResource(R.drawable.json_play);
                                } else if ((float) playPauseButton.getTag() == 0f) {
                                    playPauseButton.setTag(1f);
                                    youtubePlayer.play();
                                    playPauseButton.setImageResource(R.drawable.json_pause);
                                }
                            }
                        });
                        overlayButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // While playing, a tap stops the video and shows the play icon; in
                                // any other state it stops the floating video, resumes here and
                                // hides the overlay.
                                if (((int) youtubePlayer.getTag()) == statePlaying) {
                                    youtubePlayer.stop();
                                    overlayButton.setImageResource(R.drawable.ic_ytplay);
                                } else {
                                    SocialCardBinder.getInstance().stopFloatingVideo(SocialLiveTvActivity.this);
                                    youtubePlayer.resume();
                                    overlayButton.setVisibility(View.GONE);
                                    overlayButton.setImageResource(R.drawable.ic_ytpuase);
                                }
                            }
                        });
                        fullscreenButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Acts only when the inline player is visible: it stops it, hides
                                // the container, restores portrait, clears the keep-screen-on and
                                // fullscreen window flags, and then moves the video into the
                                // floating service.
                                if (playerContainer.getVisibility() == View.VISIBLE) {
                                    youtubePlayer.stop();
                                    playerContainer.setVisibility(View.GONE);
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    startFloatingVideo(youtubeMode, youtubeId);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onApiChange(String s) {

            }

            @Override
            public void onCurrentSecond(double second) {

            }

            @Override
            public void onDuration(double duration) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState state) {
                // A PLAYING report while the container is hidden is stopped at once and recorded
                // as paused, so playback that starts with the container hidden does not keep
                // running.
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                    if (playerContainer.getVisibility() == View.VISIBLE) {
                        // The tag is set on the callback's thread, while the button visibility
                        // changes are posted to the UI thread.
                        youtubePlayer.setTag(statePlaying);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playPauseButton.setVisibility(View.VISIBLE);
                                fullscreenButton.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        youtubePlayer.stop();
                        youtubePlayer.setTag(statePaused);
                    }
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                    // PAUSED and BUFFERING only update the tag; ENDED leaves the tag as it was.
                    youtubePlayer.setTag(statePaused);
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                    youtubePlayer.setTag(stateBuffering);
                } else if (state == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {

                }
            }

            @Override
            public void onPlaybackQualityChange(String s) {

            }

            @Override
            public void onPlaybackRateChange(String s) {

            }
        });


    }


    /**
     * Scans the running services reported by ActivityManager for an exact class-name match and
     * returns false when none match or the list is empty. It is static and uses the application
     * context, so it can be called without an activity instance.
     */
    public static boolean isServiceRunning(String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) VectorApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE); // activity
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing false locks the drawer closed before leaving; failures from the drawer or keyboard
     * are swallowed so the detail screen still opens. Unlike openVideoDetail, this adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void openYoutubeDetail(String youtubeId) {
        try {
            setDrawerLocked(false);
            HomepageHelper.hideKeyboard(this);
        } catch (Exception r) {

        }
        Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
        detail.putExtra("livetv", true);
        detail.putExtra("youtubeid", youtubeId);
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(detail);
    }

    /**
     * On Android M and later without overlay permission, it only sends the user to the overlay
     * settings with request code 2084 and starts no service; the video has to be sent again once
     * permission is granted.
     */
    private void startFloatingVideo(int gettype, String videoPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            final Intent overlayPermitIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            this.startActivityForResult(overlayPermitIntent, 2084);
        } else {
            // Any running floating service is stopped before a new one starts, so only one
            // floating video is active at a time.
            if (isServiceRunning(FloatingVideoService.class.getName())) {
                stopService(new Intent(SocialLiveTvActivity.this, FloatingVideoService.class));
            }
            // YouTube mode sends the youtubeId field, not videoPath; video mode sends videoPath
            // and also sets livetvnative. Both start at position 0 with seek time 0, and any other
            // gettype starts nothing after the old service is stopped.
            if (gettype == youtubeMode) {
                Intent floatingintent = new Intent(SocialLiveTvActivity.this, FloatingVideoService.class);
                floatingintent.putExtra("youtubevideokey", youtubeId);
                floatingintent.putExtra("livetv", true);
                floatingintent.putExtra("videowidth", smallVideoWidth);
                floatingintent.putExtra("videoheight", smallVideoHeight);
                floatingintent.putExtra("videopos", 0);
                floatingintent.putExtra("seektime", 0);
                startService(floatingintent);
            } else if (gettype == videoMode) {
                Intent floatingvideointent = new Intent(SocialLiveTvActivity.this, FloatingVideoService.class);
                floatingvideointent.putExtra("videopath", videoPath);
                floatingvideointent.putExtra("livetv", true);
                floatingvideointent.putExtra("livetvnative", true);
                floatingvideointent.putExtra("videowidth", smallVideoWidth);
                floatingvideointent.putExtra("videoheight", smallVideoHeight);
                floatingvideointent.putExtra("videopos", 0);
                floatingvideointent.putExtra("seektime", 0);
                startService(floatingvideointent);
            }
        }
    }


    /**
     * Shows the loader, sets a horizontal centering layout manager on the language strip and
     * starts the tab request. runningCountry must be read here first because loadTabs uses it to
     * build the dial code and udid key.
     */
    private void initViews() {
        channelRecycler = findViewById(R.id.categoryRecycler);
        runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        findViewById(R.id.loader).setVisibility(View.VISIBLE);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        channelRecycler.setVisibility(View.VISIBLE);
        channelRecycler.setLayoutManager(new CenterLayoutManager(SocialLiveTvActivity.this, RecyclerView.HORIZONTAL, false));
        loadTabs();
    }


    /**
     * Expects a results.data object carrying share_text and share_url; a null or empty response, a
     * missing results or data, and any exception from the share sheet all end with nothing shown.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject resApi = response.optJSONObject("results") != null ? response.optJSONObject("results").optJSONObject("data") : null;
            if (resApi != null && resApi.length() > 0) {
                try {
                    // optString returns an empty string for a missing key, so a reply without
                    // share_text still opens the share list with empty text.
                    String shareText = resApi.optString("share_text");
                    String shareUrl = resApi.optString("share_url");
                    SocialCardBinder.getInstance().shareWithAppList(SocialLiveTvActivity.this, shareUrl, shareText, "", "3", null, false);

                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Runs after tabs have been parsed. On the first call it creates both adapters; on later calls
     * it only notifies them, and a page change listener is added on every call.
     */
    private void setupViewPager() {
        try {
            this.runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps currentTab, the highlighted item in the strip and the strip's scroll
                    // position in step with the swiped page, then logs the page's language to
                    // analytics.
                    if (channelRecycler != null) {
                        currentTab = position;
                        channelAdapter.notifyDataSetChanged();
                        channelRecycler.smoothScrollToPosition(position);
                    }
                    try {
                        AnalyticsTracker.getInstance().trackEvent("live_tv",tabs.get(position).getLanguage());
                    }catch (Exception e){

                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (channelRecycler.getAdapter() == null) {
               channelAdapter = new LiveTvLanguageAdapter(this, tabs, this);
                channelRecycler.setAdapter(channelAdapter);
            } else {
                channelAdapter.notifyDataSetChanged();
            }
            if (viewPager.getAdapter() == null) {
                pagerAdapter = new LiveTvPagerAdapter(this.getSupportFragmentManager(), this.tabs, this);
                // The filter is set only when the pager adapter is first created, using the
                // language and channel id read in onCreate.
                pagerAdapter.setFilter(this.selectedLanguage,channelId);
                viewPager.setAdapter(pagerAdapter);

            }else {
                pagerAdapter.notifyDataSetChanged();
            }

            try {
                // The first page is the first tab whose code matches selectedLanguage ignoring
                // case, otherwise 0; for tab codes en, hi, ta and a selectedLanguage of "HI", the
                // loop stops at i = 1.
                int position = 0;
                if (selectedLanguage != null && selectedLanguage.trim().length()>0) {
                    for (int i = 0; i < tabs.size(); i++) {
                        if (selectedLanguage.equalsIgnoreCase(tabs.get(i).getCode())) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0 && position < tabs.size()) {
                    final int posi = position;
                    // The page switch is posted 700 ms later on a new Handler, so it is applied
                    // after the adapter has been set; if anything throws, page 0 is selected
                    // instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(posi);
                        }
                    },700);
                }
            }catch (Exception e){
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Passes the typed keyword and the current tab's language code, so the search screen knows
     * which language was active.
     */
    private void openSearch(String keyword) {
        Intent searchPage = new Intent(SocialLiveTvActivity.this, SocialLiveTvSearchActivity.class);
        searchPage.putExtra("search", keyword);
        searchPage.putExtra(searchAction,getCurrentTabId());
        startActivity(searchPage);
        try {
            AnalyticsTracker.getInstance().trackEvent("live_tv","search");
        }catch (Exception e){

        }

    }

    /**
     * Builds two maps: param carries the key and params carries location, user and device values
     * read from shared preferences. The reply is routed to parseTabs in onResponseSuccess by
     * tabRequestTag.
     */
    private void loadTabs() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("key", "YOUR_API_KEY");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), runningCountry));
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", runningCountry)));
        // isdcode is put twice; in a LinkedHashMap the second put replaces the value but keeps the
        // key's first insertion position.
        params.put("isdcode", HomepageHelper.getCountryDialCode(this, runningCountry));
        ResultPageApi.getInstance().fetchStringResponse(HomepageHelper.createGapiService(), param, params, this, tabRequestTag, -1);
    }

    /**
     * Maps each element of "data" to a LiveTvTab with Gson and appends it to tabs without clearing
     * it; a missing or empty "data" array leaves tabs untouched and setupViewPager is not called.
     */
    private void parseTabs(JSONObject response) {
        if (response != null && response.optJSONArray("data") != null && response.optJSONArray("data").length() > 0) {
            Gson mapper = new Gson();
            JSONArray data = response.optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                LiveTvTab tab = mapper.fromJson(data.optJSONObject(i).toString(), LiveTvTab.class);
                tabs.add(tab);
            }
            setupViewPager();
        }
    }

    /**
     * Returns the code of the pager's current tab, or "en" when there are no tabs, no pager, or
     * the current index is past the end of the list.
     */
    public String getCurrentTabId() {
        if (tabs != null && tabs.size() > 0) {
            if (viewPager != null && viewPager.getCurrentItem() < tabs.size()) {
                return tabs.get(viewPager.getCurrentItem()).getCode();
            }
        }
        return defaultLanguage;
    }

    public int getCurrentTab(){
        return currentTab;
    }

    /**
     * City and area are joined into the URL as they are, and then the whole URL is encoded with
     * Uri.encode; missing name and number fall back to empty strings. Errors are printed, and
     * whatever was added before them is still returned.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> shareloc = new LinkedHashMap<>();
        try {
            String shareUrl = "https://www.livetv.example/Social/LiveTv?city=" + city + "&area=" + area;
            shareloc.put("case", "insert");
            shareloc.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_name",""));
            shareloc.put("mobile",  SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_number",""));
            shareloc.put("wap", "1");
            shareloc.put("url", Uri.encode(shareUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareloc;
    }

    /**
     * Safe to call when no hide task has been scheduled; it only removes the last task that was
     * stored.
     */
    public void cancelHideOverlay() {
        if (handler != null && hideOverlayTask != null) {
            handler.removeCallbacks(hideOverlayTask);
        }
    }

    // false locks the drawer closed, true unlocks it
    public void setDrawerLocked(boolean enabled) {
        drawerLayout.setDrawerLockMode(!enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Stream channels open the detail screen with the URL as a video path, and YouTube channels
     * open it with an extracted id. Any other type is shared when its in-app flag is "0" and
     * opened as a URL otherwise. A null type throws and is swallowed, so nothing happens.
     */
    @Override
    public void setSelectedChannel(LiveTvChannel channel) {
        try {
            if (channel.getType().equals(streamType)) {
                Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
                String videoUrl = channel.getUrl();
                detail.putExtra("livetv", true);
                detail.putExtra("videopath", videoUrl);
                startActivity(detail);
            } else if (channel.getType().equals(youtubeType)) {
                Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
                // The id is taken from the text after the last '?' with "v=" removed:
                // "watch?v=abc123" gives "abc123", "watch?v=abc&t=5" gives "abc&t=5", and a URL
                // without '?' is used whole.
                String[] splitUrl = channel.getUrl().split("\\?");
                String youtubeId = splitUrl[splitUrl.length - 1].replace("v=", "");
                detail.putExtra("livetv", true);
                detail.putExtra("youtubeid", youtubeId);
                startActivity(detail);
            } else if (channel.getInAppFlag() != null && channel.getInAppFlag().equals("0")) {
                HomepageHelper.shareLink(this, channel.getUrl());
            } else {
                HomepageHelper.openUrl(this, channel.getUrl());

            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets currentTab before notifying the strip adapter, so the strip redraws its highlight
     * against the new index.
     */
    public void selectTab(int position) {
        this.currentTab = position;
        viewPager.setCurrentItem(position);
        channelAdapter.notifyDataSetChanged();
        channelRecycler.smoothScrollToPosition(position);
    }

    /**
     * Same steps as openYoutubeDetail but passes a video path and starts the detail screen without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void openVideoDetail(String videoUrl) {
        try {
            setDrawerLocked(false);
            HomepageHelper.hideKeyboard(this);
        } catch (Exception r) {

        }
        Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
        detail.putExtra("livetv", true);
        detail.putExtra("videopath", videoUrl);
        startActivity(detail);
    }

    /**
     * Wraps the base context with the saved user_lang, defaulting to "en", before the activity
     * attaches it, so resources resolve in that language from the start.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang;
        lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        Context newContext = LocaleHelper.wrapWithSavedLanguage(newBase, lang);
        super.attachBaseContext(newContext);
    }

    /**
     * A second call for the same tab replaces the earlier list.
     */
    @Override
    public void setChannels(String tab, ArrayList<LiveTvChannel> channels) {
        this.tabVideos.put(tab, channels);
    }

    @Override
    public ArrayList<LiveTvChannel> getChannels(String tab) {
        // Returns null for a tab that has not been cached yet, so callers must handle null.
        if (tabVideos.containsKey(tab)) {
            return tabVideos.get(tab);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2084 is the overlay-permission screen opened by startFloatingVideo.
        if (requestCode == 2084) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        } else if (requestCode == 997 && resultCode == 7
                && ConnectivityChecker.getInstance().isConnected(this)
                && HomepageHelper.hasUserNumber()
                && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
            // Login result 997 with result code 7 carries a verification JSON; only a result whose
            // calledFrom is "footerloginneeded" goes on to replay the footer action, and a parse
            // failure ends silently.
            try {
                JSONObject loginResult = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                try {
                    if (!loginResult.optString("calledFrom", "").equals("footerloginneeded")) {
                        return;
                    }
                } catch (Exception r) {
                    r.getMessage();
                    return;
                }
                FooterData footerDatas = (FooterData) data.getSerializableExtra("footerdata");
                // The footer item is replayed with its name prefixed, so a footer named "deals" is
                // tracked as "footer_deals".
                FeedActionHandler.getInstance().handleFooterClick(footerDatas, this, "footer_" + footerDatas.getName(), false, false);
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Checked in order: a visible native video in video mode, a visible YouTube container in
     * YouTube mode, an open drawer, a search fragment, and otherwise leaving the screen. Only the
     * first matching case runs.
     */
    @Override
    public void onBackPressed() {
        if (textureVideo != null && textureVideo.getVisibility() == View.VISIBLE && playMode == videoMode) {
            if (textureVideo != null && textureVideo.isPlaying()) {
                textureVideo.pause();
            }
            textureVideo.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Closing either player also restores portrait, clears the window flags and passes
            // true, which unlocks the drawer again.
            setDrawerLocked(true);
        } else if (playerContainer != null && playerContainer.getVisibility() == View.VISIBLE && playMode == youtubeMode) {
            youtubePlayer.stop();
            youtubePlayer.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            cancelHideOverlay();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setDrawerLocked(true);
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag("sociallivetvsearchfragment") != null) {
            try {
                HomepageHelper.hideKeyboard(this);
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.menuButton).setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } catch (Exception r) {
            }
            super.onBackPressed();
        } else if (!HomepageHelper.isHomeActivityRunning(this)) {
            HomepageHelper.openHomeActivity(this);
            this.finish();
            overridePendingTransition(R.anim.ct_slide_up_enter, R.anim.ct_slide_down_exit);
        } else {
            this.finish();
            overridePendingTransition(R.anim.ct_slide_up_enter, R.anim.ct_slide_down_exit);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        FrameLayout container = findViewById(R.id.container);
        // The screen's layout is inflated into the base activity's container, so the base class's
        // drawer, bottom bar and fragment container stay around it.
        getLayoutInflater().inflate(R.layout.activity_social_live_tv, container);
        findViewById(R.id.filterbtn).setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);

        populateFooter(this, this);

        feedbackCountText = findViewById(R.id.feedback_count_text);
        shareButton = findViewById(R.id.sharebtn);
        searchIconButton = findViewById(R.id.searchbtnicon);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.searchbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch("");
            }
        });
        /*find etSearch and set touch listener for opening search*/
        findViewById(R.id.etSearch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes ACTION_DOWN to open the search screen and log it; every other action
                // returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    openSearch("");
                    try {
                        AnalyticsTracker.getInstance().trackEvent("Livetv","Search");
                    }catch (Exception e){

                    }
                    return true;
                }
                return false;
            }
        });
        searchIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch("");
                try {
                    AnalyticsTracker.getInstance().trackEvent("Livetv","Search");
                }catch (Exception e){

                }
            }
        });

        AppCompatMultiAutoCompleteTextView accounts = findViewById(R.id.etSearch);
        // The cursor is hidden because this field only opens the search screen and is not typed
        // into here.
        accounts.setCursorVisible(false);

        searchBarLayout = findViewById(R.id.search_layout);
        findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("header", "menu");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        micButton = findViewById(R.id.img_mic);
        bottomLayout = findViewById(R.id.ll_footerHeaderCon);
        locationText3 = findViewById(R.id.locationText3);
        searchLayout = findViewById(R.id.search);
        playerContainer = findViewById(R.id.videoPlayerLayout);
        youtubePlayer = findViewById(R.id.youtubeplayer);
        playPauseButton = findViewById(R.id.playPauseButton);
        overlayButton = findViewById(R.id.playButton);
        fullscreenButton = findViewById(R.id.fullScreenButton);
        WebView chatView = findViewById(R.id.wv);
        textureVideo = findViewById(R.id.videoView);
        // Player height is width × 9/16 and the floating window is width / 2.2 at the same ratio:
        // a 1080 px width gives playerHeight 607, smallVideoWidth 490 and smallVideoHeight 607 ×
        // 490 / 1080 = 275 with integer division.
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float videoRatio = Float.parseFloat("16") / Float.parseFloat("9");
        playerHeight = (int) (screenWidth / videoRatio);
        double wd = (double) screenWidth;
        smallVideoWidth = (int) (wd / 2.2);
        smallVideoHeight = playerHeight * smallVideoWidth / screenWidth;
        try {
            // A non-blank "lang" extra wins over the saved user_lang, which defaults to "en";
            // channelid stays empty unless a non-blank extra is given.
            if (getIntent() != null && getIntent().getStringExtra("lang") != null && getIntent().getStringExtra("lang").trim().length() > 0) {
                selectedLanguage = getIntent().getStringExtra("lang");
            } else {
                selectedLanguage = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
            }
            if (getIntent() != null && getIntent().getStringExtra("channelid") != null && getIntent().getStringExtra("channelid").trim().length() > 0) {
                channelId = getIntent().getStringExtra("channelid");
            }
        } catch (Exception e) {

        }
        // selectedLanguage is set before initViews starts the tab request, so it is already in
        // place when setupViewPager later reads it.
        initPlayer();
        initViews();
        // A null or empty saved city or area becomes an empty string before buildShareParams uses
        // it.
        city = SharedPrefs.getString2(this, "jd_running_city") != null && SharedPrefs.getString2(this, "jd_running_city").length() > 0 ?
                SharedPrefs.getString2(this, "jd_running_city") : "";
        area = SharedPrefs.getString2(this, "jd_running_area") != null && SharedPrefs.getString2(this, "jd_running_area").length() > 0 ?
                SharedPrefs.getString2(this, "jd_running_area") : "";
        // Launches from the floating window stop the floating service and reopen the video on the
        // detail screen, YouTube id first and then video path; a deep-link video URL opens the
        // detail screen without touching the service. This screen stays underneath in each case.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("frmfloatingvideo", false) && getIntent().getStringExtra("youtubeid") != null && getIntent().getStringExtra("youtubeid").trim().length() > 0) {
                youtubeId = getIntent().getStringExtra("youtubeid");
                if (isServiceRunning(FloatingVideoService.class.getName())) {
                    stopService(new Intent(SocialLiveTvActivity.this, FloatingVideoService.class));
                }
                Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
                detail.putExtra("livetv", true);
                detail.putExtra("youtubeid", youtubeId);
                startActivity(detail);
            } else if (getIntent().getBooleanExtra("frmfloatingvideo", false) && getIntent().getStringExtra("videopath") != null && getIntent().getStringExtra("videopath").trim().length() > 0) {
                if (isServiceRunning(FloatingVideoService.class.getName())) {
                    stopService(new Intent(SocialLiveTvActivity.this, FloatingVideoService.class));
                }
                Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
                String videoUrl = getIntent().getStringExtra("videopath");
                detail.putExtra("livetv", true);
                detail.putExtra("videopath", videoUrl);
                startActivity(detail);
            } else if (getIntent().getStringExtra("deeplinkvideourl") != null && getIntent().getStringExtra("deeplinkvideourl").trim().length() > 0) {
                Intent detail = new Intent(SocialLiveTvActivity.this, SocialiveTvDetails.class);
                String videoUrl = getIntent().getStringExtra("deeplinkvideourl");
                detail.putExtra("livetv", true);
                detail.putExtra("videopath", videoUrl);
                startActivity(detail);
            }
        }
        // Sends the share request with shareRequestCode as its tag and this activity as the
        // callback, so the reply reaches handleShareResponse through onResponseSuccess.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("Livetv", "HeaderShare");
                    AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(), buildShareParams(), shareRequestCode, SocialLiveTvActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<>();
            analyticsMap.put("pages", "live_tv_page");
            VectorApp.getInstance().logAnalyticsEvent(this, analyticsMap, "live_tv_page");
        } catch (Exception e) {

        }
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code 7007 passed here is the one onRequestPermissionsResult matches
                // to start voice search.
                HomepageHelper.pickContactIfPermitted(SocialLiveTvActivity.this, 7007);
            }
        });
        // Registered as a non-exported receiver for SOCIAL_RECEIVER_INTENT and unregistered in
        // onDestroy.
        HomepageUtils.registerNotExportedReceiver(this, playerReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
        HomepageHelper.applyStatusBarStyle(this);
        try {
            // Sticky subscribers receive the last posted event of each type as soon as they
            // register, so the ticker and profile state are applied right after creation.
            EventBus.getDefault().register(this);
        } catch (Exception r) {

        }
    }


    /**
     * Handles two kinds of broadcast: a stop request, which stops the inline player when its tag
     * is above stateReady, and a launch request, which opens a detail screen after 500 ms.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    if (youtubePlayer.getTag() != null && ((int) youtubePlayer.getTag()) > stateReady) {
                        youtubePlayer.stop();
                        overlayButton.setVisibility(View.VISIBLE);
                        overlayButton.setImageResource(R.drawable.ic_ytplay);
                    }
                } catch (Exception r) {

                }
            } else if (intent.getBooleanExtra(launchFullscreenAction, false)) {
                // A YouTube id takes priority over a video path, and while a launch is pending,
                // further launch broadcasts are ignored until the delayed task clears the flag.
                if (intent.getStringExtra("youtubeid") != null && intent.getStringExtra("youtubeid").trim().length() > 0) {
                    if(!launching) {
                        launching = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                launching = false;
                                openYoutubeDetail(intent.getStringExtra("youtubeid"));
                            }
                        },500);
                    }
                } else if (intent.getStringExtra("videopath") != null && intent.getStringExtra("videopath").trim().length() > 0 ) {
                    if(!launching) {
                        launching = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                launching = false;
                                openVideoDetail(intent.getStringExtra("videopath"));
                            }
                        },500);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Both unregistrations swallow errors, so destruction continues even if either
        // registration did not happen.
        try {
            unregisterReceiver(playerReceiver);
        } catch (Exception r) {

        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception r) {

        }
        super.onDestroy();
    }

    /**
     * Any sticky MetaRecord triggers the base class's profile refresh; failures are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MetaRecord meta) {
        try {
            refreshProfile();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        try {
            HomepageHelper.hideKeyboardDelayed(this);
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The map is seeded with RECORD_AUDIO as granted and then overwritten by the real results,
        // so a request that did not include RECORD_AUDIO still counts it as granted and starts
        // voice search.
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<String, Integer>();

        switch (permsRequestCode) {

            case 7007:

                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults array does nothing; both denial branches show the same
                // rationale dialog with code 101.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startVoiceSearch(SocialLiveTvActivity.this);

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(SocialLiveTvActivity.this,

                                "Your Microphone permission is disabled for Finderly, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(SocialLiveTvActivity.this,

                                "Your Microphone permission is disabled for Finderly, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);

                    }

                }
                break;

        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String serviceurl, int code) {
        // The tab tag is matched exactly and the share tag ignoring case; replies with any other
        // tag are ignored, as are all failures below.
        if (serviceurl.equals(tabRequestTag)) {
            parseTabs(response);
        }
        else if(serviceurl.equalsIgnoreCase(shareRequestCode)){
            handleShareResponse(response);
        }
    }

    @Override
    public void onResponseFailure(String serviceurl) {

    }

    @Override
    public void onUploadFailure(String serviceurl, String error) {

    }

    @Override
    public void onRatingFailure(String serviceurl, String error) {

    }

    @Override
    public void onUdidSuccess(String response, String serviceurl, String udid) {

    }

    @Override
    public void onUdidFailure(String response, String serviceurl) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
            HomepageHelper.bindNotificationBadge(locationText3, searchBarLayout, this);

            try {
                // Integer.valueOf throws on the empty default, so when no count is saved the
                // exception is caught and the badge keeps its current visibility.
                int newCount = Integer.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_FEEDBACK_COUNT", country), ""));
                if (newCount > 0) {
                    this.feedbackCountText.setVisibility(View.VISIBLE);
                } else feedbackCountText.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the footer tab for this screen through the base class; failures are ignored.
            updateTabSelection(this, TabSearchFragment.requestCodeFour);
        }catch (Exception e){

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The ticker is refreshed each time the screen starts; its data arrives through the
            // TickerHolder event below.
            CricketTicker.getInstance().refresh();
        } catch (Exception r) {
        }

    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder ticker) {
        try {
            // The ticker is shown only when it has items and the error count is not 3; the overlay
            // helper is created once and reused.
            if (ticker.getTicker() != null && ticker.getTicker().getItems() != null && ticker.getTicker().getItems().size() > 0 && VectorApp.getInstance().errorCount != 3) {
                if (socialCardHelper == null) {
                    this.socialCardHelper = new CricketTickerOverlay(this);
                }
                socialCardHelper.showTicker(fragmentContainer, (RelativeLayout) findViewById(R.id.tickerContainer), this, ticker.getTicker());
            }
        } catch (Exception r) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord ticker) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An ActionRecord hides an existing ticker only once the error count has
                    // reached 3, the same value that stops it being shown.
                    if (socialCardHelper != null && VectorApp.getInstance().errorCount == 3) {
                        socialCardHelper.hideTicker();
                    }
                }
            });

        } catch (Exception r) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final JsonPayload payload) {
        try {
            // Acts only when updatecounteronclick is true and the key is not blank. With
            // updatecounteronadd equal to 1 it refreshes tab icons for the "in" country only;
            // otherwise it resets that key's stored counter to "0" for "in" and refreshes the
            // icons for any country.
            if (payload.getJson() != null && payload.getJson().optBoolean("updatecounteronclick", false) && payload.getJson().optString("key", "").trim().length() > 0) {
                if (payload.getJson().optInt("updatecounteronadd", 0) == 1) {
                    String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    if ("in".equalsIgnoreCase(country)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshTabIcons(payload.getJson().optString("key", ""),true);
                            }
                        });
                    }
                } else {
                    String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    if ("in".equalsIgnoreCase(country)) {
                        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(payload.getJson().optString("key", ""), country), "0");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshTabIcons(payload.getJson().optString("key", ""),false);
                        }
                    });
                }
            }
        } catch (Exception r) {

        }
    }
}
