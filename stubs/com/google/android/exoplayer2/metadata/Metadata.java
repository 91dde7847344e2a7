// Stand-in for ExoPlayer 2's Metadata (API 2.9-2.10), which no registry serves: the metadata
// entries of a stream (the stand-in player reads none).
package com.google.android.exoplayer2.metadata;

public final class Metadata {

    public int length() {
        return 0;
    }
}
