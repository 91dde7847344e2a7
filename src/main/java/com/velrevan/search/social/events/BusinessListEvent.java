package com.velrevan.search.social.events;

/**
 * Posted after a login or a settings change so that screens reload the business list.
 */
public class BusinessListEvent {
}
