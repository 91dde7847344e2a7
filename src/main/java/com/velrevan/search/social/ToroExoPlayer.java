package com.velrevan.search.social;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The ExoPlayer that the list and full-screen video views play with; the views cast their
 * PlayerView's player to it to set its volume, surface and repeat mode, which are ExoPlayer's own.
 */
public class ToroExoPlayer extends SimpleExoPlayer {
}
