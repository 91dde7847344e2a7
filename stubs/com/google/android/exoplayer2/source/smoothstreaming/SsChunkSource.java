// Stand-in for ExoPlayer 2's SsChunkSource (API 2.9-2.10), which no registry serves: only its Factory.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
