/*
 * Declares callbacks for a page becoming selected and for a change in page scroll state.
 */
package com.velrevan.search.pdfreader;

public interface PageCallback {
    void onPageSelected(int pageNumber);
    void onPageScrollStateChanged(int state);
}
