// Stand-in for ExoPlayer 2's ExoPlayer (API 2.9-2.10), which no registry serves: the player
// interface that SimpleExoPlayer implements; the app reads only the state constants it inherits
// from Player.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
