package com.velrevan.search.social.events;

/**
 * Posted after a login or a settings change so that the user's profile reloads.
 */
public class ProfileRefreshEvent2 {
}
