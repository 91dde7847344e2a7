/*
 * Shows the app-wide ExoPlayer in a full-screen activity with its own play/pause, seek, mute and
 * floating-window controls, and hands playback back when the user leaves. onCreate sizes the
 * PlayerView from the intent's width and height extras, attaches the shared player to it and
 * starts a 200 ms loop that copies position and duration into the seek bar and time labels. The
 * play/pause button's integer tag holds the playback state, and the click handlers, the broadcast
 * receiver, the gesture callback and the lifecycle methods all read or set it. Leaving goes
 * through onBackPressed, which first returns to portrait, then sets a JSON result and, when
 * requested, starts FloatingVideoService at the current position.
 */
package com.velrevan.search.detailpage;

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
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.DetailsVideo;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * The player is fetched from VectorApp rather than created here; this class binds it to its own
 * view and toggles playWhenReady, so pausing here pauses that shared instance.
 */
public class FullScreenDetailsVideo extends AppCompatActivity {

    private AppCompatImageView playPauseButton, pipButton, volumeButton;
    private SeekBar seekBar;
    private TextView currentTimeText, durationText;
    private RelativeLayout controlsLayout;
    private PlayerView playerView;
    private ProgressBar progressBar;
    /**
     * Set only when the launch intent carries a "detailvideo" list; the floating-window button
     * does nothing while it is null, and startFloatingVideo reads its URL.
     */
    private DetailsVideo videoDetails;
    /**
     * Set by the floating-window button just before it calls onBackPressed; tells onBackPressed to
     * add startRemoteService to the result and to launch the floating service instead of the
     * default back handling.
     */
    private boolean pipRequested = false;

    /**
     * Pauses playback when a broadcast carries the SocialUtils.STOP_VIDEO_ACTION boolean extra set
     * to true, leaving the button in the same paused state (tag -1) that the play/pause handler
     * uses. A broadcast without that extra, such as the FROM_FULLSCREEN one from onBackPressed,
     * changes nothing here. Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
                try {
                    suppressCallbacks = true;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.play_icon);
                    playPauseButton.setVisibility(View.VISIBLE);
                    playPauseButton.setTag(-1);
                    // Stopping the loop freezes the seek bar and time label at the paused
                    // position.
                    scheduleProgressUpdates(false);
                    suppressCallbacks = false;
                } catch (Exception e) {

                }
            }
        }

    };

    /**
     * Otto bus with the main-thread enforcer, created again in each onCreate with that activity
     * registered so getMessage receives JSONObject posts; being static, it is replaced by the
     * newest instance, and onDestroy unregisters the activity from it.
     */
    public static Bus geoProvider;

    /**
     * Starts FloatingVideoService with the current video and the position captured in
     * onBackPressed, after stopping any instance already running. On Android M and later without
     * overlay permission, it opens the overlay settings screen instead with request code 2084 and
     * starts nothing.
     */
    private void startFloatingVideo(){
        DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int  videoWidthInPixels = previewWidth;
        int videoHeightInPixels = (int) (density * 200.0f * videoWidthInPixels)/(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);


        if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
            stopService(new Intent(this, FloatingVideoService.class));

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            //If the draw over permission is not available open the settings screen
            //to grant the permission.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {
            FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
            Intent myService = new Intent(this, FloatingVideoService.class);

            // A URL whose host contains "youtube" is flagged with the youtube extra; any other URL
            // is passed as videopath with the native extra. Both branches send the same one-item
            // video list, floating size, position, and the docid and search extras copied from the
            // launching intent.
            if (Uri.parse(videoDetails.getUrl()).getHost().contains("youtube")){
                String[] splitStr = videoDetails.getUrl().split("\\?");
                String v = splitStr[splitStr.length - 1].replace("v=","");
                ArrayList<DetailsVideo> videoDetailsArrayList = new ArrayList<>();

                videoDetailsArrayList.add(videoDetails);
                myService.putParcelableArrayListExtra("detailsvideo",videoDetailsArrayList);
                myService.putExtra("details" , true);
                myService.putExtra("youtube" , true);
                // videoWidth and videoHeight are the 16:9 floating size computed in onCreate, not
                // the size of this activity's player.
                myService.putExtra("videowidth" , videoWidth);
                myService.putExtra("videoheight" , videoHeight);
                myService.putExtra("videopos" , 0);
                myService.putExtra("docid" , getIntent().getStringExtra("docid"));
                myService.putExtra("search" , getIntent().getStringExtra("search"));
                try {
                    // seekPosition is captured in onBackPressed just before this method runs and
                    // goes out under both seek extras.
                    myService.putExtra("seektime" , seekPosition);
                    myService.putExtra("seektimeexo" , seekPosition);
                }catch (Exception e){
                }
                myService.putExtra("exoplayer" , true);
            }else{
                myService.putExtra("videopath" , videoDetails.getUrl());
                ArrayList<DetailsVideo> videoDetailsArrayList = new ArrayList<>();
                videoDetailsArrayList.add(videoDetails);
                myService.putParcelableArrayListExtra("detailsvideo",videoDetailsArrayList);
                myService.putExtra("details" , true);
                myService.putExtra("native" , true);
                myService.putExtra("videowidth", videoWidth);
                myService.putExtra("videoheight" , videoHeight);
                try {
                    myService.putExtra("seektime" , seekPosition);
                    myService.putExtra("seektimeexo" , seekPosition);
                }catch (Exception e){}
                myService.putExtra("exoplayer" , true);
                myService.putExtra("videopos" , 0);
                myService.putExtra("docid" , getIntent().getStringExtra("docid"));
                myService.putExtra("search" , getIntent().getStringExtra("search"));

            }

            startService(myService);
        }


    }

    /**
     * The seek bar works in milliseconds because updateDurationText sets its max to the player
     * duration. Dragging pauses the player and only updates the time label; the real seek happens
     * once on release, which also resumes play, restarts the progress loop and asks
     * SocialCardBinder to stop the floating video.
     */
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    suppressCallbacks = true;
                    playerView.getPlayer().setPlayWhenReady(false);
                    FullScreenDetailsVideo.this.seekBar.setProgress(progress);
                    // Milliseconds are rounded to whole seconds before being split into h:m:s:
                    // progress 75400 gives 75 s, shown as 01:15, while 3725000 gives 1:02:05,
                    // because a nonzero hour part switches to the longer format.
                    int mSec = Math.round(progress/1000.0f);
                    long sDuration = mSec % 60;
                    long mDuration = (mSec / 60) % 60;
                    long hDuration = (mSec / (60*60)) % 24;

                    long totalSecDuration = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    long curSecDuration = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
                    if (hDuration > 0)
                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hDuration, mDuration, sDuration));
                    else
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d", mDuration, sDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Halting the 200 ms loop while dragging stops updateProgress from pulling the
                // thumb back to the playing position.
                scheduleProgressUpdates(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                playerView.getPlayer().seekTo((long)progress);
                playerView.getPlayer().setPlayWhenReady(true);
                scheduleProgressUpdates(true);
                SocialCardBinder.getInstance().stopFloatingVideo(FullScreenDetailsVideo.this);
            }
        });
    }

    /**
     * Sets the seek bar max to the duration in milliseconds and writes the duration label, doing
     * nothing while the player reports a negative duration. Seconds are truncated here rather than
     * rounded, so 90999 ms shows 01:30.
     */
    private void updateDurationText() {
        try {
            if (playerView.getPlayer().getDuration() >= 0) {
                long totalDuration = playerView.getPlayer().getDuration();
                long totalSecDuration = totalDuration / 1000;
                long mSec = totalSecDuration;
                long sDuration = mSec % 60;
                long mDuration = (mSec / 60) %  60;
                long hDuration = (mSec / (60*60)) % 24;
                seekBar.setMax((int) playerView.getPlayer().getDuration());
                // Update the duration text view
                if(hDuration > 0)
                    durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hDuration, mDuration, sDuration));
                else
                    durationText.setText(String.format(Locale.US, "%02d:%02d", mDuration, sDuration));
            }
        }catch (Exception e){}
    }


    /**
     * Handler for status 2 in getMessage: shows the spinner and hides the play/pause button
     * whatever the position.
     */
    public void showBuffering() {
        progressBar.setVisibility(View.VISIBLE);
        if (playerView!=null&&playerView.getPlayer()!=null&&playerView.getPlayer().getCurrentPosition() >= 0) {
            playPauseButton.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for status 4: shows the play icon and sets tag 4, so the next tap takes the
     * ready-to-play branch of the click handler.
     */
    public void showPlayButton() {
        // Show the play button and allow user interaction
        if (playerView!=null&&playerView.getPlayer()!=null) {
            playPauseButton.setImageResource(R.drawable.play_icon);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setTag(4);
        }
    }

    /**
     * Handler for status 3: hides the spinner and sets the playing tag.
     */
    public void onPlaying(boolean isPlaying) {
        // Hide the progress bar and mark the button as playing
        progressBar.setVisibility(View.GONE);
        playPauseButton.setTag(3);
    }



    /**
     * The pending auto-hide task on uiHandler; cancelHideControls removes it before a new one is
     * posted, so only the latest timer can hide the controls.
     */
    protected Runnable hideControlsTask;
    public void cancelHideControls() {
        if (uiHandler != null && hideControlsTask != null) {
            uiHandler.removeCallbacks(hideControlsTask);
        }
    }
    protected final Handler uiHandler = new Handler();

    private boolean suppressCallbacks;
    /**
     * Set once onBackPressed reaches its final branch; it stops onPause from pausing the shared
     * player during exit and makes a later portrait configuration change re-enter onBackPressed.
     */
    private boolean finishing = false;
    /**
     * Screen width, or screen height in landscape, divided by 2.2; read by startFloatingVideo.
     */
    private int previewWidth;
    private int videoWidth;
    private int videoHeight;
    protected Runnable progressTask;
    /**
     * resumeNeeded marks a pause made by onPause so that onResume restarts only that case; resumed
     * becomes true on the first onResume and gates onConfigurationChanged.
     */
    private boolean resumeNeeded = false, resumed = false;
    protected final Handler progressHandler = new Handler();
    /**
     * Copies the current position into the seek bar and time label, refreshing the duration on
     * each tick so the label and max follow once the player reports it. The position is written
     * only while it lies strictly between 0 and the duration, so at position 0 before playback, or
     * at the very end, the previous values stay.
     */
    protected void updateProgress() {
        long curPosition = playerView.getPlayer().getCurrentPosition();
        try {
            updateDurationText();
        }catch (Exception e){}
        if (curPosition > 0 && curPosition < playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration() >= 0) {
            seekBar.setProgress((int) curPosition);

            long mSec = Math.round(curPosition/1000.0f);
            long sDuration = mSec % 60;
            long mDuration = (mSec / 60) % 60;
            long hDuration = (mSec / (60*60)) % 24;

            long totalSecDuration = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
            long curSecDuration = TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());
            if (hDuration > 0)
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hDuration, mDuration, sDuration));
            else
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", mDuration, sDuration));
        }
    }

    /**
     * With true, any running loop is replaced by a fresh one that runs updateProgress 200 ms later
     * and reposts itself every 200 ms; with false, the loop is just removed. Because the old task
     * is removed first, repeated true calls still leave a single loop on the main-thread handler.
     */
    protected void scheduleProgressUpdates(boolean needUpdate) {
        if (needUpdate) {
            if (progressHandler != null && progressTask != null)
                progressHandler.removeCallbacks(progressTask);

            progressTask = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressTask, 200);
        } else {
            if (progressHandler != null && progressTask != null) {
                progressHandler.removeCallbacks(progressTask);
            }
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        // Applies the language saved under user_lang, defaulting to "en", before this activity
        // loads any resources.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    // 1 while the player is shown in landscape, 0 otherwise
    private int orientationState = 0;
    /**
     * Display metrics are read before super.onCreate to decide landscape by comparing width with
     * height; the keep-screen-on and full-screen flags keep the video visible without system bars.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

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
        setContentView(R.layout.multimedia_player_fullscreen);
        geoProvider = new Bus(ThreadEnforcer.MAIN);
        geoProvider.register(this);

        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.pb_vindio_fullscreen);
        playPauseButton = findViewById(R.id.play_pause);
        currentTimeText = findViewById(R.id.currentTime);
        durationText = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seekBar);
        volumeButton = findViewById(R.id.volume_button);
        pipButton = findViewById(R.id.pip);
        controlsLayout = findViewById(R.id.playerControlLayout);

        // Floating size for a 1080 px wide screen: previewHeight is 1080 / (16/9) = 607,
        // videoWidth is 1080 / 2.2 = 490, and videoHeight is 607 * 490 / 1080 = 275.
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int previewHeight = (int) ( screenWidth/ (Float.parseFloat("16") / Float.parseFloat("9")));
        videoWidth = (int) (screenWidth / 2.2);
        videoHeight = previewHeight * videoWidth / screenWidth;

        // In landscape, a video whose intent width exceeds its height gets the app's display
        // height as view width and display width as view height; any other case, and every
        // portrait start, uses the intent's width and height extras as given.
        // onConfigurationChanged repeats this sizing on rotation.
        if (width > height) {
            previewWidth = (int) (height / 2.2);
            RelativeLayout.LayoutParams params;
            if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                playerView.setLayoutParams(params);
            } else {
                params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                params.width = getIntent().getIntExtra("width", 0);
                params.height = getIntent().getIntExtra("height", 0);
                playerView.setLayoutParams(params);
            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            previewWidth = (int) (metrics.widthPixels / 2.2);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = getIntent().getIntExtra("width", 0);
            params.height = getIntent().getIntExtra("height", 0);
            playerView.setLayoutParams(params);
        }

        ((SimpleExoPlayer)VectorApp.getInstance().getPlayer()).setVideoTextureView((TextureView) playerView.getVideoSurfaceView());

        // The shared player renders into this view's TextureView before it is resumed and
        // attached, so the PlayerView reflects its current state.
        VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
        playerView.setPlayer(VectorApp.getInstance().getPlayer());

        // The screen opens in the playing state (tag 3, spinner hidden) with the progress loop
        // running; failures here are swallowed so the rest of onCreate still runs.
        try {
            progressBar.setVisibility(View.GONE);
            playPauseButton.setTag(3);
            updateDurationText();
            scheduleProgressUpdates(true);
            setupSeekBar();
        }catch (Exception e){}
        try {
            ((SimpleExoPlayer) playerView.getPlayer()).setVolume(1);
        }catch (Exception e){}

        // Only the first element of the list is kept, which enables the floating-window button,
        // and a JsonHolder with floatingtype 2 is posted on the default greenrobot EventBus for
        // subscribers elsewhere.
        if (getIntent().hasExtra("detailvideo")){
            videoDetails = (DetailsVideo) getIntent().getParcelableArrayListExtra("detailvideo").get(0);
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 2);
                jsonObject.put("revid", "");
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            }catch (Exception e){}
        }


        // tag 4: ready to play, 3: playing, -1: paused
        playPauseButton.setOnClickListener(view -> {
            // Ready-to-play branch: ignored while the player is idle; an ended player is rewound
            // to 0, the volume is restored and the controller is shown.
            if ((int)playPauseButton.getTag() == 4){
                if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                    suppressCallbacks = true;
                    scheduleProgressUpdates(true);

                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                        playerView.getPlayer().seekTo(0);
                    }

                    ((SimpleExoPlayer)playerView.getPlayer()).setVolume(1);
                    playerView.showController();
                    progressBar.setVisibility(View.GONE);

                    playPauseButton.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    suppressCallbacks = false;
                }
            }else if ((int)playPauseButton.getTag() == 3){
                // Playing branch: pauses the shared player, shows the play icon with the paused
                // tag and stops the progress loop.
                suppressCallbacks = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.play_icon);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setTag(-1);
                scheduleProgressUpdates(false);
                suppressCallbacks = false;
            }else if ((int)playPauseButton.getTag() == -1){
                // Paused branch: resumes the shared player, asks SocialCardBinder to stop the
                // floating video, hides the button and restarts the progress loop.
                suppressCallbacks = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                SocialCardBinder.getInstance().stopFloatingVideo(FullScreenDetailsVideo.this);
                playPauseButton.setVisibility(View.GONE);
                playPauseButton.setTag(3);
                scheduleProgressUpdates(true);
                suppressCallbacks = false;
            }

        });

        // The volume tag is also returned to the caller under "volume" in the result set by
        // onBackPressed.
        volumeButton.setTag(1);
        volumeButton.setOnClickListener(view -> {
            if ((int)volumeButton.getTag() == 1){
                // tag 1: sound on, 0: muted
                ((SimpleExoPlayer)playerView.getPlayer()).setVolume(0);
                volumeButton.setTag(0);
                volumeButton.setImageResource(R.drawable.muted_speaker);
            }else {
                ((SimpleExoPlayer)playerView.getPlayer()).setVolume(1);
                volumeButton.setTag(1);
                volumeButton.setImageResource(R.drawable.unmuted_speaker);
            }
        });

        // Ignored while videoDetails is null. Without overlay permission on Android M and later it
        // opens the overlay settings screen; otherwise it marks pipRequested and exits through
        // onBackPressed, which launches the floating service. The analytics event is sent in both
        // cases.
        pipButton.setOnClickListener(view -> {
            if (videoDetails!=null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    //If the draw over permission is not available open the settings screen
                    //to grant the permission.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 2084);
                } else {

                    pipRequested = true;
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                    onBackPressed();
                }
                try {
                    AnalyticsTracker.getInstance().trackEvent("Full_Videos_Tags", "Pip");
                }catch (Exception e){

                }
            }
        });

        // Of the callback methods only onPageSelected acts: while playing (tag 3) it shows the
        // controls and the play/pause icon, then hides both after 2000 ms if the tag is still 3.
        final GestureDetector gestureDetector = new GestureDetector(VectorApp.getInstance(), new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onVideoCompleted(int position) {
            }

            @Override
            public void onPositionChanged(int position) {
            }

            @Override
            public void onPageChanged(int page) {
            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
            }

            @Override
            public void onPageSelected(int page) {
                if (playPauseButton.getTag()!=null&&(int)playPauseButton.getTag() == 3) {

                    cancelHideControls();
                    playPauseButton.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    playPauseButton.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    hideControlsTask = new Runnable() {

                        @Override
                        public void run() {
                            if (playPauseButton.getTag()!=null&&(int)playPauseButton.getTag() == 3) {
                                playPauseButton.setVisibility(View.GONE);
                                controlsLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                    uiHandler.postDelayed(hideControlsTask, 2000);
                }
            }
        }));
        // On each finger lift, the pending auto-hide is cancelled and replaced by a task that does
        // nothing, so an earlier timer can no longer hide the controls; each event then goes to
        // the gesture detector, whose result becomes the touch result.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isUpEvent = motionEvent.getAction() == MotionEvent.ACTION_UP;
                if (isUpEvent) {
                    cancelHideControls();
                    hideControlsTask = new Runnable() {

                        @Override
                        public void run() {
                        }
                    };
                    uiHandler.postDelayed(hideControlsTask, 2000);
                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        playerView.showController();

        // For a timeline window that is not dynamic, playback restarts at the current position
        // when the window is seekable, so the progress made before opening carries into full
        // screen; a window that is not seekable is sought to the fixed value shown instead.
        Timeline timeline = VectorApp.getInstance().getPlayer().getCurrentTimeline();
        if (timeline != null) {
            try{
                Timeline.Window window = timeline.getWindow(VectorApp.getInstance().getPlayer().getCurrentWindowIndex(), new Timeline.Window());
                if (!window.isDynamic) {

                    boolean haveResumePosition = window.isSeekable;
                    long startPosition = haveResumePosition ? VectorApp.getInstance().getPlayer().getCurrentPosition() : -9223372036854775807L;
                    VectorApp.getInstance().getPlayer().setPlayWhenReady(true /* playWhenReady */);
                    VectorApp.getInstance().getPlayer().seekTo(startPosition);
                }
            }catch (Exception e){
            }
        }

        // Registered through HomepageUtils under the same action string that onBackPressed
        // broadcasts on.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * Subscriber on geoProvider: status 2 shows buffering, 4 shows the play button, 3 shows the
     * playing state; a missing status reads as 0 and, like any other value or a null object,
     * changes nothing.
     */
    @Subscribe
    public void getMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.optInt("status", 0)==2){
                showBuffering();
            }else if (jsonObject.optInt("status", 0)==4){
                showPlayButton();
            }else if (jsonObject.optInt("status", 0)==3){
                onPlaying(jsonObject.optBoolean("play", false));
            }
        }
    }

    /**
     * Works in two passes: in landscape (orientationState 1) it requests portrait and calls itself
     * again 150 ms later with the state reset to 0. The second pass sets result code 3333 with a
     * JSON "obj" extra and broadcasts the newsid as FROM_FULLSCREEN. It then either starts the
     * floating service and finishes with no animation, or falls back to the default back handling.
     */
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
                    DetailVideoState.isFullScreenMode = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Set before the result so that onPause skips pausing the shared player as the
                    // activity exits, and so that a portrait configuration change during exit
                    // re-enters this method.
                    finishing = true;
                    JSONObject jsonObject = new JSONObject();
                    if (pipRequested) {
                        jsonObject.put("startRemoteService", true);
                    }
                    jsonObject.put("volume", (int) volumeButton.getTag());
                    Intent data = new Intent();
                    data.putExtra("obj", jsonObject.toString());
                    setResult(3333, data);
                } catch (Exception ignored) {

                }

                try {
                    Intent socialVideosIntent = new Intent(
                            "SOCIAL_RECEIVER_INTENT");
                    JSONObject jsonObjectSocial = new JSONObject();
                    jsonObjectSocial.put("id", getIntent().getStringExtra("newsid"));

                    socialVideosIntent.putExtra("FROM_FULLSCREEN",  jsonObjectSocial.toString());
                    VectorApp.getInstance().sendBroadcast(socialVideosIntent);
                }catch (Exception e){

                }

                DetailVideoState.isFullScreenMode = false;

                if (pipRequested) {
                    try{
                        // The position is read here because startFloatingVideo, called next, sends
                        // it to the service.
                        seekPosition = playerView.getPlayer().getCurrentPosition();
                    }catch (Exception e){

                    }
                    if (pipRequested)
                        startFloatingVideo();
                    finish();
                    overridePendingTransition(0, 0);
                } else
                    super.onBackPressed();
            }
        } catch (Exception e) {
        }

    }
    /**
     * Player position in milliseconds, captured in onBackPressed and sent to the floating service;
     * it stays 0 if that read throws.
     */
    private long seekPosition = 0;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (playerView != null && playerView.getPlayer()!=null && resumed) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationState = 1;
                    RelativeLayout.LayoutParams params;
                    if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {
                        params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        params.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                        params.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        playerView.setLayoutParams(params);
                    } else {
                        params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        params.width = getIntent().getIntExtra("width", 0);
                        params.height = getIntent().getIntExtra("height", 0);
                        playerView.setLayoutParams(params);
                    }
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationState = 0;
                    RelativeLayout.LayoutParams params;
                    params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = getIntent().getIntExtra("width", 0);
                    params.height = getIntent().getIntExtra("height", 0);
                    playerView.setLayoutParams(params);
                    if (finishing){
                        onBackPressed();
                    }
                }

            }
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the progress loop, unregisters from the Otto bus and the receiver, and clears the
        // shared full-screen flag; a failure in one step is ignored so the later steps still run.
        super.onDestroy();
        scheduleProgressUpdates(false);
        try {
            geoProvider.unregister(this);
        }catch (Exception ignored){

        }
        try {
            DetailVideoState.isFullScreenMode = false;
            unregisterReceiver(socialReceiver);
        }catch (Exception ignored){

        }
    }

    @Override
    protected void onPause() {
        // Pauses the shared player when the activity goes to the background but not while it is
        // exiting, and records resumeNeeded so that onResume restarts only a pause made here.
        super.onPause();
        try {
            if (playerView != null && playerView.getPlayer()!=null && !finishing) {
                resumeNeeded = true;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.play_icon);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setTag(-1);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        // Marks the activity resumed, which enables onConfigurationChanged, and after a pause made
        // by onPause restarts playback with the button hidden and the playing tag set.
        super.onResume();
        try {
            resumed = true;
            if (playerView != null && playerView.getPlayer()!=null && resumeNeeded) {
                resumeNeeded = false;
                VectorApp.getInstance().getPlayer().setPlayWhenReady(true);
                playPauseButton.setVisibility(View.GONE);
                playPauseButton.setTag(3);
            }
        }catch (Exception e){

        }
    }

}
