package com.velrevan.search.social.news;

/**
 * The news search as a landing page of its own (opened from links, notifications and the search
 * tabs); it searches as {@link NewsSearchFragment} does, starting from "searchtext" or
 * "searchterm".
 */
public class NewsSearchFragment2 extends NewsSearchFragment {
}
