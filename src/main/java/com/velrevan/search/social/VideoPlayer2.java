package com.velrevan.search.social;

/**
 * The player of the detail page and product videos, as their views cast their PlayerView's player
 * to it: the same ExoPlayer as {@link ToroExoPlayer}. The app's player factory creates this class,
 * so that a player passes both casts.
 */
public class VideoPlayer2 extends ToroExoPlayer {
}
