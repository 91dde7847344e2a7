/*
 * Plays one live TV source full screen in landscape: either a YouTube id in youTubePlayer or a URI
 * in textureVideo. The source comes from the launch intent extras or, later, from a local
 * broadcast. onCreate measures the screen and picks the source, then calls playYoutubeVideo or
 * playVideoPath; each hides the other view, clears the old button listeners and binds new ones
 * once its player is ready. youTubePlayer's view tag holds its state code and volumeButton's tag
 * holds its volume, and the click handlers, the receiver and the lifecycle methods all read them.
 * Minimize hands the source to FloatingVideoService and closes the activity, while onPause and
 * onResume pause and restart what this activity was playing.
 */
package com.velrevan.search.justdialcarousel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class SocialiveTvDetails extends AppCompatActivity {

    /**
     * Parent of both players. Its visibility gates playback: the prepared listener and the PLAYING
     * state callback start or keep playing only while it is VISIBLE, and the minimize handlers act
     * only then.
     */
    private RelativeLayout playerContainer;
    /**
     * Its view tag holds one of the state codes below. The tag is null until setupYoutubePlayer
     * runs, and loadYoutubeVideo uses that null to tell whether setup is still needed.
     */
    private YoutubePlayerJustdialWithActivity youTubePlayer;
    /**
     * volumeButton's tag must be a Float, either 1.0f for sound on or 0.0f for muted, because
     * every volume handler unboxes it with a (float) cast.
     */
    private AppCompatImageView volumeButton, playPauseButton, minimizeButton;
    /**
     * State codes stored in youTubePlayer's tag and compared by order. A tag above stateReady (4)
     * means a video is playing, paused or buffering. A tag above stateCued (3) means the player
     * has at least reached onReady.
     */
    private static int stateCued = 3;
    private static int stateReady = 4;
    /**
     * statePaused (6) is also above stateReady, so code that pauses on "tag > stateReady" also
     * pauses a player that is already paused.
     */
    public static int statePlaying = 5, statePaused = 6, stateBuffering = 7;
    private JustdialTextureVideo textureVideo;
    /**
     * playbackType records the active source and is compared with youtubeType (1) or videoPathType
     * (2). It starts as youtubeType, so onBackPressed pauses youTubePlayer even before any source
     * was chosen.
     */
    private int playbackType = 1, youtubeType = 1, videoPathType = 2;
    /**
     * Filled once in onCreate. videoWidth and videoHeight are the floating window size sent to
     * FloatingVideoService; here playerHeight only feeds videoHeight.
     */
    int screenWidth, playerHeight, videoWidth, videoHeight;
    /**
     * Id that onReady loads, and only when it is non-blank. switchToFloatingWindow sends this
     * field for YouTube, not its own argument.
     */
    String youtubeId;
    /**
     * Static, so every instance shares it: onCreate and onResume set it true, onPause sets it
     * false.
     */
    public static boolean isForeground;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main looper. It is used only to delay hiding the play/pause button.
     */
    protected final Handler handler = new Handler();
    /**
     * The pending hide task, kept so cancelHideControls can remove it before a new one is posted.
     */
    protected Runnable hideControlsTask;

    /**
     * Receives SOCIAL_RECEIVER_INTENT, registered in onCreate and unregistered in onDestroy. A
     * true STOP_VIDEO_ACTION extra pauses the current player; otherwise a true
     * launchFullscreenAction extra switches to a new source.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Pauses YouTube when a video is loaded (tag above stateReady), otherwise pauses the
            // texture video if it is playing. The play/pause button is then shown so the user can
            // resume. The try absorbs a failed tag cast or player call.
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    if (youTubePlayer.getTag() != null && ((int) youTubePlayer.getTag()) > stateReady) {
                        youTubePlayer.pause();
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                    } else if (textureVideo != null && textureVideo.isPlaying()) {
                        textureVideo.pause();
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                    }
                } catch (Exception e) {

                }
            } else if (intent.getBooleanExtra(SocialLiveTvActivity.launchFullscreenAction, false)) {
                // A non-blank youtubeid wins: videopath is read only when youtubeid is null or
                // blank, so an intent carrying both plays the YouTube video.
                if (intent.getStringExtra("youtubeid") != null && intent.getStringExtra("youtubeid").trim().length() > 0) {
                    playYoutubeVideo(intent.getStringExtra("youtubeid"));
                } else if (intent.getStringExtra("videopath") != null && intent.getStringExtra("videopath").trim().length() > 0) {
                    playVideoPath(intent.getStringExtra("videopath"));
                }

            }

        }
    };
    /**
     * Set by onPause only when that pause actually stopped playback; onResume reads it and clears
     * it.
     */
    private boolean resumeNeeded = false;

    /**
     * Binds the three buttons to youTubePlayer. loadYoutubeVideo calls it when the player is
     * already past onReady, after resetControls has cleared the old listeners, so it repeats the
     * listeners onReady would otherwise bind.
     */
    private void setupControls() {
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the Float tag that setupYoutubePlayer sets to 1.0f. Each click flips
                // between the two values and the matching drawable; a tag of any other value
                // changes nothing.
                if ((float) volumeButton.getTag() == 1.0f) {
                    volumeButton.setTag(0.0f);
                    youTubePlayer.mute();
                    volumeButton.setImageResource(R.drawable.jdp_new_mute);
                } else if ((float) volumeButton.getTag() == 0.0f) {
                    volumeButton.setTag(1.0f);
                    youTubePlayer.unMute();
                    volumeButton.setImageResource(R.drawable.jdp_new_volume);
                }
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact statePlaying pauses. Paused, buffering, ready or cued all take the
                // play branch, which first stops any floating video through SocialCardBinder.
                if ((int) youTubePlayer.getTag() == statePlaying) {
                    youTubePlayer.pause();
                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                } else {
                    SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);
                    youTubePlayer.play();
                    // While playing, the button is hidden; onPageSelected or a pause path shows it
                    // again.
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_play);
                }
            }
        });

        minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Minimize acts only while the player is shown. Keep-screen-on and fullscreen are
                // cleared first. switchToFloatingWindow then either asks for overlay permission or
                // starts the floating service and finishes.
                if (playerContainer.getVisibility() == View.VISIBLE) {

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    switchToFloatingWindow(youtubeType, youtubeId);

                }

            }
        });

    }

    /**
     * Configures the YouTube player once. It hides the embed's own controls through YTParams, sets
     * the initial tags, routes touches to a gesture detector and registers the event listener.
     * Afterwards the tag is stateCued, not null, so loadYoutubeVideo will not call this again.
     */
    private void setupYoutubePlayer() {

        YTParams params = new YTParams();
        // Player parameters passed to initialize. A value of 0 for controls, showinfo and rel
        // turns those embed features off, while disablekb 0 leaves keyboard control on.
        params.setControls(0);
        params.setShowinfo(0);
        params.setDisablekb(0);
        params.setRel(0);

        // Initial tags: sound on, and stateCued. stateCued is not above stateCued, so
        // loadYoutubeVideo keeps deferring to onReady until onReady raises the tag to stateReady.
        volumeButton.setTag(1.0f);
        youTubePlayer.setTag(stateCued);

        // Only onPageSelected is handled; the other callbacks are empty. When it fires during
        // playback, the button shows with the play drawable and a fresh hide task is posted.
        final GestureDetector gestureDetector = new GestureDetector(SocialiveTvDetails.this, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onPageSelected(int index) {
                // Both cancelHideControls calls drop a hide task left by an earlier touch, so the
                // 3000 ms countdown restarts from this touch and an older task cannot hide the
                // button early.
                if ((int) youTubePlayer.getTag() == statePlaying) {
                    cancelHideControls();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            playPauseButton.setVisibility(View.GONE);

                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setImageResource(R.drawable.jdp_new_play);

                        }
                    });
                    cancelHideControls();
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {

                            // Rechecked when the task runs, so the button stays visible if the
                            // user paused in the meantime.
                            if ((int) youTubePlayer.getTag() == statePlaying)
                                playPauseButton.setVisibility(View.GONE);
                        }
                    };

                    handler.postDelayed(hideControlsTask, 3000);
                }
            }

            @Override
            public void onPageChanged(final int page) {

            }

            @Override
            public void onVideoCompleted(int position) {
            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
            }


            @Override
            public void onPositionChanged(int position) {
            }
        }));

        // Every touch on the player goes to the gesture detector, and its result is returned as
        // the consumed flag.
        youTubePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                final int action = event.getAction();

                return gestureDetector.onTouchEvent(event);
            }
        });

        youTubePlayer.initialize("", params, new YoutubePlayerJustdialWithActivity.PlayerEventListener() {
            @Override
            public void logs(String status) {

            }

            @Override
            public void onReady() {
                // Moves the tag to stateReady, so from now on loadYoutubeVideo loads directly. An
                // id stored before readiness is loaded from second 0 and other videos are stopped.
                // With a blank id the player stays ready and only the listeners are bound.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        youTubePlayer.setTag(stateReady);
                        youTubePlayer.prepare();
                        if (youtubeId.trim().length() > 0) {


                            SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);
                            // Minimize stays hidden until onPlayerStateChange reports PLAYING
                            // while the container is visible.
                            minimizeButton.setVisibility(View.GONE);

                            youTubePlayer.loadVideo(youtubeId, 0.0f);

                            try {
                                // stopOtherVideos is given the activity that VectorApp reports as
                                // current. A failure is ignored so the rest of onReady still runs.
                                SocialCardBinder.getInstance().stopOtherVideos(VectorApp.getInstance().getCurrentActivity(), false);
                            } catch (Exception e) {

                            }


                            volumeButton.setVisibility(View.VISIBLE);


                        }

                        // Same listeners as setupControls. They are bound here because
                        // resetControls cleared all three before loadYoutubeVideo deferred to this
                        // callback.
                        volumeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ((float) volumeButton.getTag() == 1.0f) {
                                    volumeButton.setTag(0.0f);
                                    youTubePlayer.mute();
                                    volumeButton.setImageResource(R.drawable.jdp_new_mute);
                                } else if ((float) volumeButton.getTag() == 0.0f) {
                                    volumeButton.setTag(1.0f);
                                    youTubePlayer.unMute();
                                    volumeButton.setImageResource(R.drawable.jdp_new_volume);
                                }
                            }
                        });

                        playPauseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ((int) youTubePlayer.getTag() == statePlaying) {
                                    youTubePlayer.pause();
                                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                                } else {
                                    SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);
                                    youTubePlayer.play();

                                    try {
                                        SocialCardBinder.getInstance().stopOtherVideos(VectorApp.getInstance().getCurrentActivity(), false);
                                    } catch (Exception e) {

                                    }

                                    playPauseButton.setVisibility(View.GONE);
                                    playPauseButton.setImageResource(R.drawable.jdp_new_play);
                                }
                            }
                        });

                        minimizeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                if (playerContainer.getVisibility() == View.VISIBLE) {

                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    switchToFloatingWindow(youtubeType, youtubeId);

                                }

                            }
                        });

                    }
                });
            }

            @Override
            public void onApiChange(String status) {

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
            public void onPlaybackQualityChange(String quality) {

            }

            @Override
            public void onPlaybackRateChange(String rate) {
            }

            // Maps player states onto tag codes. PLAYING while the container is hidden is paused
            // at once and recorded as statePaused, so a video that starts after the player was
            // hidden does not keep running. ENDED leaves the tag unchanged.
            @Override
            public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState playerState) {

                if (playerState == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                    if (playerContainer.getVisibility() == View.VISIBLE) {
                        youTubePlayer.setTag(statePlaying);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                volumeButton.setVisibility(View.VISIBLE);
                                minimizeButton.setVisibility(View.VISIBLE);
                            }
                        });
                        try {
                            SocialCardBinder.getInstance().stopOtherVideos(SocialiveTvDetails.this, false);
                        } catch (Exception e) {

                        }
                    } else {
                        youTubePlayer.pause();
                        youTubePlayer.setTag(statePaused);
                    }
                } else if (playerState == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                    youTubePlayer.setTag(statePaused);
                } else if (playerState == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                    youTubePlayer.setTag(stateBuffering);
                } else if (playerState == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {

                }

            }
        });
    }

    /**
     * Hands playback to FloatingVideoService. On Android 6.0 and later without overlay permission,
     * it only opens the system permission screen for this package and returns, leaving this
     * activity and its player as they are. Otherwise it stops a running floating service, pauses
     * local playback, starts the service with the source and the size from onCreate, and finishes.
     */
    private void switchToFloatingWindow(int playbackType, String videoId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 2084);
        } else {

            if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {

                Intent i = new Intent(SocialiveTvDetails.this, FloatingVideoService.class);
                stopService(i);
            }

            try {
                if (youTubePlayer.getTag() != null && ((int) youTubePlayer.getTag()) > stateReady) {
                    youTubePlayer.pause();
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                } else if (textureVideo != null && textureVideo.isPlaying()) {
                    textureVideo.pause();
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                }
            } catch (Exception e) {

            }

            // The YouTube branch sends the youtubeId field; the path branch sends the videoId
            // argument plus livetvnative. Both pass 0 for videopos and seektime. A playbackType
            // matching neither constant starts nothing, but finish still runs.
            if (playbackType == youtubeType) {
                // video id
                Intent i = new Intent(SocialiveTvDetails.this, FloatingVideoService.class);
                i.putExtra("youtubevideokey", youtubeId);
                i.putExtra("livetv", true);
                i.putExtra("videowidth", videoWidth);
                i.putExtra("videoheight", videoHeight);
                i.putExtra("videopos", 0);
                i.putExtra("seektime", 0);
                startService(i);
            } else if (playbackType == videoPathType) {
                Intent i = new Intent(SocialiveTvDetails.this, FloatingVideoService.class);
                i.putExtra("videopath", videoId);
                i.putExtra("livetv", true);
                i.putExtra("livetvnative", true);
                i.putExtra("videowidth", videoWidth);
                i.putExtra("videoheight", videoHeight);
                i.putExtra("videopos", 0);
                i.putExtra("seektime", 0);
                startService(i);
            }

            finish();
        }
    }

    /**
     * Before the player is ready, the id is stored (and the player set up if it never was) and
     * onReady loads it. After that, the video loads immediately and the control listeners are
     * rebound.
     */
    private void loadYoutubeVideo(String id) {

        // The test is true when the tag is null or still stateCued. A null tag means
        // setupYoutubePlayer never ran, for example when the activity opened with a videopath and
        // a YouTube id arrives later by broadcast.
        if (!(youTubePlayer.getTag() != null && ((int) youTubePlayer.getTag()) > stateCued)) {
            youtubeId = id;
            if (youTubePlayer.getTag() == null) {
                setupYoutubePlayer();
            }
        } else {

            // Ready or later: stop floating playback, load from second 0 and rebind the buttons,
            // since playYoutubeVideo has just cleared them with resetControls.
            SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);

            youtubeId = id;
            minimizeButton.setVisibility(View.GONE);
            youTubePlayer.loadVideo(youtubeId, 0.0f);
            setupControls();

        }
    }

    /**
     * Hides the play/pause button and removes all three click listeners, so a button cannot act on
     * the previous source while the next one loads. Each play path rebinds them once its player is
     * ready.
     */
    private void resetControls() {
        playPauseButton.setVisibility(View.GONE);
        playPauseButton.setImageResource(R.drawable.jdp_new_play);
        playPauseButton.setOnClickListener(null);
        volumeButton.setOnClickListener(null);
        minimizeButton.setOnClickListener(null);
    }

    /**
     * Shows youTubePlayer full screen in landscape with keep-screen-on set. resetControls must run
     * before loadYoutubeVideo, because loadYoutubeVideo may rebind the listeners at once, and
     * clearing them afterwards would leave the buttons dead.
     */
    public void playYoutubeVideo(String url) {

        try {
            HomepageHelper.hideKeyboard(this);
        } catch (Exception e) {

        }

        resetControls();

        // disabling videoview
        textureVideo.setVisibility(View.GONE);
        loadYoutubeVideo(url);
        youTubePlayer.setVisibility(View.VISIBLE);
        playbackType = youtubeType;
        playerContainer.setVisibility(View.VISIBLE);
        // An empty click listener makes the container clickable, so it consumes taps itself
        // instead of passing them to views beneath it.
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        try {
            // Width takes the display height and height takes the display width. For example, 1080
            // x 2340 portrait metrics give a 2340 x 1080 player that fits the landscape screen
            // requested below. A failed cast or missing params is swallowed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youTubePlayer.getLayoutParams();
            params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            youTubePlayer.setLayoutParams(params);
        } catch (Exception e) {

        }
        // The FULL_USER request is replaced by the LANDSCAPE request two lines later, so landscape
        // is the orientation that stays in effect.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * Does nothing if no hide task was ever created. removeCallbacks on a task that already ran
     * has no effect.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsTask != null) {
            handler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * Switches to URI playback in textureVideo and sets fullscreen, keep-screen-on and landscape
     * as the YouTube path does. Starting is left to the prepared listener below, which starts only
     * if the container is still visible; otherwise it pauses and clears the controls.
     */
    public void playVideoPath(String path) {


        resetControls();

        // disabling youtubeview
        youTubePlayer.setVisibility(View.GONE);

        // videoview enabling
        playbackType = videoPathType;
        playerContainer.setVisibility(View.VISIBLE);
        textureVideo.setVisibility(View.VISIBLE);
        textureVideo.setVideoURI(Uri.parse(path));
        boolean isSeek = textureVideo.canSeekBackward();
        boolean isSeek1 = textureVideo.canSeekForward();

        // Floating playback is stopped, and minimize stays hidden until the prepared listener
        // shows it.
        SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);
        minimizeButton.setVisibility(View.GONE);

        final GestureDetector gestureDetector = new GestureDetector(SocialiveTvDetails.this, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onPageSelected(int index) {
                // Same show-then-hide logic as the YouTube gesture handler, but keyed on
                // textureVideo.isPlaying() instead of the tag.
                if (textureVideo.isPlaying()) {
                    cancelHideControls();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            playPauseButton.setVisibility(View.GONE);

                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setImageResource(R.drawable.jdp_new_play);

                        }
                    });
                    cancelHideControls();
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {

                            if (textureVideo.isPlaying())
                                playPauseButton.setVisibility(View.GONE);
                        }
                    };

                    handler.postDelayed(hideControlsTask, 3000);
                }
            }

            @Override
            public void onPageChanged(final int page) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
            }


            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
            }

            @Override
            public void onPositionChanged(int position) {
            }


        }));

        textureVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                final int action = event.getAction();

                return gestureDetector.onTouchEvent(event);
            }
        });

        // Binds the buttons only here, once playback can start. The volume handler drives the
        // MediaPlayer passed to this callback rather than the view.
        textureVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {


                if (playerContainer.getVisibility() == View.VISIBLE) {
                    mediaPlayer.start();

                    minimizeButton.setVisibility(View.VISIBLE);

                    volumeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The tag can still be null here when setupYoutubePlayer never ran, so
                            // it defaults to 1.0f before the toggle; without this the (float) cast
                            // would fail.
                            if (volumeButton.getTag() == null) {
                                volumeButton.setTag(1.0f);
                            }

                            if ((float) volumeButton.getTag() == 1.0f) {
                                volumeButton.setTag(0.0f);
                                mediaPlayer.setVolume(0.0f, 0.0f);
                                volumeButton.setImageResource(R.drawable.jdp_new_mute);
                            } else if ((float) volumeButton.getTag() == 0.0f) {
                                volumeButton.setTag(1.0f);
                                mediaPlayer.setVolume(1f, 1f);
                                volumeButton.setImageResource(R.drawable.jdp_new_volume);
                            }
                        }
                    });

                    playPauseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles on the view's own isPlaying. As on the YouTube path, the
                            // floating video is stopped before start.
                            if (textureVideo.isPlaying()) {
                                textureVideo.pause();
                                playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                            } else {
                                SocialCardBinder.getInstance().stopFloatingVideo(SocialiveTvDetails.this);
                                textureVideo.start();
                                playPauseButton.setVisibility(View.GONE);
                                playPauseButton.setImageResource(R.drawable.jdp_new_play);
                            }
                        }
                    });

                    minimizeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            if (playerContainer.getVisibility() == View.VISIBLE) {

                                // Keep-screen-on is cleared only when FloatingVideoService does
                                // not report STATE_PLAYING; fullscreen is cleared either way.
                                if (FloatingVideoService.playbackState != FloatingVideoService.STATE_PLAYING) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }

                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                // path is the playVideoPath argument captured by this listener, so
                                // the floating service gets the same URI string this view was
                                // given.
                                switchToFloatingWindow(videoPathType, path);

                            }

                        }
                    });

                } else {
                    // Prepared while the container is hidden: playback stays paused and no
                    // listeners stay bound.
                    mediaPlayer.pause();
                    resetControls();

                }

            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped with the language saved under user_lang, or en when none is
        // saved, before the activity uses it.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onBackPressed() {
        // Pauses whichever player may be running, then leaves. If the home activity is not
        // running, it is opened first so the back press lands there. Both branches finish with the
        // same slide-down transition.
        if (textureVideo != null && textureVideo.isPlaying()) {
            textureVideo.pause();
        }

        // stopping youtube video
        if (playbackType == youtubeType) {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
                cancelHideControls();
            }
        }

        if (!HomepageHelper.isHomeActivityRunning(SocialiveTvDetails.this)) {
            HomepageHelper.openHomeActivity(SocialiveTvDetails.this);
            finish();
            overridePendingTransition(R.anim.keep_fixed, R.anim.slide_out_down);
        } else {
            finish();
            overridePendingTransition(R.anim.keep_fixed, R.anim.slide_out_down);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord event) {

    }

    /**
     * Order: keep-screen-on and landscape, then views, then the size math, then source selection,
     * then receiver and EventBus registration. A source is chosen only when the livetv extra is
     * true; otherwise nothing plays until a broadcast arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_pvt_social_livetv_details);


        playerContainer = (RelativeLayout) findViewById(R.id.playerContainer);
        youTubePlayer = (YoutubePlayerJustdialWithActivity) findViewById(R.id.youTubePlayer);
        volumeButton = (AppCompatImageView) findViewById(R.id.volumeButton);
        playPauseButton = (AppCompatImageView) findViewById(R.id.playPauseButton);
        minimizeButton = (AppCompatImageView) findViewById(R.id.minimizeButton);

        WebView webView = (WebView) findViewById(R.id.webView);
        textureVideo = (JustdialTextureVideo) findViewById(R.id.playVideoView);

        // Display width as reported by the application resources when the activity is created.
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

        // 16:9 player height and the floating window size derived from it
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");

        // With screenWidth 1080: playerHeight = (int)(1080 / 1.7778) = 607, and videoWidth =
        // (int)(1080 / 2.2) = 490.
        playerHeight = (int) (screenWidth / aspectRatio);

        videoWidth = (int) (screenWidth / 2.2);

        // Multiplying before dividing keeps integer precision: 607 * 490 / 1080 = 297430 / 1080 =
        // 275, giving a 490 x 275 window. Dividing 490 / 1080 first would yield 0.
        videoHeight = playerHeight * videoWidth / screenWidth;

        // A non-blank youtubeid wins over videopath, as in the receiver. setupYoutubePlayer runs
        // before playYoutubeVideo, so loadYoutubeVideo finds the tag at stateCued, stores the id,
        // and onReady loads it.
        if (getIntent().getBooleanExtra("livetv", false) && getIntent().getStringExtra("youtubeid") != null && getIntent().getStringExtra("youtubeid").trim().length() > 0) {
            youtubeId = getIntent().getStringExtra("youtubeid");

            try {
                SocialCardBinder.getInstance().stopOtherVideos(this, false);
            } catch (Exception e) {

            }

            // Posts the new source on EventBus as a JsonHolder with floatingtype 1 and the id. A
            // JSON or post failure is ignored.
            try {
                JSONObject floatingData = new JSONObject();
                floatingData.put("floatingtype", 1);
                floatingData.put("youtubeid", youtubeId);
                EventBus.getDefault().post(new JsonHolder(floatingData));
            } catch (Exception e) {

            }

            // loading youtube video
            setupYoutubePlayer();

            // video id
            playYoutubeVideo(youtubeId);


        } else if (getIntent().getBooleanExtra("livetv", false) && getIntent().getStringExtra("videopath") != null && getIntent().getStringExtra("videopath").trim().length() > 0) {

            // playVideoPath runs before the size swap below, which resizes textureVideo the same
            // way playYoutubeVideo resizes youTubePlayer.
            playVideoPath(getIntent().getStringExtra("videopath"));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textureVideo.getLayoutParams();
            params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            textureVideo.setLayoutParams(params);

            try {
                SocialCardBinder.getInstance().stopOtherVideos(this, false);
            } catch (Exception e) {

            }

            try {
                JSONObject floatingData = new JSONObject();
                floatingData.put("floatingtype", 1);
                floatingData.put("url", getIntent().getStringExtra("videopath"));
                EventBus.getDefault().post(new JsonHolder(floatingData));
            } catch (Exception e) {

            }
        }

        // The post and the receiver registration share one try, so a failed post also skips
        // registration; onDestroy's catch then absorbs the failed unregister.
        try {
            EventBus.getDefault().post(new CursorRecord());
            HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

        } catch (Exception e) {
        }

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        isForeground = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // registration failed in onCreate. The catch then also skips the EventBus unregister.
            unregisterReceiver(socialReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {

        // Hides the keyboard and pauses before super.onPause. The button is left visible with the
        // pause drawable, so it shows whenever onResume does not restart playback.
        try {
            HomepageHelper.hideKeyboard(SocialiveTvDetails.this);
            try {
                // The flag is set only when a player was running, so onResume restarts only
                // playback that this pause stopped.
                resumeNeeded = false;

                if (youTubePlayer.getTag() != null && ((int) youTubePlayer.getTag()) > stateReady) {
                    // For example, statePlaying (5) or stateBuffering (7) sets the flag.
                    // statePaused (6), already paused by the user, leaves it false, so onResume
                    // does not restart it.
                    resumeNeeded = ((int) youTubePlayer.getTag()) != statePaused;
                    youTubePlayer.pause();
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                } else if (textureVideo != null && textureVideo.isPlaying()) {
                    resumeNeeded = true;
                    textureVideo.pause();
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_pause);
                }
            } catch (Exception e) {

            }
            // Set even when pausing failed, because the inner try catches those errors.
            isForeground = false;
        } catch (Exception e) {

        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            isForeground = true;
            // YouTube is resumed when its tag shows a loaded video. Otherwise the texture view is
            // started, matching the else branch in onPause that set the flag.
            if (resumeNeeded) {
                resumeNeeded = false;
                if (youTubePlayer.getTag() != null && ((int) youTubePlayer.getTag()) > stateReady) {
                    youTubePlayer.play();
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_play);
                } else if (textureVideo != null) {
                    textureVideo.start();
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.jdp_new_play);
                }
            }
        } catch (Exception e) {

        }

    }
}
