package com.velrevan.search.floatingvideoview;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.velrevan.search.R;

/**
 * Plays a video in a small floating window over other apps (picture in picture) once a full-screen
 * player hands it over. It reads "videopath" (the video's URL), "seektime" (where to go on, ms)
 * and "videowidth"/"videoheight" (the video's size); a start without a video path (a YouTube
 * video) shows nothing and stops. A tap pauses or plays; dropping the window on the close icon
 * stops the service. Another player starting (the OTHER_VIDEO_PLAYING_RECEIVER_INTENT broadcast)
 * pauses it, as does the screen going off; unlocking the phone plays on.
 */
public class FloatingVideoService extends Service implements FloatingViewListener {

    public static final int SERVICE_IDLE_STATE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ACTIVE = STATE_PLAYING;
    public static final int activeState = STATE_PLAYING;

    /** The floating player's state: idle (no window), playing or paused. */
    public static int playbackState = SERVICE_IDLE_STATE;
    // The same state under the names other screens read; setState keeps them equal.
    public static int playerState = SERVICE_IDLE_STATE;
    public static int pipState = SERVICE_IDLE_STATE;
    public static int currentState = SERVICE_IDLE_STATE;
    public static int SERVICE_STATE = SERVICE_IDLE_STATE;

    private static final String OTHER_VIDEO_PLAYING = "OTHER_VIDEO_PLAYING_RECEIVER_INTENT";

    private FloatingUtils floatingView;
    private VideoView videoView;
    private boolean pausedByScreenOff;

    private final BroadcastReceiver otherVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoView == null) return;
            if (intent.getBooleanExtra("phonelockunlock", false)) {
                // status 0: phone unlocked, 1: screen off
                if (intent.getIntExtra("status", -1) == 1) {
                    if (videoView.isPlaying()) {
                        pausedByScreenOff = true;
                        pause();
                    }
                } else if (pausedByScreenOff) {
                    pausedByScreenOff = false;
                    play();
                }
            } else {
                pause();
            }
        }
    };

    public static int getPlaybackState() {
        return playbackState;
    }

    public static int getState() {
        return getPlaybackState();
    }

    private static void setState(int state) {
        playbackState = state;
        playerState = state;
        pipState = state;
        currentState = state;
        SERVICE_STATE = state;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Notification notification = ScoreBubbleHelper.Companion.buildNotification(this);
            startForeground(43, notification);
        } catch (Exception e) {
        }
        registerReceiver(otherVideoReceiver, new IntentFilter(OTHER_VIDEO_PLAYING));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String videoPath = intent != null ? intent.getStringExtra("videopath") : null;
        if (videoPath == null || videoPath.trim().isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        releaseFloatingView();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int videoWidth = intent.getIntExtra("videowidth", 16);
        int videoHeight = intent.getIntExtra("videoheight", 9);
        int width = metrics.widthPixels / 2;
        int height = videoWidth > 0 && videoHeight > 0 ? width * videoHeight / videoWidth : width * 9 / 16;

        videoView = new VideoView(this);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        videoView.setVideoURI(Uri.parse(videoPath));
        final long seekTime = longExtra(intent.getExtras(), "seektime");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekTime > 0) videoView.seekTo((int) seekTime);
                play();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_PAUSED);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) pause(); else play();
            }
        });

        floatingView = new FloatingUtils(this, this);
        floatingView.setCloseIconImage(R.drawable.default_close_icon);
        floatingView.setSafeArea(intent.getParcelableExtra("cutout_safe_area"));
        try {
            floatingView.addView(videoView, new FloatingUtils.FloatingVideoConfig());
        } catch (RuntimeException e) {
            // no permission to draw over other apps
            floatingView = null;
            stopSelf();
            return START_NOT_STICKY;
        }
        setState(STATE_PAUSED);
        return START_NOT_STICKY;
    }

    /** A long extra that callers may have put as an int or a long; 0 when absent. */
    private static long longExtra(Bundle extras, String key) {
        Object value = extras != null ? extras.get(key) : null;
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private void play() {
        if (videoView == null) return;
        videoView.start();
        setState(STATE_PLAYING);
    }

    private void pause() {
        if (videoView == null) return;
        videoView.pause();
        setState(STATE_PAUSED);
    }

    private void releaseFloatingView() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        if (floatingView != null) {
            floatingView.removeAllViews();
            floatingView = null;
        }
    }

    @Override
    public void onCloseRequested() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onPositionChanged(boolean isMinimized, int x, int y) {
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(otherVideoReceiver);
        releaseFloatingView();
        setState(SERVICE_IDLE_STATE);
        super.onDestroy();
    }
}
