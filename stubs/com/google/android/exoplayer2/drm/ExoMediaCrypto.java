// Stand-in for ExoPlayer 2's ExoMediaCrypto (API 2.9-2.10), which no registry serves.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
