/*
 * Shows a searchable list of live TV channels. On creation it asks the server for a default
 * channel list in the chosen language. Typing then sends a search request after a 200 ms pause,
 * tagged with the query, and clearing the field restores the defaults. Every reply arrives in
 * onResponseSuccess, which uses the tag to decide whether to render search results or defaults.
 * Both kinds of rows share the single searchItems list that backs the adapter. The back key first
 * closes a visible video and only then leaves the screen.
 */
package com.velrevan.search.social.livetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.SocialiveTvDetails;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.SocialFragment;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives network replies through ResponseCallback. The ProgressController methods are stubs that
 * return neutral values such as false, 0 or null.
 */
public class SocialLiveTvSearchActivity extends AppCompatActivity implements ResponseCallback, ProgressController {
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private AppCompatMultiAutoCompleteTextView searchInput;
    private TextWatcher searchWatcher;
    /**
     * Used as a prefix: each search request is tagged with this prefix plus its query, so a reply
     * can be matched to the text that triggered it.
     */
    private String searchRequestTag = "SOCIAL_LIVE_TV_LANGAUGE_SEARCH_REQUEST_TAG";
    private String defaultRequestTag = "SOCIAL_LIVE_TV_LANGAUGE_SEARCH_DEFAULT_REQUEST_TAG";
    /**
     * Replaced by a new Timer on each keystroke, because a cancelled Timer cannot schedule again;
     * the current one is cancelled in onDestroy.
     */
    private Timer searchTimer = new Timer();
    private LiveTvAdapter adapter;
    private TextView emptyMessage;
    private FrameLayout noResultContainer;
    /**
     * Defaults are kept apart from searchItems so they can be copied back into the visible list
     * whenever the query becomes empty.
     */
    private ArrayList<LiveTvChannel> defaultItems = new ArrayList<>();
    /**
     * The one list handed to the adapter; search results and restored defaults both live here, so
     * every refill must clear it first.
     */
    private ArrayList<LiveTvChannel> searchItems = new ArrayList<>();
    private AppCompatImageView clearButton, micButton;
    private String countryCode;
    private RelativeLayout bannerLayout;
    private TextView bannerText;
    private String language = "en";
    private RelativeLayout playerContainer;
    private YoutubePlayerJustdialWithActivity youtubePlayer;
    private AppCompatImageView playButton;
    int screenWidth, videoHeight, thumbWidth;
    private JustdialTextureVideo textureVideo;
    /**
     * Threshold compared with the inline player's integer tag in stopVideoReciever; only tags
     * above 4 cause a pause.
     */
    private static int maxTagCount = 4;
    /**
     * Starts equal to listState (1), so the inline-player branch of onBackPressed applies unless
     * this is set to fullscreenState (2).
     */
    private int viewState = 1;
    private int listState = 1;
    private int fullscreenState = 2;
    /**
     * The task that cancelPendingCallbacks removes from handler.
     */
    protected Runnable pendingRunnable;
    protected final Handler handler = new Handler();


    @Override
    public void attachBaseContext(Context base) {
        // The saved language is read before super.attachBaseContext so the activity's resources
        // are created with that locale; "en" is the fallback.
        String lang = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, lang));
    }

    @Override
    public void onBackPressed() {
        // Fullscreen local video: pause it, hide it, and return to portrait without the
        // keep-screen-on and fullscreen window flags.
        if (textureVideo != null && textureVideo.getVisibility() == View.VISIBLE && viewState == fullscreenState) {
            if (textureVideo != null && textureVideo.isPlaying()) {
                textureVideo.pause();
            }
            textureVideo.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setHomeVisible(true);
        } else if (playerContainer != null && playerContainer.getVisibility() == View.VISIBLE && viewState == listState) {
            youtubePlayer.pauseVideo();
            youtubePlayer.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            cancelPendingCallbacks();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setHomeVisible(true);
        } else if (!HomepageHelper.isHomeActivityRunning(SocialLiveTvSearchActivity.this)) {
            HomepageHelper.openHomeActivity(SocialLiveTvSearchActivity.this);
            finish();
            this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } else {
            finish();
            this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_livetv_search);
        // The country code defaults to "in" and is used for the dial code and as part of the udid
        // preference key in both requests.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        resultList = findViewById(R.id.resultList);
        layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        searchInput = findViewById(R.id.searchInput);
        emptyMessage = findViewById(R.id.no_display_message);
        noResultContainer = findViewById(R.id.filterContainer);
        clearButton = findViewById(R.id.clear_button);
        micButton = findViewById(R.id.micIcon);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerText = findViewById(R.id.banner_text);
        // The fragment manager restores added fragments after recreation, so adding only on first
        // creation avoids a second copy in filterContainer.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.filterContainer, SocialFragment.Factory.create()).commit();
        }
        searchInput.setCursorVisible(true);
        searchInput.setFocusable(true);
        playerContainer = findViewById(R.id.player_container);
        youtubePlayer = findViewById(R.id.youtube_list_player);
        AppCompatImageView thumbnailView = findViewById(R.id.imgThumb);
        playButton = findViewById(R.id.playpause);
        AppCompatImageView fullscreenButton = findViewById(R.id.imgFull);
        WebView youTubePlayerWebView = findViewById(R.id.youtube_player_web_view);
        textureVideo = findViewById(R.id.video_virtual);
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // 16/9 ≈ 1.778. On a 1080 px wide screen this gives videoHeight 607, thumbWidth 490
        // (1080/2.2) and thumbHeight 607*490/1080 = 275.
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        videoHeight = (int) (screenWidth / aspectRatio);
        thumbWidth = (int) (screenWidth / 2.2);
        int thumbHeight = videoHeight * thumbWidth / screenWidth;

        (findViewById(R.id.back)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the font asset fails to load, the field keeps its default typeface.
        try {
            searchInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        } catch (Exception e) {
            ;
        }

        micButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mic button passes request code 7007 to the helper; any result comes
                        // back to this activity with that code.
                        HomepageHelper.pickContactIfPermitted(SocialLiveTvSearchActivity.this, 7007);
                    }
                }
        );

        searchInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean returnValue = false;
                        // Returning false lets the
                        // default editor handling continue after the keyboard is hidden.
                        if (actionId == EditorInfo.IME_ACTION_GO) {
                            // A failure while hiding the keyboard is ignored, so the editor action
                            // still returns false.
                            try {
                                HomepageHelper.hideKeyboard(SocialLiveTvSearchActivity.this);
                            } catch (Exception e) {
                                ;
                            }

                            returnValue = false;
                        }

                        return returnValue;
                    }
                }
        );



        try {
            // Simulate a tap so the search field takes focus and brings up the keyboard.
            this.searchInput.postDelayed(
                    new Runnable() {
                        public void run() {
                            SocialLiveTvSearchActivity.this.searchInput
                                    .dispatchTouchEvent(
                                            MotionEvent.obtain(
                                                    SystemClock.uptimeMillis(),
                                                    SystemClock.uptimeMillis(),
                                                    MotionEvent.ACTION_DOWN,
                                                    0.0F,
                                                    0.0F,
                                                    0
                                            )
                                    );
                            SocialLiveTvSearchActivity.this.searchInput
                                    .dispatchTouchEvent(
                                            MotionEvent.obtain(
                                                    SystemClock.uptimeMillis(),
                                                    SystemClock.uptimeMillis(),
                                                    MotionEvent.ACTION_UP,
                                                    0.0F,
                                                    0.0F,
                                                    0
                                            )
                                    );
                        }
                    }, 200L
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setupSearchWatcher();
        clearButton
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.hideKeyboard(SocialLiveTvSearchActivity.this);
                                // Clearing the text also fires the watcher, which resets the list
                                // to the defaults; the visibility changes here repeat what the
                                // watcher does.
                                SocialLiveTvSearchActivity.this.searchInput.getText().clear();
                                SocialLiveTvSearchActivity.this.clearButton.setVisibility(View.GONE);
                                SocialLiveTvSearchActivity.this.micButton.setVisibility(View.VISIBLE);
                            }
                        }
                );
        // The language comes from the intent only when the extra is non-blank. It is sent only
        // with the default request; search requests send an empty lang.
        if (getIntent() != null && getIntent().getStringExtra(SocialLiveTvActivity.searchAction) != null && getIntent().getStringExtra(SocialLiveTvActivity.searchAction).trim().length() > 0) {
            language = getIntent().getStringExtra(SocialLiveTvActivity.searchAction);
        } else {
            language = SocialLiveTvActivity.defaultLanguage;
        }

        searchInput.setHint(VectorApp.getInstance().getResources().getString(R.string.search_in_hint));
        // Sent once per creation; the reply comes back tagged defaultRequestTag and fills
        // defaultItems.
        requestDefaultData();
        HomepageHelper.applyStatusBarStyle(SocialLiveTvSearchActivity.this);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground; errors are swallowed.
        try {
            HomepageHelper.hideKeyboard(SocialLiveTvSearchActivity.this);
        } catch (Exception e) {
            ;
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops any search still waiting in the debounce delay.
        searchTimer.cancel();
        super.onDestroy();
    }

    private void setupSearchWatcher() {
        searchWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // While offline, typing changes nothing here: no tag is set, the buttons stay
                    // as they are and no request is made.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (SocialLiveTvSearchActivity.this.searchInput.getText().toString().trim().length() > 0) {
                            // Tag 1 means the field holds text and tag 0 means it is empty;
                            // afterTextChanged reads it to choose the semibold or the regular
                            // font.
                            SocialLiveTvSearchActivity.this.searchInput.setTag(1);
                            if (SocialLiveTvSearchActivity.this.searchInput.getText().toString().trim().length() > 0) {
                                SocialLiveTvSearchActivity.this.clearButton.setVisibility(View.VISIBLE);
                                SocialLiveTvSearchActivity.this.micButton.setVisibility(View.GONE);
                            }

                            // Restart the 200 ms debounce before searching.
                            SocialLiveTvSearchActivity.this.searchTimer.cancel();
                            // A cancelled Timer cannot be reused, so a fresh one is made. Typing
                            // "n", "ne", "new" within 200 ms sends only one request, for "new".
                            SocialLiveTvSearchActivity.this.searchTimer.purge();
                            SocialLiveTvSearchActivity.this.searchTimer = new Timer();
                            SocialLiveTvSearchActivity.this.searchTimer
                                    .schedule(
                                            new TimerTask() {
                                                // Runs on the timer's background thread. The text is
                                                // checked again because it may have been cleared
                                                // during the delay, and the UI work goes through
                                                // runOnUiThread.
                                                public void run() {
                                                    try {
                                                        if (SocialLiveTvSearchActivity.this.searchInput.getText().toString().trim().length() > 0) {
                                                            // The untrimmed text is passed on, so the request
                                                            // tag holds the raw query while the srch parameter
                                                            // is trimmed.
                                                            requestSearch(SocialLiveTvSearchActivity.this.searchInput.getText().toString());
                                                        } else {
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    SocialLiveTvSearchActivity.this.clearButton.setVisibility(View.GONE);
                                                                    SocialLiveTvSearchActivity.this.micButton.setVisibility(View.VISIBLE);
                                                                    clearSearchItems();
                                                                    showDefaultItems();
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                        ;
                                                    }
                                                }
                                            }, 200L
                                    );
                        } else {
                            // An empty field resets to the defaults at once, with no 200 ms wait.
                            SocialLiveTvSearchActivity.this.searchInput.setTag(0);

                            try {
                                SocialLiveTvSearchActivity.this.clearButton.setVisibility(View.GONE);
                                SocialLiveTvSearchActivity.this.micButton.setVisibility(View.VISIBLE);
                                clearSearchItems();
                                showDefaultItems();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
                try {
                    // getTag() holds a boxed Integer, so equals(1) compares by value.
                    if (SocialLiveTvSearchActivity.this.searchInput.getTag().equals(1)) {
                        SocialLiveTvSearchActivity.this.searchInput
                                .setTypeface(Typeface.createFromAsset(SocialLiveTvSearchActivity.this.getAssets(), "fonts/OpenSans-Semibold.ttf"));
                    } else {
                        SocialLiveTvSearchActivity.this.searchInput
                                .setTypeface(Typeface.createFromAsset(SocialLiveTvSearchActivity.this.getAssets(), "fonts/OpenSans-Regular.ttf"));
                    }
                } catch (Exception e) {
                    ;
                }
            }
        };
        searchInput.setCursorVisible(true);
        searchInput.addTextChangedListener(searchWatcher);
    }

    /**
     * Builds a keyed search request from the stored location, user and device values. The reply
     * goes to onResponseSuccess with the tag searchRequestTag plus the query. The second isdcode
     * put replaces the first value, computed with the activity context, and keeps the original
     * position in the map.
     */
    public void requestSearch(String searchString) {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("key", "API_KEY_PLACEHOLDER");
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        requestParams.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        requestParams.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        requestParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        requestParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        // lang is left empty here, so searches are not limited to the selected language.
        requestParams.put("lang", "");
        requestParams.put("srch", searchString.trim());
        requestParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        requestParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
        requestParams.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
        ResultPageApi
                .getInstance()
                .fetchLiveTv(
                        HomepageHelper.createApiService(),
                        headers,
                        requestParams,
                        this,
                        searchRequestTag + searchString, -1
                );
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int showLoader) {
        // Search tags contain the search prefix, which is not a substring of defaultRequestTag, so
        // the two kinds of reply cannot be confused.
        if (tag.contains(searchRequestTag)) {
            try {
                // A reply that arrives after the field was cleared is not rendered; the defaults
                // are shown instead.
                if (searchInput.getText().toString().trim().length() == 0) {
                    clearSearchItems();
                    showDefaultItems();
                } else if (searchInput.getText().toString().trim().equals(tag.replace(searchRequestTag, "").trim())) {
                    showSearchResults(response);
                }
            } catch (Exception e) {
                clearSearchItems();
                showDefaultItems();
            }
        } else if (tag.contains(defaultRequestTag)) {
            showDefaultResults(response);
        }
    }



    /**
     * Renders a search reply. A non-empty "result" array replaces searchItems with the parsed
     * channels. An empty or missing array shows the no-result message and the fragment container
     * instead of the list.
     */
    private void showSearchResults(JSONObject result) {
        resultList.setVisibility(View.VISIBLE);
        if (result != null && result.optJSONArray("result") != null && result.optJSONArray("result").length() > 0) {
            if (this.searchItems != null) {
                // The old rows are cleared and announced before refilling, so the adapter never
                // sees old and new rows mixed together.
                this.searchItems.clear();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
            noResultContainer.setVisibility(View.GONE);
            Gson mapper = new Gson();
            JSONArray searchResult = result.optJSONArray("result");
            int i = 0;

            for ( int searchResultLength = searchResult.length(); i < searchResultLength; ++i) {
                // Each array element is re-serialised and mapped by Gson onto LiveTvChannel by
                // field name.
                LiveTvChannel searchItem = mapper.fromJson(searchResult.optJSONObject(i).toString(), LiveTvChannel.class);
                this.searchItems.add(searchItem);
            }
            // The adapter is created on first use over searchItems; after that the shared list is
            // changed in place and only notified.
            if (resultList.getAdapter() == null) {
                adapter = new LiveTvAdapter(this, searchItems, true, this);
                resultList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            resultList.setVisibility(View.VISIBLE);
            // The message is prepared for the query but stays hidden while results are shown.
            emptyMessage.setText(VectorApp.getInstance().getResources().getString(R.string.no_results_available) + " For " + searchInput.getText().toString().trim());
            emptyMessage.setVisibility(View.GONE);

        } else {
            emptyMessage.setText(VectorApp.getInstance().getResources().getString(R.string.empty_result_message) + " " + searchInput.getText().toString().trim());
            emptyMessage.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            noResultContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Appends parsed default channels to defaultItems without clearing it, so a second default
     * reply would add to the first. The defaults are shown only if the user has not started
     * typing.
     */
    private void showDefaultResults(JSONObject result) {
        resultList.setVisibility(View.VISIBLE);
        if (result != null && result.optJSONArray("result") != null && result.optJSONArray("result").length() > 0) {
            Gson mapper = new Gson();
            JSONArray searchResult = result.optJSONArray("result");
            int i = 0;

            for (int searchResultLength = searchResult.length(); i < searchResultLength; ++i) {
                LiveTvChannel searchItem = mapper.fromJson(searchResult.optJSONObject(i).toString(), LiveTvChannel.class);
                defaultItems.add(searchItem);
            }
            if (searchInput.getText().toString().trim().length() == 0) {
                clearSearchItems();
                showDefaultItems();
            }
        }
    }

    /**
     * Failures are ignored: the list keeps whatever it showed before.
     */
    @Override
    public void onResponseFailure(String tag) {
    }

    /**
     * Does nothing; the back and open-video paths call it around showing or hiding a player.
     */
    public void setHomeVisible(boolean visibility) {
    }


    /**
     * The ProgressController callbacks below have no playback behind them and do nothing or return
     * neutral values.
     */
    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public VolumeState getControls() {
        return null;
    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void hideControls() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void seekTo(int progress) {

    }

    @Override
    public void setVolume(int new_volume) {

    }

    @Override
    public void setRepeat(boolean repeat, int nume) {

    }

    @Override
    public int getMax() {
        return 0;
    }

    @Override
    public boolean isShowing() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        String countryId = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        try {
            // The notification banner is rebound on every resume, so counts changed elsewhere show
            // on return; errors are only logged.
            HomepageHelper.bindNotificationBadge(bannerText, bannerLayout, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two broadcasts. A stop request pauses the inline player only when its tag is above
     * maxTagCount, so tag 5 pauses and tag 4 does not. A fullscreen request opens the detail
     * screen, preferring a non-blank "youtubeid" over "videopath".
     */
    private BroadcastReceiver stopVideoReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    // The cast assumes the tag is an Integer; any exception, a ClassCastException
                    // included, is swallowed.
                    if (youtubePlayer.getTag() != null && (int) youtubePlayer.getTag() > maxTagCount) {
                        youtubePlayer.pauseVideo();
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.yt_play);
                    }
                } catch (Exception e) {
                }
            } else if (intent.getBooleanExtra(SocialLiveTvActivity.launchFullscreenAction, false)) {
                if (intent.getStringExtra("youtubeid") != null && intent.getStringExtra("youtubeid").trim().length() > 0) {
                    openYoutubeDetails(intent.getStringExtra("youtubeid"));
                } else if (intent.getStringExtra("videopath") != null && intent.getStringExtra("videopath").trim().length() > 0) {
                    openLocalVideo(intent.getStringExtra("videopath"));
                }
            }
        }
    };

    /**
     * Appends the defaults to searchItems without clearing, so callers first call
     * clearSearchItems. On the UI thread, runOnUiThread runs the clear at once, so the clear
     * finishes before this append.
     */
    public void showDefaultItems() {
        if (defaultItems.size() > 0) {
            for (int i = 0; i < defaultItems.size(); i++) {
                searchItems.add(defaultItems.get(i));
            }
            if (resultList.getAdapter() == null) {
                adapter = new LiveTvAdapter(this, searchItems, true, this);
                // Only the adapter created from this path gets enableClicks; one first created in
                // showSearchResults does not get it.
                adapter.enableClicks();
                resultList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            resultList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Like requestSearch but with the selected language and no srch parameter. It uses the fixed
     * defaultRequestTag, so its reply is routed to showDefaultResults.
     */
    private void requestDefaultData() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("key", "API_KEY_PLACEHOLDER");
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();

        requestParams.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode));
        requestParams.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        requestParams.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        requestParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        requestParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        requestParams.put("lang", language);
        requestParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        requestParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode)));
        requestParams.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
        ResultPageApi
                .getInstance()
                .fetchLiveTv(
                        HomepageHelper.createApiService(),
                        headers,
                        requestParams,
                        this,
                        defaultRequestTag, -1
                );
    }

    /**
     * Empties the shared list and notifies the adapter on the UI thread, then hides the no-result
     * container.
     */
    public void clearSearchItems() {
        try {
            runOnUiThread(
                    new Runnable() {
                        public void run() {
                            SocialLiveTvSearchActivity.this.searchItems.clear();
                            if (SocialLiveTvSearchActivity.this.adapter != null) {
                                SocialLiveTvSearchActivity.this.adapter.notifyDataSetChanged();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            ;
        }

        // Runs at once on the calling thread even when the clear itself was queued; off the UI
        // thread this touches the view directly.
        noResultContainer.setVisibility(View.GONE);
    }

    /**
     * Opens the detail screen in live TV mode for the given id after hiding the keyboard; failures
     * in those preparations do not stop the launch.
     */
    public void openYoutubeDetails(String youtubeid) {
        try {
            setHomeVisible(false);
            HomepageHelper.hideKeyboard(SocialLiveTvSearchActivity.this);
        } catch (Exception e) {
        }
        Intent detailsIntent = new Intent(this, SocialiveTvDetails.class);
        detailsIntent.putExtra("livetv", true);
        detailsIntent.putExtra("youtubeid", youtubeid);
        startActivity(detailsIntent);
    }

    /**
     * Same as openYoutubeDetails but passes a file path as "videopath".
     */
    public void openLocalVideo(String filePath) {
        try {
            setHomeVisible(false);
            HomepageHelper.hideKeyboard(SocialLiveTvSearchActivity.this);
        } catch (Exception e) {
        }
        Intent detailsIntent = new Intent(this, SocialiveTvDetails.class);
        detailsIntent.putExtra("livetv", true);
        detailsIntent.putExtra("videopath", filePath);
        startActivity(detailsIntent);
    }

    /**
     * Removes the queued task if both handler and task exist; with no task set it does nothing.
     */
    public void cancelPendingCallbacks() {
        if (this.handler != null && this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);

        }
    }
}
