package com.velrevan.search.social.events;

/**
 * Posted after a settings change so that profile screens reload.
 */
public class ProfileRefreshEvent {
}
