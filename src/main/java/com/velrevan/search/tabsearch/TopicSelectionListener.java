/*
 * Callbacks for an applied filter topic with its tab model, a changed topic id, and a new tab
 * position.
 */
package com.velrevan.search.tabsearch;

import com.velrevan.search.justdialcarousel.CarouselItem2;

public interface TopicSelectionListener {
    void onFilterApplied(GeneralTabModel filterData, CarouselItem2 topicItem);
    void onTopicChanged(String topicId);
    void onTabPositionChanged(int position);
}
