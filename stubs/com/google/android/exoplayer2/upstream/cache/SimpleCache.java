// Stand-in for ExoPlayer 2's SimpleCache (API 2.9-2.10), which no registry serves: only the
// members that the app's code calls. It makes its folder; no media is cached (the stand-in player
// plays nothing).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class SimpleCache implements Cache {

    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }
}
