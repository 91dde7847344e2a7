package com.velrevan.search.social.events;

/**
 * Posted (sticky) to make the screens with video lists pause their players.
 */
public class ListHandler {
}
