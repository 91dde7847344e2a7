package com.velrevan.search.social.events;

/**
 * Posted after a login or a settings change so that comment lists reload.
 */
public class CommentRefreshEvent {
}
