package com.velrevan.search.social.events;

/**
 * Posted after a settings change so that open posts reload.
 */
public class PostRefreshEvent {
}
