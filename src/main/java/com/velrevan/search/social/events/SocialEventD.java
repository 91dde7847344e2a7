package com.velrevan.search.social.events;

/**
 * Posted by the cricket ticker banner, outside the home screen, when no owner is set.
 */
public class SocialEventD {
}
