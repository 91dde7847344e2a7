/*
 * Plays one video full screen in an ExoPlayer-backed PlayerView, with its own play/pause button,
 * seek bar and time labels, and can hand the video to FloatingVideoService as a floating overlay.
 * onCreate reads the video URL from the launching intent, sizes the player view, wires the click,
 * touch and seek listeners, and then calls preparePlayer, which builds the player and media source
 * and starts a 200 ms progress loop. The play/pause button's integer tag serves as shared playback
 * state: 3 playing, -1 paused, 4 ended, 2 idle or buffering. The click handler, the lifecycle
 * callbacks and PlayerEventListener all read and rewrite that tag. A back press first leaves
 * landscape; it then finishes normally or, when pipRequested is set, saves the position and starts
 * the floating service.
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
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.video.VideoPlaybackCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.homepage.HomepageUtils;

public class B2BFullScreenVideo extends AppCompatActivity implements ResponseCallback {
    /**
     * Delay in milliseconds between refreshes of the seek bar and current-time label in the
     * progressRunnable loop, so the label is refreshed five times a second.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 200L;

    private PlayerView playerView;

    private SimpleExoPlayer player;
    MediaSource mediaSource;
    private Uri videoUri;
    /**
     * Created again in preparePlayer whenever the uri changes or no player exists yet; its state
     * callbacks keep the play/pause tag and the spinner in step with the player.
     */
    private PlayerEventListener playerListener;
    /**
     * Hidden when buffering starts, when the player is ready and when the user drags the seek bar;
     * every access sits in its own try block, so a failure there does not stop the rest of the
     * handler.
     */
    private AppCompatImageView posterView;
    /**
     * Set when the user asks for the floating player, either directly or after overlay permission
     * comes back granted; onBackPressed reads it to choose between a plain back and handing off to
     * FloatingVideoService.
     */
    private boolean pipRequested = false;

    /**
     * First entry of the "detailvideo" list extra; it supplies both videoUrl and videoTitle.
     */
    private VideoUrls videoDetails;
    /**
     * Stream address. It starts empty and is filled from "detailvideo" or the "modelUrl" extra,
     * then parsed into the Uri given to preparePlayer and copied into the floating-service intent.
     */
    String videoUrl = "";

    /**
     * Read from the redirection URL of videoDetails and written back as the redirection URL of the
     * VideoUrls sent to the floating service.
     */
    String videoTitle="";

    private AppCompatImageView playPauseButton, pipButton;
    private ProgressBar progressBar;
    private TextView currentTimeText, durationText;
    private SeekBar seekBar;
    private AppCompatImageView closeButton;
    private ImageView thumbnailImage;



    /**
     * Registered in onCreate for the "SOCIAL_RECEIVER_INTENT" action. Only an intent whose
     * SocialUtils.STOP_VIDEO_ACTION extra is true stops playback; a missing extra reads as false,
     * so the intent is ignored.
     */
    private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean stopHandle = intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false);

            if (stopHandle) {

                // Any exception from stopPlayback is swallowed, so a broadcast arriving after the
                // views are gone cannot crash the receiver.
                try {
                    stopPlayback();
                } catch (Exception e) {

                }

            }
        }
    };

    /**
     * Stops any running FloatingVideoService first, so one overlay plays at a time. On Android M
     * and later without overlay permission, it opens the permission settings screen instead, and
     * onActivityResult resumes the flow. Otherwise it builds the service intent from the URL in a
     * one-element VideoUrls list, the window size computed in onCreate, and seekPosition, which
     * onBackPressed captured just before calling here.
     */
    private void startFloatingVideo() {
        int width = scaledWidth;
        int WIDTH = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Worked example with density 3, scaledWidth 490 and a 1080 px wide screen: the cast gives
        // 3 × 200 × 490 = 294000, and integer division by 1080 gives 272.
        int height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 200 * (float) width) / WIDTH;
        if (HomepageHelper.isServiceRunning(FloatingVideoService.class.getName())) {
            stopService(new Intent(B2BFullScreenVideo.this, FloatingVideoService.class));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(B2BFullScreenVideo.this)) {
            //Dong! Need permission
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + B2BFullScreenVideo.this.getPackageName()));
            // Request code 2084 is matched in onActivityResult, which retries the hand-off once
            // the user returns from the settings screen.
            startActivityForResult(intent, 2084);
        } else {
            // Static playback state on the service class is set before startService, so the
            // service sees it as soon as it starts.
            FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
            //permission already granted
            Intent intent = new Intent(B2BFullScreenVideo.this, FloatingVideoService.class);

            // A host containing "youtube" gets the "youtube" flag. Any other host gets the
            // "native" flag plus the plain "videopath" string.
            if (Uri.parse(String.valueOf(videoUrl)).getHost().contains("youtube")) {

                String[] urlTokens = videoUrl.split("\\?");
                // Splits on every '?' and strips "v=" from the last piece; for a URL ending in
                // watch?v=abc the last token is v=abc, which gives abc.
                String youtubeID = urlTokens[urlTokens.length - 1].replace("v=", "");

                VideoUrls videoUrls=new VideoUrls();
                videoUrls.setUrl(videoUrl);
                videoUrls.setRedirectionUrl(videoTitle);
                ArrayList<VideoUrls> videolists=new ArrayList<>();
                videolists.add(videoUrls);

                intent.putParcelableArrayListExtra("detailsvideo", videolists);
                intent.putExtra("generalvideo", true);
                intent.putExtra("youtube", true);
                intent.putExtra("videowidth", videoWidth);
                intent.putExtra("videoheight", videoHeight);
                // Position 0 because the list handed to the service always holds exactly one
                // VideoUrls.
                intent.putExtra("videopos", 0);

                try {
                    // The same millisecond position goes under both "seektime" and "seektimeexo";
                    // preparePlayer here reads "seektime" in the same unit.
                    intent.putExtra("seektime", seekPosition);
                    intent.putExtra("seektimeexo", seekPosition);

                } catch (Exception e) {

                }

                intent.putExtra("exoplayer", true);

            } else {

                // The native branch passes the URL twice: as this plain string and inside the
                // VideoUrls list below.
                intent.putExtra("videopath", String.valueOf(videoUrl));


                VideoUrls videoUrls=new VideoUrls();
                videoUrls.setUrl(videoUrl);
                videoUrls.setRedirectionUrl(videoTitle);
                ArrayList<VideoUrls> videolists=new ArrayList<>();
                videolists.add(videoUrls);

                intent.putParcelableArrayListExtra("detailsvideo", videolists);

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

            // Reached only when overlay permission is present or not required on this Android
            // version.
            startService(intent);
        }
    }


    /**
     * 1 after a landscape configuration change and 0 in portrait; onBackPressed uses 1 to rotate
     * back to portrait before leaving.
     */
    private int orientationState = 0;
    /**
     * Player position in milliseconds, captured in onBackPressed right before startFloatingVideo
     * so the floating player can resume at the same point.
     */
    private long seekPosition = 0;
    /**
     * Written by progressUpdater once a second with the player's duration in milliseconds.
     */
    private long duration;

    /**
     * The seek bar's max is the duration in milliseconds, set by updateDuration, so every progress
     * value is a millisecond position. While the user drags, playback pauses and the current-time
     * label previews the target. On release, the player seeks, resumes and restarts the progress
     * loop.
     */
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    try {
                        posterView.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                    playerView.getPlayer().setPlayWhenReady(false);
                    seekBar.setProgress(progress);

                    // Example: progress 75400 rounds to 75 seconds, which is 1 minute 15 seconds
                    // and shows as "01:15"; progress 3725000 is 3725 seconds and shows as
                    // "1:02:05".
                    long difseconds = Math.round(progress / 1000.0F);


                    long seconds = difseconds % 60;
                    long minutes = (difseconds / 60) % 60;
                    // The % 24 keeps hours in 0–23, and the hours form of the label is used only
                    // when this is above zero.
                    long hours = (difseconds / (60 * 60)) % 24;

                    // Locale.US ensures same format everywhere
                    TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
                    TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

                    if (hours > 0) {

                        currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
                    } else {
                        currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek and resume happen only if a player is attached; the floating-video stop
                // and loop restart below run either way.
                int progress = seekBar.getProgress();
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().seekTo(Long.valueOf(progress));
                    playerView.getPlayer().setPlayWhenReady(true);

                }
                // Asks SocialCardBinder to stop any floating video now that this screen is playing
                // again.
                SocialCardBinder.getInstance().stopFloatingVideo(B2BFullScreenVideo.this);

                // Passing true removes any pending progress runnable before posting a new one, so
                // repeated releases still leave a single 200 ms loop.
                setProgressUpdates(true);
            }
        });
    }

    /**
     * A negative duration means ExoPlayer does not know it yet, so nothing changes until a later
     * tick. Once the duration is known, the seek bar max becomes the duration in milliseconds and
     * the label shows it. Example: 605000 ms gives 605 seconds and "10:05". Called on every
     * progress tick, so it keeps up if the duration becomes known late.
     */
    private void updateDuration() {
        try {
            if (playerView.getPlayer().getDuration() >= 0) {
                // The long division by 1000 drops the fraction before Math.round, so 605999 ms
                // becomes 605 seconds.
                double difseconds = Math.round((double) (playerView.getPlayer().getDuration() / 1000));

                long seconds = (long) difseconds % 60;
                long minutes = (long) (difseconds / 60) % 60;
                long hours = (long) (difseconds / (60 * 60)) % 24;
                // The int cast limits the seek bar range to Integer.MAX_VALUE milliseconds.
                seekBar.setMax((int) playerView.getPlayer().getDuration());

                // Locale.US ensures same format everywhere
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
     * Size passed to the floating window calculation: the shorter screen side divided by 2.2,
     * taken from height in landscape and width in portrait. A 1080 px short side gives 490.
     */
    private int scaledWidth;

    /**
     * Set once a back press takes the non-landscape branch; a later portrait change in
     * onConfigurationChanged then repeats onBackPressed.
     */
    private boolean backPressed = false;


    /**
     * Halts the progress loop and the player, then shows the play icon with tag -1, so the next
     * click on the button takes the resume branch.
     */
    public void stopPlayback() {
        try {
            if (player != null) {
                setProgressUpdates(false);
                player.stop();
                player.setPlayWhenReady(false);

                playPauseButton.setImageResource(R.drawable.playicon_new);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setTag(-1);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing if any argument is null. The player is created only once, and the media source
     * is rebuilt only when the uri differs from the stored one or no player exists; otherwise both
     * are reused. Every call then re-prepares, keeps the screen on, binds the view, seeks and
     * starts the progress loop.
     */
    public void preparePlayer(Context context, Uri videoUri, PlayerView playerView) {

        if (context == null || videoUri == null || playerView == null) {
            return;
        }

        if (!videoUri.equals(this.videoUri) || this.player == null) {

            this.playerListener = new PlayerEventListener();
            // Create Default Player

            this.playerView = playerView;

            if (player == null) {
                // Created only when absent, so a new uri reuses the existing player with a fresh
                // media source.
                player = PlayerFactory.getInstance(VectorApp.getInstance()).createPlayer(VectorApp.getInstance().accountManager);
            }

            // Setup Video Uri
            this.videoUri = videoUri;

            // Build the media source for the video
            mediaSource = VectorApp.getInstance().accountManager.buildMediaSource(videoUri, null);

        }

        // Set PlayerEventListener to get player callbacks
        this.player.addListener(this.playerListener);
        this.player.setPlayWhenReady(true);
        this.player.prepare(mediaSource);
        // The cast requires the PlayerView's surface to be a TextureView; any other surface type
        // throws here.
        player.setVideoTextureView((TextureView) playerView.getVideoSurfaceView());

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }

        playerView.setPlayer(player);
        try {
            // seekTo(window 0, position). A positive "seektime" extra in milliseconds resumes from
            // there; otherwise playback starts at 0.
            if (getIntent().getLongExtra("seektime", 0) > 0) {
                this.player.seekTo(0, getIntent().getLongExtra("seektime", 0));

            } else {
                this.player.seekTo(0, 0);
            }
        } catch (Exception e) {
            // If reading the extra or seeking throws, playback falls back to the start.
            this.player.seekTo(0, 0);

        }
        try {
            setProgressUpdates(true);
        } catch (Exception e) {

        }
    }


    /**
     * Created without a Looper, so it binds to the thread that builds the activity. It schedules
     * the showing and hiding of the play/pause overlay.
     */
    protected final android.os.Handler mainHandler = new android.os.Handler();
    protected Runnable hideOverlayRunnable;


    /**
     * Runs the self-reposting progressRunnable; setProgressUpdates is the only place that posts to
     * or clears it.
     */
    protected final android.os.Handler progressHandler = new android.os.Handler();
    protected Runnable progressRunnable;

    /**
     * Drops any pending overlay runnable, so only the most recent touch or page selection decides
     * the button's visibility.
     */
    public void cancelHideOverlay() {
        if (mainHandler != null && hideOverlayRunnable != null)
            mainHandler.removeCallbacks(hideOverlayRunnable);
    }

    /**
     * Runs on every 200 ms tick. It refreshes the duration and seek bar max first, then moves the
     * seek bar and current-time label only while the position is strictly between 0 and the
     * duration. At 0 or at the end, the last shown values stay.
     */
    protected void updateProgress() {
        long currentPosition = playerView.getPlayer().getCurrentPosition();
        try {
            updateDuration();


        } catch (Exception e) {

        }
        if (currentPosition > 0 && currentPosition < playerView.getPlayer().getDuration() && playerView.getPlayer().getDuration() >= 0) {

            seekBar.setProgress((int) currentPosition);

            // Unlike updateDuration, this rounds the fractional seconds: 59600 ms gives 59.6,
            // which rounds to 60 and shows as "01:00".
            double difseconds = Math.round(currentPosition / 1000.0F);


            long seconds = (long) difseconds % 60;
            long minutes = (long) (difseconds / 60) % 60;
            long hours = (long) (difseconds / (60 * 60)) % 24;

            // Locale.US ensures same format everywhere
            TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getDuration());
            TimeUnit.MILLISECONDS.toSeconds(playerView.getPlayer().getCurrentPosition());

            if (hours > 0) {
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
            }


        }
    }

    /**
     * With true, it removes the pending runnable and posts a new one that reposts itself every 200
     * ms, so calling it several times still leaves one loop. With false, it removes the pending
     * runnable and the loop ends.
     */
    protected void setProgressUpdates(boolean active) {
        if (active) {
            if (progressHandler != null && progressRunnable != null)
                progressHandler.removeCallbacks(progressRunnable);
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    // Reposts the same instance, which is what removeCallbacks(progressRunnable)
                    // targets until setProgressUpdates replaces it.
                    progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);

                }
            };
            progressHandler.postDelayed(progressRunnable, PROGRESS_UPDATE_INTERVAL);
        } else {
            if (progressHandler != null && progressRunnable != null)
                progressHandler.removeCallbacks(progressRunnable);

        }
    }


    /**
     * Handles only request code 2084, the overlay-permission screen. If permission is now granted
     * on M or later, it sets pipRequested and runs onBackPressed, which starts the floating video
     * and finishes. The click is tracked whether or not permission was granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2084) {
            try {
                if (this.videoUrl != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            //has permission
                            B2BFullScreenVideo.this.pipRequested = true;
                            FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                            B2BFullScreenVideo.this.onBackPressed();
                        }
                    }
                    AnalyticsTracker.getInstance().trackClick("videos", "pip");

                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Neither ResponseCallback method does any work here; both ignore their arguments.
     */
    @Override
    public void onResponseSuccess(JSONObject json, String requestType, int serverTimeDiff) throws JSONException {

    }

    @Override
    public void onResponseFailure(String error) {

    }

    /**
     * From landscape (state 1), it forces portrait and calls itself again after 150 ms with the
     * state reset, so the second pass takes the else branch. Otherwise it marks backPressed. If
     * pipRequested, it saves the position, starts the floating video and finishes without an exit
     * animation; if not, it does the default back. Any exception is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (orientationState == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // A new Handler on the main thread, used only for the 150 ms delayed second pass.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orientationState = 0;
                        B2BFullScreenVideo.this.onBackPressed();
                    }
                }, 150);
            } else {
                backPressed = true;
                if (this.pipRequested) {
                    try {
                        // Captured before finish(), because startFloatingVideo reads seekPosition
                        // and the player goes away with the activity.
                        seekPosition = playerView.getPlayer().getCurrentPosition();
                    } catch (Exception e) {

                    }
                    if (this.pipRequested) {
                        this.startFloatingVideo();
                    }
                    finish();
                    // Zero animations remove the exit transition, so the floating window takes
                    // over without a slide.
                    overridePendingTransition(0, 0);

                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {


        }

    }

    /**
     * Acts only after the first onResume and while a player is attached. In landscape it records
     * state 1 and resizes the view: when the intent's "width" extra exceeds "height", the view
     * takes the display's height as its width and its width as its height. Otherwise, and in
     * portrait, the view gets the intent size, defaulting to full width and 300 dp. With density
     * 2.75 that default height is 825 px.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (playerView != null && playerView.getPlayer() != null && resumed) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationState = 1;
                    if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                        layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                        playerView.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                        layoutParams.width = getIntent().getIntExtra("width", VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
                        layoutParams.height = getIntent().getIntExtra("height", (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 300));
                        playerView.setLayoutParams(layoutParams);
                    }

                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationState = 0;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    layoutParams.width = getIntent().getIntExtra("width", VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
                    layoutParams.height = getIntent().getIntExtra("height", (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 300));
                    playerView.setLayoutParams(layoutParams);

                    // Completes a back press that began in landscape once portrait is reached.
                    if (backPressed) {
                        onBackPressed();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sets full screen and keep-screen-on before inflating the layout, then picks the URL from the
     * intent, finds the views, sizes the player and the floating window, and wires the listeners.
     * It ends by preparing the player, setting up the seek bar and registering the stop receiver.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int needed_width = dm.widthPixels;
        int needed_height = dm.heightPixels;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_b2b);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        if (getIntent().hasExtra("detailvideo")) {
            ArrayList<VideoUrls> videolists = getIntent().getParcelableArrayListExtra("detailvideo");
            // get(0) requires the "detailvideo" list to hold at least one entry.
            videoDetails  = videolists.get(0);

            videoUrl = videoDetails.getUrl();
            videoTitle=videoDetails.getRedirectionUrl();
            try {
                // Posts a JsonHolder with floatingtype 2 and an empty revid on the default
                // EventBus whenever the video comes from "detailvideo".
                JSONObject obj = new JSONObject();
                obj.put("floatingtype", 2);
                obj.put("revid", "");
                EventBus.getDefault().post(new JsonHolder(obj));
            } catch (Exception e) {

            }

        } else if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("modelUrl") != null) {
            // Used only when "detailvideo" is absent; with neither extra, videoUrl keeps its
            // initial value.
            videoUrl = getIntent().getExtras().getString("modelUrl");
        }


        playerView = (PlayerView) findViewById(R.id.ftVideo);
        playPauseButton = (AppCompatImageView) findViewById(R.id.playButton);
        pipButton = (AppCompatImageView) findViewById(R.id.pip_button);
        currentTimeText = (TextView) findViewById(R.id.currentTime);
        durationText = (TextView) findViewById(R.id.duration);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        closeButton = (AppCompatImageView) findViewById(R.id.closeButton);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        thumbnailImage = findViewById(R.id.image);

        // Size of the floating video window: 16:9, scaled down by 2.2
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Example on a 1080 px wide screen: fullHeight is 1080 / 1.777… = 607, videoWidth is 1080
        // / 2.2 = 490, and videoHeight is 607 × 490 / 1080 = 275.
        int fullHeight = (int) ((float) screenWidth / (Float.parseFloat("16") / Float.parseFloat("9")));

        videoWidth = (int) ((double) screenWidth / 2.2);
        videoHeight = fullHeight * videoWidth / screenWidth;

        closeButton.setVisibility(View.GONE);


        // Landscape when width exceeds height. For a 2340 × 1080 display, scaledWidth is 1080 /
        // 2.2 = 490.
        if (needed_width > needed_height) {
            scaledWidth = (int) ((double) needed_height / 2.2);
            // Missing "width" and "height" extras both read as 0, so the comparison is false and
            // the intent-size branch runs with its defaults.
            if (getIntent().getIntExtra("width", 0) > getIntent().getIntExtra("height", 0)) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                layoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                playerView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                layoutParams.width = getIntent().getIntExtra("width", VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
                layoutParams.height = getIntent().getIntExtra("height", (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 300));
                playerView.setLayoutParams(layoutParams);
            }
        } else {

            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // In portrait the width is the short side, so scaledWidth again comes from the shorter
            // dimension.
            scaledWidth = (int) ((double) dm.widthPixels / 2.2);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.width = getIntent().getIntExtra("width", VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
            layoutParams.height = getIntent().getIntExtra("height", (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 300));
            playerView.setLayoutParams(layoutParams);

        }

        // The close button is hidden above, but if it is shown elsewhere it runs the same back
        // flow, including the floating hand-off.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B2BFullScreenVideo.this.onBackPressed();
            }
        });;

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("image") != null) {
            // Glide.with on the application context ties the thumbnail request to the application
            // lifecycle rather than this activity's.
            DrawableRequestBuilder thumbRequest = Glide.with(VectorApp.getInstance())
                    .load(getIntent().getExtras().getString("image"));
            thumbRequest.dontAnimate();
            thumbRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, which leaves Glide's default handling to set the image
            // or error drawable on the target.
            thumbRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            thumbRequest.into(thumbnailImage);
        }

        // Gesture handling for the player view
        GestureDetector gestureDetector = new GestureDetector(this, new VideoGestureListener(0, new VideoPlaybackCallback() {


            @Override
            public void onPageChanged(int position) {


            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int adapterPosition) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int adapterPosition) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder h, int adapterPosition) {

            }

            @Override
            public void onPageSelected(int adapterPosition) {
                try {
                    // Acts only while playing (tag 3): it hides the button and, 200 ms later,
                    // shows it again with the pause icon. Any earlier pending overlay action is
                    // cancelled first.
                    if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                        cancelHideOverlay();
                        playPauseButton.setVisibility(View.GONE);
                        hideOverlayRunnable = new Runnable() {
                            @Override
                            public void run() {
                                playPauseButton.setImageResource(R.drawable.pause_button_seviced);
                                playPauseButton.setVisibility(View.VISIBLE);
                            }
                        };
                        mainHandler.postDelayed(hideOverlayRunnable, 200);

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onPositionChanged(int videoPositions) {


            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder videoPlayerHolder, int adapterPosition, MediaPlayer player) {


            }

            @Override
            public void onVideoCompleted(int adapterPosition) {


            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder videoPlayerHolder, int adapterPosition) {


            }
        }));


        // Same permission flow as startFloatingVideo. Without overlay permission it opens the
        // settings screen with code 2084. With permission it sets pipRequested and runs the back
        // flow, which hands off to the floating service. The click is tracked in both branches.
        pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoUrl != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(B2BFullScreenVideo.this)) {
                        //Dong! Need permission
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + B2BFullScreenVideo.this.getPackageName()));
                        B2BFullScreenVideo.this.startActivityForResult(intent, 2084);
                    } else {
                        B2BFullScreenVideo.this.pipRequested = true;
                        FloatingVideoService.playbackState = FloatingVideoService.STATE_PLAYING;
                        B2BFullScreenVideo.this.onBackPressed();
                    }
                    try {
                        AnalyticsTracker.getInstance().trackClick("Full_Videos_Tags", "Pip");

                    } catch (Exception e) {

                    }
                }
            }
        });

        // On each ACTION_UP it schedules a 2000 ms check that hides the button only if playback is
        // still tagged 3. A later touch cancels the earlier check. Every event is passed to the
        // gesture detector, whose result becomes the touch result.
        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideOverlay();
                    hideOverlayRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                                playPauseButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    mainHandler.postDelayed(hideOverlayRunnable, 2000);
                }

                return gestureDetector.onTouchEvent(event);

            }
        });

        // Branches on the button tag. 4 (ended): if the player is not idle, it restarts the loop,
        // rewinds to 0 when playback has ended, and hides the button. 3: it pauses and shows the
        // play icon with tag -1. -1: it resumes and sets tag 3. A null tag or tag 2 (idle or
        // buffering) does nothing.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playPauseButton.getTag() != null) {
                        if ((int) playPauseButton.getTag() == 4) {
                            if (playerView != null && playerView.getPlayer() != null && (playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE)) {
                                setProgressUpdates(true);
                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(Long.valueOf(0));
                                }
                                playPauseButton.setVisibility(View.GONE);

                            }


                        } else if ((int) playPauseButton.getTag() == 3) {

                            setProgressUpdates(false);
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.playicon_new);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);

                        } else if ((int) playPauseButton.getTag() == -1) {

                            setProgressUpdates(true);
                            playerView.getPlayer().setPlayWhenReady(true);
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setTag(3);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
        // The spinner stays visible until the player reports STATE_READY.
        progressBar.setVisibility(View.VISIBLE);

        // The view fields are assigned before this call, because preparePlayer and the progress
        // loop it starts use playerView, the seek bar and the labels.
        preparePlayer(this, Uri.parse(videoUrl), playerView);
        setupSeekBar();
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * Set in onPause and cleared in the next onResume. STATE_READY checks it so a player that
     * becomes ready while the activity is in the background stays paused.
     */
    private boolean paused = false;
    /**
     * Becomes true on the first onResume and is not reset anywhere here; onConfigurationChanged
     * does nothing until then.
     */
    private boolean resumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the player calls, so it is recorded even if one of them throws.
        paused = true;

        try {
            // Stops the loop, pauses the player and shows the play icon with tag -1, so a click
            // would resume from the same point.
            setProgressUpdates(false);

            playerView.getPlayer().getPlaybackState();
            playerView.getPlayer().setPlayWhenReady(false);

            playPauseButton.setImageResource(R.drawable.playicon_new);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setTag(-1);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after creation skips this block, since preparePlayer has already
        // started playback; only a resume after a pause restarts the player and loop and sets tag
        // 3.
        if (paused) {
            paused = false;
            try {
                if (playerView != null && playerView.getPlayer() != null) {

                    playerView.getPlayer().setPlayWhenReady(true);

                    setProgressUpdates(true);
                    playPauseButton.setTag(3);

                    playPauseButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
        try {
            resumed = true;
        } catch (Exception e) {

        }

    }

    /**
     * Floating window size computed in onCreate and passed to the service as "videowidth" and
     * "videoheight".
     */
    private int videoWidth, videoHeight;

    /**
     * Bound explicitly to the main looper; it runs progressUpdater.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A one-second loop that stores the player's duration in the duration field. It re-posts while
     * the duration is known (above 0). Cases 1 and 3 post it, and case 4 and the default remove
     * it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && playerView != null) {
                player.getCurrentPosition();
                long duration = player.getDuration();
                B2BFullScreenVideo.this.duration = duration;

                // An unknown duration (negative) or a zero duration ends the one-second loop until
                // a state change posts it again.
                if (duration > 0) {
                    uiHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Only onPlayerStateChanged has behavior. It turns each player state into a button tag, button
     * and spinner visibility, and the start or stop of progressUpdater.
     */
    private class PlayerEventListener implements Player.EventListener {


        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean enabled) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            switch (playbackState) {
                case Player.STATE_IDLE:

                    uiHandler.removeCallbacks(progressUpdater);
                    uiHandler.post(progressUpdater);

                    // Tag 2 matches no branch in the play/pause click handler, so clicks are
                    // ignored while idle.
                    playPauseButton.setTag(2);


                    break;


                case Player.STATE_BUFFERING:
                    try {
                        // Also tag 2 while buffering, with the button hidden, so a click cannot
                        // pause or resume mid-load.
                        playPauseButton.setTag(2);
                        if (playPauseButton != null) {
                            playPauseButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    try {
                        posterView.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }

                    break;


                case Player.STATE_ENDED:
                    uiHandler.removeCallbacks(progressUpdater);

                    try {
                        if (playerView != null && playerView.getPlayer() != null) {

                            setProgressUpdates(false);
                            playPauseButton.setImageResource(R.drawable.playicon_new);
                            playPauseButton.setVisibility(View.VISIBLE);
                            // Tag 4 makes the next click rewind to 0 via the ended branch of the
                            // click handler.
                            playPauseButton.setTag(4);

                        }
                    } catch (Exception e) {

                    }

                    break;

                case Player.STATE_READY:


                    // Only when playback is actually meant to run is any floating video stopped.
                    if (playWhenReady)
                        SocialCardBinder.getInstance().stopFloatingVideo(B2BFullScreenVideo.this);

                    progressBar.setVisibility(View.GONE);
                    // A player that becomes ready while the activity is paused is held paused with
                    // tag -1 and no progress loop, matching what onPause set.
                    if (paused) {
                        try {
                            playPauseButton.setImageResource(R.drawable.playicon_new);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);
                            playerView.getPlayer().setPlayWhenReady(false);
                            setProgressUpdates(false);
                        } catch (Exception e) {

                        }
                    } else {

                        // Tag 3 here lets the touch and page-selection handlers hide the button as
                        // playing.
                        playPauseButton.setTag(3);

                    }

                    try {
                        posterView.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                    uiHandler.removeCallbacks(progressUpdater);
                    uiHandler.post(progressUpdater);
                    break;

                default:
                    // States without a case of their own only stop the one-second duration loop.
                    uiHandler.removeCallbacks(progressUpdater);
                    break;
            }

        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    }
}
