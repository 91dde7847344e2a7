package com.velrevan.search.homepage;

/**
 * Template for banner content of homepage.
 */
public class HomePageBannerModel {
    /**
     * Package-private fields with no accessors, read and written directly.
     */
    String imageUrl;
    String title;
    String description;
    String url;
    String hotkeyId;
    String categoryId;
}
