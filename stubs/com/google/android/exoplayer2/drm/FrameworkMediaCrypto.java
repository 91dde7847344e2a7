// Stand-in for ExoPlayer 2's FrameworkMediaCrypto (API 2.9-2.10), which no registry serves.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
}
