/*
 * Shows the app-wide shared video player full screen with its own play, seek, volume and
 * floating-window controls, then hands playback back to the feed. onCreate attaches the player
 * held by VectorApp to this PlayerView, sizes the view from the width and height intent extras,
 * and registers a static Otto bus (presenter) and a broadcast receiver. JSONObject status messages
 * on that bus drive the play button, whose integer tag is the state its click handler branches on,
 * while a 200 ms loop updates the seek bar and time label. onBackPressed returns to portrait,
 * notifies the feed and closes; after a floating-window exit, onDestroy starts
 * FloatingVideoService.
 */
package com.velrevan.search.social.video;

import android.content.BroadcastReceiver;
import com.velrevan.search.social.ToroExoPlayer;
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

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.squareup.otto.Subscribe;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.json.JSONObject;

public class FullScreenVideoExoPlayer extends AppCompatActivity {


    private PlayerView playerView;
    private ProgressBar loadingProgress;
    private AppCompatImageView playButton;
    private TextView currentTimeText;
    private AppCompatImageView volumeButton;
    private TextView durationText;
    private SeekBar seekBar;
    /**
     * Width in pixels for the floating window, set in onCreate to the shorter display side divided
     * by 2.2; for example, a 1080-pixel-wide portrait screen gives (int) (1080 / 2.2) = 490.
     */
    private int videoWidth;
    /**
     * Runs the delayed hide of the play button and controls; hideControlsRunnable holds the one
     * pending hide so cancelHideControls can remove it.
     */
    protected final Handler controlsHandler = new Handler();
    protected Runnable hideControlsRunnable;
    private AppCompatImageView pipButton;
    private RelativeLayout controlsLayout;
   /**
    * Feed items from the SOCIAL_DATA extra; the floating-window button does nothing while this is
    * empty, and startFloatingVideo reads the item at currentIndex.
    */
   private ArrayList<FeedItem> socialItems = new ArrayList<>();
   /**
    * Set only by the floating-window button; it makes onBackPressed save the position and finish
    * without animation, and makes onDestroy start the floating service.
    */
   private boolean pipRequested = false;
    /**
     * Pauses playback only when a SOCIAL_RECEIVER_INTENT broadcast carries a true boolean under
     * STOP_VIDEO_ACTION, leaving the same paused state as the play button's pause branch: play
     * icon shown, tag -1, progress loop stopped.
     */
    private BroadcastReceiver playbackReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean stopVideo = intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false);
            if (stopVideo) {
                try {
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play_icon_social);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    setProgressUpdatesEnabled(false);
                    ignoreEvents = false;
                }catch (Exception r){}
            }
        }
    };


    /**
     * 1 after a landscape configuration change and 0 after portrait; onBackPressed reads it to
     * rotate back to portrait before leaving.
     */
    private int orientationState = 0;


    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the language saved under user_lang, or en when none is saved, before onCreate
        // runs.
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    /**
     * Only the status key decides: 2 shows buffering, 4 shows the play icon, 3 marks the player
     * ready and passes the play flag, and a missing status (read as 0) or any other value is
     * ignored. For example, {status: 3, play: false} lets onPlayerReady start playback and the
     * progress loop unless ignoreEvents is set.
     */
    @Subscribe
    public void getMessage(JSONObject message) {

        if (message != null) {

            if (message.optInt("status", 0) == 2) {
                showBuffering();
            } else if (message.optInt("status", 0) == 4) {
                showPlayIcon();
            } else if (message.optInt("status", 0) == 3) {
                onPlayerReady(message.optBoolean("play", false));
            }

        }

    }


    /**
     * Exits in two passes. From landscape it requests portrait and runs again later. Only the
     * portrait pass clears the fullscreen flags on the three holder classes, tells the feed which
     * item to resume and at what volume, and closes the screen. Each notice sits in its own try
     * block, so if one throws, the others and the close still run.
     */
    @Override
    public void onBackPressed() {

        try {
            if (orientationState == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The second pass runs 150 ms later with orientationState reset to 0, so it takes
                // the exit branch even if no portrait configuration change has arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orientationState = 0;
                        onBackPressed();
                    }
                }, 150);

            } else {
                try {

                    try {
                        CardViewHolder.fullScreenActive = false;
                        SocialVideoHolder.fullScreenActive = false;
                        SocialVideoViewHolder.isFullscreenOpen = false;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // isExiting keeps onPause from pausing the shared player while this screen
                        // closes, and makes a later portrait configuration change run this method
                        // again.
                        isExiting = true;
                        // The activity is registered on the feed's sharedPlayer only around this
                        // one post. The message carries the feed id, the volume button's tag (1
                        // for sound, 0 for muted) and, for a floating-window exit,
                        // startRemoteService.
                        SocialVideoActivityNew.sharedPlayer.register(this);

                        JSONObject js = new JSONObject();
                        js.put("id", getIntent().getStringExtra("feedid"));
                        if (pipRequested)
                            js.put("startRemoteService", true);
                        js.put("volume", (int) volumeButton.getTag());
                        SocialVideoActivityNew.sharedPlayer.post(js);
                        SocialVideoActivityNew.sharedPlayer.unregister(this);
                    } catch (Exception e) {
                    }

                    try {
                        // Also broadcasts the feed id as a JSON string under FROM_FULLSCREEN, on
                        // the same action this activity's receiver listens to. That receiver reads
                        // only a boolean under STOP_VIDEO_ACTION, so this broadcast doesn't pause
                        // playback here.
                        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                        JSONObject feedJson = new JSONObject();
                        feedJson.put("id", getIntent().getStringExtra("feedid"));
                        intent.putExtra("FROM_FULLSCREEN", feedJson.toString());
                        VectorApp.getInstance().sendBroadcast(intent);
                    } catch (Exception e) {
                    }

                    CardViewHolder.fullScreenActive = false;
                    SocialVideoHolder.fullScreenActive = false;
                    SocialVideoViewHolder.isFullscreenOpen = false;
                    // For a floating-window exit the current position is kept for
                    // startFloatingVideo, which onDestroy calls, and the activity finishes with no
                    // transition animation; otherwise the normal back handling closes it.
                    if (pipRequested) {
                        try {
                            savedPosition = playerView.getPlayer().getCurrentPosition();
                        } catch (Exception e) {
                        }
                        finish();
                        overridePendingTransition(0, 0);

                    } else {
                        super.onBackPressed();
                    }

                } catch (Exception r) {
                }

            }
        } catch (Exception r) {

        }

    }


    private boolean resumeOnResume = false;
    private boolean isResumed = false;

    /**
     * Resizes the player view on rotation, but only once onResume has set isResumed, which then
     * stays true. In landscape, a wider-than-tall video (intent width greater than height) gets
     * the display's heightPixels as its width and widthPixels as its height. A portrait or square
     * video in landscape, and any video after a portrait change, gets the intent's width and
     * height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (playerView != null && playerView.getPlayer() != null && isResumed) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationState = 1;
                    if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        param.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                        param.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        playerView.setLayoutParams(param);
                    } else {
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        param.width = getIntent().getIntExtra("width", 0);
                        param.height = getIntent().getIntExtra("height", 0);
                        playerView.setLayoutParams(param);
                    }

                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationState = 0;


                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    param.width = getIntent().getIntExtra("width", 0);
                    param.height = getIntent().getIntExtra("height", 0);
                    playerView.setLayoutParams(param);

                    // When the exit path has already run, returning to portrait repeats the back
                    // handling.
                    if(isExiting)
                        onBackPressed();
                }
            }
        } catch (Exception r) {
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {


        // The display size is read before super.onCreate; whichever side is longer picks the
        // sizing branch below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;



        super.onCreate(savedInstance);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // When the activity is recreated from saved state, the method returns here, before the
        // layout, bus, listeners and receiver are set up.
        if (savedInstance != null) return;


        setContentView(R.layout.activity_fullscreen_video_exo);
        // The bus is created with ThreadEnforcer.ANY, so Otto accepts posts from any thread and
        // calls getMessage on the posting thread. Registering makes getMessage the handler for
        // JSONObject events.
        presenter = new Bus(ThreadEnforcer.ANY);
        presenter.register(this);

        playerView = findViewById(R.id.playerView);
        loadingProgress = findViewById(R.id.loadingProgress);

        playButton = findViewById(R.id.playButton);
        currentTimeText = findViewById(R.id.currentTimeText);
        durationText = findViewById(R.id.durationText);
        seekBar = findViewById(R.id.seekBar);
        volumeButton = findViewById(R.id.volumeButton);
        pipButton = findViewById(R.id.pipButton);
        controlsLayout = findViewById(R.id.controlsLayout);


        // Landscape display: videoWidth comes from the display height. The view is sized the same
        // way as in onConfigurationChanged, with the display dimensions swapped for a
        // wider-than-tall video.
        if (width > height) {

            videoWidth = (int) ((height) / 2.2);

            if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                param.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                param.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                playerView.setLayoutParams(param);
            } else {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                param.width = getIntent().getIntExtra("width", 0);
                param.height = getIntent().getIntExtra("height", 0);
                playerView.setLayoutParams(param);
            }

        } else {
            // Portrait or square display: videoWidth comes from the display width, and the view
            // takes the intent's width and height.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            videoWidth = (int) ((displayMetrics.widthPixels) / 2.2);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            param.width = getIntent().getIntExtra("width", 0);
            param.height = getIntent().getIntExtra("height", 0);
            playerView.setLayoutParams(param);
        }


        ((ToroExoPlayer) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());

        // Playback starts at once; the controls, seek bar and timers are wired afterwards.
        VectorApp.getInstance().getPlayer().setPlayWhenReady(true);

        playerView.setPlayer(VectorApp.getInstance().getPlayer());

        // The empty default list is replaced only when the extra is present.
        if (getIntent().hasExtra("SOCIAL_DATA")) {
            socialItems = getIntent().getParcelableArrayListExtra("SOCIAL_DATA");
        }


        // Play button tag: 4 = play icon after end/stop, 3 = playing, -1 = paused by user
        playButton.setOnClickListener(new View.OnClickListener() {
            // Branches on the tag. 3 pauses and moves to -1. -1 resumes, stops any floating video
            // and moves to 3. 4 acts only when the player isn't idle: it rewinds to 0 if playback
            // has ended, sets full volume and hides the icon, but leaves the tag for a later
            // status 3 message to change. Each branch raises ignoreEvents while it changes the
            // player.
            @Override
            public void onClick(View view) {

                if ((int) playButton.getTag() == 4) {

                    if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                        ignoreEvents = true;
                        setProgressUpdatesEnabled(true);
                        if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED)
                            playerView.getPlayer().seekTo(0L);

                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);

                        playerView.hideController();
                        loadingProgress.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        ignoreEvents = false;
                    }
                } else if ((int) playButton.getTag() == 3) {
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play_icon_social);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    setProgressUpdatesEnabled(false);
                    ignoreEvents = false;

                } else if ((int) playButton.getTag() == -1) {
                    ignoreEvents = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoExoPlayer.this);
                    playButton.setVisibility(View.GONE);

                    playButton.setTag(3);
                    setProgressUpdatesEnabled(true);
                    ignoreEvents = false;

                }
            }
        });

        // Tag 1 means sound on and 0 means muted; onBackPressed forwards this tag to the feed as
        // volume.
        volumeButton.setTag(1);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((int) volumeButton.getTag() == 1) {
                    ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                    volumeButton.setTag(0);
                    volumeButton.setImageResource(R.drawable.mute_player);

                } else {
                    ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                    volumeButton.setTag(1);
                    volumeButton.setImageResource(R.drawable.unmute_player);
                }
            }
        });

        // Needs a non-empty item list. Without overlay permission (API 23 and up) it opens the
        // system overlay settings for this package with request code 2084 and stays on this
        // screen. Otherwise it marks the exit as a floating-window exit, sets the service state to
        // playing and leaves through onBackPressed. The analytics event is sent in both cases.
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (socialItems != null && socialItems.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(FullScreenVideoExoPlayer.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 2084);
                    } else {

                        pipRequested = true;
                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        onBackPressed();

                    }

                    try {
                        AnalyticsTracker.getInstance().trackEvent("Full_Videos", "Pip");
                    } catch (Exception e) {
                    }

                }
            }
        });

        // Only onSingleTap acts. While playing (tag 3) it shows the play button with the
        // full_screen image and the controls layout, then schedules a hide after 2000 ms that
        // applies only if the tag is still 3 at that point.
        GestureDetector gestureDetector = new GestureDetector(VectorApp.getInstance(), new VideoGestureListener(0, new GestureCallback() {
            @Override
            public void onSingleTap(int index) {

                if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                    cancelHideControls();
                    playButton.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.full_screen);
                    playButton.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);

                    hideControlsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                                playButton.setVisibility(View.GONE);
                                controlsLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                    controlsHandler.postDelayed(hideControlsRunnable, 2000);

                }

            }

            @Override
            public void onSwipe(int index) {


            }

            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onLongPress(int index) {


            }


            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int index) {

            }

            @Override
            public void onItemSwipe(RecyclerView.ViewHolder drawerList, int index) {

            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder holder, int index) {

            }

            @Override
            public void onItemDoubleTap(RecyclerView.ViewHolder holder, int index) {

            }

            @Override
            public void onMediaPrepared(RecyclerView.ViewHolder imageView, int index, MediaPlayer mp) {

            }
        }));

        // Each finger lift cancels the pending hide and puts an empty runnable in
        // hideControlsRunnable, so any hide scheduled before the lift is dropped and the controls
        // hide only through one scheduled after it. The event then goes to the gesture detector,
        // whose result this listener returns.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideControls();
                    hideControlsRunnable = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    controlsHandler.postDelayed(hideControlsRunnable, 2000);
                }
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Hides the PlayerView's built-in controller, leaving only the controls from this layout.
        playerView.hideController();
        // For a non-dynamic window, seeks the shared player to its own current position, or, if
        // the window isn't seekable, to the unset time, which ExoPlayer treats as the window's
        // default position. A dynamic window is left as it is.
        Timeline timeline = VectorApp.getInstance().getPlayer().getCurrentTimeline();
        if (timeline != null) {
            int windowIndex = VectorApp.getInstance().getPlayer().getCurrentWindowIndex();


            try {
                Timeline.Window window = timeline.getWindow(windowIndex, new Timeline.Window());
                if (!window.isDynamic) {
                    boolean isSeekable = window.isSeekable;
                    // -9223372036854775807L marks an unset time
                    long position = isSeekable ? VectorApp.getInstance().getPlayer().getCurrentPosition() : -9223372036854775807L;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    VectorApp.getInstance().getPlayer().seekTo(position);
                }
            } catch (Exception e) {

            }
        }

        // Listens for SOCIAL_RECEIVER_INTENT broadcasts until onDestroy unregisters the receiver.
        IntentFilter intentFilter=new IntentFilter("SOCIAL_RECEIVER_INTENT");
        registerReceiver(playbackReceiver, intentFilter);
    }


    /**
     * Static, so other classes reach the bus created by the most recent onCreate; onDestroy
     * unregisters this activity from it.
     */
    public static Bus presenter;

    /**
     * Position in ms saved on a floating-window exit and sent to FloatingVideoService as
     * seektimeexo.
     */
    private long savedPosition = 0;

    /**
     * Set around this activity's own setPlayWhenReady(...) calls so that a status 3 message
     * arriving meanwhile makes onPlayerReady skip its setPlayWhenReady(true), duration and progress
     * setup.
     */
    private boolean ignoreEvents = false;


    /**
     * Shows the spinner and hides the play button; both branches of the position check hide it, so
     * the result is the same either way.
     */
    public void showBuffering() {
        loadingProgress.setVisibility(View.VISIBLE);
        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getCurrentPosition() >= 0) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the play icon with tag 4, so the next click takes the replay branch; does nothing if
     * no player is attached.
     */
    public void showPlayIcon() {
        if (playerView != null && playerView.getPlayer() != null) {
            playButton.setImageResource(R.drawable.play_icon_social);
            playButton.setVisibility(View.VISIBLE);
            playButton.setTag(4);
        }
    }

    /**
     * Index into socialItems of the shown item; startFloatingVideo reads it, and this class never
     * changes it from 0.
     */
    private int currentIndex = 0;
    private boolean isExiting = false;
    /**
     * Always hides the spinner and sets tag 3. The full start (play, duration label, seek bar max,
     * progress loop, seek listener) runs only when isFromFullScreen is false and ignoreEvents is
     * clear. A message with isFromFullScreen true that arrives while ignoreEvents is set stops any
     * floating video instead. The seek bar gets no listener until a full start has run once.
     */
    public void onPlayerReady(boolean isFromFullScreen) {
        loadingProgress.setVisibility(View.GONE);
        playButton.setTag(3);

        if (!isFromFullScreen && !ignoreEvents) {
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(true);
                updateTotalDuration();
                setProgressUpdatesEnabled(true);
                setupSeekBarListener();
            }
        }
        try {
            if (isFromFullScreen && ignoreEvents) {
                SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoExoPlayer.this);

            }
        } catch (Exception e) {
        }
    }

    public void cancelHideControls() {
        if (controlsHandler != null && hideControlsRunnable != null)
            controlsHandler.removeCallbacks(hideControlsRunnable);
    }

    protected Runnable progressRunnable;

    protected final Handler progressHandler = new Handler();

    /**
     * Updates only while the position is strictly between 0 and the duration. The position is
     * rounded to whole seconds before formatting: 83,600 ms gives 84 s, shown as 01:24, and
     * 3,725,000 ms gives 3,725 s, shown as 1:02:05. Hours wrap at 24.
     */
    protected void updateProgress() {
        long exoCurrentPosition = playerView.getPlayer().getCurrentPosition();
        if (exoCurrentPosition > 0 && exoCurrentPosition < playerView.getPlayer().getDuration()) {
            if (playerView.getPlayer().getDuration() >= 0) {

                // Progress is in milliseconds, matching the max that updateTotalDuration sets.
                seekBar.setProgress((int) exoCurrentPosition);

                long ms = Math.round(exoCurrentPosition / 1000.0f);
                long seconds = ms % 60;
                long minutes = (ms / 60) % 60;
                long hours = (ms / (60 * 60)) % 24;

                long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

                if (hours > 0)
                    currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                else
                    currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));

            }


        }

    }

    /**
     * Enabling first removes any queued loop, so at most one 200 ms loop runs; each run posts
     * itself again until the loop is disabled.
     */
    protected void setProgressUpdatesEnabled(boolean enabled) {
        if (enabled) {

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
     * While the user drags, playback pauses, ignoreEvents is raised and the time label follows the
     * thumb, rounded the same way as in updateProgress; the progress loop stops when the touch
     * starts. On release the player seeks to the thumb's millisecond value and plays, the loop
     * restarts, ignoreEvents clears and any floating video stops.
     */
    private void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    ignoreEvents = true;
                    playerView.getPlayer().setPlayWhenReady(false);
                    seekBar.setProgress(progress);
                    long ms = Math.round(progress / 1000.0f);
                    long seconds = ms % 60;
                    long minutes = (ms / 60) % 60;
                    long hours = (ms / (60 * 60)) % 24;

                    long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

                    if (hours > 0)
                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                    else
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setProgressUpdatesEnabled(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                playerView.getPlayer().seekTo((long) progress);
                playerView.getPlayer().setPlayWhenReady(true);
                setProgressUpdatesEnabled(true);
                ignoreEvents = false;

                SocialCardBinder.getInstance().stopFloatingVideo(FullScreenVideoExoPlayer.this);

            }
        });
    }

    /**
     * Unlike updateProgress, this cuts the duration down to whole seconds rather than rounding:
     * 83,600 ms shows as 01:23. The seek bar max is the duration in ms cast to int.
     */
    private void updateTotalDuration() {

        long totalSeconds = playerView.getPlayer().getDuration() / 1000;
        long totalSec = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / (60 * 60)) % 24;

        seekBar.setMax((int) playerView.getPlayer().getDuration());

        if (hours > 0)
            durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, totalSec));
        else
            durationText.setText(String.format(Locale.US, "%02d:%02d", minutes, totalSec));
    }

    /**
     * Starts FloatingVideoService for the current item. The window height keeps the item's aspect
     * ratio: with videoWidth 490 and a 1920x1080 item, 1080 * 490 / 1920 = 275 in integer math.
     * Without overlay permission it opens the settings screen instead of starting the service.
     */
    private void startFloatingVideo() {
        int width = videoWidth;
        int height = (socialItems.get(currentIndex).getHeight() * width) / socialItems.get(currentIndex).getWidth();

        Intent serviceIntent;
        // A running floating service is stopped before the permission check, so it stays stopped
        // even when the settings screen opens instead.
        if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
            Intent stopIntent = new Intent(this, FloatingVideoService.class);
            stopService(stopIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {


            serviceIntent = new Intent(this, FloatingVideoService.class);
            Uri uri = Uri.parse(socialItems.get(currentIndex).getPageData().getVideoUrl());
            // YouTube links also get youtubevideokey and youtube=true; the remaining extras match
            // the other branch. When the URL contains watch?v=, the key is the text after the last
            // ? with every v= removed; otherwise it is the last / segment.
            if (uri.getHost().contains("youtube")) {
                String videoIdNew;
                if (socialItems.get(currentIndex).getPageData().getVideoUrl().contains("watch?v=")) {
                    String[] arId = socialItems.get(currentIndex).getPageData().getVideoUrl().split("\\?");
                    videoIdNew = arId[arId.length - 1].replace("v=", "");
                } else {
                    String[] arId = socialItems.get(currentIndex).getPageData().getVideoUrl().split("/");
                    videoIdNew = arId[arId.length - 1];
                }
                serviceIntent.putExtra("youtubevideokey", videoIdNew);
                serviceIntent.putExtra("youtube", true);
                serviceIntent.putExtra("videowidth", width);
                serviceIntent.putExtra("videoheight", height);
                serviceIntent.putExtra("videodata", socialItems);
                serviceIntent.putExtra("exoplayer", true);
                serviceIntent.putExtra("videopos", currentIndex);
                serviceIntent.putExtra("videopath", socialItems.get(currentIndex).getPageData().getVideoUrl());
                serviceIntent.putExtra("revid", socialItems.get(currentIndex).getOwner().getId());

                try {
                    serviceIntent.putExtra("seektimeexo", savedPosition);
                } catch (Exception r) {
                }

                startService(serviceIntent);


            } else {
                serviceIntent.putExtra("videowidth", width);
                serviceIntent.putExtra("videoheight", height);
                serviceIntent.putExtra("videodata", socialItems);
                serviceIntent.putExtra("exoplayer", true);
                serviceIntent.putExtra("videopos", currentIndex);
                serviceIntent.putExtra("videopath", socialItems.get(currentIndex).getPageData().getVideoUrl());
                serviceIntent.putExtra("revid", socialItems.get(currentIndex).getOwner().getId());


                try {
                    serviceIntent.putExtra("seektimeexo", savedPosition);
                } catch (Exception r) {
                }

                startService(serviceIntent);


            }

        }
    }

    /**
     * The floating service starts before super.onDestroy, using the position that onBackPressed
     * saved. After that the progress loop stops and the fullscreen flag, receiver and bus
     * registration are cleared.
     */
    @Override
    protected void onDestroy() {

        if(pipRequested) {
            startFloatingVideo();
        }

        super.onDestroy();

        setProgressUpdatesEnabled(false);

        try {
            SocialVideoViewHolder.isFullscreenOpen = false;
            unregisterReceiver(playbackReceiver);
            presenter.unregister(this);
        }
        catch (Exception r)
        {
        }


    }

    /**
     * Unless the screen is exiting, pauses the shared player, shows the play icon with tag -1 and
     * sets resumeOnResume so that onResume restarts playback. ignoreEvents stays raised until that
     * onResume clears it, so status 3 messages in between skip onPlayerReady's full start.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (playerView != null && playerView.getPlayer() != null && !isExiting) {
                resumeOnResume = true;
                ignoreEvents = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                playButton.setImageResource(R.drawable.play_icon_social);
                playButton.setVisibility(View.VISIBLE);
                playButton.setTag(-1);
            }
        } catch (Exception r) {

        }

    }



    /**
     * Sets isResumed, which onConfigurationChanged waits for, and resumes playback only when
     * onPause in this class paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();


        try {
            isResumed = true;
            if (playerView != null && playerView.getPlayer() != null && resumeOnResume) {
                resumeOnResume = false;
                ignoreEvents = true;

                VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                playButton.setVisibility(View.GONE);
                playButton.setTag(3);
                ignoreEvents = false;
            }
        } catch (Exception r) {

        }

    }

}
