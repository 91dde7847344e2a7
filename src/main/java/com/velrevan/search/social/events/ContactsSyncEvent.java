package com.velrevan.search.social.events;

/**
 * Posted after a login or a settings change so that the contacts sync runs again.
 */
public class ContactsSyncEvent {
}
