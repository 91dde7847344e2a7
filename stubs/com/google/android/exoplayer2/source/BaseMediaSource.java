// Stand-in for ExoPlayer 2's BaseMediaSource (API 2.9-2.10), which no registry serves: a source of one URI
// that keeps its event listeners. The stand-in player loads nothing, so no events are sent.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {

    protected final Uri uri;
    private final CopyOnWriteArrayList<MediaSourceEventListener> eventListeners = new CopyOnWriteArrayList<>();

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void addEventListener(@Nullable Handler handler, @Nullable MediaSourceEventListener eventListener) {
        if (eventListener != null) eventListeners.add(eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + uri + ")";
    }
}
