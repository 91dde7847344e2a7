/*
 * Callbacks a host implements to receive review-screen actions: tab taps, filters, sorting, photo
 * taps, retries and tag picks. ReviewTabAdapter only ever calls onTabClick.
 */
package com.velrevan.search.allreview;

import com.velrevan.search.reveiwnew.model.ReviewTags;

public interface ReviewTabListener {

    /**
     * Called when a tab is clicked
     * @param position Tab position
     * @param smode Tab mode
     */
    void onTabClick(int position, String smode);

    void onFilterApplied(int position, boolean filterParam, boolean isRatingFilter,
                         boolean isRatingTabSelected, boolean allReviewSelected, int reviewCount);

    void onFilterChanged(String filterType, String filterValue);

    void onSortChanged(int type, int place);

    void onPhotoClick(int position, int reviewPosition);

    void onRetry();

    void onTagSelected(ReviewTags tag);
}
