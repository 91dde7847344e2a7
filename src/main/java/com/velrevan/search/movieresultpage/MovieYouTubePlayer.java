/*
 * Plays one YouTube video full screen in landscape, with the video id taken from the key intent
 * extra, using the androidyoutubeplayer library's YouTubePlayerView inside a YouTubeBaseActivity.
 * The player object arrives later in onReady and stays null until then, so every later use checks
 * for null. onPause pauses playback, onResume restarts only a pause made by onPause, and onDestroy
 * releases the view; a broadcast can also pause playback. When launched with setresult, pressing
 * back returns a result to FullScreenVideoPlayer.
 */
package com.velrevan.search.movieresultpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.velrevan.search.homepage.HomepageUtils;

public class MovieYouTubePlayer extends YouTubeBaseActivity {

    private YouTubePlayerView playerView;
    private YouTubePlayer youTubePlayer;
    int playerHeight;
    int smallPlayerHeight;
    int screenWidth;
    /**
     * True only between onPause and the next onResume, so the first onResume after creation does
     * not start playback on its own.
     */
    private boolean isPausedForBackground = false;
    private boolean isPlaying = false;


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; pos is echoed from
        // the launching intent, or -1 if absent, and seek is always 0.
        if (getIntent().getBooleanExtra("setresult", false)) {

            Intent data = new Intent();
            data.putExtra("frmfullscreen", true);
            data.putExtra("seek", 0);
            data.putExtra("pos", getIntent().getIntExtra("pos", -1));
            data.putExtra("seektime", true);
            this.setResult(FullScreenVideoPlayer.RESULT_CODE, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // requestWindowFeature must come before setContentView, or the platform throws; the window
        // is then made fullscreen, and landscape follows the sensor in either direction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);


        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
        }


        setContentView(R.layout.activity_youtube_player);

        DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Both heights derive from screen width: with 1920 px, playerHeight is 1920 / (16/9) =
        // 1080 and smallPlayerHeight is (int)(1920 / 2.2) = 872.
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        playerHeight = (int) ((float) screenWidth / aspectRatio);

        smallPlayerHeight = (int) ((float) screenWidth / 2.2);

        int differenceBetweenHeight = (playerHeight * smallPlayerHeight) / screenWidth;

        playerView = findViewById(R.id.player_view);
        // Automatic initialization is turned off so that the initialize call below can supply its
        // own listener.
        playerView.setEnableAutomaticInitialization(false);

        IFramePlayerOptions.Builder playerOptions = new IFramePlayerOptions.Builder().controls(1);
        if (getIntent().getBooleanExtra("isFromProductVideo", false)) {
            // isFromProductVideo hides the fullscreen button; otherwise the library's default is
            // kept.
            playerOptions.fullscreen(0);
        }


        playerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                MovieYouTubePlayer.this.youTubePlayer = youTubePlayer;
                // Stores the player for the lifecycle callbacks and the receiver, then starts the
                // key video at 0 seconds.
                youTubePlayer.loadVideo(getIntent().getStringExtra("key"), 0);

            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {
                isPlaying = playerState == PlayerConstants.PlayerState.PLAYING || playerState == PlayerConstants.PlayerState.BUFFERING;
            }

            @Override
            public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

            }

            @Override
            public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

            }
        }, playerOptions.build());
        // Registered after player setup and removed in onDestroy.
        HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

    }
    private BroadcastReceiver socialReceiver
            = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast with EXTRA_PAUSE_VIDEO set to true pauses; the null check covers
            // broadcasts that arrive before onReady.
            if(intent.getBooleanExtra(SocialConstants.EXTRA_PAUSE_VIDEO,false))
            {
                try
                {
                    if (youTubePlayer!=null) {
                        youTubePlayer.pause();
                    }
                }catch (Exception ex)
                {

                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();


        try {
            // Keep-screen-on is cleared, the player paused and the view released, each inside its
            // own try so that one failure does not skip the rest.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
        }

        try {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
            playerView.release();
        } catch (Exception ex) {

        }
        try
        {
            unregisterReceiver(socialReceiver);
        }catch (Exception ex)
        {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The flag is set only when the video was playing, so a pause made by the user or the
        // broadcast is kept on resume.
        isPausedForBackground = isPlaying;

        try {

            if (youTubePlayer!=null) {
                youTubePlayer.pause();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Playback resumes only after a pause made by onPause, and the flag is then cleared.
            if (isPausedForBackground && youTubePlayer!=null)
                youTubePlayer.play();

            isPausedForBackground = false;
        } catch (Exception ex) {

        }

    }
}
