package com.velrevan.search.social;

/**
 * Marker interface.
 */
public interface SocialItemMarker {
}
