/*
 * Keeps one shared ExoPlayer for social videos and binds it to the PlayerView passed to the latest
 * play() call. play() builds the listener and media source only when the URI changes or no player
 * exists, then prepares the player from the start and draws into the view's texture surface.
 * pausePlayback and resumePlayback save and restore the play-when-ready flag across a pause, and
 * startPlayback forces it to true. A nested listener turns player state changes into state events
 * and drives a once-a-second progress loop on the main-thread handler that posts position and
 * duration to EventBus. release() frees the player so the next play() builds a new one.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.WindowManager;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Player;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.DetailsVideoCallback;
import com.velrevan.search.social.PlayerFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.webview.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerManager {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static VideoPlayerManager instance;
    /**
     * Handler on the main looper; progressUpdater is posted here, so each progress report runs on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    /**
     * Play-when-ready value saved by pausePlayback and put back by resumePlayback; startPlayback
     * overwrites it with true.
     */
    private boolean playWhenReadyBeforePause;
    /**
     * Duration read by the latest progress tick, posted as a LongValueHolder when playback ends.
     */
    private long lastDuration;
    private PlayerView playerView;
    private DetailsVideoCallback videoCallback;
    private PlayerEventListener eventListener;
    /**
     * URI of the loaded media; play() compares against it to decide whether to rebuild the
     * listener and media source.
     */
    private Uri videoUri;
    /**
     * Kept between calls, so play() with the same URI prepares this same source again.
     */
    MediaSource mediaSource;

    /**
     * Reports the current position and duration, then schedules itself one second later. Example:
     * 12000 ms into a 60000 ms clip it posts (12000, 60000) and runs again about 1000 ms later. It
     * stops when the listener removes it or when the player or view is null.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && playerView != null) {
                long pos = player.getCurrentPosition();
                long duration = player.getDuration();
                EventBus.getDefault().post(new VideoProgressEvent(pos,duration));
                lastDuration = duration;
                // A duration not known yet (0 or unset) ends the loop after this single report.
                if(duration > 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    private VideoPlayerManager() {}

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * Saves the current play-when-ready flag before turning it off, so resumePlayback restores
     * that state rather than always playing; does nothing without a player.
     */
    public void pausePlayback(){
        if (player != null) {
            playWhenReadyBeforePause  =player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Sets keep-screen-on on the resumed activity's window even when there is no player; any
     * exception from that lookup is swallowed.
     */
    public void resumePlayback(){
        if (player != null) {
            player.setPlayWhenReady(playWhenReadyBeforePause);
        }
        try {
            VectorApp.getInstance().getResumedActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }catch (Exception e){

        }
    }

    /** Starts (or restarts) playback of the loaded video, whatever the state before a pause was. */
    public void startPlayback() {
        playWhenReadyBeforePause = true;
        resumePlayback();
    }

    /**
     * Returns at once if any argument is null. Whichever path is taken, the player is prepared
     * again, seeks to the start of window 0 and is attached to the given view, so each call
     * restarts the video.
     */
    public void play(Context context, Uri uri,PlayerView playerView) {
        if(context == null || uri == null || playerView == null){
            return;
        }
        if(!uri.equals(videoUri) || player == null){
            // The old listener is detached first so its state events stop reaching callbacks
            // before the new one is added below.
            if(player != null && eventListener != null) {
                player.removeListener(eventListener);
            }
            eventListener = new PlayerEventListener();
            // Stored only on this path; progressUpdater needs it non-null before it reports.
            this.playerView = playerView;
            if(player == null) {
                // Built once by PlayerFactory with the app's accountManager and reused across URI
                // changes until release() clears it.
                player = PlayerFactory.getInstance(VectorApp.getInstance()).createPlayer(VectorApp.getInstance().accountManager);
            }
            try {
                // The details screen plays with volume 1; elsewhere the stored
                // SOCIAL_VIDEO_VOLUME_MUTE flag decides: true gives 1, false or unset gives 0.
                // Exceptions here are swallowed so playback still goes ahead.
                if((Activity) context instanceof SocialNewsCategoryDetails) {
                    player.setVolume(1);
                } else {
                    if(SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        player.setVolume(1);
                    } else {
                        player.setVolume(0);
                    }
                }
            }
            catch (Exception e){

            }

            videoUri = uri;
            mediaSource = VectorApp.getInstance().accountManager.createMediaSource(uri, null);
        }

        player.addListener(eventListener);
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
        player.seekTo(0, 0);
        // The cast requires the PlayerView's surface to be a TextureView; any other surface type
        // throws ClassCastException here.
        player.setVideoTextureView((TextureView) playerView.getVideoSurfaceView());
        try {
            VectorApp.getInstance().getResumedActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }catch (Exception e){

        }
        playerView.setPlayer(player);
    }

    /**
     * Clearing the reference makes the next play() create a new player even for the same URI,
     * because its rebuild check also tests player == null.
     */
    public void release() {
        try {
            if (player != null) {
                player.release();
            }
            player = null;
        }
        catch (Exception e){

        }
    }

    /**
     * Maps player state changes to LoginEvent events. These go to videoCallback when it is set,
     * otherwise to EventBus, and the progress loop is started or stopped to match.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean value) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // State codes sent: 1 idle, 2 buffering, 3 ready, 4 ended.
            switch (playbackState) {
                case Player.STATE_BUFFERING: // buffering
                    if(videoCallback!=null) {
                        videoCallback.VideoStateEvent(new LoginEvent(2, playWhenReady));
                    }else {
                        EventBus.getDefault().post(new LoginEvent(2, playWhenReady));
                    }
                    break;
                case Player.STATE_ENDED: // ended
                    if(videoCallback!=null) {
                        videoCallback.VideoStateEvent(new LoginEvent(4, playWhenReady));
                    }else {
                        EventBus.getDefault().post(new LoginEvent(4, playWhenReady));
                    }

                    // Stop the progress loop before posting the last seen duration, so no tick
                    // follows the end report.
                    handler.removeCallbacks(progressUpdater);

                    EventBus.getDefault().post(new LongValueHolder(lastDuration));

                    break;
                case Player.STATE_IDLE: // idle
                    // Removing before posting leaves at most one pending progressUpdater, so
                    // repeated state changes never run two loops at once.
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                    if(videoCallback!=null) {
                        videoCallback.VideoStateEvent(new LoginEvent(1, playWhenReady));
                    }else {
                        EventBus.getDefault().post(new LoginEvent(1, playWhenReady));
                    }
                    break;
                case Player.STATE_READY: // ready
                    if(videoCallback!=null) {
                        videoCallback.VideoStateEvent(new LoginEvent(3, playWhenReady));
                    }else {
                        EventBus.getDefault().post(new LoginEvent(3, playWhenReady));
                    }
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                    break;
                default:
                    // Any other state stops the progress loop.
                    handler.removeCallbacks(progressUpdater);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean value) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException value) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters value) {

        }

        @Override
        public void onSeekProcessed() {

        }
    }

}
