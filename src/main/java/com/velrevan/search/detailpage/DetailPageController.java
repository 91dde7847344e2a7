package com.velrevan.search.detailpage;

/**
 * The screen that drives a detail page's adapter (DetailPageAdapter2.controller).
 */
public interface DetailPageController {
}
