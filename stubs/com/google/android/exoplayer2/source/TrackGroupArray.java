// Stand-in for ExoPlayer 2's TrackGroupArray (API 2.9-2.10), which no registry serves: the
// tracks of a source (the stand-in player has none).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;
}
