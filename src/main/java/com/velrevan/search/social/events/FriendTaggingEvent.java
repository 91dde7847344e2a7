package com.velrevan.search.social.events;

/**
 * Posted after a login or a settings change so that friend tagging reloads its list.
 */
public class FriendTaggingEvent {
}
