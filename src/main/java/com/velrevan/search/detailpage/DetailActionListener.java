package com.velrevan.search.detailpage;

/**
 * Receives the actions of a detail page's rows (DetailPageAdapter2.actionListener).
 */
public interface DetailActionListener {
}
