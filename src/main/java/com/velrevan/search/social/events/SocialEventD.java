package com.velrevan.search.social.events;

/**
 * Posted by the cricket ticker banner when its social entry is tapped.
 */
public class SocialEventD {
}
