/*
 * Contract for selecting pages, setting tab position, reporting page changes and scroll
 * permission.
 */
package com.velrevan.search.jdmart;

public interface PageController {
    public void selectPage(int index);
    public void setTabPosition(int position);
    public void onPageChanged(int position);
    public boolean canScroll();
}
