/*
 * Forwards a player's state changes to the main thread and turns them into screen and saved-state
 * effects. Subclasses call dispatchMessage with a code and a flag. The handler then calls the
 * internal callback first and each registered listener after it. The internal callback keeps the
 * screen on while playing. On pause it saves the current playback info under the player's order in
 * the container, and on completion it saves a SCRAP marker. attach gives the container, and
 * release drops pending messages and the container.
 */
package com.velrevan.search.social.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;

import java.util.HashSet;

public abstract class PlaybackHelper {
    @NonNull protected final Playable player;
    protected Container container;

    // Delivers player state changes to the internal callback and all listeners on the main thread
    private final Handler handler =
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override public boolean handleMessage(Message msg) {
                    // The flag is unboxed for every code, so each message needs a Boolean obj.
                    // Codes other than 2, 3 and 4 are ignored.
                    final boolean state = (boolean) msg.obj;
                    switch (msg.what) {
                        case 2:
                            playerCallback.onBuffering();
                            for (Playable.PlayerListener l : listeners) l.onBuffering();
                            break;
                        case 3:
                            if (state) {
                                playerCallback.onPlaying();
                            } else {
                                playerCallback.onPaused();
                            }
                            for (Playable.PlayerListener l : listeners) {
                                if (state) {
                                    l.onPlaying();
                                } else {
                                    l.onPaused();
                                }
                            }
                            break;
                        case 4:
                            playerCallback.onCompleted();
                            for (Playable.PlayerListener l : listeners) l.onCompleted();
                            break;
                    }
                    return true;
                }
            });

    /**
     * A set, so adding a listener twice registers it once. It is walked on the main thread, and
     * changing it from inside a listener call during that walk throws
     * ConcurrentModificationException.
     */
    final HashSet<Playable.PlayerListener> listeners = new HashSet<>();
    final Playable.PlayerListener playerCallback = new Playable.PlayerListener() {
        @Override public void onBuffering() {
        }

        @Override public void onPlaying() {
            player.getPlayerView().setKeepScreenOn(true);
        }

        @Override public void onPaused() {
            player.getPlayerView().setKeepScreenOn(false);
            if (container != null) {
                // State is saved only while attached. After release the container is null, so a
                // late pause leaves the saved state alone.
                final int order = player.getPlayerOrder();
                final PlaybackInfo info = player.getCurrentPlaybackInfo();
                ViewVisibility.checkNotNull(info);
                container.savePlaybackInfo(order, info);
            }
        }

        @Override public void onCompleted() {
            if (container != null) {
                final int order = player.getPlayerOrder();
                container.savePlaybackInfo(order, PlaybackInfo.SCRAP);
            }
        }
    };

    public PlaybackHelper(@NonNull Playable player) {
        this.player = player;
    }

    @CallSuper protected final void dispatchMessage(boolean success, int which) {
        // The message is queued rather than handled inline, so listeners run later on the main
        // thread even when this is called from it.
        handler.obtainMessage(which, success).sendToTarget();
    }

    protected abstract void onPlayerAttached(@NonNull PlaybackInfo info);

    @CallSuper public void attach(@NonNull Container container, @NonNull PlaybackInfo info) {
        // The container is set before onPlayerAttached so that events fired during attach can
        // already save state.
        this.container = container;
        onPlayerAttached(info);
    }

    @CallSuper public void release() {
        // Removing all messages first stops queued state changes from reaching listeners after
        // release.
        handler.removeCallbacksAndMessages(null);
        container = null;
    }

    @Override public String toString() {
        return "ToroLib:Helper{" + "player=" + player + ", container=" + container + '}';
    }
}
