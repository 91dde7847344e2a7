// Stand-in for ExoPlayer 2's Cache (API 2.9-2.10), which no registry serves: a media cache.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
