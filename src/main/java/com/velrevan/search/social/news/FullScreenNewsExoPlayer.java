/*
 * Shows a news video full screen by attaching the app-wide player from VectorApp to this
 * activity's PlayerView, and adds its own play/pause button, seek bar, mute toggle and
 * floating-window button. Playback status reaches it as JSON objects posted on the static Otto bus
 * `subscriber`: status 2 shows buffering, 4 shows the play button, and 3 carries a play flag. A
 * "SOCIAL_RECEIVER_INTENT" broadcast with the stop extra pauses playback. The integer tag on the
 * play/pause button acts as a small state machine shared by the click handler, the receiver, the
 * bus handlers, the lifecycle callbacks and the gesture callback, and ignoreEvents shields the
 * activity's own play/pause calls from handleVideoPlayState. Leaving clears static full-screen
 * flags, reports the news id, and, if the floating window was asked for, starts
 * FloatingVideoService from onDestroy.
 */
package com.velrevan.search.social.news;

import android.content.BroadcastReceiver;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.ApiResponse;
import com.velrevan.search.social.tagtopics.TopicVideoHolder;
import com.velrevan.search.social.tagtopics.TopicVideoViewHolder2;
import com.velrevan.search.social.video.CardViewHolder;
import com.velrevan.search.social.video.SocialVideoViewHolder;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * Full screen news video player that reuses the app's shared player instance.
 */
public class FullScreenNewsExoPlayer extends AppCompatActivity {

    /**
     * Public and static, so it can be reached without a reference to the activity; each onCreate
     * replaces it with a new Bus and registers that instance, so it always points at the most
     * recently created screen.
     */
    public static Bus subscriber;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private AppCompatImageView playPauseButton;
    private TextView currentTimeText, durationText;
    private SeekBar seekBar;
    private AppCompatImageView volumeButton, pipButton;

    /**
     * Empty until onCreate finds the NEWS_MODEL_KEY extra. startFloatingVideo reads index 0 and
     * currentNewsIndex, so it needs at least one item; the floating-window button checks for that
     * before setting pipRequested.
     */
    private ArrayList<NewsItem2> newsItems = new ArrayList<>();

    /**
     * Computed once in onCreate. videoWidth and videoHeight size the floating window and are sent
     * to FloatingVideoService; videoHeightScaled feeds only the local arithmetic in
     * startFloatingVideo.
     */
    private int videoHeightScaled, videoHeight, videoWidth;
    
    /**
     * Set only by the floating-window button, just before it calls onBackPressed. While set, back
     * press adds startRemoteService to the posted JSON, stores seekPosition and finishes without
     * an animation, and onDestroy then calls startFloatingVideo.
     */
    private boolean pipRequested = false;
    private RelativeLayout controlsLayout;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy. It acts only when the
     * SocialUtils.STOP_VIDEO_ACTION boolean extra is true, because the default passed to
     * getBooleanExtra is false.
     */
    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {

                try{
                    // ignoreEvents stays set around the setPlayWhenReady(false) call, so a status-3
                    // event arriving meanwhile skips the restart branch in handleVideoPlayState.
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_play_button);
                    playPauseButton.setVisibility(View.VISIBLE);
                    // Tag -1 marks a user pause, so the next tap on the button takes the resume
                    // branch of the click handler; this block does the same steps as the tag-3
                    // branch there.
                    playPauseButton.setTag(-1);
                    scheduleProgressUpdates(false);
                    ignoreEvents = false;

                }catch (Exception e){

                }

            }
        }
    };
    /**
     * onConfigurationChanged sets this to 1 in landscape and 0 in portrait. onBackPressed uses 1
     * to rotate to portrait first and leave on a second pass.
     */
    private int orientationState = 0;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * activity; the hide-controls tasks touch views through it.
     */
    protected final Handler uiHandler = new Handler();
    /**
     * Holds the most recently posted hide task, so cancelHideControls can remove it before a new
     * one is posted.
     */
    protected Runnable hideControlsRunnable;
    /**
     * Set by onPause whenever it runs without a prior back press, whether or not the player was
     * playing; onResume then turns playback back on and clears it.
     */
    private boolean wasPlayingOnPause = false;

    /**
     * Stays false until the first onResume, so onConfigurationChanged ignores any change that
     * arrives before then.
     */
    private boolean resumed = false;

    /**
     * While true, a status-3 event reporting play=false does not force playback back on, and one
     * reporting play=true stops the floating video instead.
     */
    private boolean ignoreEvents = false;
    /**
     * Nothing in this class changes it, so the native branch of startFloatingVideo always sends
     * the first item's URL.
     */
    private int currentNewsIndex = 0;

    /**
     * Runs only from onDestroy when pipRequested is set. A running FloatingVideoService is stopped
     * first so the new intent starts it fresh. On Android M and later without overlay permission,
     * it opens the overlay settings screen with request code 2084 and does not start the service.
     */
    private void startFloatingVideo() {
        int videoHeight1 = videoHeightScaled;
        DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        int _16by9 = (int) (density * 200 * videoHeight1) / w;

        if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
            stopService(new Intent(FullScreenNewsExoPlayer.this, FloatingVideoService.class));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {
            Intent intent = new Intent(FullScreenNewsExoPlayer.this, FloatingVideoService.class);

            // A host containing "youtube" selects the YouTube branch, which marks the intent with
            // "youtube". Any other host takes the native branch, which adds the item's URL as
            // "videopath" and the "native" flag. Both branches send the full item list, both
            // sizes, the seek position, videopos 0 and the exoplayer flag.
            if (Uri.parse(newsItems.get(0).getUrl()).getHost().contains("youtube")) {

                String subparts[] = newsItems.get(0).getUrl().split("\\?");
                String vid = subparts[subparts.length - 1].replace("v=", "");
                NewsItem2 newsItem = newsItems.get(0);
                try {
                    intent.putParcelableArrayListExtra("newsdata",
                            newsItems);
                    intent.putExtra("news", true);
                    intent.putExtra("youtube", true);
                    intent.putExtra("videowidth", videoWidth);
                    intent.putExtra("videoheight", videoHeight);
                    intent.putExtra("videopos", 0);
                    try {
                        // seekPosition holds the player position captured in onBackPressed, so the
                        // floating player can continue from there; the same value goes under both
                        // keys.
                        intent.putExtra("seektime", seekPosition);
                        intent.putExtra("seektimeexo", seekPosition);
                    } catch (Exception e) {
                    }
                    // Passes through the launching intent's value, or -1 when the launcher gave
                    // none.
                    intent.putExtra("fullscreentype",getIntent().getIntExtra("fullscreentype",-1));
                    intent.putExtra("exoplayer",true);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                intent.putExtra("videopath", newsItems.get(currentNewsIndex).getUrl());
                intent.putParcelableArrayListExtra("newsdata",
                        newsItems);
                intent.putExtra("news", true);
                intent.putExtra("native", true);
                intent.putExtra("videowidth", videoWidth);
                intent.putExtra("videoheight", videoHeight);
                try {
                    intent.putExtra("seektime", seekPosition);
                    intent.putExtra("seektimeexo", seekPosition);
                } catch (Exception e) {
                }
                intent.putExtra("exoplayer",true);
                intent.putExtra("videopos", 0);
                intent.putExtra("fullscreentype",getIntent().getIntExtra("fullscreentype",-1));

            }

            startService(intent);

        }
    }

    /**
     * Called only from the restart branch of handleVideoPlayState, and each call replaces the
     * previous listener. Progress is in milliseconds, because updateDurationText sets the maximum
     * to the duration in milliseconds.
     */
    private void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    // Nothing in this listener resets the flag after a drag. Until another path
                    // clears it, a status-3 event with play=false does not restart playback, and
                    // one with play=true stops the floating video.
                    ignoreEvents = true;

                    playerView.getPlayer().setPlayWhenReady(false);
                    FullScreenNewsExoPlayer.this.seekBar.setProgress(progress);

                    // Rounds the dragged milliseconds to whole seconds and splits them into parts.
                    // Example: progress 3725400 gives 3725 s, which is hour 1, minute 2, second 5,
                    // displayed as "1:02:05".
                    long duration = Math.round(progress / 1000.0F);
                    long second = duration % 60;
                    long minute = (duration / 60) % 60;
                    long hour = (duration / (60 * 60)) % 24;
                    long exoduration = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    // The hour field is shown only when it is non-zero, and it wraps at 24 because
                    // of the modulo.
                    if (hour > 0) {
                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
                    } else {
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
                    }
                }
            }

            // Stops the 200 ms progress loop so that updateProgress does not move the thumb while
            // the user is dragging it.
            public void onStartTrackingTouch(SeekBar seekBar) {
                scheduleProgressUpdates(false);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                // The seek bar's value is already in milliseconds, so it passes straight to
                // seekTo. Playback and the progress loop then resume, and any floating video is
                // stopped.
                playerView.getPlayer().seekTo(Long.valueOf(progress));


                playerView.getPlayer().setPlayWhenReady(true);
                scheduleProgressUpdates(true);
                com.velrevan.search.social.SocialCardBinder.getInstance().stopFloatingVideo(FullScreenNewsExoPlayer.this);
            }
        });
    }

    /**
     * Uses integer division, so the duration is truncated rather than rounded, unlike
     * updateProgress. Example: 95900 ms gives 95 s, displayed as "01:35". The seek bar maximum is
     * set to the raw millisecond duration cast to int.
     */
    private void updateDurationText() {
        long duration = playerView.getPlayer().getDuration() / 1000;
        long second = duration % 60;
        long minute = (duration / 60) % 60;
        long hour = (duration / (60 * 60)) % 24;
        seekBar.setMax((int) playerView.getPlayer().getDuration());
        if (hour > 0) {
            durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
        } else {
            durationText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
        }
    }

    /**
     * Handles status 2: shows the spinner and hides the play/pause button on both branches.
     */
    public void showBuffering() {
        progressBar.setVisibility(View.VISIBLE);
        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getCurrentPosition() >= 0) {
            playPauseButton.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(View.GONE);
        }

    }

    /**
     * Handles status 4. Tag 4 routes the next tap to the restart branch of the click handler,
     * which rewinds to 0 if playback has ended.
     */
    public void showPlayButton() {
        if (playerView != null && playerView.getPlayer() != null) {
            playPauseButton.setImageResource(R.drawable.ic_play_button);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setTag(4);
        }
    }

    /**
     * Set in the leaving branch of onBackPressed. onPause then skips its pause, and a later
     * portrait change in onConfigurationChanged calls onBackPressed again.
     */
    private boolean backPressed = false;

    /**
     * Handles status 3. It always hides the spinner and marks the button as playing (tag 3). When
     * play is false and the activity is not shielding its own call, it turns playback back on,
     * refreshes the duration and seek bar maximum, restarts the progress loop and installs the
     * seek listener, which is set up nowhere else.
     */
    public void handleVideoPlayState(boolean playWhenReady) {
        progressBar.setVisibility(View.GONE);
        playPauseButton.setTag(3);
        if (!playWhenReady && !ignoreEvents) {
                if(playerView!=null && playerView.getPlayer()!=null) {
                    playerView.getPlayer().setPlayWhenReady(true);
                    updateDurationText();
                    scheduleProgressUpdates(true);
                    setupSeekBarListener();
                }
        }

        try {
            // Play=true while ignoreEvents is set, for example during the resume steps in onResume
            // or the click handler, stops any floating video through SocialCardBinder. Any
            // exception from that call is swallowed.
            if (playWhenReady && ignoreEvents) {
                com.velrevan.search.social.SocialCardBinder.getInstance().stopFloatingVideo(FullScreenNewsExoPlayer.this);
            }
        } catch (Exception e) {

        }



    }

    /**
     * Removes only the task currently held in hideControlsRunnable; an earlier task whose
     * reference was overwritten without cancelling stays queued.
     */
    public void cancelHideControls() {
        if (uiHandler != null && hideControlsRunnable != null) {
            uiHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * progressRunnable holds the current self-reposting loop so that scheduleProgressUpdates can
     * remove it.
     */
    protected final Handler progressHandler = new Handler();
    protected Runnable progressRunnable;

    /**
     * Updates only when the position is strictly between 0 and the duration and the duration is
     * not negative. At position 0, at the end, or with an unknown duration, the bar and text keep
     * their last values. Seconds are rounded: 1500 ms shows "00:02".
     */
    protected void updateProgress() {

        long position = playerView.getPlayer().getCurrentPosition();
        if (position > 0 && position < playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration() >= 0) {

            seekBar.setProgress((int) position);
            long durationsecond = Math.round(position / 1000.0F);
            long second = durationsecond % 60;
            long minute = (durationsecond / 60) % 60;
            long hour = (durationsecond / (60 * 60)) % 24;
            long exo = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
            long current = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
            if (hour > 0) {
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
            } else {
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
            }
        }
    }

    /**
     * Enabling removes any running loop first, so repeated calls never stack loops. The new
     * runnable reposts itself every 200 ms until it is disabled. Disabling removes only the
     * runnable currently held.
     */
    protected void scheduleProgressUpdates(boolean enable) {
        if (enable) {
            if (progressHandler != null && progressRunnable != null)
                progressHandler.removeCallbacks(progressRunnable);

            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressRunnable, 200);
        } else {
            if (progressHandler != null && progressRunnable != null)
                progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Wraps the base context with the language saved under "user_lang", defaulting to "en", so
     * this activity's resources use that locale.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    /**
     * Otto handler for JSONObject posts. The status is read with optInt defaulting to 0, so posts
     * without a status, or with a status other than 2, 3 or 4, are ignored. With
     * ThreadEnforcer.ANY, Otto calls this on the posting thread, and it touches views, so posts
     * must come from the main thread.
     */
    @Subscribe
    public void getMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.optInt("status", 0) == 2) {
                showBuffering();
            } else if (jsonObject.optInt("status", 0) == 4) {

                showPlayButton();

            } else if (jsonObject.optInt("status", 0) == 3) {
                handleVideoPlayState(jsonObject.optBoolean("play", false));
            }

        }

    }

    /**
     * Runs in two passes. In landscape it requests portrait and, 150 ms later, sets
     * orientationState to 0 and calls itself again, which takes the leaving branch. That branch
     * clears the full-screen flags, sets backPressed, reports the news id over EventBus and a
     * broadcast, and then either finishes quietly for the floating window or falls through to the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            if (orientationState == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {

                        orientationState = 0;

                        onBackPressed();
                    }
                }, 150);
            } else {
                try {
                    CardViewHolder.fullScreenActive = false;
                    SocialVideoHolder.fullScreenActive = false;
                    SocialVideoViewHolder.isFullscreenOpen = false;

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    backPressed = true;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", getIntent().getStringExtra("newsid"));

                    if (pipRequested) {
                        jsonObject.put("startRemoteService", true);
                    }
                    // The volume tag is the Integer 1 (sound on) or 0 (muted) set by the mute
                    // toggle, so the receiver learns the current mute state.
                    jsonObject.put("volume", (int) volumeButton.getTag());
                    jsonObject.put("fullscreentype",getIntent().getIntExtra("fullscreentype",-1));
                    // Goes over the greenrobot EventBus, which is separate from the Otto bus this
                    // activity listens on.
                    EventBus.getDefault().post(new ApiResponse(jsonObject));
                } catch (Exception e) {

                }
                    // The broadcast carries only the id under FROM_FULLSCREEN and no stop extra,
                    // so this activity's own playbackReceiver ignores it.
                    try {
                        Intent homeIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", getIntent().getStringExtra("newsid"));

                        homeIntent.putExtra("FROM_FULLSCREEN", jsonObject.toString());
                        VectorApp.getInstance().sendBroadcast(homeIntent);
                    } catch (Exception e) {

                    }
                    NewsViewHolder.fullScreenActive = false;
                NewsItemViewHolder2.inFullScreen = false;
                TopicVideoHolder.fullScreenActive = false;
                TopicVideoViewHolder2.fullScreenActive = false;

                // The position is captured before finish(), because onDestroy calls
                // startFloatingVideo, which reads seekPosition. If reading it fails, the value
                // stays 0.
                if (pipRequested) {
                    try {
                        seekPosition = playerView.getPlayer().getCurrentPosition();
                    } catch (Exception e) {

                    }


                    finish();
                    // Passing 0 for both animations removes the exit transition, so the floating
                    // window can appear without the screen animating away.
                    overridePendingTransition(0, 0);
                } else {
                    super.onBackPressed();


            }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only acts once onResume has run. In landscape, a video whose intent width is larger than its
     * height gets the display's heightPixels as width and widthPixels as height, both read from
     * the application resources. Otherwise, and always in portrait, the view takes the intent's
     * width and height extras, which are 0 when absent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                if (resumed) {
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        orientationState = 1;

                        if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                            params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                            params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                            playerView.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                            params.height = getIntent().getIntExtra("height", 0);
                            params.width = getIntent().getIntExtra("width", 0);

                            playerView.setLayoutParams(params);

                        }


                    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        orientationState = 0;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        params.height = getIntent().getIntExtra("height", 0);
                        params.width = getIntent().getIntExtra("width", 0);

                        playerView.setLayoutParams(params);


                        // After the leaving branch of onBackPressed has run once, a portrait
                        // change runs it again.
                        if (backPressed) {

                            onBackPressed();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reads the display size before super.onCreate and uses it to choose the initial layout. It
     * then attaches the shared player, wires the controls, re-seeks the current window and
     * registers the stop receiver last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        int height = displayMetrics.heightPixels;  // screen height
        int width = displayMetrics.widthPixels;   // screen width


        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null)
        getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.full_screen_newsexoplayer);
        // The bus is registered before the views below are looked up.
        subscriber = new Bus(ThreadEnforcer.ANY);
        subscriber.register(this);

        playerView = (PlayerView) findViewById(R.id.playerview);
        progressBar = (ProgressBar) findViewById(R.id.progressvideo);
        playPauseButton = (AppCompatImageView) findViewById(R.id.play_pause);
        currentTimeText = (TextView) findViewById(R.id.current_time);
        durationText = (TextView) findViewById(R.id.duration);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        volumeButton = (AppCompatImageView) findViewById(R.id.exo_volume);
        pipButton = (AppCompatImageView) findViewById(R.id.exo_pip);
        controlsLayout = (RelativeLayout) findViewById(R.id.controls);
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Sizes the floating window from the screen width. Example: width 1080 gives a 16:9 height
        // of 607, videoWidth (int)(1080 / 2.2) = 490, and videoHeight 607 × 490 / 1080 = 275.
        Float ratio = Float.parseFloat("16") / Float.parseFloat("9");
        int screenHeight = (int) (screenWidth / ratio);
        videoWidth = (int) (screenWidth / 2.2);
        videoHeight = (screenHeight * videoWidth) / screenWidth;
        // A width larger than the height means the activity started in landscape.
        // videoHeightScaled is the shorter screen side divided by 2.2 in either orientation, and
        // the view is sized with the same rules as onConfigurationChanged.
        if (width > height) {
            videoHeightScaled = (int) (height / 2.2);

            if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                playerView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.height = getIntent().getIntExtra("height", 0);
                params.width = getIntent().getIntExtra("width", 0);

                playerView.setLayoutParams(params);

            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            videoHeightScaled = (int) (displayMetrics.widthPixels / 2.2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.height = getIntent().getIntExtra("height", 0);
            params.width = getIntent().getIntExtra("width", 0);
            playerView.setLayoutParams(params);

        }

        // Attach the shared player to this activity's view
        ((ToroExoPlayer) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
        // Starts playback as soon as the shared player has the new surface; the button tag is not
        // set here.
        VectorApp.getInstance().getPlayer().setPlayWhenReady(true);

        playerView.setPlayer(VectorApp.getInstance().getPlayer());
        // Unmutes, matching the initial volume tag of 1 set below. The cast is in a try block, so
        // a failure leaves the volume unchanged.
        try{
            ((ToroExoPlayer)playerView.getPlayer()).setVolume(1.0f);
        }catch (Exception e){

        }

        // Posts the first item's record id with floatingtype 2 on EventBus. An empty list makes
        // get(0) throw, which the catch swallows, so nothing is posted.
        if (getIntent().hasExtra(FullCoverageFragment.NEWS_MODEL_KEY)) {
            newsItems = getIntent().getParcelableArrayListExtra(FullCoverageFragment.NEWS_MODEL_KEY);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 2);
                jsonObject.put("revid", String.valueOf(newsItems.get(0).getRecordId()));
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {

            }

        }


        // Button tag: 3 playing, -1 paused by the user, 4 waiting for a restart
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The restart branch needs a player that is not idle, and rewinds to 0 only when
                // playback has ended. It does not change the tag, which stays 4 until a status-3
                // event sets it to 3.
                if ((int) playPauseButton.getTag() == 4) {
                    if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                        ignoreEvents = true;
                        scheduleProgressUpdates(true);
                        if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                            playerView.getPlayer().seekTo(0L);
                        }


                        ((ToroExoPlayer)playerView.getPlayer()).setVolume(1.0f);
                        playerView.showController();
                        progressBar.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        ignoreEvents = false;
                    }
                } else if ((int) playPauseButton.getTag() == 3) {
                    // Pauses at the user's request. ignoreEvents is raised only for the
                    // setPlayWhenReady call, and tag -1 makes the next tap resume.
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_play_button);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                    scheduleProgressUpdates(false);
                    ignoreEvents = false;

                } else if ((int) playPauseButton.getTag() == -1) {
                    // Resumes and stops any floating video, so that only this player stays active.
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    com.velrevan.search.social.SocialCardBinder.getInstance().stopFloatingVideo(FullScreenNewsExoPlayer.this);
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setTag(3);
                    scheduleProgressUpdates(true);
                    ignoreEvents = false;
                }
            }
        });
        // The initial tag 1 matches the setVolume(1.0f) above. onBackPressed reads this tag as the
        // volume value it reports.
        volumeButton.setTag(1);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles between muted (tag 0) and full volume (tag 1), swapping the icon each
                // time.
                if ((int) volumeButton.getTag() == 1) {
                    ((ToroExoPlayer)playerView.getPlayer()).setVolume(0.0f);
                    volumeButton.setTag(0);
                    volumeButton.setImageResource(R.drawable.selector_volume_off);

                } else {
                    ((ToroExoPlayer)playerView.getPlayer()).setVolume(1.0f);
                    volumeButton.setTag(1);
                    volumeButton.setImageResource(R.drawable.selector_volume_on);
                }
            }
        });

        // Does nothing without at least one news item. On Android M and later without overlay
        // permission, it asks for the permission with request code 2084 and leaves pipRequested
        // unset. Otherwise it marks the floating service as playing and leaves through
        // onBackPressed. The analytics event is sent in both cases.
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newsItems != null && newsItems.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(FullScreenNewsExoPlayer.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 2084);
                        } else {
                            pipRequested = true;

                            FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                            onBackPressed();
                        }
                    } else {
                        pipRequested = true;

                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        onBackPressed();
                    }

                    try {
                        AnalyticsTracker.getInstance().trackEvent("Full_Videos_Tags", "Pip");
                    } catch (Exception e) {

                    }

                }
            }
        });

        final GestureDetector gesture = new GestureDetector(VectorApp.getInstance(),
                new VideoGestureListener(0, new VideoPlaybackCallback() {
                    @Override
                    public void onVideoPrepared(RecyclerView.ViewHolder item, int position, MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onVideoCompleted(int position) {

                    }

                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onItemClicked(RecyclerView.ViewHolder item, int position) {
                    }



                    @Override
                    public void onItemLongClicked(RecyclerView.ViewHolder item, int position) {

                    }

                    // The only callback here with a body. While the tag is 3, it shows the pause
                    // icon and the controls, then hides them 2000 ms later if playback is still
                    // marked as playing. Any earlier pending hide is cancelled first.
                    @Override
                    public void onPageSelected(int position) {
                        if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                            cancelHideControls();
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setImageResource(R.drawable.ic_pause_button);
                            playPauseButton.setVisibility(View.VISIBLE);
                            controlsLayout.setVisibility(View.VISIBLE);
                            hideControlsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                                        playPauseButton.setVisibility(View.GONE);
                                        controlsLayout.setVisibility(View.GONE);
                                    }
                                }
                            };
                            uiHandler.postDelayed(hideControlsRunnable, 2000);
                        }

                    }

                    @Override
                    public void onItemPlayed(RecyclerView.ViewHolder item, int position) {

                    }

                    @Override
                    public void onPositionChanged(int position) {

                    }

                    @Override
                    public void onPageChanged(int newPos) {

                    }
                }));

        // On each finger lift, any pending hide task is removed and replaced by a task with an
        // empty body, posted 2000 ms later. Every event is then passed to the gesture detector,
        // whose return value decides whether the touch is consumed.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final boolean isUp = motionEvent.getAction() == MotionEvent.ACTION_UP;
                if (isUp) {

                    cancelHideControls();
                    hideControlsRunnable = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    uiHandler.postDelayed(hideControlsRunnable, 2000);
                }
                return gesture.onTouchEvent(motionEvent);
            }
        });

        playerView.showController();

        // For a window that is not dynamic, seeks to the position the player already has when the
        // window is seekable, or to the unset position so the player chooses its default. Playback
        // is turned on first. Any exception leaves the player as it is.
        try{
            Timeline timeline = VectorApp.getInstance().getPlayer().getCurrentTimeline();
            if (timeline != null) {
                Timeline.Window window = timeline.getWindow(VectorApp.getInstance().getPlayer().getCurrentWindowIndex(), new Timeline.Window());
                if (!window.isDynamic) {
                    long position;
                    if (window.isSeekable ) {
                        position = VectorApp.getInstance().getPlayer().getCurrentPosition();

                    } else {
                        // unset position: let the player pick the default
                        position = -9223372036854775807L;
                    }
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    VectorApp.getInstance().getPlayer().seekTo(position);
                }
            }
        }catch (Exception e){

        }



        // Registered through HomepageUtils.registerNotExportedReceiver for the same action that
        // onBackPressed broadcasts. The receiver still acts only on broadcasts that carry the stop
        // extra.
        HomepageUtils.registerNotExportedReceiver(this, playbackReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

    }

    /**
     * startFloatingVideo runs before super.onDestroy, while the intent, the news items and
     * seekPosition are still available. Unregistering from the bus and from the receiver is
     * wrapped so that failures are swallowed.
     */
    @Override
    protected void onDestroy() {
        if (pipRequested) {
            startFloatingVideo();
        }

        super.onDestroy();
        scheduleProgressUpdates(false);
        try {
            if (subscriber != null) {
                subscriber.unregister(this);
            }
        } catch (Exception e) {

        }
        try {
            NewsItemViewHolder2.inFullScreen = false;
            NewsViewHolder.fullScreenActive = false;
            TopicVideoHolder.fullScreenActive = false;
            TopicVideoViewHolder2.fullScreenActive = false;

            unregisterReceiver(playbackReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * Stays 0 unless onBackPressed captures the player position on its floating-window path.
     */
    private long seekPosition = 0;

    /**
     * When the activity is paused other than by back press, it pauses the shared player, shows the
     * play icon and sets tag -1. It leaves ignoreEvents set, and onResume also sets it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                if (!backPressed) {
                    wasPlayingOnPause = true;
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.ic_play_button);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                }


            }
        } catch (Exception e) {

        }
    }

    /**
     * Setting resumed enables onConfigurationChanged. Playback restarts only if onPause paused it,
     * and the button is then hidden with tag 3.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            resumed = true;
            if (playerView != null && playerView.getPlayer() != null) {
                if (wasPlayingOnPause) {
                    wasPlayingOnPause = false;
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setTag(3);
                }
            }
        } catch (Exception e) {

        }
    }
}
