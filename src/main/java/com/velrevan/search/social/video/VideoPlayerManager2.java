/*
 * Keeps one process-wide ExoPlayer and attaches it to whichever PlayerView is currently showing a
 * video. play and prepare rebuild the media source and listener only when the URI differs from the
 * last one or no player exists; otherwise they just rebind the existing player to the given view,
 * so playback continues where it was. A private listener turns state changes into EventBus posts
 * and starts or stops progressUpdater, which posts position and duration every second on the main
 * looper. release drops the player, and the next play or prepare creates a fresh one.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import org.greenrobot.eventbus.EventBus;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;
import com.velrevan.search.VectorApp;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlayerFactory;


public class VideoPlayerManager2 {
    //lazy singleton
    private static VideoPlayerManager2 sharedInstance;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    MediaSource mediaSource;
    private PlayerEventListener  listener;

    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread whichever thread posts
     * it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    private Uri mediaUri;
    /**
     * Last duration read by progressUpdater, posted in a LongValueHolder when playback ends.
     */
    private long durationMs;
    // Posts the playback progress every second while a duration is known
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // After release nulls the player this returns without rescheduling, which ends the
            // loop.
            if (player == null || playerView == null) {
                return;
            }
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            EventBus.getDefault().post(new VideoProgressEvent(position, duration));
            durationMs = duration;
            // ExoPlayer reports an unknown duration as a negative value, so the loop stops until a
            // later state change posts it again; e.g. at 4000 of 30000 ms it posts that pair and
            // runs again 1000 ms later.
            if (duration > 0) {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public static VideoPlayerManager2 getInstance(){
        if(sharedInstance == null){
            sharedInstance = new VideoPlayerManager2();
        }
        return sharedInstance;
    }

    private VideoPlayerManager2(){
    }

    public void pause(){
        if (player != null) {
            player.getPlayWhenReady();

            // Clearing playWhenReady pauses without unloading the media, so resume continues from
            // the same position.
            player.setPlayWhenReady(false);
        }
    }

    public void resume(){
        if(player != null){
            player.setPlayWhenReady(true);
        }
    }

    /**
     * context, mediaUri and playerView must all be non-null or the call does nothing; the player
     * itself is created from the app singleton.
     */
    public void play(Context context, Uri mediaUri, PlayerView playerView, long position){
        if (context == null || mediaUri == null || playerView == null) {
            return;
        }
        // Replaying the current URI skips prepare and seek, so the position argument is ignored
        // then.
        if (!mediaUri.equals(this.mediaUri)|| player== null) {
            // A new listener is created and passed to addListener for each new media.
            if (player != null && listener != null) {
                // Removing the old listener before adding a new one keeps exactly one
                // PlayerEventListener attached, so each state change is posted once.
                player.removeListener(listener);
            }
            listener = new PlayerEventListener();
            // a possibly new media is given
            this.playerView = playerView;

            if (player== null) {
                player= PlayerFactory.createPlayer(VectorApp.getInstance())
                        .withDataSource(VectorApp.getInstance().accountManager);
            }

            player.setVolume(1.0f);

            // a new media
            VideoPlayerManager2.this.mediaUri = mediaUri;

            // set the new media source
            mediaSource = VectorApp.getInstance().accountManager.createMediaSource(VideoPlayerManager2.this.mediaUri,
                    null);

            player.addListener(listener);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Seeks within window 0 to the requested millisecond offset after prepare; prepare()
            // below has no such seek and starts at the default position.
            player.seekTo(0, position);
        }

        // set the player and the player view
        player.setVideoTextureView((TextureView)playerView.getVideoSurfaceView());
        playerView.setPlayer(player);
    }
    public void prepare(Context context, Uri mediaUri, PlayerView playerView, long position) {
        if (context == null || mediaUri == null || playerView == null) {
            return;
        }
        if (!mediaUri.equals(this.mediaUri)|| player== null) {
            if (player != null && listener != null) {
                player.removeListener(listener);
            }
            listener = new PlayerEventListener();
            // a possibly new media is given
            this.playerView = playerView;

            if (player== null) {
                player= PlayerFactory.createPlayer(VectorApp.getInstance())
                        .withDataSource(VectorApp.getInstance().accountManager);
            }

            player.setVolume(1.0f);

            // a new media
            this.mediaUri = mediaUri;

            // set the new media source
            mediaSource = VectorApp.getInstance().accountManager.createMediaSource(this.mediaUri,
                    null);

            player.addListener(listener);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }

        // set the player and the player view
        player.setVideoTextureView((TextureView)playerView.getVideoSurfaceView());
        playerView.setPlayer(player);
    }
    /**
     * mediaUri is kept, but with player null the next play or prepare takes the rebuild path
     * anyway.
     */
    public void release(){
        if(player != null)
            player.release();
        player = null;
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        public void onRenderedFirstFrame() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Posts VideoIndex codes 1 for idle, 2 for buffering, 3 for ready and 4 for ended,
            // each with playWhenReady.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    EventBus.getDefault().post(new VideoIndex(4, playWhenReady));
                    // Stops the progress loop before posting the final duration, so no queued
                    // progress tick follows the end.
                    mainHandler.removeCallbacks(progressUpdater);
                    EventBus.getDefault().post(new LongValueHolder(durationMs));
                    break;
                case Player.STATE_BUFFERING:
                    EventBus.getDefault().post(new VideoIndex(2, playWhenReady));
                    break;
                case Player.STATE_IDLE:
                    // Removing before posting leaves at most one queued copy of progressUpdater
                    // even when state changes repeat.
                    mainHandler.removeCallbacks(progressUpdater);
                    mainHandler.post(progressUpdater);
                    EventBus.getDefault().post(new VideoIndex(1, playWhenReady));
                    break;
                case Player.STATE_READY:
                    EventBus.getDefault().post(new VideoIndex(3, playWhenReady));
                    mainHandler.removeCallbacks(progressUpdater);
                    mainHandler.post(progressUpdater);
                    break;
                default:
                    mainHandler.removeCallbacks(progressUpdater);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }
    }
}
