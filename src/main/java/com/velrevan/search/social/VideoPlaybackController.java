package com.velrevan.search.social;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.velrevan.search.social.controls.PlaybackInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one video row's URI through a {@link VideoPlayer}, under the names the rows call: set up
 * in a container (initialize, bind, attach, prepare), play, pause, stop, release, read the latest
 * playback info, and add or remove a {@link PlayerListener}.
 */
public class VideoPlaybackController extends VideoPlayer {

    /** Each listener added, with the forwarder registered for it on the player. */
    private final Map<PlayerListener, PlayerEventListener> forwarders = new HashMap<>();

    public VideoPlaybackController(@NonNull Playable playable, @NonNull Uri uri) {
        super(playable, uri, null);
    }

    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    public void prepare(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        attach(container, playbackInfo);
    }

    /** Stops playing; the position is kept in the playback info. */
    public void stop() {
        pause();
    }

    public void stopPlayback() {
        stop();
    }

    public void detach() {
        release();
    }

    @NonNull
    public PlaybackInfo getLatestPlaybackInfo() {
        return getPlaybackInfo();
    }

    @NonNull
    public PlaybackInfo getPlaybackState() {
        return getPlaybackInfo();
    }

    public void addListener(@NonNull PlayerListener listener) {
        if (listener instanceof PlayerEventListener) {
            super.addListener((PlayerEventListener) listener);
            return;
        }
        if (forwarders.containsKey(listener)) return;
        PlayerEventListener forwarder = forwardTo(listener);
        forwarders.put(listener, forwarder);
        super.addListener(forwarder);
    }

    public void removeListener(PlayerListener listener) {
        if (listener instanceof PlayerEventListener) {
            super.removeListener((PlayerEventListener) listener);
            return;
        }
        PlayerEventListener forwarder = forwarders.remove(listener);
        if (forwarder != null) super.removeListener(forwarder);
    }

    public void addEventListener(@NonNull PlayerListener listener) {
        addListener(listener);
    }

    public void removeEventListener(PlayerListener listener) {
        removeListener(listener);
    }

    public void addPlayerListener(@NonNull PlayerListener listener) {
        addListener(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        removeListener(listener);
    }

    public void addCallback(@NonNull PlayerListener listener) {
        addListener(listener);
    }

    public void removeCallback(PlayerListener listener) {
        removeListener(listener);
    }

    /**
     * Tells a row's listener of buffering, playing, pause and the end (Player.STATE_BUFFERING 2,
     * STATE_READY 3, STATE_ENDED 4).
     */
    private static void relayState(Playable.PlayerListener listener, boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2:
                listener.onBuffering();
                break;
            case 3:
                if (playWhenReady) listener.onPlaying(); else listener.onPaused();
                break;
            case 4:
                listener.onCompleted();
                break;
        }
    }

    /** A PlayerEventListener that passes every callback on to the given listener. */
    private static PlayerEventListener forwardTo(final PlayerListener listener) {
        return (PlayerEventListener) Proxy.newProxyInstance(PlayerEventListener.class.getClassLoader(),
                new Class<?>[]{PlayerEventListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return "PlayerEventListener->" + listener;
                            }
                        }
                        Object result = method.invoke(listener, args);
                        if (listener instanceof Playable.PlayerListener && "onPlayerStateChanged".equals(method.getName())) {
                            relayState((Playable.PlayerListener) listener, (Boolean) args[0], (Integer) args[1]);
                        }
                        return result;
                    }
                });
    }
}
