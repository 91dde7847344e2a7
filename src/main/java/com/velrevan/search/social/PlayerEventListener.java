package com.velrevan.search.social;

/**
 * The player callbacks (state, video size, text and metadata output) that a video player's
 * listeners receive, as {@link VideoPlayer#addListener} takes them.
 */
public interface PlayerEventListener extends PlayerListener {
}
