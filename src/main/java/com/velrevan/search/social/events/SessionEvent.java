package com.velrevan.search.social.events;

/**
 * Posted after a settings change so that screens read the session again.
 */
public class SessionEvent {
}
