package com.velrevan.search.social.events;

/**
 * Asks the videos page to answer with a {@link VideoFragmentEvent} that carries itself.
 */
public class VideoFragmentRequestEvent {
}
