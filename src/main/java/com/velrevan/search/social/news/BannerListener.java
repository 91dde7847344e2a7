package com.velrevan.search.social.news;

/**
 * Marks a screen that shows news banner rows; the news screens that list stories implement it
 * beside {@link NewsItemListener}.
 */
public interface BannerListener {
}
