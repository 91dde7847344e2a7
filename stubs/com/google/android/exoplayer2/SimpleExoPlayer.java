// Stand-in for ExoPlayer 2's SimpleExoPlayer (API 2.9-2.10), which no registry serves: only the
// members that the app's code calls. It keeps the state a player reports (prepared media,
// play-when-ready, position, volume, audio attributes, repeat mode) and tells its listeners of
// changes; it decodes and shows nothing, so its position stays where it was prepared or sought to.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer, Player.VideoComponent {

    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private int windowIndex;
    private long positionMs;
    private float volume = 1f;
    private AudioAttributes audioAttributes;
    private TextureView textureView;
    private Surface surface;

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory,
                              TrackSelector trackSelector, LoadControl loadControl,
                              @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                              Looper looper) {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(getCurrentTimeline(), null, 0);
        }
        // as ExoPlayer's playback thread does, READY comes later, through the app's looper
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public long getBufferedPosition() {
        return positionMs;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public Timeline getCurrentTimeline() {
        if (mediaSource == null) return Timeline.EMPTY;
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return 1;
            }

            @Override
            public Window getWindow(int index, Window window) {
                return window.set(true, false, C.TIME_UNSET);
            }
        };
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    @Override
    public VideoComponent getVideoComponent() {
        return this;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    @Override
    public void setVideoTextureView(@Nullable TextureView textureView) {
        this.textureView = textureView;
        surface = null;
    }

    @Override
    public void clearVideoTextureView(@Nullable TextureView textureView) {
        if (textureView != null && textureView == this.textureView) {
            clearVideoSurface();
        }
    }

    @Override
    public void setVideoSurface(@Nullable Surface surface) {
        this.surface = surface;
        textureView = null;
    }

    @Override
    public void clearVideoSurface() {
        textureView = null;
        surface = null;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void stop() {
        stop(false);
    }

    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            positionMs = 0;
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop(true);
        clearVideoSurface();
        listeners.clear();
        videoListeners.clear();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
