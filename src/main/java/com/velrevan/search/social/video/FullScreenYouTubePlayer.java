/*
 * Shows one YouTube video full screen. Intent extras give the URL, the thumbnail, the video size
 * and the start position. onCreate reads them, sets the window flags and orientation, and sizes
 * the player and thumbnail. It then wires touch gestures and loads the player. The player view's
 * tag stores its last reported state as SocialCardBinder constants, and the touch, gesture and
 * overlay-button handlers branch on that tag. Once the player reports ready it is muted, started
 * and sought to the start position, and a seek bar is set up whose progress is in milliseconds.
 * Two handlers run delayed tasks: one refreshes the time label every 200 ms, the other shows or
 * hides the overlay button.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FullScreenYouTubePlayer extends AppCompatActivity {

    /**
     * Intent extra keys. Callers put the video URL, thumbnail URL, width, height and start
     * position under these names, and onCreate reads the three ints with a default of 0.
     */
    public static String videoUrlExtra = "VIDEO_URL";
    public static String imageUrlExtra = "IMAGE_URL";
    public static String videoWidthExtra = "VIDEO_WIDTH";
    public static String videoHeightExtra = "VIDEO_HEIGHT";
    public static String videoSeekTimeExtra = "VIDEO_SEEKTIME";

    private YoutubePlayerJustdialWithActivity youtubePlayer;
    private RelativeLayout playerContainer;
    private ImageView thumbnailView;
    private AppCompatImageView playPauseButton;
    private AppCompatImageView playOverlayButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;

    /**
     * Copied from the intent in onCreate. videoWidth and videoHeight choose the orientation and
     * view sizes, and videoSeekTime goes to seekTo once the player is ready.
     */
    private String videoUrl;
    private String imageUrl;
    private int videoWidth;
    private int videoHeight;
    private int videoSeekTime;

    /**
     * Handler() binds to the looper of the thread that constructs the activity. progressRunnable
     * reposts itself on it every 200 ms while progress updates run.
     */
    protected final Handler progressHandler = new Handler();
    protected Runnable progressRunnable;
    /**
     * Holds at most one pending overlay task. Each new hideRunnable is preceded by
     * cancelHideControls, so the earlier task cannot fire after it is replaced.
     */
    protected final Handler hideHandler = new Handler();
    protected Runnable hideRunnable;

    /**
     * Sizes the player and the thumbnail, loads the thumbnail, sets the window mode and
     * orientation, then starts gesture setup, which in turn loads the video.
     */
    private void configureVideoLayout() {
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        // A landscape video gets the display's height as its width and the display's width as its
        // height, so it fills the screen after the rotation requested below; a 1080x2340 portrait
        // display gives 2340x1080. Square or taller videos keep their own pixel size, and so does
        // the 0x0 case when the size extras are missing.
        if (videoWidth > videoHeight) {
            videoLayoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            videoLayoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        } else {
            videoLayoutParams.width = videoWidth;
            videoLayoutParams.height = videoHeight;
        }
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        youtubePlayer.setLayoutParams(videoLayoutParams);

        // Same size rule as the player, so the thumbnail covers exactly the area the video will
        // occupy.
        RelativeLayout.LayoutParams thumbnailLayoutParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
        if (videoWidth > videoHeight) {
            thumbnailLayoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            thumbnailLayoutParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        } else {
            thumbnailLayoutParams.width = videoWidth;
            thumbnailLayoutParams.height = videoHeight;
        }
        thumbnailLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        thumbnailView.setLayoutParams(thumbnailLayoutParams);
        // Glide decodes the thumbnail as a bitmap scaled to the video's own size, without a fade
        // animation, and the view is made visible right away.
        BitmapRequestBuilder thumbnailRequest = Glide.with(VectorApp.getInstance())
                .load(Uri.parse(imageUrl)).asBitmap();
        thumbnailRequest.override(videoWidth, videoHeight);
        thumbnailRequest.dontAnimate();
        thumbnailRequest.into(thumbnailView);
        thumbnailView.setVisibility(View.VISIBLE);

        // A listener, even an empty one, makes the thumbnail clickable, so it consumes taps that
        // land on it.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // If the floating player service reports that it is playing, the overlay starts out
        // visible with the play icon.
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            playOverlayButton.setVisibility(View.VISIBLE);
            playOverlayButton.setImageResource(R.drawable.ic_actionbar_play);
        }
        // FULL_USER is requested first and then replaced by a fixed landscape or portrait
        // orientation that matches the video's shape; the last request wins.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoWidth > videoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupGestures();
    }

    /**
     * Hides the status bar and keeps the screen on. It locks the orientation to landscape for
     * wider-than-tall videos and to portrait otherwise, and it runs before the layout is
     * configured.
     */
    private void applyFullscreenWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoWidth > videoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Marks the player with the TYPE_THREE tag, routes touches through a gesture detector and a
     * touch listener, then loads the video.
     */
    private void setupGestures() {
        youtubePlayer.setTag(SocialCardBinder.TYPE_THREE);

        // VideoGestureListener gets position 0 and this callback. Only onPageSelected and
        // onPositionChanged react; the rest are empty.
        GestureDetector gestureDetector = new GestureDetector(this, new VideoGestureListener(0, new VideoPlaybackCallback() {

            @Override
            public void onPageSelected(int position) {
                // Restarts playback only when the tag says the last state was ENDED
                // (ACTION_EIGHT); a null tag is skipped.
                if (youtubePlayer.getTag() != null && ((Integer) youtubePlayer.getTag()) == SocialCardBinder.ACTION_EIGHT) {
                    youtubePlayer.play();
                }

            }

            @Override
            public void onPositionChanged(int position) {
                // Hides the overlay now and shows it again with the pause icon 200 ms later,
                // unless another hide task replaces this one first.
                cancelHideControls();
                playOverlayButton.setVisibility(View.GONE);
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        playOverlayButton.setImageResource(R.drawable.ic_baseline_pause_24);
                        playOverlayButton.setVisibility(View.VISIBLE);
                    }
                };

                hideHandler.postDelayed(hideRunnable, 200);
            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onPageChanged(int position) {

            }
        }));

        youtubePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP is handled here and not passed to the detector. It schedules a check 2
                // s later that hides the overlay if the player is still PLAYING (ACTION_DELETE),
                // and returning true claims the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideControls();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if ((Integer) youtubePlayer.getTag() == SocialCardBinder.ACTION_DELETE) {
                                playOverlayButton.setVisibility(View.GONE);
                            }

                        }
                    };
                    hideHandler.postDelayed(hideRunnable, 2000);
                    return true;
                } else {
                    // All other events, such as down, move and cancel, go to the gesture detector,
                    // and its result decides whether the touch is consumed.
                    return gestureDetector.onTouchEvent(event);
                }
            }
        });

        loadVideo();
    }

    /**
     * Builds player params without the native controls and initializes the player with the video
     * id. State changes update the view tag, and onReady starts playback and the controls.
     */
    private void loadVideo() {
        YTParams ytParams = new YTParams();
        ytParams.setControls(0);
        // The video id is the last path segment of the URL
        String[] urlParts = videoUrl.split("/");
        // split drops trailing empty strings, so both "x/abc" and "x/abc/" give "abc". Any query
        // text after the last slash stays in the id.
        String videoId = urlParts[urlParts.length - 1];

        youtubePlayer.initialize(videoId, ytParams, new YoutubePlayerJustdialWithActivity.PlayerEventListener() {
            @Override
            public void onPlayerStateChange(YoutubePlayerJustdialWithActivity.PlayerState state) {
                // Maps each player state to a tag value read elsewhere: PLAYING to ACTION_DELETE,
                // PAUSED to ACTION_EDIT, BUFFERING to ACTION_HIDE and ENDED to ACTION_EIGHT. Other
                // states leave the tag as it is.
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.PLAYING) {
                    youtubePlayer.setTag(SocialCardBinder.ACTION_DELETE);
                }
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.PAUSED) {
                    youtubePlayer.setTag(SocialCardBinder.ACTION_EDIT);
                }
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.BUFFERING) {
                    youtubePlayer.setTag(SocialCardBinder.ACTION_HIDE);
                }
                if (state == YoutubePlayerJustdialWithActivity.PlayerState.ENDED) {
                    youtubePlayer.setTag(SocialCardBinder.ACTION_EIGHT);
                }
            }

            @Override
            public void logs(String log) {

            }

            @Override
            public void onApiChange(String error) {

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

            @Override
            public void onReady() {
                // Readiness is recorded as TYPE_FOUR until the first state change. View work goes
                // through runOnUiThread so it runs on the UI thread whichever thread delivers
                // onReady.
                youtubePlayer.setTag(SocialCardBinder.TYPE_FOUR);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        youtubePlayer.mute();
                        // Tag 1 means muted. Since it was just set to 1, the pause icon is always
                        // chosen here.
                        playPauseButton.setTag(1);

                        if ((int)playPauseButton.getTag() == 1){
                            playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
                        } else {
                            playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                        }

                        playPauseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap flips the mute state and the tag. Tag 1 (muted)
                                // unmutes, shows the play icon and sets tag 0; tag 0 mutes again,
                                // shows the pause icon and sets tag 1.
                                if ((int)playPauseButton.getTag() == 1){
                                    youtubePlayer.unmute();
                                    playPauseButton.setTag(0);
                                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                                } else {
                                    youtubePlayer.mute();
                                    playPauseButton.setTag(1);
                                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
                                }
                            }
                        });

                        // Playback starts before the seek to videoSeekTime. The seek bar is built
                        // only afterwards, with the duration reported at this point, which becomes
                        // its max in milliseconds.
                        youtubePlayer.play();
                        youtubePlayer.seekTo(videoSeekTime);
                        playerContainer.setVisibility(View.VISIBLE);
                        setupSeekBar(playerContainer, youtubePlayer, (int) youtubePlayer.getDurationInMillisecond());

                    }
                });

                // Overlay taps pause when the player tag says PLAYING and play when it says
                // PAUSED. In any other state, such as buffering or ended, a tap does nothing.
                playOverlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((Integer) youtubePlayer.getTag() == SocialCardBinder.ACTION_DELETE) {
                            youtubePlayer.pause();
                            playOverlayButton.setVisibility(View.VISIBLE);
                            playOverlayButton.setImageResource(R.drawable.ic_actionbar_play);
                        } else if ((Integer) youtubePlayer.getTag() == SocialCardBinder.ACTION_EDIT) {
                            youtubePlayer.play();
                            playOverlayButton.setVisibility(View.GONE);
                            playOverlayButton.setImageResource(R.drawable.ic_baseline_pause_24);
                            playOverlayButton.setTag(SocialCardBinder.ACTION_DELETE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes the pending overlay task, if any; removing a task that has already run does nothing.
     */
    public void cancelHideControls() {
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Sets the bar's max to the duration in ms, writes the initial current and total labels,
     * attaches the drag listener and starts the 200 ms updates. Labels use H:MM:SS when the
     * duration reaches an hour and MM:SS otherwise.
     */
    public void setupSeekBar(View view, YoutubePlayerJustdialWithActivity playerHandler, int videoDuration) {
        int duration = (int) TimeUnit.MILLISECONDS.toSeconds(videoDuration);
        int currentSeconds = 0;

        seekBar.setMax(videoDuration);
        // For example, 3725000 ms is 3725 s: 5 seconds, 2 minutes and 1 hour, shown as "1:02:05".
        // 95000 ms is 95 s, shown as "01:35". The % 24 makes the hours wrap at 24.
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = (duration / 3600) % 24;

        if (hours > 0) {
            // The current label uses the same format as the total, and a position of 0 or less
            // shows all zeros.
            if (playerHandler.getCurrentTimeInmiliiSecond() > 0.0) {
                currentSeconds = (int) playerHandler.getCurrentTimeInmiliiSecond() / 1000;
                long sec = currentSeconds % 60;
                long min = (currentSeconds / 60) % 60;
                long hrs = (currentSeconds / 3600) % 24;
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hrs, min, sec));
            } else {
                currentTimeText.setText("00:00:00");
            }
            durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));

        } else {
            if (playerHandler.getCurrentTimeInmiliiSecond() > 0.0) {
                currentSeconds = (int) playerHandler.getCurrentTimeInmiliiSecond() / 1000;
                long sec = currentSeconds % 60;
                long min = (currentSeconds / 60) % 60;
                long hrs = (currentSeconds / 3600) % 24;
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", min, sec));
            } else {
                currentTimeText.setText("00:00");
            }
            durationText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }

        // The listener keeps the player and the current-time label, and it pauses and resumes the
        // shared progressRunnable while the user drags.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(playerHandler, currentTimeText, durationText, 0));

        startProgressUpdates(true, playerHandler, seekBar,
                currentTimeText, durationText, 0);
    }

    /**
     * Does nothing when startCounter is false. Otherwise it removes any pending update task and
     * installs a new one that calls updateProgress and reposts itself every 200 ms until
     * stopProgressUpdates removes it.
     */
    protected void startProgressUpdates(boolean startCounter, YoutubePlayerJustdialWithActivity playerHandler,
                                        SeekBar progressBar, TextView currentTimeText, TextView totalDurationText, int currentSeconds) {
        String tag = VectorApp.TAG;
        String counterMessage = "startCounter" + currentSeconds + " " + startCounter;
        if (startCounter) {
            stopProgressUpdates();
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }

            // The runnable captures the given player and views. stopProgressUpdates and the seek
            // bar listener reach it through the progressRunnable field.
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress(playerHandler, progressBar, currentTimeText, totalDurationText, currentSeconds);
                    progressHandler.postDelayed(this, 200);
                }
            };

            progressHandler.postDelayed(progressRunnable, 200);
        }
    }

    /**
     * Moves the bar and the current-time label to the player's position in ms. A position of 0, or
     * one at or past the duration, is skipped, so the label keeps its last value at the end.
     */
    protected void updateProgress(YoutubePlayerJustdialWithActivity playerHandler, final SeekBar progressBar,
                                  final TextView currentTimeText, final TextView totalDurationText, int currentSeconds) {

        int videoTime = (int) playerHandler.getCurrentTimeInmiliiSecond();

        if (videoTime > 0 && videoTime < playerHandler.getDurationInMillisecond()) {
            if (playerHandler.getDurationInMillisecond() >= 0) {
                progressBar.setProgress(videoTime);
                // Rounds to the nearest second: 61500 ms gives 62 s, shown as "01:02". Hours
                // appear only when the position itself reaches an hour.
                int duration = Math.round(videoTime / 1000.0F);
                long minutes, seconds;
                long hours;

                seconds = duration % 60;
                minutes = (duration / 60) % 60;
                hours = (duration / 3600) % 24;

                int duration1 = (int) TimeUnit.MILLISECONDS.toSeconds((int) playerHandler.getDurationInMillisecond());

                int videoTimeInSec = (int) TimeUnit.MILLISECONDS.toSeconds((int) playerHandler.getCurrentTimeInmiliiSecond());
                if (hours > 0) {
                    currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours,
                            minutes, seconds));
                } else {
                    currentTimeText.setText(String.format(Locale.US, "%02d:%02d",
                            minutes, seconds));
                }
            }
        }
    }

    /**
     * Wraps the base context with the language stored under "user_lang", or "en" when unset,
     * before the activity uses it for resources.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    /**
     * Views are looked up before the extras are read. Both must be in place before
     * applyFullscreenWindow and configureVideoLayout, which read the sizes and start loading the
     * video.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_youtube_player);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        youtubePlayer = findViewById(R.id.pip_videoview);
        playerContainer = findViewById(R.id.ll_seek);
        thumbnailView = findViewById(com.peldelia.R.id.image);
        playPauseButton = findViewById(R.id.play_pause_button);
        playOverlayButton = findViewById(R.id.playOverlayButton);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.left_text);
        durationText = findViewById(R.id.right_text);

        // Missing int extras default to 0, and a missing URL extra leaves the string null.
        videoUrl = getIntent().getStringExtra(videoUrlExtra);
        imageUrl = getIntent().getStringExtra(imageUrlExtra);
        videoWidth = getIntent().getIntExtra(videoWidthExtra, 0);
        videoHeight = getIntent().getIntExtra(videoHeightExtra, 0);
        videoSeekTime = getIntent().getIntExtra(videoSeekTimeExtra, 0);
        applyFullscreenWindow();
        configureVideoLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the repeating update task before the activity goes away, so it no longer posts against
     * its views.
     */
    @Override
    protected void onDestroy() {
        stopProgressUpdates();
        super.onDestroy();
    }

    /**
     * Removes only the pending progress task. The field keeps the runnable, so the seek bar
     * listener can post it again.
     */
    public void stopProgressUpdates() {
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Drives seeking from the bar. While the user drags, it pauses playback and progress updates
     * and shows the dragged time; on release it plays, seeks and restarts the updates.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private YoutubePlayerJustdialWithActivity player;
        private TextView timeText;

        public SeekBarListener(YoutubePlayerJustdialWithActivity playerHandler, TextView currentTimeText, TextView totalDurationText, int currentSeconds) {
            this.player = playerHandler;
            this.timeText = currentTimeText;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label. Programmatic setProgress calls from updateProgress
            // arrive with fromUser false and are ignored here.
            if (fromUser) {
                seekBar.setProgress(progress);
                int videoTime = progress;
                // progress is in ms because the max was set from the duration in ms. For example,
                // 125400 gives 125 s, shown as "02:05".
                int duration = Math.round(videoTime / 1000.0F);
                long minutes, seconds;
                long hours;

                seconds = duration % 60;
                minutes = (duration / 60) % 60;
                hours = (duration / 3600) % 24;

                int duration1 = (int) TimeUnit.MILLISECONDS.toSeconds((int) player.getDurationInMillisecond());

                int videoTimeInSec = (int) TimeUnit.MILLISECONDS.toSeconds((int) player.getCurrentTimeInmiliiSecond());
                if (hours > 0) {
                    timeText.setText(String.format(Locale.US, "%d:%02d:%02d", hours,
                            minutes, seconds));
                } else {
                    timeText.setText(String.format(Locale.US, "%02d:%02d",
                            minutes, seconds));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and removing the update task stops updateProgress from moving the bar under
            // the user's finger.
            player.pause();
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Plays, seeks to the released position, then reposts the update task after 200 ms.
            // Removing it first leaves exactly one pending copy.
            int progress = seekBar.getProgress();
            player.play();
            player.seekTo(progress);
            if (progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
                progressHandler.postDelayed(progressRunnable, 200);
            }
        }

    }

}
