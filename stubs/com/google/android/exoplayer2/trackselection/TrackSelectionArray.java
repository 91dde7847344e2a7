// Stand-in for ExoPlayer 2's TrackSelectionArray (API 2.9-2.10), which no registry serves: the
// tracks selected for playback (the stand-in player selects none).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length = 0;
}
