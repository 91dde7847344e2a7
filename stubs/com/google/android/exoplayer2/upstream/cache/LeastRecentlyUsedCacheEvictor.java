// Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor (API 2.9-2.10), which no registry
// serves: only the members that the app's code calls.
package com.google.android.exoplayer2.upstream.cache;

public class LeastRecentlyUsedCacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public long getMaxBytes() {
        return maxBytes;
    }
}
