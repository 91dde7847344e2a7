// Stand-in for ExoPlayer 2's TrackSelector (API 2.9-2.10), which no registry serves: picks the tracks a
// player plays.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
