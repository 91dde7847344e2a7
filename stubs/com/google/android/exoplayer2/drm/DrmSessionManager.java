// Stand-in for ExoPlayer 2's DrmSessionManager (API 2.9-2.10), which no registry serves: opens DRM sessions
// for protected media (the app plays none).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
