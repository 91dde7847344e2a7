/*
 * Full-screen activity that shows the app-wide shared player in a PlayerView and drives it with
 * its own play/pause, mute, seek and floating-window buttons. Player state reaches it through
 * JSONObject posts on a static Otto bus (getMessage) and through a broadcast receiver. Both map
 * onto the play button, whose integer tag holds the current state. While playing, a 200 ms handler
 * loop refreshes the seek bar and time text. Back press first returns the screen to portrait, then
 * sets a result carrying the mute state and, if the floating option was chosen, hands the video
 * and position to FloatingVideoService before finishing. The suppressCallbacks flag is raised
 * around direct player calls so that bus updates do not restart playback on their own.
 */
package com.velrevan.search.b2b;

import android.content.BroadcastReceiver;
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
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.video.GestureCallback;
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

public class FullScreenGeneralVideo extends AppCompatActivity {

    private PlayerView playerView;
    private ProgressBar progressBar;
    private AppCompatImageView playButton, volumeButton, pipButton;
    private TextView currentTimeView, durationView;
    private SeekBar seekBar;
    /**
     * Set only when the floating option is chosen while videoDetails is non-null, so
     * startFloatingVideo can rely on videoDetails being present when this is true.
     */
    private boolean returnedFromPip = false;
    /**
     * floatingSize is computed in onCreate as the shorter screen side divided by 2.2; videoWidth
     * and videoHeight are the floating window size passed to the service.
     */
    private int floatingSize, videoWidth, videoHeight;
    private RelativeLayout controlsLayout;
    private VideoUrls videoDetails;

    /**
     * Listens for the same action that onBackPressed broadcasts, but acts only when the
     * STOP_VIDEO_ACTION extra is true; it then pauses the shared player and shows the paused state
     * (tag -1), the same steps as the play button's tag-3 branch. It is registered at the end of
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    suppressCallbacks = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.videofull_play_btn);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    setProgressUpdates(false);
                    suppressCallbacks = false;
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Wraps the base context with the language saved under "user_lang", defaulting to "en", so
     * resources in this activity resolve in that language.
     */
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(context, SharedPrefs.getStringOrDefault(context, "user_lang", "en")));
    }
    /**
     * 0 means portrait and 1 means landscape; it is set in onConfigurationChanged and read by
     * onBackPressed.
     */
    private int orientationMode = 0;
    protected Runnable hideControlsRunnable;
    /**
     * Created with no explicit looper, so it binds to the thread that builds the activity and runs
     * its callbacks there.
     */
    protected final Handler uiHandler = new Handler();
    /**
     * pausedByActivity marks a pause made by onPause, so onResume restarts only playback that it
     * stopped; resumed gates onConfigurationChanged until the first onResume.
     */
    private boolean pausedByActivity = false;
    private boolean resumed = false;
    private boolean suppressCallbacks = false;

    /**
     * Static and replaced on each onCreate; other code posts JSONObject events to it, and they
     * arrive in getMessage.
     */
    public static Bus geoProvider;

    /**
     * A missing "status" reads as 0 and matches no branch. Status 2 shows the spinner, 4 shows the
     * play icon, and 3 passes the "play" flag (default false) to onPlaybackReady.
     */
    @Subscribe
    public void getMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.optInt("status", 0) == 2) {
                showBuffering();
            } else if (jsonObject.optInt("status", 0) == 4) {
                showPlayIcon();
            } else if (jsonObject.optInt("status", 0) == 3) {
                onPlaybackReady(jsonObject.optBoolean("play", false));
            }
        }
    }

    public void showBuffering() {
        progressBar.setVisibility(View.VISIBLE);
        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getCurrentPosition() >= 0) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Tag 4 makes the next play-button tap take the restart branch, which seeks to 0 if playback
     * has ended.
     */
    public void showPlayIcon() {
        if (playerView != null && playerView.getPlayer() != null) {
            playButton.setImageResource(R.drawable.videofull_play_btn);
            playButton.setVisibility(View.VISIBLE);
            playButton.setTag(4);
        }
    }


    /**
     * The auto-start branch runs only when the event says not playing and no direct player call is
     * in progress. In that case it starts the player, resets duration and seek bar, and restarts
     * the progress loop.
     */
    public void onPlaybackReady(boolean play) {
        progressBar.setVisibility(View.GONE);
        playButton.setTag(3);
        if (!play && !suppressCallbacks) {
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(true);
                updateDuration();
                setProgressUpdates(true);
                setupSeekBarListener();
            }
        }
        try {
            // When the player reports playing during a direct player call, any floating video is
            // stopped, so only one view plays.
            if (play && suppressCallbacks) {
                SocialCardBinder.getInstance().stopFloatingVideo(this);
            }
        } catch (Exception e) {

        }

    }

    public void cancelHideControls() {
        if (uiHandler != null && hideControlsRunnable != null) {
            uiHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    protected final Handler progressHandler = new Handler();
    protected Runnable progressRunnable;

    /**
     * Reads the shared player's position and duration, refreshing the duration text each tick. The
     * seek bar and current-time text change only when the position lies strictly between 0 and the
     * duration, so at 0 or at the end they keep their last values.
     */
    protected void updateProgress() {
        long currentPosition = playerView.getPlayer().getCurrentPosition();
        try {
            updateDuration();
        } catch (Exception e) {

        }
        if (currentPosition > 0 && currentPosition < playerView.getPlayer().getDuration()) {
            long TotalDuration = playerView.getPlayer().getDuration();
            if (TotalDuration >= 0) {
                seekBar.setProgress((int) currentPosition);
                // The value held is whole seconds, rounded. For example, 3725400 ms gives 3725 s,
                // so sec 5, min 62 % 60 = 2 and hour 1, which shows "1:02:05". 65500 ms rounds to
                // 66 s and shows "01:06". Hours wrap modulo 24.
                long milliSeconds = (long) Math.round(currentPosition / 1000F);
                long sec = milliSeconds % 60;
                long min = milliSeconds / 60 % 60;
                long hour = milliSeconds / 3600 % 24;
                long seconds1 = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                long seconds2 = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                if (hour > 0)
                {
                    currentTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
                }
                else {
                    currentTimeView.setText(String.format(Locale.US, "%02d:%02d", min, sec));
                }
            }
        }
    }

    /**
     * Enabling first removes any posted runnable so only one 200 ms loop runs at a time. Disabling
     * removes it and leaves the field set, so a later enable can still cancel it.
     */
    protected void setProgressUpdates(boolean enable) {
        if (enable) {
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    // The runnable reposts itself, so the loop continues until
                    // setProgressUpdates(false) removes it.
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressRunnable, 200);
        } else {
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }

        }
    }

    private void startFloatingVideo() {
        int ht = floatingSize;
        int w = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        ht = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 200 * ht);
        int h = ht / w;
        // A running floating service is stopped before a new start is issued with this video's
        // extras.
        if (PrefKeys.isServiceRunning(FloatingVideoService.class.getName())) {
            stopService(new Intent(FullScreenGeneralVideo.this, FloatingVideoService.class));
        }
        // Without overlay permission on API 23 and later, the settings screen opens instead.
        // onActivityResult picks up request 2084 and retries through onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(FullScreenGeneralVideo.this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {
            FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
            Intent intent = new Intent(FullScreenGeneralVideo.this, FloatingVideoService.class);
            Uri uri = Uri.parse(videoDetails.getUrl());
            // The host decides the extras. A host containing "youtube" gets the youtube flag and
            // no videopath. Any other URL is passed as videopath with the native flag. Both carry
            // the one-item details list, the floating size, start index 0, and seekPosition under
            // two keys.
            if (uri.getHost().contains("youtube")) {
                String urlString = videoDetails.getUrl();
                String[] partsUrl = urlString.split("\\?");
                String videoId = partsUrl[partsUrl.length - 1].replace("v=", "");
                ArrayList<VideoUrls> arrayList = new ArrayList<>();
                arrayList.add(videoDetails);
                intent.putParcelableArrayListExtra("detailsvideo", arrayList);
                intent.putExtra("generalvideo", true);
                intent.putExtra("youtube", true);
                intent.putExtra("videowidth", videoWidth);
                intent.putExtra("videoheight", videoHeight);
                intent.putExtra("videopos", 0);
                try {
                    intent.putExtra("seektime", seekPosition);
                    intent.putExtra("seektimeexo", seekPosition);
                } catch (Exception e) {
                }
                intent.putExtra("exoplayer", true);
            } else {
                intent.putExtra("videopath", videoDetails.getUrl());
                ArrayList<VideoUrls> arrayList = new ArrayList<>();
                arrayList.add(videoDetails);
                intent.putParcelableArrayListExtra("detailsvideo", arrayList);
                intent.putExtra("generalvideo", true);
                intent.putExtra("native", true);
                intent.putExtra("videowidth", videoWidth);
                intent.putExtra("videoheight", videoHeight);
                try {
                    intent.putExtra("seektime", seekPosition);
                    intent.putExtra("seektimeexo", seekPosition);
                } catch (Exception e) {
                }
                intent.putExtra("exoplayer", true);
                intent.putExtra("videopos", 0);
            }
            startService(intent);
        }
    }

    private long seekPosition = 0;
    private boolean finishing = false;

    /**
     * Runs in two passes when in landscape. It requests portrait, then calls itself 150 ms later
     * with orientationMode forced to 0. The second pass sets the result and sends the broadcast,
     * then either hands off to the floating service or does the default back action.
     */
    @Override
    public void onBackPressed() {
        try {
            if (orientationMode == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orientationMode = 0;
                        onBackPressed();
                    }
                }, 150);
            } else {
                try {
                    VideoViewHolder.inFullScreen = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    finishing = true;
                    JSONObject jsonObject = new JSONObject();
                    // startRemoteService is added only when the floating option was chosen. volume
                    // is the mute tag, 1 for sound on and 0 for muted. Result code 3333 carries
                    // both as a JSON string under "obj".
                    if (returnedFromPip) {
                        jsonObject.put("startRemoteService", true);
                    }
                    jsonObject.put("volume", (int) volumeButton.getTag());
                    Intent intent = new Intent();
                    intent.putExtra("obj", jsonObject.toString());
                    setResult(3333, intent);
                } catch (Exception e) {
                }
                try {
                    // The broadcast carries only FROM_FULLSCREEN with the "newsid" extra, so this
                    // activity's own receiver ignores it because STOP_VIDEO_ACTION is absent.
                    Intent broadcastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", getIntent().getStringExtra("newsid"));
                    broadcastIntent.putExtra("FROM_FULLSCREEN", jsonObject.toString());
                    VectorApp.getInstance().sendBroadcast(broadcastIntent);
                } catch (Exception e) {
                }
                VideoViewHolder.inFullScreen = false;
                // The position is captured before finish so startFloatingVideo can pass it as the
                // seek time. The finish then skips the exit animation.
                if (returnedFromPip) {
                    try {
                        seekPosition = playerView.getPlayer().getCurrentPosition();
                    } catch (Exception e) {
                    }
                    if (returnedFromPip) {
                        startFloatingVideo();
                    }
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            // Nothing happens before the first onResume or without a player attached.
            if (playerView != null && playerView.getPlayer() != null && resumed) {

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationMode = 1;
                    // A wider-than-tall source in landscape gets the display's heightPixels as
                    // width and widthPixels as height. Other sources, and every portrait change,
                    // use the "width" and "height" extras, which default to 0.
                    if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                        RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        videoLP1.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                        videoLP1.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        playerView.setLayoutParams(videoLP1);
                    } else {
                        RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        videoLP1.width = getIntent().getIntExtra("width", 0);
                        videoLP1.height = getIntent().getIntExtra("height", 0);
                        playerView.setLayoutParams(videoLP1);

                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationMode = 0;
                    RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    videoLP1.width = getIntent().getIntExtra("width", 0);
                    videoLP1.height = getIntent().getIntExtra("height", 0);
                    playerView.setLayoutParams(videoLP1);
                    // Once onBackPressed has set finishing, a later portrait change runs it again.
                    if (finishing) {
                        onBackPressed();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2084 comes from the overlay settings screen. If permission is now granted, it
        // follows the same path as the floating button. The analytics event is logged whenever
        // videoDetails exists, whether or not permission was granted.
        if (requestCode == 2084) {
            try {
                if (videoDetails != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(FullScreenGeneralVideo.this)) {
                        returnedFromPip = true;
                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        onBackPressed();
                    }
                    AnalyticsTracker.getInstance().trackEvent("videos", "pip");
                }
            } catch (Exception e) {

            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Display metrics are read before super.onCreate and setContentView. They choose landscape
        // or portrait sizing below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_fullscreen_layout);
        // ThreadEnforcer.ANY lets events be posted from any thread; registering here is what
        // routes JSONObject posts to getMessage.
        geoProvider = new Bus(ThreadEnforcer.ANY);
        geoProvider.register(this);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        playButton = findViewById(R.id.playButtonFullscreen);
        currentTimeView = findViewById(R.id.currentTime);
        durationView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek_bar);
        volumeButton = findViewById(R.id.volume_icon);
        pipButton = findViewById(R.id.pip_icon);
        controlsLayout = findViewById(R.id.controls_layout);
        // Floating window size from screen width. At 1080 px, floatingHt = 1080 / (16/9) = 607,
        // videoWidth = 1080 / 2.2 = 490, and videoHeight = 607 * 490 / 1080 = 275.
        int videoSize = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int floatingHt = (int) (videoSize / (Float.parseFloat("16") / Float.parseFloat("9")));
        videoWidth = (int) (((double) videoSize) / (2.2));
        videoHeight = floatingHt * videoWidth / videoSize;

        // In landscape the floating size uses height / 2.2; in portrait the metrics are read again
        // and width / 2.2 is used.
        if (width > height) {//landscapemode
            floatingSize = (int) (((double) height) / (2.2));
            if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                videoLP1.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                videoLP1.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                playerView.setLayoutParams(videoLP1);
            } else {
                RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                videoLP1.width = getIntent().getIntExtra("width", 0);
                videoLP1.height = getIntent().getIntExtra("height", 0);
                playerView.setLayoutParams(videoLP1);

            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            floatingSize = (int) (((double) metrics.widthPixels) / (2.2));
            RelativeLayout.LayoutParams videoLP1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            videoLP1.width = getIntent().getIntExtra("width", 0);
            videoLP1.height = getIntent().getIntExtra("height", 0);
            playerView.setLayoutParams(videoLP1);
        }

        ((VideoPlayer2) VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
        VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
        playerView.setPlayer(VectorApp.getInstance().getPlayer());
        try {
            progressBar.setVisibility(View.GONE);
            // The view opens as playing (tag 3) with the progress loop running, whatever state the
            // shared player was in.
            playButton.setTag(3);
            updateDuration();
            setProgressUpdates(true);
            setupSeekBarListener();
        } catch (Exception e) {

        }
        // Full volume here matches the mute tag of 1 set below, so the tag and the actual volume
        // start in step.
        try {
            ((VideoPlayer) playerView.getPlayer()).setVolume(1f);
        } catch (Exception e) {
        }
        // Without the "detailvideo" extra, videoDetails stays null and the floating button does
        // nothing. Only the first list item is used, and its presence is announced on the default
        // greenrobot EventBus with floatingtype 2.
        if (getIntent().hasExtra("detailvideo")) {
            videoDetails = (VideoUrls) getIntent().getParcelableArrayListExtra("detailvideo").get(0);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 2);
                jsonObject.put("revid", "");
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {

            }
        }
        // The button tag tracks the player state: 3 playing, -1 paused, 4 waiting to restart
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The restart branch works only if the player is not idle. It rewinds an ended
                // video, restores full volume and hides the overlay.
                if ((int) playButton.getTag() == 4) {
                    if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                        suppressCallbacks = true;
                        setProgressUpdates(true);
                        if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                            playerView.getPlayer().seekTo(0);
                        }
                        ((VideoPlayer) playerView.getPlayer()).setVolume(1f);
                        playerView.showController();
                        progressBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        suppressCallbacks = false;
                    }
                } else if ((int) playButton.getTag() == 3) {
                    suppressCallbacks = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.videofull_play_btn);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(-1);
                    setProgressUpdates(false);
                    suppressCallbacks = false;
                } else if ((int) playButton.getTag() == -1) {
                    suppressCallbacks = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    // Resuming here stops any floating video, so the two players do not play at
                    // once.
                    SocialCardBinder.getInstance().stopFloatingVideo(FullScreenGeneralVideo.this);
                    playButton.setVisibility(View.GONE);
                    playButton.setTag(3);
                    setProgressUpdates(true);
                    suppressCallbacks = false;
                }
            }
        });
        // The mute tag must be set before any click, and onBackPressed casts it to int. 1 means
        // sound on, 0 means muted.
        volumeButton.setTag(1);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((int) volumeButton.getTag() == 1) {
                    ((VideoPlayer) playerView.getPlayer()).setVolume(0f);
                    volumeButton.setTag(0);
                    volumeButton.setImageResource(R.drawable.mute);
                } else {
                    ((VideoPlayer) playerView.getPlayer()).setVolume(1f);
                    volumeButton.setTag(1);
                    volumeButton.setImageResource(R.drawable.mute_black);
                }
            }
        });
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission granted: the floating option runs immediately through onBackPressed.
                // Not granted: the settings screen opens and onActivityResult continues.
                if (videoDetails != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(FullScreenGeneralVideo.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 2084);
                    } else {
                        returnedFromPip = true;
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
        GestureDetector gestureDetector = new GestureDetector(VectorApp.getInstance(), new VideoGestureListener(0, new GestureCallback() {
            @Override
            public void onPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {

            }

            @Override
            public void onSingleTap(int position) {
                // Taps while playing (tag 3) show the pause icon and controls. They are hidden 2 s
                // later only if the tag is still 3, so a pause in the meantime keeps them visible.
                if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                    cancelHideControls();
                    playButton.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.btn_pause);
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
                    uiHandler.postDelayed(hideControlsRunnable, 2000);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemDoubleClick(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onDoubleTap(int position) {
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onLongPress(int position) {
            }

            @Override
            public void onItemSwipe(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onSwipe(int position) {
            }
        }));
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
                // On each finger lift any pending hide is replaced by an empty runnable. A hide
                // from an earlier tap no longer runs unless onSingleTap schedules a new one. The
                // event is then passed to the gesture detector.
                if (isActionUp) {
                    cancelHideControls();
                    hideControlsRunnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    uiHandler.postDelayed(hideControlsRunnable, 2000);
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        playerView.showController();
        // If the current window is not dynamic, playback restarts with a seek. The target is
        // the current position when it is seekable, otherwise Long.MIN_VALUE + 1.
        Timeline currentTimeline = VectorApp.getInstance().getPlayer().getCurrentTimeline();
        if (currentTimeline != null) {
            try {
                Timeline.Window currentWindow = currentTimeline.getWindow(VectorApp.getInstance().getPlayer().getCurrentWindowIndex(), new Timeline.Window());
                if (!currentWindow.isDynamic) {
                    long previousPosition = currentWindow.isSeekable
                            ? VectorApp.getInstance().getPlayer().getCurrentPosition()
                            : -9223372036854775807L;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                    VectorApp.getInstance().getPlayer().seekTo(previousPosition);
                }
            } catch (Exception e) {

            }
        }

        // Registered last, after the views it touches are bound. onDestroy unregisters it.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * Seconds here are truncated, not rounded. 65999 ms gives 65 s, shown as "01:05", and hours
     * wrap modulo 24. The seek bar's max is the duration in milliseconds, the same unit as
     * updateProgress's progress.
     */
    private void updateDuration() {
        try {
            if (playerView.getPlayer().getDuration() >= 0) {
                long milliSeconds = playerView.getPlayer().getDuration() / 1000;
                long sec = milliSeconds % 60;
                long min = milliSeconds / 60 % 60;
                long hour = milliSeconds / 3600 % 24;
                seekBar.setMax((int) playerView.getPlayer().getDuration());
                if (hour > 0)
                {
                    durationView.setText(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
                }
                else {
                    durationView.setText(String.format(Locale.US, "%02d:%02d", min, sec));
                }
            }
        } catch (Exception e) {

        }
    }

    private void setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act here. The player pauses and the time text previews the thumb
                // position in rounded seconds, formatted as in updateProgress.
                if (fromUser) {
                    suppressCallbacks = true;
                    playerView.getPlayer().setPlayWhenReady(false);
                    FullScreenGeneralVideo.this.seekBar.setProgress(progress);
                    long milliSeconds = (long) Math.round(progress / 1000F);
                    long sec = milliSeconds % 60;
                    long min = milliSeconds / 60 % 60;
                    long hour = milliSeconds / 3600 % 24;
                    long seconds1 = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long seconds2 = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    if (hour > 0)
                    {
                        currentTimeView.setText(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
                    }
                    else {
                        currentTimeView.setText(String.format(Locale.US, "%02d:%02d", min, sec));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress loop during a drag so updateProgress does not move the thumb
                // under the finger.
                setProgressUpdates(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release it seeks to the thumb position in milliseconds, resumes play,
                // restarts the loop and stops any floating video.
                int position = seekBar.getProgress();
                playerView.getPlayer().seekTo((long) position);
                playerView.getPlayer().setPlayWhenReady(true);
                setProgressUpdates(true);
                SocialCardBinder.getInstance().stopFloatingVideo(FullScreenGeneralVideo.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step is wrapped separately, so a failed unregister does not skip the rest.
        // Stopping the loop ends the handler's reposting to this activity.
        super.onDestroy();
        try {
            VideoViewHolder.inFullScreen = false;
            unregisterReceiver(socialReceiver);
        } catch (Exception e) {
        }
        setProgressUpdates(false);
        try {
            geoProvider.unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Skipped while finishing, so a back press or floating handoff is not shown as paused.
            // Otherwise it pauses the shared player and sets tag -1. suppressCallbacks is left
            // true afterwards.
            if (playerView != null && playerView.getPlayer() != null && !finishing) {
                pausedByActivity = true;
                suppressCallbacks = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                playButton.setImageResource(R.drawable.videofull_play_btn);
                playButton.setVisibility(View.VISIBLE);
                playButton.setTag(-1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            resumed = true;
            // Restarts playback only if onPause stopped it, then sets tag 3. suppressCallbacks
            // stays true, so bus updates will not auto-start playback until a button handler
            // clears it.
            if (playerView != null && playerView.getPlayer() != null && pausedByActivity) {
                pausedByActivity = false;
                suppressCallbacks = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                playButton.setVisibility(View.GONE);
                playButton.setTag(3);
            }
        } catch (Exception e) {
        }
    }

}
