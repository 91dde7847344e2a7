// Stand-in for ExoPlayer 2's MediaSource (API 2.9-2.10), which no registry serves: the media a player is
// prepared with, and the listeners told of its loading.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import androidx.annotation.Nullable;

public interface MediaSource {

    void addEventListener(@Nullable Handler handler, @Nullable MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    /** Identifies one period of the media. */
    final class MediaPeriodId {

        public final Object periodUid;
        public final long windowSequenceNumber;

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
        }
    }
}
