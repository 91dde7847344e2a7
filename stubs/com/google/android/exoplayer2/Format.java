// Stand-in for ExoPlayer 2's Format (API 2.9-2.10), which no registry serves: the format of a track.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public final class Format {

    @Nullable
    public final String id;

    public Format(@Nullable String id) {
        this.id = id;
    }
}
