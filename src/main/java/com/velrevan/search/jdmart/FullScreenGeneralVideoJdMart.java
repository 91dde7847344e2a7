/*
 * Shows the app-wide media player full screen by attaching its surface to this screen's player
 * view, and drives play/pause, mute, seeking and auto-hiding controls around it. Player state
 * arrives as JSON through getMessage, which sends buffering, ended and ready states to
 * showBuffering, showPausedState and handlePlayState. Those methods and the click handlers keep
 * the play/pause button's integer tag, isFromPlayPause and a 200 ms progress loop in step.
 * startCounter starts or stops that loop, and the loop calls updateProgress to refresh the seek
 * bar and time text. Back first returns the screen to portrait, then hands volume and play intent
 * to the caller as a JSON extra under result code 3333.
 */
package com.velrevan.search.jdmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.VideoItem2;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.jdmart.ProductDetails.BannerVideoFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.webview.PrefUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class FullScreenGeneralVideoJdMart extends AppCompatActivity {
    /**
     * Every control reads the shared player back through this view's getPlayer, so the view must
     * be bound before any handler runs.
     */
    private PlayerView playerView;
    private ProgressBar progressBar;
    // Tag: 3 playing, -1 paused, 4 playback ended
    private AppCompatImageView playPauseButton;
    private AppCompatImageView volumeButton;
    private TextView currentTimeText;
    private TextView durationText;
    private SeekBar seekBar;
    private AppCompatImageView hiddenButton, backButton;
    /**
     * Set in onCreate from the display size divided by 2.2. For example, a width of 1080 px gives
     * (int)(1080 / 2.2) = 490.
     */
    private int videoWidth, videoHeight;

    /**
     * The current repeating progress runnable. startCounter(true) removes the previous one before
     * making a new one, so only one loop posts at a time.
     */
    protected Runnable progressTask;
    /**
     * Static, and replaced with a new instance on every fresh onCreate, so it always refers to the
     * one made by the latest screen.
     */
    public static Bus tracker;
    /**
     * When true, onBackPressed adds startRemoteService to the result and finishes with no
     * transition instead of the default back handling.
     */
    private boolean remoteServiceRequested = false;

    /**
     * Registered for "SOCIAL_RECEIVER_INTENT" at the end of onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };
    // 1 while in landscape, 0 in portrait
    private int orientationState = 0;

    /**
     * Runs only the auto-hide task for the controls. It is kept apart from counterHandler, so
     * cancelling one never removes the other's callbacks.
     */
    protected final Handler uiHandler = new Handler();


    /**
     * Set by onPause only when it actually paused playback, so onResume can tell a lifecycle pause
     * from a fresh start.
     */
    private boolean pausedByLifecycle = false;
    /**
     * Stays false until the first onResume; onConfigurationChanged ignores every change before
     * that.
     */
    private boolean configReady = false;
    /**
     * True while the user wants playback running, false after a user pause or the ended state. It
     * decides whether seek release, onResume and handlePlayState restart playback, and it is
     * returned to the caller under "pause".
     */
    private boolean isFromPlayPause = true;
    /**
     * Set once handlePlayState has done its first-ready setup, so later ready messages skip that
     * setup.
     */
    private boolean counterStarted = false;

    private RelativeLayout controlsLayout;
    private static final int AUTO_HIDE_DELAY_MS = 2000;
    /**
     * Static; true only between onResume and onPause.
     */
    public static boolean isVisible = false;
    private VideoItem2 detailVideo;
    /**
     * The pending auto-hide runnable. cancelHideControls removes it before a replacement is
     * posted, so two hide tasks never race.
     */
    protected Runnable hideControlsTask;
    /**
     * Set when back handling builds the result. It stops onPause from pausing the shared player,
     * and it makes a later portrait change call onBackPressed again.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The metrics are read before super.onCreate; their width and height pick the landscape or
        // portrait sizing branch below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Requests full screen, then on API 23 and above a light, white status bar. Any failure
        // there is ignored so the screen still opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
            }
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_fullscreen_video_view);
        // Creates a new tracker and passes it this activity before any view is looked up.
        tracker = new Bus(ThreadEnforcer.ANY);
        tracker.register(this);
        playerView = findViewById(R.id.player_view);

        progressBar = findViewById(R.id.progress_bar);
        playPauseButton = findViewById(R.id.play_pause_button);
        currentTimeText = findViewById(R.id.current_time_text);
        durationText = findViewById(R.id.duration_text);
        seekBar = findViewById(R.id.video_seekbar);
        volumeButton = findViewById(R.id.volume_button);
        hiddenButton = findViewById(R.id.hiddenButton);
        controlsLayout = findViewById(R.id.controlsLayout);
        backButton = findViewById(R.id.backButton);

        // Worked example for a 1080 px width: 16/9 ≈ 1.778 gives (int)607.5 = 607, the assignment
        // sets videoWidth to 490, and 607 * 490 / 1080 = 275 in integer math.
        int deviceWidth1 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        int scaledHeight = (int) (deviceWidth1 / aspectRatio) * (videoWidth = (int) (deviceWidth1 / 2.2)) / deviceWidth1;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Seller product videos stretch the player over the full display width and height,
        // ignoring any size extras.
        if (getIntent().getBooleanExtra("isFromSellerProductVideo",false)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            playerView.setLayoutParams(layoutParams);
        } else {
            // Landscape at launch. A wide video (width extra above height extra) gets the
            // display's height in pixels as its width and the width in pixels as its height.
            // Otherwise the exact width and height extras are used, and a missing extra gives 0.
            if (deviceWidth > deviceHeight) {
                videoHeight = (int) (deviceHeight / 2.2);
                if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                    layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    playerView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    layoutParams.width = getIntent().getIntExtra("width", 0);
                    layoutParams.height = getIntent().getIntExtra("height", 0);
                    playerView.setLayoutParams(layoutParams);
                }
            } else {
                // Portrait at launch re-reads the metrics and always sizes the player to the width
                // and height extras.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                videoHeight = (int) (displayMetrics.widthPixels / 2.2);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = getIntent().getIntExtra("width", 0);
                layoutParams.height = getIntent().getIntExtra("height", 0);
                playerView.setLayoutParams(layoutParams);
            }
        }


        ((VideoPlayer2) VectorApp.getInstance().getMediaPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
        // The player comes from VectorApp and outlives this screen; onDestroy only mutes or pauses
        // it and never takes ownership.
        VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
        playerView.setPlayer(VectorApp.getInstance().getMediaPlayer());
        // Assumes the media is already loaded. It hides the spinner, tags the button as playing,
        // reads the duration, starts the progress loop and attaches the seek listener. An
        // exception skips whatever steps remain in this block.
        try {
            progressBar.setVisibility(View.GONE);
            playPauseButton.setTag(3);
            updateDuration();
            startCounter(true);
            setupSeekBar();
        } catch (Exception e) {

        }

        try {
            ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
        } catch (Exception e) {

        }

        // Product videos always restart from position 0 when opened full screen.
        try {
            if (getIntent().getBooleanExtra("isFromProductVideo", false)) {
                playerView.getPlayer().seekTo(0);
            }
        } catch (Exception e) {

        }

        // Keeps only the first item of the "detailvideo" parcelable list.
        if (getIntent().hasExtra("detailvideo")) {
            detailVideo = getIntent().<VideoItem2>getParcelableArrayListExtra("detailvideo").get(0);
        }


        // The button's tag is the state machine: 4 restarts playback, 3 pauses and -1 resumes.
        // Each branch also sets isFromPlayPause and the progress loop to match.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "action: click " + playPauseButton.getTag();

                // Restart after the ended state. It does nothing while the player is idle, rewinds
                // only when playback has ended, and unmutes. After 1 s, product videos re-sync the
                // volume tag and icon to unmuted.
                if ((int) playPauseButton.getTag() == 4) {
                    // 1: idle playback state
                    if (playerView != null && playerView.getPlayer() != null &&
                            playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {

                        isFromPlayPause = true;
                        startCounter(true);
                        // 4: ended playback state
                        if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                            playerView.getPlayer().seekTo(0);
                        }
                        ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
                        playerView.play();
                        progressBar.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(() -> {
                            if (getIntent().getBooleanExtra("isFromProductVideo", false)) {
                                ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.volume_up);
                            }
                        }, 1000);

                    }
                } else if ((int) playPauseButton.getTag() == 3) {
                    isFromPlayPause = false;
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play_arrow_);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                    startCounter(false);
                } else if ((int) playPauseButton.getTag() == -1) {
                    // User resume mirrors the pause branch: the tag goes back to 3, the button is
                    // hidden and the loop restarts.
                    isFromPlayPause = true;
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setTag(3);
                    startCounter(true);
                }
            }
        });

        // Volume tag 1 means unmuted and 0 means muted. The same tag is sent back to the caller as
        // "volume" on back.
        volumeButton.setTag(1);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) volumeButton.getTag() == 1) {
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0);
                    volumeButton.setTag(0);
                    volumeButton.setImageResource(R.drawable.volume_off);
                } else {
                    ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
                    volumeButton.setTag(1);
                    volumeButton.setImageResource(R.drawable.volume_up);
                }
            }
        });

        hiddenButton.setVisibility(View.GONE);
        hiddenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only onSingleTap acts; every other gesture callback is empty.
        final GestureDetector gestureDetector = new GestureDetector(VectorApp.getInstance(), new GestureHandler(0,
                new GestureCallback() {
                    @Override
                    public void onPlayerPrepared(RecyclerView.ViewHolder vh, int position, MediaPlayer mp) {

                    }

                    @Override
                    public void onVideoCompleted(RecyclerView.ViewHolder holder, int action) {

                    }

                    @Override
                    public void onSingleTap(int position) {
                        // A tap shows the pause icon and controls only while playing. The delayed
                        // task re-checks the tag, so if the user pauses within the 2 s the
                        // controls stay visible.
                        if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                            cancelHideControls();
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setImageResource(R.drawable.pause_two_);
                            playPauseButton.setVisibility(View.VISIBLE);
                            controlsLayout.setVisibility(View.VISIBLE);
                            hideControlsTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                                        playPauseButton.setVisibility(View.GONE);
                                        controlsLayout.setVisibility(View.GONE);
                                    }
                                }
                            };
                            uiHandler.postDelayed(hideControlsTask, AUTO_HIDE_DELAY_MS);
                        }
                    }

                    @Override
                    public void onDoubleTap(int position) {

                    }

                    @Override
                    public void onVideoStarted(RecyclerView.ViewHolder holder, int action) {

                    }

                    @Override
                    public void onLongPress(int position) {

                    }

                    @Override
                    public void onVideoPaused(RecyclerView.ViewHolder holder, int action) {

                    }

                    @Override
                    public void onVideoResumed(RecyclerView.ViewHolder holder, int action) {

                    }

                    @Override
                    public void onSwipe(int position) {

                    }
                }));

        // Each finger lift cancels any pending auto-hide and posts an empty placeholder. A single
        // tap then replaces it with the real hide task in onSingleTap, because cancelHideControls
        // removes whatever task is current.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideControls();
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    uiHandler.postDelayed(hideControlsTask, AUTO_HIDE_DELAY_MS);
                }
                // The gesture detector's result decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(event);
            }

        });

        // When the current window is not dynamic, playback is re-armed. It seeks to the current
        // position if the window is seekable, otherwise to C.TIME_UNSET, and the progress loop
        // restarts.
        playerView.play();
        Timeline timeline = VectorApp.getInstance().getMediaPlayer().getCurrentTimeline();
        if (timeline != null) {
            try {
                int windowIndex = VectorApp.getInstance().getMediaPlayer().getCurrentWindowIndex();
                Timeline.Window window = timeline.getWindow(windowIndex, new Timeline.Window());
                if (!window.isDynamic) {
                    long positionMs = window.isSeekable
                            ? VectorApp.getInstance().getMediaPlayer().getCurrentPosition() : C.TIME_UNSET;
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
                    VectorApp.getInstance().getMediaPlayer().seekTo(positionMs);
                    startCounter(true);
                }
            } catch (Exception e) {

            }
        }

        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * Runs 1 s after onResume for product videos that were not paused by the lifecycle. It
     * restarts playback and resets the volume icon unless playback has ended, but it always shows
     * the view and unmutes.
     */
    private void playProductVideo() {
        // 4: ended playback state
        if (playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
            VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
            isFromPlayPause = true;
            startCounter(true);
            playerView.play();
            progressBar.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            volumeButton.setTag(1);
            volumeButton.setImageResource(R.drawable.volume_up);
        }
        playerView.setVisibility(View.VISIBLE);
        ((VideoPlayer2) playerView.getPlayer()).setVolume(1);
    }

    /**
     * Removes only the most recently stored hide task; tasks replaced earlier have already been
     * cancelled by this same call.
     */
    public void cancelHideControls() {
        if (uiHandler != null && hideControlsTask != null)
            uiHandler.removeCallbacks(hideControlsTask);
    }

    /**
     * The seek bar's max is the duration in milliseconds, so progress is a position in ms.
     * Dragging pauses playback and previews the time, and release seeks there.
     */
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    FullScreenGeneralVideoJdMart.this.seekBar.setProgress(progress);
                    // The preview rounds to the nearest second. For example, 75,400 ms becomes 75
                    // s and shows "01:15", while 3,725,000 ms becomes 3725 s and shows "1:02:05".
                    long tempnow = Math.round(progress / 1000f);
                    long tempsec = tempnow % 60;
                    long tempminutes = (tempnow / 60) % 60;
                    long temphours = (tempnow / 3600) % 24;
                    long temptotalSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long temptotalCurSecs = TimeUnit
                            .MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    if (temphours > 0) {
                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d",
                                temphours, tempminutes, tempsec));
                    } else {
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d",
                                tempminutes, tempsec));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startCounter(false);
            }

            // Seeks to the dragged position, but resumes playback only if the user had not paused.
            // After a user pause or the ended state, the player stays paused at the new position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                playerView.getPlayer().seekTo(Long.valueOf(progress));
                JdMartUtils.log("Ritesh here  fullscreen isFromPlayPause" + isFromPlayPause);
                if (isFromPlayPause) {
                    playerView.getPlayer().setPlayWhenReady(true);
                    startCounter(true);
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setTag(3);
                }
            }
        });
    }

    /**
     * A negative duration (not yet known) leaves the text and seek max unchanged. Seconds here are
     * truncated, not rounded: 125,999 ms shows "02:05". Hours wrap at 24, and the int cast limits
     * the max to about 24.8 days.
     */
    private void updateDuration() {
        try {
            if (playerView.getPlayer().getDuration() >= 0) {
                long seconds = (playerView.getPlayer().getDuration() / 1000) % 60;
                long minutes = (playerView.getPlayer().getDuration() / 1000) / 60 % 60;
                long hours = (playerView.getPlayer().getDuration() / 1000) / 3600 % 24;
                seekBar.setMax((int) playerView.getPlayer().getDuration());
                if (hours > 0) {
                    durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                } else {
                    durationText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the spinner and always hides the play/pause button while buffering.
     */
    public void showBuffering() {
        progressBar.setVisibility(View.VISIBLE);
        if (playerView != null && playerView.getPlayer() != null
                && playerView.getPlayer().getCurrentPosition() >= 0) {
            playPauseButton.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase,
                PrefUtil.getStringDefault(newBase, "user_lang", "en")));
    }

    /**
     * Ended state. Tag 4 makes the next click rewind and replay. Clearing isFromPlayPause keeps
     * seek release from auto-playing, and the progress loop stops.
     */
    public void showPausedState() {
        if (playerView != null && playerView.getPlayer() != null) {
            playPauseButton.setImageResource(R.drawable.play_arrow_);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setTag(4);
            controlsLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            isFromPlayPause = false;

            startCounter(false);
        }
    }

    /**
     * Ready state. The tag is reset to 3 first. If play is true, the setup already ran, or the
     * user had paused, it returns; in that case play=false also shows the play icon with tag -1.
     * Otherwise, as with play=false, no earlier setup and the user still wanting playback, it
     * starts the player, duration, loop and seek listener exactly once.
     */
    public void handlePlayState(final boolean flag) {
        progressBar.setVisibility(View.GONE);
        playPauseButton.setTag(3);

        if (flag || counterStarted || !isFromPlayPause) {
            if (!flag) {
                playPauseButton.setTag(-1);
                playPauseButton.setImageResource(R.drawable.play_arrow_);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setTag(-1);
            }
            return;
        }

        if (playerView != null && playerView.getPlayer() != null) {
            counterStarted = true;
            playerView.getPlayer().setPlayWhenReady(true);
            updateDuration();
            startCounter(true);
            setupSeekBar();
        }
    }


    // status 2: buffering, 4: ended, 3: ready
    @Subscribe
    public void getMessage(JSONObject obj) {
        if (obj != null) {
            if (obj.optInt("status", 0) == 2) {
                showBuffering();
            } else if (obj.optInt("status", 0) == 4) {
                showPausedState();
            } else if (obj.optInt("status", 0) == 3) {
                handlePlayState(obj.optBoolean("play", false));
            }
        }
    }


    /**
     * Called every 200 ms by the progress loop. It refreshes the duration on each tick so the
     * total appears once the player reports it. The bar and text move only for positions strictly
     * between 0 and the duration, so position 0 and the very end leave them unchanged.
     */
    protected void updateProgress() {
        long now = playerView.getPlayer().getCurrentPosition();
        try {
            updateDuration();
        } catch (Exception e) {
        }
        if (now > 0 && now < playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration() >= 0) {
            seekBar.setProgress((int) now);
            // Rounds to the nearest second, so 1,600 ms shows "00:02".
            long sec = Math.round(now / 1000f);
            long seconds = sec % 60;
            long minutes = (sec / 60) % 60;
            long hours = (sec / 3600) % 24;
            long totalSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
            long totalCurSecs = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
            if (hours > 0) {
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
            }
        }
    }


    /**
     * True replaces any running loop with a fresh one that posts updateProgress every 200 ms;
     * false only stops the loop. counterHandler is declared further down, but as a field
     * initializer it is set at construction, before onCreate can call this.
     */
    protected void startCounter(boolean flag) {
        JdMartUtils.log("Ritesh here startCounter " + flag);
        if (flag) {
            if (counterHandler != null && progressTask != null) {
                counterHandler.removeCallbacks(progressTask);
            }
            progressTask = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    // The runnable reposts itself, so the loop runs until removeCallbacks is
                    // called with this same progressTask.
                    counterHandler.postDelayed(this, 200);
                }
            };
            counterHandler.postDelayed(progressTask, 200);
        } else {
            if (counterHandler != null && progressTask != null)
                counterHandler.removeCallbacks(progressTask);
        }
    }


    /**
     * Main-thread handler that drives only the progress loop.
     */
    protected final Handler counterHandler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        try {
            if (orientationState == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orientationState = 0;
                        onBackPressed();
                    }
                }, 150);
            } else {
                try {
                    BannerVideoFragment.fullScreenActive = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    finishing = true;
                    // For example, unmuted and playing gives {"volume":1,"pause":true}. The
                    // "pause" key carries isFromPlayPause as it stands, and the JSON is returned
                    // as the "obj" extra under result code 3333.
                    JSONObject obj = new JSONObject();
                    if (remoteServiceRequested) {
                        obj.put("startRemoteService", true);
                    }
                    obj.put("volume", (int) volumeButton.getTag());
                    obj.put("pause", isFromPlayPause);
                    Intent intent = new Intent();
                    intent.putExtra("obj", obj.toString());
                    setResult(3333, intent);

                } catch (Exception e) {
                }
                BannerVideoFragment.fullScreenActive = false;
                // With the remote service requested, the screen finishes directly with no
                // transition animation. Otherwise the default back handling finishes it.
                if (remoteServiceRequested) {
                    try {
                        long vpos = playerView.getPlayer().getCurrentPosition();
                    } catch (Exception e) {
                    }
                    if (remoteServiceRequested)
                        releaseResources();
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {

        }
    }

    private void releaseResources() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (playerView != null && playerView.getPlayer() != null && configReady) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.orientationState = 1;
                    if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                        layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        playerView.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        layoutParams.width = getIntent().getIntExtra("width", 0);
                        layoutParams.height = getIntent().getIntExtra("height", 0);
                        playerView.setLayoutParams(layoutParams);
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.orientationState = 0;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    layoutParams.width = getIntent().getIntExtra("width", 0);
                    layoutParams.height = getIntent().getIntExtra("height", 0);
                    playerView.setLayoutParams(layoutParams);

                    // After the back result has been built, a switch to portrait calls
                    // onBackPressed again.
                    if (finishing) {
                        onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            BannerVideoFragment.fullScreenActive = false;
            unregisterReceiver(socialReceiver);
            if (getIntent().getBooleanExtra("isFromProductVideo", false)) {
                ((VideoPlayer2) playerView.getPlayer()).setVolume(0);
                if (!getIntent().getBooleanExtra("isAutoPlay", false)) {
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
                }

            }
        } catch (Exception e) {

        }
        startCounter(false);
        try {
            tracker.unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (playerView != null && playerView.getPlayer() != null && !finishing) {
                pausedByLifecycle = true;
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.play_arrow_);
                playPauseButton.setVisibility(View.VISIBLE);
                if ((int) playPauseButton.getTag() != 4) {
                    playPauseButton.setTag(-1);
                }
                startCounter(false);
            }
        } catch (Exception e) {
        }
        isVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        try {
            configReady = true;
            if (playerView != null && playerView.getPlayer() != null && pausedByLifecycle) {
                pausedByLifecycle = false;
                if (isFromPlayPause) {
                    VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true);
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setTag(3);
                    startCounter(true);
                }
            } else {
                if (getIntent().getBooleanExtra("isFromProductVideo", false)) {
                    new Handler().postDelayed(() -> playProductVideo(), 1000);
                }
            }
        } catch (Exception e) {

        }
    }
}
