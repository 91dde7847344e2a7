package com.velrevan.search.social.events;

/**
 * Posted when the ticker banner is closed for good, so that screens take down the banner popup
 * they show.
 */
public class BannerRefreshEvent {
}
